package com.peldetia.bpmn.workbench.properties.participants;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * CellEditor for participants.
 * 
 * 
 */
public class ParticipantsCellEditor extends DialogCellEditor {
	/**
	 * Initial table height.
	 */
	private int row = 38;
	/**
	 * Table text editor.
	 */
	private Text text = null;

	/**
	 * Number of table items.
	 */
	private int clickCount = 0;

	/**
	 * Table Items.
	 */

	private TableItem items = null; // TableItem for newly Added Rows.

	/**
	 * Activity Class for Participants to be Set.
	 */
	private Activity activity = null;

	/**
	 * Dialog for Participants to be set.
	 */
	private DialogHead dialog = null;

	/**
	 * To Store Rows Data.
	 */
	private TableItem[] rowData = null; // To store rows data.

	/**
	 * Each Add stores its new row in the next slot. clickCount is never reset or lowered, not even
	 * by Delete.
	 */
	private TableItem tableItem[] = new TableItem[30];

	/**
	 * combo box for participants.
	 */
	private String[] options = { "Role", "User Entity", "Group Entity" };

	/**
	 * Collection of Participants.
	 */
	private ArrayList<Participants> listOfParticipants = new ArrayList<Participants>();

	public ArrayList Duplicatecheck = new ArrayList();

	public DuplicateParticipantChecker duplicateparticipantchecker = null;

	/**
	 * Initialize the Activity and Cell Container.
	 * 
	 * @param activity
	 *            Activity to be set.
	 * @param parent
	 *            Cell Container.
	 */
	public ParticipantsCellEditor(Activity activity, Composite parent) {
		super(parent);
		this.activity = activity;
	}

	/**
	 * Method from DialogCellEditor to open the new Dialog.
	 * 
	 * @param cellEditorWindow
	 *            Shell of the Parent Container.
	 */
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {

		// DialogCellEditor takes the returned list as the new cell value.
		openParticipantCell(cellEditorWindow);
		return getListOfParticipants();
	}

	/**
	 * Method to configure the dialog for Participants.
	 * 
	 * @param cellEditorWindow
	 *            Shell of the Parent Container.
	 */
	private void openParticipantCell(Control cellEditorWindow) {

		this.dialog = new DialogHead();
		dialog.setShell(366, 290);
		dialog.setShellOnCenter();
		dialog.setShellText("Participants");
		dialog.setShellImage(BPMNUtils.getAbsolutePath() + "icons/module.gif");
		Composite comp = dialog.getComposite(0, 0, 366, 280);

		Group participantGroup = dialog.getGroup("Participants", new Rectangle(
				5, 2, 347, 215));

		// The table starts at height row, and createContents resizes it right away to fit the
		// stored participants.
		Table table = dialog.getTable(participantGroup, new Rectangle(10, 20,
				327, row));
		dialog.getTableColumn(table, 0, "Name", 153);
		dialog.getTableColumn(table, 1, "Type", 153);
		createContents(table);
		final ArrayList<Participants> storedParticipants = new ArrayList<Participants>(
				getListOfParticipants());
		dialog.measureItem(table);

		TableEditor editor = new TableEditor(table);

		implementEditor(editor, table, items);

		final Button add = new Button(comp, SWT.PUSH);
		add.setBounds(60, 226, 60, 24);
		add.setText("Add");

		final Button delete = new Button(comp, SWT.PUSH);
		delete.setBounds(120, 226, 60, 24);
		delete.setText("Delete");

		final Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(180, 226, 60, 24);
		ok.setText("OK");

		final Button cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(240, 226, 60, 24);
		cancel.setText("Cancel");

		Listener listener = new Listener() {

			public void handleEvent(Event e) {

				if (e.widget == add) {
					// The table grows by one 20-pixel row per Add until its height reaches 180;
					// after that, extra rows scroll.
					if (table.getSize().y < 180) {
						table.setSize(327, table.getSize().y + 20);
					}

					int count = returnCount();
					if (count >= tableItem.length) {
						tableItem = Arrays.copyOf(tableItem, count * 2);
					}
					tableItem[count] = new TableItem(table, SWT.NONE);

				}

				else if (e.widget == ok) {

					// Both lists are rebuilt from the table on every OK, so repeated OK presses do
					// not pile up entries.
					Duplicatecheck.clear(); // For Duplicates

					if (getListOfParticipants().size() > 0) {
						getListOfParticipants().clear();
					}
					rowData = table.getItems();

					int index = 0;
					for (int i = 0; i < rowData.length; i++) {
						items = rowData[i];

						// Rows with an empty name are dropped, whatever their type.
						if (!items.getText(0).equals("")) {
							Duplicatecheck.add(items.getText(0));
							Participants participants = new Participants();

							// A row loaded from a stored participant keeps that participant's
							// id. Added rows get fresh ids.
							if (items.getData() instanceof Participants) {
								participants.setId(((Participants) items.getData())
										.getId());
							} else {
								participants.setId(BPMNUtils.uniqueId());
							}

							participants.setName(items.getText(0));
							participants.setType(items.getText(1));
							getListOfParticipants().add(participants);
						}
					}

					// call the common Validator class for Duplicates and
					// numbers
					duplicateparticipantchecker = new DuplicateParticipantChecker(
							Duplicatecheck);
					// On failure the dialog stays open, but listOfParticipants already holds the
					// edited rows.
					if (duplicateparticipantchecker.isValid()) {
						dialog.disposeShell();
					}

				}

				else if (e.widget == delete) {
					table.remove(table.getSelectionIndices());

					// The table shrinks by 20 only while the remaining rows still fit. Example:
					// height 105 with 3 rows left gives 80 >= 80, so the height becomes 85.
					if ((table.getSize().y - 25) >= ((table.getItemCount() + 1) * 20)) {
						table.setSize(327, table.getSize().y - 20);
					}

				} else if (e.widget == cancel)

				{
					// Cancel restores the list to the participants loaded when the dialog opened.
					getListOfParticipants().clear();
					getListOfParticipants().addAll(storedParticipants);
					dialog.disposeShell();
				}
			}
		};

		add.addListener(SWT.Selection, listener);
		delete.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);

		dialog.openShell();
		dialog.monitorForShell(cellEditorWindow);

	}

	/**
	 * Method to perform cell editor operations.
	 * 
	 * @param editor
	 *            Table cell editor.
	 * @param table
	 *            Table where Table Editor will be applied .
	 * @param items
	 *            TableItem,to store the table Items, Initially Null.
	 */
	private void implementEditor(final TableEditor editor, final Table table,
			final TableItem items) {
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		// Add a listener to handle the mouse down events
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				Rectangle clientArea = table.getClientArea();
				Point pt = new Point(event.x, event.y);
				// Scans visible rows from the top until a cell contains the click. The first row
				// with no cell inside the client area ends the scan, since the rows below it are
				// off screen.
				int index = table.getTopIndex();
				while (index < table.getItemCount()) {
					boolean visible = false;
					TableItem item = table.getItem(index);
					for (int i = 0; i <= table.getColumnCount(); i++) {
						Rectangle rect = item.getBounds(i);
						if (rect.contains(pt)) {
							final int column = i;
							if (column == 0) {
								// The name column is edited in a plain Text. On focus loss its
								// text is written back to the cell and the control is disposed.
								Text text = new Text(table, SWT.NONE);
								Listener textListener = new Listener() {
									public void handleEvent(final Event e) {
										item.setText(column, text.getText());
										text.dispose();
									}
								};
								text.addListener(SWT.FocusOut, textListener);
								editor.setEditor(text, item, i);
								text.setText(item.getText(i));
								text.selectAll();
								text.setFocus();
								return;

							}

							else {

								// The type column uses a read-only Combo limited to options. On
								// focus loss the chosen text is written back and the combo is
								// disposed.
								Combo combo = new Combo(table, SWT.READ_ONLY);

								int n = options.length;
								for (int k = 0; k < n; k++) {
									combo.add(options[k]);

								}
								Listener textListener = new Listener() {
									public void handleEvent(final Event e) {
										item.setText(column, combo.getText());
										combo.dispose();
									}
								};
								combo.addListener(SWT.FocusOut, textListener);
								editor.setEditor(combo, item, i);

								combo.setText(combo.getText());

								// select the option matching the cell's current text
								combo.select(combo.indexOf(item.getText(column)));
								// If the cell text matches no option, the select above receives -1
								// and the combo is left with no selection.
								combo.setFocus();

							}

							return;
						}
						if (!visible && rect.intersects(clientArea)) {
							visible = true;
						}
					}
					if (!visible)
						return;
					index++;
				}
			}
		});
	}

	/**
	 * To generate the table item.
	 * 
	 * @param table
	 *            Table where the Table Items are to be added.
	 */
	private void createContents(
			Table table) {

		if (getParticipant() != null) {
			// setItemCount creates one empty row per stored participant before their texts are
			// set.
			table.setItemCount(getParticipant().size());
			// The height is a 25-pixel header plus 20 per row, capped at 187. Example: 3
			// participants give 85; 8 give 185, which is over 180, so the height is 187.
			if ((25 + (getParticipant().size() * 20)) < 180) {
				table.setSize(327, 25 + getParticipant().size() * 20);
			} else {
				table.setSize(327, 187);
			}
			// The list is cleared first so that reopening the dialog does not add the stored
			// participants twice.
			if (getListOfParticipants().size() > 0) {
				getListOfParticipants().clear();
			}

			for (int index = 0; index < getParticipant().size(); index++) {
				Participants participant = getParticipant().get(index);
				try {
					table.getItem(index).setText(0, participant.getName());
					table.getItem(index).setText(1, participant.getType());
					table.getItem(index).setData(participant);
					getListOfParticipants().add(participant);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		} else {
			// With no stored participants, the table shows only its 25-pixel header.
			table.setSize(327, 25);
		}
	}

	/**
	 * Number of table items.
	 * 
	 * @return No of items.
	 */
	private int returnCount() {
		return clickCount++;
	}

	/**
	 * To get the Activity's Participants.
	 * 
	 * @return Participants List.
	 */
	private ArrayList<Participants> getParticipant() {
		// activity must be non-null. A null list from it means there are no stored participants.
		return activity.getParticipant();
	}

	/**
	 * Gets the participant list.
	 * 
	 * @return the listOfParticipants.
	 */
	private ArrayList<Participants> getListOfParticipants() {
		return listOfParticipants;
	}

}
