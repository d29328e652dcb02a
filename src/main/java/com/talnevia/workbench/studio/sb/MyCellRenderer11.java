/*
 * Renders each list item as its toString text and shows the type icon when the upper-cased text
 * appears in the list given by setListValues. Entries in that list must therefore be upper case:
 * an item deptNo is marked only if the list holds DEPTNO. One JLabel instance is reused for every
 * cell.
 */
package com.talnevia.workbench.studio.sb;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class MyCellRenderer11 extends JLabel implements ListCellRenderer
{
	private static final ImageIcon longIcon  = new ImageIcon("./images/type.gif");
	private static final ImageIcon noIcon = new ImageIcon("");
	private ArrayList notNullFields; 
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		 String s = value.toString();
	      setText(s);

		boolean exist = false;
		// Before setListValues is called no item gets the type icon.
		if (notNullFields != null) {			
			exist = notNullFields.contains(s.toUpperCase());
		}

		if (exist==true) {			
			setIcon(longIcon);
		} else {
			setIcon(noIcon);
		}

	    if (isSelected) {
          list.setSelectionBackground(list.getSelectionBackground());
          list.setSelectionForeground(list.getSelectionForeground());
        }
       
        setEnabled(list.isEnabled());
         setFont(list.getFont());
		return this;		
	}

	public void setListValues(ArrayList arrList){
		notNullFields=arrList;		
	}
}
