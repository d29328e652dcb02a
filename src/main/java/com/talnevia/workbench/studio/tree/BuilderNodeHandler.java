/*
 * Handles one builder node in the workbench's project tree: it builds the node's right-click menu
 * and carries out its actions. These are opening the builder, creating packages or entities,
 * importing a package, deleting the builder, and adding it to or updating it from CVS. The node's
 * place in the tree (builder under module under project) is turned into indexes, which the
 * workbench uses to look up the project, module and builder records. The node's label is the
 * builder type, and it picks the panel and tree-node classes each action uses. CVS actions read
 * the server settings into fields, then on a background thread write a batch of set, cd and cvs
 * lines, run it, poll its output and delete it. The add and update runs share the writer, file and
 * progress monitor fields.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityDefnInfo;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeDialog;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.AFBPanel;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeDialog;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.BFBPanel;
import com.talnevia.workbench.studio.BPELPanel;
import com.talnevia.workbench.studio.BuilderInstance;
import com.talnevia.workbench.studio.WorkFlowPanel;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.ImportPackage;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTreeDialog;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.Exec;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

/**
 * The handler is bound to the inherited treeNode. Every index, id and type it uses is worked out
 * again from that node's position and label on each call, so nothing here caches them.
 */
public class BuilderNodeHandler extends EBPACTreeHandler {
    /**
     * Menu items are created once per handler and reused by every popup that popupMenu builds, so
     * the listeners added in the constructor stay attached across popups.
     */
    private JMenuItem createEnty = new JMenuItem("Create Entity");

    private JMenuItem delBldr = new JMenuItem("Delete Builder");

    private JMenuItem openBldr = new JMenuItem("Open");

    private JMenuItem newTemplate = new JMenuItem("Create Package");
    
    private JMenuItem closeBldr = new JMenuItem("Close");
    
    private JMenuItem importPackage= new JMenuItem("Import Package");
    
    /**
     * Set only by the object constructor, through RepositoryHandler.getInstance(). With the
     * no-argument constructor it stays null, and deleteBuilder then fails on it.
     */
    RepositoryHandler  xmlHandler;

    private JMenu cvsop = new JMenu ("CVS");
    private JMenuItem cvsbldr = new JMenuItem("Add To CVS");
    private JMenuItem update = new JMenuItem("Update");
    private BPMSLogger bpmsLogger;
   
    private FileWriter writer;
    private File file;
    private String currDir;
    
    /**
     * Maps each item's upper-cased action command to the item, for example "DELETE BUILDER" to
     * delBldr. A Swing item's action command defaults to its text, so the keys follow the menu
     * labels.
     */
    private Hashtable prevCheck = new Hashtable();
    
    BuilderEntityDefnInfo entyDefInfo;
    /**
     * Replaced by each delete of a PB, SB, BFB or AFB builder with the studio of the panel just
     * loaded. The value present at that time is what ImportPackage receives.
     */
    public ProcessDrawing studio;
    /**
     * Cleared and then set from addProcessTemp at the start of each delete branch; a null value
     * after that call ends the delete before anything is removed.
     */
    BuilderEntityInfo bldrEntyInfo;
    /**
     * One manager is shared by every update line. Each PB or SB line overwrites the names it sets
     * before generating, and any name a line does not set keeps the value the previous line left.
     */
    RepositoryManager repositoryManager=new RepositoryManager();
    /**
     * Built once when the class loads, so a later change to the BPMS_HOME property does not reach
     * this path.
     */
    static String filePath=ResourcePropertyManager.get("BPMS_HOME")+"/config/CvsSeverConfig.txt";
    /* For Getting CVS Details */
    private CVSInfo info = null;
    private String cvsType =null;
    private String cvsRepository = null;
    private String cvsServer = null;
    private String cvsPort = null;
    private String cvsPath = null;
    private String cvsUsername = null;
    private String cvsPassword = null;
    /**
     * Local repository folder under the user directory. builder_Alone_Add, both CVS runs and the
     * import command all build their paths from it, so renaming it moves all of them together.
     */
    private String systemRepository ="Repository_Local";
   
    /**
     * Runs the shared batch file under cmd /c (sh off Windows). It must name the same file that openStream and
     * openStream1 write.
     */
    private String batchPath = SystemProperty.batchRunner+ResourcePropertyManager.get("BPMS_HOME")+SystemProperty.fileSeparator+"temp"+SystemProperty.fileSeparator+"cvsbat.bat";
    /**
     * A new monitor is created at the start of each add or update run. Both runs are synchronized
     * on this handler, so one node's runs never share it at the same time.
     */
    private ProgressMonitor progressMonitor;
   

    /*
     * Method to get CVS Details
     */

    public void getallcvsInfo(){
        // The CVSInfo instance is fetched once per handler, but its getters are called again on
        // every call, so the fields take whatever CVSInfo reports at that moment.
        if(info == null){
        info = CVSInfo.getInstance();
        }
        cvsType = info.getCvsType();
        cvsRepository =info.getCvsRepository();
        cvsServer = info.getCvsServer();
        cvsPort = info.getCvsPort();
        cvsPath = info.getCvsPath();
       cvsUsername = info.getCvsUsername();
      cvsPassword = info.getCvsPassword();
    }
    
    /**
     * Leaves the listeners unattached and bpmsLogger and xmlHandler null; only the object
     * constructor wires them.
     */
    public BuilderNodeHandler() {
    }

    /**
     * Passes obj to the superclass, then builds the CVS submenu, the logger, the repository
     * handler and one listener per item. Listeners call back into this handler, so the inherited
     * node and workbench must be in place before any item is clicked.
     */
    public BuilderNodeHandler(Object obj) {
        super(obj);
        
        cvsop.add(cvsbldr);
        cvsop.add(update);
       
        // The logger is looked up under the EBPACNodeHandler name, so this handler's messages are
        // filed under that logger.
        bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.tree.EBPACNodeHandler");
        xmlHandler =RepositoryHandler.getInstance();
        prevCheck.put(createEnty.getActionCommand().toUpperCase(), createEnty);
        prevCheck.put(delBldr.getActionCommand().toUpperCase(), delBldr);
        prevCheck.put(openBldr.getActionCommand().toUpperCase(), openBldr);
        prevCheck.put(closeBldr.getActionCommand().toUpperCase(), closeBldr);
        prevCheck.put(importPackage.getActionCommand().toUpperCase(), importPackage);
        // cvsop is a JMenu, so its key is the upper-cased menu text, "CVS".
        prevCheck.put(cvsop.getActionCommand().toUpperCase(), cvsop);

        // Create entity
        createEnty.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                createEnty_actionPerformed();
            }
        });

        // Delete builder
        delBldr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                delBldr_actionPerformed();

            }
        });

        // Open the builder
        openBldr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    // A WorkflowAdminException from opening is only logged; the user sees no
                    // dialog for it.
                    openBldr_actionPerformed();
                } catch (WorkflowAdminException e) {
                    bpmsLogger.logException(e);
                }
            }
        });

      // The Create Package item runs create_builder, which makes a package under this builder; its
      // WorkflowAdminException is logged here.
      newTemplate.addActionListener(new ActionListener(){

         public void actionPerformed(ActionEvent evt){
             try {
                create_builder();
            } catch (WorkflowAdminException e) {
               bpmsLogger.logException(e);
            }
          }
        });
      
      importPackage.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent evt){
             StringBuffer sb = new StringBuffer();
             int i=0;
             // getUserObjectPath gives the user objects from the tree root down to this node, so
             // the first entry is the root's object.
             Object[] pathArray=getBuilderNodeHandler().getUserObjectPath();
             for(i=0;i<pathArray.length;i++){
                  String st = pathArray[i].toString();
                  sb.append(pathArray[i].toString()+"/");
              }
             String BuilderPath=null;
             BuilderPath = sb.toString();
             // The trailing slash is cut off, so objects root, P1, M1 and PB give "root/P1/M1/PB".
             // The path always has at least this node, so the string is never empty here.
             BuilderPath=BuilderPath.substring(0,BuilderPath.length()-1);
             // ImportPackage gets this handler, the workbench, the builder id and type, the studio
             // field as it stands and the joined path, and handles the event itself.
             new ImportPackage(getBuilderNodeHandler(),workbench,getBuilderId(),getBuilderType(),studio,BuilderPath).actionPerformed(evt); 
          }
        });
      // Add To CVS runs addcvsactionPerformed, which already catches its own exceptions; this
      // outer catch prints anything that still gets through.
      cvsbldr.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
              try {
                  addcvsactionPerformed(ae);
              }
              catch (Exception e) {
                  e.printStackTrace();
              }
          }

      });

      // Update runs update_actionPerformed. Its exceptions, including the BPMSRuntimeException
      // that doUpdate throws, are printed here and go no further.
      update.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
              try {
                  update_actionPerformed(ae);
                  
              }
              catch (Exception e) {
                  e.printStackTrace();
              }
          }

      });
    }

    /**
     * Returns this. The anonymous listeners call it because inside them this names the listener,
     * not the handler.
     */
    public BuilderNodeHandler getBuilderNodeHandler() {
        return this;
    }

    public void setBuilderRef() {
    }

    public void removeChilds() {
    }

    /**
     * Switches the tabbed pane to this builder. Tab 0 is left as it is, every later tab is
     * disabled, the builder's own tab is enabled again through its BuilderInstance, and then the
     * workbench's component for this type is selected.
     */
    public void alterChild() throws Exception {
        JTabbedPane tabbedPane = workbench.getTabbedPane();
        int tabCount = tabbedPane.getTabCount();
        for (int i = 1; i < tabCount; i++)
            tabbedPane.setEnabledAt(i, false);
        enableChildTab(treeNode);
        // The same type label that named the BuilderInstance class is used here to ask the
        // workbench for the component to select.
        String bldrType = getBuilderType();
        Component selComp = workbench.identifyBuilder(bldrType);
        tabbedPane.setSelectedComponent(selComp);
    }

    private void enableChildTab(DefaultMutableTreeNode child) throws Exception {
        // The builder node's label selects the class by name: a node labelled PB loads
        // com.talnevia.workbench.studio.PBBuilderInstance. That class must implement BuilderInstance
        // and have a public constructor taking a Workbench.
        Class classObj = Class.forName("com.talnevia.workbench.studio." + child.toString() + "BuilderInstance");
        // A new BuilderInstance is built on every call and not kept; only its enableTab and addTab
        // calls take effect.
        Object instance = prepareInstance(classObj);
        // If enableTab throws IndexOutOfBoundsException (no tab yet), the public no-argument addTab is
        // called reflectively and enableTab is retried once. A second failure propagates to the
        // caller.
        try{
            ((BuilderInstance) instance).enableTab("-1");
        }
        catch(IndexOutOfBoundsException arryExcp){
            Method method = classObj.getMethod("addTab", null);
            method.invoke(instance,null);
            ( (BuilderInstance)instance).enableTab("-1");
        }
    }

    /**
     * Finds the public constructor that takes a Workbench and calls it with this handler's
     * workbench. A missing constructor or a failing call reaches the caller as an Exception.
     */
    private Object prepareInstance(Class classObj) throws Exception {
        Class[] classArg = new Class[1];
        classArg[0] = Class.forName("com.talnevia.workbench.studio.Workbench");
        Constructor c = classObj.getConstructor(classArg);
        Object[] obj = new Object[1];
        obj[0] = workbench;
        return c.newInstance(obj);

    }

    /**
     * Builds a new popup on each call. PB, BPEL, AFB, BFB and UB, matched ignoring case, get Open,
     * Delete, Create Package, Import Package and CVS. Any other type, SB for example, gets Create
     * Entity, Delete and CVS.
     */
    public JPopupMenu popupMenu() {
        JPopupMenu bldr_popup = new JPopupMenu();
        

            if (("PB".equalsIgnoreCase(getBuilderType())) || ("BPEL".equalsIgnoreCase(getBuilderType()))
                    ||("AFB".equalsIgnoreCase(getBuilderType()))||("BFB".equalsIgnoreCase(getBuilderType()))
                    ||("UB".equalsIgnoreCase(getBuilderType()))) {
                bldr_popup.add(openBldr);
                bldr_popup.add(delBldr);
                bldr_popup.add(newTemplate);
                bldr_popup.add(importPackage);
                bldr_popup.addSeparator();
                bldr_popup.add(cvsop);
                
            }
     else{
       
          bldr_popup.add(createEnty);
          bldr_popup.add(delBldr);
          bldr_popup.addSeparator();
          bldr_popup.add(cvsop);
        }
        return bldr_popup;
    }

    private void createEnty_actionPerformed() {

        // The dialog is given this handler as its owner and set to CREATE mode before it is shown.
        NodeDialog nd = new NodeDialog("Enter Entity Details", this);

        nd.setMode("CREATE");
        // The dialog is placed at the point WindowAligner returns and made non-resizable before it
        // becomes visible.
        Point p = WindowAligner.alignWindow(nd);
        nd.setLocation(p);
        nd.setResizable(false);
        nd.setVisible(true);

    }

    /**
     * Saves the entity in the workbench at this node's builder, module and project indexes first,
     * then adds a child node whose class follows the builder type. modDesc is used only for types
     * other than PB, BPEL, AFB and BFB.
     */
    public void setEntityAddDetails(BuilderEntityInfo entityInfo, String modDesc) {

        // Storing info of an entity inside the appropriate builder instance
        workbench.addEntityInfo(entityInfo, getNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());

        // Adding the new entity tree node to the builder node
        if ("PB".equalsIgnoreCase(getBuilderType())) {
            // Each template node is given the studio of the panel that matches its type, so the PB
            // node gets the workflow panel's studio.
            addChildToTree(new TemplateTreeNode(entityInfo, workbench.getWFRef().getStudio()));
                   }else if ("BPEL".equalsIgnoreCase(getBuilderType())) {
            addChildToTree(new BBBuilderTemplateTreeNode(entityInfo,workbench.getBPRef().getStudio()));
         }
           else if ("AFB".equalsIgnoreCase(getBuilderType())) {
                    addChildToTree(new ApplicationTemplateTreeNode(entityInfo,workbench.getAFBRef().getStudio()));
		}
		else if ("BFB".equalsIgnoreCase(getBuilderType())) {
	        addChildToTree(new BusinessFlowTemplateTreeNode(entityInfo,workbench.getBFBRef().getStudio()));
	    }else
            addChildToTree(EntityNodeHandler.getInstance(getBuilderType(), modDesc));
    }

    /**
     * Asks once for confirmation and then runs at most one of three branches: PB or SB, BFB, or
     * AFB. The checks ignore case and a type matches one branch at most. Any other type does
     * nothing, even after a yes.
     */
    private void delBldr_actionPerformed() {
        boolean confirm = getConfirm();
        // SB builders also take this branch: they use the workflow panel and get a parent record
        // typed "PB".
        if (confirm && (("PB".equalsIgnoreCase(getBuilderType())) || ("SB".equalsIgnoreCase(getBuilderType())))) {
            WorkFlowPanel wfPanel = workbench.getWFRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            // The parent record carries the project, module and builder ids. It is passed to
            // addProcessTemp, and the record that call returns replaces it.
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "PB");
            
            
              bldrEntyInfo=null;
              try {
                  // The panel is loaded with this builder's project, module and builder before its
                  // studio is read, in the same order that openBldr_actionPerformed and
                  // create_builder use.
                  wfPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
                  studio= wfPanel.getStudio();
                  // If addProcessTemp throws, the exception is only printed, bldrEntyInfo stays
                  // null and the delete stops before anything is removed.
                  bldrEntyInfo=studio.getWorkflowAdmin().addProcessTemp(parentInfo);
              } catch (WorkflowAdminException e) {
                
                  e.printStackTrace();
              }
            
            parentInfo=bldrEntyInfo;          
            if(parentInfo==null){
                return;
            }
            // templateDef is built here, before anything is removed, and is read only at the end
            // for its deployed file path.
            TemplateTreeNode templateTreeNode=new TemplateTreeNode(parentInfo,wfPanel.getStudio());
            String tempID=templateTreeNode.getTemplateID();
            EntityDefnInfo entityDefn=new EntityDefnInfo();
            TemplateDefinitionTreeNode templateDef=new TemplateDefinitionTreeNode(templateTreeNode,entityDefn,studio);
                   // deleting the builder path
            StringBuffer sb = new StringBuffer();
            int i=0;
            // The builder path is built as for Import Package: the node's user objects joined with
            // "/" and the last slash dropped, for example "root/P1/M1/PB".
            Object[] pathArray=getBuilderNodeHandler().getUserObjectPath();
            for(i=0;i<pathArray.length;i++){
                 String st = pathArray[i].toString();
                 sb.append(pathArray[i].toString()+"/");
             }
            String BuilderPath=null;
            BuilderPath = sb.toString();
            BuilderPath=BuilderPath.substring(0,BuilderPath.length()-1);
            // The path is relative, so File resolves it against the process's working directory.
            // File.delete returns false rather than throwing, and the steps below run whatever it
            // returns.
            File f1=new File(BuilderPath);
            f1.delete();  
            // Deleting the builder node from database
            deleteBuilderFromDB();

            // Deleting the builder node from the builder instance
            workbench.deleteBuilder(getNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());

            // Deleting the selected node from the tree view
            deleteChildFromTree();
            
            // The deployed directory is the text before the last file separator, so a/b/Flow.xml
            // gives a/b.
            String wfDeployPath=templateDef.getWfDeployedFilepath();
            // A path with no separator gives -1 here, and substring then throws
            // StringIndexOutOfBoundsException, which leaves this method uncaught.
            int index1=wfDeployPath.lastIndexOf(SystemProperty.fileSeparator);
            String path=wfDeployPath.substring(0,index1);
            File f2=new File(path);
            if(f2.exists()){
                // treeNode.toString() is the builder type label, so the question names the type,
                // for example "PB".
                String msg="Do you want to delete the builder " + treeNode.toString() + " from workflow_deployed ?";
                int option=JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
                // Choosing No or closing the dialog keeps the
                // deployed directory.
                if (option == JOptionPane.YES_OPTION) {
                    f2.delete();
                }
            }

            // The log line is written after the optional deployed-folder step, whichever answer
            // the user gave.
            workbench.log("Deleted " + treeNode.toString() + " !");
        }
        // The BFB branch takes the same steps as the PB branch, using the BFB panel, a parent
        // record typed "BFB" and the business-flow template nodes.
        if(confirm && "BFB".equalsIgnoreCase(getBuilderType())){
            BFBPanel bfbpanel = workbench.getBFBRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "BFB");
            bldrEntyInfo=null;
            try {
                bfbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
                studio= bfbpanel.getStudio();
                // As in the PB branch, a WorkflowAdminException here is printed, bldrEntyInfo
                // stays null and the return below ends the delete.
                bldrEntyInfo=studio.getWorkflowAdmin().addProcessTemp(parentInfo);
            } catch (WorkflowAdminException e) {
              
                e.printStackTrace();
            }
          
            parentInfo=bldrEntyInfo;
            if(parentInfo==null){
                return;
            }
                          
            BusinessFlowTemplateTreeNode bfbtemplateTreeNode=new BusinessFlowTemplateTreeNode(parentInfo,bfbpanel.getStudio());
            String tempID=bfbtemplateTreeNode.getTemplateID();
            EntityDefnInfo entityDefn=new EntityDefnInfo();
            BusinessFlowTemplateDefinitionTreeNode bfbtemplateDef=new BusinessFlowTemplateDefinitionTreeNode(bfbtemplateTreeNode,entityDefn,studio);
            StringBuffer sb = new StringBuffer();
            int i=0;
            Object[] pathArray=getBuilderNodeHandler().getUserObjectPath();
            for(i=0;i<pathArray.length;i++){
                 String st = pathArray[i].toString();
                 sb.append(pathArray[i].toString()+"/");
             }
            String BuilderPath=null;
            BuilderPath = sb.toString();
            BuilderPath=BuilderPath.substring(0,BuilderPath.length()-1);
            File f1=new File(BuilderPath);
            // Same relative builder path as in the PB branch; the delete result is not looked at.
            f1.delete();
         
          //Deleting the builder node from database
            deleteBuilderFromDB();
            
          // Deleting the builder node from the builder instance
            workbench.deleteBuilder(getNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
            
            deleteChildFromTree();
            
            // The deployed directory is the text before the last separator, as in the PB branch,
            // and the same yes or no question follows.
            String wfDeployPath=bfbtemplateDef.getWfDeployedFilepath();
            int index1=wfDeployPath.lastIndexOf(SystemProperty.fileSeparator);
            String path=wfDeployPath.substring(0,index1);
            File f2=new File(path);
            if(f2.exists()){
                String msg="Do you want to delete the builder " + treeNode.toString() + " from workflow_deployed ?";
                int option=JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    f2.delete();
                }
            }
                        
            workbench.log("Deleted " + treeNode.toString() + " !");        
          
        }
        // The AFB branch takes the same steps, using the AFB panel, a parent record typed "AFB"
        // and the application template nodes.
        if (confirm && "AFB".equalsIgnoreCase(getBuilderType())) {
            AFBPanel afbpanel = workbench.getAFBRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "AFB");
            
              bldrEntyInfo=null;
              try {
                  afbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
                  studio= afbpanel.getStudio();
                  bldrEntyInfo=studio.getWorkflowAdmin().addProcessTemp(parentInfo);
              } catch (WorkflowAdminException e) {
               
                  e.printStackTrace();
              }
            
            parentInfo=bldrEntyInfo;          
            if(parentInfo==null){
                return;
            }
            ApplicationTemplateTreeNode apptemplateTreeNode=new ApplicationTemplateTreeNode(parentInfo,afbpanel.getStudio());
            String tempID=apptemplateTreeNode.getTemplateID();
            EntityDefnInfo entityDefn=new EntityDefnInfo();
            ApplicationTemplateDefinitionTreeNode templateDef=new ApplicationTemplateDefinitionTreeNode(apptemplateTreeNode,entityDefn,studio);
            StringBuffer sb = new StringBuffer();
            int i=0;
            Object[] pathArray=getBuilderNodeHandler().getUserObjectPath();
            for(i=0;i<pathArray.length;i++){
                 String st = pathArray[i].toString();
                 sb.append(pathArray[i].toString()+"/");
             }
            String BuilderPath=null;
            BuilderPath = sb.toString();
            BuilderPath=BuilderPath.substring(0,BuilderPath.length()-1);
            File f1=new File(BuilderPath);
            // Same relative builder path and delete as in the other branches, before the
            // repository, workbench and tree removals.
            f1.delete();  
            // Deleting the builder node from database
            deleteBuilderFromDB();
            
         // Deleting the builder node from the builder instance
            workbench.deleteBuilder(getNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
            
            deleteChildFromTree();
            
            // The deployed directory comes from the application template definition, cut at its
            // last separator.
            String wfDeployPath=templateDef.getWfDeployedFilepath();
            int index1=wfDeployPath.lastIndexOf(SystemProperty.fileSeparator);
            String path=wfDeployPath.substring(0,index1);
            File f2=new File(path);
            if(f2.exists()){
                String msg="Do you want to delete the builder " + treeNode.toString() + " from workflow_deployed ?";
                int option=JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    f2.delete();
                }
            }
                        
            workbench.log("Deleted " + treeNode.toString() + " !");
        }
    }

    /**
     * Loads the builder into the panel that matches its type, puts the panel's template nodes
     * under this node and expands path. PB, AFB and BFB add nodes only when this node has no
     * children yet. BPEL adds them on every open. Other types do nothing.
     */
    public void openBldr_actionPerformed() throws WorkflowAdminException {
        if ("PB".equalsIgnoreCase(getBuilderType())) {
        	WorkFlowPanel wfPanel = workbench.getWFRef();
        	workbench.log("Opening PB");
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            // loadWorkFlowTree runs first so that getTemplateNodeChildrens returns this builder's
            // templates; its WorkflowAdminException goes to the caller.
            wfPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
            // Add the child elements to the tree...first get the children of builder entity node
            //add its child
            Vector child=wfPanel.getTemplateNodeChildrens();
            // Checked once, before the loop: a PB node that already has children gets nothing
            // added, so opening it a second time leaves the tree unchanged.
            if(treeNode.getChildCount() <= 0){
            for(int i=0;i<child.size();i++){
                Object obj=child.elementAt(i);
                // Each element must be a TemplateTreeNode, otherwise the cast throws
                // ClassCastException. DefaultMutableTreeNode.add first removes a node from any
                // earlier parent.
                treeNode.add((TemplateTreeNode)obj);
            }
            }
            workbench.expandTree(path);
        }
        else if ("AFB".equalsIgnoreCase(getBuilderType())) {
        	AFBPanel afbpanel = workbench.getAFBRef();
        	workbench.log("Opening AFB");
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            afbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
            // Add the child elements to the tree...first get the children of builder entity node
            //add its child
            Vector child=afbpanel.getTemplateNodeChildrens();
            if(treeNode.getChildCount()<= 0){
            for(int i=0;i<child.size();i++){
                Object obj=child.elementAt(i);
                // Elements must be ApplicationTemplateTreeNode instances for the AFB type.
                treeNode.add((ApplicationTemplateTreeNode)obj);
            }
            }
            workbench.expandTree(path);
        }
else if ("BFB".equalsIgnoreCase(getBuilderType())) {
        	BFBPanel bfbpanel = workbench.getBFBRef();
        	workbench.log("Opening BFB");
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            bfbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
            // Add the child elements to the tree...first get the children of builder entity node
            //add its child
            Vector child=bfbpanel.getTemplateNodeChildrens();
            if(treeNode.getChildCount()<= 0){
            for(int i=0;i<child.size();i++){
                Object obj=child.elementAt(i);
                // Elements must be BusinessFlowTemplateTreeNode instances for the BFB type.
                treeNode.add((BusinessFlowTemplateTreeNode)obj);
            }
            }
            workbench.expandTree(path);
        }
else if ("BPEL".equalsIgnoreCase(getBuilderType())) {
    BPELPanel bpPanel = workbench.getBPRef();
    int projIndex = getProjectNodeIndex();
    int modIndex = getModuleNodeIndex();
    int bldrIndex = getNodeIndex();
    ProjectInfo projInfo = workbench.getProjDetails(projIndex);
    ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
    BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
    bpPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
    // Add the child elements to the tree...first get the children of builder entity node
    //add its child
    Vector child=bpPanel.getTemplateNodeChildrens();
    // This branch has no child-count check; it adds every node the BPEL panel returns each time
    // the builder is opened.
    for(int i=0;i<child.size();i++){
        Object obj=child.elementAt(i);
        treeNode.add((BBBuilderTemplateTreeNode)obj);
    }
workbench.expandTree(path);
    }
    }

    private void deleteBuilderFromDB() {
      // getBuilderId gives the id as text, which is parsed back to an int; text that is not a
      // number throws NumberFormatException.
      deleteBuilder(Integer.parseInt(getBuilderId()));
        
    }

    /**
     * Position of this node among its module node's children. It needs a parent: once the node is
     * detached, getParent returns null and the next call throws NullPointerException.
     */
    public int getNodeIndex() {
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) treeNode.getParent();

        return moduleNode.getIndex(treeNode);
    }

    /**
     * Position of the module among the project's children. This expects the tree to run builder,
     * module, project, root from the node upward.
     */
    public int getModuleNodeIndex() {
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode projNode = (DefaultMutableTreeNode) moduleNode.getParent();

        return projNode.getIndex(moduleNode);
    }

    /**
     * Position of the project among the children of the node above it, the third ancestor of this
     * builder node.
     */
    public int getProjectNodeIndex() {
        DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) treeNode.getParent();
        DefaultMutableTreeNode projNode = (DefaultMutableTreeNode) moduleNode.getParent();
        DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projNode.getParent();

        return ebPACNode.getIndex(projNode);
    }

    /**
     * Looks up the project record by this node's project index and returns its id as text.
     */
    public String getProjectId() {

        int projIndex = getProjectNodeIndex();
        ProjectInfo projectInfo = workbench.getProjDetails(projIndex);

        return String.valueOf(projectInfo.getProjID());
    }

    /**
     * Looks up the module record by the module and project indexes, in that argument order.
     */
    public String getModuleId() {

        int moduleIndex = getModuleNodeIndex();
        int parentIndex = getProjectNodeIndex();
        ModuleInfo moduleInfo = workbench.getModuleDetails(moduleIndex, parentIndex);

        return String.valueOf(moduleInfo.getModuleID());
    }

    /**
     * Works out all three indexes again on each call, so the id follows the node if siblings are
     * added or removed before it.
     */
    public String getBuilderId() {

        BuilderInfo builderInfo = workbench.getBuilderDetails(getNodeIndex(),
                	                                          getModuleNodeIndex(),
                                                      		  getProjectNodeIndex());
        return String.valueOf(builderInfo.getBuilderID());
    }

    /**
     * The builder type is the node's label, which is the text of its user object (for example
     * "PB"). Every type test in this class compares against this string, ignoring case.
     */
    public String getBuilderType() {

        DefaultMutableTreeNode bldrNode = treeNode;
        return bldrNode.toString();
    }
    
    /**
     * Reads the role id from the same builder record that getBuilderId uses.
     */
    private String getRoleId_Builder() {

        BuilderInfo builderInfo = workbench.getBuilderDetails(getNodeIndex(),
                                                              getModuleNodeIndex(),
                                                              getProjectNodeIndex());
        return builderInfo.getRoleID();
    }
  /* 
     * to write the commands into bat file
     */
    private void openStream(){
        // Opens a writer on BPMS_HOME/temp/cvsbat.bat, emptying any file already there. On
        // IOException only the message is logged, and writer and file keep whatever the
        // assignments before the failure left.
        try{
            String tempDir = ResourcePropertyManager.get("BPMS_HOME") + "/temp/cvsbat.bat";
            file=new File(tempDir);
            writer = new FileWriter(file);
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }
    }
    
    /**
     * Builds the batch path from currDir, the two arguments joined with no separator between them,
     * and cvsbat.bat.
     */
    private void openStream1(String argCurrRep,String argLoc1){
        try{
            String tempDir = currDir+SystemProperty.fileSeparator+argCurrRep+argLoc1+SystemProperty.fileSeparator+ "cvsbat.bat";
            file=new File(tempDir);
            writer = new FileWriter(file);
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }
    }
    
    /*
     * for getting xml files names from the repository
     */
    
    private Vector getXmlFileNames(String[] argfileNames){
        // Keeps names that contain ".xml" anywhere, in their original order, so both "Flow.xml"
        // and "Flow.xml.bak" are kept. An empty array gives an empty vector.
        int y,val;
        Vector xmlFileNames1=new Vector();
        for(y=0;y<argfileNames.length;y++){
            val=argfileNames[y].indexOf(".xml");
            if(val!=-1){
                xmlFileNames1.add(argfileNames[y]);
            }
        }
        return xmlFileNames1;
    }
    
    /**
     * For PB, AFB, BFB and BPEL this loads the builder into its panel and shows the create-package
     * dialog. If the dialog gives a template record, it adds the new node, logs it, sets its
     * builder reference and registers it with the studio by entity id. A null record adds nothing,
     * and other types do nothing.
     */
    public void create_builder() throws WorkflowAdminException{
       
        if ("PB".equalsIgnoreCase(getBuilderType())) {
            WorkFlowPanel wfPanel = workbench.getWFRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "PB");
        // loadWorkFlowTree sits outside the try, so its WorkflowAdminException reaches the caller,
        // where the menu listener logs it. Exceptions inside the try bring up the failure dialog.
        wfPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
        try{
            TemplateTreeDialog templateDialog=new TemplateTreeDialog(parentInfo,wfPanel.getStudio(),"Create New Package");
            if(templateDialog.getTemplateInfo() != null){
            TemplateTreeNode templateTree=new TemplateTreeNode(templateDialog.getTemplateInfo(),wfPanel.getStudio());
            addChildToTree(templateTree);
            workbench.log("Created package " + templateTree.getTemplateName() +  "!");
            // The builder reference and the registration by entity id come after the node is in
            // the tree; an exception in either still brings up the failure dialog, with the node
            // already added.
            templateTree.setBuilderRef(wfPanel.getStudio().getBuilderType());
            
            wfPanel.getStudio().setTempIDTempTree(templateDialog.getTemplateInfo().getEntityID(),templateTree);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(workbench, "Failed to create package!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        
        }
        else if ("AFB".equalsIgnoreCase(getBuilderType())) {
        	AFBPanel afbpanel = workbench.getAFBRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "AFB");
        afbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
        try{
            // The AFB dialog gets the same parent record and title pattern; its template record
            // drives the same add, log, reference and registration steps.
            ApplicationTemplateTreeDialog apptemplateDialog=new ApplicationTemplateTreeDialog(parentInfo,afbpanel.getStudio(),"Create New Package");
            if(apptemplateDialog.getTemplateInfo() != null){
            ApplicationTemplateTreeNode apptemplateTree=new ApplicationTemplateTreeNode(apptemplateDialog.getTemplateInfo(),afbpanel.getStudio());
            addChildToTree(apptemplateTree);
            workbench.log("Created package " + apptemplateTree.getTemplateName() +  "!");
            apptemplateTree.setBuilderRef(afbpanel.getStudio().getBuilderType());
            
            afbpanel.getStudio().setTempIDTempTree(apptemplateDialog.getTemplateInfo().getEntityID(),apptemplateTree);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(workbench, "Failed to create package!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        }
        
        else if ("BFB".equalsIgnoreCase(getBuilderType())) {
        	BFBPanel bfbpanel = workbench.getBFBRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "BFB");
        bfbpanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
        try{
            // The BFB dialog and node follow the same steps, using the BFB panel's studio.
            BusinessFlowTemplateTreeDialog bfbtemplateDialog=new BusinessFlowTemplateTreeDialog(parentInfo,bfbpanel.getStudio(),"Create New Package");
            if(bfbtemplateDialog.getTemplateInfo() != null){
            BusinessFlowTemplateTreeNode bfbtemplateTree=new BusinessFlowTemplateTreeNode(bfbtemplateDialog.getTemplateInfo(),bfbpanel.getStudio());
            addChildToTree(bfbtemplateTree);
            workbench.log("Created package " + bfbtemplateTree.getTemplateName() +  "!");
            bfbtemplateTree.setBuilderRef(bfbpanel.getStudio().getBuilderType());
            
            bfbpanel.getStudio().setTempIDTempTree(bfbtemplateDialog.getTemplateInfo().getEntityID(),bfbtemplateTree);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(workbench, "Failed to create package!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        }
        
        else if ("BPEL".equalsIgnoreCase(getBuilderType())) {
            BPELPanel wfPanel = workbench.getBPRef();
            int projIndex = getProjectNodeIndex();
            int modIndex = getModuleNodeIndex();
            int bldrIndex = getNodeIndex();
            ProjectInfo projInfo = workbench.getProjDetails(projIndex);
            ModuleInfo modInfo = workbench.getModuleDetails(modIndex, projIndex);
            BuilderInfo bldrInfo = workbench.getBuilderDetails(bldrIndex, modIndex, projIndex);
            BuilderEntityInfo parentInfo = new BuilderEntityInfo(projInfo.getProjID(), modInfo.getModuleID(),
                    bldrInfo.getBuilderID(), "BPEL");
        wfPanel.loadWorkFlowTree(projInfo,modInfo,bldrInfo);
        try{
            // BPEL uses its own dialog and node types, with the BPEL panel's studio.
            BBBuilderTemplateTreeDialog templateDialog=new BBBuilderTemplateTreeDialog(parentInfo,wfPanel.getStudio(),"Create New Package");
            if(templateDialog.getTemplateInfo() != null){
            BBBuilderTemplateTreeNode templateTree=new BBBuilderTemplateTreeNode(templateDialog.getTemplateInfo(),wfPanel.getStudio());
            addChildToTree(templateTree);
            workbench.log("Created package " + templateTree.getTemplateName() +  "!");
            templateTree.setBuilderRef(wfPanel.getStudio().getBuilderType());
            wfPanel.getStudio().setTempIDTempTree(templateDialog.getTemplateInfo().getEntityID(),templateTree);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(workbench, "Failed to create package!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        
        }
    }
    /**
     * Calls deleteNode with the tag "Builder", the repository root and the id as text, then
     * writeFile, so the removal reaches the file within this same call.
     */
    public void deleteBuilder(int tmpID) {
    	
    	    Element ele=xmlHandler.getRoot();
    	    xmlHandler.deleteNode("Builder",ele,String.valueOf(tmpID));
    	    xmlHandler.writeFile();
    }
    
    /**
     * method to add and commit the xml files that are not yet in cvs
     */
       
    private void addEtyDefnToCVS(Vector xmlFileNames,Vector cvsXmlFileNames,String[] env1,String actualDir){
        // Writes a batch that sets the two environment lines, writes actualDir as a whole line (so
        // it must already be a command such as a cd), then adds and commits each name not yet in
        // cvsXmlFileNames. The batch is run through Exec and its output is logged.
        try{
            
            openStream();
            writer.write("set "+env1[0]+SystemProperty.lineSeparator);
            writer.write("set "+env1[1]+SystemProperty.lineSeparator);
            writer.write(actualDir+SystemProperty.lineSeparator);
          	for(int j=0;j<xmlFileNames.size();j++){
            // Vector.contains uses equals, so names must match exactly, case included, for a file
            // to be skipped.
            boolean test=cvsXmlFileNames.contains(xmlFileNames.elementAt(j));
            if(!test){
            String addcmd = "cvs add "+xmlFileNames.elementAt(j);
            writer.write(addcmd+SystemProperty.lineSeparator);
            // Each file gets its own commit, with the fixed message "   no message ".
            String commit = "cvs commit -m  \"   no message \" "+xmlFileNames.elementAt(j)+SystemProperty.lineSeparator;
            writer.write(commit);
           
            }
            }
            // The writer is flushed and closed before Exec runs the batch, so every written line
            // is on disk when the batch is read.
            writer.flush();
            writer.close();
            
            String[] batfile2 = new String[1];
            
            batfile2[0] = file.getPath();
            
            Exec e2 = new Exec(new StringBuffer(), batfile2, null);
            
            String output2 = e2.exec();
            workbench.log(output2);
            // The dialog reports success or failure by whether the batch file could be deleted;
            // the cvs output is only logged.
            boolean b2=file.delete();
            if(b2){
                String message = "Entity Added to CVS !";
                JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
            }
            else{
                String message = "Failed while adding file to CVS!";
                JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
            }
              batfile2 = null;
              file = null;
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }

    }
  
    
    /**
     * Runs two batches in turn. The first imports systemRepository plus loc1 with vendor tag a and
     * release tag b. The second changes to the user directory, checks out the same module and
     * commits it. env1 needs at least two entries.
     */
    private void importEtyDefnToCVS(String loc1,String[] env1,String actualDir){
        try{
            String exportDir = systemRepository+loc1;
            String tag1 = "a";
            String tag2 = "b" ;
            String option = "-m";
            String desc = "Exported..";
            String root=SystemProperty.userDir;
            openStream();
            writer.write("set "+env1[0]+SystemProperty.lineSeparator);
            writer.write("set "+env1[1]+SystemProperty.lineSeparator);

                writer.write(actualDir+SystemProperty.lineSeparator);
                // With loc1 "/P1/M1" this line reads: cvs import -m "Exported.."
                // Repository_Local/P1/M1 a b.
                String importcmd = "cvs import "+option+" \""+desc+"\" "+exportDir+' '+tag1+' '+tag2;
                writer.write(importcmd+SystemProperty.lineSeparator);
            
            writer.flush();
            writer.close();
            
            String[] batfile = new String[1];
            
            batfile[0] = file.getPath();
            
            Exec e1 = new Exec(new StringBuffer(), batfile, null);
            
            String output1 = e1.exec();
            workbench.log(output1);
            // The first batch is deleted before openStream opens the same path again for the
            // second batch.
            file.delete();
            
            batfile = null;
            file = null;
            openStream();
            
            writer.write("set "+env1[0]+SystemProperty.lineSeparator);
            writer.write("set "+env1[1]+SystemProperty.lineSeparator);
            String cd = "cd "+root;
            writer.write(cd+SystemProperty.lineSeparator);
            // The checkout names the same module path the import created, resolved from the user
            // directory after the cd.
            String checkout = "cvs checkout "+exportDir;
            writer.write(checkout+SystemProperty.lineSeparator);
            String option1 = "-m";
            String desc1 = "Commited";
            String command = "cvs commit "+option1+" \""+desc1+'"';
            // The commit is the batch's last line and is written with no line separator after it.
            writer.write(command);
            writer.flush();
            writer.close();
            String[] batfile1 = new String[1];
            
            batfile1[0] = file.getPath();
            
            Exec e2 = new Exec(new StringBuffer(), batfile1, null);
            
            String output2 = e2.exec();
            workbench.log(output2);
            // As in addEtyDefnToCVS, the message shown depends only on whether the second batch
            // file could be deleted.
            boolean b2=file.delete();
            if(b2){
                String message = "Entity Added to CVS !";
                JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
            }
            else{
                String message = "Failed while adding file to CVS!";
                JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
                
            }
            batfile1 = null;
            file = null;
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }

    }
    
    /* end of import to cvs function*/
    
    /**
     *  method to get names of the file that are presently 
     *  in the cvs in that particular location.
     * @return xmlNames
     */
    
    private Vector getCVSXmlFileNames(String argPath,String loc1){
    	int y,val;
    	Vector xmlNames=new Vector();
    	boolean buldrStaus=false;
    	try{
    		File file1 = new File(argPath);
            file1.list();
    		if(buldrStaus){
    			xmlNames.add(0,"true");	
                    
               String serverPath = "\\\\"+cvsServer+'\\'+cvsRepository+'\\'+systemRepository+'\\'+loc1;
               
    			File cvsFiles=new File(serverPath);
    			String fileNamesInCVS[]=cvsFiles.list();
    			
    			for(y=0;y<fileNamesInCVS.length;y++){
                    String name=fileNamesInCVS[y];
                    val=name.indexOf(".xml");
    					if(val!=-1){
                            int vv=name.indexOf(",");
                            String name1=name.substring(0,vv);
                            
    						xmlNames.add(name1);
    					}
    			}
    		}
    		else
    			xmlNames.add(0,"false");
    	}
    	catch(Exception ex){
    		bpmsLogger.logSevere(ex.getMessage());
    	}
    	// Any exception is logged, and the vector built up to that point is returned.
    	return xmlNames;
    }
    /* end of the function*/
   
     private void addcvsactionPerformed(ActionEvent ae) {
      	try {
            // constructCVSRoot calls getallcvsInfo, which fills cvsPath, so it must run before
            // cvsPath is read on the next line. Exceptions, including the BPMSRuntimeException
            // from addToCVS, are printed here.
            String cvsroot=constructCVSRoot();
            addToCVS(cvsPath,cvsroot);
           
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
     
    private void update_actionPerformed(ActionEvent ae) throws Exception {
    	 // As with the add, constructCVSRoot must come first because it is what fills cvsPath.
    	 // Exceptions go to the update listener.
    	 String cvsroot=constructCVSRoot();
        doUpdate(cvsPath,cvsroot);
    	}
    private String constructCVSRoot(){
        
    	// The fields are read again here on each call, so a change in CVSInfo takes effect on the
    	// next add or update. A null field appears as the text "null" in the root.
    	getallcvsInfo();
    	// With type pserver, user u, password p, server host, port 2401 and repository cvsroot
    	// this gives ":pserver:u:p@host:2401/cvsroot".
    	return ":"+cvsType+":"+cvsUsername+":"+cvsPassword+"@"+cvsServer+":"+cvsPort+"/"+cvsRepository;
    }
      // Checking the one builder alone is to be add
    
     public boolean builder_Alone_Add() {
        // Returns true only when the folder userDir/Repository_Local/project/module/builder
        // exists, for example .../Repository_Local/P1/M1/PB. Both CVS actions refuse to start
        // otherwise.
        boolean exists = false;
        DefaultMutableTreeNode bldr = treeNode;
        DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
        DefaultMutableTreeNode prj = (DefaultMutableTreeNode) mod.getParent();
        // The pieces are the labels of the builder, module and project nodes, joined with the
        // system file separator.
        String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
        String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+   prj
        +System.getProperties().getProperty("file.separator")+ mod
        +System.getProperties().getProperty("file.separator") + bldr;
          String actualDir;
          // Forward slashes become the platform separator before the existence check.
          actualDir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));
            File f = new File(actualDir);
            if(f.exists())
                exists =true;
           return exists;
     }
    
  
   /**
    * Shows a yes or no dialog over the workbench with msg as its text.
    */
   public boolean getCvsConfirm(String msg) {
        boolean confirm = false;
        int option = JOptionPane.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
        // Choosing No or closing the dialog returns false.
        if (option == JOptionPane.YES_OPTION) {
            confirm = true;
        }
        return confirm;
    }
    
   /**
    * Asks the user, checks that the builder folder exists locally, then starts
    * startBldrAddProgress on a new thread. addToCVS returns once the thread starts, and the run
    * reports its own outcome.
    */
   public void addToCVS(String path,String cvsroot) throws Exception{
       try{
       	// The arguments are copied into final locals because the anonymous Runnable can only read
       	// final locals.
       	final String cvsPath=path;
           final String cvsRoot=cvsroot;
           String confirmMsg="Sure to add this Builder  \""+treeNode.toString()+"\" \nin to CVS ?";
           boolean confirmAdd=getCvsConfirm(confirmMsg);
        if(confirmAdd){
           boolean exists=builder_Alone_Add();//to check for the builder module or project is existing in local or no, if not display message
            if(exists){
           
            Thread execThread = new Thread(new Runnable() {
                public void run() {
                    try {
                    	// A BPMSRuntimeException thrown by the run is caught here, shown as an
                    	// error dialog and logged; it cannot reach addToCVS, which has already
                    	// returned.
                    	startBldrAddProgress(cvsRoot, cvsPath);
                    }
                    catch (Exception e) {
                       String message = "Module Failed to add in to CVS !";       
                       JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
                        bpmsLogger.logException(e);
                    }
                }
            });
            execThread.start();
          }
          else{
              // Shown when the local builder folder is missing; no thread is started.
              String message = "This Builder has not yet saved,Try after Saving the Builder till Workflow!";       
              JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
               
              }
        }
       }
       catch (NullPointerException ne) {
           // Failures before the thread starts are logged with codes 001, 003 or 004 by exception
           // type and rethrown as BPMSRuntimeException.
           ne.printStackTrace();
           bpmsLogger.logSevere("CVS::001:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+ne.getCause());
           throw new BPMSRuntimeException("CVS::001 Exception in addToCVS  method  " + ne.getMessage());
      }
     catch (StringIndexOutOfBoundsException se) {
     	se.printStackTrace();
     	bpmsLogger.logSevere("CVS::003:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+se.getCause());
     	throw new BPMSRuntimeException("CVS::003 Exception in addToCVS  method  " + se.getMessage());
     	
     }
    catch (Exception e) {
    	e.printStackTrace();
    	bpmsLogger.logSevere("CVS::004:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+e.getCause());
    	throw new BPMSRuntimeException("CVS::004 Exception in addToCVS  method  " + e.getMessage());
    	         
    }
   }
    /**
     * Synchronized on this handler, so a second add or update of the same node waits for the first
     * to finish. It writes a batch that sets path and cvsroot, changes to the module folder and
     * runs cvs add on the builder folder. Then it runs the batch, polls its output and deletes it.
     */
    private synchronized void startBldrAddProgress(final String cvsroot,final String path){
        BufferedInputStream inbr,errbr;
        
        try{
        // One add or update of this builder runs at a time, each on its own batch file.
        openStream1();
        workbench.status("Adding Builder to CVS Started...");
        // The monitor runs from 0 to 100. The fixed steps 0, 20, 30, 50, 80, 99 and 100 mark
        // stages of the run, not measured work.
        progressMonitor = new ProgressMonitor(workbench,"","Adding Builder to CVS is Under Progress...", 0, 100);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(100);
        Thread.sleep(1000);
        progressMonitor.setProgress(20);
        DefaultMutableTreeNode bldr = treeNode;
        DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
        DefaultMutableTreeNode pro = (DefaultMutableTreeNode) mod.getParent();
        String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
        // dir is the module folder, for example userDir/Repository_Local/P1/M1; cvs add then names
        // the builder folder inside it.
        String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+   pro+System.getProperties().getProperty("file.separator")+   mod;
        String dirrepo=root+systemRepository;
        File file1 = new File(dir);
        file1.list();
        String env[] = new String[2];
        env[0] = "path="+path;
        env[1] = "cvsroot="+cvsroot;
        // writer is open on the batch file, opened by openStream1 at the start of this method. The
        // two set lines put path and CVSROOT into the batch's environment for the cvs call.
        writer.write("set "+env[0]+"\n");
        writer.write("set "+env[1]+"\n");
        String actualDir = "cd "+dir;
        // Forward slashes in the cd line become the platform separator, as in builder_Alone_Add.
        actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
        String repoDir = "cd "+dirrepo;
        // The builder node's label is the folder name, so the command reads, for example, "cvs add
        // PB".
        String command2 = "cvs add "+bldr;
        writer.write(actualDir+"\n");
        writer.write(command2+"\n");
                
       
        writer.flush();
        writer.close();
        
        String[] batfile = new String[1];
        batfile[0] = file.getPath();
        // batchPath is run, and it points at the cvsbat.bat that openStream1 opened at the start
        // of this method.
        Process p=Runtime.getRuntime().exec(batchPath);
        inbr=new BufferedInputStream(p.getInputStream());
        errbr=new BufferedInputStream(p.getErrorStream());
        // Each stream is read in chunks of up to 2000 bytes, and read is called only when
        // available() reports bytes. Chunks are decoded with the platform's default charset.
        byte[] inbyt=new byte[2000];
        byte[] errbyt=new byte[2000];
        
        boolean error=false;
        boolean finish=false;
        String inputstream="";
        String errorstream="";
       
        // poll the process output until it has exited
        while(!finish){
            try{
                   progressMonitor.setProgress(30);
                    if(inbr.available()>0){
                        int len=inbr.read(inbyt);
                        inputstream+=new String(inbyt,0,len);
                    }
                   
                    progressMonitor.setProgress(50);
                    
                    if(errbr.available()>0){
                        int errLen=errbr.read(errbyt);
                        errorstream+=new String(errbyt,0,errLen);
                        // These substrings of the cvs client's error output are taken as a
                        // connection or configuration problem. The checks run on all error text
                        // read so far, and only until the first match sets error, so a run shows
                        // one error dialog.
                        if(!error&&(errorstream.contains("failed")||errorstream.contains("access method is not installed")||errorstream.contains("no such repository")
                            ||errorstream.contains("Bad CVSROOT")
                            ||errorstream.contains("'cvs' is not recognized as"))){
                        progressMonitor.close();
                        JOptionPane.showMessageDialog(null,"Problem in connecting CVS Server\n Check CVS Configuration !","Error",JOptionPane.ERROR_MESSAGE);
                        error=true;
                    }
                        if(!error&&errorstream.contains("there is no version here")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"Import the Root Project of this Builder,also Checkout this Project from CVS ,\n and then add this Builder in to CVS","Error",JOptionPane.ERROR_MESSAGE);
                             error=true;
                        }
                        // Once no earlier check has matched, any error text containing "already"
                        // is reported as the builder already being in CVS.
                        if(!error&&errorstream.contains("already")){
                              progressMonitor.close();
                              JOptionPane.showMessageDialog(null,"This Builder has been already added in to CVS","Error",JOptionPane.ERROR_MESSAGE);
                               error=true;
                        }
                        
                    }
                    // exitValue throws IllegalThreadStateException while the batch is still
                    // running. The empty catch below turns that into another pass of the loop, so
                    // the streams are polled until the first pass that finds the process finished
                    // with no output left unread.
                    int exit=p.exitValue();
                    if(inbr.available()>0 || errbr.available()>0)
                        continue;
                    finish=true;
                    inbr.close();
                    errbr.close();
                    
                }
                
                catch(IllegalThreadStateException ie){
                }
        }
        
        // The batch holds the CVS password in its cvsroot line, so it is removed once cvs is done.
        file.delete();
        // The success steps run only when no error text matched. Otherwise the error dialog has
        // already been shown and the monitor closed.
        if(!error){
        progressMonitor.setProgress(80);
        progressMonitor.setProgress(99); 
        String impMessage="Builder Added Successfully!";
        progressMonitor.setNote(impMessage);
        Thread.sleep(1000);
        progressMonitor.setProgress(100);
        workbench.status("Builder Added Successfully ");  
        String message = "Builder Added to CVS !";
        JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
        progressMonitor.close();
        }
         // After this, file is null, so the closeStream in finally only closes the writer and
         // deletes nothing.
         env = null;
         batfile = null;
         file = null;

    }
         catch (NullPointerException ne) {
             // Exceptions are logged with codes 001, 003 or 004 by type and rethrown as
             // BPMSRuntimeException, which the thread in addToCVS catches and shows.
             ne.printStackTrace();
             bpmsLogger.logSevere("CVS::001:Exception in startBldrAddProgress  method "+getClass().getName()+"Cause :: "+ne.getCause());
             throw new BPMSRuntimeException("CVS::001 Exception in startBldrAddProgress  method  " + ne.getMessage());
        }
       catch (StringIndexOutOfBoundsException se) {
       	se.printStackTrace();
       	bpmsLogger.logSevere("CVS::003:Exception in startBldrAddProgress  method "+getClass().getName()+"Cause :: "+se.getCause());
       	throw new BPMSRuntimeException("CVS::003 Exception in startBldrAddProgress  method  " + se.getMessage());
       	
       }
      catch (Exception e) {
      	e.printStackTrace();
      	bpmsLogger.logSevere("CVS::004:Exception in startBldrAddProgress  method "+getClass().getName()+"Cause :: "+e.getCause());
      	throw new BPMSRuntimeException("CVS::004 Exception in startBldrAddProgress  method  " + e.getMessage());
      	         
      }
      finally {
          // Runs on every path, so the writer is closed and any batch file still named by file is
          // removed, even after an exception.
          closeStream();
      }


      }
     
    /**
     * Uses the same batch-and-poll pattern as the add run, but changes to the builder folder and
     * runs "cvs update -P -d -C". In cvs, -P prunes empty folders, -d brings in new ones and -C
     * replaces local changes with clean copies. Each updated file reported rebuilds its repository
     * entries.
     */
    private synchronized void startBldrUpdateProgress(final String argCvsRoot,final String path){
        boolean error=false;
    	BufferedInputStream inbr,errbr;
        try{
            openStream1();
            workbench.status("Builder Updation Started...");
            progressMonitor = new ProgressMonitor(workbench,"","Builder Updation is under progress...", 0, 100);
            progressMonitor.setProgress(0);
            progressMonitor.setMillisToPopup(100);
            Thread.sleep(1000);
            progressMonitor.setProgress(20);
            DefaultMutableTreeNode bldr = treeNode;
            DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
            DefaultMutableTreeNode pro = (DefaultMutableTreeNode) mod.getParent();
            String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
            String bldrType=treeNode.toString();
            String actualDir;
            String env[] = new String[2];
            env[0] = "path="+path;
            env[1] = "cvsroot="+argCvsRoot;
            
            String option = "-m";
            String desc = "Updated";
            // dir is the builder folder itself, for example userDir/Repository_Local/P1/M1/PB.
            String dir = root+systemRepository+System.getProperties().getProperty("file.separator")+   pro+System.getProperties().getProperty("file.separator")+   mod+System.getProperties().getProperty("file.separator")+   bldr;
            
            
             // The update command is the batch's last line and is written with no newline after
             // it.
             String command = "cvs update -P -d -C ";
                     
            
            writer.write("set "+env[0]+"\n");
            writer.write("set "+env[1]+"\n");
            
            actualDir = "cd "+dir;
            actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
            writer.write(actualDir+"\n");
            
            writer.write(command);
        
            writer.flush();
            writer.close();
           
            String[] batfile = new String[1];
            batfile[0] = file.getPath();
            Process p=Runtime.getRuntime().exec(batchPath);
            inbr=new BufferedInputStream(p.getInputStream());
            errbr=new BufferedInputStream(p.getErrorStream());
            byte[] inbyt=new byte[2000];
            byte[] errbyt=new byte[2000];
                        
            boolean finish=false;
            String inputstream="";
            String errorstream="";
           
          // poll the process output until it has exited; updated files are regenerated in the repository
          while(!finish){
                  try{
                          progressMonitor.setProgress(30);
                           if(inbr.available()>0){
                               int len=inbr.read(inbyt);
                               inputstream+=new String(inbyt,0,len);
                                // Only complete lines are split off and handled, each once; a
                                // partial last line stays in inputstream for the next read.
                                int lineEnd=inputstream.lastIndexOf('\n')+1;
                                StringTokenizer st=new StringTokenizer(inputstream.substring(0,lineEnd),"\n");
                                inputstream=inputstream.substring(lineEnd);
                                while(st.hasMoreElements()){
                                        String token=st.nextElement().toString().trim();
                                        // For a PB builder, a line such as "U Pkg1/Flow1.xml"
                                        // gives package Pkg1 and workflow Flow1, and
                                        // generateRepositoryPB runs for that one line. A line with
                                        // no "/" or no "." throws, which ends the run in the catch
                                        // blocks.
                                        if(bldr.toString().trim().equals("PB")){
                                            if(token.startsWith("U")){
                                                String arr2=token.substring(1,token.length()).trim();
                                                String slashSplit[]=arr2.split("/");
                                                String packageName=slashSplit[0];
                                                String workflowName=slashSplit[1];
                                                String wfName=workflowName.substring(0,workflowName.indexOf(".")); 
                                                repositoryManager.setProjectName(pro.toString().trim());
                                                repositoryManager.setModuleName(mod.toString().trim());
                                                repositoryManager.setBuilderName(bldr.toString().trim());
                                                repositoryManager.setPackageName(packageName.trim());
                                                repositoryManager.setWorkflowName(wfName.trim());
                                                generateRepositoryPB();
                                            }
                                        }
                                      // For an SB builder, "U Flow1.xml" keeps a leading space
                                      // after substring, so the name is " Flow1" until the trim.
                                      // It is set as the package name, and generateRepositorySB
                                      // runs.
                                      if(bldr.toString().trim().equals("SB")){
                                            if(token.startsWith("U")){
                                                String arr2=token.trim().substring(1,token.length());
                                                String[] slashSplit=arr2.split("/");
                                                String workflowName=slashSplit[0];
                                                String wfName=workflowName.substring(0,workflowName.indexOf("."));
                                                repositoryManager.setProjectName(pro.toString().trim());   
                                                repositoryManager.setModuleName(mod.toString().trim());
                                                repositoryManager.setBuilderName(bldr.toString().trim());
                                                repositoryManager.setPackageName(wfName.trim());
                                                generateRepositorySB();
                                            }
                                        }
                                     }
                                }
                                               
                        progressMonitor.setProgress(50);
                        if(errbr.available()>0){
                            int errLen=errbr.read(errbyt);
                            errorstream+=new String(errbyt,0,errLen);
                            if(!error&&(errorstream.contains("failed")||errorstream.contains("access method is not installed")||errorstream.contains("no such repository")
                                ||errorstream.contains("Bad CVSROOT")
                                ||errorstream.contains("'cvs' is not recognized as"))){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"Problem in connecting CVS Server\n Check CVS Configuration !","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                            // An update of a builder that CVS has no module for is reported as
                            // needing an add first.
                            if(!error&&errorstream.contains("cannot expand modules")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"You Need to First Add the Builder in to CVS for Updating it ","Error",JOptionPane.ERROR_MESSAGE);
                             error=true;
                        }
                            if(!error&&errorstream.contains("there is no version here")){
                                progressMonitor.close();
                                JOptionPane.showMessageDialog(null,"Import the Root Project of this Builder in to CVS,\nThen CheckOut the corresponding Project of this Builder before Updating it","Error",JOptionPane.ERROR_MESSAGE);
                                 error=true;
                            }
                           
                        }
                        int exit=p.exitValue();
                        if(inbr.available()>0 || errbr.available()>0)
                            continue;
                        finish=true;
                        inbr.close();
                        errbr.close();
                       
                    }
                    
                    catch(IllegalThreadStateException ie){
                    }
            }
          // The batch is deleted once the process has exited, before the outcome is shown.
          file.delete();
          if(!error){
            progressMonitor.setProgress(80);
            progressMonitor.setProgress(99); 
            String impMessage="Builder Updated Successfully!";
            progressMonitor.setNote(impMessage);
            Thread.sleep(1000);
            progressMonitor.setProgress(100);
            workbench.status("Builder Updated Successfully ");  
            String message = "Update Successful !";
            JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
            progressMonitor.close();
            
            // reopen the workbench so the updated builder is reloaded
            try {
                // dispose comes first, then callCat builds a new Workbench. A failure in either is
                // only printed, after the success message has already been shown.
                workbench.dispose();          
                callCat();            
            } 
            catch (Exception e) {
                e.printStackTrace();
            }
          }

             env = null;
             batfile = null;
             file = null;

        }
        catch (NullPointerException ne) {
             ne.printStackTrace();
             bpmsLogger.logSevere("CVS::001:Exception in startBldrUpdateProgress  method "+getClass().getName()+"Cause :: "+ne.getCause());
             throw new BPMSRuntimeException("CVS::001 Exception in startBldrUpdateProgress  method  " + ne.getMessage());
        }
         catch (IOException ce) {
               ce.printStackTrace();
               bpmsLogger.logSevere("CVS::002:Exception in startBldrUpdateProgress  method "+getClass().getName()+"Cause :: "+ce.getCause());
               throw new BPMSRuntimeException("CVS::002 Exception in startBldrUpdateProgress  method  " + ce.getMessage());
         
         }
       catch (StringIndexOutOfBoundsException se) {
       	se.printStackTrace();
       	bpmsLogger.logSevere("CVS::003:Exception in startBldrUpdateProgress  method "+getClass().getName()+"Cause :: "+se.getCause());
       	throw new BPMSRuntimeException("CVS::003 Exception in startBldrUpdateProgress  method  " + se.getMessage());
       	
       }
      catch (Exception e) {
          // Any other exception in the run shows a connection error dialog before it is logged
          // with code 004 and rethrown.
          JOptionPane.showMessageDialog(null,"Problem in connecting cvs server","Error",JOptionPane.ERROR_MESSAGE);
      	e.printStackTrace();
      	bpmsLogger.logSevere("CVS::004:Exception in startBldrUpdateProgress  method "+getClass().getName()+"Cause :: "+e.getCause());
      	throw new BPMSRuntimeException("CVS::004 Exception in startBldrUpdateProgress  method  " + e.getMessage());
      	         
      }
      finally {
          closeStream();
      }


        }
    
    /**
     * Creates a new Workbench with "LOCAL", validates it, places it and shows it. This handler
     * still holds its earlier workbench reference.
     */
    public void callCat()throws Exception{
       
        Workbench frame = new Workbench("LOCAL");
        frame.validate();
         // Center the window
        Point p= WindowAligner.alignWindow(frame);
        frame.setLocation(p);
        frame.setVisible(true);
        
    	
    }
   
    /**
     * Mirrors addToCVS: it confirms, checks the local builder folder, then runs
     * startBldrUpdateProgress on a new thread and returns once that thread starts.
     */
    private void doUpdate(String path,String cvsroot) throws Exception {
    	try{
        	final String cvsPath=path;
            final String cvsRoot=cvsroot;
            String confirmMsg="Sure to Update this Builder  \""+treeNode.toString()+"\" \nfrom CVS ?";
            boolean confirmUpdate=getCvsConfirm(confirmMsg);
         if(confirmUpdate){
             boolean exists=builder_Alone_Add();
             if(exists){
            
             Thread execThread = new Thread(new Runnable() {
                 public void run() {
                     try {
                     	// A BPMSRuntimeException from the update run is caught on this thread,
                     	// shown as "Updation of Project Failed !" and logged.
                     	startBldrUpdateProgress(cvsRoot,cvsPath);
                     }
                     catch (Exception e) {
                        String message = "Updation of Project Failed !";       
                        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
                         bpmsLogger.logException(e);
                     }
                 }
             });
             execThread.start();
           }
           else{
               String message = "This Bulder has not yet Saved,Try after Saving,adding to cvs the Builder";       
               JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
                 }
         }
    	}
         catch (NullPointerException ne) {
             // Failures before the thread starts are logged with codes 001, 003 or 004 and
             // rethrown as BPMSRuntimeException to the update listener.
             ne.printStackTrace();
             bpmsLogger.logSevere("CVS::001:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+ne.getCause());
             throw new BPMSRuntimeException("CVS::001 Exception in doUpdate  method  " + ne.getMessage());
        }
    
       catch (StringIndexOutOfBoundsException se) {
       	se.printStackTrace();
       	bpmsLogger.logSevere("CVS::003:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+se.getCause());
       	throw new BPMSRuntimeException("CVS::003 Exception in doUpdate  method  " + se.getMessage());
       	
       }
      catch (Exception e) {
          JOptionPane.showMessageDialog(null,"Problem in connecting cvs server","Error",JOptionPane.ERROR_MESSAGE);
      	e.printStackTrace();
      	bpmsLogger.logSevere("CVS::004:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+e.getCause());
      	throw new BPMSRuntimeException("CVS::004 Exception in doUpdate  method  " + e.getMessage());
      	         
      }

    }
    
    private void openStream1(){
        try{
            // This is the same cvsbat.bat under BPMS_HOME/temp that openStream writes; every batch
            // in this handler uses that one path.
            String tempDir = ResourcePropertyManager.get("BPMS_HOME") + "/temp"+SystemProperty.fileSeparator+"cvsbat.bat";
            file=new File(tempDir);
            // If the file cannot be opened, only the message is logged, and writer keeps its
            // earlier value: null on a first run, or closed after an earlier one. The run's first
            // write then throws and ends in its catch blocks.
            writer = new FileWriter(file);
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }
    }
    
    // Closes the writer and deletes the batch file, which holds the CVS password in its cvsroot
    // line.
    private void closeStream(){
        try{
            if(writer!=null)
                writer.close();
        }
        catch(IOException e){
            bpmsLogger.logSevere(e.getMessage());
        }
        if(file!=null)
            file.delete();
    }
    
    /**
     * Creates repository entries from the top down: project, module, PB builder, package and
     * workflow, each taken from the names last set on repositoryManager.
     */
    public void generateRepositoryPB(){
        repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createPBInRepository();
		repositoryManager.createPackageInRepository();
		repositoryManager.createWorkflowInRepository();       
    }

    /**
     * Creates the project, module, SB builder and entity entries from the names last set on
     * repositoryManager; the package name set from the update line is among them.
     */
    public void generateRepositorySB() throws Exception {
        repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createSBInRepository();
        repositoryManager.createEntityInRepository();
    }
}
