/*
 * Turns a send-email action element from an XML definition into Java source text that builds and
 * sends a JavaMail message at run time. generateCode reads the to, cc, bcc, subject, message and
 * attachment child elements. It appends generated statements to one buffer in a fixed order:
 * session setup, recipients, subject, optional SMTP login, body, attachments, then the send.
 * Entries that start with a marker character become calls to getters on info, and other text
 * becomes string literals escaped by escapeLiteral. getImports supplies the import lines the
 * generated block relies on.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSendEmail implements IAction {

	private String Roles;
	private String Users;
	private String Variables;
	private String To;
	private String Cc;
	private String Bcc;
	private String Subject;
	private String Message;

	public ActionSendEmail() {
	}

	public void setRoles(String role) {
		Roles = role;
	}

	public String getRoles() {
		return Roles;
	}

	public void setUsers(String user) {
		Users = user;
	}

	public String getUsers() {
		return Users;
	}

	public void setVariables(String variable) {
		Variables = variable;
	}

	public String getVariables() {
		return Variables;
	}

	public void setTo(String to) {
		To = to;
	}

	public String getTo() {
		return To;
	}

	public void setCc(String cc) {
		Cc = cc;
	}

	public String getCc() {
		return Cc;
	}

	public void setBcc(String bcc) {
		Bcc = bcc;
	}

	public String getBcc() {
		return Bcc;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getSubject() {
		return Subject;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getMessage() {
		return Message;
	}

	

	public void executeAction() {
	}
	
	/**
	 * Returns the generated source for one action, and the document argument is not read. For each
	 * tag only the first text child of the first matching element is used.
	 */
	public String generateCode(Element ele, Document doc) throws Exception {

		Element element = ele;
		Document document = doc;
		StringBuffer code = new StringBuffer();
		
		NodeList tolist = element.getElementsByTagName("to");
		NodeList cclist = element.getElementsByTagName("cc");
		NodeList bcclist = element.getElementsByTagName("bcc");
		NodeList sublist = element.getElementsByTagName("subject");
		NodeList msglist = element.getElementsByTagName("message");
		NodeList attachment = element.getElementsByTagName("attachment");
		
		// The always-true if gives the generated locals, such as transport, session and message,
		// their own block scope.
		code.append("\nif(true) {");
		code.append("\n//invoking action send email");
		code.append("\n\t\tTransport transport = null;");
		code.append("\n\t\tString host = ResourcePropertyManager.get(\"smtphost\");");
		code.append("\n\t\tString fromEmail = ResourcePropertyManager.get(\"adminmailid\");");
		code.append("\n\t\t Properties properties=new Properties();");
		code.append("\n\t\tproperties.put(\"mail.smtp.host\",host);");
		code.append("\n\t\tproperties.put(\"mail.from\",fromEmail);");
		// The generated code reads mail.smtp.auth three times: here to set the session property,
		// later to decide whether to log in, and at the end to choose how to send. The same
		// setting drives all three steps.
		code.append("\n\t\t if (ResourcePropertyManager.get(\"mail.smtp.auth\").equalsIgnoreCase(\"true\")) {\n                properties.put(\"mail.smtp.auth\", \"true\");\n            }");
		code.append("\n\t\tSession session = Session.getDefaultInstance(properties, null);");
		code.append("\n\t\t session.setDebug(false);");
		
		code.append("\n\t\tMimeMessage message = new MimeMessage(session);");
		// The adminmailid property is used both as the mail.from session property and as the
		// message's sender address.
		code.append("\n\t\tmessage.setFrom(new InternetAddress(fromEmail));");
		
		
		// Strips every '$' and space, so a variable entry such as "$ Email Id" becomes "EmailId"
		// and then the call info.getEmailId().
		Pattern pattern = Pattern.compile("[$ ]");
		Matcher matcher;
		
		
		
//		Passing the To field in the send mail action
		if (tolist.getLength() != 0) {
			String value = tolist.item(0).getFirstChild().getNodeValue();
			
			String[] parts = value.split(";");
			code.append("\n\t\tAddress toAddress = null;");

			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() == 0) {
					continue;
				}
				code.append("\n\t\ttoAddress= new InternetAddress(");
				// The length check above ensures a first character exists here. An entry starting
				// with '$' becomes a getter call, and anything else becomes a quoted literal.
				if ("$".equals(parts[i].substring(0, 1))) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					part = "info.get" + part + "(),";
					code.append(part);
				} else {
					code.append('"' + escapeLiteral(parts[i]) + "\",");
				}
				code.append(");");
				code.deleteCharAt(code.lastIndexOf(","));
				code
						.append("\n\t\tmessage.addRecipient(Message.RecipientType.TO,toAddress);");
			}
		}
		
//		Passing the cC field in the send mail action
		if (cclist.item(0).getFirstChild() != null) {
			String value = cclist.item(0).getFirstChild().getNodeValue();
			
			String[] parts = value.split(";");
			
			code.append("\n\t\tAddress ccAddress= null;");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() == 0) {
					continue;
				}
				code.append("\n\t\tccAddress=new InternetAddress(");
				if ("$".equals(parts[i].substring(0, 1))) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					part = "info.get" + part + "(),";
					code.append(part);
				} else {
					code.append('"' + escapeLiteral(parts[i]) + "\",");
				}
				code.append(");");
				code.deleteCharAt(code.lastIndexOf(","));
				code
						.append("\n\t\tmessage.addRecipient(Message.RecipientType.CC,ccAddress);");
			}
		}
		
//		Passing the bcc field in the send mail action
		if (bcclist.item(0).getFirstChild() != null) {
			String value = bcclist.item(0).getFirstChild().getNodeValue();
			
			String[] parts = value.split(";");
			
			code.append("\n\t\tAddress bccAddress = null;");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() == 0) {
					continue;
				}
				code.append("\n\t\tbccAddress =new InternetAddress(");
				if ("$".equals(parts[i].substring(0, 1))) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					part = "info.get" + part + "(),";
					code.append(part);
				} else {
					code.append('"' + escapeLiteral(parts[i]) + "\",");
				}
				code.append(");");
				code.deleteCharAt(code.lastIndexOf(","));
				code
						.append("\n\t\tmessage.addRecipient(Message.RecipientType.BCC,bccAddress);");
			}
		}

//		Passing the Subject field in the send mail action
		if (sublist.item(0).getFirstChild() != null && sublist.item(0).getFirstChild().getNodeValue() != null) {
			String value = sublist.item(0).getFirstChild().getNodeValue();
			
			// The subject is split on ';' and rebuilt inside one string literal. Literal pieces
			// get a trailing space, while a '$' piece closes the literal, concatenates the getter
			// and reopens it. For "Order ;$Id" this emits message.setSubject("Order
			// "+info.getId()+ "");.
			String[] parts = value.split(";");
			code.append("\n\t\tmessage.setSubject(\"");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].startsWith("$")) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					part = "\"+info.get" + part + "()+ \"";
					code.append(part);
				} else {
					code.append(escapeLiteral(parts[i]) + ' ');
				}
			}
			code.append("\");");
		}
		
//		authenticating the email
		code
				.append("\nif (ResourcePropertyManager.get(\"mail.smtp.auth\").equalsIgnoreCase(\"true\")) {\n                try {\n                    String server_host = ResourcePropertyManager.get(\"smtphost\");\n                    String username = ResourcePropertyManager.get(\"defaultUserName\");\n                    String password = ResourcePropertyManager.get(\"defaultPassword\");\n                    transport = session.getTransport(\"smtp\");\n                    transport.connect(server_host, username, password);\n                } catch (Exception e) {\n                    throw e;\n                }\n}\n");
		
//		Passing the msg field in the send mail action
		
		code.append("MimeBodyPart contentBodyPart = new MimeBodyPart();\n            Multipart multiPart = new MimeMultipart();\n");
		
		if(msglist.item(0).getFirstChild() != null && msglist.item(0).getFirstChild().getNodeValue() != null) {
			// The body uses '#' instead of '$' as its variable marker, so the pattern is swapped
			// to strip '#' and spaces. The subject step has already finished with the old pattern.
			pattern = Pattern.compile("[# ]");			
			String value = msglist.item(0).getFirstChild().getNodeValue();
			
			String[] parts = value.split(";");
			// Follows the same splitting and concatenation as the subject, so "Hi;#Name" becomes
			// "Hi "+info.getName()+ "" and is set as text/html content.
			code.append("\n\t\tcontentBodyPart.setContent(\"");
			
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].startsWith("#")) {
					matcher = pattern.matcher(parts[i]);
					String part = matcher.replaceAll("");
					part = "\"+info.get" + part + "()+ \"";
					code.append(part);
				} else {
					code.append(escapeLiteral(parts[i]) + ' ');
				}
			}
			code.append("\", \"text/html\");");
		}
		
		
		
		// The text part is added before any attachment parts, so it comes first in the multipart.
		code.append(" multiPart.addBodyPart(contentBodyPart);");
//		attachment the file with the mail
		if(attachment.item(0).getFirstChild() != null && attachment.item(0).getFirstChild().getNodeValue() != null) {
			
			code
					.append(" String path = ResourcePropertyManager.get(\"WORKFLOW_DEPLOYED_DIR\")\n                        + SystemProperty.fileSeparator + \"Attachments\" + SystemProperty.fileSeparator;");
			
			// The attachment list is embedded as one escaped literal. The generated code splits it
			// on ';' at run time and loads each file from the Attachments folder under
			// WORKFLOW_DEPLOYED_DIR.
			code.append("String attachment = \""
					+ escapeLiteral(attachment.item(0).getFirstChild().getNodeValue())
					+ "\";");
			
			
			code
					.append(" if (attachment.indexOf(\";\") != -1) {\n                    String[] files = attachment.split(\";\");\n                    for (int i = 0; i < files.length; i++) {\n                        MimeBodyPart attachmentBodyPart = new MimeBodyPart();\n                        File file = new File(path + files[i]);\n                        FileDataSource fds = new FileDataSource(file);\n                        try {\n                            attachmentBodyPart.setDataHandler(new DataHandler(fds));\n                            attachmentBodyPart.setFileName(fds.getName());\n                            multiPart.addBodyPart(attachmentBodyPart);\n                        } catch (MessagingException e) {\n                         //   throw new BPMSRuntimeException(\"BEASE013:Exception while attaching the file with the body message\", e);\n                        }\n                    }\n                } else {\n                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();\n                    File file = new File(path + attachment);\n                    FileDataSource fds = new FileDataSource(file);\n                    try {\n                        attachmentBodyPart.setDataHandler(new DataHandler(fds));\n                        attachmentBodyPart.setFileName(fds.getName());\n                        multiPart.addBodyPart(attachmentBodyPart);\n                    } catch (MessagingException e) {\n                      //  throw new BPMSRuntimeException(\"BEASE014:Exception while attaching the file with the body message\", e);\n                    }\n                }");
			
		}
		
		
		// The content is set only after every body part has been added to the multipart.
		code.append("\n\t\tmessage.setContent(multiPart);");
		
		// When auth is on, the message goes through the transport connected earlier, and the
		// finally block closes that transport even if sending fails. Otherwise the static
		// Transport.send is used.
		code
				.append("\n\t\tif (ResourcePropertyManager.get(\"mail.smtp.auth\").equalsIgnoreCase(\"true\")) {\n                    try {\n                        transport.sendMessage(message, message.getAllRecipients());\n                    } finally {\n                        transport.close();\n                    }\n                } else {\n                    Transport.send(message);\n                }");
		
		// Closes the block that was opened at the start of the generated code.
		code.append("\n}\n");
		
		return code.toString();
	}
	
	
	
	/**
	 * Makes text fit between double quotes in generated Java. Backslashes are doubled first so
	 * that the backslashes added before quotes are not doubled again. CR and LF become spaces
	 * because a string literal cannot span lines. For example, a"b\c becomes a\"b\\c.
	 */
	private static String escapeLiteral(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", " ").replace("\n", " ");
	}

	/**
	 * Returns the import lines the generated block needs, each with a leading newline and tab. The
	 * element is not read.
	 */
	public Vector getImports(Element ele) {
		Element element = ele;
		Vector vec = new Vector();
		vec.add("\n\timport javax.mail.*;");
		vec.add("\n\timport javax.mail.internet.*;");
		vec.add("\n\timport javax.activation.DataHandler;");
		vec.add("\n\timport java.io.File;");
		vec.add("\n\timport javax.activation.FileDataSource;");
		vec.add("\n\timport javax.mail.internet.MimeMessage;");
		vec.add("\n\timport javax.mail.internet.MimeBodyPart;");
		vec.add("\n\timport com.talnevia.core.properties.SystemProperty;");	
		return vec;
	}
}
