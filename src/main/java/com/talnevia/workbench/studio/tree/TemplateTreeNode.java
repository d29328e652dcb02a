package com.talnevia.workbench.studio.tree;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.ProcessBuilderStudio;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.ImportWorkFlow;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.FTPUpload;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * TemplateTreeNode class is tree node for template inside the builder type.
 */

public class TemplateTreeNode extends EBPACTreeNode implements ActionListener {

	private String name;	// template name

	private JMenuItem menuItem[];	// JMenuItem array

	public ProcessDrawing studio;	// Studio	object

	private BuilderEntityInfo templateInfo; // BuilderEntityInfo object

	private boolean isOpen = true;	// Check whether the template is open or not

	private List definitions;			// List of template definitions

	private BuilderEntityInfo builderEntityInfo;

	private Hashtable prevCheck = new Hashtable();

	List list1;

	public boolean flag = true;

	TemplateDefinitionTreeNode templateDefinition;

	private CVSInfo info = null;

	private String cvsType = null;

	private String cvsRepository = null;

	private String cvsServer = null;

	private String cvsPort = null;

	private String cvsPath = null;

	private String cvsUsername = null;

	private String cvsPassword = null;

	private String systemRepository = "Repository_Local";

	/**
	 * This runs the same cvsbat.bat that openStream writes under BPMS_HOME/temp (through sh
	 * elsewhere than on Windows). The two paths must stay in step or cmd runs a stale or missing file.
	 */
	private String batchPath = SystemProperty.batchRunner
			+ ResourcePropertyManager.get("BPMS_HOME")
			+ SystemProperty.fileSeparator + "temp" + SystemProperty.fileSeparator + "cvsbat.bat";

	private ProgressMonitor progressMonitor;

	private JMenu cvsop = new JMenu("CVS");

	RepositoryManager repositoryManager = new RepositoryManager();

	private FileWriter writer;

	private File file;

	/**
	 * @param argTemplateInfo	Builder Entity Information
	 * @param drawing			ProcessDrawing Object
	 */
	public TemplateTreeNode(BuilderEntityInfo argTemplateInfo,
			ProcessDrawing drawing) {
		super(argTemplateInfo, drawing, true);
		studio = drawing;
		templateInfo = argTemplateInfo;
		name = templateInfo.getDescription();

		// The indices here are the identity used in actionPerformed, which compares the event
		// source with each array slot. Reordering the items changes which action runs.
		menuItem = new JMenuItem[13];
		menuItem[0] = new JMenuItem("Modify");
		menuItem[1] = new JMenuItem("Delete");
		menuItem[2] = new JMenuItem("Create Workflow");
		menuItem[3] = new JMenuItem("Open Workflow");
		menuItem[4] = new JMenuItem("Close Workflow");
		menuItem[5] = new JMenuItem("Import Workflow");
		menuItem[6] = new JMenuItem("Deploy All");
		menuItem[7] = new JMenuItem("Execute All");
		menuItem[8] = new JMenuItem("Remote Deploy");
		menuItem[9] = new JMenuItem("Generate Code");
		menuItem[10] = new JMenuItem("Compile Code");
		menuItem[11] = new JMenuItem("Add To CVS");
		menuItem[12] = new JMenuItem("Update");

		cvsop.add(menuItem[11]);
		cvsop.add(menuItem[12]);

		// Close stays disabled until a package is opened or a workflow is created.
		menuItem[4].setEnabled(false);

		// Keys are the upper-cased menu labels. Items 11 and 12 are deliberately left out, so the
		// CVS actions are not in prevCheck.
		prevCheck.put(menuItem[0].getActionCommand().toUpperCase(),
				menuItem[0]);
		prevCheck.put(menuItem[1].getActionCommand().toUpperCase(),
				menuItem[1]);
		prevCheck.put(menuItem[2].getActionCommand().toUpperCase(),
				menuItem[2]);
		prevCheck.put(menuItem[3].getActionCommand().toUpperCase(),
				menuItem[3]);
		prevCheck.put(menuItem[4].getActionCommand().toUpperCase(),
				menuItem[4]);
		prevCheck.put(menuItem[5].getActionCommand().toUpperCase(),
				menuItem[5]);
		prevCheck.put(menuItem[6].getActionCommand().toUpperCase(),
				menuItem[6]);
		prevCheck.put(menuItem[7].getActionCommand().toUpperCase(),
				menuItem[7]);
		prevCheck.put(menuItem[8].getActionCommand().toUpperCase(),
				menuItem[8]);
		prevCheck.put(menuItem[9].getActionCommand().toUpperCase(),
				menuItem[9]);
		prevCheck.put(menuItem[10].getActionCommand().toUpperCase(),
				menuItem[10]);

		for (int i = 0; i < 13; i++)
			menuItem[i].addActionListener(this);

	}

	/**
	 * toString method overides the Object class toString method
	 */
	public String toString() {
		// The label comes from the short description, and getTemplateName returns the same text,
		// so folder names on disk follow this label.
		return ((BuilderEntityInfo) getUserObject()).getShortDesc();
	}

	/**
	 * 
	 * @return JPopup object
	 */
	public JPopupMenu popupMenu() {

		// A new popup is built on each call, but the JMenuItem instances are shared. Swing lets a
		// component have only one parent, so adding them moves them from any earlier popup.
		JPopupMenu menu = new JPopupMenu();

		menu.add(menuItem[0]);
		menu.add(menuItem[1]);

		menu.addSeparator();

		menu.add(menuItem[2]);
		menu.add(menuItem[3]);
		menu.add(menuItem[4]);
		menu.add(menuItem[5]);
		menu.add(menuItem[6]);
		menu.add(menuItem[7]);
		menu.add(menuItem[8]);
		menu.add(menuItem[9]);

		menu.add(menuItem[10]);

		//for CVS Menu Item
		menu.addSeparator();
		menu.add(cvsop);

		return menu;
	}

	/**
	 * willExpand method implementation of DefaultMutableTreeNode willExpand
	 * method. 
	 */
	public void willExpand() {

		// Definitions are loaded only on the first expansion. openTempDef and create_Workflow set
		// expanded themselves before calling update.
		if (expanded)
			return;

		update();
		expanded = true;
	}

	/**
	 * update method is used to get all the definitions under one template and
	 * add them as child nodes of this template.
	 */
	private void update() {
		
		Vector temp = new Vector();
		try {
			// Clearing first keeps repeated calls from adding the same definition twice. The new
			// list replaces the studio's entry for this template id.
			removeAllChildren();
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));
			Iterator i = definitions.iterator();

			while (i.hasNext()) {
				TemplateDefinitionTreeNode templateDefinition = new TemplateDefinitionTreeNode(
						this, (EntityDefnInfo) i.next(), studio);
				templateDefinition.setBuilderRef(studio.getBuilderType());
				temp.addElement(templateDefinition);
				add(templateDefinition);
			}
			if (isExpanded)
				expand();

			if (definitions.isEmpty()) {
				// flag only silences the "no definitions" dialog. The menu state is still reset.
				if (flag)
					statusMessage("Info","This package has no definitions. Create Workflow.", JOptionPane.INFORMATION_MESSAGE);
				
				menuItem[4].setEnabled(false);
				menuItem[3].setEnabled(true);
			}
			studio.setTempIDTempDefTree(getTemplateID(), temp);

		} catch (Exception ex) {
			statusMessage("Error", " Error listing template tree " + ex.toString(), JOptionPane.ERROR_MESSAGE);

			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * @param node
	 *            the template definition node to remove
	 */
	public void remove(TemplateDefinitionTreeNode node) {

		try {
			super.remove(node);
			// Reloading from this node refreshes the view after the child is removed.
			studio.getTreeModel().reload(this);
		} catch (Exception ex) {
			statusMessage("Error", "Error removing package from tree. " + ex.toString(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 
	 * @return templateID
	 */
	public String getTemplateID() {
		return ((BuilderEntityInfo) getUserObject()).getEntityID();
	}

	/**
	 * 
	 * @return templateName
	 */
	public String getTemplateName() {
		return toString();
	}
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		try {
			// for Modify
			if (source.equals(menuItem[0])) {
				// invokeLater defers the dialog until the current menu event has finished. The
				// edited info is read back as soon as the dialog constructor returns and replaces
				// the user object, so toString and getTemplateID follow the edit.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						TemplateTreeDialog dlg = new TemplateTreeDialog(
								templateInfo, studio, "Modify Package");
						
						templateInfo = dlg.getTemplateInfo();
						setUserObject(templateInfo);
						
					}
				});
			}

			// for Delete
			else if (source.equals(menuItem[1])) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						String title = "Delete Package";
						int messageType = JOptionPane.QUESTION_MESSAGE;
						int optionType = JOptionPane.YES_NO_OPTION;
						Object message = "Do you want to delete the package "
								+ templateInfo.getShortDesc() + '?';
						Object message1 = "Do you want to delete the package  "
								+ templateInfo.getShortDesc()
								+ " from workflow_deployed " + '?';
						int answer = JOptionPane.showConfirmDialog(studio,
								message, title, optionType, messageType);
						if (answer == JOptionPane.YES_OPTION) {

							int count = ((ProcessBuilderStudio) studio).wfPane
									.getTabCount();
							if (count > 0) {
								
								Hashtable framesList = ((ProcessBuilderStudio) studio)
										.getFrame();
								
								Hashtable table = ((ProcessBuilderStudio) studio)
										.getTempDefIDView();
				
								// The tabs to close come from the package of
								// Workbench.nodeObjReturn, not from this node. That object must be
								// a TemplateTreeNode, or the cast throws ClassCastException.
								HashMap nodeList = getNodeList(((TemplateTreeNode) Workbench.nodeObjReturn)
												.getTemplateID());
								Set set = nodeList.entrySet();
								Iterator itr1 = set.iterator();
								while (itr1.hasNext()) {
									Map.Entry mapEntry1 = (Map.Entry) itr1
											.next();
									String key1 = (String) mapEntry1.getKey();

									Set set2 = framesList.entrySet();
									Iterator itr2 = set2.iterator();
									while (itr2.hasNext()) {
										Map.Entry mapEntry2 = (Map.Entry) itr2
												.next();
										String key2 = (String) mapEntry2
												.getKey();
										// Repository workflow ids are matched to open frame keys
										// without regard to case. Each match closes the tab and
										// drops the name, variable list and view entries for that
										// workflow.
										if (key1.equalsIgnoreCase(key2)) {
									
											Component value = (Component) mapEntry2
													.getValue();
											((ProcessBuilderStudio) studio).wfPane
													.remove(value);
									
											studio.removeTempDefIDTempDefName(mapEntry1
													.getKey());
									
											studio.removeVariableList(mapEntry1
													.getKey());
											if (table.containsKey(value))
												table.remove(value);
										}
									}
								}

							}
							// This node is built only to obtain the workflow_deployed base path
							// from getWfDeployedFilepath.
							TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(
									TemplateTreeNode.this, studio);
							try {
					
								boolean delete = studio.getWorkflowAdmin()
										.deleteProcessTemp(
												Integer.parseInt(getTemplateID()));
								if (delete) {
		
									StringBuffer sb = new StringBuffer();
									// The path is made from the user objects from the root down to
									// this node's parent, each followed by "/". Then the template
									// name is appended: [Root, Proj, Mod, Bldr, Pack] gives
									// "Root/Proj/Mod/Bldr/" and then the name.
									Object pathArray[] = getTemplateTreeNode()
											.getUserObjectPath();
									for (int i = 0; i < pathArray.length - 1; i++) {
										pathArray[i].toString();
						
										sb.append(pathArray[i].toString() + "/");
									}

									String packPath = null;
									packPath = sb.toString();
			
									String packName = packPath + getTemplateName();

									File packFile = new File(packName);
									// Files inside the folder are deleted first, because
									// File.delete removes a directory only when it is empty. Only
									// one level is handled.
									File packFiles[] = packFile.listFiles();

									if (packFiles != null
											&& packFiles.length > 0) {
								
										for (int i = 0; i < packFiles.length; i++) {
											packFiles[i].getAbsolutePath();
											
											if (packFiles[i].canWrite()) {
												packFiles[i].canRead();
											
										    	packFiles[i].delete();
											} else {
												
												packFiles[i].delete();
											}

										}

									}
													

									if (packFile.canWrite()) {
										packFile.canRead();
									
										packFile.delete();
									} else {
										
										packFile.delete();
									}

									if (packFile.exists())
										statusMessage("Delete Package", "Cannot delete folder " + packName + '.', JOptionPane.ERROR_MESSAGE);
									else
										statusMessage("Delete Package","Deleted Package " + templateInfo.getShortDesc() + '.', JOptionPane.INFORMATION_MESSAGE);

									// The node leaves the tree only after the repository delete
									// has succeeded. The view is refreshed from the parent.
									DefaultMutableTreeNode node = (DefaultMutableTreeNode) getParent();
									node.remove(TemplateTreeNode.this);
									studio.getTreeModel().reload(node);
									studio.removeTempIDTempTree(templateInfo
											.getEntityID());
								} else
									statusMessage("Delete Package", "Cannot delete package "+ templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE);
							} catch (Exception e) {
								e.printStackTrace();
								statusMessage("Delete package", e.toString(), JOptionPane.ERROR_MESSAGE);
							}

							
							// This check of the workflow_deployed copy runs whether or not the
							// repository delete above succeeded.
							String wfDepPackPath = templateDef
									.getWfDeployedFilepath()
									+ getTemplateName();
							File f = new File(wfDepPackPath);

							if (f.exists()) {
								
								int answer1 = JOptionPane.showConfirmDialog(
										studio, message1, title, optionType,
										messageType);

								if (answer1 == JOptionPane.YES_OPTION) {

									File packFile1 = new File(wfDepPackPath);
									File wfFiles[] = packFile1.listFiles();

									if (wfFiles != null) {
										for (int i = 0; i < wfFiles.length; i++) {
											wfFiles[i].getAbsolutePath();

											wfFiles[i].delete();

										
										}

									}

									boolean del = packFile1.delete();

									if (del)
										statusMessage("Delete Package",
												"Deleted Package "
														+ templateInfo
																.getShortDesc()
														+ "from workflow_deployed"
														+ '.',
												JOptionPane.INFORMATION_MESSAGE);
									else
										statusMessage("Delete Package",
												"Cannot delete package "
														+ templateInfo
																.getShortDesc()
														+ '.',
												JOptionPane.ERROR_MESSAGE);
									if (answer1 == JOptionPane.NO_OPTION)
										return;
								}
							 }
						 } else if(answer == JOptionPane.NO_OPTION)
						    return;
					}
				});
			}

			// for Create Workflow
			else if (source.equals(menuItem[2])) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						create_Workflow(null);

					}
				});
			}

			// for openWorkFlow
			else if (source.equals(menuItem[3]))
				openTempDef();

			// for Close WorkFlow
			else if (source.equals(menuItem[4])) {

				closeWorkflow();

			}
			// for Import WorkFlow
			else if (source.equals(menuItem[5])) {

				StringBuffer sb = new StringBuffer();
				Object pathArray[] = getUserObjectPath();
				for (int i = 0; i < pathArray.length - 1; i++) {
					pathArray[i].toString();
				
					sb.append(pathArray[i].toString() + "/");
				}

				String packPath = null;
				packPath = sb.toString();
				
				ImportWorkFlow importWF = new ImportWorkFlow(this, workbench,
						templateInfo.getEntityID(), studio, templateInfo
								.getShortDesc(), packPath);
				importWF.actionPerformed(e);
			}

			// for DeployAll
			else if (source.equals(menuItem[6])) {
				deployAll();
			}
			
			// for ExecuteAll
			else if (source.equals(menuItem[7])) {
				executeAll();
			}
			
			// for Remote Deploy
			else if (source.equals(menuItem[8])) {
				
				uploadAll();
			}
			// for codeGeneration
			else if (source.equals(menuItem[9])) {
				generateCode();
			}
			// for compile
			else if (source.equals(menuItem[10]))
				compileCode();
			
			// for add2cvs
			else if (source.equals(menuItem[11])) {
				
			   String cvsroot = constructCVSRoot();
			   openStream();

			   
			   addToCVS(cvsPath,cvsroot);
			   
			}
			
			// for CvsUpdate
			else if (source.equals(menuItem[12])) {
				
				 String cvsroot = constructCVSRoot();
				  openStream();
				  
				  doUpdate(cvsPath,cvsroot);

			}
		} catch (Exception ex) {
			statusMessage("Error", "Error in package tree" + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
			
		}
	}

	/**
	 * This method is to compile the files
	 */
	private void compileCode() {
		
		try {
			Thread.sleep(2000);
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));

		} catch (Exception e) {
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ((definitions.size() == 0)) {
			JOptionPane.showMessageDialog(null, "No WorkFlows Present, Cannot Execute", "Message", JOptionPane.ERROR_MESSAGE);
			return;
		}
	
		workbench.status("Compiling...");
		String projName=null;
		String modName=null;
		
		Iterator i = definitions.iterator();
		// projName and modName are overwritten on each pass, so only the last definition's values
		// are used to build the source path.
		while (i.hasNext()) {
			TemplateDefinitionTreeNode templateDefinition = new TemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
	
			projName=templateDefinition.projectName;
			modName=templateDefinition.moduleName;
			templateDefinition.setBuilderRef(studio.getBuilderType());
		}
		
		
		String packName = getTemplateName();
		String productHome = ResourcePropertyManager.get("BPMS_HOME");
		
		// projName, modName and packName are lower-cased in the source path. JAR_NAME keeps the
		// original case of projName.
		String executeWfPath = productHome + "/Codegeneration/Source/com/peldetia/" + projName.toLowerCase() 
				                      + "/" + modName.toLowerCase() + "/" + packName.toLowerCase();
		CompileCode compile = new CompileCode();
		
		//To add build.xml file----start
		
		compile.copyFile(productHome+"/CodeGenConfig/config/build.xml",executeWfPath+"/build.xml");
		//XML file related things 
		String firstHalf = executeWfPath.substring(0,(executeWfPath.indexOf("Codegeneration")+(("Codegeneration").length())));
		String destLocation = firstHalf+"/classes";
		String destLocation1 = firstHalf+"/lib";
		// Each placeholder in the copied build.xml is replaced with a concrete path or name before
		// batchCreation builds the JAR.
		compile.replaceString(executeWfPath+"/build.xml", "[SRC_DIR]" , executeWfPath);
		compile.replaceString(executeWfPath+"/build.xml", "[BPMS_HOME]" , productHome);
		compile.replaceString(executeWfPath+"/build.xml", "[DEST_DIR]" , destLocation);
		compile.replaceString(executeWfPath+"/build.xml", "[DEST_DIR1]" , destLocation1);
		compile.replaceString(executeWfPath+"/build.xml", "[WF_PROJECT_NAME]" , projName.toLowerCase());
		compile.replaceString(executeWfPath+"/build.xml", "[JAR_NAME]" , projName);
		compile.batchCreation(executeWfPath,"JAR");

   		
   		//To add build.xml file----end

		workbench.status("Files Compiled...");
		workbench.log("Created "
		        + projName
		        + ".jar file in "
		        + productHome + "/Codegeneration/lib/ directory");
		workbench.status(" ");
		
	}

	

	/**
	 * This method is used for generating JavaCode 
	 */
	private void generateCode() {
		
		try {
		
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));
		} catch (Exception e) {
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ((definitions.size() == 0)) {
			JOptionPane.showMessageDialog(null, "No WorkFlows Present, Cannot Execute", "Message", JOptionPane.ERROR_MESSAGE);
			return;
		}
		String projName=null;
		String modName=null;
		String buildType=null;
		Iterator i = definitions.iterator();
		while (i.hasNext()) {
			TemplateDefinitionTreeNode templateDefinition = new TemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
	
			projName=templateDefinition.projectName;
	
			modName=templateDefinition.moduleName;
	
			buildType=templateDefinition.builderType;
	
			templateDefinition.setBuilderRef(studio.getBuilderType());
		}
		
		String packName = getTemplateName();
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// WORKFLOW_DEPLOYED_DIR is concatenated without a separator, so it must end with one. The
		// project, module and builder come from the last definition listed.
		String executeWfPath = xmllocation + projName + "/" + modName + "/" + buildType + "/"
				+ packName + "/";
		File arr[];
		// Code is generated only when the deployed package folder exists. Otherwise the method
		// returns silently.
		if(new File(executeWfPath).isDirectory()){

					arr=new File (executeWfPath).listFiles();
					CodeGenerator4Java codeGen = new CodeGenerator4Java();
					String productHome = ResourcePropertyManager.get("BPMS_HOME");
					executeWfPath = productHome+"/Codegeneration/"+projName+"/"+modName+"/"+buildType+"/"+packName+"/";
					
					codeGen.generateJavaCode(arr,workbench,this);
			
			}
	}

	/**
	 * This method is used for uploading the workflow to the remote server.
	 */
	private void uploadAll() {
		// Vector for storing the Definitions
		Vector temp = new Vector();

		try {
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));
		} catch (Exception e) {
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ((definitions.size() == 0)) {
			JOptionPane
					.showMessageDialog(
							null,
							"No WorkFlows Present, Cannot Upload",
							"Message",
							JOptionPane.ERROR_MESSAGE);
			return;
		}
		String projName = null;
		String modName = null;
		String buildType = null;
		Iterator i = definitions.iterator();
		while (i.hasNext()) {
			TemplateDefinitionTreeNode templateDefinition = new TemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);

			projName = templateDefinition.projectName;

			modName = templateDefinition.moduleName;

			buildType = templateDefinition.builderType;

			templateDefinition.setBuilderRef(studio.getBuilderType());
			temp.addElement(templateDefinition);
		}

		String packName = getTemplateName();
		String xmllocation = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR");
		String executeWfPath = xmllocation + projName + "/" + modName + "/"
				+ buildType + "/" + packName + "/";
		
		FTPUpload ftp= new FTPUpload();
		int result=ftp.retriveDetails();
		
		// A result of 0 from retriveDetails is treated as "no server details set", and nothing is
		// uploaded.
		if(result==0){
		
			statusMessage("Error","Please set Server Details.",JOptionPane.ERROR_MESSAGE);
		}else{
			
			String uploadStatus= ftp.upload(executeWfPath);

			// upload reports its outcome as a keyword, compared without regard to case. Any
			// keyword not listed here gets the generic failure message.
			if("FileNotFoundException".equalsIgnoreCase(uploadStatus)){
				
				JOptionPane.showMessageDialog(workbench,"Deploy Workflow locally,then deploy it in remote machine.","Error",JOptionPane.ERROR_MESSAGE);
			}else if("path".equalsIgnoreCase(uploadStatus)){
				JOptionPane.showMessageDialog(workbench,"Ensure that currect path available in remote machine.","Error",JOptionPane.ERROR_MESSAGE);
				
			}else if("hostname".equalsIgnoreCase(uploadStatus)){
				JOptionPane.showMessageDialog(workbench,"Please verify the HostName/IPAddress of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
			}else if("user".equalsIgnoreCase(uploadStatus)){
				JOptionPane.showMessageDialog(workbench,"Please verify the UserName/password of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
			
			}else if("port".equalsIgnoreCase(uploadStatus)){
				JOptionPane.showMessageDialog(workbench,"Please verify the specified HostName/Port of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
			
			}else if("success".equalsIgnoreCase(uploadStatus)){
			JOptionPane.showMessageDialog(workbench," Sucessfully moved all Workflows to remote machine.","Success",JOptionPane.PLAIN_MESSAGE);
			
			}else{
			JOptionPane.showMessageDialog(workbench," Problem while uploading the file","Error",JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}

	/**
	 * This method is for Close the WorkFlow
	 * 
	 * 
	 */
	public void closeWorkflow() {
		// Children are removed at once. The "Open Workflow" item is then the only way to reload
		// them through update.
		removeAllChildren();
		JInternalFrame comp = null;

		Vector temp = new Vector();

		menuItem[4].setEnabled(false);
		menuItem[3].setEnabled(true);
		isOpen = false;
		
		int count = ((ProcessBuilderStudio) studio).wfPane.getTabCount();
		if (count > 0) {
			Hashtable framesList = ((ProcessBuilderStudio) studio).getFrame();
			Hashtable table = ((ProcessBuilderStudio) studio).getTempDefIDView();
			// The same rule as in Delete applies here. Tabs are chosen by the package of
			// Workbench.nodeObjReturn, and ids are matched to frame keys ignoring case.
			HashMap nodeList = getNodeList((((TemplateTreeNode) Workbench.nodeObjReturn)
					.getTemplateID()));
			Set set = nodeList.entrySet();
			Iterator itr1 = set.iterator();
			while (itr1.hasNext()) {
				Map.Entry mapEntry1 = (Map.Entry) itr1.next();
				String key1 = (String) mapEntry1.getKey();
				Set set2 = framesList.entrySet();
				Iterator itr2 = set2.iterator();
				while (itr2.hasNext()) {
					Map.Entry mapEntry2 = (Map.Entry) itr2.next();
					String key2 = (String) mapEntry2.getKey();
					if (key1.equalsIgnoreCase(key2)) {
						
						Component value = (Component) mapEntry2.getValue();
						((ProcessBuilderStudio) studio).wfPane.remove(value);
					
						//to remove the template definition name entry of the workflow
						studio.removeTempDefIDTempDefName(mapEntry1.getKey());
						//to remove the variable list correspond to the workflow
						studio.removeVariableList(mapEntry1.getKey());
						if (table.containsKey(value))
							table.remove(value);
					}
				}
			}

		}
		studio.removeTempIDTempTree(getTemplateID());

	}


	/**
	 * This method is for Open D Workflow definition
	 * 
	 */
	public void openTempDef() {
		
		workbench.log("Opening " + getTemplateName());
		workbench.genMenuBar.menuFileNew.setEnabled(true);
		isExpanded = true;
		expanded = true;
		menuItem[4].setEnabled(true);
		menuItem[3].setEnabled(false);
		update();
		isOpen = true;

	}

	/**
	 * This method shows the status of the message.
	 */
	public boolean statusMessage(String title, String ex, int messageType) {
		
		int optionType = JOptionPane.DEFAULT_OPTION;

		// The dialog from createDialog is modal, so this call blocks until dismissed. It always
		// returns false.
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = pane.createDialog(studio, title);
		dialog.setVisible(true);
		return false;
	}

	public ProcessDrawing getStudio() {

		return studio;
	}

	private String getRoleId_Template() {
		// Each helper climbs one more level above treeNode and returns the child's index in that
		// ancestor. treeNode needs five ancestors, or a getParent call returns null and the next
		// call throws NullPointerException.
		int node1 = getDummyNodeIndex();
		int node2 = getNodeIndex();
		int node3 = getBuilderNodeIndex();
		int node4 = getModuleNodeIndex();
		int node5 = getProjectNodeIndex();
		builderEntityInfo = workbench.getTemplateDetails(node1, node3, node4, node5);
		return builderEntityInfo.getRoleID();
	}

	private int getDummyNodeIndex() {
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		return templateNode.getIndex(treeNode);

	}

	private int getNodeIndex() {
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode
				.getParent();
		return builderNode.getIndex(templateNode);
	}

	private int getBuilderNodeIndex() {
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode
				.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode
				.getParent();
		return moduleNode.getIndex(builderNode);
	}

	private int getModuleNodeIndex() {
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode
				.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode
				.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode
				.getParent();
		return projectNode.getIndex(moduleNode);
	}

	private int getProjectNodeIndex() {
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode
				.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode
				.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode
				.getParent();
		DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projectNode
				.getParent();
		return ebPACNode.getIndex(projectNode);
	}

	/* called from the Create Workflow menu item, and with mode "SaveAS" for Save As */
	public void create_Workflow(String mode) {
		// A null from getProcessTempInfo means the dialog was cancelled, and no workflow is
		// created.
		TemplateDefinitionDialog tempDfnDlg = new TemplateDefinitionDialog(null,
				this.getTemplateID(), studio, this.getTemplateID());
		//if cancel is pressed "processInfo" will not update
		// and we should not create any WorkFlow
		if (tempDfnDlg.getProcessTempInfo() != null) {
			boolean reload = !isOpen || !expanded;
			isExpanded = true;
			expanded = true;
			TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(
					this, tempDfnDlg.getProcessTempInfo(), studio);
			templateDef.setBuilderRef(studio.getBuilderType());
			add(templateDef);
			this.expand();

			menuItem[4].setEnabled(true);
			menuItem[3].setEnabled(false);
			// A closed package, or one whose children were never loaded, reloads all its children
			// from the admin service after the new node is added, so the tree shows every stored
			// definition.
			if (reload)
				this.update();
			Vector temp = (Vector) studio
					.getTempIDTempDefTree(this.getTemplateID());

			// The studio may not hold a vector for this template yet. A new one is started, so the
			// first workflow is still recorded.
			if (temp == null)
				temp = new Vector();
			if (!reload)
				temp.addElement(templateDef);
			//store the template definitions against the template id in the studio
			studio.setTempIDTempDefTree(this.getTemplateID(), temp);
			//storing the template definition's security details
			studio.setSecurityDetails(tempDfnDlg.getProcessTempInfo()
					.getTempDefnID(), tempDfnDlg.getSecurityDetails());
			//this for SaveAs operation
			if (mode != null && mode.equals("SaveAS")
					&& (Workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode)) {
				templateDef = (TemplateDefinitionTreeNode) Workbench.nodeObjReturn;
				//storing the properties object(with New Name) on which SaveAs is done on
				templateDef.setSaveAsVal(tempDfnDlg.saveAsVal);
				templateDef.save();
				mode = null;
			}
		}
	}
	
    /*This method is used for executeAll*/
	
	private void executeAll() {
		// Vector for storing the Definitions
		Vector temp = new Vector();

		try {
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));
		} catch (Exception e) {
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ((definitions.size() == 0)) {
			JOptionPane.showMessageDialog(null, "No WorkFlows Present, Cannot Execute", "Message", JOptionPane.ERROR_MESSAGE);
			return;
		}
		String projName = null;
		String modName = null;
		String buildType = null;
		Iterator i = definitions.iterator();
		while (i.hasNext()) {
			TemplateDefinitionTreeNode templateDefinition = new TemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);

			projName = templateDefinition.projectName;

			modName = templateDefinition.moduleName;

			buildType = templateDefinition.builderType;

			templateDefinition.setBuilderRef(studio.getBuilderType());
			temp.addElement(templateDefinition);
		}

		String packName = getTemplateName();
		
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		
        // The path is built the same way as in generateCode, with the last definition's project,
        // module and builder.
        String  executeWfPath = xmllocation + projName + "/" + modName + "/" + buildType + "/" + packName + "/";
		
		new ExecuteAllDialog(temp,packName,executeWfPath);
	}

	
	/* method returning this template tree node */
	public TemplateTreeNode getTemplateTreeNode() {
		return this;
	}
	
	private HashMap getNodeList(String packId) {
		HashMap nodeHash = new HashMap();
		RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
		Element rootElement = repositoryHandler.getRepository();
		NodeList packNodeList = rootElement
				.getElementsByTagName("Package");
		for (int i = 0; i < packNodeList.getLength(); i++) {
			Element packElement = (Element) packNodeList.item(i);
			// getElementsByTagName searches all descendants, so workflow definitions at any depth
			// under the package are included.
			NodeList workFlowList = packElement
					.getElementsByTagName("WorkflowDefinition");
			// Only the Package whose Id attribute equals packId contributes entries. The map goes
			// from workflow Id to Name, a repeated Id keeps the last Name, and no match returns an
			// empty map.
			if (packElement.getAttribute("Id").equals(packId)) {
				for (int j = 0; j < workFlowList.getLength(); j++) {
					Element node = (Element) workFlowList.item(j);
					String workflowname = node.getAttribute("Name")
							.toString();
					String workflowid = node.getAttribute("Id").toString();
					nodeHash.put(workflowid, workflowname);
				}
			}
		}
		return nodeHash;

	}
	
	/* deploying all the Workflows in that Package to work flow Deployed Folder */
	private void deployAll() {
	      //copied to workflow_Deployed Folder parsing this path
	      String str = path.toString().replaceAll(", ","/");
	        str = str.substring(1,str.length()-1);
	      File f = new File(str);
	      File f2[] = f.listFiles();
	      // listFiles returns null for a path that is not a directory, so the loop runs only after
	      // this check.
	      if(f.isDirectory())
	      {
	     	for(int i=0; i<f2.length;i++){
	     		// A copy failure is reported, and the remaining files are still copied.
	     		f2[i].getName();
	     		CopyFiles cfs = new CopyFiles();
	     		try {
	     			// The deployed copy mirrors the repository layout, with the "Repository_Local"
	     			// segment replaced by "workflow_deployed". Only the direct children of the
	     			// folder are copied.
	     			String str1 = f2[i].getAbsolutePath().replaceAll("Repository_Local", "workflow_deployed");
					cfs.copyFile(f2[i].getAbsolutePath(),str1);
				} catch (Exception e) {
					e.printStackTrace();
					statusMessage("Error", "Error deploying " + f2[i].getName() + " " + e.toString(), JOptionPane.ERROR_MESSAGE);
				}
	
	     		
	     	}
	      }
	}
    //---------cvs releated methods---------------// 

	/**
	 * method  ==============> getallcvsInfo
	 * return Type ==========> no return Type
	 * Argument ==============> Take nothing / take no arguments
	 * Exception Type ========> no exception occurs 
	 * Method description ====> To get the CVSInfo instance & store its details in variables.
	 */
	public void getallcvsInfo() {
		// The CVSInfo instance is fetched once and cached, but its fields are copied again on
		// every call.
		if (info == null)
			info = CVSInfo.getInstance();
		cvsType = info.getCvsType();
		cvsRepository = info.getCvsRepository();
		cvsServer = info.getCvsServer();
		cvsPort = info.getCvsPort();
		cvsPath = info.getCvsPath();
		cvsUsername = info.getCvsUsername();
		cvsPassword = info.getCvsPassword();

	}
	
	/**
	 * method  ==============> generateRepository
	 * return Type ==========> void
	 * Argument ==============> Take nothing
	 * Exception Type ========> no exception
	 * Method description ====> It is a one kind of update to Workflow nodes,
	 *  							this Update is getting from cvs for a single node
	 */
	public void generateRepository() {
         
        // The calls run from project down to workflow. Each one works from the names set on
        // repositoryManager just before, as in startPackUpdateProgress.
        repositoryManager.createProjectInRepository();
        repositoryManager.createModuleInRepository();
        repositoryManager.createPBInRepository();
        repositoryManager.createPackageInRepository();
        repositoryManager.createWorkflowInRepository();
	}
	// To construct Root
	/**
	 * method  ==============> constructCVSRoot
	 * return Type ==========> CVS Server Details
	 * Argument ==============> Take nothing
	 * Exception Type ========> no exception occurs 
	 * Method description ====> Constructs the CVSROOT from the CVS details
	 * 							collected from the configuration.
	 */
	private String constructCVSRoot() {
		
		getallcvsInfo();
		// Example: type "pserver", user "dev", password "p", server "cvshost", port "2401",
		// repository "repo" give ":pserver:dev:p@cvshost:2401/repo". The leading "/" is added
		// here, so cvsRepository must not start with one.
		String cvsroot = ":" + cvsType + ":" + cvsUsername + ":"
				+ cvsPassword + "@" + cvsServer + ":"
				+ cvsPort + "/" + cvsRepository;
	
		return cvsroot;

	}
	// To open stream for batch file to put all the environmental vairable
	/**
	 * method  ==============> openStream
	 * return Type ==========> no return Type
	 * Argument ==============> Take nothing
	 * Exception Type ========> IO Exception (logged)
	 * Method description ====> Opens the writer for the batch file in the
	 * 							temp folder under BPMS_HOME
	 */
	private void openStream() {

		try {
			String tempDir = ResourcePropertyManager.get("BPMS_HOME")
			+ "/temp" + SystemProperty.fileSeparator + "cvsbat.bat";
			
			file = new File(tempDir);
			// FileWriter truncates any earlier cvsbat.bat. An IOException is only logged, and
			// writer keeps whatever it held before.
			writer = new FileWriter(file);
	
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Closes the writer for the batch file and removes the file, when no CVS action runs after
	 * openStream.
	 */
	private void closeStream() {
		try {
			if (writer != null)
				writer.close();
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
		file.delete();
	}

	/**
	 * method  ==============> package_Alone_Add
	 * return Type ==========> boolean
	 * Argument ==============> Take nothing / take no arguments
	 * Exception Type ========> no exception 
	 * Method description ====> Through this method the system come to know that 
	 * 							the Package is saved or not, by checking its folder
	 * 							in the local repository
	 */
	public boolean package_Alone_Add() {
		boolean exists = false;

		DefaultMutableTreeNode pack = treeNode;
		DefaultMutableTreeNode bldr = (DefaultMutableTreeNode)pack.getParent();
		DefaultMutableTreeNode mod = (DefaultMutableTreeNode)bldr.getParent();
		DefaultMutableTreeNode prj = (DefaultMutableTreeNode)mod.getParent();
		

		String root = SystemProperty.userDir
				+ System.getProperties().getProperty("file.separator");
		
		// The folder is userDir/Repository_Local/project/module/builder/package, using the tree
		// labels as folder names. For userDir "C:\work" it is
		// "C:\work\Repository_Local\P\M\B\Pack". Every "/" becomes the platform separator.
		String dir = root + systemRepository
				+ System.getProperties().getProperty("file.separator") + prj
				+ System.getProperties().getProperty("file.separator") +
				mod + System.getProperties().getProperty("file.separator") + bldr
				+ System.getProperties().getProperty("file.separator") +
				pack;

		dir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));
		String arr1 = dir;
		
		File f = new File(arr1);

		if (f.exists()) {
			
			exists = true;

		}

		return exists;
	}

	/**
	 * method  ==============> getCvsConfirm
	 * return Type ==========> boolean
	 * Argument ==============> String
	 * Exception Type ========> no exception 
	 * Method description ====> This method asks the user to confirm
	 * 							the expected Operation
	 */
	public boolean getCvsConfirm(String msg) {

		boolean confirm = false;

		// Closing the dialog without choosing counts as No.
		int option = JOptionPane.showConfirmDialog(workbench, msg, "Alert",
				JOptionPane.YES_NO_OPTION);

		if (option == JOptionPane.YES_OPTION) {
			confirm = true;
		}

		return confirm;
	}
   
	//cvs add releated methods-----------------//
	
    /*
     * method  ==============> addToCVS
	 * return Type ==========> no return type
	 * Argument ==============> (String,String)
	 * Exception Type ========> NullPointerException , StringIndexOutOfBoundsException , Exception
	 * 							But throwing  BPMSRuntimeException
	 * Method description ====> To method just doing one simple thing like
	 * 							passing the control to other method,
	 * 							which will perform the Add operation 
	 * 							in a separate thread.*/
    
	public void addToCVS(String path,String cvsroot) throws Exception {
		try {
			final String cvsPath = path;
			final String cvsRoot = cvsroot;
			
			String confirmMsg = "Sure to add this Package  \"" +   (treeNode.toString()) + "\" \nin to CVS ?";

			boolean confirmAdd = getCvsConfirm(confirmMsg);
							
			if (confirmAdd) {

				// CVS actions are allowed only when the package folder already exists in the local
				// repository.
				final boolean exists = package_Alone_Add();

				if (exists) {
					// The CVS work runs on its own thread so the UI stays responsive while the
					// batch runs. Errors there are shown and logged, not rethrown.
					Thread execThread = new Thread(new Runnable() {
						public void run() {
							try {

								startPackAddProgress(cvsRoot, cvsPath);

							} catch (Exception e) {
								String message = "Adding Package Failed !";
								JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);

								bpmsLogger.logException(e);
							} finally {
								cvsop.setEnabled(true);
							}

						}
					});
					// The CVS items stay off until this run ends, as writer and file are shared.
					cvsop.setEnabled(false);
					execThread.start();
				} else {
					closeStream();
					String message="This Package has not yet saved,Try after Saving the Package till Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				closeStream();
			}

		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in addToCVS  method  "+ne.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in addToCVS  method  "+se.getMessage());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,	"Problem in connecting cvs server", "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in addToCVS  method  "+e.getMessage());

		}
	}
	/**
	 * method  ==============> startPackAddProgress
	 * return Type ==========> no Return Type
	 * Argument ==============> String,String
	 * Exception Type ========> NullPointerException,IOException,StringIndexOutOfBoundsException,Exception
	 * 							But throwing  BPMSRuntimeException
	 * Method description ====> This method performs following things:
	 * 							Shows the Progress Indicator to the Operation which is been Started.
	 * 							Creates/Gets the Folder ,File Location,folder & file Name.
	 * 							To set the Environment Variables of OS(Windows Based Only)
	 * 							Creates Bat file where all the above values had been written to make 
	 * 							cvs command is being able to execute,
	 * 							Creates the InputStream,ErrorStream to show the successfull or Error 
	 * 							messages after the operation.
	 * 							So based on the above streams the operation will be performed on CVS
     */
	
	private void startPackAddProgress(String cvsroot, String path) {
		try {

			workbench.status("Adding Package to CVS Started...");
			
 	
			progressMonitor = new ProgressMonitor(workbench,
					"", "Adding Package to CVS is Under Progress...", 0, 100);

			progressMonitor.setProgress(0);
			// The one-second pause that follows lets the monitor pass its popup delay, so the
			// dialog appears before the batch starts.
			progressMonitor.setMillisToPopup(100);
			Thread.sleep(1000);
			progressMonitor.setProgress(20);

			DefaultMutableTreeNode pack = treeNode;
			DefaultMutableTreeNode bldr = (DefaultMutableTreeNode)pack.getParent();
			DefaultMutableTreeNode mod = (DefaultMutableTreeNode)bldr.getParent();
			DefaultMutableTreeNode proj = (DefaultMutableTreeNode)mod.getParent();
			String root = SystemProperty.userDir
					+ System.getProperties().getProperty("file.separator");

			String dir = root + systemRepository
					+ System.getProperties().getProperty("file.separator") + proj
					+ System.getProperties().getProperty("file.separator")+mod
					+ System.getProperties().getProperty("file.separator")+bldr;

			String dirrepo = root + systemRepository;

			File file1 = new File(dir);

			String commandList[] = file1.list();
			String env[] = new String[2];
			env[0] = "path=" + path;
			env[1] = "cvsroot=" + cvsroot;
			// The batch file reads: set path=..., set cvsroot=..., cd into the builder folder,
			// then "cvs add <package>". The package folder is added from its parent, so dir stops
			// at the builder level.
			writer.write("set "+env[0]+"\n");
			writer.write("set "+env[1]+"\n");
			
            String actualDir = "cd "+dir;
            actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0)); 
            String command2 = "cvs add " + pack;
            writer.write(actualDir+"\n");
            writer.write(command2+"\n");
           
          
            // Closing here is required. cmd reads the file that batchPath names, so unflushed
            // lines would be missing. Because the writer is closed, each CVS action needs a fresh
            // openStream first.
            writer.flush();
            writer.close();
            
			String batfile[] = new String[1];
			batfile[0] = file.getPath();
			Process p = Runtime.getRuntime().exec(batchPath);

				BufferedInputStream inbr = new BufferedInputStream(p
						.getInputStream());

				BufferedInputStream errbr = new BufferedInputStream(p
						.getErrorStream());

				byte inbyt[] = new byte[2000];
				byte errbyt[] = new byte[2000];

				boolean error = false;

				boolean finish = false;
				String inputstream = "";
				String errorstream = "";
				// The loop polls without blocking. Each pass copies whatever stdout and stderr
				// have ready, then asks for the exit value. p.exitValue() throws
				// IllegalThreadStateException while the batch is still running; the empty catch
				// turns that into another pass. The loop ends on the first pass where the process
				// has exited and no output is left to read.
				while (!finish) {
					try {
						progressMonitor.setProgress(30);

						if (inbr.available() > 0) {
							int inlen = inbr.read(inbyt);
							inputstream = inputstream + new String(inbyt, 0, inlen);
	
						}

						progressMonitor.setProgress(50);

						if (errbr.available() > 0) {
							int errlen = errbr.read(errbyt);
							errorstream = errorstream + (new String(errbyt, 0, errlen));

							// Failures are recognised by text in the collected stderr. Each match
							// closes the monitor, shows its own message and sets error, which
							// suppresses the success dialog.
							if (errorstream.contains("failed")
									|| errorstream
											.contains("access method is not installed")
									|| errorstream
											.contains("no such repository")
									|| errorstream.contains("Bad CVSROOT")
									|| errorstream
											.contains("'cvs' is not recognized as")) {
								progressMonitor.close();

								JOptionPane.showMessageDialog(null,
										"Problem in connecting CVS Server\n Check CVS Configuration !",
										"Error", JOptionPane.ERROR_MESSAGE);
								error = true;
							}
                         if(errorstream.contains("there is no version here")){
                        	progressMonitor.close();
							JOptionPane.showMessageDialog(null,"Import the Root Project of this Package,also Checkout this Project from CVS ,\n and then add this Package in to CVS",
														"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
                    } 
                         
                         // "already" in stderr means the package is already under CVS control.
                         if(errorstream.contains("already")){
                        	progressMonitor.close();
							JOptionPane.showMessageDialog(null,"This Package has been already added in to CVS",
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

					}

				}
				// The batch file is removed once the process has exited, so each run writes a new
				// one.
				file.delete();
				
				if (!error) {
					progressMonitor.setProgress(80);
					progressMonitor.setProgress(99);
					String impMessage="Package Added Successfully!";
					progressMonitor.setNote(impMessage);
					Thread.sleep(1000);
					progressMonitor.setProgress(100);
					workbench.status("Package Added Successfully ");
					
					String message="Package Added to CVS !";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
				   
					progressMonitor.close();
					
				}

		env = null;
		batfile = null;
		file = null;

	} catch (NullPointerException ne) {
		ne.printStackTrace();
		bpmsLogger.logSevere("CVS::001:Exception in startPrjImportProgress  method "+getClass().getName()+"Cause :: "+ne.getCause());
		throw new BPMSRuntimeException("CVS::001 Exception in startPrjImportProgress  method  "+ne.getMessage());
	} catch (IOException ce) {
		ce.printStackTrace();
		bpmsLogger.logSevere("CVS::002:Exception in startPrjImportProgress  method "+getClass().getName()+"Cause :: "+ce.getCause());
		throw new BPMSRuntimeException("CVS::002 Exception in addToCVS  method  "+ce.getMessage());
	} catch (StringIndexOutOfBoundsException se) {
		se.printStackTrace();
		bpmsLogger.logSevere("CVS::003:Exception in startPrjImportProgress  method "+getClass().getName()+"Cause :: "+se.getCause());
		throw new BPMSRuntimeException("CVS::003 Exception in startPrjImportProgress  method  "+se.getMessage());
	} catch (Exception e) {
		JOptionPane.showMessageDialog(null,	"Problem in connecting cvs server", "Error", JOptionPane.ERROR_MESSAGE);
		e.printStackTrace();
		bpmsLogger.logSevere("CVS::004:Exception in startPrjImportProgress  method "+getClass().getName()+"Cause :: "+e.getCause());
		throw new BPMSRuntimeException("CVS::004 Exception in startPrjImportProgress  method  "+e.getMessage());
	} 
	
}
	
		/*
			calling the Workbench, so that cvs updates effect will be immediate
		 */
		public void callCat() throws Exception {
			
			 // The new frame is built in LOCAL mode and centred with WindowAligner before it is
			 // shown.
			 Workbench frame = new Workbench("LOCAL");
		        frame.validate();
		        // Center the window
		        Point p = WindowAligner.alignWindow(frame);
		        frame.setLocation(p);
		
		        frame.setVisible(true);
		}
  	
		//cvs Update Releated methods-----------------//
		
	    private void doUpdate(String path,String cvsroot) throws Exception {
			try {
				final String cvsPath = path;
				final String cvsRoot = cvsroot;
				
				String confirmMsg = "Sure to Update this Package  \"" +   (treeNode.toString()) + "\" \nfrom CVS ?";

				boolean confirmUpdate = getCvsConfirm(confirmMsg);
								
				if (confirmUpdate) {

					final boolean exists = package_Alone_Add();

					if (exists) {
						Thread execThread = new Thread(new Runnable() {
							public void run() {
								try {

									startPackUpdateProgress(cvsRoot, cvsPath);

								} catch (Exception e) {
									String message = "Project Failed to Update!";
									JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);

									bpmsLogger.logException(e);
								} finally {
									cvsop.setEnabled(true);
								}

							}
						});
						cvsop.setEnabled(false);
						execThread.start();
					} else {
						closeStream();
						String message="This Package has not yet Saved,Try after Saving,adding to cvs the Package";
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
					}
				} else {
					closeStream();
				}

			} catch (NullPointerException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("CVS::001:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+ne.getCause());
				throw new BPMSRuntimeException("CVS::001 Exception in doUpdate  method  "+ne.getMessage());
			} catch (StringIndexOutOfBoundsException se) {
				se.printStackTrace();
				bpmsLogger.logSevere("CVS::003:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+se.getCause());
				throw new BPMSRuntimeException("CVS::003 Exception in doUpdate  method  "+se.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("CVS::004:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+e.getCause());
				throw new BPMSRuntimeException("CVS::004 Exception in doUpdate  method  "+e.getMessage());

			}
		}
		/*
		 method  ==============> startPackUpdateProgress
		 return Type ==========> no Return Type
		 Argument ==============> String,String
		 Exception Type ========> NullPointerException,StringIndexOutOfBoundsException,Exception
		 							But throwing  BPMSRuntimeException
		 Method description ====> This method performs following things:
		 							Shows the Progress Indicator to the Operation which is been Started.
		 							Creates/Gets the Folder ,File Location,folder & file Name.
		 							To set the Environment Variables of OS(Windows Based Only)
		 							Creates Bat file where all the above values had been written to make 
		 							cvs command is being able to execute,
		 							Creates the InputStream,ErrorStream to show the successfull or Error 
		 							messages after the operation.
		 							So based on the above streams the operation will be performed on CVS
		 */
		
		private void startPackUpdateProgress(String cvsroot, String path) {
			try {
				workbench.status("Package Updation Started...");
			
				progressMonitor = new ProgressMonitor(workbench,
						"", "Package Updation is under progress...", 0, 100);
				progressMonitor.setProgress(0);
				progressMonitor.setMillisToPopup(100);
				Thread.sleep(1000);
				progressMonitor.setProgress(20);
				
				DefaultMutableTreeNode pack = treeNode;
				DefaultMutableTreeNode bldr = (DefaultMutableTreeNode)pack.getParent();
				DefaultMutableTreeNode mod = (DefaultMutableTreeNode)bldr.getParent();
				DefaultMutableTreeNode proj = (DefaultMutableTreeNode)mod.getParent();
				String root = SystemProperty.userDir
						+ System.getProperties().getProperty("file.separator");

				String packname = treeNode.toString();

				String env[] = new String[2];
				env[0] = "path=" + path;
				env[1] = "cvsroot=" + cvsroot;
				
				String option = "-m";
				String desc = "Updated";

				String dir = root + systemRepository
						+ System.getProperties().getProperty("file.separator") + proj
						+ System.getProperties().getProperty("file.separator")+mod
						+ System.getProperties().getProperty("file.separator")+bldr
						+ System.getProperties().getProperty("file.separator")+pack.toString().trim();
				
				String actualDir = "cd "+dir;
	            actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));


				// -P prunes empty directories, -d creates directories new in the repository, and
				// -C replaces locally modified files with clean repository copies, so local edits
				// inside the package are overwritten.
				String command = "cvs update -P -d -C " ;
			      
                // The batch sets path and cvsroot as environment variables, changes into the
                // package folder and runs the update there. The writer is closed before exec so
                // the whole file is on disk when cmd starts it.
                writer.write("set "+env[0]+"\n");
                writer.write("set "+env[1]+"\n");
                writer.write(actualDir+"\n");
                writer.write(command);           

                writer.flush();
                writer.close();
                
    			String batfile[] = new String[1];
    			batfile[0] = file.getPath();
    			Process p = Runtime.getRuntime().exec(batchPath);
					BufferedInputStream inbr = new BufferedInputStream(p
							.getInputStream());

					BufferedInputStream errbr = new BufferedInputStream(p
							.getErrorStream());

					byte inbyt[] = new byte[2000];
					byte errbyt[] = new byte[2000];

					boolean error = false;

					boolean finish = false;
					String inputstream = "";
					String errorstream = "";
					// End of the stdout text whose lines have been handled.
					int handled = 0;
					// This follows the same polling rule as the add loop. A pass repeats until
					// p.exitValue() stops throwing IllegalThreadStateException and no output is
					// left to read.
					while (!finish) {
						try {
							progressMonitor.setProgress(30);
							if (inbr.available() > 0) {
								int inlen = inbr.read(inbyt);
								inputstream = inputstream + new String(inbyt, 0, inlen);
								int end = inputstream.lastIndexOf('\n') + 1;
								
								
								// Every line of the collected stdout that starts with "U" names a
								// workflow file. For "U Order.xml", arr2 is "Order.xml" and wfName
								// is "Order". A line with no "." makes substring throw
								// StringIndexOutOfBoundsException, which ends in
								// BPMSRuntimeException code CVS::003.
								// Only the complete lines not handled on an earlier read are
								// tokenized.
								StringTokenizer st = new StringTokenizer(inputstream.substring(handled, end),"\n");
								handled = end;
								while(st.hasMoreElements()){
                            	   String token = st.nextElement().toString().trim();
                            	   if(token.startsWith("U")){
                            		   String arr2 = token.substring(1,token.length()).trim();
                            		   String wfName = arr2.substring(0,arr2.indexOf("."));
                            		   
                            		    // The five names must be set before generateRepository
                            		    // runs, because each create call uses the names held by
                            		    // repositoryManager at that moment.
                            		    repositoryManager
										.setProjectName(proj.toString()
														.trim());
										repositoryManager
												.setModuleName(mod.toString()
														.trim());
										repositoryManager
												.setBuilderName(bldr.toString()
														.trim());
										repositoryManager.setPackageName(pack
												.toString().trim());
										repositoryManager.setWorkflowName(wfName.trim());
									
										generateRepository();
                            	   }
                               }
							}

							
							progressMonitor.setProgress(50);

							if (errbr.available() > 0) {
								int errlen = errbr.read(errbyt);
								errorstream = errorstream + (new String(errbyt, 0, errlen));

								if (errorstream.contains("failed")
										|| errorstream
												.contains("access method is not installed")
										|| errorstream
												.contains("no such repository")
										|| errorstream.contains("Bad CVSROOT")
										|| errorstream
												.contains("'cvs' is not recognized as")) {
									progressMonitor.close();

									JOptionPane
											.showMessageDialog(
													null,
													"Problem in connecting CVS Server\n Check CVS Configuration !",
													"Error",
													JOptionPane.ERROR_MESSAGE);
									error = true;
								}
                            // "cannot expand modules" is taken to mean the package was never added
                            // to CVS.
                            if(errorstream.contains("cannot expand modules")){
                            	progressMonitor.close();
    							JOptionPane.showMessageDialog(null,"You Need to First Add the Package in to CVS for Updating it ",
    															"Error", JOptionPane.ERROR_MESSAGE);
    							error = true;
                            }
                            if(errorstream.contains("there is no version here")){
                            	progressMonitor.close();
								JOptionPane.showMessageDialog(null,
												"Import the Root Project of this Package in to CVS,\n Then CheckOut the corresponding Project of this Package" +
														" before Updating it",
												"Error", JOptionPane.ERROR_MESSAGE);
								error = true;
                            }
								
							}

							p.exitValue();// throws IllegalThreadStateException while
											// the process is still running
							if (inbr.available() > 0 || errbr.available() > 0)
								continue;
							finish = true;
							inbr.close();
							errbr.close();
						} catch (IllegalThreadStateException ie) {

						}

					}
					file.delete();

					if (!error) {
						progressMonitor.setProgress(80);
						progressMonitor.setProgress(99);
						String impMessage="Package Updated Successfully!";
						progressMonitor.setNote(impMessage);
						Thread.sleep(1000);
						progressMonitor.setProgress(100);
						workbench.status("Package Updated Successfully ");
						
						String message="Update Successful !";
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
					
						progressMonitor.close();
					
						// After a successful update, the current workbench is disposed and a new
						// LOCAL workbench is opened, so the tree is rebuilt from the updated
						// repository.
						try {
							workbench.dispose();
							callCat();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					
					}
			

		} catch (NullPointerException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in doUpdate  method  "+ne.getMessage());
		} catch (StringIndexOutOfBoundsException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in doUpdate  method  "+se.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in doUpdate  method  "+e.getMessage());
		} 
		
	  }
}
