/*
 * Exposes only an end event's category to an Eclipse property sheet, reading it from the End and
 * passing edits to the End's generic setter.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.End;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class EndOptionalProperty implements IPropertySource{
	private End end;

	public EndOptionalProperty(End end) {
		super();
		this.end = end;
	}

	@Override
	public Object getEditableValue() {
		return null;	
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Every branch returns the same one-row array, so neither the event details nor the
		// implementation changes what is shown.
		if("NONE".equals(end.getEventDetails()) || "CANCEL".equals(end.getEventDetails()) || 
		"COMPENSATION".equals(end.getEventDetails()) || "TERMINATE".equals(end.getEventDetails()) || "MULTIPLE".equals(end.getEventDetails())  ) 
			return new IPropertyDescriptor[]{				
					new TextPropertyDescriptor("category", "Category")					
				};
		else{	
			if(end.getImplementation()==0){
				return new IPropertyDescriptor[]{					
						new TextPropertyDescriptor("category", "Category")					
					};
			}else{
				return new IPropertyDescriptor[]{					
						new TextPropertyDescriptor("category", "Category")						
					};
			}
		}
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// Only category is answered; any other id gives null.
		if(propName.equals("category")) return end.getCategory();
			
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
		// Category edits arrive as strings from the text cell and are passed unchanged to the End.
		end.setPropertyValue(propName, value);
	}
}
