/*
 * Dialog with a single General tab holding an EditorTab loaded from BPMSConfig.properties.
 */
package com.talnevia.workbench.studio.util;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/** Tools > Properties editor: the studio's settings file in an EditorTab. */
public class PropertiesEditor extends JDialog {

	public PropertiesEditor(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		JTabbedPane tabs = new JTabbedPane();
		EditorTab general = new EditorTab();
		try {
			general.setLoadProperty("BPMSConfig.properties");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabs.addTab("General", general);
		getContentPane().add(tabs, BorderLayout.CENTER);
		// The dialog is sized but not shown, so the caller must make it visible.
		setSize(600, 400);
	}
}
