package com.talnevia.workbench.studio.metadata;

/**
 * This class represents the item to be added to the <code>GraphSceneData</code> class for Done Nodes.
 */
class DoneNodeModel extends EndNodeModel {

    String title() {
        return "[Done Node:]";
    }
}
