package com.talnevia.workbench.sb.jms;

import java.util.Hashtable;

import javax.jms.BytesMessage;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * This abstract class implements the Messaging and provides some common methods
 * for QueueMessaging and TopicMessaging. The QueueMessaging and TopicMessaging
 * has to extend this class and implement the init() method suitably.
 *
 */
public abstract class JMSMessaging implements Messaging {

  /**
   * Constant that indicates that the implementation class will manage
   * QUEUE messaging
   */
  public final static int QUEUE=0;

  /**
   * Constant that indicates that the implementation class will manage
   * TOPIC messaging
   */
  public final static int TOPIC=1;


  /**
   * Constant that indicates the default JMS Factory name for WebLogic. The lookup
   * string ( while looking up the connection factory using jndi context) has to
   * have the string ejbName+"/"+WL_JMS_FACTORY. For eg., for the ejbName MyHello
   * the lookup string will be "Myhello/weblogin.jms.ConnectionFactory"
   */
  public final static String WL_JMS_FACTORY="weblogic.jms.ConnectionFactory";

  /**
   * Constant that indicates the default JMS Factory name for JBoss.
   */
   public final static String JBOSS_JMS_FACTORY="java:/workflowjms";



   /**
    * These defaults apply when init receives no Server or ProviderUrl.
    */
   private int serverType=WEBLOGIC;
   private String providerUrl="t3://localhost:7001";
   private String JBoss_providerUrl="jnp://localhost:1099";
   /**
    * Acknowledgement mode for the session
    */
    int acknowledgementMode =  Session.AUTO_ACKNOWLEDGE;

    /**
     * The Initial Context of JNDI
     */
   private Context context=null;

    /**
    * This variable will have a value true if the session is transacted.
    * Default is false.
    */
   boolean transacted;

   /**
    * This is the received message to be processed
    */
   Message message;


   /**
    * The environment for a InitialContext
    */
   private Hashtable environment;

   private String destinationConnectionFactoryName;
   private String destinationName;

   /**
    * Protected constructor. The server and destination are set
    * later through one of the init() methods.
    */
   protected JMSMessaging() {

   }


  /**
   * To get the Factory name under which the Connection Factory
   * will be bound at the corresponding server
   * @return Factory name under which the Connection Factory
   * will be bound at the corresponding server
   */
  String getDestinationConnectionFactoryName() {
    return destinationConnectionFactoryName;
  }

  /**
   * To set the Factory name under which the Connection Factory
   * will be bound at the corresponding server
   * @param destinationConnectionFactoryName Factory name under which the Connection
   * Factory will be bound at the corresponding server
   */
  void setDestinationConnectionFactoryName(
      String destinationConnectionFactoryName) {
    this.destinationConnectionFactoryName = destinationConnectionFactoryName;
  }

  /**
   * To obtain the name of the destination
   * @return name of the destination
   */
  String getDestinationName() {
    return destinationName;
  }

  /**
   * To set the name of the destination
   * @param destinationName name of the destination
   */
  void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

   String getProviderUrl() {
     return providerUrl;
   }


    /**
     * To set the provider url for the JMS server.
     * @param providerUrl provider url for the JMS server.
     */
    public void setProviderUrl(String providerUrl) {
      this.providerUrl = providerUrl;
    }
   /**
    * To set the type of server to be used
    * @param argType that indicates the server that
    * wll be used for maaging the messaging. The values
    * are WEBLOGIC (= 1),WEBSPHERE (= 2),IPLANET (= 3)
    */
    void setServer(int argType){
      serverType=argType;
    }

   /**
    * To get the type of server used for messaging
    * @return type of server used for messaging. The values
    * are WEBLOGIC (= 1),WEBSPHERE (= 2),IPLANET (= 3)
    */
    int getServer(){
      return serverType;
    }

    /**
     * To check if the session is transacted
     * @return true if the session is tracsacted else false
     */
    boolean isTransacted() {
      return transacted;
    }

    /**
     * To set if the session has to be transacted. Default is false.
     * @param transacted true for a transacted session else false
     */
    void setTransacted(boolean transacted) {
      this.transacted = transacted;
    }

    /**
     * To obtain the acknowledgement mode for the session
     * @return acknowledgement mode for the session
     */
    int getAcknowledgementMode() {
      return acknowledgementMode;
    }

    /**
     * To set the acknowledgement mode for the session. By default,
     * the acknowledgement mode will be Session.AUTO_ACKNOWLEDGE
     * @param acknowledgementMode acknowledgement mode for the session
     *
     */
    void setAcknowledgementMode(int acknowledgementMode ) {
      this.acknowledgementMode  = acknowledgementMode ;
    }

    /**
     * To get the environment hashtable used during the creation of
     * a InitialContext object.
     * @return environment hashtable
     */
    public Hashtable getEnvironment() {
      return environment;
    }

    /**
     * To set the environment hashtable used during the creation of
     * a InitialContext object.
     * @param environment the environment hashtable
     */
    public void setEnvironment(Hashtable environment) {
      this.environment = environment;
      context = null;
    }

  /**
   * To get the context for the server specified. If context is not specified
   * (withir the class )
   * an Initial context will be created based on the environment hashtable set.
   * Else, the existing context will be returned
   * @return context
   * @throws Exception in case of errors during context creation
   */
  Context getContext()
      throws Exception{
    // The context belongs to this instance and is built again after the environment changes.
    if (context == null) {
      try {
        context = new InitialContext(environment);
      }
      catch (Exception ex) {
        // The failure is printed and then rethrown. Because context stays null, the next call
        // tries again.
        ex.printStackTrace();
        throw ex;
      }
    }
    return context;
  }

    /**
     * Sets the environment to be used for the initial context creation. If the
     * server specified is WEBLOGIC, a suitable environment will be
     * set.
     * @param server the server for which the environment will be set.If only the
     * server if passed, the current providerUrl is used (by default t3://localhost:7001)
     */
    public void setEnvironment(int server) {
      // Reuses the current providerUrl, which is the t3 localhost default until it is changed.
      setEnvironment(server, providerUrl);
    }

   /**
    * To obtain the current message received
    * @return the current message incase of receive
    */
   public Message getMessage() {
     return message;
   }


    /**
     * Sets the environment to be used for the initial context creation. If the
     * server specified is WEBLOGIC or JBOSS, a suitable environment will be
     * set. A server value of 0 leaves the environment empty.
     * @param server The environment will be set for the server type specified
     * @param argProviderUrl The URL for the server
     */
    void setEnvironment(int server, String argProviderUrl) {
      // A fresh table replaces any earlier environment on every call. A server of 0 leaves it
      // empty and keeps the previous serverType and providerUrl.
      environment = new Hashtable();
      context = null;
      if (server != 0) {
        serverType=server;
        providerUrl = argProviderUrl;
        // Only WEBLOGIC and JBOSS receive JNDI entries. WEBSPHERE, IPLANET and unknown values
        // record serverType but leave the environment empty.
        if (serverType == WEBLOGIC) {
          environment.put(Context.INITIAL_CONTEXT_FACTORY,
                          Messaging.WL_JNDI_FACTORY);
          environment.put(Context.PROVIDER_URL, providerUrl);

        }else if (serverType == JBOSS) {
          environment.put(Context.INITIAL_CONTEXT_FACTORY,
                          Messaging.JBOSS_JNDI_FACTORY);
          // For JBoss the fixed jnp URL is used in place of argProviderUrl, although providerUrl
          // itself is still updated.
          environment.put(Context.PROVIDER_URL, JBoss_providerUrl);

        }else if (serverType == IPLANET) {

        }
      }


    }


   /**
   * This method will be called to initialize the attributes.
   * Implementation classes will know the environment properties
   * and the destination to be used. They have to set the properties
   * suitably before invoking this method.
   */
   public abstract void init(int serverType,String providerUrl, String destinationConFactoryName,String destinationName);


  /**
   * The user can implement this method to process the message received
   * (asynchronously). The message is expected to be the target message
   * without JMSX headers. The actual TopicMessage/QueueMessage will be the
   * message payload.
   * @param myMessage the target message will be received here. Use appropriate cast
   * to get the actual object incase of Object message.
   */
   public void processMessage(Object myMessage) {
    // The cast sits outside the try, so a non-Message argument throws ClassCastException to the
    // caller. A null matches no branch and does nothing.
    Message message=(Message)myMessage;
    // The branches only narrow the message type. Subclasses override this method to read the
    // payload.
    try {
      if (message instanceof BytesMessage){
        BytesMessage bytesMessage=(BytesMessage)message;

      }else if (message instanceof MapMessage){
        MapMessage mapMessage=(MapMessage)message;
      }else if (message instanceof ObjectMessage){
        ObjectMessage objectMessage=(ObjectMessage)message;
      }else if (message instanceof StreamMessage){
        StreamMessage streamMessage=(StreamMessage)message;
      }else if (message instanceof TextMessage){
        TextMessage textMessage=(TextMessage)message;
      }

    }catch(Exception ex) {
        ex.printStackTrace();
      }
   }

   /**
    * Use this method to initialize the server, destination, transaction and acknowledgement
    * properties.
    * @param ht the Hashtable has to contain the server,destinaitonName and destinationfactoryname properties.
    *           Also it can have the transacted and acknowledgementmode properties.
    * The transacted property will be a <code>Boolean</code> and acknowledgementmode
    * property will be a <code>Integer</code>. If not specified Session.AUTO_ACKNOWLEDGE
    * will be used as the default.
    *
    * For the server property, the values can be JMSMessaging.WEBLOGIC,
    * JMSMessaging.WEBSPHERE or JMSMessaging.IPLANET
    *
    * For the destination, it will be the "ejbname" of the ejb to be looked up.
    */
   public abstract void init(Hashtable ht);


 }
