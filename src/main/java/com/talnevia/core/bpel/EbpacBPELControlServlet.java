/*
 * Receives a form post, turns every request parameter into a child of an EBPACInput DOM document,
 * then renders that document as text through getDocumentAsHTML.
 */
package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSCoreException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * Control Servlet for prAC.
 * The request is recived in this servlet. 
 * The request parameters are converted into the input DOM document.
 */
public class EbpacBPELControlServlet extends HttpServlet {
	
	String initParam = "";
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public EbpacBPELControlServlet(){
		
	}
	
	public void init() throws ServletException {
		// getInitParameter returns null when the EngineType init parameter is not configured, so
		// initParam is null rather than its empty default in that case.
		initParam = getInitParameter("EngineType");
	}
	
	public String toString(){
		return super.toString();
	}
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	}
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		String offerid = request.getParameter("offerid");
		String quoteid = request.getParameter("rfqid");
		String sellerid = request.getParameter("sellerid");
		String merchandise = request.getParameter("item");
		String quantity = request.getParameter("quantity");
		String price = request.getParameter("price");
		
		try{
			EBPACDOMDocument domDoc = new EBPACDOMDocument();
			// Parameter names that are not valid XML names are dropped while building the
			// document.
			Document doc = domDoc.buildInputDOMDocument(request);
			String document = domDoc.getDocumentAsHTML(doc);
		}catch(EBPACBPELException ex){
			// The checked EBPACBPELException is wrapped with an error code and rethrown as
			// BPMSCoreException.
			throw new BPMSCoreException("EBPACBPLSRVLT001: Problem while getting HTML document",ex);
		}
	}
}
