/*
 * Edits an ActionLoadProperties action through a form holding its mapping file, description and
 * notes. The constructor copies the action's values into the fields. The ".." button runs a
 * DataMapper over the process definition's variables to choose a mapping file. Ok writes the
 * fields back and calls setToString. Both constructors must run init before updateDialog, because
 * updateDialog writes into the components init creates. The first constructor shows the dialog at
 * once. The second builds the same form, passes the action's values to setFieldhash and leaves the
 * dialog hidden. Cancel disposes without writing anything to the action.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionLoadPropertiesDialog extends FriendlyDialog
{
    private JPanel panel;
    private JPanel mappingPanel;
    private JPanel buttonPanel;
    private JLabel mappingLabel;
    private JLabel descriptionLabel;
    private JLabel notesLabel;
    private JTextField mappingText;
    private JTextField descriptionText;
    private JTextArea notesText;
    private JButton mappingButton;
    private JButton okButton;
    private JButton closeButton;
    private GridBagLayout gridBagLayout1;
    private GridBagLayout gridBagLayout2;
    private ProcessDrawing studio;

    // Definition ID
    private String tempDefID;

    private ActionXmlMapToVariables variableToXmlMapper;

    /**
     * The action being edited; updateDialog and getDialogFields read it, and only updateData
     * writes to it.
     */
    private ActionLoadProperties variableToPropMapper;

    /**
     * Fills the form, sizes it with pack, then moves it to the point WindowAligner returns before
     * making it visible; pack runs first so the window already has its packed size when its
     * position is worked out.
     */
    public ActionLoadPropertiesDialog(Dialog dialog, String title, ActionLoadProperties argVariableToPropMapper, ProcessDrawing std, String defID)
    {
        super(dialog, title, true);
        tempDefID = defID;
        variableToPropMapper = argVariableToPropMapper;
        studio = std;
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    public ActionLoadPropertiesDialog(Dialog dialog, String title, ActionLoadProperties argVariableToPropMapper, ProcessDrawing std, String defID,
                                     String title1)
    {
        super(dialog, title, true);
        tempDefID = defID;
        variableToPropMapper = argVariableToPropMapper;
        studio = std;
        init();
        updateDialog();
        // The values passed to setFieldhash come from the action, not from the text fields, so
        // they match what the action held when the dialog was built.
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * Builds two GridBag panels: mappingPanel in the centre holds one row per setting, and
     * buttonPanel at the bottom holds Ok and Cancel.
     */
    void init()
    {
        mappingText = new JTextField(30);
        mappingLabel = new JLabel();
        descriptionLabel = new JLabel();
        notesLabel = new JLabel();
        descriptionText = new JTextField(30);
        notesText = new JTextArea(5, 30);
        panel = new JPanel();
        mappingPanel = new JPanel();
        buttonPanel = new JPanel();
        mappingButton = new JButton();
        okButton = new JButton();
        closeButton = new JButton();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        mappingPanel.setLayout(gridBagLayout1);
        getContentPane().add(mappingPanel, BorderLayout.CENTER);
        // Each row puts its label in column 0 and its input in column 1; only the mapping row uses
        // column 2, for the ".." button, and the 25-pixel right inset on inputs keeps that gap.
        mappingPanel.add(mappingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
                                                                                                                                               0, 0), 0,
                                                              0));
        mappingPanel.add(mappingText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
                                                                                                                                                       0,
                                                                                                                                                       5,
                                                                                                                                                       25),
                                                             0, 0));
        mappingPanel.add(mappingButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
                                                                                                                                                      0,
                                                                                                                                                      0,
                                                                                                                                                      0),
                                                               0, 0));
        mappingPanel.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                  new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                 new Insets(5, 0, 5, 25), 0, 0));
        mappingPanel.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                                                            0, 0));
        // The notes area sits in a scroll pane, so text longer than its 5 rows by 30 columns
        // scrolls instead of enlarging the dialog.
        mappingPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                            new Insets(5, 0, 5, 25), 0, 0));
        mappingLabel.setText("Mapping File");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        okButton.setText("   Ok   ");
        closeButton.setText("Cancel");
        mappingButton.setText("..");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        mappingButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openMap();
            }
        });
        buttonPanel.setLayout(gridBagLayout2);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Cancel is placed at grid x 2 and Ok at grid x 0, so Ok appears left of Cancel whatever
        // order the add calls use.
        buttonPanel.add(closeButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                                                            0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                                                         0, 0));
    }

    /**
     * Returns 1 after copying all three fields into the action, or 0 after showing an error when
     * the mapping field is blank; okButton_actionPerformed closes the dialog only on 1.
     */
    int updateData()
    {
        // Example: a field holding three spaces trims to "" and is rejected, leaving the action
        // untouched; accepted text is stored untrimmed.
        if (mappingText.getText().trim().equalsIgnoreCase(""))
        {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Mappings should be done ", "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        variableToPropMapper.setMappingFile(mappingText.getText());
        variableToPropMapper.setNotes(notesText.getText());
        variableToPropMapper.setDescription(descriptionText.getText());
        // Runs after the three setters, so whatever it derives sees the new values.
        variableToPropMapper.setToString();
        return 1;
    }

    /**
     * Copies the action's three values into the inputs; it is called once from each constructor,
     * after init.
     */
    void updateDialog()
    {
        mappingText.setText(variableToPropMapper.getMappingFile());
        notesText.setText(variableToPropMapper.getNotes());
        descriptionText.setText(variableToPropMapper.getDescription());
    }

    void okButton_actionPerformed()
    {
        // A failed check keeps the dialog open so the user can enter a mapping file.
        int status = updateData();
        if (status == 1)
        {
            dispose();
        }
    }

    void cancelButton_actionPerformed()
    {
        dispose();
    }

    /**
     * Seeds a DataMapper with the definition's variables, its template details and the current
     * field text. It copies the mapper's file name back only when getStatus returns true;
     * otherwise the field keeps its text.
     */
    void openMap()
    {
        Vector varList = studio.getVariableList(tempDefID);
        Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
        // Only a null list stops the mapper; an empty Vector still opens it.
        if (varList != null)
        {
            String mappingFileName = mappingText.getText();
            DataMapper dataMapper = new DataMapper(this, null, varList, templateDetails, mappingFileName, 0, 2,
                                                   4);
            if (dataMapper.getStatus())
            {
                mappingText.setText(dataMapper.getMappingFile());
            }
        }
        else
        {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "This definition has no variables defined.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the names of the definition's variables in list order, or an empty Vector when the
     * studio returns null; every element must be a Variable or the cast throws.
     */
    private Vector getVariableList()
    {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null)
            for (int i = 0; i < var.size(); i++)
            {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        return temp;
    }

    // fields in the dialog
    public HashMap getDialogFields()
    {
        HashMap hm = new HashMap();
        hm.put(getMappingLabel().getText(), variableToPropMapper.getMappingFile());
        hm.put(getDescriptionLabel().getText(), variableToPropMapper.getDescription());
        hm.put(getNotesLabel().getText(), variableToPropMapper.getNotes());
        return hm;
    }

    public JLabel getNotesLabel()
    {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel)
    {
        this.notesLabel = notesLabel;
    }

    public JLabel getDescriptionLabel()
    {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel)
    {
        this.descriptionLabel = descriptionLabel;
    }

    public JLabel getMappingLabel()
    {
        return mappingLabel;
    }

    public void setMappingLabel(JLabel mappingLabel)
    {
        this.mappingLabel = mappingLabel;
    }
}
