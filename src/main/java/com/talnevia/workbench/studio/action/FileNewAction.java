/*
 * Lets the user pick a directory and opens AddNewProject on it. The chooser starts in the
 * Repository_Distributed or Repository_Local folder under the user directory, chosen by the
 * workbench's login mode.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.sb.AddNewProject;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;

public class FileNewAction extends BPMSAction implements Cloneable {

	private Workbench workbench;
	private String location;
	private String currDir = "";

	public FileNewAction() {
	}

	public FileNewAction(String name) {
		super(name);
	}

	public FileNewAction(String name, Icon icon) {
		super(name, icon);
	}

	/**
	 * Only this constructor sets workbench, which actionPerformed uses to read the login mode and
	 * as the chooser's parent.
	 */
	public FileNewAction(Workbench workbench) {
		this.workbench = workbench;
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void actionPerformed(ActionEvent e) {
		currDir = SystemProperty.userDir;
		// Only the exact mode "DISTRIBUTED" selects the distributed repository; any other mode,
		// null included, selects Repository_Local.
		if ("DISTRIBUTED".equals(workbench.getLoginMode())) {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Distributed";
		} else {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Local";
		}
		newProject(location, workbench);

	}

	private void newProject(String filePath, Workbench workbench) {
		JFileChooser filechooser = new JFileChooser(filePath);
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Cancelling or closing the chooser creates nothing.
		if (filechooser.showOpenDialog(workbench) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File f = filechooser.getSelectedFile();
		// If no file is selected, the chooser's start directory is passed on unchanged.
		if (f != null) {
			filePath = f.getAbsolutePath();

		}
		new AddNewProject(filePath, workbench);

	}

}
