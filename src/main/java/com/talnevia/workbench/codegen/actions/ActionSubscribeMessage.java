/*
 * Turns a task element into Java source text that receives one JMS text message and stores its
 * text. generateCode reads the first destinationName, message, id, jmsType and timeOut children of
 * the element. It looks up the JNDI factory class and provider URL for the active application
 * server through ResourcePropertyManager, then appends statements that open a queue receiver or
 * topic subscriber, wait with an optional id selector and timeout, close everything and assign the
 * text. Values beginning with "$" become getter or setter calls on an info object in the emitted
 * code, and getImports supplies the javax.naming and javax.jms imports that code relies on.
 */
package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSubscribeMessage implements IAction{

	private String QueueName;
	private String Message ;
	private String MessageID ;
	private String TimeOut ;
	private String Notes ;

	private String JMSTypeQueue ;
	private String JMSTypeTopic ;
	private String Description;

	public void setQueueName(String value){
	QueueName = value;
	}

	public void setMessage(String message)
    {
        Message = message;
    }
    public void setMessageID(String value)
    {
        MessageID = value;
    }
    public void setTimeOut(String value)
    {
        TimeOut = value;
    }
    public void setNotes(String notes)
    {
        Notes = notes;
    }
    public void setJMSTypeQueue(String typ)
    {
        JMSTypeQueue = typ;
    }
    public void setJMSTypeTopic(String typ)
    {
        JMSTypeTopic = typ;
    }
    public void setDescription(String description)
    {
        Description = description;
    }
    public String getQueueName()
    {
        return QueueName ;
    }
    public String getMessage()
    {
        return Message ;
    }
    public String getMessageID()
    {
        return MessageID ;
    }
    public String getTimeOut()
    {
        return TimeOut ;
    }

    public String getNotes()
    {
        return Notes ;
    }
    public String getJMSTypeQueue()
    {
        return JMSTypeQueue ;
    }
    public String getJMSTypeTopic()
    {
        return JMSTypeTopic ;
    }
    public String getDescription()
    {
        return Description;
    }
	public void executeAction() {
	}

	/**
	 * Only item(0) of each tag list is read, so every one of the five tags must be present; a
	 * missing tag makes item(0) null, and the following getFirstChild call throws into the catch
	 * below. An id or timeOut tag with no text falls back to a default, and a jmsType tag with no
	 * text emits no receive code at all.
	 */
	public String generateCode(Element etask, Document doc) {
		Element element=etask;
		Document document=doc;

		        StringBuffer code = new StringBuffer();
				 codegenutil cgu = new codegenutil();
		        String dest = "";
		        String msg = "";
		        String id = "";
		        String id1 = "";
		        String time = "";
		        try
		        {
		            NodeList destNamelist = element.getElementsByTagName("destinationName");
		            NodeList messagelist = element.getElementsByTagName("message");
		            NodeList idlist = element.getElementsByTagName("id");
		            NodeList jmsTypelist = element.getElementsByTagName("jmsType");
		            NodeList timeOutlist = element.getElementsByTagName("timeOut");

		            // Wrapping the emitted statements in a braced block scopes their locals
		            // (message, h, ic, id, time, timeout) to this action, so the same names can be
		            // emitted again elsewhere in the surrounding code.
		            code.append("\nif(true){");

		            code.append("\n//invoking action subscribe message");
		            code.append("\n\t\tString message=new String();");

					code.append("\n\t\tProperties h = new Properties();");
					// The server name selects the property keys: if Active-AppServer were "abc",
					// the keys read would be "ABCJNDILookup" and "ABCurl". A null server name
					// throws here and ends generation through the catch.
					String appser = ResourcePropertyManager.get ("Active-AppServer");
                String jndiLookup = ResourcePropertyManager.get (appser.toUpperCase()+ "JNDILookup");
                String url = ResourcePropertyManager.get (appser.toUpperCase()+ "url");
                    code.append("\n\t\th.put(Context.INITIAL_CONTEXT_FACTORY,\"" + jndiLookup + "\");");
                    code.append("\n\t\th.put(Context.PROVIDER_URL, \"" + url + "\");");

		            code.append("\n\t\t\tInitialContext ic=new InitialContext(h);");

		            if (destNamelist.item(0).getFirstChild() != null)
		            {
		                StringBuffer destbuf = new StringBuffer();
		                destbuf.append(destNamelist.item(0).getFirstChild().getNodeValue());
		                // A leading "$" marks a reference to the info object: "$OrderQueue"
		                // becomes the expression info.getOrderQueue(), while a plain name such as
		                // "jms/orders" is kept as is and quoted later.
		                if ("$".equals(destbuf.substring(0, 1)) == true)
		                {
		                    dest = "info.get" + destbuf.deleteCharAt(0) + "()";
		                }
		                else
		                {
		                    dest = destbuf.toString();
		                }

		            }

		            if (messagelist.item(0).getFirstChild() != null)
		            {
		                StringBuffer msgbuf = new StringBuffer();
		                msgbuf.append(messagelist.item(0).getFirstChild().getNodeValue());
		                if ("$".equals(msgbuf.substring(0, 1)) == true)
		                {
		                    msg = "info.get" + msgbuf.deleteCharAt(0) + "()";
		                }
		                else
		                {
		                    msg = msgbuf.toString();
		                }
		            }
		            StringBuffer idbuf = new StringBuffer();

		            // With a "$" id, the emitted code wraps the runtime value in single quotes,
		            // for example "'" + info.getOrderId() + "'", so the selector can be built
		            // later as "id=" + id. A literal id is emitted as a plain string and quoted
		            // only when the selector is written.
		            if (idlist.item(0).getFirstChild() != null)
		            {
		                idbuf.append(idlist.item(0).getFirstChild().getNodeValue());

		                if ("$".equals(idbuf.substring(0, 1)) == true)
		                {
		                    id = "info.get" + idbuf.deleteCharAt(0) + "()";
		                    // The getter name here comes from codegenutil.checkVariable applied to
		                    // the raw text, "$" included, while the local id uses the name with
		                    // "$" removed.
		                    code.append("\n\t\tString id=\"'\"" + "+" + "info.get" + cgu.checkVariable(idlist.item(0).getFirstChild().getNodeValue()) + "()+\"'\";");
		                }
		                else
		                {
		                    id = idbuf.toString();
		                    code.append("\n\t\tString id=\"" + id + "\";");
		                }
		            }
		            else
		            {
		                // A null id makes the emitted code take the branch that creates the
		                // receiver or subscriber without a selector.
		                code.append("\n\t\tString id=null;");
		            }

		            // A literal "5000" emits time=new Integer(5000) and timeout="5000". "$Wait"
		            // emits time from an info getter and timeout=info.getWait().toString(). The
		            // two values must agree, because time picks the branch and timeout supplies
		            // the wait length.
		            if (timeOutlist.item(0).getFirstChild() != null)
		            {
		                StringBuffer timeoutbuf = new StringBuffer();
		                timeoutbuf.append(timeOutlist.item(0).getFirstChild().getNodeValue());
		                if ("$".equals(timeoutbuf.substring(0, 1)) == true)
		                {
		                    String timeout = "info.get" + timeoutbuf.deleteCharAt(0) + "()";
		                    code.append("\n\t\tInteger time=info.get" + cgu.checkVariable(timeOutlist.item(0).getFirstChild().getNodeValue()) + "();");
		                    code.append("\n\t\tString timeout=" + timeout + ".toString();");
		                }
		                else
		                {
		                    String timeout = timeoutbuf.toString();
		                    code.append("\n\t\tInteger time=new Integer(" + timeout + ");");
		                    code.append("\n\t\tString timeout=\"" + timeout + "\";");
		                }
		            }
		            else
		            {
		                // Zero is the default and sends the emitted code to the blocking receive()
		                // with no time limit.
		                code.append("\n\t\tInteger time=new Integer(0);");
		                code.append("\n\t\tString timeout=\"0\";");
		            }

		            if (jmsTypelist.item(0).getFirstChild() != null)
		            {
		                // "QUEUE" is matched case-insensitively; any other non-empty jmsType, such
		                // as "topic", takes the topic path.
		                if ("QUEUE".equalsIgnoreCase(jmsTypelist.item(0).getFirstChild().getNodeValue()) == true)
		                {


		                    code.append("\n\t\tQueueConnectionFactory connectionFactory=null;");
		                    // The connection factory is always looked up under the fixed JNDI name
		                    // "ConnectionFactory"; only the destination name varies.
		                    code.append("\n\t\tconnectionFactory=(QueueConnectionFactory)ic.lookup(\"ConnectionFactory\");");
		                    code.append("\n\t\tQueueReceiver queueReceiver=null;");
		                    code.append("\n\t\tQueueConnection queueConnection = connectionFactory.createQueueConnection();");
		                    code.append("\n\t\tQueueSession queueSession = queueConnection.createQueueSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);");


		                    // A "$" destination is emitted unquoted so the lookup receives the
		                    // getter's runtime result, and a literal name is emitted as a quoted
		                    // string.
		                    if ("$".equals(destNamelist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                    {
		                        code.append("\n\t\tjavax.jms.Queue queue = (javax.jms.Queue)ic.lookup(" + dest + ");");
		                    }
		                    else
		                    {
		                        code.append("\n\t\tjavax.jms.Queue queue = (javax.jms.Queue)ic.lookup(\"" + dest + "\");");
		                    }
		                    // The id test runs at runtime in the emitted code, matching whichever
		                    // id declaration was emitted above.
		                    code.append("\n\t\tif(id==null)\n\t\t\t{");
		                    code.append("\n\t\tqueueReceiver = queueSession.createReceiver(queue);");
		                    code.append("\n\t\t}\n\t\telse\n\t\t{");
		                    code.append("\n\t\tqueueReceiver= queueSession.createReceiver(queue,");

		                    // For a missing or "$" id the selector is concatenated at runtime. For
		                    // a literal id, for example A1, it is fixed now as the string
		                    // "id='A1'".
		                    if (idlist.item(0).getFirstChild() == null || "$".equals(idlist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                    {
		                        code.append("\"id=\"+id);");
		                    }
		                    else
		                    {
		                        code.append("\"id=" + "'" + id + "'" + "\");");
		                    }

		                    code.append("\n\t\t}\n\t\tqueueConnection.start();");
		                    code.append("\n\t\tTextMessage textMessage = null;");
		                    // The emitted code chooses between an untimed and a timed receive at
		                    // runtime from the value of time.
		                    code.append("\n\t\tif(time.intValue()== 0){");
		                    code.append("\n\t\ttextMessage = (TextMessage)queueReceiver.receive();");
		                    code.append("\n\t\t}\n\t\telse\n\t\t{");

		                    // When timeOut has no text, time is always 0 at runtime, so the else
		                    // branch never runs. Emitting nothing here still leaves valid code,
		                    // because the closing brace is appended just below.
		                    if (timeOutlist.item(0).getFirstChild() != null)
		                    {
		                        // Both branches emit the same timed receive, which parses the
		                        // timeout string declared earlier.
		                        if ("$".equals(timeOutlist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                        {

		                            code.append("\n\t\ttextMessage = (TextMessage)queueReceiver.receive(Long.parseLong(timeout));");
		                        }
		                        else
		                        {
		                            code.append("\n\t\ttextMessage = (TextMessage)queueReceiver.receive(Long.parseLong(timeout));");
		                        }

		                    }
		                    code.append("\n\t\t}");

		                    // A timed receive that expires returns null, leaving message as the
		                    // empty string it was initialised to.
		                    code.append("\n\t\tif(textMessage!=null){\n\t\tmessage = textMessage.getText();\n}");
		                    // Cleanup is emitted in order: stop the connection, then close the
		                    // receiver, the session and finally the connection.
		                    code.append("\n\t\tqueueConnection.stop();");
		                    code.append("\n\t\tqueueReceiver.close();");
		                    code.append("\n\t\tqueueSession.close();");
		                    code.append("\n\t\tqueueConnection.close();");
		                }
		                else
		                {


		                    // The topic path mirrors the queue path, with a TopicSubscriber in
		                    // place of a QueueReceiver.
		                    code.append("\n\t\tTopicConnectionFactory topicFactory=null;");


		                    code.append("\n\t\ttopicFactory=(TopicConnectionFactory)ic.lookup(\"ConnectionFactory\");");
		                    code.append("\n\t\tTopicConnection topicConnection=topicFactory.createTopicConnection();");
		                    code.append("\n\t\tTopicSession topicSession=topicConnection.createTopicSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);");


		                    if ("$".equals(destNamelist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                    {

		                        code.append("\n\t\tjavax.jms.Topic topic=(javax.jms.Topic)ic.lookup(" + dest + ");");
		                    }
		                    else
		                    {

		                        code.append("\n\t\tjavax.jms.Topic topic=(javax.jms.Topic)ic.lookup(\"" + dest + "\");");
		                    }
		                    code.append("\n\t\tTopicSubscriber topicSubscriber=null;");


		                    code.append("\n\t\tif(id==null)\n\t\t\t{");
		                    code.append("\n\t\ttopicSubscriber = topicSession.createSubscriber(topic);");
		                    code.append("\n\t\t}\n\t\telse\n\t\t{");
		                    // The trailing false emitted below is createSubscriber's noLocal flag,
		                    // so messages published on the same connection are still delivered.
		                    code.append("\n\t\ttopicSubscriber=topicSession.createSubscriber(topic,");

		                    if (idlist.item(0).getFirstChild() == null || "$".equals(idlist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                    {

		                        code.append("\"id=\"+id,false);");
		                    }
		                    else
		                    {

		                        code.append("\"id=" + "'" + id + "'" + "\",false);");
		                    }

		                    code.append("\n\t\t}");
		                    code.append("\n\t\ttopicConnection.start();");
		                    code.append("\n\t\tTextMessage textMessage = null;");

		                    code.append("\n\t\tif(time.intValue()== 0){");
		                    code.append("\n\t\ttextMessage = (TextMessage)topicSubscriber.receive();");
		                    code.append("\n\t\t}else{");

		                    if (timeOutlist.item(0).getFirstChild() != null && "$".equals(timeOutlist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		                    {
		                        code.append("\n\t\ttextMessage = (TextMessage)topicSubscriber.receive(Long.parseLong(timeout));");
		                    }
		                    else
		                    {
		                        code.append("\n\t\ttextMessage = (TextMessage)topicSubscriber.receive(Long.parseLong(timeout));");
		                    }

		                    // As on the queue path, a null result from a timed receive leaves
		                    // message empty.
		                    code.append("\n\t\t}\n\t\tif(textMessage!=null)\n\t\t{");
		                    code.append("\n\t\tmessage = textMessage.getText();\n\t\t}");
		                    code.append("\n\t\ttopicConnection.stop();");
		                    code.append("\n\t\ttopicSubscriber.close();");
		                    code.append("\n\t\ttopicSession.close();\n\t\ttopicConnection.close();");


		                }

		            }

		            // This assignment is emitted even when no receive code was generated.
		            // "$Result" emits info.setResult(message), and a plain name such as reply
		            // emits reply=message, so the name must be a variable in scope in the
		            // generated code.
		            if ("$".equals(messagelist.item(0).getFirstChild().getNodeValue().substring(0, 1)) == true)
		            {

		                code.append("\n\t\tinfo.set" + messagelist.item(0).getFirstChild().getNodeValue().substring(1));
		                code.append("(message);");

		            }
		            else
		            {
		                code.append("\n\t\t" + messagelist.item(0).getFirstChild().getNodeValue() + "=message;");
		            }

		            // Closes the block opened by if(true) at the start.
		            code.append("\n}");

		        }
		        catch (Exception ex)
		        {
		            // Any failure is printed, and the method still returns whatever text was
		            // appended before it. Callers therefore receive a possibly partial fragment
		            // instead of an exception.
		            try
		            {
		                throw ex;
		            }
		            catch (Exception err)
		            {
		            	err.printStackTrace();
		               }
		        }

		        return code.toString();
		    }

	/**
	 * Each entry is an import line that starts with a newline and a tab, covering the naming and
	 * JMS types used by the emitted code.
	 */
	public Vector getImports(Element etask) {
		 Element element=etask;
		 Vector imports= new Vector();
		 imports.add("\n\timport javax.naming.*;");
		 imports.add("\n\timport javax.jms.*;");
		 return imports;
	}

}
