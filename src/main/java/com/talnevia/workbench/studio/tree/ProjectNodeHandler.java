package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.objectdb.XmlDataStorage;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.finder.EbpacFinderHome;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.core.xmlhandler.ServerXmlHandler;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.ImportModule;
import com.talnevia.workbench.studio.standard.event.StatusBarEvent;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * Class:<tt>ProjectNodeHandler</tt><br> Type: public<br> Extends: <tt>EBPACTreeHandler</tt><br>
 * Implements: none<br> Description:<br> <tt>ProjectNodeHandler</tt> class handles the project
 * node(s).<br> It extends <tt>EBPACTreeHandler</tt> as this is a child node of <tt>EBPACTreeHandler</tt>
 * family.<br><br><b>Refer to EBPACTreeHandler class to know more about the core functionality of these
 * node handlers.</b><br>
 */

public class ProjectNodeHandler extends EBPACTreeHandler {
	//--------------- Private data members -----------------------
	// Popup menu components for project node

	private JPopupMenu proj_popup = new JPopupMenu();

	private JMenuItem createMod = new JMenuItem("Create Module");

	private JMenuItem renProj = new JMenuItem("Edit Project");

	private JMenuItem delProj = new JMenuItem("Delete Project");

	private JMenuItem deployPrj = new JMenuItem("Deploy Workflows");

	private JMenuItem importMod = new JMenuItem("Import Module");

	private JMenuItem buildSB = new JMenuItem("Build SB Jars");

	private JMenuItem generateCode = new JMenuItem("Generate Code");

	private JMenuItem compileCode = new JMenuItem("Complie Code");

	private JMenu cvsOp = new JMenu("CVS");

	private JMenuItem cvs = new JMenuItem("Import");

	private JMenuItem checkOut = new JMenuItem("Check Out");

	private JMenuItem update = new JMenuItem("Update");

	RepositoryManager repositoryManager = new RepositoryManager();

	// Prefix of the repository folder name
	private static String repository = "Repository";

	// Hashtable for storing JMenuItems
	// This is useful for initial checking of the menu
	// item for action command
	private Hashtable prevCheck = new Hashtable();

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.tree.ProjectNodeHandler");

	// FileWriter instance for writing the data to
	// a temporary batch file
	private FileWriter writer;

	// the file where credentials to be written temporraly
	private File file;

	// to store current selected directory

	private String currDir;

	boolean checkout;

	private Vector addAllfiles;

	private Vector pbLbXmlNames;

	private Vector ubNames;

	private Vector sbNames;

	String builderStr;

	private String delimitor = SystemProperty.fileSeparator;

	private InitialContext ic;

	RepositoryHandler xmlHandler;

	// CVS releted data member information
	/* CVS instance */
	private CVSInfo info = null;

	private String cvsType = null;

	private String cvsRepository = null;

	private String cvsServer = null;

	private String cvsPort = null;

	private String cvsPath = null;

	private String cvsUsername = null;

	private String cvsPassword = null;

	// local repository name
	private String systemRepository = "Repository_Local";

	// folder for the checked out projects
	private String Checkedout_Projects = "Checkedout_Files";

	// command used to run the temporary batch file (through sh elsewhere than on Windows)
	private String batchPath = SystemProperty.batchRunner + ResourcePropertyManager.get("BPMS_HOME")
		+ SystemProperty.fileSeparator + "temp" + SystemProperty.fileSeparator + "cvsbat.bat";

	private ProgressMonitor progressMonitor;

	private Vector afbXmlNames;

	private Vector bfbXmlNames;

	// ------------------------------------------
	/**
	 * Constructor of <tt>ProjectNodeHandler</tt><br> Parameters: <b>Object o</b> - A node object
	 * to identify its calling object<br>
	 */
	public ProjectNodeHandler(Object o) {
		// Calling the parent's constructor
		super(o);
		xmlHandler = RepositoryHandler.getInstance();
		// Adding the menu items to the pupup
		cvsOp.add(cvs);
		cvsOp.add(checkOut);
		cvsOp.add(update);
		proj_popup.add(cvsOp);
		// Registering all the menu items
		// to the hashtable for future checkings
		prevCheck.put(createMod.getActionCommand().toUpperCase(), createMod);
		prevCheck.put(importMod.getActionCommand().toUpperCase(), importMod);
		prevCheck.put(renProj.getActionCommand().toUpperCase(), renProj);
		prevCheck.put(delProj.getActionCommand().toUpperCase(), delProj);
		prevCheck.put(buildSB.getActionCommand().toUpperCase(), buildSB);
		prevCheck.put(generateCode.getActionCommand().toUpperCase(), generateCode);
		prevCheck.put(compileCode.getActionCommand().toUpperCase(), compileCode);
		prevCheck.put(cvsOp.getActionCommand().toUpperCase(), cvsOp);

		// Adding action listeners to the menu items
		// Anonymous class implemented for each
		createMod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				createMod_actionPerformed();
			}
		});

		importMod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				importMod_actionPerformed(ae);
			}
		});

		renProj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				renProj_actionPerformed();
			}
		});

		delProj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				delProj_actionPerformed();
			}
		});

		buildSB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				createSBEar();
			}
		});

		generateCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				generateCodes();
			}
		});

		compileCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				compileCode();
			}
		});

		deployPrj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					// Any failure while deploying is only logged, and the menu action returns
					// normally.
					deployPrj_actionPerformed();
				} catch (Exception e) {
					bpmsLogger.logSevere(e.getMessage());
				}
			}
		});
		cvs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					addcvsactionPerformed(ae);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		checkOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					checkoutactionPerformed(ae);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					update_actionPerformed(ae);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		proj_popup.add(createMod);
		proj_popup.add(importMod);
		proj_popup.add(renProj);
		proj_popup.add(delProj);
		proj_popup.add(deployPrj);
		proj_popup.add(buildSB);
		proj_popup.add(generateCode);
		proj_popup.add(compileCode);
		proj_popup.addSeparator();
		// Adding cvsOp a second time moves it to the end, after the separator, because a Swing
		// component has only one parent. The add near the top of the constructor does not decide
		// its position.
		proj_popup.add(cvsOp);
	}

	// This method fetches the available cvs connection properties and store then in
	// appropriate variable
	public void getallcvsInfo() {
		// The CVSInfo instance is fetched once and kept, but the seven values are re-read from it
		// on every call, so later changes are picked up.
		if (info == null) {
			info = CVSInfo.getInstance();
		}
		cvsType = info.getCvsType();
		cvsRepository = info.getCvsRepository();
		cvsServer = info.getCvsServer();
		cvsPort = info.getCvsPort();
		cvsPath = info.getCvsPath();
		cvsUsername = info.getCvsUsername();
		cvsPassword = info.getCvsPassword();
	}

	private void generateCodes() {
		ArrayList list = new ArrayList();
		// Get the Project Tree path
		String projPath = path.toString().replaceAll(", ", "/");
		projPath = projPath.substring(1, projPath.length() - 1);
		File projFile = new File(projPath);
		if (projFile.isDirectory()) {
			// Get List of Modules in the Project
			File[] projEntries = projFile.listFiles();
			for (int projIdx = 0; projIdx < projEntries.length; projIdx++) {
				String ModuleName = projEntries[projIdx].getName();
				String modulePath = projPath + "/" + ModuleName;
				File modFile = new File(modulePath);
				if (modFile.isDirectory()) {
					// Get List of Builders in the Modules
					File[] modEntries = modFile.listFiles();
					for (int modIdx = 0; modIdx < modEntries.length; modIdx++) {
						String BuilderName = modEntries[modIdx].getName();
						String builderPath = modulePath + "/" + BuilderName;
						File builderFile = new File(builderPath);
						if (BuilderName.equals("PB")) {
							// Get List of Packages in the Processbuilder
							File[] builderEntries = builderFile.listFiles();
							if (builderFile.isDirectory()) {
								for (int builderIdx = 0; builderIdx < builderEntries.length; builderIdx++) {
									String packageName = builderEntries[builderIdx].getName();
									String packagePath = builderPath + "/" + packageName;
									File packageFile = new File(packagePath);
									if (packageFile.isDirectory()) {
										// Get List of Workflows in the Package
										File[] packageEntries = packageFile.listFiles();
										for (int pkgIdx = 0; pkgIdx < packageEntries.length; pkgIdx++) {
											String workFlowName = packageEntries[pkgIdx].getName();
											String workflowPath = packagePath + "/" + workFlowName;
											// replaceAll takes a regex, but this pattern has no
											// special characters. Every literal occurrence of
											// Repository_Local in the path is swapped, including
											// one inside a project or module name.
											String deployedPath = workflowPath.replaceAll("Repository_Local",
													"workflow_deployed");
											list.add(deployedPath);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// When no PB workflow was found, no code generator is created.
		if (list.size() > 0) {
			File[] files = new File[list.size()];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File((String) list.get(i));
			}
			//Generates code for the files
			CodeGenerator4Java codeGen = new CodeGenerator4Java();
			codeGen.generateJavaCode(files, workbench, this);
		}
	}

	private void compileCode() {
		String executeWfPath = path.toString().replaceAll(", ", "/");
		executeWfPath = executeWfPath.substring(1, executeWfPath.length() - 1);
		executeWfPath = executeWfPath.replaceAll("Repository_Local", "Codegeneration");
		// The last path segment, lower-cased, names the source folder, the build target and the
		// jar.
		String projectName = executeWfPath.substring(executeWfPath.lastIndexOf("/") + 1).toLowerCase();
		workbench.status("Compiling...");
		String productHome = ResourcePropertyManager.get("BPMS_HOME");
		CompileCode compile = new CompileCode();
		String buildPath = productHome + "/Codegeneration/Source/com/peldetia/" + projectName + "/build.xml";
		// The template is copied first, so the placeholder replacements below edit this project's
		// copy and not the template.
		compile.copyFile(productHome + "/CodeGenConfig/config/build.xml", buildPath);
		// 14 is the length of "Codegeneration", so firstHalf ends right after it.
		// "Codegeneration/P1" gives "Codegeneration", and from that ".../classes" and ".../lib".
		String firstHalf = executeWfPath.substring(0, executeWfPath.indexOf("Codegeneration") + 14);
		String destLocation = firstHalf + "/classes";
		String destLocation1 = firstHalf + "/lib";
		compile.replaceString(buildPath, "[SRC_DIR]", productHome + "/Codegeneration/Source/com/peldetia/"
				+ projectName.toLowerCase());
		compile.replaceString(buildPath, "[BPMS_HOME]", productHome);
		compile.replaceString(buildPath, "[DEST_DIR]", destLocation);
		compile.replaceString(buildPath, "[DEST_DIR1]", destLocation1);
		compile.replaceString(buildPath, "[WF_PROJECT_NAME]", projectName);
		compile.replaceString(buildPath, "[JAR_NAME]", projectName);
		//Compiles the code and generate the jar file for the execution.
		compile.batchCreation(productHome + "/Codegeneration/Source/com/peldetia/" + projectName, "JAR");
		workbench.status("Files Compiled...");
		workbench.log("Created " + projectName
			+ ".jar file in " + productHome + "/Codegeneration/lib/ directory");
		workbench.status(" ");
	}

	private void createSBEar() {
		ProjectInfo projectInfo = getProjDetails(getNodeIndex());
		String repositoryPath = ResourcePropertyManager.get("BPMS_HOME");
		String projName = projectInfo.getShortDesc();
		// SB jars for this project go under BPMS_HOME/cat/config/ejbjars/<project short
		// description>.
		String path = repositoryPath + "/cat/config/ejbjars/" + projName;
		new CreateSBEar(workbench, path, projName, projectInfo);
	}

	//-------------------- Implemented methods ----------------------
	/**
	 * Implemented method: alterChild() <br> Parameters: none<br> Description: Project node handler
	 * does nothing here.<br> Return : void <br>
	 */

	public void alterChild() throws Exception {
	}

	/**
	 * Implemented method: <tt>popUpMenu()</tt> <br> Parameters: none <br> Description: This method
	 * is used by its parent family to handle the pop up menu action actions.<br> This method simply
	 * returns the <tt>proj_popup</tt> object defined in this class. <br> Return : <tt>JPopupMenu</tt>
	 * - Pop up menu object for this node instance.<br>
	 */
	public JPopupMenu popupMenu() {
		try {
			// Recomputes whether Check Out is enabled each time the menu is requested. A failure
			// there is printed and the menu is still returned.
			disable_checkout();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return proj_popup;
	}

	/**
	 * Implemented method: <tt>removeChilds()</tt> <br> Parameters: none <br> Description: This method has
	 * been implemented just to oblige <tt>EBPACTreeHandler</tt> clause. For project node it does nothing.<br>
	 * Return : void <br>
	 */
	public void removeChilds() {
	}

	//---------------- Actions performed on PopUp menu items ------------------

	// Called when the Create Module menu item is selected
	private void createMod_actionPerformed() {
		//Creating a node dialog for the create module
		NodeDialog nd = new NodeDialog("Enter Module Details", this);
		nd.setMode("CREATE");
		// Center aligning the window on the desktop
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}

	// Called when the Import Module menu item is selected
	private void importMod_actionPerformed(ActionEvent ae) {
		new ImportModule(this, workbench, getProjDetails(getNodeIndex()), getProjId()).actionPerformed(ae);
	}

	//Called when the Edit Project menu item is selected.
	private void renProj_actionPerformed() {
		// Creating the dialog for the renaming the project
		NodeDialog nd = new NodeDialog("Edit Project Details", this);
		nd.setMode("EDIT");
		//populate the values to the dialog fields
		ProjectInfo projectInfo = getProjDetails(getNodeIndex());
		nd.setProjectInfo(projectInfo);
		// Centre aligning the window on the desktop
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}

	// Called by the NodeDialog  when creating module is over
	/**
	 * Method Name: <tt>setModuleAddDetails()</tt><br> Type: public<br> Parameters:
	 * <tt>ModuleInfo</tt> - Module details, <tt>String</tt> - Module description<br> Return : none<br>
	 * Description: This method adds a child node with the supplied description to this node and
	 * stores the module details in the workbench.<br>
	 */
	public void setModuleAddDetails(ModuleInfo moduleInfo, String modDesc) {
		addChildToTree(new ModuleNodeHandler(modDesc));
		int index = getNodeIndex();
		workbench.addModuleInfo(moduleInfo, index);
	}

	// Called by the NodeDialog  when editing the project is over
	/**
	 * Method Name: setProjEditDetails<br> Type: public<br> Parameters: ProjectInfo - Project details,
	 * String - Project description<br> Return : none<br>
	 * Description: This method renames the current node with the supplied description by calling the
	 * parent's rename child node method and stores the edited project details in the workbench.<br>
	 */
	public void setProjEditDetails(ProjectInfo projInfo, String projDesc) {
		renameChildNode(projDesc);
		int index = getNodeIndex();
		workbench.editProjectInfo(projInfo, index);
	}

	// Called when the delete project menu item is selected
	private void delProj_actionPerformed() {
		boolean confirm = getConfirm();
		if (confirm) {
			// These lookups, and the one inside deleteProjectFromDB, find the project by its node
			// index. They must run while the node is still in the tree and the workbench entry
			// still exists, that is, before deleteProject and deleteChildFromTree.
			ProjectInfo projectInfo = getProjDetails(getNodeIndex());
			String repositoryPath = ResourcePropertyManager.get("Repository_Folder");
			String projName = projectInfo.getShortDesc();
			String destinationPath = repositoryPath + delimitor + projName;
			File f = new File(destinationPath);
			// The project folder is removed with everything under it, and a failure is logged.
			// The database, workbench and tree entries are removed either way.
			if (f.exists() && !deleteDirectory(f)) {
				bpmsLogger.logSevere("Could not delete project folder " + destinationPath);
			}
			deleteProjectFromDB();
			workbench.deleteProject(getNodeIndex());
			// delete the child from tree
			deleteChildFromTree();
			// Delete the Corresponding Workflow_deployed directory based on user confirmation.
			String wfDeployed = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			String wfDeployedPath = wfDeployed + delimitor + projName;
			File f1 = new File(wfDeployedPath);
			// The workflow_deployed copy is removed, with everything under it, only when it exists
			// and the user agrees.
			if (f1.exists()) {
				String msg = "Do you want to delete the project " + treeNode.toString() + " from workflow_deployed ?";
				int option = JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					deleteDirectory(f1);
				}
			}
			workbench.log("Deleted " + treeNode.toString() + " !");
		}
	}

	private void deleteProjectFromDB() {
		try {
			// Any failure, including a project id that is not a number, is only logged. The caller
			// goes on removing the project from the workbench and tree.
			deleteProjX(Integer.parseInt(getProjId()));
		} catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/* This method is used to delete project and its dependent information from Board */
	public void deleteProjX(int argProjID) {
		Element ele = xmlHandler.getRoot();
		// Removes the Project element with this id under the root, then writes the whole file
		// back.
		xmlHandler.deleteNode("Project", ele, String.valueOf(argProjID));
		xmlHandler.writeFile();
	}

	// Helper method to get confirmation from the user
	private boolean getConfirmation(String msg) {
		boolean confirm = false;
		int option = JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			confirm = true;
		}
		return confirm;
	}

	private void doLocalDeploy(String projectName) {
		String currentDirectory = System.getProperties().getProperty("user.dir");
		String actualDir = currentDirectory + delimitor + "Repository_" + "Local" + delimitor + projectName;
		HashMap allFiles = getBuilderwiseFiles(actualDir);
		Vector pbLbVect = (Vector) allFiles.get("PB-LB");
		Vector sbVect = (Vector) allFiles.get("SB");
		Vector ubVect = (Vector) allFiles.get("UB");
		Vector afbVect = (Vector) allFiles.get("AFB");
		Vector bfbVect = (Vector) allFiles.get("BFB");
		boolean flag;
		try {
			// Builders are deployed in this order, and deployUB stops midway to ask the user for
			// choices. Only a RuntimeException escaping one of them stops the rest and suppresses
			// the success dialog, because each method also catches its own errors.
			deployPBLB(pbLbVect);
			deploySB(sbVect);
			deployUB(ubVect, projectName);
			deployAFB(afbVect);
			deployBFB(bfbVect);
			flag = true;
		} catch (RuntimeException e) {
			flag = false;
			bpmsLogger.logSevere(e.getMessage());
		}
		if (flag) {
			String msg = "Project Successfully deployed !";
			JOptionPane.showMessageDialog(workbench, msg);
		}
	}

	private void deployUB(Vector ubVect, String prjName) {
		try {
			// Yes keeps each file under a folder named after its module inside the chosen
			// directory. No puts all files straight into it.
			boolean confirm = getConfirmation("Do you Want to Retain Module Context?");
			String destination = getDestinationDir();
			String fileName;
			if (confirm) {
				for (int i = 0; i < ubVect.size(); i++) {
					fileName = ubVect.elementAt(i).toString();
					String moduleName = getModuleName(fileName, prjName);
					String dest = destination + delimitor + moduleName;
					readWriteFile(fileName, dest);
				}
			} else {
				for (int i = 0; i < ubVect.size(); i++) {
					fileName = ubVect.elementAt(i).toString();
					getModuleName(fileName, prjName);
					readWriteFile(fileName, destination);
				}
			}
		} catch (RuntimeException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	private void readWriteFile(String fileName, String destination) {
		byte[] content = null;
		int ind = fileName.lastIndexOf(delimitor);
		String fileStr = fileName.substring(ind, fileName.length());
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
			content = new byte[bis.available()];
			bis.read(content, 0, content.length);
		} catch (FileNotFoundException e) {
			bpmsLogger.logSevere(e.getMessage());
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
		File file = new File(destination);
		file.mkdirs();
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath() + delimitor
				+ fileStr));
			bos.write(content, 0, content.length);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e1) {
			bpmsLogger.logSevere(e1.getMessage());
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	private String getModuleName(String fileName, String prjName) {
		int pIndex = fileName.indexOf(prjName);
		String moduleName = fileName.substring(pIndex, fileName.length());
		int ind = moduleName.indexOf(delimitor);
		moduleName = moduleName.substring(ind, moduleName.length());
		moduleName = moduleName.substring(0, moduleName.indexOf(delimitor));
		return moduleName;
	}

	private String getDestinationDir() {
		String fileName = "";
		try {
			String appDir = ResourcePropertyManager.get("JBOSS_UB_DEPLOY");
			JFileChooser filechooser = new JFileChooser(appDir);
			filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			filechooser.showOpenDialog(workbench);
			File f = filechooser.getSelectedFile();
			// Cancelling the chooser, or a headless environment, yields an empty string as the
			// destination.
			if (f != null) {
				fileName = f.getAbsolutePath();
			}
		} catch (HeadlessException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
		return fileName;
	}

	private void deploySB(Vector fileNames) {
		try {
			for (int i = 0; i < fileNames.size(); i++) {
				String file_Name = fileNames.elementAt(i).toString();
				// Example: for ...\Repository_Local\P1\M1\SB\Emp.xml with separator \, the jar
				// path is Jars_Loc\\P1\M1\SB\\Emp\jar\\Emp.jar.
				String entityPath = ResourcePropertyManager.get("Jars_Loc") + delimitor + getEntityLocation(file_Name) + delimitor
					+ getEntityType(file_Name);
				File existanceTest = new File(entityPath);
				// The leading separator is kept: ...\SB\Emp.xml gives \Emp, so the target file is
				// <location>\\Emp.jar.
				String jarFile = file_Name.substring(file_Name.lastIndexOf(delimitor), file_Name.indexOf(".xml"));
				// A missing jar only shows a status message, and the copy below is still
				// attempted.
				if (!existanceTest.exists()) {
					String msg = "Bean " + jarFile + " not yet generated !";
					printMsgOnStatusBar(msg);
				}
				XmlDataStorage xmlDataStorage = new XmlDataStorage();
				Hashtable beanDetails = (Hashtable) xmlDataStorage.readXML(file_Name);
				Vector creation_mode = (Vector) beanDetails.get("bean-creation-mode");
				String active_Server = ResourcePropertyManager.get("Active-AppServer");
				active_Server = active_Server.toUpperCase();
				// JAR wins when both modes are listed. Server keys come from the upper-cased
				// Active-AppServer value: a value of abc reads ABC_DEPLOY_LOCATION.
				if (creation_mode.contains("JAR")) {
					String appSerLocation = ResourcePropertyManager.get(active_Server + "_DEPLOY_LOCATION");
					appSerLocation = appSerLocation + delimitor + jarFile + ".jar";
					CopyFiles cf = new CopyFiles();
					
					String destination = "";
					
					cf.copyFile(entityPath, appSerLocation);
					cf = null;
					String appSerEntryLocation = ResourcePropertyManager.get(active_Server + "_DEPLOY_ENTRY");
					// The application.xml entry is added, and success reported, only when
					// <SERVER>_DEPLOY_ENTRY is set and non-empty.
					if (appSerEntryLocation != null && !"".equals(appSerEntryLocation)) {
						ServerXmlHandler handler = ServerXmlHandler.getServerXMLHandler(active_Server);
						handler.initialize(appSerEntryLocation + '/' + "application.xml");
						handler.createNewEntry(jarFile + ".jar");
						handler.writeIntoXMLFile();
						String msg = jarFile + ".jar" + "   Successfully deployed !";
						printMsgOnStatusBar(msg);
					}
				} else if (creation_mode.contains("WEB")) {
					String appSerLocation = ResourcePropertyManager.get(active_Server + "_WEBSER_DEPLOY_LOC");
					appSerLocation = appSerLocation + delimitor + jarFile + ".jar";
					CopyFiles cf = new CopyFiles();
					
					cf.copyFile(entityPath, appSerLocation);
					cf = null;
				}
				xmlDataStorage = null;
				beanDetails = null;
				creation_mode = null;
			}
		} catch (HeadlessException e) {
			bpmsLogger.logSevere(e.getMessage());
		} catch (FileNotFoundException e) {
			bpmsLogger.logSevere(e.getMessage());
		} catch (TransformerConfigurationException e) {
			bpmsLogger.logSevere(e.getMessage());
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		} catch (TransformerException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	private void printMsgOnStatusBar(String msg) {

		StatusBarListener statusBarListener = workbench.getMessageBar();
		statusBarListener.messageChange(new StatusBarEvent(this, msg));

	}

	private String getEntityType(String fileName) {
		// Uses a hard-coded backslash rather than delimitor. \Emp.xml becomes \Emp\jar\\Emp.jar.
		int ind = fileName.lastIndexOf("\\");
		String file = fileName.substring(ind, fileName.length());
		String ety = file.substring(0, file.indexOf(".xml"));
		return ety + "\\jar\\" + ety + ".jar";
	}

	private String getEntityLocation(String fileName) {
		// Cuts from the first "Repository_", then between its first and last backslash.
		// Repository_Local\P1\M1\SB\Emp.xml gives \P1\M1\SB.
		fileName = fileName.substring(fileName.indexOf("Repository_"), fileName.length());
		fileName = fileName.substring(fileName.indexOf("\\"), fileName.lastIndexOf("\\"));
		return fileName;
	}

	private void deployPBLB(Vector fileNames) {
		byte[] content = null;
		String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		for (int i = 0; i < fileNames.size(); i++) {
			try {
				BufferedInputStream bisLocal = new BufferedInputStream(new FileInputStream(fileNames.elementAt(i).toString()));
				content = new byte[bisLocal.available()];
				bisLocal.read(content, 0, content.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int index = fileNames.elementAt(i).toString().lastIndexOf(delimitor);
			String fileName = fileNames.elementAt(i).toString().substring(index);
			// The path from the first "Repository" onward is mirrored under WORKFLOW_DEPLOYED_DIR.
			// ...\Repository_Local\P1\M1\PB\wf.xml goes to folder \P1\M1\PB there with name
			// \wf.xml. An earlier "Repository" in the path, for example in the working directory,
			// moves the cut there.
			int ind1 = fileNames.elementAt(i).toString().indexOf(repository);
			String file_name = fileNames.elementAt(i).toString().substring(ind1, fileNames.elementAt(i).toString().length());
			int begin = file_name.indexOf(delimitor);
			file_name = file_name.substring(begin, file_name.length());
			int fileInd = file_name.lastIndexOf(delimitor);
			File file_new = new File(writePath + delimitor + file_name.substring(0, fileInd));
			file_new.mkdirs();
			file_name = file_name.substring(fileInd, file_name.length());
			String message = "Deploying file " + fileName;
			try {
				File write_to = new File(file_new.getAbsolutePath() + delimitor + file_name);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(write_to));
				bos.write(content, 0, content.length);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = "Deployed file " + fileName;
			try {
				// Mapping and .xslt files are only copied. Others have their name cut at ".xml"
				// ("\wf.xml" becomes "\wf") and go to deployLogicFlow. A name without ".xml"
				// throws here; the catch prints it and the loop moves on.
				int mapInd = fileName.indexOf("_mapping");
				int xsltInd = fileName.indexOf(".xslt");
				if (mapInd == -1 && xsltInd == -1) {
					message = "Deployed file " + fileName;

					fileName = fileName.substring(0, fileName.indexOf(".xml"));
					deployLogicFlow(fileName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Only looks up the finder; the logic flow itself is not deployed
	private void deployLogicFlow(String logFlowStr) throws Exception {
		getFinder();
	}

	private EbpacFinder getFinder() {
		EbpacFinder finder = null;
		try {
			String appser = ResourcePropertyManager.get("Active-AppServer");
			// Both keys are built from the upper-cased Active-AppServer value plus a suffix. A
			// value of abc reads ABCurl here and ABCJNDILookup in getInitialContext.
			String url = ResourcePropertyManager.get(appser.toUpperCase() + "url");
			// Each call replaces ic with a new context. If building it fails, ic keeps its earlier
			// value, or stays null, and the lookup below uses that.
			getInitialContext(url);
			String finderLookup = ResourcePropertyManager.get("FinderJNDI");
			Object result = ic.lookup(finderLookup);
			EbpacFinderHome finderHome = (EbpacFinderHome) PortableRemoteObject.narrow(result, EbpacFinderHome.class);
			finder = finderHome.create();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null whenever any step above fails; the error is only printed.
		return finder;
	}

	private void getInitialContext(String url) {
		try {
			String appser = ResourcePropertyManager.get("Active-AppServer");
			String jndiLookup = ResourcePropertyManager.get(appser.toUpperCase() + "JNDILookup");
			Properties prop = new Properties();
			prop.put("java.naming.factory.initial", jndiLookup);
			prop.put("java.naming.provider.url", url);
			// Only when the server name is Oracle10g, in any case, are the user and password added
			// from ORACLE10GUser and ORACLE10GPwd. The user name is logged; the password is not.
			if (appser.equalsIgnoreCase("Oracle10g")) {
				String usr = ResourcePropertyManager.get("ORACLE10GUser");
				String pwd = ResourcePropertyManager.get("ORACLE10GPwd");
				bpmsLogger.logInfo("User Name ---------> " + usr);
				prop.put("java.naming.security.principal", usr);
				prop.put("java.naming.security.credentials", pwd);
			}
			ic = new InitialContext(prop);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void getAllXmlNames(String location) throws Exception {
		File f = new File(location);
		// list returns null when location is not a directory. The NullPointerException that
		// follows reaches getBuilderwiseFiles, which prints it.
		String[] files = f.list();
		for (int i = 0; i < files.length; i++) {
			File fileObj = new File(location + delimitor + files[i]);
			if (fileObj.isDirectory()) {
				getAllXmlNames(location + delimitor + files[i]);
			} else if (fileObj.isFile()) {
				// A file is sorted by the name of the folder it sits in directly, ignoring case.
				// PB and LB share one list, and files in any other folder are skipped.
				if ("LB".equalsIgnoreCase(fileObj.getParentFile().getName())
					|| "PB".equalsIgnoreCase(fileObj.getParentFile().getName())) {
					String filename = fileObj.getAbsolutePath();
					pbLbXmlNames.addElement(filename);
				} else if ("SB".equalsIgnoreCase(fileObj.getParentFile().getName())) {
					String filename = fileObj.getAbsolutePath();
					sbNames.addElement(filename);
				} else if ("UB".equalsIgnoreCase(fileObj.getParentFile().getName())) {
					String filename = fileObj.getAbsolutePath();
					ubNames.addElement(filename);
				} else if ("AFB".equalsIgnoreCase(fileObj.getParentFile().getName())) {
					String filename = fileObj.getAbsolutePath();
					afbXmlNames.addElement(filename);
				} else if ("BFB".equalsIgnoreCase(fileObj.getParentFile().getName())) {
					String filename = fileObj.getAbsolutePath();
					bfbXmlNames.addElement(filename);
				}
			}
		}
	}

	private HashMap getBuilderwiseFiles(String location) {
		HashMap allFilesHash = new HashMap();
		try {
			// The five lists are fields that getAllXmlNames fills, so they are reset before each
			// scan. After an exception the returned map holds none of the keys.
			pbLbXmlNames = new Vector();
			ubNames = new Vector();
			sbNames = new Vector();
			afbXmlNames = new Vector();
			bfbXmlNames = new Vector();
			getAllXmlNames(location);
			allFilesHash.put("PB-LB", pbLbXmlNames);
			allFilesHash.put("SB", sbNames);
			allFilesHash.put("UB", ubNames);
			allFilesHash.put("AFB", afbXmlNames);
			allFilesHash.put("BFB", bfbXmlNames);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return allFilesHash;
	}

	/**
	 * Private helper method: <tt>getNodeIndex</tt><br> Parameters: none <br> Description: This
	 * method is used to find out the index of this node with respect to its parent.<br>
	 * Return : int <br>
	 */
	private int getNodeIndex() {
		// This is the index among the parent's children. The workbench keeps project details in
		// the same order, so getProjDetails(index) depends on the two orders matching. A detached
		// node has no parent and throws NullPointerException.
		DefaultMutableTreeNode ebPACnode = (DefaultMutableTreeNode) treeNode.getParent();
		return ebPACnode.getIndex(treeNode);
	}

	//Method to get the Project ID
	public String getProjId() {
		int index = getNodeIndex(); //Gets the index of the current node of Project
		ProjectInfo projectInfo = getProjDetails(index); //Populates the project informanion to the object
		return String.valueOf(projectInfo.getProjID()); //returns project id
	}

	// Helper method to get the project information from the Workbench
	private ProjectInfo getProjDetails(int index) {
		return workbench.getProjDetails(index);
	}

	// Helper method to get the Role id of the project
	private String getRoleId_Project() {
		int index = getNodeIndex();
		ProjectInfo projectInfo = getProjDetails(index);
		return projectInfo.getRoleID();
	}

	private void openStream() {
		try {
			String tempDir = ResourcePropertyManager.get("BPMS_HOME") + "/temp/cvsbat.bat";
			file = new File(tempDir);
			// FileWriter creates or truncates cvsbat.bat. An IOException is only logged, and
			// writer and file then keep whatever they held before.
			writer = new FileWriter(file);
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	// Closes the writer and deletes the batch file, which holds the CVS password in its cvsroot
	// line.
	private void closeStream() {
		try {
			if (writer != null)
				writer.close();
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
		if (file != null)
			file.delete();
	}

	private String constructCVSRoot() {
		getallcvsInfo();
		// Builds the CVS root from the values getallcvsInfo has just reloaded, in the form
		// :type:user:password@server:port/repository. Example: type pserver, user u, password p,
		// server h, port 2401 and repository r give :pserver:u:p@h:2401/r.
		String cvsroot = ":" + cvsType + ":" + cvsUsername + ":" + cvsPassword + "@" + cvsServer + ":" + cvsPort + "/"
			+ cvsRepository;
		return cvsroot;
	}

	// Escapes a value so that cmd takes it literally when it is written into the batch file
	private static String escapeBatchText(String value) {
		// Values containing CR or LF are refused with IllegalArgumentException, because a line
		// break would end the set, cd or cvs line and start a new command in the batch file.
		if (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
			throw new IllegalArgumentException("Line breaks are not supported in batch file values");
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Percent signs are doubled so cmd does not read them as variable references, and the
			// other special characters get a caret in front. Example: a%b&c"d becomes a%%b^&c^"d.
			if (c == '%') {
				sb.append("%%");
			} else if ("^&|<>()\"".indexOf(c) >= 0) {
				sb.append('^').append(c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private Vector getXmlFileNames(String[] argfileNames) {
		Vector xmlFileNames = new Vector();
		for (int y = 0; y < argfileNames.length; y++) {
			// The extensions match anywhere in the name, not only at the end, so "a.xml.bak" is
			// kept. ".xsl" also covers ".xslt".
			int val = argfileNames[y].indexOf(".xml");
			int val1 = argfileNames[y].indexOf(".xslt");
			int val2 = argfileNames[y].indexOf(".xsl");
			if (val != -1 || val1 != -1 || val2 != -1) {
				xmlFileNames.add(argfileNames[y]);
			}
		}
		return xmlFileNames;
	}

	/**
	 * Method Name: addAlldirectory<br> Type: private<br> Parameters: String - location<br> Return :
	 * none<br> Description: This method stores the list of directories and files under the given location.<br>
	 */
	private void addAlldirectory(String location) throws Exception {
		File f = new File(location);
		// The contains check keeps the start location from being added twice, since the loop adds
		// each subdirectory before descending into it. addAllfiles must be set before the first
		// call, and paths use backslashes.
		if (!addAllfiles.contains(location)) {
			addAllfiles.add(location);
		}
		String[] files = f.list();
		for (int i = 0; i < files.length; i++) {
			File fileObj = new File(location + '\\' + files[i]);
			if (fileObj.isDirectory()) {
				addAllfiles.add(location + '\\' + files[i]);
				addAlldirectory(location + '\\' + files[i]);
			} else if (fileObj.isFile()) {
				addAllfiles.add(location + '\\' + files[i]);
			}
		}
	}

	// Helper method to at the project details
	private ProjectInfo getProjectInfo() {
		int index = getNodeIndex();
		return getProjDetails(index);
	}

	/**
	 * Method Name: setBuilderRef<br> Type: public<br> Parameters: none<br> Return : none<br>
	 * Description: Project node handler does nothing here.<br>
	 */
	public void setBuilderRef() {
	}

	private void deployPrj_actionPerformed() throws Exception {
		//Get the Project Tree path
		String projPath = path.toString().replaceAll(", ", "/");
		projPath = projPath.substring(1, projPath.length() - 1);
		File projFile = new File(projPath);
		if (projFile.isDirectory()) {
			//Get List of Modules in the Project
			File[] projEntries = projFile.listFiles();
			for (int projIdx = 0; projIdx < projEntries.length; projIdx++) {
				String ModuleName = projEntries[projIdx].getName();
				String modulePath = projPath + "/" + ModuleName;
				File modFile = new File(modulePath);
				if (modFile.isDirectory()) {
					// Get List of Builders in the Module
					File[] modEntries = modFile.listFiles();
					for (int modIdx = 0; modIdx < modEntries.length; modIdx++) {
						String BuilderName = modEntries[modIdx].getName();
						String builderPath = modulePath + "/" + BuilderName;
						File builderFile = new File(builderPath);
						// SB folders are skipped. For PB, AFB and BFB, every entry of every
						// package folder is copied to the same path with Repository_Local swapped
						// for workflow_deployed. A failed copy is printed and the others still
						// run.
						if (BuilderName.equals("SB")) {
							// Service builder files are not deployed here
						} else if (BuilderName.equals("PB")) {
							//Get List of Packages in the Processbuilder
							File[] builderEntries = builderFile.listFiles();
							if (builderFile.isDirectory()) {
								for (int builderIdx = 0; builderIdx < builderEntries.length; builderIdx++) {
									String packageName = builderEntries[builderIdx].getName();
									String packagePath = builderPath + "/" + packageName;
									File packageFile = new File(packagePath);
									if (packageFile.isDirectory()) {
										//Get List of Workflows in the Package
										File[] packageEntries = packageFile.listFiles();
										for (int pkgIdx = 0; pkgIdx < packageEntries.length; pkgIdx++) {
											String workFlowName = packageEntries[pkgIdx].getName();
											String workflowPath = packagePath + "/" + workFlowName;
											//Copying workflow file to the workflow_deployed directory
											CopyFiles cfs = new CopyFiles();
											try {
												String deployedPath = workflowPath.replaceAll("Repository_Local",
													"workflow_deployed");
												cfs.copyFile(workflowPath, deployedPath);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						} else if (BuilderName.equals("AFB")) {
							//Get List of Packages in the AFB
							File[] builderEntries = builderFile.listFiles();
							if (builderFile.isDirectory()) {
								for (int builderIdx = 0; builderIdx < builderEntries.length; builderIdx++) {
									String packageName = builderEntries[builderIdx].getName();
									String packagePath = builderPath + "/" + packageName;
									File packageFile = new File(packagePath);
									if (packageFile.isDirectory()) {
										//Get List of Workflows in the Package
										File[] packageEntries = packageFile.listFiles();
										for (int pkgIdx = 0; pkgIdx < packageEntries.length; pkgIdx++) {
											String workFlowName = packageEntries[pkgIdx].getName();
											String workflowPath = packagePath + "/" + workFlowName;
											//Copying workflow file to the workflow_deployed directory
											CopyFiles cfs = new CopyFiles();
											try {
												String deployedPath = workflowPath.replaceAll("Repository_Local",
													"workflow_deployed");
												cfs.copyFile(workflowPath, deployedPath);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						} else if (BuilderName.equals("BFB")) {
							//Get List of Packages in the BFB
							File[] builderEntries = builderFile.listFiles();
							if (builderFile.isDirectory()) {
								for (int builderIdx = 0; builderIdx < builderEntries.length; builderIdx++) {
									String packageName = builderEntries[builderIdx].getName();
									String packagePath = builderPath + "/" + packageName;
									File packageFile = new File(packagePath);
									if (packageFile.isDirectory()) {
										//Get List of Workflows in the Package
										File[] packageEntries = packageFile.listFiles();
										for (int pkgIdx = 0; pkgIdx < packageEntries.length; pkgIdx++) {
											String workFlowName = packageEntries[pkgIdx].getName();
											String workflowPath = packagePath + "/" + workFlowName;
											//Copying workflow file to the workflow_deployed directory
											CopyFiles cfs = new CopyFiles();
											try {
												String deployedPath = workflowPath.replaceAll("Repository_Local",
													"workflow_deployed");
												cfs.copyFile(workflowPath, deployedPath);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}
				}
			}

		}
	}

	// Copies the AFB files to the workflow deployed directory
	private void deployAFB(Vector fileNames) {
		byte[] content = null;
		String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		for (int i = 0; i < fileNames.size(); i++) {
			try {
				BufferedInputStream bisLocal = new BufferedInputStream(new FileInputStream(fileNames.elementAt(i).toString()));
				content = new byte[bisLocal.available()];
				bisLocal.read(content, 0, content.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int index = fileNames.elementAt(i).toString().lastIndexOf(delimitor);
			String fileName = fileNames.elementAt(i).toString().substring(index);
			// Same path mirroring and the same mapping and .xslt filter as deployPBLB.
			int ind1 = fileNames.elementAt(i).toString().indexOf(repository);
			String file_name = fileNames.elementAt(i).toString().substring(ind1, fileNames.elementAt(i).toString().length());
			int begin = file_name.indexOf(delimitor);
			file_name = file_name.substring(begin, file_name.length());
			int fileInd = file_name.lastIndexOf(delimitor);
			File file_new = new File(writePath + delimitor + file_name.substring(0, fileInd));
			file_new.mkdirs();
			file_name = file_name.substring(fileInd, file_name.length());
			String message = "Deploying file " + fileName;
			try {
				File write_to = new File(file_new.getAbsolutePath() + delimitor + file_name);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(write_to));
				bos.write(content, 0, content.length);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = "Deployed file " + fileName;
			try {
				int mapInd = fileName.indexOf("_mapping");
				int xsltInd = fileName.indexOf(".xslt");
				if (mapInd == -1 && xsltInd == -1) {
					message = "Deployed file " + fileName;
					fileName = fileName.substring(0, fileName.indexOf(".xml"));
					deployLogicFlow(fileName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Copies the BFB files to the workflow deployed directory
	private void deployBFB(Vector fileNames) {
		byte[] content = null;
		String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		for (int i = 0; i < fileNames.size(); i++) {
			try {
				BufferedInputStream bisLocal = new BufferedInputStream(new FileInputStream(fileNames.elementAt(i).toString()));
				content = new byte[bisLocal.available()];
				bisLocal.read(content, 0, content.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int index = fileNames.elementAt(i).toString().lastIndexOf(delimitor);
			String fileName = fileNames.elementAt(i).toString().substring(index);
			// Same path mirroring and the same mapping and .xslt filter as deployPBLB.
			int ind1 = fileNames.elementAt(i).toString().indexOf(repository);
			String file_name = fileNames.elementAt(i).toString().substring(ind1, fileNames.elementAt(i).toString().length());
			int begin = file_name.indexOf(delimitor);
			file_name = file_name.substring(begin, file_name.length());
			int fileInd = file_name.lastIndexOf(delimitor);
			File file_new = new File(writePath + delimitor + file_name.substring(0, fileInd));
			file_new.mkdirs();
			file_name = file_name.substring(fileInd, file_name.length());
			String message = "Deploying file " + fileName;
			try {
				File write_to = new File(file_new.getAbsolutePath() + delimitor + file_name);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(write_to));
				bos.write(content, 0, content.length);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = "Deployed file " + fileName;
			try {
				int mapInd = fileName.indexOf("_mapping");
				int xsltInd = fileName.indexOf(".xslt");
				if (mapInd == -1 && xsltInd == -1) {
					message = "Deployed file " + fileName;
					fileName = fileName.substring(0, fileName.indexOf(".xml"));
					deployLogicFlow(fileName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method Name: addcvsactionPerformed<br> Type: private<br> Parameters: ActionEvent event<br> Return: none<br>
	 * Description: This method is a <tt>helper</tt> method for this class. It is called by the action listener <tt>cvs</tt> instance.This
	 * functionality imports the selected project into the cvs repository.<br>
	 */

	private void addcvsactionPerformed(ActionEvent ae) {
		try {
			String cvsroot = constructCVSRoot();
			addToCVS(cvsPath, cvsroot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method Name: checkoutactionPerformed<br> Type: private<br> Parameters: ActionEvent event<br> Return: none<br>
	 * Description: This method is a <tt>helper</tt> method for this class. It is called by the action listener <tt>checkOut</tt> instance.This
	 * functionality checks out the selected project from the cvs repository.<br>
	 */

	private void checkoutactionPerformed(ActionEvent ae) {
		try {
			String cvsroot = constructCVSRoot();
			checkout(cvsPath, cvsroot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method Name: update_actionPerformed<br> Type: private<br> Parameters: ActionEvent event<br> Return: none<br>
	 * Description: This method is a <tt>helper</tt> method for this class. It is called by the action listener <tt>update</tt> instance.This
	 * functionality updates the selected project from the cvs repository.<br>
	 */

	private void update_actionPerformed(ActionEvent ae) {
		try {
			String cvsroot = constructCVSRoot();
			doUpdate(cvsPath, cvsroot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method Name: project_Alone_Add<br> Type: public<br> Parameters: None<br> Return: boolean<br>
	 * Description: This method is used to check whether project exist locally are not.<br>
	 */

	public boolean project_Alone_Add() {

		boolean exists = false;

		String imprdir = treeNode.toString();

		// The project counts as saved when <working dir>/Repository_Local/<node name> exists.
		// Slashes are turned into the platform separator first.
		String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
		String dir = root + systemRepository + System.getProperties().getProperty("file.separator") + imprdir;

		String actualDir = dir;

		actualDir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));

		File f = new File(actualDir);

		if (f.exists()) {
			exists = true;
		}
		return exists;
	}

	/**
	 * Method Name: getCvsConfirm<br> Type: public<br> Parameters: String - message<br> Return: boolean<br> Description:
	 * This method is used to get the confirmation from the user for a CVS operation.<br>
	 */
	public boolean getCvsConfirm(String msg) {
		boolean confirm = false;
		//Creating the conformation dialog
		int option = JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			confirm = true;
		}
		return confirm;
	}

	/**
	 * Method Name: addToCVS<br> Type: public<br> Parameters: <b>String path</b> - The path of the CVS client,
	 * <b>String cvsroot</b> - The CVS root<br> Return : none<br>
	 * Description: This method is used to import the project into the configured CVS server.<br> It calls the user confirmation
	 * <tt>getCvsConfirm</tt> method defined in this class. If the user agrees, the project will be added to the CVS<br>
	 */

	public void addToCVS(String path, String cvsroot) throws Exception {

		try {
			final String cvsRoot = cvsroot;

			final String cvsPath = path;

			String confirmMsg = "Sure to Import this Project  \"" + treeNode.toString() + "\" \n" + "in to CVS ?";

			boolean confirmadd = getCvsConfirm(confirmMsg);

			if (confirmadd) {
				boolean exists = project_Alone_Add();
				// The project folder must exist under Repository_Local before anything is sent to
				// CVS; otherwise the user is told to save first.
				if (exists) {
					// creating the execution thread for the add to cvs
					Thread execThread = new Thread(new Runnable() {
						public void run() {
							try {
								startPrjImportProgress(cvsRoot, cvsPath);

							} catch (Exception e) {
								String message = "Importing Project Failed !";
								JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				} else {
					String message = "This project has not yet saved,Try after Saving the Project till Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in addToCVS " + " method " + getClass().getName() + "Cause :: " + ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "addToCVS " + " method " + " " + ne.getMessage());

		} catch (IllegalStateException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in addToCVS " + " method " + getClass().getName() + "Cause :: " + ce.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "addToCVS " + " method " + " " + ce.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in addToCVS " + " method " + getClass().getName() + "Cause :: " + se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "addToCVS " + " method " + " " + se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in addToCVS " + " method " + getClass().getName() + "Cause :: " + e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in " + "addToCVS " + " method " + " " + e.getMessage());
		}
	}

	//------------------------------------------------------------------------------------------
	private synchronized void startPrjImportProgress(String cvsroot, String path) {
		// Codes used here: CVS::001 for NullPointerException, 002 for IllegalStateException, 003
		// for StringIndexOutOfBoundsException and 004 for anything else. The thread in addToCVS
		// shows them as a failed import.
		try {
			// One import, update or checkout of this project runs at a time, each on its own batch
			// file.
			openStream();
			workbench.status("Importing Project Started...");
			progressMonitor = new ProgressMonitor(workbench, "", "Project Importing is under progress...", 0, 100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			// The one-second pause lets the monitor's popup delay pass, so the setProgress call
			// after it can bring the dialog up. The progress values are fixed marks, not measured
			// work.
			Thread.sleep(1000);
			progressMonitor.setProgress(20);
			//writing temporary file for the credentials storage
			String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
			String imprdir = treeNode.toString();
			String dir = root + systemRepository + System.getProperties().getProperty("file.separator") + imprdir;
			String[] env = new String[2];
			env[0] = "path=" + path;
			env[1] = "cvsroot=" + escapeBatchText(cvsroot);
			//write the credentials into the temp batch file
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			// Escaping runs before the slash swap. The escape adds no slashes, so the swap only
			// turns / into the platform separator in the path.
			String actualDir = "cd " + escapeBatchText(dir);
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(actualDir + "\n");
			String command = "cvs -d " + escapeBatchText(cvsroot) + " import -d -I ! -I CVS -m \"no message\" " + escapeBatchText(imprdir) + " vendor start";
			writer.write(command + "\n");
			// the imported folder becomes a working copy (as -C did): the CVS folders of a checkout into .cvs are copied in, files left as they are
			writer.write("cvs -d " + escapeBatchText(cvsroot) + " checkout -d .cvs " + escapeBatchText(imprdir) + " && cp -Rn .cvs/. . && rm -rf .cvs\n");
			writer.flush();
			writer.close();
			//run the batch file
			String[] batfile = new String[1];
			batfile[0] = file.getPath();
			// batchPath runs BPMS_HOME/temp/cvsbat.bat through cmd /c (sh off Windows). That must be the same file
			// openStream opened and the lines above were written to.
			Process p = Runtime.getRuntime().exec(batchPath);
			BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			boolean error = false;
			boolean finish = false;
			String inputstream = "";
			String errorstream = "";
			// exitValue throws IllegalThreadStateException while cvs is still running. The catch
			// below turns that into another pass, so the loop polls until the process ends,
			// reading at most 2000 bytes per stream per pass.
			while (!finish) {
				try {
					progressMonitor.setProgress(30);
					if (inbr.available() > 0) {
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + (new String(inbyt, 0, inlen));
						// "ERRORS DURING THIS IMPORT" on either stream is reported as the project
						// already being in CVS.
						if (!error && inputstream.contains("ERRORS DURING THIS IMPORT")) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "This Project has been already added in to CVS", "Error",
								JOptionPane.WARNING_MESSAGE);
							error = true;
						}
					}
					progressMonitor.setProgress(50);
					if (errbr.available() > 0) {
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + (new String(errbyt, 0, errlen));
						// Any of these phrases anywhere in the accumulated error output sets
						// error, which skips the success dialog. The loop still waits for the
						// process to end; once error is set, later reads are not matched again,
						// so a run shows one error dialog.
						if (!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed")
							|| errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT")
							|| errorstream.contains("'cvs' is not recognized as"))) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "Problem in connecting CVS Server\n Check CVS Configuration !",
								"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						if (!error && errorstream.contains("ERRORS DURING THIS IMPORT")) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "This Project has been already added in to CVS", "Error",
								JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					p.exitValue();
					if (inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();
				} catch (IllegalThreadStateException ie) {
					// process still running
				}
			}
			// The batch file holds the CVS root with the password, so it is removed once cvs has
			// ended.
			file.delete();
			if (!error) {
				progressMonitor.setProgress(80);
				progressMonitor.setProgress(99);
				String impMessage = "Project Imported Successfully!";
				progressMonitor.setNote(impMessage);
				Thread.sleep(1000);
				progressMonitor.setProgress(100);
				workbench.status("Project Imported Successfully ");
				String message = "Project Added to CVS !";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
				progressMonitor.close();
			}
			env = null;
			batfile = null;
			file = null;
		} catch (java.lang.NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startPrjImportProgress " + " method " + getClass().getName() + "Cause :: "
				+ ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "startPrjImportProgress " + " method " + " " + ne.getMessage());

		} catch (IllegalStateException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startPrjImportProgress " + " method " + getClass().getName() + "Cause :: "
				+ ce.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "startPrjImportProgress " + " method " + " " + ce.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startPrjImportProgress " + " method " + getClass().getName() + "Cause :: "
				+ se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "startPrjImportProgress " + " method " + " " + se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in startPrjImportProgress " + " method " + getClass().getName() + "Cause :: "
				+ e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in " + "startPrjImportProgress " + " method " + " " + e.getMessage());
		} finally {
			closeStream();
		}

	}

	// method for startPrjUpdateProgress

	private synchronized void startPrjUpdateProgress(String cvsroot, String path) {
		// Failures are rethrown as BPMSRuntimeException with a code: CVS::001 for
		// NullPointerException, 002 for StringIndexOutOfBoundsException, 003 for IOException and
		// 004 for anything else. The thread in doUpdate turns them into an error dialog.
		try {
			openStream();

			workbench.status("Project Updating Started...");
			progressMonitor = new ProgressMonitor(workbench, "", "Project Updating is under progress...", 0, 100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			Thread.sleep(1000);
			progressMonitor.setProgress(20);
			//writing temporary file for the credentials storage
			String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");

			String imprdir = treeNode.toString();
			String dir = root + systemRepository + System.getProperties().getProperty("file.separator") + imprdir;
			String[] env = new String[2];
			env[0] = "path=" + path;
			env[1] = "cvsroot=" + escapeBatchText(cvsroot);
			//write the credentials into the temp batch file
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			String actualDir = "cd " + escapeBatchText(dir);
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(actualDir + "\n");
			String command = "cvs " + "update -P -d -C ";
			writer.write(command + "\n");
			writer.flush();
			writer.close();
			//run the batch file
			String[] batfile = new String[1];
			batfile[0] = file.getPath();

			Process p = Runtime.getRuntime().exec(batchPath);

			BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());

			BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());

			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			boolean error = false;
			boolean finish = false;
			String inputstream = "";
			String errorstream = "";

			while (!finish) {
				try {
					progressMonitor.setProgress(30);
					if (inbr.available() > 0) {
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + (new String(inbyt, 0, inlen));
						// Only complete lines are handled, each once; a partial last line stays
						// in inputstream for the next read.
						int lineEnd = inputstream.lastIndexOf('\n') + 1;
						StringTokenizer st = new StringTokenizer(inputstream.substring(0, lineEnd), "\n");
						inputstream = inputstream.substring(lineEnd);
						while (st.hasMoreElements()) {
							String token = st.nextElement().toString().trim();
							if (token.startsWith("U")) {
								// Update runs inside the project folder, so paths are relative to
								// it. "U M1/PB/pk/wf.xml" gives module M1, builder PB, package pk
								// and workflow wf.
								String arr2 = token.substring(1, token.length()).trim();
								String[] slashSplit = arr2.split("/");
								String moduleName = slashSplit[0];
								String builderName = slashSplit[1];
								if (builderName.equals("PB")) {
									String packageName = slashSplit[2];
									String workflowName = slashSplit[3];
									// The workflow name is cut at the first dot, so "wf.xml"
									// becomes "wf". A name without a dot throws
									// StringIndexOutOfBoundsException, which ends the update as
									// CVS::002.
									String wfName = workflowName.substring(0, workflowName.indexOf("."));
									repositoryManager.setProjectName(imprdir.trim());
									repositoryManager.setModuleName(moduleName.trim());
									repositoryManager.setBuilderName(builderName.trim());
									repositoryManager.setPackageName(packageName.trim());
									repositoryManager.setWorkflowName(wfName.trim());
									generateRepositoryPB();
								}
								if (builderName.equals("SB")) {
									String workflowName = slashSplit[2];
									String wfName = workflowName.substring(0, workflowName.indexOf("."));
									repositoryManager.setProjectName(imprdir.trim());
									repositoryManager.setModuleName(moduleName.trim());
									repositoryManager.setBuilderName(builderName.trim());
									// For SB the entity name goes into the package slot, and no
									// workflow name is set before generateRepositorySB.
									repositoryManager.setPackageName(wfName.trim());
									generateRepositorySB();
								}
							}
						}
					}
					progressMonitor.setProgress(50);
					if (errbr.available() > 0) {
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + (new String(errbyt, 0, errlen));
						if (!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed")
							|| errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT")
							|| errorstream.contains("'cvs' is not recognized as"))) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "Problem in connecting CVS Server\n Check CVS Configuration !",
								"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						// "no version here" in the error output is taken to mean the project
						// folder was never checked out from CVS.
						if (!error && errorstream.contains("no version here")) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "Before Updating,You Need To CheckIn and CheckOut the Project",
								"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					p.exitValue();
					if (inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();

				} catch (IllegalThreadStateException ie) {
					// process still running
				}
			}
			file.delete();
			if (!error) {
				progressMonitor.setProgress(80);
				progressMonitor.setProgress(99);
				String impMessage = "Project Updated Successfully!";
				progressMonitor.setNote(impMessage);
				Thread.sleep(1000);
				progressMonitor.setProgress(100);
				workbench.status("Project Updated Successfully ");
				String message = "Update Successful !";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);

				progressMonitor.close();
				// Reopening the workbench to show the updated projects
				try {
					// On success the current workbench window is disposed and a new LOCAL one is
					// opened, so the tree shows the updated files.
					workbench.dispose();
					callCat();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			env = null;
			batfile = null;
			file = null;
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startPrjUpdateProgress " + " method " + getClass().getName() + "Cause :: "
				+ ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "startPrjUpdateProgress " + " method " + " " + ne.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startPrjUpdateProgress " + " method " + getClass().getName() + "Cause :: "
				+ se.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "startPrjUpdateProgress " + " method " + " " + se.getMessage());
		} catch (IOException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startPrjUpdateProgress " + " method " + getClass().getName() + "Cause :: "
				+ ce.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "startPrjUpdateProgress " + " method " + " " + ce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in startPrjUpdateProgress " + " method " + getClass().getName() + "Cause :: "
				+ e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in " + "startPrjUpdateProgress " + " method " + " " + e.getMessage());
		} finally {
			closeStream();
		}

	}

	// method for startPrjChkOutProgress

	private synchronized void startPrjChkOutProgress(String cvsroot, String path) {
		// Codes used here: CVS::001 for NullPointerException, 002 for
		// StringIndexOutOfBoundsException and 003 for anything else.
		try {
			openStream();
			workbench.status("Project Checking Out Started...");
			progressMonitor = new ProgressMonitor(workbench, "", "Project Checking Out is under progress...", 0, 100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			Thread.sleep(1000);
			progressMonitor.setProgress(20);
			//writing temporary file for the credentials storage
			String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
			String dir = root + systemRepository;
			String imprdir = treeNode.toString();
			String[] env = new String[2];
			env[0] = "path=" + path;
			env[1] = "cvsroot=" + escapeBatchText(cvsroot);
			//write the credentials into the temp batch file
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			// mkdir creates only the last level, so Repository_Local must already exist under the
			// working directory.
			File checkoutFolder = new File(dir + SystemProperty.fileSeparator + Checkedout_Projects);
			if (!checkoutFolder.isDirectory()) {
				checkoutFolder.mkdir();
			}
			String actualDir = "cd " + escapeBatchText(dir + System.getProperties().getProperty("file.separator") + Checkedout_Projects);
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(actualDir + "\n");
			String command = "cvs -d " + escapeBatchText(cvsroot) + " checkout " + "-P " + escapeBatchText(imprdir);
			writer.write(command + "\n");
			writer.flush();
			writer.close();
			//run the batch file
			String[] batfile = new String[1];
			batfile[0] = file.getPath();
			Process p = Runtime.getRuntime().exec(batchPath);
			BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			boolean error = false;
			boolean finish = false;
			String inputstream = "";
			String errorstream = "";
			while (!finish) {
				try {

					progressMonitor.setProgress(30);

					if (inbr.available() > 0) {
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + (new String(inbyt, 0, inlen));
					}
					// Only complete lines are handled, each once; a partial last line stays in
					// inputstream for the next read.
					int lineEnd = inputstream.lastIndexOf('\n') + 1;
					StringTokenizer st = new StringTokenizer(inputstream.substring(0, lineEnd), "\n");
					inputstream = inputstream.substring(lineEnd);
					while (st.hasMoreElements()) {
						String token = st.nextElement().toString().trim();
						if (token.startsWith("U")) {
							// Checkout runs in Checkedout_Files, so each path starts with the
							// project name. "U P1/M1/PB/pk/wf.xml" gives project P1, module M1,
							// builder PB, package pk and workflow wf, so every index is one higher
							// than in the update parser.
							String arr2 = token.substring(1, token.length()).trim();
							String[] slashSplit = arr2.split("/");
							String prjName = slashSplit[0];
							String moduleName = slashSplit[1];
							String builderName = slashSplit[2];
							if (builderName.equals("PB")) {
								String packageName = slashSplit[3];
								String workflowName = slashSplit[4];
								String wfName = workflowName.substring(0, workflowName.indexOf("."));
								repositoryManager.setProjectName(prjName);
								repositoryManager.setModuleName(moduleName);
								repositoryManager.setBuilderName(builderName);
								repositoryManager.setPackageName(packageName);
								repositoryManager.setWorkflowName(wfName);
								generateRepositoryPB();
							}
							if (builderName.equals("SB")) {
								String workflowName = slashSplit[3];
								String wfName = workflowName.substring(0, workflowName.indexOf("."));
								repositoryManager.setProjectName(prjName);
								repositoryManager.setModuleName(moduleName);
								repositoryManager.setBuilderName(builderName);
								repositoryManager.setPackageName(wfName);
								generateRepositorySB();
							}
						}
					}
					if (errbr.available() > 0) {
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + (new String(errbyt, 0, errlen));
						if (!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed")
							|| errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT")
							|| errorstream.contains("'cvs' is not recognized as"))) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "Problem in connecting CVS Server\n Check CVS Configuration !",
								"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						// "cannot expand modules" in the error output is taken to mean the project
						// is not in the repository yet.
						if (!error && errorstream.contains("cannot expand modules")) {
							progressMonitor.close();
							JOptionPane.showMessageDialog(null, "This Project has not Checked In,Try Checkout after Checking In !",
								"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					progressMonitor.setProgress(50);
					p.exitValue();
					if (inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();
				} catch (IllegalThreadStateException exception) {
				}
			}
			file.delete();
			if (!error) {
				progressMonitor.setProgress(80);
				progressMonitor.setProgress(99);
				String impMessage = "Project CheckedOut Successfully!";
				progressMonitor.setNote(impMessage);
				Thread.sleep(1000);
				progressMonitor.setProgress(100);
				workbench.status("Project CheckedOut Successfully ");
				String message = " Project  Checked Out !";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
				progressMonitor.close();
				// Reopening the workbench to show the checked out projects
				try {
					workbench.dispose();
					callCat();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			env = null;
			batfile = null;
			file = null;
		} catch (java.lang.NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startPrjChkOutProgress " + " method " + getClass().getName() + "Cause :: "
				+ ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "startPrjChkOutProgress " + " method " + " " + ne.getMessage());

		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startPrjChkOutProgress " + " method " + getClass().getName() + "Cause :: "
				+ se.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "startPrjChkOutProgress " + " method " + " " + se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startPrjChkOutProgress " + " method " + getClass().getName() + "Cause :: "
				+ e.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "startPrjChkOutProgress " + " method " + " " + e.getMessage());
		} finally {
			closeStream();
		}

	}

	/**
	 * Method Name: checkout<br> Type: public<br> Parameters: <b>String path</b> - The path of the CVS client,
	 * <b>String cvsroot</b> - The CVS root<br> Return : none<br>
	 * Description: This method is used to check out the project from the configured CVS server.<br> It calls the user confirmation
	 * <tt>getCvsConfirm</tt> method defined in this class. If the user agrees, the project will be obtained from the CVS<br>
	 */
	public void checkout(String path, String cvsroot) throws Exception {
		try {
			final String cvsPath = path;

			final String cvsRoot = cvsroot;

			String confirmMsg = "Sure to CheckOut this Project  \"" + treeNode.toString() + "\" \n" + "from CVS ?";
			boolean confirmCheckOut = getCvsConfirm(confirmMsg);

			if (confirmCheckOut) {
				boolean exists = project_Alone_Add();
				if (exists) {

					// creating the execution thread for the checkout from  cvs
					Thread execThread = new Thread(new Runnable() {
						public void run() {
							try {
								startPrjChkOutProgress(cvsRoot, cvsPath);

							} catch (Exception e) {
								String message = "CheckingOut Project Failed !";
								JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				} else {
					String message = "This project has not yet saved,Try after Saving the Project till Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in checkout " + " method " + getClass().getName() + "Cause :: " + ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "checkout " + " method " + " " + ne.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in checkout " + " method " + getClass().getName() + "Cause :: " + se.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "checkout " + " method " + " " + se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in checkout " + " method " + getClass().getName() + "Cause :: " + e.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "checkout " + " method " + " " + e.getMessage());
		}
	}

	// Opens a new local Workbench window

	public void callCat() throws Exception {

		Workbench frame = new Workbench("LOCAL");
		frame.validate();

		// Center the window
		Point p = WindowAligner.alignWindow(frame);
		frame.setLocation(p);
		frame.setVisible(true);
	}

	public void generateRepositoryPB() {
		// Entries are created parent first, from the names set on repositoryManager just before.
		// The setters must run before this call.
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createPBInRepository();
		repositoryManager.createPackageInRepository();
		repositoryManager.createWorkflowInRepository();
	}

	public void generateRepositorySB() throws Exception {
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createSBInRepository();
		repositoryManager.createEntityInRepository();
	}

	/**
	 * Method Name: doUpdate<br> Type: private<br> Parameters: <b>String path</b> - The path of the CVS client,
	 * <b>String cvsroot</b> - The CVS root<br> Return : none<br>
	 * Description: This method is used to update the project from the configured CVS server.<br> It calls the user confirmation
	 * <tt>getCvsConfirm</tt> method defined in this class. If the user agrees, the project will be updated from the CVS<br>
	 */
	private void doUpdate(String path, String cvsroot) throws Exception {
		try {
			String confirmMsg = "Sure to Update this Project  \"" + treeNode.toString() + "\" \n" + "from CVS ?";
			boolean confirmUpdate = getCvsConfirm(confirmMsg);
			final String cvsPath = path;
			final String cvsRoot = cvsroot;
			if (confirmUpdate) {
				boolean exists = project_Alone_Add();
				if (exists) {
					// creating the execution thread for the update from  cvs
					Thread execThread = new Thread(new Runnable() {
						public void run() {
							try {
								startPrjUpdateProgress(cvsRoot, cvsPath);
							} catch (Exception e) {
								String message = "Importing Project Failed !";
								JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				} else {
					String message = "This project has not yet Saved,Try after Saving,Importing and Checking Out";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in doUpdate " + " method " + getClass().getName() + "Cause :: " + ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in " + "doUpdate " + " method " + " " + ne.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in doUpdate " + " method " + getClass().getName() + "Cause :: " + se.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in " + "doUpdate " + " method " + " " + se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in doUpdate " + " method " + getClass().getName() + "Cause :: " + e.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in " + "doUpdate " + " method " + " " + e.getMessage());
		}
	}

	/**
	 * Method Name: disable_checkout<br> Type: private<br> Parameters: none<br> Return : none<br> Description: This method is a helper method
	 * of this class. It is used to disable the checkout menu, when the project is already checked out.<br>
	 */

	private void disable_checkout() {

		String imprdir = treeNode.toString();
		String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
		String dir = root + systemRepository + System.getProperties().getProperty("file.separator") + "Checkedout_Files"
			+ System.getProperties().getProperty("file.separator") + imprdir;
		String actualDir = dir;
		actualDir = dir.replace('/', '\\');
		// On a case-insensitive file system this also matches the CVS admin folder a checkout
		// leaves, so the item is disabled once the project has been checked out there.
		File f = new File(actualDir + "\\cvs");
		if (f.exists()) {
			checkOut.setEnabled(false);
		} else {
			checkOut.setEnabled(true);
		}
	}
}
