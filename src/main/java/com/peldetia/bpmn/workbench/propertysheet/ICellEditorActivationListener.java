/*
 * Callback pair for hearing when a cell editor becomes active and when it stops being active.
 */
package com.peldetia.bpmn.workbench.propertysheet;

import org.eclipse.jface.viewers.CellEditor;

@SuppressWarnings("restriction")
public interface ICellEditorActivationListener{
	public void cellEditorActivated(CellEditor cellEditor);
	public void cellEditorDeactivated(CellEditor cellEditor);
}
