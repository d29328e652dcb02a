package com.peldetia.bpmn.workbench.artifacts.model.tabbedproperty;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.ui.views.properties.tabbed.ITypeMapper;

/**
 * Provided a mapping from each EditPart to its ModelPart. This will allow the
 * Properties View to work based on the ModelPart. The input to
 * selectionChanged(IWorkbenchPart, ISelection) will be the IAdaptable
 * EditPart.
 */

public class PropertyTypeMapper
	implements ITypeMapper {

	/**
	 *
	 * @see org.eclipse.ui.views.properties.tabbed.ITypeMapper#mapType(java.lang.Object)
	 */
	public Class mapType(Object object) {
		// The object must not be null. Edit parts, connection edit parts included, map to their
		// model's class so property tabs key on model types. Other objects keep their own class.
		Class type = object.getClass();
		if (object instanceof EditPart || object instanceof AbstractConnectionEditPart) {
			type = ((EditPart) object).getModel().getClass();
		}
		return type;
	}
}
