/*
 * Plugs the BPEL Builder into the workbench. addTab creates a BPELPanel, registers it with
 * setBPRef and adds its tab; enableTab finds that tab by the same title, enables it and selects
 * it.
 */
package com.talnevia.workbench.studio;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class BPELBuilderInstance extends BuilderInstance {

    public BPELBuilderInstance() {
    }

    public BPELBuilderInstance(Workbench aWorkbench) {
        super(aWorkbench);
    }

    public void addTab() {
        BPELPanel bpRef = new BPELPanel(workbench);
        workbench.setBPRef(bpRef);
        workbench.addModuleTabs("BPEL Builder", new ImageIcon(imageDir + "proces_builder.gif"), bpRef,
                "BPEL Builder");
    }

    public void enableTab(String moduleName) {
        JTabbedPane tab = workbench.getTabbedPane();
        // A title that differs from the one in addTab gives -1, and setEnabledAt then throws.
        int i = tab.indexOfTab("BPEL Builder");
        tab.setEnabledAt(i, true);
        tab.setSelectedIndex(i);
    }

    /**
     * Changes nothing, so the shared toolbar keeps whichever actions were last installed.
     */
    public void setActions() {
    }
}
