/*
 * A property descriptor that makes the properties view edit a value with DocumentCellEditor,
 * passing on the activity given at construction.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class DocumentPropertyDescriptor extends PropertyDescriptor {

	private Activity activity;
	
	public DocumentPropertyDescriptor(Object id, String displayName,Activity activity) {
		super(id, displayName);
		this.activity = activity;
	}

	/**
	 * Copies the descriptor's validator, if one is set, onto each new editor.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
        CellEditor editor = new DocumentCellEditor(parent,activity);
        if (getValidator() != null)
            editor.setValidator(getValidator());
        return editor;
    }

}
