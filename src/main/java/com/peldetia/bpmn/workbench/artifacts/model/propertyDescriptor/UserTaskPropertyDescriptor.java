/*
 * Describes a user task property and, when the properties view asks for an editor, builds a
 * UserTaskCellEditor from the properties.usertask package for the stored task, passing on any
 * validator set on this descriptor.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This property descriptor is used to create editor for UserTask and
 * updating the same. 
 */
public class UserTaskPropertyDescriptor extends PropertyDescriptor {

	/**
	 * Handed unchanged to every cell editor this descriptor creates.
	 */
	private TaskProperty task;

	public UserTaskPropertyDescriptor(Object id, String displayName, TaskProperty task) {
		super(id, displayName);
		this.task= task;
	}

	@Override
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new com.peldetia.bpmn.workbench.properties.usertask.UserTaskCellEditor(parent,task);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
