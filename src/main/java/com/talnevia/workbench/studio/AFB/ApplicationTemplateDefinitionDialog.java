/*
 * Collects a workflow template definition's name, description and effective dates in a dialog and
 * sends them to the studio's workflow admin, either creating a new definition or modifying an
 * existing one. The constructor fills the fields from any definition passed in, builds the layout
 * and shows the dialog. The OK button then goes through OnOK to insertData or updateData, and both
 * build their request with getDialogValues. The operation field chooses the path, and
 * templateDefInf carries the built or returned definition between these methods. Callers read the
 * outcome afterwards through getProcessTempInfo and isModified.
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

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

public class ApplicationTemplateDefinitionDialog extends FriendlyDialog {

	/**
	 * Shown in red beside the date fields as a format hint; no code here parses dates with it.
	 */
	private static final String dateFormat = "dd/mm/yyyy";
	/**
	 * These fixed values are copied into securityStr, authModeStr and aclStr by the radio button
	 * actions built in init.
	 */
	private static final String securityReq = "REQUIRED";
	private static final String securityNotReq = "NOT REQUIRED";
	private static final String authModeLDAP = "LDAP";
	private static final String authModeKerberos = "KERBEROS";
	private static final String authModeCustom = "CUSTOM";
	private static final String aclEnabled = "ENABLED";
	private static final String aclDisabled = "DISABLED";
	private char[] ch;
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
	 * This is the default shown when creating; updateDialog replaces it with a passed definition's
	 * effective dates.
	 */
	private JTextField effectiveFromText = new JTextField("1/1/1");
	private JTextField effectiveToText = new JTextField("1/1/1");
	/**************************** Security ****************************/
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
	 * Set as the template ID on every definition getDialogValues builds, on both the create and
	 * modify paths.
	 */
	private String templateID;
	/**
	 * The definition being edited, or null when creating; after a successful save it holds the
	 * result that getProcessTempInfo returns.
	 */
	private EntityDefnInfo templateDefinition;
	/**
	 * A scratch definition rebuilt by each getDialogValues call; insertData then replaces it with
	 * what the admin returns.
	 */
	private EntityDefnInfo templateDefInf;
	private ProcessDrawing studio;
	/**
	 * Holds the result of setProcessTempDefn, reported by isModified; it stays false on the create
	 * path.
	 */
	private boolean modify;
	/**
	 * 0 creates (the default) and 1 modifies; it becomes 1 only when the constructor receives a
	 * definition.
	 */
	private int operation;
	private Hashtable securityDetails = new Hashtable();
	private String securityStr, aclStr, authModeStr;
	String packId;
	/**
	 * The trimmed name last accepted by getDialogValues; it is set even if the save that follows
	 * fails.
	 */
	public String saveAsVal;

	/**
	 * updateDialog runs before init, which works because init only sets labels, sizes and layout
	 * and never overwrites field text. Any exception during setup is shown in an error message
	 * instead of propagating to the caller.
	 */
	public ApplicationTemplateDefinitionDialog(EntityDefnInfo tempDef, String tempID, ProcessDrawing argStudio,
			String packId) {
		super(argStudio.getMyFrame(), "Create New Workflow ", true);
		try {
			studio = argStudio;
			templateDefinition = tempDef;
			this.packId = packId;
			if (templateDefinition != null) {
				updateDialog();
				operation = 1;
			}
			templateID = tempID;
			setLocation(200, 200);
			init();
			pack();
			// Shown last, once the fields and layout are complete.
			setVisible(true);

		} catch (Exception ex) {
			statusMessage("Error", " Error initializing template definition dialog "
					+ ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
	}

	private void init() {
		nameLabel.setText("Name");
		effectiveToText.setColumns(15);
		effectiveFromText.setColumns(15);
		descriptionText.setColumns(15);
		nameText.setColumns(15);
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		descriptionLabel.setText("Description");
		effFromLabel.setText("Effective From");
		effToLabel.setText("Effective To");
		effFromDefaultLabel.setText(dateFormat);
		effToDefaultLabel.setText(dateFormat);
		effFromDefaultLabel.setForeground(new Color(255, 0, 0));
		effToDefaultLabel.setForeground(new Color(255, 0, 0));
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		// Both buttons delegate to OnOK and OnCancel, which decide whether the dialog closes.
		okButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Each Action supplies its radio button's label and records a fixed string when that
		// button is chosen; the strings stay null until the user clicks one.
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
		securityReqButton = new JRadioButton(securityReqActionListener);
		securityNotReqButton = new JRadioButton(securityNotReqActionListener);
		// Each ButtonGroup allows only one selected choice per row: security, authentication mode
		// and ACL.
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
		// Grid rows 0, 1 and 2 hold the authorization, authentication mode and ACL choices, with
		// the label in column 0 and the buttons from column 1 on.
		securityPanel.add(securityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(securityReqButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(securityNotReqButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authLdapButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authKerButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(authCustButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclEnabledButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(aclDisabledButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	private void updateDialog() {
		nameText.setText(templateDefinition.getName());
		descriptionText.setText(templateDefinition.getDescription());
		effectiveFromText.setText(templateDefinition.getEffectiveFrom());
		effectiveToText.setText(templateDefinition.getEffectiveTo());
	}

	/**
	 * Returns true to let OnOK close the dialog. The name check runs first, and a false result
	 * means the name is already used within packId, so nothing is added. getDialogValues runs a
	 * second time for the add call, rebuilding the definition from the same fields.
	 */
	private boolean insertData() {
		try {
			boolean status = studio.getWorkflowAdmin().checkTemplateDefinitionName(packId,
					getDialogValues());

			if (status == false) {
				statusMessage("Error", "Workflow Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return false;
			}
			// templateDefInf is overwritten with the definition the admin returns, and that
			// becomes the dialog's result below.
			templateDefInf = studio.getWorkflowAdmin().addProcessTempDefn(getDialogValues());
		}
		catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		catch (IllegalArgumentException ex) {
			statusMessage("Error", "Illegal date format entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		catch (Exception ex) {
			// Cleared so that no partly built definition is left as the result.
			templateDefInf = null;
			statusMessage("Error", "Error querying template defintion " + ex.toString(),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			ex.printStackTrace();
			return false;
		}
		// A null result from the admin skips the success message but still returns true, so the
		// dialog closes and getProcessTempInfo returns null.
		if (templateDefInf != null) {
			statusMessage("Success", "Created Workflow " + templateDefInf.getName(),
					JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		templateDefinition = templateDefInf;
		return true;
	}

	/**
	 * Modifies the template definition through the workflow admin.
	 * 
	 * @return false if the entered values were rejected or the update failed, true otherwise
	 */
	private boolean updateData() {
		try {
			// The definition sent carries the existing ID, because operation is 1 on this path.
			modify = studio.getWorkflowAdmin().setProcessTempDefn(getDialogValues());
		}
		catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		catch (IllegalArgumentException ex) {
			statusMessage("Error", "Illegal date format entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		catch (Exception ex) {
			statusMessage("Error", "Error modifying template defintion " + ex.toString(),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// On success the result becomes the definition just sent, including its ID. A false result
		// shows no message but still returns true, so OnOK closes the dialog and isModified
		// reports false.
		if (modify) {
			templateDefinition = templateDefInf;
			statusMessage("Success", "Modified template definition "
					+ templateDefinition.getName(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return true;
	}

	/**
	 * Assigns the dialog field values to a template definition and returns it.
	 * <BR>
	 * <BR>
	 * 
	 * @return template definition
	 * 
	 */
	private EntityDefnInfo getDialogValues() throws IllegalArgumentException, NullFieldException {
		// A fresh object is made on each call, so nothing from an earlier attempt carries over.
		templateDefInf = new EntityDefnInfo();
		// Only modify mode copies the existing ID, which identifies the definition to replace.
		if (operation == 1) {
			templateDefInf.setTempDefnID(templateDefinition.getTempDefnID());
		}
		templateDefInf.setTempID(templateID);
		String templateName = nameText.getText().trim();
		// The name is trimmed first, so a name made only of spaces counts as empty.
		if ("".equals(templateName)) {
			throw new NullFieldException("Template Definition Name cannot be Null");
		}
		// Only the space character is rejected: "order flow" fails while "orderFlow" passes, and
		// tabs are not checked.
		ch = templateName.toCharArray();
		for (int i = 0; i < ch.length; i++) {

			if (ch[i] == ' ') {
				throw new NullFieldException("Workflow Name should not contain blank spaces");
			}
		}
		templateDefInf.setName(templateName);
		saveAsVal = templateName;
		// The description is kept as typed, while both dates are trimmed; the date text is not
		// validated here.
		templateDefInf.setDescription(descriptionText.getText());
		templateDefInf.setEffectiveFrom(effectiveFromText.getText().trim());
		templateDefInf.setEffectiveTo(effectiveToText.getText().trim());
		int userid = 1;
		// The creator is always recorded as "1".
		templateDefInf.setCreatedBy(userid + "");
		String templateType = ResourcePropertyManager.get("templateType");
		// Built from the trimmed name, followed by the templateType
		// resource property.
		templateDefInf.setData(templateName + templateType);
		return templateDefInf;
	}

	/**
	 * Call for getting security information from dialog.
	 * <BR>
	 * <BR>
	 * 
	 * @return security information table
	 */
	public Hashtable getSecurityDetails() {
		return this.securityDetails;
	}

	/**
	 * Call for getting templateDefinition.
	 * <BR>
	 * <BR>
	 * 
	 * @return Process template info object
	 */
	public EntityDefnInfo getProcessTempInfo() {
		// Null while creating until insertData succeeds; when modifying, it is the definition
		// passed in or, after a successful save, the one sent.
		return templateDefinition;
	}

	/**
	 * Call for checking whether the templateDefinition was modified.
	 * <BR>
	 * <BR>
	 * 
	 * @return true or false
	 */
	public boolean isModified() {
		return modify;
	}

	/**
	 * The dialog stays open when the save path returns false, so the user can correct the fields
	 * and press OK again.
	 */
	private void OnOK() {
		boolean status = false;
		if (operation == 0) {
			status = insertData();
		}
		else if (operation == 1) {
			status = updateData();
		}
		if (status) dispose();
	}

	private void OnCancel() {
		// Closes without saving, so getProcessTempInfo and isModified keep their earlier values.
		dispose();
	}
}
