/*
 * Property descriptor that edits a pool's services through a PoolServiceCellEditor and passes on
 * any validator set on the descriptor.
 */
package com.peldetia.bpmn.workbench.properties.services;

import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class PoolServiceDescriptor extends PropertyDescriptor
{
	private Pool pool;
	
	public PoolServiceDescriptor(Object id, String displayName, Pool pool)
	{
		super(id,displayName);
		
		this.pool = pool; 
	}

	
	
	/**
	 * Builds a new editor on each call; all of them share the pool given at construction.
	 */
	public CellEditor createPropertyEditor(Composite parent) 
	{
		CellEditor editor = new PoolServiceCellEditor(pool,parent);
		
		if(getValidator() != null)
		{
			editor.setValidator(getValidator());
		}
		return editor;
	}
}
