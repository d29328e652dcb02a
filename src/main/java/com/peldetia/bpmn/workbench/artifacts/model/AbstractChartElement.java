package com.peldetia.bpmn.workbench.artifacts.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of every chart model element. The listeners (edit parts) are not serialized with the
 * chart, so the support object is rebuilt on first use after a chart is read back.
 */
public abstract class AbstractChartElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient PropertyChangeSupport listeners;

	private PropertyChangeSupport getListeners() {
		if (listeners == null)
			listeners = new PropertyChangeSupport(this);
		return listeners;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getListeners().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getListeners().removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		getListeners().firePropertyChange(prop, old, newValue);
	}
}
