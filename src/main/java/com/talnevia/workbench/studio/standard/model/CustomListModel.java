package com.talnevia.workbench.studio.standard.model;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model over a Vector of items. setData(Vector) and getData() share the caller's Vector, so
 * direct changes to it show at the next change event or repaint.
 */
public class CustomListModel extends AbstractListModel {

	private Vector data;

	public CustomListModel() {
		data = new Vector();
	}

	public CustomListModel(Vector argData) {
		data = argData;
	}

	public CustomListModel(String[] argData) {
		setData(argData);
	}

	public int getSize() {
		return data.size();
	}

	public Object getElementAt(int index) {
		return data.elementAt(index);
	}

	public Vector getData() {
		return data;
	}

	public void setData(Vector argData) {
		data = argData;
		fireContentsChanged(this, 0, Math.max(0, data.size() - 1));
	}

	public void setData(String[] argData) {
		Vector v = new Vector();
		for (int i = 0; argData != null && i < argData.length; i++) {
			v.addElement(argData[i]);
		}
		setData(v);
	}

	public void addValue(Object value) {
		data.addElement(value);
		fireIntervalAdded(this, data.size() - 1, data.size() - 1);
	}

	public boolean exists(Object value) {
		return data.contains(value);
	}

	public void remove(int index) {
		if (index >= 0 && index < data.size()) {
			data.removeElementAt(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	public void remove(Object value) {
		remove(data.indexOf(value));
	}

	public void removeAll() {
		int size = data.size();
		data.removeAllElements();
		if (size > 0) {
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	// moves an item one place up (index 0 stays) or down (the last stays)
	public void up(int index) {
		if (index > 0 && index < data.size()) {
			data.add(index - 1, data.remove(index));
			fireContentsChanged(this, index - 1, index);
		}
	}

	public void down(int index) {
		if (index >= 0 && index < data.size() - 1) {
			data.add(index + 1, data.remove(index));
			fireContentsChanged(this, index, index + 1);
		}
	}
}
