package com.talnevia.workbench.sb.jms;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

/**
 *
 * <p>This class can be used to Send, Receive and Listen for messages (both asynchronous and
 * synchronous). It uses the JMS API to do this. </p>
 * <p> The main methods are:
 * <ul>
 * <li> init() : used for initialization</li>
 * <li> close() : for closing the QueueMessaging session</li>
 * <li> sendMessage() : To send a message</li>
 * <li> receiveMessage() : To receive a message (SYNCHRONOUS)</li>
 * <li> listenMessage() : To listen to messages (ASYNCHRONOUS). </li>
 * <li> processMessage() : To process the received message </li>
 * </ul>
 * </p>
 *
 <p>Samples include:
  <UL>
  <LI> To send a message </LI>
  <pre>
     <code>
       <li> QueueMessaging qm = new QueueMessaging(); </li>
       <li> Hashtable ht = new Hashtable(); </li>
       <li> ht.put("Server",new Integer(Messaging.WEBLOGIC)); </li>
       <li> ht.put("ProviderUrl","t3://localhost:7001"); </li>
       <li> ht.put("Transacted",new Boolean(false)); </li>
       <li> ht.put("AcknowledgeMode",new Integer(Session.AUTO_ACKNOWLEDGE)); </li>
       <li> ht.put("DestinationFactoryName","MyQueueFactory"); </li>
       <li> ht.put("DestinationName","MyQueue"; </li>
       <li> qm.init(ht); </li>
       <li> qm.sendMessage(message,Messaging.TEXT); </li>
       <li> qm.close(); </li>
     </code>
  </pre>
  </LI>
  <LI> To receive a message </LI>
  <pre>
    <code>
       <li> QueueMessaging qm = new QueueMessaging(); </li>
       <li> Hashtable ht = new Hashtable(); </li>
       <li> ht.put("Server",new Integer(Messaging.WEBLOGIC)); </li>
       <li> ht.put("ProviderUrl","t3://localhost:7001"); </li>
       <li> ht.put("Transacted",new Boolean(false)); </li>
       <li> ht.put("AcknowledgeMode",new Integer(Session.AUTO_ACKNOWLEDGE)); </li>
       <li> ht.put("Durable",new Boolean(false)); </li>
       <li> ht.put("DestinationFactoryName","MyQueueFactory"); </li>
       <li> ht.put("DestinationName","MyQueue"; </li>
       <li> qm.init(ht); </li>
       <li> Object message = qm.receiveMessage(); </li>
       <li> qm.close(); </li>
       <li> The message object can now be cast to suitable representation form </li>
     </code>
  </pre>
  </LI>
  <LI> To send and receive a message </LI>
  <pre>
    <code>
       <li> QueueMessaging qm = new QueueMessaging(); </li>
       <li> Hashtable ht = new Hashtable(); </li>
       <li> ht.put("Server",new Integer(Messaging.WEBLOGIC)); </li>
       <li> ht.put("ProviderUrl","t3://localhost:7001"); </li>
       <li> ht.put("Transacted",new Boolean(false)); </li>
       <li> ht.put("AcknowledgeMode",new Integer(Session.AUTO_ACKNOWLEDGE)); </li>
       <li> ht.put("Durable",new Boolean(false)); </li>
       <li> ht.put("DestinationFactoryName","MyQueueFactory"); </li>
       <li> ht.put("DestinationName","MyQueue"; </li>
       <li> qm.init(ht); </li>
       <li> qm.sendMessage(message,Messaging.TEXT); </li>
       <li> Object message = qm.receiveMessage(); </li>
       <li> qm.close(); </li>
       <li> The message object can now be cast to suitable representation form </li>
     </code>
  </pre>
  </LI>
  <LI> To register a listener and then process the message (in the onMessage()
    method first, the processMessage() should be overridden </LI>
  <pre>
    <code>
       <li> QueueMessaging qm = new QueueMessaging(); </li>
       <li> Hashtable ht = new Hashtable(); </li>
       <li> ht.put("Server",new Integer(Messaging.WEBLOGIC)); </li>
       <li> ht.put("ProviderUrl","t3://localhost:7001"); </li>
       <li> ht.put("Transacted",new Boolean(false)); </li>
       <li> ht.put("AcknowledgeMode",new Integer(Session.AUTO_ACKNOWLEDGE)); </li>
       <li> ht.put("Durable",new Boolean(false)); </li>
       <li> ht.put("DestinationFactoryName","MyQueueFactory"); </li>
       <li> ht.put("DestinationName","MyQueue"; </li>
       <li> ht.put("ClientId","PAY001"; </li>
       <li> qm.init(ht); </li>
       <li> qm.listenMessage() </li>
       <li> while(true){} // To run the continuous flow
     </code>
  </pre>
  </LI>
  </UL>
 </p>
 */


public class QueueMessaging
    extends JMSMessaging implements MessageListener {
  /**
   * Each JMS object is created on first use and then cached. The chain runs factory to connection
   * to session to sender or receiver, and the queue is looked up separately.
   */
  private QueueConnectionFactory queueConnectionFactory;
  private QueueConnection        queueConnection;
  private QueueSession           queueSession;
  private QueueSender            queueSender;
  private QueueReceiver          queueReceiver;
  private Queue                  queue;



  private QueueConnectionFactory getQueueConnectionFactory()
      throws Exception {
    if (queueConnectionFactory == null) {
      // Needs the factory name set by init. Otherwise the lookup runs with a null name.
      Object obj = getContext().lookup(getDestinationConnectionFactoryName());
      queueConnectionFactory = (QueueConnectionFactory) obj;
    }
    return queueConnectionFactory;
  }

  private QueueConnection getQueueConnection() throws Exception{
    if (queueConnection==null){
        queueConnection=getQueueConnectionFactory().createQueueConnection();
    }
    return queueConnection;
  }

  private QueueSession getQueueSession()
  throws Exception {
    if (queueSession==null) {
      // transacted and acknowledgementMode are read only when the session is first created.
      // Changing them later does not affect an open session.
      queueSession=getQueueConnection().createQueueSession(transacted,acknowledgementMode);
    }
    return queueSession;
  }

  private Queue getQueue()
  throws Exception {
    if (queue==null) {
      Object obj=getContext().lookup(getDestinationName());
      queue=(Queue)obj;
    }
    return queue;
  }

  private QueueSender getQueueSender()
  throws Exception {
    if (queueSender==null) {
      queueSender= getQueueSession().createSender(getQueue());
    }
    return queueSender;

  }

  private QueueReceiver getQueueReceiver()
  throws Exception{
    if (queueReceiver==null){
      queueReceiver =getQueueSession().createReceiver(getQueue());
      // A connection delivers no messages until it is started. queueConnection is non-null here
      // because getQueueSession has just created it. Sending works without start.
      queueConnection.start();
    }
    return queueReceiver;
  }


  /**
   * To listen for messages on specific messaging like a Queuemessaging
   * or TopicMessaging
   * If the received message needs to be processed, the processmessage()
   * method has to be overridden.
   * @throws Exception If any error occurs during message receiving.
   */
  public void listenMessage()
  throws Exception {
      // The receiver stays open after this call and close is not invoked. The caller must keep the
      // process alive, as the sample loop does, for onMessage to run.
      getQueueReceiver().setMessageListener(this);

  }

  public void sendMessage(Object message,int msgType)
  throws Exception {
    // Every send is followed by close, so each call ends with the connection closed.
    try {
      send(message,msgType);
    } finally {
      close();
    }
  }



  /**
   * To receive a message from underlying implementation class (QueueMessaging or
   * TopicMessaging)
   * The actual message received will be an Object type. The object will
   * be of type javax.jms.Message and cast accordingly to
   * obtain the payload.
   * @return the received message
   * @throws Exception if any error occurs
   */
  public Object receiveMessage()
    throws Exception{
   // receive() with no timeout blocks until a message arrives. The resources are then closed
   // before the message is returned.
   message = getQueueReceiver().receive();
   if (isTransacted()) {
     getQueueSession().commit();
   }
   close();
   return message;
  }


  /**
    * To close the resources associated with this QueueMessaging
    */
   public void close() {
     // Closes in dependency order: producers and consumers, then the session, then the connection.
     // A failure triggers one more pass, and a second failure is only printed, never thrown.
     try {
       if (queueSender!=null)
          queueSender.close();
       if (queueReceiver!=null){
          queueReceiver.close();
       }
       if (queueSession!=null)
          queueSession.close();
       if (queueConnection!=null)
          queueConnection.close();
     }catch(Exception ex){
       try {
         if (queueSender!=null)
            queueSender.close();
         if (queueReceiver!=null)
            queueReceiver.close();
         if (queueSession!=null)
            queueSession.close();
         if (queueConnection!=null)
            queueConnection.close();
       }catch(Exception ex2) {
         ex2.printStackTrace();
       }
     }
     queueSender=null;
     queueReceiver=null;
     queueSession=null;
     queueConnection=null;

   }

  private void sendText (Object message) throws Exception {
    TextMessage textMessage=getQueueSession().createTextMessage();
    textMessage.clearBody();
    textMessage.setText((String)message);
    getQueueSender().send(textMessage);
    // Commits only for a transacted session. Otherwise acknowledgement follows the session's mode.
    if (isTransacted()) {
      getQueueSession().commit();
    }
  }
  private void sendStream (Object message) throws Exception{
    StreamMessage streamMessage=getQueueSession().createStreamMessage();
    streamMessage.clearBody();
    // For TEXT, STREAM and BYTES the payload must be a String, or ClassCastException is thrown.
    streamMessage.writeString((String)message);
    getQueueSender().send(streamMessage);
    if (isTransacted()) {
      getQueueSession().commit();
    }
  }
  private void sendBytes (Object message) throws Exception{
    BytesMessage bytesMessage=getQueueSession().createBytesMessage();
    bytesMessage.clearBody();
    // Written with writeUTF, so the receiver must read it back with readUTF.
    bytesMessage.writeUTF((String)message);
    getQueueSender().send(bytesMessage);
    if (isTransacted()) {
      getQueueSession().commit();
    }
  }
  private void sendObject (Object message) throws Exception{
    ObjectMessage objMessage=getQueueSession().createObjectMessage();
    objMessage.clearBody();
    objMessage.setObject((Serializable)message);
    getQueueSender().send(objMessage);
    if (isTransacted()) {
      getQueueSession().commit();
    }
  }

  private void sendMap(Object message) throws Exception{
    MapMessage mapMessage=getQueueSession().createMapMessage();
    mapMessage.clearBody();

    // MAP expects a Vector of Vectors. Element 0 is the entry name, element 1 is the Character
    // type code and element 2 is the value. Unknown codes add nothing.
    Vector msg = (Vector)message;
    for(int i=0;i<msg.size();i++){
      Vector in = (Vector)msg.elementAt(i);
      char type = ((Character)in.elementAt(1)).charValue();
      String name = (String)in.elementAt(0);
      switch(type){
        case 'I':
          int ivalue=((Integer)in.elementAt(2)).intValue();
          mapMessage.setInt(name, ivalue);
          break;
        case 'B':
          byte bvalue=((Byte)in.elementAt(2)).byteValue();
          mapMessage.setByte(name, bvalue);
          break;
        case 'S':
          short svalue=((Short)in.elementAt(2)).shortValue();
          mapMessage.setShort(name, svalue);
          break;
        case 'F':
          float fvalue=((Float)in.elementAt(2)).floatValue();
          mapMessage.setFloat(name, fvalue);
          break;
        case 'D':
          double dvalue=((Double)in.elementAt(2)).doubleValue();
          mapMessage.setDouble(name, dvalue);
          break;
        case 'C':
          char cvalue=((Character)in.elementAt(2)).charValue();
          mapMessage.setChar(name, cvalue);
          break;
        case 'L':
          long lvalue=((Long)in.elementAt(2)).longValue();
          mapMessage.setLong(name, lvalue);
          break;
        case 'T':
          String tvalue=(String)in.elementAt(2);
          mapMessage.setString(name, tvalue);
          break;
        case 'O':
          Serializable ovalue=(Serializable)in.elementAt(2);
          mapMessage.setObject(name, ovalue);
          break;
      }
    }
    getQueueSender().send(mapMessage);
    if (isTransacted()) {
      getQueueSession().commit();
    }
  }

         /**
         * This method will be invoked when a message is received. The
         * implementation invokes the process message.
         * @param myMessage the received message
         */
         public void onMessage(Message myMessage) {
            try {
              processMessage(myMessage);
              // In a transacted session each processed message is committed. If processMessage
              // throws, the exception is printed and the session is rolled back.
              if (isTransacted()) {
                 getQueueSession().commit();
               }
             }catch(Exception e) {
               e.printStackTrace();
               if (isTransacted()) {
                 try {
                   getQueueSession().rollback();
                 }catch(Exception ex) {
                   ex.printStackTrace();
                 }
               }
             }
          }




  /**
   * A msgType outside TEXT to MAP sends nothing and reports nothing.
   */
  private void send(Object message, int msgType) throws Exception {
      if (msgType==TEXT){
        sendText(message);
      }else if (msgType==STREAM){
        sendStream(message);
      }else if (msgType==BYTES){
        sendBytes(message);
      }else if (msgType==OBJECT){
        sendObject(message);
      }else if (msgType==MAP){
        sendMap(message);
      }
  }

  /**
   * This method will be called to initialize the attributes.
   * Implementation classes will know the environment properties
   * and the destination to be used. They have to set the properties
   * suitably before invoking this method.
   */
  public void init(int server,String providerUrl, String queueConFactName,String destinationName){
      setServer(server);
      setEnvironment(server, providerUrl);
      setDestinationName(destinationName);
      setDestinationConnectionFactoryName(queueConFactName);
  }

  public void init(Hashtable ht){
    Hashtable  env= ht;
     // A missing Server falls back to the current server, WEBLOGIC by default. A missing
     // ProviderUrl falls back to the current URL.
     Object val=env.get("Server");
     int myServer;
     if (val != null) {
       myServer = ( (Integer) val).intValue();
     }
     else {
       myServer = getServer();
     }
     String myProviderUrl;
     val = env.get("ProviderUrl");
     if (val != null) {
       myProviderUrl = (String) val;
     }
     else {
       myProviderUrl = getProviderUrl();
     }
     setEnvironment(myServer, myProviderUrl);
     // DestinationName is read unconditionally, so a missing key sets it to null. The factory name
     // below is changed only when present.
     setDestinationName((String)env.get("DestinationName"));
     val=env.get("DestinationFactoryName");
     if (val!=null)
       setDestinationConnectionFactoryName((String)val);
     val=env.get("Transacted");
     if (val!=null)
        setTransacted(((Boolean)val).booleanValue());
     // The key AcknowledgeMode is read, then AcknowledgementMode. When both are absent,
     // AUTO_ACKNOWLEDGE stays in effect.
     val=env.get("AcknowledgeMode");
     if (val==null)
        val=env.get("AcknowledgementMode");
     if (val!=null)
        setAcknowledgementMode( ( (Integer) val).intValue());


  }

  }
