/*
 * Holds an OQL builder action's model name, class name, query, return variable and description,
 * and converts them to and from XML. storeXML passes its new element to the inherited two-argument
 * storeXML, then appends one child element per setting. loadXML passes the children to the
 * inherited loadXML(NodeList), then reads the same child names back. The return variable goes
 * through EBPACUtility.appendVar when written and removeVar when read. toHtmlString renders the
 * settings as indented HTML lines for display.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionOQLBuilder extends ActionInf
{
    private String description = "";
    private String modelname;
    private String classname;
    ProcessDrawing studio;
    private String tempDefID = "";
    private String query;
    private String returnType = "";

    public ActionOQLBuilder()
    {
        toStr = "OQL Builder";
    }

    /**
     * Returns the same text that storeXML uses as the element name.
     */
    public String getClassName()
    {
        return "ActionOQLBuilder";
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String des)
    {
        description = des;
    }

    // Set Class  Name
    public void setClsName(String clsName)
    {
        classname = clsName;
    }

    public void setReturn(String ret)
    {
        returnType = ret;
    }

    public void setQuery(String clsName)
    {
        query = clsName;
    }

    public void setModelName(String argVariable)
    {
        modelname = argVariable;
    }

    public String getModelName()
    {
        return modelname;
    }

    public String getReturn()
    {
        return returnType;
    }

    public String getQuery()
    {
        return query;
    }

    public String getClsName()
    {
        return classname;
    }

    public ProcessDrawing getStudioDoc()
    {
        return studio;
    }

    public void setTemplateDefinitionId(String tempDefID)
    {
        this.tempDefID = tempDefID;
    }

    public String getTemplateDefinitionId()
    {
        return tempDefID;
    }

    /**
     * Returns the filled element without appending it anywhere, so the caller places it. If any
     * step throws, the stack trace is printed and null is returned.
     */
    public Element storeXML(Document document)
    {
        try
        {
            Element api = document.createElement("ActionOQLBuilder");
            storeXML(document, api);
            Element modelElement = document.createElement("modelname");
            Text modelText = document.createTextNode(modelname);
            modelElement.appendChild(modelText);
            api.appendChild(modelElement);
            Element classElement = document.createElement("classname");
            Text classText = document.createTextNode(classname);
            classElement.appendChild(classText);
            api.appendChild(classElement);
            Element queryTypeElement = document.createElement("query");
            Text queryTypeText = document.createTextNode(query);
            queryTypeElement.appendChild(queryTypeText);
            api.appendChild(queryTypeElement);
            Element returnTypeElement = document.createElement("return");
            // Only the return variable passes through appendVar; loadXML applies removeVar to the
            // text it reads back.
            Text returnTypeText = document.createTextNode(EBPACUtility.appendVar(returnType));
            returnTypeElement.appendChild(returnTypeText);
            api.appendChild(returnTypeElement);
            return api;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public void loadXML(Node node)
    {
        // Child names match case-insensitively, and for each only the first child node is read,
        // cast to CharacterData and trimmed. An element with no children leaves its field
        // unchanged, and an element node as first child makes the cast throw.
        NodeList nodeList = node.getChildNodes();
        loadXML(nodeList);
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();
            if ("classname".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    setClsName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }
            else if ("modelname".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setModelName(temp);
                }
            }
            else if ("query".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setQuery(temp);
                }
            }
            else if ("return".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setReturn(EBPACUtility.removeVar(temp));
                }
            }
        }
        // Runs once, after every field has been loaded.
        setToString();
    }

    /**
     * Each line starts with the same run of &nbsp entities and colours its value. The description
     * line is always written; description starts as "", so a fresh action shows it empty. The
     * model, class and return lines appear only when their values are non-null.
     */
    public String toHtmlString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
        String wfVariable = getModelName();
        if (wfVariable != null)
        {
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + wfVariable + "</font><br>");
        }
        String clasName = getClsName();
        if (clasName != null)
        {
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + clasName + "</font><br>");
        }

        String retName = getReturn();
        if (retName != null)
        {
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + retName + "</font><br>");
        }
        return strBuf.toString();
    }
}
