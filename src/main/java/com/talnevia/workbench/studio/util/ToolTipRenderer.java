package com.talnevia.workbench.studio.util;

import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ToolTipRenderer {

	private static int  maxWidth		= 120;

	private ToolTipRenderer(){
		
	}
	
	/** break the tootip string on the maxWidth, it find the 
	 *	tootipdata string length and find the no of such substrings
	 *	possible within the specified width, then it chops the
	 *	formatted string based the number of substring.
	 * @param str
	 * @param c
	 */
	public static String getString(String str,JComponent c){
		// The component must be displayable, since getGraphics returns null otherwise and the next
		// line then throws.
		if(null ==str) return "";
		FontMetrics  metrics    = c.getGraphics().getFontMetrics (c.getFont());
		BufferedReader br=new BufferedReader(new StringReader(str));
		
		String  line=null;
		
		Vector v = new Vector();
		
		try {
			
			while ((line = br.readLine()) != null) {
				int width = SwingUtilities.computeStringWidth(metrics, line);
				if(width > maxWidth){
					// width/maxWidth is integer division, so the ceil has no effect. Example:
					// width 300 gives 2, so split is 3, and a 40-char line gives size 14.
					double split	=	Math.ceil(width/maxWidth)+1;
					int length	=	line.length();
					double sizeD	= Math.ceil(length/split);
					int size = (new Double(sizeD)).intValue();
					int i=0;
					for(int j=0;j<split-1;j++){
						String	s2	=	line.substring(i,i+size);
						i	+=	size;
						v.addElement(s2);
					}
					// The last piece takes whatever remains after split-1 pieces; with the example
					// above, that is 12 characters.
					String s2	=	line.substring(i,length);
					v.addElement(s2);
				}else{
					v.addElement(line);
				}	
				  
			}
			
			StringBuffer buffer = new StringBuffer();
			// The html wrapper and the <br> after each piece make Swing render the tooltip on
			// several lines.
			buffer.append("<html>");
			
			for(int i=0; i<v.size();i++){
				buffer.append(v.elementAt(i));
				buffer.append("<br>");
			}			
			buffer.append("</html>");

			return buffer.toString();

		} 
		catch (Exception e) {
			e.printStackTrace();
		}		
		return null;
	}
}
