/*
 * Presents the trigger details of an event as a nested property source, which the Start sources
 * build on each read of their trigger row. The descriptor set depends on the event details string:
 * TIMER, MESSAGE, SIGNAL, CONDITIONAL, ERROR and LINK each have their own rows, and MESSAGE also
 * depends on the activity's implementation value. Reads and writes reach one object through two
 * references, activity for implementation and event for event-specific fields. setPropertyValue
 * dispatches first on the runtime type of the value and then on the id.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.CalenderPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExtendedStartMessagePropertyDescriptor;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TriggerPropertySource implements IPropertySource {
	private static final long serialVersionUID = 1L;
	/**
	 * Object supplied by the caller; event below refers to the same object cast to EventProperty.
	 */
	private Activity activity;
	/**
	 * Stays null when the activity is not an EventProperty; getPropertyDescriptors and most reads
	 * go through it, so they need an EventProperty.
	 */
	private EventProperty event;
	/**
	 * Labels for the implementation combo, which stores the selected index as an Integer:
	 * Webservice is 0, Unspecified 1 and Other 2.
	 */
	public String[] implementationArray = { "Webservice", "Unspecified",
			"Other" };
	/**
	 * Labels for the timeunit combo, stored as indices the same way, for example Minute as 1.
	 */
	public String[] timeCycleArray = { "Second", "Minute", "Hours", "Days",
			"Month", "Year" };

	public TriggerPropertySource(Activity activity) {
		this.activity = activity;

		if (activity instanceof EventProperty) {

			event = (EventProperty) activity;
		}
	}

	@Override
	public Object getEditableValue() {

		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		// Event details are read again on each call, so a change to them reshapes the rows at the
		// next query; a null or unlisted value returns null.
		if ("TIMER".equals(getEventDetails())) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new CalenderPropertyDescriptor(activity, "timedate",
							"Time Date"),
					new TextPropertyDescriptor("timecycle", "Time Cycle"),
					new ComboBoxPropertyDescriptor("timeunit", "Time Unit",
							timeCycleArray) };

		} else if ("MESSAGE".equals(getEventDetails())
				&& activity.getImplementation() == 1) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new PropertyDescriptor("message reference",
							"Message Reference"),
					new ComboBoxPropertyDescriptor("implementation",
							"Implementation", implementationArray),
					new ExtendedStartMessagePropertyDescriptor(event,
							"ExtendedAttribute", "Extended attribute") };

		} else if ("MESSAGE".equals(getEventDetails())
				&& activity.getImplementation() != 1) {
			// Every other implementation value, such as 0 for Webservice, shows the same rows
			// without Extended attribute.
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new PropertyDescriptor("message reference",
							"Message Reference"),
					new ComboBoxPropertyDescriptor("implementation",
							"Implementation", implementationArray) };

		} else if ("SIGNAL".equals(getEventDetails())) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new PropertyDescriptor("sigref", "Signal Reference") };

		} else if ("CONDITIONAL".equals(getEventDetails())) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new TextPropertyDescriptor("condref",
							"Conditional Reference") };

		} else if ("ERROR".equals(getEventDetails())) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new TextPropertyDescriptor("errorcode", "Error Code") };

		} else if ("LINK".equals(getEventDetails())) {
			return new IPropertyDescriptor[] {
					new PropertyDescriptor("eventtype", "Event Details Type"),
					new TextPropertyDescriptor("LINKNAME", "Name") };

		} else {
			return null;
		}

	}

	// It will return property value for this id
	@Override
	public Object getPropertyValue(Object id) {
		// Ids are compared with the constant first, so a null id falls through and returns null
		// without throwing.
		if ("eventtype".equals(id)) {
			return event.getEventDetails();
		}

		else if ("timeunit".equals(id)) {
			return event.getTimeUnit();
		}

		else if ("message reference".equals(id)) {
			// Message and signal references both return a new MessagePropertySource built from the
			// current event details, which the view can expand into nested rows.
			return new MessagePropertySource(getEventDetails(), activity, false);
		} else if ("sigref".equals(id)) {

			return new MessagePropertySource(getEventDetails(), activity, false);
		} else if ("implementation".equals(id)) {
			// Returns the stored combo index, which the combo descriptor turns back into its
			// label.
			return activity.getImplementation();
		}

		else if ("LINKNAME".equals(id)) {
			return event.getLinkName();
		}

		else if ("condref".equals(id)) {
			return event.getConditionalRef();
		} else if ("errorcode".equals(id)) {
			return event.getErrorCode();
		}

		else if ("timedate".equals(id)) {
			return event.getTimeDate();
		} else if ("timecycle".equals(id)) {
			return event.getTimeCycle();
		} else if ("ExtendedAttribute".equals(id)) {
			return event.getExtendedStartMsg();
		}

		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
	}

	// set the property value.
	@Override
	public void setPropertyValue(Object id, Object value) {

		// Integer values come from the two combos, and the id decides which field receives the
		// index.
		if (value instanceof Integer) {
			Integer temp = (Integer) value;
			if ("timeunit".equals(id)) {
				event.setTimeUnit(temp);
			}

			if ("implementation".equals(id)) {
				activity.setImplementation(temp);
			}

		}

		if (value instanceof String) {
			String temp = (String) value;

			// Link name and conditional reference go through a direct cast of activity rather than
			// through event; both refer to the same object whenever the cast succeeds.
			if ("LINKNAME".equals(id)) {
				((EventProperty) activity).setLinkName(temp);

			}

			if ("condref".equals(id)) {
				((EventProperty) activity).setConditionalRef(temp);

			}

			if ("errorcode".equals(id)) {
				event.setErrorCode(temp);

			}

			if ("timecycle".equals(id)) {
				event.setTimeCycle(temp);
			}
		}

		// Time date arrives as a StringBuilder and is stored as its String content.
		if (value instanceof StringBuilder) {
			StringBuilder builder = (StringBuilder) value;
			if ("timedate".equals(id)) {
				event.setTimeDate(builder.toString());
			}
		}

		// The list is cast unchecked to ArrayList<String> and handed to the event only when the id
		// is ExtendedAttribute.
		if (value instanceof ArrayList) {
			ArrayList<String> extendedList = (ArrayList<String>) value;
			if ("ExtendedAttribute".equals(id)) {
				event.setExtendedStartMsg(extendedList);
			}
		}

	}

	/**
	 * Needs event to be non-null, since every branch test in getPropertyDescriptors goes through
	 * here.
	 */
	private String getEventDetails() {
		return event.getEventDetails();
	}

	@Override
	public String toString() {
		// An empty string means the parent's trigger row shows no text in its value column, since
		// the default label comes from toString.
		return "";
	}
}
