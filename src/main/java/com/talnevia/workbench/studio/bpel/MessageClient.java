/*
 * Command-line SOAP client that parses keywordrequest.xml from the working directory and sends its
 * root element as the body of an executeWorkflow call through Apache Axis. The endpoint comes from
 * the Axis options in args, or else the local default URL; main discards the response.
 */
package com.talnevia.workbench.studio.bpel;

import java.io.StringReader;
import java.net.URL;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.utils.Options;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class MessageClient {

    /**
     * Answers every external entity or DTD request with empty input, so parsing never loads a
     * referenced file or URL.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Class Constructor.
     */
    public MessageClient() {
    } // end of Constructor

    private Vector doit(String[] args) throws Exception {
        Options opts = new Options(args);
        opts.setDefaultURL("http://localhost:8080/axis/services/EbpacWebService");
        Service service = new Service();
        Call call = (Call) service.createCall();
        // Uses the URL given in args if one was passed, otherwise the default set just above.
        call.setTargetEndpointAddress(new java.net.URL(opts.getURL()));
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dfactory.newDocumentBuilder();
        builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        // The relative name is resolved against the process's working directory.
        Document doc = builder.parse("keywordrequest.xml");
        Element rootelement = doc.getDocumentElement();
        SOAPBodyElement[] input = new SOAPBodyElement[1];
        input[0] = new SOAPBodyElement(rootelement);
        call.setOperation(new QName("EbpacWebService"), "executeWorkflow");
        // With an array of SOAPBodyElement, invoke returns the response body elements as a Vector.
        Vector elems = (Vector) call.invoke(input);
        return elems;
    }

    public static void main(String[] args) throws Exception {
        new MessageClient().doit(args);
    }
}
