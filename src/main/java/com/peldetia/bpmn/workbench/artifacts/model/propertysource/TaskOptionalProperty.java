/*
 * Supplies the Properties view with the optional rows of a Task, choosing a descriptor list by the
 * task's loop type string. The None list has eight text rows, while the Standard Loop and Multi
 * Instance Loop lists add Loop Counter, for nine. getPropertyValue reads each row's value from the
 * Task by id, and setPropertyValue hands every edit back to the Task.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Task;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TaskOptionalProperty implements IPropertySource {
	private Task task;

	public TaskOptionalProperty(Task task) {
		this.task = task;
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		// Loop types are compared case-sensitively with the constant first, so a null loop type
		// does not throw; like any unlisted string, such as lowercase none, it yields null instead
		// of an array.
		if ("None".equals(task.getLoopType())) {
			return getNoneInstanceProperty();

		}

		else if ("Standard Loop".equals(task.getLoopType())) {
			return getStandardInstanceProperty();
		}

		else if ("Multi Instance Loop".equals(task.getLoopType())) {

			return getMuitiInstanceProperty();
		}

		else
			return null;

	}

	// returns whether the property is set or not.
	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	/**
	 * Does nothing; a row's value changes again only through setPropertyValue.
	 */
	@Override
	public void resetPropertyValue(Object id) {
	}

	@Override
	public Object getPropertyValue(Object propName) {

		// propName must be non-null because it is dereferenced here.
		if (propName.equals("category")) {
			return task.getCategory();

		}

		else if (propName.equals("status"))
			return task.getStatus();
		else if(propName.equals("performers"))
			return task.getPerformers();
		else if(propName.equals("inputset"))
			return task.getInputSet();
		else if(propName.equals("outputset"))
			return task.getOutputSet();
		else if(propName.equals("iorule"))
			return task.getIoRules();
		else if(propName.equals("startquantity"))
			return task.getStartQuantity();
		else if(propName.equals("completionquantity"))
			return task.getCompletionQuantity();
		else if(propName.equals("loopcounter"))
			return task.getLoopcounter();

		// Reached for any id not matched above; loopcounter is still answered while the None list,
		// which has no Loop Counter row, is shown.
		return null;
	}

	@Override
	public void setPropertyValue(Object propName, Object value) {

		// Every id and value goes to the Task unchanged, so the Task decides how text such as a
		// start quantity is stored.
		task.setPropertyValue(propName, value);

	}

	/**
	 * List for loop type None and the only one without Loop Counter; Category comes last, and a
	 * new array is built on each call.
	 */
	private IPropertyDescriptor[] getNoneInstanceProperty() {
		return new IPropertyDescriptor[] {
				new TextPropertyDescriptor("status", "Status"),
				new TextPropertyDescriptor("performers", "Performers"),
				new TextPropertyDescriptor("inputset", "Input Set"),
				new TextPropertyDescriptor("outputset", "Output Set"),
				new TextPropertyDescriptor("iorule", "IO Rules"),
				new TextPropertyDescriptor("startquantity", "Start Quantity"),
				new TextPropertyDescriptor("completionquantity",
						"Completion Quantity"),
				new TextPropertyDescriptor("category", "Category")

		};

	}

	/**
	 * List for Standard Loop: the None rows plus Loop Counter, placed before Category.
	 */
	private IPropertyDescriptor[] getStandardInstanceProperty() {
		return new IPropertyDescriptor[] {
				new TextPropertyDescriptor("status", "Status"),
				new TextPropertyDescriptor("performers", "Performers"),
				new TextPropertyDescriptor("inputset", "Input Set"),
				new TextPropertyDescriptor("outputset", "Output Set"),
				new TextPropertyDescriptor("iorule", "IO Rules"),
				new TextPropertyDescriptor("startquantity", "Start Quantity"),
				new TextPropertyDescriptor("completionquantity",
						"Completion Quantity"),
				new TextPropertyDescriptor("loopcounter", "Loop Counter"),
				new TextPropertyDescriptor("category", "Category")

		};

	}

	/**
	 * List for Multi Instance Loop, the same in content and order as the Standard Loop list.
	 */
	private IPropertyDescriptor[] getMuitiInstanceProperty() {
		return new IPropertyDescriptor[] {
				new TextPropertyDescriptor("status", "Status"),
				new TextPropertyDescriptor("performers", "Performers"),
				new TextPropertyDescriptor("inputset", "Input Set"),
				new TextPropertyDescriptor("outputset", "Output Set"),
				new TextPropertyDescriptor("iorule", "IO Rules"),
				new TextPropertyDescriptor("startquantity", "Start Quantity"),
				new TextPropertyDescriptor("completionquantity",
						"Completion Quantity"),
				new TextPropertyDescriptor("loopcounter", "Loop Counter"),
				new TextPropertyDescriptor("category", "Category")

		};
	}

}
