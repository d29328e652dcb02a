/*
 * Runs an in-process HTTP server whose /execute context answers any request with a plain-text
 * body, then checks what BPMSURLConnectionUtil.doPost returns for it.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

import org.junit.Test;

/** Execute posts the run request to the server's execute URL and shows the reply it gets back. */
public class BPMSURLConnectionUtilTest {

	@Test
	public void replyWithoutBracesComesBackWhole() throws Exception {
		// Port 0 lets the system pick a free port, which is read back later from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/execute", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					exchange.getRequestBody().close();
					byte[] body = "Timer scheduled".getBytes("UTF-8");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream os = exchange.getResponseBody();
					os.write(body);
					os.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		server.start();
		try {
			Properties post = new Properties();
			post.put("WorkflowName", "W");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/execute";
			// The reply has no braces, and the expected result is the whole body plus one trailing
			// newline.
			assertEquals("Timer scheduled\n", new BPMSURLConnectionUtil(url).doPost(post));
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}
}
