package com.talnevia.core.bpel;

import java.util.Date;

import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents Pick activity in bpel process.
 * 
 */

public class BPELPick implements IBPELSource{

	/**
	 * Returns the source of the given BPEL construct. This function returns the
	 * source until the "execute" of the construct is not called.
	 * 
	 * @return the source of the given BPEL construct.
	 */
	
	public String getBeginSource(Document bpel,Node node){
		StringBuffer strbuff =new StringBuffer();
		Element msgelem=(Element)node;
		NamedNodeMap picknnm=node.getAttributes();
		String pickname=picknnm.getNamedItem("name").getNodeValue();//pickname
		strbuff.append("public void "+pickname+"(){\n");
		strbuff.append("if(terminate == true)\n{\n");
		strbuff.append("return;\n}\n");
		NodeList nodelst=msgelem.getElementsByTagName("onMessage");
		NodeList alarm=msgelem.getElementsByTagName("onAlarm");		
		Node alarmnode =alarm.item(0);
		NamedNodeMap alarmnnm=alarmnode.getAttributes();
		String alarmname=alarmnnm.getNamedItem("name").getNodeValue();
		strbuff.append("int flag=0;\n");
		String forvalue=alarmnnm.getNamedItem("for").getNodeValue();              
		if ( forvalue.length()>0){
			strbuff.append("long starttime = System.currentTimeMillis();\n");
			// the for value is a duration expression such as 'PT1H': its milliseconds (months and years counted from today) are added
			strbuff.append("long duration = starttime+"+DatatypeFactory.newDefaultInstance().newDuration(forvalue.replace("'", "").trim()).getTimeInMillis(new Date())+"L;\n");
			strbuff.append("while(starttime < duration){\n");
		}
		else{	
			String untilvalue=alarmnnm.getNamedItem("until").getNodeValue();              
			
			strbuff.append("long timems = ebUtil.getTimeInMilliSeconds(\""+untilvalue+"\");\n");
			strbuff.append("long starttime = System.currentTimeMillis();\n");
			strbuff.append("while(starttime < timems){\n");
		}
		
		strbuff.append("ebUtil.initialise();\n");
		strbuff.append("try{\n");
		for (int i = 0; i<nodelst.getLength(); i++) {

			Node msgNode = nodelst.item(i);//onmesaggenode			
			NamedNodeMap nnm = msgNode.getAttributes();
			String partnerLink=nnm.getNamedItem("partnerLink").getNodeValue();
			String portType=nnm.getNamedItem("portType").getNodeValue();
			String operation=nnm.getNamedItem("operation").getNodeValue();
			String variable=nnm.getNamedItem("variable").getNodeValue();
			String name=nnm.getNamedItem("name").getNodeValue();
			
			 if ( forvalue.length()>0) { 
				strbuff.append("String "+name+"= ebUtil.receiveNoWaitMessage" + "(\"" +
						partnerLink + "\", \"" + portType + "\", \"" +
						operation + "\");\n");
				strbuff.append("if(!("+name+" == null)){\n");
				strbuff.append("flag = 1;\n");
				strbuff.append("info.set" + variable + "(domUtils.getStringAsElement(" +
						name + "));\n");
				if(msgNode.hasChildNodes()){
					strbuff.append(name + "();\n");
					strbuff.append("break;\n");
					strbuff.append("}\n");
				}else{
					strbuff.append("break;\n");
					strbuff.append("}\n");
				}
			}
			else {
				strbuff.append("String "+name+"= ebUtil.receiveNoWaitMessage" + "(\"" + partnerLink + "\", \"" +
						portType + "\", \"" + operation + "\");\n");
				strbuff.append("if(!("+name+" == null)){\n");
				strbuff.append("info.set" + variable + "(domUtils.getStringAsElement(" +
						name + "));\n");
				if(msgNode.hasChildNodes()){
					strbuff.append(name + "();\n");
				}
				strbuff.append("}\n");
			}	
		}
		if ( forvalue.length()>0){	
			strbuff.append("long currTime = System.currentTimeMillis();\n");
			strbuff.append("starttime = currTime;\n");
			strbuff.append("}catch(EBPACBPELException e){e.printStackTrace();}\n");
			strbuff.append("}\n");
		}else{
			strbuff.append("starttime = System.currentTimeMillis();\n");
			strbuff.append("}catch(EBPACBPELException e){e.printStackTrace();}\n");
			strbuff.append("}\n");			
		}
		if(alarmnode.hasChildNodes() && forvalue.length()>0){
			strbuff.append("if(flag==0){\n");
			strbuff.append(alarmname+"();\n"+"}\n");
		}
		else if(alarmnode.hasChildNodes() && forvalue.length()<=0){
			strbuff.append("if(System.currentTimeMillis() > timems){\n");
			strbuff.append(alarmname+"();\n"+"}\n");
		}
		strbuff.append("}\n");
		return strbuff.toString();
	}

	/**
	 * Returns the source of the given BPEL construct. This function returns the
	 * source starting from the end of other constructs defined under the current
	 * construct till the end of this construct.
	 * 
	 * @return the source of the given BPEL construct.
	 */
	
	 
	public String getEndSource(Document bpel,Node node){
		StringBuffer endbuff =new StringBuffer();
		return endbuff.toString();
	}


	/**
	 * Returns the name of the Process.
	 * 
	 * @return the name of the Process
	 */
	
	public String getProcessName(){
		return null;
	}

	/**
	 * Returns the String array representing the list of Objects to be imported
	 * by this class.
	 * 
	 * @return the import statements.
	 */	
	
	public String[] getImports(){
		String[] importStatements = { " " };
		return importStatements;
	}
}
