/*
 * Shows and edits one join node's properties: its ID (read only), name, notes, condition and one
 * of five join types. The constructors build the widgets with init, copy the node's values into
 * them with updateDialog, then pack and position the window. Pressing Ok runs updateData, which
 * writes the fields and the chosen type back to the node, and then disposes the dialog; Cancel
 * disposes without writing. Choosing Complex opens a separate rule dialog on the same drawing. The
 * node's complex-rule map is kept here for getComplexRule.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConditionalJoinDialog extends FriendlyDialog{

    /**
     * panel is the content root; it stacks nodedetailspanel, grouppanel and buttonpanel as rows 0,
     * 1 and 2 of gridBagLayout1.
     */
    private JPanel panel = new JPanel();
    private JPanel nodedetailspanel = new JPanel();
    private JPanel grouppanel = new JPanel();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel descriptionLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel idLabel = new JLabel();
    private JLabel conditionLabel = new JLabel();
    private JTextField nameText = new JTextField();
    private JTextField descriptionText = new JTextField();
    private JTextField idText = new JTextField();
    private JTextField conditionText = new JTextField();

    private JPanel buttonpanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    private GridBagLayout groupLayout = new GridBagLayout();
    /**
     * The node being edited; updateDialog reads it and updateData writes it. When it is null, both
     * return early and nothing is shown or saved.
     */
    public ConditionalJoinNode  myObject;
    private ProcessDrawing studio;

    private JRadioButton exclusivedata = new JRadioButton();
    private JRadioButton exclusiveevent = new JRadioButton();
    private JRadioButton parallel = new JRadioButton();
    private JRadioButton inclusive = new JRadioButton();
    private JRadioButton complex = new JRadioButton();

    /**
     * Holds the same map object that the node's getComplexRules returns, not a copy, so changes
     * made through it show on the node.
     */
    private HashMap complexRule;

    /**
     * Groups the five type buttons so that selecting one deselects the others; at most one type is
     * selected at a time.
     */
    private ButtonGroup bg = new ButtonGroup();

    private TitledBorder titleborder;

    /**
     * Set after the first addNotify so that the inset adjustment is applied only once, even if the
     * peer is created again.
     */
    private boolean fComponentsAdjusted;

    /**
     * Builds, fills, sizes and positions the dialog, then shows it. init must run before
     * updateDialog, because updateDialog writes into the widgets and radio buttons that init sets
     * up.
     */
    public ConditionalJoinDialog(Frame frame, ConditionalJoinNode obj,ProcessDrawing std) {
        super(frame, "Conditional Join Properties", true);
        myObject = obj;
        studio = std;
        init();
        updateDialog();
        // pack follows updateDialog so the preferred sizes include the node's texts; the location
        // is computed afterwards, when the dialog has its final size.
        pack();
        Point p=WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Does the same set-up as the first constructor but ends with the dialog hidden, so a caller
     * can show it later.
     */
    public ConditionalJoinDialog(Frame frame, ConditionalJoinNode obj,ProcessDrawing std,Boolean hidden) {
        super(frame, "Conditional Join Properties", true);
        myObject = obj;
        studio = std;
        init();
        updateDialog();
        pack();
        Point p=WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * Only calls the superclass: init and updateDialog do not run, so no widgets are added and
     * myObject stays null.
     */
    public ConditionalJoinDialog() {
        super((Frame)null, "Conditional Join Properties", true);
    }

    /**
     * Lays out the widgets and wires the buttons without reading the node, so its defaults
     * (Exclusive-Data selected, empty fields) stand until updateDialog overwrites them.
     */
    private void init()
    {
        titleborder = new TitledBorder(BorderFactory.createLineBorder(SystemColor.controlText,1)
                                       ,"Types");
        grouppanel.setLayout(groupLayout);
        grouppanel.setBorder(titleborder);

        exclusivedata.setText("Exclusive-Data");
        exclusiveevent.setText("Exclusive-Event");
        parallel.setText("Parallel");
        inclusive.setText("Inclusive");
        complex.setText("Complex");

        bg.add(exclusivedata);
        bg.add(exclusiveevent);
        bg.add(parallel);
        bg.add(inclusive);
        bg.add(complex);

        // Default choice; updateDialog keeps it when the node's type is null or matches none of
        // the five names.
        exclusivedata.setSelected(true);

        // Each button sits in column 0 of its own row, 0 to 4, with equal weights, so they share
        // extra space evenly.
        grouppanel.add(exclusivedata,    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                new Insets(10, 10, 10, 10), 0, 0));
        grouppanel.add(exclusiveevent,    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                                 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                 new Insets(10, 10, 10, 10), 0, 0));
        grouppanel.add(parallel,    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                           new Insets(10, 10, 10, 10), 0, 0));
        grouppanel.add(inclusive,    new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                            new Insets(10, 10, 10, 10), 0, 0));
        grouppanel.add(complex,    new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                                                          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                          new Insets(10, 10, 10, 10), 0, 0));

        buttonpanel.add(okButton, null);
        buttonpanel.add(cancelButton, null);

        nameLabel.setText("Name");

        conditionLabel.setText("Condition");

        descriptionText.setColumns(20);
        nameText.setColumns(20);
        conditionText.setColumns(20);

        nodedetailspanel.setLayout(gridBagLayout2);
        
        // Grid coordinates, not the order of the add calls, set the positions. Labels sit in
        // column 0 and fields in column 1, with rows ID 0, Name 1, Notes 2 and Condition 3, even
        // though the Notes label is added before the Name label.
        nodedetailspanel.add(idLabel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                              new Insets(10, 10, 10, 10), 0, 0));
        nodedetailspanel.add(descriptionLabel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                        new Insets(10, 10, 10, 10), 0, 0));
        nodedetailspanel.add(nameLabel,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                  new Insets(10, 10, 10, 10), 0, 0));
        
        nodedetailspanel.add(conditionLabel,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                     new Insets(10, 10, 10, 10), 0, 0));
        
        
        nodedetailspanel.add(idText,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                              new Insets(5, 20, 5, 25), 0, 0));
        nodedetailspanel.add(nameText,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                  new Insets(5, 20, 5, 25), 0, 0));
        nodedetailspanel.add(descriptionText,     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                                         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                         new Insets(5, 20, 5, 25), 0, 0));
        nodedetailspanel.add(conditionText,     new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                                         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                         new Insets(5, 20, 5, 25), 0, 0));
        
        panel.setLayout(gridBagLayout1);

        panel.add(nodedetailspanel,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                            new Insets(10, 10, 10, 10), 0, 0));

        panel.add(grouppanel,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                            new Insets(10, 10, 10, 10), 0, 0));

        panel.add(buttonpanel,       new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                            new Insets(10, 10, 10, 10), 0, 0));

        getContentPane().add(panel, BorderLayout.CENTER);

        descriptionLabel.setText("Notes");
        idLabel.setText("ID");

        // The ID is only displayed; updateData never writes it back.
        idText.setEditable(false);

        okButton.setText("    Ok    ");
        okButton.setMnemonic('o');
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('c');

        okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e)
                {
                    OnOK();
                }
            });
        cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e)
                {
                    OnCancel();
                }
            });
        // Fires each time Complex is clicked, including when it is already selected, so the rule
        // dialog can open repeatedly.
        complex.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e)
                {
                    callCompleDialog();
                }
            });

    }

    /**
     * Passes this dialog and the drawing to ComplexRuleDialog; nothing is read back from it here.
     */
    private void callCompleDialog()
    {
        new ComplexRuleDialog(this,studio);
    }

    /**
     * Copies the node into the widgets. Types are matched ignoring case, so a type of "parallel"
     * selects the Parallel button; a null type fails every test and the current selection is kept.
     */
    private void updateDialog()
    {
        if(myObject == null) {
            return;
        }

        idText.setText(Integer.toString(myObject.getID()));
        nameText.setText(myObject.getName());
        descriptionText.setText(myObject.getNotes());
        conditionText.setText(myObject.getCondition());

        if("ExclusiveData".equalsIgnoreCase(myObject.getType())) {
            exclusivedata.setSelected(true);
        } else if("ExclusiveEvent".equalsIgnoreCase(myObject.getType())) {
            exclusiveevent.setSelected(true);
        } else if("Parallel".equalsIgnoreCase(myObject.getType())) {
            parallel.setSelected(true);
        } else if("Inclusive".equalsIgnoreCase(myObject.getType())) {
            inclusive.setSelected(true);
        } else if("Complex".equalsIgnoreCase(myObject.getType())) {
            complex.setSelected(true);
        }

        // Read last, after the fields are filled; getComplexRule returns this reference.
        complexRule  = myObject.getComplexRules();
    }

    /**
     * Writes the widgets back to the node and returns whether the dialog may close. It returns
     * false only when myObject is null.
     */
    private boolean updateData()
    {
        if(myObject == null) {
            return false;
        }

        if((exclusivedata.isSelected() || exclusiveevent.isSelected() ||
            parallel.isSelected() || inclusive.isSelected()  ||  complex.isSelected()) ==false) {
            JOptionPane.showMessageDialog(null
                                          ,"Select the Type of Fork"
                                          ,"Error",
                                          JOptionPane.ERROR_MESSAGE);
            return true;
        }

        // The button group allows only one selection, so just one of these five tests passes. The
        // stored names, such as "ExclusiveData", are the same strings that updateDialog matches.
        if(exclusivedata.isSelected()) {
            myObject.setType("ExclusiveData");
        }
        if(exclusiveevent.isSelected()) {
            myObject.setType("ExclusiveEvent");
        }
        if(parallel.isSelected()) {
            myObject.setType("Parallel");
        }
        if(inclusive.isSelected()) {
            myObject.setType("Inclusive");
        }
        if(complex.isSelected()) {
            myObject.setType("Complex");
        }
        // Text is stored exactly as typed, including empty strings; it is not trimmed or checked.
        myObject.setName(nameText.getText());
        myObject.setNotes(descriptionText.getText());
        myObject.setCondition(conditionText.getText());

        return true;
    }

    /**
     * Grows the dialog by the frame insets and shifts each child by the left and top insets, once.
     * The size is read before super.addNotify, because the insets are known only after the peer
     * exists. For example, a 300x200 size with insets left 4, right 4, top 30 and bottom 4 becomes
     * 308x234, and a child at (0,0) moves to (4,30).
     */
    public void addNotify()
    {
        Dimension d = getSize();

        super.addNotify();

        if(fComponentsAdjusted) {
            return;
        }
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

        // getComponents returns only the dialog's direct children, not the widgets nested inside
        // the panels.
        Component components[] = getComponents();

        for(int i = 0 ; i < components.length ; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;

    }

    /**
     * Closes only when updateData returns true, so with no node set the dialog stays open.
     */
    private void OnOK()
    {

        if(updateData() == true) {
            dispose();
        }
    }

    /**
     * Disposes without calling updateData, so the node keeps the values it had before the dialog
     * opened.
     */
    private void OnCancel()
    {
        dispose();
    }

    /**
     * Returns the complex-rule map captured by updateDialog; it is null when there is no node or
     * updateDialog never ran.
     */
    public HashMap getComplexRule()
    {
        return complexRule;
    }

}
