/*
 * Holds a decision node's condition and branch targets. It renders them as HTML for the screen and
 * as three styled TextPrint lines for printing.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;
import java.util.HashMap;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for Decision Nodes: a
 * condition and two next nodes, key 1 when it holds and key 0 when it does not.
 */
class DecisionNodeModel extends WFNodeModel {

    private String condition = "";

    /**
     * Keys are the Integer 1 for the true branch and 0 for the false branch.
     */
    private HashMap nextNodeIds;

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setNextNodeIds(HashMap nexts) {
        nextNodeIds = nexts;
    }

    public HashMap getNextNodeIds() {
        return nextNodeIds;
    }

    /**
     * Returns null when no map is set or the branch has no entry, and the string concatenation
     * then prints "null".
     */
    private Object next(int branch) {
        return nextNodeIds == null ? null : nextNodeIds.get(new Integer(branch));
    }

    public String getNodeDetails() {
        // Opens the html and font tags without closing them. getNodeEndDetails() supplies the
        // closing tags, so the two must be joined in that order.
        return "<html><font face=arial><b>[Decision Node:]&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>"
                + "&nbsp&nbsp&nbsp&nbsp;[Condition: " + condition + "]<br>"
                + "&nbsp&nbsp&nbsp&nbsp;[True Next Node ID: " + next(1) + "]<br>"
                + "&nbsp&nbsp&nbsp&nbsp;[False Next Node ID: " + next(0) + "]<br>";
    }

    public String getNodeEndDetails() {
        return "<b>[End of Node]</b></font></html>";
    }

    public TextPrint[] getTPDetails() {
        TextPrint t = new TextPrint("[Decision Node:]  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        TextPrint d = new TextPrint("    [Condition: " + condition + "]     [True Next Node ID: " + next(1)
                + "]     [False Next Node ID: " + next(0) + "] ");
        d.setFont(new Font("Arial", Font.PLAIN, 12));
        TextPrint e = new TextPrint("[End of Node]");
        e.setFont(new Font("Arial", Font.BOLD, 14));
        return new TextPrint[] { t, d, e };
    }
}
