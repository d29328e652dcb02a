/*
 * Ends the whole JVM with status 0 as soon as the window it listens to starts closing.
 */
package com.talnevia.workbench.studio.bpel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitListener extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }
}
