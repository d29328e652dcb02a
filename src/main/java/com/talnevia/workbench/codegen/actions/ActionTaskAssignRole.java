/*
 * Carries the settings of a role-assignment task action: roles, assigned variables, a return
 * variable, a GUI file name, a description, notes and a variable array. Each text field starts as
 * an empty string, so its getter gives "" rather than null until a setter runs, while variables
 * stays null until setVariables is called. The IAction methods produce nothing: execution does no
 * work, the generated code is empty text and the imports list holds one blank entry.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionTaskAssignRole implements IAction {

    private String assignRole = "";
    private String assignVariables = "";
    private String returnVariable = "";
    private String guiFileName = "";
    private String description = "";
    private String notes = "";
    private String[] variables;

    public ActionTaskAssignRole() {
    }

    public void setRoles(String _assignRole) {
        this.assignRole = _assignRole;
    }

    public String getRoles() {
        return this.assignRole;
    }

    public void setAssignVariables(String _assignVariables) {
        this.assignVariables = _assignVariables;
    }

    public String getAssignVariables() {
        return this.assignVariables;
    }

    public void setReturnVariable(String _returnVariable) {
        this.returnVariable = _returnVariable;
    }

    public String getReturnVariable() {
        return this.returnVariable;
    }

    public void setGUIFileName(String _guiFileName) {
        this.guiFileName = _guiFileName;
    }

    public String getGUIFileName() {
        return this.guiFileName;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setNotes(String _notes) {
        this.notes = _notes;
    }

    public String getNotes() {
        return this.notes;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getVariables.
     */
    public void setVariables(String[] _variables) {
        this.variables = _variables;
    }

    public String[] getVariables() {
        return this.variables;
    }

    public void executeAction() {
    }

    /**
     * Produces no code: returns an empty text (the caller appends it to the generated class),
     * whereas getImports returns one blank entry.
     */
    public String generateCode(Element etask, Document doc) throws Exception {
        return "";
    }

    /**
     * Returns a new list holding one blank string on every call, whatever element is passed.
     */
    public Vector getImports(Element e) {
        Element etask = e;
        Vector vec = new Vector();
        vec.addElement(" ");
        return vec;
    }
}
