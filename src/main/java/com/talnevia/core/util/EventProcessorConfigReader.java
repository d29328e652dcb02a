/*
 * Reads EventProcessorConfig.xml from the BPMS_HOME config directory when the object is built and
 * stores it in two maps of parallel lists, one for registries and one for event processors.
 * Callers get the maps through the two getters, which return the live objects, so a later call to
 * createEventProcessorConfig replaces the lists under the same keys. A missing file leaves both
 * maps empty. Any parse error is logged at info level and stops parsing where it occurred.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventProcessorConfigReader {

	/**
	 * Keys are "regdid", "registrytype", "eventresourcename" and "wfresourcename", each mapped to
	 * an ArrayList of strings.
	 */
	HashMap eventRegsitryMap = new HashMap();
	/**
	 * Keys are "epidList", "epregdIDList" and "outereventTypeList"; the last one holds one list of
	 * event type strings for each processor entry.
	 */
	HashMap eventProcessorMap = new HashMap();
	private BPMSLogger bpmslogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	public EventProcessorConfigReader() {
		bpmslogger
				.logInfo("EventProcessorConfigReader:: EventProcessorConfigReader() Constructor !!! ");
		createEventProcessorConfig();
	}

	public void createEventProcessorConfig() {
		try {

			String fileName = ResourcePropertyManager.get("BPMS_HOME")
			+"/config/" + "EventProcessorConfig.xml";
			
			// External general entities, external parameter entities and external DTD loading are
			// turned off before the builder is made, so parsing reads only the file itself.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities or DTDs
			docBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			File filePath = new File(fileName);

			if (filePath.exists()) {
				Document doc = docBuilder.parse(filePath);
				// normalize text representation
				doc.normalize();
				NodeList nodelist = doc.getElementsByTagName("EventProcessorConfig");
				// Only the first EventProcessorConfig element is read; if there is none, item(0)
				// returns null and the resulting exception goes to the catch below.
				NodeList epconfigList = nodelist.item(0).getChildNodes();
				for (int config = 0; config < epconfigList.getLength(); config++) {
					Node configNode = epconfigList.item(config);
					if (configNode != null) {
						if ("Registries".equalsIgnoreCase(configNode
								.getNodeName())) {
							// Each tag adds to its own list, so entry i across the four lists
							// describes one registry only when every Registry has all four
							// children.
							ArrayList regdid = new ArrayList();
							ArrayList registrytype = new ArrayList();
							ArrayList eventresourcename = new ArrayList();
							ArrayList wfresourcename = new ArrayList();

							NodeList registryList = configNode.getChildNodes();
							for (int k = 0; k < registryList.getLength(); k++) {
								Node regNode = registryList.item(k);
								if ("Registry".equalsIgnoreCase(regNode
										.getNodeName())) {
									NodeList subregList = regNode
											.getChildNodes();
									for (int j = 0; j < subregList.getLength(); j++) {
										Node subregNode = subregList.item(j);
										if ("RegistryId"
												.equalsIgnoreCase(subregNode
														.getNodeName())) {
											// getFirstChild is null for an empty element, so an
											// empty tag here throws, and the catch ends parsing
											// before this map is filled.
											String id = subregNode
													.getFirstChild()
													.getNodeValue();
											regdid.add(id);
										} else if ("RegistryType"
												.equalsIgnoreCase(subregNode
														.getNodeName())) {
											String type = subregNode
													.getFirstChild()
													.getNodeValue();
											registrytype.add(type);
										} else if ("EventResourceName"
												.equalsIgnoreCase(subregNode
														.getNodeName())) {
											String resourcename = subregNode
													.getFirstChild()
													.getNodeValue();
											eventresourcename.add(resourcename);
										} else if ("WorkflowResourceName"
												.equalsIgnoreCase(subregNode
														.getNodeName())) {
											String workflowresourcename = subregNode
													.getFirstChild()
													.getNodeValue();
											wfresourcename.add(workflowresourcename);
										}
									}
								}
							}
							eventRegsitryMap.put("regdid", regdid);
							eventRegsitryMap.put("registrytype", registrytype);
							eventRegsitryMap.put("eventresourcename",
									eventresourcename);
							eventRegsitryMap.put("wfresourcename",
									wfresourcename);

						} else if ("EventProcessors"
								.equalsIgnoreCase(configNode.getNodeName())) {
							ArrayList epidList = new ArrayList();
							ArrayList epregdIDList = new ArrayList();
							
							ArrayList outereventTypeList = new ArrayList();
							
							NodeList eventprocessorsList = configNode
									.getChildNodes();
							for (int epcount = 0; epcount < eventprocessorsList
									.getLength(); epcount++) {
								// A fresh list is made for each child node, so each processor's
								// event types stay separate.
								ArrayList innereventTypeList = new ArrayList();
								Node epNode = eventprocessorsList.item(epcount);
								if (epNode != null
										&& "EventProcessor"
												.equalsIgnoreCase(epNode
														.getNodeName())) {
									NodeList innerepList = epNode
											.getChildNodes();
									for (int innerepcount = 0; innerepcount < innerepList
											.getLength(); innerepcount++) {
										Node innerNode = innerepList
												.item(innerepcount);
										if ("EventProcessorId"
												.equalsIgnoreCase(innerNode
														.getNodeName())) {

											String epid = innerNode
													.getFirstChild()
													.getNodeValue();
											epidList.add(epid);
										} else if ("RegistryId"
												.equalsIgnoreCase(innerNode
														.getNodeName())) {
											String epregdId = innerNode
													.getFirstChild()
													.getNodeValue();
											epregdIDList.add(epregdId);
										} else if ("EventTypes"
												.equalsIgnoreCase(innerNode
														.getNodeName())) {
											NodeList eventtypeList = innerNode
													.getChildNodes();
											for (int eventCount = 0; eventCount < eventtypeList
													.getLength(); eventCount++) {
												Node eventNode = eventtypeList
														.item(eventCount);
												if (eventNode != null
														&& "EventType"
																.equalsIgnoreCase(eventNode
																		.getNodeName())) {
													String eventvalue = eventNode
															.getFirstChild()
															.getNodeValue();
													innereventTypeList
															.add(eventvalue);
												}
											}

										}
									}

								}
								
								// Whitespace text nodes are skipped, but any other child still
								// adds a list. So when the only children are EventProcessor
								// elements and whitespace, index i matches the i-th entry of
								// epidList.
								if(!"#text".equalsIgnoreCase(epNode.getNodeName())){
								outereventTypeList.add(innereventTypeList);
								}
							}
							eventProcessorMap.put("epidList", epidList);
							eventProcessorMap.put("epregdIDList", epregdIDList);
							eventProcessorMap.put("outereventTypeList",outereventTypeList);

						}

					}
				}

			}

		} catch (Exception e) {
			// Any exception from building, parsing or walking the document ends here and is
			// logged, not thrown, so callers see only the map contents stored before it.
			bpmslogger
					.logInfo("Exception in Retrieving from  EventProcessorConfig.XML File :: "
							+ e.toString());
		}
	}

	/**
	 * Returns the map itself, not a copy, so a caller's changes are seen by every other holder.
	 */
	public HashMap getEventregistryMap() {
		return eventRegsitryMap;
	}

	public HashMap getEventProcessorMap() {
		return eventProcessorMap;
	}

}
