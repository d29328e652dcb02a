/*
 * Creates a label that cannot be selected or dragged and is visible. When it is given a parent, it
 * sets its top-left to the parent's top-left and adds itself at the tail of the parent's children.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.standard.EBPACLabel;
import com.talnevia.workbench.studio.standard.TemplateCanvasArea;

class TemplateNodeLabel extends EBPACLabel
{
	public TemplateNodeLabel()
	{
		super();
	}

	public TemplateNodeLabel(String text,
			TemplateCanvasArea parent)
	{
		super(text);
		
		initialize(parent);
	}
	
	private void initialize(TemplateCanvasArea parent)
	{
		setSelectable(false);
		setDraggable(false);
		setVisible(true);
		setTopLeft(parent.getLeft(), parent.getTop());
		parent.addObjectAtTail(this);
	}
}
