/*
 * Turns a write-to-file action element into Java source that appends one log entry to a dated text
 * file. generateCode reads the text of child elements such as logMessage, logType, DLChannel and
 * path. It turns values that begin with "$" into info.getXxx() calls and other values into
 * literals. It then emits local declarations, a file name chosen by log type, a size-based
 * rollover and a write laid out for that log type. The setter and getter pairs only store and
 * return strings, and getImports supplies import lines for the emitted code.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionWriteToFile implements IAction{
			
			private String system="";
			private String WFVariable="";
			private String DLChannel="";
			private String timeStamp="";
			private String logType="";
			private String messagetype="";
			private String ismpno="";
			private String logFlag="";
			private String path="";
			private String notes="";
			private String description="";
			
			private static Document document;
			public void setsystem(String s) {
			  system = s;
			  
			  }
			public void setWFVariable(String s) {
			  WFVariable = s;
			  
			  }
			public void setDLChannel(String s) {
			  DLChannel = s;
			  }
			public void settimeStamp(String s) {
			  timeStamp = s;
			  }
			public void setlogType(String s) {
			  logType = s;
			  }
			public void setmessagetype(String s) {
			  messagetype = s;
			  }
			public void setismpno(String s) {
			  ismpno = s;
			  }
			public void setlogFlag(String s) {
			  logFlag = s;
			  }
			public void setpath(String s) {
			  path = s;
			  }
			public void setnotes(String s) {
			  notes = s;
			  }
			public void setdescription(String s) {
			  description = s;
			  }
			
			
			public String getsystem() {
			  return this.system;
			  }
			public String getWFVariable() {
			  return this.WFVariable;
			  }
			public String getDLChannel() {
			  return this.DLChannel;
			  }
			public String getlogType() {
			  return this.logType;
			  }
			public String gettimeStamp() {
			  return this.timeStamp;
			  }
			public String getmessagetype() {
			  return this.messagetype;
			  }
			public String getismpno() {
			  return this.ismpno;
			  }
			  public String getnotes() {
				  return this.notes; 
			  }

			  public String getlogFlag() {
				  
				  return this.logFlag;
			  
			  }

			public String getpath() {
			  return this.path;
			  }
			public String getdescription() {
			    return this.description;
			  }
			
			public void executeAction()
			{
				
			}
			/**
			 * Every looked-up tag must exist under e, because item(0) is used without a check. The
			 * returned text is a statement block for a larger generated method and uses names it
			 * does not declare, such as info, ResourcePropertyManager and the stream and file
			 * classes.
			 */
			public String generateCode(Element e,Document doc) throws Exception {
				StringBuffer buffer = new StringBuffer();
				NodeList logmessage,logtype,messagetype,timeStamp;
				NodeList ismpno;
				NodeList path,dlChannel,System;
				NodeList logflag,LoggerType;
				codegenutil util = new codegenutil();
				String wfVariable = "";
				String logType = "";
				logflag = e.getElementsByTagName("logFlag");
				logmessage = e.getElementsByTagName("logMessage");
				messagetype = e.getElementsByTagName("messagetype");
				ismpno = e.getElementsByTagName("ismpno");
				timeStamp = e.getElementsByTagName("timeStamp");
				logtype = e.getElementsByTagName("logType");
				dlChannel = e.getElementsByTagName("DLChannel");
				System = e.getElementsByTagName("System");
				path = e.getElementsByTagName("path");
				LoggerType = e.getElementsByTagName("loggerType");
				
				// The emitted statements are wrapped in a block, so the locals they declare (path,
				// flag, wfVariable, file and the rest) are scoped to this action.
				buffer.append("\nif(true){");
				buffer.append("\n//invoking action write to file");
				buffer.append("\n		DataOutputStream doStream;\n");
				buffer.append("\n	String filePath		    =	ResourcePropertyManager.get(\"errorlogpath\");\n");
				buffer.append("		String fileSize			=	ResourcePropertyManager.get(\"LogFileSize\");\n");
				buffer.append("		String fileSeperator	=	System.getProperty(\"file.separator\");\n");
				// LogFileSize is treated as megabytes: a value of 5 gives 5*1024*1024 = 5242880
				// bytes.
				buffer.append("		int fileSize_int        = (Integer.parseInt(fileSize))*1024*1024;\n");
				buffer.append("		File f = new File(filePath);\n");
				buffer.append("		f.mkdirs();\n");
				
				if(path.item(0).getFirstChild() != null){
					// Backslashes are escaped before quotes so the backslash added for a quote is
					// not doubled. For example, C:\logs"x becomes the literal "C:\\logs\"x".
					buffer.append("		String path=\""+path.item(0).getFirstChild().getNodeValue().replace("\\", "\\\\").replace("\"", "\\\"")+"\";");
				}else{
					buffer.append("		String path=\"\";");
				}
				
				if(logflag.item(0).getFirstChild() != null)
				{
					String val;
					// A leading "$" makes the flag come from an info getter; otherwise the text is
					// quoted as a constant. The rest runs only when the flag is T in either case,
					// and this block stays open until the brace added at the end.
					if("$".equals(logflag.item(0).getFirstChild().getNodeValue().substring(0,1)))
					{
						val=util.checkVariable(logflag.item(0).getFirstChild().getNodeValue());
						val="info.get"+val+"()";
					}
					else
						val="\""+util.checkVariable(logflag.item(0).getFirstChild().getNodeValue())+"\"";
					buffer.append("\n		String flag=(String)"+val+";");	
					buffer.append("\n		if(flag.equalsIgnoreCase(\"T\")){\n");
				
				}
				
				
			   if (logmessage.item(0).getFirstChild() != null) {
			     StringBuffer WFbuf = new StringBuffer();
			     WFbuf.append(logmessage.item(0).getFirstChild().getNodeValue());
			     // "$OrderId" becomes info.getOrderId(), while any other text is wrapped in quotes
			     // as a constant.
			     if ("$".equals(WFbuf.substring(0, 1))) {
			       wfVariable = "info.get"+WFbuf.deleteCharAt(0)+"()";
			       buffer.append("\n		String wfVariable=" + wfVariable+';');
			     } else {
			       wfVariable = WFbuf.toString();
			       buffer.append("\n		String wfVariable=\"" + wfVariable +
			                     "\";");
			     }
			   } else
			     buffer.append("\n		String wfVariable=\"\";");
			   // From here on, wfVariable holds the name of the emitted local rather than the
			   // element text, so the length check and the write statements below refer to the
			   // declared String wfVariable.
			   wfVariable = "wfVariable";
			   

				
				// The LoggerType local is declared only when the element has text, yet the Generic
				// write always refers to it.
				if(LoggerType.item(0).getFirstChild() != null){
					StringBuffer LTbuf = new StringBuffer();
					String loggerType="";
					LTbuf.append(LoggerType.item(0).getFirstChild().getNodeValue());
					if ("$".equals(LTbuf.substring(0, 1))) {
						loggerType = "info.get"+LTbuf.deleteCharAt(0)+"()";
				       buffer.append("\n		String LoggerType=" + loggerType+';');
				     } else {
				       loggerType = LTbuf.toString();
				       buffer.append("\n		String LoggerType=\"" + loggerType +
				                     "\";");
				     }
				}
				String messagetypearray;
				if(messagetype.item(0).getFirstChild() != null){
					StringBuffer msgTypebuf = new StringBuffer();
					msgTypebuf.append(messagetype.item(0).getFirstChild().getNodeValue());
				     if ("$".equals(msgTypebuf.substring(0, 1))) {
				       messagetypearray ="info.get"+msgTypebuf.deleteCharAt(0)+"()";
				     } else {
				    	 messagetypearray = "\"" + msgTypebuf.toString() + "\"";
				     }
				     buffer.append("\n		String messagetype=" + messagetypearray + ";");
				}else{
					 messagetypearray="\"\"";
					 buffer.append("\n		String messagetype=\"\";");			
				}
				
				String ismpnoarray;
				if(ismpno.item(0).getFirstChild() != null)
				{
					  StringBuffer ismpbuf = new StringBuffer();
					  ismpbuf.append(ismpno.item(0).getFirstChild().getNodeValue());
				     // Unlike messagetype, a constant ismpno is neither quoted nor given a local.
				     // Its text is spliced straight into the write statement, so it must already
				     // be a valid Java expression there. timeStamp below follows the same rule.
				     if ("$".equals(ismpbuf.substring(0, 1))) {
				    	 ismpnoarray ="info.get"+ismpbuf.deleteCharAt(0)+"()";
				     } else {
				    	 ismpnoarray = ismpbuf.toString();
				     }
				}else
				    	 ismpnoarray ="\"\"";
				String timeStamparray1;

				if(timeStamp.item(0).getFirstChild() != null)
				{
					StringBuffer timeStampbuf = new StringBuffer();
					timeStampbuf.append(timeStamp.item(0).getFirstChild().getNodeValue());
				     if ("$".equals(timeStampbuf.substring(0, 1))) {
				    	 timeStamparray1 ="info.get"+timeStampbuf.deleteCharAt(0)+"()";
				     } else {
				    	 timeStamparray1 = timeStampbuf.toString();
				     }
				}else
						timeStamparray1="\"\"";



			if(logtype.item(0).getFirstChild() != null)
			{

				StringBuffer logTypebuf = new StringBuffer();
				logTypebuf.append(logtype.item(0).getFirstChild().getNodeValue());
			     if ("$".equals(logTypebuf.substring(0, 1)))
			     	{
			    		 logType ="info.get"+logTypebuf.deleteCharAt(0)+"()";
			     	}
			     else 
			     {
			    		 logType = "\"" + logTypebuf.toString() + "\"";
			     }
			     // This local is declared only when logType has text and is referenced only by the
			     // Generic write.
			     buffer.append("String logType=" + logType +";\n");
			}else
				    logType="\"\"";


				String dlChannelvar;
				if(dlChannel.item(0).getFirstChild() != null){
						
					// DLChannel and System text pass through util.checkVariable and are always
					// quoted, with no "$" handling. The emitted dlChannel and systemstr feed the
					// file name.
					dlChannelvar = util.checkVariable(dlChannel.item(0).getFirstChild().getNodeValue());
					buffer.append("\n		String dlChannel=\"" + dlChannelvar + "\";");
				}else{
					 dlChannelvar="\"\"";
					 buffer.append("\n		String dlChannel=\"\";");			
				}
				
				
				String Systemstr;
				if(System.item(0).getFirstChild() != null){
						
					Systemstr = util.checkVariable(System.item(0).getFirstChild().getNodeValue());
					buffer.append("\n		String systemstr=\"" + Systemstr + "\";");	
				}else{
					 Systemstr="\"\"";
					 buffer.append("\n		String systemstr=\"\";");			
				}			

				
				buffer.append("\n		String fileName=null;\n");
				// The file name is chosen by the logType text, ignoring case. For Trace with
				// dlChannel CH1 and systemstr SRV it is filePath + separator + "CH1_SRV_" + today
				// in ddMMyyyy. For Error it is "CH1__EXCEPTIONS__" + date. ".txt" is appended
				// below.
				if("Trace".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
					buffer.append("\t\tfileName\t=\tfilePath+fileSeperator+dlChannel+\"_\"+systemstr+\"_\"+new SimpleDateFormat(\"ddMMyyyy\").format(new java.util.Date());\n");
				else if("Error".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
					buffer.append("\t\tfileName\t=\tfilePath+fileSeperator+dlChannel+\"__EXCEPTIONS__\"+new SimpleDateFormat(\"ddMMyyyy\").format(new java.util.Date());\n");
				else if("HB".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
					buffer.append("\t\tfileName\t=\tfilePath+fileSeperator+dlChannel+\"_HEARTBEAT_\"+new SimpleDateFormat(\"ddMMyyyy\").format(new java.util.Date());\n");
				else if("Dump".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
					buffer.append("\t\tfileName\t=\tfilePath+fileSeperator+dlChannel+\"_ISMP_\"+new SimpleDateFormat(\"ddMMyyyy\").format(new java.util.Date());\n");
				else if("Generic".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
				{
					// Generic entries go into a workflow_logs subfolder, which is created first,
					// and their name does not include the channel.
					buffer.append("new File(filePath+fileSeperator+\"workflow_logs\").mkdirs();\n");
					buffer.append("\t\tfileName\t=\tfilePath+fileSeperator+\"workflow_logs\"+fileSeperator+\"CodegenLOG_\"+new SimpleDateFormat(\"ddMMyyyy\").format(new java.util.Date());\n");
				}
				buffer.append("		File file =	new File(fileName+\".txt\");\n");
				// createNewFile leaves an existing file untouched, so one day's entries accumulate
				// in the same file.
				buffer.append("		file.createNewFile();\n");
				// roll the current log over to the next free numbered file once it would exceed the size limit
				buffer.append("\t\tint count = 1; \n");
				buffer.append("\t\tFile newFile = null; \n");
				// With a limit of 5242880, a 5242870-byte file and a 20-character message, the sum
				// 5242890 reaches the limit and triggers rollover. The message is measured in
				// characters, not bytes.
				buffer.append("\t\tif((file.length()+wfVariable.length())>=fileSize_int){ \n");
				buffer.append("		newFile = new File(fileName+\"_\"+count+\".txt\");\n");
				// createNewFile returns false while the numbered name exists, so count climbs to
				// the first free number. With _1 and _2 present, it lands on _3.
				buffer.append("\t\twhile(!newFile.createNewFile()){\n");
				buffer.append("		count++;\n		newFile = new File(fileName+\"_\"+count+\".txt\");\n");
				buffer.append("\t\t}\n\t\tfile.renameTo(newFile); \n");
				buffer.append("		file = new File(fileName+\".txt\");\n		file.createNewFile();\n   }\n");
				// Opening with append set to true adds the entry after the existing content rather
				// than overwriting it.
				buffer.append("		doStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true))); \n");
		
           if("Trace".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
           {
        	   // A Trace line reads path, tab, messagetype, "_", ismpno, space, timeStamp, ":",
        	   // tab, message, followed by CRLF.
        	   buffer.append("		doStream.writeBytes(path+\"\\t\"+messagetype+\"_\"+"+ismpnoarray+"+\" \"+"+timeStamparray1+"+\":\\t\"+"+wfVariable+");\n");
        	   buffer.append("		doStream.writeBytes(\"\\r\\n\");\n");
        	   }
           else if ("Error".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
            {
           		
        	   	if(messagetypearray!=null){
        	   		// Error entries add a line break, "EXCEPTION :" and the message type after the
        	   		// message, and emit no CRLF afterward.
        	   		buffer.append("		doStream.writeBytes(path+\"\\t\"+messagetype+\"_\"+"+ismpnoarray+"+\" \"+"+timeStamparray1+"+\":\\t\"+"+wfVariable+"+\"\\n EXCEPTION :\"+messagetype);\n");
        	   	}else{
        	   		buffer.append("		doStream.writeBytes(path+\"\\t\"+messagetype+\"_\"+"+ismpnoarray+"+\" \"+"+timeStamparray1+"+\":\\t\"+"+wfVariable+");\n");
            	   buffer.append("		doStream.writeBytes(\"\\r\\n\");\n");
        	   	}
           }
           else if ("HB".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
            {          	 	   
        	   	// Heartbeat lines leave out the message type and ismpno.
        	   	buffer.append("		doStream.writeBytes(path+\"\\t\"+"+timeStamparray1+"+\":\\t\"+"+wfVariable+");\n");
        	   	buffer.append("		doStream.writeBytes(\"\\r\\n\");\n");
            }
           else if ("Dump".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
	         {          	 
        	   	// A Dump entry is the message alone.
        	   	buffer.append("		doStream.writeBytes("+wfVariable+");\n");
        	   	buffer.append("		doStream.writeBytes(\"\\r\\n\");\n");
	          }
           else if ("Generic".equalsIgnoreCase(logtype.item(0).getFirstChild().getNodeValue()))
	         {          	 
     	   	 // Refers to the emitted locals logType, LoggerType and wfVariable. The logType and
     	   	 // loggerType elements must have text for this to compile.
     	   	 buffer.append("\t\tdoStream.writeBytes(\"logger:\"+logType+\">>>Type:\"+LoggerType+\">>>>:\"+wfVariable);\n");
     	   	buffer.append("		doStream.writeBytes(\"\\r\\n\");\n");
	          }
           
           // Closes the stream and the block opened at the start. The next line closes the flag
           // block only when one was opened, which keeps the emitted braces balanced.
           buffer.append("		doStream.close();\n		}");
           if(logflag.item(0).getFirstChild() != null) buffer.append("\n		}");
           
			    return buffer.toString();
		}

		/**
		 * Returns import lines for the generated source; the element argument is not read.
		 */
		public Vector getImports(Element e){
			Vector vec=new Vector();
			vec.add("\n	import javax.jms.*;");
			vec.add("import java.text.SimpleDateFormat;");

			return vec;
		}
		
}
