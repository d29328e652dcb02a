/*
 * Generates Java source text for a step that opens JMS queues through JNDI and passes them to a
 * ClientSenderThread. The service name and the send and receive queue names come from the task
 * element's first serviceName, sendQueueName and receiveQueueName elements. All three are resolved
 * before the generated block is assembled, and getImports supplies the javax.jms import that the
 * generated code uses.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @class This class Generate code for client socket action
 *
 */
public class ActionClientSocket implements IAction {	
	public ActionClientSocket() {
		super();
	}	
	public void executeAction ()
	{
	}

	/**
	 * @function This fuction returns the code for ClientSocket Action
	 * @param etask
	 * @param doc
	 * @return String  of generated code for client socket Action
	 */
	public String generateCode(Element etask,Document doc)throws Exception {
		Element element=null;
		Document document=null;
		element =etask;
		document=doc;
		new codegenutil();
		StringBuffer str =new StringBuffer();
		String serviceName="";
		String sendQueueName="";
		String receiveQueueName="";
		NodeList serviceNamelist=element.getElementsByTagName("serviceName");
		NodeList sendQueueNamelist=element.getElementsByTagName("sendQueueName");
		NodeList receiveQueueNamelist=element.getElementsByTagName("receiveQueueName");
		// A value starting with "$" becomes a getter on the info object, e.g. "$Svc" gives
		// "info.getSvc()". Other text is inserted unquoted, so it must already be a Java
		// expression such as a quoted string. An empty element leaves the empty default.
		if(serviceNamelist.item(0).getFirstChild() != null) {
			StringBuffer sernamebuf=new StringBuffer();			
			sernamebuf.append(serviceNamelist.item(0).getFirstChild().getNodeValue());			
			if("$".equals(sernamebuf.substring(0,1))) {				
				serviceName="info."+"get"+sernamebuf.substring(1)+"()";
			}
			else {
				serviceName=sernamebuf.substring(0);
			}			
		}
		if(sendQueueNamelist.item(0).getFirstChild() != null) {
			StringBuffer sendbuf=new StringBuffer();			
			sendbuf.append(sendQueueNamelist.item(0).getFirstChild().getNodeValue());			
			if("$".equals(sendbuf.substring(0,1))) {				
				sendQueueName="info."+"get"+sendbuf.substring(1)+"()";
			}
			else {
				sendQueueName=sendbuf.substring(0);
			}			
		}
		if(receiveQueueNamelist.item(0).getFirstChild() != null) {
			StringBuffer recbuf=new StringBuffer();			
			recbuf.append(receiveQueueNamelist.item(0).getFirstChild().getNodeValue());			
			if("$".equals(recbuf.substring(0,1))) {				
				receiveQueueName="info."+"get"+recbuf.substring(1)+"()";
			}
			else {
				receiveQueueName=recbuf.substring(0);
			}			
		}					
		str.append("\n"+"if(true) {");
		str.append("\n"+"//invoking action client socket ");		
		str.append("\n\t\t"+"InitialContext ic=new InitialContext();");
		str.append("\n\t\t"+"String serviceName=new String();");
		str.append("\n\t\t"+"QueueConnectionFactory connectionFactory = null;");
		str.append("\n\t\t"+"QueueConnection sendConnection = null;");
		str.append("\n\t\t"+"Queue receiveQueue1 = null;");
		str.append("\n\t\t"+"QueueSession sendSession = null;");
		str.append("\n\t\t"+"QueueReceiver queueReceiver = null;");
		str.append("\n\t\t"+"Queue sendQueue1 = null;");
		str.append("\n\t\t"+"Queue resetQueue=null;");
		str.append("\n\t\t"+"QueueSender queueSender = null;");
		str.append("\n\t\t"+"serviceName="+serviceName+';');
		str.append("\n\t\t"+"Properties prop=new Properties();");
		// The generated code loads CodeGenProperties.properties from the classpath and closes the
		// stream in finally; it reads the reset queue's JNDI name from the RESETQUEUE key.
		str.append("\n\t\t"+"java.io.InputStream propIn=getClass().getResourceAsStream(\"/CodeGenProperties.properties\");");
		str.append("\n\t\t"+"try {");
		str.append("\n\t\t\t"+"prop.load(propIn);");
		str.append("\n\t\t"+"} finally {");
		str.append("\n\t\t\t"+"if(propIn!=null) propIn.close();");
		str.append("\n\t\t"+"}");
		str.append("\n\t\t"+"String resetqname=prop.getProperty(\"RESETQUEUE\");");
		// In the generated order, the factory bound as ConnectionFactory yields one connection and
		// one non-transacted, auto-acknowledge session. That session creates both the receiver and
		// the sender, and the reset queue is looked up last.
		str.append("\n\t\t"+"connectionFactory =(QueueConnectionFactory)ic.lookup(\"ConnectionFactory\");");
		str.append("\n\t\t"+"sendConnection = connectionFactory.createQueueConnection();");
		str.append("\n\t\t"+"sendSession = sendConnection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);");
		str.append("\n\t\t"+"receiveQueue1 =(Queue)ic.lookup("+receiveQueueName+");");
		str.append("\n\t\t"+"queueReceiver=sendSession.createReceiver(receiveQueue1);");
		str.append("\n\t\t"+"sendQueue1=(Queue)ic.lookup("+sendQueueName+");");
		str.append("\n\t\t"+"queueSender=sendSession.createSender(sendQueue1);");
		str.append("\n\t\t"+"resetQueue =(Queue)ic.lookup(resetqname);");
		// The thread is handed the sender, receiver, reset queue, service name, connection and
		// session; the generated block itself never closes the connection.
		str.append("\n\t\t"+"ClientSenderThread send=new ClientSenderThread();");
		str.append("\n\t\t"+"send.startthread(queueSender,queueReceiver,resetQueue,serviceName,sendConnection,sendSession);");		
		str.append("\n"+"}"+"\n");
		return str.toString();
	}

	/**
	 * @function This function give vector of imports required for code generation
	 * @param etask
	 * @return Vetor that contais the import statement for generated code
	 */
	public Vector getImports(Element etask){
		Element elemnt=etask;
		Vector vec=new Vector();
		vec.add("\n	import javax.jms.*;");
		vec.add("\n\t\timport com.talnevia.core.util.*;");
		return vec;
	}
}
