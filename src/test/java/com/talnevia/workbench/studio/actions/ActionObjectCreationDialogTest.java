/*
 * Writes a jar that holds only entry names for java/lang and two of its classes, and points
 * packageFinder and pakage_classpath at it. It gives an Object Creation action StringBuilder with
 * one stored argument row. It then opens the modal dialog. One timer picks StringBuffer and its
 * String constructor, presses Ok and then Cancel; a second timer disposes any window titled Error.
 * Once the constructor returns, the action must still hold its original class and arguments.
 */
package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Object Creation dialog edits the action's class and constructor arguments; Cancel keeps what Ok did not store. */
public class ActionObjectCreationDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cancelAfterARejectedOkKeepsTheStoredClass() throws Exception {
		// the package finder offers the classes a jar on pakage_classpath names
		File jar = tmp.newFile("lang.jar");
		// Entries are written without content; only their names matter for the class list.
		JarOutputStream names = new JarOutputStream(new FileOutputStream(jar));
		for (String name : new String[] { "java/lang/", "java/lang/StringBuilder.class", "java/lang/StringBuffer.class" })
			names.putNextEntry(new ZipEntry(name));
		names.close();
		ResourcePropertyManager.set("packageFinder", tmp.getRoot().getPath());
		ResourcePropertyManager.set("pakage_classpath", jar.getPath());
		ApplicationBuilderStudio studio = new ApplicationBuilderStudio();
		studio.addVariableList("2", new Vector(Arrays.asList(new Variable("text"))));
		ActionObjectCreation action = new ActionObjectCreation();
		action.setClsName("java.lang.StringBuilder");
		// One argument row, a vector of three strings; its toString is what the last assertion
		// compares.
		action.setConstructors(new Vector(Arrays.asList(new Vector(Arrays.asList("s", "java.lang.String", "text")))));
		// the dialog is modal: another class and constructor are picked, Ok is refused for the blank argument row, then Cancel
		Timer press = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof ActionObjectCreationDialog) {
					ActionObjectCreationDialog d = (ActionObjectCreationDialog) w;
					d.classCombo.setSelectedItem("StringBuffer");
					d.constructorCombo.setSelectedItem("StringBuffer(String)");
					d.Okbutton.doClick();
					d.Cancelbutton.doClick();
				}
		});
		// If Ok shows a modal Error box, doClick in the press timer blocks inside it; this timer,
		// run by that box's event loop, closes it so Cancel can follow.
		Timer refused = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof JDialog && "Error".equals(((JDialog) w).getTitle()))
					w.dispose();
		});
		press.start();
		refused.start();
		// The dialog is modal, so this returns only after Cancel closes it.
		new ActionObjectCreationDialog(null, "Object Creation", action, studio, "2");
		press.stop();
		refused.stop();
		assertEquals("java.lang.StringBuilder", action.getClsName());
		// A Vector of Vectors prints as nested brackets, giving [[s, java.lang.String, text]].
		assertEquals("[[s, java.lang.String, text]]", action.getConstructors().toString());
	}
}
