/*
 * A dialog that edits one ActionGetBatchContainerSize object. The constructor stores the drawing,
 * the definition ID and the target action, builds the widgets, copies the action's values into
 * them, then packs, positions and shows itself. Every combo lists the variable names from
 * studio.getVariableList(tempDefID), with a blank entry first. OK checks four things: the input
 * container is set and declared as java.util.HashMap, the container name is set, and the return
 * variable is set and declared as java.lang.Integer. Only if all pass does updateData write the
 * values back to the action and close the dialog.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionGetBatchContainerSizeDialog extends FriendlyDialog 
{    
    /**
     * The action being edited. updateDialog reads from it, and updateData writes to it only after
     * OnOK's checks pass.
     */
    ActionGetBatchContainerSize myObject;
    
    JPanel panel1 = new JPanel();
    JLabel batchContainerNameLbl = new JLabel();
    JLabel returnLbl = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JLabel containerNameLbl = new JLabel();
    
    /**
     * These combos are built in init rather than here, because getVariableList dereferences
     * studio, which is still null while field initializers run.
     */
    JComboBox containerComob;
    JComboBox returnVariableCombo;
    JComboBox containerNameCombo;
    
    JTextField descriptionText = new JTextField(30);
    JTextArea notesText = new JTextArea(5, 30);
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * studio and tempDefID are read again on every getVariableList and checkDataType call, so each
     * call sees the current variable list.
     */
    ProcessDrawing studio;
    String tempDefID;

    /**
     * Filled by getVariableList with each variable's type. Index i holds variable i, which sits at
     * combo index i+1 because of the leading blank entry.
     */
    private String[] toolTips;
    
    /**
     * The order is required. studio and tempDefID must be set before init, and init must run
     * before updateDialog fills the combos. Any exception is printed and the constructor returns
     * normally.
     */
    public ActionGetBatchContainerSizeDialog(Dialog dialog, String title,ActionGetBatchContainerSize argGetOfsmlCount,ProcessDrawing std,String defID)
    {        
        super(dialog, title, true);
        try
        {
            studio=std;
            tempDefID=defID;
            myObject = argGetOfsmlCount;
            init();
            updateDialog();
            pack();
            // This runs after pack, so the window already has its packed size when WindowAligner
            // positions it.
            Point p = WindowAligner.alignWindow(this);
            this.setLocation(p);
            this.setVisible(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	void init() throws Exception 
    {
		// Each call builds a fresh Vector with "" first, so every combo starts with a blank
		// choice. Each call also reassigns toolTips.
		containerComob=new JComboBox(getVariableList());
		returnVariableCombo=new JComboBox(getVariableList());
		containerNameCombo = new JComboBox(getVariableList());
		// Being editable lets a name outside the variable list be typed here. updateData passes
		// the typed string on unchanged to checkIfVariable.
		containerNameCombo.setEditable(true);

		panel1.setLayout(gridBagLayout1);
		this.getContentPane().add(panel1, BorderLayout.CENTER);

		// Labels go in column 0 and their inputs in column 1, rows 0 to 4.
		panel1.add(batchContainerNameLbl, new GridBagConstraints(0, 0, 1, 1,	0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(containerNameLbl, new GridBagConstraints(0, 1, 1, 1, 0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(returnLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(containerComob, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5, 10, 25), 0, 0));
		panel1.add(containerNameCombo, new GridBagConstraints(1, 1, 1, 1, 0.0,0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5, 10, 25), 0, 0));
		panel1.add(returnVariableCombo, new GridBagConstraints(1, 2, 1, 1, 0.0,0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5, 10, 25), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0,0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5, 10, 25), 0, 0));
		panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 4, 1,1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0,0));
		
		batchContainerNameLbl.setText("Input Container");
		containerNameLbl.setText("ConatinerName");
		returnLbl.setText("Return Variable");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");

		okButton.setText("   Ok   ");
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
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);

		// OK sits at gridx 0 and Cancel at gridx 2, so OK appears to the left.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 10, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 10, 10), 0, 0));

		// This keeps the input column at least 150 pixels wide even when every combo is empty.
		setColumnMinWidth(gridBagLayout1, 1, 150);

    }
    /**
     * Sets the minimum width of a column in the given layout,
     * growing the layout's column width array when needed.
     *
     * @param gbl layout to change
     * @param c column index
     * @param w minimum width in pixels
     */
    public void setColumnMinWidth(GridBagLayout gbl,int c,int w)
    {
        // When the array is already long enough, ws is the layout's own array and is changed in
        // place.
        int[] ws=gbl.columnWidths;
        if(ws==null)
        {
            ws=new int[c+1];
        }
        else if (ws.length<c+1)
        {
            // A longer array is needed: an existing {80} with c=1 is copied into {80, 0} and then
            // becomes {80, 150}.
            ws=new int[c+1];
            System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
        }
        ws[c]=w;
        gbl.columnWidths=ws;
    }

    /**
     * Each selected item is cast to String and run through checkIfVariable with a freshly fetched
     * list. setToString is called only after all five fields are set.
     */
    void updateData() 
    {
        myObject.setInputBatchContainer(EBPACUtility.checkIfVariable((String)containerComob.getSelectedItem(),getVariableList()));
        myObject.setFieldCount(EBPACUtility.checkIfVariable((String)returnVariableCombo.getSelectedItem(),getVariableList()));
        myObject.setContainerName(EBPACUtility.checkIfVariable((String)containerNameCombo.getSelectedItem(),getVariableList()));
        myObject.setNotes(notesText.getText());
        myObject.setDescription(descriptionText.getText());
        myObject.setToString();
    }

    /**
     * Reverses updateData through removeVar. On the two non-editable combos, Swing leaves the
     * selection unchanged if the value is not in the list.
     */
    void updateDialog() 
    {
		containerComob.setSelectedItem(EBPACUtility.removeVar(myObject.getInputBatchContainer()));
		returnVariableCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getFieldCount()));
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
		containerNameCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getContainerName()));
    }

	/**
	 * The checks run in order, and the first failure shows an error and returns with the dialog
	 * still open. Nothing is written to myObject until every check passes.
	 */
	void OnOK() {
		try {
			
			if (containerComob.getSelectedItem() == null || containerComob.getSelectedItem().toString().trim().equals("")) 
			{
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
						"Please select the Input Container", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// checkDataType needs an exact declared name, so a blank or unknown entry fails here.
			if(!checkDataType((String) containerComob.getSelectedItem(),
					"java.util.HashMap")){
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
						"Input Container should be of type java.util.HashMap",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (containerNameCombo.getSelectedItem() == null
					|| containerNameCombo.getSelectedItem().toString().trim()
							.equals("")) {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
						"Please select/enter the Container Name", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
				if (returnVariableCombo.getSelectedItem() == null
					|| returnVariableCombo.getSelectedItem().toString().trim()
							.equals("")) {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
						"Please select the return Variable", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
				if(!checkDataType((String) returnVariableCombo.getSelectedItem(),
						"java.lang.Integer")){
					JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
							"Return variable should be of type java.util.Integer",
							"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}

			// updateData runs before dispose so the action is updated by the time the dialog
			// closes.
			updateData();
			dispose();
		} catch (Exception ex) {
			// An exception is printed and leaves the dialog open.
			ex.printStackTrace();
		}
	}

	void OnCancel() {
		try {
			dispose();
		} catch (Exception ex) {
		}
	}

	
	
	  /**
	   * Scans the list in order, and the first variable whose name equals selectedVarName exactly
	   * decides the result. Types are compared ignoring case, so a declared type
	   * "JAVA.UTIL.HASHMAP" passes for "java.util.HashMap". A null list or no matching name gives
	   * false.
	   */
	  private boolean checkDataType(String selectedVarName, String neededType) {
	      Vector vec=studio.getVariableList(tempDefID);
	      if (vec!=null){
	      for (int i=0;i<vec.size();i++){
	          Variable variable=(Variable)vec.elementAt(i);
	          if (selectedVarName.equals(variable.getName())){
	              if (neededType.equalsIgnoreCase(variable.getType()))
	                  return true;
	              else
	                  return false;
	          }
	      }
	      }
	      return false;
	  }
	    
/**
 * Returns "" followed by every variable name in list order. A null list gives an empty Vector with
 * no blank entry and leaves toolTips as it was.
 */
private Vector getVariableList()
	    {
	        Vector var= studio.getVariableList(tempDefID);
	        Vector temp = new Vector();

	        if(var!=null)
	        {
	            // Sized to the variable count, which is one less than the size of the returned
	            // Vector.
	            toolTips=new String[var.size()];/*
	                                             * setting the tooltips to the
	                                             * actual variable type
	                                             */
	            temp.add("");
	            for(int i=0;i<var.size();i++)
	            {
	                Variable variable=(Variable)var.elementAt(i);
	                temp.addElement(variable.getName());
	                toolTips[i]=variable.getType();
	            }
	        }
	        return temp;
	    }	
}
