/*
 * Edits a DoneNode's name and notes and shows its ID read-only. The constructor stores the node,
 * builds the widgets in appInit and copies the node's values into the fields with updateDialog. It
 * then sizes the dialog with pack, positions it through WindowAligner and shows it. Ok runs
 * updateData, which writes the name and notes text back onto the same node object before
 * disposing; Cancel disposes without touching the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DoneAFBDialog extends FriendlyDialog {

    //declare type variables here
    private JPanel mainPanel             =   new JPanel();
    private JPanel panel1                =   new JPanel();
    private JPanel labelPanel            =   new JPanel();
    private JPanel buttonPanel           =   new JPanel();
    private JLabel idLabel               =   new JLabel();
    private JLabel nameLabel             =   new JLabel();
    private JLabel noteLabel             =   new JLabel();
    private JTextField idText            =   new JTextField();
    private JTextField nameText          =   new JTextField();
    private JTextField noteText          =   new JTextField();
    private JButton cancelButton         =   new JButton();
    private JButton okButton             =   new JButton();
    private GridBagLayout gridBagLayout2 =   new GridBagLayout();

    //declare object types
    public DoneNode myObject;

    private ProcessDrawing studio;


    // Constructor used to edit Done
    public DoneAFBDialog(Frame frame, DoneNode dn, ProcessDrawing processDrawing,
                            String tempDefID) {


        super(frame, "Done Properties", true);

        // The node is stored before updateDialog runs, because that method reads it.
        myObject = dn;
        studio = processDrawing;

        appInit();


        updateDialog();
        // pack sizes the dialog to its fields' preferred sizes before alignWindow receives it.
        // setVisible comes last, so the fields are already filled when the dialog appears.
        pack();


        Point p = WindowAligner.alignWindow(this);
        setLocation(p);

        setVisible(true);
    }

    private void appInit()

    {
        mainPanel.setLayout(new BorderLayout());
        panel1.setLayout(new GridBagLayout());
        idLabel.setText("ID");
        nameLabel.setText("Name");
        noteLabel.setText("Notes");
        nameText.setColumns(10);
        noteText.setColumns(10);
        idText.setColumns(10);
        // The ID can be seen but not edited, and updateData never reads it back.
        idText.setEditable(false);
        labelPanel.setLayout(gridBagLayout2);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnCancel();}});
        okButton.setText("    Ok    ");
        okButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnOK();}});
        mainPanel.add(panel1,BorderLayout.NORTH);
        getContentPane().add(mainPanel);
        // labelPanel fills cell (0,0) with 10-pixel insets. buttonPanel goes in row 3, but rows 1
        // and 2 hold nothing, so GridBagLayout gives them no height and the buttons sit directly
        // under the fields.
        panel1.add(labelPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        // The gridx/gridy values fix each cell, not the add order. Column 0 holds labels at their
        // natural width, and column 1 holds fields with weightx 1.0 that stretch sideways. Rows 0,
        // 1 and 2 are ID, name and notes.
        labelPanel.add(noteText,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameText,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idText,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(noteLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));


        panel1.add(buttonPanel,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
    }//end appInit()

    private void updateDialog() {
        // With no node the fields stay empty. Otherwise the numeric ID becomes text, so 42 shows
        // as "42".
        if (myObject == null)
        { return; }
        else {
            idText.setText(Integer.toString(myObject.getID()));

            nameText.setText(myObject.getName());
            noteText.setText(myObject.getNotes());
        }

        return;
    }

    private void updateData() {

        if (this.myObject == null)
        {
            return;
        }
        else {
            // Only name and notes go back, exactly as typed, so an emptied field sets an empty
            // string on the node.
            myObject.setName(nameText.getText());
            myObject.setNotes(noteText.getText());

        }
    }

    public void setAction(ActionInf actionInf){
        // Hands the action straight to the node; unlike updateDialog there is no null check, so a
        // node must be set.
        myObject.setAction(actionInf);
    }

    private void OnOK() {
        updateData();
        dispose();
    }

    private void OnCancel() {
        dispose();
    }

}
