/*
 * Handles hyperlinks in a node's HTML view. Entering or leaving a link switches the mouse cursor.
 * Any other event treats the link's href as an action index: it flips that action's expanded flag
 * and rebuilds the whole pane from the current node's header, action entries and end details.
 * setCurrentNodeId must be called before a click. The map must be non-null and keyed by Integer
 * node IDs.
 */
package com.talnevia.workbench.studio.metadata;

import java.awt.Cursor;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Toggles the expanded action details of the current node when an action link is clicked.
 */
public class SimpleLinkListener implements HyperlinkListener 
{
    private JEditorPane pane;
    private HashMap wfNodes;
    private String nodeID;
    private WFNodeModel wfNodeModel;
    /**
     * Expanded flags are indexed by action position and cover 2000 positions. The array is static,
     * so every listener instance shares it.
     */
    private static boolean[] openLinksList = new boolean[2000];

    public SimpleLinkListener(JEditorPane jep, HashMap wfNodes) 
    {
        pane = jep;
        this.wfNodes = wfNodes;
    }

    SimpleLinkListener(JEditorPane jep)
    {
        this(jep, null);
    }

    public void setCurrentNodeId(String id)
    {
        nodeID = id;
    }

    public int getCurrentNodeId()
    {
        // Throws NumberFormatException if the stored ID is not numeric, and also when no ID has
        // been set.
        return(Integer.parseInt(nodeID));
    }

    public void setCurrentNodeType()
    {
    }

    public void resetOpenLinksList()
    {
        // Swaps in an all-false array, which collapses every action for all listeners at once.
        openLinksList = new boolean[2000];
    }

    public void hyperlinkUpdate(HyperlinkEvent he) 
    {
        HyperlinkEvent.EventType type = he.getEventType();
        if (type.equals(HyperlinkEvent.EventType.ENTERED)) 
        {
            pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } 
        else if (type.equals(HyperlinkEvent.EventType.EXITED)) 
        {
            pane.setCursor(Cursor.getDefaultCursor());
        } 
        else 
        {
            // The link's href is the action's index in the node's action set
            String description = he.getDescription();
            // For example, href "2" toggles flag 2. Text that does not parse as an integer throws
            // NumberFormatException.
            int actionId = Integer.parseInt(description.trim());
            openLinksList[actionId] = !openLinksList[actionId];

            // The lookup key is the node ID converted to an Integer, so the map must use Integer
            // keys.
            wfNodeModel = (WFNodeModel)wfNodes.get(new Integer(nodeID));
            String details = wfNodeModel.getNodeHeader();
            Vector theActions = wfNodeModel.getActionSet();
            StringBuffer modelStringBuffer = new StringBuffer();

            if(theActions != null)
            {
                for(int i = 0; i < theActions.size(); i++)
                {
                   // Flags are stored by position, not by node. They stay set across rebuilds and
                   // node changes until resetOpenLinksList is called.
                   if(openLinksList[i])
                   modelStringBuffer.append(wfNodeModel.
                                            getActionInformation(i, true));
                   else 
                   modelStringBuffer.append(wfNodeModel.
                                            getActionInformation(i, false));
                }
            }

            details += modelStringBuffer.toString();
            details += wfNodeModel.getNodeEndDetails();
            // Replaces the pane's whole content with the rebuilt document.
            pane.setText(details);
        }
    }
}
