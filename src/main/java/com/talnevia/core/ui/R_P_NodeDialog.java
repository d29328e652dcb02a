/*
 * A modal Swing dialog with a name field and a description area, used to create or edit roles and
 * privileges. The caller sets a mode of "CREATE" or "EDIT" and passes the owning tree handler as
 * parent. On Ok, the name is validated, then the handler's runtime type together with the mode
 * picks one of four save paths. Each path builds or updates an info object, saves it through a BO,
 * notifies the parent handler and disposes the dialog. The edit paths need the matching
 * setRoleInfo or setPrivInfo call, and the prefilled fields, before Ok is pressed.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * Create/Edit dialog for role and privilege nodes
 */
public class R_P_NodeDialog extends FriendlyDialog {
	private JPanel centerPanel = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JLabel Desc_lbl = new JLabel();

	private EBPACTextField ShortDesc_txt = new EBPACTextField();

	private JScrollPane Desc_scrolpane = new JScrollPane();

	private JTextArea Desc_txtarea = new JTextArea();

	private JLabel ShortDesc_lbl = new JLabel();

	private JPanel ctrlPanel = new JPanel();

	private JButton ok_Btn = new JButton();

	private JButton cancel_Btn = new JButton();

	/**
	 * Only the exact strings "CREATE" and "EDIT" trigger a save; with the default empty mode, Ok
	 * validates and then leaves the dialog open.
	 */
	private String mode = ""; // CREATE or EDIT mode

	/**
	 * Its runtime class selects the save path. A null parent or any other type fails every
	 * instanceof check, so Ok saves nothing.
	 */
	public Object parent;

	public Hashtable roleHash = new Hashtable();

	public Hashtable privHash = new Hashtable();

	/**
	 * The record being edited, replaced through setRoleInfo(RoleInfo); a successful role edit sets
	 * it to null, so a later edit on the same dialog needs a fresh setRoleInfo call.
	 */
	private RoleInfo roleInfo = new RoleInfo();

	private PrivilegeInfo privInfo = new PrivilegeInfo();

	private ErrScrollPane errScrollPane;

	/**
	 * Holds the result of the last addPriv call, as status does for the role BO calls.
	 */
	private boolean privilege = false;

        private boolean status = false;
	public R_P_NodeDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// If jbInit throws, the trace is printed and pack is skipped, so the dialog is left
		// unsized.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public R_P_NodeDialog() {
		this(null, "", true);
	}

	/**
	 * Creates a modal dialog with no owner frame; the parent must be one of the four handler types
	 * for Ok to save anything.
	 */
	public R_P_NodeDialog(String title, Object parent) {
		this(null, title, true);
		this.parent = parent;
	}

	void jbInit() throws Exception {

		// Shared log pane that receives the creation messages written after a role or privilege is
		// added.
		errScrollPane = ErrScrollPane.getInstance();
		centerPanel.setLayout(gridBagLayout1);
		Desc_lbl.setText("Description");
		ShortDesc_txt.setColumns(15);
		Desc_txtarea.setRows(4);
		ShortDesc_lbl.setText("Name ");
		ok_Btn.setText("Ok");
		// Exceptions from the create/edit methods stop here, are printed and shown in a message.
		// Because dispose comes after the save calls, a failure leaves the dialog open.
		ok_Btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					ok_Btn_actionPerformed(e);
				} catch (Exception excp) {
					excp.printStackTrace();
					JOptionPane.showMessageDialog(null, "Save failed: " + excp.getMessage(), "Error",
                                JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		cancel_Btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				cancel_Btn_actionPerformed(ae);
			}
		});
		cancel_Btn.setText("Cancel");
		// Fixes the description area's visible size at 200x75 pixels, whatever the text area's row
		// count.
		Desc_scrolpane.setPreferredSize(new Dimension(200, 75));
		this.getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);
		// Labels sit in
		// column 0 and inputs in column 1, with the name on row 0 and the description on row 1.
		centerPanel.add(Desc_scrolpane, new GridBagConstraints(1, 1, 1, 1,0.0,0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		Desc_scrolpane.getViewport().add(Desc_txtarea, null);
		centerPanel.add(ShortDesc_lbl, new GridBagConstraints(0, 0, 1, 1, 0.0,
                        0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(ShortDesc_txt, new GridBagConstraints(1, 0, 1, 1, 0.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(Desc_lbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		this.getContentPane().add(ctrlPanel, java.awt.BorderLayout.SOUTH);
		ctrlPanel.add(ok_Btn, null);
		ctrlPanel.add(cancel_Btn, null);
	}

	/**
	 * for creating new role
	 */
	public void createRole() throws Exception {
		// The cast cannot fail from the Ok path, because ok_Btn_actionPerformed only calls this
		// method after an instanceof check on parent.
		RolesNodeHandler roleNodeHandler = (RolesNodeHandler) parent;
		String shortDesc = ShortDesc_txt.getText();
		String desc = Desc_txtarea.getText();
		// When the handler reports a duplicate name, nothing is saved and no message is shown
		// here, so the dialog stays open.
		boolean duplicate = roleNodeHandler.checkDuplication(shortDesc);
		if (!(duplicate)){
			RoleInfo roleIn = new RoleInfo();
			RoleAdminBO bo = new RoleAdminBO();
			desc = Desc_txtarea.getText();
			roleIn.setShortDesc(shortDesc);
			roleIn.setDescription(desc);
			// Creator and updater are fixed to "1" on every save, in all four paths.
			roleIn.setCreatedBy("1");
			roleIn.setUpdatedBy("1");
			status = bo.addRole(roleIn);
			if(status){
				String message = "Role Created Successfully";
				JOptionPane.showMessageDialog(null, message, "Creation",
                                JOptionPane.INFORMATION_MESSAGE);
			}else{
				String message = "Role Creation Failed";
				JOptionPane.showMessageDialog(null, message, "Creation",
                                JOptionPane.INFORMATION_MESSAGE);
				// Returning before dispose keeps the dialog open with the entered text, so the
				// user can retry or cancel.
				return;
			}
			
			// The parent tree is updated only after the BO reports success; the dialog is then
			// closed and the creation is logged.
			roleNodeHandler.setAddRolesInfo(roleIn, shortDesc);
			this.dispose();
			errScrollPane.log("New Role " + shortDesc + " Created.");
		}
	}

	/**
	 * saves the edited role
	 */
	public void showEditRoleScreen() throws Exception {
		RoleAdminBO bo = new RoleAdminBO();
		String shortDesc = ShortDesc_txt.getText();
		String desc = Desc_txtarea.getText();
		// The old values are kept so that a failed save can put the previous name and description
		// back into roleInfo.
		String oldShDesc = roleInfo.getShortDesc();
		String oldDesc = roleInfo.getDescription();
		roleInfo.setShortDesc(shortDesc);
		roleInfo.setDescription(desc);
		roleInfo.setCreatedBy("1");
		roleInfo.setUpdatedBy("1");
		status = bo.setRoleInfo(roleInfo);
		if(status){
                          String message = "Role Edited Successfully";
			  JOptionPane.showMessageDialog(null, message, "Creation",
                                          JOptionPane.INFORMATION_MESSAGE);
		}else{
			String message = "Failed while Editing the Role";
			JOptionPane.showMessageDialog(null, message, "Creation",
                                          JOptionPane.INFORMATION_MESSAGE);
			roleInfo.setShortDesc(oldShDesc);
			roleInfo.setDescription(oldDesc);
			return;
		}
		RolesChildNodeHandler handler = (RolesChildNodeHandler) parent;
		// The handler receives both the old and the new name along with the updated record.
		handler.setRoleEditDetails(oldShDesc, shortDesc, roleInfo);
		roleInfo = null;
		bo = null;
		shortDesc = null;
		desc = null;
		this.dispose();
	}
	
	/**
	 * for creating new privilege nodes
	 */
	public void createPrivilege() throws Exception {
		PrivilegesNodeHandler privNodeHandler = (PrivilegesNodeHandler) parent;
		String shortDesc = ShortDesc_txt.getText();
		// A duplicate name leaves the dialog open without saving, just as in createRole.
		boolean duplicate = privNodeHandler.checkDuplication(shortDesc);
	    if ( !(duplicate) ) {
			// This local object shadows the privInfo field, so the record set for editing is not
			// touched when a privilege is created.
			PrivilegeInfo privInfo = new PrivilegeInfo();
			PrivAdminBO bo = new PrivAdminBO();
			String desc = Desc_txtarea.getText();
			privInfo.setShortDesc(shortDesc);
			privInfo.setDescription(desc);
			privInfo.setCreatedBy("1");
			privInfo.setUpdatedBy("1");
			privilege = bo.addPriv(privInfo);
			if (!privilege) {
				JOptionPane.showMessageDialog(null, "Privilege Creation Failed", "Creation",
                                JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			privNodeHandler.setAddPrivInfo(privInfo, shortDesc);
			this.dispose();
			errScrollPane.log("New Privilege " + shortDesc + " Created.");
		}
	}
	
	
	public void showEditPrivilegeScreen() throws Exception {
		PrivAdminBO bo = new PrivAdminBO();
		String shortDesc = ShortDesc_txt.getText();
		String desc = Desc_txtarea.getText();
		privInfo.setShortDesc(shortDesc);
		privInfo.setDescription(desc);
		privInfo.setCreatedBy("1");
		privInfo.setUpdatedBy("1");
		// The boolean result of setPrivInfo is not read, so the handler update and dispose follow
		// whatever it returns.
		bo.setPrivInfo(privInfo);
		PrivilegesChildNodeHandler handler = (PrivilegesChildNodeHandler)parent;
		handler.modifyPriv(shortDesc,privInfo);
		roleInfo = null;
		bo = null;
		shortDesc = null;
		desc = null;
		this.dispose();
	}
	
	/**
	 * The chosen path depends on both parent and mode. For example, a RolesChildNodeHandler parent
	 * with mode "CREATE" matches no save call, so nothing happens and the dialog stays open.
	 */
	void ok_Btn_actionPerformed(ActionEvent e)throws Exception {
		boolean flag = validateEntry();
		if (!flag) {
			return;
		}
		if (parent instanceof RolesNodeHandler) {
			if (mode.equals("CREATE")) {
				createRole();
			}
		}else {
		if (parent instanceof RolesChildNodeHandler) {
			if (mode.equals("EDIT")) {
				showEditRoleScreen();
			}
		}else {  
		if (parent instanceof PrivilegesNodeHandler) { 
			if (mode.equals("CREATE")) {
				createPrivilege();
			}
		} else {
		if (parent instanceof PrivilegesChildNodeHandler) {
			if (mode.equals("EDIT")) {
				showEditPrivilegeScreen();
			}
		}
		}
		}
		}
	}
	
	/**
	 * The dialog closes without saving or notifying the parent.
	 */
	public void cancel_Btn_actionPerformed(ActionEvent ae) {
		this.dispose();
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * fills the name and description fields from the module info
	 */

	public void setModuleInfo(ModuleInfo moduleInfo) {
		ShortDesc_txt.setText(moduleInfo.getShortDesc());
		Desc_txtarea.setText(moduleInfo.getDescription());
	}
	
	/**
	 * stores the roles table
	 */
	public void setRoleInfo(Hashtable h) {
		this.roleHash = h;
	}
	public void setPrivInfo(Hashtable h) {
		this.privHash = h;
	}

	/**
	 * Sets the name text and also re-enables the name field.
	 */
	public void setShortDesc(String mode) {
		ShortDesc_txt.setText(mode);
		ShortDesc_txt.setEnabled(true);
	}

	public void setDesc(String mode) {
		Desc_txtarea.setText(mode);
	}

	
	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}
	
	public void setPrivInfo(PrivilegeInfo privInfo) {
		this.privInfo = privInfo;
	}
	/**
	 *
	 * validates the entry.
	 */
	private boolean validateEntry() {
		// The width is reset to 12 columns before each check; this changes only the field's
		// preferred size.
		ShortDesc_txt.setColumns(12);
		String result = ShortDesc_txt.validateText(false, false, false, true, true);

		// if illegal char in module short desc
		if (!result.equals("")) {
			JOptionPane.showMessageDialog(null, result, "Alert",
                                      JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
}
