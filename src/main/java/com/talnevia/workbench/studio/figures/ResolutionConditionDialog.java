/*
 * Modal Swing dialog that edits a ResolutionNode's list of condition expressions. A condition is
 * typed in the text area, optionally built with RulesExpn from the variables ProcessDrawing lists
 * for the node's getTempDefID, and added to a one-column table with Add; Remove drops the selected
 * row. The table starts from the node's existing cases, and only OK writes them back, together
 * with the name and notes fields, through updateData. Each full constructor runs init, then
 * updateDialog, then pack and alignment, so the node must be set before init reads it.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.RulesExpn;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ResolutionConditionDialog extends FriendlyDialog {

    private JPanel textPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel titlePanel = new JPanel();

    private JLabel idLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel notesLabel = new JLabel();
    private JLabel conditionLabel = new JLabel();
    private JLabel titleLabel = new JLabel();
    private JTextField idText = new JTextField();
    private JTextField nameText = new JTextField();
    private JTextField notesText = new JTextField();
    private JTextArea conditionText = new JTextArea();
    private JScrollPane conditionScroll = new JScrollPane();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton expressionBuilderButton = new JButton();

    /**
     * Node being edited; init and updateData dereference it without a check, so both full
     * constructors need a non-null node.
     */
    public ResolutionNode myObject;
    private ProcessDrawing studio;
    /**
     * Hash form of the last expression returned by the expression builder; updateDialog shows it
     * with each '#' replaced by a space, and since it is empty until the builder runs, the
     * condition area opens empty.
     */
    private String expression = "";
    /**
     * Display copy of expression, as produced by updateDialog.
     */
    private String exp = "";
    private CustomTableModel tableModel;
    private JTable table;

    private final String[] columns = { "Conditions" };
    private JPanel buttonPanel2;
    private JButton addButton;
    private JButton removeButton;
    private JPanel panel;

    /**
     * Set by addNotify after its one-time inset adjustment so that later calls skip it.
     */
    private boolean fComponentsAdjusted;


    /**
     * Shows the dialog at once; because the dialog is modal, setVisible(true) blocks and this
     * constructor returns only after OK or Cancel disposes it.
     */
    public ResolutionConditionDialog(Frame owner, ResolutionNode psnode, ProcessDrawing dwg) {
        super(owner, "Resolution Condition  Properties", true);
        myObject = psnode;
        studio = dwg;
        tableModel = new CustomTableModel(columns);
        setLocation(200, 200);
        init();
        updateDialog();
        pack();
        // The position is computed after pack so the aligner sees the final size, and it replaces
        // the fixed (200, 200) location set earlier.
        Point p = WindowAligner.alignWindow(this);
        this.setLocation(p);
        setVisible(true);
    }

    /**
     * Builds and lays out the same dialog but leaves it hidden; the value of the hidden argument
     * is never read.
     */
    public ResolutionConditionDialog(Frame owner, ResolutionNode psnode, ProcessDrawing dwg, Boolean hidden) {
        super(owner, "Resolution Condition  Properties", true);
        myObject = psnode;
        studio = dwg;
        tableModel = new CustomTableModel(columns);
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        this.setLocation(p);
        setVisible(false);
    }

    // make the GUI to be displayed in visual editor for modification
    public ResolutionConditionDialog() {
        // Skips init and updateDialog, leaving myObject, tableModel and table null.
        super((Frame)null, "Resolution Condition  Properties", true);
    }

    /**
     * Builds the layout with the title on top, a centre panel holding the condition row, the Add
     * and Remove buttons and the table, and OK and Cancel at the bottom, then wires every button
     * to its handler.
     */
    private void init(){
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        table = new JTable(tableModel);

        buttonPanel2 = new JPanel();
        textPanel.setLayout(gridBagLayout1);
        addButton = new JButton("   Add   ");
        removeButton = new JButton("Remove");
        buttonPanel2.add(addButton);
        buttonPanel2.add(removeButton);
        conditionLabel.setText("Condition Expression");
        this.getContentPane().setLayout(borderLayout1);
        conditionText.setColumns(25);
        conditionText.setRows(1);
        conditionScroll.getViewport().add(conditionText);
        buttonPanel.setLayout(gridBagLayout2);
        expressionBuilderButton.setText("Build Expression");
        expressionBuilderButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OnExpressionBuilderClicked();
            }
        });


        okButton.setText("    Ok    ");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OnOK();
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OnCancel();
            }
        });
        addButton.addActionListener(new ActionListener() {

            // Trims the typed condition before adding it, so surrounding spaces never reach the
            // table; an empty area passes an empty string to addRow.
            public void actionPerformed(ActionEvent evt) {
                String text = null;
                if (conditionText.getText() == null) {
                    text = "";
                } else {
                    text = conditionText.getText().trim();
                }
                addRow(text);
            }
        });
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeRow();
            }
        });
        titlePanel.setLayout(gridBagLayout3);
        titleLabel.setText("Decision Properties");
        this.getContentPane().add(titlePanel, BorderLayout.NORTH);
        this.getContentPane().add(panel, BorderLayout.CENTER);
        panel.add(textPanel, BorderLayout.NORTH);
        panel.add(buttonPanel2, BorderLayout.CENTER);
        panel.add(new JScrollPane(table), BorderLayout.SOUTH);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // All three components of the condition row share grid row 3, and only the scroll pane
        // fills its cell.
        textPanel.add(conditionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        textPanel.add(conditionScroll, new GridBagConstraints(1, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        textPanel.add(expressionBuilderButton, new GridBagConstraints(2, 3, 1,
                1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        titlePanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Preloads the table with the node's existing cases when it has any; otherwise the table
        // keeps the rows the model was created with.
        if (myObject.getCases() != null) {
            tableModel.setData(myObject.getCases());
        }

    }

    /** Updates the Dialog box to display the current data */
    private void updateDialog(){

        // Guards against a missing node before any field is filled.
        if (myObject == null) {
            return;
        }

        // Name and notes filled here are read back by updateData, so edits to them reach the node
        // on OK.
        idText.setText(Integer.toString(myObject.getID()));
        nameText.setText(myObject.getName());
        notesText.setText(myObject.getNotes());
        exp = expression.replace('#', ' ');
        conditionText.setText(exp);
    }

    /**
	 * After the OK Button has been pressed, this method is called. It sets the
	 * selected properties on the ResolutionNode object
	 */
    private void updateData(){
        myObject.setName(nameText.getText());
        myObject.setNotes(notesText.getText());
        // Stops an in-progress cell edit first so the value still in the editor is committed to
        // the model; without this, getData would miss the last typed cell.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        myObject.setCases(tableModel.getData());

        if (myObject == null) {
            return;
        }
    }

    /**
	 * Enlarges the dialog by its insets and shifts the components accordingly
	 * the first time the dialog is made displayable.
	 */
    public void addNotify(){
        // The size is read before super.addNotify creates the native peer, because the insets are
        // only known afterwards; the dialog then grows by the insets, e.g. a 300x200 size with
        // insets top 30, left 4, right 4, bottom 4 becomes 308x234.
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component[] components = getComponents();
        // Each top-level component is shifted by the left and top insets so it stays clear of the
        // border.
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Saves before disposing, whereas Cancel disposes without touching the node, dropping any rows
     * added or removed.
     */
    private void OnOK(){
        updateData();
        dispose();
    }

    private void OnCancel(){
         dispose();
    }

    private void OnExpressionBuilderClicked(){
        // The builder gets this dialog as owner, the variable name-to-type map and the current
        // text; its plain expression goes back into the area while its hash form is kept in
        // expression.
        RulesExpn re = new RulesExpn(this, getVariableHashMap(), conditionText.getText());
        conditionText.setText(re.getExpression());
        expression = re.getExpressionHash();
    }

    /**
     * Maps each variable name to its type for the node's getTempDefID; a null list gives an empty
     * map, and a repeated name keeps the type of its last occurrence. Hashtable rejects null keys
     * and values, so a variable with a null name or type throws NullPointerException.
     */
    private Hashtable getVariableHashMap(){
        String strTempDefID = myObject.getTempDefID();
        Vector vVar = studio.getVariableList(strTempDefID);
        Variable oVar;
        Hashtable temp = new Hashtable();

        if (vVar != null) {
            for (int i = 0; i < vVar.size(); i++) {
                oVar = (Variable) vVar.elementAt(i);
                temp.put(oVar.getName(), oVar.getType());
            }
        }
        return temp;

    }

    /**
     * Same lookup as getVariableHashMap but collects only the names, in list order and including
     * duplicates.
     */
    private Vector getVariableList(){
        String strTempDefID = myObject.getTempDefID();
        Vector vVar = studio.getVariableList(strTempDefID);
        Variable oVar;
        Vector temp = new Vector();

        if (vVar != null) {
            for (int i = 0; i < vVar.size(); i++) {
                oVar = (Variable) vVar.elementAt(i);
                temp.addElement(oVar.getName());
            }
        }
        return temp;

    }


    /**
     * Appends the condition through addRow_rules and clears the area ready for the next one.
     */
    private void addRow(String text){

        tableModel.addRow_rules(text);
        conditionText.setText("");

    }

    private void removeRow() {
        // getSelectedRow returns -1 when nothing is selected, and that value is passed to the
        // model unchanged.
        tableModel.removeRow(table.getSelectedRow());
    }
}
