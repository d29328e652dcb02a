package com.talnevia.workbench.studio.actionbuilder;

import java.util.EventListener;

/**
 *  Listeners that implement this interface are notified when custom action data changes.
 */
public interface CustomActionDataChangeListener extends EventListener {
    /**
     * Called with the holder that receivers should adopt in place of their own.
     */
    public void dataChanged(CustomActionDataChangeEvent evt);
} // CustomActionDataChangeListener
