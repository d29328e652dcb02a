/*
 * Drives the query-builder dialog on the Swing event thread. Each test builds the dialog from a
 * fresh DBConnectionDetails with an empty batch-query Vector, finds widgets by walking the content
 * pane with find, and acts on them. It then copies the result out through a final array and
 * disposes the dialog before asserting. The first test expects an incomplete condition row to
 * yield empty query text. The second expects an ordinary key press to leave both the stored query
 * and the dialog untouched.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Database query builder: Show Query builds a DELETE from the condition table. */
public class GeneralQueryBuilderTest {

	/**
	 * Depth-first search that returns the first component that is an instance of type and, when
	 * text is non-null, whose button text equals text; returns null if nothing matches. A non-null
	 * text is only valid with a button type, because the cast to AbstractButton runs on whatever
	 * instance of type is found.
	 */
	public static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void deleteWithPartlyFilledConditionShowsNoQuery() throws Exception {
		// A one-element array lets the anonymous Runnable hand its result back, since it can only
		// capture final locals.
		final String[] query = new String[1];
		// invokeAndWait blocks until run finishes on the event thread, so query[0] is set before
		// the assertion reads it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DBConnectionDetails details = new DBConnectionDetails();
				details.setBatchQuery(new Vector());
				// The query type is set before the dialog is constructed, so the builder starts
				// with it.
				details.setQueryType(new Character('D'));
				GeneralQueryBuilder builder = new GeneralQueryBuilder(new Dialog(new Frame()), "Query Builder", false,
						new Vector(), details);
				Container pane = builder.getContentPane();
				((JComboBox) find(pane, JComboBox.class, null)).addItem("ORDERS");
				JTable cond = (JTable) find(pane, JTable.class, null);
				// The logical condition is left blank: the row is incomplete.
				cond.setValueAt("ID", 0, 1);
				cond.setValueAt("=", 0, 2);
				cond.setValueAt("7", 0, 3);
				((AbstractButton) find(pane, AbstractButton.class, "Show Query")).doClick();
				// The text area is read while the dialog is still alive; dispose comes after.
				query[0] = builder.qryTxtAr.getText();
				builder.dispose();
			}
		});
		// Before the mend this was "DELETE FROM ORDERS WHERE 1=1 ", which deletes every row.
		assertEquals("", query[0]);
	}

	@Test
	public void ordinaryKeyPressKeepsQueryAndDialogOpen() throws Exception {
		// result[0] receives the stored query and result[1] whether the dialog is still
		// displayable.
		final Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DBConnectionDetails details = new DBConnectionDetails();
				details.setBatchQuery(new Vector());
				GeneralQueryBuilder builder = new GeneralQueryBuilder(new Dialog(new Frame()), "Query Builder", false,
						new Vector(), details);
				// The buffer and the text area hold different texts, so the assertion can tell
				// whether the key press copied the half-typed area into the buffer.
				builder.setQueryBuffer("SELECT * FROM ORDERS");
				builder.qryTxtAr.setText("SELECT * FROM ORD");
				// Showing the dialog makes it displayable; if the key press disposed it,
				// isDisplayable would turn false.
				builder.setVisible(true);
				// The first key listener is called directly with a synthetic KEY_PRESSED for 'a'
				// and no modifiers, so keyboard focus plays no part.
				builder.getKeyListeners()[0].keyPressed(new KeyEvent(builder, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
				result[0] = builder.getQueryBuffer();
				result[1] = Boolean.valueOf(builder.isDisplayable());
				builder.dispose();
			}
		});
		// Before the mend any key stored the half-typed text and closed the dialog.
		assertEquals("SELECT * FROM ORDERS", result[0]);
		assertEquals(Boolean.TRUE, result[1]);
	}
}
