/*
 * Loads the studio's logging configuration from properties/bpmsui-logging.properties, resolved
 * against the working directory, and logs a unique line through BPMSLogger. It then builds
 * UILoggerDialog on the event thread and inspects its text area. The second test also fires the
 * tabbed pane's last mouse listener and expects the line to appear exactly once. Each test resets
 * the LogManager at the end, which closes its handlers, so the configuration does not carry into
 * other tests.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldetia.platform.logger.BPMSLogger;

import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.util.logging.LogManager;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** With the studio's logging settings, what BPMSLogger logs lands in log/bpmsui.log and the Logger view shows it. */
public class UILoggerDialogTest {

	@Test
	public void loggerViewShowsWhatTheStudioLogged() throws Exception {
		LogManager.getLogManager().readConfiguration(new FileInputStream("properties/bpmsui-logging.properties"));
		// nanoTime makes the line unique, so text from earlier runs in the same log file cannot
		// satisfy the check.
		final String line = "logger view test " + System.nanoTime();
		BPMSLogger.getLogger(UILoggerDialogTest.class.getName()).logInfo(line);
		final UILoggerDialog[] view = new UILoggerDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				view[0] = new UILoggerDialog("Logger");
			}
		});
		// Read after invokeAndWait has returned, so the dialog is fully constructed.
		String shown = view[0].textArea.getText();
		view[0].dispose();
		LogManager.getLogManager().reset();
		assertTrue(shown.contains(line));
	}

	@Test
	public void clickingTheTabShowsTheLogOnce() throws Exception {
		LogManager.getLogManager().readConfiguration(new FileInputStream("properties/bpmsui-logging.properties"));
		final String line = "logger tab click test " + System.nanoTime();
		BPMSLogger.getLogger(UILoggerDialogTest.class.getName()).logInfo(line);
		final UILoggerDialog[] view = new UILoggerDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				view[0] = new UILoggerDialog("Logger");
				MouseListener[] listeners = view[0].tabbedPane.getMouseListeners();
				// The last registered mouse listener is taken to be the dialog's own; it is called
				// with a null event.
				listeners[listeners.length - 1].mouseClicked(null);
			}
		});
		String shown = view[0].textArea.getText();
		view[0].dispose();
		LogManager.getLogManager().reset();
		// split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
		// occurrences; for example "x L y L" split on "L" gives 3 pieces, which is 2 occurrences.
		// The line holds only letters, digits and spaces, so it splits literally as a regex.
		assertEquals(1, shown.split(line, -1).length - 1);
	}
}
