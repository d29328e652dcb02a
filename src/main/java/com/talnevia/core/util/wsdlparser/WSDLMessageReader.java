/*
 * Turns WSDL message parts into the input or output lists of a MessageObject. A part that names a
 * schema element is looked up in elementMap under "namespace:localName", deep-cloned and flattened
 * by mapObject before being added. A part that names a built-in XML Schema type becomes a
 * PartDetails with its name and type. mapObject walks the cloned tree recursively, replacing
 * placeholder entries in their parent lists with renamed copies so that nested names read as
 * dotted paths.
 */
package com.talnevia.core.util.wsdlparser;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;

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

	//parse input message
	public void parseInputMessage(Message message,HashMap elementMap,MessageObject msgObj) throws WSDLException{
				
		// A part can carry both an element and a type; each is checked on its own, so one part may
		// add two entries.
		Map inputParts =message.getParts();
		Set partSet =inputParts.entrySet();
		Iterator iter =partSet.iterator();
		
		while(iter.hasNext()){
			Map.Entry entry =(Map.Entry)iter.next();
			Part part =(Part)entry.getValue();
			//check for element
			QName elementName =part.getElementName();
			if(elementName!=null){
				String emtName =elementName.getNamespaceURI()+":"+elementName.getLocalPart();
				WsdlElement element =constructWsdlElement(emtName,elementMap);
				if (element==null){
					// An element reference that is absent from elementMap stops parsing of the
					// remaining parts.
					throw new  WSDLException("OTHER_ERROR","No WSDL Element found with name ::"+emtName);
				}
				msgObj.addInputElement(element);	
			}
			
            //check for type 
			QName type =part.getTypeName();
			if(type!=null){
				String nameSpaceURI =type.getNamespaceURI();
				// Only types from the XML Schema namespace, compared case-insensitively, are
				// recorded; other named types are skipped without error.
				if("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(nameSpaceURI)){
					PartDetails partDetails =new PartDetails();
					partDetails.setPartName(part.getName());
					partDetails.setPartType(type.getLocalPart());
				    msgObj.addInputPart(partDetails);
				}
			}
		}
	}
	
	//parse the output message 
	public void parseOutputMessage(Message message,HashMap elementMap,MessageObject msgObj) throws WSDLException{
		// Same steps as parseInputMessage, adding to the output list instead.
		Map outputParts =message.getParts();
		Set partSet =outputParts.entrySet();
		Iterator iter =partSet.iterator();
		while(iter.hasNext()){
			Map.Entry entry =(Map.Entry)iter.next();
			Part part =(Part)entry.getValue();
			QName elementName =part.getElementName();
			if(elementName!=null){
				String emtName =elementName.getNamespaceURI()+":"+elementName.getLocalPart();
				WsdlElement element =constructWsdlElement(emtName,elementMap);
				if (element==null){
					throw new WSDLException("OTHER_ERROR","No WSDL Element found with name :: "+emtName);	
				}
				msgObj.addOutputElement(element);
			}	
			QName type =part.getTypeName();
			if(type!=null){
				String nameSpaceURI =type.getNamespaceURI();
				if("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(nameSpaceURI)){
					PartDetails partDetails =new PartDetails();
					partDetails.setPartName(part.getName());
					partDetails.setPartType(type.getLocalPart());
				    msgObj.addOutputPart(partDetails);
				}
			}
			
		}
	}
	
	//construct the wsdl element object
	
	public WsdlElement constructWsdlElement(String elementName,HashMap elementMap){
		WsdlElement wsdl_obj= null;
		// A null name or map, or a name absent from the map, yields null.
		if(elementName!=null && elementMap!=null){
			
			WsdlElement wsdlElement =(WsdlElement)elementMap.get(elementName);
			if(wsdlElement!=null){
				wsdl_obj =(WsdlElement)DeepClone.deepClone(wsdlElement);	
	            mapObject(null,null,wsdl_obj,null);
			}
		}
		
		return wsdl_obj;
	}
	
	/**
	 * parent is the list that holds unWantedChild, the placeholder that a resolved copy replaces
	 * at the same position; both are null on the first call.
	 */
	public void mapObject(ArrayList<WsdlElement> parent,String parentName,WsdlElement child,WsdlElement unWantedChild){
		
		if(child!=null){
			String type =child.getType(); 
			
			if(type==null){
				
				/* if no type it may complex/simple*/
				if (child.getElementType() == Type.complex){
					// Each child of a complex element acts as its own placeholder, with this
					// element list as the parent it may be replaced in.
					ArrayList<WsdlElement> list =child.getElementList();
					for(int i=0; i<list.size();i++){
						if (parent==null){
							mapObject(list,null, list.get(i),list.get(i));
						}else {
							mapObject(list, child.getName(), list.get(i),list.get(i));
						}
						
						
					}
					
				}
			}else if(child.getElementType() == null){
				
				ArrayList<WsdlElement> list =child.getElementList();
				for(int i=0; i<list.size();i++){
					WsdlElement actualChild =list.get(i);
					if (actualChild !=null ){
						String childType =actualChild.getType(); 
						// Children with a real type are followed with the same parent and
						// placeholder; untyped, any and anyattribute children go to the else
						// branch.
						if (childType !=null && (! "any".equalsIgnoreCase(childType) &&  !"anyattribute".equalsIgnoreCase(childType))){
							// A child named like its holder keeps its own name; otherwise the path
							// becomes holder.child, for example order.item.
							if(actualChild.getName().equalsIgnoreCase(child.getName())){
								
								mapObject(parent,actualChild.getName(),actualChild,unWantedChild);
							}else{
								mapObject(parent,child.getName()+"."+actualChild.getName(),actualChild,unWantedChild);
							}
							
							
						}else {
							// replace the placeholder element in the parent list with a renamed copy
							if (unWantedChild != null){
								// Removing and then inserting at the same index keeps the list's
								// size and order, so the index loop in the complex branch carries
								// on over the right entries.
								int index = parent.indexOf(unWantedChild);
								 parent.remove(unWantedChild);
								 WsdlElement clonedObject =(WsdlElement)DeepClone.deepClone(actualChild);
								 clonedObject.setName(unWantedChild.getName());
								 parent.add(index, clonedObject); 
								 mapObject(clonedObject.getElementList(), unWantedChild.getName(), clonedObject,actualChild);
							}
							
							
						}
						
					}
				}
				
				
			}else if(child.getElementType() == Type.simple){
				// With no placeholder, as at top level, a simple element is left unchanged;
				// otherwise a copy replaces the placeholder, so placeholder address and child city
				// yield address.city.
				if ((unWantedChild != null)){
					int index = parent.indexOf(unWantedChild);
					parent.remove(unWantedChild);
					WsdlElement clonedObject =(WsdlElement)DeepClone.deepClone(child);
					 clonedObject.setName(unWantedChild.getName()+"."+clonedObject.getName());
					 parent.add(index, clonedObject);
				}	
				
				
			}
			
		 
		}
		
	}
}
