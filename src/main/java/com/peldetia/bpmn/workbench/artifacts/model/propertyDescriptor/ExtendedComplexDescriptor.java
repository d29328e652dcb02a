/*
 * Gives the property sheet a dialog editor for a gateway's complex incoming condition, shown as
 * one fixed two-column row built by RowsCellEditor.oneRow from the gateway's list. The value it
 * returns is that single row, a list of two strings.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Gateway;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The incoming condition of a complex gateway: the condition ("Fork" or "Incoming Fork") and its
 * number of forks (one row).
 */
public class ExtendedComplexDescriptor extends PropertyDescriptor {

	private Gateway gateway;

	public ExtendedComplexDescriptor(Gateway gateway, Object id, String displayName) {
		super(id, displayName);
		this.gateway = gateway;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new RowsCellEditor(parent, "Complex Incoming Condition", new String[] { "Condition", "Forks" },
				RowsCellEditor.oneRow(gateway.getComplexExtendList(), 2), true) {
			// With fixed rows the table keeps exactly its one row, so get(0) is valid after both
			// OK and Cancel.
			protected Object openDialogBox(Control window) {
				return ((ArrayList) super.openDialogBox(window)).get(0);
			}
		};
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
