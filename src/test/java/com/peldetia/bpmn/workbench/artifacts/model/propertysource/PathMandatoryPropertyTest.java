package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import static org.junit.Assert.assertNull;

import com.peldetia.bpmn.workbench.artifacts.model.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.junit.Test;

/**
 * The Quantity row of an association shows a value the path does not keep, so it offers no editor
 * whose input would be dropped.
 */
public class PathMandatoryPropertyTest {

	@Test
	public void associationQuantityRowOffersNoEditor() {
		Path path = new Path(Path.ASSO_CONNECTION.intValue());
		Shell shell = new Shell(Display.getDefault());
		try {
			IPropertyDescriptor quantity = new PathMandatoryProperty(path).getPropertyDescriptors()[4];
			assertNull(quantity.getId() + " row has an editor", quantity.createPropertyEditor(shell));
		} finally {
			shell.dispose();
		}
	}
}
