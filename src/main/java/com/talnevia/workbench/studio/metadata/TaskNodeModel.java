package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for Task Nodes.
 */
class TaskNodeModel extends WFNodeModel {

    public String toString() {
        return "";

    }

    /**
     * This method returns the details of the current node in HTML format for tool tip text.
     *
     * @return The details of the current node.
     */
    public String getNodeDetails() {
        // Builds the whole tool tip in one string: header, one link per action, then an end marker
        // carrying the node ID.
        StringBuffer modelStringBuffer = new StringBuffer();
        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }
        modelStringBuffer.append("<html><font face=arial>");
        modelStringBuffer.append("<b>[Task Node:]<br>  ");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");
        actionSet = getActionSet();
        // With no action set no links are written, but the end marker still is.
        if (actionSet != null) {
            for (int i = 0; i < actionSet.size(); i++) {
                Object obj = actionSet.elementAt(i);
                // The link target is the action index, for example href="0" for the first action.
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;<a href=\"" + i + "\">");
                // Every element must implement ActionInf, or this cast throws ClassCastException.
                modelStringBuffer.append(((ActionInf) obj).getClassName());
                modelStringBuffer.append("</a><br>");
            }
        }
        modelStringBuffer.append("<b>[End of Node: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("</html>");
        return modelStringBuffer.toString();
    }

    /**
     * This method returns the task node header details  in HTML format as a <code>String</code> which will be used as
     * the tool tip text.
     *
     * @return Task node header details.
     */
    public String getNodeHeader() {
        // The html and font tags opened here are closed only by getNodeEndDetails, so this text is
        // meant to be followed by the action lines and then that end text.
        StringBuffer modelStringBuffer = new StringBuffer();
        String description = getWFNodeName();
        // A missing name shows as an empty description instead of the word null.
        if (description == null) {
            description = "";
        }
        modelStringBuffer.append("<html><font face=arial>");
        modelStringBuffer.append("<b>[Task Node:]");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");
        return modelStringBuffer.toString();
    }

    /**
     * This method returns the node header details for printing: a bold title line and a plain details line.
     *
     * @return The header lines of the current node.
     */
    public TextPrint[] getTPNodeHeader() {
        StringBuffer modelStringBuffer = new StringBuffer();
        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }
        // Always two entries: index 0 is the bold 14 point title, index 1 the plain 12 point
        // details line.
        TextPrint[] tpArray = new TextPrint[2];
        TextPrint t = new TextPrint("[Task Node:]  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        tpArray[0] = t;

        t = new TextPrint();
        t.setFont(new Font("Arial", Font.PLAIN, 12));
        modelStringBuffer.append("    [Description: " + description + "] ");
        modelStringBuffer.append("    [Next Node ID: " + getNextNodeId() + "] ");
        modelStringBuffer.append("    [Actions:] ");
        t.setText(modelStringBuffer.toString());
        tpArray[1] = t;

        return tpArray;
    }

    /**
     * This method displays the action details in HTML format of the respective actions mapped to
     * the current node. When expanded, this method calls the <tt>toHtmlString()</tt> method of the action.
     *
     * @param actionNum The action number of the current node.
     * @param expanded  Whether the action details are included.
     * @return The action details in HTML format.
     */
    public String getActionInformation(int actionNum, boolean expanded) {
        StringBuffer modelStringBuffer = new StringBuffer();
        // With no action set the result is empty; otherwise actionNum must be from 0 to size minus
        // one, or elementAt throws ArrayIndexOutOfBoundsException.
        if (actionSet != null) {
            Object obj = actionSet.elementAt(actionNum);
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;<a href=\"" + actionNum + "\">");
            modelStringBuffer.append(((ActionInf) obj).getClassName());
            modelStringBuffer.append("</a><br>");
            if (expanded == true) {
                modelStringBuffer.append(((ActionInf) obj).toHtmlString());
            }
        }
        return modelStringBuffer.toString();
    }

    /**
     * This method returns the action details of the respective action mapped to the current node
     * for printing.
     *
     * @param actionNum The action number of the current node.
     * @param expanded  Whether the action details are included.
     * @return The action details for printing.
     */
    public TextPrint getTPActionInformation(int actionNum, boolean expanded) {
        TextPrint t = new TextPrint();
        t.setFont(new Font("Arial", Font.PLAIN, 12));
        // With no action set the returned TextPrint has its font but no text.
        if (actionSet != null) {
            Object obj = actionSet.elementAt(actionNum);
            StringBuffer modelStringBuffer = new StringBuffer();
            modelStringBuffer.append("        ");
            modelStringBuffer.append(((ActionInf) obj).getClassName() + ' ');
            if (expanded == true) {
                // Expanded print text uses the action's toString, not toHtmlString.
                modelStringBuffer.append(obj.toString());
            }
            t.setText(modelStringBuffer.toString());
        }
        return t;
    }


    /**
     * This method returns text "[End of Node]" for this current node.
     *
     * @return The text "[End of Node]" of the current node.
     */
    public String getNodeEndDetails() {
        StringBuffer modelStringBuffer = new StringBuffer();
        modelStringBuffer.append("<b>[End of Node]</b>");
        modelStringBuffer.append("</font></html>");
        return modelStringBuffer.toString();
    }

    /**
     * This method returns the text "[End of Node]" for printing.
     *
     * @return The end of node line for printing.
     */
    public TextPrint getTPNodeEndDetails() {
        TextPrint t = new TextPrint("[End of Node]");
        t.setFont(new Font("Arial", Font.BOLD, 14));
        return t;
    }
}
