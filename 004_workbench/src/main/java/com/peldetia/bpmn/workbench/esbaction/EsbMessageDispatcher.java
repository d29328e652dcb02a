/*
 * Builds an SWT form where a user sets, for request and response messages in ISO-8583-1993, XML or
 * RAWSTRING format, whether a service id, multi-part flag, message id, error code, routing value
 * and (ISO only) processing value are used, and what value each takes. It moves those settings
 * between the widgets and an EsbModel. Six groups stack in two shared slots, so
 * networkMessageMapping must show one request and one response group. True/False radio listeners
 * show or hide each row's inputs. setInitialContent loads the model, and storeXMLESBDispatcher
 * validates, writes back and records failures that isReqValid and isResValid report.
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
 * Every widget is kept in a field because three kinds of code reach the same controls: the layout
 * helpers that create them, the radio listeners that toggle them, and the load and store methods
 * that read and write them. A field is only non-null after the constructor has run
 * addMessageComposite.
 */
public class EsbMessageDispatcher extends Composite {

	/**
	 * Widget factory used by every layout helper to make groups, labels, text boxes and radio
	 * buttons. It stays null until addMessageComposite creates it, so no layout helper may run
	 * before that method.
	 */
	private DialogHead dialog = null;
	/**
	 * The tab folder and the tab that hold this form. Each failed field passes them to
	 * errorDetails, which selects the tab before the field takes focus.
	 */
	TabFolder tabFolder = null;
	TabItem tabItem = null;

	/**
	 * Request counterpart of resValidationFlag. Each request writer sets it to true first and to
	 * false on any failing field, and isReqValid reads it. If storeXMLESBDispatcher matches no
	 * format pair, no writer runs and the flag keeps whatever the previous store left.
	 */
	boolean reqValidationFlag = true;
	/**
	 * Stays true until a store call finds a failing response field. Each response writer resets
	 * it to true at its start. It is read through isResValid().
	 */
	boolean resValidationFlag = true;

	/**** ISO - Text Box****/

	private Text req_ServiceIdTxt, res_ServiceIdTxt, req_MultiPartTxt, res_MultiPartTxt, req_ExtractMsgTxt, res_ExtractMsgTxt, req_ErrorcodeTxt, res_ErrorcodeTxt, req_RoutingTxt,
			res_RoutingTxt, processingRequestTxt, processingResponseTxt;

	/**
	 * ISO True/False radio pairs, one pair per row. Each pair lives in its own small composite
	 * inside the group's service area. SWT groups radio buttons by parent, so the six rows of a
	 * group never unselect one another.
	 */
	private Button true_req_ServiceId, false_req_ServiceId, true_res_ServiceId, false_res_ServiceId, true_req_MultiPart, false_req_MultiPart, true_res_MultiPart, false_res_MultiPart,
			true_req_ExtractMsgId, false_req_ExtractMsgId, true_res_ExtractMsgId, false_res_ExtractMsgId, true_req_ErrorCode, false_req_ErrorCode, true_res_ErrorCode,
			false_res_ErrorCode, true_req_Routing, false_req_Routing, true_res_Routing, false_res_Routing, true_req_Processing, false_req_Processing, true_res_Processing,
			false_res_Processing;

	/**
	 * "ISO Field" captions at x 235, one per ISO row. They start hidden and are shown together
	 * with their row's value box when True is chosen.
	 */
	private Label req_service_ISOField, req_multipart_ISOField, req_msg_ISOField, req_errorcode_ISOField, req_routing_ISOField, req_process_ISOField, res_service_ISOField,
			res_multipart_ISOField, res_msg_ISOField, res_errorcode_ISOField, res_routing_ISOField, res_process_ISOField;

	/**
	 * Property-name captions shared by all formats. reqCommonControls and resCommonControls
	 * reassign them on every call. After construction they refer to the labels of the last groups
	 * built, the XML ones, and not to the ISO or RAW copies.
	 */
	Label res_ServiceId, res_MultiPart, res_extractMsgId, res_ErrorCode, res_Routing, processingResponse, req_ServiceId, req_MultiPart, req_extractMsgId, req_ErrorCode, req_Routing,
			processingRequest;

	/*** XML - Text Box ***/

	private Text req_Message_numberTxt, res_Message_numberTxt, req_multipart_FlagTxt, res_multipart_FlagTxt, req_Message_IdTxt, res_Message_IdTxt, req_errorcode_TagTxt,
			res_errorcode_TagTxt, req_Routing_TagTxt, res_Routing_TagTxt;

	/**
	 * Tag captions for the XML rows, placed at x 215 and 80 wide, so each ends at 295, just before
	 * its value box at x 300.
	 */
	private Label req_Message_numberField, res_Message_numberField, req_multipart_FlagField, res_multipart_FlagField, req_Message_IdField, res_Message_IdField, req_errorcode_TagField,
			res_errorcode_TagField, req_Routing_TagField, res_Routing_TagField;

	/***
	 * Radio Button for XML
	 ***/
	private Button true_req_XMLServiceId, false_req_XMLServiceId, true_res_XMLServiceId, false_res_XMLServiceId, true_req_XMLMultiPart, false_req_XMLMultiPart, true_res_XMLMultiPart,
			false_res_XMLMultiPart, true_req_XMLExtractMsgId, false_req_XMLExtractMsgId, true_res_XMLExtractMsgId, false_res_XMLExtractMsgId, true_req_XMLErrorCode, false_req_XMLErrorCode,
			true_res_XMLErrorCode, false_res_XMLErrorCode, true_req_XMLRouting, false_req_XMLRouting, true_res_XMLRouting, false_res_XMLRouting;

	/*** labels for RAW File ****/

	Label req_mes_StartPos, req_mes_EndPos, req_multipart_StartPos, req_multipart_EndPos, req_message_StartPos, req_message_EndPos, req_errorcode_StartPos, req_errorcode_EndPos,
			req_routing_StartPos, req_routing_EndPos, res_mes_StartPos, res_mes_EndPos, res_multipart_StartPos, res_multipart_EndPos, res_message_StartPos, res_message_EndPos,
			res_errorcode_StartPos, res_errorcode_EndPos, res_routing_StartPos, res_routing_EndPos;

	/*** Radio Buttons for RAW ***/

	private Button true_req_RAWServiceId, false_req_RAWServiceId, true_res_RAWServiceId, false_res_RAWServiceId, true_req_RAWMultiPart, false_req_RAWMultiPart, true_res_RAWMultiPart,
			false_res_RAWMultiPart, true_req_RAWExtractMsgId, false_req_RAWExtractMsgId, true_res_RAWExtractMsgId, false_res_RAWExtractMsgId, true_req_RAWErrorCode, false_req_RAWErrorCode,
			true_res_RAWErrorCode, false_res_RAWErrorCode, true_req_RAWRouting, false_req_RAWRouting, true_res_RAWRouting, false_res_RAWRouting;

	/*** RAW - Text Box ****/

	private Text req_Message_StartPosTxt, res_Message_StartPosTxt, req_multipart_StartPosFlagTxt, res_multipart_StartPosFlagTxt, req_Message_StartPosIdTxt, res_Message_StartPosIdTxt,
			req_errorcode_StartPosTagTxt, res_errorcode_StartPosTagTxt, req_Routing_StartPosTagTxt, res_Routing_StartPosTagTxt, req_Message_EndPosTxt, res_Message_EndPosTxt,
			req_multipart_EndPosFlagTxt, res_multipart_EndPosFlagTxt, req_Message_EndPosIdTxt, res_Message_EndPosIdTxt, req_errorcode_EndPosTagTxt, res_errorcode_EndPosTagTxt,
			req_Routing_EndPosTagTxt, res_Routing_EndPosTagTxt;

	/*** Error icon labels for ISO ***/

	Label req_ServiceId_ISOImg = null, res_ServiceIdISOImg = null, req_MultiPartISOImg = null, res_MultiPartISOImg = null, req_msg_ISOImg = null, res_msg_ISOImg = null,
			req_ErrorcodeISOImg = null, res_ErrorcodeISOImg = null, req_RoutingISOImg = null, res_RoutingISOImg = null, processingRequestImg = null, processingResponseISOImg = null;

	/*** Error icon labels for XML ***/

	Label req_ServiceIdXMLImg = null, res_ServiceIdXMLImg = null, req_MultiPartXMLImg = null, res_MultiPartXMLImg = null, req_msg_XMLImg = null, res_msg_XMLImg = null,
			req_ErrorcodeXMLImg = null, res_ErrorcodeXMLImg = null, req_RoutingXMLImg = null, res_RoutingXMLImg = null;

	/*** Error icon labels for RAWSTRING(Start) ****/

	Label req_ServiceIdRAWStartImg = null, res_ServiceIdRAWStartImg = null, req_MultiPartRAWStartImg = null, res_MultiPartRAWStartImg = null, req_msg_RAWStartImg = null,
			res_msg_RAWStartImg = null, req_ErrorcodeRAWStartImg = null, res_ErrorcodeRAWStartImg = null, req_RoutingRAWStartImg = null, res_RoutingRAWStartImg = null;

	/*** Error icon labels for RAWSTRING(End) ****/

	Label req_ServiceIdRAWEndImg = null, res_ServiceIdRAWEndImg = null, req_MultiPartRAWEndImg = null, res_MultiPartRAWEndImg = null, req_msg_RAWEndImg = null, res_msg_RAWEndImg = null,
			req_ErrorcodeRAWEndImg = null, res_ErrorcodeRAWEndImg = null, req_RoutingRAWEndImg = null, res_RoutingRAWEndImg = null;

	/**
	 * The six format groups. All request groups share the rectangle (10, 10, 450, 175) and all
	 * response groups share (10, 185, 450, 175). The two sets overlap exactly, and
	 * setVisibilityForGroups decides which one of each set shows.
	 */
	Group reqISOGroup, resISOGroup, reqXMLGroup, resXMLGroup, reqRAWGroup, resRAWGroup;

	private String dispatcherName;

	/**
	 * The tab references are stored before any widget is built, and the whole form is built here.
	 * Every widget field is therefore set by the time the constructor returns, and load, store and
	 * visibility calls may follow at once.
	 */
	public EsbMessageDispatcher(TabFolder tabFolder, TabItem tabItem, Composite parent, int style, String dispatcherName) {
		super(parent, style);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		this.dispatcherName = dispatcherName;
		addMessageComposite(parent);
	}

	private void addMessageComposite(Composite parent) {
		// The factory must exist before the first getGroup call below. Every later helper also
		// reads this same dialog field.
		dialog = new DialogHead();
		// The request slot starts at y 10 with height 175, so it ends at y 185, exactly where the
		// response slot begins. Changing one height without shifting the other makes the two slots
		// overlap or leaves a gap.
		reqISOGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		resISOGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));
		reqXMLGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		resXMLGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));
		reqRAWGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		resRAWGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));
		// One service area per group at x 90, 100 wide and 150 tall. Each row's True/False pair is
		// stacked inside it, between the name captions at x 10 and the value widgets further
		// right.
		Composite req_XMLService_composite = new Composite(reqXMLGroup, SWT.NONE);
		Composite res_XMLService_composite = new Composite(resXMLGroup, SWT.NONE);
		Composite req_ISO_Service_composite = new Composite(reqISOGroup, SWT.NONE);
		Composite res_ISO_Service_composite = new Composite(resISOGroup, SWT.NONE);
		Composite req_RAW_Service_composite = new Composite(reqRAWGroup, SWT.NONE);
		Composite res_RAW_Service_composite = new Composite(resRAWGroup, SWT.NONE);
		req_XMLService_composite.setBounds(90, 15, 100, 150);
		res_XMLService_composite.setBounds(90, 15, 100, 150);
		req_ISO_Service_composite.setBounds(90, 15, 100, 150);
		res_ISO_Service_composite.setBounds(90, 15, 100, 150);
		req_RAW_Service_composite.setBounds(90, 15, 100, 150);
		res_RAW_Service_composite.setBounds(90, 15, 100, 150);

		/*----- Common property name labels for every message group ------*/

		reqCommonControls(reqISOGroup, parent);
		// Row captions go in first, for all six groups. The format helpers below then add each
		// group's value widgets and radio pairs on top of the same row grid.
		resCommonControls(resISOGroup, parent);
		reqCommonControls(reqRAWGroup, parent);
		resCommonControls(resRAWGroup, parent);
		reqCommonControls(reqXMLGroup, parent);
		resCommonControls(resXMLGroup, parent);

		/*---- Property Name to ISO Field -----*/
		adjustreqISOControl(reqISOGroup, parent, req_ISO_Service_composite);

		/*----------- Property Name to Response ISOField -----------*/
		adjustresISOControl(resISOGroup, parent, res_ISO_Service_composite);

		/*----------- Request XML Message Control ----------*/
		adjustreqXMLControl(reqXMLGroup, parent, req_XMLService_composite);

		/*----------- Response XML Message Control ----------*/
		adjustresXMLControl(resXMLGroup, parent, res_XMLService_composite);

		/*----------- Request Raw Message Control -------*/
		adjustreqRawControl(reqRAWGroup, parent, req_RAW_Service_composite);

		/*----------- Response Raw Message Control -------*/
		adjustresRawControl(resRAWGroup, parent, res_RAW_Service_composite);

	}

	/**
	 * Adds the five shared response row captions at y 20, 45, 70, 95 and 120, a step of 25. It is
	 * called once per format and overwrites the res_ caption fields each time. Only the ISO group
	 * gets a sixth row, "Processing" at y 145, added by adjustresISOControl.
	 */
	void resCommonControls(Group resgroup, Composite parent) {
		res_ServiceId = dialog.getLabelWithFont(resgroup, "Service Id", new Rectangle(10, 20, 90, 20));
		res_MultiPart = dialog.getLabelWithFont(resgroup, "Multi Part", new Rectangle(10, 45, 90, 20));
		res_extractMsgId = dialog.getLabelWithFont(resgroup, "Message Id", new Rectangle(10, 70, 90, 20));
		res_ErrorCode = dialog.getLabelWithFont(resgroup, "Error Code", new Rectangle(10, 95, 90, 20));
		res_Routing = dialog.getLabelWithFont(resgroup, "Routing", new Rectangle(10, 120, 90, 20));
	}

	/**
	 * Request twin of resCommonControls, with the same five rows at the same y positions. Because
	 * it reassigns the req_ caption fields on each of its three calls, those fields end up
	 * pointing at the XML request group's labels.
	 */
	void reqCommonControls(Group reqgroup, Composite parent) {

		/*---------- Property Name labels ------*/
		req_ServiceId = dialog.getLabelWithFont(reqgroup, "Service Id", new Rectangle(10, 20, 90, 20));
		req_MultiPart = dialog.getLabelWithFont(reqgroup, "Multi Part", new Rectangle(10, 45, 90, 20));
		req_extractMsgId = dialog.getLabelWithFont(reqgroup, "Message Id", new Rectangle(10, 70, 90, 20));
		req_ErrorCode = dialog.getLabelWithFont(reqgroup, "Error Code", new Rectangle(10, 95, 90, 20));
		req_Routing = dialog.getLabelWithFont(reqgroup, "Routing", new Rectangle(10, 120, 90, 20));
	}

	/*************************************************************************************************************************************
	 * Define some common functionality for two radio chebox selection based on show/hide for multiple labels and corresponding to text
	 * box For example : Request, Response ,Service Id[True][False] check box and based on the value which is selected (show/hide)
	 *************************************************************************************************************************************/

	/* Methods for Creating ISO Type Group */

	void adjustreqISOControl(Group reqgroup, Composite parent, Composite reqServiceArea) {

		// Fills the ISO request group. It adds the Processing caption as a sixth row, hidden "ISO
		// Field" captions, value boxes at x 300 and hidden error icons at x 415. It then adds one
		// True/False pair per row with False preselected, and finally wires each pair to its
		// widgets. Apart from the row captions, every per-row widget starts hidden, which matches
		// the False default.
		processingRequest = dialog.getLabelWithFont(reqgroup, "Processing", new Rectangle(10, 145, 90, 20));

		// Hidden here and shown only by the row's listener or by setInitialContent when the row is
		// True.
		req_service_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 20, 60, 20));
		req_service_ISOField.setVisible(false);

		req_multipart_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 45, 60, 20));
		req_multipart_ISOField.setVisible(false);

		req_msg_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 70, 60, 20));
		req_msg_ISOField.setVisible(false);

		req_errorcode_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 95, 60, 20));
		req_errorcode_ISOField.setVisible(false);

		req_routing_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 120, 60, 20));
		req_routing_ISOField.setVisible(false);

		req_process_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 145, 60, 20));
		req_process_ISOField.setVisible(false);

		// Value boxes are 100 wide from x 300, so they end at 400 and leave room for the error
		// icon at x 415.
		req_ServiceIdTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));

		req_MultiPartTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));

		req_ExtractMsgTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));

		req_ErrorcodeTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));

		req_RoutingTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));

		processingRequestTxt = dialog.getText(reqgroup, new Rectangle(300, 145, 100, 20));

		// Error icon for the row, loaded with delete.gif and hidden. errorDetails is what shows it
		// after a failed check. The writer hides it again after a passing check, and the False
		// listener hides it when the row is switched off.
		req_ServiceId_ISOImg = dialog.getLabel(reqgroup, "req_ServiceId_ISO", new Rectangle(415, 20, 20, 20));
		req_ServiceId_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceId_ISOImg.setVisible(false);

		req_MultiPartISOImg = dialog.getLabel(reqgroup, "req_MultiPartISO", new Rectangle(415, 45, 20, 20));
		req_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartISOImg.setVisible(false);

		req_msg_ISOImg = dialog.getLabel(reqgroup, "req_msg_ISO", new Rectangle(415, 70, 20, 20));
		req_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_ISOImg.setVisible(false);

		req_ErrorcodeISOImg = dialog.getLabel(reqgroup, "req_ErrorcodeISO", new Rectangle(415, 95, 20, 20));
		req_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeISOImg.setVisible(false);

		req_RoutingISOImg = dialog.getLabel(reqgroup, "req_RoutingISO", new Rectangle(415, 120, 20, 20));
		req_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingISOImg.setVisible(false);

		processingRequestImg = dialog.getLabel(reqgroup, "processingRequest", new Rectangle(415, 145, 20, 20));
		processingRequestImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingRequestImg.setVisible(false);
		// Each pair composite is 150 wide and 20 high. It sits at y 0, 25, 50, 75, 100 and 125 in
		// the service area, following the 25-pixel row step of the captions.
		Composite req_service_composite = new Composite(reqServiceArea, SWT.NONE);
		req_service_composite.setBounds(0, 0, 150, 20);
		true_req_ServiceId = dialog.getRadioButton(req_service_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ServiceId = dialog.getRadioButton(req_service_composite, "False", new Rectangle(55, 0, 55, 20));
		// False is preselected, so a fresh form stores nothing for this row until the user picks
		// True. The box is emptied and hidden to match.
		false_req_ServiceId.setSelection(true);
		req_ServiceIdTxt.setText("");
		req_ServiceIdTxt.setVisible(false);

		Composite req_MultiPart_composite = new Composite(reqServiceArea, SWT.NONE);
		req_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_MultiPart.setSelection(true);
		req_MultiPartTxt.setText("");
		req_MultiPartTxt.setVisible(false);

		Composite req_ExtractMsgId_composite = new Composite(reqServiceArea, SWT.NONE);
		req_ExtractMsgId_composite.setBounds(0, 50, 150, 20);
		true_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_ExtractMsgId.setSelection(true);
		req_ExtractMsgTxt.setText("");
		req_ExtractMsgTxt.setVisible(false);

		Composite req_ErrorCode_composite = new Composite(reqServiceArea, SWT.NONE);
		req_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_ErrorCode.setSelection(true);
		req_ErrorcodeTxt.setText("");
		req_ErrorcodeTxt.setVisible(false);

		Composite req_Routing_composite = new Composite(reqServiceArea, SWT.NONE);
		req_Routing_composite.setBounds(0, 100, 150, 20);
		true_req_Routing = dialog.getRadioButton(req_Routing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_Routing = dialog.getRadioButton(req_Routing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_Routing.setSelection(true);
		req_RoutingTxt.setText("");
		req_RoutingTxt.setVisible(false);

		Composite req_Processing_composite = new Composite(reqServiceArea, SWT.NONE);
		req_Processing_composite.setBounds(0, 125, 150, 20);
		true_req_Processing = dialog.getRadioButton(req_Processing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_Processing = dialog.getRadioButton(req_Processing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_Processing.setSelection(true);
		processingRequestTxt.setText("");
		processingRequestTxt.setVisible(false);

		// Each call ties one pair to its caption, box and error icon. Passing widgets from
		// different rows would make one row's button toggle another row's fields.
		radioselectionListenerForISOXML(true_req_ServiceId, false_req_ServiceId, req_service_ISOField, req_ServiceIdTxt, req_ServiceId_ISOImg);
		radioselectionListenerForISOXML(true_req_MultiPart, false_req_MultiPart, req_multipart_ISOField, req_MultiPartTxt, req_MultiPartISOImg);
		radioselectionListenerForISOXML(true_req_ExtractMsgId, false_req_ExtractMsgId, req_msg_ISOField, req_ExtractMsgTxt, req_msg_ISOImg);
		radioselectionListenerForISOXML(true_req_ErrorCode, false_req_ErrorCode, req_errorcode_ISOField, req_ErrorcodeTxt, req_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_req_Routing, false_req_Routing, req_routing_ISOField, req_RoutingTxt, req_RoutingISOImg);
		radioselectionListenerForISOXML(true_req_Processing, false_req_Processing, req_process_ISOField, processingRequestTxt, processingRequestImg);

	}

	/**
	 * Response twin of adjustreqISOControl, with the same coordinates and the same False defaults,
	 * built in the response group. It includes the sixth Processing row, whose pair and widgets
	 * are wired last like the others.
	 */
	void adjustresISOControl(Group resgroup, Composite parent, Composite resServiceArea) {

		processingResponse = dialog.getLabelWithFont(resgroup, "Processing", new Rectangle(10, 145, 90, 20));

		res_service_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 20, 60, 20));
		res_service_ISOField.setVisible(false);

		res_multipart_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 45, 60, 20));
		res_multipart_ISOField.setVisible(false);

		res_msg_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 70, 60, 20));
		res_msg_ISOField.setVisible(false);

		res_errorcode_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 95, 60, 20));
		res_errorcode_ISOField.setVisible(false);

		res_routing_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 120, 60, 20));
		res_routing_ISOField.setVisible(false);

		res_process_ISOField = dialog.getLabelWithFont(resgroup, "ISO Field", new Rectangle(235, 145, 60, 20));
		res_process_ISOField.setVisible(false);

		res_ServiceIdTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));

		res_MultiPartTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));

		res_ExtractMsgTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));

		res_ErrorcodeTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));

		res_RoutingTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));

		processingResponseTxt = dialog.getText(resgroup, new Rectangle(300, 145, 100, 20));

		// Same icon pattern as the request side: hidden until errorDetails reports a failure for
		// this response field.
		res_ServiceIdISOImg = dialog.getLabel(resgroup, "res_ServiceIdISO", new Rectangle(415, 20, 20, 20));
		res_ServiceIdISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdISOImg.setVisible(false);

		res_MultiPartISOImg = dialog.getLabel(resgroup, "res_MultiPartISO", new Rectangle(415, 45, 20, 20));
		res_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartISOImg.setVisible(false);

		res_msg_ISOImg = dialog.getLabel(resgroup, "res_msg_ISO", new Rectangle(415, 70, 20, 20));
		res_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_ISOImg.setVisible(false);

		res_ErrorcodeISOImg = dialog.getLabel(resgroup, "res_ErrorcodeISO", new Rectangle(415, 95, 20, 20));
		res_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeISOImg.setVisible(false);

		res_RoutingISOImg = dialog.getLabel(resgroup, "res_RoutingISO", new Rectangle(415, 120, 20, 20));
		res_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingISOImg.setVisible(false);

		processingResponseISOImg = dialog.getLabel(resgroup, "processingResponseISO", new Rectangle(415, 145, 20, 20));
		processingResponseISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingResponseISOImg.setVisible(false);
		// The response pairs use their own composites inside the response service area, so they
		// cannot unselect the request pairs.
		Composite res_service_composite = new Composite(resServiceArea, SWT.NONE);
		res_service_composite.setBounds(0, 0, 150, 20);
		true_res_ServiceId = dialog.getRadioButton(res_service_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ServiceId = dialog.getRadioButton(res_service_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ServiceId.setSelection(true);
		res_ServiceIdTxt.setText("");
		res_ServiceIdTxt.setVisible(false);

		Composite res_MultiPart_composite = new Composite(resServiceArea, SWT.NONE);
		res_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_MultiPart.setSelection(true);
		res_MultiPartTxt.setText("");
		res_MultiPartTxt.setVisible(false);

		Composite res_ExtractMsg_composite = new Composite(resServiceArea, SWT.NONE);
		res_ExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ExtractMsgId.setSelection(true);
		res_ExtractMsgTxt.setText("");
		res_ExtractMsgTxt.setVisible(false);
		Composite res_ErrorCode_composite = new Composite(resServiceArea, SWT.NONE);
		res_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ErrorCode.setSelection(true);
		res_ErrorcodeTxt.setText("");
		res_ErrorcodeTxt.setVisible(false);

		Composite res_Routing_composite = new Composite(resServiceArea, SWT.NONE);
		res_Routing_composite.setBounds(0, 100, 150, 20);
		true_res_Routing = dialog.getRadioButton(res_Routing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_Routing = dialog.getRadioButton(res_Routing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_Routing.setSelection(true);
		res_RoutingTxt.setText("");
		res_RoutingTxt.setVisible(false);

		Composite res_Processing_composite = new Composite(resServiceArea, SWT.NONE);
		res_Processing_composite.setBounds(0, 125, 150, 20);
		true_res_Processing = dialog.getRadioButton(res_Processing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_Processing = dialog.getRadioButton(res_Processing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_Processing.setSelection(true);
		processingResponseTxt.setText("");
		processingResponseTxt.setVisible(false);

		// Wires the six response pairs to their captions, value boxes and icons, in the same order
		// as the request group.
		radioselectionListenerForISOXML(true_res_ServiceId, false_res_ServiceId, res_service_ISOField, res_ServiceIdTxt, res_ServiceIdISOImg);
		radioselectionListenerForISOXML(true_res_MultiPart, false_res_MultiPart, res_multipart_ISOField, res_MultiPartTxt, res_MultiPartISOImg);
		radioselectionListenerForISOXML(true_res_ExtractMsgId, false_res_ExtractMsgId, res_msg_ISOField, res_ExtractMsgTxt, res_msg_ISOImg);
		radioselectionListenerForISOXML(true_res_ErrorCode, false_res_ErrorCode, res_errorcode_ISOField, res_ErrorcodeTxt, res_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_res_Routing, false_res_Routing, res_routing_ISOField, res_RoutingTxt, res_RoutingISOImg);
		radioselectionListenerForISOXML(true_res_Processing, false_res_Processing, res_process_ISOField, processingResponseTxt, processingResponseISOImg);

	}

	/**
	 * Attaches one listener, to the True button only. With SWT radio buttons a selection event
	 * also reaches a button when it loses selection. So clicking False fires this listener with
	 * True unselected and False selected, and one listener handles both choices.
	 */
	private void radioselectionListenerForISOXML(Button trueButton, Button falseButton, Label lbl, Text txt, Label img) {

		trueButton.addSelectionListener(new SelectionListener() {

			// Radio buttons need nothing on default selection; all the work is in widgetSelected.
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			public void widgetSelected(SelectionEvent e) {
				if (trueButton.getSelection()) {
					// Showing the row leaves the error icon as it was. Only a failed store shows
					// it.
					lbl.setVisible(true);
					txt.setVisible(true);
				} else if (falseButton.getSelection()) {
					// Switching to False hides the caption, box and icon and empties the box.
					// storeXMLESBDispatcher skips rows set to False, so the model's stored text
					// for this row is not overwritten; only the flag changes to "2".
					lbl.setVisible(false);
					txt.setVisible(false);
					img.setVisible(false);
					txt.setText("");
				}
			}
		});
	}

	/**
	 * RAW version of the toggle. Each RAW row has a start and an end position, so two captions,
	 * two boxes and two icons change together. It relies on the same SWT event on loss of
	 * selection as the ISO/XML listener.
	 */
	private void radioselectionListenerForRAWString(Button trueButton, Button falseButton, Label startLabel, Text startText, Label EndLabel, Text endText, Label startimg, Label endimg) {

		trueButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {

			}

			public void widgetSelected(SelectionEvent e) {
				if (trueButton.getSelection()) {
					startLabel.setVisible(true);
					startText.setVisible(true);
					EndLabel.setVisible(true);
					endText.setVisible(true);

				} else if (falseButton.getSelection()) {

					// Both boxes are emptied and both icons hidden, so a later True starts blank.
					// A reload through setInitialContent refills the boxes from the model.
					startLabel.setVisible(false);
					startText.setVisible(false);
					startText.setText("");
					startimg.setVisible(false);
					EndLabel.setVisible(false);
					endText.setVisible(false);
					endText.setText("");
					endimg.setVisible(false);
				}
			}

		});

	}

	/**
	 * Fills the RAW request group with five rows, each holding a start and an end position. Every
	 * row has a "Start Pos" caption, a start box, a start icon, an "End Pos" caption, an end box
	 * and an end icon, all hidden. A False-preselected pair per row then gets the RAW listener.
	 */
	void adjustreqRawControl(Group reqgroup, Composite parent, Composite reqServiceArea) {

		// Start captions sit at x 195 and end captions at x 322, each 50 wide. Row y values match
		// the shared captions: 20, 45, 70, 95 and 120.
		req_mes_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 20, 50, 20));
		req_mes_StartPos.setVisible(false);

		req_mes_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos", new Rectangle(322, 20, 50, 20));
		req_mes_EndPos.setVisible(false);

		req_multipart_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 45, 50, 20));
		req_multipart_StartPos.setVisible(false);

		req_multipart_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos", new Rectangle(322, 45, 50, 20));
		req_multipart_EndPos.setVisible(false);

		req_message_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 70, 50, 20));
		req_message_StartPos.setVisible(false);

		req_message_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos", new Rectangle(322, 70, 50, 20));
		req_message_EndPos.setVisible(false);

		req_errorcode_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 95, 50, 20));
		req_errorcode_StartPos.setVisible(false);

		req_errorcode_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos", new Rectangle(322, 95, 50, 20));
		req_errorcode_EndPos.setVisible(false);

		req_routing_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 120, 50, 20));
		req_routing_StartPos.setVisible(false);

		req_routing_EndPos = dialog.getLabelWithFont(reqgroup, "End Pos", new Rectangle(322, 120, 50, 20));
		req_routing_EndPos.setVisible(false);

		// Start boxes are 40 wide from x 260, so they end at 300. That leaves the start icon at x
		// 305 and the "End Pos" caption at x 322 clear of them.
		req_Message_StartPosTxt = dialog.getText(reqgroup, new Rectangle(260, 20, 40, 20));

		req_multipart_StartPosFlagTxt = dialog.getText(reqgroup, new Rectangle(260, 45, 40, 20));

		req_Message_StartPosIdTxt = dialog.getText(reqgroup, new Rectangle(260, 70, 40, 20));

		req_errorcode_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 95, 40, 20));

		req_Routing_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 120, 40, 20));

		// End boxes are 40 wide from x 381, ending at 421, just before the end icon at x 423.
		req_Message_EndPosTxt = dialog.getText(reqgroup, new Rectangle(381, 20, 40, 20));

		req_multipart_EndPosFlagTxt = dialog.getText(reqgroup, new Rectangle(381, 45, 40, 20));

		req_Message_EndPosIdTxt = dialog.getText(reqgroup, new Rectangle(381, 70, 40, 20));

		req_errorcode_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 95, 40, 20));

		req_Routing_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 120, 40, 20));

		// The start and end icons of a row are separate. A store can flag either position alone,
		// for example a start of "5" with an end of "x" shows only the end icon.
		req_ServiceIdRAWStartImg = dialog.getLabel(reqgroup, "req_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		req_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWStartImg.setVisible(false);

		req_ServiceIdRAWEndImg = dialog.getLabel(reqgroup, "req_ServiceId_End", new Rectangle(423, 20, 20, 20));
		req_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWEndImg.setVisible(false);

		req_MultiPartRAWStartImg = dialog.getLabel(reqgroup, "req_MultiPartStart", new Rectangle(305, 45, 20, 20));
		req_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWStartImg.setVisible(false);

		req_MultiPartRAWEndImg = dialog.getLabel(reqgroup, "req_MultiPartEnd", new Rectangle(423, 45, 20, 20));
		req_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWEndImg.setVisible(false);

		req_msg_RAWStartImg = dialog.getLabel(reqgroup, "req_msg_Start", new Rectangle(305, 70, 20, 20));
		req_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWStartImg.setVisible(false);

		req_msg_RAWEndImg = dialog.getLabel(reqgroup, "req_MsgEnd", new Rectangle(423, 70, 20, 20));
		req_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWEndImg.setVisible(false);

		req_ErrorcodeRAWStartImg = dialog.getLabel(reqgroup, "req_ErrorcodeStart", new Rectangle(305, 95, 20, 20));
		req_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWStartImg.setVisible(false);

		req_ErrorcodeRAWEndImg = dialog.getLabel(reqgroup, "req_ErrorcodeEnd", new Rectangle(423, 95, 20, 20));
		req_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWEndImg.setVisible(false);

		req_RoutingRAWStartImg = dialog.getLabel(reqgroup, "req_RoutingStart", new Rectangle(305, 120, 20, 20));
		req_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWStartImg.setVisible(false);

		req_RoutingRAWEndImg = dialog.getLabel(reqgroup, "req_RoutingEnd", new Rectangle(423, 120, 20, 20));
		req_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWEndImg.setVisible(false);

		// RAW pairs follow the same one-composite-per-pair layout and False default as the ISO
		// rows. Both position boxes are emptied and hidden together.
		Composite req_RAWservice_composite = new Composite(reqServiceArea, SWT.NONE);
		req_RAWservice_composite.setBounds(0, 0, 150, 20);
		true_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWServiceId.setSelection(true);
		req_Message_StartPosTxt.setText("");
		req_Message_EndPosTxt.setText("");
		req_Message_StartPosTxt.setVisible(false);
		req_Message_EndPosTxt.setVisible(false);

		Composite req_RAWMultiPart_composite = new Composite(reqServiceArea, SWT.NONE);
		req_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWMultiPart.setSelection(true);
		req_multipart_StartPosFlagTxt.setText("");
		req_multipart_EndPosFlagTxt.setText("");
		req_multipart_StartPosFlagTxt.setVisible(false);
		req_multipart_EndPosFlagTxt.setVisible(false);

		Composite req_RAWExtractMsg_composite = new Composite(reqServiceArea, SWT.NONE);
		req_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWExtractMsgId.setSelection(true);
		req_Message_StartPosIdTxt.setText("");
		req_Message_EndPosIdTxt.setText("");
		req_Message_StartPosIdTxt.setVisible(false);
		req_Message_EndPosIdTxt.setVisible(false);

		Composite req_RAWErrorCode_composite = new Composite(reqServiceArea, SWT.NONE);
		req_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWErrorCode.setSelection(true);
		req_errorcode_StartPosTagTxt.setText("");
		req_errorcode_EndPosTagTxt.setText("");
		req_errorcode_StartPosTagTxt.setVisible(false);
		req_errorcode_EndPosTagTxt.setVisible(false);

		Composite req_RAWRouting_composite = new Composite(reqServiceArea, SWT.NONE);
		req_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWRouting.setSelection(true);
		req_Routing_StartPosTagTxt.setText("");
		req_Routing_EndPosTagTxt.setText("");
		req_Routing_StartPosTagTxt.setVisible(false);
		req_Routing_EndPosTagTxt.setVisible(false);

		// Each call lists the start caption, start box, end caption, end box, start icon and end
		// icon in the order radioselectionListenerForRAWString expects. Swapping start and end
		// only swaps which side is toggled first, but mixing rows would toggle the wrong fields.
		radioselectionListenerForRAWString(true_req_RAWServiceId, false_req_RAWServiceId, req_mes_StartPos, req_Message_StartPosTxt, req_mes_EndPos, req_Message_EndPosTxt,
				req_ServiceIdRAWStartImg, req_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWMultiPart, false_req_RAWMultiPart, req_multipart_StartPos, req_multipart_StartPosFlagTxt, req_multipart_EndPos,
				req_multipart_EndPosFlagTxt, req_MultiPartRAWStartImg, req_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWExtractMsgId, false_req_RAWExtractMsgId, req_message_StartPos, req_Message_StartPosIdTxt, req_message_EndPos,
				req_Message_EndPosIdTxt, req_msg_RAWStartImg, req_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWErrorCode, false_req_RAWErrorCode, req_errorcode_StartPos, req_errorcode_StartPosTagTxt, req_errorcode_EndPos,
				req_errorcode_EndPosTagTxt, req_ErrorcodeRAWStartImg, req_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWRouting, false_req_RAWRouting, req_routing_StartPos, req_Routing_StartPosTagTxt, req_routing_EndPos, req_Routing_EndPosTagTxt,
				req_RoutingRAWStartImg, req_RoutingRAWEndImg);
	}

	/**
	 * Response twin of adjustreqRawControl. The only coordinate difference is the start boxes at x
	 * 257 instead of 260, so they end at 297, still short of the start icon at x 305.
	 */
	void adjustresRawControl(Group resgroup, Composite parent, Composite resServiceArea) {
		res_mes_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos", new Rectangle(195, 20, 50, 20));
		res_mes_StartPos.setVisible(false);

		res_mes_EndPos = dialog.getLabelWithFont(resgroup, "End Pos", new Rectangle(322, 20, 50, 20));
		res_mes_EndPos.setVisible(false);

		res_multipart_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos", new Rectangle(195, 45, 50, 20));
		res_multipart_StartPos.setVisible(false);

		res_multipart_EndPos = dialog.getLabelWithFont(resgroup, "End Pos", new Rectangle(322, 45, 50, 20));
		res_multipart_EndPos.setVisible(false);

		res_message_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos", new Rectangle(195, 70, 50, 20));
		res_message_StartPos.setVisible(false);

		res_message_EndPos = dialog.getLabelWithFont(resgroup, "End Pos", new Rectangle(322, 70, 50, 20));
		res_message_EndPos.setVisible(false);

		res_errorcode_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos", new Rectangle(195, 95, 50, 20));
		res_errorcode_StartPos.setVisible(false);

		res_errorcode_EndPos = dialog.getLabelWithFont(resgroup, "End Pos", new Rectangle(322, 95, 50, 20));
		res_errorcode_EndPos.setVisible(false);

		res_routing_StartPos = dialog.getLabelWithFont(resgroup, "Start Pos", new Rectangle(195, 120, 50, 20));
		res_routing_StartPos.setVisible(false);

		res_routing_EndPos = dialog.getLabelWithFont(resgroup, "End Pos", new Rectangle(322, 120, 50, 20));
		res_routing_EndPos.setVisible(false);

		// Start boxes for the response rows at x 257, 40 wide.
		res_Message_StartPosTxt = dialog.getText(resgroup, new Rectangle(257, 20, 40, 20));

		res_multipart_StartPosFlagTxt = dialog.getText(resgroup, new Rectangle(257, 45, 40, 20));

		res_Message_StartPosIdTxt = dialog.getText(resgroup, new Rectangle(257, 70, 40, 20));

		res_errorcode_StartPosTagTxt = dialog.getText(resgroup, new Rectangle(257, 95, 40, 20));

		res_Routing_StartPosTagTxt = dialog.getText(resgroup, new Rectangle(257, 120, 40, 20));

		res_Message_EndPosTxt = dialog.getText(resgroup, new Rectangle(381, 20, 40, 20));

		res_multipart_EndPosFlagTxt = dialog.getText(resgroup, new Rectangle(381, 45, 40, 20));

		res_Message_EndPosIdTxt = dialog.getText(resgroup, new Rectangle(381, 70, 40, 20));

		res_errorcode_EndPosTagTxt = dialog.getText(resgroup, new Rectangle(381, 95, 40, 20));

		res_Routing_EndPosTagTxt = dialog.getText(resgroup, new Rectangle(381, 120, 40, 20));

		res_ServiceIdRAWStartImg = dialog.getLabel(resgroup, "res_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		res_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWStartImg.setVisible(false);

		res_ServiceIdRAWEndImg = dialog.getLabel(resgroup, "res_ServiceId_End", new Rectangle(423, 20, 20, 20));
		res_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWEndImg.setVisible(false);

		res_MultiPartRAWStartImg = dialog.getLabel(resgroup, "res_MultiPartStart", new Rectangle(305, 45, 20, 20));
		res_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWStartImg.setVisible(false);

		res_MultiPartRAWEndImg = dialog.getLabel(resgroup, "res_MultiPartEnd", new Rectangle(423, 45, 20, 20));
		res_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWEndImg.setVisible(false);

		res_msg_RAWStartImg = dialog.getLabel(resgroup, "res_msg_Start", new Rectangle(305, 70, 20, 20));
		res_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWStartImg.setVisible(false);

		res_msg_RAWEndImg = dialog.getLabel(resgroup, "res_MsgEnd", new Rectangle(423, 70, 20, 20));
		res_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWEndImg.setVisible(false);

		res_ErrorcodeRAWStartImg = dialog.getLabel(resgroup, "res_ErrorcodeStart", new Rectangle(305, 95, 20, 20));
		res_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWStartImg.setVisible(false);

		res_ErrorcodeRAWEndImg = dialog.getLabel(resgroup, "res_ErrorcodeEnd", new Rectangle(423, 95, 20, 20));
		res_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWEndImg.setVisible(false);

		res_RoutingRAWStartImg = dialog.getLabel(resgroup, "res_RoutingStart", new Rectangle(305, 120, 20, 20));
		res_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWStartImg.setVisible(false);

		res_RoutingRAWEndImg = dialog.getLabel(resgroup, "res_RoutingEnd", new Rectangle(423, 120, 20, 20));
		res_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWEndImg.setVisible(false);

		// Response RAW pairs, each in its own composite, preselected to False with both position
		// boxes emptied and hidden.
		Composite res_RAWService_composite = new Composite(resServiceArea, SWT.NONE);
		res_RAWService_composite.setBounds(0, 0, 150, 20);
		true_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWServiceId.setSelection(true);
		res_Message_StartPosTxt.setText("");
		res_Message_EndPosTxt.setText("");
		res_Message_StartPosTxt.setVisible(false);
		res_Message_EndPosTxt.setVisible(false);

		Composite res_RAWMultiPart_composite = new Composite(resServiceArea, SWT.NONE);
		res_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWMultiPart.setSelection(true);
		res_multipart_StartPosFlagTxt.setText("");
		res_multipart_EndPosFlagTxt.setText("");
		res_multipart_StartPosFlagTxt.setVisible(false);
		res_multipart_EndPosFlagTxt.setVisible(false);

		Composite res_RAWExtractMsg_composite = new Composite(resServiceArea, SWT.NONE);
		res_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWExtractMsgId.setSelection(true);
		res_Message_StartPosIdTxt.setText("");
		res_Message_EndPosIdTxt.setText("");
		res_Message_StartPosIdTxt.setVisible(false);
		res_Message_EndPosIdTxt.setVisible(false);

		Composite res_RAWErrorCode_composite = new Composite(resServiceArea, SWT.NONE);
		res_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWErrorCode.setSelection(true);
		res_errorcode_StartPosTagTxt.setText("");
		res_errorcode_EndPosTagTxt.setText("");
		res_errorcode_StartPosTagTxt.setVisible(false);
		res_errorcode_EndPosTagTxt.setVisible(false);

		Composite res_RAWRouting_composite = new Composite(resServiceArea, SWT.NONE);
		res_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWRouting.setSelection(true);
		res_Routing_StartPosTagTxt.setText("");
		res_Routing_EndPosTagTxt.setText("");
		res_Routing_StartPosTagTxt.setVisible(false);
		res_Routing_EndPosTagTxt.setVisible(false);

		radioselectionListenerForRAWString(true_res_RAWServiceId, false_res_RAWServiceId, res_mes_StartPos, res_Message_StartPosTxt, res_mes_EndPos, res_Message_EndPosTxt,
				res_ServiceIdRAWStartImg, res_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWMultiPart, false_res_RAWMultiPart, res_multipart_StartPos, res_multipart_StartPosFlagTxt, res_multipart_EndPos,
				res_multipart_EndPosFlagTxt, res_MultiPartRAWStartImg, res_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWExtractMsgId, false_res_RAWExtractMsgId, res_message_StartPos, res_Message_StartPosIdTxt, res_message_EndPos,
				res_Message_EndPosIdTxt, res_msg_RAWStartImg, res_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWErrorCode, false_res_RAWErrorCode, res_errorcode_StartPos, res_errorcode_StartPosTagTxt, res_errorcode_EndPos,
				res_errorcode_EndPosTagTxt, res_ErrorcodeRAWStartImg, res_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWRouting, false_res_RAWRouting, res_routing_StartPos, res_Routing_StartPosTagTxt, res_routing_EndPos, res_Routing_EndPosTagTxt,
				res_RoutingRAWStartImg, res_RoutingRAWEndImg);
	}

	/**
	 * Fills the XML request group with five rows and no Processing row. It adds value boxes at x
	 * 300, hidden icons at x 415, hidden tag captions at x 215, and False-preselected pairs. The
	 * XML rows reuse the ISO listener because each row also has one caption, one box and one icon.
	 */
	void adjustreqXMLControl(Group reqgroup, Composite parent, Composite reqServiceArea) {

		req_Message_numberTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));

		req_multipart_FlagTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));

		req_Message_IdTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));

		req_errorcode_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));

		req_Routing_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));

		// Icons share the ISO positions at x 415, so XML and ISO rows line up when the groups are
		// swapped in the same slot.
		req_ServiceIdXMLImg = dialog.getLabel(reqgroup, "req_ServiceId_XML", new Rectangle(415, 20, 20, 20));
		req_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdXMLImg.setVisible(false);

		req_MultiPartXMLImg = dialog.getLabel(reqgroup, "req_MultiPartXML", new Rectangle(415, 45, 20, 20));
		req_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartXMLImg.setVisible(false);

		req_msg_XMLImg = dialog.getLabel(reqgroup, "req_msg_XML", new Rectangle(415, 70, 20, 20));
		req_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_XMLImg.setVisible(false);

		req_ErrorcodeXMLImg = dialog.getLabel(reqgroup, "req_ErrorcodeXML", new Rectangle(415, 95, 20, 20));
		req_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeXMLImg.setVisible(false);

		req_RoutingXMLImg = dialog.getLabel(reqgroup, "req_RoutingXML", new Rectangle(415, 120, 20, 20));
		req_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingXMLImg.setVisible(false);

		// Tag captions are created after the boxes and icons but still start hidden. The row
		// listener or setInitialContent shows them when True is chosen.
		req_Message_numberField = dialog.getLabelWithFont(reqgroup, "Message Tag", new Rectangle(215, 20, 80, 20));
		req_Message_numberField.setVisible(false);

		req_multipart_FlagField = dialog.getLabelWithFont(reqgroup, "MultiPart Tag", new Rectangle(215, 45, 80, 20));
		req_multipart_FlagField.setVisible(false);

		req_Message_IdField = dialog.getLabelWithFont(reqgroup, "Message Tag", new Rectangle(215, 70, 80, 20));
		req_Message_IdField.setVisible(false);

		req_errorcode_TagField = dialog.getLabelWithFont(reqgroup, "ErrorCode Tag", new Rectangle(215, 95, 80, 20));
		req_errorcode_TagField.setVisible(false);

		req_Routing_TagField = dialog.getLabelWithFont(reqgroup, "Routing Tag", new Rectangle(215, 120, 80, 20));
		req_Routing_TagField.setVisible(false);

		// XML pairs in their own composites, False preselected. Only visibility is reset here; the
		// boxes are built empty by the factory.
		Composite req_XMLservice_composite = new Composite(reqServiceArea, SWT.NONE);
		req_XMLservice_composite.setBounds(0, 0, 150, 20);
		true_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLServiceId.setSelection(true);
		req_Message_numberTxt.setVisible(false);

		Composite req_XMLMultiPart_composite = new Composite(reqServiceArea, SWT.NONE);
		req_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLMultiPart.setSelection(true);
		req_multipart_FlagTxt.setVisible(false);

		Composite req_XMLExtractMsg_composite = new Composite(reqServiceArea, SWT.NONE);
		req_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLExtractMsgId.setSelection(true);
		req_Message_IdTxt.setVisible(false);

		Composite req_XMLErrorCode_composite = new Composite(reqServiceArea, SWT.NONE);
		req_XMLErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLErrorCode.setSelection(true);
		req_errorcode_TagTxt.setVisible(false);

		Composite req_XMLRouting_composite = new Composite(reqServiceArea, SWT.NONE);
		req_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLRouting.setSelection(true);
		req_Routing_TagTxt.setVisible(false);

		// Same argument shape as the ISO wiring: tag caption, value box, error icon.
		radioselectionListenerForISOXML(true_req_XMLServiceId, false_req_XMLServiceId, req_Message_numberField, req_Message_numberTxt, req_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_req_XMLMultiPart, false_req_XMLMultiPart, req_multipart_FlagField, req_multipart_FlagTxt, req_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_req_XMLExtractMsgId, false_req_XMLExtractMsgId, req_Message_IdField, req_Message_IdTxt, req_msg_XMLImg);
		radioselectionListenerForISOXML(true_req_XMLErrorCode, false_req_XMLErrorCode, req_errorcode_TagField, req_errorcode_TagTxt, req_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_req_XMLRouting, false_req_XMLRouting, req_Routing_TagField, req_Routing_TagTxt, req_RoutingXMLImg);
	}

	/**
	 * Response twin of adjustreqXMLControl with identical coordinates, five rows and False
	 * defaults, built in the response XML group.
	 */
	void adjustresXMLControl(Group resgroup, Composite parent, Composite resServiceArea) {
		res_Message_numberTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));

		res_multipart_FlagTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));

		res_Message_IdTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));

		res_errorcode_TagTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));

		res_Routing_TagTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));

		res_ServiceIdXMLImg = dialog.getLabel(resgroup, "res_ServiceId_XML", new Rectangle(415, 20, 20, 20));
		res_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdXMLImg.setVisible(false);

		res_MultiPartXMLImg = dialog.getLabel(resgroup, "res_MultiPartXML", new Rectangle(415, 45, 20, 20));
		res_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartXMLImg.setVisible(false);

		res_msg_XMLImg = dialog.getLabel(resgroup, "req_msg_XML", new Rectangle(415, 70, 20, 20));
		res_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_XMLImg.setVisible(false);

		res_ErrorcodeXMLImg = dialog.getLabel(resgroup, "res_ErrorcodeXML", new Rectangle(415, 95, 20, 20));
		res_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeXMLImg.setVisible(false);

		res_RoutingXMLImg = dialog.getLabel(resgroup, "res_RoutingXML", new Rectangle(415, 120, 20, 20));
		res_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingXMLImg.setVisible(false);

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

		// Response XML pairs. Their own composites keep them separate from the request pairs in
		// the other slot.
		Composite res_XMLservice_composite = new Composite(resServiceArea, SWT.NONE);
		res_XMLservice_composite.setBounds(0, 0, 150, 20);
		true_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLServiceId.setSelection(true);
		res_Message_numberTxt.setVisible(false);

		Composite res_XMLMultiPart_composite = new Composite(resServiceArea, SWT.NONE);
		res_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLMultiPart.setSelection(true);
		res_multipart_FlagTxt.setVisible(false);

		Composite res_XMLExtractMsg_composite = new Composite(resServiceArea, SWT.NONE);
		res_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLExtractMsgId.setSelection(true);
		res_Message_IdTxt.setVisible(false);

		Composite res_XMLError_composite = new Composite(resServiceArea, SWT.NONE);
		res_XMLError_composite.setBounds(0, 75, 150, 20);
		true_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLErrorCode.setSelection(true);
		res_errorcode_TagTxt.setVisible(false);

		Composite res_XMLRouting_composite = new Composite(resServiceArea, SWT.NONE);
		res_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLRouting.setSelection(true);
		res_Routing_TagTxt.setVisible(false);

		// Wires the five response XML rows in the same order as the request rows.
		radioselectionListenerForISOXML(true_res_XMLServiceId, false_res_XMLServiceId, res_Message_numberField, res_Message_numberTxt, res_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_res_XMLMultiPart, false_res_XMLMultiPart, res_multipart_FlagField, res_multipart_FlagTxt, res_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_res_XMLExtractMsgId, false_res_XMLExtractMsgId, res_Message_IdField, res_Message_IdTxt, res_msg_XMLImg);
		radioselectionListenerForISOXML(true_res_XMLErrorCode, false_res_XMLErrorCode, res_errorcode_TagField, res_errorcode_TagTxt, res_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_res_XMLRouting, false_res_XMLRouting, res_Routing_TagField, res_Routing_TagTxt, res_RoutingXMLImg);

	}

	/****
	 * Initial Content is capture through EsbModel and add to our corresponding text box based on message
	 ****/

	protected void setInitialContent(String key, EsbModel dispatcherModel) {

		/** ISO Messaging **/

		req_ServiceIdTxt.setText(dispatcherModel.getreq_ServiceIdTxt());
		// All 42 text boxes across the three formats are filled whether visible or not, so
		// switching formats later shows the stored values. SWT's Text.setText rejects null, so
		// every model getter used here must return a string, even an empty one.
		res_ServiceIdTxt.setText(dispatcherModel.getres_ServiceIdTxt());
		req_MultiPartTxt.setText(dispatcherModel.getMulti_ReqIdTxt());
		res_MultiPartTxt.setText(dispatcherModel.getMulti_ResIdTxt());
		req_ExtractMsgTxt.setText(dispatcherModel.getReq_ExtractMsgTxt());
		res_ExtractMsgTxt.setText(dispatcherModel.getRes_ExtractMsgTxt());
		req_ErrorcodeTxt.setText(dispatcherModel.getReq_ErrorCodeTxt());
		res_ErrorcodeTxt.setText(dispatcherModel.getRes_ErrorCodeTxt());
		req_RoutingTxt.setText(dispatcherModel.getReq_RoutingTxt());
		res_RoutingTxt.setText(dispatcherModel.getRes_RoutingTxt());
		processingRequestTxt.setText(dispatcherModel.getReq_ProcessingCodeTxt());
		processingResponseTxt.setText(dispatcherModel.getRes_ProcessingCodeTxt());

		/** XML Mesaging **/

		req_Message_numberTxt.setText(dispatcherModel.getReq_XMLServiceId());
		// XML values go into the tag boxes, which are separate widgets from the ISO boxes even
		// though the rows have the same meaning.
		res_Message_numberTxt.setText(dispatcherModel.getRes_XMLServiceId());
		req_multipart_FlagTxt.setText(dispatcherModel.getReq_XMLMultiPart());
		res_multipart_FlagTxt.setText(dispatcherModel.getRes_XMLMultiPart());
		req_Message_IdTxt.setText(dispatcherModel.getReqXMLMessageID());
		res_Message_IdTxt.setText(dispatcherModel.getResXMLMessageID());
		req_errorcode_TagTxt.setText(dispatcherModel.getReq_XMLErrorcode());
		res_errorcode_TagTxt.setText(dispatcherModel.getRes_XMLErrorcode());
		req_Routing_TagTxt.setText(dispatcherModel.getReq_XMLRouting());
		res_Routing_TagTxt.setText(dispatcherModel.getRes_XMLRouting());

		/** RawString Mesaging **/

		req_Message_StartPosTxt.setText(dispatcherModel.getReq_ServiceIdStartPosFlag());
		// RAW start positions are loaded from the model as text, with no check that they are
		// numbers. Validation happens only on store.
		res_Message_StartPosTxt.setText(dispatcherModel.getRes_ServiceIdStartPosFlag());
		req_multipart_StartPosFlagTxt.setText(dispatcherModel.getReq_MultiPartStartPosFlag());
		res_multipart_StartPosFlagTxt.setText(dispatcherModel.getRes_MultiPartStartPosFlag());
		req_Message_StartPosIdTxt.setText(dispatcherModel.getReqMessageStartPos());
		res_Message_StartPosIdTxt.setText(dispatcherModel.getResMessageStartPos());
		req_errorcode_StartPosTagTxt.setText(dispatcherModel.getReq_ErrorcodeStartPosTag());
		res_errorcode_StartPosTagTxt.setText(dispatcherModel.getRes_ErrorcodeStartPosTag());
		req_Routing_StartPosTagTxt.setText(dispatcherModel.getReq_RoutingStartPosTag());
		res_Routing_StartPosTagTxt.setText(dispatcherModel.getRes_RoutingStartPosTag());

		// End positions are loaded separately from start positions, so a model with only one side
		// set shows the other box empty.
		req_Message_EndPosTxt.setText(dispatcherModel.getReq_ServiceIdEndPosFlag());
		res_Message_EndPosTxt.setText(dispatcherModel.getRes_ServiceIdEndPosFlag());
		req_multipart_EndPosFlagTxt.setText(dispatcherModel.getReq_MultiPartEndPosFlag());
		res_multipart_EndPosFlagTxt.setText(dispatcherModel.getRes_MultiPartEndPosFlag());
		req_Message_EndPosIdTxt.setText(dispatcherModel.getReqMessageEndPos());
		res_Message_EndPosIdTxt.setText(dispatcherModel.getResMessageEndPos());
		req_errorcode_EndPosTagTxt.setText(dispatcherModel.getReq_ErrorcodeEndPosTag());
		res_errorcode_EndPosTagTxt.setText(dispatcherModel.getRes_ErrorcodeEndPosTag());
		req_Routing_EndPosTagTxt.setText(dispatcherModel.getReq_RoutingEndPosTag());
		res_Routing_EndPosTagTxt.setText(dispatcherModel.getRes_RoutingEndPosTag());

		/***** ISO Messaging *****/

		if (dispatcherModel.getReq_ServiceId().equals("1")) {
			// Calling setSelection from code does not fire SWT selection events, so the row
			// listeners never run here. Each branch therefore sets both buttons and the visibility
			// itself. Only "1" counts as True; any other value, such as the "2" written on store,
			// takes the False branch. equals is called on the getter's result, so it must not be
			// null.
			true_req_ServiceId.setSelection(true);
			false_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(true);
			req_service_ISOField.setVisible(true);
		} else {
			// The False branch hides the caption and box but keeps the text loaded above. Error
			// icons are not touched anywhere in this method, so an icon left from an earlier
			// failed store stays as it was.
			false_req_ServiceId.setSelection(true);
			true_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(false);
			req_service_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_ServiceId().equals("1")) {
			true_res_ServiceId.setSelection(true);
			false_res_ServiceId.setSelection(false);
			res_ServiceIdTxt.setVisible(true);
			res_service_ISOField.setVisible(true);
		} else {
			false_res_ServiceId.setSelection(true);
			true_res_ServiceId.setSelection(false);
			res_ServiceIdTxt.setVisible(false);
			res_service_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_MultiPart().equals("1")) {
			true_req_MultiPart.setSelection(true);
			false_req_MultiPart.setSelection(false);
			req_MultiPartTxt.setVisible(true);
			req_multipart_ISOField.setVisible(true);
		} else {
			false_req_MultiPart.setSelection(true);
			true_req_MultiPart.setSelection(false);
			req_MultiPartTxt.setVisible(false);
			req_multipart_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_MultiPart().equals("1")) {
			true_res_MultiPart.setSelection(true);
			false_res_MultiPart.setSelection(false);
			res_MultiPartTxt.setVisible(true);
			res_multipart_ISOField.setVisible(true);
		} else {
			false_res_MultiPart.setSelection(true);
			true_res_MultiPart.setSelection(false);
			res_MultiPartTxt.setVisible(false);
			res_multipart_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_ExtractMsg().equals("1")) {
			true_req_ExtractMsgId.setSelection(true);
			false_req_ExtractMsgId.setSelection(false);
			req_ExtractMsgTxt.setVisible(true);
			req_msg_ISOField.setVisible(true);
		} else {
			false_req_ExtractMsgId.setSelection(true);
			true_req_ExtractMsgId.setSelection(false);
			req_ExtractMsgTxt.setVisible(false);
			req_msg_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_ExtractMsg().equals("1")) {
			true_res_ExtractMsgId.setSelection(true);
			false_res_ExtractMsgId.setSelection(false);
			res_ExtractMsgTxt.setVisible(true);
			res_msg_ISOField.setVisible(true);
		} else {
			false_res_ExtractMsgId.setSelection(true);
			true_res_ExtractMsgId.setSelection(false);
			res_ExtractMsgTxt.setVisible(false);
			res_msg_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_Errorcode().equals("1")) {
			true_req_ErrorCode.setSelection(true);
			false_req_ErrorCode.setSelection(false);
			req_ErrorcodeTxt.setVisible(true);
			req_errorcode_ISOField.setVisible(true);
		} else {
			false_req_ErrorCode.setSelection(true);
			true_req_ErrorCode.setSelection(false);
			req_ErrorcodeTxt.setVisible(false);
			req_errorcode_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_Errorcode().equals("1")) {
			true_res_ErrorCode.setSelection(true);
			false_res_ErrorCode.setSelection(false);
			res_ErrorcodeTxt.setVisible(true);
			res_errorcode_ISOField.setVisible(true);
		} else {
			false_res_ErrorCode.setSelection(true);
			true_res_ErrorCode.setSelection(false);
			res_ErrorcodeTxt.setVisible(false);
			res_errorcode_ISOField.setVisible(false);
		}

		if (dispatcherModel.getReq_Routing().equals("1")) {
			true_req_Routing.setSelection(true);
			false_req_Routing.setSelection(false);
			req_RoutingTxt.setVisible(true);
			req_routing_ISOField.setVisible(true);
		} else {
			false_req_Routing.setSelection(true);
			true_req_Routing.setSelection(false);
			req_RoutingTxt.setVisible(false);
			req_routing_ISOField.setVisible(false);
		}

		if (dispatcherModel.getRes_Routing().equals("1")) {
			true_res_Routing.setSelection(true);
			false_res_Routing.setSelection(false);
			res_RoutingTxt.setVisible(true);
			res_routing_ISOField.setVisible(true);
		} else {
			false_res_Routing.setSelection(true);
			true_res_Routing.setSelection(false);
			res_RoutingTxt.setVisible(false);
			res_routing_ISOField.setVisible(false);
		}

		// The Processing rows exist only in the ISO groups, so XML and RAW have no matching
		// branch.
		if (dispatcherModel.getProcessingRequest().equals("1")) {
			true_req_Processing.setSelection(true);
			false_req_Processing.setSelection(false);
			processingRequestTxt.setVisible(true);
			req_process_ISOField.setVisible(true);
		} else {
			false_req_Processing.setSelection(true);
			true_req_Processing.setSelection(false);
			processingRequestTxt.setVisible(false);
			req_process_ISOField.setVisible(false);
		}

		if (dispatcherModel.getProcessingResponse().equals("1")) {
			true_res_Processing.setSelection(true);
			false_res_Processing.setSelection(false);
			processingResponseTxt.setVisible(true);
			res_process_ISOField.setVisible(true);
		} else {
			false_res_Processing.setSelection(true);
			true_res_Processing.setSelection(false);
			processingResponseTxt.setVisible(false);
			res_process_ISOField.setVisible(false);
		}

		/******* XML Messaging ********/

		if (dispatcherModel.getReq_RadioXMLServiceId().equals("1")) {
			// XML rows follow the same "1"-means-True rule. Here the caption shown is the tag
			// label, not an "ISO Field" caption.
			true_req_XMLServiceId.setSelection(true);
			false_req_XMLServiceId.setSelection(false);
			req_Message_numberField.setVisible(true);
			req_Message_numberTxt.setVisible(true);
		} else {
			false_req_XMLServiceId.setSelection(true);
			true_req_XMLServiceId.setSelection(false);
			req_Message_numberField.setVisible(false);
			req_Message_numberTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_RadioXMLServiceId().equals("1")) {
			true_res_XMLServiceId.setSelection(true);
			false_res_XMLServiceId.setSelection(false);
			res_Message_numberField.setVisible(true);
			res_Message_numberTxt.setVisible(true);
		} else {
			false_res_XMLServiceId.setSelection(true);
			true_res_XMLServiceId.setSelection(false);
			res_Message_numberField.setVisible(false);
			res_Message_numberTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioReq_XMLMultiPart().equals("1")) {
			true_req_XMLMultiPart.setSelection(true);
			false_req_XMLMultiPart.setSelection(false);
			req_multipart_FlagField.setVisible(true);
			req_multipart_FlagTxt.setVisible(true);
		} else {
			false_req_XMLMultiPart.setSelection(true);
			true_req_XMLMultiPart.setSelection(false);
			req_multipart_FlagField.setVisible(false);
			req_multipart_FlagTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioRes_XMLMultiPart().equals("1")) {
			true_res_XMLMultiPart.setSelection(true);
			false_res_XMLMultiPart.setSelection(false);
			res_multipart_FlagField.setVisible(true);
			res_multipart_FlagTxt.setVisible(true);
		} else {
			false_res_XMLMultiPart.setSelection(true);
			true_res_XMLMultiPart.setSelection(false);
			res_multipart_FlagField.setVisible(false);
			res_multipart_FlagTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioReq_ExtractMsg().equals("1")) {
			true_req_XMLExtractMsgId.setSelection(true);
			false_req_XMLExtractMsgId.setSelection(false);
			req_Message_IdField.setVisible(true);
			req_Message_IdTxt.setVisible(true);
		} else {
			false_req_XMLExtractMsgId.setSelection(true);
			true_req_XMLExtractMsgId.setSelection(false);
			req_Message_IdField.setVisible(false);
			req_Message_IdTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioRes_ExtractMsg().equals("1")) {
			true_res_XMLExtractMsgId.setSelection(true);
			false_res_XMLExtractMsgId.setSelection(false);
			res_Message_IdField.setVisible(true);
			res_Message_IdTxt.setVisible(true);
		} else {
			false_res_XMLExtractMsgId.setSelection(true);
			true_res_XMLExtractMsgId.setSelection(false);
			res_Message_IdField.setVisible(false);
			res_Message_IdTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioReq_XMLErrorcode().equals("1")) {
			true_req_XMLErrorCode.setSelection(true);
			false_req_XMLErrorCode.setSelection(false);
			req_errorcode_TagField.setVisible(true);
			req_errorcode_TagTxt.setVisible(true);
		} else {
			false_req_XMLErrorCode.setSelection(true);
			true_req_XMLErrorCode.setSelection(false);
			req_errorcode_TagField.setVisible(false);
			req_errorcode_TagTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioRes_XMLErrorcode().equals("1")) {
			true_res_XMLErrorCode.setSelection(true);
			false_res_XMLErrorCode.setSelection(false);
			res_errorcode_TagField.setVisible(true);
			res_errorcode_TagTxt.setVisible(true);
		} else {
			false_res_XMLErrorCode.setSelection(true);
			true_res_XMLErrorCode.setSelection(false);
			res_errorcode_TagField.setVisible(false);
			res_errorcode_TagTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioReq_XMLRouting().equals("1")) {
			true_req_XMLRouting.setSelection(true);
			false_req_XMLRouting.setSelection(false);
			req_Routing_TagField.setVisible(true);
			req_Routing_TagTxt.setVisible(true);
		} else {
			false_req_XMLRouting.setSelection(true);
			true_req_XMLRouting.setSelection(false);
			req_Routing_TagField.setVisible(false);
			req_Routing_TagTxt.setVisible(false);
		}

		if (dispatcherModel.getRadioRes_XMLRouting().equals("1")) {
			true_res_XMLRouting.setSelection(true);
			false_res_XMLRouting.setSelection(false);
			res_Routing_TagField.setVisible(true);
			res_Routing_TagTxt.setVisible(true);
		} else {
			false_res_XMLRouting.setSelection(true);
			true_res_XMLRouting.setSelection(false);
			res_Routing_TagField.setVisible(false);
			res_Routing_TagTxt.setVisible(false);
		}

		/******** RAWSTRING Messaging ********/

		if (dispatcherModel.getReq_ServiceId_RAWRadioTxt().equals("1")) {
			// A RAW row has four widgets to show or hide: both captions and both position boxes.
			// The start and end icons are left alone, as in the ISO and XML branches.
			true_req_RAWServiceId.setSelection(true);
			false_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(true);
			req_mes_EndPos.setVisible(true);
			req_Message_StartPosTxt.setVisible(true);
			req_Message_EndPosTxt.setVisible(true);
		} else {
			false_req_RAWServiceId.setSelection(true);
			true_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(false);
			req_mes_EndPos.setVisible(false);
			req_Message_StartPosTxt.setVisible(false);
			req_Message_EndPosTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_ServiceId_RAWRadioTxt().equals("1")) {
			true_res_RAWServiceId.setSelection(true);
			false_res_RAWServiceId.setSelection(false);
			res_mes_StartPos.setVisible(true);
			res_mes_EndPos.setVisible(true);
			res_Message_StartPosTxt.setVisible(true);
			res_Message_EndPosTxt.setVisible(true);
		} else {
			false_res_RAWServiceId.setSelection(true);
			true_res_RAWServiceId.setSelection(false);
			res_mes_StartPos.setVisible(false);
			res_mes_EndPos.setVisible(false);
			res_Message_StartPosTxt.setVisible(false);
			res_Message_EndPosTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_multipart_RAWRadioTxt().equals("1")) {
			true_req_RAWMultiPart.setSelection(true);
			false_req_RAWMultiPart.setSelection(false);
			req_multipart_StartPos.setVisible(true);
			req_multipart_EndPos.setVisible(true);
			req_multipart_StartPosFlagTxt.setVisible(true);
			req_multipart_EndPosFlagTxt.setVisible(true);
		} else {
			false_req_RAWMultiPart.setSelection(true);
			true_req_RAWMultiPart.setSelection(false);
			req_multipart_StartPos.setVisible(false);
			req_multipart_EndPos.setVisible(false);
			req_multipart_StartPosFlagTxt.setVisible(false);
			req_multipart_EndPosFlagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_multipart_RAWRadioTxt().equals("1")) {
			true_res_RAWMultiPart.setSelection(true);
			false_res_RAWMultiPart.setSelection(false);
			res_multipart_StartPos.setVisible(true);
			res_multipart_EndPos.setVisible(true);
			res_multipart_StartPosFlagTxt.setVisible(true);
			res_multipart_EndPosFlagTxt.setVisible(true);
		} else {
			false_res_RAWMultiPart.setSelection(true);
			true_res_RAWMultiPart.setSelection(false);
			res_multipart_StartPos.setVisible(false);
			res_multipart_EndPos.setVisible(false);
			res_multipart_StartPosFlagTxt.setVisible(false);
			res_multipart_EndPosFlagTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_messageID_RAWRadioTxt().equals("1")) {
			true_req_RAWExtractMsgId.setSelection(true);
			false_req_RAWExtractMsgId.setSelection(false);
			req_message_StartPos.setVisible(true);
			req_message_EndPos.setVisible(true);
			req_Message_StartPosIdTxt.setVisible(true);
			req_Message_EndPosIdTxt.setVisible(true);
		} else {
			false_req_RAWExtractMsgId.setSelection(true);
			true_req_RAWExtractMsgId.setSelection(false);
			req_message_StartPos.setVisible(false);
			req_message_EndPos.setVisible(false);
			req_Message_StartPosIdTxt.setVisible(false);
			req_Message_EndPosIdTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_messageID_RAWRadioTxt().equals("1")) {
			true_res_RAWExtractMsgId.setSelection(true);
			false_res_RAWExtractMsgId.setSelection(false);
			res_message_StartPos.setVisible(true);
			res_message_EndPos.setVisible(true);
			res_Message_StartPosIdTxt.setVisible(true);
			res_Message_EndPosIdTxt.setVisible(true);
		} else {
			false_res_RAWExtractMsgId.setSelection(true);
			true_res_RAWExtractMsgId.setSelection(false);
			res_message_StartPos.setVisible(false);
			res_message_EndPos.setVisible(false);
			res_Message_StartPosIdTxt.setVisible(false);
			res_Message_EndPosIdTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_errorcode_RAWRadioTxt().equals("1")) {
			true_req_RAWErrorCode.setSelection(true);
			false_req_RAWErrorCode.setSelection(false);
			req_errorcode_StartPos.setVisible(true);
			req_errorcode_EndPos.setVisible(true);
			req_errorcode_StartPosTagTxt.setVisible(true);
			req_errorcode_EndPosTagTxt.setVisible(true);
		} else {
			false_req_RAWErrorCode.setSelection(true);
			true_req_RAWErrorCode.setSelection(false);
			req_errorcode_StartPos.setVisible(false);
			req_errorcode_EndPos.setVisible(false);
			req_errorcode_StartPosTagTxt.setVisible(false);
			req_errorcode_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_errorcode_RAWRadioTxt().equals("1")) {
			true_res_RAWErrorCode.setSelection(true);
			false_res_RAWErrorCode.setSelection(false);
			res_errorcode_StartPos.setVisible(true);
			res_errorcode_EndPos.setVisible(true);
			res_errorcode_StartPosTagTxt.setVisible(true);
			res_errorcode_EndPosTagTxt.setVisible(true);
		} else {
			false_res_RAWErrorCode.setSelection(true);
			true_res_RAWErrorCode.setSelection(false);
			res_errorcode_StartPos.setVisible(false);
			res_errorcode_EndPos.setVisible(false);
			res_errorcode_StartPosTagTxt.setVisible(false);
			res_errorcode_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getReq_Routing_RAWRadioTxt().equals("1")) {
			// Sets the routing RAW pair; the branch has the same shape as the other RAW rows.
			true_req_RAWRouting.setSelection(true);

			false_req_RAWRouting.setSelection(false);
			req_routing_StartPos.setVisible(true);
			req_routing_EndPos.setVisible(true);
			req_Routing_StartPosTagTxt.setVisible(true);
			req_Routing_EndPosTagTxt.setVisible(true);
		} else {
			false_req_RAWRouting.setSelection(true);
			true_req_RAWRouting.setSelection(false);
			req_routing_StartPos.setVisible(false);
			req_routing_EndPos.setVisible(false);
			req_Routing_StartPosTagTxt.setVisible(false);
			req_Routing_EndPosTagTxt.setVisible(false);
		}

		if (dispatcherModel.getRes_Routing_RAWRadioTxt().equals("1")) {
			true_res_RAWRouting.setSelection(true);
			false_res_RAWRouting.setSelection(false);
			res_routing_StartPos.setVisible(true);
			res_routing_EndPos.setVisible(true);
			res_Routing_StartPosTagTxt.setVisible(true);
			res_Routing_EndPosTagTxt.setVisible(true);
		} else {
			false_res_RAWRouting.setSelection(true);
			true_res_RAWRouting.setSelection(false);
			res_routing_StartPos.setVisible(false);
			res_routing_EndPos.setVisible(false);
			res_Routing_StartPosTagTxt.setVisible(false);
			res_Routing_EndPosTagTxt.setVisible(false);
		}

	}

	/***** Writing Values from UI to Model ******/

	public void storeXMLESBDispatcher(EsbModel dispatcherModel, Combo reqMsgCombo, Combo resMsgCombo) {

		/********** For ISO 8583 Request and Response Messages *************/

		if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			// Combo texts are compared ignoring case against the three format names. Each of the
			// nine pairings runs one response writer and then one request writer. Any other text
			// matches no branch: neither writer runs, both validation flags keep their previous
			// values, and the radio flags below are still written.
			writeISOResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);

			/********** XML as Request and ISO 8583 as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			// An ISO response is checked as integers by textBoxValidation, while an XML request is
			// checked by textStringValidation for letters, digits and underscore.
			writeISOResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);

			/********** RAWSTRING as Request and ISO 8583 as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			// Both writers here use the integer check, since RAW positions and ISO fields both go
			// through textBoxValidation.
			writeISOResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);

			/********** XML as Request and XML as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			// Both sides use textStringValidation. When both sides fail, the request writer runs
			// second, so its last failing field ends with focus and its tab selection.
			writeXMLResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);

			/********** RAWSTRING as Request and XML as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			writeXMLResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);

			/********** ISO 8583 as Request and XML as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			writeXMLResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);

			/********** RAWSTRING as Request and RAWSTRING as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			// RAW on both sides means up to twenty position boxes are checked in one store, ten
			// per side, each by its own textBoxValidation call.
			writeRAWResControlInfo(dispatcherModel);
			writeRAWReqControlInfo(dispatcherModel);

			/********** ISO 8583 as Request and RAWSTRING as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			writeRAWResControlInfo(dispatcherModel);
			writeISOReqControlInfo(dispatcherModel);

			/********** XML as Request and RAWSTRING as Response Messages *************/

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			writeRAWResControlInfo(dispatcherModel);
			writeXMLReqControlInfo(dispatcherModel);

		}

		/****************** To Get True Value of ISO-Messaging Services ******************/

		if (true_req_ServiceId.getSelection())
			dispatcherModel.setReq_ServiceId("1");
		else
			dispatcherModel.setReq_ServiceId("2");

		// Radio states for all three formats are saved whichever formats are selected: "1" when
		// True is selected, "2" otherwise. Because setInitialContent treats only "1" as True,
		// choices in a format that is currently hidden survive a change of combo.
		if (true_res_ServiceId.getSelection())
			dispatcherModel.setRes_ServiceId("1");
		else
			dispatcherModel.setRes_ServiceId("2");

		if (true_req_MultiPart.getSelection())
			dispatcherModel.setReq_MultiPart("1");
		else
			dispatcherModel.setReq_MultiPart("2");

		if (true_res_MultiPart.getSelection())
			dispatcherModel.setRes_MultiPart("1");
		else
			dispatcherModel.setRes_MultiPart("2");

		if (true_req_ExtractMsgId.getSelection())
			dispatcherModel.setReq_ExtractMsg("1");
		else
			dispatcherModel.setReq_ExtractMsg("2");

		if (true_res_ExtractMsgId.getSelection())
			dispatcherModel.setRes_ExtractMsg("1");
		else
			dispatcherModel.setRes_ExtractMsg("2");

		// Response is written before request in this pair, unlike its neighbours. The two setters
		// are independent, so the order has no effect.
		if (true_res_ErrorCode.getSelection())
			dispatcherModel.setRes_Errorcode("1");
		else
			dispatcherModel.setRes_Errorcode("2");

		if (true_req_ErrorCode.getSelection())
			dispatcherModel.setReq_Errorcode("1");
		else
			dispatcherModel.setReq_Errorcode("2");

		if (true_req_Routing.getSelection())
			dispatcherModel.setReq_Routing("1");
		else
			dispatcherModel.setReq_Routing("2");

		if (true_res_Routing.getSelection())
			dispatcherModel.setRes_Routing("1");
		else
			dispatcherModel.setRes_Routing("2");

		if (true_req_Processing.getSelection())
			dispatcherModel.setProcessingRequest("1");
		else
			dispatcherModel.setProcessingRequest("2");

		if (true_res_Processing.getSelection())
			dispatcherModel.setProcessingResponse("1");
		else
			dispatcherModel.setProcessingResponse("2");

		/********************* To Get True Values of XML Services ********************/

		if (true_req_XMLServiceId.getSelection())
			dispatcherModel.setReq_RadioXMLServiceId("1");
		else
			dispatcherModel.setReq_RadioXMLServiceId("2");

		// XML radio states, stored through the model's Radio setters. These are separate from the
		// XML text values written by the XML writers.
		if (true_res_XMLServiceId.getSelection())
			dispatcherModel.setRes_RadioXMLServiceId("1");
		else
			dispatcherModel.setRes_RadioXMLServiceId("2");

		if (true_req_XMLMultiPart.getSelection())
			dispatcherModel.setRadioReq_XMLMultiPart("1");
		else
			dispatcherModel.setRadioReq_XMLMultiPart("2");

		if (true_res_XMLMultiPart.getSelection())
			dispatcherModel.setRadioRes_XMLMultiPart("1");
		else
			dispatcherModel.setRadioRes_XMLMultiPart("2");

		if (true_req_XMLExtractMsgId.getSelection())
			dispatcherModel.setRadioReq_ExtractMsg("1");
		else
			dispatcherModel.setRadioReq_ExtractMsg("2");

		if (true_res_XMLExtractMsgId.getSelection())
			dispatcherModel.setRadioRes_ExtractMsg("1");
		else
			dispatcherModel.setRadioRes_ExtractMsg("2");

		if (true_req_XMLErrorCode.getSelection())
			dispatcherModel.setRadioReq_XMLErrorcode("1");
		else
			dispatcherModel.setRadioReq_XMLErrorcode("2");

		if (true_res_XMLErrorCode.getSelection())
			dispatcherModel.setRadioRes_XMLErrorcode("1");
		else
			dispatcherModel.setRadioRes_XMLErrorcode("2");

		if (true_req_XMLRouting.getSelection())
			dispatcherModel.setRadioReq_XMLRouting("1");
		else
			dispatcherModel.setRadioReq_XMLRouting("2");

		if (true_res_XMLRouting.getSelection())
			dispatcherModel.setRadioRes_XMLRouting("1");
		else
			dispatcherModel.setRadioRes_XMLRouting("2");

		/********************* To Get True Values of RawString Services ********************/

		if (true_req_RAWServiceId.getSelection())
			dispatcherModel.setReq_ServiceId_RAWRadioTxt("1");
		else
			dispatcherModel.setReq_ServiceId_RAWRadioTxt("2");

		// RAW radio states are stored as one flag per row, even though each row has two position
		// boxes.
		if (true_res_RAWServiceId.getSelection())
			dispatcherModel.setRes_ServiceId_RAWRadioTxt("1");
		else
			dispatcherModel.setRes_ServiceId_RAWRadioTxt("2");

		if (true_req_RAWMultiPart.getSelection())
			dispatcherModel.setReq_multipart_RAWRadioTxt("1");
		else
			dispatcherModel.setReq_multipart_RAWRadioTxt("2");

		if (true_res_RAWMultiPart.getSelection())
			dispatcherModel.setRes_multipart_RAWRadioTxt("1");
		else
			dispatcherModel.setRes_multipart_RAWRadioTxt("2");

		if (true_req_RAWExtractMsgId.getSelection())
			dispatcherModel.setReq_messageID_RAWRadioTxt("1");
		else
			dispatcherModel.setReq_messageID_RAWRadioTxt("2");

		if (true_res_RAWExtractMsgId.getSelection())
			dispatcherModel.setRes_messageID_RAWRadioTxt("1");
		else
			dispatcherModel.setRes_messageID_RAWRadioTxt("2");

		if (true_req_RAWErrorCode.getSelection())
			dispatcherModel.setReq_errorcode_RAWRadioTxt("1");
		else
			dispatcherModel.setReq_errorcode_RAWRadioTxt("2");

		if (true_res_RAWErrorCode.getSelection())
			dispatcherModel.setRes_errorcode_RAWRadioTxt("1");
		else
			dispatcherModel.setRes_errorcode_RAWRadioTxt("2");

		if (true_req_RAWRouting.getSelection())
			dispatcherModel.setReq_Routing_RAWRadioTxt("1");
		else
			dispatcherModel.setReq_Routing_RAWRadioTxt("2");

		if (true_res_RAWRouting.getSelection())
			dispatcherModel.setRes_Routing_RAWRadioTxt("1");
		else
			dispatcherModel.setRes_Routing_RAWRadioTxt("2");

	}

	/** Writing ISO Request UI Values to Model ****/

	private void writeISOReqControlInfo(EsbModel dispatcherModel) {
		// Starts from true so only failures found in this call count. A failure in an earlier
		// store does not stick once the fields are fixed.
		reqValidationFlag = true;

		// A row set to False is skipped entirely: no check, no icon change and no model write. Its
		// stored text in the model stays as it was.
		if (true_req_ServiceId.getSelection()) {
			// The name argument matters only if it equals "ipAddress". Any other name takes the
			// integer path, so "12" passes, while "12a" and an empty box fail.
			if (!(textBoxValidation("req_ServiceId", req_ServiceIdTxt.getText()))) {
				// errorDetails brings the tab forward, selects the whole text, shows the icon and
				// moves focus. With several failures each call moves focus again, so the last
				// failing row keeps it.
				errorDetails(tabFolder, tabItem, req_ServiceIdTxt, req_ServiceId_ISOImg);
				reqValidationFlag = false;
			} else {
				// A passing field hides its icon, clearing a mark left by an earlier failed store.
				req_ServiceId_ISOImg.setVisible(false);
			}
			// The text is written even when it failed validation, so the model can hold invalid
			// values. Callers must consult isReqValid before relying on them.
			dispatcherModel.setreq_ServiceIdTxt(req_ServiceIdTxt.getText());
		}

		if (true_req_MultiPart.getSelection()) {
			if (!(textBoxValidation("req_MultiPart", req_MultiPartTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_MultiPartTxt, req_MultiPartISOImg);
				reqValidationFlag = false;

			} else {
				req_MultiPartISOImg.setVisible(false);
			}
			dispatcherModel.setMulti_ReqIdTxt(req_MultiPartTxt.getText());
		}
		if (true_req_ExtractMsgId.getSelection()) {
			if (!(textBoxValidation("req_ExtractMsg", req_ExtractMsgTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_ExtractMsgTxt, req_msg_ISOImg);
				reqValidationFlag = false;
			} else {
				req_msg_ISOImg.setVisible(false);
			}
			dispatcherModel.setReq_ExtractMsgTxt(req_ExtractMsgTxt.getText());
		}

		if (true_req_ErrorCode.getSelection()) {
			if (!(textBoxValidation("req_Errorcode", req_ErrorcodeTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_ErrorcodeTxt, req_ErrorcodeISOImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeISOImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorCodeTxt(req_ErrorcodeTxt.getText());
		}

		if (true_req_Routing.getSelection()) {
			if (!(textBoxValidation("req_Routing", req_RoutingTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_RoutingTxt, req_RoutingISOImg);
				reqValidationFlag = false;
			} else {
				req_RoutingISOImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingTxt(req_RoutingTxt.getText());

		}

		// The Processing row is checked and written like the others but goes to the model's
		// processing-code setter.
		if (true_req_Processing.getSelection()) {
			if (!(textBoxValidation("processingRequest", processingRequestTxt.getText()))) {
				errorDetails(tabFolder, tabItem, processingRequestTxt, processingRequestImg);
				reqValidationFlag = false;
			} else {
				processingRequestImg.setVisible(false);
			}
			dispatcherModel.setReq_ProcessingCodeTxt(processingRequestTxt.getText());

		}
	}

	/****** Writing ISO Response UI Values to Model *******/

	private void writeISOResControlInfo(EsbModel dispatcherModel) {
		// Mirrors writeISOReqControlInfo for the six ISO response rows, including Processing, and
		// records the outcome in resValidationFlag.
		resValidationFlag = true;

		if (true_res_ServiceId.getSelection()) {

			// The name passed here is never "ipAddress", so the integer path applies; "7" passes
			// and "seven" fails.
			if (!(textBoxValidation("req_ServiceId", res_ServiceIdTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_ServiceIdTxt, res_ServiceIdISOImg);
				resValidationFlag = false;

			} else {
				res_ServiceIdISOImg.setVisible(false);
			}

			// As with requests, the value is written whether or not it passed, so
			// resValidationFlag has to be checked before the model is used.
			dispatcherModel.setres_ServiceIdTxt(res_ServiceIdTxt.getText());
		}

		if (true_res_MultiPart.getSelection()) {

			if (!(textBoxValidation("res_MultiPart", res_MultiPartTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_MultiPartTxt, res_MultiPartISOImg);
				resValidationFlag = false;

			} else {
				res_MultiPartISOImg.setVisible(false);
			}

			dispatcherModel.setMulti_ResIdTxt(res_MultiPartTxt.getText());
		}
		if (true_res_ExtractMsgId.getSelection()) {

			if (!(textBoxValidation("res_ExtractMsg", res_ExtractMsgTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_ExtractMsgTxt, res_msg_ISOImg);
				resValidationFlag = false;

			} else {
				res_msg_ISOImg.setVisible(false);
			}

			dispatcherModel.setRes_ExtractMsgTxt(res_ExtractMsgTxt.getText());
		}
		if (true_res_ErrorCode.getSelection()) {

			if (!(textBoxValidation("res_Errorcode", res_ErrorcodeTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_ErrorcodeTxt, res_ErrorcodeISOImg);
				resValidationFlag = false;

			} else {
				res_ErrorcodeISOImg.setVisible(false);
			}

			dispatcherModel.setRes_ErrorCodeTxt(res_ErrorcodeTxt.getText());
		}
		if (true_res_Routing.getSelection()) {

			if (!(textBoxValidation("res_Routing", res_RoutingTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_RoutingTxt, res_RoutingISOImg);
				resValidationFlag = false;

			} else {
				res_RoutingISOImg.setVisible(false);
			}

			dispatcherModel.setRes_RoutingTxt(res_RoutingTxt.getText());
		}

		if (true_res_Processing.getSelection()) {
			if (!(textBoxValidation("processingResponse", processingResponseTxt.getText()))) {

				errorDetails(tabFolder, tabItem, processingResponseTxt, processingResponseISOImg);
				resValidationFlag = false;

			} else {
				processingResponseISOImg.setVisible(false);
			}

			dispatcherModel.setRes_ProcessingCodeTxt(processingResponseTxt.getText());
		}
	}

	/******* Writing XML Request UI Values to Model **************************/

	private void writeXMLReqControlInfo(EsbModel dispatcherModel) {
		// XML request rows use textStringValidation instead of the integer check, so tag names
		// such as "Msg_Id1" pass while "msg-id" or an empty box fail. Only rows set to True are
		// checked and written.
		reqValidationFlag = true;

		if (true_req_XMLServiceId.getSelection()) {

			if (!(textStringValidation("req_ServiceId", req_Message_numberTxt.getText()))) {

				errorDetails(tabFolder, tabItem, req_Message_numberTxt, req_ServiceIdXMLImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdXMLImg.setVisible(false);
			}

			// Written regardless of the check result; isReqValid reports whether every checked XML
			// request value passed.
			dispatcherModel.setReq_XMLServiceId(req_Message_numberTxt.getText());
		}
		if (true_req_XMLMultiPart.getSelection()) {

			if (!(textStringValidation("req_MultiPart", req_multipart_FlagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, req_multipart_FlagTxt, req_MultiPartXMLImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartXMLImg.setVisible(false);
			}

			dispatcherModel.setReq_XMLMultiPart(req_multipart_FlagTxt.getText());
		}
		if (true_req_XMLExtractMsgId.getSelection()) {

			if (!(textStringValidation("req_ExtractMsg", req_Message_IdTxt.getText()))) {

				errorDetails(tabFolder, tabItem, req_Message_IdTxt, req_msg_XMLImg);
				reqValidationFlag = false;
			} else {
				req_msg_XMLImg.setVisible(false);
			}

			dispatcherModel.setReqXMLMessageID(req_Message_IdTxt.getText());
		}
		if (true_req_XMLErrorCode.getSelection()) {

			if (!(textStringValidation("req_Errorcode", req_errorcode_TagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, req_errorcode_TagTxt, req_ErrorcodeXMLImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeXMLImg.setVisible(false);
			}

			dispatcherModel.setReq_XMLErrorcode(req_errorcode_TagTxt.getText());
		}
		if (true_req_XMLRouting.getSelection()) {

			if (!(textStringValidation("req_Routing", req_Routing_TagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, req_Routing_TagTxt, req_RoutingXMLImg);
				reqValidationFlag = false;
			} else {
				req_RoutingXMLImg.setVisible(false);
			}

			dispatcherModel.setReq_XMLRouting(req_Routing_TagTxt.getText());
		}
	}

	/*** Writing XML Response UI Values to Model ****/

	private void writeXMLResControlInfo(EsbModel dispatcherModel) {
		// Response XML writer: same string rule and the same write-even-if-invalid behaviour,
		// recorded in resValidationFlag.
		resValidationFlag = true;

		if (true_res_XMLServiceId.getSelection()) {

			if (!(textStringValidation("res_ServiceId", res_Message_numberTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_Message_numberTxt, res_ServiceIdXMLImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdXMLImg.setVisible(false);
			}

			dispatcherModel.setRes_XMLServiceId(res_Message_numberTxt.getText());
		}
		if (true_res_XMLMultiPart.getSelection()) {

			if (!(textStringValidation("res_MultiPart", res_multipart_FlagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_multipart_FlagTxt, res_MultiPartXMLImg);
				resValidationFlag = false;
			} else {
				res_MultiPartXMLImg.setVisible(false);
			}

			dispatcherModel.setRes_XMLMultiPart(res_multipart_FlagTxt.getText());
		}
		if (true_res_XMLExtractMsgId.getSelection()) {

			if (!(textStringValidation("res_ExtractMsg", res_Message_IdTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_Message_IdTxt, res_msg_XMLImg);
				resValidationFlag = false;
			} else {
				res_msg_XMLImg.setVisible(false);
			}

			dispatcherModel.setResXMLMessageID(res_Message_IdTxt.getText());
		}
		if (true_res_XMLErrorCode.getSelection()) {

			if (!(textStringValidation("res_Errorcode", res_errorcode_TagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_errorcode_TagTxt, res_ErrorcodeXMLImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeXMLImg.setVisible(false);
			}

			dispatcherModel.setRes_XMLErrorcode(res_errorcode_TagTxt.getText());
		}
		if (true_res_XMLRouting.getSelection()) {

			if (!(textStringValidation("res_Routing", res_Routing_TagTxt.getText()))) {

				errorDetails(tabFolder, tabItem, res_Routing_TagTxt, res_RoutingXMLImg);
				resValidationFlag = false;
			} else {
				res_RoutingXMLImg.setVisible(false);
			}

			dispatcherModel.setRes_XMLRouting(res_Routing_TagTxt.getText());
		}
	}

	/**
	 * RAW request rows check the start and end boxes separately, each as a plain integer. Start
	 * "10" with end "5" passes both checks, since no comparison between the two is made.
	 */
	private void writeRAWReqControlInfo(EsbModel dispatcherModel) {
		reqValidationFlag = true;

		if (true_req_RAWServiceId.getSelection()) {
			if (!(textBoxValidation("req_RAWServiceId", req_Message_StartPosTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosTxt, req_ServiceIdRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWStartImg.setVisible(false);
			}
			// The start position is written before the end position is checked, so a row can store
			// a valid start next to an invalid end.
			dispatcherModel.setReq_ServiceIdStartPosFlag(req_Message_StartPosTxt.getText());

			if (!(textBoxValidation("req_RAWServiceId", req_Message_EndPosTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosTxt, req_ServiceIdRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_ServiceIdEndPosFlag(req_Message_EndPosTxt.getText());
		}

		if (true_req_RAWMultiPart.getSelection()) {
			if (!(textBoxValidation("req_RAWMultiPart", req_multipart_StartPosFlagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_multipart_StartPosFlagTxt, req_MultiPartRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_MultiPartStartPosFlag(req_multipart_StartPosFlagTxt.getText());

			if (!(textBoxValidation("req_RAWMultiPart", req_multipart_EndPosFlagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_multipart_EndPosFlagTxt, req_MultiPartRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_MultiPartEndPosFlag(req_multipart_EndPosFlagTxt.getText());
		}

		if (true_req_RAWExtractMsgId.getSelection()) {
			if (!(textBoxValidation("req_RAWMultiPart", req_Message_StartPosIdTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosIdTxt, req_msg_RAWStartImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWStartImg.setVisible(false);
			}
			dispatcherModel.setReqMessageStartPos(req_Message_StartPosIdTxt.getText());

			if (!(textBoxValidation("req_RAWMultiPart", req_Message_EndPosIdTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosIdTxt, req_msg_RAWEndImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWEndImg.setVisible(false);
			}
			dispatcherModel.setReqMessageEndPos(req_Message_EndPosIdTxt.getText());
		}

		if (true_req_RAWErrorCode.getSelection()) {
			if (!(textBoxValidation("req_RAWMultiPart", req_errorcode_StartPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_errorcode_StartPosTagTxt, req_ErrorcodeRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorcodeStartPosTag(req_errorcode_StartPosTagTxt.getText());

			if (!(textBoxValidation("req_RAWMultiPart", req_errorcode_EndPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_errorcode_EndPosTagTxt, req_ErrorcodeRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_ErrorcodeEndPosTag(req_errorcode_EndPosTagTxt.getText());

		}

		if (true_req_RAWRouting.getSelection()) {
			if (!(textBoxValidation("req_RAWMultiPart", req_Routing_StartPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Routing_StartPosTagTxt, req_RoutingRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWStartImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingStartPosTag(req_Routing_StartPosTagTxt.getText());

			if (!(textBoxValidation("req_RAWMultiPart", req_Routing_EndPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, req_Routing_EndPosTagTxt, req_RoutingRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWEndImg.setVisible(false);
			}
			dispatcherModel.setReq_RoutingEndPosTag(req_Routing_EndPosTagTxt.getText());
		}
	}

	/**
	 * Response RAW writer. It checks up to ten position boxes as integers and writes each one
	 * whatever the result, with failures recorded in resValidationFlag.
	 */
	private void writeRAWResControlInfo(EsbModel dispatcherModel) {

		resValidationFlag = true;

		if (true_res_RAWServiceId.getSelection()) {
			if (!(textBoxValidation("res_RAWServiceId", res_Message_StartPosTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosTxt, res_ServiceIdRAWStartImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdRAWStartImg.setVisible(false);
			}
			dispatcherModel.setRes_ServiceIdStartPosFlag(res_Message_StartPosTxt.getText());

			if (!(textBoxValidation("res_RAWServiceId", res_Message_EndPosTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosTxt, res_ServiceIdRAWEndImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdRAWEndImg.setVisible(false);
			}
			dispatcherModel.setRes_ServiceIdEndPosFlag(res_Message_EndPosTxt.getText());
		}

		if (true_res_RAWMultiPart.getSelection()) {
			if (!(textBoxValidation("res_RAWMultiPart", res_multipart_StartPosFlagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_multipart_StartPosFlagTxt, res_MultiPartRAWStartImg);
				resValidationFlag = false;
			} else {
				res_MultiPartRAWStartImg.setVisible(false);
			}
			dispatcherModel.setRes_MultiPartStartPosFlag(res_multipart_StartPosFlagTxt.getText());

			if (!(textBoxValidation("res_RAWMultiPart", res_multipart_EndPosFlagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_multipart_EndPosFlagTxt, res_MultiPartRAWEndImg);
				resValidationFlag = false;
			} else {
				res_MultiPartRAWEndImg.setVisible(false);
			}
			dispatcherModel.setRes_MultiPartEndPosFlag(res_multipart_EndPosFlagTxt.getText());
		}

		if (true_res_RAWExtractMsgId.getSelection()) {
			if (!(textBoxValidation("res_RAWMultiPart", res_Message_StartPosIdTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosIdTxt, res_msg_RAWStartImg);
				resValidationFlag = false;
			} else {
				res_msg_RAWStartImg.setVisible(false);
			}
			dispatcherModel.setResMessageStartPos(res_Message_StartPosIdTxt.getText());

			if (!(textBoxValidation("res_RAWMultiPart", res_Message_EndPosIdTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosIdTxt, res_msg_RAWEndImg);
				resValidationFlag = false;
			} else {
				res_msg_RAWEndImg.setVisible(false);
			}
			dispatcherModel.setResMessageEndPos(res_Message_EndPosIdTxt.getText());
		}

		if (true_res_RAWErrorCode.getSelection()) {
			if (!(textBoxValidation("res_RAWMultiPart", res_errorcode_StartPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_errorcode_StartPosTagTxt, res_ErrorcodeRAWStartImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeRAWStartImg.setVisible(false);
			}
			dispatcherModel.setRes_ErrorcodeStartPosTag(res_errorcode_StartPosTagTxt.getText());

			if (!(textBoxValidation("res_RAWMultiPart", res_errorcode_EndPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_errorcode_EndPosTagTxt, res_ErrorcodeRAWEndImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeRAWEndImg.setVisible(false);
			}
			dispatcherModel.setRes_ErrorcodeEndPosTag(res_errorcode_EndPosTagTxt.getText());
		}

		if (true_res_RAWRouting.getSelection()) {
			if (!(textBoxValidation("res_RAWMultiPart", res_Routing_StartPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Routing_StartPosTagTxt, res_RoutingRAWStartImg);
				resValidationFlag = false;
			} else {
				res_RoutingRAWStartImg.setVisible(false);
			}
			dispatcherModel.setRes_RoutingStartPosTag(res_Routing_StartPosTagTxt.getText());

			if (!(textBoxValidation("res_RAWMultiPart", res_Routing_EndPosTagTxt.getText()))) {
				errorDetails(tabFolder, tabItem, res_Routing_EndPosTagTxt, res_RoutingRAWEndImg);
				resValidationFlag = false;
			} else {
				res_RoutingRAWEndImg.setVisible(false);
			}
			dispatcherModel.setRes_RoutingEndPosTag(res_Routing_EndPosTagTxt.getText());
		}
	}

	/**
	 * Shows one request group and one response group for the nine supported format pairs.
	 * Arguments to setVisibilityForGroups run reqXML, resXML, reqISO, resISO, reqRAW, resRAW, so
	 * "XML" with "ISO-8583-1993" shows reqXMLGroup and resISOGroup. Any other pairing changes
	 * nothing, and the groups keep their previous visibility.
	 */
	public void networkMessageMapping(String reqMessage, String resMessage) {

		if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(true, true, false, false, false, false);
		} else if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(true, false, false, true, false, false);
		} else if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(true, false, false, false, false, true);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(false, false, true, true, false, false);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(false, true, true, false, false, false);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, true, false, false, true);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, false, false, true, true);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(false, true, false, false, true, false);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(false, false, false, true, true, false);
		}
	}

	/**
	 * Each call from networkMessageMapping sets exactly one request group and one response group
	 * to true. Since the groups of a slot share one rectangle, showing two at once would draw one
	 * over the other.
	 */
	private void setVisibilityForGroups(boolean reqXML, boolean resXML, boolean reqISO, boolean resISO, boolean reqRAW, boolean resRAW) {
		reqXMLGroup.setVisible(reqXML);
		resXMLGroup.setVisible(resXML);
		reqISOGroup.setVisible(reqISO);
		resISOGroup.setVisible(resISO);
		reqRAWGroup.setVisible(reqRAW);
		resRAWGroup.setVisible(resRAW);
	}

	/*** Text BoxValidation for only Integer values ***/

	public boolean textBoxValidation(String txtBoxName, String text) {
		// An empty box fails before any parsing. With the name "ipAddress" the text must be
		// "localhost" or four dot-separated numbers from 0 to 255. Otherwise the text must parse
		// as a Java int.
		if ("".equals(text)) {
			return false;
		}
		// None of the calls in this class pass "ipAddress", so this branch serves callers
		// elsewhere.
		if (txtBoxName.equalsIgnoreCase("ipAddress")) {

			if (text.equalsIgnoreCase("localhost")) {
				return true;
			} else {
				try {
					// Split uses a literal dot. String.split drops trailing empty parts, so
					// "1.2.3." yields three parts and fails the count check.
					String[] parts = text.split("\\.");

					if (parts.length != 4) {
						return false;
					}

					for (String s : parts) {
						int i = Integer.parseInt(s);
						if ((i < 0) || (i > 255)) {
							return false;
						}
					}

					return true;

				} catch (Exception e) {
					return false;
				}
			}
		} else {
			// parseInt accepts an optional sign, so "-7" and "+7" pass. "7.5" and " 7" fail, and
			// "3000000000" fails because it overflows int and throws NumberFormatException.
			try {
				Integer.parseInt(text);

				return true;

			} catch (Exception e) {
				return false;
			}
		}
	}

	/*** Text Box validation for only String Value ***/

	public boolean textStringValidation(String txtBoxName, String text) {

		// Empty text fails at once, just as in textBoxValidation.
		if ("".equals(text)) {
			return false;
		}
		// Character.getNumericValue returns 0 to 9 for digits, 10 to 35 for letters and -1 for
		// characters with no numeric value.
		int unicodeVal = 0;

		/* Logic for alphanumeric and special Character For Special Character we will use default _(Underscore) */

		for (int i = 0; i < text.length(); i++) {
			if (text.indexOf(i) == 32) {
				return false;
			}

			// Each character is tested on its own. The first one that has no numeric value and is
			// not an underscore ends the check.
			unicodeVal = Character.getNumericValue(text.charAt(i));

			// For "msg_1" every character is a letter, a digit or '_', so it passes. In "msg-1"
			// the '-' returns -1 and is not '_', so it fails, as do spaces and dots.
			if ((unicodeVal == -1) && (text.charAt(i) != '_')) {

				return false;

			}
		}

		return true;
	}

	/***** Boolean value added for Validation ****/

	public boolean isReqValid() {
		// Reflects only the most recent request writer. If the last store matched no format pair,
		// it still reports the store before it.
		return reqValidationFlag;
	}

	/**
	 * Read by callers after storeXMLESBDispatcher to decide whether the response values written to
	 * the model can be used.
	 */
	public boolean isResValid() {
		return resValidationFlag;
	}

	/**
	 * Marks one failed field. It uses the tab folder, tab and widgets passed to it, not this
	 * object's fields, so any caller can point it at any text box and icon.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem, Text text, Label label) {

		// The tab is selected first so the control is on screen when it takes focus. Otherwise
		// focus could land on a hidden tab.
		tabFolder.setSelection(tabItem);
		// Selects the whole content, 0 to its length, so the user's next keystrokes replace the
		// bad value. For an empty box this is a zero-length selection.
		text.setSelection(0, text.getText().length());
		label.setVisible(true);
		// forceFocus moves focus to the box. When several fields fail in one store, the last call
		// wins.
		text.forceFocus();

	}

}
