/*
 * Generates Java source text that sends a text message to a JMS queue, or holds messages in a
 * cache and sends them later. generateCode reads six child tags of the action element: ccbstring,
 * queueName, accumulate, continue, ismpNo and multipart. It turns each tag into either a literal
 * or an info getter call. It then writes one block that loads connection settings from a
 * properties resource, opens a queue session and chooses at run time between sending directly and
 * accumulating. The accessor pairs only hold values, and generateCode reads none of them.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSendToDL implements IAction{

private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.workbench.codegen.actions.ActionSendToDL");

  /**
   * These bean properties are set and read only through the accessors below; the code generation
   * works from the DOM element instead.
   */
  private String QueueName;
  private String CCBString;
  private String Accumulate;
  private String Continue;
  private String Description;
  
  public ActionSendToDL()
  {
  }

  public void setQueueName(String value)
  {
    QueueName = value;
  }

  public void setCCBString(String value)
  {
    CCBString = value;
  }

  public void setAccumulate(String value)
  {
    Accumulate = value;
  }

  public void setContinue(String value)
  {
    Continue = value;
  }

  public void setDescription(String value)
  {
    Description = value;
  }

  public String getQueueName()
  {
    return QueueName;
  }

  public String getCCBString()
  {
    return CCBString;
  }

  public String getAccumulate()
  {
    return Accumulate;
  }

  public String getContinue()
  {
    return Continue;
  }

  public String getDescription()
  {
    return Description;
  }

  
  public void executeAction()
  {
  }
  
  /**
   * Builds all source in one StringBuffer and returns it. Each tag lookup uses item(0), so the
   * element must contain all six tags. A tag that is present but has no text leaves its local at
   * "" instead of failing.
   */
  public String generateCode(Element e,Document doc) throws Exception
{
	Element element=e;Document document=doc;
	codegenutil cgu=new codegenutil();
	StringBuffer str=new StringBuffer();
	String ccbstring="";
	String queueName="";
	String accumulate="";
	String cont="";
    String ismpNo="";
    String multipart="";	
	
	// Wrapping the output in a block keeps the names it declares, such as msg and queueConnection,
	// local to that block.
	str.append("\nif(true) {");
	str.append("\n//invoking action send to DL");
	
	NodeList ccbstringlist=element.getElementsByTagName("ccbstring");
	NodeList queueNamelist=element.getElementsByTagName("queueName");
	NodeList accumulatelist=element.getElementsByTagName("accumulate");
	NodeList continuelist=element.getElementsByTagName("continue");
    NodeList ismpNolist=element.getElementsByTagName("ismpNo");
    NodeList multipartlist=element.getElementsByTagName("multipart");
    	
	
	// a leading "$" marks a process variable, read through the generated info getter
	if(ccbstringlist.item(0).getFirstChild()!=null)
      {
		 // For the text "hello" the output is String msg="hello"; while "$" text becomes a getter
		 // call. When the tag has no text, no msg line is written at all.
		 if("$".equals(ccbstringlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		 {
			  ccbstring="info.get"+cgu.checkVariable((ccbstringlist.item(0).getFirstChild().getNodeValue()))+"()";
			  str.append("\n\t\t\tString msg="+ccbstring+';');
		 }
		 else
		 {
			  ccbstring=ccbstringlist.item(0).getFirstChild().getNodeValue();
			  str.append("\n\t\t\tString msg=\""+ccbstring+"\";");
		 }
      }
	// queueName is only kept as a Java expression, either a quoted literal or a getter call, for
	// the later JNDI lookup; no declaration is written for it.
	if(queueNamelist.item(0).getFirstChild()!=null)
    {
		if("$".equals(queueNamelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{
			queueName="info.get"+cgu.checkVariable((queueNamelist.item(0).getFirstChild().getNodeValue()))+"()";
			
		}
		else
		{
			queueName="\""+queueNamelist.item(0).getFirstChild().getNodeValue()+"\"";
		}	
	}
	  
	// accumulate and cont are kept without quotes here and are quoted later, when the flag lines
	// are written; this is why those later branches check the "$" prefix again.
	if(accumulatelist.item(0).getFirstChild()!=null)
    {
		if("$".equals(accumulatelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{
			accumulate="info.get"+cgu.checkVariable((accumulatelist.item(0).getFirstChild().getNodeValue()))+"()";
			
		}
		else
		{
			accumulate=accumulatelist.item(0).getFirstChild().getNodeValue();
		}
	}
     
       
	if(continuelist.item(0).getFirstChild()!=null)
    {
		if("$".equals(continuelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{
			cont="info.get"+cgu.checkVariable((continuelist.item(0).getFirstChild().getNodeValue()))+"()";
			
		}
		else
		{
			cont=continuelist.item(0).getFirstChild().getNodeValue();
		}
	}
	// ismpNo is written as a local String because every message and every reset message uses it as
	// the "id" string property.
	if(ismpNolist.item(0).getFirstChild()!=null)
      {
		 if("$".equals(ismpNolist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		 {
			  ismpNo="info.get"+cgu.checkVariable((ismpNolist.item(0).getFirstChild().getNodeValue()))+"()";
			  str.append("\n\t\t\tString ismpNo="+ismpNo+';');
		 }
		 else
		 {
			  ismpNo=ismpNolist.item(0).getFirstChild().getNodeValue();
			  str.append("\n\t\t\tString ismpNo=\""+ismpNo+"\";");
		 }
      }
	if(multipartlist.item(0).getFirstChild()!=null)
      {
		 if("$".equals(multipartlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		 {
			  multipart="info.get"+cgu.checkVariable((multipartlist.item(0).getFirstChild().getNodeValue()))+"()";
		 }
		 else
		 {
			  multipart="\""+multipartlist.item(0).getFirstChild().getNodeValue()+"\"";
			 
		 }
      }
	str.append("\n\t\t\tQueueConnectionFactory connectionFactory = null;");
	str.append("\n\t\t\tQueueConnection queueConnection = null;");
	str.append("\n\t\t\tQueueSession queueSession  = null;");
	str.append("\n\t\t\tQueueSender queueSender = null;");
	str.append("\n\t\t\tjavax.jms.Queue queue = null;");
	str.append("\n\t\t\tString resetQueueName = null;");
	str.append("\n\t\t\t ServiceLocator locator;");
	str.append("\n\t\t\t locator = ServiceLocator.getInstance();");
	
	str.append("\n\t\t\tProperties props = new Properties();");
	// Settings come from /CodeGenProperties.properties: namingcontext and ctxUrl build the
	// InitialContext, connectionFactory names the factory, and ResetQueueName names the queue that
	// receives the "true" reset messages.
	str.append("\n\t\t\tjava.io.InputStream propsIn = getClass().getResourceAsStream(\"/CodeGenProperties.properties\");\n\t\t\ttry { props.load(propsIn); } finally { if(propsIn!=null) propsIn.close(); }");
    str.append("\n\t\tProperties h = new Properties();");
	str.append("\n\t\th.put(Context.INITIAL_CONTEXT_FACTORY,props.getProperty(\"namingcontext\"));");
	str.append("\n\t\th.put(Context.PROVIDER_URL, props.getProperty(\"ctxUrl\"));");
	str.append("\n\t\t\tInitialContext ic=new InitialContext(h);");
	
	str.append("\n\t\t\tconnectionFactory=(QueueConnectionFactory)ic.lookup(props.getProperty(\"connectionFactory\"));");
	str.append("\n\t\t\tresetQueueName = props.getProperty(\"ResetQueueName\");");
	
	// Everything from connection creation onward sits in a try block. Its finally closes the
	// sender, then the session, then the connection, and checks each for null in case creation
	// stopped partway.
	str.append("\n\t\t\ttry {\n\t\t\tqueueConnection = connectionFactory.createQueueConnection();");
	str.append("\n\t\t\tqueueSession = queueConnection.createQueueSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);");
	// An empty queueName is written as the literal "" so that the generated lookup call still has
	// an argument.
	str.append("\n\t\t\tqueue =(javax.jms.Queue)ic.lookup("+("".equals(queueName)?"\"\"":queueName)+");");
	str.append("\n\t\t\tqueueSender = queueSession.createSender(queue);");
	str.append("\n\t\t\tqueueConnection.start();");
	 
	str.append("\n\t\t\tCache cache\t=\tCache.getInstance();");
  
	
	
	// multipart falls back to "" in the same way. At run time, "false" in any case sends a reset
	// and then msg directly; any other value, "" included, takes the flag path in the else branch.
	str.append("\n\t\t\tString multipart="+("".equals(multipart)?"\"\"":multipart)+";");
	str.append("\n\t\t\tif(multipart.equalsIgnoreCase("+'"'+"false"+'"'+")){");
            
	// On the non-multipart path the reset message goes out before msg, and both carry id = ismpNo.
	str.append("\n\t\t\tjavax.jms.Queue resetQueue = (javax.jms.Queue)ic.lookup(resetQueueName);");
	str.append("\n\t\t\tQueueSender resetQueueSender = (QueueSender)queueSession.createSender(resetQueue);");
	str.append("\n\t\t\tTextMessage resetMsg = queueSession.createTextMessage("+'"'+"true"+'"'+");");
	str.append("\n\t\t\tresetMsg.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tresetQueueSender.send(resetMsg);");
	str.append("\n\t\t\tresetQueueSender.close();");
	    
	str.append("\n\t\t\tif(msg!=null){");
    str.append("\n\t\t\tTextMessage message = queueSession.createTextMessage(msg);");
	str.append("\n\t\t\tmessage.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tqueueSender.send(message);");
	str.append("\n\t\t\t}");

	str.append("\n\t\t\t } else {");
	  
	
     // An absent accumulate value gives flag = "". That never equals "F", so the generated code
     // always falls through to the cache branch.
     if("".equals(accumulate))
     {
     	str.append("\n\t\t\tString flag="+'"'+""+'"'+";");
     }
    else 
	{
	 if(accumulatelist.item(0).getFirstChild()!=null)
      {
		if("$".equals(accumulatelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{
				str.append("\n\t\t\tString flag="+accumulate+';');
		}
		else
		{		
				str.append("\n\t\t\tString flag="+'"'+accumulate+'"'+";");
		}
	  }	
	}
	 // With cont empty, cnt_flag = "" is not "N", so the else branch accumulates msg, sends a
	 // reset and flushes the cache.
	 if("".equals(cont))
     {
     	str.append("\n\t\t\tString cnt_flag="+'"'+""+'"'+";");
     }
	else
	{
		if(continuelist.item(0).getFirstChild()!=null)
        {
		if("$".equals(continuelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{
			 
			    str.append("\n\t\t\tString cnt_flag="+cont+';');
			 
			 
		}
		else
		{
			
			str.append("\n\t\t\tString cnt_flag="+'"'+cont+'"'+";");
		}
		}
	}
	  
  	// At run time, flag "F" sends msg at once and also sends a reset when cnt_flag is "F".
  	// Otherwise msg goes into the cache under ismpNo. Unless cnt_flag is "N", a reset is then
  	// sent, followed by every cached entry in order.
  	str.append("\nif(flag.equalsIgnoreCase("+'"'+"F"+'"'+")){");
    
    
	str.append("\n\t\t\tif(msg!=null){");
    str.append("\n\t\t\tTextMessage message = queueSession.createTextMessage(msg);");
	str.append("\n\t\t\tmessage.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tqueueSender.send(message);");
	str.append("\n\t\t\t}");
	 
    
	str.append("\n\t\t\tif(cnt_flag.equalsIgnoreCase("+'"'+"F"+'"'+")){");
    str.append("\n\t\t\tjavax.jms.Queue resetQueue = locator.getQueue(resetQueueName);");
	  
    str.append("\n\t\t\tQueueSender resetQueueSender = (QueueSender)queueSession.createSender(resetQueue);");
	str.append("\n\t\t\tTextMessage resetMsg = queueSession.createTextMessage("+'"'+"true"+'"'+");");
	str.append("\n\t\t\tresetMsg.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tresetQueueSender.send(resetMsg);");
	str.append("\n\t\t\tresetQueueSender.close();");
	str.append("\n\t\t\t}");
	

	str.append("\n\t\t\t}\n\t\t\telse{");
	str.append("\n\t\t\tif(cnt_flag.equalsIgnoreCase("+'"'+"N"+'"'+")){");
	str.append("\n\t\t\tcache.accumulate(ismpNo,msg);");
	str.append("\n\t\t\t}");
	str.append("\n\t\t\telse {");
	str.append("\n\t\t\tcache.accumulate(ismpNo,msg);");

    str.append("\n\t\t\tjavax.jms.Queue resetQueue = locator.getQueue(resetQueueName);");
    	
    str.append("\n\t\t\tQueueSender resetQueueSender = (QueueSender)queueSession.createSender(resetQueue);");
    str.append("\n\t\t\tTextMessage resetMsg = queueSession.createTextMessage("+'"'+"true"+'"'+");");
	str.append("\n\t\t\tresetMsg.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tresetQueueSender.send(resetMsg);");
	str.append("\n\t\t\tresetQueueSender.close();");
			
	// The cached value for ismpNo is cast to ArrayList, and each String in it is sent with the
	// same id before cache.remove is called for that key.
	str.append("\n\t\t\tArrayList al\t=\t(ArrayList)cache.get(ismpNo);");
	str.append("\n\t\t\tfor(int i=0;i<al.size();i++)\n\t\t\t{");
	str.append("\n\t\t\tString msg_str=((String)al.get(i));");
    str.append("\n\t\t\tTextMessage message = queueSession.createTextMessage(msg_str);");
	str.append("\n\t\t\tmessage.setStringProperty("+'"'+"id"+'"'+",ismpNo);");
	str.append("\n\t\t\tqueueSender.send(message);");
	str.append("\n\t\t\t}\n\t\t\tcache.remove(ismpNo);");
	str.append("\n\t\t\t}\n\t\t\t}");

		
	str.append("\n\t\t\t}");   
	
	
	
	// stop runs only when the try body completes; the finally closes resources in either case.
	str.append("\n\t\t\tqueueConnection.stop();");
	str.append("\n\t\t\t} finally {");
	str.append("\n\t\t\tif(queueSender!=null) queueSender.close();");
	str.append("\n\t\t\tif(queueSession!=null) queueSession.close();");
	str.append("\n\t\t\tif(queueConnection!=null) queueConnection.close();");
	str.append("\n\t\t\t}");
	str.append("\n}\n");
return str.toString();
}

/**
 * Returns a single import line; the element argument is not read.
 */
public Vector getImports(Element e)
{
  Element element=e;Vector vec=new Vector();
   vec.addElement("\n\timport com.talnevia.core.util.*;");
	
	
 return vec;
	}
}
