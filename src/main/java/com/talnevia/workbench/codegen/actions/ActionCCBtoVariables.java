package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates code that cuts one string into consecutive fixed-length fields and stores each piece
 * on the matching CCBAttributesDAO of a CCBContainer.
 */
public class ActionCCBtoVariables implements IAction {

	private String CCBContainerVariables;
	private String TemplateDefinitionVariables;
	private String Description;
	private String Notes;

	/**
	 * Sets the CCB container variables
	 *  
	 * @param argCCBContainerVariables The value to be set 
	 */

	public void setCCBContainerVariables(String argCCBContainerVariables) {
		this.CCBContainerVariables = argCCBContainerVariables;
	}

	/**
	 * Sets the template definition variables
	 *  
	 * @param argTemplateDefinitionVariables The value to be set 
	 */
	public void setTemplateDefinitionVariables(String argTemplateDefinitionVariables) {
		this.TemplateDefinitionVariables = argTemplateDefinitionVariables;
	}

	/**
	 * Sets a set of Notes, allowing user to insert information about this object
	 *  
	 * @param argNotes a set of Notes
	 */

	public void setNotes(String argNotes) {
		this.Notes = argNotes;
	}

	/**
	 * Sets a readable description of what this object does
	 *  
	 * @param argDescription Textual description of this object task
	 */

	public void setDescription(String argDescription) {
		this.Description = argDescription;
	}

	/**
	 * Gets the CCB container variables
	 * 
	 * @return CCB container variables
	 */

	public String getCCBContainerVariables() {
		return this.CCBContainerVariables;
	}

	/**
	 * Gets the template definition variables
	 * 
	 * @return template definition variables
	 */

	public String getTemplateDefinitionVariables() {
		return this.TemplateDefinitionVariables;
	}

	/**
	 * Gets the notes
	 * 
	 * @return notes of this object
	 */

	public String getNotes() {
		return this.Notes;
	}

	/**
	 * Gets the description
	 * 
	 * @return description of this object
	 */

	public String getDescription() {
		return this.Description;
	}

	/**
	 * Does nothing for this action
	 */

	public void executeAction() {
	}

	/**
	 * Performs code generation task of this object
	 * 
	 * @param elementIn XML Node to be treated
	 * @param documentIn XML Document where elements are
	 */

	/**
	 * Method generateCode.
	 * @param elementIn
	 * @param documentIn
	 * @return String
	 * @throws Exception
	 */
	public String generateCode(Element elementIn, Document documentIn)
		throws Exception {
		String result;
		result = "";
		String ccbstr="";
		StringBuffer code = new StringBuffer();

		// The if(true) block gives the generated locals their own scope, so they cannot collide
		// with names declared by other generated blocks in the same method. The brace emitted at
		// 172 closes it.
		code.append("\n\t\tif(true) {");
		code.append("\n//invoking action CCB to Variables");
		
		// custom partial code generation starts here
		
		code.append("\n\t\tString  ccbValue=new String();");
		code.append("\n\t\tString ccbDataLength= null;");
		code.append("\n\t\tCCBAttributesDAO ccbDao\t= null;");
		code.append("\n\t\tString data\t\t\t= null;");
		code.append("\n\t\tint startIndex\t\t= 0;");
		code.append("\n\t\tint endIndex\t\t= 0;");
		code.append("\n\t\tCCBContainer container;");
		
		//Get the CCBString and assign it to ccbValue.
		
		

		
					NodeList namelist=elementIn.getElementsByTagName("name");
		NodeList ccbStringlist=elementIn.getElementsByTagName("ccbString");
		// Only the first ccbString element is read. When it has no text, ccbValue stays an empty
		// string.
		if (ccbStringlist.item(0).getFirstChild()!=null){
			String ccbString;
			// A leading '$' names a process variable, so "$Msg" becomes info.getMsg(). Any other
			// text is inserted as written, as a Java expression.
			if ("$".equals(ccbStringlist.item(0).getFirstChild().getNodeValue().substring(0,1))){
				ccbString="info.get"+ccbStringlist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
			}
			else {
				ccbString=ccbStringlist.item(0).getFirstChild().getNodeValue();
					
			}

			code.append("\n\t\tccbValue=(String)"+ccbString+';');
		}		
		if (namelist.item(0).getFirstChild()!=null) {
			String namePath;
			if ("$".equals(namelist.item(0).getFirstChild().getNodeValue().substring(0,1))){
				namePath="info.get"+namelist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
			}
			else {
				namePath=namelist.item(0).getFirstChild().getNodeValue();
			}
			code.append("\n\t\tcontainer=(CCBContainer)"+namePath+';');
			// Container entries are keyed by Integer from 1 to size(), so the generated loop is
			// 1-based and inclusive.
			code.append("\n\t\tfor(int i=1;i<=container.size();i++){");
			code.append("\n\t\tccbDao = (CCBAttributesDAO)container.get(Integer.valueOf(String.valueOf(i)));");
			code.append("\n\t\tccbDataLength=ccbDao.getDataLength();");
			// Each field's length is added to a running end offset. For example, lengths "3" and
			// "5" over "ABCDEFGH" give "ABC" and "DEFGH". A non-numeric length throws
			// NumberFormatException in the generated code. A total longer than ccbValue throws
			// StringIndexOutOfBoundsException there.
			code.append("\n\t\tendIndex+=Integer.parseInt(ccbDataLength);");
			code.append("\n\t\tdata=ccbValue.substring(startIndex,endIndex);");
			code.append("\n\t\tstartIndex=endIndex;");
			code.append("\n\t\tccbDao.setDataValue(data);\n\t\t}");
			code.append("\n\t\t}\n");
		}	
		 
		
		
		
					
		return code.toString();
	}
	/**
	 * Method getImports.
	 * @param elementIn
	 * @return Vector
	 */
	public Vector getImports(Element elementIn) {
		Vector vec = new Vector();
		vec.add("\n\timport com.peldetia.platform.coreservice.util.*;");
		vec.add("\n\timport com.talnevia.core.adapter.cobol.util.*;");
		return vec;
	}
}
