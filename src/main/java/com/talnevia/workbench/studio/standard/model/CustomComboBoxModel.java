/*
 * Backs a combo box with a Vector of items plus a separately held selected item. Both setData
 * forms and clear end in setData(Vector), which resets the selection and fires one change event.
 */
package com.talnevia.workbench.studio.standard.model;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model over a Vector of items. setData selects the first item (none when empty);
 * setData(Vector) uses the caller's Vector itself.
 */
public class CustomComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private Vector data;
	private Object selected;

	public CustomComboBoxModel() {
		data = new Vector();
	}

	public CustomComboBoxModel(Vector argData) {
		setData(argData);
	}

	public int getSize() {
		return data.size();
	}

	public Object getElementAt(int index) {
		return data.elementAt(index);
	}

	public Object getSelectedItem() {
		return selected;
	}

	public void setSelectedItem(Object item) {
		selected = item;
		// The -1,-1 range tells listeners that the selection changed, not a range of items.
		fireContentsChanged(this, -1, -1);
	}

	public void setData(Vector argData) {
		data = argData != null ? argData : new Vector();
		// For example, data [a, b] selects a; null input becomes an empty Vector, which selects
		// nothing.
		selected = data.isEmpty() ? null : data.elementAt(0);
		fireContentsChanged(this, -1, -1);
	}

	public void setData(String[] argData) {
		Vector v = new Vector();
		for (int i = 0; argData != null && i < argData.length; i++) {
			v.addElement(argData[i]);
		}
		setData(v);
	}

	public void clear() {
		setData(new Vector());
	}
}
