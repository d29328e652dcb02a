package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Raw Hashtable, Vector and HashMap instances are filled and passed on, which would otherwise
 * raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BusinessFlowTemplateDocument extends TemplateDocument implements ProcessDocument {

	/**
	 * Process the DoneNode trigger information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */
	private void processDoneTriggerInfo(NodeList list, NodeInf nodeInf) {
		// The caller must pass a DoneNode; any other NodeInf fails this cast.
		DoneNode doneNode = (DoneNode) nodeInf;

		for (int i = 0; i < list.getLength(); i++) {

			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();
			// Each recognised trigger element overwrites the call selection, so when several are
			// present the last one in document order wins. Done triggers map to 0 none, 1
			// MessageDriven, 2 publishwebservice, 3 error and 4 terminate. "none" and "terminate"
			// set no trigger properties here.
			if ("none".equalsIgnoreCase(nodeName)) {
				doneNode.setCallSelect(0);

			} else if ("MessageDriven".equalsIgnoreCase(nodeName)) {

				doneNode.setCallSelect(1);

				NodeList childs = nodes.getChildNodes();

				Hashtable table = new Hashtable();
				int k = 0;
				while (k < childs.getLength()) {

					Node childNode = childs.item(k);
					String childNodeName = childNode.getNodeName();

					if ("queuename".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							// The first child must be a text or CDATA node, because the cast to
							// CharacterData fails on anything else. Values read through getData
							// are trimmed. Empty elements leave their key out of the table.
							table.put("QueueName",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("message".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Message",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("messageid".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("MessageID",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("jmsType".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("JmsType",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("notes".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Notes",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("description".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Description",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}
					k++;

				}
				doneNode.setTriggerProperties(table);

			} else if ("publishwebservice".equalsIgnoreCase(nodeName)) {
				doneNode.setCallSelect(2);

				NodeList childs = nodes.getChildNodes();
				Hashtable<String, String> webserviceproperties =
				        new Hashtable<String, String>();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("topicname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// Values in this branch and in the error branch use getNodeValue
							// without trimming, so surrounding whitespace from the XML is kept,
							// unlike the MessageDriven values.
							webserviceproperties.put("topicname",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("namespaceurl".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// The XML element is namespaceurl, but the stored key is
							// "namespaceuri".
							webserviceproperties.put("namespaceuri",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("url".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("url",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("methodname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("methodname",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("payload".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("payload",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}
				}
				doneNode.setTriggerProperties(webserviceproperties);

			} else if ("error".equalsIgnoreCase(nodeName)) {

				doneNode.setCallSelect(3);

				NodeList childs = nodes.getChildNodes();
				Hashtable errorProperties = new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("errorcode".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							errorProperties.put("errorcode",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}

				}
				doneNode.setTriggerProperties(errorProperties);

			} else if ("terminate".equalsIgnoreCase(nodeName)) {

				doneNode.setCallSelect(4);
			}

		}

	}

	/**
	 * Get the correlation variable id
	 * 
	 * @param node the correlation variable Node
	 * @return correlation variable id
	 */
	private String getCorrelationVarId(Node node) {
		String corrId = "";

		// getting correlation variable name
		if (node.getFirstChild() != null) {
			// Returns an empty string rather than null when the element has no child. The text is
			// trimmed, and the first child must be character data or the cast fails.
			corrId = ((CharacterData) node.getFirstChild()).getData().trim();

		}
		return corrId;

	}

	/**
	 * Process the trigger information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */
	private void processTriggerInfo(NodeList list, NodeInf nodeInf) {
		// The caller must pass a StartNode. Start triggers map to 0 manual, 1 called, 2 timed, 3
		// eventtrigger, 5 MessageDriven, 6 filedriven and 7 wsdriven. As with done nodes, the last
		// trigger element in document order sets the final selection.
		StartNode startNode = (StartNode) nodeInf;

		for (int i = 0; i < list.getLength(); i++) {
			/**
			 * Assigning Trigger Values
			 */
			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();
			if ("manual".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(0);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();

					if ("userid".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							// A fresh one-entry table is built for each matching child and passed
							// on at once, so a repeated userid element produces a further
							// setTriggerProperty call.
							Hashtable table = new Hashtable();
							table.put("userid",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("called".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(1);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();
					if ("root".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							Hashtable table = new Hashtable();
							// For a called trigger, the text of the root child is stored under
							// "called". The eventtrigger branch stores the same root text under
							// "event".
							table.put("called",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("timed".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(2);

				NodeList childs = nodes.getChildNodes();
				Hashtable table = new Hashtable();

				for (int j = 0; j < childs.getLength(); j++) {

					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();

					if ("start-date".equalsIgnoreCase(childNodeName)) {

						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("start-date", str);
						}
					} else if ("reschedule-every".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("reschedule-every", str);
						}

					} else if ("ad-hoc".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("ad-hoc", str);
						}

					}

				}
				// The table is passed on even when no child matched, so a timed trigger with no
				// settings still sets an empty property table.
				startNode.setTriggerProperty(table);
			} else if ("eventtrigger".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(3);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();
					if ("root".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							Hashtable table = new Hashtable();
							table.put("event",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("MessageDriven".equalsIgnoreCase(nodeName)) {

				startNode.setCallSelect(5);

				NodeList childs = nodes.getChildNodes();
				Hashtable table = new Hashtable();

				int k = 0;
				while (k < childs.getLength()) {

					Node childNode = childs.item(k);
					String childNodeName = childNode.getNodeName();

					if ("queue".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("queue",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("variableName".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("variable",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("type".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("type",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("jmsType".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("jmsType",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("queuetype".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("queuetype",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("fromproperty".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("fromproperty",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("services".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("services",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}
					k++;
				}
				startNode.setTriggerProperty(table);

			} else if ("filedriven".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(6);

				NodeList childs = nodes.getChildNodes();
				Hashtable fileproperties =
				        new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("directorypath".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// The directorypath element is stored as "directory", and this value
							// is not trimmed.
							fileproperties.put("directory",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("timecheck".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							fileproperties.put("timecheck",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}
				}
				startNode.setTriggerProperty(fileproperties);
			}
			/**
			 * Start node 'Webservice Trigger' parsing of the XML file
			 */
			else if ("wsdriven".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(7);

				NodeList childs = nodes.getChildNodes();
				Hashtable fileproperties =
				        new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("topicname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// The topicname element is stored as "topic" here, while the done node
							// and attached web service events keep the key "topicname".
							fileproperties.put("topic",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("input".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// The input text is passed through EBPACUtility.removeVar before it is
							// stored.
							fileproperties
							        .put("input", EBPACUtility.removeVar(childs.item(len)
							                .getFirstChild().getNodeValue()));
						}
					}
				}
				startNode.setTriggerProperty(fileproperties);
			}
		}
	}

	/**
	 * Process the task and done node actions information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */

	private void processTaskActionInfo(NodeList list, NodeInf nodeInf) {

		for (int i = 0; i < list.getLength(); i++) {

			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();

			if ("actions".equalsIgnoreCase(nodeName)) {
				// Only action lists under an "activated" child are read; other children of actions
				// are ignored.
				NodeList node = nodes.getChildNodes();

				for (int j = 0; j < node.getLength(); j++) {
					Node action = node.item(j);

					String nodeName1 = action.getNodeName();

					if ("activated".equalsIgnoreCase(nodeName1)) {
						NodeList node1 = action.getChildNodes();

						for (int k = 0; k < node1.getLength(); k++) {
							Node nodes2 = node1.item(k);
							String nodeName2 = nodes2.getNodeName();

							// Whitespace between elements arrives as "#text" nodes and is skipped.
							// Every other child's element name is used as a simple class name in
							// the actions package, so the XML name must match the class name
							// exactly, including case.
							if (!"#text".equalsIgnoreCase(nodeName2)) {
								try {
									// The class needs a public no-argument constructor and must
									// implement ActionInf. Any failure here, including a missing
									// class or a failed loadXML, is printed and only that action
									// is skipped.
									ActionInf actionClass =
									        (ActionInf) Class.forName(
									                "com.talnevia.workbench.studio.actions." + nodeName2)
									                .newInstance();
									actionClass.loadXML(nodes2);
									nodeInf.setAction(actionClass, 1);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

						}

					}
				}
			} else if ("attachedevents".equalsIgnoreCase(nodeName)) {

				NodeList events = nodes.getChildNodes();
				Vector attachedevent =
				        new Vector();
				HashMap attachHash = new HashMap();
				for (int k = 0; k < events.getLength(); k++) {

					if ("events".equalsIgnoreCase(events.item(k).getNodeName())) {

						// Shape 10 is set as soon as one events element is found, even if it
						// carries no event details.
						nodeInf.setShape(10);
						NodeList eventchild = events.item(k).getChildNodes();
						Vector inner =
						        new Vector();

						// Slot 0 holds the child position k, which counts whitespace text nodes
						// too. With indented XML the first events element usually sits at k=1 and
						// the second at k=3. The same k keys attachHash, so the two collections
						// line up by that position, not by event count.
						inner.add(0, Integer.valueOf(k));

						for (int l = 0; l < eventchild.getLength(); l++) {

							if ("eventtype".equalsIgnoreCase(eventchild.item(l).getNodeName())) {

								if (eventchild.item(l).getFirstChild() != null) {
									// Inserts at index 1, so the event type lands before the next
									// node id. It works only because index 0 was filled just
									// above.
									inner.add(1, eventchild.item(l).getFirstChild().getNodeValue());
								}
							} else if ("nextnodeid".equalsIgnoreCase(eventchild.item(l)
							        .getNodeName())) {
								if (eventchild.item(l).getFirstChild() != null) {
									// Insert at index 2 requires the list to already hold two
									// entries. An events element whose eventtype is missing, empty
									// or placed after nextnodeid makes this insert throw.
									inner.add(2, eventchild.item(l).getFirstChild().getNodeValue());
								}
							}

							else if ("timed".equalsIgnoreCase(eventchild.item(l).getNodeName())) {

								NodeList childs = eventchild.item(l).getChildNodes();
								Hashtable table = new Hashtable();

								for (int j = 0; j < childs.getLength(); j++) {

									Node childNode = childs.item(j);
									String childNodeName = childNode.getNodeName();

									if ("start-date".equalsIgnoreCase(childNodeName)) {

										if (childNode.getFirstChild() != null) {
											String str =
											        ((CharacterData) childNode.getFirstChild())
											                .getData().trim();

											table.put("start-date", str);
											// "selected" records which timing form was read. If
											// both start-date and waitfor are present, the later
											// element decides it. Both values stay in the table.
											table.put("selected", "start");
										}
									} else if ("waitfor".equalsIgnoreCase(childNodeName)) {
										if (childNode.getFirstChild() != null) {
											String str =
											        ((CharacterData) childNode.getFirstChild())
											                .getData().trim();
											// The waitfor text is stored under the
											// "reschedule-every" key, the same key the start
											// node's timed trigger uses.
											table.put("reschedule-every", str);
											table.put("selected", "waitfor");
										}

									}

								}

								// Keyed by the child position k, the same value stored in slot 0
								// of inner. If one events element holds several of timed,
								// SubscribeMessage, error, condition or WebServiceSubscribe, the
								// last one in document order replaces the earlier ones.
								attachHash.put(k, table);
							}

							else if ("SubscribeMessage"
							        .equalsIgnoreCase(eventchild.item(l).getNodeName())) {
								NodeList subscribemessage = eventchild.item(l).getChildNodes();
								Hashtable messageproperties =
								        new Hashtable();
								for (int m = 0; m < subscribemessage.getLength(); m++) {
									if ("destinationName".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											// destinationName is stored as "QueueName" and id as
											// "MessageID", matching the keys the done node's
											// MessageDriven trigger uses. These values are not
											// trimmed.
											messageproperties.put("QueueName", subscribemessage
											        .item(m).getFirstChild().getNodeValue());

										}
									} else if ("message".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Message", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("id".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("MessageID", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

									else if ("jmsType".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("JmsType", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									}

									else if ("Type".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Type", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("timeOut".equalsIgnoreCase(subscribemessage
									        .item(m).getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("TimeOut", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

									else if ("notes".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Notes", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("description".equalsIgnoreCase(subscribemessage
									        .item(m).getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Description", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

								}

								attachHash.put(k, messageproperties);
							}

							else if ("error".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
								NodeList errorNode = eventchild.item(l).getChildNodes();
								Hashtable errorproperties =
								        new Hashtable();
								for (int m = 0; m < errorNode.getLength(); m++) {
									if ("errorCode".equalsIgnoreCase(errorNode.item(m)
									        .getNodeName())) {
										if (errorNode.item(m).getFirstChild() != null) {
											// The element name checked is errorCode, but the
											// stored key is lower-case "errorcode", the same key
											// the done node's error trigger uses.
											errorproperties.put("errorcode",
											        errorNode.item(m).getFirstChild().getNodeValue());
										}
									}
								}
								attachHash.put(k, errorproperties);
							} else if ("condition".equalsIgnoreCase(eventchild.item(l)
							        .getNodeName())) {
								NodeList condNodeList = eventchild.item(l).getChildNodes();
								Hashtable conditionProperties =
								        new Hashtable();

								for (int condCount = 0; condCount < condNodeList.getLength(); condCount++) {
									if ("conditionValue".equalsIgnoreCase(condNodeList
									        .item(condCount).getNodeName())) {
										if (condNodeList.item(condCount).getFirstChild() != null) {
											conditionProperties.put("conditionvalue", condNodeList
											        .item(condCount).getFirstChild().getNodeValue());
										}
									}
								}

								attachHash.put(k, conditionProperties);

							}
							/**
							 * Webservice attach events support for reading the XML
							 */
							else if ("WebServiceSubscribe".equalsIgnoreCase(eventchild.item(l).getNodeName()))
							{
								Hashtable<String, String> subscribeDetails =
								        new Hashtable<String, String>();

								NodeList subscribeWSNodeList = eventchild.item(l).getChildNodes();

								for (int j=0;j<subscribeWSNodeList.getLength();j++)
								{
									Node subscribeWSChildNode = subscribeWSNodeList.item(j);

									String childNodeName = subscribeWSChildNode.getNodeName();
									if ("groupname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String groupname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											// getNodeValue returns null when the first child is an
											// element rather than text. Hashtable rejects null
											// values, so the value is only stored when text was
											// found.
											if(groupname!=null)
												subscribeDetails.put("groupname", groupname);
										}
									}
									else if ("topicname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String topicname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(topicname!=null)
												subscribeDetails.put("topicname", topicname);
										}
									}
									else if ("namespaceuri".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String namespaceuri=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(namespaceuri!=null)
												subscribeDetails.put("namespaceuri", namespaceuri);
										}
									}
									else if ("url".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String url=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(url!=null)
												subscribeDetails.put("url", url);
										}
									}
									else if ("methodname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String methodname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(methodname!=null)
												subscribeDetails.put("methodname", methodname);
										}
									}
									else if ("returnvar".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String returnVar=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(returnVar!=null)
												subscribeDetails.put("returnvariable",
												        returnVar);
										}
									}
								}
								attachHash.put(k, subscribeDetails);
							}

						}
						// Both setters run once per events element and receive the same growing
						// collections. The call after the last events element therefore passes the
						// complete set.
						attachedevent.add(inner);
						((TaskNode) nodeInf).setAttachedEventDetails(attachedevent);
						((TaskNode) nodeInf).setAttachedEvent(attachHash);
					}
				}

			}

		}
	}

}
