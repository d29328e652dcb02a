/*
 * Creates a ToolTipPanel with an empty Vector, shows it, sends it a mouse-moved event and checks
 * that it is no longer visible.
 */
package com.talnevia.workbench.studio.metadata;

import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The tooltip panel hides when the mouse moves over it. */
public class ToolTipPanelTest {

	@Test
	public void mouseMovedOverThePanelHidesIt() throws Exception {
		final boolean[] visible = new boolean[1];
		// The Swing work runs on the event thread through invokeAndWait, and the one-element array
		// carries the visibility result back to the test thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ToolTipPanel panel = new ToolTipPanel(new Vector());
				panel.setVisible(true);
				// dispatchEvent hands the event straight to the panel's listeners, so no real
				// mouse is needed.
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 5, 5, 0, false));
				visible[0] = panel.isVisible();
			}
		});
		assertFalse(visible[0]);
	}
}
