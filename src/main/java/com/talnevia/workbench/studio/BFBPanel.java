/*
 * Hosts the BusinessFlow Builder inside a workbench tab by wrapping a BusinessFlowBuilderStudio.
 * The constructor builds the studio, its component bar and its tabbed pane, and installs the
 * studio's zoom and normal-view actions on the workbench's toolbar. setToolBarAction can be called
 * again to put those actions back after another builder panel has replaced them. loadWorkFlowTree
 * must run before the template-node accessors, because it alone sets templateNode.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.BFB.BusinessFlowBuilderStudio;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTree;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class provides the basic services of a desktop platform.
 */
public class BFBPanel extends JPanel {

    /**
     * The constructor replaces both defaults with paths built from SystemProperty.userDir.
     */
    private String currDir = "D:/Dev/CAT/JBuilder/CAT/";

    private String imageDir = "D:/Dev/CAT/JBuilder/CAT/images/";

    private JDesktopPane desktop = new JDesktopPane();

    private JToolBar wfCompToolBar;

    private JTabbedPane tabbedPane;

    JPanel wfTreePanel;

    public BusinessFlowBuilderStudio studio;

    private BusinessFlowTemplateTree templateNode;

    private Workbench workbench;
    
	private Action zoomInAction;
	
	private Action zoomOutAction;
	
	private Action normalViewAction;

    /**
     * Constructs UI of Desktop. It has a tabbed panel.
     */
    public BFBPanel(Workbench aWorkbench) {
        currDir=SystemProperty.userDir;
        // Example: a userDir of /opt/wb with separator / yields an imageDir of /opt/wb/images/.
        imageDir=currDir+SystemProperty.fileSeparator+"images"+SystemProperty.fileSeparator;
        // Set before jbInit, which uses the workbench's component tree, message bar and toolbar.
        workbench = aWorkbench;
        jbInit();
    }

    /**
     * Method for returning templatenode.
     */
    public BusinessFlowTemplateTree getTemplateNode() {
        return templateNode;
    }

    /**
     * Method for returning templatenode children.
     */
    public Vector getTemplateNodeChildrens() {
        // Copies the template node's children into a new Vector; this needs loadWorkFlowTree to
        // have set templateNode first.
        Vector nodes = new Vector();
        Enumeration e = templateNode.children();
        while (e.hasMoreElements()) {
            nodes.addElement(e.nextElement());
        }
        return nodes;
    }

    /**
     * Method for initializing the GUI components.
     */
    private void jbInit() {
        // The studio receives the desktop and the component tree before it creates its component
        // bar and tabbed pane.
        studio = new BusinessFlowBuilderStudio();
        studio.setDesktop(desktop);
        studio.setTree(workbench.getCompTree());
        wfCompToolBar = studio.createComponentBar();
        tabbedPane = studio.createPane();
        studio.addStatusBarListener(workbench.getMessageBar());
		
		// Order matters: setToolBarAction installs whatever the action fields hold, so it needs
		// getToolBar to have filled them, or it would install nulls.
		getToolBar();
		setToolBarAction();
        
        // The component bar sits on the west and the tabbed pane fills the center.
        setLayout(new BorderLayout());
        add(desktop, BorderLayout.CENTER);
        JPanel westToolBarPanel = new JPanel();
        westToolBarPanel.setLayout(new BorderLayout());
        westToolBarPanel.add(wfCompToolBar, BorderLayout.CENTER);
        JPanel tabbePanel = new JPanel();
        tabbePanel.setLayout(new BorderLayout());
        tabbePanel.add(tabbedPane, BorderLayout.CENTER);
        add(westToolBarPanel, BorderLayout.WEST);
        add(tabbePanel, BorderLayout.CENTER);
    }
    
    /**
     * Only caches the studio's three actions; the toolbar is changed separately by
     * setToolBarAction.
     */
    private void getToolBar(){
		zoomInAction=studio.getZoomInAction();
		zoomOutAction=studio.getZoomOutAction();
		normalViewAction=studio.getNormalViewAction();
    }
    
    public void setToolBarAction(){
    	// This toolbar is the workbench's, and the other builder panels install their actions on
    	// it too, so this replaces theirs.
    	GenToolBar toolBar = workbench.genToolBar;
    	toolBar.setZoomInAction(zoomInAction);
    	toolBar.setZoomOutAction(zoomOutAction);
    	toolBar.setNormalViewAction(normalViewAction);
    }

    public void intro_btn_actionPerformed() {

    }

    public void constructIntroFrame() {

    }

    /**
     * Loads the builder tree for the given project, module and builder.
     */
    public void loadWorkFlowTree(ProjectInfo projectInfo, ModuleInfo moduleInfo, BuilderInfo bldrInfo)
            throws WorkflowAdminException {
        // loadTree must fill the studio before its template node is read. The cast throws
        // ClassCastException if the component tree's model is not a DefaultTreeModel.
        studio.loadTree(projectInfo, moduleInfo, bldrInfo);
        templateNode = studio.getTemplateNode();
        studio.setTreeModel((DefaultTreeModel) (workbench.getCompTree().getModel()));
    }

    public BusinessFlowBuilderStudio getStudio() {
        return studio;
    }

}
