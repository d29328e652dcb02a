/*
 * Turns the parts of a javax.wsdl Message into entries of a MessageObject. A part with an element
 * name is looked up in the caller's element map under "namespace:localName", deep-copied, then
 * flattened by mapObject. A part whose type lies in the XML Schema namespace becomes a PartDetails
 * holding the part name and the type's local name. The input and output parsers differ only in
 * which list they fill.
 */
package com.peldetia.bpmn.workbench.WSDL;

import com.talnevia.core.util.wsdlparser.Type;
import com.talnevia.core.util.wsdlparser.WsdlElement;
import com.talnevia.core.util.wsdlparser.PartDetails;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

public class WSDLMessageReader {
	public void parseInputMessage(Message message,HashMap elementMap,MessageObject msgObj)throws WSDLException{

		Map inputParts=message.getParts();		
		Set partSet=inputParts.entrySet();
		Iterator iter=partSet.iterator();
		while(iter.hasNext()) {
			Map.Entry entry=(Map.Entry)iter.next();
			Part part=(Part)entry.getValue();
			QName elementName=part.getElementName();
			// Element name and type are checked independently, so one part could add both kinds of
			// entry.
			if(elementName!=null){
				String emtName=(elementName.getNamespaceURI()+":"+elementName.getLocalPart());
				WsdlElement element=constructWsdlElement( emtName,elementMap);
				// A missing key aborts the parse, but parts already added stay in msgObj.
				if(element==null)
					throw new WSDLException("OTHER_ERROR","No WSDL Element found with name ::"+emtName );
				msgObj.addInputElement(element);
			}
			QName type=part.getTypeName();
			if(type!=null){
				String nameSpaceURI=type.getNamespaceURI();
				if("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(nameSpaceURI)){
					PartDetails partDetails=new PartDetails();
					partDetails.setPartName(part.getName());
					partDetails.setPartType(type.getLocalPart());
					msgObj.addInputPart(partDetails);
				}
			}
		}
	}

	public void parseOutputMessage(Message message,HashMap elementMap,MessageObject msgObj)throws WSDLException{
		Map outputParts=message.getParts();		
		Set partSet=outputParts.entrySet();
		Iterator iter=partSet.iterator();
		while(iter.hasNext()) {
			Map.Entry entry=(Map.Entry)iter.next();
			Part part=(Part)entry.getValue();
			QName elementName=part.getElementName();
			if(elementName!=null){
				String emtName=(elementName.getNamespaceURI()+":"+elementName.getLocalPart());
				WsdlElement element=constructWsdlElement( emtName,elementMap);
				if(element==null)
					throw new WSDLException("OTHER_ERROR","No WSDL Element found with name :: "+emtName );
				msgObj.addOutputElement(element);
			}
			QName type=part.getTypeName();
			if(type!=null){
				String nameSpaceURI=type.getNamespaceURI();
				if("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(nameSpaceURI)){
					PartDetails partDetails=new PartDetails();
					partDetails.setPartName(part.getName());
					partDetails.setPartType(type.getLocalPart());
					msgObj.addOutputPart(partDetails);
				}
			}
		}

	}

	public WsdlElement constructWsdlElement(String elementName,HashMap elementMap){
		WsdlElement wsdl_obj=null;
		// Returns null when either argument is null or the key is absent. Only the copy is
		// flattened, so the map entry stays as it was.
		if(elementName!=null && elementMap!=null){
			WsdlElement wsdlElement=(WsdlElement)elementMap.get(elementName);
			if(wsdlElement!=null){
				wsdl_obj = (WsdlElement)DeepClone.deepClone(wsdlElement);
				// Starts at the root with no parent list and no placeholder, so the root's
				// children are processed with their own list and themselves as placeholders.
				mapObject(null,null, wsdl_obj,null);					
			}
		}
		return wsdl_obj;	
	}

	/**
	 * Walks an element tree and rewrites parent in place. A placeholder (unWantedChild) is swapped
	 * for a renamed deep copy of a simple element, or of a nested element whose type is null, any
	 * or anyattribute. parentName is passed down but not read.
	 */
	public void mapObject(ArrayList<WsdlElement> parent, String parentName, WsdlElement child, WsdlElement unWantedChild) {
		if(child!=null){
			String type=child.getType();
			if(type==null){
				// Without a type string, only a complex element recurses.
				if(child.getElementType()==Type.complex){
					ArrayList<WsdlElement> list=child.getElementList();
					for(int i=0;i<list.size();i++){
						if(parent==null)
							mapObject(list,null, list.get(i),list.get(i));
						else
							mapObject(list,child.getName(), list.get(i),list.get(i));
					}
				}
			}else if(type!=null){
				if(child.getElementType()==null){
					ArrayList<WsdlElement> list=child.getElementList();
					for(int i=0;i<list.size();i++){
						WsdlElement actualChild=list.get(i);
						if(actualChild!=null){
							String childType=actualChild.getType();
							if(childType==null || "any".equalsIgnoreCase(childType) || "anyattribute".equalsIgnoreCase(childType)){	
								if(unWantedChild!=null){						
									// The copy goes back in at the placeholder's old index,
									// keeping list order. Recursion then continues into the copy,
									// with the original child as the new placeholder.
									int index=parent.indexOf(unWantedChild);
									parent.remove(unWantedChild);
									WsdlElement clonedObject = (WsdlElement)DeepClone.deepClone(actualChild);
									clonedObject.setName(unWantedChild.getName());
									parent.add(index, clonedObject);
									mapObject(clonedObject.getElementList(),unWantedChild.getName(), clonedObject,actualChild);
								}
							}else{
								// Names match ignoring case. On a match the child's own name is
								// the path; otherwise it is parent.child, e.g. order.item.
								if(actualChild.getName().equalsIgnoreCase(child.getName()))
									mapObject(parent,actualChild.getName(), actualChild,unWantedChild);
								else
									mapObject(parent,child.getName()+"."+actualChild.getName(), actualChild,unWantedChild);
							}
						}
					}			
				}else if(child.getElementType()==Type.simple){
					if(unWantedChild!=null){
						int index=parent.indexOf(unWantedChild);
						parent.remove(unWantedChild);
						WsdlElement clonedObject = (WsdlElement)DeepClone.deepClone(child);
						// The placeholder's name becomes a prefix, e.g. placeholder address with
						// element city gives address.city.
						clonedObject.setName(unWantedChild.getName()+"."+clonedObject.getName());
						parent.add(index, clonedObject);
					}
				}
			}
		}
	}
}
