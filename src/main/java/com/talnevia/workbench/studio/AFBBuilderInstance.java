/*
 * Plugs the ApplicationFlow Builder into the workbench. addTab creates an AFBPanel, records it on
 * the workbench and adds its tab; enableTab finds that tab by title; setActions points the shared
 * toolbar at the panel's zoom actions.
 */
package com.talnevia.workbench.studio;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class AFBBuilderInstance extends BuilderInstance {

    public AFBBuilderInstance() {
    }

    public AFBBuilderInstance(Workbench aWorkbench) {
        super(aWorkbench);
    }

    public void addTab() {
        AFBPanel afbRef = new AFBPanel(workbench);
        workbench.setAFBRef(afbRef);
        workbench.addModuleTabs("ApplicationFlow Builder", new ImageIcon(imageDir + "proces_builder.gif"), afbRef,
                "ApplicationFlow Builder");
    }

    public void enableTab(String moduleName) {
        JTabbedPane tab = workbench.getTabbedPane();
        // The title must match the one given in addTab, or the index is -1 and setEnabledAt
        // throws.
        int i = tab.indexOfTab("ApplicationFlow Builder");
        tab.setEnabledAt(i, true);
        tab.setSelectedIndex(i);
    }

    public void setActions() {
        AFBPanel afbRef = workbench.getAFBRef();
        afbRef.setToolBarAction();
    }
}
