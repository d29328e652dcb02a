/*
 * Presents a Lane's mandatory properties as one editable "name" text entry, reading the name from
 * the lane and passing edits to the lane's own setPropertyValue.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Lane;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class LaneMandatoryProperty extends PropertySource {

	private Lane lane;

	public LaneMandatoryProperty(final Lane laneModel) {
		super(laneModel);
		setLane(laneModel);
	}

	private void setLane(final Lane lane) {
		this.lane = lane;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] { new TextPropertyDescriptor("name", "Name") };
	}

	@Override
	public Object getPropertyValue(final Object propName) {
		if (propName.equals("name")) {
			return this.lane.getName();
		}
		// Any id other than "name" returns the Lane model itself rather than null.
		return lane;
	}

	@Override
	public void setPropertyValue(final Object propName, final Object value) {
		lane.setPropertyValue(propName, value);
	}

}
