/*
 * Opens the Hibernate multi-object builder under a plain Dialog parent, types a query, presses OK,
 * and then expects the shared HibernateDBConDetails to hold the selected tables.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertNotNull;

import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Hibernate multi-object query builder: OK hands the query and its tables back to the caller. */
public class HibernateMultiObjectJoinTest {

	@Test
	public void okUnderAnotherParentStoresTheTables() throws Exception {
		// Declared outside the Runnable and final, so the assertion can inspect what the dialog
		// wrote after invokeAndWait returns.
		final HibernateDBConDetails details = new HibernateDBConDetails();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				HibernateMultiObjectJoin builder = new HibernateMultiObjectJoin(new Dialog(new Frame()),
						"Hibernate Multi Object Query Builder", false, new Vector(), details);
				builder.qryTxtAr.setText("from Order");
				((AbstractButton) GeneralQueryBuilderTest.find(builder.getContentPane(), AbstractButton.class, "OK")).doClick();
				builder.dispose();
			}
		});
		assertNotNull(details.getSelMultiJTable());
	}
}
