package com.peldetia.bpmn.workbench.properties.participants;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Property Descriptor of participants description.
 * 
 * 
 */

public class ParticipantsPropertyDescriptor extends PropertyDescriptor {
	/**
	 * CellEditor.
	 */
	private CellEditor editor;

	/**
	 * Activity Class for Participants to be Set.
	 */

	private Activity activity = null;

	/**
	 * Constructor for Participants Property Descriptor.
	 * 
	 * @param act
	 *            Activity Class for Participants to be Set.
	 * @param id
	 *            The id of the property this descriptor describes.
	 * @param displayName
	 *            The name displayed for the property.
	 * 
	 */
	public ParticipantsPropertyDescriptor(Activity act, Object id,
			String displayName) {
		super(id, displayName);
		this.activity = act;
	}

	/**
	 * Create and return a new cell editor.
	 * 
	 * @param parent
	 *            Composite Class access to the row of the table.
	 */
	@Override
	public CellEditor createPropertyEditor(Composite parent) {
		// A new cell editor is built on each call, and only the latest is kept in editor. It reads
		// its participants from the activity given here.
		editor = new ParticipantsCellEditor(activity, parent);
		// The descriptor's validator is passed on only when one is set.
		if (getValidator() != null) {
			editor.setValidator(getValidator());
		}
		return editor;
	}
}
