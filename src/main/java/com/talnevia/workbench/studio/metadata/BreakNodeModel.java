package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for Break Nodes: a
 * Start node's details under its own title.
 */
class BreakNodeModel extends StartNodeModel {

    public String getNodeHeader() {
        return super.getNodeHeader().replace("[Start Node:]", "[Break Node:]");
    }

    public TextPrint[] getTPNodeHeader() {
        TextPrint[] tpArray = super.getTPNodeHeader();
        tpArray[0].setText("[Break Node:]  [Node ID: " + getWFNodeId() + ']');
        return tpArray;
    }
}
