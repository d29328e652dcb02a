/*
 * Edits five heartbeat-log fields of a parent ActionWriteToFileDialog in a modal window. Four
 * combos list the parent's variables, while the channel combo takes its choices from a resource
 * property instead. The constructor fills the combos from the parent through updateDialog and
 * blocks in setVisible until Ok or Cancel disposes the window. Ok calls clear on the parent and
 * writes the five values back, while Cancel writes nothing.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal editor for the heartbeat-log settings of an ActionWriteToFileDialog: a heartbeat line has
 * no message type or ISMP number. Values are copied back only on Ok.
 */
class HBDialog extends FriendlyDialog {
    ActionWriteToFileDialog dialog;
    JPanel textPanel = new JPanel(new GridBagLayout());
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    JComboBox dlChannelCombo, pathText, timeCombo, messageCombo, flagCombo;
    JButton okButton = new JButton("   Ok   ");
    JButton cancelButton = new JButton("Cancel");
    Vector variableList;

    HBDialog(ActionWriteToFileDialog dialog) {
        super(dialog, "HeartBeat Log", true);
        this.dialog = dialog;
        variableList = dialog.getVariableList();
        // As in DumpDialog, the channels are the comma-separated "dl" property.
        dlChannelCombo = addRow("DL Channel", 0, false);
        // addRow first gives this combo the variable list, and this model replaces it.
        // StringTokenizer drops empty tokens, so a property of "A,B,,C" yields the tokens A, B and
        // C.
        dlChannelCombo.setModel(new javax.swing.DefaultComboBoxModel(EBPACUtility.getStrings(new StringTokenizer(ResourcePropertyManager.get("dl"), ","))));
        pathText = addRow("Path", 1, true);
        timeCombo = addRow("TimeStamp", 2, true);
        messageCombo = addRow("Message", 3, true);
        flagCombo = addRow("Log Flag", 4, true);
        // The rows, including the channel model, exist before updateDialog selects values, and
        // setVisible is last because it blocks until the modal window is disposed.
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
        // pack then resizes the window to its preferred size, so only the 200,200 position is
        // kept.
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
        // clear runs before the five setters, so any field it resets that no setter here writes
        // stays reset.
        dialog.clear();
        // The channel is stored as selected, without the checkIfVariable call the other four get.
        // updateDialog likewise shows it without removeVar.
        dialog.setDlChannel((String) dlChannelCombo.getSelectedItem());
        dialog.setPath(EBPACUtility.checkIfVariable((String) pathText.getSelectedItem(), variableList));
        dialog.setTimeStamp(EBPACUtility.checkIfVariable((String) timeCombo.getSelectedItem(), variableList));
        dialog.setMessage(EBPACUtility.checkIfVariable((String) messageCombo.getSelectedItem(), variableList));
        dialog.setLogFlag(EBPACUtility.checkIfVariable((String) flagCombo.getSelectedItem(), variableList));
    }

    void updateDialog() {
        // The channel combo is not editable, so a stored channel missing from the property list
        // leaves the previous selection in place. On a new model that is the first channel, and Ok
        // would then save it.
        dlChannelCombo.setSelectedItem(dialog.getDlChannel());
        pathText.setSelectedItem(EBPACUtility.removeVar(dialog.getPath()));
        timeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getTimeStamp()));
        messageCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMessage()));
        flagCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogFlag()));
    }
}
