/*
 * Imports an XPDL process file chosen in a file dialog into a BPMN chart, writes the chart as a
 * Java-serialized .bpd file in the workspace project BPMN, and opens that file in an editor. The
 * constructor drives the import: LoadXPDL asks for a file, initialize parses it into a DOM, and
 * the root's top-level children are dispatched by name to builders for participants, pools,
 * workflow processes, message flows and extended attributes. Pools are indexed in poolList by
 * their Process attribute, and each WorkflowProcess is built only into the pool indexed under its
 * Id, so Pools must come before WorkflowProcesses in the document. Within a process, model nodes
 * are created first and paths second, matching transition ids against the children already added.
 * Message flows and attached intermediate events are resolved once all processes of a
 * WorkflowProcesses element are built.
 */
package com.peldetia.bpmn.workbench.utils;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the parse state and the chart under construction for one import; the builder methods write
 * into chart, poolList, participantsList and MsgFlows rather than returning new structures, and
 * the constructor runs the import once.
 */
public class Open {

	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document doc = null;
	private Element rootElement = null;
	private NodeList listOfElements = null;
	/**
	 * Returned by LoadXPDL after a parse; no method in this class assigns it, so it stays true.
	 */
	private boolean errorFreeXML = true;
	String fileName = null;
	String filePath = null;
	Node workflowprocesses;
	/**
	 * Root of the model being built; initialize replaces it with a new Chart for each parse, and
	 * getInitialContents serializes it whole into the .bpd file.
	 */
	public Chart chart = null;
	/**
	 * Pools keyed by their Process attribute, so createWorkflowProcess can find the pool for a
	 * WorkflowProcess Id; a later pool with the same key replaces the earlier entry here, though
	 * both stay in the chart.
	 */
	HashMap<String, Pool> poolList = new HashMap<String, Pool>();
	IFile file;
	/**
	 * Bare file name as returned by the dialog; the constructor takes the text before its first
	 * dot as the .bpd base name.
	 */
	String filename = null;
	/**
	 * One three-element list per MessageFlow in the order Id, Source, Target, written by
	 * createMessageFlows and read by index 1 and 2 in LoadXPDL.
	 */
	ArrayList<ArrayList> MsgFlows = new ArrayList<ArrayList>();
	/**
	 * Participants read from the Participants element and passed to loadXPDL of every task and
	 * event; it is filled when that element is reached, so only elements that come after it see
	 * its entries.
	 */
	ArrayList<Participants> participantsList = new ArrayList<Participants>();

	/**
	 * Runs the whole import: pick and parse a file, build the chart, write it into the workspace
	 * and open an editor. Every checked exception is printed and swallowed, so a caller gets a
	 * constructed object even when no file was written.
	 */
	public Open() {

		try {
			// False means the dialog gave no file, and nothing is created in the workspace.
			if (!LoadXPDL()) {
				return;
			}
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// getProject returns a handle whether or not the project exists; file creation below
			// is the step that fails when it does not.
			IProject project = root.getProject("BPMN");
			// The base name is the text before the first dot, so a chosen file order.v2.xpdl
			// becomes order.bpd, not order.v2.bpd.
			String fname = filename.substring(0, filename.indexOf("."));
			file = project.getFile(fname + ".bpd");
			try {
				// The file's contents are the serialized chart, created with force set to true. If
				// create throws a CoreException, for example because the .bpd file already exists,
				// the exception is printed and the editor is not opened.
				file.create(getInitialContents(), true, null);
				// Opens the new file in the active page of the active workbench window and
				// activates the editor.
				IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, true);
			} catch (PartInitException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the XPDL file at the given path with external entities and external DTD loading
	 * switched off, then starts a new Chart carrying the root element's Id. listOfElements keeps
	 * the root's direct children for LoadXPDL to dispatch, so this must run before any builder,
	 * since they all write into chart.
	 */
	private void initialize(String file) throws ParserConfigurationException, SAXException, IOException {
		factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		builder = factory.newDocumentBuilder();
		// Logs the full path on standard output.
		System.out.println("initialize file:" + file);
		try {
			// A parse failure is printed and rethrown as a SAXException, so loading stops here.
			doc = builder.parse(new File(file));
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new SAXException(e);
		}

		// The chart starts empty for every parse, so pools and paths from a previously parsed file
		// are not part of this one.
		chart = new Chart();

		// get root
		rootElement = doc.getDocumentElement();
		String ChartId = rootElement.getAttribute("Id");
		chart.setObjectId(ChartId);
		// The list holds text and comment nodes as well as elements; LoadXPDL matches by node
		// name, so non-element children match no branch and are passed over.
		listOfElements = rootElement.getChildNodes();

	}

	/**
	 * Asks for a file, parses it, and walks the root's children once in document order,
	 * dispatching by case-insensitive name. Each branch relies on state left by earlier ones, so
	 * document order matters: Participants must precede the processes that use them, and Pools and
	 * MessageFlows must precede WorkflowProcesses for processes to be built and flows to be
	 * connected. Returns false only when no file was chosen.
	 */
	public boolean LoadXPDL() throws ParserConfigurationException, SAXException, IOException, Exception {

		// The dialog is parented on the workbench display's active shell and opened in open mode,
		// not save mode.
		FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), SWT.OPEN);
		dialog.setText("Select XPDL file");
		// open returns the selected path, or null when the dialog is cancelled; the folder and the
		// name are read separately and joined with the system file separator below.
		if (dialog.open() != null) {
			filename = dialog.getFileName();
			filePath = dialog.getFilterPath();
			// When the dialog is cancelled, filePath stays null and initialize is skipped.
			filePath = filePath + SystemProperty.fileSeparator + filename;
		}
		if (filePath != null) {
			// Any parse failure leaves this method as a SAXException, so the loop below runs only
			// on a parsed document.
			initialize(filePath);
		} else {
			System.out.println("Select A File To Open");
			return false;
		}
		// One pass over the root's children; the matching branch runs fully before the next child
		// is looked at.
		for (int i = 0; i < listOfElements.getLength(); i++) {

			Node node = listOfElements.item(i);
			NodeList workflowNode = null;
			String nodeName = node.getNodeName();
			if ("Participants".equalsIgnoreCase(nodeName)) {
				// Participants read here reach only the tasks and events built after this point.
				createParticipants(node);
			}
			else if ("Pools".equalsIgnoreCase(nodeName)) {
				createPools(node);
			}
			else if ("WorkflowProcesses".equalsIgnoreCase(nodeName)) {
				// Every WorkflowProcess child of this element is built before the two passes
				// below, which need all of its nodes in place.
				workflowNode = node.getChildNodes();
				for (int j = 0; j < workflowNode.getLength(); j++) {
					Node childNode = workflowNode.item(j);
					String WorkFlowName = childNode.getNodeName();
					if ("WorkflowProcess".equalsIgnoreCase(WorkFlowName)) {
						// The WorkflowProcess Id selects the pool whose Process attribute equals
						// it; a process without such a pool is skipped by createWorkflowProcess.
						String WfID = ((Element) childNode).getAttribute("Id");
						NodeList PoolChildList = childNode.getChildNodes();
						createWorkflowProcess(WfID, PoolChildList);
					}
				}

				// Attached intermediate events: each Intermediate directly under a pool whose
				// targetAttached is set gets the activity mapped to that id in the pool's
				// activity-id mapping as its parent and is added to that activity's children. This
				// runs after all processes are built, so the target activity has already been
				// created by then.
				for (int i2 = 0; i2 < chart.getChildren().size(); i2++) {
					if (chart.getChildren().get(i2) instanceof Pool) {
						Pool pool = (Pool) chart.getChildren().get(i2);
						for (int i3 = 0; i3 < pool.getChildren().size(); i3++) {
							if (pool.getChildren().get(i3) instanceof Intermediate) {
								Intermediate intermediate = (Intermediate) pool.getChildren().get(i3);
								if (intermediate.targetAttached != null) {
									intermediate.setParent((Parent) pool.getActivityIdMapping()
											.get(intermediate.targetAttached));
									((Parent) pool.getActivityIdMapping().get(intermediate.targetAttached))
											.addChild(intermediate);
								}
							}
						}
					}
				}
				// Resolves each stored message flow to chart objects. For a flow [m1, A, B], each
				// chart child and each direct child of a pool is compared; an object whose id
				// equals A, ignoring case, becomes the source, otherwise one equal to B becomes
				// the target, and a later match overwrites an earlier one.
				for (int j = 0; j < MsgFlows.size(); j++) {
					Activity MsgSrcConnection = null;
					Activity MsgDestConnection = null;
					for (int i1 = 0; i1 < chart.getChildren().size(); i1++) {
						if (chart.getChildren().get(i1).getObjectId()
								.equalsIgnoreCase(MsgFlows.get(j).get(1).toString())) {
							MsgSrcConnection = chart.getChildren().get(i1);
						} else if (chart.getChildren().get(i1).getObjectId()
								.equalsIgnoreCase(MsgFlows.get(j).get(2).toString())) {
							MsgDestConnection = chart.getChildren().get(i1);
						}

						// Only a pool's direct children are searched, so nodes nested inside
						// embedded subprocesses are not candidates for a message flow end.
						if (chart.getChildren().get(i1) instanceof Pool) {
							Pool pool = (Pool) chart.getChildren().get(i1);
							for (int i2 = 0; i2 < pool.getChildren().size(); i2++) {
								if (pool.getChildren().get(i2).getObjectId()
										.equalsIgnoreCase(MsgFlows.get(j).get(1).toString())) {
									MsgSrcConnection = pool.getChildren().get(i2);
								} else if (pool.getChildren().get(i2).getObjectId()
										.equalsIgnoreCase(MsgFlows.get(j).get(2).toString())) {
									MsgDestConnection = pool.getChildren().get(i2);
								}
							}
						}
					}
					// Message connections always use the fixed anchors "out_proc5" and
					// "in_proc12". An id with no match leaves that end null, and the flow is skipped.
					if (MsgSrcConnection != null && MsgDestConnection != null) {
						createConnection(MsgSrcConnection, MsgDestConnection, "out_proc5", "in_proc12",
								Path.MESG_CONNECTION);
					}
				}
			}
			else if ("MessageFlows".equalsIgnoreCase(nodeName)) {
				// Only records Id, Source and Target; paths are made in the WorkflowProcesses
				// branch, so flows read after that element are left without a path.
				createMessageFlows(node);
			} else if ("ExtendedAttributes".equalsIgnoreCase(nodeName)) {
				// Each child's Value sets the chart's ESB type: True in any letter case gives 1,
				// anything else 0. With several attributes the last one wins, so True followed by
				// False leaves 0.
				NodeList NoOfExtendedAttribute = node.getChildNodes();
				for (int j = 0; j < NoOfExtendedAttribute.getLength(); j++) {
					Node PoolNode = NoOfExtendedAttribute.item(j);
					String name = ((Element) PoolNode).getAttribute("Name");
					String value = ((Element) PoolNode).getAttribute("Value");
					if (value.equalsIgnoreCase("True")) {
						chart.setEsbType(1);
					} else {
						chart.setEsbType(0);
					}

				}
			}

		}
		// A completed parse returns the field's value, which is true because nothing here sets it
		// to false.
		return errorFreeXML;

	}

	/**
	 * Reads a whole file into a byte array sized from File.length. read may deliver fewer bytes
	 * than requested, so the loop advances offset until the array is full or read reports end of
	 * stream with -1. Example: a 10-byte file read as 4 then 6 bytes ends with offset 10; if the
	 * stream ends after 4, offset stays 4 and the IOException below is thrown.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {

		// Get the size of the file
		long length = file.length();

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// The fullness test comes first, so a filled array never causes another read call.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Close the input stream and return bytes
		return bytes;
		} finally {
			// Closes the stream on success and on every exception, including the short-read
			// IOException.
			is.close();
		}
	}

	/**
	 * Builds one Participants bean per child of the Participants element with its Id and Name. The
	 * type is taken by position: child 0 must be an element carrying Type; for ROLE that Type text
	 * is stored, for RESOURCE the Value of the first child of child 2 is stored instead, and for
	 * any other Type setType is not called. Every bean is appended, with or without a type.
	 */
	private void createParticipants(Node participants) {
		NodeList NoOfParticipant = participants.getChildNodes();
		for (int i = 0; i < NoOfParticipant.getLength(); i++) {
			Participants participantbean = new Participants();
			Node participant = NoOfParticipant.item(i);
			String Id = ((Element) participant).getAttribute("Id");
			String name = ((Element) participant).getAttribute("Name");
			participantbean.setId(Id);
			participantbean.setName(name);
			NodeList ParticipantChild = participant.getChildNodes();
			Node ParticipantType = ParticipantChild.item(0);
			String type = ((Element) ParticipantType).getAttribute("Type");

			if (type.equalsIgnoreCase("ROLE")) {
				participantbean.setType(type);
			} else if (type.equalsIgnoreCase("RESOURCE")) {
				// The extended-attributes block is taken at the fixed index 2, not looked up by
				// name, and only its first attribute is read.
				Node ParticipantExtendedAttributes = ParticipantChild.item(2);
				NodeList ParticipantExtendedAttribute = ParticipantExtendedAttributes.getChildNodes();
				Node ExtendedAttribute = ParticipantExtendedAttribute.item(0);
				String Value = ((Element) ExtendedAttribute).getAttribute("Value");
				participantbean.setType(Value);
			}

			participantsList.add(participantbean);
		}

	}

	/**
	 * Turns each MessageFlow child into a list [Id, Source, Target] appended to MsgFlows; no
	 * lookup of the ends happens here.
	 */
	public void createMessageFlows(Node MessageFlows) {
		NodeList NoOfMsgFlw = MessageFlows.getChildNodes();
		for (int i = 0; i < NoOfMsgFlw.getLength(); i++) {
			Node PoolNode = NoOfMsgFlw.item(i);
			ArrayList<String> msgFlwList = new ArrayList<String>();
			String objectId = ((Element) PoolNode).getAttribute("Id");
			String source = ((Element) PoolNode).getAttribute("Source");
			String target = ((Element) PoolNode).getAttribute("Target");
			msgFlwList.add(objectId);
			msgFlwList.add(source);
			msgFlwList.add(target);
			MsgFlows.add(msgFlwList);
		}
	}

	/**
	 * Builds a Pool per child of Pools and attaches it to the chart at once, reads its bounds from
	 * NodeGraphicsInfos and its lanes from Lanes, then adds the lanes to the pool and indexes the
	 * pool in poolList by its Process attribute.
	 */
	public void createPools(Node Pools) {
		NodeList NoOfPool = Pools.getChildNodes();
		for (int i = 0; i < NoOfPool.getLength(); i++) {
			Node PoolNode = NoOfPool.item(i);
			Pool pool = new Pool();
			ArrayList<Lane> laneList = new ArrayList<Lane>();
			String objectId = ((Element) PoolNode).getAttribute("Id");

			String name = ((Element) PoolNode).getAttribute("Name");
			String WorkFlwId = ((Element) PoolNode).getAttribute("Process");
			pool.setName(name);
			pool.setType("Pool");
			pool.setObjectId(objectId);
			// The Process attribute links this pool to a WorkflowProcess Id and is also its
			// poolList key.
			pool.setWorkFlowObjectId(WorkFlwId);
			pool.setParent(chart);
			chart.addChild(pool);

			NodeList PoolChildren = PoolNode.getChildNodes();

			for (int j = 0; j < PoolChildren.getLength(); j++) {
				Node PoolChild = PoolChildren.item(j);
				NodeList PoolChildList = PoolChild.getChildNodes();
				if (PoolChild.getNodeName().equalsIgnoreCase("NodeGraphicsInfos")) {

					// Width and Height come from each NodeGraphicsInfo, X and Y from its
					// coordinates child; every coordinates child rebuilds the bound, so the last
					// one wins. Example: Width 600, Height 200 and coordinates (10, 20) give
					// Rectangle(10, 20, 600, 200). A non-numeric value makes parseInt throw, which
					// is not caught here and reaches the constructor's catch.
					for (int k = 0; k < PoolChildList.getLength(); k++) {
						Node PoolChildInfo = PoolChildList.item(k);
						int Height = Integer.parseInt(((Element) PoolChildInfo).getAttribute("Height"));
						int Width = Integer.parseInt(((Element) PoolChildInfo).getAttribute("Width"));
						NodeList PoolChildInfoList = PoolChildInfo.getChildNodes();
						for (int l = 0; l < PoolChildInfoList.getLength(); l++) {
							Node NodeGraphicsInfo = PoolChildInfoList.item(l);
							int XCoordinate = Integer.parseInt(((Element) NodeGraphicsInfo).getAttribute("XCoordinate"));
							int YCoordinate = Integer.parseInt(((Element) NodeGraphicsInfo).getAttribute("YCoordinate"));
							pool.setBound(new Rectangle(XCoordinate, YCoordinate, Width, Height));
						}

					}
				}
				else if (PoolChild.getNodeName().equalsIgnoreCase("Lanes")) {
					// Each lane gets its Id and Name, and its bound from the nested
					// NodeGraphicsInfos, NodeGraphicsInfo and coordinates levels, walked without
					// checking names; as with the pool, the last coordinates element sets the
					// bound.
					for (int k = 0; k < PoolChildList.getLength(); k++) {
						Lane lane = new Lane();
						Node PoolChildInfo = PoolChildList.item(k);
						String laneObjectId = ((Element) PoolChildInfo).getAttribute("Id");
						String laneName = ((Element) PoolChildInfo).getAttribute("Name");
						lane.setObjectId(laneObjectId);
						lane.setName(laneName);
						NodeList PoolChildInfoList = PoolChildInfo.getChildNodes();
						for (int l = 0; l < PoolChildInfoList.getLength(); l++) {
							Node NodeGraphicsInfos = PoolChildInfoList.item(l);
							NodeList LaneNodeGraphicsInfo = NodeGraphicsInfos.getChildNodes();
							for (int l1 = 0; l1 < LaneNodeGraphicsInfo.getLength(); l1++) {
								Node NodeGraphicsInfo = LaneNodeGraphicsInfo.item(l1);
								int Height = Integer.parseInt(((Element) NodeGraphicsInfo).getAttribute("Height"));
								int Width = Integer.parseInt(((Element) NodeGraphicsInfo).getAttribute("Width"));
								NodeList Coord_List = NodeGraphicsInfo.getChildNodes();
								for (int Coord = 0; Coord < Coord_List.getLength(); Coord++) {
									Node Coord_Info = Coord_List.item(Coord);
									int XCoordinate = Integer
											.parseInt(((Element) Coord_Info).getAttribute("XCoordinate"));
									int YCoordinate = Integer
											.parseInt(((Element) Coord_Info).getAttribute("YCoordinate"));
									lane.setBound(new Rectangle(XCoordinate, YCoordinate, Width, Height));
								}
							}

						}
						// Lanes are parented now but added to the pool only after all of this
						// pool's children are read, in document order.
						lane.setParent(pool);
						laneList.add(lane);
					}
				}
			}
			for (int i1 = 0; i1 < laneList.size(); i1++) {
				pool.addChild(laneList.get(i1));
			}
			// Indexed after its lanes are added, so a process built later finds the pool with its
			// lanes already among its children.
			poolList.put(pool.getWorkFlowObjectId(), pool);
		}

	}

	/**
	 * Sorts the children of one WorkflowProcess into a three-slot array, 0 ActivitySets, 1
	 * Activities and 2 Transitions, and hands it to createActivities for the pool indexed under
	 * WfID; DataFields are applied to that pool at once through CommonParsingAttributes. A
	 * repeated section replaces the earlier one in its slot, and an absent one leaves null, which
	 * the builders treat as nothing to build.
	 */
	public void createWorkflowProcess(String WfID, NodeList processList) {

		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		NodeList wfProcessNodes[] = new NodeList[3];
		// A process Id with no pool is ignored entirely, data fields included.
		if (poolList.containsKey(WfID)) {
			int processLen = processList.getLength();
			for (int processIndex = 0; processIndex < processLen; processIndex++) {

				Node activities = processList.item(processIndex);
				String activitiesName = activities.getNodeName();
				if ("DataFields".equalsIgnoreCase(activitiesName)) {
					NodeList DataField = processList.item(processIndex).getChildNodes();
					poolList.get(WfID).setProperty(commonparsingattributes.getDataFields(DataField));
				}
				if ("ActivitySets".equalsIgnoreCase(activitiesName)) {
					NodeList activitySetsList = processList.item(processIndex).getChildNodes();
					if (activitySetsList != null) {
						wfProcessNodes[0] = activitySetsList;
					}
				}
				if ("Activities".equalsIgnoreCase(activitiesName)) {
					NodeList activitiesList = processList.item(processIndex).getChildNodes();
					if (activitiesList != null) {
						wfProcessNodes[1] = activitiesList;
					}
				}
				if ("Transitions".equalsIgnoreCase(activitiesName)) {
					NodeList transitionsList = processList.item(processIndex).getChildNodes();
					if (transitionsList != null) {
						wfProcessNodes[2] = transitionsList;
					}
				}
			}
			createActivities(poolList.get(WfID), wfProcessNodes);

		} else {
			return;
		}
	}

	/**
	 * Builds the pool's top-level nodes and paths first, then fills each embedded subprocess from
	 * the ActivitySet whose Id equals its object id. The order matters: the embedded subprocess
	 * objects exist only after getWFProcessActivities has read their BlockActivity. One
	 * finalParticipantsList is shared by the top level and every activity set of this process.
	 */
	public void createActivities(Pool pool, NodeList wfProcessNodes[]) {
		NodeList activitySets = wfProcessNodes[0];
		NodeList activities = wfProcessNodes[1];
		NodeList transitions = wfProcessNodes[2];
		ArrayList<Participants> finalParticipantsList = new ArrayList<Participants>();
		// The returned value is the same pool object that was passed in.
		pool = getWFProcessActivities(activities, transitions, pool, finalParticipantsList);
		if (activitySets != null) {
			int activitySetsLen = activitySets.getLength();
			if (activitySetsLen > 0) {
				for (int activitySetsIndex = 0; activitySetsIndex < activitySetsLen; activitySetsIndex++) {
					Node activitySetsNode = activitySets.item(activitySetsIndex);
					String activitySetsName = activitySetsNode.getNodeName();
					if ("ActivitySet".equalsIgnoreCase(activitySetsName)) {
						NamedNodeMap embeddedNodeMap = activitySetsNode.getAttributes();
						// Name and Id are read as attribute nodes, and the set is processed only
						// when Name has a value.
						Node embeddedNode = embeddedNodeMap.getNamedItem("Name");
						Node embeddedId = embeddedNodeMap.getNamedItem("Id");
						String embeddedProcessName = embeddedNode.getNodeValue();
						String embeddedProcessId = embeddedId.getNodeValue();

						if (embeddedProcessName != null) {
							NodeList activitySetList = activitySets.item(activitySetsIndex).getChildNodes();
							NodeList activitySetsNodes[] = getActivitySetsNodes(activitySetList);

							NodeList embeddedProcessActivities = activitySetsNodes[0];
							NodeList embeddedProcessTransitions = activitySetsNodes[1];

							// Only the pool's direct children are searched, so an ActivitySet is
							// loaded only into an embedded subprocess created at the top level of
							// this process; the Id comparison ignores case.
							for (int i = 0; i < pool.getChildren().size(); i++) {
								if (pool.getChildren().get(i) instanceof EmbeddedSubprocess
										&& ((EmbeddedSubprocess) pool.getChildren().get(i)).getObjectId()
												.equalsIgnoreCase(embeddedProcessId)) {
									getEmbedWFProcessActivities(embeddedProcessActivities, embeddedProcessTransitions,
											(EmbeddedSubprocess) pool.getChildren().get(i), finalParticipantsList);
								}
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Serializes the whole chart with Java object serialization, and those bytes become the .bpd
	 * file's contents. The object stream is flushed and closed before its bytes are copied, so the
	 * input stream holds the complete written graph. On IOException the trace is printed and null
	 * is returned.
	 */
	protected InputStream getInitialContents() {
		ByteArrayInputStream bais = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(chart);
			oos.flush();
			oos.close();
			bais = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return bais;
	}

	/**
	 * Picks one ActivitySet's Activities into slot 0 and its Transitions into slot 1; a missing
	 * section stays null, and an exception is printed with whatever was found so far returned.
	 */
	private NodeList[] getActivitySetsNodes(NodeList activitySetList) {
		NodeList activitySetsNodes[] = new NodeList[2];
		try {
			int activitySetLen = activitySetList.getLength();
			for (int activitySetIndex = 0; activitySetIndex < activitySetLen; activitySetIndex++) {
				Node activitySetNode = activitySetList.item(activitySetIndex);
				String activitySetName = activitySetNode.getNodeName();
				if ("Activities".equalsIgnoreCase(activitySetName)) {
					NodeList activitiesList = activitySetList.item(activitySetIndex).getChildNodes();
					if (activitiesList != null) {
						activitySetsNodes[0] = activitiesList;
					}

				}
				if ("Transitions".equalsIgnoreCase(activitySetName)) {
					NodeList transitionsList = activitySetList.item(activitySetIndex).getChildNodes();
					if (transitionsList != null) {
						activitySetsNodes[1] = transitionsList;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return activitySetsNodes;
	}

	/**
	 * Collects every Transition whose From equals fromId, ignoring case, as a TransitionsObject
	 * with the To id, the Condition Type when present, and the waypoints. The whole list is
	 * scanned on each call and callers call it once per transition, so the work grows with the
	 * square of the transition count. A null list gives an empty result, and an exception ends the
	 * scan with what was gathered so far.
	 */
	private ArrayList<TransitionsObject> getWFProcessTransitionSet(NodeList transitionsList, String fromId) {
		String toNodeId = null;
		String conditionType = null;
		ArrayList<String> coordinatesList = null;
		String xCoordinate = null;
		String yCoordinate = null;

		ArrayList<TransitionsObject> transitionSetList = new ArrayList<TransitionsObject>();
		try {
			if (transitionsList != null) {
				int transitionsLen = transitionsList.getLength();
				for (int transitionsIndex = 0; transitionsIndex < transitionsLen; transitionsIndex++) {
					Node transition = transitionsList.item(transitionsIndex);
					String transitionName = transition.getNodeName();
					if ("Transition".equalsIgnoreCase(transitionName)) {
						NamedNodeMap fromNodeMap = transition.getAttributes();
						Node fromNode = fromNodeMap.getNamedItem("From");
						String fromNodeId = fromNode.getNodeValue();
						if (fromNodeId.equalsIgnoreCase(fromId)) {

							NamedNodeMap toNodeMap = transition.getAttributes();
							Node toNode = toNodeMap.getNamedItem("To");
							toNodeId = toNode.getNodeValue();

							TransitionsObject transitionsObject = new TransitionsObject();
							transitionsObject.setNextNodeId(toNodeId);

							NodeList transitionList = transitionsList.item(transitionsIndex).getChildNodes();
							if (transitionList != null) {
								int transitionLen = transitionList.getLength();
								for (int transitionIndex = 0; transitionIndex < transitionLen; transitionIndex++) {
									Node connectorInfos = transitionList.item(transitionIndex);
									String connectorInfosName = connectorInfos.getNodeName();
									// A Condition without a Type leaves the condition type unset
									// on this object; the path builders treat null as an
									// unconditioned flow.
									if ("Condition".equalsIgnoreCase(connectorInfosName)) {
										NamedNodeMap coditionNodeMap = connectorInfos.getAttributes();
										Node conditionNode = coditionNodeMap.getNamedItem("Type");
										if (conditionNode != null) {
											String conditionType2 = conditionNode.getNodeValue();
											conditionType = conditionType2;
											transitionsObject.setConditionType(conditionType);
										}
									}
									if ("ConnectorGraphicsInfos".equalsIgnoreCase(connectorInfosName)) {

										NodeList graphicsInfosList = transitionList.item(transitionIndex)
												.getChildNodes();
										if (graphicsInfosList != null) {
											int graphicsInfosLen = graphicsInfosList.getLength();
											for (int graphicsInfosIndex = 0; graphicsInfosIndex < graphicsInfosLen; graphicsInfosIndex++) {
												Node connectorInfo = graphicsInfosList.item(graphicsInfosIndex);
												String connectorInfoName = connectorInfo.getNodeName();
												if ("ConnectorGraphicsInfo".equalsIgnoreCase(connectorInfoName)) {

													NodeList graphicsInfoList = graphicsInfosList
															.item(graphicsInfosIndex).getChildNodes();
													if (graphicsInfoList != null) {
														// Waypoints are flattened as alternating X and Y
														// strings: coordinates (10, 20) then (30, 40) give
														// [10, 20, 30, 40]. A second ConnectorGraphicsInfo
														// starts a new list that replaces the first.
														coordinatesList = new ArrayList<String>();
														int graphicsInfoLen = graphicsInfoList.getLength();
														for (int graphicsInfoIndex = 0; graphicsInfoIndex < graphicsInfoLen; graphicsInfoIndex++) {
															Node coordinates = graphicsInfoList.item(graphicsInfoIndex);
															String coordinateName = coordinates.getNodeName();
															if ("Coordinates".equalsIgnoreCase(coordinateName)) {

																NamedNodeMap xCoordinateMap = coordinates
																		.getAttributes();
																Node xCoordinateNode = xCoordinateMap
																		.getNamedItem("XCoordinate");
																xCoordinate = xCoordinateNode.getNodeValue();
																coordinatesList.add(xCoordinate);

																NamedNodeMap yCoordinateMap = coordinates
																		.getAttributes();
																Node yCoordinateNode = yCoordinateMap
																		.getNamedItem("YCoordinate");
																yCoordinate = yCoordinateNode.getNodeValue();
																coordinatesList.add(yCoordinate);
															}
														}
														transitionsObject.setCoordinatesList(coordinatesList);
													}
												}
											}
										}
									}
								}
							}
							// Added with or without condition and waypoints; the result follows
							// document order.
							transitionSetList.add(transitionsObject);
						}

					}
				}
			} else {
				return transitionSetList;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return transitionSetList;
	}

	/**
	 * Works in two passes over one process. The first creates a model node for each recognized
	 * child of each Activity, Event, Task or SubFlow under Implementation, BlockActivity and
	 * Route, attaching it to the pool before its loadXPDL fills it. The second turns transitions
	 * into paths between pool children found by case-insensitive id. An exception in the first
	 * pass is printed, and the second pass still runs on the nodes created so far.
	 */
	private Pool getWFProcessActivities(NodeList activitiesList, NodeList transitionsList, Pool pool,
			ArrayList<Participants> finalParticipantsList) {
		String activityId = null;
		String activityEventName = null;
		try {
			if (activitiesList != null) {
				int activitiesLen = activitiesList.getLength();
				for (int activitiesIndex = 0; activitiesIndex < activitiesLen; activitiesIndex++) {
					Node activity = activitiesList.item(activitiesIndex);
					String activityName = activity.getNodeName();
					if ("Activity".equalsIgnoreCase(activityName)) {
						NamedNodeMap activityIdMap = activity.getAttributes();
						Node activityNodeId = activityIdMap.getNamedItem("Id");
						activityId = activityNodeId.getNodeValue();

						NamedNodeMap activityNameMap = activity.getAttributes();
						Node startNodeName = activityNameMap.getNamedItem("Name");
						activityEventName = startNodeName != null ? startNodeName.getNodeValue() : null;

						NodeList activityList = activitiesList.item(activitiesIndex).getChildNodes();
						if (activityList != null) {
							int activityLen = activityList.getLength();

							for (int activityIndex = 0; activityIndex < activityLen; activityIndex++) {
								Node event = activityList.item(activityIndex);
								String eventName = event.getNodeName();
								if ("Event".equalsIgnoreCase(eventName)) {
									// The activity's whole child list is passed, and
									// workflowEventInfo adds a node for every start, end or
									// intermediate event under each Event child of this activity.
									pool = workflowEventInfo(activityList, activityId, activityEventName, pool,
											finalParticipantsList);
								} else if ("Implementation".equalsIgnoreCase(eventName)) {
									NodeList implementationList = activityList.item(activityIndex).getChildNodes();
									if (implementationList != null) {
										int implementationLen = implementationList.getLength();
										for (int implementationIndex = 0; implementationIndex < implementationLen; implementationIndex++) {
											Node tasknode = implementationList.item(implementationIndex);
											String taskName = tasknode.getNodeName();
											if ("Task".equalsIgnoreCase(taskName)) {
												Task task = new Task();
												task.setParent(pool);
												pool.addChild(task);
												// The object added to the pool is the one created
												// above; the value loadXPDL returns only replaces
												// the local variable, which holds for the subflow,
												// block and route nodes below too.
												task = (Task) task.loadXPDL(activityList, task, participantsList,
														finalParticipantsList);
											}
											if ("SubFlow".equalsIgnoreCase(taskName)) {
												IndependentSubprocess independentsubprocess = new IndependentSubprocess();
												independentsubprocess.setParent(pool);
												pool.addChild(independentsubprocess);
												independentsubprocess = (IndependentSubprocess) independentsubprocess
														.loadXPDL(activityList, independentsubprocess);

											}

										}
									}
								} else if ("BlockActivity".equalsIgnoreCase(eventName)) {
									EmbeddedSubprocess embeddedsubprocess = new EmbeddedSubprocess();
									embeddedsubprocess.setParent(pool);
									pool.addChild(embeddedsubprocess);
									embeddedsubprocess = (EmbeddedSubprocess) embeddedsubprocess.loadXPDL(activityList,
											embeddedsubprocess);
								} else if ("Route".equalsIgnoreCase(eventName)) {
									Gateway gateway = new Gateway();
									gateway.setParent(pool);
									pool.addChild(gateway);
									gateway = (Gateway) gateway.loadXPDL(activityList, gateway);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String nextNodeId = null;
		HashMap<String, String> connectedSources = new HashMap<String, String>();
		// Replaced from the transition set before it is first read.
		String Condition = "Default";
		try {
			if (transitionsList != null) {
				int transitionsLen = transitionsList.getLength();
				for (int transitionsIndex = 0; transitionsIndex < transitionsLen; transitionsIndex++) {
					Node transition = transitionsList.item(transitionsIndex);
					String transitionName = transition.getNodeName();
					if ("Transition".equalsIgnoreCase(transitionName)) {
						NamedNodeMap fromNodeMap = transition.getAttributes();
						Node fromNode = fromNodeMap.getNamedItem("From");
						String fromNodeId = fromNode.getNodeValue();

						// All transitions leaving this source are gathered, so the branch below
						// knows whether the source has one outgoing flow or fans out to several.
						ArrayList<TransitionsObject> transitionSetList = getWFProcessTransitionSet(transitionsList,
								fromNodeId);
						// One outgoing transition: connect the source to its target. Anchors
						// depend on node kinds: a gateway source leaves from outAnchor5 and any
						// other from out_proc5; a gateway target is entered at inAnchor3 and any
						// other at in_proc12.
						if (transitionSetList.size() == 1) {
							nextNodeId = transitionSetList.get(0).getNextNodeId().toString();
							Condition = transitionSetList.get(0).getConditionType();
							// Every child whose id matches the source is paired with every child
							// whose id matches the target, so duplicate ids yield one path per
							// pair.
							for (int i = 0; i < pool.getChildren().size(); i++) {
								if (pool.getChildren().get(i) instanceof Gateway) {
									if (pool.getChildren().get(i).getObjectId()
											.equalsIgnoreCase(fromNodeId)) {
										for (int j = 0; j < pool.getChildren().size(); j++) {
											if (pool.getChildren().get(j) instanceof Gateway) {
												if (pool.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													// From a gateway, a null or CONDITION type gives a
													// sequence path, OTHERWISE a default path, and any
													// other type no path. Example: a gateway to a task
													// with Type OTHERWISE becomes a DEF_CONNECTION from
													// outAnchor5 to in_proc12.
													if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
														if (Condition.equalsIgnoreCase("OTHERWISE")) {
															createConnection(
																	(ITemplateActivity) pool.getChildren().get(i),
																	(ITemplateActivity) pool.getChildren().get(j),
																	"outAnchor5", "inAnchor3", Path.DEF_CONNECTION);
														}
													} else {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"outAnchor5", "inAnchor3", Path.SEQ_CONNECTION);
													}
												}
											} else {
												if (pool.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
														if (Condition.equalsIgnoreCase("OTHERWISE")) {
															createConnection(
																	(ITemplateActivity) pool.getChildren().get(i),
																	(ITemplateActivity) pool.getChildren().get(j),
																	"outAnchor5", "in_proc12", Path.DEF_CONNECTION);
														}
													} else {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"outAnchor5", "in_proc12", Path.SEQ_CONNECTION);
													}
												}
											}
										}
									}

								} else {
									if (pool.getChildren().get(i).getObjectId()
											.equalsIgnoreCase(fromNodeId)) {
										for (int j = 0; j < pool.getChildren().size(); j++) {
											if (pool.getChildren().get(j) instanceof Gateway) {
												if (pool.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													// From any other node, null gives a sequence path,
													// CONDITION a conditional path, OTHERWISE a default
													// path, and any other type no path. Example: a task
													// with one CONDITION transition to a gateway gets a
													// COND_CONNECTION from out_proc5 to inAnchor3.
													if (Condition == null) {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "inAnchor3", Path.SEQ_CONNECTION);
													} else if (Condition.equalsIgnoreCase("CONDITION")) {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "inAnchor3", Path.COND_CONNECTION);
													} else if (Condition.equalsIgnoreCase("OTHERWISE")) {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "inAnchor3", Path.DEF_CONNECTION);
													}
												}
											} else {
												if (pool.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													if (Condition == null) {
														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "in_proc12", Path.SEQ_CONNECTION);
													} else if (Condition.equalsIgnoreCase("CONDITION")) {

														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "in_proc12", Path.COND_CONNECTION);
													} else if (Condition.equalsIgnoreCase("OTHERWISE")) {

														createConnection((ITemplateActivity) pool.getChildren().get(i),
																(ITemplateActivity) pool.getChildren().get(j),
																"out_proc5", "in_proc12", Path.DEF_CONNECTION);
													}
												}
											}
										}
									}
								}
							}
						} else if (transitionSetList.size() > 1) {
							// connectedSources remembers every fanned-out source, so a source's
							// fan-out is connected once wherever its transitions sit in the
							// document.
							if (!connectedSources.containsKey(fromNodeId.toLowerCase())) {
								connectedSources.put(fromNodeId.toLowerCase(), fromNodeId);
								// Each branch of the fan-out is connected with its own condition
								// type, by the same anchor and style rules as the
								// single-transition case above.
								for (int i1 = 0; i1 < transitionSetList.size(); i1++) {
									nextNodeId = transitionSetList.get(i1).getNextNodeId();
									Condition = transitionSetList.get(i1).getConditionType();

									for (int i = 0; i < pool.getChildren().size(); i++) {
										if (pool.getChildren().get(i) instanceof Gateway) {
											if (pool.getChildren().get(i).getObjectId()
													.equalsIgnoreCase(fromNodeId)) {
												for (int j = 0; j < pool.getChildren().size(); j++) {
													if (pool.getChildren().get(j) instanceof Gateway) {
														if (pool.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition != null
																	&& !Condition.equalsIgnoreCase("CONDITION")) {
																if (Condition.equalsIgnoreCase("OTHERWISE")) {
																	createConnection(
																			(ITemplateActivity) pool.getChildren()
																			.get(i),
																			(ITemplateActivity) pool.getChildren()
																			.get(j),
																			"outAnchor5", "inAnchor3",
																			Path.DEF_CONNECTION);
																}
															} else {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"outAnchor5", "inAnchor3", Path.SEQ_CONNECTION);
															}
														}
													} else {
														if (pool.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition != null
																	&& !Condition.equalsIgnoreCase("CONDITION")) {
																if (Condition.equalsIgnoreCase("OTHERWISE")) {
																	createConnection(
																			(ITemplateActivity) pool.getChildren()
																			.get(i),
																			(ITemplateActivity) pool.getChildren()
																			.get(j),
																			"outAnchor5", "in_proc12",
																			Path.DEF_CONNECTION);
																}
															} else {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"outAnchor5", "in_proc12", Path.SEQ_CONNECTION);
															}
														}
													}
												}
											}

										} else {
											if (pool.getChildren().get(i).getObjectId()
													.equalsIgnoreCase(fromNodeId)) {
												for (int j = 0; j < pool.getChildren().size(); j++) {
													if (pool.getChildren().get(j) instanceof Gateway) {
														if (pool.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition == null) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "inAnchor3", Path.SEQ_CONNECTION);
															} else if (Condition.equalsIgnoreCase("CONDITION")) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "inAnchor3", Path.COND_CONNECTION);
															} else if (Condition.equalsIgnoreCase("OTHERWISE")) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "inAnchor3", Path.DEF_CONNECTION);
															}
														}
													} else {
														if (pool.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition == null) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "in_proc12", Path.SEQ_CONNECTION);
															} else if (Condition.equalsIgnoreCase("CONDITION")) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "in_proc12", Path.COND_CONNECTION);
															} else if (Condition.equalsIgnoreCase("OTHERWISE")) {
																createConnection(
																		(ITemplateActivity) pool.getChildren().get(i),
																		(ITemplateActivity) pool.getChildren().get(j),
																		"out_proc5", "in_proc12", Path.DEF_CONNECTION);
															}
														}
													}
												}
											}
										}
									}

								}
							}
						}
					}
				}
			} else {
				// Without transitions the nodes from the first pass are returned with no paths
				// between them.
				return pool;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return pool;
	}

	/**
	 * Scans the activity's children for Event elements and, for each StartEvent, EndEvent or
	 * IntermediateEvent under them, adds a new Start, End or Intermediate to the pool, whose
	 * loadXPDL then reads the same child list with both participant lists. Several event children
	 * under one Event each yield a node, and the pool passed in is returned.
	 */
	private Pool workflowEventInfo(NodeList eventList, String id, String name, Pool pool,
			ArrayList<Participants> finalParticipantsList) {
		try {
			if (eventList != null) {
				int eventLen = eventList.getLength();
				for (int eventIndex = 0; eventIndex < eventLen; eventIndex++) {
					Node event = eventList.item(eventIndex);
					String eventName = event.getNodeName();
					if ("Event".equalsIgnoreCase(eventName)) {
						NodeList eventNodeList = eventList.item(eventIndex).getChildNodes();
						if (eventNodeList != null) {
							int eventNodeLen = eventNodeList.getLength();
							for (int eventTypeIndex = 0; eventTypeIndex < eventNodeLen; eventTypeIndex++) {
								Node eventNodeType = eventNodeList.item(eventTypeIndex);
								String eventNodeName = eventNodeType.getNodeName();
								if ("StartEvent".equalsIgnoreCase(eventNodeName)) {
									Start start = new Start();
									start.setParent(pool);
									pool.addChild(start);
									// As with tasks, the pool keeps the object created here,
									// whatever loadXPDL returns.
									start = (Start) start.loadXPDL(eventList, start, participantsList,
											finalParticipantsList);
								}

								if ("EndEvent".equalsIgnoreCase(eventNodeName)) {
									End end = new End();
									end.setParent(pool);
									pool.addChild(end);
									end = (End) end.loadXPDL(eventList, end, participantsList, finalParticipantsList);
								}

								if ("IntermediateEvent".equalsIgnoreCase(eventNodeName)) {
									Intermediate intermediate = new Intermediate();
									intermediate.setParent(pool);
									pool.addChild(intermediate);
									intermediate = (Intermediate) intermediate.loadXPDL(eventList, intermediate,
											participantsList, finalParticipantsList);
								}
							}
						}
					}
				}
			} else {
				return pool;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return pool;
	}

	/**
	 * Mirrors getWFProcessActivities for one ActivitySet: nodes become children of the embedded
	 * subprocess, and transitions connect only its own children under the same anchor and
	 * condition rules. A nested BlockActivity becomes a child embedded subprocess, but its own
	 * ActivitySet is not read in this method.
	 */
	private EmbeddedSubprocess getEmbedWFProcessActivities(NodeList activitiesList, NodeList transitionsList,
			EmbeddedSubprocess embeddedsubprocess, ArrayList<Participants> finalParticipantsList) {
		String activityId = null;
		String activityEventName = null;
		try {
			if (activitiesList != null) {
				int activitiesLen = activitiesList.getLength();
				for (int activitiesIndex = 0; activitiesIndex < activitiesLen; activitiesIndex++) {
					Node activity = activitiesList.item(activitiesIndex);
					String activityName = activity.getNodeName();
					if ("Activity".equalsIgnoreCase(activityName)) {
						NamedNodeMap activityIdMap = activity.getAttributes();
						Node activityNodeId = activityIdMap.getNamedItem("Id");
						activityId = activityNodeId.getNodeValue();

						NamedNodeMap activityNameMap = activity.getAttributes();
						Node startNodeName = activityNameMap.getNamedItem("Name");
						activityEventName = startNodeName != null ? startNodeName.getNodeValue() : null;

						NodeList activityList = activitiesList.item(activitiesIndex).getChildNodes();
						if (activityList != null) {
							int activityLen = activityList.getLength();

							for (int activityIndex = 0; activityIndex < activityLen; activityIndex++) {
								Node event = activityList.item(activityIndex);
								String eventName = event.getNodeName();
								if ("Event".equalsIgnoreCase(eventName)) {
									embeddedsubprocess = embedWorkflowEventInfo(activityList, activityId,
											activityEventName, embeddedsubprocess, finalParticipantsList);
								} else if ("Implementation".equalsIgnoreCase(eventName)) {
									NodeList implementationList = activityList.item(activityIndex).getChildNodes();
									if (implementationList != null) {
										int implementationLen = implementationList.getLength();
										for (int implementationIndex = 0; implementationIndex < implementationLen; implementationIndex++) {
											Node tasknode = implementationList.item(implementationIndex);
											String taskName = tasknode.getNodeName();
											if ("Task".equalsIgnoreCase(taskName)) {
												Task task = new Task();
												task.setParent(embeddedsubprocess);
												embeddedsubprocess.addChild(task);
												task = (Task) task.loadXPDL(activityList, task, participantsList,
														finalParticipantsList);
											}
											if ("SubFlow".equalsIgnoreCase(taskName)) {
												IndependentSubprocess independentsubprocess = new IndependentSubprocess();
												independentsubprocess.setParent(embeddedsubprocess);
												embeddedsubprocess.addChild(independentsubprocess);
												independentsubprocess = (IndependentSubprocess) independentsubprocess
														.loadXPDL(activityList, independentsubprocess);

											}

										}
									}
								} else if ("BlockActivity".equalsIgnoreCase(eventName)) {
									EmbeddedSubprocess childembeddedsubprocess = new EmbeddedSubprocess();
									childembeddedsubprocess.setParent(embeddedsubprocess);
									embeddedsubprocess.addChild(childembeddedsubprocess);
									childembeddedsubprocess = (EmbeddedSubprocess) childembeddedsubprocess
											.loadXPDL(activityList, childembeddedsubprocess);
								} else if ("Route".equalsIgnoreCase(eventName)) {
									Gateway gateway = new Gateway();
									gateway.setParent(embeddedsubprocess);
									embeddedsubprocess.addChild(gateway);
									gateway = (Gateway) gateway.loadXPDL(activityList, gateway);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Ids are looked up only among this subprocess's children, so a transition whose end lies
		// outside it produces no path.
		String nextNodeId = null;
		HashMap<String, String> connectedSources = new HashMap<String, String>();
		String Condition = "Default";
		try {
			if (transitionsList != null) {
				int transitionsLen = transitionsList.getLength();
				for (int transitionsIndex = 0; transitionsIndex < transitionsLen; transitionsIndex++) {
					Node transition = transitionsList.item(transitionsIndex);
					String transitionName = transition.getNodeName();
					if ("Transition".equalsIgnoreCase(transitionName)) {
						NamedNodeMap fromNodeMap = transition.getAttributes();
						Node fromNode = fromNodeMap.getNamedItem("From");
						String fromNodeId = fromNode.getNodeValue();

						ArrayList<TransitionsObject> transitionSetList = getWFProcessTransitionSet(transitionsList,
								fromNodeId);
						// One outgoing transition, handled with the same anchors and condition
						// rules as at pool level.
						if (transitionSetList.size() == 1) {
							nextNodeId = transitionSetList.get(0).getNextNodeId().toString();
							Condition = transitionSetList.get(0).getConditionType();
							for (int i = 0; i < embeddedsubprocess.getChildren().size(); i++) {
								if (embeddedsubprocess.getChildren().get(i) instanceof Gateway) {
									if (embeddedsubprocess.getChildren().get(i).getObjectId()
											.equalsIgnoreCase(fromNodeId)) {
										for (int j = 0; j < embeddedsubprocess.getChildren().size(); j++) {
											if (embeddedsubprocess.getChildren().get(j) instanceof Gateway) {
												if (embeddedsubprocess.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
														if (Condition.equalsIgnoreCase("OTHERWISE")) {
															createConnection(
																	(ITemplateActivity) embeddedsubprocess.getChildren().get(i),
																	(ITemplateActivity) embeddedsubprocess.getChildren().get(j),
																	"outAnchor5", "inAnchor3", Path.DEF_CONNECTION);
														}
													} else {
														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "outAnchor5", "inAnchor3", Path.SEQ_CONNECTION);
													}
												}
											} else {
												if (embeddedsubprocess
														.getChildren().get(j).getObjectId().equalsIgnoreCase(nextNodeId)) {
													if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
														if (Condition.equalsIgnoreCase("OTHERWISE")) {
															createConnection((ITemplateActivity) embeddedsubprocess.getChildren().get(i),
																	(ITemplateActivity) embeddedsubprocess.getChildren().get(j),
																	"outAnchor5", "in_proc12", Path.DEF_CONNECTION);
														}
													} else {
														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "outAnchor5", "in_proc12", Path.SEQ_CONNECTION);
													}
												}
											}
										}
									}

								} else {
									if (embeddedsubprocess.getChildren().get(i)
											.getObjectId().equalsIgnoreCase(fromNodeId)) {
										for (int j = 0; j < embeddedsubprocess.getChildren().size(); j++) {
											if (embeddedsubprocess.getChildren().get(j) instanceof Gateway) {
												if (embeddedsubprocess.getChildren().get(j).getObjectId()
														.equalsIgnoreCase(nextNodeId)) {
													if (Condition == null) {
														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "inAnchor3", Path.SEQ_CONNECTION);
													} else if (Condition.equalsIgnoreCase("CONDITION")) {

														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "inAnchor3", Path.COND_CONNECTION);
													} else if (Condition.equalsIgnoreCase("OTHERWISE")) {

														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "inAnchor3", Path.DEF_CONNECTION);
													}
												}
											} else {
												if (embeddedsubprocess.getChildren().get(j)
														.getObjectId().equalsIgnoreCase(nextNodeId)) {
													if (Condition == null) {
														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "in_proc12", Path.SEQ_CONNECTION);
													} else if (Condition.equalsIgnoreCase("CONDITION")) {

														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "in_proc12", Path.COND_CONNECTION);
													} else if (Condition.equalsIgnoreCase("OTHERWISE")) {

														createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																.get(j), "out_proc5", "in_proc12", Path.DEF_CONNECTION);
													}
												}
											}
										}
									}
								}
							}
						} else if (transitionSetList.size() > 1) {
							// connectedSources remembers every fanned-out source, so a source's
							// fan-out is connected once wherever its transitions sit in the
							// document.
							if (!connectedSources.containsKey(fromNodeId.toLowerCase())) {
								connectedSources.put(fromNodeId.toLowerCase(), fromNodeId);
								// connectedSources is local to this call, so a fan-out source is
								// tracked separately in each subprocess.
								for (int i1 = 0; i1 < transitionSetList.size(); i1++) {
									nextNodeId = transitionSetList.get(i1).getNextNodeId();
									Condition = transitionSetList.get(i1).getConditionType();

									for (int i = 0; i < embeddedsubprocess.getChildren().size(); i++) {
										if (embeddedsubprocess.getChildren().get(i) instanceof Gateway) {
											if (embeddedsubprocess.getChildren().get(i).getObjectId()
													.equalsIgnoreCase(fromNodeId)) {
												for (int j = 0; j < embeddedsubprocess.getChildren().size(); j++) {
													if (embeddedsubprocess.getChildren().get(j) instanceof Gateway) {
														if (embeddedsubprocess.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
																if (Condition.equalsIgnoreCase("OTHERWISE")) {
																	createConnection((ITemplateActivity) embeddedsubprocess.getChildren().get(i),
																			(ITemplateActivity) embeddedsubprocess.getChildren().get(j),
																			"outAnchor5", "inAnchor3", Path.DEF_CONNECTION);
																}
															} else {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "outAnchor5", "inAnchor3", Path.SEQ_CONNECTION);
															}
														}
													} else {
														if (embeddedsubprocess.getChildren().get(j)
																.getObjectId().equalsIgnoreCase(nextNodeId)) {
															if (Condition != null && !Condition.equalsIgnoreCase("CONDITION")) {
																if (Condition.equalsIgnoreCase("OTHERWISE")) {

																	createConnection((ITemplateActivity) embeddedsubprocess.getChildren().get(i),
																			(ITemplateActivity) embeddedsubprocess.getChildren().get(j),
																			"outAnchor5", "in_proc12", Path.DEF_CONNECTION);
																}
															} else {
																createConnection(
																		(ITemplateActivity) embeddedsubprocess.getChildren().get(i),
																		(ITemplateActivity) embeddedsubprocess.getChildren().get(j),
																		"outAnchor5", "in_proc12", Path.SEQ_CONNECTION);
															}
														}
													}
												}
											}
										} else {
											if (embeddedsubprocess.getChildren().get(i)
													.getObjectId().equalsIgnoreCase(fromNodeId)) {
												for (int j = 0; j < embeddedsubprocess.getChildren().size(); j++) {
													if (embeddedsubprocess.getChildren().get(j) instanceof Gateway) {
														if (embeddedsubprocess.getChildren().get(j).getObjectId()
																.equalsIgnoreCase(nextNodeId)) {
															if (Condition == null) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "inAnchor3", Path.SEQ_CONNECTION);
															} else if (Condition.equalsIgnoreCase("CONDITION")) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "inAnchor3", Path.COND_CONNECTION);
															} else if (Condition.equalsIgnoreCase("OTHERWISE")) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "inAnchor3", Path.DEF_CONNECTION);
															}
														}
													} else {
														if (embeddedsubprocess.getChildren().get(j)
																.getObjectId().equalsIgnoreCase(nextNodeId)) {
															if (Condition == null) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "in_proc12", Path.SEQ_CONNECTION);
															} else if (Condition.equalsIgnoreCase("CONDITION")) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "in_proc12", Path.COND_CONNECTION);
															} else if (Condition.equalsIgnoreCase("OTHERWISE")) {
																createConnection((ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(i), (ITemplateActivity) embeddedsubprocess.getChildren()
																		.get(j), "out_proc5", "in_proc12", Path.DEF_CONNECTION);
															}
														}
													}
												}
											}
										}
									}

								}
							}
						}
					}
				}
			} else {
				return embeddedsubprocess;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return embeddedsubprocess;
	}

	/**
	 * Same as workflowEventInfo, except that each Start, End or Intermediate becomes a child of
	 * the embedded subprocess; the subprocess passed in is returned.
	 */
	private EmbeddedSubprocess embedWorkflowEventInfo(NodeList eventList, String id, String name,
			EmbeddedSubprocess embeddedsubprocess, ArrayList<Participants> finalParticipantsList) {
		try {
			if (eventList != null) {
				int eventLen = eventList.getLength();
				for (int eventIndex = 0; eventIndex < eventLen; eventIndex++) {
					Node event = eventList.item(eventIndex);
					String eventName = event.getNodeName();
					if ("Event".equalsIgnoreCase(eventName)) {
						NodeList eventNodeList = eventList.item(eventIndex).getChildNodes();
						if (eventNodeList != null) {
							int eventNodeLen = eventNodeList.getLength();
							for (int eventTypeIndex = 0; eventTypeIndex < eventNodeLen; eventTypeIndex++) {
								Node eventNodeType = eventNodeList.item(eventTypeIndex);
								String eventNodeName = eventNodeType.getNodeName();
								if ("StartEvent".equalsIgnoreCase(eventNodeName)) {
									Start start = new Start();
									start.setParent(embeddedsubprocess);
									embeddedsubprocess.addChild(start);
									start = (Start) start.loadXPDL(eventList, start, participantsList,
											finalParticipantsList);
								}

								if ("EndEvent".equalsIgnoreCase(eventNodeName)) {
									End end = new End();
									end.setParent(embeddedsubprocess);
									embeddedsubprocess.addChild(end);
									end = (End) end.loadXPDL(eventList, end, participantsList, finalParticipantsList);
								}

								if ("IntermediateEvent".equalsIgnoreCase(eventNodeName)) {
									Intermediate intermediate = new Intermediate();
									intermediate.setParent(embeddedsubprocess);
									embeddedsubprocess.addChild(intermediate);
									intermediate = (Intermediate) intermediate.loadXPDL(eventList, intermediate,
											participantsList, finalParticipantsList);
								}
							}
						}
					}
				}
			} else {
				return embeddedsubprocess;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return embeddedsubprocess;
	}

	/**
	 * Builds a Path of the given style between two nodes: the anchor names are stored, both ends
	 * attached, a unique id assigned, and the path registered on the source's outgoing and the
	 * target's incoming lists. Both arguments must be Activity instances or the casts throw
	 * ClassCastException. Callers in this class ignore the returned path; the registration on both
	 * ends is what links it into the model.
	 */
	protected Path createConnection(ITemplateActivity source, ITemplateActivity destination, String sourceName,
			String destinationName, Integer pathStyle) {

		Activity srcActivity = (Activity) source;
		Activity dstActivity = (Activity) destination;

		// The style is unboxed from the Integer; the values passed in this class are Path's
		// SEQ_CONNECTION, COND_CONNECTION, DEF_CONNECTION and MESG_CONNECTION constants.
		Path path = new Path(pathStyle.intValue());

		path.setSourceName(sourceName);
		path.setSource(srcActivity);
		path.setTargetName(destinationName);
		path.setTarget(dstActivity);
		path.attachSource();
		path.attachTarget();
		// Each path gets a freshly generated id from BPMNUtils, not the Id of the XPDL transition
		// or message flow it came from.
		path.setObjectId(BPMNUtils.uniqueId());
		
		path.getSource().addOutgoingPathToList(path);
		path.getTarget().addIncomingPathToList(path);
		return path;
	}

}
