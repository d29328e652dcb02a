/*
 * Shows the workspace's BPMN project as an Eclipse tree view and manages a hierarchy of project,
 * module, builder and package folders holding .bpd files through a context menu that changes with
 * the depth of the selection. On creation it makes sure the BPMN project exists and is open,
 * restores folder expansion from TreeState.txt, and reopens the editors listed in FileState.txt;
 * both files live in the Treepath directory. The actions are built once and added to the menu each
 * time it opens. Creation actions prompt for a name and add a folder or file under the selection.
 * Deletion actions close the editors of the files beneath the selection and drop their
 * FileState.txt lines before deleting. The viewer sits in a static field that is passed to the CVS
 * helpers and exposed through getTreeObject.
 */
package com.peldetia.bpmn.tree;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import com.peldetia.bpmn.tree.corecvs.CVSCheckinAction;
import com.peldetia.bpmn.tree.corecvs.CVSCheckoutAction;
import com.peldetia.bpmn.tree.corecvs.CVSUpdateAction;
import com.peldetia.bpmn.tree.print.PrintAction;
import com.peldetia.bpmn.tree.utils.Activator;
import com.peldetia.bpmn.tree.utils.DeployXpdlAction;
import com.peldetia.bpmn.tree.utils.ICMAction;
import com.peldetia.bpmn.tree.utils.ImportAction;
import com.peldetia.bpmn.tree.utils.TreeBuilder;
import com.peldetia.bpmn.tree.utils.TreeConfirmBox;
import com.peldetia.bpmn.tree.utils.TreeInputBox;
import com.peldetia.bpmn.tree.utils.Treepath;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;

/**
 * View showing the BPMN project tree with its context menu actions.
 * */
public class TreeView extends ViewPart {
	/**
	 * Static, so every instance of the view and getTreeObject share the viewer most recently built
	 * by createPartControl; it is null until then.
	 */
	private static  TreeViewer tree;
	/**
	 * Flag that marks the active editor's file in FileState.txt and an expanded item in
	 * TreeState.txt; deactiveFile marks the other state.
	 */
	private static final String activeFile = "1";
	private static final String deactiveFile = "0";
	/**
	 * Both state files are read from the directory given by Treepath.getFilePath(). FileState.txt
	 * holds "location=flag" lines for files to reopen, and TreeState.txt holds "itemPath=flag"
	 * lines for tree items.
	 */
	private static final String fileStateName = "FileState.txt";
	private static final String stateTreeName = "TreeState.txt";

	/**
	 * Context-menu actions. makeActions builds all of them, and the menu listener in
	 * hookContextMenu adds some of them according to the selected element.
	 */
	private Action projectAction = null;
	private Action packageAction = null;
	private Action moduleAction = null;
	private Action builderAction = null;
	private Action bpdAction = null;
	private Action projectDelAction = null;
	private Action packageDelAction = null;
	private Action moduleDelAction = null;
	private Action builderDelAction = null;
	private Action bpdDelAction = null;
	private Action refreshAction = null;
	private Action importAction = null;
	private Action openAction = null;
	private Action saveAction = null;
	private Action closeAction = null;
	private Action deleteAction = null;
	private Action renameAction = null;
	private Action moveAction = null;
	private Action invokeTimerAction = null;
	private Action instanceAction = null;
	private Action deployAction = null;
	private Action remoteAction = null;
	private Action executeAction = null;
	private Action printAction = null;
	private Action esbAction = null;
	private Action generateCodeAction = null;
	private Action viewCodeAction = null;
	private Action compileCodeAction = null;
	private Action viewMetaDataAction = null;
	private Action cvsCheckinAction = null;
	private Action cvsCheckoutAction = null;
	private Action cvsUpdateAction = null;

	/**
	 * One message box reused by openMsgBox for every error; it is created in createPartControl.
	 */
	private MessageBox msgBox = null;

	/**
	 * Helper objects that the CVS, import, print and deploy actions delegate to; the CVS ones
	 * receive the viewer when they are constructed.
	 */
	private CVSCheckinAction checkin = null;
	private CVSCheckoutAction checkout = null;
	private CVSUpdateAction update = null;
	private ImportAction importFile = null;
	private PrintAction printAct = null;
	private DeployXpdlAction deployXpdlAction = null;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		// Set first because the CVS helpers below are constructed with the viewer, and every later
		// step works through it.
		tree = new TreeViewer(parent);
		tree.setContentProvider(new TreeContentProvider());
		tree.setLabelProvider(new TreeLabelProvider());
		tree.addFilter(new TreeViewerFilter());

		msgBox = new MessageBox(getShell(), SWT.OK);
		checkin = new CVSCheckinAction(tree);
		checkout = new CVSCheckoutAction(tree);
		update = new CVSUpdateAction(tree);
		importFile = new ImportAction();
		printAct = new PrintAction();
		deployXpdlAction = new DeployXpdlAction("Deploy");

		// The tree is rooted at the workspace, but the view works inside a project named BPMN,
		// which is created here when absent; a failure is only printed and setup carries on.
		IProject proj = ResourcesPlugin.getWorkspace().getRoot()
				.getProject("BPMN");
		if (!proj.exists()) {
			try {
				proj.create(new NullProgressMonitor());
			} catch (Exception E) {
				E.printStackTrace();
			}
		}
		// Opening is attempted whether or not the creation above succeeded, so an existing but
		// closed project is opened too.
		try {
			if (!proj.isOpen()) {
				proj.open(new NullProgressMonitor());
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		// Input is the workspace root, so the content provider and filter decide which projects
		// and folders appear.
		tree.setInput(ResourcesPlugin.getWorkspace().getRoot());

		// Everything is expanded first so that the SWT items exist for readTreeStatus to walk.
		// When it restores nothing, the tree falls back to fully collapsed.
		tree.expandAll();
		if (!readTreeStatus()) {
			tree.collapseAll();
		}
		readFileStatus();
		// makeActions must run before the menu is first shown, since the listener added by
		// hookContextMenu reads the action fields and passes them to addImage.
		makeActions();
		hookContextMenu();
		treeDoubleClick();
	}

	/**
	 * Reopens every file listed in FileState.txt and hands the location of the last line flagged
	 * "1" to Treepath.setActiveEditor, or null when no line carries that flag. A missing file does
	 * nothing. Any exception is swallowed, which stops reading at that line and skips the
	 * setActiveEditor call.
	 */
	private void readFileStatus() {
		try {
			String line = null;
			String activeFileLoc = null;
			File file = new File(Treepath.getFilePath()+ "/" + fileStateName);
			if (file.exists()) {
				BufferedReader input = new BufferedReader(new FileReader(file));
				try {
				// Only lines that pass checkLine are split. For example,
				// "/ws/BPMN/P/M/B/K/a.bpd=1" yields the location "/ws/BPMN/P/M/B/K/a.bpd" and the
				// flag "1".
				while ((line = input.readLine()) != null) {
					if (checkLine(line)) {
						StringTokenizer strToken = new StringTokenizer(line,"=");
						while (strToken.hasMoreTokens()) {
							String filePath = strToken.nextToken();
							// Each pass of the inner loop takes two tokens, so a line of the form
							// "location=flag" is consumed in a single pass.
							String fileStatus = strToken.nextToken();
							IPath path = new Path(filePath);
							// getFileForLocation maps the absolute file-system location back to a
							// workspace file, and the editor is then opened on it in the active
							// page.
							IFile iFile = ResourcesPlugin.getWorkspace()
							.getRoot().getFileForLocation(path);
							IDE.openEditor(PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getActivePage(), iFile);
							// A later flagged line replaces an earlier one, so the last "=1" line
							// wins.
							if (fileStatus.equals(activeFile)) {
								activeFileLoc = filePath;
							} // end-if
						} // end-while
					} // end-if
				}// end-while
				} finally {
					input.close();
				}
				// Runs after the reader is closed, and only when the state file exists.
				Treepath.setActiveEditor(activeFileLoc);
			} // end-if
		} catch (Exception e) {
		}
	}

	/**
	 * Accepts a line only if it contains '=', '/', and either "=1" or "=0". "a.bpd=1" is rejected
	 * for lacking '/', and "/x/a.bpd=2" for lacking a flag. The flag may sit anywhere in the line,
	 * not only at its end.
	 */
	private boolean checkLine(String line) {
		boolean flag = false;
		if ((line.indexOf("=") != -1) && (line.indexOf("/") != -1)
				&& ((line.indexOf("=1") != -1) || (line.indexOf("=0") != -1))) {
			flag = true;
		} // end-if
		return flag;
	}

	/**
	 * Loads TreeState.txt into a map from item path to flag and applies it below the first
	 * top-level tree item. Returns true only when the file was read, the map is non-empty and the
	 * walk was started. A missing file makes the FileReader constructor throw; the exception is
	 * swallowed and false is returned, so createPartControl collapses the tree.
	 */
	private boolean readTreeStatus() {
		boolean successFlag = false;
		try {
			String line = null;
			File file = new File(Treepath.getFilePath() + "/" + stateTreeName);
			HashMap<String, String> treeItemsMap = new HashMap<String, String>();
			BufferedReader input = new BufferedReader(new FileReader(file));
			try {
			while ((line = input.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, "=");
				while (st.hasMoreTokens()) {
					String treeItemPath = st.nextToken();
					String expanded = st.nextToken();
					// A path listed twice keeps the flag from its last line.
					treeItemsMap.put(treeItemPath, expanded);
				} // end-while
			} // end-while
			} finally {
				input.close();
			}
			Tree treeChildren = tree.getTree();
			if (treeChildren == null || treeItemsMap.isEmpty()) {
				successFlag = false;
			} else {
				TreeItem[] treeItems = treeChildren.getItems();
				// Only the first top-level item is walked, and that item's own expansion is left
				// as expandAll set it.
				setTreeItemExpanded(treeItems[0], treeItemsMap);
				successFlag = true;
			} // end-if
		} catch (Exception e) {
		}
		return successFlag;
	}

	/**
	 * Recursively sets the expansion of each descendant of root whose path appears in the map.
	 * Flag "1" expands the item, any other value collapses it, and unlisted items keep their
	 * state. An exception is printed and ends the walk at that level.
	 */
	private void setTreeItemExpanded(TreeItem root, HashMap<String, String> treeItemsMap) {
		try {
			if (root != null) {
				TreeItem[] rootItems = root.getItems();
				StringBuffer treePathBuff = new StringBuffer();
				for (int i = 0; i < rootItems.length; i++) {
					TreeItem treeItem = rootItems[i];
					treePathBuff.setLength(0);
					// The key is built from the item up to its top-level ancestor, so names are
					// listed leaf first. For example, an item "K" under "B" under top-level "BPMN"
					// gives "/K/B/BPMN". Keys in TreeState.txt must use that same order to match.
					while (treeItem != null) {
						treePathBuff.append("/" + treeItem.getText());
						treeItem = treeItem.getParentItem();
					} // end-while
					String treeStr = treePathBuff.toString();
					if (treeItemsMap.containsKey(treeStr)) {
						String value = treeItemsMap.get(treeStr);
						if (activeFile.equals(value)) {
							rootItems[i].setExpanded(true);
						} else {
							rootItems[i].setExpanded(false);
						} // end-if
					} // end-if
					// Recursion happens for every child whether or not it was listed, so listed
					// items deeper under unlisted ones are still reached.
					if (rootItems[i] != null) {
						setTreeItemExpanded(rootItems[i], treeItemsMap);
					}//end-if
				}//end-for
			} // end-if
		} catch (Exception E) {
			E.printStackTrace();
		}
	}

	/**
	 * A double-click toggles the first selected element. A collapsed file opens in an editor, a
	 * collapsed folder or project expands by one level, and an expanded element collapses by one
	 * level.
	 */
	private void treeDoubleClick() {
		tree.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Only the first element of the selection is considered; the rest of a multiple
				// selection is ignored.
				if (!tree.getExpandedState(((IStructuredSelection) tree.getSelection()).getFirstElement())) {
					if (((IStructuredSelection) tree.getSelection()).getFirstElement() instanceof IFile) {
						IFile bpdFile = (IFile) ((IStructuredSelection) tree.getSelection()).getFirstElement();
						try {
							IDE.openEditor(PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getActivePage(),bpdFile);
						} catch (PartInitException E) {
							E.printStackTrace();
						}
					} else if (((IStructuredSelection) tree.getSelection()).getFirstElement() instanceof IFolder) {
						// expandToLevel with 1 reveals only the direct children; deeper folders
						// stay as they were.
						tree.expandToLevel(((IStructuredSelection) tree.getSelection()).getFirstElement(), 1);
					} else if (((IStructuredSelection) tree.getSelection()).getFirstElement() instanceof IProject) {
						tree.expandToLevel(((IStructuredSelection) tree.getSelection()).getFirstElement(), 1);
					} // end-if
				} else {
					if (tree.getExpandedState(((IStructuredSelection) tree.getSelection()).getFirstElement())) {
						tree.collapseToLevel(((IStructuredSelection) tree.getSelection()).getFirstElement(), 1);
					} // end-if
				} // end-if
			}
		});
	}

	/**
	 * Builds each action once per view. The actions read the selection when they run, not when
	 * they are built, so one instance serves every right-click.
	 */
	private void makeActions() {
		projectAction = new Action() {
			public void run() {
				// Shown only when an IProject is selected, so the cast holds; a "project" here is
				// a folder created directly inside that workspace project.
				IProject root = (IProject) ((IStructuredSelection) tree.getSelection()).getFirstElement();
				String val = TreeInputBox.inputBox("Create Project","Enter Project Name:",null);
				// A null answer from the input box skips creation.
				if (val != null) {
					// getFolder only builds a handle; nothing exists until create runs, which is
					// why exists() can be checked first.
					IFolder project = root.getFolder(val);
					if (!project.exists()) {
						try {
							project.create(true, true,new NullProgressMonitor());
							tree.refresh();
							tree.setSelection(new StructuredSelection(project),true);
						} catch (ResourceException e) {
							openMsgBox("Project Creation Error !","Project '" + project.getName()+ "' already exists");
						} catch (Exception E) {
							E.printStackTrace();
						} // end-try
					} else {
						openMsgBox("Project Creation Error !","Project '" + project.getName()+ "' already exists ");
					} // end-if
				} // end-if
			}
		};
		projectAction.setText("Create Project");

		projectDelAction = new Action() {
			public void run() {
				// Confirms once for the whole selection, naming the count when more than one
				// folder is selected and the folder name otherwise. It then handles each selected
				// folder that still exists.
				Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
				int projectCount = selection.length;
				boolean projectFlag = false;
				if (projectCount > 1) {
					projectFlag = TreeConfirmBox.confirmBox("Delete These '"+ projectCount + "' Projects ?");
				} else {
					projectFlag = TreeConfirmBox.confirmBox("Delete Project '"+ ((IFolder) selection[0]).getName() + "' ?");
				} // end-if
				if (projectFlag) {
					// For each selected folder, walks four levels below it (module, builder,
					// package, then files), closing each file's editor and removing its
					// FileState.txt line before the folder is deleted with all its content.
					for (int i = 0; i < selection.length; i++) {//For Deleting Slected Projects
						IFolder projects = (IFolder) selection[i];
						if (projects.exists()) {
							try {//Delete all Modules
								// Every member at the first three levels is cast to IFolder and
								// every member at the fourth to IFile, so the walk relies on that
								// layout. An exception anywhere is printed and that folder is not
								// deleted, while the next selected folder is still processed.
								IResource moduleChildren[] = projects.members();
								for (int j = 0; j < moduleChildren.length; j++) {//Delete all Builders
									IResource builderChildren[] = ((IFolder) moduleChildren[j]).members();
									for (int k = 0; k < builderChildren.length; k++) {//Delete all Package
										IResource packageChildren[] = ((IFolder) builderChildren[k]).members();
										for (int p = 0; p < packageChildren.length; p++) {
											IResource[] fileChildren = ((IFolder) packageChildren[p]).members();
											for (int r = 0; r < fileChildren.length; r++) {
												//Delete all BPD Files
												closeEditor((IFile) fileChildren[r]);
												deleteFileEntry(((IFile) fileChildren[r]).getLocation().toString());
											} // end-for
										} // end-for
									} // end-for
								} // end-for
								//Delete Project
								projects.delete(true, new NullProgressMonitor());
								// Refreshed after each deletion so the viewer drops the removed
								// folder.
								tree.refresh();
							} catch (Exception E) {
								E.printStackTrace();
							} // end-try
						} // end-if
					} // end-for
				} // end-if
			}
		};
		projectDelAction.setText("Delete Project");

		moduleAction = new Action() {//For Create Module Action
			public void run() {
				// Per the menu, the selection here is a depth-one folder. The new module is a
				// folder inside it, and it is selected and revealed once created.
				IFolder project = (IFolder) ((IStructuredSelection) tree.getSelection()).getFirstElement();
				String val = TreeInputBox.inputBox("Create Module","Enter Module Name:", null);
				if (val != null) {//Creating a Module Folder.
					IFolder module = project.getFolder(val);
					if (!module.exists()) {
						try {
							module.create(true, true, new NullProgressMonitor());
							tree.refresh();
							tree.setSelection(new StructuredSelection(module), true);
						} catch (ResourceException e) {
							openMsgBox("Module Creation Error !","Module '"+ module.getName()+ "' already exists");
						} catch (Exception E) {
							E.printStackTrace();
						} // end-try
					} else {
						openMsgBox("Module Creation Error !","Module '"+ module.getName()+ "' already exists");
					} // end-if
				} // end-if
			}
		};
		moduleAction.setText("Create Module");

		moduleDelAction = new Action() {// For Deleting Module
			@SuppressWarnings("cast")
			public void run() {
				// Same confirm-and-walk scheme as project deletion, three levels deep: builder
				// folders, package folders, then files.
				Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
				int moduleCount = selection.length;
				boolean moduleFlag = false;
				if (moduleCount > 1) {
					moduleFlag = TreeConfirmBox.confirmBox("Delete These '"+ moduleCount + "' Modules ?");
				} else {
					moduleFlag = TreeConfirmBox.confirmBox("Delete Module '"+ ((IFolder) selection[0]).getName() + "' ?");
				}//For Deleting Slected Modules.
				if (moduleFlag) {
					for (int i = 0; i < selection.length; i++) {
						IFolder module = (IFolder) selection[i];
						if (module.exists()) {
							try {
								//Delete all Builders.
								IResource builderChildren[] = module.members();
								for (int j = 0; j < builderChildren.length; j++) {
									//Delete all Package
									IResource packageChildren[] = ((IFolder) builderChildren[j]).members();
									for (int k = 0; k < packageChildren.length; k++) {
										//Delete all BPD Files
										IResource[] fileChildren = ((IFolder) packageChildren[k]).members();
										for (int p = 0; p < fileChildren.length; p++) {
											closeEditor((IFile) fileChildren[p]);
											deleteFileEntry(((IFile) fileChildren[p]).getLocation().toString());
										} // end-for
									} // end-for
								} // end-for
								module.delete(true, new NullProgressMonitor());
								tree.refresh();
							} catch (Exception E) {
								E.printStackTrace();
							} // end-try
						} // end-if
					} // end-for
				} // end-if
			}
		};
		moduleDelAction.setText("Delete Module");

		builderAction = new Action() {//For Create Builder Action
			public void run() {
				// Builder creation is delegated entirely to TreeBuilder, which receives the
				// viewer.
				TreeBuilder.createBuilder(tree);
			}
		};
		builderAction.setText("Create Builder");

		builderDelAction = new Action() {//For Deleting Builders
			@SuppressWarnings("cast")
			public void run() {
				// Same confirm-and-walk scheme, two levels deep: package folders, then files.
				Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
				int buldCount = selection.length;
				boolean buildFlag = false;
				if (buldCount > 1) {
					buildFlag = TreeConfirmBox.confirmBox("Delete These '"+ buldCount + "' Builders ?");
				} else {
					buildFlag = TreeConfirmBox.confirmBox("Delete Builder '"+ ((IFolder) selection[0]).getName() + "' ?");
				}//For Deleting Slected Builders.
				if (buildFlag) {
					for (int i = 0; i < selection.length; i++) {
						IFolder build = (IFolder) selection[i];
						if (build.exists()) {
							try {
								IResource packageChildren[] = build.members();
								for (int j = 0; j < packageChildren.length; j++) {
									//Delete all BPD Files
									IResource[] fileChildren = ((IFolder) packageChildren[j]).members();
									for (int k = 0; k < fileChildren.length; k++) {
										closeEditor((IFile) fileChildren[k]);
										deleteFileEntry(((IFile) fileChildren[k]).getLocation().toString());
									} // end-for
								} // end-for
								build.delete(true, new NullProgressMonitor());
								tree.refresh();
							} catch (Exception E) {
								E.printStackTrace();
							} // end-try
						} // end-if
					} // end-for
				} // end-if
			}
		};
		builderDelAction.setText("Delete Builder");

		packageAction = new Action() {//For Create Package Action
			public void run() {
				// The selected depth-three folder becomes the parent of the new package folder.
				IFolder builder = (IFolder) ((IStructuredSelection) tree.getSelection()).getFirstElement();
				String val = TreeInputBox.inputBox("Create Package","Enter Package Name:", null);
				if (val != null) {//Creating a Package Folder.
					IFolder packag = builder.getFolder(val);
					if (!packag.exists()) {
						try {
							packag.create(true, true, new NullProgressMonitor());
							tree.refresh();
							tree.setSelection(new StructuredSelection(packag),true);
						} catch (ResourceException e) {
							openMsgBox("Package Creation Error !","Package '"+ packag.getName()+ "' already exists");
						} catch (Exception E) {
							E.printStackTrace();
						} // end-try
					} else {
						openMsgBox("Package Creation Error !","Package '"+ packag.getName()+ "' already exists");
					} // end-if
				} // end-if
			}
		};
		packageAction.setText("Create Package");

		packageDelAction = new Action() {//For Deleting Packages
			@SuppressWarnings("cast")
			public void run() {
				// Here the children of each selected folder are cast straight to IFile, so the
				// folder must hold only files for the deletion to go through.
				Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
				int pkgCount = selection.length;
				boolean pkgFlag = false;
				if (pkgCount > 1) {
					pkgFlag = TreeConfirmBox.confirmBox("Delete These '" + pkgCount + "' Packages ?");
				} else {
					pkgFlag = TreeConfirmBox.confirmBox("Delete Package '"+ ((IFolder) selection[0]).getName() + "' ?");
				}//For Deleting Slected Packages.
				if (pkgFlag) {
					for (int i = 0; i < selection.length; i++) {
						IFolder packag = (IFolder) selection[i];
						if (packag.exists()) {
							try {
								IResource children[] = packag.members();
								for (int j = 0; j < children.length; j++) {
									//Delete all BPD Files
									closeEditor((IFile) children[j]);
									deleteFileEntry(((IFile) children[j]).getLocation().toString());
								} // end-for
								packag.delete(true, new NullProgressMonitor());
								tree.refresh();
							} catch (Exception E) {
								E.printStackTrace();
							} // end-try
						} // end-if
					} // end-for
				} // end-if
			}
		};
		packageDelAction.setText("Delete Package");

		bpdAction = new Action() {//For Create BPD File Action
			public void run() {
				// Builds the file name from the first '/'-separated part of the answer, trimmed.
				// For example, "order/esb" gives "order.bpd" and marks it as ESB, while " order "
				// gives "order.bpd". The new file goes into the first selected folder.
				String val = TreeInputBox.inputBox("Create BPD","Enter BPD File Name:", null);
				if (val != null) {
					boolean esbflag = false;
					StringTokenizer tokens = new StringTokenizer(val, "/");
					// An answer of only spaces or only '/' leaves an empty name, which becomes the
					// bare ".bpd" that the check below rejects.
					String actualval = tokens.hasMoreTokens() ? tokens.nextToken().trim() : "";
					if (!actualval.endsWith(".bpd")) {
						actualval = actualval + ".bpd";
					}
					if (tokens.hasMoreTokens()) {
						esbflag = true;
					}
					IFolder builder = (IFolder) ((IStructuredSelection) tree.getSelection()).getFirstElement();
					if (!actualval.equals(".bpd")) {
						//Creating File Under Package
						try {
							// The location comes from Treepath.getFileLocation and is handed to
							// createDefaultDiagram; this action does not itself refresh the
							// viewer.
							String bpdLoc = Treepath.getFileLocation(builder,actualval);
							// A name containing '/' creates an ESB diagram;
							// '.bpd' is appended to the name when missing.
							if (esbflag) {
								Treepath.createDefaultDiagram(bpdLoc, true);
							} else {
								Treepath.createDefaultDiagram(bpdLoc, false);
							}
						} catch (Exception E) {
							E.printStackTrace();
						} // end-try
					} else {
						openMsgBox("File Creation Error !","   White space can't be allowed!  ");
					} // end-if
				} // end-if
			}
		};
		bpdAction.setText("Create File");

		bpdDelAction = new Action() {//For Deleting BPD Files
			@SuppressWarnings("cast")
			public void run() {
				// Deletes the selected files after a single confirmation, casting each selected
				// element to IFile.
				Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
				int bpdCount = selection.length;
				boolean bpdFlag = false;
				if (bpdCount > 1) {
					bpdFlag = TreeConfirmBox.confirmBox("Delete These '"+ bpdCount + "' Files ?");
				} else {
					bpdFlag = TreeConfirmBox.confirmBox("Delete File '"+ ((IFile) selection[0]).getName() + "' ?");
				}//For Deleting Slected Files.
				if (bpdFlag) {
					for (int i = 0; i < selection.length; i++) {
						IFile bpdFile = (IFile) selection[i];
						if (bpdFile.exists()) {
							try {//Closing the Active Editor from tree
								// The editor is closed before the file is deleted, and the
								// FileState.txt line is removed last, keyed by the file's absolute
								// location.
								closeEditor(bpdFile);
								bpdFile.delete(true, new NullProgressMonitor());
								tree.refresh();
								deleteFileEntry(bpdFile.getLocation().toString());
							} catch (Exception E) {
								E.printStackTrace();
							} // end-try
						} // end-if
					} // end-for
				} // end-if
			}
		};
		bpdDelAction.setText("Delete");

		openAction = new Action() {
			public void run() {
				// Opens only the first selected file, in the active page.
				IFile bpdFile = (IFile) ((IStructuredSelection) tree.getSelection()).getFirstElement();
				try {
					IDE.openEditor(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getActivePage(),bpdFile);
				} catch (Exception E) {
					E.printStackTrace();
				}
			}
		};
		openAction.setText("Open");

		saveAction = new Action() {
			public void run() {
				// Saving is delegated to Treepath.saveBpd; no selection is passed to it.
				Treepath.saveBpd();
			}
		};
		saveAction.setText("Save");

		closeAction = new Action() {
			public void run() {
				try {//For closing selected Editors
					// Closes the editor of every selected file. Files that are not accessible are
					// skipped, and a failure on one file does not stop the others.
					Object[] selection = ((IStructuredSelection) tree.getSelection()).toArray();
					for (int i = 0; i < selection.length; i++) {
						IFile bpdFile = (IFile) selection[i];
						if (bpdFile.isAccessible()) {
							try {//Closing the editor
								closeEditor(bpdFile);
							} catch (Exception E) {
								E.printStackTrace();
							}
						}//end-if
					}//end-for
				} catch (Exception E) {
					E.printStackTrace();
				}//end-try
			}
		};
		closeAction.setText("Close");

		deleteAction = new Action() {
			public void run() {
			}
		};
		deleteAction.setText("Delete");

		renameAction = new Action() {//For Renaming selected File
			public void run() {
				// Renames by copying the file to a sibling with the new name, deleting the
				// original, then opening and selecting the copy.
				IFile bpdFile = (IFile) ((IStructuredSelection) tree.getSelection()).getFirstElement();
				// Drops the last four characters to show the name without ".bpd"; for example,
				// "order.bpd" is offered as "order".
				String bpdName = bpdFile.getName().substring(0,bpdFile.getName().length() - 4);
				String actualval = TreeInputBox.inputBox("Rename BPD File","Enter New Name:", bpdName);
				if (actualval != null) {
					StringTokenizer tokens = new StringTokenizer(actualval, "/");
					// Only the part before the first '/' is kept, trimmed, and ".bpd" is appended
					// when missing, so "invoice/x" becomes "invoice.bpd".
					String val = tokens.nextToken().trim();
					if (!val.endsWith(".bpd")) {
						val = val + ".bpd";
					}
					if (val != null && bpdFile.exists()) {
						try {
							IFolder parentDir = (IFolder) bpdFile.getParent();
							IFile copyFile = parentDir.getFile(val);
							IPath copyPath = copyFile.getFullPath();
							// If a file with the new name already exists, copy throws, the catch
							// prints the exception and the original stays in place.
							bpdFile.copy(copyPath, true,new NullProgressMonitor());
							bpdFile.delete(true, new NullProgressMonitor());
							closeEditor(bpdFile);
							IFile openFile = parentDir.getFile(val);
							IDE.openEditor(PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getActivePage(),openFile);

							tree.refresh();
							tree.setSelection(new StructuredSelection(openFile),true);
						} catch (Exception E) {
							E.printStackTrace();
						}
					}//end-if
				}//end-if
			}
		};
		renameAction.setText("Rename");

		moveAction = new Action() {
			public void run() {
				System.out.println("Move Action");
			}
		};
		moveAction.setText("Move");

		invokeTimerAction = new Action() {
			public void run() {
				System.out.println("Invoke Timer Action");
			}
		};
		invokeTimerAction.setText("Invoke Timer");

		instanceAction = new Action() {
			public void run() {
				System.out.println("Instance Action");
			}
		};
		instanceAction.setText("Instances");

		deployAction = new Action() {//For Deploy Action
			public void run() {
				try {
					// Gathers what DeployXpdlAction.run needs from the first selected file: the
					// name without ".bpd", the directory part of its location, the chart read by
					// BPMNUtils, and a tree path.
					IFile bpdFile = (IFile) ((IStructuredSelection) tree.getSelection()).getFirstElement();
					String bpdName = bpdFile.getName().substring(0,bpdFile.getName().length() - 4);
					String filePath = String.valueOf(bpdFile.getLocation());
					// Removing the file name leaves the directory with its trailing '/'; for
					// example, "/ws/BPMN/P/M/B/K/a.bpd" becomes "/ws/BPMN/P/M/B/K/".
					filePath = filePath.substring(0, filePath.length()- bpdFile.getName().length());
					Chart selectedChart = BPMNUtils.getBpdFileContents(bpdFile);
					String treePath = ((IStructuredSelection) tree.getSelection()).getFirstElement().toString();
					// Drops the first seven characters of the element's string form. For a file
					// whose string form is "L/BPMN/P/M/B/K/a.bpd", this leaves "P/M/B/K/a.bpd".
					treePath = treePath.substring(7);
					deployXpdlAction.run(selectedChart, treePath, bpdName,filePath);
				} catch (Exception E) {
					E.printStackTrace();
				}
			}
		};
		deployAction.setText("Deploy");

		remoteAction = new Action() {
			public void run() {
				System.out.println("Remote Action");
			}
		};
		remoteAction.setText("Remote Deploy");

		executeAction = new Action() {
			public void run() {
				System.out.println("Execute Action");
			}
		};
		executeAction.setText("Execute");

		printAction = new Action() {
			public void  run() {
				// Print, import and the three CVS actions delegate to helper objects built once in
				// createPartControl.
				printAct.run();
			}
		};
		printAction.setText("Print");

		esbAction = new Action() {
			public void  run() {
				// A new ICMAction is created on each run.
				ICMAction icmAction = new ICMAction();
				icmAction.run();
			}
		};
		esbAction.setText("ESB");

		generateCodeAction = new Action() {
			public void run() {
				System.out.println("Generate Code Action");
			}
		};
		generateCodeAction.setText("Generate Code");

		viewCodeAction = new Action() {
			public void run() {
				System.out.println("View Code Action");
			}
		};
		viewCodeAction.setText("View Code");

		compileCodeAction = new Action() {
			public void run() {
				tree.collapseAll();
			}
		};
		compileCodeAction.setText("Compile");

		viewMetaDataAction = new Action() {
			public void run() {
				tree.expandAll();
			}
		};
		viewMetaDataAction.setText("Metadata");

		cvsCheckinAction = new Action() {
			public void run() {
				checkin.run();
			}
		};
		cvsCheckinAction.setText("Checkin");
		cvsCheckoutAction = new Action() {
			public void run() {
				checkout.run();
			}
		};
		cvsCheckoutAction.setText("Checkout");
		cvsUpdateAction = new Action() {
			public void run() {
				update.run();
			}
		};
		cvsUpdateAction.setText("Update");
		refreshAction = new Action() {
			public void run() {
				tree.refresh();
			}
		};
		refreshAction.setText("Refresh");
		importAction = new Action() {
			public void run() {
				importFile.run();
			}
		};
		importAction.setText("Import bpd");
	}

	/**
	 * Removes the line for one file location from FileState.txt by copying every other line into a
	 * buffer and rewriting the file. A line is removed only when it is exactly "location=1" or
	 * "location=0" and its location matches the argument.
	 */
	protected void deleteFileEntry(String bpdFileLoc) {
		String line = null;
		StringBuilder strBuf = new StringBuilder();
		File fileName = new File(Treepath.getFilePath()+"/"+fileStateName);
		try {
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			while ((line = br.readLine()) != null) {
				StringTokenizer strToken = new StringTokenizer(line,"=");
				while (strToken.hasMoreTokens()) {
					String tokenPath = strToken.nextToken();
					String tokenValue = strToken.nextToken();
					// On a match, the flag is appended to the location so that it equals the whole
					// line; for example, "/ws/a.bpd" becomes "/ws/a.bpd=1", and the comparison
					// below drops that line. The parameter keeps this suffix afterwards, so later
					// lines are compared against the suffixed value.
					if (tokenPath.equals(bpdFileLoc)&& tokenValue.equals(activeFile)) {
						bpdFileLoc += "=" + "1";
					} else if (tokenPath.equals(bpdFileLoc) && tokenValue.equals(deactiveFile)) {
						bpdFileLoc += "=" + "0";
					} // end-if
				} // end-while
				if (!line.equals(bpdFileLoc)) {
					strBuf.append(line + "\n");
				} // end-if
			} // end-while
			br.close();
		} catch (Exception E) {
			E.printStackTrace();
		} // end-try
		try {
			// The file is rewritten even when reading failed, so a missing file is created here,
			// empty.
			BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));
			bw.write(strBuf.toString());
			bw.close();
		} catch (Exception E) {
			E.printStackTrace();
		} // end-try
	}

	//Closing the Editor w.r.t. BPD File
	protected void closeEditor(IFile bpdFile) {
		// Closes the editor showing bpdFile in the active page, found through a FileEditorInput
		// for that file. The true flag lets a dirty editor be saved before it closes. Any
		// exception is printed and ignored.
		try {
			IEditorInput editorInput = new FileEditorInput(bpdFile);
			IEditorPart page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findEditor(editorInput);
			IWorkbenchPage editpage = PlatformUI.getWorkbench().
			getActiveWorkbenchWindow().getActivePage();
			editpage.closeEditor(page, true);
		} catch (Exception E) {
			E.printStackTrace();
		}
	}

	/**
	 * Splits path on '/' and copies its first four parts onto the current chart; when there is no
	 * chart, nothing changes. Empty parts are skipped by StringTokenizer, so "/P/M/B/K/a.bpd" sets
	 * project P, package M, module B and builder K, and ignores "a.bpd".
	 */
	public void setTreePath(String path) {
		Chart chart = Treepath.getCurrentChart();
		if (chart == null) {
			return;
		}//end-if
		// The chart gets a fresh id from BPMNUtils.uniqueId on every call, before the path is
		// applied.
		chart.setObjectId(BPMNUtils.uniqueId());
		StringTokenizer tokens = new StringTokenizer(path, "/");
		int i = 1;
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			switch (i++) {
			case (1):
				chart.setTreeProject(token);
				break;
			case (2):
				chart.setTreePackage(token);
				break;
			case (3):
				chart.setTreeModule(token);
				break;
			case (4):
				chart.setTreeBuilder(token);
				break;
			default:
				break;
			}//end-switch
		}//end-while
	}

	/**
	 * Looks up the image at the given path inside the Activator's bundle and sets it on the
	 * action; it is called each time the menu opens.
	 */
	private void addImage(Action imgAction, String image) {
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(FileLocator.find(Activator.getDefault().getBundle(),new Path(image), null));
		imgAction.setImageDescriptor(imageDesc);
	}

	private void hookContextMenu() {
		MenuManager mgr = new MenuManager();

		// With remove-all-when-shown, the menu is emptied before each showing, and the listener
		// refills it for the current selection.
		mgr.setRemoveAllWhenShown(true);
		mgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				// Only the first selected element picks the entries; an empty selection or an
				// element of another type leaves the menu empty.
				Object selectedObject = ((IStructuredSelection) tree
						.getSelection()).getFirstElement();
				if (selectedObject instanceof IProject) {
					addImage(projectAction, "icons/open.jpg");
					addImage(refreshAction, "icons/refresh.jpg");

					manager.add(projectAction);
					manager.add(refreshAction);
				} else if (selectedObject instanceof IFolder) {
					IFolder folder = (IFolder) selectedObject;
					String folderPath = folder.getProjectRelativePath()
					.toOSString();
					// Depth is counted by splitting on the separator toOSString yields. For
					// example, "P/M/B" has three parts and gets the builder-level
					// menu. Folders deeper than four levels get no entries.
					String[] folderNames = folderPath.split(Pattern.quote(SystemProperty.fileSeparator));
					switch (folderNames.length) {
					case (1):
						addImage(moduleAction, "icons/module.jpg");
						addImage(projectDelAction, "icons/dele.jpg");

						manager.add(moduleAction);
						manager.add(projectDelAction);
						break;
					case (2):
						addImage(builderAction, "icons/builds.jpg");
						addImage(moduleDelAction, "icons/dele.jpg");

						manager.add(builderAction);
						manager.add(moduleDelAction);
						break;
					case (3):
						addImage(packageAction, "icons/package.jpg");
						addImage(builderDelAction, "icons/dele.jpg");

						manager.add(packageAction);
						manager.add(builderDelAction);
						break;
					// Depth four is where the files sit, so this level offers file creation,
					// import and refresh alongside deleting the folder.
					case (4):
						addImage(bpdAction, "icons/bpdfile.gif");
						addImage(packageDelAction, "icons/dele.jpg");
						addImage(refreshAction, "icons/refresh.jpg");
						addImage(importAction, "icons/import.jpg");

						manager.add(bpdAction);
						manager.add(packageDelAction);
						manager.add(new Separator());
						manager.add(importAction);

						manager.add(new Separator());
						manager.add(refreshAction);
						break;
					}//end-switch

				} else if (selectedObject instanceof IFile) {
					// Every file selection gets open, save, close, delete, rename, print, deploy
					// and ESB entries. Print, deploy and ESB are set disabled each time the menu
					// opens, and the CVS submenu is built with its actions disabled.
					esbAction.setToolTipText("Create ESB Stub");
					addImage(openAction, "icons/open.jpg");
					addImage(saveAction, "icons/save.gif");
					addImage(closeAction, "icons/close.gif");
					addImage(bpdDelAction, "icons/delete.jpg");
					addImage(renameAction, "icons/rename.gif");
					addImage(invokeTimerAction, "icons/invoke.jpg");
					addImage(instanceAction, "icons/instance.gif");
					addImage(deployAction, "icons/deploy.gif");
					addImage(remoteAction, "icons/remote.jpg");
					addImage(executeAction, "icons/execute.gif");
					addImage(printAction, "icons/print.jpg");
					addImage(esbAction, "icons/esb.jpg");
					addImage(generateCodeAction, "icons/generate.jpg");
					addImage(viewCodeAction, "icons/viewcode.jpg");
					addImage(compileCodeAction, "icons/compile.gif");
					addImage(viewMetaDataAction, "icons/meta.jpg");
					addImage(cvsCheckinAction, "icons/cvs.gif");
					addImage(cvsCheckoutAction, "icons/ckeckout.jpg");
					addImage(cvsUpdateAction, "icons/update.jpg");
					manager.add(openAction);
					manager.add(saveAction);
					manager.add(closeAction);
					manager.add(new Separator());
					manager.add(bpdDelAction);
					manager.add(renameAction);
					manager.add(printAction);
					printAction.setEnabled(false);
					manager.add(new Separator());
					manager.add(deployAction);
					deployAction.setEnabled(false);
					manager.add(new Separator());
					manager.add(esbAction);
					esbAction.setEnabled(false);
					manager.add(new Separator());

					MenuManager subMenu = new MenuManager("BPMN CVS");
					subMenu.add(cvsCheckinAction);
					subMenu.add(cvsCheckoutAction);
					subMenu.add(cvsUpdateAction);

					cvsCheckinAction.setEnabled(false);
					cvsCheckoutAction.setEnabled(false);
					cvsUpdateAction.setEnabled(false);

					// Each accelerator combines SWT.CTRL with a character code, so Checkin is
					// Ctrl+I, Checkout Ctrl+T and Update Ctrl+U.
					cvsCheckinAction.setAccelerator(SWT.CTRL | (int)'I');
					cvsCheckoutAction.setAccelerator(SWT.CTRL | (int)'T');
					cvsUpdateAction.setAccelerator(SWT.CTRL | (int)'U');

				}//end-if
			}
		});
		// The context menu is created once and bound to the SWT tree; the listener above rebuilds
		// its content each time it opens.
		Menu menu = mgr.createContextMenu(tree.getTree());
		tree.getTree().setMenu(menu);
	}

	public void setFocus() {
	}

	/**
	 * Lets other classes reach the viewer; returns null before any view has run createPartControl.
	 */
	public static TreeViewer getTreeObject(){
		return tree;
	}

	/**
	 * Reuses the OK-only box created in createPartControl, so it may only be called after that
	 * method has run.
	 */
	public void openMsgBox(String head,String message){
		msgBox.setText(head);
		msgBox.setMessage(message);
		msgBox.open();
	}

	/**
	 * Parent shell for the message box; it is the active workbench window's shell at the time of
	 * the call.
	 */
	public static Shell getShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getShell();
	}
}
