/*
 * Serializable record of an exception handler: a name, the categories it covers, and the commit
 * and rollback actions with a type string for each. The category list can also be exchanged as one
 * '~'-joined string through getCategoryString and setCategoryString, the latter adding to the
 * existing list.
 */
package com.talnevia.workbench.studio.datamodel;

import com.talnevia.core.util.EBPACUtility;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ExceptionHandlerData implements Serializable {

    private Vector    category;
    private Vector    commitActions;
    private Vector    rollbackActions;
    private String    handlerName;
    private String    commitActionType;
    private String    rollbackActionType;

    /**
     * Every field starts as an empty string or an empty Vector, so the getters return non-null
     * values until a setter is handed null.
     */
    public ExceptionHandlerData() {
        handlerName = "";
        commitActionType = "";
        rollbackActionType = "";
        category = new Vector();
        commitActions = new Vector();
        rollbackActions = new Vector();
    }

    public String getCategoryString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < category.size(); i++) {
            buffer.append(category.elementAt(i));
            buffer.append('~');
        }
        String str = buffer.toString();
        // The loop leaves a '~' after each element, so this cut removes only the separator it
        // added. With no categories the string is empty and is returned unchanged.
        if (str.lastIndexOf("~") != -1) {
            str = str.substring(0, str.lastIndexOf("~"));
        }
        return str;
    }

    public void setCategoryString(String categorys) {
        // Adds to the current categories and never clears them. StringTokenizer drops the empty
        // tokens between repeated '~', so "A~~B" adds A and B.
        String[] temp = EBPACUtility.getStrings(new StringTokenizer(categorys, "~"));
        for (int i = 0; i < temp.length; i++) {
            category.addElement(temp[i]);
        }
    }

    public Vector getCategory() {
        return category;
    }

    public Vector getCommitActions() {
        return commitActions;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Vector getRollbackActions() {
        return rollbackActions;
    }

    /**
     * Keeps the caller's Vector by reference, so getCategoryString and setCategoryString then read
     * and change that same object.
     */
    public void setCategory(Vector category) {
        this.category = category;
    }

    public void setCommitActions(Vector commitActions) {
        this.commitActions = commitActions;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setRollbackActions(Vector rollbackActions) {
        this.rollbackActions = rollbackActions;
    }

    public String getCommitActionType() {
        return commitActionType;
    }

    public String getRollbackActionType() {
        return rollbackActionType;
    }

    public void setCommitActionType(String commitActionType) {
        this.commitActionType = commitActionType;
    }

    public void setRollbackActionType(String rollbackActionType) {
        this.rollbackActionType = rollbackActionType;
    }

}
