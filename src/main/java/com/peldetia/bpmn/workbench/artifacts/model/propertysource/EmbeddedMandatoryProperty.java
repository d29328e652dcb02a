/*
 * Exposes an embedded subprocess's core attributes to an Eclipse property sheet, and picks which
 * rows appear from the subprocess's loop type. getPropertyDescriptors chooses one of three builder
 * methods. The sheet then reads each row through getPropertyValue and writes edits back through
 * setPropertyValue, and both go to the same wrapped subprocess, so this object keeps no state
 * beyond that reference. Some values are returned as nested property sources that the sheet can
 * expand. Descriptor arrays are rebuilt on every call, so a change to loop type, ordering or flow
 * condition shows the next time the sheet asks for rows.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExpressionBuilderDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.PropertyPropertyDescriptor;
import com.peldetia.bpmn.workbench.properties.usertask.UserTask;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class EmbeddedMandatoryProperty implements IPropertySource{
	/**
	 * The wrapped model object, which every read and write in this class goes to; it is set only
	 * by the constructor.
	 */
	private EmbeddedSubprocess embedProcess;
	public EmbeddedMandatoryProperty(EmbeddedSubprocess embedProcess) {
		this.embedProcess=embedProcess;
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// The constants sit on the left of equals, so a null loop type falls through to the none
		// set instead of throwing. Any other string, including a different capitalisation of these
		// two, also gets the none set.
		if("Multi Instance Loop".equals(embedProcess.getLoopType())) {
			return getMultiInstanceProperty();
		}
		else if("Standard Loop".equals(embedProcess.getLoopType())) {
			return getStandardInstanceProperty();
		}else {
			return getNoneInstanceProperty();
		}
	}

	/**
	 * Every id reports as not set and reset does nothing, so no row is ever cleared back to a
	 * default here.
	 */
	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// Ids are tested in order and the first match returns; an unknown id yields null, and a
		// null id throws NullPointerException from equals. This also answers ids that none of this
		// class's descriptor sets list, such as category or webservice.
		if(propName.equals("name")) return embedProcess.getName();
		if(propName.equals("id")) return embedProcess.getObjectId();
		if(propName.equals("tasktype")) return embedProcess.getTaskType();
		if(propName.equals("activitytype")) return embedProcess.getActivityType();
		if(propName.equals("assignment")) return embedProcess.getAssignment();
		if(propName.equals("category")) return embedProcess.getCategory();
		if(propName.equals("documentation")) return embedProcess.getDocumentation();
		if(propName.equals("looptype")) return embedProcess.getLoopType();
		if(propName.equals("property")) return embedProcess.getProperty();
		if(propName.equals("loopcondition")) return embedProcess.getLoopCondition();
		if(propName.equals("testtime")) return embedProcess.getTesttime();
		if(propName.equals("loopmaximum")) return embedProcess.getLoopmaximum();
		if(propName.equals("implementation")) return embedProcess.getImplementation();		
		// Both message ids give a fresh MessagePropertySource around the subprocess with the flag
		// false; outmessage differs only by passing true. A new object is made on every read.
		if(propName.equals("inmessage")||propName.equals("message")) return new MessagePropertySource(null,embedProcess,false);
		if(propName.equals("outmessage")) return new MessagePropertySource(null,embedProcess,true);
		if(propName.equals("tasktype")) return embedProcess.getTaskType();
		if(propName.equals("usertask")) return embedProcess.getUserTask();
		if(propName.equals("mi_flowcondition"))return embedProcess.getMiFlowCondition();
		if(propName.equals("mi_condition"))return embedProcess.getMultiInstanceCond();
		if(propName.equals("mi_ordering"))return embedProcess.getMiOrdering();
		if(propName.equals("webservice")) return embedProcess.getWebService();
		if(propName.equals("instantiate")) return embedProcess.getInstantiate();
		if(propName.equals("testtime")) return embedProcess.getTesttime();	
		if(propName.equals("subprocesstype")) return embedProcess.getSubProcessType();	
		if(propName.equals("isfortransaction")) return embedProcess.isForTransaction();		
		if(propName.equals("processref")) return embedProcess.getProcessRef();
		if(propName.equals("diagramref")) return embedProcess.getDiagramRef();
		if(propName.equals("inputmaps")) return embedProcess.getInputMap();
		if(propName.equals("outputmaps")) return embedProcess.getOutputMap();
		if(propName.equals("Icminputmaps")) return embedProcess.getICMInMap();
		if(propName.equals("Icmoutputmaps")) return embedProcess.getICMOutMap();
		if(propName.equals("extendedattribute")) return new IndependentExtendedattribute(embedProcess);
		if(propName.equals("extendedimplementation")) return embedProcess.getExtendedImplementation();
		if(propName.equals("ExtendedAttribute")) return embedProcess.getExtRecTask() ;
		if(propName.equals("ExtendedSendAttribute")) return embedProcess.getExtSendTask() ;
		return null;
	}


	@Override
	public void setPropertyValue(Object propName, Object value) {
		// The generic model setter runs first for every id and value type; the typed branches
		// below may then call a specific setter for the same id as well.
		embedProcess.setPropertyValue(propName, value);
		// The value is cast without a type check, so anything but a UserTask or null throws
		// ClassCastException after the generic setter has already run.
		if(propName.equals("usertask")) {
			embedProcess.setUserTask((UserTask) value);
		}
		// Integer values come from combo box rows, whose Eclipse cell editor reports the selected
		// index, and that index is stored as is. Choosing the second mi_ordering entry, for
		// example, stores 1.
		if(value instanceof Integer) {
			Integer intg=(Integer)value;
			if(propName.equals("instantiate")) embedProcess.setInstantiate(intg);
			else if(propName.equals("testtime")) embedProcess.setTesttime(intg);
			else if(propName.equals("mi_ordering")) embedProcess.setMiOrdering(intg);	
			else if(propName.equals("tasktype")) embedProcess.setTaskType(intg);	
			else if(propName.equals("mi_flowcondition")) embedProcess.setMiFlowCondition(intg);
			else if(propName.equals("processref")) embedProcess.setProcessRef(intg);
			else if(propName.equals("diagramref")) embedProcess.setDiagramRef(intg);
			else if(propName.equals("extendedimplementation")) embedProcess.setExtendedImplementation(intg);
		}
		// String values come from text rows; only these three ids take a typed setter, and other
		// strings reach the model only through the generic setter.
		if(value instanceof String) {
			String str=(String)value;
			if(propName.equals("mi_condition")) embedProcess.setMultiInstanceCond(str);
			else if(propName.equals("loopmaximum")) embedProcess.setLoopmaximum(str);	
			else if(propName.equals("loopcondition")) embedProcess.setLoopCondition(str);
		}
		// Element types aren't checked at runtime; inputmaps and outputmaps are handed on as lists
		// of lists, and the other ids as lists of strings.
		if(value instanceof ArrayList) {
			ArrayList<String> list=(ArrayList<String>)value;
			if(propName.equals("webservice")) embedProcess.setWebService(list);
			else if(propName.equals("inputmaps")) embedProcess.setInputMap((ArrayList<ArrayList<String>>) value);
			else if(propName.equals("outputmaps")) embedProcess.setOutputMap((ArrayList<ArrayList<String>>) value);
			else if(propName.equals("Icminputmaps")) embedProcess.setICMInMap((ArrayList<String>) value);
			else if(propName.equals("Icmoutputmaps")) embedProcess.setICMOutMap((ArrayList<String>) value);
			else if(propName.equals("ExtendedAttribute"))embedProcess.setExtRecTask((ArrayList<String>) value );
			else if(propName.equals("ExtendedSendAttribute"))embedProcess.setExtSendTask((ArrayList<String>) value ); 
		
		}
	}

	/**
	 * The ordering test comes first, so when getMiOrdering() is 0 the flow-condition rows are left
	 * out whatever the flow condition is, giving 11 rows. Otherwise a flow condition of 3 adds the
	 * flow-condition combo and a complex flow-condition row, 13 in all, and any other value gives
	 * 12. For example, ordering 1 with flow condition 3 yields 13 rows, and ordering 0 with flow
	 * condition 3 yields 11.
	 */
	public IPropertyDescriptor[] getMultiInstanceProperty() {
		if(embedProcess.getMiOrdering()==0)
			return new IPropertyDescriptor[]{
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation",this.embedProcess),
					new AssignmentPropertyDescriptor(embedProcess,"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(embedProcess,"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(embedProcess,"mi_condition", "MI_Condition",true),
					new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",embedProcess.miOrderingArray)
		};
	else if(embedProcess.getMiFlowCondition()==3)
		return new IPropertyDescriptor[]{
				new PropertyDescriptor("id", "Id"),
				new TextPropertyDescriptor("name", "Name"),
				new DocumentPropertyDescriptor("documentation", "Documentation",this.embedProcess),
				new AssignmentPropertyDescriptor(embedProcess,"assignment", "Assignment"),
				new PropertyDescriptor("activitytype", "Activity Type"),
				new PropertyPropertyDescriptor(embedProcess,"property", "Property"),
				new PropertyDescriptor("looptype", "Loop Type"),
				new PropertyDescriptor("subprocesstype", "Sub Process Type"),
				new PropertyDescriptor("isfortransaction", "Is Transaction"),
				new ExpressionBuilderDescriptor(embedProcess,"mi_condition", "MI_Condition",true),
				new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",embedProcess.miOrderingArray),
				new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",embedProcess.miFlowConditionArray),
				new PropertyDescriptor("complexmi_flowcondition", "Complex MI_Flow Condition")
	};
	// Reached when the ordering isn't 0 and the flow condition isn't 3; it is the previous list
	// without the complex flow-condition row.
	return new IPropertyDescriptor[]{
				new PropertyDescriptor("id", "Id"),
				new TextPropertyDescriptor("name", "Name"),
				new DocumentPropertyDescriptor("documentation", "Documentation",this.embedProcess),
				new AssignmentPropertyDescriptor(embedProcess,"assignment", "Assignment"),
				new PropertyDescriptor("activitytype", "Activity Type"),
				new PropertyPropertyDescriptor(embedProcess,"property", "Property"),
				new PropertyDescriptor("looptype", "Loop Type"),
				new PropertyDescriptor("subprocesstype", "Sub Process Type"),
				new PropertyDescriptor("isfortransaction", "Is Transaction"),
				new ExpressionBuilderDescriptor(embedProcess,"mi_condition", "MI_Condition",true),
				new ComboBoxPropertyDescriptor("mi_ordering","MI_Ordering",embedProcess.miOrderingArray),
				new ComboBoxPropertyDescriptor("mi_flowcondition","MI_Flow Condition",embedProcess.miFlowConditionArray)
};
	}
	
	/**
	 * Standard loops swap the multi-instance rows for an expression-built loop condition, a
	 * free-text loop maximum and a test-time combo, 12 rows in all. Rows made with a plain
	 * PropertyDescriptor, such as id and loop type, have no cell editor and so can't be edited in
	 * the sheet.
	 */
	public IPropertyDescriptor[] getStandardInstanceProperty() {			
		return new IPropertyDescriptor[]{
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation", "Documentation",this.embedProcess),
					new AssignmentPropertyDescriptor(embedProcess,"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(embedProcess,"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(embedProcess,"loopcondition", "Loop Condition",true),
					new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
					new ComboBoxPropertyDescriptor("testtime", "Test Time",embedProcess.testTimeArray)
					};
	
	}

	/**
	 * Serves any loop type other than the two recognised ones, and shows only the nine rows that
	 * every layout shares, with no loop settings.
	 */
	public IPropertyDescriptor[] getNoneInstanceProperty() {
		
		
		return new IPropertyDescriptor[]{
				new PropertyDescriptor("id", "Id"),
		new TextPropertyDescriptor("name", "Name"),
		new DocumentPropertyDescriptor("documentation", "Documentation",this.embedProcess),
		new AssignmentPropertyDescriptor(embedProcess,"assignment", "Assignment"),
		new PropertyDescriptor("activitytype", "Activity Type"),
		new PropertyPropertyDescriptor(embedProcess,"property", "Property"),
		new PropertyDescriptor("looptype", "Loop Type"),
		new PropertyDescriptor("subprocesstype", "Sub Process Type"),
		new PropertyDescriptor("isfortransaction", "Is Transaction")
		};
	}
}
