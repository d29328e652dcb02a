/*
 * Decides whether a selected edit part shows the assignment section. Edit parts whose model is a
 * Chart, Path or Start are rejected, every other edit part is accepted, and any selection that is
 * not an edit part is rejected.
 */
package com.peldetia.bpmn.workbench.artifacts.model.tabbedproperty;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Start;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IFilter;

/**
 * Filter that rejects chart, path and start models and accepts other models.
 */

public class AssignmentFilter
	implements IFilter {

	/**
	 *
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		if (toTest instanceof EditPart) {
			// The model is read as an Activity, and its concrete subtype alone decides the answer.
			Activity activity = (Activity) ((EditPart) toTest).getModel();
			if (activity instanceof Chart 
					|| activity instanceof Path
					|| activity instanceof Start)
				return false;
			return true;
		}
		return false;
	}
}
