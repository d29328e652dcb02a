/*
 * Exposes an Intermediate event's optional properties to an Eclipse property sheet as a single
 * editable "category" text entry. Reads come straight from the model's category getter, while
 * writes are handed to the model's own setPropertyValue with the id unchanged.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This is a class to define the property source for Intermediate Model class.
 * 
 */
public class IntermediateOptionalProperty implements IPropertySource {

	private Intermediate intermediate;

	public IntermediateOptionalProperty(final Intermediate intermediateModel) {
		this.intermediate = intermediateModel;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {

		// Every branch, including the fall-through, yields the same one-element array holding a
		// "category" text descriptor, so neither the event details nor the implementation value
		// changes what is listed.
		if("NONE".equals(intermediate.getEventDetails()) || "CANCEL".equals(intermediate.getEventDetails()) || "COMPENSATION".equals(intermediate.getEventDetails()) || "MULTIPLE".equals(intermediate.getEventDetails()))
			return new IPropertyDescriptor[] { new TextPropertyDescriptor("category", "Category") };
		else if("MESSAGE".equals(intermediate.getEventDetails())){
			if(intermediate.getImplementation() == 0)
				return new IPropertyDescriptor[] { new TextPropertyDescriptor("category", "Category") };
		}
		return new IPropertyDescriptor[] { new TextPropertyDescriptor("category", "Category") };
	}

	public Object getPropertyValue(Object propName) {
		// propName must not be null, since equals is called on it; any id other than "category"
		// yields null.
		if (propName.equals("category")) {
			return this.intermediate.getCategory();
		}
		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object propName, Object value) {
		intermediate.setPropertyValue(propName, value);
	}

}
