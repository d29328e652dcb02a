/*
 * An event object that carries only its source, adding nothing to EventObject.
 */
package com.talnevia.workbench.studio.standard;

import java.util.EventObject;

public class EBPACEvent extends EventObject {

    public EBPACEvent(Object source) {
        super(source);
    }
}
