/*
 * Reads a WSDL document with WSDL4J and turns its port types into a map from each port type's
 * local name to a list of MessageObject, one per operation. Each MessageObject holds the operation
 * name and its parsed input and output messages. parseWSDL drives the flow: it loads the
 * definition, uses an imported interface definition if one exists, and has WSDLTypesReader fill
 * element and type maps. It then links those entries through mapElements and doMapping and hands
 * each operation's messages to WSDLMessageReader. serializeObject can then write the result to
 * disk and record the file it wrote in filePath.
 */
package com.peldetia.bpmn.workbench.WSDL;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.wsdlparser.Type;
import com.talnevia.core.util.wsdlparser.WsdlElement;
import com.talnevia.core.util.wsdlparser.WSDLTypesReader;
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

public class WsdlParser {

	/**
	 * Filled by parseWSDL and never cleared, so repeated calls on one instance add to it. A port
	 * type whose local name was already seen replaces the earlier operation list.
	 */
	public HashMap <String,ArrayList>portMap = new HashMap<String, ArrayList>();
	/**
	 * Taken from the implementation definition, not the imported interface one; null until
	 * parseWSDL has read a document.
	 */
	String targetNamespace = null;
	String filePath = null;
	
	public HashMap parseWSDL(String implURI) throws WSDLException {
		Definition implDef = null;
		Definition interfaceDef = null;
		String operationName = null;
		HashMap<String,WsdlElement> elementMap = new HashMap<String, WsdlElement>();
		HashMap<String,WsdlElement> typeMap =  new HashMap<String, WsdlElement>();
		
		try {

			WSDLFactory factory = new WSDLFactoryImpl();
			WSDLReader reader = factory.newWSDLReader();
			
			implDef = reader.readWSDL(implURI);
			
		} catch (WSDLException e) {
			// A read failure is only printed here. implDef then stays null, and the check below
			// throws a new WSDLException with a generic message, so the original cause does not
			// reach the caller.
			e.printStackTrace();
		}

		if (implDef == null) {
			throw new WSDLException(WSDLException.OTHER_ERROR,
					"No WSDL impl definition found.");
		}
		
		Map imports = implDef.getImports();
		Set s = imports.keySet();

		Iterator it = s.iterator();
		
		// Each import value is cast to a Vector. When several ImportImpl entries exist, the last
		// one visited wins, so the map's iteration order decides which definition is used.
		while (it.hasNext()) {
			Object o = it.next();
			Vector intDoc = (Vector) imports.get(o);

			for (int i = 0; i < intDoc.size(); i++) {
				Object obj = intDoc.elementAt(i);
				if (obj instanceof ImportImpl) {
					interfaceDef = ((ImportImpl) obj).getDefinition();
				}
			}
		}
		
		// With no imports, port types, types and namespaces are all read from the implementation
		// definition itself.
		if (interfaceDef == null) {
			interfaceDef = implDef;
		}
		
		Map nameSpaceMap = interfaceDef.getNamespaces();
		targetNamespace = implDef.getTargetNamespace();
		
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
	
		// Must run before the operation loop, because the message readers resolve parts against
		// the elementMap this fills and links.
		readTypeInfo(types, elementMap, typeMap, nameSpaceMap, implURI);
				
		Iterator portsIter = allPorts.iterator();
		while (portsIter.hasNext()) {

			PortType port = (PortType) portsIter.next();
			QName portQname = port.getQName();
			List operations = port.getOperations();
			ListIterator listIter = operations.listIterator();
			WSDLMessageReader messageReader = new WSDLMessageReader();
			ArrayList messageList = new ArrayList();
			while(listIter.hasNext()) {
				Operation operation = (Operation) listIter.next();
				MessageObject messageObject = new MessageObject();
				operationName = operation.getName();
				messageObject.setOperationName(operationName);

				// An operation without an input or an output still gets a MessageObject, carrying
				// only what is present.
				if (operation.getInput() != null) {
					Message inputs = operation.getInput().getMessage();
					messageReader.parseInputMessage(inputs, elementMap, messageObject);
				}
				if (operation.getOutput() != null) {
					Message ouputs = operation.getOutput().getMessage();
					messageReader.parseOutputMessage(ouputs, elementMap, messageObject);
				}
				messageList.add(messageObject);
			}
			// A port type without a QName has its operations parsed, but they are not stored.
			if(portQname != null){
				String portName = portQname.getLocalPart();
				portMap.put(portName, messageList);
			}
		}
		System.out.println("portMap >>>>>>>>> "+portMap);
		elementMap=null;
		return portMap;
	}
	
	/**
	 * On return, the maps passed in are both filled and cross-linked.
	 */
	public void readTypeInfo(Types types, HashMap elementMap, HashMap typeMap, Map nameSpace,String wsdl_url){
			
		WSDLTypesReader reader = new WSDLTypesReader();
		reader.parseTypes(types, elementMap, typeMap, nameSpace,wsdl_url);
		mapElements(elementMap,typeMap);
		}
	
	/**
	 * Links every type entry first, then every element entry, so entries in both maps get their
	 * referenced definitions attached.
	 */
	public void mapElements(HashMap elementMap, HashMap typeMap) {

		Collection typeSet = typeMap.values();
		Iterator typeIter = typeSet.iterator();
		while(typeIter.hasNext()){
			WsdlElement wsdl_obj = (WsdlElement)typeIter.next();
			doMapping(elementMap, typeMap, wsdl_obj);
		}	
		Collection elementSet = elementMap.values();
		Iterator elementIter = elementSet.iterator();
		while(elementIter.hasNext()){
			WsdlElement wsdl_obj = (WsdlElement)elementIter.next();
			doMapping(elementMap, typeMap, wsdl_obj);
		}	
		}

	/**
	 * Attaches to an entry the definition its type name refers to; null and simple entries are
	 * left alone. An entry with children resolves each child and returns, and only a childless
	 * entry resolves its own type. Lookup tries elementMap first and falls back to typeMap when
	 * nothing matches or the match is the entry itself. Example: a child of type "Address" whose
	 * elementMap entry is that same child gets typeMap's "Address" instead.
	 */
	public void doMapping(HashMap elementMap, HashMap typeMap, WsdlElement wsdl_obj){

		if(wsdl_obj!=null){
			Type type = wsdl_obj.getElementType();
			if(type != Type.simple){
				ArrayList<WsdlElement> list = wsdl_obj.getElementList();
				if(list.size() != 0){
					for(int i=0;i<list.size();i++){
						WsdlElement child = list.get(i);
						if(child != null){
							String childType = child.getType();
							WsdlElement actualChild = (WsdlElement)elementMap.get(childType);
							if(actualChild == null || child.equals(actualChild)){
								actualChild = (WsdlElement)typeMap.get(childType);
							}
							if(actualChild !=null){
								child.addElement(actualChild);
								}	
							}
						}
						return;
						}
				String childType = wsdl_obj.getType();
				WsdlElement actualChild = (WsdlElement)elementMap.get(childType);
				if(actualChild == null || wsdl_obj.equals(actualChild)){
					actualChild = (WsdlElement)typeMap.get(childType);
						}
				if(actualChild!=null){
					wsdl_obj.addElement(actualChild);
					}
				}
			}		
		}

	public String getTargetNamespace() {
			return targetNamespace;
		}

	/**
	 * Writes to config/wsdlUICollection under BPMS_HOME, in a file named after the current time
	 * that the filePath field then names, not to wsdlPath, and then marks the file read-only.
	 */
	public void serializeObject(HashMap portMap, String targetNamespace, String wsdlPath) {
		
		FileOutputStream fos = null;
		try {
			Date date = new Date();
			String dd = date.toString();
			// Date.toString contains spaces and colons, and both become underscores so the text
			// can serve as a file name; the name only changes once per second.
			dd = dd.replace(' ', '_');
			dd = dd.replace(':', '_');
			// Set before the file is opened, so after a failed write it still holds the attempted
			// path.
			filePath = ResourcePropertyManager.get("BPMS_HOME") + "/config/wsdlUICollection/" + dd + ".object";
			File f = new File(filePath);
			fos = new FileOutputStream(f);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			WsdlSeriliazeObject obj = new WsdlSeriliazeObject();
			obj.setWsdlDetails(portMap);
			obj.setTargetNameSpace(targetNamespace);
			obj.setWsdlPath(wsdlPath);
			os.writeObject(obj);
			os.flush();
			os.close();
	
			fos.flush();
			fos.close();

			f.setReadOnly();

		} catch (FileNotFoundException e) {
			// Both I/O failures are printed and rethrown as a RuntimeException that wraps the
			// cause.
			e.printStackTrace();
			throw new RuntimeException(e);
		}catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Null until serializeObject has run; afterwards it holds the path of the most recent attempt.
	 */
	public String getFilePath() {
		return filePath;
	}

}
