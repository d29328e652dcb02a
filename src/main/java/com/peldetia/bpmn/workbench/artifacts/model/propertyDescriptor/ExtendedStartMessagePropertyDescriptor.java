/*
 * Gives the property sheet a StartMessageCellEditor bound to the start event, passing on the
 * descriptor's validator when one is set.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The message a start event waits for (service name, variable, message type).
 */
public class ExtendedStartMessagePropertyDescriptor extends PropertyDescriptor {

	private EventProperty event;

	public ExtendedStartMessagePropertyDescriptor(EventProperty event, Object id, String displayName) {
		super(id, displayName);
		this.event = event;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new StartMessageCellEditor(event, parent);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
