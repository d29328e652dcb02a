package com.talnevia.core.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Sends an XML message to a delivery layer over a socket and gives back its one-line reply.
 */
public class SendToDL {

	/**
	 * Gives the reply, or "" when the delivery layer cannot be reached or closes without one.
	 */
	public String executeXML(String message, String portNo, String machineName) {
		try {
			Socket socket = new Socket(machineName, Integer.parseInt(portNo));
			try {
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				out.println(message);
				String reply = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				return reply == null ? "" : reply;
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
