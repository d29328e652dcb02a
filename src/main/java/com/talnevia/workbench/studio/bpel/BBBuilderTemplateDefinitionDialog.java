/*
 * Shows a form for creating or editing a template definition, with name and description fields and
 * OK and Cancel buttons. The constructor picks the mode: a null definition means insert, and
 * otherwise the fields are prefilled and the dialog runs in update mode. On OK, getDialogValues
 * builds an EntityDefnInfo from the fields and hands it to the studio's workflow admin service. In
 * insert mode the name is checked for uniqueness before the definition is added; in update mode
 * the definition is saved over the existing one. The dialog disposes itself only when that path
 * returns true, and getProcessTempInfo and isModified then report the outcome kept in
 * templateDefinition and modify.
 */
package com.talnevia.workbench.studio.bpel;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Constructing an instance is enough to lay it out and show it, because the constructor ends with
 * pack and setVisible.
 */
class BBBuilderTemplateDefinitionDialog extends FriendlyDialog {

    
    /** format of the date. */
    private static final String dateFormat = "dd/mm/yyyy";

    /** Panel for processlevel parameters*/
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
    private JTextField effectiveFromText = new JTextField("11/11/2003");
    private JTextField effectiveToText = new JTextField("11/11/2003");

    /** Security Panel */
    JPanel securityPanel = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    TitledBorder border = new TitledBorder("Security");
    JLabel securityLabel = new JLabel();
    JLabel authModeLabel = new JLabel();
    JLabel aclLabel = new JLabel();

    JRadioButton securityReqButton;
    JRadioButton securityNotReqButton;
    ButtonGroup securityButtonGroup = new ButtonGroup();

    JRadioButton authLdapButton;
    JRadioButton authKerButton;
    JRadioButton authCustButton;
    ButtonGroup authButtonGroup = new ButtonGroup();

    JRadioButton aclEnabledButton;
    JRadioButton aclDisabledButton;
    ButtonGroup aclButtonGroup = new ButtonGroup();

    private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
   
    /**
     * Copied as the tempID into every EntityDefnInfo that getDialogValues builds.
     */
    private String templateID;
    /**
     * Holds the definition being edited on entry. After a successful OK it holds the service's
     * reply (insert) or the values sent (update), and getProcessTempInfo returns it.
     */
    private EntityDefnInfo templateDefinition;
    /**
     * Rewritten by each getDialogValues call. After an insert it holds the definition returned by
     * addProcessTempDefn instead.
     */
    private EntityDefnInfo templateDefInf;
    /**
     * Result of setProcessTempDefn. It stays false in insert mode and after Cancel.
     */
    private boolean modify;
    /** 0 = insert, 1 = update */
    private int operation;
    private BBBuilderStudio studio;
    /**
     * Used only by the name-uniqueness check in insert mode.
     */
    private String packId;

    // Constructor

    BBBuilderTemplateDefinitionDialog(EntityDefnInfo tempDef, String tempID, BBBuilderStudio studio, String packId) {

        super(studio.getMyFrame(), "Create New Workflow ", true);
        this.studio = studio;
        this.packId = packId;
        this.templateDefinition = tempDef;
        // updateDialog only sets text on fields that already exist from field initialization, so
        // it can run before init.
        if (templateDefinition != null) {
            updateDialog();
            // With a null tempDef, operation keeps its default 0 (insert). OnOK reads it to choose
            // between insertData and updateData.
            operation = 1;
        }
        this.templateID = tempID;
        
        // pack runs after init so the size fits the added components, and setVisible comes last so
        // the dialog appears fully built.
        setLocation(200, 200);
        init();
        pack();
        setVisible(true);

    }

    // Initialization

    private void init() {

        nameLabel.setText("Name");
        // setColumns gives each text field a preferred width of 15 characters, which pack uses to
        // size the window.
        effectiveToText.setColumns(15);
        effectiveFromText.setColumns(15);
        descriptionText.setColumns(15);
        nameText.setColumns(15);

        // --------- Process level Panel -----------------------------------

        panel1.setLayout(gridBagLayout1);

        this.getContentPane().add(panel1, BorderLayout.CENTER);

        // The name goes in row 0 and the description in row 1. Labels sit in column 0 anchored
        // west, and fields sit in column 1 filling their cells with side insets.
        panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
        panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));

        descriptionLabel.setText("Description");

        effFromLabel.setText("Effective From");
        effToLabel.setText("Effective To");

        effFromDefaultLabel.setText(dateFormat);
        effToDefaultLabel.setText(dateFormat);
        effFromDefaultLabel.setForeground(new Color(255, 0, 0));
        effToDefaultLabel.setForeground(new Color(255, 0, 0));

        // --------- Button Panel ---------------------------

        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");

        // Both listeners only delegate, so all OK and Cancel behaviour lives in OnOK and OnCancel.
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

        // Grid bag layout init for button panel

        jPanel1.setLayout(gridBagLayout2);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        // Cancel sits at gridx 2 spanning two columns and OK at gridx 0, so OK is shown on the
        // left.
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void updateDialog() {
        this.nameText.setText(templateDefinition.getName());
        this.descriptionText.setText(templateDefinition.getDescription());
        this.effectiveFromText.setText(templateDefinition.getEffectiveFrom());
        this.effectiveToText.setText(templateDefinition.getEffectiveTo());
    }

    private boolean insertData() {
        try
        {
            // getDialogValues is called here and again below, so a blank name already throws
            // during the check. A false result means the name is taken, and returning false keeps
            // the dialog open for correction.
            boolean status = studio.getWorkflowAdmin().checkTemplateDefinitionName(packId,getDialogValues());
            if(!status)
            {
                 statusMessage("Error", "Template Defintion Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }
            // templateDefInf is replaced by the definition the service returns, not the values
            // that were sent.
            templateDefInf = studio.getWorkflowAdmin().addProcessTempDefn(getDialogValues());
        } catch (IllegalArgumentException ex) {
         statusMessage("Error", "Illegal argument entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
          return false;
        } catch (NullFieldException ex) {
            statusMessage("Error", "Null field.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;

        }    
        catch(WorkflowAdminException e)
        {
            // A service exception is logged and reported; the dialog stays open.
            bpmsLogger.logException(e);            
            statusMessage("Error", "Could not create template definition.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
        }
        // The success message needs a non-null reply, but the method returns true either way. The
        // dialog then closes, and templateDefinition may become null.
        if (templateDefInf != null) {
             statusMessage("Success", "Created template definition " + templateDefInf.getName(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);            
        }
        this.templateDefinition = templateDefInf;
        
        return true;
    }

    /** updates process information. 
     * @return true if sucessful else false on invalid input to avoid
     * closing the dialog on click of OK.
     */
    private boolean updateData() {
        try {
            // Validation and service failures are handled as on the insert path: a message is
            // shown, the method returns false and the dialog stays open.
            modify = studio.getWorkflowAdmin().setProcessTempDefn(getDialogValues());
        } catch (NullFieldException ex) {
            statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
        } catch (IllegalArgumentException ex) {
            statusMessage("Error", "Illegal date format entered.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
        }
        catch(WorkflowAdminException e)
        {
            // The failure is logged and reported; the dialog stays open.
            bpmsLogger.logException(e);            
            statusMessage("Error", "Could not modify template definition.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
        }

        // When modify is true, templateDefinition takes the values built by getDialogValues, not a
        // service reply. When it is false, no message is shown but true is still returned, so the
        // dialog closes and isModified reports false.
        if (modify) {
            this.templateDefinition = templateDefInf;
             statusMessage("Success", "Modified template "
                     + this.templateDefinition.getName(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
            
        }
        return true;
    }

    // Get Values from Panel


    /**
     * get values from the dialog 
     */
    private EntityDefnInfo getDialogValues() throws IllegalArgumentException, NullFieldException {
        templateDefInf = new EntityDefnInfo();
        // In update mode the existing TempDefnID is carried over so the service gets the record's
        // id. Insert mode leaves it unset.
        if (operation == 1) {
            templateDefInf.setTempDefnID(templateDefinition.getTempDefnID());
        }
         templateDefInf.setTempID(templateID);
        
        String templateName = this.nameText.getText().trim();
        // A whitespace-only name such as "   " trims to "" and throws NullFieldException.
        // insertData and updateData report it and keep the dialog open.
        if ("".equals(templateName)) {
            throw new NullFieldException("Template Name cannot be Null");
        }
        templateDefInf.setName(templateName);
        // The description is stored untrimmed, unlike the name and the two dates.
        templateDefInf.setDescription(this.descriptionText.getText());
        templateDefInf.setEffectiveFrom(this.effectiveFromText.getText().trim());
        templateDefInf.setEffectiveTo(this.effectiveToText.getText().trim());
        templateDefInf.setCreatedBy("1");
        // The property is read again on every build, so each OK uses its current value.
        String templateType = ResourcePropertyManager.get("templateType");
        
        // Uses the trimmed name. For example, "Order" with templateType "X" gives "OrderX".
        templateDefInf.setData(templateName+templateType);

        return templateDefInf;
    }

    
    /**
     * returns processTempInfo
     * 
     */
    public EntityDefnInfo getProcessTempInfo() {
        return this.templateDefinition;
    }

    /**
     * returns whether the template definition was modified
     */
    public boolean isModified() {
        return modify;
    }

    /**
      * on click of OK button.
      * 
      */
    private void OnOK() {

        // status starts false, so the dialog closes only when the chosen path returns true.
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
      * on click of cancel button.
      */
    private void OnCancel() {
        // Closes without calling the service, so templateDefinition keeps its entry value and
        // modify stays false.
        this.dispose();
    }
}
