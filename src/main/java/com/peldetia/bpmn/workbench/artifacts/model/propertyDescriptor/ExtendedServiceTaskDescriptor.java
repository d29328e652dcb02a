/*
 * Gives the property sheet a TaskServiceCellEditor bound to the task, passing on the descriptor's
 * validator when one is set.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The service a receive task waits on (send to, service name, message, message id).
 */
public class ExtendedServiceTaskDescriptor extends PropertyDescriptor {

	private TaskProperty task;

	public ExtendedServiceTaskDescriptor(TaskProperty task, Object id, String displayName) {
		super(id, displayName);
		this.task = task;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new TaskServiceCellEditor(task, parent);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
