/*
 * Chooses a tree-row icon for BPEL outline nodes by searching each node's display string for
 * activity and element keywords. For each row, Swing asks the renderer for a component. The method
 * first lets DefaultTreeCellRenderer set the text, colours and standard icon. It then walks a
 * fixed chain of substring tests and, on the first hit, replaces the icon with a GIF loaded from a
 * path relative to the working directory. The label and the icon field are the only state kept
 * between calls, and both are reset on every call.
 */
package com.talnevia.workbench.studio.bpel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A JTree uses this one label instance to paint every row, so each call must fully reconfigure the
 * instance before returning it.
 */
public class TreeNodeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Cleared on each call, so a label that matches no keyword keeps the default icon set by the
     * default renderer.
     */
    private ImageIcon icon;
    /**
     * Relative to the process working directory and written with backslash separators. The
     * trailing separator is needed because file names are appended directly: this prefix plus
     * "flow.gif" gives images\gifs\medium\flow.gif. Some branches skip this field and use a
     * ".\\images\\gifs\\" prefix instead.
     */
    private String imageDir = "images\\gifs\\medium\\"; 

    /**
     * Package-private, so only classes in this package can create the renderer.
     */
    TreeNodeCellRenderer() {
    }
    
    /**
     * Returns this renderer itself as the painted component. The row, selection, expansion and
     * focus arguments are only passed through to the superclass.
     */
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
    // The whole styling step, including the superclass call, runs only when the node's string form
    // is non-null.
    if((value.toString() != null)) {
        // Sets the label text from value.toString(), the selection colours and the default leaf,
        // open or closed icon. It must run before the keyword tests so that a matched icon
        // overrides the default instead of being overwritten by it.
        super.getTreeCellRendererComponent(tree, value, selected, 
                                               expanded, leaf, row, 
                                               hasFocus);
        icon = null;
        // The tests form one else-if chain, so the first keyword found wins and the chain's order
        // decides labels that contain several keywords. Matching is by substring and tries only
        // the capitalised and lowercase first-letter forms, so "PROCESS" matches nothing. Example:
        // "receiveOrder" fails every test from Process through Pick, then contains "receive" and
        // gets receive.gif. "Stop" fails every earlier test and is caught by the short "to" test
        // near the end. Each hit builds a new ImageIcon from disk.
        if((value.toString().indexOf("Process") != -1) || (value.toString().indexOf("process") != -1)) 
            icon = new ImageIcon(imageDir+"process.gif");
        else if((value.toString().indexOf("Assign") != -1) || (value.toString().indexOf("assign") != -1)) 
            icon = new ImageIcon(imageDir+"assign.gif");
        else if((value.toString().indexOf("Compensate") != -1) || (value.toString().indexOf("compensate") != -1)) 
            icon = new ImageIcon(imageDir+"compensate.gif");
        else if((value.toString().indexOf("Empty") != -1) || (value.toString().indexOf("empty") != -1)) 
            icon = new ImageIcon(imageDir+"empty.gif");
        else if((value.toString().indexOf("Flow") != -1) || (value.toString().indexOf("flow") != -1)) 
            icon = new ImageIcon(imageDir+"flow.gif");
        else if((value.toString().indexOf("Invoke") != -1) || (value.toString().indexOf("invoke") != -1)) 
            icon = new ImageIcon(imageDir+"invoke.gif");
        else if((value.toString().indexOf("Pick") != -1) || (value.toString().indexOf("pick") != -1)) 
            icon = new ImageIcon(imageDir+"pick.gif");
        else if((value.toString().indexOf("Receive") != -1) || (value.toString().indexOf("receive") != -1)) 
            icon = new ImageIcon(imageDir+"receive.gif");
        else if((value.toString().indexOf("Reply") != -1) || (value.toString().indexOf("reply") != -1)) 
            icon = new ImageIcon(imageDir+"reply.gif");
        else if((value.toString().indexOf("Scope") != -1) || (value.toString().indexOf("scope") != -1)) 
            icon = new ImageIcon(imageDir+"scope.gif");
        else if((value.toString().indexOf("Sequence") != -1) || (value.toString().indexOf("sequence") != -1)) 
            icon = new ImageIcon(imageDir+"sequence.gif");
        else if((value.toString().indexOf("Switch") != -1) || (value.toString().indexOf("switch") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\switchicon.gif");
        else if((value.toString().indexOf("Terminate") != -1) || (value.toString().indexOf("terminate") != -1)) 
            icon = new ImageIcon(imageDir+"terminate.gif");
        else if((value.toString().indexOf("Throw") != -1) || (value.toString().indexOf("throw") != -1)) 
            icon = new ImageIcon(imageDir+"throw.gif");
        else if((value.toString().indexOf("Wait") != -1) || (value.toString().indexOf("wait") != -1)) 
            icon = new ImageIcon(imageDir+"wait.gif");
        else if((value.toString().indexOf("While") != -1) || (value.toString().indexOf("while") != -1)) 
            icon = new ImageIcon(imageDir+"while.gif");
        else if((value.toString().indexOf("Compensationhandler") != -1) || (value.toString().indexOf("CompensationHandler") != -1) || 
        (value.toString().indexOf("compensationHandler") != -1) || (value.toString().indexOf("compensationhandler") != -1) || 
        (value.toString().indexOf("Compensation handler") != -1) || (value.toString().indexOf("Compensation Handler") != -1) || 
        (value.toString().indexOf("compensation Handler") != -1) || (value.toString().indexOf("compensation handler") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\compensationhandlericon.gif");
        else if((value.toString().indexOf("Faulthandler") != -1) || (value.toString().indexOf("FaultHandlers") != -1) || 
        (value.toString().indexOf("faultHandlers") != -1) || (value.toString().indexOf("faulthandlers") != -1) || 
        (value.toString().indexOf("Fault handler") != -1) || (value.toString().indexOf("Fault Handlers") != -1) || 
        (value.toString().indexOf("fault Handlers") != -1) || (value.toString().indexOf("fault handlers") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\faulthandlersicon.gif");
        else if((value.toString().indexOf("Eventhandler") != -1) || (value.toString().indexOf("EventHandlers") != -1) || 
        (value.toString().indexOf("eventHandlers") != -1) || (value.toString().indexOf("eventhandlers") != -1) || 
        (value.toString().indexOf("Event handler") != -1) || (value.toString().indexOf("Event Handlers") != -1) || 
        (value.toString().indexOf("event Handlers") != -1) || (value.toString().indexOf("event handlers") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\eventhandlericon.gif");
        else if((value.toString().indexOf("Case") != -1) || (value.toString().indexOf("case") != -1)) 
            icon = new ImageIcon(imageDir+"case.gif");
        else if((value.toString().indexOf("Otherwise") != -1) || (value.toString().indexOf("otherwise") != -1)) 
            icon = new ImageIcon(imageDir+"otherwise.gif");
        // catch-all names also contain "Catch", so they are tested first
        else if((value.toString().indexOf("Catch All") != -1) || (value.toString().indexOf("CatchAll") != -1) || 
        (value.toString().indexOf("catchAll") != -1)) 
            icon = new ImageIcon(imageDir+"catch-all.gif");
        else if((value.toString().indexOf("Catch Fault") != -1) || (value.toString().indexOf("Catch") != -1) || 
        (value.toString().indexOf("catch") != -1)) 
            icon = new ImageIcon(imageDir+"catch.gif");
        else if((value.toString().indexOf("Onalarm") != -1) || (value.toString().indexOf("OnAlarm") != -1) || 
        (value.toString().indexOf("onAlarm") != -1) || (value.toString().indexOf("onalarm") != -1) || 
        (value.toString().indexOf("On alarm") != -1) || (value.toString().indexOf("On Alarm") != -1) || 
        (value.toString().indexOf("on Alarm") != -1) || (value.toString().indexOf("on alarm") != -1)) 
            icon = new ImageIcon(imageDir+"on-alarm.gif");
        else if((value.toString().indexOf("Onmessage") != -1) || (value.toString().indexOf("OnMessage") != -1) || 
        (value.toString().indexOf("onMessage") != -1) || (value.toString().indexOf("onmessage") != -1) || 
        (value.toString().indexOf("On message") != -1) || (value.toString().indexOf("On Message") != -1) || 
        (value.toString().indexOf("on Message") != -1) || (value.toString().indexOf("on message") != -1)) 
            icon = new ImageIcon(imageDir+"on-message.gif");
        
        //partnerlinks,partners,variables
        else if((value.toString().indexOf("Variable") != -1) || (value.toString().indexOf("variable") != -1)) 
            icon = new ImageIcon(imageDir+"variable.gif");
        else if((value.toString().indexOf("Partner") != -1) || (value.toString().indexOf("partner") != -1)) 
            icon = new ImageIcon(imageDir+"partner.gif"); 
        else if((value.toString().indexOf("correlationset") != -1) || (value.toString().indexOf("CorrelationSet") != -1) || 
        (value.toString().indexOf("correlationSet") != -1) || (value.toString().indexOf("Correlationset") != -1) || 
        (value.toString().indexOf("correlation set") != -1) || (value.toString().indexOf("Correlation Set") != -1) || 
        (value.toString().indexOf("correlation Set") != -1) || (value.toString().indexOf("Correlation set") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\correlationseticon.gif");       
        else if((value.toString().indexOf("correlationproperty") != -1) || (value.toString().indexOf("CorrelationProperty") != -1) || 
        (value.toString().indexOf("correlationProperty") != -1) || (value.toString().indexOf("Correlationproperty") != -1) || 
        (value.toString().indexOf("correlation property") != -1) || (value.toString().indexOf("Correlation Property") != -1) || 
        (value.toString().indexOf("correlation Property") != -1) || (value.toString().indexOf("Correlation property") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\correlationpropertyicon.gif");
        else if((value.toString().indexOf("Copy") != -1) || (value.toString().indexOf("copy") != -1)) 
            icon = new ImageIcon(imageDir+"copy.gif");
        else if((value.toString().indexOf("From") != -1) || (value.toString().indexOf("from") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\fromicon.gif");
        else if((value.toString().indexOf("To") != -1) || (value.toString().indexOf("to") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\toicon.gif");
        else if((value.toString().indexOf("Link") != -1) || (value.toString().indexOf("link") != -1)) 
            icon = new ImageIcon(imageDir+"link.gif");
        else if((value.toString().indexOf("Corelation") != -1) || (value.toString().indexOf("Correlation") != -1) || 
            (value.toString().indexOf("correlation") != -1)) 
            icon = new ImageIcon(".\\images\\gifs\\correlationicon.gif");
        // ImageIcon's constructor always yields an object, even when the GIF file is absent, so
        // this check only tells whether some keyword matched, not whether an image loaded.
        if (icon != null)
            setIcon(icon);       
        }
        // The JTree paints the returned component and then reuses the same instance for the next
        // row.
        return this;
        } 
	}
