package com.talnevia.workbench.studio.actionbuilder;

import java.util.Vector;

/**
 * CustomActionDataHolder is a data holder object used by ActionBuilder and its tabs
 * to store the data in memory.  Tabs send events to ActionBuilderPanel containing
 * the data and ActionBuilderPanel redistributes the change to the other tabs.
 */
public class  CustomActionDataHolder {

    /**
     * Null until setClassName is called.
     */
    private String className;
    /**
     * The Vectors start empty, but setters store whatever they are given, including null.
     */
    private java.util.Vector nodeNames = new java.util.Vector();
    /**
     * Stored as a plain Object; no type is enforced.
     */
    private java.lang.Object root;
    private java.util.Vector code = new java.util.Vector();
    private java.util.Vector entityData = new java.util.Vector();

    /**
     * Getters return the stored Vector itself, so a caller's edits are seen by every tab sharing
     * this holder.
     */
    public final java.util.Vector getEntityData() {
        return entityData;
    }

    public final void setEntityData(java.util.Vector argData) {
        entityData = argData;
    }

    public final java.util.Vector getCode() {
        return code;
    }

    public final void setCode(java.util.Vector argCode) {
        code = argCode;
    }

    public final java.lang.String getClassName() {
        return className;
    }

    public final void setClassName(java.lang.String arg) {
        className = arg;
    }

    public final void setNodeNames(java.util.Vector argNodeName) {
        nodeNames = argNodeName;
    }

    public final java.util.Vector getNodeNames() {
        return nodeNames;
    }

    public final void setRoot(java.lang.Object obj) {
        root = obj;
    }

    public final java.lang.Object getRoot() {
        return root;
    }
} //CustomActionDataHolder
