/*
 * Holds the five loop settings of a node and renders them, together with the inherited node id,
 * name and next node id, as text for display or printing. getNodeDetails gives one self-contained
 * html block. getNodeHeader and getNodeEndDetails give the opening and closing halves of another
 * html block, so a caller must emit both in that order for the tags to close. getTPNodeHeader and
 * getTPNodeEndDetails give the same content as TextPrint objects with Arial fonts set. No state is
 * shared beyond the five strings, which every render method reads afresh on each call.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;

/**
 * Loop node with an iterator name, value, expression, increment and type. The setters store the
 * values as given and only the display methods read them.
 */
class LoopBNodeModel extends WFNodeModel {

    /**
     * All five fields stay null until their setter runs, and the render methods differ only in
     * whether a null field prints as "null" or drops its line.
     */
    private String iName;
    private String iValue;
    private String incr;
    private String expr;
    private String type;

    /**
     * The getters are private, so the fields are read only by the render methods in this class.
     */
    private String getiteratorName() {
        return iName;
    }

    public void setiteratorName(String name) {
      iName = name;
    }

    private String getiteratorValue() {
        return iValue;
    }

    public void setiteratorValue(String val) {
      iValue = val;
    }

    private String getExpr() {
        return expr;
    }

    public void setExpr(String val) {
      expr = val;
    }

    private String getIncr() {
        return incr;
    }

    public void setIncr(String val) {
      incr = val;
    }

    private String getType() {
        return type;
    }

    public void setType(String Type) {
       type= Type;
    }

    /**
     * Anything that shows this object through toString gets an empty label rather than the node
     * name or id.
     */
    public String toString() {
        return "";
    }

    /**
     * Builds a complete html document on its own, unlike getNodeHeader. The fields are
     * concatenated without null checks, so an unset field shows as text, e.g. "[Iterator name:
     * null]".
     */
    public String getNodeDetails() {

        StringBuffer modelStringBuffer = new StringBuffer();

        // A missing name becomes "", so the Description line prints empty brackets, while the id
        // values are concatenated exactly as returned.
        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }

        modelStringBuffer.append("<html>");

        modelStringBuffer.append("[Loop Node:]<br>  ");

        // The entity run indents each field line by four non-breaking spaces under the "[Loop
        // Node:]" title.
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Iterator name: " + getiteratorName() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Iterator value: " + getiteratorValue() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Expression : " + getExpr() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Increment value: " + getIncr() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Loop Type : " + getType() + "]<br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");

        // Unlike getNodeEndDetails, this end marker repeats the node id, e.g. "[End of Node: 7]".
        modelStringBuffer.append("[End of Node: " + getWFNodeId() + "]<br>");
        modelStringBuffer.append("</html>");

        return (modelStringBuffer.toString());
    }

    /**
     * Opens the html and font tags that getNodeEndDetails closes. A loop field that is null leaves
     * out its whole line instead of printing "null".
     */
    public String getNodeHeader() {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }

        // The font tag stays open here and is closed only by the string from getNodeEndDetails.
        modelStringBuffer.append("<html><font face=arial>");

        modelStringBuffer.append("<b>[Loop Node:]");

        // The bold tag opened with the title closes after the id, so only the first line is bold.
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Node ID: " + getWFNodeId() + "]</b><br>");

        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Description: " + description + "]<br>");

        if (getiteratorName() != null) {
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Iterator name: " + getiteratorName() + "]<br>");
        }

        if (getiteratorValue() != null) {
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Iterator value: " + getiteratorValue() + "]<br>");
        }

        if (getExpr() != null) {
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Expression : " + getExpr() + "]<br>");
        }

        if (getIncr() != null) {
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Increment value: " + getIncr() + "]<br>");
        }

        if (getType() != null) {
            modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Loop Type : " + getType() + "]<br>");
        }

        // Next Node ID is appended unconditionally, so it shows even when the loop fields were all
        // skipped.
        modelStringBuffer.append("&nbsp&nbsp&nbsp&nbsp;[Next Node ID: " + getNextNodeId() + "]<br>");

        return (modelStringBuffer.toString());
    }

    /**
     * Element 0 is the bold 14pt title and element 1 the 12pt body. All fields go on one line
     * separated by spaces, and null fields are skipped as in getNodeHeader.
     */
    public TextPrint[] getTPNodeHeader() {
        StringBuffer modelStringBuffer = new StringBuffer();

        String description = getWFNodeName();
        if (description == null) {
            description = "";
        }

        // Exactly two slots: index 0 is filled with the title and index 1 with the body, and both
        // are always set.
        TextPrint tpArray[] = new TextPrint[2];

        TextPrint t = new TextPrint("[Loop Node:]" +
                "  [Node ID: " + getWFNodeId() + ']');
        t.setFont(new Font("Arial", Font.BOLD, 14));
        tpArray[0] = t;

        // Reassigning t does not affect tpArray[0], which still refers to the title object built
        // above.
        t = new TextPrint();
        t.setFont(new Font("Arial", Font.PLAIN, 12));

        modelStringBuffer.append("[Description: " + description + "] ");

        if (getiteratorName() != null) {
            modelStringBuffer.append("[Iterator name: " + getiteratorName() + "] ");
        }

        if(getiteratorValue() != null){
            modelStringBuffer.append("[Iterator value: " + getiteratorValue() + "] ");
        }

        if(getExpr() != null){
            modelStringBuffer.append("[Expression : " + getExpr() + "] ");
        }

        if(getIncr() != null){
            modelStringBuffer.append("[Increment value: " + getIncr() + "] ");
        }

        if (getType() != null) {
            modelStringBuffer.append("[Loop Type : " + getType() + "] ");
        }

        // Each bracketed part ends with a space, so the body text also ends with a trailing space.
        modelStringBuffer.append("[Next Node ID: " + getNextNodeId() + "] ");

        t.setText(modelStringBuffer.toString());
        tpArray[1] = t;

        return (tpArray);
    }

    /**
     * Closes the tags opened by getNodeHeader.
     */
    public String getNodeEndDetails() {
        StringBuffer modelStringBuffer = new StringBuffer();

        // No node id appears here, because this marker closes the block whose header already
        // printed the id.
        modelStringBuffer.append("<b>[End of Node]</b>");

        modelStringBuffer.append("</font></html>");

        return (modelStringBuffer.toString());
    }

    /**
     * Uses the same 14pt bold Arial as the title from getTPNodeHeader, giving the printed block a
     * matching footer.
     */
    public TextPrint getTPNodeEndDetails() {
        TextPrint t = new TextPrint("[End of Node]");
        t.setFont(new Font("Arial", Font.BOLD, 14));

        return (t);
    }

}
