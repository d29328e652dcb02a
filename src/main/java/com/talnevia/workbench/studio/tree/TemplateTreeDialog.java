/*
 * Runs a modal dialog that creates or modifies a template entity through the studio's workflow
 * admin. The constructor builds the dialog, shows it and blocks until it is disposed. A template
 * that already has an ID switches the dialog to modify mode and locks the name field. On OK,
 * getDialogValues validates the name and builds a fresh entity in templateInf, then insertData or
 * updateData sends it to the service. A validation failure or a service failure shows a message
 * and keeps the dialog open. After a successful save, template holds the saved entity, which the
 * caller reads through getTemplateInfo.
 */
package com.talnevia.workbench.studio.tree;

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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TemplateTreeDialog extends FriendlyDialog { 
    
    /**
     * Holds the entity passed in, replaced by the saved entity after a successful insert or
     * modify; getTemplateInfo reads it.
     */
    private BuilderEntityInfo template;
    
    /**
     * Rebuilt by each getDialogValues call, then overwritten with the result the service returns.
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
    private ProcessDrawing studio;
    /**
     * Set only by updateData from the service result and exposed through isModified.
     */
    private boolean modify;
    /**
     * 0 (the default) means create and 1 means modify; it is set before init, and OnOK branches on
     * it.
     */
    private int operation;
    private String templateName;
    private String tempName;
    private char[] ch;
      
    /**
     * Creates the modal template dialog; a template that already has an ID is opened for modification.
     */
    public TemplateTreeDialog(BuilderEntityInfo temp,ProcessDrawing argStudio, String title) {
        super(argStudio.getMyFrame(), title, true);
        try{
            studio=argStudio;
            template = temp;
            // updateDialog can run before init because the field initializers have already created
            // the text components.
            if(template.getEntityID()!=null){
                updateDialog();
                operation=1;
            }
            this.setLocation(250,250);
            init();
            this.pack();
            // On a modal dialog this call blocks until OnOK or OnCancel disposes it.
            this.setVisible( true );
        }catch(Exception ex){
            statusMessage("Error"," Error initializing package dialog "+ex.toString(),
                JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
            ex.printStackTrace();
        }
    }
          
        
    private void init() {
        nameLabel.setText("Name");
        descriptionText.setRows(5);
        scrollpane.setPreferredSize(new Dimension(200,100));
        scrollpane.getViewport().add(descriptionText,null);
        nameText.setColumns(20);
        panel1.setLayout(gridBagLayout1);
        // Labels sit in column 0 (name in row 0, description in row 1); the inputs span columns 1
        // to 10 with weight 1 and fill both ways, so they grow when the dialog is resized.
        panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameText, new GridBagConstraints(1, 0, 10, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
        panel1.add(scrollpane, new GridBagConstraints(1, 1, 10, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
        getContentPane().add(panel1, BorderLayout.CENTER);
        descriptionLabel.setText("Description");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // A service exception is logged and dispose is never reached, so the dialog
                    // stays open.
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
        // Cancel spans columns 2 to 3 and OK sits in column 0 of the bottom row.
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
   }
            
   
    private void updateDialog(){
        templateName=template.getShortDesc();
        nameText.setText(templateName);
        // In modify mode the name cannot be edited, but the description can.
        nameText.setEnabled(false);
        descriptionText.setText(template.getDescription());
    
    }
   
    private boolean insertData() throws WorkflowAdminException{
        try{
            // getDialogValues validates the input and fills templateInf; a true result means the
            // name is taken, so nothing is inserted.
            boolean status=studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
            if(status){
                statusMessage("Error","Package Name already exists.",JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
                return false;
            }
            // A null result from the service is treated as failure below.
            templateInf = studio.getWorkflowAdmin().addProcessTemp(templateInf);
        } catch (NullFieldException ex) {
            statusMessage("Error",ex.getLocalizedMessage(),JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
            return false;
        }
        if(templateInf==null){
            statusMessage("Error","Error creating package.",JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
            return false;
        }
        statusMessage("Success","Created package "+templateInf.getShortDesc(),JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION);
        // The saved entity replaces template, so getTemplateInfo can now return it.
        template=templateInf;
        return true;
    }
    
    private boolean updateData() throws WorkflowAdminException{
        try{
            // The boolean is not consulted here; the call still builds and validates templateInf
            // through getDialogValues before setProcessTemp.
            studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
            modify = studio.getWorkflowAdmin().setProcessTemp(templateInf);
        }catch(NullFieldException ex){
            statusMessage("Error",ex.getLocalizedMessage(),JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
            return false;
        }

        if(modify){
            template=templateInf;   
            statusMessage("Success","Modified package "+template.getShortDesc(),JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION);
        }
        // The method returns true even when setProcessTemp reports no change, so the dialog closes
        // and template keeps its earlier value.
        return true;
    }
    
    private BuilderEntityInfo getDialogValues() throws NullFieldException{
        templateInf=new BuilderEntityInfo();
        // Only modify mode copies the ID, so an insert sends an entity without one.
        if(operation==1){
            templateInf.setEntityID(template.getEntityID());
        }
        templateInf.setParentProjID(template.getParentProjID());
        templateInf.setParentModuleID(template.getParentModuleID());
        templateInf.setParentBuilderID(template.getParentBuilderID());
        templateInf.setParentBuilderTypeID(template.getParentBuilderTypeID());
        
        // Trimming drops spaces at the ends before the checks, while the loop below rejects inner
        // spaces: " OrderFlow " becomes "OrderFlow" and passes, but "Order Flow" fails.
        tempName=nameText.getText().trim();
        if("".equals(tempName))
             throw new NullFieldException("Package Name cannot be Null");
        // Rejects any of \ / : * ? " < > | (the "\42" is the octal escape for the double quote),
        // so "a/b" raises the message below.
        if((tempName.indexOf("*")!=-1)||(tempName.indexOf("?")!=-1)||(tempName.indexOf("\\")!=-1)||(tempName.indexOf("/")!=-1)||(tempName.indexOf(":")!=-1)||(tempName.indexOf(">")!=-1)||(tempName.indexOf("<")!=-1)||(tempName.indexOf("|")!=-1)||(tempName.indexOf("\42")!=-1)){                   
             throw new NullFieldException("This  \\/:*?\"<>| Special Characters \nare not allowed");
        }
        ch = tempName.toCharArray();
        // Each character is compared with a plain space, and the first one found stops validation.
        for(int i=0; i<ch.length; i++){
            if(ch[i]==' '){
                throw new NullFieldException("Package Name should not contain blank spaces");      
            }
        }
        
        templateInf.setShortDesc(tempName);
        templateInf.setDescription(descriptionText.getText());
        templateInf.setCreatedBy("1");
        return templateInf;
    }
    
    public BuilderEntityInfo getTemplateInfo(){
      // Returns null while template has no entity ID, for example after cancelling a create.
      if(template.getEntityID()!=null)
        return template;
      return null;
    }
    
    public boolean isModified(){
        return modify;
    }
    
    private void OnOK() throws WorkflowAdminException {
        boolean state=true;
        // Only a true result disposes the dialog, so a rejected name or a failed save leaves it
        // open for correction.
        if (operation == 0) {
           state = insertData();
            
        } else if (operation == 1) {
            state = updateData();
        }
        if(state)
            this.dispose();
    }
    
    
    private void OnCancel() {
        // Closes without saving, so template and modify keep their current values.
        this.dispose();
    }
   
       
}
