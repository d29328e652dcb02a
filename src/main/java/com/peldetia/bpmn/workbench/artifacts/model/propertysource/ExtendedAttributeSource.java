/*
 * Presents a single editable text row, the intermediate group of an event property, as a nested
 * source under another property sheet entry. Reads and writes go straight to the wrapped
 * EventProperty.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ExtendedAttributeSource implements IPropertySource{
	private static final long serialVersionUID = 1L;
	private EventProperty event;
	public String[] implementationArray={"WebService","UnSpecified","Other"};
	public String[] timeCycleArray={"Second","Minute","Hours","Days","Month","Year"};

	public ExtendedAttributeSource(EventProperty event) {
		this.event=event;
	}
	
	@Override
	public Object getEditableValue() {		
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {		
		return new IPropertyDescriptor[]{
				new TextPropertyDescriptor("intermediategroup", "Group")		
			};
	}

	@Override
	public Object getPropertyValue(Object id) {		
		// Putting the constant first lets a null id return null instead of throwing.
		if("intermediategroup".equals(id))return event.getIntermediateGroup();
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
		// Values that aren't strings, and any other id, are ignored, so nothing reaches the event
		// for them.
		if(value instanceof String){
			String str=(String)value;
				if("intermediategroup".equals(id))event.setIntermediateGroup(str);				
		}
	}
	@Override
	public String toString() {		
		return "";
	}
	

}
