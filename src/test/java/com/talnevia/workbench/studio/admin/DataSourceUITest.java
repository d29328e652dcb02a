/*
 * Points JBOSS_DEPLOY_LOCATION at a temporary folder and opens DataSourceUI on the event thread.
 * It types a JNDI name into the first empty text field and clicks Ok. It then reads mysql-ds.xml
 * from that folder and checks for the JNDI name and the MariaDB driver class. It also checks for
 * the connection URL and password taken from MYSQL_LOCAL_CONN and MYSQL_PWD_LOCAL.
 */
package com.talnevia.workbench.studio.admin;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Admin > DataSource offers the local MariaDB from the settings and writes it into the deploy folder's mysql-ds.xml. */
public class DataSourceUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search by exact text: a button's label, or otherwise the field's content, so
	 * asking for JTextField with "" yields the first empty field.
	 */
	private static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && text.equals(child instanceof AbstractButton ? ((AbstractButton) child).getText()
					: ((JTextField) child).getText()))
				return child;
			if (child instanceof Container && find((Container) child, type, text) != null)
				return find((Container) child, type, text);
		}
		return null;
	}

	@Test
	public void writesTheLocalDatabaseAsADataSource() throws Exception {
		ResourcePropertyManager.set("JBOSS_DEPLOY_LOCATION", tmp.getRoot().getPath());
		// All component work runs on the event thread; invokeAndWait returns once Ok has been
		// handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DataSourceUI ui = new DataSourceUI(null, "DataSource", false, "", true);
				((JTextField) find(ui.getContentPane(), JTextField.class, "")).setText("java:/bpmsDS");
				((AbstractButton) find(ui.getContentPane(), AbstractButton.class, "Ok")).doClick();
			}
		});
		// The data source file is expected directly in the deploy location.
		String ds = new String(Files.readAllBytes(new File(tmp.getRoot(), "mysql-ds.xml").toPath()));
		// The whole file is the failure text, so a mismatch shows what was written.
		assertTrue(ds, ds.contains("<jndi-name>java:/bpmsDS</jndi-name>") && ds.contains("<driver-class>org.mariadb.jdbc.Driver</driver-class>")
				&& ds.contains("<connection-url>" + ResourcePropertyManager.get("MYSQL_LOCAL_CONN") + "</connection-url>")
				&& ds.contains("<password>" + ResourcePropertyManager.get("MYSQL_PWD_LOCAL") + "</password>"));
	}
}
