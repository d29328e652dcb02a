/*
 * Gives the property sheet a dialog editor for a send task's four extended values, shown as one
 * fixed row built from the task's list. The value it returns is that row, a list of four strings.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * What a send task publishes: send to, name, message and message id (one row).
 */
public class ExtendedSendTaskDescriptor extends PropertyDescriptor {

	private TaskProperty task;

	public ExtendedSendTaskDescriptor(TaskProperty task, Object id, String displayName) {
		super(id, displayName);
		this.task = task;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new RowsCellEditor(parent, "Extended Attribute", new String[] { "Send To", "Name", "Message", "Message Id" },
				RowsCellEditor.oneRow(task.getExtSendTask(), 4), true) {
			// Unwraps the list of rows so the caller gets the single row itself; with rows fixed
			// there is always exactly one.
			protected Object openDialogBox(org.eclipse.swt.widgets.Control window) {
				return ((ArrayList) super.openDialogBox(window)).get(0);
			}
		};
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
