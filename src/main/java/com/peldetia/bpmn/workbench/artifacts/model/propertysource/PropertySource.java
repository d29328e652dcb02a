package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of the property sources that show one group of an element's properties. Subclasses give
 * the descriptors and read and write the values; nothing here has a default to reset to.
 */
public abstract class PropertySource implements IPropertySource {

	private Activity model;

	public PropertySource(Activity model) {
		this.model = model;
	}

	public Object getEditableValue() {
		return model;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}
}
