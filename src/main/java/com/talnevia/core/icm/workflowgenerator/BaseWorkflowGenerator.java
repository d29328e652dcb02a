/*
 * Generates the deployable pieces of an ICM service: protocol-specific workflows plus several
 * message-driven beans built from generated source text. A protocol string picks one ICM interface
 * implementation, which generates either the DL-side or the BO-side workflows and their logging
 * workflows. Each MDB is described as a Hashtable of bean properties with its onMessage body held
 * as a Java source string, then passed to createBean. createBean runs the bean generator and then
 * a deployment-descriptor interactor chosen by the Active-AppServer property, which is kept in a
 * field across calls.
 */
package com.talnevia.core.icm.workflowgenerator;

import com.talnevia.core.icm.workflowgenerator.util.ICMBaseInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMHTTPInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMJMSInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMMQInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMRMIInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMSocketInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMWSInterface;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.core.xmlhandler.DeploymentDescFactory;
import com.talnevia.core.xmlhandler.DeploymentDescriptor;
import com.talnevia.workbench.sb.beangenerator.BeanCreator;
import com.talnevia.workbench.sb.descriptor.MessageDrivenDestination;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the service settings given at construction, and passes them to the protocol interfaces and
 * into every generated bean name and body.
 */
public class BaseWorkflowGenerator {

    /**
     * Stores the five settings unchanged. Nothing is generated until generateICMDLWorkflows or
     * generateICMBOWorkflows is called.
     */
    public BaseWorkflowGenerator(String serviceName,
                                 String protocol,
                                 String sendQueue,
                                 String receiveQueue,
                                 String mode) {
        this.serviceName = serviceName;
        this.protocol = protocol;
        this.sendQueue = sendQueue;
        this.receiveQueue = receiveQueue;
        this.mode = mode;
    }

    /**
     * Builds the DL side of the service: its workflows, its logging workflows, the T1 and T4
     * logging MDBs and the service listener MDB. A socket service in async mode also gets the
     * socket receiver MDB.
     */
    public void generateICMDLWorkflows() {
        ICMBaseInterface icm = null;
        // The protocol match ignores case and must stay the same as the one in
        // generateICMBOWorkflows. An unknown protocol, or a null one, leaves icm null, so nothing
        // at all is generated.
        if ("socket".equalsIgnoreCase(protocol)) {
            icm = new ICMSocketInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("jms".equalsIgnoreCase(protocol)) {
            icm = new ICMJMSInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("mq".equalsIgnoreCase(protocol)) {
            icm = new ICMMQInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("webservice".equalsIgnoreCase(protocol)) {
            icm = new ICMWSInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("HTTP".equalsIgnoreCase(protocol)) {
            icm = new ICMHTTPInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("RMI".equalsIgnoreCase(protocol)) {
            icm = new ICMRMIInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        }
        // Everything below runs only for a recognised protocol, so mode is not read for unknown
        // protocols. On this path mode must be non-null, or the equalsIgnoreCase call below
        // throws.
        if (icm != null) {
            icm.generateDLWorkflows();
            icm.generateDLLoggingWorkflows();
        
            // T1 logs incoming DL traffic on sendQueue and T4 logs outgoing DL traffic on
            // receiveQueue. Each call builds and packages one separate bean.
            generateMdbs("T1");
            generateMdbs("T4");
            // The listener MDB is created only on the DL path. generateICMBOWorkflows does not
            // call it.
            createServiceListenerMDB();
            
            // Both checks ignore case. With the sample values in main (RMI, Async) this is false,
            // so no socket receiver bean is built.
            if(mode.equalsIgnoreCase("async") && protocol.equalsIgnoreCase("socket")){
                generateMdbs("DLAsync");
            }
        }
    }

    /**
     * Copies the servlet template into <BPMS_HOME>/cat/config/ejbJars/<serviceName>_Servlet and
     * then renames the copy to <serviceName>Servlet.java. Any exception is printed and not
     * rethrown.
     */
    private void generateServlet() {
        try {
            CopyFiles c = new CopyFiles();
            // Both paths are rooted at the BPMS_HOME property, so the template and the output tree
            // live under the same install directory.
            String from = ResourcePropertyManager.get("BPMS_HOME") + "/cat/config/templates/ICM-Servlet/HTTPListenerServlet.java";
            String to = ResourcePropertyManager.get("BPMS_HOME") + "/cat/config/ejbJars/" + serviceName + "_Servlet/HTTPListenerServlet.java";
            File test = new File(to);
            String dirPath = test.getParent();
            // The parent directory of the target file is created first, so the copy has a folder
            // to write into.
            test = new File(dirPath);
            test.mkdirs();
            c.copyTemplateFiles(from, to);
            // For serviceName "ATM" the copied file ends up as .../ATM_Servlet/ATMServlet.java.
            File newFile = new File(ResourcePropertyManager.get("BPMS_HOME") + "/cat/config/ejbJars/" + serviceName + "_Servlet/" + serviceName + "Servlet.java");
            new File(to).renameTo(newFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills a bean-property map for one logging or receiver MDB, chosen by a case-insensitive
     * flag, and hands it to createBean. With an unrecognised flag none of the branches run, so
     * createBean receives a map holding only the entries it adds itself.
     */
    public void generateMdbs(String flag) {
        // Every branch stores this same two-element vector under bean-creation-mode.
        Vector v = new Vector();
        v.add("JAR");
        v.add("TRUE");
        String methodBody = null;
        String workflowName = null;
        Hashtable temp = new Hashtable();
        // Each T branch follows one pattern: it builds a workflow name from a queue, generates an
        // onMessage body that runs the workflow of that name, and uses that name for the package,
        // EJB name and project. Example: sendQueue "TOPIC1" gives DL_TOPIC1_IN_LOG, ejb-class
        // DL_TOPIC1_IN_LOG.DL_TOPIC1_IN_LOGBean and module-name DL_TOPIC1_IN_LOGMDB.
        if (flag.equalsIgnoreCase("T1")) {
            workflowName = "DL_" + sendQueue + "_IN_LOG";
            // The generated body expects an ObjectMessage carrying a ServiceExecutor. It takes the
            // channel message from it and passes that to executeWorkFlow under the key
            // dl_incoming_msg. The workflow name is concatenated into the source as a string
            // literal.
            methodBody = "  System.out.println(\"DLICMLoggingMDB.onMessage\");\n        try\n        {\n            ObjectMessage objMsg = (ObjectMessage)message;\n            ServiceExecutor se = (ServiceExecutor)objMsg.getObject();\n            String messageText = se.getChannelMesage();\n            ServiceLocator serviceLocator = ServiceLocator.getInstance();\n            EbpacFinderHome home = (EbpacFinderHome)serviceLocator.getRemoteHome(\"EbpacFinderEJB\", com.talnevia.component.workflow.finder.EbpacFinderHome.class);\n            EbpacFinder trader = home.create();\n            HashMap hm = new HashMap();\n            hm.put(\"dl_incoming_msg\", messageText);\n            trader.executeWorkFlow(\"" + workflowName + "\", hm);\n" + "        }\n" + "        catch(Exception e)\n" + "        {\n" +
                         "            e.printStackTrace();\n" + "        }";
            temp.put("display-name", workflowName);
            temp.put("bean-type", "Message Driven Bean");
            temp.put("ClientSRC", "MDBBeanClient");
            // ejb-classSRC holds the simple class name, while ejb-class below is that name
            // qualified by the package, which is also workflowName.
            temp.put("ejb-classSRC", workflowName + "Bean");
            temp.put("bean-creation-mode", v);
            temp.put("package-name", workflowName);
            temp.put("ejb-name", workflowName);
            temp.put("ejb-class", workflowName + "." + workflowName + "Bean");
            temp.put("module-name", workflowName + "MDB");
            temp.put("project-name", workflowName);
            temp.put("cat-fields", new Vector());
            temp.put("cat-methods", new Vector());
            temp.put("method-body", methodBody);
        } else if (flag.equalsIgnoreCase("T2")) {
            workflowName = "BO_" + receiveQueue + "_OUT_LOG";
            methodBody = "System.out.println(\"ICMBOLoggingMDB.onMessage\");\n        try\n        {\n            JMSTextMessage m = (JMSTextMessage)message;\n            String messageText = m.getText();\n            System.out.println(\"---->\" + messageText);\n            ServiceLocator serviceLocator = ServiceLocator.getInstance();\n            EbpacFinderHome home = (EbpacFinderHome)serviceLocator.getRemoteHome(\"EbpacFinderEJB\", com.talnevia.component.workflow.finder.EbpacFinderHome.class);\n            EbpacFinder trader = home.create();\n            HashMap hm = new HashMap();\n            hm.put(\"bo_outgoing_msg\", messageText);\n            trader.executeWorkFlow(\"" + workflowName + "\", hm);\n" + "        }\n" + "        catch(Exception e)\n" + "        {\n" +
                        "            e.printStackTrace();\n" + "        }";
            temp.put("display-name", workflowName);
            temp.put("bean-type", "Message Driven Bean");
            temp.put("ClientSRC", "MDBBeanClient");
            temp.put("ejb-classSRC", workflowName + "Bean");
            temp.put("bean-creation-mode", v);
            temp.put("package-name", workflowName);
            temp.put("ejb-name", workflowName);
            temp.put("ejb-class", workflowName + "." + workflowName + "Bean");
            temp.put("module-name", workflowName + "MDB");
            temp.put("project-name", workflowName);
            temp.put("cat-fields", new Vector());
            temp.put("cat-methods", new Vector());
            temp.put("method-body", methodBody);
        } else if (flag.equalsIgnoreCase("T3")) {
            workflowName = "BO_" + sendQueue + "_IN_LOG";
            methodBody = "System.out.println(\"BOICMLoggingMDB.onMessage\");\n        try\n        {\n            JMSTextMessage m = (JMSTextMessage)message;\n            String messageText = m.getText();\n            System.out.println(\"---->\" + messageText);\n            ServiceLocator serviceLocator = ServiceLocator.getInstance();\n            EbpacFinderHome home = (EbpacFinderHome)serviceLocator.getRemoteHome(\"EbpacFinderEJB\", com.talnevia.component.workflow.finder.EbpacFinderHome.class);\n            EbpacFinder trader = home.create();\n            HashMap hm = new HashMap();\n            hm.put(\"bo_incoming_msg\", messageText);\n            trader.executeWorkFlow(\"" + workflowName + "\", hm);\n" + "        }\n" + "        catch(Exception e)\n" + "        {\n" +
                         "            e.printStackTrace();\n" + "        }";
            temp.put("display-name", workflowName);
            temp.put("bean-type", "Message Driven Bean");
            temp.put("ClientSRC", "MDBBeanClient");
            temp.put("ejb-classSRC", workflowName + "Bean");
            temp.put("bean-creation-mode", v);
            temp.put("package-name", workflowName);
            temp.put("ejb-name", workflowName);
            temp.put("ejb-class", workflowName + "." + workflowName + "Bean");
            temp.put("module-name", workflowName + "MDB");
            temp.put("project-name", workflowName);
            temp.put("cat-fields", new Vector());
            temp.put("cat-methods", new Vector());
            temp.put("method-body", methodBody);
        } else if (flag.equalsIgnoreCase("T4")) {
            workflowName = "DL_" + receiveQueue + "_OUT_LOG";
            methodBody = " try\n        {\n            System.out.println(\"ICMDLLoggingMDB.onMessage\");\n            JMSTextMessage m = (JMSTextMessage)message;\n            String messageText = m.getText();\n            System.out.println(\"---->\" + messageText);\n            ServiceLocator serviceLocator = ServiceLocator.getInstance();\n            EbpacFinderHome home = (EbpacFinderHome)serviceLocator.getRemoteHome(\"EbpacFinderEJB\", com.talnevia.component.workflow.finder.EbpacFinderHome.class);\n            EbpacFinder trader = home.create();\n            HashMap hm = new HashMap();\n            hm.put(\"dl_outgoing_msg\",messageText);\n            trader.executeWorkFlow(\"" + workflowName + "\", hm);\n" + "        }\n" + "        catch(Exception e)\n" + "        {\n" +
                         "            e.printStackTrace();\n" + "        }";
            temp.put("display-name", workflowName);
            temp.put("bean-type", "Message Driven Bean");
            temp.put("ClientSRC", "MDBBeanClient");
            temp.put("ejb-classSRC", workflowName + "Bean");
            temp.put("bean-creation-mode", v);
            temp.put("package-name", workflowName);
            temp.put("ejb-name", workflowName);
            temp.put("ejb-class", workflowName + "." + workflowName + "Bean");
            temp.put("module-name", workflowName + "MDB");
            temp.put("project-name", workflowName);
            temp.put("cat-fields", new Vector());
            temp.put("cat-methods", new Vector());
            temp.put("method-body", methodBody);
        }else if("DLAsync".equalsIgnoreCase(flag)){
            // The generated body looks up this service's cached ServerServices and socket by
            // serviceName. It acts only when messaging is async, adds the response termination
            // string when one is set, drops the first 17 characters when the text contains a
            // tilde, and writes the bytes to the cached socket's output stream.
            methodBody=" BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());\n" +
                    "        try {\n" +
                    "             CacheServerSocket cacheServerSocket = CacheServerSocket.getInstance();\n" +
                    "            ServerServices ss = cacheServerSocket.getServerObject(\""+serviceName+"\");\n" +
                    "            if (ss.getMessaging() != null && \"async\".equalsIgnoreCase(ss.getMessaging())) {\n" +
                    "                TextMessage textMessage = (TextMessage) message;\n" +
                    "                bpmsLogger.logInfo(\n" +
                    "                        \"ServerSocketReceiverBean :: Received Message is \" + textMessage.getText());\n" +
                    "                Socket serverSocket = cacheServerSocket.getSocketHash(\""+serviceName+"\");\n" +
                    "                bpmsLogger.logInfo(\n" +
                    "                        \"ServerSocketReceiverBean the socket's local port is \"\n" +
                    "                                + serverSocket.getLocalPort()\n" +
                    "                                + \" and the remote port is \"\n" +
                    "                                + serverSocket.getPort());\n" +
                    "                 String receiveMessage = textMessage.getText();\n" +
                    "                ServerServices tempObj = cacheServerSocket.getServerObject(\""+serviceName+"\");\n" +
                    "                String responseTerminateString = tempObj.getResponseTerminationChar();\n" +
                    "                if(null != responseTerminateString && !\"\".equalsIgnoreCase(responseTerminateString)){\n" +
                    "                    receiveMessage = receiveMessage+responseTerminateString;\n" +
                    "                }\n" +
                    "                OutputStream dataout;\n" +
                    "                if (serverSocket != null) {\n" +
                    "                    dataout = serverSocket.getOutputStream();\n" +
                    "\n" +
                    "                    if (receiveMessage.indexOf(\"~\") != -1)\n" +
                    "                        receiveMessage = receiveMessage.substring(17);\n" +
                    "                    dataout.write(receiveMessage.getBytes());\n" +
                    "                    dataout.flush();\n" +
                    "                }\n" +
                    "                bpmsLogger.logInfo(\"ServerSocketReceiverBean :: Message Send to DL\");\n" +
                    "    }\n" +
                    "\n" +
                    "        } catch (Exception e) {\n" +
                    "            e.printStackTrace();\n" +
                    "        }";
            // The same property keys as the T branches are used here, all derived from serviceName
            // plus the _ServerSocketReceiverMDB suffix.
            temp.put("display-name", serviceName+"_ServerSocketReceiverMDB");
            temp.put("bean-type", "Message Driven Bean");
            temp.put("ClientSRC", "MDBBeanClient");
            temp.put("ejb-classSRC", serviceName + "_ServerSocketReceiverMDB" + "Bean");
            temp.put("bean-creation-mode", v);
            temp.put("package-name", serviceName + "_ServerSocketReceiverMDB");
            temp.put("ejb-name", serviceName + "_ServerSocketReceiverMDB");
            temp.put("ejb-class", serviceName + "_ServerSocketReceiverMDB" + "." +serviceName+"_ServerSocketReceiverMDB"+"Bean");
            temp.put("module-name", serviceName + "_ServerSocketReceiverMDB" + "MDB");
            temp.put("project-name", serviceName + "_ServerSocketReceiverMDB");
            temp.put("cat-fields", new Vector());
            temp.put("cat-methods", new Vector());
            temp.put("method-body", methodBody);
        }
        // Runs for every flag, including one that matched no branch.
        createBean(temp);
    }

    /**
     * Completes the bean map with default entries, generates the bean, then produces the
     * deployment descriptor, build file and jar for the active application server. Exceptions from
     * any step are printed and stop the remaining steps, so a failure partway can leave only some
     * artefacts created.
     */
    public void createBean(Hashtable temp) {
        try {
            // These defaults are added to the caller's map itself, so after the call the caller's
            // Hashtable also holds them. Any earlier values under these keys are replaced.
            temp.put("message-driven-destination", new MessageDrivenDestination());
            temp.put("env-entry", new Vector());
            temp.put("ejb-ref", new Vector());
            temp.put("resource-ref", new Vector());
            // The bean is generated from the filled map before any descriptor work starts, and
            // createAxis runs right after createBean.
            BeanCreator creator = new BeanCreator(temp);
            creator.createBean();
            creator.createAxis();

            // Picks the interactor for the configured server, ignoring case. WebSphere is given
            // the JBoss interactor. A name that matches none leaves decriptor as it was from an
            // earlier call; on the first call it is still null, so the next line throws and the
            // exception is caught and printed.
            String appserver = ResourcePropertyManager.get("Active-AppServer");
            if (appserver.equalsIgnoreCase("JBoss"))
                decriptor = DeploymentDescFactory.getDescInteractor("JBoss");
            else if (appserver.equalsIgnoreCase("Weblogic"))
                decriptor = DeploymentDescFactory.getDescInteractor("Weblogic");

            else if (appserver.equalsIgnoreCase("WebSphere"))
                decriptor = DeploymentDescFactory.getDescInteractor("JBoss");
            else if (appserver.equalsIgnoreCase("Oracle10g"))
                decriptor = DeploymentDescFactory.getDescInteractor("Oracle10g");

            // The map is handed to the interactor first, then ejb-jar.xml, the build file and the
            // jar are produced, in that order.
            decriptor.setBeanDetails(temp);
            decriptor.createEjbJarXml();
            decriptor.createBuild();
            decriptor.createJarFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the BO side of the service: its workflows, its logging workflows, and the T2 and T3
     * logging MDBs. The protocol selection repeats the one in generateICMDLWorkflows, so an
     * unknown protocol again generates nothing.
     */
    public void generateICMBOWorkflows() {
        ICMBaseInterface icm = null;
        if ("socket".equalsIgnoreCase(protocol)) {
            icm = new ICMSocketInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("jms".equalsIgnoreCase(protocol)) {
            icm = new ICMJMSInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("mq".equalsIgnoreCase(protocol)) {
            icm = new ICMMQInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("webservice".equalsIgnoreCase(protocol)) {
            icm = new ICMWSInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("HTTP".equalsIgnoreCase(protocol)) {
            icm = new ICMHTTPInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        } else if ("RMI".equalsIgnoreCase(protocol)) {
            icm = new ICMRMIInterface(serviceName, protocol, sendQueue, receiveQueue, mode);
        }
        if (icm != null) {
            icm.generateBOWorkflows();
            icm.generateBOLoggingWorkflows();
            // T2 logs outgoing BO messages on receiveQueue and T3 logs incoming ones on sendQueue.
            generateMdbs("T2");
            generateMdbs("T3");
        }
    }
    
    /**
     * Function:- createServiceListenerMDB()
     * This Function is Used to create MDB for Client Listening
     */
    public void createServiceListenerMDB(){
        // The same bean-creation-mode vector used by generateMdbs.
        Vector v = new Vector();
        v.add("JAR");
        v.add("TRUE");
        Hashtable temp = new Hashtable();
        // The two branches test complementary conditions, so exactly one of them runs. A null
        // protocol fails both equality checks and takes this first branch. Both produce a bean
        // named <serviceName>_ServerListener.
        if(!"JMS".equalsIgnoreCase(protocol) && !"MQ".equalsIgnoreCase(protocol)){        	
        	// For protocols other than JMS and MQ, the generated body refers to the message
        	// parameter as message. It sets the executor's correlation ID from the JMS message ID
        	// before starting it.
        	String methodBody="  System.out.println(\"ServerListener.onMessage\");\n" +
                    "        System.out.println(message);\n" +
                    "        try\n" +
                    "        {\n" +
                    "            if(message instanceof ObjectMessage)\n" +
                    "            {\n" +
                    "                ObjectMessage objMsg = (ObjectMessage)message;\n" +
                    "                ServiceExecutor se = (ServiceExecutor)objMsg.getObject();\n" +
                    "                se.setCorrelationID(message.getJMSMessageID());\n" +
                    "                se.start();\n" +
                    "                System.out.println(\"Run Method Called..........\");\n" +
                    "            }\n" +
                    "        }\n" +
                    "        catch(Exception e)\n" +
                    "        {\n" +
                    "            e.printStackTrace();\n" +
                    "        }";
        	temp.put("display-name", serviceName + "_ServerListener");
        temp.put("bean-type", "Message Driven Bean");
        temp.put("ClientSRC", "MDBBeanClient");
        temp.put( "ejb-classSRC", serviceName + "_ServerListener"+"Bean" );
        temp.put( "bean-creation-mode", v );
        temp.put( "package-name", serviceName+"_ServerListener" );
        temp.put("ejb-name", serviceName+"_ServerListener");
        temp.put("ejb-class", serviceName+"_ServerListener" + "." + serviceName+"_ServerListener"+"Bean");
        temp.put("module-name", serviceName+"_ServerListener"+"MDB");
        temp.put( "project-name", serviceName+"_ServerListener") ;
        temp.put("cat-fields", new Vector());
        temp.put("cat-methods", new Vector());
     
        temp.put("method-body", methodBody);
        createBean(temp);
        }else if("JMS".equalsIgnoreCase(protocol) || "MQ".equalsIgnoreCase(protocol)){
        	
        	// For JMS and MQ the generated body refers to the parameter as inMsg and starts the
        	// ServiceExecutor without setting a correlation ID.
        	String methodBody="  System.out.println(\"ServerListener.onMessage\");\n" + 
        	        	"        System.out.println(inMsg);\n" + 
        	        	"        try\n" + 
        	        	"        {\n" + 
        	        	"            if(inMsg instanceof ObjectMessage)\n" + 
        	        	"            {\n" + 
        	        	"                ObjectMessage objMsg = (ObjectMessage)inMsg;\n" + 
        	        	"                ServiceExecutor se = (ServiceExecutor)objMsg.getObject();\n" + 
                        "                se.start();\n" + 
        	        	"                System.out.println(\"Run Method Called..........\");\n" + 
        	        	"            }\n" + 
        	        	"        }\n" + 
        	        	"        catch(Exception e)\n" + 
        	        	"        {\n" + 
        	        	"            e.printStackTrace();\n" + 
        	        	"        }";
        	temp.put("display-name", serviceName + "_ServerListener");
        temp.put("bean-type", "Message Driven Bean");
        temp.put("ClientSRC", "MDBBeanClient");
        temp.put( "ejb-classSRC", serviceName + "_ServerListener"+"Bean" );
        temp.put( "bean-creation-mode", v );
        temp.put( "package-name", serviceName+"_ServerListener" );
        temp.put("ejb-name", serviceName+"_ServerListener");
        temp.put("ejb-class", serviceName+"_ServerListener" + "." + serviceName+"_ServerListener"+"Bean");
        temp.put("module-name", serviceName+"_ServerListener"+"MDB");
        temp.put( "project-name", serviceName+"_ServerListener") ;
        temp.put("cat-fields", new Vector());
        temp.put("cat-methods", new Vector());
     
        temp.put("method-body", methodBody);
        createBean(temp);
        }

    }


    /**
     * Sample run: the first object builds DL_TOPIC1_IN_LOG, DL_TOPIC4_OUT_LOG and
     * ATM_dl_ServerListener. The second builds BO_TOPIC2_OUT_LOG and BO_TOPIC3_IN_LOG. Because the
     * protocol is RMI, no socket receiver bean is made.
     */
    public static void main(String args[]) {
        BaseWorkflowGenerator base = new BaseWorkflowGenerator("ATM_dl", "RMI", "TOPIC1", "TOPIC4", "Async");
        base.generateICMDLWorkflows();
        BaseWorkflowGenerator base1 = new BaseWorkflowGenerator("ATM_bo", "RMI", "TOPIC3", "TOPIC2", "Async");
        base1.generateICMBOWorkflows();

    }

    /**
     * The service name is the prefix of every listener, servlet and socket receiver name, and is
     * the key the socket receiver body uses for its cache lookups.
     */
    private String serviceName;
    private String protocol;
    /**
     * These three fields have package access, unlike serviceName and protocol. sendQueue names the
     * IN logging workflows and receiveQueue the OUT ones.
     */
    String sendQueue;
    String receiveQueue;
    String mode;

    /**
     * Set in createBean from the Active-AppServer property and kept between calls, so one
     * generator object reuses the last interactor it chose.
     */
    private DeploymentDescriptor decriptor;


}
