package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;
import java.util.Vector;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class  for Switch Node.
 */
public class SwitchNodeModel extends WFNodeModel {

    /**
     * These three are filled by retrieve from the case last looked up, and are read after the
     * lookup loop.
     */
    private String CaseNodename;
    private String CaseNodevalue;
    private String actions;
    /**
     * chk and check carry state from one action call to the next and are shared by the HTML and
     * print methods, so mixing the two for one node changes which calls get a case heading.
     */
    private boolean chk = true;
    private String check = "";
    private Vector caseSet;

    /**
     * This method returns the next node Id.
     *
     * @return The next node Id.
     */
    public String getNextNodeId() {
        return nextNodeId;
    }

    /**
     * This method sets the next node Id
     */
    public void setNextNodeId(String next) {
        nextNodeId = next;
    }

    public String toString() {
        return "";
    }

    /**
     * takes vector elements case name value and actions to String
     */
    public void retrieve(int j) {
        // Each case is a Vector of three Strings: name, value, and the number of actions in the
        // case as decimal text.
        Vector temp = (Vector) caseSet.get(j);
        CaseNodename = (String) temp.get(0);
        CaseNodevalue = (String) temp.get(1);
        actions = (String) temp.get(2);
    }


    /**
     * This method returns the details of the current node in HTML format for tool tip text.
     *
     * @return The details of the current node.
     */
    public String getNodeDetails() {
        StringBuffer modelStringBuffer = new StringBuffer();
        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }
        modelStringBuffer.append("<html><font face=arial>");
        modelStringBuffer.append("<b>[Switch Node:]<br>  ");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Cases: ]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");
        Vector theActions = getActionSet();
        if (theActions != null) {
            for (int i = 0; i < theActions.size(); i++) {
                Object obj = theActions.elementAt(i);
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;<a href=\"" + i + "\">");
                modelStringBuffer.append(((ActionInf) obj).getClassName());
                modelStringBuffer.append("</a><br>");
            }
        }
        modelStringBuffer.append("<b>[End of Node: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("</html>");
        return modelStringBuffer.toString();
    }

    /**
     * This method returns the switch node header details in HTML format as a <code>String</code> which will be used as
     * the tool tip text.
     *
     * @return Switch node header details.
     */
    public String getNodeHeader() {
        StringBuffer modelStringBuffer = new StringBuffer();
        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }
        modelStringBuffer.append("<html><font face=arial>");
        // Unlike the start and task headers no [Actions:] label is added; getActionInformation
        // writes one under each case heading.
        modelStringBuffer.append("<b>[Switch Node:]");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");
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
        TextPrint[] tpArray = new TextPrint[2];
        TextPrint t = new TextPrint("[Switch Node:]  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        tpArray[0] = t;

        t = new TextPrint();
        t.setFont(new Font("Arial", Font.PLAIN, 12));
        modelStringBuffer.append("    [Description: " + description + "] ");
        modelStringBuffer.append("    [Next Node ID: " + getNextNodeId() + "] ");
        t.setText(modelStringBuffer.toString());
        tpArray[1] = t;

        return tpArray;
    }

    /**
     * This method displays the action details in HTML format of the respective action mapped to
     * the current node. The case name and value are shown before the first action of each case.
     *
     * @param actionNum The action number of the current node.
     * @param expanded  Whether the action details are included.
     * @return The action details in HTML format.
     */
    public String getActionInformation(int actionNum, boolean expanded) {
        StringBuffer modelStringBuffer = new StringBuffer();
        int countTemp = 0;
        // getV returns the live case Vector, so cases added since the last call are seen here.
        caseSet = getV();
        // find the case that the action belongs to, using the per-case action counts
        for (int j = 0; j < caseSet.size(); j++) {
            retrieve(j);
            // Counts are summed in order; with counts "2" and "3", actions 0 and 1 fall in case 0
            // and actions 2 to 4 in case 1, so actionNum 2 stops at j = 1 with a running total of
            // 5. A count that is not a whole number throws NumberFormatException.
            countTemp += (Integer.parseInt(actions));
            if (actionNum < countTemp) {
                // The heading is dropped only when this call lands in the same case name as the
                // previous call, so actions must be requested in increasing order; adjacent cases
                // with the same name share one heading.
                if (CaseNodename.equals(check)) {
                    chk = false;
                }
                check = CaseNodename;
                break;
            } else {
                // If no running total exceeds actionNum the loop ends without a match: the fields
                // hold the last case, or earlier values when there are no cases, and check is
                // unchanged. This lookup runs even when there is no action set.
                continue;
            }
        }

        if (actionSet != null) {
            Object obj = actionSet.elementAt(actionNum);
            if (chk) {
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Case Name: " + CaseNodename + "]<br>");
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Case Value: " + CaseNodevalue + "]<br>");
                modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Actions:]<br>");
            }
            // Reset so a suppressed heading affects only this one action.
            chk = true;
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
     * for printing. The case name and value are included before the first action of each case.
     *
     * @param actionNum The action number of the current node.
     * @param expanded  Whether the action details are included.
     * @return The action details for printing.
     */
    public TextPrint getTPActionInformation(int actionNum, boolean expanded) {
        TextPrint t = new TextPrint();
        int countTemp = 0;
        t.setFont(new Font("Arial", Font.PLAIN, 12));
        caseSet = getV();
        for (int j = 0; j < caseSet.size(); j++) {
            retrieve(j);
            countTemp += Integer.parseInt(actions);
            if (actionNum < countTemp) {
                if (CaseNodename.equals(check)) {
                    chk = false;
                }
                check = CaseNodename;
                break;
            } else {
                continue;
            }
        }
        if (actionSet != null) {
            Object obj = actionSet.elementAt(actionNum);
            StringBuffer modelStringBuffer = new StringBuffer();
            // The print heading has case name and value only, with no [Actions:] label.
            if (chk) {
                modelStringBuffer.append("Case Name : " + CaseNodename + ' ');
                modelStringBuffer.append("Case  Value : " + CaseNodevalue + "  ");
            }
            chk = true;
            modelStringBuffer.append("        ");
            modelStringBuffer.append(((ActionInf) obj).getClassName() + ' ');
            modelStringBuffer.append("        ");
            if (expanded == true) {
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
