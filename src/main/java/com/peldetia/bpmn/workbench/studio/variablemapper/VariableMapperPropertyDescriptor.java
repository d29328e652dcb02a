package com.peldetia.bpmn.workbench.studio.variablemapper;

import com.peldetia.bpmn.workbench.artifacts.model.Gateway;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/** 
 * VariableMapperPropertyDescriptor.java
 * Class under com.peldetia.bpmn.workbench.studio.variablemapper
 */
public class VariableMapperPropertyDescriptor extends PropertyDescriptor {

	/**
	 * Declaring reference variable of type Gateway class. 
	 */
	private Gateway gateway = null;

	/**
	 * To instantiate an property sheet entry descriptor with the given property id and name.
	 * @param gateway defines a gateway.
	 * @param id defines the id.
	 * @param displayName defines the displayName to be shown on the PropertySheet.
	 */
	public VariableMapperPropertyDescriptor(Gateway gateway, Object id, String displayName) {
		super(id, displayName);
		this.gateway = gateway;
	}
	/**
	 * Overriding method createPropertyEditor to check for cellEditor.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// A new cell editor is made for each call, always bound to the gateway given at
		// construction. A validator is copied only when one is set.
		CellEditor editor = new VariableMapperCellEditor(gateway, parent);
		if (getValidator() != null) editor.setValidator(getValidator());
		return editor;
	}
}
