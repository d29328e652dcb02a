/*
 * Base servlet that gives subclasses a helper for forwarding a request to a JSP named without its
 * extension.
 */
package com.talnevia.workbench.codegen.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 ** The Class CodegenBaseServlet.
 */
public class CodegenBaseServlet  extends HttpServlet{
	/**
	 * Builds a context-relative path, so "reports/view" becomes "/reports/view.jsp", and hands the
	 * request and response to that page.
	 */
	protected void forward(HttpServletRequest req,HttpServletResponse res,String fileName)

	throws IOException,ServletException 
	{
		String sPath='/'+fileName+".jsp";
		RequestDispatcher reqDes = getServletContext().getRequestDispatcher(sPath);
		reqDes.forward(req,res);
	}
}
