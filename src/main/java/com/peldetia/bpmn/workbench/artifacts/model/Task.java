/*
 * Holds one task of a diagram: its nested activities and the intermediate events attached to it,
 * its connection and message-mapping data, and its property-sheet entries. It also converts the
 * task to and from XPDL elements. storeXPDL first runs Connections and DataMappingEvent, which
 * fill the shared al list and the Actual/Formal arrays. getMessageIn and storeTransition later
 * read those, so the order of calls matters. getTransitionRestrictions replaces al with an empty
 * list, so storeTransition only sees connection rows when called after storeXPDL and before it.
 * Expressions pass through getExpressionHash, which keeps its result in the shared finalexpn
 * field. loadXPDL reads the same element layout back into this object and into the participant
 * lists it is given.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.TaskMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.TaskOptionalProperty;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.properties.usertask.UserTask;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Model object for tasks.
 * 
 * 
 */
public class Task extends TaskProperty implements Parent {
	private static final long serialVersionUID = -149499344917830396L;
	/**
	 * Column 0 and column 1 of each message-property row, filled by DataMappingEvent at the same
	 * index; getMessageIn reads them by position, so their length must match the current
	 * message-property list.
	 */
	String Actual[] = null;
	String Formal[] = null;
	String time = null;
	/**
	 * Scratch buffer for the name being collected by getExpressionHash; reset at the start of each
	 * call.
	 */
	String token = "";
	/**
	 * Result of the latest getExpressionHash call, returned by getExpressionWithHash; each call
	 * overwrites it.
	 */
	String finalexpn = "";
	/**
	 * Rows built by Connections, each laid out as [target id, condition expression, condition
	 * type, path id, source id]; storeTransition reads them by these positions.
	 */
	ArrayList<ArrayList> al = null;
	ArrayList<ArrayList> incflow = null;
	/**
	 * Rows built by MsgConnections, each laid out as [path id, source id, target id, service
	 * message list]; storeMessageFlow reads them by these positions.
	 */
	ArrayList<ArrayList> msgList = null;
	/**
	 * Out-message counterparts of Actual and Formal, filled by DataMappingEvent or
	 * DataMappingOutEvent and read by getMessageOut.
	 */
	String OutActual[] = null;
	String OutFormal[] = null;
	String Outfinalexpn = "";
	/**
	 * Line styles collected by getPath. Nothing here clears it, so each getPath call appends
	 * again.
	 */
	private ArrayList TaskLineStyle = new ArrayList();
	/**
	 * Last outgoing path visited by getPath.
	 */
	Path PathInf = null;
	/**
	 * Rectangle taken from the NodeGraphicsInfo element during loadXPDL.
	 */
	private Rectangle bound;
	
	/** Constructor create the task */
	public Task() {
		// Size comes from getMinimumDimension; name and type are left as the parent constructor
		// sets them.
		super();
		setSize(getMinimumDimension());
	}

	/**
	 * The style string becomes the template type that getLoopType and storeXPDL test, for example
	 * "LOOP_TASK_TEMPLATE"; the size is fixed at 80 by 60.
	 */
	public Task(String style) {
		super();
		setName("Task");
		setType(style);
		setSize(new Dimension(80, 60));
	}
	
	/**
	 * Same as the style constructor, but also sets the object id that connections and XPDL ids
	 * refer to.
	 */
	public Task(String style, String id) {
		super();
		setName("Task");
		setType(style);
		setSize(new Dimension(80, 60));
		setObjectId(id);
	}
	/**
	 * Activities nested inside this task; getChildren hands out this same list, not a copy.
	 */
	private List<Activity> children = new ArrayList<Activity>();
	/**
	 * Intermediate events attached to the task's border; removeChild keeps this list in step with
	 * children.
	 */
	private List<Intermediate> attachedEventList = new ArrayList<Intermediate>();


	public List<Activity> getChildren() {
		return children;
	}

	public void setChildren(List<Activity> children) {
		this.children = children;
	}

	/**
	 * Fires a "children" change with the added child as new value, so listeners on that property
	 * see it.
	 */
	public void addChild(Activity child) {
		children.add(child);
		firePropertyChange("children", null, child);
	}

	/**
	 * An attached Intermediate is first dropped from attachedEventList so it cannot stay there
	 * after leaving children. The change event carries the removed child as its new value, as
	 * addChild does.
	 */
	public void removeChild(Activity child) {
		if (child instanceof Intermediate) {
			Intermediate aEvent = (Intermediate) child;
			if (aEvent.isAttachedEvent()) {
				removeAttachedEvent(aEvent);
			}
		}

		children.remove(child);
		firePropertyChange("children", null, child);
	}

	public List<Intermediate> getAttachedEventList() {
		return attachedEventList;
	}

	/**
	 * Touches only attachedEventList; adding the event to children is a separate addChild call.
	 */
	public void addAttachedEvent(Intermediate event) {
		attachedEventList.add(event);
	}

	public void removeAttachedEvent(Intermediate event) {
		attachedEventList.remove(event);
	}

	/**
	 * Maps the template type to a label: PARALLEL_TASK_TEMPLATE gives "Multi Instance Loop",
	 * COMP_TASK_TEMPLATE or LOOP_TASK_TEMPLATE give "Standard Loop", any other type gives "None".
	 */
	public String getLoopType() {
		if ("PARALLEL_TASK_TEMPLATE".equals(getType())) {
			return "Multi Instance Loop";
		} else if ("COMP_TASK_TEMPLATE".equals(getType())
				|| "LOOP_TASK_TEMPLATE".equals(getType())) {
			return "Standard Loop";
		} else {
			return "None";
		}

	}

	public String getActivityType() {
		return "Task";
	}
	
	/**
	 * Walks the outgoing paths in iterator order and appends each path's line style to
	 * TaskLineStyle, then returns the same outgoing list. With two outgoing paths, two calls leave
	 * four styles in TaskLineStyle.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList getPath()
	{
		Iterator itr = getListOfOutgoingPath().iterator();
		Object obj[] = new Object[getListOfOutgoingPath().size()];
		for(int i = 0; i < getListOfOutgoingPath().size(); i++)
		{
			obj[i] = itr.next();
			PathInf = (Path) obj[i];
			TaskLineStyle.add(PathInf.getLineStyle());
		}
		return getListOfOutgoingPath();
	}
	
	/**
	 * Returns the live list that getPath fills.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList TaskLineStyle()
	{
		return TaskLineStyle;
		
	}

	/**
	 * Two property-sheet categories; getPropertyValue supplies their content under the same ids.
	 */
	@SuppressWarnings("rawtypes")
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
			new PropertyDescriptor("mandatory", "Mandatory"),
			new PropertyDescriptor("optional", "Optional")
		};
	}

	/**
	 * Builds a new wrapper around this task on every call. Ids other than "mandatory" and
	 * "optional" yield null.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory"))
			return new TaskMandatoryProperty(this);
		if (propName.equals("optional"))
			return new TaskOptionalProperty(this);

		return null;
	}
	
	
	/**
	 * Looks up the participant combo entry at index i. A negative or too large index returns null,
	 * and callers then leave the From or To attribute out. With three entries, i = 3 gives null
	 * and i = 2 gives the third entry.
	 */
	public String pars(int i)
	{
		String arr[] = setParticipantsAsComboItem();
		if(setParticipantsAsComboItem().length > i && i >= 0)
		{
			return(arr[i]);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Copies the message rows into Actual/Formal and the out-message rows into
	 * OutActual/OutFormal. Each row's element 0 goes to the Actual array and element 1 to the
	 * Formal array. For rows [[a,x],[b,y]] this gives Actual = {a,b} and Formal = {x,y}. The final
	 * getExpressionHash call leaves finalexpn holding the hashed form of "y".
	 */
	@SuppressWarnings("unchecked")
	public void DataMappingEvent() {
		// The size test and the isEmpty test check the same thing; a list with no rows leaves the
		// arrays from an earlier call in place.
		if (getMessageProperty() != null
				&& getMessageProperty().size() > 0
				&& !getMessageProperty().isEmpty()) {
			Actual = new String[getMessageProperty().size()];
			Formal = new String[getMessageProperty().size()];
			@SuppressWarnings("rawtypes")
			ArrayList list = null;
			for (int i = 0; i < getMessageProperty().size(); i++) {
				try {
					list = (ArrayList) getMessageProperty().get(i);
					Actual[i] = list.get(0).toString();
					Formal[i] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			// list now holds the last row, because the loop ran at least once.
			getExpressionHash(list.get(1).toString());
		}
		if (getOutMessageProperty() != null
				&& getOutMessageProperty().size() > 0
				&& !getOutMessageProperty().isEmpty()) {
			OutActual = new String[getOutMessageProperty().size()];
			OutFormal = new String[getOutMessageProperty().size()];
			@SuppressWarnings("rawtypes")
			ArrayList list = null;
			for (int i = 0; i < getOutMessageProperty().size(); i++) {
				try {
					list = (ArrayList) getOutMessageProperty().get(i);
					OutActual[i] = list.get(0).toString();
					OutFormal[i] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			getExpressionHash(list.get(1).toString());
		}
	}
	
	/**
	 * Refills only the out-message arrays. The list must hold at least one row here, because the
	 * last row is read after the loop.
	 */
	@SuppressWarnings("unchecked")
	public void DataMappingOutEvent() {

		if (getOutMessageProperty() != null) {
			OutActual = new String[getOutMessageProperty().size()];
			OutFormal = new String[getOutMessageProperty().size()];
			@SuppressWarnings("rawtypes")
			ArrayList list = null;
			for (int i = 0; i < getOutMessageProperty().size(); i++) {
				try {
					list = (ArrayList) getOutMessageProperty().get(i);
					OutActual[i] = list.get(0).toString();
					OutFormal[i] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			getExpressionHash(list.get(1).toString());
		}
	}

	/**
	 * Returns the variable rows of a Pool or EmbeddedSubprocess parent; any other parent gives
	 * null, so only the task's own variables are used.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<ArrayList<String>> getParentProperty1() {
		if (getParent() instanceof com.peldetia.bpmn.workbench.artifacts.model.Pool) {
			return getParent().getProperty();
		} else if (getParent() instanceof com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess) {
			return getParent().getProperty();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> getVariableList() {
		ArrayList<String> variableList = new ArrayList<String>();
		if (getProperty() != null && !getProperty().isEmpty()) {
			for (int i = 0; i < getProperty().size(); i++)
				try {
					ArrayList<String> listOfItem = getProperty()
							.get(i);
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
		}
		if (getParentProperty1() != null) {
			for (int i = 0; i < getParentProperty1().size(); i++)
				try {
					ArrayList<String> listOfItem = getParentProperty1()
							.get(i);
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			// Both branches return the same list; the null test only decides whether parent names
			// were added.
			return variableList;
		} else {
			return variableList;
		}
	}

	/**
	 * Wraps every known variable name in '#'. If the whole string is a variable, it becomes "#s#".
	 * Otherwise characters collect in token until one of + - * / > < | & ! = ( ) space or dot.
	 * That token is then flushed, wrapped if it is a variable, and the delimiter is appended as
	 * is. With variables [a, b], "a+b" becomes "#a#+#b#". The result goes to finalexpn and is also
	 * returned.
	 */
	public String getExpressionHash(String s) {

		StringBuffer expressionwithhash = new StringBuffer();
		int ij = 0;
		boolean flagexpn = false;
		boolean operflag = false;
		String token1 = "";
		finalexpn = "";
		token = "";
		String expressionwithouthash = s;
		expressionwithhash = new StringBuffer(expressionwithouthash);
		// getVariableList builds a new list on each call, so it is rebuilt here and again for
		// every delimiter met in the scan.
		if (getVariableList() != null
				&& getVariableList().contains(expressionwithouthash)) {
			finalexpn = '#' + expressionwithouthash + '#';
		} else {
			char[] ch = expressionwithhash.toString().toCharArray();
			while (ij < ch.length) {
				if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*'
						|| ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<'
						|| ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!'
						|| ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')'
						|| ch[ij] == ' ' || ch[ij] == '.') {
					// Flush the name collected so far; a delimiter right after another delimiter
					// flushes an empty token.
					flagexpn = false;
					if (getVariableList().contains(token)) {
						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;
					}
					if (flagexpn == false)
						finalexpn = finalexpn + token;
					token = "";
					// Every delimiter that reaches this point passes this test as well, so the
					// delimiter is always copied and ij moves past it here.
					if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*'
							|| ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<'
							|| ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!'
							|| ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')'
							|| ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n') {
						token1 = token1 + String.valueOf(ch[ij]);
						operflag = true;
						ij++;
					}
					finalexpn = finalexpn + token1;
					if (operflag == false) {
						ij++;
						operflag = false;
					}
					token1 = "";
				} 
				else {
					// Any character that is not a delimiter extends the current name.
					token = token + String.valueOf(ch[ij]);
					ij++;
				}
				// At the end of the input the last pending name is flushed, since no delimiter
				// follows it.
				if (ij == ch.length) {
					flagexpn = false;
					if (getVariableList().contains(token)) {
						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;
					}
					if (flagexpn == false)
						finalexpn = finalexpn + token;
				}
			}

		}
	return getExpressionWithHash();
	}

	/**
	 * Returns the output of the most recent getExpressionHash call, whichever expression that was.
	 */
	public String getExpressionWithHash() {
		return finalexpn;
	}

	/**
	 * Rebuilds al from the paths in sources, keeping only sequence, conditional and default paths
	 * whose source id is this task's id. The ids are compared by reference with ==. When al
	 * already has rows, a path is added as soon as its target differs (also by reference) from one
	 * row's target. A path whose target matches every existing row is skipped.
	 */
	@SuppressWarnings("unchecked")
	public void Connections() {
		Iterator itr = sources.iterator();
		@SuppressWarnings("rawtypes")
		Object obj;
		al = new ArrayList<ArrayList>();
		ArrayList inner;
		Boolean flag;
		for (int i = 0; i < sources.size(); i++) {
			obj = itr.next();
			Path ob = (Path) obj;
			inner = new ArrayList();
			flag = false;
			if (getObjectId() == ob.getMsgSourceID()
					&& (ob.getLineStyle() == Path.SEQ_CONNECTION.intValue()
							|| ob.getLineStyle() == Path.COND_CONNECTION
									.intValue() || ob.getLineStyle() == Path.DEF_CONNECTION
							.intValue())) 
			{
				if (al.size() != 0) 
				{
					for ( int j = 0; j < al.size(); j++) 
					{
						flag = false;
						if (ob.getMsgTargetID() != al.get(j).get(0)) 
						{
							inner.add(ob.getMsgTargetID());
							inner.add(ob.getCondExp());
							inner.add(ob.getCondType());
							inner.add(ob.getObjectId());
							inner.add(ob.getMsgSourceID());
							al.add(inner);
							flag = true;
						}
						if (flag == true)
							break;
					}
				} 
				else 
				{
					inner.add(ob.getMsgTargetID());
					inner.add(ob.getCondExp());
					inner.add(ob.getCondType());
					inner.add(ob.getObjectId());
					inner.add(ob.getMsgSourceID());
					al.add(inner);
				}
			}
		}
	}
	/**
	 * Rebuilds msgList from message-style paths in sources whose source id is this task's id
	 * (reference comparison). A later path is added as soon as its target differs from column 0 of
	 * one existing row. Each row is [path id, source id, target id, service message].
	 */
	@SuppressWarnings("unchecked")
	public void MsgConnections() {
		Iterator itr = sources.iterator();
		@SuppressWarnings("rawtypes")
		Object obj;
		msgList = new ArrayList<ArrayList>();
		ArrayList inner;
		Boolean flag;
		for (int i = 0; i < sources.size(); i++) {
			obj = itr.next();
			Path ob = (Path) obj;
			inner = new ArrayList();
			flag = false;
			if (getObjectId() == ob.getMsgSourceID()
					&& ob.getLineStyle() == Path.MESG_CONNECTION
							.intValue()) {
				if (msgList.size() != 0) {
					for (int j = 0; j < msgList.size(); j++) {
						flag = false;
						if (ob.getMsgTargetID() != msgList.get(j).get(0)) {
							inner.add(ob.getObjectId());
							inner.add(ob.getMsgSourceID());
							inner.add(ob.getMsgTargetID());
							inner.add(ob.getServiceMsg());
							if (!inner.isEmpty()) {
								msgList.add(inner);
							}
							flag = true;
						}
						if (flag == true)
							break;
					}
				} else {
					inner.add(ob.getObjectId());
					inner.add(ob.getMsgSourceID());
					inner.add(ob.getMsgTargetID());
					inner.add(ob.getServiceMsg());
					if (!inner.isEmpty()) {
						msgList.add(inner);
					}
				}
			}
		}
	}
	/**
	 * Builds one XPDL Activity element. Connections and DataMappingEvent run first so that al and
	 * the Actual/Formal arrays match the current model before getMessageIn or storeTransition read
	 * them. Children are appended in this order: Implementation/Task, Performers, Documentation,
	 * DataFields, type-specific extended attributes, Loop, Assignments, NodeGraphicsInfos.
	 */
	@SuppressWarnings("unchecked")
	public Element storeXPDL(Document document) {

		Connections();
		DataMappingEvent();
		Element Activity = document.createElement("Activity");
		Activity.setAttribute("Id", getObjectId());
		Activity.setAttribute("Name", getName());

		Element Implementation = document.createElement("Implementation");
		Activity.appendChild(Implementation);

		Element task = document.createElement("Task");
		Implementation.appendChild(task);

		// The Performers element gets an empty Performer child; no performer value is written into
		// it.
		if (getPerformers() != "") {
			Element Performers = document.createElement("Performers");
			Activity.appendChild(Performers);

			Element Performer = document.createElement("Performer");
			Performers.appendChild(Performer);
		}

		if (getDocumentation() != null) {
			Element Documentation = document.createElement("Documentation");
			Text documenta = document.createTextNode(getDocumentation());
			Documentation.appendChild(documenta);
			Activity.appendChild(Documentation);
		}

		// DataFields is always appended, even with no property rows. Each row is [name, type,
		// initial value]. Row 0 [count, INTEGER, 0] gives Id "DataField0", Name "count", BasicType
		// Type "INTEGER" and InitialValue text "0".
		Element DataFields = document.createElement("DataFields".trim());
		Activity.appendChild(DataFields);
		if (getProperty() != null) {
			@SuppressWarnings("rawtypes")
			Object[] os = new Object[getProperty().size()];
			for (int index = 0; index < getProperty().size(); index++)

				try {
					@SuppressWarnings("rawtypes")
					ArrayList listOfItem = (ArrayList) getProperty().get(index);
					Element DataField = document.createElement("DataField"
							.trim());
					DataField.setAttribute("Id", "DataField" + index);
					DataField.setAttribute("IsArray", "False");
					DataField.setAttribute("Name", listOfItem.get(0)
							.toString());
					Element DataType = document.createElement("DataType"
							.trim());
					Element BasicType = document.createElement("BasicType"
							.trim());
					BasicType.setAttribute("Type",
							listOfItem.get(1).toString());
					Element InitialValue = document.createElement("InitialValue"
									.trim());
					Text Value = document.createTextNode(listOfItem.get(2)
							.toString());
					InitialValue.appendChild(Value);
					DataType.appendChild(BasicType);
					DataType.appendChild(InitialValue);
					DataField.appendChild(DataType);
					DataFields.appendChild(DataField);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
		}
		
		// Task type codes match loadXPDL: 1 send, 2 receive, 3 user, 5 service. Types 0 and 4
		// (manual) fall through every branch and leave the Task element empty.
		if (getTaskType() == 1) {
			Element TaskApplication = document.createElement("TaskSend");
			// Implementation codes: 0 WebService, 1 Unspecified, 2 Others; any other value writes
			// no Implementation attribute.
			if (getImplementation() == 0)
				TaskApplication.setAttribute("Implementation", "WebService");
			else if (getImplementation() == 1)
				TaskApplication.setAttribute("Implementation", "Unspecified");
			else if (getImplementation() == 2)
				TaskApplication.setAttribute("Implementation", "Others");
			task.appendChild(TaskApplication);

			// getMessageIn reads the Actual/Formal arrays that DataMappingEvent filled at the
			// start of this method.
			if (getEventReference() != null) {
				Element Message1 = getMessageIn(document);
				TaskApplication.appendChild(Message1);
			}

			// Web service
			if (getImplementation() == 0) {
				Element WebServiceOperation = getWebServiceOperation(document);
				TaskApplication.appendChild(WebServiceOperation);
			}
			if (getImplementation() == 1) {
				// The extended send list is read by position (0 SendTo, 1 Name, 2 Message, 3
				// MessageId), so it must hold at least four entries.
				if (getExtSendTask() != null && getExtSendTask().size() > 0) {
					Element ExtendedAttribute = document
							.createElement("ExtendedAttributes");
					Element ExSerName = document
							.createElement("ExtendedAttribute");
					ExSerName.setAttribute("Name", "PublishMessageInfo");
					Element PublishMessageSchema = document
							.createElement("cbpmn:PublishMessageInfo");
					PublishMessageSchema.setAttribute("SendTo",
							getExtSendTask().get(0).toString());
					PublishMessageSchema.setAttribute("Name", getExtSendTask()
							.get(1).toString());
					PublishMessageSchema.setAttribute("Message",
							getExtSendTask().get(2).toString());
					PublishMessageSchema.setAttribute("MessageId",
							getExtSendTask().get(3).toString());
					ExSerName.appendChild(PublishMessageSchema);
					ExtendedAttribute.appendChild(ExSerName);
					Activity.appendChild(ExtendedAttribute);
				}
			}
		}
		
		if (getTaskType() == 2) {
			Element TaskApplication = document.createElement("TaskReceive");
			if (getImplementation() == 0)
				TaskApplication.setAttribute("Implementation", "WebService");
			else if (getImplementation() == 1)
				TaskApplication.setAttribute("Implementation", "Unspecified");
			else if (getImplementation() == 2)
				TaskApplication.setAttribute("Implementation", "Others");
			// Instantiate code 0 writes "false" and 1 writes "true"; other values write no
			// attribute.
			if (getInstantiate() == 0) {
				TaskApplication.setAttribute("Instantiate", "false");
			} else if (getInstantiate() == 1) {
				TaskApplication.setAttribute("Instantiate", "true");
			}

			task.appendChild(TaskApplication);
			if (getEventReference() != null) {
				Element Message1 = getMessageIn(document);
				TaskApplication.appendChild(Message1);
			}

			// Web service
			if (getImplementation() == 0) {
				Element WebServiceOperation = getWebServiceOperation(document);
				TaskApplication.appendChild(WebServiceOperation);
			}
			if (getImplementation() == 1) {
				// The receive list uses the same four positions as the send list, with position 0
				// written as ReceiveFrom.
				if (getExtRecTask() != null && getExtRecTask().size() > 0) {
					Element ExtendedAttribute = document
							.createElement("ExtendedAttributes");
					Element ExSerName = document
							.createElement("ExtendedAttribute");
					ExSerName.setAttribute("Name", "SubscribeMessageInfo");
					Element PublishMessageSchema = document
							.createElement("cbpmn:SubscribeMessageInfo");
					PublishMessageSchema.setAttribute("ReceiveFrom",
							getExtRecTask().get(0).toString());
					PublishMessageSchema.setAttribute("Name", getExtRecTask()
							.get(1).toString());
					PublishMessageSchema.setAttribute("Message",
							getExtRecTask().get(2).toString());
					PublishMessageSchema.setAttribute("MessageId",
							getExtRecTask().get(3).toString());
					ExSerName.appendChild(PublishMessageSchema);
					ExtendedAttribute.appendChild(ExSerName);
					Activity.appendChild(ExtendedAttribute);
				}
			}
		}
		if (getTaskType() == 3) {
			Element TaskApplication = document.createElement("TaskUser");
			if (getImplementation() == 0)
				TaskApplication.setAttribute("Implementation", "WebService");
			else if (getImplementation() == 1)
				TaskApplication.setAttribute("Implementation", "Unspecified");
			else if (getImplementation() == 2)
				TaskApplication.setAttribute("Implementation", "Others");

			task.appendChild(TaskApplication);
			// MessageIn carries the user-task ids in From/To, while MessageOut below carries the
			// user-task names. loadXPDL matches MessageIn From/To against participant ids.
			if (getUserTask() != null) {
				Element Message = document.createElement("MessageIn");
				Message.setAttribute("Id", "msg" + getObjectId());
				Message.setAttribute("Name", "");
				Message.setAttribute("From", getUserTask().getFromId() + "");
				Message.setAttribute("To", getUserTask().getToId() + "");

				// loadXPDL reads these IN mappings back by position: EffectiveFrom first, then
				// Comments, ApplicationId, ApplicationName, DetailsURL. Their order here must stay
				// as is.
				Element DataMappings = document.createElement("DataMappings");
				Message.appendChild(DataMappings);

				if (getUserTask().getEffFrom() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "EffectiveFrom");
					DataMapping.setAttribute("Direction", "IN");
					Element Actual = document.createElement("Actual");
					Text value = document.createTextNode(getUserTask()
							.getEffFrom());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappings.appendChild(DataMapping);
				}

				if (getUserTask().getComments() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "Comments");
					DataMapping.setAttribute("Direction", "IN");
					Element Actual = document.createElement("Actual");
					Text value = document.createTextNode(getUserTask()
							.getComments());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappings.appendChild(DataMapping);
				}

				if (getUserTask().getAppId() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "ApplicationId");
					DataMapping.setAttribute("Direction", "IN");
					Element Actual = document.createElement("Actual");
					Text value = document
							.createTextNode(getUserTask().getAppId());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappings.appendChild(DataMapping);
				}

				if (getUserTask().getAppName() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "ApplicationName");
					DataMapping.setAttribute("Direction", "IN");
					Element Actual = document.createElement("Actual");
					Text value = document.createTextNode(getUserTask()
							.getAppName());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappings.appendChild(DataMapping);
				}

				if (getUserTask().getUrl() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "DetailsURL");
					DataMapping.setAttribute("Direction", "IN");
					Element Actual = document.createElement("Actual");
					Text value = document
							.createTextNode(getUserTask().getUrl());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappings.appendChild(DataMapping);
				}
				TaskApplication.appendChild(Message);
				// MessageOut uses the same Id as MessageIn. loadXPDL expects it as the second
				// child of TaskUser, holding the status mapping first.
				Element MessageOut = document.createElement("MessageOut");
				MessageOut.setAttribute("Id", "msg" + getObjectId());
				MessageOut.setAttribute("Name", "");
				MessageOut.setAttribute("From", getUserTask().getFrom() + "");
				MessageOut.setAttribute("To", getUserTask().getTo() + "");
				Element DataMappingsOut = document.createElement("DataMappings");
				MessageOut.appendChild(DataMappingsOut);
				TaskApplication.appendChild(MessageOut);
				if (getUserTask().getStatus() != null) {
					Element DataMapping = document.createElement("DataMapping");
					DataMapping.setAttribute("Formal", "status");
					DataMapping.setAttribute("Direction", "OUT");
					Element Actual = document.createElement("Actual");
					Text value = document.createTextNode(getUserTask()
							.getStatus());
					Actual.appendChild(value);
					DataMapping.appendChild(Actual);
					DataMappingsOut.appendChild(DataMapping);
				}
			}

			// The web service operation is written only when the web service list has entries,
			// unlike the send and receive branches.
			if (getImplementation() == 0) {
				if (getWebService() != null && !getWebService().isEmpty()) {
					Element WebServiceOperation = getWebServiceOperation(document);
					TaskApplication.appendChild(WebServiceOperation);
				}
			}

			// UI interaction 1 adds a UIInfo extended attribute with the page URL. loadXPDL sets
			// interaction back to 1 whenever a user task has ExtendedAttributes.
			if (getUiInteraction() == 1) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExJSPName = document
						.createElement("ExtendedAttribute");
				ExJSPName.setAttribute("Name", "UIInfo");
				Element UIInfoSchema = document.createElement("cbpmn:UIInfo");
				UIInfoSchema.setAttribute("URL", getJspUrl());
				ExJSPName.appendChild(UIInfoSchema);
				ExtendedAttribute.appendChild(ExJSPName);
				Activity.appendChild(ExtendedAttribute);
			}
		}
		// Web service list positions used for service tasks: 0 location, 1 namespace, 2 port, 3
		// operation, 4 input formals, 5 input actuals, 7 output formals, 8 output actuals.
		if (getTaskType() == 5) {
			Element TaskApplication = document.createElement("TaskService");

			if (getImplementation() == 0)
				TaskApplication.setAttribute("Implementation", "WebService");
			else if (getImplementation() == 1)
				TaskApplication.setAttribute("Implementation", "UnSpecified");
			else if (getImplementation() == 2)
				TaskApplication.setAttribute("Implementation", "Others");

			task.appendChild(TaskApplication);

			if (getImplementation() == 0) {
				if (getWebService() != null && !getWebService().isEmpty()) {

					Element Message1 = getServiceMessageIn(document);
					TaskApplication.appendChild(Message1);

					Element MessageOut = getServiceMessageOut(document);
					TaskApplication.appendChild(MessageOut);
				}
			}

			if (getImplementation() == 0) {
				if (getWebService() != null && !getWebService().isEmpty()) {
					Element WebServiceOperation = getServiceWebServiceOperation(document);
					TaskApplication.appendChild(WebServiceOperation);
				}
			}

			if (getUiInteraction() == 1) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExJSPName = document
						.createElement("ExtendedAttribute");
				ExJSPName.setAttribute("Name", "UIInfo");
				Element UIInfoSchema = document.createElement("cbpmn:UIInfo");
				UIInfoSchema.setAttribute("URL", getJspUrl());
				ExJSPName.appendChild(UIInfoSchema);
				ExtendedAttribute.appendChild(ExJSPName);
				Activity.appendChild(ExtendedAttribute);
			}
		}
		// A Loop element exists only for LOOP_TASK_TEMPLATE and PARALLEL_TASK_TEMPLATE. The
		// branches below touch Loop only for those same two types, so it is non-null whenever they
		// use it. COMP_TASK_TEMPLATE writes no Loop element.
		Element Loop = null;
		if (getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE") || getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE")) {
			Loop = document.createElement("Loop");
			Activity.appendChild(Loop);
		}
		if (getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE"))
			Loop.setAttribute("LoopType", "Standard");
		else if (getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE"))
			Loop.setAttribute("LoopType", "MultiInstance");

		if (getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE")) {
			Element Looptype = document.createElement("LoopStandard");
			if (getLoopmaximum() != null)
				Looptype.setAttribute("LoopMaximum", getLoopmaximum());
			// Test time 0 writes Before and 1 writes After. loadXPDL reads Before as 0 and
			// anything else as 1.
			if (getTesttime() == 0)
				Looptype.setAttribute("TestTime", "Before");
			else if (getTesttime() == 1)
				Looptype.setAttribute("TestTime", "After");

			Loop.appendChild(Looptype);
			if (getLoopCondition() != null) {
				Element LoopCondition = document.createElement("LoopCondition");
				Looptype.appendChild(LoopCondition);
				// The loop condition is stored with '#' around variable names; loadXPDL strips
				// them again with hashRemove.
				Text value = document.createTextNode(getExpressionHash(getLoopCondition()));
				LoopCondition.appendChild(value);
			}
		} else if (getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE")) {
			Element Looptype = document.createElement("LoopMultiInstance");

			// Ordering 1 writes Parallel plus a flow condition (0 None, 1 One, 2 All, 3 Complex),
			// and ordering 0 writes Sequential. LoopMultiInstance is attached to Loop only for
			// these two ordering values.
			if (getMiOrdering() == 1) {
				Looptype.setAttribute("MI_Ordering", "Parallel");

				if (getMiFlowCondition() == 0)
					Looptype.setAttribute("MI_FlowCondition", "None");
				if (getMiFlowCondition() == 1)
					Looptype.setAttribute("MI_FlowCondition", "One");
				if (getMiFlowCondition() == 2)
					Looptype.setAttribute("MI_FlowCondition", "All");
				if (getMiFlowCondition() == 3)
					Looptype.setAttribute("MI_FlowCondition", "Complex");
				Loop.appendChild(Looptype);
			}

			if (getMiOrdering() == 0) {
				Looptype.setAttribute("MI_Ordering", "Sequential");
				Loop.appendChild(Looptype);
			}
			if (getMultiInstanceCond() != null) {
				Element MICondition = document.createElement("MI_Condition");
				Looptype.appendChild(MICondition);
				Text value = document.createTextNode(getExpressionHash(getMultiInstanceCond()));
				MICondition.appendChild(value);
			}
		}
		// Each assignment row is [target, expression, assign time]. The expression is written in
		// hashed form; target and time are written as they are.
		if (getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			Activity.appendChild(Assignments);

			@SuppressWarnings("rawtypes")
			Object[] os = new Object[getAssignment().size()];
			for (int index = 0; index < getAssignment().size(); index++) {
				@SuppressWarnings("rawtypes")
				ArrayList list = (ArrayList) getAssignment().get(index);
				try {
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment);
					Assignment.setAttribute("AssignTime", list.get(2)
							.toString());
					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0).toString());
					Target.appendChild(value);
					Assignment.appendChild(Target);
					Element Expression = document.createElement("Expression");
					Text exp = document.createTextNode(getExpressionHash(list
							.get(1).toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		// Height and width come from the handle bounds; the coordinates below are turned into
		// absolute positions according to the parent.
		Element NodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		Activity.appendChild(NodeGraphicsinfos);

		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height",getHandleBounds().height + "");
		nodeGraphics.setAttribute("Width",getHandleBounds().width + "");
		NodeGraphicsinfos.appendChild(nodeGraphics);

		// A task placed straight on the chart writes its own location unchanged.
		if (getParent() instanceof com.peldetia.bpmn.workbench.artifacts.model.Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", getLocation().x + "");
			coordinates.setAttribute("YCoordinate", getLocation().y + "");
			nodeGraphics.appendChild(coordinates);
		} else {
		    // Inside an embedded subprocess the x is pool x + subprocess x + task x, for example
		    // 100 + 40 + 10 = 150, and y is built the same way.
		    if (getParent() instanceof com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess) {
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate", String.valueOf(getParentPool()
						.getHandleBounds().getLocation().x
						+ getParent().getHandleBounds().getLocation().x
						+ getHandleBounds().getLocation().x));
				coordinates.setAttribute("YCoordinate", String.valueOf(getParentPool()
						.getHandleBounds().getLocation().y
						+ getParent().getHandleBounds().getLocation().y
						+ getHandleBounds().getLocation().y));
				nodeGraphics.appendChild(coordinates);
			}

			else {
				// Inside a pool the position is the pool offset plus the task's own, for example
				// pool y 200 plus task y 30 gives 230.
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate", getParentPool()
						.getHandleBounds().getLocation().x
						+ getHandleBounds().getLocation().x
						+ "");
				coordinates.setAttribute("YCoordinate", getParentPool()
						.getHandleBounds().getLocation().y
						+ getHandleBounds().getLocation().y
						+ "");
				nodeGraphics.appendChild(coordinates);
			}
		}
		return Activity;
	}

	/**
	 * Builds the service task's MessageIn. From/To are the participant entries at the stored
	 * reference indexes and are left out when pars returns null. The formals come from web service
	 * position 4 and the actuals, in hashed form, from position 5. Position 5 must have at least
	 * as many entries as position 4.
	 */
	@SuppressWarnings("unchecked")
	public Element getServiceMessageIn(Document document) {

		Element Message = null;

			Message = document.createElement("MessageIn");

		Message.setAttribute("Id", "msg" + getObjectId());
		Message.setAttribute("Name", getEventReference());
		if (pars(getFromReference())!= null)
			Message.setAttribute("From", pars(getFromReference()));
		if (pars(getToReference())!= null)
			Message.setAttribute("To", pars(getToReference()));

		if (getWebService() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
			for (int i = 0; i < ((ArrayList) getWebService().get(4)).size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal",
						((ArrayList) getWebService().get(4)).get(i).toString());
				DataMapping.setAttribute("Direction", "IN");
				Element Actual = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(((ArrayList) getWebService().get(5)).get(i).toString()));
				Actual.appendChild(value);
				DataMapping.appendChild(Actual);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		}

		return Message;
	}

	/**
	 * Output counterpart of getServiceMessageIn: formals from web service position 7, actuals from
	 * position 8, written without '#' hashing.
	 */
	@SuppressWarnings("unchecked")
	public Element getServiceMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg" + getObjectId());
		Message.setAttribute("Name", getOutMsgEventReference());
		if (pars(getOutMsgFromReference())!= null)
			Message.setAttribute("From", pars(getOutMsgFromReference()));
		if (pars(getOutMsgToReference())!= null)
			Message.setAttribute("To", pars(getOutMsgToReference()));

		if (getWebService() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
			for (int i = 0; i < ((ArrayList) getWebService().get(7)).size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal",
						((ArrayList) getWebService().get(7)).get(i).toString());
				DataMapping.setAttribute("Direction", "OUT");
				Element Actual = document.createElement("Actual");
				Text value = document.createTextNode(((ArrayList) getWebService().get(8)).get(i).toString());
				Actual.appendChild(value);
				DataMapping.appendChild(Actual);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		}

		return Message;
	}

	/**
	 * Send and receive tasks get a "Message" element and user tasks get "MessageIn". The task type
	 * must be 1, 2 or 3, because no other type creates the element. DataMappingEvent must have
	 * filled Actual/Formal for the current message list, since they are read by index.
	 */
	@SuppressWarnings("unchecked")
	public Element getMessageIn(Document document) {
		Element Message = null;
		if (getTaskType() == 1 || getTaskType() == 2) {
			Message = document.createElement("Message");
		} else if (getTaskType() == 3) {
			Message = document.createElement("MessageIn");
		}
		Message.setAttribute("Id", "msg" + getObjectId());
		Message.setAttribute("Name", getEventReference());
		if (pars(getFromReference())!= null)
			Message.setAttribute("From", pars(getFromReference()));
		if (pars(getToReference())!= null)
			Message.setAttribute("To", pars(getToReference()));

		if (getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				// The local element named Actual is declared two lines later, so this line still
				// reads the field array. A row's element 0 becomes Formal here and its element 1
				// becomes the hashed Actual text.
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");
				Element Actual = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual.appendChild(value);
				DataMapping.appendChild(Actual);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		}

		return Message;
	}

	/**
	 * Same layout as getMessageIn for the out-message list. OutActual/OutFormal must already be
	 * filled by DataMappingEvent or DataMappingOutEvent.
	 */
	@SuppressWarnings("unchecked")
	public Element getMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg" + getObjectId());
		Message.setAttribute("Name", getOutMsgEventReference());
		if (pars(getOutMsgFromReference())!= null)
			Message.setAttribute("From", pars(getOutMsgFromReference()));
		if (pars(getOutMsgToReference())!= null)
			Message.setAttribute("To", pars(getOutMsgToReference()));

		if (getOutMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getOutMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", OutActual[i]);
				DataMapping.setAttribute("Direction", "OUT");
				Element Actual = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(OutFormal[i]));
				Actual.appendChild(value);
				DataMapping.appendChild(Actual);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		}

		return Message;
	}

	/**
	 * Takes the operation name from web service position 2, the location from 0 and the namespace
	 * from 1. ServiceName, PortName and EndPointType are written empty. A null or empty list gives
	 * a bare WebServiceOperation element.
	 */
	@SuppressWarnings("unchecked")
	public Element getWebServiceOperation(Document document) {
		Element WebServiceOperation = document
				.createElement("WebServiceOperation");
		if (getWebService() != null && !getWebService().isEmpty()) {
			WebServiceOperation.setAttribute("OperationName",
					getWebService().get(2).toString());

			Element Service = document.createElement("Service");
			Service.setAttribute("ServiceName", "");
			Service.setAttribute("PortName", "");
			WebServiceOperation.appendChild(Service);

			Element EndPoint = document.createElement("EndPoint");
			EndPoint.setAttribute("EndPointType", "");
			Service.appendChild(EndPoint);

			Element ExternalReference = document
					.createElement("ExternalReference");
			ExternalReference.setAttribute("location", getWebService().get(0)
					.toString());
			ExternalReference.setAttribute("namespace", getWebService().get(1)
					.toString());
			EndPoint.appendChild(ExternalReference);
		}
		return WebServiceOperation;
	}

	/**
	 * Service-task variant: operation name from position 3, port from position 2 and EndPointType
	 * "WSDL"; location and namespace as in getWebServiceOperation.
	 */
	@SuppressWarnings("unchecked")
	public Element getServiceWebServiceOperation(Document document) {

		Element WebServiceOperation = document
				.createElement("WebServiceOperation");

		if (getWebService() != null && !getWebService().isEmpty()) {
			WebServiceOperation.setAttribute("OperationName",
					getWebService().get(3).toString());

			Element Service = document.createElement("Service");
			Service.setAttribute("ServiceName", "");
			Service.setAttribute("PortName", getWebService().get(2).toString());
			WebServiceOperation.appendChild(Service);

			Element EndPoint = document.createElement("EndPoint");
			EndPoint.setAttribute("EndPointType", "WSDL");
			Service.appendChild(EndPoint);

			Element ExternalReference = document
					.createElement("ExternalReference");
			ExternalReference.setAttribute("location", getWebService().get(0)
					.toString());
			ExternalReference.setAttribute("namespace", getWebService().get(1)
					.toString());
			EndPoint.appendChild(ExternalReference);
		}
		return WebServiceOperation;
	}

	/**
	 * Builds join and split restrictions. A Join of type Inclusive is written when targets holds
	 * more than one path, and a Split when sources does. Only sequence, conditional and default
	 * paths are listed. al is replaced with an empty list here, so storeTransition calls made
	 * afterwards find no rows.
	 */
	public Element getTransitionRestrictions(Document document) {

		Element Transition = document.createElement("TransitionRestriction");

		if (targets.size() > 1) {
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");
			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			@SuppressWarnings("rawtypes")
			Iterator itr = targets.iterator();
			@SuppressWarnings("rawtypes")
			Object obj;

			al = new ArrayList<ArrayList>();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++) {
				obj = itr.next();
				Path ob = (Path) obj;
				if (ob.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| ob.getLineStyle() == Path.COND_CONNECTION.intValue()
						|| ob.getLineStyle() == Path.DEF_CONNECTION.intValue()) {
					TransitionRef2 = document.createElement("TransitionRef");
					// Join references carry the path ids, while Split references below carry the
					// target ids.
					TransitionRef2.setAttribute("Id", ob.getObjectId().trim() + "");
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if (sources.size() > 1) {
			Element Split = document.createElement("Split");
			@SuppressWarnings({ "rawtypes"})
			Iterator itr = sources.iterator();
			@SuppressWarnings("rawtypes")
			Object obj;
			al = new ArrayList<ArrayList>();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);
			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++) {
				obj = itr.next();
				Path ob = (Path) obj;
				if (ob.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| ob.getLineStyle() == Path.COND_CONNECTION.intValue()
						|| ob.getLineStyle() == Path.DEF_CONNECTION.intValue()) {

					// The Split type is overwritten for each listed path. A null condition gives
					// Parallel and "Expression" gives Inclusive, so the last such path decides:
					// [null, "Expression"] ends as Inclusive.
					if (ob.getCondExp() == null) {
						Split.setAttribute("Type", "Parallel");
					} else if (ob.getCondExp().equalsIgnoreCase("Expression")) {
						Split.setAttribute("Type", "Inclusive");
					}

					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", ob.getMsgTargetID()
							.trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
				// Appending the same Split again only moves it within Transition, so it appears
				// once.
				Transition.appendChild(Split);
			}

			return Transition;
		}

		return Transition;
	}

	/**
	 * Reads the rows that Connections left in al, so al must have been built first. A new
	 * Transition is created for each row whose source matches this id, and its attributes are set
	 * from that row. Only the element for the last row is returned. Condition type "Expression"
	 * maps to CONDITION and "Default" to OTHERWISE. The hashed expression is attached only when
	 * one of these conditions exists.
	 */
	public Element storeTransition(Document document, int node) {
		Element Transition = null;
		if (al.size() > 0) {
			for (int i = 0; i < al.size(); i++) {

				if (al.get(i).get(4).equals(getObjectId())) {
					Transition = document.createElement("Transition");
				}
				Transition.setAttribute("Name", getName());
				Transition.setAttribute("From", getObjectId().trim() + "");
				Transition.setAttribute("Id", al.get(i).get(3) + "");
				Transition.setAttribute("To", al.get(i).get(0) + "");

				Element Condition = null;
				if (al.get(i).get(2).toString()
						.equalsIgnoreCase("Expression")) {
					Condition = document.createElement("Condition");
					Condition.setAttribute("Type", "CONDITION");
					Transition.appendChild(Condition);
				} else if (al.get(i).get(2).toString()
						.equalsIgnoreCase("Default")) {
					Condition = document.createElement("Condition");
					Condition.setAttribute("Type", "OTHERWISE");
					Transition.appendChild(Condition);
				}

				Element Expression = null;
				if (al.get(i).get(1) != null) {
					Expression = document.createElement("Expression");
					Text CreatedExpression = document.createTextNode(getExpressionHash(al.get(i)
									.get(1).toString()));
					Expression.appendChild(CreatedExpression);
					if (Condition != null)
						Condition.appendChild(Expression);
				}
			}
			return Transition;

		}
		return Transition;
	}
	/**
	 * Rebuilds msgList, then describes the row at index node on every pass of the loop, so node
	 * must be below the row count. Column 3 of that row is a list [kind, direction, name]. Kind
	 * "Listener" or "Dispatcher" gives the matching cbpmn element; any other kind leaves an empty
	 * ExtendedAttribute.
	 */
	public Element storeMessageFlow(Document document, int node) {
		MsgConnections();
		Element MessageFlow = null;
		if (msgList != null && msgList.size() > 0) {
			for (int i = 0; i < msgList.size(); i++) {

				if (msgList.get(node).get(1)
						.equals(getObjectId())) {
					MessageFlow = document.createElement("MessageFlow");
				}
				MessageFlow.setAttribute("Id", msgList.get(node).get(0)
						.toString());
				MessageFlow.setAttribute("Source", msgList.get(node).get(1)
						.toString());
				MessageFlow.setAttribute("Target", msgList.get(node).get(2)
						.toString().trim());
				Element ExtendedAttributes = document
						.createElement("ExtendedAttributes");
				MessageFlow.appendChild(ExtendedAttributes);
				if (msgList.get(node).get(3) != null) {
					Element outerExtendedAttribute = null;
					outerExtendedAttribute = document
							.createElement("ExtendedAttribute");
					if (((List) msgList.get(node).get(3)).get(0).toString()
							.equals("Listener")) {
						outerExtendedAttribute.setAttribute("Name",
								"Listener");
						Element cbmnService = document
								.createElement("cbpmn:Listener");
						cbmnService.setAttribute("Direction", ((List) msgList.get(node)
								.get(3)).get(1).toString());
						cbmnService.setAttribute("Name", ((List) msgList.get(node).get(3))
								.get(2).toString());
						outerExtendedAttribute.appendChild(cbmnService);
					}

					else if (((List) msgList.get(node).get(3)).get(0).toString()
							.equals("Dispatcher")) {
						outerExtendedAttribute.setAttribute("Name","Dispatcher");
						Element cbmnService = document.createElement("cbpmn:Dispatcher");
						cbmnService.setAttribute("Direction", ((List) msgList.get(node)
								.get(3)).get(1).toString());
						cbmnService.setAttribute("Name", ((List) msgList.get(node).get(3))
								.get(2).toString());
						outerExtendedAttribute.appendChild(cbmnService);
					}
					ExtendedAttributes.appendChild(outerExtendedAttribute);
				}
			}
			return MessageFlow;
		}

		return MessageFlow;
	} 

	/**
	 * Fills this object from an XPDL Activity element. It reads id and name first, then the task
	 * type from the first child of Implementation/Task. After that come messages and participants,
	 * the implementation, loop settings, data fields, assignments and bounds. The values are set
	 * on this object, while the return value is the task argument.
	 */
	@SuppressWarnings("unchecked")
	public Activity loadXPDL(NodeList node, Task task, ArrayList<Participants> participantsList,
			ArrayList<Participants> finalParticipantsList) {
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes
				.getDefault();
		String id = ((Element) node).getAttribute("Id");
		boolean frmFlag = false;
		boolean toFlag = false;

		if (node != null) {
			String name = ((Element) node).getAttribute("Name");
			setObjectId(id);
			setName(name);
		} else {
			setName(" ");
		}

		NodeList implementation = ((Element) node)
				.getElementsByTagName("Implementation");
		NodeList implementationList = implementation.item(0).getChildNodes();
		if (implementationList != null) {
			int implementationLen = implementationList.getLength();
			for (int implementationIndex = 0; implementationIndex < implementationLen; implementationIndex++) {
				Node task1 = implementationList.item(implementationIndex);
				String taskName = task1.getNodeName();
				if ("Task".equalsIgnoreCase(taskName)) {
					NodeList taskTypeList = ((Element) task1).getChildNodes();
					if (taskTypeList.getLength() == 0) {
						setTaskType(0);
					}
					// Every pass looks at item(0), the first child of Task, so the result is the
					// same however many children there are.
					for (int taskTypeIndex = 0; taskTypeIndex < taskTypeList
							.getLength(); taskTypeIndex++) {
						String taskType = taskTypeList.item(0).getNodeName();

						if (taskType.equalsIgnoreCase("TaskSend")) {
							setTaskType(1);
						} else if (taskType.equalsIgnoreCase("TaskReceive")) {
							setTaskType(2);
						} else if (taskType.equalsIgnoreCase("TaskUser")) {
							setTaskType(3);
						} else if (taskType.equalsIgnoreCase("TaskManual")) {
							setTaskType(4);
						} else if (taskType.equalsIgnoreCase("TaskService")) {
							setTaskType(5);
						}

						// User tasks match the message From/To against participant ids, while the
						// other types below match them against participant names.
						if (taskType.equalsIgnoreCase("TaskUser")) {
							UserTask usertask = new UserTask();
							NodeList messageReference = taskTypeList.item(0)
									.getChildNodes();
							Node messageReferenceList = messageReference
									.item(0);
							if (messageReferenceList != null) {
								String from = ((Element) messageReferenceList)
										.getAttribute("From");
								String to = ((Element) messageReferenceList)
										.getAttribute("To");

								// A referenced participant is added to finalParticipantsList
								// unless one with the same name (ignoring case) is already there,
								// and the parent pool gets the updated list. The flags are not
								// reset, so after one match in this call later From or To entries
								// are not added. Example: participant {id P1, name Clerk}, From
								// "P1", empty final list: Clerk is added.
								for (int i = 0; i < participantsList.size(); i++) {
									if (participantsList.get(i).getId()
											.equals(from)) {
										for (int j = 0; j < finalParticipantsList
												.size(); j++) {
											if (participantsList
													.get(i)
													.getName()
													.equalsIgnoreCase(
															finalParticipantsList
																	.get(j)
																	.getName())) {
												frmFlag = true;
											}
										}
										if (frmFlag == false) {
											finalParticipantsList
													.add(participantsList
															.get(i));
											getParentPool().setParticipant(
													finalParticipantsList);
										}

									} else if (participantsList.get(i).getId()
											.equals(to)) {
										for (int j = 0; j < finalParticipantsList
												.size(); j++) {
											if (participantsList
													.get(i)
													.getName()
													.equalsIgnoreCase(
															finalParticipantsList
																	.get(j)
																	.getName())) {
												toFlag = true;
											}
										}
										if (toFlag == false) {
											finalParticipantsList
													.add(participantsList
															.get(i));
											getParentPool().setParticipant(
													finalParticipantsList);
										}
									}

								}

								// Stores the matching participant names in the user task, for
								// example From "P1" resolves to "Clerk".
								for (int i = 0; i < finalParticipantsList
										.size(); i++) {
									if (finalParticipantsList.get(i).getId()
											.equals(from)) {
										usertask.setFrom(finalParticipantsList
												.get(i).getName());
									} else if (finalParticipantsList.get(i)
											.getId().equals(to)) {
										usertask.setTo(finalParticipantsList
												.get(i).getName());
									}
								}
								// The mappings are read by position, as storeXPDL writes them.
								// Child-node positions also count text nodes, so the parsed
								// document must have no whitespace nodes between these elements.
								Node dataMappings = messageReferenceList.getFirstChild();
								NodeList dataMapping = dataMappings
										.getChildNodes();

								Node dataMap1 = dataMapping.item(0);
								Node Value1 = dataMap1.getFirstChild();
								String effFrom = Value1.getTextContent();
								usertask.setEffFrom(effFrom);

								Node dataMap2 = dataMapping.item(1);
								Node Value2 = dataMap2.getFirstChild();
								String Comments = Value2.getTextContent();
								usertask.setComments(Comments);

								Node dataMap3 = dataMapping.item(2);
								Node Value3 = dataMap3.getFirstChild();
								String ApplicationId = Value3.getTextContent();
								usertask.setAppId(ApplicationId);

								Node dataMap4 = dataMapping.item(3);
								Node Value4 = dataMap4.getFirstChild();
								String ApplicationName = Value4.getTextContent();
								usertask.setAppName(ApplicationName);

								Node dataMap5 = dataMapping.item(4);
								Node Value5 = dataMap5.getFirstChild();
								String DetailsURL = Value5.getTextContent();
								usertask.setUrl(DetailsURL);

								Node messageOutReferenceList = messageReference
										.item(1);
								
								Node dataMappingsOut = messageOutReferenceList.getFirstChild();
								NodeList dataOutMapping = dataMappingsOut.getChildNodes();

								Node dataMap6 = dataOutMapping.item(0);
								Node Value6 = dataMap6.getFirstChild();
								String status = Value6.getTextContent();
								usertask.setStatus(status);
								setUserTask(usertask);
							}
							// The first ExtendedAttributes anywhere under the activity is used.
							// The URL attribute of the first element nested in its first child
							// becomes the page URL, and UI interaction is set to 1.
							NodeList ExtendedAttributes = ((Element) node)
									.getElementsByTagName("ExtendedAttributes");
							if (ExtendedAttributes.getLength() > 0) {
								NodeList ExtendedAttribute = ExtendedAttributes
										.item(0).getChildNodes();

								Node url = ExtendedAttribute.item(0);
								Node urlName = url.getFirstChild();
								String urlField = ((Element) urlName)
										.getAttribute("URL");
								setUiInteraction(1);
								setJspUrl(urlField);
							}

						} else {
							NodeList messageReference = taskTypeList.item(0)
									.getChildNodes();
							Node messageReferenceList = messageReference
									.item(0);
							if (messageReferenceList != null) {
								String name = ((Element) messageReferenceList)
										.getAttribute("Name");
								String from = ((Element) messageReferenceList)
										.getAttribute("From");
								String to = ((Element) messageReferenceList)
										.getAttribute("To");

								for (int i = 0; i < participantsList.size(); i++) {
									if (participantsList.get(i).getName()
											.equals(from)) {
										for (int j = 0; j < finalParticipantsList
												.size(); j++) {
											if (participantsList
													.get(i)
													.getName()
													.equalsIgnoreCase(
															finalParticipantsList
																	.get(j)
																	.getName())) {
												frmFlag = true;
											}
										}
										if (frmFlag == false) {
											finalParticipantsList
													.add(participantsList
															.get(i));
											getParentPool().setParticipant(
													finalParticipantsList);
										}

									} else if (participantsList.get(i)
											.getName().equals(to)) {
										for (int j = 0; j < finalParticipantsList
												.size(); j++) {
											if (participantsList
													.get(i)
													.getName()
													.equalsIgnoreCase(
															finalParticipantsList
																	.get(j)
																	.getName())) {
												toFlag = true;
											}
										}
										if (toFlag == false) {
											finalParticipantsList
													.add(participantsList
															.get(i));
											getParentPool().setParticipant(
													finalParticipantsList);
										}
									}

								}

								// Stores the indexes of the From/To names in
								// finalParticipantsList, the form pars reads when the task is
								// saved.
								for (int i = 0; i < finalParticipantsList
										.size(); i++) {
									if (finalParticipantsList.get(i).getName()
											.equals(from)) {
										setFromReference(i);
									} else if (finalParticipantsList.get(i)
											.getName().equals(to)) {
										setToReference(i);
									}
								}
								setEventReference(name);

								// Data Mapping.
								NodeList Conditionalattributes = ((Element) node)
										.getElementsByTagName("DataMapping");

								setMessageProperty(commonparsingattributes
										.messageReference(Conditionalattributes));
							}

						}

						// WebService sets implementation 0 and reads the web service list from the
						// task-type children when there are any. Unspecified sets 1. Any other
						// value leaves the current code unchanged.
						String webServiceOper = ((Element) taskTypeList.item(0))
								.getAttribute("Implementation");
						if (webServiceOper.equalsIgnoreCase("WebService")) {
							setImplementation(0);
							NodeList webServiceOperation = taskTypeList.item(0)
									.getChildNodes();
							if (webServiceOperation.getLength() > 0) {
								ArrayList<String> webList = commonparsingattributes
										.getWebService(webServiceOperation);
								setWebService(webList);
							}

						} else if (webServiceOper.equalsIgnoreCase("Unspecified")) {
							setImplementation(1);
						}
					}
				}
			}
		}

		// The first child of the first Loop element picks the template. LoopMultiInstance gives
		// PARALLEL_TASK_TEMPLATE, LoopStandard gives LOOP_TASK_TEMPLATE, any other child gives
		// COMP_TASK_TEMPLATE, and no Loop gives NONE_TASK_TEMPLATE.
		NodeList event = ((Element) node).getElementsByTagName("Loop");
		Element TaskType = (Element) event.item(0);

		if (TaskType != null) {
			NodeList TaskLoopTypeList = TaskType.getChildNodes();
			Element taskTypeNode = (Element) TaskLoopTypeList.item(0);
			String task1 = taskTypeNode.getNodeName();
			if (task1.equalsIgnoreCase("LoopMultiInstance")) {
				setType("PARALLEL_TASK_TEMPLATE");
				String MIOdering = taskTypeNode.getAttribute("MI_Ordering");

				// Only "Parallel" gives ordering 1 with a flow-condition code. Any other ordering
				// text gives 0, and the flow condition is then left unchanged.
				if (MIOdering.equalsIgnoreCase("Parallel")) {
					setMiOrdering(1);
					String MIFlwCond = taskTypeNode
							.getAttribute("MI_FlowCondition");
					if (MIFlwCond.equalsIgnoreCase("None")) {
						setMiFlowCondition(0);
					} else if (MIFlwCond.equalsIgnoreCase("One")) {
						setMiFlowCondition(1);
					} else if (MIFlwCond.equalsIgnoreCase("All")) {
						setMiFlowCondition(2);
					} else if (MIFlwCond.equalsIgnoreCase("Complex")) {
						setMiFlowCondition(3);
					}
				} else {
					setMiOrdering(0);
				}
				// The condition text is read from the first child and passed through hashRemove,
				// which undoes the '#' wrapping written by getExpressionHash.
				if (taskTypeNode.getFirstChild() != null) {
					String loopConditionData = taskTypeNode.getFirstChild().getTextContent();
					setMultiInstanceCond(commonparsingattributes.hashRemove(loopConditionData));
				}

			} else if (task1.equalsIgnoreCase("LoopStandard")) {
				setType("LOOP_TASK_TEMPLATE");
				String loopMax = taskTypeNode.getAttribute("LoopMaximum");
				String testTime = taskTypeNode.getAttribute("TestTime");
				setLoopmaximum(loopMax);
				// TestTime "Before" gives 0; any other value, including a missing attribute, gives
				// 1.
				if (testTime.equalsIgnoreCase("Before"))
					setTesttime(0);
				else {
					setTesttime(1);
				}
				if (taskTypeNode.getFirstChild() != null) {
					String loopConditionData = taskTypeNode.getFirstChild().getTextContent();
					setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
				}

			} else {
				setType("COMP_TASK_TEMPLATE");
			}
		} else {
			setType("NONE_TASK_TEMPLATE");
		}

		// Only the first DataFields and the first Assignments elements are parsed; the helper
		// turns their children into the row lists that storeXPDL writes.
		NodeList DataFieldsList = ((Element) node).getElementsByTagName("DataFields");

		if (DataFieldsList.getLength() > 0) {
			NodeList DataField = DataFieldsList.item(0).getChildNodes();
			setProperty(commonparsingattributes.getDataFields(DataField));
		}

		NodeList Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			NodeList assignment = Assigments.item(0).getChildNodes();
			setAssignment(commonparsingattributes.getAssignmentProperty(assignment));

		}

		// The helper gets this task and the NodeGraphicsInfo list, and the rectangle it returns is
		// kept in bound.
		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
        setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));
		return (task);
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}

}
