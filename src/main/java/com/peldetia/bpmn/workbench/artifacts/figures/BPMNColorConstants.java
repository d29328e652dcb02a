/*
 * Shared SWT colours: light orange and strong orange for running instances, light grey for
 * completed ones.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.swt.graphics.Color;

public interface BPMNColorConstants {
	public static final Color INSTANCE_RUNNING = new Color(null, 255, 214, 166);
	public static final Color OUT_INSTANCE_RUNNING = new Color(null, 255, 144,
			0);
	public static final Color INSTANCE_COMPLETED = new Color(null, 224, 224,
			224);
}
