/*
 * Runs a line-based TCP service in two stages: a main listener on portNumber answers
 * authentication requests by handing each client a generated id and a secondary port, and one
 * GeneralHandler thread per secondary port checks that id and runs the request body through
 * Massager. mux keeps one Hashtable of issued ids per secondary port, each capped at muxValue ids,
 * and further ports open on demand until the full limit is reached. Every request and reply ends
 * with a line equal to the marker string. The constructor reads the settings, startServer starts
 * the main thread, which starts the first minPorts handlers, and stopServer closes the sockets to
 * end the loops.
 */
package com.peldetia.platform.coreservice.util.listenerhandler;

import com.peldetia.platform.coreservice.util.listenerhandler.helper.Generators;
import com.peldetia.platform.coreservice.util.listenerhandler.helper.PropHandler;
import com.peldetia.platform.coreservice.util.listenerhandler.message.AuthMessageBreaker;
import com.peldetia.platform.coreservice.util.listenerhandler.message.AuthMessageBuilder;
import com.peldetia.platform.coreservice.util.listenerhandler.message.MessageType;
import com.peldetia.platform.coreservice.util.listenerhandler.message.RegMessageBreaker;
import com.peldetia.platform.coreservice.util.listenerhandler.message.RegMessageBuilder;
import com.peldetia.platform.coreservice.util.listenerhandler.samples.Massager;
import com.peldetia.platform.coreservice.util.listenerhandler.security.SimpleAuthenticate;
import com.talnevia.core.properties.SystemProperty;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.crimson.tree.XmlDocument;

class IServer {

	private String connString = "";
	StringBuffer dataReceivedServer;
	private StringBuffer errMessages = new StringBuffer();
	private ServerSocket listener[];
	/**
	 * Volatile so that stopServer, called from another thread, sees the socket the server thread
	 * assigns.
	 */
	private volatile ServerSocket mainListener;
	private Thread serverThread;
	private Thread listenerThread[];
	/**
	 * Element i holds the ids issued for port portNumber + i + 1.
	 */
	private Vector mux;

	private int minPorts;
	private int maxPorts;
	private int portNumber;
	private int muxValue;
	/**
	 * Count of secondary ports in use; compared against maxPorts - 1 to decide when the server
	 * reports full.
	 */
	private int currTotalPorts;
	/**
	 * Next free slot in listener; each GeneralHandler claims one under a lock on the IServer
	 * instance.
	 */
	private int currValue;
	private static int currPort = 0;

	public IServer() {
		
		PropHandler propHandler = new PropHandler("Econnectprops.xml");
		minPorts = propHandler.GetMinPort();
		maxPorts = propHandler.GetMaxPort();
		muxValue = propHandler.GetMuxValue();
		portNumber = propHandler.GetInitPort();
		connString = propHandler.GetConnectionString();
		currTotalPorts = minPorts;
		if (!"".equals(propHandler.GetErrorMessages().toString())) {
			errMessages.append(propHandler.GetErrorMessages().toString() + SystemProperty.lineSeparator);
		}
		// extra listener ports may be opened up to maxPorts
		listenerThread = new Thread[Math.max(minPorts, maxPorts)];
		currPort = portNumber;
		listener = new ServerSocket[Math.max(minPorts, maxPorts)];
		mux = new Vector();
		// One id table per initially opened port, so mux indexes line up with listener slots.
		for (int q = 0; q < minPorts; q++) {
			Hashtable muxo = new Hashtable();
			mux.add(muxo);
		}
		currValue = 0;

	}

	public void startServer() {
		serverThread = new Thread(new ServerHandler());
		serverThread.start();
	}

	/**
	 * Closing mainListener makes its pending accept throw, and the server loop then exits on
	 * isClosed; only slots below currValue have been claimed by handlers.
	 */
	public void stopServer() {
		if (mainListener != null) {
			try {
				mainListener.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		for (int j = 0; j < currValue; j++) {
			if (listener[j] != null) {
				try {
					listener[j].close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps the port back to its mux index, e.g. portNumber 5000 and port 5002 give index 1, and
	 * accepts uid only if that port's table holds it.
	 */
	private boolean ValidUser(String uid, int currPort) {
		int portDiff = currPort - portNumber - 1;
		Hashtable tempHash = (Hashtable) mux.elementAt(portDiff);
		if (tempHash.get(uid) == null)
			return false;
		return true;
	}

	class ServerHandler implements Runnable {

		public void run() {
			MyServerHandler();
		}

		void MyServerHandler() {
			ServerSocket serverListener = null;
			try {
				// Bound before any handler starts, so an IOException here ends the thread without
				// opening a secondary port.
				serverListener = new ServerSocket(portNumber);
				mainListener = serverListener;
				for (int p = 0; p < minPorts; p++) {
					listenerThread[p] = new Thread(new GeneralHandler());
					listenerThread[p].start();
				}
				accept : do {
					BufferedReader in = null;
					PrintWriter out = null;
					Socket s = null;
					try {
						s = serverListener.accept();
						in = new BufferedReader(new InputStreamReader(s.getInputStream()));
						out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream())), true);
						StringBuffer sBuffer = new StringBuffer();
						String str = "";
						do {
							str = in.readLine();
							if (str == null) {
								// client closed the connection before sending the terminator
								continue accept;
							}
							if ("\\BAHWAN\\".equals(str)) {
								break;
							} else
								sBuffer.append(str);
						} while (true);
						XmlDocument authrespmsg = new XmlDocument();
						AuthMessageBuilder aMB = null;
						// With maxPorts 10, a currTotalPorts of 9 or more answers every client as
						// full without validating its request; the continue still runs the finally
						// that closes the socket.
						if (currTotalPorts >= maxPorts - 1) {
							aMB = new AuthMessageBuilder(MessageType.RESPONSE);
							aMB.setIsValid(false);
							aMB.setPortNum("NA");
							aMB.setUniqueId("NA");
							aMB.setIsFull(true);
							authrespmsg = aMB.createMessage();
							authrespmsg.write(out);
							out.println("\\BAHWAN\\");
							{
								continue;
							}
						}
						AuthMessageBreaker aMessBreaker = new AuthMessageBreaker(MessageType.REQUEST);
						if (aMessBreaker.ValidateAuthDocument(sBuffer)) {
							SimpleAuthenticate sAuthenticate = new SimpleAuthenticate();
							sAuthenticate.authenticate();
							if (sAuthenticate.getValidity()) {
								boolean inserted = false;
								// First fit: the lowest port whose table holds fewer than muxValue
								// ids gets the new id, and the reply names port portNumber + y +
								// 1, the port GeneralHandler binds for slot y.
								y : for (int y = 0; y < currTotalPorts; y++) {
									Hashtable tempMux = (Hashtable) mux.elementAt(y);
									if (tempMux.size() == muxValue) {
										continue y;
									} else {
										String ipAddress = "";
										String uniqueId = Generators.GenerateID();
										tempMux.put(uniqueId, ipAddress);
										inserted = true;
										aMB = new AuthMessageBuilder(MessageType.RESPONSE);
										aMB.setIsValid(true);
										int newPort = portNumber + y + 1;
										aMB.setPortNum(newPort + "");
										aMB.setUniqueId(uniqueId);
										authrespmsg = aMB.createMessage();
										break y;
									}
								}
								// No table had room, so one more port is counted; if that reaches
								// the limit the client is told the server is full.
								if (!inserted) {
									currTotalPorts++;
									if (currTotalPorts >= maxPorts - 1) {
										aMB = new AuthMessageBuilder(MessageType.RESPONSE);
										aMB.setIsValid(false);
										aMB.setPortNum("NA");
										aMB.setUniqueId("NA");
										aMB.setIsFull(true);
										authrespmsg = aMB.createMessage();
									} else {
										// The new table lands at index currTotalPorts - 1, and the
										// reply's port portNumber + currTotalPorts matches
										// ValidUser's mapping; e.g. minPorts 2 raises the count to
										// 3, the table goes to index 2 and the port is portNumber
										// + 3.
										mux.add(new Hashtable());
										Hashtable tempMux = (Hashtable) mux.elementAt(currTotalPorts - 1);
										String ipAddress = "";
										String uniqueId = Generators.GenerateID();
										tempMux.put(uniqueId, ipAddress);
										listenerThread[currTotalPorts] = new Thread(new GeneralHandler());
										listenerThread[currTotalPorts].start();
										aMB = new AuthMessageBuilder(MessageType.RESPONSE);
										aMB.setIsValid(true);
										int newPort = portNumber + currTotalPorts;
										aMB.setPortNum(newPort + "");
										aMB.setUniqueId(uniqueId);
										authrespmsg = aMB.createMessage();
									}
								}
							}
							else{
								aMB = new AuthMessageBuilder(MessageType.RESPONSE);
								aMB.setIsValid(false);
								aMB.setPortNum("NA");
								aMB.setUniqueId("NA");
								authrespmsg = aMB.createMessage();
							}
						}
						else {
							aMB = new AuthMessageBuilder(MessageType.RESPONSE);
							aMB.setIsValid(false);
							aMB.setPortNum("NA");
							aMB.setUniqueId("NA");
							authrespmsg = aMB.createMessage();
						}
						authrespmsg.write(out);
						out.println("\\BAHWAN\\");
					} catch (Exception e) {
						e.printStackTrace();
						// A closed main listener means stopServer ran, so the loop ends; other
						// failures are logged and the next client is accepted.
						if (serverListener.isClosed()) {
							break accept;
						}
					} finally {
						// Each connection gets exactly one reply, so a client must reconnect to
						// its assigned port to send work.
						if (s != null) {
							s.close();
						}
					}
				} while (true);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				if (serverListener != null) {
					try {
						serverListener.close();
					} catch (IOException ioexx) {
						ioexx.printStackTrace();
					}
				}
			}
		}
	}

	class GeneralHandler implements Runnable {

		public void run() {
			MyGeneralHandler();
		}

		void MyGeneralHandler() {
			new StringBuffer();
			int tValue;
			// The lock gives each handler a distinct slot even when several start at once; the
			// slot fixes the port as portNumber + slot + 1.
			synchronized (IServer.this) {
				tValue = currValue;
				currValue++;
			}
			int currPortNumber = portNumber + tValue + 1;
			try {
				listener[tValue] = new ServerSocket(currPortNumber);
				accept : do {
					BufferedReader in = null;
					PrintWriter out = null;
					// Outside the per-client try, so an accept failure, such as the socket being
					// closed by stopServer, ends this handler through the outer catch.
					Socket genS = listener[tValue].accept();
					try {
						in = new BufferedReader(new InputStreamReader(genS.getInputStream()));
						out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(genS.getOutputStream())), true);
						StringBuffer sBuffer = new StringBuffer();
						String str = "";
						do {
							str = in.readLine();
							if (str == null) {
								// client closed the connection before sending the terminator
								continue accept;
							}
							if ("\\BAHWAN\\".equals(str)) {
								break;
							} else {
								sBuffer.append(str);
							}
						} while (true);
						Massager massager = null;
						XmlDocument regDoc;
						RegMessageBreaker regMBreaker = new RegMessageBreaker(MessageType.REQUEST);
						RegMessageBuilder regMBuilder = new RegMessageBuilder(MessageType.RESPONSE, "ServerGenerated");
						if (regMBreaker.ValidateRegDocument(sBuffer)) {
							// The user id must be one the main listener issued for this exact
							// port; an id issued for another port is refused.
							if (ValidUser(regMBreaker.getUserId(), currPortNumber)) {
								massager = new Massager();
								massager.execute(regMBreaker.getBodyText());
								// The reply carries Massager's incoming, outgoing and error
								// results; the earlier failures are sent as a plain message
								// instead.
								regDoc = regMBuilder.createMessage(massager.getIncomingResult(), massager.getOutgoingResult(), massager.getErrorResult());
							} else {
								regDoc = regMBuilder.createMessage("Not a valid user");
							}

						} else {
							regDoc = regMBuilder.createMessage("Not a valid document");
						}
						regDoc.write(out);
						out.println("\\BAHWAN\\");
					} catch (IOException cioe) {
						cioe.printStackTrace();
					} finally {
						try {
							genS.close();
						} catch (IOException cioe) {
							cioe.printStackTrace();
						}
					}
				} while (true);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
