/*
 * Lets the user open an existing project folder. The chooser starts in the login-mode repository
 * directory under the user directory, and the chosen folder is passed to AddNewProject only when
 * it sits directly inside that repository; any other choice shows an error message.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.sb.AddNewProject;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileOpenAction extends BPMSAction implements Cloneable {

	private Workbench workbench;
	private String location;
	private String currDir = "";

	public FileOpenAction(Workbench workbench) {
		this.workbench = workbench;
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void actionPerformed(ActionEvent e) {
		currDir = com.talnevia.core.properties.SystemProperty.userDir;
		if ("DISTRIBUTED".equals(workbench.getLoginMode())) {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Distributed";
		} else {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Local";
		}
		newProject();

	}

	private void newProject() {
		JFileChooser filechooser = new JFileChooser(location);
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Any result other than approval does nothing.
		int retVal = filechooser.showOpenDialog(workbench);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File f = filechooser.getSelectedFile();
			// Keeps the repository path, because location is overwritten with the chosen folder
			// just below.
			String parentloc = this.location;
			if (f != null) {
				this.location = f.getAbsolutePath();

			}
			String fseparator = com.talnevia.core.properties.SystemProperty.fileSeparator;
			// With repository /home/u/Repository_Local, choosing /home/u/Repository_Local/Proj1
			// cuts back to the repository path and is accepted, while …/Proj1/sub cuts back to
			// …/Proj1 and is rejected; the comparison ignores case.
			int sepIndex = location.lastIndexOf(fseparator);
			// only a direct child of the repository directory counts as a project
			if (parentloc.equalsIgnoreCase(location.substring(0, sepIndex))) {
				new AddNewProject(location, workbench);
			} else {
				String message = " Select A Project. ";
				JOptionPane.showMessageDialog(null, message,
						"Message", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
