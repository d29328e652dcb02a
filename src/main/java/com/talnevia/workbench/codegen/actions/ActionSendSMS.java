/*
 * Turns a send-SMS action element into a block of Java source that sends one text message over
 * SMPP when the generated program runs. generateCode reads the first smsmessage and mobileno
 * children and emits declarations of smsMessage and mobileNo from them. It then appends a fixed
 * block that connects, binds, submits and unbinds using those two locals. Text parts starting with
 * '#' and a number starting with '$' become calls on an info object, so their values are read at
 * run time. getImports supplies the import lines that the emitted block needs.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds Java source that sends one SMS over SMPP at run time, with the SMSC settings read from
 * ResourcePropertyManager.
 */
public class ActionSendSMS implements IAction {

	public ActionSendSMS() {
	}

	/**
	 * Has an empty body; all of the sending is done by the source that generateCode returns.
	 */
	public void executeAction() {
	}

	/**
	 * Both the smsmessage and mobileno children must exist, because item(0) on an empty list
	 * yields null and the getFirstChild call then throws NullPointerException. Only the first
	 * match of each tag is read.
	 */
	public String generateCode(Element ele, Document doc) throws Exception {

		StringBuffer code = new StringBuffer();
		// getElementsByTagName searches all descendants, so item(0) is the first mobileno element
		// in document order, not only a direct child.
		NodeList mobileno = ele.getElementsByTagName("mobileno");
		NodeList msglist = ele.getElementsByTagName("smsmessage");

		// This opening brace is closed by the last "}" inside the large literal appended below, so
		// the two must stay paired.
		code.append("\nif(true) {");
		// The marker line ends with a newline so that the smsMessage declaration that follows does
		// not end up inside the line comment.
		code.append("\n//invoking ActionSendSMS\n");

		Pattern pattern = Pattern.compile("[$ ]");
		Matcher matcher;

		// Holds the message text first and is then reused for the mobile number.
		String value = null;

		// Passing the Message field in the send sms action
		if (msglist.item(0).getFirstChild() != null && msglist.item(0).getFirstChild().getNodeValue() != null) {
			// Message variables are marked with '#', so the pattern now strips '#' and every
			// space, and "#First Name" becomes info.getFirstName().
			pattern = Pattern.compile("[# ]");
			value = msglist.item(0).getFirstChild().getNodeValue();

			// Every segment gets its own output, so "a;;b" yields the literal "a  b " with one
			// space per segment, the empty middle one included. split also drops trailing empty
			// segments.
			String[] parts = value.split(";");

			// Each getter part closes the open quote and reopens it, and the closing quote is
			// appended after the loop, so the emitted literal always stays balanced.
			code.append("String smsMessage = \"");

			for (int i = 0; i < parts.length; i++) {

				// Only a leading '#' marks a variable; text such as "Order #5" goes through the
				// literal branch unchanged apart from escaping.
				if (parts[i].startsWith("#")) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					// For example, "Hello;#Name" emits String smsMessage = "Hello
					// "+info.getName()+ "";.
					part = "\"+info.get" + part + "()+ \"";

					code.append(part);
				} else {
					// Newlines become spaces, since a raw line break inside the emitted literal
					// would not compile.
					code.append(escapeLiteral(parts[i]) + ' ');
				}
			}
			code.append("\";");
		} else {
			// Declaring smsMessage even when the element is empty keeps the appended block
			// compilable, since that block reads the variable.
			code.append("String smsMessage = \"\";");
		}

		// With no text child, mobileNo is emitted as an empty string, and the run-time check on
		// mobileNo then skips the whole send.
		if (mobileno.item(0).getFirstChild() != null) {

			value = mobileno.item(0).getFirstChild().getNodeValue();
			// The number is emitted as a single expression; unlike the message, it is not split on
			// ';'.
			code.append("\n\t\tString mobileNo = ");

			// Unlike the other fields, only the '$' is cut off here and spaces are kept, so
			// "$Phone" emits String mobileNo = info.getPhone();.
			if ("$".equals(value.substring(0, 1))) {
				code.append("info.get" + value.substring(1) + "();");
			} else {
				// A literal number is escaped and quoted, so "12345" emits String mobileNo =
				// "12345";.
				code.append("\"" + escapeLiteral(value) + "\";");
			}
		} else {
			code.append("\n\t\tString mobileNo = \"\";");
		}
		// The block reads smsMessage and mobileNo, so the code declaring them must be emitted
		// first. At run time nothing is sent unless mobileNo is non-empty and both host and port
		// are set, and smscPort must parse as an integer. It binds as a transmitter only when both
		// systemID and password are set, and submits only when the bind status is 0. Empty text is
		// sent as "No Message". It unbinds after the submit and closes the link in finally.
		code.append("ie.omk.smpp.Connection myConnection = null;\n\n"
                + "            // send sms\n"
                + "            String smscHost = ResourcePropertyManager.get(\"sms_smschost\");\n"
                + "            String smscPort = ResourcePropertyManager.get(\"sms_smscport\");\n"
                + "            String systemID = ResourcePropertyManager.get(\"sms_systemid\");\n"
                + "            String password = ResourcePropertyManager.get(\"sms_password\");\n"
                + "            String sourceAddress = ResourcePropertyManager.get(\"sms_sourceaddress\");\n"
                + "\n"
                + "            InetAddress smscAddr = null;\n"
                + "            if (!mobileNo.equals(\"\")) {\n"
                + "                if (smscHost != null && smscPort != null) {\n"
                + "                    try {\n                        //connect to the SMSC\n"
                + "\n"
                + "                        smscAddr = InetAddress.getByName(smscHost);\n"
                + "                        TcpLink smscLink = new TcpLink(smscAddr, Integer.parseInt(smscPort));\n"
                + "                        smscLink.open();\n"
                + "                        myConnection = new ie.omk.smpp.Connection(smscLink);\n"
                + "                        //myConnection = new Connection(smscHost, Integer.parseInt(smscPort), true);\n"
                + "                        if (systemID != null && password != null) {\n"
                + "                            //binds to the SMSC\n"
                + "                            BindResp resp = myConnection.bind(ie.omk.smpp.Connection.TRANSMITTER,\n"
                + "                                    systemID,\n"
                + "                                    password,\n"
                + "                                    null,\n"
                + "                                    0,\n"
                + "                                    0,\n"
                + "                                    sourceAddress);\n"
                + "\n"
                + "                            if (resp.getCommandStatus() != 0) {\n"
                + "                                bpmsLogger.logSevere(\"SMSC bind failed.\");\n"
                + "                            }\n"
                + "                            if (resp.getCommandStatus() == 0) {\n"
                + "                                bpmsLogger.logInfo(\"Bind successful...submitting a message.\");\n"
                + "\n"
                + "                                // Submit a simple message\n"
                + "                                SubmitSM sm = (SubmitSM) myConnection.newInstance(SMPPPacket.SUBMIT_SM);\n"
                + "                                if (!mobileNo.equals(\"\")) {\n"
                + "                                    sm.setDestination(new ie.omk.smpp.Address(0, 0, mobileNo));\n"
                + "\n"
                + "                                    if (!smsMessage.equals(\"\")) {\n"
                + "                                        sm.setMessageText(smsMessage);\n"
                + "                                    } else {\n"
                + "                                        bpmsLogger.logInfo(\"Empty message sent...\");\n"
                + "                                        sm.setMessageText(\"No Message\");\n"
                + "                                    }\n"
                + "                                    SubmitSMResp smr = (SubmitSMResp) myConnection.sendRequest(sm);\n"
                + "\n"
                + "\n"
                + "                                    bpmsLogger.logInfo(\"Submitted message to SMSC.\");\n"
                + "                                    // Unbind.\n"
                + "                                    UnbindResp ubr = myConnection.unbind();\n"
                + "\n"
                + "                                    if (ubr.getCommandStatus() == 0) {\n"
                + "                                        bpmsLogger.logInfo(\"Successfully unbound from the SMSC\");\n"
                + "                                    } else {\n"
                + "                                        bpmsLogger.logSevere(\"There was an error unbinding.\");\n"
                + "                                    }\n"
                + "                                    //\n"
                + "                                } else {\n"
                + "\n"
                + "                                    bpmsLogger.logSevere(\"Mobile Number Not Found to send message.....\");\n"
                + "                                }\n"
                + "                            }\n"
                + "                        } else {\n"
                + "                            bpmsLogger.logSevere(\"SystemId and password cannot be null...\");\n"
                + "                        }\n"
                + "                    } catch (IOException e) {\n"
                + "                        bpmsLogger.logSevere(\"SMS sending failed: \" + e);\n"
                + "                       // bpmsLogger.logException(e, Level.SEVERE);\n"
                + "                       // throw new BPMSRuntimeException(e);\n"
                + "                    } catch (BadCommandIDException e) {\n"
                + "                        bpmsLogger.logSevere(\"SMS sending failed: \" + e);\n"
                + "                      //  bpmsLogger.logException(e, Level.SEVERE);\n"
                + "                       // throw new BPMSRuntimeException(e);\n"
                + "                    } finally {\n"
                + "                        try {\n"
                + "                            if (myConnection != null) myConnection.closeLink();\n"
                + "                        } catch (IOException e) {\n"
                + "                           // bpmsLogger.logException(e, Level.SEVERE);\n"
                + "                            e.printStackTrace();\n"
                + "                        }\n"
                + "                    }\n"
                + "} else {\n"
                + "\n"
                + "               //     bpmsLogger.logSevere(\"Host address and Port number cannot be null..\");\n"
                + "                }\n"
                + "            } else {\n"
                + "\n"
                + "               // bpmsLogger.logSevere(\"Mobile Number Not Found to send message.....\");\n"
                + "            }\n}");


		// One string is returned, holding the declarations and the fixed send block inside the
		// always-true scope.
		return code.toString();
	}

	/**
	 * Backslashes are doubled before quotes are escaped; done the other way round, the backslash
	 * added before each quote would be doubled again and the quote would end the literal. For
	 * example, say "hi" becomes say \"hi\".
	 */
	private static String escapeLiteral(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", " ").replace("\n", " ");
	}

	/**
	 * The element is not read; these imports cover InetAddress and the SMPP classes the generated
	 * block uses.
	 */
	public Vector getImports(Element ele) {

		// Each entry is a complete import statement that starts with a newline and a tab.
		Vector vec = new Vector();
		vec.add("\n\timport java.net.InetAddress;");
		vec.add("\n\timport ie.omk.smpp.Connection;");
		vec.add("\n\timport ie.omk.smpp.Address;");
		vec.add("\n\timport ie.omk.smpp.net.TcpLink;");
		vec.add("\n\timport ie.omk.smpp.BadCommandIDException;");
		// The wildcard covers the packet classes that the emitted block names, such as SubmitSM,
		// SubmitSMResp, BindResp and UnbindResp.
		vec.add("\n\timport ie.omk.smpp.message.*;");		
		return vec;
	}
}
