/*
 * Holds the settings of a JMS invocation action: destination type and name, message, message type,
 * connection JNDI name, notes and a description. Each setting defaults to the empty string and has
 * a plain getter and setter. As an IAction it emits no source: generateCode returns null,
 * executeAction does nothing, and getImports returns a one-entry list.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionJMSInvocation implements IAction
{
    private String destType="";
    private String destName="";
    private String message="";
    private String messageType="";
    private String conJNDI="";
    private String notes="";
    private String description="";

    public void setDestType(String _destType)
    {
        destType=_destType;
    }

    public String getDestType()
    {
        return destType;
    }
    public void setDestName(String _destName)
    {
        destName=_destName;
    }

    public String getDestName()
    {
        return destName;
    }
     public void setMessageType(String _messageType)
    {
        messageType=_messageType;
    }

    public String getMessageType()
    {
        return messageType;
    }
    public void setMessage(String _message)
    {
        message=_message;
    }

    public String getMessage()
    {
        return message;
    }
     public void setConJNDI(String _conJNDI)
    {
        conJNDI=_conJNDI;
    }

    public String getConJNDI()
    {
        return conJNDI;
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
     * The list holds a single space rather than being empty; the element argument is not read.
     */
    public Vector getImports(Element e)
    {
        Element etask = e;
        Vector vec = new Vector();

        vec.addElement(" ");

        return vec;
    }

}
