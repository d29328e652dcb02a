/*
 * Provides a PrintIterator and a preferred size measured against a Graphics; PreviewPanel wraps it
 * in a new PrintManager.
 */
package com.talnevia.workbench.studio.metadata.print;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Print
{

        /***************************************
         *         PUBLIC METHODS
         ***************************************/

    public PrintIterator getPrintIterator();

    public Dimension getPreferredSize (Graphics graphics);

} // interface Print
