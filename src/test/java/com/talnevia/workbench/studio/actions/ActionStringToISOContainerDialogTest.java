/*
 * Fills a String to ISO Container action with $iso, $msg and a header of "false", then builds its
 * dialog with variable list "2" holding iso and msg. It then calls okButton_actionPerformed
 * directly from the test thread. The test expects a return of 1 and no message box. Header and
 * container name must be stored as before.
 */
package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

/** The String to ISO Container dialog saves what Ok is given. */
public class ActionStringToISOContainerDialogTest {

	@Test
	public void okSavesWithoutALengthWhenTheHeaderBoxIsCleared() throws Exception {
		ApplicationBuilderStudio studio = new ApplicationBuilderStudio();
		studio.addVariableList("2", new Vector(Arrays.asList(new Variable("iso"), new Variable("msg"))));
		ActionStringToISOContainer action = new ActionStringToISOContainer();
		action.setContainerName("$iso");
		action.setCCBString("$msg");
		action.setHeader("false");
		ActionStringToISOContainerDialog dialog = new ActionStringToISOContainerDialog(null, "String to ISO Container", action, studio, "2", "");
		// a message box is closed and kept, so that the test fails instead of waiting
		final Vector messages = new Vector();
		// A message box shown from the test thread would block it; the timer runs on the event
		// thread, closes the box and keeps its message.
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					messages.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					w.dispose();
				}
		});
		timer.start();
		// Returns an int; the test takes 1 to mean the values were saved.
		int saved = dialog.okButton_actionPerformed();
		timer.stop();
		// Any kept message becomes the failure text.
		assertTrue(messages.toString(), messages.isEmpty());
		assertEquals(1, saved);
		assertEquals("false", action.getHeader());
		assertEquals("$iso", action.getContainerName());
	}
}
