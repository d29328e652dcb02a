/*
 * Builds the main workbench window and loads its repository tree. The window has a repository tree
 * on the left, a tabbed area for builder panels on the right, a message console below, and menu,
 * tool and status bars, laid out by jbInit. At the end of jbInit, loadTree reads project info
 * through RepositoryHandler, and handleVector turns it into project, module, builder and entity
 * nodes. Tree clicks go through compTree_mouseClicked, which enables or disables toolbar and menu
 * actions by node type, opens or pops up node menus, and brings open template frames forward in
 * the builder panels registered through the set...Ref methods. The ProjectInfo vector kept in
 * `result` backs the index-based add, edit, delete and get methods, which walk project, module,
 * builder and entity by position.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityDefnInfo;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.action.ExitAction;
import com.talnevia.workbench.studio.action.HelpAction;
import com.talnevia.workbench.studio.bpel.BBBuilderEBPACTreeNode;
import com.talnevia.workbench.studio.sb.ServiceBuilderPanel;
import com.talnevia.workbench.studio.tree.BuilderNodeHandler;
import com.talnevia.workbench.studio.tree.EBPACNodeHandler;
import com.talnevia.workbench.studio.tree.EBPACTreeCellRenderer;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;
import com.talnevia.workbench.studio.tree.EntityNodeHandler;
import com.talnevia.workbench.studio.tree.ModuleNodeHandler;
import com.talnevia.workbench.studio.tree.ProjectNodeHandler;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.ErrScrollPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workbench extends JFrame {

	/**
	 * Created once at construction and handed out by getEntyDefnInfo; nothing else in this class
	 * writes it.
	 */
	private BuilderEntityDefnInfo etyDefnInfo = new BuilderEntityDefnInfo();

	JDesktopPane desktop;

	/**
	 * Null until setBeanDetails is called; only the two accessors below touch it.
	 */
	private Hashtable beanDetails;

	private JPanel contentPane;

	GenToolBar genToolBar;

	JSplitPane outerSplitPane = new JSplitPane();

	JSplitPane innerSplitPane = new JSplitPane();

	/**
	 * Built in jbInit over projList. Node insertions go through it, and direct clearing of
	 * projList is followed by reload, so the JTree always hears of changes.
	 */
	private DefaultTreeModel treeModel; // model

	/**
	 * Field initializers run before the constructor body, so this label is read from resources
	 * before jbInit and becomes the text of the tree root.
	 */
	String rootlabel = ResourcePropertyManager.get("Repository_Folder");

	/**
	 * Root of the repository tree; every project node is inserted directly beneath it.
	 */
	private EBPACNodeHandler projList = new EBPACNodeHandler(rootlabel);

	private JTree compTree; // view

	/**
	 * Header shown above the tree; loadTree sets its text.
	 */
	private JLabel logMode_lbl = new JLabel(" ");

	private JTabbedPane moduleTabbedPane = new JTabbedPane();

	private EBPACIntroPanel introPanel = new EBPACIntroPanel(this);

	JPanel ctrPanel_CompDef = new JPanel();

	private ErrScrollPane errScrollPane;

	private String imageDir;

	private BPELPanel bpPanel;

	/**
	 * Width and height captured after each divider move in moduleTabbedPane_mouseClicked; both
	 * start at 0 until the first toggle.
	 */
	private int treePanelWidth;

	private int treePanelHeight;

	private JPanel flipTreePanel;

	/**
	 * Layout of flipTreePanel; jbInit adds a single card, "Local Tree", which is therefore the one
	 * shown.
	 */
	private CardLayout treeCard = new CardLayout();

	private JPanel compTreePanel;

	JPanel wFTreePanel;

	JPanel ldTstTreePanel;

	/**
	 * Repository singleton assigned in jbInit; the short-description queries read from its root
	 * element.
	 */
	RepositoryHandler xmlHandler;

	public GenMenuBar genMenuBar;

	private StatusBar statusBar = new StatusBar();

	/**
	 * The three name vectors below only grow here: addChildToJ2EE appends to them and nothing in
	 * this class removes from them.
	 */
	private Vector projectVec = new Vector();

	private Vector moduleVec = new Vector();

	private Vector childVec = new Vector();

	public WorkFlowPanel wfPanel;

	private ServiceBuilderPanel sbPanel;

	/**
	 * ProjectInfo list from the last loadTree with blank-named projects removed, so right after
	 * handleVector its indices match the order of project rows under projList.
	 */
	private Vector result;

	private String mode;

	private String userId;

	/**
	 * Held for other components through setSelectedProperties and getSelectedProperties; this
	 * class never reads it itself.
	 */
	private Enumeration selProps;

	private final HelpAction helpAction = new HelpAction(true);

	private final HelpAction helpToolAction = new HelpAction(false);

	/**
	 * Static, so it is shared by every Workbench instance and holds the node selected by the
	 * latest tree click in any of the three click branches.
	 */
	public static Object nodeObjReturn;

	/**
	 * Set on double and right clicks; the single-click branch uses a local variable of the same
	 * name instead.
	 */
	public TemplateTreeNode templateTreeNode;

	/**
	 * Template ID of the last template node chosen by a single click.
	 */
	public String tempTreeNodeVal;

	public AFBPanel afbpanel;

	public BFBPanel bfbpanel;

	public ApplicationTemplateTreeNode apptemplateTreeNode;

	public BusinessFlowTemplateTreeNode bfbtemplateTreeNode;

	public String apptempTreeNodeVal;

	public String bfbtempTreeNodeVal;

	public Workbench(String mode) throws Exception {
		// Delegates with a null user id, so getUserId returns null for windows built this way.
		this(mode, null);
	}

	public Workbench(String mode, String userId) throws Exception {

		// Created before jbInit because jbInit adds it to the frame and the click handler later
		// toggles its buttons.
		genToolBar = new GenToolBar(this);

		// Mode is stored, and published to ResourcePropertyManager, before jbInit builds any
		// components.
		setLoginMode(mode);

		setUserId(userId);

		imageDir = ResourcePropertyManager.get("imagesFolder");

		// Turns on delivery of window events to this frame's own event processing, alongside the
		// ExitAction listener added below.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		jbInit();

		// Registered last, after the window is fully built, as the listener for window events such
		// as closing.
		addWindowListener(new ExitAction());

	}

	public void setLoginMode(String mode) {
		this.mode = mode;
        // Also publishes the mode under "Login_Mode" in the shared property store, so code that
        // reads properties sees the current mode.
        ResourcePropertyManager.set("Login_Mode", mode);
    }

	public String getLoginMode() {
		return this.mode;
	}

	private void setUserId(String distribUID) {
		userId = distribUID;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Builds the UI in order: frame setup, split panes, tree and its listeners, menu bar, layout
	 * of panels, optional Metal theme and tab listeners. It then loads the tree, and the three
	 * short-description queries at the end run with their results discarded.
	 */
	public void jbInit() throws Exception {
		xmlHandler = RepositoryHandler.getInstance();

		setIconImage(ImageHelper.getLogo().getImage());

		// Maximizes the window; setSize below then gives the normal (restored) bounds as the full
		// screen size.
		setExtendedState(JFrame.MAXIMIZED_BOTH);

		contentPane = (JPanel) this.getContentPane();

		contentPane.setLayout(new BorderLayout());

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.setSize(screenSize);

		// Version and release are joined with no space between them; for example title "A",
		// version "1.0" and release "b" give "A 1.0b".
		String title = ResourcePropertyManager.get("title")
				+ " "
				+ ResourcePropertyManager.get("version")
				+ ResourcePropertyManager.get("release");

		this.setTitle(title);

		outerSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		outerSplitPane.setDividerSize(3);

		innerSplitPane.setDividerSize(5);

		// The console divider starts 600 px from the top, the same value the message toggle in
		// moduleTabbedPane_mouseClicked restores.
		outerSplitPane.setDividerLocation(600);

		// The tree column starts 200 px wide; the small preferred size given to the scroll pane
		// below does not override this.
		innerSplitPane.setDividerLocation(200);

		outerSplitPane.setOneTouchExpandable(true);

		innerSplitPane.setOneTouchExpandable(true);

		outerSplitPane.setContinuousLayout(true);

		innerSplitPane.setContinuousLayout(true);

		// In BorderLayout.NORTH only the preferred height counts and the width is stretched, so
		// this fixes the header at 26 px tall.
		logMode_lbl.setPreferredSize(new Dimension(3, 26));

		// The model must exist before the JTree and before loadTree, which inserts through it.
		treeModel = new DefaultTreeModel(projList);

		compTree = new JTree(treeModel);

		compTree.setCellRenderer(new EBPACTreeCellRenderer(this.imageDir));

		// compTree_mouseClicked declares Exception, so the listener catches and prints it; a
		// failure skips the rest of that click's steps.
		compTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					compTree_mouseClicked(e);
				} catch (Exception excp) {
					excp.printStackTrace();
				}
			}
		});

		compTree.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				compTree_mouseMoved();
			}
		});

		// add menu bar component
		genMenuBar = new GenMenuBar(this);
		this.setJMenuBar(genMenuBar);

		contentPane.add(statusBar, BorderLayout.SOUTH);

		contentPane.add(outerSplitPane, BorderLayout.CENTER);

		outerSplitPane.add(innerSplitPane, "top");

		compTreePanel = new JPanel();

		compTreePanel.setLayout(new BorderLayout());

		JScrollPane compTreeScrlPn = new JScrollPane();

		// The tree is wrapped in a BorderLayout panel, and that panel, not the tree, becomes the
		// scroll pane's view.
		JPanel treePane = new JPanel();
		treePane.setLayout(new BorderLayout());
		treePane.add(compTree, BorderLayout.CENTER);

		compTreeScrlPn.setPreferredSize(new Dimension(95, 75));

		compTreeScrlPn.getViewport().add(treePane, null);

		compTreePanel.add(compTreeScrlPn, BorderLayout.CENTER);

		compTreePanel.add(this.logMode_lbl, BorderLayout.NORTH);
		// set the scroll bar increments
		JScrollBar hScrollBar = compTreeScrlPn.getHorizontalScrollBar();
		JScrollBar vScrollBar = compTreeScrlPn.getVerticalScrollBar();
		// Each arrow click or wheel step scrolls 10 px on either axis.
		hScrollBar.setUnitIncrement(10);
		vScrollBar.setUnitIncrement(10);

		flipTreePanel = new JPanel();

		flipTreePanel.setLayout(treeCard);

		flipTreePanel.add(compTreePanel, "Local Tree");

		innerSplitPane.add(flipTreePanel, JSplitPane.LEFT);

		innerSplitPane.add(moduleTabbedPane, JSplitPane.RIGHT);

		moduleTabbedPane.addTab("Start", new ImageIcon(imageDir + "logo1.jpg"),
				introPanel, "Introduction");
		// Shared console instance; log and getMessageBar both go through it.
		errScrollPane = ErrScrollPane.getInstance();

		outerSplitPane.add(errScrollPane, "bottom");

		contentPane.add(genToolBar, BorderLayout.NORTH);

		String theme = ResourcePropertyManager.get("CurrentTheme");

		// Picks the branch: "Default" in any case gives 1, which falls through the empty cases and
		// keeps the current look and feel. Any other value gives 2, so for example
		// "javax.swing.plaf.metal.DefaultMetalTheme" is instantiated and installed.
		int i = 0;

		if (theme.equalsIgnoreCase("Default"))
			i = 1;
		else
			i = 2;
		switch (i) {
		case 2:
			// the theme property holds the class name of a MetalTheme
			MetalTheme selectedTheme = (MetalTheme) Class.forName(theme)
					.newInstance();

			// The theme is set before Metal is installed so the look and feel picks it up, and
			// updateComponentTreeUI then reapplies UI delegates to the components already built
			// above.
			MetalLookAndFeel.setCurrentTheme(selectedTheme);

			UIManager
					.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
			break;

		case 1:

		default:
		}

		moduleTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				moduleTabbedPane_stateChanged();
			}
		});

		moduleTabbedPane.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				moduleTabbedPane_mouseClicked(me);
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent me) {
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {

			}
		});

		// Must come after treeModel and compTree exist, since loading inserts nodes through the
		// model and expands the tree.
		loadTree();
		getPrjShortDescs();
		getModShortDescs();
		getEtyShortDescs();
	}

	public Vector getPrjShortDescs() throws Exception {
		Vector prjShDesc = getShortDescList("Project");
		return prjShDesc;
	}

	/**
	 * Collects the ShortDesc attribute of each element named tagName found from the repository
	 * root, in node-list order. Per DOM rules, an element without the attribute adds an empty
	 * string, and no matches give an empty vector.
	 */
	public Vector getShortDescList(String tagName) {
		Vector result = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(
				xmlHandler.getRoot(), tagName);
		for (int i = 0; i < nodeList.getLength(); i++) {
			result.add(((Element) nodeList.item(i))
					.getAttribute("ShortDesc"));
		}
		return result;
	}

	public Vector getModShortDescsForProject(String moduleName, String projectId)
			throws Exception {
		Vector modShDesc = getModuleforProj(moduleName, projectId);
		return modShDesc;
	}

	/**
	 * Scans Project elements for the first whose Id equals projectId ignoring case, then returns
	 * the ShortDesc of each Module element under it. For example, with projects "P1" and "P2", the
	 * argument "p2" matches the second one. The break means a later project with the same Id is
	 * never read, and no match returns an empty vector.
	 */
	public Vector getModuleforProj(String moduleName, String projectId) {
		Vector result1 = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(
				xmlHandler.getRoot(), "Project");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element prjElement = ((Element) nodeList.item(i));
			
				if (prjElement.getAttribute("Id").equalsIgnoreCase(projectId)) {
					NodeList nodeList1 = xmlHandler.getNodeListsforNode(prjElement,
							"Module");
					for (int j = 0; j < nodeList1.getLength(); j++) {
						Element modElement = ((Element) nodeList1.item(j));
						result1.add(modElement.getAttribute("ShortDesc"));
					} 
					break;
				} 
			
		}
		return result1;
	}

	public Vector getModShortDescs() throws Exception {
		Vector modShDesc = getShortDescList("Module");
		return modShDesc;
	}

	public Vector getEtyShortDescs() throws Exception {
		// Entity short descriptions here come from "Package" elements; getSBEtyShortDescs reads
		// "Entity" elements instead.
		Vector etyShDesc = getShortDescList("Package");
		return etyShDesc;
	}

	/**
	 * This method will load the Project/Module/Role/User specific component
	 * tree.
	 * 
	 * @exception Exception
	 * 
	 */
	public void loadTree() throws Exception {
		this.logMode_lbl.setText("ebPAC Repository");

		// The vector returned here becomes `result` in handleVector and backs all the index-based
		// accessors.
		RepositoryHandler xH = RepositoryHandler.getInstance();
		this.handleVector(xH.readProjectInfo());
	}

	public BuilderEntityDefnInfo getEntyDefnInfo() {
		return etyDefnInfo;
	}

	/**
	 * Clears the root and reloads the model so the JTree drops old rows, then builds one subtree
	 * per project: modules labelled by ShortDesc, builders by builder type ID, and entities from
	 * EntityNodeHandler.getInstance. Each finished project is appended through populateTree.
	 */
	private void handleVector(Vector argResult) {
		projList.removeAllChildren();
		treeModel.reload();
		this.result = argResult;
		// result.size() is re-read on each pass because removals shrink it. For example, with
		// descriptions "A", "" and "C", i=1 is removed, i drops to 0 and then steps to 1, so "C"
		// is processed next and result ends as [A, C].
		for (int i = 0; i < result.size(); i++) {
			ProjectNodeHandler project = null;
			ProjectInfo proj1 = (ProjectInfo) result.elementAt(i);
			String projDesc = proj1.getShortDesc();
			if (projDesc != null && !"".equals(projDesc))
				project = new ProjectNodeHandler(projDesc);
			else {
				// Dropped from result too, so tree rows and result indices stay matched.
				result.removeElementAt(i--);
				continue;
			}
			Vector mod = proj1.getModulesInfo();
			for (int j = 0; j < mod.size(); j++) {
				ModuleNodeHandler module = null;
				ModuleInfo modInfo = (ModuleInfo) mod.elementAt(j);
				String modDesc = modInfo.getShortDesc();
				if (modDesc != null && !"".equals(modDesc)) {
					module = new ModuleNodeHandler(modDesc);
					project.add(module);
				}
				Vector builders = modInfo.getBuilderInfo();
				for (int k = 0; k < builders.size(); k++) {
					BuilderNodeHandler builder = null;
					BuilderInfo builInfo = (BuilderInfo) builders.elementAt(k);
					String builderDesc = builInfo.getBuilderTypeID();
					if (builderDesc != null && !"".equals(builderDesc)) {
						builder = new BuilderNodeHandler(builderDesc);
						module.add(builder);
					}
					Vector builderEtyInfo = builInfo.getBuilderEntyInfo();
					for (int m = 0; m < builderEtyInfo.size(); m++) {
						EntityNodeHandler entity = null;
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo) builderEtyInfo
								.elementAt(m);
						String builderEtyDesc = builEtyInfo.getShortDesc();
						if (builderEtyDesc != null
								&& !"".equals(builderEtyDesc)) {
							// Builders of these type codes get no entity children from this pass;
							// for any other type, a null from getInstance is simply skipped.
							if (!"PB".equalsIgnoreCase(builderDesc)
									&& !"LB".equalsIgnoreCase(builderDesc)
									&& !"BPEL".equalsIgnoreCase(builderDesc)
									&& !"UB".equalsIgnoreCase(builderDesc)
									&& !"AFB".equalsIgnoreCase(builderDesc)
									&& !"BFB".equalsIgnoreCase(builderDesc)) {
								entity = EntityNodeHandler.getInstance(
										builderDesc, builderEtyDesc);
								if (entity != null)
									builder.add(entity);
							}
						}
					}
				}

			}
			populateTree(project);
		}

	}

	/**
	 * Appends at the end through the model so an insert event reaches the JTree; only the root is
	 * expanded, so project subtrees stay collapsed.
	 */
	private void populateTree(DefaultMutableTreeNode project) {

		int last = projList.getChildCount();

		treeModel.insertNodeInto(project, projList, last);

		compTree.expandPath(new TreePath(projList.getPath()));
	}

	/**
	 * A double click on the tab area toggles both checkbox menu items. The tree toggle moves the
	 * inner divider to the width stored by the previous toggle and then stores the panel's current
	 * size for the next one; the stored width starts at 0.
	 */
	private void moduleTabbedPane_mouseClicked(MouseEvent me) {

		if (me.getClickCount() == 2) {
			JCheckBoxMenuItem treeChkBox = genMenuBar.getProjectTree();

			if (treeChkBox.isSelected()) {
				treeChkBox.setSelected(false);
				// Both branches make the same divider move; only the check state differs.
				innerSplitPane.setDividerLocation(this.getTreePanelWidth());
				this.setTreePanelWidth(compTreePanel.getWidth());
				this.setTreePanelHeight(compTreePanel.getHeight());
			}

			else {
				treeChkBox.setSelected(true);
				innerSplitPane.setDividerLocation(this.getTreePanelWidth());
				this.setTreePanelWidth(compTreePanel.getWidth());
				this.setTreePanelHeight(compTreePanel.getHeight());
			}

			// Message bar

			JCheckBoxMenuItem msgChkBox = genMenuBar.getMessageConsole();

			if (msgChkBox.isSelected()) {
				msgChkBox.setSelected(false);
				// Placing the divider at the frame height pushes the console out of view; the
				// other branch restores the 600 px start position.
				outerSplitPane.setDividerLocation(this.getHeight());
				this.setTreePanelWidth(compTreePanel.getWidth());
				this.setTreePanelHeight(compTreePanel.getHeight());

			}

			else {
				msgChkBox.setSelected(true);
				outerSplitPane.setDividerLocation(600);
				this.setTreePanelWidth(compTreePanel.getWidth());
				this.setTreePanelHeight(compTreePanel.getHeight());
			}

		}

	}

	private void setTreePanelWidth(int width) {
		this.treePanelWidth = width;
	}

	private void setTreePanelHeight(int height) {
		this.treePanelHeight = height;
	}

	private int getTreePanelWidth() {
		return this.treePanelWidth;
	}

	/**
	 * Height is recorded on every toggle but read only through this public getter.
	 */
	public int getTreePanelHeight() {
		return this.treePanelHeight;
	}

	private void moduleTabbedPane_stateChanged() {

	}

	public Hashtable getBeanDetails() {
		return this.beanDetails;
	}

	public void setBeanDetails(Hashtable ht) {
		this.beanDetails = ht;
	}

	public Vector getProjectVector() {
		return projectVec;
	}

	public Vector getModuleVector() {
		return moduleVec;
	}

	/**
	 * Writes to the shared console pane at the bottom of the window.
	 */
	public void log(String s) {
		errScrollPane.log(s);
	}

	public void status(String s) {
		statusBar.setText(s);
	}

	/**
	 * Finds a project, then a module, by comparing node text with the given names. If the module
	 * already has a child with the same text, it returns false and changes nothing. Otherwise it
	 * inserts the child under the existing module, creates the module under the existing project,
	 * or creates the whole project-module-child chain under the root, and returns true.
	 */
	public boolean addChildToJ2EE(String projName, String moduleName,
			DefaultMutableTreeNode childName)
	// component added to a package without opening..
	{

		boolean projExists = false;
		boolean pkgExists = false;

		// These new nodes serve both as comparison text and, when no match is found, as the nodes
		// actually inserted.
		DefaultMutableTreeNode proj = new DefaultMutableTreeNode(projName);
		DefaultMutableTreeNode parent = new DefaultMutableTreeNode(moduleName);
		DefaultMutableTreeNode child = childName;

		DefaultMutableTreeNode projRef = null;

		int last;
		int count1 = treeModel.getChildCount(projList);

		for (int i = 0; i < count1; i++) {
			DefaultMutableTreeNode testProj = (DefaultMutableTreeNode) treeModel
					.getChild(projList, i);
			if (testProj.toString().equals(proj.toString())) {
				projExists = true;
				projRef = testProj;
				int count2 = testProj.getChildCount();
				for (int j = 0; j < count2; j++) {
					DefaultMutableTreeNode testModule = (DefaultMutableTreeNode) testProj
							.getChildAt(j);
					if (testModule.toString().equals(parent.toString())) {
						for (Enumeration enumeration = testModule.children(); enumeration
								.hasMoreElements();) {
							DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) enumeration
									.nextElement();
							if (leaf.toString().equals(child.toString()))
								return false;
						}
						pkgExists = true;
						int count3 = testModule.getChildCount();
						treeModel.insertNodeInto(child, testModule, count3);
						childVec.addElement(child.toString());
						break;
					}

				}
				if (pkgExists)
					break;
			}
		}
		// A new chain is built off-model first and then inserted with one insertNodeInto, so a
		// single event covers the subtree. For example, with "P" holding only "M", the call ("P",
		// "M2", c) takes the next branch instead, appending M2 with c under P and recording "M2"
		// and c's text.
		if (!projExists) {
			parent.add(child);
			proj.add(parent);
			last = projList.getChildCount();
			treeModel.insertNodeInto(proj, projList, last);
			projectVec.addElement(proj.toString());
			moduleVec.addElement(parent.toString());
			childVec.addElement(child.toString());
		} else if (!pkgExists) {
			parent.add(child);
			last = projRef.getChildCount();
			treeModel.insertNodeInto(parent, projRef, last);
			moduleVec.addElement(parent.toString());
			childVec.addElement(child.toString());

		}
		// Only the root path is expanded; the project or module that received the child is not.
		compTree.expandPath(new TreePath(projList.getPath()));
		return true;
	}

	/**
	 * Handles three cases: a double click opens a node, a right click (modifiers exactly
	 * BUTTON3_MASK) shows its popup menu, and a separate single-click block follows. Because the
	 * last block is not chained to the first two, a single right click runs both the popup branch
	 * and the single-click branch.
	 */
	public void compTree_mouseClicked(MouseEvent me) throws Exception {
		int selRow;
		Object nodeObj = null;
		TreePath path;
		/************* Repository Treeview in PropertyView *******/
		if (me.getClickCount() == 2) {
			// getPathForLocation is null when the click is not on a row, so clicks on empty tree
			// space do nothing.
			path = compTree.getPathForLocation(me.getX(), me.getY());

			if (path != null) {

				// Selecting the row makes getLastSelectedPathComponent return the clicked node on
				// the next line.
				selRow = compTree.getClosestRowForLocation(me.getX(), me.getY());

				compTree.setSelectionInterval(selRow, selRow);

				nodeObj = compTree.getLastSelectedPathComponent();
				nodeObjReturn = nodeObj;
				// Template nodes enable New and disable Execute; definition nodes do the reverse,
				// and the AFB and BFB kinds also switch the zoom and normal-view buttons the same
				// way.
				if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateTreeNode) {
					templateTreeNode = (com.talnevia.workbench.studio.tree.TemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For Process - Completed *******************************/
				if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) {
					apptemplateTreeNode = (com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genToolBar.zoomInButton.setEnabled(false);
					this.genToolBar.zoomOutButton.setEnabled(false);
					this.genToolBar.normalViewButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genToolBar.zoomInButton.setEnabled(true);
					this.genToolBar.zoomOutButton.setEnabled(true);
					this.genToolBar.normalViewButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For AFB - Completed *******************************/
				if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) {
					bfbtemplateTreeNode = (com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genToolBar.zoomInButton.setEnabled(false);
					this.genToolBar.zoomOutButton.setEnabled(false);
					this.genToolBar.normalViewButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genToolBar.zoomInButton.setEnabled(true);
					this.genToolBar.zoomOutButton.setEnabled(true);
					this.genToolBar.normalViewButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For BFB - Completed *******************************/

				if (nodeObj instanceof EBPACTreeHandler) {
					EBPACTreeHandler nodeHandler = null;
					log("Opening " + compTree.getLastSelectedPathComponent());
					nodeHandler = (EBPACTreeHandler) nodeObj;

					nodeHandler.setRefs(this, nodeHandler, path);

					// The popup is built but not shown. Each item whose text starts with "Open"
					// (case-sensitive) is clicked, so a double click acts like choosing Open from
					// the context menu.
					JPopupMenu popup_menu = nodeHandler.popupMenu();

					if (popup_menu != null) {
						MenuElement[] menu = popup_menu.getSubElements();
						for (int i = 0; i < menu.length; i++) {
							JMenuItem menuItem = (JMenuItem) menu[i];

							if (menuItem.getText().startsWith("Open"))
								menuItem.doClick();

						}
						popup_menu.setInvoker(compTree);
					}
				}
			}

		}
		else if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
			path = compTree.getPathForLocation(me.getX(), me.getY());

			if (path != null) {

				selRow = compTree.getClosestRowForLocation(me.getX(), me.getY());

				compTree.setSelectionInterval(selRow, selRow);

				nodeObj = compTree.getLastSelectedPathComponent();
				nodeObjReturn = nodeObj;
				if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateTreeNode) {
					templateTreeNode = (com.talnevia.workbench.studio.tree.TemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For Process - Completed *******************************/
				if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) {
					apptemplateTreeNode = (com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genToolBar.zoomInButton.setEnabled(false);
					this.genToolBar.zoomOutButton.setEnabled(false);
					this.genToolBar.normalViewButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genToolBar.zoomInButton.setEnabled(true);
					this.genToolBar.zoomOutButton.setEnabled(true);
					this.genToolBar.normalViewButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For AFB - Completed *******************************/
				if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) {
					bfbtemplateTreeNode = (com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) nodeObj;
					this.genToolBar.executeButton.setEnabled(false);
					this.genToolBar.zoomInButton.setEnabled(false);
					this.genToolBar.zoomOutButton.setEnabled(false);
					this.genToolBar.normalViewButton.setEnabled(false);
					this.genMenuBar.menuFileNew.setEnabled(true);
				}
				if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) {
					this.genToolBar.executeButton.setEnabled(true);
					this.genToolBar.zoomInButton.setEnabled(true);
					this.genToolBar.zoomOutButton.setEnabled(true);
					this.genToolBar.normalViewButton.setEnabled(true);
					this.genMenuBar.menuFileNew.setEnabled(false);
				}
				/******************** For BFB - Completed *******************************/

				if (nodeObj instanceof EBPACTreeHandler) {
					EBPACTreeHandler nodeHandler = null;
					nodeHandler = (EBPACTreeHandler) nodeObj;

					nodeHandler.setRefs(this, nodeHandler, path);

					JPopupMenu popup_menu = nodeHandler.popupMenu();

					if (popup_menu != null) {
						popup_menu.setInvoker(compTree);
						Dimension popupSize = popup_menu.getPreferredSize();
						Dimension screenSize = Toolkit.getDefaultToolkit()
								.getScreenSize();
						// A 75 px margin in the fit test. For example, with screen height 768,
						// popup height 300 and click y 450, 300+450+75=825 exceeds 768, so the
						// popup is shown at y 150, above the cursor.
						int miscCorr = 75;
						int screenHt = (int) screenSize.getHeight();
						int dispHt = (int) popupSize.getHeight() + me.getY()
								+ miscCorr;
						if (dispHt > screenHt) {
							int yPos = me.getY() - (int) popupSize.getHeight();
							popup_menu.show(compTree, me.getX(), yPos);
						} else
							popup_menu.show(compTree, me.getX(), me.getY());
					}
				}
			}
		}
		// Runs after either branch above, for any single click on a row.
		if (me.getClickCount() == 1) {
			path = compTree.getPathForLocation(me.getX(), me.getY());
			if (path != null) {

				selRow = compTree.getClosestRowForLocation(me.getX(), me.getY());

				compTree.setSelectionInterval(selRow, selRow);
				nodeObj = compTree.getLastSelectedPathComponent();
				nodeObjReturn = nodeObj;
				if (nodeObj != null) {
					if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateTreeNode) {
						this.genToolBar.executeButton.setEnabled(false);
						// The local variable shadows the field, so a single click records only the
						// template ID in tempTreeNodeVal and leaves the templateTreeNode field as
						// it was.
						com.talnevia.workbench.studio.tree.TemplateTreeNode templateTreeNode = (com.talnevia.workbench.studio.tree.TemplateTreeNode) nodeObj;
						templateTreeNode = (com.talnevia.workbench.studio.tree.TemplateTreeNode) nodeObj;
						tempTreeNodeVal = templateTreeNode.getTemplateID();
						this.genMenuBar.menuFileNew.setEnabled(true);
					}
					if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) {
						this.genToolBar.executeButton.setEnabled(true);
						this.genMenuBar.menuFileNew.setEnabled(false);
					}
					// Save and Save As are enabled only for the three definition node kinds; any
					// other selected node disables both.
					if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode
							|| nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode
							|| nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) {
						this.genMenuBar.menuFileSave.setEnabled(true);
						this.genMenuBar.menuFileSaveAs.setEnabled(true);
					} else {
						this.genMenuBar.menuFileSave.setEnabled(false);
						this.genMenuBar.menuFileSaveAs.setEnabled(false);
					}
					/******************** For Process - Completed *******************************/
					if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) {
						this.genToolBar.executeButton.setEnabled(false);
						this.genToolBar.zoomInButton.setEnabled(false);
						this.genToolBar.zoomOutButton.setEnabled(false);
						this.genToolBar.normalViewButton.setEnabled(false);
						// Same shadowing as above: only apptempTreeNodeVal is updated, not the
						// apptemplateTreeNode field.
						com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode apptemplateTreeNode = (com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) nodeObj;
						apptemplateTreeNode = (com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode) nodeObj;
						apptempTreeNodeVal = apptemplateTreeNode.getTemplateID();
						this.genMenuBar.menuFileNew.setEnabled(true);
					}
					if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) {
						this.genToolBar.executeButton.setEnabled(true);
						this.genToolBar.zoomInButton.setEnabled(true);
						this.genToolBar.zoomOutButton.setEnabled(true);
						this.genToolBar.normalViewButton.setEnabled(true);
						this.genMenuBar.menuFileNew.setEnabled(false);
					}

					/******************** For AFB - Completed *******************************/
					if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) {
						this.genToolBar.executeButton.setEnabled(false);
						com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode bfbtemplateTreeNode = (com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode) nodeObj;
						// A single click on a business-flow template node records its ID in
						// bfbtempTreeNodeVal; the bfbtemplateTreeNode field is set only by double
						// or right clicks.
						bfbtempTreeNodeVal = bfbtemplateTreeNode.getTemplateID();
						this.genMenuBar.menuFileNew.setEnabled(true);
					}
					if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) {
						this.genToolBar.executeButton.setEnabled(true);
						this.genToolBar.zoomInButton.setEnabled(true);
						this.genToolBar.zoomOutButton.setEnabled(true);
						this.genToolBar.normalViewButton.setEnabled(true);
						this.genMenuBar.menuFileNew.setEnabled(false);
					}
					/******************** For BFB - Completed *******************************/
					if (nodeObj instanceof EBPACTreeHandler) {
						this.genToolBar.executeButton.setEnabled(false);
						EBPACTreeHandler nodeHandler = null;

						nodeHandler = (EBPACTreeHandler) nodeObj;

						nodeHandler.setRefs(this, nodeHandler, path);

						nodeHandler.setBuilderRef();

						nodeHandler.alterChild();

					}
					/******************** For Process *******************************/
					if (nodeObj instanceof com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) {
						// Only definitions whose frame is already open are brought forward.
						// setSelected is outside the try, so a vetoed selection propagates to the
						// tree mouse listener. That listener prints it, and the steps after it are
						// skipped. Failures inside the try are printed and disable Execute.
						if (((com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) nodeObj).getFrame() != null) {
							this.genToolBar.executeButton.setEnabled(true);
							wfPanel.studio.getContentPane().repaint();
							((com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) nodeObj)
									.getFrame().setSelected(true);
							try {
								// JTabbedPane.setSelectedComponent throws IllegalArgumentException
								// if the frame is not one of its tabs. That case, and a failed
								// cast of the view found in viewContainer for this frame, are
								// caught here, and Execute is left disabled.
								wfPanel.studio.wfPane
										.setSelectedComponent(((com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) nodeObj)
												.getFrame());
								JInternalFrame frame = ((com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode) nodeObj)
										.getFrame();

								wfPanel.studio.setMyCurrentView((com.talnevia.workbench.studio.process.ProcessTemplateView) wfPanel.studio.viewContainer
										.get(frame));
							} catch (Exception e) {
								e.printStackTrace();
								this.genToolBar.executeButton.setEnabled(false);
							}
						}
					}
					/******************** For Process - Completed *******************************/
					/******************** For AFB *******************************/
					if (nodeObj instanceof com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) {
						if (((com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) nodeObj)
								.getFrame() != null) {
							this.genToolBar.executeButton.setEnabled(true);
							this.genToolBar.zoomInButton.setEnabled(true);
							this.genToolBar.zoomOutButton.setEnabled(true);
							this.genToolBar.normalViewButton.setEnabled(true);
							afbpanel.studio.getContentPane().repaint();
							((com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) nodeObj)
									.getFrame().setSelected(true);
							try {
								afbpanel.studio.afbPane
										.setSelectedComponent(((com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) nodeObj)
												.getFrame());
								JInternalFrame frame = ((com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode) nodeObj)
										.getFrame();

								afbpanel.studio
										.setMyCurrentView((com.talnevia.workbench.studio.AFB.ApplicationTemplateView) afbpanel.studio.viewContainer
												.get(frame));

								this.genToolBar
										.setZoomInAction(afbpanel.studio.getZoomInAction());
								this.genToolBar
										.setZoomOutAction(afbpanel.studio.getZoomOutAction());
								this.genToolBar
										.setNormalViewAction(afbpanel.studio.getNormalViewAction());
							} catch (Exception e) {
								e.printStackTrace();
								this.genToolBar.executeButton.setEnabled(false);
								this.genToolBar.zoomInButton.setEnabled(false);
								this.genToolBar.zoomOutButton.setEnabled(false);
								this.genToolBar.normalViewButton.setEnabled(false);
							}
						}
					}
					/******************** For AFB - Completed *******************************/
					/******************** For BFB *******************************/
					if (nodeObj instanceof com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) {
						if (((com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) nodeObj)
								.getFrame() != null) {
							this.genToolBar.executeButton.setEnabled(true);
							this.genToolBar.zoomInButton.setEnabled(true);
							this.genToolBar.zoomOutButton.setEnabled(true);
							this.genToolBar.normalViewButton.setEnabled(true);
							bfbpanel.studio.getContentPane().repaint();
							((com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) nodeObj)
									.getFrame().setSelected(true);
							try {
								bfbpanel.studio.bfbpane
										.setSelectedComponent(((com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) nodeObj)
												.getFrame());
								JInternalFrame frame = ((com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode) nodeObj)
										.getFrame();

								bfbpanel.studio
										.setMyCurrentView((com.talnevia.workbench.studio.BFB.BusinessFlowTemplateView) bfbpanel.studio.viewContainer
												.get(frame));
								this.genToolBar
										.setZoomInAction(bfbpanel.studio.getZoomInAction());
								this.genToolBar
										.setZoomOutAction(bfbpanel.studio.getZoomOutAction());
								this.genToolBar
										.setNormalViewAction(bfbpanel.studio.getNormalViewAction());
							} catch (Exception e) {
								e.printStackTrace();
								this.genToolBar.executeButton.setEnabled(false);
								this.genToolBar.zoomInButton.setEnabled(false);
								this.genToolBar.zoomOutButton.setEnabled(false);
								this.genToolBar.normalViewButton.setEnabled(false);
							}
						}
					}
					/******************** For BFB - Completed *******************************/
					// For BPEL - start

					if (nodeObj instanceof com.talnevia.workbench.studio.bpel.BBBuilderTemplateDefinitionTreeNode) {
						String name = nodeObj.toString();

						bpPanel.moveToFront(name);

					}
				}
			}
		}
	}

	private void compTree_mouseMoved() {

	}

	public void toggleExpandCollapse() {

	}

	void del_popupItm_actionPerformed() {

	}

	void prop_popupItm_actionPerformed() {

	}

	/****** This method is called to set the tab position *******/
	public void setTabPosition(int tabPos) {
		// Index 0 is the "Start" tab added in jbInit; JTabbedPane rejects indexes outside the
		// current tab range.
		moduleTabbedPane.setSelectedIndex(tabPos);
	}

	/********* This method is used to return the compTree treemodel ************************/
	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	/******** This method is used to create tabs on the moduleTabbedPane ***********/
	public void addModuleTabs(String title, Icon icon, Component component,
			String tooltip) {
		// New tabs are appended after the existing ones, so the "Start" tab keeps index 0.
		moduleTabbedPane.addTab(title, icon, component, tooltip);
	}

	/****************** This method will return the moduleTabbedPane object *******************/
	public JTabbedPane getTabbedPane() {
		return moduleTabbedPane;
	}

	/******************** This method will expand the tree along the given path *******************/
	public void expandTree(TreePath treepath) {
		compTree.expandPath(treepath);
	}

	public void setBPRef(BPELPanel bpPanel) {
		// The panels registered through these setters are what identifyBuilder returns and what
		// the click handler dereferences; each stays null until set.
		this.bpPanel = bpPanel;
	}

	public BPELPanel getBPRef() {
		return bpPanel;
	}

	public void setWFRef(WorkFlowPanel wfPanel) {
		this.wfPanel = wfPanel;
	}

	public WorkFlowPanel getWFRef() {
		return wfPanel;
	}

	/******************* For AFB - Started ********************************/
	public AFBPanel getAFBRef() {
		return afbpanel;
	}

	public void setAFBRef(AFBPanel afbPanel) {
		this.afbpanel = afbPanel;
	}

	/******************* For AFB - Ended ********************************/
	/******************* For BFB - Started ********************************/
	public BFBPanel getBFBRef() {
		return bfbpanel;
	}

	public void setBFBRef(BFBPanel bfbPanel) {
		this.bfbpanel = bfbPanel;
	}

	/******************* For BFB - Ended ********************************/

	public void setSBRef(ServiceBuilderPanel sbPanel) {
		this.sbPanel = sbPanel;
	}

	public ServiceBuilderPanel getSBRef() {
		return sbPanel;
	}

	public JTree getCompTree() {
		return compTree;
	}

	public Vector getProjectInfoVector() {
		// Returns the field itself, so changes made through the returned vector are seen by every
		// index-based method below.
		return result;
	}

	public void addProjectInfo(ProjectInfo projInfo) {
		// Appends to the data only; no tree node is added here.
		result.addElement(projInfo);
	}

	public void editProjectInfo(ProjectInfo projInfo, int projIndex) {
		// Copies the ID, short and long descriptions into the stored entry at projIndex; its
		// modules are left untouched.
		ProjectInfo projectInfo_vec = getProjDetails(projIndex);
		projectInfo_vec.setProjID(projInfo.getProjID());
		projectInfo_vec.setShortDesc(projInfo.getShortDesc());
		projectInfo_vec.setDescription(projInfo.getDescription());
	}

	public void deleteProject(int projId) {
		// The argument is a position in result, not a project ID; later entries shift down, so
		// deleting 0 from [A, B] leaves B at 0.
		result.removeElementAt(projId);
	}

	public ProjectInfo getProjDetails(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside the list; every
		// deeper lookup below starts here or with result.get.
		return (ProjectInfo) result.get(index);
	}

	// Read from ProjectInfo result vector
	public void addModuleInfo(ModuleInfo moduleInfo, int projIndex) {

		ProjectInfo projectInfo = getProjDetails(projIndex);
		projectInfo.addModuleInfo(moduleInfo);
	}

	public void editModuleInfo(ModuleInfo moduleInfo, int moduleIndex,
			int projectIndex) {

		// Only ID and descriptions are copied; the module's builders stay as they were.
		ModuleInfo moduleInfo_vec = getModuleDetails(moduleIndex, projectIndex);
		moduleInfo_vec.setModuleID(moduleInfo.getModuleID());
		moduleInfo_vec.setShortDesc(moduleInfo.getShortDesc());
		moduleInfo_vec.setDescription(moduleInfo.getDescription());
	}

	public void deleteModule(int index, int projIndex) {
		ProjectInfo projInfo_vec = (ProjectInfo) result.get(projIndex);
		Vector modules = projInfo_vec.getModulesInfo();
		modules.removeElementAt(index);
	}

	/**
	 * The child index comes first and the parent second; for example, getModuleDetails(2, 0)
	 * returns the third module of the first project.
	 */
	public ModuleInfo getModuleDetails(int index, int parentIndex) {

		ProjectInfo projectInfo = (ProjectInfo) result.get(parentIndex);
		Vector moduleInfoVec = projectInfo.getModulesInfo();
		return (ModuleInfo) moduleInfoVec.get(index);
	}

	public void addBuilderInfo(BuilderInfo builderInfo, int moduleIndex,
			int projectIndex) {

		// The builder is appended to the module found at moduleIndex within projectIndex.
		ModuleInfo moduleInfo = getModuleDetails(moduleIndex, projectIndex);
		moduleInfo.addBuilderInfo(builderInfo);

	}

	public void deleteBuilder(int bldrIndex, int moduleIndex, int projectIndex) {

		ModuleInfo moduleInfo = getModuleDetails(moduleIndex, projectIndex);
		Vector builderInfoVec = moduleInfo.getBuilderInfo();
		builderInfoVec.removeElementAt(bldrIndex);
	}

	public BuilderInfo getBuilderDetails(int builderIndex, int moduleIndex,
			int projIndex) {
		ModuleInfo moduleInfo = getModuleDetails(moduleIndex, projIndex);
		Vector builderInfoVec = moduleInfo.getBuilderInfo();
		// Walks project, then module, then builder by position, and fails the same way as the
		// lookups above on a bad index.
		return (BuilderInfo) builderInfoVec.get(builderIndex);
	}

	public void addEntityInfo(BuilderEntityInfo entityInfo, int index,
			int moduleIndex, int projectIndex) {

		// Here `index` is the builder's position in the module; the entity is appended to that
		// builder's list.
		BuilderInfo builderInfo = getBuilderDetails(index, moduleIndex,
				projectIndex);
		builderInfo.addBuilderEntyInfo(entityInfo);
	}

	public void editEntityInfo(BuilderEntityInfo entityInfo, int index,
			int bldrIndex, int modIndex, int projIndex) {
		BuilderEntityInfo bldrEtyInfo = getEntityDetails(index, bldrIndex,
				modIndex, projIndex);
		// Only the short and long descriptions are overwritten.
		bldrEtyInfo.setShortDesc(entityInfo.getShortDesc());
		bldrEtyInfo.setDescription(entityInfo.getDescription());
	}

	public void deleteEntityInfo(int entyIndex, int bldrIndex, int modIndex,
			int projIndex) {
		BuilderInfo builderInfo = getBuilderDetails(bldrIndex, modIndex,
				projIndex);
		Vector bldrEtyInfoVec = builderInfo.getBuilderEntyInfo();
		bldrEtyInfoVec.removeElementAt(entyIndex);
	}

	public BuilderEntityInfo getEntityDetails(int entyIndex, int bldrIndex,
			int modIndex, int projIndex) {
		BuilderInfo builderInfo = getBuilderDetails(bldrIndex, modIndex,
				projIndex);
		Vector bldrEtyInfoVec = builderInfo.getBuilderEntyInfo();
		// Full positional path: entity within builder within module within project.
		return (BuilderEntityInfo) bldrEtyInfoVec.get(entyIndex);
	}

	public BuilderEntityInfo getTemplateDetails(int dummyIndex, int bldrIndex,
			int modIndex, int projIndex) {
		BuilderInfo builderInfo = getBuilderDetails(bldrIndex, modIndex,
				projIndex);
		Vector bldrEtyInfoVec = builderInfo.getBuilderEntyInfo();
		// Same lookup as getEntityDetails, with the entity position passed first.
		return (BuilderEntityInfo) bldrEtyInfoVec.get(dummyIndex);
	}

	public EntityDefnInfo getTemplateDefDetails(int templateindex,
			int dummyIndex, int bldrIndex, int modIndex, int projIndex) {
		BuilderEntityInfo builderInfo = getTemplateDetails(dummyIndex,
				bldrIndex, modIndex, projIndex);
		Vector bldrEtyInfoVec = builderInfo.getBuilderTemplateDefInfo();
		// Goes one level below an entity: templateindex picks from that entity's
		// template-definition list.
		return (EntityDefnInfo) bldrEtyInfoVec.get(templateindex);
	}

	public String getRole_Project() {

		// Always returns an empty string.
		return "";

	}

	// returns the panel of the builder with the given type code
	public Component identifyBuilder(String bldrType) {
		// Matching ignores case, so "sb" and "SB" both return sbPanel. An unmatched code such as
		// "LB" gives null, as does a panel that was never registered.
		Component comp = null;
		if ("SB".equalsIgnoreCase(bldrType))
			comp = sbPanel;
		else if ("PB".equalsIgnoreCase(bldrType))
			comp = wfPanel;
		else if ("BPEL".equalsIgnoreCase(bldrType))
			comp = bpPanel;
		else if ("AFB".equalsIgnoreCase(bldrType))
			comp = afbpanel;
		else if ("BFB".equalsIgnoreCase(bldrType))
			comp = bfbpanel;
		return comp;
	}

	public ErrScrollPane getMessageBar() {

		// Same console instance that log writes to.
		return this.errScrollPane;
	}

	public Enumeration getSelectedProperties() {

		return selProps;
	}

	public void setSelectedProperties(Enumeration e) {
		this.selProps = e;
	}

	public void setCompTree(JTree compTree) {
		// Only the field is replaced; the tree placed in the layout by jbInit and its listeners
		// stay where they are, while later calls in this class use the new tree.
		this.compTree = compTree;
	}

	public HelpAction getHelpAction() {
		// The two HelpAction instances differ only in the flag passed at construction, true here
		// and false for the tool action.
		return this.helpAction;
	}

	public HelpAction getHelpToolAction() {
		return this.helpToolAction;
	}

	public BBBuilderEBPACTreeNode getLBRef() {
		// Always returns null.
		return null;
	}

	public Vector getSBEtyShortDescs() {
		// Reads "Entity" elements, unlike getEtyShortDescs, which reads "Package".
		Vector etyShDesc = getShortDescList("Entity");
		return etyShDesc;
	}

	public GenToolBar getGenToolBar() {
		return genToolBar;
	}

}
