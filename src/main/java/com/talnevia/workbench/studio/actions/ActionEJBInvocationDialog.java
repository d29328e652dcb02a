/*
 * Edits an ActionEJBInvocation in a modal Swing dialog. The constructor fills the combos with
 * process-variable names for one definition, init builds the layout, and updateDialog copies the
 * invocation's current values into the widgets. On OK, okButton_actionPerformed checks that the
 * URL, JNDI name and method are non-blank, then updateData writes every widget back into the
 * invocation. A checkbox switches the JNDI combo between process-variable names and names read
 * from a comma-separated resource property, and isCheckBoxSelected records which one is saved as
 * the JNDI source type. The second constructor builds the same dialog without showing it and
 * stores a label-to-value map through setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ActionEJBInvocationDialog extends  FriendlyDialog {
    /**
     * Saved as the JNDI source type when the property-file list is in use; updateDialog compares
     * it ignoring case.
     */
    public static final String PROP = "PROP";
    /**
     * Column order matters: the Type and Value editors are installed by index 1 and 2 and looked
     * up by these names.
     */
    private String columnNames[] = { "Name", "Type", "Value" };
    JPanel textPanel = new JPanel();
    JCheckBox jndiChk = new JCheckBox();
    JLabel urlLabel = new JLabel();
    JLabel jndiLabel = new JLabel();
    JLabel methodLabel = new JLabel();
    JLabel returnLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel HomeInterfaceLabel = new JLabel();
    JLabel RemoteInterfaceLabel = new JLabel();
    JComboBox urlCombo;
    JComboBox jndiCombo;
    JComboBox methodCombo;
    JComboBox variableListCombo;
    JComboBox tableTypeCombo;
    JComboBox tableVarCombo;
    JTextField notesText = new JTextField(30);
    JTextField descriptionText = new JTextField(30);
    JTextField HomeInterfaceText = new JTextField(30);
    JTextField RemoteInterfaceText = new JTextField(30);
    JPanel tablePanel = new JPanel();
    JLabel argLabel = new JLabel();
    JTable table;
    JButton addRow = new JButton();
    JButton deleteRow = new JButton();
    JScrollPane scrollPane;
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    CustomTableModel model;
    CustomTableCellEditor cellEditorType, cellEditorVar;
    ActionEJBInvocation ejbInvocation;
    ProcessDrawing studio;
    String tempDefID;
    /**
     * Names of the definition's process variables. urlCombo, variableListCombo and tableVarCombo
     * are all built on this same Vector, while jndiCombo and methodCombo get deep copies.
     */
    Vector variableList;
    /**
     * Raw comma-separated JNDI property value; the two constructors read it from different
     * property keys, and getJndiNames splits it.
     */
    String jndiName;
    /**
     * Choices shown in jndiCombo while the checkbox is ticked; getJndiNames fills it with an empty
     * first entry followed by the configured names.
     */
    Vector propertyVect = new Vector();
    /**
     * Changed only by the checkbox listener, including when updateDialog ticks the box; updateData
     * uses it to choose PROP or "Variable".
     */
    boolean isCheckBoxSelected;

    /**
     * Modal dialog, so setVisible(true) at the end blocks until OK or Cancel disposes it. init
     * must run before updateDialog, because init fills propertyVect, which updateDialog may load
     * into the JNDI combo.
     */
    public ActionEJBInvocationDialog(Dialog dialog, String title, ActionEJBInvocation argEJBInvocation, ProcessDrawing std,
            String defID) {
        super(dialog, title, true);
        jndiName = ResourcePropertyManager.get("SBJNDINames");
        model = new CustomTableModel(columnNames);
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        variableListCombo = new JComboBox(variableList);
        table = new JTable(model);
        table.createDefaultColumnsFromModel();
        table.setRowHeight(25);
        scrollPane = new JScrollPane();
        scrollPane.getViewport().add(table);
        tableVarCombo = new JComboBox(variableList);
        // Type choices come from the "variables" property, split on commas and passed through
        // getUniqueStrings.
        tableTypeCombo = new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager
                .get("variables"), ",")));
        cellEditorType = new CustomTableCellEditor(table);
        cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
        table.getColumn(columnNames[1]).setCellEditor(cellEditorType);
        cellEditorVar = new CustomTableCellEditor(table);
        cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
        table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);
        ejbInvocation = argEJBInvocation;
        urlCombo = new JComboBox(variableList);
        methodCombo = new JComboBox();
        // A combo built on a Vector keeps using that Vector, so the checkbox listener's
        // removeAllItems would empty it. Separate copies keep variableList intact for the
        // listener's refill loop and for the other combos.
        Vector jndiVector = (Vector) DeepClone.deepClone(variableList);
        Vector methodVector = (Vector) DeepClone.deepClone(variableList);
        jndiCombo = new JComboBox(jndiVector);
        methodCombo = new JComboBox(methodVector);
        init();
        updateDialog();
        setSize(550, 470);
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds the same dialog but leaves it hidden and fixed in size. getDialogFields reads
     * ejbInvocation after init has set the label texts, so this constructor expects a non-null
     * invocation.
     */
    public ActionEJBInvocationDialog(Dialog dialog, String title, ActionEJBInvocation argEJBInvocation, ProcessDrawing std, String defID,
            String title1) {
        super(dialog, title, true);
        jndiName = ResourcePropertyManager.get("SBJNDIName");
        model = new CustomTableModel(columnNames);
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        variableListCombo = new JComboBox(variableList);
        table = new JTable(model);
        table.createDefaultColumnsFromModel();
        table.setRowHeight(25);
        scrollPane = new JScrollPane();
        scrollPane.getViewport().add(table);
        tableVarCombo = new JComboBox(variableList);
        tableTypeCombo = new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager
                .get("variables"), ",")));
        cellEditorType = new CustomTableCellEditor(table);
        cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
        table.getColumn(columnNames[1]).setCellEditor(cellEditorType);
        cellEditorVar = new CustomTableCellEditor(table);
        cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
        table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);
        ejbInvocation = argEJBInvocation;
        urlCombo = new JComboBox(variableList);
        methodCombo = new JComboBox();
        Vector jndiVector = (Vector) DeepClone.deepClone(variableList);
        Vector methodVector = (Vector) DeepClone.deepClone(variableList);
        jndiCombo = new JComboBox(jndiVector);
        methodCombo = new JComboBox(methodVector);
        init();
        setResizable(false);
        updateDialog();        
        setSize(550, 470);
        Point p = WindowAligner.alignWindow(this);
        setFieldhash(getDialogFields());
        setLocation(p);
        setVisible(false);
    }

    void init() {
        textPanel.setLayout(gridBagLayout1);
        urlLabel.setText("URL");
        // Runs once per dialog. A second call would append the configured names to propertyVect
        // again.
        getJndiNames();
        
        jndiLabel.setText("JNDI Name");
        jndiChk.setText("List JNDI names from property file");
        jndiChk.addItemListener(new ItemListener() {

            // Swaps the JNDI choices to match the checkbox and resets the list, so any text typed
            // into the combo before toggling is lost.
            public void itemStateChanged(ItemEvent event) {
                if (jndiChk.isSelected()) {
                    isCheckBoxSelected = true;
                    jndiCombo.removeAllItems();
                    // Ticked: show the property-file names, starting with the empty entry.
                    for (int x = 0; x < propertyVect.size(); x++) {
                        jndiCombo.addItem(propertyVect.get(x));
                    }
                }else{
                    isCheckBoxSelected = false;
                    jndiCombo.removeAllItems();
                    // Unticked: go back to the process-variable names, copied from variableList.
                    for (int x = 0; x < variableList.size(); x++) {
                        jndiCombo.addItem(variableList.get(x));
                    }
                }
            }
        });

        methodLabel.setText("Method");
        argLabel.setText("Arguments");
        returnLabel.setText("Return Variable");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        HomeInterfaceLabel.setText("Home Interface");
        RemoteInterfaceLabel.setText("Remote Interface");
        // Editable, so the user may type a URL, JNDI name or method that is not in the list;
        // setSelectedItem in updateDialog can also show such values.
        urlCombo.setEditable(true);
        jndiCombo.setEditable(true);
        methodCombo.setEditable(true);
        notesText.setColumns(20);
        addRow.setText("Add Row");
        addRow.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addRow_actionPerformed();
            }
        });
        deleteRow.setText("Delete Row");
        deleteRow.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                deleteRow_actionPerformed();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        tablePanel.setLayout(gridBagLayout3);
        getContentPane().add(textPanel, BorderLayout.NORTH);
        // textPanel grid: row 1 JNDI with its checkbox, then URL, method, return variable, notes
        // and description in rows 2 to 6. Only the JNDI row is split into three cells; the other
        // combos and fields span columns 1 and 2.
        textPanel.add(jndiLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 5, 5, 10), 0, 0));
        textPanel.add(jndiCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 5), 0, 0));
        textPanel.add(jndiChk, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
        textPanel.add(urlLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 5, 5, 10), 0, 0));
        textPanel.add(urlCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 5), 0, 0));
        textPanel.add(methodLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0, 0));
        textPanel.add(methodCombo, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 5), 0, 0));
        textPanel.add(returnLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0, 0));
        textPanel.add(variableListCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
        textPanel.add(notesLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 5, 5, 10), 0, 0));
        textPanel.add(notesText, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 5), 0, 0));
        textPanel.add(descriptionLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0, 0));
        textPanel.add(descriptionText, new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 5), 0, 0));

        getContentPane().add(tablePanel, BorderLayout.CENTER);
        tablePanel.add(argLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // The only component with non-zero weights, so the argument table takes the spare space
        // while the Add/Delete buttons keep their size.
        tablePanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        tablePanel.add(addRow, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        tablePanel.add(deleteRow, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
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
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        
    }
    
    /**
     * Builds the JNDI choices from jndiName, which must be non-null because indexOf is called on
     * it. Example: "a,b" gives ["", "a", "b"] and "a" gives ["", "a"]. Spaces after commas are
     * kept, and String.split drops trailing empty pieces.
     */
    private void getJndiNames() {
        propertyVect.add("");
        if (jndiName.indexOf(",") != -1) {
            String[] split = jndiName.split(",");
            for (int i = 0; i < split.length; i++) {
                propertyVect.add(split[i]);
            }
        } else {
            propertyVect.add(jndiName);
        }

    }

    /**
     * Copies every widget value into the invocation; without an invocation it does nothing. URL,
     * method and JNDI name are each passed through checkIfVariable with variableList, while the
     * return variable and text fields are stored as they are.
     */
    void updateData() {
        if (ejbInvocation == null) {
            return;
        }
        ejbInvocation.setURL(EBPACUtility.checkIfVariable((String) urlCombo.getSelectedItem(), variableList));
        if(isCheckBoxSelected){
            ejbInvocation.setJndiSrcType(PROP);
        }else{
            ejbInvocation.setJndiSrcType("Variable");
        }

        ejbInvocation.setMethod(EBPACUtility.checkIfVariable((String) methodCombo.getSelectedItem(), variableList));
        // Uses toString rather than a cast. okButton_actionPerformed has already rejected a null
        // selection before calling this.
        ejbInvocation.setJNDIName(EBPACUtility.checkIfVariable(jndiCombo.getSelectedItem().toString(), variableList));
        ejbInvocation.setReturnVar((String) variableListCombo.getSelectedItem());
        ejbInvocation.setNotes(notesText.getText());
        ejbInvocation.setDescription(descriptionText.getText());
        ejbInvocation.setHomeInterface(HomeInterfaceText.getText());
        ejbInvocation.setRemoteInterface(RemoteInterfaceText.getText());
        // Builds a new Vector of row Vectors, one value per column in Name, Type, Value order, and
        // replaces the stored argument list with it.
        Vector outer = new Vector();
        for (int row = 0; row < model.getRowCount(); row++) {
            Vector inner = new Vector();
            for (int col = 0; col < model.getColumnCount(); col++) {
                inner.addElement(model.getValueAt(row, col));
            }
            outer.addElement(inner);
        }
        ejbInvocation.setArgument(outer);
        // Called last, after every setter above has run.
        ejbInvocation.setToString();
    }

    /**
     * Loads the invocation into the widgets; without an invocation the widgets keep their
     * defaults. Non-null URL, method and JNDI values must be non-empty, because substring(0, 1) is
     * taken to test for a leading "$". Example: "$endpoint" is shown as "endpoint", and "endpoint"
     * is shown unchanged.
     */
    void updateDialog() {
        if (ejbInvocation == null) {
            return;
        }
        
        if (null != ejbInvocation.getURL()) {
            if (("$").equals(ejbInvocation.getURL().substring(0, 1))) {
                urlCombo.setSelectedItem(ejbInvocation.getURL().substring(1));
            } else {
                urlCombo.setSelectedItem(ejbInvocation.getURL());
            }
        } else {
            urlCombo.setSelectedItem("");
        }
        
        // A null source type leaves the checkbox unticked and the JNDI combo on variable names.
        if (null != ejbInvocation.getJndiSrcType()) {
            if (ejbInvocation.getJndiSrcType().equalsIgnoreCase(PROP)) {
                // Ticking the box fires the item listener, which sets isCheckBoxSelected and fills
                // the combo. The loop below then refills it with the same propertyVect entries.
                jndiChk.setSelected(true);    
                jndiCombo.removeAllItems();
                for (int x = 0; x < propertyVect.size(); x++) {
                   jndiCombo.addItem(propertyVect.get(x));                  
                }                
            } else if (ejbInvocation.getJndiSrcType().equalsIgnoreCase("Variable")) {
                // The box starts unticked, so this fires no event and isCheckBoxSelected stays
                // false.
                jndiChk.setSelected(false);
            }
        }

        if (null != ejbInvocation.getMethod()) {
            if (("$").equals(ejbInvocation.getMethod().substring(0, 1))) {
                methodCombo.setSelectedItem(ejbInvocation.getMethod().substring(1));
            } else {
                methodCombo.setSelectedItem(ejbInvocation.getMethod());
            }
        } else {
            methodCombo.setSelectedItem("");
        }
        
        // Selected after any refill above, because removeAllItems would otherwise clear this
        // selection.
        if (null != ejbInvocation.getJNDIName()) {
            if (("$").equals(ejbInvocation.getJNDIName().substring(0, 1))) {
                jndiCombo.setSelectedItem(ejbInvocation.getJNDIName().substring(1));
            } else {
                jndiCombo.setSelectedItem(ejbInvocation.getJNDIName());
            }
        } else {
            jndiCombo.setSelectedItem("");
        }        
        
        variableListCombo.setSelectedItem(ejbInvocation.getReturnVar());
        notesText.setText(ejbInvocation.getNotes());
        descriptionText.setText(ejbInvocation.getDescription());
        HomeInterfaceText.setText(ejbInvocation.getHomeInterface());
        RemoteInterfaceText.setText(ejbInvocation.getRemoteInterface());
        // With no stored arguments the table keeps its empty model.
        if (ejbInvocation.getArgument() != null) {
            Vector outer = ejbInvocation.getArgument();
            model.setData(outer);
        }
    }

    void addRow_actionPerformed() {
        model.addRow();
    }

    void deleteRow_actionPerformed() {
        // getSelectedRow returns -1 when no row is selected, and that value is passed to removeRow
        // unchanged.
        model.removeRow(table.getSelectedRow());
    }

    /**
     * Returns 1 after saving and closing, or 0 when a check fails. On failure the dialog stays
     * open and only the first failing field, in URL, JNDI, method order, is reported. A value of
     * only spaces passes, since only the exact empty string is rejected.
     */
    public int okButton_actionPerformed() {
        if(urlCombo.getSelectedItem() == null || urlCombo.getSelectedItem().toString().equalsIgnoreCase("")){
            statusMessage("Error Message", "Enter a valid URL",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if(jndiCombo.getSelectedItem() == null || jndiCombo.getSelectedItem().toString().equalsIgnoreCase("") ){
            statusMessage("Error Message", "Enter a valid JNDI Name",JOptionPane.ERROR_MESSAGE);
            return 0;            
        }
        if(methodCombo.getSelectedItem() == null || methodCombo.getSelectedItem().toString().equalsIgnoreCase("") ){
            statusMessage("Error Message", "Enter a valid Method Name",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        // Values are written before dispose, while the widgets still hold the user's input.
        updateData();
        dispose();
        return 1;
    }

    /**
     * Closes without calling updateData, so the invocation keeps its earlier values.
     */
    void cancelButton_actionPerformed() {
        dispose();
    }
    
    /**
     * Maps the studio's variables for tempDefID to their names, keeping their order. A null list
     * gives an empty Vector, and each element must be a Variable or the cast fails.
     */
    private Vector getVariableList() {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null)
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        return temp;      
    }
    
    /**
     * Keys are the current label texts, such as "Method" and "JNDI Name", so this is only
     * meaningful after init sets them. Values are read straight from the invocation, including any
     * "$" prefix, and may be null.
     */
    public HashMap getDialogFields() {
        HashMap hm=new HashMap();
        hm.put(getMethodLabel().getText(), ejbInvocation.getMethod());
        hm.put(getJndiLabel().getText(), ejbInvocation.getJNDIName());
        hm.put(getUrlLabel().getText(), ejbInvocation.getURL());
        hm.put(getReturnLabel().getText(), ejbInvocation.getReturnVar());
        hm.put(getDescriptionLabel().getText(), ejbInvocation.getDescription());
        hm.put(getNotesLabel().getText(), ejbInvocation.getNotes());
        return hm;
    }

    public JLabel getMethodLabel() {
        return methodLabel;
    }

    /**
     * Replacing a label does not add the new one to the layout; it only changes which label's text
     * getDialogFields uses as the key. The setters below work the same way.
     */
    public void setMethodLabel(JLabel methodLabel) {
        this.methodLabel = methodLabel;
    }

    public JLabel getJndiLabel() {
        return jndiLabel;
    }

    public void setJndiLabel(JLabel jndiLabel) {
        this.jndiLabel = jndiLabel;
    }

    public JLabel getUrlLabel() {
        return urlLabel;
    }

    public void setUrlLabel(JLabel urlLabel) {
        this.urlLabel = urlLabel;
    }

    public JLabel getReturnLabel() {
        return returnLabel;
    }

    public void setReturnLabel(JLabel returnLabel) {
        this.returnLabel = returnLabel;
    }

    public JLabel getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }
}
