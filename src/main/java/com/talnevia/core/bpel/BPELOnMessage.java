/*
 * Generates the method wrapper for an onMessage branch: when the node has child nodes it opens a
 * public method named by its name attribute with a terminate guard, and getEndSource closes it.
 * Both apply the same child test, so braces stay balanced and a childless node produces no code.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BPELOnMessage implements IBPELSource {
    
    public String getBeginSource(Document bpel, Node node) {
        StringBuffer strbuff = new StringBuffer();
        NamedNodeMap nnm = node.getAttributes();
        String name = nnm.getNamedItem("name").getNodeValue();
        // Any DOM child counts here, including whitespace text between tags.
        if(!node.hasChildNodes()){
            strbuff.append("");
        }else{
            strbuff.append("public void " + name +"()\n{\n");
            strbuff.append("if(terminate == true)\n{\n");
            strbuff.append("return;\n}\n");
        }

        return strbuff.toString();
    }
    
    public String getEndSource(Document bpel, Node node) {
        StringBuffer endbuff = new StringBuffer();
        if(!node.hasChildNodes()){
            endbuff.append("");
        }else{
            endbuff.append("}\n");
        }
        return endbuff.toString();
    }
    
    public String[] getImports() {
        String[] str = {" " };
        return str;
    }

    public String getProcessName() {
        return null;
    }
}
