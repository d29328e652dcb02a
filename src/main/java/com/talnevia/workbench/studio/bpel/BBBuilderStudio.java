/*
 * Builds the Swing workbench for editing BPEL process templates: a left-hand tree of stored
 * templates, a vertical palette of node-insertion buttons, and one internal frame per opened
 * template document. loadTree fetches template descriptions from the server-side workflow admin
 * and hangs one tree node per template under a shared template tree. Opening or creating a
 * document goes through createFrame, whose activation listener records the current view and frame;
 * the palette and menu actions read that state to find the view and template definition id they
 * act on. A set of Hashtables keyed by template or frame holds per-template state that the tree
 * nodes and views register and read back through the setters and getters.
 */
package com.talnevia.workbench.studio.bpel;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.processbuilder.PBAdmin;
import com.talnevia.component.workflow.workflowstatus.WorkflowStatus;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.server.Server;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.EBPACAction;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Studio window for the BPEL builder; it is also the Runnable started from main and the tree
 * expansion listener for its own template tree.
 */
public class BBBuilderStudio extends ProcessDrawing
							implements Runnable,TreeWillExpandListener,TreeExpansionListener {
	/**
	 * Application name handed to every ProcessTemplateDocument; the separate builder tag "BPEL" is
	 * stamped on the BuilderEntityInfo and on each template tree node.
	 */
	private static final String application = "BPELBuilder";
	private static final String builder = "BPEL";
	/**
	 * Palette icons are loaded by relative file path, so they resolve against the process working
	 * directory.
	 */
	private Icon 	startButtonIcon 		= new ImageIcon("./images/small_start.gif")	;
	private Icon	taskButtonIcon 			= new ImageIcon("./images/small_task.gif")	;
	private Icon	doneButtonIcon 			= new ImageIcon("./images/small_done.gif")	;
	private Icon	andButtonIcon 			= new ImageIcon("./images/small_and.gif")	;
	private Icon	orButtonIcon 			= new ImageIcon("./images/small_or.gif")	;
	private Icon	decisionButtonIcon 		= new ImageIcon("./images/small_decision.gif");
	private Icon    eventButtonIcon         = new ImageIcon("./images/event_small.gif");
	private Icon    splitterButtonIcon       = new ImageIcon("./images/spilter_s.gif");
	private Icon    conditionalJoinIcon     = new ImageIcon("./images/conditionalfork_S.gif");

	/**
	 * Suffix for the next untitled document; newProcess post-increments it, giving "Untitled1",
	 * then "Untitled2" and so on.
	 */
	private int myDocCount = 1;
	private DefaultTreeModel treeModel;
	private JTree tree;
	private BBBuilderTemplateTree templateTree;
	private Server server = new Server();
	private ProcessTemplateView myCurrentView;
	private JInternalFrame internalFrame;
	private Hashtable variableList = new Hashtable();
	/**
	 * Maps an internal frame to its template definition id; the insert actions look it up with the
	 * active frame as key, and the frame-closed handler removes the entry keyed by the closing
	 * frame.
	 */
	private Hashtable tempDefIDView = new Hashtable();
    private Hashtable tempIDTempTree = new Hashtable();
    private Hashtable tempIDTempDefTree = new Hashtable();
    private Hashtable tempDefIDTempDefName = new Hashtable();
    private Hashtable templateDetails = new Hashtable();
    private Hashtable securityDetails = new Hashtable();
    private Hashtable helperObject = new Hashtable();
    /**
     * Per-template-definition node id lists, read back as Vectors through getNodeIDDetails.
     */
    private Hashtable tempDefToNodeIDs = new Hashtable();
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(
									"com.talnevia.workbench.studio.bpel.BBBuilderStudio");

	private ProjectInfo projectInfo;
    private ModuleInfo moduleInfo;
    private BuilderInfo builderInfo;
    private JPopupMenu popup;
    private StatusBarListener statusBarListener;

    /**
     * Returns null when nothing was registered for the key; a stored value that is not a Vector
     * fails with ClassCastException here.
     */
    public Vector getNodeIDDetails(Object key){
        return (Vector)tempDefToNodeIDs.get(key);
    }

    public void setNodeIDDetails(Object key, Object value){
        tempDefToNodeIDs.put(key,value);        
    }

	/**
	 * Refreshes every EBPACAction once the base window exists, so palette and menu actions start
	 * with their enabled state matching "no document open".
	 */
	public BBBuilderStudio()	{
		super("BPEL Builder");
                // updating all actions
                EBPACAction.updataAllActions();

	}

	public Frame getMyFrame() {
		return ProcessTemplateView.getMyFrame();
	}

	public JPopupMenu getPopup(){
		return popup;
	}

	protected void open() throws WorkflowAdminException	{
		super.open();
	}

	/**
	 * Runs this object's run method on a new thread; main calls it after open.
	 */
	private void start() {
		(new Thread(this)).start();
	}

	public void run() {
	}

	public void exit()	{
		destroy();
	}

	private void destroy()	{
		dispose();
	}

	public Action getZoomInAction(){
		return ZoomInAction;
	}

	public Action getZoomOutAction(){
		return ZoomOutAction;
	}

	/**
	 * Adds the nine node-insertion actions in palette order, giving each resulting button a 25x25
	 * size and a tooltip naming its node type.
	 */
	public JToolBar createComponentBar()	{

		JToolBar toolBar = new JToolBar();
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		JButton startButton = toolBar.add(startButtonAction);
		JButton taskButton = toolBar.add(taskButtonAction);
		JButton andButton = toolBar.add(andButtonAction);
		JButton orButton = toolBar.add(orButtonAction);
		JButton decisionButton = toolBar.add(decisionButtonAction);
		JButton eventButton = toolBar.add(eventButtonAction);
		JButton doneButton = toolBar.add(doneButtonAction);
		JButton splitterButton = toolBar.add(splitterButtonAction);
		JButton conditionaljoinButton = toolBar.add(conditionaljoinButtonAction);

		startButton.setPreferredSize(new Dimension(25,25));
		startButton.setToolTipText("Start Node");
		taskButton.setPreferredSize(new Dimension(25,25));
		taskButton.setToolTipText("Task Node");
		doneButton.setPreferredSize(new Dimension(25,25));
		doneButton.setToolTipText("Done Node");
		andButton.setPreferredSize(new Dimension(25,25));
		andButton.setToolTipText("And Node");
		orButton.setPreferredSize(new Dimension(25,25));
		orButton.setToolTipText("Or Node");
		decisionButton.setPreferredSize(new Dimension(25,25));
		decisionButton.setToolTipText("Decision Node");
		eventButton.setPreferredSize(new Dimension(25,25));
		eventButton.setToolTipText("Event Node");
		splitterButton.setPreferredSize(new Dimension(25,25));
		splitterButton.setToolTipText("Splitter Node");
		conditionaljoinButton.setPreferredSize(new Dimension(25,25));
		conditionaljoinButton.setToolTipText("Conditional Join");
		// With a 30-pixel-wide bar and a left FlowLayout with 2-pixel gaps, each 25-pixel button
		// needs 2+25+2 = 29 pixels, so only one fits per row and the buttons stack vertically.
		toolBar.setPreferredSize(new Dimension(30,400));
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
		return toolBar;
	}

	/**
	 * Builds the padded left panel holding the template tree; a WorkflowAdminException while
	 * loading is logged and the panel is returned without the tree.
	 */
	public JPanel createLeftPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(3,3,3,3));
		panel.setLayout(new BorderLayout());
		// trees
        try {
            // Goes through the private loadTree with fixed identifiers, so projectInfo, moduleInfo
            // and builderInfo stay unset on this path.
            panel.add(loadTree("1","1","2"));
        } catch (WorkflowAdminException e) {
            bpmsLogger.logException(e);
        }
		panel.revalidate();
		return panel;
	}

    /**
     * Records the project, module and builder info for the getters before building the tree from
     * their ids.
     */
    public JScrollPane loadTree(ProjectInfo pInfo, ModuleInfo mInfo, BuilderInfo bInfo)
                            throws WorkflowAdminException {
        this.projectInfo = pInfo;
        this.moduleInfo = mInfo;
        this.builderInfo = bInfo;
        return loadTree(pInfo.getProjID(),mInfo.getModuleID(),bInfo.getBuilderID());
    }

    /**
     * Rebuilds the tree model from scratch: an invisible root, one template tree under it, and one
     * child per template description returned by the workflow admin.
     */
    private JScrollPane loadTree(String pID, String mID, String bID)
                            throws WorkflowAdminException {
                                
		BBBuilderEBPACTreeNode root = new BBBuilderEBPACTreeNode(this);
		treeModel = new DefaultTreeModel(root);
		BuilderEntityInfo parent = new BuilderEntityInfo(pID,mID,bID,builder);
		templateTree = new BBBuilderTemplateTree(this,parent);
		templateTree.setBuilderRef(builder);
		root.add(templateTree);

		// The three ids must be decimal integers; a non-numeric id throws an unchecked
		// NumberFormatException that the callers do not catch.
		int pId = Integer.parseInt(pID);
		int mId= Integer.parseInt(mID);
		int bId= Integer.parseInt(bID);
		// Each element is expected to be a BuilderEntityInfo; an empty list leaves the template
		// tree with no children.
		List list = getWorkflowAdmin().getTempDescriptions(pId,mId,bId);
		Iterator iter = list.iterator();
		BBBuilderTemplateTreeNode info;
		while(iter.hasNext()){
			info = new BBBuilderTemplateTreeNode(
								(BuilderEntityInfo)iter.next(),this);
			info.setBuilderRef(builder);
			templateTree.add(info);
		}

		tree = new JTree(treeModel);
		// The root is hidden and root handles are shown, so the template tree appears as the top
		// level; only one node can be selected at a time.
		tree.setRootVisible(false);
	    tree.setShowsRootHandles(true);
	    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeWillExpandListener(this);
		tree.addTreeExpansionListener(this);
		// Right-click selects the node under the pointer, brings an open template definition's
		// frame to the front, and shows that node's own popup menu.
		MouseAdapter ml = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// getModifiers must equal BUTTON3_MASK exactly, so a right-click held together
					// with Shift or Ctrl does not open the popup.
					if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
						TreePath selPath = getTree().getPathForLocation(e.getX(), e.getY());
						if (selPath != null){
							getTree().setSelectionPath(selPath);
							EBPACTreeNode selNode = (EBPACTreeNode) getTree().getLastSelectedPathComponent();
							if(selNode!=null) {
								// setSelected on the internal frame can throw
								// PropertyVetoException, which the catch below logs at severe
								// level.
								if ((selNode instanceof TemplateDefinitionTreeNode) && ((TemplateDefinitionTreeNode)selNode).isOpen())
									((TemplateDefinitionTreeNode)selNode).getFrame().setSelected(true);

								JPopupMenu popup = selNode.popupMenu();
								if (popup != null){
									Component com = e.getComponent();
									// Forces a heavyweight popup so the menu is not drawn
									// underneath heavyweight components.
									popup.setLightWeightPopupEnabled(false);
									popup.show(com, e.getX(), e.getY());
								}
							}
						}
                    } else if(e.getClickCount()==1) {
						TreePath selPath = getTree().getPathForLocation(e.getX(), e.getY());
						if (selPath != null) {
							EBPACTreeNode selObj = (EBPACTreeNode) getTree().getLastSelectedPathComponent();
						}
					}
				}catch(PropertyVetoException e3){
					String bfLogMessage = "exception in mouse click " + e3;
					bpmsLogger.logSevere(bfLogMessage);
				}
			}
		};
		tree.addMouseListener(ml);

		JScrollPane scrollTree = new JScrollPane(tree);
		scrollTree.setBorder(new EmptyBorder(3,0,0,0));
		// Update all the Actions for any further changes
		EBPACAction.updataAllActions();
		return scrollTree;
	}

    public ProjectInfo getProjectInfo(){
        return projectInfo;
    }
    
    public ModuleInfo getModuleInfo(){
        return moduleInfo;
    }
    
    public BuilderInfo getBuilderInfo(){
        return builderInfo;
    }
    
	public void addStatusBarListener(StatusBarListener sbl){
		statusBarListener = sbl;
	}

	public StatusBarListener getStatusBarListener(){
		return statusBarListener;
	}

	public String getBuilderType(){
		return "BPEL";
	}
	  
	public BBBuilderTemplateTree getTemplateNode(){
		return templateTree;
	}
	public void setTree(JTree tree){
		this.tree = tree;
	}
	public JTree getTree(){
		return tree;
	}

	public DefaultTreeModel getTreeModel(){
		return treeModel;
	}

	public void setTreeModel(DefaultTreeModel treeModel){
		this.treeModel = treeModel;
        
	}

	/**
	 * Wraps a document in a ProcessTemplateView inside a resizable, closable, maximizable internal
	 * frame that is disposed on close, and wires the listeners that keep myCurrentView and
	 * internalFrame in step with frame activation.
	 */
	private void createFrame(ProcessTemplateDocument doc)	{
		final ProcessTemplateView view = new ProcessTemplateView(doc);
		final JInternalFrame frame = new JInternalFrame(doc.getName(),true,true,true);
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		view.initialize(BBBuilderStudio.this,frame);

		frame.addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent e) {
				// Activation is the only place these two fields are assigned a view and frame;
				// palette actions and loadXML depend on them pointing at the focused document.
				BBBuilderStudio.this.myCurrentView = view;
				BBBuilderStudio.this.internalFrame = frame;
				view.requestFocus();
				view.getDoc().updateLocationModifiable();
				EBPACAction.updataAllActions();
			}
			public void internalFrameDeactivated(InternalFrameEvent e) {
			}
			public void internalFrameOpened(InternalFrameEvent e) {
			}
			public void internalFrameClosing(InternalFrameEvent e) {
			}
			// Drops the frame's template id mapping (the event source is the frame) and clears the
			// current view so actions that need a view are disabled.
			public void internalFrameClosed(InternalFrameEvent e) {
				removeTempDefIDView(e.getSource());
				BBBuilderStudio.this.myCurrentView = null;
				EBPACAction.updataAllActions();
			}
			public void internalFrameIconified(InternalFrameEvent e) {
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
			}
		});

		// Despite being a veto listener it never vetoes; when the closed property flips from FALSE
		// to TRUE it closes the matching template definition tree node and removes the frame from
		// the desktop.
		frame.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("closed") && evt.getOldValue().equals(Boolean.FALSE) && evt.getNewValue().equals(Boolean.TRUE)) {
                	String tempDefID = getTemplateDefinitionId();
					// The id comes from getTemplateDefinitionId and the node lookup result is
					// cast, so a missing or non-definition node fails here during the close.
					TemplateDefinitionTreeNode treenode = (TemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);
					treenode.close();
					EBPACTreeNode ebpactreenode = new EBPACTreeNode();
					ebpactreenode.removeAllChildren();
					getDesktopPane().remove(frame);
					getDesktopPane().repaint();
				}
			}
		});

		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(view);
		// Every document frame opens at 600x500 and is shown immediately after being added to the
		// desktop.
		frame.setSize(600,500);
        getDesktopPane().add(frame);
		frame.setVisible(true);
		view.initializeDragDropHandling();
	}

	/**
	 * Opens an empty, untitled document; it is marked unmodified and its edits discarded after the
	 * frame is built so the new document starts with no pending changes.
	 */
	public void newProcess()	{
		ProcessTemplateDocument doc = new ProcessTemplateDocument(application);
		String title = "Untitled" + Integer.toString(myDocCount++);
		doc.setName(title);
		createFrame(doc);
		doc.setModified(false);
		doc.discardAllEdits();
	}

	/**
	 * Saves into the document of the view passed in, not necessarily the current one; nothing is
	 * saved while no view is active.
	 */
	public void saveProcess(Hashtable hash, Vector vec, Vector points, Vector signalList, Vector ccbList, 
							Vector props, Object[] other, ProcessView view) {
		if (myCurrentView != null) {
			ProcessTemplateDocument doc = (ProcessTemplateDocument)view.getDoc();
			doc.save(hash, vec, points, signalList, ccbList, props, other);
		}
	}

	/**
	 * Removes the view's frame without asking; does nothing while no view is active.
	 */
	public void closeProcess(ProcessView view)	{
		if (myCurrentView != null) {
			getDesktopPane().remove(view.getInternalFrame());
			getDesktopPane().repaint();
		}
	}

    /**
     * Returns true only when a modified document was closed after a Yes or No answer; Cancel, a
     * dismissed dialog, an unmodified document, or no active view all return false and leave the
     * frame open.
     */
    public boolean closeProcess(Hashtable tempProps, Vector vec, Vector points, Vector signalList, Vector ccbList,
								Vector props, Object[] other, ProcessView view) {
		if (myCurrentView != null) {
			if (view.getDoc().isModified()) {
				// The document name in the prompt is the Hashtable's toString, listing all of
				// tempProps.
				String msg = "Save changes to " + tempProps + " document";
                int answer = JOptionPane.showConfirmDialog(((ProcessTemplateView)view).getFrame(),
				                msg, "Closing modified document", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION) {
					if (answer == JOptionPane.YES_OPTION) {
						// Yes saves before closing; No closes and discards the changes.
						saveProcess(tempProps, vec, points, signalList, ccbList, props, other, view);
					}
					getDesktopPane().remove(view.getInternalFrame());
					getDesktopPane().repaint();
					myCurrentView = null;
                	EBPACAction.updataAllActions();
					return true;
				} 
                else if(answer == JOptionPane.CANCEL_OPTION) 
                    return false;
			}
		}
		return false;
	}

	/**
	 * Opens a stored template: the frame title comes from props["TemplateDefName"], and the props
	 * are then kept under props["TemplateDefID"] for getTemplateDetails.
	 */
	public ProcessView loadXML(Hashtable props, Vector varList, TemplateDefinitionTreeNode tDT) {
		ProcessTemplateDocument doc = new ProcessTemplateDocument(application);
        String templateName = (String)props.get("TemplateDefName");
		doc.setName(templateName);
		createFrame(doc);
		// Uses myCurrentView, which only the activation listener assigns, so this relies on the
		// new frame having been activated by createFrame.
		myCurrentView.loadFromXML(props, varList);
		doc.setModified(false);
		doc.discardAllEdits();
		setTemplateDetails(props.get("TemplateDefID"), props);
		return myCurrentView;
	}

	public ProcessView getCurrentView(){
		return myCurrentView;
	}

	public String getApplication ()	{
		return application;
	}

    public void treeWillExpand(TreeExpansionEvent evt){
        
    }
    public void treeWillCollapse(TreeExpansionEvent evt){
        
    }
    public void treeExpanded(TreeExpansionEvent evt){
        
    }
    public void treeCollapsed(TreeExpansionEvent evt){
        
    }

	public void setTempDefIDView(Object key, Object value){
		tempDefIDView.put(key,value);
	}

	public void removeTempDefIDView(Object key){
		tempDefIDView.remove(key);
	}

	public Hashtable getTempDefIDView(){
		return tempDefIDView;
	}

	public void addHelperObject(Object key, Object value){
		helperObject.put(key,value);
	}

	public void removeHelperObject(Object key){
		helperObject.remove(key);
	}

	/**
	 * Creates and registers a new StudioHelper on first request for a key, so each key always
	 * yields the same helper until removeHelperObject is called.
	 */
	public StudioHelper getHelperObject(Object key){
		if(helperObject.containsKey(key)){
			return (StudioHelper)helperObject.get(key);
		}
		StudioHelper helper = new StudioHelper();
		addHelperObject(key,helper);
		return helper;
	}

	/**
	 * The application and business-flow variants below are no-ops here: loadXML returns null and
	 * the close variants return false.
	 */
	public ProcessView loadXML(Hashtable props, Vector varList,
			   ApplicationTemplateDefinitionTreeNode	aDT) {
		return null;
	}

	public ProcessView loadXML(Hashtable props, Vector varList,
			   BusinessFlowTemplateDefinitionTreeNode bDT){
		return null;
	}

	public void BfbsaveProcess(Hashtable h, Vector vMaps, Vector vVariables, 
                               Vector signalList, Object[] other, ProcessView pv){
	}

	public void AppsaveProcess(Hashtable h, Vector vProps, Object[] other,  ProcessView pv){
	}


	public boolean BfbcloseProcess(Hashtable h, Vector  vMaps,Vector vVariables, 
                                    Vector signalList, Object[] other, ProcessView pv) {
		return false;
	}

	public boolean AppcloseProcess(Hashtable h, Vector  vProps, Object[] other,  ProcessView pv) {
		return false;
	}
	

	public void addVariableList(Object key, Object value){
		variableList.put(key,value);
	}
	
	public void removeVariableList(Object key){
		variableList.remove(key);
	}
	
	/**
	 * Returns null when no list was registered for the key.
	 */
	public Vector getVariableList(Object key){
		if(variableList.containsKey(key)){
			return (Vector)variableList.get(key);
		}
		return null;
	}
	public void removeAllVariableList(){
		variableList.clear();
	}
	
	public Hashtable getAllVariableList(){
		return variableList;
	}

    public void setTempIDTempTree(Object key, Object value){
        tempIDTempTree.put(key,value);
    }

    public void removeTempIDTempTree(Object key) {
		tempIDTempTree.remove(key);
    }

    public Hashtable getAllTempIDTempTree(){
		return tempIDTempTree;
    }

    public Object getTempIDTempTree(Object key){
        return tempIDTempTree.get(key);
    }

    public void setTempIDTempDefTree(Object key, Object value){
        tempIDTempDefTree.put(key,value);
    }

    public void removeTempIDTempDefTree(Object key) {
		tempIDTempDefTree.remove(key);
    }

    public Hashtable getAllTempIDTempDefTree(){
		return tempIDTempDefTree;
    }

    public Object getTempIDTempDefTree(Object key){
        return tempIDTempDefTree.get(key);
    }

	public void setTempDefIDTempDefName(Object key, Object value){
		tempDefIDTempDefName.put(key,value);
	}

	public Object getTempDefIDTempDefName(Object key) {
		return tempDefIDTempDefName.get(key);
	}

	public void removeTempDefIDTempDefName(Object key) {
		tempDefIDTempDefName.remove(key);
	}

	public Hashtable getTempDefIDTempDefName(){
		return tempDefIDTempDefName;
	}

    public Hashtable getTemplateDetails(Object key) {
    	return (Hashtable)templateDetails.get(key);
    }
    
    public void setTemplateDetails(Object key, Object value){
    	templateDetails.put(key,value);
    }

    public void setSecurityDetails(Object key, Object value){
    	securityDetails.put(key,value);
    }

    public Hashtable getSecurityDetails(Object key) {
    	return (Hashtable)securityDetails.get(key);
    }

	/**
	 * Each of these four accessors delegates to the single Server instance created with this
	 * window.
	 */
	public WorkflowAdminBO getWorkflowAdmin() {
		return server.getWorkflowAdmin();
	}
	
	public WorkflowStatus getWorkflowStatus(){
				return server.getWorkflowStatus();
	}
	
	public PBAdmin getAdmin() {
		return server.getAdmin();
	}
	
	public EbpacFinder getFinder() {
		return server.getFinder();
	}

	/**
	 * Opens the window, prints any WorkflowAdminException, and starts the Runnable thread even if
	 * opening failed.
	 */
	public static void main(String[] args)   {
		BBBuilderStudio app = new BBBuilderStudio()	;
		try {
            app.open();
        } catch (WorkflowAdminException e) {
            e.printStackTrace();
        }
        app.start();
	}

	/**
	 * Each insert action passes the view the template definition id registered for the active
	 * frame; a frame with no registered id passes null.
	 */
	private EBPACAction startButtonAction = new EBPACAction("Start",startButtonIcon,this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertStart((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		// Enabled only when the base action allows it and the current document is modifiable;
		// updataAllActions re-runs this check on activation and close.
		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	private EBPACAction taskButtonAction = new EBPACAction("Task",taskButtonIcon, this)
	{
		public void actionPerformed(ActionEvent e)
		{
			getView().insertTask((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	private EBPACAction andButtonAction = new EBPACAction("And",andButtonIcon, this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertAnd((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	private EBPACAction orButtonAction = new EBPACAction("Or",orButtonIcon, this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertOr((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	private EBPACAction decisionButtonAction = new EBPACAction("Decision",decisionButtonIcon, this)
	{	public void actionPerformed(ActionEvent e)	{
			getView().insertDecision((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;
    private EBPACAction eventButtonAction = new EBPACAction("Event",eventButtonIcon, this)
	{	public void actionPerformed(ActionEvent e)	{
			getView().insertEvent((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	private EBPACAction doneButtonAction = new EBPACAction("Done",doneButtonIcon, this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertDone((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;
    private EBPACAction splitterButtonAction = new EBPACAction("Splitter",splitterButtonIcon, this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertSplitter((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

    private EBPACAction conditionaljoinButtonAction = new EBPACAction("Conditional Join",conditionalJoinIcon, this)
	{	public void actionPerformed(ActionEvent e){
			getView().insertConditionalJoin((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
		}

		public boolean canAct() {
			return (super.canAct() && getView().getDoc().isModifiable());
		}
	}
	;

	/**
	 * Opens the property editor for the view's selected object.
	 */
	EBPACAction PropertiesAction = new EBPACAction("Properties",this){
	  public void actionPerformed(ActionEvent e){
	  	getView().editObjectProperties();
	  }
	};

    /**
     * Opens the exception editor for the selection, passing the active frame's template definition
     * id.
     */
    EBPACAction ExceptionAction = new EBPACAction("Exception",this){
      public void actionPerformed(ActionEvent e){
        getView().editObjectException((String)BBBuilderStudio.this.tempDefIDView.get(BBBuilderStudio.this.internalFrame));
      }
    };

	/**
	 * Deletes the view's selection only after the user confirms with Yes.
	 */
	EBPACAction DeleteAction = new EBPACAction("Delete",this){
	  public void actionPerformed(ActionEvent e){
		  String msg = "Do you want to delete the Node?";
		  int answer =  JOptionPane.showConfirmDialog(BBBuilderStudio.this, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		  if (answer == JOptionPane.YES_OPTION) {
			  getView().deleteSelection();
		  }
	  }
	};

    /**
     * Lowers the current view's scale by 0.05 per click, e.g. from 1.0 to 0.95; the paired action
     * below raises it by the same step.
     */
    private EBPACAction ZoomInAction = new EBPACAction("",new ImageIcon("./images/zminus.gif"),this) {
        public void actionPerformed( ActionEvent e ) {
			BBBuilderStudio.this.myCurrentView.setScale(BBBuilderStudio.this.myCurrentView.getScale()-.05);
        }
    };

    private EBPACAction ZoomOutAction = new EBPACAction("",new ImageIcon("./images/plus.gif"),this) {
        public void actionPerformed( ActionEvent e ) {
			BBBuilderStudio.this.myCurrentView.setScale(BBBuilderStudio.this.myCurrentView.getScale()+.05);
        }
    };

    /**
     * Resets the current view's scale to exactly 1.0, undoing any accumulated zoom steps.
     */
    EBPACAction NormalAction = new EBPACAction("Normal",this){
		public void actionPerformed(ActionEvent e){
            BBBuilderStudio.this.myCurrentView.setScale(1.0);
		}
	};

	/**
	 * The two breakpoint actions pass ADDBREAKPOINT or REMOVEBREAKPOINT to the view's
	 * setBreakPoint.
	 */
	EBPACAction addBreakpointAction = new EBPACAction("Add Breakpoint",this) {
		public void actionPerformed(ActionEvent e) {
			getView().setBreakPoint(ProcessTemplateView.ADDBREAKPOINT);
		}
	};

    EBPACAction removeBreakpointAction = new EBPACAction("Remove Breakpoint",this) {
		public void actionPerformed(ActionEvent e) {
			getView().setBreakPoint(ProcessTemplateView.REMOVEBREAKPOINT);
		}
	};

    /**
     * Stores the popup returned by getPopup.
     */
    public void setPopup(JPopupMenu popup) {
		this.popup = popup;
	}
}
