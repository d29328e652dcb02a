/*
 * Plug-in activator that, when constructed, loads workspace XML registries for listeners,
 * dispatchers, pools and the RetriveMBLLservice properties into maps, and reads a
 * package-to-workflow repository from the BPMS_HOME config directory. A static singleton exposes
 * the instance, and other code reads and adds to the maps through the getters and add methods.
 * Package and workflow names are served by index from the repository map, with readWorkflows
 * relying on the key order produced by readPackages.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.DuplicatePoolChecker.XmlGenerator;
import com.peldetia.bpmn.workbench.datamapper.BPMSRepositoryParser;
import com.peldetia.bpmn.workbench.esbaction.EsbListenerRegistryXml;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.xml.sax.SAXException;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.swtjface.flowchart";

	// The shared instance
	private static Activator singleton = null;

	// private fields

	private EsbListenerRegistryXml listenerMap = null;
	/**
	 * Kept apart from listOfListener and listOfDispatcher; these registry objects are created
	 * empty here and only handed out by the getters.
	 */
	private EsbListenerRegistryXml DispatcherMap = null;
	private HashMap<String, EsbModel> listOfListener = null;
	private HashMap<String, EsbModel> listOfDispatcher = null;
	/**
	 * Public and raw-typed; replaced in the constructor by the map read from Pools.xml.
	 */
	public HashMap PoolMap = null;
	public HashMap MBLLPropertiesMap = null;
   
	private XmlGenerator xmlgenerator = null;
	private String xmlString = null;

	private String[] packages = null;
	private String[] workflows = null;

	private BPMSRepositoryParser repositoryParser = null;
	/**
	 * Maps a package name to its workflow names; stays null if loading throws before it is
	 * assigned.
	 */
	private HashMap<String, ArrayList<String>> repoMap = null;

	/**
	 * The constructor
	 */
	public Activator() {
		PoolMap = new HashMap();
		MBLLPropertiesMap = new HashMap();
		listenerMap = new EsbListenerRegistryXml();
		DispatcherMap = new EsbListenerRegistryXml();
		listOfListener = new HashMap<String, EsbModel>();
		listOfDispatcher = new HashMap<String, EsbModel>();
		xmlgenerator = new XmlGenerator();
		repositoryParser = new BPMSRepositoryParser();
		// Empty map document written to any registry file that does not yet exist, so the first
		// run creates the files.
		xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><map></map>";
		// A failure in any load is printed and skips the loads after it, leaving those fields at
		// the empty maps set above.
		try {
			listOfListener = retrieveasMap(xmlgenerator, xmlString, "Listener.xml");
			listOfDispatcher = retrieveasMap(xmlgenerator, xmlString, "Dispatcher.xml");
			PoolMap = retrieveasMap(xmlgenerator, xmlString, "Pools.xml");
			MBLLPropertiesMap = retrieveasMap(xmlgenerator, xmlString, "RetriveMBLLservice.xml");
			
			// Without BPMS_HOME the repository is an empty map, so readPackages yields a
			// zero-length array.
			if(BPMNUtils.getResourceProperty("BPMS_HOME") != null){
				String xmlFileName = BPMNUtils.getResourceProperty("BPMS_HOME") + SystemProperty.fileSeparator + 
						"config" + SystemProperty.fileSeparator + "Repository.xml";
				repoMap = repositoryParser.readXML(xmlFileName);
			}else{
				repoMap =  new HashMap<String, ArrayList<String>>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
 
		// Only the first constructed instance becomes the singleton here; start replaces it and
		// stop clears it.
		if (singleton == null)
			singleton = this;
	}
   
	public String[] readPackages(){
		try{
			int i = 0;
			// Filled in the map's key iteration order; exceptions are swallowed, so on failure the
			// previous value of packages is returned.
			packages = new String[repoMap.size()];
			Set entry = repoMap.keySet();
			Iterator it = entry.iterator();
			while(it.hasNext()){
				Object key = it.next();
				packages[i++] = key.toString();
			}
		}catch(Exception e){
			
		}
		
		return packages;
	}
	
	public String[] readWorkflows(int index){
		try{
			int i = 0;
			// Packages are re-read so index refers to the order readPackages just produced: with
			// packages ["p","q"], index 1 returns q's workflow list as an array.
			packages = this.readPackages();
			// An empty repository yields an empty array without using index; an out-of-range index
			// is caught and printed, and the previous workflows value is returned.
			if(packages.length > 0){
				String selPack = packages[index];
				ArrayList<String> aList = repoMap.get(selPack);
				workflows = new String[aList.size()];
				Iterator it = (Iterator) aList.iterator();
				while(it.hasNext()){
					workflows[i++] = (String) it.next();
				}
			}else{
				workflows = new String[0];
			}
			
		}catch(Exception e){
            e.printStackTrace();
		}
		return workflows;
	}
          
	/**
	 * Returns the map stored in the named workspace file, first creating the file from xmlString
	 * when it is absent; any failure is printed and an empty map is returned.
	 */
	private HashMap retrieveasMap(XmlGenerator xmlgenerator,String xmlString,String filename) {
		HashMap hashMap = new HashMap();
		try {
			File file = new File(BPMNUtils.getworkSpaceLocation() + "/" + filename);
			if (file.exists()) {
				hashMap = xmlgenerator.retrieve(BPMNUtils.getworkSpaceLocation() + "/" + filename);
			} else {
				try {
					xmlgenerator.writeIntoDocument(xmlString,BPMNUtils.getworkSpaceLocation() + "/" + filename);
					hashMap = xmlgenerator.retrieve(BPMNUtils.getworkSpaceLocation() + "/" + filename);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (TransformerException e) {
					e.printStackTrace();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	public EsbListenerRegistryXml getListenerMap() {
		return listenerMap;
	}

	public EsbListenerRegistryXml getDispatcherMap() {
		return DispatcherMap;
	}

	/**
	 * Adds or replaces the entry in memory only; nothing here writes it back to Listener.xml.
	 */
	public void addToListenerList(String key, EsbModel value) {
		listOfListener.put(key, value);
		
	}
	
	public void addToDispatcherList(String key, EsbModel value) {
		listOfDispatcher.put(key, value);
	}
	
	/**
	 * Names come back in the HashMap's iteration order, not in insertion order.
	 */
	public ArrayList<String> listOfListenerName(){
		ArrayList<String> list = new ArrayList<String>();
		
		Set set = listOfListener.entrySet();
	    Iterator itr = set.iterator();
	    
	    while(itr.hasNext()){
	    	Map.Entry entry = (Map.Entry) itr.next();
	    	list.add((String) entry.getKey());
	    }
		return list;
	}
	
	public ArrayList<String> listOfDispatcherName(){
ArrayList<String> list = new ArrayList<String>();
		
		Set set = listOfDispatcher.entrySet();
	    Iterator itr = set.iterator();
	    
	    while(itr.hasNext()){
	    	Map.Entry entry = (Map.Entry) itr.next();
	    	list.add((String) entry.getKey());
	    }
		return list;
	}
	
	public ArrayList<EsbModel> listenerOfListener() {
		return null;
	}

	public ArrayList<EsbModel> listenerOfDispatcher() {
		return null;
	}
	
	public EsbModel getListenerObject(String key ) {
		return listOfListener.get(key);
	}
	
	public HashMap getListenerList() {
		return listOfListener;
	}
	
	public HashMap getDispatcherList() {
		return listOfDispatcher;
	}
	
	public EsbModel getDispatcherObject(String key ) {
		return listOfDispatcher.get(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void start(BundleContext context) {
		try {
			super.start(context);
			// Replaces the singleton set in the constructor with the instance the framework
			// starts; exceptions during startup are swallowed.
			singleton = this;
			URL pluginUrl = getBundle().getEntry("/");
			FileLocator.toFileURL(pluginUrl).getFile();
		} catch (Exception e) {
			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Once cleared, getDefault returns null until another instance is constructed or started.
		singleton = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the shared instance.
	 */
	public static Activator getDefault() {
		return singleton;
	}

	public HashMap getPoolMap() {
		return PoolMap;
	}
	
	public HashMap getworkflowNames() {
		return repoMap;
	}

}
