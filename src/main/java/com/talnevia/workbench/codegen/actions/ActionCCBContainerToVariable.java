/*
 * Holds four text settings of an action (container variables, template definition variables,
 * description and notes), each set and read through plain accessors. As an IAction it does nothing
 * when executed, generates a single space as code and lists one blank import, so it adds almost
 * nothing to the code the caller builds.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionCCBContainerToVariable implements IAction {

    private String CCBContainerVariables;
    private String TemplateDefinitionVariables;
    private String Description;
    private String Notes;

    public void setCCBContainerVariables(String value) {
        CCBContainerVariables = value;
    }

    public void setTemplateDefinitionVariables(String value) {
        TemplateDefinitionVariables = value;
    }

    public void setNotes(String value) {
        Notes = value;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public String getCCBContainerVariables() {
        return CCBContainerVariables;
    }

    public String getTemplateDefinitionVariables() {
        return TemplateDefinitionVariables;
    }

    public String getNotes() {
        return Notes;
    }

    public String getDescription() {
        return Description;
    }

    public void executeAction() {
    }

    /**
     * The result is one space, not an empty string, so appending it adds one blank character.
     */
    public String generateCode(Element etask, Document doc) throws Exception {
        String str = " ";
        return str;

    }

    /**
     * Builds a new list on each call holding one blank string, whatever element is passed.
     */
    public Vector getImports(Element e) {
        Element etask = e;
        Vector vec = new Vector();
        vec.addElement(" ");
        return vec;
    }
}
