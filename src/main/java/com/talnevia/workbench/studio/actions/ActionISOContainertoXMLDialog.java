/*
 * Edits the settings of an ActionISOContainertoXML in a dialog. Each constructor calls init to
 * build the widgets, filling the two combo boxes from the definition's variables through the
 * studio reference, then calls updateDialog to copy the action's current values into the fields.
 * Ok runs updateData, which checks the fields, writes them back into the action and closes the
 * dialog only when the check passes; Cancel closes without writing anything. The ".." button runs
 * openMap, which opens a DataMapper and puts the resulting file name into the mapping field.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 *
 * <p>Description: This is a dialog box to map the elements of ISOContainer object to
 * the corresponding xml elements.</p>
 */
public class ActionISOContainertoXMLDialog extends FriendlyDialog {
    private JPanel panel;
    private JPanel mappingPanel;
    private JPanel buttonPanel;
    private JLabel mappingLabel;
    private JLabel xmlStringLabel;
    private JLabel descriptionLabel;
    private JLabel notesLabel;
    private JTextField mappingText;
    private JComboBox xmlStringCombo;
    private JTextField descriptionText;
    private JTextArea notesText;
    private JButton mappingButton;
    private JButton okButton;
    private JButton closeButton;
    private GridBagLayout gridBagLayout1;
    private GridBagLayout gridBagLayout2;
    private ProcessDrawing studio;
    private String tempDefID;
    /**
     * The action being edited. It changes only in updateData, so cancelling or a failed check
     * leaves it as it was.
     */
    private ActionISOContainertoXML variableToXmlMapper;
    private JLabel containerNameLabel = new JLabel();
    private JComboBox containerNameCombo;
    private String[] toolTips;
	private Hashtable ccbVariableList;

    /**Constructor
     * Takes in parent dialog,title of the dialog, instance of the action object,
     * process studio reference and definition ID.
     *
     */
    public ActionISOContainertoXMLDialog(Dialog dialog, String title,
                                 ActionISOContainertoXML argVariableToXmlMapper,
                                 ProcessDrawing std, String defID) {
        // The order matters: init creates the widgets that updateDialog fills, and pack must size
        // the dialog before WindowAligner works out its position.
        super(dialog, title, true);
        this.tempDefID = defID;
        this.variableToXmlMapper = argVariableToXmlMapper;
        studio = std;

        init();
        updateDialog();
        // getDialogFields keys on the label texts that init sets, so this call must come after
        // init.
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**Constructor
     * Takes in parent dialog,title of the dialog, instance of the action object,
     * process studio reference, definition ID and an unused extra string.
     * The dialog is built but not shown.
     */
    public ActionISOContainertoXMLDialog(Dialog dialog, String title,
                                 ActionISOContainertoXML argVariableToXmlMapper,
                                 ProcessDrawing std, String defID,String title1) {
        // Builds the same way as the first constructor, but does not call setFieldhash and leaves
        // the dialog hidden; title1 is not read.
        super(dialog, title, true);
        this.tempDefID = defID;
        this.variableToXmlMapper = argVariableToXmlMapper;
        studio = std;

        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    void init() {
        // Both combos are filled before any other widget exists. If the definition has no
        // variables, both start out empty.
        xmlStringCombo = new JComboBox(getVariableList());
        containerNameCombo = new JComboBox(getContainerList());

        mappingText = new JTextField(30);
        mappingLabel = new JLabel();
        xmlStringLabel = new JLabel();
        descriptionLabel = new JLabel();
        notesLabel = new JLabel();
        descriptionText = new JTextField(30);
        notesText = new JTextArea(5,30);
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
        // Rows: 0 holds the container combo and the ".." button, 1 the mapping file, 2 the XML
        // string, 3 the description and 4 the notes in a scroll pane.
        mappingPanel.add(containerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(containerNameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
        mappingPanel.add(mappingButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        mappingPanel.add(mappingLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(mappingText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
        mappingPanel.add(xmlStringLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(xmlStringCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
        
        mappingPanel.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0,
                5, 25), 0, 0));
        mappingPanel.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0,
                5, 25), 0, 0));

        containerNameLabel.setText("ISOContainer Name");
        mappingLabel.setText("Mapping File");
        xmlStringLabel.setText("XML String");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        okButton.setText("   Ok   ");
        closeButton.setText("Cancel");
        mappingButton.setText("..");

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        mappingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openMap();
            }
        });

        buttonPanel.setLayout(gridBagLayout2);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Cancel sits at column 2 and spans two cells, while Ok sits at column 0, so Ok appears to
        // the left of Cancel.
        buttonPanel.add(closeButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Returns 1 after writing all fields into the action, and 0 after showing an error. The checks
     * run in order: mapping text, then XML string, then container. For example, a blank mapping
     * field gives "Mappings has to be done" whatever the combos hold. The trim is used only for
     * the check; the text is stored untrimmed.
     */
    int updateData() {
        if (!mappingText.getText().trim ().equalsIgnoreCase ("")) {
            if(xmlStringCombo.getSelectedItem() == null || xmlStringCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please select the xml string ." , "Error", JOptionPane.ERROR_MESSAGE);
                return 0;
            } else if (containerNameCombo.getSelectedItem() == null) {
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please select the ISOContainer name ." , "Error", JOptionPane.ERROR_MESSAGE);
                return 0;
            } else {
                variableToXmlMapper.setContainerName(containerNameCombo.getSelectedItem().toString() );
                variableToXmlMapper.setMappingFile(mappingText.getText());
                variableToXmlMapper.setXmlString(xmlStringCombo.getSelectedItem().toString());
                variableToXmlMapper.setNotes(notesText.getText());
                variableToXmlMapper.setDescription(descriptionText.getText());
                // Rebuilds the action's HTML string so it shows the newly entered description.
                variableToXmlMapper.setToString();
                return 1;
            }
        } else {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Mappings has to be done .", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return 0;
    }

    void updateDialog() {
        // For a non-editable JComboBox, a null name clears the selection, and a name that is not
        // in the list leaves the current selection unchanged. A new action with no container name
        // therefore fails the container check in updateData until the user picks one.
        containerNameCombo.setSelectedItem(variableToXmlMapper.getContainerName());
        mappingText.setText(variableToXmlMapper.getMappingFile());
        xmlStringCombo.setSelectedItem(variableToXmlMapper.getXmlString());
        notesText.setText(variableToXmlMapper.getNotes());
        descriptionText.setText(variableToXmlMapper.getDescription());

    }

    void okButton_actionPerformed() {
        int status = updateData();
        if (status == 1) {
            // The dialog stays open on failure so the user can correct the fields that updateData
            // rejected.
            dispose();
        }
    }

    void cancelButton_actionPerformed() {
        dispose(); //close dialog box
    }

    /**
     * Reads the variables and template details for the same definition ID the combos were built
     * from.
     */
    void openMap() {
    	//Invokes the Data Mapper, passing the source variable list.
        Vector varList = studio.getVariableList(tempDefID);
        Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
		if (varList!=null){
			String mappingFileName=mappingText.getText();
			Vector values = new Vector();
			values.add("ISOMessageLength");
			values.add("ISOHeader");
			values.add("ISOTypeIdentifier");
			// The loop adds Field1 through Field128, so with the three header names values holds
			// 131 entries.
			for (int i=1;i<=128;i++){
			values.add("Field"+i);
			}
			DataMapper dataMapper;
			// Opens the mapper with the definition's variables and the current mapping file name.
			dataMapper = new DataMapper(this,varList,null,templateDetails,mappingFileName,2,1,8);
			if (dataMapper.getStatus()) {
				  // On success the mapping field receives the file name that the mapper returns.
				  mappingText.setText(dataMapper.getXSLTFile());
			} else if(!dataMapper.getStatus()){
				  // Clearing the field on failure means updateData will refuse Ok until the
				  // mapping is done again.
				  mappingText.setText("");  
			}			
		} else {
			// Shown only when the studio returns no variable list for this definition; the mapping
			// field is left as it was.
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "This definition has no variables defined.", "Error", JOptionPane.ERROR_MESSAGE);
		}
    }
    /**
     * Method Gets The Variable list of the presently loaded Definition.
     */
    private Vector getVariableList() {
    	// Lists every variable name, whatever its type, in the studio's order. It returns an empty
    	// Vector rather than null, so the combo always gets a list.
    	Vector var = studio.getVariableList(tempDefID);
    	Vector temp = new Vector();
    	if(var != null) {
    		for (int i=0; i<var.size(); i++) {
    			Variable variable = (Variable)var.elementAt(i);
    			temp.addElement(variable.getName());
    		}
    	} 
    	return temp;
    }

    /**
     * Gets the names of the definition variables that are ISO containers.
     */
    private Vector getContainerList() {
    	// Keeps only the variables whose type string matches that class name exactly. toolTips
    	// gets the type of every variable, including those that are filtered out, so its indexes
    	// follow the studio's list and not the combo's items. When the studio returns null,
    	// toolTips keeps its previous value.
    	ccbVariableList = new Hashtable();
    	Vector var = studio.getVariableList(tempDefID);
    	Vector temp = new Vector();
    	if(var != null) {
    		toolTips = new String[var.size()];
    		for (int i=0; i<var.size(); i++) {
    			Variable variable = (Variable)var.elementAt(i);
    			toolTips[i] = variable.getType();
    			if("com.peldetia.platform.util.ISOAttributesDAO".equals(variable.getType())) {
    				String containerName = variable.getName();
    				temp.add(containerName);
    			}
    		}
    	} 
    	return temp;
    }

    /**
     * Gets the dialog field labels mapped to the current values of the action.
     */
    public HashMap getDialogFields() {
        // Keys are the label texts, for example "Mapping File", and each value is the action's
        // stored value, which may be null. The container name is not included.
        HashMap hm = new HashMap();
		hm.put(getMappingLabel().getText(), variableToXmlMapper.getMappingFile());
		hm.put(getXmlStringLabel().getText(), variableToXmlMapper.getXmlString());
		hm.put(getDescriptionLabel().getText(), variableToXmlMapper.getDescription());
		hm.put(getNotesLabel().getText(), variableToXmlMapper.getNotes());
        return hm;
    }
    /**
     * @return Returns the mappingLabel.
     */
    public JLabel getMappingLabel() {
        return mappingLabel;
    }
    /**
     * @param mappingLabel The mappingLabel to set.
     */
    public void setMappingLabel(JLabel mappingLabel) {
        // Replaces only the field reference, not the label already added to the panel;
        // getDialogFields reads its key from whichever label this field holds.
        this.mappingLabel = mappingLabel;
    }
    /**
     * @return Returns the xmlStringLabel.
     */
    public JLabel getXmlStringLabel() {
        return xmlStringLabel;
    }
    /**
     * @param xmlStringLabel The xmlStringLabel to set.
     */
    public void setXmlStringLabel(JLabel xmlStringLabel) {
        this.xmlStringLabel = xmlStringLabel;
    }
    /**
     * @return Returns the descriptionLabel.
     */
    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }
    /**
     * @param descriptionLabel The descriptionLabel to set.
     */
    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }
    /**
     * @return Returns the notesLabel.
     */
    public JLabel getNotesLabel() {
        return notesLabel;
    }
    /**
     * @param notesLabel The notesLabel to set.
     */
    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }
}
