/*
 * Models a BPMN end event on the workbench canvas and moves it to and from XPDL. Property-sheet
 * lookups return mandatory and optional property sources that wrap the same instance. storeXPDL
 * first runs DataMappingEvent to fill the shared Actual and Formal arrays, then builds an Activity
 * element whose EndEvent child carries a result chosen from the type string. That branch delegates
 * to the getMsgEnd, getError, getSignal and similar builders. loadXPDL reverses this: it maps the
 * Result attribute back to a type string and fills participants, message mappings, assignments and
 * bounds from the parsed element.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.EndMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.EndOptionalProperty;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The type string doubles as the event template key, for example "MESSAGE_END_TEMPLATE", and both
 * storeXPDL and loadXPDL branch on it.
 */
public class End extends EventProperty {
	private static final long serialVersionUID = -149499344917830396L;
	/**
	 * Holds the template key given at construction. The no-argument constructor leaves it null.
	 */
	private String style;
	/**
	 * Holds the first column of each message-property row, filled by DataMappingEvent and read by
	 * getMsgEnd and getSignal as the Formal attribute.
	 */
	String Actual[] = null;
	/**
	 * Holds the second column of each message-property row, an expression that is passed through
	 * getExpressionHash when written out.
	 */
	String Formal[] = null;
	/**
	 * Working buffer for the identifier currently being scanned by getExpressionHash, reset at the
	 * start of each call.
	 */
	String token = "";
	/**
	 * Result of the last getExpressionHash call. Every call overwrites it, so
	 * getExpressionWithHash only reflects the most recent expression.
	 */
	String finalexpn = "";
	ArrayList<ArrayList> al = new ArrayList<ArrayList>();
	ArrayList<ArrayList> incflow = null;
	/**
	 * Rows of [path id, source id, target id, service message] rebuilt by MsgConnections on each
	 * call.
	 */
	ArrayList<ArrayList> msgList = null;
	/**
	 * Bounds read back from NodeGraphicsInfo during loadXPDL.
	 */
	private Rectangle bound;

	/**
	 * The display name gets a leading space, and the type is set to the same style string so
	 * storeXPDL can branch on it.
	 */
	public End(String style) {
		this.style = style;
		this.setName(" End");
		this.setType(style);
	}

	/**
	 * Same as the single-argument constructor, but also assigns the object id that storeXPDL
	 * writes as the Activity Id.
	 */
	public End(String style, String id) {
		this.style = style;
		this.setName(" End");
		this.setType(style);
		this.setObjectId(id);
	}

	public End() {
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}

	public String getEventStyle() {
		return this.style;
	}

	/**
	 * Returns the part of the type before the first underscore, so "ERROR_END_TEMPLATE" gives
	 * "ERROR". The type must contain an underscore, otherwise indexOf gives -1 and substring
	 * throws.
	 */
	public String getEventDetails() {
		String eventType = this.getType();
		return (eventType.substring(0, eventType.indexOf("_")));
	}
	
	public String getEventType() {
		String endEvent = "End";
		return endEvent;
	}

	
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Exposes two property categories whose values are resolved in getPropertyValue.
		return new IPropertyDescriptor[] {
				new PropertyDescriptor("mandatory", "Mandatory"),
						new PropertyDescriptor("optional", "Optional") };
	}

	@Override
	public Object getPropertyValue(Object propName) {
		
		// A new property source wrapping this event is created on every lookup, so no state is
		// cached between property-sheet refreshes.
		if (propName.equals("mandatory")) {
				return new EndMandatoryProperty(this);
			}
		else if (propName.equals("optional")) {
				return new EndOptionalProperty(this);
			}

		return null;
	}
	
	/**
	 * Maps a stored participant index to its combo item name. It returns null for negative or
	 * out-of-range indexes, and getMsgEnd then omits the From or To attribute.
	 */
	public String pars(int i){
		String[] arr = setParticipantsAsComboItem();
		
		if(setParticipantsAsComboItem().length > i && i>=0){
		
		return arr[i]; }
		
		return null;
	}
	// --------- Data Mapping ---------- //
	public void DataMappingEvent() {


		// Runs only when message properties exist, so with no rows Actual and Formal keep their
		// previous values, which may be null.
		if (getMessageProperty() != null && getMessageProperty().size() > 0 && !getMessageProperty().isEmpty()) {

			Actual = new String[getMessageProperty().size()];
			Formal = new String[getMessageProperty().size()];
			ArrayList<String> list = null;

			// Each row is read positionally: index 0 is the name and index 1 the expression.
			for (int i = 0; i < getMessageProperty().size(); i++) {
				try {
					list = getMessageProperty().get(i);
					Actual[i] = list.get(0).toString();
					Formal[i] = list.get(1).toString(); // expression
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			// Hashes the expression of the last row read, which leaves finalexpn set to that row's
			// marked-up form.
			getExpressionHash(list.get(1).toString());
		}
	}

	/**
	 * Returns the variable rows of the direct container when it is a Pool or an
	 * EmbeddedSubprocess, and null for any other parent.
	 */
	private ArrayList<ArrayList<String>> getParentProperty1() {

		if (getParent() instanceof Pool) {
			return ((Pool) getParent()).getProperty();
		} else if (getParent() instanceof EmbeddedSubprocess) {
			return ((EmbeddedSubprocess) getParent()).getProperty();
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> getVariableList() {

		ArrayList<String> variableList = new ArrayList<String>();
		if (((Activity) getParent()).getParent().getProperty() != null) {
			for (int index = 0; index < ((Activity) getParent()).getParent()
					.getProperty().size(); index++) {
				ArrayList<String> listOfItem = ((Activity) this
						.getParent()).getParent().getProperty().get(index);

				try {
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		// The parent's list is fetched again on each access rather than stored, so each iteration
		// makes a fresh getProperty call.
		if (getParentProperty1() != null) {
			for (int index = 0; index < getParentProperty1().size(); index++) {
				try {
					ArrayList<String> listOfItem = getParentProperty1()
							.get(index);
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		} else
			return variableList;

		return variableList;		
	}

	/**
	 * Wraps every known variable name in the expression with '#' and copies all other text
	 * unchanged. If the whole string is itself a variable, it becomes "#name#" at once. Otherwise
	 * the characters are scanned: non-operator characters build a token, and each operator or
	 * space flushes the token, marked if it is a variable, followed by the operator. Example with
	 * variables {"amount"}: "amount+1" flushes "#amount#" at '+', appends "+", then flushes "1" at
	 * the end, giving "#amount#+1".
	 */
	public String getExpressionHash(String s) {

		StringBuffer expressionwithhash = null;
		char[] ch;
		int ij = 0;
		boolean flagexpn = false, operflag = false;
		String token1 = "";
		// Clears the shared buffers first, because the instance fields persist between calls and
		// would otherwise carry text from an earlier expression.
		finalexpn = "";
		token = "";
		String expressionwithouthash = s;
		 expressionwithhash = new StringBuffer(
				expressionwithouthash);

		if (getVariableList() == null || !getVariableList().contains(expressionwithouthash)) {

			ch = expressionwithhash.toString().toCharArray();

			// The variable list is rebuilt on every contains() check inside this loop, so a long
			// expression causes many property scans.
			while (ij < ch.length) {

				// These operators, parentheses, space and dot act as delimiters. Every other
				// character, digits included, becomes part of a token.
				if (ch[ij] != '+' && ch[ij] != '-' && ch[ij] != '*'
						&& ch[ij] != '/' && ch[ij] != '>' && ch[ij] != '<'
						&& ch[ij] != '|' && ch[ij] != '&' && ch[ij] != '!'
						&& ch[ij] != '=' && ch[ij] != '('
						&& ch[ij] != ')' && ch[ij] != ' ' && ch[ij] != '.') {

					token += String.valueOf(ch[ij]);
					ij++;

				} else {

					flagexpn = false;

					// An exact match against a variable name is required, so a token such as
					// "amount2" stays unmarked when only "amount" is defined.
					if (getVariableList().contains(token)) {

						finalexpn = finalexpn + '#' + token + '#'; // with # format
						flagexpn = true;
					}
					if (flagexpn == false) {
						finalexpn = finalexpn + token;
					}
					token = "";
					// Every character that reaches the else branch is already a delimiter, so this
					// branch always copies it and advances ij.
					if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*'
							|| ch[ij] == '/' || ch[ij] == '>'
							|| ch[ij] == '<' || ch[ij] == '|'
							|| ch[ij] == '&' || ch[ij] == '!'
							|| ch[ij] == '=' || ch[ij] == '('
							|| ch[ij] == ')' || ch[ij] == ' '
							|| ch[ij] == '.' || ch[ij] == 'n') {

						token1 += String.valueOf(ch[ij]);
						ij++;
						operflag = true;
					}
						finalexpn = finalexpn + token1;
						if(operflag == false){
							ij ++;
							operflag = false;
						}
						token1 = "";
				}	
				// Flushes the trailing token once the scan reaches the end, since no delimiter
				// follows the final identifier.
				if (ij == ch.length) {
					flagexpn = false;

					if (getVariableList().contains(token)) {

						finalexpn = finalexpn + '#' + token + '#'; 
						flagexpn = true;
					}
					if (flagexpn == false) {
						finalexpn = finalexpn + token;
					}
				}
			}

		} else {
			finalexpn = finalexpn + '#' + expressionwithouthash + '#';
		}
		return getExpressionWithHash();
	}

	public String getExpressionWithHash() {
		return finalexpn;
	}

	// ------ MsgConnection ----

	public void MsgConnections() {

		Iterator itr = sources.iterator();
		msgList = new ArrayList<ArrayList>();

		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if (this.getObjectId() == obj.getMsgSourceID()
					&& obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
				// With rows present, the path is appended as soon as one existing row's first
				// element is not the same object as the target id, and the loop then stops.
				if (msgList.size() != 0) {

					for (int j = 0; j < msgList.size(); j++) {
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
						if (flag)
							break;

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
	 * Must start with DataMappingEvent, because getMsgEnd and getSignal index the Actual and
	 * Formal arrays it fills.
	 */
	public Element storeXPDL(Document document) {

		DataMappingEvent();
		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", getObjectId());
		activity.setAttribute("Name", getName());

		Element event = document.createElement("Event");
		activity.appendChild(event);

		Element EndEvent = document.createElement("EndEvent");
			// Implementation codes map 0 to WebService, 1 to UnSpecified and 2 to Others. Any
			// other value leaves the attribute off. loadXPDL applies the reverse mapping.
			if (this.getType() != null) {
				if (this.getImplementation() == 0) {
					EndEvent.setAttribute("Implementation", "WebService");
				} else if (this.getImplementation() == 1) {

					EndEvent.setAttribute("Implementation", "UnSpecified");
				} else if (this.getImplementation() == 2) {
					EndEvent.setAttribute("Implementation", "Others");
				}
			}
		
		event.appendChild(EndEvent);

		String s_trigger = this.getType();

		// None End Trigger //
		if (s_trigger!= null && s_trigger.equalsIgnoreCase("NONE_END_TEMPLATE")) {
			EndEvent.setAttribute("Result", "None");
		 }

		// Each template key matches at most one of these branches, so only one Result value is
		// written. A type that matches none leaves Result unset.
		if (s_trigger != null) {

			// Message End Trigger
			if (s_trigger.equalsIgnoreCase("MESSAGE_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Message");
				Element e_getTrgResMsg = getMsgEnd(document);
				EndEvent.appendChild(e_getTrgResMsg);
			}

			// ErrorEnd Trigger
			if (s_trigger.equalsIgnoreCase("ERROR_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Error");
				Element e_getTimer = getError(document);
				EndEvent.appendChild(e_getTimer);
			}

			// Cancel End Trigger
			if (s_trigger.equalsIgnoreCase("CANCEL_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Cancel");
				Element e_getRule = getCancel(document);
				EndEvent.appendChild(e_getRule);// cancel
			}

			// Compensation End Trigger
			if (s_trigger.equalsIgnoreCase("COMPENSATION_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Compensation");
				Element e_getLink = getCompensation(document);
				EndEvent.appendChild(e_getLink);// compensation
			}

			// Signal End Trigger
			if (s_trigger.equalsIgnoreCase("SIGNAL_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Signal");
				Element e_getSignal = getSignal(document);
				EndEvent.appendChild(e_getSignal);// signal

			}

			// Terminate End Trigger
			if (s_trigger.equalsIgnoreCase("TERMINATE_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Terminate");// terminate
			}

			// A multiple result wraps the message, compensation and error results together in one
			// ComplexType element.
			if (s_trigger.equalsIgnoreCase("MULTIPLE_END_TEMPLATE")) {
				EndEvent.setAttribute("Result", "Multiple");

				Element e_trgMultiple = document.createElement("ComplexType");

				Element e_getTrgResMsg = getMsgEnd(document);
				e_trgMultiple.appendChild(e_getTrgResMsg);

				Element e_getLink = getCompensation(document);
				e_trgMultiple.appendChild(e_getLink);

				Element e_getTimer = getError(document);
				e_trgMultiple.appendChild(e_getTimer);

				EndEvent.appendChild(e_trgMultiple);// Multiple
			}
		}
		
		// Restrictions are written only when there is branching, meaning more than one path in
		// sources or targets.
		if (sources.size() > 1 || targets.size() > 1) {
			Element TransitionRestrictions = document
					.createElement("TransitionRestrictions");
			TransitionRestrictions
					.appendChild(getTransitionRestrictions(document));
			activity.appendChild(TransitionRestrictions);

		}

		if (getDocumentation() != null) {
			Element documentation = document.createElement("Documentation");
			Text documenta = document.createTextNode(getDocumentation());
			documentation.appendChild(documenta);
			activity.appendChild(documentation);
		}

		// Each assignment row is [target, expression, assign time]. The expression is written in
		// its '#'-marked form, which also overwrites finalexpn.
		if (getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);
			Object[] os = new Object[getAssignment().size()];
			for (int index = 0; index < getAssignment().size(); index++) {
				ArrayList<String> list = getAssignment()
						.get(index);
				try{
				Element Assignment = document.createElement("Assignment");
				Assignments.appendChild(Assignment);
				Assignment.setAttribute("AssignTime", list.get(2).toString());
				Element Target = document.createElement("Target");
				Text value = document.createTextNode(list.get(0).toString());
				Target.appendChild(value);
				Assignment.appendChild(Target);
				Element Expression = document.createElement("Expression");
				Text exp = document.createTextNode(getExpressionHash(list.get(1).toString()));
				Expression.appendChild(exp);
				Assignment.appendChild(Expression);

				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		// For coordinates
		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);

		// Size comes from the handle bounds, while the position depends on the container type
		// below.
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", ""
				+ this.getHandleBounds().height);
		nodeGraphics.setAttribute("Width", "" + this.getHandleBounds().width);
		nodeGraphicsinfos.appendChild(nodeGraphics);

		// A top-level chart child writes its own location. Other parents need the offsets summed
		// into absolute coordinates.
		if (getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", "" + this.getLocation().x);
			coordinates.setAttribute("YCoordinate", "" + this.getLocation().y);
		
			nodeGraphics.appendChild(coordinates);
		} else if (getParent() instanceof EmbeddedSubprocess) {
			Element coordinates = document.createElement("Coordinates");
			// Adds pool, subprocess and event offsets. For example, a pool at x 100, a subprocess
			// at x 20 and an event at x 5 give an XCoordinate of 125.
			coordinates.setAttribute("XCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().x + ((EmbeddedSubprocess) getParent()).getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().y + ((EmbeddedSubprocess) getParent()).getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y));

			nodeGraphics.appendChild(coordinates);
		} else {
			Element coordinates = document.createElement("Coordinates");
			// Adds pool and event offsets. For example, a pool at y 50 and an event at y 30 give a
			// YCoordinate of 80.
			coordinates.setAttribute("XCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y));

			nodeGraphics.appendChild(coordinates);
		}

		return activity;

	}

	// ----- End Triggers --------------
	// Message //
	public Element getMsgEnd(Document document) {

		Element e_triggerMsg = document.createElement("TriggerResultMessage");

		Element Message = document.createElement("Message");
		Message.setAttribute("Id", "msg" + getObjectId());
		Message.setAttribute("Name", getEventReference());
		
		if(pars(getFromReference()) != null){
		 Message.setAttribute("From", pars(getFromReference())); }
		if(pars(getToReference()) != null){
		Message.setAttribute("To", pars(getToReference())); }

		if (getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			// Row i's first column becomes the Formal attribute, and its hashed second column
			// becomes the Actual text. This relies on Actual and Formal having at least as many
			// entries as there are message-property rows.
			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");
				
				 Element Actual = document.createElement("Actual");
				 Text value =
				 document.createTextNode(getExpressionHash(Formal[i]));
				 Actual.appendChild(value);
				 DataMapping.appendChild(Actual);
				 
				DataMappings.appendChild(DataMapping);
			}
		}
		e_triggerMsg.appendChild(Message);

		// The web service list is positional: index 0 is the location, 1 the namespace and 2 the
		// operation name. Service and endpoint names are written empty.
		if (getWebService() != null && getWebService().size() > 0 && !getWebService().isEmpty()) {

			Element WebServiceOperation = document
					.createElement("WebServiceOperation");
			WebServiceOperation.setAttribute("OperationName",
					getWebService().get(2).toString());
			Element Service = document.createElement("Service");
			Service.setAttribute("ServiceName", "");
			Service.setAttribute("PortName", "");
			WebServiceOperation.appendChild(Service);

			Element EndPoint = document.createElement("EndPoint");
			EndPoint.setAttribute("EndPointType", "");
			Service.appendChild(EndPoint);

			Element ExternalReference = document.createElement("ExternalReference");
			ExternalReference.setAttribute("location", getWebService().get(0).toString());
			ExternalReference.setAttribute("namespace",
					getWebService().get(1).toString());
			EndPoint.appendChild(ExternalReference);

			e_triggerMsg.appendChild(WebServiceOperation);

		}
		return e_triggerMsg;
	}

	// Error
	public Element getError(Document document) {

		// The ErrorCode attribute is written only when a code is set, and loadXPDL reads it back
		// from the same element.
		Element e_rule = document.createElement("ResultError");
		if (getErrorCode() != null) {
			e_rule.setAttribute("ErrorCode", "" + getErrorCode());
		}

		return e_rule;
	}

	// Cancel
	public Element getCancel(Document document) {

		Element e_cancel = document.createElement("Cancel");

		return e_cancel;
	}

	// Compensation
	public Element getCompensation(Document document) {

		Element e_compensation = document
				.createElement("TriggerResultCompensation");

		return e_compensation;
	}

	// Signal
	public Element getSignal(Document document) {

		// The signal name comes from the event reference, and data mappings follow the same Formal
		// and Actual layout used in getMsgEnd.
		Element e_signal = document.createElement("TriggerResultSignal");
		e_signal.setAttribute("Name", getEventReference());
	
		 if (getMessageProperty() != null) {
			Element Properties = document.createElement("Properties");
			e_signal.appendChild(Properties);
			Element DataMappings = document.createElement("DataMappings");
			Properties.appendChild(DataMappings);
			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");

				Element Actual = document.createElement("Actual");
				 Text value =
				 document.createTextNode(getExpressionHash(Formal[i]));
				Actual.appendChild(value);
				DataMapping.appendChild(Actual);

				 DataMappings.appendChild(DataMapping);
				 }
			
		}
		return e_signal;

	}

	// Timer
	public Element getTimer(Document document) {

		Element e_timer = document.createElement("ResultTimer");

		return e_timer;
	}

	// --------------- Transitions ------------------ //
	public Element getTransitionRestrictions(Document document) {

		Element Transition = document.createElement("TransitionRestriction");

		if (targets.size() > 1) {
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			// -------- union of incoming flows ---------------//

			Iterator itr = targets.iterator();
			al = new ArrayList<ArrayList>();

			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++) {
				Path obj = (Path) itr.next();

				if (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue()) {
					TransitionRef2 = document.createElement("TransitionRef");
					// Join refs use each path's message source id with surrounding whitespace
					// trimmed.
					TransitionRef2.setAttribute("Id", "" + obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}
		if (sources.size() > 1) {

			Element Split = document.createElement("Split");

			Iterator itr = sources.iterator();

			al = new ArrayList<ArrayList>();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++) {
				Path obj = (Path) itr.next();

				if (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue()) {
					// The split type is reset for each qualifying path, so the last one wins. A
					// null condition gives Parallel, "Expression" gives Inclusive, and any other
					// value leaves the previous type.
					if (obj.getCondExp() == null) {

						Split.setAttribute("Type", "Parallel");
					} else if (obj.getCondExp().equalsIgnoreCase("Expression")) {
						Split.setAttribute("Type", "Inclusive");

					}

					
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);

					
				}
				// Appending the same Split node again moves it rather than duplicating it, since
				// DOM appendChild first removes a node from its current position.
				Transition.appendChild(Split);

			}
			return Transition;
		}

		return Transition;
	}

	// ******************* Load***********************************

	public Activity loadXPDL(NodeList node, End end, ArrayList<Participants> participantsList, ArrayList<Participants> finalParticipantsList) {

		boolean frmFlag = false, toFlag= false;

		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();

		// for Assignments
		NodeList Assigments = null;
		NodeList assignment = null;

		String id = ((Element) node).getAttribute("Id");
		if (node != null) {
			String name = ((Element) node).getAttribute("Name");
			setObjectId(id);
			setName(name);
			}
		else{
			setName(" ");
		}

		NodeList event = ((Element) node).getElementsByTagName("Event");
		Node events = event.item(0);

		// The Result attribute of the first EndEvent picks the template key. The names compared
		// match those that storeXPDL writes.
		NodeList startevent = ((Element) events).getElementsByTagName("EndEvent");
		Element startattributes = (Element) startevent.item(0);
		String trigger = startattributes.getAttribute("Result");
		if (trigger.equalsIgnoreCase("None")){
			setType("NONE_END_TEMPLATE");
		}
		else if (trigger.equalsIgnoreCase("Message")) {
			setType("MESSAGE_END_TEMPLATE");
			String webServiceOper = ((Element) startevent.item(0)).getAttribute("Implementation");			
			if(webServiceOper.equalsIgnoreCase("WebService") || webServiceOper.equalsIgnoreCase("UnSpecified") || webServiceOper.equalsIgnoreCase("Others")){
				setImplementation(webServiceOper.equalsIgnoreCase("WebService") ? 0 : (webServiceOper.equalsIgnoreCase("UnSpecified") ? 1 : 2));
				// Navigates by first child, from EndEvent to TriggerResultMessage to Message. This
				// assumes the first child at each level is an element, with no whitespace text
				// nodes in between.
				NodeList TriggerResultMessage = startevent.item(0).getChildNodes();
				Node Message = TriggerResultMessage.item(0);
				NodeList webServiceOperation = Message.getChildNodes();
				// Web service details are read only for the WebService implementation, code 0.
				if (getImplementation() == 0) {
				ArrayList<String> webList = commonparsingattributes.getWebService(webServiceOperation);
				setWebService(webList);
				}
				Node messageReferenceList = webServiceOperation.item(0);
				if (messageReferenceList != null) {
						String name = ((Element) messageReferenceList).getAttribute("Name");
						String from = ((Element) messageReferenceList).getAttribute("From");
						String to = ((Element) messageReferenceList).getAttribute("To");		
						// Participants named in From or To are added to the final list only if no
						// entry with that name, ignoring case, is already there. The pool then
						// receives the updated list.
						for(int i=0;i <participantsList.size(); i++){
							if(participantsList.get(i).getName().equals(from)){
								for(int j = 0; j < finalParticipantsList.size(); j++){
									if(participantsList.get(i).getName().equalsIgnoreCase(finalParticipantsList.get(j).getName())){
										frmFlag = true;
									}
								}
								if(frmFlag == false){
									finalParticipantsList.add(participantsList.get(i));
									getParentPool().setParticipant(finalParticipantsList);
								}
							}
							else if(participantsList.get(i).getName().equals(to)){
								for(int j = 0; j < finalParticipantsList.size(); j++){
									if(participantsList.get(i).getName().equalsIgnoreCase(finalParticipantsList.get(j).getName())){
										toFlag = true;
									}
								}
								if(toFlag == false){
									finalParticipantsList.add(participantsList.get(i));
									getParentPool().setParticipant(finalParticipantsList);
								}
							}
						}
						// From and To references are stored as positions in the final participant
						// list, and pars later resolves them back to names.
						for(int i = 0; i <finalParticipantsList.size(); i++){
						if(finalParticipantsList.get(i).getName().equals(from)){
							setFromReference(i);
						}
						else if(finalParticipantsList.get(i).getName().equals(to)){
							setToReference(i);
						}
					}
								setEventReference(name);
								
								// DataMapping elements are collected from anywhere under the
								// activity, not only inside the Message element.
								NodeList Conditionalattributes = ((Element) node).getElementsByTagName("DataMapping");
								setMessageProperty(commonparsingattributes.messageReference(Conditionalattributes));
					
				}			
			}
		} else if (trigger.equalsIgnoreCase("Error")) {

			setType("ERROR_END_TEMPLATE");

			NodeList Errorevent = ((Element) events).getElementsByTagName("ResultError");
			Element Errorattributes = (Element) Errorevent.item(0);
			String Error = Errorattributes.getAttribute("ErrorCode");
			setErrorCode(Error);

		} else if (trigger.equalsIgnoreCase("Cancel")) {
			setType("CANCEL_END_TEMPLATE");

		} else if (trigger.equalsIgnoreCase("Signal")) {

			setType("SIGNAL_END_TEMPLATE");

			// Takes the first child of EndEvent as the TriggerResultSignal element, and it must be
			// an element.
			NodeList Signal = startattributes.getChildNodes();
			Element Signalattributes = (Element) Signal.item(0);
			String name = Signalattributes.getAttribute("Name");
			setEventReference(name);
			
			NodeList Conditionalattributes = ((Element) node).getElementsByTagName("DataMapping");
			setMessageProperty(commonparsingattributes.messageReference(Conditionalattributes));


		} else if (trigger.equalsIgnoreCase("Compensation")) {
			setType("COMPENSATION_END_TEMPLATE");
		} else if (trigger.equalsIgnoreCase("Terminate")) {
			setType("TERMINATE_END_TEMPLATE");
		} else if (trigger.equalsIgnoreCase("Multiple")) {
			setType("MULTIPLE_END_TEMPLATE");
		}

		// Only the first Assignments element is read, and its child nodes are parsed into
		// assignment rows.
		Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			assignment = Assigments.item(0).getChildNodes();
			if (assignment != null) {
				setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
			}
		}
		
		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
		// Bounds are derived from the NodeGraphicsInfo entries and stored on this event for later
		// layout.
		setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));

		return end;
	}
}
