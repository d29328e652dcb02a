/*
 * Models the start node of a process diagram: it holds the node's id, name, notes, trigger type
 * with its properties, outgoing node ids, actions, exception handler and breakpoint flag, and
 * writes them out as XML. Either initialize method places the node on the canvas with one of two
 * image sets chosen by shape, while ownerChange gives it an id from the ProcessDocument when it is
 * first added and still has id -1. The outgoing ids can be walked with hasNext and next, which
 * share one cursor. storeXML reads callSelect to decide which trigger element and which
 * triggerProperty keys it writes.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class StartNode extends TemplateNode implements NodeInf {

	/**
	 * Trigger kinds stored in callSelect; storeXML also handles the values 6 and 7, which have no
	 * named constant here.
	 */
	public static final int MANUAL = 0;
	public static final int CALLED = 1;
	public static final int TIMED = 2;
	public static final int EVENT = 3;
	public static final int AUTO = 4;
	public static final int MESSAGE = 5;

	/**
	 * Image states stored in shape; their values overlap the trigger values, so MANUAL (0), the
	 * default shape, selects the NORMAL image.
	 */
	public static final int NORMAL = 0;
	public static final int DONE = 5;
	public static final int CURRENT = 2;
	public static final int NOTDONE = 3;

	private int shape;
	/**
	 * -1 means no id yet, and ownerChange only assigns an id while it is still -1.
	 */
	private int myID = -1;
	private String description = new String("Start");
	private String notes = new String("");
	/**
	 * Chooses the trigger branch in storeXML; the default AUTO writes an empty auto element.
	 */
	private int callSelect = AUTO;
	/**
	 * Created lazily by setAction, so it stays null until the first action is added or setActions
	 * is called.
	 */
	private Vector actions;
	/**
	 * Created lazily by setNextID; while it is null, storeXML writes an empty nexts element.
	 */
	private Vector nextID;
	/**
	 * Set by setCoOrdinates and read by setTopLeft; storeXML writes the superclass getLocation()
	 * instead.
	 */
	private Point location;

	/**
	 * Cursor shared by hasNext and next; it starts at 0 and only next advances it.
	 */
	private int nextIndex;
	/**
	 * Maps String keys to String values that storeXML reads; which keys it reads depends on
	 * callSelect.
	 */
	private Hashtable triggerProperty = new Hashtable();

	/**
	 * Shared by all instances and passed as the image origin by both initialize methods and both
	 * image getters.
	 */
	public static Point myStdPoint = new Point(); // Defines location of image
	// on canvas

	private static Dimension myStdSize = new Dimension(50, 50);

	private String tempDefID = new String("");

	String imageFolder;

	private String toolTip = new String("Start Node");

	private String nodeString = "Start";

	private ExceptionHandlerData exception;
	private boolean breakpoint;

	/**
	 * Passed to EBPACUtility.checkIfVariable when storeXML writes the file-driven directory and
	 * the web-service input values.
	 */
	private Vector variableList = new Vector();

	/**
	 * Shape starts as MANUAL, which equals NORMAL, and a fresh empty handler is made so storeXML
	 * has a handler to read from the start.
	 */
	public StartNode() {
		super();
		shape = MANUAL;

		exception = new ExceptionHandlerData();
	} // constructor

	/**
	 * Runs the no-argument constructor first so the handler exists, then overrides the shape.
	 */
	public StartNode(int argShape) {
		this();
		shape = argShape;

	}

	/**
	 * Passes the gif image from getImage and the shared point and size to the superclass, then
	 * sets myID to id, replacing any id taken in ownerChange.
	 */
	public void initialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), false,
				true, false, false, id, this, dragMode);
		this.myID = id;
		this.setSize(getStdSize());
		layoutChildren();
	}

	/**
	 * Same as initialize except that the image comes from the jpg set in BuildergetImage.
	 */
	public void Builderinitialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(),
				false, true, false, false, id, this, dragMode);
		this.myID = id;
		this.setSize(getStdSize());
		layoutChildren();
	}

	public EBPACImage BuildergetImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());

		// A shape matching no case, such as 4, leaves the image with nothing loaded; CURRENT and
		// DONE share one file, and so do NORMAL and NOTDONE.
		switch (shape) {
		case NORMAL:
			image.loadNodeImage("./images/start_32.jpg");
			break;
		case CURRENT:
			image.loadNodeImage("./images/instances/start_32.jpg");
			break;
		case NOTDONE:
			image.loadNodeImage("./images/start_32.jpg");
			break;
		case DONE:
			image.loadNodeImage("./images/instances/start_32.jpg");
			break;
		}

		return image;
	}

	public int getNode() {
		return 16;
	}

	public ProcessDocument getDoc() {
		return (ProcessDocument) this.getDocument();
	}	

	/**
	 * The instanceof test also rules out null; moving between owners, or attaching a node whose id
	 * is already set, keeps the existing id.
	 */
	protected void ownerChange(Object oldOwner, Object newOwner) {
		// take a fresh id when first added to a process document

		if (oldOwner == null && newOwner != null
				&& newOwner instanceof ProcessDocument && this.getID() == -1) {
			ProcessDocument doc = (ProcessDocument) newOwner;
			myID = doc.getNextNodeID();
		}
	}


	public int getID() {
		return myID;
	}

	public void setID(int arg) {
		this.myID = arg;
	}

	/**
	 * Name, nodeString and label text are kept in step; getLabelString still returns Start
	 * whatever the name is.
	 */
	public void setName(String argDes) {
		this.description = argDes;
		this.nodeString = description;
		this.setText(description);
	}

	public void addBreakPoint()
	{
		this.breakpoint = true;
	}
	public void removeBreakPoint()
	{
		this.breakpoint = false;
	}
	public boolean getBreakPoint()
	{
		return this.breakpoint;
	}

	public String getName() {
		return description;
	}


	public void setException(ExceptionHandlerData data) {
		this.exception = data;
	}


	public ExceptionHandlerData getException() {
		return this.exception;
	}

	public void setNotes(String argNotes) {
		this.notes = argNotes;
	}

	public String getNotes() {
		return notes;
	}

	public void setCallSelect(int argSelect) {
		this.callSelect = argSelect;
	}

	public int getCallSelect() {

		return callSelect;
	}

	public Hashtable getTriggerProperty() {
		return triggerProperty;
	}

	public void setTriggerProperty(Hashtable argTriggerProperty) {
		triggerProperty = argTriggerProperty;
	}

	/**
	 * Vector.remove(Object) matches by equals, so the first entry with the same int value is
	 * removed; nothing happens when the list was never created.
	 */
	public void removeNextID(int argID) {
		if (this.nextID != null)
			this.nextID.remove(new Integer(argID));
	}

	/**
	 * Existing entries are cleared first, so after any call the list holds exactly this one id.
	 */
	public void setNextID(int argID) {
		if (this.nextID == null)
			this.nextID = new Vector();
		this.nextID.removeAllElements();
		this.nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return nextID;
	}

	/**
	 * True only while the cursor is below the list size, and false when no list exists.
	 */
	public boolean hasNext() {
		boolean flag = false;
		if (nextID != null) {
			if (nextIndex < nextID.size())
				flag = true;
		}
		return flag;
	}

	/**
	 * Call only after hasNext returns true; otherwise elementAt throws on a null list or on an
	 * index past the end.
	 */
	public Object next() {
		Object obj = nextID.elementAt(nextIndex);
		nextIndex++;
		return obj;
	}


	/**
	 * flag is ignored; this appends just like the one-argument form.
	 */
	public void setAction(ActionInf argAction, int flag) {
		setAction(argAction);
	}

	public void setAction(ActionInf argAction) {
		if (this.actions == null)
			this.actions = new Vector();
		this.actions.addElement(argAction);
	}

	public void setActions(Vector argVector) {
		this.actions = argVector;
	}

	/**
	 * Needs actions to be non-null, that is, a prior setAction or a setActions call with a list;
	 * it removes the first equal element.
	 */
	public void removeAction(ActionInf argAction) {
		this.actions.remove(argAction);
	}


	/**
	 * flag is ignored; both getters return the same list, or null before any action is set.
	 */
	public Vector getAction(int flag) {
		return this.actions;
	}
	
	public Vector getAction(){
		return this.actions;
	}	

	public void setCoOrdinates(Point p) {
		location = p;
	}

	/**
	 * Uses the point stored by setCoOrdinates, so that must be called first.
	 */
	public void setTopLeft() {
		super.setTopLeft(location);
	}

	public Point getLocation(Point p) {
		return super.getLocation(p);
	}

	public Point getCoOrdinates() {
		return location;
	}


	public String getLabelString() {
		return "Start";
	}

	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String text) {
		toolTip = text;
	}

	/**
	 * Returns an empty string when there is no label; setText likewise does nothing without a
	 * label.
	 */
	public String getText() {
		return getLabel() != null ? getLabel().getText() : "";
	}

	public void setText(final String text) {
		if (getLabel() != null)
			getLabel().setText(text);

	}

	public void setTempDefID(String argID) {
		this.tempDefID = argID;
	}

	public String getTempDefID() {
		return tempDefID;
	}

	public void setVariablelist(Vector varList) {
		variableList = varList;
	}

	public Vector getVariablelist() {
		return variableList;
	}

	public int getShape() {
		return shape;
	}

	public void setShape(int arg) {
		shape = arg;
	}

	/**
	 * Same shape mapping as BuildergetImage but with gif files, including a separate grey image
	 * for NOTDONE.
	 */
	public EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());

		switch (shape) {
		case NORMAL:
			image.loadNodeImage("./images/Start.gif");
			break;
		case CURRENT:
			image.loadNodeImage("./images/instances/Start_blue.gif");
			break;
		case NOTDONE:
			image.loadNodeImage("./images/Start_grey.gif");
			break;
		case DONE:
			image.loadNodeImage("./images/instances/Start_blue.gif");
			break;
		}

		return image;
	}

	public static Dimension getStdSize() {
		return myStdSize;
	}

	/**
	 * Mutates the one shared Dimension, so every StartNode and any caller holding the result of
	 * getStdSize see the new size.
	 */
	public static void setStdSize(int w, int h) {
		myStdSize.width = w;
		myStdSize.height = h;
	}

	public TemplateComponent copyObject(EBPACEdit env) {
		return (StartNode) super.copyObject(env);
	}

	/**
	 * Builds a Start element whose children come in this order: id, bpmnid, name, notes, an
	 * optional breakpoint, x, y, the trigger, nexts, actions and handler.
	 */
	public Element storeXML(Document doc) {

		Element start = doc.createElement("Start");
		Element id = doc.createElement("id");
		Text text = doc.createTextNode("" + myID);

		id.appendChild(text);
		start.appendChild(id);

		Element bpmId = doc.createElement("bpmnid");
		Text bpmIDText = doc.createTextNode(""+getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		start.appendChild(bpmId);

		Element name_ = doc.createElement("name");
		Text text1 = doc.createTextNode(description);
		name_.appendChild(text1);
		start.appendChild(name_);

		Element note = doc.createElement("notes");

		Text text5 = doc.createTextNode(this.notes);
		note.appendChild(text5);
		start.appendChild(note);
		// The breakpoint flag is stored only as the presence of an empty breakpoint element.
		if (this.breakpoint) {
			Element breakPointElement = doc.createElement("breakpoint");
			start.appendChild(breakPointElement);
		}



		// Coordinates come from the superclass getLocation(), not from the location field.
		Element x = doc.createElement("x");
		Text text8 = doc.createTextNode(this.getLocation().x + "");
		x.appendChild(text8);
		start.appendChild(x);

		Element y = doc.createElement("y");
		Text text9 = doc.createTextNode(this.getLocation().y + "");
		y.appendChild(text9);
		start.appendChild(y);
		Element trigger = null;
		// Each trigger branch writes its child elements even when a property is missing and leaves
		// them empty; for example, TIMED with only start-date set gives a timed element with a
		// filled start-date and empty reschedule-every and ad-hoc.
		if (this.callSelect == MANUAL) {
			trigger = doc.createElement("manual");

			Element user = doc.createElement("userid");

			String value = (String) triggerProperty.get("userid");
			if (value != null) {
				Text textuser = doc.createTextNode(value);
				user.appendChild(textuser);
			}
			trigger.appendChild(user);

		} else if (this.callSelect == CALLED) {
			trigger = doc.createElement("called");

			Element root = doc.createElement("root");

			String value2 = (String) triggerProperty.get("called");
			if (value2 != null) {
				Text textProcess = doc.createTextNode(value2);
				root.appendChild(textProcess);
			}
			trigger.appendChild(root);
		} else if (this.callSelect == TIMED) {
			trigger = doc.createElement("timed");

			Element time = doc.createElement("start-date");

			String value3 = (String) triggerProperty.get("start-date");
			if (value3 != null) {
				Text textDate = doc.createTextNode(value3);
				time.appendChild(textDate);
			}
			trigger.appendChild(time);

			Element time2 = doc.createElement("reschedule-every");

			String value4 = (String) triggerProperty.get("reschedule-every");
			if (value4 != null) {
				Text textinter = doc.createTextNode(value4);
				time2.appendChild(textinter);
			}
			trigger.appendChild(time2);

			Element time3 = doc.createElement("ad-hoc");

			String value5 = (String) triggerProperty.get("ad-hoc");
			if (value5 != null) {
				Text textinter = doc.createTextNode(value5);
				time3.appendChild(textinter);
			}
			trigger.appendChild(time3);
		} else if (this.callSelect == EVENT) {
			trigger = doc.createElement("eventtrigger");

			Element root = doc.createElement("root");

			// The value is read from the key event but written into a child named root.
			String url = (String) triggerProperty.get("event");
			if (url != null) {
				Text urlname = doc.createTextNode(url);
				root.appendChild(urlname);
			}
			trigger.appendChild(root);
		} else if (this.callSelect == AUTO) {
			trigger = doc.createElement("auto");
		}
		else if (this.callSelect == MESSAGE) {
			trigger = doc.createElement("MessageDriven");
			Element name = doc.createElement("queue");
			// A missing property still writes the child element, just empty, as in the other branches.
			String queueValue = (String) triggerProperty.get("queue");
			if (queueValue != null) {
				Text textid = doc.createTextNode(queueValue);
				name.appendChild(textid);
			}
			trigger.appendChild(name);

			Element variableName = doc.createElement("variableName");
			// The key read is variable, while the element written is named variableName.
			String variableValue = (String) triggerProperty.get("variable");
			if (variableValue != null) {
				Text variableText = doc.createTextNode(variableValue);
				variableName.appendChild(variableText);
			}
			trigger.appendChild(variableName);

			Element typeName = doc.createElement("type");
			String typeValue = (String) triggerProperty.get("type");
			if (typeValue != null) {
				Text typeText = doc.createTextNode(typeValue);
				typeName.appendChild(typeText);
			}
			trigger.appendChild(typeName);

			Element jmsTypeName = doc.createElement("jmsType");
			String jmsTypeValue = (String) triggerProperty.get("jmsType");
			if (jmsTypeValue != null) {
				Text jmsTypeText = doc.createTextNode(jmsTypeValue);
				jmsTypeName.appendChild(jmsTypeText);
			}
			trigger.appendChild(jmsTypeName);

			Element queuetypeName = doc.createElement("queuetype");
			String queuetypeValue = (String) triggerProperty.get("queuetype");
			if (queuetypeValue != null) {
				Text queuetypeText = doc.createTextNode(queuetypeValue);
				queuetypeName.appendChild(queuetypeText);
			}
			trigger.appendChild(queuetypeName);

			Element frompropertyName = doc.createElement("fromproperty");
			String frompropertyValue = (String) triggerProperty.get("fromproperty");
			if (frompropertyValue != null) {
				Text frompropertyText = doc.createTextNode(frompropertyValue);
				frompropertyName.appendChild(frompropertyText);
			}
			trigger.appendChild(frompropertyName);

			Element serviceName = doc.createElement("services");
			String serviceValue = (String) triggerProperty.get("services");
			if (serviceValue != null) {
				Text serviceText = doc.createTextNode(serviceValue);
				serviceName.appendChild(serviceText);
			}
			trigger.appendChild(serviceName);

		}

		// file-driven trigger
		if (this.callSelect == 6) {
			// Value 6 sits outside the else-if chain, but since it differs from 0 through 5 only
			// one branch sets trigger; the directory value is passed through checkIfVariable with
			// the variable list before it is written.
			trigger = doc.createElement("filedriven");
			Element directoryPath = doc.createElement("directorypath");
			String path = (String) this.triggerProperty.get("directory");
			if (path != null) {
				Text textPath = doc.createTextNode(EBPACUtility.checkIfVariable(path, this
						.getVariablelist()));
				directoryPath.appendChild(textPath);
			}

			trigger.appendChild(directoryPath);
			Element fromtime = doc.createElement("timecheck");
			String timevalue = (String) this.triggerProperty.get("timecheck");
			if (timevalue != null) {
				Text textTime = doc.createTextNode(timevalue);
				fromtime.appendChild(textTime);
			}

			trigger.appendChild(fromtime);
		}

		// web-service-driven trigger
		if (this.callSelect == 7) {
			// Value 7 writes wsdriven; only the input value, not the topic, goes through
			// checkIfVariable.
			trigger = doc.createElement("wsdriven");
			Element topicName = doc.createElement("topicname");
			String tName = (String) this.triggerProperty.get("topic");
			if (tName != null) {
				Text textName = doc.createTextNode(tName);
				topicName.appendChild(textName);
			}

			trigger.appendChild(topicName);

			Element inputType = doc.createElement("input");
			String tInput = (String) this.triggerProperty.get("input");
			if (tInput != null) {
				Text textInput = doc.createTextNode(EBPACUtility.checkIfVariable(tInput, this
						.getVariablelist()));
				inputType.appendChild(textInput);
			}

			trigger.appendChild(inputType);
		}



		start.appendChild(trigger);

		// Each next id is written as its decimal text, one next element per entry, in list order.
		Element nexts = doc.createElement("nexts");
		start.appendChild(nexts);
		if (nextID != null) {
			for (int i = 0; i < nextID.size(); i++) {
				Element next = doc.createElement("next");
				Text textNext = doc.createTextNode(nextID.elementAt(i) + "");
				next.appendChild(textNext);
				nexts.appendChild(next);
			}

		}

		Element action = doc.createElement("actions");
		start.appendChild(action);

		// Each action serializes itself with its own storeXML, and the result is nested under
		// actions.
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				action.appendChild(((ActionInf) actions.elementAt(i))
						.storeXML(doc));
			}
		}

		// The handler section reads exception directly, so it must be non-null; the commit and
		// rollback parts each hold an actions list followed by an actiontype.
		Element handler = doc.createElement("handler");
		start.appendChild(handler);


		Element handlername = doc.createElement("name");
		Text handlernametext = doc.createTextNode(this.exception
				.getHandlerName());
		handlername.appendChild(handlernametext);
		handler.appendChild(handlername);


		Element handlercategory = doc.createElement("category");
		Text handlercategorytext = doc.createTextNode(this.exception
				.getCategoryString());
		handlercategory.appendChild(handlercategorytext);
		handler.appendChild(handlercategory);

		Element commitaction = doc.createElement("commitactions");
		handler.appendChild(commitaction);

		Element action2 = doc.createElement("actions");
		commitaction.appendChild(action2);

		// A null commit list still leaves an empty actions element; the rollback list below
		// behaves the same way.
		Vector vec = this.exception.getCommitActions();
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				action2.appendChild(((ActionInf) vec.elementAt(i))
						.storeXML(doc));
			}
		}

		Element actiontype2 = doc.createElement("actiontype");
		Text actiontext2 = doc.createTextNode(this.exception
				.getCommitActionType());
		actiontype2.appendChild(actiontext2);
		commitaction.appendChild(actiontype2);


		Element rollbackaction = doc.createElement("rollbackactions");
		handler.appendChild(rollbackaction);

		Element action3 = doc.createElement("actions");
		rollbackaction.appendChild(action3);

		Vector vec2 = this.exception.getRollbackActions();
		if (vec2 != null) {
			for (int i = 0; i < vec2.size(); i++) {
				action3.appendChild(((ActionInf) vec2.elementAt(i))
						.storeXML(doc));
			}
		}

		Element actiontype3 = doc.createElement("actiontype");
		Text actiontext3 = doc
				.createTextNode(this.exception.getRollbackActionType());
		actiontype3.appendChild(actiontext3);
		rollbackaction.appendChild(actiontype3);

		return start;
	}

}
