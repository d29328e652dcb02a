/*
 * Builds the message section of an Activity's property sheet, for either its outgoing or its
 * incoming message as chosen by the constructor's flag. The flag selects one of two parallel id
 * sets, the "outmsg"/"out"-prefixed ids for outgoing and the plain ones for incoming.
 * getPropertyDescriptors, getPropertyValue and setPropertyValue each map those ids onto the
 * matching Activity getter or setter. A "SIGNAL" trigger type drops the From and To participant
 * choices.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.MessagePropertyDescriptor;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This is a class to define the property source for MessagePropertySource
 * Model class.
 * 
 */
public class MessagePropertySource implements IPropertySource {

	private Activity activity;
	private String triggerType;
	/**
	 * True selects the outgoing-message ids and is also passed on to each
	 * MessagePropertyDescriptor.
	 */
	private boolean out;

	public MessagePropertySource(final String trigType, final Activity actModel, final boolean outMsg) {
		this.activity = actModel;
		this.out = outMsg;
		this.triggerType = trigType;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Both non-SIGNAL branches rebuild the From and To combo items from the activity's
		// participants on each call, so the choice lists follow the current participants; a SIGNAL
		// trigger gets only the Name and Properties entries.
		if (this.out) {
			if("SIGNAL".equals(getTriggerType()))
				return new IPropertyDescriptor[] {
						new TextPropertyDescriptor("outmsgeventreference", "Name"),
						new MessagePropertyDescriptor(this.activity, "outmessageproperty", "Properties", this.out),
				 };
			else
				return new IPropertyDescriptor[] { new TextPropertyDescriptor("outmsgeventreference", "Name"),
					new MessagePropertyDescriptor(this.activity, "outmessageproperty", "Properties", this.out),
					new ComboBoxPropertyDescriptor("outmsgfromreference", "From",
							this.activity.setParticipantsAsComboItem()),
					new ComboBoxPropertyDescriptor("outmsgtoreference", "To", this.activity.setParticipantsAsComboItem()), };
		} else {
			if("SIGNAL".equals(getTriggerType()))
				return new IPropertyDescriptor[] { new TextPropertyDescriptor("eventreference", "Name"),
						new MessagePropertyDescriptor(this.activity, "messageproperty", "Properties", this.out) };
			else
				return new IPropertyDescriptor[] { new TextPropertyDescriptor("eventreference", "Name"),
					new MessagePropertyDescriptor(this.activity, "messageproperty", "Properties", this.out),
					new ComboBoxPropertyDescriptor("fromreference", "From", this.activity.setParticipantsAsComboItem()),
					new ComboBoxPropertyDescriptor("toreference", "To", this.activity.setParticipantsAsComboItem()), };

		}
	}

	public Object getPropertyValue(Object id) {

		// The literal is compared first, so a null id simply falls through to null; each id maps
		// to exactly one Activity getter.
		if ("eventreference".equals(id)) {
			return this.activity.getEventReference();
		}

		else if ("outmsgeventreference".equals(id)) {
			return this.activity.getOutMsgEventReference();

		}

		else if ("messageproperty".equals(id)) {
			return this.activity.getMessageProperty();
		}

		else if ("outmessageproperty".equals(id)) {
			return this.activity.getOutMessageProperty();

		}

		else if ("fromreference".equals(id)) {
			return this.activity.getFromReference();
		}

		else if ("outmsgfromreference".equals(id)) {
			return this.activity.getOutMsgFromReference();
		}

		else if ("toreference".equals(id)) {
			return this.activity.getToReference();
		}

		else if ("outmsgtoreference".equals(id)) {
			return this.activity.getOutMsgToReference();
		}

		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		// The value's runtime type selects the group: Strings set the name references, ArrayLists
		// set the message property lists, and Integers, which a ComboBoxPropertyDescriptor reports
		// as the chosen item index, set the From and To references; any other type, or an id
		// outside the group for its type, is ignored.
		if (value instanceof String) {
			String strVal = (String) value;
			if ("eventreference".equals(id)) {
				this.activity.setEventReference(strVal);
			}
			if ("outmsgeventreference".equals(id)) {
				this.activity.setOutMsgEventReference(strVal);

			}

		}

		else if (value instanceof ArrayList) {
			ArrayList list = (ArrayList) value;

			if ("messageproperty".equals(id)) {
				this.activity.setMessageProperty(list);
			}

			if ("outmessageproperty".equals(id)) {
				this.activity.setOutMessageProperty(list);

			}

		}

		else if (value instanceof Integer) {
			Integer intg = (Integer) value;

			if ("fromreference".equals(id)) {
				this.activity.setFromReference(intg);
			}

			if ("outmsgfromreference".equals(id)) {
				this.activity.setOutMsgFromReference(intg);
			}

			if ("toreference".equals(id)) {
				this.activity.setToReference(intg);
			}

			if ("outmsgtoreference".equals(id)) {
				this.activity.setOutMsgToReference(intg);
			}
		}
	}

	private String getTriggerType() {
		return triggerType;
	}
}
