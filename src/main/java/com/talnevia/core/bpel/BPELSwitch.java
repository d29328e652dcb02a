package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class represents Switch activity in bpel process.
 * 
 */

public class BPELSwitch implements IBPELSource{
	
	  /**
	   * Returns the name of the process. A switch has no process name, so this
	   * function always returns null.
	   * 
	   * @return null.
	   */	  	  	  

	 @SuppressWarnings("unused")
	public String getProcessName(){
			return null;
			
		}

		 /**
		   * Returns the source of the given BPEL construct. This function returns the
		   * source until the "execute" of the construct is not called.
		   * 
		   * @return the source of the given BPEL construct.
		   */	  
		 @SuppressWarnings("unused")		
	public String getBeginSource(Document bpel,Node nde) {
			
			String seccondn =null;		
			Element caseelem = (Element) nde;
			String firstexpr=null;
            String secexpr=null;
            String operator=null;
			StringBuffer strbuff = new StringBuffer();
			
			if("Switch".equalsIgnoreCase(nde.getNodeName())){
				
				NamedNodeMap nnm1 = nde.getAttributes();            
				String nodevalue = nnm1.getNamedItem("name").getNodeValue();
				strbuff.append("public void "+nodevalue+"(){\n");
				strbuff.append("if(terminate == true)\n{\n");
				strbuff.append("return;\n}\n");
			}
			else if ("Case".equalsIgnoreCase(nde.getNodeName())){
				
				Node casenode= nde;
				NamedNodeMap nnm = casenode.getAttributes();
				String condn = nnm.getNamedItem("condition").getNodeValue().trim().replace("\\", "\\\\").replace("\"", "\\\"");
				
				// the first case opens the if chain, later ones continue it
				Node prevnode=nde.getPreviousSibling();
				while(prevnode!=null && prevnode.getNodeType()!=Node.ELEMENT_NODE){
					prevnode=prevnode.getPreviousSibling();
				}
				if(prevnode==null){
					strbuff.append("if(ebUtil.evaluateExpression(\""+condn+"\")){\n");	
				}
				else{
					strbuff.append("else if(ebUtil.evaluateExpression(\""+condn+"\")){\n");
				}
							
			}
			
			else if("Otherwise".equalsIgnoreCase(nde.getNodeName())){
				strbuff.append("else{\n");
						
			}
			
			return strbuff.toString();	
		}
					
			
		 /**
		   * Returns the String array representing the list of Objects to be imported
		   * by this class.
		   * 
		   * @return the import statements.
		   */	
			
		public String[] getImports() {
			String[] returnstr = { " " };
			return returnstr;
		}	

		 /**
		   * Returns the source of the given BPEL construct. This function returns the
		   * source starting from the end of other constructs defined under the current
		   * construct till the end of this construct.
		   * 
		   * @return the source of the given BPEL construct.
		   */		

		public String getEndSource(Document bpel,Node nde){
			StringBuffer returnstr = new StringBuffer();
			
			if("Otherwise".equalsIgnoreCase(nde.getNodeName())){
				returnstr.append("\n}\n}\n");
			}
			else {
			  returnstr.append("\n}\n");
			}
			
			return (returnstr.toString());
		}
}
