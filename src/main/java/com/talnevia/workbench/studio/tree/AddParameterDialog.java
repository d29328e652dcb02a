/*
 * Edits the "parameters" property as a table of name and description rows. The constructor parses
 * the property into row Vectors, puts them in a CustomTableModel, builds the layout and shows the
 * dialog. Add Row and Remove Row change only the model. Ok writes every row back to the property
 * in the same "name~description" form, and Cancel disposes without writing.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class AddParameterDialog extends FriendlyDialog {
    
    /**
     * Column headers. Each data row is a Vector with the name at index 0 and the description at
     * index 1, which is the order storeData reads.
     */
    private final String[] columns = { "Name", "Description" };
    private JPanel panel, buttonPanel;
    private JTable table;
    private CustomTableModel tableModel;
    private JButton okButton, cancelButton, addButton, removeButton;
    private ProcessDrawing studio;
    
    public AddParameterDialog(ProcessDrawing std) {
        super(std, "Add Parameter", true);
        studio = std;
        // The property is read as "name~description" entries joined by ','. For example, "id~Order
        // id,qty~Quantity" gives two rows. An entry with no description gets an empty one. Any
        // exception while parsing ends the loop; rows read before it are kept and the dialog still opens.
        Vector data = new Vector();
        try {
            String[] str = EBPACUtility.getStrings(new StringTokenizer(
                    ResourcePropertyManager.get("parameters"), ","));
            for (int i = 0; i < str.length; i++) {
                Vector inner = new Vector();
                String[] temp = EBPACUtility.getStrings(new StringTokenizer(str[i], "~"));
                inner.addElement(temp[0]);
                inner.addElement(temp.length > 1 ? temp[1] : "");
                data.addElement(inner);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The model must exist before init, because init wraps it in the JTable.
        tableModel = new CustomTableModel(columns);
        tableModel.setData(data);
        setLocation(200, 200);
        // pack comes after init so the dialog is sized around the table and buttons.
        init();
        pack();
        setVisible(true);
    }
    
    private void init() {
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        table = new JTable(tableModel);
        buttonPanel = new JPanel();
        okButton = new JButton("    Ok    ");
        cancelButton = new JButton("  Cancel  ");
        addButton = new JButton(" Add  Row ");
        removeButton = new JButton("Remove Row");
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel();
            }
        });
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRow();
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeRow();
            }
        });
    }
    
    /**
     * Rows are joined as "name~description," and the last comma is then removed. Rows (id, Order
     * id) and (qty, "") give "id~Order id,qty~", which the constructor reads back as the same two
     * rows.
     */
    private void storeData() {	
        StringBuffer parameterStr = new StringBuffer();
        Vector temp = tableModel.getData();
        for (int i = 0; i < temp.size(); i++) {
            Vector inner = (Vector) temp.elementAt(i);
            parameterStr.append(inner.elementAt(0));
            parameterStr.append('~');
            parameterStr.append(inner.elementAt(1));
            parameterStr.append(',');
        }
        // An empty table stores an empty string. Without this guard, lastIndexOf would return -1
        // and deleteCharAt(-1) would throw.
        if (parameterStr.length() > 0) {
            parameterStr.deleteCharAt(parameterStr.lastIndexOf(","));
        }
        ResourcePropertyManager.set("parameters", parameterStr.toString());	
    }
    
    private void addRow() {
        tableModel.addRow();
    }
    
    private void removeRow() {
        // getSelectedRow gives -1 when no row is selected, and that value is passed to the model
        // as it is.
        tableModel.removeRow(table.getSelectedRow());
    }
    
    private void onOk() {
        // The property is written before dispose, so it is already updated once the dialog closes.
        storeData();
        dispose();
    }
    
    private void onCancel() {
        // Edits made in the table are dropped and the property keeps its previous value.
        dispose();
    }	
	
}
