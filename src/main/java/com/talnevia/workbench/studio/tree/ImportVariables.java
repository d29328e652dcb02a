/*
 * Opens a window that lists repository projects as a tree, lets the user select a source workflow
 * and, on OK, passes that workflow's variable names and types to a VariableCopierDialog for the
 * target workflow. The constructor reads two resource properties and calls showTree. showTree
 * builds the buttons and tree, then fills the tree through loadTree, readProjectInfo, handleVector
 * and populateTree. Clicking a node runs its "Open" popup items, and selecting a
 * TemplateDefinitionTreeNode stores it in nodetdf and loads its variables. actionPerformed relies
 * on nodetdf having been set by valueChanged, and refuses to continue while it is null.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.process.VariableCopierDialog;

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

/**
 * Allows the user to copy variables from another workflow and import the
 * variables to the current workflow.
 */
public class ImportVariables extends JFrame implements ActionListener,
		TreeSelectionListener {
	/**
	 * Handed to each clicked node handler through setRefs, so its popup actions can reach the
	 * workbench.
	 */
	private Workbench workbench;

	JPanel mainPanel;

	JPanel subPanel;

	/**
	 * Path of the repository XML that readProjectInfo parses; if no file exists there, the tree
	 * stays empty.
	 */
	String fileName;

	JButton okButton;

	JButton cancelButton;

	private DefaultTreeModel treeModel;

	String rootlabel = ResourcePropertyManager.get("Repository_Folder");

	/**
	 * Root of the tree model; handleVector removes all of its children before it rebuilds the
	 * projects under it.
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
	 * Static, so it is shared by every instance; each single click on a row overwrites it with the
	 * selected node.
	 */
	public static Object nodeObjReturn;

	public boolean flag;

	/**
	 * Source workflow; it stays null until a TemplateDefinitionTreeNode is selected, and later
	 * selections of other node kinds leave it unchanged.
	 */
	TemplateDefinitionTreeNode nodetdf;

	/**
	 * Target workflow; it is only passed on to VariableCopierDialog.
	 */
	TemplateDefinitionTreeNode treeNode;

	Vector copyVariables;

	/**
	 * Maps variable name to type; a name that appears twice keeps the type of the later variable.
	 */
	HashMap variables = new HashMap();

	/**
	 * constructor
	 * 
	 * @param workbench
	 * @param treeNode
	 *            the workflow the variables are imported into
	 * @param copyVariables
	 *            Vector
	 */
	public ImportVariables(Workbench workbench,
			TemplateDefinitionTreeNode treeNode, Vector copyVariables) {
		this.copyVariables = copyVariables;
		this.workbench = workbench;
		this.treeNode = treeNode;
		// Both properties must be read before showTree, because the cell renderer uses imageDir
		// and readProjectInfo uses fileName.
		imageDir = ResourcePropertyManager.get("imagesFolder");
		fileName = ResourcePropertyManager.get("Repository_Information");
		setTitle("Import Variable");
		showTree();
	}

	/**
	 * Get the tree with the workflow structure.
	 *  
	 */
	public void showTree() {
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
		// Rooting the model at projList lets populateTree's insertNodeInto notify the JTree
		// directly.
		treeModel = new DefaultTreeModel(projList);
		compTree = new JTree(treeModel);
		compTree.addTreeSelectionListener(this);
		compTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));
		// Exceptions from the click handler, including a failed menu-item cast, are printed here
		// and not passed on to the event thread.
		compTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					compTree_mouseClicked(e);
				} catch (Exception excp) {
					excp.printStackTrace();
				}
			}
		});
		// A failed load is only printed; the window still opens with whatever nodes were inserted
		// before the failure.
		try {
			loadTree();
		} catch (Exception e) {
			e.printStackTrace();
		}
		subPanel.add(compTree, "Center");
		c.add(subPanel, "North");
		c.add(mainPanel, "South");
		// Wrapping compTree here takes it out of subPanel, since a Swing component has only one
		// parent; the tree therefore appears in the split pane's top.
		JScrollPane treeView = new JScrollPane(compTree);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(treeView);
		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);
		splitPane.setDividerLocation(100);
		splitPane.setPreferredSize(new Dimension(500, 300));
		// Added without a constraint, so the content pane's default BorderLayout puts the split
		// pane in the centre.
		c.add(splitPane);
		// setSize then replaces the 300x55 size, leaving the frame at 300,150 with a size of
		// 375x425.
		setBounds(300, 150, 300, 55);
		setSize(375, 425);
		setResizable(true);
		show(true);
	}

	/**
	 * Selects the clicked node and triggers its "Open" popup menu items.
	 * 
	 * @param me
	 *            MouseEvent
	 */
	public void compTree_mouseClicked(MouseEvent me) throws Exception {
		// Only counts of one are handled; the second event of a double-click has a count of 2 and
		// is ignored.
		if (me.getClickCount() == 1) {
			// The path is null when the click misses every row, so clicking empty space selects
			// nothing.
			TreePath path = compTree.getPathForLocation(me.getX(), me.getY());
			if (path != null) {
				int selRow = compTree.getClosestRowForLocation(me.getX(), me
						.getY());
				// Selecting the row also fires valueChanged, which may set nodetdf before the
				// popup items run below.
				compTree.setSelectionInterval(selRow, selRow);
				Object nodeObj = compTree.getLastSelectedPathComponent();
				nodeObjReturn = nodeObj;
				if (nodeObj instanceof EBPACTreeHandler) {
					EBPACTreeHandler nodeHandler = (EBPACTreeHandler) nodeObj;
					// Refs must be set before popupMenu is built, so the menu actions know the
					// workbench and the node's path.
					nodeHandler.setRefs(workbench, nodeHandler, path);
					JPopupMenu popup_menu = nodeHandler.popupMenu();
					if (popup_menu != null) {
						MenuElement[] menu = popup_menu.getSubElements();
						for (int i = 0; i < menu.length; i++) {
							JMenuItem menuItem = (JMenuItem) menu[i];
							// Every item whose text begins with "Open" is clicked, in menu order;
							// other items are left alone.
							if (menuItem.getText().startsWith("Open")) {
								menuItem.doClick();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Any selection change triggers this. When the selection is cleared, node is null and the
	 * instanceof test skips it.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) compTree
		.getLastSelectedPathComponent();
		if (node instanceof TemplateDefinitionTreeNode) {
			nodetdf = (TemplateDefinitionTreeNode) node;
			// Set while the node is the chosen source; OK resets it to false before closing.
			nodetdf.flag = true;
			try {
				// Parse failures are only printed, and expand, open and getTempDetails still run
				// afterwards.
				nodetdf.loadVariableList(true);
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			nodetdf.expand();
			nodetdf.open();
			nodetdf.getTempDetails();

		}
	}

	/**
	 * Display the variables in the source workflow in the new Dialog.
	 * 
	 * @param me
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent me) {
		if (me.getSource() == okButton) {
			if (nodetdf == null) {
				String message = "Select a WorkFlow to import the Variables ";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The checks run in order: no selection, no variable tree, then no variable vector.
			// Each one shows a message and returns with the window left open.
			if(nodetdf.getVariableTree() == null)
			{
				String message = "Close the Source WorkFlow and then "+" import the Variables ";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.YES_OPTION);
				return;

			}
			
			if(nodetdf.getVariableTree().getVariables() == null)
			{
				String message = "No Variables are present "+"in the selected WorkFlow ";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.YES_OPTION);
				return;
			}
			
			// For example, variables A:String and B:int yield {A=String, B=int}; a second A would
			// replace the first A's type.
			Vector variables1 = nodetdf.getVariableTree()
					.getVariables();
			for (int i = 0; i < variables1.size(); i++) {
				Variable variable = (Variable)variables1.get(i);
				variables.put(variable.getName(), variable.getType());

			}
			new VariableCopierDialog(variables,treeNode, copyVariables);
			nodetdf.flag = false;
			// The window closes only after the copier dialog has been created.
			dispose();
			
		} else if (me.getSource() == cancelButton) {
			dispose();
		}
	}

	/**
	 * This method reads project properties from the repository
	 */
	public Vector readProjectInfo() {
		// Any exception is printed, and the vector is returned with the projects completed before
		// the failure, so the result may be partial.
		Vector v_allProjects = new Vector();
		if (!new File(fileName).exists()) {
			return v_allProjects;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// External entities are turned off and entity references are not expanded when the
			// repository file is parsed.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			// getElementsByTagName matches descendants at any depth in document order, and this
			// local list hides the projList field.
			NodeList projList = document.getElementsByTagName("Project");
			for (int i = 0; i < projList.getLength(); i++) {
				Element e_project = (Element) projList.item(i);
				String ProjID = e_project.getAttribute("Id");
				String ShortDesc = e_project.getAttribute("ShortDesc");
				String Description = e_project.getAttribute("Description");
				ProjectInfo projectInfo = new ProjectInfo();
				projectInfo.setProjID(ProjID);
				projectInfo.setShortDesc(ShortDesc);
				projectInfo.setDescription(Description);
				NodeList moduleList = e_project.getElementsByTagName("Module");
				for (int j = 0; j < moduleList.getLength(); j++) {
					Element e_module = (Element) moduleList.item(j);
					String ModuleID = e_module.getAttribute("Id");
					ShortDesc = e_module.getAttribute("ShortDesc");
					Description = e_module.getAttribute("Description");
					ModuleInfo moduleInfo = new ModuleInfo();
					moduleInfo.setModuleID(ModuleID);
					moduleInfo.setParentProjID(ProjID);
					moduleInfo.setShortDesc(ShortDesc);
					NodeList builderList = e_module
							.getElementsByTagName("Builder");
					for (int k = 0; k < builderList.getLength(); k++) {
						Element e_builder = (Element) builderList.item(k);
						//Dont display the list builder component
						if ("LB".equals(e_builder.getAttribute("TypeID"))) {
							continue;
						}
						String BuilderID = e_builder.getAttribute("Id");
						ShortDesc = e_builder.getAttribute("ShortDesc");
						Description = e_builder.getAttribute("Description");
						String TypeID = e_builder.getAttribute("TypeID");
						BuilderInfo builderInfo = new BuilderInfo();
						builderInfo.setBuilderID(BuilderID);
						// Every info object copies its ancestors' IDs, so it can be placed without
						// walking back up the XML.
						builderInfo.setParentProjID(ProjID);
						builderInfo.setParentModuleID(ModuleID);
						builderInfo.setBuilderTypeID(TypeID);
						builderInfo.setShortDesc(ShortDesc);
						builderInfo.setDescription(Description);
						NodeList builderEntityList = e_builder
								.getElementsByTagName("Entity");
						for (int l = 0; l < builderEntityList.getLength(); l++) {
							Element e_entity = (Element) builderEntityList
									.item(l);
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
					projectInfo.addModuleInfo(moduleInfo);
				}
				v_allProjects.addElement(projectInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v_allProjects;
	}

	// Loads from the File system to the Tree
	public void loadTree() throws Exception {
		logMode_lbl.setText("BPMS Repository");
		RepositoryHandler.getInstance();
		handleVector(readProjectInfo());
	}

	/**
	 * Populates the project tree with the project contents.
	 * 
	 * @param project
	 *            DefaultMutableTreeNode
	 */
	private void populateTree(DefaultMutableTreeNode project) {
		// Using the current child count as the index appends each project, so tree order follows
		// the vector order.
		int last = projList.getChildCount();
		treeModel.insertNodeInto(project, projList, last);//projectlist node exists as root
		//Make sure the user can see the lovely new node.
		compTree.expandPath(new TreePath(projList.getPath()));//projectlist is added into the tree
	}

	/**
	 * Builds one tree level per info level: project, then module, then builder. Entities get no
	 * nodes. A null or empty short description skips the project or module together with
	 * everything under it. For example, modules "M1" and "" under project "P" give P a single
	 * child, M1.
	 */
	private void handleVector(Vector argResult) {
		projList.removeAllChildren();
		// reload makes the JTree drop the removed children before the new projects are inserted.
		treeModel.reload();
		result = argResult;
		for (int i = 0; i < result.size(); i++) {
			ProjectNodeHandler project = null;
			ProjectInfo proj1 = (ProjectInfo) result.elementAt(i);
			String projDesc = proj1.getShortDesc();
			if (projDesc != null && !"".equals(projDesc)) {
				project = new ProjectNodeHandler(projDesc);//create the projectnodehandler
			}
			if (project == null) {
				continue;
			}
			Vector mod = proj1.getModulesInfo();
			for (int j = 0; j < mod.size(); j++) {
				ModuleNodeHandler module = null;
				ModuleInfo modInfo = (ModuleInfo) (mod.elementAt(j));
				String modDesc = modInfo.getShortDesc();
				if (modDesc != null && !"".equals(modDesc)) {
					module = new ModuleNodeHandler(modDesc);
					project.add(module);//the module added as the child of the project
				}
				if (module == null) {
					continue;
				}
				Vector builders = modInfo.getBuilderInfo();
				for (int k = 0; k < builders.size(); k++) {
					BuilderNodeHandler builder = null;
					BuilderInfo builInfo = (BuilderInfo) (builders
							.elementAt(k));
					String builderType = builInfo.getBuilderTypeID();
					if (builderType != null && !"".equals(builderType)) {
						// Builder nodes are labelled by type ID, not short description, so two
						// builders of the same type appear as two nodes with the same label.
						builder = new BuilderNodeHandler(builderType);
						module.add(builder);
					}
				}
			}
			//projectlist added as the child of the parentnode=rootnode
			populateTree(project);
		}
	}
}
