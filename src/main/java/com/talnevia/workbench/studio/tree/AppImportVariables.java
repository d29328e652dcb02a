/*
 * Shows the repository's projects, modules and builders as a tree and lets the user pick a
 * workflow node whose variables are then offered for copying into another workflow. The
 * constructor reads resource paths, and showTree builds the window. It then calls loadTree, which
 * parses the repository XML through readProjectInfo into ProjectInfo/ModuleInfo/BuilderInfo
 * objects; handleVector and populateTree turn these into tree nodes under projList. Selecting an
 * ApplicationTemplateDefinitionTreeNode loads its variables and records it in nodetdf. OK then
 * reads nodetdf, collects the variables into a name-to-type map, and hands it to
 * AppVariableCopierDialog with the target node and copyVariables.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AppImportVariables extends JFrame implements ActionListener,TreeSelectionListener
{
	private Workbench workbench;

	JPanel mainPanel;

	JPanel subPanel;

	String fileName;

	JButton okButton;

	JButton cancelButton;

	private DefaultTreeModel treeModel;

	/**
	 * Label for the root node, read once from the "Repository_Folder" property when the instance
	 * is created.
	 */
	String rootlabel = ResourcePropertyManager.get("Repository_Folder");

	/**
	 * Root of the tree model; handleVector clears and refills its children on every load.
	 */
	private EBPACNodeHandler projList = new EBPACNodeHandler(rootlabel);

	JSplitPane outerSplitPane = new JSplitPane();

	JSplitPane innerSplitPane = new JSplitPane();

	private JTree compTree;

	RepositoryHandler xmlHandler;
	
	private JLabel logMode_lbl = new JLabel(" ");

	private String imageDir;

	private Vector result;

	/**
	 * Static, so the node last clicked in any open instance of this window is visible to other
	 * code after the click.
	 */
	public static Object nodeObjReturn;

	public boolean flag;
	
	/**
	 * Workflow node last selected in the tree; it stays set even if a project, module or builder
	 * node is selected later, and OK reads from it.
	 */
	ApplicationTemplateDefinitionTreeNode nodetdf;

	ApplicationTemplateDefinitionTreeNode treeNode;
	
	Vector copyVariables;

	/**
	 * Variable name to type map filled when OK is pressed, then passed to the copier dialog.
	 */
	HashMap variables = new HashMap();

	public AppImportVariables(Workbench workbench,ApplicationTemplateDefinitionTreeNode treeNode,Vector copyVariables)
	{
		this.copyVariables=copyVariables;
		this.workbench = workbench;
		this.treeNode=treeNode;
		imageDir = ResourcePropertyManager.get("imagesFolder");
		fileName = ResourcePropertyManager.get("Repository_Information");
		setTitle("Import Variable");
		showTree();

	}

	public void showTree()
	{
		xmlHandler = RepositoryHandler.getInstance();

		mainPanel = new JPanel();
		subPanel = new JPanel();
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		cancelButton = new JButton("CANCEL");
		cancelButton.addActionListener(this);
		Container c = getContentPane();
		mainPanel.setLayout(new GridLayout(0, 2));
		mainPanel.add(okButton);
		mainPanel.add(cancelButton);
		treeModel = new DefaultTreeModel(projList);
		compTree = new JTree(treeModel);
		compTree.addTreeSelectionListener(this);
		compTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));

		compTree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{

				try
				{
					compTree_mouseClicked(e);
				} catch (Exception excp)
				{
					excp.printStackTrace();
				}
			}

		});
		// Repository read failures are only printed, so the window still opens, with an empty tree
		// in that case.
		try
		{
			loadTree();
		} catch (Exception e)
		{

			e.printStackTrace();
		}
		subPanel.add(compTree, BorderLayout.CENTER);   //in order to add the tree panel also.
		c.add(subPanel, BorderLayout.NORTH);
		c.add(mainPanel, BorderLayout.SOUTH);       //in order to add the buttons panel also.
		JScrollPane treeView = new JScrollPane(compTree);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(treeView);
		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);
		splitPane.setDividerLocation(100);
		splitPane.setPreferredSize(new Dimension(500, 300));
		c.add(splitPane);
		// setSize replaces the 300x55 size set just before, so the frame opens at 300,150 with a
		// size of 375x425.
		setBounds(300,150,300,55);
		setSize(375,425);
		setResizable(true);
		show(true);

	}

	/**
	 * Handles single clicks only. It selects the row nearest the pointer, which triggers
	 * valueChanged synchronously, then fires every popup item whose text starts with "Open" on
	 * EBPACTreeHandler nodes. Clicks on empty space, where getPathForLocation returns null, do
	 * nothing.
	 */
	public void compTree_mouseClicked(MouseEvent me) throws Exception
	{
		if (me.getClickCount() == 1)
		{
			/**
			 * On a single click the node under the mouse is selected and the
			 * "Open" items of its popup menu are fired by simulating a click
			 * on them.
			 */
			TreePath path = compTree.getPathForLocation(me.getX(), me.getY());
			if (path != null)
			{
				int selRow = compTree.getClosestRowForLocation(me.getX(),
					me.getY());
				compTree.setSelectionInterval(selRow, selRow);
				
				Object nodeObj = compTree.getLastSelectedPathComponent();
				// Recorded before the type check, so non-EBPACTreeHandler nodes are recorded too.
				nodeObjReturn = nodeObj;
				if (nodeObj instanceof EBPACTreeHandler)
				{
					EBPACTreeHandler nodeHandler = (EBPACTreeHandler) nodeObj;
					nodeHandler.setRefs(workbench, nodeHandler, path);
					JPopupMenu popup_menu = nodeHandler.popupMenu();
					if (popup_menu != null)
					{
						MenuElement[] menu = popup_menu.getSubElements();
						for (int i = 0; i < menu.length; i++)
						{
							JMenuItem menuItem = (JMenuItem) menu[i];
							if (menuItem.getText().startsWith("Open"))
							{
								menuItem.doClick();
							}
						}
					}
				}

			}

		}
	}
	/**
	 * Enables OK for ApplicationTemplateTreeNode and disables it for project, module and builder
	 * nodes. Workflow nodes leave the button's state unchanged but load their variable list and
	 * details. A null selection matches none of the instanceof checks.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) compTree.getLastSelectedPathComponent();
		if (node instanceof ApplicationTemplateTreeNode)
		{
			okButton.setEnabled(true);
			node.setAllowsChildren(true);
		}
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
		if (node instanceof ApplicationTemplateDefinitionTreeNode)
		{
			nodetdf = (ApplicationTemplateDefinitionTreeNode)node;
			nodetdf.flag = true;
			try
			{
				// Load failures are printed and the expand/open steps below still run.
				nodetdf.loadVariableList(true);
			} catch (ParserConfigurationException e1)
			{
				e1.printStackTrace();
			} catch (SAXException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			try
			{
				nodetdf.expand();
				nodetdf.open();
				nodetdf.getTempDetails();
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}
	/**
	 * OK checks three things in order: that a workflow was selected, that its variable tree exists
	 * and that it holds a variable list. Each failure shows a message and keeps this window open.
	 * On success the variables are handed off and the window is disposed; Cancel only disposes.
	 */
	public void actionPerformed(ActionEvent me)
	{
		if (me.getSource() == okButton)
		{
			if (nodetdf == null)
			{
				String message = "Select a WorkFlow to import the Variables ";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);

				return;
			}
			if((nodetdf).getVariableTree()==null)
			{
				String message = "Close the Source WorkFlow and then  import the Variables ";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);

				return;
			}
			if((nodetdf).getVariableTree().getVariables()==null)
			{
				String message = "No Variables are present in the selected WorkFlow ";
				JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);

				return;
			}
			
			
			 // Copies each Variable into the name-to-type map. If two variables share a name, the
			 // later one's type wins; for example, "qty/String" then "qty/Integer" leaves qty
			 // mapped to Integer.
			 Vector variables1=(nodetdf).getVariableTree().getVariables();
			 for (int i=0;i<variables1.size();i++)
			 {
				 Variable variable=(Variable)variables1.get(i);
				 
				 variables.put(variable.getName(),variable.getType());
			 }

			// The copier dialog shows itself from its constructor, so this window can be disposed
			// right after creating it.
			new AppVariableCopierDialog(variables,treeNode,copyVariables); 
			(nodetdf).flag = false;
			dispose();
		} else if (me.getSource() == cancelButton)
		{
			dispose();
		}

	}

	/**
	 * Reads the details of all projects from the repository file.
	 */
	public Vector readProjectInfo()
	{
		Vector v_allProjects = new Vector();
		// A missing repository file yields an empty list and therefore an empty tree.
		if (!new File(fileName).exists())
		{
			return v_allProjects;
		}
		try
		{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));

			// getElementsByTagName searches all descendants, so Project, Module, Builder and
			// Entity elements are found at any depth below their parent element.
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

				// Read module information of the project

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
						String builderTypeID = e_builder.getAttribute("TypeID");
						// Builders with TypeID "LB" are skipped along with their entities, so they
						// never reach the tree.
						if (!(("LB").equals(builderTypeID)))
						{
							String BuilderID = e_builder.getAttribute("Id");
							ShortDesc = e_builder.getAttribute("ShortDesc");
							Description = e_builder.getAttribute("Description");
							String TypeID = e_builder.getAttribute("TypeID");
							BuilderInfo builderInfo = new BuilderInfo();
							builderInfo.setBuilderID(BuilderID);
							builderInfo.setParentProjID(ProjID);
							builderInfo.setParentModuleID(ModuleID);
							builderInfo.setBuilderTypeID(TypeID);
							builderInfo.setShortDesc(ShortDesc);
							builderInfo.setDescription(Description);

							NodeList builderEntityList = e_builder.getElementsByTagName("Entity");
							for (int l = 0; l < builderEntityList.getLength(); l++)
							{
								Element e_entity = (Element) builderEntityList.item(l);
								String EntityID = e_entity.getAttribute("Id");
								ShortDesc = e_entity.getAttribute("ShortDesc");
								Description = e_entity.getAttribute("Description");
								String ETypeID = e_entity.getAttribute("TypeID");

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
					}
					projectInfo.addModuleInfo(moduleInfo);
				}
				v_allProjects.addElement(projectInfo);
			}
		} catch (Exception e)
		{
			// A failure part way through parsing still returns the projects completed before it.
			e.printStackTrace();

		}

		return v_allProjects;
	}
	/**
	 * Only the returned project list feeds the tree; the label text is set on a label that this
	 * class never adds to the window.
	 */
	public void loadTree() throws Exception
	{
		logMode_lbl.setText("BPMS Repository");
		RepositoryHandler.getInstance();
		handleVector(readProjectInfo());
	}

  /**
   * Appends the project at index childCount, so projects keep the order of the parsed list.
   * insertNodeInto notifies the JTree, and the root path is expanded afterwards so the new project
   * is visible.
   */
  private void populateTree(DefaultMutableTreeNode project)
  {
  	int last = projList.getChildCount();

  	// add the folder (project) that you want to add to the last "index"
  	treeModel.insertNodeInto(project, projList, last);

  	compTree.expandPath(new TreePath(projList.getPath()));

  }
  private void handleVector(Vector argResult)

  {

  	// Clearing and reloading first means repeated loads replace the tree instead of adding
  	// duplicate projects.
  	projList.removeAllChildren();
  	treeModel.reload();
  	result = argResult;
  	for (int i = 0; i < result.size(); i++)
  	{
  		ProjectNodeHandler project = null;
  		ProjectInfo proj1 = (ProjectInfo) result.elementAt(i);
  		String projDesc = proj1.getShortDesc();
  		// Projects with a null or empty short description are skipped, together with all their
  		// modules and builders.
  		if ((projDesc != null) && !("".equals(projDesc)))
  		{
  			project = new ProjectNodeHandler(projDesc);
  		}
  		if (project == null)
  		{
  			continue;
  		}
  		Vector mod = proj1.getModulesInfo();
  		for (int j = 0; j < mod.size(); j++)
  		{
  			ModuleNodeHandler module = null;
  			ModuleInfo modInfo = (ModuleInfo) mod.elementAt(j);
  			String modDesc = modInfo.getShortDesc();
  			// A module without a short description gets no node, and the module != null check
  			// below then drops all its builders. For example, project "Sales" with module "" and
  			// builder "WF" shows as a bare "Sales" node.
  			if ((modDesc != null) && !("".equals(modDesc)))
  			{
  				module = new ModuleNodeHandler(modDesc);
  				project.add(module);
  			}
  			Vector builders = modInfo.getBuilderInfo();
  			for (int k = 0; k < builders.size(); k++)
  			{
  				BuilderNodeHandler builder = null;
  				BuilderInfo builInfo = (BuilderInfo) builders.elementAt(k);
  				String builderType = builInfo.getBuilderTypeID();
  				if ((builderType != null) && !("".equals(builderType)) && (module != null))
  				{
  					// Builder nodes are labelled with the builder type ID, not the builder ID.
  					builder = new BuilderNodeHandler(builderType);
  					module.add(builder);
  				}
  			}
  		}
  		populateTree(project);

  	}
  }
}
