package com.talnevia.core.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * This is the Codegen Thread for server part.  
 * 
 * 
 */

public class CodegenThread {
    
    private String ServiceName="";

    /**
     * This is the queue the requests are sent to.
     * 
     */    
    private Queue queue;

    /**
     * This is the queue the replies are received from.
     * 
     */  
    private Queue recvQueue;

    /**
     * This is the client-side connection to the queue provider.
     * 
     */  
    private QueueConnection connection;

    /** 
     * This session creates the messages and receivers.
     * 
     */     
    private QueueSession session;
    
    /**
     * This is to send the message to the queue.
     * 
     */     
    private QueueSender queueSender;
 
     
    
    /**
     * This variable is to decide the wait time for the MessageConsumer to receive message 
     * from the provider.
     * 
     */  
    private String timeOut_string = ""; 
   

    /**
     * This variable is to hold the time out value.  
     * 
     */  
    private int timeOut;
    
    
    /**
     * This function is used to initialize the fields and start the main thread.  
     * 
     */   
    public void startthread(String servicename,Queue Sender,Queue Receiver,QueueConnection con,QueueSession s,QueueSender q){
        this.ServiceName=servicename;
        this.queue=Sender;
        this.recvQueue=Receiver;
        this.connection=con;
        this.session=s;
        this.queueSender=q;
        Properties props = new Properties();
        try {
            props.load(getClass().getResourceAsStream("/CodeGenProperties.properties"));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
         // A missing properties file or TIMEOUT key makes parseInt throw NumberFormatException, so
         // the main thread never starts. The value is in milliseconds for receive().
         timeOut_string = props.getProperty("TIMEOUT");
         timeOut = Integer.parseInt(timeOut_string);
        
        MainThread mn = new MainThread(ServiceName, queue, recvQueue);    
        mn.start();
    }


    /**
     * This thread is used to accept the connection from the socket.
     * 
     * 
     */
    class MainThread extends Thread {

        
        CacheServerSocket cacheServer; 
        ServerSocket server;
        Socket sock;
        ServerThread handler;

        /**
         * This is the constructor to initialize the local variable.
         * 
         */
        MainThread(String servicename,Queue Sender,Queue Receiver) {
            try {
                ServiceName=servicename;
                queue=Sender;
                recvQueue=Receiver;
                cacheServer= CacheServerSocket.getInstance();
                synchronized(cacheServer){
                    // The service's listening socket, bound by the cache on its first port.
                    server = (ServerSocket) cacheServer.getServerSocket(ServiceName).firstElement();
                }

                // JMS delivers nothing to receivers until the connection is started.
                connection.start();

              }catch(Exception e){
                e.printStackTrace();
              }
        }


        /**
         * This thread accepts incoming TCP connections from the client
         * and starts a ServerThread for each of them.   
         * 
         */ 
        public void run() {
            while (true) {
                try {
                    sock =server.accept();
                    handler = new ServerThread(sock);
                    handler.start();
                    // A short pause between accepts. After an error, the 200 ms sleep keeps the
                    // loop from spinning.
                    Thread.sleep(20L);
                } catch (Exception e) {
                    try { Thread.sleep(200); } catch(InterruptedException e1){e1.printStackTrace();}
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * This thread is used to receive the message and send.  
     * 
     * 
     */
    class ServerThread extends Thread {

        BufferedInputStream datain;
        OutputStream dataout;
        HashMap hm;
        Socket me;
        String message="",sMessage;
        TextMessage textMessage;
        CacheServerSocket cacheServer;
    
    
        /**
         * This is the constructor that initializes buffers for data transfer on the given socket,
         * as well as the Cache Server Socket.  
         * 
         * 
         */
        ServerThread(Socket s) throws IOException {
            me = s;
            cacheServer= CacheServerSocket.getInstance();
            datain = new BufferedInputStream(me.getInputStream());
            dataout = me.getOutputStream();
        }
    
    
        /**
         * This thread receives the socket message and sends it to the queue with a unique correlation id,
         * then waits for the replies with that id.  
         * 
         * 
         */
        public void run() {
            while (true) {
                try {
                    // Socket input is read as it arrives; the end of the stream closes the connection.
                    int av = datain.available();
                    if (av < 0)
                        break;
                    if (av == 0) {
                        datain.mark(1);
                        if (datain.read() >= 0) {
                            datain.reset();
                            continue;
                        }
                    }
                    byte[] bb = new byte[Math.max(av, 1)];
                    int n = datain.read(bb);
                    // Decoded with the platform default charset.
                    message = n < 0 ? null : new String(bb, 0, n);
                    if (message == null) {
                        dataout.close();
                        datain.close();
                        me.close();
                        break;
                    }
                    // Prefixes the message with a 16-digit zero-padded sequence number, so 42
                    // becomes "0000000000000042". Longer numbers keep their last 16 digits. The
                    // same prefix is the correlation id for the reply selector.
                    String countString="0000000000000000";
                    int countLength= countString.length();
                    long i = cacheServer.getIsmpNo();
                    countString= countString+i;
                    int csLen =countString.length();
                    countString = countString.substring(csLen-countLength);
                    message = countString.concat(message);
                    TextMessage textMessage=session.createTextMessage();
                    textMessage.setText(message);
                    queueSender.send(textMessage);
                 
                    // A new receiver for each message takes only replies whose id property equals
                    // the prefix. It waits up to timeOut for the first reply, then drains further
                    // replies in 5-second waits; sMessage keeps the last one.
                    QueueReceiver queueReceiver = session.createReceiver(recvQueue, "id="+'\''+countString+'\'');
                    try {
                    TextMessage readMessage;
                    synchronized(queueReceiver){
                    readMessage= (TextMessage)queueReceiver.receive(timeOut);
                    }
                    if(readMessage!=null){
                    	
                    do{
                            sMessage =readMessage.getText();
                            synchronized(queueReceiver){
                            readMessage= (TextMessage) queueReceiver.receive(5000);
                            }
                    } while(readMessage!=null);
                    dataout.write(sMessage.getBytes());
                    dataout.flush();
            }
                    } finally {
                        queueReceiver.close();
                    }
        
        
                } catch (SocketException se) {
                    se.printStackTrace();
                    break;
                } catch (Throwable E) {
                    E.printStackTrace();
                }
            }
        }
    }
}
