/*
 * Edits eight trace-log fields of an ActionWriteToFileDialog owner in a modal window, one combo
 * box per field, all listing the owner's variable names. The constructor reads the variable list,
 * builds the combos, lays them out in init, fills them from the owner in updateDialog and then
 * blocks while the dialog is shown. Ok runs updateData, which clears the owner and writes every
 * combo back; Cancel only disposes. loadMessageType sits outside that flow: it looks up a comma
 * list of message types for a channel and puts it in comboModel, and it shares oldDLChannel with
 * the channel combo's listener, which decides whether the lookup runs.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.standard.listener.CustomComboBoxDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal editor for the trace-log settings of an ActionWriteToFileDialog. Values are copied back to
 * that dialog only when Ok is pressed.
 */
class TraceDialog extends FriendlyDialog {
    ActionWriteToFileDialog dialog;
    private String[] system;
    private String[] channels;
    /**
     * Filled only by loadMessageType, with the entries of the channel's property value.
     */
    private String[] messageTypes;
    JPanel textPanel = new JPanel();
    JLabel bosNameLabel = new JLabel();
    JLabel messageLabel = new JLabel();
    JLabel dlChannelLabel = new JLabel();
    JLabel timeLabel = new JLabel();
    JLabel logLabel = new JLabel();
    JLabel ismpNoLabel = new JLabel();
    JLabel messageTypeLabel = new JLabel();
    JLabel logFlag = new JLabel();
    JLabel pathLabel = new JLabel();
    JComboBox bosNameCombo;
    JComboBox messageCombo;
    JComboBox dlChannelCombo;
    JComboBox timeCombo;
    JComboBox messageTypeCombo;
    JComboBox ismpCombo;
    JComboBox flagCombo;
    JComboBox pathText;
    /**
     * Receives the message types from loadMessageType.
     */
    CustomComboBoxModel comboModel;
    CustomComboBoxDataListener comboListener;
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    Vector variableList;
    /**
     * Last channel that loadMessageType loaded or the channel combo selected; loadMessageType
     * compares against it to skip a repeated lookup. It starts empty, so the first call with a
     * non-empty channel name always loads.
     */
    String oldDLChannel="";

    /**
     * The owner must not be null here, since its variable list is read before anything else.
     */
    TraceDialog(ActionWriteToFileDialog dialog) {
        super(dialog, "Trace Log", true);
        this.dialog = dialog;
        this.variableList = dialog.getVariableList();
        // Every combo is built on the same variableList vector, so each one offers the same
        // variable names.
        bosNameCombo = new JComboBox(variableList);
        messageCombo = new JComboBox(variableList);
        dlChannelCombo = new JComboBox(variableList);
        timeCombo = new JComboBox(variableList);
        ismpCombo = new JComboBox(variableList);
        pathText = new JComboBox(variableList);
        messageTypeCombo = new JComboBox(variableList);
        flagCombo = new JComboBox(variableList);
        comboModel = new CustomComboBoxModel();
        comboModel.addListDataListener(comboListener);
        // Only these five combos accept free text. The others are limited to the entries in
        // variableList.
        messageCombo.setEditable(true);
        timeCombo.setEditable(true);
        ismpCombo.setEditable(true);
        flagCombo.setEditable(true);
        pathText.setEditable(true);
        // init must come before updateDialog so the combos are already laid out when their current
        // values are selected.
        init();
        updateDialog();
        pack();
        // The dialog is modal, so the constructor returns only after Ok or Cancel disposes it.
        setVisible(true);
    }

    /**
     * Reloads the message types only when the channel differs from the last one recorded. The
     * property value is a comma-separated list, for example "A,B" gives A and B.
     */
    public void loadMessageType(String selectedItem) {
        String dlSelected = selectedItem;
        // A null selection, such as from an empty combo, leaves messageTypes and oldDLChannel as
        // they were.
        if (dlSelected == null) {
            return;
        }
        if (!oldDLChannel.equals(dlSelected)) {
            // The property is looked up under the channel name itself, so a channel "CH1" whose
            // property value is "A,B,C" yields three message types.
            messageTypes = EBPACUtility.getStrings(new StringTokenizer(ResourcePropertyManager.get(dlSelected), ","));
            comboModel.setData(messageTypes);
            // Recorded only after the lookup and setData succeed, so if either throws, the next
            // call for the same channel tries again.
            oldDLChannel = dlSelected;

        }

    }

    void init() {
        // pack in the constructor later replaces this 400 by 400 size with the preferred size;
        // only the 200,200 position is kept.
        setBounds(200, 200, 400, 400);
         textPanel.setLayout(gridBagLayout1);
        bosNameLabel.setText("Destination Name");
        messageLabel.setText("Message");
        dlChannelLabel.setText("DL Channel");
        timeLabel.setText("TimeStamp");
        logLabel.setText("Log Type");
        ismpNoLabel.setText("ISMP No.");
        messageTypeLabel.setText("Message Type");
        logFlag.setText("Log Flag");
        pathLabel.setText("Path");
        getContentPane().setLayout(gridBagLayout4);
        getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
         // Each row puts a label in column 0 and its combo in column 1 spanning two columns; the
         // label's right inset and the combo's left inset give a 20 pixel gap. Rows run DL
         // Channel, Destination, Path, Message Type, ISMP No., Message, TimeStamp, Log Flag.
         textPanel.add(dlChannelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(dlChannelCombo, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(bosNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(bosNameCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(pathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(pathText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(messageTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(messageTypeCombo, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(ismpNoLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(ismpCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(messageLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(messageCombo, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(timeLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(timeCombo, new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
         textPanel.add(logFlag, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         textPanel.add(flagCombo, new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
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
        // The button panel uses grid row 2 while row 1 holds nothing; an empty GridBagLayout row
        // takes no height, so the two panels sit 20 pixels apart from their insets.
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
         buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
         buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        // Records every selection as oldDLChannel, so a later loadMessageType call for the same
        // channel skips the reload.
        dlChannelCombo.addItemListener(new ItemListener() {

            // Both the DESELECTED and SELECTED events of one change read the new selection here,
            // so oldDLChannel ends as the channel now shown.
            public void itemStateChanged(ItemEvent evt) {
                String dlSelected = (String) dlChannelCombo.getSelectedItem();
                oldDLChannel = dlSelected;
            }
        });

    }

    /**
     * Clears the owner first so that no earlier value survives, then writes back every field,
     * including empty selections.
     */
    void updateData() {
        // Without an owner there is nothing to write to, so the combos' values are dropped.
        if (this.dialog == null) {
            return;
        }
        dialog.clear();
        dialog.setDestination(EBPACUtility.checkIfVariable((String) bosNameCombo.getSelectedItem(), variableList));
        dialog.setMessage(EBPACUtility.checkIfVariable((String) messageCombo.getSelectedItem(), variableList));
        dialog.setDlChannel(EBPACUtility.checkIfVariable((String) dlChannelCombo.getSelectedItem(), variableList));
        dialog.setTimeStamp(EBPACUtility.checkIfVariable((String) timeCombo.getSelectedItem(), variableList));
        dialog.setLogFlag(EBPACUtility.checkIfVariable((String) flagCombo.getSelectedItem(), variableList));
        dialog.setMsgType(EBPACUtility.checkIfVariable((String) messageTypeCombo.getSelectedItem(), variableList));
        dialog.setIsmpNo(EBPACUtility.checkIfVariable((String) ismpCombo.getSelectedItem(), variableList));
        dialog.setPath(EBPACUtility.checkIfVariable((String) pathText.getSelectedItem(), variableList));
    }

    /**
     * Shows the owner's stored values in the combos after passing them through removeVar. This is
     * the reverse of the checkIfVariable step in updateData.
     */
    void updateDialog() {
        if (this.dialog == null) {
            return;
        }
        // On the three combos that are not editable (destination, DL channel, message type),
        // setSelectedItem changes nothing when the stored value is not one of the variable names;
        // the combo keeps its current entry, and Ok would write that entry back in place of the
        // stored value.
        bosNameCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getDestination()));
        messageCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMessage()));
        // This runs after init has added the item listener, so when selecting the stored channel
        // changes the selection, the listener also records it as oldDLChannel.
        dlChannelCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getDlChannel()));
        timeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getTimeStamp()));
        messageTypeCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getMsgType()));
        ismpCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getIsmpNo()));
        flagCombo.setSelectedItem(EBPACUtility.removeVar(dialog.getLogFlag()));
        pathText.setSelectedItem(EBPACUtility.removeVar(dialog.getPath()));
    }

    void okButton_actionPerformed() {
        // updateData returns without writing when there is no owner, yet the dialog still closes.
        updateData();
        this.dispose();
    }

    /**
     * Closes without calling updateData, so the owner keeps its earlier values.
     */
    void cancelButton_actionPerformed() {
        this.dispose();
    }
}
