/*
 * Gives the property sheet a rows editor for an activity's assignments, with three column headings
 * and the assignment value read from the activity when each editor is made.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The assignments of an activity: rows of target, expression and assign time.
 */
public class AssignmentPropertyDescriptor extends PropertyDescriptor {

	private Activity activity;

	public AssignmentPropertyDescriptor(Activity activity, Object id, String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new RowsCellEditor(parent, "Assignment", new String[] { "Target", "Expression", "Assign Time" },
				activity.getAssignment(), false);
		// A validator set on this descriptor is handed on to the editor; without one, none is set.
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
