/*
 * Hands out Painter objects one at a time for a Graphics and two size arguments; hasNext reports
 * whether another remains.
 */
package com.talnevia.workbench.studio.metadata.print;

import java.awt.Graphics;

public interface PrintIterator
{

        /***************************************
         *          PUBLIC METHODS
         ***************************************/

    public Painter getNext (Graphics graphics, int behindWidth, int aheadHeight);

    public boolean hasNext();

} // interface PrintIterator
