package com.talnevia.core.bpel;

import java.util.Date;

import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BPELWait implements IBPELSource {

	public String getBeginSource(Document BPEL, Node node) {
		StringBuffer strbuff = new StringBuffer();
		
		NamedNodeMap nnm = node.getAttributes();
		
		String waitname = nnm.getNamedItem("name").getNodeValue();
		
		strbuff.append("public void "+waitname+"(){"+'\n');
		strbuff.append("try{"+'\n');
		// a wait has either a "for" or an "until" attribute
		Node forattr = nnm.getNamedItem("for");
		String forvalue = forattr != null ? forattr.getNodeValue() : null;
		
		if(forvalue != null)
		{
			strbuff.append("Thread t = new Thread();"+'\n');
			// the for value is a duration expression such as 'PT1H': the sleep gets its milliseconds (months and years counted from today)
			strbuff.append("t.sleep("+DatatypeFactory.newDefaultInstance().newDuration(forvalue.replace("'", "").trim()).getTimeInMillis(new Date())+"L);"+'\n');
		
		}
		else
		{
		
			String untiltime = nnm.getNamedItem("until").getNodeValue();
								
			strbuff.append("long waittime = ebUtil.getTimeInMilliSeconds(\""+untiltime+"\");"+'\n');
			strbuff.append("long currenttime = System.currentTimeMillis();"+'\n');
			strbuff.append("long time = Math.max(0L, waittime-currenttime);"+'\n');
			strbuff.append("Thread t = new Thread();"+'\n');
			strbuff.append("t.sleep(time);"+'\n');
			// getTimeInMilliSeconds throws ParseException: it gets its own catch before the common one
			strbuff.append("}catch(java.text.ParseException pe){pe.printStackTrace();"+'\n');
		}
		
		strbuff.append("}catch(InterruptedException ie){ie.printStackTrace();}"+'\n');
		return strbuff.toString();
	}

	public String[] getImports() {
		String[] str = {" "};
		
		return str;
	}

	public String getEndSource(Document BPEL, Node nde) {
		StringBuffer strbuff = new StringBuffer();
		
		strbuff.append("}"+'\n');
		
		return strbuff.toString();
	}

	public String getProcessName() {
		return null;
	}

}
