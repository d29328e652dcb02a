/*
 * Relays text messages from a JMS queue to a pooled TCP socket and sends the socket's replies back
 * over JMS. startthread stores the queues, connection and session in shared fields and starts one
 * SenderThread. That thread blocks on the receiver and starts a WorkerThread for each message.
 * Each worker writes the payload to the service's socket from CacheSocket, splits the reply at NUL
 * characters and sends the completed pieces as text messages. All sends and receiver creation on
 * the shared session are synchronized on it.
 */
package com.talnevia.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

public class ClientSenderThread {

	private QueueSender queueSender = null;
	private QueueReceiver queueReceiver = null;
	private Queue resetQueue = null;
	private QueueConnection sendConnection;
	private QueueSession sendSession;
	private String serviceName = "";

	/**
	 * The fields must be set before the SenderThread is built, because its constructor starts
	 * sendConnection.
	 */
	public void startthread(QueueSender queueSend,QueueReceiver queueReceive,Queue resetQ,String service,QueueConnection qcon,QueueSession qsession){
		sendConnection = qcon;
		sendSession = qsession; 
		serviceName = service;
		queueSender = queueSend;
		queueReceiver = queueReceive;
		resetQueue  = resetQ;
		SenderThread senderThread = new SenderThread();

		senderThread.start();
	}

	class SenderThread extends Thread{
		private String msg;
		private int sleepTime;

		/**
		 * If the connection cannot start, the IllegalStateException reaches the caller of
		 * startthread and no thread runs.
		 */
		SenderThread() {
			try {

				sendConnection.start();
			}
			catch(Exception e) {
				throw new IllegalStateException("Could not start the queue connection", e);

			}
		}
		public void run(){

		outer:
			while(true) {
				try
				{
					TextMessage receiveMessage = null;
					// receive() blocks until a message arrives; a message that is not a
					// TextMessage fails the cast and falls into the back-off below.
					receiveMessage = (TextMessage)queueReceiver.receive();        
					
					if(receiveMessage != null) {
						msg = receiveMessage.getText();
						
						// create and start the worker thread to send the message to Server  
						WorkerThread worker = new WorkerThread(msg);
						worker.start();
						Thread.sleep(10);
					}

				} catch(Exception e) {
					e.printStackTrace();
					try {
						// backs off before the next receive, so a failing connection does not spin
						Thread.sleep(1000);
					} catch(InterruptedException ie) {
						// An interrupt during the back-off sleep is what ends this loop.
						break outer;
					}
				}
			} // end outer
		}

	}

	class WorkerThread extends Thread {
	
		ResetThread reset;
		String message_w;
		CacheSocket cacheSocket = CacheSocket.getInstance();
		ClientSocketObject sChannel;
		byte data[]; 
		String parts[];
		InputStream inputStream;
		OutputStream output;
		volatile boolean running = true;
		/**
		 * A reply piece can span several reads of at most 549 bytes; the local cache string joins
		 * them.
		 */
		int bytesLength=549;  //read buffer size
		
		WorkerThread (String message) {
			this.message_w = message;
		}

		public void run() {
			try {
				// Text without '~' is sent whole, and the worker stops after the first reply
				// piece. For "42~PING", "PING" is sent, each reply is tagged with id 42, and a
				// ResetThread may stop reading.
				parts = message_w.split("~");
				if(parts.length == 1) {
					
					data = parts[0].getBytes();
				}else {
					
					data = parts[1].getBytes();

					// Start a thread which will be used to reset this worker thread
					reset = new ResetThread();
					reset.start();
					Thread.sleep(10);
				}

				sChannel = cacheSocket.getChannel(serviceName);
				Socket sock = sChannel.getSocket();

				if (sock.isConnected() && sock != null) {

					inputStream = sock.getInputStream();
					output = sock.getOutputStream();
					output.write(data);
					output.flush();

					byte readByte[];
					int len;
					String sendString;
					String cache="";
				
				outer:
					while( running ) {
						// A read of -1 means the peer closed the socket; it becomes an
						// IOException, so the socket is closed and cleared.
						readByte=new byte[bytesLength];
						len = inputStream.read(readByte);
						if ( len != -1 && readByte != null) {
							sendString = new String(readByte,0,len);	
					
						}else {
							throw new IOException("end of stream");
						}
						

					inner:
							while(true) {
								// Example: with cache "AB" and the read "C\0DE", "ABC" is sent and
								// "DE" stays in cache for the next read. A read with no NUL is
								// appended to cache, and reading continues.
								int cacheIndex=sendString.indexOf("\0");
								if(cacheIndex != -1) {
									cache = cache + sendString.substring(0, cacheIndex);
									TextMessage sendMessage;
									synchronized (sendSession) {
										sendMessage = sendSession.createTextMessage(cache);
									}
									
									{
										if(parts.length > 1) {
											sendMessage.setStringProperty("id", parts[0]);
											synchronized (sendSession) {
												queueSender.send(sendMessage);
											}
										
										} else {
											
											// we are done with sending data, stop the read loop
											synchronized (sendSession) {
												queueSender.send(sendMessage);
											}
											
											running = false;
											
											break inner;
										}

										if(cacheIndex != len){
											cache = "";
											// Drops the consumed text and its NUL, then looks for
											// another terminator in the rest.
											sendString=sendString.substring(cacheIndex+1);	
											int nextIndex=sendString.indexOf("\0");
											if(nextIndex != -1) {
												continue inner;
											}else {
												cache=sendString;
												break inner;
											}
										}else {
											cache="";
											break inner;
										}
									}
								} else {
									cache = cache + sendString;
									continue outer;
								}

							}//while end
						// After the first read, each later read waits at most one second, so a
						// stop by ResetThread is seen after a timeout.
						sock.setSoTimeout(1000);
					}// while outer end
					// Restores the channel's own timeout before the socket is pooled again.
					sock.setSoTimeout(sChannel.getTimeOut());

				}
				 
				else {
					
					cacheSocket.refreshPool(serviceName, sChannel);  // returns the used socket

					return;
				}

			} catch (SocketTimeoutException e1) {
				
				
				try {
					// A timeout while still reading leaves a reply half read, so the socket is
					// discarded; after a stop, only the timeout is restored.
					if (running) {
						sChannel.getSocket().close();
						sChannel.setSocket(null);
					} else {
						sChannel.getSocket().setSoTimeout(sChannel.getTimeOut());
					}
				} catch (IOException e2) {

				}
			}
			catch (IOException e) {
				try {
					sChannel.getSocket().close();
					sChannel.setSocket(null);
				} catch (IOException e2) {

				}

			} catch(Exception jms) {
				jms.printStackTrace();
				try {
					if (sChannel != null && sChannel.getSocket() != null) {
						sChannel.getSocket().close();
						sChannel.setSocket(null);
					}
				} catch (IOException e2) {

				}
				
			} finally {
				
				// Runs on every path, so the channel goes back to the pool and a waiting reset
				// receiver is closed.
				cacheSocket.refreshPool(serviceName, sChannel); // returns the used socket
			
				if(reset != null) {

					try {
						reset.closeReceiver();
						reset.interrupt();
					} catch(Exception ex) {
						
						
					}
				}
			}
		}

		// reset thread waits for a message for this request id on the reset queue;
		// once one has been received it stops the worker's read loop
		class ResetThread extends Thread {

			private QueueReceiver reset_q_recv;
			private boolean closed;

			/**
			 * Shares run's lock on this object. A close that comes first makes run return, and a
			 * later close ends the blocking receive.
			 */
			private synchronized void closeReceiver() {
				closed = true;
				if (reset_q_recv != null) {
					try {
						reset_q_recv.close();
					} catch (Exception e) {
					}
				}
			}

			public void run() {
				try {

					synchronized (this) {
						if (closed) {
							return;
						}
						synchronized (sendSession) {
							// The selector picks only reset messages whose id property equals this
							// request's id, e.g. id='42'.
							reset_q_recv = sendSession.createReceiver(resetQueue,"id='"+parts[0]+'\'');
						}
					}
					
						TextMessage message_t;
	
						synchronized(reset_q_recv) {
							message_t =(TextMessage)reset_q_recv.receive();
							if (message_t != null) {
								// a reset for this request id stops the worker's read loop
								running = false;
							}
						}
				
				} catch(Exception ex) {
					
					
				}
			}
		}
	}// end WorkerThread
}// End ClientSenderThread
