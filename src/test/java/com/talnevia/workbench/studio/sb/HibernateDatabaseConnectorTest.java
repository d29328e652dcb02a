/*
 * Builds a HibernateDatabaseConnector on the event thread, runs its test-connection handler
 * directly and searches its content pane for a label with the success text. The test passes only
 * if the database named in the settings can be reached.
 */
package com.talnevia.workbench.studio.sb;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Hibernate database connector offers the local MariaDB from the settings, and Test Connection reaches it. */
public class HibernateDatabaseConnectorTest {

	/**
	 * A depth-first search. Because && binds tighter than ||, a child matches when it is a JLabel
	 * with exactly this text, or when it is a Container that holds such a label at any depth.
	 */
	private static boolean shows(Container c, String text) {
		for (Component child : c.getComponents())
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof Container && shows((Container) child, text))
				return true;
		return false;
	}

	@Test
	public void testConnectionReachesTheLocalDatabase() throws Exception {
		final boolean[] connected = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				HibernateDatabaseConnector connector = new HibernateDatabaseConnector(new Object());
				connector.testButton_actionPerformed();
				connected[0] = shows(connector.getContentPane(), "Test connection succeeded !");
				connector.dispose();
			}
		});
		assertTrue(connected[0]);
	}
}
