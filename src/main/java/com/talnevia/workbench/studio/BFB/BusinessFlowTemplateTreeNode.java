/*
 * Provides the tree node for one package in the business flow builder's Swing tree, with a
 * twelve-item popup menu whose clicks all go through actionPerformed. Opening or expanding the
 * node asks the studio's workflow admin for the package's definitions, rebuilds one child node per
 * definition, and stores that child list in the studio under the template ID. Closing the node
 * clears the children and that stored list. Delete and Close also remove open editor tabs,
 * matching the studio's frame table against workflow IDs read from the repository XML. The batch
 * actions re-read the definitions and build a folder path from the last definition's project,
 * module and builder type. The Open and Close items are toggled as a pair so that only one is
 * enabled at a time.
 */
package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.ImportWorkFlow;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.tree.ExecuteAllDialog;
import com.talnevia.workbench.studio.util.EBPACFileFilter;
import com.talnevia.workbench.util.FTPUpload;
import com.talnevia.workbench.xpdl.XpdlProcessor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * bFlow tree details.
 *
 */
public class BusinessFlowTemplateTreeNode extends EBPACTreeNode implements ActionListener
{
    /**
     * Holds the template's long description, taken once at construction; the tree label comes from
     * the user object's short description instead.
     */
    private String name;
    /**
     * Items are indexed 0 to 11 in the order the constructor creates them; actionPerformed picks
     * the action by comparing the event source with these slots, and slots 3 (Open) and 4 (Close)
     * are always enabled and disabled as opposite pairs.
     */
    private JMenuItem menuItem[];
    /**
     * Cast to BusinessFlowBuilderStudio when tabs are closed in Delete and Close, so those paths
     * require that subtype.
     */
    public ProcessDrawing studio;
    /**
     * Replaced after Modify and set back as the user object, so the label and the delete messages
     * follow the edited info.
     */
    private BuilderEntityInfo templateInfo;
    /**
     * Starts true; closeWorkflow clears it and openTempDef sets it, and create_Workflow reads it
     * to decide whether all children must be rebuilt.
     */
    private boolean isOpen = true;
    /**
     * Overwritten by update and by each batch action with the list most recently fetched for this
     * template ID.
     */
    private List definitions;
    /**
     * Filled by getRoleId_Template from the workbench lookup and kept after the role ID is
     * returned.
     */
    private BuilderEntityInfo builderEntityInfo;
    /**
     * Maps each menu label in upper case to its item; it is filled only in the constructor.
     */
    private Hashtable prevCheck = new Hashtable();
    List list1;
    /**
     * When true, update shows an information dialog for a package with no definitions; outside
     * code can clear it to suppress that dialog.
     */
    public boolean flag = true;
    BusinessFlowTemplateTreeNode bfbtemplateDefinition;

    /**
     * Business Flow Template Tree node Ctor
     */
    public BusinessFlowTemplateTreeNode()
    {
    }

    /**
     * Business Flow Template Tree node Ctor
     * 
     * @param argTemplateInfo 
     *            Tmplate details
     * @param std
     *            Actual process studio details
     */
    public BusinessFlowTemplateTreeNode(BuilderEntityInfo argTemplateInfo, ProcessDrawing std)
    {
        super(argTemplateInfo, std, true);
        studio = std;
        templateInfo = argTemplateInfo;
        name = templateInfo.getDescription();
        // The listener loop at the end of the constructor and the popup both assume exactly twelve
        // slots.
        menuItem = new JMenuItem[12];
        menuItem[0] = new JMenuItem("Modify");
        menuItem[1] = new JMenuItem("Delete");
        menuItem[2] = new JMenuItem("Create Workflow");
        menuItem[3] = new JMenuItem("Open Workflow");
        menuItem[4] = new JMenuItem("Close Workflow");
        menuItem[5] = new JMenuItem("Import Workflow");
        menuItem[6] = new JMenuItem("Deploy All");
        menuItem[7] = new JMenuItem("Execute All");
        menuItem[8] = new JMenuItem("Remote Deploy");
        menuItem[9] = new JMenuItem("Generate Code");
        menuItem[10] = new JMenuItem("Build Package");
        menuItem[11] = new JMenuItem("Import XPDL");
        // Close starts disabled even though isOpen starts true; openTempDef and create_Workflow
        // enable it.
        menuItem[4].setEnabled(false);
        // A JMenuItem's action command defaults to its text, so the keys are the labels
        // upper-cased, e.g. "Deploy All" becomes "DEPLOY ALL".
        prevCheck.put(menuItem[0].getActionCommand().toUpperCase(), menuItem[0]);
        prevCheck.put(menuItem[1].getActionCommand().toUpperCase(), menuItem[1]);
        prevCheck.put(menuItem[2].getActionCommand().toUpperCase(), menuItem[2]);
        prevCheck.put(menuItem[3].getActionCommand().toUpperCase(), menuItem[3]);
        prevCheck.put(menuItem[4].getActionCommand().toUpperCase(), menuItem[4]);
        prevCheck.put(menuItem[5].getActionCommand().toUpperCase(), menuItem[5]);
        prevCheck.put(menuItem[6].getActionCommand().toUpperCase(), menuItem[6]);
        prevCheck.put(menuItem[7].getActionCommand().toUpperCase(), menuItem[7]);
        prevCheck.put(menuItem[8].getActionCommand().toUpperCase(), menuItem[8]);
        prevCheck.put(menuItem[9].getActionCommand().toUpperCase(), menuItem[9]);
        prevCheck.put(menuItem[10].getActionCommand().toUpperCase(), menuItem[10]);
        prevCheck.put(menuItem[11].getActionCommand().toUpperCase(), menuItem[11]);
        // Registering this node on every item routes every menu click into actionPerformed.
        for(int i = 0; i < 12; i++)
            menuItem[i].addActionListener(this);

    }

    /**
     * toString which will return template info.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // The cast requires the user object to be a BuilderEntityInfo; after Modify the label
        // shows the new short description.
        return ((BuilderEntityInfo)getUserObject()).getShortDesc();
    }

    /**
     * popupMenu which will return menu.
     */
    public JPopupMenu popupMenu()
    {
        // A new popup is built on each call but reuses the same item instances, so enabled states
        // set elsewhere carry over into it.
        JPopupMenu menu = new JPopupMenu();
        
        menu.add(menuItem[0]);
        menu.add(menuItem[1]);
        menu.addSeparator();
        menu.add(menuItem[2]);
        menu.add(menuItem[3]);
        menu.add(menuItem[4]);
        menu.addSeparator();
        menu.add(menuItem[5]);
        // Import XPDL (slot 11) is shown next to Import Workflow, not in slot order.
        menu.add(menuItem[11]);
        menu.addSeparator();
        menu.add(menuItem[6]);
        menu.add(menuItem[7]);
        menu.add(menuItem[8]);
        menu.add(menuItem[9]);
        menu.add(menuItem[10]);

        return menu;

    }

    /**
     * This method willExpandd.
     */
    public void willExpand()
    {
        // Once expanded is set, later expansions keep the children already loaded; only a direct
        // call to update rebuilds them.
        if(expanded)
        {
            return;
        }

        // Children are loaded before the flag is set, so if update fails to load them the flag is
        // still set afterwards.
        update();
        expanded = true;
    }

    /**
     * This private method is update tree detals.
     */
    private void update()
    {
        // Collects the new child nodes so the studio receives the same list that is added to the
        // tree.
        Vector temp = new Vector();
        try
        {
            // Clearing first keeps repeated calls from doubling the children.
            removeAllChildren();
            // The string template ID is parsed to int; a non-numeric ID throws
            // NumberFormatException, which is reported by the catch below.
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
            Iterator i = definitions.iterator();
            while(i.hasNext())
            {
                // This local, not the field of the same name, holds each new child; its
                // constructor also receives this node as its parent package.
                BusinessFlowTemplateDefinitionTreeNode bfbtemplateDefinition = new BusinessFlowTemplateDefinitionTreeNode(this, (EntityDefnInfo)i.next(),studio);
                bfbtemplateDefinition.setBuilderRef(studio.getBuilderType());
                temp.addElement(bfbtemplateDefinition);
                add(bfbtemplateDefinition);
            }

            // isExpanded is set by openTempDef and create_Workflow; when it is false the children
            // are added without expanding the node.
            if(isExpanded)
                expand();
            // For an empty package Open stays enabled and Close disabled, so the user can still
            // create a workflow and open the package later.
            if(definitions.isEmpty())
            {
                if(flag)
                    statusMessage("Info", "This package has no definitions. Create Workflow.", JOptionPane.INFORMATION_MESSAGE);
                menuItem[4].setEnabled(false);
                menuItem[3].setEnabled(true);
            }
            // The studio's entry for this template ID is replaced even when the list is empty.
            studio.setTempIDTempDefTree(getTemplateID(), temp);
        }
        catch(Exception ex)
        {
            // Any failure is shown in a modal dialog; children already removed at the start stay
            // removed.
            statusMessage("Error", " Error listing template tree " + ex.toString(), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * This method will remove tree node.
     */
    public void remove(BusinessFlowTemplateDefinitionTreeNode node)
    {
        try
        {
            super.remove(node);
            // Reloading this subtree makes the view drop the removed child.
            studio.getTreeModel().reload(this);
        }
        catch(Exception ex)
        {
            statusMessage("Error", "Error removing package from tree. " + ex.toString(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method will return template id.
     */
    public String getTemplateID()
    {
        // The ID is kept as a string; callers parse it to int before passing it to the workflow
        // admin.
        return ((BuilderEntityInfo)getUserObject()).getEntityID();
    }

    /**
     * This method will return template name.
     */
    public String getTemplateName()
    {
        // The package name used in folder paths is the same short description shown as the label.
        return toString();
    }

    /**
     * This method is bFlow template action listener .
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        try
        {
            // Each branch matches one slot of menuItem; Modify, Delete and Create run later
            // through invokeLater, and the rest run directly on the event thread.
            if(source.equals(menuItem[0]))
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // templateInfo and the user object are replaced with whatever the dialog
                        // reports, so the label follows the dialog's short description.
                        BusinessFlowTemplateTreeDialog dlg = new BusinessFlowTemplateTreeDialog(templateInfo, studio, "Modify Package");
                        templateInfo = dlg.getTemplateInfo();
                        setUserObject(templateInfo);
                    }
                });
            }
            else if(source.equals(menuItem[1]))
            {
                // Delete runs in this order: confirm, close matching tabs, delete the package in
                // the workflow admin, delete the local folder, remove this node, then offer to
                // delete the deployed folder.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        String title = "Delete Package";
                        int messageType = JOptionPane.QUESTION_MESSAGE;
                        int optionType = JOptionPane.YES_NO_OPTION;
                        Object message = "Do you want to delete the package " + templateInfo.getShortDesc() + '?';
                        // This second prompt is shown only when a deployed folder for the package
                        // exists.
                        Object message1 = new StringBuilder().append("Do you want to delete the package  ").append(templateInfo.getShortDesc())
                                .append(" from workflow_deployed ").append('?').toString();
                        int answer = JOptionPane.showConfirmDialog(studio, message, title, optionType, messageType);
                        if(answer == JOptionPane.YES_OPTION)
                        {
                            // Tabs are scanned only when at least one is open.
                            int count = ((BusinessFlowBuilderStudio)studio).bfbpane.getTabCount();
                            if(count > 0)
                            {
                                Hashtable framesList = ((BusinessFlowBuilderStudio)studio).getFrame();
                                Hashtable table = ((BusinessFlowBuilderStudio)studio).getTempDefIDView();
                                // Gets workflow ID to name pairs from the repository XML for the
                                // package whose ID comes from the node held in
                                // Workbench.nodeObjReturn, cast to this class.
                                HashMap nodeList = getNodeList(((BusinessFlowTemplateTreeNode)Workbench.nodeObjReturn).getTemplateID());
                                Set set = nodeList.entrySet();
                                Iterator itr = set.iterator();
                                // Each workflow ID is compared, ignoring case, with every frame
                                // key; on a match the tab is removed, the studio's name and
                                // variable records for that ID are dropped, and the view table
                                // entry keyed by the component is removed.
                                while(itr.hasNext())
                                {
                                    Map.Entry mapEntry = (Map.Entry)itr.next();
                                    String key1 = (String)mapEntry.getKey();
                                    Set set2 = framesList.entrySet();
                                    Iterator itr2 = set2.iterator();
                                    while(itr2.hasNext())
                                    {
                                        Map.Entry mapEntry2 = (Map.Entry)itr2.next();
                                        String key2 = (String)mapEntry2.getKey();
                                        if(key1.equalsIgnoreCase(key2))
                                        {
                                            Component value = (Component)mapEntry2.getValue();
                                            ((BusinessFlowBuilderStudio)studio).bfbpane.remove(value);
                                            studio.removeTempDefIDTempDefName(mapEntry.getKey());
                                            studio.removeVariableList(mapEntry.getKey());
                                            if(table.containsKey(value))
                                                table.remove(value);

                                        }
                                    }
                                }
                            }
                            // This temporary node is used only to get the deployed-folder path
                            // further down.
                            BusinessFlowTemplateDefinitionTreeNode templateDef = new BusinessFlowTemplateDefinitionTreeNode(BusinessFlowTemplateTreeNode.this, studio);
                            try
                            {
                                // A false result skips all local cleanup and only reports that the
                                // package could not be deleted.
                                boolean delete = studio.getWorkflowAdmin().deleteProcessTemp(Integer.parseInt(getTemplateID()));
                                if(delete)
                                {
                                    StringBuffer sb = new StringBuffer();
                                    // The object path runs from the tree root to this node; the
                                    // loop skips the last element because the package name is
                                    // appended next, e.g. [Root, P, M, B, K] gives "Root/P/M/B/"
                                    // plus "K", a path relative to the working directory.
                                    Object pathArray[] = getTemplateTreeNode().getUserObjectPath();
                                    for(int i = 0; i < pathArray.length - 1; i++)
                                    {
                                        String projName = pathArray[i].toString();
                                        sb.append(pathArray[i].toString() + "/");
                                    }

                                    String packPath = null;
                                    packPath = sb.toString();
                                    String packName = packPath + getTemplateName();
                                    File packFile = new File(packName);
                                    // listFiles returns null for a missing folder or a
                                    // non-directory, hence the guard; only direct children are
                                    // deleted, so a subfolder that is not empty stays behind.
                                    File childFiles[] = packFile.listFiles();
                                    if(childFiles != null && childFiles.length > 0)
                                    {
                                        for(int i = 0; i < childFiles.length; i++)
                                        {
                                            String packageName = childFiles[i].getAbsolutePath();
                                            // Both branches end in delete, so writability does not
                                            // change whether deletion is tried.
                                            if(childFiles[i].canWrite())
                                            {
                                                childFiles[i].canRead();
                                                childFiles[i].delete();
                                            }
                                            else
                                            {
                                                childFiles[i].delete();
                                            }
                                        }

                                    }
                                    if(packFile.canWrite())
                                    {
                                        packFile.canRead();
                                        packFile.delete();
                                    }
                                    else{
                                    	packFile.delete();
                                    }
                                    // Success is judged by whether the folder still exists
                                    // afterwards, not by the result of delete.
                                    if(packFile.exists())
                                        statusMessage("Delete Package", "Cannot delete folder " + packName + '.', JOptionPane.ERROR_MESSAGE);
                                    else
                                        statusMessage("Delete Package", "Deleted Package " + templateInfo.getShortDesc() + '.', JOptionPane.INFORMATION_MESSAGE);
                                    // The node is detached and the parent subtree reloaded only
                                    // when the admin delete succeeded; the studio's template tree
                                    // entry is removed too.
                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)getParent();
                                    node.remove(BusinessFlowTemplateTreeNode.this);
                                    studio.getTreeModel().reload(node);
                                    studio.removeTempIDTempTree(templateInfo.getEntityID());
                                }
                                else
                                {
                                    statusMessage("Delete Package", "Cannot delete package " + templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE);
                                }
                            }
                            catch(Exception e)
                            {
                                // An exception here, such as a bad ID, is reported, and the
                                // deployed-folder step below still runs.
                                e.printStackTrace();
                                statusMessage("Delete package", e.toString(), JOptionPane.ERROR_MESSAGE);
                            }
                            // The deployed folder is checked even when the local delete failed;
                            // e.g. a deployed path of "D/" and package K give "D/K".
                            String wfDepPackPath = templateDef.getWfDeployedFilepath() + getTemplateName();
                            File f = new File(wfDepPackPath);
                            if(f.exists())
                            {
                                int answer1 = JOptionPane.showConfirmDialog(studio, message1, title, optionType, messageType);
                                if(answer1 == JOptionPane.YES_OPTION)
                                {
                                    File packFile1 = new File(wfDepPackPath);
                                    // As with the local folder, only direct children are deleted
                                    // before the folder itself.
                                    File deployedFiles[] = packFile1.listFiles();
                                    if(deployedFiles != null)
                                    {
                                        for(int i = 0; i < deployedFiles.length; i++)
                                        {
                                            String packageName = deployedFiles[i].getAbsolutePath();
                                            deployedFiles[i].delete();
                                        }

                                    }
                                    // The folder's own delete result decides which message is
                                    // shown.
                                    boolean del = packFile1.delete();
                                    if(del)
                                    {
                                        statusMessage("Delete Package", new StringBuilder().append("Deleted Package ").append(templateInfo.getShortDesc())
                                                .append("from workflow_deployed").append('.').toString(), JOptionPane.INFORMATION_MESSAGE);
                                    }
                                    else
                                    {
                                        statusMessage("Delete Package", "Cannot delete package " + templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE);
                                    }
                                    if(answer1 == JOptionPane.NO_OPTION)
                                        return;
                                }
                            }
                        }
                        else if(answer == JOptionPane.NO_OPTION)
                            return;
                    }
                });
            }
            else if(source.equals(menuItem[2]))
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Mode null means a plain create with no Save As step.
                        create_Workflow(null);
                    }
                });
            }
            else if(source.equals(menuItem[3]))
            {
                // Open and Close run at once, unlike the deferred dialog actions above.
                openTempDef();
            }
            else if(source.equals(menuItem[4]))
            {
                closeWorkflow();
            }
            else if(source.equals(menuItem[5]))
            {
                // Builds the same slash-joined parent path as Delete and passes it to
                // ImportWorkFlow as the package path, forwarding this event to it.
                StringBuffer sb = new StringBuffer();
                Object pathArray[] = getUserObjectPath();
                for(int i = 0; i < pathArray.length - 1; i++)
                {
                    String projName = pathArray[i].toString();
                    sb.append(pathArray[i].toString() + "/");
                }

                String packPath = null;
                packPath = sb.toString();
                ImportWorkFlow importWF = new ImportWorkFlow(this, workbench, templateInfo.getEntityID(), studio, templateInfo.getShortDesc(), packPath);
                importWF.actionPerformed(e);
            }
            else if(source.equals(menuItem[6]))
            {
                deployAll();
            }
            else if(source.equals(menuItem[7]))
            {
                executeAll();
            }
            else if(source.equals(menuItem[8]))
            {
                uploadAll();
            }
            else if(source.equals(menuItem[9]))
            {
                generateCode();
            }
            else if(source.equals(menuItem[10])){
            	// Slot 10, Build Package, builds a jar from the generated sources.
            	compileCode();
            }
            else if(source.equals(menuItem[11])){
            	importXpdl();
            }  
        }
        catch(Exception ex)
        {
            // Only exceptions thrown directly in this method are caught here; the Runnables passed
            // to invokeLater run later, outside this try.
            statusMessage("Error", "Error in package tree" + ex.toString(), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

	/**
	 *  This method will import XPDL file.
	 */
	private void importXpdl() {
		try {
			// The services files are copied before the chooser opens, so they are copied even when
			// the user cancels.
			copyServicesXml();
			StringBuffer sb = new StringBuffer();
			Object pathArray[] = getUserObjectPath();
			for (int i = 0; i < pathArray.length - 1; i++) {
				String projName = pathArray[i].toString();
				sb.append(pathArray[i].toString() + "/");
			}
			String packPath = null;
			packPath = sb.toString();
			//Get the file list from select file dlg.
			ArrayList fileList = new ArrayList();
			// The chooser starts in the deployed-workflows folder and allows several files at
			// once.
			JFileChooser filechooser = new JFileChooser(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"));
			filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			filechooser.setMultiSelectionEnabled(true);
			filechooser.setFileFilter(new  EBPACFileFilter("xpdl"));
			int retVal = filechooser.showOpenDialog(workbench);
			// On cancel the list stays empty; the processor is still built, the loop is skipped,
			// and the package is still reopened and expanded.
			if ( retVal == JFileChooser.APPROVE_OPTION){			
				File[] selectedFiles = filechooser.getSelectedFiles();
				for (int j = 0; j< selectedFiles.length; j++){
					fileList.add(selectedFiles[j].toString());
				}
			}
			// Project and module names come from the studio, not from the definitions.
			String projectName = studio.getProjectInfo().getShortDesc();
			String moduleName = studio.getModuleInfo().getShortDesc();

			// Create xpdl processor to process the file and send the filename to process
			XpdlProcessor xpdlProcessor = new XpdlProcessor(getTemplateName(),
					getTemplateID(), projectName, moduleName, packPath, filechooser.getCurrentDirectory().toString());

			//  Process the File List 
			for (int i = 0; i < fileList.size(); i++) {
				// Files are processed in the order the chooser returned them.
				String xpdlFile = (String) fileList.get(i);
				if (xpdlFile != null) {
					try {
						xpdlProcessor.processXpdl(xpdlFile);
					} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
						// A workbench exception is shown to the user and rethrown; any other
						// exception is logged, shown to the user and wrapped. Either way the
						// remaining files are skipped, openTempDef is not reached, and the outer
						// catch only prints the trace.
						JOptionPane.showMessageDialog(null, 
								bpmsWorkbenchExec.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						throw bpmsWorkbenchExec;
					}catch (Exception e) {		
						bpmsLogger.logSevere("BusinessFlowTemplateTreeNode :: importXpdl :: Error is  ::" + e.getMessage());
						JOptionPane.showMessageDialog(null, 
								e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
						throw new BPMSWorkbenchException("BusinessFlowTemplateTreeNode :: importXpdl :: Error is ::" + e.getMessage(), e);
					}
				}
			}
			// Open the workflow definition and expand

			openTempDef();
			// openTempDef reloads the children from the workflow admin first, so the expansion
			// shows any definitions the import added.
			expand();
			// Reached only when every selected file was processed without an exception.
			workbench.log("Sucessfully imported XPDL. ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}

	/**
	 *  This method is used for building .jar for particular set of
	 *   workflow files present in a package.
	 */
	private void compileCode() {
		String packName;
		String executeWfPath;
		try {
			
			// Waits two seconds before fetching the definitions.
			Thread.sleep(2000);
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
			
		} catch (Exception e) {
			
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// If the lookup above throws, or the sleep is interrupted, the build stops after the
		// error message.
		if(definitions.size() == 0)
		{
			// The message text says "Execute" although this action builds a jar.
			JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute","Message",JOptionPane.ERROR_MESSAGE);
			return;
		}
		workbench.status("Compiling...");
		// Nodes are built only to read project, module and builder type; with several definitions
		// the last one's values win.
		Iterator i = definitions.iterator();
		String projName = null;
		String modName = null;
		String buildType = null;
		while (i.hasNext()) {
			BusinessFlowTemplateDefinitionTreeNode templateDefinition = new BusinessFlowTemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
			projName = templateDefinition.projectName;
			modName = templateDefinition.moduleName;
			buildType = templateDefinition.builderType;
			templateDefinition.setBuilderRef(studio.getBuilderType());
			
		}

	 packName = getTemplateName(); //package name
     String productHome = ResourcePropertyManager.get("BPMS_HOME");    
  	 // E.g. BPMS_HOME "/h", project P, module M, builder B, package K gives
  	 // "/h/Codegeneration/P/M/B/K/".
  	 executeWfPath = productHome + "/Codegeneration/" + projName +"/"+modName+"/"+buildType+"/"+packName+"/";

	 CompileCode compile = new CompileCode();

	 // The build.xml template is copied into the package's generated-code folder before its
	 // placeholders are filled.
	 compile.copyFile(productHome+"/CodeGenConfig/config/build.xml", executeWfPath+"/build.xml");
	 // 14 is the length of "Codegeneration", so the cut keeps the path up to the first occurrence
	 // of that word, e.g. "/h/Codegeneration", making the destination "/h/Codegeneration/classes".
	 String firstHalf = executeWfPath.substring (0,executeWfPath.indexOf("Codegeneration")+14);
	 String destLocation = firstHalf+"/classes";
     // Placeholders are replaced in the copied file only, leaving the template unchanged.
     compile.replaceString(executeWfPath+"/build.xml","[SRC_DIR]",executeWfPath);
     compile.replaceString(executeWfPath+"/build.xml","[BPMS_HOME]",productHome);
     compile.replaceString(executeWfPath+"/build.xml","[DEST_DIR]",destLocation);
     compile.replaceString(executeWfPath+"/build.xml","[JAR_NAME]",getTemplateName());
     // Runs the build in the package folder with the "JAR" mode.
     compile.batchCreation(executeWfPath,"JAR");
	 workbench.status("Files Compiled...");
	 // The log reports the jar as created in Codegeneration/lib, named after the package.
	 workbench.log("Created "+getTemplateName()+".jar file in "+productHome+"/Codegeneration/lib/ directory");
	 workbench.status(" ");		
	 }

	/**
	 *  This will generate java code for the deployed workflow files.
	 */
	private void generateCode() 
	{	
		try {
			// A failed lookup is reported and ends the action.
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
		} catch (Exception e) {
			
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(definitions.size() == 0)
		{
			JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute","Message",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// As in compileCode, the last definition decides the project, module and builder type used
		// for the path.
		Iterator i = definitions.iterator();
		String projName = null;
		String modName = null;
		String buildType = null;
		
		while (i.hasNext()) {
			BusinessFlowTemplateDefinitionTreeNode templateDefinition = new BusinessFlowTemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
			projName= templateDefinition.projectName;
			modName = templateDefinition.moduleName;
			buildType = templateDefinition.builderType;
			templateDefinition.setBuilderRef(studio.getBuilderType());

		}
		String packName = getTemplateName();
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// The deployed-folder property is joined without a separator, so it must end with one,
		// e.g. "/d/" plus "P/M/B/K/".
		String executeWfPath = xmllocation + projName +"/"+modName+"/"+buildType+"/"+packName+"/";	
		// If the deployed folder does not exist, nothing is generated and no message is shown.
		if(new File(executeWfPath).isDirectory())	
		{
			// Every entry in the deployed folder, file or folder, is handed to the generator.
			File arr[] = new File(executeWfPath).listFiles();
		
			CodeGenerator4Java  codeGen = new CodeGenerator4Java();
			String productHome = ResourcePropertyManager.get("BPMS_HOME");		
		    // The path is reused as the output folder under BPMS_HOME/Codegeneration, with the
		    // same layout as the deployed folder.
		    executeWfPath = productHome+"/Codegeneration/" + projName +"/"+modName+"/"+buildType+"/"+packName+"/";
			codeGen.bfbgenerateJavaCode(arr,workbench,this,executeWfPath);
		}			
	}
	
    /**
	 * Upload All Methode used.
	 */

	private void uploadAll() {
		
		String packName;
		String xmllocation;
		String executeWfPath;
		Vector temp = new Vector();
		
		try {
			
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
			
		} catch (Exception e) {
			
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(definitions.size() == 0)
		{
			JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Upload","Message",JOptionPane.ERROR_MESSAGE);
			return;
		}
		Iterator i = definitions.iterator();
		String projName = null;
		String modName = null;
		String buildType = null;
		while (i.hasNext()) {
			BusinessFlowTemplateDefinitionTreeNode templateDefinition = new BusinessFlowTemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
			projName = templateDefinition.projectName;
			modName = templateDefinition.moduleName;
			buildType = templateDefinition.builderType;
			templateDefinition.setBuilderRef(studio.getBuilderType());
			temp.addElement(templateDefinition);
		}

		packName = getTemplateName();
		xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// Uploads the same deployed folder that generateCode reads from.
		executeWfPath = xmllocation + projName +"/"+modName+"/"+buildType+"/"+packName+"/";
		
		FTPUpload ftp = new FTPUpload();
		// A result of 0 means no server details are set, and nothing is uploaded.
		int uploadCode = ftp.retriveDetails();
		if (uploadCode == 0){
			statusMessage("Error","Please set Server Details.",JOptionPane.ERROR_MESSAGE);
		}
		else{
		// The uploader reports its outcome as a keyword; each known keyword is matched ignoring
		// case, and any other value gives the generic failure dialog.
		String uploadResult = ftp.upload(executeWfPath);
		
		if ("FileNotFoundException".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, "Deploy Workflow locally,then deploy it in remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
		}else if ("path".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, "Ensure that currect path available in remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
		}else if ("hostname".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, "Please verify the HostName/IPAddress of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
		}else if ("user".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, "Please verify the UserName/password of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
		}else if ("port".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, "Please verify the specified HostName/Port of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
		}else if ("success".equalsIgnoreCase(uploadResult)){
			JOptionPane.showMessageDialog(workbench, " Sucessfully moved all Workflows to remote machine." , "Success", JOptionPane.PLAIN_MESSAGE);
		}else{
			JOptionPane.showMessageDialog(workbench, " Problem while uploading the file", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}


	}
    //Close Workflow method

	/**
	 *  This method is close WorkFlow .
	 */
	public void closeWorkflow()
    {
	    // Children are dropped at once; reopening the package rebuilds them through update.
	    removeAllChildren();
    	JInternalFrame comp = null;
    	Vector temp = new Vector();
	    menuItem[4].setEnabled(false);
	    menuItem[3].setEnabled(true);
	    // With isOpen false, the next create_Workflow reloads every child instead of appending
	    // one.
	    isOpen = false;
		int count = ((BusinessFlowBuilderStudio) studio).bfbpane.getTabCount();
		if ( count > 0 ) 
		{				
			Hashtable framesList = ((BusinessFlowBuilderStudio) studio).getFrame();
			Hashtable table= ((BusinessFlowBuilderStudio)studio).getTempDefIDView();
			// Uses the same tab-matching loop as Delete, keyed on the package taken from
			// Workbench.nodeObjReturn.
			HashMap nodeList = getNodeList(((BusinessFlowTemplateTreeNode)Workbench.nodeObjReturn).getTemplateID());			
			Set set1 = nodeList.entrySet();
			Iterator itr1 = set1.iterator();
			while(itr1.hasNext())
			{
				Map.Entry mapEntry1 = (Map.Entry)itr1.next();							
				String key1 = (String)mapEntry1.getKey();							
				Set set2 = framesList.entrySet();
				Iterator itr2 = set2.iterator();
				while(itr2.hasNext())
				{
					Map.Entry mapEntry2 = (Map.Entry)itr2.next();							
					String key2 = (String)mapEntry2.getKey();								
					if(key1.equalsIgnoreCase(key2))
					{
						Component value = (Component)mapEntry2.getValue();
						((BusinessFlowBuilderStudio) studio).bfbpane.remove(value);
						studio.removeTempDefIDTempDefName(mapEntry1.getKey());
						studio.removeVariableList(mapEntry1.getKey());
						if(table.containsKey(value))
						{
							table.remove(value);
						}
					}
				}
			}		
		}
				
		// The studio's stored child list for this template ID is removed even when no tabs were
		// open.
		studio.removeTempIDTempDefTree(getTemplateID());		
				
	}
	
	/**
	 *  This method is open Template Definition.
	 */
	public void openTempDef()
    {
        workbench.log("Opening " + getTemplateName());
        // Opening a package enables File > New in the workbench menu bar.
        workbench.genMenuBar.menuFileNew.setEnabled(true);
        // Setting both flags before update makes update expand the node and keeps a later
        // willExpand from loading it again.
        isExpanded = true;
        expanded = true;
        menuItem[4].setEnabled(true);
        menuItem[3].setEnabled(false);
        update();
        isOpen = true;
    }

    /**
     * This method is status message dlg;
     */
    public boolean statusMessage(String title, String message, int messageType)
    {
        // The dialog from createDialog is modal, so this call blocks until the user closes it,
        // and it always returns false.
        int optionType = JOptionPane.DEFAULT_OPTION;
        JOptionPane pane = new JOptionPane(message, messageType, optionType);
        JDialog dialog = pane.createDialog(studio, title);
        dialog.setVisible(true);
        // Callers use this as a display helper; the return value carries no outcome.
        return false;
    }

    /**
     * Returns Studio
     */
    public ProcessDrawing getStudio()
    {
        return studio;
    }

    /**
     * When a template is saved, the user and the roleID has to be saved to the XML.
     * This method reads the roleId of the template when it is created.
     * This method has to be called for every type of template.
     * 
     * 
     */
    private String getRoleId_Template()
    {
    	/**
    	 * Get the index of different nodes
    	 * w.r.t. the Dummy Node.
    	 * Each index is used to differentiate the entity in the database.
    	 */
		int node1 = getDummyNodeIndex();
		// The workbench node's index is computed but not passed; only the other four indices go to
		// the lookup.
		getNodeIndex(); //Index of Workbench Node
		int node3 = getBuilderNodeIndex();
		int node4 = getModuleNodeIndex();
		int node5 = getProjectNodeIndex();
        // The entity found is cached in builderEntityInfo before its role ID is returned.
        this.builderEntityInfo = workbench.getTemplateDetails(node1, node3, node4, node5);
		return this.builderEntityInfo.getRoleID();

    }

    /**
     * method getDummyNodeIndex used.
     */
    private int getDummyNodeIndex()
    {
		// treeNode is inherited; getIndex returns -1 if treeNode is not a child of that parent.
		final DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) this
				.treeNode.getParent();
		return templateNode.getIndex(this.treeNode);

    }

    /**
     * method getNodeIndex used.
     */
    private int getNodeIndex()
    {
    	// Each index helper climbs one level higher than the one before; this one returns the
    	// parent's position within the grandparent.
    	final DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) this.treeNode
				.getParent();
		final DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		return builderNode.getIndex(templateNode);
    }

    /**
     * method getBuilderNodeIndex used.
     */
    private int getBuilderNodeIndex()
    {
    	final DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) this.treeNode
				.getParent();
		final DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		final DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		// Position of the builder-level node within the node above it.
		return moduleNode.getIndex(builderNode);
    }

    /**
     * method getModuleNodeIndex used.
     */
    private int getModuleNodeIndex()
    {
    	final DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) this.treeNode
				.getParent();
		final DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		final DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		final DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
		// Position of the module-level node within the node above it.
		return projectNode.getIndex(moduleNode);
    }

    /**
     * method getProjectNodeIndex used.
     */
    private int getProjectNodeIndex()
    {
    	final DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) this.treeNode
				.getParent();
		final DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		final DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		final DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
		final DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projectNode.getParent();
		// Climbs five parents up, so a tree shallower than that throws NullPointerException.
		return ebPACNode.getIndex(projectNode);
    }

    
    /**
     * This method will create workflow.
     */
    public void create_Workflow(String mode) {
		// A null result from getProcessTempInfo means no definition was created, and nothing below
		// runs.
		BusinessFlowTemplateDefinitionDialog tempDfnDlg = new BusinessFlowTemplateDefinitionDialog( null, getTemplateID(), studio, getTemplateID());
		if (tempDfnDlg.getProcessTempInfo() != null) {
			// reload is computed before the flags are set, so it reflects the state before this
			// call.
			boolean reload = !isOpen || !expanded;
			isExpanded = true;
			expanded = true;
			// The new node is added at once, so the tree shows it even before any reload.
			BusinessFlowTemplateDefinitionTreeNode templateDef = new BusinessFlowTemplateDefinitionTreeNode( this, tempDfnDlg.getProcessTempInfo(), studio	);		
			templateDef.setBuilderRef(studio.getBuilderType());
			add(templateDef);
			expand();
			menuItem[4].setEnabled(true);
			menuItem[3].setEnabled(false);
			// When the package is closed or its children were never loaded, update() rebuilds all children from the workflow admin.
			// Those rebuilt children replace the node that was just added.
			if (reload) {
				update();
			}
			// The studio's existing list is reused; after a reload update has already stored a
			// fresh list, so the new node is appended only when no reload happened.
			Vector temp = (Vector) studio.getTempIDTempDefTree(getTemplateID());
			if (temp == null) {
				temp = new Vector();
			}
			if (!reload) {
				temp.addElement(templateDef);
			}
			studio.setTempIDTempDefTree(getTemplateID(), temp);

			// Security details are stored under the new definition's ID.
			studio.setSecurityDetails(tempDfnDlg.getProcessTempInfo()
					.getTempDefnID(), tempDfnDlg.getSecurityDetails());
			// In Save As mode the node held in Workbench.nodeObjReturn, not the newly added one,
			// receives the dialog's Save As value and is saved.
			if (mode != null && mode.equals("SaveAS") && Workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode) {

				templateDef = (BusinessFlowTemplateDefinitionTreeNode) Workbench.nodeObjReturn;
				templateDef.setSaveAsVal(tempDfnDlg.saveAsVal);
				templateDef.save();
				mode = null;
			}
			
		}
    }

    /**
     *  This is execute all method.
     */
    private void executeAll() {
		String packName;
		String xmllocation;
		String executeWfPath;
		Vector temp = new Vector();

		try { 
			definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(
					Integer.parseInt(getTemplateID()));

		} catch (Exception e) {
			
			e.printStackTrace();
			statusMessage("Error", "Error listing package definitions " + e.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(definitions.size() == 0)
		{
			JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute","Message",JOptionPane.ERROR_MESSAGE);
			return;
		}
		Iterator i = definitions.iterator();
		String projName = null;
		String modName = null;
		String buildType = null;
		while (i.hasNext()) {
			BusinessFlowTemplateDefinitionTreeNode templateDefinition = new BusinessFlowTemplateDefinitionTreeNode(
					this, (EntityDefnInfo) i.next(), studio);
			projName = templateDefinition.projectName;
			modName = templateDefinition.moduleName;
			buildType = templateDefinition.builderType;
			templateDefinition.setBuilderRef(studio.getBuilderType());
			// Unlike compileCode, the built nodes are kept here and passed to the dialog.
			temp.addElement(templateDefinition);
		}
		packName = getTemplateName();
		xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		executeWfPath = xmllocation + projName +"/"+modName+"/"+buildType+"/"+packName+"/"	;

		// The dialog gets every definition node, the package name and the deployed folder path,
		// e.g. "/d/P/M/B/K/".
		new ExecuteAllDialog(temp,packName,executeWfPath);

	}
	/**
	 *  This methode is getBusinessFlowTemplate tree node.
	 */
	public BusinessFlowTemplateTreeNode getTemplateTreeNode() {
			// Lets the Delete Runnable reach this node, since inside the anonymous class this
			// means the Runnable.
			return this;
	}
	
	/**
	 * This method is get NodeList.
	 */
	private HashMap getNodeList(String packId) {
		// Returns an empty map when no Package element has a matching Id.
		HashMap nodeHash = new HashMap();
		RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
		Element rootElement = repositoryHandler.getRepository();
		NodeList packNodeList = rootElement.getElementsByTagName("Package");
				
		String workflowname,workflowid;
		
		for (int i = 0; i < packNodeList.getLength(); i++) {

			Element packElement = (Element) packNodeList.item(i);
			
			NodeList workFlowList = packElement.getElementsByTagName("WorkflowDefinition");

				// Ids must match exactly and case-sensitively; if several Package elements share
				// the Id, their workflows are merged into one map.
				if (packElement.getAttribute("Id").equals(packId)) 
					{
						for (int j = 0; j < workFlowList.getLength(); j++) 
							{
								Element node = (Element) workFlowList.item(j);
								workflowname = node.getAttribute("Name").toString();
								workflowid = node.getAttribute("Id").toString();
								// getElementsByTagName finds WorkflowDefinition elements at any
								// depth, and a repeated workflow Id keeps the last name found.
								nodeHash.put(workflowid, workflowname);												
							}
					}
		}
		return nodeHash;
	}

	/**
	 * This method is used for deploying complete package to
	 * workflow_Deployed with all xpdl files whith package name
	 */
	private void deployAll() {
		// Expects a bracketed, comma-separated string form, e.g. "[Root, P, M, B, K]" becomes
		// "Root/P/M/B/K" once the brackets are cut off; a name containing ", " would be split as
		// well.
		String dirPath = path.toString().replaceAll(", ", "/");
		dirPath = dirPath.substring(1, dirPath.length() - 1);
		File dir = new File(dirPath);
		// listFiles returns null for a non-directory, but files is read only inside the directory
		// check.
		File[] files = dir.listFiles();
		if (dir.isDirectory()) {
			for (int i = 0; i < files.length; i++) {
				String currentName = files[i].getName();
				CopyFiles cfs = new CopyFiles();
				try {

					// Every "Repository_Local" in the absolute path is replaced; if the path has
					// none, source and target are the same.
					String newPath = files[i].getAbsolutePath().replaceAll(
							"Repository_Local", "workflow_deployed");
					cfs.copyFile(files[i].getAbsolutePath(), newPath);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed copy is reported and the loop goes on to the next file.
					statusMessage("Error", "Error deploying " + currentName + " " + e.toString(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * This method is used for copying the ClientServices.xml and ServerServices.xml file
	 *  to workflow_deployed directory
	 */
	private void copyServicesXml() {
		try {
			String bpmnworkspace = ResourcePropertyManager.get("BPMN_WORKSPACE");
			String bpmsWorkflowDeployed = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			String bpmsRepostoryLocal = ResourcePropertyManager.get("RepositoryLocation_LOCAL");
			// Both the workspace and the deployed folder must be configured; the local repository
			// copy is optional.
			if (bpmnworkspace != null && bpmsWorkflowDeployed != null) {
				CopyFiles copyFile = new CopyFiles();
				// The deployed-folder property is joined without a separator, while the repository
				// path below adds one.
				copyFile.copyFile(bpmnworkspace + "/ClientServices.xml",
						bpmsWorkflowDeployed + "ClientServices.xml");
				copyFile.copyFile(bpmnworkspace + "/ServerServices.xml",
						bpmsWorkflowDeployed + "ServerServices.xml");
				if (bpmsRepostoryLocal != null) {
					copyFile.copyFile(bpmnworkspace + "/ClientServices.xml",
							bpmsRepostoryLocal + "/ClientServices.xml");
					copyFile.copyFile(bpmnworkspace + "/ServerServices.xml",
							bpmsRepostoryLocal + "/ServerServices.xml");
				}

			}

		} catch (Exception e) {
			// Copy failures are only printed, so the XPDL import goes on after them.
			e.printStackTrace();
		}

	}
}
