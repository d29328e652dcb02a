/*
 * Shows the repository as a tree of projects, modules and builders in a small frame, so a workflow
 * can be moved into a chosen package. The constructor reads two resource paths and calls showTree,
 * which fills the tree from the repository information XML through readProjectInfo and
 * handleVector. Picking an ApplicationTemplateTreeNode enables OK, and OK runs move. move takes
 * the package from the selected tree path and rejects a name already used there. After the user
 * confirms a reload, it rewrites the repository DOM, copies and then deletes the workflow file,
 * saves the repository, and replaces the workbench with a new one.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as its own listener for both buttons and for tree selection, so actionPerformed and
 * valueChanged must tell events apart by source or node type.
 */
public class AFBMoveWorkFlow extends JFrame implements ActionListener,TreeSelectionListener
{
	private Workbench						workbench;

	JPanel                                  mainPanel;
	JPanel                                  subPanel;
	
	String                                  fileName;

	JButton                                 okButton;
	JButton                                 cancelButton;
	/**
	 * Id of the workflow being moved; it is passed to deleteNode and becomes the new definition's
	 * TempDefnID.
	 */
	private String      	workId;
	/**
	 * Path of the workflow file to move; it is copied to the destination and then deleted.
	 */
	private String   		srcPath;
	/**
	 * Set from the abPanelName constructor argument; it is used as the workflow's Name and Data,
	 * as its file name and in the duplicate check.
	 */
	private String          wrkflowName;
	private String          abPanelName;
	private ApplicationTemplateDefinitionTreeNode apptemplateDef;
	

	private String          delimitor = SystemProperty.fileSeparator;
	
	private DefaultTreeModel treeModel;
	String                   rootlabel = ResourcePropertyManager.get("Repository_Folder");
	/**
	 * Root of the tree, labelled from the Repository_Folder resource, so it is the first part of
	 * every path that move splits.
	 */
	private EBPACNodeHandler  projList= new EBPACNodeHandler(rootlabel);
	
	JSplitPane               outerSplitPane = new JSplitPane();
	JSplitPane               innerSplitPane = new JSplitPane();
	
	private JTree        compTree;
	
	RepositoryHandler   xmlHandler;
	
	private JLabel           logMode_lbl = new JLabel(" ");
	
	private String           imageDir;
	private Vector           result;	
	
	/**
	 * Static, so the last double-clicked node is shared by every instance of this frame and
	 * overwritten on each double-click.
	 */
	public  static Object nodeObjReturn;
	
	public  ApplicationTemplateTreeNode templateTreeNode;

	public  String  tempTreeNodeVal;
	
	/**
	 * Result of the last chkDuplicationWrkFlow call; move reads this field rather than the
	 * method's return value.
	 */
	boolean flag;
	
	ProcessView myView;
	ProcessDrawing studio;
	/**
	 * Records the answer to the reload prompt: true for yes, false for no.
	 */
	boolean yes;
	CopyFiles cfs = new CopyFiles();
	private String description;
	
	/**
	 * imageDir and fileName must be read before showTree, because the cell renderer gets imageDir
	 * and readProjectInfo parses fileName.
	 */
	public AFBMoveWorkFlow(Workbench workbench,String workId,String srcPath,ApplicationTemplateDefinitionTreeNode apptemplateDef,String abPanelName,String description,ProcessDrawing studio,ProcessView myView)
	{
		this.workbench=workbench;
		this.wrkflowName=abPanelName;
		this.apptemplateDef=apptemplateDef;
		this.description=description;
		this.workId=workId;
		this.srcPath=srcPath;
		this.myView=myView;
		this.studio=studio;
		imageDir = ResourcePropertyManager.get("imagesFolder");

		fileName = ResourcePropertyManager.get("Repository_Information");

		showTree();		
	}
	
	/**
	 * A null selection, for example after the selection is cleared, matches none of the instanceof
	 * checks, so the OK state stays as it was; node types not checked here also leave it
	 * unchanged.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) compTree.getLastSelectedPathComponent();
		// Only an application-template node can be a move target; setAllowsChildren(false) makes
		// it display as a leaf.
		if(node instanceof ApplicationTemplateTreeNode)
		{
			okButton.setEnabled(true);
			node.setAllowsChildren(false);
		}
		// Project, module and builder nodes are containers, not packages, so OK is disabled for
		// them.
		if (node instanceof ProjectNodeHandler)
		{
			okButton.setEnabled(false);
		}
		if (node instanceof ModuleNodeHandler)
		{
			okButton.setEnabled(false);
		}
		if (node instanceof BuilderNodeHandler)
		{
			okButton.setEnabled(false);
		}

	}	
	/**
	 * Builds the buttons, the tree and the layout, loads the tree data, and then shows the frame.
	 */
	public void showTree()
	{
		xmlHandler = RepositoryHandler.getInstance();
		
		mainPanel = new JPanel();
		subPanel  = new JPanel();
		
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		// OK stays disabled until valueChanged sees an application-template node, so move never
		// runs without a selection.
		okButton.setEnabled(false);
		cancelButton = new JButton("CANCEL");		
		cancelButton.addActionListener(this);
		
		Container c = getContentPane();
		mainPanel.setLayout(new GridLayout(0,2));
		mainPanel.add(okButton);
		mainPanel.add(cancelButton);
		
		treeModel = new DefaultTreeModel(projList);
		compTree = new JTree(treeModel);
		compTree.setCellRenderer( new EBPACTreeCellRenderer(imageDir));
		compTree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				try
				{
					compTree_mouseClicked(e);
				}catch(Exception excp)
				{
					excp.printStackTrace();
				}

			}
		});
		try{
			loadTree();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// The selection listener is added only after loadTree, so filling the model does not
		// change the OK state.
		compTree.addTreeSelectionListener(this);
		
		// A Swing component has only one parent, so wrapping compTree in the scroll pane below
		// removes it from subPanel again.
		subPanel.add(compTree,BorderLayout.CENTER);
		
		c.add(subPanel,BorderLayout.NORTH);
		c.add(mainPanel,BorderLayout.SOUTH);
		
		JScrollPane treeView = new JScrollPane(compTree);// Incorporate the tree in a scroll pane
    
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(treeView);	
		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);		
		splitPane.setDividerLocation(100);    
    
		splitPane.setPreferredSize(new Dimension(500, 300));		
    
		// No constraint is given, so the split pane takes the CENTER of the content pane's default
		// BorderLayout.
		c.add(splitPane);
		setSize(375,425);
		setResizable(true);
		setVisible(true);

	}
	
	/**
	 * On a double-click it selects the row under the pointer and clicks every popup item whose
	 * text starts with "Open", as if the user had chosen it from the menu.
	 */
	public   void compTree_mouseClicked( MouseEvent me )  	throws Exception		
	{
		if(me.getClickCount() == 2)
		{
			TreePath path = compTree.getPathForLocation(me.getX(),me.getY());

			if(path != null)
			{
				// The closest row is used to select, but the null check on the exact path above
				// stops clicks on empty space from getting here.
				int selRow = compTree.getClosestRowForLocation(me.getX(), me.getY());

				compTree.setSelectionInterval(selRow,selRow);

				Object nodeObj =compTree.getLastSelectedPathComponent();
				
				// The node is stored before the type check, so non-handler nodes are recorded too.
				nodeObjReturn=nodeObj;
				
				if (nodeObj instanceof EBPACTreeHandler)
				{
					EBPACTreeHandler nodeHandler;

					nodeHandler = (EBPACTreeHandler)nodeObj;

					// The handler gets the workbench, itself and the clicked path before its popup
					// menu is built.
					nodeHandler.setRefs(workbench,nodeHandler,path);

					JPopupMenu popup_menu = nodeHandler.popupMenu();

					if(popup_menu != null)
					{
						MenuElement[] menu = popup_menu.getSubElements();

						for(int i=0;i<menu.length ;i++)
						{
							JMenuItem menuItem = (JMenuItem)menu[i] ;
							// A prefix match, so every item whose text starts with "Open" is
							// clicked, not only the first.
							if(menuItem.getText().startsWith("Open"))
							{
								// An IllegalStateException from the item's action is reported as
								// "Select a Package"; other exceptions reach the listener's catch
								// and are only printed.
								try
								{
									menuItem.doClick();
								} catch(IllegalStateException ie){
									JOptionPane.showMessageDialog(null, "Select a Package", "error", JOptionPane.ERROR_MESSAGE);
								}
							}				
						}
						// Sets the compTree as the invoker, but the menu itself is never shown.
						popup_menu.setInvoker(compTree);
					}
				}				
			}
		}
	}
	/**
	 * OK runs move and then closes the frame, whether or not the move succeeded; Cancel only
	 * closes it.
	 */
	public void actionPerformed(ActionEvent me)
	{
		if(me.getSource() ==okButton)
		{
			
			move();
			dispose();
			
		}else if(me.getSource() == cancelButton)
		{
			dispose();
		}
	}
	
	/**
	 * Parses the repository information file into a Vector of ProjectInfo, each holding its
	 * modules, builders and builder entities.
	 */
	public Vector readProjectInfo()
	{

		Vector v_allProjects = new Vector();

		// A missing file gives an empty Vector, so the tree shows only its root.
		if (!(new File(fileName).exists()))
		{
			return v_allProjects;
		}

		// Any parse or cast error is caught below, so callers get the projects added before the
		// failure, possibly none.
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the repository file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));

			// getElementsByTagName searches all descendants, not only direct children; the nested
			// Module, Builder and Entity lookups below work the same way.
			NodeList projList = document.getElementsByTagName("Project");

			for (int i = 0; i < projList.getLength(); i++)
			{
				Element e_project = (Element) projList.item(i);

				String ProjID = e_project.getAttribute("Id");
				String ShortDesc = e_project.getAttribute("ShortDesc");
				String Description = e_project.getAttribute("Description");

				ProjectInfo projectInfo = new ProjectInfo();
				projectInfo.setProjID(ProjID);
				projectInfo.setShortDesc(ShortDesc);
				projectInfo.setDescription(Description);
				NodeList moduleList = e_project.getElementsByTagName("Module");
				for (int j = 0; j < moduleList.getLength(); j++)
				{
					Element e_module = (Element) moduleList.item(j);

					String ModuleID = e_module.getAttribute("Id");
					ShortDesc = e_module.getAttribute("ShortDesc");
					Description = e_module.getAttribute("Description");

					ModuleInfo moduleInfo = new ModuleInfo();
					moduleInfo.setModuleID(ModuleID);
					moduleInfo.setParentProjID(ProjID);
					moduleInfo.setShortDesc(ShortDesc);
					NodeList builderList = e_module.getElementsByTagName("Builder");
					for (int k = 0; k < builderList.getLength(); k++)
					{
						Element e_builder = (Element) builderList.item(k);

						String TypeID      = e_builder.getAttribute("TypeID");
						// Builders with TypeID "LB" are skipped with all their entities.
						if (TypeID.equals("LB"))
						{
							continue ;
						}
						String BuilderID   = e_builder.getAttribute("Id");
						ShortDesc          = e_builder.getAttribute("ShortDesc");
						Description        = e_builder.getAttribute("Description");
						TypeID             = e_builder.getAttribute("TypeID");

						BuilderInfo builderInfo = new BuilderInfo();
						builderInfo.setBuilderID(BuilderID);
						builderInfo.setParentProjID(ProjID);
						builderInfo.setParentModuleID(ModuleID);
						builderInfo.setBuilderTypeID(TypeID);
						builderInfo.setShortDesc(ShortDesc);
						builderInfo.setDescription(Description);
						// Each entity records its project, module, builder id and builder TypeID
						// as parents, as well as its own TypeID.
						NodeList builderEntityList = e_builder.getElementsByTagName("Entity");
						for (int l = 0; l < builderEntityList.getLength(); l++)
						{
							Element e_entity = (Element) builderEntityList.item(l);

							String EntityID            = e_entity.getAttribute("Id");
							ShortDesc                  = e_entity.getAttribute("ShortDesc");
							Description                = e_entity.getAttribute("Description");
							String ETypeID				  = e_entity.getAttribute("TypeID");

							BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo();
							builderEntityInfo.setEntityID(EntityID);
							builderEntityInfo.setParentProjID(ProjID);
							builderEntityInfo.setParentModuleID(ModuleID);
							builderEntityInfo.setParentBuilderID(BuilderID);
							builderEntityInfo.setParentBuilderTypeID(TypeID);
							builderEntityInfo.setShortDesc(ShortDesc);
							builderEntityInfo.setDescription(Description);
							builderEntityInfo.setTypeID(ETypeID);
							
							builderInfo.addBuilderEntyInfo(builderEntityInfo);
						}
						moduleInfo.addBuilderInfo(builderInfo);
					}
					projectInfo.addModuleInfo(moduleInfo);
				}
				v_allProjects.addElement(projectInfo);
			}
		}
		catch(Exception e)
		{
			// Errors are only printed; the partial result is still returned below.
			e.printStackTrace();
		}
		return v_allProjects;
	}
	
	/**
	 * Sets the status label text and rebuilds the tree from the repository file.
	 */
	public void loadTree() throws Exception
	{
		logMode_lbl.setText("BPMS Repository");
		RepositoryHandler.getInstance();
		handleVector(readProjectInfo());
	}	
	
	/**
	 * Adds a project node as the last child of the root through the model, so the JTree is told of
	 * the insert, and then expands the root.
	 */
	private void populateTree(DefaultMutableTreeNode project)
	{
		int last = projList.getChildCount();

		treeModel.insertNodeInto(project , projList, last);

		compTree.expandPath(new TreePath(projList.getPath()));
	}

	/**
	 * Rebuilds the whole tree from a Vector of ProjectInfo and keeps it in result.
	 */
	private void handleVector(Vector argResult)
	{
		// Clears the old children and reloads, so a second call does not add duplicate projects.
		projList.removeAllChildren();
		treeModel.reload();
		result = argResult;

		for (int i=0; i<result.size(); i++)
		{
			ProjectNodeHandler project=null;

			ProjectInfo proj1 = (ProjectInfo)result.elementAt(i);

			String projDesc = proj1.getShortDesc();
			// A project with an empty or null short description gets no node; its modules and
			// builders are still built, but they are never attached to the tree.
			if (projDesc!=null && !"".equals(projDesc))
				project = new ProjectNodeHandler(projDesc);

			Vector mod = proj1.getModulesInfo();

			for (int j=0; j<mod.size(); j++)
			{
				ModuleNodeHandler module =null;
				ModuleInfo modInfo = (ModuleInfo)mod.elementAt(j);

				String modDesc = modInfo.getShortDesc();

				if (modDesc!=null && !"".equals(modDesc))
				{
					module = new ModuleNodeHandler(modDesc);

					// A module is attached only when both it and its project have nodes; the same
					// rule links builders to modules below.
					if (project!=null)
						project.add(module);
				}
				Vector builders = modInfo.getBuilderInfo();

				for (int k=0; k<builders.size(); k++)
				{
					BuilderNodeHandler builder = null;

					BuilderInfo builInfo = (BuilderInfo)builders.elementAt(k);

					String builderType = builInfo.getBuilderTypeID();
					if (builderType!=null && !"".equals(builderType))
					{
						builder = new BuilderNodeHandler( builderType);
						if (module!=null)
							module.add(builder);
					}


					Vector builderEtyInfo = builInfo.getBuilderEntyInfo();

					for (int m=0; m<builderEtyInfo.size(); m++)
					{
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m);

						String builderEtyDesc = builEtyInfo.getShortDesc();

						if (builderEtyDesc!=null && !"".equals(builderEtyDesc))
						{
							// Entities of AFB builders get no child nodes here; for other builder
							// types, EntityNodeHandler.getInstance picks the node, and a null
							// result is left out.
							if (!("AFB".equalsIgnoreCase(builderType)))
							{
								EntityNodeHandler entity = EntityNodeHandler.getInstance( builderType, builderEtyDesc);

								if (entity!=null)
									builder.add(entity);
							}
						}
					}
				}
			}

			// Only projects with a node are inserted, and each is inserted after all its children
			// have been built.
			if (project!=null)
				populateTree(project);
		}
	}
	/**
	 * Moves the workflow into the package selected in the tree, checking for a duplicate and
	 * asking to reload first.
	 */
	public void move()
	{
		try{
			
			TreePath dstnPath = compTree.getSelectionPath();
			String despath = dstnPath.toString();
			// TreePath.toString gives "[Root, P, M, B, Pkg]"; replacing ", " gives
			// "[Root/P/M/B/Pkg]", and removing the brackets gives "Root/P/M/B/Pkg".
			String DestnPath = despath.replaceAll(", ", "/");
			// The joined path is also used below as the relative folder for the copied file, for
			// example "Root/P/M/B/Pkg/Flow.xml".
			String finalDestnPath = DestnPath.substring(1,DestnPath.length() - 1);
			
			String[] nameId = finalDestnPath.split("/");
			
			// The last four parts are the project, module, builder and package, for example P, M,
			// B and Pkg; labels must not contain ", " or "/". A path shorter than four parts
			// throws, and the catch below reports that the move failed.
			String projName=nameId[nameId.length-4];			
			String modName=nameId[nameId.length-3];
			String bldrName=nameId[nameId.length-2];
			String packageName=nameId[nameId.length-1];
			
			// Sets the flag field, which is false when the package already has a workflow with
			// this name.
			chkDuplicationWrkFlow(projName,modName,bldrName,packageName,wrkflowName);
			if(!flag)
			{
				String message =" WorkFlow Already Exists . Cannot Be Moved";
				JOptionPane.showMessageDialog(null, message, "Message",JOptionPane.OK_OPTION);
				return;
			}
			
			int ans=JOptionPane.showConfirmDialog(workbench, "Reload to view the WorkFlow?", "Reload ?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			
			// YES_OPTION and OK_OPTION are both 0, so this is true only for a yes answer; no or
			// closing the dialog ends the move without any change.
			if(ans==JOptionPane.OK_OPTION)
			{
				yes=true;
				
			}
			else
			{
				yes=false;
				return;
			}
			
			EntityDefnInfo entityDefn = new EntityDefnInfo();
			
			RepositoryHandler repositoryHandler =RepositoryHandler.getInstance();
			Element rootElement = repositoryHandler.getRepository();
			
			// Walks project, module, builder and package by the same labels as the tree:
			// ShortDesc, ShortDesc, TypeID and ShortDesc. Below the project level only direct
			// children are searched.
			NodeList projNodeList = rootElement.getElementsByTagName("Project");
			for (int i = 0; i < projNodeList.getLength(); i++)
			{
				Node projElement = projNodeList.item(i);
				// Match the project by its short description
				if (((Element)projElement).getAttribute("ShortDesc").equals(projName))
				{
					// Tag names are compared without regard to case here, but
					// chkDuplicationWrkFlow compares them exactly.
					NodeList modulNodeList =projElement.getChildNodes();

					for (int j = 0; j < modulNodeList.getLength(); j++)
					{
						Node modElement = modulNodeList.item(j);
						if (modElement.getNodeName().equalsIgnoreCase("Module"))							
						{
							// Match the module by its short description
							if (((Element)modElement).getAttribute("ShortDesc").equals(modName))
							{
								NodeList bldrNodeList =modElement.getChildNodes();

								for (int k = 0; k < bldrNodeList.getLength(); k++)
								{
									Node bldrElement = bldrNodeList.item(k);
									if (bldrElement.getNodeName().equalsIgnoreCase("Builder"))							
									{
										// Match the builder by its TypeID, which is the tree label
										if (((Element)bldrElement).getAttribute("TypeID").equals(bldrName))
										{
											NodeList packNodeList =bldrElement.getChildNodes();

											for (int l = 0; l < packNodeList.getLength(); l++)
											{
												Node packageElement = packNodeList.item(l);
												if (packageElement.getNodeName().equalsIgnoreCase("Package"))							
												{
													// Match the package by its short description
													if (((Element)packageElement).getAttribute("ShortDesc").equals(packageName))
													{
														String packId=((Element)packageElement).getAttribute("Id");
														// deleteNode gets the tag name, the target package
														// and workId before the new definition is inserted
														// into that package.
														repositoryHandler.deleteNode("WorkflowDefinition",(Element)packageElement,workId);
														entityDefn.setTempDefnID(workId);
														entityDefn.setTempID(packId);
														entityDefn.setData(wrkflowName);
														entityDefn.setName(wrkflowName);
														entityDefn.setEffectiveFrom("2001/01/01");
														entityDefn.setEffectiveTo("2001/01/01");
														entityDefn.setCalled(true);
														entityDefn.setActive(true);
														entityDefn.setManual(true);
														entityDefn.setDescription(description);
														repositoryHandler.insertWorkflowNode((Element) packageElement,entityDefn);
														// The file is copied only after the DOM changes, and
														// the source is deleted only after the copy; if the
														// copy throws, the source stays and the repository
														// is not written.
														cfs.copyFile(srcPath,finalDestnPath+"/"+wrkflowName+".xml");
														File f = new File(srcPath);
														f.delete();
														// The repository is saved only after the file has
														// been moved.
														repositoryHandler.writeFile();
														
														// This break leaves only the package loop; the other
														// loops keep scanning.
														break;
													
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
			// The workbench is disposed and reopened even if no package matched, in which case
			// nothing was moved.
			workbench.dispose();
			callCat();
			
		}catch(Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "WorkFlow Could Not Be Moved", "Message", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	/**
	 * Looks in the named package for a WorkflowDefinition whose Name equals workFlowName, sets
	 * flag to false when one is found, and returns flag.
	 */
	public boolean chkDuplicationWrkFlow(String projName, String modName, String bldrName,String packageName,String workFlowName )
	{
		RepositoryHandler repositoryHandler =RepositoryHandler.getInstance();
		Element rootElement = repositoryHandler.getRepository();
		// Reset to true on each call, so a missing project, module, builder or package counts as
		// no duplicate.
		flag =true;
		NodeList projectList = rootElement.getElementsByTagName("Project");

		for (int i = 0; i < projectList.getLength(); i++)
		{
			Node prjEle = (Element) projectList.item(i);
			String projectName = ((Element) prjEle).getAttribute("ShortDesc");
			if (projectName.equals(projName))
			{
				// Below the project level only direct children are examined, and tag names must
				// match exactly, including case.
				NodeList moduleList = prjEle.getChildNodes();

				for (int j = 0; j < moduleList.getLength(); j++)
				{
					Node moduleNode = moduleList.item(j);
					if (moduleNode.getNodeName().equals("Module"))
					{
						String moduleName = ((Element) moduleNode).getAttribute("ShortDesc");
						if (moduleName.equals(modName))
						{

							NodeList builderList = moduleNode.getChildNodes();
							for(int k=0;k< builderList.getLength();k++)
							{
								Node builderNode = builderList.item(k);
								if(builderNode.getNodeName().equals("Builder"))
								{
									String builderName = ((Element)builderNode).getAttribute("TypeID");
									if(builderName.equals(bldrName))
									{
										NodeList packList = builderNode.getChildNodes();
										for(int l=0;l<packList.getLength();l++)
										{
											Node packNode = packList.item(l);
											if(packNode.getNodeName().equals("Package"))
											{
												String packName = ((Element)packNode).getAttribute("ShortDesc");
												if(packName.equals(packageName))
												{
													NodeList workflowList = packNode.getChildNodes();
													for(int m=0;m<workflowList.getLength();m++)
													{
														Node workflowNode = workflowList.item(m);
														if(workflowNode.getNodeName().equalsIgnoreCase("WorkflowDefinition"))
														{
															
															String workflowName = ((Element)workflowNode).getAttribute("Name");
															if(workflowName.equals(workFlowName))
															{
																// A match clears flag; the break leaves only the
																// workflow loop, and the flag=true below is skipped.
																flag=false;
																// If another package with the same labels is scanned
																// later, a workflow in it can set flag back to true.
																break;
															}															
															flag=true;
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
			  }
			}
		// move ignores this return value and reads the flag field instead.
		return flag;
	}
	/**
	 * Opens a new Workbench in "LOCAL" mode, laid out and placed by WindowAligner, to replace the
	 * one disposed in move.
	 */
	private void callCat() throws Exception
	{
		Workbench frame = new Workbench("LOCAL");
		// Validated first, so the window is laid out before its position is computed.
		frame.validate();
		Point p = WindowAligner.alignWindow(frame);
		frame.setLocation(p);
		frame.setVisible(true);
	}
}
