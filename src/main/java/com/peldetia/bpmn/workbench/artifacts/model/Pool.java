/*
 * Models a diagram pool that holds lanes and other activities, sizes itself around them with
 * draw2d geometry, exposes two property-sheet categories, and reads and writes its own XPDL
 * element. Children are kept in two lists, lanes and everything else, and each add or remove fires
 * a "children" property change. Groups handed to addChild are moved into the parent chart in chart
 * coordinates, while new lanes are stacked under the last lane and the pool grows to fit them. A
 * pool named "DefaultPool" (any case) is written with a hidden boundary and zero graphics. Name
 * edits are checked against the pool names registered for the current chart path in the
 * Activator's PoolMap.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.DuplicatePoolChecker.ProjectProperties;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolOptionalProperty;
import com.peldetia.bpmn.workbench.properties.services.ICMListener;
import com.peldetia.bpmn.workbench.properties.services.PoolService;
import com.peldetia.bpmn.workbench.properties.services.ServiceDispatcherMapping;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class Pool.
 */
public class Pool extends Activity implements Parent {

	static final long serialVersionUID = -2776499220718067898L;
	/**
	 * Non-lane activities only; lanes live in laneChildren, and getChildren merges the two with
	 * lanes first.
	 */
	private List<Activity> children = new ArrayList();

	private List<Lane> laneChildren = new ArrayList();
	private int esbPool;
	/**
	 * Used by getListener as an index into PoolMandatoryProperty.getListenerArray(), so it must
	 * lie within that array's bounds.
	 */
	private int listenerConfiguration;
	private int dispatcherConfiguration;
	private String workflowobjectid;

	private List<PoolService> listOfservice = new ArrayList<PoolService>();

	/**
	 * Filled by MsgConnections and null until it first runs; each inner list holds five entries:
	 * path id, source id, target id, service message and connection points.
	 */
	public ArrayList<ArrayList> msgList = null;
	/**
	 * Set by storeXPDL to each entry of the lanes list in turn, so afterwards it holds the last
	 * one visited.
	 */
	public Lane testlane;

	/**
	 * Instantiates a new pool.
	 */
	public Pool() {

		super();

		// This default size also sets the first lane's size in insertLane: 400x150 shrunk by 27
		// and 2 gives a 373x148 lane.
		setSize(new Dimension(400, 150));
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	@Override
	public String getName() {
		if (name == null)
			return "";
		// The CRLF-to-space replacement is stored back into name, so a multi-line name is
		// normalized for good on its first read.
		name = name.replaceAll("\r\n", " ");
		return name;
	}

		@Override
	public void setPropertyValue(Object propName, Object value) {
			// Only String values for "name" are intercepted: a name already registered for the
			// chart is rejected first, then one failing BPMNUtils.textStringValidation, and either
			// failure shows an error dialog and leaves the name unchanged; all other properties go
			// to Activity.
			if (value instanceof String) {
		      
				String str = (String) value;
		        if (propName.equals("name"))
		        {
		        	if(ExistingPoolName(str))
		        	{
		        		BPMNUtils.openDialogBox("Error",str+ BPMNUtils.getResourceProperty("DuplicateName"));
		           }
		        	else if(BPMNUtils.textStringValidation(str))
				        	{
				        	setName(str);
				    		ProjectProperties newobj = new ProjectProperties();

							}
				    		else
				    		{
				        		BPMNUtils.openDialogBox("Error ",str+ BPMNUtils.getResourceProperty("InvalidName"));
				        	}
		        	
		        }
		        else
		        	super.setPropertyValue(propName, value);
		      } 
			else
				super.setPropertyValue(propName, value);
		}
		
	/**
	 * Gets the pool service.
	 * 
	 * @return the pool service
	 */
	public List<PoolService> getPoolService() {
		// Returns the live list, so callers that change it change this pool's services.
		return listOfservice;
	}

	/**
	 * Sets the pool service.
	 * 
	 * @param listOfservice
	 *            the new pool service
	 */
	public void setPoolService(List<PoolService> listOfservice) {
		this.listOfservice = listOfservice;

		// Old value is passed as null, so listeners see a change even when the same list is set
		// again.
		firePropertyChange("poolservices", null, listOfservice);
	}

	/**
	 * Gets the eSB pool.
	 * 
	 * @return the eSB pool
	 */
	public int getESBPool() {
		return esbPool;
	}

	/**
	 * Sets the esb pool.
	 * 
	 * @param index
	 *            the new esb pool
	 */
	public void setEsbPool(int index) {
		this.esbPool = index;

		firePropertyChange("esbpool", null, index);
	}

	/**
	 * Gets the listener configuration.
	 * 
	 * @return the listener configuration
	 */
	public int getListenerConfiguration() {
		return listenerConfiguration;
	}

	/**
	 * Sets the listener configuration.
	 * 
	 * @param configuration
	 *            the new listener configuration
	 */
	public void setListenerConfiguration(int configuration) {

		this.listenerConfiguration = configuration;

		firePropertyChange("configuration", null, configuration);

	}

	/**
	 * Gets the dispatcher configuration.
	 * 
	 * @return the dispatcher configuration
	 */
	public int getDispatcherConfiguration() {
		return dispatcherConfiguration;
	}

	/**
	 * Sets the dispatcher configuration.
	 * 
	 * @param dispatcherConfiguration
	 *            the new dispatcher configuration
	 */
	public void setDispatcherConfiguration(int dispatcherConfiguration) {
		this.dispatcherConfiguration = dispatcherConfiguration;

		firePropertyChange("dispatcherConfiguration", null, dispatcherConfiguration);

	}

	/**
	 * Gets the activity id mapping.
	 * 
	 * @return the activity id mapping
	 */
	public HashMap<String, Activity> getActivityIdMapping() {
		// Covers non-lane children only; if two children share an object id, the later one wins.
		HashMap<String, Activity> activityIdMap = new HashMap<String, Activity>();

		for (Activity aActivity : children) {
			activityIdMap.put(aActivity.getObjectId(), aActivity);
		}

		return activityIdMap;
	}

	/**
	 * Gets the service mapping.
	 * 
	 * @param serviceId
	 *            the service id
	 * @return the service mapping
	 */
	public ServiceDispatcherMapping getServiceMapping(String serviceId) {
		// Linear scan that returns the first matching service's mapping, or null when none
		// matches; serviceId must be non-null because equals is called on it.
		for (PoolService aService : listOfservice) {
			if (serviceId.equals(aService.getServiceId()))
				return aService.getDispatcherMapping();
		}
		return null;
	}

	/**
	 * Gets the listener.
	 * 
	 * @return the listener
	 */
	public ICMListener getListener() {
		String[] stringArray = PoolMandatoryProperty.getListenerArray();
		ICMListener listener = new ICMListener();

		// An index outside the listener array throws ArrayIndexOutOfBoundsException.
		listener.setListenerName(stringArray[getListenerConfiguration()]);

		listener.setServiceObjectList(getPoolService());
		return listener;
	}

	/**
	 * Gets the minimum dimension.
	 * 
	 * @return the minimum dimension
	 */
	@Override
	public Dimension getMinimumDimension() {

		// Each call resets the minimum to 126x20, then widens it to cover every non-lane child's
		// right and bottom edge plus the tolerance; a child at x=300 with width 100 gives an edge
		// of 400, so the width becomes 400 plus the tolerance.
		this.setMinimumDimension(new Dimension(126, 20));

		for (Activity activity : children) {
			Rectangle childBound = activity.getBound();
			int min_XDim = childBound.x + childBound.width;
			int min_YDim = childBound.y + childBound.height;

			if (min_XDim > (this.getMinimumDimension.width - DIMENSION_TOLERANCE))
				this.getMinimumDimension.width = min_XDim + DIMENSION_TOLERANCE;

			if (min_YDim > (this.getMinimumDimension.height - DIMENSION_TOLERANCE))
				this.getMinimumDimension.height = min_YDim + DIMENSION_TOLERANCE;
		}
		return getMinimumDimension;
	}

	/**
	 * Gets the children.
	 * 
	 * @return the children
	 */
	public List<Activity> getChildren() {
		// A fresh list on every call, so adding to or removing from it does not change the pool.
		List<Activity> child = new ArrayList();

		child.addAll(laneChildren);
		child.addAll((children));
		return child;
	}

	/**
	 * Gets the lane chidren.
	 * 
	 * @return the lane chidren
	 */
	public List<Lane> getLaneChidren() {
		
		// Creates the list when it is null; when it is empty, it is refilled with any Lane
		// instances found among the children.
		if(laneChildren==null)
			laneChildren = new ArrayList<Lane>();
		if (laneChildren.size() < 1) {
			for (Activity activity : getChildren()) {
				if (activity instanceof Lane)
					laneChildren.add((Lane) activity);
			}
		}
		return laneChildren;
	}

	/**
	 * Gets the property descriptors.
	 * 
	 * @return the property descriptors
	 */
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Makes sure the service list exists before the property sources built in getPropertyValue
		// can reach it.
		if (listOfservice == null) {
			listOfservice = new ArrayList<PoolService>();
		}
		// The two category ids here are the only keys getPropertyValue answers; it wraps this pool
		// in a new property source on each call and returns null for anything else.
		IPropertyDescriptor[] propertyDescriptors = { new PropertyDescriptor("mandatory", "Mandatory"),
				new PropertyDescriptor("optional", "Optional") };
		return propertyDescriptors;
	}

	/**
	 * Gets the property value.
	 * 
	 * @param propName
	 *            the prop name
	 * @return the property value
	 */
	@Override
	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory")) {

			return new PoolMandatoryProperty(this);
		}
		if (propName.equals("optional")) {
			return new PoolOptionalProperty(this);
		}

		return null;
	}

	/**
	 * Adds the child.
	 * 
	 * @param child
	 *            the child
	 */
	public void addChild(Activity child) {
		// Groups are not kept in the pool but passed to the chart.
		if (child instanceof Group)
			addToChart(child);
		else
			addToPool(child);
	}

	/**
	 * Adds the to chart.
	 * 
	 * @param child
	 *            the child
	 */
	private void addToChart(Activity child) {
		// Converts the group's pool-relative location into chart coordinates by adding the pool's
		// location; a group at (10,20) in a pool at (100,50) ends up at (110,70).
		Point groupLocation = child.getBound().getLocation().translate(getBound().getLocation());

		child.getBound().x = groupLocation.x;
		child.getBound().y = groupLocation.y;

		// Needs a parent chart; without one this call fails.
		getParentChart().addChild(child);
	}

	/**
	 * Adds the to pool.
	 * 
	 * @param child
	 *            the child
	 */
	private void addToPool(Activity child) {
		if (child instanceof Lane) {
			// insertLane must run before the lane is added, because it takes the last entry of
			// laneChildren as the lane to stack under.
			insertLane(child);
			laneChildren.add((Lane) child);
		} else
			children.add(child);

		firePropertyChange("children", null, child);
	}

	/**
	 * Insert lane.
	 * 
	 * @param child
	 *            the child
	 */
	private void insertLane(Activity child) {

		Lane lastLane = null;
		// The loop leaves lastLane as the final element, or null when there are no lanes.
		for (Lane lane : laneChildren)
			lastLane = lane;

		// A copy, so the pool's own bound changes only through the explicit setSize below.
		Dimension poolSize = getBound().getSize().getCopy();

		Point poolLocation = new Point(0, 0);
		if (lastLane == null) {
			// First lane: the pool size minus 27 in width and 2 in height, placed at (26,1) inside
			// the pool; for example 400x150 gives a 373x148 lane.
			Dimension laneSize = poolSize.shrink(26 + 1, 1 + 1);
			child.getBound().setSize(laneSize);

			Point laneLocation = poolLocation.translate(26, 1);

			child.getBound().x = laneLocation.x;
			child.getBound().y = laneLocation.y;

		} else {
			// Each later lane copies the last lane's size, sits directly below it, and the pool
			// grows by one lane height; a last lane at (26,1), 373x148, in a 400x150 pool puts the
			// new lane at (26,149) and makes the pool 400x298.
			child.getBound().setSize(lastLane.getBound().getSize().getCopy());

			poolSize.height += lastLane.getBound().getSize().height;

			getBound().setSize(poolSize);

			Point laneLocation = new Point(lastLane.getBound().getLocation().getCopy().x, lastLane.getBound()
					.getLocation().getCopy().y);

			laneLocation.y += lastLane.getBound().getSize().height;

			child.getBound().x = laneLocation.x;
			child.getBound().y = laneLocation.y;
		}

	}

	/**
	 * Removes the child.
	 * 
	 * @param child
	 *            the child
	 */
	public void removeChild(Activity child) {
		if (child instanceof Lane) {
			// Removing a lane does not move the other lanes or shrink the pool.
			laneChildren.remove(child);
		} else
			children.remove(child);

		firePropertyChange("children", null, child);
	}

	public ArrayList getPropertyName(){
		return getProperty();
	}
	
	/**
	 * Msg connections.
	 */
	public void MsgConnections(){
		// Rebuilds msgList from the paths in sources, keeping only message connections whose
		// message source id matches this pool's object id.
		Iterator itr = sources.iterator();
		msgList = new ArrayList<ArrayList>();
		for(int i=0;i<sources.size();i++){

			Path obj = (Path) itr.next();
			ArrayList inner =new ArrayList();
			if((getObjectId()==obj.getMsgSourceID()) && (obj.getLineStyle()==Path.MESG_CONNECTION.intValue()))
				{
				// With entries already present, the path is appended at most once, at the first
				// entry whose first element differs from the path's message target id; if every
				// entry matches, the path is skipped.
				if(msgList.size()!=0)
				{
					for(int j=0;j<msgList.size();j++)
					{	Boolean flag=false;
						if(obj.getMsgTargetID()!=(msgList.get(j).get(0)))
						{
						inner.add(obj.getObjectId());
						inner.add(obj.getSource().getObjectId());
						inner.add(obj.getTarget().getObjectId());
						inner.add(obj.getServiceMsg());
						inner.add(obj.getConnectionPoints());
						
						if(!inner.isEmpty())
							msgList.add(inner);
						
						flag=true;
					}
					if(flag)
						break;
					}
				}
				else{
					inner.add(obj.getObjectId());
					inner.add(obj.getSource().getObjectId());
					inner.add(obj.getTarget().getObjectId());
					inner.add(obj.getServiceMsg());
					inner.add(obj.getConnectionPoints());
					
					if(!inner.isEmpty())
						msgList.add(inner);
				}
			}
		}
	}
		
	/**
	 * Store xpdl.
	 * 
	 * @param document
	 *            the document
	 * @param Lanes
	 *            the lanes
	 * @param processid
	 *            the processid
	 * @param Independentpool
	 *            the independentpool
	 * @return the element
	 */
	public Element storeXPDL(Document document,ArrayList Lanes, String processid, Pool Independentpool) {
		Element pool = document.createElement("Pool");
		pool.setAttribute("Id", getObjectId().trim());
		pool.setAttribute("Name", getName());
		
		// Process uses the workflow object id when set, trimmed unless the pool is DefaultPool;
		// otherwise it is "1000" followed by the object id, so id "7" gives "10007".
		if(getWorkFlowObjectId()!=null)
		{
			if(getName().equalsIgnoreCase("DefaultPool"))
				pool.setAttribute("Process", getWorkFlowObjectId());
			else
				pool.setAttribute("Process", getWorkFlowObjectId().trim());
		}
		else if(getName().equalsIgnoreCase("DefaultPool"))
				{
					pool.setAttribute("Process", "1000"+getObjectId());	
				}
		else{
					pool.setAttribute("Process", "1000"+getObjectId().trim());
			}
		
		if(getName().equalsIgnoreCase("DefaultPool")) 
			{
				pool.setAttribute("BoundaryVisible","false");
			}
			else
			{
			 pool.setAttribute("BoundaryVisible","true");
			}

		// The object id is passed untrimmed to each lane's storeXPDL.
		String poolid = getObjectId();
		Element Lanes1 = document.createElement("Lanes");
		
		pool.appendChild(Lanes1);
		Object[] obj = (Object[]) null;
		
		// The lanes list may include lanes of other pools; only those whose parent equals this
		// pool are written under Lanes.
		int len = Lanes.size();
		obj = new Object[len];
		try{
			Iterator itr = Lanes.iterator();
		    for(int j=0;j< Lanes.size();j++)
			{
					obj[j]=itr.next();
					testlane = (Lane)obj[j];	
					Object parentobject=testlane.getParent();
					if(obj[j] instanceof Lane && parentobject.equals(this))
					{
						if(((Lane) obj[j]).storeXPDL(document, poolid)!=null)
						Lanes1.appendChild(((Lane) obj[j]).storeXPDL(document, poolid));
					}
				}
		}
		catch(NoSuchElementException e)
		{
			
		}
		// DefaultPool is written as an invisible 0x0 node at (0,0); other pools record their
		// bound's size and their location.
		if(getName().equalsIgnoreCase("DefaultPool") )
		 	{
				 Element nodeGraphicsinfos1 = document.createElement("NodeGraphicsInfos");
					pool.appendChild(nodeGraphicsinfos1);

					Element nodeGraphics1 = document.createElement("NodeGraphicsInfo");
					nodeGraphics1.setAttribute("IsVisible", "false");
					nodeGraphics1.setAttribute("Height", "0");
					nodeGraphics1.setAttribute("Width", "0");

					nodeGraphicsinfos1.appendChild(nodeGraphics1);

					Element coordinates1 = document.createElement("Coordinates");
					coordinates1.setAttribute("XCoordinate", "0");
					coordinates1.setAttribute("YCoordinate", "0");

					nodeGraphics1.appendChild(coordinates1);
		 	}
		 	
			else
		 	{
				 Element nodeGraphicsinfos1 = document.createElement("NodeGraphicsInfos");
					pool.appendChild(nodeGraphicsinfos1);

					Element nodeGraphics1 = document.createElement("NodeGraphicsInfo");
					nodeGraphics1.setAttribute("IsVisible", "true");
					nodeGraphics1.setAttribute("Height", new StringBuilder().append(getBound().height).toString());
					nodeGraphics1.setAttribute("Width", new StringBuilder().append(getBound().width).toString());

					nodeGraphicsinfos1.appendChild(nodeGraphics1);

					Element coordinates1 = document.createElement("Coordinates");
					coordinates1.setAttribute("XCoordinate", new StringBuilder().append(getLocation().x).toString());
					coordinates1.setAttribute("YCoordinate", new StringBuilder().append(getLocation().y).toString());

					nodeGraphics1.appendChild(coordinates1);
		 	}		 
		 return pool;
	}
	
	/**
	 * Load xpdl.
	 * 
	 * @param pool
	 *            the pool
	 * @param parentNode
	 *            the parent node
	 * @param node
	 *            the node
	 * @param ae
	 *            the ae
	 * @return the activity
	 */
	public Activity loadXPDL(Pool pool,Node parentNode,Node node, Activity ae) {
		boolean dragMode = true;
		// The Id attribute must parse as an int, and all values are written to the pool argument
		// rather than to this object, which is also what gets returned.
		int id = Integer.parseInt(((Element) node).getAttribute("Id"));
		
		if (node != null) {
			String name = ((Element) node).getAttribute("Name");
			String type = ((Element) node).getAttribute("Type");
			pool.setId(id);
			pool.setName(name);
			pool.setType(type);

		} else {
			pool.setName(" ");
		}

		// Size comes from the first NodeGraphicsInfo's Height and Width, and location from its
		// first Coordinates child, each parsed as an int.
		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");

		Node nodeGraph = coordList.item(0);
		Element dimensions = (Element) coordList.item(0);
		int height = Integer.parseInt(dimensions.getAttribute("Height"));
		int width = Integer.parseInt(dimensions.getAttribute("Width"));

		Dimension dim = new Dimension(width, height);
		pool.setSize(dim);

		NodeList coordinates = ((Element) nodeGraph).getElementsByTagName("Coordinates");
		Element coodinate = (Element) coordinates.item(0);
		String xcord = coodinate.getAttribute("XCoordinate");
		String ycord = coodinate.getAttribute("YCoordinate");

		if ((xcord != null) && (ycord != null)) {
			pool.setLocation(new Point(Integer.parseInt(xcord), Integer.parseInt(ycord)));
		}

		return pool;

	}
	/**
	 * Returns true when any name registered under the current chart path in the Activator's
	 * PoolMap matches the given name, ignoring case; returns false when the chart has no entry.
	 */
	public boolean ExistingPoolName(String name)
	{
		 boolean flagValue=false;
	     ArrayList EntirePool=null;
	
		Set set = Activator.getDefault().PoolMap.entrySet();
		  Iterator poolobjitr = set.iterator();
		 Map.Entry me = null;
		  poolobjitr = set.iterator();
		 String tempWorkflowName=null;
		 for (int l=0;l<Activator.getDefault().PoolMap.size();l++)
		 {
		 me = (Map.Entry) poolobjitr.next();
		
		 // Only the entry whose key equals the current chart path is searched; names registered
		 // for other charts are ignored.
		 if (me.getKey().equals(BPMNUtils.getCurrentChartPath()))
		 {
		 EntirePool = (ArrayList) me.getValue();
		 
		 for(int k=0;k<EntirePool.size();k++)
		 {
			{
				if(EntirePool.get(k).toString().equalsIgnoreCase(name))
				 {
					 
					flagValue = true;
					break;
				 }
			}
		 
		}
		 }
		 
		 }
	return flagValue;
	}
}
