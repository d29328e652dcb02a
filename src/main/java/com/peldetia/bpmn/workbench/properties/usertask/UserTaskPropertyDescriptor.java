/*
 * Property descriptor whose editor is a UserTaskCellEditor bound to the task given at
 * construction.
 */
package com.peldetia.bpmn.workbench.properties.usertask;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The IPropertyDescriptor implementation that edits the user task of a task.
 * 
 */
@SuppressWarnings("restriction")
public class UserTaskPropertyDescriptor extends PropertyDescriptor{
	
	private TaskProperty task;
	public UserTaskPropertyDescriptor(Object id, String displayName,TaskProperty task) {
		super(id, displayName);
		this.task = task;
	}


	/**
	 * Builds a new editor on each call, so no dialog state is shared between editors; a validator
	 * set on this descriptor is copied onto it.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new UserTaskCellEditor(parent,task);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
