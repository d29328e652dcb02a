package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Rectangle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is containing all the common parsing methods being used in our parser
 * 
 * 
 */
public class CommonParsingAttributes {
	private static CommonParsingAttributes singleton = null;

	/**
	 * This is a default constructor to make the singleton object.
	 */
	public CommonParsingAttributes() {
		if (singleton == null) {
			singleton = this;
		}
	}

	/**
	 * This method will parse all the Assignment definition set in the XPDL file for a node element. This will be used in our parser.
	 * 
	 * @param assignment
	 *            : xpdl Object containing all the assignments for a node element.
	 * @return : extracted informations from the Assignment tag.
	 */
	public ArrayList<ArrayList<String>> getAssignmentProperty(NodeList assignment) {
		ArrayList<ArrayList<String>> listOfAssigment = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < assignment.getLength(); i++) {
			ArrayList<String> assignmentRow = new ArrayList<String>();
			Node node = assignment.item(i);
			String assignTime = ((Element) node).getAttribute("AssignTime");
			NodeList targets = ((Element) node).getElementsByTagName("Target");
			Node targetNode = targets.item(0);
			String targetData = targetNode.getTextContent();
			NodeList expressions = ((Element) node).getElementsByTagName("Expression");
			Node expressionNode = expressions.item(0);
			String expressionData = expressionNode.getTextContent();
			String data = "";
			for (int j = 0; j < expressionData.length(); j++) {
				if (expressionData.charAt(j) != '#') {
					data = data + expressionData.charAt(j);
				}
			}
			assignmentRow.add(targetData);
			assignmentRow.add(data);
			assignmentRow.add(assignTime);
			assignmentRow.add("");
			listOfAssigment.add(assignmentRow);
		}

		return listOfAssigment;
	}

	/**
	 * This method will parse the DataField tag set in the Package for the XPDL file.
	 * 
	 * @param dataFields
	 *            : xpdl Object of NodeList containing all the DataField of the package.
	 * @return extracted information from tha DataField tag.
	 */
	public ArrayList<ArrayList<String>> getDataFields(NodeList dataFields) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < dataFields.getLength(); i++) {
			ArrayList<String> row = new ArrayList<String>();
			Node node = dataFields.item(i);
			String fieldName = ((Element) node).getAttribute("Name");
			NodeList dataTypes = ((Element) node).getElementsByTagName("BasicType");
			Node basicTypeNode = dataTypes.item(0);
			String type = ((Element) basicTypeNode).getAttribute("Type");
			NodeList initialValues = ((Element) node).getElementsByTagName("InitialValue");
			Node valueNode = initialValues.item(0);
			String data = valueNode.getTextContent();
			row.add(fieldName);
			row.add(type);
			row.add(data);
			row.add("");
			result.add(row);
		}
		return result;
	}

	/**
	 * This method will parse the NodeGraphicsInfo tag of the NodeElement set in the XPDL. It will return a rectangle object for the respective node.
	 * 
	 * @param activity
	 *            : Activity extracted from the XPDL.
	 * @param coordList
	 *            : a Nodelist having coordinates for NodeGraphicsInformation of an elements
	 * @return : A rectangle object signifying the X coord and Y coord as X, Y location of the rectangle.
	 */
	public Rectangle getNodeGraphicsInfo(Activity activity, NodeList coordList) {
		Node nodeGraph = coordList.item(0);
		Element dimensions = (Element) coordList.item(0);
		String heightValue = dimensions.getAttribute("Height");
		String widthValue = dimensions.getAttribute("Width");
		NodeList coordinates = ((Element) nodeGraph).getElementsByTagName("Coordinates");
		Element coordinate = (Element) coordinates.item(0);
		String xCoord = coordinate.getAttribute("XCoordinate");
		String yCoord = coordinate.getAttribute("YCoordinate");
		if (heightValue.trim().isEmpty() || widthValue.trim().isEmpty() || xCoord.trim().isEmpty() || yCoord.trim().isEmpty()) {
			return new Rectangle();
		}
		int height = parseDimension(heightValue);
		int width = parseDimension(widthValue);
		if (activity.getParent() instanceof Pool) {
			int xPos = parseDimension(xCoord) - activity.getParent().getLocation().x;
			int yPos = parseDimension(yCoord) - activity.getParent().getLocation().y;
			if (xCoord != null && yCoord != null) {
				return new Rectangle(xPos, yPos, width, height);
			}
		} else if (activity.getParent() instanceof EmbeddedSubprocess) {
			int xPos = parseDimension(xCoord) - activity.getParent().getLocation().x - activity.getParentPool().getLocation().x;
			int yPos = parseDimension(yCoord) - activity.getParent().getLocation().y - activity.getParentPool().getLocation().y;
			if (xCoord != null && yCoord != null) {
				return new Rectangle(xPos, yPos, width, height);
			}
		}
		return new Rectangle();
	}

	private static int parseDimension(String value) {
		return (int) Math.round(Double.parseDouble(value));
	}

	/**
	 * This method will parse the WebServiceOperation tag set in the XPDL for node elements.
	 * 
	 * @param webServiceOperation
	 *            : NodeList containing all the WebServices for a Node elements.
	 * @return : extracted informations from the WebServiceOperations tag.
	 */
	public ArrayList<String> getWebService(NodeList webServiceOperation) {
		ArrayList<String> result = new ArrayList<String>();
		Node operationNode = webServiceOperation.item(1);
		if (operationNode != null) {
			String webServiceOperationName = ((Element) operationNode).getAttribute("OperationName");
			NodeList externalReferences = ((Element) webServiceOperation).getElementsByTagName("ExternalReference");
			Node externalReferenceNode = externalReferences.item(0);
			String location = ((Element) externalReferenceNode).getAttribute("location");
			String namespace = ((Element) externalReferenceNode).getAttribute("namespace");
			result.add(location);
			result.add(namespace);
			result.add(webServiceOperationName);
		}
		return result;
	}

	/**
	 * This method will parse the ConditionalAttributes for a Node elements set in the XPDL.
	 * 
	 * @param conditionalAttributes
	 *            : NodeList containing all the Formals and the Actual for a Node element.
	 * @return : parsed informations from the ConditionalAttributes tag.
	 */
	public ArrayList<ArrayList<String>> messageReference(NodeList conditionalAttributes) {
		ArrayList<ArrayList<String>> listOfSignals = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < conditionalAttributes.getLength(); i++) {
			ArrayList<String> signal = new ArrayList<String>();
			Node node = conditionalAttributes.item(i);
			String formal = ((Element) node).getAttribute("Formal");
			NodeList actuals = ((Element) node).getElementsByTagName("Actual");
			Node actualNode = actuals.item(0);
			String actual = actualNode.getTextContent();
			String data = "";
			for (int j = 0; j < actual.length(); j++) {
				if (actual.charAt(j) != '#') {
					data = data + actual.charAt(j);
				}
			}
			signal.add(formal);
			signal.add(data);
			listOfSignals.add(signal);
		}
		return listOfSignals;
	}

	/**
	 * This method removes the # symbol from the text extracted from the XPDL file for our Expression field.
	 * 
	 * @param s
	 *            : String for which # to be removed.
	 * @return : re-formatted string.
	 */
	public String hashRemove(String s) {
		String data = "";
		for (int j = 0; j < s.length(); j++) {
			if (s.charAt(j) != '#') {
				data = data + s.charAt(j);
			}
		}
		return data;
	}

	/**
	 * @return This method will return the singleton object of the CommonParsingAttributes class. If there is no such object, it will be created and returned.
	 */
	public static CommonParsingAttributes getDefault() {
		if (singleton == null) {
			return singleton = new CommonParsingAttributes();
		}
		return singleton;
	}
}
