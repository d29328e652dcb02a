/*
 * Edits an ActionSetParentVariable in a form holding a workflow name, a mapping mode, a mapping
 * file, a description and notes. updateDialog copies the action's values into the fields, and OK
 * copies them back through updateData. The ".." button runs openMap. openMap finds the named
 * workflow's XML file through getFilePath and reads that workflow's variables. It then opens a
 * DataMapper against the current definition's variables and writes the file the mapper produced
 * into the mapping-file field. The first constructor shows the dialog at once; the second builds
 * it hidden and hands its label-to-value map to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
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

public class ActionSetParentVariableDialog extends FriendlyDialog {
	/**
	 * openMap compares the combo's selection against the literal strings "Variables" and "XML", so
	 * renaming an entry here changes which mapping branch runs.
	 */
	private static final String[] mapOptions = { "Variables", "XML", "Default" };

	ActionSetParentVariable setParent;

	JPanel panel1 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel templateDefinitionNameLabel = new JLabel();

	JLabel xsltLocationLabel = new JLabel();

	JLabel mapLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JTextField templateDefinitionNameText = new JTextField(30);

	JTextField xsltLocationText = new JTextField(30);

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JComboBox mapCombo = new JComboBox(mapOptions);

	JPanel jPanel1 = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();
	JButton openXmlButton = new JButton();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Supplies the template details, the variable lists and the workflow admin used to look up
	 * workflow trees.
	 */
	ProcessDrawing studio;

	/**
	 * Id of the definition being edited; it is the source side of the mapping, while the name
	 * typed into the form names the other workflow.
	 */
	String tempDefID;

	String xmlLocation = "";

	/**
	 * Holds the mode last read by openMap.
	 */
	String choice = "";

	// Logger
	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.actions.ActionSetParentVariableDialog");

	/**
	 * Fields must exist before updateDialog fills them, so init runs first; pack then sizes the
	 * window before WindowAligner positions it.
	 */
	public ActionSetParentVariableDialog(Dialog dialog, String title,
			ActionSetParentVariable argActionSetParentVariable,
			ProcessDrawing std, String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		setParent = argActionSetParentVariable;
		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}
 
	/**
	 * Same setup as the first constructor, but it leaves the dialog hidden after registering
	 * getDialogFields with setFieldhash.
	 */
	public ActionSetParentVariableDialog(Dialog dialog, String title,
			ActionSetParentVariable argActionSetParentVariable,
			ProcessDrawing std, String defID, String title1) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		setParent = argActionSetParentVariable;
		init();

		updateDialog();
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		setVisible(false);
	}

	/**
	 * Labels sit in column 0, rows 0 to 4, with their inputs in column 1 of the same row; the ".."
	 * button takes column 2 beside the mapping file, and OK and Cancel sit in a separate panel
	 * along the south edge.
	 */
	void init() {
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(templateDefinitionNameLabel, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(mapLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		panel1.add(xsltLocationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		panel1.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		panel1.add(templateDefinitionNameText, new GridBagConstraints(1, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(mapCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(xsltLocationText, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(openXmlButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 5), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 25), 0, 0));
		JScrollPane nScroll = new JScrollPane(notesText);
		panel1.add(nScroll, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 0, 5, 25), 0, 0));
		templateDefinitionNameLabel.setText("Workflow Name");
		mapLabel.setText("Map From");
		xsltLocationLabel.setText("Mapping File");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		openXmlButton.setText("..");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		// A WorkflowAdminException from openMap is only logged, so the dialog stays open with its
		// fields unchanged.
		openXmlButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					openMap();
				} catch (WorkflowAdminException e1) {
					bpmsLogger.logException(e1);
				}
			}
		});

		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The mode pair defaults to 1 and 8, which the "XML" and "Default" choices keep; "Variables"
	 * switches it to 2 and 4. With fileMode 8 the field receives getXSLTFile(), and with 4 it
	 * receives getMappingFile(). For example, choosing "Variables" with a successful mapper puts
	 * the mapper's mapping file into the field. A mapper that reports failure empties the field.
	 */
	void openMap() throws WorkflowAdminException {
		int mapMode = 1;
		int fileMode = 8;
		String tempDef = templateDefinitionNameText.getText();

		// These lookups use tempDefID, the definition being edited, while tempDef is the workflow
		// typed into the form.
		Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
		Vector varList = studio.getVariableList(tempDefID);
		
		Vector  path = getFilePath(tempDef) ;
		// getFilePath has already shown its own error when it returns null, so this return is
		// silent.
		if(path==null)
			return;
		
		Vector destinationVar = null ;
		destinationVar =  CustomXMLReader.readVariables(path);
		if (null == tempDef || "".equals(tempDef)) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
					"Please enter the Workflow Name.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		choice = (String)mapCombo.getSelectedItem();
		if(null == choice || "".equals(choice)) {
			JOptionPane
			.showMessageDialog(
					SwingUtilities.getRootPane(this),
					"Please choose the Mapping Mode in order to do child to parent Workflow Mapping.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Only in "Variables" mode must the other workflow's variables exist. A null result and an
		// empty result produce different messages, and either one stops before a DataMapper is
		// created.
		if ("Variables".equals(choice)) {
			mapMode = 2;
			fileMode = 4;

			studio.getTempDefIDTempDefName();

			if (null == destinationVar) {
				JOptionPane
						.showMessageDialog(SwingUtilities
								.getRootPane(this),
								"Workflow Name " + tempDef
										+ " doesnot have variables defined.",
								"Error", JOptionPane.ERROR_MESSAGE);

				return;
			} else {
				if (destinationVar.isEmpty()) {
					JOptionPane
							.showMessageDialog(
									SwingUtilities.getRootPane(this),
									"Workflow Name "
											+ tempDef
											+ " doesnot exist.",
									"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		} else if ("XML".equals(choice)) {
			mapMode = 1;
			fileMode = 8;
		}

		// With no variables on the current definition, no mapper is opened and the field is left
		// untouched.
		if (varList != null) {
			String xsltFileName = xsltLocationText.getText();

			DataMapper dataMapper = new DataMapper(this, varList,
					destinationVar, templateDetails, xsltFileName,
					2, mapMode,
					fileMode);
			if (dataMapper.getStatus()) {

				if (fileMode == 8)
					xsltLocationText.setText(dataMapper
							.getXSLTFile());
				else if (fileMode == 4)
					xsltLocationText.setText(dataMapper
							.getMappingFile());

			} else if (!dataMapper.getStatus()) {
				xsltLocationText.setText("");
			}

		} else {
			JOptionPane.showMessageDialog(SwingUtilities
					.getRootPane(this),
					"This definition has no variables defined.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Builds the local repository path from the first entry of the workflow's tree structure,
	 * whose first four elements become directory levels. For example, an entry [a, b, c, d] with
	 * name Orders gives userDir/Repository_Local/a/b/c/d/Orders.xml. It returns a two-element
	 * Vector holding that entry and the path, which openMap passes to
	 * CustomXMLReader.readVariables. An empty tree shows an error and returns null.
	 */
	private Vector getFilePath(String tempDef) throws WorkflowAdminException {
		String mode = null;
		Vector temp = null ;
		temp = (Vector) studio.getWorkflowAdmin().getTreeStructure(tempDef);
		if (temp.isEmpty()) {
			JOptionPane.showMessageDialog(SwingUtilities
					.getRootPane(this), "Invalid record exist for the workflow.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}

		Vector inner = (Vector) temp.elementAt(0);
		String currentDirectory = SystemProperty.userDir;
		mode = ResourcePropertyManager.get("Login_Mode");

		String actualDir = currentDirectory + SystemProperty.fileSeparator
				+ "Repository_Local" + SystemProperty.fileSeparator
				+ inner.elementAt(0) + SystemProperty.fileSeparator
				+ inner.elementAt(1) + SystemProperty.fileSeparator
				+ inner.elementAt(2) + SystemProperty.fileSeparator
				+ inner.elementAt(3) + SystemProperty.fileSeparator
				+ tempDef + ".xml";
		
		Vector v = new Vector();
		v.addElement(inner);
		v.addElement(actualDir);

		return v;
	}

	/**
	 * update the data from the dialog fields to setParent object.
	 *  
	 */
	void updateData() {
		setParent.setTempDefName(templateDefinitionNameText.getText());
		setParent.setMappingFile(xsltLocationText.getText());
		setParent.setMode((String) mapCombo.getSelectedItem());
		setParent.setDescription(descriptionText.getText());
		setParent.setNotes(notesText.getText());
		// Called last so that it sees every value set above.
		setParent.setToString();
	}

	/**
	 * Update the data to the dialog fields.
	 */
	void updateDialog() {
		templateDefinitionNameText.setText(setParent.getTempDefName());
		xsltLocationText.setText(setParent.getMappingFile());
		// For this non-editable combo, a stored mode that is not one of the three options leaves
		// the current selection as it was.
		mapCombo.setSelectedItem(setParent.getMode());
		descriptionText.setText(setParent.getDescription());
		notesText.setText(setParent.getNotes());
	}

	/**
	 * Returns 0 and keeps the dialog open on a blank (after trimming) workflow name or on no mode
	 * selected. Otherwise it writes the fields back with updateData, disposes the dialog and
	 * returns 1.
	 */
	public int OnOK() {
		//an error message is displayed
		//if the user has not entered workflow name.
		if(templateDefinitionNameText.getText().trim().equalsIgnoreCase("")){
			statusMessage("Error Message", "Enter a valid Workflow Name", JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		if (mapCombo.getSelectedItem() == null) {
			statusMessage("Error Message", "Select the Mode to Map", JOptionPane.ERROR_MESSAGE);
			return 0;
		} else {

			updateData();
			dispose();
			return 1;
		}
	}

	/**
	 * Disposes without calling updateData, so edits made in the form never reach the action.
	 */
	void OnCancel() {
		try {
			dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Keys are the label texts set in init, and values come from the action rather than from the
	 * form. Unsaved edits are therefore not reflected, and the method must run after init has
	 * labelled the fields.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getTemplateDefinitionNameLabel().getText(), setParent
				.getTempDefName());
		hm.put(getXsltLocationLabel().getText(), setParent.getMappingFile());
		hm.put(getMapLabel().getText(), setParent.getMode());
		hm.put(getDescriptionLabel().getText(), setParent.getDescription());
		hm.put(getNotesLabel().getText(), setParent.getNotes());
		return hm;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	/**
	 * This and the other label setters only swap the reference that getDialogFields reads; the
	 * label init already placed on panel1 stays on screen.
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	public JLabel getTemplateDefinitionNameLabel() {
		return templateDefinitionNameLabel;
	}

	public void setTemplateDefinitionNameLabel(
			JLabel templateDefinitionNameLabel) {
		this.templateDefinitionNameLabel = templateDefinitionNameLabel;
	}

	public JLabel getXsltLocationLabel() {
		return xsltLocationLabel;
	}

	public void setXsltLocationLabel(JLabel xsltLocationLabel) {
		this.xsltLocationLabel = xsltLocationLabel;
	}

	public JLabel getMapLabel() {
		return mapLabel;
	}

	public void setMapLabel(JLabel mapLabel) {
		this.mapLabel = mapLabel;
	}
}
