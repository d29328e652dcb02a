/*
 * Builds the property sheet rows for a Chart and routes reads and edits between the sheet and the
 * chart. The chart goes both to the PropertySource superclass and into a local field, which all
 * the methods here use. The rows depend on the chart's ESB type. Edits are sorted first by the
 * runtime type of the value and then by key, so each key is updated only when its value has the
 * expected type.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ChartMandatoryProperty extends PropertySource {

	/**
	 * Kept here so these methods can call Chart-specific getters and setters.
	 */
	private Chart chart;

	public ChartMandatoryProperty(Chart chart) {
		super(chart);

		setChart(chart);

	}

	private void setChart(Chart chart) {
		this.chart = chart;

	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		IPropertyDescriptor[] propDesc = null;
		// ESB types 1 and 0 produce the same twelve rows. Any other value leaves propDesc null, so
		// null is returned.
		if (chart.getEsbType() == 1) {
			propDesc = new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", chart),
					new TextPropertyDescriptor("author", "Author"),
					new TextPropertyDescriptor("version", "Version"),
					new TextPropertyDescriptor("language", "Language"),
					new TextPropertyDescriptor("explanguage",
							"Expression Language"),
					new TextPropertyDescriptor("querylanguage",
							"Query Language"),
					new PropertyDescriptor("creationdate", "Creation Date"),
					new TextPropertyDescriptor("modificationdate",
							"Modification Date"),
					new ComboBoxPropertyDescriptor("esbtype", "ESB",
							chart.esbType)

			};
		} else if (chart.getEsbType() == 0) {
			propDesc = new IPropertyDescriptor[] {
					new TextPropertyDescriptor("name", "Name"),
					new PropertyDescriptor("id", "ID"),
					new DocumentPropertyDescriptor("documentation",
							"Documentation", chart),
					new TextPropertyDescriptor("author", "Author"),
					new TextPropertyDescriptor("version", "Version"),
					new TextPropertyDescriptor("language", "Language"),
					new TextPropertyDescriptor("explanguage",
							"Expression Language"),
					new TextPropertyDescriptor("querylanguage",
							"Query Language"),
					new PropertyDescriptor("creationdate", "Creation Date"),
					new TextPropertyDescriptor("modificationdate",
							"Modification Date"),
					new ComboBoxPropertyDescriptor("esbtype", "ESB",
							chart.esbType)

			};

		}

		return propDesc;

	}

	@Override
	public Object getPropertyValue(Object propName) {

		// Besides the listed rows, this chain also answers "type", "category" and "services".
		// Unknown keys return null, and a null key throws NullPointerException.
		if (propName.equals("author")) {

			return chart.getAuthor();
		} else if (propName.equals("creationdate")) {
			return chart.getCreationDate();
		} else if (propName.equals("explanguage")) {
			return chart.getExpressionLanguage();
		} else if (propName.equals("language")) {
			return chart.getLanguage();
		} else if (propName.equals("modificationdate")) {
			return chart.getModificationDate();
		} else if (propName.equals("querylanguage")) {
			return chart.getQueryLanguage();
		} else if (propName.equals("version")) {
			return chart.getVersionNumber();
		}

		else if (propName.equals("name")) {
			return chart.getName();
		} else if (propName.equals("id")) {
			return chart.getObjectId();
		} else if (propName.equals("type")) {
			return chart.getType();
		} else if (propName.equals("category")) {
			return chart.getCategory();
		} else if (propName.equals("documentation")) {
			return chart.getDocumentation();
		} else if (propName.equals("esbtype")) {
			return chart.getEsbType();
		} else if (propName.equals("services")) {
			return chart.getServices();
		}

		return null;
	}

	@Override
	public void setPropertyValue(Object propName, Object value) {

		// Text rows hand in Strings. "creationdate" has no branch here, which matches its
		// read-only descriptor, so an edit for it is dropped.
		if (value instanceof String) {
			String strValue = (String) value;
			if (propName.equals("author")) {
				chart.setAuthor(strValue);
			} else if (propName.equals("explanguage")) {
				chart.setExpressionLanguage(strValue);
			} else if (propName.equals("language")) {
				chart.setLanguage(strValue);
			} else if (propName.equals("modificationdate")) {
				chart.setModificationDate(strValue);
			} else if (propName.equals("querylanguage")) {
				chart.setQueryLanguage(strValue);
			} else if (propName.equals("version")) {
				chart.setVersionNumber(strValue);
			}

			else if (propName.equals("name")) {
				chart.setName(strValue);
			} else if (propName.equals("id")) {
				chart.setObjectId(strValue);
			} else if (propName.equals("type")) {
				chart.setType(strValue);
			} else if (propName.equals("category")) {
				chart.setCategory(strValue);
			} else if (propName.equals("documentation")) {
				chart.setDocumentation(strValue);
			}
		}

		// The ESB combo hands in an Integer index. Storing it changes which branch
		// getPropertyDescriptors takes on the next call.
		if (value instanceof Integer) {

			Integer intValue = (Integer) value;

			if (propName.equals("esbtype")) {
				chart.setEsbType(intValue);
			}

		}

		// Only a raw ArrayList reaches setServices. Another List type, or a value of the wrong
		// type for any key, matches no branch and is silently ignored.
		if (value instanceof ArrayList) {

			ArrayList listValue = (ArrayList) value;

			if (propName.equals("services")) {
				chart.setServices(listValue);
			}

		}

	}
}
