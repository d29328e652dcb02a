/*
 * Builds the mandatory Properties view rows of an Intermediate event. The row set is chosen by the
 * event detail string and, for MESSAGE, also by the implementation number. The trigger and
 * extendedattribute rows return new nested property sources from getPropertyValue, which the view
 * can expand as child rows. Edits go straight to the intermediate's setPropertyValue.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.WebServicePropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class IntermediateMandatoryProperty implements IPropertySource{
	

	private Intermediate intermediate;

	public IntermediateMandatoryProperty(Intermediate intermediateModel) {
		intermediate = intermediateModel;
	}

	@Override
	public Object getEditableValue() {
	
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// NONE, CANCEL, COMPENSATION and MULTIPLE get the smallest set, and LINK adds trigger.
		// MESSAGE with implementation 0 adds target, trigger, extended attribute and the web
		// service editor. Every other case, including a null detail or MESSAGE with another
		// implementation, gets those rows without the web service. The literals are the receivers
		// of equals, so a null detail does not throw.
		if("NONE".equals(intermediate.getEventDetails())||"CANCEL".equals(intermediate.getEventDetails())
				||"COMPENSATION".equals(intermediate.getEventDetails())||"MULTIPLE".equals(intermediate.getEventDetails()))
		return new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("name","Name"),
				new PropertyDescriptor("id","ID"),
				new AssignmentPropertyDescriptor(intermediate, "assignment", "Assignment"),
				new PropertyDescriptor("eventtype","Event Type"),
				new DocumentPropertyDescriptor("documentation", "Documentation", intermediate)};
		else if ("LINK".equals(intermediate.getEventDetails()))
			return new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new AssignmentPropertyDescriptor(intermediate, "assignment", "Assignment"),
					new PropertyDescriptor("eventtype","Event Type"),
					new PropertyDescriptor("trigger","Trigger"),
					new DocumentPropertyDescriptor("documentation", "Documentation", intermediate)};

		else if ("MESSAGE".equals(intermediate.getEventDetails())&&intermediate.getImplementation()==0)
			return new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new AssignmentPropertyDescriptor(intermediate, "assignment", "Assignment"),
					new PropertyDescriptor("eventtype","Event Type"),
					new PropertyDescriptor("attachtarget","Target"),
					new PropertyDescriptor("trigger","Trigger"),
					new PropertyDescriptor("extendedattribute", "Extended Attribute"),
					new WebServicePropertyDescriptor(intermediate, "webservice", "Web Service"),
					new DocumentPropertyDescriptor("documentation", "Documentation", intermediate)};
		else
		return new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("name","Name"),
				new PropertyDescriptor("id","ID"),
				new AssignmentPropertyDescriptor(intermediate, "assignment", "Assignment"),
				new PropertyDescriptor("eventtype","Event Type"),
				new PropertyDescriptor("attachtarget","Target"),
				new PropertyDescriptor("trigger","Trigger"),
				new PropertyDescriptor("extendedattribute", "Extended Attribute"),
				new DocumentPropertyDescriptor("documentation", "Documentation", intermediate)};

	}

	/**
	 * Ids are matched with id.equals, so a null id throws, and unlisted ids return null.
	 */
	@Override
	public Object getPropertyValue(Object id) {
		if(id.equals("name"))
			return intermediate.getName();
		if(id.equals("location"))
			return intermediate.getLocation();
		if(id.equals("id"))
			return intermediate.getObjectId();
		if (id.equals("eventtype") )
			return intermediate.getEventType();
		// A new TriggerPropertySource is built from the intermediate on every read, so nothing is
		// cached here between reads.
		if (id.equals("trigger") )
			return new TriggerPropertySource(intermediate);
		if (id.equals("extendedattribute") )
			return new ExtendedAttributeSource(intermediate);
		// equals is case-sensitive, so ExtendedAttribute is a separate id from extendedattribute
		// and returns the extended start message rather than a nested source.
		if (id.equals("ExtendedAttribute"))
			return intermediate.getExtendedStartMsg();
		if (id.equals("attachtarget"))
			return intermediate.getAttachEventTarget();
		if (id.equals("documentation"))
			return intermediate.getDocumentation();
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
		// Every edit is forwarded unchanged, including edits to rows that are shown read-only.
		intermediate.setPropertyValue(id, value);

	}

}
