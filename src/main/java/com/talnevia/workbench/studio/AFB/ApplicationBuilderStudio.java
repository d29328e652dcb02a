/*
 * Builds the Swing studio for editing application flow templates. It shows a left-hand tree of
 * templates fetched from the workflow admin service, a tabbed pane with one internal frame per
 * opened template definition, and toolbar and popup actions that insert nodes into or edit the
 * active view. Opening a definition goes through loadXML, which sets currentTreeNode; createFrame
 * then builds the view and frame and records them in Hashtables keyed by the frame. Tab clicks,
 * frame activation, the tab Close menu and the node actions read those tables back, while
 * myCurrentView and internalFrame track the active tab. The remaining tables are keyed stores for
 * variable lists, tree nodes, template and security details and helper objects that callers fill
 * and read through the accessors.
 */
package com.talnevia.workbench.studio.AFB;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.ImageHelper;
import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.processbuilder.PBAdmin;
import com.talnevia.component.workflow.workflowstatus.WorkflowStatus;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.server.Server;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BPMSPropertyTable;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.metadata.MetaDataPanel;
import com.talnevia.workbench.studio.process.EBPACAction;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ApplicationBuilderStudio extends ProcessDrawing implements Runnable,

	TreeWillExpandListener,TreeExpansionListener {
	/**
	 * Application name given to each ApplicationTemplateDocument created here, in newProcess and
	 * loadXML, and returned by getApplication.
	 */
	private static final String application = "ApplicationFlowBuilder";

	/**
	 * Builder reference given to the BuilderEntityInfo and tree nodes built in loadTree, and
	 * returned by getBuilderType.
	 */
	private static final String builder = "AFB";

	/**
	 * Maps each internal frame to the definition tree node it was opened for. It is filled on
	 * frame activation and read on tab clicks and by every close path to clear that node's
	 * children.
	 */
	private final Hashtable workFlowHash=new Hashtable();

	/**
	 * Maps each internal frame to its ApplicationTemplateView. createFrame adds entries, a left
	 * click on a tab reads them to restore myCurrentView, and the tab Close menu removes or trims
	 * them.
	 */
	public Hashtable viewContainer=new Hashtable();

	/**
	 * Maps the template definition id that is current when a frame is created to that frame;
	 * exposed through getFrame.
	 */
	private Hashtable table=new Hashtable();

	/**
	 * Document last loaded by loadXML; newProcess leaves it unchanged. Returned by getDocument and
	 * getDoc.
	 */
	private ApplicationTemplateDocument document;

	public BPMSPropertyTable propTable=null;

	/**
	 * Tab-pane menu holding Close, Close All and Close All but this, filled by createPopupMenu
	 * when createPane runs.
	 */
	private JPopupMenu popupMenu=new JPopupMenu();

	private HashMap workFlowPAth=new HashMap();

	public Point getMousePoint() {
		return p;
	}

	public void setMousePoint(Point p) {
		this.p = p;
	}

	public Point p=new Point();
	/**
	 * Counter for new-document titles. It starts at 1, so the first newProcess call gives
	 * "Untitled1" and the next gives "Untitled2".
	 */
	private int myDocCount=1;

	private DefaultTreeModel treeModel = null;
	private JTree tree  = null;

	private ApplicationTemplateTree templateTree=null;

	/**
	 * Source of the workflow admin, status, admin and finder services handed out by the getters
	 * near the end of the class.
	 */
	private Server server = new Server();
	/**
	 * View that the node, zoom and save actions work on. It is set by createFrame, tab clicks and
	 * frame activation, and cleared to null when a frame closes.
	 */
	private ApplicationTemplateView myCurrentView;

	/**
	 * Frame of the active tab, used as the key into tempDefIDView when an insert action needs the
	 * definition id.
	 */
	private JInternalFrame internalFrame;

	/**
	 * Keyed store of Vectors read through getVariableList; a key that was never added yields null.
	 */
	private Hashtable variableList=new Hashtable();

	/**
	 * Read with the active frame as key to get the definition id string passed to each insert
	 * action. The entry is removed when its frame closes.
	 */
	private Hashtable tempDefIDView=new Hashtable();

	private Hashtable tempIDTempTree=new Hashtable();

	private Hashtable tempIDTempDefTree=new Hashtable();

	private Hashtable tempDefIDTempDefName=new Hashtable();

	private Hashtable templateDetails=new Hashtable();

	private Hashtable securityDetails=new Hashtable();

	private Hashtable helperObject=new Hashtable();

	/**
	 * Definition node of the template being opened. createFrame captures it, and its workbench is
	 * used for tree selection and edit-menu updates.
	 */
	public ApplicationTemplateDefinitionTreeNode currentTreeNode;

	/**
	 * Per-definition Vectors of node ids, read and written through getNodeIDDetails and
	 * setNodeIDDetails.
	 */
	private Hashtable tempDefToNodeIDs=new Hashtable();

	/**
	 * Logs failures from the tree popup handler and from loadXML.
	 */
	private BPMSLogger bpmsLogger =BPMSLogger.getLogger("com.talnevia.workbench.studio.ProcessBuilderStudio");



	/**
	 * Returns null for a key that was never set; a stored value that is not a Vector fails the
	 * cast.
	 */
	public Vector getNodeIDDetails(Object key) {
		return (Vector) tempDefToNodeIDs.get(key);
	}

	public void setNodeIDDetails(Object key, Object value) {
		this.tempDefToNodeIDs.put(key, value);
	}

	/**
	 * Fills the shared edit popup in a fixed order: Cut, Copy, Paste, separator, Properties,
	 * Delete, Enable, Disable. Cut, Copy and Paste toggle popup.getComponent(2), which is the
	 * Paste item only while this order holds. The action fields are already built here, because
	 * instance initializers run after the superclass constructor and before this body.
	 */
	public ApplicationBuilderStudio() {
		super("ApplicationFlow Builder");

		popup = new JPopupMenu();
		popup.add(CutAction);
		popup.add(CopyAction);
		popup.add(PasteAction);
		popup.addSeparator();
		popup.add(PropertiesAction);
		popup.add(DeleteAction);
		popup.add(enable);
		popup.add(disable);
		EBPACAction.updataAllActions();

	}

	/**
	 * Delegates to the static frame lookup on ApplicationTemplateView.
	 */
	public Frame getMyFrame() {
		return ApplicationTemplateView.getMyFrame();
	}

	public JPopupMenu getPopup() {
		return popup;
	}



	/**
	 * List emptied after every paste that runs while globalFlag is set.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList copiedTC=new ArrayList();
	private static MetaDataPanel metadataPanel;

	@SuppressWarnings("deprecation")
	protected void open() throws WorkflowAdminException {
		super.open();                
	}

	/**
	 * Runs run() on a new thread; main calls this after open.
	 */
	private void start() {
		new Thread(this).start();
	}

	public void run() {
	}

	/**
	 * Exit disposes this window through destroy.
	 */
	public void exit() {
		destroy();
	}

	private void destroy() {
		dispose();
	}

	public Action getZoomInAction(){
		return ZoomInAction;
	}
	public Action getZoomOutAction(){
		return ZoomOutAction;
	}
	public Action getNormalViewAction(){
		return NormalAction;
	}

	/**
	 * Builds the vertical, floatable node palette with Start, Struts Config and Done buttons, each
	 * 25x25.
	 */
	public JToolBar createComponentBar() {



		JToolBar toolBar = new JToolBar();

		toolBar.setOrientation(SwingConstants.VERTICAL);

		toolBar.setRollover(true);

		toolBar.setFloatable(true);

		JButton startButton	=	toolBar.add(startButtonAction);


		JButton strutsActionButton = toolBar.add(strutsButtonAction);


		JButton doneButton = toolBar.add(doneButtonAction);

		startButton.setPreferredSize(new Dimension(25,25));

		startButton.setToolTipText("Start Node");



		strutsActionButton.setPreferredSize(new Dimension(25,25));

		strutsActionButton.setToolTipText("Struts Config Node");



		doneButton.setPreferredSize(new Dimension(25,25));

		doneButton.setToolTipText("Done Node");

		// With a 30-pixel width and 2-pixel gaps, one 25-pixel button plus its gaps takes 29
		// pixels and two would need 54, so the flow layout stacks one button per row.
		toolBar.setPreferredSize(new Dimension(30,450));



		// Swaps in a left-aligned FlowLayout after the buttons are added; it controls how they
		// wrap inside the 30x450 bar.
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

		return toolBar;

	}

	/**
	 * Fills a padded BorderLayout panel with the template tree built from fixed id strings. This
	 * path does not set projectInfo, moduleInfo or builderInfo.
	 */
	public JPanel createLeftPanel() throws WorkflowAdminException {

		JPanel panel = new JPanel();

		panel.setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));

		panel.setLayout(new BorderLayout());

		panel.add(loadTree("1","1","2"));

		panel.revalidate();



		return panel;

	}

	/**
	 * Stores the three info objects for the getters below, then builds the tree from their ids.
	 */
	public JScrollPane loadTree(ProjectInfo projInfo,ModuleInfo modInfo,BuilderInfo buildInfo) throws WorkflowAdminException {



		projectInfo = projInfo;

		moduleInfo = modInfo;

		builderInfo = buildInfo;



		return loadTree(projInfo.getProjID(),modInfo.getModuleID(), buildInfo.getBuilderID());

	}

	/**
	 * Builds a hidden root holding one ApplicationTemplateTree, with one child node for each
	 * BuilderEntityInfo returned by getTempDescriptions. It wires expansion listeners and a
	 * right-click popup handler and returns the tree inside a scroll pane.
	 */
	private JScrollPane loadTree(String projID,String modID, String buildID) throws WorkflowAdminException {



		EBPACTreeNode root = new EBPACTreeNode(this);

		treeModel = new DefaultTreeModel(root);

		BuilderEntityInfo parentInfo=new BuilderEntityInfo(projID,modID,buildID,builder);

		templateTree=new ApplicationTemplateTree(this,parentInfo);

		templateTree.setBuilderRef(builder);

		root.add(templateTree);

		// The ids must be decimal integer strings; otherwise Integer.parseInt throws
		// NumberFormatException before the tree is created.
		int projectID=Integer.parseInt(projID);
		int moduleID=Integer.parseInt(modID);
		int builderID=Integer.parseInt(buildID);

		// An empty list leaves the template tree with no children. Each element is cast to
		// BuilderEntityInfo.
		List templateInfo = getWorkflowAdmin().getTempDescriptions(projectID,moduleID,builderID);

		for (Iterator i = templateInfo.iterator(); i.hasNext();) {

			ApplicationTemplateTreeNode template = new ApplicationTemplateTreeNode((BuilderEntityInfo)i.next(),this);

			template.setBuilderRef(builder);

			templateTree.add(template);

		}



		// The JTree is created only after the model is fully populated, so it starts out with
		// every template node present.
		tree = new JTree(treeModel);



		// Hiding the root while showing root handles makes the template tree appear as a top-level
		// row with its own expander.
		tree.setRootVisible(false);

		tree.setShowsRootHandles(true);

		// Single selection lets the popup handler treat getLastSelectedPathComponent as the
		// clicked node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.addTreeWillExpandListener(this);

		tree.addTreeExpansionListener(this);

		MouseAdapter  mouseAdapter =new MouseAdapter(){

			public void mouseClicked(MouseEvent e){

				try{

					// Compares the modifiers for exact equality, so a right click with Shift or
					// Ctrl held does not open the menu.
					if (e.getModifiers()== MouseEvent.BUTTON3_MASK){

						TreePath selPath = getTree().getPathForLocation(e.getX(), e.getY());

						if (selPath != null){

							// Selects the clicked row first so that getLastSelectedPathComponent
							// returns the node under the pointer.
							getTree().setSelectionPath(selPath);

							EBPACTreeNode selNode = (EBPACTreeNode)getTree().getLastSelectedPathComponent();

							if (selNode != null){

								// An open definition node brings its frame to the front.
								// setSelected can throw the PropertyVetoException that is logged
								// below.
								if ((selNode instanceof ApplicationTemplateDefinitionTreeNode) && (( ApplicationTemplateDefinitionTreeNode)selNode).isOpen()){

									(( ApplicationTemplateDefinitionTreeNode)selNode).getFrame().setSelected(true);

								}

								// A node whose popupMenu() returns null shows nothing.
								JPopupMenu menu = selNode.popupMenu();



								if (menu != null){



									Component parent = e.getComponent();



									menu.setLightWeightPopupEnabled(false);

									menu.show(parent,e.getX(),e.getY());

								}

							}

						}

					}

				}

				catch(PropertyVetoException e1){

					bpmsLogger.logException(e1);

				}

			}

		};



		tree.addMouseListener(mouseAdapter);

		JScrollPane treeScrollPane  = new JScrollPane(tree);

		treeScrollPane.setBorder(new EmptyBorder(new Insets(3,0,0,0)));

		EBPACAction.updataAllActions();

		return treeScrollPane;

	}



	private ProjectInfo projectInfo;

	private ModuleInfo moduleInfo;

	private BuilderInfo builderInfo;

	public ProjectInfo getProjectInfo(){

		return projectInfo;

	}

	public ModuleInfo getModuleInfo(){

		return moduleInfo;

	}

	public BuilderInfo getBuilderInfo(){

		return builderInfo;

	}

	private StatusBarListener statusBarListener;

	/**
	 * Keeps one listener; a later call replaces the earlier one.
	 */
	public void addStatusBarListener(StatusBarListener listener){

		statusBarListener = listener;

	}

	public StatusBarListener getStatusBarListener(){

		return statusBarListener ;

	}

	/**
	 * get the builder type
	 */
	public String getBuilderType(){

		return builder;

	}

	public ApplicationTemplateTree getTemplateNode(){

		return templateTree;

	}

	public void setTree(JTree argTree){

		tree = argTree;

	}

	public JTree getTree(){

		return tree;

	}

	public DefaultTreeModel getTreeModel(){

		return treeModel;

	}

	public void setTreeModel(DefaultTreeModel model){

		treeModel=model;

	}



	/**
	 * Creates afbPane and its tab menu. It must run before createFrame, which adds tabs to
	 * afbPane. A left click on a tab restores the per-frame state from the tables, and a right
	 * click shows the Close menu.
	 */
	public JTabbedPane createPane(){

		afbPane = new JTabbedPane();

		afbPane.setName("AFB Panel");

		afbPane.setSize(785,575);

		afbPane.setVisible(true);



		createPopupMenu();
		afbPane.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e)	 {

				if(e.getButton()==MouseEvent.BUTTON1){
					// The selected component is cast to JInternalFrame, so every tab added to
					// afbPane must be an internal frame, as createFrame makes it.
					JInternalFrame key=(JInternalFrame)afbPane.getSelectedComponent();
					if(key!=null){
						myCurrentView =(ApplicationTemplateView)(viewContainer.get(key));
						// workFlowHash gets its entry when the frame is activated. The stored node
						// is cast both to EBPACTreeHandler and to
						// ApplicationTemplateDefinitionTreeNode, so it must be both.
						EBPACTreeHandler nodeHandler=(EBPACTreeHandler)workFlowHash.get(key);
						nodeHandler.setRefs(currentTreeNode.workbench,nodeHandler, nodeHandler.path);
						nodeHandler.setBuilderRef();
						internalFrame = key;
						Workbench.nodeObjReturn =nodeHandler;
						currentTreeNode.workbench.getCompTree().setSelectionPath(nodeHandler.path);
						String id = ( (ApplicationTemplateDefinitionTreeNode) nodeHandler).getTemplateDefinitionID();
						// Makes the clicked tab's definition the current one, which Cut, Copy and
						// Paste use to look up their tree node.
						setTemplateDefinitionId(id);	
						
						// Failures from alterChild are printed and do not stop the click handling.
						try {
							nodeHandler.alterChild();
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				}
				if(e.getButton() == MouseEvent.BUTTON3){
					JPopupMenu popupMenu  = getPopupMenu();
					popupMenu.show(afbPane,e.getX(),e.getY());	}


			}
		});
		return afbPane;

	}

	public void setMyCurrentView(	ApplicationTemplateView myCurrentView) {
		this.myCurrentView = myCurrentView;
	}

	/**
	 * Builds the view and a resizable, closable, maximizable, iconifiable internal frame titled
	 * with the document name, adds the frame as a tab, and registers it. The frame is keyed in
	 * table by whatever definition id is current at this moment, so callers must set that id
	 * first.
	 */
	private void createFrame(final ApplicationTemplateDocument doc) {

		final ApplicationTemplateView view= new ApplicationTemplateView(doc);

		myCurrentView  =view;


		// Captures the node at creation time; later changes to currentTreeNode do not change what
		// this frame records.
		final ApplicationTemplateDefinitionTreeNode frameNode =currentTreeNode;

		final JInternalFrame frame=new JInternalFrame(doc.getName(),true,true,true);

		// DISPOSE_ON_CLOSE makes closing end in internalFrameClosed, which does the per-frame
		// cleanup.
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		afbPane.add(doc.getName(),frame);

		table.put(getTemplateDefinitionId(),frame);
		// The tab is added and selected before view.initialize receives the frame.
		afbPane.setSelectedComponent(frame);

		view.initialize(this,frame);

		viewContainer.put(frame,view);



		frame.addInternalFrameListener(new InternalFrameListener(){



			// Activation makes this frame and view current and refreshes whether the document's
			// locations can be modified.
			public void internalFrameActivated(InternalFrameEvent e){

				myCurrentView = view;

				internalFrame = frame;

				view.requestFocus();

				view.getDoc().updateLocationModifiable();

				EBPACAction.updataAllActions();



				// Records the tree node that was current when the frame was created, the one it
				// was opened for. Close, Close All and the vetoable listener read it back to clear
				// that node's children.
				ApplicationTemplateDefinitionTreeNode obj =frameNode;

				workFlowHash.put(frame, obj);



			}

			public void internalFrameDeactivated(InternalFrameEvent e){}



			public void internalFrameOpened(InternalFrameEvent e){}



			public void internalFrameClosing(InternalFrameEvent e){}



			// Drops this frame's tempDefIDView entry and clears the current view. It then disables
			// Copy, Cut, Paste and Delete when no tab remains, and enables them otherwise; closing
			// the only tab, for example, leaves a count of 0 and disables all four.
			public void internalFrameClosed(InternalFrameEvent e){

				removeTempDefIDView(e.getSource());

				myCurrentView = null;

				if(currentTreeNode.workbench.afbpanel.studio.afbPane.getTabCount()<1){

					currentTreeNode.workbench.genMenuBar.menuEditCopy.setEnabled(false);

					currentTreeNode.workbench.genMenuBar.menuEditCut.setEnabled(false);

					currentTreeNode.workbench.genMenuBar.menuEditPaste.setEnabled(false);

					currentTreeNode.workbench.genMenuBar.menuEditDelete.setEnabled(false);

					EBPACAction.updataAllActions();

				}else{

					currentTreeNode.workbench.genMenuBar.menuEditCopy.setEnabled(true);

					currentTreeNode.workbench.genMenuBar.menuEditCut.setEnabled(true);

					currentTreeNode.workbench.genMenuBar.menuEditPaste.setEnabled(true);

					currentTreeNode.workbench.genMenuBar.menuEditDelete.setEnabled(true);

				}

			}

			public void internalFrameIconified(InternalFrameEvent e){}

			public void internalFrameDeiconified(InternalFrameEvent e){}

		});

		frame.addVetoableChangeListener(new VetoableChangeListener(){

			// Never vetoes. On the closed change from false to true it clears the recorded node's
			// children, removes the tab and repaints before the close completes.
			public void vetoableChange(PropertyChangeEvent evt){

				if(evt.getPropertyName().equals("closed") &&evt.getOldValue().equals(Boolean.FALSE)&& evt.getNewValue().equals(Boolean.TRUE)){

					getTemplateDefinitionId();

					// Reads the entry written on activation, so the frame must have been activated
					// at least once.
					ApplicationTemplateDefinitionTreeNode myTreenode=(ApplicationTemplateDefinitionTreeNode)workFlowHash.get(frame);

					myTreenode.removeAllChildren();

					afbPane.remove(frame);

					getDesktopPane().repaint();

				}

			}

		});



		Container contentPane=	frame.getContentPane();

		contentPane.setLayout(new BorderLayout());



		contentPane.add(view);



		// Uses the same 785x575 size given to afbPane.
		frame.setSize(785,575);

		frame.setVisible(true);

		// Drag-and-drop is set up last, once the view sits inside the visible frame.
		view.initializeDragDropHandling();

	}

	/**
	 * Opens a new "UntitledN" document in a frame. It does not set currentTreeNode, so the frame
	 * records whatever node is current.
	 */
	public void newProcess() {

		ApplicationTemplateDocument doc=new ApplicationTemplateDocument(application);

		final String title="Untitled"+Integer.toString(myDocCount++);



		doc.setName(title);



		createFrame(doc);



		// Resetting the modified flag and the undo history after createFrame makes the new
		// document start clean.
		doc.setModified(false);

		doc.discardAllEdits();

	}

	/**
	 * Saves the document of the given view only while some view is current. Only hashtable, list
	 * and defArr reach save; the other arguments are not used.
	 */
	public void saveProcess(Hashtable hashtable,Vector list,Vector mapping, Vector rowSet,Vector ccbList,Vector customCol,Object []defArr, ProcessView ap) {

		if(myCurrentView != null) {

			ApplicationTemplateDocument doc =(ApplicationTemplateDocument)ap.getDoc();

			doc.save(hashtable,list,defArr);

		}

	}

	/**
	 * Has no body; the business-flow save and close variants in this class either do nothing or
	 * return false.
	 */
	public void BfbsaveProcess(Hashtable hashtable,Vector list,Vector mapping, Object []listvar,ProcessView ap){}



	/**
	 * Unlike saveProcess, this checks the given view rather than myCurrentView.
	 */
	public void AppsaveProcess(Hashtable hashtable,Vector list,Object []defArr, ProcessView ap) {



		if(ap != null) {

			ApplicationTemplateDocument doc =(ApplicationTemplateDocument)ap.getDoc();

			doc.save(hashtable,list,defArr);

		}

	}

	public void closeProcess(ProcessView ap) {

	}

	public boolean BfbcloseProcess(Hashtable hashtable,Vector list,Vector mapping,Vector dependency, Object []listvar,ProcessView ap) {

		return false;

	}
	/**
	 * Removes the view's frame tab without prompting, and only while some view is current.
	 */
	public void AppcloseProcess(ProcessView ap) {
		if(myCurrentView != null) {

			afbPane.remove(ap.getInternalFrame());
			getDesktopPane().repaint();

		}

	}
	public boolean closeProcess(Hashtable hashtable,Vector list,Vector mapping, Vector rowSet,Vector ccbList,Vector customCol,Object []listVar, ProcessView ap) {

		return false;
	}

	public boolean BfbcloseProcess(Hashtable hashtable,Vector list,Vector mapping,Object []listvar,ProcessView ap) {

		return false;

	}
	/**
	 * Returns true only when the user answers Yes or No, and on Yes saves first. Cancel returns
	 * false. An unmodified document, or a dialog closed without an answer, also returns false with
	 * nothing removed.
	 */
	public boolean AppcloseProcess(Hashtable hashtable,Vector list,Object []listvar,ProcessView ap) {

		if(ap.getDoc().isModified()) {

			// Takes the name from the "TemplateDefName" key. If the key is missing, string
			// concatenation shows "null" in the prompt.
			String msg = new String("Save changes to "+ hashtable.get("TemplateDefName") + " document");

			int answer = JOptionPane.showConfirmDialog(((ApplicationTemplateView)ap).getFrame(), msg, "Closing modified document", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

			if(answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION){

				if(answer == JOptionPane.YES_OPTION){

					// The Yes branch saves through AppsaveProcess before the tab is removed.
					AppsaveProcess(hashtable,list,listvar,ap);

				} 

				afbPane.remove(ap.getInternalFrame());
				getDesktopPane().repaint();
				EBPACAction.updataAllActions();
				return true;

			} else if(answer == JOptionPane.CANCEL_OPTION) {

				return false;

			}

		} 

		return false;

	}



	/**
	 * Creates a document named from "TemplateDefName", frames it, and fills the new view from the
	 * Hashtable and variable Vector. It keeps the document in document and stores the whole
	 * Hashtable in templateDetails under its "TemplateDefID" value. Any exception is logged and
	 * then rethrown unchanged.
	 */
	public ProcessView loadXML(Hashtable list,Vector variableList,ApplicationTemplateDefinitionTreeNode treeNodeObj) {

		try{

			// Must be set before createFrame, because the frame keeps the currentTreeNode of its
			// creation and activation records it in workFlowHash.
			currentTreeNode = treeNodeObj;

			ApplicationTemplateDocument doc = new ApplicationTemplateDocument(application);

			String t=(String)list.get("TemplateDefName");

			doc.setName(t);

			createFrame(doc);

			// createFrame has just made the new view current, so the data loads into the new
			// frame.
			myCurrentView.loadFromXML(list,variableList);

			// Clearing the modified flag and undo history after loading keeps the load from
			// counting as an edit.
			doc.setModified(false);

			doc.discardAllEdits();

			document = doc;

			setTemplateDetails(list.get("TemplateDefID"),list);

		}

		catch(Exception e){

			bpmsLogger.logException(e);

			throw e;

		}

		return myCurrentView;



	}

	/**
	 * Other tree-node types are not handled by this builder and get null.
	 */
	public ProcessView loadXML(Hashtable list,Vector variableList,BusinessFlowTemplateDefinitionTreeNode treeNodeObj) {

		return null;

	}



	public void BfbsaveProcess(Hashtable list,Vector variableList,Vector mapping, Vector ccbList,Object []listvar,ProcessView ap){}



	public ProcessView getCurrentView() {

		return myCurrentView;

	}



	public String getApplication() {

		return application;

	}



	public ApplicationTemplateDocument getDocument(){

		return document;

	}

	public void treeWillExpand(TreeExpansionEvent event){}

	public void treeWillCollapse(TreeExpansionEvent event){}

	public void treeExpanded(TreeExpansionEvent event){}

	public void treeCollapsed(TreeExpansionEvent event){}

	public void setTempDefIDView(Object key,Object value) {

		tempDefIDView.put(key,value);

	}

	public void removeTempDefIDView(Object key) {

		tempDefIDView.remove(key);

	}

	public Hashtable getTempDefIDView(){

		return tempDefIDView;

	}

	public ProcessView loadXML(Hashtable list, Vector variableList,TemplateDefinitionTreeNode treeNodeObj) {

		return null;

	}

	public void addHelperObject(Object key,Object value){

		helperObject.put(key,value);

	}

	public void removeHelperObject(Object key){

		helperObject.remove(key);

	}

	/**
	 * Creates and stores a StudioHelper the first time a key is asked for, then returns that same
	 * instance for later calls, so the result is never null.
	 */
	public StudioHelper getHelperObject(Object key){

		StudioHelper h =null;

		if(helperObject.containsKey(key)){

			h=(StudioHelper)helperObject.get(key);

		}else{

			h=new StudioHelper();

			addHelperObject(key,h);

		}

		return h;

	}

	public void addVariableList(Object key, Object value) {

		variableList.put(key,value);

	}

	public void removeVariableList(Object key) {

		variableList.remove(key);

	}

	public Vector getVariableList(Object key) {

		return (Vector)variableList.get(key);

	}



	public void removeAllVariableList() {

		variableList.clear();

	}

	public Hashtable getAllVariableList() {

		return variableList;

	}

	public void setTempIDTempTree(Object key, Object value) {

		tempIDTempTree.put(key,value);

	}

	public void removeTempIDTempTree(Object key ) {

		tempIDTempTree.remove(key);

	}

	public Hashtable getAllTempIDTempTree() {

		return tempIDTempTree;



	}

	public Object getTempIDTempTree(Object key ) {

		return tempIDTempTree.get(key);

	}



	public void setTempIDTempDefTree(Object key, Object value) {

		tempIDTempDefTree.put(key,value);

	}

	public void removeTempIDTempDefTree(Object key ) {

		tempIDTempDefTree.remove(key);

	}

	public Hashtable getAllTempIDTempDefTree() {

		return tempIDTempDefTree;



	}

	public Object getTempIDTempDefTree(Object key ) {

		return tempIDTempDefTree.get(key);

	}



	public void setTempDefIDTempDefName(Object key, Object value) {

		tempDefIDTempDefName.put(key,value);

	}

	public Object getTempDefIDTempDefName(Object key ) {

		return tempDefIDTempDefName.get(key);

	}

	public void removeTempDefIDTempDefName(Object key ) {

		tempDefIDTempDefName.remove(key);

	}



	public Hashtable getTempDefIDTempDefName(){

		return tempDefIDTempDefName;



	}

	/**
	 * loadXML stores each loaded Hashtable here under its "TemplateDefID"; unknown keys give null.
	 */
	public Hashtable getTemplateDetails(Object key) {

		return (Hashtable)templateDetails.get(key);

	}

	public void setTemplateDetails(Object key, Object value) {

		templateDetails.put(key,value);

	}

	public void setSecurityDetails(Object key, Object value) {

		securityDetails.put(key,value);

	}

	public Hashtable getSecurityDetails(Object key ) {

		return (Hashtable)securityDetails.get(key);

	}

	/**
	 * Each service getter delegates to the single Server instance created with this studio.
	 */
	public WorkflowAdminBO getWorkflowAdmin(){

		return server.getWorkflowAdmin();

	}

	public WorkflowStatus getWorkflowStatus(){

		return server.getWorkflowStatus();

	}

	public PBAdmin getAdmin(){

		return server.getAdmin();

	}

	public EbpacFinder getFinder(){

		return server.getFinder();

	}

	/**
	 * Returns the document from the last loadXML, not necessarily the active view's document.
	 */
	public ProcessDocument getDoc(){

		return getDocument();

	}

	/**
	 * If open fails, the stack trace is printed and start still runs.
	 */
	public static void main(String[] arg) {

		ApplicationBuilderStudio app = new ApplicationBuilderStudio();

		try {

			app.open();

		} catch (WorkflowAdminException e) {

			e.printStackTrace();

		}

		app.start();

	}

	/**
	 * Runs startNodeCheck on the active view's document before inserting a start node tagged with
	 * the active frame's definition id. It is enabled only while the document is modifiable.
	 */
	private EBPACAction startButtonAction = new EBPACAction("Start",ImageHelper.getBuilderStartIcon(), this) {



		public void actionPerformed(ActionEvent evt) {



			ApplicationTemplateDocument doc=(ApplicationTemplateDocument)getView().getDoc();



			doc.startNodeCheck();



			getView().insertStart((String)tempDefIDView.get(internalFrame));



		}

		public boolean canAct() {

			return super.canAct() && getView().getDoc().isModifiable();

		}





	};



	/**
	 * Inserts a task node for the active frame's definition id, enabled only while the document is
	 * modifiable.
	 */
	private EBPACAction processButtonAction = new EBPACAction("Process",ImageHelper.getProcessIcon(), this) {



		public void actionPerformed(ActionEvent evt) {



			getView().insertTask((String)tempDefIDView.get(internalFrame));



		}

		public boolean canAct() {

			return super.canAct() && getView().getDoc().isModifiable();

		}

	};



	/**
	 * Has no canAct override, so its enablement comes from the base action alone, without the
	 * modifiable check.
	 */
	private EBPACAction strutsButtonAction = new EBPACAction("Struts Action",ImageHelper.getConfigIcon(), this) {



		public void actionPerformed(ActionEvent event) {



			getView().insertStrutsNode((String)tempDefIDView.get(internalFrame));

		}

	};



	/**
	 * Inserts a done node for the active frame's definition id, enabled only while the document is
	 * modifiable.
	 */
	private EBPACAction doneButtonAction = new EBPACAction ("Done",ImageHelper.getBuilderDoneIcon(), this) {



		public void actionPerformed(ActionEvent evt) {



			getView().insertDone((String)tempDefIDView.get(internalFrame));



		}

		public boolean canAct() {

			return super.canAct() && getView().getDoc().isModifiable();

		}



	};

	/**
	 * Enables the Paste item, resolves the current definition's tree node and cuts the selection
	 * from it. It sets cutFlag true and globalFlag true, which lets Paste go ahead.
	 */
	public EBPACAction CutAction = new EBPACAction("Cut", this) {

		public void actionPerformed(ActionEvent e) {

			popup = getPopup();

			popup.getComponent(2).setEnabled(true);

			String tempDefID = getTemplateDefinitionId();

			ApplicationTemplateDefinitionTreeNode treenode= (ApplicationTemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);

			getView().appcutWorkflowObject(treenode);

			cutFlag = true;

			globalFlag = true;

		}



	};



	/**
	 * Same steps as Cut, except that cutFlag is set false so a later paste can tell a copy from a
	 * cut.
	 */
	public EBPACAction CopyAction = new EBPACAction("Copy", this) {

		public void actionPerformed(ActionEvent e) {

			popup = getPopup();

			popup.getComponent(2).setEnabled(true);

			String tempDefID = getTemplateDefinitionId();

			ApplicationTemplateDefinitionTreeNode treenode= (ApplicationTemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);

			getView().appcopyWorkflow(treenode);

			cutFlag = false;

			globalFlag = true;

		}



	};



	public EBPACAction enable = new EBPACAction("Enable", this) {

		public void actionPerformed(ActionEvent e) {

			getView().enableIcon();

		}



	};



	public EBPACAction disable = new EBPACAction("Disable", this) {

		public void actionPerformed(ActionEvent e) {

			getView().disableIcon();

		}

	};



	/**
	 * Pastes into the current definition's node only after a cut or copy has set globalFlag. The
	 * flag stays set afterwards, while copiedTC is emptied and the Paste item is disabled on every
	 * run.
	 */
	public EBPACAction PasteAction = new EBPACAction("Paste", this) {

		public void actionPerformed(ActionEvent e) {

			if(globalFlag) {

				String tempDefID = getTemplateDefinitionId();

				ApplicationTemplateDefinitionTreeNode treenode= (ApplicationTemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);

				getView().apppasteWorkflow(treenode);

				copiedTC.clear();

			}

			popup.getComponent(2).setEnabled(false);

		}

	};



	private EBPACAction PropertiesAction = new EBPACAction("Properties", this) {

		public void actionPerformed(ActionEvent e) {

			getView().editObjectProperties();

		}



	};

	private EBPACAction ExceptionAction = new EBPACAction("Exception", this) {

		public void actionPerformed(ActionEvent e) {

			getView().editObjectException((String) tempDefIDView.get(internalFrame));

		}

	}; 

	public EBPACAction showPropertyTableAction = new EBPACAction("Show Property Table", this) {

		public void actionPerformed(ActionEvent e) {

			getView().showPropertyTable();



		}

	};

	/**
	 * Asks for confirmation with the studio as parent; only Yes deletes the selection, and No or
	 * closing the dialog leaves it unchanged.
	 */
	public EBPACAction DeleteAction = new EBPACAction("Delete", this) {



		public void actionPerformed(ActionEvent e) {

			String msg = new String("Do you want to delete the Node?");



			int answer = JOptionPane.showConfirmDialog(ApplicationBuilderStudio.this, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if(answer == JOptionPane.YES_OPTION) 

				getView().deleteSelection();

		}



	};

	/**
	 * Lowers the current view's scale by 0.05, for example from 1.0 to 0.95.
	 */
	private EBPACAction ZoomInAction = new EBPACAction("",ImageHelper.getMinusIcon(), this){

		public void actionPerformed(ActionEvent e) {

			myCurrentView.setScale(myCurrentView.getScale()-0.05);

		}

	};

	/**
	 * Raises the scale by 0.05; three clicks from 1.0 give about 1.15.
	 */
	private EBPACAction ZoomOutAction = new EBPACAction("",ImageHelper.getPlusIcon(), this){

		public void actionPerformed(ActionEvent e) {

			myCurrentView.setScale(myCurrentView.getScale()+0.05);

		}

	};

	/**
	 * Resets the current view to a scale of 1.0.
	 */
	private EBPACAction NormalAction = new EBPACAction("",ImageHelper.getNormalIcon(), this){

		public void actionPerformed(ActionEvent e) {

			myCurrentView.setScale(1.0);

		}

	};

	/**
	 * Inserts a transaction-start node for the active frame's definition id, enabled only while
	 * the document is modifiable.
	 */
	private EBPACAction startTransactionAction = new EBPACAction ("Start Transaction",ImageHelper.getTransactionStartIcon(), this) {



		public void actionPerformed(ActionEvent evt) {



			getView().insertTransactionStart((String)tempDefIDView.get(internalFrame));



		}

		public boolean canAct() {

			return super.canAct() && getView().getDoc().isModifiable();

		}





	};



	/**
	 * Inserts a transaction-end node for the active frame's definition id, enabled only while the
	 * document is modifiable.
	 */
	private EBPACAction endTransactionAction = new EBPACAction ("End Transaction",ImageHelper.getTransactionEndIcon(), this) {



		public void actionPerformed(ActionEvent evt) {



			getView().insertTransactionEnd((String)tempDefIDView.get(internalFrame));



		}

		public boolean canAct() {

			return super.canAct() && getView().getDoc().isModifiable();

		}

	};



	/**
	 * Shared edit popup, filled in the constructor; item index 2 is Paste.
	 */
	private JPopupMenu popup ;

	/**
	 * Set by Cut and Copy; globalFlag gates Paste and cutFlag records which of the two ran last.
	 */
	public boolean cutFlag,globalFlag;

	/**
	 * Null until createPane runs.
	 */
	public JTabbedPane afbPane;


	/**
	 * Returns the map from definition id to frame that createFrame fills.
	 */
	public Hashtable getFrame(){

		return table;

	}

	private void createPopupMenu(){

		JMenuItem close=new JMenuItem("Close");

		JMenuItem closeAll=new JMenuItem("Close All");

		JMenuItem closeThis=new JMenuItem("Close All but this");

		popupMenu.add(close);

		popupMenu.add(closeAll);

		popupMenu.add(closeThis);

		close.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e){

				// Removes the view entry and clears the recorded node's children, then disposes
				// the frame, whose closed listener drops its tempDefIDView entry and updates the
				// edit menu.
				JInternalFrame key=(JInternalFrame)afbPane.getSelectedComponent();

				if(key!=null){

					viewContainer.remove(key);

					ApplicationTemplateDefinitionTreeNode myTreenode=(ApplicationTemplateDefinitionTreeNode)workFlowHash.get(key);

					myTreenode.removeAllChildren();

					key.dispose();



				}

			}

		});

		// Clears and disposes every frame known to viewContainer. The map is emptied once after
		// the loop, because removing entries from it while its key iterator is live would make the
		// iterator fail.
		closeAll.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e){

				Set set=viewContainer.keySet();

				Iterator itr=set.iterator();

				while(itr.hasNext()){

					JInternalFrame key=(JInternalFrame)itr.next();

					ApplicationTemplateDefinitionTreeNode myTreenode=(ApplicationTemplateDefinitionTreeNode)workFlowHash.get(key);

					myTreenode.removeAllChildren();

					key.dispose();



				}

				viewContainer.clear();



			}

		});

		// Disposes every frame except the selected one, saving that frame and its view as k and v,
		// then rebuilds viewContainer with only that pair. The selected frame must be a key here,
		// since Hashtable rejects a null key or value in put.
		closeThis.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e){

				Object k=null,v=null;

				Set set=viewContainer.keySet();

				Iterator itr=set.iterator();

				JInternalFrame key1=(JInternalFrame)afbPane.getSelectedComponent();

				while(itr.hasNext()){

					JInternalFrame key=(JInternalFrame)itr.next();

					if(!key.equals(key1)){

						ApplicationTemplateDefinitionTreeNode myTreenode=(ApplicationTemplateDefinitionTreeNode)workFlowHash.get(key);

						myTreenode.removeAllChildren();

						key.dispose();

					}else{

						k=key;

						v=viewContainer.get(k); 

					}



				}

				viewContainer.clear();

				viewContainer.put(k,v);

			}

		});		



	}

	private JPopupMenu getPopupMenu(){



		return popupMenu;

	}



}
