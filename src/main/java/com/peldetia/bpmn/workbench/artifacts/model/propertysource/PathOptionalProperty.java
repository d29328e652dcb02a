/*
 * Gives the optional Name and Documentation entries of a Path to the property sheet, reading them
 * from the path's getters and writing them back through its setters.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This is a class to define the property source for Path Model class.
 * 
 *
 */
public class PathOptionalProperty extends PropertySource {

	private Path path;

	/**
	 * The same path goes both to the superclass and to the local field that every method here
	 * reads.
	 */
	public PathOptionalProperty(final Path path) {
		super(path);
		setPath(path);
	}

	private void setPath(final Path path) {
		this.path = path;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		// All five branches, including the final else, build the same two descriptors, so the line
		// style does not change what is listed.
		if(Path.MESG_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { 
			new TextPropertyDescriptor("pathnames", "Name"),
			new DocumentPropertyDescriptor("documentation", "Documentation", path)};
		else if(Path.ASSO_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { 
			new TextPropertyDescriptor("pathnames", "Name"),
			new DocumentPropertyDescriptor("documentation", "Documentation", path)};
		else if(Path.COND_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { 
			new TextPropertyDescriptor("pathnames", "Name"),
			new DocumentPropertyDescriptor("documentation", "Documentation", path)};
		else if(Path.DEF_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { 
			new TextPropertyDescriptor("pathnames", "Name"),
			new DocumentPropertyDescriptor("documentation", "Documentation", path)};
		else
			return new IPropertyDescriptor[] { 
			new TextPropertyDescriptor("pathnames", "Name"),
			new DocumentPropertyDescriptor("documentation", "Documentation", path)};	
	}

	@Override
	public Object getPropertyValue(final Object propName) {
		// propName must be non-null; ids other than "pathnames" and "documentation" yield null.
		if (propName.equals("pathnames")) {
			return this.path.getPathName();
		}
		else if (propName.equals("documentation"))
			return this.path.getDocumentation();
		return null;
	}

	@Override
	public void setPropertyValue(final Object propName, final Object value) {
		// Only String values are applied; a value of any other type, or an id other than the two
		// known ones, leaves the path unchanged.
		if (value instanceof String) {
			String strVal = (String) value;
			
			if (propName.equals("pathnames")) {
				this.path.setPathName(strVal);
			}
			
			if (propName.equals("documentation")) {
				this.path.setDocumentation(strVal);
			}
		} 
	}

}
