/*
 * Writes a two-entry settings file under a temporary home and points BPMS_HOME at that home. It
 * opens the editor on the event thread, then edits the value of "a" to 3 and clicks Save. The edit
 * and click are queued with invokeLater, so the test thread stays free to poll for the "Saved"
 * dialog. After closing that dialog it checks the file on disk and the values
 * ResourcePropertyManager holds.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tools > Properties editor lists the home folder's settings file and saves an edited value into it and the studio's settings. */
public class PropertiesEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search returning the first instance of type; for AbstractButton only the button
	 * labelled Save is accepted. A subtree that matches is searched a second time to return the
	 * match.
	 */
	private static Component find(Container c, Class type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (type != AbstractButton.class || "Save".equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	@Test
	public void listsAndSavesTheSettingsFile() throws Exception {
		// The file sits at <root>/properties/BPMSConfig.properties, and the root becomes
		// BPMS_HOME.
		File file = new File(tmp.newFolder("properties"), "BPMSConfig.properties");
		FileWriter w = new FileWriter(file);
		w.write("a=1\nb=2\n");
		w.close();
		ResourcePropertyManager.set("BPMS_HOME", tmp.getRoot().getPath());
		final Container[] pane = new Container[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0] = new PropertiesEditor(null, "Edit Properties", false).getContentPane();
			}
		});
		final JTable table = (JTable) find(pane[0], JTable.class);
		// Both entries a and b must be listed.
		assertEquals(2, table.getRowCount());
		// Row order is not assumed; the row holding key "a" is located first.
		final int row = "a".equals(table.getValueAt(0, 0)) ? 0 : 1;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Column 1 is the value column, column 0 the key.
				table.setValueAt("3", row, 1);
				((AbstractButton) find(pane[0], AbstractButton.class)).doClick();
			}
		});
		// Polls at most 300 times at 100 ms, about 30 seconds, for the Saved dialog.
		for (int i = 0; i < 300 && savedDialog() == null; i++)
			Thread.sleep(100);
		// If the dialog never appeared, savedDialog returns null here and the test fails with a
		// NullPointerException.
		savedDialog().dispose();
		Properties saved = new Properties();
		saved.load(new FileInputStream(file));
		assertEquals("3", saved.getProperty("a"));
		// The untouched entry must keep its value.
		assertEquals("2", saved.getProperty("b"));
		// the studio writes the settings it holds over the file (Exit, theme change): they hold the edit
		assertEquals("3", ResourcePropertyManager.get("a"));
	}

	/**
	 * Scans every window for a visible Dialog titled "Saved"; returns null when there is none.
	 */
	private static Dialog savedDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible() && "Saved".equals(((Dialog) w).getTitle()))
				return (Dialog) w;
		return null;
	}
}
