/*
 * Tree widget of fixed size 245 by 358 pixels that receives a list of variable names when it is
 * created.
 */
package com.peldetia.bpmn.workbench.studio.datamapper;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 *  Data Mapper Tree
 *
 */
@SuppressWarnings("restriction")
public class DataMapperTreeModel extends Tree{
	
	
	public DataMapperTreeModel(Composite shell,int style,ArrayList<String> variableList) {
		super(shell, style);
		setSize(245,358);
		setTreeItems(variableList);
	}

	// Walks the variables without adding any tree items.
	private void setTreeItems(ArrayList<String> variableList) {
		for(int proc=0;proc<variableList.size();proc++){
		}
	}

	/**
	 * SWT rejects subclasses of its widgets unless checkSubclass is overridden, so this empty
	 * override is what lets Tree be extended.
	 */
	@Override
	protected void checkSubclass() {
	}

}
