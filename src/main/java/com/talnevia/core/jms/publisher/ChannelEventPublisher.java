package com.talnevia.core.jms.publisher;

import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Publishes the replies of the delivery channels on a JMS topic, one publisher per topic. The
 * connection factory ("ConnectionFactory") and the topic are looked up in the server's JNDI.
 */
public class ChannelEventPublisher {

	private static HashMap publishers = new HashMap();

	private TopicSession session;
	private TopicPublisher publisher;

	private ChannelEventPublisher(String topicName) throws JMSException {
		try {
			InitialContext ctx = new InitialContext();
			TopicConnectionFactory factory = (TopicConnectionFactory) ctx.lookup("ConnectionFactory");
			Topic topic = (Topic) ctx.lookup(topicName);
			TopicConnection connection = factory.createTopicConnection();
			session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			publisher = session.createPublisher(topic);
		} catch (NamingException e) {
			throw new JMSException(e.getMessage());
		}
	}

	public static synchronized ChannelEventPublisher getInstance(String topicName) throws JMSException {
		ChannelEventPublisher instance = (ChannelEventPublisher) publishers.get(topicName);
		if (instance == null) {
			instance = new ChannelEventPublisher(topicName);
			publishers.put(topicName, instance);
		}
		return instance;
	}

	/**
	 * Publishes the message text with the message id as its correlation id.
	 */
	public synchronized void publishMessage(String msgId, String message) throws JMSException {
		TextMessage textMessage = session.createTextMessage(message);
		textMessage.setJMSCorrelationID(msgId);
		publisher.publish(textMessage);
	}
}
