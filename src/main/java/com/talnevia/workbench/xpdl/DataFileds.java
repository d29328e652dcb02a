/*
 * Turns the DataField children of a DataFields node into Variable objects, one per DataField in
 * document order, each carrying a name, a correlation flag, a Java type name and an initial-value
 * expression. A null node gives null, and a node with no DataField children gives an empty list.
 * Any failure while reading is logged and rethrown as BPMSWorkbenchException.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataFileds {
	private BPMSLogger  bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	
	public DataFileds() {
		bpmsLogger.logInfo("DataFileds :: Constructor ::");
	}
	
	public ArrayList<Variable> procesDataFields( Node dataFieldsNode ) {
		bpmsLogger.logInfo("DataFileds :: procesDataFields ::");
		ArrayList<Variable> variableList = null;
		try {
			if( dataFieldsNode != null ) {
				variableList = new ArrayList<Variable>();
				
				NodeList dataFieldsChilds =  dataFieldsNode.getChildNodes();
				if( dataFieldsChilds != null ) {
					
					for( int i=0; i<dataFieldsChilds.getLength();i++ ) {
						
						Node fieldNode = dataFieldsChilds.item(i);
						if( fieldNode != null && "DataField".equalsIgnoreCase(fieldNode.getNodeName())) {
							Variable ebPacVariable = new Variable();
							NamedNodeMap nodeMap = fieldNode.getAttributes();
							// Name and Correlation are both required: if either attribute is
							// missing, getNodeValue fails with NullPointerException, which the
							// catch below turns into BPMSWorkbenchException.
							Node dataName = nodeMap.getNamedItem("Name");
							String varName = dataName.getNodeValue() ;
							ebPacVariable.setName(varName);
							
							Node correlType = nodeMap.getNamedItem("Correlation");
							String correlTypeName = correlType.getNodeValue() ;
							// parseBoolean is true only for true in any case, so any other value,
							// e.g. Yes, sets the flag to false.
							ebPacVariable.setCorrelationType(Boolean.parseBoolean(correlTypeName.toLowerCase()));
							NodeList dataType = fieldNode.getChildNodes();
							if( dataType != null ) {
								for( int j=0; j<dataType.getLength(); j++ ) {
									Node nodeDataType = dataType.item(j);
									if( nodeDataType != null && "DataType".equalsIgnoreCase(nodeDataType.getNodeName())) {
										NodeList basicListType = nodeDataType.getChildNodes();
										// Only BasicType and InitialValue are read here, both looked
										// for among DataType's children; InitialValue is also read
										// as a sibling of DataType.
										for( int l=0; l<basicListType.getLength(); l++ ) {
											Node basicListNode = basicListType.item(l);
											String basicListNodeName = basicListNode.getNodeName();
											if( "BasicType".equalsIgnoreCase(basicListNodeName) ) {
												NamedNodeMap  dataTypeMap = basicListNode.getAttributes();
												Node dataTypeNode = dataTypeMap.getNamedItem("Type");
												String varType = dataTypeNode.getNodeValue() ;
												// The listed XPDL type names map to wrapper class
												// names, e.g. INTEGER becomes java.lang.Integer. The
												// match is case-sensitive, so any other name, or a
												// lowercase one, is stored as written.
												if("STRING".equals(varType)) {
													varType = "java.lang.String";
												} else if("INTEGER".equals(varType)){
													varType = "java.lang.Integer";
												} else if("FLOAT".equals(varType)){
													varType = "java.lang.Float";
												} else if("BOOLEAN".equals(varType)){
													varType = "java.lang.Boolean";
												} else if("DOUBLE".equals(varType)){
													varType = "java.lang.Double";
												}
												ebPacVariable.setType(varType);
											} else if( "InitialValue".equalsIgnoreCase(basicListNodeName) ) {
												// Only the first child's value is used; an empty
												// InitialValue has no child and leaves the
												// expression unset.
												Node initValueChildNode = basicListNode.getFirstChild();
												String exprValue = null;
												if( initValueChildNode !=null ) {
													exprValue = initValueChildNode.getNodeValue() ;
												}
												if(exprValue != null ) {
													ebPacVariable.setExpression(exprValue);
												}
											}
										}
									} else if( nodeDataType != null && "InitialValue".equalsIgnoreCase(nodeDataType.getNodeName())) {
										Node initValueChildNode = nodeDataType.getFirstChild();
										if( initValueChildNode != null && initValueChildNode.getNodeValue() != null ) {
											ebPacVariable.setExpression(initValueChildNode.getNodeValue());
										}
									}
								}
							}
							// The variable is added even when no DataType was found, in which case
							// its type is left unset.
							variableList.add(ebPacVariable);
						}
					}
				}
			}
		} catch(Exception e ) {
			bpmsLogger.logSevere("DataFileds :: procesDataFields ::" + e.getMessage());
			throw new BPMSWorkbenchException("DataFileds :: procesDataFields ::" + e.getMessage(),e);
		}
		return variableList;
	}

}
