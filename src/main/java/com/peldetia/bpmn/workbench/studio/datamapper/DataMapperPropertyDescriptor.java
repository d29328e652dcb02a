/*
 * Property descriptor that supplies a DataMapperCellEditor for one activity, with isInputMap
 * choosing whether that editor works on the input or the output mapping; a validator set on the
 * descriptor is passed to each editor it creates.
 */
package com.peldetia.bpmn.workbench.studio.datamapper;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.datamapper.DataMapperCellEditor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

@SuppressWarnings("restriction")
public class DataMapperPropertyDescriptor extends PropertyDescriptor {
	
	private boolean isInputMap;
	private Activity activity;
	
 	public DataMapperPropertyDescriptor(Object id, String displayName,Activity activity,boolean isInputMap) {
		super(id, displayName);
		this.isInputMap = isInputMap;
		this.activity= activity;
		// The check runs after the fields are set, but still fails construction on a null activity
		// instead of leaving it to surface when an editor is built.
		Assert.isNotNull(activity);
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new DataMapperCellEditor(parent,activity,isInputMap);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}

}
