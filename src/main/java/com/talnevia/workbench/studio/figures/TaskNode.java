/*
 * Models one task on the process-template canvas. It holds the task's name, notes,
 * exception-handler data, four action lists, successor node ids and attached-event records, and
 * turns them into one DOM element. Initialization picks an image from the current shape, passes it
 * with the shared standard point and size to the parent, then sizes the node and lays out its
 * children. Successor ids live in nextID and are walked with hasNext and next through a private
 * cursor that nothing in this class resets. storeXML reads all of this state and pairs each
 * event-details row with a property table looked up in the attached-event map by the row's serial
 * number.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Per-node state sits in instance fields. Only myStdPoint and myStdSize are static, so every
 * TaskNode shares them.
 */
public class TaskNode extends TemplateNode implements NodeInf {

	/**
	 * Shape codes read by getImage and BuildergetImage. A shape outside these four matches no
	 * case, so the returned image is built but has no node image loaded.
	 */
	public static final int NORMAL = 0;
	public static final int DONE = 5;
	public static final int CURRENT = 2;
	public static final int NOTDONE = 3;
	/**
	 * Starts as NORMAL and can be overridden by the int constructor or setShape. It is read only
	 * when an image is built.
	 */
	private int shape;

	/**
	 * -1 means no id has been assigned yet. ownerChange replaces it with the document's next id
	 * only while it is still -1.
	 */
	private int myID = -1;
	private String name = "Task";
	private String notes = "";
	/**
	 * Each action list starts null and is created on the first private add. The public setters
	 * replace the whole list. The remove methods need the list to already exist.
	 */
	private Vector createdActions;
	private Vector activatedActions;
	private Vector executedActions;
	private Vector doneActions;
	/**
	 * Successor node ids, stored as Integer objects. setNextID keeps each id at most once, with
	 * the most recently set id last.
	 */
	private Vector nextID;
	private Point location;
	/**
	 * Cursor into nextID used by hasNext and next. It only ever grows, so the list can be walked
	 * once per node.
	 */
	private int nextIndex;
	/**
	 * Shared origin passed to every image and to the parent initialize. It is public and mutable,
	 * so changing it affects every node created afterwards.
	 */
	public static Point myStdPoint = new Point();
	/**
	 * One Dimension object shared by all nodes. setStdSize mutates it in place, so references
	 * already handed out by getStdSize see the new width and height as well.
	 */
	private static Dimension myStdSize = new Dimension(50, 50);
	private String toolTip = "Task Node";
	private String nodeString = "Task";
	private String tempDefID = "";
	private ExceptionHandlerData exception;
	private String imageFolder;
	private boolean breakpoint;

	/**
	 * Maps an event serial number to a Hashtable of that event's properties. storeXML fetches the
	 * table with the first element of each AttachedEventDetails row.
	 */
	private HashMap attachedevent;
	private Vector AttachedEventDetails;
	/**
	 * Names of process variables. isVariable checks message settings against this list when
	 * writing XML.
	 */
	private Vector variableList;

	/**
	 * Sets NORMAL shape and gives the node a fresh ExceptionHandlerData, so storeXML can read
	 * handler fields even if setException is never called.
	 */
	public TaskNode() {
		shape = NORMAL;
		exception = new ExceptionHandlerData();
		imageFolder = ResourcePropertyManager.get("imagesFolder");
	}

	/**
	 * Chains to the no-arg constructor first so the exception data and image folder are set, then
	 * overrides the shape.
	 */
	public TaskNode(int argShape) {
		this();
		shape = argShape;
	}

	/**
	 * The image is chosen from the shape at this moment, so setShape must come before this call
	 * for the right picture. The id passed in is also stored locally, so getID matches the
	 * parent's id.
	 */
	public void initialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true,
				true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();
	}

	/**
	 * Same steps as initialize, except the picture comes from BuildergetImage.
	 */
	public void Builderinitialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), BuildergetImage(),
				getName(), true, true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();
	}

	public String getBuilderLabelString() {
		return "Process";
	}

	/**
	 * NORMAL, CURRENT and NOTDONE all load the same builder picture; only DONE loads one from the
	 * instances folder.
	 */
	public EBPACImage BuildergetImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
		case NORMAL:
			image.loadNodeImage("./images/process_32.jpg");
			break;
		case CURRENT:
			image.loadNodeImage("./images/process_32.jpg");
			break;
		case NOTDONE:
			image.loadNodeImage("./images/process_32.jpg");
			break;
		case DONE:
			image.loadNodeImage("./images/instances/process_32.jpg");
			break;
		}
		return image;
	}

	public ProcessDocument getDoc() {
		return (ProcessDocument) getDocument();
	}

	/**
	 * An id is drawn from the document only when a node with no owner joins a ProcessDocument and
	 * still has id -1. A new node added to a document gets doc.getNextNodeID(), while a node given
	 * an id through setID before being added keeps that id.
	 */
	protected void ownerChange(Object oldOwner, Object newOwner) {
		String string = "inside tasknode";
		if (oldOwner == null && newOwner != null
				&& newOwner instanceof ProcessDocument && getID() == -1) {
			ProcessDocument doc = (ProcessDocument) newOwner;
			myID = doc.getNextNodeID();
		}
	}

	public int getNode() {
		return 18;
	}

	public int getID() {
		return myID;
	}

	public void setID(int myID) {
		this.myID = myID;
	}

	public void addBreakPoint() {
		breakpoint = true;
	}

	public void removeBreakPoint() {
		breakpoint = false;
	}

	public boolean getBreakPoint() {
		return breakpoint;
	}

	/**
	 * Also updates the label string and the visible label text, so getName, getLabelString and
	 * getText agree whenever a label exists.
	 */
	public void setName(String argDes) {
		name = argDes;
		nodeString = name;
		setText(name);
	}

	public String getName() {
		return name;
	}

	public void setNotes(String argNotes) {
		notes = argNotes;
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * Wrapping the id in an Integer makes Vector.remove(Object) remove by value. A bare int would
	 * select remove(int) and remove by position instead.
	 */
	public void removeNextID(int argID) {
		if (nextID != null) {
			nextID.remove(new Integer(argID));
		}
	}

	public void setException(ExceptionHandlerData data) {
		exception = data;
	}

	public ExceptionHandlerData getException() {
		return exception;
	}

	/**
	 * Removing before adding moves an existing id to the end rather than duplicating it. With
	 * successors 4 and 7, setNextID(4) leaves the order 7, 4.
	 */
	public void setNextID(int argID) {
		if (nextID == null) {
			nextID = new Vector();
		}
		nextID.remove(new Integer(argID));
		nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return nextID;
	}

	/**
	 * Returns false when no successor has ever been set or the cursor has reached the end of the
	 * list.
	 */
	public boolean hasNext() {
		boolean flag = false;
		if (nextID != null && nextIndex < nextID.size()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns the Integer at the cursor and advances it. Call hasNext first, since nothing here
	 * checks bounds.
	 */
	public Object next() {
		Object obj = nextID.elementAt(nextIndex);
		nextIndex++;
		return obj;
	}

	/**
	 * Only stores the point. The figure does not move until setTopLeft applies it, so these two
	 * calls must be made in that order.
	 */
	public void setCoOrdinates(Point p) {
		location = p;

	}

	public void setTopLeft() {
		super.setTopLeft(location);
	}

	public Point getCoOrdinates() {
		return location;
	}

	public Point getLocation(Point p) {
		return super.getLocation(p);
	}

	public String getLabelString() {
		return nodeString;
	}

	/**
	 * The flag is ignored; every action given here is appended to the activated list.
	 */
	public void setAction(ActionInf argAction, int flag) {
		setActivatedAction(argAction);
	}

	/**
	 * Always returns the activated list, whatever flag is passed, so it pairs with setAction.
	 */
	public Vector getAction(int flag) {
		return activatedActions;
	}

	private void setCreatedAction(ActionInf argAction) {
		if (createdActions == null) {
			createdActions = new Vector();
		}
		createdActions.addElement(argAction);
	}

	public void setCreatedActions(Vector argAction) {
		createdActions = argAction;
	}

	public Vector getCreatedActions() {
		return createdActions;
	}

	public void removeCreatedAction(ActionInf argAction) {
		createdActions.remove(argAction);
	}

	private void setActivatedAction(ActionInf argAction) {
		if (activatedActions == null) {
			activatedActions = new Vector();
		}
		activatedActions.addElement(argAction);
	}

	public void setActivatedActions(Vector argAction) {
		activatedActions = argAction;
	}

	public Vector getActivatedActions() {
		return activatedActions;
	}

	public void removeActivatedAction(ActionInf argAction) {
		activatedActions.remove(argAction);
	}

	private void setExecutedAction(ActionInf argAction) {
		if (executedActions == null) {
			executedActions = new Vector();
		}
		executedActions.addElement(argAction);
	}

	public void setExecutedActions(Vector argAction) {
		executedActions = argAction;
	}

	public Vector getExecutedActions() {
		return executedActions;
	}

	public void removeExecutedAction(ActionInf argAction) {
		executedActions.remove(argAction);
	}

	private void setDoneAction(ActionInf argAction) {
		if (doneActions == null) {
			doneActions = new Vector();
		}
		doneActions.addElement(argAction);
	}

	public void setDoneActions(Vector argAction) {
		doneActions = argAction;
	}

	public Vector getDoneActions() {
		return doneActions;
	}

	public void removeDoneAction(ActionInf argAction) {
		doneActions.remove(argAction);
	}

	/**
	 * Task nodes expose no trigger properties, so this always returns null.
	 */
	public Hashtable getTriggerProperty() {
		return null;
	}

	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String text) {
		toolTip = text;
	}

	public void setTempDefID(String id) {
		tempDefID = id;
	}

	public String getTempDefID() {
		return tempDefID;
	}

	/**
	 * Returns an empty string when the node has no label, and setText is a no-op in the same case.
	 */
	public String getText() {
		if (getLabel() != null) {
			return getLabel().getText();
		}
		return "";
	}

	public void setText(String s) {
		if (getLabel() != null) {
			getLabel().setText(s);
		}
	}

	public int getShape() {
		return shape;
	}

	public void setShape(int argShape) {
		shape = argShape;
	}

	public EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
		case NORMAL:
			image.loadNodeImage("./images/Task.gif");
			break;
		case CURRENT:
			image.loadNodeImage("./images/Task_green.gif");
			break;
		case NOTDONE:
			image.loadNodeImage("./images/Task_grey.gif");
			break;
		case DONE:
			image.loadNodeImage("./images/instances/Task_blue.gif");
			break;
		}
		return image;
	}

	/**
	 * Returns the shared object itself rather than a copy.
	 */
	public static Dimension getStdSize() {
		return myStdSize;
	}

	public static void setStdSize(int w, int h) {
		myStdSize.width = w;
		myStdSize.height = h;
	}

	/**
	 * Narrows the parent's copy to TaskNode, so the parent's copy must produce a TaskNode
	 * instance.
	 */
	public TemplateComponent copyObject(EBPACEdit env) {
		return (TaskNode) super.copyObject(env);
	}

	/**
	 * Builds the Task element with its children in a fixed order: disabled, id, bpmnid, name,
	 * notes, optional breakpoint, x, y, nexts, actions, attachedevents, handler.
	 */
	public Element storeXML(Document document) {

		Element taskNode = document.createElement("Task");

		Element isDisabled = document.createElement("disabled");
		Text text = null;
		// Reads a static flag on ProcessTemplateView, so every node stored at the same moment
		// writes the same yes or no.
		if (ProcessTemplateView.isDisabled) {
			text = document.createTextNode("yes");
		} else {
			text = document.createTextNode("no");
		}
		isDisabled.appendChild(text);
		taskNode.appendChild(isDisabled);

		Element id = document.createElement("id");
		Text idText = document.createTextNode("" + myID);
		id.appendChild(idText);
		taskNode.appendChild(id);

		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode("" + getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		taskNode.appendChild(bpmId);

		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(this.name);
		nameElement.appendChild(nameText);
		taskNode.appendChild(nameElement);

		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(this.notes);
		note.appendChild(notesText);
		taskNode.appendChild(note);

		// Written as an empty element only when a breakpoint is set; its presence alone carries
		// the meaning.
		if (breakpoint) {
			Element breakPointElement = document.createElement("breakpoint");
			taskNode.appendChild(breakPointElement);
		}

		Element xLocation = document.createElement("x");
		// The coordinates come from the figure's current location, not from the location field set
		// by setCoOrdinates.
		Text xText = document.createTextNode("" + getLocation().x);
		xLocation.appendChild(xText);
		taskNode.appendChild(xLocation);

		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode("" + getLocation().y);
		yLocation.appendChild(yText);
		taskNode.appendChild(yLocation);

		// The nexts container is always written, even when there are no successors, so it may be
		// empty.
		Element nexts = document.createElement("nexts");
		taskNode.appendChild(nexts);

		if (nextID != null) {
			for (int i = 0; i < nextID.size(); i++) {
				Element next = document.createElement("next");
				Text nextText = document.createTextNode(""
						+ nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}

		// The four sub-lists are written in a fixed order: created, activated, executed,
		// markeddone. Each action writes its own element, and a null list yields an empty
		// container.
		Element action = document.createElement("actions");
		taskNode.appendChild(action);

		Element create = document.createElement("created");
		action.appendChild(create);
		if (createdActions != null) {
			for (int i = 0; i < createdActions.size(); i++) {
				create.appendChild(((ActionInf) createdActions.elementAt(i))
						.storeXML(document));
			}
		}

		Element activate = document.createElement("activated");
		action.appendChild(activate);
		if (activatedActions != null) {
			for (int i = 0; i < activatedActions.size(); i++) {
				activate
						.appendChild(((ActionInf) activatedActions.elementAt(i))
								.storeXML(document));
			}
		}

		Element execute = document.createElement("executed");
		action.appendChild(execute);
		if (executedActions != null) {
			for (int i = 0; i < executedActions.size(); i++) {
				execute.appendChild(((ActionInf) executedActions.elementAt(i))
						.storeXML(document));
			}
		}

		Element done = document.createElement("markeddone");
		action.appendChild(done);
		if (doneActions != null) {
			for (int i = 0; i < doneActions.size(); i++) {
				done.appendChild(((ActionInf) doneActions.elementAt(i))
						.storeXML(document));
			}
		}

		Element AttachedEvent = document.createElement("attachedevents");
		taskNode.appendChild(AttachedEvent);
		if (AttachedEventDetails != null){
			for (int j = 0; j < AttachedEventDetails.size(); j++) {
				// Each row holds an Integer serial number at index 0, the event type at index 1
				// and the next node id at index 2. String.valueOf turns a null third entry into
				// the text null.
				Vector inner = (Vector) AttachedEventDetails.elementAt(j);
				if (inner != null){
					Integer slno = (Integer) inner.elementAt(0);
					String type = (String) inner.elementAt(1);
					String nextid=String.valueOf(inner.elementAt(2));
					Element event = document.createElement("events");
					AttachedEvent.appendChild(event);

					Element eventtype = document.createElement("eventtype");
					Text eventtypevalue = document.createTextNode(type);
					eventtype.appendChild(eventtypevalue);
					event.appendChild(eventtype);
					
					Element nextnodeId = document.createElement("nextnodeid");
					if (nextid != null){
						Text nextnodeIdValue = document.createTextNode(nextid);
						nextnodeId.appendChild(nextnodeIdValue);
					}
					event.appendChild(nextnodeId);

					// These three flags are written as false for every event, whatever its type.
					Element serialize = document.createElement("Serialize");
					Text serializeText = document.createTextNode("false");
					serialize.appendChild(serializeText);
					event.appendChild(serialize);

					Element Persistance = document.createElement("Persistance");
					Text PersistanceText = document.createTextNode("false");
					Persistance.appendChild(PersistanceText);
					event.appendChild(Persistance);

					Element Persist_temp = document
							.createElement("Persist_temp");
					Text Persist_tempText = document.createTextNode("false");
					Persist_temp.appendChild(Persist_tempText);
					event.appendChild(Persist_temp);

					// The property table stays null when no map has been set or no entry exists
					// for this serial number.
					Hashtable hash = null;
					if (attachedevent != null)
						hash = (Hashtable) attachedevent.get(slno);

					// The timed, Subscribemessage, ErrorEvent and ConditionEvent types match
					// case-insensitively, but SubscribeWebservice must match exactly. A type
					// matching none of them gets only the common children above.
					if ("timed".equalsIgnoreCase(type)) {
						Element timed = document.createElement("timed");
						event.appendChild(timed);

						if (hash != null) {
							Object objtype = hash.get("selected");

							if (objtype != null) {
								String timedtype = (String) objtype;

								// The selected entry decides the child. start writes start-date,
								// and waitfor writes the reschedule-every value. Any other value
								// leaves the timed element empty.
								if (timedtype != null
										&& timedtype.equalsIgnoreCase("start")) {
									Element startdate = document
											.createElement("start-date");
									Object obj = hash.get("start-date");
									if (obj != null) {
										Text startdateValue = document
												.createTextNode((String) obj);
										startdate.appendChild(startdateValue);
									}
									timed.appendChild(startdate);
								} else if (timedtype != null
										&& timedtype.equalsIgnoreCase("waitfor")) {
									Element waitfor = document
											.createElement("waitfor");
									Object waitforobj = hash
											.get("reschedule-every");
									if (waitforobj != null) {
										Text waitforvalue = document
												.createTextNode((String) waitforobj);
										waitfor.appendChild(waitforvalue);
									}
									timed.appendChild(waitfor);
								}
							}
						}
					} else if ("Subscribemessage".equalsIgnoreCase(type)) {
						Element subscribeMessage = document
								.createElement("SubscribeMessage");
						event.appendChild(subscribeMessage);

						Element bosElement = document
								.createElement("destinationName");
						// Queue name, message, message id and timeout go through isVariable and
						// may gain a $ prefix. JMS type, notes and description are written exactly
						// as stored.
						String queueName = (String) hash.get("QueueName");
						if (queueName != null) {
							Text bosText = document
									.createTextNode(isVariable(queueName));
							bosElement.appendChild(bosText);
						}
						subscribeMessage.appendChild(bosElement);

						Element msgElement = document.createElement("message");
						String message = (String) hash.get("Message");
						if (message != null) {
							Text msgText = document
									.createTextNode(isVariable(message));
							msgElement.appendChild(msgText);
						}
						subscribeMessage.appendChild(msgElement);

						Element idElement = document.createElement("id");
						String messageid = (String) hash.get("MessageID");
						if (messageid != null) {
							Text messageidText = document
									.createTextNode(isVariable(messageid));
							idElement.appendChild(messageidText);
						}
						subscribeMessage.appendChild(idElement);

						Element jmsTypeElement = document
								.createElement("jmsType");
						String jmstype = (String) hash.get("JmsType");
						if (jmstype != null) {
							Text jmsTypeText = document.createTextNode(jmstype);
							jmsTypeElement.appendChild(jmsTypeText);
						}
						subscribeMessage.appendChild(jmsTypeElement);

						Element timeOutElement = document
								.createElement("timeOut");
						String timeout = (String) hash.get("TimeOut");
						if (timeout != null) {
							Text timeOutText = document
									.createTextNode(isVariable(timeout));
							timeOutElement.appendChild(timeOutText);
						}
						subscribeMessage.appendChild(timeOutElement);

						Element notesElement = document.createElement("notes");
						String notes = (String) hash.get("Notes");
						if (notes != null) {
							Text notesvalue = document.createTextNode(notes);
							notesElement.appendChild(notesvalue);
						}
						subscribeMessage.appendChild(notesElement);

						Element desElement = document
								.createElement("description");
						String description = (String) hash.get("Description");
						if (description != null) {
							Text desText = document
									.createTextNode(description);
							desElement.appendChild(desText);
						}
						subscribeMessage.appendChild(desElement);

					} else if ("ErrorEvent".equalsIgnoreCase(type)) {
						// The errorCode element is always written. It gets text only when the
						// table has an errorcode entry.
						Element errorElement = document.createElement("error");
						event.appendChild(errorElement);

						Element errorCodeElement = document
								.createElement("errorCode");
						errorElement.appendChild(errorCodeElement);

						if (hash != null) {
							Object objtype = hash.get("errorcode");

							if (objtype != null) {

								Text errorText = document
										.createTextNode((String) objtype);
								errorCodeElement.appendChild(errorText);
							}

						}

					} else if ("ConditionEvent".equalsIgnoreCase(type)) {
						// As with errors, conditionvalue is always written and is filled only when
						// the table holds that key.
						Element conditionElement = document
								.createElement("condition");
						event.appendChild(conditionElement);

						Element condValueElement = document
								.createElement("conditionvalue");
						conditionElement.appendChild(condValueElement);

						if (hash != null) {
							Object condObjType = hash.get("conditionvalue");
							if (condObjType != null) {
								Text condText = document
										.createTextNode((String) condObjType);
								condValueElement.appendChild(condText);

							}
						}
					}else if("SubscribeWebservice".equals(type)){
						Element subscribeElement = document.createElement("WebServiceSubscribe");
						event.appendChild(subscribeElement);
						
						Element applicationElement = document.createElement("applicationname");
						// The application name is always the literal ID. The remaining web-service
						// fields come from the table and are left empty when absent.
						String applicationname="ID";
						Text applicationText = document.createTextNode(applicationname);
						applicationElement.appendChild(applicationText);
						subscribeElement.appendChild(applicationElement);
						
						
						Element groupElement = document.createElement("groupname");
						String groupname  = (String) hash.get("groupname");
						if (groupname != null) {
							
							Text groupText = document.createTextNode(groupname);
							groupElement.appendChild(groupText);
						}
						subscribeElement.appendChild(groupElement);
						
						
						Element topicElement = document.createElement("topicname");
						String topicname = (String) hash.get("topicname");
						if (topicname != null) {
							
							Text topicText = document.createTextNode(topicname);
							topicElement.appendChild(topicText);
						}
						subscribeElement.appendChild(topicElement);
						
						
						Element nameSpaceElement = document.createElement("namespaceuri");
						String nameSpace = (String) hash.get("namespaceuri");
						if (nameSpace != null) {
							
							Text nameSpaceText = document.createTextNode(nameSpace);
							nameSpaceElement.appendChild(nameSpaceText);
						}
						subscribeElement.appendChild(nameSpaceElement);
						
						
						Element urlElement = document.createElement("url");
						String url = (String) hash.get("url");
						if (url != null) {
							
							Text urlText = document.createTextNode(url);
							urlElement.appendChild(urlText);
						}
						subscribeElement.appendChild(urlElement);
						
						
						Element methodElement = document.createElement("methodname");
						String method= (String)hash.get("methodname");
						if(method != null){
							Text methodText = document.createTextNode(method);
							methodElement.appendChild(methodText);
						}
						subscribeElement.appendChild(methodElement);
						
						Element returnTypeElement = document.createElement("returnvar");
						String returnType=(String) hash.get("returnvariable");
						if(returnType != null){
							Text returnTypeText = document.createTextNode(returnType);
							returnTypeElement.appendChild(returnTypeText);
						}
						subscribeElement.appendChild(returnTypeElement);
						
					}
				    
					}
				}
			}

		    // Handler fields come from the exception data, which the constructor sets. A null
		    // passed to setException would leave nothing to read here.
		    Element handlerElement = document.createElement("handler");
		    taskNode.appendChild(handlerElement);

		    Element name = document.createElement("name");
		    Text nameValue = document.createTextNode(exception.getHandlerName());
		    name.appendChild(nameValue);
		    handlerElement.appendChild(name);

		    Element category = document.createElement("category");
		    Text categoryValue = document.createTextNode(exception
			    .getCategoryString());
		    category.appendChild(categoryValue);
		    handlerElement.appendChild(category);

		    Element commitActions = document.createElement("commitactions");
		    handlerElement.appendChild(commitActions);

		    Element action2 = document.createElement("actions");
		    commitActions.appendChild(action2);

		    // Commit actions are written before their action type. The rollback section below
		    // repeats the same layout.
		    Vector actions = exception.getCommitActions();
			if (actions != null) {
				for (int i = 0; i < actions.size(); i++) {
					action2.appendChild(((ActionInf) actions.elementAt(i))
							.storeXML(document));
				}
			}

		    Element actionType = document.createElement("actiontype");
		    Text actionTypeValue = document.createTextNode(exception
			    .getCommitActionType());
		    actionType.appendChild(actionTypeValue);
		    commitActions.appendChild(actionType);

		    Element rollbackActions = document
			    .createElement("rollbackactions");
		    handlerElement.appendChild(rollbackActions);

		    Element action1 = document.createElement("actions");
		    rollbackActions.appendChild(action1);

		    Vector actions1 = exception.getRollbackActions();
			if (actions1 != null) {
				for (int i = 0; i < actions1.size(); i++) {
					action1.appendChild(((ActionInf) actions1.elementAt(i))
							.storeXML(document));
				}
			}

		    Element actionType1 = document.createElement("actiontype");
		    Text actionTypeValue1 = document.createTextNode(exception
			    .getRollbackActionType());
		    actionType1.appendChild(actionTypeValue1);
		    rollbackActions.appendChild(actionType1);

		    return taskNode;
		}

		/**
		 * Creates and keeps an empty map on first call, so callers can fill it in place and
		 * storeXML will see the entries.
		 */
		public HashMap getAttachedEvent() {
			if (attachedevent == null)
				return attachedevent = new HashMap();
			return attachedevent;

		}

		/**
		 * Replaces the map outright. Its keys must be the serial numbers used in
		 * AttachedEventDetails for storeXML to find each event's properties.
		 */
		public void setAttachedEvent(HashMap hash) {
			attachedevent = hash;

		}

		public void setAttachedEventDetails(Vector det) {
			AttachedEventDetails = det;
		}

		/**
		 * Lazily creates and stores the list, so rows a caller adds to the returned Vector are
		 * kept on the node.
		 */
		public Vector getAttachedEventDetails() {
			if (AttachedEventDetails == null)
				return AttachedEventDetails = new Vector();
			return AttachedEventDetails;
		}

		public void setVariableList(Vector list) {
			variableList = list;
		}

		// Prefixes the value with '$' when it names a known process variable.
		private String isVariable(String var) {
			// With no variable list set, every value is written unchanged.
			if (variableList == null)
				return var;
			for (int i = 0; i < variableList.size(); i++) {
				// The match is exact and case-sensitive against each entry's toString, and the
				// prefix is added once at the first hit. With variables orderId and total, orderId
				// becomes $orderId while OrderId stays as it is.
				if (var.equals(variableList.get(i).toString())) {
					var = "$".concat(var);
					break;
				}
			}
			return var;
		}
	}
