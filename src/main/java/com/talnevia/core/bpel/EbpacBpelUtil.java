/*
 * Wraps queue messaging, one database lookup and XPath queries over a BPEL process file behind one
 * helper object whose JNDI context, JMS objects and JDBC objects live in instance fields, and each
 * call reassigns them. The JMS methods depend on initialise having set the naming context first;
 * each of them resolves a queue name with getQname, which prepares a query that getQnameValues
 * then executes. The expression evaluators parse the file named by the process name plus ".xml",
 * so setProcessName has to come before them. The date helper converts a year-month-day text, with
 * an optional time, into epoch milliseconds.
 */
package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSCoreException;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.server.util.StudioConnection;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
The class contains the following methods.
*  1. Connecting to Database
*  2. sendMessage, recieveMessage method needed for assign.
*  3. initialise() method to initialise the naming context
*/
public class EbpacBpelUtil {
	/**
	 * Set through setProcessName; evaluateExpression and evaluatePLExpression build the file name
	 * from it, so a null value makes them read "null.xml".
	 */
	String processname;
    private String packageName = "com.talnevia.application.bpel.codegen";


    /**
     * These JMS fields are shared by sendMessage, receiveMessage and receiveNoWaitMessage; each
     * call overwrites them, and closeQueueConnection closes whatever connection was stored last.
     */
    QueueConnectionFactory connectionFactory;
    QueueConnection connection;
    QueueReceiver receive;
    Queue queue;
    QueueSession queueSession;
    QueueSender sender;

    /** Database connection variables are declared here */
    Connection conn;
    /**
     * prep is filled by getQname and read by getQnameValues, which is how the two methods hand the
     * prepared query to each other.
     */
    PreparedStatement prep;
    ResultSet rs;
    ResultSetMetaData mdata;

    /**
    * JNDI INITIAL CONTEXT
    */
    Context ctx;


    String message;

    /**
    *   unique message id
    */

    String msgId;
    
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public EbpacBpelUtil() {
		
	}

    public String getPackageName() {
        return packageName;
    }

    /**
     * Builds the JNDI context from the naming factory class and provider URL held by BPELConfig;
     * the queue methods call ctx.lookup, so this has to run first or they fail on a null context.
     */
    public void initialise()
    {
    	try{
    		BPELConfig config = new BPELConfig();
    		Properties prop = new Properties();
    		prop.put(Context.INITIAL_CONTEXT_FACTORY, BPELConfig.getNamingContextFactory());
    		prop.put(Context.PROVIDER_URL, BPELConfig.getNamingURL());
    		ctx = new InitialContext(prop);
    	}catch(NamingException ex){
			// NamingException is checked, so it is wrapped with an error code and rethrown as
			// BPMSCoreException.
			throw new BPMSCoreException("EBPCUTL001 Problem occured while getting Naming Context",ex);			
    	}        
    }

    /** This method connects to database and returns the queue name stored for the
    *       given partner link, port type and operation.
    */
    public String getQname(String partnerLink, String portType, String operation)
    {
        String qName = null;



        try
        {
        	conn = StudioConnection.getConnection();
            prep = conn.prepareStatement(BPELConfig.getBPEL_Qname_Query());
            prep.setString(1, partnerLink);
            prep.setString(2, portType);
            prep.setString(3, operation);

			qName = getQnameValues();
        }catch(SQLException sqlEx){
        	throw new BPMSSQLException("EBPCUTL002: Problem while performing the query operations ", sqlEx);
        }finally{
        	// Runs on success and on failure, so the shared StudioConnection is closed even when
        	// the query throws.
        	cleanup();
        }
        
        return qName;
    }

    /**
     * Executes the statement left in prep by getQname and returns column 1 of the first row, so
     * calling it before getQname has prepared a statement fails.
     */
    public String getQnameValues()
    {
        String qName = null;
        try
        {
            rs = prep.executeQuery();
            mdata = rs.getMetaData();
            int colCnt = mdata.getColumnCount();

		/* returns the queuename from the first record */
            rs.next();
            qName = rs.getString(1);
        }catch(SQLException sqlEx){
            throw new BPMSSQLException("EBPCUTL003: Problem while performing the query operations to get the qname values:",sqlEx);
        }

        return  qName;
    }


    /** This method send the message into the JMS Provider.
    */
    public void sendMessage(String partnerLink, String portType, String operation, String message)
    {
        try
        {
        	// Looks up the factory under the fixed JNDI name "ConnectionFactory", then opens a
        	// connection before the queue name is known.
        	connectionFactory = (QueueConnectionFactory)ctx.lookup("ConnectionFactory");
            connection = connectionFactory.createQueueConnection();

            String qname = getQname(partnerLink, portType, operation);
            // The queue is looked up as "queue/" plus the stored name, so a stored name of orders
            // resolves "queue/orders".
            queue = (Queue)ctx.lookup("queue/"+qname);

            // A non-transacted, auto-acknowledge session means the send takes effect without a
            // commit.
            queueSession = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            sender = queueSession.createSender(queue);
            connection.start();
            TextMessage msg = queueSession.createTextMessage();
            msg.setText(message);
            sender.send(msg);
            connection.close();
        }catch(NamingException ne){
            throw new BPMSCoreException("EBPCUTL004:Naming Problem while sending message:",ne);
        }catch(JMSException je){
            throw new BPMSCoreException(je);
        }finally{
            // Also runs after the close at the end of the try; JMS allows closing an already
            // closed connection without an exception, so the second close is harmless on success
            // and does the closing when an exception left the connection open.
            closeQueueConnection();
        }
    }

    /** This method is responsible for recieving message from the JMS provider
    * The  recieve method is a blocking call, so the calling thread waits till it gets the messge.
    */
    public String receiveMessage(String partnerLink, String portType, String operation)
    {
        // Stays null when receive returns nothing, which happens when the connection is closed
        // while the call is waiting.
        String returnMessage = null;
        try
        {   
        	connectionFactory = (QueueConnectionFactory)ctx.lookup("ConnectionFactory");
           	connection = connectionFactory.createQueueConnection();
            queueSession = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            connection.start();
            String qname = getQname(partnerLink, portType, operation);
            queue = (Queue)ctx.lookup("queue/"+qname);

            receive = queueSession.createReceiver(queue);
            // Blocks the calling thread until a message arrives; the cast expects a TextMessage on
            // this queue.
            TextMessage msg = (TextMessage)receive.receive();
            if(msg != null){
                returnMessage = msg.getText();
             }
             
             connection.close();
        }catch(NamingException ne){
        	// Unlike sendMessage, a naming failure here is reported as BPMSRuntimeException while
        	// a JMS failure is still BPMSCoreException.
        	throw new BPMSRuntimeException("EBPCUTL005:Naming problem while recieving message",ne);
        }catch(JMSException je){
        	throw new BPMSCoreException(je);
        }finally{
        	closeQueueConnection();
        }
        return returnMessage;
    }

    /** This method is responsible for recieving message from the JMS provider
    *The  recieveNoWait method is a non blocking call.
    */
    public String receiveNoWaitMessage(String partnerLink, String portType, String operation)
    {
        String returnMessage = null;
        try
        {
        	connectionFactory = (QueueConnectionFactory)ctx.lookup("ConnectionFactory");
            connection = connectionFactory.createQueueConnection();
            queueSession = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            connection.start();
            String qname = getQname(partnerLink, portType, operation);
            queue = (Queue)ctx.lookup("queue/"+qname);

            receive = queueSession.createReceiver(queue);
             // receiveNoWait returns null at once when the queue holds no message, so the method
             // then returns null instead of waiting.
             TextMessage msg = (TextMessage)receive.receiveNoWait();
             if(msg != null){
                returnMessage = msg.getText();
             }
            connection.close();
        }catch(NamingException ne){
             throw new BPMSRuntimeException("EBPCUTL006:Naming problem while getting the connection",ne);
        }catch(JMSException je){
            // Both failure paths of this method wrap into BPMSRuntimeException.
            throw new BPMSRuntimeException(je);
        }finally{
            closeQueueConnection();
        }
        return returnMessage;

    }

    /**
     * The JMSException from close is ignored so that it does not replace an exception already
     * being thrown from the caller's try block.
     */
    private void closeQueueConnection(){
        if(connection != null){
            try{
                connection.close();
            }catch(JMSException je){
                // closing is best effort; the original outcome is reported by the caller
            }
        }
    }

    public void cleanup(){
    		StudioConnection.closeConnection();
    	}
    
    /**This method gets the variablename and returns the appropriate java type after by
    * parsing the BPEL document.
    */
	public String getVariableType(String key, Document bpel){
    	String javatype = null;
	    HashMap propmap = new HashMap();
    	String variabletype = null;
    	
    	if("ebPACInput".equalsIgnoreCase(key)) {
    		javatype="Element";
    	}else{
    		try{
	    	    // The key is placed inside double quotes in the predicate, so a key holding a
	    	    // double quote changes the expression.
	    	    String expression = "//Variables/Variable[@name=\"" + key + "\"]";
    		    Node node = XPathAPI.selectSingleNode(bpel,expression);
    		    // selectSingleNode returns null when no Variable matches the key, and the
    		    // attribute calls that follow then throw NullPointerException.
    		    NamedNodeMap nnm = node.getAttributes();

    		    String messagetype = nnm.getNamedItem("messageType").getNodeValue();

    		    if(messagetype.trim().length() == 0){
	    	       messagetype = nnm.getNamedItem("type").getNodeValue();
    		       // With no colon indexOf returns -1, so limit+1 is 0 and the whole type value is
    		       // kept.
    		       int limit = messagetype.indexOf(":");
    		       javatype = messagetype.substring(limit+1,messagetype.length());
    		       if("string".equalsIgnoreCase(javatype)) {
    		       	javatype="String";
    		       }
    		    }else {
    		    	javatype="Element";
    		    }
    		    
    		}catch(TransformerException e){
    			throw new BPMSCoreException(e);
    		}
    	}
    	return javatype;	    	
    }
    
    /** The util method gets the Node,expression and returns the value
    * specified in the expression by parsing    	
    */
    public String getData(Element element,String expression){
    	String value = null;
    	try
    	{
    		Node  node = element;
    		String xpath =  expression;
    		// Returns null when nothing matches, and an empty element has no first child; both
    		// cases end in NullPointerException on the next line.
    		Node strnode = XPathAPI.selectSingleNode(node,xpath);
    		value = strnode.getFirstChild().getNodeValue();
     	}catch(TransformerException e){
     		throw new BPMSCoreException(e);
     	}
     	return value;
    }
    
    /** Evaluates the expression by parsing the BPEL document and returns true or false */
    public boolean evaluateExpression(String expression){
    	boolean result = false;
    	try{
    		String processName = getProcessName();
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        	DocumentBuilder db =  dbf.newDocumentBuilder();
    		// The path is relative, so the process file is resolved against the working directory
    		// and is parsed again on every call.
    		File file = new File(processName+".xml");
    		Document doc = db.parse(file);
    		XObject xobj = XPathAPI.eval(doc,expression);

    		// Only the text "true" sets the result; a number or node-set result never prints as
    		// "true", so it leaves the result false.
    		if("true".equals(xobj.toString())) {
    		 result = true;	
    		}else if("false".equals(xobj.toString())) {
    		 result = false;	
    		}	
    	}catch(ParserConfigurationException pce){
    		throw new BPMSCoreException("EBPCUTL007:Problem while creating a new instance for Document Builder Fatory",pce);
    	}catch(SAXException sax){
    		throw new BPMSCoreException("EBPCUTL008:Problem occured while parsing the document",sax);
    	}catch(TransformerException te){
    		throw new BPMSCoreException(te);
    	}catch(IOException io){
    		throw new BPMSCoreException("EBPCUTL009: Problem while performing read and write operations",io);
    	}
    	return result;
    }
    
    /**
     * evaluate PLexpression
     * Evaluates the expression by parsing the BPEL document and returns result 
     */
	public XObject evaluatePLExpression(String expression){
 		XObject xobj = null;
        try{
			String processName = getProcessName();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db =  dbf.newDocumentBuilder();
            	File file = new File(processName+".xml");
			Document document = db.parse(file);
			xobj = XPathAPI.eval(document,expression);
		}catch(ParserConfigurationException pce){
			throw new BPMSCoreException("EBPCUTL010:Problem while creating a new instance for Document Builder Fatory",pce);
		}catch(SAXException sax){
			throw new BPMSCoreException("EBPCUTL011:Problem while parsing the document",sax);
		}catch(TransformerException te){
			throw new BPMSCoreException(te);
		}catch(IOException io){
			throw new BPMSCoreException("EBPCUTL012:Problem while performing reading and writing operations ",io);
		}
		return xobj;					
	}
	
    /* This method returns the time in milliseconds from the datetime value passed with T or without T */
    public long getTimeInMilliSeconds(String datetime) throws ParseException{
        String[] datearray = new String[3];
        String time = null;
        
        int tindex = datetime.indexOf("T");
                
        // Takes characters at indexes 1 to 10 as a yyyy-MM-dd date, so the first character of the
        // input is skipped; an input shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        String date = datetime.substring(1,11);
        
        // Index 11 is the separator, T or another character, and is skipped; the time starts at
        // index 12, so a 12-character input yields an empty time and the later parse then throws
        // ParseException.
        if(datetime.length() > 11) { 
         time = datetime.substring(12,datetime.length());
        }
                  
        int i =0;
        StringTokenizer tokenizer = new StringTokenizer(date,"-");
        // The three hyphen-separated parts go into a three-slot array, so a date holding more than
        // two hyphens overflows it.
        while(tokenizer.hasMoreTokens()){
               datearray[i] = tokenizer.nextToken();
               i++;
        }
        String formatteddate;
        if(time!=null){
  	    	// Reorders the parts from year-month-day to month/day/year, and adds the time after a
  	    	// space, to match the pattern chosen below.
  	    	formatteddate = datearray[1]+'/'+datearray[2]+'/'+datearray[0]+' '+time;
        }else {
         formatteddate = datearray[1]+'/'+datearray[2]+'/'+datearray[0];
        }
    
       	// The pattern follows the text built above, month/day/year and, with a time part,
       	// hours:minutes:seconds, whatever the server's locale.
       	DateFormat dateFormat = new SimpleDateFormat(time!=null ? "MM/dd/yyyy HH:mm:ss" : "MM/dd/yyyy");
       	Date dte = dateFormat.parse(formatteddate);
       	// SimpleDateFormat parses in the default time zone, so the same text gives different
       	// milliseconds on servers set to different zones.
       	return dte.getTime();
    }

    public void setProcessName(String processName){
 		processname = processName;	
 	}

    public String getProcessName(){
	    return processname;
    }

}
