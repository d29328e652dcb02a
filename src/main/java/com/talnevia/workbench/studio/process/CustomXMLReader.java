/*
 * Reads XML files with DOM and turns their contents into Vectors. readVariables takes a
 * two-element Vector holding a Vector and a file path. It builds Variable objects from the file's
 * variables section, then merges each ccbmapping entry into the Variable with the same name, or
 * appends a new one. The service readers load ClientServices.xml or ServerServices.xml from the
 * WORKFLOW_DEPLOYED_DIR property and return the names whose transport protocol matches "socket" or
 * a given type. The static services and protocols fields are shared: the no-argument readers fill
 * them only when they are non-null, and the get methods replace them with fresh collections before
 * each read. Any exception is printed and swallowed, and the partial result is returned.
 */
package com.talnevia.workbench.studio.process;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomXMLReader {

	/**
	 * Receives every BOName or DLName text read by the no-argument readers. It stays null until a
	 * get method creates it, and until then the readers skip adding to it.
	 */
	private static Vector services;

	/**
	 * A HashSet, so repeated protocol strings collapse to one entry. The raw, untrimmed text is
	 * stored, so " socket" and "socket" count as two entries.
	 */
	private static Set protocols;

	/**
	 * A copy of protocols made by the two protocol getters. Its order follows HashSet iteration,
	 * so it is unspecified.
	 */
	private static Vector protocolsVect;

	private CustomXMLReader() {

	}

	/**
	 * Element 0 of path must be a Vector with at least three entries. Element 2 of that Vector
	 * becomes each Variable's builder ref. Element 1 of path is the file to parse. A ccbmapping
	 * entry can only merge into a Variable that is already in the result, so the variables element
	 * must come before ccbmapping in the file. Otherwise the mapping produces a separate, unnamed
	 * Variable.
	 */
	public static Vector readVariables(Vector path) {

		Vector variableVector = new Vector();

		Vector temp = (Vector) path.elementAt(0);

		String filePath = (String) path.elementAt(1);

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document document = builder.parse(new File(filePath));

			Element rootElement = document.getDocumentElement();

			NodeList list = rootElement.getChildNodes();

			// Only direct children of the root are examined. Text nodes and other tags fall
			// through both branches and are ignored.
			for (int i = 0; i < list.getLength(); i++) {

				Node node1 = list.item(i);

				String nodeName1 = node1.getNodeName();

				if ("variables".equalsIgnoreCase(nodeName1)) {

					NodeList varsList = node1.getChildNodes();

					for (int j = 0; j < varsList.getLength(); j++) {

						Node vars = varsList.item(j);

						String varsName = vars.getNodeName();

						if ("variable".equalsIgnoreCase(varsName)) {

							Variable var = new Variable();
							// The builder ref is set only on Variables built here. Variables
							// created for an unmatched ccbmapping entry never get one.
							var.setBuilderRef((String) temp.elementAt(2));
							NodeList varList = vars.getChildNodes();

							for (int k = 0; k < varList.getLength(); k++) {

								Node varNode = varList.item(k);

								String varName = varNode.getNodeName();

								if ("name".equalsIgnoreCase(varName)) {

									// An empty element such as <name/> has no first child, so the
									// field is left unset instead of failing. Present text is
									// trimmed.
									if (varNode.getFirstChild() != null) {

										var
												.setName(((CharacterData) varNode
														.getFirstChild())
														.getData().trim());

									}

								} else if ("type".equalsIgnoreCase(varName)) {

									if (varNode.getFirstChild() != null) {

										var
												.setType(((CharacterData) varNode
														.getFirstChild())
														.getData().trim());

									}

								} else if ("mode".equalsIgnoreCase(varName)) {

									if (varNode.getFirstChild() != null) {

										var
												.setMode(((CharacterData) varNode
														.getFirstChild())
														.getData().trim());

									}

								} else if ("expression"
										.equalsIgnoreCase(varName)) {

									if (varNode.getFirstChild() != null) {

										var
												.setExpression(((CharacterData) varNode
														.getFirstChild())
														.getData().trim());

									}

								} else if ("notes".equalsIgnoreCase(varName)) {

									if (varNode.getFirstChild() != null) {

										var
												.setNotes(((CharacterData) varNode
														.getFirstChild())
														.getData().trim());
									}

								}

							}

							variableVector.addElement(var);

						}

					}

				} else if ("ccbmapping".equalsIgnoreCase(nodeName1)) {

					// These arrays are declared outside the loop over ccbmapping children. A later
					// name block that omits one of the lists reuses the array left by the block
					// before it.
					String[] varNames = null;

					String[] varTypes = null;

					String[] varLength = null;

					NodeList ccbMapping = node1.getChildNodes();

					for (int m = 0; m < ccbMapping.getLength(); m++) {

						Node ccbMap = ccbMapping.item(m);

						String ccbMapName = ccbMap.getNodeName();

						CCBContainer ccbContainer = null;

						// These tag names are matched case-sensitively, unlike the variables
						// section. That includes the mixed-case "variableLength".
						if ("name".equals(ccbMapName)) {

							ccbContainer = new CCBContainer();

							NodeList nameList = ccbMap.getChildNodes();

							for (int n = 0; n < nameList.getLength(); n++) {

								Node valueNode = nameList.item(n);

								String valueNodeStr = valueNode.getNodeName();

								// There is no null check before the cast here. An empty value or
								// list element throws, and the catch ends the whole parse,
								// returning only the Variables collected so far.
								if ("value".equals(valueNodeStr)) {

									ccbContainer
											.setName(((CharacterData) valueNode
													.getFirstChild()).getData()
													.trim());

								} else if ("variablenames"
										.equals(valueNodeStr)) {

									// The comma-separated text is trimmed as a whole before it is
									// split with a StringTokenizer.
									varNames = EBPACUtility
											.getStrings(new StringTokenizer(
													((CharacterData) valueNode
															.getFirstChild())
															.getData().trim(),
													","));

								} else if ("variabletypes"
										.equals(valueNodeStr)) {

									varTypes = EBPACUtility
											.getStrings(new StringTokenizer(
													((CharacterData) valueNode
															.getFirstChild())
															.getData().trim(),
													","));

								} else if ("variableLength"
										.equals(valueNodeStr)) {

									varLength = EBPACUtility
											.getStrings(new StringTokenizer(
													((CharacterData) valueNode
															.getFirstChild())
															.getData().trim(),
													","));

								}

							}

							// index walks the arrays from 0 while the container key starts at 1.
							// For example, names "a,b" give key 1 -> a and key 2 -> b. The types
							// and lengths lists need at least as many entries as the names list.
							int index = 0;

							// Container keys start at 1
							for (int key = 1; key < varNames.length + 1; key++) {

								CCBAttributesDAO data = new CCBAttributesDAO();

								data.setDataName(varNames[index]);

								data.setDataType(varTypes[index]);

								data.setDataLength(varLength[index]);

								ccbContainer.put(new Integer(key), data);
								index++;

							}

						}

						// ccbContainer is only created for name children, so the other children of
						// ccbmapping are skipped here.
						if (ccbContainer != null) {

							Variable ccbVar = null;

							String name = ccbContainer.getName();

							// The loop does not break, so when several Variables share the name,
							// the last one in the Vector receives the values.
							for (int j = 0; j < variableVector.size(); j++) {

								Variable tempVar = (Variable) variableVector
										.elementAt(j);

								String temp1 = tempVar.getName();

								if (temp1.equals(name)) {

									ccbVar = tempVar;

								}

							}

							// With no match, the new Variable carries only the container values:
							// no name and no builder ref.
							if (ccbVar == null) {

								ccbVar = new Variable();

								variableVector.addElement(ccbVar);

							}

							ccbVar.setValues(ccbContainer);

						}

					}

				}

			}

		} catch (Exception e) {

			// The result built up to the point of failure is still returned.
			e.printStackTrace();

		}

		return variableVector;

	}

	/**
	 * Returns the BOName of each Service whose TransportProtocol is "socket", ignoring case and
	 * surrounding spaces. It also feeds the shared fields when they exist.
	 */
	public static Vector readServiceXML() {

		Vector result = new Vector();

		try {

			// The file name is appended directly, so the property value must already end with a
			// path separator.
			String path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

			File fstream = new File(path + "ClientServices.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(fstream);

			Element rootElement = doc.getDocumentElement();

			NodeList list = rootElement.getChildNodes();

			for (int i = 0; i < list.getLength(); i++) {

				Node node1 = list.item(i);

				String nodeName1 = node1.getNodeName();

				// serviceName is reset for each root child. A protocol counts only if a BOName
				// appeared earlier inside the same Service.
				String serviceName = null;

				if ("Service".equalsIgnoreCase(nodeName1)) {

					NodeList list1 = node1.getChildNodes();

					for (int j = 0; j < list1.getLength(); j++) {

						Node node2 = list1.item(j);

						String node2Name = node2.getNodeName();

						// If a Service has several BOName elements, the one closest before the
						// protocol is used.
						if ("BOName".equalsIgnoreCase(node2Name)) {

							serviceName = ((CharacterData) node2
									.getFirstChild()).getData().trim();

							if (services != null)
								services.add(serviceName);

						} else if ("TransportProtocol"
								.equalsIgnoreCase(node2Name)
								&& serviceName != null) {

							if (protocols != null)
								protocols.add(((CharacterData) node2
										.getFirstChild()).getData());
							if (((CharacterData) node2.getFirstChild())
									.getData().trim().equalsIgnoreCase(
											"socket")) {
								// For example, <Service><BOName> Orders
								// </BOName><TransportProtocol>SOCKET</TransportProtocol></Service>
								// adds "Orders".
								result.add(serviceName);
							}

						}

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Same walk over ClientServices.xml, but the protocol is compared with serviceType ignoring
	 * case. This version never touches the shared fields. A null serviceType makes
	 * equalsIgnoreCase return false, so the result is empty.
	 */
	public static Vector readServiceXML(String serviceType) {

		Vector result = new Vector();

		try {

			String path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

			File fstream = new File(path + "ClientServices.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(fstream);

			Element rootElement = doc.getDocumentElement();

			NodeList list = rootElement.getChildNodes();

			for (int i = 0; i < list.getLength(); i++) {

				Node node1 = list.item(i);

				String nodeName1 = node1.getNodeName();

				String serviceName = null;

				if ("Service".equalsIgnoreCase(nodeName1)) {

					NodeList list1 = node1.getChildNodes();

					for (int j = 0; j < list1.getLength(); j++) {

						Node node2 = list1.item(j);

						String node2Name = node2.getNodeName();

						if ("BOName".equalsIgnoreCase(node2Name)) {

							serviceName = ((CharacterData) node2
									.getFirstChild()).getData().trim();

						} else if ("TransportProtocol"
								.equalsIgnoreCase(node2Name)
								&& serviceName != null) {

							if (((CharacterData) node2.getFirstChild())
									.getData().trim().equalsIgnoreCase(
											serviceType)) {

								result.add(serviceName);

							}

						}

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Same logic as the client reader, but for ServerServices.xml, with DLName as the service name
	 * and a case-insensitive match on "service".
	 */
	public static Vector readServerServicesXML() {

		Vector result = new Vector();

		try {

			String path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

			File fstream = new File(path + "ServerServices.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(fstream);

			Element rootElement = doc.getDocumentElement();

			NodeList list = rootElement.getChildNodes();

			for (int i = 0; i < list.getLength(); i++) {

				Node node1 = list.item(i);

				String nodeName1 = node1.getNodeName();

				String serviceName = null;

				if ("service".equalsIgnoreCase(nodeName1)) {

					NodeList list1 = node1.getChildNodes();

					for (int j = 0; j < list1.getLength(); j++) {

						Node node2 = list1.item(j);

						String node2Name = node2.getNodeName();

						if ("DLName".equalsIgnoreCase(node2Name)) {

							serviceName = ((CharacterData) node2
									.getFirstChild()).getData().trim();

							if (services != null)
								services.add(serviceName);

						} else if ("TransportProtocol"
								.equalsIgnoreCase(node2Name)
								&& serviceName != null) {

							if (protocols != null)
								protocols.add(((CharacterData) node2
										.getFirstChild()).getData());
							if (((CharacterData) node2.getFirstChild())
									.getData().trim().equalsIgnoreCase(
											"socket")) {
								result.add(serviceName);
							}

						}

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Matches the server services' protocols against serviceType ignoring case, and leaves the
	 * shared fields untouched.
	 */
	public static Vector readServerServicesXML(String serviceType) {

		Vector result = new Vector();

		try {

			String path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

			File fstream = new File(path + "ServerServices.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(fstream);

			Element rootElement = doc.getDocumentElement();

			NodeList list = rootElement.getChildNodes();

			for (int i = 0; i < list.getLength(); i++) {

				Node node1 = list.item(i);

				String nodeName1 = node1.getNodeName();

				String serviceName = null;

				if ("service".equalsIgnoreCase(nodeName1)) {

					NodeList list1 = node1.getChildNodes();

					for (int j = 0; j < list1.getLength(); j++) {

						Node node2 = list1.item(j);

						String node2Name = node2.getNodeName();

						if ("DLName".equalsIgnoreCase(node2Name)) {

							serviceName = ((CharacterData) node2
									.getFirstChild()).getData().trim();

						} else if ("TransportProtocol"
								.equalsIgnoreCase(node2Name)
								&& serviceName != null) {

							if (((CharacterData) node2.getFirstChild())
									.getData().trim().equalsIgnoreCase(
											serviceType)) {

								result.add(serviceName);

							}

						}

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * The socket list that readServiceXML returns is discarded. The caller gets the shared Vector
	 * of every BOName. A later get call assigns a new Vector to the field, so this returned Vector
	 * is not changed afterwards.
	 */
	public static Vector getServices() {

		services = new Vector();
		protocols = new HashSet();
		readServiceXML();

		return services;

	}

	public static Vector getServerServices() {

		services = new Vector();
		protocols = new HashSet();
		readServerServicesXML();

		return services;

	}

	/**
	 * Both fields must be fresh before the read, otherwise readServerServicesXML would skip
	 * collecting protocols.
	 */
	public static Vector getServerServicesProtocols() {

		protocols = new HashSet();
		services = new Vector();

		readServerServicesXML();

		// The set is copied into a new Vector, which yields each distinct untrimmed protocol
		// string once.
		protocolsVect = new Vector(Arrays.asList(protocols.toArray()));

		return protocolsVect;

	}

	public static Vector getServicesProtocols() {

		protocols = new HashSet();
		services = new Vector();

		readServiceXML();

		protocolsVect = new Vector(Arrays.asList(protocols.toArray()));

		return protocolsVect;

	}

}
