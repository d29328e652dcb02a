// Stand-in for the workflow engine's execute page (the engine is not shipped here): serves the URL of the setting
// <SERVER>execute_URL (server from Active-AppServer, upper-cased) on this machine. The studio's Execute, Execute All and
// Invoke Timer post WorkflowName, Input, hm ("name=value,..."), codegenStatus and, from the timer, triggerType and
// xmlinput. A deployed workflow (WORKFLOW_DEPLOYED_DIR/WorkflowName.xml) is run as far as its variables go: each
// variable starts from its expression and takes the input of its name; the reply is {workflow: variables}. A name
// that is neither deployed nor generated code (codegenStatus true) is answered 404. Start: bash scripts/tool.sh
// com.talnevia.engine.ExecuteServer (scripts/studio.sh starts it).
package com.talnevia.engine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExecuteServer
{
	public static HttpServer start() throws Exception
	{
		URI uri = new URI(ResourcePropertyManager.get(ResourcePropertyManager.get("Active-AppServer").toUpperCase() + "execute_URL"));
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), ExecuteServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("Workflow engine stand-in listening on " + ResourcePropertyManager.get(
				ResourcePropertyManager.get("Active-AppServer").toUpperCase() + "execute_URL"));
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException
	{
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&"))
			if (pair.contains("="))
				form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		String name = form.get("WorkflowName");
		int status = 200;
		String reply;
		try
		{
			Map<String, String> variables = new LinkedHashMap<String, String>();
			File xml = new File(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"), name + ".xml");
			if (xml.isFile())
			{
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("variable");
				for (int i = 0; i < list.getLength(); i++)
				{
					Element v = (Element) list.item(i);
					variables.put(text(v, "name"), text(v, "expression"));
				}
			}
			else if (!"true".equals(form.get("codegenStatus")) && form.get("triggerType") == null)
				throw new IllegalArgumentException("Workflow " + name + " is not deployed");
			if (form.get("hm") != null)
				for (String input : form.get("hm").split(","))
					if (input.contains("="))
						variables.put(input.substring(0, input.indexOf('=')), input.substring(input.indexOf('=') + 1));
			reply = "{" + name + " executed" + (form.get("triggerType") != null ? " on trigger " + form.get("triggerType")
					+ " with " + form.get("xmlinput") : "") + ": " + variables + "}";
		}
		catch (Exception e)
		{
			status = 404;
			reply = e.getMessage();
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String text(Element parent, String tag)
	{
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}
}
