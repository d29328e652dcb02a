package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.figures.LabelName;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Direct edit of an activity's name: the cell editor starts with the text of the name label.
 */
public class ActivityDirectEditManager extends DirectEditManager {

	private LabelName label;

	public ActivityDirectEditManager(GraphicalEditPart source, Class editorType,
			CellEditorLocator locator, LabelName label) {
		super(source, editorType, locator);
		this.label = label;
	}

	protected void initCellEditor() {
		String text = label.getText();
		getCellEditor().setValue(text == null ? "" : text);
	}
}
