/*
 * Plugs the BusinessFlow Builder into the workbench. addTab creates a BFBPanel, registers it and
 * adds its tab; enableTab finds that tab by title and selects it; setActions restores the panel's
 * zoom actions on the shared toolbar.
 */
package com.talnevia.workbench.studio;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class BFBBuilderInstance extends BuilderInstance {

    public BFBBuilderInstance() {
    }

    public BFBBuilderInstance(Workbench aWorkbench) {
        super(aWorkbench);
    }

    public void addTab() {
        BFBPanel bfbRef = new BFBPanel(workbench);
        workbench.setBFBRef(bfbRef);
        workbench.addModuleTabs("BusinessFlow Builder", new ImageIcon(imageDir + "proces_builder.gif"), bfbRef,
                "BusinessFlow Builder");
    }

    public void enableTab(String moduleName) {
        JTabbedPane tab = workbench.getTabbedPane();
        // Must match the title used in addTab, or indexOfTab returns -1 and setEnabledAt throws.
        int i = tab.indexOfTab("BusinessFlow Builder");
        tab.setEnabledAt(i, true);
        tab.setSelectedIndex(i);
    }

    public void setActions() {
        BFBPanel bfbRef = workbench.getBFBRef();
        bfbRef.setToolBarAction();
    }
}
