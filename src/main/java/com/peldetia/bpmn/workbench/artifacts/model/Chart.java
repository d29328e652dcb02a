/*
 * Models a diagram root that keeps its ordinary activities and its Group children in two separate
 * lists. getChildren merges them into a fresh list, and addChild and removeChild fire a "children"
 * property change. Every pool query starts from getListOfPool, which filters getChildren. It then
 * narrows by the value getESBPool returns (1, 2 or 3), or flattens each pool's PoolService list
 * into maps keyed by service id or pool name. The string metadata setters ignore an unchanged
 * value; otherwise they fire an event named for the property, with a null old value.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.ChartMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.ChartOptionalProperty;
import com.peldetia.bpmn.workbench.properties.services.ICMListener;
import com.peldetia.bpmn.workbench.properties.services.PoolService;
import com.peldetia.bpmn.workbench.properties.services.ServiceDispatcherMapping;
import com.talnevia.core.entityinfo.InstanceInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class Chart extends Activity implements Parent {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds non-group children only; addChild routes Group instances to groupList instead, so a
	 * child added that way sits in just one of the two lists.
	 */
	private List<Activity> children = new ArrayList<Activity>();
	private List<Group> groupList = new ArrayList<Group>();
	/**
	 * Choice labels for the property sheet; getPropertyDescriptors puts this default back if the
	 * public field has been set to null.
	 */
	public String esbType[] = { "False", "True" };

	private String treePath = null;
	private String treeProject = null;
	private String treePackage = null;
	private String treeModule = null;
	private String treeBuilder = null;
	private String author = null;
	/**
	 * Kept as formatted text, set by the id constructor or lazily by the first getCreationDate
	 * call.
	 */
	private String creationDate = null;
	private String language = null;
	private String modificationDate = null;
	private String queryLanguage = null;
	private String versionNumber = null;
	private String expressionLanguage = null;
	/**
	 * Replaced by a new map on every getListener call, so it reflects the pools present at that
	 * moment.
	 */
	private Map<String, List<PoolService>> listenerMap;

	private boolean isInstance = false;
	/**
	 * Stays null until setInstances is called.
	 */
	private Vector<InstanceInfo> instances = null;

	public Chart(String id) {
		this.setObjectId(id);
		setCreationDate();
	}

	/**
	 * Leaves creationDate null; getCreationDate stamps it on first read.
	 */
	public Chart() {

	}

	public void setTreeProject(String project) {
		treeProject = project;
	}

	public String getTreeProject() {
		return treeProject;
	}

	public void setTreePackage(String packag) {
		treePackage = packag;
	}

	public String getTreePackage() {
		return treePackage;
	}

	public void setTreeModule(String module) {
		treeModule = module;
	}

	public String getTreeModule() {
		return treeModule;
	}

	public void setTreeBuilder(String builder) {
		treeBuilder = builder;
	}

	public String getTreeBuilder() {
		return treeBuilder;
	}

	public void setTreePath(String path) {
		treePath = path;

	}

	public String getTreePath() {
		return treePath;
	}

	public List<Activity> getChildren() {
		// If groupList is null, getGoupList recreates it and moves any Group found among children
		// into it. That nested getChildren call sees a non-null list, so the two methods do not
		// call each other endlessly.
		if (groupList == null)
			groupList = getGoupList();
		// Regular children come first, then groups; the caller gets a new list, so changing it
		// does not change the chart.
		List<Activity> child = new ArrayList<Activity>();
		child.addAll(children);
		child.addAll(groupList);
		return child;
	}

	public List<Group> getGoupList() {
		if (groupList == null) {
			groupList = new ArrayList<Group>();
		}
		// Runs only while groupList is empty. It scans a merged copy for Group instances that
		// ended up in children and moves each into groupList. Iterating the copy is what lets
		// children.remove run inside the loop.
		if (groupList.size() < 1)
			for (Activity activity : getChildren()) {
				if (activity instanceof Group) {
					groupList.add((Group) activity);
					children.remove(activity);
				}
			}
		return groupList;
	}

	public void addChild(Activity child) {
		if (child instanceof Group) {
			Group aGroup = (Group) child;
			groupList.add(aGroup);
		} else {
			children.add(child);
		}
		// The old value is null, so listeners receive only the added or removed child, as the new
		// value.
		firePropertyChange("children", null, child);
	}

	public void removeChild(Activity child) {
		if (child instanceof Group) {
			Group aGroup = (Group) child;
			groupList.remove(aGroup);
		} else {
			children.remove(child);
		}
		firePropertyChange("children", null, child);
	}

	public String getCreationDate() {

		if (creationDate == null)
			setCreationDate();
		return creationDate;
	}

	public void setCreationDate() {
		// The pattern yields year/month/day and 24-hour time to the second, taken from the current
		// clock in the default time zone.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		creationDate = dateFormat.format(date);
	}

	public String getQueryLanguage() {
		// Getters return "" instead of null for unset metadata, so callers can use the value
		// directly.
		if (queryLanguage == null)
			return "";
		return queryLanguage;
	}

	public void setQueryLanguage(String queryLanguage) {
		// equals is called on the argument, so this and the setters below need a non-null value;
		// an equal value returns early with no event.
		if (queryLanguage.equals(this.queryLanguage))
			return;

		this.queryLanguage = queryLanguage;
		firePropertyChange("querylanguage", null, queryLanguage);
	}

	public String getVersionNumber() {
		if (versionNumber == null)
			return "";
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		if (versionNumber.equals(this.versionNumber))
			return;

		this.versionNumber = versionNumber;
		firePropertyChange("version", null, versionNumber);
	}

	public String getExpressionLanguage() {
		if (expressionLanguage == null)
			return "";
		return expressionLanguage;
	}

	public void setExpressionLanguage(String expressionLanguage) {
		if (expressionLanguage.equals(this.expressionLanguage))
			return;

		this.expressionLanguage = expressionLanguage;
		firePropertyChange("explanguage", null, expressionLanguage);
	}

	public String getAuthor() {
		if (author == null)
			return "";
		return author;
	}

	public void setAuthor(String author) {
		if (author.equals(this.author))
			return;

		this.author = author;
		firePropertyChange("author", null, author);
	}

	public String getLanguage() {
		if (language == null)
			return "";
		return language;
	}

	public void setLanguage(String language) {
		if (language.equals(this.language))
			return;

		this.language = language;
		firePropertyChange("language", null, language);
	}

	public String getModificationDate() {
		if (modificationDate == null)
			return "";
		return modificationDate;
	}

	public void setModificationDate(String modificationDate) {
		if (modificationDate.equals(this.modificationDate))
			return;

		this.modificationDate = modificationDate;
		firePropertyChange("modificationdate", null, modificationDate);
	}

	public Map<String, List<PoolService>> getListener() {
		// The map is rebuilt before it is returned, on every call.
		setListeners();
		return this.listenerMap;
	}

	public void setListeners() {
		listenerMap = new HashMap<String, List<PoolService>>();
		for (Iterator<Pool> iterator = getListOfPool().iterator(); iterator.hasNext();) {
			Pool pool = iterator.next();
			ICMListener listener = pool.getListener();
			// Keyed by listener name: if two pools' listeners share a name, only the later pool's
			// service list remains.
			listenerMap.put(listener.getListenerName(), listener.getServiceObjectList());
		}
	}

	public List<Pool> getListOfPool() {
		List<Pool> listOfPool = new ArrayList<Pool>();
		// Filtering getChildren skips groups and non-pool activities; the result is a new list in
		// child order.
		for (Activity child : getChildren()) {
			if (child instanceof Pool) {
				listOfPool.add((Pool) child);
			}
		}
		return listOfPool;
	}

	public List<Pool> getListenerPool() {
		List<Pool> listenerList = new ArrayList<>();
		for (Pool listener : getListOfPool()) {
			// Keeps pools whose getESBPool value is 1; getFOName turns these into their names, in
			// the same order.
			if (listener.getESBPool() == 1) {
				listenerList.add(listener);
			}
		}
		return listenerList;
	}

	public List<String> getFOName() {
		List<String> foName = new ArrayList<>();
		for (Pool listener : getListenerPool()) {
			foName.add(listener.getName());
		}
		return foName;
	}

	public List<Pool> getDispatcherPool() {
		List<Pool> dispatcherList = new ArrayList<>();
		for (Pool dispatcher : getListOfPool()) {
			// Same filter with value 2; getBOName lists these pools' names.
			if (dispatcher.getESBPool() == 2) {
				dispatcherList.add(dispatcher);
			}
		}
		return dispatcherList;
	}

	public List<String> getBOName() {
		List<String> boName = new ArrayList<>();
		for (Pool dispatcher : getDispatcherPool()) {
			boName.add(dispatcher.getName());
		}
		return boName;
	}

	public Pool getMbllPool() {
		for (Pool mbll : getListOfPool()) {
			// Returns the first pool in child order with value 3, or null when none has it.
			if (mbll.getESBPool() == 3) {
				return mbll;
			}
		}
		return null;
	}

	public Map<String, PoolService> getPoolServices() {
		Map<String, PoolService> services = new HashMap<String, PoolService>();

		List<Pool> listenerPools = getListenerPool();
		for (Pool aPool : listenerPools) {
			List<PoolService> poolServices = aPool.getPoolService();
			for (PoolService aPoolService : poolServices) {
				// Keyed by service id: an id repeated across listener pools keeps the last service
				// seen.
				services.put(aPoolService.getServiceId(), aPoolService);
			}
		}
		return services;
	}

	public Map<String, String> getNameServices() {
		Map<String, String> services = new HashMap<String, String>();

		List<Pool> listenerPools = getListenerPool();
		for (Pool aPool : listenerPools) {
			List<PoolService> poolServices = aPool.getPoolService();
			for (PoolService aPoolService : poolServices) {
				// Keyed by pool name, so each listener pool ends up mapped to the name of its last
				// PoolService; a pool with no services gets no entry.
				services.put(aPool.getName(), aPoolService.getServiceName());

			}
		}
		return services;
	}

	public Map<String, ArrayList<String>> getListenerServiceMapping() {
		Map<String, ArrayList<String>> listenerServiceMapping = new HashMap<String, ArrayList<String>>();

		List<Pool> listenerPools = getListenerPool();
		for (Pool aPool : listenerPools) {
			// A new list per pool, so a pool without services still maps to an empty list; if two
			// pools share a name, the later one replaces the earlier.
			ArrayList<String> services = new ArrayList<String>();

			List<PoolService> poolServices = aPool.getPoolService();
			for (PoolService aPoolService : poolServices) {
				services.add(aPoolService.getServiceId());
			}
			listenerServiceMapping.put(aPool.getName(), services);
		}
		return listenerServiceMapping;
	}

	public HashMap<String, ArrayList<String>> getServiceDispMapping() {
		HashMap<String, ArrayList<String>> serviceDispMapping = new HashMap<String, ArrayList<String>>();

		List<Pool> listenerPools = getListenerPool();
		for (Pool aPool : listenerPools) {
			List<PoolService> poolServices = aPool.getPoolService();
			for (PoolService aPoolService : poolServices) {
				ServiceDispatcherMapping serviceDisp = aPoolService.getDispatcherMapping();
				// Each service id maps to the dispatcher list from that service's
				// ServiceDispatcherMapping.
				serviceDispMapping.put(aPoolService.getServiceId(), serviceDisp.getListDispatcher());
			}
		}
		return serviceDispMapping;
	}

	public HashMap<String, Pool> getNamePoolMapping() {
		HashMap<String, Pool> namePoolMapping = new HashMap<String, Pool>();
		for (Pool pool : getListOfPool()) {
			// When pool names repeat, the pool later in child order wins.
			namePoolMapping.put(pool.getName(), pool);
		}
		return namePoolMapping;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (esbType == null)
			esbType = new String[] { "False", "True" };
		// Only the "mandatory" descriptor is published to the property sheet.
		IPropertyDescriptor[] descriptors = { new PropertyDescriptor("mandatory", "Mandatory") };
		return descriptors;

	}

	public Object getPropertyValue(Object propName) {
		// Each call wraps this chart in a new property-source object; any name not recognized
		// gives null.
		if (propName.equals("mandatory")) {
			return new ChartMandatoryProperty(this);
		}
		if (propName.equals("optional")) {
			return new ChartOptionalProperty(this);
		}
		return null;
	}

	public boolean isInstance() {
		return isInstance;
	}

	public void setInstance(boolean containPalette) {
		this.isInstance = containPalette;
	}

	public Vector<InstanceInfo> getInstances() {
		return instances;
	}

	public void setInstances(Vector<InstanceInfo> instances) {
		this.instances = instances;
	}

}
