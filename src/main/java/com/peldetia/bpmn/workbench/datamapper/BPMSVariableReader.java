package com.peldetia.bpmn.workbench.datamapper;

import com.peldetia.bpmn.workbench.BPMNUtils;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** <b><u>Description:</u></b><br>
 ** This class helps to read the variable list from the workflow xml file
 */
public class BPMSVariableReader {

	private int i = 0;
	private ArrayList<String> variableList = null;

	/** desc <b>readVariables</b> read the variable list from the workflow xml file
	 * @param workFlowFilePath
	 * @return ArrayList<String> */
	public ArrayList<String> readVariables(String workFlowFilePath) {
		// Returns null when the path is null or the file does not exist. Otherwise it returns a
		// list, which is empty when no names are found.
		if (workFlowFilePath != null && new File(workFlowFilePath).exists()) {
			variableList = new ArrayList<String>();
			NodeList nodeList = BPMNUtils.readXML(workFlowFilePath, "variables");
			return (read(nodeList));
		}
		return null;
	}

	/** desc <b>read</b> search the child node of the variable node
	 * @param nodeList
	 * @return ArrayList<String> */
	private ArrayList<String> read(NodeList nodeList) {
		
		ArrayList<String> varList = new ArrayList<String>();
		
		// Only name elements that are grandchildren of each returned node are collected, in
		// document order. Deeper ones are skipped.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			NodeList childVar = node.getChildNodes();
			for(int j = 0; j < childVar.getLength(); j++){
				Node childNode = childVar.item(j);
				NodeList nameChild = childNode.getChildNodes();
				for(int k = 0; k < nameChild.getLength(); k++){
					Node nameNode = nameChild.item(k);
					if(nameNode.getNodeName().equals("name"))
						varList.add(nameNode.getTextContent());
				}
			}
		}
		return varList;
	}

	/** desc <b>XMLRecurssive</b> recursive method to get the child node of respective node
	 * @param nodeList
	 * @return ArrayList<String> */
	private ArrayList<String> XMLRecurssive(NodeList nodeList) {

		try {
			for (i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node != null) {
					if (node.getNodeName().equals("name"))
						variableList.add(node.getTextContent());
					XMLRecurssive(node.getChildNodes());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return variableList;
	}
}
