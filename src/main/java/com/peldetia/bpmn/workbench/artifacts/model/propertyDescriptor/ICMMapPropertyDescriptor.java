/*
 * Property descriptor that gives a task property's input or output map a DataMapperCellEditor. It
 * passes on the task property and the isInputMap flag, and copies any validator set on the
 * descriptor onto each new editor.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.datamapper.DataMapperCellEditor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ICMMapPropertyDescriptor extends PropertyDescriptor {
	
	private boolean isInputMap;
	private TaskProperty taskProperty;
	
	public ICMMapPropertyDescriptor(Object id,String displayName,TaskProperty taskProperty,boolean isInputMap) {
		super(id, displayName);
		
		this.isInputMap = isInputMap;
		this.taskProperty = taskProperty;	
		
		// Runs after the fields are set; a null task property fails here at construction rather
		// than when an editor is created.
		Assert.isNotNull(taskProperty);	
	}
	
	@Override
	public CellEditor createPropertyEditor(Composite parent) {
		
		CellEditor editor = new DataMapperCellEditor(parent,taskProperty,isInputMap);
		
		if (getValidator() != null) {
			editor.setValidator(getValidator());
		}		
		return editor;
	}
}
