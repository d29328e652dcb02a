/*
 * Exposes a pool's one "category" text property to the property sheet. Reads go through the pool's
 * getCategory, and writes pass the id and value unchanged to the pool's own setPropertyValue.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * The optional group of a pool's properties: its category.
 */
public class PoolOptionalProperty extends PropertySource {

	private Pool pool;

	public PoolOptionalProperty(Pool pool) {
		super(pool);
		this.pool = pool;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] { new TextPropertyDescriptor("category", "Category") };
	}

	/**
	 * Any id other than "category" yields null. A null id throws, since equals is called on it.
	 */
	public Object getPropertyValue(Object propName) {
		if (propName.equals("category"))
			return pool.getCategory();
		return null;
	}

	public void setPropertyValue(Object propName, Object value) {
		pool.setPropertyValue(propName, value);
	}
}
