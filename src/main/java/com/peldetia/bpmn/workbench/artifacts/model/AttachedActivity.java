package com.peldetia.bpmn.workbench.artifacts.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This is an extension point class of Activity class 
 * 
 */
public class AttachedActivity extends Activity{

	private static final long serialVersionUID = -149499344917830396L;

	public AttachedActivity() {
		super();
		// Starts at 1 by 1 until resized.
		setSize(new Dimension(1, 1));
	}

	/*
	 * This method is responsible for binding the property object with 
	 * the instance of Activity class(extension point of Activity)
	 * and providing  the property values to it.
	 * 
	 * return instance of Text properties
	 * */
	public IPropertyDescriptor[] getPropertyDescriptors(){
		// Only the name is exposed, as an editable text property.
		return new IPropertyDescriptor[] { new TextPropertyDescriptor("name", "Name") };
	}
	
	
}
