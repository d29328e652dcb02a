package com.talnevia.core.icm.server;

import com.talnevia.core.common.properties.SocketProperties;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.util.ServiceLocator;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

public class ReceiveFromQueue {

	private String receiveQueue = "";

	/**
	 * Each call starts a separate listener thread with its own connection, so two calls for one
	 * queue give two receivers sharing its messages.
	 */
	public void init(String queueName) {
		// Create a thread to listen to messages on the given queue
		ListenOnQueueThread listenOnQueueThread = new ListenOnQueueThread(queueName);
		listenOnQueueThread.start();
	}

	class ListenOnQueueThread extends Thread {

		private QueueConnectionFactory connectionFactory = null;
		private QueueConnection connection = null;
		private QueueReceiver receive = null;
		private Queue queue = null;
		private QueueSession session = null;
		private ServiceLocator serviceLocator = null;
		private String queueName = "";

		/**
		 * Setup runs on the calling thread before start. If any step fails, the exception is
		 * printed, any created connection is closed, receive stays null, and run ends at its first
		 * receive call.
		 */
		public ListenOnQueueThread(String qName) {
			this.queueName = qName;
			try {
				serviceLocator = ServiceLocator.getInstance();

				/** Get Connection Factory and establish connection **/
				SocketProperties.getInstance();
				String confactory = ResourcePropertyManager.get("queueconnectionfactory");
				connectionFactory = serviceLocator.getQueueConnectionFactory(confactory);
				connection = connectionFactory.createQueueConnection();
				session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
				// The receiver gets no messages until the connection is started.
				connection.start();

				/** Create queue for Receiving **/
				queue = serviceLocator.getQueue(queueName);
				receive = session.createReceiver(queue);
			} catch (Exception e) {
				e.printStackTrace();
				closeConnection();
			}
		}

		private void closeConnection() {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void run() {

			TextMessage msg = null;
			String inputMessageString = "";
			IcmInvoker icmInvoker = null;
			try {

				while (true) {

					/** Receive message from queue **/
					Message received = receive.receive();
					if (received != null) {
						try {
							msg = (TextMessage) received;
							inputMessageString = msg.getText();
							icmInvoker = new IcmInvoker();
							icmInvoker.invokeBackOfficeSystem(inputMessageString);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else
						Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeConnection();
			}
		}
	}
}
