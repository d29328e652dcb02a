/*
 * Shows row data under column names in a table the user cannot edit, with an OK button that closes
 * it. The constructor stores the vectors, builds the table in jbInit and then shows the dialog.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class VariableTable extends FriendlyDialog {
    private BorderLayout mainPanelLyout = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton okButton = new JButton();
    private Vector tableDesc = new Vector();
    private Vector tableColNames = new Vector();
    private Vector tableData = new Vector();
    private Object [] emptyRow = new String[]{"", "", ""};
    private JTable table;
    private DefaultTableModel tableModel;
    public JPanel panel = new JPanel();
    

    public VariableTable() {
         this(null, null);
    }

    /**
     * Null arguments keep the empty vectors from the field initializers, so the no-argument
     * constructor gives an empty table.
     */
    public VariableTable(Vector tableData, Vector tableColNames) {
        super("Variable Details");
        getContentPane().add(panel);
        setBounds(80,80,500,400);
        if (tableData != null)
            this.tableData = tableData;
        if (tableColNames != null)
            this.tableColNames = tableColNames;
        jbInit();
        setVisible(true);
    }


    private void jbInit()
    {
        // tableDesc grows to one null slot per data row.
        tableDesc.setSize(tableData.size());
        int len = tableColNames.size();
        // One blank string per column; for example, two columns give {"", ""}.
        emptyRow = new String[len];
        for (int i=0; i<len; i++)
            emptyRow[i] = "";
        // The model is built from the given vectors, and each data row must itself be a Vector of
        // cell values.
        tableModel = new DefaultTableModel(tableData, tableColNames);
        table = new JTable(tableModel);
   
        // Disabling the table blocks mouse and keyboard input, so cells cannot be edited from the
        // UI.
        table.enable(false);
        table.setVisible(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel.setLayout(mainPanelLyout);
        okButton.setText("OK");
        jScrollPane1.getViewport().add(table, null);
        panel.add(jScrollPane1, BorderLayout.CENTER);
        panel.add(okButton, BorderLayout.SOUTH);
        okButton.addActionListener
            (
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        okButton_actionPerformed();
                    }
                }
            );

    }
    private void okButton_actionPerformed()
     {
         dispose();
     }
}
