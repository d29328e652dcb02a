/*
 * Gives the property sheet a calendar dialog editor for an activity's date and time, built on the
 * sheet's parent composite so it opens from the cell.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The date and time of a timer event, picked from a calendar.
 */
public class CalenderPropertyDescriptor extends PropertyDescriptor {

	private Activity activity;

	public CalenderPropertyDescriptor(Activity activity, Object id, String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new CalenderCellEditor(activity, parent);
		// A validator set on this descriptor is handed on to the editor only when one exists.
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
