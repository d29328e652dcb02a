/*
 * Static helpers for XPDL data mappings and transition maps. readDataMapping turns DataMapping
 * elements into DataMapping objects, which the other methods then render. createMappingXMLFile
 * builds a mapping-list DOM and writes it through writeXmlDocumentToFile. getSoapPayloadString
 * nests dotted formal names into namespaced elements via getDetails and constructPayLoad, while
 * getPayloadString emits a flat Details document. The transition helpers treat a map from node id
 * to its list of successor ids as a graph, inverting it or splicing a new node into it in place.
 */
package com.talnevia.workbench.xpdl;

import com.talnevia.core.exception.BPMSWorkbenchException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XpdlUtils {

	private XpdlUtils(){
		
	}
	/**
	 * Scans only the direct children of mappingNode named DataMapping, case-insensitively, and
	 * returns one object per match in document order; when none match, the result is an empty
	 * list, not null. Example: <DataMapping Formal="amount"
	 * Direction="out"><Actual>order</Actual></DataMapping> gives formal amount, actual order and
	 * type OUT.
	 */
	public static ArrayList<DataMapping> readDataMapping(Node mappingNode){
	   Node mapNode=null;
	   Node actualNodeChild=null;
	   NodeList  mapNodeList=null;
	   ArrayList<DataMapping> dataMappingList=null;
	   DataMapping dataMapping=null;
	   NamedNodeMap attribs=null;
	   Node tempNode=null;
	   String direction=null;
	   NodeList actualNodeList=null;
	   Node actualNode=null;
	   
	   mapNodeList=mappingNode.getChildNodes();
	   dataMappingList=new ArrayList<DataMapping>();
	   if (mapNodeList != null)
	     {
	        for (int i=0; i<mapNodeList.getLength(); ++i)
	        {
	                       mapNode=mapNodeList.item(i);
	        	if ("DataMapping".equalsIgnoreCase(mapNode.getNodeName())){
		    		             dataMapping=new DataMapping();	            
		    		             attribs = mapNode.getAttributes();
		    	    	   if (attribs != null)
		    	    	     {		                     	    		   
		    	    	          tempNode = attribs.getNamedItem("Formal");
		    	    	         if (tempNode != null){
		    	    	       	  String formalValue=tempNode.getNodeValue();
		    	    	       	  dataMapping.setFormal(formalValue);  
		    	    	         }
		    	    	            
		    	    	         // Reset for each mapping so a missing Direction is not carried
		    	    	         // over from the previous one; an absent or unrecognised value
		    	    	         // falls through to IN.
		    	    	         direction=null;
		    	    	         tempNode = attribs.getNamedItem("Direction");
		    	    	            if (tempNode != null){
		    	    	     	   direction=tempNode.getNodeValue();
		    	    	            }
		    	    	     	  if ("OUT".equalsIgnoreCase(direction))dataMapping.setMappingType(XpdlConstants.MappingDirection.OUT);
		    	    	     	  else if ("INOUT".equalsIgnoreCase(direction))dataMapping.setMappingType(XpdlConstants.MappingDirection.INOUT);
		    	    	     	  else dataMapping.setMappingType(XpdlConstants.MappingDirection.IN);
		    	    	     } 
		    	    	      //Processing data mapping - start
		    	    	       actualNodeList = mapNode.getChildNodes();
		    	    	     if (actualNodeList != null)
		    	    	     {		    	    	    	
		    	    	    	 for (int j=0; j<actualNodeList.getLength(); ++j)
		    	    	         {
		    	    	    		 actualNode = actualNodeList.item(j);		    	    	    			    	    	    		
		    	    	    	     if ("Actual".equalsIgnoreCase(actualNode.getNodeName()))
		    	    	    	     {
		    	    	    	    	   // Only the first child's value is read, so Actual must
		    	    	    	    	   // begin with its text. If there are several Actual
		    	    	    	    	   // children the last one wins, and with none the actual
		    	    	    	    	   // stays unset.
		    	    	    	    	   actualNodeChild= actualNode.getFirstChild();
		    	    	    	    	  if (actualNodeChild != null)
		    	    	    	    	   {
		    	    	    	           String actualValue=actualNodeChild.getNodeValue();
		    	    	    	           dataMapping.setActual(actualValue);   
		    	    	    	    	   }
		    	    	    	         } 
		    	    	          }
		    	    	     }
		    		          //Processing data mapping - end
		    		   dataMappingList.add(dataMapping);    		   
		    	}
		      }
		  }
	 return dataMappingList;
	}
	
	 /**
	  * Returns at once for a null or empty list. A pair missing its formal or actual is skipped,
	  * yet the file is still written, with its closing location element, even when every pair is
	  * skipped.
	  */
	 public static void createMappingXMLFile(ArrayList<DataMapping> dataMappings , String sourceTag ,String destinationTag,String filePath){
	       
	        if(dataMappings==null)return;
		    if(dataMappings.size()==0)return;
			  	 javax.xml.parsers.DocumentBuilderFactory factory = null;
	     	   javax.xml.parsers.DocumentBuilder builder = null;
	     	   Document doc = null;
			  try{
	     	   factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
	     	   builder = factory.newDocumentBuilder();
			   doc = builder.newDocument();
			 }catch(javax.xml.parsers.ParserConfigurationException e){
				 e.printStackTrace();
			 }
			  	   Element mappingList = doc.createElement("mapping-list");
			         doc.appendChild(mappingList);
			   try{  	   
		               for (DataMapping data : dataMappings){
		            	         String formal=data.getFormal();
		            	         String actual=data.getActual();
		            	         if(formal != null && actual != null){
		   		             Element mapping = doc.createElement("mapping");
			                 mappingList.appendChild(mapping);
			                 Element source = doc.createElement("source");
			                 Element destination = doc.createElement("destination");
			                 Element function = doc.createElement("function");
			                 Text sourceText;
			                 Text destinationText;
			                // Direction decides which side is read and which is written. For IN
			                // the actual is the source and the formal the destination, while OUT
			                // and INOUT swap them. Example: IN, formal amount, actual order, both
			                // tags variables, gives source variables/order and destination
			                // variables/amount.
			                if(data.getMappingType()==XpdlConstants.MappingDirection.IN){
			                	sourceText = doc.createTextNode(sourceTag+"/"+actual);
			                }else{
			                	sourceText = doc.createTextNode(sourceTag+"/"+formal);
			                }
			                source.setAttribute("function","");
			                if(data.getMappingType()==XpdlConstants.MappingDirection.IN){
			                	destinationText = doc.createTextNode(destinationTag+"/"+formal);	                	
			                }else{
			                	destinationText = doc.createTextNode(destinationTag+"/"+actual);
			                }			                
			                source.appendChild(sourceText);
			                destination.appendChild(destinationText);

			                mapping.appendChild(source);
			                mapping.appendChild(destination);
			                mapping.appendChild(function);
		                    }
			       	   }
		               // A single location element with empty source and destination children
		               // follows all the mappings.
		               Element location = doc.createElement("location");
		               mappingList.appendChild(location);
		               Element srcLocation = doc.createElement("source");
		               location.appendChild(srcLocation);
		               Element destLlocation = doc.createElement("destination");
		               location.appendChild(destLlocation);
	               doc.normalize();
	       	   }catch(Exception e){
	       		   e.printStackTrace();
	       	   }
			  
			  writeXmlDocumentToFile(doc,filePath);
		   }
	
	  /**
	   * Writes the document to filePath and also echoes it to System.out. The cast requires a
	   * Crimson XmlDocument (createMappingXMLFile builds one with Crimson's factory); any other
	   * Document causes a ClassCastException, which is wrapped in BPMSWorkbenchException.
	   */
	  public static void writeXmlDocumentToFile(Document document,String filePath ) {
	      try {
	    	  // A null document writes nothing at all.
	    	  if(document!=null)
	    	  {
	    	  if(filePath != null){	    		
	    	  // The path is split on a forward slash only, and mkdir creates just the last
	    	  // directory level, so its parent must already exist for the stream to open.
	    	  int pathIndex=filePath.lastIndexOf("/");
	    	  // only create the parent directory when the path has one
	    	  if(pathIndex > 0){
	          String path = filePath.substring(0, pathIndex);
	          File file = new File(path);
	          if(!file.isDirectory()){
	            file.mkdir();
	          }}}
	          java.io.FileOutputStream fos =
	              new java.io.FileOutputStream(filePath);
	    	try {
	    	XmlDocument xmlDoc = (XmlDocument) document;
	    	xmlDoc.write(fos);
	    	xmlDoc.write(System.out);
	    	} finally {
	    	  // Closed in finally, so the stream is released even when the cast or a write fails.
	    	  fos.close();
	    	}
	      }
	    	  
	      }catch (java.io.FileNotFoundException fnfe) {
	        fnfe.printStackTrace();
	        System.out.println("XpdlUtils :::writeXmlDocumentToFile ::fnfe : "+fnfe);
	      }catch (java.io.IOException io) {
	        io.printStackTrace();
	        System.out.println("XpdlUtils :::writeXmlDocumentToFile ::io : "+io);
	      } catch(BPMSWorkbenchException bpmsWorkbenchExec){	 	    	    	    	
		   	      throw bpmsWorkbenchExec;
		   	   }catch(Exception e){	 	  
		   		   throw new BPMSWorkbenchException("WorkflowProcess :: processTransitions  ::"+e.getMessage(),e);
		   	   }             
	    }
	   
	  /**
	   * Builds a map tree from the formal names, then writes each top-level key as an element that
	   * declares the tns namespace, with nested keys as tns-prefixed children. Example: formals
	   * order.id with actual 5 and order.qty with actual 2 give <tns:order
	   * xmlns:tns="ns"><tns:id>5</tns:id><tns:qty>2</tns:qty></tns:order>. Element order follows
	   * HashMap iteration, not the order of the mappings.
	   */
	  public static String  getSoapPayloadString(String namespaceURI,String operationName,ArrayList<DataMapping> dataMappings){
		  HashMap input=new HashMap();
		  for(DataMapping mapping:dataMappings){
		    getDetails(input,mapping.getFormal(),mapping);
		  }
		  StringBuffer buffer=new StringBuffer();
		 if(input !=null){
			 Set set = input.entrySet();
			 Iterator iter = set.iterator();
			 while(iter.hasNext()) {
			     Map.Entry entry = (Map.Entry)iter.next();
			     buffer.append("<tns:"+entry.getKey() +" xmlns:tns=\""+namespaceURI+"\">");
			     Object value=entry.getValue();
			     if(value instanceof HashMap) constructPayLoad((HashMap)value,buffer,"tns:");
			     else buffer.append(value);
			     buffer.append("</tns:"+entry.getKey()+">");
			 }
		 }
		 return buffer.toString();
	   }
	  
	  /**
	   * Splits the name at its first dot, creates or reuses a child map for the prefix and
	   * recurses on the rest. A name without a dot stores the actual value as a leaf, so a
	   * repeated formal keeps the last actual. Example: a.b.c stores the actual under
	   * map[a][b][c].
	   */
	  private static void getDetails(HashMap map,String name,DataMapping dataMapping){
		   if(name.indexOf(".") != -1){
			    String operName=name.substring(0,name.indexOf("."));			        
			    name=name.substring(name.indexOf(".")+1);
			     if(!map.containsKey(operName)){
			       HashMap childMap=new HashMap();
			       map.put(operName,childMap);
			         getDetails(childMap,name,dataMapping);
			         }else{
			        HashMap childmap=(HashMap)map.get(operName);
			        getDetails(childmap,name,dataMapping);
			      }
		   }else{			   
			   map.put(name,dataMapping.getActual());
		   }	    
		  }
	  
	  /**
	   * Writes each entry as <tns+key>value</tns+key> and descends into nested maps; only the
	   * outer level, written by getSoapPayloadString, carries the namespace declaration.
	   */
	  private static void constructPayLoad(HashMap map,StringBuffer buffer,String tns){
		 if(map==null)return; 
		 Set set = map.entrySet();
		 Iterator iter = set.iterator();	     
		 while(iter.hasNext()) {
		  Map.Entry entry = (Map.Entry)iter.next();
		  String key=(String)entry.getKey();
		  buffer.append("<"+tns+key +">");
		  Object obj=entry.getValue();
		  if(obj instanceof HashMap) constructPayLoad((HashMap)obj,buffer,tns);
		  else buffer.append(obj);
	      buffer.append("</"+tns+key +">");
	   }
	 }
	 
	  /**
	   * Wraps each mapping in an element named by its formal and holding its actual, all inside a
	   * Details root after an XML declaration. A pair missing either value is skipped, and a null
	   * list yields an empty Details element. Example: formal qty with actual 3 gives
	   * <qty>3</qty>.
	   */
	  public static String getPayloadString(ArrayList<DataMapping> dataMappings){
	            StringBuffer payloadString=new StringBuffer();
	            payloadString=payloadString.append("<?xml version=\"1.0\" ?> <Details>"); 
	            if(dataMappings != null){
	            for (DataMapping data : dataMappings){
	            	String formal=data.getFormal();
	            	   String actual=data.getActual();
	            	   if(formal != null && actual !=null){
	  	           payloadString.append("<"+formal+">");
	  	          payloadString.append(actual);
	  	         payloadString.append("</"+formal+">");
	         }
	            }           
	         }
	         payloadString.append("</Details>");       	  
	         return payloadString.toString();
	     }
	  
   /**
    * Inverts a successor map into a predecessor map, building new lists and leaving the input
    * unchanged; null value lists are skipped. Example: {A:[B,C], D:[B]} gives {B:[A,D], C:[A]},
    * where the order inside B's list follows the input map's key iteration.
    */
   public static HashMap<String, ArrayList<String>> getReverseTransMap(HashMap<String, ArrayList<String>> orgTransMap){
	   HashMap<String, ArrayList<String>> revTransMap=new HashMap<String, ArrayList<String>>();
	   Iterator<String> keyIt=orgTransMap.keySet().iterator();
	   ArrayList<String> valList, prevList, newList;
	   while(keyIt.hasNext()){
		   String key=keyIt.next();
		   valList=orgTransMap.get(key);
		   if(valList != null){
			   for(String aValList : valList){
				   if(revTransMap.containsKey(aValList)){
					   prevList=revTransMap.get(aValList);
					   prevList.add(key);
				   }else{
					   newList=new ArrayList<String>();
					   newList.add(key);
					   revTransMap.put(aValList, newList);
				   }
			   }
		   }
	   }  
	   return revTransMap;
   }
   
   /**
    * Routes every edge into orgNodeId through insertNodeId instead, and makes insertNodeId point
    * only at orgNodeId. Example: {A:[X,B]} with N inserted before B becomes {A:[X,N], N:[B]}.
    */
   public static void insertNodeBefore(String orgNodeId, String insertNodeId, HashMap<String, ArrayList<String>> transMap){
	   // Predecessors are computed before the map changes; otherwise the new edge from
	   // insertNodeId to orgNodeId would itself be redirected to insertNodeId.
	   HashMap <String, ArrayList<String>> revTransMap=getReverseTransMap(transMap);
	   ArrayList<String> list=new ArrayList<String>();
	   list.add(orgNodeId);
	   transMap.put(insertNodeId, list);   
	   if(revTransMap.containsKey(orgNodeId)){
		   ArrayList<String> targetList=revTransMap.get(orgNodeId);
		   ArrayList<String> valueList;
		   for(String aTargetList : targetList){
			   valueList=transMap.get(aTargetList);
			   if(valueList != null){
				   // remove drops only the first occurrence and the new id goes to the end of the
				   // list, so the predecessor's successor order can change.
				   valueList.remove(orgNodeId);
				   valueList.add(insertNodeId);
				   transMap.put(aTargetList,valueList);
			   }
		   }
	   }
   }
   /**
    * Gives orgNodeId the single successor insertNodeId and hands orgNodeId's former successors to
    * insertNodeId. Example: {A:[B,C]} with N inserted after A becomes {A:[N], N:[B,C]}; if A had
    * no entry, N is mapped to null.
    */
   public static void insertNodeAfter(String orgNodeId, String insertNodeId, HashMap<String, ArrayList<String>> transMap){
		   ArrayList<String> nextIds=transMap.get(orgNodeId);
		   transMap.remove(orgNodeId);
		   ArrayList<String> list=new ArrayList<String>();
		   list.add(insertNodeId);
		   transMap.put(orgNodeId, list);
		   transMap.put(insertNodeId, nextIds);
   }
   
}
