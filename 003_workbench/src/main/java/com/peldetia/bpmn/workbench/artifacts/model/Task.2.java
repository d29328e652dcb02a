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
 * Model of a BPMN task. As a Parent it holds child activities and attached events, and it reads
 * and writes itself as an XPDL Activity element.
 */
public class Task extends TaskProperty implements Parent {

	private static final long serialVersionUID = -149499344917830396L;
	String Actual[] = null;
	String Formal[] = null;
	String time = null;
	String token = "";
	String finalexpn = "";

	ArrayList<ArrayList> al = null;
	ArrayList<ArrayList> incflow = null;
	ArrayList<ArrayList> msgList = null;

	String OutActual[] = null;
	String OutFormal[] = null;
	String Outfinalexpn = "";
	private ArrayList TaskLineStyle = new ArrayList();

	Path PathInf = null;
	private Rectangle bound;
	private List<Activity> children = new ArrayList<Activity>();
	private List<Intermediate> attachedEventList = new ArrayList<Intermediate>();

	/**
	 * The default size comes from getMinimumDimension; the style constructors use a fixed 80 by
	 * 60.
	 */
	public Task() {

		this.setSize(getMinimumDimension());
	}

	public Task(String style) {
		this.setName("Task");
		
		this.setType(style);
		this.setSize(new Dimension(80, 60));
	}
	
	public Task(String style, String id)
	{
		this.setName("Task");
		
		this.setType(style);
		this.setSize(new Dimension(80, 60));
		setObjectId(id);
	}

	
	/**
	 * method  getChildren
	 * This method is implementaion of getChildren() of interface Parent
	 * @return List<Activity>
	 */
	public List<Activity> getChildren() {
		return children;
	}

	
	/**
	 * method  setChildren
	 * This method is implementaion of setChildren() of interface Parent
	 * @param List<Activity>
	 * @return void
	 */
	public void setChildren(List<Activity> children) {
		this.children = children;
	}

	
	/**
	 * method  addChild
	 * This method is implementaion of addChild() of interface Parent
	 * @param Activity
	 * @return void
	 */
	public void addChild(Activity child) {
		// Attached events are not registered here; addAttachedEvent is a separate call.
		children.add(child);
		// Add and remove both fire with null as old value and the child as new value, so the event
		// alone does not tell them apart.
		firePropertyChange("children", null, child);
	}

	
	/**
	 * method  removeChild
	 * This method is implementaion of removeChild() of interface Parent
	 * @param Activity
	 * @return void
	 */
	public void removeChild(Activity child) {
		// An attached event is held in both lists, so it is dropped from attachedEventList as
		// well.
		if (child instanceof Intermediate && ((Intermediate) child).isAttachedEvent()) {
			removeAttachedEvent((Intermediate) child);
		}
		children.remove(child);
		firePropertyChange("children", null, child);
	}

	
	/**
	 * method  getAttachedEventList
	 * This method is implementaion of getAttachedEventList() of interface Parent 
	 * @return List<Intermediate>
	 */
	public List<Intermediate> getAttachedEventList() {
		return attachedEventList;
	}

	
	/**
	 * method  addAttachedEvent
	 * This method is implementaion of addAttachedEvent() of interface Parent
	 * @param Intermediate
	 * @return void
	 */
	public void addAttachedEvent(Intermediate event) {
		attachedEventList.add(event);
	}

	
	/**
	 * method  removeAttachedEvent
	 * This method is implementaion of removeAttachedEvent() of interface Parent
	 * @param Intermediate
	 * @return void
	 */
	public void removeAttachedEvent(Intermediate event) {
		attachedEventList.remove(event);
	}
	
	/**
	 * COMP_TASK_TEMPLATE maps to Standard Loop here, although storeXPDL writes a Loop element only
	 * for the loop and parallel templates.
	 */
	public String getLoopType() {
		//Get loop type from task type for internal purpose
		if ("PARALLEL_TASK_TEMPLATE".equals(this.getType())) {
			return "Multi Instance Loop";
		} else if ("COMP_TASK_TEMPLATE".equals(this.getType())
				|| "LOOP_TASK_TEMPLATE".equals(this.getType())) {
			return "Standard Loop";
		} else {
			return "None";
		}
		
	}
	
	public String getActivityType() {
		return "Task";
	}
	
	/**
	 * Each call appends the line style of every outgoing path to TaskLineStyle without clearing
	 * it, so the list grows by one entry per path per call.
	 */
	public ArrayList getPath() {

		Iterator itr = this.getListOfOutgoingPath().iterator();
		Object obj[] = new Object[this.getListOfOutgoingPath().size()];
		for (int i = 0; i < this.getListOfOutgoingPath().size(); i++) {
			obj[i] = itr.next();
			this.PathInf = (Path) obj[i];
			TaskLineStyle.add(this.PathInf.getLineStyle());

		}
		return this.getListOfOutgoingPath();

	}

	public ArrayList TaskLineStyle() {

		return TaskLineStyle;

	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		//To get properties in property view
		return new IPropertyDescriptor[] { new PropertyDescriptor("mandatory", "Mandatory"),new PropertyDescriptor("optional", "Optional") };
	}

	/**
	 * Returns a new wrapper on each call, and null for any id other than the two from
	 * getPropertyDescriptors.
	 */
	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory"))
			return new TaskMandatoryProperty(this);
		if (propName.equals("optional"))
			return new TaskOptionalProperty(this);
		
		return null;
		
	}

	/**
	 * Returns the participant item at index i, or null when i is negative or not below the item
	 * count.
	 */
	public String pars(int i) {
		String[] arr = setParticipantsAsComboItem();
		if (!(setParticipantsAsComboItem().length > i) || i < 0)
			return null;
		else
			return arr[i];
	}

	/**
	 * Copies message property rows into Actual and Formal, and out rows into OutActual and
	 * OutFormal. getMessageIn and getMessageOut index these arrays by the same positions. A null
	 * or empty list leaves the previous arrays in place.
	 */
	public void DataMappingEvent() {

		if (this.getMessageProperty() != null
				&& this.getMessageProperty().size() > 0) {
			if (!getMessageProperty().isEmpty()) {
				this.Actual = new String[this.getMessageProperty().size()];
				this.Formal = new String[this.getMessageProperty().size()];
				ArrayList<String> list = null;
				for (int i = 0; i < this.getMessageProperty().size(); i++) {
					try {

						list = (ArrayList) this.getMessageProperty().get(i);

						this.Actual[i] = list.get(0).toString();
						this.Formal[i] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				getExpressionHash(list.get(1).toString());

			}

		}

		if (this.getOutMessageProperty() != null
				&& this.getOutMessageProperty().size() > 0) {
			if (!getOutMessageProperty().isEmpty()) {
				this.OutActual = new String[this.getOutMessageProperty().size()];
				this.OutFormal = new String[this.getOutMessageProperty().size()];
				ArrayList<String> list = null;
				for (int i = 0; i < this.getOutMessageProperty().size(); i++) {
					try {

						list = (ArrayList) this.getOutMessageProperty().get(i);

						this.OutActual[i] = list.get(0).toString();
						this.OutFormal[i] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				getExpressionHash(list.get(1).toString());

			}

		}
	}

	/**
	 * Fills only the out arrays. getMessageOut must run after this or after DataMappingEvent.
	 */
	public void DataMappingOutEvent() {

		if (this.getOutMessageProperty() != null) {
			this.OutActual = new String[this.getOutMessageProperty().size()];
			this.OutFormal = new String[this.getOutMessageProperty().size()];
			ArrayList<String> list = null;
			for (int i = 0; i < this.getOutMessageProperty().size(); i++) {
				try {

					list = (ArrayList) this.getOutMessageProperty().get(i);

					this.OutActual[i] = list.get(0).toString();
					this.OutFormal[i] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			getExpressionHash(list.get(1).toString());

		}
	}
	
	/**
	 * Only a Pool or EmbeddedSubprocess parent contributes variables; any other parent gives null.
	 */
	private ArrayList<ArrayList<String>> getParentProperty1() {
		ArrayList<ArrayList<String>> parentProperty = null;

		if (this.getParent() instanceof Pool) {
			parentProperty = ((Pool) this.getParent()).getProperty();

		} else if (this.getParent() instanceof EmbeddedSubprocess) {
			parentProperty = ((EmbeddedSubprocess) this.getParent())
					.getProperty();
		}

		return parentProperty;

	}

	/**
	 * Names come from column 0 of this task's property rows, followed by the parent's. Duplicates
	 * are kept.
	 */
	private ArrayList<String> getVariableList() {
		ArrayList<String> variableList = new ArrayList<String>();
		if (this.getProperty() != null && !this.getProperty().isEmpty()) {
			for (int index = 0; index < this.getProperty().size(); index++) {
				try {
					ArrayList<String> listOfItem = (ArrayList) this
							.getProperty().get(index);

					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		//Also add the variables declared on the parent pool or embedded subprocess.
		if (this.getParentProperty1() != null) {
			for (int index = 0; index < this.getParentProperty1().size(); index++) {
				try {
					ArrayList<String> listOfItem = (ArrayList) this
							.getParentProperty1().get(index);
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return variableList;

	}

	/**
	 * Rewrites an expression so that every token naming a data field is wrapped in '#'. Fields
	 * come from this task and from its parent pool or embedded subprocess. Tokens are split on + -
	 * * / > < | & ! = ( ), space and dot, and those separators are copied through unchanged.
	 * Example with fields x and y: "x+1" gives "#x#+1", and "y" alone gives "#y#". The loader
	 * reverses this with hashRemove.
	 */
	public String getExpressionHash(String ExpressionwithouthashSymbol) {
		StringBuffer str = new StringBuffer();
		int ij = 0;
		boolean flagexpn = false;
		boolean operflag = false;
		String token1 = "";
		// finalexpn and token are instance state, reset on every call. The result is also kept for
		// getExpressionWithHash, so any later call overwrites it.
		this.finalexpn = "";
		this.token = "";
		str = new StringBuffer(ExpressionwithouthashSymbol);

		ArrayList<String> dataFieldName = this.getVariableList();

		// An expression that is exactly a field name is wrapped whole, without tokenizing.
		if (!(dataFieldName != null && dataFieldName
				.contains(ExpressionwithouthashSymbol))) {

			char[] ch = str.toString().toCharArray();
			while (ij < ch.length) {
				if ((ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*'
						|| ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<'
						|| ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!'
						|| ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')'
						|| ch[ij] == ' ' || ch[ij] == '.')) {
					flagexpn = false;

					if (dataFieldName.contains(this.token)) {

						this.finalexpn = this.finalexpn + ('#') + this.token
								+ ('#');
						flagexpn = true;

					}

					if (!flagexpn) {
						this.finalexpn = this.finalexpn + this.token;

					}

					this.token = "";
					if ((ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*'
							|| ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<'
							|| ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!'
							|| ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')'
							|| ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n')) {
						token1 += ch[ij];
						ij++;
						operflag = true;
					}

					this.finalexpn = this.finalexpn + token1;
					if (!operflag) {
						operflag = false;
						ij++;
					}
					token1 = "";
				} else {

					this.token += ch[ij];
					ij++;

				}
				int i = 0;
				// The last token has no separator after it, so it is flushed here once the input
				// is used up.
				if (ij == ch.length) {
					flagexpn = false;
					if (dataFieldName.contains(this.token)) {
						this.finalexpn = this.finalexpn + ('#') + this.token
								+ ('#');
						flagexpn = true;

					}
					if (!flagexpn) {
						this.finalexpn = this.finalexpn + this.token;

					}
				}
			}
		} else {
			this.finalexpn = (('#') + ExpressionwithouthashSymbol + ('#'));

		}
		String b = getExpressionWithHash();
		return b;
	}

	public String getExpressionWithHash() {
		return this.finalexpn;
	}

	public void Connections() {

		Iterator itr = sources.iterator();

		// Rows of al hold, by position: 0 target id, 1 condition expression, 2 condition type, 3
		// path id, 4 source id. storeTransition reads them by index, so this order must stay. Only
		// sequence, conditional and default paths whose source id is this task are kept.
		al = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {

			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if ((this.getObjectId() == obj.getMsgSourceID())
					&& ((obj.getLineStyle() == Path.SEQ_CONNECTION)
							|| (obj.getLineStyle() == Path.COND_CONNECTION) || (obj
							.getLineStyle() == Path.DEF_CONNECTION))) {
				if (al.size() != 0) {
					for (int j = 0; j < al.size(); j++) {
						Boolean flag = false;
						if (!(obj.getMsgTargetID() == al.get(j).get(0))) {
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getCondExp());
							inner.add(obj.getCondType());
							inner.add(obj.getObjectId());
							inner.add(obj.getMsgSourceID());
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
					inner.add(obj.getObjectId());
					inner.add(obj.getMsgSourceID());
					al.add(inner);

				}
			}
		}

	}

	public void MsgConnections() {

		Iterator itr = sources.iterator();

		// Rows of msgList hold: 0 path id, 1 source id, 2 target id, 3 service message.
		// storeMessageFlow reads them by index. Position 3 is a list whose entries 0 to 2 are the
		// kind ("Listener" or "Dispatcher"), the direction and the name.
		msgList = new ArrayList<ArrayList>();

		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (this.getObjectId() == obj.getMsgSourceID()
					&& (obj.getLineStyle() == Path.MESG_CONNECTION)) {

				if (msgList.size() != 0) {

					for (int j = 0; j < msgList.size(); j++) {
						Boolean flag = false;
						if (!(obj.getMsgTargetID() == msgList.get(j).get(0))) {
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

	public Element storeXPDL(Document document) {

		// Connections must run first because storeTransition reads al. DataMappingEvent must run
		// before getMessageIn, which indexes Actual and Formal.
		Connections();
		DataMappingEvent();

		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", this.getObjectId());
		activity.setAttribute("Name", this.getName());
		Element Implementation = document.createElement("Implementation");
		activity.appendChild(Implementation);
		Element task = document.createElement("Task");
		Implementation.appendChild(task);

		if (this.getPerformers() != "") {
			Element Performers = document.createElement("Performers");
			activity.appendChild(Performers);
			Element performer = document.createElement("Performer");
			Performers.appendChild(performer);

		}

		if (this.getDocumentation() != null) {
			Element Documentation = document.createElement("Documentation");
			Text documenta = document.createTextNode(this.getDocumentation());
			Documentation.appendChild(documenta);
			activity.appendChild(Documentation);
		}

		Element DataFields = document.createElement("DataFields".trim());
		activity.appendChild(DataFields);

		if (this.getProperty() != null) {
			Object TaskObj[] = null;
			TaskObj = new Object[this.getProperty().size()];

			for (int index = 0; index < this.getProperty().size(); index++) {
				try {
					ArrayList<String> listOfItem = (ArrayList) this
							.getProperty().get(index);
					// Property rows hold 0 name, 1 basic type, 2 initial value. Ids follow the row
					// index, so the third row becomes DataField2.
					Element DataField = document.createElement(
							"DataField".trim());
					DataField.setAttribute("Id", "DataField" + index);
					DataField.setAttribute("IsArray", "False");
					DataField.setAttribute("Name", listOfItem.get(0)
							.toString());
					Element DataType = document.createElement("DataType"
							.trim());
					Element BasicType = document
							.createElement("BasicType".trim());
					BasicType.setAttribute("Type", listOfItem.get(1)
							.toString());
					Element InitialValue = document
							.createElement("InitialValue".trim());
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
		}
		// Task type codes: 1 send, 2 receive, 3 user, 4 manual, 5 service, and 0 when the Task
		// element was empty. Manual writes no type element. Implementation codes: 0 WebService, 1
		// Unspecified, 2 Others.
		if (this.getTaskType() == 1) {
			Element taskapplication = document.createElement("TaskSend");
			if (this.getImplementation() == 0) {
				taskapplication
						.setAttribute("Implementation", "WebService");

			} else if (this.getImplementation() == 1) {
				taskapplication.setAttribute("Implementation",
						"Unspecified");

			} else if (this.getImplementation() == 2) {
				taskapplication.setAttribute("Implementation", "Others");
			}

			task.appendChild(taskapplication);

			if (this.getEventReference() != null) {
				Element e_getLink = getMessageIn(document);
				taskapplication.appendChild(e_getLink);
			}

			if (this.getImplementation() == 0) {
				Element e_wesbserviceoperation = getWebServiceOperation(document);
				taskapplication.appendChild(e_wesbserviceoperation);

			}
			// getExtSendTask positions: 0 SendTo, 1 Name, 2 Message, 3 MessageId.
			if (this.getImplementation() == 1
					&& this.getExtSendTask() != null
					&& this.getExtSendTask().size() > 0) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExSerName = document
						.createElement("ExtendedAttribute");
				ExSerName.setAttribute("Name", "PublishMessageInfo");
				Element PublishMessageSchema = document
						.createElement("cbpmn:PublishMessageInfo");
				PublishMessageSchema.setAttribute(
						"SendTo",this.getExtSendTask().get(0)
								.toString());
				PublishMessageSchema.setAttribute(
						"Name", this.getExtSendTask().get(1).toString());
				PublishMessageSchema.setAttribute(
						"Message", this.getExtSendTask().get(2).toString());
				PublishMessageSchema.setAttribute("MessageId",
						this.getExtSendTask().get(3).toString());
				ExSerName.appendChild(PublishMessageSchema);
				ExtendedAttribute.appendChild(ExSerName);
				activity.appendChild(ExtendedAttribute);
			}
		}

		if (this.getTaskType() == 2) {
			Element taskapplication = document.createElement("TaskReceive");
			if (this.getImplementation() == 0) {
				taskapplication
						.setAttribute("Implementation", "WebService");

			} else if (this.getImplementation() == 1) {
				taskapplication.setAttribute("Implementation",
						"Unspecified");

			} else if (this.getImplementation() == 2) {
				taskapplication.setAttribute("Implementation", "Others");
			}

			// Instantiate 0 writes false and 1 writes true; other values omit the attribute.
			if (this.getInstantiate() == 0) {
				taskapplication.setAttribute("Instantiate", "false");
			} else if (this.getInstantiate() == 1) {
				taskapplication.setAttribute("Instantiate", "true");
			}

			task.appendChild(taskapplication);

			if (this.getEventReference() != null) {
				Element e_getLink = getMessageIn(document);
				taskapplication.appendChild(e_getLink);
			}

			if (this.getImplementation() == 0) {
				Element e_wesbserviceoperation = getWebServiceOperation(document);
				taskapplication.appendChild(e_wesbserviceoperation);

			}
			// getExtRecTask positions: 0 ReceiveFrom, 1 Name, 2 Message, 3 MessageId.
			if (this.getImplementation() == 1
					&& this.getExtRecTask() != null
					&& this.getExtRecTask().size() > 0) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExSerName = document
						.createElement("ExtendedAttribute");
				ExSerName.setAttribute("Name", "SubscribeMessageInfo");
				Element PublishMessageSchema = document
						.createElement("cbpmn:SubscribeMessageInfo");
				PublishMessageSchema.setAttribute(
						"ReceiveFrom", this.getExtRecTask().get(0)
								.toString());
				PublishMessageSchema.setAttribute(
						"Name", this.getExtRecTask().get(1).toString());
				PublishMessageSchema
						.setAttribute("Message", this.getExtRecTask().get(2)
								.toString());
				PublishMessageSchema.setAttribute("MessageId", this
						.getExtRecTask().get(3).toString());
				ExSerName.appendChild(PublishMessageSchema);
				ExtendedAttribute.appendChild(ExSerName);
				activity.appendChild(ExtendedAttribute);
			}
		}
		if (this.getTaskType() == 3) {
			Element taskapplication = document.createElement("TaskUser");
			if (this.getImplementation() == 0) {
				taskapplication
						.setAttribute("Implementation", "WebService");

			} else if (this.getImplementation() == 1) {
				taskapplication.setAttribute("Implementation",
						"Unspecified");

			} else if (this.getImplementation() == 2) {
				taskapplication.setAttribute("Implementation", "Others");
			}
			task.appendChild(taskapplication);

			if (this.getUserTask() != null) {

				Element Message = document.createElement("MessageIn");
				Message.setAttribute("Id", "msg" + this.getObjectId());
				Message.setAttribute("Name", "");

				Message.setAttribute("From", this.getUserTask().getFromId()
						+ "");
				Message.setAttribute("To", this.getUserTask().getToId() + "");
				Element DataMappings = document.createElement("DataMappings");
				Message.appendChild(DataMappings);

				// The IN mappings are written in a fixed order: EffectiveFrom, Comments,
				// ApplicationId, ApplicationName, DetailsURL. Each is written only when set, and
				// loadXPDL reads them back by position.
				if (this.getUserTask().getEffFrom() != null) {
					Element DataMapping1 = document
							.createElement("DataMapping");
					DataMapping1.setAttribute("Formal", "EffectiveFrom");
					DataMapping1.setAttribute("Direction", "IN");
					Element Actual1 = document.createElement("Actual");
					Text value = document.createTextNode(this.getUserTask()
							.getEffFrom());
					Actual1.appendChild(value);
					DataMapping1.appendChild(Actual1);
					DataMappings.appendChild(DataMapping1);
				}
				if (this.getUserTask().getComments() != null) {
					Element DataMapping2 = document
							.createElement("DataMapping");
					DataMapping2.setAttribute("Formal", "Comments");
					DataMapping2.setAttribute("Direction", "IN");
					Element Actual2 = document.createElement("Actual");
					Text value2 = document.createTextNode(this.getUserTask()
							.getComments());
					Actual2.appendChild(value2);
					DataMapping2.appendChild(Actual2);
					DataMappings.appendChild(DataMapping2);
				}
				if (this.getUserTask().getAppId() != null) {
					Element DataMapping2 = document
							.createElement("DataMapping");
					DataMapping2.setAttribute("Formal", "ApplicationId");
					DataMapping2.setAttribute("Direction", "IN");
					Element Actual2 = document.createElement("Actual");
					Text value2 = document.createTextNode(this.getUserTask()
							.getAppId());
					Actual2.appendChild(value2);
					DataMapping2.appendChild(Actual2);
					DataMappings.appendChild(DataMapping2);
				}
				if (this.getUserTask().getAppName() != null) {
					Element DataMapping2 = document
							.createElement("DataMapping");
					DataMapping2.setAttribute("Formal", "ApplicationName");
					DataMapping2.setAttribute("Direction", "IN");
					Element Actual2 = document.createElement("Actual");
					Text value2 = document.createTextNode(this.getUserTask()
							.getAppName());
					Actual2.appendChild(value2);
					DataMapping2.appendChild(Actual2);
					DataMappings.appendChild(DataMapping2);
				}

				if (this.getUserTask().getUrl() != null) {
					Element DataMapping2 = document
							.createElement("DataMapping");
					DataMapping2.setAttribute("Formal", "DetailsURL");
					DataMapping2.setAttribute("Direction", "IN");
					Element Actual2 = document.createElement("Actual");
					Text value2 = document.createTextNode(this.getUserTask()
							.getUrl());
					Actual2.appendChild(value2);
					DataMapping2.appendChild(Actual2);
					DataMappings.appendChild(DataMapping2);
				}

				taskapplication.appendChild(Message);

				Element MessageOut = document.createElement("MessageOut");
				MessageOut.setAttribute("Id", "msg" + this.getObjectId());
				MessageOut.setAttribute("Name", "");
				MessageOut.setAttribute("From", this.getUserTask().getFrom()
						+ "");
				MessageOut.setAttribute("To", this.getUserTask().getTo() + "");
				Element DataMappingsOut = document
						.createElement("DataMappings");
				MessageOut.appendChild(DataMappingsOut);
				taskapplication.appendChild(MessageOut);
				if (this.getUserTask().getStatus() != null) {
					Element DataMapping2 = document
							.createElement("DataMapping");
					DataMapping2.setAttribute("Formal", "status");
					DataMapping2.setAttribute("Direction", "OUT");
					Element Actual2 = document.createElement("Actual");
					Text value2 = document.createTextNode(this.getUserTask()
							.getStatus());
					Actual2.appendChild(value2);
					DataMapping2.appendChild(Actual2);
					DataMappingsOut.appendChild(DataMapping2);
				}

			}

			if (this.getImplementation() == 0
					&& this.getWebService() != null
					&& !this.getWebService().isEmpty()) {
				Element e_wesbserviceoperation = getWebServiceOperation(document);
				taskapplication.appendChild(e_wesbserviceoperation);
			}
			// uiInteraction 1 adds the UIInfo extended attribute carrying the JSP URL. loadXPDL
			// sets it back to 1 when a user task has ExtendedAttributes.
			if (this.getUiInteraction() == 1) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExJSPName = document
						.createElement("ExtendedAttribute");
				ExJSPName.setAttribute("Name", "UIInfo");
				Element UIInfoSchema = document
						.createElement("cbpmn:UIInfo");
				UIInfoSchema.setAttribute("URL", this.getJspUrl());
				ExJSPName.appendChild(UIInfoSchema);
				ExtendedAttribute.appendChild(ExJSPName);
				activity.appendChild(ExtendedAttribute);
			}
		}
		if (this.getTaskType() == 5) {
			Element taskapplication = document
					.createElement("TaskService");
			if (this.getImplementation() == 0) {
				taskapplication
						.setAttribute("Implementation", "WebService");

			} else if (this.getImplementation() == 1) {
				// Spelled UnSpecified here. The loader compares ignoring case, so it still reads
				// back as 1.
				taskapplication.setAttribute("Implementation", "UnSpecified");

			} else if (this.getImplementation() == 2) {
				taskapplication.setAttribute("Implementation", "Others");
			}

			task.appendChild(taskapplication);

			if (this.getImplementation() == 0
					&& this.getWebService() != null
					&& !this.getWebService().isEmpty()) {
				Element e_getLink = getServiceMessageIn(document);
				taskapplication.appendChild(e_getLink);
				Element e_getMessageOut = getServiceMessageOut(document);
				taskapplication.appendChild(e_getMessageOut);

			}

			if (this.getImplementation() == 0
					&& this.getWebService() != null
					&& !this.getWebService().isEmpty()) {
				Element e_wesbserviceoperation = getServiceWebServiceOperation(document);
				taskapplication.appendChild(e_wesbserviceoperation);

			}

			if (this.getUiInteraction() == 1) {
				Element ExtendedAttribute = document
						.createElement("ExtendedAttributes");
				Element ExJSPName = document
						.createElement("ExtendedAttribute");
				ExJSPName.setAttribute("Name", "UIInfo");
				Element UIInfoSchema = document
						.createElement("cbpmn:UIInfo");
				UIInfoSchema.setAttribute("URL", this.getJspUrl());
				ExJSPName.appendChild(UIInfoSchema);
				ExtendedAttribute.appendChild(ExJSPName);
				activity.appendChild(ExtendedAttribute);
			}
		}

		Element loop = null;
		if (this.getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE")
				|| this.getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE")) {
			loop = document.createElement("Loop");
			activity.appendChild(loop);
		}

		if (this.getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE")) {
			loop.setAttribute("LoopType", "Standard");
		} else if (this.getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE")) {
			loop.setAttribute("LoopType", "MultiInstance");
		}

		if (this.getType().equalsIgnoreCase("LOOP_TASK_TEMPLATE")) {
			Element looptype = document.createElement("LoopStandard");
			if (this.getLoopmaximum() != null) {
				looptype.setAttribute("LoopMaximum", this
						.getLoopmaximum());
			}
			// Test time 0 writes Before and 1 writes After; other values omit the attribute.
			if (this.getTesttime() == 0) {
				looptype.setAttribute("TestTime", "Before");
			} else if (this.getTesttime() == 1) {
				looptype.setAttribute("TestTime", "After");
			}
			loop.appendChild(looptype);
			if (this.getLoopCondition() != null) {
				Element loopCondition = document
						.createElement("LoopCondition");
				looptype.appendChild(loopCondition);
				Text value = document.createTextNode(this
						.getExpressionHash(this.getLoopCondition()));
				loopCondition.appendChild(value);
			}
		} else if (this.getType().equalsIgnoreCase("PARALLEL_TASK_TEMPLATE")) {
			Element looptype = document.createElement("LoopMultiInstance");
			// MI ordering 1 is parallel, with flow condition 0 None, 1 One, 2 All, 3 Complex.
			// Ordering 0 is sequential and writes no flow condition.
			if (this.getMiOrdering() == 1) {
				looptype.setAttribute("MI_Ordering", "Parallel");
				if (this.getMiFlowCondition() == 0) {
					looptype.setAttribute("MI_FlowCondition", "None");
				}
				if (this.getMiFlowCondition() == 1) {
					looptype.setAttribute("MI_FlowCondition", "One");
				}
				if (this.getMiFlowCondition() == 2) {
					looptype.setAttribute("MI_FlowCondition", "All");
				}
				if (this.getMiFlowCondition() == 3) {
					looptype.setAttribute("MI_FlowCondition", "Complex");
				}
				loop.appendChild(looptype);
			} if (this.getMiOrdering() == 0) {
				looptype.setAttribute("MI_Ordering", "Sequential");
				loop.appendChild(looptype);
			}
			if (this.getMultiInstanceCond() != null) {
				Element MICondition = document
						.createElement("MI_Condition");
				looptype.appendChild(MICondition);
				Text value = document.createTextNode(this
						.getExpressionHash(this.getMultiInstanceCond()));
				MICondition.appendChild(value);
			}
		}

		if (this.getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);
			Object PoolObj[] = null;
			PoolObj = new Object[this.getAssignment().size()];
			for (int index = 0; index < this.getAssignment().size(); index++) {
				// Assignment rows hold 0 target, 1 expression, 2 assign time. Only the expression
				// is marked with '#'.
				ArrayList<String> list = (ArrayList) this
						.getAssignment().get(index);
				try {
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment);
					Assignment.setAttribute("AssignTime", list.get(2)
							.toString());

					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0)
							.toString());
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

		Element NodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(NodeGraphicsinfos);
		Element NodeGraphics = document.createElement("NodeGraphicsInfo");
		NodeGraphics.setAttribute("Height",
				this.getHandleBounds().height + "");
		NodeGraphics
				.setAttribute("Width", this.getHandleBounds().width + "");
		NodeGraphicsinfos.appendChild(NodeGraphics);

		// XPDL gets absolute coordinates, while handle bounds are relative to the container. On a
		// chart, the location is used as is. In an embedded subprocess, the pool, subprocess and
		// task offsets are summed: pool x 100, subprocess x 40 and task x 15 give 155. Otherwise
		// it is pool plus task.
		if (this.getParent() instanceof Chart) {
			Element Coordinates = document.createElement("Coordinates");
			Coordinates.setAttribute("XCoordinate", this.getLocation().x
					+ "");
			Coordinates.setAttribute("YCoordinate", this.getLocation().y
					+ "");
			NodeGraphics.appendChild(Coordinates);
		} else if (this.getParent() instanceof EmbeddedSubprocess) {
			Element Coordinates = document.createElement("Coordinates");
			Coordinates
					.setAttribute(
							"XCoordinate",
							String.valueOf(((Pool) this.getParentPool()).getHandleBounds().getLocation().x+this.getParent().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x));
			Coordinates
					.setAttribute(
							"YCoordinate",
							String.valueOf(((Pool) this.getParentPool()).getHandleBounds().getLocation().y+this.getParent().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y));
			NodeGraphics.appendChild(Coordinates);
		} else {
			Element Coordinates = document.createElement("Coordinates");
			Coordinates
					.setAttribute(
							"XCoordinate",
							String.valueOf(((Pool) this.getParentPool()).getHandleBounds().getLocation().x
									+ this.getHandleBounds().getLocation().x));
			Coordinates
					.setAttribute(
							"YCoordinate",
							String.valueOf(((Pool) this.getParentPool()).getHandleBounds().getLocation().y
									+ this.getHandleBounds().getLocation().y));
			NodeGraphics.appendChild(Coordinates);
		}

		return activity;
	}

	/**
	 * getWebService() positions used here: 4 is the list of input formals and 5 the matching
	 * actuals, which are marked with '#'. Both lists are read by the same index, so list 5 must be
	 * at least as long as list 4.
	 */
	public Element getServiceMessageIn(Document document) {
		Element Message = null;
		Message = document.createElement("MessageIn");
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		if (this.pars(this.getFromReference()) != null) {
			Message.setAttribute("From", this.pars(this.getFromReference()));
		}
		if (this.pars(this.getToReference()) != null) {
			Message.setAttribute("To", this.pars(this.getToReference()));

		}
		if (this.getWebService() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < ((ArrayList) this.getWebService().get(4)).size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", ((ArrayList) this.getWebService().get(4))
						.get(i).toString());
				DataMapping.setAttribute("Direction", "IN");
				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(((ArrayList) this
						.getWebService().get(5)).get(i).toString()));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		} else
			return Message;
	}

	public Element getServiceMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getOutMsgEventReference());

		if (this.pars(this.getOutMsgFromReference()) != null) {
			Message.setAttribute("From",
					this.pars(this.getOutMsgFromReference()));
		}
		if (this.pars(this.getOutMsgToReference()) != null) {
			Message.setAttribute("To",
					this.pars(this.getOutMsgToReference()));
		}
		if (this.getWebService() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			// Positions 7 and 8 hold the output formals and actuals. Unlike the input side, the
			// actuals are written as they are, without '#' marking.
			for (int i = 0; i < ((ArrayList) this.getWebService().get(7)).size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal",
						((ArrayList) this.getWebService().get(7)).get(i).toString());
				DataMapping.setAttribute("Direction", "OUT");
				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(((ArrayList) this.getWebService()
						.get(8)).get(i).toString());
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		} else
			return Message;
	}

	public Element getMessageIn(Document document) {
		Element Message = null;
		// The element is named Message for send and receive tasks and MessageIn for user tasks.
		// storeXPDL calls this only from the send and receive branches.
		if (this.getTaskType() == 1 || this.getTaskType() == 2) {
			Message = document.createElement("Message");
		} else if (this.getTaskType() == 3) {
			Message = document.createElement("MessageIn");
		}

		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getEventReference());
		// pars returns null for an index outside the participant items, so an unset reference
		// leaves From or To off.
		if (this.pars(this.getFromReference()) != null) {
			Message.setAttribute("From", this.pars(this.getFromReference()));
		}
		if (this.pars(this.getToReference()) != null) {
			Message.setAttribute("To", this.pars(this.getToReference()));
		}
		if (this.getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
			for (int i = 0; i < this.getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				// Column 0 of a message property row goes out as the Formal attribute. Column 1,
				// marked with '#', becomes the Actual text.
				DataMapping.setAttribute("Formal", this.Actual[i]);

				DataMapping.setAttribute("Direction", "IN");
				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(this.Formal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);
			}
			return Message;
		} else
			return Message;
	}

	public Element getMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg" + this.getObjectId());
		Message.setAttribute("Name", this.getOutMsgEventReference());

		if (this.pars(this.getOutMsgFromReference()) != null) {
			Message.setAttribute("From",this.pars(this.getOutMsgFromReference()));
		}
		if (this.pars(this.getOutMsgToReference()) != null) {
			Message.setAttribute("To",this.pars(this.getOutMsgToReference()));
		}
		if (this.getOutMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
			for (int i = 0; i < this.getOutMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", this.OutActual[i]);
				DataMapping.setAttribute("Direction", "OUT");
				Element Actual1 = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(this.OutFormal[i]));
				Actual1.appendChild(value);
				DataMapping.appendChild(Actual1);
				DataMappings.appendChild(DataMapping);

			}
			return Message;
		} else
			return Message;

	}

	/**
	 * Positions 0 and 1 give the location and namespace. For send, receive and user tasks,
	 * position 2 is the operation name.
	 */
	public Element getWebServiceOperation(Document document) {
		Element WebServiceOperation = document
				.createElement("WebServiceOperation");

		if (this.getWebService() != null && !this.getWebService().isEmpty()) {
			WebServiceOperation.setAttribute("OperationName", this
					.getWebService().get(2).toString());
			Element Service = document.createElement("Service");
			Service.setAttribute("ServiceName", "");
			Service.setAttribute("PortName", "");
			WebServiceOperation.appendChild(Service);
			Element EndPoint = document.createElement("EndPoint");
			EndPoint.setAttribute("EndPointType", "");
			Service.appendChild(EndPoint);
			Element ExternalReference = document
					.createElement("ExternalReference");
			ExternalReference.setAttribute("location", this.getWebService()
					.get(0).toString());
			ExternalReference.setAttribute("namespace", this.getWebService()
					.get(1).toString());
			EndPoint.appendChild(ExternalReference);

		}
		return WebServiceOperation;

	}

	/**
	 * For service tasks, position 2 is the port name and 3 the operation name, and the end point
	 * is typed WSDL.
	 */
	public Element getServiceWebServiceOperation(Document document) {
		Element WebServiceOperation = document
				.createElement("WebServiceOperation");

		if (this.getWebService() != null && !this.getWebService().isEmpty()) {
			WebServiceOperation.setAttribute("OperationName", this
					.getWebService().get(3).toString());
			Element Service = document.createElement("Service");
			Service.setAttribute("ServiceName", "");
			Service.setAttribute("PortName", this.getWebService().get(2)
					.toString());
			WebServiceOperation.appendChild(Service);
			Element EndPoint = document.createElement("EndPoint");
			EndPoint.setAttribute("EndPointType", "WSDL");
			Service.appendChild(EndPoint);
			Element ExternalReference = document
					.createElement("ExternalReference");
			ExternalReference.setAttribute("location", this.getWebService()
					.get(0).toString());
			ExternalReference.setAttribute("namespace", this.getWebService()
					.get(1).toString());
			EndPoint.appendChild(ExternalReference);

		}
		return WebServiceOperation;

	}

	/**
	 * More than one entry in targets produces a Join of type Inclusive listing path ids. More than
	 * one entry in sources produces a Split listing target ids. Connections treats sources as the
	 * paths leaving this task.
	 */
	public Element getTransitionRestrictions(Document document) {

		Element Transition = document.createElement("TransitionRestriction");

		if (this.targets.size() > 1) {
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");
			Element TransitionRefjoin = document
					.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			Iterator itr = this.targets.iterator();
			// Replaces al with an empty list, so a storeTransition call after this sees no rows
			// until Connections runs again.
			al = new ArrayList<ArrayList>();
			Element TransitionRef2 = null;
			for (int i = 0; i < this.targets.size(); i++) {
				Path obj = (Path) itr.next();
				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					TransitionRef2 = document.createElement("TransitionRef");
				}
				TransitionRef2.setAttribute("Id", obj.getObjectId().trim()
						+ "");
				TransitionRefjoin.appendChild(TransitionRef2);

			}
			Transition.appendChild(Join);
		}

		if (this.sources.size() > 1) {
			Element Split = document.createElement("Split");
			boolean flag = false;
			Iterator itr = this.sources.iterator();
			// Same reset of al as in the Join branch.
			this.al = new ArrayList<ArrayList>();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);
			Element TransitionRef2 = null;
			for (int i = 0; i < this.sources.size(); i++) {
				Path obj = (Path) itr.next();
				if ((obj.getLineStyle() == Path.SEQ_CONNECTION)
						|| (obj.getLineStyle() == Path.COND_CONNECTION)
						|| (obj.getLineStyle() == Path.DEF_CONNECTION)) {
					// Each qualifying path rewrites the Split type, so the last one decides:
					// Parallel when its condition is null, Inclusive when it is "Expression".
					if (obj.getCondExp() == null) {
						Split.setAttribute("Type", "Parallel");
					} else if (obj.getCondExp().equalsIgnoreCase("Expression")) {
						Split.setAttribute("Type", "Inclusive");
					}
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID()
							.trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
				Transition.appendChild(Split);
			}
			return Transition;
		}
		return Transition;
	}

	public Element storeTransition(Document document, int node) {

		Element e_transition = null;
		// Returns null when al is empty. A condition type of "Expression" becomes CONDITION and
		// "Default" becomes OTHERWISE. The expression text is written with field names marked by
		// '#'.
		if (this.al.size() > 0) {
			for (int i = 0; i < this.al.size(); i++) {
				if (al.get(i).get(4).equals(this.getObjectId())) {
					e_transition = document.createElement("Transition");
				}
				e_transition.setAttribute("Name", this.getName());
				e_transition.setAttribute("From", this.getObjectId().trim()
						+ "");
				e_transition.setAttribute("Id", this.al.get(i).get(3) + "");
				e_transition.setAttribute("To", this.al.get(i).get(0) + "");
				Element Condition = null;
				if (al.get(i).get(2).toString().equalsIgnoreCase("Expression")) {
					Condition = document.createElement("Condition");
					Condition.setAttribute("Type", "CONDITION");
					e_transition.appendChild(Condition);
				} else if (al.get(i).get(2).toString()
						.equalsIgnoreCase("Default")) {
					Condition = document.createElement("Condition");
					Condition.setAttribute("Type", "OTHERWISE");
					e_transition.appendChild(Condition);
				}
				Element Expression = null;
				if (al.get(i).get(1) != null) {
					Expression = document.createElement("Expression");
					Text CreatedExpression = document.createTextNode(getExpressionHash(al.get(i).get(1).toString()));
					Expression.appendChild(CreatedExpression);
					Condition.appendChild(Expression);
				}
			}
			return e_transition;
		}
		return e_transition;
	}

	public Element storeMessageFlow(Document document, int node) {
		this.MsgConnections();
		Element e_MessageFlow = null;
		if (this.msgList != null && this.msgList.size() > 0) {
			for (int i = 0; i < msgList.size(); i++) {
				// node picks the msgList row to write, so it must be below msgList.size(). An
				// empty msgList returns null.
				if (msgList.get(node).get(1).equals(this.getObjectId())) {
					e_MessageFlow = document.createElement("MessageFlow");
				}
				e_MessageFlow.setAttribute("Id", this.msgList.get(node).get(0)
						.toString());
				e_MessageFlow.setAttribute("Source",
						this.msgList.get(node).get(1).toString());
				e_MessageFlow.setAttribute("Target",
						this.msgList.get(node).get(2).toString().trim());

				Element ExtendedAttributes = document
						.createElement("ExtendedAttributes");
				e_MessageFlow.appendChild(ExtendedAttributes);
				if (this.msgList.get(node).get(3) != null) {
					Element outerExtendedAttribute = null;
					Element ExtendedAttribute1 = null;
					Element ExtendedAttribute2 = null;
					Element ExtendedAttribute3 = null;
					outerExtendedAttribute = document
							.createElement("ExtendedAttribute");
					if (((java.util.List) this.msgList.get(node).get(3)).get(0)
							.toString().equals("Listener")) {
						outerExtendedAttribute
								.setAttribute("Name", "Listener");
						Element cbmnService = document
								.createElement("cbpmn:Listener");
						cbmnService.setAttribute("Direction",
								((java.util.List) this.msgList.get(node).get(3))
										.get(1).toString());
						cbmnService.setAttribute("Name",
								((java.util.List) this.msgList.get(node).get(3))
										.get(2).toString());
						outerExtendedAttribute.appendChild(cbmnService);
					} else if (((java.util.List) this.msgList.get(node).get(3))
							.get(0).toString().equals("Dispatcher")) {
						outerExtendedAttribute.setAttribute("Name",
								"Dispatcher");
						Element cbmnService = document
								.createElement("cbpmn:Dispatcher");
						cbmnService.setAttribute("Direction",
								((java.util.List) this.msgList.get(node).get(3))
										.get(1).toString());
						cbmnService.setAttribute("Name",
								((java.util.List) this.msgList.get(node).get(3))
										.get(2).toString());
						outerExtendedAttribute.appendChild(cbmnService);
					}
					ExtendedAttributes.appendChild(outerExtendedAttribute);
				}
			}
			return e_MessageFlow;
		}
		return e_MessageFlow;
	}

	public Activity loadXPDL(NodeList node,
			Task task, 
			ArrayList<Participants> participantsList,
			ArrayList<Participants> finalParticipantsList) {
		
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		
		String id = ((Element) node).getAttribute("Id");
		
		// Flags to avoid adding the same participant twice
		boolean frmFlag = false; 
		// Both flags start false once per call and are never cleared inside it.
		boolean toFlag = false;

		if (node != null) {
			String Name = ((Element) node).getAttribute("Name");
			this.setObjectId(id);
			this.setName(Name);
		} else {
			this.setName(" ");
		}

		NodeList Implementation = null;
		Implementation = ((Element) node)
				.getElementsByTagName("Implementation");

		NodeList ImplementationList = Implementation.item(0).getChildNodes();
		
		if (ImplementationList != null) {
			int implLength = ImplementationList.getLength();
			
			for (int implIndex = 0; implIndex < implLength; implIndex++) {
				Node task1 = ImplementationList.item(implIndex);
				String taskName = task1.getNodeName();
				
			// Only the Task child of Implementation is read; other children are skipped.
			if("Task".equalsIgnoreCase(taskName))
			{
				NodeList TaskTypeList = ((Element) task1).getChildNodes();
				
				// An empty Task element means task type 0.
				if (TaskTypeList.getLength() == 0) {
					this.setTaskType(0);
				}

				for (int taskTypeIndex = 0; taskTypeIndex < TaskTypeList.getLength(); taskTypeIndex++) {
					
					String taskType = TaskTypeList.item(0).getNodeName();
					
					if (taskType.equalsIgnoreCase("TaskSend")) {

						this.setTaskType(1);

					} else if (taskType.equalsIgnoreCase("TaskReceive")) {
						
						this.setTaskType(2);
					} else if (taskType.equalsIgnoreCase("TaskUser")) {
						
						this.setTaskType(3);
					} else if (taskType.equalsIgnoreCase("TaskManual")) {
						
						this.setTaskType(4);
					} else if (taskType.equalsIgnoreCase("TaskService")) {
						
						this.setTaskType(5);
					}

					
					// For User Task
					if (taskType.equalsIgnoreCase("TaskUser")) {

						UserTask usertask = new UserTask();

						NodeList MessageReference = null;
						MessageReference = TaskTypeList.item(0).getChildNodes();

						Node MessageReferenceList = MessageReference.item(0);
						if (MessageReferenceList != null) {
							String from = ((Element) MessageReferenceList)
									.getAttribute("From");
							String to = ((Element) MessageReferenceList)
									.getAttribute("To");

							// For user tasks, participants are matched by Id. A match is added to
							// finalParticipantsList only when no entry there has the same name
							// ignoring case, and the parent pool's participant list is then
							// replaced with it.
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
									if (!frmFlag) {

										finalParticipantsList
												.add(participantsList.get(i));
										((Pool) this.getParentPool())
												.setParticipant(finalParticipantsList);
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
									if (!toFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										((Pool) this.getParentPool())
												.setParticipant(finalParticipantsList);
									}
								}

							}

							for (int i = 0; i < finalParticipantsList.size(); i++) {
								if (finalParticipantsList.get(i).getId()
										.equals(from)) {
									usertask.setFrom(finalParticipantsList.get(
											i).getName());
								} else if (finalParticipantsList.get(i).getId()
										.equals(to)) {
									usertask.setTo(finalParticipantsList.get(i)
											.getName());

								}
							}

							// User task mappings are read by position. Items 0 to 4 of the first
							// DataMappings must be EffectiveFrom, Comments, ApplicationId,
							// ApplicationName and DetailsURL, and item 0 of the MessageOut
							// mappings must be the status. getChildNodes also counts whitespace
							// text nodes, so this holds only when there are none and all five
							// mappings were written.
							Node dataMappings = MessageReferenceList
									.getFirstChild();

							NodeList dataMapping = dataMappings.getChildNodes();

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

							// for MessageOut Reference

							Node messageOutReferenceList = MessageReference
									.item(1);

							Node dataMappingsOut = messageOutReferenceList
									.getFirstChild();

							NodeList dataOutMapping = dataMappingsOut
									.getChildNodes();

							Node dataMap6 = dataOutMapping.item(0);

							Node Value6 = dataMap6.getFirstChild();
							String status = Value6.getTextContent();

							usertask.setStatus(status);
							this.setUserTask(usertask);

						}

						NodeList ExtendedAttributes = null;
						ExtendedAttributes = ((Element) node)
								.getElementsByTagName("ExtendedAttributes");
						if (ExtendedAttributes.getLength() > 0) {
							NodeList ExtendedAttribute = ExtendedAttributes
									.item(0).getChildNodes();

							// The URL is taken from the first child of the first
							// ExtendedAttribute.
							Node url = ExtendedAttribute.item(0);

							Node urlName = url.getFirstChild();

							String urlField = ((Element) urlName)
									.getAttribute("URL");
							this.setUiInteraction(1);
							this.setJspUrl(urlField);
						}
					} else {

						NodeList MessageReference = null;
						MessageReference = TaskTypeList.item(0).getChildNodes();

						Node MessageReferenceList = MessageReference.item(0);

						if (MessageReferenceList != null) {
							String name = ((Element) MessageReferenceList)
									.getAttribute("Name");
							String from = ((Element) MessageReferenceList)
									.getAttribute("From");
							String to = ((Element) MessageReferenceList)
									.getAttribute("To");

							// Other task types match participants by name rather than by Id.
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
									if (!frmFlag) {

										finalParticipantsList
												.add(participantsList.get(i));
										((Pool) this.getParentPool())
												.setParticipant(finalParticipantsList);
									}

								} else if (participantsList.get(i).getName()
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
									if (!toFlag) {
										finalParticipantsList
												.add(participantsList.get(i));
										((Pool) this.getParentPool())
												.setParticipant(finalParticipantsList);
									}
								}

							}

							// From and To references are stored as positions in
							// finalParticipantsList.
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

							NodeList Conditionalattributes = ((Element) node)
									.getElementsByTagName("DataMapping");

							this.setMessageProperty(commonparsingattributes
									.messageReference(Conditionalattributes));
						}
					}

					String webServiceOper = ((Element) TaskTypeList.item(0)).getAttribute("Implementation");
										
					// "Others" or a missing value leaves the implementation code unchanged.
					if (webServiceOper.equalsIgnoreCase("WebService")) {

						this.setImplementation(0);
						
						NodeList WebService = null;
						WebService = TaskTypeList.item(0).getChildNodes();

						if (WebService.getLength() > 0) {
							ArrayList<String> webList = commonparsingattributes.getWebService(WebService);
							this.setWebService(webList);
						}
					} else if (webServiceOper.equalsIgnoreCase("Unspecified")) {

						this.setImplementation(1);

					}
				}
			}// end of task implementation
			}
		}

		// A Loop holding LoopMultiInstance maps to PARALLEL_TASK_TEMPLATE, and LoopStandard maps
		// to LOOP_TASK_TEMPLATE. Any other Loop child gives COMP_TASK_TEMPLATE, and no Loop gives
		// NONE_TASK_TEMPLATE.
		NodeList event = ((Element) node).getElementsByTagName("Loop");
		Element TaskType = (Element) event.item(0);

		if (TaskType != null) {
			NodeList TaskLoopTypeList = TaskType.getChildNodes();

			Element taskTypeNode = (Element) TaskLoopTypeList.item(0);
			String loopTypeName = taskTypeNode.getNodeName();

			if (loopTypeName.equalsIgnoreCase("LoopMultiInstance")) {

				this.setType("PARALLEL_TASK_TEMPLATE");

				String MIOdering = taskTypeNode.getAttribute("MI_Ordering");

				if (MIOdering.equalsIgnoreCase("Parallel")) {

					this.setMiOrdering(1);

					String MIFlwCond = taskTypeNode.getAttribute("MI_FlowCondition");
					
					if (MIFlwCond.equalsIgnoreCase("None")) {
						this.setMiFlowCondition(0);
					} else if (MIFlwCond.equalsIgnoreCase("One")) {
						this.setMiFlowCondition(1);
					} else if (MIFlwCond.equalsIgnoreCase("All")) {
						this.setMiFlowCondition(2);
					} else if (MIFlwCond.equalsIgnoreCase("Complex")) {
						this.setMiFlowCondition(3);
					}

				} else {
					// Any MI_Ordering other than Parallel loads as 0 (Sequential).
					this.setMiOrdering(0);
				}
				//through commonparsingattributes to set the task LoopCondition
				String loopConditionData = taskTypeNode.getFirstChild().getTextContent();
				this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
				
			} else if (loopTypeName.equalsIgnoreCase("LoopStandard")) {

				this.setType("LOOP_TASK_TEMPLATE");

				String loopMax = taskTypeNode.getAttribute("LoopMaximum");
				String testTime = taskTypeNode.getAttribute("TestTime");

				this.setLoopmaximum(loopMax);

				if (testTime.equalsIgnoreCase("Before")) {
					this.setTesttime(0);

				} else {
					this.setTesttime(1);

				}
				//through commonparsingattributes to set the task Loop Condition
				String loopConditionData = taskTypeNode.getFirstChild().getTextContent();
				this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));

			} else {
				this.setType("COMP_TASK_TEMPLATE");
			}
		} else {
			this.setType("NONE_TASK_TEMPLATE");

		}
		
		//through commonparsingattributes to set the task DataFields Property
		NodeList DataFieldsList = ((Element) node).getElementsByTagName("DataFields");
		if (DataFieldsList.getLength() > 0) {
			NodeList DataField = DataFieldsList.item(0).getChildNodes();
			this.setProperty(commonparsingattributes.getDataFields(DataField));
		}
		
		//through commonparsingattributes to set the task Assignment Property
		NodeList Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			NodeList assignment = Assigments.item(0).getChildNodes();
			this.setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
		}

		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
		// The bound comes from NodeGraphicsInfo and is held apart from the handle bounds used when
		// saving.
		this.setBound(commonparsingattributes.getNodeGraphicsInfo(this,coordList));
		return task;
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}
}
