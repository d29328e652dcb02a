/*
 * Holds a batch container mapping action: a parent container name, an input container, an
 * iterator, a type flag, notes, a description and a list of container-variable to
 * workflow-variable pairs. storeXML writes these as children of an ActionBatchContainerMapper
 * element, and loadXML reads the same tags back, matching them ignoring case and trimming their
 * text. Input and iterator values pass through EBPACUtility.appendVar when stored and removeVar
 * when loaded; every other value is written as held. loadXML rebuilds the mapping list completely
 * and ends with setToString.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * ActionBatchContainerMapper
 * 
 * Supply Container Mapping Details for batches at Run Time.
 */
public class ActionBatchContainerMapper extends ActionInf {
	/**
	 * Parent Container Node Name
	 */
	private String parentName;
	/**
	 * Contains the mapping data.
	 */
	private Vector mapping;
	/**
	 * Contains the notes
	 */
	private String notes;
	/**
	 * It contains the description of action
	 */
	private String description = "";
	/**
	 * Whether input will be an Iterator or an Array String Contains the value of either true or false by default it will be true. true - means Iterator false - means a List
	 */
	private String type = "true";
	/**
	 * Input Container
	 */
	private String inputConatiner;
	/**
	 * Input Iterator
	 */
	private String iterator;

	/**
	 * Sets theToStr attribute of the ActionBatchContainerMapper object
	 */
	public ActionBatchContainerMapper() {
		super();
		toStr = "BatchContainerMapper";
	}

	/**
	 * 
	 * Internal method to create the element for this class required to preserve the data.
	 * 
	 * @param doc
	 * @return Element
	 */
	public Element storeXML(Document doc) {

		try {
			Element conToVar = doc.createElement("ActionBatchContainerMapper");
			// The ActionInf overload gets the element before any child is added here, so anything
			// it appends comes before type, input and the rest.
			storeXML(doc, conToVar);

			/* Type */

			Element typeElement = doc.createElement("type");
			// type defaults to the string true, so a fresh action writes true here even if setType
			// was never called.
			Text typeText = doc.createTextNode(this.getType());
			typeElement.appendChild(typeText);
			conToVar.appendChild(typeElement);

			/* Input */

			Element inputElement = doc.createElement("input");

			// Store and load pass this value through appendVar and removeVar respectively, so
			// changing one side alone changes what a store-then-load round trip returns; the
			// iterator below works the same way.
			Text inputText = doc.createTextNode(EBPACUtility.appendVar(this.getInputConatiner()));
			inputElement.appendChild(inputText);
			conToVar.appendChild(inputElement);

			/* Iterator */

			Element itrElement = doc.createElement("iterator");
			Text itrText = doc.createTextNode(EBPACUtility.appendVar(this.getIterator()));
			itrElement.appendChild(itrText);
			conToVar.appendChild(itrElement);

			/* Container Name */
			Element conNameElement = doc.createElement("containername");
			Text conText = doc.createTextNode(parentName);
			conNameElement.appendChild(conText);
			conToVar.appendChild(conNameElement);

			/* Notes */
			Element notesElement = doc.createElement("notes");
			Text notesText = doc.createTextNode(notes);
			notesElement.appendChild(notesText);
			conToVar.appendChild(notesElement);

			/* Description */
			Element desElement = doc.createElement("description");
			Text desText = doc.createTextNode(description);
			desElement.appendChild(desText);
			conToVar.appendChild(desElement);

			/* Mapping */
			if (mapping != null) {

				for (int i = 0; i < mapping.size(); i++) {
					// Index 0 of each pair is written as containerVariable and index 1 as
					// wfvariable; any further elements are ignored.
					Vector inner = (Vector) mapping.elementAt(i);
					Element mappingElement = doc.createElement("mapping");
					conToVar.appendChild(mappingElement);

					Element conVarName = doc.createElement("containerVariable");
					Text conVarText = doc.createTextNode((String) inner.elementAt(0));
					conVarName.appendChild(conVarText);
					mappingElement.appendChild(conVarName);

					Element wfVarName = doc.createElement("wfvariable");
					Text wfVarText = doc.createTextNode((String) inner.elementAt(1));
					wfVarName.appendChild(wfVarText);
					mappingElement.appendChild(wfVarName);
				}
			}

			return conToVar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * To load the Action XML
	 */
	public void loadXML(Node node) {

		// A fresh list replaces the old mapping on every load, so pairs missing from the node are
		// dropped and the mapping is never null afterwards.
		Vector outer = new Vector();

		NodeList nodeList = node.getChildNodes();

		// A scalar tag with no child node leaves its field at the current value; for example, type
		// stays true when the type tag is empty.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {

			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			if ("containername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setParentName(temp);
				}
			}

			else if ("input".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setInputContainer(EBPACUtility.removeVar(temp));
				}
			}

			else if ("iterator".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setIterator(EBPACUtility.removeVar(temp));
				}
			}

			else if ("type".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setType(temp);
				}
			}

			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setDescription(temp);
				}
			} else if ("mapping".equalsIgnoreCase(nodeName)) {

				NodeList argNodes = nodes.getChildNodes();
				Vector inner = new Vector();
				// hasValue becomes true only when a containerVariable or wfvariable tag has text.
				// A mapping whose two tags are both empty is dropped, while one with a single
				// empty tag is kept with an empty string in that slot.
				boolean hasValue = false;

				for (int j = 0; j < argNodes.getLength(); j++) {
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("containerVariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							// Values are appended in tag order, not by name, so a wfvariable tag
							// placed before containerVariable ends up at index 0.
							inner.addElement(((CharacterData) argNode
									.getFirstChild()).getData().trim());
							hasValue = true;
						} else {
							inner.addElement("");
						}
					} else if ("wfvariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode
									.getFirstChild()).getData().trim());
							hasValue = true;
						} else {
							inner.addElement("");
						}
					}
				}

				if (hasValue) {
					outer.addElement(inner);
				}
			}
		}

		setMapping(outer);
		// Runs last, once every field including the mapping has been loaded.
		setToString();
	}

	public String getDescription() {

		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getClassName() {
		return "ActionBatchContainerMapper";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String argNotes) {
		this.notes = argNotes;

	}

	public String getParentName() {
		return parentName;
	}

	/**
	 * Returns the live Vector, not a copy, so a caller that changes it changes what storeXML
	 * writes next.
	 */
	public Vector getMapping() {
		return mapping;
	}

	public void setParentName(String string) {
		parentName = string;
	}

	public void setMapping(Vector vector) {
		mapping = vector;

	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(String type) {
		// Stores whatever text it is given; loadXML passes the trimmed type tag text directly. Per
		// the field comment, true means an Iterator input and false a List.
		this.type = type;
	}

	public void setInputContainer(String inputContainer) {
		// loadXML sets this to the value returned by removeVar, and storeXML writes it back
		// through appendVar via getInputConatiner.
		this.inputConatiner = inputContainer;
	}

	public String getInputConatiner() {
		return inputConatiner;
	}

	public String getIterator() {
		return iterator;
	}

	public void setIterator(String iterator) {
		this.iterator = iterator;
	}

}
