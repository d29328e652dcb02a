/*
 * Makes a combo box redraw whenever its list model reports added, removed or changed items, by
 * sending all three events into one revalidate-and-repaint step.
 */
package com.talnevia.workbench.studio.standard.listener;

import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Redraws a combo box when the items of its model change.
 */
public class CustomComboBoxDataListener implements ListDataListener {

	private JComboBox myComboBox;

	public CustomComboBoxDataListener(JComboBox comboBox) {
		myComboBox = comboBox;
	}

	/**
	 * Additions and removals need no index handling here, so they reuse contentsChanged.
	 */
	public void intervalAdded(ListDataEvent e) {
		contentsChanged(e);
	}

	public void intervalRemoved(ListDataEvent e) {
		contentsChanged(e);
	}

	public void contentsChanged(ListDataEvent e) {
		myComboBox.revalidate();
		myComboBox.repaint();
	}
}
