package com.talnevia.workbench.studio.actions;

import java.util.ArrayList;
import java.util.Iterator;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

/**
 * Reads the WSDL chosen in a UDDI search for the web service event dialog: the operation names of
 * its port types, the style of its SOAP binding and its namespaces.
 */
public class ActionWSDLInvocation {

	private Definition definition;

	/**The SOAP binding style, "rpc" or "document"; empty until a WSDL with a SOAP binding is read.*/
	private String typeValue = "";

	/**
	 * Reads the WSDL at wsdlURL and returns its operation names. A WSDL that cannot be read gives
	 * an empty list.
	 */
	public ArrayList wsdlInvocation(String wsdlURL) {
		ArrayList operations = new ArrayList();
		try {
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			reader.setFeature("javax.wsdl.verbose", false);
			definition = reader.readWSDL(wsdlURL);
			for (Iterator portTypes = definition.getPortTypes().values().iterator(); portTypes.hasNext();) {
				for (Iterator ops = ((PortType) portTypes.next()).getOperations().iterator(); ops.hasNext();) {
					operations.add(((Operation) ops.next()).getName());
				}
			}
			for (Iterator bindings = definition.getBindings().values().iterator(); bindings.hasNext();) {
				for (Iterator ext = ((Binding) bindings.next()).getExtensibilityElements().iterator(); ext.hasNext();) {
					Object element = ext.next();
					if (element instanceof SOAPBinding && ((SOAPBinding) element).getStyle() != null) {
						typeValue = ((SOAPBinding) element).getStyle();
					}
				}
			}
		} catch (WSDLException e) {
			e.printStackTrace();
		}
		return operations;
	}

	public String getTypeValue() {
		return typeValue;
	}

	/**
	 * The target namespace of the last WSDL read, then the other namespaces it declares.
	 */
	public ArrayList namespaceWSDL() {
		ArrayList namespaces = new ArrayList();
		if (definition != null) {
			namespaces.add(definition.getTargetNamespace());
			for (Iterator uris = definition.getNamespaces().values().iterator(); uris.hasNext();) {
				Object uri = uris.next();
				if (!namespaces.contains(uri)) {
					namespaces.add(uri);
				}
			}
		}
		return namespaces;
	}
}
