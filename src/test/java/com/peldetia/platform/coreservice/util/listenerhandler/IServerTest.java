/*
 * The first test starts an IServer and logs in on the init port that PropHandler reads from
 * Econnectprops.xml. It then sends registrations to the port named in the login reply. Every
 * exchange writes one XML document and a terminator line, then reads lines until the terminator
 * returns. The second test waits for every listener port, stops the server and waits for the login
 * port to become bindable again. The third test checks the message classes on their own, with no
 * server.
 */
package com.peldetia.platform.coreservice.util.listenerhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldetia.platform.coreservice.util.listenerhandler.helper.PropHandler;
import com.peldetia.platform.coreservice.util.listenerhandler.message.AuthMessageBreaker;
import com.peldetia.platform.coreservice.util.listenerhandler.message.AuthMessageBuilder;
import com.peldetia.platform.coreservice.util.listenerhandler.message.RegMessageBuilder;
import com.peldetia.platform.coreservice.util.xmlhelpers.GenericXMLHelpers;
import com.peldetia.platform.coreservice.util.xmlhelpers.XPathHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.crimson.tree.XmlDocument;
import org.junit.Test;

/** The socket listener server, as StartIServer starts it from the home's Econnectprops.xml. */
public class IServerTest {

	/** Sends one document plus the terminator line and returns the reply up to its terminator. */
	private static String exchange(int port, XmlDocument doc) throws Exception {
		// The connection is retried up to about 50 times, 100 ms apart, so a listener that isn't
		// accepting yet does not fail the test. After that the ConnectException is rethrown.
		Socket s = null;
		for (int i = 0; s == null; i++) {
			try {
				s = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (java.net.ConnectException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
		try {
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			doc.write(out);
			// The server reads the document up to this line, and the reply is read up to the same
			// line.
			out.println("\\BAHWAN\\");
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			StringBuffer reply = new StringBuffer();
			// Reply lines are joined without separators, so the XML must parse as a single line.
			for (String line = in.readLine(); !"\\BAHWAN\\".equals(line); line = in.readLine()) {
				reply.append(line);
			}
			return reply.toString();
		} finally {
			s.close();
		}
	}

	/**
	 * The connection is opened and closed straight away, only to probe whether something listens
	 * on the port.
	 */
	private static boolean connects(int port) {
		try {
			new Socket(InetAddress.getLoopbackAddress(), port).close();
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	@Test
	public void answersLoginThenRegistration() throws Exception {
		PropHandler props = new PropHandler("Econnectprops.xml");
		IServer server = new IServer();
		server.startServer();
		try {
			AuthMessageBuilder login = new AuthMessageBuilder(1);
			login.setUserName("admin");
			login.setUserPassword("secret");
			AuthMessageBreaker auth = new AuthMessageBreaker(2);
			// The login reply must validate through AuthMessageBreaker, and the port it names must
			// be one above the init port, for example 3001 for an init port of 3000.
			assertTrue(auth.ValidateAuthDocument(new StringBuffer(exchange(props.GetInitPort(), login.createMessage()))));
			assertEquals(props.GetInitPort() + 1, Integer.parseInt(auth.getPortNum()));

			// The registration carries the unique id from the login reply, and the test expects
			// its body text back under message/body/Incoming.
			RegMessageBuilder reg = new RegMessageBuilder(1, auth.getUniqueId());
			String reply = exchange(Integer.parseInt(auth.getPortNum()), reg.createMessage("hello"));
			XmlDocument doc = (XmlDocument) GenericXMLHelpers.CreateXMLDocumentFromString(reply);
			assertEquals("hello", XPathHelper.GetElementValue("//message/body/Incoming", doc)[0]);

			// an id the server never handed out is refused
			reply = exchange(Integer.parseInt(auth.getPortNum()), new RegMessageBuilder(1, "unknown").createMessage("x"));
			// The reply to an unknown id must carry the refusal text directly in the body.
			doc = (XmlDocument) GenericXMLHelpers.CreateXMLDocumentFromString(reply);
			assertEquals("Not a valid user", XPathHelper.GetElementValue("//message/body", doc)[0]);
		} finally {
			server.stopServer();
		}
	}

	@Test
	public void stopServerFreesTheLoginPort() throws Exception {
		PropHandler props = new PropHandler("Econnectprops.xml");
		IServer server = new IServer();
		server.startServer();
		AuthMessageBuilder login = new AuthMessageBuilder(1);
		login.setUserName("admin");
		login.setUserPassword("secret");
		exchange(props.GetInitPort(), login.createMessage());
		// every listener port is open before the server is stopped
		for (int p = 1; p <= props.GetMinPort(); p++) {
			for (int i = 0; !connects(props.GetInitPort() + p); i++) {
				assertTrue(i < 50);
				Thread.sleep(100);
			}
		}
		server.stopServer();
		// the listener's thread, blocked in accept, releases the port as it wakes
		for (int i = 0; ; i++) {
			try {
				new ServerSocket(props.GetInitPort()).close();
				return;
			} catch (java.net.BindException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void loginWithoutUserDetailsIsRefused() throws Exception {
		AuthMessageBuilder bare = new AuthMessageBuilder(2);
		AuthMessageBreaker asRequest = new AuthMessageBreaker(1);
		// A message from a builder made with 2, carrying no user name or password, must fail
		// validation by a breaker made with 1.
		assertFalse(asRequest.ValidateAuthDocument(new StringBuffer(bare.createMessage().getDocumentElement().toString())));
	}
}
