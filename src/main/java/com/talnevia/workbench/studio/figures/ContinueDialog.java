/*
 * Shows and edits the properties of a ContinueNode in a dialog. Each constructor that takes a node
 * builds the combo model from the node's ID list, lays out the components in init, copies the
 * node's values into the fields, packs, positions the window and then shows it or leaves it
 * hidden. OK requires a selected loop ID, writes the name, notes and selected ID back to the node
 * and disposes the dialog. Cancel disposes without writing anything back.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ContinueDialog extends FriendlyDialog {
	// Window Components
	private JPanel panel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel descriptionLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel idLabel = new JLabel();
	private JLabel loopIDLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JTextField descriptionText = new JTextField();
	private JTextField idText = new JTextField();
	private JComboBox loopIDCombo = new JComboBox();
	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	// Inst Var
	public ContinueNode myObject;
	/**
	 * Holds the node's ID list and is the only source of the loop ID; its selected item is read as
	 * an Integer by OnOK and updateData.
	 */
	public CustomComboBoxModel comboModel;
	/**
	 * Makes addNotify grow the window and shift children by the insets only once, even if
	 * addNotify runs again.
	 */
	private boolean fComponentsAdjusted = false;

	// Constructor
	public ContinueDialog(Frame frame, ContinueNode obj) {
		super(frame, "Continue Properties", true);
		this.myObject = obj;
		// The model must be created before updateDialog, which selects the node's current next ID
		// in it.
		this.comboModel = new CustomComboBoxModel(obj.getIDList());
		this.loopIDCombo.setModel(comboModel);
		this.init();
		// Fields are filled before pack and display, so the dialog opens with the node's current
		// values.
		this.updateDialog();
		this.pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		setVisible(true);
	}

	/**
	 * Same setup as the first constructor, but the dialog stays hidden; the Boolean's value is
	 * never read, and only its presence selects this overload.
	 */
	public ContinueDialog(Frame frame, ContinueNode obj, Boolean bn) {
		super(frame, "Continue Properties", true);
		this.myObject = obj;
		this.comboModel = new CustomComboBoxModel(obj.getIDList());
		this.loopIDCombo.setModel(comboModel);
		this.init();
		this.updateDialog();
		this.pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		setVisible(false);
	}

	// Empty Constructor
	public ContinueDialog() {
		// Builds no model and no layout, so myObject and comboModel stay null and nothing is added
		// to the window.
		super((Frame) null, "Continue Properties", true);
	}

	// Initialization
	private void init() {

		this.nameLabel.setText("Name");
		this.descriptionText.setColumns(10);
		this.nameText.setColumns(10);
		this.panel1.setLayout(gridBagLayout1);
		// Column 0 holds the labels in rows 0 to 3 (ID, Name, Notes, Loop ID). Rows come from
		// gridy, not from the order of the add calls.
		this.panel1.add(
				idLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		this.panel1.add(
				descriptionLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		this.panel1.add(
				nameLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		this.panel1.add(loopIDLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// Column 1 holds the matching fields, padded 5 above and below, 20 on the left and 25 on
		// the right.
		this.panel1.add(
				idText,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 25), 0, 0));
		this.panel1.add(
				nameText,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 25), 0, 0));
		this.panel1.add(
				descriptionText,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 25), 0, 0));
		this.panel1.add(loopIDCombo, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 20, 5, 25), 0, 0));
		this.getContentPane().add(panel1, BorderLayout.CENTER);
		this.descriptionLabel.setText("Notes");
		this.idLabel.setText("ID");
		// The ID is shown only; updateData never writes it back to the node.
		this.idText.setEditable(false);
		this.loopIDLabel.setText("Loop ID");
		this.okButton.setText("Ok");
		this.cancelButton.setText("Cancel");
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		this.jPanel1.setLayout(gridBagLayout2);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// Cancel sits at gridx 2 spanning two cells and OK at gridx 0, so OK appears to the left
		// of Cancel.
		this.jPanel1.add(
				cancelButton,
				new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		this.jPanel1.add(
				okButton,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	// Display Data onto Dialog
	private void updateDialog() {
		// With no node, the fields keep their empty defaults.
		if (myObject == null) {
			return;
		}
		this.idText.setText(Integer.toString(myObject.getID()));
		this.nameText.setText(myObject.getName());
		this.descriptionText.setText(myObject.getNotes());
		// Only the first stored next ID is preselected; a null vector leaves the combo's selection
		// unchanged.
		Vector temp = this.myObject.getNextID();
		if (temp != null)
			this.comboModel.setSelectedItem(temp.elementAt(0));
	}

	// Save Data from Dialog
	private void updateData() {
		if (myObject == null) {
			return;
		}
		this.myObject.setName(this.nameText.getText());
		this.myObject.setNotes(this.descriptionText.getText());
		// Only a non-null selection overwrites the node's next ID; otherwise the previous value
		// stays. The cast assumes the model holds Integer items.
		if (((Integer) this.comboModel.getSelectedItem()) != null)
			this.myObject.setNextID((Integer) this.comboModel.getSelectedItem());
	}

	/**
	 * Override of superclass method
	 */
	@Override
	public void addNotify() {
		// The size is read before super.addNotify, which creates the native peer so that getInsets
		// returns real values. Example: 200x100 with insets of 30 top and 4 on each other side
		// becomes 208x134.
		Dimension d = getSize();

		super.addNotify();

		if (fComponentsAdjusted) {
			return;
		}
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);

		// Adjust components according to the insets
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// OK Button
	private void OnOK() {
		// Without a selected loop ID, an error box is shown and the dialog stays open for another
		// try.
		if (((Integer) this.comboModel.getSelectedItem()) != null) {
			updateData();
			this.dispose();
		} else
			this.statusMessage("Error", "Select the Loop ID",
					JOptionPane.ERROR_MESSAGE);
	}

	// Cancel Button
	private void OnCancel() {
		this.dispose();
	}

	@Override
	protected void statusMessage(String theTitle, String ex, int messageType) {
		// Uses a single default button, and the box is parented to this dialog's owner rather than
		// to the dialog itself.
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = pane.createDialog(getOwner(), theTitle);
		dialog.setVisible(true);
	}
}
