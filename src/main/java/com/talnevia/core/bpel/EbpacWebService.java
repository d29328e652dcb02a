/*
 * Exposes one call that runs a named workflow on a remotely looked-up finder bean and returns the
 * outcome as XML. The first input element is serialized and passed under the workflow name taken
 * from the text of the second element. The returned map becomes a document under an
 * ebpacversion2.0 root: each row set becomes a key element holding Record elements with one child
 * per column, and any other value becomes a single element with its text as CDATA. The document is
 * also written to finderclass.xml in the working directory before its root is returned. The JNDI
 * name, server URL and context factory come from ResourcePropertyManager, keyed by the active
 * application server.
 */
package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.finder.EbpacFinderHome;
import com.talnevia.core.exception.BPMSCoreException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sun.jdbc.rowset.CachedRowSet;

public class EbpacWebService {
	private String JNDI_NAME;
	
	private String url;
	
	private EbpacFinderHome home;
	String cardno = "";
	Document document;
	HashMap finderhm;
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	public EbpacWebService(){
		// The property keys are built from the Active-AppServer value, so a value of myserver
		// reads the URL from the key "MYSERVERurl"; a missing Active-AppServer property fails at
		// toUpperCase.
		JNDI_NAME = ResourcePropertyManager.get("FinderJNDI");
		String appser = ResourcePropertyManager.get("Active-AppServer");
		url = ResourcePropertyManager.get(appser.toUpperCase()+"url");
		
	}

	public Element[] executeWorkflow(Element[] elems){
		
		HashMap hashmap = new HashMap();
		// The input array needs at least two elements, and the second must have a text first child
		// carrying the workflow name.
		String pbName = elems[1].getFirstChild().getNodeValue();
		NodeList nlist = elems[0].getChildNodes();
		for(int i=0;i<nlist.getLength();i++){
			nlist.item(i);
		}
		try {	
			String inputXml = XMLUtils.ElementToString(elems[0]);
			hashmap.put(pbName, inputXml);
			home = lookupHome();
			
			// Each call looks up the home and creates a new finder bean; narrow casts the remote
			// reference to EbpacFinder.
			EbpacFinder trader = (EbpacFinder) narrow(home.create(),EbpacFinder.class);	
		
			finderhm = trader.executeWorkFlow(pbName,hashmap);
		
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			// The document field holds the result of the latest call, and the root element is
			// returned from it after the try block.
			Element element = document.createElement("ebpacversion2.0");
			document.appendChild(element);
			
			final Set set  = finderhm.keySet();
			
			final Iterator itr = set.iterator();
			
			while(itr.hasNext()){
			
			Object key = itr.next();
			Object value = finderhm.get(key);
			
			
				// The value is matched by its exact class name, so a subclass of CachedRowSet is
				// written through the toString branch instead of row by row.
				if("sun.jdbc.rowset.CachedRowSet".equalsIgnoreCase(value.getClass().getName())){
			
					CachedRowSet crs = (CachedRowSet)value;
					
					Element rootelem = document.createElement(key.toString());
			
					element.appendChild(rootelem);
					
					// Row numbers are 1-based, and absolute(i) moves the cursor to row i before
					// its columns are read.
					for(int i=1;i<=crs.size();i++){
				
						crs.absolute(i);
						
						Element childelem = document.createElement("Record");
					
						rootelem.appendChild(childelem);
					
						ResultSetMetaData rsmd = crs.getMetaData();
						
						int count = rsmd.getColumnCount();
						
						for(int j=1;j<=count;j++){
						
							// Column names become element names; a name that is not a valid XML
							// name makes createElement throw DOMException, which is unchecked and
							// not caught here.
							String colname = rsmd.getColumnName(j);
							
							String colvalue = crs.getString(colname);
														
							Element nameelem = document.createElement(colname);
						
							// CDATA keeps markup characters in column values without escaping
							// them.
							CDATASection valueelem = document.createCDATASection(colvalue);
						
							childelem.appendChild(nameelem);
						
							nameelem.appendChild(valueelem);
						
						}
						
					}
					
				}else{
					Element childelement = document.createElement(key.toString());
					CDATASection valueelement = document.createCDATASection(value.toString());
							
					element.appendChild(childelement);
					childelement.appendChild(valueelement);
				}
			
			}
			
			TransformerFactory trans = TransformerFactory.newInstance();
			
			Transformer transformer = trans.newTransformer();
			
			DOMSource src = new DOMSource(document);
			
			// The relative path means each call overwrites finderclass.xml in the working
			// directory.
			File newfile = new File("finderclass.xml");
			
			FileOutputStream os = new FileOutputStream(newfile);
			
			StreamResult result = new StreamResult(os);
			
			// The stream is closed in a finally block so the file handle is released even when the
			// transform fails.
			try {
				transformer.transform(src,result);
			} finally {
				try {
					os.close();
				} catch (IOException closeEx) {
					// nothing more can be done if the file cannot be closed
				}
			}
			
		}catch(NamingException e){
			// Most checked failures are rethrown as BPMSCoreException with an error code and only
			// the cause's message; SQLException keeps the whole cause.
			throw new BPMSCoreException("EBPCWEBSRVC001: Problem occured while getting the naming context",e.getMessage());
		}catch(ParserConfigurationException e){
			throw new BPMSCoreException("EBPCWEBSRVC002: Problem occured while creating a new instance for DocumentBuilderFactory",e.getMessage());
		}catch(FileNotFoundException e){
			throw new BPMSCoreException("EBPCWEBSRVC003:File finderclass.xml Not Found",e.getMessage());
		}catch(TransformerException e){
			throw new BPMSCoreException("EBPCWEBSRVC004:Problem occured when Transforming the source tree into result tree",e.getMessage());
		}catch(SQLException e){
			throw new BPMSSQLException("EBPCWEBSRVC005:Problem occured while performing query operations ",e);
		}catch(RemoteException e){
			throw new BPMSCoreException(e.getMessage());
		}catch(CreateException e){
			throw new BPMSCoreException(e.getMessage());
		}
		
		
		
		Element resultelement = document.getDocumentElement();
		
		Element[] reselem = new Element[1];
		
		reselem[0] = resultelement;
		
		return reselem;
	}


	private Object narrow(final Object ref,final Class c) {
		return PortableRemoteObject.narrow(ref, c);
	}
	
	/**
	 * NamingException is passed on unchanged, so executeWorkflow maps it to its own error code.
	 */
	private EbpacFinderHome lookupHome() throws NamingException {
		final Context ctx = getInitialContext();
		try {
			final Object home1 = ctx.lookup(JNDI_NAME);
			return (EbpacFinderHome) narrow(home1, EbpacFinderHome.class);
		} catch (final NamingException ne) {
			throw ne;
		}
	}


	private Context getInitialContext() throws NamingException {
		
		try {
			final Properties props = new Properties();
			String appser = ResourcePropertyManager.get("Active-AppServer");
			// The context factory class comes from the key formed by the upper-cased server name
			// plus "JNDILookup"; the provider URL is the one read in the constructor.
			String jndiLookup = ResourcePropertyManager.get(appser.toUpperCase()+"JNDILookup");
			props.put(Context.INITIAL_CONTEXT_FACTORY,jndiLookup);
			props.put(Context.PROVIDER_URL,url);
			return new InitialContext(props);
		} catch (final NamingException ne) {
			throw new BPMSCoreException("EBPCWEBSRVC006: Problem occured while getting the naming context",ne);
		}
	}
}
