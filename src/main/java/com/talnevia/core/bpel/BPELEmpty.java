package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class runs that activity without performing 
 * any functionality.
 */

public class BPELEmpty implements IBPELSource{

    /**	Method used to write begin source code for the empty activity.
    *
     * @param BPEL Document
     * @param nde Node
     * @return string declaring the method with process name
    */
    public String getBeginSource(Document BPEL, Node nde){

        StringBuffer beginBuff     = new StringBuffer();

        Element elementNode        = (Element) nde;
        // getAttribute gives an empty string when name is absent, so the name attribute is needed
        // for a valid method.
        String emptyName           = elementNode.getAttribute("name");

        // The generated method holds only the terminate guard, so it can be called like any other
        // activity.
        beginBuff.append("public void " + emptyName + "() { \n");
        beginBuff.append("if(terminate == true)\n{\n");
        beginBuff.append("return;\n}\n");
        return beginBuff.toString();
    }

    /**
     * Method returns an array of imports.
     *
     * @return imports
    */
    public String[] getImports(){
        String imports[];
        // Returns a single empty entry rather than an empty array.
        imports = new String[] { "" };
        return imports;
    }
  /**
   * Method contains code for closing curly braces.
   *
   * @param BPEL Document
   * @param  nde Node
   * @return     String contains '}'
  */
    public String getEndSource(Document BPEL,Node nde) {
        StringBuffer endbuffervar = new StringBuffer();
        endbuffervar.append("}\n");
        return endbuffervar.toString();
      }
}
