package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the Scope part in the BPEL process.
 * 
 */

public class BPELScope implements IBPELSource {
	
	  /**
	   * Returns the name of the process. A scope has no process name, so this
	   * function always returns null.
	   * 
	   * @return null.
	   */	  	  	  
	
	public String getProcessName(){
		return null;
		
	}
	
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

		String scopeName = elementNode.getAttribute("name");
		
		beginBuff.append("public void "+scopeName+"() { \n");
		beginBuff.append("if(terminate == true)\n{\n");
		beginBuff.append("return;\n}\n");
		NodeList nodelist=nde.getChildNodes();		
		
		for(int i=0;i<nodelist.getLength();i++){
			Node childnde = nodelist.item(i);
			if("faulthandlers".equalsIgnoreCase(childnde.getNodeName())){
				beginBuff.append("try{\n");	
			}
		}
		return beginBuff.toString();
		
	}
	
	
	  /**
	   * Returns the String array representing the list of Objects to be imported
	   * by this class.
	   * 
	   * @return the import statements.
	   */	
	
	public String[] getImports() {
		String[] importStatements = new String[2];
		importStatements[0]="com.talnevia.core.bpel.EBPACBPELRTException";
		importStatements[1] = "org.w3c.dom.*";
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
		
		NodeList nodelist=nde.getChildNodes();		
		
		for(int i=0;i<nodelist.getLength();i++){
			Node childnde = nodelist.item(i);
			if("faultHandlers".equalsIgnoreCase(childnde.getNodeName())){	
				endbuffervar.append("}catch(EBPACBPELRTException e){\n");				
				
				NodeList catchnodelist=childnde.getChildNodes();
				for(int j=0;j<catchnodelist.getLength();j++){
					Node catchnode = catchnodelist.item(j);
					if("catch".equalsIgnoreCase(catchnode.getNodeName())){
						NamedNodeMap nnm=catchnode.getAttributes(); 
							String catchname = nnm.getNamedItem("faultName").getNodeValue();
							// the handler method is named after the fault name without its prefix
							int limit= catchname.indexOf(":");                  
							String ctchnme=catchname.substring(limit+1,catchname.length());
							
							endbuffervar.append("if(e.getMessage().equals(\""+catchname+"\")){\n");
							endbuffervar.append(ctchnme+"();\n}\n");
					}
					
				}
				endbuffervar.append("}\n");
				
				
			}
			
		}		
		endbuffervar.append("\n}\n");
		return endbuffervar.toString();
	}

}
