/*
 * A modal dialog that maps a component to an organization, group or user and to a role, then sends
 * the mappings to the component admin business object. On opening it fills three trees: a
 * component tree (project, module, builder, entity and template definition levels) built from the
 * repository's project vector, a level tree with fixed Organization, Group and User headers, and a
 * role tree. Each tree's click handler writes the chosen node's text into a label and records the
 * mode and info object for that choice. Map combines the three current choices into one entry and
 * adds it to both MappedVector and the table, keeping the two in the same order. Update turns
 * every entry into a ComponentPrivInfo and sends them all in one call.
 */
package com.talnevia.core.Admin;

import com.talnevia.core.bo.CompAdminBO;
import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.BuilderInstance;
import com.talnevia.workbench.studio.WorkFlowPanel;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.admin.MappingTableModel;
import com.talnevia.workbench.studio.tree.BuilderNodeHandler;
import com.talnevia.workbench.studio.tree.EBPACGeneralMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACGrpMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACOrgMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACTreeCellRenderer;
import com.talnevia.workbench.studio.tree.EBPACUsrMutableTreeNode;
import com.talnevia.workbench.studio.tree.EntityNodeHandler;
import com.talnevia.workbench.studio.tree.ModuleNodeHandler;
import com.talnevia.workbench.studio.tree.ProjectNodeHandler;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.EBPACLogWriter;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MasterMapping extends FriendlyDialog {
	
	/**
	 * Shared log writer, taken from its singleton in jbInit.
	 */
	private EBPACLogWriter logwriter;
	
	/**
	 * handleVector overwrites the entity, builder, module and project fields as it builds, so they
	 * hold the current parent nodes for the loop in progress.
	 */
	private EntityNodeHandler entity = null;

	private BuilderNodeHandler builder = null;

	private ModuleNodeHandler module = null;

	private ProjectNodeHandler project = null;

	/**
	 * Info object for the component clicked most recently: a ProjectInfo, ModuleInfo, BuilderInfo
	 * or BuilderEntityInfo, depending on the tree depth. It is left unchanged when a template
	 * definition is clicked.
	 */
	Object projInfo = null;

	/**
	 * One entry per mapping, in the same order as the table rows: [ [component info or template
	 * definition ID, CompMode], [level info, orgMode], RoleInfo ].
	 */
	private Vector MappedVector = new Vector();

	/**
	 * Component type of the last click: P project, M module, B builder, E entity, S entity under
	 * an SB builder, D template definition. update_btn_actionPerformed uses it to pick how the ID
	 * is read.
	 */
	private String CompMode = "";

	/**
	 * Holds ORG, GRP or USR once an entry under a level header is clicked. Otherwise it holds the
	 * parent node's raw text.
	 */
	private String orgMode = "";

	/**
	 * Set only when a node at depth six of the component tree is clicked. map_btn_actionPerformed
	 * reads its template definition ID in mode D.
	 */
	private TemplateDefinitionTreeNode currTempDefNode;

	// -------- Tree for the Component Definition ------------ //

	private EBPACGeneralMutableTreeNode projList = new EBPACGeneralMutableTreeNode(
			"Components");

	/**
	 * Model for the component tree. Each project subtree is appended below the Components root by
	 * populateTree.
	 */
	private DefaultTreeModel treeModel = new DefaultTreeModel(projList);

	// ------------ Tree for Role ---------------- //

	private EBPACGeneralMutableTreeNode rolePrivList = new EBPACGeneralMutableTreeNode(
			"Roles");

	/**
	 * Model for the role tree, rooted at Roles.
	 */
	private DefaultTreeModel rolePrivTreeModel = new DefaultTreeModel(
			rolePrivList);

	// ------------ Tree for level (Org/Grp/User) ------------- //

	private EBPACGeneralMutableTreeNode levelList = new EBPACGeneralMutableTreeNode(
			"Level");

	/**
	 * The level tree's model. Its root Level holds the Organization, Group and User header nodes
	 * declared below.
	 */
	private DefaultTreeModel levelTreeModel = new DefaultTreeModel(levelList);

	// --------------- Tree for Org -------------------- //

	private EBPACOrgMutableTreeNode orgList = new EBPACOrgMutableTreeNode(
			"Organization");

	private DefaultTreeModel orgTreeModel = new DefaultTreeModel(orgList);

	// --------------- Tree for Grp -------------------- //

	private EBPACGrpMutableTreeNode groupList = new EBPACGrpMutableTreeNode(
			"Group");

	/**
	 * Group header of the level tree. populateGroupTree adds one child per key of groupHash.
	 */
	DefaultTreeModel groupTreeModel = new DefaultTreeModel(groupList);

	// --------------- Tree for Usr -------------------- //

	private EBPACUsrMutableTreeNode userList = new EBPACUsrMutableTreeNode(
			"User");

	private DefaultTreeModel userTreeModel = new DefaultTreeModel(userList);

	/**
	 * Not assigned anywhere in this class.
	 */
	private RepositoryHandler xmlhandler;

	/**
	 * Receives the whole ComponentPrivInfo vector in update_btn_actionPerformed.
	 */
	private CompAdminBO adminBO = null;

	private JPanel mainPanel = new JPanel();

	private JSplitPane horz_splitPane = new JSplitPane();

	private JSplitPane vert_splitPane1 = new JSplitPane();

	private JSplitPane vert_splitPane2 = new JSplitPane();

	private JPanel ProjectTree_Panel = new JPanel();

	private JPanel OrgTree_Panel = new JPanel();

	private JPanel RoleTree_Panel = new JPanel();

	private JPanel centerPanel = new JPanel();

	private JLabel ProjectTree_lbl = new JLabel();

	private JScrollPane ProjectTree_scrlPn = new JScrollPane();

	private JTree ProjectTree = new JTree(treeModel);

	private JLabel OrgTree_lbl = new JLabel();

	private JScrollPane OrgTree_ScrlPn = new JScrollPane();

	private JTree OrgTree = new JTree(levelTreeModel);

	private JLabel RoleTree_lbl = new JLabel();

	private JScrollPane RoleTree_scrlPn = new JScrollPane();

	private JTree RoleTree = new JTree(rolePrivTreeModel);

	private JPanel southPanel = new JPanel();

	private JPanel ctrlPanel = new JPanel();

	private JPanel mapDispPanel = new JPanel();

	private JPanel mapBtn_Panel = new JPanel();

	private JButton map_btn = new JButton();

	private JLabel RoleTreeVal_lbl = new JLabel();

	private JLabel arrow2_lbl = new JLabel();

	private JLabel OrgTreeVal_lbl = new JLabel();

	private JLabel arrow1_lbl = new JLabel();

	private JLabel ProjectTreeVal_lbl = new JLabel();

	private JLabel map_lbl = new JLabel();

	private JButton update_btn = new JButton();

	private JPanel tablePanel = new JPanel();

	private JScrollPane tableScrlPn = new JScrollPane();

	/**
	 * Table rows are [Boolean checked, component text, level text, role text]. Row i always
	 * describes MappedVector entry i.
	 */
	private MappingTableModel mappingTableModel = new MappingTableModel();

	/**
	 * Column 0 holds the Boolean that del_btn_actionPerformed reads to pick rows to remove.
	 */
	private JTable mapTable = new JTable(mappingTableModel);

	private JButton del_btn = new JButton();

	private EBPACTreeCellRenderer renderer;

	/**
	 * Role short description to role info. The keys become the role tree's node labels, and
	 * map_btn_actionPerformed looks the clicked label up here, so a label and its key must match
	 * exactly.
	 */
	private Hashtable roleHash = new Hashtable();

	/**
	 * Privilege table from RoleAdminBO. This class only exposes it through getPrivHash.
	 */
	private Hashtable privObj = new Hashtable();

	/**
	 * Organization short description to OrganizationInfo. The keys are used as labels in the level
	 * tree and as lookup keys when mapping.
	 */
	private Hashtable orgHash = new Hashtable();

	/**
	 * Group short description to GroupInfo, used the same way as orgHash.
	 */
	private Hashtable groupHash = new Hashtable();

	/**
	 * User short description to UserInfo, used the same way as orgHash.
	 */
	private Hashtable userHash = new Hashtable();

	/**
	 * Projects read from the repository. It stays null unless the parent is a Workbench. All the
	 * get…Details lookups index into it.
	 */
	private Vector result;

	private String currDir;

	/**
	 * Image directory built from the user directory plus "images" and the platform file separator.
	 * It is passed to the tree cell renderer.
	 */
	private String imageDir;
	
	private JButton view_btn = new JButton();
	
	/**
	 * The owner passed to the constructor. It is cast to Workbench when builder instances are
	 * created and when workflow panels are loaded.
	 */
	public Object parent;
	
	/**
	 * Shared error pane singleton, used to log status and invalid-selection messages.
	 */
	private ErrScrollPane errScrollPane;
	
	/**
	 * The frame is cast to Frame before the try block, so a non-Frame owner fails here. Any
	 * exception from jbInit is only printed, which can leave the dialog partly built.
	 */
	public MasterMapping(Object frame,String title,boolean modal) {
		super((Frame)frame,title,modal);
		this.parent=frame;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Opens with no owner. The parent is then not a Workbench, so result stays null when jbInit
	 * runs.
	 */
	public MasterMapping() {
		this(null,"Master Mapping",true);
	}
	
	public MasterMapping(Object parent) {
		this(parent,"Master Mapping",true);
	}
	
	/**
	 * Loads all data before laying out the components and attaching listeners. The trees must be
	 * filled before they are placed in their scroll panes.
	 */
	void jbInit() throws Exception {
		logwriter=EBPACLogWriter.getInstance();
		errScrollPane=ErrScrollPane.getInstance();
		currDir = SystemProperty.userDir;
		imageDir = currDir
				+ System.getProperties().getProperty("file.separator") + "images"
				+ System.getProperties().getProperty("file.separator");
		// After sizing, the Organization, Group and User headers are added under Level in that
		// order. Each is added at the current child count, so the order of these calls is the
		// order shown.
		this.setSize(650, 575);

		// ------------- Setting Level of Organization ------------//

		levelTreeModel.insertNodeInto(orgList, levelList, levelList
				.getChildCount());
		levelTreeModel.insertNodeInto(groupList, levelList, levelList
				.getChildCount());
		levelTreeModel.insertNodeInto(userList, levelList, levelList
				.getChildCount());

		renderer = new EBPACTreeCellRenderer(imageDir);

		adminBO = new CompAdminBO();

		// The project vector is read only for a Workbench owner. For any other owner, result is
		// null at the handleVector call.
		if (parent instanceof Workbench) {
			Workbench workbench = (Workbench) parent;
			String user = "1";
			RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
			result = repositoryHandler.readProjectInfo();
		}

		try {
			// A NullPointerException during the build makes the code enable the PB and SB builder
			// tabs and then build again. A second failure is not caught here and leaves jbInit.
			handleVector(result);
		} catch (NullPointerException npe) {
			// enable the builder tabs, then build the tree again
			enableChildTab("PB");
			enableChildTab("SB");
			handleVector(result);
		}
		
		// Roles and privileges must be loaded before populateRoleTree, and the organization, group
		// and user tables before their populate methods, because each populate method reads its
		// hash.
		RoleAdminBO roleAdminBO = new RoleAdminBO();
		roleHash = roleAdminBO.getRoleInfo();
		privObj = roleAdminBO.getPrivInfo();
		populateRoleTree();
		OrgAdminBO orgAdminBO = new OrgAdminBO();
		orgHash = orgAdminBO.getOrgInfo();
		CompAdminBO compAdminBO = new CompAdminBO();
		groupHash = orgAdminBO.getGroupInfo();
		userHash = orgAdminBO.getUserInfo();
		populateOrgTree();
		populateGroupTree();
		populateUserTree();
		mainPanel.setLayout(new BorderLayout());
		horz_splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		horz_splitPane.setDividerSize(1);
		vert_splitPane2.setDividerSize(1);
		vert_splitPane1.setDividerSize(1);
		ProjectTree_Panel.setLayout(new BorderLayout());
		centerPanel.setLayout(new BorderLayout());
		RoleTree_Panel.setLayout(new BorderLayout());
		OrgTree_Panel.setLayout(new BorderLayout());
		ProjectTree_lbl.setPreferredSize(new Dimension(72, 25));
		ProjectTree_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		ProjectTree_lbl.setHorizontalTextPosition(SwingConstants.CENTER);
		ProjectTree_lbl.setText("Components");
		OrgTree_lbl.setPreferredSize(new Dimension(74, 25));
		OrgTree_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		OrgTree_lbl.setHorizontalTextPosition(SwingConstants.CENTER);
		OrgTree_lbl.setText("Org/Grp/User");
		RoleTree_lbl.setPreferredSize(new Dimension(32, 25));
		RoleTree_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		RoleTree_lbl.setHorizontalTextPosition(SwingConstants.CENTER);
		RoleTree_lbl.setText("Roles");
		ctrlPanel.setLayout(new BorderLayout());
		map_btn.setText("Map");
		RoleTreeVal_lbl.setText(" ");
		mapDispPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		arrow2_lbl.setText(">>");
		OrgTreeVal_lbl.setText(" ");
		arrow1_lbl.setText(" >> ");
		ProjectTreeVal_lbl.setText(" ");
		map_lbl.setText("Mapping...");
		southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		update_btn.setText("Update Entries");
		tablePanel.setLayout(new BorderLayout());
		del_btn.setText("Delete Entries");
		view_btn.setText("View Entries");
		
		this.getContentPane().add(mainPanel);
		mainPanel.add(horz_splitPane, BorderLayout.CENTER);
		horz_splitPane.add(vert_splitPane1, JSplitPane.TOP);
		vert_splitPane1.add(vert_splitPane2, JSplitPane.RIGHT);
		vert_splitPane2.add(OrgTree_Panel, JSplitPane.LEFT);
		OrgTree_Panel.add(OrgTree_lbl, BorderLayout.NORTH);
		OrgTree_Panel.add(OrgTree_ScrlPn, BorderLayout.CENTER);
		OrgTree.setCellRenderer(renderer);
		OrgTree_ScrlPn.getViewport().add(OrgTree, null);
		vert_splitPane2.add(RoleTree_Panel, JSplitPane.RIGHT);
		RoleTree_Panel.add(RoleTree_lbl, BorderLayout.NORTH);
		RoleTree_Panel.add(RoleTree_scrlPn, BorderLayout.CENTER);
		RoleTree.setCellRenderer(renderer);
		RoleTree_scrlPn.getViewport().add(RoleTree, null);
		vert_splitPane1.add(ProjectTree_Panel, JSplitPane.LEFT);
		ProjectTree_Panel.add(ProjectTree_lbl, BorderLayout.NORTH);
		ProjectTree_Panel.add(ProjectTree_scrlPn, BorderLayout.CENTER);
		ProjectTree.setCellRenderer(renderer);
		ProjectTree_scrlPn.getViewport().add(ProjectTree, null);
		horz_splitPane.add(centerPanel, JSplitPane.BOTTOM);
		centerPanel.add(southPanel, BorderLayout.SOUTH);
		southPanel.add(view_btn,null);
		southPanel.add(del_btn, null);
		southPanel.add(update_btn, null);
		centerPanel.add(ctrlPanel, BorderLayout.NORTH);
		ctrlPanel.add(mapDispPanel, BorderLayout.CENTER);
		mapDispPanel.add(map_lbl, null);
		mapDispPanel.add(ProjectTreeVal_lbl, null);
		mapDispPanel.add(arrow1_lbl, null);
		mapDispPanel.add(OrgTreeVal_lbl, null);
		mapDispPanel.add(arrow2_lbl, null);
		mapDispPanel.add(RoleTreeVal_lbl, null);
		ctrlPanel.add(mapBtn_Panel, BorderLayout.EAST);
		mapBtn_Panel.add(map_btn, null);
		centerPanel.add(tablePanel, BorderLayout.CENTER);
		tablePanel.add(tableScrlPn, BorderLayout.CENTER);
		JTableHeader header = mapTable.getTableHeader();
		header.setReorderingAllowed(false);
		tableScrlPn.getViewport().add(mapTable, null);
		// Each divider location is set twice. The later values (216, 216) are the ones that
		// remain.
		vert_splitPane1.setDividerLocation(100);
		vert_splitPane2.setDividerLocation(150);
		horz_splitPane.setDividerLocation(345);
		vert_splitPane1.setDividerLocation(216);
		vert_splitPane2.setDividerLocation(216);
		
		//---- Listener code ----//
		view_btn.addActionListener(new ActionListener(){
			// Each button listener forwards its event to the matching private handler below.
			public void actionPerformed(ActionEvent e){
				view_btn_actionPerformed(e);
			}
		});
		
		map_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				map_btn_actionPerformed(e);
			}
		});
		
		update_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				update_btn_actionPerformed(e);
			}
		});
		
		del_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				del_btn_actionPerformed(e);
			}
		});
		
		ProjectTree.addMouseListener(new MouseAdapter(){
			// The mouse listeners react to every click, whatever the click count, and resolve the
			// node under the pointer themselves.
			public void mouseClicked(MouseEvent me)
			{
				ProjectTree_mouseClicked(me) ;
			}
		});
		
		OrgTree.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me)
			{
				OrgTree_mouseClicked(me) ;
			}
		});
		
		RoleTree.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me)
			{
				RoleTree_mouseClicked(me) ;
			}
		});
	}
	
	//------------------ User Defined Event Methods ----------------//
	
	private void enableChildTab(String child) throws Exception{
		// The class name is built from the builder code: "PB" loads
		// com.talnevia.workbench.studio.PBBuilderInstance. That class needs a public constructor
		// taking a Workbench.
		Class classObj = Class.forName("com.talnevia.workbench.studio." + child
				+ "BuilderInstance");
		// enableTab is tried first. An ArrayIndexOutOfBoundsException from it triggers a
		// reflective call to the public no-argument addTab and a second enableTab. Exceptions from
		// that second attempt propagate to the caller.
		Object instance = prepareInstance(classObj);
		try {

			((BuilderInstance)instance).enableTab("-1");

		} catch (ArrayIndexOutOfBoundsException arryExcp) {

			Method method = classObj.getMethod("addTab", null);
			method.invoke(instance, null);
			((BuilderInstance)instance).enableTab("-1");
		}
	}
	
	// this method is used for the Prepare the instance for the respective
	// builder object......
	private Object prepareInstance(Class classObj) throws Exception {
		// Looks up the public constructor taking a single Workbench and calls it with the owner. A
		// missing constructor throws NoSuchMethodException, and a non-Workbench owner throws
		// ClassCastException.
		Class[] classArg = new Class[1];
		classArg[0] = Class.forName("com.talnevia.workbench.studio.Workbench");
		Constructor c = classObj.getConstructor(classArg);
		Object[] obj = new Object[1];
		obj[0] = (Workbench)parent;
		return c.newInstance(obj);
	}
	
	private void ProjectTree_mouseClicked(MouseEvent me)
	{
		// The path depth gives the kind of node: 1 is the Components root, 2 a project, 3 a
		// module, 4 a builder, 5 an entity or template node, 6 a template definition. Each node's
		// position among its siblings is used directly as a vector index, so the child order built
		// by handleVector must match the vector order.
		TreePath path = ProjectTree.getPathForLocation(me.getX(),me.getY());
		int projIndex = 0;
		int modIndex = 0;
		int buildIndex = 0;
		int etyIndex = 0;
		DefaultMutableTreeNode projectNode = null;
		DefaultMutableTreeNode moduleNode = null;
		DefaultMutableTreeNode builderNode = null;
		DefaultMutableTreeNode ebPACNode = null;
		if(path != null) {
			int pathCount = path.getPathCount();
			DefaultMutableTreeNode obj = (DefaultMutableTreeNode)path.getPathComponent(pathCount-1);
			switch(pathCount) {
				// A root click matches no case, so CompMode and projInfo keep their earlier
				// values.
				case 2:
					
					CompMode = "P";
					projectNode = obj;
					ebPACNode = (DefaultMutableTreeNode)obj.getParent();
					projIndex = ebPACNode.getIndex(projectNode);
					projInfo = getProjDetails(projIndex);
				break;
			
				// For a module, the project index is its grandparent's child index and the module
				// index is its own position. For example, module 1 of project 0 gives
				// getModuleDetails(1, 0).
				case 3:
					CompMode = "M";
					projectNode = (DefaultMutableTreeNode)obj.getParent();
					ebPACNode = (DefaultMutableTreeNode)projectNode.getParent();
					projIndex = ebPACNode.getIndex(projectNode);
					ebPACNode = (DefaultMutableTreeNode)obj.getParent();
					modIndex = ebPACNode.getIndex(obj);
					projInfo = getModuleDetails(modIndex,projIndex);
				break;
			
				case 4:
					CompMode = "B";
					moduleNode = (DefaultMutableTreeNode)obj.getParent();
					projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
					ebPACNode = (DefaultMutableTreeNode)projectNode.getParent();
					projIndex = ebPACNode.getIndex(projectNode);
					moduleNode = (DefaultMutableTreeNode)obj.getParent();
					projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
					modIndex = projectNode.getIndex(moduleNode);
					moduleNode = (DefaultMutableTreeNode)obj.getParent();
					buildIndex = moduleNode.getIndex(obj);
					projInfo = getBuilderDetails(buildIndex,modIndex,projIndex);	
				break;
			
				// For example, an entity at position 3 under builder 2, module 1, project 0 gives
				// getEntityDetails(3, 2, 1, 0), which returns
				// result[0].modules[1].builders[2].entities[3]. The parent chain is walked again
				// for each index.
				case 5:
				
					
					builderNode = (DefaultMutableTreeNode)obj.getParent();
					moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
					projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
					ebPACNode = (DefaultMutableTreeNode)projectNode.getParent();
					projIndex = ebPACNode.getIndex(projectNode);
					builderNode = (DefaultMutableTreeNode)obj.getParent();
					moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
					projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
					modIndex = projectNode.getIndex(moduleNode);
					builderNode = (DefaultMutableTreeNode)obj.getParent();
					moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
					buildIndex = moduleNode.getIndex(builderNode);
					// The builder node's label is its builder type ID, so the type decides the
					// mode. A type other than SB, PB, AFB or BFB leaves CompMode as it was.
					Object nodeInfo = builderNode.getUserObject();
					if(nodeInfo.toString().equalsIgnoreCase("SB") ){
						CompMode = "S";
					}else if(nodeInfo.toString().equalsIgnoreCase("PB") || 
							 nodeInfo.toString().equalsIgnoreCase("AFB") || 
							 nodeInfo.toString().equalsIgnoreCase("BFB")) {
						
						CompMode = "E";
					}
					builderNode = (DefaultMutableTreeNode)obj.getParent();
					etyIndex = builderNode.getIndex(obj);
				//to get the entity details from the corresponding indices.
					projInfo = getEntityDetails(etyIndex,buildIndex,modIndex,projIndex);
					
					
				break;
			
				//work flow template definition tree
				case 6:
					// Only the node is kept here. The mapping later uses its template definition
					// ID in place of projInfo.
					CompMode="D";
					currTempDefNode = (TemplateDefinitionTreeNode)obj;
				
			}
		
			// Every non-root click also shows the node's text in the mapping line, including
			// template definition nodes.
			String comp = obj.toString();
			if(!comp.equals("Components")) {
			
				ProjectTreeVal_lbl.setText(comp);
			}
		}
	}
	
	private void OrgTree_mouseClicked(MouseEvent me)
	{
		// The label changes only for entries under a header. orgMode is always taken from the
		// clicked node's parent, when it has one.
		TreePath path = OrgTree.getPathForLocation(me.getX(),me.getY());
		
		if(path != null) {
			int pathCount = path.getPathCount();

			DefaultMutableTreeNode obj = (DefaultMutableTreeNode)path.getPathComponent(pathCount-1);
			String org_lev_usr = obj.toString();
			if( !(org_lev_usr.equals("Organization")) && !(org_lev_usr.equals("Group")) &&
				!(org_lev_usr.equals("User")) && !(org_lev_usr.equals("Level")) ) {
		
				OrgTreeVal_lbl.setText(org_lev_usr);
			}
			
			// Clicking a header sets orgMode to "Level" (its parent's text), which matches none of
			// the branches below, while the label keeps the earlier entry. Clicking the Level root
			// leaves orgMode unchanged.
			Object parObj = obj.getParent();
			if ( parObj != null ) {
				orgMode = parObj.toString(); 
			}
			
			if(orgMode.equals("Organization")) {
				orgMode = "ORG";
			}
			else if(orgMode.equals("Group")) {
				orgMode = "GRP";
			}
			else if(orgMode.equals("User")) {
				orgMode = "USR";
			}
		}
	}
	
	private void RoleTree_mouseClicked(MouseEvent me)
	{
		// Clicking the Roles root leaves the earlier role in the label.
		TreePath path = RoleTree.getPathForLocation(me.getX(),me.getY());
		
		if(path != null) {
			int pathCount = path.getPathCount();
	
			DefaultMutableTreeNode obj = (DefaultMutableTreeNode)path.getPathComponent(pathCount-1);
			String rolVal = obj.toString();
			if(!rolVal.equals("Roles")) {
				
				RoleTreeVal_lbl.setText(rolVal);
			}
		}
	}
	
	private void map_btn_actionPerformed(ActionEvent e)
	{
		// The three label texts become the visible table row. The lookups below use the recorded
		// modes and hashes to build the parallel MappedVector entry.
		String firstVal = ProjectTreeVal_lbl.getText();
		String secondVal = OrgTreeVal_lbl.getText();
		String thirdVal = RoleTreeVal_lbl.getText();
		
		Vector data = new Vector();
		data.addElement(new Boolean(false));
		data.addElement(firstVal);
		data.addElement(secondVal);
		data.addElement(thirdVal);
		
		Vector in = new Vector();
		Vector v = new Vector();
		// In mode D with no template definition node, the component pair is left out, so the entry
		// holds only the level pair and the role.
		if(CompMode.equals("D")) {
			if(currTempDefNode!=null) {
				String tempDefId = currTempDefNode.getTemplateDefinitionID();
				v.addElement(tempDefId);
				v.addElement(CompMode);
				in.addElement(v);
			}else {
				
				System.out.println("Temp tree node is null.................. ");
			}
		} else {
		
			v.addElement(projInfo);
			v.addElement(CompMode);
			in.addElement(v);
		}
		
		v = new Vector();
		Object Obj = null;
		// The level object is looked up by its label in the hash that orgMode selects. Any other
		// orgMode value leaves it null.
		if ( orgMode.equals("ORG") ) {
			Obj = orgHash.get(secondVal);	
		} else if ( orgMode.equals("GRP") ) {
			Obj = groupHash.get(secondVal);
		} else if ( orgMode.equals("USR") ) {
			Obj = userHash.get(secondVal);	
		}
		
		v.addElement(Obj);
		v.addElement(orgMode);
		in.addElement(v);
		Obj = roleHash.get(thirdVal);
		in.addElement(Obj);
		// The row and the entry are added together, which keeps table row i aligned with
		// MappedVector entry i.
		if ( !checkDuplicateEntry(in) ) {
			addToTable(data);
			MappedVector.addElement(in);
		}
	}
	
	/**
	 * Public entry point that runs the same update as the Update Entries button.
	 */
	public void submit_actionPerformed( ActionEvent e ) {
		update_btn_actionPerformed(e);
	}
	
	/**
	 * Every entry is converted and all of them are sent in one call. MappedVector is not cleared
	 * afterwards, so pressing Update again sends the same rows again.
	 */
	private void update_btn_actionPerformed(ActionEvent e)
	{
		try {
			
			Vector CompPriv = new Vector();
			int count = MappedVector.size();
			for ( int i=0; i<count; i++ ) {
				
				Vector c = new Vector();
				ComponentPrivInfo componentPrivInfo = new ComponentPrivInfo();
				Vector projModBld = (Vector)(((Vector)MappedVector.
										elementAt(i)).elementAt(0));
				// The mode stored in the entry decides which info type the first element is cast
				// to. E and S both read a BuilderEntityInfo, D holds the template definition ID
				// string, and any other mode leaves the ID empty.
				String mode = (String)projModBld.elementAt(1);
				Object obj = projModBld.elementAt(0);
				String id = "";
				String levelName = null;
				ProjectInfo projectInfo = new ProjectInfo();
				ModuleInfo moduleInfo = new ModuleInfo();
				BuilderInfo builderInfo = new BuilderInfo();
				BuilderEntityInfo entityInfo = new BuilderEntityInfo();
				if (mode.equals("P")) {
					projectInfo = (ProjectInfo)obj;
					id = projectInfo.getProjID();
				} else if (mode.equals("M")) {
					moduleInfo = (ModuleInfo)obj;
					id = moduleInfo.getModuleID();
				} else if (mode.equals("B")) {
					builderInfo = (BuilderInfo)obj;
					id = builderInfo.getBuilderID();
				} else if (mode.equals("E")) {
					entityInfo = (BuilderEntityInfo)obj;
					id = entityInfo.getEntityID();
				} else if (mode.equals("D")) {
					id = (String)obj;
				} else if (mode.equals("S")) {
					entityInfo = (BuilderEntityInfo)obj;
					id = entityInfo.getEntityID();
				}				
				componentPrivInfo.setCompTypeID(mode);
				componentPrivInfo.setCompID(id);
				
				Vector orgGrpUsr = (Vector)(((Vector)MappedVector.
										elementAt(i)).elementAt(1));
				// For the level pair, an orgMode other than ORG, GRP or USR leaves both the access
				// ID and its short description null.
				mode = (String)orgGrpUsr.elementAt(1);
				obj = orgGrpUsr.elementAt(0);
				id = null;
				OrganizationInfo organizationInfo = new OrganizationInfo();
				GroupInfo groupInfo = new GroupInfo();
				UserInfo userInfo = new UserInfo();
				if (mode.equals("ORG")) {
					organizationInfo = (OrganizationInfo)obj;
					id = organizationInfo.getOrgID();
					levelName = organizationInfo.getShortDesc();
				} else if (mode.equals("GRP")) {
					groupInfo = (GroupInfo)obj;
					id = groupInfo.getGroupID();
					levelName = groupInfo.getShortDesc();
				} else if (mode.equals("USR")) {
					userInfo = (UserInfo)obj;
					id = userInfo.getUserID();
					levelName = userInfo.getShortDesc();
				}
				componentPrivInfo.setOrgTypeID(mode);
				componentPrivInfo.setAccessID(id);
				componentPrivInfo.setAccessShDesc(levelName);
				
				RoleInfo roleInfo = (RoleInfo)(((Vector)MappedVector.
											elementAt(i)).elementAt(2));
				String roleId = roleInfo.getRoleID();
				componentPrivInfo.setRoleID(roleId);
				// Every row records the creator as the fixed value "1".
				componentPrivInfo.setCreatedBy("1");
				String roleName = roleInfo.getShortDesc();
				componentPrivInfo.setRoleShDesc(roleName);
				CompPriv.add(componentPrivInfo);
			}
			// A false status leads to the error dialog. Exceptions from any row, such as a failed
			// cast, are printed and reported in an error dialog, and nothing is sent.
			boolean status = adminBO.addSecurityForComp(CompPriv);
			if(!status) {
				String message = "Mapping Failed. \n Check if mapping already Existing !";
				JOptionPane.showMessageDialog(null,message,"Alert",JOptionPane.ERROR_MESSAGE);
			}else {
				String message = " Component is Mapped to Level and Role Successfully";
				JOptionPane.showMessageDialog(null,message,"Mapping",JOptionPane.INFORMATION_MESSAGE);
				errScrollPane.log("Entries updated..");
			}
		}catch(Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null,"Mapping Failed. \n Entries could not be updated.","Alert",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Appends the row at the index equal to the current row count, which puts it last.
	 */
	public void addToTable(Vector v) {
		int  rowCount = mappingTableModel.getRowCount();
		mappingTableModel.addRow(rowCount,v);
	}
	
	private void del_btn_actionPerformed(ActionEvent e)
	{
		int count=0;
		// getRowCount is read again on each pass. After a removal, i is stepped back so the row
		// that moved into slot i is checked too. For example, with rows 1 and 2 checked, row 1 is
		// removed, the old row 2 becomes row 1, and it is removed on the next pass.
		for(int i=0;i<mappingTableModel.getRowCount();i++) {
			Boolean b = (Boolean)mapTable.getValueAt(i,0);
			boolean  value = b.booleanValue();
			if ( value ) {
				MappedVector.remove(i);
				mappingTableModel.removeRow(i);
				i--;
			}
		}
	}
	
	//------------ User Defined Methods ----------------//
	
	private void handleVector(Vector argResult) throws Exception {
		// Builds one project subtree per ProjectInfo, with module, builder and entity nodes below
		// it. The project, module and builder fields hold the current parent nodes while the loops
		// run. Project, module and builder nodes with an empty description are labelled with
		// their ID. Entity nodes with an empty description are not created.
		Vector result = argResult;
		// The local result and projInfo shadow the fields of the same names. Only the argument
		// vector is walked here.
		for (int i = 0; i < result.size(); i++) {
			ProjectInfo projInfo = (ProjectInfo) result.elementAt(i);
			String projDesc = projInfo.getShortDesc();
			if (projDesc != null && !projDesc.equals(""))
				project = new ProjectNodeHandler(projDesc);
			else
				project = new ProjectNodeHandler(projInfo.getProjID());

			Vector mod = projInfo.getModulesInfo();

			for (int j = 0; j < mod.size(); j++) {
				ModuleInfo modInfo = (ModuleInfo) mod.elementAt(j);
				String modDesc = modInfo.getShortDesc();
				if (modDesc != null && !modDesc.equals("")) {
					module = new ModuleNodeHandler(modDesc);
				} else {
					module = new ModuleNodeHandler(modInfo.getModuleID());
				}
				project.add(module);
				Vector builders = modInfo.getBuilderInfo();
				for (int k = 0; k < builders.size(); k++) {
					BuilderInfo bldrInfo = (BuilderInfo) builders.elementAt(k);
					// The builder type ID, not a description, is the label that
					// ProjectTree_mouseClicked later compares with SB, PB, AFB and BFB.
					String builderDesc = bldrInfo.getBuilderTypeID();

					if (builderDesc != null && !builderDesc.equals("")) {
						builder = new BuilderNodeHandler(builderDesc);
					} else {
						builder = new BuilderNodeHandler(bldrInfo.getBuilderID());
					}
					module.add(builder);
					Vector builderEtyInfo = bldrInfo.getBuilderEntyInfo();
					for (int m = 0; m < builderEtyInfo.size(); m++) {
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo) builderEtyInfo
								.elementAt(m);
						String builderEtyID = builEtyInfo.getEntityID();
						String builderEtyDesc = builEtyInfo.getShortDesc();
					
						if (builderEtyDesc != null && !builderEtyDesc.equals("")) {
							Workbench workbench = (Workbench) parent;
							// For a PB builder, the first entity that has a description becomes a
							// template node, with one child per template definition returned for
							// that entity's ID. The break then ends the entity loop, so no other
							// entity of that builder gets a node. The ID is parsed as an int, so a
							// non-numeric ID throws NumberFormatException.
							if(builderDesc.equalsIgnoreCase("PB")) { 
							
								WorkFlowPanel wfPanel = workbench.getWFRef();
								wfPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
								TemplateTreeNode template = new TemplateTreeNode(builEtyInfo,wfPanel.getStudio());
								WorkflowAdminBO workflowAdmin = new WorkflowAdminBO();
								Vector tempDefs = (Vector)workflowAdmin.getTempDefnDescriptions(Integer.parseInt(builderEtyID));
								for(int n=0; n<tempDefs.size(); n++) {
									EntityDefnInfo etyDefInfo = (EntityDefnInfo)tempDefs.elementAt(n);
									template.add(new TemplateDefinitionTreeNode(template,etyDefInfo,wfPanel.getStudio()));
								}
								builder.add(template);
								break;
							}
							entity = EntityNodeHandler.getInstance(builderDesc,
									builderEtyDesc);
							builder.add(entity);
						}
					}
				}
			}
			// A project subtree is inserted only after all its modules, builders and entities are
			// attached.
			populateTree(project);

		}
	}
	
	/**
	 * Appends at the end of Components and expands the root so the projects show.
	 */
	private void populateTree(DefaultMutableTreeNode project) {
		int last = projList.getChildCount();
		treeModel.insertNodeInto(project, projList, last);
		ProjectTree.expandPath(new TreePath(projList.getPath()));
	}
	
	/**
	 * Adds one child per role key, in the Hashtable's enumeration order, which is unsorted. The
	 * root is expanded afterwards.
	 */
	public void populateRoleTree() {
		Enumeration e = roleHash.keys();
		while (e.hasMoreElements()) {
			String shortDesc = (String) e.nextElement();
			EBPACGeneralMutableTreeNode childNode = new EBPACGeneralMutableTreeNode(
															shortDesc);
			rolePrivTreeModel.insertNodeInto(childNode, rolePrivList,
					rolePrivList.getChildCount());
		}
		RoleTree.expandPath(new TreePath(rolePrivList.getPath()));
	}
	
	/**
	 * The children are added under the Organization header of the level tree. Expanding Level
	 * makes all three headers visible.
	 */
	public void populateOrgTree() {
		Enumeration e = orgHash.keys();
		while (e.hasMoreElements()) {
			String shortDesc = (String) e.nextElement();
			EBPACOrgMutableTreeNode childNode = new EBPACOrgMutableTreeNode(
															shortDesc);
			rolePrivTreeModel.insertNodeInto(childNode, orgList, orgList
					.getChildCount());
		}
		OrgTree.expandPath(new TreePath(levelList.getPath()));
	}
	
	/**
	 * Group entries appear in the enumeration order of groupHash. Unlike the organization method,
	 * this one expands nothing.
	 */
	public void populateGroupTree() {
		Enumeration e = groupHash.keys();
		while (e.hasMoreElements()) {
			String shortDesc = (String) e.nextElement();
			EBPACGrpMutableTreeNode childNode = new EBPACGrpMutableTreeNode(
															shortDesc);
			rolePrivTreeModel.insertNodeInto(childNode, groupList, groupList
					.getChildCount());
		}
	}
	
	public void populateUserTree() {
		Enumeration e = userHash.keys();
		while (e.hasMoreElements()) {
			String shortDesc = (String) e.nextElement();
			EBPACUsrMutableTreeNode childNode = new EBPACUsrMutableTreeNode(
															shortDesc);
			rolePrivTreeModel.insertNodeInto(childNode, userList, userList
					.getChildCount());
		}
	}
		
	/**
	 * Returns the node's position among its parent's children. A root node has no parent, so this
	 * throws NullPointerException.
	 */
	public int getNodeIndex (TreeNode treeNode) {
		DefaultMutableTreeNode ebPACnode = 
						(DefaultMutableTreeNode)treeNode.getParent();
		return ebPACnode.getIndex(treeNode);
	}
	
	public DefaultMutableTreeNode getProjectNode (TreeNode treeNode) {
		return (DefaultMutableTreeNode)treeNode.getParent();
	}
	
	/**
	 * For a module node, returns its position within its project.
	 */
	public int getModuleNodeIndex (TreeNode moduleNode) {
		DefaultMutableTreeNode projectNode=(DefaultMutableTreeNode)moduleNode.getParent();
		return projectNode.getIndex(moduleNode);
	}
	
	/**
	 * Expects an entity-level node and returns its builder's position within the module.
	 */
	public int getBuilderNodeIndex (TreeNode treeNode) {
		DefaultMutableTreeNode builderNode = 
				(DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode moduleNode = 
				(DefaultMutableTreeNode)builderNode.getParent();
		return moduleNode.getIndex(builderNode);
	}
	
	/**
	 * Expects an entity-level node (depth five) and walks four parents up to the root to return
	 * the project's position there.
	 */
	public int getProjectNodeIndex (TreeNode treeNode) {
		DefaultMutableTreeNode builderNode = 
				(DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode moduleNode = 
				(DefaultMutableTreeNode)builderNode.getParent();
		DefaultMutableTreeNode projectNode = 
				(DefaultMutableTreeNode)moduleNode.getParent();
		DefaultMutableTreeNode ebPACNode = 
				(DefaultMutableTreeNode)projectNode.getParent();
		return ebPACNode.getIndex(projectNode);
	}
	
	/**
	 * Each of these lookups chains to the one above it. An index outside a vector throws
	 * ArrayIndexOutOfBoundsException, and a null result throws NullPointerException.
	 */
	public ProjectInfo getProjDetails(int index) {
		return (ProjectInfo) result.get(index);
	}

	public ModuleInfo getModuleDetails(int index, int parentIndex) {
		ProjectInfo projectInfo = getProjDetails(parentIndex);
		Vector moduleInfoVec = projectInfo.getModulesInfo();
		return (ModuleInfo) moduleInfoVec.get(index);
	}

	public BuilderInfo getBuilderDetails(int builderIndex, int moduleIndex,int projIndex) {
		ModuleInfo moduleInfo = getModuleDetails(moduleIndex, projIndex);
		Vector builderInfoVec = moduleInfo.getBuilderInfo();
		return (BuilderInfo) builderInfoVec.get(builderIndex);
	}

	/**
	 * For example, getEntityDetails(0, 1, 2, 3) returns
	 * result[3].modules[2].builders[1].entities[0].
	 */
	public BuilderEntityInfo getEntityDetails(int entyIndex,int bldrIndex,int modIndex,int projIndex) {
		BuilderInfo builderInfo = getBuilderDetails(bldrIndex, modIndex,projIndex);
		Vector bldrEtyInfoVec = builderInfo.getBuilderEntyInfo();
		return (BuilderEntityInfo) bldrEtyInfoVec.get(entyIndex);
	}

	/**
	 * Returns true when an existing entry is equal element by element to v, per Vector.equals. It
	 * also returns true when any label is blank after trimming. The labels start as a single
	 * space, so a choice is needed in each tree before the first mapping.
	 */
	public boolean  checkDuplicateEntry( Vector v ) {
		boolean flag = false;
		for ( int i=0; i<MappedVector.size(); i++ ) {
			Vector temp = ( Vector ) MappedVector.elementAt(i);
			if ( temp.equals(v) ) {
				flag = true;
				break;
			}
		}
		String prjval = ProjectTreeVal_lbl.getText();
		String orgval = OrgTreeVal_lbl.getText();
		String roleVal = RoleTreeVal_lbl.getText();
		if ( prjval.trim().equals("") || orgval.trim().equals("") || roleVal.trim().equals("")) {
			errScrollPane.log("Invalid selection. Ensure that atleast one node is selected from each section.");
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Opens the mapping details view with this dialog as its owner, placed where WindowAligner
	 * puts it.
	 */
	private void view_btn_actionPerformed(ActionEvent e) {
		ViewMappingDetails view = new ViewMappingDetails(this);
		Point p = WindowAligner.alignWindow(view);
		view.setLocation(p);
		view.setVisible(true);
		
	}
	/**
	 * These getters return the fields themselves, so changes made by a caller affect this dialog's
	 * data.
	 */
	public Vector getProjectVector() {
		return result;
	}
	
	public Hashtable getOrgHash() { 
		return orgHash;
	}
	
	public Hashtable getGrpHash() { 
		return groupHash;
	}
	
	public Hashtable getUsrHash() { 
		return userHash;
	}
	
	public Hashtable getRolesHash() {
		return roleHash;
	}
	
	public Hashtable getPrivHash() {
		return privObj;
	}
}
