/*
 * Runs a modal Swing dialog for viewing and assigning organization, group and user relationships.
 * jbInit lays out a split pane, loads info maps and existing mappings from OrgAdminBO, fills the
 * three left trees, and builds one drop tree per organization and per group, prefilled from the
 * loaded mappings. The radio buttons pick which set of drop trees the combo lists. Map shows the
 * chosen tree on the right, and Assign reads that tree's children back into an OrganizationInfo or
 * GroupInfo and hands it to OrgAdminBO. Right-clicking a left-tree node opens a popup from
 * SecurityTreeHandler, which is handed this dialog; closing the window writes a property through
 * ResourcePropertyManager.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.commonui.DropTree;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.tree.EBPACGrpMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACOrgMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACTreeCellRenderer;
import com.talnevia.workbench.studio.tree.EBPACUsrMutableTreeNode;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Org_Grp_Usr_Relation extends FriendlyDialog {
	private JPanel mainPanel = new JPanel();
	private JSplitPane splitPane = new JSplitPane();
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	private JPanel ctrlPanel_left = new JPanel();
	private JPanel ctrlPanel_right = new JPanel();
	private JButton create_btn = new JButton();
	private JButton assign_btn = new JButton();
	private JPanel leftHdgPanel = new JPanel();
	private JLabel leftHdg_lbl = new JLabel();

	private JPanel rightHdrPanel = new JPanel();

	private JScrollPane leftScrlPane = new JScrollPane();
	private JPanel leftTreePanel = new JPanel();
	private JScrollPane rightScrlPane = new JScrollPane();
	private JPanel rightTreePanel = new JPanel();

	private DragOrgTree dragOrgTree;
	private DragGrpTree dragGrpTree;
	private DragUsrTree dragUsrTree;

	private DefaultTreeModel dragOrgModel;
	private DefaultTreeModel dragGrpModel;
	private DefaultTreeModel dragUsrModel;

	private DefaultMutableTreeNode orgTreenode = new DefaultMutableTreeNode(
			"Organizations");
	private DefaultMutableTreeNode grpTreenode = new DefaultMutableTreeNode(
			"Groups");
	private DefaultMutableTreeNode usrTreenode = new DefaultMutableTreeNode(
			"Users");

	/**
	 * Drop trees shown on the right, keyed by organization or group short description; the combo
	 * lists these keys and Map looks trees up here by the selected key.
	 */
	private Hashtable<String, JTree> orgTreeHash = new Hashtable<String, JTree>();
	private Hashtable<String, JTree> grpTreeHash = new Hashtable<String, JTree>();
	/**
	 * Filled only by addUser, with trees shaped like the organization ones.
	 */
	private Hashtable<String, JTree> userTreeHash = new Hashtable<String, JTree>();

	private JPanel hdgPanel_right = new JPanel();
	private JPanel compPanel1_right = new JPanel();

	private JLabel rightHdg_lbl = new JLabel();

	private JLabel select_lbl = new JLabel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton org_radio = new JRadioButton("Organization");
	private JRadioButton grp_radio = new JRadioButton("Group");
	private JPanel compPanel2_right = new JPanel();
	private DefaultComboBoxModel model_cbx = new DefaultComboBoxModel();
	private JComboBox val_combo = new JComboBox(model_cbx);
	private JButton map_btn = new JButton();
	private OrgAdminBO orgAdminBO;
	/**
	 * Replaced in jbInit by rows from OrgAdminBO, each a Vector; addUsersToGroup matches the group
	 * description at index 2 and takes the user name at index 3.
	 */
	private Vector grpUsrMapping = new Vector();

	/**
	 * Replaced in jbInit by rows from OrgAdminBO, each a Vector holding a type, an organization
	 * description and a member description at indices 0, 1 and 2; read by addGrpsUsrsToOrg.
	 */
	private Vector orgGrpUsrMapping = new Vector();

	/**
	 * Replaced in jbInit by OrgAdminBO's info maps; their keys become the left tree node texts,
	 * and Assign finds the objects to save by looking up node text here.
	 */
	private Hashtable<String, OrganizationInfo> orgTreeHash_left = new Hashtable<String, OrganizationInfo>();
	private Hashtable<String, GroupInfo> grpTreeHash_left = new Hashtable<String, GroupInfo>();
	private Hashtable<String, UserInfo> usrTreeHash_left = new Hashtable<String, UserInfo>();
	private String currDir;
	private String imageDir;
	private Properties secProperty = new Properties();
	private Workbench workbench;

	/**
	 * Result of the latest group save in insertGrpUsrMap.
	 */
	private boolean status = false;

	/**
	 * Any exception from jbInit, including a failure loading data from OrgAdminBO, is printed and
	 * rethrown unchecked, so construction fails instead of returning a dialog without data.
	 */
	public Org_Grp_Usr_Relation(Frame frame, String title, boolean modal) {

		super(frame, title, modal);
		try {

			jbInit();

		} catch (Exception ex) {

			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}

	public Org_Grp_Usr_Relation() {

		this(null, "Organization/Group/User Relation", true);

	}

	/**
	 * The workbench is passed up as the owner frame and also kept for getCatRef; the field is set
	 * only after jbInit has run, and stays null with the other constructors.
	 */
	public Org_Grp_Usr_Relation(Workbench workbench) {

		this(workbench, "Organization/Group/User Relation", true);
		this.workbench = workbench;

	}

	public Workbench getCatRef() {

		return workbench;

	}

	/**
	 * Builds the layout, wires the listeners, then loads data; the drop trees are created during
	 * loading, so the combo and Map have nothing to show before this finishes.
	 */
	void jbInit() throws Exception {
		currDir = SystemProperty.userDir;
		// Example: a user dir of /opt/app gives /opt/app/images/ with a trailing separator, so
		// icon file names are appended directly.
		imageDir = currDir
				+ System.getProperties().getProperty("file.separator") + "images"
				+ System.getProperties().getProperty("file.separator");

		mainPanel.setLayout(new BorderLayout());
		leftPanel.setLayout(new BorderLayout());
		rightPanel.setLayout(new BorderLayout());
		create_btn.setRolloverEnabled(true);
		create_btn.setText("Update Entries");
		ctrlPanel_left.setLayout(new FlowLayout(FlowLayout.RIGHT));
		assign_btn.setRolloverEnabled(true);
		assign_btn.setText("Assign Relationship");
		ctrlPanel_right.setLayout(new FlowLayout(FlowLayout.RIGHT));
		splitPane.setDividerSize(2);
		splitPane.setDividerLocation(200);
		leftHdgPanel.setLayout(new BorderLayout());
		leftHdg_lbl.setText("Create Organization/Group/User");
		rightHdrPanel.setLayout(new BorderLayout());
		rightHdg_lbl.setText("Assign Organization/Group/User");
		hdgPanel_right.setLayout(new FlowLayout(FlowLayout.LEFT));
		select_lbl.setText("Select Mapping For");
		compPanel1_right.setLayout(new FlowLayout(FlowLayout.LEFT));

		grp_radio.setRolloverEnabled(true);
		compPanel2_right.setLayout(new BorderLayout());
		map_btn.setText("Map");

		ctrlPanel_left.add(create_btn, null);
		rightPanel.add(ctrlPanel_right, BorderLayout.SOUTH);
		ctrlPanel_right.add(assign_btn, null);
		leftPanel.add(leftHdgPanel, BorderLayout.NORTH);
		leftHdgPanel.add(leftHdg_lbl, BorderLayout.NORTH);

		rightHdrPanel.add(hdgPanel_right, BorderLayout.NORTH);
		hdgPanel_right.add(rightHdg_lbl, null);
		rightHdrPanel.add(compPanel1_right, BorderLayout.CENTER);
		rightPanel.add(rightHdrPanel, BorderLayout.NORTH);

		// A single-column grid stacks the three left trees one above another.
		leftTreePanel.setLayout(new GridLayout(0, 1));
		dragOrgModel = new DefaultTreeModel(orgTreenode);
		dragGrpModel = new DefaultTreeModel(grpTreenode);
		dragUsrModel = new DefaultTreeModel(usrTreenode);

		dragOrgTree = new DragOrgTree(dragOrgModel);

		// Each left tree gets its own renderer so leaves show the icon for their kind, while open
		// and closed branches share one icon.
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

		renderer.setLeafIcon(new ImageIcon(imageDir + "organization.jpg"));
		renderer.setOpenIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setClosedIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		dragOrgTree.setCellRenderer(renderer);

		dragGrpTree = new DragGrpTree(dragGrpModel);
		renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(new ImageIcon(imageDir + "group.jpg"));
		renderer.setOpenIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setClosedIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		dragGrpTree.setCellRenderer(renderer);

		dragUsrTree = new DragUsrTree(dragUsrModel);
		renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(new ImageIcon(imageDir + "user.jpg"));
		renderer.setOpenIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setClosedIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		dragUsrTree.setCellRenderer(renderer);

		leftTreePanel.add(dragOrgTree);
		leftTreePanel.add(dragGrpTree);
		leftTreePanel.add(dragUsrTree);

		leftScrlPane.getViewport().add(leftTreePanel);

		rightTreePanel.setLayout(new GridLayout(0, 1));
		rightTreePanel.setBackground(java.awt.Color.white);

		rightScrlPane.getViewport().add(rightTreePanel, null);

		leftPanel.add(leftScrlPane, BorderLayout.CENTER);
		rightPanel.add(rightScrlPane, BorderLayout.CENTER);
		splitPane.add(leftPanel, JSplitPane.LEFT);
		splitPane.add(rightPanel, JSplitPane.RIGHT);
		mainPanel.add(splitPane, BorderLayout.CENTER);

		getContentPane().add(mainPanel);

		compPanel1_right.add(select_lbl, null);
		buttonGroup.add(grp_radio);
		buttonGroup.add(org_radio);
		compPanel1_right.add(grp_radio);
		compPanel1_right.add(org_radio);

		compPanel2_right.add(val_combo, BorderLayout.CENTER);
		compPanel2_right.add(map_btn, BorderLayout.EAST);

		rightHdrPanel.add(compPanel2_right, BorderLayout.SOUTH);

		create_btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				create_btn_actionPerformed(e);

			}

		});

		// Exceptions from Assign are printed to the console and not shown to the user.
		assign_btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				try {

					assign_btn_actionPerformed(e);

				} catch (Exception ex) {

					ex.printStackTrace();

				}

			}

		});

		grp_radio.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				grp_radio_actionPerformed(e);

			}

		});

		map_btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				map_btn_actionPerformed(e);

			}

		});

		org_radio.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				org_radio_actionPerformed(e);

			}

		});

		// Exceptions from the right-click handling are caught and printed so they do not escape
		// the listener.
		dragOrgTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {

				try {

					dragOrgTree_mouseClicked(me);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		});

		dragGrpTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {

				try {

					dragGrpTree_mouseClicked(me);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		});

		dragUsrTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {

				try {

					dragUsrTree_mouseClicked(me);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		});

		// Both mapping tables are loaded before the trees are filled, because addOrganization and
		// addGroup read them to prefill each drop tree.
		orgAdminBO = new OrgAdminBO();

		grpUsrMapping = orgAdminBO.getGrpUserMapping();

		orgGrpUsrMapping = orgAdminBO.getOrgGrpUserMapping();

		orgTreeHash_left = orgAdminBO.getOrgInfo();

		grpTreeHash_left = orgAdminBO.getGroupInfo();

		usrTreeHash_left = orgAdminBO.getUserInfo();

		// Node order follows the Hashtable's key enumeration, not any sorted order; each
		// organization gets both a left node and a right drop tree.
		Enumeration e = orgTreeHash_left.keys();
		while (e.hasMoreElements()) {

			String shortDesc = (String) e.nextElement();

			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
					shortDesc);

			dragOrgModel.insertNodeInto(childNode, orgTreenode, orgTreenode
					.getChildCount());

			addOrganization(shortDesc);

		}

		Enumeration e1 = grpTreeHash_left.keys();

		while (e1.hasMoreElements()) {

			String shortDesc = (String) e1.nextElement();
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
					shortDesc);

			dragGrpModel.insertNodeInto(childNode, grpTreenode, grpTreenode
					.getChildCount());

			addGroup(shortDesc);
		}

		// Users get only a left node here; no drop tree is built for them.
		Enumeration e2 = usrTreeHash_left.keys();

		while (e2.hasMoreElements()) {

			String shName = (String) e2.nextElement();
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
					shName);

			dragUsrModel.insertNodeInto(childNode, usrTreenode, usrTreenode
					.getChildCount());

		}

		// Roots are expanded so the loaded entries are visible at once.
		dragOrgTree.expandPath(new TreePath(orgTreenode.getPath()));
		dragGrpTree.expandPath(new TreePath(grpTreenode.getPath()));
		dragUsrTree.expandPath(new TreePath(usrTreenode.getPath()));
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				try {
					doShutDown(we);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Records INVOKED_BUILDER as GEN and persists it when the window is closed; a failure is only
	 * printed by the listener.
	 */
	private void doShutDown(WindowEvent we) throws Exception{
		ResourcePropertyManager.set("INVOKED_BUILDER", "GEN");
		ResourcePropertyManager.save();
	}
	private void dragOrgTree_mouseClicked(MouseEvent me) throws Exception {

		// The exact modifier comparison means only a plain right-click, with no Shift, Ctrl or Alt
		// held, opens the popup.
		if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {

			TreePath path = dragOrgTree
					.getPathForLocation(me.getX(), me.getY());
			// A click off any node gives a null path and does nothing.
			if (path != null) {
				int pathCount = path.getPathCount();
				DefaultMutableTreeNode obj = (DefaultMutableTreeNode) path
						.getPathComponent(pathCount - 1);

				// The row under the pointer is selected before the popup opens and the other two
				// trees are cleared, so at most one left tree holds a selection while the handler
				// acts.
				int selRow = dragOrgTree.getClosestRowForLocation(me.getX(), me
						.getY());

				dragOrgTree.setSelectionInterval(selRow, selRow);
				dragUsrTree.clearSelection();
				dragGrpTree.clearSelection();

				// The handler receives this dialog, the clicked node and its path, and supplies
				// the popup to show.
				SecurityTreeHandler nodeHandler = SecurityTreeHandler
						.analyzeNode(this, obj, path);
				JPopupMenu popup_menu = nodeHandler.getPopup();
				popup_menu.setInvoker(dragOrgTree);
				popup_menu.show(dragOrgTree, me.getX(), me.getY());
			}
		}

	}

	private void dragGrpTree_mouseClicked(MouseEvent me) throws Exception {

		// Same flow as the organization tree: plain right-click only, select the row, clear the
		// other trees, show the handler's popup.
		if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {

			TreePath path = dragGrpTree
					.getPathForLocation(me.getX(), me.getY());
			if (path != null) {
				int pathCount = path.getPathCount();
				DefaultMutableTreeNode obj = (DefaultMutableTreeNode) path
						.getPathComponent(pathCount - 1);

				int selRow = dragGrpTree.getClosestRowForLocation(me.getX(), me
						.getY());
				dragGrpTree.setSelectionInterval(selRow, selRow);
				dragOrgTree.clearSelection();
				dragUsrTree.clearSelection();

				// create new handler class and get the popup menu
				SecurityTreeHandler nodeHandler = SecurityTreeHandler
						.analyzeNode(this, obj, path);
				JPopupMenu popup_menu = nodeHandler.getPopup();
				popup_menu.setInvoker(dragGrpTree);
				popup_menu.show(dragGrpTree, me.getX(), me.getY());
			}
		}

	}

	private void dragUsrTree_mouseClicked(MouseEvent me) throws Exception {

		// Same flow as the organization tree, applied to the user tree.
		if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {

			TreePath path = dragUsrTree
					.getPathForLocation(me.getX(), me.getY());
			if (path != null) {
				int pathCount = path.getPathCount();
				DefaultMutableTreeNode obj = (DefaultMutableTreeNode) path
						.getPathComponent(pathCount - 1);

				int selRow = dragUsrTree.getClosestRowForLocation(me.getX(), me
						.getY());

				dragUsrTree.setSelectionInterval(selRow, selRow);
				dragGrpTree.clearSelection();
				dragOrgTree.clearSelection();

				SecurityTreeHandler nodeHandler = SecurityTreeHandler
						.analyzeNode(this, obj, path);
				JPopupMenu popup_menu = nodeHandler.getPopup();
				popup_menu.setInvoker(dragUsrTree);
				popup_menu.show(dragUsrTree, me.getX(), me.getY());
			}
		}

	}

	/**
	 * Scrolls the right pane by 5 units when the pointer comes within 25 pixels of the viewport's
	 * right or bottom edge. Example: with a 400-pixel-wide viewport, x = 380 exceeds 375 and the
	 * horizontal bar moves from 10 to 15. Both checks run, so near the corner both bars move.
	 */
	void frame_mouseMoved(MouseEvent me) {

		JScrollBar horScrl = rightScrlPane.getHorizontalScrollBar();
		JScrollBar verScrl = rightScrlPane.getVerticalScrollBar();
		java.awt.Rectangle r = rightScrlPane.getViewportBorderBounds();

		int width = this.getWidth();
		int height = this.getHeight();

		int scrlwidth = r.width;
		int scrlheight = r.height;
		int x = me.getX();
		int y = me.getY();

		if (x > scrlwidth - 25)

			horScrl.setValue(horScrl.getValue() + 5);
		if (y > scrlheight - 25)

			verScrl.setValue(verScrl.getValue() + 5);

	}

	/**
	 * Only prints the right viewport's border bounds to standard output; nothing is created or
	 * saved.
	 */
	void create_btn_actionPerformed(ActionEvent e) {

		System.out.println(rightScrlPane.getViewportBorderBounds());

	}

	void map_btn_actionPerformed(ActionEvent e) {

		// The panel is cleared before the null check, so even with no combo selection the
		// previously shown tree goes away.
		removeComponents();

		Object key = val_combo.getSelectedItem();
		if (key == null)
			return;
		// The key is looked up in the map for the checked radio button; if neither is checked,
		// nothing is added.
		if (org_radio.isSelected())
			rightTreePanel.add(orgTreeHash.get(key));

		else if (grp_radio.isSelected())
			rightTreePanel.add(grpTreeHash.get(key));
		rightTreePanel.revalidate();
		validate();
	}

	/**
	 * Removes trees from the right panel and lays the dialog out again; called before Map shows a
	 * tree and before each combo refill.
	 */
	private void removeComponents() {

		Component[] comp = rightTreePanel.getComponents();
		for (int i = 0; i < comp.length; i++) {

			rightTreePanel.remove(i);

		}
		rightTreePanel.revalidate();
		validate();

	}

	void grp_radio_actionPerformed(ActionEvent e) {

		populateGrpCombo();

	}

	/**
	 * Always clears the right panel but refills the combo only when the group radio is checked, so
	 * calls from addGroup during loading, when no radio is checked yet, leave the combo empty.
	 * Keys come from grpTreeHash, so only groups with a drop tree appear, and clearing the model
	 * first prevents duplicates.
	 */
	public void populateGrpCombo() {

		removeComponents();

		if (grp_radio.isSelected()) {
			Enumeration<String> enum1 = grpTreeHash.keys();
			model_cbx.removeAllElements();
			while (enum1.hasMoreElements()) {

				model_cbx.addElement(enum1.nextElement());

			}

			val_combo.validate();
			validate();
		}

	}

	void org_radio_actionPerformed(ActionEvent e) {

		populateOrgCombo();

	}

	/**
	 * Mirrors populateGrpCombo for organizations: the right panel is always cleared, and the combo
	 * is refilled from orgTreeHash only while the organization radio is checked.
	 */
	public void populateOrgCombo() {

		removeComponents();

		if (org_radio.isSelected()) {

			Enumeration<String> enum1 = orgTreeHash.keys();
			model_cbx.removeAllElements();
			while (enum1.hasMoreElements()) {

				model_cbx.addElement(enum1.nextElement());

			}

			val_combo.validate();
			validate();

		}

	}

	/**
	 * Builds and returns a fresh fixed tree of one root and two children on every call; it reads
	 * none of the dialog's data.
	 */
	public DefaultMutableTreeNode getTreeNode() {

		DefaultMutableTreeNode projList = new DefaultMutableTreeNode("BPMS");
		DefaultMutableTreeNode one = new DefaultMutableTreeNode("Project1");
		DefaultMutableTreeNode two = new DefaultMutableTreeNode("Project2");
		projList.add(one);
		projList.add(two);
		return projList;

	}

	/**
	 * Saves the mapping shown in the right panel for the org or group whose tree Map put there,
	 * named by the tree's root rather than by the combo. If neither radio button is selected, both
	 * flags stay false and nothing is saved.
	 */
	private void assign_btn_actionPerformed(ActionEvent e) throws Exception {

		// With an empty panel the combo value is used, though the loop below then finds no tree to
		// read.
		String currNode = rightTreePanel.getComponentCount() == 0 ? (String) val_combo.getSelectedItem()
				: ((JTree) rightTreePanel.getComponent(0)).getModel().getRoot().toString();
		// These placeholders are replaced by the looked-up info objects when a radio is checked;
		// the looked-up objects are edited in place and then saved.
		OrganizationInfo orgInfo = new OrganizationInfo();
		GroupInfo grpInfo = new GroupInfo();
		boolean orgFlag = false;
		boolean grpFlag = false;

		if (org_radio.isSelected()) {
			orgInfo = orgTreeHash_left.get(currNode);

			orgFlag = true;

		} else if (grp_radio.isSelected()) {

			grpInfo = grpTreeHash_left.get(currNode);
			grpFlag = true;

		}

		// Changing a radio button clears the panel, so any tree found here was added by Map under
		// the radio that is still checked, and the casts below follow that radio.
		Component[] comp = rightTreePanel.getComponents();

		for (int i = 0; i < comp.length; i++) {

			DropTree tree = (DropTree) comp[i];
			if (orgFlag) {
				DropOrgTree orgTree = (DropOrgTree) tree;
				Enumeration grp_enum_org = orgTree.getGrpChildren();
				Enumeration usr_enum_org = orgTree.getUsrChildren();
				// The info object's groups and users are cleared first, so the saved lists match
				// the tree's current children, including ones removed since loading.
				orgInfo.removeGrpInfo();
				orgInfo.removeUserInfo();

				if (grp_enum_org != null) {

					while (grp_enum_org.hasMoreElements()) {
						// Child nodes are matched to info objects by their display text.
						String s = ((DefaultMutableTreeNode) grp_enum_org
								.nextElement()).toString();
						GroupInfo groupInfo = new GroupInfo();
						groupInfo = grpTreeHash_left.get(s);
						orgInfo.addGroupInfo(groupInfo);
					}

				}

				if (usr_enum_org != null) {

					while (usr_enum_org.hasMoreElements()) {
						String s = ((DefaultMutableTreeNode) usr_enum_org
								.nextElement()).toString();
						UserInfo userInfo = new UserInfo();
						userInfo = usrTreeHash_left.get(s);
						orgInfo.addUserInfo(userInfo);

					}

				}

				// Unlike the group path, no message is shown after an organization save.
				insertOrgGrpUsrMap(orgInfo);

			} else if (grpFlag) {
				DropGrpTree grpTree = (DropGrpTree) tree;
				Enumeration usr_enum_grp = grpTree.getChildren();
				// Existing users are cleared first, so the saved list matches the group tree's
				// current children.
				grpInfo.removeUserInfo();

				if (usr_enum_grp != null) {

					while (usr_enum_grp.hasMoreElements()) {

						String s = ((DefaultMutableTreeNode) usr_enum_grp
								.nextElement()).toString();
						UserInfo userInfo = new UserInfo();
						userInfo = usrTreeHash_left.get(s);
						grpInfo.addUserInfo(userInfo);

					}
				}

				insertGrpUsrMap(grpInfo);

			}
		}
	}

	public void insertOrgGrpUsrMap(OrganizationInfo orgInfo) throws Exception {

		orgAdminBO.addOrgGrpUserMap(orgInfo);

	}

	/**
	 * Stores the BO result in status and shows a success or failure message; both dialogs use the
	 * same title and the information icon.
	 */
	public void insertGrpUsrMap(GroupInfo groupInfo) throws Exception {

		status = orgAdminBO.addGrpUsrMap(groupInfo);
		if (status) {
			String message = "User has been Mapped to Group Successfully";

			JOptionPane.showMessageDialog(null, message, "Duplication",
					JOptionPane.INFORMATION_MESSAGE);
		} else {

			String message = "User Mapping to Group Failed";

			JOptionPane.showMessageDialog(null, message, "Duplication",
					JOptionPane.INFORMATION_MESSAGE);

		}

	}

	public DefaultMutableTreeNode getOrgTreenode() {

		return orgTreenode;

	}

	/**
	 * Builds the drop tree for an organization with fixed Groups and Users branches, registers it
	 * under s, refreshes the org combo, then fills the branches from the loaded org mappings.
	 * Nodes are added directly to the nodes rather than through the model. An exception while
	 * filling stops the fill and is ignored, so the tree keeps the nodes added so far.
	 */
	public void addOrganization(String s) {

		EBPACOrgMutableTreeNode orgNode = new EBPACOrgMutableTreeNode(s);
		EBPACGrpMutableTreeNode grpnode = new EBPACGrpMutableTreeNode("Groups");
		EBPACUsrMutableTreeNode usrnode = new EBPACUsrMutableTreeNode("Users");
		orgNode.add(grpnode);
		orgNode.add(usrnode);
		DropOrgTree dropTree = new DropOrgTree(new DefaultTreeModel(orgNode));
		dropTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));

		orgTreeHash.put(s.toString(), dropTree);

		populateOrgCombo();

		try {

			// Index 0 holds the users and index 1 the groups, the reverse of the branch order in
			// the tree.
			Vector v = addGrpsUsrsToOrg(s);
			Vector userVec = (Vector) (v.elementAt(0));
			Vector grpVec = (Vector) (v.elementAt(1));
			int count = userVec.size();
			int count1 = grpVec.size();
			for (int i = 0; i < count; i++) {
				String val = (String) userVec.elementAt(i);
				s = val;
				EBPACUsrMutableTreeNode dropTreenode2 = new EBPACUsrMutableTreeNode(
						s);
				usrnode.add(dropTreenode2);
			}
			for (int i = 0; i < count1; i++) {
				String val = (String) grpVec.elementAt(i);
				s = val;
				EBPACGrpMutableTreeNode dropTreenode2 = new EBPACGrpMutableTreeNode(
						s);
				grpnode.add(dropTreenode2);
			}

		} catch (Exception e1) {

		}

	}

	/**
	 * Scans every loaded org mapping row whose organization at index 1 equals shDesc and sorts its
	 * member at index 2 by the type at index 0: USR in any letter case goes to users, any other
	 * type to groups. Example: rows [USR, Sales, u1] and [GRP, Sales, Ops] for Sales give [[u1],
	 * [Ops]]; no match gives two empty vectors.
	 */
	public Vector addGrpsUsrsToOrg(String shDesc) {

		int count = orgGrpUsrMapping.size();
		Vector finalResult = new Vector();
		Vector userVec = new Vector();
		Vector grpVec = new Vector();
		String userType = "USR";
		String grpType = "GRP";

		for (int i = 0; i < count; i++) {

			String val = ((Vector) (orgGrpUsrMapping.elementAt(i)))
					.elementAt(1).toString();
			if (shDesc.equals(val)) {

				String compType = (((Vector) (orgGrpUsrMapping.elementAt(i)))
						.elementAt(0)).toString();
				String grpOruserDesc = ((Vector) (orgGrpUsrMapping.elementAt(i)))
						.elementAt(2).toString();
				if (compType.equalsIgnoreCase(userType)) {

					userVec.addElement(grpOruserDesc);

				} else {

					grpVec.addElement(grpOruserDesc);

				}

			}

		}

		finalResult.add(userVec);
		finalResult.add(grpVec);

		return finalResult;

	}

	/**
	 * Only records the info under desc, replacing any entry with that key; it adds no left node
	 * and no drop tree.
	 */
	public void addOrganization_tree(String desc, OrganizationInfo orgInfo) {

		orgTreeHash_left.put(desc, orgInfo);
		OrganizationInfo o1 = orgTreeHash_left.get(desc);

	}

	/**
	 * Returns the dialog's own table, so changes made through it affect later Assign lookups.
	 */
	public Hashtable getOrganization_tree() {
		return orgTreeHash_left;

	}

	public Hashtable getOrganization_combo() {

		return orgTreeHash;
	}

	/**
	 * Builds a group drop tree whose root is the group and whose children are its users from the
	 * loaded group-user rows, registers it under s and refreshes the group combo. An exception
	 * while filling is ignored, keeping the users added so far.
	 */
	public void addGroup(String s) {

		EBPACGrpMutableTreeNode dropTreeNode = new EBPACGrpMutableTreeNode(s);

		DropGrpTree dropTree = new DropGrpTree(new DefaultTreeModel(
				dropTreeNode));
		dropTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));

		grpTreeHash.put(s.toString(), dropTree);

		populateGrpCombo();

		try {

			Vector v = addUsersToGroup(s);

			int count = v.size();
			for (int i = 0; i < count; i++) {

				String val = (String) v.elementAt(i);
				s = val;
				EBPACUsrMutableTreeNode dropTreenode2 = new EBPACUsrMutableTreeNode(
						s);
				dropTreeNode.add(dropTreenode2);

			}
		} catch (Exception e1) {

		}

	}

	/**
	 * Example: a row with Ops at index 2 and u1 at index 3 adds u1 when shDesc is Ops; with no
	 * match the vector is empty.
	 */
	public Vector addUsersToGroup(String shDesc) {

		int count = grpUsrMapping.size();
		Vector v1 = new Vector();

		for (int i = 0; i < count; i++) {

			String val = ((Vector) (grpUsrMapping.elementAt(i))).elementAt(2)
					.toString();
			if (shDesc.equals(val)) {

				String user = ((Vector) (grpUsrMapping.elementAt(i)))
						.elementAt(3).toString();
				v1.addElement(user);

			}

		}

		return v1;

	}

	public void addGroup_tree(String desc, GroupInfo groupInfo) {

		grpTreeHash_left.put(desc, groupInfo);
		GroupInfo o1 = grpTreeHash_left.get(desc);

	}

	public Hashtable getGroup_tree() {
		return grpTreeHash_left;

	}

	public Hashtable getGroup_combo() {

		return grpTreeHash;
	}

	/**
	 * Builds an organization-shaped drop tree named after the user, with empty Groups and Users
	 * branches, and stores it only in userTreeHash; the combo never lists it.
	 */
	public void addUser(String s) {

		EBPACOrgMutableTreeNode orgNode = new EBPACOrgMutableTreeNode(s);
		EBPACGrpMutableTreeNode grpnode = new EBPACGrpMutableTreeNode("Groups");
		EBPACUsrMutableTreeNode usrnode = new EBPACUsrMutableTreeNode("Users");
		orgNode.add(grpnode);
		orgNode.add(usrnode);
		DropOrgTree dropTree = new DropOrgTree(new DefaultTreeModel(orgNode));
		dropTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));

		userTreeHash.put(s.toString(), dropTree);

	}

	/**
	 * Only records the user info under shName, replacing any entry with that key; no tree node is
	 * added.
	 */
	public void addUser_hash(String shName, UserInfo userInfo) {

		usrTreeHash_left.put(shName, userInfo);
		UserInfo o1 = usrTreeHash_left.get(shName);

	}

	public Hashtable getUser_hash() {

		return usrTreeHash_left;

	}

	public void editOrganization(DefaultMutableTreeNode s) {

	}

	public void editGroup(DefaultMutableTreeNode s) {

	}

	/**
	 * The node argument is not read; refilling the org combo also clears the right panel.
	 */
	public void deleteMappingOrg(DefaultMutableTreeNode treenode) {

		populateOrgCombo();

	}

	/**
	 * The node argument is not read; refilling the group combo also clears the right panel.
	 */
	public void deleteMappingGrp(DefaultMutableTreeNode treenode) {

		populateGrpCombo();

	}

	private void reloadRightPanel() {

	}

	/**
	 * Returns the left tree's model itself, so nodes inserted through it show up in the displayed
	 * tree.
	 */
	public DefaultTreeModel getOrgTreeModel() {
		return dragOrgModel;
	}

	public DefaultTreeModel getGrpTreeModel() {
		return dragGrpModel;
	}

	public DefaultTreeModel getUsrTreeModel() {
		return dragUsrModel;
	}

	public void expandOrgTree(TreePath treepath) {
		dragOrgTree.expandPath(treepath);
	}

	public void expandGrpTree(TreePath treepath) {
		dragGrpTree.expandPath(treepath);
	}

	public void expandUsrTree(TreePath treepath) {
		dragUsrTree.expandPath(treepath);
	}

}
