package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This property descriptor is used to create editor for Webservice and
 * updating the same.
 * 
 */
public class WebServicePropertyDescriptor extends PropertyDescriptor {
	/**
	 * The activity whose web service values the editor prefills from.
	 */
	private Activity activity;

	/**
	 * This is a constructor of WebServicePropertyDescriptor. It takes the
	 * activity, the property id and the display name.
	 * 
	 * @param activity
	 */
	public WebServicePropertyDescriptor(Activity activity, Object id,
			String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	/**
	 * returns the cell editor using which the user can change
	 * the value of webService property descriptor.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call makes a new WebServiceCellEditor. The descriptor's validator is passed on only
		// when one is set.
		CellEditor editor = new WebServiceCellEditor(activity, parent);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
