/*
 * Text label node for diagrams, 100×15 by default, whose only editable property is its name.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/*
* A label that adds text to a diagram. 
*/
public class ActivityLabel extends Activity {
	private static final long serialVersionUID = -149499344917830396L;
	public ActivityLabel(String id) {
		setName("Label");
		setObjectId(id);
		setMinimumDimension(new Dimension(100, 15));
		// The minimum dimension must be set before setSize reads it, or the size would be null.
		setSize(getMinimumDimension());
	}

	/*
	 * Default properties for activity type.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] propertyDescriptors = { new TextPropertyDescriptor(
				"name", "Name") };
		return propertyDescriptors;
	}

}
