/*
 * Lets the user edit a list of custom columns, where each row pairs a typed name with a variable
 * name taken from one template definition. The constructor stores the given row vector, builds the
 * widgets, loads the rows into the table model and then shows the dialog, so the caller reads
 * getData after the constructor returns. Add and Remove change only the table model. OK copies the
 * model's rows back into columnList before disposing, while Cancel disposes without copying.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

class CustomColumnDialog extends FriendlyDialog {

	/**
	 * Header labels handed to the table model; their order puts the entered name in column 0 and
	 * the chosen variable in column 1, matching the order of the row built in
	 * addButton_actionPerformed.
	 */
	private String[] columnNames = {"Name", "Value"};

	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel nameLabel = new JLabel();
	private JTextField nameText = new JTextField();

	private JLabel valueLabel = new JLabel();
	private JComboBox valueCombo;

	private Border border2;
	private JPanel jPanel3 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JTable table;

	private CustomTableModel model;
	private JButton addButton = new JButton();
	private JButton removeButton = new JButton();

	/**
	 * Starts as an empty vector, but the constructor replaces it with the caller's vector, which
	 * may be null; after OK it holds whatever the model returns.
	 */
	private Vector columnList =new Vector() ;

	private TemplateDefinitionTreeNode templateNode;
	private ProcessDrawing studio;

	public CustomColumnDialog(Frame frame,Vector map,
			TemplateDefinitionTreeNode templateTreeNode, ProcessDrawing studio){
		super(frame, "Custom Columns", true);
		// templateNode and studio are assigned before jbInit because jbInit fills the value combo
		// through getVariableList, which reads both.
		columnList=map;
		templateNode=templateTreeNode;
		this.studio=studio;
		try{
			// jbInit must run before updateDialog because it creates the model that updateDialog
			// fills; setVisible comes last so the table already holds the rows when the dialog
			// appears. Any exception is only printed, leaving the dialog partly built.
			jbInit();
			setLocation(200,100);
			updateDialog();
			setSize(500,500);
			setVisible(true);
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}    // constructor


	private void jbInit()    {
		// The combo holds variable names as strings; an empty list leaves it with no selection, so
		// Add then always reports incomplete data.
		valueCombo = new JComboBox(getVariableList());
		model = new CustomTableModel(columnNames);
		table = new JTable(model);
		table.setRowHeight(25);
		jScrollPane1.getViewport().add(table, null);
		removeButton.setText("Remove");
		removeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeButton_actionPerformed();
				}
			}    );
		addButton.setText("  Add  ");
		addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addButton_actionPerformed();
				}
			}    );
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelButton_actionPerformed();
				}
			}    );
		okButton.setText(" OK ");
		okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okButton_actionPerformed();
				}
			}    );
		border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
		getContentPane().setLayout(borderLayout2);
		jPanel1.setLayout(gridBagLayout1);
		nameLabel.setText("Name");
		valueLabel.setText("Value");
		jPanel1.setBorder(border2);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(nameText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
		jPanel1.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
		jPanel1.add(valueCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 0), 0, 0));

		jPanel1.add(addButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
		jPanel1.add(removeButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
		jPanel3.add(okButton, null);
		jPanel3.add(cancelButton, null);
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel3, BorderLayout.SOUTH);
	}    // jbInit

	/**
	 * Method to return the value of the column list.
	 */
	public Vector getData(){
		return columnList;
	}    // getData

	/**
	 * Method to update the GUI from value of column list.
	 */
	private void updateDialog(){
		// A null column list leaves the table empty instead of passing null to the model.
		if(columnList!=null){
			model.setData(columnList);
		}
	}    // updateDialog

	/**
	 * Method to update the data vector from table.
	 */
	private void updateData(){
		// Reassigns the field to the model's vector, so callers see the edited rows through
		// getData.
		columnList=model.getData();
	}    // updateData

	/*
     * Action on "OK" button.
     */
	private void okButton_actionPerformed(){
		try{
			updateData();
			dispose();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}    // okButton_actionPerformed

	/*
*  Action on add button press.
     */
	private void addButton_actionPerformed(){
		try{
			// A row is added only when the name field is non-empty and a variable is selected; for
			// example, the name Total with the variable amount becomes the row [Total, amount].
			// Duplicate names are not checked here.
			if(!"".equals(nameText.getText())&&valueCombo.getSelectedItem()!=null){
				Vector temp=new Vector();
				temp.addElement(nameText.getText());
				temp.addElement(valueCombo.getSelectedItem());
				model.addData(temp);
			}else{
				// The message is parented on this dialog's root pane so it appears over the
				// dialog.
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Incomplete data entry.", "Error", JOptionPane.ERROR_MESSAGE);
			} 
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}    // addButton_actionPerformed

	/*
*  Action on remove button press.
     */
	private void removeButton_actionPerformed(){
		// getSelectedRow gives -1 when no row is selected, and that index is passed to the model
		// unchanged.
		model.removeRow(table.getSelectedRow());
	}    // removeButton_actionPerformed

	/*
     * Action on cancel button press.
     */
	private void cancelButton_actionPerformed(){
		try{
			// Disposes without calling updateData, so getData still returns the same vector
			// reference that was given to the constructor.
			dispose();
		}catch(Exception e){
			e.printStackTrace();
		}
	}    // cancelButton_actionPerformed

	/**
	 *  Method to return the list of Variables.
	 */
	private Vector getVariableList(){
		// Looks up the variables of this node's template definition through the studio and keeps
		// only each Variable's name; a null result yields an empty list.
		String tempDefID=templateNode.getTemplateDefinitionID();
		Vector var=studio.getVariableList(tempDefID);
		Vector temp=new Vector();
		if(var!=null){
			for(int i=0;i<var.size();i++){
				Variable variable=(Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return (temp);
	}    // getVariableList

}   // end of class CustomColumnDialog
