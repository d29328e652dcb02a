/*
 * Runs a modal dialog that links roles to privileges. jbInit loads privileges and roles from
 * PrivAdminBO and RoleAdminBO into two left-hand trees. For each role it also builds a right-hand
 * tree whose children are the privilege names found in the role-privilege mapping rows. Those
 * trees are kept in rightTreePanel_hash by role name and listed in the combo. Map shows the chosen
 * role's tree, and Assign writes that tree's children back as the role's privileges. A right click
 * on a left-hand node asks SecurityTreeHandler for a popup menu, and the handlers call the public
 * add, modify and remove methods to keep roleHash, privHash, the combo and the trees in step.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.tree.EBPACGrpMutableTreeNode;
import com.talnevia.workbench.studio.tree.EBPACTreeCellRenderer;
import com.talnevia.workbench.studio.tree.EBPACUsrMutableTreeNode;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Role_Priv_Relation extends FriendlyDialog {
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
	private JPanel rightHdgPanel = new JPanel();
	private JScrollPane leftScrlPane = new JScrollPane();
	private JPanel leftTreePanel = new JPanel();
	private JScrollPane rightScrlPane = new JScrollPane();
	private JPanel rightTreePanel = new JPanel();
	/**
	 * Left-hand trees: dragRoleTree lists role names under the Roles root and dragPrivTree lists
	 * privilege names under the Privileges root, and both share leftTreePanel in a one-column
	 * grid.
	 */
	private DragRoleTree dragRoleTree;

	private DragPrivTree dragPrivTree;
	private DefaultTreeModel dragRoleModel, dragPrivModel;
	private RoleAdminBO roleAdminBO;
	private PrivAdminBO privAdminBO;
	private DefaultMutableTreeNode roleTreenode = new DefaultMutableTreeNode(
			"Roles");
	private DefaultMutableTreeNode privTreenode = new DefaultMutableTreeNode(
			"Privileges");
	/**
	 * Holds the result of the latest insertRolePriv call made by the Assign button.
	 */
	private boolean status = false;
	private JPanel lblPanel = new JPanel();
	private JLabel rightHdg_lbl = new JLabel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel compPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private DefaultComboBoxModel model_cbx = new DefaultComboBoxModel();
	private JComboBox tree_cmbx = new JComboBox(model_cbx);
	private JButton map_btn = new JButton();
	/**
	 * Maps each role short description to the DropRoleTree that addRoles built for it; its keys
	 * fill the combo, and map_btn looks up trees here by the selected item.
	 */
	private Hashtable rightTreePanel_hash = new Hashtable();
	/**
	 * Rows read from RoleAdminBO, each a Vector whose element 2 is compared with a role short
	 * description and whose element 3 is taken as a privilege name.
	 */
	private Vector rolePrivMapping = new Vector();
	private String currDir;
	private String imageDir;
	public Workbench workbench;
	/**
	 * Maps role short description to RoleInfo, and privHash below maps privilege short description
	 * to PrivilegeInfo; handlers reach both through getRolesDetails and getPrivDetails.
	 */
	private Hashtable roleHash = new Hashtable();
	private Hashtable privHash = new Hashtable();
	
	/**
	 * Any exception from jbInit is printed and rethrown unchecked, so a failed data load stops
	 * construction instead of leaving a half-built dialog.
	 */
	public Role_Priv_Relation(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	public Role_Priv_Relation() {
		this(null, "Roles/Previlage Relation", true);
	}
	
	/**
	 * The workbench is passed as the owner frame and is stored only after jbInit has run, so the
	 * field is still null while the trees load.
	 */
	public Role_Priv_Relation(Workbench workbench) {
		this(workbench, "Roles/Previlage Relation", true);
		this.workbench = workbench;
	}
	
	public Workbench getCatRef() {
		return workbench;
	}

	void jbInit() throws Exception {
		
		// The icon directory is the working directory plus images, for example /opt/app becomes
		// /opt/app/images/ where the separator is a slash.
		currDir = System.getProperties().getProperty("user.dir");
		imageDir = currDir
				+ System.getProperties().getProperty("file.separator")
				+ "images"
				+ System.getProperties().getProperty("file.separator");

		mainPanel.setLayout(new BorderLayout());
		leftPanel.setLayout(new BorderLayout());
		rightPanel.setLayout(new BorderLayout());
		create_btn.setText("Update Entries");
		ctrlPanel_left.setLayout(new FlowLayout(FlowLayout.RIGHT));
		assign_btn.setText("Assign Relationship");
		assign_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				assign_btn_actionPerformed(e);
			}
		});
		ctrlPanel_right.setLayout(new FlowLayout(FlowLayout.RIGHT));
		splitPane.setDividerSize(2);
		splitPane.setDividerLocation(200);
		leftHdgPanel.setLayout(new BorderLayout());
		leftHdg_lbl.setText("Create Roles");
		rightHdgPanel.setLayout(new BorderLayout());
		rightHdg_lbl.setText("Assign Roles to Privileges");
		lblPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		compPanel.setLayout(borderLayout1);
		map_btn.setText("Map");
		map_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				map_btn_actionPerformed(e);
			}
		});
		ctrlPanel_left.add(create_btn, null);
		rightPanel.add(ctrlPanel_right, BorderLayout.SOUTH);
		ctrlPanel_right.add(assign_btn, null);
		leftPanel.add(leftHdgPanel, BorderLayout.NORTH);
		leftHdgPanel.add(leftHdg_lbl, BorderLayout.NORTH);
		rightHdgPanel.add(lblPanel, BorderLayout.NORTH);
		lblPanel.add(rightHdg_lbl, null);
		rightHdgPanel.add(compPanel, BorderLayout.CENTER);
		compPanel.add(tree_cmbx, BorderLayout.CENTER);
		compPanel.add(map_btn, BorderLayout.EAST);
		rightPanel.add(rightHdgPanel, BorderLayout.NORTH);
		leftTreePanel.setLayout(new GridLayout(0, 1));
		// Both models wrap the fixed root nodes, and later inserts go through these models so the
		// trees are notified.
		dragRoleModel = new DefaultTreeModel(roleTreenode);
		dragPrivModel = new DefaultTreeModel(privTreenode);
		dragRoleTree = new DragRoleTree(dragRoleModel);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setOpenIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setClosedIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setLeafIcon(new ImageIcon(imageDir + "group.jpg"));
		dragRoleTree.setCellRenderer(renderer);
		dragPrivTree = new DragPrivTree(dragPrivModel);
		renderer = new DefaultTreeCellRenderer();
		renderer.setOpenIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setClosedIcon(new ImageIcon(imageDir + "probmrk_tsk.gif"));
		renderer.setLeafIcon(new ImageIcon(imageDir + "user.jpg"));
		dragPrivTree.setCellRenderer(renderer);

		leftTreePanel.add(dragRoleTree);
		leftTreePanel.add(dragPrivTree);
		leftScrlPane.getViewport().add(leftTreePanel);
		rightTreePanel.setLayout(new GridLayout(0, 1));
		rightTreePanel.setBackground(Color.white);
		rightScrlPane.getViewport().add(rightTreePanel, null);
		leftPanel.add(leftScrlPane, BorderLayout.CENTER);
		rightPanel.add(rightScrlPane, BorderLayout.CENTER);
		splitPane.add(leftPanel, "left");
		splitPane.add(rightPanel, "right");
		mainPanel.add(splitPane, BorderLayout.CENTER);
		getContentPane().add(mainPanel);
		create_btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				create_btn_actionPerformed(e);
			}
		});
		dragRoleTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				try {
					dragRoleTree_mouseClicked(me);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dragPrivTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				try {
					dragPrivTree_mouseClicked(me);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The mapping rows are fetched before any role is added, because addRoles calls
		// addPrivToRole, which scans rolePrivMapping.
		roleAdminBO = new RoleAdminBO();
		rolePrivMapping = roleAdminBO.getRolePrivMapping();

		privAdminBO = new PrivAdminBO();
		privHash = privAdminBO.getPrivInfo();
		// Hashtable keys come back neither sorted nor in insertion order, so the children appear
		// in whatever order the table enumerates them.
		Enumeration privKeys = privHash.keys();
		while (privKeys.hasMoreElements()) {
			String shortDesc = (String) privKeys.nextElement();
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
					shortDesc);
			dragPrivModel.insertNodeInto(childNode, privTreenode, privTreenode
					.getChildCount());
		}
		roleHash = roleAdminBO.getRoleInfo();
		Enumeration roleKeys = roleHash.keys();
		while (roleKeys.hasMoreElements()) {
			String shortDesc = (String) roleKeys.nextElement();
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
					shortDesc);
			dragRoleModel.insertNodeInto(childNode, roleTreenode, roleTreenode
					.getChildCount());
			// Each role gets its own right-hand tree here, filled from the mapping rows already
			// loaded.
			addRoles(shortDesc);
		}

		// The combo is filled only after every role has a tree, since loadCombo reads the keys of
		// rightTreePanel_hash.
		loadCombo();
		dragPrivTree.expandPath(new TreePath(privTreenode.getPath()));
		dragRoleTree.expandPath(new TreePath(roleTreenode.getPath()));
		addWindowListener(new WindowAdapter() {

			// Exceptions while saving are printed and do not stop the window from closing.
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
	 * Rebuilds the combo from scratch, so repeated calls do not duplicate entries; entries follow
	 * the table's enumeration order.
	 */
	public void loadCombo() {
		Enumeration keys = rightTreePanel_hash.keys();
		model_cbx.removeAllElements();
		while (keys.hasMoreElements()) {
			model_cbx.addElement(keys.nextElement());
		}
	}

	public Hashtable getRole_hash() {
		return rightTreePanel_hash;
	}

	/**
	 * On close, the INVOKED_BUILDER property is set to GEN and the property store is saved.
	 */
	private void doShutDown(WindowEvent we) throws Exception {
		ResourcePropertyManager.set("INVOKED_BUILDER",
				"GEN");
		ResourcePropertyManager.save();
	}

	private void dragRoleTree_mouseClicked(MouseEvent me) throws Exception {
		// Exact equality with BUTTON3_MASK means only a right click with no modifier keys held
		// opens the menu.
		if (me.getModifiers() == InputEvent.BUTTON3_MASK) {
			TreePath path = dragRoleTree.getPathForLocation(me.getX(), me
					.getY());
			if (path != null) {
				// The last path component is the node under the pointer; a click that misses every
				// node gives a null path and is ignored.
				int pathCount = path.getPathCount();
				DefaultMutableTreeNode obj = (DefaultMutableTreeNode) path
						.getPathComponent(pathCount - 1);
				int selRow = dragRoleTree.getClosestRowForLocation(me.getX(), me
						.getY());
				// Selecting the row and clearing the other tree leaves a single selection across
				// both trees while the menu is shown.
				dragRoleTree.setSelectionInterval(selRow, selRow);

				dragPrivTree.clearSelection();

				// SecurityTreeHandler chooses the handler, and so the menu items, from the clicked
				// node and its path.
				SecurityTreeHandler nodeHandler = SecurityTreeHandler
						.analyzeNode(this, obj, path);

				JPopupMenu popup_menu = nodeHandler.getPopup();
				popup_menu.setInvoker(dragRoleTree);
				popup_menu.show(dragRoleTree, me.getX(), me.getY());
			}
		}
	}

	/**
	 * Same flow as the role-tree handler, applied to the privilege tree, and it clears the role
	 * tree's selection instead.
	 */
	private void dragPrivTree_mouseClicked(MouseEvent me) throws Exception {
		if (me.getModifiers() == InputEvent.BUTTON3_MASK) {
			TreePath path = dragPrivTree.getPathForLocation(me.getX(), me
					.getY());
			if (path != null) {
				int pathCount = path.getPathCount();
				DefaultMutableTreeNode obj = (DefaultMutableTreeNode) path
						.getPathComponent(pathCount - 1);
				int selRow = dragPrivTree.getClosestRowForLocation(me.getX(), me
						.getY());
				dragPrivTree.setSelectionInterval(selRow, selRow);

				dragRoleTree.clearSelection();

				SecurityTreeHandler nodeHandler = SecurityTreeHandler
						.analyzeNode(this, obj, path);

				JPopupMenu popup_menu = nodeHandler.getPopup();
				popup_menu.setInvoker(dragPrivTree);
				popup_menu.show(dragPrivTree, me.getX(), me.getY());
			}
		}
	}

	/**
	 * Scrolls the right pane 5 pixels per event when the pointer is within 25 pixels of the
	 * viewport's right or bottom edge; for example, with a 400-pixel-wide viewport any x above 375
	 * scrolls right.
	 */
	void frame_mouseMoved(MouseEvent me) {
		JScrollBar horScrl = rightScrlPane.getHorizontalScrollBar();
		JScrollBar verScrl = rightScrlPane.getVerticalScrollBar();
		Rectangle r = rightScrlPane.getViewportBorderBounds();
		int width = getWidth();
		int height = getHeight();
		int scrlwidth = r.width;
		int scrlheight = r.height;
		int x = me.getX();
		int y = me.getY();
		if (x > (scrlwidth - 25)) {
			horScrl.setValue(horScrl.getValue() + 5);
		}
		if (y > (scrlheight - 25)) {
			verScrl.setValue(verScrl.getValue() + 5);
		}

	}

	void create_btn_actionPerformed(ActionEvent e) {
		System.out.println(rightScrlPane.getViewportBorderBounds());
	}

	public DefaultMutableTreeNode getTreeNode() {

		DefaultMutableTreeNode projList = new DefaultMutableTreeNode("BPMS");
		DefaultMutableTreeNode one = new DefaultMutableTreeNode("Project1");
		DefaultMutableTreeNode two = new DefaultMutableTreeNode("Project2");
		projList.add(one);
		projList.add(two);
		return projList;
	}

	/**
	 * Saves the tree on the right panel as the privileges of the role it was mapped for. The role
	 * name comes from the tree's root, not from the combo. The role's privilege list is cleared and
	 * rebuilt from the tree's children, each looked up by name in privHash. If the panel holds no
	 * tree, the loop does not run and the empty RoleInfo created here is what gets sent.
	 */
	void assign_btn_actionPerformed(ActionEvent e) {
		String role = "";

		RoleInfo roleInfo = new RoleInfo();
		Component[] comp = rightTreePanel.getComponents();
		for (int i = 0; i < comp.length; i++) {
			// Components in this panel are taken to be DropRoleTrees, as map_btn adds only trees
			// taken from rightTreePanel_hash.
			DropRoleTree tree = (DropRoleTree) comp[i];
			role = tree.getModel().getRoot().toString();
			// A root name that is not in roleHash stops the save before anything is sent.
			roleInfo = (RoleInfo) roleHash.get(role);
			if (roleInfo == null) {
				JOptionPane.showMessageDialog(null, "Role to Privilege  Mapping Failed",
						"Duplication", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Clearing first makes the tree the role's full privilege list, so a privilege no
			// longer under the tree is dropped from the role.
			roleInfo.removePrivInfo();
			Enumeration e1 = tree.getChildren();
			while (e1.hasMoreElements()) {
				String privStr = e1.nextElement().toString();
				PrivilegeInfo priv = (PrivilegeInfo) privHash.get(privStr);
				roleInfo.addPrivInfo(priv);
			}

		}
		try {
			// A false result and a thrown exception both report failure to the user.
			status = roleAdminBO.insertRolePriv(roleInfo);
			if (status) {
				String message = "Role has been Mapped to the Privilege Successfully";
				JOptionPane.showMessageDialog(null, message, "Duplication",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				String message = "Role to Privilege  Mapping Failed";
				JOptionPane.showMessageDialog(null, message, "Duplication",
						JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, "Role to Privilege  Mapping Failed",
					"Duplication", JOptionPane.ERROR_MESSAGE);
		}
	}

	public DefaultMutableTreeNode getOrgTreenode() {
		return roleTreenode;
	}

	/**
	 * Builds the right-hand tree for one role and registers it under the role name, then adds one
	 * child per privilege name that the mapping rows link to that role. A failure while reading
	 * the rows is printed, and the tree stays registered with the children added so far.
	 */
	public void addRoles(String s) {
		EBPACGrpMutableTreeNode dropTreenode = new EBPACGrpMutableTreeNode(s);
		DefaultTreeModel dropTreeModel = new DefaultTreeModel(dropTreenode);
		DropRoleTree dropTree = new DropRoleTree(dropTreeModel);
		dropTree.setCellRenderer(new EBPACTreeCellRenderer(imageDir));
		rightTreePanel_hash.put(s, dropTree);

		try {
			Vector v = addPrivToRole(s);
			int count = v.size();
			for (int i = 0; i < count; i++) {
				String val = (String) v.elementAt(i);
				s = val;
				EBPACUsrMutableTreeNode dropTreenode2 = new EBPACUsrMutableTreeNode(
						s);
				dropTreenode.add(dropTreenode2);
		    }
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Linear scan of all mapping rows. For role Admin, rows whose element 2 is Admin and whose
	 * element 3 is Read and Write give [Read, Write]. Duplicates are kept, and a role with no rows
	 * gives an empty Vector.
	 */
	public Vector addPrivToRole(String roleShortDesc) throws Exception {
		int count = rolePrivMapping.size();

		Vector v1 = new Vector();
		for (int i = 0; i < count; i++) {
			String val = ((Vector) rolePrivMapping.elementAt(i)).elementAt(2)
					.toString();

			if (roleShortDesc.equals(val)) {
				
				String priv =(((Vector) rolePrivMapping.elementAt(i)).elementAt(3)).toString();
				v1.addElement(priv);
			}
		}
		
		return v1;
	}

	/**
	 * Appends to the combo model directly rather than reloading it, so the new entry goes at the
	 * end.
	 */
	public void addCombo(String s) {
		DefaultComboBoxModel model_cbx = (DefaultComboBoxModel) tree_cmbx
				.getModel();
		model_cbx.addElement(s);
	}

	public Hashtable getRolesDetails() {
		return roleHash;
	}

	public Hashtable getPrivDetails() {
		return privHash;
	}

	/**
	 * Records the RoleInfo, lists the role in the combo and builds its right-hand tree, which is
	 * empty unless the mapping rows loaded at startup already name this role.
	 */
	public void addRoles(String shortDesc, RoleInfo roleInfo) {
		roleHash.put(shortDesc, roleInfo);
		addCombo(shortDesc);
		addRoles(shortDesc);
	}

	/**
	 * Only the map entry is replaced; the trees and the combo keep their current labels.
	 */
	public void modifyRoles(String shortDesc, RoleInfo roleInfo) {
		roleHash.put(shortDesc, roleInfo);
	}

	/**
	 * Only roleHash changes here; RolesChildNodeHandler removes the tree entry and reloads the
	 * combo itself.
	 */
	public void removeRoles(String shortDesc) {
		roleHash.remove(shortDesc);
	}

	public void addPriv(String shortDesc, PrivilegeInfo privInfo) {
		privHash.put(shortDesc, privInfo);
	}

	public void modifyPriv(String shortDesc, PrivilegeInfo privInfo) {
		privHash.put(shortDesc, privInfo);
	}

	public void removePriv(String shortDesc) {
		privHash.remove(shortDesc);
	}

	/**
	 * A null selection, as with an empty combo, leaves the panel empty. Row 0 is the role root, so
	 * expanding it shows the privilege children.
	 */
	void map_btn_actionPerformed(ActionEvent e) {
		removeComponents();
		Object key = tree_cmbx.getSelectedItem();
		if (key != null) {
			JTree tree = (JTree) rightTreePanel_hash.get(key);
			TreePath path = tree.getPathForRow(0);
			tree.expandPath(path);
			rightTreePanel.add(tree);
			rightTreePanel.revalidate();
			this.getContentPane().validate();
		}
	}

	/**
	 * Empties the right panel before map_btn shows another role's tree.
	 */
	private void removeComponents() {
		Component[] comp = rightTreePanel.getComponents();
		for (int i = 0; i < comp.length; i++) {
			rightTreePanel.remove(i);
			rightTreePanel.validate();
		}
		this.getContentPane().validate();
	}

	public DefaultTreeModel getRoleTreeModel() {
		return dragRoleModel;
	}

	public DefaultTreeModel getPrivTreeModel() {
		return dragPrivModel;
	}

}
