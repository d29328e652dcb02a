package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.standard.event.ToolTipEvent;
import com.talnevia.workbench.studio.standard.listener.ToolTipListener;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base class for the definition action classes. It declares the
 * abstract methods which should be part of all the implementations of the
 * definition actions.
 */
public abstract class ActionInf implements Serializable {

    protected String toStr = "";
    private String toString;
    private boolean breakpoint;
    private Vector listeners = new Vector();

    protected ActionInf() {}

    /**
     * Save the details of the definition action. This saves all the details
     * of the action including the breakpoint property.
     *
     * @param document the definition document where this action information
     * is going to stored.
     */
    public abstract Element storeXML(Document document);

    /**
     * Load the details of the definition action. This loads all the details of
     * the action definition from the action node.
     *
     * @param action the action node, where the action informations are stored.
     */
    public abstract void loadXML(Node action);

    /**
     * Gets the class name of this action implementation.
     *
     * @return  the name of the implementation class of this action,
     * without the package name.
     */
    public abstract String getClassName();

    /**
     * Gets the description of this action.
     *
     * @return  the description of this action.
     */
    public abstract String getDescription();

    /**
     * Adds the breakkpoint to this action in the definition.
     */
    public void addBreakpoint() {
        breakpoint = true;
    }

    /**
     * Removes the breakkpoint from this action in the definition.
     */
    public void removeBreakpoint() {
        breakpoint = false;
    }

    /**
     * Gets the breakkpoint information this action.
     *
     * @return true if this action has the breakpoint else false.
     */
    public boolean getBreakpoint() {
        return breakpoint;
    }

    /**
     * Adds a listener for the action change.
     * @param listener the listener for the action change.
     */
    public void addToolTipListener(ToolTipListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes a listener for the action change.
     * @param listener the listener for the action change.
     */
    public void removeToolTipListener(ToolTipListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * This fires a event for the change in this action in order to notify the
     * registered listeners.
     * @param evt the event information for the change in this action.
     */
    public void fireChange(ToolTipEvent evt) {
        ToolTipListener l;
        // Listeners are notified in the order they were added.
        for (int i = 0;i < listeners.size();i++) {
            l = (ToolTipListener) listeners.elementAt(i);
            l.updateToolTip(evt);
        }
    }

    /**
     * Sets the string repersentation of this action. It uses the getDescription
     * method to attach the description to the action name.
     */
    public void setToString() {
        // Example: toStr "Initialize value" and description "Set count" give "Initialize value(Set
        // count)". A null description gives "Initialize value(null)".
        toString = toStr + '(' + getDescription() + ')';
    }

    /**
     * Gets the string repersentation of this action.
     * display purpose.
     */
    public String toString() {
        // Returns only the action name. The description appears only through toHtmlString.
        return toStr;
    }

    /**
     * Gets the string repersentation of this action.
     * @return String representation of this action
     */
    public String toHtmlString() {
        // Until setToString has been called, the plain action name is returned.
        if (null == toString) {
            return toStr;
        }
        return toString;
    }

    /**
     * This method saves the breakpoint details of this action.
     * @param document the definition document where the details should be stored.
     * @param root the action node where this action information should be
     * stored.
     */
    public void storeXML(Document document, Element root) {
        // An empty breakpoint element marks a breakpoint. When none is set nothing is written, and
        // that absence means no breakpoint.
        if (breakpoint == true) {
            Element element = document.createElement("breakpoint");
            root.appendChild(element);
        }
    }

    /**
     * This method loads the breakpoint details of this action.
     * @param nodeList the node list details of this action.
     */
    public void loadXML(NodeList nodeList) {
        Node nodes;
        String s;
        // Matching is case-insensitive. This only ever sets the flag, so a breakpoint already set
        // on this object survives loading a node that has none.
        for (int i = 0; i < nodeList.getLength(); i++) {
            nodes = nodeList.item(i);
            s = nodes.getNodeName();
            if ("breakpoint".equalsIgnoreCase(s)) {
                addBreakpoint();
            }
        }
    }

}
