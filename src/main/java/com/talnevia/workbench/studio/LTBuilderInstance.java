/*
 * Builder instance for the "Load Tester" tab: it adds no tab and sets no actions, and enableTab
 * enables and selects a tab already registered under that title.
 */
package com.talnevia.workbench.studio;

import javax.swing.JTabbedPane;

public class LTBuilderInstance extends BuilderInstance {
    
    public LTBuilderInstance() {
    }
    
    public LTBuilderInstance(Workbench workbench) {
    	super(workbench);
    }
    
    @Override
    public void addTab() {
	}

    /**
     * method to enable the load tester tab
     */
    @Override
    public void enableTab(String entityId) {
        JTabbedPane tab = workbench.getTabbedPane();
		int i = tab.indexOfTab("Load Tester");
		tab.setEnabledAt(i,true);
		tab.setSelectedIndex(i);
    }

	@Override
	public void setActions() {
	}
}
