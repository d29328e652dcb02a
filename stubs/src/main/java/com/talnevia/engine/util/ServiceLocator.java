// Stand-in for the workflow engine's ServiceLocator (engine not shipped here): JNDI lookups of JMS factories and
// destinations in the default InitialContext.
package com.talnevia.engine.util;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ServiceLocator
{
	private static ServiceLocator instance = new ServiceLocator();

	public static ServiceLocator getInstance()
	{
		return instance;
	}

	public TopicConnectionFactory getTopicConnectionFactory(String name) throws NamingException
	{
		return (TopicConnectionFactory) new InitialContext().lookup(name);
	}

	public Topic getTopic(String name) throws NamingException
	{
		return (Topic) new InitialContext().lookup(name);
	}

	public QueueConnectionFactory getQueueConnectionFactory(String name) throws NamingException
	{
		return (QueueConnectionFactory) new InitialContext().lookup(name);
	}

	public Queue getQueue(String name) throws NamingException
	{
		return (Queue) new InitialContext().lookup(name);
	}
}
