package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class will generate the following functionality.
 *	1. Invoke a compensation activity
 *
 */

public class BPELCompensate implements IBPELSource {
    public String getProcessName() {
        return null;
    }
    /**
     * This method generates the source code.
     * @param Bpel	Document
     * @param node	Node
     */


    //	Method returns the generated code.
    public String getBeginSource(Document Bpel,Node node) {
        // The generated method calls the compensation handler of every Scope whose name equals the
        // scope attribute. Both name and scope attributes are required.
        StringBuffer strbuff = new StringBuffer();
        NamedNodeMap nnm1 = node.getAttributes();

        // 	It extracts the Compensate activity name.
        String compensatename = nnm1.getNamedItem("name").getNodeValue();
        strbuff.append("public void " + compensatename+"(){\n");

        String scopename = nnm1.getNamedItem("scope").getNodeValue();

        //	It extracts all scope elements from the BPEL document.

        NodeList nlist = Bpel.getElementsByTagName("Scope");
        // Scope tags are searched across the whole document, so several scopes sharing the name
        // each add a call.
        for(int i=0; i<nlist.getLength(); i++){
            Element nde = (Element) nlist.item(i);
            NamedNodeMap nnm = nde.getAttributes();
            // extracts the Name attribute of the scope element node.

            String name = nnm.getNamedItem("name").getNodeValue();
            // 	Checks the scopename with Name attribute of Scope elements.
            if(name.equals(scopename)){
                NodeList childnde = nde.getElementsByTagName("CompensationHandler");
                if(childnde != null && childnde.getLength() > 0){
                    // Only the first CompensationHandler found under the matching scope, including
                    // nested ones, is called.
                    Node compensatenode = childnde.item(0);
                    NamedNodeMap nnmCH = compensatenode.getAttributes();
                    String nameCH = nnmCH.getNamedItem("name").getNodeValue();
                    strbuff.append(nameCH+"();\n");
                }
            }
        }
        return strbuff.toString();
    }

    //	Method returns a string array of imports.
    public String[] getImports(){
        String[] str = {" " };
        return str;
    }
    //	Method returns the end portion of generated source code.
    public String getEndSource(Document BPEL,Node nde)
    {
        StringBuffer strbuff = new StringBuffer();
        strbuff.append("}\n");
        return strbuff.toString();
    }

}
