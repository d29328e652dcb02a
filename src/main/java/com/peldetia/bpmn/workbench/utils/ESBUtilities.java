/*
 * Writes a map of service beans to an XML file named MBLLProperties.xml in the workspace, then
 * passes the same map to XmlGenerator to write RetriveMBLLservice.xml. The constructor stores the
 * map and calls setProperties at once, so creating an instance does all the writing. Each map
 * entry becomes one Service element holding its key as Id, its name, backward workflow, condition,
 * and a Dispatchers list built from the bean's queues and workflows. getFilePath supplies the same
 * target path for the existence check and for each output stream.
 */
package com.peldetia.bpmn.workbench.utils;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.MBLLProperties.XmlGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * This class will set properties of the services and other attributes.
 * 
 * 
 */
public class ESBUtilities {
	
	/**
	 * HashMap containing all the services keyed by their id.
	 */
	HashMap<String, MbllBeanProperties> mbllServices = null;
	
	/**
	 * The constructor stores the given services and writes their properties.
	 * @param mbllServices : HashMap containing all the services details.
	 */
	public ESBUtilities(HashMap<String, MbllBeanProperties> mbllServices) {
		// The map must be non-null, because setProperties reads its entrySet and size straight
		// away.
		this.mbllServices = mbllServices;
		setProperties();
	}
	
	/**
	 * This method will iterate through each of the services and will generate its property and will set to the MBLL properties.
	 */
	public void setProperties() {
		XmlGenerator xmlgenerator = new XmlGenerator();
		FileOutputStream fstream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		byte[] bytes = null;
		// The raw iterator advances once per pass of the service loop below, so the loop count
		// taken from size() and the iterator stay in step.
		Set set = mbllServices.entrySet();
		Map.Entry entry = null;
		Iterator iterator = set.iterator();
		MbllBeanProperties mbllBeanProperties = null;
		File file = new File(getFilePath());
		// When the file already exists, its bytes are read into a buffer sized by available(), and
		// the stream is closed in finally before the file is opened again for output.
		if (file.exists()) {
			try {
				bis = new BufferedInputStream(new FileInputStream(getFilePath()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (bis != null) {
				try {
					bytes = new byte[bis.available()];
					bis.read(bytes, 0, bytes.length);
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					try {
						bis.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			try {
				bos = new BufferedOutputStream(new FileOutputStream(getFilePath()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
		try {
			// Opening a FileOutputStream truncates any existing file. If it cannot be opened, the
			// failure is rethrown as IllegalStateException, so no XML is built and XmlGenerator is
			// not called.
			fstream = new FileOutputStream(new File(getFilePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException("Unable to write " + getFilePath(), e);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document document = builder.newDocument();
		Element services = document.createElement("Services");
		document.appendChild(services);
		// Each pass takes the next map entry. An empty map writes a document with only an empty
		// Services root.
		for (int i = 0; i < mbllServices.size(); i++) {
			try {
				entry = (Map.Entry) iterator.next();

				mbllBeanProperties = (MbllBeanProperties) entry.getValue();

				Element service = document.createElement("Service");
				services.appendChild(service);

				Element serviceId = document.createElement("Id");
				service.appendChild(serviceId);
				// The Id text comes from the map key, not from a field of the bean.
				Text textId = document.createTextNode(entry.getKey().toString());
				serviceId.appendChild(textId);

				Element serviceName = document.createElement("Name");
				service.appendChild(serviceName);
				Text textName = document.createTextNode(mbllBeanProperties.getServiceName().toString());
				serviceName.appendChild(textName);

				Element backwardWorkflow = document.createElement("BackwardWorkFlow");
				service.appendChild(backwardWorkflow);
				// BackwardWorkFlow is always added but left empty when the bean has none, while
				// Name and Condition are written through toString without a null check.
				if (mbllBeanProperties.getBackwardWorkflow() != null) {
					Text textBackwardWorkflow = document.createTextNode(mbllBeanProperties.getBackwardWorkflow().toString());
					backwardWorkflow.appendChild(textBackwardWorkflow);
				}

				Element condition = document.createElement("Condition");
				service.appendChild(condition);
				Text textCondition = document.createTextNode(mbllBeanProperties.getCondition().toString());
				condition.appendChild(textCondition);

				Element dispatchers = document.createElement("Dispatchers");
				service.appendChild(dispatchers);

				Element dispatcher = null;
				// Queues and workflows are paired by index, so the workflow list needs at least as
				// many entries as the queue list. For example, queues [A, B] and workflows [W1,
				// W2] give two Dispatchers, A with W1 and B with W2.
				for (int j = 0; j < mbllBeanProperties.getQueue().size(); j++) {
					dispatcher = document.createElement("Dispatcher");
					dispatchers.appendChild(dispatcher);

					Element queue = document.createElement("Queue");
					dispatcher.appendChild(queue);
					Text textQueue = document.createTextNode(mbllBeanProperties.getQueue().get(j).toString());
					queue.appendChild(textQueue);

					Element workflow = document.createElement("WorkFlow");
					dispatcher.appendChild(workflow);
					Text textWorkflow = document.createTextNode(mbllBeanProperties.getWorkflow().get(j).toString());
					workflow.appendChild(textWorkflow);
				}
			} catch (IllegalArgumentException e) {
				// Only IllegalArgumentException is caught here. It is printed, any Service
				// elements already appended for that entry stay in the document, and the loop
				// moves on to the next entry.
				e.printStackTrace();
			}
		}
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = null;
		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e1) {
			e1.printStackTrace();
		}
		DOMSource source = new DOMSource(document);
		StreamResult result = new StreamResult(fstream);
		try {
			// The default Transformer serializes the whole DOM to fstream, and finally closes that
			// stream whether or not the transform succeeds.
			transformer.transform(source, result);
		} catch (TransformerException e1) {
			e1.printStackTrace();
		} finally {
			try {
				fstream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		try {
			// XmlGenerator gets the same service map. Its checked exceptions are only printed, so
			// the constructor still returns normally.
			xmlgenerator.generateXML(BPMNUtils.getworkSpaceLocation() + "/RetriveMBLLservice.xml", mbllServices);
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the path of the MBLLProperties.xml file in the workspace.
	 */
	public String getFilePath() {
		// The path is built again on each call from the workspace location, the platform file
		// separator and the fixed file name.
		String fileName = BPMNUtils.getworkSpaceLocation() + SystemProperty.fileSeparator + "MBLLProperties.xml";
		return fileName;
	}
}
