/*
 * Shows a frame holding a tree of projects, modules, builders and their entities read from the
 * repository information XML file, and moves a workflow into the package the user picks. Selecting
 * a TemplateTreeNode enables OK, and OK calls move. move turns the selected path into project,
 * module, builder and package names, then checks through chkDuplicationWrkFlow and the shared flag
 * field that the package has no workflow of the same name. After confirmation it calls the
 * repository handler's deleteNode, insertWorkflowNode and writeFile, copies the workflow file
 * under the selected path and deletes the source. Finally it replaces the workbench window with a
 * new one.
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
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.util.WindowAligner;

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

public class MoveWorkFlow extends JFrame
		implements ActionListener, TreeSelectionListener {

	private Workbench workbench;
	JPanel mainPanel;

	JPanel subPanel;

	String fileName;

	JButton okButton;

	JButton cancelButton;

	private String workId;
	private String srcPath;
	private String wrkflowName;
	private String bfPanelName;
	private TemplateDefinitionTreeNode templateDef;
	private String delimitor = SystemProperty.fileSeparator;
	private DefaultTreeModel treeModel;
	String rootlabel = ResourcePropertyManager.get("Repository_Folder");
	/**
	 * Root node of the tree model; handleVector clears and refills its children on each load.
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
	 * Static, so it is shared by every instance; it holds the node last picked by a double-click.
	 */
	public static Object nodeObjReturn;
	public TemplateTreeNode templateTreeNode;
	public String tempTreeNodeVal;
	/**
	 * Written by chkDuplicationWrkFlow and read by move: true means no workflow of the given name
	 * sits in the target package.
	 */
	boolean flag;
	ProcessView myView;
	ProcessDrawing studio;
	/**
	 * Records the answer to the reload question in move; it is true only when Yes was chosen.
	 */
	boolean yes;
	CopyFiles cfs = new CopyFiles();
	private String description;

	public MoveWorkFlow(Workbench workbench, String workId, String srcPath,
			TemplateDefinitionTreeNode templateDef,
			String wrkflowName, String description, ProcessDrawing studio,
			ProcessView myView) {
		this.workbench = workbench;
		this.wrkflowName = wrkflowName;
		this.templateDef = templateDef;
		this.description = description;
		this.workId = workId;
		this.srcPath = srcPath;
		this.myView = myView;
		this.studio = studio;
		// The image folder and repository file name must be read before showTree, which builds the
		// renderer from imageDir and loads the tree from fileName.
		imageDir = ResourcePropertyManager.get("imagesFolder");
		fileName = ResourcePropertyManager.get("Repository_Information");
		showTree();
	}

	public void valueChanged(TreeSelectionEvent e) {

		// This is null after the selection is cleared, and null fails every instanceof test below,
		// so the button keeps its state.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) compTree
				.getLastSelectedPathComponent();

		// Only a template node enables OK. Project, module and builder nodes disable it, and any
		// other node type leaves it as it was. The picked template node is also marked as not
		// allowing children.
		if (node instanceof TemplateTreeNode) {
			okButton.setEnabled(true);
			node.setAllowsChildren(false);
		}
		if (node instanceof ProjectNodeHandler) {
			okButton.setEnabled(false);
		}
		if (node instanceof ModuleNodeHandler) {
			okButton.setEnabled(false);
		}
		if (node instanceof BuilderNodeHandler) {
			okButton.setEnabled(false);
		}

	}

	public void showTree() {

		xmlHandler = RepositoryHandler.getInstance();

		mainPanel = new JPanel();
		subPanel = new JPanel();

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		okButton.setEnabled(false);

		cancelButton = new JButton("CANCEL");
		cancelButton.addActionListener(this);

		Container c = getContentPane();

		// Zero rows with two columns puts the two buttons side by side on one row.
		mainPanel.setLayout(new GridLayout(0, 2));

		mainPanel.add(okButton);
		mainPanel.add(cancelButton);

		treeModel = new DefaultTreeModel(projList);

		compTree = new JTree(treeModel);
		compTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));

		// To Handle Mouse Events
		compTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					compTree_mouseClicked(e);
				} catch (Exception excp) {
					excp.printStackTrace();
				}
			}
		});

		// A failed load is only printed, so the window still opens with whatever nodes were added
		// before the failure.
		try {
			loadTree();
		} catch (Exception e) {
			e.printStackTrace();
		}

		compTree.addTreeSelectionListener(this);

		subPanel.add(compTree, "Center");

		c.add(subPanel, "North");
		c.add(mainPanel, "South");

		// Passing compTree to the scroll pane moves it out of subPanel, since a Swing component
		// has only one parent. The split pane, added without a constraint, fills the center of the
		// content pane.
		JScrollPane treeView = new JScrollPane(compTree);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(treeView);
		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);
		splitPane.setDividerLocation(100);
		splitPane.setPreferredSize(new Dimension(500, 300));
		c.add(splitPane);
		setSize(375, 425);
		setResizable(true);
		setVisible(true);
	}

	// Handles actions that can be performed on mouse Click
	public void compTree_mouseClicked(MouseEvent me) throws Exception {

		// Only double-clicks act, and a click away from any row gives a null path and is ignored.
		// The row nearest the click is selected so that getLastSelectedPathComponent returns the
		// clicked node.
		if (me.getClickCount() == 2) {
			TreePath path = compTree.getPathForLocation(me.getX(), me.getY());
			if (path != null) {
				int selRow = compTree.getClosestRowForLocation(me.getX(),
						me.getY());
				compTree.setSelectionInterval(selRow, selRow);
				Object nodeObj = compTree.getLastSelectedPathComponent();
				nodeObjReturn = nodeObj;

				if (nodeObj instanceof EBPACTreeHandler) {
					EBPACTreeHandler nodeHandler = (EBPACTreeHandler) nodeObj;
					nodeHandler.setRefs(workbench, nodeHandler, path);

					// The popup is never shown. Each item whose text starts with "Open" is fired
					// directly with doClick, and an IllegalStateException from it is reported as a
					// request to select a package.
					JPopupMenu popup_menu = nodeHandler.popupMenu();

					if (popup_menu != null) {
						MenuElement menu[] = popup_menu.getSubElements();

						for (int i = 0; i < menu.length; i++) {
							JMenuItem menuItem = (JMenuItem) menu[i];
							if (menuItem.getText().startsWith("Open")) {
								try {
									menuItem.doClick();

								} catch (IllegalStateException ie) {
									JOptionPane.showMessageDialog(null,
											"Select a Package", "error",
											JOptionPane.ERROR_MESSAGE);
								}
							}

						}
						popup_menu.setInvoker(compTree);
					}
				}
			}
		}

	}

	public void actionPerformed(ActionEvent me) {
		// OK always closes the window after move returns, whether the move ran, was refused as a
		// duplicate, was declined or failed.
		if (me.getSource() == okButton) {
			move();
			dispose();
		} else if (me.getSource() == cancelButton) {
			dispose();
		}

	}

	/**
	 * Builds ProjectInfo objects holding their ModuleInfo, BuilderInfo and BuilderEntityInfo
	 * children, with parent ids copied down at each level. A missing file gives an empty vector. A
	 * read or parse error is printed, and the projects completed before it are returned.
	 */
	public Vector readProjectInfo() {

		Vector v_allProjects = new Vector<>();
		if (!new File(fileName).exists()) {
			return v_allProjects;
		}

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Do not resolve external entities from the repository file
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			NodeList projList = document.getElementsByTagName("Project");

			// Project List
			for (int i = 0; i < projList.getLength(); i++) {

				Element e_project = (Element) projList.item(i);
				String ProjID = e_project.getAttribute("Id");
				String ShortDesc = e_project.getAttribute("ShortDesc");
				String Description = e_project.getAttribute("Description");

				ProjectInfo projectInfo = new ProjectInfo();
				projectInfo.setProjID(ProjID);
				projectInfo.setShortDesc(ShortDesc);
				projectInfo.setDescription(Description);

				// Module List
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

					// Builder List
					NodeList builderList = e_module
							.getElementsByTagName("Builder");
					for (int k = 0; k < builderList.getLength(); k++) {

						Element e_builder = (Element) builderList.item(k);
						// Builders whose TypeID is exactly "LB" are left out of the result
						// together with all their entities.
						if ("LB".equals(e_builder.getAttribute("TypeID"))) {
							continue;
						}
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

						// Entity List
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

	/*
	 * Loads the tree with the project information read from the repository
	 * information file.
	 */
	public void loadTree() throws Exception {
		logMode_lbl.setText("BPMS Repository");
		RepositoryHandler.getInstance();
		// Each call rebuilds the whole tree from the file.
		handleVector(readProjectInfo());

	}

	private void populateTree(DefaultMutableTreeNode project) {

		// Inserting through the model at index childCount appends the project as the last child
		// and notifies the tree. The root is then expanded so the projects show.
		int last = projList.getChildCount();
		treeModel.insertNodeInto(project, projList, last);
		compTree.expandPath(new TreePath(projList.getPath()));

	}

	/**
	 * Clears the tree before rebuilding. A project or module with an empty ShortDesc is skipped
	 * with its children. Each builder needs a non-empty TypeID. Otherwise the builder node stays
	 * null and adding children to it throws.
	 */
	private void handleVector(Vector argResult) {
		projList.removeAllChildren();
		treeModel.reload();
		result = argResult;
		for (int i = 0; i < result.size(); i++) {

			ProjectNodeHandler project = null;

			ProjectInfo proj1 = (ProjectInfo) result.elementAt(i);

			String projDesc = proj1.getShortDesc();

			if (projDesc != null && !"".equals(projDesc)) {
				project = new ProjectNodeHandler(projDesc);
			} else {
				continue;
			}

			Vector mod = proj1.getModulesInfo();
			for (int j = 0; j < mod.size(); j++) {
				ModuleNodeHandler module = null;
				ModuleInfo modInfo = (ModuleInfo) mod.elementAt(j);

				String modDesc = modInfo.getShortDesc();

				if (modDesc != null && !"".equals(modDesc)) {
					module = new ModuleNodeHandler(modDesc);
					project.add(module);
				} else {
					continue;
				}

				Vector builders = modInfo.getBuilderInfo();
				for (int k = 0; k < builders.size(); k++) {
					BuilderNodeHandler builder = null;
					BuilderInfo builInfo = (BuilderInfo) builders.elementAt(k);
					String builderType = builInfo.getBuilderTypeID();

					if (builderType != null && !"".equals(builderType)) {
						builder = new BuilderNodeHandler(builderType);
						module.add(builder);
					}

					Vector builderEtyInfo = builInfo.getBuilderEntyInfo();
					for (int m = 0; m < builderEtyInfo.size(); m++) {
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo) builderEtyInfo
								.elementAt(m);
						String builderEtyDesc = builEtyInfo
								.getShortDesc();
						// Entity nodes are made only when the builder type is none of BFB, LB, AB,
						// BPEL or UB, compared ignoring case; builders of those types show no
						// entity children. A null from EntityNodeHandler.getInstance is skipped.
						if (builderEtyDesc != null && !"".equals(builderEtyDesc)
								&& !"BFB".equalsIgnoreCase(builderType)
								&& !"LB".equalsIgnoreCase(builderType)
								&& !"AB".equalsIgnoreCase(builderType)
								&& !"BPEL".equalsIgnoreCase(builderType)
								&& !"UB".equalsIgnoreCase(builderType)) {
							EntityNodeHandler entity = EntityNodeHandler
									.getInstance(builderType, builderEtyDesc);

							if (entity != null) {
								builder.add(entity);
							}
						}
					}

				}

			}

			// The project is inserted only after all its modules, builders and entities are
			// attached.
			populateTree(project);
		}

	}

	public void move() {
		try {
			// A null selection, or a path of fewer than four segments, throws below and lands in
			// the catch, which reports that the workflow could not be moved.
			TreePath dstnPath = compTree.getSelectionPath();

			String despath = dstnPath.toString();

			// TreePath.toString gives, for example, "[Root, P1, M1, WF, Pk]". Replacing ", " with
			// "/" and stripping the brackets gives "Root/P1/M1/WF/Pk", and the last four segments
			// become project P1, module M1, builder type WF and package Pk.
			String DestnPath = despath.replaceAll(", ", "/");
			String finalDestnPath = DestnPath.substring(1,
					(DestnPath.length() - 1));
			String[] nameId = finalDestnPath.split("/");
			String projName = nameId[nameId.length - 4];
			String modName = nameId[nameId.length - 3];
			String bldrName = nameId[nameId.length - 2];
			String packageName = nameId[nameId.length - 1];

			// The result comes back through the flag field, not through the return value.
			chkDuplicationWrkFlow(projName, modName, bldrName, packageName,
					wrkflowName);

			if (!flag) {

				String message = " WorkFlow Already Exists . Cannot Be Moved";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.ERROR_MESSAGE);

			} else {
				// Confirmation is asked only after the duplicate check has passed.
				int ans = JOptionPane.showConfirmDialog(workbench,
						"Reload to view the WorkFlow?",
						"Reload ?", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// On No the method returns and nothing is moved.
				if (ans == JOptionPane.YES_OPTION) {
					yes = true;
				} else {
					yes = false;
					return;	
				}
				if (yes) {
					EntityDefnInfo entityDefn = new EntityDefnInfo();

					RepositoryHandler repositoryHandler = RepositoryHandler
							.getInstance();
					// Matching runs against the repository handler's in-memory document, not
					// against the file read for the tree.
					Element rootElement = repositoryHandler.getRepository();
					NodeList projNodeList = rootElement
							.getElementsByTagName("Project");

					// Projects are matched at any depth. Modules, builders and packages are
					// matched only among direct children, by ShortDesc (TypeID for builders)
					// against the path segments.
					for (int i = 0; i < projNodeList.getLength(); i++) {

						Node projElement = projNodeList.item(i);

						if (((Element) projElement).getAttribute("ShortDesc")
								.equals(projName)) {

							NodeList modulNodeList = projElement
									.getChildNodes();

							for (int j = 0; j < modulNodeList.getLength(); j++) {

								Node modElement = modulNodeList.item(j);

								if (modElement.getNodeName().equalsIgnoreCase(
										"Module")) {
									if (((Element) modElement).getAttribute(
											"ShortDesc").equals(modName)) {

										NodeList bldrNodeList = modElement
												.getChildNodes();

										for (int k = 0; k < bldrNodeList
												.getLength(); k++) {
											Node bldrElement = bldrNodeList
													.item(k);

											if (bldrElement
													.getNodeName()
													.equalsIgnoreCase("Builder")) {
												if (((Element) bldrElement)
														.getAttribute(
																"TypeID")
														.equals(bldrName)) {
													NodeList packNodeList = bldrElement
															.getChildNodes();

													for (int l = 0; l < packNodeList
															.getLength(); l++) {
														Node packageElement = packNodeList
																.item(l);

														if (packageElement
																.getNodeName()
																.equalsIgnoreCase(
																		"Package")) {
															if (((Element) packageElement)
																	.getAttribute(
																			"ShortDesc")
																	.equals(packageName)) {

																String packId = ((Element) packageElement)
																		.getAttribute("Id");

																// deleteNode receives the WorkflowDefinition tag,
																// the package element and workId. The same workId
																// then becomes the TempDefnID of the new entry, and
																// TempID takes the package's Id attribute.
																repositoryHandler
																		.deleteNode(
																				"WorkflowDefinition",
																				(Element) packageElement,
																				workId);

																entityDefn
																		.setTempDefnID(workId);
																entityDefn
																		.setTempID(packId);
																entityDefn
																		.setData(wrkflowName);
																entityDefn
																		.setName(wrkflowName);
																// Both effective fields get the same fixed string.
																entityDefn
																		.setEffectiveFrom("2001/01/01");
																entityDefn
																		.setEffectiveTo("2001/01/01");
																entityDefn
																		.setCalled(true);
																entityDefn
																		.setActive(true);
																entityDefn
																		.setManual(true);
																entityDefn
																		.setDescription(description);
																repositoryHandler
																		.insertWorkflowNode(
																				(Element) packageElement,
																				entityDefn);
																// The file is copied to the selected tree path plus
																// wrkflowName and ".xml", for example
																// "Root/P1/M1/WF/Pk/Flow1.xml". Only after the copy
																// returns is the source file deleted and the
																// repository written.
																cfs.copyFile(
																		srcPath,
																		finalDestnPath
																				+ "/"
																				+ wrkflowName
																				+ ".xml");

																File f = new File(
																		srcPath);   
																f.delete();

																repositoryHandler
																		.writeFile();

																// This break ends only the package loop; the
																// builder, module and project loops keep scanning.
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
					// Runs after the scan even when no package matched: the current workbench is
					// closed and callCat opens a new one.
					workbench.dispose();
					
					callCat();
				}
			}

		} catch (Exception e) {
			// Any exception, including from path parsing or the repository calls, is printed and
			// reported in a dialog; steps already done are not undone.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this,
					"WorkFlow Could Not Be Moved", "Message",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Walks the in-memory repository. It checks every Project element whose ShortDesc equals
	 * projName, then its direct Module, Builder (by TypeID) and Package children, comparing names
	 * exactly and case-sensitively. WorkflowDefinition tags are matched ignoring case, but their
	 * Name attribute must match exactly. flag starts true and is set false on a same-named
	 * workflow, and the result is both returned and left in flag.
	 */
	public boolean chkDuplicationWrkFlow(String projName, String modName,
			String bldrName, String packageName, String workFlowName) {

		RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
		Element rootElement = repositoryHandler.getRepository();

		flag = true;
		NodeList projectList = null;
		Node projectNode = null;
		projectList = rootElement.getElementsByTagName("Project");
		for (int i = 0; i < projectList.getLength(); i++) {
			projectNode = (Element) projectList.item(i);
			String projectName = ((Element) projectNode)
					.getAttribute("ShortDesc");
			if (projectName.equals(projName)) {

				NodeList moduleList = projectNode.getChildNodes();

				for (int j = 0; j < moduleList.getLength(); j++) {
					Node moduleNode = moduleList.item(j);
					if (moduleNode.getNodeName().equals("Module")) {
						String moduleName = ((Element) moduleNode)
								.getAttribute("ShortDesc");

						if (moduleName.equals(modName)) {
							NodeList builderList = moduleNode.getChildNodes();

							for (int k = 0; k < builderList.getLength(); k++) {
								Node builderNode = builderList.item(k);

								if (builderNode.getNodeName().equals("Builder")) {
									String builderName = ((Element) builderNode)
											.getAttribute("TypeID");

									if (builderName.equals(bldrName)) {
										NodeList packList = builderNode.getChildNodes();

										for (int l = 0; l < packList.getLength(); l++) {
											Node packNode = packList.item(l);

											if (packNode.getNodeName().equals("Package")) {
												String packName = ((Element) packNode)
														.getAttribute("ShortDesc");

												if (packName.equals(packageName)) {
													
													NodeList workflowList = packNode.getChildNodes();

													for (int m = 0; m < workflowList.getLength(); m++) {
														Node workflowNode = workflowList.item(m);
														if (workflowNode.getNodeName().equalsIgnoreCase("WorkflowDefinition")) {
															
													       String workflowName1 = ((Element) workflowNode).getAttribute("Name");
															
															if (workflowName1.equals(workFlowName)) {
																flag = false;
																break;
															}
															flag = true;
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

		return flag;

	}

	private void callCat( ) throws Exception {

			
				// Opens a new workbench with the "LOCAL" argument, centered by WindowAligner, in
				// place of the one move disposed.
				Workbench frame = new Workbench("LOCAL");
				frame.validate();
				// center the window
				Point p = WindowAligner.alignWindow(frame);
			
				frame.setLocation(p);
				frame.setVisible(true);
		
	}

}
