/*
 * Renders a process node for display and for printing. getNodeDetails builds one complete HTML
 * document that lists every action as a link. The other methods build the same content in pieces:
 * a header, one entry per action and an end marker. These come either as HTML fragments joined in
 * that order or as TextPrint objects for printing. Each action entry is found by its index in the
 * inherited action set.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;
import java.util.Vector;

class ProcessNodeModel extends WFNodeModel
{
    //****************************************************************
    // WITHOUT JSWING LIBARIES

    public String toString()
    {
        // Returns an empty string, so anything that shows this model through toString shows blank
        // text.
        return("");
    }

    public String getNodeDetails()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        // A null name becomes an empty string, so the label does not read "null".
        if (description == null) description = "";

        modelStringBuffer.append("<html>");

        // Unlike getNodeHeader, this version has no font tag and no bold. Its end marker also
        // repeats the node ID.
        modelStringBuffer.append("[Process Node:]<br>  ");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");

        // Add here action details
        Vector theActions = getActionSet();
        // A null action set leaves the Actions label with no entries under it. For example, three
        // actions produce links with hrefs "0", "1" and "2".
        if (theActions != null)
        {
            for (int i = 0; i < theActions.size(); i++)
            {
                Object obj = theActions.elementAt(i);
                // The href is the loop index i, which SimpleLinkListener parses to decide which
                // action to expand.
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + "<a href=\"" + i + "\">" );
                modelStringBuffer.append(((ActionInf)obj).getClassName());
                modelStringBuffer.append("</a><br>");
            }
        }

        modelStringBuffer.append("[End of Node: " + getWFNodeId() + "]<br>");
        // Closing the html tag here makes the result a complete document, unlike the header and
        // end pair below.
        modelStringBuffer.append("</html>");

        return(modelStringBuffer.toString());
    }


    // ******************************************************************
    // NODE DETAILS TO DISPLAY HTML FORMAT WITH Swing Libraries
    public String getNodeHeader()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        if (description == null) description = "";

        modelStringBuffer.append("<html><font face=arial>");

        modelStringBuffer.append("<b>[Process Node:]");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");

        // Add here action details
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");

        // The html and font tags are left open here and are closed by getNodeEndDetails.
        return (modelStringBuffer.toString());
    }

    public TextPrint[] getTPNodeHeader()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        if(description == null) description = "";

        // The first entry is a bold 14-point title line, and the second is a plain 12-point
        // details line.
        TextPrint tpArray[] = new TextPrint[2];

        TextPrint t = new TextPrint("[Process Node:]" + 
                            "  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        tpArray[0] = t;

        t = new TextPrint(); 
        t.setFont(new Font("Arial", Font.PLAIN, 12));

        modelStringBuffer.append("    [Description: " + description + "] ");
        modelStringBuffer.append("    [Next Node ID: " + getNextNodeId() + "] ");

        // Add here action details
        modelStringBuffer.append("    [Actions:] ");

        t.setText(modelStringBuffer.toString());
        tpArray[1] = t;
        
        return(tpArray);
    }

    public String getActionInformation(int actionNum, boolean expanded)
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        if(actionSet != null)
        {
            // elementAt throws when actionNum is outside the action set. Only a null set gives an
            // empty string.
            Object obj = actionSet.elementAt(actionNum);
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + "<a href=\"" + actionNum + "\">" );
            modelStringBuffer.append(((ActionInf)obj).getClassName());
            modelStringBuffer.append("</a><br>");
            // An expanded entry adds the action's own HTML below its link.
            if(expanded) modelStringBuffer.append(((ActionInf)obj).
                                                   toHtmlString());
        }

        return(modelStringBuffer.toString());
    } // end getActionInformation

    public TextPrint getTPActionInformation(int actionNum, boolean expanded)
    {
        TextPrint t = new TextPrint();
        t.setFont(new Font("Arial", Font.PLAIN, 12));

        if(actionSet != null)
        {
            Object obj = actionSet.elementAt(actionNum);
            StringBuffer modelStringBuffer = new StringBuffer();

            modelStringBuffer.append("        ");
            modelStringBuffer.append(((ActionInf)obj).getClassName() + ' ');

            // The print form uses toString for expanded detail. With a null action set the text
            // stays unset.
            if(expanded) modelStringBuffer.append(obj.toString());
            t.setText(modelStringBuffer.toString());
        }
        
        return(t);
    }

    public String getNodeEndDetails()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        modelStringBuffer.append("<b>[End of Node]</b>");

        // Closes the tags opened by getNodeHeader.
        modelStringBuffer.append("</font></html>");

        return (modelStringBuffer.toString());
    }

    public TextPrint getTPNodeEndDetails()
    {
        // The printed end marker, in the same bold 14-point style as the title.
        TextPrint t = new TextPrint("[End of Node]");
        t.setFont(new Font("Arial", Font.BOLD, 14));

        return(t);
    }
}
