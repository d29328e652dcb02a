package com.talnevia.core.xmlhandler;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class fetches the Input Variables of a process as well
 * as the Output variable names from the process xpdl file.
 */
public class WfNameAndVariableList extends JaxpXmlHandler {
	/**
	 * Emptied and filled again by getVariables and getWFVariables, so each call lists every input
	 * variable once.
	 */
	Vector inDescriptions = new Vector();// stores "type name" of every input variable
	/**
	 * Emptied and filled again by getVariables and getOutVariables.
	 */
	public Vector outVar = new Vector();
	/**
	 * Each element is a Vector [name, type, ""], appended by getVariableDetail and
	 * getModeVariables; getVariables and getWFVariables empty it first.
	 */
	Vector modeVar = new Vector();
	public boolean check;
	/*Constructor initializing the given xpdl file*/
	public WfNameAndVariableList(String wfName) {
		initialize(wfName);
	}

	/**
	 * Reads only the first <variables> element and fills both the input and the output lists in
	 * one pass. The result is only the "type name" strings; outVar is filled as a side effect.
	 */
	public Vector getVariables() {
		Node node;
		Element eVariable;
		inDescriptions.clear();
		modeVar.clear();
		outVar.clear();
		document.getDocumentElement();
		NodeList variables = document.getElementsByTagName("variables");//Getting Variables tag from xpdl file
		if (variables.getLength() > 0) {
			eVariable = (Element) variables.item(0);
			NodeList eVarList = eVariable.getElementsByTagName("variable");// Getting Variable Tag from the Variables Tag
			for (int i = 0; i < eVarList.getLength(); i++) {
				node = eVarList.item(i);
				getVariableDetail(node);// Getting Variable Details
				getOutVariableDetail(node);// Getting OutVariable name
			}
		}
		return inDescriptions;
	}

	/**
	 * Returns modeVar but also appends to inDescriptions, since it shares getVariableDetail.
	 */
	public Vector getWFVariables() {
		Node node;
		Element eVariable;
		inDescriptions.clear();
		modeVar.clear();
		document.getDocumentElement();
		NodeList variables = document.getElementsByTagName("variables");
		if (variables.getLength() > 0) {
			eVariable = (Element) variables.item(0);
			NodeList eVarList = eVariable.getElementsByTagName("variable");
			for (int i = 0; i < eVarList.getLength(); i++) {
				node = eVarList.item(i);
				getVariableDetail(node);
			}
		}
		return modeVar;
	}

	public Vector getOutVariables() {
		Node node;
		Element eVariable;
		outVar.clear();
		document.getDocumentElement();
		NodeList variables = document.getElementsByTagName("variables");
		if (variables.getLength() > 0) {
			eVariable = (Element) variables.item(0);
			NodeList eVarList = eVariable.getElementsByTagName("variable");
			for (int i = 0; i < eVarList.getLength(); i++) {
				node = eVarList.item(i);
				getOutVariableDetail(node);
			}
		}
		return outVar;
	}
		
	/**
	 * Only the first name, type and mode descendant of the variable counts. A missing name or type
	 * stays "". A variable with no mode, or an empty <mode/>, is added to nothing.
	 */
	public void getVariableDetail(Node n) {
		String varName = "", mode = "", type = "";
		NodeList nameList = ((Element) n).getElementsByTagName("name");// Getting Name Tag from Variable Tag
		if (nameList.getLength() > 0 && nameList.item(0).hasChildNodes())
			varName = nameList.item(0).getFirstChild().getNodeValue();//Getting Variable Name

		NodeList typeList = ((Element) n).getElementsByTagName("type");// Getting type Tag from Variable Tag
		if (typeList.getLength() > 0 && typeList.item(0).hasChildNodes())
			type = typeList.item(0).getFirstChild().getNodeValue();//Getting Type of variable

		NodeList modeList = ((Element) n).getElementsByTagName("mode");// Getting mode Tag from Variable Tag
		if (modeList.getLength() > 0) {
			if (modeList.item(0).hasChildNodes())
				mode = modeList.item(0).getFirstChild().getNodeValue();// Getting Mode of variable: "In", "Out" or "Both"
		}
		// "Both" also passes the check in getOutVariableDetail, so such a variable appears in the
		// input and output lists alike. Matching is case-sensitive.
		if (mode != null && (mode.equals("In") || mode.equals("Both"))) {
			inDescriptions.addElement(type + " " + varName);// Creating a variable as <type> <variablename>

			// Example: a String named "amount" gives ["amount", "String", ""] here and "String
			// amount" in inDescriptions.
			Vector entry = new Vector();
			entry.addElement(varName);
			entry.addElement(type);//Adding variablename and its type to a vector and then to modeVar
			entry.addElement("");
			modeVar.add(entry);
		}
	}

	public void getOutVariableDetail(Node n) { //Getting output variable
		String varName = "", mode = "", type = "";
		NodeList nameList = ((Element) n).getElementsByTagName("name");
		if (nameList.getLength() > 0 && nameList.item(0).hasChildNodes())
			varName = nameList.item(0).getFirstChild().getNodeValue();

		NodeList typeList = ((Element) n).getElementsByTagName("type");
		if (typeList.getLength() > 0 && typeList.item(0).hasChildNodes())
			type = typeList.item(0).getFirstChild().getNodeValue();

		NodeList modeList = ((Element) n).getElementsByTagName("mode");
		if (modeList.getLength() > 0) {
			if (modeList.item(0).hasChildNodes())
				mode = modeList.item(0).getFirstChild().getNodeValue();
		}
		if (mode != null && (mode.equals("Out") || mode.equals("Both")))
			outVar.addElement(varName);
	}

	/**
	 * Adds the same [name, type, ""] entry as getVariableDetail but leaves inDescriptions
	 * untouched. Name and type are read only for "In" or "Both" variables.
	 */
	public void getModeVariables(Node n) {//getting mode attribute
		String varName = "", mode = "", type = "";
		NodeList modeList = ((Element) n).getElementsByTagName("mode");
		if (modeList.getLength() > 0) {
			if (modeList.item(0).hasChildNodes())
				mode = modeList.item(0).getFirstChild().getNodeValue();
		}
		if (mode.equals("In") || mode.equals("Both")) {
			NodeList nameList = ((Element) n).getElementsByTagName("name");
			if (nameList.getLength() > 0 && nameList.item(0).hasChildNodes())
				varName = nameList.item(0).getFirstChild().getNodeValue();

			NodeList typeList = ((Element) n).getElementsByTagName("type");
			if (typeList.getLength() > 0 && typeList.item(0).hasChildNodes())
				type = typeList.item(0).getFirstChild().getNodeValue();

			Vector entry = new Vector();
			entry.addElement(varName);
			entry.addElement(type);
			entry.addElement("");//Composite Type
			modeVar.add(entry);
		}
	}

}
