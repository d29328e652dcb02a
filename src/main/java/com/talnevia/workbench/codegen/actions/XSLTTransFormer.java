/*
 * Applies an XSLT stylesheet, given as a system ID or path string, to an in-memory DOM document
 * and returns the transformed output as a string. The result is buffered in a byte array and
 * decoded with the stylesheet's output encoding. Any failure is logged and the initial empty
 * string is returned instead of an exception.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class XSLTTransFormer {
	BPMSLogger bpmsLogger = BPMSLogger.getLogger(XSLTTransFormer.class.getName());
	public String generateXML(Document xmlfile, String xsltfile) {
		String outputXML = "";
		ByteArrayOutputStream bips = new ByteArrayOutputStream();
		try {
			Source xmlSource = new DOMSource(xmlfile);
			Source xsltSource = new StreamSource(xsltfile);
			Result result = new StreamResult(bips);

			// Create TransformerFactory and transformer
			TransformerFactory transFact = TransformerFactory.newInstance();
			Transformer trans = transFact.newTransformer(xsltSource);
			trans.transform(xmlSource, result);
			byte[] b = bips.toByteArray();
			// The bytes are decoded with the transformer's output encoding.
			String encoding = trans.getOutputProperty(OutputKeys.ENCODING);
			outputXML = encoding != null ? new String(b, encoding) : new String(b);

		} catch (Throwable e) {
			// Any error, including a missing or invalid stylesheet, is logged as text only, and
			// the method then returns whatever outputXML held, which is the initial empty value
			// unless decoding had already finished.
			bpmsLogger.logSevere(e.toString());
		} finally {
			try {
				bips.close();
			} catch (IOException e) {
				bpmsLogger.logSevere(e.toString());
			}
		}
		return outputXML;
	}

}
