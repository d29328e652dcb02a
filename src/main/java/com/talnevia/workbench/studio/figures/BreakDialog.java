/*
 * A modal properties dialog for a BreakNode that edits its name, its notes and the loop ID it
 * jumps to. The combo box model is built from the node's getIDList and installed before init and
 * updateDialog run, so the preselection in updateDialog lands on that model. updateDialog copies
 * the node's values into the fields. OK writes them back through updateData only when a loop ID is
 * selected; otherwise it shows an error and leaves the dialog open. Cancel discards edits by
 * simply disposing.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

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

public class BreakDialog extends FriendlyDialog {
	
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
	public BreakNode myObject;
	public CustomComboBoxModel comboModel;
	private boolean fComponentsAdjusted;

	public BreakDialog(Frame parent, BreakNode object) {
		super(parent, "Break Properties", true);

		myObject = object;
		comboModel = new CustomComboBoxModel(object.getIDList());
		
		loopIDCombo.setModel(comboModel);
		
		init();
		updateDialog();
		setVisible(true);
		pack();
	}
	
	/**
	 * Builds the same dialog as the two-argument constructor but leaves it hidden so the caller
	 * decides when to show it; the visible argument is not read.
	 */
	public BreakDialog(Frame parent, BreakNode object, Boolean visible) {
		super(parent, "Break Properties", true);

		myObject = object;
		comboModel = new CustomComboBoxModel(object.getIDList());
		
		loopIDCombo.setModel(comboModel);
		
		init();
		updateDialog();
		setVisible(false);
		pack();
	}
	
	/**
	 * Skips the model setup and init, so comboModel stays null and no components are laid out.
	 */
	public BreakDialog() {
		super((Frame)null, "Break Properties", true);
	}

	/**
	 * Grid rows pair each label with its field: ID in row 0, Name in row 1, Notes in row 2, Loop
	 * ID in row 3. Labels sit in column 0 and fields in column 1.
	 */
	private void init() {
		this.setBounds(200,200,300,200);
		nameLabel.setText("Name");
		loopIDLabel.setText("Loop ID");
		descriptionText.setColumns(10);
		nameText.setColumns(10);
		panel1.setLayout(gridBagLayout1);
		panel1.add(idLabel, 			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(descriptionLabel, 	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameLabel, 			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(loopIDLabel, 			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(idText, 				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(nameText, 			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(descriptionText, 	new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(loopIDCombo, 			new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		getContentPane().add(panel1, BorderLayout.CENTER);
		descriptionLabel.setText("Notes");
		idLabel.setText("ID");
		// The ID is shown for reference only and is never written back by updateData.
		idText.setEditable(false);
		okButton.setText("Ok");
		cancelButton.setText("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// Cancel spans columns 2–3 and OK sits in column 0, so OK appears on the left.
		jPanel1.add(cancelButton, 			new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, 			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private void updateDialog(){
		if(myObject == null){
			return;
		}
		
		idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		descriptionText.setText(myObject.getNotes());
		
		// BreakNode.setNextID stores exactly one entry, so the first element is the current loop
		// target.
		Vector temp = myObject.getNextID();
		if(temp != null && !temp.isEmpty()) {
			comboModel.setSelectedItem(temp.elementAt(0));
		}
	}
	
	private void updateData(){
		if(myObject == null){
			return;
		}
		myObject.setName(nameText.getText());
		myObject.setNotes(descriptionText.getText());
		
		// Combo items must be Integers, since the selection is cast before use. setNextID replaces
		// any earlier target rather than adding to it.
		if(((Integer)comboModel.getSelectedItem()) != null){
			myObject.setNextID(((Integer)comboModel.getSelectedItem()).intValue());
		}
		
	}
	
	@Override
	public void addNotify() {
        // Size is read before super.addNotify, because insets are only known once the peer exists.
        // Example: a size of 300x200 with insets of left 4, right 4, top 30 and bottom 4 becomes
        // 308x234, and each component moves by (4,30).
        Dimension size = getSize();
        super.addNotify();
        // The flag makes the inset adjustment happen once, so a later addNotify does not grow the
        // dialog again.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
		fComponentsAdjusted = true;
    }
	
	/**
	 * Requires a loop ID; without one the dialog stays open after the error box.
	 */
	private void OnOK(){
		if(((Integer)comboModel.getSelectedItem()) != null){
			 updateData();
			 dispose();
		}else{
			 statusMessage("Error","Select the Loop ID",JOptionPane.ERROR_MESSAGE);
		 }
		
	}
	
	private void OnCancel(){
		dispose();
	}
	
	@Override
	protected void statusMessage(String theTitle, String message,int messageType)
	{
		int optionType = JOptionPane.DEFAULT_OPTION;
		// DEFAULT_OPTION gives a single acknowledge button, and the box is parented to this
		// dialog's owner.
		JOptionPane pane = new JOptionPane(message, messageType, optionType);
		JDialog dialog = pane.createDialog(getOwner(), theTitle);
		dialog.setVisible(true);
	}

}
