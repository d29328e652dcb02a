/*
 * Builder instance for the Process Builder. addTab creates a WorkFlowPanel, registers it on the
 * workbench and adds it as the "Process Builder" tab. setActions later fetches that registered
 * panel to wire its toolbar actions, so addTab must run first.
 */
package com.talnevia.workbench.studio;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class PBBuilderInstance extends BuilderInstance {

	public PBBuilderInstance() {

	}

	public PBBuilderInstance(Workbench workbench) {
		super(workbench);
	}

	@Override
	public void addTab() {
		WorkFlowPanel wfPanel = new WorkFlowPanel(workbench);
		workbench.setWFRef(wfPanel);
		workbench.addModuleTabs("Process Builder",
				new ImageIcon(imageDir + "proces_builder.gif"),
				wfPanel, "Process Builder");
	}

	@Override
	public void enableTab(String entityId) {
		JTabbedPane tab = workbench.getTabbedPane();
		int i = tab
				.indexOfTab("Process Builder");
		tab.setEnabledAt(i, true);
		tab.setSelectedIndex(i);
	}

	@Override
	public void setActions() {
		WorkFlowPanel wfPanel = workbench.getWFRef();
		wfPanel.setToolBarAction();
	}
}
