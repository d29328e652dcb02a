package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for End Nodes: no next
 * node, so its details are its title, description and the actions that follow.
 */
class EndNodeModel extends StartNodeModel {

    String title() {
        return "[End Node:]";
    }

    public String getNodeDetails() {
        String description = getWFNodeName() == null ? "" : getWFNodeName();
        return "<html><font face=arial><b>" + title() + "&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>"
                + "&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>"
                + "&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>";
    }

    public TextPrint[] getTPDetails() {
        String description = getWFNodeName() == null ? "" : getWFNodeName();
        TextPrint t = new TextPrint(title() + "  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        TextPrint d = new TextPrint("    [Description: " + description + "]     [Actions:] ");
        d.setFont(new Font("Arial", Font.PLAIN, 12));
        return new TextPrint[] { t, d };
    }
}
