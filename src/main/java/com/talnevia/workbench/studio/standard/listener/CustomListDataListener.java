package com.talnevia.workbench.studio.standard.listener;

import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Keeps a list showing its model's changes: an added item is selected and scrolled to, and the
 * list is redrawn after every change.
 */
public class CustomListDataListener implements ListDataListener {

	private JList myList;

	public CustomListDataListener(JList list) {
		myList = list;
	}

	public void intervalAdded(ListDataEvent e) {
		myList.setSelectedIndex(e.getIndex1());
		myList.ensureIndexIsVisible(e.getIndex1());
		contentsChanged(e);
	}

	public void intervalRemoved(ListDataEvent e) {
		myList.clearSelection();
		contentsChanged(e);
	}

	public void contentsChanged(ListDataEvent e) {
		myList.revalidate();
		myList.repaint();
	}
}
