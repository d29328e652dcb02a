/*
 * Builds the Java source of a JMS messaging subclass from a table of settings and returns it as
 * text. A private constructor fixes the package, class name and superclass, and setClassDetails
 * supplies the settings. createJMS then fills the inherited template with four wildcard imports, a
 * usage header and a generated public void init() method. toString joins these parts into one
 * class body. The init body is built by pasting each setting value straight into source text.
 */
package com.talnevia.workbench.sb.jms;

import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;

public class JMSClassGenerator extends ClassTemplate {
  private String baseName="";
  private String superClassName="";
  /**
   * Maps "cat-..." keys to values that are concatenated as written into generated code. String
   * values must therefore carry their own quotes, as main does with "\"MyDest\"". A missing key
   * prints as null.
   */
  private Hashtable classDetails;
  
  /**
   * The template receives the text "MyJMSClass extends QueueMessaging" as the class name, so the
   * extends clause appears wherever toString prints className.
   */
  private JMSClassGenerator(String argPackageName,String argBaseName,String argSuperClassName) {
    super("class",
        argBaseName + " extends " + argSuperClassName
        ,argPackageName);
    baseName=argBaseName;
    superClassName=argSuperClassName;
  }

  /**
   * setClassDetails must run first, because getInitMethodBody reads classDetails. If it is left
   * null, the call fails with a NullPointerException.
   */
  private void createJMS() {
    addImportStatements();
    addClassComments();
    addGeneralMethods();
  }


  private void setClassDetails(Hashtable classDetails) {
    this.classDetails = classDetails;
  }

  private void addGeneralMethods() {
    Method initMethod = new Method(Method.PUBLIC,"void","init");
    StringBuffer initMethodBody=new StringBuffer("");
    initMethodBody.append(getInitMethodBody());
    initMethod.setMethodBody(initMethodBody.toString());
    addMethod(initMethod);
  }
  /**
   * Emits, in order, the package line, the import statements, the header comment, the class
   * declaration and each added method. No fields are written.
   */
  public String toString() {
    StringBuffer classCode=new StringBuffer();

    //add package name
    classCode.append("package ");
    classCode.append(packageName);
    classCode.append(SEMICOLON+NEW_LINE+NEW_LINE+NEW_LINE);


    //add import statements
    //for skelton code
    classCode.append(importStatements);
    classCode.append(NEW_LINE+NEW_LINE+NEW_LINE);


    //add common comments
    classCode.append(classComments);

    classCode.append("public "+classType+SPACE+className+OPEN_PARANTHESIS+NEW_LINE+NEW_LINE);

    //add properties to class
    classCode.append(NEW_LINE+NEW_LINE);

    //add methods to class
    for(int i=0;i<methods.size();i++){
      classCode.append(methods.get(i).toString());
    }

    classCode.append(CLOSE_PARANTHESIS);
    return classCode.toString();
  }

  private void addImportStatements() {
    setImportStatements("java.util.*");
    setImportStatements("javax.jms.*");
    setImportStatements("javax.naming.*");
    setImportStatements("com.talnevia.engine.cat.jms.*");

  }
  /**
   * "cat-messaging-type" must map to an Integer. If the key is absent, intValue() throws a
   * NullPointerException.
   */
  private String getInitMethodBody() {
      int messagingType=((Integer)classDetails.get("cat-messaging-type")).intValue();
      StringBuffer initMethBody =new StringBuffer("");
      initMethBody.append("Hashtable ht = new Hashtable();"+NEW_LINE);
      initMethBody.append(METHOD_BODY_START+"ht.put(\"Server\","+classDetails.get("cat-server")+");"+NEW_LINE);
      initMethBody.append(METHOD_BODY_START+"ht.put(\"ProviderUrl\","+classDetails.get("cat-provider-url")+");"+NEW_LINE);
      Object myVal=classDetails.get("cat-transacted");
      // When "cat-transacted" is absent, the generated code puts true. The usage header's sample
      // puts false instead.
      if (myVal==null){
        myVal=new Boolean(true);
      }
      initMethBody.append(METHOD_BODY_START+"ht.put(\"Transacted\","+myVal+");"+NEW_LINE);
      initMethBody.append(METHOD_BODY_START+"ht.put(\"AcknowledgeMode\","+classDetails.get("cat-acknowledge-mode")+");"+NEW_LINE);
      initMethBody.append(METHOD_BODY_START+"ht.put(\"DestinationFactoryName\","+classDetails.get("cat-destination-factory-name")+");"+NEW_LINE);
      initMethBody.append(METHOD_BODY_START+"ht.put(\"DestinationName\","+classDetails.get("cat-destination-name")+");"+NEW_LINE);
      // Only TOPIC (1) adds the Durable, DurableName and ClientId entries. QUEUE (0), or any other
      // value, leaves them out even when their keys are set.
      if(messagingType==JMSMessaging.TOPIC){
        myVal=classDetails.get("cat-durable");
        // When "cat-durable" is absent, it defaults to false.
        if (myVal==null){
          myVal=new Boolean(false);
        }
        initMethBody.append(METHOD_BODY_START+"ht.put(\"Durable\","+myVal+");"+NEW_LINE);
        initMethBody.append(METHOD_BODY_START+"ht.put(\"DurableName\","+classDetails.get("cat-durable-name")+");"+NEW_LINE);
        initMethBody.append(METHOD_BODY_START+"ht.put(\"ClientId\","+classDetails.get("cat-client-id")+");"+NEW_LINE);
      }
      // The generated init() ends by calling init(ht). The named superclass must therefore provide
      // an init that takes a Hashtable, as JMSMessaging declares.
      initMethBody.append(METHOD_BODY_START+"init(ht);"+NEW_LINE);
      return initMethBody.toString();
  }
  /**
   * This text is emitted verbatim above the class declaration and is not checked against the
   * generated class.
   */
  private void addClassComments() {
    classComments.append("/*** Use this class to send, receive, listen and process a message."  + NEW_LINE);

    classComments.append('*'  + NEW_LINE);
    classComments.append("*\t \tThe method processMessage(Object myMessage) can be overridden here	"  + NEW_LINE);
    classComments.append('*'  + NEW_LINE);
    classComments.append("*\t\t// Put the necessary properties in a hashtable to initialization."  + NEW_LINE);
    classComments.append("*\t\t  <code>"  + NEW_LINE);
    classComments.append("*\t\t\tMyQueueMessaging messaging = new MyQueueMessaging();"  + NEW_LINE);
    classComments.append("*\t\t\tHashtable ht = new Hashtable();"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"Server\",new Integer(JMSMessaging.WEBLOGIC));"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"ProviderUrl\",\"t3://localhost:7001\");"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"Transacted\",new Boolean(false));"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"AcknowledgeMode\",new Integer(Session.AUTO_ACKNOWLEDGE));"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"DestinationFactoryName\",\"MyQueueFactory\");"  + NEW_LINE);
    classComments.append("*\t\t\tht.put(\"DestinationName\",\"MyQueue\");"  + NEW_LINE);
    classComments.append("*\t\t\tmessaging.init(ht);"  + NEW_LINE);
    classComments.append("*\t\t  </code>"  + NEW_LINE);
    classComments.append('*'  + NEW_LINE);
    classComments.append("*\t\t//To send a text message\t\t\t:"  + NEW_LINE);
    classComments.append("*\t\t  <code>"  + NEW_LINE);
    classComments.append("*\t\t\tsendMessage(message,JMSMessaging.TEXT);"  + NEW_LINE);
    classComments.append("*\t\t  </code>"  + NEW_LINE);
    classComments.append('*'  + NEW_LINE);
    classComments.append("*\t\t//to receive and process the message"  + NEW_LINE);
    classComments.append("*\t\t   <code>"  + NEW_LINE);
    classComments.append("*\t\t\tMessage m  = (Message)tm.receiveMessage();"  + NEW_LINE);
    classComments.append("*\t\t\tprocessMessage(m);"  + NEW_LINE);
    classComments.append("*\t\t   </code>"  + NEW_LINE);
    classComments.append('*'  + NEW_LINE);
    classComments.append("*\t\t// to add a listener to listen to the message. "  + NEW_LINE);
    classComments.append("*\t\t// For this the processMessage should be implemented properly, which is called in the onMessage()"  + NEW_LINE);
    classComments.append("*\t\t  <code>"   + NEW_LINE);
    classComments.append("*\t\t\tlistenMessage();"   + NEW_LINE);
    classComments.append("*\t\t\twhile(true) {}"   + NEW_LINE);
    classComments.append("*\t\t   </code>"   + NEW_LINE);

    classComments.append('*'  + NEW_LINE);
    classComments.append("****/	" + NEW_LINE);

  }

  /**
   * The messaging type is 0, so the durable and client entries are skipped. "cat-server" and
   * "cat-provider-url" are not set, so those lines emit null. "cat-transacted" is false, which
   * overrides the default of true.
   */
  public static void main(String[] args){
      Hashtable ht=new Hashtable();
      ht.put("cat-messaging-type",new Integer(0));
      ht.put("cat-destination-factory-name","\"MyDestFactory\"");
      ht.put("cat-destination-name","\"MyDest\"");
      ht.put("cat-durable-name","MyDurableName");
      ht.put("cat-client-id","MyClientID");
      ht.put("cat-durable",new Boolean(true));
      ht.put("cat-transacted",new Boolean(false));
      ht.put("cat-acknowledge-mode",new Integer(2));

      // The generated source is assembled in memory only. Nothing calls toString here.
      JMSClassGenerator myjms=new JMSClassGenerator("test","MyJMSClass","QueueMessaging");
      myjms.setClassDetails(ht);
      myjms.createJMS();
  }
}
