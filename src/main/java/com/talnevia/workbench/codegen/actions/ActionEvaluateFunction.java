/*
 * Holds four string properties for a function-evaluation action, each defaulting to the empty
 * string and kept only through plain getters and setters. As an IAction it produces no generated
 * source: generateCode returns null and executeAction does nothing, while getImports supplies a
 * one-entry list.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionEvaluateFunction implements IAction
{
    private String variables="";
    private String returnType="";
    private String notes="";
    private String description="";

    public void setVariables(String _variables)
    {
        variables=_variables;
    }

    public String getVariables()
    {
        return variables;
    }
    public void setReturnType(String _returnType)
    {
        returnType=_returnType;
    }

    public String getReturnType()
    {
        return returnType;
    }
    public void setNotes(String _notes)
    {
        notes=_notes ;

}

    public String getNotes()
    {
        return notes;
    }
    public void setDescription(String _desc)
    {
        description=_desc;
    }

    public String getDescription()
    {
        return description;
    }



    public void executeAction()
    {
    }



       
    public String generateCode(Element etask,Document doc) throws Exception
    {
        return null;
    }
    

    /**
     * The returned Vector holds exactly one element, a single space, rather than being empty; the
     * element argument is not read.
     */
    public Vector getImports(Element e)
    {
        Element etask = e;
        Vector vec = new Vector();

        vec.addElement(" ");

        return vec;
    }

}
