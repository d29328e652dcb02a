/*
 * Shows an activity's service list as a one-column table whose rows can be added and removed, then
 * flattens the edited rows back into a plain list of service names. A null service list opens an
 * empty table.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The services a message flow carries: a list of service names, one row each.
 */
public class ServiceMsgDescriptor extends PropertyDescriptor {

	private Activity activity;

	public ServiceMsgDescriptor(Activity activity, Object id, String displayName) {
		super(id, displayName);
		this.activity = activity;
	}

	public CellEditor createPropertyEditor(Composite parent) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		if (activity.getServiceMsg() != null)
			for (Object service : activity.getServiceMsg()) {
				ArrayList<String> row = new ArrayList<String>();
				// String.valueOf turns each stored service into the cell text, so non-string
				// entries are shown as their string form.
				row.add(String.valueOf(service));
				rows.add(row);
			}
		CellEditor editor = new RowsCellEditor(parent, "Services", new String[] { "Service" }, rows, false) {
			protected Object openDialogBox(Control window) {
				// Takes the first cell of each row. On Cancel these come from the rows built
				// above, so the list is rebuilt as strings.
				ArrayList<String> services = new ArrayList<String>();
				for (Object row : (ArrayList) super.openDialogBox(window))
					services.add((String) ((ArrayList) row).get(0));
				return services;
			}
		};
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
