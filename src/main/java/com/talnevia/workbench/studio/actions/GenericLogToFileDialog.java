/*
 * Edits three generic-log fields of a parent ActionWriteToFileDialog in a modal window. The
 * constructor builds three editable combos over the parent's variable list, fills them from the
 * parent through updateDialog, and blocks in setVisible until Ok or Cancel disposes the window. Ok
 * writes each combo's text back through EBPACUtility.checkIfVariable, while Cancel writes nothing.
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
 * Modal editor for the generic-log settings of an ActionWriteToFileDialog: the generated code
 * writes the logger type and the log message to the workflow log. Values are copied back only on
 * Ok; the other log fields are left as they are.
 */
class GenericLogToFileDialog extends FriendlyDialog {
    ActionWriteToFileDialog dialog;
    JPanel textPanel = new JPanel(new GridBagLayout());
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    /**
     * All three are editable, so a typed value that is not in the variable list is kept as the
     * selection and saved.
     */
    JComboBox loggerTypeCombo, logMessageCombo, flagCombo;
    JButton okButton = new JButton("   Ok   ");
    JButton cancelButton = new JButton("Cancel");
    Vector variableList;

    GenericLogToFileDialog(ActionWriteToFileDialog dialog) {
        super(dialog, "Generic Log", true);
        this.dialog = dialog;
        // Read before addRow, which builds each combo from this list.
        variableList = dialog.getVariableList();
        loggerTypeCombo = addRow("Logger Type", 0, true);
        logMessageCombo = addRow("Log Message", 1, true);
        flagCombo = addRow("Log Flag", 2, true);
        // updateDialog needs the rows in place, and setVisible comes last since it blocks until
        // the modal window is disposed.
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
        // pack in the constructor then replaces this size with the preferred size, leaving only
        // the 200,200 position.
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
        // Unlike the error and heartbeat dialogs, no clear call comes before these setters. Each
        // selection is cast to String, so the variable list must hold strings.
        dialog.setLoggerType(EBPACUtility.checkIfVariable((String) loggerTypeCombo.getSelectedItem(), variableList));
        dialog.setLogMessage(EBPACUtility.checkIfVariable((String) logMessageCombo.getSelectedItem(), variableList));
        dialog.setLogFlag(EBPACUtility.checkIfVariable((String) flagCombo.getSelectedItem(), variableList));
    }

    void updateDialog() {
        // Values are shown through EBPACUtility.removeVar, while updateData saves them through
        // checkIfVariable. One Ok with no edits therefore passes each value through both calls.
        loggerTypeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLoggerType()));
        logMessageCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogMessage()));
        flagCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogFlag()));
    }
}
