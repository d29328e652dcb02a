/*
 * Drives the action builder panel through its tabs on the event thread and checks what it produced
 * on disk. applyAndUpdate first points every path setting at a temporary root. It then adds a text
 * field on the layout tab, binds it to a property row and names the action "Order" on the
 * description tab. Finally it presses Apply, Show Source and Update on the view tab. A timer
 * closes any message box and keeps its message, so a failed step ends in a failing assertion
 * instead of a blocked test.
 */
package com.talnevia.workbench.studio.actionbuilder;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Apply writes a custom action's sources, Show Source shows them and Update compiles them. */
public class ActionBuilderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search of the component tree: returns the first component of the given type that
	 * also has exactly the given text. The text check only passes for an AbstractButton, so with
	 * text set, other components are only searched into; with text null, the first component of
	 * the type wins.
	 */
	private static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))
				return child;
			// Buttons and fields sit inside nested panels, so every child container is searched
			// before moving to the next sibling.
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		// Null when nothing matches; the callers cast and use the result at once, so a control
		// that is missing surfaces as a NullPointerException inside invokeAndWait.
		return null;
	}

	@Test
	public void applyWritesTheSourcesAndUpdateCompilesThem() throws Exception {
		// Plain case: the temporary root has no space and the property value is just 5.
		applyAndUpdate(tmp.getRoot().getPath(), "5");
	}

	/** Under a folder with a space, a value holding a quote and a backslash still builds. */
	@Test
	public void updateBuildsUnderAFolderWithASpaceAndAQuotedValue() throws Exception {
		// The folder name holds a space and the value is 5" \ 6, so both a double quote and a
		// backslash reach the generated source and the compile.
		applyAndUpdate(tmp.newFolder("custom actions").getPath(), "5\" \\ 6");
	}

	private void applyAndUpdate(final String root, final String value) throws Exception {
		// Each path gets its own subfolder with a trailing slash, e.g. root/entityFilePath/, which
		// is where the final checks look for the generated .java files.
		for (String key : new String[] { "engineFilePath", "entityFilePath", "dialogFilePath" })
			ResourcePropertyManager.set(key, root + "/" + key + "/");
		ResourcePropertyManager.set("system_classpath", root + "/classes");
		ResourcePropertyManager.set("entityDestinationDir", root + "/classes");
		// The compile needs the project's own built classes; the path is relative to the working
		// directory and made absolute.
		ResourcePropertyManager.set("classPath", new File("../target/classes").getAbsolutePath());
		// Starts with a colon, the Unix path separator, ahead of root/classes.
		ResourcePropertyManager.set("classPath1", ":" + root + "/classes");
		// The final check expects the jar at appserver/server/default/lib/CustomActions.jar under
		// this root.
		ResourcePropertyManager.set("APP_SERVER_HOME", root + "/appserver");
		// One-element array so the Runnable can hand the source text area back to the test thread.
		final JTextArea[] source = new JTextArea[1];
		// a message box (such as a failed compile) is closed and kept, so that the test fails instead of waiting
		final Vector messages = new Vector();
		// Swing Timer events run on the event thread, and a modal box runs its own event loop, so
		// this still fires while a doClick is blocked on such a box.
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					// The message is kept before the box is closed, so the emptiness check can
					// print it.
					messages.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					w.dispose();
				}
		});
		timer.start();
		// invokeAndWait runs every click on the event thread and returns only once all of them,
		// including Update's compile, are done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ActionBuilderPanel panel = new ActionBuilderPanel();
				// getComponentAt(int) takes a tab index; tab 1 holds the layout designer.
				Container layout = (Container) panel.getComponentAt(1);
				((AbstractButton) find(layout, AbstractButton.class, "JTextField")).doClick();
				// The new field's name "amount" is what the property row's fourth column refers
				// to.
				find((Container) find(layout, DesignPanel.class, null), JTextField.class, null).setName("amount");
				((AbstractButton) find(layout, AbstractButton.class, "Save")).doClick();
				Container property = (Container) panel.getComponentAt(2);
				((AbstractButton) find(property, AbstractButton.class, "Add")).doClick();
				// After Add, the table has row 0, which the loop fills column by column.
				JTable table = (JTable) find(property, JTable.class, null);
				String[] row = { "Amount", "String", value, "amount", "JTextField" };
				for (int i = 0; i < row.length; i++)
					table.setValueAt(row[i], 0, i);
				// The action name "Order" yields the class name CustomActionOrder that the checks
				// below expect.
				Container description = (Container) panel.getComponentAt(0);
				((JTextField) find(description, JTextField.class, null)).setText("Order");
				((AbstractButton) find(description, AbstractButton.class, "Apply")).doClick();
				Container view = (Container) panel.getComponentAt(3);
				((AbstractButton) find(view, AbstractButton.class, "Show Source")).doClick();
				source[0] = (JTextArea) find(view, JTextArea.class, null);
				((AbstractButton) find(view, AbstractButton.class, "Update")).doClick();
			}
		});
		timer.stop();
		// The kept messages are the failure text, so a compile error shows up in the report.
		assertTrue(messages.toString(), messages.isEmpty());
		assertTrue(source[0].getText(), source[0].getText().contains("public class CustomActionOrder extends Action"));
		// Expected files: two sources, three class files in two packages, and the jar.
		for (String made : new String[] { "entityFilePath/CustomActionOrder.java", "dialogFilePath/CustomActionOrderDialog.java",
				"classes/com/talnevia/engine/workflowprocessor/actions/CustomActionOrder.class",
				"classes/com/talnevia/workbench/studio/actions/CustomActionOrder.class",
				"classes/com/talnevia/workbench/studio/actions/CustomActionOrderDialog.class", "appserver/server/default/lib/CustomActions.jar" })
			assertTrue(made, new File(root, made).exists());
	}
}
