/*
 * Hosts the process builder studio inside a workbench panel. The constructor finds the image
 * directory from the user directory, then jbInit creates the studio and wires it to the
 * workbench's component tree and message bar. It also places the studio's component toolbar to the
 * west and its tab pane in the centre. The studio's zoom actions are passed to the workbench's
 * shared toolbar. loadWorkFlowTree loads a project, module and builder into the studio and caches
 * its template node for getTemplateNode and getTemplateNodeChildrens.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.tree.TemplateTree;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeModel;

public class WorkFlowPanel extends JPanel {
  /**
   * These defaults are overwritten in the constructor from SystemProperty before they are used.
   */
  private String currDir = "D:/dev/CAT/JBuilder/CAT/";
  private String imageDir = "D:/dev/CAT/JBuilder/CAT/images/";
    private JDesktopPane desktop = new JDesktopPane();
    private JToolBar wfCompToolBar ;
    private JTabbedPane tabbedPane;
    JPanel wfTreePanel;
    public ProcessBuilderStudio studio;
    private TemplateTree templateNode;
    private Workbench workbench;
    
    //Zoom options
    private Action zoomInAction;
    private Action zoomOutAction;
    private Action normalViewAction;
    

  
  public WorkFlowPanel(Workbench workbench) {
	currDir = SystemProperty.userDir;
	imageDir = currDir + SystemProperty.fileSeparator + "images" + SystemProperty.fileSeparator ;
    this.workbench=workbench;//This need to be set prior to jbInit
    jbInit();
    
  }
  public TemplateTree getTemplateNode(){
    return templateNode;
  }
  /**
   * Copies the template node's children into a new vector; templateNode is set only by
   * loadWorkFlowTree, so that must have run first.
   */
  public Vector getTemplateNodeChildrens(){
    Vector nodes = new Vector();
    Enumeration e = templateNode.children();
    while (e.hasMoreElements()){
      nodes.addElement(e.nextElement());
    }
    return nodes;
  }
    private void jbInit() {
      
    studio = new ProcessBuilderStudio();
    studio.setDesktop(desktop);
    studio.setTree(workbench.getCompTree());
    wfCompToolBar = studio.createComponentBar();
    tabbedPane = studio.createPane();
    studio.addStatusBarListener( workbench.getMessageBar());
    // getToolBar fills the three action fields, so it must run before setToolBarAction hands them
    // to the workbench toolbar.
    getToolBar();
    setToolBarAction();
    setLayout(new BorderLayout());
    add(desktop,BorderLayout.CENTER);        
    JPanel westToolBarPanel=new JPanel();
    westToolBarPanel.setLayout(new BorderLayout());
    westToolBarPanel.add(wfCompToolBar,BorderLayout.CENTER);
        
    JPanel tabbePanel = new JPanel();
    tabbePanel.setLayout(new BorderLayout());
    tabbePanel.add(tabbedPane,BorderLayout.CENTER);
           
    add(westToolBarPanel,BorderLayout.WEST);
    // BorderLayout keeps one component per region, so this replaces the desktop added to CENTER
    // earlier; the desktop stays attached to the studio through setDesktop.
    add(tabbePanel,BorderLayout.CENTER);
  }
  
  //********************* Template Toolbar Buttons Event Handling **************************

  private void getToolBar(){
    zoomInAction = studio.getZoomInAction();
    zoomOutAction = studio.getZoomOutAction();
    normalViewAction = studio.getNormalViewAction();

  }
  
  public void setToolBarAction() {
    // Reads the workbench's genToolBar field directly, so the workbench must have created it
    // before this panel is built.
    GenToolBar toolBar=workbench.genToolBar;
    toolBar.setZoomInAction(zoomInAction);
    toolBar.setZoomOutAction(zoomOutAction);
    toolBar.setNormalViewAction(normalViewAction);
  }

  public void intro_btn_actionPerformed() {
  }
  public void constructIntroFrame(){
  }
  
    public void loadWorkFlowTree(ProjectInfo projectInfo,ModuleInfo moduleInfo,BuilderInfo builderInfo) throws
                                                                                                         WorkflowAdminException {
      studio.loadTree(projectInfo,moduleInfo,builderInfo);
      templateNode=studio.getTemplateNode();
      // The component tree's model is cast to DefaultTreeModel so the studio can update the tree
      // after loading.
      studio.setTreeModel((DefaultTreeModel)workbench.getCompTree().getModel());
  }
  public ProcessBuilderStudio getStudio(){
    return studio;
  }  
}
