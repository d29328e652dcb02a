/*
 * Generates the source text of a standalone JMS client class for a message-driven bean. Fields and
 * business methods come from Hashtables, as in the bean generator. addGeneralMethods reads
 * setBeanDetails' table and ResourcePropertyManager to generate a sendMessage method and a
 * command-line main that calls it. toString prints the package, imports, header, fields and
 * methods, with no context field.
 */
package com.talnevia.workbench.sb.beangenerator.messagedrivenbean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MessageDrivenBeanClientGenerator extends ClassTemplate {

	private Hashtable beanDetails;

	private String messagingType = "";

	public MessageDrivenBeanClientGenerator(String packageName, String clientName) {

		// The class name keeps a trailing space, which toString places before the opening brace.
		super("class", clientName + "BeanClient ", packageName );
	}

	public void setBeanDetails(Hashtable beanDetails) {

		this.beanDetails = beanDetails;

	}

	public void addUSerDefinedFields(Vector usrDefFields) {

		int noOfFields = usrDefFields.size();
		for (int i = 0; i < noOfFields; i++) {

			Hashtable fieldPos = (Hashtable) usrDefFields.elementAt(i);
			Field field = new Field((String)fieldPos.get("cat-access-modifier"), (String)fieldPos.get("cat-field-type"), (String)fieldPos.get("cat-field-name"), (String)fieldPos.get("cat-field-init"));
			addField(field);
		}
	}
	
	/**
	 * Unlike the bean generator, this adds only the caller's methods; the fixed methods come from
	 * the separate addGeneralMethods call.
	 */
	public void addBusinessMethod(Vector businessMethods) {

		int noOfMethods = businessMethods.size();
		for (int i = 0; i < noOfMethods; i++) {

			Hashtable methodPos = (Hashtable) businessMethods.elementAt(i);
			Method businessMethod = new Method((String)methodPos.get("cat-access-modifier"), (String)methodPos.get("cat-return-type"), (String)methodPos.get("cat-method-name"));			

			//adding parameters
			Vector methodParameter = (Vector) methodPos.get("cat-method-params-names");
			int noOfPara = methodParameter.size();

			for (int j = 0; j < noOfPara; j++) {
				// Parameters are "Type name" pairs split on spaces; fewer than two tokens makes
				// nextToken throw NoSuchElementException.
				StringTokenizer st = new StringTokenizer( (String) methodParameter.elementAt(j), " ");
				String parameterType = st.nextToken();
				String parameterName = st.nextToken();
				businessMethod.addParameters( parameterType, parameterName);
			}

			//adding business method into method list
			addMethod (businessMethod);

		}
	}

	/**
	 * setBeanDetails must run first, because beanDetails is read at once and a null table throws
	 * NullPointerException here.
	 */
	public void addGeneralMethods() {

		Method myMethod = new Method(Method.PUBLIC, "void","sendMessage");

		myMethod.addParameters("int", "argMessageType");
		myMethod.addParameters("Object", "argMessage");

		myMethod.addExceptions("Exception");
		StringBuffer methBodyBuff = new StringBuffer();
		messagingType = (String) beanDetails.get("destination-type");
		String destFactoryName = (String) beanDetails.get("destination-factory-name");
		String destName = (String) beanDetails.get("destination-jndi-name");
		
		// The messaging class is chosen by the exact destination type name; any other value writes
		// no declaration line for messaging.
		if (  "javax.jms.Queue".equals(messagingType))
			methBodyBuff.append( "QueueMessaging messaging = new QueueMessaging();"+NEW_LINE);
		else if ( "javax.jms.Topic".equals(messagingType))
			methBodyBuff.append( "TopicMessaging messaging = new TopicMessaging();"+NEW_LINE);

		// The server name is upper-cased and used as a key prefix: a value "abc" reads
		// ABC_CONNECTION_FACTORY and ABC_PROVIDER_URL, and the generated code refers to
		// JMSMessaging.ABC. A missing Active-AppServer entry throws NullPointerException on
		// toUpperCase.
		String activeAppServ = ResourcePropertyManager.get("Active-AppServer");
		activeAppServ = activeAppServ.toUpperCase() ;
		
		methBodyBuff.append( METHOD_BODY_START + 
				"messaging.setDestinationConnectionFactoryName(JMSMessaging."+ResourcePropertyManager.get(activeAppServ + "_CONNECTION_FACTORY")+");" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				"Hashtable myEnv = new Hashtable();" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				"myEnv.put(\"Server\",new Integer(JMSMessaging."+activeAppServ+"));" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				"myEnv.put(\"ProviderUrl\",\""+ResourcePropertyManager.get(activeAppServ + "_PROVIDER_URL")+"\");" + NEW_LINE );

		// The destination name and factory name each go into the environment only when the bean
		// details contain them.
		if ( destName != null)
			methBodyBuff.append( METHOD_BODY_START + 
					"myEnv.put(\"DestinationName\",\""+destName+"\");" + NEW_LINE );
		if ( destFactoryName != null)
			methBodyBuff.append( METHOD_BODY_START + 
					"myEnv.put(\"DestinationFactoryName\",\""+destFactoryName+"\");" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				"messaging.init(myEnv);" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				"messaging.sendMessage(argMessage,argMessageType);" + NEW_LINE );
		myMethod.setMethodBody(methBodyBuff.toString() );

		addMethod(myMethod);

		// main is built the same way: a body string is assembled line by line and set once at the
		// end.
		myMethod = new Method(Method.PUBLIC+" static","void","main");
		myMethod.addParameters("String[]","args");
		myMethod.addExceptions("Exception");

		methBodyBuff = new StringBuffer();
		methBodyBuff.append("try {" + NEW_LINE );
		// ClientSRC is used both as the class name to instantiate and in the usage text.
		String client = (String)beanDetails.get("ClientSRC");

		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START+client+" client = new "+client+"();" + NEW_LINE );
		String clientmessagingType = (String) beanDetails.get("destination-type");

		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START+ "if(args==null || args.length < 2 ) {" + NEW_LINE );
		String packageName = (String) beanDetails.get("package-name");
		// The usage call spans four generated lines joined with +; the doubled backslashes produce
		// \n\t escapes in the generated source, not real line breaks here.
		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START +IF_BODY_START+ "BPMSLogger.logFast(\"Usage : java "+packageName + '.'+ client +'"'  + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START +IF_BODY_START + "+\"\\n\\t <messageType = [ [TEXT = 1] | [STREAM = 2] \"" + NEW_LINE );

		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START +IF_BODY_START + "+\"\\n\\t | [BYTES = 3] |  [OBJECT = 4]  \"" + NEW_LINE  );
		methBodyBuff.append( METHOD_BODY_START + 
				TRY_BODY_START +IF_BODY_START + "+\"\\n\\t > <message>\");" + NEW_LINE );


		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ "return;" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ '}' + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ "String message = \"\";" + NEW_LINE);


		// The generated loop joins args[1] onward with no separator, so arguments 1 hello world
		// send the message "helloworld".
		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ "for(int i=1;i<args.length;i++) {" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START +FOR_BODY_START+ "message += args[i];" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ '}' + NEW_LINE);

		// args[0] is parsed as the message type; a non-numeric value throws NumberFormatException,
		// which the generated catch logs.
		methBodyBuff.append(METHOD_BODY_START + 
				TRY_BODY_START+ "client.sendMessage((new Integer(args[0])).intValue(),message);" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START +  "} catch(Exception e) {" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START + 
				CATCH_BODY_START+ "BPMSLogger.logFast(\"exception occured \"+e);" + NEW_LINE);

		methBodyBuff.append(METHOD_BODY_START +  '}' + NEW_LINE);

		myMethod.setMethodBody( methBodyBuff.toString());

		addMethod( myMethod);

	}

	public String toString() {

		StringBuffer classCode = new StringBuffer();

		classCode.append("package ");
		classCode.append(packageName);
		classCode.append(SEMICOLON + NEW_LINE + NEW_LINE + NEW_LINE);
		classCode.append(importStatements);
		classCode.append(NEW_LINE + NEW_LINE + NEW_LINE);
		classCode.append("public " + classType + SPACE + className    + OPEN_PARANTHESIS + NEW_LINE + NEW_LINE);
		classCode.append(NEW_LINE + NEW_LINE);

		// Only the user fields are written; unlike the bean generator, no context field is added.
		for (int i = 0; i < fields.size(); i++) {

			classCode.append(fields.get(i).toString());
			classCode.append(NEW_LINE);
		}

		classCode.append(NEW_LINE + NEW_LINE + NEW_LINE);
		//Adding user specified methods
		for (int i = 0; i < methods.size(); i++) {

			classCode.append(methods.get(i).toString());
		}

		classCode.append(CLOSE_PARANTHESIS);

		return classCode.toString();

	}
}
