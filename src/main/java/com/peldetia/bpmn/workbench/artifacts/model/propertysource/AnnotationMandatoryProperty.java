/*
 * Adapts an Annotation to Eclipse's IPropertySource so that a property sheet can show and edit it.
 * The sheet first asks getPropertyDescriptors for the rows to show: only "id" and "name". It then
 * calls getPropertyValue with each row id, and sends every edit to setPropertyValue, which passes
 * it straight on to the annotation.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Annotation;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class AnnotationMandatoryProperty implements IPropertySource{
	
	/**
	 * The annotation that every getter reads from and every edit is written to; it is set once by
	 * the constructor.
	 */
	private Annotation annotation;
	
	public AnnotationMandatoryProperty(Annotation annotation){
		this.annotation=annotation;
	}
	
		@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// A plain PropertyDescriptor makes "id" a read-only row, while the TextPropertyDescriptor
		// lets the user edit "name" under the label "AnnotationText".
		IPropertyDescriptor[] propDesc=null;
		
			propDesc = new IPropertyDescriptor[] {
					new PropertyDescriptor("id", "Id"),
					new TextPropertyDescriptor("name", "AnnotationText")};
		
		return propDesc;
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// The chain also answers keys that have no row here, such as "services" or "esbtype". Any
		// unknown key falls through to null, and a null key throws NullPointerException at this
		// equals call.
		if (propName.equals("name")) {

			return annotation.getName();

		} else if (propName.equals("id")) {
			return annotation.getObjectId();
		} else if (propName.equals("type")) {
			return annotation.getType();
		} else if (propName.equals("location")) {
			return annotation.getLocation();
		} else if (propName.equals("category")) {
			return annotation.getCategory();
		}else if (propName.equals("documentation")) {
			return annotation.getDocumentation();
		}else if (propName.equals("property")) {
			return annotation.getProperty();
		}else if (propName.equals("implementation")) {
			return annotation.getImplementation();
		}else if (propName.equals("esbtype")) {
			return annotation.getEsbType();		
		
		
		}else if (propName.equals("assignment")) {
			return annotation.getAssignment();	
		
		}else if (propName.equals("services")) {
			return annotation.getServices();	
		
		}else if (propName.equals("msgservices")) {
			return annotation.getServiceMsg();	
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
	public void setPropertyValue(Object propName, Object value) {
			
			
			// No key or type checks happen here, so the annotation alone decides what an id and
			// value mean.
			annotation.setPropertyValue(propName, value);
			

	}

}
