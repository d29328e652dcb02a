/*
 * Represents one package in the studio tree, with a five-item popup menu to modify or delete the
 * package and to create, open or close its workflows. Its children are definition nodes fetched
 * from the workflow admin by the package's numeric ID, loaded on the first expand or on Open
 * Workflow and dropped on Close Workflow. Each load also hands the list of child nodes to the
 * studio under the package ID, and create, delete and close keep that studio entry in step. Open
 * and Close are always enabled as an opposite pair, so exactly one of them is active. The index
 * methods walk up from the inherited treeNode to report its position at each level.
 */
package com.talnevia.workbench.studio.bpel;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class BBBuilderTemplateTreeNode extends BBBuilderEBPACTreeNode implements ActionListener {
    /**
     * Indexes 0 to 4 are Modify, Delete, Create Workflow, Open Workflow and Close Workflow;
     * actionPerformed identifies the clicked item by these positions.
     */
    private JMenuItem[] menuItem;
    private BBBuilderStudio studio;
    private BuilderEntityInfo templateInfo;
    /**
     * True only after openTempDef completes its update without error; Close Workflow clears it.
     */
    private boolean isOpen;
    /**
     * Definition listing from the last update.
     */
    private List definitions;
    BuilderEntityInfo builderEntityInfo;
    // menu items keyed by their upper-cased action command
    private Hashtable prevCheck = new Hashtable();
    List list1;

    public BBBuilderTemplateTreeNode() {
    }

    public BBBuilderTemplateTreeNode(BuilderEntityInfo argTemplateInfo, BBBuilderStudio std) {
        super(argTemplateInfo, std);
        this.studio = std;
        this.templateInfo = argTemplateInfo;
        this.menuItem = new JMenuItem[5];
        this.menuItem[0] = new JMenuItem("Modify");
        this.menuItem[1] = new JMenuItem("Delete");
        this.menuItem[2] = new JMenuItem("Create Workflow");
        this.menuItem[3] = new JMenuItem("Open Workflow");
        this.menuItem[4] = new JMenuItem("Close Workflow");
        // Close starts disabled and Open enabled, since no definitions are loaded yet.
        this.menuItem[4].setEnabled(false);
        // With no command set, a menu item's action command is its text, so the keys are "MODIFY",
        // "DELETE", "CREATE WORKFLOW", "OPEN WORKFLOW" and "CLOSE WORKFLOW".
        this.prevCheck.put(this.menuItem[0].getActionCommand().toUpperCase(), this.menuItem[0]);
        this.prevCheck.put(this.menuItem[1].getActionCommand().toUpperCase(), this.menuItem[1]);
        this.prevCheck.put(this.menuItem[2].getActionCommand().toUpperCase(), this.menuItem[2]);
        this.prevCheck.put(this.menuItem[3].getActionCommand().toUpperCase(), this.menuItem[3]);
        this.prevCheck.put(this.menuItem[4].getActionCommand().toUpperCase(), this.menuItem[4]);

        // This node is the single listener for all five items.
        for(int i = 0; i < 5; ++i) {
            this.menuItem[i].addActionListener(this);
        }

    }

    @Override
    public String toString() {
        // The label comes from the current user object, so replacing it after Modify changes the
        // name shown.
        return ((BuilderEntityInfo)this.getUserObject()).getShortDesc();
    }

    @Override
    public JPopupMenu popupMenu() {
        JPopupMenu menu = new JPopupMenu();
        menu.add(this.menuItem[0]);
        menu.add(this.menuItem[1]);
        menu.addSeparator();
        menu.add(this.menuItem[2]);
        menu.add(this.menuItem[3]);
        menu.add(this.menuItem[4]);
        return menu;
    }

    public void willExpand() throws WorkflowAdminException {
        // expanded is set only after update succeeds, so a failed load is retried on the next
        // expand; once set, later expands never refetch, even after Close Workflow.
        if(!this.expanded) {
            this.update();
            this.expanded = true;
        }

    }

    private void update() throws WorkflowAdminException {
        Vector temp = new Vector();
        // Old children are dropped first so a reload does not duplicate nodes.
        this.removeAllChildren();
        // The ID string must parse as an int, otherwise NumberFormatException propagates with the
        // node already emptied.
        this.definitions = this.studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(this.getTemplateID()));

        Iterator i = this.definitions.iterator();
        while(i.hasNext()) {
            // Each definition gets a child node pointing back to this package; temp collects the
            // same nodes for the studio.
            BBBuilderTemplateDefinitionTreeNode templateDefinition = new BBBuilderTemplateDefinitionTreeNode(this, (EntityDefnInfo)i.next(), this.studio);
            templateDefinition.setBuilderRef(this.studio.getBuilderType());
            temp.addElement(templateDefinition);
            this.add(templateDefinition);
        }

        // isExpanded is set by Open Workflow and Create Workflow before they reach update.
        if(this.isExpanded) {
            this.expand();
        }

        // An empty listing tells the user and resets the menus to Open enabled, Close disabled.
        if(this.definitions.isEmpty()) {
            this.statusMessage("Info", "This package has no definitions. Create workflow.", JOptionPane.INFORMATION_MESSAGE);
            this.menuItem[4].setEnabled(false);
            this.menuItem[3].setEnabled(true);
        }

        // Runs even for an empty listing, so the studio then holds an empty list for this ID,
        // replacing any earlier one.
        this.studio.setTempIDTempDefTree(this.getTemplateID(), temp);
    }

    public void remove(BBBuilderTemplateDefinitionTreeNode node) {
        super.remove(node);
        // Reloading the model from this node makes the tree show the removal.
        this.studio.getTreeModel().reload(this);
    }

    public String getTemplateID() {
        return ((BuilderEntityInfo)this.getUserObject()).getEntityID();
    }

    public String getTemplateName() {
        return this.toString();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Items are matched by identity against the array; Modify, Delete and Create run later on
        // the event thread through invokeLater, while Open and Close run at once.
        if(source.equals(this.menuItem[0])) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    BBBuilderTemplateTreeDialog dlg = new BBBuilderTemplateTreeDialog(BBBuilderTemplateTreeNode.this.templateInfo, BBBuilderTemplateTreeNode.this.studio, "Modify Package");
                    // For an existing package the dialog returns the saved entity, or the
                    // unchanged one after Cancel, and it becomes the new user object and label.
                    BBBuilderTemplateTreeNode.this.templateInfo = dlg.getTemplateInfo();
                    BBBuilderTemplateTreeNode.this.setUserObject(BBBuilderTemplateTreeNode.this.templateInfo);
                }
            });
        } else {
            if(source.equals(this.menuItem[1])) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        String title = "Delete Package";
                        int messageType = JOptionPane.QUESTION_MESSAGE;
                        int optionType = JOptionPane.YES_NO_OPTION;
                        Object message = "Do you want to delete the package " + BBBuilderTemplateTreeNode.this.templateInfo.getShortDesc() + '?';
                        int answer = JOptionPane.showConfirmDialog(BBBuilderTemplateTreeNode.this.studio, message, title, optionType, messageType);
                        // Closing the prompt returns -1, which also does nothing.
                        if(answer == JOptionPane.YES_OPTION) {
                            try {
                                // Deletion is by numeric ID; a false result shows an error and
                                // leaves the node in place.
                                boolean ex = BBBuilderTemplateTreeNode.this.studio.getWorkflowAdmin().deleteProcessTemp(Integer.parseInt(BBBuilderTemplateTreeNode.this.getTemplateID()));
                                if(ex) {
                                    BBBuilderTemplateTreeNode.this.statusMessage("Delete Package", "Deleted Package " + BBBuilderTemplateTreeNode.this.templateInfo.getShortDesc() + '.', JOptionPane.INFORMATION_MESSAGE);
                                    // The node is detached, its parent reloaded so the tree
                                    // updates, and the studio's entry for this ID removed.
                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)BBBuilderTemplateTreeNode.this.getParent();
                                    node.remove(BBBuilderTemplateTreeNode.this);
                                    BBBuilderTemplateTreeNode.this.studio.getTreeModel().reload(node);
                                    BBBuilderTemplateTreeNode.this.studio.removeTempIDTempTree(BBBuilderTemplateTreeNode.this.templateInfo.getEntityID());
                                } else {
                                    BBBuilderTemplateTreeNode.this.statusMessage("Delete Package", "Cannot delete package " + BBBuilderTemplateTreeNode.this.templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE);
                                }
                            } catch (WorkflowAdminException e) {
                                BBBuilderTemplateTreeNode.this.statusMessage("Delete package", e.toString(), JOptionPane.ERROR_MESSAGE);
                            }
                        } else if(answer == JOptionPane.NO_OPTION) {
                            return;
                        }

                    }
                });
            } else if(source.equals(this.menuItem[2])) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // A null from getProcessTempInfo means nothing was created, and the tree
                        // is left unchanged.
                        BBBuilderTemplateDefinitionDialog tempDfnDlg = new BBBuilderTemplateDefinitionDialog(null, BBBuilderTemplateTreeNode.this.getTemplateID(), BBBuilderTemplateTreeNode.this.studio, BBBuilderTemplateTreeNode.this.getTemplateID());
                        if(tempDfnDlg.getProcessTempInfo() != null) {
                            // Both flags are set so the new child shows at once and a later
                            // willExpand does not reload over it.
                            BBBuilderTemplateTreeNode.this.isExpanded = true;
                            BBBuilderTemplateTreeNode.this.expanded = true;
                            BBBuilderTemplateDefinitionTreeNode templateDef = new BBBuilderTemplateDefinitionTreeNode(BBBuilderTemplateTreeNode.this, tempDfnDlg.getProcessTempInfo(), BBBuilderTemplateTreeNode.this.studio);
                            templateDef.setBuilderRef(BBBuilderTemplateTreeNode.this.studio.getBuilderType());
                            BBBuilderTemplateTreeNode.this.add(templateDef);
                            BBBuilderTemplateTreeNode.this.expand();
                            BBBuilderTemplateTreeNode.this.menuItem[4].setEnabled(true);
                            BBBuilderTemplateTreeNode.this.menuItem[3].setEnabled(false);
                            // When the package is not open, update() drops the children added
                            // above and rebuilds them and the studio's list from the server
                            // listing.
                            if(!BBBuilderTemplateTreeNode.this.isOpen) {
                                try {
                                    BBBuilderTemplateTreeNode.this.update();
                                } catch (WorkflowAdminException e) {
                                    // On failure the menus return to Open enabled so the user can
                                    // retry loading.
                                    BBBuilderTemplateTreeNode.this.bpmsLogger.logException(e);
                                    BBBuilderTemplateTreeNode.this.menuItem[4].setEnabled(false);
                                    BBBuilderTemplateTreeNode.this.menuItem[3].setEnabled(true);
                                    BBBuilderTemplateTreeNode.this.statusMessage("Create Workflow", e.toString(), JOptionPane.ERROR_MESSAGE);
                                }
                                return;
                            }

                            // When the package is open, the new node is appended to the studio's
                            // list for this ID, creating the list if none is stored.
                            Vector temp = (Vector)BBBuilderTemplateTreeNode.this.studio.getTempIDTempDefTree(BBBuilderTemplateTreeNode.this.getTemplateID());
                            if(temp == null) {
                                temp = new Vector();
                            }

                            temp.addElement(templateDef);
                            BBBuilderTemplateTreeNode.this.studio.setTempIDTempDefTree(BBBuilderTemplateTreeNode.this.getTemplateID(), temp);
                        }

                    }
                });
            } else if(source.equals(this.menuItem[3])) {
                try {
                    // openTempDef switches the menus before loading; on failure they are reset
                    // here and isOpen stays false.
                    this.openTempDef();
                } catch (WorkflowAdminException e1) {
                    this.bpmsLogger.logException(e1);
                    this.menuItem[4].setEnabled(false);
                    this.menuItem[3].setEnabled(true);
                    this.statusMessage("Open Workflow", e1.toString(), JOptionPane.ERROR_MESSAGE);
                }
            } else if(source.equals(this.menuItem[4])) {
                // Children are removed but expanded stays true, so only Open Workflow loads them
                // again.
                this.removeAllChildren();
                this.menuItem[4].setEnabled(false);
                this.menuItem[3].setEnabled(true);
                this.isOpen = false;
                this.studio.removeTempIDTempDefTree(this.getTemplateID());
            }
        }

    }

    private void openTempDef() throws WorkflowAdminException {
        this.isExpanded = true;
        this.expanded = true;
        this.menuItem[4].setEnabled(true);
        this.menuItem[3].setEnabled(false);
        // Set only after update returns, so a failed load leaves it false.
        this.update();
        this.isOpen = true;
    }

    /**
     * Always returns false. The dialog from createDialog is modal, so this blocks until the user
     * dismisses it.
     */
    private boolean statusMessage(String title, String ex, int messageType) {
        // DEFAULT_OPTION gives the message a single OK button.
        int optionType = JOptionPane.DEFAULT_OPTION;
        JOptionPane pane = new JOptionPane(ex, messageType, optionType);
        JDialog dialog = pane.createDialog(this.studio, title);
        dialog.setVisible(true);
        return false;
    }

    @Override
    public BBBuilderStudio getStudio() {
        return this.studio;
    }

    /**
     * Position of treeNode among its parent's children; treeNode needs a parent, or the call fails
     * with a NullPointerException.
     */
    public int getDummyNodeIndex() {
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)this.treeNode.getParent();
        return templateNode.getIndex(this.treeNode);
    }

    /**
     * Position of treeNode's parent within the grandparent. This and each index method below climb
     * one level further, and every ancestor read must exist, or getParent returns null and the
     * call fails.
     */
    public int getNodeIndex() {
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)this.treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)templateNode.getParent();
        return builderNode.getIndex(templateNode);
    }

    /**
     * Position of the third ancestor's child on the path from treeNode, read three levels up.
     */
    public int getBuilderNodeIndex() {
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)this.treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
        return moduleNode.getIndex(builderNode);
    }

    /**
     * Same walk four levels up from treeNode.
     */
    public int getModuleNodeIndex() {
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)this.treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
        return projectNode.getIndex(moduleNode);
    }

    /**
     * Same walk five levels up from treeNode.
     */
    public int getProjectNodeIndex() {
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)this.treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
        DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode)projectNode.getParent();
        return ebPACNode.getIndex(projectNode);
    }
}
