/*
 * Reads a WSDL document with the WSDL4J reader, collects its port types, builds element and type
 * maps from its schema and links them together, then turns each port type's operations into
 * MessageObject lists keyed by the port type's local name. parseWSDL drives the whole sequence.
 * readTypeInfo must fill and link the maps before WSDLMessageReader resolves each input and output
 * message against elementMap. The port map, target namespace and source URI are then written as a
 * serialized WsdlSeriliazeObject into a newly created file under the BPMS_HOME config folder.
 * portMap, targetNamespace and filePath are instance state kept between calls, so the getters
 * reflect the latest parse.
 */
package com.talnevia.core.util.wsdlparser;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.ibm.wsdl.ImportImpl;
import com.ibm.wsdl.factory.WSDLFactoryImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

/*
 * This class reads the WSDL document and stores its information in
 * WsdlElement objects. The elements are linked to the element or type
 * definitions they refer to. The resulting port map is serialized to a
 * file so it can be used later without reading the WSDL again.
 */
public class WsdlParser {

	/**
	 * Maps a port type's local name to the MessageObject list for its operations; it is never
	 * cleared, so a second parse adds entries or replaces those with the same port name.
	 */
	HashMap<String, ArrayList> portMap = new HashMap<String, ArrayList>();
	String targetNamespace = null;
	String filePath = null;

	public WsdlParser() {

	}

	/**
	 * Returns the portMap field itself, not a copy; a read error is only printed and then surfaces
	 * as the WSDLException below because implDef stays null.
	 */
	public HashMap parseWSDL(String implURI) throws WSDLException {
		Definition implDef = null;
		Definition interfaceDef = null;

		String operationName = null;
		HashMap<String, WsdlElement> elementMap = new HashMap<String, WsdlElement>();
		HashMap<String, WsdlElement> typeMap = new HashMap<String, WsdlElement>();

		try {
			WSDLFactory factory = new WSDLFactoryImpl();
			WSDLReader reader = factory.newWSDLReader();
			implDef = reader.readWSDL(implURI);
		} catch (WSDLException e) {
			e.printStackTrace();
		}

		if (implDef == null) {
			throw new WSDLException(WSDLException.OTHER_ERROR, "No WSDL impl definition found.");
		}

		// Get the imports
		Map imports = implDef.getImports();

		// Use the definition of the last imported interface file, if any
		Set s = imports.keySet();
		Iterator it = s.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			Vector intDoc = (Vector) imports.get(o);
			for (int i = 0; i < intDoc.size(); i++) {
				Object obj = intDoc.elementAt(i);
				if (obj instanceof ImportImpl) {
					// Retrieve the definition for the interface file
					interfaceDef = ((ImportImpl) obj).getDefinition();
				}
			}
		}

		// Without any import the document acts as its own interface, so single-file WSDLs still
		// yield port types and schema types.
		if (interfaceDef == null) {
			interfaceDef = implDef;
		}

		// Load up namespace map
		Map nameSpaceMap = interfaceDef.getNamespaces();

		// The namespace comes from the impl document even when port types and types come from the
		// imported interface definition.
		targetNamespace = implDef.getTargetNamespace();

		// Load up the PortType
		Vector allPorts = new Vector();
		Map ports = interfaceDef.getPortTypes();
		s = ports.keySet();
		it = s.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			Object obj = ports.get(o);

			if (obj instanceof PortType) {
				allPorts.add((PortType) obj);
			}
		}

		Types types = interfaceDef.getTypes();
		// Must run before the operation loop, since the message readers resolve message parts
		// through the elementMap filled and linked here.
		readTypeInfo(types, elementMap, typeMap, nameSpaceMap, implURI);
		Iterator portsIter = allPorts.iterator();
		while (portsIter.hasNext()) {
			PortType port = (PortType) portsIter.next();
			QName portQname = port.getQName();
			List operations = port.getOperations();
			ListIterator listIter = operations.listIterator();
			WSDLMessageReader messageReader = new WSDLMessageReader();
			ArrayList messageList = new ArrayList();
			while (listIter.hasNext()) {
				Operation operation = (Operation) listIter.next();
				MessageObject messageObject = new MessageObject();
				operationName = operation.getName();
				messageObject.setOperationName(operationName);
				
				if (operation.getInput() != null) {
					Message inputs = operation.getInput().getMessage();
					// parse the operation's input message
					messageReader.parseInputMessage(inputs, elementMap, messageObject);
				}

				if (operation.getOutput() != null) {
					Message ouputs = operation.getOutput().getMessage();
					// parse the operation's output message
					messageReader.parseOutputMessage(ouputs, elementMap, messageObject);
				}

				messageList.add(messageObject);
			}

			// Port types without a QName are still parsed, but their messages are dropped.
			if (portQname != null) {
				String portName = portQname.getLocalPart();
				portMap.put(portName, messageList);
			}
		}
System.out.println("portMap >>>>>>>>> "+portMap);
		elementMap = null;
		// Serialization failures are only printed, so portMap is returned even when no file was
		// written.
		serializeObject(portMap, targetNamespace, implURI);
		return portMap;
	}

	/**
	 * WSDLTypesReader fills both maps from the schema types, then mapElements links the entries;
	 * both maps are changed in place.
	 */
	public void readTypeInfo(Types types, HashMap elementMap, HashMap typeMap, Map nameSpace, String wsdl_url) {

		WSDLTypesReader reader = new WSDLTypesReader();
		reader.parseTypes(types, elementMap, typeMap, nameSpace, wsdl_url);
		mapElements(elementMap, typeMap);

	}

	/**
	 * Links every type entry first and then every element entry; each call to doMapping changes
	 * only the children of the entry passed in.
	 */
	public void mapElements(HashMap elementMap, HashMap typeMap) {

		Collection typeSet = typeMap.values();
		Iterator typeIter = typeSet.iterator();
		while (typeIter.hasNext()) {
			WsdlElement wsdl_obj = (WsdlElement) typeIter.next();
			doMapping(elementMap, typeMap, wsdl_obj);
		}

		Collection elementSet = elementMap.values();
		Iterator elementIter = elementSet.iterator();
		while (elementIter.hasNext()) {
			WsdlElement wsdl_obj = (WsdlElement) elementIter.next();
			doMapping(elementMap, typeMap, wsdl_obj);
		}
	}

	// Links the children (or the element itself, if it has none) to the
	// element or type definition named by their type
	public void doMapping(HashMap elementMap, HashMap typeMap, WsdlElement wsdl_obj) {
		if (wsdl_obj != null) {
			Type type = wsdl_obj.getElementType();
			// Simple-typed entries have no structure to resolve and are left alone.
			if (type != Type.simple) {
				ArrayList<WsdlElement> list = wsdl_obj.getElementList();
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						WsdlElement child = list.get(i);
						if (child != null) {
							String childType = child.getType();
							WsdlElement actualChild = (WsdlElement) elementMap.get(childType);

							// If the lookup finds the child itself, for example an element named
							// Temp whose type is also Temp, the type map is tried instead so the
							// child is not linked to itself.
							if (actualChild == null || child.equals(actualChild)) {
								actualChild = (WsdlElement) typeMap.get(childType);
							}
							if (actualChild != null) {
								child.addElement(actualChild);
							}
						}
					}
				} else {
					// With no children, the entry's own type name is resolved and the definition
					// is attached to the entry itself.
					String childType = wsdl_obj.getType();
					WsdlElement actualChild = (WsdlElement) elementMap.get(childType);

					if (actualChild == null || wsdl_obj.equals(actualChild)) {
						actualChild = (WsdlElement) typeMap.get(childType);
					}
					if (actualChild != null) {
						wsdl_obj.addElement(actualChild);
					}
				}
			}
		}

	}

	/**
	 * Depth-first dump: each element prints itself through sout, then recurses into its linked
	 * children in list order.
	 */
	public static void print(WsdlElement wsdl_obj) {
		if (wsdl_obj != null) {
			wsdl_obj.sout();
			ArrayList list = wsdl_obj.getElementList();

			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				if (obj instanceof WsdlElement) {
					print((WsdlElement) obj);
				} else
					System.out.println("obj >>>>>>>>>>>.........<<<<<<<<<<< " + obj);
			}
		}
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void serializeObject(HashMap portMap, String targetNamespace, String wsdlPath) {
		try {
			Date date = new Date();
			String dd = date.toString();
			// Replacing spaces and colons with underscores turns the timestamp text into a single
			// file-name token.
			dd = dd.replace(' ', '_');
			dd = dd.replace(':', '_');
			String base = ResourcePropertyManager.get("BPMS_HOME") + "/config/wsdlUICollection/" + dd;
			filePath = base + ".object";
			File f = new File(filePath);
			// createNewFile returns false when the name is taken, so the suffix grows until a new
			// file is created: if base.object exists, base_1.object is tried, then base_2.object.
			for (int n = 1; !f.createNewFile(); n++) {
				filePath = base + "_" + n + ".object";
				f = new File(filePath);
			}
			// The file is deleted when the JVM exits normally, so the serialized copy lasts only
			// as long as this process.
			f.deleteOnExit();

			FileOutputStream fis = new FileOutputStream(f);
			try {
				ObjectOutputStream os = new ObjectOutputStream(fis);
				WsdlSeriliazeObject obj = new WsdlSeriliazeObject();
				obj.setWsdlDetails(portMap);
				obj.setTargetNameSpace(targetNamespace);
				obj.setWsdlPath(wsdlPath);
				os.writeObject(obj);
				os.flush();
				os.close();
			} finally {
				fis.close();
			}
			// Made read-only only after the object is fully written and both streams are closed.
			f.setReadOnly();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Parses the WSDL location given as the first argument, or a built-in sample URL when there is
	 * none.
	 */
	public static void main(String args[]) {
		WsdlParser wsdlParser = new WsdlParser();
		try {
			wsdlParser.parseWSDL(args.length > 0 ? args[0] : "http://www.webservicex.net/ConvertTemperature.asmx?wsdl");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

}
