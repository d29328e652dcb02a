/*
 * Builds the workbench's Swing menu bar and connects each item to the workbench passed to the
 * constructor. The constructor stores the image directory and the workbench first, then calls one
 * builder per menu, then adds the menus in display order; the builders use both stored values, so
 * that order matters. File and Edit handlers read the workbench's current selection,
 * nodeObjReturn, when clicked and route to one of three builder studios by its runtime type. Cut,
 * Copy and Paste share state only through each studio's globalFlag, cutFlag and copiedTC. Tools
 * and Admin handlers read settings from ResourcePropertyManager, launch server scripts with
 * Runtime.exec, or open dialogs placed with WindowAligner. The Start and Stop server items are
 * toggled together with the workbench toolbar's matching buttons.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.Admin.MasterMapping;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.ui.SelectProjectDialog;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.security.ldap.AddUserOrGroup;
import com.talnevia.core.security.ldap.DeleteUserOrGroup;
import com.talnevia.core.ui.Org_Grp_Usr_Relation;
import com.talnevia.core.ui.Role_Priv_Relation;
import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowBuilderStudio;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.action.CVSDetailsDialog;
import com.talnevia.workbench.studio.action.CreateUserDialog;
import com.talnevia.workbench.studio.action.ExitAction;
import com.talnevia.workbench.studio.action.FTPDetailsDialog;
import com.talnevia.workbench.studio.action.FileOpenAction;
import com.talnevia.workbench.studio.action.UpgradeLicense;
import com.talnevia.workbench.studio.actionbuilder.ActionBuilder;
import com.talnevia.workbench.studio.admin.DataSourceUI;
import com.talnevia.workbench.studio.admin.JMSDestinationUI;
import com.talnevia.workbench.studio.process.EBPACAction;
import com.talnevia.workbench.studio.sb.HibernateConfigCreator;
import com.talnevia.workbench.studio.sb.MappingFileCreator;
import com.talnevia.workbench.studio.sb.POJOClassCreator;
import com.talnevia.workbench.studio.themes.AquaMetalTheme;
import com.talnevia.workbench.studio.themes.BigContrastMetalTheme;
import com.talnevia.workbench.studio.themes.CharcoalMetalTheme;
import com.talnevia.workbench.studio.themes.ContrastMetalTheme;
import com.talnevia.workbench.studio.themes.DemoMetalTheme;
import com.talnevia.workbench.studio.themes.GreenMetalTheme;
import com.talnevia.workbench.studio.themes.KhakiMetalTheme;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.FileFinder;
import com.talnevia.workbench.studio.util.OpenBrowser;
import com.talnevia.workbench.studio.util.PropertiesEditor;
import com.talnevia.workbench.studio.util.UILoggerDialog;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.FileReader;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Main menu bar of the workbench. The File and Edit actions dispatch on the runtime type of
 * workbench.nodeObjReturn. The server, portal and admin items read their settings from
 * ResourcePropertyManager.
 */
public class GenMenuBar extends JMenuBar
{
    private JMenu              menuFile;
    /**
     * Public, like the four Edit items below, so code outside this class can reach the Edit menu
     * and its items directly.
     */
    public JMenu              menuEdit;
    private JMenu              menuView, menuTools, menuAdmin, menuHelp;

    /**
     * All four Edit items start disabled in setMenuEditProp. Any enabling has to happen outside
     * this class, because nothing here turns them on.
     */
    public JMenuItem           menuEditCut;
    private JMenu              menuUtility;
    public JMenuItem           menuEditCopy, menuEditPaste, menuEditDelete;
    /**
     * tree and message start checked and move the workbench's two split-pane dividers.
     * importedProjTree is read by loadTree and isImportedProjSelected.
     */
    private JCheckBoxMenuItem tree, message, importedProjTree;
    JMenuItem orgAdmin, prlAdmin, masterAdmin;
    private JMenu server;
    /**
     * Start is enabled and Stop disabled when built. Each handler swaps the pair after its script
     * launch, and also flips the toolbar's server and stopServer buttons.
     */
    public JMenuItem          startBPMS, stopBPMS;
    /**
     * Opens the portal URL, which is resolved once in setMenuToolsProp and held by the listener.
     */
    public JMenuItem          portal;
    JMenuItem menuLogger;
    private JMenuItem pbMenu;
    JMenuItem pbAdmin, menuToolsPropEd, menuWorkflowFinder, beanPoolInfo, reporting;

    /**
     * bpmsThemes holds the Normal radio item plus one radio item per entry of themes, all in a
     * single ButtonGroup.
     */
    JMenu pbSecurity, bpmsThemes;

    /**
     * Assigned in the constructor before any menu is built. Most listeners read the selection, the
     * builder panels, the split panes or the toolbar through this reference when clicked.
     */
    private Workbench          workbench;
    /**
     * Set from SystemProperty.userDir in the constructor and used only to derive imageDir.
     */
    private String             currDir    = "";
    private String             imageDir   = "";
    /**
     * Static, so every instance shares it. Paste failures, theme install errors and server or
     * debugger launch failures are logged here before being shown or rethrown.
     */
    private static BPMSLogger    bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.GenMenuBar");

    /**
     * These node and studio fields hold the last object a handler cast or fetched. Within this
     * class each handler assigns them before use, so they act as scratch slots rather than state
     * carried between clicks.
     */
    private TemplateDefinitionTreeNode templateDefinitionTreeNode;
    public TemplateTreeNode      templateTreeNode;
    public ProcessBuilderStudio processbuilderstudio;
    private ApplicationTemplateDefinitionTreeNode apptemplateDefinitionTreeNode;
    public ApplicationTemplateTreeNode      apptemplateTreeNode;
    public ApplicationBuilderStudio applicationbuilderstudio;
    private BusinessFlowTemplateDefinitionTreeNode bfbtemplateDefinitionTreeNode;
    public BusinessFlowTemplateTreeNode      bfbtemplateTreeNode;
    public BusinessFlowBuilderStudio businessflowbuilderstudio;
    /**
     * Set to the studio's Cut, Copy, Paste or showPropertyTable action, or in ebpacactiondel to
     * its Delete action, just before that action's view is used.
     */
    public EBPACAction  ebpacaction, ebpacactiondel;
    public JMenuItem          menuFileNew, menuFileSave, menuFileSaveAs;
    public JMenu menuAdminldap;
    public String fileName1;
    /**
     * Assigned once in setMenuViewProp. The theme item listeners index into it with their action
     * command.
     */
    private MetalTheme themes[];
    private JMenuItem applyFix;
    /**
     * Starts unchecked. Only checking it asks a studio to show its property table.
     */
    public JCheckBoxMenuItem propertyTable;
    
    /**
     * Package-private. Construction reads Active-AppServer in both setMenuAdminProp and
     * setMenuToolsProp and asks the workbench for its help action, so the property and the action
     * must both be available before a menu bar is built.
     */
    GenMenuBar( Workbench workbench )
    {
        currDir = SystemProperty.userDir;
        // Icons load from an images folder under the user directory; with userDir "C:\tool" and
        // separator "\" this is "C:\tool\images\". It must be set before the setMenu calls, since
        // they build icons from it.
        imageDir = currDir + SystemProperty.fileSeparator + "images" + SystemProperty.fileSeparator;
        // setMenuHelpProp calls workbench.getHelpAction during construction, so this assignment
        // has to come before the menus are built.
        this.workbench = workbench;
        // init menu bar
        setMenuFileProp();
        // The order of these builder calls does not set the menu order; the add calls below do.
        // setMenuAdminProp runs before setMenuToolsProp, so an unset Active-AppServer makes the
        // Admin build fail first.
        setMenuEditProp();
        setMenuViewProp();
        setMenuAdminProp();
        setMenuToolsProp();
        setMenuUtilityProp();
        setMenuHelpProp();

        // add menus
        add( menuFile );
        // Menus appear left to right in this add order, with Utilities between Tools and Help.
        add( menuEdit );
        add( menuView );
        add( menuAdmin );
        add( menuTools );
        add(menuUtility);	
        add( menuHelp );
    }
	/**
	 * Returns the View > Project check box. Calling setSelected on it fires the item listener from
	 * setMenuViewProp, which moves innerSplitPane's divider.
	 */
	public JCheckBoxMenuItem getProjectTree(){
    	return tree;
    }
    /**
     * Returns the View > Message check box. Changing its selection fires the listener that moves
     * outerSplitPane's divider.
     */
    public JCheckBoxMenuItem getMessageConsole(){
    	return message;
    }
    
    /*
     * Creates The Application Menu File
     */
    private void setMenuFileProp() 
    {
        // Builds File as New, Open, Save, SaveAs, a separator and Exit. The listeners read
        // workbench.nodeObjReturn when clicked, not when built, so they act on the selection at
        // the moment of use.
        menuFile = new JMenu();
        menuFile.setText( "File" );
        menuFile.setMnemonic( 'F' );

        menuFileNew = new JMenuItem();
        menuFileNew.setText( "New" );
        menuFileNew.setIcon( new ImageIcon( imageDir + "new.gif" ));
        menuFileNew.setMnemonic( 'N' );
        menuFile.add( menuFileNew );

        JMenuItem menuFileOpen = new JMenuItem();
        menuFileOpen.setIcon( new ImageIcon( imageDir + "openFile.gif" ));
        menuFileOpen.setText( "Open" );
        menuFileOpen.setMnemonic( 'O' );
        menuFile.add( menuFileOpen );

        menuFileSave = new JMenuItem();
        menuFileSave.setText( "Save" );
        menuFileSave.setIcon( new ImageIcon( imageDir + "save.gif" ));
        menuFileSave.setMnemonic( 'S' );
        menuFile.add( menuFileSave );

        menuFileSaveAs = new JMenuItem();
        menuFileSaveAs.setText( "SaveAs" );
        menuFileSaveAs.setMnemonic('A');
        menuFile.add(menuFileSaveAs);

        menuFile.addSeparator();

        JMenuItem menuFileExit = new JMenuItem();
        menuFileExit.setText( "Exit" );
        menuFileExit.setIcon( new ImageIcon( imageDir + "" ));
        menuFileExit.setMnemonic( 'X' );
        menuFile.add( menuFileExit );

        // New, Save and SaveAs start disabled. They are public fields, and nothing in this class
        // turns them on.
        menuFileNew.setEnabled( false );
        menuFileSave.setEnabled( false );
        menuFileSaveAs.setEnabled( false );

        menuFileNew.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Only template nodes can create a workflow. A selected definition node, or a null
                // selection (instanceof is false for null), falls through to the message.
                if (workbench.nodeObjReturn instanceof TemplateTreeNode){
                    // The cast node is also kept in the public templateTreeNode field.
                    // create_Workflow receives null here, whereas the SaveAs handler passes
                    // "SaveAS".
                    templateTreeNode = (TemplateTreeNode) workbench.nodeObjReturn;
                    templateTreeNode.create_Workflow(null) ; 
                }
                else if (workbench.nodeObjReturn instanceof ApplicationTemplateTreeNode){
                    apptemplateTreeNode = (ApplicationTemplateTreeNode) workbench.nodeObjReturn;
                    apptemplateTreeNode.create_Workflow(null) ; 
                }
                else if (workbench.nodeObjReturn instanceof BusinessFlowTemplateTreeNode){
                    bfbtemplateTreeNode = (BusinessFlowTemplateTreeNode) workbench.nodeObjReturn;
                    bfbtemplateTreeNode.create_Workflow(null) ; 
                }                
                else 
                    JOptionPane.showMessageDialog(null,"Click on package and Create New Workflow","Error",JOptionPane.INFORMATION_MESSAGE);
                    
            }
        });

        // Each click builds a new FileOpenAction for the workbench and forwards the original event
        // to it.
        menuFileOpen.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                new FileOpenAction( workbench ).actionPerformed( e );
            }
        });

        menuFileSave.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Saving needs a definition node whose workflow is open. Any other selection, null
                // included, does nothing and shows no message.
                if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    templateDefinitionTreeNode = (TemplateDefinitionTreeNode)workbench.nodeObjReturn;
                    if(!templateDefinitionTreeNode.isOpen()) JOptionPane.showMessageDialog(null,"Open a WorkFlow and Save","Error",JOptionPane.INFORMATION_MESSAGE);
                    else  templateDefinitionTreeNode.save();

                } 
                else if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                    apptemplateDefinitionTreeNode = (ApplicationTemplateDefinitionTreeNode)workbench.nodeObjReturn;
                    if(!apptemplateDefinitionTreeNode.isOpen()) JOptionPane.showMessageDialog(null,"Open a WorkFlow and Save","Error",JOptionPane.INFORMATION_MESSAGE);
                    else  apptemplateDefinitionTreeNode.save();                                            
                }
                else if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                    bfbtemplateDefinitionTreeNode = (BusinessFlowTemplateDefinitionTreeNode)workbench.nodeObjReturn;
                    if(!bfbtemplateDefinitionTreeNode.isOpen()) JOptionPane.showMessageDialog(null,"Open a WorkFlow and Save","Error",JOptionPane.INFORMATION_MESSAGE);
                    else  bfbtemplateDefinitionTreeNode.save();                                            
                }
            }
        });

        menuFileSaveAs.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Deferred with invokeLater, so nodeObjReturn is read after the current event has
                // finished dispatching, not at the moment of the click.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run(){
                        
                        if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                            TemplateDefinitionTreeNode tempDefTreeNode = (TemplateDefinitionTreeNode) workbench.nodeObjReturn;
                            // The definition is opened before its template runs create_Workflow in
                            // "SaveAS" mode. For any other selection, null included, only the hint
                            // dialog appears.
                            tempDefTreeNode.open();
                            tempDefTreeNode.getTemplate().create_Workflow("SaveAS"); 
                        }
                        else if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                            ApplicationTemplateDefinitionTreeNode tempDefTreeNode = (ApplicationTemplateDefinitionTreeNode) workbench.nodeObjReturn;
                            tempDefTreeNode.open();
                            tempDefTreeNode.getTemplate().create_Workflow("SaveAS"); 
                        }
                        else if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                            BusinessFlowTemplateDefinitionTreeNode tempDefTreeNode = (BusinessFlowTemplateDefinitionTreeNode) workbench.nodeObjReturn;
                            tempDefTreeNode.open();
                            tempDefTreeNode.getTemplate().create_Workflow("SaveAS"); 
                        }
                        else 
                            JOptionPane.showMessageDialog(null,"Click on WorkFlow and Select SaveAs option","Error",JOptionPane.INFORMATION_MESSAGE);
                    }
                });
            }
        });

        menuFileExit.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // The workbench window is disposed before ExitAction runs.
                workbench.dispose();
                new ExitAction().actionPerformed( e );
            }
        });
    }

    /*
     * Creates The Application Menu Edit
     */
    private void setMenuEditProp() 
    {
        // Builds Cut, Copy, Paste, a separator and Delete. Each listener tests the three
        // definition-node types with separate if statements, not else-if, and a selection of any
        // other type, null included, gets no branch and no message.
        menuEdit = new JMenu();
        menuEdit.setText( "Edit" );
        menuEdit.setMnemonic( 'E' );

        menuEditCut = new JMenuItem();
        menuEditCut.setText( "Cut" );
        menuEditCut.setIcon( new ImageIcon( imageDir + "cut.gif" ));
        menuEditCut.setMnemonic( 'U' );
        menuEdit.add( menuEditCut );

        menuEditCopy = new JMenuItem();
        menuEditCopy.setText( "Copy" );
        menuEditCopy.setIcon( new ImageIcon( imageDir + "copy.gif" ));
        menuEditCopy.setMnemonic( 'C' );
        menuEdit.add( menuEditCopy );

        menuEditPaste = new JMenuItem();
        menuEditPaste.setText( "Paste" );
        menuEditPaste.setIcon( new ImageIcon( imageDir + "paste.gif" ));
        menuEditPaste.setMnemonic( 'P' );
        menuEdit.add( menuEditPaste );

        menuEdit.addSeparator();

        menuEditDelete = new JMenuItem();
        menuEditDelete.setText( "Delete" );
        menuEditDelete.setIcon( new ImageIcon( imageDir + "DELETE.GIF"));
        menuEditDelete.setMnemonic( 'D' );
        menuEdit.add( menuEditDelete );

        menuEditCut.setEnabled( false );
        menuEditCopy.setEnabled( false );
        menuEditPaste.setEnabled( false );
        menuEditDelete.setEnabled( false );

        menuEditCut.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // The process studio and its CutAction are fetched before any type test, so this
                // runs on every Cut click whatever is selected. The application and business-flow
                // branches then fetch their own studio and action.
                processbuilderstudio = workbench.wfPanel.getStudio(); 
                ebpacaction = processbuilderstudio.CutAction;
                Object obj = null;
                processbuilderstudio = workbench.wfPanel.getStudio(); 
                ebpacaction = processbuilderstudio.CutAction;
                // The cut runs only when the studio's view reports a selected node. The definition
                // node from the tree is passed to the view as the source of the cut.
                if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().cutWorkflowObject((TemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        // Setting globalFlag marks this studio as holding a cut node, which Paste
                        // checks before doing anything.
                        processbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Cut","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                    // Each builder has its own panel on the workbench (wfPanel, afbpanel,
                    // bfbpanel) and its own studio. Paste in a builder checks that builder's
                    // globalFlag, which this class sets only from the same builder's Cut or Copy.
                    applicationbuilderstudio = workbench.afbpanel.getStudio(); 
                    ebpacaction = applicationbuilderstudio.CutAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().appcutWorkflowObject((ApplicationTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        applicationbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Cut","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                    businessflowbuilderstudio = workbench.bfbpanel.getStudio(); 
                    ebpacaction = businessflowbuilderstudio.CutAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().bfbcutWorkflowObject((BusinessFlowTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        businessflowbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Cut","Error",JOptionPane.INFORMATION_MESSAGE);
                } 
            }
        });

        menuEditCopy.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Copy follows the same shape as Cut but uses CopyAction and the view's copy
                // methods. Neither Cut nor Copy touches cutFlag in this class; only Paste resets
                // it.
                if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    processbuilderstudio = workbench.wfPanel.getStudio(); 
                    ebpacaction = processbuilderstudio.CopyAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().copyWorkflow((TemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        // Marks the studio as holding a copied node so that Paste will proceed.
                        processbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Copy","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                    applicationbuilderstudio = workbench.afbpanel.getStudio(); 
                    ebpacaction = applicationbuilderstudio.CopyAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().appcopyWorkflow((ApplicationTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        applicationbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Copy","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                    businessflowbuilderstudio = workbench.bfbpanel.getStudio(); 
                    ebpacaction = businessflowbuilderstudio.CopyAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        ebpacaction.getView().bfbcopyWorkflow((BusinessFlowTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                        businessflowbuilderstudio.globalFlag = true;
                    }
                    else  JOptionPane.showMessageDialog(null,"Select a Node to Copy","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
            }
        });

        menuEditPaste.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                
                if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    processbuilderstudio = workbench.wfPanel.getStudio(); 
                    ebpacaction = processbuilderstudio.PasteAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        processbuilderstudio = workbench.wfPanel.getStudio(); 
                        // Paste is allowed only after a cut or copy has set globalFlag. The
                        // finally block clears globalFlag and cutFlag even when the paste throws,
                        // so each cut or copy permits a single paste attempt, after which copiedTC
                        // is emptied.
                        if(processbuilderstudio.globalFlag){
                            // When globalFlag is set but copiedTC is null, nothing happens, no
                            // message appears and globalFlag stays set.
                            if(processbuilderstudio.copiedTC!=null){
                                try{
                                    ebpacaction.getView().pasteWorkflow((TemplateDefinitionTreeNode)workbench.nodeObjReturn);
                                }
                                catch(Exception ex){
                                    bpmsLogger.logException(ex,Level.SEVERE);
                                    JOptionPane.showMessageDialog(null,"Paste failed: "+ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
                                }
                                finally {
                                    processbuilderstudio.globalFlag = false;
                                    processbuilderstudio.cutFlag = false;
                                }
                                // The catch takes every Exception, so this line is reached after a
                                // caught paste failure as well as after success. A failed paste
                                // therefore also empties the buffer.
                                processbuilderstudio.copiedTC.clear();
                            }
                        }
                        else JOptionPane.showMessageDialog(null,"Copy/Cut a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                    }
                    else  
                        JOptionPane.showMessageDialog(null,"Select a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                // Same protocol as the process branch: selection check, then globalFlag, then
                // copiedTC, against the application studio and apppasteWorkflow.
                if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){	
                    applicationbuilderstudio = workbench.afbpanel.getStudio(); 
                    ebpacaction = applicationbuilderstudio.PasteAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        applicationbuilderstudio = workbench.afbpanel.getStudio(); 
                        if(applicationbuilderstudio.globalFlag){
                            if(applicationbuilderstudio.copiedTC!=null){
                                try{
                                    ebpacaction.getView().apppasteWorkflow((ApplicationTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                                }
                                catch(Exception ex){
                                    bpmsLogger.logException(ex,Level.SEVERE);
                                    JOptionPane.showMessageDialog(null,"Paste failed: "+ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
                                }
                                finally {
                                    applicationbuilderstudio.globalFlag = false;
                                    applicationbuilderstudio.cutFlag = false;
                                }
                                applicationbuilderstudio.copiedTC.clear();
                            }
                        }
                        else JOptionPane.showMessageDialog(null,"Copy/Cut a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                    }
                    else  
                        JOptionPane.showMessageDialog(null,"Select a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
                
                // Same protocol again for the business-flow studio, using bfbpasteWorkflow and
                // that studio's own flags and buffer.
                if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){	
                    businessflowbuilderstudio = workbench.bfbpanel.getStudio(); 
                    ebpacaction = businessflowbuilderstudio.PasteAction;
                    if (ebpacaction.getView().isNodeSelected()) {
                        businessflowbuilderstudio = workbench.bfbpanel.getStudio(); 
                        if(businessflowbuilderstudio.globalFlag){
                            if(businessflowbuilderstudio.copiedTC!=null){
                                try{
                                    ebpacaction.getView().bfbpasteWorkflow((BusinessFlowTemplateDefinitionTreeNode)workbench.nodeObjReturn);
                                }
                                catch(Exception ex){
                                    bpmsLogger.logException(ex,Level.SEVERE);
                                    JOptionPane.showMessageDialog(null,"Paste failed: "+ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
                                }
                                finally {
                                    businessflowbuilderstudio.globalFlag = false;
                                    businessflowbuilderstudio.cutFlag = false;
                                }
                                businessflowbuilderstudio.copiedTC.clear();
                            }
                        }
                        else JOptionPane.showMessageDialog(null,"Copy/Cut a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                    }
                    else  
                        JOptionPane.showMessageDialog(null,"Select a Node to Paste","Error",JOptionPane.INFORMATION_MESSAGE);
                }
                
               
            }
        });

        menuEditDelete.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ){
                
                if (workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    processbuilderstudio = workbench.wfPanel.getStudio(); 
                    // A non-null first object position counts as having a selection on the canvas.
                    // Deletion happens only after an explicit Yes in the confirm dialog.
                    if (processbuilderstudio.DeleteAction.getView().getSelection().getFirstObjectPos() != null){
                        String msg = "Do you want to delete the Node?";
                        int answer = JOptionPane.showConfirmDialog(processbuilderstudio, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (answer == JOptionPane.YES_OPTION) {
                            // The Delete action goes into ebpacactiondel only after a Yes. The
                            // selection test above reaches the same action's view directly.
                            ebpacactiondel = processbuilderstudio.DeleteAction;
                            ebpacactiondel.getView().deleteSelection();
                        }
                    }
                    else  JOptionPane.showMessageDialog(null,"Select the Node to Delete!","Error",JOptionPane.INFORMATION_MESSAGE);
                } 
                
                
                if (workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                    applicationbuilderstudio = workbench.afbpanel.getStudio(); 
                    if (applicationbuilderstudio.DeleteAction.getView().getSelection().getFirstObjectPos() != null){
                        String msg = "Do you want to delete the Node?";
                        // The confirm dialog is parented to the studio, while the hint messages in
                        // these handlers use a null parent.
                        int answer = JOptionPane.showConfirmDialog(applicationbuilderstudio, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (answer == JOptionPane.YES_OPTION) {
                            ebpacactiondel = applicationbuilderstudio.DeleteAction;
                            ebpacactiondel.getView().deleteSelection();
                        }
                    }
                    else  JOptionPane.showMessageDialog(null,"Select the Node to Delete!","Error",JOptionPane.INFORMATION_MESSAGE);
                }         
                
                
                if (workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                    businessflowbuilderstudio = workbench.bfbpanel.getStudio(); 
                    if (businessflowbuilderstudio.DeleteAction.getView().getSelection().getFirstObjectPos() != null){
                        String msg = "Do you want to delete the Node?";
                        int answer = JOptionPane.showConfirmDialog(businessflowbuilderstudio, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (answer == JOptionPane.YES_OPTION) {
                            ebpacactiondel = businessflowbuilderstudio.DeleteAction;
                            ebpacactiondel.getView().deleteSelection();
                        }
                    }
                    else  JOptionPane.showMessageDialog(null,"Select the Node to Delete!","Error",JOptionPane.INFORMATION_MESSAGE);
                } 
            }
        });
    }

    /*
     * Creates The Application Menu View
     */
    private void setMenuViewProp() 
    {
        // Builds View with Project and Message checked, Property Table unchecked, then Logger and
        // the Themes submenu.
        menuView = new JMenu("View" );
        menuView.setMnemonic( 'V' );       
        tree = new JCheckBoxMenuItem("Project");
        message = new JCheckBoxMenuItem("Message");
        propertyTable = new JCheckBoxMenuItem("Property Table");
        menuLogger = new JMenuItem("Logger");
        menuLogger.setMnemonic('L');
        tree.setSelected(true);
        message.setSelected(true);
        propertyTable.setSelected(false);

        tree.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent ie )
            {
                if(tree.isSelected()){
                    // A fixed 146 pixels reopens the project tree pane; 0 collapses it completely.
                    workbench.innerSplitPane.setDividerLocation(146);
                } 
                else{
                    workbench.innerSplitPane.setDividerLocation(0);
                } 
            }
        });

        message.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent ie )
            {
                if(message.isSelected()){
                    // A divider at 600 shows the message console; moving it to the window height
                    // pushes the console out of view.
                    workbench.outerSplitPane.setDividerLocation(600);
                } 
                else{
                    workbench.outerSplitPane.setDividerLocation(workbench.getHeight());
                } 
            }
        });

        propertyTable.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent ie )
            {
                // Only checking the box has an effect; unchecking leaves any shown table alone.
                // Here the selected object is tested for being a studio itself, not a tree node as
                // in the Edit handlers.
                if(propertyTable.isSelected()){
        			if (workbench.nodeObjReturn instanceof ProcessBuilderStudio){
                        // The studio is taken from the workbench panel, not cast from
                        // nodeObjReturn, so the table shown belongs to the panel's current studio.
                        processbuilderstudio = workbench.wfPanel.getStudio();
                        ebpacaction = processbuilderstudio.showPropertyTableAction;
                        ebpacaction.getView().showPropertyTable();
                    }

                    if (workbench.nodeObjReturn instanceof ApplicationBuilderStudio){
                       	applicationbuilderstudio = workbench.afbpanel.getStudio();
                       	ebpacaction = applicationbuilderstudio.showPropertyTableAction;
                       	ebpacaction.getView().showPropertyTable(); 	               
                    }
                    if (workbench.nodeObjReturn instanceof BusinessFlowBuilderStudio){
                    	businessflowbuilderstudio =   workbench.bfbpanel.getStudio();
                    	ebpacaction = businessflowbuilderstudio.showPropertyTableAction;
                    	ebpacaction.getView().showPropertyTable();
                    }
                } 
            }
        });

        menuLogger.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // A new UILoggerDialog is constructed on each click and no reference to it is
                // kept.
                new UILoggerDialog("Logger");
            }
        });

        bpmsThemes = new JMenu("Themes");
        bpmsThemes.setMnemonic('T');

        // One ButtonGroup holds Normal and all eight themes, so choosing any of them deselects the
        // rest.
        ButtonGroup group = new ButtonGroup();
        JRadioButtonMenuItem radio = new JRadioButtonMenuItem ("Normal");
        radio.setMnemonic('N');
        radio.setToolTipText("Should restart the tool");
        bpmsThemes.add(radio);
        group.add(radio);
        bpmsThemes.addSeparator();
        radio.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Normal persists "Default" but, unlike the theme items, leaves the current look
                // and feel untouched; the message tells the user a restart is needed.
                ResourcePropertyManager.set("CurrentTheme","Default");
                ResourcePropertyManager.save();
                JOptionPane.showMessageDialog(null,"Restart the tool to get this normal theme ","Information",JOptionPane.INFORMATION_MESSAGE);
            }
        });

        // Eight themes in fixed order. DefaultMetalTheme is Metal's standard theme and appears
        // here as a selectable item alongside the separate Normal entry.
        MetalTheme themearr[] = {  new DefaultMetalTheme(),  new GreenMetalTheme(), new AquaMetalTheme(), new KhakiMetalTheme(), new DemoMetalTheme(),
            new ContrastMetalTheme(), new BigContrastMetalTheme(), new CharcoalMetalTheme() };

        themes = themearr;

        for (int i = 0; i < themes.length; i++)
        {
            // The menu text is each theme's own getName value.
            JRadioButtonMenuItem item = new JRadioButtonMenuItem (themes[i].getName());
            group.add(item);
            bpmsThemes.add(item);
            // Separators go after indices 3 and 6, which splits the eight themes into groups of
            // four, three and one. Adding or reordering themes shifts these breaks.
            if(i==3){
                bpmsThemes.addSeparator();
            }
            if(i==6){
                bpmsThemes.addSeparator();
            }
            // The item's index into themes travels as its action command and is parsed back in the
            // listener. The order of themearr must therefore stay as it is; "5" selects
            // ContrastMetalTheme, the sixth entry.
            item.setActionCommand(i+"");

            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String numStr = e.getActionCommand();
                    // parseInt and the array lookup sit outside the try below. Within this class
                    // each command is built from the loop index, so for eight themes it ranges
                    // from "0" to "7".
                    MetalTheme selectedTheme = themes[Integer.parseInt(numStr)];
                    // The theme has to be set before the Metal look and feel is reinstalled,
                    // because installing it picks up the current theme. updateComponentTreeUI then
                    // restyles the workbench that is already on screen.
                    MetalLookAndFeel.setCurrentTheme(selectedTheme );
                    // The selected theme's class name is persisted under CurrentTheme. The Normal
                    // item writes the literal "Default" instead and changes nothing until the tool
                    // is restarted.
                    ResourcePropertyManager.set("CurrentTheme",selectedTheme.getClass().getName());
                    ResourcePropertyManager.save();
                    try
                    {
                        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                        // Only the workbench's component tree is refreshed. Other windows are not
                        // passed here.
                        SwingUtilities.updateComponentTreeUI(workbench);

                    }
                    catch (Exception ex)
                    {
                        // Only the message is logged. By this point the theme is already set and
                        // saved, so the stored setting can differ from what is on screen.
                        bpmsLogger.logSevere(ex.getMessage());
                    }
                }
            }
            	);
        }   

        // View items appear in this add order: Project, Message, Property Table, Logger, Themes.
        menuView.add(tree);
        menuView.add(message);
        menuView.add(propertyTable);
        menuView.add(menuLogger);
        menuView.add(bpmsThemes);
    }

    /**
     * Loads tree with or without imported Projects
     */
    private void loadTree(boolean importSelected) throws Exception 
    {
        // Showing imported projects only relabels the item. Hiding them switches the workbench to
        // LOCAL login mode and then reloads the tree.
        if (importSelected)
        {
            importedProjTree.setText("Hide Imported Projects");               
        }
        else
        {
            importedProjTree.setText("Show Imported Projects");
            workbench.setLoginMode("LOCAL");              
            workbench.loadTree();               
        }
    }

    public boolean isImportedProjSelected()
    {
        return importedProjTree.isSelected();
    }

    /**
     * Returns the Tools menu object itself, so callers can change its items directly.
     * addMenuToTools only appends a submenu.
     */
    public JMenu getToolsMenu(){
    	return menuTools;
    }
    /**
     * Appends a submenu at the end of Tools, after the items added in setMenuToolsProp.
     */
    public void addMenuToTools(JMenu menu){
    	menuTools.add(menu);
    }

    /*
     * Creates The Application Menu Tools
     */
    private void setMenuToolsProp()
    {
        // Builds Tools as Custom Action Builder, the server submenu with Start and Stop, Portal,
        // Start Debugger, Properties Editor and WorkflowFinder, in that order.
        menuTools = new JMenu();
        menuTools.setText( "Tools" );
        menuTools.setMnemonic( 'T' );
        pbMenu = new JMenuItem("Custom Action Builder");
        pbMenu.setMnemonic('C');
        pbAdmin = new JMenuItem("Bean Pool Properties");
        beanPoolInfo = new JMenuItem("Bean Pool Properties Info");
        reporting = new JMenuItem("Reporting");
        pbSecurity = new JMenu("Security");
        menuToolsPropEd = new JMenuItem("Properties Editor");
        menuToolsPropEd.setMnemonic('E');
        menuWorkflowFinder = new JMenuItem("WorkflowFinder");
        menuWorkflowFinder.setMnemonic('W');
        server = new JMenu("ebPAC-Server");
        server.setMnemonic('S');
        startBPMS = new JMenuItem("Start Server");
        startBPMS.setMnemonic('S');
        stopBPMS = new JMenuItem("Stop Server");
        stopBPMS.setMnemonic('T');
        server.add(startBPMS);
        // Stop starts disabled. After each launch, Start and Stop are flipped together with the
        // toolbar's matching buttons.
        server.add(stopBPMS).setEnabled(false);
        portal = new JMenuItem();
        portal.setText("ebPAC-Portal");
        portal.setMnemonic('P');
        // Active-AppServer is read while the menu bar is built. If get returns null, toUpperCase
        // throws and construction fails. The upper-cased name prefixes the key, so "JBoss" looks
        // up "JBOSSportal_url".
        String activeServer = ResourcePropertyManager.get("Active-AppServer");
        activeServer = activeServer.toUpperCase();
        // The portal URL is captured once here. Changing the property later does not affect the
        // Portal item until a new menu bar is built.
        final String url =  ResourcePropertyManager.get(activeServer+"portal_url");
        JMenuItem startDebugger = new JMenuItem();
        startDebugger.setText("Start ebPAC-Debugger");
        startDebugger.setMnemonic('B');

        applyFix = new JMenuItem("Apply Fix");
        applyFix.setMnemonic('F');
        
        menuTools.add(pbMenu);
        menuTools.add(server);
        menuTools.add(portal);
        menuTools.add(startDebugger);
        menuTools.add(menuToolsPropEd);
        menuTools.add(menuWorkflowFinder);

        startBPMS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Unlike the portal URL, Active-AppServer and APP_SERVER_HOME are read again on
                // each click, so a changed property takes effect without rebuilding the menu bar.
                try
                {
                    // Launches the start script of the active application server
                    if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("JBoss")){
                        // With APP_SERVER_HOME set to C:\jboss, the launched path is
                        // C:\jboss\bin/bpms-run.bat, quoted and handed to rundll32.
                        String serverpath = ResourcePropertyManager.get("APP_SERVER_HOME")+"\\bin"+"/bpms-run.bat";
                        // rundll32 with ShellExec_RunDLL hands the script to the Windows shell,
                        // which makes this Windows-only. The path is quoted so that a home with
                        // spaces still works.
                        Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\""+serverpath + "\"");
                    }
                    else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Websphere")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // A home path containing "profiles" is taken as a profile directory with
                        // its own bin. Otherwise the script is looked up under AppServer\bin.
                        // "server1" is passed as the server name in both cases.
                        if(serverHome.indexOf("profiles")!=-1 ){
                        	// With APP_SERVER_HOME set to D:\was\profiles\p1, this launches
                        	// "D:\was\profiles\p1\bin\startServer.bat" with server1 as its
                        	// argument.
                        	String  serverpath = serverHome+"\\bin\\startServer.bat";
                            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\"" + serverpath + "\""+" server1");
                    	}
                    	else{
                    		 // With a home of D:\was, the script is
                    		 // D:\was\AppServer\bin\startServer.bat, again with server1.
                    		 String  serverpath = serverHome+"\\AppServer\\bin\\startServer.bat";
                             Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\"" + serverpath + "\""+" server1");
                              }
                    }

                    else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // A home path containing "user_projects" is taken as a domain directory
                        // that holds startWebLogic.cmd. Otherwise startWLS.cmd is used from bin.
                        if(serverHome.indexOf("user_projects")!=-1)	{
                        	String  serverpath = serverHome+"\\startWebLogic.cmd";
                            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\"" + serverpath );
                        }
                        else{
                            String  serverpath = serverHome+"\\bin\\startWLS.cmd";
                            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\"" + serverpath );
                        }
			       }
                    // These toggles run only when no exception was thrown. exec returns once the
                    // script is started, so they do not mean the server is up. An unrecognised
                    // Active-AppServer launches nothing but still flips them.
                    stopBPMS.setEnabled(true);
                    startBPMS.setEnabled(false);
                    workbench.genToolBar.server.setEnabled(false);
                    workbench.genToolBar.stopServer.setEnabled(true);

                }
                catch (Exception ie)
                {
                    bpmsLogger.logException(ie,Level.SEVERE);
                    // Failures are logged and rethrown unchecked out of the listener. The enable
                    // states stay as they were.
                    throw new BPMSRuntimeException (ie);
                }
            }}
        );

        startDebugger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // The debugger is launched only when BPMSDebuggerStatus equals "yes", ignoring
                // case. Any other value shows a hint instead.
                if((ResourcePropertyManager.get("BPMSDebuggerStatus").equalsIgnoreCase("yes")) ){
                    try{
                        // The debugger batch file is built from BPMS_HOME, not APP_SERVER_HOME,
                        // and is passed straight to exec instead of through rundll32.
                        String serverfile = "bpms-debugger.bat";
                        String serverpath = ResourcePropertyManager.get("BPMS_HOME")+"\\bin"+"/"+serverfile;
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec(serverpath);
                    }
                    catch(Exception ie){
                        bpmsLogger.logException(ie,Level.SEVERE);
                        throw new BPMSRuntimeException(ie);
                    }
                }
                else{
                    JOptionPane.showMessageDialog(null,"Set debugger enable","Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        applyFix.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                applyFix_actionPerformed();
            }
        });
        
        stopBPMS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Launches the stop script of the active application server
                    if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("JBoss")){
                        // Stop uses the same home layouts as start: bpms-stop.bat under bin for
                        // JBoss, and stopServer.bat with server1 for Websphere.
                        String serverpath = ResourcePropertyManager.get("APP_SERVER_HOME")+"\\bin"+"/bpms-stop.bat";
                        Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\""+serverpath + "\"");
                    }
                    else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Websphere")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        if(serverHome.indexOf("profiles")!=-1 ){
                        	String  serverpath = ResourcePropertyManager.get("APP_SERVER_HOME")+"\\bin\\stopServer.bat";
                            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\""+serverpath + "\""+" server1");
                    	}
                    	else{
                    		 String  serverpath = ResourcePropertyManager.get("APP_SERVER_HOME")+"\\AppServer\\bin\\stopServer.bat";
                             Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\""+serverpath + "\""+" server1");
                              }
                    }
                    else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // Only a WebLogic home inside user_projects gets a stop script. For any
                        // other WebLogic home nothing is launched, yet the buttons below still
                        // flip.
                        if(serverHome.indexOf("user_projects")!=-1)	{
                        	String  serverpath = serverHome+"\\stopWebLogic.cmd";
                            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + "\"" + serverpath );
                        }
                    }
                    // After a stop, Start and Stop swap back in the menu and on the toolbar,
                    // undoing the start handler's toggles. As with start, this runs whenever exec
                    // did not throw.
                    startBPMS.setEnabled(true);
                    stopBPMS.setEnabled(false);
                    workbench.genToolBar.stopServer.setEnabled(false);
                	workbench.genToolBar.server.setEnabled(true);
                }
                catch (Exception ie)
                {
                    bpmsLogger.logException(ie,Level.SEVERE);
                    throw new BPMSRuntimeException (ie);
                }
            }
        }
        );


        portal.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Passes the url captured when the menu bar was built, unchanged.
                OpenBrowser.displayURL(url);
            }
        });
        menuToolsPropEd.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                menuToolsPropEd_actionPerformed();
            }
        });

        menuWorkflowFinder.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                menuWorkflowFinder_actionPerformed();
            }
        });

        pbMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Each click creates a new ActionBuilder window. This handler closes none of the
                // earlier ones.
                ActionBuilder actionBuilder = new ActionBuilder();
                // Sized before alignment, so alignWindow works with the final 600x500 window.
                actionBuilder.setSize(600,500);
                Point p = WindowAligner.alignWindow(actionBuilder);
                actionBuilder.setLocation(p);
                actionBuilder.setResizable( false );
                actionBuilder.setVisible(true);
            }
        });
    }

    private void applyFix_actionPerformed()
    {
        // With BPMS_HOME set to C:\bpms, the command is C:\bpms\bin\start-fix.bat, run directly by
        // exec.
        String command = new String(ResourcePropertyManager.get("BPMS_HOME") + "\\bin\\start-fix.bat");
        try
        {
            Runtime.getRuntime().exec(command);
            // exec does not wait for the batch file, so the tool exits while start-fix.bat is
            // still running. If exec throws, the tool stays open and the error is only printed.
            System.exit(0);
        }
        catch(Exception e)
        {
            System.err.println("E; " + e);
        }
    }

    private void menuToolsPropEd_actionPerformed()
    {
        // The editor is owned by the workbench and titled "Edit Properties". It is positioned with
        // WindowAligner before show displays it.
        PropertiesEditor editor = new PropertiesEditor(workbench , "Edit Properties", true);
        Point p = WindowAligner.alignWindow(editor);
        editor.setLocation(p);
        editor.show();
    }

    private void menuWorkflowFinder_actionPerformed()
    {
        // Constructing FileFinder with the workbench is the whole action. The instance is not kept
        // or shown here, so anything it displays comes from its constructor.
        FileFinder finder = new FileFinder(workbench);
    }

    private void setMenuHelpProp()
    {
        menuHelp = new JMenu();
        menuHelp.setText( "Help" );
        menuHelp.setMnemonic( 'H' );

        JMenuItem menuHelpTopics = new JMenuItem();
        // Text, icon and handler come from the workbench's help action, so that action must exist
        // before this menu bar is built.
        menuHelpTopics.setAction(workbench.getHelpAction());
        menuHelp.add( menuHelpTopics );

        // After the build, Help holds the help-topics item followed by About.
        JMenuItem menuHelpAbout = new JMenuItem();
        menuHelpAbout.setText( "About" );
        menuHelpAbout.setMnemonic( 'A' );
        menuHelpAbout.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                menuHelpAbout_actionPerformed();
            }
        });

        JMenuItem menuUpgrade = new JMenuItem();
        menuUpgrade.setText( "Upgrade License" );
        menuUpgrade.setMnemonic( 'U' );
        menuUpgrade.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
               new UpgradeLicense();
            }
        });

        menuHelp.add( menuHelpAbout );
    }

    private void menuHelpAbout_actionPerformed()
    {
        // Logs through the workbench before constructing AboutBox; the AboutBox instance is not
        // kept.
        workbench.log("Invoking about screen..");
        new AboutBox();
    }

    private void setMenuAdminProp() 
    {
        // Builds Admin as JMSDestination, DataSource, CVS Configuration, MasterMapping,
        // Org/Grp/UsrAdmin, Privilege/Role Admin and Remote Server, in that order.
        menuAdmin = new JMenu();
        menuAdmin.setText( "Admin" );
        menuAdmin.setMnemonic( 'A' );
        
        JMenuItem menuAdminJMS = new JMenuItem();
        menuAdminJMS.setText( "JMSDestination" );
        menuAdminJMS.setMnemonic( 'J' );
        menuAdmin.add( menuAdminJMS );
        
        JMenuItem menuAdminData = new JMenuItem();
        menuAdminData.setText( "DataSource" );
        menuAdminData.setMnemonic( 'D' );
        menuAdmin.add( menuAdminData );
        
        JMenuItem menuAdminCVS = new JMenuItem();
        menuAdminCVS.setText( "CVS Configuration" );
        menuAdminCVS.setMnemonic( 'D' );
        menuAdmin.add( menuAdminCVS );
        
        /* Master Mapping */
        JMenuItem menuAdminmap = new JMenuItem();
        menuAdminmap.setText( "MasterMapping" );
        menuAdminmap.setMnemonic( 'M' );
        menuAdmin.add( menuAdminmap );

        JMenuItem menuAdminusr = new JMenuItem();
        menuAdminusr.setText( "Org/Grp/UsrAdmin" );
        menuAdminusr.setMnemonic( 'O' );
        menuAdmin.add( menuAdminusr );

        /* Role/Privilage */
        JMenuItem prlAdmin = new JMenuItem();
        prlAdmin.setText( "Privilege/Role Admin" );
        menuAdmin.add( prlAdmin );

        JMenuItem menuAdminIcm = new JMenuItem();
        menuAdminIcm.setText( "ICM Configuration" );
        menuAdminIcm.setMnemonic( 'I' );

        JMenuItem menuFTPdetails = new JMenuItem();
        menuFTPdetails.setText( "Remote Server" );
        menuFTPdetails.setMnemonic( 'I' );
        menuAdmin.add( menuFTPdetails);

        JMenuItem createUser = new JMenuItem();
        createUser.setText( "Create User" );
        createUser.setMnemonic( 'C' );

        menuAdminldap = new JMenu();
        menuAdminldap.setText("Open LDAP Admin");
        menuAdminldap.setMnemonic('L');
        
        JMenuItem add = new JMenuItem();
        add.setText("Add user/group");
        add.setMnemonic('A');

        JMenuItem delete = new JMenuItem();
        delete.setText("Delete user/group");
        delete.setMnemonic('D');

        prlAdmin.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ) {
                prlAdmin_actionPerformed(e);
            }
        });

        menuAdminusr.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ) {
                menuAdminusr_actionPerformed(e);
            }
        });

        menuAdminmap.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ) {
                menuAdminmap_actionPerformed(e);
            }
           
        });
		
        add.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ) {
                    new AddUserOrGroup();
            }
           
        });
        
        delete.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e ) {
                    new DeleteUserOrGroup();
            }
           
        });
        // JMSDestination, DataSource and ICM Configuration all go through
        // services_actionPerformed, which tells them apart by action command.
        menuAdminJMS.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
               services_actionPerformed(e);
            }
        });

        menuAdminData.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                services_actionPerformed(e);
            }
        });
       
        menuAdminCVS.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // A new CVS configuration dialog is built on each click, owned by the workbench.
                new CVSDetailsDialog(workbench,"CVS Server Config",true);
            }
        });
       

        menuAdminIcm.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
               services_actionPerformed(e);
            }
        });

        createUser.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                new CreateUserDialog("Create User",this);
            }
        });

        menuFTPdetails.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                new FTPDetailsDialog(workbench,"Create User",true);
            }
        });

        // Server admin items are enabled only for JBoss and Weblogic
        if(!ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("JBoss") && !ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")){
            menuAdminJMS.setEnabled(false);
            menuAdminData.setEnabled(false);
            menuAdminIcm.setEnabled(false);
        }
    }
    

    private void setMenuUtilityProp ()
    {
        // Utilities holds one Hibernate submenu with three generators (POJO class, mapping file
        // and config file), each opened by its own handler below.
        menuUtility = new JMenu();
        menuUtility.setText( "Utilities" );
        menuUtility.setMnemonic( 'U' );

        //Utilities used with hibernate
        JMenu menuUtilHib = new JMenu();
        menuUtilHib.setText("Hibernate");
        menuUtilHib.setMnemonic('H');
        menuUtility.add(menuUtilHib);

        JMenuItem menuUtilHibClass = new JMenuItem();
        menuUtilHibClass.setText("Create POJO Class");
        menuUtilHibClass.setMnemonic('C');
        menuUtilHib.add(menuUtilHibClass);

        JMenuItem menuUtilHibMap = new JMenuItem();
        menuUtilHibMap.setText( "Create Mapping File" );
        menuUtilHibMap.setMnemonic( 'M' );
       	menuUtilHib.add(menuUtilHibMap);

        JMenuItem menuUtilHibCon = new JMenuItem();
        menuUtilHibCon.setText( "Create Config File" );
        menuUtilHibCon.setMnemonic( 'F' );
        menuUtilHib.add(menuUtilHibCon);

        menuUtilHibClass.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
               menu_creatClass_actionPerformed();
            }       
        });

        menuUtilHibMap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
               menu_creatMapping_actionPerformed();
            }       
        });
        menuUtilHibCon.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
               menu_BldSession_actionPerformed();
            }       
        });
    }

    //integration for admin tools
    private void services_actionPerformed(ActionEvent e) {
        FileReader fileRead = null;
        // Dispatch relies on the action command. None of these items sets one, so it is their menu
        // text, and renaming "JMSDestination", "DataSource" or "ICM Configuration" in
        // setMenuAdminProp silently stops the matching branch here.
        if(e.getActionCommand().equalsIgnoreCase("JMSDestination")) {
            String fileName = null;
            if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")) {
                fileName = ResourcePropertyManager.get("WEBLOGIC_DOMAIN_LOCATION")+System.getProperty("file.separator")+"config.xml";
                // For WebLogic the JMS dialog edits config.xml in WEBLOGIC_DOMAIN_LOCATION; a
                // missing file shows its path in an error instead. Servers other than WebLogic and
                // JBoss get no dialog from this branch.
                if(new File(fileName).exists()){
                    JMSDestinationUI dlg = new JMSDestinationUI(workbench,"JMS Services Dialog", true,fileName,true);
                    // The JMS dialog is placed at a fixed screen position of 200,200 instead of
                    // through WindowAligner, and this call comes after its constructor returns.
                    dlg.setLocation(200,200);
                }
                else{
                    JOptionPane.showMessageDialog( workbench,"Invalid configuration xml path :  "+ fileName, "Error", JOptionPane.ERROR_MESSAGE );
                }
            }
            else if (ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Jboss")) {
                // For JBoss the path comes from a FileReader built with 3; getDetails runs before
                // getFilePath is read. Unlike the WebLogic branch, the path is not checked for
                // existence.
                fileRead = new FileReader(3);
                fileRead.getDetails();
                fileName = fileRead.getFilePath();
                JMSDestinationUI dlg = new JMSDestinationUI(workbench,"JMS Services Dialog", true,fileName,true);
                dlg.setLocation(200,200);
            }
        }
        if(e.getActionCommand().equalsIgnoreCase("DataSource")){
            // There is no server check here; the DataSource item is disabled at build time for
            // servers other than JBoss and Weblogic. The dialog reference is not kept.
            fileRead = new FileReader (4);
            fileRead.getDetails();
            String fileName = fileRead.getFilePath();
            DataSourceUI dlg = new DataSourceUI(workbench,"DataSource Dialog", true, fileName,true);
        }

        //------------ Integration for ICM
        if(e.getActionCommand().equalsIgnoreCase("ICM Configuration")) {
            try
            {
                // The six ICM settings are read from properties at click time. Any exception is
                // printed and no dialog is shown.
                String icmFlow = ResourcePropertyManager.get("icmflow");
                String icmMessage = ResourcePropertyManager.get("icmmessage");
                String serverServices = ResourcePropertyManager.get("serverservices");
                String clientServices = ResourcePropertyManager.get("clientservices");
                String jbossMqServices = ResourcePropertyManager.get("jbossmqservices");
                String xmlFiles = ResourcePropertyManager.get("xmlfiles");
                // The six property values go to SelectProjectDialog in this order, with the
                // workbench as owner.
                SelectProjectDialog projectDlg = new SelectProjectDialog(workbench, icmFlow, icmMessage, serverServices, clientServices, jbossMqServices, xmlFiles );
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    private void prlAdmin_actionPerformed(ActionEvent ae){
       try {
    	   // INVOKED_BUILDER is set to "GEN" and saved before the dialog opens. If saving fails,
    	   // the error is printed and the dialog opens anyway.
    	   ResourcePropertyManager.set("INVOKED_BUILDER","GEN");
           ResourcePropertyManager.save(); 
       }catch(Exception e) { e.printStackTrace(); }
       Role_Priv_Relation rolRel = new Role_Priv_Relation(workbench);

        rolRel.setResizable( false );
        // Sized before alignment so the position is computed for the 500x450 dialog.
        rolRel.setSize(500,450);
        Point p = WindowAligner.alignWindow(rolRel);
        rolRel.setLocation(p);
        rolRel.setVisible( true );
    }

    private void menuAdminusr_actionPerformed(ActionEvent ae){
    	try {
            // Same marker as for Privilege/Role Admin: written and saved first, and a save failure
            // does not stop the dialog.
            ResourcePropertyManager.set("INVOKED_BUILDER","GEN");
            ResourcePropertyManager.save(); 
        }catch(Exception e) { e.printStackTrace(); }
        Org_Grp_Usr_Relation orgRel = new Org_Grp_Usr_Relation(workbench);

        orgRel.setResizable( false );
        // Sized before alignment so the position is computed for the 500x450 dialog.
        orgRel.setSize(500,450);
        Point p = WindowAligner.alignWindow(orgRel);
        orgRel.setLocation(p);
        orgRel.setVisible( true );
    }
    
    private void menuAdminmap_actionPerformed(ActionEvent ae){
        // This dialog is not resized here, so alignWindow positions it at whatever size its
        // constructor gave it.
        MasterMapping masterMap = new MasterMapping(workbench);
        
        masterMap.setResizable(false);
        Point p = WindowAligner.alignWindow(masterMap);
        masterMap.setLocation(p);
        masterMap.setVisible( true );
    }

    
    //Hibernate Utilities
    private void menu_creatClass_actionPerformed(){
        // Each of the three Hibernate handlers passes the workbench and true to its dialog,
        // positions it with WindowAligner, makes it non-resizable, then shows it.
        POJOClassCreator clsCreate = new POJOClassCreator(workbench,true);
        Point p = WindowAligner.alignWindow(clsCreate);
        clsCreate.setLocation(p);
        clsCreate.setResizable(false);
        clsCreate.setVisible(true);
    }

    private void menu_creatMapping_actionPerformed(){
        MappingFileCreator mapCreate = new MappingFileCreator(workbench,true);
        Point p = WindowAligner.alignWindow(mapCreate);
        mapCreate.setLocation(p);
        mapCreate.setResizable(false);
        mapCreate.setVisible(true);
    }

private void menu_BldSession_actionPerformed(){
        // Opens the Hibernate config generator behind the Create Config File item.
        HibernateConfigCreator conCre = new HibernateConfigCreator(workbench,true);
        Point p = WindowAligner.alignWindow(conCre);
        conCre.setLocation(p);
        conCre.setResizable(false);
        conCre.setVisible(true);
    }
}
