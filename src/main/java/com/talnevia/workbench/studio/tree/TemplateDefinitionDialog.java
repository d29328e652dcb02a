/*
 * Collects a workflow template definition (name, description, effective-from and effective-to
 * dates) and either creates it or updates an existing one through the ProcessDrawing's workflow
 * admin. Passing a non-null definition to the constructor prefills the fields and switches
 * operation to edit; otherwise the dialog inserts. OK runs insertData or updateData, each of which
 * calls getDialogValues to validate the name and build a fresh EntityDefnInfo. The dialog disposes
 * itself only when that step returns true. Callers read the outcome through getProcessTempInfo,
 * isModified and saveAsVal.
 */
package com.talnevia.workbench.studio.tree;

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

public class TemplateDefinitionDialog extends FriendlyDialog {

  /**
   * Used only as the text of the two default labels for the date fields; no date is parsed against
   * it here.
   */
  private static final String dateFormat = "dd/mm/yyyy";
  /**
   * The seven strings from here on are what the security, authentication and ACL radio actions
   * store into securityStr, authModeStr and aclStr.
   */
  private static final String securityReq = "REQUIRED";
  private static final String securityNotReq = "NOT REQUIRED";
  private static final String authModeLDAP = "LDAP";
  private static final String authModeKerberos = "KERBEROS";
  private static final String authModeCustom = "CUSTOM";
  private static final String aclEnabled = "ENABLED";
  private static final String aclDisabled = "DISABLED";
  /**
   * getDialogValues fills this with the trimmed name's characters for the blank-space check.
   */
  private char[] nameChars;

  //define components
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
   * This is the initial text in insert mode; in edit mode updateDialog replaces both date fields
   * with the definition's dates.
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

  private String templateID;
  /**
   * templateDefinition is the definition being edited and, after a successful OK, the result that
   * getProcessTempInfo returns. templateDefInf is overwritten by every getDialogValues call and by
   * the add call in insertData.
   */
  private EntityDefnInfo templateDefinition,templateDefInf;

  private ProcessDrawing studio;
  /**
   * Holds the result of setProcessTempDefn in updateData and stays false in insert mode.
   */
  private boolean modify;
  // 0 = insert, 1 = edit
  private int operation;
  /**
   * getSecurityDetails returns this table as is.
   */
  private Hashtable securityDetails = new Hashtable();
  private String securityStr;
  private String aclStr;
  private String authModeStr;

  /**
   * This is the scope passed to the name-uniqueness check in insertData.
   */
  String packId;

  /**
   * Holds the trimmed name from the last getDialogValues call that passed the name checks; it is
   * left unchanged when validation fails.
   */
  public String saveAsVal;

  public TemplateDefinitionDialog(EntityDefnInfo tempDef, String tempID,
  ProcessDrawing argStudio, String packId) {

    super(argStudio.getMyFrame(), "Create New Workflow ", true);
    try {
      studio = argStudio;
      templateDefinition = tempDef;
      this.packId = packId;

      // With a definition, the fields are filled before init, which only sets widths and layout,
      // so the text survives, and operation becomes 1. Without one, operation keeps its default 0
      // and OK inserts.
      if (templateDefinition != null) {
        updateDialog();
        operation = 1;
      }

      templateID = tempID;
      setLocation(200, 200);
      init();
      pack();
      // setVisible comes last, after layout and pack, so the dialog opens at its computed size.
      setVisible(true);
    } catch (Exception ex) {
      statusMessage("Error", " Error initializing template definition dialog " +
          ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
    }
  }

  private void init() {

    nameLabel.setText("Name");
    effectiveToText.setColumns(15);
    effectiveFromText.setColumns(15);
    descriptionText.setColumns(15);
    nameText.setColumns(15);
    panel1.setLayout(gridBagLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

    // The grid puts labels in column 0 and text fields in column 1, with name in row 0 and
    // description in row 1.
    panel1.add(descriptionLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    panel1.add(nameLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    panel1.add(nameText,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 20, 5, 25), 0, 0));

    panel1.add(descriptionText,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 20, 5, 25), 0, 0));

    descriptionLabel.setText("Description");
    effFromLabel.setText("Effective From");
    effToLabel.setText("Effective To");
    effFromDefaultLabel.setText(TemplateDefinitionDialog.dateFormat);
    effToDefaultLabel.setText(TemplateDefinitionDialog.dateFormat);
    effFromDefaultLabel.setForeground(new Color(255, 0, 0));
    effToDefaultLabel.setForeground(new Color(255, 0, 0));
    okButton.setText("   Ok   ");
    cancelButton.setText("Cancel");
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

    jPanel1.setLayout(gridBagLayout2);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);

    // Cancel spans two grid columns starting at column 2, while OK sits at column 0.
    jPanel1.add(cancelButton,
        new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(okButton,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    // Each radio button takes its label from its Action, and selecting it stores the matching
    // constant; until a button in a group is chosen, that group's string stays null.
    Action securityReqActionListener = new AbstractAction("Required") {
          public void actionPerformed(ActionEvent evt) {
            securityStr = securityReq;
          } //of action performed
        }; //of securityReqActionListener

    Action securityNotReqActionListener = new AbstractAction(
        "Not Required") {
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
    // Each ButtonGroup keeps at most one of its buttons selected, so each string holds the last
    // choice made in its group.
    securityReqButton = new JRadioButton(securityReqActionListener);
    securityNotReqButton = new JRadioButton(securityNotReqActionListener);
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

    securityPanel.add(securityLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(securityReqButton,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(securityNotReqButton,
        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(authModeLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(authLdapButton,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(authKerButton,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(authCustButton,
        new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(aclLabel,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(aclEnabledButton,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(aclDisabledButton,
        new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
  } //of init

  /**
   * Copies only the name, description and two dates; the security choices are not prefilled.
   */
  private void updateDialog() {
    nameText.setText(templateDefinition.getName());
    descriptionText.setText(templateDefinition.getDescription());
    effectiveFromText.setText(templateDefinition.getEffectiveFrom());
    effectiveToText.setText(templateDefinition.getEffectiveTo());
  } //of method

  /**
   * Inserts the using the data for the dialog box.
   */
  private boolean insertData() {
    try {

      // getDialogValues runs here for the check and again for the add below, and each run builds a
      // new object. A validation exception from either run skips the remaining calls.
      boolean status = studio.getWorkflowAdmin().checkTemplateDefinitionName(
          packId, getDialogValues());
      // A false result means the name is already taken within packId, so nothing is added and the
      // dialog stays open.
      if (!status) {

        statusMessage("Error", "Workflow Name already exists.",
            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
        return false;
      } else {

        templateDefInf = studio.getWorkflowAdmin().addProcessTempDefn(
            getDialogValues());
      }
    } catch (NullFieldException ex) {
      statusMessage("Error", ex.getLocalizedMessage(),
          JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      return false;
    } catch (IllegalArgumentException ex) {
      // An IllegalArgumentException from validation or from the admin call is always reported as a
      // bad date, whatever its actual source.
      statusMessage("Error", "Illegal date format entered.",
          JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      return false;
    } catch (Exception ex) {
      // Any other failure is reported and keeps the dialog open.
      templateDefInf = null;
      statusMessage("Error", "Error querying template defintion " + ex.toString(),
          JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      ex.printStackTrace();
      return false;
    }

    // A null from addProcessTempDefn skips the success message but the method still returns true,
    // so the dialog closes and getProcessTempInfo then returns null.
    if (templateDefInf != null) {
      statusMessage("Success", "Created Workflow " + templateDefInf.getName(),
          JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
    } //if
    templateDefinition = templateDefInf;
    return true;
  } //of method

  /**
   * Modifies the using the data for the dialog box.
   */
  private boolean updateData() {
    try {
      // Any exception keeps the dialog open.
      modify = studio.getWorkflowAdmin().setProcessTempDefn(getDialogValues());
    } catch (NullFieldException ex) {
      statusMessage("Error", ex.getLocalizedMessage(),
          JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      return false;
    } catch (IllegalArgumentException ex) {
      statusMessage("Error", "Illegal date format entered.",
          JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      return false;
    } catch (Exception ex) {
      statusMessage("Error", "Error modifying template defintion " +
          ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      return false;
    } //try,catch

    // On success, templateDefinition becomes the object just built by getDialogValues, which in
    // edit mode carries the original TempDefnID.
    if (modify) {
      templateDefinition = templateDefInf;
      statusMessage("Success", "Modified template definition " +
          templateDefinition.getName(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
    } //if

    // Returns true even when setProcessTempDefn returned false, so the dialog then closes without
    // a success message and isModified reports false.
    return true;
  } //of method

  /**
   * Gets the values which are entered by the user (at runtime)
   * and return the value in a EntityDefnInfo object.
   * @return EntityDefnInfo object with data from the dialog.
   * @throws IllegalArgumentException, NullFieldException
   */
  private EntityDefnInfo getDialogValues() throws IllegalArgumentException,
      NullFieldException {
    // A new object is built on every call, and it is also stored in templateDefInf so the callers'
    // later steps see the latest values.
    templateDefInf = new EntityDefnInfo();
    // In edit mode the new object keeps the existing definition's id, so the update targets the
    // same record; in insert mode no id is set.
    if (operation == 1) {
      templateDefInf.setTempDefnID(templateDefinition.getTempDefnID());
    } //of if

    templateDefInf.setTempID(templateID);

    // The name is trimmed before the checks, so a name made only of spaces counts as empty.
    String templateName = nameText.getText().trim();
    if ("".equals(templateName)) {
      throw new NullFieldException("Template Definition Name cannot be Null");
    } else if ((templateName.indexOf("*") != -1) ||
        (templateName.indexOf("?") != -1) ||
        (templateName.indexOf("\\") != -1) ||
        (templateName.indexOf("/") != -1) ||
        (templateName.indexOf(":") != -1) ||
        (templateName.indexOf(">") != -1) ||
        (templateName.indexOf("<") != -1) ||
        (templateName.indexOf("|") != -1) ||
        (templateName.indexOf("\"") != -1)) {
      // Every name-rule failure uses NullFieldException, so insertData and updateData show its
      // message as the error text; for example, "a/b" fails here.
      throw new NullFieldException("This \\/:*?\"<>| Special Characters \n" +
          "are not allowed");

    } else {

      nameChars = templateName.toCharArray();
      for (int i = 0; i < nameChars.length; i++) {
        // Only the space character (32) is rejected, while tabs and other whitespace pass; for
        // example, "Order Flow" fails and "OrderFlow" passes.
        if ((int) nameChars[i] == 32) {
          throw new NullFieldException(
              "Workflow Name should not contain blank spaces");
        } //if
      } //for

      templateDefInf.setName(templateName);
      saveAsVal = templateName;
    }

    // The description is stored untrimmed, unlike the name and dates.
    templateDefInf.setDescription(descriptionText.getText());

    templateDefInf.setEffectiveFrom(effectiveFromText.getText().trim());
    templateDefInf.setEffectiveTo(effectiveToText.getText().trim());

    // The creator is fixed to "1" for every definition built here.
    templateDefInf.setCreatedBy("1");

    String templateType = ResourcePropertyManager.get("templateType");
    // Uses the trimmed name, as the name does. For example " Order" gives name "Order" and data
    // "Order" followed by the templateType property.
    templateDefInf.setData(templateName + templateType);

    return templateDefInf;
  } //of method

  public Hashtable getSecurityDetails() {
    // Returns the field itself, so callers see, and can change, the dialog's own table.
    return securityDetails;
  } //of method

  public EntityDefnInfo getProcessTempInfo() {
    return templateDefinition;
  } //of method

  /**
   * Meaningful only after an edit, where it is true when the admin reported the update as applied.
   */
  public boolean isModified() {
    return modify;
  } //of method

  /**
   * clicked the OK button.
   */
  private void OnOK() {
    boolean status = false;
    // Any operation value other than 0 or 1 leaves status false, so the dialog stays open.
    if (operation == 0) {
      status = insertData();
    } else if (operation == 1) {
      status = updateData();
    } //if

    if (status) {
      dispose();
    } //if
  } //of method

  /**
   * Cliked the Cancel button.
   */
  private void OnCancel() {
    // Closes without any admin call, and templateDefinition keeps what the constructor received.
    dispose();
  } //of method
} //of class
