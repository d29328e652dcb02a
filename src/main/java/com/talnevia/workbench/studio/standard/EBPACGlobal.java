/*
 * Keeps one package-wide component and hands out its toolkit, falling back to the default toolkit
 * while none is set.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Component;
import java.awt.Toolkit;

class EBPACGlobal {

    private EBPACGlobal() {
    }

    public static Component getComponent() {
        return myComponent;
    }

    public static void setComponent(Component c) {
        // Replaces the held component only if none is held or it is no longer displayable.
        if (getComponent() == null || !getComponent().isDisplayable()) {
            myComponent = c;
        }
    }

    public static Toolkit getToolkit() {
        return getComponent() != null ? getComponent().getToolkit()
                : Toolkit.getDefaultToolkit();
    }
    // Static variables
    private static Component myComponent = null;
}
