package com.talnevia.core.ui;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The studio's role/privilege screen on the local MariaDB. */
public class Role_Priv_RelationTest {

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	@Test
	public void assignSavesTheMappedRolesTreeEvenWhenTheComboNamesAnotherRole() throws Exception {
		PrivilegeInfo priv = new PrivilegeInfo();
		priv.setShortDesc("p" + System.nanoTime());
		priv.setDescription("test privilege");
		priv.setType("PB");
		priv.setCreatedBy("1");
		priv.setUpdatedBy("1");
		new PrivAdminBO().addPriv(priv);
		RoleAdminBO bo = new RoleAdminBO();
		final RoleInfo mapped = role(bo, "a");
		final RoleInfo other = role(bo, "b");
		Vector privIDs = new Vector();
		privIDs.add(priv.getPrivID());
		bo.addPrivForRole(mapped.getRoleID(), privIDs);

		final Role_Priv_Relation[] screen = new Role_Priv_Relation[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				screen[0] = new Role_Priv_Relation();
				JComboBox combo = find(screen[0], JComboBox.class);
				combo.setSelectedItem(mapped.getShortDesc());
				screen[0].map_btn_actionPerformed(null);
				combo.setSelectedItem(other.getShortDesc());
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				screen[0].assign_btn_actionPerformed(null);
			}
		});
		final Dialog message = waitForMessage();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				message.dispose();
			}
		});

		assertEquals(0, bo.getPrivsForRole(other.getRoleID()).size());
		Vector privs = bo.getPrivsForRole(mapped.getRoleID());
		assertEquals(1, privs.size());
		assertEquals(priv.getShortDesc(), ((PrivilegeInfo) privs.get(0)).getShortDesc());
	}

	private static RoleInfo role(RoleAdminBO bo, String prefix) throws Exception {
		RoleInfo role = new RoleInfo();
		role.setShortDesc(prefix + System.nanoTime());
		role.setDescription("test role");
		role.setCreatedBy("1");
		bo.addRole(role);
		return role;
	}

	/** Waits up to 30 s for the visible message dialog that assign shows. */
	private static Dialog waitForMessage() throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && find(w, JOptionPane.class) != null)
					return (Dialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no message dialog");
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
