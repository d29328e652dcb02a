package com.talnevia.workbench.sb.jms;

import java.util.Hashtable;

/**
 * Interface for the JMS Messaging. QueueMessaging and TopicMessaging classes
 * need to interact by implementing this interface.
 *
 */


public interface Messaging {

  /**
   * Constant that indicates a TextMessage
   */
  public static final int TEXT = 1;

  /**
   * Constant that indicates a StreamMessage
   */
  public static final int STREAM = 2;

  /**
   * Constant that indicates a BytesMessage
   */
  public static final int BYTES = 3;

  /**
   * Constant that indicates a ObjectMessage
   */
  public static final int OBJECT = 4;

  /**
   * Constant that indicates a MapMessage
   */
  public static final int MAP = 5;

  /**
   * Constant that indicates the Weblogic server
   */
  public static final int WEBLOGIC    = 1;

  /**
   * Constant that indicates the WebSphere server
   */
  public static final int WEBSPHERE   = 2;

  /**
   * Constant that indicates the Iplanet server
   */
  public static final int IPLANET     = 3;

  /**
   * Constant that indicates the JBoss server
   */
  public static final int JBOSS     = 4;

  /**
   * JNDI initial context factory used for WebLogic.
   */
  public final static String WL_JNDI_FACTORY="weblogic.jndi.WLInitialContextFactory";

  /**
   * JNDI initial context factory used for JBoss.
   */
  public final static String JBOSS_JNDI_FACTORY="org.jnp.interfaces.NamingContextFactory";


  /**
   * This interface method will be called to convey the message to be send to
   * the underlying implementation class.
   * The possible values are TEXT, STREAM, BYTES, OBJECT and MAP.
   * @param message the underlying implementation class will send this message.
   *
   * @param msgType the type of message
   * @throws Exception if any error occurs while sending the message
   */
  public void sendMessage(Object message,int msgType)
  throws Exception;

  /**
   * To initialize the Messaging interface. Hashtable object will
   * be passed giving the 'environment' properties. For eg., server,
   * destinationname, username etc.
   * @param hTable The environment properties
   */
   public void init(Hashtable hTable);

   /**
   * To close the resources associated with this class for a specific
   * messaging. This can be any one of QueueMessaging or TopicMessaging
   */
   public void close();

   /**
    * To listen for messages on specific messaging like a Queuemessaging
    * or TopicMessaging
    * If the received message needs to be processed, the processmessage()
    * method has to be overridden.
    * @throws Exception If any error occurs during message receiving.
    */
   public void listenMessage()
       throws Exception ;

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
        throws Exception ;

    /**
     * This method can be overridden to process the message that the user
     * received. Use an appropriate type cast to convert to the complex types.
     * For example, if an object is returned, use
     * DemoBean demoBean = (DemoBean)myMessage;
     * to obtain the object
     * @param myMessage The message that the user has received. An appropriate
     * cast has to be made if the received message cast has to be obtained.
     */
    public void processMessage(Object myMessage);
}
