/*
 * Shows one package as a node in a workflow studio tree, and carries out the package's right-click
 * menu. Its workflow definitions are loaded as child nodes through the studio's workflow admin.
 * The list is registered with the studio under the package's template ID, and the package is
 * expanded, reopened or given a new workflow. The eleven menu items all report to actionPerformed,
 * which runs each command either directly or on the Swing event queue. Compile, generate, upload
 * and execute re-read the definitions, take the project, module and builder type from them, and
 * build a directory path from those values. The enabled states of "Open Workflow" and "Close
 * Workflow" are kept opposite to each other, and the isOpen flag tracks the same open or closed
 * state.
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.ImportWorkFlow;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.tree.ExecuteAllDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tree node for a single package that also acts as the listener for its own popup menu items, so
 * every menu click comes back to actionPerformed on the node that built the menu.
 */
public class ApplicationTemplateTreeNode extends EBPACTreeNode implements ActionListener {
    private String name;
    /**
     * Fixed positions: 0 Modify, 1 Delete, 2 Create Workflow, 3 Open Workflow, 4 Close Workflow, 5
     * Import Workflow, 6 Deploy All, 7 Execute All, 8 Remote Deploy, 9 Generate Code, 10 Build
     * Package; actionPerformed and the enable toggles find items by these indices.
     */
    private JMenuItem menuItem[];
    /**
     * Reference to the ProcessDrawing object 
     */
    public ProcessDrawing studio;
    /**
     * The package's entity info; after Modify it is replaced by the dialog's result and also set
     * as the user object.
     */
    private BuilderEntityInfo templateInfo;
    /**
     * Set false by closeWorkflow and true by openTempDef; create_Workflow reads it to decide
     * whether to reload all children.
     */
    private boolean isOpen = true;
    /**
     * The definition list from the most recent fetch; update and each bulk command overwrite it.
     */
    private List definitions;
    /**
     * Filled as a side effect of getRoleId_Template.
     */
    private BuilderEntityInfo builderEntityInfo;
    /**
     * Keys are the upper-cased action commands; no command is set explicitly, so Swing returns the
     * label, e.g. "CREATE WORKFLOW" for item 2.
     */
    private java.util.Hashtable prevCheck = new java.util.Hashtable();
    List list1;
    /**
     * When false, update does not show the "no definitions" information dialog for an empty
     * package.
     */
    public boolean flag = true;
    
    ApplicationTemplateDefinitionTreeNode templateDefinition;

    /**
     * Builds a node with no template info and no menu items; only the two-argument constructor
     * prepares those.
     */
    public ApplicationTemplateTreeNode() {
        super();
    }
    
    /**
     * Stores the studio and the package info, creates the eleven menu items with this node as
     * their listener, and takes the node name from the package description.
     */
    public ApplicationTemplateTreeNode(BuilderEntityInfo argTemplateInfo, ProcessDrawing std) {
        super(argTemplateInfo, std, true);
        studio = std;
        templateInfo = argTemplateInfo;
        name = templateInfo.getDescription();
        // The array size, the indices below and the listener loop bound of 11 must stay in step
        // when an item is added.
        menuItem = new JMenuItem[11];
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
        menuItem[10]= new JMenuItem("Build Package");
        
        // Close Workflow starts disabled and Open Workflow enabled, even though isOpen starts as
        // true.
        menuItem[4].setEnabled(false);

        // Each entry maps a key such as "MODIFY" to its menu item.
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
        for (int i = 0; i < 11; i++) {
            menuItem[i].addActionListener(this);
        }
    }
    
    /**
     * The label is read from the current user object, so after Modify calls setUserObject the tree
     * shows the new short description.
     */
    public String toString() {
        return ((BuilderEntityInfo) getUserObject()).getShortDesc();
    }
    
    /**
     * A new menu is built on each call, but it reuses the same item instances, so enabled states
     * set elsewhere carry over. A separator splits Modify and Delete from the workflow commands.
     */
    public JPopupMenu popupMenu() {
        JPopupMenu menu = new JPopupMenu();
        menu.add(menuItem[0]);
        menu.add(menuItem[1]);
        menu.addSeparator();
        menu.add(menuItem[2]);
        menu.add(menuItem[3]);
        menu.add(menuItem[4]);
        menu.add(menuItem[5]);
        menu.add(menuItem[6]);
        menu.add(menuItem[7]);
        menu.add(menuItem[8]);
        menu.add(menuItem[9]);
        menu.add(menuItem[10]);
        return menu;        
    }
    
    /**
     * Loads the children only on the first expansion; because expanded is set after update, later
     * expansions do not fetch again. openTempDef and create_Workflow set expanded themselves.
     */
    public void willExpand() {
        if(expanded) {
            return;
        }
        update();  
        expanded = true;
    }
    
    /**
     * Rebuilds the children from the workflow admin. It removes all children, then creates one
     * definition node per fetched entry and adds each both to the tree and to a vector. That
     * vector is registered with the studio under the template ID, and is empty when there are no
     * definitions. Any exception shows an error dialog; children removed before the failure stay
     * removed.
     */
    private void update() {
        
        Vector temp = new Vector();
        try {
            java.util.Iterator i;
            // Clearing first keeps repeated calls from adding the same definitions twice.
            removeAllChildren();
            // The template ID is parsed as an int, so a non-numeric ID raises
            // NumberFormatException, which the catch below shows.
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
            for(i = definitions.iterator(); i.hasNext();) {
                ApplicationTemplateDefinitionTreeNode templateDefinition = new ApplicationTemplateDefinitionTreeNode(this, (EntityDefnInfo) i.next(), studio);
                templateDefinition.setBuilderRef(studio.getBuilderType());
                temp.addElement(templateDefinition); 
                add(templateDefinition);
            }
            // isExpanded is set by openTempDef and create_Workflow before they call update, so the
            // new children are shown expanded.
            if(isExpanded) {
                expand();
            }
            
            // An empty package re-enables Open and disables Close, which reverses the toggle
            // openTempDef made just before calling update.
            if(definitions.isEmpty()) {
            	if(flag)
                statusMessage("Info" ,"This package has no definitions. Create Workflow.", JOptionPane.INFORMATION_MESSAGE);
                menuItem[4].setEnabled(false);
                menuItem[3].setEnabled(true);
            }
        
            studio.setTempIDTempDefTree(getTemplateID(), temp);
        } catch(Exception ex) {
        	statusMessage("Error", " Error listing template tree " + ex.toString(), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }
     
    /**
     * Removes a definition child and reloads this subtree of the studio's tree model so the JTree
     * repaints; a failure is shown in a dialog.
     */
    public void remove(ApplicationTemplateDefinitionTreeNode node) {
        try {
            super.remove(node);
            studio.getTreeModel().reload(this);
   
        } catch(Exception ex) {
            statusMessage("Error", "Error removing package from tree. " + ex.toString(), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Gets the Template ID
     * @return {@link String} Template ID
     */
    public String getTemplateID() {
        // Returned as a string; update, the bulk commands and Delete parse it with
        // Integer.parseInt.
        return ((BuilderEntityInfo) getUserObject()).getEntityID();
    }
    
    /**
     * Gets the Template Name
     * @return {@link String} Template Name
     */
    public String getTemplateName() {
        return toString();
    }
    
    /**
     * Dispatches by comparing the event source with each menu item. Modify, Delete and Create are
     * queued with invokeLater, so exceptions inside them do not reach the catch at the end; all
     * other commands run directly, and their exceptions are shown by that catch.
     */
    public void actionPerformed(ActionEvent e) {
        
        Object source = e.getSource();
        
        try {
	            if(source.equals(menuItem[0])) {
	                // Opens the modify dialog, then takes its template info and sets it as the
	                // user object so the label and later commands use the updated package.
	                SwingUtilities.invokeLater(new Runnable() {
	                    public void run() {
	                    	//Modify Template
	                        ApplicationTemplateTreeDialog dlg = new ApplicationTemplateTreeDialog(templateInfo, studio, "Modify Package");
	                        templateInfo = dlg.getTemplateInfo();
	                        setUserObject(templateInfo);
	                    }
	                });
	            } else if(source.equals(menuItem[1])) {
	                // Delete: after a yes, closes the package's open workflow tabs, deletes the
	                // package through the workflow admin, deletes its local folder and removes the
	                // node. It then offers to delete the deployed copy. A no at the first prompt
	                // does nothing.
	                SwingUtilities.invokeLater(new Runnable() {
	                    public void run() {
	                    	//Delete Template
	                        String title = "Delete Package";
	                        int messageType = JOptionPane.QUESTION_MESSAGE;
	                        int optionType = JOptionPane.YES_NO_OPTION ; // option type (YES_NO, OK_CANCEL, etc)
	                        Object message = "Do you want to delete the package " + templateInfo.getShortDesc() + '?';
	                        Object deployedMessage = "Do you want to delete the package  " + templateInfo.getShortDesc() + " from workflow_deployed " + '?';
	                        int answer = JOptionPane.showConfirmDialog(studio, message, title, optionType, messageType);
	                        if(answer == JOptionPane.YES_OPTION) {
	                            // Assumes the studio is an ApplicationBuilderStudio; the tab count
	                            // decides whether any frames need closing.
	                            int count = ((ApplicationBuilderStudio)studio).afbPane.getTabCount();
	                            if(count > 0) { //If there are any open frames delete those frames of that package
	                                Hashtable framesList = ((ApplicationBuilderStudio)studio).getFrame();
	                                Hashtable table = ((ApplicationBuilderStudio)studio).getTempDefIDView();
	                                // Workflow IDs and names come from the repository package
	                                // whose ID matches the node held in Workbench.nodeObjReturn,
	                                // cast to this class.
	                                HashMap  nodeList = getNodeList(((ApplicationTemplateTreeNode)Workbench.nodeObjReturn).getTemplateID());
	                                Set       set              = nodeList.entrySet();
	                                Iterator  itr              = set.iterator();
	                                // Each workflow ID is compared, ignoring case, with every key
	                                // of the open-frames table. A match removes that frame from
	                                // the tab pane, drops the studio's ID-to-name entry and
	                                // variable list for that workflow, and removes the view-table
	                                // entry keyed by that component.
	                                while(itr.hasNext()){
	                                    Map.Entry mapEntry  = (Map.Entry)itr.next();
	                                    String    key1      = (String)mapEntry.getKey();
	                                    Set       set2      = framesList.entrySet();
	                                    Iterator  itr2      = set2.iterator();
	                                    while(itr2.hasNext()){
	                                        Map.Entry mapEntry2 = (Map.Entry)itr2.next();
	                                        String    key2      = (String)mapEntry2.getKey();
	                                        if(key1.equalsIgnoreCase(key2)){
	                                            Component value = (Component)mapEntry2.getValue();
	                                            ((ApplicationBuilderStudio)studio).afbPane.remove(value);
	                                            studio.removeTempDefIDTempDefName(mapEntry.getKey());
	                                            studio.removeVariableList(mapEntry.getKey());
	                                            if(table.containsKey(value))
	                                                table.remove(value);
	                                        }
	                                    }
	                                }
	                            }
	                          // Created only so that getWfDeployedFilepath can be read after the
	                          // repository delete.
	                          ApplicationTemplateDefinitionTreeNode templateDef = new ApplicationTemplateDefinitionTreeNode(getTemplateTreeNode(), studio);
	                          try {
	                                // A false result shows "Cannot delete package" and leaves the
	                                // folder and the tree node in place.
	                                boolean delete = studio.getWorkflowAdmin().deleteProcessTemp(Integer.parseInt(getTemplateID()));
	                                
	                                if(delete) {
	                                    //delete the WorkFlow of that package from Repository
	                                    StringBuffer sb = new StringBuffer();
	                                    // The user objects from the root down to the parent are
	                                    // joined with "/", so a path of Root, Proj, Mod, Builder
	                                    // and this package gives "Root/Proj/Mod/Builder/", and the
	                                    // package name is added after it; the result is relative
	                                    // to the working directory.
	                                    Object[] pathArray = getTemplateTreeNode().getUserObjectPath();
	                                    for(int i = 0; i < pathArray.length - 1; i++) {
	                                        pathArray[i].toString();
	                                        sb.append(pathArray[i].toString() + "/");
	                                    }
	                                    String packPath = null;
	                                    packPath = sb.toString();
	                                    String packName = packPath + getTemplateName();
	                                    File packFile = new File(packName);
	                                    // listFiles returns null when the path is not a directory.
	                                    // Only direct entries are deleted, and a subdirectory that
	                                    // still has contents stays, so the folder delete below can
	                                    // fail.
	                                    File[] files = packFile.listFiles();
	                                    if (files != null && files.length > 0) {
	                                        for (int i = 0; i < files.length; i++) {
	                                            files[i].getAbsolutePath();
	                                            if(files[i].canWrite()) {
	                                                files[i].canRead();
	                                                files[i].delete();
	                                            } else {
	                                                files[i].delete();
	                                            }
	                                        }
	                                    }
	                                    if(packFile.canWrite()) {
	                                        packFile.canRead();
	                                        packFile.delete();
	                                    } else {
	                                        packFile.delete();
	                                    }
	                                    // The message is chosen by whether the folder still exists
	                                    // after the delete attempts, not by the return values of
	                                    // delete.
	                                    if (packFile.exists())
	                                        statusMessage("Delete Package", "Cannot delete folder " + packName + '.', JOptionPane.ERROR_MESSAGE);
	                                    else
	                                        statusMessage("Delete Package", "Deleted Package " + templateInfo.getShortDesc() + '.', JOptionPane.INFORMATION_MESSAGE);
	                                    // Inside the Runnable, ApplicationTemplateTreeNode.this
	                                    // names this node. It is removed from its parent, the
	                                    // parent subtree is reloaded, and the studio's definition
	                                    // list for this template ID is dropped.
	                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) getParent();
	                                    node.remove(ApplicationTemplateTreeNode.this);
	                                    studio.getTreeModel().reload(node);
	                                    studio.removeTempIDTempTree(templateInfo.getEntityID());
	                                    
	                                } else {
	                                    statusMessage("Delete Package", "Cannot delete package " + templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE);
	                                }
	                             } catch(Exception e) {
		                                e.printStackTrace();
		                                statusMessage("Delete package", e.toString(), JOptionPane.ERROR_MESSAGE);
		                            }
	                            // The deployed path is the definition node's deployed directory
	                            // plus the package name; the second prompt runs whether or not the
	                            // repository delete succeeded.
	                            String wfDepPackPath = templateDef.getWfDeployedFilepath() + getTemplateName();
	                            File deployedDir =new File(wfDepPackPath);
	                            if(deployedDir.exists()){
	                            	int deployedAnswer=JOptionPane.showConfirmDialog(studio, deployedMessage, title, optionType, messageType);
	                            	 if(deployedAnswer==JOptionPane.YES_OPTION){
	                            		 File    packFile   = new File(wfDepPackPath);
			                             File[]  files      = packFile.listFiles();
			                             // Only direct files are deleted, so packFile.delete
			                             // returns false when a subdirectory remains, and the
			                             // error message is shown.
			                             if ( files != null ) { 
			                                    for (int i = 0; i < files.length; i++) {
			                                        files[i].getAbsolutePath();
			                                        files[i].delete();
			                                    }
			                                }
			                                boolean del = packFile.delete();
			                                 
			                                  if(del) 
			                                       statusMessage("Delete Package", "Deleted Package " + templateInfo.getShortDesc() + "from workflow_deployed" + '.', JOptionPane.INFORMATION_MESSAGE);
			                                  else
					                               statusMessage("Delete Package", "Cannot delete package " + templateInfo.getShortDesc() + '.', JOptionPane.ERROR_MESSAGE); 
	                            	 }
	                                 else if(deployedAnswer == JOptionPane.NO_OPTION)
    		                                return;
	                            }
	                            
	                        } else if(answer == JOptionPane.NO_OPTION) {
	                            return;
	                        }
	                                
	                    }
	                });
	            }else if(source.equals(menuItem[2])) {
                // Create runs with a null mode, so the Save As branch in create_Workflow is
                // skipped.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	//Create Template Definition
                        create_Workflow(null);
                    }
                });
            } else if(source.equals(menuItem[3])) {
                openTempDef();
            } else if(source.equals(menuItem[4])) {
            	//Close Workflow Created
                closeWorkflow();
            } else if(source.equals(menuItem[5])) {
                // Import builds the parent folder path the same way Delete does, e.g.
                // "Root/Proj/Mod/Builder/", then hands it to ImportWorkFlow with the package ID
                // and short description and forwards the original event.
                StringBuffer sb = new StringBuffer();
                Object[] pathArray = getUserObjectPath();
                for(int i = 0; i < pathArray.length - 1; i++) {
                    pathArray[i].toString();
                    sb.append(pathArray[i].toString() + "/");
                }
                String packPath = null;
                packPath = sb.toString();
                ImportWorkFlow importWF = new ImportWorkFlow(this, workbench, templateInfo.getEntityID(), studio, templateInfo.getShortDesc(), packPath);
                importWF.appactionPerformed(e);
            }else if(source.equals(menuItem[6])) {
                deployAll();
            }
            else if(source.equals(menuItem[7])) {
                executeAll();
            }
            else if(source.equals(menuItem[8])) {
                uploadAll();
            }
            else if(source.equals(menuItem[9])) {
                generateCode();
            }
            else if(source.equals(menuItem[10])) {
                compileCode();
            }
        } catch(Exception ex) {
            statusMessage("Error", "Error in package tree" + ex.toString(), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();

        }
    }
    
    /*
     * This method used to Compile and buildJar file for source code
     */
    private void compileCode(){
        
        try {
            // Blocks the calling thread for two seconds before the definitions are read.
            Thread.sleep(2000);
            // If this lookup throws, the error is shown and nothing is compiled.
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
        } catch(Exception e){
            e.printStackTrace();
            statusMessage("Error", "Error listing template tree " + e.toString(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Zero definitions shows a message and ends the method before any file is touched.
        if(definitions.size() ==  0){
            JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute", "Message",JOptionPane.ERROR_MESSAGE);
            return;
        }
        workbench.status("Compiling...");
            
        String             projName     = null;
        String             modName      = null;
        String             buildType    = null;
        java.util.Iterator i;
        // Each pass overwrites the three names, so only the last definition's project, module and
        // builder type are used. With definitions in P1 and then P2, the path uses P2.
        for(i = definitions.iterator(); i.hasNext();) {
            ApplicationTemplateDefinitionTreeNode templateDefinition = new ApplicationTemplateDefinitionTreeNode(this, (EntityDefnInfo) i.next(), studio);
            projName     = templateDefinition.projectName; 
            modName      = templateDefinition.moduleName;
            buildType    = templateDefinition.builderType;
            templateDefinition.setBuilderRef(studio.getBuilderType());
        }
        
        String packName             = getTemplateName();
        String productHome          = com.talnevia.core.properties.ResourcePropertyManager.get("BPMS_HOME");
        // With BPMS_HOME "/opt/bpms", project "P", module "M", builder type "B" and package "Pk",
        // this gives "/opt/bpms/Codegeneration/P/M/B/Pk/".
        String executeWfPath        = productHome + "/Codegeneration/" + projName + "/" + modName + "/" + buildType +  "/" + packName +"/";
        
       com.talnevia.workbench.codegen.uitl.CompileCode   compile        = new com.talnevia.workbench.codegen.uitl.CompileCode();
        
       compile.copyFile(productHome+"/CodeGenConfig/config/build.xml",executeWfPath+"/build.xml");
       
       // 14 is the length of "Codegeneration", so the cut ends just after the first occurrence of
       // that word. In the example, firstHalf is "/opt/bpms/Codegeneration" and destLocation is
       // "/opt/bpms/Codegeneration/classes".
       String firstHalf = executeWfPath.substring(0,executeWfPath.indexOf("Codegeneration")+14);
       String   destLocation  = firstHalf+"/classes";
        
       // The copy must happen before these calls, since each one rewrites one placeholder in the
       // copied build.xml: source folder, product home, class output folder and JAR name.
       compile.replaceString(executeWfPath+"/build.xml","[SRC_DIR]",executeWfPath);
       compile.replaceString(executeWfPath+"/build.xml","[BPMS_HOME]",productHome);
       compile.replaceString(executeWfPath+"/build.xml","[DEST_DIR]",destLocation);
       compile.replaceString(executeWfPath+"/build.xml","[JAR_NAME]",getTemplateName());
       
       compile.batchCreation(executeWfPath,"JAR");
       
       workbench.status("Files Compiled...");
       (workbench).log("Created "+getTemplateName()+".jar file in "+ productHome+ "/Codegeneration/lib/ directory" );
       
      workbench.status(" ");
    }
    
    /*
     * This method used to generate java code from workflow
     */
    private void generateCode(){

        try {
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
        } catch(Exception e){
            e.printStackTrace();
            statusMessage("Error", "Error listing template tree " + e.toString(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(definitions.size() ==  0){
            JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute", "Message",JOptionPane.ERROR_MESSAGE);
            return;
        }
        String             projName     = null;
        String             modName      = null;
        String             buildType    = null;
        java.util.Iterator i;
        for(i = definitions.iterator(); i.hasNext();) {
            ApplicationTemplateDefinitionTreeNode templateDefinition = new ApplicationTemplateDefinitionTreeNode(this, (EntityDefnInfo) i.next(), studio);
            projName     = templateDefinition.projectName; 
            modName      = templateDefinition.moduleName;
            buildType    = templateDefinition.builderType;
            templateDefinition.setBuilderRef(studio.getBuilderType());
        }
        
        String                    packName   = getTemplateName();
        String                    xmllocation = com.talnevia.core.properties.ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
        String                    executeWfPath = xmllocation + projName + "/" + modName + "/" + buildType + "/" + packName +"/";
        if ( ( new File(executeWfPath)).isDirectory()) {
             // Every entry of the deployed folder is passed on, subfolders included.
             File[] arr = new File(executeWfPath).listFiles();
             com.talnevia.workbench.codegen.actions.CodeGenerator4Java codeGen = new com.talnevia.workbench.codegen.actions.CodeGenerator4Java();
             String productHome   = com.talnevia.core.properties.ResourcePropertyManager.get("BPMS_HOME");
             // The same variable is reused for the output folder under BPMS_HOME/Codegeneration,
             // built as in compileCode.
             executeWfPath = productHome + "/Codegeneration/" + projName + "/" + modName + "/" + buildType + "/" + packName +"/";
             codeGen.appgenerateJavaCode(arr, workbench, this, executeWfPath);
        }
       
    }

    /**
     * Uploads the package's deployed folder over FTP. It fetches the definitions and stops if
     * there are none, then builds the folder path from the last definition. If retriveDetails
     * returns 0, it asks for server details. Otherwise it maps the upload result string, ignoring
     * case, to a message, and any other string gives the generic upload error.
     */
    private void uploadAll() {
        
        Vector temp = new Vector();
        try {
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
        } catch(Exception e){
            e.printStackTrace();
            statusMessage("Error", "Error listing template tree " + e.toString(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(definitions.size() ==  0){
            JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Upload", "Message",JOptionPane.ERROR_MESSAGE);
            return;
        }
        String             projName     = null;
        String             modName      = null;
        String             buildType    = null;
        java.util.Iterator i;
        for(i = definitions.iterator(); i.hasNext();) {
            ApplicationTemplateDefinitionTreeNode templateDefinition = new ApplicationTemplateDefinitionTreeNode(this, (EntityDefnInfo) i.next(), studio);
            projName     = templateDefinition.projectName; 
            modName      = templateDefinition.moduleName;
            buildType    = templateDefinition.builderType;
            templateDefinition.setBuilderRef(studio.getBuilderType());             
            temp.addElement(templateDefinition); 
        }
        
        String                    packName   = getTemplateName();
        String                    xmllocation = com.talnevia.core.properties.ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
        // This path is the local deployed folder, so the package must have been deployed locally
        // before the upload; the "FileNotFoundException" result covers that case.
        String                    executeWfPath = xmllocation + projName + "/" + modName + "/" + buildType + "/" + packName +"/";
        
        com.talnevia.workbench.util.FTPUpload  ftp = new com.talnevia.workbench.util.FTPUpload();
        int detailsResult = ftp.retriveDetails();
        String uploadResult;
        if(detailsResult == 0) {
            statusMessage("Error", "Please set Server Details.", JOptionPane.ERROR_MESSAGE);
        }
        else {
           uploadResult = ftp.upload(executeWfPath);
           if("FileNotFoundException".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, "Deploy Workflow locally,then deploy it in remote machine.","Error",JOptionPane.ERROR_MESSAGE);
           else if("path".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, "Ensure that currect path available in remote machine.","Error",JOptionPane.ERROR_MESSAGE);
           else if("hostname".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, "Please verify the HostName/IPAddress of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
           else if("user".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, "Please verify the UserName/password of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
           else if("port".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, "Please verify the specified HostName/Port of remote machine.","Error",JOptionPane.ERROR_MESSAGE);
           else if("success".equalsIgnoreCase(uploadResult))
               JOptionPane.showMessageDialog(workbench, " Sucessfully moved all Workflows to remote machine.","Success",JOptionPane.DEFAULT_OPTION);
           else
               JOptionPane.showMessageDialog(workbench, " Problem while uploading the file","Error",JOptionPane.ERROR_MESSAGE);
        }
       
    }
    
    /**
     * Closes the package: clears its children, enables Open and disables Close, marks it closed,
     * closes its open workflow tabs as Delete does and unregisters the definition list. expanded
     * is left true, so willExpand does not reload later; reopening goes through openTempDef, which
     * calls update directly.
     */
    public void closeWorkflow() {
        removeAllChildren();
        JInternalFrame comp = null;
        java.util.Vector temp = new java.util.Vector();
        menuItem[4].setEnabled(false);
        menuItem[3].setEnabled(true);
        isOpen = false;
        int count = ((ApplicationBuilderStudio)studio).afbPane.getTabCount();
        if(count > 0) { //If there are any open frames delete those frames of that package
            Hashtable framesList = ((ApplicationBuilderStudio)studio).getFrame();
            Hashtable table = ((ApplicationBuilderStudio)studio).getTempDefIDView();
            HashMap  nodeList = getNodeList(((ApplicationTemplateTreeNode)Workbench.nodeObjReturn).getTemplateID());
            Set       set              = nodeList.entrySet();
            Iterator  itr              = set.iterator();
            while(itr.hasNext()){
                Map.Entry mapEntry  = (Map.Entry)itr.next();
                String    key1      = (String)mapEntry.getKey();
                Set       set2      = framesList.entrySet();
                Iterator  itr2      = set2.iterator();
                while(itr2.hasNext()){
                    Map.Entry mapEntry2  = (Map.Entry)itr2.next();
                    String    key2       = (String)mapEntry2.getKey();
                    if(key1.equalsIgnoreCase(key2)){
                        Component value = (Component)mapEntry2.getValue();
                        ((ApplicationBuilderStudio)studio).afbPane.remove(value);
                        studio.removeTempDefIDTempDefName(mapEntry.getKey());
                        studio.removeVariableList(mapEntry.getKey());
                        if(table.containsKey(value))
                            table.remove(value);
                    }
                }
            }
        }
        // Drops the studio's vector of definition nodes for this template ID, which update or
        // create_Workflow registered.
        studio.removeTempIDTempDefTree(getTemplateID());
    }
    
    /**
     * Opens the package: logs, enables File > New, sets the expansion flags before update so
     * update expands the node, and swaps Open and Close. update switches them back if the package
     * is empty.
     */
    public void openTempDef() {
       (workbench).log("Opening " + getTemplateName());
       workbench.genMenuBar.menuFileNew.setEnabled(true);
       
        isExpanded = true;
        expanded = true;
        menuItem[4].setEnabled(true);
        menuItem[3].setEnabled(false);
        update();
        isOpen = true;
    }
    
    /**
     * Shows a message in a dialog owned by the studio. JOptionPane.createDialog returns a modal
     * dialog, so this blocks until the user closes it; the return value is always false.
     */
    public boolean statusMessage(String title, String ex, int messageType) {
        int optionType = JOptionPane.DEFAULT_OPTION; // options id to message box options (YES_NO, YES_NO_CANCEL, etc)
       
        JOptionPane pane = new JOptionPane(ex, messageType, optionType);
       
        JDialog dialog = pane.createDialog(studio, title);
       
        dialog.setVisible(true);
    	       
        return false;
    }
    
    /**
     * @see {@link EBPACTreeNode#getStudio}
     */
    public ProcessDrawing getStudio() {
        return studio;
    }
    /**
     * Gets the role ID by passing the ancestor positions of the inherited treeNode to
     * workbench.getTemplateDetails. treeNode needs at least five ancestors, or a getParent call
     * returns null; the getNodeIndex result is not passed on.
     */
    private String getRoleId_Template() {
        int templateIndex = getDummyNodeIndex();
        getNodeIndex();
        int builderIndex = getBuilderNodeIndex();
        int moduleIndex = getModuleNodeIndex();
        int projectIndex = getProjectNodeIndex();
        
        builderEntityInfo =  workbench.getTemplateDetails( templateIndex, builderIndex, moduleIndex, projectIndex);
        
        return builderEntityInfo.getRoleID();
        
    }
    
    /**
     * Position of treeNode among its parent's children.
     */
    private int getDummyNodeIndex(){
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode.getParent();
        
        return templateNode.getIndex(treeNode);
    }
    
    /**
     * Position of treeNode's parent within the grandparent.
     */
    private int getNodeIndex(){
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
        
        return builderNode.getIndex(templateNode);
        
    }
    
     /**
      * Position of the grandparent within the level above it.
      */
     private int getBuilderNodeIndex(){
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
        
        return moduleNode.getIndex(builderNode);
    
    }
    /**
     * Position one level higher again.
     */
    private int getModuleNodeIndex(){
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
        
        return projectNode.getIndex(moduleNode);
    
    }
    /**
     * Position of the fourth ancestor within the fifth; this walk needs the deepest chain of the
     * index helpers.
     */
    private int getProjectNodeIndex(){
        DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
        DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projectNode.getParent();
        
        return ebPACNode.getIndex(projectNode);
    
    }

    /**
     * Adds a workflow through the definition dialog; a null result from getProcessTempInfo means
     * nothing was created, and the method does nothing. Otherwise it adds and expands a new child,
     * swaps Open and Close, and either reloads all children or appends the node to the registered
     * list. It then stores the dialog's security details under the new definition ID.
     */
    public void create_Workflow(String mode) {
        ApplicationTemplateDefinitionDialog  tempDfnDlg = new ApplicationTemplateDefinitionDialog(null, getTemplateID(), studio, getTemplateID());
        if(tempDfnDlg.getProcessTempInfo() != null) {
		    // Worked before the flags change: a closed package (isOpen false) or one never
		    // expanded gives true, and an open, expanded package gives false.
		    boolean reload = !isOpen || !expanded;
		    isExpanded = true;
	        expanded = true;
	        ApplicationTemplateDefinitionTreeNode templateDef = new ApplicationTemplateDefinitionTreeNode(this, tempDfnDlg.getProcessTempInfo(), studio);
	        templateDef.setBuilderRef(studio.getBuilderType());
	        add(templateDef);
	        expand();
	        menuItem[4].setEnabled(true);
	        menuItem[3].setEnabled(false);
	        // A closed package, or one whose children were never loaded, is reloaded from the
	        // repository so that its other definitions appear next to the new one.
	        if(reload) {
	            // update removes every child, including the one just added, and rebuilds from the
	            // admin, so the new definition appears once if the admin already lists it.
	            update();
	        } else {
	        // A missing list for this template ID is started fresh, so the studio's list always
	        // ends up with the new node.
	        Vector temp = (Vector)studio.getTempIDTempDefTree(getTemplateID());
	        if(temp == null)
	            temp = new Vector();
	        temp.addElement(templateDef);
	        studio.setTempIDTempDefTree(getTemplateID(), temp);
	        }
	        studio.setSecurityDetails(tempDfnDlg.getProcessTempInfo().getTempDefnID(),tempDfnDlg.getSecurityDetails());
	        // In Save As mode, the selected definition node in Workbench.nodeObjReturn, not the
	        // new child, gets the dialog's save-as value and is saved; setting mode to null only
	        // affects this call.
	        if (mode != null && mode.equals("SaveAS") && Workbench.nodeObjReturn instanceof  ApplicationTemplateDefinitionTreeNode) {
	           templateDef = (ApplicationTemplateDefinitionTreeNode) Workbench.nodeObjReturn;
	           templateDef.setSaveAsVal(tempDfnDlg.saveAsVal);
	           templateDef.save();
	           mode = null;
	        }
         }
   }
    
    /**
     * Gathers a definition node for each fetched definition and hands them, the package name and
     * the deployed folder path to ExecuteAllDialog. The path uses the last definition's project,
     * module and builder type, as in uploadAll.
     */
    private void executeAll(){
    
        Vector temp = new Vector();
        try {
            definitions = studio.getWorkflowAdmin().getTempDefnDescriptions(Integer.parseInt(getTemplateID()));
        } catch(Exception e){
            e.printStackTrace();
            statusMessage("Error", "Error listing template tree " + e.toString(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(definitions.size() ==  0){
            JOptionPane.showMessageDialog(null,"No WorkFlows Present, Cannot Execute", "Message",JOptionPane.ERROR_MESSAGE);
            return;
        }
            
        String             projName     = null;
        String             modName      = null;
        String             buildType    = null;
        java.util.Iterator i;
        for(i = definitions.iterator(); i.hasNext();) {
            ApplicationTemplateDefinitionTreeNode templateDefinition = new ApplicationTemplateDefinitionTreeNode(this, (EntityDefnInfo) i.next(), studio);
            projName     = templateDefinition.projectName; 
            modName      = templateDefinition.moduleName;
            buildType    = templateDefinition.builderType;
            templateDefinition.setBuilderRef(studio.getBuilderType());             
            temp.addElement(templateDefinition); 
        }
        
        String                    packName   = getTemplateName();
        String                    xmllocation = com.talnevia.core.properties.ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
        String                    executeWfPath = xmllocation + projName + "/" + modName + "/" + buildType + "/" + packName +"/";
            
        ExecuteAllDialog ex = new ExecuteAllDialog(temp, packName, executeWfPath);
    
    }
    
    /**
     * Lets code inside the anonymous Runnables reach this node without qualifying this.
     */
    public  ApplicationTemplateTreeNode getTemplateTreeNode() {
        return this;
    }
    
    /**
     * Maps workflow ID to name for one package in the repository DOM. Every Package element is
     * scanned; for the one whose Id attribute equals packId, all descendant WorkflowDefinition
     * elements are added, and a repeated ID keeps the last name. With no match, the map is empty.
     */
    private HashMap getNodeList(String packId) {

        HashMap nodeHash = new HashMap();
        RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
        Element rootElement = repositoryHandler.getRepository();
        NodeList packNodeList = rootElement.getElementsByTagName("Package");
        for(int i = 0; i < packNodeList.getLength(); i++) {
            Element packElement = (Element) packNodeList.item(i);
            NodeList workFlowList = packElement.getElementsByTagName("WorkflowDefinition");
            if(packElement.getAttribute("Id").equals(packId)) {
                for(int j = 0; j < workFlowList.getLength(); j++) {
                    
                    Element node = (Element) workFlowList.item(j);
                    String workflowname = node.getAttribute("Name").toString();
                    String workflowid = node.getAttribute("Id").toString();
                    nodeHash.put(workflowid, workflowname);
                }
            }
        }       
        return nodeHash;
    }
    
    /**
     * Copies the package's local files to the deployed tree. The inherited path prints as "[a, b,
     * c]"; replacing ", " with "/" and cutting the brackets gives "a/b/c", so a label that
     * contains ", " also becomes a slash. When that is not a directory, nothing is copied.
     */
    private void deployAll() {
        String str = path.toString().replaceAll(", ", "/");
        str = str.substring(1, str.length() - 1);
        File dir = new File(str);
        File[] files    = dir.listFiles();
        if(dir.isDirectory()){
            for (int i = 0; i < files.length; i++) {
                files[i].getName();
                com.talnevia.core.util.CopyFiles cfs = new com.talnevia.core.util.CopyFiles();
                try {
                    // replaceAll takes a regular expression and replaces every "Repository_Local"
                    // in the absolute path; a copy that fails is printed, and the loop goes on
                    // with the next file.
                    String destPath = files[i].getAbsolutePath().replaceAll("Repository_Local", "workflow_deployed" );
                    cfs.copyFile(files[i].getAbsolutePath(), destPath);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
