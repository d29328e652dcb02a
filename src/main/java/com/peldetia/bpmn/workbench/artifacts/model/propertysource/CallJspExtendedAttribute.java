/*
 * Exposes a TaskProperty's UI interaction choice and its JSP URL to an Eclipse property sheet. The
 * combo box row stores an Integer index. While that index is 0, the JSP URL row is left out, and
 * it appears once another option is chosen. Reads and writes go straight to the task's getters and
 * setters.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class CallJspExtendedAttribute implements IPropertySource {

	private TaskProperty task;

	public CallJspExtendedAttribute(TaskProperty task) {
		this.task=task;
		
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// The descriptors are rebuilt on every call, so changing the combo from index 0 to index 1
		// turns one row into two on the sheet's next refresh. The combo labels come from
		// TaskProperty.callJsp.
		if (task.getUiInteraction() == 0) {
			return new IPropertyDescriptor[] { new ComboBoxPropertyDescriptor(
					"UIINTERACTION", "UI Interaction", TaskProperty.callJsp


			) };
		} else {

			return new IPropertyDescriptor[] {

					new ComboBoxPropertyDescriptor("UIINTERACTION",
							"UI Interaction", TaskProperty.callJsp),
					new TextPropertyDescriptor("jspurl", "JSP URL")

			};

		}
	}

	@Override
	public Object getPropertyValue(Object id) {
		if ("UIINTERACTION".equals(id)) {

			return task.getUiInteraction();
		}
		if ("jspurl".equals(id)) {

			return task.getJspUrl();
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

	@Override
	public void setPropertyValue(Object id, Object value) {
		if ("UIINTERACTION".equals(id)) {
			// A combo-box edit arrives as an Integer index into TaskProperty.callJsp, so the cast
			// fits. Any other type would throw ClassCastException.
			task.setUiInteraction((Integer) value);

		} else if ("jspurl".equals(id)) {
			// Text edits from the "jspurl" row arrive as Strings.
			task.setJspUrl((String) value);
		}

	}

}
