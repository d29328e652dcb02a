/*
 * An Activity named "OffPage" that is set to a 96 by 48 size when it is built.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import org.eclipse.draw2d.geometry.Dimension;

public class OffPage extends Activity {

	private static final long serialVersionUID = -149499344917830396L;

	public OffPage() {
		setName("OffPage");
		setSize(new Dimension(96, 48));
	}

}
