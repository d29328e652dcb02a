/*
 * Gives GEF's template drop listener a factory, so that a palette template dropped on the viewer
 * becomes a new model object.
 */
package com.peldetia.bpmn.workbench.dnd;

import com.peldetia.bpmn.workbench.factory.ModelFactory;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

public class BPMNDropTargetListener extends TemplateTransferDropTargetListener {

	public BPMNDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}
	
	/**
	 * Runs for each drop and wraps the dragged template in a fresh ModelFactory.
	 */
	protected CreationFactory getFactory(Object template) {
		return new ModelFactory(template);
	}
}
