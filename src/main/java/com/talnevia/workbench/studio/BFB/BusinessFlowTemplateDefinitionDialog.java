/*
 * Shows a dialog that creates a workflow template definition or edits an existing one, and keeps
 * the result for the caller to read after it closes. The constructor picks the mode: a non-null
 * definition is copied into the text fields and sets operation to modify, otherwise operation
 * stays at create. On OK, OnOK routes to insertData or updateData. Each of these builds a fresh
 * EntityDefnInfo through getDialogValues, which checks the name, and passes it to the workflow
 * admin taken from the studio. The dialog closes only when that path returns true;
 * getProcessTempInfo, isModified and saveAsVal then expose what was saved.
 */
package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BusinessFlowTemplateDefinitionDialog extends FriendlyDialog {
	/**
	 * Shown in red beside both effective-date fields as a format hint; it is only label text and
	 * nothing here parses the dates with it.
	 */
	private static final String dateFormat = "dd/mm/yyyy";
	/**
	 * The strings below are what the security radio buttons store in securityStr, authModeStr and
	 * aclStr when clicked.
	 */
	private static final String securityReq = "REQUIRED";
	private static final String securityNotReq = "NOT REQUIRED";
	private static final String authModeLDAP = "LDAP";
	private static final String authModeKerberos = "KERBEROS";
	private static final String authModeCustom = "CUSTOM";
	private static final String aclEnabled = "ENABLED";
	private static final String aclDisabled = "DISABLED";
	/**
	 * Scratch buffer for the space check in getDialogValues, overwritten on every call.
	 */
	private char[] chars;

	private JPanel panel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel descriptionLabel = new JLabel();
	private JLabel effFromLabel = new JLabel();
	private JLabel effFromDefaultLabel = new JLabel();
	private JLabel effToLabel = new JLabel();
	private JLabel effToDefaultLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JTextField descriptionText = new JTextField();
	/**
	 * Both date fields start with this placeholder text; in modify mode updateDialog replaces it
	 * with the stored dates.
	 */
	private JTextField effectiveFromText = new JTextField("1/1/1");
	private JTextField effectiveToText = new JTextField("1/1/1");

	private JPanel securityPanel = new JPanel();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private TitledBorder border = new TitledBorder("Security");
	private JLabel securityLabel = new JLabel();
	private JLabel authModeLabel = new JLabel();
	private JLabel aclLabel = new JLabel();
	private JRadioButton securityReqButton;
	private JRadioButton securityNotReqButton;
	private ButtonGroup securityButtonGroup = new ButtonGroup();
	private JRadioButton authLdapButton;
	private JRadioButton authKerButton;
	private JRadioButton authCustButton;
	private ButtonGroup authButtonGroup = new ButtonGroup();
	private JRadioButton aclEnabledButton;
	private JRadioButton aclDisabledButton;
	private ButtonGroup aclButtonGroup = new ButtonGroup();

	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();

	/**
	 * Copied as the template ID into every definition that getDialogValues builds.
	 */
	private String templateID;
	/**
	 * Starts as the definition handed to the constructor, null in create mode, and is replaced by
	 * the saved definition after a successful OK.
	 */
	private EntityDefnInfo templateDefinition;
	/**
	 * Rebuilt by each getDialogValues call, so it always holds the values from the latest OK
	 * attempt.
	 */
	private EntityDefnInfo templateDefInf;

	private ProcessDrawing studio;
	/**
	 * Holds the admin's update result; it stays false in create mode.
	 */
	private boolean modify;
	/**
	 * Defaults to 0, so a null definition passed to the constructor means create.
	 */
	private int operation; // 0 = create, 1 = modify

	/**
	 * getSecurityDetails returns this same instance; it starts empty.
	 */
	private Hashtable securityDetails = new Hashtable();
	/**
	 * Each of the three strings holds the constant of the last radio button clicked in its group.
	 * Each stays null until a click, because no button starts selected.
	 */
	private String securityStr;
	private String aclStr;
	private String authModeStr;
	/**
	 * Passed with the form values to checkTemplateDefinitionName in insertData.
	 */
	String packId;

	/**
	 * Set to the checked, trimmed name on each getDialogValues call, even when the admin call that
	 * follows fails.
	 */
	public String saveAsVal;

	public BusinessFlowTemplateDefinitionDialog(EntityDefnInfo tempDef, String tempID, ProcessDrawing argStudio,String packId) {
		// The title reads as creation in both modes, including when an existing definition is
		// being modified.
		super(argStudio.getMyFrame(), "Create New Workflow ", true);
		try {
			this.studio = argStudio;
			templateDefinition = tempDef;
			this.packId = packId;
			// updateDialog can run before init because every text field is created along with the
			// object.
			if (templateDefinition != null) {
				updateDialog();
				operation = 1;
			}
			templateID = tempID;
			// Showing comes last, after location, layout and packing are done. An exception in any
			// of these steps is shown in an error message and is not thrown to the caller.
			this.setLocation(200, 200);
			init();
			this.pack();
			this.setVisible(true);

		} catch (Exception ex) {

			statusMessage("Error", " Error initializing template definition dialog " + ex.toString(),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
	}

	/**
	 * Puts the name and description rows in the center panel and OK and Cancel in the south panel,
	 * then builds the three security radio groups.
	 */
	private void init() { // Initialize controls
		nameLabel.setText("Name");
		effectiveToText.setColumns(15);
		effectiveFromText.setColumns(15);
		descriptionText.setColumns(15);
		nameText.setColumns(15);
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		// Grid positions, not call order, set the rows: labels are column 0 and fields column 1,
		// with name in row 0 and description in row 1.
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 25), 0, 0));

		descriptionLabel.setText("Description");
		effFromLabel.setText("Effective From");
		effToLabel.setText("Effective To");
		effFromDefaultLabel.setText(dateFormat);
		effToDefaultLabel.setText(dateFormat);
		effFromDefaultLabel.setForeground(new Color(255, 0, 0));
		effToDefaultLabel.setForeground(new Color(255, 0, 0));

		// OK and Cancel buttons
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		// OK does not always close the dialog: OnOK disposes only when the insert or update
		// returns true, so the user can correct the input and retry.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// OK sits at column 0 and Cancel at column 2, spanning two columns, so OK is on the left.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Security Panel
		Action securityReqActionListener = new AbstractAction("Required") {
			public void actionPerformed(ActionEvent evt) {
				securityStr = securityReq;
			}
		};
		Action securityNotReqActionListener = new AbstractAction("Not Required") {
			public void actionPerformed(ActionEvent evt) {
				securityStr = securityNotReq;
			}
		};
		Action authLDAPActionListener = new AbstractAction("LDAP") {
			public void actionPerformed(ActionEvent evt) {
				authModeStr = authModeLDAP;
			}
		};
		Action authKerberosActionListener = new AbstractAction("Kerberos") {
			public void actionPerformed(ActionEvent evt) {
				authModeStr = authModeKerberos;
			}
		};
		Action authCustomActionListener = new AbstractAction("Custom") {
			public void actionPerformed(ActionEvent evt) {
				authModeStr = authModeCustom;
			}
		};
		Action aclEnabledActionListener = new AbstractAction("Enabled") {
			public void actionPerformed(ActionEvent evt) {
				aclStr = aclEnabled;
			}
		};
		Action aclDisabledActionListener = new AbstractAction("Disabled") {
			public void actionPerformed(ActionEvent evt) {
				aclStr = aclDisabled;
			}
		};

		securityPanel.setLayout(gridBagLayout3);
		securityPanel.setBorder(border);
		securityLabel.setText("Authorization");
		authModeLabel.setText("Authentication Mode");
		aclLabel.setText("ACL");
		// Building each button from its Action gives the button the action's name as its text and
		// runs that action on click, which is how the three strings get set.
		securityReqButton = new JRadioButton(securityReqActionListener);
		securityNotReqButton = new JRadioButton(securityNotReqActionListener);
		// A ButtonGroup allows only one selected member at a time, so each string reflects a
		// single choice for its group.
		securityButtonGroup.add(securityReqButton);
		securityButtonGroup.add(securityNotReqButton);
		authLdapButton = new JRadioButton(authLDAPActionListener);
		authKerButton = new JRadioButton(authKerberosActionListener);
		authCustButton = new JRadioButton(authCustomActionListener);
		authButtonGroup.add(authLdapButton);
		authButtonGroup.add(authKerButton);
		authButtonGroup.add(authCustButton);

		aclEnabledButton = new JRadioButton(aclEnabledActionListener);
		aclDisabledButton = new JRadioButton(aclDisabledActionListener);
		aclButtonGroup.add(aclEnabledButton);
		aclButtonGroup.add(aclDisabledButton);

		// Rows are 0 for authorization, 1 for authentication mode and 2 for ACL; the label sits in
		// column 0 and its options follow from column 1.
		securityPanel.add(securityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(securityReqButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(securityNotReqButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authLdapButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authKerButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authCustButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclEnabledButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclDisabledButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * Copies the name, description and both dates from the given definition into the text fields.
	 */
	private void updateDialog() {
		nameText.setText(templateDefinition.getName());
		descriptionText.setText(templateDefinition.getDescription());
		effectiveFromText.setText(templateDefinition.getEffectiveFrom());
		effectiveToText.setText(templateDefinition.getEffectiveTo());
	}

	/**
	 * Returns false to keep the dialog open when the name is a duplicate, the input fails
	 * validation or the admin call fails.
	 */
	private boolean insertData() { // Create a new workflow definition
		try {
			// getDialogValues runs twice, once for this duplicate check and again for the add
			// call, so each call gets its own fresh object. Validation errors come out of the
			// first run, before the admin is contacted.
			boolean status = studio.getWorkflowAdmin().checkTemplateDefinitionName(packId,getDialogValues());
			// Here a false result from the check means the name is already taken.
			if (!status) {
				statusMessage("Error", "Workflow Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return false;
			}
			
			templateDefInf = studio.getWorkflowAdmin().addProcessTempDefn(getDialogValues());
		} catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		} catch (IllegalArgumentException ex) {
			// Any IllegalArgumentException raised while building or adding the definition is
			// reported as a date-format error.
			statusMessage("Error", "Illegal date format entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		} catch (Exception ex) {
			// Clearing templateDefInf drops the values built for this failed attempt.
			templateDefInf = null;
			statusMessage("Error", "Error querying template defintion " + ex.toString(), JOptionPane.ERROR_MESSAGE,
					JOptionPane.DEFAULT_OPTION);
			 ex.printStackTrace();
			return false;
		}
		// If the admin returns null, no message is shown, templateDefinition becomes null and the
		// method still returns true, so the dialog closes.
		if (templateDefInf != null) {
			statusMessage("Success", "Created Workflow " + templateDefInf.getName(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		templateDefinition = templateDefInf;
		return true;
	}

	/**
	 * Returns false for validation and date errors and when the admin call fails.
	 */
	private boolean updateData() { // Modify data
		try {
			// Because operation is 1 here, the definition sent carries the existing TempDefnID.
			modify = studio.getWorkflowAdmin().setProcessTempDefn(getDialogValues());
		} catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		} catch (IllegalArgumentException ex) {
			statusMessage("Error", "Illegal date format entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		} catch (Exception ex) {
			statusMessage("Error", "Error modifying template defintion " + ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// On false the method still returns true, so the dialog closes and templateDefinition
		// keeps the original. On true, templateDefinition becomes the object just built by
		// getDialogValues.
		if (modify) {
			templateDefinition = templateDefInf;
			statusMessage("Success", "Modified template definition " + templateDefinition.getName(),
					JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return true;
	}

	private EntityDefnInfo getDialogValues() throws IllegalArgumentException, NullFieldException {
		// A new object is made on each call, so values from an earlier failed attempt never carry
		// over.
		templateDefInf = new EntityDefnInfo();
		// Only modify mode copies the existing TempDefnID into the new object; in create mode it
		// is left unset.
		if (operation == 1) {
			templateDefInf.setTempDefnID(templateDefinition.getTempDefnID());
		}
		templateDefInf.setTempID(templateID);
		String templateName = nameText.getText().trim();
		// Whitespace-only input trims to empty and is rejected here.
		if ("".equals(templateName)) {
			throw new NullFieldException("Template Definition Name cannot be Null");
		}
		chars = templateName.toCharArray();
		// Only the space character is checked, after trimming: "  Order Flow " trims to "Order
		// Flow" and is rejected, while " Order " passes as "Order".
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				throw new NullFieldException("Workflow Name should not contain blank spaces");
			}
		}
		templateDefInf.setName(templateName);
		saveAsVal=templateName;
		
		// The description is stored untrimmed, unlike the name and the dates.
		templateDefInf.setDescription(descriptionText.getText());
		// The dates are only trimmed here, not parsed.
		templateDefInf.setEffectiveFrom(effectiveFromText.getText().trim());
		templateDefInf.setEffectiveTo(effectiveToText.getText().trim());
		// The creator is always the fixed string "1".
		templateDefInf.setCreatedBy("1");

		// The templateType value is read from the resource properties on every call.
		String templateType =ResourcePropertyManager.get("templateType");
		
		// The data is the trimmed name followed by the templateType property value. For example,
		// "  Order" becomes "Order" + templateType.
		templateDefInf.setData(templateName + templateType);
		return templateDefInf;
	}

	/**
	 * Returns the dialog's own Hashtable, so changes the caller makes are seen by the dialog.
	 */
	public Hashtable getSecurityDetails() {
		return securityDetails;
	}

	/**
	 * After a successful create this is the new definition; after Cancel it is whatever was passed
	 * to the constructor, which is null in create mode.
	 */
	public EntityDefnInfo getProcessTempInfo() {
		return templateDefinition;
	}

	/**
	 * True only after an update that the admin reported as done; it is always false in create
	 * mode.
	 */
	public boolean isModified() {
		return modify;
	}

	/**
	 * operation is only ever 0 or 1, so one branch always runs, and dispose happens only when that
	 * branch returns true.
	 */
	private void OnOK() {
		boolean status = false;
		if (operation == 0) {
			status = insertData();
		} else if (operation == 1) {
			status = updateData();
		}
		if (status) {
			this.dispose();
		}
	}

	/**
	 * Closes without saving, so getProcessTempInfo still returns the constructor's definition.
	 */
	private void OnCancel() {
		this.dispose();
	}

}
