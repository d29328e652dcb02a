package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *
 * This class generates the source code for compensation handler activity
 *
 */

public class BPELCompensationHandler implements IBPELSource{
    /**
     *
     * This method generates the source code for compensation handler
     */
    public String getBeginSource(Document document, Node node){
        // The method name comes from the required name attribute. The terminate guard lets a
        // terminated process skip the handler body.
        StringBuffer buff = new StringBuffer();
        //  Extracting the attributes of the node
        NamedNodeMap nnm = node.getAttributes();
        // Extracting the compensation handler name
        String cHName = nnm.getNamedItem("name").getNodeValue();
        // Forming the header of the generated code
        buff.append(" public void " + cHName + "(){\n");
        buff.append("if(terminate == true)\n{\n");
        buff.append("return;\n}\n");
        return buff.toString();
    }

    public String getEndSource(Document document, Node node) {
        return "}\n";
    }

    public String[] getImports() {
        // These imports are fixed and do not depend on the node passed in.
        String imports[] = new String[3];
        imports[0] = "com.talnevia.core.bpel.server.*";
        imports[1] = "org.w3c.dom.*";
        imports[2] = "java.io.*";
        return imports;
    }
}
