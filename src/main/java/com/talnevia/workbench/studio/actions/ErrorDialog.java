/*
 * Edits eight error-log fields of a parent ActionWriteToFileDialog in a modal window. The
 * constructor builds one combo per field over the parent's variable list and loads the parent's
 * current values into them through updateDialog. It then blocks in setVisible until Ok or Cancel
 * disposes the window. Ok runs updateData, which calls clear on the parent and writes every combo
 * back through EBPACUtility.checkIfVariable, while Cancel writes nothing. updateDialog and
 * updateData must use the same getter and setter pairs, or a field is shown from one place and
 * saved to another.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal editor for the error-log settings of an ActionWriteToFileDialog: the fields of a trace
 * line, where the message type carries the exception. Values are copied back only on Ok.
 */
class ErrorDialog extends FriendlyDialog {
    ActionWriteToFileDialog dialog;
    JPanel textPanel = new JPanel(new GridBagLayout());
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    /**
     * The first two are not editable, so their value can only be one of the variable list entries.
     * The other six also accept typed text.
     */
    JComboBox dlChannelCombo, bosNameCombo, pathText, messageTypeCombo, ismpCombo, messageCombo, timeCombo, flagCombo;
    JButton okButton = new JButton("   Ok   ");
    JButton cancelButton = new JButton("Cancel");
    Vector variableList;

    ErrorDialog(ActionWriteToFileDialog dialog) {
        super(dialog, "Error Log", true);
        this.dialog = dialog;
        // The list is read before any addRow call, since every combo is built from it.
        variableList = dialog.getVariableList();
        dlChannelCombo = addRow("DL Channel", 0, false);
        bosNameCombo = addRow("Destination Name", 1, false);
        pathText = addRow("Path", 2, true);
        messageTypeCombo = addRow("Exception", 3, true);
        ismpCombo = addRow("ISMP No.", 4, true);
        messageCombo = addRow("Message", 5, true);
        timeCombo = addRow("TimeStamp", 6, true);
        flagCombo = addRow("Log Flag", 7, true);
        // Order matters: the rows exist before updateDialog selects values in them, and pack and
        // setVisible come last because a modal dialog's setVisible does not return until it is
        // disposed.
        init();
        updateDialog();
        pack();
        setVisible(true);
    }

    /**
     * Adds one label and a combo of the process variables in the given row.
     */
    JComboBox addRow(String label, int row, boolean editable) {
        JComboBox combo = new JComboBox(variableList);
        combo.setEditable(editable);
        textPanel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        textPanel.add(combo, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        return combo;
    }

    void init() {
        // pack in the constructor later resizes the window to its preferred size, so only the
        // 200,200 position from these bounds remains.
        setBounds(200, 200, 400, 400);
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateData();
                dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    void updateData() {
        // clear runs before the eight setters, so anything it resets keeps that value unless one
        // of these setters writes it. Each selection is cast to String, which needs the variable
        // list to hold strings.
        dialog.clear();
        dialog.setDlChannel(EBPACUtility.checkIfVariable((String) dlChannelCombo.getSelectedItem(), variableList));
        dialog.setDestination(EBPACUtility.checkIfVariable((String) bosNameCombo.getSelectedItem(), variableList));
        dialog.setPath(EBPACUtility.checkIfVariable((String) pathText.getSelectedItem(), variableList));
        dialog.setMsgType(EBPACUtility.checkIfVariable((String) messageTypeCombo.getSelectedItem(), variableList));
        dialog.setIsmpNo(EBPACUtility.checkIfVariable((String) ismpCombo.getSelectedItem(), variableList));
        dialog.setMessage(EBPACUtility.checkIfVariable((String) messageCombo.getSelectedItem(), variableList));
        dialog.setTimeStamp(EBPACUtility.checkIfVariable((String) timeCombo.getSelectedItem(), variableList));
        dialog.setLogFlag(EBPACUtility.checkIfVariable((String) flagCombo.getSelectedItem(), variableList));
    }

    void updateDialog() {
        // Each stored value goes through EBPACUtility.removeVar before it is selected. In the two
        // non-editable combos, Swing ignores a value that is not in the list, and the earlier
        // selection stays.
        dlChannelCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getDlChannel()));
        bosNameCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getDestination()));
        pathText.setSelectedItem(EBPACUtility.removeVar(dialog.getPath()));
        messageTypeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMsgType()));
        ismpCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getIsmpNo()));
        messageCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMessage()));
        timeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getTimeStamp()));
        flagCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogFlag()));
    }
}
