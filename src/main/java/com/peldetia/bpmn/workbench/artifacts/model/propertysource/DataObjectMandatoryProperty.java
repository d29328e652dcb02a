/*
 * Adapts a DataObject to Eclipse's IPropertySource so that a property sheet can show it. Three
 * rows are offered: a read-only id, an editable name, and documentation edited through
 * DocumentPropertyDescriptor, which is also given the data object. Reads map keys to getters, and
 * every edit is forwarded unchanged to the data object.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class DataObjectMandatoryProperty implements IPropertySource {

	private DataObject dataObject;

	public DataObjectMandatoryProperty(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] propDesc = null;

		// Row order here is the order the sheet receives the descriptors in, with "id" first.
		propDesc = new IPropertyDescriptor[] {
				new PropertyDescriptor("id", "Id"),
				new TextPropertyDescriptor("name", "Name"),
				new DocumentPropertyDescriptor("documentation",
						"Documentation", dataObject) };

		return propDesc;
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// The chain also answers keys with no row, such as "assignment" or "msgservices". Unknown
		// keys return null, and a null key throws NullPointerException here.
		if (propName.equals("name")) {

			return dataObject.getName();

		} else if (propName.equals("id")) {
			return dataObject.getObjectId();
		} else if (propName.equals("type")) {
			return dataObject.getType();
		} else if (propName.equals("location")) {
			return dataObject.getLocation();
		} else if (propName.equals("category")) {
			return dataObject.getCategory();
		} else if (propName.equals("documentation")) {
			return dataObject.getDocumentation();
		} else if (propName.equals("property")) {
			return dataObject.getProperty();
		} else if (propName.equals("implementation")) {
			return dataObject.getImplementation();
		} else if (propName.equals("esbtype")) {
			return dataObject.getEsbType();
		} else if (propName.equals("assignment")) {
			return dataObject.getAssignment();
		} else if (propName.equals("services")) {
			return dataObject.getServices();
		} else if (propName.equals("msgservices")) {
			return dataObject.getServiceMsg();
		}

		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
		// Returning false means the sheet treats no value as changed from its default, so it has
		// no reason to call resetPropertyValue, which is empty.
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {

	}

	@Override
	public void setPropertyValue(Object propName, Object value) {

		// The data object interprets the key and value itself. No type or key filtering happens in
		// this class.
		dataObject.setPropertyValue(propName, value);

	}

}
