/*
 * Exposes a Group's mandatory rows to the Properties view: a read-only id, an editable name and a
 * documentation editor bound to the group, with edits passed back to the group.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Group;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class GroupMandatoryProperty  implements IPropertySource{

	private Group group;
	public GroupMandatoryProperty(Group value) {
		group = value;
	}

	@Override
	public Object getEditableValue() {
		
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return  new IPropertyDescriptor[]{	
				new PropertyDescriptor("id","Id"),
				new TextPropertyDescriptor("name","Name"),
				new DocumentPropertyDescriptor("documentation","Documentation",group)
				};			

	}

	/**
	 * Answers many more ids than the three rows it describes, each read directly from a Group
	 * getter. Matching uses id.equals, so a null id throws, and other ids return null.
	 */
	@Override
	public Object getPropertyValue(Object id) {
		if(id.equals("name"))
			return group.getName();
		if(id.equals("id"))
			return group.getObjectId();
		if(id.equals("type"))
			return group.getType();
		if(id.equals("location"))
			return group.getLocation();
		if(id.equals("category"))
			return group.getCategory();
		if(id.equals("documentation"))
			return group.getDocumentation();
		if(id.equals("property"))
			return group.getProperty();
		if(id.equals("implementation"))
			return group.getImplementation();
		if(id.equals("esbtype"))
			return group.getEsbType();
		if(id.equals("assignment"))
			return group.getAssignment();
		if(id.equals("services"))
			return group.getServices();
		if(id.equals("msgservices"))
			return group.getServiceMsg();
		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
		
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
		

	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		
		// Every edit is passed on unchanged, and no id is checked here.
		group.setPropertyValue(id, value);
		
	}


}
