/*
 * Shows a dialog that creates a template entry under the parent IDs of a given BuilderEntityInfo,
 * or edits it when that info already has an entity ID. The constructor picks the mode and, in
 * modify mode, fills in the name field and locks it. OK runs insertData or updateData, and each
 * builds a fresh BuilderEntityInfo with getDialogValues and hands it to the workflow admin from
 * the studio. getTemplateInfo then returns the saved entry, or null when nothing with an entity ID
 * was saved.
 */
package com.talnevia.workbench.studio.BFB;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class BusinessFlowTemplateTreeDialog extends FriendlyDialog {
	private BuilderEntityInfo template;
	private BuilderEntityInfo templateInf;

	private JPanel panel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel descriptionLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JTextArea descriptionText = new JTextArea();

	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JScrollPane scrollpane = new JScrollPane();

	private ProcessDrawing studio;
	private boolean modify;
	private int operation; // 0 = create, 1 = modify
	private String templateName;
	private String tempName;
	private char[] chars;

	public BusinessFlowTemplateTreeDialog(BuilderEntityInfo temp, ProcessDrawing argStudio,String title) {
		super(argStudio.getMyFrame(), title, true);
		try {
			this.studio = argStudio;
			template = temp;
			// A null temp throws here inside the try, so an error message is shown and init never
			// runs.
			if (template.getEntityID() != null) {
				updateDialog();
				operation = 1;
			}
		
			this.setLocation(250,250);
			init();
			this.pack();
			this.setVisible(true);
		} catch (Exception ex) {
			statusMessage("Error", " Error initializing package dialog " + ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			 ex.printStackTrace();
		}
	}

	private void init() { // Initialize controls
		nameLabel.setText("Name");
		descriptionText.setRows(5);
		scrollpane.setPreferredSize(new Dimension(200, 100));
		scrollpane.getViewport().add(descriptionText, null);
		nameText.setColumns(20);
		panel1.setLayout(gridBagLayout1);
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameText, new GridBagConstraints(1, 0, 10, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(scrollpane, new GridBagConstraints(1, 1, 10, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 25), 0, 0));
		getContentPane().add(panel1, BorderLayout.CENTER);
		descriptionLabel.setText("Description");

		// OK and Cancel buttons
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");

		// A WorkflowAdminException from the insert or update ends up here and is only logged,
		// leaving the dialog open.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					OnOK();
				} catch (WorkflowAdminException e1) {
					bpmsLogger.logException(e1);
				}
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void updateDialog() {
		templateName = template.getShortDesc();
		nameText.setText(templateName);
		// In modify mode the name cannot be edited, but it still goes through the same checks in
		// getDialogValues.
		nameText.setEnabled(false);
		descriptionText.setText(template.getDescription());
	}

	private boolean insertData() throws WorkflowAdminException { // Create a new package
		try {
			// This check returns true for a name that already exists. getDialogValues also fills
			// templateInf, and that object is what addProcessTemp receives.
			boolean status = studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
			if (status) {
				statusMessage("Error", "Package Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return false;
			}
			templateInf = studio.getWorkflowAdmin().addProcessTemp(templateInf);
		} catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// A null result from the admin keeps the dialog open and shows an error naming the entered
		// name.
		if (templateInf == null) {
			statusMessage("Error", "Could not create package " + tempName, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		statusMessage("Success", "Created package " + templateInf.getShortDesc(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// Storing the created entry is what makes getTemplateInfo return it.
		template = templateInf;
		return true;
	}

	private boolean updateData() throws WorkflowAdminException { // Modify data
		try {
			// getDialogValues runs here to check the input and to rebuild templateInf before
			// setProcessTemp receives it.
			studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
			modify = studio.getWorkflowAdmin().setProcessTemp(templateInf);
		} catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// A false result still returns true, so the dialog closes and template stays the original.
		if (modify) {
			template = templateInf;
			statusMessage("Success", "Modified package " + template.getShortDesc(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return true;
	}

	private BuilderEntityInfo getDialogValues() throws NullFieldException {
		templateInf = new BuilderEntityInfo();
		if (operation == 1) {
			templateInf.setEntityID(template.getEntityID());
		}
		// The parent IDs always come from the passed-in info, so a new entry sits under the same
		// parents.
		templateInf.setParentProjID(template.getParentProjID());
		templateInf.setParentModuleID(template.getParentModuleID());
		templateInf.setParentBuilderID(template.getParentBuilderID());
		templateInf.setParentBuilderTypeID(template.getParentBuilderTypeID());
		tempName = nameText.getText().trim();
		if ("".equals(tempName)) {
			throw new NullFieldException("Package Name cannot be Null");
		}
		chars = tempName.toCharArray();
		// Only spaces are rejected, after trimming: "My Pack" fails, while " MyPack " is saved as
		// "MyPack".
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				throw new NullFieldException("Package Name should not contain blank spaces");
			}
		}
		templateInf.setShortDesc(tempName);
		// The description is kept untrimmed, and the creator is always the fixed string "1".
		templateInf.setDescription(descriptionText.getText());
		templateInf.setCreatedBy("1");
		return templateInf;
	}

	public BuilderEntityInfo getTemplateInfo() {
		// A null ID means nothing was created: after Cancel in create mode the passed-in info is
		// still held and null is returned.
		if (template.getEntityID() != null) {
			return template;
		}
		return null;
	}

	public boolean isModified() {
		return modify;
	}

	private void OnOK() throws WorkflowAdminException {
		// operation is only 0 or 1, so state is always replaced before the dispose check.
		boolean state = true;
		if (operation == 0) {
			state = insertData();
		} else if (operation == 1) {
			state = updateData();
		}
		if (state) {
			this.dispose();
		}
	}

	private void OnCancel() {
		this.dispose();
	}

}
