/*
 * Makes the Services property editable through a ServicesPropertyCellEditor built for the stored
 * activity; a validator set on the descriptor is copied onto that editor.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ServicesPropertyDescriptor extends PropertyDescriptor {
	
	private Activity activity;
	
	public ServicesPropertyDescriptor(Activity activity, Object id, String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new ServicesPropertyCellEditor(activity, parent);
		if(getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}

}
