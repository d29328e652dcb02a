/*
 * Shows an editor for an ActionSetValue with inputs for source object, method name, value
 * variable, description and notes. The constructor fetches the variable names for tempDefID from
 * the ProcessDrawing, builds the form, copies the action's values into it and then shows it. Ok
 * writes every field back through updateData and then disposes. Cancel only disposes, so the
 * action keeps its old values. The caller finds the edits in the same ActionSetValue object it
 * passed in.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionSetValueDialog extends FriendlyDialog {
    JPanel textPanel = new JPanel();
    JLabel sourceObjectLabel = new JLabel();
    JLabel methodNameLabel = new JLabel();
    JLabel valueVariableLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JTextField methodNameText = new JTextField(30);
    JTextField descriptionText = new JTextField(30);
    JTextArea notesText = new JTextArea(5, 30);
	JComboBox sourceObjectCombo;
    JComboBox valueVariableCombo;
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Action being edited. It is read by updateDialog and written only by updateData, and both
	 * return at once when it is null.
	 */
	ActionSetValue setValueAction;
	/**
	 * Source of the variable list and the definition id used to fetch it. Both must be assigned
	 * before getVariableList runs.
	 */
	ProcessDrawing studio;
	String tempDefID;

    public ActionSetValueDialog(Dialog frame, String title, ActionSetValue argSetValue,ProcessDrawing std,String defID) {
        super(frame, title, true);
		studio = std;
		tempDefID = defID;
        // studio and tempDefID must already be set here because getVariableList reads them. Each
        // combo gets its own Vector from a separate call, so the two combo models never share one
        // list.
        valueVariableCombo = new JComboBox(getVariableList());
        sourceObjectCombo = new JComboBox(getVariableList());
        // Whatever the user types becomes the selected item that updateData later reads back.
        valueVariableCombo.setEditable(true);
        sourceObjectCombo.setEditable(true);
        setValueAction = argSetValue;
        // jbInit places the components before updateDialog fills them, and pack comes after both
        // so the window size fits the loaded content.
        jbInit();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds a two-column grid in textPanel, with labels in column 0 and inputs in column 1 for
     * rows 0 to 4, and puts a button row below it in the content pane. Labels use fill NONE, and
     * every input except the method name uses BOTH. The 10-pixel insets on the facing sides leave
     * a 20-pixel gap between each label and its input.
     */
    void jbInit() {
        textPanel.setLayout(gridBagLayout1);
        sourceObjectLabel.setText("Source Object");
        methodNameLabel.setText("Method Name");
        valueVariableLabel.setText("Value Variable");
        descriptionLabel.setText("Description");
        notesLabel.setText("Notes");
        getContentPane().setLayout(gridBagLayout4);
        getContentPane().add(textPanel, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,0,10,0),0,0));
        textPanel.add(sourceObjectLabel,
       new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        textPanel.add(sourceObjectCombo,
        new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        textPanel.add(methodNameLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(methodNameText,
                    new GridBagConstraints(1,1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        textPanel.add(valueVariableLabel,
                    new GridBagConstraints(0,2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(valueVariableCombo,
                    new GridBagConstraints(1,2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        textPanel.add(descriptionLabel,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(descriptionText,
                     new GridBagConstraints(1,3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        textPanel.add(notesLabel,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        // The notes area goes into the grid inside a scroll pane, so text beyond its five visible
        // rows can be scrolled.
        textPanel.add(new JScrollPane(notesText),
                    new GridBagConstraints(1,4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        buttonPanel.setLayout(gridBagLayout2);
        okButton.setText("   Ok   ");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    }

    /**
     * Copies all five inputs into the action, then calls setToString after the setters. The combo
     * values come from getSelectedItem cast to String, so a name typed into an editable combo is
     * stored as typed.
     */
    void updateData() {
		if( setValueAction == null) return;
		setValueAction.setSourceObject((String)sourceObjectCombo.getSelectedItem());
        setValueAction.setMethodName(methodNameText.getText());
        setValueAction.setValueVariable((String)valueVariableCombo.getSelectedItem());
        setValueAction.setDescription(descriptionText.getText());
        setValueAction.setNotes(notesText.getText());
		setValueAction.setToString();
    }

    /**
     * Both combos are editable, so a stored name that is not in the variable list is shown and
     * kept: a non-editable JComboBox ignores setSelectedItem for values not in its list.
     */
    void updateDialog()
    {
		if( setValueAction == null) return;
		sourceObjectCombo.setSelectedItem(setValueAction.getSourceObject());
        methodNameText.setText(setValueAction.getMethodName());
        valueVariableCombo.setSelectedItem(setValueAction.getValueVariable());
        descriptionText.setText(setValueAction.getDescription());
        notesText.setText(setValueAction.getNotes());
    }

    /**
     * Saves before disposing. This is the only path that changes the action.
     */
    void okButton_actionPerformed() {
        updateData();
        dispose();
    }

    /**
     * Closes without calling updateData, so any edits are dropped.
     */
    void cancelButton_actionPerformed() {
        dispose();
    }
	/**
	 * Turns the Variable objects returned for tempDefID into a new Vector of their names, in the
	 * same order. For example, variables a, b and c give [a, b, c]. A null result gives an empty
	 * Vector, so the combos start with no items.
	 */
	private Vector getVariableList()
	{
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(variables != null)
		{
			for(int i =0; i<variables.size();i++)			
			{
				Variable variable = (Variable)variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
}
