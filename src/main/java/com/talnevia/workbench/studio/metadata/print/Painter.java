/*
 * Paints something at a given position on a Graphics and reports its size measured against a
 * Graphics; PreviewPanel calls paint for each previewed page.
 */
package com.talnevia.workbench.studio.metadata.print;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Painter
{

        /***************************************
         *          PUBLIC METHODS
         ***************************************/

    public void paint (Graphics graphics, int x, int y);

    public Dimension getSize (Graphics graphics);

} // interface Painter
