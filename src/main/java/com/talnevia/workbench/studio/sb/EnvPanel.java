package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.sb.descriptor.EnvEntry;
import com.talnevia.workbench.studio.util.UICommonUtility;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Environment entry editor: a description area above a Property/Value/Type grid. Each grid row
 * keeps its own description in the GTable.
 */
class EnvPanel extends JPanel {
    
    // Global Variable Declarations
    private GTable envGTable;
    private JTable envJTable;
    DefaultTableModel tableModel_envTable;
    private DescTextArea envDescTxtAr = new DescTextArea();
    private JTextArea envTxtAr;
    private Vector envEntryVector = new Vector();
    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.EnvPanel");
    
    
    // Constructor
    EnvPanel() {
        jbInit();
    }
    
    // Initializes the graphical components
    private void jbInit() {
        setLayout(null);
        String[] envNames = new String[] {"Property", "Value", "Type"};
        Object[][] envData = new Object[][] {
                { "", "", ""}
        };
        
        envGTable = new GTable(envData, envNames, true);
        
        // The Type column is edited through this fixed list of wrapper class names; String is the
        // default choice.
        JComboBox envDataTypeComboBox = new  JComboBox();
        envDataTypeComboBox.addItem("java.lang.String");
        envDataTypeComboBox.addItem("java.lang.Boolean");
        envDataTypeComboBox.addItem("java.lang.Character");
        envDataTypeComboBox.addItem("java.lang.Integer");
        envDataTypeComboBox.addItem("java.lang.Double");
        envDataTypeComboBox.addItem("java.lang.Byte");
        envDataTypeComboBox.addItem("java.lang.Short");
        envDataTypeComboBox.addItem("java.lang.Long");
        envDataTypeComboBox.setSelectedIndex(0);
        
        
        envJTable = envGTable.handleTable();
        // "Type" must match the header in envNames, or getColumn throws IllegalArgumentException.
        TableColumn envDataTypeColumn = envJTable.getColumn("Type");
        envDataTypeColumn.setCellEditor(new DefaultCellEditor(envDataTypeComboBox));
        
        envGTable.setBounds(new Rectangle(20, 124, 631, 260));
        envDescTxtAr.setBounds(new Rectangle(20, 8, 632, 100));
        
        envTxtAr = envDescTxtAr.getTextArea();
        
        // getting the reference of the JTable
        envJTable = envGTable.handleTable();
        
        add(envGTable);
        add(envDescTxtAr);
        
        envJTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                envJTable_Event();
            }
        });
        
        envJTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent fe) {
                envJTable_Event();
            }
        });
        
        envTxtAr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent fe) {
                envTxtAr_FocusLost();
            }
        });
        
    }
    
    // Extraction of the values from the Gtable and setting in to the vector
    private void setEnvEntry() {
        // clearing the values in the vector
        envEntryVector.clear();
        
        //getting the no.of rows in the JTable
        int envRow = envJTable.getRowCount();
        
        envJTable.getColumnCount();
        String desc;
        
        // looping of the values of each rows and columns in the JTable
        for(int i=0; i<envRow; i++) {
            // object of the EnvEntry class
            EnvEntry envObj = new EnvEntry();
            // Every cell must be a non-null String, because each one is cast and trimmed; a null
            // row description is read as empty.
            desc = envGTable.descAt_Gtable(i) == null ? "" : ((String)envGTable.descAt_Gtable(i)).trim();
            String name = ((String)envJTable.getValueAt(i,0)).trim();
            String value = ((String)envJTable.getValueAt(i,1)).trim();
            String type = ((String)envJTable.getValueAt(i,2)).trim();
            // Rows with a blank name, value or type are skipped; a blank description is allowed.
            // Example: three rows, one with an empty value, give two entries.
            if(envRow>0 && !"".equals(name) && !"".equals(type) && !"".equals(value)) {
                envObj.setDescription(desc);
                envObj.setEnvEntryName(name);
                envObj.setEnvEntryType(type);
                envObj.setEnvEntryValue(value);
            } else {
                continue;
            }
            // setting envObj object into vector
            envEntryVector.addElement(envObj);
        }
    }
    
    // returning the value of the vector
    public Vector getEnvEntry() {
        // calling setEnvEntry method
        setEnvEntry();
        // Rebuilt on every call into the same Vector instance, so a reference returned earlier
        // also shows the new contents.
        return envEntryVector;
    }
    
    // Sets the size of the Gtable descripition
    public void setEnvGtableDescSize(int count)  {
        envGTable.setGtableDescSize(count);
    }
    
    // To set the description of the Gtable text area
    public void setEnvGtableDesc(String desc, int pos) {
        envGTable.addGtable_Desc(desc,pos);
    }
    
    // used to get the internal table model
    public DefaultTableModel getHandleEnvTableModel() {
        return envGTable.handleTableModel();
    }
    
    /**
     * Shows the selected row's description; no selection or a null description gives an empty
     * area.
     */
    private void envJTable_Event() {
        String value = "";
        int selRow = envJTable.getSelectedRow();
        if (selRow != -1)
            value = (String)envGTable.descAt_Gtable(selRow);
        
        if(value != null)
            envTxtAr.setText(value);
        else
            envTxtAr.setText("");
    }
    
    /**
     * Saves the text into the selected row's description, then empties the area. With no row
     * selected, the typed text is dropped.
     */
    private void envTxtAr_FocusLost() {
        String value = envTxtAr.getText();
        int selRow = envJTable.getSelectedRow();
        if (selRow != -1)
            envGTable.addGtable_Desc(value,selRow);
        envTxtAr.setText("");
    }
    
    public void stopJtableEditing() {
        UICommonUtility.stopEditing(envJTable);
    }
    
}
