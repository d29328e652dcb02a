/*
 * Drives the studio's Swing relation screens against the database named by database_url. Each
 * screen is built on the event thread with invokeAndWait, and its widgets are found by type and
 * button text. Actions that end in a modal message are queued with invokeLater, so the test thread
 * can wait in closeMessage and dispose the message. Test records get unique names from
 * System.nanoTime. Two tests swap a DAO class property for a refusing subclass and restore it in a
 * finally block.
 */
package com.talnevia.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.Admin.ViewMappingDetails;
import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.dao.CompAdminDAOImpl_mysql;
import com.talnevia.core.dao.OrgAdminDAOImpl_mysql;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.CompAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.StudioStartTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** The studio's relation screens (roles to privileges, organizations and groups to users, component mappings) on the local MariaDB. */
public class RelationDialogsTest {

	@After
	public void closeWindows() throws Exception {
		// Disposes whatever windows a test left open, including screens that were never closed.
		StudioStartTest.disposeAllWindows();
	}

	@Test
	public void assignSavesTheMappedRolesTreeEvenWhenTheComboNamesAnotherRole() throws Exception {
		PrivilegeInfo priv = privilege();
		RoleAdminBO bo = new RoleAdminBO();
		final RoleInfo mapped = role(bo, "a");
		final RoleInfo other = role(bo, "b");
		Vector privIDs = new Vector();
		privIDs.add(priv.getPrivID());
		bo.addPrivForRole(mapped.getRoleID(), privIDs);

		// One-element arrays let the anonymous Runnables hand the screen back to the test thread.
		final Role_Priv_Relation[] screen = new Role_Priv_Relation[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				screen[0] = new Role_Priv_Relation();
				JComboBox combo = find(screen[0], JComboBox.class, null);
				combo.setSelectedItem(mapped.getShortDesc());
				// Map loads the chosen role's tree; switching the combo afterwards must not
				// redirect Assign away from the mapped role.
				screen[0].map_btn_actionPerformed(null);
				combo.setSelectedItem(other.getShortDesc());
			}
		});
		// invokeLater, because Assign shows a modal message that would keep invokeAndWait from
		// returning; closeMessage disposes it from the test thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				screen[0].assign_btn_actionPerformed(null);
			}
		});
		closeMessage();

		// The role picked last got nothing, and the mapped role holds exactly the one privilege.
		assertEquals(0, bo.getPrivsForRole(other.getRoleID()).size());
		Vector privs = bo.getPrivsForRole(mapped.getRoleID());
		assertEquals(1, privs.size());
		assertEquals(priv.getShortDesc(), ((PrivilegeInfo) privs.get(0)).getShortDesc());
	}

	@Test
	public void assignSavesTheMappedGroupsTreeEvenWhenTheComboNamesAnotherGroup() throws Exception {
		OrgAdminBO bo = new OrgAdminBO();
		// The nanoTime suffix keeps the user name unique across runs against the same database.
		String name = "u" + System.nanoTime();
		UserInfo user = new UserInfo();
		user.setShortDesc(name);
		user.setName(name);
		user.setPassword("secret");
		user.setCreatedBy("1");
		user.setOrgId("1");
		bo.addUser(user);
		final GroupInfo mapped = group(bo, "a");
		final GroupInfo other = group(bo, "b");
		mapped.addUserInfo(user);
		bo.addGrpUsrMap(mapped);

		final Org_Grp_Usr_Relation[] screen = new Org_Grp_Usr_Relation[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				screen[0] = new Org_Grp_Usr_Relation();
				// The Group radio button switches the screen to groups before the combo is looked
				// up.
				find(screen[0], JRadioButton.class, "Group").doClick();
				JComboBox combo = find(screen[0], JComboBox.class, null);
				combo.setSelectedItem(mapped.getShortDesc());
				screen[0].map_btn_actionPerformed(null);
				combo.setSelectedItem(other.getShortDesc());
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(screen[0], JButton.class, "Assign Relationship").doClick();
			}
		});
		closeMessage();

		// Reads the group-user table directly with the local credentials from the properties:
		// there is no row for the other group, and the mapped group's row names the user.
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"))) {
			PreparedStatement ps = conn.prepareStatement("SELECT USER_ID FROM T_EBPAC_GRPUSER_DEF WHERE GROUP_ID = ?");
			ps.setInt(1, Integer.parseInt(other.getGroupID()));
			assertFalse(ps.executeQuery().next());
			ps.setInt(1, Integer.parseInt(mapped.getGroupID()));
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(user.getUserID(), rs.getString(1));
		}
	}

	@Test
	public void editingAPrivilegeSavesItsDescription() throws Exception {
		final PrivilegeInfo priv = privilege();
		// the dialog's name combo lists the default privileges
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"))) {
			// The short name and the description fill the two columns, in that order.
			PreparedStatement ps = conn.prepareStatement("INSERT INTO M_EBPAC_DEFAULTPRIVILEGES VALUES (?, ?)");
			ps.setString(1, priv.getShortDesc());
			ps.setString(2, priv.getDescription());
			ps.executeUpdate();
		}

		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the privilege node's Edit: its handler reads the screen from SecurityTreeHandler.parent
				SecurityTreeHandler.parent = new Role_Priv_Relation();
				P_NodeDialog dialog = new P_NodeDialog("Edit Privilege Details", new PrivilegesChildNodeHandler());
				dialog.setMode("EDIT");
				dialog.setShortDesc(priv.getShortDesc());
				// The privilege info is taken from the screen's own details map, keyed by short
				// name.
				dialog.setPrivInfo((PrivilegeInfo) ((Role_Priv_Relation) SecurityTreeHandler.parent).getPrivDetails().get(priv.getShortDesc()));
				dialog.setDesc("edited privilege");
				// The exception is caught and stored so the test thread can assert on it after
				// invokeAndWait returns.
				try {
					dialog.showEditPrivilegeScreen();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});

		assertEquals(null, failure[0]);
		PrivilegeInfo saved = (PrivilegeInfo) new PrivAdminBO().getPrivInfo().get(priv.getShortDesc());
		assertEquals("edited privilege", saved.getDescription());
		// The saved type is expected to be C, not the PB the privilege was created with.
		assertEquals("C", saved.getType());
	}

	/** A component-privilege store holding one mapping, which refuses every delete. */
	public static class RefusingCompAdminDAO extends CompAdminDAOImpl_mysql {
		/**
		 * Any query yields one empty ComponentPrivInfo, so the screen's table gets exactly one
		 * row.
		 */
		public Vector queryCompPriv(Vector infoVec) {
			Vector mappings = new Vector();
			mappings.add(new ComponentPrivInfo());
			return mappings;
		}

		/**
		 * Throws on every delete, whatever mapping is passed.
		 */
		public int deleteSecurity(ComponentPrivInfo privInfo) throws Exception {
			throw new CompAdminException("refused");
		}
	}

	@Test
	public void aMappingWhoseDeleteTheStoreRefusesStaysInTheTable() throws Exception {
		final ViewMappingDetails[] screen = new ViewMappingDetails[1];
		final int[] rows = new int[2];
		// The refusing DAO is installed by naming it in COMPADMIN_DAO_CLASS, and the old value is
		// put back in finally even if the screen throws.
		String dao = ResourcePropertyManager.get("COMPADMIN_DAO_CLASS");
		ResourcePropertyManager.set("COMPADMIN_DAO_CLASS", RefusingCompAdminDAO.class.getName());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					screen[0] = new ViewMappingDetails();
					// Level, then Query, fills the table from the refusing DAO's single mapping;
					// row 0's first column is ticked before Delete.
					find(screen[0], JRadioButton.class, "Level").doClick();
					find(screen[0], JButton.class, "Query").doClick();
					JTable table = find(screen[0], JTable.class, null);
					rows[0] = table.getRowCount();
					table.setValueAt(Boolean.TRUE, 0, 0);
					find(screen[0], JButton.class, "Delete").doClick();
					rows[1] = table.getRowCount();
				}
			});
		} finally {
			ResourcePropertyManager.set("COMPADMIN_DAO_CLASS", dao);
		}
		// One row before and one after the failed delete: the row stays in the table.
		assertEquals(1, rows[0]);
		assertEquals(1, rows[1]);
	}

	/** A user store that refuses every new user. */
	public static class RefusingOrgAdminDAO extends OrgAdminDAOImpl_mysql {
		public RefusingOrgAdminDAO() throws Exception {
		}

		/**
		 * Reports failure for any user without storing it.
		 */
		public boolean addUser(UserInfo user) {
			return false;
		}
	}

	@Test
	public void aUserTheStoreRefusesGetsNoNode() throws Exception {
		final Org_Grp_Usr_Relation[] screen = new Org_Grp_Usr_Relation[1];
		final int[] users = new int[2];
		// The screen is built before the refusing DAO is installed, so the first user count comes
		// from the real store.
		String dao = ResourcePropertyManager.get("ORGADMIN_DAO_CLASS");
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					screen[0] = new Org_Grp_Usr_Relation();
					users[0] = ((DefaultMutableTreeNode) screen[0].getUsrTreeModel().getRoot()).getChildCount();
				}
			});
			ResourcePropertyManager.set("ORGADMIN_DAO_CLASS", RefusingOrgAdminDAO.class.getName());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Create User on the Users root, OK'd with the store refusing the user
					DefaultMutableTreeNode root = (DefaultMutableTreeNode) screen[0].getUsrTreeModel().getRoot();
					try {
						// analyzeNode on the Users root supplies the handler that the dialog uses
						// for a new user. Checked exceptions are rethrown unchecked because run
						// cannot declare them.
						new UserNodeDialog("Enter User Details",
								SecurityTreeHandler.analyzeNode(screen[0], root, new TreePath(root))).insertUserDetails();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			// The refused insert is expected to show a message dialog; closeMessage fails the test
			// if none appears within 30 s.
			closeMessage();
		} finally {
			ResourcePropertyManager.set("ORGADMIN_DAO_CLASS", dao);
		}
		// Counts again on the event thread; the root must have as many children as before.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				users[1] = ((DefaultMutableTreeNode) screen[0].getUsrTreeModel().getRoot()).getChildCount();
			}
		});
		assertEquals(users[0], users[1]);
	}

	/**
	 * Stores a type-PB privilege under a unique nanoTime short name, created and updated by user
	 * 1.
	 */
	private static PrivilegeInfo privilege() throws Exception {
		PrivilegeInfo priv = new PrivilegeInfo();
		priv.setShortDesc("p" + System.nanoTime());
		priv.setDescription("test privilege");
		priv.setType("PB");
		priv.setCreatedBy("1");
		priv.setUpdatedBy("1");
		new PrivAdminBO().addPriv(priv);
		return priv;
	}

	/**
	 * Adds a group in organization 1 named by the prefix plus nanoTime; the prefixes a and b tell
	 * the mapped group from the other.
	 */
	private static GroupInfo group(OrgAdminBO bo, String prefix) throws Exception {
		GroupInfo group = new GroupInfo();
		group.setShortDesc(prefix + System.nanoTime());
		group.setDescription("test group");
		group.setCreatedBy("1");
		group.setOrgId("1");
		bo.addGroup(group);
		return group;
	}

	/**
	 * Adds a role named by the prefix plus nanoTime, so repeated runs never clash on the short
	 * name.
	 */
	private static RoleInfo role(RoleAdminBO bo, String prefix) throws Exception {
		RoleInfo role = new RoleInfo();
		role.setShortDesc(prefix + System.nanoTime());
		role.setDescription("test role");
		role.setCreatedBy("1");
		bo.addRole(role);
		return role;
	}

	/** Waits up to 30 s for the message dialog that Assign shows, then closes it. */
	private static void closeMessage() throws Exception {
		// 300 passes of 100 ms give the 30 s limit. Only a visible dialog holding a JOptionPane
		// counts, so other visible dialogs are left open.
		for (int i = 0; i < 300; i++) {
			for (final Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && find(w, JOptionPane.class, null) != null) {
					// Dispose runs on the event thread, and the method returns after the first
					// such dialog.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							w.dispose();
						}
					});
					return;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no message dialog");
	}

	/** The first component of the type in the container's tree whose button text is the given one. */
	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type, String text) {
		// When text is given, the match is cast to AbstractButton, so a non-null text is only for
		// button types; with a null text the first instance wins.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
			return (T) c;
		// Children are searched depth-first in component order, and the first match found is
		// returned.
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}
}
