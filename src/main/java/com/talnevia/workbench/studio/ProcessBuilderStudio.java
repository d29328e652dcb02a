/*
 * Builds the Process Builder studio: a template tree on the left, a vertical toolbar of
 * node-insertion actions, and a tabbed pane in which each opened template definition gets an
 * internal frame holding a ProcessTemplateView. loadTree fills the tree from the workflow admin
 * service, and loadXML or newProcess then create a document and hand it to createFrame.
 * createFrame registers the frame in several hashtables: viewContainer maps frame to view, table
 * maps definition id to frame, and workFlowHash maps frame to its tree node once the frame is
 * activated. The toolbar and popup actions work on getView() and look up the active frame's
 * template definition id in tempDefIDView through internalFrame, so internalFrame and
 * myCurrentView must follow the selected tab. Tab clicks, frame activation and frame closing keep
 * that shared state in step, and createPane must run before any frame is created because
 * createFrame adds tabs to wfPane.
 */
package com.talnevia.workbench.studio;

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
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.metadata.MetaDataPanel;
import com.talnevia.workbench.studio.process.EBPACAction;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTree;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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

/**
 * The <code>ProcessBuilderStudio</code> Object derives from the
 * <code>ProcessDrawing</code>. The <code>ProcessBuilderStudio</code> contains
 * methods for creating and manipulating the <code>ProcessTemplateDocument</code>.
 */

public class ProcessBuilderStudio extends ProcessDrawing implements Runnable, TreeWillExpandListener, TreeExpansionListener {
	
	/**
	 * Name given to every ProcessTemplateDocument created here and returned by getApplication.
	 */
	private static final String application = "ProcessBuilder";

	/**
	 * Builder type tag placed on the BuilderEntityInfo, on the template tree and on each template
	 * node that loadTree builds; getBuilderType returns it.
	 */
	private static final String builder = "PB";

	/**
	 * Maps each internal frame to the TemplateDefinitionTreeNode that owns it. An entry is written
	 * only when the frame is activated, and it is read on tab clicks, when a frame closes, and by
	 * the tab popup's close items.
	 */
	private final Hashtable workFlowHash = new Hashtable();	

	/**
	 * Maps each internal frame to its ProcessTemplateView. createFrame adds entries and the tab
	 * popup's close items remove them; the left-click handler on a tab reads it to restore
	 * myCurrentView.
	 */
	public Hashtable viewContainer = new Hashtable();
	
	/**
	 * Maps a template definition id to its internal frame; filled in createFrame and exposed by
	 * getFrame.
	 */
	private Hashtable table = new Hashtable();
	
	/**
	 * The document most recently opened through loadXML; newProcess does not set it, so
	 * getDocument and getDoc keep returning the last loaded template.
	 */
	private ProcessTemplateDocument document;

	public BPMSPropertyTable propTable = null;

	/**
	 * Tab-pane context menu with Close, Close All and Close All but this, filled by
	 * createPopupMenu and shown on a right click over wfPane.
	 */
	private JPopupMenu popupMenu = new JPopupMenu();

	private HashMap workFlowPAth=new HashMap();

	public Point getMousePoint() {
		return p;
	}
	public void setMousePoint(Point p) {
		this.p = p;
	}
	/**
	 * Public and mutable; getMousePoint returns this same Point instance, so callers that change
	 * it change the studio's stored point.
	 */
	public Point p= new Point();
	
	/**
	 * Counter for new document titles; it is post-incremented, so the first newProcess call is
	 * titled Untitled1 and the next Untitled2.
	 */
	private int myDocCount = 1;

	/**
	 * Model rooted at a hidden EBPACTreeNode whose single child is templateTree; rebuilt on each
	 * loadTree call.
	 */
	private DefaultTreeModel treeModel;

	private JTree tree;

	private TemplateTree templateTree;

	/**
	 * One Server instance created with the studio; every service getter below delegates to it.
	 */
	private Server server = new Server();

	/**
	 * View that the zoom actions scale directly. createFrame, frame activation and tab clicks set
	 * it, and frame close sets it back to null.
	 */
	private ProcessTemplateView myCurrentView;

	/**
	 * Frame of the active tab; node-insert actions use it as the key into tempDefIDView to find
	 * the template definition id.
	 */
	private JInternalFrame internalFrame;
	
	private Hashtable variableList = new Hashtable();
		
	/**
	 * Read with a frame as the key to get the template definition id string passed to each insert
	 * call; closing a frame removes its entry.
	 */
	private Hashtable tempDefIDView = new Hashtable();
	
	private Hashtable tempIDTempTree = new Hashtable();
	
	private Hashtable tempIDTempDefTree = new Hashtable();
	
	private Hashtable tempDefIDTempDefName = new Hashtable(); 
	
	/**
	 * loadXML stores the whole template table here under its TemplateDefID value.
	 */
	private Hashtable templateDetails = new Hashtable();
	
	private Hashtable securityDetails = new Hashtable();
	
	/**
	 * Per-key StudioHelper instances, created on first request by getHelperObject.
	 */
	private Hashtable helperObject = new Hashtable();
	
	/**
	 * Tree node of the template being opened. loadXML sets it before createFrame, which captures
	 * it as the new frame's owner; the tab-click and frame-close handlers also reach the workbench
	 * through it.
	 */
	public TemplateDefinitionTreeNode currentTreeNode;
	
	/**
	 * Values are read back with a cast to Vector in getNodeIDDetails, so callers of
	 * setNodeIDDetails must store a Vector under each key.
	 */
	private Hashtable tempDefToNodeIDs = new Hashtable();
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.ProcessBuilderStudio");
	
	/**
	 * Cleared after every paste that the Paste action performs.
	 */
	public ArrayList copiedTC=new ArrayList();

	private static MetaDataPanel metadataPanel;
	
	/**
	 * Returns null when nothing has been stored for the key.
	 */
	public Vector getNodeIDDetails(Object key) {
		return (Vector) tempDefToNodeIDs.get(key);	
	}
	
	public void setNodeIDDetails(Object key, Object value) {
		tempDefToNodeIDs.put(key, value);
	} 

	private ProjectInfo projectInfo;

	private ModuleInfo moduleInfo;

	private BuilderInfo builderInfo;
	
	/**
	 * Diagram context menu built in the constructor. Item 2 is Paste, counting from Cut at 0, and
	 * the Cut, Copy and Paste actions toggle it by that index.
	 */
	private JPopupMenu popup;
	
	private StatusBarListener statusBarListener;
	
	/**
	 * Set true by Cut and false by Copy, so it records whether the last clipboard operation was a
	 * cut.
	 */
	public boolean cutFlag;// for copy cut paste
	/**
	 * Set true by both Cut and Copy; Paste acts only while it is true, and no code here sets it
	 * back to false.
	 */
	public boolean globalFlag;	

	/**
	 * Tab container for the open template frames; null until createPane runs.
	 */
	public JTabbedPane wfPane;
	
	/**
	 * Constructor Method. <code>ProcessBuilderStudio</code>.
	 * 
	 */
	public ProcessBuilderStudio() {
		super("Process Builder");


		// Cut, Copy and Paste must stay the first three items, because the clipboard actions
		// enable and disable index 2 as Paste.
		popup = new JPopupMenu();

		popup.add(CutAction);
		popup.add(CopyAction);
		popup.add(PasteAction);
		popup.addSeparator();
		popup.add(PropertiesAction);
		popup.add(DeleteAction);
		popup.add(ExceptionAction);	
		popup.add(attachedEvents);
		popup.add(enable);
		popup.add(disable);

		// The actions are refreshed again after the tree loads, on frame activation and on the
		// closing paths, so their state follows the current view.
		EBPACAction.updataAllActions();

	}
	
	
//	 helper methods

	public Frame getMyFrame() {
		return ProcessTemplateView.getMyFrame();
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	/** 
	 * Method open. 
	 * 
	 * <code>opens the Application</code>.
	 */
	protected void open() throws WorkflowAdminException {
		super.open();
	}
	/**
	 * Runs run() on a new thread; run has no body, so that thread returns at once.
	 */
	private void start() {
		Thread thread = new Thread(this);
		thread.start();
	}
	public void run() {
	}
	/**
	 * exit goes through destroy to dispose, which releases the studio window.
	 */
	public void exit() {
		destroy();
	}
	private void destroy() {
		dispose();
	}
	
//	 These are references to public actions in the editor.

	public Action getZoomInAction() {
		return ZoomInAction;
	}
	public Action getZoomOutAction() {
		return ZoomOutAction;
	}
	public Action getNormalViewAction() {
		return NormalAction;
	}
	
	/**
	 * Method createComponentBar.
	 * 
	 * <code>creates the tool bars</code>.
	 * @return JToolBar
	 */
	public JToolBar createComponentBar() {
		// Builds the node palette. Each toolBar.add(action) returns the JButton created for that
		// action, and each button is then given a fixed 25x25 size and a tooltip.
		JToolBar toolBar = new JToolBar();
		toolBar.setOrientation(SwingConstants.VERTICAL);
		toolBar.setRollover(true);
		toolBar.setFloatable(true);

		JButton startButton = toolBar.add(startButtonAction);
		JButton taskButton = toolBar.add(taskButtonAction);
		JButton andButton = toolBar.add(andButtonAction);
		JButton orButton = toolBar.add(orButtonAction);
		JButton decisionButton = toolBar.add(decisionButtonAction);
		JButton eventButton = toolBar.add(eventButtonAction);
		JButton splitterButton = toolBar.add(splitterButtonAction);
		JButton forbeginButton = toolBar.add(forbeginButtonAction);
		JButton continueButton = toolBar.add(continueButtonAction);
		JButton breakButton = toolBar.add(breakButtonAction);
		JButton switchButton = toolBar.add(switchButtonAction);
		JButton startTransactionButton = toolBar.add(startTransactionAction);
		JButton endTransactionButton = toolBar.add(endTransactionAction);
		JButton sendJSPButton = toolBar.add(sendJSPActionAction);
		JButton doneButton = toolBar.add(doneButtonAction);
		JButton connectorButton = toolBar.add(connectButtonAction);

		connectorButton.setPreferredSize(new Dimension(25, 25));
		connectorButton.setToolTipText("Connector Node");
		startButton.setPreferredSize(new Dimension(25, 25));
		startButton.setToolTipText("Start Node");
		taskButton.setPreferredSize(new Dimension(25, 25));
		taskButton.setToolTipText("Task Node");
		doneButton.setPreferredSize(new Dimension(25, 25));
		doneButton.setToolTipText("Done Node");
		startTransactionButton.setPreferredSize(new Dimension(25, 25));
		startTransactionButton.setToolTipText("Start Transaction Node");
		endTransactionButton.setPreferredSize(new Dimension(25, 25));
		endTransactionButton.setToolTipText("End Transaction Node");
		andButton.setPreferredSize(new Dimension(25, 25));
		andButton.setToolTipText("And Node");
		orButton.setPreferredSize(new Dimension(25, 25));
		orButton.setToolTipText("Or Node");
		switchButton.setPreferredSize(new Dimension(25, 25));
		switchButton.setToolTipText("Switch");
		continueButton.setPreferredSize(new Dimension(25, 25));
		continueButton.setToolTipText("Continue");
		breakButton.setPreferredSize(new Dimension(25, 25));
		breakButton.setToolTipText("Break");
		forbeginButton.setPreferredSize(new Dimension(25, 25));
		forbeginButton.setToolTipText("Loop Node");
		decisionButton.setPreferredSize(new Dimension(25, 25));
		decisionButton.setToolTipText("Decision Node");
		eventButton.setPreferredSize(new Dimension(25, 25));
		eventButton.setToolTipText("Event Node");
		sendJSPButton.setPreferredSize(new Dimension(25, 25));
		sendJSPButton.setToolTipText("SendJSP Node");
		splitterButton.setPreferredSize(new Dimension(25, 25));
		splitterButton.setToolTipText("Splitter Node");
		// With FlowLayout gaps of 2, one button needs 2+25+2=29 pixels, which fits the 30-pixel
		// width while two would need 56, so the buttons wrap one per row. Sixteen rows take
		// 2+16*(25+2)=434 pixels, which stays within the 450-pixel height.
		toolBar.setPreferredSize(new Dimension(30, 450));
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

		return toolBar;
	}
	
	
//	 Main Application panel creation.

		public JPanel createLeftPanel() throws WorkflowAdminException {
			// Unlike the public loadTree, this path leaves projectInfo, moduleInfo and builderInfo
			// unset, so their getters return null afterwards.
			JPanel panel = new JPanel();
			panel.setBorder(new EmptyBorder(3, 3, 3, 3));
			panel.setLayout(new BorderLayout());
			panel.add(loadTree("1", "1", "2")); // dummy IDs
			panel.revalidate();

			return panel;
		}
		
	/**
	 * Stores the three info objects before delegating, so later calls to getProjectInfo,
	 * getModuleInfo and getBuilderInfo return exactly these objects.
	 */
	public JScrollPane loadTree(ProjectInfo projInfo, ModuleInfo modInfo,BuilderInfo buildInfo) throws WorkflowAdminException {
		projectInfo = projInfo;
		moduleInfo = modInfo;
		builderInfo = buildInfo;
		return loadTree(projInfo.getProjID(), modInfo.getModuleID(), buildInfo.getBuilderID());
	}
		

	/**
	 * Replaces treeModel, templateTree and tree on every call, so a second call leaves earlier
	 * tree components detached from this studio.
	 */
	private JScrollPane loadTree(String projID, String modID, String buildID)
			throws WorkflowAdminException {
		EBPACTreeNode root = new EBPACTreeNode(this);
		treeModel = new DefaultTreeModel(root);

		BuilderEntityInfo parentInfo = new BuilderEntityInfo(projID, modID, buildID, builder);
		templateTree = new TemplateTree(this, parentInfo);
		templateTree.setBuilderRef(builder);
		root.add(templateTree);

		// Integer.parseInt throws NumberFormatException on a non-numeric id, which stops the load
		// before the admin service is queried.
		int projectID = Integer.parseInt(projID);
		int moduleID = Integer.parseInt(modID);
		int builderID = Integer.parseInt(buildID);
		
		// Each list entry is cast to BuilderEntityInfo and becomes a TemplateTreeNode under
		// templateTree, in the order the service returns them; an empty list leaves the template
		// tree without children.
		List templateInfo = getWorkflowAdmin().getTempDescriptions(projectID, moduleID, builderID);
		Iterator i = templateInfo.iterator();
		while (i.hasNext()) {
			TemplateTreeNode template = new TemplateTreeNode((BuilderEntityInfo) i.next(), this);
			template.setBuilderRef(builder);
			templateTree.add(template);
		}

		tree = new JTree(treeModel);
		// With the root hidden and root handles shown, templateTree appears as the top visible
		// node.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.addTreeWillExpandListener(this);
		tree.addTreeExpansionListener(this);

		// Handles only clicks whose modifiers equal BUTTON3_MASK exactly, so a right click with
		// Shift or Ctrl held shows no menu. The node under the pointer is selected first, and an
		// open definition node brings its frame forward before its own popup is shown.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
						TreePath selPath = getTree().getPathForLocation(
								e.getX(),
								e.getY());
						if (selPath != null) {
							getTree().setSelectionPath(selPath);
							
							EBPACTreeNode selNode =
								(EBPACTreeNode) getTree().getLastSelectedPathComponent();
							if (selNode != null) {
								
								// setSelected can throw PropertyVetoException, which the catch
								// below logs instead of showing the menu.
								if ((selNode instanceof TemplateDefinitionTreeNode) && ((TemplateDefinitionTreeNode)selNode).isOpen()) {
									((TemplateDefinitionTreeNode)selNode).getFrame().setSelected(true);									
								}
								
								javax.swing.JPopupMenu menu = null;
								menu = selNode.popupMenu();
								if (menu != null) {
									Component parent = e.getComponent();
									// A heavyweight popup is drawn above heavyweight components
									// that a lightweight one could be hidden behind.
									menu.setLightWeightPopupEnabled(false);
									menu.show(parent,
										e.getX(),
										e.getY());
								}
							}
						}
					}
				} catch (PropertyVetoException e1) {
					bpmsLogger.logException(e1);
				}

			}
		};

		tree.addMouseListener(mouseAdapter);
		JScrollPane treeScrollPane = new JScrollPane(tree);
		treeScrollPane.setBorder(new EmptyBorder(3, 0, 0, 0));
		EBPACAction.updataAllActions();
		return treeScrollPane;
	}


// Getter & setter methods.

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public ModuleInfo getModuleInfo() {
		return moduleInfo;
	}

	public BuilderInfo getBuilderInfo() {
		return builderInfo;
	}
	
	public void addStatusBarListener(StatusBarListener listener) {
		statusBarListener = listener;
	}

	public StatusBarListener getStatusBarListener() {
		return statusBarListener;
	}
	
	public String getBuilderType() {
		return builder;
	}

	public TemplateTree getTemplateNode() {
		return templateTree;
	}
	
	public void setTree(JTree argTree) {
		tree = argTree;
	}
	
	public JTree getTree() {
		return tree;
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	public void setTreeModel(DefaultTreeModel model) {
		treeModel = model;
	}
	/**
	 * Creates the tab container and its close popup. createPopupMenu appends to the shared
	 * popupMenu field, so each call to createPane adds another Close, Close All and Close All but
	 * this set.
	 */
	public JTabbedPane createPane()
	{				
		wfPane = new JTabbedPane();
		wfPane.setName("WorkFlow Panel");
		wfPane.setSize(785, 575);
		wfPane.setVisible(true);
		createPopupMenu();
	
		wfPane.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// On a left click, the selected tab's frame becomes current: its view and
						// owner node are fetched, the node is relinked to the workbench and
						// selected in the component tree, and its template definition id becomes
						// current. The owner from workFlowHash is cast to both EBPACTreeHandler
						// and TemplateDefinitionTreeNode, so stored owners must be both.
						if (e.getButton() == MouseEvent.BUTTON1) {
							
							JInternalFrame key = (JInternalFrame) wfPane
									.getSelectedComponent();
							if (key != null) {
								
								myCurrentView = (ProcessTemplateView) viewContainer.get(key);
								
								EBPACTreeHandler nodeHandler = (EBPACTreeHandler) workFlowHash
										.get(key);
								
								nodeHandler.setRefs(currentTreeNode.workbench, nodeHandler, nodeHandler.path);
								nodeHandler.setBuilderRef();
								internalFrame = key;
								Workbench.nodeObjReturn = nodeHandler;
								currentTreeNode.workbench.getCompTree().setSelectionPath(nodeHandler.path);								
								String id = ((TemplateDefinitionTreeNode)nodeHandler).getTemplateDefinitionID();
								setTemplateDefinitionId(id);
								// Exceptions from alterChild are printed and the click handling
								// ends there without further recovery.
								try {
									nodeHandler.alterChild();									
								} catch (Exception e1) {
									e1.printStackTrace();
								}								
							}
						}
						// The right-click popup lists the close commands and is positioned at the
						// click point on the tab pane.
						if (e.getButton() == MouseEvent.BUTTON3) {
							JPopupMenu popupMenu = getPopupMenu();
							popupMenu.show(wfPane, e.getX(), e.getY());
							
						}

					}
				});
		return wfPane;
	}
	
	public void setMyCurrentView(ProcessTemplateView myCurrentView) {
		this.myCurrentView = myCurrentView;
	}

	/**
	 * Order matters here. The view becomes current before anything else, so loadXML can fill it
	 * through myCurrentView as soon as this returns. The owner node is captured now because
	 * currentTreeNode changes when another template is opened.
	 */
	private void createFrame(final ProcessTemplateDocument doc) {
		
		final ProcessTemplateView view = new ProcessTemplateView(doc);
		myCurrentView = view;
		
		final TemplateDefinitionTreeNode frameNode = currentTreeNode;
		// The three flags make the frame resizable, closable and maximizable; DISPOSE_ON_CLOSE
		// releases it when closed.
		final JInternalFrame frame = new JInternalFrame(doc.getName(), true, true, true);
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		wfPane.add(doc.getName(),frame);
		// Keyed by the template definition id current at creation time, so the id must be set
		// before the frame is created.
		table.put(getTemplateDefinitionId(), frame);
		wfPane.setSelectedComponent(frame);
				
		view.initialize(this, frame);

		viewContainer.put(frame, view);
		// Activation makes this frame and view current and records the node captured at creation
		// as the frame's owner in workFlowHash.
		frame.addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent e) {
				myCurrentView = view;
				internalFrame = frame;
				view.requestFocus();
				view.getDoc().updateLocationModifiable();
				EBPACAction.updataAllActions();				
				TemplateDefinitionTreeNode obj= frameNode;
				// Activation records the node that was current when the frame was created as the
				// owner of this frame.
				workFlowHash.put(frame, obj);
			}
			public void internalFrameDeactivated(InternalFrameEvent e) {
			}
			public void internalFrameOpened(InternalFrameEvent e) {
			}
			public void internalFrameClosing(InternalFrameEvent e) {
			}
			// On close, the frame's id entry is dropped and no view is current. Edit-menu Copy,
			// Cut, Paste and Delete are disabled once no tabs remain and enabled otherwise. The
			// workbench is reached through currentTreeNode at close time, not through the captured
			// frameNode.
			public void internalFrameClosed(InternalFrameEvent e) {
				removeTempDefIDView(e.getSource());
				myCurrentView = null;				
				if(currentTreeNode.workbench.wfPanel.studio.wfPane.getTabCount()<1)
				{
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
			public void internalFrameIconified(InternalFrameEvent e) {
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
			}
		});
		frame.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt)
				throws PropertyVetoException {
				// This listener reacts only when isClosed goes from false to true. It never
				// vetoes. It clears the node's children and removes this frame's tab from
				// wfPane.
				if (evt.getPropertyName().equals(
					JInternalFrame.IS_CLOSED_PROPERTY)
					&& (evt.getOldValue().equals(Boolean.FALSE))
					&& (evt.getNewValue().equals(Boolean.TRUE))) {
					getTemplateDefinitionId();
					// The owner comes from workFlowHash, so it is present only if the frame was
					// activated at least once.
					TemplateDefinitionTreeNode myTreenode =(TemplateDefinitionTreeNode)workFlowHash.get(frame);					
					myTreenode.removeAllChildren();

					wfPane.remove(frame);
					getDesktopPane().repaint();
				}
			}
		});
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		// The view fills the frame through BorderLayout's default center position.
		contentPane.add(view);
		frame.setSize(785, 575);
		frame.setVisible(true);
		// Drag-and-drop is set up last, after the view is inside a visible frame.
		view.initializeDragDropHandling();
		
	}

	/**
	 * Opens a blank template titled Untitled followed by the counter. Clearing the modified flag
	 * and the undo history after createFrame makes the new document start clean. The frame's owner
	 * is whatever currentTreeNode holds at that moment.
	 */
	public void newProcess() {
		ProcessTemplateDocument doc =
			new ProcessTemplateDocument(application);
		String title = "Untitled" + Integer.toString(myDocCount++);
		doc.setName(title);
		createFrame(doc);
		doc.setModified(false);
		doc.discardAllEdits();		
	}

	public void saveProcess(Hashtable hashtable,Vector list,Vector mapList, Vector rowSet,Vector ccbList, Vector customColumn, Object []exception , ProcessView view) {
			
		// The document saved is the one from the view argument.
		if (view != null) {
			ProcessTemplateDocument doc = (ProcessTemplateDocument) view.getDoc();
			// The view's document is cast to ProcessTemplateDocument, so this works only with
			// template views; a null view saves nothing.
			doc.save(hashtable, list, mapList, rowSet,ccbList,customColumn,exception);	
		}
	}	

	/**
	 * Method closeProcess.
	 * 
	 * <code>removes the open document internal frame</code>.
	 * @param view
	 */
	public void closeProcess(ProcessView view) {
		// Removes the tab of the view passed in, even when another view is current; nothing
		// happens when no view is current.
		if (myCurrentView != null) {
			wfPane.remove(view.getInternalFrame());
			getDesktopPane().repaint();
		}
	}

	/**
	 * Returns true only when the document was modified and the user answered Yes or No; Yes saves
	 * first, then the tab is removed and actions refreshed. An unmodified document returns false
	 * and its tab is left alone, and Cancel or a dismissed dialog also returns false.
	 */
	public boolean closeProcess(Hashtable fileName,Vector list,Vector mapList, Vector rowSet,Vector ccbList, Vector customColumn, Object []exception , ProcessView view) {

		boolean v = false;
		if (view.getDoc().isModified()) {
			// The dialog names the template by its TemplateDefName entry.
			String msg ="Save changes to "+fileName.get("TemplateDefName")+" document";
			int answer = JOptionPane.showConfirmDialog(((ProcessTemplateView)view).getFrame(),msg,"Closing modified document",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION	|| answer == JOptionPane.NO_OPTION) {
				if (answer == JOptionPane.YES_OPTION) {
					saveProcess(fileName, list, mapList, rowSet,ccbList,customColumn,exception,view);
				}
				wfPane.remove(view.getInternalFrame());
				getDesktopPane().repaint();
				EBPACAction.updataAllActions();
				v = true;
			} else if (answer == JOptionPane.CANCEL_OPTION) {
				v = false;
			}
		}
		return v;
	}

	/**
	 * Method loadXML.
	 * 
	 * <code>Loads the Nodes,properties,transitions and
	 * exceptions of saved Template</code>.
	 * @param table
	 * @param varList
	 * @param treeNode
	 * @return ProcessView
	 */
	public ProcessView loadXML(Hashtable table, Vector varList,TemplateDefinitionTreeNode treeNode) {
		// The node is stored before createFrame so the new frame captures it as its owner.
		this.currentTreeNode = treeNode;
		ProcessTemplateDocument doc = new ProcessTemplateDocument(application);
			String t = (String) table.get("TemplateDefName");
		doc.setName(t);
		createFrame(doc);
			// The modified flag is cleared only after loading, so the loaded nodes do not count as
			// unsaved edits and the undo history starts empty.
			myCurrentView.loadFromXML(table,varList);	
		
		doc.setModified(false);
		doc.discardAllEdits();
		
		document=doc;
		// The full table is kept under its TemplateDefID for later lookup through
		// getTemplateDetails.
		setTemplateDetails(table.get("TemplateDefID"),table);
		return myCurrentView;
	}


	public ProcessView getCurrentView() {
		return myCurrentView;
	}
	public String getApplication() {
		return application;
	}	


	/**
	 * Method getDocument.
	 * 
	 * <code>Returns  the ProcessTemplateDocument.</code>.
	 * @return ProcessTemplateDocument
	 */
	public ProcessTemplateDocument getDocument() {
		return document;
	}


	/**
	 * Method treeWillExpand.
	 * 
	 * @param evt
	 *
	 */
	public void treeWillExpand(TreeExpansionEvent evt)  {
	}
	
	/**
	 * Method treeWillCollapse.
	 * 
	 * @param evt
	 */
	public void treeWillCollapse(TreeExpansionEvent evt) {
	}
	
	public void treeExpanded(TreeExpansionEvent evt) {
	}
		
	public void treeCollapsed(TreeExpansionEvent evt) {
	}	


//	 Document, View & Toolbars handling.

		public void setTempDefIDView(Object key, Object value) {
			tempDefIDView.put(key, value);
		}
		public void removeTempDefIDView(Object key) {
			tempDefIDView.remove(key);
		}
	
		public Hashtable getTempDefIDView() {
			return tempDefIDView;
		}
		
	
	public void addHelperObject(Object key, Object value) {
		helperObject.put(key, value);
	}
	
	public void removeHelperObject(Object key) {
		helperObject.remove(key);
	}
	
	/**
	 * Creates and stores a StudioHelper on first use, so repeated calls with the same key return
	 * the same helper.
	 */
	public StudioHelper getHelperObject(Object key) {
		StudioHelper h;
		if (helperObject.containsKey(key)) {
			h = (StudioHelper) helperObject.get(key);
		} else {
			h = new StudioHelper();
			addHelperObject(key, h);
		}
		return h;
	}

	//	 Methods Overridden

	public ProcessView loadXML(Hashtable table, Vector varList, ApplicationTemplateDefinitionTreeNode treeNode) {
		return null;
	}
	
	public ProcessView loadXML(Hashtable table, Vector varList,BusinessFlowTemplateDefinitionTreeNode treeNode) {
			return null;
		}



	public void BfbsaveProcess(Hashtable hashtable,Vector list,Vector mapList,Vector ccbList, Object [] exception, ProcessView view) {		
	}
	
	public void AppsaveProcess(Hashtable hashtable,Vector list,Object []exception , ProcessView view) {
	}	
	public boolean BfbcloseProcess(Hashtable fileName,Vector list,Vector mapList,Vector ccbList,Object []exception , ProcessView view) {
		return false;
	}
	public boolean AppcloseProcess(Hashtable fileName,Vector list,Object []exception , ProcessView view) {
		return false;
	}
		
	public void addVariableList(Object key, Object value){
		variableList.put(key,value);		
	}
	public void removeVariableList(Object key){
		variableList.remove(key);		
	}
	public Vector getVariableList(Object key) {
		return (Vector)variableList.get(key);
	}
	
	/**
	 * Drops every stored variable vector at once; the Hashtable returned by getAllVariableList is
	 * the live map, not a copy.
	 */
	public void removeAllVariableList(){
		variableList.clear();
	}
	public Hashtable getAllVariableList() 
	{
		return variableList;
	}
	
	public void setTempIDTempTree(Object key, Object value) {
		tempIDTempTree.put(key,value);		
	}
	public void removeTempIDTempTree(Object key) {
		tempIDTempTree.remove(key);		
	}

	public Hashtable getAllTempIDTempTree() 
	{
		return tempIDTempTree;
	}
	public Object getTempIDTempTree(Object key) {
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
	
	public Object getTempDefIDTempDefName(Object key){
		return tempDefIDTempDefName.get(key);
	}
	
	public void removeTempDefIDTempDefName(Object key){
		tempDefIDTempDefName.remove(key);
	}
	
	public Hashtable getTempDefIDTempDefName(){
		return tempDefIDTempDefName;
	}
	public Hashtable getTemplateDetails(Object key) {
		return (Hashtable) templateDetails.get(key);
	}
	public void setTemplateDetails(Object key,Object value) {
		templateDetails.put(key,value);
	}
	public void setSecurityDetails(Object key,Object value) {
		securityDetails.put(key,value);
	}
	public Hashtable getSecurityDetails(Object key) {
		return (Hashtable) securityDetails.get(key);
	}	
	/**
	 * Each service getter below asks the same Server instance created with the studio.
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

	public ProcessDocument getDoc() {		
		return getDocument();
	}
	  

//	 Start up method..

	public static void main(String[] arg) {
		// If open throws, the trace is printed and start still runs.
		ProcessBuilderStudio app = new ProcessBuilderStudio();
		try {
			app.open();
		} catch (WorkflowAdminException e) {
			e.printStackTrace();
		}
		app.start();
	}
	/**
	 * Every node-insert action below follows this pattern. It calls the current view's insert
	 * method with the template definition id found in tempDefIDView under the active frame, and
	 * its canAct also requires the current document to be modifiable.
	 */
	private EBPACAction startButtonAction =
		new EBPACAction(
			"Start",
			ImageHelper.getStartIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {			
			// The start-node check runs against the current view's document. Zero means no start
			// node exists yet, and only then is one inserted, so a template holds at most one start node.
			ProcessTemplateDocument doc = (ProcessTemplateDocument)getView().getDoc();
			int i = doc.startNodeCheck();
			if(i == 0){
				getView().insertStart(
					(String) tempDefIDView.get(internalFrame));
		    }else{
		    	JOptionPane.showMessageDialog(null, "One startNode is already there....!", "Alert", JOptionPane.INFORMATION_MESSAGE); 
		    }
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	private EBPACAction taskButtonAction =
		new EBPACAction(
			"Task",
			ImageHelper.getTaskIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertTask(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction andButtonAction =
		new EBPACAction(
			"And",
			ImageHelper.getANDIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertAnd(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	private EBPACAction orButtonAction =
		new EBPACAction(
			"Or",
			ImageHelper.getORIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertOr(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction decisionButtonAction =
		new EBPACAction(
			"Decision",
			ImageHelper.getDecisionIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertDecision(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	private EBPACAction forbeginButtonAction =
		new EBPACAction(
			"Loop Begin",
			ImageHelper.getLoopBeginIcon(),
			this) {
		// One click places both the loop begin and the matching loop end.
		public void actionPerformed(ActionEvent evt) {
			getView().insertForBegin(
				(String) tempDefIDView.get(internalFrame));
			getView().insertForEnd(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction continueButtonAction =
		new EBPACAction(
			"Continue",
			ImageHelper.getLoopContinueIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertContinue(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction breakButtonAction =
		new EBPACAction(
			"Break",
			ImageHelper.getLoopBreakIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertBreak(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction switchButtonAction =
		new EBPACAction(
			"Switch",
			ImageHelper.getSwitchIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertSwitch(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction eventButtonAction =
		new EBPACAction(
			"Event",
			ImageHelper.getEventIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertEvent(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	
	private EBPACAction sendJSPActionAction =
		new EBPACAction(
			"SendJSP",
			ImageHelper.getSendJSPIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertSendJSP((String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct()
				&& getView().getDoc().isModifiable();
		}

	};

	private EBPACAction doneButtonAction =
		new EBPACAction(
			"Done",
			ImageHelper.getDoneIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertDone(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	private EBPACAction splitterButtonAction =
		new EBPACAction(
			"Splitter",
			ImageHelper.getSplitterIcon(),
			this) {
		// One click places a splitter and a conditional join together.
		public void actionPerformed(ActionEvent evt) {
			getView().insertSplitter(
				(String) tempDefIDView.get(internalFrame));
			getView().insertConditionalJoin(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction conditionaljoinButtonAction =
		new EBPACAction(
			"Conditional Join",
			ImageHelper.getConditionalJoinIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertConditionalJoin(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction connectButtonAction =
		new EBPACAction(
			"Connect",
			ImageHelper.getConnectorIcon(),
			this) {
		// One click places both ends of a connector.
		public void actionPerformed(ActionEvent evt) {
			getView().insertConnectStart(
				(String) tempDefIDView.get(internalFrame));
			getView().insertConnectorEnd(
				(String) tempDefIDView.get(internalFrame));
		}
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	
	/**
	 * Cut re-enables Paste (item 2), finds the tree node of the current template definition and
	 * cuts from the view. It then marks the clipboard as filled by a cut.
	 */
	public EBPACAction CutAction =
		new EBPACAction("Cut",
			this) {
		public void actionPerformed(ActionEvent e) {
			popup = getPopup();
			
			popup.getComponent(2).setEnabled(true); 
			String tempDefID = getTemplateDefinitionId();
			 TemplateDefinitionTreeNode treenode = (TemplateDefinitionTreeNode) getTempDefTreeNode(tempDefID);
		     getView().cutWorkflowObject(treenode);
		     cutFlag = true;
		     globalFlag = true;
			
		}
		
	};
	
	/**
	 * Same as Cut, but copies and sets cutFlag false.
	 */
	public EBPACAction CopyAction =
		new EBPACAction("Copy",
			this) {
		public void actionPerformed(ActionEvent e) {
			
			popup = getPopup();
			popup.getComponent(2).setEnabled(true);
			 String tempDefID = getTemplateDefinitionId();	
			 TemplateDefinitionTreeNode treenode = (TemplateDefinitionTreeNode) getTempDefTreeNode(tempDefID);
		     getView().copyWorkflow(treenode);
		     cutFlag = false;
		     globalFlag = true;
		}
	};
	
	public EBPACAction enable =
		new EBPACAction("Enable",
			this) {
		public void actionPerformed(ActionEvent e) {
			getView().enableIcon();			
		}
	};
	
	public EBPACAction disable =
		new EBPACAction("Disable",
			this) {
		public void actionPerformed(ActionEvent e) {
			getView().disableIcon();
		}
	};
	
	public EBPACAction PasteAction =
		new EBPACAction("Paste",
			this) {
		// Pastes into the current template's tree node only when Cut or Copy has run, then empties
		// copiedTC. The Paste item is disabled after every click, whether or not anything was
		// pasted.
		public void actionPerformed(ActionEvent e) {
			
			if(globalFlag){
				String tempDefID = getTemplateDefinitionId();
				 TemplateDefinitionTreeNode treenode = (TemplateDefinitionTreeNode) getTempDefTreeNode(tempDefID);
		        getView().pasteWorkflow(treenode);
			    copiedTC.clear();
		    }
			popup.getComponent(2).setEnabled(false);
			
		}
	};

	private EBPACAction PropertiesAction =
		new EBPACAction(
			"Properties",
			this) {
		public void actionPerformed(ActionEvent e) {
			getView().editObjectProperties();
		}
	};
	
	private EBPACAction ExceptionAction =
		new EBPACAction(
			"Exception",
			this) {
		public void actionPerformed(ActionEvent e) {
			getView().editObjectException(
				(String) tempDefIDView.get(internalFrame));
		}
	};
	public EBPACAction showPropertyTableAction =
		new EBPACAction(
			"Show Property Table",
			this) {
		public void actionPerformed(ActionEvent e) {
			getView().showPropertyTable();
		}
	};
	public EBPACAction attachedEvents =
		new EBPACAction("AttachedEvents", this) {
		public void actionPerformed(ActionEvent e) {
			getView().editAttachedEventDetails();	}
	};
	
	public EBPACAction DeleteAction =
		new EBPACAction("Delete", this) {
			public void actionPerformed(ActionEvent e) {
				String msg = "Do you want to delete the Node?";
				// The node is deleted only on Yes; No or closing the dialog leaves the selection
				// in place.
				int answer = JOptionPane.showConfirmDialog(ProcessBuilderStudio.this, msg, "Delete Node", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer == JOptionPane.YES_OPTION)
					getView().deleteSelection();
			}
		};

	/**
	 * Each zoom step changes the current view's scale by 0.05, so two zoom-ins from normal give
	 * 1.0, 1.05, 1.10; no limit is applied here.
	 */
	private EBPACAction ZoomInAction =
		new EBPACAction("", ImageHelper.getPlusIcon(),
			this) {
		public void actionPerformed(ActionEvent e) {
			myCurrentView.setScale(myCurrentView.getScale() + 0.05);
	}
	};
	private EBPACAction ZoomOutAction =
		new EBPACAction(
			"",
			ImageHelper.getMinusIcon(),
			this) {
		public void actionPerformed(ActionEvent e) {
			myCurrentView.setScale(myCurrentView.getScale() - 0.05);
	}
	};	
	/**
	 * Resets the current view to scale 1.0.
	 */
	private EBPACAction NormalAction =
		new EBPACAction(
			"",
			ImageHelper.getNormalIcon(),
			this) {
		public void actionPerformed(ActionEvent e) {
			myCurrentView.setScale(1.0);
	}
	};
	
	private EBPACAction startTransactionAction =
		new EBPACAction("Start Transaction", ImageHelper.getTransactionStartIcon(), this) {
			public void actionPerformed(ActionEvent evt) {
				getView().insertTransactionStart((String) tempDefIDView.get(internalFrame));
			}
			public boolean canAct() {
				return super.canAct() && getView().getDoc().isModifiable();
			}
	};
	private EBPACAction endTransactionAction =
		new EBPACAction("End Transaction", ImageHelper.getTransactionEndIcon(), this) {
			public void actionPerformed(ActionEvent evt) {
				getView().insertTransactionEnd((String) tempDefIDView.get(internalFrame));
			}
			public boolean canAct() {
				return super.canAct() && getView().getDoc().isModifiable();
			}
	};
	

	/**
	 * Returns the map from template definition id to frame, not a single frame.
	 */
	public Hashtable getFrame(){
		return table;
	}

	/**
	 * Builds the tab-pane close commands; each one clears the owning tree node's children and
	 * disposes the frame, using workFlowHash for the owner and viewContainer for the set of
	 * frames.
	 */
	private void createPopupMenu() {
		JMenuItem close = new JMenuItem("Close");
		JMenuItem closeAll = new JMenuItem("Close All");
		JMenuItem closeThis = new JMenuItem("Close All but this");

		popupMenu.add(close);
		popupMenu.add(closeAll);
		popupMenu.add(closeThis);
		
		close.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Acts on the selected tab's frame; with no tab selected nothing happens.
					JInternalFrame key = (JInternalFrame) wfPane.getSelectedComponent();
					if (key != null) {
						viewContainer.remove(key);
						TemplateDefinitionTreeNode myTreenode =(TemplateDefinitionTreeNode)workFlowHash.get(key);
						myTreenode.removeAllChildren();
						key.dispose();
					}

				}
			});
			closeAll.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Disposes every frame listed in viewContainer, then empties the map.
					Set set = viewContainer.keySet();
					Iterator itr = set.iterator();
					while(itr.hasNext()){
						JInternalFrame key = (JInternalFrame) itr.next();
						TemplateDefinitionTreeNode myTreenode =(TemplateDefinitionTreeNode)workFlowHash.get(key);
						myTreenode.removeAllChildren();
						key.dispose();				
					}
					viewContainer.clear();
				}		
			});

			closeThis.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Every frame other than the selected one is disposed. The selected frame's
					// entry is remembered in k and v and put back after the map is cleared. If the
					// selected frame has no entry in viewContainer, k stays null and the map is
					// left empty.
					Object k = null, v = null;
					Set set = viewContainer.keySet();
					Iterator itr = set.iterator();
					JInternalFrame key1 = (JInternalFrame) wfPane.getSelectedComponent();
					while(itr.hasNext()){
						JInternalFrame key = (JInternalFrame) itr.next();
						if(!key.equals(key1)){
							TemplateDefinitionTreeNode myTreenode =(TemplateDefinitionTreeNode)workFlowHash.get(key);
							myTreenode.removeAllChildren();
							key.dispose();
						}else{
							k = key;
							v = viewContainer.get(k);
						}
					 }
					 viewContainer.clear();
					 if (k != null) {
						 viewContainer.put(k, v);
					 }
				}
			});

	}

	private JPopupMenu getPopupMenu(){
		return popupMenu;
	}
	
}
