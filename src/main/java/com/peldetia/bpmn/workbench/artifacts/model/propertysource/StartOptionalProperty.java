/*
 * Supplies the Properties view with the optional rows of a Start event, which in every branch is a
 * single editable Category text row, and maps reads and writes of that row onto the wrapped Start.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Start;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class StartOptionalProperty implements IPropertySource {

	private Start start;

	public StartOptionalProperty(Start start) {
		this.start = start;
	}

	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		// All four branches return the same one-row array, so event details and implementation do
		// not change the result, and null event details reach the final branch without throwing.
		if ("NONE".equals(start.getEventDetails())
				|| "MULTIPLE".equals(start.getEventDetails())) {

			return new IPropertyDescriptor[] { new TextPropertyDescriptor(
					"category", "Category")

			};

		} else if ("MESSAGE".equals(start.getEventDetails())
				&& start.getImplementation() == 0) {

			return new IPropertyDescriptor[] { new TextPropertyDescriptor(
					"category", "Category")

			};

		} else if ("MESSAGE".equals(start.getEventDetails())
				&& start.getImplementation() == 1) {

			return new IPropertyDescriptor[] { new TextPropertyDescriptor(
					"category", "Category")

			};

		}

		else {

			return new IPropertyDescriptor[] { new TextPropertyDescriptor(
					"category", "Category")

			};

		}

	}

	@Override
	public Object getPropertyValue(Object propName) {

		// propName is dereferenced, so it must be non-null; documentation can also be read here
		// even though no descriptor lists it, and any other id gives null.
		if (propName.equals("category")) {
			return start.getCategory();
		}

		else if (propName.equals("documentation"))
			return start.getDocumentation();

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

		// The edited Category text and any other id are passed to the Start unchanged.
		start.setPropertyValue(propName, value);

	}

}
