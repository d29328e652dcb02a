/*
 * Sends a request over JMS publish/subscribe and blocks until a reply arrives. publishMessage
 * reads the service's send and receive topic names from the server cache and opens a connection
 * and session. It then takes a workflow name and a message ID from the request, wraps them in a
 * ServiceExecutor object message, and subscribes to the reply topic (filtered by correlationid
 * when there is a message ID) before publishing. processMessage then waits on that subscriber. The
 * connection, session, topics, subscriber and correlation ID are instance fields that both methods
 * share, so calls on one instance must not overlap, and processMessage relies on publishMessage
 * having opened the session.
 */
package com.talnevia.core.icm.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CacheServerSocket;
import com.talnevia.core.util.ServerServices;
import com.talnevia.core.util.ServiceExecutor;
import com.talnevia.engine.util.ServiceLocator;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * This is common interface accessed by other modules to communicate with
 * ICM to Publish and Recieve messages from JMS.
 *  
 */
public class ServiceInterface {
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
    /**
     * The server cache supplies the per-service queue settings, the ID extraction and the workflow
     * lookup table.
     */
    private CacheServerSocket cacheServer = CacheServerSocket.getInstance();

    private TopicConnectionFactory connectionFactory;
    private TopicPublisher topicPublisher;

    private TopicSubscriber jmsTopicSubscriber;
    private TopicConnectionFactory jmsConnectionFactory;
    private TopicConnection jmsConnection;
    private TopicSession jmsTopicSession;
    private Topic outgoingTopic;
    private Topic incomingTopic;

    private String connFactoryName;
    private String timeOut;

    private ServiceLocator serviceLocator = ServiceLocator.getInstance();    
    /**
     * publishMessage sets this to the message ID, and processMessage reads it to choose between a
     * filtered and an unfiltered subscriber.
     */
    private String corrleationid;
    
    /**
     * This method acts as an interface for other modules to publish message to ICM
     * and also to recieve message from ICM through JMS
     * @param requestMsg
     * @param serviceName
     * @return String
     */
    
    public String publishMessage(String requestMsg,String serviceName){
        
       bpmsLogger.logInfo("ServiceInterface ::::::  requestMsg is"+ requestMsg 
                                              +" and serviceName is :::"+ serviceName);
        String returnMessage = null;
        try
        {
            //Creating the JMS Topic Session to publish message to ICM.
            ServerServices tempObj = cacheServer.getServerObject(serviceName);        
            
    		// If getServerObject returns null for serviceName, this call throws, and the catch
    		// below reports it as BESI001.
    		String outgoingTopicName = tempObj.getSendQueue();
    		String inComingTopicName = tempObj.getReceiveQueue();
            
            String workflowName = null;
            String workFlowID = null;
            String messageID = null;
            connFactoryName = ResourcePropertyManager.get("topicconnectionfactory");
            jmsConnectionFactory = serviceLocator.getTopicConnectionFactory(connFactoryName);
            jmsConnection = jmsConnectionFactory.createTopicConnection();
            // The connection is started before any subscriber is created, so receive can get
            // messages.
            jmsConnection.start();
            jmsTopicSession = jmsConnection.createTopicSession( false,
                                                                Session.AUTO_ACKNOWLEDGE);
            outgoingTopic = serviceLocator.getTopic(outgoingTopicName);
            incomingTopic = serviceLocator.getTopic(inComingTopicName);
            // A null request publishes nothing, and after the finally block closes the connection
            // the method returns null.
            if(requestMsg == null){
            }
            else{
                topicPublisher = jmsTopicSession.createPublisher(outgoingTopic);
                //Getting workflow name from Cache for selecting the request message so forwarded to Engine
                if(tempObj.getMessageType() != null){
                  // The workflow ID comes from an XML tag or from a fixed character range. For
                  // other message types, a MessageEnable of "false" selects the workflow stored
                  // under "COM.WORKFLOW"; otherwise workflowName stays null.
                  if(tempObj.getMessageType().trim().equalsIgnoreCase("xml")){
                    workFlowID = cacheServer.getXMLValue(requestMsg,tempObj.getMessageTag());
                    workflowName = (String)cacheServer.getWorkflowTable().get(workFlowID);
                  }
                  else if(tempObj.getMessageType().trim().equalsIgnoreCase("rawstring")){
                    int startPos = Integer.parseInt(tempObj.getMessageStartPosition()); 
                    int endPos =  Integer.parseInt(tempObj.getMessageEndPosition());    
                    // The start index is inclusive and the end index exclusive, so start 0 and end
                    // 4 on "1200ABC" give "1200"; a range past the end throws.
                    workFlowID = requestMsg.substring(startPos,endPos);
                    workflowName = (String)cacheServer.getWorkflowTable().get(workFlowID);
                  }else if(tempObj.getMessageEnable().equalsIgnoreCase("false")){
                      workflowName = (String)cacheServer.getWorkflowTable().get("COM.WORKFLOW");
                  }
                }
                      bpmsLogger.logInfo("ServiceInterface ::::::  WorkFlow NAme is"+ workflowName +" And WorkfloID is :::"+ workFlowID);
                //Getting the message ID used to match the response.
                if(null != tempObj.getMessageIDEnable() && tempObj.getMessageIDEnable().equalsIgnoreCase("true")){
                  // A message ID is extracted only when MessageIDEnable is "true", and it is
                  // otherwise left null, which makes the reply subscription unfiltered.
                  if("xml".equalsIgnoreCase(tempObj.getMessageIDType().trim())){
                    messageID = cacheServer.getXMLValue(requestMsg,tempObj.getMsgIDTag());
                  }
                  else if("rawstring".equalsIgnoreCase(tempObj.getMessageIDType().trim())){
                    int startPos = Integer.parseInt(tempObj.getMsgIDStartPosition());
                    int endPos =  Integer.parseInt(tempObj.getMsgIDEndPosition());
                    messageID = requestMsg.substring(startPos,endPos);
                  }
                }
            
            bpmsLogger.logInfo("ServiceInterface  workFlowID :: "+workFlowID+ ":: and "+" WorkFlow Name::::: "+workflowName);
            // The message sent is what getEIBMsgNum returns, not the original request text.
            requestMsg = cacheServer.getEIBMsgNum(requestMsg);
            ServiceExecutor se = new ServiceExecutor(requestMsg,workflowName,messageID,null);
            ObjectMessage msg = jmsTopicSession.createObjectMessage();
            msg.setObject(se);
            // Keeping the ID in a field lets processMessage fall back to the same filter if no
            // subscriber was prepared.
            corrleationid = messageID;
            // The reply subscriber is created before publishing so that an early reply is not missed.
            jmsTopicSubscriber = (corrleationid==null) ? jmsTopicSession.createSubscriber(incomingTopic)
                : jmsTopicSession.createSubscriber(incomingTopic,"correlationid = '"+messageID+"'",false);
            // Publishing happens only after the subscriber exists, and the call then blocks in
            // processMessage until a reply is received.
            topicPublisher.publish(msg);
            bpmsLogger.logInfo("ServiceInterface :: Message Published to ICM ::::: "+msg);
            //Waiting for the response Message to be sent back from the ICM
            returnMessage = processMessage(messageID);
            bpmsLogger.logInfo("ServiceInterface :: Message returned to BPMS ::::: "+returnMessage);
          }               
        }
        catch(Exception e){
          // Every failure in this method, whatever its step, is reported as BESI001 and rethrown
          // as a BPMSRuntimeException.
          e.printStackTrace();
          bpmsLogger.logSevere("BESI001: Problem while creating Topic connection");
          throw new BPMSRuntimeException("BESI001: Problem while creating Topic connection "+e);
        }
        finally{
            // Errors while closing are only printed, so they never replace the result or an
            // exception already thrown.
            jmsTopicSubscriber = null;
            try {
                if (jmsTopicSession != null){
                  jmsTopicSession.close();
                }
                if (jmsConnection != null)
                  jmsConnection.close();
                if(topicPublisher!=null)
                  topicPublisher.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnMessage;
    }
    
    /**This method processes messages which are sent back from ICM.
     * Without a correlation ID it waits for any message on the incoming topic,
     * otherwise only for messages whose correlationid matches the message ID.
     * The text of the response is returned, with the leading 17 characters removed
     * when it contains '~'.
     *
     */
    public String processMessage(String messageID){
        // Runs with the session and incoming topic left by publishMessage.
        String returnMessage = null;
        TopicSubscriber subscriber = null;
        try{
          // The subscriber prepared by publishMessage is used once and then cleared from the
          // field, so a later call creates its own.
          if(jmsTopicSubscriber!=null){
            subscriber = jmsTopicSubscriber;
            jmsTopicSubscriber = null;
          }else if(corrleationid==null){
            bpmsLogger.logInfo("ServiceInterface ::: Wating to Receive messaeg without Message ID ");
            subscriber = jmsTopicSession.createSubscriber(incomingTopic);
          }else{
            bpmsLogger.logInfo("ServiceInterface ::: Wating to Receive messaeg with JMSMessage ID "+messageID);
            subscriber = jmsTopicSession.createSubscriber(incomingTopic,"correlationid = '"+messageID+"'",false);
          }
          // receive() has no timeout and blocks until a message arrives; a reply that is not a
          // TextMessage throws ClassCastException, which is reported as BESI002.
          TextMessage receiveMessage = (TextMessage) subscriber.receive();
          bpmsLogger.logInfo("ServiceInterface :: Message back from ICM  ::::: "+receiveMessage.getText());
          if (receiveMessage != null) {
              String sMessage = receiveMessage.getText();
              //Removing the leading 17 characters from responses containing '~'
              if (sMessage.indexOf("~") != -1) {
                // Dropping 17 characters from a 20-character reply leaves 3, and a reply with '~'
                // that is shorter than 17 characters throws.
                sMessage = sMessage.substring(17);
              }
              // Wrapping the text in a new message and reading it back returns the same string as
              // sMessage.
              receiveMessage = jmsTopicSession.createTextMessage(sMessage);
              returnMessage = receiveMessage.getText();
          }
        }
        catch(Exception e) {
          e.printStackTrace();
          bpmsLogger.logSevere("BESI002: Problem in processSyncMessage synchronized block");
          throw new BPMSRuntimeException("BESI002: Problem in processSyncMessage synchronized block "+e);
        }
        finally{
          try{
          // The subscriber is closed on every path, and a failure here is rethrown as BESI003,
          // which replaces any BESI002 that is still propagating.
          if(subscriber!=null)
            subscriber.close();
          }catch(JMSException e1){
            e1.printStackTrace();
            bpmsLogger.logSevere("BESI003: Problem while closing processSyncMessage connections");
            throw new BPMSRuntimeException("BESI003: Problem while closing processSyncMessage connections "+e1);
          }
        }
        return returnMessage;
    }
}
