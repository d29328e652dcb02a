/*
 * Generates source that opens a JMS queue connection and hands it to a CodegenThread, together
 * with a send queue, a receive queue and a service name. The three tag values are first turned
 * into Java expressions. The block is then written in a fixed order: look up "ConnectionFactory"
 * from a default InitialContext, create the connection and session, look up both queues, create a
 * sender and start the thread. Ownership of the connection, session and sender passes to
 * startthread, and this block closes none of them.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionServerSocketSender implements IAction{

BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.workbench.codegen.actions.ActionServerSocketSender");

  public ActionServerSocketSender()
  {
  }
  
  public void executeAction()
  {
  }
  
public String generateCode(Element e,Document d)throws Exception
{
	Element element=e;Document document=d;
	StringBuffer str=new StringBuffer(); 
	// Each name starts as the source text "", so a tag without text still yields a lookup such as
	// ic.lookup("").
	String serviceName="\"\"";
	String sendQueueName="\"\"";
	String receiveQueueName="\"\"";
	NodeList serviceNamelist=element.getElementsByTagName("serviceName");
	NodeList sendQueueNamelist=element.getElementsByTagName("sendQueueName");
	NodeList receiveQueueNamelist=element.getElementsByTagName("receiveQueueName");
	
	if(serviceNamelist.item(0).getFirstChild()!=null)
	{
	 	StringBuffer sernamebuf=new StringBuffer();
	 	sernamebuf.append(serviceNamelist.item(0).getFirstChild().getNodeValue());
	 	// "$Svc" becomes info.getSvc(), with only the "$" removed, and "OrderSvc" becomes
	 	// "\"OrderSvc\"". The send and receive queue names below follow the same rule.
	 	if("$".equals(sernamebuf.substring(0,1)))
			{  	
				serviceName="info.get"+sernamebuf.substring(1)+"()";       
			}
		else
		{
			  	serviceName="\""+sernamebuf.substring(0)+"\"";	
		}
	}
	if(sendQueueNamelist.item(0).getFirstChild()!=null)
	{
		StringBuffer sendnamebuf=new StringBuffer();
		sendnamebuf.append(sendQueueNamelist.item(0).getFirstChild().getNodeValue());
		if("$".equals(sendnamebuf.substring(0,1)))
		{	
			sendQueueName="info.get"+sendnamebuf.substring(1)+"()";
		}
		else
		{
			sendQueueName="\""+sendnamebuf.substring(0)+"\"";
		}
	}
	if(receiveQueueNamelist.item(0).getFirstChild()!=null)
	{
	  	StringBuffer recnamebuf=new StringBuffer();
		recnamebuf.append(receiveQueueNamelist.item(0).getFirstChild().getNodeValue());
		if("$".equals(recnamebuf.substring(0,1)))
		{	
			receiveQueueName="info.get"+recnamebuf.substring(1)+"()";
		}
		else
		{
			receiveQueueName="\""+recnamebuf.substring(0)+"\"";
		}
	}	
   	str.append("\nif(true){");
	str.append("\n//invoking action server socket sender");
	str.append("\n\t\tInitialContext ic=new InitialContext();");
	str.append("\n\t\tQueueConnectionFactory connectionFactory = null;");
	str.append("\n\t\tQueueConnection connection = null;");
	str.append("\n\t\tQueue queue = null;");
	// The generated serviceName is declared empty and then reassigned from the expression built
	// above, before it is handed to the thread.
	str.append("\n\t\tString serviceName=new String();");
	str.append("\n\t\tQueueSession session = null;");
	str.append("\n\t\tQueueReceiver queueReceiver = null;");
    str.append("\n\t\tQueue recvQueue = null;");
	str.append("\n\t\tQueueSender queueSender = null;");
    str.append("\n\t\tconnectionFactory =(QueueConnectionFactory)ic.lookup(\""+"ConnectionFactory"+"\");");
    str.append("\n\t\tconnection = connectionFactory.createQueueConnection();");
	str.append("\n\t\tsession = connection.createQueueSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);");
    str.append("\n\t\tserviceName="+serviceName+";");
	str.append("\n\t\tqueue = (Queue)ic.lookup("+sendQueueName+");");
	str.append("\n\t\trecvQueue =(Queue)ic.lookup("+receiveQueueName+");");
	str.append("\n\t\tqueueSender = session.createSender(queue);");
	str.append("\n\t\tCodegenThread send=new CodegenThread();");
	str.append("\n\t\tsend.startthread(serviceName,queue,recvQueue,connection,session,queueSender);");
	str.append("\n}\n");
	return str.toString();
	}

public Vector getImports(Element e)
{
  Element element=e;Vector vec=new Vector();
	// The generated block uses unqualified JMS types such as Queue and QueueSession, which this
	// wildcard import supplies.
	vec.add("\n\timport javax.jms.*;");
	vec.add("\n\timport com.talnevia.core.util.*;");
	return vec;
	}
}
