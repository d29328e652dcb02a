/*
 * Generates the Java source for a BPEL catch handler: getBeginSource opens a public no-argument
 * method named after the fault and adds an early return when terminate is set, and getEndSource
 * supplies the closing brace. A node that is not a catch yields an empty begin string.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BPELFaultHandler implements IBPELSource {

	/* (non-Javadoc)
	 * @see com.talnevia.core.bpel.IBPELSource#getBeginSource(org.w3c.dom.Document, org.w3c.dom.Node)
	 */
	public String getBeginSource(Document document, Node node) {
	    StringBuffer method = new StringBuffer();
        if ("catch".equalsIgnoreCase(node.getNodeName())) {
            NamedNodeMap nnm = node.getAttributes();
            String fHName = nnm.getNamedItem("faultName").getNodeValue();
            // Keeps the text after the first colon, so tns:InvalidOrder gives InvalidOrder; with
            // no colon indexOf returns -1 and the whole name is kept.
            int limit = fHName.indexOf(":");
            String ctchnme = fHName.substring(limit + 1, fHName.length());
            method = new StringBuffer(" public void " + ctchnme + "() { \n");
            method.append("if(terminate == true)\n{\n");
            method.append("return;\n}\n");
		}

		return method.toString();
	}

	/* (non-Javadoc)
	 * @see com.talnevia.core.bpel.IBPELSource#getEndSource(org.w3c.dom.Document, org.w3c.dom.Node)
	 */
	public String getEndSource(Document document, Node node) {
		return "}\n";
	}

	/* (non-Javadoc)
	 * @see com.talnevia.core.bpel.IBPELSource#getImports()
	 */
	public String[] getImports() {
		String[] imports = new String[2];
		imports[0] = "com.talnevia.core.bpel.EBPACBPELException";
		imports[1] = "org.w3c.dom.*";
		return imports;
	}
    public String getProcessName() {
        return null;
    }    
}
