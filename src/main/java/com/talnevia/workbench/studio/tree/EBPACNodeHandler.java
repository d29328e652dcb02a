/*
 * Handles the top node of the workbench tree. Its popup offers Create Project, which opens a
 * NodeDialog in CREATE mode; setProjAddDetails then adds a ProjectNodeHandler child and registers
 * the project with the workbench. alterChild disables every tab after the first and enables the
 * tab of the builder named by builderNodeRef. It does this by loading that builder's class by name
 * and calling its Workbench constructor reflectively.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.BuilderInstance;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

public class EBPACNodeHandler extends EBPACTreeHandler {

	private JPopupMenu ebPAC_popup = new JPopupMenu();
	private JMenuItem createProject = new JMenuItem("Create Project");
	private FileWriter writer;
	private File file;
	private String currDir;

	/**
	 * Maps the upper-cased action command of each menu item to the item; a JMenuItem's action
	 * command defaults to its text, so the key here is CREATE PROJECT.
	 */
	private Hashtable prevCheck = new Hashtable();
	private final String templateRepositoryPath;

	public Object clone() {
		return super.clone();
	}

	/**
	 * Unlike the one-argument constructor, this one adds nothing to the popup, so popupMenu
	 * returns an empty menu.
	 */
	public EBPACNodeHandler() {
		templateRepositoryPath = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR");
	}

	public EBPACNodeHandler(Object obj) {
		super(obj);
		ebPAC_popup.add(createProject);
		prevCheck.put(createProject.getActionCommand().toUpperCase(),
				createProject);
		createProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				createProject_actionPerformed();
			}
		});
		templateRepositoryPath = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR");
	}

	public JPopupMenu popupMenu() {
		return ebPAC_popup;
	}

	/*
	 * Action performed when clicking "Create Project" menu item.
	 */
	private void createProject_actionPerformed() {
		NodeDialog nd = new NodeDialog(ResourcePropertyManager
				.get("create.project"), this);
		nd.setMode("CREATE");
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}

	private String constructCVSRoot() {
		String type = ResourcePropertyManager.get("CVS_Type");
		String server = ResourcePropertyManager.get("CVS_Server");
		String repo = ResourcePropertyManager.get("CVS_Repository");
		// With type pserver, server host and repository cvs this gives :pserver:host:/cvs; the
		// leading char joins the String operand as text, not as a number.
		return ':' + type + ':' + server + ":/" + repo;
	}

	public void setProjAddDetails(ProjectInfo projInfo, String projDesc) {
		addChildToTree(new ProjectNodeHandler(projDesc));
		workbench.addProjectInfo(projInfo);
	}

	public void removeChilds() {

	}

	public void alterChild() throws Exception {
		JTabbedPane tabbedPane = workbench.getTabbedPane();
		int tabCount = tabbedPane.getTabCount();
		// Starts at 1 so the first tab keeps its enabled state.
		for (int i = 1; i < tabCount; i++)
			tabbedPane.setEnabledAt(i, false);
		enableChildTab(builderNodeRef);
	}

	private void enableChildTab(String builder) throws Exception {
		// Only these nine codes reach a builder class; any other value leaves every tab after the
		// first disabled.
		if ("AB".equals(builder) || "PB".equals(builder)
				|| "BPEL".equals(builder) || "LB".equals(builder)
				|| "LT".equals(builder) || "SB".equals(builder)
				|| "UB".equals(builder) || "AFB".equals(builder)
				|| "BFB".equals(builder)) {
			// For example, "PB" loads com.talnevia.workbench.studio.PBBuilderInstance. That class
			// needs a public constructor taking a Workbench.
			Class classObj = Class.forName("com.talnevia.workbench.studio."
					+ builder + "BuilderInstance");
			Object instance = prepareInstance(classObj);
			try {
				((BuilderInstance) instance).enableTab("-1");
			} catch (IndexOutOfBoundsException arryExcp) {
				arryExcp.printStackTrace();
				// When enableTab throws IndexOutOfBoundsException, the no-argument addTab is
				// invoked by reflection and enableTab is tried once more; a second failure
				// propagates to the caller.
				Method method = classObj.getMethod("addTab", null);
				method.invoke(instance, null);
				((BuilderInstance) instance).enableTab("-1");
			}

		}
	}

	private Object prepareInstance(Class classObj) throws Exception {
		Class[] classArg = new Class[1];
		classArg[0] = Class.forName("com.talnevia.workbench.studio.Workbench");
		// getConstructor needs a public constructor whose single parameter is exactly Workbench; a
		// new builder instance is created on every call.
		Constructor c = classObj.getConstructor(classArg);
		Object[] obj = new Object[1];
		obj[0] = workbench;
		return c.newInstance(obj);
	}

	private void openStream() {
		try {
			// Builds the path currDir/temp/cvsbat.bat with the platform separator; an IOException
			// is only logged, leaving writer as it was.
			String tempDir = currDir + fileSeparator + "temp" + fileSeparator
					+ "cvsbat.bat";
			file = new File(tempDir);
			writer = new FileWriter(file);
		} catch (IOException e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	public void setBuilderRef() {

	}

}
