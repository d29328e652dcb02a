package com.talnevia.core.bpel;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class BPELPartnerLinks implements  IBPELSource {
   
    private Document document;
    private Node node;
    private HashMap map = new HashMap();
    
    /**
     *  Constructor accepts a document instance of the BPEL file.
     */
    public BPELPartnerLinks(Document document, Node node) {
        // Keeps the document and node passed in. The IBPELSource methods ignore their own
        // arguments.
        this.document = document;
        this.node = node;
    }
    
    /* (non-Javadoc)
     * @see com.talnevia.core.bpel.IBPELSource#getBeginSource(org.w3c.dom.Document, org.w3c.dom.Node)
     */
    public String getBeginSource(Document document, Node node) {
        // Returns null rather than an empty string. getEndSource and getImports also return null.
        return null;
    }
    /* (non-Javadoc)
     * @see com.talnevia.core.bpel.IBPELSource#getEndSource(org.w3c.dom.Document, org.w3c.dom.Node)
     */
    public String getEndSource(Document document, Node node) {
        return null;
    }
    /* (non-Javadoc)
     * @see com.talnevia.core.bpel.IBPELSource#getImports()
     */
    public String[] getImports() {
        return null;
    }
}
