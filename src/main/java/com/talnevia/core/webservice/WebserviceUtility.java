/*
 * Axis2 client helpers: publish sends a one-way message, and sendAndRecieve sends a message and
 * returns the fully built response envelope. Both wrap the payload in a SOAP 1.1 envelope, build a
 * single-operation AxisService for the call, and release the client in finally. getNameSpaceURI
 * reads a WSDL's target namespace, and getServiceName derives a service name from a WSDL URL.
 * Errors are printed, and the methods return null or nothing instead of throwing.
 */
package com.talnevia.core.webservice;

import com.peldetia.platform.logger.BPMSLogger;
import com.ibm.wsdl.factory.WSDLFactoryImpl;

import java.rmi.server.UID;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.description.OutOnlyAxisOperation;

/**
 * Helpers for sending SOAP messages to web services and reading WSDL details
 */

public class WebserviceUtility {

	private static BPMSLogger logger = BPMSLogger.getLogger("com.talnevia.core.webservice.WebserviceUtility");

	public static void publish(String subscriberEPR, OMElement message, String operationName, String targetNameSpace, String serviceName) {

		ServiceClient serviceClient = null;
		try {

			// The UID suffix gives each call its own service name even when the same serviceName
			// is passed repeatedly.
			AxisService service = new AxisService(serviceName+new UID().toString());

			AxisOperation[] operations = new AxisOperation[1];

			AxisOperation operation = new OutOnlyAxisOperation();

			operation.setName(new QName(targetNameSpace, operationName));
			service.addOperation(operation);
			operations[0] = operation;

			// A null configuration context lets ServiceClient build a default one for this call.
			serviceClient = new ServiceClient(null, service);
			serviceClient.getOptions().setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");

			serviceClient.getOptions().setTo(new EndpointReference(subscriberEPR));

			// SOAP 1.1 envelope namespace, matching the SOAP 1.1 factory used in
			// constructSoapEnvelope.
			serviceClient.getOptions().setSoapVersionURI("http://schemas.xmlsoap.org/soap/envelope/");

			OperationClient operationClient = serviceClient.createClient(operations[0].getName());

			operationClient.getOptions().setAction(operationName);

			// Makes SOAP faults arrive as exceptions, which the catch below prints.
			operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);

			SOAPEnvelope env = constructSoapEnvelope(message);

			MessageContext messageContext = new MessageContext();

			serviceClient.addHeadersToEnvelope(env);
			messageContext.setEnvelope(env);

			operationClient.addMessageContext(messageContext);

			operationClient.execute(true);
		}
		catch (Exception e) {

			e.printStackTrace();

		}
		finally {
			// Runs on success and on failure, so the transport is released either way.
			cleanupClient(serviceClient);
		}

	}

	/**
	 * Returns null if creating the envelope fails, or an envelope without the payload if adding
	 * the payload fails.
	 */
	private static SOAPEnvelope constructSoapEnvelope(OMElement message) {
		SOAPEnvelope envelope = null;
		try {
			SOAPFactory fac = OMAbstractFactory.getSOAP11Factory(); 

			//Creating the default SOAPEnvelope
			envelope = fac.getDefaultEnvelope();

			//Adding the message to the SOAPBody
			envelope.getBody().addChild(message);
		}
		catch (Exception e) {

			e.printStackTrace();
		}

		return envelope;

	}

	public static String getNameSpaceURI(String wsdlURL) {

		String targetNameSpace = null;

		try {
			WSDLFactory factory = new WSDLFactoryImpl();
			WSDLReader reader = factory.newWSDLReader();
			Definition implDef = reader.readWSDL(wsdlURL);

			if (implDef == null) {
				throw new WSDLException(WSDLException.OTHER_ERROR, "No WSDL impl definition found.");
			}

			targetNameSpace = implDef.getTargetNamespace();
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		return targetNameSpace;
	}

	public static SOAPEnvelope sendAndRecieve(String subscriberEPR, OMElement message, String operationName, String targetNameSpace, String serviceName) {

		SOAPEnvelope response = null;
		ServiceClient serviceClient = null;
		try {

			AxisService service = new AxisService(serviceName+new UID().toString());

			AxisOperation[] operations = new AxisOperation[1];

			AxisOperation operation = new OutInAxisOperation();

			operation.setName(new QName(targetNameSpace, operationName));
			service.addOperation(operation);
			operations[0] = operation;

			serviceClient = new ServiceClient(null, service);
			serviceClient.getOptions().setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");

			serviceClient.getOptions().setTo(new EndpointReference(subscriberEPR));

			serviceClient.getOptions().setSoapVersionURI("http://schemas.xmlsoap.org/soap/envelope/");

			OperationClient operationClient = serviceClient.createClient(operations[0].getName());

			operationClient.getOptions().setAction(operationName);

			operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);

			SOAPEnvelope env = constructSoapEnvelope(message);

			MessageContext messageContext = new MessageContext();

			serviceClient.addHeadersToEnvelope(env);
			messageContext.setEnvelope(env);

			operationClient.addMessageContext(messageContext);
			operationClient.execute(true);

			// "In" labels the response message of an out-in operation.
			MessageContext responseMsgCtx = operationClient.getMessageContext("In");

			response = responseMsgCtx.getEnvelope();
			if (response != null) {
				// Builds the whole response tree before cleanupClient releases the transport, so
				// the caller can still read the returned envelope.
				response.build();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			cleanupClient(serviceClient);
		}
		return response;

	}

	/**
	 * Takes the text after the last slash and strips a ?wsdl or ?WSDL suffix, so a URL ending in
	 * /Orders?wsdl gives Orders; a null URL is printed and yields null.
	 */
	public static String getServiceName(String wsdlurl) {

		String serviceName = null;
		try {

			// Only these two spellings are stripped; a URL ending in ?Wsdl falls to the last
			// branch and keeps its query text.
			if (wsdlurl.indexOf("?wsdl") != -1) {
				serviceName = wsdlurl.substring(wsdlurl.lastIndexOf("/") + 1, wsdlurl.indexOf("?wsdl"));
			}
			else if (wsdlurl.indexOf("?WSDL") != -1) {
				serviceName = wsdlurl.substring(wsdlurl.lastIndexOf("/") + 1, wsdlurl.indexOf("?WSDL"));
			}
			else {
				serviceName = wsdlurl.substring(wsdlurl.lastIndexOf("/") + 1);
			}

		}
		catch (Exception e) {

			e.printStackTrace();
		}
		return serviceName;

	}

	private static void cleanupClient(ServiceClient serviceClient) {
		if (serviceClient == null) {
			return;
		}
		try {
			// Exceptions during cleanup are printed so they do not replace the caller's result.
			serviceClient.cleanupTransport();
			serviceClient.cleanup();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
