/*
 * Holds the settings of a DL interface action and copies them into two separate XML files as well
 * as into the workflow document. storeXML(Document) first rewrites dlProperties.xml and
 * queueProperties.xml from the fields, then returns an element that carries notes and description.
 * loadXML(Node) first reads both files back into the fields, then takes notes and description from
 * the node. The arrays channelsName, port, multiPart and parentWorkflow are parallel: index i in
 * each describes the same channel. Each file step catches and prints its own errors, so a failure
 * in one still lets the other run.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionDLInterface extends ActionInf{
	/**
	 * Drives both write loops. For every i below channelsName.length, storeXML reads port[i],
	 * multiPart[i] and parentWorkflow[i] and casts each entry to String, so those arrays must be
	 * at least this long.
	 */
	private Object[] channelsName;	
	private Object[] parentWorkflow;
	private Object[] port;
	private Object[] multiPart;
	/**
	 * topicName, jndiName, hostIP and portNo are saved only to queueProperties.xml, never to the
	 * workflow element.
	 */
	private String topicName;
	private String jndiName;
	private String hostIP;
	private String portNo;
	private String notes; 
	private String description;

	public ActionDLInterface(){
		toStr="DL Interface";
	}
	public String getClassName() {
		return "ActionDLInterface";
	}

	public Object[] getChannelsName() {
		return channelsName;
	}

	public String getHostIP() {
		return hostIP;
	}

	public String getJndiName() {
		return jndiName;
	}

	public Object[] getMultiPart() {
		return multiPart;
	}

	public Object[] getParentWorkflow() {
		return parentWorkflow;
	}

	public Object[] getPort() {
		return port;
	}

	public String getPortNo() {
		return portNo;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setChannelsName(Object[] objects) {
		channelsName = objects;
	}

	public void setHostIP(String string) {
		hostIP = string;
	}

	public void setJndiName(String string) {
		jndiName = string;
	}

	public void setMultiPart(Object[] objects) {
		multiPart = objects;
	}

	public void setParentWorkflow(Object[] objects) {
		parentWorkflow = objects;
	}

	public void setPort(Object[] objects) {
		port = objects;
	}

	public void setPortNo(String string) {
		portNo = string;
	}

	public void setTopicName(String string) {
		topicName = string;
	}
	public String getDescription() {
		return description;
	}

	public String getNotes() {
		return notes;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setNotes(String string) {
		notes = string;
	}

	/**
	 * Writes the channel settings to dlProperties.xml and the queuing settings
	 * to queueProperties.xml in the deployed workflow directory.
	 */
	protected void storeXML() {
		// Shared by both write blocks; the second block assigns a new stream after the first
		// block's finally has closed this one.
		FileOutputStream fstream =  null;
		String path=null;
		try{
			path=ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			// The directory value is joined without a separator, so it must end with one; "/wf/"
			// gives "/wf/dlProperties.xml". Opening the stream truncates the file, so it is opened
			// only after the document has been built.
			DocumentBuilderFactory factory=new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document document=builder.newDocument();
			
			Element  comm = document.createElement("Comm");
			document.appendChild(comm);
			// With channels {"A","B"} and ports {"p1","p2"}, this gives Comm holding two DL
			// elements, such as DL(NAME A, PORT p1, MULTIPART multiPart[0]). A null or too short
			// array throws before the stream is opened, so the old dlProperties.xml stays
			// unchanged.
			for(int i=0;i<channelsName.length;i++){
				Element dl = document.createElement("DL");
				comm.appendChild(dl);
				Element name = document.createElement("NAME");
				Text nameText = document.createTextNode((String)channelsName[i]);
				name.appendChild(nameText);
				dl.appendChild(name);
				
				Element ports = document.createElement("PORT");
				Text portText = document.createTextNode((String)port[i]);
				ports.appendChild(portText);
				dl.appendChild(ports);
				//multipart
				Element multiParts = document.createElement("MULTIPART");
				Text multiPartText = document.createTextNode((String)multiPart[i]);
				multiParts.appendChild(multiPartText);
				dl.appendChild(multiParts);
			}
			fstream=new FileOutputStream(new File(path+"dlProperties.xml"));
			
			if(document!=null){
				try{
					// write exists only on Crimson's XmlDocument; the factory above is Crimson's.
					XmlDocument  xmlDoc = (XmlDocument)document;
					xmlDoc.write(fstream);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		catch(Exception x){
			x.printStackTrace();
		}
		finally{
			try{
				if(fstream!=null)
					fstream.close();
			}
			catch(Exception x){
			}
		}
		// Runs even if the first file failed. It builds a Queuing root with one DL per channel
		// (NAME and ParentWorkflow), then one TopicName, one JNDI, and an AppServer holding HostIP
		// and PortNumber.
		try{
			DocumentBuilderFactory factory=new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document document=builder.newDocument();
			
			Element  comm = document.createElement("Queuing");
			document.appendChild(comm);
			Element multiParts=null;
			Text multiPartText=null;
			for(int i=0;i<channelsName.length;i++){
				Element dl = document.createElement("DL");
				comm.appendChild(dl);
			    Element name = document.createElement("NAME");
				Text nameText = document.createTextNode((String)channelsName[i]);
				name.appendChild(nameText);
				dl.appendChild(name);
				
				Element ports = document.createElement("ParentWorkflow");
				Text portText = document.createTextNode((String)parentWorkflow[i]);
				ports.appendChild(portText);
				dl.appendChild(ports);
			}
				Element topic = document.createElement("TopicName");
				Text topicText = document.createTextNode(topicName);
				topic.appendChild(topicText);
				comm.appendChild(topic);
				Element jndi = document.createElement("JNDI");
				Text  jndiText = document.createTextNode(jndiName);
				jndi.appendChild(jndiText);
				comm.appendChild(jndi);
				Element server  = document.createElement("AppServer");
				comm.appendChild(server);
				Element host = document.createElement("HostIP");
				Text hostText = document.createTextNode(hostIP);
				host.appendChild(hostText);
				server.appendChild(host);
				Element portno = document.createElement("PortNumber");
				Text portnoText = document.createTextNode(portNo);
				portno.appendChild(portnoText);
				server.appendChild(portno);
			// As with the first file, the stream opens only after the whole document is built, so
			// a failure while building keeps the previous queueProperties.xml.
			fstream=new FileOutputStream(new File(path+"queueProperties.xml"));
				
			if(document!=null){
				try{
					XmlDocument  xmlDoc = (XmlDocument)document;
					xmlDoc.write(fstream);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		catch(Exception x){
			x.printStackTrace();
		}
		finally{
			try{
				if(fstream!=null)
					fstream.close();
			}
			catch(Exception x){
				
			}
		}
		
	}

	/**
	 * Reads the channel settings from dlProperties.xml and the queuing settings
	 * from queueProperties.xml in the deployed workflow directory.
	 */
	protected void loadXML() {
		String path=null;
		File fstream;
		try{

			path=ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			fstream=new File(path+"dlProperties.xml");
			// Reading uses the default JAXP factory, because parsing needs no Crimson-specific
			// type; only writing does.
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document doc=builder.parse(fstream);
			Element rootElement=doc.getDocumentElement();
			// Only direct children of the root are checked, and the root's own name is not tested.
			NodeList list=rootElement.getChildNodes();
			Node node1 = null;
			Node node2 = null;
			Vector<String> name = new Vector<String>();
			Vector<String> portVector = new Vector<String>();
			Vector<String> multiPartVector = new Vector<String>();
			// Whitespace between elements shows up as text nodes named "#text", which match no
			// branch, so indentation in the file is ignored.
			for(int i=0;i<list.getLength();i++){
				 node1 = list.item(i);
				String nodeName1 = node1.getNodeName();
				if("DL".equalsIgnoreCase(nodeName1)){
					NodeList list1 = node1.getChildNodes();
					for(int j=0;j<list1.getLength();j++){
						node2 = list1.item(j);
						String node2Name = node2.getNodeName();
						
						if("NAME".equalsIgnoreCase(node2Name)){
							// An empty element has no first child and is read as an empty string.
							name.add(textOf(node2));
						}
						else if("PORT".equalsIgnoreCase(node2Name)){
							portVector.add(textOf(node2));
						}
						else if("MULTIPART".equalsIgnoreCase(node2Name)){
							multiPartVector.add(textOf(node2));
						}
					}
				}
			}
			// The arrays are replaced only when the whole file parses; a parse failure keeps their
			// earlier values. Each vector grows only when its element appears, so the three arrays
			// line up only if every DL has NAME, PORT and MULTIPART.
			channelsName = name.toArray();
			port = portVector.toArray();
			multiPart = multiPartVector.toArray();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{

			fstream=new File(path+"queueProperties.xml");
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document doc=builder.parse(fstream);
			Element rootElement=doc.getDocumentElement();
			NodeList list=rootElement.getChildNodes();
			Node node1=null;
			Node node2=null;
			Vector<String> name = null;
			Vector<String> parentWFVector = new Vector<String>();
			
			for(int i=0;i<list.getLength();i++){
					node1 = list.item(i);
					String nodeName1 = node1.getNodeName();
					name = new Vector<String>(); 
					if("DL".equalsIgnoreCase(nodeName1)){
						NodeList list1 = node1.getChildNodes();
						for(int j=0;j<list1.getLength();j++){
							node2 = list1.item(j);
							String node2Name = node2.getNodeName();
							
							if("NAME".equalsIgnoreCase(node2Name)){
								name.add(textOf(node2));
							}
							else if("parentworkflow".equalsIgnoreCase(node2Name)){
								parentWFVector.add(textOf(node2));
							}
							
						}
					}
					else if("TopicName".equalsIgnoreCase(nodeName1)){
						
						// This element must contain text: unlike textOf, there is no null check,
						// so an empty TopicName throws. The catch below then leaves parentWorkflow
						// and every field after it unchanged.
						topicName = ((CharacterData)node1.getFirstChild()).getData().trim();
					}
					else if("JNDI".equalsIgnoreCase(nodeName1)){

						jndiName = ((CharacterData)node1.getFirstChild()).getData().trim();
					}
					else if("AppServer".equalsIgnoreCase(nodeName1)){
						
						// HostIP and PortNumber are found by name, so they may appear in either
						// order inside AppServer.
						NodeList list2 = node1.getChildNodes();
						for(int k=0;k<list2.getLength();k++){
							Node node3 = list2.item(k);
							String node3Name = node3.getNodeName();
							
							if("HostIP".equalsIgnoreCase(node3Name)){
								hostIP = ((CharacterData)node3.getFirstChild()).getData().trim();
							}
							else if("PortNumber".equalsIgnoreCase(node3Name)){
								portNo = ((CharacterData)node3.getFirstChild()).getData().trim();
							}
						}
					}
					
			}
			// Assigned only after every root child has been handled, so any exception in the loop
			// keeps the old array.
			parentWorkflow= parentWFVector.toArray();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the trimmed data of the first child, or "" when there is none; a NAME element
	 * holding "  ch1 " gives "ch1". The first child must be text or CDATA, or the cast throws.
	 */
	private static String textOf(Node node) {
		Node child = node.getFirstChild();
		return child == null ? "" : ((CharacterData) child).getData().trim();
	}

	/**
	 * The file writes run first and handle their own errors, so the element is built and returned
	 * even if neither file could be written. Only an exception while building the element makes
	 * this return null.
	 */
	public Element storeXML(Document doc) {
		
		try{
			storeXML();
			Element callProgram = doc.createElement("ActionDLInterface");
			// Called before notes and description are appended, so anything it adds comes before
			// them in the element.
			storeXML(doc, callProgram);	
           
			Element notesElement=doc.createElement("notes");
			Text notesText=doc.createTextNode(notes);
			notesElement.appendChild(notesText);
			callProgram.appendChild(notesElement);
			
			Element descriptionElement=doc.createElement("description");
			Text descriptionText=doc.createTextNode(description);
			descriptionElement.appendChild(descriptionText);
			callProgram.appendChild(descriptionElement);
			
			return callProgram;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The channel and queuing fields come from the files in the deployed directory, not from this
	 * node; the node supplies only what loadXML(nodeList) reads plus notes and description.
	 */
	public void loadXML(Node node) {
	 
		loadXML();
		
		NodeList nodeList= node.getChildNodes(); 
		loadXML(nodeList);
		for(int i=0;i<nodeList.getLength();i++) {
			  Node nodes=nodeList.item(i);
			  String nodeName = nodes.getNodeName();
			  
			  if("notes".equalsIgnoreCase(nodeName)) {
				  // An absent or empty notes or description element keeps the current value
				  // instead of clearing it.
				  if (nodes.getFirstChild() != null) {
					  String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					   setNotes(temp);
				   }
				  
			  }else if("description".equalsIgnoreCase(nodeName)) {
				  if (nodes.getFirstChild()!=null){
					  String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
				       setDescription(temp);
				 }
				  
			  }
			}
	}
}
