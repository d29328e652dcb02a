/*
 * Collects a name and description to create or edit an organization or a group, and saves the
 * entry through OrgAdminBO. The tree handler passed as parent decides the behaviour: jbInit adds
 * an organization chooser only for the two group handlers. ok_Btn_actionPerformed then picks the
 * create or edit method from the parent's type and the mode set by setMode. Callers construct the
 * dialog with the handler, then call setMode and, for edits, setOrganizationInfo or setGroupInfo
 * before showing it. After a successful save the dialog calls back the handler to update its tree
 * and map, then disposes itself.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class O_G_NodeDialog extends FriendlyDialog {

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
     * Compared with "CREATE" and "EDIT" in ok_Btn_actionPerformed. Any other value, including the
     * initial one, makes Ok do nothing after validation.
     */
    private String mode = "";

    /**
     * The owning tree handler. jbInit and ok_Btn_actionPerformed branch on its runtime type, and
     * the save methods cast it back to that type for their callbacks.
     */
    public Object parent;

    /**
     * Entity being edited, set by setOrganizationInfo or setGroupInfo. The edit methods read its
     * ID and old name from here before they build a fresh object to save.
     */
    private OrganizationInfo orgInfo;

    private GroupInfo groupInfo;

    private OrgAdminBO orgAdminBo;

    private JLabel org_lbl = new JLabel();

    private DefaultComboBoxModel model = new DefaultComboBoxModel();

    private JComboBox org_cmbx = new JComboBox(model);

    /**
     * Organizations keyed by short description, loaded in jbInit only for the group handlers. It
     * supplies the combo items and maps the chosen name back to an organization ID.
     */
    public Hashtable orgHash = null;

    /**
     * Result of the last back-end save. It decides whether the handler callback and the log entry
     * run.
     */
    private boolean status = false;

    public O_G_NodeDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    public O_G_NodeDialog() {
        this(null, "", true);
    }

    /**
     * Only this constructor builds the form; the other two leave the panels empty. parent must be
     * set before jbInit, because jbInit branches on it.
     */
    public O_G_NodeDialog(String title, Object parent) {
        this(null, title, true);
        this.parent = parent;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        centerPanel.setLayout(gridBagLayout1);
        Desc_lbl.setText("Description");
        ShortDesc_txt.setColumns(15);
        Desc_txtarea.setRows(4);
        ShortDesc_lbl.setText("Name ");
        ok_Btn.setText("Ok");

        // Group creation shows an organization chooser on row 4, because insertGrpDetails refuses
        // to save a group without one.
        if (parent instanceof GroupsNodeHandler) {
            org_lbl.setText("Organization");
            orgAdminBo = new OrgAdminBO();
            orgHash = orgAdminBo.getOrgInfo();
            orgAdminBo = null;

            // Hashtable enumeration order is unspecified, so the combo items follow no particular
            // order.
            Enumeration e = orgHash.keys();
            while (e.hasMoreElements()) {
                String shortDesc = (String) e.nextElement();
                model.addElement(shortDesc);
            }

            centerPanel.add(org_lbl, new GridBagConstraints(0, 4, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(5, 5, 5, 5), 0, 0));
            centerPanel.add(org_cmbx, new GridBagConstraints(1, 4, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(5, 5, 5, 5), 0, 0));
        }

        // For group edits the chooser is filled but hidden. This lets setGroupInfo select the
        // group's current organization and lets editGrpDetails resolve its ID without user input.
        if (parent instanceof GroupsChildNodeHandler) {
            org_lbl.setText("Organization");
            orgAdminBo = new OrgAdminBO();
            orgHash = orgAdminBo.getOrgInfo();
            orgAdminBo = null;

            Enumeration e = orgHash.keys();
            while (e.hasMoreElements()) {
                String shortDesc = (String) e.nextElement();
                model.addElement(shortDesc);
            }
            org_cmbx.setVisible(false);
            org_lbl.setVisible(false);
            centerPanel.add(org_lbl, new GridBagConstraints(0, 4, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(5, 5, 5, 5), 0, 0));
            centerPanel.add(org_cmbx, new GridBagConstraints(1, 4, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(5, 5, 5, 5), 0, 0));
        }

        // ok_Btn_actionPerformed already reports its own failures in a dialog, so this catch only
        // prints what escapes it.
        ok_Btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    ok_Btn_actionPerformed(e);
                } catch (Exception excp) {
                    excp.printStackTrace();
                }
            }
        });

        cancel_Btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                cancel_Btn_actionPerformed(ae);
            }
        });

        cancel_Btn.setText("Cancel");

        Desc_scrolpane.setPreferredSize(new Dimension(200, 75));

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        // Row 0 holds the name and row 1 the description. Rows 2 and 3 are empty, so the
        // organization row added above sits just below the description.
        centerPanel.add(Desc_scrolpane, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        Desc_scrolpane.getViewport().add(Desc_txtarea, null);

        centerPanel.add(ShortDesc_lbl, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(ShortDesc_txt, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(Desc_lbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                        5, 5, 5, 5), 0, 0));
        getContentPane().add(ctrlPanel, BorderLayout.SOUTH);
        ctrlPanel.add(ok_Btn, null);

        ctrlPanel.add(cancel_Btn, null);

    }

    public void editOrgDetails() throws Exception {

        // The ID and old name are read from the field before the local orgInfo below shadows it.
        // The old name lets the handler drop its stale map key.
        String orgID = orgInfo.getOrgID();
        String oldShDesc = orgInfo.getShortDesc();

        String shortDesc = ShortDesc_txt.getText();
        String desc = Desc_txtarea.getText();

        OrganizationInfo orgInfo = new OrganizationInfo();
        OrgAdminBO bo = new OrgAdminBO();

        orgInfo.setOrgID(orgID);
        orgInfo.setShortDesc(shortDesc);
        orgInfo.setDescription(desc);
        orgInfo.setUpdatedBy("1");

        status = bo.setOrgInfo(orgInfo);

        if (status) {
            String message = "Organization  Edited Successfully";
            JOptionPane.showMessageDialog(null, message, "Creation",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            String message = "Failed while Editing the Organization ";
            JOptionPane.showMessageDialog(null, message, "Creation",
                    JOptionPane.INFORMATION_MESSAGE);
        }

        // The cast holds because ok_Btn_actionPerformed calls this method only when parent is an
        // OrganizationsChildNodeHandler. The dialog is disposed whether or not the save succeeded.
        OrganizationsChildNodeHandler handler = (OrganizationsChildNodeHandler) parent;

        if (status) {
            handler.setOrgEditDetails(oldShDesc, shortDesc, orgInfo);
        }

        orgInfo = null;
        bo = null;
        shortDesc = null;
        desc = null;
        dispose();
    }

    public void insertOrgDetails() throws Exception {

        OrganizationsNodeHandler handler = (OrganizationsNodeHandler) parent;

        String shortDesc = ShortDesc_txt.getText();

        // A second duplicate check, this time through the handler, follows the back-end check in
        // ok_Btn_actionPerformed. If it reports a duplicate, nothing is saved, no message is shown
        // and the dialog stays open.
        boolean duplicate = handler.checkDuplication(shortDesc);

        if (!duplicate) {
            OrganizationInfo orgInfo = new OrganizationInfo();
            OrgAdminBO bo = new OrgAdminBO();

            String desc = Desc_txtarea.getText();

            orgInfo.setShortDesc(shortDesc);
            orgInfo.setDescription(desc);

            orgInfo.setUpdatedBy("1");
            orgInfo.setCreatedBy("1");

            status = bo.addOrganization(orgInfo);

            if (status) {
                String message = "Organization  Created Successfully";
            JOptionPane.showMessageDialog(null, message, "Creation",
                    JOptionPane.INFORMATION_MESSAGE);
        }   else {
            String message = "Organization Creation Failed";
            JOptionPane.showMessageDialog(null, message, "Creation",
                JOptionPane.INFORMATION_MESSAGE);
            }
            // The handler updates its tree only after a successful insert. The log line comes
            // after dispose, so it is written once the dialog has closed.
            if (status) {
                handler.setOrgAddDetails(shortDesc, orgInfo);
            }

            orgInfo = null;
            bo = null;
            desc = null;
            dispose();
            if (status) {
                handler.workbench.log("New Organization " + shortDesc + " Created.");
            }
        }
    }

    /** Asks the back end to check the entered organization name before
     * an organization is added.
     * @return true if the organization may be created
     */

    public boolean checkOrgDuplication() throws Exception {
        String shortDesc = ShortDesc_txt.getText();
        boolean duplicate = false;

        OrgAdminBO bo = new OrgAdminBO();

        return bo.checkOrgDuplication(shortDesc);
    }

    /**
     * Same contract as checkOrgDuplication, but for group names: true lets insertGrpDetails run,
     * and false makes the Ok handler show the duplication error.
     */
    public boolean checkGroupDuplication() throws Exception {
        String shortDesc = ShortDesc_txt.getText();
        boolean duplicate = false;

        OrgAdminBO bo = new OrgAdminBO();

        return bo.checkGroupDuplication(shortDesc);
    }

    public void editGrpDetails() throws Exception {

        // As in editOrgDetails, the ID and old name come from the field before the local groupInfo
        // below shadows it.
        String groupID = groupInfo.getGroupID();
        String oldShDesc = groupInfo.getShortDesc();

        String shortDesc = ShortDesc_txt.getText();
        String desc = Desc_txtarea.getText();

        GroupInfo groupInfo = new GroupInfo();
        OrgAdminBO bo = new OrgAdminBO();

        groupInfo.setGroupID(groupID);
        groupInfo.setShortDesc(shortDesc);
        groupInfo.setDescription(desc);
        groupInfo.setUpdatedBy("1");

        // The combo is hidden in edit mode, so this is the organization that setGroupInfo
        // preselected. With no selection, or a name that is no key of orgHash, orgInfo is null and
        // getOrgID throws; ok_Btn_actionPerformed then reports it as an operation failure.
        Object shortDesc_obj = org_cmbx.getSelectedItem();
        String orgName = "";
        if (shortDesc_obj != null)
            orgName = String.valueOf(shortDesc_obj);

        OrganizationInfo orgInfo = (OrganizationInfo) orgHash.get(orgName);
        groupInfo.setOrgId(orgInfo.getOrgID());

        status = bo.setGroupInfo(groupInfo);

        if (status) {
            String message = "Group  Edited Successfully";
            JOptionPane.showMessageDialog(null, message, "Creation",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            String message = "Failed while Editing the Group ";
            JOptionPane.showMessageDialog(null, message, "Creation",
                    JOptionPane.INFORMATION_MESSAGE);
        }

        // Same cast rule as in editOrgDetails. The handler renames its node and re-keys its map
        // only when the save succeeded.
        GroupsChildNodeHandler handler = (GroupsChildNodeHandler) parent;

        if (status) {
            handler.setGrpEditDetails(oldShDesc, shortDesc, groupInfo);
        }

        groupInfo = null;
        bo = null;
        shortDesc = null;
        desc = null;
        dispose();

    }

    public void insertGrpDetails() throws Exception {

        GroupsNodeHandler handler = (GroupsNodeHandler) parent;

        String shortDesc = ShortDesc_txt.getText();

        // As in insertOrgDetails, a duplicate reported by the handler ends the method silently
        // with the dialog still open.
        boolean duplicate = handler.checkDuplication(shortDesc);

        if (!duplicate) {
            GroupInfo groupInfo = new GroupInfo();
            OrgAdminBO bo = new OrgAdminBO();

            String desc = Desc_txtarea.getText();

            groupInfo.setShortDesc(shortDesc);
            groupInfo.setDescription(desc);

            groupInfo.setUpdatedBy("1");
            groupInfo.setCreatedBy("1");

            Object shortDesc_obj = org_cmbx.getSelectedItem();
            String orgName = "";
            if (shortDesc_obj != null)
                orgName = String.valueOf(shortDesc_obj);

            OrganizationInfo orgInfo = (OrganizationInfo) orgHash.get(orgName);
            // Returning here skips dispose, so the user can pick an organization and press Ok
            // again.
            if (orgInfo == null) {
                JOptionPane.showMessageDialog(null, "Please select an Organization",
                        "Creation", JOptionPane.ERROR_MESSAGE);
                return;
            }
            groupInfo.setOrgId(orgInfo.getOrgID());

            status = bo.addGroup(groupInfo);

            if (status) {
                String message = "Group  Created Successfully";
                JOptionPane.showMessageDialog(null, message, "Creation",
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                String message = "Group Creation Failed";
                JOptionPane.showMessageDialog(null, message, "Creation",
                        JOptionPane.INFORMATION_MESSAGE);
            }

            // The tree, the group list and the map change only after a successful insert. The log
            // entry is written after the dialog is disposed.
            if (status) {
                handler.setGrpAddDetails(shortDesc, groupInfo);
            }
            orgInfo = null;
            groupInfo = null;
            bo = null;
            desc = null;
            dispose();
            if (status) {
                handler.workbench.log("New Group " + shortDesc + " Created...");
            }
        }
    }

    /**
     * First validates the name, then dispatches on the parent's type and the mode. For creation,
     * the back-end duplicate check must return true before the insert runs. Example: a
     * GroupsNodeHandler parent, mode "CREATE" and a name the back end accepts lead to
     * insertGrpDetails.
     */
    void ok_Btn_actionPerformed(ActionEvent e) throws Exception {

        boolean flag = validateEntry();

        if (!flag) {
            return;
        }
        try {

            String shortDesc = ShortDesc_txt.getText();
            String desc = Desc_txtarea.getText();

            if (parent instanceof OrganizationsNodeHandler) {
                if (mode.equals("CREATE")) {

                    boolean chk = checkOrgDuplication();
                    if (chk) {
                        insertOrgDetails();
                    } else {
                        String message = "Duplication not allowed !";
                        JOptionPane.showMessageDialog(null, message,
                                "Duplication", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (parent instanceof OrganizationsChildNodeHandler) {
                if (mode.equals("EDIT")) {
                    editOrgDetails();
                }
            } else if (parent instanceof GroupsNodeHandler) {
                if (mode.equals("CREATE")) {

                    boolean chk = checkGroupDuplication();
                    if (chk) {
                        insertGrpDetails();
                    } else {
                        String message = "Duplication not allowed !";
                        JOptionPane.showMessageDialog(null, message,
                                "Duplication", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (parent instanceof GroupsChildNodeHandler) {
                if (mode.equals("EDIT")) {
                    editGrpDetails();
                }
            }

        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, "Operation failed: "
                    + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void cancel_Btn_actionPerformed(ActionEvent ae) {
        dispose();
    }

    /**
     * Must be called before the user presses Ok. Only "CREATE" and "EDIT" are acted on, each only
     * for the matching handler type.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Fills the form and keeps the organization for editOrgDetails, which reads its ID and old
     * name. A null argument throws here.
     */
    public void setOrganizationInfo(OrganizationInfo orgInfo) {
        this.orgInfo = orgInfo;
        ShortDesc_txt.setText(orgInfo.getShortDesc());
        ShortDesc_txt.setEnabled(true);
        Desc_txtarea.setText(orgInfo.getDescription());
    }

    /**
     * Needs orgHash, which jbInit loads only when parent is a GroupsNodeHandler or
     * GroupsChildNodeHandler.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        ShortDesc_txt.setText(groupInfo.getShortDesc());
        ShortDesc_txt.setEnabled(true);
        Desc_txtarea.setText(groupInfo.getDescription());

        // Scans orgHash for the organization whose ID equals the group's and selects that entry's
        // short description. Example: with "North" (ID 1) and "South" (ID 2) and a group of
        // organization 2, the loop stops at "South". If no ID matches, orgName ends as the last
        // key enumerated, and that organization is selected.
        String orgId = groupInfo.getOrgId();
        String orgName = "";
        Enumeration e = orgHash.keys();
        while (e.hasMoreElements()) {
            orgName = (String) e.nextElement();
            OrganizationInfo orgInfo = (OrganizationInfo) orgHash.get(orgName);
            String tempOrgId = orgInfo.getOrgID();
            if (tempOrgId.equals(orgId)) {
                orgName = orgInfo.getShortDesc();
                break;
            }
        }
        org_cmbx.setSelectedItem(orgName);
    }

    /**
     * validateText returns a message for any problem with the name. A non-empty result is shown as
     * a warning and stops the save.
     */
    private boolean validateEntry() {
        ShortDesc_txt.setColumns(12);
        String result = ShortDesc_txt.validateText(false, false, false, true,
                true);
        if (!result.equals("")) {
            JOptionPane.showMessageDialog(null, result, "Alert",
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
}
