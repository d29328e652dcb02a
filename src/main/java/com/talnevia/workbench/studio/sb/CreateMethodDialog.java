package com.talnevia.workbench.studio.sb;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * CreateMethodDialog: The class extends JDialog.
 * The class provides user interface to handle the
 * create methods specified by the user.
 * The swing element GTable is used in this class.
 */
public class CreateMethodDialog extends JDialog {

	// main panel
	private JPanel mainPanel = new JPanel();
	// panel which gives the north area
	private JPanel northPanel = new JPanel();
	// panel which gives the center area
	private JPanel centerPanel = new JPanel();
	// GTable element which holds table with editable elements
	private GTable gTable1;
	// panel holding the ok button
	private JPanel buttonPanel = new JPanel();
	// Layout manger for arranging components
	private FlowLayout flowLayout1 = new FlowLayout();
	// ok button
	private JButton ok_btn = new JButton();
	// parent frame
	private Object parent;

	/**
	 * This function creates a modal "Create Methods" dialog for the given
	 * parent.
	 */
	public CreateMethodDialog(Object parent) {
		// The owner frame is null and the dialog is modal. parent only receives the results; it
		// does not own the window.
		this(null, "Create Methods", true, parent);
	}

	/**
	 * This function sets the owner frame, title, modality and parent for the
	 * new CreateMethodDialog frame.
	 * 
	 * @param frame -
	 *            owner frame
	 * @param title -
	 *            title of the new frame
	 * @param model -
	 *            status of modal
	 * @param parent -
	 *            object receiving the create method details
	 */
	private CreateMethodDialog(Frame frame, String title, boolean model, Object parent) {
		super(frame, title, model);
		this.parent = parent;
		jbInit();
	}

	/**
	 * This function is used to fill the arguments used in calling the functions
	 * with default values. Currently modal is set to false
	 */
	public CreateMethodDialog() {
		// With a null parent, OK only closes the dialog.
		this(null, "", false, null);
	}

	/**
	 * This function initialize all the UI components
	 */
	private void jbInit() {
		String[] names = { "Create Methods" };
		Object[][] data = null;
		setSize(350, 250);
		gTable1 = new GTable(data, names, true);
		mainPanel.setLayout(new BorderLayout());
		buttonPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		ok_btn.setText("Ok");
		ok_btn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed();
			}
		});
		getContentPane().add(mainPanel);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(gTable1);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(ok_btn, null);
		mainPanel.add(northPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				window_Closing();
			}
		});
	}

	/**
	 * on closing window (disposes the window)
	 */
	private void window_Closing() {
		dispose();
	}

	/**
	 * This is the main function used to test the CreateMethodDialog class in an
	 * independent way.
	 * 
	 * @param arg
	 *            String[] containing the arguments of function.
	 */
	public static void main(String[] arg) {
		CreateMethodDialog dlg = new CreateMethodDialog();
		dlg.setVisible(true);
	}

	/**
	 * The ok button action, disposes the class after user has pressed the Ok
	 * button
	 */
	private void ok_btn_actionPerformed() {
		// Only a J2eeFrame parent receives the entered method names. In every case the dialog is
		// then disposed.
		if (parent instanceof J2eeFrame) {
			J2eeFrame j2eeFrame = (J2eeFrame) parent;
			Vector resultVec = retriveValue();
			j2eeFrame.setCreateMethodDetails(resultVec);
		}
		dispose();
	}

	private Vector retriveValue() {
		Vector result = new Vector();
		DefaultTableModel tableModel = gTable1.handleTableModel();
		// Rows are read in the model's current order; every row gives one entry, including blank
		// ones.
		Vector value = tableModel.getDataVector();
		for (int i = 0; i < value.size(); i++) {
			// Only the first cell of each row is used, and it is cast to String, so it must be a
			// String or null.
			String entry = (String) ((Vector) value.elementAt(i)).elementAt(0);
			result.addElement(entry);
		}
		return result;
	}

	public void setValues(Vector values) {
		DefaultTableModel tableModel = gTable1.handleTableModel();
		// Removes row 0 until the model is empty, so earlier values never mix with the new ones.
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		for (int i = 0; i < values.size(); i++) {
			// The array is a String[], so storing a value that is not a String throws
			// ArrayStoreException. values must hold only Strings.
			Object[] entry = new String[1];
			entry[0] = values.elementAt(i);
			tableModel.addRow(entry);
		}
	}
}
