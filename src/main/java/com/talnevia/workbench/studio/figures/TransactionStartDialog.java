/*
 * Modal Swing dialog that edits a TransactionStartNode's name, notes and data source, and shows
 * its ID read-only. A constructor calls init to build the grid of labels, fields, the data-source
 * checkbox and the button row. It then calls updateDialog to copy the node's values into the
 * fields. The OK handler calls updateData to write them back before disposing. The checkbox ties
 * the data-source field to the ApplicationDS resource value and is saved as the node's Yes/No DS
 * property. The first constructor shows the dialog and, being modal, returns only after it closes;
 * the Boolean constructor builds it and leaves it hidden.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TransactionStartDialog extends FriendlyDialog {
		private JPanel panel1 = new JPanel();
		private GridBagLayout gridBagLayout1 = new GridBagLayout();
		private JLabel descriptionLabel = new JLabel();
		private JLabel nameLabel = new JLabel();
		private JLabel idLabel = new JLabel();
		private JTextField nameText = new JTextField();
		private JTextField descriptionText = new JTextField();
		private JTextField idText = new JTextField();
		private JPanel jPanel1 = new JPanel();
		private JButton okButton = new JButton();
		private JButton cancelButton = new JButton();
		private GridBagLayout gridBagLayout2 = new GridBagLayout();
		/**
		 * Node this dialog edits; updateDialog and updateData both return at once when it is null.
		 */
		public TransactionStartNode			myObject;
		private JLabel dataSourceLabel = new JLabel();
		private JTextField dataSourceText = new JTextField();
		private JCheckBox dataSourcechk = new JCheckBox("Data Source");
	    /**
	     * Set once addNotify has grown the window by its insets, so a later addNotify does not add
	     * them a second time.
	     */
	    private boolean fComponentsAdjusted = false;

		public TransactionStartDialog(Frame frame, TransactionStartNode obj) {
			super(frame, "Transaction Begin Properties", true);
			myObject = obj;
			init();
			updateDialog();
			pack();
			Point p = WindowAligner.alignWindow(this);	
			setLocation(p);
			setVisible(true);
		}
		/**
		 * Same setup as the first constructor, but the dialog is left hidden so the caller chooses
		 * when to show it; the Boolean argument is not read.
		 */
		public TransactionStartDialog(Frame frame, TransactionStartNode obj,Boolean bn) {
			super(frame, "Transaction Begin", true);
			myObject = obj;
			init();
			updateDialog();			
			pack();
			Point p = WindowAligner.alignWindow(this);	
			
			setLocation(p);
			setVisible(false);
		}

		/**
		 * Builds no components and binds no node: init, updateDialog and pack never run for an
		 * instance made this way.
		 */
		public TransactionStartDialog() {
			super((Frame)null, "Transaction Properties", true);
		}

		private void init() {
			nameLabel.setText("Name");
			descriptionText.setColumns(10);
			nameText.setColumns(10);
			dataSourceText.setColumns(10);
			panel1.setLayout(gridBagLayout1);
			// Column 0 holds the labels in rows 0 to 3 (ID, Name, Notes, Data Source) and column 1
			// holds the matching fields in the same rows; gridy, not the order of the add calls,
			// decides the row.
			panel1.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			panel1.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			panel1.add(dataSourceLabel,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
						
			panel1.add(idText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
			panel1.add(nameText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
			panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
			panel1.add(dataSourceText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
			// The checkbox sits in column 2 beside the data-source field, and its -20 left inset
			// pulls it back over that field's right inset of 25.
			panel1.add(dataSourcechk, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.CENTER, new Insets(5,-20, 5, 0), 0, 0));

			getContentPane().add(panel1, BorderLayout.CENTER);
			descriptionLabel.setText("Notes");
			dataSourceLabel.setText("Data Source");

			idLabel.setText("ID");
			// The ID is only displayed; updateData never writes it back to the node.
			idText.setEditable(false);
			
			okButton.setText("    Ok    ");
			cancelButton.setText("Cancel");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					OnOK();
				}
			});
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					OnCancel();
				} 
			});

			// Ticking fills the field with the ApplicationDS resource value and locks it.
			// Unticking clears and unlocks it, so OK then refuses to close until a value is typed.
			dataSourcechk.addActionListener(new java.awt.event.ActionListener() {
			  public void actionPerformed(ActionEvent evt) {
				    	if(dataSourcechk.isSelected()){
						dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));	
						dataSourceText.setEditable(false);
						}
						else{
							dataSourceText.setText("");
							dataSourceText.setEditable(true);
						}
							}
			 	});	

			 jPanel1.setLayout(gridBagLayout2);
			 getContentPane().add(jPanel1, BorderLayout.SOUTH);
			 // Cancel takes columns 2 and 3 while OK sits in column 0, so OK is placed on the
			 // left.
			 jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
													,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}

		private void updateDialog() {
			if(myObject == null) {
				return;
			}
			// A DS property of yes in any letter case ticks the box and locks the field;
			// updateData stores Yes or No, which this test reads back correctly.
			if(myObject.getDSProperty()!=null && myObject.getDSProperty().equalsIgnoreCase("yes")){
				dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));	
				dataSourcechk.setSelected(true);
				dataSourceText.setEditable(false);
			}
			idText.setText(""+Integer.toString(myObject.getID()));
			nameText.setText(myObject.getName());
			descriptionText.setText(myObject.getNotes());
			// This runs after the checkbox branch and replaces its text: a node with a non-blank
			// data source shows its own value, and otherwise the ApplicationDS value is shown.
			if(myObject.getDataSource()!=null && !myObject.getDataSource().trim().equalsIgnoreCase(""))
				dataSourceText.setText(myObject.getDataSource());
			else{
				dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));	

			}
		}

	
		private void updateData() {
			if (myObject == null ) {
				return;
			}
			// The checkbox state, not the field text, decides whether the DS property is Yes or
			// No.
			if(dataSourcechk.isSelected())
			myObject.setDSProperty("Yes");
			else
			myObject.setDSProperty("No");

			myObject.setName(nameText.getText());
			myObject.setNotes(descriptionText.getText());
			myObject.setDataSource(dataSourceText.getText());
		}

		/**
		 * Reads the size before super.addNotify creates the peer. On the first call only, it grows
		 * the window by its insets and shifts each child by the left and top insets. For example,
		 * a 300x200 size with insets left 4, right 4, top 30 and bottom 4 becomes 308x234, and
		 * each child moves 4 right and 30 down.
		 */
		public void addNotify()
		{
			Dimension d = getSize();
			super.addNotify();

			if (fComponentsAdjusted)
			{
				return;
			}
			Insets insets = getInsets();
			setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
			Component components[] = getComponents();

			for (int i = 0; i < components.length; i++)
			{
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}
			fComponentsAdjusted = true;	
		}

		 private void OnOK(){
			// A blank or whitespace-only data source keeps the dialog open and shows an error;
			// nothing is written to the node in that case.
			if(dataSourceText.getText().trim().length()!=0){
				updateData();
				dispose();
			}else
			{
				statusMessage("Error", "Enter the data source", JOptionPane.ERROR_MESSAGE);
			}
		 }

		
		 private void OnCancel(){
			dispose();
		 }

		/**
		 * Shows a modal message over the dialog's owner with a single default button, and returns
		 * once it is closed.
		 */
		protected  void  statusMessage(String theTitle,String ex, int messageType)
		{
			// Callers pass 0, which is JOptionPane.ERROR_MESSAGE.
			int optionType = JOptionPane.DEFAULT_OPTION;				
			
			JOptionPane pane = new JOptionPane(ex,messageType,optionType);
			JDialog      dialog = pane.createDialog(getOwner(),theTitle);
			dialog.setVisible(true);
		}
}
