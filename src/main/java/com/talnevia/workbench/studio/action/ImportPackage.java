package com.talnevia.workbench.studio.action;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.BFBPanel;
import com.talnevia.workbench.studio.WorkFlowPanel;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.tree.BuilderNodeHandler;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Action that imports each directory the user picks as a package under the builder selected in the
 * tree, then replaces the workbench window with a new one.
 */
public class ImportPackage extends BPMSAction implements Cloneable, ActionListener
{

	private Workbench workbench;

	public BuilderNodeHandler nodeHandler;

	private String location;

	private String currDir = "";

	public BuilderEntityInfo template;

	public BuilderEntityInfo parentInfo;

	public ProcessDrawing std;

	public EntityDefnInfo entityDefn;

	String bldrPath;

	String bldrId;

	String bldrType;

	RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();

	/**
	 * Computed once, when the action is built, from the repository's highest "Package" id plus one
	 * (max 7 gives "8"); every import run by this instance passes this same value.
	 */
	String packId = String.valueOf(repositoryHandler.getMaxId("Package") + 1);

	private boolean flag = false;

	private boolean stopServStatus;

	public ImportPackage(BuilderNodeHandler nodeHandler, Workbench workbench, String bldrId, String bldrType,
			ProcessDrawing std, String bldrPath)
	{
		this.workbench = workbench;
		this.bldrType = bldrType;
		this.bldrId = bldrId;
		this.bldrPath = bldrPath;
		entityDefn = new EntityDefnInfo();
		this.nodeHandler = nodeHandler;
		this.std = std;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void actionPerformed(ActionEvent e)
	{
		currDir = SystemProperty.userDir;

		// Only "DISTRIBUTED" selects the distributed repository; any other login mode, null
		// included, uses Repository_Local under the user directory.
		if ("DISTRIBUTED".equals(workbench.getLoginMode()))
		{
			location = currDir + SystemProperty.fileSeparator + "Repository_Distributed";
		} else
		{
			location = currDir + SystemProperty.fileSeparator + "Repository_Local";

		}
		openPackage();
	}

	/**
	 * Function used to open the existing package
	 */
	private void openPackage()
	{
		ArrayList fileList = new ArrayList();
		/*
		 * Creating an FileChooser
		 */
		JFileChooser filechooser = new JFileChooser(location);

		/*
		 * Set file selection mode
		 */
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// Several directories may be chosen; each one is imported as its own package, in the order
		// returned by the chooser.
		filechooser.setMultiSelectionEnabled(true);
		/*
		 * showOpenDialog method is used to pop-up a dialog for selecting a file
		 */
		int retVal = filechooser.showOpenDialog(workbench);

		// Cancel or closing the dialog imports nothing.
		if (retVal == JFileChooser.APPROVE_OPTION)
		{
			File[] f1 = filechooser.getSelectedFiles();
			for (int j = 0; j < f1.length; j++)
			{
				fileList.add(f1[j]);
			}
			// The builder type is compared ignoring case; only "BFB" goes through the BFB panel,
			// and every other type goes through the workflow panel.
			if (bldrType.equalsIgnoreCase("BFB"))
			{
				importBFBPackage(fileList, packId);
			} 
			else
			{
				importPackage(fileList, packId);
			}

		}
	}

	/**
	 * Function used to import package to repository
	 * 
	 * @param packList -
	 *            to hold package list to be imported
	 * @param packId -
	 *            to hold package id to be imported
	 */
	public void importPackage(ArrayList packList, String packId)
	{
		boolean duplicate = false;
		boolean imported = false;
		try
		{
			String packName = null;
			for (int i = 0; i < packList.size(); i++)
			{
				File f = new File(packList.get(i).toString());
				packName = f.getName();
				// A space in any directory name stops the whole loop, so packages earlier in the
				// selection stay imported and later ones are skipped.
				if (packName.contains(" "))
				{
					String message = "Since the Package name contains space" + "\nit cannot be Imported";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
					break;
				}
				repositoryHandler.getRepository();
				WorkFlowPanel wfPanel = workbench.getWFRef();
				// Project, module and builder are resolved from the tree node that is selected
				// now, on every pass.
				int projIndex = nodeHandler.getProjectNodeIndex();
				int modIndex = nodeHandler.getModuleNodeIndex();
				int bldrIndex = nodeHandler.getNodeIndex();
				ProjectInfo projInfo = workbench.getProjDetails(projIndex);
				ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
				BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
				/*
				 * Creating BuilderEntityInfo Object
				 */
				BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
						bldrInfo.getBuilderID(), "PB");
				/*
				 * Checking for Duplication of Package
				 */
				boolean flag = checkPackDuplication(packName, bldrInfo.getBuilderID());
				// True means no package with this name exists under the builder yet.
				if (flag)
				{
					parentInfo.setShortDesc(packName);
					try
					{
						// Loading WorkFlow Tree
						wfPanel.loadWorkFlowTree(projInfo, modInfo, bldrInfo);
						std = wfPanel.getStudio();
						/*
						 * WorkFlow Admin ,addProcessTemp() method is used to add Process Template
						 */
						template = std.getWorkflowAdmin().addProcessTemp(parentInfo);
					} catch (WorkflowAdminException e)
					{
						e.printStackTrace();
						JOptionPane.showMessageDialog(null, "Package " + packName + " cannot be Imported", "Message",
								JOptionPane.ERROR_MESSAGE);
						continue;
					}
					// From here on the entity returned by addProcessTemp is used, because its
					// entity id keys the studio's template-to-tree map below.
					parentInfo = template;
					/*
					 * Created TemplateNodeNode
					 */
					TemplateTreeNode templateTreeNode = new TemplateTreeNode(parentInfo, wfPanel.getStudio());
					/*
					 * Added TemplateNode to the existing tree
					 */
					nodeHandler.addChildToTree(templateTreeNode);
					templateTreeNode.setBuilderRef(wfPanel.getStudio().getBuilderType());
					wfPanel.getStudio().setTempIDTempTree(parentInfo.getEntityID(), templateTreeNode);
					/*
					 * Created ProcessTemplateDefinition Node Object
					 */
					TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(templateTreeNode,
							entityDefn, std);
					// For example, bldrPath "/repo/B1", template "T1" and separator "/" give
					// "/repo/B1/T1/", with a trailing separator.
					String destnPath = bldrPath + SystemProperty.getFileSeparator() + templateDef.getTemplateName()
							+ SystemProperty.getFileSeparator();
					// Only the direct entries of the package directory are handed on;
					// subdirectories are passed as single File entries.
					File[] f2 = f.listFiles();
					ArrayList fileList = new ArrayList();
					for (int j = 0; j < f2.length; j++)
					{
						fileList.add(f2[j]);
					}
					/*
					 * Work Flow is created for Imported Package
					 */
					ImportWorkFlow impWorkFlow = new ImportWorkFlow(templateTreeNode, std);
					impWorkFlow.importWorkFlow1(fileList, packId, destnPath, packName);
					imported = true;
				} else
				{
					String message = " Package Already Exists . Cannot Be imported";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			}
			if (imported)
			{
				// The stop-server button state is read before dispose so that callCat can
				// carry it over to the new window.
				stopServStatus = workbench.getGenToolBar().stopServer.isEnabled();
				// The current window is disposed and a new one is opened once per selection,
				// after all the selected packages are imported.
				workbench.dispose();
				callCat();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Same steps as importPackage, but through the BFB panel and without the space check on the
	 * name.
	 */
	public void importBFBPackage(ArrayList packList, String packId)
	{

		boolean duplicate = false;
		boolean imported = false;

		try
		{

			String packName = null;
			for (int i = 0; i < packList.size(); i++)
			{
				File f = new File(packList.get(i).toString());
				packName = f.getName();
				repositoryHandler.getRepository();
				BFBPanel bfbpanel = workbench.getBFBRef();
				int projIndex = nodeHandler.getProjectNodeIndex();
				int modIndex = nodeHandler.getModuleNodeIndex();
				int bldrIndex = nodeHandler.getNodeIndex();
				ProjectInfo projInfo = workbench.getProjDetails(projIndex);
				ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
				BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
				/*
				 * Creating BuilderEntityInfo Object
				 */
				BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
						bldrInfo.getBuilderID(), "PB");
				/*
				 * Checking for Duplication of Package
				 */
				boolean flag = checkPackDuplication(packName, bldrInfo.getBuilderID());
				if (flag)
				{
					parentInfo.setShortDesc(packName);
					try
					{
						// Loading WorkFlow Tree
						bfbpanel.loadWorkFlowTree(projInfo, modInfo, bldrInfo);
						std = bfbpanel.getStudio();
						/*
						 * WorkFlow Admin ,addProcessTemp() method is used to add Process Template
						 */
						template = std.getWorkflowAdmin().addProcessTemp(parentInfo);
					} catch (WorkflowAdminException e)
					{
						e.printStackTrace();
						JOptionPane.showMessageDialog(null, "Package " + packName + " cannot be Imported", "Message",
								JOptionPane.ERROR_MESSAGE);
						continue;
					}
					parentInfo = template;
					/*
					 * Created TemplateNodeNode
					 */
					TemplateTreeNode templateTreeNode = new TemplateTreeNode(parentInfo, bfbpanel.getStudio());

					/*
					 * Added TemplateNode to the existing tree
					 */
					nodeHandler.addChildToTree(templateTreeNode);
					templateTreeNode.setBuilderRef(bfbpanel.getStudio().getBuilderType());
					bfbpanel.getStudio().setTempIDTempTree(parentInfo.getEntityID(), templateTreeNode);
					/*
					 * Created ProcessTemplateDefinition Node Object
					 */
					TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(templateTreeNode,
							entityDefn, std);
					String destnPath = bldrPath + SystemProperty.getFileSeparator() + templateDef.getTemplateName()
							+ SystemProperty.getFileSeparator();
					File[] f2 = f.listFiles();
					ArrayList fileList = new ArrayList();
					for (int j = 0; j < f2.length; j++)
					{
						fileList.add(f2[j]);
					}
					/*
					 * Work Flow is created for Imported Package
					 */
					ImportWorkFlow impWorkFlow = new ImportWorkFlow(templateTreeNode, std);
					impWorkFlow.importWorkFlow1(fileList, packId, destnPath, packName);
					imported = true;
				} else
				{
					String message = " Package Already Exists . Cannot Be imported";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
				}
			}
			if (imported)
			{
				stopServStatus = workbench.getGenToolBar().stopServer.isEnabled();
				workbench.dispose();
				callCat();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Function used to check if the package already exist in the same builder
	 * 
	 * @param packName
	 *            - to hold package name
	 * @param bldrId
	 *            - to hold builder id
	 * @return - true if the package does not exist yet, false otherwise
	 */
	public boolean checkPackDuplication(String packName, String bldrId)
	{
		RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
		Element rootElement = repositoryHandler.getRepository();
		// Starts true, so an unknown builder id, or a builder with no packages, counts as free.
		flag = true;

		// Searches the whole repository document, not only the top level.
		NodeList BuilderList = rootElement.getElementsByTagName("Builder");

		// Iterating Builder nodes
		for (int i = 0; i < BuilderList.getLength(); i++)
		{
			// Retrieving Builder node
			Node bldrNode = (Element) BuilderList.item(i);
			// Retrieving Builder Id
			String bldrElement = ((Element) bldrNode).getAttribute("Id");
			// Compare the given Builder Id with repository Builder Id
			if (bldrElement.equals(bldrId))
			{
				// retrieving all child nodes under builder node
				NodeList moduleList = bldrNode.getChildNodes();
				// iterating all child nodes under Builder node
				for (int j = 0; j < moduleList.getLength(); j++)
				{
					// retrieving child node
					Node moduleNode = moduleList.item(j);
					// Retrieving into the package node
					if (moduleNode.getNodeName().equals("Package"))
					{
						// Retrieving the package node to check package exist or
						// not
						String moduleName = ((Element) moduleNode).getAttribute("ShortDesc");
						// Compare package names
						if (moduleName.equals(packName))
						{
							flag = false;
							// Stops scanning this builder's children once the name is found.
							break;
						} else
						{
							flag = true;
						}
					}
				}
			}
		}
		return flag;
	}

	private void callCat() throws Exception
	{
		// The new window opens in the login mode of the window it replaces and is centred; the
		// stop button is re-enabled only when it was enabled before dispose.
		Workbench frame = new Workbench(workbench.getLoginMode());
		frame.validate();
		if (stopServStatus)
		{
			frame.getGenToolBar().stopServer.setEnabled(true);
		}

		// Center the window
		Point p = WindowAligner.alignWindow(frame);
		frame.setLocation(p);

		frame.setVisible(true);
	}

}
