/*
 * Lays out a panel with a desktop pane in the center and a component toolbar on the west.
 * setToolBarAction hands this panel's three zoom actions to the workbench's shared GenToolBar,
 * replacing the actions on its zoom and normal-view buttons.
 */
package com.talnevia.workbench.studio;

import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.tree.TemplateTree;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * This class is responsible for logic flow.
 */
public class LogicFlowPanel extends JPanel {
	/**
	 * These defaults are replaced in the constructor before anything reads them.
	 */
	private String currDir = "D:/user1/CAT/JBuilder/CAT/";
	private String imageDir = "D:/user1/CAT/JBuilder/CAT/images/";

	private JDesktopPane desktop = new JDesktopPane();

	private JToolBar lbCompToolBar = new JToolBar();

	private JPanel lbTreePanel;

	private TemplateTree templateNode;

	private Workbench workbench;

	private Action zoomInAction;

	private Action zoomOutAction;

	private Action normalViewAction;

	// Constructor
	public LogicFlowPanel(Workbench workbench) {
		// get the curent working direcotry
		currDir = SystemProperty.userDir;

		// get the image Directory
		imageDir = currDir + SystemProperty.fileSeparator + "images"
				+ SystemProperty.fileSeparator;

		this.workbench = workbench;
		jbInit();
	}

	public JPanel getTree() {
		return lbTreePanel;
	}

	private void jbInit() {
		setLayout(new BorderLayout());
		add(desktop, BorderLayout.CENTER);

		JPanel westToolBarPanel = new JPanel();
		westToolBarPanel.setLayout(new BorderLayout());
		westToolBarPanel.add(lbCompToolBar, BorderLayout.CENTER);
		add(westToolBarPanel, BorderLayout.WEST);
	}

	private void getToolBar() {
	}

	/**
	 * Requires workbench.genToolBar to exist already; each call replaces the actions of the three
	 * shared toolbar buttons.
	 */
	public void setToolBarAction() {
		GenToolBar toolBar = workbench.genToolBar;
		toolBar.setZoomInAction(zoomInAction);
		toolBar.setZoomOutAction(zoomOutAction);
		toolBar.setNormalViewAction(normalViewAction);
	}

	public void loadLogicFlowTree(ProjectInfo projectInfo, ModuleInfo moduleInfo,
			BuilderInfo builderInfo) {
	}

	public TemplateTree getTemplateNode() {
		return this.templateNode;
	}

	/**
	 * Delegates to templateNode.children(), so templateNode must be set before this is called.
	 */
	public Enumeration getTemplateNodeChildrens() {
		return templateNode.children();
	}
}
