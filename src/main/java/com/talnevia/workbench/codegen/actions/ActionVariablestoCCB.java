/*
 * Generates a Java block that concatenates the data values of every entry in a CCB container and
 * stores the result. The container and target are named by the ccbcontainername and ccbString
 * tags, and both tags must be present. A "$" prefix reads or writes through an `info` getter or
 * setter, while other text is emitted as a Java expression or assignment target. The document must
 * also contain a variables element, because its lookup dereferences `item(0)`.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionVariablestoCCB implements IAction{
	
	
	
	public void executeAction()
	{
	}
		public String generateCode(Element e,Document doc) throws Exception
		{
			Element element=e;
			Document document=doc;
			StringBuffer str=new StringBuffer();
			String ccbstr="";
			String ccbString="";
			 str.append("\n\t\tif(true){");
			 str.append("\n//invoking ActionVaraiablestoCCB");
			 str.append("\n\t\tString retValue=new String();");
			 str.append("\n\t\tCCBContainer container=null;");
			 NodeList ccbcontainernamelist=element.getElementsByTagName("ccbcontainername");
			 NodeList ccbStringlist=element.getElementsByTagName("ccbString");
			 NodeList variableslist=document.getElementsByTagName("variables");
			 Element varselement=(Element)variableslist.item(0);
			 NodeList varnamelist=varselement.getElementsByTagName("name");
			 NodeList vartypelist=varselement.getElementsByTagName("type");
			 
			 // An empty container element emits no assignment, so `container` stays null and the
			 // loop below never runs, leaving `retValue` empty.
			 if(ccbcontainernamelist.item(0).getFirstChild()!=null){
				 if("$".equals(ccbcontainernamelist.item(0).getFirstChild().getNodeValue().substring(0,1))){
					 String ccbcont=ccbcontainernamelist.item(0).getFirstChild().getNodeValue().substring(1);
						 String ccbcontainername="info."+"get"+ccbcont+"()";
						 str.append("\n\t\tcontainer"+"\t= "+"("+"CCBContainer"+")"+ccbcontainername+';');
					 }
				 else{
					 String ccbcont=ccbcontainernamelist.item(0).getFirstChild().getNodeValue();
						 String ccbcontainername=ccbcont;
						 str.append("\n\t\tcontainer"+"\t= "+"("+"CCBContainer"+")"+ccbcontainername+';');
					 }
			 }
			 // Entries are fetched with Integer keys 1 through `size()`. The container is
			 // therefore expected to be keyed from 1 with no gaps. For example, size 3 reads keys
			 // 1, 2 and 3 in that order.
			 str.append("\n\t\tfor(int i=1;container!=null&&i<=container.size();i++){");
			 str.append("\n\t\tCCBAttributesDAO ccbDao\t=("+"CCBAttributesDAO"+")container.get(Integer.valueOf("+"String.valueOf(i)));");
			 str.append("\n\t\t"+" retValue+=ccbDao.getDataValue();\n\t\t}");
			 // An empty ccbString element emits no store, so the concatenated value is dropped at
			 // the end of the block.
			 if(ccbStringlist.item(0).getFirstChild()!=null){
				if("$".equals(ccbStringlist.item(0).getFirstChild().getNodeValue().substring(0,1))){
					// "$Out" emits `info.setOut(retValue);`, while plain text such as "out" emits
					// `out=retValue;`.
					str.append("\n\t\tinfo.set"+ccbStringlist.item(0).getFirstChild().getNodeValue().substring(1));
					str.append("("+"retValue);");
					}
				else{
					ccbstr=ccbStringlist.item(0).getFirstChild().getNodeValue();
					str.append("\n\t\t"+ccbstr+"="+"retValue;");
				}
			 }
			 str.append("\n\t\t}");
			
			return str.toString();
		}
		 public Vector getImports(Element e)
		 {
		 	Vector vec=new Vector();
		 	vec.add("\n\timport com.peldetia.platform.coreservice.util.*;");
		 	vec.add("\n\timport com.talnevia.core.adapter.cobol.util.*;");
		 	return vec;
		 }	
}
