package com.peldetia.bpmn.tree.template;

import java.util.ArrayList;

/**
 * Builds pool variable rows; ESBTemplate and ESBGenerator fill a pool's property list with it.
 */
public class PoolProperty {

	/**
	 * Adds one row to listOfProperty in order name, type, value, description.
	 */
	public void setPropertyList(ArrayList<ArrayList<String>> listOfProperty, String name,
			String type, String value, String description) {
		ArrayList<String> property = new ArrayList<String>();
		property.add(name);
		property.add(type);
		property.add(value);
		property.add(description);
		listOfProperty.add(property);
	}
}
