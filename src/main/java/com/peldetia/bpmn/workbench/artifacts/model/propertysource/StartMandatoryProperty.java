/*
 * Supplies the Eclipse Properties view with the required rows of a Start event. It picks the row
 * set from the event details and implementation values, which it reads from the wrapped Start
 * every time descriptors are requested. getPropertyValue reads values by id straight from the
 * Start, except for the trigger row, whose value is a new TriggerPropertySource that the view can
 * expand into nested rows. All writes go back through Start.setPropertyValue, so this class keeps
 * no state beyond its reference.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.WebServicePropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class StartMandatoryProperty implements IPropertySource {

	/**
	 * Model object that every method reads or writes; it must be non-null, because each descriptor
	 * query, value lookup and write dereferences it.
	 */
	private Start start;

	public StartMandatoryProperty(Start start) {
		this.start = start;
	}

	@Override
	public Object getEditableValue() {
		// Returning null means the view has no single editable value for this source; rows are
		// edited through setPropertyValue instead.
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		// NONE and MULTIPLE are the only cases that show Location; null event details do not throw
		// because the constants sit on the left of equals, and they fall through to the final
		// branch.
		if ("NONE".equals(start.getEventDetails())
				|| "MULTIPLE".equals(start.getEventDetails())) {

			return new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new PropertyDescriptor("location", "Location"),

					new AssignmentPropertyDescriptor(start, "assignment",
							"Assignment"),

					new PropertyDescriptor("eventtype", "Event Type"),

					new DocumentPropertyDescriptor("documentation",
							"Documentation", start)

			};

		}
		else if("MESSAGE".equals(start.getEventDetails()) && start.getImplementation() ==0)
		{
			// Implementation 0 adds the Web Service row, matching index 0 (Webservice) of the
			// implementation combo in TriggerPropertySource, so picking Webservice there brings
			// this row back at the next query.
			return new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new AssignmentPropertyDescriptor(start, "assignment",
							"Assignment"),

					new PropertyDescriptor("eventtype", "Event Type"),
					new PropertyDescriptor("trigger", "Trigger"),
					new WebServicePropertyDescriptor(start, "webservice",
							"Web Service"),
							new DocumentPropertyDescriptor("documentation",
									"Documentation", start)
			
			};
			
		}
		else if("MESSAGE".equals(start.getEventDetails()) && start.getImplementation() ==1)
		{
			// Implementation 1 gives the same list as the final branch, without Web Service;
			// MESSAGE with any implementation other than 0 or 1 also reaches the final branch.
			return new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new AssignmentPropertyDescriptor(start, "assignment",
							"Assignment"),

					new PropertyDescriptor("eventtype", "Event Type"),
					new PropertyDescriptor("trigger", "Trigger"),
	
							new DocumentPropertyDescriptor("documentation",
									"Documentation", start)
			
			};
			
		}
		else {

			return new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new AssignmentPropertyDescriptor(start, "assignment",
							"Assignment"),

					new PropertyDescriptor("eventtype", "Event Type"),
					new PropertyDescriptor("trigger", "Trigger"),

					new DocumentPropertyDescriptor("documentation",
							"Documentation", start)

			};

		}
		
	}

	@Override
	public Object getPropertyValue(Object propName) {

		// propName is dereferenced, so a null id throws NullPointerException; ids with no case
		// here, including assignment and webservice, return null.
		if (propName.equals("name")) {
			return start.getName();
		}

		else if (propName.equals("location")) {
			return start.getLocation();
		}
		else if(propName.equals("id"))
		{
			return start.getObjectId();
		}
		else if(propName.equals("eventtype"))
		{
			return start.getEventType();
		}
		else if(propName.equals("trigger"))
		{
			// A new nested source is built on every read, so it caches nothing and reads the
			// current Start each time.
			return new TriggerPropertySource(start);
		}
		else if(propName.equals("extendedattribute"))
		{
			return new ExtendedAttributeSource(start);
		}
		else if(propName.equals("ExtendedAttribute"))
		{
			return start.getExtendedStartMsg();
		}
		else if(propName.equals("attachtarget"))
		{
			return start.getAttachEventTarget();
		}
		else if(propName.equals("documentation"))
		{
			return start.getDocumentation();
		}

		return null;

	}

	@Override
	public boolean isPropertySet(Object id) {
		// Always false, so the view never sees a row as changed from a default, which is why
		// resetPropertyValue can stay empty.
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {

	}

	@Override
	public void setPropertyValue(Object propName, Object value) {

		// Every id, including ids that no descriptor lists, is forwarded unchanged to the Start.
		start.setPropertyValue(propName, value);
	}

}
