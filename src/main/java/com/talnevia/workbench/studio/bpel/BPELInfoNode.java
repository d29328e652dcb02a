/*
 * A HashMap that also carries a type string; toString returns that type, so it is null until
 * setType is called.
 */
package com.talnevia.workbench.studio.bpel;

import java.util.HashMap;

class BPELInfoNode extends HashMap {
    private String nodeType;

    public void setType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getType() {
        return this.nodeType;
    }

    @Override
    public String toString() {
        return this.nodeType;
    }
}
