package com.talnevia.workbench.studio.standard;

import java.awt.Rectangle;

/**
 *
 * This interface is to be implemented by classes that want to be able to participate in the process of configuring the position of handles.
 *
 */
public interface HandleManager {

    /**
     * Changes the position and the size of the handles according to the specified rectangle.
     */
    public void repositionHandles(Rectangle bounds);
}
