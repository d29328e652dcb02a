package com.talnevia.workbench.studio.actionbuilder;

import java.util.EventObject;

/**
 *  This event object is used to notify listeners of changes to data.
 */
public class CustomActionDataChangeEvent extends EventObject {

    private CustomActionDataHolder dataHolder;

    /**
     * The constructor does not check dataHolder, so listeners may receive null.
     */
    public CustomActionDataChangeEvent(Object source, CustomActionDataHolder dataHolder) {
        super(source);
        this.dataHolder = dataHolder;
    }

    public CustomActionDataHolder getDataHolder() {
        return dataHolder;
    }
} // CustomActionDataChangeEvent
