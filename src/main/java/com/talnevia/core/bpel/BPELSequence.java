package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents the Sequence part in the BPEL process.
 * 
 */

public class BPELSequence implements IBPELSource {
	
	private static int flag=1;  

	private String sequenceName;
	
	
	  /**
	   * Returns the source of the given BPEL construct. This function returns the
	   * source until the "execute" of the construct is not called.
	   * 
	   * @return the source of the given BPEL construct.
	   */	  
	
	public String getBeginSource(Document BPEL,Node nde) {
		StringBuffer beginBuff = new StringBuffer();
		BPELSourceFactory bpelFactory = new BPELSourceFactory();
		IBPELSource gen = null;
		Document doc = BPEL;

		Element elementNode = (Element) nde;

		 sequenceName = elementNode.getAttribute("name");
		
		beginBuff.append("public void "+sequenceName+"() { \n");
		beginBuff.append("if(terminate == true)\n{\n");
		beginBuff.append("return;\n}\n");	
		return beginBuff.toString();
		
	}	
	
	  /**
	   * Returns the String array representing the list of Objects to be imported
	   * by this class.
	   * 
	   * @return the import statements.
	   */		

	public String[] getImports() {
		String[] importStatements = { "" };
		return importStatements;
	}	
	
	 /**
	   * Returns the source of the given BPEL construct. This function returns the
	   * source starting from the end of other constructs defined under the current
	   * construct till the end of this construct.
	   * 
	   * @return the source of the given BPEL construct.
	   */
	
	public String getEndSource(Document BPEL,Node nde){
		StringBuffer endbuffervar=new StringBuffer();
		endbuffervar.append("}\n");
		return endbuffervar.toString();
	}

}
