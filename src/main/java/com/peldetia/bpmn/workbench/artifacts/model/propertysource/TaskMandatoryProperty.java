/*
 * Supplies the Eclipse Properties view with rows and values for one Task by implementing
 * IPropertySource over a single Task reference. The view first asks getPropertyDescriptors for the
 * rows. That method reads the task's loop-type string and hands off to one of three private
 * builders. Each builder picks a fixed descriptor array from the task type label and the
 * implementation index, and, for multi-instance loops, also from the ordering and flow-condition
 * indices. For each row the view then calls getPropertyValue with the row id, which maps the id to
 * a Task getter or to a freshly built wrapper, while edits pass straight back to the Task through
 * setPropertyValue. Nothing is cached, so rows and values always reflect the task's current state
 * when they are requested.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExpressionBuilderDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExtendedSendTaskDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExtendedServiceTaskDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.PropertyPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.WSDLWebServicePropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.WebServicePropertyDescriptor;
import com.peldetia.bpmn.workbench.properties.usertask.UserTaskPropertyDescriptor;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Holds no state besides the wrapped task, so every answer is computed on demand from the Task's
 * getters and public arrays. The id strings given to descriptors in the three builders form the
 * contract with getPropertyValue and with Task.setPropertyValue. A row whose id has no branch in
 * getPropertyValue is shown with a null value. A new row therefore needs a matching branch there,
 * and a matching case in the Task's setter if it is editable.
 */
public class TaskMandatoryProperty implements IPropertySource{
	/**
	 * The single model object behind every row. Each builder passes this same reference into the
	 * custom descriptors, so descriptors, getters and setPropertyValue all act on one Task
	 * instance. The field is only assigned in the constructor.
	 */
	private Task task ;
	/**
	 * Stores the given task as is, without copying or checking it. A null task is accepted here
	 * but fails with a NullPointerException on the first request for descriptors, values or edits,
	 * because those methods dereference the field right away.
	 */
	public TaskMandatoryProperty(Task task) {
		this.task = task;
	}

	/**
	 * Returns null, so this source offers no single value that stands for the whole task. The
	 * Properties view works with it only through the per-id methods below: descriptors, values and
	 * edits.
	 */
	@Override
	public Object getEditableValue() {
		return null;
	}

	/**
	 * Chooses the row set by exact string match on the loop type, so case and spacing must match
	 * exactly. For example, a task whose getLoopType returns "Standard Loop" is handled by
	 * getStandardInstanceProperty, while "standard loop" matches nothing. The array is rebuilt on
	 * every call from the current task fields, so it always reflects the latest edits.
	 */
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Calling equals on the string constant keeps a null loop type from throwing; null just
		// fails all three comparisons. getLoopType is read again by each comparison rather than
		// once, which yields the same result as long as the task is not changed during the call.
		if("None".equals(task.getLoopType()))
		{
			// A task without a loop gets rows with no loop condition, maximum, test time or MI
			// fields. Among the builders, this one and the multi-instance builder are the ones
			// that test for a task type labelled None.
			return getNoneInstanceProperty();
		}
		else if("Standard Loop".equals(task.getLoopType()))
		{
			// Standard loops use sets that add Loop Condition, Loop Maximum and Test Time rows on
			// top of the per-type rows. Tasks whose type is labelled None fall into that builder's
			// default branch.
			return getStandardInstanceProperty();
		}
		else if("Multi Instance Loop".equals(task.getLoopType()))
		{
			// Multi-instance loops get MI_Condition and MI_Ordering rows in most sets. They also
			// get an MI_Flow Condition combo when the ordering index is 1, and a Complex MI_Flow
			// Condition row when the flow-condition index is also 3.
			return getMuitiInstanceProperty();
		}

		// Reached when the loop type is null or any string other than the three above. The view
		// then receives null instead of a descriptor array.
		return null;
	}

	/**
	 * Maps a row id to its current value through a chain of case-sensitive string comparisons, in
	 * which the first matching branch wins. Combo rows need an integer index into their label
	 * array. getTaskType, getImplementation, getMiOrdering and getMiFlowCondition supply such
	 * numbers, since the builders use them as array indexes and compare them with 0, 1 and 3. The
	 * ids checked here are the same ones the builders pass to their descriptors.
	 */
	@Override
	public Object getPropertyValue(Object propName) {

		// propName comes from the descriptor ids. Because equals is called on it directly, a null
		// id throws a NullPointerException here rather than returning null.
		if (propName.equals("name"))
		{
			// Backs the editable Name text row. What the user types is handed to
			// Task.setPropertyValue under the same "name" id, and the next read comes back through
			// getName.
			return task.getName();
		}
		else if (propName.equals("id")){
			// The Id row is a plain PropertyDescriptor in every set, so the Properties view shows
			// it read-only. Its value comes from getObjectId rather than from a getter named after
			// the id.
			return task.getObjectId();
		} 
		else if (propName.equals("tasktype")){
			// Returns the numeric task type, which the Task Type combo uses as an index into
			// taskArrayType. For example, a value of 2 is shown as taskArrayType[2]. Choosing
			// another label writes the new index back through setPropertyValue, and that index
			// then decides which branch builds the rows next time.
			return task.getTaskType();
		} 
		else if (propName.equals("activitytype")){
			// Shown through a plain PropertyDescriptor in every set, so the activity type is
			// displayed read-only.
			return task.getActivityType();
		}
		else if (propName.equals("assignment")){
			// The Assignment row uses AssignmentPropertyDescriptor, which is built with the task
			// itself. Its value comes from getAssignment.
			return task.getAssignment();
		}
		else if (propName.equals("category")){
			return task.getCategory();
		}
		else if (propName.equals("documentation") ) {
			// The Documentation row uses DocumentPropertyDescriptor, which also receives the task.
			// Its displayed value comes from getDocumentation.
			return task.getDocumentation();
		}
		else if (propName.equals("looptype")) {
			// The loop-type string returned here is the same value that getPropertyDescriptors
			// uses to pick a builder. Every set shows it in a plain, read-only PropertyDescriptor.
			return task.getLoopType();
		}
		
		else if (propName.equals("property")) {
			// Serves the Property row, which is built with PropertyPropertyDescriptor and the task
			// in every set. The value comes from getProperty.
			return task.getProperty();
		}
		else if(propName.equals("loopcondition")){
			// Only the standard-loop sets list this id, edited through
			// ExpressionBuilderDescriptor. The value read here comes from getLoopCondition.
			return task.getLoopCondition();
		}
		else if(propName.equals("testtime")){
			// Serves the Test Time combo, whose labels come from task.testTimeArray. Standard-loop
			// sets and most multi-instance sets include it.
			return task.getTesttime();
		}

		else if(propName.equals("loopmaximum")){
			// Loop Maximum is a TextPropertyDescriptor, so edits come back from the view as text
			// through setPropertyValue. Any conversion to a number happens in Task, not here.
			return task.getLoopmaximum();
		}
		else if(propName.equals("implementation")){
			// Returns the implementation index shown by the Implementation combo over
			// task.implementationArray. The builders only test whether it is 0 or not. For
			// example, index 0 on a Service task adds the web service row, while index 1 drops it.
			return task.getImplementation();
		}
		else if(propName.equals("inmessage") || propName.equals("message")){
			// Service sets list "inmessage" and Send and Receive sets list "message", and both ids
			// land in this one branch. Each call builds a new MessagePropertySource with a null
			// first argument, the task, and the flag false.
			return  new MessagePropertySource(null,task,false);
		}
		else if(propName.equals("outmessage")){
			// Only Service sets list "outmessage". Like the in-message branch, it builds a new
			// MessagePropertySource on each call, with the flag true instead of false.
			return  new MessagePropertySource(null,task,true);
		}
		else if(propName.equals("tasktype")){
			return  task.getTaskType();
		}
		else if(propName.equals("usertask")){
			// Backs the UserTaskPropertyDescriptor row, which appears only in sets for tasks whose
			// type label is User. The value comes from getUserTask.
			return  task.getUserTask();
		}
		else if (propName.equals("mi_flowcondition")){
			// Returns the flow-condition index shown by the MI_Flow Condition combo over
			// miFlowConditionArray. The multi-instance builder compares it only with 3, and the
			// value 3 adds the Complex MI_Flow Condition row.
			return task.getMiFlowCondition();
		} 
		else if(propName.equals("mi_condition")){
			// Backs the MI_Condition row, which ExpressionBuilderDescriptor edits in
			// multi-instance sets. Note that the getter is named getMultiInstanceCond.
			return task.getMultiInstanceCond();
		}
		else if(propName.equals("mi_ordering")){
			// Returns the ordering index shown by the MI_Ordering combo over miOrderingArray. The
			// multi-instance builder branches on the values 0 and 1. Any other value leads to its
			// default set, which has no MI rows.
			return task.getMiOrdering();
		}
		else if(propName.equals("webservice")){
			// Service sets use a WSDLWebServicePropertyDescriptor and Send and Receive sets use a
			// WebServicePropertyDescriptor, and both use the "webservice" id. They therefore both
			// read this same getWebService value.
			return task.getWebService();
		}
		else if(propName.equals("instantiate")){
			// Only Receive sets list Instantiate, as a combo over {"False","True"}. Index 0 shows
			// False and index 1 shows True.
			return  task.getInstantiate();
		}
		else if(propName.equals("testtime")){
			return task.getTesttime();
		}
		else if(propName.equals("subprocesstype")){
			// None of the descriptor arrays built in this class lists this id. The value is
			// returned to whoever asks for "subprocesstype".
			return task.getSubProcessType();

		}
		else if(propName.equals("isfortransaction")){
			// Returns the task's isForTransaction result for the "isfortransaction" id.
			return task.isForTransaction();
		}
		else if (propName.equals("processref")){
			// Returns the process reference kept on the task for the "processref" id.
			return task.getProcessRef();
		}
		else if (propName.equals("diagramref")){
			// Returns the diagram reference kept on the task for the "diagramref" id.
			return task.getDiagramRef();
		}

		else if (propName.equals("inputmaps")){
			// Returns the task's input map for the "inputmaps" id.
			return  task.getInputMap();
		} 
		else if(propName.equals("outputmaps")){
			// Returns the task's output map for the "outputmaps" id.
			return task.getOutputMap();
		}
		else if (propName.equals("Icminputmaps")){
			return  task.getICMInMap();
		} 
		else if(propName.equals("Icmoutputmaps")){
			return task.getOutputMap();
		}
		else if(propName.equals("extendedattribute")){
			// Builds a new IndependentExtendedattribute around the task on each call, so no
			// wrapper object is kept between reads.
			return new IndependentExtendedattribute( task);
		}
		else if(propName.equals("extendedimplementation")){
			// Returns getExtendedImplementation for the "extendedimplementation" id.
			return task.getExtendedImplementation();
		}
		else if(propName.equals("ExtendedAttribute")){
			// This id differs from "extendedattribute" above only in case, and because equals is
			// case-sensitive it reaches this separate branch. Receive sets with a non-zero
			// implementation list it through ExtendedServiceTaskDescriptor.
			return task.getExtRecTask();
		}
		else if(propName.equals("ExtendedSendAttribute")){
			// Send sets with a non-zero implementation list this id through
			// ExtendedSendTaskDescriptor. The value comes from getExtSendTask.
			return task.getExtSendTask();
		}
		else if(propName.equals("calljsp")){
			// The Extended Attribute row in Service and User sets is a plain PropertyDescriptor
			// under "calljsp", so it is read-only. Its value is a new CallJspExtendedAttribute
			// built around the task on each call.
			return new CallJspExtendedAttribute( task);
		}

		// Any id that matches no branch above gets null. This includes "complexmi_flowcondition",
		// "outputset" and "startquantity", which the multi-instance builder lists.
		return null;
	}


	/**
	 * Hands every edit, unchanged, to Task.setPropertyValue, which decides how each id is stored.
	 * Combo rows pass the chosen index and text rows pass a string. No copy of the task is kept
	 * here, so the next descriptor and value requests read the updated fields. An edit to task
	 * type, implementation, ordering or flow condition therefore changes which branch builds the
	 * rows the next time they are requested.
	 */
	@Override
	public void setPropertyValue(Object propName, Object value) {
		task.setPropertyValue(propName, value);
	}

	/**
	 * Reports false for every id, so the Properties view treats no property as differing from a
	 * default.
	 */
	@Override
	public boolean isPropertySet(Object id) {		
		return false;
	}

	/**
	 * Does nothing. Together with isPropertySet always being false, this source offers no reset of
	 * any value.
	 */
	@Override
	public void resetPropertyValue(Object id) {
	}
	
	
	/**
	 * Builds the rows for a task with no loop. It returns after the first matching branch, so the
	 * branch order decides the result. For example, a task whose type label is Receive with
	 * implementation 0 gets 12 rows: the eight common rows, then Message Reference, Web Service,
	 * Implementation and Instantiate.
	 */
	private IPropertyDescriptor[] getNoneInstanceProperty() {

		// The task type number is used directly as an index into taskArrayType. An index outside
		// that array throws an ArrayIndexOutOfBoundsException before any branch returns, while a
		// null entry simply fails each comparison. A task labelled None is caught here whatever
		// its implementation index. Every later branch pairs an implementation of 0 or non-zero
		// with one of the labels Service, User, Send or Receive.
		if("None".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task None
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
			};
		}
		else if(task.getImplementation()==0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task Service and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new WSDLWebServicePropertyDescriptor(task,"webservice", "Web Service"),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};
		}
		else if(task.getImplementation()==0 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task User and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
				 new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};
		}
		else if(task.getImplementation()!=0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
        else if(task.getImplementation()!=0 && "User".equals(task.taskArrayType[task.getTaskType()]))
        {
                                                   //Task  user and implementation=Other
                        return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
                                        new TextPropertyDescriptor("name", "Name"),
                                        new DocumentPropertyDescriptor("documentation", "Documentation", task),
                                        new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
                                        new PropertyDescriptor("activitytype", "Activity Type"),
                                        new PropertyPropertyDescriptor(task,"property", "Property") ,
                                        new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
                                        new PropertyDescriptor("looptype", "Loop Type"),
                                        new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
                                        
                        	 new UserTaskPropertyDescriptor("usertask","UserTask",task), 
                                        new PropertyDescriptor("calljsp", "Extended Attribute"),
                        };

        }
		else if(task.getImplementation() ==0  &&  "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("message", "Message Reference"),
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),

					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
			};
		}
		else if(task.getImplementation() ==0  && "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("message", "Message Reference"),
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),

					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),
			};
		}
		else if(task.getImplementation() !=0  &&  "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),
					new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute"),
			};
		}
		else if(task.getImplementation() !=0  &&  "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),

					new ExtendedServiceTaskDescriptor(task,"ExtendedAttribute","Extended Attribute"),
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),
			};
		}
		//Default
		else
		{
			// Reached for any task type label other than None, Service, User, Send or Receive. It
			// returns the eight rows that every set in this class begins with: id, name,
			// documentation, assignment, activity type, property, task type and loop type.
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
			};
		}
		
	}
	
	//Standard loop 
	
		private IPropertyDescriptor[] getStandardInstanceProperty() {

			// The standard-loop builder has no separate branch for None, so a task labelled None
			// falls through to the default set here. Each branch adds loop condition, loop maximum
			// and test time to the per-type rows. For example, a Send task with implementation 2
			// gets 14 rows: the eight common rows, Implementation, Message Reference, the three
			// loop rows, and the ExtendedSendAttribute row.
			if(task.getImplementation()==0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task Service and implementation=Webservice
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new PropertyDescriptor("inmessage", "In Message Reference"),
						new PropertyDescriptor("outmessage", "Out Message Reference"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new WSDLWebServicePropertyDescriptor(task,"webservice", "Web Service"), 
						
						
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
						new PropertyDescriptor("calljsp", "Extended Attribute"),
				};
			}
			else if(task.getImplementation()==0 && "User".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task User and implementation=UserTask
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						
						new UserTaskPropertyDescriptor("usertask","UserTask",task), 
						new PropertyDescriptor("calljsp", "Extended Attribute"),
				};
			}
			else if(task.getImplementation()!=0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  Service and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new PropertyDescriptor("inmessage", "In Message Reference"),
						new PropertyDescriptor("outmessage", "Out Message Reference"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
						 
						new PropertyDescriptor("calljsp", "Extended Attribute"),
				};

			}
			else if(task.getImplementation()!=0 && "User".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  user and implementation=Other
			
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
	
						new UserTaskPropertyDescriptor("usertask","UserTask",task), 
						new PropertyDescriptor("calljsp", "Extended Attribute"),
				};

			}
			else if(task.getImplementation()==0  &&  "Send".equals(task.taskArrayType[task.getTaskType()]))
			{
				//SendTask and implementation=Webservice
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						new WebServicePropertyDescriptor(task,"webservice", "Web Service"), 
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
				};
			}
			else if(task.getImplementation()==0  && "Receive".equals(task.taskArrayType[task.getTaskType()]))
			{
				//ReceiveTask and implementation=Webservice
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						new WebServicePropertyDescriptor(task,"webservice", "Web Service"), 
						new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),

								new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
				};
			}
			else if(task.getImplementation()!=0  &&  "Send".equals(task.taskArrayType[task.getTaskType()]))
			{
				//SendTask and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute"),
				};
			}
			else if(task.getImplementation()!=0  && "Receive".equals(task.taskArrayType[task.getTaskType()]))
			{
				//ReceiveTask and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),

						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
						
						new ExtendedServiceTaskDescriptor(task,"ExtendedAttribute","Extended Attribute"),
				};
			}
			//Default
			else
			{
				// Covers a task labelled None and any unmatched label. It returns the eight common
				// rows plus Loop Condition, Loop Maximum and Test Time, making 11 rows.
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						 
						new ExpressionBuilderDescriptor(task,"loopcondition","Loop Condition",true),	
						new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
				};
			}

		}
	
		//Multi Instance Loop
	private IPropertyDescriptor[] getMuitiInstanceProperty() {

		// The multi-instance builder tries branches in a fixed order and returns at the first
		// match. First come sets for ordering index 1, split by implementation 0 or not, flow
		// condition 3 or not, and the labels Service, User, Send and Receive. Next come sets for
		// ordering 0, which have no flow-condition combo. Last come the None-label sets. For
		// example, a Service task with implementation 0, ordering 1 and flow condition 3 gets 18
		// rows, ending in Complex MI_Flow Condition and the calljsp row. With flow condition 2 it
		// gets 17 rows.
		if(task.getImplementation()==0 && task.getMiOrdering() ==1 && task.getMiFlowCondition() == 3 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task Service and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new WSDLWebServicePropertyDescriptor(task,"webservice", "Web Service"), 
				

					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					
					
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};
		}
		else if(task.getImplementation()==0 && task.getMiOrdering()==1 &&  task.getMiFlowCondition()!=3 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new WSDLWebServicePropertyDescriptor(task,"webservice", "Web Service"),

					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		// Diff between previous one is that:-  when mi flow condition = complex, disabled field will be enabled .
		else if(task.getImplementation()==0 && task.getMiFlowCondition()==3 && task.getMiOrdering()==1 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task User and implementation=UserTask
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
					
	
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()==0 && task.getMiFlowCondition()!=3 && task.getMiOrdering()==1 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task User and implementation=UserTask
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
		 			
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()==3 &&  task.getMiOrdering()==1 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
					
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),

					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()!=3 && task.getMiOrdering()==1 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
					
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
				
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()==3 &&  task.getMiOrdering()==1 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()!=3 && task.getMiOrdering()==1 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task  Service and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()==3 &&  task.getMiOrdering()==1 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task user and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
					
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),

					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		
		else if(task.getImplementation()!=0 && task.getMiFlowCondition()!=3 &&  task.getMiOrdering()==1 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task user and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					 
					
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),

					new PropertyDescriptor("calljsp", "Extended Attribute"),
			};

		}
		else if(task.getImplementation()==0 && task.getMiFlowCondition()==3 && task.getMiOrdering()==1 && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition")
			};
		}
		else if(task.getImplementation()==0 && task.getMiFlowCondition()!=3 && task.getMiOrdering()==1 && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
			};
		}
		else if(task.getImplementation()==0  && task.getMiFlowCondition()==3  && task.getMiOrdering()==1 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
		
					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
			};
		}
		else if(task.getImplementation()==0  && task.getMiFlowCondition()!=3  && task.getMiOrdering()==1 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new WebServicePropertyDescriptor(task,"webservice", "Web Service"),
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

									
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
				
			};
		}
		else if(task.getImplementation()!=0  && task.getMiFlowCondition()==3  && task.getMiOrdering()==1  && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute")				

							


			};
		}
		else if(task.getImplementation()!=0  && task.getMiFlowCondition()!=3  && task.getMiOrdering()==1 && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute")				
									 

			};
		}
				
		else if(task.getImplementation()!=0  && task.getMiOrdering()==1 && task.getMiFlowCondition()==3 && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute")				

									

			};
		}
		else if(task.getImplementation()!=0  && task.getMiOrdering()==1 && task.getMiFlowCondition()!=3 && "Send".equals(task.taskArrayType[task.getTaskType()]))
		{
			//SendTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

								
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute")				

									 

			};
		}
		else if(task.getImplementation()!=0  && task.getMiFlowCondition()==3  && task.getMiOrdering()==1 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task), 
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),

					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
					new ExtendedServiceTaskDescriptor(task,"ExtendedAttribute","Extended Attribute"),
		
									

			};
		}
		else if(task.getImplementation()!=0  && task.getMiFlowCondition()!=3  && task.getMiOrdering()==1 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
		{
			//ReceiveTask and implementation=Other
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task), 
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), // Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

					new PropertyDescriptor("message", "Message Reference"),
					 
					new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

								
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					new ExtendedServiceTaskDescriptor(task,"ExtendedAttribute","Extended Attribute"),
		
					
			};
		}  

		else if(task.getImplementation()==0  && task.getMiOrdering()==0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task Service and implementation=Webservice
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("inmessage", "In Message Reference"),
					new PropertyDescriptor("outmessage", "Out Message Reference"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					new WSDLWebServicePropertyDescriptor(task,"webservice", "Web Service"), 
				
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),

						new PropertyDescriptor("calljsp", "Extended Attribute")
				};
		}
		else if(task.getImplementation()==0 && task.getMiOrdering()==0 && "User".equals(task.taskArrayType[task.getTaskType()]))
		{
			//Task User and implementation=UserTask
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") ,
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
					
					
					new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

					new UserTaskPropertyDescriptor("usertask","UserTask",task), 
					new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
					
					new PropertyDescriptor("calljsp", "Extended Attribute")
					};
			}
			else if(task.getImplementation()!=0 && task.getMiOrdering()==0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  Service and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new PropertyDescriptor("inmessage", "In Message Reference"),
						new PropertyDescriptor("outmessage", "Out Message Reference"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						
						
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						new PropertyDescriptor("calljsp", "Extended Attribute")
				};

			}
			else if(task.getImplementation()!=0 && task.getMiOrdering()==0 && "User".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  user and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						
						
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
					
						new UserTaskPropertyDescriptor("usertask","UserTask",task), 
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						
						new PropertyDescriptor("calljsp", "Extended Attribute")
				};

			}
			else if(task.getImplementation()!=0 && task.getMiOrdering()==0 && "Service".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  Service and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new PropertyDescriptor("inmessage", "In Message Reference"),
						new PropertyDescriptor("outmessage", "Out Message Reference"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						new PropertyDescriptor("calljsp", "Extended Attribute")
				};

			}
			else if(task.getImplementation()!=0 && task.getMiOrdering()==0 && "User".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task  user and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),
						new UserTaskPropertyDescriptor("usertask","UserTask",task), 
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						new PropertyDescriptor("calljsp", "Extended Attribute")
				};

			}
			else if(task.getImplementation()==0  &&  task.getMiOrdering()==0 && "Send".equals(task.taskArrayType[task.getTaskType()]))
			{
				//SendTask and implementation=Webservice
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						         
								
								 
						new WebServicePropertyDescriptor(task,"webservice", "Web Service"), 
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
				};
			}
			else if(task.getImplementation()==0  && task.getMiOrdering()==0 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
			{
				//ReceiveTask and implementation=Webservice
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						new WebServicePropertyDescriptor(task,"webservice", "Web Service"), 
						new ComboBoxPropertyDescriptor("instantiate","Instantiate",new String[]{"False","True"}),

						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray)
				};
			}
			else if(task.getImplementation()!=0  &&  task.getMiOrdering()==0 && "Send".equals(task.taskArrayType[task.getTaskType()]))
			{
				//SendTask and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						
						
						
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						
						new ExtendedSendTaskDescriptor(task,"ExtendedSendAttribute","Extended Attribute")				
				};
			}
			else if(task.getImplementation()!=0  && task.getMiOrdering()==0 && "Receive".equals(task.taskArrayType[task.getTaskType()]))
			{
				//ReceiveTask and implementation=Other
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ComboBoxPropertyDescriptor("implementation","Implementation", task.implementationArray),

						new PropertyDescriptor("message", "Message Reference"),
						
						
						
						
						new ComboBoxPropertyDescriptor("testtime","Test Time", task.testTimeArray),

						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						
						new ExtendedServiceTaskDescriptor(task,"ExtendedAttribute","Extended Attribute"),
				};
			} 
			
			else if(task.getMiOrdering()==0 && "None".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task None
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
				};
			}


			else if(task.getMiOrdering()==1 && task.getMiFlowCondition()==3 && "None".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task None
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						
						new PropertyDescriptor("complexmi_flowcondition","Complex MI_Flow Condition"),
						new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),

								
				};
			}

			else if(task.getMiOrdering()==1 && task.getMiFlowCondition()!=3 && "None".equals(task.taskArrayType[task.getTaskType()]))
			{
				//Task None
				return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
						new TextPropertyDescriptor("name", "Name"),
						new DocumentPropertyDescriptor("documentation", "Documentation", task),
						new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
						new PropertyDescriptor("activitytype", "Activity Type"),
						new PropertyPropertyDescriptor(task,"property", "Property") ,
						
						new TextPropertyDescriptor("outputset","Output Set"), 
						new TextPropertyDescriptor("startquantity","Start Quantity"), 
						
						new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
						new PropertyDescriptor("looptype", "Loop Type"),
						
						new ExpressionBuilderDescriptor(task,"mi_condition","MI_Condition",true),
						new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",task.miOrderingArray),
						
						new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",task.miFlowConditionArray),
					
								
				};
			}
			
		else
		{
			// Reached when the ordering index is neither 0 nor 1, or when the task type label
			// matches none of the five labels tested above. It returns only the eight common rows,
			// with no test time or MI rows.
			return new IPropertyDescriptor[] {new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation", task),
					new AssignmentPropertyDescriptor(task,"assignment", "Assignment"), //Assignment
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(task,"property", "Property") , //Properties
					new ComboBoxPropertyDescriptor("tasktype","Task Type",task.taskArrayType),
					new PropertyDescriptor("looptype", "Loop Type"),
					
			};
		}

	}

}
