package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.figures.LabelName;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * This Class implements the CellEditorLocator so that it will help the
 * LabelName's CellEditor to be placed properly and also helps to manage the size
 * of the LabelName's CellEditor according to the textual content.
 * 
 * 
 */
public class ActivityCellEditorLocator implements CellEditorLocator {
	private LabelName lbl;

	public ActivityCellEditorLocator(LabelName lbl) {
		this.lbl = lbl;
	}

	/**
	 * To place the CellEditor of LabelName according to the label's bounds.
	 */
	public void relocate(CellEditor cellEditor) {
		// Using the label's width as the width hint and SWT.DEFAULT for the height makes the text
		// wrap at the label width and grow taller with its content.
		Text text = (Text) cellEditor.getControl();
		Point pref = text
				.computeSize(lbl.getBounds().width, SWT.DEFAULT);
		Rectangle rect = lbl.getBounds().getCopy();
		// Label bounds are in figure coordinates, but the Text control needs absolute canvas
		// coordinates.
		lbl.translateToAbsolute(rect);
		text.setBounds(rect.x - 1, rect.y - 1, pref.x + 1, pref.y + 1);
	}
}
