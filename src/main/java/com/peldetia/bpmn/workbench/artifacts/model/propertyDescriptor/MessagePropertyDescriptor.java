/*
 * Property-sheet descriptor for an activity's in or out message properties that supplies the
 * matching dialog cell editor.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class MessagePropertyDescriptor extends PropertyDescriptor {

	private boolean isOutMsg;

	public MessagePropertyDescriptor(final Activity activity,final Object id, final String displayName,boolean isOutMsg) {
		
		super(id, displayName);
		this.activity = activity;
		this.isOutMsg = isOutMsg;
	}

	private Activity activity;

	@Override
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor;
		// Task activities with task type 5 get ServiceMessageCellEditor; every other activity,
		// task or not, gets MessageCellEditor, both with the same in/out flag.
		if(activity instanceof Task) {
			if(((Task) activity).getTaskType() == 5) {
				editor = new ServiceMessageCellEditor(activity, parent,isOutMsg);
			}else {
				editor = new MessageCellEditor(activity, parent,isOutMsg);
			}
		}else {
			editor = new MessageCellEditor(activity, parent,isOutMsg);
		}
		// Carries the descriptor's validator, if any, over to the new editor.
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
