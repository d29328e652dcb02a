/*
 * Models an intermediate event of a process diagram and converts it to and from an XPDL Activity
 * element. storeXPDL first collects connection rows and copies the message property rows into the
 * Actual and Formal arrays. It then writes an Event/IntermediateEvent block whose Trigger
 * attribute and child element are picked from the type string, followed by group, documentation,
 * assignment and graphics data. The trigger builders read those arrays and pass data expressions
 * through getExpressionHash, which wraps known variable names in '#'. loadXPDL runs the other way,
 * mapping the Trigger and CatchThrow attributes back to the same type strings and filling
 * participants, mappings, assignments and bounds. Actual, Formal, finalexpn, time and the
 * connection lists are working state shared between these calls.
 */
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

public class Intermediate extends EventProperty {

	private static final long serialVersionUID = -149499344917830396L;

	/**
	 * Holds the constructor argument and is what getEventStyle returns; the no-argument
	 * constructor leaves it null, and nothing in this class updates it when setType later changes
	 * the type.
	 */
	private String style = null;

	// Attached Event
	private boolean isAttachedEvent;
	/**
	 * Set by loadXPDL from the Target attribute when IsAttached is true; storeXPDL does not read
	 * it and writes the target from getAttachEventTarget, which takes the parent's id instead.
	 */
	public String targetAttached = null;

	public Intermediate() {
		super();
	}

	/**
	 * Both constructors use the style as the initial type, so style and getType agree until the
	 * type is changed; the name starts as "Inter".
	 */
	public Intermediate(String style) {
		this.setName("Inter");
		this.setType(style);
		this.style = style;
	}

	public Intermediate(String style, String id) {
		this.setName("Inter");
		this.setObjectId(id);
		this.setType(style);
		this.style = style;
	}

	// Getting the Event Style
	@Override
	public String getEventStyle() {
		return this.style;
	}

	// Getting the Event Details
	@Override
	public String getEventDetails() {
		// Returns the type up to its first underscore, e.g. "TIMER_CATCH_INTER_TEMP" gives
		// "TIMER"; a type without '_' makes indexOf return -1 and substring throw
		// StringIndexOutOfBoundsException, and a null type throws NullPointerException.
		String eventType = this.getType();
		return eventType.substring(0, eventType.indexOf("_"));
	}

	// Getting the Event Type
	@Override
	public String getEventType() {
		return "Intermediate";
	}

	// checking Attached Event
	public boolean isAttachedEvent() {
		return isAttachedEvent;
	}

	public void setAttachedEvent(boolean isAttachedEvent) {
		this.isAttachedEvent = isAttachedEvent;
	}

	// Getting the Attached Event Target
	@Override
	public String getAttachEventTarget() {
		// For an attached event the parent is cast to Activity without a check, so it must be one;
		// a free-standing event reports an empty target.
		if (this.isAttachedEvent()) {
			return ((Activity) this.getParent()).getObjectId();
		}
		return "";
	}


	/**
	 * Filled by DataMappingEvent from the message property rows, column 0 into Actual and column 1
	 * into Formal at the same index. The trigger builders index them by message property row, so
	 * DataMappingEvent must run again after the rows change.
	 */
	String Actual[] = null;
	String Formal[] = null;
	/**
	 * Millisecond text of the last cycle getTimer computed; null until the first computation.
	 */
	String time = null;
	/**
	 * Scratch state of getExpressionHash: token gathers the current name and finalexpn the
	 * rewritten expression, so getExpressionWithHash returns whatever the most recent call
	 * produced.
	 */
	String token = "";
	String finalexpn = "";
	/**
	 * Rebuilt on each call of Connections, IncomingFlows and MsgConnections respectively;
	 * getTransitionRestrictions also replaces al with an empty list.
	 */
	ArrayList<ArrayList> al = null;
	ArrayList<ArrayList> incflow = null;
	ArrayList<ArrayList> msgList = null;

	/**
	 * Maps a participant index, such as the stored from or to reference, to its combo item text; a
	 * negative or too large index gives null, which lets the message builders leave out the To
	 * attribute. The combo items are built twice per call.
	 */
	public String pars(int i) {
		String pint[] = setParticipantsAsComboItem();
		if (setParticipantsAsComboItem().length > i && i >= 0) {
			return pint[i];
		}
		return null;
	}

	/**
	 * A null or empty message property leaves Actual and Formal as they were. After the copy,
	 * getExpressionHash runs on column 1 of the last row the loop read, which leaves finalexpn
	 * holding that row's rewritten expression.
	 */
	public void DataMappingEvent() {
		if (this.getMessageProperty() != null) {
			if (this.getMessageProperty().size() > 0
					&& !this.getMessageProperty().isEmpty()) {
				this.Actual = new String[this.getMessageProperty().size()];
				this.Formal = new String[this.getMessageProperty().size()];
				ArrayList<String> list = null;
				for (int i = 0; i < this.getMessageProperty().size(); i++) {
					try {
						list = this.getMessageProperty()
								.get(i);
						Actual[i] = list.get(0).toString();
						Formal[i] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				getExpressionHash(list.get(1).toString());
			}
		}
	}

	/**
	 * Property rows of the direct parent when it is a Pool or EmbeddedSubprocess; any other parent
	 * gives null, which getVariableList treats as no extra names.
	 */
	private ArrayList<ArrayList<String>> getParentProperty1() {
		if (getParent() instanceof Pool) {
			return ((Pool) getParent()).getProperty();
		} else if (getParent() instanceof EmbeddedSubprocess) {
			return ((EmbeddedSubprocess) this.getParent()).getProperty();
		}
		return null;

	}

	/**
	 * Gathers column 0 of every row, first from the property table of the parent's parent (the
	 * parent is cast to Activity without a check), then from getParentProperty1. The list is new
	 * on each call, never null and may hold duplicates; getExpressionHash calls this once per
	 * flushed token, so the tables are rescanned every time.
	 */
	private ArrayList<String> getVariableList() {
		ArrayList<String> variableList = new ArrayList<String>();
		if (((Activity) this.getParent()).getParent().getProperty() != null) {
			for (int index = 0; index < ((Activity) this.getParent())
					.getParent().getProperty().size(); index++) {
				ArrayList<String> listOfItem = ((Activity) this
						.getParent()).getParent().getProperty().get(index);
				try {
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		if (getParentProperty1() != null) {
			for (int index = 0; index < this.getParentProperty1().size(); index++) {
				try {
					ArrayList<String> listOfItem = this
							.getParentProperty1().get(index);
					variableList.add(listOfItem.get(0));

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		} else {
			return variableList;
		}
		return variableList;
	}

	/**
	 * Wraps each variable name in '#'. Characters other than + - * / > < | & ! = ( ) space and dot
	 * build a token; at each of those separators the token is flushed, wrapped if it is a name,
	 * and the separator copied. With names amount and rate, "amount*rate+1" becomes
	 * "#amount#*#rate#+1". Since a dot splits too, "a.b" is checked as a and b separately.
	 */
	public String getExpressionHash(String s) {
		StringBuffer expressionwithhash = new StringBuffer();
		int pos = 0;
		boolean flagexpn = false;
		boolean operflag = false;
		String token1 = "";
		finalexpn = "";
		token = "";
		String expressionwithouthash = s;
		expressionwithhash = new StringBuffer(expressionwithouthash);
		String result = "";

		// The whole-string test comes first, so a name that itself contains a separator, such as a
		// space or a dot, is still wrapped as one unit.
		if (getVariableList() == null
				|| !(getVariableList().contains(expressionwithouthash))) {
			char[] ch = expressionwithhash.toString().toCharArray();
			while (pos < ch.length) {
				if (ch[pos] != '+' && ch[pos] != '-' && ch[pos] != '*'
						&& ch[pos] != '/' && ch[pos] != '>' && ch[pos] != '<'
						&& ch[pos] != '|' && ch[pos] != '&' && ch[pos] != '!'
						&& ch[pos] != '=' && ch[pos] != '(' && ch[pos] != ')'
						&& ch[pos] != ' ' && ch[pos] != '.') {
					token += String.valueOf(ch[pos]);
					pos++;
				} else {
					flagexpn = false;
					if ((getVariableList() != null)
							&& (getVariableList().contains(token))) {
						finalexpn += '#' + token + '#';
						flagexpn = true;
					}
					if (!flagexpn) {
						finalexpn += token;
					}
					token = "";
					// The separator is appended right after the flushed token, so operators,
					// brackets and spaces keep their place in the result.
					if (ch[pos] == '+' || ch[pos] == '-' || ch[pos] == '*'
							|| ch[pos] == '/' || ch[pos] == '>'
							|| ch[pos] == '<' || ch[pos] == '|'
							|| ch[pos] == '&' || ch[pos] == '!'
							|| ch[pos] == '=' || ch[pos] == '('
							|| ch[pos] == ')' || ch[pos] == ' '
							|| ch[pos] == '.' || ch[pos] == 'n') {
						token1 += String.valueOf(ch[pos]);
						pos++;
						operflag = true;
					}
					finalexpn += token1;

					if (!(operflag)) {
						pos++;
						operflag = false;
					}
					token1 = "";
				}
				// Flushes the last token when the string ends on a name character; if it ended on
				// a separator, the token is empty at this point.
				if (pos == ch.length) {
					flagexpn = false;
					if ((getVariableList() != null)
							&& (getVariableList().contains(token))) {
						finalexpn += '#' + token + '#';
						flagexpn = true;
					}
					if (!flagexpn) {
						finalexpn += token;
					}
				}
			}
		} else {
			// Whole-expression match, e.g. "total" with total a known name gives "#total#".
			finalexpn += '#' + expressionwithouthash + '#';
		}

		result = getExpressionWithHash();

		return result;
	}

	/**
	 * Returns the shared finalexpn, the output of the most recent getExpressionHash call on this
	 * object, or the empty initial value before any call.
	 */
	public String getExpressionWithHash() {
		return finalexpn;
	}

	// Property descriptors
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Two categories for the properties view; getPropertyValue answers their ids with fresh
		// wrapper objects around this event.
		return new IPropertyDescriptor[] {
				new PropertyDescriptor("mandatory", "Mandatory"),
				new PropertyDescriptor("optional", "Optional") };
	}

	/**
	 * Ids other than the two give null; a null propName throws NullPointerException at equals.
	 */
	@Override
	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory"))
			return new IntermediateMandatoryProperty(this);
		if (propName.equals("optional"))
			return new IntermediateOptionalProperty(this);
		return null;
	}

	/**
	 * Collects outgoing sequence, conditional and default flows whose source id is this event's id
	 * into al, one row [target id, condition expression, condition type] per path. The first
	 * qualifying path is always added; a later one is added as soon as its target differs from
	 * column 0 of a row, checking rows in order, so it is skipped only when every existing row has
	 * that same target.
	 */
	public void Connections() {
		Iterator<?> itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if ((this.getObjectId() == obj.getMsgSourceID())
					&& ((obj.getLineStyle() == Path.SEQ_CONNECTION)
							|| obj.getLineStyle() == Path.COND_CONNECTION || obj
							.getLineStyle() == Path.DEF_CONNECTION)) {
				if (!(al.size() == 0)) {
					for (int j = 0; j < (al.size()); j++) {
						Boolean flag = false;
						if (obj.getMsgTargetID() != al.get(j).get(0)) {
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getCondExp());
							inner.add(obj.getCondType());
							al.add(inner);
							flag = true;
						}
						if (flag == true) {
							break;
						}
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

	/**
	 * Same scan as Connections but for message flows leaving this event, with rows [path id,
	 * source id, target id, service message] in msgList.
	 */
	public void MsgConnections() {
		Iterator<?> itr = sources.iterator();
		msgList = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if ((this.getObjectId() == obj.getMsgSourceID())
					&& (obj.getLineStyle() == Path.MESG_CONNECTION)) {
				if (!(msgList.size() == 0)) {
					for (int j = 0; j < (msgList.size()); j++) {
						Boolean flag = false;
						if (obj.getMsgTargetID() != msgList.get(j).get(0)) {
							inner.add(obj.getObjectId());
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getServiceMsg());
							if (!inner.isEmpty()) {
								msgList.add(inner);
							}
							flag = true;
						}
						if (flag == true) {
							break;
						}
					}
				} else {
					inner.add(obj.getObjectId());
					inner.add(obj.getMsgSourceID());
					inner.add(obj.getMsgTargetID());
					inner.add(obj.getServiceMsg());
					if (!inner.isEmpty()) {
						msgList.add(inner);
					}
				}
			}
		}
	}

	/**
	 * Scans getListOfIncomingPath for sequence, conditional and default flows ending at this event
	 * and stores [source id, target id] rows in incflow, using the in-order row check of
	 * Connections with the path's target id compared against column 0.
	 */
	public void IncomingFlows() {
		Iterator<?> itr = this.getListOfIncomingPath().iterator();
		incflow = new ArrayList<ArrayList>();
		for (int i = 0; i < this.getListOfIncomingPath().size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if ((this.getObjectId() == obj.getMsgTargetID())
					&& ((obj.getLineStyle() == Path.SEQ_CONNECTION)
							|| obj.getLineStyle() == Path.COND_CONNECTION || obj
							.getLineStyle() == Path.DEF_CONNECTION)) {
				if (!(incflow.size() == 0)) {
					for (int j = 0; j < (incflow.size()); j++) {
						Boolean flag = false;
						if (obj.getMsgTargetID() != incflow.get(j).get(0)) {
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							incflow.add(inner);
							flag = true;
						}
						if (flag == true) {
							break;
						}
					}
				} else {
					inner.add(obj.getMsgSourceID());
					inner.add(obj.getMsgTargetID());
					incflow.add(inner);
				}
			}
		}
	}

	// Storing the XPDL Element Of the Intermediate
	public Element storeXPDL(Document document) {

		// These three calls come first because the trigger builders below read Actual and Formal,
		// which only DataMappingEvent fills; skipping it would leave a non-empty message property
		// indexing arrays that are null or sized for older rows.
		Connections(); // outgoing sequence flows of this event
		IncomingFlows(); // incoming sequence flows of this event
		DataMappingEvent();

		// The Activity carries Id and Name; its children follow in the order Event, optional
		// ExtendedAttributes, Documentation, optional Assignments and NodeGraphicsInfos.
		Element activity = document.createElement("Activity");

		activity.setAttribute("Id", this.getObjectId());
		activity.setAttribute("Name", this.getName());

		Element event = document.createElement("Event");
		activity.appendChild(event);

		Element InterEvent = document.createElement("IntermediateEvent");
		if (isAttachedEvent) {
			InterEvent.setAttribute("Target", this.getAttachEventTarget());
			InterEvent.setAttribute("IsAttached", "True");
		}

		if (this.getType() != null) {
			// Implementation codes 0, 1 and 2 become WebService, UnSpecified and Others, which
			// loadXPDL maps back; any other code, or a null type, leaves the attribute out.
			if (this.getImplementation() == 0) {
				InterEvent.setAttribute("Implementation", "WebService");
			} else if (this.getImplementation() == 1) {
				InterEvent.setAttribute("Implementation", "UnSpecified");
			} else if (this.getImplementation() == 2) {
				InterEvent.setAttribute("Implementation", "Others");
			}

		}
		event.appendChild(InterEvent);

		// The type string, compared ignoring case, selects the Trigger attribute and child
		// element; these names are the ones loadXPDL assigns when reading the matching Trigger
		// back. An unknown or null type yields an IntermediateEvent with no Trigger, and
		// NONE_CATCH_INTER_TEMP gets Trigger None with no child.
		String s_trigger = this.getType();

		if ((s_trigger != null)
				&& (s_trigger.equalsIgnoreCase("NONE_CATCH_INTER_TEMP"))) {
			InterEvent.setAttribute("Trigger", "None");
		}

		if (s_trigger != null) {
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

			// A multiple trigger nests message, timer, ResultError and link elements in one
			// TriggerIntermediateMultiple, all built from this event's current fields whether or
			// not they are set.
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

			// Same as the throwing variant, using the catching message and link builders.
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

		// Only catching signal and message events carry a group, written as ExtendedAttribute
		// GroupName, which loadXPDL reads from the first child of ExtendedAttributes. The two
		// conditions exclude each other, so at most one ExtendedAttributes element is written.
		if (s_trigger != null && s_trigger.equalsIgnoreCase("SIGNAL_CATCH_INTER_TEMP")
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
		
		if (s_trigger != null && s_trigger.equalsIgnoreCase("MESSAGE_CATCH_INTER_TEMP")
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
		
		// Documentation is always written, with no text when none is set.
		Element documentation = document.createElement("Documentation");
		if (this.getDocumentation() != null) {
			Text documenta = document.createTextNode(this.getDocumentation());
			documentation.appendChild(documenta);
		}
		activity.appendChild(documentation);

		// Each assignment row is [target, expression, assign time] and needs at least three
		// entries: column 2 becomes AssignTime, column 0 the Target text and column 1 the
		// Expression after getExpressionHash, each call of which overwrites finalexpn.
		if (this.getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);

			Object[] os = new Object[this.getAssignment().size()];
			for (int index = 0; index < this.getAssignment().size(); index++) {
				ArrayList<String> list = this
						.getAssignment().get(index);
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

		// Height and width come from the handle bounds. Coordinates are absolute: a Chart parent
		// uses the event's own location; an EmbeddedSubprocess parent or an attached event adds
		// pool, parent and own offsets, e.g. pool (10,20), parent (100,50) and own (5,5) give
		// (115,75); anything else adds pool and own offsets.
		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");

		nodeGraphics
				.setAttribute("Height", "" + this.getHandleBounds().height);
		nodeGraphics.setAttribute("Width", "" + this.getHandleBounds().width);
		nodeGraphicsinfos.appendChild(nodeGraphics);
		if (this.getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", "" + this.getLocation().x);
			coordinates.setAttribute("YCoordinate", "" + this.getLocation().y);
			nodeGraphics.appendChild(coordinates);
		} else if (this.getParent() instanceof EmbeddedSubprocess) {
			Element coordinates = document.createElement("Coordinates");
			coordinates
					.setAttribute(
							"XCoordinate",
							""
									+ (getParentPool().getHandleBounds()
											.getLocation().x
											+ this.getParent().getHandleBounds()
													.getLocation().x + this
											.getHandleBounds().getLocation().x));
			coordinates
					.setAttribute(
							"YCoordinate",
							""
									+ (getParentPool().getHandleBounds()
											.getLocation().y
											+ this.getParent().getHandleBounds()
													.getLocation().y + this
											.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		} else if (this.isAttachedEvent()) {
			Element coordinates = document.createElement("Coordinates");
			coordinates
					.setAttribute(
							"XCoordinate",
							""
									+ (getParentPool().getHandleBounds()
											.getLocation().x
											+ this.getParent().getHandleBounds()
													.getLocation().x + this
											.getHandleBounds().getLocation().x));
			coordinates
					.setAttribute(
							"YCoordinate",
							""
									+ (getParentPool().getHandleBounds()
											.getLocation().y
											+ this.getParent().getHandleBounds()
													.getLocation().y + this
											.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		} else {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", ""
					+ (getParentPool().getHandleBounds().getLocation().x + this
							.getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", ""
					+ (getParentPool().getHandleBounds().getLocation().y + this
							.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		}

		return activity;

	}

	// Getting the Rule
	public Element getRule(Document document) {
		// Writes the same ResultError element as getError; the multiple triggers use it for their
		// rule part.
		Element e_rule = document.createElement("ResultError");
		if (this.getErrorCode() != null)
			e_rule.setAttribute("ErrorCode", this.getErrorCode());

		return e_rule;
	}

	// Getting the ThrowSignal
	public Element getThrowSignal(Document document) {

		// Name is the event reference. With a non-null message property, row i yields a
		// DataMapping whose Formal attribute is Actual[i] (row column 0) and whose Actual text is
		// Formal[i] (row column 1) after getExpressionHash, direction IN. Actual and Formal must
		// already hold an entry per row, which storeXPDL ensures by calling DataMappingEvent
		// first.
		Element e_ThrowSignal = document.createElement("TriggerResultSignal");
		e_ThrowSignal.setAttribute("CatchThrow", "THROW");

		e_ThrowSignal.setAttribute("Name", this.getEventReference());

		if (this.getMessageProperty() != null) {
			Element Properties = document.createElement("Properties");
			e_ThrowSignal.appendChild(Properties);

			Element DataMappings = document.createElement("DataMappings");
			Properties.appendChild(DataMappings);

			for (int i = 0; i < this.getMessageProperty().size(); i++) {

				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
		} else {
			return e_ThrowSignal;
		}
		return e_ThrowSignal;
	}

	// Getting the CatchSignal
	public Element getCatchSignal(Document document) {
		// Same layout as getThrowSignal with CatchThrow CATCH; loadXPDL reads the mappings back
		// from all DataMapping elements under the activity.
		Element e_CatchSignal = document.createElement("TriggerResultSignal");
		e_CatchSignal.setAttribute("CatchThrow", "CATCH");

		e_CatchSignal.setAttribute("Name", this.getEventReference());

		if (this.getMessageProperty() != null) {
			Element Properties = document.createElement("Properties");
			e_CatchSignal.appendChild(Properties);

			Element DataMappings = document.createElement("DataMappings");
			Properties.appendChild(DataMappings);

			for (int i = 0; i < this.getMessageProperty().size(); i++) {

				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
		} else {
			return e_CatchSignal;
		}
		return e_CatchSignal;
	}

	// Getting the ThrowLink
	public Element getThrowLink(Document document) {

		// The Name attribute carries the link name, which loadXPDL reads back for both link kinds;
		// it is left out when no name is set.
		Element e_link = document.createElement("TriggerResultLink");
		e_link.setAttribute("CatchThrow", "THROW");

		if (this.getLinkName() != null)
			e_link.setAttribute("Name", this.getLinkName());

		return e_link;

	}

	// Getting the CatchLink
	public Element getCatchLink(Document document) {

		// Catching counterpart of getThrowLink.
		Element e_link = document.createElement("TriggerResultLink");
		e_link.setAttribute("CatchThrow", "CATCH");

		if (this.getLinkName() != null)
			e_link.setAttribute("Name", this.getLinkName());

		return e_link;
	}

	// Getting the Timer
	public Element getTimer(Document document) {

		// The date text is copied unchanged whenever it is non-null; only the cycle is converted.
		Element e_timer = document.createElement("TriggerTimer");

		if (this.getTimeDate() != null) {

			Element timeDate = document.createElement("TimeDate");
			Text value = document.createTextNode(this.getTimeDate());
			timeDate.appendChild(value);
			e_timer.appendChild(timeDate);
		}

		// A null cycle also passes this test. Long.parseLong then throws NumberFormatException
		// for it, just as it does for any non-numeric text.
		if (!"".equals(this.getTimeCycle())) {

			Element timeCycle = document.createElement("TimeCycle");

			// Converts the cycle to milliseconds with long arithmetic. Unit 0 means seconds, 1
			// minutes, 2 hours and 3 days, so "2" with unit 1 gives "120000". Any other unit leaves
			// this.time as it was after an earlier call.
			if (this.getTimeUnit() == 0) {
				this.time = Long.toString((Long.parseLong(this
						.getTimeCycle())) * 1000L);
			} else if (this.getTimeUnit() == 1) {
				this.time = Long.toString((Long.parseLong(this
						.getTimeCycle())) * 60000L);
			} else if (this.getTimeUnit() == 2) {
				this.time = Long.toString((Long.parseLong(this
						.getTimeCycle())) * 3600000L);
			} else if (this.getTimeUnit() == 3) {
				this.time = Long.toString((Long.parseLong(this
						.getTimeCycle())) * 86400000L);
			}

			Text value = document.createTextNode(this.time);

			timeCycle.appendChild(value);
			e_timer.appendChild(timeCycle);
		}

		return e_timer;
	}

	// Getting the TriggerResultMsg
	public Element getThrowTriggerResultMsg(Document document) {

		// Message Id is "msg" plus the object id, Name the event reference, and From and To the
		// participant texts pars gives for the stored indices; To is dropped when pars returns
		// null. Data mappings use direction OUT here and IN in the catching variant, with the same
		// Actual/Formal layout as the signal builders.
		Element e_triggerMsg = document.createElement("TriggerResultMessage");
		e_triggerMsg.setAttribute("CatchThrow", "THROW");

		Element Message = null;
		Message = document.createElement("Message");
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		Message.setAttribute("From", this.pars(getFromReference()));

		e_triggerMsg.appendChild(Message);

		if (pars(getToReference()) != null)
			Message.setAttribute("To", this.pars(getToReference()));

		if (this.getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < this.getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "OUT");

				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);

			}
		}

		// A non-empty web service list must hold location, namespace and operation name at indices
		// 0, 1 and 2; service name, port name and end point type are written empty.
		if (this.getWebService() != null) {
			if (!this.getWebService().isEmpty()) {
				Element WebServiceOperation = document
						.createElement("WebServiceOperation");
				WebServiceOperation.setAttribute("OperationName", this
						.getWebService().get(2).toString());

				Element Service2 = document.createElement("Service");
				Service2.setAttribute("ServiceName", "");
				Service2.setAttribute("PortName", "");
				WebServiceOperation.appendChild(Service2);

				Element EndPoint = document.createElement("EndPoint");
				EndPoint.setAttribute("EndPointType", "");
				Service2.appendChild(EndPoint);

				Element ExternalReference = document
						.createElement("ExternalReference");
				ExternalReference.setAttribute("location", this.getWebService()
						.get(0).toString());
				ExternalReference.setAttribute("namespace", this.getWebService()
						.get(1).toString());
				EndPoint.appendChild(ExternalReference);

				e_triggerMsg.appendChild(WebServiceOperation);
			}
		}
		return e_triggerMsg;
	}

	// Getting the CatchTriggerResultMsg
	public Element getCatchTriggerResultMsg(Document document) {

		// Catching variant of getThrowTriggerResultMsg. loadXPDL reads Name, From and To back from
		// the first child of TriggerResultMessage, so Message must stay appended before anything
		// else.
		Element e_triggerMsg = document.createElement("TriggerResultMessage");
		e_triggerMsg.setAttribute("CatchThrow", "CATCH");

		Element Message = null;
		Message = document.createElement("Message");
		e_triggerMsg.appendChild(Message);

		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		Message.setAttribute("From", this.pars(getFromReference()));

		if (pars(getToReference()) != null)
			Message.setAttribute("To", this.pars(getToReference()));

		if (this.getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < this.getMessageProperty().size(); i++) {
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

		if (this.getWebService() != null) {
			if (!this.getWebService().isEmpty()) {
				Element WebServiceOperation = document
						.createElement("WebServiceOperation");
				WebServiceOperation.setAttribute("OperationName", this
						.getWebService().get(2).toString());

				Element Service2 = document.createElement("Service");
				Service2.setAttribute("ServiceName", "");
				Service2.setAttribute("PortName", "");
				WebServiceOperation.appendChild(Service2);

				Element EndPoint = document.createElement("EndPoint");
				EndPoint.setAttribute("EndPointType", "");
				Service2.appendChild(EndPoint);

				Element ExternalReference = document
						.createElement("ExternalReference");
				ExternalReference.setAttribute("location", this.getWebService()
						.get(0).toString());
				ExternalReference.setAttribute("namespace", this.getWebService()
						.get(1).toString());
				EndPoint.appendChild(ExternalReference);

				e_triggerMsg.appendChild(WebServiceOperation);
			}
		}

		return e_triggerMsg;
	}

	// Getting the Error
	public Element getError(Document document) {

		// Only the error code is written; loadXPDL sets the error type but does not read the code
		// back.
		Element e_rule = document.createElement("ResultError");
		if (this.getErrorCode() != null)
			e_rule.setAttribute("ErrorCode", this.getErrorCode());

		return e_rule;
	}

	// Getting the Cancel
	public Element getCancel(Document document) {
		// Cancel carries no data, so the element stays empty.
		Element e_link = document.createElement("TriggerResultCancel");
		return e_link;
	}

	// Getting the ThrowCompensation
	public Element getThrowCompensation(Document document) {

		// Writes fixed literal values that do not depend on this event's fields. OperationName is
		// set on Message, and WebServiceOperation is appended to the compensation element beside
		// Message, not inside it.
		Element e_ThrowCompensation = document
				.createElement("TriggerResultCompensation");
		e_ThrowCompensation.setAttribute("CatchThrow", "THROW");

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

	// Getting the CatchCompensation
	public Element getCatchCompensation(Document document) {

		// Same fixed content as getThrowCompensation with CatchThrow CATCH and direction IN;
		// loadXPDL reads only CatchThrow from it.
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

	// Getting the Conditional
	public Element getConditional(Document document) {

		// The condition text is the only child, which loadXPDL reads back as the text of
		// TriggerConditional's first child.
		Element e_getConditional = document.createElement("TriggerConditional");

		if (this.getConditionalRef() != null) {
			Element Expression = document.createElement("Expression");
			Text value = document.createTextNode(this.getConditionalRef());
			Expression.appendChild(value);
			e_getConditional.appendChild(Expression);
		}
		return e_getConditional;
	}

	// Building the transitionRestrictions
	public Element getTransitionRestrictions(Document document) {
		// With more than one target path, a Join of type Inclusive lists the source id of each
		// sequence, conditional or default path; with more than one source path, a Split lists
		// their target ids. Each branch also resets al to an empty list.
		Element Transition = document.createElement("TransitionRestriction");

		if (this.targets.size() > 1) {
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			Iterator<?> itr = this.targets.iterator();
			al = new ArrayList<ArrayList>();

			Element TransitionRef2 = null;
			for (int i = 0; i < this.targets.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| obj.getLineStyle() == Path.COND_CONNECTION
						|| obj.getLineStyle() == Path.DEF_CONNECTION) {
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}

			Transition.appendChild(Join);
		}

		// The Split Type is set per qualifying path, so the last one decides: a path with no
		// condition followed by one with "x>1" gives Inclusive. Appending the same Split in every
		// round moves it rather than copying it, leaving one Split; with no qualifying path it
		// gets no Type.
		if (this.sources.size() > 1) {
			Element Split = document.createElement("Split");

			Iterator<?> itr = this.sources.iterator();
			al = new ArrayList<ArrayList>();

			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < this.sources.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| obj.getLineStyle() == Path.COND_CONNECTION
						|| obj.getLineStyle() == Path.DEF_CONNECTION) {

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

				Transition.appendChild(Split);
			}

		} else {
			return Transition;
		}
		return Transition;
	}

	/*****************************************************************************************************
	 * Parsing Logic implementation
	 ****************************************************************************************************/
	public Activity loadXPDL(NodeList node, Intermediate interNode,
		ArrayList<Participants> participantsList,
		ArrayList<Participants> finalParticipantsList) {

		// Reads an XPDL Activity element back into this event; node is that element, passed as a
		// NodeList and cast to Element. frmFlag and toFlag record whether the From and To
		// participants were already present; neither is reset inside the participant loop.
		boolean frmFlag = false;
		boolean toFlag = false;
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();

		NodeList Assigments = null;
		NodeList assignment = null;

		// node must be non-null, as its Id is read here before the test below.
		String id = ((Element) node).getAttribute("Id");
		
		if(node != null) {
			String name = ((Element) node).getAttribute("Name");
			this.setObjectId(id);
			this.setName(name);
		} else {
			this.setName(" ");
		}
		// Only the first Event and its first IntermediateEvent are read; both must exist, since
		// startattributes is dereferenced without a check.
		NodeList event = ((Element) node).getElementsByTagName("Event");
		Node events = event.item(0);
		NodeList startevent = ((Element) events)
				.getElementsByTagName("IntermediateEvent");
		Element startattributes = (Element) startevent.item(0);
		String trigger = startattributes.getAttribute("Trigger");
		Node actNode = startevent.item(0);

		// Attached Event
		if (startattributes.getAttribute("IsAttached") != null) {
			// DOM getAttribute returns an empty string rather than null for a missing attribute,
			// so the outer test always passes and only IsAttached equal to true, ignoring case,
			// marks the event attached.
			String isAttached = startattributes.getAttribute("IsAttached");
			if (isAttached.equalsIgnoreCase("true")) {
				targetAttached = startattributes.getAttribute("Target");
				this.isAttachedEvent = true;
			}
		}

		// catchthrow is the first child of IntermediateEvent, the trigger element storeXPDL
		// writes; the cast needs that child to be an element, so a text node there, such as
		// indentation, throws ClassCastException.
		NodeList actNodeName = actNode.getChildNodes();
		String triggerResultName = null;
		Element catchthrow = null;
		if (((Element) actNodeName.item(0)) != null) {
			catchthrow = (Element) actNodeName.item(0);
			triggerResultName = catchthrow.getNodeName();
		}

		// Each Trigger value selects the type name storeXPDL uses; Message, Link, Signal and
		// Multiple also need the matching first child and its CatchThrow, and an unrecognised
		// trigger leaves the type unchanged.
		if (trigger.equalsIgnoreCase("None")) {
			this.setType("NONE_CATCH_INTER_TEMP");
		} else if (trigger.equalsIgnoreCase("Timer")) {
			this.setType("TIMER_CATCH_INTER_TEMP");
			// The TimeDate and TimeCycle children of TriggerTimer are read by name. The cycle is
			// turned from milliseconds back into the current time unit.
			String timeCycle = "";
			String timeDate = "";
			NodeList timedate = startattributes.getChildNodes();
			Node startattributes1 = (Element) timedate.item(0);
			NodeList TriggerTimer = startattributes1.getChildNodes();
			for (int i = 0; i < TriggerTimer.getLength(); i++) {
				if ("TimeDate".equals(TriggerTimer.item(i).getNodeName()))
					timeDate = TriggerTimer.item(i).getTextContent();
				else if ("TimeCycle".equals(TriggerTimer.item(i).getNodeName()))
					timeCycle = TriggerTimer.item(i).getTextContent();
			}
			if (timeCycle.length() > 0)
				timeCycle = cycleInTimeUnit(timeCycle);
			this.setTimeDate(timeDate);
			this.setTimeCycle(timeCycle);
		} else if (trigger.equalsIgnoreCase("Conditional")) {
			this.setType("CONDITIONAL_CATCH_INTER_TEMP");
			// TriggerConditional must be the first child; the text of its first child becomes the
			// condition, and an empty TriggerConditional leaves the condition unchanged.
			NodeList Conditional = startattributes.getChildNodes();
			Node Conditionalattributes = (Element) Conditional.item(0);
			NodeList TriggerConditional = Conditionalattributes
					.getChildNodes();
			if (TriggerConditional.getLength() > 0) {
				String ConditionalText = TriggerConditional.item(0).getTextContent();
				this.setConditionalRef(ConditionalText);
			}
		} else if (trigger.equalsIgnoreCase("Message")) {
			if (("TriggerResultMessage").equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("message")) {
						this.setType("MESSAGE_CATCH_INTER_TEMP");
						
						// A catching message event may carry an ExtendedAttributes element whose
						// first child holds the group in its Value attribute. getFirstChild is
						// dereferenced without a check. storeXPDL writes this
						// element only when a group is set.
						NodeList ExtendedAttributes =((Element) node).getElementsByTagName("ExtendedAttributes");
						Node ExtendedAttribute = ExtendedAttributes.item(0);
						if (ExtendedAttribute != null) {
							Element ExtendedAttribute1 = (Element) ExtendedAttribute.getFirstChild();
							String ExtendedAttributesValue = ExtendedAttribute1.getAttribute("Value");
							this.setIntermediateGroup(ExtendedAttributesValue);
						}
						
					} else {
						this.setType("MESSAGE_THROW_INTER_TEMP");
					}

					String webServiceOper = ((Element) startevent.item(0))
							.getAttribute("Implementation");
					// Participants, the event reference and data mappings are read for WebService,
					// UnSpecified and Others; web service details only for WebService.
					if (webServiceOper.equalsIgnoreCase("WebService") || webServiceOper.equalsIgnoreCase("UnSpecified") || webServiceOper.equalsIgnoreCase("Others")) {
						// Reverses storeXPDL's codes: WebService 0, UnSpecified 1, Others 2.
						this.setImplementation(webServiceOper.equalsIgnoreCase("WebService") ? 0 : (webServiceOper.equalsIgnoreCase("UnSpecified") ? 1 : 2));

						NodeList TriggerResultMessage = startevent.item(0)
								.getChildNodes();
						Node Message = TriggerResultMessage.item(0);

						// These are the children of TriggerResultMessage; their first item is the
						// Message element, because both message builders append Message first.
						NodeList webServiceOperation = Message.getChildNodes();
						if (getImplementation() == 0) {
						ArrayList<String> webList = commonparsingattributes
								.getWebService(webServiceOperation);
						this.setWebService(webList);
						}
						Node messageReferenceList = webServiceOperation.item(0);
						if (messageReferenceList != null) {

							String name = ((Element) messageReferenceList)
									.getAttribute("Name");
							String from = ((Element) messageReferenceList)
									.getAttribute("From");
							String to = ((Element) messageReferenceList)
									.getAttribute("To");
							// Participants named exactly as From or To are appended to
							// finalParticipantsList unless a name already there matches ignoring
							// case; the caller's list is changed in place and handed to the parent
							// pool after each addition. A participant whose name equals both From
							// and To is handled as From only.
							for (int i = 0; i < participantsList.size(); i++) {
								if (participantsList.get(i).getName()
										.equals(from)) {
									for (int j = 0; j < finalParticipantsList.size(); j++) {
										if (participantsList.get(i).getName()
												.equalsIgnoreCase(
														finalParticipantsList
																.get(j)
																.getName())) {
											frmFlag = true;
										}
									}
									if (!frmFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										this.getParentPool().setParticipant(
												finalParticipantsList);
									}
								} else if (participantsList.get(i).getName()
										.equals(to)) {
									for (int j = 0; j < finalParticipantsList.size(); j++) {
										if (participantsList.get(i).getName()
												.equalsIgnoreCase(
														finalParticipantsList
																.get(j)
																.getName())) {
											toFlag = true;
										}
									}
									if (!toFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										this.getParentPool().setParticipant(
												finalParticipantsList);
									}
								}

							}
							// The references are indices into finalParticipantsList; when From and
							// To are the same name only the from index is set, as the else-if
							// stops at the first match.
							for (int i = 0; i < finalParticipantsList.size(); i++) {
								if (finalParticipantsList.get(i).getName()
										.equals(from)) {
									this.setFromReference(i);
								} else if (finalParticipantsList.get(i)
										.getName().equals(to)) {
									this.setToReference(i);
								}
							}
							
							this.setEventReference(name);
							// getElementsByTagName searches the whole activity, so every
							// DataMapping element under it feeds the message property, not only
							// those inside this Message.
							NodeList Conditionalattributes = ((Element) node)
									.getElementsByTagName("DataMapping");
							this.setMessageProperty(commonparsingattributes.messageReference(Conditionalattributes));
						}
					}
				}
			}
		} else if (trigger.equalsIgnoreCase("Link")) {
			// The link name is stored for both catch and throw, matching the Name attribute the
			// link builders write.
			if (("TriggerResultLink").equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					String linkName = catchthrow.getAttribute("Name");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Link")) {
						this.setType("LINK_CATCH_INTER_TEMP");
						this.setLinkName(linkName);
					} else {
						this.setType("LINK_THROW_INTER_TEMP");
					}
					this.setLinkName(linkName);
				}
			}
		} else if (trigger.equalsIgnoreCase("Signal")) {
			if (("TriggerResultSignal").equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow.getAttribute("CatchThrow");
					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Signal")) {
						this.setType("SIGNAL_CATCH_INTER_TEMP");
						
						// Same group reading as the message catch branch, mirroring the GroupName
						// that storeXPDL writes for catching signals.
						NodeList ExtendedAttributes =((Element) node).getElementsByTagName("ExtendedAttributes");
						Node ExtendedAttribute = ExtendedAttributes.item(0);
						if (ExtendedAttribute != null) {
							Element ExtendedAttribute1 = (Element) ExtendedAttribute.getFirstChild();
							String ExtendedAttributesValue = ExtendedAttribute1.getAttribute("Value");
							this.setIntermediateGroup(ExtendedAttributesValue);
						}
						
					} else {
						this.setType("SIGNAL_THROW_INTER_TEMP");
					}
				}
				// The first child of IntermediateEvent is the TriggerResultSignal matched above;
				// its Name becomes the event reference, and mappings come from every DataMapping
				// under the activity.
				NodeList Signal = startattributes.getChildNodes();
				Element Signalattributes = (Element) Signal.item(0);
				String name = Signalattributes.getAttribute("Name");
				this.setEventReference(name);
				
				NodeList Conditionalattributes = ((Element) node).getElementsByTagName("DataMapping");
				this.setMessageProperty(commonparsingattributes.messageReference(Conditionalattributes));

			}
		} else if (trigger.equalsIgnoreCase("Multiple")) {
			// Only the catch or throw kind is restored; the nested message, timer, error and link
			// elements are not read back.
			if (("TriggerIntermediateMultiple")
					.equalsIgnoreCase(triggerResultName)) {
				if (catchthrow != null) {
					String catchorthrow = catchthrow
							.getAttribute("CatchThrow");

					if (catchorthrow.equalsIgnoreCase("CATCH")
							&& trigger.equalsIgnoreCase("Multiple")) {
						this.setType("MULTIPLE_CATCH_INTER_TEMP");
					} else {
						this.setType("MULTIPLE_THROW_INTER_TEMP");
					}
				}

			}
		} else if (trigger.equalsIgnoreCase("Error")) {
			// Error and Cancel are read as catching types without looking at any child element.
			this.setType("ERROR_CATCH_INTER_TEMP");
		} else if (trigger.equalsIgnoreCase("Cancel")) {
			this.setType("CANCEL_CATCH_INTER_TEMP");
		} else if (trigger.equalsIgnoreCase("Compensation")) {
			// Compensation becomes the catching type unless the first child says THROW, including
			// when there is no child element at all.
			if (catchthrow != null
					&& catchthrow.getAttribute("CatchThrow").equalsIgnoreCase("THROW")) {
				this.setType("COMPENSATION_THROW_INTER_TEMP");
			} else {
				this.setType("COMPENSATION_CATCH_INTER_TEMP");
			}
		}

		// Assignments come from the children of the first Assignments element anywhere under the
		// activity.
		Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			assignment = Assigments.item(0).getChildNodes();
			if (assignment != null) {
				this.setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
			}
		}
		
		// NodeGraphicsInfo
		NodeList coordList = ((Element) node)
				.getElementsByTagName("NodeGraphicsInfo");
		// Bounds are rebuilt from the NodeGraphicsInfo elements by the shared parsing helper.
		this.setBound(commonparsingattributes.getNodeGraphicsInfo(
				this, coordList));

		// Returns the interNode argument rather than this; all state read above is stored on this
		// object, so the two agree only when the caller passes the event itself.
		return interNode;
	}
}
