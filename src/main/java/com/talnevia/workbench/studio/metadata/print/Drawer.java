/*
 * Extends Painter with a draw call that also receives a width and height for the target box.
 */
package com.talnevia.workbench.studio.metadata.print;

import java.awt.Graphics;

public interface Drawer extends Painter
{

        /***************************************
         *          PUBLIC METHODS
         ***************************************/

    public void draw (Graphics graphics, int x, int y, int width, int height);

} // interface Drawer
