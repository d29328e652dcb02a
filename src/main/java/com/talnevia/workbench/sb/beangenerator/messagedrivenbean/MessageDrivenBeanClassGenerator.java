/*
 * Generates the source text of a message-driven bean class. addUserDefinedFields and
 * addBusinessMethod turn caller-supplied Hashtables into Field and Method objects.
 * addBusinessMethod first appends a fixed set of lifecycle and onMessage methods. toString writes
 * the package and imports, then the header, a MessageDrivenContext field, the user fields and all
 * methods in the order added.
 */
package com.talnevia.workbench.sb.beangenerator.messagedrivenbean;

import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MessageDrivenBeanClassGenerator extends ClassTemplate {

	private String baseName = "";

	private Hashtable beanDetails;

	public MessageDrivenBeanClassGenerator(String packageName, String baseName) {

		// The bean interfaces are carried inside the class name, so the header written by toString
		// includes them.
		super("class", baseName + "Bean implements MessageDrivenBean, MessageListener ", packageName );
		this.baseName = baseName;

	}

	public void setBeanDetails(Hashtable beanDetails) {

		this.beanDetails = beanDetails;
	}
	
	public void addUserDefinedFields(Vector usrDefFields) {

		int noOfFields = usrDefFields.size();
		for (int i = 0; i < noOfFields; i++) {
			
			Hashtable fieldPos = (Hashtable) usrDefFields.elementAt(i);
			// Each entry is a Hashtable keyed by the cat- names; a missing key passes null for
			// that part of the field.
			Field field = new Field((String)fieldPos.get("cat-access-modifier"), (String)fieldPos.get("cat-field-type"), (String)fieldPos.get("cat-field-name"), (String)fieldPos.get("cat-field-init"));
			addField(field);
		}
}
	
	/**
	 * Method to add busines methods.
	 * @param	businessMethods
	 */
	public void addBusinessMethod(Vector businessMethods) {
		
		//Adding general methods first.
		addGeneralMethods();
		
		// addGeneralMethods ran just before this loop, so the fixed methods come first, and each
		// call to addBusinessMethod appends that fixed set again.
		int noOfMethods = businessMethods.size();
		for (int i = 0; i < noOfMethods; i++) {
			
			Hashtable methodPos = (Hashtable) businessMethods.elementAt(i);
			Method businessMethod = new Method((String)methodPos.get("cat-access-modifier"), (String)methodPos.get("cat-return-type"), (String)methodPos.get("cat-method-name"));			
			
			//adding parameters
			Vector methodParameter = (Vector) methodPos.get("cat-method-params-names");
			int noOfPara = methodParameter.size();
			
			for (int j = 0; j < noOfPara; j++) {
				// Each parameter is written "Type name" and split on spaces, so "String orderId"
				// gives type String and name orderId. A type containing spaces splits wrongly, and
				// fewer than two tokens makes nextToken throw NoSuchElementException.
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
	 * Method to add all genral methods such as ejbCreate,ejbActivate and ejbPassivate etc. 
	 */
	private void addGeneralMethods() {

		//adding setMessageDrivenContext method
		Method setSessionMethod = new Method(Method.PUBLIC, "void",
				"setMessageDrivenContext");
		setSessionMethod.addParameters("MessageDrivenContext", "context");
		
		//adding method Body
		StringBuffer methBody = new StringBuffer();
		// The generated body assigns the context field that toString writes ahead of the user
		// fields.
		methBody.append("this.context = context; " + NEW_LINE);
		setSessionMethod.setMethodBody(methBody.toString());
		addMethod(setSessionMethod);

		//adding ejbActivate method
		Method ejbActivateMethod = new Method(Method.PUBLIC, "void",
				"ejbActivate");
		addMethod(ejbActivateMethod);

		//adding ejbRemove method
		Method ejbRemoveMethod = new Method(Method.PUBLIC, "void", "ejbRemove");
		addMethod(ejbRemoveMethod);

		//adding ejbPassivate method
		Method ejbPassivateMethod = new Method(Method.PUBLIC, "void",
				"ejbPassivate");
		addMethod(ejbPassivateMethod);

		//adding ejbCreate method
		Method ejbCreateMethod = new Method(Method.PUBLIC, "void", "ejbCreate");
		addMethod(ejbCreateMethod);

		//adding onMessage method
		Method onMessageMethod = new Method(Method.PUBLIC, "void", "onMessage");
		onMessageMethod.addParameters( "Message", "message");
		//adding method body
		methBody = new StringBuffer();
		methBody.append("BPMSLogger.logFast(\"onMessage called...... \");" + NEW_LINE);
		onMessageMethod.setMethodBody(methBody.toString());
		addMethod( onMessageMethod);

	}

	public String toString() {

		StringBuffer classCode = new StringBuffer();

		classCode.append("package ");
		classCode.append(packageName);
		classCode.append(SEMICOLON + NEW_LINE + NEW_LINE + NEW_LINE);
		classCode.append(importStatements);
		classCode.append(NEW_LINE + NEW_LINE + NEW_LINE);
		
		classCode.append("public " + classType + SPACE + className
				+ OPEN_PARANTHESIS + NEW_LINE + NEW_LINE);
		classCode.append(NEW_LINE + NEW_LINE);

		//Adding context field beforehand.

		classCode.append(new Field("private MessageDrivenContext context;", true).toString());
		classCode.append(NEW_LINE);
		
		for (int i = 0; i < fields.size(); i++) {

			classCode.append(fields.get(i).toString());
			classCode.append(NEW_LINE);
		}

		classCode.append(NEW_LINE + NEW_LINE + NEW_LINE);

		//Adding user specified methods

		for (int i = 0; i < methods.size(); i++) {

			// Methods come out in insertion order: the fixed lifecycle methods first, then the
			// business methods.
			classCode.append(methods.get(i).toString());
		}

		classCode.append(CLOSE_PARANTHESIS);

		return classCode.toString();

	}

}
