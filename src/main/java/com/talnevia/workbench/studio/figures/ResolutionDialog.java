/*
 * Modal dialog for a ResolutionNode's question, its Single or Multiple option and a one-column
 * table of answers. The constructor seeds the table with two placeholder answers, then init builds
 * the layout, wires the buttons and replaces the seeds, question and option with whatever the node
 * already holds. Resolve opens a ResolutionConditionDialog on the same node, frame and drawing,
 * and OK writes answers, question, option and a generated name back through storeData. Cancel
 * discards this dialog's edits, though anything already saved through the Resolve dialog stays on
 * the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class ResolutionDialog extends FriendlyDialog {

    private final String[] columns = { "Answers" };
    private JPanel PropertyPanel = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private boolean fComponentsAdjusted;
    private JLabel QLabel = new JLabel();
    private static final String QUESTIONS_LABEL = "Questions";

    private JTextArea QTextArea = new JTextArea();
    private JScrollPane scrollPane = new JScrollPane();
    private JLabel OptionsLabel = new JLabel();
    private static final String OPTIONS_LABEL = "Options";
    private JComboBox levelCombo = null;

    /**
     * Choices for the option combo; storeData saves the selected one as its string.
     */
    private Object[] comboValues = { "Single", "Multiple" };

    private JButton okButton, cancelButton, addButton,removeButton, resolveButton;

    private CustomTableModel tableModel;
    private JTable table;

    private JPanel OptionPanel, buttonPanel, buttonPanel2, panel;

    private ResolutionNode myObject;
    private ProcessDrawing studio;
    private Frame myFrame;
    /**
     * Holds the row most recently built by the constructor; each row is a one-element Vector
     * matching the single Answers column.
     */
    private Vector inner;

    // make the GUI to be displayed in visual editor for modification
    public ResolutionDialog() {
        // Skips all setup, leaving the node, the model and the table null.
        super((Frame) null, true);
    }

    /**
     * Shows the dialog at once; since it is modal, setVisible(true) blocks until OK or Cancel
     * disposes it.
     */
    public ResolutionDialog(Frame oFrame, ResolutionNode psnode,
            ProcessDrawing oProcessDrawing) {
        super(oFrame, "Rule Properties", true);
        myFrame = oFrame;
        myObject = psnode;
        studio = oProcessDrawing;

        Vector data = new Vector();

        try {

            // Splits the comma list into two default answers, giving rows [Answer1] and [Answer2];
            // any exception is printed and the rows built so far are kept.
            String[] answers = EBPACUtility.getStrings(new StringTokenizer(
                    "Answer1,Answer2", ","));

            for (int j = 0; j < answers.length; j++) {
                inner = new Vector();
                inner.addElement(answers[j]);
                data.addElement(inner);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        tableModel = new CustomTableModel(columns);
        // These defaults survive only when the node has no answers, because init replaces them.
        tableModel.setData(data);

        setLocation(200, 200);
        init();
        pack();
        Point p = WindowAligner.alignWindow(this);
        this.setLocation(p);
        setResizable(false);
        setVisible(true);

    }

    private void init(){
        PropertyPanel.setLayout(gridBagLayout1);
        QLabel.setText(QUESTIONS_LABEL);

        QTextArea.setColumns(45);
        QTextArea.setRows(3);
        QTextArea.setTabSize(25);
        QTextArea.setLineWrap(true);
        QTextArea.setWrapStyleWord(true);

        scrollPane.setViewportView(QTextArea);

        this.getContentPane().add(PropertyPanel, BorderLayout.NORTH);
        OptionPanel = new JPanel();

        OptionsLabel.setText(OPTIONS_LABEL);

        levelCombo = new JComboBox(comboValues);

        OptionPanel.add(OptionsLabel);
        OptionPanel.add(levelCombo);

        PropertyPanel.add(QLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));
        PropertyPanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        PropertyPanel.add(OptionPanel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        table = new JTable(tableModel);
        buttonPanel = new JPanel();
        buttonPanel2 = new JPanel();
        okButton = new JButton("    Ok    ");
        cancelButton = new JButton("  Cancel  ");
        addButton = new JButton(" Add  Row ");
        removeButton = new JButton("Remove Row");
        resolveButton = new JButton("Resolve");
        buttonPanel2.add(addButton);
        buttonPanel2.add(removeButton);
        buttonPanel2.add(resolveButton);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        panel.add(new JScrollPane(table), BorderLayout.NORTH);
        panel.add(buttonPanel2, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        this.getContentPane().add(panel);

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
        resolveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                resolve();
            }
        });

        // Each node value is loaded only when non-null, so a new node shows an empty question, the
        // seeded answers and the first combo choice, Single.
        if (myObject.getQuestion() != null) {
            QTextArea.setText(myObject.getQuestion());
        }
        if (myObject.getAnswers() != null) {
            tableModel.setData(myObject.getAnswers());
        }

        if (myObject.getLevelOption() != null) {
            levelCombo.setSelectedItem(myObject.getLevelOption());
        }

    }

    private void addRow(){

        tableModel.addRow();

    }

    private void removeRow(){

        // getSelectedRow returns -1 when no row is selected, and that value goes to the model
        // unchanged.
        tableModel.removeRow(table.getSelectedRow());

    }

    /**
     * Stores before disposing; onCancel disposes without writing anything.
     */
    private void onOk(){
        storeData();
        dispose();
    }

    private void onCancel(){
        dispose();

    }

    /* Opens the condition dialog for the current node when
	 * the Resolve button is clicked.
	 */
    private void resolve(){

        // The condition dialog shows itself from its constructor and, being modal, returns here
        // only after it closes; its OK writes cases, name and notes to the node at once, even if
        // this dialog is later cancelled.
        new ResolutionConditionDialog(myFrame, myObject, studio);

    }

    private void storeData(){
        StringBuffer conditionAnswers = new StringBuffer();
        // Commits any cell still being edited so the last typed answer is in the model before
        // getData.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }

        myObject.setAnswers(tableModel.getData());
        myObject.setQuestion(QTextArea.getText());
        myObject.setLevelOption(levelCombo.getSelectedItem().toString());
        // The name is always rebuilt from the ID, e.g. ID 12 gives Q12, overwriting any name set
        // through the Resolve dialog.
        myObject.setName("Q" + myObject.getID());
    }

    public void addNotify(){
        // Same one-time inset growth as the condition dialog: the size is read before the peer
        // exists, then the dialog is enlarged by the insets and each component is shifted by the
        // left and top insets.
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
                + d.height);
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            Point p = component.getLocation();
            p.translate(insets.left, insets.top);
            component.setLocation(p);
        }
        fComponentsAdjusted = true;
    }
}
