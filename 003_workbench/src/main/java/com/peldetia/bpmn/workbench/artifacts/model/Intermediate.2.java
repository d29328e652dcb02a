package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.IntermediateMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.IntermediateOptionalProperty;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * An intermediate event of a process diagram. It writes itself to, and reads itself from, an XPDL
 * Activity element.
 */
public class Intermediate extends EventProperty {

	private static final long serialVersionUID = -149499344917830396L;
	private String style = null;
	/**
	 * Actual and Formal are parallel arrays filled by DataMappingEvent, with one slot per message
	 * property entry.
	 */
	String[] Actual = null;
	String[] Formal = null;
	String time = null;

	String token = "";
	/**
	 * Holds the result of the last getExpressionHash call; token is its scratch buffer.
	 */
	String finalexpn = "";
	/**
	 * al holds the outgoing flows from Connections, incflow the incoming flows from IncomingFlows,
	 * and msgList the message flows from MsgConnections.
	 */
	ArrayList<ArrayList> al = null;
	ArrayList<ArrayList> incflow = null;
	ArrayList<ArrayList> msgList = null;
	private boolean isAttachedEvent;
	/**
	 * Set only by loadXPDL, from the Target attribute.
	 */
	public String targetAttached = null;

	/**
	 * Leaves style, name and type unset.
	 */
	public Intermediate() {

	}

	public Intermediate(String style) {
		super();
		// style is kept separately from type; loadXPDL later changes only the type.
		this.setName("Inter");
		this.setType(style);
		this.style = style;
	}

	public Intermediate(String style, String id) {
		super();
		this.setName("Inter");
		this.setObjectId(id);
		this.setType(style);
		this.style = style;
	}

	@Override
	public String getEventStyle() {
		return style;
	}

	@Override
	public String getEventDetails() {
		String eventType = getType();
		// Returns the part of the type before the first underscore, for example "TIMER" for
		// "TIMER_CATCH_INTER_TEMP". A type without an underscore makes substring throw
		// StringIndexOutOfBoundsException.
		return eventType.substring(0, eventType.indexOf("_"));
	}

	@Override
	public String getEventType() {
		return "Intermediate";
	}

	/**
	 * This method is used to get whether the event is attached to another
	 * activity or not.
	 * 
	 * @return Returns true if attached, otherwise false.
	 */
	public boolean isAttachedEvent() {
		return isAttachedEvent;
	}

	/**
	 * Set the status of the event as attached to an activity or not.
	 * 
	 * @param isAttachedEvent
	 *            This holds true if attached, otherwise false.
	 */
	public void setAttachedEvent(boolean isAttachedEvent) {
		this.isAttachedEvent = isAttachedEvent;
	}

	/***
	 * This method returns the id of the activity to which the event is
	 * attached.
	 * 
	 * @return Returns the ID of the target activity.
	 */
	@Override
	public String getAttachEventTarget() {
		if (isAttachedEvent()) {
			// The parent is cast to Activity, so an attached event must have an Activity parent.
			return ((Activity) this.getParent()).getObjectId();
		} else {
			return "";
		}
	}

	/**
	 * This method adds the property descriptor objects that are to be used in
	 * the properties view.
	 * 
	 * @return Returns the array of IPropertyDescriptor objects.
	 */

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
				new PropertyDescriptor("mandatory", "Mandatory"),
				new PropertyDescriptor("optional", "Optional") };
	}

	/**
	 * Retrieves the property source object for the given property id.
	 * 
	 * @param propName
	 *            is the id of the property
	 */
	@Override
	public Object getPropertyValue(Object propName) {
		// Each call creates a new property source object, and an unknown id gives null.
		if (propName.equals("mandatory"))
			return new IntermediateMandatoryProperty(this);
		if (propName.equals("optional"))
			return new IntermediateOptionalProperty(this);
		return null;
	}

	public String pars(int i) {

		// Returns the participant name at index i, or null for a negative or too-large index.
		String[] arr = setParticipantsAsComboItem();
		if (setParticipantsAsComboItem().length > i && i >= 0) {

			return arr[i];
		} else
			return null;

	}

	/**
	 * Fills Actual with element 0 and Formal with element 1 of each message property entry, at the
	 * same index. This must run before the signal and message builders read those arrays.
	 */
	public void DataMappingEvent() {
		if (getMessageProperty() != null) {
			if (getMessageProperty().size() > 0) {
				if (getMessageProperty().isEmpty() != true) {
					Actual = new String[getMessageProperty().size()];
					Formal = new String[getMessageProperty().size()];
					ArrayList<String> list = null;
					for (int i = 0; i < getMessageProperty().size(); i++) {

						try {
							list = getMessageProperty().get(i);
							Actual[i] = (String) list.get(0).toString();
							Formal[i] = (String) list.get(1).toString();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					getExpressionHash(list.get(1).toString());
				}
			}
		}
	}

	/**
	 * This method is used to get the list of properties declared in the
	 * parent Pool or embedded subprocess.
	 * 
	 * @return Returns the list of properties, or null if the parent is
	 *         neither a Pool nor an embedded subprocess.
	 */
	private ArrayList<ArrayList<String>> getParentProperty1() {
		if (getParent() instanceof Pool) {
			return getParent().getProperty();

		} else if (getParent() instanceof EmbeddedSubprocess) {
			return getParent().getProperty();
		} else
			return null;

	}

	/**
	 * This method is used for getting the list of variable properties.
	 * 
	 * @return Returns the list of variable properties defined.
	 */

	private ArrayList<String> getVariableList() {
		ArrayList<String> variableList = new ArrayList<String>();

		// The parent is cast to Activity here, so a parent of any other kind makes this throw
		// ClassCastException. The grandparent's property names come first, then the parent's, and
		// a name found in both appears twice.
		if (((Activity) getParent()).getParent().getProperty() != null) {
			for (int index = 0; index < ((Activity) getParent()).getParent()
					.getProperty().size(); index++) {
				ArrayList<String> listOfItem = ((Activity) getParent())
						.getParent().getProperty().get(index);

				try {
					// Only the first element of each property entry, its name, is collected.
					variableList.add((String) listOfItem.get(0));

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

		}
		if (getParentProperty1() != null) {
			for (int index = 0; index < getParentProperty1().size(); index++) {
				try {
					ArrayList<String> listOfItem = getParentProperty1().get(
							index);

					variableList.add((String) listOfItem.get(0));

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			return variableList;

		}
		return variableList;
	}

	/**
	 * This method is used to get the expression with property name in between
	 * #.
	 * 
	 * @param s
	 *            is the expression string.
	 * 
	 * @return Returns the expression with every property name enclosed
	 *         between "#".
	 */

	public String getExpressionHash(String s) {
		// The string is walked once. Characters collect in token until a separator is reached. The
		// token is wrapped in "#" only if it exactly equals a variable name, and the separator is
		// then copied through. With variables "amount" and "rate", "amount*rate+1" gives
		// "#amount#*#rate#+1". The result lives in the finalexpn and token fields, so each call
		// overwrites the value returned by getExpressionWithHash.
		StringBuffer expressionwithhash = new StringBuffer();
		int ij = 0;

		boolean flagexpn = false;

		boolean operflag = false;

		String token1 = "";

		finalexpn = "";
		token = "";

		String expressionwithouthash = s;
		// A null expression makes this constructor throw NullPointerException.
		expressionwithhash = new StringBuffer(expressionwithouthash);
		// When the whole expression is itself a variable name, it is wrapped as one piece without
		// scanning. A name containing a separator, such as a dot, still comes out as "#name#".
		if ((getVariableList() != null)
				&& getVariableList().contains(expressionwithouthash)) {
			finalexpn = finalexpn + '#' + expressionwithouthash + '#';

		} else {

			char[] ch = expressionwithhash.toString().toCharArray();

			while (ij < ch.length) {

				// The separators are + - * / > < | & ! = ( ) space and dot. Every other character,
				// including digits and quotes, belongs to a token.
				if ((ch[ij] == '+') || (ch[ij] == '-') || (ch[ij] == '*')
						|| (ch[ij] == '/') || (ch[ij] == '>') || (ch[ij] == '<')
						|| (ch[ij] == '|') || (ch[ij] == '&') || (ch[ij] == '!')
						|| (ch[ij] == '=') || (ch[ij] == '(') || (ch[ij] == ')')
						|| (ch[ij] == ' ') || (ch[ij] == '.')) {

					flagexpn = false;
					if ((getVariableList() != null)
							&& getVariableList().contains(token)) {
						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;
					}
					if (!flagexpn)
						finalexpn = finalexpn + token;

					token = "";
					// Every character that reaches here is already a separator. This test
					// therefore always passes: the separator is copied and the index advances by
					// one.
					if ((ch[ij] == '+') || (ch[ij] == '-') || (ch[ij] == '*')
							|| (ch[ij] == '/') || (ch[ij] == '>')
							|| (ch[ij] == '<') || (ch[ij] == '|')
							|| (ch[ij] == '&') || (ch[ij] == '!')
							|| (ch[ij] == '=') || (ch[ij] == '(')
							|| (ch[ij] == ')') || (ch[ij] == ' ')
							|| (ch[ij] == '.') || (ch[ij] == 'n')) {
						token1 = token1 + String.valueOf(ch[ij]);
						ij++;
						operflag = true;
					}
					finalexpn = finalexpn + token1;
					if (!operflag) {
						ij++;
						operflag = false;
					}
					token1 = "";

				} else {
					token = token + String.valueOf(ch[ij]);

					ij++;

				}

				// The last token has no separator after it, so it is flushed here once the index
				// reaches the end.
				if (ij == ch.length) {
					flagexpn = false;
					int i = 0;

					if ((getVariableList() != null)
							&& getVariableList().contains(token)) {

						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;

					}
					if (!flagexpn)
						finalexpn = finalexpn + token;

				}
			}

		}
		String b = getExpressionWithHash();

		return b;

	}

	/**
	 * This method is used to get the expression with property name in between
	 * #.
	 * 
	 * @return Returns the expression last computed by getExpressionHash.
	 */
	public String getExpressionWithHash() {

		return finalexpn;
	}

	/**
	 * This method collects the outgoing sequence, conditional and default
	 * flows of this event.
	 */
	public void Connections() {
		// Each outgoing sequence, conditional or default flow is stored as a list of target id,
		// condition expression and condition type.
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {

			Path obj = (Path) itr.next();

			ArrayList inner = new ArrayList();

			if (this.getObjectId() == obj.getMsgSourceID()) {
				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					// An entry is added at most once per path. It goes straight into an empty
					// list; otherwise it is added as soon as any existing entry's first element
					// differs from this path's target.
					if (al.size() != 0) {
						for (int j = 0; j < al.size(); j++) {
							Boolean flag = false;
							if ((obj.getMsgTargetID() != al.get(j).get(0))) {

								inner.add(obj.getMsgTargetID());
								inner.add(obj.getCondExp());
								inner.add(obj.getCondType());
								al.add(inner);

								flag = true;
							}
							if (flag)
								break;
						}
					} else {
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getCondExp());
						inner.add(obj.getCondType());
						al.add(inner);
					}
				}
			}
		}

	}

	/**
	 * This method collects the outgoing message flows of this event.
	 */
	public void MsgConnections() {
		Iterator itr = sources.iterator();
		// Each outgoing message flow is stored as a list of path id, source id, target id and
		// service message.
		msgList = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {

			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (this.getObjectId() == obj.getMsgSourceID()) {
				if (obj.getLineStyle() == Path.MESG_CONNECTION) {
					if (msgList.size() != 0) {
						for (int j = 0; j < msgList.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != msgList.get(j).get(0)) {
								inner.add(obj.getObjectId());
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								inner.add(obj.getServiceMsg());
								if (!inner.isEmpty())
									msgList.add(inner);

								flag = true;
							}
							if (flag)
								break;
						}
					} else {

						inner.add(obj.getObjectId());
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getServiceMsg());
						if (!inner.isEmpty())
							msgList.add(inner);
					}
				}
			}
		}

	}

	/**
	 * This method collects the incoming sequence, conditional and default
	 * flows of this event.
	 */
	public void IncomingFlows() {
		Iterator itr = getListOfIncomingPath().iterator();
		// Each incoming sequence, conditional or default flow is stored as a list of source id and
		// target id.
		incflow = new ArrayList<ArrayList>();
		for (int i = 0; i < getListOfIncomingPath().size(); i++) {

			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (this.getObjectId() == obj.getMsgTargetID()) {
				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					if (incflow.size() != 0) {
						for (int j = 0; j < incflow.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != incflow.get(j).get(0)) {

								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								incflow.add(inner);
								flag = true;
							}
							if (flag)
								break;
						}
					} else {

						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						incflow.add(inner);
					}
				}
			}
		}

	}

	/**
	 * This method creates the Activity element of this event in the XPDL
	 * file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Activity element of the XPDL.
	 */
	public Element storeXPDL(Document document) {
		// These three calls must come first. DataMappingEvent fills Actual and Formal, and the
		// signal and message builders below index those arrays by message property position.
		Connections();
		IncomingFlows();
		DataMappingEvent();
		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", this.getObjectId());
		activity.setAttribute("Name", this.getName());

		Element event = document.createElement("Event");
		activity.appendChild(event);

		Element InterEvent = document.createElement("IntermediateEvent");
		if (isAttachedEvent) {
			InterEvent.setAttribute("Target", getAttachEventTarget());
			InterEvent.setAttribute("IsAttached", "True");
		}

		if (this.getType() != null) {

			// Implementation code 0 is WebService, 1 is UnSpecified and 2 is Others. Any other
			// value writes no Implementation attribute.
			if (this.getImplementation() == 0) {
				InterEvent.setAttribute("Implementation", "WebService");
			} else if (this.getImplementation() == 1) {
				InterEvent.setAttribute("Implementation", "UnSpecified");
			} else if (this.getImplementation() == 2) {
				InterEvent.setAttribute("Implementation", "Others");
			}
		}
		event.appendChild(InterEvent);

		String s_trigger = this.getType();

		// Type names are matched ignoring case. A type matching none of them writes an
		// IntermediateEvent with no Trigger attribute.
		if (s_trigger != null
				&& s_trigger.equalsIgnoreCase("NONE_CATCH_INTER_TEMP")) {
			InterEvent.setAttribute("Trigger", "None");

		}

		if ((s_trigger) != null) {
			if (s_trigger.equalsIgnoreCase("MESSAGE_THROW_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Message");
				Element e_getTrgResMsg = getThrowTriggerResultMsg(document);
				InterEvent.appendChild(e_getTrgResMsg);

			}
			if (s_trigger.equalsIgnoreCase("MESSAGE_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Message");
				Element e_getTrgResMsg = getCatchTriggerResultMsg(document);
				InterEvent.appendChild(e_getTrgResMsg);

			}
			if (s_trigger.equalsIgnoreCase("TIMER_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Timer");
				Element e_getTimer = getTimer(document);
				InterEvent.appendChild(e_getTimer);

			}
			if (s_trigger.equalsIgnoreCase("ERROR_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Error");
				Element e_getError = getError(document);
				InterEvent.appendChild(e_getError);

			}
			if (s_trigger.equalsIgnoreCase("CANCEL_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Cancel");
				Element e_getLink = getCancel(document);
				InterEvent.appendChild(e_getLink);
			}
			if (s_trigger.equalsIgnoreCase("COMPENSATION_THROW_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Compensation");

				Element e_getThrow_compensation = getThrowCompensation(document);
				InterEvent.appendChild(e_getThrow_compensation);
			}
			if (s_trigger.equalsIgnoreCase("COMPENSATION_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Compensation");
				Element e_getcatch_compensation = getCatchCompensation(document);
				InterEvent.appendChild(e_getcatch_compensation);

			}
			if (s_trigger.equalsIgnoreCase("CONDITIONAL_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Conditional");
				Element e_getConditional = getConditional(document);
				InterEvent.appendChild(e_getConditional);

			}
			if (s_trigger.equalsIgnoreCase("SIGNAL_THROW_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Signal");
				Element e_getRule = getThrowSignal(document);
				InterEvent.appendChild(e_getRule);

			}
			if (s_trigger.equalsIgnoreCase("SIGNAL_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Signal");
				Element e_getRule = getCatchSignal(document);
				InterEvent.appendChild(e_getRule);

			}
			if (s_trigger.equalsIgnoreCase("LINK_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Link");
				Element e_getLink = getCatchLink(document);
				InterEvent.appendChild(e_getLink);

			}
			if (s_trigger.equalsIgnoreCase("LINK_THROW_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Link");
				Element e_getLink = getThrowLink(document);
				InterEvent.appendChild(e_getLink);

			}
			// A multiple event writes its message, timer, error rule and link children together
			// under one TriggerIntermediateMultiple element, whichever of them are set.
			if (s_trigger.equalsIgnoreCase("MULTIPLE_THROW_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Multiple");

				Element e_trgMultiple = document
						.createElement("TriggerIntermediateMultiple");
				e_trgMultiple.setAttribute("CatchThrow", "THROW");
				e_trgMultiple.setAttribute("Name", this.getName());

				InterEvent.appendChild(e_trgMultiple);

				Element e_getTrgResMsg = getThrowTriggerResultMsg(document);
				e_trgMultiple.appendChild(e_getTrgResMsg);

				Element e_getTimer = getTimer(document);
				e_trgMultiple.appendChild(e_getTimer);

				Element e_getRule = getRule(document);
				e_trgMultiple.appendChild(e_getRule);

				Element e_getLink = getThrowLink(document);
				e_trgMultiple.appendChild(e_getLink);

			}

			if (s_trigger.equalsIgnoreCase("MULTIPLE_CATCH_INTER_TEMP")) {
				InterEvent.setAttribute("Trigger", "Multiple");
				Element e_trgMultiple = document
						.createElement("TriggerIntermediateMultiple");
				e_trgMultiple.setAttribute("CatchThrow", "CATCH");
				e_trgMultiple.setAttribute("Name", this.getName());

				InterEvent.appendChild(e_trgMultiple);

				Element e_getTrgResMsg = getCatchTriggerResultMsg(document);
				e_trgMultiple.appendChild(e_getTrgResMsg);

				Element e_getTimer = getTimer(document);
				e_trgMultiple.appendChild(e_getTimer);

				Element e_getRule = getRule(document);
				e_trgMultiple.appendChild(e_getRule);

				Element e_getLink = getCatchLink(document);
				e_trgMultiple.appendChild(e_getLink);
			}
		}

		// The group name is written only for signal catch and message catch events, and loadXPDL
		// reads it back for exactly these two types.
		if (s_trigger != null
				&& s_trigger.equalsIgnoreCase("SIGNAL_CATCH_INTER_TEMP")
				&& this.getIntermediateGroup() != null) {
			Element ExtendedAttributes = document
					.createElement("ExtendedAttributes");
			activity.appendChild(ExtendedAttributes);
			Element ExtendedAttribute = document
					.createElement("ExtendedAttribute");
			ExtendedAttribute.setAttribute("Name", "GroupName");
			ExtendedAttribute.setAttribute("Value", this.getIntermediateGroup());
			ExtendedAttributes.appendChild(ExtendedAttribute);

		}

		if (s_trigger != null
				&& s_trigger.equalsIgnoreCase("MESSAGE_CATCH_INTER_TEMP")
				&& this.getIntermediateGroup() != null) {
			Element ExtendedAttributes = document
					.createElement("ExtendedAttributes");
			activity.appendChild(ExtendedAttributes);
			Element ExtendedAttribute = document
					.createElement("ExtendedAttribute");
			ExtendedAttribute.setAttribute("Name", "GroupName");
			ExtendedAttribute.setAttribute("Value", this.getIntermediateGroup());
			ExtendedAttributes.appendChild(ExtendedAttribute);

		}

		// Documentation is always written, and is left empty when no text is set.
		Element documentation = document.createElement("Documentation");
		if (getDocumentation() != null) {
			Text documenta = document.createTextNode(getDocumentation());
			documentation.appendChild(documenta);
		}
		activity.appendChild(documentation);

		if (getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);

			Object[] PoolObj = null;
			PoolObj = new Object[getAssignment().size()];
			for (int index = 0; index < getAssignment().size(); index++) {
				// Each assignment entry holds the target at 0, the expression at 1 and the assign
				// time at 2. An entry with fewer than three elements throws
				// IndexOutOfBoundsException, which the catch below does not handle.
				ArrayList<String> list = getAssignment().get(index);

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
					Text exp = document
							.createTextNode(getExpressionHash(list.get(1)
									.toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);

		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", this.getHandleBounds().height + "");
		nodeGraphics.setAttribute("Width", this.getHandleBounds().width + "");
		nodeGraphicsinfos.appendChild(nodeGraphics);

		// A node directly on the chart uses its own location. Other nodes add the offsets of their
		// enclosing containers. The cases are tried in this order and the first match wins.
		if (this.getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", this.getLocation().x + "");
			coordinates.setAttribute("YCoordinate", this.getLocation().y + "");
			nodeGraphics.appendChild(coordinates);
		} else if (this.getParent() instanceof EmbeddedSubprocess) {
			// Pool, subprocess and own offsets are added. For example, pool x 100, subprocess x 40
			// and event x 10 give an XCoordinate of 150.
			Element coordinates1 = document.createElement("Coordinates");
			coordinates1.setAttribute("XCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().x
							+ getParent().getHandleBounds().getLocation().x
							+ this.getHandleBounds().getLocation().x));
			coordinates1.setAttribute("YCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().y
							+ getParent().getHandleBounds().getLocation().y
							+ this.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates1);
		} else if (isAttachedEvent) {
			// An attached event sits on its parent activity, so the activity's offset is added
			// between the pool's offset and its own.
			Element coordinates1 = document.createElement("Coordinates");
			coordinates1.setAttribute("XCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().x
							+ getParent().getHandleBounds().getLocation().x
							+ this.getHandleBounds().getLocation().x));
			coordinates1.setAttribute("YCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().y
							+ getParent().getHandleBounds().getLocation().y
							+ this.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates1);
		} else {
			Element coordinates1 = document.createElement("Coordinates");
			coordinates1.setAttribute("XCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().x
							+ this.getHandleBounds().getLocation().x));
			coordinates1.setAttribute("YCoordinate", String
					.valueOf(getParentPool().getHandleBounds().getLocation().y
							+ this.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates1);
		}

		return activity;
	}

	/**
	 * This method creates the ResultError element used as the rule part of a
	 * multiple event in XPDL of the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the ResultError element of the XPDL.
	 */

	public Element getRule(Document document) {
		Element e_rule = document.createElement("ResultError");
		if (getErrorCode() != null) {
			e_rule.setAttribute("ErrorCode", getErrorCode());
		}
		return e_rule;
	}

	/**
	 * This method creates Throw Signal in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Throw Signal in IntermediateEvent element of the XPDL.
	 */
	public Element getThrowSignal(Document document) {
		Element e_ThrowSignal = document.createElement("TriggerResultSignal");
		e_ThrowSignal.setAttribute("CatchThrow", "THROW");
		e_ThrowSignal.setAttribute("Name", this.getEventReference());

		if (getMessageProperty() != null) {

			Element Properties = document.createElement("Properties");
			e_ThrowSignal.appendChild(Properties);

			Element DataMappings = document.createElement("DataMappings");
			Properties.appendChild(DataMappings);

			// Actual and Formal must hold at least as many entries as the message property list.
			// DataMappingEvent therefore has to have run since that list last changed; otherwise
			// this indexes past the arrays or into null.
			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");

				// Entry element 0, kept in Actual, becomes the Formal attribute. Entry element 1,
				// kept in Formal and with its variables wrapped in "#", becomes the Actual text.
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
			return e_ThrowSignal;
		}

		else {
			return e_ThrowSignal;
		}

	}

	/**
	 * This method creates Catch Signal in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Catch Signal in IntermediateEvent element of the XPDL.
	 */
	public Element getCatchSignal(Document document) {
		Element e_CatchSignal = document.createElement("TriggerResultSignal");
		e_CatchSignal.setAttribute("CatchThrow", "CATCH");
		e_CatchSignal.setAttribute("Name", this.getEventReference());

		if (getMessageProperty() != null) {

			Element Properties = document.createElement("Properties");
			e_CatchSignal.appendChild(Properties);

			Element DataMappings = document.createElement("DataMappings");
			Properties.appendChild(DataMappings);

			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");

				// This uses the same mapping and the same precondition on Actual and Formal as
				// getThrowSignal.
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
			return e_CatchSignal;
		}

		else {
			return e_CatchSignal;
		}

	}

	/**
	 * This method creates Throw Link in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Throw Link in IntermediateEvent element of the XPDL.
	 */
	public Element getThrowLink(Document document) {
		Element e_link = document.createElement("TriggerResultLink");
		e_link.setAttribute("CatchThrow", "THROW");

		if (this.getLinkName() != null) {
			e_link.setAttribute("Name", this.getLinkName());
		}

		return e_link;
	}

	/**
	 * This method creates Catch Link in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Catch Link in IntermediateEvent element of the XPDL.
	 */
	public Element getCatchLink(Document document) {
		Element e_link = document.createElement("TriggerResultLink");
		e_link.setAttribute("CatchThrow", "CATCH");

		if (this.getLinkName() != null) {
			e_link.setAttribute("Name", this.getLinkName());
		}

		return e_link;
	}

	/**
	 * This method creates Timer in IntermediateEvent element in XPDL of the
	 * process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Timer in IntermediateEvent element of the XPDL.
	 */
	public Element getTimer(Document document) {
		Element e_timer = document.createElement("TriggerTimer");

		if (this.getTimeDate() != null) {
			Element timeDate = document.createElement("TimeDate");
			Text value = document.createTextNode(this.getTimeDate());

			timeDate.appendChild(value);
			e_timer.appendChild(timeDate);
		}

		// A null cycle passes this check, and Integer.parseInt then throws NumberFormatException.
		// Any non-numeric text does the same.
		if (!"".equals(this.getTimeCycle())) {
			Element timeCycle = document.createElement("TimeCycle");

			// the time cycle is written in milliseconds
			if (this.getTimeUnit() == 0) {
				// Unit 0 is seconds, 1 is minutes, 2 is hours and 3 is days. For example, 5 with
				// unit 1 gives 300000. The products use int arithmetic, so 25 days or more (over
				// 2147483647 ms) wrap to a negative number.
				time = Integer.toString(Integer.parseInt(getTimeCycle()) * 1000);
			} else if (this.getTimeUnit() == 1) {
				time = Integer.toString((Integer.parseInt(getTimeCycle())) * 60000);
			} else if (this.getTimeUnit() == 2) {
				time = Integer.toString((Integer.parseInt(getTimeCycle())) * 3600000);
			} else if (this.getTimeUnit() == 3) {
				time = Integer.toString((Integer.parseInt(getTimeCycle())) * 86400000);
			}
			// For a unit outside 0 to 3, time keeps the value from the previous call of this
			// method, or null if there was none.
			Text value = document.createTextNode(time);

			timeCycle.appendChild(value);
			e_timer.appendChild(timeCycle);
		}

		return e_timer;
	}

	/**
	 * This method creates Throw Result Message in IntermediateEvent element in
	 * XPDL of the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Throw Result Message in IntermediateEvent element of the
	 *         XPDL.
	 */
	public Element getThrowTriggerResultMsg(Document document) {
		Element e_triggerMsg = document.createElement("TriggerResultMessage");
		e_triggerMsg.setAttribute("CatchThrow", "THROW");

		Element Message = null;
		Message = document.createElement("Message");
		// The message id is "msg" followed by the object id, for example "msgE7" for id "E7".
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		// The participant references are indexes into the participant combo items. pars gives null
		// for an index out of range, and To is then left out.
		Message.setAttribute("From", pars(this.getFromReference()));

		e_triggerMsg.appendChild(Message);

		if (pars(this.getToReference()) != null) {
			Message.setAttribute("To", pars(this.getToReference()));
		}

		if (getMessageProperty() != null) {

			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");

				DataMapping.setAttribute("Formal", Actual[i]);
				// Thrown messages map data OUT; caught messages map it IN.
				DataMapping.setAttribute("Direction", "OUT");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
		}

		// The web service list holds the location at 0, the namespace at 1 and the operation name
		// at 2, so it needs at least three entries.
		if (getWebService() != null && !getWebService().isEmpty()) {

			Element WebServiceOperation = document
					.createElement("WebServiceOperation");
			WebServiceOperation.setAttribute("OperationName", getWebService()
					.get(2).toString());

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

			e_triggerMsg.appendChild(WebServiceOperation);
		}

		return e_triggerMsg;
	}

	/**
	 * This method creates Catch Message in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Catch Message in IntermediateEvent element of the XPDL.
	 */
	public Element getCatchTriggerResultMsg(Document document) {
		Element e_triggerMsg = document.createElement("TriggerResultMessage");
		e_triggerMsg.setAttribute("CatchThrow", "CATCH");

		Element Message = null;
		Message = document.createElement("Message");
		e_triggerMsg.appendChild(Message);
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		Message.setAttribute("From", pars(this.getFromReference()));

		if (pars(this.getToReference()) != null) {
			Message.setAttribute("To", pars(this.getToReference()));
		}

		if (getMessageProperty() != null) {

			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");

				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
		}

		if (getWebService() != null && !getWebService().isEmpty()) {

			Element WebServiceOperation = document
					.createElement("WebServiceOperation");
			WebServiceOperation.setAttribute("OperationName", getWebService()
					.get(2).toString());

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

			e_triggerMsg.appendChild(WebServiceOperation);
		}

		return e_triggerMsg;
	}

	/**
	 * This method creates Error in IntermediateEvent element in XPDL of the
	 * process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Error in IntermediateEvent element of the XPDL.
	 */
	public Element getError(Document document) {
		Element e_rule = document.createElement("ResultError");
		if (getErrorCode() != null) {
			e_rule.setAttribute("ErrorCode", getErrorCode());
		}
		return e_rule;
	}

	/**
	 * This method creates Cancel in IntermediateEvent element in XPDL of the
	 * process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Cancel in IntermediateEvent element of the XPDL.
	 */
	public Element getCancel(Document document) {
		Element e_link = document.createElement("TriggerResultCancel");

		return e_link;
	}

	/**
	 * This method creates Throw Compensation in IntermediateEvent element in
	 * XPDL of the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Throw Compensation in IntermediateEvent element of the
	 *         XPDL.
	 */
	public Element getThrowCompensation(Document document) {
		Element e_ThrowCompensation = document
				.createElement("TriggerResultCompensation");
		e_ThrowCompensation.setAttribute("CatchThrow", "THROW");

		// Every value in this element is a fixed literal; nothing is read from the event's own
		// properties.
		Element Message = document.createElement("Message");
		Message.setAttribute("Id", "");
		Message.setAttribute("From", "ParticipantName");
		Message.setAttribute("To", "ParticipantName");
		Message.setAttribute("FaultName", "");
		e_ThrowCompensation.appendChild(Message);

		Element DataMappings = document.createElement("DataMappings");
		Message.appendChild(DataMappings);

		Element DataMapping = document.createElement("DataMapping");
		DataMapping.setAttribute("Formal", "Param2");
		DataMapping.setAttribute("Direction", "OUT");
		DataMappings.appendChild(DataMapping);

		Element Actual = document.createElement("Actual");
		String price = "price";
		Text textCreated = document.createTextNode(price);
		Actual.appendChild(textCreated);
		DataMapping.appendChild(Actual);

		Element WebServiceOperation = document
				.createElement("WebServiceOperation");
		Message.setAttribute("OperationName", "Operation name as in WSDL");

		Element Service = document.createElement("Service");
		Service.setAttribute("ServiceName", "");
		Service.setAttribute("PortName", "");
		WebServiceOperation.appendChild(Service);

		Element EndPoint = document.createElement("EndPoint");
		EndPoint.setAttribute("EndPointType", "WSDL");
		Service.appendChild(EndPoint);

		Element ExternalReference = document
				.createElement("ExternalReference");
		ExternalReference.setAttribute("location", "anyURI");
		ExternalReference.setAttribute("namespace", "");
		EndPoint.appendChild(ExternalReference);

		e_ThrowCompensation.appendChild(WebServiceOperation);
		return e_ThrowCompensation;
	}

	/**
	 * This method creates Catch Compensation in IntermediateEvent element in
	 * XPDL of the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Catch Compensation in IntermediateEvent element of the
	 *         XPDL.
	 */
	public Element getCatchCompensation(Document document) {
		Element e_CatchCompensation = document
				.createElement("TriggerResultCompensation");
		e_CatchCompensation.setAttribute("CatchThrow", "CATCH");

		Element Message = document.createElement("Message");
		Message.setAttribute("Id", "");
		Message.setAttribute("From", "ParticipantName");
		Message.setAttribute("To", "ParticipantName");
		Message.setAttribute("FaultName", "");
		e_CatchCompensation.appendChild(Message);

		Element DataMappings = document.createElement("DataMappings");
		Message.appendChild(DataMappings);

		Element DataMapping = document.createElement("DataMapping");
		DataMapping.setAttribute("Formal", "Param2");
		DataMapping.setAttribute("Direction", "IN");
		DataMappings.appendChild(DataMapping);

		Element Actual = document.createElement("Actual");
		String price = "price";
		Text textCreated = document.createTextNode(price);
		Actual.appendChild(textCreated);
		DataMapping.appendChild(Actual);

		Element WebServiceOperation = document
				.createElement("WebServiceOperation");
		Message.setAttribute("OperationName", "Operation name as in WSDL");

		Element Service = document.createElement("Service");
		Service.setAttribute("ServiceName", "");
		Service.setAttribute("PortName", "");
		WebServiceOperation.appendChild(Service);

		Element EndPoint = document.createElement("EndPoint");
		EndPoint.setAttribute("EndPointType", "WSDL");
		Service.appendChild(EndPoint);

		Element ExternalReference = document
				.createElement("ExternalReference");
		ExternalReference.setAttribute("location", "anyURI");
		ExternalReference.setAttribute("namespace", "");
		EndPoint.appendChild(ExternalReference);

		e_CatchCompensation.appendChild(WebServiceOperation);
		return e_CatchCompensation;
	}

	/**
	 * This method creates Conditional in IntermediateEvent element in XPDL of
	 * the process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Conditional in IntermediateEvent element of the XPDL.
	 */
	public Element getConditional(Document document) {
		Element e_getConditional = document.createElement("TriggerConditional");
		if (this.getConditionalRef() != null) {
			Element Expression = document.createElement("Expression");
			Text value = document.createTextNode(this.getConditionalRef());
			Expression.appendChild(value);
			e_getConditional.appendChild(Expression);
		}
		return e_getConditional;
	}

	/**
	 * This method creates Transition Restrictions elements in XPDL of the
	 * process file.
	 * 
	 * @param document
	 *            Holds the xpdl document reference.
	 * 
	 * @return Returns the Transition Restrictions elements of the XPDL.
	 */
	public Element getTransitionRestrictions(Document document) {

		Element Transition = document.createElement("TransitionRestriction");

		// A Join is written only for more than one incoming path, and a Split only for more than
		// one outgoing path. With one path or none, the TransitionRestriction stays empty.
		if (targets.size() > 1) {
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");
			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			Iterator itr = targets.iterator();
			al = new ArrayList<ArrayList>();
			Element TransitionRef2 = null;

			for (int i = 0; i < targets.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					TransitionRef2 = document.createElement("TransitionRef");

					// Join refs carry the source ids of incoming paths; Split refs carry the
					// target ids of outgoing paths.
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim()
							+ "");
					TransitionRefjoin.appendChild(TransitionRef2);
				}

			}
			Transition.appendChild(Join);
		}

		if (sources.size() > 1) {
			Element Split = document.createElement("Split");
			boolean flag = false;
			Iterator itr = sources.iterator();

			al = new ArrayList<ArrayList>();

			Element TransitionRefs = document.createElement("TransitionRefs");

			Split.appendChild(TransitionRefs);
			Element TransitionRef2 = null;

			for (int i = 0; i < sources.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					// Each qualifying path overwrites the Type, so the last one decides. It
					// becomes Parallel when that path has no condition expression, and Inclusive
					// otherwise.
					if (obj.getCondExp() == null) {
						Split.setAttribute("Type", "Parallel");

					} else {
						Split.setAttribute("Type", "Inclusive");
					}
					TransitionRef2 = document.createElement("TransitionRef");

					TransitionRef2.setAttribute("Id", obj.getMsgTargetID()
							.trim());
					TransitionRefs.appendChild(TransitionRef2);

				}

				// Appending a node that is already in the tree moves it, so repeating this for
				// every path still leaves a single Split inside the TransitionRestriction.
				Transition.appendChild(Split);
			}
			return Transition;
		} else {
			return Transition;
		}

	}

	/**
	 * Reads the settings of this intermediate event from the given XPDL
	 * Activity node.
	 * 
	 * @return Returns the given interNode object.
	 */
	public Activity loadXPDL(NodeList node, Intermediate interNode,
			ArrayList<Participants> participantsList,
			ArrayList<Participants> finalParticipantsList) {
		boolean frmFlag = false, toFlag = false;

		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes
				.getDefault();
		NodeList Assigments = null;
		NodeList assignment = null;

		// node must be the Activity Element; it is cast without a check.
		String id = ((Element) node).getAttribute("Id");
		if (node != null) {
			String name = ((Element) node).getAttribute("Name");
			setObjectId(id);
			setName(name);
		} else
			setName(" ");

		// The expected layout is Activity, then Event, then IntermediateEvent, with the trigger
		// detail element as the first child of IntermediateEvent, as storeXPDL writes it.
		NodeList event = ((Element) node).getElementsByTagName("Event");
		Node events = event.item(0);
		NodeList startevent = ((Element) events)
				.getElementsByTagName("IntermediateEvent");
		Element startattributes = (Element) startevent.item(0);
		String trigger = startattributes.getAttribute("Trigger");

		Node actNode = startevent.item(0);

		// DOM getAttribute returns "" for a missing attribute, so this test always passes and a
		// missing attribute simply fails the compare below. storeXPDL writes "True", which the
		// case-insensitive compare matches.
		if (startattributes.getAttribute("IsAttached") != null) {
			String isAttached = startattributes.getAttribute("IsAttached");
			if (isAttached.equalsIgnoreCase("true")) {
				// Only the target id is kept here; it is not resolved to an activity.
				targetAttached = startattributes.getAttribute("Target");
				isAttachedEvent = true;
			}
		}
		NodeList actNodeName = actNode.getChildNodes();
		String triggerResultName = null;
		Element catchthrow = null;
		// The cast comes before the null check. A whitespace text node as the first child
		// therefore throws ClassCastException, so the input must have no text between these
		// elements.
		if ((Element) actNodeName.item(0) != null) {
			catchthrow = (Element) actNodeName.item(0);
			triggerResultName = catchthrow.getNodeName();
		}

		if (trigger.equalsIgnoreCase("None")) {
			setType("NONE_CATCH_INTER_TEMP");
		} else if (trigger.equalsIgnoreCase("Timer")) {
			setType("TIMER_CATCH_INTER_TEMP");
			String timeCycle = "", timeDate = "";
			NodeList timedate = startattributes.getChildNodes();
			// TimeDate and TimeCycle are taken by their position inside TriggerTimer, not by tag
			// name.
			Node startattributes1 = (Element) timedate.item(0);
			NodeList TriggerTimer = startattributes1.getChildNodes();
			if (TriggerTimer.getLength() > 0) {
				timeDate = TriggerTimer.item(0).getTextContent();
			}
			if (TriggerTimer.getLength() > 1) {
				timeCycle = TriggerTimer.item(1).getTextContent();
			}
			setTimeDate(timeDate);
			setTimeCycle(timeCycle);
		} else if (trigger.equalsIgnoreCase("Conditional")) {
			setType("CONDITIONAL_CATCH_INTER_TEMP");
			NodeList Conditional = startattributes.getChildNodes();
			Node Conditionalattributes = (Element) Conditional.item(0);
			NodeList TriggerConditional = Conditionalattributes
					.getChildNodes();
			// The condition is the text of TriggerConditional's first child, the Expression
			// element.
			String ConditionalText = TriggerConditional.item(0)
					.getTextContent();

			setConditionalRef(ConditionalText);
		} else if (trigger.equalsIgnoreCase("Message")) {
			if ("TriggerResultMessage".equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");

					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("message")) {
						setType("MESSAGE_CATCH_INTER_TEMP");
						// This needs an ExtendedAttributes element whose first child is an element
						// with a Value attribute. Without one, this throws NullPointerException.
						NodeList ExtendedAttributes = ((Element) node)
								.getElementsByTagName("ExtendedAttributes");
						Node ExtendedAttribute = ExtendedAttributes.item(0);
						Element ExtendedAttribute1 = (Element) ExtendedAttribute
								.getFirstChild();
						String ExtendedAttributesValue = ExtendedAttribute1
								.getAttribute("Value");
						setIntermediateGroup(ExtendedAttributesValue);

					} else {
						setType("MESSAGE_THROW_INTER_TEMP");
					}

					String webServiceOper = ((Element) startevent.item(0))
							.getAttribute("Implementation");
					// Participants, the event reference and the data mappings are read only for
					// the WebService implementation.
					if (webServiceOper.equalsIgnoreCase("WebService")) {
						setImplementation(0);
						NodeList TriggerResultMessage = startevent.item(0)
								.getChildNodes();
						// Message here is the TriggerResultMessage element, and
						// messageReferenceList is its first child, the Message element that
						// carries Name, From and To. storeXPDL appends Message before
						// WebServiceOperation, and this read relies on that order.
						Node Message = TriggerResultMessage.item(0);
						NodeList webServiceOperation = Message.getChildNodes();
						ArrayList<String> webList = commonparsingattributes
								.getWebService(webServiceOperation);
						setWebService(webList);
						Node messageReferenceList = webServiceOperation.item(0);

						if (messageReferenceList != null) {
							String name = ((Element) messageReferenceList)
									.getAttribute("Name");
							String from = ((Element) messageReferenceList)
									.getAttribute("From");
							String to = ((Element) messageReferenceList)
									.getAttribute("To");

							// A participant named in From or To is appended to
							// finalParticipantsList when no entry there has the same name ignoring
							// case. The parent pool's participant list is then set to that list.
							for (int i = 0; i < participantsList.size(); i++) {
								/**
								 * for getting from participant value
								 */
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
																.getName()))
											frmFlag = true;
									}
									if (!frmFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										getParentPool()
												.setParticipant(
														finalParticipantsList);
									}
								}
								/**
								 * for getting to participant value
								 */
								else if (participantsList.get(i).getName()
										.equals(to)) {
									for (int j = 0; j < finalParticipantsList
											.size(); j++) {
										if (participantsList
												.get(i)
												.getName()
												.equalsIgnoreCase(
														finalParticipantsList
																.get(j)
																.getName()))
											toFlag = true;
									}
									if (!toFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										getParentPool()
												.setParticipant(
														finalParticipantsList);
									}
								}

							}
							// From and To references become indexes into finalParticipantsList. A
							// name matching no entry leaves its reference unchanged.
							for (int i = 0; i < finalParticipantsList.size(); i++) {
								/**
								 * for getting from participant value
								 */
								if (finalParticipantsList.get(i).getName()
										.equals(from)) {
									setFromReference(i);
								}
								/**
								 * for getting to participant value
								 */
								else if (finalParticipantsList.get(i).getName()
										.equals(to)) {
									setToReference(i);
								}
							}
							/**
							 * for getting Event Reference value
							 */
							setEventReference(name);
							// getElementsByTagName searches all descendants of the activity, so
							// every DataMapping under it is read.
							NodeList Conditionalattributes = ((Element) node)
									.getElementsByTagName("DataMapping");
							setMessageProperty(commonparsingattributes
									.messageReference(Conditionalattributes));

						}
					}
				}
			}
		} else if (trigger.equalsIgnoreCase("Link")) {
			if ("TriggerResultLink".equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					String linkName = catchthrow.getAttribute("Name");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Link")) {
						setType("LINK_CATCH_INTER_TEMP");
						setLinkName(linkName);
					} else {
						setType("LINK_THROW_INTER_TEMP");
					}
					// The link name is stored for throw and catch alike.
					setLinkName(linkName);
				}
			}
		} else if (trigger.equalsIgnoreCase("Signal")) {
			if ("TriggerResultSignal".equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Signal")) {

						setType("SIGNAL_CATCH_INTER_TEMP");
						NodeList ExtendedAttributes = ((Element) node)
								.getElementsByTagName("ExtendedAttributes");
						// As for message catch events, this needs an ExtendedAttributes element
						// whose first child carries the Value attribute.
						Node ExtendedAttribute = ExtendedAttributes.item(0);
						Element ExtendedAttribute1 = (Element) ExtendedAttribute
								.getFirstChild();
						String ExtendedAttributesValue = ExtendedAttribute1
								.getAttribute("Value");
						setIntermediateGroup(ExtendedAttributesValue);

					} else {
						setType("SIGNAL_THROW_INTER_TEMP");
					}
				}
				NodeList Signal = startattributes.getChildNodes();
				Element Signalattributes = (Element) Signal.item(0);
				String name = Signalattributes.getAttribute("Name");

				setEventReference(name);

				NodeList Conditionalattributes = ((Element) node)
						.getElementsByTagName("DataMapping");
				setMessageProperty(commonparsingattributes
						.messageReference(Conditionalattributes));
			}
		} else if (trigger.equalsIgnoreCase("Multiple")) {
			if ("TriggerIntermediateMultiple"
					.equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Multiple")) {

						// For a multiple event only the type is restored; its child elements are
						// not read.
						setType("MULTIPLE_CATCH_INTER_TEMP");

					} else {
						setType("MULTIPLE_THROW_INTER_TEMP");
					}
				}
			}
		}

		Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			// Only the first Assignments element is read.
			assignment = Assigments.item(0).getChildNodes();
			if (assignment != null) {
				setAssignment(commonparsingattributes
						.getAssignmentProperty(assignment));
			}
		}

		NodeList coordList = ((Element) node)
				.getElementsByTagName("NodeGraphicsInfo");
		setBound(commonparsingattributes.getNodeGraphicsInfo(
				this, coordList));

		// The settings are applied to this object, and interNode is returned exactly as passed.
		return interNode;
	}

}
