/*
 * Supplies the Eclipse Properties view with the rows and values for one IndependentSubprocess, and
 * picks the rows from that subprocess's current state. getPropertyDescriptors reads the loop type
 * string and hands off to one of three builders. Each builder then branches on the extended
 * implementation flag and the workflow name and, for multi-instance loops, on the ordering and
 * flow condition values as well. Every call returns a newly built descriptor array. The view asks
 * getPropertyValue for each descriptor id, which maps the id to a model getter, and
 * setPropertyValue sends every edit back to the model unchanged. Since the set is rebuilt on
 * demand, editing a field that steers the branching changes which rows appear the next time the
 * descriptors are read.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExpressionBuilderDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ICMMapPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.PropertyPropertyDescriptor;
import com.peldetia.bpmn.workbench.studio.datamapper.DataMapperPropertyDescriptor;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Holds no state except the wrapped model. Defaults are not tracked: isPropertySet answers false
 * and resetPropertyValue does nothing, so only reads and writes pass through to the subprocess.
 */
public class IndependentMandatoryProperty implements IPropertySource {

	/**
	 * The single model that all reads and writes go to. The descriptor builders and
	 * setPropertyValue dereference it without a null check, so it must be non-null before the view
	 * queries this source.
	 */
	private IndependentSubprocess independentProcess;

	/**
	 * Stores the given reference itself, with no check for null. Edits made through
	 * setPropertyValue therefore land on the caller's subprocess, and each getter call reads its
	 * current state.
	 */
	public IndependentMandatoryProperty(IndependentSubprocess _independentSubprocess) {
		independentProcess = _independentSubprocess;
	}

	/**
	 * Returns null instead of a value object, so nothing besides the descriptors and
	 * getPropertyValue represents this source when the view asks for its editable value.
	 */
	public Object getEditableValue() {
		
		return null;
	}

	/**
	 * Picks the builder by exact, case-sensitive comparison of the loop type string. Calling
	 * equals on the constant keeps a null loop type from throwing: null, an empty string or any
	 * other unrecognised text all fall through to the no-loop set. For example, "multi instance
	 * loop" in lower case matches neither constant and shows no loop rows. The chosen builder's
	 * result is returned as is, and it can be null when the extended implementation flag is
	 * neither 0 nor 1.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		if("Multi Instance Loop".equals(independentProcess.getLoopType())) {
			return getMultiInstanceProperty();
			}
		else if("Standard Loop".equals(independentProcess.getLoopType())) {
			return getStandardInstanceProperty();
		}
		else {
			return getNoneInstanceProperty();
		}
	}

	/**
	 * Answers false for every id, including ids that have a value in the model.
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}

	/**
	 * Leaves the model untouched for every id, so a reset request from the view has no effect on
	 * the subprocess.
	 */
	public void resetPropertyValue(Object id) {

	}

	/**
	 * Maps a descriptor id to the value the view displays. It tests the id against each known
	 * string in turn and returns on the first match. The tests call equals on the argument, so a
	 * null id throws a NullPointerException. Most ids return the model getter's result directly.
	 * "inmessage" and "message" instead build a new MessagePropertySource with false, "outmessage"
	 * builds one with true, and "extendedattribute" builds a new IndependentExtendedattribute, so
	 * those four ids yield a fresh object on every call rather than a stored value.
	 */
	public Object getPropertyValue(Object propName) {
		// The first matching test wins, so an id that appears twice in this chain is answered by
		// its earlier branch. The combo ids ("mi_ordering", "mi_flowcondition", "testtime",
		// "diagramref", "processref") go to Eclipse combo cell editors, which work with Integer
		// indexes into their label arrays, so the model getters for those ids must return matching
		// index values.
		if (propName.equals("name"))
			return independentProcess.getName();
		else if (propName.equals("id"))
			return independentProcess.getObjectId();
			else if (propName.equals("tasktype"))
				return independentProcess.getTaskType();
		else if (propName.equals("activitytype"))
			return independentProcess.getActivityType();
		else if (propName.equals("assignment"))
			return independentProcess.getAssignment();
		else if (propName.equals("category"))
			return independentProcess.getCategory();
		else if (propName.equals("documentation"))
			return independentProcess.getDocumentation();
		else if (propName.equals("looptype"))
			return independentProcess.getLoopType();
		else if (propName.equals("property"))
			return independentProcess.getProperty();
        else if (propName.equals("loopcondition")) 
		   return independentProcess.getLoopCondition();
        else if (propName.equals("loopcounter")) 
		   return independentProcess.getLoopcounter();
        else if (propName.equals("testtime")) 
        	 return independentProcess.getTesttime();
        else if (propName.equals("loopmaximum")) 
       	     return independentProcess.getLoopmaximum();
        else if (propName.equals("implementation")) 
       	     return independentProcess.getImplementation();	         
		else if (propName.equals("inmessage") || propName.equals("message"))
			return new MessagePropertySource(null,independentProcess,false);
		else if (propName.equals("outmessage") )
			return new MessagePropertySource(null,independentProcess,true);
		else if (propName.equals("tasktype")) 
			return independentProcess.getTaskType();
		else if (propName.equals("usertask"))
			return independentProcess.getUserTask();
		else if (propName.equals("mi_flowcondition")) 
			return independentProcess.getMiFlowCondition();
		else if (propName.equals("mi_condition")) 
			return independentProcess.getMultiInstanceCond();
		else if (propName.equals("mi_ordering"))
			return independentProcess.getMiOrdering();
		else if (propName.equals("webservice")) 
			return independentProcess.getWebService();
		else if (propName.equals("instantiate"))
			return independentProcess.getInstantiate();
		else if (propName.equals("testtime"))
			return independentProcess.getTesttime();
		else if (propName.equals("subprocesstype"))
			return independentProcess.getSubProcessType();
		else if (propName.equals("isfortransaction"))
			return independentProcess.isForTransaction();
		else if (propName.equals("processref"))
			return independentProcess.getProcessRef();
		else if (propName.equals("diagramref"))
			return independentProcess.getDiagramRef();
		else if (propName.equals("inputmaps"))
			return independentProcess.getInputMap();
		else if (propName.equals("outputmaps"))
			return independentProcess.getOutputMap();
		else if (propName.equals("Icminputmaps"))
			return independentProcess.getICMInputMapping();
		else if (propName.equals("Icmoutputmaps"))
			return independentProcess.getICMOutputMapping();
		else if (propName.equals("extendedattribute"))
			return new IndependentExtendedattribute(independentProcess);
		else if (propName.equals("extendedimplementation"))
			return independentProcess.getExtendedImplementation();
		else if (propName.equals("ExtendedAttribute"))
			return independentProcess.getExtRecTask();
		else if (propName.equals("ExtendedSendAttribute"))
			return independentProcess.getExtSendTask();
		// Any id not matched above reads as null. For example, "complexmi_flowcondition", which
		// the multi-instance builder offers, has no test here.
		return null;
	}

	/**
	 * Forwards every edit to the model with the same id and the raw value from the cell editor: an
	 * Integer index for combo rows and the typed String for text rows. No id is filtered here, so
	 * the model's setter has to handle every editable id these builders expose. Plain
	 * PropertyDescriptor rows such as "id" or "looptype" have no cell editor in the view, so edits
	 * for them do not arrive through this path.
	 */
	public void setPropertyValue(Object propName, Object value) {
		independentProcess.setPropertyValue(propName, value);
	}

	/**
	 * Builds the rows for a multi-instance loop. The tests run in a fixed order: ordering equal to
	 * 0 first, then flow condition equal to 3, then neither. Within each group, the extended
	 * implementation flag and the workflow name choose one of three sets. Because ordering 0 is
	 * tested first, the flow condition is consulted only when the ordering is not 0. As a result,
	 * the flow condition combo appears only for a non-zero ordering, and the complex flow
	 * condition row appears only when, in addition, the flow condition is 3. A flag other than 0
	 * or 1 matches no branch and yields null.
	 */
	public IPropertyDescriptor[] getMultiInstanceProperty() {
		// Because && short-circuits, getWorkFlowName() is called only after the flag has matched
		// 1. So the name must be non-null whenever the flag is 1, but is never read when the flag
		// is 0. Example: ordering 0, flag 1 and a seven-character workflow name give length() 7,
		// which is greater than 0 and selects this first set.
		if (independentProcess.getMiOrdering() == 0
				&& independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() > 0) {
			// Fourteen rows: the nine shared ones (id through isfortransaction), the
			// multi-instance condition and ordering, the extended attribute, and the input and
			// output map editors given true and false respectively. There are no data mapper,
			// diagram reference or process reference rows.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							 independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new ICMMapPropertyDescriptor("Icminputmaps", "Input Maps", independentProcess, true),
					new ICMMapPropertyDescriptor("Icmoutputmaps", "Output Maps", independentProcess, false),
					};
		}
		else if (independentProcess.getMiOrdering() == 0
				&& independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() == 0) {
			// The flag is 1 but getWorkFlowName() has length 0, so the result is the same twelve
			// rows as above without the pair of map editors.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							 independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}	
		
		else if (independentProcess.getMiOrdering() == 0
				&& independentProcess.getExtendedImplementation() == 0) {
			// With the flag at 0, the data mapper input and output editors replace the other map
			// editors, and the diagram and process reference combos are added. Their labels are
			// fetched from the model each time this array is built. That makes sixteen rows in
			// all.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new DataMapperPropertyDescriptor("inputmaps", "Input Maps", independentProcess, true),
					new DataMapperPropertyDescriptor("outputmaps", "Output Maps", independentProcess, false),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ComboBoxPropertyDescriptor("diagramref",
									"Diagram Reference", independentProcess.getDiagramRefComboItem()),
					new ComboBoxPropertyDescriptor("processref",
									"Process Reference", independentProcess.getProcessRefComboItem()),
					new ExpressionBuilderDescriptor(
							 independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new PropertyDescriptor("extendedattribute",
							"Extended Attribute"),
					};
		}		
		else if (independentProcess.getMiFlowCondition() == 3
				&& independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() > 0) {
			// Reached only when the ordering is not 0 and the flow condition is 3. Compared with
			// the ordering-0 set, it adds the flow condition combo, whose labels come from
			// miFlowConditionArray, and a read-only complex flow condition row, giving sixteen
			// rows with the map editors.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition",
					"Complex MI_Flow Condition"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new ICMMapPropertyDescriptor("Icminputmaps", "Input Maps", independentProcess, true ),
					new ICMMapPropertyDescriptor("Icmoutputmaps", "Output Maps", independentProcess, false),
					};
		}	
		else if (independentProcess.getMiFlowCondition() == 3
				&& independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() == 0) {
			// Flow condition 3, flag 1 and an empty workflow name give the fourteen rows of the
			// previous set without the two map editors.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition",
					"Complex MI_Flow Condition"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}		
		else if (independentProcess.getMiFlowCondition() == 3
				&& independentProcess.getExtendedImplementation() == 0) {
			// Example: ordering 1, flow condition 3 and flag 0 land here. The result is eighteen
			// rows: the shared nine plus the data mapper maps, the diagram and process references,
			// the condition, the ordering, the flow condition, the complex flow condition and the
			// extended attribute.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new DataMapperPropertyDescriptor("inputmaps", "Input Maps", independentProcess, true),
					new DataMapperPropertyDescriptor("outputmaps", "Output Maps", independentProcess, false),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ComboBoxPropertyDescriptor("diagramref",
									"Diagram Reference", independentProcess.getDiagramRefComboItem()),
					new ComboBoxPropertyDescriptor("processref",
									"Process Reference", independentProcess.getProcessRefComboItem()),									
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("complexmi_flowcondition",
					"Complex MI_Flow Condition"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}
		else if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() > 0) {
			// Reached when the ordering is not 0 and the flow condition is not 3, for example
			// ordering 1 and flow condition 2, with flag 1 and a non-empty name. The flow
			// condition combo stays, but the complex row is left out, giving fifteen rows.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new ICMMapPropertyDescriptor("Icminputmaps", "Input Maps", independentProcess, true),
					new ICMMapPropertyDescriptor("Icmoutputmaps", "Output Maps", independentProcess, false),
					};
		}		
		else if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() == 0) {
			// The same case with an empty workflow name gives the thirteen rows of the previous
			// set without the two map editors.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}		
		else if (independentProcess.getExtendedImplementation() == 0) {
			// With the flag at 0 and neither earlier test matching, the result is seventeen rows:
			// data mapper maps and reference combos, plus the condition, ordering and flow
			// condition combo, with no complex flow condition row.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new DataMapperPropertyDescriptor("inputmaps", "Input Maps", independentProcess, true),
					new DataMapperPropertyDescriptor("outputmaps", "Output Maps", independentProcess, false),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ComboBoxPropertyDescriptor("diagramref",
									"Diagram Reference", independentProcess.getDiagramRefComboItem()),
					new ComboBoxPropertyDescriptor("processref",
									"Process Reference", independentProcess.getProcessRefComboItem()),									
					new ExpressionBuilderDescriptor(
							independentProcess, "mi_condition",
									"MI_Condition", true),									
					new ComboBoxPropertyDescriptor("mi_ordering",
											"MI_Ordering", independentProcess.miOrderingArray),
					new ComboBoxPropertyDescriptor("mi_flowcondition", "MI_Flow Condition",
											independentProcess.miFlowConditionArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}		
		else		
		return null;
		
	}

	/**
	 * Builds the rows for a standard loop. It branches only on the flag and the workflow name, in
	 * the same three-way pattern as the multi-instance builder's final cases. Instead of the
	 * multi-instance rows it adds four rows: the loop condition expression, a read-only loop
	 * counter, an editable text row for the loop maximum, and the test time combo labelled from
	 * testTimeArray. A flag other than 0 or 1 yields null.
	 */
	public IPropertyDescriptor[] getStandardInstanceProperty() {

		// As in the other builders, the workflow name is read only when the flag is 1. Flag 1 with
		// a non-empty name gives sixteen rows: the shared nine, the four loop rows, the extended
		// attribute and the two map editors.
		if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() > 0) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
			        new ExpressionBuilderDescriptor(
					        independentProcess, "loopcondition",
									"Loop Condition", true),
			        new PropertyDescriptor("loopcounter", "Loop Counter"),
			        new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
					new ComboBoxPropertyDescriptor("testtime", "Test Time",
									independentProcess.testTimeArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new ICMMapPropertyDescriptor("Icminputmaps", "Input Maps", independentProcess, true),
					new ICMMapPropertyDescriptor("Icmoutputmaps", "Output Maps", independentProcess, false),
					};
		}		
		else if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() == 0) {
			// Flag 1 with an empty name gives the same rows without the map editors, fourteen in
			// total.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
			        new ExpressionBuilderDescriptor(
					        independentProcess, "loopcondition",
									"Loop Condition", true),
			        new PropertyDescriptor("loopcounter", "Loop Counter"),
			        new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
					new ComboBoxPropertyDescriptor("testtime", "Test Time",
									independentProcess.testTimeArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}		
		else if (independentProcess.getExtendedImplementation() == 0) {
			// Flag 0 gives eighteen rows: the data mapper maps and the diagram and process
			// reference combos sit between the shared rows and the four loop rows.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new DataMapperPropertyDescriptor("inputmaps", "Input Maps", independentProcess, true),
					new DataMapperPropertyDescriptor("outputmaps", "Output Maps", independentProcess, false),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ComboBoxPropertyDescriptor("diagramref",
									"Diagram Reference", independentProcess.getDiagramRefComboItem()),
					new ComboBoxPropertyDescriptor("processref",
									"Process Reference", independentProcess.getProcessRefComboItem()),																	
			        new ExpressionBuilderDescriptor(
					        independentProcess, "loopcondition",
									"Loop Condition", true),
			        new PropertyDescriptor("loopcounter", "Loop Counter"),
			        new TextPropertyDescriptor("loopmaximum", "Loop Maximum"),
					new ComboBoxPropertyDescriptor("testtime", "Test Time",
									independentProcess.testTimeArray),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}		
		else
		return null;
		   
	}
	
	/**
	 * Builds the rows when the loop type is neither recognised value, including null. It uses the
	 * same three-way choice on the flag and the workflow name but offers no loop rows at all. A
	 * flag other than 0 or 1 yields null.
	 */
	public IPropertyDescriptor[] getNoneInstanceProperty() {

		// Flag 1 with a non-empty name gives twelve rows: the shared nine, the extended attribute,
		// and the input and output map editors.
		if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() > 0) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new ICMMapPropertyDescriptor("Icminputmaps", "Input Maps", independentProcess, true),
					new ICMMapPropertyDescriptor("Icmoutputmaps", "Output Maps", independentProcess, false),
					};
		}	
		else if (independentProcess.getExtendedImplementation() == 1 && independentProcess.getWorkFlowName().length() == 0) {
			// Flag 1 with an empty name gives ten rows, the shared nine plus the extended
			// attribute.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
							
					new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}	
		else if (independentProcess.getExtendedImplementation() == 0) {
			// Flag 0 gives fourteen rows: the shared nine, the data mapper input and output
			// editors, the diagram and process reference combos whose labels are read from the
			// model on each call, and the extended attribute.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "Name"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", independentProcess),
				 	new AssignmentPropertyDescriptor(independentProcess,
								"assignment", "Assignment"),
					new PropertyDescriptor("activitytype", "Activity Type"),
					new PropertyPropertyDescriptor(independentProcess,
									"property", "Property"),
					new PropertyDescriptor("looptype", "Loop Type"),
					new DataMapperPropertyDescriptor("inputmaps", "Input Maps", independentProcess, true),
					new DataMapperPropertyDescriptor("outputmaps", "Output Maps", independentProcess, false),
					new PropertyDescriptor("subprocesstype", "Sub Process Type"),
					new PropertyDescriptor("isfortransaction", "Is Transaction"),
					new ComboBoxPropertyDescriptor("diagramref",
									"Diagram Reference", independentProcess.getDiagramRefComboItem()),
					new ComboBoxPropertyDescriptor("processref",
									"Process Reference", independentProcess.getProcessRefComboItem()),									
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					};
		}	
		else
		return null;
		   
	}
}
