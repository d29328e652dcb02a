package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.swt.widgets.Composite;

/**
 * The web service of a task, given by WSDL URL, namespace URI and operation, as
 * WebServiceCellEditor edits it.
 */
public class WSDLWebServiceCellEditor extends WebServiceCellEditor {

	public WSDLWebServiceCellEditor(Activity activity, Composite parent) {
		super(activity, parent);
	}
}
