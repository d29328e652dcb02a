/*
 * Property-sheet descriptor for an activity's participants that returns a dialog cell editor and
 * passes on any validator.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ParticipantsPropertyDescriptor extends PropertyDescriptor {

	private CellEditor editor;
	
	private Activity activity = null;
	
	
	public ParticipantsPropertyDescriptor(final Activity activity,final Object id, final String displayName) {
		
		super(id, displayName);
		this.activity = activity;		
	}

	public CellEditor createPropertyEditor(Composite parent) {
		
		// Fully qualified to use the ParticipantsCellEditor in the properties.participants
		// package, not the same-named class in this package.
		editor= new com.peldetia.bpmn.workbench.properties.participants.ParticipantsCellEditor(activity,parent);
	
		if (getValidator() != null)
			editor.setValidator(getValidator());
		
		return editor;
	}
}
