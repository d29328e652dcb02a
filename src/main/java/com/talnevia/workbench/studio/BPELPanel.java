/*
 * Hosts the BPEL builder tab. It holds a layered desktop pane on which BPELMain editor frames are
 * opened, plus a BBBuilderStudio tied to the workbench's component tree and message bar. newMethod
 * and openMethod create a BPELMain, make it the current editor in agtProc, and record its tree
 * model under a scope name or file path for getRootNode. Open frames are tracked separately by
 * name through addToContainer, removeFromContainer, selectedFrame and moveToFront. The constructor
 * installs no toolbar actions; getToolBar and then setToolBarAction do that.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.bpel.BBBuilderStudio;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTree;
import com.talnevia.workbench.studio.bpel.BPELMain;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class provides the basic services of a desktop platform.
 */

public class BPELPanel extends JPanel {

    DefaultMutableTreeNode rtNode;

    private DefaultTreeModel treeModel;

    /**
     * Maps a file name to its internal frame and is filled only through addToContainer. Hashtable
     * rejects null keys, and putting a name again replaces the earlier frame.
     */
    private Hashtable frameContainer = new Hashtable();

    /**
     * Maps a scope name or file path to the tree model of the BPELMain created for it; a repeated
     * key replaces the earlier model.
     */
    private Hashtable treeModelContainer = new Hashtable();

    private String currDir = "D:/Dev/CAT/JBuilder/CAT/";

    private String imageDir = "D:/Dev/CAT/JBuilder/CAT/images/";

    /**
     * The current editor frame. Each newMethod or openMethod call replaces it, and importWSDL and
     * addLayeredPane act on whichever frame is current.
     */
    private BPELMain agtProc ;

    /**
     * Every editor frame is added to this pane, which fills the panel's center.
     */
    private JLayeredPane lyrdPane = new JDesktopPane();

    JDesktopPane desktop = new JDesktopPane();

    JToolBar wfCompToolBar;

    JPanel wfTreePanel;

    private BBBuilderStudio studio;

    private BBBuilderTemplateTree templateNode;

    Component component;
	
    private Workbench workbench;

	private Action zoomInAction;
	
	private Action zoomOutAction;
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.BPELPanel");

	/**
     * Constructs UI of Desktop. It has a tabbed panel.
     */
    public BPELPanel(Workbench aWorkbench) {
        currDir=SystemProperty.userDir;
        imageDir=currDir+SystemProperty.fileSeparator+"images"+SystemProperty.fileSeparator;
        workbench = aWorkbench;
        jbInit();
    }

    /**
     * Method for returning templatenode.
     */
    public BBBuilderTemplateTree getTemplateNode() {
        return templateNode;
    }

    public void addToContainer(String fileName, JInternalFrame jFrame) {
        frameContainer.put(fileName, jFrame);
    }

    /**
     * Method for returning templatenode children.
     */
    public Vector getTemplateNodeChildrens() {
        Vector nodes = new Vector();
        Enumeration e = templateNode.children();
        while (e.hasMoreElements()) {
            nodes.addElement(e.nextElement());
        }
        return nodes;
    }

    public void addLayeredPane() {

        // Puts the current editor on the palette layer, above the default layer and below
        // modal-layer frames; agtProc must already be set.
        lyrdPane.add(agtProc, JLayeredPane.PALETTE_LAYER);
        agtProc.setVisible(true);
    }

    public void setAgentProcessFig(BPELMain agtFig) {
        agtProc=agtFig;
    }

    public BPELMain getAgentProcessFig() {
        return agtProc;
    }

    public void saveMethod(DefaultMutableTreeNode deftreenode, String Gene_IP_Path) {
        // The file is written by a BPELMain of its own; agtProc stays the editor frame that Import
        // WSDL uses.
        new BPELMain(deftreenode, Gene_IP_Path);
    }


    private void setTreeModel(DefaultTreeModel treemodel) {
        agtProc.setTreeModel(treemodel);
    }

    public DefaultMutableTreeNode getRootNode(String str) {
        // Throws NullPointerException if newMethod or openMethod has recorded no model under str.
        DefaultTreeModel treeMdl = (DefaultTreeModel) treeModelContainer.get(str);
        return (DefaultMutableTreeNode) treeMdl.getRoot();
    }

    public void importWSDL() {
        agtProc.importWsdlItem_actionPerformed();
    }

    public JInternalFrame openMethod(String Gene_IP_Path) {
        // Opens the file at Gene_IP_Path in a new editor. The returned frame is not yet on the
        // pane or in frameContainer; it has to be added with openExistingFrame and addToContainer.
        agtProc = new BPELMain(Gene_IP_Path);
        agtProc.putLyrdPaneRef();
        agtProc.setClosable(true);
        agtProc.setResizable(true);
        agtProc.setMaximizable(true);
        agtProc.setIconifiable(true);
        treeModel = agtProc.getTreeModel();
        treeModelContainer.put(Gene_IP_Path, treeModel);

        return agtProc;
    }

    public JInternalFrame newMethod(String scopeName) {
        // Same as openMethod but starts an empty editor, whose tree model is keyed by scopeName.
        agtProc = new BPELMain();
        agtProc.putLyrdPaneRef();
        agtProc.setClosable(true);
        agtProc.setResizable(true);
        agtProc.setMaximizable(true);
        agtProc.setIconifiable(true);
        treeModel = agtProc.getTreeModel();
        treeModelContainer.put(scopeName, treeModel);

        return agtProc;
    }


    public void moveToFront(String procName) {
        try {
            // An unknown name is ignored. setSelected can be vetoed by a listener; the veto is
            // logged and reported in a dialog.
            Object obj = frameContainer.get(procName);
            if (obj != null) {
                JInternalFrame jFrame = (JInternalFrame) obj;
                jFrame.moveToFront();
                jFrame.setSelected(true);
            }
        } catch (PropertyVetoException e) {
            bpmsLogger.logSevere(e.getMessage());
            JOptionPane.showMessageDialog(null, ResourcePropertyManager.get(
                    "PropertyVetoException"));
        }
    }

    public void openExistingFrame(JInternalFrame newFrame) {
        // Frames go on the modal layer, above any palette-layer editor added by addLayeredPane.
        lyrdPane.add(newFrame, JLayeredPane.MODAL_LAYER);
        newFrame.moveToFront();
    }

    public void openNewFrame(JInternalFrame newFrame) {
        lyrdPane.add(newFrame, JLayeredPane.MODAL_LAYER);
        newFrame.moveToFront();
    }

    public void removeFromContainer(String key) {
        frameContainer.remove(key);
    }

    public JInternalFrame selectedFrame(String fileName) {
        JInternalFrame jFrame = (JInternalFrame) frameContainer.get(fileName);
        return jFrame;
    }


    /**
     * Method for initializing the GUI components.
     */
    private void jbInit() {
        // Unlike the other builder panels, the studio gets no desktop and builds no component bar
        // here; the panel shows only the layered pane.
        studio = new BBBuilderStudio();
        studio.setTree(workbench.getCompTree());
        studio.addStatusBarListener(workbench.getMessageBar());
        
        setLayout(new BorderLayout());
        add(lyrdPane, BorderLayout.CENTER);
    }

    /**
     * Captures only the two zoom actions; this panel has no normal-view action. The constructor
     * does not call it, so both fields stay null until it runs.
     */
    public void getToolBar() {
		zoomInAction=studio.getZoomInAction();
		zoomOutAction=studio.getZoomOutAction();
    }
    
    public void setToolBarAction(){
    	// Installs whatever getToolBar captured; if getToolBar has not run, this puts null actions
    	// on the shared toolbar.
    	GenToolBar toolBar = this.workbench.genToolBar;
    	toolBar.setZoomInAction(zoomInAction);
    	toolBar.setZoomOutAction(zoomOutAction);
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
        // The template node is read only after loadTree has filled it. The cast throws
        // ClassCastException if the component tree's model is not a DefaultTreeModel.
        studio.loadTree(projectInfo, moduleInfo, bldrInfo);
        templateNode = studio.getTemplateNode();
        studio.setTreeModel((DefaultTreeModel) (workbench.getCompTree().getModel()));
    }

    public BBBuilderStudio getStudio() {
        return studio;
    }

}
