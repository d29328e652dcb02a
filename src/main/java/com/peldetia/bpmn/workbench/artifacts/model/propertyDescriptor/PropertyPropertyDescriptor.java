/*
 * Gives the property sheet a dialog editor for an activity's property rows of name, type and
 * value. Rows can be added and removed. On Cancel the editor hands back the same list object it
 * was given.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The properties (data fields) of a pool or process: rows of name, type and initial value.
 */
public class PropertyPropertyDescriptor extends PropertyDescriptor {

	private Activity activity;

	public PropertyPropertyDescriptor(Activity activity, Object id, String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		// The activity's list is passed as it stands, not copied.
		CellEditor editor = new RowsCellEditor(parent, "Property", new String[] { "Name", "Type", "Value" },
				activity.getProperty(), false);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
