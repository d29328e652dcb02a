/*
 * Opens GeneralHibernate on the event thread under a Dialog parent, types a query, clicks OK, and
 * checks that the query type stored on the passed details is S.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Hibernate query builder: OK hands the query and its type back to the caller. */
public class GeneralHibernateTest {

	@Test
	public void okUnderAnotherParentStoresTheQuery() throws Exception {
		final HibernateDBConDetails details = new HibernateDBConDetails();
		details.setBatchQuery(new Vector());
		// invokeAndWait completes the whole dialog interaction before the assertion reads details.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GeneralHibernate builder = new GeneralHibernate(new Dialog(new Frame()), "Hibernate Query Builder", false,
						new Vector(), details);
				// qryTxtAr is reached directly because the test shares the builder's package.
				builder.qryTxtAr.setText("from Order");
				((AbstractButton) GeneralQueryBuilderTest.find(builder.getContentPane(), AbstractButton.class, "OK")).doClick();
				builder.dispose();
			}
		});
		assertEquals(Character.valueOf('S'), details.getQueryType());
	}
}
