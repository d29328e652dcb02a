/*
 * Decides whether a selected edit part shows the value section. It works like the assignment
 * filter, except that Start models are accepted here, so only Chart and Path models and
 * non-edit-part selections are rejected.
 */
package com.peldetia.bpmn.workbench.artifacts.model.tabbedproperty;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Path;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IFilter;

/**
 * Filter that rejects chart and path models and accepts other models.
 */

public class ValueFilter
	implements IFilter {

	/**
	 *
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		if (toTest instanceof EditPart) {
			Activity activity = (Activity) ((EditPart) toTest).getModel();
			if (activity instanceof Chart || activity instanceof Path)
				return false;
			return true;
		}
		return false;
	}
}
