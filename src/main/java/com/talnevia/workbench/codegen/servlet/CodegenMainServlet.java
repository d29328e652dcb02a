/*
 * Front servlet that treats GET and POST alike. It maps the opcode request parameter to a workflow
 * class through the resource properties, runs that workflow on the request's parameter map and
 * forwards to a JSP, with the workflow's result map stored as the request attribute "output". The
 * target page comes from the result map when the map has one, otherwise from a targetJSP request
 * parameter checked by isForwardableTarget.
 */
package com.talnevia.workbench.codegen.servlet;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.codegen.callc.interfaces.CodeGenInterface;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 ** The Class CodegenMainServlet.
 */
public class CodegenMainServlet extends CodegenBaseServlet {

	public void init(ServletConfig ctx) throws ServletException {
		super.init(ctx);
		ServletContext cc;
		cc = ctx.getServletContext();

	}
	public void destroy(){

	}
	public void doGet(HttpServletRequest req,HttpServletResponse res) throws ServletException, IOException{
		processRequest(req, res);
	}

	public void doPost(HttpServletRequest req,HttpServletResponse res) throws ServletException, IOException{
		processRequest(req, res);
	}
	public void processRequest(HttpServletRequest req,HttpServletResponse res){
		Properties prop=new Properties();
		try{
			String sessionidentifier="";
			String opcode=req.getParameter("opcode");
			// Parameter map values are String arrays, so workflows receive every parameter as an
			// array even when it was sent once.
			Map map=req.getParameterMap();
			PrintWriter writer=new PrintWriter(res.getWriter());
			String url="jnp://localhost:1099";

			Properties props = new Properties();
			props.put("java.naming.factory.initial",
					"org.jnp.interfaces.NamingContextFactory");
			props.put("java.naming.provider.url",url);
			InitialContext ctx = new InitialContext(props);
			ctx.close();
			String workflowClassName=ResourcePropertyManager.get("opcode_"+opcode);
			Class workflowClass=Class.forName(workflowClassName);
			Object className=workflowClass.newInstance();
			((CodeGenInterface)className).executeWorkflow(map);
			Map infoMap=((CodeGenInterface)className).getMap();
			// A targetJSP entry chosen by the workflow takes precedence and is forwarded without
			// the path check.
			if(infoMap.get("targetJSP")!=null){
				String targetJsp=infoMap.get("targetJSP").toString();			
				req.setAttribute("output", infoMap);				
				forward(req,res,targetJsp);
			}
			else{
				String targetJsp=req.getParameter("targetJSP");			
				req.setAttribute("output", infoMap);				
				// A rejected path is answered with 404 and nothing is forwarded.
				if(targetJsp!=null && !isForwardableTarget(targetJsp)){
					res.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
				forward(req,res,targetJsp);
			}

		}catch(Throwable t){
			// Failures, including a null result map, are only printed, and nothing is written to
			// the response.
			t.printStackTrace();
		}

	}

	/**
	 * Rejects a path that contains any ".." segment, or whose first meaningful segment is WEB-INF
	 * or META-INF in any letter case. Empty and "." segments are skipped, so "/./web-inf/a" is
	 * rejected while "docs/WEB-INF/a" passes.
	 */
	private static boolean isForwardableTarget(String targetJsp) {
		String[] segments = targetJsp.replace('\\', '/').split("/");
		boolean first = true;
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			if ("..".equals(segment)) {
				return false;
			}
			if (segment.length() == 0 || ".".equals(segment)) {
				continue;
			}
			if (first && ("WEB-INF".equalsIgnoreCase(segment) || "META-INF".equalsIgnoreCase(segment))) {
				return false;
			}
			first = false;
		}
		return true;
	}

}
