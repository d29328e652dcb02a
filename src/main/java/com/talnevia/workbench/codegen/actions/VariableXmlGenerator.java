/*
 * Builds an XML document from a map and transforms it with a stylesheet. The constructor parses
 * the template file at WORKFLOW_DEPLOYED_DIR plus variabletemplatexml, appends one child element
 * per map key to the template's root, and passes the document and the given stylesheet location to
 * XSLTTransFormer. Everything runs inside the constructor; getOutput only returns the stored
 * result.
 */
package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class VariableXmlGenerator {
	private Map VariableHashValue;
	private String output;
	Document document;
	protected Element RootEjbjar;
	

	public VariableXmlGenerator(Map hashValue, String xsltlocation) throws Exception{
		this.VariableHashValue = hashValue;
		// The two properties are joined with no separator, so the directory value must end with
		// one.
		String sourcexmllocation = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR")
				+ ResourcePropertyManager.get("variabletemplatexml");
		javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory
				.newInstance();
		javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.parse(new java.io.File(sourcexmllocation));
		document.normalize();
		RootEjbjar = document.getDocumentElement();
		generateVariableXML();
		XSLTTransFormer transformer = new XSLTTransFormer();
		output = transformer.generateXML(document, xsltlocation);

	}

	public String getOutput() {
		return output;
	}

	public void generateVariableXML() {
		// Elements follow the map's key iteration order. Keys must be Strings, and null keys are
		// skipped.
		Set keys = VariableHashValue.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String value = (String) i.next();
			if( value !=null)
			getValueFromHashTable(value);
		}
	}
	/**
	 * creates the element using the values passed through the hashmap
	 * @param element
	 * @param value
	 */
	public void createElement(String element, Object value) {
		
		if (value != null) {
			Class valueClass = value.getClass();

			// Blank strings are written as "0", so "  " becomes <key>0</key>. Other objects are
			// written through toString, and a null value gives an empty element.
			if (valueClass.isPrimitive() || value instanceof String) {
				String val = (String) value;
				if("".equals(val.trim())){
					val = "0";
				}
				if(val !=null){
					// The key becomes the element name, so it must be a valid XML name or
					// createElement throws.
					Element id = document.createElement(element);
					RootEjbjar.appendChild(id);

					Text textId = document.createTextNode(val);
					id.appendChild(textId);
				}
				
			} else {
				String val = value.toString();
				Element id = document.createElement(element);
				RootEjbjar.appendChild(id);

				Text textId = document.createTextNode(val);
				id.appendChild(textId);
			}
		} else {
			Element id = document.createElement(element);
			RootEjbjar.appendChild(id);
		}
	}
	/**
	 * 
	 *@param keyName pass the key name into this function to retrieve value
	 */
	public  void  getValueFromHashTable(String keyName){
		
		// get the value from the map and add it as an element
		Object	value = VariableHashValue.get(keyName); 
	  createElement(keyName,value);	
		}
}
