package com.peldetia.bpmn.rcp.tools;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.tree.utils.TreeInputBox;
import com.peldetia.bpmn.tree.utils.Treepath;

import java.util.StringTokenizer;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This class is used to create a new file under the given
 * package. Here we have used package path in our diagram path. 
 */

public class NewAction extends Action {

	private TreeViewer tree = null;

	private MessageBox msgBox = null;

	private IWorkbenchWindow window = null;

	public NewAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("New Action");
		this.setActionDefinitionId("com.peldetia.bpmn.newfile");

	}

	/*
	 * runs the action on activated
	 */
	public void run() {
		tree = TreeView.getTreeObject();
		msgBox = new MessageBox(TreeView.getShell(), SWT.OK);
		checkSelection();
	}

	/*
	 * gathers selected tree path and calls corresponding
	 * methods as per the path
	 */
	private void checkSelection() {
		try {
			IFolder selectedPackage = (IFolder) ((IStructuredSelection) this.tree
					.getSelection()).getFirstElement();
			String folderPath = selectedPackage.getProjectRelativePath()
					.toOSString();
			String[] folderNames = folderPath.split(Pattern.quote(SystemProperty.fileSeparator));

			switch (folderNames.length) {
			case 1:
				openMsgBox("      You must select any one of the package       ");
				break;
			case 2:
				openMsgBox("      You must select any one of the package       ");
				break;
			case 3:
				openMsgBox("      You must select any one of the package       ");
				break;
			case 4:
				createFile(selectedPackage);
				break;
			}
		} catch (ClassCastException e) {
			openMsgBox("      You must select any one of the package       ");
		} catch (NullPointerException e) {
			openMsgBox("      You must select any one of the package        ");
		}
	}

	/*
	 * @gives the surprised message to the user about the location
	 */
	private void openMsgBox(String msg) {
		this.msgBox.setMessage(msg);
		this.msgBox.setText("File creation error!");
		this.msgBox.open();
	}

	/*
	 * @accepts file name from user and creates file with .bpd extension
	 * in user's selected package
	 */
	private void createFile(IFolder selectedPackage) {
		boolean esbflag = false;
		String val = TreeInputBox.inputBox("Create BPD", "Enter BPD File Name:", null);
		if (val != null && val.replace("/", "").length() > 0) {
			StringTokenizer str = new StringTokenizer(val, "/");
			String actualval = str.nextToken();
			if (!actualval.endsWith(".bpd")) {
				actualval += ".bpd";
			}
			if (str.hasMoreTokens()) {
				esbflag = true;
			}
			if (actualval != null) {
				try {
					String bpdLoc = Treepath.getFileLocation(
							selectedPackage, actualval);
					if (esbflag) {
						Treepath.createDefaultDiagram(bpdLoc, true);
					} else {
						Treepath.createDefaultDiagram(bpdLoc, false);
					}
				} catch (Exception E) {
					E.printStackTrace();
					openMsgBox("      The BPD file could not be created       ");
				}
			}
		}
	}
}
