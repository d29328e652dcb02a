package com.talnevia.workbench.studio.standard.model;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combo box renderer that shows toolTips[i] as the tool tip of item i while the list is open.
 */
public class ComboBoxRenderer extends BasicComboBoxRenderer {

	private String[] myToolTips;

	public ComboBoxRenderer() {
		this(null);
	}

	public ComboBoxRenderer(String[] toolTips) {
		myToolTips = toolTips;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (isSelected && myToolTips != null && index >= 0 && index < myToolTips.length) {
			list.setToolTipText(myToolTips[index]);
		}
		return c;
	}
}
