/*
 * Template link for node flows that adds two boolean markers, remove and fromSplitter, which start
 * false, are stored through their setters and are read back with isRemove and isSplitter.
 * Construction and stroke calculation are passed straight to TemplateLink.
 */
package com.talnevia.workbench.studio.standard;

public class NodeFlowLink extends TemplateLink {

    private boolean remove;
    private boolean fromSplitter;

    public NodeFlowLink() {
        super();
    }

    public NodeFlowLink(TemplateConnector arg_source, TemplateConnector arg_destination) {
        super(arg_source, arg_destination);
    }

    public NodeFlowLink(TemplateConnector arg_source, TemplateConnector arg_destination, boolean arg_draw) {
        super(arg_source, arg_destination, arg_draw);
    }

    @Override
    public void calculateStroke() {
        super.calculateStroke();
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean arg_remove) {
        this.remove = arg_remove;
    }

    public boolean isSplitter() {
        return fromSplitter;
    }
    
    public void setFromSplitter(boolean arg_from_splitter){
       this.fromSplitter = arg_from_splitter;
    }
}
