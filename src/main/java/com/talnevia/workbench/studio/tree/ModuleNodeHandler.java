/*
 * Handles a module node in the workbench's project tree by building its popup menu and running
 * each menu action against the tree, the workbench's in-memory records, the XML repository behind
 * RepositoryHandler and the module's folders on disk. Adding a builder puts a child node, a
 * Builder element and a workbench record in place, and deleting the module removes its folders,
 * its Module element and its node before the tree is reloaded. Deploy copies the workflow files of
 * PB, AFB and BFB builder folders from a Repository_Local path to the matching workflow_deployed
 * path. CVS add and update each ask for confirmation and check that the module folder exists, then
 * on a worker thread write a batch script through the shared writer and file fields, run it
 * through batchPath and poll its output for known error texts. Update also re-creates repository
 * entries for every updated PB or SB file and, on success, replaces the workbench window with a
 * new one.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.BuilderInstance;
import com.talnevia.workbench.studio.SelectBuilderDialog;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ModuleNodeHandler extends EBPACTreeHandler
{
	/**
	 * Builder type codes such as "PB" added through setModuleAddDetails; prepareBldrInstance walks
	 * this list to open any builder tab that is not showing yet, and nothing shown here clears it.
	 */
	private Vector bldrVector = new Vector();
	private JPopupMenu mod_popup = new JPopupMenu();
	private JMenuItem createBldr = new JMenuItem("Create Builder");
	private JMenuItem renMod = new JMenuItem("Edit Module");
	private JMenuItem delMod = new JMenuItem("Delete Module");
	/**
	 * Maps each menu's action command, upper-cased, to its item; a menu item's action command
	 * defaults to its text, so the keys are "CREATE BUILDER", "EDIT MODULE", "DELETE MODULE" and
	 * "CVS".
	 */
	private Hashtable prevCheck = new Hashtable();
	private String delimitor = SystemProperty.fileSeparator;
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.tree.ModuleNodeHandler");
	/**
	 * Singleton repository handler set in the constructor; builder inserts and module deletes go
	 * through it and are written to its file straight away.
	 */
	RepositoryHandler xmlHandler;

	private JMenuItem deploy = new JMenuItem("Deploy Workflows");
	private JMenu   cvsop=new JMenu("CVS");

	private JMenuItem cvs=new JMenuItem("Add To CVS");
	private JMenuItem update=new JMenuItem("Update");
	/**
	 * The writer and file of the current CVS script are shared by openStream, both progress
	 * methods and closeStream, which is why those progress methods are synchronized.
	 */
	private FileWriter writer;
	private File file;

	/**
	 * Holds the project, module, builder, package and workflow names that the generateRepository
	 * methods read, so its setters must be called before each generate call.
	 */
	RepositoryManager repositoryManager = new RepositoryManager();

	/**
	 * Fetched once from CVSInfo and kept; the cvs fields below are copied from it again on every
	 * constructCVSRoot call.
	 */
	private CVSInfo info=	null;
	private String cvsType = null;
	private String cvsRepository = null;
	private String cvsServer = null;
	private String cvsPort = null;
	private String cvsPath = null;
	private String cvsUsername = null;
	private String cvsPassword = null;
	private String systemRepository = "Repository_Local";
	/**
	 * Command line passed to Runtime.exec for both CVS operations: the batch runner prefix
	 * followed by the cvsbat.bat path under BPMS_HOME/temp.
	 */
	private String batchPath             = SystemProperty.batchRunner+ResourcePropertyManager.get("BPMS_HOME")+SystemProperty.fileSeparator+"temp"+SystemProperty.fileSeparator+"cvsbat.bat";    
	private ProgressMonitor progressMonitor;

	/**
	 * The superclass constructor receives obj; treeNode, workbench and path, used throughout, come
	 * from EBPACTreeHandler.
	 */
	public ModuleNodeHandler(Object obj)
	{
		super(obj);
		cvsop.add(cvs);
		cvsop.add(update);
		xmlHandler = RepositoryHandler.getInstance();

		prevCheck.put(createBldr.getActionCommand().toUpperCase(), createBldr);
		prevCheck.put(renMod.getActionCommand().toUpperCase(), renMod);
		prevCheck.put(delMod.getActionCommand().toUpperCase(), delMod);
		prevCheck.put(cvsop.getActionCommand().toUpperCase(),cvsop);

		createBldr.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				createBldr_actionPerformed();
			}
		});

		renMod.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				renMod_actionPerformed();
			}
		});

		delMod.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				delMod_actionPerformed();
			}
		});

		deploy.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent ae){
				deploy_actionPerformed();
			}
		});	

		// Any exception from the CVS add, including the BPMSRuntimeException that addToCVS throws,
		// ends here and is only printed.
		cvs.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				try {

					addcvsactionPerformed(ae);

				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		update.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				try {
					update_actionPerformed(ae);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Menu order is Create, Edit, Delete, Deploy, a separator, then the CVS submenu holding
		// Add To CVS and Update.
		mod_popup.add(createBldr);
		mod_popup.add(renMod);
		mod_popup.add(delMod);
		mod_popup.add(deploy);
		mod_popup.addSeparator();
		mod_popup.add(cvsop);


	}

	/**
	 * Re-reads every CVS setting on each call, so a change made in CVSInfo between two operations
	 * is picked up; CVSInfo.getInstance is called only while info is still null.
	 */
	public void getallcvsInfo()
	{
		if(info==null)
		{
			info=CVSInfo.getInstance();
		}
		
		cvsType = info.getCvsType();
		cvsRepository = info.getCvsRepository();
		cvsServer = info.getCvsServer();
		cvsPort = info.getCvsPort();
		cvsPath = info.getCvsPath();
		cvsUsername = info.getCvsUsername();
		cvsPassword = info.getCvsPassword();
	}

	/**
	 * Keeps only the first tab; with 4 tabs it removes tabs 3, 2 and 1, and with one tab or none
	 * it does nothing.
	 */
	public void removeChilds()
	{
		JTabbedPane tabbedPane = workbench.getTabbedPane();
		int tabCount = tabbedPane.getTabCount();

		if (tabCount > 1)
		{
			// Remove from the end so the remaining indices stay valid
			for (int i = tabCount - 1; i >= 1; i--)
			{
				tabbedPane.removeTabAt(i);
			}
		}
	}

	/**
	 * Disables every tab after the first, then enables, adding where needed, the tab of each
	 * builder listed under this module node, and finally selects tab 0; a reflection failure for
	 * any child propagates to the caller.
	 */
	public void alterChild() throws Exception
	{

		JTabbedPane tabbedPane = workbench.getTabbedPane();
		int tabCount = tabbedPane.getTabCount();
		for (int i = 1; i < tabCount; i++)
		{
			tabbedPane.setEnabledAt(i, false);
		}
		int childCount = treeNode.getChildCount();
		if (childCount > 0)
		{

			Enumeration e = treeNode.children();
			while (e.hasMoreElements())
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
				enableChildTab(child);
			}
		}
		tabbedPane.setSelectedIndex(0);
	}

	public JPopupMenu popupMenu()
	{
		return mod_popup;
	}

	/**
	 * Opens a modal builder chooser that receives this handler; the call returns once the dialog
	 * is closed.
	 */
	private void createBldr_actionPerformed()
	{
		SelectBuilderDialog dialog = new SelectBuilderDialog(this, true);
		dialog.setSize(350, 150);
		Point p = WindowAligner.alignWindow(dialog);
		dialog.setLocation(p);
		dialog.setVisible(true);

	}

	/**
	 * Opens the module dialog in EDIT mode filled with the ModuleInfo found at this node's index
	 * within its project's index.
	 */
	private void renMod_actionPerformed()
	{
		NodeDialog nd = new NodeDialog("Edit Module Details", this);
		nd.setMode("EDIT");
		ModuleInfo moduleInfo = getModuleDetails(getNodeIndex(), getProjectNodeIndex());
		nd.setModuleInfo(moduleInfo);
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);

	}

	/**
	 * A code already present as a child node is skipped, so the same builder is never added twice;
	 * the code is put in bldrVector, then the tree, then the repository and workbench records.
	 */
	public void setModuleAddDetails(String modDesc) throws Exception
	{
		if (!checkTree(modDesc))
		{
			bldrVector.addElement(modDesc);
			addChildToTree(new BuilderNodeHandler(modDesc));
			insertBldrRecord(modDesc);
		}
	}

	/**
	 * Compares each child's label with the code, so a module with children "PB" and "SB" returns
	 * true for "SB"; on a match it logs the skip and stops searching.
	 */
	private boolean checkTree(String modDesc)
	{
		boolean flag = false;
		int childCount = treeNode.getChildCount();
		if (childCount > 0)
		{
			Enumeration e = treeNode.children();
			DefaultMutableTreeNode child;
			while (e.hasMoreElements())
			{
				child = (DefaultMutableTreeNode) e.nextElement();
				if (child.toString().equals(modDesc))
				{
					flag = true;
					workbench.log("Ignoring builder " + modDesc
							+ ", since it is already selected for the module ...");
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Renames the node first, then stores the edited info at the same module and project indexes.
	 */
	public void setModuleEditDetails(ModuleInfo moduleInfo, String modDesc)
	{
		renameChildNode(modDesc);
		workbench.editModuleInfo(moduleInfo, getNodeIndex(), getProjectNodeIndex());
	}

	/**
	 * Deletion runs only after getConfirm returns true; the filesystem, XML, workbench and tree
	 * are then cleared in that order.
	 */
	private void delMod_actionPerformed()
	{
		boolean confirm = getConfirm();
		if (confirm)
		{
			// Module details are read by tree position, so they must be taken while the node is
			// still attached under its project.
			ModuleInfo moduleInfo = getModuleDetails(getNodeIndex(), getProjectNodeIndex());
			String moduleName = moduleInfo.getShortDesc();
			String parentProjectId = moduleInfo.getParentProjID();
			Element rootElement = xmlHandler.getRepository();

			// Only Project elements whose Id equals the module's parent project id are used, and
			// each one's ShortDesc names the project folder.
			NodeList nodeList = rootElement.getElementsByTagName("Project");

			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Element modElement = null;
				
				modElement = (Element) nodeList.item(i);

				if (modElement.getAttribute("Id").equals(
						moduleInfo.getParentProjID()))
				{
					String projName = modElement.getAttribute("ShortDesc");

					String repositoryPath = ResourcePropertyManager.get("Repository_Folder");
					// With Repository_Folder "/repo", project "Sales" and module "Orders" this
					// gives "/repo/Sales/Orders".
					String destinationPath = repositoryPath + delimitor
							+ projName + delimitor + moduleInfo.getShortDesc();
					
					File f = new File(destinationPath);
					File bldrFiles[] = f.listFiles();

					// Each entry of the module folder is deleted with everything inside it, since
					// File.delete removes a directory only when it is empty.
					if (bldrFiles != null && bldrFiles.length > 0)
					{
						for (int k = 0; k < bldrFiles.length; k++)
						{
							deleteDirectory(bldrFiles[k]);
						}
					}

					// Both branches call delete, which removes the module folder only if the loop
					// above has emptied it.
					if (f.canRead())
					{
						f.canWrite();
						f.delete();
					}
					else
					{
						f.delete();
					}
					String wfDeployedPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
					// Same project and module layout as the repository path, but under
					// WORKFLOW_DEPLOYED_DIR.
					String wfPath = wfDeployedPath+delimitor+projName+delimitor+moduleInfo.getShortDesc();
					File wfFile = new File(wfPath); 
					// The deployed copy, with everything inside it, is removed only if the user
					// answers Yes.
					if(wfFile.exists()){
						
						String msg = "Do you want to delete the module "+treeNode.toString()+" from workflow_deployed ?";
						int option = JOptionPane.showConfirmDialog (workbench, msg,"Alert", JOptionPane.YES_NO_OPTION );
						if(option==JOptionPane.YES_OPTION ){
							deleteDirectory(wfFile);
						}
				
					}	
				}
			}

			// getModuleId inside deleteModuleFromDB reads the module by tree and workbench index,
			// so this must run before deleteModule and deleteChildFromTree shift or remove that
			// entry.
			deleteModuleFromDB();

			workbench.deleteModule(getNodeIndex(), getProjectNodeIndex());
			deleteChildFromTree();

			try{
			// A reload failure is only printed; the delete itself has already been done by then.
			workbench.loadTree();
			}catch(Exception e){
				e.printStackTrace();
			}

			// The label is taken from the node after it has left the tree, which still gives the
			// module name.
			workbench.log("Deleted " + treeNode.toString() + " !");
		}
	}

	/**
	 * A module id that is not a number, or any other failure, is only logged, and the rest of the
	 * delete carries on.
	 */
	private void deleteModuleFromDB()
	{
		try
		{
			deleteModX(Integer.parseInt(getModuleId()));
		}
		catch (Exception e)
		{
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Removes the Module element with this id from the root and writes the repository file at
	 * once.
	 */
	public void deleteModX(int tmpID)
	{
		Element ele = xmlHandler.getRoot();
		xmlHandler.deleteNode("Module", ele, String.valueOf(tmpID));
		xmlHandler.writeFile();
	}

	/**
	 * master holds the tab titles now showing; each code in bldrVector whose title is missing gets
	 * its tab created. With bldrVector ["PB","SB"] and a "Process Builder" tab showing, only
	 * SBBuilderInstance.addTab runs; alterChild then sets which tabs are enabled.
	 */
	public void prepareBldrInstance() throws Exception
	{
		boolean duplication = false;
		Vector master = checkBldrExistance();
		String bldrTyp;
		boolean build;

		int vecSize = bldrVector.size();
		for (int i = 0; i < vecSize; i++)
		{
			bldrTyp = (String) bldrVector.elementAt(i);
			build = mapper(master, bldrTyp);
			if (!build)
			{
				prepareBldrInstance(bldrTyp);
			}

		}

		alterChild();
	}

	/**
	 * Builder type id and short description are both the code, for example "PB", and creator and
	 * updater are both "1"; the id is assigned by addBuilderX before the record goes to the
	 * workbench.
	 */
	private void insertBldrRecord(String shDesc) throws Exception
	{
		boolean duplication = false;

		int vecSize = bldrVector.size();
		BuilderInfo builderInfo = null;

		builderInfo = new BuilderInfo();
		builderInfo.setParentProjID(getProjectId());
		builderInfo.setParentModuleID(getModuleId());
		builderInfo.setBuilderTypeID(shDesc);
		builderInfo.setShortDesc(shDesc);
		builderInfo.setCreatedBy("1");
		builderInfo.setUpdatedBy("1");

		builderInfo = addBuilderX(builderInfo);

		workbench.addBuilderInfo(builderInfo, getNodeIndex(),
				getProjectNodeIndex());

		builderInfo = null;
	}

	/**
	 * The new id is one more than the largest Builder id anywhere in the repository, so with a
	 * highest id of 7 the builder gets 8; the same object is returned with that id set.
	 */
	public BuilderInfo addBuilderX(BuilderInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Module", tmp.getParentModuleID());
		int tmpID = xmlHandler.getMaxId("Builder") + 1;
		tmp.setBuilderID(String.valueOf(tmpID));

		xmlHandler.insertNode("Builder", ele, tmp.getBuilderID(), tmp
				.getShortDesc(), tmp.getDescription(), tmp.getBuilderTypeID());
		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * With only one tab the list stays empty, so every builder counts as missing; otherwise it
	 * includes the title of tab 0 too.
	 */
	private Vector checkBldrExistance()
	{
		Vector master = new Vector();
		JTabbedPane tab = workbench.getTabbedPane();


		int totCount = tab.getTabCount();
		if (totCount > 1)
		{
			for (int i = 0; i < totCount; i++)
			{
				master.addElement(tab.getTitleAt(i));
			}
		}
		return master;
	}

	/**
	 * Turns a builder code into its tab title and checks the titles for it; an unknown code leaves
	 * testVal empty, so it counts as missing unless a tab has an empty title.
	 */
	private boolean mapper(Vector master, String bldrType)
	{
		String testVal = "";
		if ("SB".equals(bldrType))
		{
			testVal = "Service Builder";

		}
		else if ("PB".equals(bldrType))
		{
			testVal = "Process Builder";
		}
		else if ("BPEL".equals(bldrType))
		{
			testVal = "BPEL Builder";
		}
		else if ("LB".equals(bldrType))
		{
			testVal = "Logic Builder";
		}
		else if ("LT".equals(bldrType))
		{
			testVal = "Load Tester";
		}
		else if ("AB".equals(bldrType))
		{
			testVal = "Agent Builder";
		}
		else if ("AFB".equals(bldrType))
		{
			testVal = "ApplicationFlow Builder";
		}
		else if ("BFB".equals(bldrType))
		{
			testVal = "BusinessFlow Builder";
		}

		return (master.contains(testVal));
	}

	/**
	 * Requires a public constructor taking exactly a Workbench; this handler's workbench is
	 * passed, and a class without that constructor throws NoSuchMethodException.
	 */
	private Object prepareInstance(Class classObj) throws Exception
	{
		Class classArg[] = new Class[1];

		classArg[0] = Class
				.forName("com.talnevia.workbench.studio.Workbench");

		Constructor c = classObj.getConstructor(classArg);
		Object obj[] = new Object[1];
		obj[0] = workbench;
		return c.newInstance(obj);
	}

	/**
	 * The class name is built from the type code, so "PB" loads
	 * com.talnevia.workbench.studio.PBBuilderInstance. An unknown code throws ClassNotFoundException
	 * to the caller.
	 */
	private void prepareBldrInstance(String bldrTyp) throws Exception
	{
		Class classObj = Class
				.forName("com.talnevia.workbench.studio."+bldrTyp+"BuilderInstance");
		Object instance = prepareInstance(classObj);

		// Calls the public no-argument addTab of the loaded class on the new instance.
		Method method = classObj.getMethod("addTab", null);
		method.invoke(instance, null);

	}

	/**
	 * The child's label picks the class, so a child "SB" loads SBBuilderInstance; the class must
	 * extend BuilderInstance for the cast below.
	 */
	private void enableChildTab(DefaultMutableTreeNode child) throws Exception
	{
		Class classObj = Class.forName("com.talnevia.workbench.studio."+child.toString()+"BuilderInstance");
		Object instance = prepareInstance(classObj);
		try
		{
			((BuilderInstance) instance).enableTab("-1");
		}
		catch (IndexOutOfBoundsException arryExcp)
		{

			// An IndexOutOfBoundsException from enableTab is taken to mean the tab is not there
			// yet, so it is added and enabled again; a second failure propagates.
			Method method = classObj.getMethod("addTab", null);
			method.invoke(instance, null);
			((BuilderInstance) instance).enableTab("-1");
		}
	}

	/**
	 * Position of this module among its project's children, which is also the module index the
	 * workbench records use.
	 */
	private int getNodeIndex()
	{
		DefaultMutableTreeNode projnode = (DefaultMutableTreeNode) treeNode
				.getParent();
		return projnode.getIndex(treeNode);
	}

	/**
	 * Position of the parent project under the tree root, used as the project index in workbench
	 * lookups.
	 */
	private int getProjectNodeIndex()
	{
		DefaultMutableTreeNode projNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projNode
				.getParent();
		return ebPACNode.getIndex(projNode);
	}

	private ModuleInfo getModuleDetails(int index, int parentIndex)
	{
		return workbench.getModuleDetails(index, parentIndex);
	}

	/**
	 * Returns the module id as text, read from the workbench record at this node's position.
	 */
	public String getModuleId()
	{
		int index = getNodeIndex(), parentIndex = getProjectNodeIndex();
		ModuleInfo moduleInfo = getModuleDetails(index, parentIndex);
		return String.valueOf(moduleInfo.getModuleID());
	}

	/**
	 * Project id of the parent project node, read from the workbench by project index.
	 */
	private String getProjectId()
	{
		int projIndex = getProjectNodeIndex();
		ProjectInfo projectInfo = workbench.getProjDetails(projIndex);
		return String.valueOf(projectInfo.getProjID());
	}

	/**
	 * Role id stored on this module's workbench record.
	 */
	private String getRoleId_Module()
	{
		int index = getNodeIndex(), parentIndex = getProjectNodeIndex();
		ModuleInfo moduleInfo = getModuleDetails(index, parentIndex);
		return moduleInfo.getRoleID();
	}

	public void setBuilderRef()
	{
	}

	public void deploy_actionPerformed()
	{
		String modName = null;

		// A tree path prints as "[Repository_Local, Sales, Orders]", which becomes
		// "Repository_Local/Sales/Orders" once the commas are replaced and the brackets cut off, a
		// path relative to the working directory.
		String modPath =  path.toString().replaceAll(", ","/");
		modPath = modPath.substring(1,modPath.length()-1);
		File modFile = new File(modPath);


		// When the module path is not a directory nothing is deployed and no message is shown.
		if(modFile.isDirectory())
		{
			File [] builderFiles = modFile.listFiles();

			for(int k=0;k<builderFiles.length;k++)
			{
				String BuilderName = builderFiles[k].getName();

				String builderPath = modPath+"/"+BuilderName;
				File bldFil = new File(builderPath);

				// SB folders are matched but nothing is copied for them; only PB, AFB and BFB
				// folders are deployed.
				if(BuilderName.equals("SB"))
				{

				}
				else if(BuilderName.equals("PB"))
				{
					// Every entry of each package folder is copied one level deep; entries
					// directly under the builder folder that are not folders are skipped.
					File[] packageFiles = bldFil.listFiles();
					if(bldFil.isDirectory())
					{
						for(int l=0;l<packageFiles.length;l++)
						{
							String packageName = packageFiles[l].getName();

							String packagePath = builderPath+"/"+packageName;
							File packfile = new File(packagePath);
							if(packfile.isDirectory())
							{
								File [] workflowFiles = packfile.listFiles();
								for(int m=0;m<workflowFiles.length;m++)
								{
									String workFlowName = workflowFiles[m].getName();
									String sourcePath = packagePath+"/"+workFlowName;
									CopyFiles cfs = new CopyFiles();
									try{
										// "Repository_Local/Sales/Orders/PB/pkg1/wf1.xml" becomes
										// "workflow_deployed/Sales/Orders/PB/pkg1/wf1.xml"; every
										// occurrence of the text in the path is replaced.
										String targetPath = sourcePath.replaceAll("Repository_Local","workflow_deployed");   
										cfs.copyFile(sourcePath,targetPath);
									}catch(IOException e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(workbench, "Workflow "+workFlowName+" could not be deployed", "Error", JOptionPane.ERROR_MESSAGE);
									}

								}
							}
						}
					}
				}
				else if(BuilderName.equals("AFB"))
				{
					File[] packageFiles = bldFil.listFiles();
					if(bldFil.isDirectory())
					{
						for(int l=0;l<packageFiles.length;l++)
						{
							String packageName = packageFiles[l].getName();

							String packagePath = builderPath+"/"+packageName;
							File packfile = new File(packagePath);
							if(packfile.isDirectory())
							{
								File [] workflowFiles = packfile.listFiles();
								for(int m=0;m<workflowFiles.length;m++)
								{
									String workFlowName = workflowFiles[m].getName();
									String sourcePath = packagePath+"/"+workFlowName;
									CopyFiles cfs = new CopyFiles();
									try{
										String targetPath = sourcePath.replaceAll("Repository_Local","workflow_deployed");                      
										cfs.copyFile(sourcePath,targetPath);
									}catch(IOException e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(workbench, "Workflow "+workFlowName+" could not be deployed", "Error", JOptionPane.ERROR_MESSAGE);
									}

								}
							}
						}
					}
				}
				else if(BuilderName.equals("BFB"))
				{
					File[] packageFiles = bldFil.listFiles();
					if(bldFil.isDirectory())
					{
						for(int l=0;l<packageFiles.length;l++)
						{
							String packageName = packageFiles[l].getName();

							String packagePath = builderPath+"/"+packageName;
							File packfile = new File(packagePath);
							if(packfile.isDirectory())
							{
								File [] workflowFiles = packfile.listFiles();
								for(int m=0;m<workflowFiles.length;m++)
								{
									String workFlowName = workflowFiles[m].getName();
									String sourcePath = packagePath+"/"+workFlowName;
									CopyFiles cfs = new CopyFiles();
									try{
										String targetPath = sourcePath.replaceAll("Repository_Local","workflow_deployed");                    
										cfs.copyFile(sourcePath,targetPath);
									}catch(IOException e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(workbench, "Workflow "+workFlowName+" could not be deployed", "Error", JOptionPane.ERROR_MESSAGE);
									}

								}
							}
						}
					}
				}
			}
		}

	}

	private String constructCVSRoot(){
		getallcvsInfo();
		// Builds a CVSROOT such as ":pserver:user:pw@host:2401/repo" from the CVSInfo settings.
		// The script passes it on as the cvsroot setting.
		return ":"+cvsType+":"+cvsUsername+":"+cvsPassword+"@"+cvsServer+":"+cvsPort+"/"+cvsRepository;
	}

	/**
	 * Creates or overwrites the script file; on failure it only logs, and the writer is not
	 * replaced, so the caller's first write fails into its catch blocks.
	 */
	private void openStream(){
		try{
			String tempDir =  ResourcePropertyManager.get("BPMS_HOME")+"/temp"+SystemProperty.fileSeparator+"cvsbat.bat";
			
			file = new File(tempDir);

			writer = new FileWriter(file);

		}catch(IOException e){
			bpmsLogger.logSevere(e.getMessage());
		}	
	}	

	// Closes the writer and deletes the script, which holds the CVS password in its cvsroot line.
	private void closeStream(){
		try{
			if(writer != null)
				writer.close();
		}catch(IOException e){
			bpmsLogger.logSevere(e.getMessage());
		}
		if(file != null)
			file.delete();
	}

	private void addcvsactionPerformed(ActionEvent ae){
		try {

			// constructCVSRoot also refreshes the cvs fields, so it must run before cvsPath is
			// read on the next line.
			String cvsroot = constructCVSRoot(); 
			addToCVS(cvsPath,cvsroot); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, including the BPMSRuntimeException from doUpdate, goes to the Update
	 * listener, which prints it.
	 */
	private void update_actionPerformed(ActionEvent ae) throws Exception
	{

		String cvsroot = constructCVSRoot();
		doUpdate(cvsPath, cvsroot);

	}
	
	/**
	 * True only for Yes; No or closing the dialog gives false.
	 */
	public boolean getCvsConfirm(String msg)
	{
	   boolean confirm = false;
	   int option = JOptionPane.showConfirmDialog (workbench, msg,"Alert", JOptionPane.YES_NO_OPTION );
	   if(option==JOptionPane.YES_OPTION )
			confirm = true;
	   return confirm;
	}

	public void addToCVS(String path, String cvsroot) throws Exception


	{
		try{

			// Final copies let the anonymous Runnable below use the path and root.
			final String cvsPath = path;

			final String cvsRoot = cvsroot;
			
			String confirmMsg = "Sure to add this Module  \""+treeNode.toString()+"\" \nin to CVS ?";
			boolean confirmModAdd = getCvsConfirm(confirmMsg);
			if(confirmModAdd){
				// The add runs only when the module folder exists under Repository_Local;
				// otherwise the user is asked to save the module first.
				boolean exists = module_Alone_Add();
				if(exists){
					// The script runs off the event thread so the progress monitor can update; a
					// failure there shows the error dialog and is logged rather than reaching the
					// menu listener.
					Thread execThread = new Thread(new Runnable(){

						public void run(){
							try
							{

								startModAddProgress(cvsRoot, cvsPath);

							}
							catch(Exception e)

							{
								String message = "This Module Failed to add in to CVS";
								JOptionPane.showMessageDialog(null, message, "Error", 
										JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}                                
						}


					});
					execThread.start();
				}else{
					String message = "This Module has not yet saved,Try after Saving the Module till Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message", 
							JOptionPane.ERROR_MESSAGE);
				}	

			}

		}

		catch(NullPointerException ne)
		{

			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in addToCVS  method "+
					this.getClass().getName()+"Cause :: "+ne.getCause());
			// Every failure on the calling thread is logged and rethrown as BPMSRuntimeException
			// with a code, CVS::001 for a null pointer, CVS::002 for a bad string index and
			// CVS::003 otherwise.
			throw new BPMSRuntimeException("CVS::001 Exception in addToCVS  method  "+ne.getMessage());

		}catch(StringIndexOutOfBoundsException se)
		{

			se.printStackTrace();

			bpmsLogger.logSevere("CVS::002:Exception in addToCVS  method "+
					this.getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in addToCVS  method  "+
					se.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();

			bpmsLogger.logSevere("CVS::003:Exception in addToCVS  method "+
					this.getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in addToCVS  method  "+e.getMessage());
		}

	}

	private synchronized void startModAddProgress(String cvsroot,String path){

		try
		{
			/* Runs on a worker thread and shows a progress bar while the
			 * module is added to CVS.
			 */

			// One add or update of this module runs at a time, each on its own script.
			openStream();

			workbench.status("Adding Module to CVS Started...");

			progressMonitor = new ProgressMonitor(workbench,"",
					"Adding Module to CVS is Under Progress...", 0,100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			// The one-second pause gives the monitor, set to pop up after 100 ms, time to appear
			// before the script is written.
			java.lang.Thread.sleep(1000);
			progressMonitor.setProgress(20);

			DefaultMutableTreeNode  mod = treeNode;

			DefaultMutableTreeNode pro = (DefaultMutableTreeNode) mod.getParent();              

			String root = SystemProperty.userDir+
			System.getProperties().getProperty("file.separator");   

			// The script changes into the project folder and adds the module by name, so the path
			// given to cvs add is relative to the project.
			String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+pro;              

			String dirrepo = root+systemRepository;

			File moduleDir = new File(dir);

			String[] str = moduleDir.list();

			String[] env = new String[2];

			env[0] = "path="+path;

			env[1] = "cvsroot="+cvsroot;

			// The script is four lines, for example "set path=...", "set cvsroot=:pserver:...",
			// "cd C:\studio\Repository_Local\Sales" and "cvs add Orders".
			writer.write("set " + env[0] + "\n");

			writer.write("set " + env[1] + "\n");      

			String actualDir = "cd " + dir;

			// Any forward slashes coming from user.dir become the platform separator.
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));

			String command = "cvs add "+mod;

			writer.write(actualDir+"\n");

			writer.write(command+"\n");

			writer.flush();

			// The writer is closed before exec so the batch runner reads the whole script from
			// disk.
			writer.close();

			String batfile[] = new String[1];

			batfile[0] = file.getPath();

			Process process = Runtime.getRuntime().exec(batchPath);

			BufferedInputStream inbr = new BufferedInputStream(process.getInputStream());

			BufferedInputStream errbr = new BufferedInputStream(process.getErrorStream());

			byte[] inbyt = new byte[2000];

			byte[] errbyt = new byte[2000];

			boolean error = false;

			boolean finish = false;

			String inputstream = "";

			String errorstream = "";              

			while(!finish)

			{

				try

				{

					progressMonitor.setProgress(30);

					if(inbr.available()>0)

					{

						int inlen=inbr.read(inbyt);

						// Output is read in chunks of at most 2000 bytes and decoded with the
						// platform's default charset.
						inputstream = inputstream+new String(inbyt,0,inlen);

					}

					progressMonitor.setProgress(50);

					if(errbr.available()>0)

					{

						int errlen=errbr.read(errbyt);

						errorstream = errorstream+new String(errbyt,0,errlen);                                                            

						// These texts are matched against the CVS client's error output. Any match
						// sets error, which suppresses the success dialog but still lets the loop
						// wait for the process to exit. Once error is set, later reads are not
						// matched again, so a run shows one error dialog.
						if(!error && ((errorstream.contains("failed")||errorstream.contains("access method is not installed"))||(errorstream.contains("no such repository")||errorstream.contains("Bad CVSROOT")||(errorstream.contains("'cvs' is not recognized as")))))

						{

							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"Problem in connecting CVS Server\n Check CVS Configuration !",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;
						}
						
						if(!error && errorstream.contains("there is no version here")){
							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"Import the Root Project of this Module,also Checkout this Project from CVS ,\n and then add this Module in to CVS",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;
						}
						
						
						

						if(!error && errorstream.contains("already"))
						{

							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"This Module has been already added in to CVS",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;

						} 
						                                               
					}                                                                

					// exitValue throws IllegalThreadStateException while the script is still
					// running; the empty catch below swallows it and the loop polls again.
					int i = process.exitValue();

					// After exit the loop keeps reading until both streams are empty, so error
					// text written just before exit is still checked.
					if(inbr.available()>0 || errbr.available()>0)
						continue;
					finish = true;

					inbr.close();

					errbr.close();

				}

				catch(IllegalThreadStateException ie)

				{                                                                

				}

			}                                                

			// The script is deleted here on the normal path; closeStream in the finally block
			// deletes it again when it still exists.
			file.delete();

			// The success dialog appears only when none of the error texts were seen; a failed cvs
			// whose message matches none of them still counts as success.
			if(!error)
			{
				progressMonitor.setProgress(80);

				progressMonitor.setProgress(99);

				String impMessage = "Module Added Successfully!";
				progressMonitor.setNote(impMessage);                                                        

				Thread.sleep(1000);

				progressMonitor.setProgress(100);

				workbench.status("Module Added Successfully ");
				String message = "Module Added to CVS !";
				JOptionPane.showMessageDialog(null, message, "Message", 
						JOptionPane.INFORMATION_MESSAGE);
				progressMonitor.close();

			}
			// The writer is closed and file cleared at the end of each run; the next add or
			// update opens its own script through openStream.
			env = null;                                                        

			batfile = null;
			file = null;                                                
		}



		catch(NullPointerException ne)
		{

			ne.printStackTrace();

			bpmsLogger.logSevere("CVS::001:Exception in startModAddProgress  method "+
					this.getClass().getName()+"Cause :: "+ne.getCause());
			// Failures are logged and rethrown as BPMSRuntimeException, which the worker thread's
			// catch turns into the failure dialog.
			throw new BPMSRuntimeException("CVS::001 Exception in startModAddProgress  method  "+ne.getMessage());

		}catch(IOException ce){
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startModAddProgress  method "+
					this.getClass().getName()+"Cause :: "+ce.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in startModAddProgress  method  "+ce.getMessage());
		}catch(StringIndexOutOfBoundsException se)
		{

			se.printStackTrace();

			bpmsLogger.logSevere("CVS::003:Exception in startModAddProgress  method "+
					this.getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in startModAddProgress  method  "+
					se.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();

			bpmsLogger.logSevere("CVS::004:Exception in startModAddProgress  method "+
					this.getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in startModAddProgress  method  "+e.getMessage());
		}
		finally
		{
			// Runs on every path, so the writer is closed and the script removed even when a write
			// or exec fails.
			closeStream();
		}
	}

	/**
	 * Same script and polling scheme as the add, but it runs in the module folder itself and
	 * parses standard output line by line for updated files.
	 */
	private synchronized void startModUpdateProgress(String cvsroot,String path){

		try
		{   
			openStream();

			workbench.status("Module Updation Started...");

			progressMonitor = new ProgressMonitor(workbench,"","Module Updation is Under Progress...", 0,100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			java.lang.Thread.sleep(1000);
			progressMonitor.setProgress(20);

			String root = SystemProperty.userDir+
			System.getProperties().getProperty("file.separator");

			String imprdir = treeNode.toString();

			DefaultMutableTreeNode  mod = treeNode;

			DefaultMutableTreeNode pro = (DefaultMutableTreeNode) mod.getParent();   
			
			String prjNmae = pro.toString();   

			String[] env = new String[2];

			env[0] = "path="+path;

			env[1] = "cvsroot="+cvsroot;              

			String option = "-m";

			String desc = "Updated";

			String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+pro+System.getProperties().getProperty("file.separator")+mod;

			dir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));

			// With the well-known cvs flags, -P prunes empty folders, -d creates folders new in
			// the repository and -C replaces local changes with clean copies; the line has no
			// trailing newline.
			String command = "cvs update -P -d -C ";             

			writer.write("set " + env[0] + "\n");

			writer.write("set " + env[1] + "\n");      

			String actualDir = "cd " + dir;

			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));

			writer.write(actualDir+"\n");

			writer.write(command);

			writer.flush();

			writer.close();

			String batfile[] = new String[1];

			batfile[0] = file.getPath();

			Process process = Runtime.getRuntime().exec(batchPath);

			BufferedInputStream inbr = new BufferedInputStream(process.getInputStream());

			BufferedInputStream errbr = new BufferedInputStream(process.getErrorStream());

			byte[] inbyt = new byte[2000];

			byte[] errbyt = new byte[2000];

			boolean error = false;

			boolean finish = false;

			String inputstream = "";

			String errorstream = "";

			while(!finish)

			{

				try

				{

					progressMonitor.setProgress(30);

					if(inbr.available()>0)

					{

						int inlen=inbr.read(inbyt);

						inputstream = inputstream+new String(inbyt,0,inlen);

						// Only complete lines are handled, each once; a partial last line waits
						// in inputstream for the next read.
						int lineEnd = inputstream.lastIndexOf('\n')+1;

						StringTokenizer st = new StringTokenizer(inputstream.substring(0,lineEnd),"\n");

						inputstream = inputstream.substring(lineEnd);

						// Each "U <builder>/..." line is a file updated from CVS
						while(st.hasMoreElements())
						{

							String token = st.nextElement().toString().trim();

							if(token.startsWith("U"))
							{                                

								// For "U PB/pkg1/wf1.xml" this gives " PB/pkg1/wf1.xml", which
								// splits into " PB", "pkg1" and "wf1.xml"; the leading space is
								// why builderName is trimmed before comparing.
								String relPath = token.trim().substring(1,token.length());
								
								String[] slashSplit = relPath.split("/");

								String builderName = slashSplit[0];         
								
								// A PB line needs builder/package/file parts and a dot in the file
								// name; fewer parts or no dot throws and is rethrown with code
								// CVS::003.
								if(builderName.trim().equalsIgnoreCase("PB"))
								{
									String packageName = slashSplit[1];
									String workflowName = slashSplit[2];                                    
									// "wf1.xml" gives workflow name "wf1", the text before the
									// first dot.
									String wfName = workflowName.substring(0,workflowName.indexOf("."));                                
									
									repositoryManager.setProjectName(prjNmae.trim());
									repositoryManager.setModuleName(imprdir.trim());
									repositoryManager.setBuilderName(builderName.trim());
									repositoryManager.setPackageName(packageName.trim());
									repositoryManager.setWorkflowName(wfName.trim());
									generateRepositoryPB();	
								}
								
								// An SB line has builder/file only, so "U SB/Customer.xml"
								// registers "Customer" as the package name.
								if(builderName.trim().equalsIgnoreCase("SB"))
								{
									String workflowName = slashSplit[1];                                    
									String wfName = workflowName.substring(0,workflowName.indexOf("."));  
									repositoryManager.setProjectName(prjNmae.trim());
									repositoryManager.setModuleName(imprdir.trim());
									repositoryManager.setBuilderName(builderName.trim());
									repositoryManager.setPackageName(wfName.trim());
									generateRepositorySB();	
								}
								


							}

						}                                                                           

					}

					progressMonitor.setProgress(50);

					if(errbr.available()>0)
					{

						int errlen=errbr.read(errbyt);

						errorstream = errorstream+new String(errbyt,0,errlen);
						
						if(!error && ((errorstream.contains("failed")||errorstream.contains("access method is not installed"))||(errorstream.contains("no such repository")||errorstream.contains("Bad CVSROOT")||(errorstream.contains("'cvs' is not recognized as")))))

						{

							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"Problem in connecting CVS Server\n Check CVS Configuration !",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;
						}

						// Shown when cvs cannot find the module in the repository, which the
						// message takes to mean it was never added.
						if(!error && errorstream.contains("cannot expand modules")){

							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"You Need to First Add the Module in to CVS for Updating it ",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;
						} 
						if(!error && errorstream.contains("there is no version here")){
							progressMonitor.close();

							JOptionPane.showMessageDialog(null, 
									"Import the Root Project of this Module in to CVS,\nThen CheckOut the corresponding Project of this Module before Updating it",
									"Error", JOptionPane.ERROR_MESSAGE);

							error = true;
						}                                                
					}                                                                

					int i = process.exitValue();

					if(inbr.available()>0 || errbr.available()>0)
						continue;
					finish = true;

					inbr.close();

					errbr.close();

				}

				catch(IllegalThreadStateException ie)

				{                                                                

				}

			}                                                

			file.delete();

			if(!error)
			{
				progressMonitor.setProgress(80);

				progressMonitor.setProgress(99);

				String impMessage = "Module Updated Successfully!";
				progressMonitor.setNote(impMessage);                                                        

				Thread.sleep(1000);

				progressMonitor.setProgress(100);

				workbench.status("Module Updated Successfully ");
				
				progressMonitor.close();

				String message = "Module Updated Successfully !";

				JOptionPane.showMessageDialog(null, message, "Message", 
						JOptionPane.INFORMATION_MESSAGE);
				
				// On success the current workbench window is disposed and callCat opens a fresh
				// one; a failure here is only printed, and the update itself is already done.
				try{
					workbench.dispose();
					callCat();
				}catch(Exception e){
					e.printStackTrace();
				}

			}

			env = null;                                                        

			batfile = null;
			file = null;                                                
		}



		catch(NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startModUpdateProgress  method "+this.getClass().getName()+"Cause :: "+ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in startModUpdateProgress  method  "+ne.getMessage());
		}catch(IOException ce){
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startModUpdateProgress  method "+this.getClass().getName()+"Cause :: "+ce.getCause());
			throw new BPMSRuntimeException("CVS::002 Exception in startModUpdateProgress  method  "+ce.getMessage());                  
		}catch(StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startModUpdateProgress  method "+this.getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in startModUpdateProgress  method  "+se.getMessage());

		}
		catch(Exception e)
		{   
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in startModUpdateProgress  method "+this.getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in startModUpdateProgress  method  "+e.getMessage());
		}
		finally
		{
			closeStream();
		}
	}
	
	/**
	 * Builds a new Workbench in "LOCAL" mode, places it where WindowAligner says and shows it.
	 */
	public void callCat() throws Exception{

		Workbench frame = new Workbench("LOCAL");

		frame.validate();

		Point p = WindowAligner.alignWindow(frame);

		frame.setLocation(p);

		frame.setVisible(true);

	}

	/**
	 * Mirrors addToCVS for update: it asks for confirmation, requires the module folder and runs
	 * startModUpdateProgress on its own thread.
	 */
	private void doUpdate(String path, String cvsroot) throws Exception

	{
		try
		{
			final String cvsPath = path;

			final String cvsRoot = cvsroot;

			
			String confirmMsg = "Sure to Update this Module  \""+treeNode.toString()+"\" \nfrom CVS ?";
			boolean confirmUpdate = getCvsConfirm(confirmMsg);
			if(confirmUpdate){
				boolean exists = module_Alone_Add();
				if(exists){
					Thread execThread = new Thread(new Runnable(){

						public void run(){
							try
							{

								startModUpdateProgress(cvsRoot, cvsPath);

							}
							catch(Exception e)
							{
								String message = "This Module failed to Update from CVS!";
								JOptionPane.showMessageDialog(null, message, "Error", 
										JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}                                
						}
					});
					execThread.start();
				}else{
					String message = "This Module has not yet Saved,Try after Saving,adding to cvs the Module";
					JOptionPane.showMessageDialog(null, message, "Message", 
							JOptionPane.ERROR_MESSAGE);
				}	

			}

		}

		catch(NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in doUpdate  method "+this.getClass().getName()+"Cause :: "+ne.getCause());
			// Failures on the calling thread are logged and rethrown with codes CVS::001, CVS::003
			// or CVS::004 and reach the Update menu listener.
			throw new BPMSRuntimeException("CVS::001 Exception in doUpdate  method  "+ne.getMessage());
		}
		catch(StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in doUpdate  method "+this.getClass().getName()+"Cause :: "+se.getCause());
			throw new BPMSRuntimeException("CVS::003 Exception in doUpdate  method  "+se.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in doUpdate  method "+this.getClass().getName()+"Cause :: "+e.getCause());
			throw new BPMSRuntimeException("CVS::004 Exception in doUpdate  method  "+e.getMessage());
		}


	}

	/**
	 * @return true if the module's folder exists in the local repository
	 */
	public boolean module_Alone_Add()
	{

		boolean exists = false;

		DefaultMutableTreeNode  mod = treeNode;

		DefaultMutableTreeNode pro = (DefaultMutableTreeNode) mod.getParent();   

		String root = SystemProperty.userDir+
		System.getProperties().getProperty("file.separator");      

		// With user.dir "C:\studio", project "Sales" and module "Orders" this checks
		// "C:\studio\Repository_Local\Sales\Orders"; any forward slashes become the platform
		// separator first.
		String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+pro+System.getProperties().getProperty("file.separator")+mod; 

		String actualDir ;

		actualDir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));  

		File f = new File(actualDir);

		if(f.exists()) 
			exists = true;

		return exists;

	}

	/**
	 * Uses the names already set on repositoryManager and creates the entries from project down to
	 * workflow, in that order.
	 */
	public void generateRepositoryPB()   {
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createPBInRepository();
		repositoryManager.createPackageInRepository();
		repositoryManager.createWorkflowInRepository();	
	}

	/**
	 * Creates the project, module and SB entries, then an entity entry for the package name set
	 * from the updated file.
	 */
	public void generateRepositorySB() throws Exception  {
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createSBInRepository();
		repositoryManager.createEntityInRepository();

	}

}
