/*
 * Builds a fixed-row dialog editor with one row per outgoing path of the gateway, then turns the
 * edited rows back into a map keyed by target id. Each map value is the whole row: [target id,
 * target name, expression].
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Path;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The gates of a gateway: one row per outgoing path with the target's id and name and the gate
 * expression. The result is the map Gateway.setGates takes: target id to [id, name, expression].
 */
public class GatePropertyDescriptor extends PropertyDescriptor {

	private Gateway gateway;

	public GatePropertyDescriptor(Gateway gateway, Object id, String displayName) {
		super(id, displayName);
		this.gateway = gateway;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (Object o : gateway.getListOfOutgoingPath()) {
			Path path = (Path) o;
			// A gateway without gates yet, or with no entry for this target, gives a null gate and
			// so an empty expression.
			ArrayList<String> gate = gateway.getGates() == null ? null : gateway.getGates().get(path.getTarget().getObjectId());
			ArrayList<String> row = new ArrayList<String>();
			row.add(path.getTarget().getObjectId());
			row.add(path.getTarget().getName());
			// The expression is read from index 2 of the stored entry. An entry with fewer than
			// three items also gives "".
			row.add(gate != null && gate.size() > 2 ? gate.get(2) : "");
			rows.add(row);
		}
		CellEditor editor = new RowsCellEditor(parent, "Gates", new String[] { "Target Id", "Target", "Expression" }, rows, true) {
			// LinkedHashMap keeps the table order. Two rows with the same target id leave only the
			// later one in the map.
			protected Object openDialogBox(Control window) {
				LinkedHashMap<String, ArrayList<String>> gates = new LinkedHashMap<String, ArrayList<String>>();
				for (Object row : (ArrayList) super.openDialogBox(window))
					gates.put((String) ((ArrayList) row).get(0), (ArrayList<String>) row);
				return gates;
			}
		};
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
