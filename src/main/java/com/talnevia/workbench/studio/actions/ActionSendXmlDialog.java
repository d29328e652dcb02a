/*
 * Edits one ActionSendXml in a dialog. The fields are filled from the action, and the "..." button
 * launches a DataMapper over the process variables of one template definition so the user can pick
 * an XSLT file. OK copies the fields back only when validation passes. Construction must set
 * studio and tempDefID before the variable combo is built, then lay out the dialog, then load
 * values. One constructor shows the dialog at once; the other keeps it hidden and hands a
 * label-to-value map of the action's saved fields to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.logger.BPMSLogger;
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

public class ActionSendXmlDialog extends FriendlyDialog {
	/**
	 * The action being edited; updateDialog and getDialogFields read it, and only updateData
	 * writes it.
	 */
	ActionSendXml sendXml;

	JPanel panel1 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JLabel xsltNameLabel = new JLabel();

	JLabel returnLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	JTextField xsltNameText = new JTextField(30);

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JComboBox returnCombo;

	JPanel jPanel1 = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	JButton openMapButton = new JButton();

	/**
	 * Source of the variable list and template details for tempDefID, queried both when the combo
	 * is built and each time the mapper is opened.
	 */
	ProcessDrawing studio;

	String tempDefID;

	String xmlLocation = "";

	BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.workbench.studio.actions.ActionSendXmlDialog");
	
	/**
	 * Scratch string reused for each log message in openMap.
	 */
	String log="";
	
	public ActionSendXmlDialog(Dialog dialog, String title,
			ActionSendXml argSendXml, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		this.studio = std;
		tempDefID = defID;
		sendXml = argSendXml;
		// getVariableList reads studio and tempDefID, so those two assignments must come first;
		// the combo must also exist before init adds it to the panel and before updateDialog
		// selects into it.
		returnCombo = new JComboBox(getVariableList());
		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	public ActionSendXmlDialog(Dialog dialog, String title,
			ActionSendXml argSendXml, ProcessDrawing std, String defID,
			String dialogTitle) {
		super(dialog, title, true);

		this.studio = std;
		tempDefID = defID;
		sendXml = argSendXml;
		returnCombo = new JComboBox(getVariableList());
		init();
		updateDialog();

		// Keys are the label texts set in init, so getDialogFields works only after init has run.
		setFieldhash(getDialogFields());
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		// Built hidden, unlike the other constructor, which shows the dialog as its last step.
		setVisible(false);
	}

	void init() {
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		// Four rows of label and input at grid rows 0 to 3; inputs sit in column 1 with a 25-pixel
		// right inset, and only row 0 has a third column, the "..." button.
		panel1.add(xsltNameLabel, new GridBagConstraints(0, // column
				0, // row
				1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), // insets
				0, 0));

		panel1.add(xsltNameText, new GridBagConstraints(1, // column
				0, // row
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), // insets
				0, 0));

		panel1.add(openMapButton, new GridBagConstraints(2, // column
				0, // row
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), // insets
				0, 0));

		panel1.add(returnLabel, new GridBagConstraints(0, // column
				1, // row
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), // insets
				0, 0));

		panel1.add(returnCombo, new GridBagConstraints(1, // column
				1, // row
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), // insets
				0, 0));

		panel1.add(descriptionLabel, new GridBagConstraints(0, // column
				2, // row
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), // insets
				0, 0));

		panel1.add(descriptionText, new GridBagConstraints(1, // column
				2, // row
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), // insets
				0, 0));

		panel1.add(notesLabel, new GridBagConstraints(0, // column
				3, // row
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), // insets
				0, 0));

		panel1
				.add(new JScrollPane(notesText), new GridBagConstraints(1, // column
						3, // row
						1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
						GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), // insets
						0, 0));

		xsltNameLabel.setText("XSLT File");
		returnLabel.setText("Return XML");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");

		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		openMapButton.setText("..");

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
		openMapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openMap();
			}
		});
		jPanel1.setLayout(gridBagLayout2);

		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// Button strip: OK in column 0, and Cancel from column 2 spanning two cells.
		jPanel1.add(cancelButton, new GridBagConstraints(2, // column
				0, // row
				2, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), // insets
				0, 0));

		jPanel1.add(okButton, new GridBagConstraints(0, // column
				0, // row
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, // anchor
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), // insets
				0, 0));

	}

	void openMap() {
		log = "[ActionSendXmlDialog] Template Definition ID is "+tempDefID;
		bpmsLogger.logInfo(log);

		Vector varList = studio.getVariableList(tempDefID);
		
		log = "[ActionSendXmlDialog] Variables are "+varList;
		bpmsLogger.logInfo(log);

	
		Hashtable templateDetails = studio
				.getTemplateDetails(tempDefID);

		// A null variable list stops here with an error box; an empty but non-null list still
		// reaches the mapper.
		if (varList != null) {
			String xsltFileName = xsltNameText.getText();

			// The current field text is handed in so the mapper can start from the existing XSLT
			// file; the numeric arguments are passed through unchanged.
			DataMapper dataMapper = new DataMapper(this, varList, null,
					templateDetails, xsltFileName, 2, 1, 8);
			// A true status replaces the field with the mapper's chosen file. Any false status
			// clears it, so OK is refused with the "Mappings" message until mapping succeeds.
			if (dataMapper.getStatus()) {
				xsltNameText.setText(dataMapper.getXSLTFile());
			} else if(!dataMapper.getStatus()){
				xsltNameText.setText("");
			}
		} else {
			JOptionPane.showMessageDialog(SwingUtilities
					.getRootPane(this),
					"This definition has no variables defined.", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns 1 after copying all four fields into sendXml, or 0 after showing an error. Both
	 * checks run before any setter, so a refused OK leaves sendXml untouched. A whitespace-only
	 * XSLT name counts as empty.
	 */
	int updateData() {

		if (xsltNameText.getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(SwingUtilities
					.getRootPane(this), "Mappings has to be done .",
					"Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		// Passes only when something is selected and its text is not blank; with no variables the
		// combo is empty, the selection is null and OK is refused.
		if ((returnCombo.getSelectedItem() != null)
				&& !returnCombo.getSelectedItem().toString().trim()
						.equalsIgnoreCase("")) {
		} else {
			JOptionPane.showMessageDialog(SwingUtilities
					.getRootPane(this), "Please select the xml string .",
					"Error",

					JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		sendXml.setXsltName(xsltNameText.getText());
		sendXml.setReturnVariable((String) returnCombo.getSelectedItem());
		sendXml.setDescription(descriptionText.getText());
		sendXml.setNotes(notesText.getText());
		// Called after all four setters, just as loadXML in the sibling action classes calls it
		// once every field is set.
		sendXml.setToString();
		return 1;
	}

	void updateDialog() {
		xsltNameText.setText(sendXml.getXsltName());
		// A name not among the combo's items leaves the current selection as it was.
		returnCombo.setSelectedItem(sendXml.getReturnVariable());
		descriptionText.setText(sendXml.getDescription());
		notesText.setText(sendXml.getNotes());

	}

	/**
	 * Disposes only on success, so a failed validation leaves the dialog open for correction.
	 */
	void OnOK() {
		int status = updateData();
		if (status == 1) {
			dispose();
		}
	}

	void OnCancel() {
		dispose();
	}

	/**
	 * Turns each Variable from the studio into its name, so the combo holds plain strings; a null
	 * list gives an empty Vector rather than null.
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();

		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Values come from sendXml, not the text fields, so the map reflects the last saved state. For
	 * example, key "XSLT File" maps to getXsltName(), and a null field gives a null value.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getXsltNameLabel().getText(), sendXml.getXsltName());
		hm.put(getReturnLabel().getText(), sendXml.getReturnVariable());
		hm.put(getDescriptionLabel().getText(), sendXml.getDescription());
		hm.put(getNotesLabel().getText(), sendXml.getNotes());
		return hm;

	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getReturnLabel() {
		return returnLabel;
	}

	public void setReturnLabel(JLabel returnLabel) {
		this.returnLabel = returnLabel;
	}

	public JLabel getXsltNameLabel() {
		return xsltNameLabel;
	}

	public void setXsltNameLabel(JLabel xsltNameLabel) {
		this.xsltNameLabel = xsltNameLabel;
	}

}
