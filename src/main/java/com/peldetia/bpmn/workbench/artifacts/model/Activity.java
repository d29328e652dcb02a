/*
 * Abstract model for a diagram node that stores geometry, name, font, message references, property
 * tables, participants and service lists, and exposes them to the Eclipse property sheet through
 * string ids in getPropertyValue and setPropertyValue. Most setters return early when the new
 * value equals the stored one and otherwise call firePropertyChange with a null old value, so
 * listeners only hear about real changes. Connections are kept twice: the sources/targets vectors
 * and the incoming/outgoing path lists, and removeAllConnections updates both through each Path.
 * Several helpers walk upward through getParent, casting each parent to Activity, until they reach
 * a Pool or a Chart.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;
import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class Activity extends AbstractChartElement implements
		IPropertySource, ITemplateActivity {

	private static final long serialVersionUID = 7307735500653940998L;
	/*
	 * Holds the number to be assigned to Activity's ID.
	 */
	public static int Id = 2;

	public int myID;
	public String Type;

	/**
	 * Starts at 1 rather than 0; getEsbType returns the stored value unchanged.
	 */
	private int esbType = 1;
	/*
	 * Holds the Activity's location.
	 */
	private Point location = new Point(0, 0);
	/*
	 * Holds the Activity's size.
	 */
	private Dimension size = new Dimension(-1, -1);
	/**
	 * Paths as connection endpoints; getSourceConnections and getTargetConnections hand out
	 * clones, so callers can change the returned vectors without touching these.
	 */
	public Vector targets = new Vector(2);
	public Vector sources = new Vector(2);
	private Parent parent;
	private boolean selectable;
	private String loc;
	protected String name;
	private String category;
	private String documentation;
	private EbpacStatus ebpacStatus;
	private String eventReference;
	private String outMsgEventReference;
	/**
	 * Empty means "not assigned yet"; getWorkFlowObjectId fills it on first read.
	 */
	private String workflowobjectid = "";
	private int fromReference;
	private int outMsgFromReference;
	private int toReference;
	private int outMsgToReference;
	private int implementation;
	private String objectId;
	private String fontStyle;
	private int fontSize;
	/**
	 * Read and written through getMinimumDimension() and setMinimumDimension; subclasses such as
	 * ActivityLabel set it in their constructors.
	 */
	protected Dimension getMinimumDimension;
	String expWithHash = null;
	private Rectangle bound;
	private ArrayList<ArrayList<String>> property;
	private ArrayList<ArrayList<String>> messageproperty;
	private ArrayList<ArrayList<String>> outmessageproperty;
	private ArrayList<ArrayList<String>> assignmentMap;
	private ArrayList<ArrayList<String>> servicesList;
	private ArrayList<Participants> listOfParticipants;
	private ArrayList webServiceList;
	private ArrayList<String> ServiceMsgList;
	private String poolProcessRef;
	private String toolTipText = "";
	/*
	 * Holds the list of Incoming Path connected to an instance of this class
	 */
	private ArrayList<Path> listOfIncomingPath = new ArrayList<Path>();
	/*
	 * Holds the list of Outgoing Path connected to an instance of this class
	 */
	private ArrayList<Path> listOfOutgoingPath = new ArrayList<Path>();
	private int instantiate;

	public Rectangle getBound() {
		return bound;
	}

	/**
	 * Throws NullPointerException if bound is null, because equals is called on the argument; the
	 * "bound" event goes out only when the rectangle differs.
	 */
	public void setBound(Rectangle bound) {
		if (bound.equals(this.bound)) {
			return;
		}

		this.bound = bound;
		firePropertyChange("bound", null, bound);
	}
	transient ActivityFigure figInstance;
	public Dimension getMinimumDimension() {
		return getMinimumDimension;
	}

	public void setMinimumDimension(Dimension minDimension) {
		// Compares references, not values, and fires no event, so an equal but distinct Dimension
		// still replaces the stored one silently.
		if (minDimension == getMinimumDimension) {
			return;
		}
		getMinimumDimension = minDimension;

	}

	public void setParent(Parent parent) {
		this.parent = parent;
	}

	public Parent getParent() {
		return this.parent;
	}

	public String getStartName() {
		return "Start";
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String id) {
		objectId = id;
	}

	public String getWorkFlowObjectId() {
		// Lazy creation: an empty id is replaced by BPMNUtils.uniqueId() on the first read and
		// stays fixed after that, and setting "" makes the next read generate a fresh id.
		if ("".equals(workflowobjectid)) {
			workflowobjectid = BPMNUtils.uniqueId();
		}
		return workflowobjectid;
	}

	public void setWorkFlowObjectId(String objectId) {
		this.workflowobjectid = objectId;
	}

	public ArrayList<Path> getListOfIncomingPath() {
		return listOfIncomingPath;
	}

	public void addIncomingPathToList(Path p) {
		listOfIncomingPath.add(p);
	}

	public void removeIncomingPathFromList(Path p) {
		listOfIncomingPath.remove(p);

	}

	public ArrayList<Path> getListOfOutgoingPath() {
		return listOfOutgoingPath;
	}

	public void addOutgoingPathToList(Path p) {
		listOfOutgoingPath.add(p);
	}

	public void removeOutgoingPathFromList(Path p) {
		listOfOutgoingPath.remove(p);

	}

	/**
	 * Assigns a value to Activity's ID.
	 */
	public void getNextID() {
		// Uses the static counter, so ids are unique only within the classes that call this, and
		// setId can still assign a value the counter will hand out later.
		myID = Id++;
	}

	/**
	 * Assigns a value to Activity's ID.
	 */
	public void setId(int idValue) {
		if (idValue == myID) {
			return;
		}
		myID = idValue;
		firePropertyChange("id", null, idValue);
	}

	/**
	 * Getter to the Activity's size.
	 * 
	 * @return Returns the size.
	 * @see Dimension
	 */
	public Dimension getSize() {
		return size;
	}

	/**
	 * Setter method to the Activity's size.
	 */
	public void setSize(Dimension dim) {
		// size starts as (-1, -1), which never equals a real dimension, so the first real size
		// always fires "size".
		if (size.equals(dim)) {
			return;
		}
		size = dim;
		firePropertyChange("size", null, size);
	}

	/**
	 * Getter to the Activity's location.
	 * 
	 * @return Returns the location.
	 * @see Point
	 */
	public Point getLocation() {
		// Reads the position from bound, not from the location field written by setLocation, and
		// throws NullPointerException until setBound has been called.
		return getBound().getLocation();
	}

	/**
	 * Setter method to the Activity's location.
	 */
	public void setLocation(Point place) {
		if (location.equals(place)) {
			return;
		}
		location = place;
		firePropertyChange("location", null, place);
	}

	public int getFontSize() {
		// An unset size (0) is reported as 9, so labels get a 9-point height by default.
		if (fontSize == 0)
			return 9;
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		if (fontSize == this.fontSize) {
			return;
		}
		this.fontSize = fontSize;
		firePropertyChange("fontsize", null, fontSize);
	}

	private FontData setLblFontData() {
		// Only the height is set on the FontData; name and style stay at FontData defaults, and
		// the stored fontStyle is not applied.
		FontData fontData = new FontData();
		fontData.setHeight(getFontSize());
		return fontData;
	}
	
	public Font getFont() {
	   // Each call creates a new SWT Font with no Device argument.
	   Font	font= new Font(null, setLblFontData());
	   return font;
	}
	
	
	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		if (fontStyle.equals(this.fontStyle)) {
			return;
		}
		this.fontStyle = fontStyle;
		firePropertyChange("fontstyle", null, fontStyle);
	}

	public EbpacStatus getEbpacStatus() {
		return ebpacStatus;
	}

	public void setEbpacStatus(EbpacStatus ebpacStatus) {
		// No equality check: every call fires a "color" event, even when the status is unchanged.
		this.ebpacStatus = ebpacStatus;
		firePropertyChange("color", null, ebpacStatus);
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String tooltip) {
		toolTipText = tooltip;
		firePropertyChange("tooltip", null, tooltip);
	}

	public void setSelectable(boolean value) {
		selectable = value;
	}

	public boolean getSelectable() {
		return selectable;
	}

	public void setPoolProcessRef(String poolProcessReference) {
		poolProcessRef = poolProcessReference;
		firePropertyChange("poolprocessref", null, poolProcessReference);
	}

	public String getPoolProcessRef() {
		// A null reference is reported as "", so callers can compare the result without a null
		// check.
		if (poolProcessRef == null) {
			return "";
		} else {
			return poolProcessRef;
		}
	}

	public String getEventReference() {
		if (eventReference == null) {
			return "";
		} else {
			return eventReference;
		}

	}

	public void setEventReference(String reference) {
		// reference.equals is called on the argument, so a null reference throws
		// NullPointerException; the same holds for the other String and list setters below.
		if (reference.equals(this.eventReference)) {
			return;
		}
		eventReference = reference;
		firePropertyChange("eventreference", null, reference);
	}

	public String getOutMsgEventReference() {
		if (outMsgEventReference == null) {
			return "";
		} else {
			return outMsgEventReference;
		}

	}

	public void setOutMsgEventReference(String outMsgeventReference) {
		if (outMsgeventReference.equals(this.outMsgEventReference)) {
			return;
		}
		this.outMsgEventReference = outMsgeventReference;
		firePropertyChange("outmsgeventreference", null, outMsgeventReference);
	}

	public int getFromReference() {
		if (fromReference == 0) {
			return 0;
		} else {
			return fromReference;
		}
	}

	public void setFromReference(int fromreference) {
		if (fromreference == this.fromReference) {
			return;
		}
		fromReference = fromreference;
		firePropertyChange("fromreference", null, fromreference);
	}

	public String getFromReferenceId(String name) {
		// Looks up the enclosing parent's participants by exact name and returns the id of the
		// last match, or null when there is no parent, no participant list or no matching name.
		Parent parent = getParent();
		String participantId = null;
		if (parent != null && parent.getParticipant() != null) {
			for (int i = 0; i < parent.getParticipant().size(); i++) {
				try {
					Participants p = parent.getParticipant()
							.get(i);
					if (p.getName().equals(name)) {
						participantId = p.getId();
					}
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
		}
		return participantId;
	}

	public int getOutMsgFromReference() {
		if (outMsgFromReference == 0) {
			return 0;
		} else {
			return outMsgFromReference;
		}
	}

	public void setOutMsgFromReference(int outMsgfromreference) {
		if (outMsgfromreference == this.outMsgFromReference) {
			return;
		}
		this.outMsgFromReference = outMsgfromreference;
		firePropertyChange("outmsgfromreference", null, outMsgfromreference);
	}

	public int getToReference() {
		if (toReference == 0) {
			return 0;
		} else {
			return toReference;
		}
	}

	public void setToReference(int toreference) {
		if (toreference == this.toReference) {
			return;
		}
		toReference = toreference;
		firePropertyChange("toreference", null, toreference);
	}

	public int getOutMsgToReference() {
		if (outMsgToReference == 0) {
			return 0;
		} else {
			return outMsgToReference;
		}
	}

	public void setOutMsgToReference(int outMsgToreference) {
		if (outMsgToreference == this.outMsgToReference) {
			return;
		}
		this.outMsgToReference = outMsgToreference;
		firePropertyChange("outmsgtoreference", null, outMsgToreference);
	}

	/**
	 * Getter to the Activity's name.
	 * 
	 * @return Returns the name.
	 */
	public String getName() {
		if (name == null) {
			return "";
		}
		// The cleaned value is written back into the field, so "Approve\r\nOrder" becomes "Approve
		// Order" for good; a lone "\n" is left as it is.
		name = name.replaceAll("\r\n", " ");
		return name;
	}

	/**
	 * Setter method to the Activity's name.
	 */
	public void setName(String value) {
		if (value.equals(name)) {
			return;
		}
		name = value;
		firePropertyChange("name", null, value);
	}

	/**
	 * Getter to the Activity's Type.
	 * 
	 * @return Returns the Type.
	 */
	public String getType() {
		return Type;
	}

	/**
	 * Setter method to the Activity's Type.
	 */
	public void setType(String value) {
		if (value.equals(Type)) {
			return;
		}
		Type = value;
		firePropertyChange("type", null, value);
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String string) {
		loc = string;
	}

	public String getCategory() {
		if (category == null) {
			return "";
		}
		return category;
	}

	public void setCategory(String value) {
		if (value.equals(category)) {
			return;
		}
		category = value;
		firePropertyChange("category", null, value);
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String value) {
		if (value.equals(documentation)) {
			return;
		}
		documentation = value;
		firePropertyChange("documentation", null, value);
	}

	public ArrayList<ArrayList<String>> getProperty() {
		return property;
	}

	public void setProperty(ArrayList<ArrayList<String>> value) {
		if (value.equals(property)) {
			return;
		}
		property = value;
		firePropertyChange("property", null, value);
	}

	public ArrayList<ArrayList<String>> getMessageProperty() {
		return messageproperty;
	}

	public void setMessageProperty(ArrayList<ArrayList<String>> value) {
		if (value.equals(messageproperty)) {
			return;
		}
		messageproperty = value;
		firePropertyChange("messageproperty", null, value);
	}

	public ArrayList<ArrayList<String>> getOutMessageProperty() {
		return outmessageproperty;
	}

	public void setOutMessageProperty(ArrayList<ArrayList<String>> value) {
		if (value.equals(outmessageproperty)) {
			return;
		}
		outmessageproperty = value;
		firePropertyChange("outmessageproperty", null, value);
	}

	public ArrayList<Participants> getParticipant() {
		return listOfParticipants;
	}

	public void setParticipant(ArrayList<Participants> value) {
		if (value.equals(listOfParticipants)) {
			return;
		}
		listOfParticipants = value;
		firePropertyChange("participantref", null, value);
	}

	/**
	 * set Webservice List
	 */
	public void setWebService(ArrayList list) {
		if (list.equals(webServiceList)) {
			return;
		}
		webServiceList = list;
		firePropertyChange("webservice", null, list);
	}

	public ArrayList getWebService() {
		return webServiceList;
	}

	public int getInstantiate() {
		return instantiate;
	}

	public void setInstantiate(int value) {
		if (value == instantiate) {
			return;
		}
		instantiate = value;
		firePropertyChange("instantiate", null, value);
	}

	public int getImplementation() {
		return implementation;
	}

	public void setImplementation(int implementation) {
		if (implementation == this.implementation) {
			return;
		}
		this.implementation = implementation;
		firePropertyChange("implementation", null, implementation);
	}

	public String[] setParticipantsAsComboItem() {
		// The participants come from the nearest enclosing Pool; an activity outside any pool, or
		// a pool without participants, gets an empty array.
		ArrayList<Participants> listofparticipant = mapParticipantsToChild();
		if (listofparticipant != null && listofparticipant.size() > 0) {
			// mapParticipantsToChild repeats the walk up the parent chain on each call, including
			// once per loop test.
			String[] items = new String[mapParticipantsToChild().size()];
			ArrayList<Participants> mapchild = mapParticipantsToChild();
			Participants mapparticipants;
			for (int i = 0; i < mapParticipantsToChild().size(); i++) {
				mapparticipants = mapchild.get(i);
				String getDisplayString = mapparticipants.getName();
				items[i] = getDisplayString;
			}
			return items;
		} else
			return new String[0];
	}

	public ArrayList<Participants> mapParticipantsToChild() {
		Activity ap = null;
		// isParentPool is checked first so that getParentPool only runs when a Pool is known to
		// lie above; otherwise the result is null.
		if (isParentPool()) {
			ap = getParentPool();
		}
		if (ap != null) {
			return ap.getParticipant();
		} else
			return null;
	}

	public ArrayList<ArrayList<String>> getAssignment() {
		return assignmentMap;
	}

	public void setAssignment(ArrayList<ArrayList<String>> assignmentMap) {
		if (assignmentMap.equals(this.assignmentMap)) {
			return;
		}
		this.assignmentMap = assignmentMap;
		firePropertyChange("assignment", null, assignmentMap);

	}

	/**
	 * @return java.util.Vector
	 */
	public Vector getConnections() {
		// Starts from a clone of sources, so appending the targets leaves the sources vector
		// unchanged; sources come first, then targets.
		Vector result = getSourceConnections();
		result.addAll(getTargetConnections());
		return result;
	}

	/**
	 * Getter to the Activity's sources
	 * 
	 * @return Returns a copy of the Vector of sources of this Activity.
	 */
	public Vector getSourceConnections() {
		return (Vector) sources.clone();
	}

	public void addSourceConnection(Path p) {
		sources.add(p);
		firePropertyChange("sources", null, p);
	}

	public void removeSourceConnection(Path p) {
		sources.remove(p);
		firePropertyChange("sources", null, p);
	}

	/**
	 * Getter to the Activity's targets
	 * 
	 * @return Returns a copy of the Vector of targets of this Activity.
	 */
	public Vector getTargetConnections() {
		return (Vector) targets.clone();
	}

	public void addTargetConnection(Path p) {
		targets.add(p);
		firePropertyChange("targets", null, p);
	}

	public void removeTargetConnection(Path p) {
		targets.remove(p);
		firePropertyChange("targets", null, p);
	}

	public Object getEditableValue() {
		return null;
	}

	public int getEsbType() {
		if (esbType == 0)
			return 0;
		return esbType;
	}

	public void setEsbType(int esbType) {
		if (esbType == this.esbType) {
			return;
		}
		this.esbType = esbType;
		firePropertyChange("esbtype", null, esbType);
	}

	/**
	 * get Service List
	 */
	public ArrayList<ArrayList<String>> getServices() {

		return servicesList;
	}

	public void setServices(ArrayList<ArrayList<String>> servicesList) {
		if (servicesList.equals(this.servicesList)) {
			return;
		}
		this.servicesList = servicesList;
		firePropertyChange("services", null, servicesList);
	}

	/**
	 * set Service Message List
	 */
	public void setServiceMsg(ArrayList list) {

		if (list.equals(ServiceMsgList)) {
			return;
		}
		ServiceMsgList = list;
		firePropertyChange("msgservices", null, list);
	}

	public ArrayList getServiceMsg() {
		return ServiceMsgList;
	}

	/**
	 * No property descriptors by default.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Subclasses override this to show fields in the property sheet; ActivityLabel returns a
		// single "name" text descriptor.
		return null;
	}

	public ArrayList<String> propertiesForActivity(Activity activity) {
		// Collects the first cell of each property row, first from the given activity and then
		// from its ancestors.
		Assert.isNotNull(activity);
		ArrayList<String> listOfProperty = new ArrayList<String>();
		addActivityProperty(activity, listOfProperty, false);
		return listOfProperty;

	}

	public void addActivityProperty(Activity activity,
			ArrayList<String> listOfProperty, boolean boolChart) {
		Assert.isNotNull(listOfProperty);

		// Called with boolChart true, the method adds nothing, so the walk stops at the Chart and
		// the Chart's own properties are never collected. Example: a task inside a pool inside a
		// chart yields the task's names, then the pool's, and stops there.
		if (!boolChart) {
			ArrayList<ArrayList<String>> activityProperty = activity
					.getProperty();
			if (activityProperty != null) {
				for (int i = 0; i < activityProperty.size(); i++) {
					String property = activityProperty.get(i).get(0);
					listOfProperty.add(property);
				}
			}
			// Casts the parent to Activity, so every parent up to the Chart must be an Activity
			// subclass.
			Activity parentActivity = (Activity) activity.getParent();
			if (parentActivity instanceof Chart) {
				addActivityProperty(parentActivity, listOfProperty, true);
			} else {
				addActivityProperty(parentActivity, listOfProperty, false);
			}
		}
	}

	public Activity getParentPool() {
		// Recursion up the parent chain; a null parent throws NullPointerException, and a parent
		// that is not an Activity throws ClassCastException.
		if (this instanceof Pool) {
			return this;
		} else {
			return ((Activity) (this.getParent())).getParentPool();
		}
	}

	public Chart getParentChart() {
		if (this instanceof Chart) {
			return (Chart) this;
		} else {
			return ((Activity) (this.getParent())).getParentChart();
		}
	}

	public boolean isParentPool() {
		// A Chart is the top of the chain, so reaching it without having seen a Pool parent means
		// false.
		if (this instanceof Chart) {
			return false;
		} else if (this.getParent() instanceof Pool) {
			return true;
		}

		return ((Activity) (this.getParent())).isParentPool();
	}

	public void removeAllConnections() {

		// Works on a snapshot of cloned vectors, so detaching paths cannot disturb the iteration.
		List<Path> listOfPath = new ArrayList<Path>();
		listOfPath.addAll(this.getTargetConnections());
		listOfPath.addAll(this.getSourceConnections());

		for (Path path : listOfPath) {
			// Each path is detached at both ends and dropped from the opposite endpoints' incoming
			// and outgoing lists, so both connection records stay in step.
			path.detachSource();
			path.detachTarget();
			path.getTarget().removeIncomingPathFromList(path);
			path.getSource().removeOutgoingPathFromList(path);
		}

		// Containers clear their children's connections too, recursively, so deleting a pool or
		// subprocess leaves no dangling paths inside it.
		if (this instanceof Parent) {
			List<Activity> children = ((Parent) this).getChildren();
			for (Activity child : children) {
				child.removeAllConnections();
			}
		}
	}

	public void removeAllMsgConnections() {

		List<Path> listOfPath = new ArrayList<Path>();
		listOfPath.addAll(this.getTargetConnections());
		listOfPath.addAll(this.getSourceConnections());

		for (Path path : listOfPath) {
			// Same as removeAllConnections, but only paths whose line type is MESSAGEFLOW are
			// removed; sequence flows stay attached.
			if (path.getLineType().equals(BPMNPalette.PathType.MESSAGEFLOW)) {
				path.detachSource();
				path.detachTarget();
				path.getTarget().removeIncomingPathFromList(path);
				path.getSource().removeOutgoingPathFromList(path);
			}
		}

		if (this instanceof Parent) {
			List<Activity> children = ((Parent) this).getChildren();
			for (Activity child : children) {
				child.removeAllMsgConnections();
			}
		}
	}

	/**
	 * Generic get method for returning any properties of activity based on Id
	 */
	public Object getPropertyValue(Object id) {
		if (id.equals("name")) {
			return getName();
		}
		if (id.equals("id")) {
			// The "id" key returns the String objectId, while setPropertyValue sends "id" to setId
			// and the int myID.
			return getObjectId();
		} else if (id.equals("type")) {
			return getType();
		} else if (id.equals("location")) {
			return getLocation();
		} else if (id.equals("category")) {
			return getCategory();
		} else if (id.equals("documentation")) {
			return getDocumentation();
		} else if (id.equals("property")) {
			return getProperty();
		} else if (id.equals("implementation")) {
			return getImplementation();
		} else if (id.equals("esbtype")) {
			return getEsbType();
		} else if (id.equals("assignment")) {
			return getAssignment();
		} else if (id.equals("services")) {
			return getServices();
		} else if (id.equals("msgservices")) {
			return getServiceMsg();
		} else {
			return null;
		}
	}

	/**
	 * Generic set method for setting any properties of activity based on Id
	 */
	public void setPropertyValue(Object id, Object value) {
		String commaseparated;
		// Dispatch depends on the runtime type of value: String keys go to the text setters,
		// Integer keys to the numeric ones, ArrayList keys to the list setters; a key paired with
		// the wrong value type is ignored.
		if (value instanceof String) {
			commaseparated = (String) value;
			commaseparated.indexOf(",");

			if (id.equals("name")) {
				setName(commaseparated);
			} else if (id.equals("id")) {
				// Integer.parseInt throws NumberFormatException for text that is not a whole
				// number.
				setId(Integer.parseInt(commaseparated));
			} else if (id.equals("documentation")) {
				setDocumentation(commaseparated);
			} else if (id.equals("poolprocessref")) {
				setPoolProcessRef(commaseparated);
			}
			if (id.equals("category")) {
				setCategory(commaseparated);
			}

		}
		if (value instanceof Integer) {
			Integer implement = (Integer) value;
			if (id.equals("implementation")) {
				setImplementation((Integer) value);
			}
			if (id.equals("esbtype")) {
				this.setEsbType(implement);
			}

			if (id.equals("instantiate")) {
				setInstantiate(implement);

			}

		}
		if (value instanceof ArrayList) {

			if (id.equals("webservice")) {
				setWebService((ArrayList) value);
			}
			if (id.equals("property")) {
				setProperty((ArrayList) value);
			}
			if (id.equals("participantref")) {
				setParticipant((ArrayList) value);
			}
			if (id.equals("assignment")) {
				setAssignment((ArrayList) value);
			}
			if (id.equals("services")) {
				setServices((ArrayList) value);
			}

		}
		// Checked whatever the value's type, and the value is cast to ArrayList.
		if (id.equals("msgservices")) {
			setServiceMsg((ArrayList) value);
		}

	}

	public boolean isPropertySet(Object id) {
		// Reports every property as set, and resetPropertyValue below does nothing, so the
		// property sheet never offers a working reset.
		return true;
	}

	public void resetPropertyValue(Object id) {

	}

	public boolean ExistingActvityName(String str) {
		boolean flag = false;
		int i;
		ArrayList<String> EntireActivity = new ArrayList<String>();

		// Only a Pool parent fills the list here; for any other non-subprocess parent the list
		// stays empty and the result is false.
		if (getParent() instanceof Pool) {
			for (i = 0; i < getParent().getChildren().size(); i++) {
				Activity activity = getParent().getChildren().get(i);
				EntireActivity.add(activity.getName());
			}
		}

		if (getParent() instanceof EmbeddedSubprocess) {
			EmbeddedSubprocess embeddedsubprocess = (EmbeddedSubprocess) getParent();
			// Siblings in an embedded subprocess are checked together with the names in all nested
			// subprocesses below it.
			flag = embedName(embeddedsubprocess, EntireActivity, str);
		} else {
			flag = checkActivityName(EntireActivity, str);

		}

		return flag;

	}

	public boolean embedName(EmbeddedSubprocess embeddedsubprocess,
			ArrayList<String> EntireActivity, String str) {
		int i;
		boolean flagValue = false;
		EmbeddedSubprocess childEmbeddedsubprocess;

		// The result depends on the names of the children of the given subprocess and of its
		// nested subprocesses.
		for (i = 0; i < embeddedsubprocess.getChildren().size(); i++) {
			Activity activity = embeddedsubprocess.getChildren()
					.get(i);
			EntireActivity.add(activity.getName());
			// A nested subprocess's names are gathered into a separate list, merged into the outer
			// list and checked once at the end; the nested call's own result is not used.
			if (embeddedsubprocess.getChildren().get(i) instanceof EmbeddedSubprocess) {

				childEmbeddedsubprocess = (EmbeddedSubprocess) embeddedsubprocess
						.getChildren().get(i);

				if (childEmbeddedsubprocess.getChildren() != null) {
					ArrayList<String> EntireChildActivity = new ArrayList<String>();
					embedName(childEmbeddedsubprocess, EntireChildActivity, str);
					EntireActivity.addAll(EntireChildActivity);
				}
			}

		}
		flagValue = checkActivityName(EntireActivity, str);
		return flagValue;

	}

	public boolean checkActivityName(ArrayList<String> EntireActivity,
			String str) {
		boolean flagValue = false;
		int k;
		for (k = 0; k < EntireActivity.size(); k++) {
			// Comparison ignores case, so "Review" matches "review"; the loop does not stop early,
			// but the result is true as soon as any name matches.
			if (EntireActivity.get(k).toString().equalsIgnoreCase(str)) {
				flagValue = true;
			}
		}
		return flagValue;
	}

	public ActivityFigure getFigInstance() {
		return figInstance;
	}

	public void setFigInstance(ActivityFigure figInstance) {
		this.figInstance = figInstance;
	}

	public Rectangle getHandleBounds() {
	   // figInstance is transient, so after deserialization this throws NullPointerException until
	   // setFigInstance is called again.
	   return figInstance.getHandleBounds();
	}

	
}
