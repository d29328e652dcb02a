/*
 * Builds the property sheet rows for a Chart, like the mandatory variant, with one addition: a
 * Services row that appears only when the chart's ESB type is 1. The chart goes to the
 * PropertySource superclass and also into a local field, which every accessor here uses. Reads map
 * each key to a chart getter. Writes are sorted by the value's runtime type (String, Integer or
 * ArrayList) and then by key.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ServicesPropertyDescriptor;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ChartOptionalProperty extends PropertySource {
/**
 * The same chart given to the superclass, kept for its Chart-specific accessors.
 */
private Chart chart;
	
	public ChartOptionalProperty(Chart chart){
		super(chart);
		
		setChart(chart);
	
			
	}

	private void setChart(Chart chart) {
		this.chart=chart;
		
	}
	

	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		IPropertyDescriptor[] propDesc=null;

		
		// ESB type 1 yields thirteen rows, ending with the ServicesPropertyDescriptor that edits
		// the chart's service list. Type 0 yields the first twelve. Any other value returns null.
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
					new ComboBoxPropertyDescriptor("esbtype", "Esb Type",
							chart.esbType),
					new ServicesPropertyDescriptor(chart, "services",
							"Services")

			};
		}else if (chart.getEsbType() == 0) {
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
					new ComboBoxPropertyDescriptor("esbtype", "Esb Type",
							chart.esbType)		
			};

		}
			
		return propDesc;
		
	}

	
	public Object getPropertyValue(Object propName) {
		
		// Unknown keys return null. "type" and "category" can be read even though neither has a
		// row.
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
		}  else if (propName.equals("category")) {
			return chart.getCategory();
		}else if (propName.equals("documentation")) {
			return chart.getDocumentation();
		}else if (propName.equals("esbtype")) {
			return chart.getEsbType();		
		}else if (propName.equals("services")) {
			
			return chart.getServices();
			
		}
	
		return null;
	}

	
	public void setPropertyValue(Object propName, Object value) {
		
		
		// Each String is matched against the text keys. "creationdate" has no setter branch, so
		// edits to it are dropped, in line with its read-only row.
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
			}  else if (propName.equals("category")) {
				chart.setCategory(strValue);
			}else if (propName.equals("documentation")) {
				chart.setDocumentation(strValue);
			}
		}
		
		
		
		// The Integer combo index is stored as the ESB type. This decides whether the Services row
		// is offered.
		if (value instanceof Integer) {

			Integer intValue = (Integer) value;

			if (propName.equals("esbtype")) {
				chart.setEsbType(intValue);
			}

		}
		
		// An edit to the Services row arrives here when the editor produces an ArrayList. A value
		// of any other type matches no branch and has no effect.
		if (value instanceof ArrayList) {

			ArrayList listValue = (ArrayList) value;

			if (propName.equals("services")) {
				chart.setServices(listValue);
			}

		}
	
		
	}
		
}
