package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.swt.widgets.Composite;

/**
 * The message editor of a service task (task type 5); it edits the message properties as
 * MessageCellEditor does.
 */
public class ServiceMessageCellEditor extends MessageCellEditor {

	public ServiceMessageCellEditor(Activity activity, Composite parent, boolean isOutMsg) {
		super(activity, parent, isOutMsg);
	}
}
