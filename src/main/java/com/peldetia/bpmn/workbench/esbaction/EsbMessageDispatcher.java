/*
 * Builds an SWT panel that sets, for each of three message formats (ISO-8583-1993, XML and
 * RAWSTRING), which parts of a request and a response get picked out. Each format has a request
 * group and a response group at shared positions. Each row in a group has a True/False radio pair
 * that reveals an ISO field number, an XML tag or a start/end position input.
 * networkMessageMapping shows only the request and response groups for the chosen formats.
 * setInitialContent copies an EsbModel into the widgets. storeXMLESBDispatcher validates the
 * inputs of the formats named by two combos, writes them back, records every radio choice as "1"
 * or "2", and leaves the outcome in two flags read through isReqValid and isResValid.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * A Composite whose child widgets are all created by the constructor. The loading, saving and
 * visibility methods read the widget fields directly, so they can only work once construction has
 * finished.
 */
public class EsbMessageDispatcher extends Composite {
	/**
	 * Widget factory used by every builder method to create groups, labels, texts and radio
	 * buttons, each given a Rectangle with its position and size inside the parent.
	 */
	private DialogHead dialog = null;
	/**
	 * Tab folder and the tab that holds this panel. errorDetails selects tabItem in tabFolder so
	 * that a failing input is brought on screen before it takes focus.
	 */
	TabFolder tabFolder = null;
	TabItem tabItem = null;
	/**
	 * Outcome of the most recent request-side writer. Each writer sets it to true at its start and
	 * any failing input clears it. It starts true, so isReqValid reports true if no writer has run
	 * yet.
	 */
	boolean reqValidationFlag = true;
	/**
	 * Response-side counterpart of reqValidationFlag, reset by the response writers and cleared by
	 * failing response inputs, including those checked through checkRAWResPos.
	 */
	boolean resValidationFlag = true;
	/**
	 * Inputs for ISO field values, one per row of the ISO request and response groups. Each stays
	 * hidden unless its row's True radio is selected.
	 */
	private Text req_ServiceIdTxt;
	private Text res_ServiceIdTxt;
	private Text req_MultiPartTxt;
	private Text res_MultiPartTxt;
	private Text req_ExtractMsgTxt;
	private Text res_ExtractMsgTxt;
	private Text req_ErrorcodeTxt;
	private Text res_ErrorcodeTxt;
	private Text req_RoutingTxt;
	private Text res_RoutingTxt;
	private Text processingRequestTxt;
	private Text processingResponseTxt;

	/**
	 * Each True/False pair is created inside its own small composite. SWT groups radio buttons by
	 * parent, so this keeps the two buttons exclusive of each other and independent of every other
	 * row.
	 */
	private Button true_req_ServiceId;
	private Button false_req_ServiceId;

	private Button true_res_ServiceId;
	private Button false_res_ServiceId;

	private Button true_req_MultiPart;
	private Button false_req_MultiPart;

	private Button true_res_MultiPart;
	private Button false_res_MultiPart;

	private Button true_req_ExtractMsgId;
	private Button false_req_ExtractMsgId;

	private Button true_res_ExtractMsgId;
	private Button false_res_ExtractMsgId;

	private Button true_req_ErrorCode;
	private Button false_req_ErrorCode;

	private Button true_res_ErrorCode;
	private Button false_res_ErrorCode;

	private Button true_req_Routing;
	private Button false_req_Routing;

	private Button true_res_Routing;
	private Button false_res_Routing;

	private Button true_req_Processing;
	private Button false_req_Processing;

	private Button true_res_Processing;
	private Button false_res_Processing;

	/**
	 * "ISO Field" captions placed left of the ISO inputs. They are shown and hidden together with
	 * the input of the same row.
	 */
	private Label req_service_ISOField;
	private Label req_multipart_ISOField;
	private Label req_msg_ISOField;
	private Label req_errorcode_ISOField;
	private Label req_routing_ISOField;
	private Label req_process_ISOField;

	private Label res_service_ISOField;
	private Label res_multipart_ISOField;
	private Label res_msg_ISOField;
	private Label res_errorcode_ISOField;
	private Label res_routing_ISOField;
	private Label res_process_ISOField;

	/**
	 * Row captions common to all three formats. reqCommonControls and resCommonControls run once
	 * per group, and each call overwrites these fields. After construction they hold the labels of
	 * the last groups built, the XML ones.
	 */
	Label res_ServiceId;
	Label res_MultiPart;
	Label res_extractMsgId;
	Label res_ErrorCode;
	Label res_Routing;

	/**
	 * Caption of the ISO-only Processing row in the response group; processingRequest below is its
	 * request counterpart.
	 */
	Label processingResponse;
	Label req_ServiceId;
	Label req_MultiPart;
	Label req_extractMsgId;
	Label req_ErrorCode;
	Label req_Routing;

	Label processingRequest;

	/**
	 * Inputs for XML tag names, one per XML row, validated by textStringValidation rather than as
	 * numbers.
	 */
	private Text req_Message_numberTxt;
	private Text res_Message_numberTxt;
	private Text req_multipart_FlagTxt;
	private Text res_multipart_FlagTxt;
	private Text req_Message_IdTxt;
	private Text res_Message_IdTxt;
	private Text req_errorcode_TagTxt;
	private Text res_errorcode_TagTxt;
	private Text req_Routing_TagTxt;
	private Text res_Routing_TagTxt;
	/**
	 * Tag captions for the XML rows, hidden until the row's True radio is chosen.
	 */
	private Label req_Message_numberField;
	private Label res_Message_numberField;
	private Label req_multipart_FlagField;
	private Label res_multipart_FlagField;
	private Label req_Message_IdField;
	private Label res_Message_IdField;
	private Label req_errorcode_TagField;
	private Label res_errorcode_TagField;
	private Label req_Routing_TagField;
	private Label res_Routing_TagField;

	/**
	 * True/False pairs for the five XML rows of each side, stored by storeXMLESBDispatcher through
	 * the Radio-prefixed model setters.
	 */
	private Button true_req_XMLServiceId;
	private Button false_req_XMLServiceId;

	private Button true_res_XMLServiceId;
	private Button false_res_XMLServiceId;

	private Button true_req_XMLMultiPart;
	private Button false_req_XMLMultiPart;

	private Button true_res_XMLMultiPart;
	private Button false_res_XMLMultiPart;

	private Button true_req_XMLExtractMsgId;
	private Button false_req_XMLExtractMsgId;

	private Button true_res_XMLExtractMsgId;
	private Button false_res_XMLExtractMsgId;

	private Button true_req_XMLErrorCode;
	private Button false_req_XMLErrorCode;

	private Button true_res_XMLErrorCode;
	private Button false_res_XMLErrorCode;

	private Button true_req_XMLRouting;
	private Button false_req_XMLRouting;

	private Button true_res_XMLRouting;
	private Button false_res_XMLRouting;

	/**
	 * Start Pos and End Pos captions for the RAW rows. Each row has two, shown and hidden together
	 * by radioselectionListenerForRAWString.
	 */
	Label req_mes_StartPos;
	Label req_mes_EndPos;

	Label req_multipart_StartPos;
	Label req_multipart_EndPos;

	Label req_message_StartPos;
	Label req_message_EndPos;

	Label req_errorcode_StartPos;
	Label req_errorcode_EndPos;

	Label req_routing_StartPos;
	Label req_routing_EndPos;

	Label res_mes_StartPos;
	Label res_mes_EndPos;

	Label res_multipart_StartPos;
	Label res_multipart_EndPos;

	Label res_message_StartPos;
	Label res_message_EndPos;

	Label res_errorcode_StartPos;
	Label res_errorcode_EndPos;

	Label res_routing_StartPos;
	Label res_routing_EndPos;

	/**
	 * True/False pairs for the five RAW rows of each side. True reveals both position inputs of
	 * the row at once.
	 */
	private Button true_req_RAWServiceId;
	private Button false_req_RAWServiceId;

	private Button true_res_RAWServiceId;
	private Button false_res_RAWServiceId;

	private Button true_req_RAWMultiPart;
	private Button false_req_RAWMultiPart;

	private Button true_res_RAWMultiPart;
	private Button false_res_RAWMultiPart;

	private Button true_req_RAWExtractMsgId;
	private Button false_req_RAWExtractMsgId;

	private Button true_res_RAWExtractMsgId;
	private Button false_res_RAWExtractMsgId;

	private Button true_req_RAWErrorCode;
	private Button false_req_RAWErrorCode;

	private Button true_res_RAWErrorCode;
	private Button false_res_RAWErrorCode;

	private Button true_req_RAWRouting;
	private Button false_req_RAWRouting;

	private Button true_res_RAWRouting;
	private Button false_res_RAWRouting;

	/**
	 * Start-position inputs of the RAW rows, checked by textBoxValidation, so each must parse as
	 * an int.
	 */
	private Text req_Message_StartPosTxt;
	private Text res_Message_StartPosTxt;
	private Text req_multipart_StartPosFlagTxt;
	private Text res_multipart_StartPosFlagTxt;
	private Text req_Message_StartPosIdTxt;
	private Text res_Message_StartPosIdTxt;
	private Text req_errorcode_StartPosTagTxt;
	private Text res_errorcode_StartPosTagTxt;
	private Text req_Routing_StartPosTagTxt;
	private Text res_Routing_StartPosTagTxt;

	/**
	 * End-position inputs of the RAW rows, checked independently of the matching start input.
	 */
	private Text req_Message_EndPosTxt;
	private Text res_Message_EndPosTxt;
	private Text req_multipart_EndPosFlagTxt;
	private Text res_multipart_EndPosFlagTxt;
	private Text req_Message_EndPosIdTxt;
	private Text res_Message_EndPosIdTxt;
	private Text req_errorcode_EndPosTagTxt;
	private Text res_errorcode_EndPosTagTxt;
	private Text req_Routing_EndPosTagTxt;
	private Text res_Routing_EndPosTagTxt;

	/**
	 * Error icons for the ISO inputs. errorDetails shows one when its input fails, and a later
	 * passing check or a switch to False hides it.
	 */
	Label req_ServiceId_ISOImg = null;
	Label res_ServiceIdISOImg = null;
	Label req_MultiPartISOImg = null;
	Label res_MultiPartISOImg = null;
	Label req_msg_ISOImg = null;
	Label res_msg_ISOImg = null;
	Label req_ErrorcodeISOImg = null;
	Label res_ErrorcodeISOImg = null;
	Label req_RoutingISOImg = null;
	Label res_RoutingISOImg = null;
	Label processingRequestImg = null;
	Label processingResponseISOImg = null;

	/**
	 * Error icons for the XML tag inputs, handled the same way as the ISO icons.
	 */
	Label req_ServiceIdXMLImg = null;
	Label res_ServiceIdXMLImg = null;
	Label req_MultiPartXMLImg = null;
	Label res_MultiPartXMLImg = null;
	Label req_msg_XMLImg = null;
	Label res_msg_XMLImg = null;
	Label req_ErrorcodeXMLImg = null;
	Label res_ErrorcodeXMLImg = null;
	Label req_RoutingXMLImg = null;
	Label res_RoutingXMLImg = null;

	/**
	 * Error icons beside the RAW start-position inputs.
	 */
	Label req_ServiceIdRAWStartImg = null;
	Label res_ServiceIdRAWStartImg = null;
	Label req_MultiPartRAWStartImg = null;
	Label res_MultiPartRAWStartImg = null;
	Label req_msg_RAWStartImg = null;
	Label res_msg_RAWStartImg = null;
	Label req_ErrorcodeRAWStartImg = null;
	Label res_ErrorcodeRAWStartImg = null;
	Label req_RoutingRAWStartImg = null;
	Label res_RoutingRAWStartImg = null;

	/**
	 * Error icons beside the RAW end-position inputs. Every RAW row has its own start and end
	 * icon, so each position can be flagged on its own.
	 */
	Label req_ServiceIdRAWEndImg = null;
	Label res_ServiceIdRAWEndImg = null;
	Label req_MultiPartRAWEndImg = null;
	Label res_MultiPartRAWEndImg = null;
	Label req_msg_RAWEndImg = null;
	Label res_msg_RAWEndImg = null;
	Label req_ErrorcodeRAWEndImg = null;
	Label res_ErrorcodeRAWEndImg = null;
	Label req_RoutingRAWEndImg = null;
	Label res_RoutingRAWEndImg = null;

	/**
	 * The six groups come in pairs that share bounds: every request group sits at (10, 10) and
	 * every response group at (10, 185). Groups in the same position overlap, and
	 * setVisibilityForGroups decides which one of each stack is shown.
	 */
	Group reqISOGroup;
	Group resISOGroup;

	Group reqXMLGroup;
	Group resXMLGroup;

	Group reqRAWGroup;
	Group resRAWGroup;

	private String dispatcherName;

	/**
	 * Stores the tab context that errorDetails needs later, then builds every widget in one pass.
	 * setInitialContent, storeXMLESBDispatcher and networkMessageMapping read these widget fields
	 * and rely on this having completed.
	 */
	public EsbMessageDispatcher(TabFolder tabFolder, TabItem tabItem,
			Composite parent, int style, String dispatcherName) {
		// The superclass constructor must run first, since every widget built below has this
		// composite as an ancestor.
		super(parent, style);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		this.dispatcherName = dispatcherName;
		// The groups are created as children of this composite, not of parent; parent is only
		// handed on to the builder methods.
		addMessageComposite(parent);
	}

	/**
	 * Builds the whole panel in a fixed order: the six groups, one radio holder composite per
	 * group, the common row captions, then each format's own inputs, icons and radio rows. The
	 * adjust methods need the holders to exist before they run.
	 */
	private void addMessageComposite(Composite parent) {
		// The factory has to exist before any builder below runs, because every one of them
		// creates its widgets through it.
		dialog = new DialogHead();

		// Response groups start at y = 185, exactly where a 175-high request group starting at y =
		// 10 ends (10 + 175), so a request group and a response group stack without overlapping.
		reqISOGroup = dialog.getGroup(this, "Request",
				new Rectangle(10, 10, 450, 175));
		resISOGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		// The XML and RAW groups reuse the ISO rectangles. Only one group per position is meant to
		// be visible, as chosen later by networkMessageMapping.
		reqXMLGroup = dialog.getGroup(this, "Request",
				new Rectangle(10, 10, 450, 175));
		resXMLGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		reqRAWGroup = dialog.getGroup(this, "Request",
				new Rectangle(10, 10, 450, 175));
		resRAWGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		// Holder composites for the True/False rows, one per group. Each adjust method adds one
		// row composite per setting inside its holder.
		Composite req_XMLService_composite = new Composite(reqXMLGroup,
				SWT.NONE);
		Composite res_XMLService_composite = new Composite(resXMLGroup,
				SWT.NONE);

		Composite req_ISO_Service_composite = new Composite(reqISOGroup,
				SWT.NONE);
		Composite res_ISO_Service_composite = new Composite(resISOGroup,
				SWT.NONE);

		Composite req_RAW_Service_composite = new Composite(reqRAWGroup,
				SWT.NONE);
		Composite res_RAW_Service_composite = new Composite(resRAWGroup,
				SWT.NONE);

		// Every holder sits at (90, 15) inside its group and is 150 pixels high. That is enough
		// for up to six row composites placed 25 pixels apart, at y = 0, 25, 50, 75, 100 and 125.
		req_XMLService_composite.setBounds(90, 15, 100, 150);
		res_XMLService_composite.setBounds(90, 15, 100, 150);

		req_ISO_Service_composite.setBounds(90, 15, 100, 150);
		res_ISO_Service_composite.setBounds(90, 15, 100, 150);

		req_RAW_Service_composite.setBounds(90, 15, 100, 150);
		res_RAW_Service_composite.setBounds(90, 15, 100, 150);

		// The common captions go on all six groups. Each call replaces the caption fields, which
		// end up referring to the XML group's labels because those calls come last.
		reqCommonControls(reqISOGroup, parent);
		resCommonControls(resISOGroup, parent);

		reqCommonControls(reqRAWGroup, parent);
		resCommonControls(resRAWGroup, parent);

		reqCommonControls(reqXMLGroup, parent);
		resCommonControls(resXMLGroup, parent);

		// Each adjust method creates its group's inputs, captions and error icons. It sets every
		// row to False with the inputs hidden and wires the radio listeners, so a new panel starts
		// with every option off.
		adjustreqISOControl(reqISOGroup, parent, req_ISO_Service_composite);
		adjustresISOControl(resISOGroup, parent, res_ISO_Service_composite);

		adjustreqXMLControl(reqXMLGroup, parent, req_XMLService_composite);
		adjustresXMLControl(resXMLGroup, parent, res_XMLService_composite);

		adjustreqRawControl(reqRAWGroup, parent, req_RAW_Service_composite);
		adjustresRawControl(resRAWGroup, parent, res_RAW_Service_composite);
	}

	/**
	 * Adds the five captions shared by every format to the given response group, on rows at y =
	 * 20, 45, 70, 95 and 120 (25 pixels apart). It stores them in the res_ caption fields,
	 * replacing labels stored by an earlier call.
	 */
	void resCommonControls(Group resgroup, Composite parent) {

		res_ServiceId = dialog.getLabelWithFont(resgroup, "Service Id",
				new Rectangle(10, 20, 90, 20));
		res_MultiPart = dialog.getLabelWithFont(resgroup, "Multi Part",
				new Rectangle(10, 45, 90, 20));
		res_extractMsgId = dialog.getLabelWithFont(resgroup, "Message Id",
				new Rectangle(10, 70, 90, 20));
		res_ErrorCode = dialog.getLabelWithFont(resgroup, "Error Code",
				new Rectangle(10, 95, 90, 20));
		res_Routing = dialog.getLabelWithFont(resgroup, "Routing",
				new Rectangle(10, 120, 90, 20));
	}

	/**
	 * Request counterpart of resCommonControls. It uses the same five rows and coordinates and
	 * stores the labels in the req_ caption fields.
	 */
	void reqCommonControls(Group reqgroup, Composite parent) {

		req_ServiceId = dialog.getLabelWithFont(reqgroup, "Service Id",
				new Rectangle(10, 20, 90, 20));
		req_MultiPart = dialog.getLabelWithFont(reqgroup, "Multi Part",
				new Rectangle(10, 45, 90, 20));
		req_extractMsgId = dialog.getLabelWithFont(reqgroup, "Message Id",
				new Rectangle(10, 70, 90, 20));
		req_ErrorCode = dialog.getLabelWithFont(reqgroup, "Error Code",
				new Rectangle(10, 95, 90, 20));
		req_Routing = dialog.getLabelWithFont(reqgroup, "Routing",
				new Rectangle(10, 120, 90, 20));

	}

	/**
	 * Builds the ISO request group's six rows: Service Id, Multi Part, Message Id, Error Code,
	 * Routing and Processing. A row has a hidden ISO Field caption at x = 235, an input at x =
	 * 300, a hidden error icon at x = 415, and a True/False pair in reqIsoComposite. The pair
	 * starts on False, and its listener shows or hides the caption and input.
	 */
	void adjustreqISOControl(Group reqgroup, Composite parent,
			Composite reqIsoComposite) {

		// Processing is the sixth row (y = 145) and exists only in the ISO groups, so it is
		// created here rather than in reqCommonControls.
		processingRequest = dialog.getLabelWithFont(reqgroup, "Processing",
				new Rectangle(10, 145, 90, 20));

		// Captions start hidden because every row starts on False. radioselectionListenerForISOXML
		// and setInitialContent are the only places that show them again.
		req_service_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 20, 60, 20));
		req_service_ISOField.setVisible(false);

		req_multipart_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 45, 60, 20));
		req_multipart_ISOField.setVisible(false);

		req_msg_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 70, 60, 20));
		req_msg_ISOField.setVisible(false);

		req_errorcode_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 95, 60, 20));
		req_errorcode_ISOField.setVisible(false);

		req_routing_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 120, 60, 20));
		req_routing_ISOField.setVisible(false);

		req_process_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field",
				new Rectangle(235, 145, 60, 20));
		req_process_ISOField.setVisible(false);

		// Inputs are created visible here and hidden further down, once each row's radio pair has
		// been set to False.
		req_ServiceIdTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100,
				20));

		req_MultiPartTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100,
				20));

		req_ExtractMsgTxt = dialog.getText(reqgroup, new Rectangle(300, 70,
				100, 20));

		req_ErrorcodeTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100,
				20));

		req_RoutingTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100,
				20));

		processingRequestTxt = dialog.getText(reqgroup, new Rectangle(300, 145,
				100, 20));

		/* For ISO Error Image */

		req_ServiceId_ISOImg = dialog.getLabel(reqgroup, "req_ServiceId_ISO",
				new Rectangle(415, 20, 20, 20));
		// Each icon loads the delete image and stays hidden until errorDetails shows it for a
		// failing input.
		req_ServiceId_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceId_ISOImg.setVisible(false);

		req_MultiPartISOImg = dialog.getLabel(reqgroup, "req_MultiPartISO",
				new Rectangle(415, 45, 20, 20));
		req_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartISOImg.setVisible(false);

		req_msg_ISOImg = dialog.getLabel(reqgroup, "req_msg_ISO", new Rectangle(
				415, 70, 20, 20));
		req_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_ISOImg.setVisible(false);

		req_ErrorcodeISOImg = dialog.getLabel(reqgroup, "req_ErrorcodeISO",
				new Rectangle(415, 95, 20, 20));
		req_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeISOImg.setVisible(false);

		req_RoutingISOImg = dialog.getLabel(reqgroup, "req_RoutingISO",
				new Rectangle(415, 120, 20, 20));
		req_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingISOImg.setVisible(false);

		processingRequestImg = dialog.getLabel(reqgroup, "processingRequest",
				new Rectangle(415, 145, 20, 20));
		processingRequestImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingRequestImg.setVisible(false);

		// Each row gets its own composite inside the holder, 25 pixels below the previous one, so
		// its two buttons form a separate exclusive pair.
		Composite req_service_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_service_composite.setBounds(0, 0, 150, 20);
		// True sits at x = 0 and False at x = 55 inside the row composite, each 55 pixels wide and
		// 20 high.
		true_req_ServiceId = dialog.getRadioButton(req_service_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_ServiceId = dialog.getRadioButton(req_service_composite,
				"False", new Rectangle(55, 0, 55, 20));

		// False is the default; setInitialContent later overrides it from the model.
		false_req_ServiceId.setSelection(true);

		// The input is emptied and hidden here to match the False default. SWT sends no selection
		// event for the setSelection call above, so the listener would not do this on its own.
		req_ServiceIdTxt.setText("");
		req_ServiceIdTxt.setVisible(false);

		Composite req_MultiPart_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_MultiPart.setSelection(true);

		req_MultiPartTxt.setText("");
		req_MultiPartTxt.setVisible(false);

		Composite req_ExtractMsgId_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_ExtractMsgId_composite.setBounds(0, 50, 150, 20);
		true_req_ExtractMsgId = dialog.getRadioButton(
				req_ExtractMsgId_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ExtractMsgId = dialog.getRadioButton(
				req_ExtractMsgId_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_ExtractMsgId.setSelection(true);

		req_ExtractMsgTxt.setText("");
		req_ExtractMsgTxt.setVisible(false);

		Composite req_ErrorCode_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_ErrorCode.setSelection(true);

		req_ErrorcodeTxt.setText("");
		req_ErrorcodeTxt.setVisible(false);

		Composite req_Routing_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_Routing_composite.setBounds(0, 100, 150, 20);
		true_req_Routing = dialog.getRadioButton(req_Routing_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_req_Routing = dialog.getRadioButton(req_Routing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_Routing.setSelection(true);

		req_RoutingTxt.setText("");
		req_RoutingTxt.setVisible(false);

		// The Processing row is the sixth row composite, at y = 125 inside the holder, lining up
		// with the Processing caption created at y = 145 in the group.
		Composite req_Processing_composite = new Composite(reqIsoComposite,
				SWT.NONE);
		req_Processing_composite.setBounds(0, 125, 150, 20);
		true_req_Processing = dialog.getRadioButton(req_Processing_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_Processing = dialog.getRadioButton(req_Processing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_Processing.setSelection(true);

		// The Processing input is cleared and hidden like the other rows so that it matches its
		// False default.
		processingRequestTxt.setText("");
		processingRequestTxt.setVisible(false);

		// Binds each row's radio pair to its own caption, input and error icon. The same helper
		// serves the XML rows, which also have one input per row.
		radioselectionListenerForISOXML(true_req_ServiceId, false_req_ServiceId,
				req_service_ISOField, req_ServiceIdTxt, req_ServiceId_ISOImg);
		radioselectionListenerForISOXML(true_req_MultiPart,
				false_req_MultiPart, req_multipart_ISOField, req_MultiPartTxt,
				req_MultiPartISOImg);
		radioselectionListenerForISOXML(true_req_ExtractMsgId,
				false_req_ExtractMsgId, req_msg_ISOField, req_ExtractMsgTxt,
				req_msg_ISOImg);
		radioselectionListenerForISOXML(true_req_ErrorCode, false_req_ErrorCode,
				req_errorcode_ISOField, req_ErrorcodeTxt, req_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_req_Routing, false_req_Routing,
				req_routing_ISOField, req_RoutingTxt, req_RoutingISOImg);
		radioselectionListenerForISOXML(true_req_Processing,
				false_req_Processing, req_process_ISOField, processingRequestTxt,
				processingRequestImg);
	}

	/**
	 * Response-side twin of adjustreqISOControl, with the same coordinates, filling the res_
	 * fields and the processingResponse widgets. A change to one side's row layout has to be
	 * mirrored on the other, because the two groups are shown one above the other.
	 */
	void adjustresISOControl(Group resgroup, Composite parent,
			Composite resIsoComposite) {

		processingResponse = dialog.getLabelWithFont(resgroup, "Processing",
				new Rectangle(10, 145, 90, 20));

		res_service_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 20, 60, 20));
		res_service_ISOField.setVisible(false);

		res_multipart_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 45, 60, 20));
		res_multipart_ISOField.setVisible(false);

		res_msg_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 70, 60, 20));
		res_msg_ISOField.setVisible(false);

		res_errorcode_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 95, 60, 20));
		res_errorcode_ISOField.setVisible(false);

		res_routing_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 120, 60, 20));
		res_routing_ISOField.setVisible(false);

		res_process_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field",
				new Rectangle(235, 145, 60, 20));
		res_process_ISOField.setVisible(false);

		// The response inputs use the same column, x = 300, as the request inputs, one per caption
		// row from y = 20 to y = 145.
		res_ServiceIdTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100,
				20));

		res_MultiPartTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100,
				20));

		res_ExtractMsgTxt = dialog.getText(resgroup, new Rectangle(300, 70,
				100, 20));

		res_ErrorcodeTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100,
				20));

		res_RoutingTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100,
				20));

		processingResponseTxt = dialog.getText(resgroup, new Rectangle(300,
				145, 100, 20));

		/* For ISO Error Image */

		res_ServiceIdISOImg = dialog.getLabel(resgroup, "res_ServiceIdISO",
				new Rectangle(415, 20, 20, 20));
		res_ServiceIdISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdISOImg.setVisible(false);

		res_MultiPartISOImg = dialog.getLabel(resgroup, "res_MultiPartISO",
				new Rectangle(415, 45, 20, 20));
		res_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartISOImg.setVisible(false);

		res_msg_ISOImg = dialog.getLabel(resgroup, "res_msg_ISO", new Rectangle(
				415, 70, 20, 20));
		res_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_ISOImg.setVisible(false);

		res_ErrorcodeISOImg = dialog.getLabel(resgroup, "res_ErrorcodeISO",
				new Rectangle(415, 95, 20, 20));
		res_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeISOImg.setVisible(false);

		res_RoutingISOImg = dialog.getLabel(resgroup, "res_RoutingISO",
				new Rectangle(415, 120, 20, 20));
		res_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingISOImg.setVisible(false);

		// The request Processing icon is stored in processingRequestImg, but this one plays the
		// same part for the response Processing row.
		processingResponseISOImg = dialog.getLabel(resgroup,
				"processingResponseISO", new Rectangle(415, 145, 20, 20));
		processingResponseISOImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingResponseISOImg.setVisible(false);

		Composite res_service_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_service_composite.setBounds(0, 0, 150, 20);
		true_res_ServiceId = dialog.getRadioButton(res_service_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_ServiceId = dialog.getRadioButton(res_service_composite,
				"False", new Rectangle(55, 0, 55, 20));

		// Response rows also default to False with empty, hidden inputs. A new panel therefore
		// records every ISO setting as "2" until the user or setInitialContent selects True.
		false_res_ServiceId.setSelection(true);

		res_ServiceIdTxt.setText("");
		res_ServiceIdTxt.setVisible(false);

		Composite res_MultiPart_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_MultiPart.setSelection(true);

		res_MultiPartTxt.setText("");
		res_MultiPartTxt.setVisible(false);

		Composite res_ExtractMsg_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_ExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_ExtractMsgId = dialog.getRadioButton(
				res_ExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ExtractMsgId = dialog.getRadioButton(
				res_ExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));

		false_res_ExtractMsgId.setSelection(true);

		res_ExtractMsgTxt.setText("");
		res_ExtractMsgTxt.setVisible(false);

		Composite res_ErrorCode_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_ErrorCode.setSelection(true);

		res_ErrorcodeTxt.setText("");
		res_ErrorcodeTxt.setVisible(false);

		Composite res_Routing_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_Routing_composite.setBounds(0, 100, 150, 20);
		true_res_Routing = dialog.getRadioButton(res_Routing_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_res_Routing = dialog.getRadioButton(res_Routing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_Routing.setSelection(true);

		res_RoutingTxt.setText("");
		res_RoutingTxt.setVisible(false);

		Composite res_Processing_composite = new Composite(resIsoComposite,
				SWT.NONE);
		res_Processing_composite.setBounds(0, 125, 150, 20);
		true_res_Processing = dialog.getRadioButton(res_Processing_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_Processing = dialog.getRadioButton(res_Processing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_Processing.setSelection(true);

		processingResponseTxt.setText("");
		processingResponseTxt.setVisible(false);

		// Same wiring as the request side. Each call closes over its own set of widgets, so a
		// row's radio pair only affects that row.
		radioselectionListenerForISOXML(true_res_ServiceId,
				false_res_ServiceId, res_service_ISOField, res_ServiceIdTxt,
				res_ServiceIdISOImg);
		radioselectionListenerForISOXML(true_res_MultiPart,
				false_res_MultiPart, res_multipart_ISOField, res_MultiPartTxt,
				res_MultiPartISOImg);
		radioselectionListenerForISOXML(true_res_ExtractMsgId,
				false_res_ExtractMsgId, res_msg_ISOField, res_ExtractMsgTxt,
				res_msg_ISOImg);
		radioselectionListenerForISOXML(true_res_ErrorCode, false_res_ErrorCode,
				res_errorcode_ISOField, res_ErrorcodeTxt, res_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_res_Routing, false_res_Routing,
				res_routing_ISOField, res_RoutingTxt, res_RoutingISOImg);
		radioselectionListenerForISOXML(true_res_Processing,
				false_res_Processing, res_process_ISOField, processingResponseTxt,
				processingResponseISOImg);

	}

	/**
	 * Attaches a single listener to the True button only. SWT also sends a selection event to a
	 * radio button when it loses its selection. Choosing False therefore reaches this listener
	 * too, with trueButton.getSelection() then false, so one listener covers both directions.
	 */
	private void radioselectionListenerForISOXML(final Button trueButton,
			final Button falseButton, final Label lbl, final Text txt,
			final Label img) {
		trueButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Switching to True only reveals the caption and input. The error icon keeps its
				// state, and earlier text does not come back because switching to False had
				// emptied it.
				if (trueButton.getSelection()) {
					lbl.setVisible(true);
					txt.setVisible(true);
				} else if (falseButton.getSelection()) {
					lbl.setVisible(false);
					txt.setVisible(false);
					img.setVisible(false);
					txt.setText("");
				}
			}
		});
	}

	/**
	 * The same pattern as radioselectionListenerForISOXML, for RAW rows that have two inputs each.
	 * True reveals the Start Pos and End Pos captions and inputs together; False hides both,
	 * empties both and hides both error icons.
	 */
	private void radioselectionListenerForRAWString(final Button trueButton,
			final Button falseButton, final Label startLabel,
			final Text startText, final Label endLabel, final Text endText,
			final Label startImg, final Label endImg) {
		trueButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both positions appear at once. Their icons are left alone until the next save
				// decides them.
				if (trueButton.getSelection()) {
					startLabel.setVisible(true);
					startText.setVisible(true);
					endLabel.setVisible(true);
					endText.setVisible(true);
				} else if (falseButton.getSelection()) {
					// Each input is emptied right after it is hidden, and both icons are hidden
					// too, so a disabled row keeps no stale value or error mark on screen.
					startLabel.setVisible(false);
					startText.setVisible(false);
					startText.setText("");
					startImg.setVisible(false);
					endLabel.setVisible(false);
					endText.setVisible(false);
					endText.setText("");
					endImg.setVisible(false);
				}
			}
		});
	}

	/**
	 * Builds the five RAW request rows; RAW has no Processing row. Each row has a Start Pos
	 * caption at x = 195, a start input at 260, a start icon at 305, an End Pos caption at 322, an
	 * end input at 381 and an end icon at 423. That last icon ends at x = 443, inside the 450-wide
	 * group.
	 */
	void adjustreqRawControl(Group reqgroup, Composite parent,
			Composite reqRawComposite) {

		// Captions start hidden to match the False default of each row; the RAW listener and
		// setInitialContent show them.
		req_mes_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos",
				new Rectangle(195, 20, 50, 20));
		req_mes_StartPos.setVisible(false);

		req_mes_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos",
				new Rectangle(322, 20, 50, 20));
		req_mes_EndPos.setVisible(false);

		req_multipart_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos",
				new Rectangle(195, 45, 50, 20));
		req_multipart_StartPos.setVisible(false);

		req_multipart_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos",
				new Rectangle(322, 45, 50, 20));
		req_multipart_EndPos.setVisible(false);

		req_message_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos",
				new Rectangle(195, 70, 50, 20));
		req_message_StartPos.setVisible(false);

		req_message_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos",
				new Rectangle(322, 70, 50, 20));
		req_message_EndPos.setVisible(false);

		req_errorcode_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos",
				new Rectangle(195, 95, 50, 20));
		req_errorcode_StartPos.setVisible(false);

		req_errorcode_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos",
				new Rectangle(322, 95, 50, 20));
		req_errorcode_EndPos.setVisible(false);

		req_routing_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos",
				new Rectangle(195, 120, 50, 20));
		req_routing_StartPos.setVisible(false);

		req_routing_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos",
				new Rectangle(322, 120, 50, 20));
		req_routing_EndPos.setVisible(false);

		// Start-position inputs are 40 pixels wide at x = 260, ending at 300, just before the
		// start icon at 305.
		req_Message_StartPosTxt = dialog.getText(reqgroup, new Rectangle(260,
				20, 40, 20));

		req_multipart_StartPosFlagTxt = dialog.getText(reqgroup, new Rectangle(
				260, 45, 40, 20));

		req_Message_StartPosIdTxt = dialog.getText(reqgroup, new Rectangle(260,
				70, 40, 20));

		req_errorcode_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(
				260, 95, 40, 20));

		req_Routing_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(
				260, 120, 40, 20));

		/* End Position */

		req_Message_EndPosTxt = dialog.getText(reqgroup, new Rectangle(381, 20,
				40, 20));

		req_multipart_EndPosFlagTxt = dialog.getText(reqgroup, new Rectangle(
				381, 45, 40, 20));

		req_Message_EndPosIdTxt = dialog.getText(reqgroup, new Rectangle(381,
				70, 40, 20));

		req_errorcode_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(
				381, 95, 40, 20));

		req_Routing_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381,
				120, 40, 20));

		/* For RAW Start Error Image */

		req_ServiceIdRAWStartImg = dialog.getLabel(reqgroup,
				"req_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		// There are two icons per row, one per position, so errorDetails can flag the start and
		// the end separately.
		req_ServiceIdRAWStartImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_ServiceIdRAWStartImg.setVisible(false);

		req_MultiPartRAWStartImg = dialog.getLabel(reqgroup,
				"req_MultiPartStart", new Rectangle(305, 45, 20, 20));
		req_MultiPartRAWStartImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWStartImg.setVisible(false);

		req_msg_RAWStartImg = dialog.getLabel(reqgroup, "req_msg_Start",
				new Rectangle(305, 70, 20, 20));
		req_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWStartImg.setVisible(false);

		req_ErrorcodeRAWStartImg = dialog.getLabel(reqgroup,
				"req_ErrorcodeStart", new Rectangle(305, 95, 20, 20));
		req_ErrorcodeRAWStartImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWStartImg.setVisible(false);

		req_RoutingRAWStartImg = dialog.getLabel(reqgroup, "req_RoutingStart",
				new Rectangle(305, 120, 20, 20));
		req_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWStartImg.setVisible(false);

		/* For RAW End Error Image */

		req_ServiceIdRAWEndImg = dialog.getLabel(reqgroup, "req_ServiceId_End",
				new Rectangle(423, 20, 20, 20));
		req_ServiceIdRAWEndImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWEndImg.setVisible(false);

		req_MultiPartRAWEndImg = dialog.getLabel(reqgroup, "req_MultiPartEnd",
				new Rectangle(423, 45, 20, 20));
		req_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWEndImg.setVisible(false);

		req_msg_RAWEndImg = dialog.getLabel(reqgroup, "req_MsgEnd",
				new Rectangle(423, 70, 20, 20));
		req_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWEndImg.setVisible(false);

		req_ErrorcodeRAWEndImg = dialog.getLabel(reqgroup, "req_ErrorcodeEnd",
				new Rectangle(423, 95, 20, 20));
		req_ErrorcodeRAWEndImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWEndImg.setVisible(false);

		req_RoutingRAWEndImg = dialog.getLabel(reqgroup, "req_RoutingEnd",
				new Rectangle(423, 120, 20, 20));
		req_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWEndImg.setVisible(false);

		// The radio rows follow the ISO pattern, five row composites at y = 0 to 100, each
		// defaulting to False.
		Composite req_RAWservice_composite = new Composite(reqRawComposite,
				SWT.NONE);
		req_RAWservice_composite.setBounds(0, 0, 150, 20);
		true_req_RAWServiceId = dialog.getRadioButton(
				req_RAWservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWServiceId = dialog.getRadioButton(
				req_RAWservice_composite, "False", new Rectangle(55, 0, 55, 20));

		false_req_RAWServiceId.setSelection(true);

		// Both inputs of a row are emptied and hidden together, because the listener and
		// setInitialContent always treat them as one unit.
		req_Message_StartPosTxt.setText("");
		req_Message_EndPosTxt.setText("");
		req_Message_StartPosTxt.setVisible(false);
		req_Message_EndPosTxt.setVisible(false);

		Composite req_RAWMultiPart_composite = new Composite(reqRawComposite,
				SWT.NONE);
		req_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_RAWMultiPart = dialog.getRadioButton(
				req_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWMultiPart = dialog.getRadioButton(
				req_RAWMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_RAWMultiPart.setSelection(true);

		req_multipart_StartPosFlagTxt.setText("");
		req_multipart_EndPosFlagTxt.setText("");
		req_multipart_StartPosFlagTxt.setVisible(false);
		req_multipart_EndPosFlagTxt.setVisible(false);

		Composite req_RAWExtractMsg_composite = new Composite(reqRawComposite,
				SWT.NONE);
		req_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_RAWExtractMsgId = dialog.getRadioButton(
				req_RAWExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_req_RAWExtractMsgId = dialog.getRadioButton(
				req_RAWExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_RAWExtractMsgId.setSelection(true);

		req_Message_StartPosIdTxt.setText("");
		req_Message_EndPosIdTxt.setText("");
		req_Message_StartPosIdTxt.setVisible(false);
		req_Message_EndPosIdTxt.setVisible(false);

		Composite req_RAWErrorCode_composite = new Composite(reqRawComposite,
				SWT.NONE);
		req_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_RAWErrorCode = dialog.getRadioButton(
				req_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWErrorCode = dialog.getRadioButton(
				req_RAWErrorCode_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_RAWErrorCode.setSelection(true);

		req_errorcode_StartPosTagTxt.setText("");
		req_errorcode_EndPosTagTxt.setText("");
		req_errorcode_StartPosTagTxt.setVisible(false);
		req_errorcode_EndPosTagTxt.setVisible(false);

		Composite req_RAWRouting_composite = new Composite(reqRawComposite,
				SWT.NONE);
		req_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_RAWRouting.setSelection(true);

		req_Routing_StartPosTagTxt.setText("");
		req_Routing_EndPosTagTxt.setText("");
		req_Routing_StartPosTagTxt.setVisible(false);
		req_Routing_EndPosTagTxt.setVisible(false);

		// Action
		radioselectionListenerForRAWString(true_req_RAWServiceId,
				false_req_RAWServiceId, req_mes_StartPos,
				req_Message_StartPosTxt, req_mes_EndPos, req_Message_EndPosTxt,
				req_ServiceIdRAWStartImg, req_ServiceIdRAWEndImg);
		// Every row passes its own start and end captions, inputs and icons in this order.
		// Swapping an argument would make one row's radio show or hide another row's widgets.
		radioselectionListenerForRAWString(true_req_RAWMultiPart,
				false_req_RAWMultiPart, req_multipart_StartPos,
				req_multipart_StartPosFlagTxt, req_multipart_EndPos,
				req_multipart_EndPosFlagTxt, req_MultiPartRAWStartImg,
				req_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWExtractMsgId,
				false_req_RAWExtractMsgId, req_message_StartPos,
				req_Message_StartPosIdTxt, req_message_EndPos,
				req_Message_EndPosIdTxt, req_msg_RAWStartImg,
				req_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWErrorCode,
				false_req_RAWErrorCode, req_errorcode_StartPos,
				req_errorcode_StartPosTagTxt, req_errorcode_EndPos,
				req_errorcode_EndPosTagTxt, req_ErrorcodeRAWStartImg,
				req_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWRouting,
				false_req_RAWRouting, req_routing_StartPos,
				req_Routing_StartPosTagTxt, req_routing_EndPos,
				req_Routing_EndPosTagTxt, req_RoutingRAWStartImg,
				req_RoutingRAWEndImg);

	}

	/**
	 * Response-side copy of adjustreqRawControl. Positions match the request group except for the
	 * start inputs, which sit at x = 257 instead of 260.
	 */
	void adjustresRawControl(Group resgroup, Composite parent,
			Composite resRawComposite) {

		res_mes_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos",
				new Rectangle(195, 20, 50, 20));
		res_mes_StartPos.setVisible(false);

		res_mes_EndPos = dialog.getLabelWithFont(resgroup, "End Pos",
				new Rectangle(322, 20, 50, 20));
		res_mes_EndPos.setVisible(false);

		res_multipart_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos",
				new Rectangle(195, 45, 50, 20));
		res_multipart_StartPos.setVisible(false);

		res_multipart_EndPos = dialog.getLabelWithFont(resgroup, "End Pos",
				new Rectangle(322, 45, 50, 20));
		res_multipart_EndPos.setVisible(false);

		res_message_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos",
				new Rectangle(195, 70, 50, 20));
		res_message_StartPos.setVisible(false);

		res_message_EndPos = dialog.getLabelWithFont(resgroup, "End Pos",
				new Rectangle(322, 70, 50, 20));
		res_message_EndPos.setVisible(false);

		res_errorcode_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos",
				new Rectangle(195, 95, 50, 20));
		res_errorcode_StartPos.setVisible(false);

		res_errorcode_EndPos = dialog.getLabelWithFont(resgroup, "End Pos",
				new Rectangle(322, 95, 50, 20));
		res_errorcode_EndPos.setVisible(false);

		res_routing_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos",
				new Rectangle(195, 120, 50, 20));
		res_routing_StartPos.setVisible(false);

		res_routing_EndPos = dialog.getLabelWithFont(resgroup, "End Pos",
				new Rectangle(322, 120, 50, 20));
		res_routing_EndPos.setVisible(false);

		// The response start inputs sit three pixels left of the request column. Their 40-pixel
		// width still ends before the start icon at x = 305.
		res_Message_StartPosTxt = dialog.getText(resgroup, new Rectangle(257,
				20, 40, 20));

		res_multipart_StartPosFlagTxt = dialog.getText(resgroup, new Rectangle(
				257, 45, 40, 20));

		res_Message_StartPosIdTxt = dialog.getText(resgroup, new Rectangle(257,
				70, 40, 20));

		res_errorcode_StartPosTagTxt = dialog.getText(resgroup, new Rectangle(
				257, 95, 40, 20));

		res_Routing_StartPosTagTxt = dialog.getText(resgroup, new Rectangle(
				257, 120, 40, 20));

		/* End Position */

		res_Message_EndPosTxt = dialog.getText(resgroup, new Rectangle(381, 20,
				40, 20));

		res_multipart_EndPosFlagTxt = dialog.getText(resgroup, new Rectangle(
				381, 45, 40, 20));

		res_Message_EndPosIdTxt = dialog.getText(resgroup, new Rectangle(381,
				70, 40, 20));

		res_errorcode_EndPosTagTxt = dialog.getText(resgroup, new Rectangle(
				381, 95, 40, 20));

		res_Routing_EndPosTagTxt = dialog.getText(resgroup, new Rectangle(381,
				120, 40, 20));

		/* For RAW Start Error Image */

		res_ServiceIdRAWStartImg = dialog.getLabel(resgroup,
				"res_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		res_ServiceIdRAWStartImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_ServiceIdRAWStartImg.setVisible(false);

		res_MultiPartRAWStartImg = dialog.getLabel(resgroup,
				"res_MultiPartStart", new Rectangle(305, 45, 20, 20));
		res_MultiPartRAWStartImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWStartImg.setVisible(false);

		res_msg_RAWStartImg = dialog.getLabel(resgroup, "res_msg_Start",
				new Rectangle(305, 70, 20, 20));
		res_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWStartImg.setVisible(false);

		res_ErrorcodeRAWStartImg = dialog.getLabel(resgroup,
				"res_ErrorcodeStart", new Rectangle(305, 95, 20, 20));
		res_ErrorcodeRAWStartImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWStartImg.setVisible(false);

		res_RoutingRAWStartImg = dialog.getLabel(resgroup, "res_RoutingStart",
				new Rectangle(305, 120, 20, 20));
		res_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWStartImg.setVisible(false);

		/* For RAW End Error Image */

		res_ServiceIdRAWEndImg = dialog.getLabel(resgroup, "res_ServiceId_End",
				new Rectangle(423, 20, 20, 20));
		res_ServiceIdRAWEndImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWEndImg.setVisible(false);

		res_MultiPartRAWEndImg = dialog.getLabel(resgroup, "res_MultiPartEnd",
				new Rectangle(423, 45, 20, 20));
		res_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWEndImg.setVisible(false);

		res_msg_RAWEndImg = dialog.getLabel(resgroup, "res_MsgEnd",
				new Rectangle(423, 70, 20, 20));
		res_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWEndImg.setVisible(false);

		res_ErrorcodeRAWEndImg = dialog.getLabel(resgroup, "res_ErrorcodeEnd",
				new Rectangle(423, 95, 20, 20));
		res_ErrorcodeRAWEndImg
				.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWEndImg.setVisible(false);

		res_RoutingRAWEndImg = dialog.getLabel(resgroup, "res_RoutingEnd",
				new Rectangle(423, 120, 20, 20));
		res_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWEndImg.setVisible(false);

		/* Radio Button Composite */

		Composite res_RAWService_composite = new Composite(resRawComposite,
				SWT.NONE);
		// RAW rows sit at y = 0, 25, 50, 75 and 100 inside the holder, so the last part of its
		// 150-pixel height stays empty.
		res_RAWService_composite.setBounds(0, 0, 150, 20);
		true_res_RAWServiceId = dialog.getRadioButton(
				res_RAWService_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWServiceId = dialog.getRadioButton(
				res_RAWService_composite, "False", new Rectangle(55, 0, 55, 20));

		// Defaults mirror the request side: False selected, both position inputs empty and hidden.
		false_res_RAWServiceId.setSelection(true);

		res_Message_StartPosTxt.setText("");
		res_Message_EndPosTxt.setText("");
		res_Message_StartPosTxt.setVisible(false);
		res_Message_EndPosTxt.setVisible(false);

		Composite res_RAWMultiPart_composite = new Composite(resRawComposite,
				SWT.NONE);
		res_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_RAWMultiPart = dialog.getRadioButton(
				res_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWMultiPart = dialog.getRadioButton(
				res_RAWMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_RAWMultiPart.setSelection(true);

		res_multipart_StartPosFlagTxt.setText("");
		res_multipart_EndPosFlagTxt.setText("");
		res_multipart_StartPosFlagTxt.setVisible(false);
		res_multipart_EndPosFlagTxt.setVisible(false);

		Composite res_RAWExtractMsg_composite = new Composite(resRawComposite,
				SWT.NONE);
		res_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_RAWExtractMsgId = dialog.getRadioButton(
				res_RAWExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_res_RAWExtractMsgId = dialog.getRadioButton(
				res_RAWExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_RAWExtractMsgId.setSelection(true);

		res_Message_StartPosIdTxt.setText("");
		res_Message_EndPosIdTxt.setText("");
		res_Message_StartPosIdTxt.setVisible(false);
		res_Message_EndPosIdTxt.setVisible(false);

		Composite res_RAWErrorCode_composite = new Composite(resRawComposite,
				SWT.NONE);
		res_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_RAWErrorCode = dialog.getRadioButton(
				res_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWErrorCode = dialog.getRadioButton(
				res_RAWErrorCode_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_RAWErrorCode.setSelection(true);

		res_errorcode_StartPosTagTxt.setText("");
		res_errorcode_EndPosTagTxt.setText("");
		res_errorcode_StartPosTagTxt.setVisible(false);
		res_errorcode_EndPosTagTxt.setVisible(false);

		Composite res_RAWRouting_composite = new Composite(resRawComposite,
				SWT.NONE);
		res_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_RAWRouting.setSelection(true);

		res_Routing_StartPosTagTxt.setText("");
		res_Routing_EndPosTagTxt.setText("");
		res_Routing_StartPosTagTxt.setVisible(false);
		res_Routing_EndPosTagTxt.setVisible(false);

		// Action
		radioselectionListenerForRAWString(true_res_RAWServiceId,
				false_res_RAWServiceId, res_mes_StartPos,
				res_Message_StartPosTxt, res_mes_EndPos, res_Message_EndPosTxt,
				res_ServiceIdRAWStartImg, res_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWMultiPart,
				false_res_RAWMultiPart, res_multipart_StartPos,
				res_multipart_StartPosFlagTxt, res_multipart_EndPos,
				res_multipart_EndPosFlagTxt, res_MultiPartRAWStartImg,
				res_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWExtractMsgId,
				false_res_RAWExtractMsgId, res_message_StartPos,
				res_Message_StartPosIdTxt, res_message_EndPos,
				res_Message_EndPosIdTxt, res_msg_RAWStartImg,
				res_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWErrorCode,
				false_res_RAWErrorCode, res_errorcode_StartPos,
				res_errorcode_StartPosTagTxt, res_errorcode_EndPos,
				res_errorcode_EndPosTagTxt, res_ErrorcodeRAWStartImg,
				res_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWRouting,
				false_res_RAWRouting, res_routing_StartPos,
				res_Routing_StartPosTagTxt, res_routing_EndPos,
				res_Routing_EndPosTagTxt, res_RoutingRAWStartImg,
				res_RoutingRAWEndImg);

	}

	/**
	 * Builds the five XML request rows: a hidden tag caption at x = 215, a tag input at x = 300, a
	 * hidden error icon at x = 415 and a True/False pair. Unlike the ISO and RAW builders, it
	 * hides the tag inputs without emptying them. The listener empties them when a row switches to
	 * False.
	 */
	void adjustreqXMLControl(Group reqgroup, Composite parent,
			Composite reqXmlComposite) {

		// Tag inputs share column x = 300 with the ISO inputs. Those groups overlap, and only one
		// of them is shown at a time.
		req_Message_numberTxt = dialog.getText(reqgroup, new Rectangle(300, 20,
				100, 20));
		req_multipart_FlagTxt = dialog.getText(reqgroup, new Rectangle(300, 45,
				100, 20));
		req_Message_IdTxt = dialog.getText(reqgroup, new Rectangle(300, 70,
				100, 20));
		req_errorcode_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 95,
				100, 20));
		req_Routing_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 120,
				100, 20));

		// Error Image
		req_ServiceIdXMLImg = dialog.getLabel(reqgroup, "req_ServiceId_XML",
				new Rectangle(415, 20, 20, 20));
		req_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdXMLImg.setVisible(false);

		req_MultiPartXMLImg = dialog.getLabel(reqgroup, "req_MultiPartXML",
				new Rectangle(415, 45, 20, 20));
		req_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartXMLImg.setVisible(false);

		req_msg_XMLImg = dialog.getLabel(reqgroup, "req_msg_XML", new Rectangle(
				415, 70, 20, 20));
		req_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_XMLImg.setVisible(false);

		req_ErrorcodeXMLImg = dialog.getLabel(reqgroup, "req_ErrorcodeXML",
				new Rectangle(415, 95, 20, 20));
		req_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeXMLImg.setVisible(false);

		req_RoutingXMLImg = dialog.getLabel(reqgroup, "req_RoutingXML",
				new Rectangle(415, 120, 20, 20));
		req_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingXMLImg.setVisible(false);

		// Both the Service Id and the Message Id rows get the caption "Message Tag"; the row
		// caption at x = 10 tells them apart.
		req_Message_numberField = dialog.getLabelWithFont(reqgroup,
				"Message Tag", new Rectangle(215, 20, 80, 20));
		req_Message_numberField.setVisible(false);

		req_multipart_FlagField = dialog.getLabelWithFont(reqgroup,
				"MultiPart Tag", new Rectangle(215, 45, 80, 20));
		req_multipart_FlagField.setVisible(false);

		req_Message_IdField = dialog.getLabelWithFont(reqgroup, "Message Tag",
				new Rectangle(215, 70, 80, 20));
		req_Message_IdField.setVisible(false);

		req_errorcode_TagField = dialog.getLabelWithFont(reqgroup,
				"ErrorCode Tag", new Rectangle(215, 95, 80, 20));
		req_errorcode_TagField.setVisible(false);

		req_Routing_TagField = dialog.getLabelWithFont(reqgroup, "Routing Tag",
				new Rectangle(215, 120, 80, 20));
		req_Routing_TagField.setVisible(false);

		Composite req_XMLservice_composite = new Composite(reqXmlComposite,
				SWT.NONE);
		req_XMLservice_composite.setBounds(0, 0, 150, 20);
		true_req_XMLServiceId = dialog.getRadioButton(
				req_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLServiceId = dialog.getRadioButton(
				req_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));

		// Default False with the tag input hidden; its caption was already hidden above.
		false_req_XMLServiceId.setSelection(true);

		req_Message_numberTxt.setVisible(false);

		Composite req_XMLMultiPart_composite = new Composite(reqXmlComposite,
				SWT.NONE);
		req_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_XMLMultiPart = dialog.getRadioButton(
				req_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLMultiPart = dialog.getRadioButton(
				req_XMLMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_XMLMultiPart.setSelection(true);

		req_multipart_FlagTxt.setVisible(false);

		Composite req_XMLExtractMsg_composite = new Composite(reqXmlComposite,
				SWT.NONE);
		req_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_XMLExtractMsgId = dialog.getRadioButton(
				req_XMLExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_req_XMLExtractMsgId = dialog.getRadioButton(
				req_XMLExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_req_XMLExtractMsgId.setSelection(true);

		req_Message_IdTxt.setVisible(false);

		Composite req_XMLErrorCode_composite = new Composite(reqXmlComposite,
				SWT.NONE);
		req_XMLErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_XMLErrorCode = dialog.getRadioButton(
				req_XMLErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));

		false_req_XMLErrorCode.setSelection(true);

		req_errorcode_TagTxt.setVisible(false);

		Composite req_XMLRouting_composite = new Composite(reqXmlComposite,
				SWT.NONE);
		req_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_XMLRouting.setSelection(true);

		req_Routing_TagTxt.setVisible(false);
		// Action
		radioselectionListenerForISOXML(true_req_XMLServiceId,
				false_req_XMLServiceId, req_Message_numberField,
				req_Message_numberTxt, req_ServiceIdXMLImg);
		// XML rows reuse the ISO helper, since each one likewise has one caption, one input and
		// one icon to toggle.
		radioselectionListenerForISOXML(true_req_XMLMultiPart,
				false_req_XMLMultiPart, req_multipart_FlagField,
				req_multipart_FlagTxt, req_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_req_XMLExtractMsgId,
				false_req_XMLExtractMsgId, req_Message_IdField,
				req_Message_IdTxt, req_msg_XMLImg);
		radioselectionListenerForISOXML(true_req_XMLErrorCode,
				false_req_XMLErrorCode, req_errorcode_TagField,
				req_errorcode_TagTxt, req_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_req_XMLRouting,
				false_req_XMLRouting, req_Routing_TagField,
				req_Routing_TagTxt, req_RoutingXMLImg);

	}

	/**
	 * Response twin of adjustreqXMLControl, with the same coordinates, filling the res_ XML
	 * widgets and their icons.
	 */
	void adjustresXMLControl(Group resgroup, Composite parent,
			Composite resXmlComposite) {

		res_Message_numberTxt = dialog.getText(resgroup, new Rectangle(300, 20,
				100, 20));
		res_multipart_FlagTxt = dialog.getText(resgroup, new Rectangle(300, 45,
				100, 20));
		res_Message_IdTxt = dialog.getText(resgroup, new Rectangle(300, 70,
				100, 20));
		res_errorcode_TagTxt = dialog.getText(resgroup, new Rectangle(300, 95,
				100, 20));
		res_Routing_TagTxt = dialog.getText(resgroup, new Rectangle(300, 120,
				100, 20));
		// Image for error
		res_ServiceIdXMLImg = dialog.getLabel(resgroup, "res_ServiceId_XML",
				new Rectangle(415, 20, 20, 20));
		res_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdXMLImg.setVisible(false);

		res_MultiPartXMLImg = dialog.getLabel(resgroup, "res_MultiPartXML",
				new Rectangle(415, 45, 20, 20));
		res_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartXMLImg.setVisible(false);

		res_msg_XMLImg = dialog.getLabel(resgroup, "req_msg_XML", new Rectangle(
				415, 70, 20, 20));
		res_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_XMLImg.setVisible(false);

		res_ErrorcodeXMLImg = dialog.getLabel(resgroup, "res_ErrorcodeXML",
				new Rectangle(415, 95, 20, 20));
		res_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeXMLImg.setVisible(false);

		res_RoutingXMLImg = dialog.getLabel(resgroup, "res_RoutingXML",
				new Rectangle(415, 120, 20, 20));
		res_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingXMLImg.setVisible(false);

		// The captions mirror the request group, hidden until their row turns True.
		res_Message_numberField = dialog.getLabelWithFont(resgroup, "Message Tag", new Rectangle(215, 20, 80, 20));
		res_Message_numberField.setVisible(false);

		res_multipart_FlagField = dialog.getLabelWithFont(resgroup, "MultiPart Tag", new Rectangle(215, 45, 80, 20));
		res_multipart_FlagField.setVisible(false);
		
		res_Message_IdField = dialog.getLabelWithFont(resgroup, "Message Tag", new Rectangle(215, 70, 80, 20));
		res_Message_IdField.setVisible(false);
		
		res_errorcode_TagField = dialog.getLabelWithFont(resgroup, "ErrorCode Tag", new Rectangle(215, 95, 80, 20));
		res_errorcode_TagField.setVisible(false);
		
		res_Routing_TagField = dialog.getLabelWithFont(resgroup, "Routing Tag", new Rectangle(215, 120, 80, 20));
		res_Routing_TagField.setVisible(false);
		
		Composite res_XMLservice_composite = new Composite(resXmlComposite,
				SWT.NONE);
		res_XMLservice_composite.setBounds(0, 0, 150, 20);
		true_res_XMLServiceId = dialog.getRadioButton(
				res_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLServiceId = dialog.getRadioButton(
				res_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));

		// Default False with the tag input hidden, matching the request side, so both sides store
		// "2" for a fresh panel.
		false_res_XMLServiceId.setSelection(true);

		res_Message_numberTxt.setVisible(false);

		Composite res_XMLMultiPart_composite = new Composite(resXmlComposite,
				SWT.NONE);
		res_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_XMLMultiPart = dialog.getRadioButton(
				res_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLMultiPart = dialog.getRadioButton(
				res_XMLMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_XMLMultiPart.setSelection(true);

		res_multipart_FlagTxt.setVisible(false);

		Composite res_XMLExtractMsg_composite = new Composite(resXmlComposite,
				SWT.NONE);
		res_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_XMLExtractMsgId = dialog.getRadioButton(
				res_XMLExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_res_XMLExtractMsgId = dialog.getRadioButton(
				res_XMLExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_XMLExtractMsgId.setSelection(true);

		res_Message_IdTxt.setVisible(false);

		Composite res_XMLError_composite = new Composite(resXmlComposite,
				SWT.NONE);
		res_XMLError_composite.setBounds(0, 75, 150, 20);
		true_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_XMLErrorCode.setSelection(true);

		res_errorcode_TagTxt.setVisible(false);

		Composite res_XMLRouting_composite = new Composite(resXmlComposite,
				SWT.NONE);
		res_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite,
				"True", new Rectangle(0, 0, 55, 20));
		false_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_XMLRouting.setSelection(true);

		res_Routing_TagTxt.setVisible(false);
		// Action
		radioselectionListenerForISOXML(true_res_XMLServiceId,
				false_res_XMLServiceId, res_Message_numberField,
				res_Message_numberTxt, res_ServiceIdXMLImg);
		// Each response row is bound to its own tag caption, input and icon, the same as on the
		// request side.
		radioselectionListenerForISOXML(true_res_XMLMultiPart,
				false_res_XMLMultiPart, res_multipart_FlagField,
				res_multipart_FlagTxt, res_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_res_XMLExtractMsgId,
				false_res_XMLExtractMsgId, res_Message_IdField,
				res_Message_IdTxt, res_msg_XMLImg);
		radioselectionListenerForISOXML(true_res_XMLErrorCode,
				false_res_XMLErrorCode, res_errorcode_TagField,
				res_errorcode_TagTxt, res_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_res_XMLRouting,
				false_res_XMLRouting, res_Routing_TagField,
				res_Routing_TagTxt, res_RoutingXMLImg);

	}

	protected void setInitialContent(String key, EsbModel dispatcherModel) {

		// Loads a saved EsbModel into the panel. First every input of all three formats gets its
		// stored value, whether or not its row is enabled. Then each radio pair is set from its
		// flag and the row's widgets are shown or hidden to match. A row left on False keeps its
		// value in a hidden input.
		req_ServiceIdTxt.setText(dispatcherModel.getreq_ServiceIdTxt());
		res_ServiceIdTxt.setText(dispatcherModel.getres_ServiceIdTxt());

		req_MultiPartTxt.setText(dispatcherModel.getMulti_ReqIdTxt());
		res_MultiPartTxt.setText(dispatcherModel.getMulti_ResIdTxt());

		req_ExtractMsgTxt.setText(dispatcherModel.getReq_ExtractMsgTxt());
		res_ExtractMsgTxt.setText(dispatcherModel.getRes_ExtractMsgTxt());

		req_ErrorcodeTxt.setText(dispatcherModel.getReq_ErrorCodeTxt());
		res_ErrorcodeTxt.setText(dispatcherModel.getRes_ErrorCodeTxt());

		req_RoutingTxt.setText(dispatcherModel.getReq_RoutingTxt());
		res_RoutingTxt.setText(dispatcherModel.getRes_RoutingTxt());

		// The Processing inputs come from the ProcessingCode getters, which are separate from the
		// getProcessingRequest and getProcessingResponse flags read further down.
		processingRequestTxt.setText(dispatcherModel.getReq_ProcessingCodeTxt());
		processingResponseTxt.setText(dispatcherModel.getRes_ProcessingCodeTxt());

		// XML tag values. The Service Id row's input is named Message_numberTxt but takes the
		// XMLServiceId property, the same one writeXMLReqControlInfo and writeXMLResControlInfo
		// store.
		req_Message_numberTxt.setText(dispatcherModel.getReq_XMLServiceId());
		res_Message_numberTxt.setText(dispatcherModel.getRes_XMLServiceId());

		req_multipart_FlagTxt.setText(dispatcherModel.getReq_XMLMultiPart());
		res_multipart_FlagTxt.setText(dispatcherModel.getRes_XMLMultiPart());

		req_Message_IdTxt.setText(dispatcherModel.getReqXMLMessageID());
		res_Message_IdTxt.setText(dispatcherModel.getResXMLMessageID());

		req_errorcode_TagTxt.setText(dispatcherModel.getReq_XMLErrorcode());
		res_errorcode_TagTxt.setText(dispatcherModel.getRes_XMLErrorcode());

		req_Routing_TagTxt.setText(dispatcherModel.getReq_XMLRouting());
		res_Routing_TagTxt.setText(dispatcherModel.getRes_XMLRouting());

		// The RAW model getters do not follow the widget names; for example
		// req_Message_StartPosIdTxt takes getReqMessageStartPos. This list and the RAW writers
		// show which property feeds which input.
		req_Message_StartPosTxt.setText(dispatcherModel.getReq_ServiceIdStartPosFlag());
		res_Message_StartPosTxt.setText(dispatcherModel.getRes_ServiceIdStartPosFlag());

		req_multipart_StartPosFlagTxt.setText(dispatcherModel.getReq_MultiPartStartPosFlag());
		res_multipart_StartPosFlagTxt.setText(dispatcherModel.getRes_MultiPartStartPosFlag());
		
		req_Message_StartPosIdTxt.setText(dispatcherModel.getReqMessageStartPos());
		res_Message_StartPosIdTxt.setText(dispatcherModel.getResMessageStartPos());
		
		req_errorcode_StartPosTagTxt.setText(dispatcherModel.getReq_ErrorcodeStartPosTag());
		res_errorcode_StartPosTagTxt.setText(dispatcherModel.getRes_ErrorcodeStartPosTag());

		req_Routing_StartPosTagTxt.setText(dispatcherModel.getReq_RoutingStartPosTag());
		res_Routing_StartPosTagTxt.setText(dispatcherModel.getRes_RoutingStartPosTag());
		
		
		/* End Position */
		
		req_Message_EndPosTxt.setText(dispatcherModel.getReq_ServiceIdEndPosFlag());
		// End positions use the same pairing as the start positions above, one request and one
		// response property per row.
		res_Message_EndPosTxt.setText(dispatcherModel.getRes_ServiceIdEndPosFlag());

		req_multipart_EndPosFlagTxt.setText(dispatcherModel.getReq_MultiPartEndPosFlag());
		res_multipart_EndPosFlagTxt.setText(dispatcherModel.getRes_MultiPartEndPosFlag());
		
		req_Message_EndPosIdTxt.setText(dispatcherModel.getReqMessageEndPos());
		res_Message_EndPosIdTxt.setText(dispatcherModel.getResMessageEndPos());
		
		req_errorcode_EndPosTagTxt.setText(dispatcherModel.getReq_ErrorcodeEndPosTag());
		res_errorcode_EndPosTagTxt.setText(dispatcherModel.getRes_ErrorcodeEndPosTag());

		req_Routing_EndPosTagTxt.setText(dispatcherModel.getReq_RoutingEndPosTag());
		res_Routing_EndPosTagTxt.setText(dispatcherModel.getRes_RoutingEndPosTag());

		// SWT sends no selection event for programmatic setSelection, so the listeners stay silent
		// here. Calling setSelection on one radio also does not clear its sibling, so both buttons
		// are set explicitly and visibility is changed by hand. Error icons keep whatever state
		// they had.
		if (dispatcherModel.getReq_ServiceId().equals("1")) {
			this.true_req_ServiceId.setSelection(true);
			this.false_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(true);
			req_service_ISOField.setVisible(true);
		} else {
			this.false_req_ServiceId.setSelection(true);
			this.true_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(false);
			req_service_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_ServiceId().equals("1")) {
			this.true_res_ServiceId.setSelection(true);
			this.false_res_ServiceId.setSelection(false);
			res_ServiceIdTxt.setVisible(true);
			res_service_ISOField.setVisible(true);
		} else {
			this.false_res_ServiceId.setSelection(true);
			this.true_res_ServiceId.setSelection(false);
			res_ServiceIdTxt.setVisible(false);
			res_service_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_MultiPart().equals("1")) {
			this.true_req_MultiPart.setSelection(true);
			this.false_req_MultiPart.setSelection(false);
			req_MultiPartTxt.setVisible(true);
			req_multipart_ISOField.setVisible(true);
		} else {
			this.false_req_MultiPart.setSelection(true);
			this.true_req_MultiPart.setSelection(false);
			req_MultiPartTxt.setVisible(false);
			req_multipart_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_MultiPart().equals("1")) {
			this.true_res_MultiPart.setSelection(true);
			this.false_res_MultiPart.setSelection(false);
			res_MultiPartTxt.setVisible(true);
			res_multipart_ISOField.setVisible(true);
		} else {
			this.false_res_MultiPart.setSelection(true);
			this.true_res_MultiPart.setSelection(false);
			res_MultiPartTxt.setVisible(false);
			res_multipart_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_ExtractMsg().equals("1")) {
			this.true_req_ExtractMsgId.setSelection(true);
			this.false_req_ExtractMsgId.setSelection(false);
			req_ExtractMsgTxt.setVisible(true);
			req_msg_ISOField.setVisible(true);
		} else {
			this.false_req_ExtractMsgId.setSelection(true);
			this.true_req_ExtractMsgId.setSelection(false);
			req_ExtractMsgTxt.setVisible(false);
			req_msg_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_ExtractMsg().equals("1")) {
			this.true_res_ExtractMsgId.setSelection(true);
			this.false_res_ExtractMsgId.setSelection(false);
			res_ExtractMsgTxt.setVisible(true);
			res_msg_ISOField.setVisible(true);
		} else {
			this.false_res_ExtractMsgId.setSelection(true);
			this.true_res_ExtractMsgId.setSelection(false);
			res_ExtractMsgTxt.setVisible(false);
			res_msg_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_Errorcode().equals("1")) {
			this.true_req_ErrorCode.setSelection(true);
			this.false_req_ErrorCode.setSelection(false);
			req_ErrorcodeTxt.setVisible(true);
			req_errorcode_ISOField.setVisible(true);
		} else {
			this.false_req_ErrorCode.setSelection(true);
			this.true_req_ErrorCode.setSelection(false);
			req_ErrorcodeTxt.setVisible(false);
			req_errorcode_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_Errorcode().equals("1")) {
			this.true_res_ErrorCode.setSelection(true);
			this.false_res_ErrorCode.setSelection(false);
			res_ErrorcodeTxt.setVisible(true);
			res_errorcode_ISOField.setVisible(true);
		} else {
			this.false_res_ErrorCode.setSelection(true);
			this.true_res_ErrorCode.setSelection(false);
			res_ErrorcodeTxt.setVisible(false);
			res_errorcode_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_Routing().equals("1")) {
			this.true_req_Routing.setSelection(true);
			this.false_req_Routing.setSelection(false);
			req_RoutingTxt.setVisible(true);
			req_routing_ISOField.setVisible(true);
		} else {
			this.false_req_Routing.setSelection(true);
			this.true_req_Routing.setSelection(false);
			req_RoutingTxt.setVisible(false);
			req_routing_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_Routing().equals("1")) {
			this.true_res_Routing.setSelection(true);
			this.false_res_Routing.setSelection(false);
			res_RoutingTxt.setVisible(true);
			res_routing_ISOField.setVisible(true);
		} else {
			this.false_res_Routing.setSelection(true);
			this.true_res_Routing.setSelection(false);
			res_RoutingTxt.setVisible(false);
			res_routing_ISOField.setVisible(false);
		}

		// The Processing flags have their own getter names but follow the same rule: "1" selects
		// True, anything else selects False.
		if (dispatcherModel.getProcessingRequest().equals("1")) {
			this.true_req_Processing.setSelection(true);
			this.false_req_Processing.setSelection(false);
			processingRequestTxt.setVisible(true);
			req_process_ISOField.setVisible(true);
		} else {
			this.false_req_Processing.setSelection(true);
			this.true_req_Processing.setSelection(false);
			processingRequestTxt.setVisible(false);
			req_process_ISOField.setVisible(false);
		}

		if (dispatcherModel.getProcessingResponse().equals("1")) {
			this.true_res_Processing.setSelection(true);
			this.false_res_Processing.setSelection(false);
			processingResponseTxt.setVisible(true);
			res_process_ISOField.setVisible(true);
		} else {
			this.false_res_Processing.setSelection(true);
			this.true_res_Processing.setSelection(false);
			processingResponseTxt.setVisible(false);
			res_process_ISOField.setVisible(false);
		}

		/* For req_radioXMLServiceId button */

		if (dispatcherModel.getReq_RadioXMLServiceId().equals("1")) {
			// XML rows toggle the tag caption and tag input the same way the ISO rows toggle their
			// field caption and input.
			this.true_req_XMLServiceId.setSelection(true);
			this.false_req_XMLServiceId.setSelection(false);
			req_Message_numberField.setVisible(true);
			req_Message_numberTxt.setVisible(true);
		} else {
			this.false_req_XMLServiceId.setSelection(true);
			this.true_req_XMLServiceId.setSelection(false);
			req_Message_numberField.setVisible(false);
			req_Message_numberTxt.setVisible(false);
		}

		/* For res_radioXMLServiceId button */

		if (dispatcherModel.getRes_RadioXMLServiceId().equals("1")) {
			this.true_res_XMLServiceId.setSelection(true);
			this.false_res_XMLServiceId.setSelection(false);
			res_Message_numberField.setVisible(true);
			res_Message_numberTxt.setVisible(true);
		} else {
			this.false_res_XMLServiceId.setSelection(true);
			this.true_res_XMLServiceId.setSelection(false);
			res_Message_numberField.setVisible(false);
			res_Message_numberTxt.setVisible(false);
		}

		/* For reqRadioXMLMultiPart button */

		if (dispatcherModel.getRadioReq_XMLMultiPart().equals("1")) {
			this.true_req_XMLMultiPart.setSelection(true);
			this.false_req_XMLMultiPart.setSelection(false);
			req_multipart_FlagField.setVisible(true);
			req_multipart_FlagTxt.setVisible(true);
		} else {
			this.false_req_XMLMultiPart.setSelection(true);
			this.true_req_XMLMultiPart.setSelection(false);
			req_multipart_FlagField.setVisible(false);
			req_multipart_FlagTxt.setVisible(false);
		}

		/* For resRadioXMLMultiPart button */

		if (dispatcherModel.getRadioRes_XMLMultiPart().equals("1")) {
			this.true_res_XMLMultiPart.setSelection(true);
			this.false_res_XMLMultiPart.setSelection(false);
			res_multipart_FlagField.setVisible(true);
			res_multipart_FlagTxt.setVisible(true);
		} else {
			this.false_res_XMLMultiPart.setSelection(true);
			this.true_res_XMLMultiPart.setSelection(false);
			res_multipart_FlagField.setVisible(false);
			res_multipart_FlagTxt.setVisible(false);
		}

		/* For reqRadioExtractMsg button */

		if (dispatcherModel.getRadioReq_ExtractMsg().equals("1")) {
			this.true_req_XMLExtractMsgId.setSelection(true);
			this.false_req_XMLExtractMsgId.setSelection(false);
			req_Message_IdField.setVisible(true);
			req_Message_IdTxt.setVisible(true);
		} else {
			this.false_req_XMLExtractMsgId.setSelection(true);
			this.true_req_XMLExtractMsgId.setSelection(false);
			req_Message_IdField.setVisible(false);
			req_Message_IdTxt.setVisible(false);
		}

		/* For resRadioExtractMsg button */

		if (dispatcherModel.getRadioRes_ExtractMsg().equals("1")) {
			this.true_res_XMLExtractMsgId.setSelection(true);
			this.false_res_XMLExtractMsgId.setSelection(false);
			res_Message_IdField.setVisible(true);
			res_Message_IdTxt.setVisible(true);
		} else {
			this.false_res_XMLExtractMsgId.setSelection(true);
			this.true_res_XMLExtractMsgId.setSelection(false);
			res_Message_IdField.setVisible(false);
			res_Message_IdTxt.setVisible(false);
		}

		/* For reqRadioXMLErrorCode button */

		if (dispatcherModel.getRadioReq_XMLErrorcode().equals("1")) {
			this.true_req_XMLErrorCode.setSelection(true);
			this.false_req_XMLErrorCode.setSelection(false);
			req_errorcode_TagField.setVisible(true);
			req_errorcode_TagTxt.setVisible(true);
		} else {
			this.false_req_XMLErrorCode.setSelection(true);
			this.true_req_XMLErrorCode.setSelection(false);
			req_errorcode_TagField.setVisible(false);
			req_errorcode_TagTxt.setVisible(false);
		}

		/* For resRadioXMLErrorCode button */

		if (dispatcherModel.getRadioRes_XMLErrorcode().equals("1")) {
			this.true_res_XMLErrorCode.setSelection(true);
			this.false_res_XMLErrorCode.setSelection(false);
			res_errorcode_TagField.setVisible(true);
			res_errorcode_TagTxt.setVisible(true);
		} else {
			this.false_res_XMLErrorCode.setSelection(true);
			this.true_res_XMLErrorCode.setSelection(false);
			res_errorcode_TagField.setVisible(false);
			res_errorcode_TagTxt.setVisible(false);
		}

		/* For reqRadioXMLRouting button */

		if (dispatcherModel.getRadioReq_XMLRouting().equals("1")) {
			this.true_req_XMLRouting.setSelection(true);
			this.false_req_XMLRouting.setSelection(false);
			req_Routing_TagField.setVisible(true);
			req_Routing_TagTxt.setVisible(true);
		} else {
			this.false_req_XMLRouting.setSelection(true);
			this.true_req_XMLRouting.setSelection(false);
			req_Routing_TagField.setVisible(false);
			req_Routing_TagTxt.setVisible(false);
		}

		/* For resRadioXMLRouting button */

		if (dispatcherModel.getRadioRes_XMLRouting().equals("1")) {
			this.true_res_XMLRouting.setSelection(true);
			this.false_res_XMLRouting.setSelection(false);
			res_Routing_TagField.setVisible(true);
			res_Routing_TagTxt.setVisible(true);
		} else {
			this.false_res_XMLRouting.setSelection(true);
			this.true_res_XMLRouting.setSelection(false);
			res_Routing_TagField.setVisible(false);
			res_Routing_TagTxt.setVisible(false);
		}

		/* For RAW String Button */

		if (dispatcherModel.getReq_ServiceId_RAWRadioTxt().equals("1")) {
			// RAW rows show or hide four widgets each: both position captions and both position
			// inputs.
			this.true_req_RAWServiceId.setSelection(true);
			this.false_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(true);
			req_mes_EndPos.setVisible(true);
			req_Message_StartPosTxt.setVisible(true);
			req_Message_EndPosTxt.setVisible(true);
		} else {
			this.false_req_RAWServiceId.setSelection(true);
			this.true_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(false);
			req_mes_EndPos.setVisible(false);
			req_Message_StartPosTxt.setVisible(false);
			req_Message_EndPosTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_ServiceId_RAWRadioTxt().equals("1")) {
			this.true_res_RAWServiceId.setSelection(true);
			this.false_res_RAWServiceId.setSelection(false);
			res_mes_StartPos.setVisible(true);
			res_mes_EndPos.setVisible(true);
			res_Message_StartPosTxt.setVisible(true);
			res_Message_EndPosTxt.setVisible(true);
		} else {
			this.false_res_RAWServiceId.setSelection(true);
			this.true_res_RAWServiceId.setSelection(false);
			res_mes_StartPos.setVisible(false);
			res_mes_EndPos.setVisible(false);
			res_Message_StartPosTxt.setVisible(false);
			res_Message_EndPosTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_multipart_RAWRadioTxt().equals("1")) {
			this.true_req_RAWMultiPart.setSelection(true);
			this.false_req_RAWMultiPart.setSelection(false);
			req_multipart_StartPos.setVisible(true);
			req_multipart_EndPos.setVisible(true);
			req_multipart_StartPosFlagTxt.setVisible(true);
			req_multipart_EndPosFlagTxt.setVisible(true);
		} else {
			this.false_req_RAWMultiPart.setSelection(true);
			this.true_req_RAWMultiPart.setSelection(false);
			req_multipart_StartPos.setVisible(false);
			req_multipart_EndPos.setVisible(false);
			req_multipart_StartPosFlagTxt.setVisible(false);
			req_multipart_EndPosFlagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_multipart_RAWRadioTxt().equals("1")) {
			this.true_res_RAWMultiPart.setSelection(true);
			this.false_res_RAWMultiPart.setSelection(false);
			res_multipart_StartPos.setVisible(true);
			res_multipart_EndPos.setVisible(true);
			res_multipart_StartPosFlagTxt.setVisible(true);
			res_multipart_EndPosFlagTxt.setVisible(true);
		} else {
			this.false_res_RAWMultiPart.setSelection(true);
			this.true_res_RAWMultiPart.setSelection(false);
			res_multipart_StartPos.setVisible(false);
			res_multipart_EndPos.setVisible(false);
			res_multipart_StartPosFlagTxt.setVisible(false);
			res_multipart_EndPosFlagTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_messageID_RAWRadioTxt().equals("1")) {
			this.true_req_RAWExtractMsgId.setSelection(true);
			this.false_req_RAWExtractMsgId.setSelection(false);
			req_message_StartPos.setVisible(true);
			req_message_EndPos.setVisible(true);
			req_Message_StartPosIdTxt.setVisible(true);
			req_Message_EndPosIdTxt.setVisible(true);
		} else {
			this.false_req_RAWExtractMsgId.setSelection(true);
			this.true_req_RAWExtractMsgId.setSelection(false);
			req_message_StartPos.setVisible(false);
			req_message_EndPos.setVisible(false);
			req_Message_StartPosIdTxt.setVisible(false);
			req_Message_EndPosIdTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_messageID_RAWRadioTxt().equals("1")) {
			this.true_res_RAWExtractMsgId.setSelection(true);
			this.false_res_RAWExtractMsgId.setSelection(false);
			res_message_StartPos.setVisible(true);
			res_message_EndPos.setVisible(true);
			res_Message_StartPosIdTxt.setVisible(true);
			res_Message_EndPosIdTxt.setVisible(true);
		} else {
			this.false_res_RAWExtractMsgId.setSelection(true);
			this.true_res_RAWExtractMsgId.setSelection(false);
			res_message_StartPos.setVisible(false);
			res_message_EndPos.setVisible(false);
			res_Message_StartPosIdTxt.setVisible(false);
			res_Message_EndPosIdTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_errorcode_RAWRadioTxt().equals("1")) {
			this.true_req_RAWErrorCode.setSelection(true);
			this.false_req_RAWErrorCode.setSelection(false);
			req_errorcode_StartPos.setVisible(true);
			req_errorcode_EndPos.setVisible(true);
			req_errorcode_StartPosTagTxt.setVisible(true);
			req_errorcode_EndPosTagTxt.setVisible(true);
		} else {
			this.false_req_RAWErrorCode.setSelection(true);
			this.true_req_RAWErrorCode.setSelection(false);
			req_errorcode_StartPos.setVisible(false);
			req_errorcode_EndPos.setVisible(false);
			req_errorcode_StartPosTagTxt.setVisible(false);
			req_errorcode_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_errorcode_RAWRadioTxt().equals("1")) {
			this.true_res_RAWErrorCode.setSelection(true);
			this.false_res_RAWErrorCode.setSelection(false);
			res_errorcode_StartPos.setVisible(true);
			res_errorcode_EndPos.setVisible(true);
			res_errorcode_StartPosTagTxt.setVisible(true);
			res_errorcode_EndPosTagTxt.setVisible(true);
		} else {
			this.false_res_RAWErrorCode.setSelection(true);
			this.true_res_RAWErrorCode.setSelection(false);
			res_errorcode_StartPos.setVisible(false);
			res_errorcode_EndPos.setVisible(false);
			res_errorcode_StartPosTagTxt.setVisible(false);
			res_errorcode_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_Routing_RAWRadioTxt().equals("1")) {
			this.true_req_RAWRouting.setSelection(true);
			this.false_req_RAWRouting.setSelection(false);
			req_routing_StartPos.setVisible(true);
			req_routing_EndPos.setVisible(true);
			req_Routing_StartPosTagTxt.setVisible(true);
			req_Routing_EndPosTagTxt.setVisible(true);
		} else {
			this.false_req_RAWRouting.setSelection(true);
			this.true_req_RAWRouting.setSelection(false);
			req_routing_StartPos.setVisible(false);
			req_routing_EndPos.setVisible(false);
			req_Routing_StartPosTagTxt.setVisible(false);
			req_Routing_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_Routing_RAWRadioTxt().equals("1")) {
			this.true_res_RAWRouting.setSelection(true);
			this.false_res_RAWRouting.setSelection(false);
			res_routing_StartPos.setVisible(true);
			res_routing_EndPos.setVisible(true);
			res_Routing_StartPosTagTxt.setVisible(true);
			res_Routing_EndPosTagTxt.setVisible(true);
		} else {
			this.false_res_RAWRouting.setSelection(true);
			this.true_res_RAWRouting.setSelection(false);
			res_routing_StartPos.setVisible(false);
			res_routing_EndPos.setVisible(false);
			res_Routing_StartPosTagTxt.setVisible(false);
			res_Routing_EndPosTagTxt.setVisible(false);
		}
	}

	// Save details
	public void storeXMLESBDispatcher(EsbModel dispatcherModel,
			Combo reqMsgCombo, Combo resMsgCombo) {

		// Validates and saves the inputs of exactly one request format and one response format.
		// The formats come from the two combos' text, compared case-insensitively with
		// "ISO-8583-1993", "XML" and "RAWSTRING". Each of the nine pairs runs one response writer,
		// then one request writer. Any other text runs no writer, which leaves the model's values
		// and both validation flags unchanged.
		if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			// Response first, then request. errorDetails moves focus for each failing input, so
			// when both sides have failures a request input ends up focused.
			writeISOResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			writeISOResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeISOResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			writeXMLResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeXMLResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			writeXMLResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeRAWResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			writeRAWResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			writeRAWResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);
		}

		/******************** ISO 8583 ****************************/

		/* For req Service Id */
		if (true_req_ServiceId.getSelection()) {
			// From here on, every radio pair of every format is recorded, not just those of the
			// chosen formats: "1" when True is selected and "2" otherwise. setInitialContent reads
			// back the same values.
			dispatcherModel.setReq_ServiceId("1");
		} else {
			// Anything but a selected True button, including a selected False, stores "2".
			dispatcherModel.setReq_ServiceId("2");
		}

		/* For res Service Id */
		if (true_res_ServiceId.getSelection()) {
			dispatcherModel.setRes_ServiceId("1");
		} else {
			dispatcherModel.setRes_ServiceId("2");
		}

		/* For req Multi Part */
		if (true_req_MultiPart.getSelection()) {
			dispatcherModel.setReq_MultiPart("1");
		} else {
			dispatcherModel.setReq_MultiPart("2");
		}

		/* For res Multi Part */
		if (true_res_MultiPart.getSelection()) {
			dispatcherModel.setRes_MultiPart("1");
		} else {
			dispatcherModel.setRes_MultiPart("2");
		}

		/*
		 * For req Message Id
		 */
		if (true_req_ExtractMsgId.getSelection()) {
			dispatcherModel.setReq_ExtractMsg("1");
		} else {
			dispatcherModel.setReq_ExtractMsg("2");
		}

		/*
		 * For res Message Id
		 */

		if (true_res_ExtractMsgId.getSelection()) {
			dispatcherModel.setRes_ExtractMsg("1");
		} else {
			dispatcherModel.setRes_ExtractMsg("2");
		}

		/*
		 * For res Error Code
		 */
		if (true_res_ErrorCode.getSelection()) {
			dispatcherModel.setRes_Errorcode("1");
		} else {
			dispatcherModel.setRes_Errorcode("2");
		}

		/*
		 * For req Error Code
		 */
		if (true_req_ErrorCode.getSelection()) {
			dispatcherModel.setReq_Errorcode("1");
		} else {
			dispatcherModel.setReq_Errorcode("2");
		}

		/* For req Routing */
		if (true_req_Routing.getSelection()) {
			dispatcherModel.setReq_Routing("1");
		} else {
			dispatcherModel.setReq_Routing("2");
		}

		/* For res Routing */
		if (true_res_Routing.getSelection()) {
			dispatcherModel.setRes_Routing("1");
		} else {
			dispatcherModel.setRes_Routing("2");
		}

		/* For req Processing */
		if (true_req_Processing.getSelection()) {
			// The Processing flags exist only for ISO, which is the only format with a Processing
			// row.
			dispatcherModel.setProcessingRequest("1");
		} else {
			dispatcherModel.setProcessingRequest("2");
		}

		/* For res Processing */
		if (true_res_Processing.getSelection()) {
			dispatcherModel.setProcessingResponse("1");
		} else {
			dispatcherModel.setProcessingResponse("2");
		}

		/******************** XML ****************************/

		/* For req-radioXMLServiceId button */
		if (true_req_XMLServiceId.getSelection()) {
			// The XML flags use the Radio-prefixed setters. The matching tag values are written
			// only by the XML writers called above.
			dispatcherModel.setReq_RadioXMLServiceId("1");
		} else {
			dispatcherModel.setReq_RadioXMLServiceId("2");
		}

		/* For res-radioXMLServiceId button */
		if (true_res_XMLServiceId.getSelection()) {
			dispatcherModel.setRes_RadioXMLServiceId("1");
		} else {
			dispatcherModel.setRes_RadioXMLServiceId("2");
		}

		/* For reqRadioXMLMultiPart button */
		if (true_req_XMLMultiPart.getSelection()) {
			dispatcherModel.setRadioReq_XMLMultiPart("1");
		} else {
			dispatcherModel.setRadioReq_XMLMultiPart("2");
		}

		/* For resRadioXMLMultiPart button */
		if (true_res_XMLMultiPart.getSelection()) {
			dispatcherModel.setRadioRes_XMLMultiPart("1");
		} else {
			dispatcherModel.setRadioRes_XMLMultiPart("2");
		}

		/* For reqRadioExtractMsg button */
		if (true_req_XMLExtractMsgId.getSelection()) {
			dispatcherModel.setRadioReq_ExtractMsg("1");
		} else {
			dispatcherModel.setRadioReq_ExtractMsg("2");
		}

		/* For resRadioExtractMsg button */
		if (true_res_XMLExtractMsgId.getSelection()) {
			dispatcherModel.setRadioRes_ExtractMsg("1");
		} else {
			dispatcherModel.setRadioRes_ExtractMsg("2");
		}

		/* For reqRadioXMLErrorCode button */
		if (true_req_XMLErrorCode.getSelection()) {
			dispatcherModel.setRadioReq_XMLErrorcode("1");
		} else {
			dispatcherModel.setRadioReq_XMLErrorcode("2");
		}

		/* For resRadioXMLErrorCode button */
		if (true_res_XMLErrorCode.getSelection()) {
			dispatcherModel.setRadioRes_XMLErrorcode("1");
		} else {
			dispatcherModel.setRadioRes_XMLErrorcode("2");
		}

		/* For reqRadioXMLRouting button */
		if (true_req_XMLRouting.getSelection()) {
			dispatcherModel.setRadioReq_XMLRouting("1");
		} else {
			dispatcherModel.setRadioReq_XMLRouting("2");
		}

		/* For resRadioXMLRouting button */
		if (true_res_XMLRouting.getSelection()) {
			dispatcherModel.setRadioRes_XMLRouting("1");
		} else {
			dispatcherModel.setRadioRes_XMLRouting("2");
		}

		/******************** RAW String ****************************/

		if (true_req_RAWServiceId.getSelection()) {
			// The RAW flags are stored the same way, so the panel restores each format's own
			// choices even after the selected formats change.
			dispatcherModel.setReq_ServiceId_RAWRadioTxt("1");
		} else {
			dispatcherModel.setReq_ServiceId_RAWRadioTxt("2");
		}

		if (true_res_RAWServiceId.getSelection()) {
			dispatcherModel.setRes_ServiceId_RAWRadioTxt("1");
		} else {
			dispatcherModel.setRes_ServiceId_RAWRadioTxt("2");
		}

		if (true_req_RAWMultiPart.getSelection()) {
			dispatcherModel.setReq_multipart_RAWRadioTxt("1");
		} else {
			dispatcherModel.setReq_multipart_RAWRadioTxt("2");
		}

		if (true_res_RAWMultiPart.getSelection()) {
			dispatcherModel.setRes_multipart_RAWRadioTxt("1");
		} else {
			dispatcherModel.setRes_multipart_RAWRadioTxt("2");
		}

		if (true_req_RAWExtractMsgId.getSelection()) {
			dispatcherModel.setReq_messageID_RAWRadioTxt("1");
		} else {
			dispatcherModel.setReq_messageID_RAWRadioTxt("2");
		}

		if (true_res_RAWExtractMsgId.getSelection()) {
			dispatcherModel.setRes_messageID_RAWRadioTxt("1");
		} else {
			dispatcherModel.setRes_messageID_RAWRadioTxt("2");
		}

		if (true_req_RAWErrorCode.getSelection()) {
			dispatcherModel.setReq_errorcode_RAWRadioTxt("1");
		} else {
			dispatcherModel.setReq_errorcode_RAWRadioTxt("2");
		}

		if (true_res_RAWErrorCode.getSelection()) {
			dispatcherModel.setRes_errorcode_RAWRadioTxt("1");
		} else {
			dispatcherModel.setRes_errorcode_RAWRadioTxt("2");
		}

		if (true_req_RAWRouting.getSelection()) {
			dispatcherModel.setReq_Routing_RAWRadioTxt("1");
		} else {
			dispatcherModel.setReq_Routing_RAWRadioTxt("2");
		}

		if (true_res_RAWRouting.getSelection()) {
			dispatcherModel.setRes_Routing_RAWRadioTxt("1");
		} else {
			dispatcherModel.setRes_Routing_RAWRadioTxt("2");
		}
	}

	/**
	 * For each ISO request row set to True, checks that its input parses as an int, shows or hides
	 * that row's error icon, and writes the input to the model. The input is written whether or
	 * not it passed. reqValidationFlag ends false if any row failed. Rows on False are skipped, so
	 * their model values stay as they were.
	 */
	private void writeISOReqControlInfo(EsbModel dispatcherModel) {
		// The flag is reset first so that it reflects only this run and a failure from an earlier
		// save does not carry over.
		reqValidationFlag = true;
		if (true_req_ServiceId.getSelection()) {
			// The name argument only changes behaviour when it equals "ipAddress". For the names
			// used here, the check is whether Integer.parseInt accepts the input, so "12" passes
			// and "12a" fails.
			if (!textBoxValidation("req_ServiceId", req_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ServiceIdTxt,
						req_ServiceId_ISOImg);
				reqValidationFlag = false;
			} else {
				// A passing value hides any icon left over from an earlier failed save.
				req_ServiceId_ISOImg.setVisible(false);
			}
			dispatcherModel.setreq_ServiceIdTxt(req_ServiceIdTxt.getText());
		}

		if (true_req_MultiPart.getSelection()) {
			if (!textBoxValidation("req_MultiPart", req_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_MultiPartTxt,
						req_MultiPartISOImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartISOImg.setVisible(false);
			}
			// The Multi Part value goes to the Multi_ReqIdTxt property, which setInitialContent
			// reads back through getMulti_ReqIdTxt.
			dispatcherModel.setMulti_ReqIdTxt(req_MultiPartTxt.getText());
		}

		if (true_req_ExtractMsgId.getSelection()) {
			if (!textBoxValidation("req_ExtractMsg", req_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ExtractMsgTxt,
						req_msg_ISOImg);
				reqValidationFlag = false;
			} else {
				req_msg_ISOImg.setVisible(false);
			}
			dispatcherModel.setReq_ExtractMsgTxt(req_ExtractMsgTxt.getText());
		}

		if (true_req_ErrorCode.getSelection()) {
			if (!textBoxValidation("req_Errorcode", req_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ErrorcodeTxt,
						req_ErrorcodeISOImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeISOImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorCodeTxt(req_ErrorcodeTxt.getText());
		}

		if (true_req_Routing.getSelection()) {
			if (!textBoxValidation("req_Routing", req_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_RoutingTxt,
						req_RoutingISOImg);
				reqValidationFlag = false;
			} else {
				req_RoutingISOImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingTxt(req_RoutingTxt.getText());
		}

		if (true_req_Processing.getSelection()) {
			// The Processing row exists only in the ISO groups, so only the two ISO writers
			// validate and store it.
			if (!textBoxValidation("processingRequest",processingRequestTxt.getText())) {
				errorDetails(tabFolder, tabItem, processingRequestTxt,
						processingRequestImg);
				reqValidationFlag = false;
			} else {
				processingRequestImg.setVisible(false);
			}
			dispatcherModel.setReq_ProcessingCodeTxt(processingRequestTxt
					.getText());
		}

	}

	/**
	 * Response counterpart of writeISOReqControlInfo. It drives resValidationFlag and the res_
	 * inputs and icons, and also handles the response Processing row.
	 */
	private void writeISOResControlInfo(EsbModel dispatcherModel) {
		resValidationFlag = true;
		if (true_res_ServiceId.getSelection()) {
			// The name passed here is "req_ServiceId". Since only "ipAddress" changes
			// textBoxValidation, the check is the same int parse as for every other ISO input.
			if (!textBoxValidation("req_ServiceId", res_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ServiceIdTxt,
						res_ServiceIdISOImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdISOImg.setVisible(false);
			}
			dispatcherModel.setres_ServiceIdTxt(res_ServiceIdTxt.getText());
		}

		if (true_res_MultiPart.getSelection()) {
			if (!textBoxValidation("res_MultiPart", res_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_MultiPartTxt,
						res_MultiPartISOImg);
				resValidationFlag = false;
			} else {
				res_MultiPartISOImg.setVisible(false);
			}
			// The response Multi Part value goes to Multi_ResIdTxt, read back by setInitialContent
			// through getMulti_ResIdTxt.
			dispatcherModel.setMulti_ResIdTxt(res_MultiPartTxt.getText());
		}

		if (true_res_ExtractMsgId.getSelection()) {
			if (!textBoxValidation("res_ExtractMsg", res_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ExtractMsgTxt,
						res_msg_ISOImg);
				resValidationFlag = false;
			} else {
				res_msg_ISOImg.setVisible(false);
			}
			dispatcherModel.setRes_ExtractMsgTxt(res_ExtractMsgTxt.getText());
		}

		if (true_res_ErrorCode.getSelection()) {
			if (!textBoxValidation("res_Errorcode", res_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ErrorcodeTxt,
						res_ErrorcodeISOImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeISOImg.setVisible(false);
			}
			dispatcherModel.setRes_ErrorCodeTxt(res_ErrorcodeTxt.getText());
		}

		if (true_res_Routing.getSelection()) {
			if (!textBoxValidation("res_Routing", res_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_RoutingTxt,
						res_RoutingISOImg);
				resValidationFlag = false;
			} else {
				res_RoutingISOImg.setVisible(false);
			}
			dispatcherModel.setRes_RoutingTxt(res_RoutingTxt.getText());
		}
		if (true_res_Processing.getSelection()) {
			if (!textBoxValidation("processingResponse", processingResponseTxt.getText())) {
				errorDetails(tabFolder, tabItem, processingResponseTxt,
						processingResponseISOImg);
				resValidationFlag = false;
			} else {
				processingResponseISOImg.setVisible(false);
			}
			dispatcherModel.setRes_ProcessingCodeTxt(processingResponseTxt.getText());
		}

	}

	/**
	 * For each XML request row set to True, checks the tag input with textStringValidation instead
	 * of the int check. The tag must be non-empty and made only of letters, digits and
	 * underscores, so "msgId_1" passes while "msg id" or "msg-id" fails. Icons and
	 * reqValidationFlag are handled as in the ISO writer, and the input is stored either way.
	 */
	private void writeXMLReqControlInfo(EsbModel dispatcherModel) {
		// Reset at the start, as in the ISO writer, so that only this run's failures count.
		reqValidationFlag = true;
		if (true_req_XMLServiceId.getSelection()) {
			if (!textStringValidation("req_ServiceId",req_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_numberTxt,
						req_ServiceIdXMLImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdXMLImg.setVisible(false);
			}
			// The Service Id tag goes to the XMLServiceId property, which setInitialContent loads
			// back into req_Message_numberTxt.
			dispatcherModel.setReq_XMLServiceId(req_Message_numberTxt.getText());
		}

		if (true_req_XMLMultiPart.getSelection()) {
			if (!textStringValidation("req_MultiPart",req_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_FlagTxt,
						req_MultiPartXMLImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartXMLImg.setVisible(false);
			}
			dispatcherModel.setReq_XMLMultiPart(req_multipart_FlagTxt.getText());
		}

		if (true_req_XMLExtractMsgId.getSelection()) {
			if (!textStringValidation("req_ExtractMsg",req_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_IdTxt,
						req_msg_XMLImg);
				reqValidationFlag = false;
			} else {
				req_msg_XMLImg.setVisible(false);
			}
			dispatcherModel.setReqXMLMessageID(req_Message_IdTxt.getText());
		}

		if (true_req_XMLErrorCode.getSelection()) {
			if (!textStringValidation("req_Errorcode",req_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_TagTxt,
						req_ErrorcodeXMLImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeXMLImg.setVisible(false);
			}
			dispatcherModel.setReq_XMLErrorcode(req_errorcode_TagTxt.getText());
		}

		if (true_req_XMLRouting.getSelection()) {
			if (!textStringValidation("req_Routing",req_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_TagTxt,
						req_RoutingXMLImg);
				reqValidationFlag = false;
			} else {
				req_RoutingXMLImg.setVisible(false);
			}
			dispatcherModel.setReq_XMLRouting(req_Routing_TagTxt.getText());
		}

	}

	/**
	 * Response counterpart of writeXMLReqControlInfo. It uses the same tag rule, the res_ XML
	 * inputs and icons, and resValidationFlag.
	 */
	private void writeXMLResControlInfo(EsbModel dispatcherModel) {
		resValidationFlag = true;
		// Each row is checked independently, so several icons can show after one save, with focus
		// on the last failing tag.
		if (true_res_XMLServiceId.getSelection()) {
			if (!textStringValidation("res_ServiceId",res_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_numberTxt,
						res_ServiceIdXMLImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdXMLImg.setVisible(false);
			}
			dispatcherModel.setRes_XMLServiceId(res_Message_numberTxt.getText());
		}

		if (true_res_XMLMultiPart.getSelection()) {
			if (!textStringValidation("res_MultiPart",res_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_FlagTxt,
						res_MultiPartXMLImg);
				resValidationFlag = false;
			} else {
				res_MultiPartXMLImg.setVisible(false);
			}
			dispatcherModel.setRes_XMLMultiPart(res_multipart_FlagTxt.getText());
		}

		if (true_res_XMLExtractMsgId.getSelection()) {
			if (!textStringValidation("res_ExtractMsg",res_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_IdTxt,
						res_msg_XMLImg);
				resValidationFlag = false;
			} else {
				res_msg_XMLImg.setVisible(false);
			}
			dispatcherModel.setResXMLMessageID(res_Message_IdTxt.getText());
		}

		if (true_res_XMLErrorCode.getSelection()) {
			if (!textStringValidation("res_Errorcode",res_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_TagTxt,
						res_ErrorcodeXMLImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeXMLImg.setVisible(false);
			}
			dispatcherModel.setRes_XMLErrorcode(res_errorcode_TagTxt.getText());
		}

		if (true_res_XMLRouting.getSelection()) {
			if (!textStringValidation("res_Routing",res_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_TagTxt,
						res_RoutingXMLImg);
				resValidationFlag = false;
			} else {
				res_RoutingXMLImg.setVisible(false);
			}
			dispatcherModel.setRes_XMLRouting(res_Routing_TagTxt.getText());
		}

	}

	/**
	 * For each RAW request row set to True, validates the start and end inputs separately as ints,
	 * each with its own icon, and stores both. Both checks run even if the first fails. When both
	 * fail, focus ends on the end input because it is checked last.
	 */
	private void writeRAWReqControlInfo(EsbModel dispatcherModel) {

		reqValidationFlag = true;

		if (true_req_RAWServiceId.getSelection()) {
			if (!textBoxValidation("req_RAWServiceId", req_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosTxt,
						req_ServiceIdRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWStartImg.setVisible(false);
			}
			// The start value is stored before the end is checked, so both positions reach the
			// model whatever the outcome of either check.
			dispatcherModel.setReq_ServiceIdStartPosFlag(req_Message_StartPosTxt.getText());

			// The end position gets its own int check and its own icon, independent of the start
			// result.
			if (!textBoxValidation("req_RAWServiceId", req_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosTxt,
						req_ServiceIdRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_ServiceIdEndPosFlag(req_Message_EndPosTxt.getText());

		}

		if (true_req_RAWMultiPart.getSelection()) {
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_StartPosFlagTxt,
						req_MultiPartRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_MultiPartStartPosFlag(req_multipart_StartPosFlagTxt.getText());

			if (!textBoxValidation("req_RAWMultiPart", req_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_EndPosFlagTxt,
						req_MultiPartRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_MultiPartEndPosFlag(req_multipart_EndPosFlagTxt.getText());
		}

		if (true_req_RAWExtractMsgId.getSelection()) {
			if (!textBoxValidation("req_RAWMultiPart", req_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosIdTxt,
						req_msg_RAWStartImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWStartImg.setVisible(false);
			}
			dispatcherModel.setReqMessageStartPos(req_Message_StartPosIdTxt.getText());

			if (!textBoxValidation("req_RAWMultiPart", req_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosIdTxt,
						req_msg_RAWEndImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWEndImg.setVisible(false);
			}
			dispatcherModel.setReqMessageEndPos(req_Message_EndPosIdTxt.getText());

		}

		if (true_req_RAWErrorCode.getSelection()) {
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_StartPosTagTxt,
						req_ErrorcodeRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorcodeStartPosTag(req_errorcode_StartPosTagTxt.getText());

			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_EndPosTagTxt,
						req_ErrorcodeRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorcodeEndPosTag(req_errorcode_EndPosTagTxt.getText());
		}

		if (true_req_RAWRouting.getSelection()) {
			if (!textBoxValidation("req_RAWMultiPart", req_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_StartPosTagTxt,
						req_RoutingRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingStartPosTag(req_Routing_StartPosTagTxt.getText());

			if (!textBoxValidation("req_RAWMultiPart", req_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_EndPosTagTxt,
						req_RoutingRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingEndPosTag(req_Routing_EndPosTagTxt.getText());
		}
	}

	/**
	 * Same checks as writeRAWReqControlInfo for the response side, with each position's validation
	 * delegated to checkRAWResPos, which clears resValidationFlag on failure.
	 */
	private void writeRAWResControlInfo(EsbModel dispatcherModel) {
		resValidationFlag = true;
		if (true_res_RAWServiceId.getSelection()) {
			// Each position is validated, then stored. The stored value is the raw input even when
			// checkRAWResPos has flagged it.
			checkRAWResPos(res_Message_StartPosTxt, res_ServiceIdRAWStartImg);
			dispatcherModel.setRes_ServiceIdStartPosFlag(res_Message_StartPosTxt.getText());
			checkRAWResPos(res_Message_EndPosTxt, res_ServiceIdRAWEndImg);
			dispatcherModel.setRes_ServiceIdEndPosFlag(res_Message_EndPosTxt.getText());
		}
		if (true_res_RAWMultiPart.getSelection()) {
			checkRAWResPos(res_multipart_StartPosFlagTxt, res_MultiPartRAWStartImg);
			dispatcherModel.setRes_MultiPartStartPosFlag(res_multipart_StartPosFlagTxt.getText());
			checkRAWResPos(res_multipart_EndPosFlagTxt, res_MultiPartRAWEndImg);
			dispatcherModel.setRes_MultiPartEndPosFlag(res_multipart_EndPosFlagTxt.getText());
		}
		if (true_res_RAWExtractMsgId.getSelection()) {
			checkRAWResPos(res_Message_StartPosIdTxt, res_msg_RAWStartImg);
			dispatcherModel.setResMessageStartPos(res_Message_StartPosIdTxt.getText());
			checkRAWResPos(res_Message_EndPosIdTxt, res_msg_RAWEndImg);
			dispatcherModel.setResMessageEndPos(res_Message_EndPosIdTxt.getText());
		}
		if (true_res_RAWErrorCode.getSelection()) {
			checkRAWResPos(res_errorcode_StartPosTagTxt, res_ErrorcodeRAWStartImg);
			dispatcherModel.setRes_ErrorcodeStartPosTag(res_errorcode_StartPosTagTxt.getText());
			checkRAWResPos(res_errorcode_EndPosTagTxt, res_ErrorcodeRAWEndImg);
			dispatcherModel.setRes_ErrorcodeEndPosTag(res_errorcode_EndPosTagTxt.getText());
		}
		if (true_res_RAWRouting.getSelection()) {
			checkRAWResPos(res_Routing_StartPosTagTxt, res_RoutingRAWStartImg);
			dispatcherModel.setRes_RoutingStartPosTag(res_Routing_StartPosTagTxt.getText());
			checkRAWResPos(res_Routing_EndPosTagTxt, res_RoutingRAWEndImg);
			dispatcherModel.setRes_RoutingEndPosTag(res_Routing_EndPosTagTxt.getText());
		}

	}

	/**
	 * Runs the int check on one response position input. On failure it marks the input through
	 * errorDetails and clears resValidationFlag; otherwise it hides the input's icon.
	 */
	private void checkRAWResPos(Text txt, Label img) {
		if (!textBoxValidation("res_RAWPos", txt.getText())) {
			errorDetails(tabFolder, tabItem, txt, img);
			// The flag is only cleared here, never set back to true; writeRAWResControlInfo resets
			// it at its start, so one failure holds for the rest of that run.
			resValidationFlag = false;
		} else {
			img.setVisible(false);
		}
	}

	// network Message Mapping
	public void networkMessageMapping(String reqMessage, String resMessage) {
		// Shows the request group for reqMessage and the response group for resMessage and hides
		// the other four, matching names case-insensitively. For example, "XML" with
		// "ISO-8583-1993" calls setVisibilityForGroups(true, false, false, true, false, false),
		// which shows reqXMLGroup and resISOGroup. A pair that matches no branch leaves every
		// group's visibility as it was.
		if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(true, true, false, false, false, false);
		} else if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(true, false, false, true, false, false);
		} else if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(true, false, false, false, false, true);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(false, false, true, true, false, false);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(false, true, true, false, false, false);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, true, false, false, true);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, false, false, true, true);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(false, true, false, false, true, false);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(false, false, false, true, true, false);
		}
	}

	/**
	 * Sets all six groups at once. The argument order is request XML, response XML, request ISO,
	 * response ISO, request RAW, response RAW, which differs from the ISO, XML, RAW order in which
	 * addMessageComposite builds them, so callers must follow this signature.
	 */
	private void setVisibilityForGroups(boolean reqXML, boolean resXML,
			boolean reqISO, boolean resISO, boolean reqRAW, boolean resRAW) {
		reqXMLGroup.setVisible(reqXML);
		resXMLGroup.setVisible(resXML);
		reqISOGroup.setVisible(reqISO);
		resISOGroup.setVisible(resISO);
		reqRAWGroup.setVisible(reqRAW);
		resRAWGroup.setVisible(resRAW);
	}

	/**
	 * Returns whether text is acceptable as a number, or as an IPv4 address when txtBoxName is
	 * "ipAddress" in any case. A number must be accepted by Integer.parseInt: "42", "-7" and "+3"
	 * pass, while "4.5", " 42" and "2147483648" (beyond the int range) fail.
	 */
	public boolean textBoxValidation(String txtBoxName, String text) {

		if (text == "")
			return false;

		if (txtBoxName.equalsIgnoreCase("ipAddress")) {

			// This is checked before splitting, since "localhost" has no dots and would fail the
			// four-part test.
			if (text.equalsIgnoreCase("localhost"))
				return true;

			try {
				// The dot is escaped because split takes a regular expression, in which a bare "."
				// matches any character.
				String[] parts = text.split("\\.");
				// Exactly four parts are required; "1.2.3.4.5" splits into five and is rejected
				// here.
				if (parts.length != 4)
					return false;
				for (String s : parts) {
					int j = Integer.parseInt(s);
					if ((j < 0) || (j > 255))
						return false;
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			// Any other name only needs a whole int. The parsed value itself is not used; only
			// whether parsing succeeds matters.
			try {
				Integer.parseInt(text);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

	}
	
	/**
	 * Accepts a non-empty input whose characters are letters, digits or underscores, as judged by
	 * Character.getNumericValue. That returns 0-9 for digits, 10-35 for a-z in either case, and -1
	 * for characters with no numeric value, such as '-', '.' or '<'. Trace for "err_1": 'e' gives
	 * 14, both 'r's give 27, '_' gives -1 but is allowed, and '1' gives 1, so the result is true.
	 */
	public boolean textStringValidation(String txtBoxName, String text) {

		int i = 0, unicodeVal = 0;

		// Empty input is rejected up front; otherwise the loop would run zero times and the method
		// would return true.
		if ("".equals(text))
			return false;
		
			// Characters are checked in order, and the first space or disallowed character returns
			// false at once.
			for (i = 0; i < text.length(); i++) {
				if (text.charAt(i) == ' ')
					return false;
				unicodeVal = Character.getNumericValue(text.charAt(i));
				// The underscore is the one character let through even though getNumericValue
				// gives it -1.
				if ((unicodeVal == -1) && text.charAt(i) != '_')
					return false;
			}
			

		// Reached only when every character has passed both tests.
		return true;

	}

	/**
	 * Reports the outcome of the last request-side writer run by storeXMLESBDispatcher. Read it
	 * after storing, since only the writers change the flag.
	 */
	public boolean isReqValid() {
		return reqValidationFlag;
	}

	/**
	 * Reports the outcome of the last response-side writer, including failures recorded through
	 * checkRAWResPos.
	 */
	public boolean isResValid() {
		return resValidationFlag;
	}

	/**
	 * Marks a failing input: it brings the owning tab to the front, selects all of the input's
	 * text so typing replaces it, shows the row's error icon and moves focus to the input. When
	 * several inputs fail in one save, each call moves the focus again. The last failing input
	 * ends up focused while all the icons stay visible.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem, Text text,
			Label label) {
		// The tab is selected first so that the input is on screen before it is given focus.
		tabFolder.setSelection(tabItem);
		// The selection runs from 0 to the text's length, for example 0 to 3 for "12a", covering
		// every character.
		text.setSelection(0, text.getText().length());
		label.setVisible(true);
		text.forceFocus();

	}
}
