package com.talnevia.workbench.studio.AFB;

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

/**
 * Modal dialog that creates a package under a parent, or edits an existing one when the given info
 * already has an entity ID.
 */
public class ApplicationTemplateTreeDialog extends FriendlyDialog {

	/**
	 * Holds information regarding to the package.  
	 * 
	 */
	private BuilderEntityInfo template;	
	private BuilderEntityInfo templateInf;
	/**
	 * layouts and components of the dialog.
	 * 
	 */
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
	/**
	 * Studio instance.
	 * 
	 */
	private ProcessDrawing studio;
	/**
	 * if package is modified it is set to true, false otherwise.
	 * 
	 */
	private boolean modify;
	/**
	 * if new package is created it is set to 0, if existing modified to 1.
	 * 
	 */
	private int operation;
	/**
	 * Holds template module name.
	 * 
	 */
	private String templateName,tempName;
  private char ch[];

	/**
	 * Creates and shows the package dialog.
	 * 
	 * @param temp package info object
	 * 
	 * @param argStudio studio reference
	 * 
	 * @param title  modal dialog title
	 */
	public ApplicationTemplateTreeDialog(BuilderEntityInfo temp,ProcessDrawing argStudio,
									String title){
		super(argStudio.getMyFrame(),title,true);
		try{
			this.studio = argStudio;
			this.template = temp;
			// temp must not be null. A non-null entity ID selects modify mode, otherwise temp only
			// supplies the parent IDs for a new package.
			if(template.getEntityID() != null){
				updateDialog();
				operation = 1;
			}
			setLocation(250,250);
			init();
			pack();
			setVisible(true);
		}catch(Exception ex){
			statusMessage("Error"," Error initializing package dialog "+
								ex.toString(),JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
			ex.printStackTrace();
		}
	}
		
  /**
   * This method is for initializing the dialog layouts and components.
   * <BR><BR>
   * 
   */
  private void init() {
	nameLabel.setText("Name");
	descriptionText.setRows(5);
	scrollpane.setPreferredSize(new Dimension(200,100));
	scrollpane.getViewport().add(descriptionText, null);
	nameText.setColumns(20);
	panel1.setLayout(gridBagLayout1);
	panel1.add(descriptionLabel,new GridBagConstraints(0,1,1,1,0.0,0.0
		,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
	panel1.add(nameLabel,new GridBagConstraints(0,0,1,1,0.0,0.0
		,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
	panel1.add(nameText,new GridBagConstraints(1,0,10,1,1.0,1.0
		,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,20,5,25),0,0));	
	panel1.add(scrollpane,new GridBagConstraints(1,1,10,1,1.0,1.0
		,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,20,5,25),0,0));
	getContentPane().add(panel1 ,BorderLayout.CENTER);
	descriptionLabel.setText("Description");
	okButton.setText("   Ok   ");
	cancelButton.setText("Cancel");
	okButton.addActionListener(new java.awt.event.ActionListener() {
			// A WorkflowAdminException from the admin calls is logged here, and the dialog stays
			// open because dispose is never reached.
			public void actionPerformed(java.awt.event.ActionEvent e) {
						try {
							OnOK();
						} catch (WorkflowAdminException e1) {
							bpmsLogger.logException(e1);						}
			      }
			});
	cancelButton.addActionListener(new java.awt.event.ActionListener() {
									       public void actionPerformed(java.awt.event.ActionEvent e) {
											      OnCancel();
								      }
								     });
	jPanel1.setLayout(gridBagLayout2);
	getContentPane().add(jPanel1,BorderLayout.SOUTH);
	jPanel1.add(cancelButton,new GridBagConstraints(2,0,2,1,0.0,0.0
		,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));	
	jPanel1.add(okButton,new GridBagConstraints(0,0,1,1,0.0,0.0,
		GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
  }
 
  /**
   * this helper method is to update the dialog fields with the current template.
   * <BR>
   * <BR>
   */
  private void updateDialog() {
    templateName = template.getShortDesc();
    nameText.setText(templateName);
    // The name cannot be edited in modify mode, so the edit keeps the original name.
    nameText.setEnabled(false);
    descriptionText.setText(template.getDescription());
  }

	/**
	 * Creates a new package through the workflow admin.
	 * 
	 * @return false if the entered values were rejected, true otherwise
	 */
	private boolean insertData() throws WorkflowAdminException{

		
		try{
			// The getDialogValues call inside the check also fills templateInf, and addProcessTemp
			// below relies on that. The check must stay first.
			boolean status = studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
			
			// For this check, true means the name is already taken.
			if(status == true)
			{
				statusMessage("Error","Package Name already exists.",JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
				return false;
			}
			templateInf = studio.getWorkflowAdmin().addProcessTemp(templateInf);
		}catch(NullFieldException ex){
						statusMessage("Error",ex.getLocalizedMessage(),JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
						return false;
		}

		if(templateInf == null){
			statusMessage("Error","Error creating package.",JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
			return false;
		}
		statusMessage("Success","Created package "+templateInf.getShortDesc()
									,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION);
		// The admin's returned object replaces template, so its entity ID drives getTemplateInfo.
		this.template = templateInf;
		return true;
	}

	/**
	 * Modifies the package through the workflow admin.
	 * 
	 * @return false if the entered values were rejected, true otherwise
	 */
	private boolean updateData() throws WorkflowAdminException {
		try{
			// Called here so getDialogValues rebuilds templateInf from the fields before
			// setProcessTemp sends it.
			studio.getWorkflowAdmin().checkTemplateName(getDialogValues());
			this.modify = studio.getWorkflowAdmin().setProcessTemp(templateInf);
		}catch(NullFieldException ex)
		{
			statusMessage("Error",ex.getLocalizedMessage(),JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
			return false;
		}
		if(modify)
		{
			this.template = templateInf;
			statusMessage("Success","Modified package "+template.getShortDesc(),
										JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION);
		}
		return true;
	}

	/**
	 * 
	 * Assigns the dialog field values to template object and returns it.
	 * <BR><BR>
	 * 
	 * @return template
	 * 
	 */
  private BuilderEntityInfo getDialogValues() throws NullFieldException{
	
	// A new object on every call. The parent IDs are always copied from template, so a new package
	// inherits its parent's project, module and builder.
	templateInf = new BuilderEntityInfo();
	if(operation == 1){
		templateInf.setEntityID(template.getEntityID());
	}
	
  
	templateInf.setParentProjID(template.getParentProjID());
	templateInf.setParentModuleID(template.getParentModuleID());
	templateInf.setParentBuilderID(template.getParentBuilderID());
	templateInf.setParentBuilderTypeID(template.getParentBuilderTypeID());
  
	tempName = nameText.getText().trim();
	  
	  // The name is trimmed first, so blank input fails as empty. Only the space character is
	  // rejected afterwards, so "My Pkg" fails.
	  if("".equals(tempName))
	  {
		  throw new NullFieldException("Package Name cannot be Null");
	  }		
	  ch = tempName.toCharArray();
	  for(int i = 0;i<ch.length;i++)
		 	{

			  if (ch[i] == ' ')
			  {
				  throw new NullFieldException("Package Name should not contain blank spaces");
			  }
		 	}		
	templateInf.setShortDesc(tempName);
	templateInf.setDescription(descriptionText.getText());
	templateInf.setCreatedBy("1");
    
    return templateInf;
  }	
  /**
   * 
   * Calls for getting template information from the dialog.
   * <BR><BR>
   * 
   * @return template
   * 
   */
  public BuilderEntityInfo getTemplateInfo(){
	
	// Returns null until template carries an entity ID, which is the case after a cancelled
	// create.
	if(template.getEntityID() != null)
		return template;
	else
		return null;
  }	
	
  /**
   * 
   * Calls for getting a boolean value which indicates that package
   * is modified or not.
   * <BR><BR>
   * 
   * @return modify
   * 
   */
  public boolean isModified(){
	return modify;
  }

  /**
   * this method is used for performing actions upon  OK button selection.
   * <BR><BR>
   * 
   */
  private void OnOK() throws WorkflowAdminException {
	// state starts true, so an operation other than 0 or 1 closes the dialog without saving.
	boolean state = true;
	
	if(operation == 0){
		state = insertData();
	}
	else if(operation == 1){
		state = updateData();
	}
	if(state)
		dispose();
  }

  /**
   * this method is used for performing actions upon  Cancel button 
   * selection.
   * <BR><BR>
   * 
   */
  private void OnCancel() {
	dispose();
  }
}
