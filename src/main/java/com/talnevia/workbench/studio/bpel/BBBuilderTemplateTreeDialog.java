/*
 * Shows a form with a name field and a description area for one package entity and, on Ok, either
 * creates the package or saves changes to it through the studio's workflow admin. The constructor
 * picks the mode: an entity that already has an ID is loaded into the fields and edited, otherwise
 * a new package is created under the parent IDs of the given entity. On Ok the fields are copied
 * into a fresh entity, the name is checked for duplicates, and the server's result replaces the
 * held entity. The dialog closes only when that succeeds, and getTemplateInfo and isModified then
 * report the outcome.
 */
package com.talnevia.workbench.studio.bpel;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.util.FriendlyDialog;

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

public class BBBuilderTemplateTreeDialog extends FriendlyDialog {
   /**
    * The entity being edited; a successful create or modify replaces it with the saved entity,
    * which is what getTemplateInfo returns.
    */
   private BuilderEntityInfo template;
   /**
    * Working copy rebuilt from the fields on each Ok; after a create it holds the server's
    * returned entity, or null.
    */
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
   private BBBuilderStudio studio;
   /**
    * Result of the last setProcessTemp call; the create path never sets it, so isModified stays
    * false there.
    */
   private boolean modify;
   // 0 = create a new package, 1 = modify an existing one
   private int operation;
   /**
    * Name loaded from the entity in modify mode, compared with tempName to tell an unchanged name
    * from a rename.
    */
   private String templateName;
   private String tempName;

   public BBBuilderTemplateTreeDialog(BuilderEntityInfo temp, BBBuilderStudio argStudio, String title) {
      super(argStudio.getMyFrame(), title, true);
      this.studio = argStudio;
      this.template = temp;
      // A set entity ID means the package exists, so the fields are filled from it and operation
      // becomes 1; otherwise operation keeps its default of 0 and the fields start blank.
      if(this.template.getEntityID() != null) {
         this.updateDialog();
         this.operation = 1;
      }

      this.setLocation(250, 250);
      this.init();
      this.pack();
      this.setVisible(true);
   }

   private void init() {
      this.nameLabel.setText("Name");
      this.descriptionText.setRows(5);
      this.scrollpane.setPreferredSize(new Dimension(200, 100));
      this.scrollpane.getViewport().add(this.descriptionText, (Object)null);
      this.nameText.setColumns(20);
      this.panel1.setLayout(this.gridBagLayout1);
      // Labels sit in column 0; the name field (row 0) and the scroll pane (row 1) start at column
      // 1, span 10 columns and take all extra space through weight 1.0 and BOTH fill.
      this.panel1.add(this.descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.panel1.add(this.nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.panel1.add(this.nameText, new GridBagConstraints(1, 0, 10, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
      this.panel1.add(this.scrollpane, new GridBagConstraints(1, 1, 10, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
      this.getContentPane().add(this.panel1, "Center");
      this.descriptionLabel.setText("Description");
      this.okButton.setText("   Ok   ");
      this.cancelButton.setText("Cancel");
      this.okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               // A WorkflowAdminException from updateData is only logged, and the dialog stays
               // open because OnOK never reaches dispose.
               BBBuilderTemplateTreeDialog.this.OnOK();
            } catch (WorkflowAdminException e1) {
               BBBuilderTemplateTreeDialog.this.bpmsLogger.logException(e1);
            }

         }
      });
      this.cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BBBuilderTemplateTreeDialog.this.OnCancel();
         }
      });
      this.jPanel1.setLayout(this.gridBagLayout2);
      this.getContentPane().add(this.jPanel1, "South");
      this.jPanel1.add(this.cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.jPanel1.add(this.okButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
   }

   private void updateDialog() {
      this.templateName = this.template.getShortDesc();
      this.nameText.setText(this.templateName);
      this.descriptionText.setText(this.template.getDescription());
   }

   private boolean insertData() {
      try {
         // getDialogValues runs first, so a blank name throws NullFieldException before any server
         // call; a true result means the name is taken.
         boolean status = this.studio.getWorkflowAdmin().checkTemplateName(this.getDialogValues());
         if(status) {
            this.statusMessage("Error", "Package Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
         }

         this.templateInf = this.studio.getWorkflowAdmin().addProcessTemp(this.templateInf);
      } catch (NullFieldException ex) {
         this.statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
         return false;
      } catch (WorkflowAdminException ex) {
         this.statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
         return false;
      }

      if(this.templateInf == null) {
         this.statusMessage("Error", "Error creating package.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
         return false;
      }

      this.statusMessage("Success", "Created package " + this.templateInf.getShortDesc(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);

      // Only this assignment gives template an entity ID on the create path, so getTemplateInfo
      // stops returning null.
      this.template = this.templateInf;
      return true;
   }

   private boolean updateData() throws WorkflowAdminException {
      try {
         // The check result is ignored when the trimmed name equals the loaded one, e.g. keeping
         // "Orders" passes even though "Orders" exists, while renaming to another existing name
         // fails.
         boolean status = this.studio.getWorkflowAdmin().checkTemplateName(this.getDialogValues());
         if(!this.tempName.equals(this.templateName) && status) {
            this.statusMessage("Error", "Package Name already exists.", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
         }

         // A WorkflowAdminException here is not caught in this method and passes up through OnOK
         // to the Ok listener.
         this.modify = this.studio.getWorkflowAdmin().setProcessTemp(this.templateInf);
      } catch (NullFieldException ex) {
         this.statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
         return false;
      }

      // When setProcessTemp returns false, template keeps its old value and no message is shown,
      // yet true is returned and the dialog closes.
      if(this.modify) {
         this.template = this.templateInf;
         this.statusMessage("Success", "Modified package " + this.template.getShortDesc(), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
      }

      return true;
   }

   private BuilderEntityInfo getDialogValues() throws NullFieldException {
      this.templateInf = new BuilderEntityInfo();
      // Only the modify path copies the entity ID, so a create sends an entity without one.
      if(this.operation == 1) {
         this.templateInf.setEntityID(this.template.getEntityID());
      }

      this.templateInf.setParentProjID(this.template.getParentProjID());
      this.templateInf.setParentModuleID(this.template.getParentModuleID());
      this.templateInf.setParentBuilderID(this.template.getParentBuilderID());
      this.templateInf.setParentBuilderTypeID(this.template.getParentBuilderTypeID());
      // Trimming makes a name of only spaces count as empty.
      this.tempName = this.nameText.getText().trim();
      if("".equals(this.tempName)) {
         throw new NullFieldException("Package Name cannot be Null");
      } else {
         this.templateInf.setShortDesc(this.tempName);
         this.templateInf.setDescription(this.descriptionText.getText());
         this.templateInf.setCreatedBy("1");
         return this.templateInf;
      }
   }

   public BuilderEntityInfo getTemplateInfo() {
      // Null means nothing was created, e.g. Cancel on a new package; in modify mode the entity
      // always has an ID, so it is returned even after Cancel.
      return this.template.getEntityID() != null?this.template:null;
   }

   public boolean isModified() {
      return this.modify;
   }

   private void OnOK() throws WorkflowAdminException {
      boolean state = true;
      // operation 0 inserts and 1 updates; a false result keeps the dialog open so the user can
      // correct the input.
      if(this.operation == 0) {
         state = this.insertData();
      } else if(this.operation == 1) {
         state = this.updateData();
      }

      if(state) {
         this.dispose();
      }

   }

   private void OnCancel() {
      this.dispose();
   }
}
