/*
 * Collects one method argument's name and type and hands the pair to the owning SBMethodDetail,
 * either as a new argument or as a replacement for the one at a stored index. The Add button's
 * action command picks the mode. "Add" is what an unset command reports, since Swing then falls
 * back to the button text. In that mode the dialog stays open and clears its fields after each
 * success. "Modify", set through setActionCommand_addButton together with setMethodArgIndex,
 * closes the dialog once the replacement is accepted. Both paths run the text field's own
 * validation first, then reject null or blank values, and show a duplicate-name error when the
 * parent call returns false.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class SBMethodArgDetail extends FriendlyDialog {

	private JPanel panel1 = new JPanel();
	private JLabel headingLabel = new JLabel();
	private JPanel centerPanel = new JPanel();
	private JPanel ctrPanel = new JPanel();
	private JPanel mainPanel = new JPanel();
	private JLabel argNmLabel = new JLabel();
	private JLabel argTypLabel = new JLabel();
	private EBPACTextField argNmText = new EBPACTextField();
	private JComboBox argTypCombo = new JComboBox();
	private JLabel errLabel = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JButton exitButton = new JButton();
	private JButton addButton = new JButton();

	/**
	 * Kept only so the submit handler can cast it to SBMethodDetail; the owner passed to the
	 * constructor must be of that type.
	 */
	private Dialog parent;
	/**
	 * Position of the argument to replace in Modify mode; stays 0 unless setMethodArgIndex is
	 * called.
	 */
	private int index;
	Font font1 = new Font("Arial", Font.PLAIN, 12);
	Font font2 = new Font("Arial", Font.BOLD, 12);

	SBMethodArgDetail(Dialog frame, String title, boolean modal) {
		super(frame, title, modal);
		parent = frame;
		jbInit();
	}

	/**
	 * Builds an untitled, non-modal dialog with a null owner.
	 */
	SBMethodArgDetail() {
		this(null, "", false);

	}

	private void jbInit() {
		this.setSize(376, 200);
		panel1.setLayout(new BorderLayout(0, 10));
		headingLabel.setForeground(Color.black);
		headingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headingLabel.setText("Method Argument Detail");
		// Two rows of label and input: name first, then type, with 10 px between columns and 20 px
		// between rows.
		mainPanel.setLayout(new GridLayout(2, 2, 10, 20));
		argNmLabel.setForeground(Color.black);
		argNmLabel.setText("Argument Name :");
		argTypLabel.setForeground(Color.black);
		argTypLabel.setText("Argument Type   :");
		// Editable so a type missing from the populated list can be typed in; getSelectedItem then
		// returns the typed text.
		argTypCombo.setEditable(true);
		CATUIHelper.populateJavaDataTypes(argTypCombo, false);
		ctrPanel.setLayout(new BorderLayout());
		errLabel.setForeground(Color.red);
		// A space rather than empty text gives the label a text line's height when the dialog is
		// first laid out.
		errLabel.setText(" ");
		exitButton.setForeground(Color.black);
		exitButton.setText("Cancel");
		exitButton.setMnemonic('x');
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitButton_actionPerformed();
			}
		});
		addButton.setText("Add");
		addButton.setMnemonic('A');
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		this.getContentPane().add(panel1);
		panel1.add(headingLabel, BorderLayout.NORTH);
		panel1.add(centerPanel, BorderLayout.CENTER);
		panel1.add(ctrPanel, BorderLayout.SOUTH);
		ctrPanel.add(errLabel, BorderLayout.SOUTH);
		ctrPanel.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(addButton, null);
		jPanel2.add(exitButton, null);
		centerPanel.add(mainPanel, null);
		mainPanel.add(argNmLabel, null);
		mainPanel.add(argNmText, null);
		mainPanel.add(argTypLabel, null);
		mainPanel.add(argTypCombo, null);

		// Fires only while the dialog window itself holds keyboard focus, not while one of its
		// fields does.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			// Builds an event carrying the add button's current command, so Enter takes the same
			// Add or Modify path as a click.
			addButton_actionPerformed(new ActionEvent(addButton, 0, addButton.getActionCommand()));
		}
	}

	private void exitButton_actionPerformed() {
		dispose();
	}

	private String getArgName() {
		return argNmText.getText();
	}

	public void setArgName(String arg) {
		argNmText.setText(arg);
	}

	private String getArgType() {
		// Assumes every combo item, populated or typed, is a String.
		return (String) argTypCombo.getSelectedItem();
	}

	public void setArgType(String arg) {
		argTypCombo.setSelectedItem(arg);
	}

	public void setMethodArgIndex(int i) {
		this.index = i;
	}

	/**
	 * The same string becomes both the command that selects the branch and the visible label;
	 * passing "Modify" switches the dialog into replace mode.
	 */
	public void setActionCommand_addButton(String arg) {
		addButton.setActionCommand(arg);
		addButton.setText(arg);
	}

	private boolean validateEntry() {
		// An empty result means the name passed; any other result is treated as a message and
		// shown in a warning box, and nothing is submitted.
		String result = argNmText.validateText(false, false, false, true, true);
		if (!"".equals(result)) {
			JOptionPane.showMessageDialog(null, result, "Alert", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	private void addButton_actionPerformed(ActionEvent e) {

		if (!validateEntry()) {
			return;
		}

		if ("Add".equals(e.getActionCommand())) {
			if (getArgName() == null || getArgType() == null) {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Please enter valid data");
				argNmText.requestFocus();
				return;
			}

			String argName = getArgName().trim();
			String argType = getArgType().trim();
			// Both values were trimmed first, so a whitespace-only name or type is rejected like
			// an empty one.
			if ("".equals(argName) || "".equals(argType)) {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Please enter valid data");
				argNmText.requestFocus();
				return;
			}

			errLabel.setText("");

			SBMethodDetail det = (SBMethodDetail) parent;

			// A false return is reported as a duplicate name. On success both fields are cleared
			// and focus returns to the name, ready for the next argument.
			if (det.addMethArgs(argName, argType)) {
				setArgName("");
				setArgType("");
				errLabel.setForeground(Color.blue);
				errLabel.setText(" Add next..");
				argNmText.requestFocus();
			} else {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Argument name already exists !");
				argNmText.requestFocus();

			}
		}
		// Checked separately from "Add"; a command that matches neither string leaves the dialog
		// unchanged after validation.
		if ("Modify".equals(e.getActionCommand())) {
			if (getArgName() == null || getArgType() == null) {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Please enter valid data");
				argNmText.requestFocus();
				return;
			}

			String argName = getArgName().trim();
			String argType = getArgType().trim();
			if ("".equals(argName) || "".equals(argType)) {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Please enter valid data");
				argNmText.requestFocus();
				return;
			}

			errLabel.setText("");

			SBMethodDetail det = (SBMethodDetail) parent;
			// Replaces the argument at index; the dialog closes only when the parent accepts the
			// change.
			if (det.replaceMethArg(index, argName, argType)) {
				dispose();
			} else {
				errLabel.setForeground(Color.red);
				errLabel.setText("* Argument name already exists !");
				argNmText.requestFocus();
			}
		}
	}
}
