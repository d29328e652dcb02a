/*
 * Hosts the business-flow editing workbench. It builds a tree of templates fetched from the
 * workflow admin service and opens each template definition as a document view inside a
 * JInternalFrame tab of bfbpane. Toolbar and popup actions then edit the current view. Tree
 * clicks, tab clicks and frame activation update shared state (currentTreeNode, myCurrentView and
 * internalFrame), and the node-insertion, clipboard and zoom actions read that state. Hashtables
 * keyed by frame or by template definition id tie these pieces together. createPane must run
 * before any frame is opened, and loadXML sets currentTreeNode before calling createFrame so that
 * each new frame is bound to the correct tree node.
 */
package com.talnevia.workbench.studio.BFB;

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
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*
 * Main Behavior Program for BFB
 */

public class BusinessFlowBuilderStudio extends ProcessDrawing implements Runnable, TreeWillExpandListener,
		TreeExpansionListener {
	/**
	 * Application name returned by getApplication.
	 */
	private static final String application = "BusinessFlowBuilder";

	/**
	 * Builder code passed into the BuilderEntityInfo built by loadTree and into every template
	 * node through setBuilderRef; getBuilderType also returns it.
	 */
	private static final String builder = "BFB";

	/**
	 * Maps each internal frame to the definition tree node captured when that frame was created.
	 * An entry is written each time the frame is activated. Tab clicks, the vetoable close
	 * listener and the tab popup's close items read it to find the node whose children must be
	 * cleared.
	 */
	private final Hashtable workFlowHash = new Hashtable();

	/**
	 * Maps each internal frame to its BusinessFlowTemplateView. createFrame fills it, a left click
	 * on a tab reads it to restore myCurrentView, and the tab popup's close items remove or clear
	 * entries.
	 */
	public Hashtable viewContainer = new Hashtable();

	/**
	 * Maps the template definition id that is current at frame creation to the frame created for
	 * it; getFrame exposes it.
	 */
	private Hashtable table = new Hashtable();

	/**
	 * Document of the most recent template opened through loadXML; newProcess does not set it, so
	 * getDocument and getDoc return the last loaded template.
	 */
	private BusinessFlowTemplateDocument document;

	public BPMSPropertyTable propTable = null;

	/**
	 * Tab pane context menu, filled with Close, Close All and Close All but this by
	 * createPopupMenu.
	 */
	private JPopupMenu popupMenu = new JPopupMenu();

	private HashMap workFlowPAth = new HashMap();

	public Point getMousePoint() {
		return p;
	}

	public void setMousePoint(Point p) {
		this.p = p;
	}

	public Point p = new Point();

	/**
	 * Counter for untitled document names, used with a post-increment so the first new document is
	 * "Untitled1", the next "Untitled2".
	 */
	private int myDocCount = 1;

	/**
	 * Model built by loadTree whose hidden root holds the template tree.
	 */
	private DefaultTreeModel treeModel;

	private JTree tree;

	private BusinessFlowTemplateTree templateTree;

	/**
	 * Backend access point; getWorkflowAdmin, getWorkflowStatus, getAdmin and getFinder all
	 * delegate to it.
	 */
	private Server server = new Server();

	/**
	 * View that toolbar, zoom and save actions work on. createFrame, frame activation and a left
	 * click on a tab set it, and internalFrameClosed sets it to null.
	 */
	private BusinessFlowTemplateView myCurrentView;

	/**
	 * Frame last activated or clicked as a tab. Node-insertion actions use it as the key into
	 * tempDefIDView to obtain the id they pass to the view.
	 */
	private JInternalFrame internalFrame;

	private Hashtable variableList = new Hashtable();

	/**
	 * Keyed by internal frame, with String values that the insert and exception actions pass to
	 * the view; the closed listener removes a frame's entry using the event source.
	 */
	private Hashtable tempDefIDView = new Hashtable();

	private Hashtable tempIDTempTree = new Hashtable();

	private Hashtable tempIDTempDefTree = new Hashtable();

	private Hashtable tempDefIDTempDefName = new Hashtable();

	/**
	 * Template definition id mapped to the Hashtable it was loaded from; loadXML adds an entry for
	 * each template it opens.
	 */
	private Hashtable templateDetails = new Hashtable();

	private Hashtable securityDetails = new Hashtable();

	/**
	 * Per-key StudioHelper registry, filled lazily by getHelperObject.
	 */
	private Hashtable helperObject = new Hashtable();

	/**
	 * Definition node of the template being loaded. createFrame captures it, and the tab click and
	 * frame-closed handlers reach the workbench through it.
	 */
	public BusinessFlowTemplateDefinitionTreeNode currentTreeNode;

	private Hashtable tempDefToNodeIDs = new Hashtable();

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.ProcessBuilderStudio");

	// For ProcessCopy
	public ArrayList copiedTC = new ArrayList();

	private static MetaDataPanel metadataPanel;

	/**
	 * projectInfo, moduleInfo and builderInfo are set only by the public loadTree overload.
	 */
	private ProjectInfo projectInfo;

	private ModuleInfo moduleInfo;

	private BuilderInfo builderInfo;
	
	/**
	 * Canvas context menu. The order in which the constructor adds items fixes Paste at component
	 * index 2, which Cut, Copy and Paste enable or disable.
	 */
	private JPopupMenu popup;
	
	/**
	 * Holds a single listener; each call to addStatusBarListener replaces the previous one.
	 */
	private StatusBarListener statusBarListener;

	/**
	 * Set true by Cut and false by Copy, recording which of the two last filled the clipboard.
	 */
	public boolean cutFlag;

	/**
	 * Set true by Cut and Copy; Paste acts only while it is true.
	 */
	public boolean globalFlag;

	/**
	 * Tabbed pane holding one internal frame per open template. createPane creates it, and
	 * createFrame, closeProcess and BfbcloseProcess all depend on it.
	 */
	public JTabbedPane bfbpane;

	/*
	 * GET NODE IDS FOR SPECIFIC TEMPLATE
	 */
	public Vector getNodeIDDetails(Object key) {
		// Returns null when no node ids were stored for the key; a stored value that is not a
		// Vector causes a ClassCastException.
		return (Vector) tempDefToNodeIDs.get(key);
	}

	/*
	 * SET NODE IDS FOR SPECIFIC TEMPLATE
	 */
	public void setNodeIDDetails(Object key, Object value) {
		// A second call with the same key replaces the earlier value.
		tempDefToNodeIDs.put(key, value);
	}

	/*
	 * BusinessFlow Builder Constructor
	 */
	public BusinessFlowBuilderStudio() {
		super("BusinessFlow Builder");
		// Items are added in a fixed order so that Cut, Copy and Paste occupy indexes 0, 1 and 2;
		// the separator follows Paste.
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
		EBPACAction.updataAllActions();
	}

	public Frame getMyFrame() {
		// Frame lookup is delegated to a static method of BusinessFlowTemplateView, so it does not
		// depend on which view is current.
		return BusinessFlowTemplateView.getMyFrame();
	}
	public JPopupMenu getPopup(){
		return popup;
	}
	protected void open() throws WorkflowAdminException {
		super.open();
	}

	private void start() {
		// Runs run() on a new thread; run has an empty body, so the thread ends at once.
		new Thread(this).start();
	}

	public void run() {

	}

	public void exit() {
		// Disposes the studio window through destroy.
		destroy();
	}

	private void destroy() {
		dispose();
	}

	/**
	 * Returns the action that lowers the current view's scale by 0.05 per use.
	 */
	public Action getZoomInAction() {
		return ZoomInAction;
	}

	/**
	 * Returns the action that raises the current view's scale by 0.05 per use.
	 */
	public Action getZoomOutAction() {
		return ZoomOutAction;
	}

	/**
	 * Returns the action that resets the current view's scale to 1.0.
	 */
	public Action getNormalViewAction() {
		return NormalAction;
	}

	/**
	 * Creates the toolbar with the node actions
	 */
	public JToolBar createComponentBar() {
		// Create a customized JToolBar and add actions to it.
		JToolBar toolBar = new JToolBar();
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setRollover(true);
		toolBar.setFloatable(true);

		// The order of these adds sets the button order from top to bottom in the vertical bar.
		JButton startButton = toolBar.add(this.startButtonAction);
		JButton taskButton = toolBar.add(this.processButtonAction);
		JButton decisionButton = toolBar.add(this.decisionButtonAction);
		JButton eventButton = toolBar.add(this.eventButtonAction);
		JButton splitterButton = toolBar.add(this.splitterButtonAction);
		JButton forbeginButton = toolBar.add(forbeginButtonAction);
		JButton doneButton = toolBar.add(this.doneButtonAction);
		JButton connectorButton = toolBar.add(this.connectButtonAction);
		

		// Every button gets the same 25x25 preferred size so the column has a uniform width.
		connectorButton.setPreferredSize(new Dimension(25, 25));
		connectorButton.setToolTipText("Connector Node");
		
		startButton.setPreferredSize(new Dimension(25, 25));
		startButton.setToolTipText("Start Node");
		taskButton.setPreferredSize(new Dimension(25, 25));
		taskButton.setToolTipText("Process Node");
		doneButton.setPreferredSize(new Dimension(25, 25));
		doneButton.setToolTipText("Done Node");
		forbeginButton.setPreferredSize(new Dimension(25, 25));
		forbeginButton.setToolTipText("Loop Node");
		decisionButton.setPreferredSize(new Dimension(25, 25));
		decisionButton.setToolTipText("Decision Node");
		eventButton.setPreferredSize(new Dimension(25, 25));
		eventButton.setToolTipText("Event Node");
		splitterButton.setPreferredSize(new Dimension(25, 25));
		splitterButton.setToolTipText("Splitter Node");
		
		
		
		// Replacing the toolbar layout with a left-aligned FlowLayout using 2 px gaps inside a 30
		// px width fits one 25 px button per row (2 + 25 + 2 = 29), so the buttons stack in a
		// single column.
		toolBar.setPreferredSize(new Dimension(30, 450));
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		return toolBar;
	}

	public JPanel createLeftPanel() throws WorkflowAdminException {
		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(3, 3, 3, 3));
		panel.setLayout(new BorderLayout());
		// Passes fixed project, module and builder ids straight to the private loadTree; unlike
		// the public overload, it leaves projectInfo, moduleInfo and builderInfo unchanged.
		panel.add(loadTree("1", "1", "2"));
		panel.revalidate();
		return panel;
	}

	public JScrollPane loadTree(ProjectInfo projInfo, ModuleInfo modInfo, BuilderInfo buildInfo)
			throws WorkflowAdminException {
		// The info objects are stored before loading so the getters reflect the tree being built.
		projectInfo = projInfo;
		moduleInfo = modInfo;
		builderInfo = buildInfo;
		return loadTree(projInfo.getProjID(), modInfo.getModuleID(), buildInfo.getBuilderID());
	}

	/**
	 * Builds a new model whose hidden root holds one BusinessFlowTemplateTree, and adds a template
	 * node for each BuilderEntityInfo that the workflow admin returns. The three ids must be
	 * numeric strings, because Integer.parseInt throws NumberFormatException otherwise.
	 */
	private JScrollPane loadTree(String projID, String modID, String buildID) throws WorkflowAdminException {
		EBPACTreeNode root = new EBPACTreeNode(this);
		// Each call replaces treeModel and tree, dropping the previous tree.
		treeModel = new DefaultTreeModel(root);

		BuilderEntityInfo parentInfo = new BuilderEntityInfo(projID, modID, buildID, builder);
		templateTree = new BusinessFlowTemplateTree(this, parentInfo);
		templateTree.setBuilderRef(builder);
		root.add(templateTree);
		int projectID = Integer.parseInt(projID);
		int moduleID = Integer.parseInt(modID);
		int builderID = Integer.parseInt(buildID);
		List templateInfo = getWorkflowAdmin().getTempDescriptions(projectID, moduleID, builderID);
		Iterator i = templateInfo.iterator();
		BusinessFlowTemplateTreeNode template;
		while (i.hasNext()) {
			template = new BusinessFlowTemplateTreeNode((BuilderEntityInfo) i.next(), this);
			template.setBuilderRef(builder);
			templateTree.add(template);
		}
		// The JTree is created only after all template nodes are attached, so the model is
		// complete when it first renders.
		tree = new JTree(treeModel);
		// With the root hidden and root handles shown, the template tree appears as the top-level
		// expandable entry.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeWillExpandListener(this);
		tree.addTreeExpansionListener(this);
		MouseAdapter mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JPopupMenu menu;
				try {
					// The modifiers must equal BUTTON3_MASK exactly, so a right click made while a
					// modifier key is held does not open a menu.
					if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
						TreePath selPath = getTree().getPathForLocation(e.getX(), e.getY());
						if (selPath == null) {
							return;
						}
						// The clicked row is selected first so that getLastSelectedPathComponent
						// returns the node under the mouse.
						getTree().setSelectionPath(selPath);
						EBPACTreeNode selNode = (EBPACTreeNode) getTree().getLastSelectedPathComponent();
						if (selNode != null) {
							if (selNode instanceof BusinessFlowTemplateDefinitionTreeNode) {
								// For an open definition node, its frame is brought to the front;
								// setSelected can throw the PropertyVetoException logged below.
								if (((BusinessFlowTemplateDefinitionTreeNode) selNode).isOpen()) {
									((BusinessFlowTemplateDefinitionTreeNode) selNode).getFrame()
											.setSelected(true);
								}
							}
							// Each node supplies its own menu; a null menu means nothing is shown
							// for that node.
							menu = selNode.popupMenu();
							if (menu != null) {
								Component parent = e.getComponent();

								// Forces a heavyweight popup window instead of a lightweight one.
								menu.setLightWeightPopupEnabled(false);
								menu.show(parent, e.getX(), e.getY());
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
		return BusinessFlowBuilderStudio.builder;
	}

	public BusinessFlowTemplateTree getTemplateNode() {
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

	public JTabbedPane createPane() {
		bfbpane = new JTabbedPane();
		bfbpane.setName("BusinessFlow Panel");
		bfbpane.setSize(785, 575);
		bfbpane.setVisible(true);

		// Fills the tab context menu; each call to createPane adds its items again to the same
		// popupMenu.
		createPopupMenu();
		bfbpane.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A left click on a tab syncs the studio with that tab: current view, node
				// handler, the workbench tree selection and the template definition id. It relies
				// on the workFlowHash entry that the frame wrote when it was activated.
				if (e.getButton() == MouseEvent.BUTTON1) {
					// Tabs are always JInternalFrames because createFrame adds frames as the tab
					// components.
					JInternalFrame key = (JInternalFrame)bfbpane.getSelectedComponent();
					if (key != null) {
						myCurrentView = (BusinessFlowTemplateView) viewContainer.get(key);

						EBPACTreeHandler nodeHandler = (EBPACTreeHandler) workFlowHash.get(key);
						nodeHandler.setRefs(currentTreeNode.workbench, nodeHandler, nodeHandler.path);
						nodeHandler.setBuilderRef();
						internalFrame = key;
						// Publishes the handler through a static Workbench field for other
						// workbench code to read.
						Workbench.nodeObjReturn = nodeHandler;
						currentTreeNode.workbench.getCompTree().setSelectionPath(nodeHandler.path);
						// The handler is cast to a definition node to read its template definition
						// id, which then becomes the studio's current id.
						String id = ((BusinessFlowTemplateDefinitionTreeNode) nodeHandler).getTemplateDefinitionID();
						setTemplateDefinitionId(id);
						try {
							// Any failure while refreshing the node's children is printed, so the
							// tab switch still completes.
							nodeHandler.alterChild();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				// A right click shows the Close, Close All and Close All but this menu at the
				// click point.
				if (e.getButton() == MouseEvent.BUTTON3) {
					JPopupMenu popupMenu = getPopupMenu();
					popupMenu.show(bfbpane, e.getX(), e.getY());
				}
			}
		});
		return bfbpane;
	}

	public void setMyCurrentView(BusinessFlowTemplateView myCurrentView) {
		this.myCurrentView = myCurrentView;
	}

	/**
	 * Creates a frame for a view
	 * 
	 */
	private void createFrame(final BusinessFlowTemplateDocument doc) {
		// Creates a view for the document, wraps it in an internal frame added as a new tab, and
		// registers the frame in table and viewContainer. It requires bfbpane to exist, so
		// createPane must have run first.
		final BusinessFlowTemplateView view = new BusinessFlowTemplateView(doc);
		myCurrentView = view;

		// The current tree node is captured now, so the frame stays bound to this node even after
		// currentTreeNode changes.
		final BusinessFlowTemplateDefinitionTreeNode frameNode = currentTreeNode;
		// The three true arguments make the frame resizable, closable and maximizable.
		final JInternalFrame frame = new JInternalFrame(doc.getName(), true, true, true);
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		bfbpane.add(doc.getName(), frame);
		// Keyed by whatever getTemplateDefinitionId returns at this moment, so callers must set
		// the id before opening the frame.
		table.put(getTemplateDefinitionId(), frame);
		bfbpane.setSelectedComponent(frame);

		// The view is initialized with the studio and its frame before it is registered and placed
		// in the content pane.
		view.initialize(this, frame);
		viewContainer.put(frame, view);

		// track the active view and update the edit menu when frames close
		frame.addInternalFrameListener(new InternalFrameListener() {
			// Activation makes this frame and its view current for toolbar and clipboard actions,
			// and records the frame-to-node binding in workFlowHash.
			public void internalFrameActivated(InternalFrameEvent e) {
				myCurrentView = view;
				internalFrame = frame;
				view.requestFocus();
				view.getDoc().updateLocationModifiable();
				 EBPACAction.updataAllActions();
				BusinessFlowTemplateDefinitionTreeNode obj = frameNode;
				// This binds the frame to the definition node that was current when the frame was
				// created.
				workFlowHash.put(frame, obj);
			}

			public void internalFrameDeactivated(InternalFrameEvent e) {
			}

			public void internalFrameOpened(InternalFrameEvent e) {
			}

			public void internalFrameClosing(InternalFrameEvent e) {

			}

			public void internalFrameClosed(InternalFrameEvent e) {

				// The event source is the frame itself, matching the frame keys of tempDefIDView.
				removeTempDefIDView(e.getSource());
				myCurrentView = null;

				// After a close, the edit menu items are disabled if no tabs remain and re-enabled
				// otherwise, for example disabled when the last of one tab closes and enabled when
				// two of three remain.
				int count = currentTreeNode.workbench.bfbpanel.studio.bfbpane.getTabCount();

				if (count < 1) {
					currentTreeNode.workbench.genMenuBar.menuEditCopy.setEnabled(false);
					currentTreeNode.workbench.genMenuBar.menuEditCut.setEnabled(false);
					currentTreeNode.workbench.genMenuBar.menuEditPaste.setEnabled(false);
					currentTreeNode.workbench.genMenuBar.menuEditDelete.setEnabled(false);

					EBPACAction.updataAllActions();

				} else {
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
		// when the frame gets closed, clear the tree node's children and remove its tab
		frame.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt) {
				// Reacts only to the closed property changing from false to true, and never vetoes
				// it. It clears the bound node's children and removes the tab before the close
				// completes.
				if (evt.getPropertyName().equals("closed") && evt.getOldValue().equals(Boolean.FALSE)
						&& evt.getNewValue().equals(Boolean.TRUE)) {

					getTemplateDefinitionId();
					BusinessFlowTemplateDefinitionTreeNode myTreenode = (BusinessFlowTemplateDefinitionTreeNode) workFlowHash
							.get(frame);
					myTreenode.removeAllChildren();
					bfbpane.remove(frame);
					getDesktopPane().repaint();
				}
			}
		});

		// now add the view to the frame
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(view);
		frame.setSize(785, 575);

		frame.setVisible(true);
		// Drag and drop is set up after the frame is visible and the view is placed in it.
		view.initializeDragDropHandling();
	}

	/**
	 * Creates a new untitled document and opens it in its own frame
	 */
	public void newProcess() {
		// Names the document from the counter, for example "Untitled1" and then "Untitled2". It
		// does not set the document field or currentTreeNode.
		final BusinessFlowTemplateDocument doc = new BusinessFlowTemplateDocument("BusinessFlowBuilder");
		String title = "Untitled" + Integer.toString(myDocCount++);
		doc.setName(title);
		createFrame(doc);
		// Marking the document unmodified and discarding edits after the frame exists keeps frame
		// setup from counting as a user edit or an undo step.
		doc.setModified(false);
		doc.discardAllEdits();

	}

	public void saveProcess(Hashtable hashtable, Vector list, Vector mapList, Vector rowSet, Vector ccbList,
			Vector customColumn, Object[] exception, ProcessView view) {
		// Saves only while some view is current, but saves the document of the view argument;
		// rowSet and customColumn are not passed to save.
		if (myCurrentView != null) {
			BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) view.getDoc();
			doc.save(hashtable, list, mapList, ccbList, exception);
		}
	}

	@Override
	public void BfbsaveProcess(Hashtable hashtable, Vector list, Vector mapList, Vector ccbList, Object[] exception,
			ProcessView view) {
		// Unlike saveProcess, this checks the view argument itself rather than myCurrentView.
		if (view != null) {
			BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) view.getDoc();
			doc.save(hashtable, list, mapList, ccbList, exception);
		}
	}

	public void AppsaveProcess(Hashtable hashtable, Vector list, Object[] exception, ProcessView view) {

	}

	/**
	 * Removes the view's frame from the tab pane.
	 */
	public void closeProcess(ProcessView view) {
		if (myCurrentView != null) {
			bfbpane.remove(view.getInternalFrame());
			getDesktopPane().repaint();
		}
	}
	public boolean closeProcess(Hashtable fileName, Vector list, Vector mapList, Vector rowSet, Vector ccbList,
			Vector customColumn, Object[] exception, ProcessView view) {

		return false;
	}


	public boolean BfbcloseProcess(Hashtable fileName, Vector list, Vector mapList, Vector ccbList, Object[] exception,
			ProcessView view) {

		// Only a modified document prompts. Yes saves and removes the tab, No removes it without
		// saving, and both return true. Cancel, a closed dialog or an unmodified document return
		// false and leave the tab open.
		if (view.getDoc().isModified()) {
			String msg = "Save changes to " + fileName.get("TemplateDefName") + " document";
			int answer = JOptionPane.showConfirmDialog(((BusinessFlowTemplateView) view).getFrame(), msg,
					"Closing modified document", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION) {
				if (answer == JOptionPane.YES_OPTION) {
					BfbsaveProcess(fileName, list, mapList, ccbList, exception, view);
				}
				bfbpane.remove(view.getInternalFrame());
				getDesktopPane().repaint();
				EBPACAction.updataAllActions();
				return true;
			} else if (answer == JOptionPane.CANCEL_OPTION) {
				return false;
			}
		}
		return false;
	}

	public boolean AppcloseProcess(Hashtable fileName, Vector list, Object[] exception, ProcessView view) {
		return false;
	}

	/**
	 * Loads a template definition into a new frame.
	 * 
	 * @return the view of the loaded template
	 */
	public ProcessView loadXML(Hashtable table, Vector varList, BusinessFlowTemplateDefinitionTreeNode treeNode) {
		// currentTreeNode is set before createFrame so the new frame is bound to this tree node,
		// and createFrame sets myCurrentView to the new view that loadFromXML then fills.
		currentTreeNode = treeNode;
		final BusinessFlowTemplateDocument doc = new BusinessFlowTemplateDocument("BusinessFlowBuilder");
		String t = (String) table.get("TemplateDefName");
		doc.setName(t);
		createFrame(doc);
		myCurrentView.loadFromXML(table, varList);
		// Reset after loading so the content just read is not treated as unsaved changes or
		// undoable edits.
		doc.setModified(false);
		doc.discardAllEdits();
		document = doc;

		// The whole loaded table is kept under its template definition id for getTemplateDetails.
		setTemplateDetails(table.get("TemplateDefID"), table);

		return myCurrentView;
	}

	public ProcessView getCurrentView() {
		return myCurrentView;
	}

	public String getApplication() {
		return BusinessFlowBuilderStudio.application;
	}

	public BusinessFlowTemplateDocument getDocument() {
		return document;
	}

	public void treeWillExpand(TreeExpansionEvent evt) {
	}

	public void treeWillCollapse(TreeExpansionEvent evt) {
	}

	public void treeExpanded(TreeExpansionEvent evt) {
	}

	public void treeCollapsed(TreeExpansionEvent evt) {
	}
	
	
	public void setTempDefIDView(Object key, Object value) {
		tempDefIDView.put(key, value);
	}

	public void removeTempDefIDView(Object key) {
		tempDefIDView.remove(key);
	}

	public Hashtable getTempDefIDView() {
		return tempDefIDView;
	}

	public ProcessView loadXML(Hashtable table, Vector varList, TemplateDefinitionTreeNode treeNode) {
		return null;
	}

	public ProcessView loadXML(Hashtable table, Vector varList, ApplicationTemplateDefinitionTreeNode treeNode) {
		return null;
	}

	public void addHelperObject(Object key, Object value) {
		helperObject.put(key, value);
	}

	public void removeHelperObject(Object key) {
		helperObject.remove(key);
	}

	/**
	 * Lazily creates and registers a StudioHelper for a key that has none, so a later call with
	 * that key returns the same helper; the result is never null.
	 */
	public StudioHelper getHelperObject(Object key) {
		StudioHelper h;
		if (helperObject.containsKey(key))
			h = (StudioHelper) helperObject.get(key);
		else {
			h = new StudioHelper();
			addHelperObject(key, h);
		}
		return h;
	}

	public void addVariableList(Object key, Object value) {
		variableList.put(key, value);
	}

	public void removeVariableList(Object key) {
		variableList.remove(key);
	}

	/**
	 * Returns null for an unknown key.
	 */
	public Vector getVariableList(Object key) {
		return (Vector) variableList.get(key);
	}

	public void removeAllVariableList() {
		variableList.clear();
	}

	/**
	 * Returns the live table, so changes made by callers affect the studio's registry.
	 */
	public Hashtable getAllVariableList() {
		return variableList;
	}

	public void setTempIDTempTree(Object key, Object value) {
		tempIDTempTree.put(key, value);
	}

	public void removeTempIDTempTree(Object key) {
		tempIDTempTree.remove(key);
	}

	public Hashtable getAllTempIDTempTree() {
		return tempIDTempTree;
	}

	public Object getTempIDTempTree(Object key) {
		return tempIDTempTree.get(key);
	}

	public void setTempIDTempDefTree(Object key, Object value) {
		tempIDTempDefTree.put(key, value);
	}

	public void removeTempIDTempDefTree(Object key) {
		tempIDTempDefTree.remove(key);
	}

	public Hashtable getAllTempIDTempDefTree() {
		return tempIDTempDefTree;
	}

	public Object getTempIDTempDefTree(Object key) {
		return tempIDTempDefTree.get(key);
	}

	public void setTempDefIDTempDefName(Object key, Object value) {
		tempDefIDTempDefName.put(key, value);
	}

	public Object getTempDefIDTempDefName(Object key) {
		return tempDefIDTempDefName.get(key);
	}

	public void removeTempDefIDTempDefName(Object key) {
		tempDefIDTempDefName.remove(key);
	}

	public Hashtable getTempDefIDTempDefName() {
		return tempDefIDTempDefName;
	}

	public Hashtable getTemplateDetails(Object key) {
		// Returns null for an unknown key.
		return (Hashtable) templateDetails.get(key);
	}

	public void setTemplateDetails(Object key, Object value) {
		templateDetails.put(key, value);
	}

	public void setSecurityDetails(Object key, Object value) {
		securityDetails.put(key, value);
	}

	public Hashtable getSecurityDetails(Object key) {
		return (Hashtable) securityDetails.get(key);
	}

	public WorkflowAdminBO getWorkflowAdmin() {
		return server.getWorkflowAdmin();
	}

	public WorkflowStatus getWorkflowStatus() {
		return server.getWorkflowStatus();
	}

	public PBAdmin getAdmin() {
		return server.getAdmin();
	}

	public EbpacFinder getFinder() {
		return server.getFinder();
	}
	/**
	 * Returns the document from the most recent loadXML, not the document of the current view.
	 */
	public ProcessDocument getDoc(){
		return getDocument();
	}
	public static void main(String arg[]) {

		BusinessFlowBuilderStudio app = new BusinessFlowBuilderStudio();

		try {
			// A failed open is printed and start still runs.
			app.open();
		} catch (WorkflowAdminException e) {
			e.printStackTrace();
		}
		app.start();
	}

	private EBPACAction startButtonAction = new EBPACAction("Start", ImageHelper.getBuilderStartIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) getView().getDoc();
			// A result of 0 means the document has no start node yet, so each document gets at
			// most one. The document checked is the one of the current view.
			int i = doc.startNodeCheck();
			if (i == 0) {
				// The id stored for the active frame tells the view which template definition the
				// new start node belongs to.
				getView().insertStart((String) tempDefIDView.get(internalFrame));
			} else
				JOptionPane.showMessageDialog(null, "One startNode is already there....!", "Alert",
						JOptionPane.INFORMATION_MESSAGE);
		}

		// Every node-insertion action is enabled only when the base check passes and the current
		// view's document is modifiable.
		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction processButtonAction = new EBPACAction("Process", ImageHelper.getProcessIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			// Inserts a process node under the active frame's template definition id.
			getView().insertTask((String) tempDefIDView.get(internalFrame));
		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction decisionButtonAction = new EBPACAction("Decision", ImageHelper.getBuilderDecisionIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			getView().insertDecision((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction forbeginButtonAction = new EBPACAction("Loop Begin", ImageHelper.getBuilderLoopBeginIcon(),
			this) {
		public void actionPerformed(ActionEvent evt) {
			// A loop is inserted as a matched pair: begin first, then end.
			getView().insertForBegin((String) tempDefIDView.get(internalFrame));
			getView().insertForEnd((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction eventButtonAction = new EBPACAction("Event", ImageHelper.getBuilderEventIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			// Inserts an event node under the active frame's template definition id.
			getView().insertEvent((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction doneButtonAction = new EBPACAction("Done", ImageHelper.getBuilderDoneIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			// Inserts a done node under the active frame's template definition id.
			getView().insertDone((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction splitterButtonAction = new EBPACAction("Splitter", ImageHelper.getBuilderSplitterIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			// A splitter is inserted together with its conditional join.
			getView().insertSplitter((String) tempDefIDView.get(internalFrame));
			getView().insertConditionalJoin((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};

	private EBPACAction connectButtonAction = new EBPACAction("Connect",
			ImageHelper.getConnectorIcon(), this) {
		public void actionPerformed(ActionEvent evt) {
			// A connector is inserted as a start and end pair.
			getView().insertConnectStart((String) tempDefIDView.get(internalFrame));
			getView().insertConnectorEnd((String) tempDefIDView.get(internalFrame));

		}

		public boolean canAct() {
			return super.canAct() && getView().getDoc().isModifiable();
		}
	};
	
	public EBPACAction CutAction = new EBPACAction("Cut",this){
		public void actionPerformed(ActionEvent e){
			popup = getPopup();
			// Enables the Paste item at index 2 of the canvas popup so that the cut content can be
			// pasted.
			popup.getComponent(2).setEnabled(true);
			String tempDefID = getTemplateDefinitionId();
			// The tree node for the current template definition id is looked up so the view can
			// cut from that definition.
			BusinessFlowTemplateDefinitionTreeNode treenode = (BusinessFlowTemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);
			getView().bfbcutWorkflowObject(treenode);
			cutFlag = true;
			globalFlag = true;			
		}
	};
	
	public EBPACAction CopyAction = new EBPACAction("Copy", this) {
		   public void actionPerformed(ActionEvent e) {
			   popup = getPopup();
			   // Enables Paste as Cut does, but clears cutFlag to record that the clipboard holds
			   // a copy.
			   popup.getComponent(2).setEnabled(true);
			   String tempDefID = getTemplateDefinitionId();
			   BusinessFlowTemplateDefinitionTreeNode treenode = (BusinessFlowTemplateDefinitionTreeNode) getTempDefTreeNode(tempDefID);
			   getView().bfbcopyWorkflow(treenode);
			   cutFlag = false;
			   globalFlag = true;
		   }
	  };

	 public EBPACAction enable = new EBPACAction("Enable", this) {
		   public void actionPerformed(ActionEvent e) {
		   	// Enable and Disable delegate directly to the current view's icon handling.
		   	getView().enableIcon();
		   }
	  };
		  
	 public EBPACAction disable = new EBPACAction("Disable", this) {
		   public void actionPerformed(ActionEvent e) {
		   	getView().disableIcon();
		   }
	  };
		  
	public EBPACAction PasteAction = new EBPACAction("Paste", this) {
		    public void actionPerformed(ActionEvent e) {
		    	// Pastes only after a cut or copy has set globalFlag, then empties copiedTC; Paste
		    	// is disabled again in either case.
		    	if((globalFlag == true)){
		  	    	String tempDefID = getTemplateDefinitionId();
		  	    	BusinessFlowTemplateDefinitionTreeNode treenode = (BusinessFlowTemplateDefinitionTreeNode)getTempDefTreeNode(tempDefID);
		  	    	getView().bfbpasteWorkflow(treenode);
		  	    	copiedTC.clear();
		    	}
		       popup.getComponent(2).setEnabled(false);
		    }
		   };
	
	
	private EBPACAction PropertiesAction = new EBPACAction("Properties", this) {
		public void actionPerformed(ActionEvent e) {
			// Opens the property editor for the current view's selection.
			getView().editObjectProperties();
		}
	};

	private EBPACAction ExceptionAction = new EBPACAction("Exception",this){
		public void actionPerformed(ActionEvent e){
			// Opens the exception editor with the active frame's template definition id.
			getView().editObjectException((String) tempDefIDView.get(internalFrame));
		}
	};
	public EBPACAction attachedEvents = new EBPACAction("AttachedEvents",this){
		public void actionPerformed(ActionEvent e){
			getView().editAttachedEventDetails();
		}
	};
	/**
	 * Not added to the canvas popup, unlike the other editing actions.
	 */
	public EBPACAction showPropertyTableAction = new EBPACAction("Show Property Table",this){
		public void actionPerformed(ActionEvent e){
			getView().showPropertyTable();
		}
	};
	public EBPACAction DeleteAction = new EBPACAction("Delete",this){
		public void actionPerformed(ActionEvent e){
			String msg = "Do you want to delete the Node?";
			 // The studio is the dialog parent; deletion runs only on an explicit Yes.
			 int answer = JOptionPane.showConfirmDialog(BusinessFlowBuilderStudio.this,msg,"Delete Node",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		
				if(answer==JOptionPane.YES_OPTION)
				{ 
					getView().deleteSelection();
				}
		}
	};
	private EBPACAction ZoomInAction = new EBPACAction("", ImageHelper.getMinusIcon(), this) {
		public void actionPerformed(ActionEvent e) {
			try {
				// Each use lowers the scale by 0.05, for example 1.0 to 0.95 and then 0.9;
				// failures are printed.
				myCurrentView.setScale(myCurrentView.getScale() - 0.05);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	};

	private EBPACAction ZoomOutAction = new EBPACAction("", ImageHelper.getPlusIcon(), this) {
		public void actionPerformed(ActionEvent e) {
			// Each use raises the scale by 0.05, for example 1.0 to 1.05.
			myCurrentView.setScale(myCurrentView.getScale() + 0.05);

		}
	};

	private EBPACAction NormalAction = new EBPACAction("", ImageHelper.getNormalIcon(), this) {
		public void actionPerformed(ActionEvent e) {
			// Restores the scale to 1.0 whatever zoom steps came before.
			myCurrentView.setScale(1.0);
		}
	};

	public Hashtable getFrame() {
		return table;
	}

	/**
	 * Creates a popup menu on the tabbed pane to allow Close, Close All, and
	 * Close All But This.
	 */
	private void createPopupMenu() {
		JMenuItem close = new JMenuItem("Close");
		JMenuItem closeAll = new JMenuItem("Close All");
		
		JMenuItem closeThis = new JMenuItem("Close All but this");
		popupMenu.add(close);
		popupMenu.add(closeAll);
		popupMenu.add(closeThis);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes the selected tab by dropping its view entry, clearing its bound node's
				// children and disposing the frame; nothing happens when no tab is selected.
				JInternalFrame key = (JInternalFrame)bfbpane.getSelectedComponent();
				if (key != null) {
                    viewContainer.remove(key);
                    BusinessFlowTemplateDefinitionTreeNode myTreenode = (BusinessFlowTemplateDefinitionTreeNode) workFlowHash.get(key);
					myTreenode.removeAllChildren();
                    key.dispose();
				}
			}
		});
		closeAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposes every frame that has a view entry, then clears the map after the loop
				// so iteration is not disturbed.
				Set set = viewContainer.keySet();
				Iterator itr = set.iterator();
				while (itr.hasNext()) {
					JInternalFrame key = (JInternalFrame)itr.next();
					BusinessFlowTemplateDefinitionTreeNode myTreenode = (BusinessFlowTemplateDefinitionTreeNode) workFlowHash.get(key);
					myTreenode.removeAllChildren();
					key.dispose();
				}
				viewContainer.clear();
			}
		});
		closeThis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				Object k = null;
				Object v = null;
				Set set = viewContainer.keySet();
				Iterator itr = set.iterator();
				// The selected frame is read before the loop and only its entry survives; for
				// example, with tabs A, B and C and B selected, A and C are disposed and the map
				// ends holding only B.
				JInternalFrame key1 = (JInternalFrame)bfbpane.getSelectedComponent();
				while (itr.hasNext()) {
					JInternalFrame key = (JInternalFrame)itr.next();
					if (key.equals(key1)) {
						k = key;
						v = viewContainer.get(k);
					} else {
						BusinessFlowTemplateDefinitionTreeNode myTreenode = (BusinessFlowTemplateDefinitionTreeNode) workFlowHash.get(key);
						myTreenode.removeAllChildren();
						key.dispose();
					}
				}
				viewContainer.clear();
				// Hashtable rejects null keys, so only keep the selected view if there was one
				if (k != null) {
					viewContainer.put(k, v);
				}
			}
		});
	}

	/**
	 * Gets the popup menu for the tabbed pane.
	 * 
	 * @return JPopupMenu
	 */
	private JPopupMenu getPopupMenu() {
		return popupMenu;
	}
}
