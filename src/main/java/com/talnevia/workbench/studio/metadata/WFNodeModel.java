package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class represents the item that is to be added to the <code>GraphSceneData</code> class for workflow nodes.
 * It is the super class for the workflow nodes. This class has the information needed for rendering the
 * nodes and getting the workflow information like Node Name , Node ID , action Vector.
 */
public class WFNodeModel {
    /**
     * The workflow Node ID.
     */
    private String wfNodeId;

    /**
     * The workflow type.
     */
    private String wfNodeType;

    /**
     * Holds one entry per setV call; SwitchNodeModel reads each entry as a Vector of case name,
     * value and action count.
     */
    private Vector v = new Vector();

    /**
     * Package-private so the node classes in this package read and assign them directly.
     */
    Vector actionSet;
    String nextNodeId;
    private String notes;


    /**
     * This returns the Workflow Node ID  of the node.
     *
     * @return The Workflow Node ID of the node.
     */
    public String getWFNodeId() {
        return wfNodeId;
    }

    /**
     * This method sets the Workflow Node ID of the node.
     *
     * @param id The Workflow Node ID of the node.
     */
    public void setWFNodeId(String id) {
        wfNodeId = id;
    }

    /**
     * This method returns the Workflow Node type of the node.
     *
     * @return The Workflow Node type of the node.
     */
    public String getWFNodeType() {
        return wfNodeType;
    }

    /**
     * This method sets the Workflow Node type of the node.
     *
     * @param  type The Workflow node type of the node.
     */
    public void setWFNodeType(String type) {
        wfNodeType = type;
    }

    /**
     * Returns the name of the workflow node. This Name is the display name shown.
     *
     * @return The Workflow name of the node.
     */
    public String getWFNodeName() {
        // The display name is the node type; there is no separate name field, and setWFNodeName
        // changes nothing.
        return wfNodeType;
    }

    /**
     * Does nothing in this class.
     */
    public void setWFNodeName() {
    }

    public void setV(Vector cases) {

        // Appends rather than replaces, so two calls give two cases, and nothing in this class
        // removes one.
        v.addElement(cases);
    }

    public Vector getV() {
        // Returns the stored Vector itself, so callers see later additions and their own changes
        // show here.
        return v;
    }

    /**
     * Returns the details of the node.These details are in HTML format and are generated simply by
     * reading the values of the current node. This string is used as the node tool tip text.
     *
     * @return HTML formatted details of the current node.
     */

    public String getNodeDetails() {
        return "";
    }

    /**
     * This method returns the actionSet.
     *
     * @return the actionSet.
     */
    public Vector getActionSet() {
        return actionSet;
    }

    /**
     * This method sets the actionSet.
     *
     * @param actions The actionSet to be set.
     */
    public void setActionSet(Vector actions) {
        actionSet = actions;
    }

    /**
     * This method returns the Node header details in HTML format.
     *
     * @return Returns the node header details.
     */
    public String getNodeHeader() {
        return "";
    }


    /**
     * This method returns the Node header details for node print out.
     *
     * @return Returns the node header details.
     */
    public TextPrint[] getTPNodeHeader() {
        // The base print methods return null; a node without an override gives callers null
        // instead of lines.
        return null;
    }

    /**
     * This method returns the action details in HTML format of the respective action mapped to
     * the current node.
     *
     * @param i The action number of the current node.
     * @param b Whether the action details are included.
     * @return The action details in HTML format.
     */
    public String getActionInformation(int i, boolean b) {
        return "";
    }

    public TextPrint getTPActionInformation(int actionNum, boolean expanded) {
        return null;
    }

    /**
     * This method returns the details of the end of Node.
     *
     * @return returns the node end details.
     */
    public String getNodeEndDetails() {
        return "";
    }


    /**
     * This method returns the details of the end of Node.
     *
     * @return returns the node end details.
     */
    public TextPrint getTPNodeEndDetails() {
        return null;
    }

    /**
     * Retrieve from vector.
     *
     * @param j The vector member.
     */
    public void retrieve(int j) {
    }


    /**
     * This method returns the counter used in the for loop.
     *
     * @return The count.
     */
    public int getCount() {
        // Always 1 in this class.
        return 1;
    }


    /**
     * This method returns the Node details for node print out.
     *
     * @return Returns the TextPrint array for printing .
     */
    public TextPrint[] getTPDetails() {
        return null;
    }

    public HashMap getNextNodeIds() {
        // Null here, unlike the single getNextNodeId.
        return null;
    }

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
     *
     * @param next Next node id.
     */
    public void setNextNodeId(String next) {
        nextNodeId = next;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
