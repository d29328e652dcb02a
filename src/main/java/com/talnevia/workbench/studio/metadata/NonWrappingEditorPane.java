/*
 * A text pane that fills the viewport width only while its preferred width fits inside its parent.
 * Wider content keeps its own width, so it scrolls sideways instead of wrapping.
 */
package com.talnevia.workbench.studio.metadata;

import java.awt.Component;

import javax.swing.JTextPane;

class NonWrappingEditorPane extends JTextPane
                            {


    public boolean getScrollableTracksViewportWidth()
    {
        Component parent = this.getParent();
        int compWidth = getUI().getPreferredSize(this).width;
        int parentWidth = parent.getWidth();

        return compWidth <= parentWidth;
    }
}
