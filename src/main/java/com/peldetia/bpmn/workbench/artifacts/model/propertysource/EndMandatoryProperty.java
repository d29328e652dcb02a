/*
 * Exposes an end event's core attributes to an Eclipse property sheet. getPropertyDescriptors
 * picks rows from the wrapped End's event details and implementation, and getPropertyValue reads
 * them back. Every edit is passed unchanged to End.setPropertyValue. The trigger row is served as
 * a nested TriggerPropertySource, so the sheet can expand it.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.WebServicePropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class EndMandatoryProperty implements IPropertySource{
	private End end;

	public EndMandatoryProperty(End end) {
		super();
		this.end = end;
	}

	@Override
	public Object getEditableValue() {
		return null;	
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// These five detail values get only the five shared rows; a null or any other value falls
		// to the else branch, which adds a trigger row.
		if("NONE".equals(end.getEventDetails()) || "CANCEL".equals(end.getEventDetails()) || 
		"COMPENSATION".equals(end.getEventDetails()) || "TERMINATE".equals(end.getEventDetails()) || "MULTIPLE".equals(end.getEventDetails())  ) 
			return new IPropertyDescriptor[]{
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new DocumentPropertyDescriptor("documentation", "Documentation",end),
					new AssignmentPropertyDescriptor(end,"assignment", "Assignment"),
					new PropertyDescriptor("eventtype", "Event Type"),
					
				};
		else{	
			// An implementation of 0 adds the web service row for seven in all, and any other
			// value gives six. Details of "NONE", for example, give five rows whatever the
			// implementation is.
			if(end.getImplementation()==0){
				return new IPropertyDescriptor[]{
						new TextPropertyDescriptor("name", "Name"),
						new PropertyDescriptor("id", "ID"),
						new DocumentPropertyDescriptor("documentation", "Documentation",end),
						new AssignmentPropertyDescriptor(end,"assignment", "Assignment"),
						new PropertyDescriptor("eventtype", "Event Type"),
						new PropertyDescriptor("trigger", "Trigger"),
						new WebServicePropertyDescriptor(end,"webservice", "Web Service"),
										
					};
			}else{
				return new IPropertyDescriptor[]{
						new TextPropertyDescriptor("name", "Name"),
						new PropertyDescriptor("id", "ID"),
						new DocumentPropertyDescriptor("documentation", "Documentation",end),
						new AssignmentPropertyDescriptor(end,"assignment", "Assignment"),
						new PropertyDescriptor("eventtype", "Event Type"),
						new PropertyDescriptor("trigger", "Trigger"),
										
					};
			
			}
			
		}
	
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// Also answers ids that no descriptor set here lists, such as location, attachtarget and
		// both extended-attribute ids; unknown ids give null.
		if(propName.equals("name")) return end.getName();
		if(propName.equals("location")) return end.getLocation();
		if(propName.equals("id")) return end.getObjectId();
		if(propName.equals("eventtype")) return end.getEventType();
		// A new trigger source is built on each read.
		if(propName.equals("trigger"))
			return new TriggerPropertySource(end);
		// This id and "ExtendedAttribute" differ only by case but return different things: a
		// nested ExtendedAttributeSource here, and the value of getExtendedStartMsg below.
		if(propName.equals("extendedattribute"))return new ExtendedAttributeSource(end);
		if(propName.equals("ExtendedAttribute")) return end.getExtendedStartMsg() ;
		if(propName.equals("attachtarget")) return end.getAttachEventTarget();
		if(propName.equals("documentation")) return end.getDocumentation();
		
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
	public void setPropertyValue(Object propName, Object value) {
		// No conversion happens here; the End handles each id.
		end.setPropertyValue(propName, value);		
	}

	
}
