package com.talnevia.core.bpel;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a servlet that uploads the BPEL wrapper.
 * 
 */
@SuppressWarnings("serial")
public class BPELUploader extends HttpServlet {

	/**
	 * Initiates the servlet.
	 * 
	 */
	public void init() throws ServletException {

	}

	private String[] buildOutput() {

		String[] src = null;

		return src;
	}

	/**
	 * doPost Request for this servlet. Reads the BPEL file named by the
	 * "bpelFile" parameter and writes the output page.
	 * 
	 */
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String bpelFile = request.getParameter("bpelFile");

		if (bpelFile == null) {
			Enumeration enumeration = request.getParameterNames();
			while (enumeration.hasMoreElements()) {
				String param = (String) enumeration.nextElement();
				String paramValue = request.getParameter(param);

			}
			return;
		}
		InputStream bpelStream = getUploadedInputStream(bpelFile);
		DOMUtils.getDocument(bpelStream);

		BPELServerUtils.printMessage();

		EBPACDOMDocument doc = new EBPACDOMDocument();
		String[] message;
		String header = "<HTML><BODY><TEXTAREA rows=\"13\" cols=\"80\">";
		String footer = "</TEXTAREA></BODY></HTML>";
		String[] src = buildOutput();
		message = src;
		PrintWriter writer = response.getWriter();
		writer.print(header + message + footer);
		writer.close();

	}

	/**
	 * Fetches the inputstream from the file specified.
	 * 
	 */
	private InputStream getUploadedInputStream(String fileName)
			throws FileNotFoundException, IOException {
		File file = new File(fileName);
		if (!file.exists()) {
			throw new FileNotFoundException("File : " + fileName
					+ " does not exist.");
		} else {
			FileInputStream fin = new FileInputStream(file);
			return new DataInputStream(fin);
		}

	}

	/**
	 * doGet Request for this servlet.
	 * 
	 */
	
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

	}
}
