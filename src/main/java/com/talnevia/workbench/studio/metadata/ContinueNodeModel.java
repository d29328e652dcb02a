package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for Continue Nodes: a
 * Start node's details under its own title.
 */
class ContinueNodeModel extends StartNodeModel {

    public String getNodeHeader() {
        return super.getNodeHeader().replace("[Start Node:]", "[Continue Node:]");
    }

    public TextPrint[] getTPNodeHeader() {
        TextPrint[] tpArray = super.getTPNodeHeader();
        tpArray[0].setText("[Continue Node:]  [Node ID: " + getWFNodeId() + ']');
        return tpArray;
    }
}
