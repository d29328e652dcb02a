/*
 * Builds the text shown for a join node in two forms: HTML strings for a Swing text pane, and
 * TextPrint objects for printed output. The header, the per-action entries and the end details are
 * meant to be joined in that order. getNodeHeader opens the html and font tags, and only
 * getNodeEndDetails closes them. Each action entry is found by its index in the inherited
 * actionSet.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;

class JoinNodeModel extends WFNodeModel
{
    public String getNodeHeader()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        // A null name is replaced by an empty string, so the label reads "[Description: ]" rather
        // than "[Description: null]".
        if (description == null) description = "";

        modelStringBuffer.append("<html><font face=arial>");

        modelStringBuffer.append("<b>[Join Node:]");
        modelStringBuffer.append("&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");

        // Add here action details
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");

        // The markup is returned with its html and font tags still open, so callers append action
        // entries and then getNodeEndDetails.
        return (modelStringBuffer.toString());
    }

    public TextPrint[] getTPNodeHeader()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        if(description == null) description = "";

        // The first entry is a bold 14-point title with the node ID. The second is a plain
        // 12-point line with the description, the next node ID and the Actions label.
        TextPrint tpArray[] = new TextPrint[2];

        TextPrint t = new TextPrint("[Join Node:]" + 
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
            // Vector.elementAt throws ArrayIndexOutOfBoundsException when actionNum is outside the
            // vector. Only a null actionSet gives an empty string.
            Object obj = actionSet.elementAt(actionNum);
            // The href is the bare action index, which SimpleLinkListener parses back into an
            // integer to toggle this entry.
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + "<a href=\"" + actionNum + "\">" );
            modelStringBuffer.append(((ActionInf)obj).getClassName());
            modelStringBuffer.append("</a><br>");
            // An expanded entry adds the action's own HTML after its link line.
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

            // For printing, expanded detail comes from toString rather than toHtmlString. With a
            // null actionSet, the TextPrint is returned with no text set.
            if(expanded) modelStringBuffer.append(obj.toString());
            t.setText(modelStringBuffer.toString());
        }
        
        return(t);
    }

    public String getNodeEndDetails()
    {
        StringBuffer modelStringBuffer = new StringBuffer();

        modelStringBuffer.append("<b>[End of Node]</b>");

        // Closes the font and html tags that getNodeHeader left open.
        modelStringBuffer.append("</font></html>");

        return (modelStringBuffer.toString());
    }

    public TextPrint getTPNodeEndDetails()
    {
        TextPrint t = new TextPrint("[End of Node]");
        t.setFont(new Font("Arial", Font.BOLD, 14));

        return(t);
    }
}
