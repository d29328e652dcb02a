/*
 * Small dialog, opened from an ActionWriteToFileDialog, for choosing a DL channel, a message and a
 * log flag. The channels come from the comma-separated "dl" resource property. The message and
 * flag combos list the parent's variables and are editable, so text that is not a variable can be
 * typed. The constructor loads the parent's current values into the combos and shows the dialog.
 * Ok clears the parent and writes the three choices back; Cancel only disposes the dialog.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class DumpDialog extends FriendlyDialog {
    /**
     * The parent both supplies the starting values and receives the result; the null checks in
     * updateData and updateDialog make the dialog do nothing with it when it is null.
     */
    ActionWriteToFileDialog dialog;
    private String[] channels;
    JPanel textPanel = new JPanel();
    JLabel messageLabel = new JLabel();
    JLabel dlChannelLabel = new JLabel();
    JLabel logFlag = new JLabel();
    JComboBox messageCombo;
    JComboBox dlChannelCombo;
    JComboBox flagCombo;
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    Vector variableList;

    DumpDialog(ActionWriteToFileDialog dialog) {
        super(dialog, "Dump Log", true);
        this.dialog = dialog;
        // StringTokenizer splits at commas and yields no empty tokens, so "a,,b" gives the two
        // tokens a and b.
        channels = EBPACUtility.getStrings(new StringTokenizer(ResourcePropertyManager.get("dl"), ","));
        variableList = dialog.getVariableList();
        messageCombo = new JComboBox(variableList);
        dlChannelCombo = new JComboBox(channels);
        flagCombo = new JComboBox(variableList);
        // Editable, unlike the channel combo, so a literal value can be entered in place of a
        // variable name.
        messageCombo.setEditable(true);
        flagCombo.setEditable(true);
        init();
        updateDialog();
        // Runs after init's setBounds, so the 400 by 400 size is replaced by the preferred size
        // while the 200,200 location is kept.
        pack();
        setVisible(true);
    }

    void init() {
        setBounds(200, 200, 400, 400);
        textPanel.setLayout(gridBagLayout1);
        messageLabel.setText("Message");
        dlChannelLabel.setText("DL Channel");
        logFlag.setText("Log Flag");
        getContentPane().setLayout(gridBagLayout4);
        getContentPane().add(textPanel, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        textPanel.add(dlChannelLabel, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(dlChannelCombo, 
        new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        textPanel.add(messageLabel, 
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));       
        textPanel.add(messageCombo, 
        new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        textPanel.add(logFlag, 
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(flagCombo, 
        new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        buttonPanel.setLayout(gridBagLayout2);
        okButton.setText("   Ok   ");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        getContentPane().add(buttonPanel, 
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        buttonPanel.add(okButton, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        buttonPanel.add(cancelButton, 
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
                
    }

    void updateData() {
        if(dialog == null) {
            return;
        }
        // The parent's clear runs before the three setters, so the values set here are the last
        // ones applied.
        dialog.clear(); 
        // The message and the flag pass through checkIfVariable together with the variable list,
        // while the channel is stored exactly as selected.
        dialog.setMessage(EBPACUtility.checkIfVariable((String)messageCombo.getSelectedItem(),variableList)); 
        dialog.setDlChannel((String)dlChannelCombo.getSelectedItem());
        dialog.setLogFlag(EBPACUtility.checkIfVariable((String)flagCombo.getSelectedItem(),variableList)); 
    }
    
    void updateDialog() { 
        if(dialog == null) {
            return;    
        }
        // Values are read back through removeVar before being selected, in contrast to the
        // checkIfVariable call used when writing.
        messageCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMessage())); 
        // The channel combo is not editable, so a stored channel that is not in the "dl" list
        // leaves the first channel selected.
        dlChannelCombo.setSelectedItem(dialog.getDlChannel()); 
        flagCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogFlag())); 
    }
    void okButton_actionPerformed() {
        // Ok performs no checks of its own, so whatever the combos currently hold is passed to the
        // parent.
        updateData();
        dispose();
    }

    void cancelButton_actionPerformed() {
        dispose();
    }
    
}
