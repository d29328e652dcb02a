/*
 * A modal dialog for viewing and editing a SplitterNode's name, notes and split type, which is one
 * of four radio choices. The constructor builds the widgets in init, fills them from the node in
 * updateDialog, then packs, centres and shows the dialog, which blocks because it is modal.
 * Clicking a type radio at once stores a temporary type on the node. For three of the four types
 * it also opens an InclusiveDialog when the node has a next-ID list. OK copies the name, notes and
 * type through updateData and closes only when that returns true. Cancel closes without copying,
 * but temporary types already set by radio clicks stay on the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SplitterDialog extends FriendlyDialog {

    private JTextField nodeid;

    private JTextField name;

    private JTextField notes;

    /**
     * The four type radios share one ButtonGroup in init, so at most one is selected.
     */
    private JRadioButton exclusivedata;

    private JRadioButton exclusiveevent;

    private JRadioButton parallel;

     private JRadioButton inclusive;


    private Frame frame;

    private SplitterNode splitterNode;

    private ProcessDrawing processDrawing;

    public SplitterDialog(Frame frame, SplitterNode obj, ProcessDrawing std) {

        super(frame, "Splitter Properties", true);
        this.frame = frame;
        this.splitterNode = obj;
        this.processDrawing = std;
        // init must create the fields before updateDialog writes to them, and pack must run after
        // both; setVisible comes last because the modal dialog blocks here until it is disposed.
        init();
        updateDialog();
        pack();

        // center window
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);

    }

    public void init() {

        JPanel panel = new JPanel();
        JPanel nodedetailspanel = new JPanel();
        JPanel grouppanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        nodeid = new JTextField();
        name = new JTextField();
        notes = new JTextField();
        JLabel nodeidlabel = new JLabel();
        JLabel namelabel = new JLabel();
        JLabel noteslabel = new JLabel();
        exclusivedata = new JRadioButton();
        exclusiveevent = new JRadioButton();
        parallel = new JRadioButton();
        inclusive = new JRadioButton();
        ButtonGroup bg = new ButtonGroup();
        GridBagLayout gridbaglayout = new GridBagLayout();
        TitledBorder titleborder = new TitledBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1), "Types");
        GridBagLayout layout_nodedetails = new GridBagLayout();
        GridBagLayout layout_groupdetails = new GridBagLayout();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        okButton.setText("   OK ");
        okButton.setMnemonic('O');
        cancelButton.setText(" Cancel ");
        cancelButton.setMnemonic('C');

        bg.add(exclusivedata);
        bg.add(exclusiveevent);
        bg.add(parallel);
        bg.add(inclusive);
        // Exclusive-Data is the default selection; updateDialog may then move the selection to the
        // node's stored type.
        exclusivedata.setSelected(true);

        grouppanel.setLayout(layout_groupdetails);
        grouppanel.setBorder(titleborder);
        namelabel.setText(" Name ");
        nodeidlabel.setText(" Node ID ");
        noteslabel.setText(" Notes ");
        exclusivedata.setText("Exclusive-Data");
        exclusiveevent.setText("Exclusive-Event");
        parallel.setText("Parallel");
        inclusive.setText("Inclusive");
       
        nodeid.setColumns(20);
        // The node id is shown only, never edited, and updateData does not read it back.
        nodeid.setEditable(false);
        notes.setColumns(20);
        name.setColumns(20);
        nodedetailspanel.setLayout(layout_nodedetails);
        // Labels sit in column 0 and fields in column 1, in rows 0 to 2.
        nodedetailspanel.add(nodeidlabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
                10, 10, 10), 0, 0));
        nodedetailspanel.add(nodeid, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));
        nodedetailspanel.add(namelabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        nodedetailspanel.add(name, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        nodedetailspanel.add(noteslabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        nodedetailspanel.add(notes, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));


        // One radio per row in a single column, rows 0 to 3.
        grouppanel.add(exclusivedata, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));
        grouppanel.add(exclusiveevent, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));
         grouppanel.add(parallel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                 0));
         grouppanel.add(inclusive, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));

        getContentPane().add(panel);

        panel.setLayout(gridbaglayout);
        // The outer panel stacks details, types and buttons in rows 0, 1 and 2.
        panel.add(nodedetailspanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));
        panel.add(grouppanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        panel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
                0));

        exclusivedata.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The temporary type is recorded before the check, so it stays even when the error
                // message is shown instead of the dialog.
                splitterNode.setTemp_type("ExclusiveData");
              // Only null is rejected; a non-null next-ID list, even an empty one, opens the
              // InclusiveDialog.
              if(splitterNode.getNextID() != null)
                {
                    new InclusiveDialog(frame,splitterNode,processDrawing);
                }
               else
                   JOptionPane.showMessageDialog(null, "Design the workflow first", "Error", JOptionPane.ERROR_MESSAGE);
            }

        });
        
        
        inclusive.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                splitterNode.setTemp_type("Inclusive");
                if(splitterNode.getNextID() != null)
                 {
                     new InclusiveDialog(frame,splitterNode,processDrawing);

                 }
                else
                    JOptionPane.showMessageDialog(null, "Design the workflow first", "Error", JOptionPane.ERROR_MESSAGE);

            }
        });

        exclusiveevent.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Unlike the other three types, Exclusive-Event only stores the temporary type and
                // opens no further dialog.
                splitterNode.setTemp_type("ExclusiveEvent");
               
              }
        });
        
        
        parallel.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                       // Same pattern as the Exclusive-Data and Inclusive handlers: set the
                       // temporary type, then open the InclusiveDialog or show an error.
                       splitterNode.setTemp_type("Parallel");
                       if(splitterNode.getNextID() != null)
                        {
                            new InclusiveDialog(frame,splitterNode,processDrawing);

                        }
                       else
                           JOptionPane.showMessageDialog(null, "Design the workflow first", "Error", JOptionPane.ERROR_MESSAGE);

                }
        });
        
        
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // on failure the dialog stays open so the user can correct the input
                if (updateData()) {
                    dispose();

                }

            }

        });

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Closes without calling updateData, so edits to the name and notes are lost.
                dispose();

            }
            });

      

    }

   public boolean updateData() {

        // With no node, false keeps the dialog open when OK is pressed.
        if (splitterNode == null) {
            return false;
        }
      
        // The name and notes are written before the type check, so they are saved even when the
        // check fails.
        splitterNode.setName(name.getText());
        
        splitterNode.setNotes(notes.getText());
        
        // Shows a message and returns false when no type is selected, which keeps the dialog open.
        if ((exclusivedata.isSelected() == false) && (exclusiveevent.isSelected() == false) && (parallel.isSelected() == false)
                          && (inclusive.isSelected() == false)) {
            
           JOptionPane.showMessageDialog(null, "Select the Type of Fork", "Error", JOptionPane.ERROR_MESSAGE);
          
            return false;
        }
        // Because the ButtonGroup allows only one selection, at most one of these setType calls
        // runs.
        if (exclusivedata.isSelected()) {

            splitterNode.setType("ExclusiveData");
        }
        if (exclusiveevent.isSelected()) {

             splitterNode.setType("ExclusiveEvent");
        }
        if (parallel.isSelected()) {

             splitterNode.setType("Parallel");
        }
       if (inclusive.isSelected()) {

          splitterNode.setType("Inclusive");
        }
        return true;

    }

    public void updateDialog() {

        try {

            if (this.splitterNode != null) {
                // The id is shown as decimal text through String.valueOf.
                nodeid.setText(String.valueOf(this.splitterNode.getID()));
                name.setText(splitterNode.getName());
                notes.setText(splitterNode.getNotes());

                // The match ignores case, so a stored "parallel" selects the Parallel radio; a
                // null or unknown type matches nothing and leaves Exclusive-Data selected.
                if ("ExclusiveData".equalsIgnoreCase(splitterNode.getType())) {
                    exclusivedata.setSelected(true);

                } else if ("ExclusiveEvent".equalsIgnoreCase(splitterNode.getType())) {

                    exclusiveevent.setSelected(true);

                } else if ("Parallel".equalsIgnoreCase(splitterNode.getType())) {

                         parallel.setSelected(true);
                }
                else if ("Inclusive".equalsIgnoreCase(splitterNode.getType())) {

                           inclusive.setSelected(true);
                  }

            }

        } catch (Exception e) {
            // Any exception is only printed; the constructor still packs and shows the dialog with
            // whatever fields were filled.
            e.printStackTrace();
        }

    }
 }
