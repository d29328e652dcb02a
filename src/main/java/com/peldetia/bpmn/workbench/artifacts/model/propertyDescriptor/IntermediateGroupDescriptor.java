/*
 * Property descriptor that opens an IntermediateGroupCellEditor for a given Intermediate. It
 * copies any validator onto each new editor, and the editor field keeps only the most recently
 * created one.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class IntermediateGroupDescriptor extends PropertyDescriptor {

private CellEditor editor;
	
	private Intermediate group;
	
	public IntermediateGroupDescriptor(Intermediate group, Object id, String displayName) {
		super(id, displayName);
		
		this.group = group;
	}
	
	@Override
	public CellEditor createPropertyEditor(Composite parent) {
		editor = new IntermediateGroupCellEditor(group,parent);
		
		if (getValidator() != null) {
			editor.setValidator(getValidator());
		}
		return editor;
	}
}
