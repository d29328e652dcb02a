package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This property descriptor is used to create editor for WSDL Webservice and
 * updating the same.
 * 
 */
public class WSDLWebServicePropertyDescriptor extends PropertyDescriptor {
	/**
	 * The activity handed to every editor this descriptor creates.
	 */
	private Activity activity;

	/**
	 * This is a constructor of WSDLWebServicePropertyDescriptor. It takes the
	 * activity, the property id and the display name.
	 * 
	 * @param activity
	 */
	public WSDLWebServicePropertyDescriptor(Activity activity, Object id,
			String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	/**
	 * returns the cell editor using which the user can change
	 * the value of WSDL webService property descriptor.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call makes a new editor bound to the same activity. The descriptor's validator is
		// passed on only when one is set.
		CellEditor editor = new WSDLWebServiceCellEditor(activity, parent);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
