/*
 * Builds a three-row GTable, starts editing row 1's second cell and types into its editor without
 * committing, then presses the table's remove button. After any edit still open is stopped, row 1
 * must hold the former third row, "c" and "z", which shows the typed text was not written into the
 * row that moved up.
 */
package com.talnevia.workbench.studio.sb;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Removing the row whose cell is being edited must not carry the pending edit to another row. */
public class GTableTest {

	@Test
	public void removingTheEditedRowLeavesTheOtherRowsAsTheyWere() throws Exception {
		final Object[] left = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GTable gTable = new GTable(new Object[][] { { "a", "x" }, { "b", "y" }, { "c", "z" } },
						new Object[] { "Name", "Value" }, true);
				JTable table = gTable.handleTable();
				// Selects row 1; the assertions show that this is the row the remove button takes
				// away.
				table.changeSelection(1, 1, false, false);
				table.editCellAt(1, 1);
				((JTextField) table.getEditorComponent()).setText("typed");
				gTable.handleRemoveButton().doClick();
				// Stopping an editor that is still open is where a pending value would be written,
				// so the assertions that follow show whether it reached the row now at index 1.
				if (table.isEditing())
					table.getCellEditor().stopCellEditing();
				left[0] = table.getValueAt(1, 0);
				left[1] = table.getValueAt(1, 1);
			}
		});
		assertEquals("c", left[0]);
		assertEquals("z", left[1]);
	}
}
