/*
 * Reads and edits a domain configuration XML file that holds JMS connection factories, JMS servers
 * and the queues and topics under them, and writes each change straight back to the same file. The
 * constructor parses the file into document and rootDomainElement and fills the queue and topic
 * row lists and the name-to-server maps. isExists rereads the file before every check, so the
 * create methods see changes made on disk. Removals are only recorded by removeQueue and
 * removeTopic; updateJmsServices applies them and adds new rows, working on the document as last
 * read.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WeblogicJMSServices {

	
	public final static String JMS_CONNECTION_FACTORY = "JMSConnectionFactory";
	public final static String JMS_SERVER = "JMSServer";
	public final static String JMS_QUEUE = "JMSQueue";
	public final static String JMS_TOPIC = "JMSTopic";
	
	private String configXmlName = null;
	private Document document = null;
	private Element rootDomainElement = null;
	private Vector queueVector = null;
	private Vector topicVector = null;
	/**
	 * Column headers for the queue and topic tables; initDocument sets this to the single entry
	 * "Name".
	 */
	private Vector columnNameVector;
	/**
	 * Maps a queue name to the Name of the JMS server that holds it; assignToVectors fills it, and
	 * updateJmsServices uses it to find where to remove a queue and to skip queues already
	 * present.
	 */
	private HashMap queueMap = null;
	private HashMap topicMap = null;
	/**
	 * Names waiting for removal; the file does not change until updateJmsServices runs and clears
	 * this list.
	 */
	private Vector removeQueueVector = null;
	private Vector removeTopicVector = null;
	/**
	 * Read once when the object is built; updateJmsServices adds new queues and topics only under
	 * the server whose Name equals this value exactly.
	 */
	private String BPMS_JMSServer_Name=ResourcePropertyManager.get("BPMS_JMS_SERVER");
	private BPMSLogger bpmsLogger=BPMSLogger.getLogger(getClass().getName());
	
	public WeblogicJMSServices(String xmlFileURI){
		queueVector = new Vector();
		topicVector = new Vector();
		columnNameVector = new Vector();
		queueMap = new HashMap();
		topicMap = new HashMap();
		removeQueueVector = new Vector();
		removeTopicVector = new Vector();
		setConfigXmlName(xmlFileURI);
		// initDocument must run after the maps exist, because assignToVectors writes into them.
		initDocument();
	}
	
	public void createConnFactory(String facName, String targetName){
		
		// These four standard factory names are reported as existing without the file being
		// checked.
		if(facName.equalsIgnoreCase("TopicConnectionFactory") 
				|| facName.equalsIgnoreCase("javax.jms.TopicConnectionFactory") 
				|| facName.equalsIgnoreCase("QueueConnectionFactory")
				|| facName.equalsIgnoreCase("javax.jms.QueueConnectionFactory")){
			
			bpmsLogger.logInfo("Connection Factory '"+facName+"' already exists !");
		}
		else{
			
			// isExists rereads the file, so the new element is created in the fresh document and
			// saved at once.
			if (!isExists(WeblogicJMSServices.JMS_CONNECTION_FACTORY,facName)) {
				bpmsLogger.logInfo("Connection Factory does not exists. So creating new one...! ");
				Element newElement = document.createElement(WeblogicJMSServices.JMS_CONNECTION_FACTORY);
				newElement.setAttribute("JNDIName", facName);
				newElement.setAttribute("Name", facName);
				newElement.setAttribute("Targets", targetName);
				rootDomainElement.appendChild(newElement);
				saveDocument();
				bpmsLogger.logInfo("Successfully created !");
			}
			else{
				bpmsLogger.logInfo("Connection Factory '"+facName+"' already exists !");
			}
		}
		
	}

	public void createJMSServer(String serverName, String targetName){
		
		if (!isExists(WeblogicJMSServices.JMS_SERVER,serverName)) {
			bpmsLogger.logInfo("JMS Server does not exists. So creating new one...! ");
			Element newElement = document.createElement(WeblogicJMSServices.JMS_SERVER);
			newElement.setAttribute("Name", serverName);
			newElement.setAttribute("Targets", targetName);
			rootDomainElement.appendChild(newElement);
			saveDocument();
			bpmsLogger.logInfo("Successfully created !");
		}
		else{
			bpmsLogger.logInfo("JMS Server '"+serverName+"' already exists !");
		}
		
	}
	
	public void createJmsQueue(String queueName, String jmsServerName){
		
		if(!isExists(JMS_QUEUE, queueName)){
			// isExists rereads the document, so the server nodes are taken after it.
			NodeList jmsServerNodes = rootDomainElement.getElementsByTagName(JMS_SERVER);
			
			for(int i=0; i < jmsServerNodes.getLength(); i++){
				Element serverElement = (Element)jmsServerNodes.item(i);
				String serverName = serverElement.getAttribute("Name");
				// The match is exact and case-sensitive, unlike the case-insensitive isExists
				// check. Each server with this Name gets its own queue and the file is saved once
				// per match; if no server matches, nothing is added or logged.
				if(serverName.equals(jmsServerName)){
					Element newQueueElement = document.createElement(WeblogicJMSServices.JMS_QUEUE);
					newQueueElement.setAttribute("Name", queueName);
					newQueueElement.setAttribute("JNDIName", queueName);
					// CreationTime is the current time in milliseconds since the epoch, as a
					// decimal string.
					newQueueElement.setAttribute("CreationTime", Calendar.getInstance().getTimeInMillis()+"");
					serverElement.appendChild(newQueueElement);
					saveDocument();
				}
			}
		}
		else{
			bpmsLogger.logInfo("Queue name '"+queueName+"' already exists !");
		}
		
	}

	public void createJmsTopic(String topicName, String jmsServerName){
		
		if(!isExists(JMS_TOPIC, topicName)){
			// isExists rereads the document, so the server nodes are taken after it.
			NodeList jmsServerNodes = rootDomainElement.getElementsByTagName(JMS_SERVER);
			
			for(int i=0; i < jmsServerNodes.getLength(); i++){
				Element serverElement = (Element)jmsServerNodes.item(i);
				String serverName = serverElement.getAttribute("Name");
				// Same matching rules as createJmsQueue.
				if(serverName.equals(jmsServerName)){
					Element newQueueElement = document.createElement(WeblogicJMSServices.JMS_TOPIC);
					newQueueElement.setAttribute("Name", topicName);
					newQueueElement.setAttribute("JNDIName", topicName);
					newQueueElement.setAttribute("CreationTime", Calendar.getInstance().getTimeInMillis()+"");
					serverElement.appendChild(newQueueElement);
					saveDocument();
				}
			}
		}
		else{
			bpmsLogger.logInfo("Topic name '"+topicName+"' already exists !");
		}
		
	}

	public void saveDocument() {
		
		DOMSource xmlSource = new DOMSource(document);
		
		FileOutputStream opStream = null;
		
		try {
			// A Transformer with no stylesheet copies the DOM unchanged, and the FileOutputStream
			// replaces the file's previous contents.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			opStream = new FileOutputStream(configXmlName);
			StreamResult stResult = new StreamResult(opStream);
			transformer.transform(xmlSource, stResult);	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} finally{
			if(opStream!=null){
				try {
					opStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		
	}

	public boolean isExists(String serviceName, String serviceNodeName){
		
		boolean existsFlag = false;
		// Rereading replaces document and rootDomainElement, so elements obtained before this call
		// belong to the old document.
		refreshDocument();
		NodeList nodes = rootDomainElement.getElementsByTagName(serviceName);
		for ( int i=0;i<nodes.getLength(); i++ ) {
			Element factoryElement = (Element)nodes.item(i);
			// Names are compared ignoring case; getElementsByTagName searches all descendants, so
			// queues and topics under any server are found.
			if(factoryElement.getAttribute("Name").equalsIgnoreCase(serviceNodeName)){
				existsFlag = true;
			}
		}
		return existsFlag;
		
	}
	
	public void updateJmsServices(Vector queueVec, Vector topicVec){
		Vector inner = null;
		String qName = null;
		String topicName = null;
		Element BPMS_JMSServer=null;
		// Works on the document from the last read and does not reread the file first.
		NodeList jmsservers=document.getElementsByTagName(JMS_SERVER);
		//get the element having name=BPMS_JMSServer_Name && assign it to BPMS_JMSServer
		
		for(int i=0;i<jmsservers.getLength();i++)
		{
			Element serverElement=(Element)jmsservers.item(i);
			// The first server whose Name equals the property is used; if none matches,
			// BPMS_JMSServer stays null and the new rows below are not added.
			if( serverElement.getAttribute("Name").equals(BPMS_JMSServer_Name)){
				BPMS_JMSServer=serverElement;
				break;
			}
		}

		for(int j = 0; j < removeQueueVector.size(); j++){
			qName = (String)removeQueueVector.elementAt(j);
			// queueMap gives the server holding the queue, and a name not in the map is skipped.
			// Removing the name from the map lets it be added again below; e.g. map {A=S1},
			// removals [A] and rows [[A],[B]] remove A from S1 and then add A and B under the BPMS
			// server.
			if(queueMap.containsKey(qName)){
				String jmsServerName = (String)queueMap.get(qName);
				removeChild(JMS_SERVER,jmsServerName,JMS_QUEUE,qName);
				queueMap.remove(qName);
			}
		}
		removeQueueVector.clear();
		for(int j = 0; j < removeTopicVector.size(); j++){
			topicName = (String)removeTopicVector.elementAt(j);
			if(topicMap.containsKey(topicName)){
				String jmsServerName = (String)topicMap.get(topicName);
				removeChild(JMS_SERVER,jmsServerName,JMS_TOPIC,topicName);
				topicMap.remove(topicName);
			}
		}
		removeTopicVector.clear();
		
		for(int i = 0; i < queueVec.size(); i++){
			// Each row is a Vector whose element 0 is the name, the shape assignToVectors builds;
			// a name already in the map counts as present and is skipped.
			inner = (Vector)queueVec.elementAt(i);
			qName = (String)inner.elementAt(0);
			if(!queueMap.containsKey(qName)){
				Element newElement = document.createElement("JMSQueue");
				newElement.setAttribute("Name", qName);
				newElement.setAttribute("JNDIName", qName);
				newElement.setAttribute("CreationTime", Calendar.getInstance().getTimeInMillis()+"");
				if(BPMS_JMSServer != null){
					BPMS_JMSServer.appendChild(newElement);
				}
			}
		}
		
		for(int i = 0; i < topicVec.size(); i++){
			inner = (Vector)topicVec.elementAt(i);
			topicName = (String)inner.elementAt(0);
			if(!topicMap.containsKey(topicName)){
				Element newElement = document.createElement("JMSTopic");
				newElement.setAttribute("Name", topicName);
				newElement.setAttribute("JNDIName", topicName);
				newElement.setAttribute("CreationTime", Calendar.getInstance().getTimeInMillis()+"");
				if(BPMS_JMSServer != null){
					BPMS_JMSServer.appendChild(newElement);
				}
			}
		}
		// Additions are saved once here, while each removal was already saved inside removeChild.
		saveDocument();
		
	}

	public void removeChild(String parentNodeName,String parentName,String childNodeName,String childName){
		NodeList nodes = document.getElementsByTagName(parentNodeName);
		for(int i=0; i<nodes.getLength(); i++){
			Element parentElement = (Element)nodes.item(i);
			// Parent names are matched exactly and child names ignoring case; only the first
			// matching child under each matching parent is removed, and the file is saved right
			// after.
			if(parentElement.getAttribute("Name").equals(parentName)){
				NodeList childs = parentElement.getElementsByTagName(childNodeName);
				for(int j=0; j<childs.getLength(); j++){
					Element childElement = (Element)childs.item(j);
					if(childElement.getAttribute("Name").equalsIgnoreCase(childName)){
						parentElement.removeChild(childElement);
						saveDocument();
						// The break stops at the first match; the live NodeList would also shift
						// after the removal.
						break;
					}
				}
			}
		}
	}
	
	
	public void refreshDocument(){
		initDocument();
	}
	
	/**
	 * Parse failures, including an unsupported parser feature, are only printed and leave the
	 * previous document in place. The file must hold a Domain element, because the first one found
	 * is the root for all later lookups.
	 */
	public void initDocument(){
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(getConfigXmlName());
			NodeList nodes = document.getElementsByTagName("Domain");
			rootDomainElement = (Element)nodes.item(0);
			// The row lists are rebuilt on each read, but queueMap and topicMap are not cleared
			// here, so names read earlier stay in them.
			queueVector = new Vector();
			topicVector = new Vector();
			columnNameVector = new Vector();
			NodeList jmsserverNodes = rootDomainElement.getElementsByTagName(JMS_SERVER);
			for(int j =0; j < jmsserverNodes.getLength(); j++){
				Element serverElement = (Element)jmsserverNodes.item(j);
				String serverName = serverElement.getAttribute("Name");
				if(serverElement.hasChildNodes()){
					assignToVectors(serverElement, serverName);
				}
			}
			columnNameVector.addElement("Name");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each queue and topic name becomes a one-element Vector row, and the map records elementName
	 * as its server; when two servers hold the same name, both rows are added and the server read
	 * later wins in the map.
	 */
	public void assignToVectors(Element element, String elementName){
		NodeList queueNodes = element.getElementsByTagName(JMS_QUEUE);
		NodeList topicNodes = element.getElementsByTagName(JMS_TOPIC);
		for(int i=0; i < queueNodes.getLength(); i++){
			String qName = ((Element)queueNodes.item(i)).getAttribute("Name");
			Vector innerVec = new Vector();
			innerVec.addElement(qName);
			queueVector.addElement(innerVec);
			queueMap.put(qName, elementName);
		}
		for(int i=0; i < topicNodes.getLength(); i++){
			String topicName = ((Element)topicNodes.item(i)).getAttribute("Name");
			Vector innerVec = new Vector();
			innerVec.addElement(topicName);
			topicVector.addElement(innerVec);
			topicMap.put(topicName, elementName);
		}
	}
	
	/**
	 * Only records the name; the queue leaves the file when updateJmsServices runs.
	 */
	public void removeQueue(String qName){
		removeQueueVector.addElement(qName);
	}
	
	public void removeTopic(String topicName){
		removeTopicVector.addElement(topicName);
	}
	
	/**
	 * Builds an instance from the path in the first argument, or from a fixed default path, which
	 * only parses the file.
	 */
	public static void main(String[] args) {
		new WeblogicJMSServices(args.length > 0 ? args[0] : "C:\\bea\\user_projects\\domains\\mydomain\\config.xml");
	}

	public void setConfigXmlName(String fileName){
		this.configXmlName = fileName;
	}
	
	/**
	 * These setters replace the lists outright; initDocument later rebuilds the queue, topic and
	 * column lists, while updateJmsServices reads the removal lists set here.
	 */
	public void setQueueVector(Vector qvector) {
		this.queueVector = qvector;
	}
	
	public void setTopicVector(Vector topicvector) {
		this.topicVector = topicvector;
	}

	public void setColumnNameVector(Vector namevector) {
		this.columnNameVector = namevector;
	}

	public void setRemoveQueueVector(Vector vec) {
		this.removeQueueVector = vec;
	}

	public void setRemoveTopicVector(Vector vec) {
		this.removeTopicVector = vec;
	}
	
	public String getConfigXmlName(){
		return this.configXmlName;
	}
	
	public Vector getQueueVector() {
		return this.queueVector;
	}
	
	public Vector getTopicVector() {
		return this.topicVector;
	}

	public Vector getColumnNameVector() {
		return this.columnNameVector;
	}

	public Vector getRemoveQueueVector(){
		return this.removeQueueVector;
	}
	
	public Vector getRemoveTopicVector(){
		return this.removeTopicVector;
	}
}
