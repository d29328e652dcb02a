/*
 * Builds a panel of request and response message settings for an ESB listener in three formats,
 * ISO-8583-1993, XML and RAWSTRING, and moves those settings between the widgets and an EsbModel.
 * The constructor creates six overlapping groups, one request group and one response group per
 * format. Each group is filled with rows whose True/False radio pair shows or hides the row's
 * caption, input boxes and error markers through a selection listener, and networkMessageMapping
 * then shows one request group and one response group for the chosen pair of formats.
 * setInitialContent copies the model into every widget. StoreXMLESBListener writes back the texts
 * of the two formats picked in the combos, validating the rows set to True, and then the state of
 * every radio pair. Failures show markers through errorDetails and clear the flags read by
 * isReqValid and isResValid.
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
 * Composite holding the ISO, XML and RAW string request/response settings of
 * an ESB listener.
 */
public class EsbMessageListener extends Composite {

	/**
	 * One DialogHead builds every group, label, text box and radio button in this composite. It is
	 * created in addMessageComposite before any group exists.
	 */
	private DialogHead dialog = null;
	/**
	 * errorDetails selects this tab folder and tab item, so an invalid field is brought into view
	 * even when the user is on another tab.
	 */
	TabFolder tabFolder = null;
	/**
	 * Neither reference is created here. The constructor stores both, and each write method passes
	 * them unchanged to errorDetails, which takes them as parameters of the same names.
	 */
	TabItem tabItem = null;

	/**
	 * Both flags start true, so isReqValid and isResValid report success until a store finds an
	 * invalid field. Each write method resets the flag for its side to true before checking, so
	 * only the latest store counts.
	 */
	boolean reqValidationFlag = true;
	/**
	 * The response writers touch only resValidationFlag and the request writers only
	 * reqValidationFlag, so a bad response field never changes the request result, and the
	 * reverse.
	 */
	boolean resValidationFlag = true;

	/**
	 * ISO input boxes, one per row and side. Each request box has a response twin at the same
	 * position in the response group. The model getter used for a box in setInitialContent must
	 * match the setter used for it by the ISO writer.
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
	/**
	 * The Processing boxes have no XML or RAW counterpart. They are the sixth ISO row and are
	 * stored through the model's ProcessingCode setters.
	 */
	private Text processingRequestTxt;
	private Text processingResponseTxt;

	/**
	 * ISO radio pairs. On store, only the True button of each pair is read: selected writes "1",
	 * and anything else writes "2". The False button is read only inside the selection listener.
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
	 * "ISO Field" captions beside each ISO request box. They are shown and hidden together with
	 * the box, by the listener on user clicks and by setInitialContent when loading.
	 */
	private Label req_service_ISOField;
	private Label req_multipart_ISOField;
	private Label req_msg_ISOField;
	private Label req_errorcode_ISOField;
	private Label req_routing_ISOField;
	private Label req_process_ISOField;

	/**
	 * Response counterparts of the captions above, built by adjustresISOControl at the same x and
	 * y in the response group.
	 */
	private Label res_service_ISOField;
	private Label res_multipart_ISOField;
	private Label res_msg_ISOField;
	private Label res_errorcode_ISOField;
	private Label res_routing_ISOField;
	private Label res_process_ISOField;

	/**
	 * The first five response labels are assigned by resCommonControls once per group.
	 * addMessageComposite calls it for the ISO, RAW and XML groups in that order, so these fields
	 * end up holding the XML group's labels. processingResponse is set only in the ISO group.
	 */
	Label res_ServiceId;
	Label res_MultiPart;
	Label res_extractMsgId;
	Label res_ErrorCode;
	Label res_Routing;
	Label processingResponse;

	/**
	 * Request counterpart of the labels above. The first five end up holding the XML request
	 * group's labels for the same reason. processingRequest belongs to the ISO group only.
	 */
	Label req_ServiceId;
	Label req_MultiPart;
	Label req_extractMsgId;
	Label req_ErrorCode;
	Label req_Routing;
	Label processingRequest;

	/**
	 * XML tag boxes for the request and response rows. Each holds a tag name that
	 * textStringValidation checks for letters, digits and '_', rather than the integer check used
	 * for ISO and RAW.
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
	 * XML captions ("Message Tag", "MultiPart Tag", "ErrorCode Tag", "Routing Tag") that go with
	 * the tag boxes and follow their row's radio.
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
	 * XML radio pairs. Their states are saved through the model's Radio setters, which are
	 * separate from the ISO row states even for rows with the same title.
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
	 * RAW "Start Pos" and "End Pos" labels. They stay hidden until their row's True button is
	 * chosen.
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

	/**
	 * Response RAW position captions, at the same coordinates as the request ones but inside the
	 * response RAW group.
	 */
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
	 * RAW radio pairs. On store, a True row needs both of its position boxes to pass the integer
	 * check.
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
	 * RAW start position boxes. Each is paired by row with the end box of the same row below, and
	 * the RAW listener shows, hides and clears the two together.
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
	 * RAW end position boxes, at x 381 in both the request and the response group.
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
	 * Error markers sit to the right of each input and stay hidden until a store fails validation
	 * for that input. Choosing False on the row hides them again.
	 */
	Label req_ServiceId_ISOImg = null;
	/**
	 * The ISO markers are created by the two ISO adjust methods at x 415, level with their rows'
	 * boxes.
	 */
	Label res_ServiceIdISOImg = null;
	Label req_MultiPartISOImg = null;
	Label res_MultiPartISOImg = null;
	Label req_msg_ISOImg = null;
	Label res_msg_ISOImg = null;
	Label req_ErrorcodeISOImg = null;
	Label res_ErrorcodeISOImg = null;
	Label req_RoutingISOImg = null;
	Label res_RoutingISOImg = null;
	/**
	 * The Processing markers exist only in the ISO groups and are shown only by the two ISO
	 * writers.
	 */
	Label processingRequestImg = null;
	Label processingResponseISOImg = null;

	/**
	 * XML markers, all at x 415 in their groups, one per XML row and side.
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
	 * RAW start markers, each just right of its row's start box.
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
	 * RAW end markers, each just right of its row's end box, at x 423.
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
	 * The three request groups share one rectangle and the three response groups share another, so
	 * they lie on top of each other. networkMessageMapping decides which one of each is visible.
	 */
	Group reqISOGroup;
	Group resISOGroup;
	Group reqXMLGroup;
	Group resXMLGroup;
	Group reqRAWGroup;
	Group resRAWGroup;

	private String listenerName;

	/**
	 * Constructor of the class EsbMessageListener.
	 * 
	 * @param tabFolder
	 *            TabFolder selected when a field is invalid
	 * @param tabItem
	 *            TabItem selected when a field is invalid
	 * @param parent
	 *            Composite
	 * @param style
	 *            Style which is for the dialog
	 * @param listenerName
	 *            String
	 */
	public EsbMessageListener(TabFolder tabFolder, TabItem tabItem, Composite parent, int style, String listenerName) {
		// Composite requires the parent and style first. The tab folder, tab item and name are
		// stored before any widget is built.
		super(parent, style);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		this.listenerName = listenerName;
		// All child widgets are built here, so setInitialContent, StoreXMLESBListener and
		// networkMessageMapping may be called as soon as construction returns.
		addMessageComposite(parent);
	}

	/**
	 * Method to add the contents to the dialog. This method provide the basic
	 * design for the dialog.
	 * 
	 * @param parent
	 *            Composite
	 */

	private void addMessageComposite(Composite parent) {

		// A new DialogHead is created each time the widgets are built. Every getGroup, getLabel,
		// getText and getRadioButton call below goes through it.
		dialog = new DialogHead();

		// The request groups start at y 10 and are 175 high, so they end at 185, exactly where the
		// response groups begin. Each pair stacks without a gap.
		reqISOGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		// The response rectangle starts at y 185 and is 175 high, so it reaches 360 in this
		// composite. Together the two groups take 350 pixels of height.
		resISOGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));

		// The XML pair gets exactly the same rectangles as the ISO pair, so only visibility
		// decides which of them the user sees.
		reqXMLGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		resXMLGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));

		// Third pair on the same rectangles. setVisibilityForGroups is what separates the three
		// pairs on screen.
		reqRAWGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10, 450, 175));
		resRAWGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185, 450, 175));

		// Each group gets a value column at x 90 that holds its True/False rows. The column is
		// created here so the adjust methods can place rows into it.
		Composite req_XMLService_composite = new Composite(reqXMLGroup, SWT.NONE);
		// Each column is a child of its own group, so hiding a group with setVisibilityForGroups
		// also hides the radios inside it.
		Composite res_XMLService_composite = new Composite(resXMLGroup, SWT.NONE);

		Composite req_ISO_Service_composite = new Composite(reqISOGroup, SWT.NONE);
		Composite res_ISO_Service_composite = new Composite(resISOGroup, SWT.NONE);

		Composite req_RAW_Service_composite = new Composite(reqRAWGroup, SWT.NONE);
		Composite res_RAW_Service_composite = new Composite(resRAWGroup, SWT.NONE);

		// The column is 150 high. Six 20-pixel rows spaced 25 apart end at 125 + 20 = 145, which
		// fits.
		req_XMLService_composite.setBounds(90, 15, 100, 150);
		res_XMLService_composite.setBounds(90, 15, 100, 150);

		req_ISO_Service_composite.setBounds(90, 15, 100, 150);
		res_ISO_Service_composite.setBounds(90, 15, 100, 150);

		req_RAW_Service_composite.setBounds(90, 15, 100, 150);
		res_RAW_Service_composite.setBounds(90, 15, 100, 150);

		// The row titles are the same in all three formats, so one pair of methods labels every
		// group.
		reqCommonControls(reqISOGroup, parent);
		resCommonControls(resISOGroup, parent);

		// The RAW groups are labelled before the XML groups, so the XML calls below are the last
		// to set the shared label fields. The labels themselves stay in their groups whatever the
		// order.
		reqCommonControls(reqRAWGroup, parent);
		resCommonControls(resRAWGroup, parent);

		reqCommonControls(reqXMLGroup, parent);
		resCommonControls(resXMLGroup, parent);

		// These calls must come after the groups and columns above exist, because they place
		// widgets into them and attach the radio listeners.
		adjustreqISOControl(reqISOGroup, parent, req_ISO_Service_composite);
		// Each adjust method gets the value column made above for the same group. Handing it
		// another group's column would put the radios in one group and their boxes in another.
		adjustresISOControl(resISOGroup, parent, res_ISO_Service_composite);

		// adjustreqXMLControl creates no Processing row, so the sixth position of this column
		// stays empty.
		adjustreqXMLControl(reqXMLGroup, parent, req_XMLService_composite);
		adjustresXMLControl(resXMLGroup, parent, res_XMLService_composite);

		// RAW rows are built last and, like XML, fill only the first five positions of their
		// column.
		adjustreqRawControl(reqRAWGroup, parent, req_RAW_Service_composite);
		adjustresRawControl(resRAWGroup, parent, res_RAW_Service_composite);

	}

	/**
	 * Labels the five shared response rows, 25 pixels apart from y 20 to y 120. The sixth row,
	 * Processing, exists only in the ISO group and is added by adjustresISOControl.
	 */
	void resCommonControls(Group resgroup, Composite parent) {

		// Captions sit at y 20, 45, 70, 95 and 120. The matching radio row at column offset 25
		// lands at 15 + 25 = 40 in the group, five pixels above its caption at 45.
		res_ServiceId = dialog.getLabelWithFont(resgroup, "Service Id", new Rectangle(10, 20, 90, 20));
		res_MultiPart = dialog.getLabelWithFont(resgroup, "Multi Part", new Rectangle(10, 45, 90, 20));
		res_extractMsgId = dialog.getLabelWithFont(resgroup, "Message Id", new Rectangle(10, 70, 90, 20));
		res_ErrorCode = dialog.getLabelWithFont(resgroup, "Error Code", new Rectangle(10, 95, 90, 20));
		res_Routing = dialog.getLabelWithFont(resgroup, "Routing", new Rectangle(10, 120, 90, 20));

	}

	/**
	 * Request counterpart of resCommonControls, with the same row positions.
	 */
	void reqCommonControls(Group reqgroup, Composite parent) {

		// The dialog field must already hold a DialogHead when this runs. addMessageComposite
		// creates it before the first call here.
		req_ServiceId = dialog.getLabelWithFont(reqgroup, "Service Id", new Rectangle(10, 20, 90, 20));
		req_MultiPart = dialog.getLabelWithFont(reqgroup, "Multi Part", new Rectangle(10, 45, 90, 20));
		req_extractMsgId = dialog.getLabelWithFont(reqgroup, "Message Id", new Rectangle(10, 70, 90, 20));
		req_ErrorCode = dialog.getLabelWithFont(reqgroup, "Error Code", new Rectangle(10, 95, 90, 20));
		req_Routing = dialog.getLabelWithFont(reqgroup, "Routing", new Rectangle(10, 120, 90, 20));

	}

	/**
	 * Builds the ISO request rows. Each row has a True/False pair in the value column and, to its
	 * right, an "ISO Field" label, a text box and an error marker, all hidden while False is
	 * selected.
	 */
	void adjustreqISOControl(Group reqgroup, Composite parent, Composite req_service_composite6) {

		// Processing is the sixth row, at y 145. 145 + 20 = 165 still fits inside the 175-high
		// group.
		processingRequest = dialog.getLabelWithFont(reqgroup, "Processing", new Rectangle(10, 145, 90, 20));
		// The columns are: label 235–295, text 300–400, marker 415–435, all inside the 450-wide
		// group.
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
		// The sixth "ISO Field" caption belongs to the Processing row, which only the ISO groups
		// have.
		req_process_ISOField = dialog.getLabelWithFont(reqgroup, "ISO Field", new Rectangle(235, 145, 60, 20));
		req_process_ISOField.setVisible(false);

		// The text boxes are created visible and are hidden below once each row defaults to False.
		req_ServiceIdTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_MultiPartTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_ExtractMsgTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_ErrorcodeTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_RoutingTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));
		// The Processing box is at y 145, on the same row as the caption created at the start of
		// this method.
		processingRequestTxt = dialog.getText(reqgroup, new Rectangle(300, 145, 100, 20));

		// Error Image
		req_ServiceId_ISOImg = dialog.getLabel(reqgroup, "req_ServiceId_ISO", new Rectangle(415, 20, 20, 20));
		// Every marker in this class loads the same icon through BPMNUtils.addImage. Markers
		// differ only in position and in the row they report.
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

		// Marker for the Processing row, at y 145 like its caption and box.
		processingRequestImg = dialog.getLabel(reqgroup, "processingRequest", new Rectangle(415, 145, 20, 20));
		processingRequestImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingRequestImg.setVisible(false);

		// Each True/False pair gets its own composite because SWT treats radio buttons that share
		// a parent as one group. With a single parent, choosing True in one row would clear every
		// other row.
		Composite req_service_composite = new Composite(req_service_composite6, SWT.NONE);
		// Rows sit 25 apart in the column (0, 25, … 125), matching the 25-pixel spacing of the row
		// labels.
		req_service_composite.setBounds(0, 0, 150, 20);
		// True is at x 0 and False at x 55 of the row composite, so the pair reads left to right
		// as True, then False.
		true_req_ServiceId = dialog.getRadioButton(req_service_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ServiceId = dialog.getRadioButton(req_service_composite, "False", new Rectangle(55, 0, 55, 20));
		// Every row starts at False, and its text box is hidden to match. setInitialContent later
		// applies the model's choice.
		false_req_ServiceId.setSelection(true);
		req_ServiceIdTxt.setVisible(false);

		// Second row, 25 pixels below the first. The same pattern repeats with offsets 50, 75, 100
		// and 125.
		Composite req_MultiPart_composite = new Composite(req_service_composite6, SWT.NONE);
		req_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_MultiPart.setSelection(true);
		req_MultiPartTxt.setVisible(false);

		Composite req_ExtractMsgId_composite = new Composite(req_service_composite6, SWT.NONE);
		req_ExtractMsgId_composite.setBounds(0, 50, 150, 20);
		true_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_ExtractMsgId.setSelection(true);
		req_ExtractMsgTxt.setVisible(false);

		Composite req_ErrorCode_composite = new Composite(req_service_composite6, SWT.NONE);
		req_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_ErrorCode.setSelection(true);
		req_ErrorcodeTxt.setVisible(false);

		Composite req_Routing_composite = new Composite(req_service_composite6, SWT.NONE);
		req_Routing_composite.setBounds(0, 100, 150, 20);
		true_req_Routing = dialog.getRadioButton(req_Routing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_Routing = dialog.getRadioButton(req_Routing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_Routing.setSelection(true);
		req_RoutingTxt.setVisible(false);

		Composite req_Processing_composite = new Composite(req_service_composite6, SWT.NONE);
		// At offset 125 in the column, this row sits at 15 + 125 = 140 in the group, five pixels
		// above the Processing caption at 145.
		req_Processing_composite.setBounds(0, 125, 150, 20);
		true_req_Processing = dialog.getRadioButton(req_Processing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_Processing = dialog.getRadioButton(req_Processing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_Processing.setSelection(true);
		processingRequestTxt.setVisible(false);

		// Each row's label, text and marker exist only at this point, so the listeners are
		// attached last.
		radioselectionListenerForISOXML(true_req_ServiceId, false_req_ServiceId, req_service_ISOField, req_ServiceIdTxt,
				req_ServiceId_ISOImg);
		radioselectionListenerForISOXML(true_req_MultiPart, false_req_MultiPart, req_multipart_ISOField,
				req_MultiPartTxt, req_MultiPartISOImg);
		radioselectionListenerForISOXML(true_req_ExtractMsgId, false_req_ExtractMsgId, req_msg_ISOField,
				req_ExtractMsgTxt, req_msg_ISOImg);
		radioselectionListenerForISOXML(true_req_ErrorCode, false_req_ErrorCode, req_errorcode_ISOField,
				req_ErrorcodeTxt, req_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_req_Routing, false_req_Routing, req_routing_ISOField, req_RoutingTxt,
				req_RoutingISOImg);
		radioselectionListenerForISOXML(true_req_Processing, false_req_Processing, req_process_ISOField,
				processingRequestTxt, processingRequestImg);
	}

	/**
	 * Response counterpart of adjustreqISOControl, with the same layout and defaults, placed in
	 * the response group.
	 */
	void adjustresISOControl(Group resgroup, Composite parent, Composite res_service_composite5) {
		// Processing caption for the response group. resCommonControls labels only the first five
		// rows.
		processingResponse = dialog.getLabelWithFont(resgroup, "Processing", new Rectangle(10, 145, 90, 20));

		// Response captions share the request x of 235 and are created hidden for the same reason.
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

		// Response boxes sit at x 300, as on the request side, and are hidden further down once
		// their rows default to False.
		res_ServiceIdTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_MultiPartTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_ExtractMsgTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_ErrorcodeTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_RoutingTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));
		processingResponseTxt = dialog.getText(resgroup, new Rectangle(300, 145, 100, 20));

		// Error Image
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

		// Rows are built in res_service_composite5, the response ISO column, which keeps these
		// radios inside the response group.
		Composite res_service_composite = new Composite(res_service_composite5, SWT.NONE);
		res_service_composite.setBounds(0, 0, 150, 20);
		true_res_ServiceId = dialog.getRadioButton(res_service_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ServiceId = dialog.getRadioButton(res_service_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ServiceId.setSelection(true);
		res_ServiceIdTxt.setVisible(false);

		Composite res_MultiPart_composite = new Composite(res_service_composite5, SWT.NONE);
		res_MultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_MultiPart.setSelection(true);
		res_MultiPartTxt.setVisible(false);

		Composite res_ExtractMsg_composite = new Composite(res_service_composite5, SWT.NONE);
		res_ExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ExtractMsgId.setSelection(true);
		res_ExtractMsgTxt.setVisible(false);

		Composite res_ErrorCode_composite = new Composite(res_service_composite5, SWT.NONE);
		res_ErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_ErrorCode.setSelection(true);
		res_ErrorcodeTxt.setVisible(false);

		Composite res_Routing_composite = new Composite(res_service_composite5, SWT.NONE);
		res_Routing_composite.setBounds(0, 100, 150, 20);
		true_res_Routing = dialog.getRadioButton(res_Routing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_Routing = dialog.getRadioButton(res_Routing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_Routing.setSelection(true);
		res_RoutingTxt.setVisible(false);

		// Response Processing row at column offset 125, mirroring the request side.
		Composite res_Processing_composite = new Composite(res_service_composite5, SWT.NONE);
		res_Processing_composite.setBounds(0, 125, 150, 20);
		true_res_Processing = dialog.getRadioButton(res_Processing_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_Processing = dialog.getRadioButton(res_Processing_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_Processing.setSelection(true);
		processingResponseTxt.setVisible(false);

		// These listeners clear only response boxes. Switching a request row to False leaves the
		// response texts as they are.
		radioselectionListenerForISOXML(true_res_ServiceId, false_res_ServiceId, res_service_ISOField, res_ServiceIdTxt,
				res_ServiceIdISOImg);
		radioselectionListenerForISOXML(true_res_MultiPart, false_res_MultiPart, res_multipart_ISOField,
				res_MultiPartTxt, res_MultiPartISOImg);
		radioselectionListenerForISOXML(true_res_ExtractMsgId, false_res_ExtractMsgId, res_msg_ISOField,
				res_ExtractMsgTxt, res_msg_ISOImg);
		radioselectionListenerForISOXML(true_res_ErrorCode, false_res_ErrorCode, res_errorcode_ISOField,
				res_ErrorcodeTxt, res_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_res_Routing, false_res_Routing, res_routing_ISOField, res_RoutingTxt,
				res_RoutingISOImg);
		radioselectionListenerForISOXML(true_res_Processing, false_res_Processing, res_process_ISOField,
				processingResponseTxt, processingResponseISOImg);
	}

	/*
	 * Radio Box Listener for ISO and XML
	 */

	private void radioselectionListenerForISOXML(final Button trueButton, final Button falseButton, final Label lbl,
			final Text txt, final Label errorImg) {

		// Only the True button gets a listener. SWT also sends a selection event to a radio button
		// when it loses the selection, so choosing False reaches this handler with trueButton
		// unselected.
		trueButton.addSelectionListener(new SelectionListener() {

			// Left empty, so only widgetSelected changes any visibility.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Selecting True shows the label and text but leaves the error marker hidden until
				// the next store checks the value.
				if (trueButton.getSelection()) {

					// Showing the row restores no earlier text. If False was chosen before, the
					// box is now empty.
					lbl.setVisible(true);
					txt.setVisible(true);
				} else if (falseButton.getSelection()) {
					lbl.setVisible(false);
					// The text is cleared so that returning to True starts empty and no rejected
					// value is kept. The marker is hidden so no stale error shows on a row that is
					// no longer checked.
					txt.setText("");
					errorImg.setVisible(false);
					txt.setVisible(false);
				}

			}
		});

	}

	/*
	 * RadioBox listener for RAWString
	 */

	private void radioselectionListenerForRAWString(final Button trueButton, final Button falseButton,
			final Label startLabel, final Text startText, final Label endLabel, final Text endText,
			final Label startImg, final Label endImg) {

		// RAW version of the radio listener. A True row shows both the start and end position
		// fields; a False row hides and clears both and hides both markers. The same deselect
		// event from SWT drives the False branch.
		trueButton.addSelectionListener(new SelectionListener() {

			// Empty for the same reason as in the ISO listener.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Showing a RAW row leaves both markers hidden. They reappear only when a store
				// finds a bad position.
				if (trueButton.getSelection()) {
					startLabel.setVisible(true);
					startText.setVisible(true);
					endLabel.setVisible(true);
					endText.setVisible(true);
				} else if (falseButton.getSelection()) {
					startLabel.setVisible(false);
					startText.setVisible(false);
					// Both positions are cleared, so a row turned back to True starts with two
					// empty boxes, which the integer check rejects on the next store.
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

	/*
	 * Raw control for Request
	 */

	void adjustreqRawControl(Group reqgroup, Composite parent, Composite req_service_composite4) {

		// Builds the RAW request rows. Each of the five rows gets a "Start Pos" and an "End Pos"
		// label, text box and error marker, all hidden while the row is False. The columns are:
		// start label 195, start text 260–300, start marker 305, end label 322, end text 381–421,
		// end marker 423–443, all inside the 450-wide group.
		req_mes_StartPos = dialog.getLabelWithFont(reqgroup, "Start Pos", new Rectangle(195, 20, 50, 20));
		req_mes_StartPos.setVisible(false);
		// The End Pos caption runs from 322 to 372, leaving 9 pixels before the end box at 381.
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

		// Position text boxes are 40 wide. When the row is True, textBoxValidation checks that
		// they hold integers.
		req_Message_StartPosTxt = dialog.getText(reqgroup, new Rectangle(260, 20, 40, 20));
		req_multipart_StartPosFlagTxt = dialog.getText(reqgroup, new Rectangle(260, 45, 40, 20));
		req_Message_StartPosIdTxt = dialog.getText(reqgroup, new Rectangle(260, 70, 40, 20));
		req_errorcode_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 95, 40, 20));
		req_Routing_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 120, 40, 20));

		// End boxes span 381 to 421, two pixels short of the end marker at 423.
		req_Message_EndPosTxt = dialog.getText(reqgroup, new Rectangle(381, 20, 40, 20));
		req_multipart_EndPosFlagTxt = dialog.getText(reqgroup, new Rectangle(381, 45, 40, 20));
		req_Message_EndPosIdTxt = dialog.getText(reqgroup, new Rectangle(381, 70, 40, 20));
		req_errorcode_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 95, 40, 20));
		req_Routing_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 120, 40, 20));

		// Error Image

		req_ServiceIdRAWStartImg = dialog.getLabel(reqgroup, "req_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		req_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWStartImg.setVisible(false);

		// The end marker at 423 ends at 443, inside the 450-wide group.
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

		// Same one-composite-per-pair rule as the ISO rows, so the RAW rows do not clear each
		// other.
		Composite req_RAWservice_composite = new Composite(req_service_composite4, SWT.NONE);
		// RAW rows use offsets 0 to 100. With no Processing row, offset 125 in this column stays
		// empty.
		req_RAWservice_composite.setBounds(0, 0, 150, 20);
		true_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "False", new Rectangle(55, 0, 55, 20));
		// The default is False, so both position texts are hidden. Their labels were already
		// hidden above.
		false_req_RAWServiceId.setSelection(true);
		req_Message_StartPosTxt.setVisible(false);
		req_Message_EndPosTxt.setVisible(false);

		// Second RAW row, 25 pixels below the first, with the same default of False.
		Composite req_RAWMultiPart_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_RAWMultiPart.setSelection(true);
		req_multipart_StartPosFlagTxt.setVisible(false);
		req_multipart_EndPosFlagTxt.setVisible(false);

		Composite req_RAWExtractMsg_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_RAWExtractMsgId.setSelection(true);
		req_Message_StartPosIdTxt.setVisible(false);
		req_Message_EndPosIdTxt.setVisible(false);

		Composite req_RAWErrorCode_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_RAWErrorCode.setSelection(true);
		req_errorcode_StartPosTagTxt.setVisible(false);
		req_errorcode_EndPosTagTxt.setVisible(false);

		Composite req_RAWRouting_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_RAWRouting.setSelection(true);
		req_Routing_StartPosTagTxt.setVisible(false);
		req_Routing_EndPosTagTxt.setVisible(false);

		// Each call pairs a row's start label, text and marker with its end label, text and
		// marker. Keeping the argument order aligned is what ties each marker to the right box.
		radioselectionListenerForRAWString(true_req_RAWServiceId, false_req_RAWServiceId, req_mes_StartPos,
				req_Message_StartPosTxt, req_mes_EndPos, req_Message_EndPosTxt, req_ServiceIdRAWStartImg,
				req_ServiceIdRAWEndImg);
		// The MultiPart row ties its start box to req_MultiPartRAWStartImg and its end box to
		// req_MultiPartRAWEndImg, the same pairing writeRAWReqControlInfo uses when it marks
		// failures.
		radioselectionListenerForRAWString(true_req_RAWMultiPart, false_req_RAWMultiPart, req_multipart_StartPos,
				req_multipart_StartPosFlagTxt, req_multipart_EndPos, req_multipart_EndPosFlagTxt, req_MultiPartRAWStartImg, req_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWExtractMsgId, false_req_RAWExtractMsgId, req_message_StartPos,
				req_Message_StartPosIdTxt, req_message_EndPos, req_Message_EndPosIdTxt,req_msg_RAWStartImg, req_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWErrorCode, false_req_RAWErrorCode, req_errorcode_StartPos,
				req_errorcode_StartPosTagTxt, req_errorcode_EndPos, req_errorcode_EndPosTagTxt, req_ErrorcodeRAWStartImg, req_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWRouting, false_req_RAWRouting, req_routing_StartPos,
				req_Routing_StartPosTagTxt, req_routing_EndPos, req_Routing_EndPosTagTxt, req_RoutingRAWStartImg, req_RoutingRAWEndImg);

	}
	
	/*
	 * Raw control for response
	 */

	void adjustresRawControl(Group resgroup, Composite parent, Composite res_service_composite1) {

		// Response counterpart of adjustreqRawControl. The only layout difference is that the
		// start texts sit at x 257 instead of 260.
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

		// 257 + 40 = 297, so the response start boxes end three pixels sooner than the request
		// ones, which end at 300.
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

		// Error Image

		res_ServiceIdRAWStartImg = dialog.getLabel(resgroup, "req_ServiceId_Start", new Rectangle(305, 20, 20, 20));
		res_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWStartImg.setVisible(false);

		res_ServiceIdRAWEndImg = dialog.getLabel(resgroup, "req_ServiceId_End", new Rectangle(423, 20, 20, 20));
		res_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWEndImg.setVisible(false);

		res_MultiPartRAWStartImg = dialog.getLabel(resgroup, "req_MultiPartStart", new Rectangle(305, 45, 20, 20));
		res_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWStartImg.setVisible(false);

		res_MultiPartRAWEndImg = dialog.getLabel(resgroup, "req_MultiPartEnd", new Rectangle(423, 45, 20, 20));
		res_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWEndImg.setVisible(false);

		res_msg_RAWStartImg = dialog.getLabel(resgroup, "req_msg_Start", new Rectangle(305, 70, 20, 20));
		res_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWStartImg.setVisible(false);

		res_msg_RAWEndImg = dialog.getLabel(resgroup, "req_MsgEnd", new Rectangle(423, 70, 20, 20));
		res_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWEndImg.setVisible(false);

		res_ErrorcodeRAWStartImg = dialog.getLabel(resgroup, "req_ErrorcodeStart", new Rectangle(305, 95, 20, 20));
		res_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWStartImg.setVisible(false);

		res_ErrorcodeRAWEndImg = dialog.getLabel(resgroup, "req_ErrorcodeEnd", new Rectangle(423, 95, 20, 20));
		res_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWEndImg.setVisible(false);

		res_RoutingRAWStartImg = dialog.getLabel(resgroup, "req_RoutingStart", new Rectangle(305, 120, 20, 20));
		res_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWStartImg.setVisible(false);

		res_RoutingRAWEndImg = dialog.getLabel(resgroup, "req_RoutingEnd", new Rectangle(423, 120, 20, 20));
		res_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWEndImg.setVisible(false);

		// Built in res_service_composite1, the response RAW column.
		Composite res_RAWService_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWService_composite.setBounds(0, 0, 150, 20);
		true_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWServiceId.setSelection(true);
		res_Message_StartPosTxt.setVisible(false);
		res_Message_EndPosTxt.setVisible(false);

		Composite res_RAWMultiPart_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_res_RAWMultiPart.setSelection(true);
		res_multipart_StartPosFlagTxt.setVisible(false);
		res_multipart_EndPosFlagTxt.setVisible(false);

		Composite res_RAWExtractMsg_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_res_RAWExtractMsgId.setSelection(true);
		res_Message_StartPosIdTxt.setVisible(false);
		res_Message_EndPosIdTxt.setVisible(false);

		Composite res_RAWErrorCode_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWErrorCode_composite.setBounds(0, 75, 150, 20);
		true_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_res_RAWErrorCode.setSelection(true);
		res_errorcode_StartPosTagTxt.setVisible(false);
		res_errorcode_EndPosTagTxt.setVisible(false);

		Composite res_RAWRouting_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWRouting_composite.setBounds(0, 100, 150, 20);
		true_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_RAWRouting.setSelection(true);
		res_Routing_StartPosTagTxt.setVisible(false);
		res_Routing_EndPosTagTxt.setVisible(false);

		// These calls mirror the request calls, so each response marker is tied to its own
		// response box.
		radioselectionListenerForRAWString(true_res_RAWServiceId, false_res_RAWServiceId, res_mes_StartPos,
				res_Message_StartPosTxt, res_mes_EndPos, res_Message_EndPosTxt,res_ServiceIdRAWStartImg, res_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWMultiPart, false_res_RAWMultiPart, res_multipart_StartPos,
				res_multipart_StartPosFlagTxt, res_multipart_EndPos, res_multipart_EndPosFlagTxt, res_MultiPartRAWStartImg, res_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWExtractMsgId, false_res_RAWExtractMsgId, res_message_StartPos,
				res_Message_StartPosIdTxt, res_message_EndPos, res_Message_EndPosIdTxt, res_msg_RAWStartImg, res_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWErrorCode, false_res_RAWErrorCode, res_errorcode_StartPos,
				res_errorcode_StartPosTagTxt, res_errorcode_EndPos, res_errorcode_EndPosTagTxt, res_ErrorcodeRAWStartImg, res_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWRouting, false_res_RAWRouting, res_routing_StartPos,
				res_Routing_StartPosTagTxt, res_routing_EndPos, res_Routing_EndPosTagTxt, res_RoutingRAWStartImg, res_RoutingRAWEndImg);

	}

	/*
	 * controls for XML Request
	 */
	void adjustreqXMLControl(Group reqgroup, Composite parent, Composite req_service_composite2) {

		// Builds the XML request rows. Each True row shows a tag label (215–295), a text box
		// (300–400) checked by textStringValidation, and a marker at 415. XML has no Processing
		// row.
		req_Message_numberTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_multipart_FlagTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_Message_IdTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_errorcode_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_Routing_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));

		// Error Image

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

		// Tag labels are created hidden because every row below starts at False.
		req_Message_numberField = dialog.getLabelWithFont(reqgroup, "Message Tag", new Rectangle(215, 20, 80, 20));
		req_Message_numberField.setVisible(false);

		req_multipart_FlagField = dialog.getLabelWithFont(reqgroup, "MultiPart Tag", new Rectangle(215, 45, 80, 20));
		req_multipart_FlagField.setVisible(false);

		// The Message Id row also uses the caption "Message Tag", the same text as the Service Id
		// row at y 20.
		req_Message_IdField = dialog.getLabelWithFont(reqgroup, "Message Tag", new Rectangle(215, 70, 80, 20));
		req_Message_IdField.setVisible(false);

		req_errorcode_TagField = dialog.getLabelWithFont(reqgroup, "ErrorCode Tag", new Rectangle(215, 95, 80, 20));
		req_errorcode_TagField.setVisible(false);

		req_Routing_TagField = dialog.getLabelWithFont(reqgroup, "Routing Tag", new Rectangle(215, 120, 80, 20));
		req_Routing_TagField.setVisible(false);

		// Same one-composite-per-pair rule as the ISO rows.
		Composite req_XMLservice_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLservice_composite.setBounds(0, 0, 150, 20);
		// Service Id row of the XML request group. Its radio state is stored through
		// setReq_RadioXMLServiceId.
		true_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLServiceId.setSelection(true);
		req_Message_numberTxt.setVisible(false);

		Composite req_XMLMultiPart_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_XMLMultiPart.setSelection(true);
		req_multipart_FlagTxt.setVisible(false);

		Composite req_XMLExtractMsg_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_XMLExtractMsgId.setSelection(true);
		req_Message_IdTxt.setVisible(false);

		Composite req_XMLErrorCode_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLErrorCode_composite.setBounds(0, 75, 150, 20);
		true_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_req_XMLErrorCode.setSelection(true);
		req_errorcode_TagTxt.setVisible(false);

		Composite req_XMLRouting_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_req_XMLRouting.setSelection(true);
		req_Routing_TagTxt.setVisible(false);

		// XML rows reuse the ISO listener, with the tag label in place of the "ISO Field" label.
		radioselectionListenerForISOXML(true_req_XMLServiceId, false_req_XMLServiceId, req_Message_numberField,
				req_Message_numberTxt, req_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_req_XMLMultiPart, false_req_XMLMultiPart, req_multipart_FlagField,
				req_multipart_FlagTxt, req_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_req_XMLExtractMsgId, false_req_XMLExtractMsgId, req_Message_IdField,
				req_Message_IdTxt, req_msg_XMLImg);
		radioselectionListenerForISOXML(true_req_XMLErrorCode, false_req_XMLErrorCode, req_errorcode_TagField,
				req_errorcode_TagTxt, req_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_req_XMLRouting, false_req_XMLRouting, req_Routing_TagField,
				req_Routing_TagTxt, req_RoutingXMLImg);
	}
	
	/*
	 * controls for XML response
	 */
	void adjustresXMLControl(Group resgroup, Composite parent, Composite res_service_composite3) {

		// Response counterpart of adjustreqXMLControl, with the same layout and defaults.
		res_Message_numberTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_multipart_FlagTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_Message_IdTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_errorcode_TagTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_Routing_TagTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));

		// Error Image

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

		// Captions span 215 to 295, ending five pixels before the box at 300.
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

		// Built into res_service_composite3, the response XML column.
		Composite res_XMLservice_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLservice_composite.setBounds(0, 0, 150, 20);
		true_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLServiceId.setSelection(true);
		res_Message_numberTxt.setVisible(false);

		Composite res_XMLMultiPart_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLMultiPart_composite.setBounds(0, 25, 150, 20);
		true_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_res_XMLMultiPart.setSelection(true);
		res_multipart_FlagTxt.setVisible(false);

		Composite res_XMLExtractMsg_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);
		true_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "True",
				new Rectangle(0, 0, 55, 20));
		false_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));
		false_res_XMLExtractMsgId.setSelection(true);
		res_Message_IdTxt.setVisible(false);

		Composite res_XMLError_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLError_composite.setBounds(0, 75, 150, 20);
		true_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLErrorCode.setSelection(true);
		res_errorcode_TagTxt.setVisible(false);

		Composite res_XMLRouting_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "True", new Rectangle(0, 0, 55, 20));
		false_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "False", new Rectangle(55, 0, 55, 20));
		false_res_XMLRouting.setSelection(true);
		res_Routing_TagTxt.setVisible(false);

		// Response XML rows use the same listener as the request rows, each with its own caption,
		// box and marker.
		radioselectionListenerForISOXML(true_res_XMLServiceId, false_res_XMLServiceId, res_Message_numberField,
				res_Message_numberTxt, res_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_res_XMLMultiPart, false_res_XMLMultiPart, res_multipart_FlagField,
				res_multipart_FlagTxt, res_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_res_XMLExtractMsgId, false_res_XMLExtractMsgId, res_Message_IdField,
				res_Message_IdTxt, res_msg_XMLImg);
		radioselectionListenerForISOXML(true_res_XMLErrorCode, false_res_XMLErrorCode, res_errorcode_TagField,
				res_errorcode_TagTxt, res_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_res_XMLRouting, false_res_XMLRouting, res_Routing_TagField,
				res_Routing_TagTxt, res_RoutingXMLImg);
	}

	/**
	 * Method used to fill the composite's fields and radio buttons from the
	 * model.
	 * 
	 * @param key
	 *            String
	 * @param listenerModel
	 *            EsbModel
	 */
	protected void setInitialContent(String key, EsbModel listenerModel) {

		// Loads every stored text, including those of False rows and of formats not shown. The
		// model values must be non-null, because SWT's Text.setText rejects null.
		req_ServiceIdTxt.setText(listenerModel.getreq_ServiceIdTxt());
		res_ServiceIdTxt.setText(listenerModel.getres_ServiceIdTxt());

		// MultiPart texts come from getMulti_ReqIdTxt and getMulti_ResIdTxt, whose names follow a
		// different pattern from the other ISO getters.
		req_MultiPartTxt.setText(listenerModel.getMulti_ReqIdTxt());
		res_MultiPartTxt.setText(listenerModel.getMulti_ResIdTxt());

		req_ExtractMsgTxt.setText(listenerModel.getReq_ExtractMsgTxt());
		res_ExtractMsgTxt.setText(listenerModel.getRes_ExtractMsgTxt());

		// Error code texts load through getReq_ErrorCodeTxt and getRes_ErrorCodeTxt, matching the
		// ISO writers' setReq_ErrorCodeTxt and setRes_ErrorCodeTxt.
		req_ErrorcodeTxt.setText(listenerModel.getReq_ErrorCodeTxt());
		res_ErrorcodeTxt.setText(listenerModel.getRes_ErrorCodeTxt());

		// Routing texts, paired with setReq_RoutingTxt and setRes_RoutingTxt in the ISO writers.
		req_RoutingTxt.setText(listenerModel.getReq_RoutingTxt());
		res_RoutingTxt.setText(listenerModel.getRes_RoutingTxt());

		// Processing texts load into the ISO boxes, the only place they appear.
		processingRequestTxt.setText(listenerModel.getReq_ProcessingCodeTxt());
		processingResponseTxt.setText(listenerModel.getRes_ProcessingCodeTxt());

		// XML tag texts are loaded as they are. Their characters are checked only on store.
		req_Message_numberTxt.setText(listenerModel.getReq_XMLServiceId());
		res_Message_numberTxt.setText(listenerModel.getRes_XMLServiceId());

		// XML MultiPart tags. The row's radio state is loaded separately further down, from
		// getRadioReq_XMLMultiPart.
		req_multipart_FlagTxt.setText(listenerModel.getReq_XMLMultiPart());
		res_multipart_FlagTxt.setText(listenerModel.getRes_XMLMultiPart());

		// Message Id tags load through getReqXMLMessageID and getResXMLMessageID, which match the
		// XML writers' setReqXMLMessageID and setResXMLMessageID.
		req_Message_IdTxt.setText(listenerModel.getReqXMLMessageID());
		res_Message_IdTxt.setText(listenerModel.getResXMLMessageID());

		req_errorcode_TagTxt.setText(listenerModel.getReq_XMLErrorcode());
		res_errorcode_TagTxt.setText(listenerModel.getRes_XMLErrorcode());

		req_Routing_TagTxt.setText(listenerModel.getReq_XMLRouting());
		res_Routing_TagTxt.setText(listenerModel.getRes_XMLRouting());

		// RAW positions are loaded as plain text. They are checked as integers only on store.
		req_Message_StartPosTxt.setText(listenerModel.getReq_ServiceIdStartPosFlag());
		// Response start positions, loaded into the response RAW group's boxes at x 257.
		res_Message_StartPosTxt.setText(listenerModel.getRes_ServiceIdStartPosFlag());
		req_multipart_StartPosFlagTxt.setText(listenerModel.getReq_MultiPartStartPosFlag());
		res_multipart_StartPosFlagTxt.setText(listenerModel.getRes_MultiPartStartPosFlag());
		req_Message_StartPosIdTxt.setText(listenerModel.getReqMessageStartPos());
		res_Message_StartPosIdTxt.setText(listenerModel.getResMessageStartPos());
		req_errorcode_StartPosTagTxt.setText(listenerModel.getReq_ErrorcodeStartPosTag());
		res_errorcode_StartPosTagTxt.setText(listenerModel.getRes_ErrorcodeStartPosTag());
		req_Routing_StartPosTagTxt.setText(listenerModel.getReq_RoutingStartPosTag());
		res_Routing_StartPosTagTxt.setText(listenerModel.getRes_RoutingStartPosTag());

		// End positions pair by row with the start positions above: service id, multipart,
		// message, error code and routing.
		req_Message_EndPosTxt.setText(listenerModel.getReq_ServiceIdEndPosFlag());
		res_Message_EndPosTxt.setText(listenerModel.getRes_ServiceIdEndPosFlag());
		req_multipart_EndPosFlagTxt.setText(listenerModel.getReq_MultiPartEndPosFlag());
		res_multipart_EndPosFlagTxt.setText(listenerModel.getRes_MultiPartEndPosFlag());
		req_Message_EndPosIdTxt.setText(listenerModel.getReqMessageEndPos());
		res_Message_EndPosIdTxt.setText(listenerModel.getResMessageEndPos());
		req_errorcode_EndPosTagTxt.setText(listenerModel.getReq_ErrorcodeEndPosTag());
		res_errorcode_EndPosTagTxt.setText(listenerModel.getRes_ErrorcodeEndPosTag());
		req_Routing_EndPosTagTxt.setText(listenerModel.getReq_RoutingEndPosTag());
		res_Routing_EndPosTagTxt.setText(listenerModel.getRes_RoutingEndPosTag());

		// "1" selects True, and any other value, "2" included, selects False. The getter result
		// must not be null, since equals is called on it.
		if (listenerModel.getReq_ServiceId().equals("1")) {
			// Both buttons are set explicitly, because setting one radio from code does not clear
			// its sibling in SWT.
			true_req_ServiceId.setSelection(true);
			false_req_ServiceId.setSelection(false);
			// Visibility is set here by hand because a selection changed from code sends no
			// SelectionEvent, so the radio listeners do not run. For the same reason, the text of
			// a False row keeps its model value here instead of being cleared.
			req_ServiceIdTxt.setVisible(true);
			req_service_ISOField.setVisible(true);
		} else {
			false_req_ServiceId.setSelection(true);
			true_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(false);
			req_service_ISOField.setVisible(false);
		}

		// The response Service Id row is decided on its own. Request and response rows never
		// depend on each other here.
		if (listenerModel.getRes_ServiceId().equals("1")) {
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

		// The caption req_multipart_ISOField follows the radio together with the text box.
		if (listenerModel.getReq_MultiPart().equals("1")) {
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

		// Response ISO MultiPart row, read through getRes_MultiPart.
		if (listenerModel.getRes_MultiPart().equals("1")) {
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

		// getReq_ExtractMsg drives the ISO Message Id row. The XML Message Id row below is driven
		// by the separate getRadioReq_ExtractMsg.
		if (listenerModel.getReq_ExtractMsg().equals("1")) {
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

		// Response ISO Message Id row, read through getRes_ExtractMsg rather than
		// getRadioRes_ExtractMsg.
		if (listenerModel.getRes_ExtractMsg().equals("1")) {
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

		// Error code rows follow the same rule: "1" shows box and caption, and any other value
		// hides them.
		if (listenerModel.getReq_Errorcode().equals("1")) {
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

		if (listenerModel.getRes_Errorcode().equals("1")) {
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

		// Routing rows, the fifth ISO row on each side.
		if (listenerModel.getReq_Routing().equals("1")) {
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

		// Response routing row. Like every branch here, it sets both buttons and both widgets, so
		// nothing from the construction defaults is left unset.
		if (listenerModel.getRes_Routing().equals("1")) {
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

		// Processing exists only in the ISO groups, so these two rows set only ISO widgets.
		if (listenerModel.getProcessingRequest().equals("1")) {
			// Example: getProcessingRequest returning "1" selects True and shows
			// processingRequestTxt, with its loaded text, and the caption req_process_ISOField.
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

		// Example: a model returning "2" here selects False and hides processingResponseTxt and
		// its caption, while the box keeps its loaded text.
		if (listenerModel.getProcessingResponse().equals("1")) {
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

		// For XML rows, the tag label and text follow the radio. The error marker is left as it
		// is.
		if (listenerModel.getReq_RadioXMLServiceId().equals("1")) {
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

		// Response XML Service Id row, read through getRes_RadioXMLServiceId.
		if (listenerModel.getRes_RadioXMLServiceId().equals("1")) {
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

		// The row state comes from getRadioReq_XMLMultiPart, while the tag text itself was loaded
		// earlier through getReq_XMLMultiPart.
		if (listenerModel.getRadioReq_XMLMultiPart().equals("1")) {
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

		if (listenerModel.getRadioRes_XMLMultiPart().equals("1")) {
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

		// getRadioReq_ExtractMsg governs the XML Message Id row, separately from the ISO row's
		// getReq_ExtractMsg.
		if (listenerModel.getRadioReq_ExtractMsg().equals("1")) {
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

		// Response XML Message Id row, read through getRadioRes_ExtractMsg.
		if (listenerModel.getRadioRes_ExtractMsg().equals("1")) {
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

		// XML error code rows. The writer stores their tag through setReq_XMLErrorcode, and the
		// store method saves their state through setRadioReq_XMLErrorcode.
		if (listenerModel.getRadioReq_XMLErrorcode().equals("1")) {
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

		if (listenerModel.getRadioRes_XMLErrorcode().equals("1")) {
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

		// Last XML request row. Once the response row below runs, all ten XML pairs are set.
		if (listenerModel.getRadioReq_XMLRouting().equals("1")) {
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

		// Response XML routing row, the tenth XML pair.
		if (listenerModel.getRadioRes_XMLRouting().equals("1")) {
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

		// For RAW rows, True shows both position labels and both position texts.
		if (listenerModel.getReq_ServiceId_RAWRadioTxt().equals("1")) {
			true_req_RAWServiceId.setSelection(true);
			false_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(true);
			req_mes_EndPos.setVisible(true);
			req_Message_StartPosTxt.setVisible(true);
			req_Message_EndPosTxt.setVisible(true);
		} else {
			// The False branch hides the captions and boxes but keeps their loaded text, whereas a
			// user switching to False through the RAW listener clears it.
			false_req_RAWServiceId.setSelection(true);
			true_req_RAWServiceId.setSelection(false);
			req_mes_StartPos.setVisible(false);
			req_mes_EndPos.setVisible(false);
			req_Message_StartPosTxt.setVisible(false);
			req_Message_EndPosTxt.setVisible(false);
		}
		
		// Response RAW Service Id row. When True, it shows the boxes at x 257 and 381.
		if (listenerModel.getRes_ServiceId_RAWRadioTxt().equals("1")) {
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
		
		// RAW MultiPart rows, whose boxes are named StartPosFlag and EndPosFlag.
		if (listenerModel.getReq_multipart_RAWRadioTxt().equals("1")) {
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
		
		if (listenerModel.getRes_multipart_RAWRadioTxt().equals("1")) {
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

		// getReq_messageID_RAWRadioTxt drives the RAW Message Id row, whose boxes are
		// req_Message_StartPosIdTxt and req_Message_EndPosIdTxt.
		if (listenerModel.getReq_messageID_RAWRadioTxt().equals("1")) {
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
		
		if (listenerModel.getRes_messageID_RAWRadioTxt().equals("1")) {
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
		
		// RAW error code rows, with both position captions following the radio.
		if (listenerModel.getReq_errorcode_RAWRadioTxt().equals("1")) {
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
		
		if (listenerModel.getRes_errorcode_RAWRadioTxt().equals("1")) {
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
		
		// Request RAW routing row, using the StartPosTag and EndPosTag boxes of the routing row.
		if (listenerModel.getReq_Routing_RAWRadioTxt().equals("1")) {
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
		
		// Last of the 32 radio pairs: 12 ISO, 10 XML and 10 RAW.
		if (listenerModel.getRes_Routing_RAWRadioTxt().equals("1")) {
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

	/**
	 * Method used to store the listener configuration in the model.
	 * 
	 * @param listenerModel
	 *            EsbModel
	 * @param reqMsgCombo
	 * @param resMsgCombo
	 */

	public void StoreXMLESBListener(EsbModel listenerModel, Combo reqMsgCombo, Combo resMsgCombo) {

		// Writes the text values for the formats picked in the two combos, compared
		// case-insensitively with "ISO-8583-1993", "XML" and "RAWSTRING". Each of the nine pairs
		// calls one response writer and one request writer.
		if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			// The response side is written before the request side in every branch. errorDetails
			// runs for every invalid field, so the field checked last, which is on the request
			// side, keeps the focus and text selection.
			writeISOResControlInfo(listenerModel);
			// writeISOReqControlInfo resets reqValidationFlag as its first step, so its result
			// does not depend on the response writer that ran just before it.
			writeISOReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			// ISO response with an XML request: response boxes get the integer check and request
			// boxes the tag-name check.
			writeISOResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			// Example: response "iso-8583-1993" and request "RawString" reach this branch, because
			// both tests ignore case.
			writeISOResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			// Both sides are XML, so both writers use textStringValidation.
			writeXMLResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			// XML response with a RAW request: response tags are checked as names and request
			// positions as integers.
			writeXMLResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			// XML response with an ISO request: the tag-name check on the response side and the
			// integer check on the request side.
			writeXMLResControlInfo(listenerModel);
			writeISOReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {

			// Both sides are RAW, so every True row on either side needs two integer positions.
			writeRAWResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {

			// RAW response with an ISO request: both sides use the integer check, on position
			// boxes and ISO boxes respectively.
			writeRAWResControlInfo(listenerModel);
			writeISOReqControlInfo(listenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {

			// Last of the nine pairs. If either combo text matches none of the three names, all
			// writers are skipped, so no text is written and neither flag is reset.
			writeRAWResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);

		}

		// Radio button method store
		if (true_req_ServiceId.getSelection()) {
			listenerModel.setReq_ServiceId("1");
		} else {
			// Any state other than a selected True button is written as "2".
			listenerModel.setReq_ServiceId("2");
		}

		// The response Service Id state is stored independently of the request state just above.
		if (true_res_ServiceId.getSelection()) {
			listenerModel.setRes_ServiceId("1");
		} else {
			listenerModel.setRes_ServiceId("2");
		}

		if (true_req_MultiPart.getSelection()) {
			listenerModel.setReq_MultiPart("1");
		} else {
			listenerModel.setReq_MultiPart("2");
		}

		if (true_res_MultiPart.getSelection()) {
			listenerModel.setRes_MultiPart("1");
		} else {
			listenerModel.setRes_MultiPart("2");
		}

		if (true_req_ExtractMsgId.getSelection()) {
			listenerModel.setReq_ExtractMsg("1");
		} else {
			listenerModel.setReq_ExtractMsg("2");
		}

		if (true_res_ExtractMsgId.getSelection()) {
			listenerModel.setRes_ExtractMsg("1");
		} else {
			listenerModel.setRes_ExtractMsg("2");
		}

		// The error code pair is stored response first. Each setter writes its own field, so this
		// order has no effect.
		if (true_res_ErrorCode.getSelection()) {
			listenerModel.setRes_Errorcode("1");
		} else {
			listenerModel.setRes_Errorcode("2");
		}

		if (true_req_ErrorCode.getSelection()) {
			listenerModel.setReq_Errorcode("1");
		} else {
			listenerModel.setReq_Errorcode("2");
		}

		if (true_req_Routing.getSelection()) {
			listenerModel.setReq_Routing("1");
		} else {
			listenerModel.setReq_Routing("2");
		}

		if (true_res_Routing.getSelection()) {
			listenerModel.setRes_Routing("1");
		} else {
			listenerModel.setRes_Routing("2");
		}

		// Processing states are saved with the ISO rows, through setProcessingRequest and
		// setProcessingResponse.
		if (true_req_Processing.getSelection()) {
			listenerModel.setProcessingRequest("1");
		} else {
			listenerModel.setProcessingRequest("2");
		}

		if (true_res_Processing.getSelection()) {
			listenerModel.setProcessingResponse("1");
		} else {
			listenerModel.setProcessingResponse("2");
		}

		// XML row states go through the model's Radio setters, which setInitialContent reads back
		// through the matching getters.
		if (true_req_XMLServiceId.getSelection()) {
			listenerModel.setReq_RadioXMLServiceId("1");
		} else {
			listenerModel.setReq_RadioXMLServiceId("2");
		}

		if (true_res_XMLServiceId.getSelection()) {
			listenerModel.setRes_RadioXMLServiceId("1");
		} else {
			listenerModel.setRes_RadioXMLServiceId("2");
		}

		if (true_req_XMLMultiPart.getSelection()) {
			listenerModel.setRadioReq_XMLMultiPart("1");
		} else {
			listenerModel.setRadioReq_XMLMultiPart("2");
		}

		if (true_res_XMLMultiPart.getSelection()) {
			listenerModel.setRadioRes_XMLMultiPart("1");
		} else {
			listenerModel.setRadioRes_XMLMultiPart("2");
		}

		if (true_req_XMLExtractMsgId.getSelection()) {
			listenerModel.setRadioReq_ExtractMsg("1");
		} else {
			listenerModel.setRadioReq_ExtractMsg("2");
		}

		if (true_res_XMLExtractMsgId.getSelection()) {
			listenerModel.setRadioRes_ExtractMsg("1");
		} else {
			listenerModel.setRadioRes_ExtractMsg("2");
		}

		if (true_req_XMLErrorCode.getSelection()) {
			listenerModel.setRadioReq_XMLErrorcode("1");
		} else {
			listenerModel.setRadioReq_XMLErrorcode("2");
		}

		if (true_res_XMLErrorCode.getSelection()) {
			listenerModel.setRadioRes_XMLErrorcode("1");
		} else {
			listenerModel.setRadioRes_XMLErrorcode("2");
		}

		if (true_req_XMLRouting.getSelection()) {
			listenerModel.setRadioReq_XMLRouting("1");
		} else {
			listenerModel.setRadioReq_XMLRouting("2");
		}

		if (true_res_XMLRouting.getSelection()) {
			listenerModel.setRadioRes_XMLRouting("1");
		} else {
			listenerModel.setRadioRes_XMLRouting("2");
		}

		// RAW row states go through the RAWRadioTxt setters and are read back through the
		// RAWRadioTxt getters when loading.
		if (true_req_RAWServiceId.getSelection()) {		
			listenerModel.setReq_ServiceId_RAWRadioTxt("1");
		} else {			
			listenerModel.setReq_ServiceId_RAWRadioTxt("2");
		}
		
		if (true_res_RAWServiceId.getSelection()) {		
			listenerModel.setRes_ServiceId_RAWRadioTxt("1");
		} else {			
			listenerModel.setRes_ServiceId_RAWRadioTxt("2");
		}
		
		if (true_req_RAWMultiPart.getSelection()) {		
			listenerModel.setReq_multipart_RAWRadioTxt("1");
		} else {			
			listenerModel.setReq_multipart_RAWRadioTxt("2");
		}
		
		if (true_res_RAWMultiPart.getSelection()) {		
			listenerModel.setRes_multipart_RAWRadioTxt("1");
		} else {			
			listenerModel.setRes_multipart_RAWRadioTxt("2");
		}
		
		if (true_req_RAWExtractMsgId.getSelection()) {		
			listenerModel.setReq_messageID_RAWRadioTxt("1");
		} else {			
			listenerModel.setReq_messageID_RAWRadioTxt("2");
		}
		
		if (true_res_RAWExtractMsgId.getSelection()) {		
			listenerModel.setRes_messageID_RAWRadioTxt("1");
		} else {			
			listenerModel.setRes_messageID_RAWRadioTxt("2");
		}
		
		if (true_req_RAWErrorCode.getSelection()) {		
			listenerModel.setReq_errorcode_RAWRadioTxt("1");
		} else {			
			listenerModel.setReq_errorcode_RAWRadioTxt("2");
		}
		
		if (true_res_RAWErrorCode.getSelection()) {		
			listenerModel.setRes_errorcode_RAWRadioTxt("1");
		} else {			
			listenerModel.setRes_errorcode_RAWRadioTxt("2");
		}
		
		if (true_req_RAWRouting.getSelection()) {		
			listenerModel.setReq_Routing_RAWRadioTxt("1");
		} else {			
			listenerModel.setReq_Routing_RAWRadioTxt("2");
		}
		
		// Last radio write. Nothing in this part validates or changes the flags, which keep the
		// values the writers left.
		if (true_res_RAWRouting.getSelection()) {		
			listenerModel.setRes_Routing_RAWRadioTxt("1");
		} else {			
			listenerModel.setRes_Routing_RAWRadioTxt("2");
		}
		

	}

	/*
	 * Write the inputs given from ISO Request
	 */

	private void writeISOReqControlInfo(EsbModel listenerModel) {

		// The flag is reset first so that a failure from an earlier store does not persist once
		// the fields are corrected.
		reqValidationFlag = true;

		// Only rows set to True are validated and written. For False rows, the model keeps
		// whatever text it already held.
		if (true_req_ServiceId.getSelection()) {
			// The name argument matters only when it is "ipAddress". For the names used here, the
			// text must parse as an int.
			if (!textBoxValidation("req_ServiceId", req_ServiceIdTxt.getText())) {
				// errorDetails raises the tab and marks this box. The same store may still go on
				// to mark later rows.
				errorDetails(tabFolder, tabItem, req_ServiceIdTxt, req_ServiceId_ISOImg);
				// Once false, the flag is not set back to true anywhere in this method, so one bad
				// row fails the whole request side.
				reqValidationFlag = false;
			} else {
				// A valid value clears any marker left by an earlier failed store.
				req_ServiceId_ISOImg.setVisible(false);
			}
			// The value is written even when invalid, so callers must check isReqValid before
			// relying on the model.
			listenerModel.setreq_ServiceIdTxt(req_ServiceIdTxt.getText());
		}
		// Each later row repeats the check, mark, flag and write steps with its own box and
		// marker.
		if (true_req_MultiPart.getSelection()) {
			if (!textBoxValidation("req_MultiPart", req_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_MultiPartTxt, req_MultiPartISOImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartISOImg.setVisible(false);
			}
			// setMulti_ReqIdTxt is the setter whose value setInitialContent reads back through
			// getMulti_ReqIdTxt.
			listenerModel.setMulti_ReqIdTxt(req_MultiPartTxt.getText());
		}
		if (true_req_ExtractMsgId.getSelection()) {
			// Message Id row, stored through setReq_ExtractMsgTxt whatever the check's result.
			if (!textBoxValidation("req_ExtractMsg", req_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ExtractMsgTxt, req_msg_ISOImg);
				reqValidationFlag = false;
			} else {
				req_msg_ISOImg.setVisible(false);
			}
			listenerModel.setReq_ExtractMsgTxt(req_ExtractMsgTxt.getText());
		}
		if (true_req_ErrorCode.getSelection()) {
			// Example: "12a" fails the parse, so the error code marker shows, the flag drops to
			// false, and "12a" is still written to the model.
			if (!textBoxValidation("req_Errorcode", req_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ErrorcodeTxt, req_ErrorcodeISOImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeISOImg.setVisible(false);
			}
			listenerModel.setReq_ErrorCodeTxt(req_ErrorcodeTxt.getText());
		}
		if (true_req_Routing.getSelection()) {
			if (!textBoxValidation("req_Routing", req_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_RoutingTxt, req_RoutingISOImg);
				reqValidationFlag = false;
			} else {
				req_RoutingISOImg.setVisible(false);
			}
			listenerModel.setReq_RoutingTxt(req_RoutingTxt.getText());
		}
		if (true_req_Processing.getSelection()) {
			// The Processing box is checked only here and in writeISOResControlInfo, since only
			// the ISO groups have it.
			if (!textBoxValidation("processingRequest", processingRequestTxt.getText())) {
				errorDetails(tabFolder, tabItem, processingRequestTxt, processingRequestImg);
				reqValidationFlag = false;
			} else {
				processingRequestImg.setVisible(false);
			}
			listenerModel.setReq_ProcessingCodeTxt(processingRequestTxt.getText());
		}

	}

	/*
	 * Write the inputs given from ISO Response
	 */

	private void writeISOResControlInfo(EsbModel listenerModel) {

		// Response counterpart of writeISOReqControlInfo. It sets only resValidationFlag.
		resValidationFlag = true;

		if (true_res_ServiceId.getSelection()) {
			// As on the request side, any name other than "ipAddress" leads to the integer check.
			if (!textBoxValidation("req_ServiceId", res_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ServiceIdTxt, res_ServiceIdISOImg);
				// As on the request side, this false is not undone within the method.
				resValidationFlag = false;
			} else {
				res_ServiceIdISOImg.setVisible(false);
			}
			// setres_ServiceIdTxt pairs with getres_ServiceIdTxt in setInitialContent.
			listenerModel.setres_ServiceIdTxt(res_ServiceIdTxt.getText());
		}
		if (true_res_MultiPart.getSelection()) {
			// Example: "3" passes, so res_MultiPartISOImg is hidden and "3" is written through
			// setMulti_ResIdTxt.
			if (!textBoxValidation("res_MultiPart", res_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_MultiPartTxt, res_MultiPartISOImg);
				resValidationFlag = false;
			} else {
				res_MultiPartISOImg.setVisible(false);
			}
			// setMulti_ResIdTxt pairs with getMulti_ResIdTxt in setInitialContent.
			listenerModel.setMulti_ResIdTxt(res_MultiPartTxt.getText());
		}
		if (true_res_ExtractMsgId.getSelection()) {
			if (!textBoxValidation("res_ExtractMsg", res_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ExtractMsgTxt, res_msg_ISOImg);
				resValidationFlag = false;
			} else {
				res_msg_ISOImg.setVisible(false);
			}
			listenerModel.setRes_ExtractMsgTxt(res_ExtractMsgTxt.getText());
		}
		if (true_res_ErrorCode.getSelection()) {
			if (!textBoxValidation("res_Errorcode", res_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ErrorcodeTxt, res_ErrorcodeISOImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeISOImg.setVisible(false);
			}
			listenerModel.setRes_ErrorCodeTxt(res_ErrorcodeTxt.getText());
		}
		if (true_res_Routing.getSelection()) {
			if (!textBoxValidation("res_Routing", res_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_RoutingTxt, res_RoutingISOImg);
				resValidationFlag = false;
			} else {
				res_RoutingISOImg.setVisible(false);
			}
			listenerModel.setRes_RoutingTxt(res_RoutingTxt.getText());
		}
		// Response Processing row, the sixth and last ISO response row checked.
		if (true_res_Processing.getSelection()) {
			if (!textBoxValidation("processingResponse", processingResponseTxt.getText())) {
				errorDetails(tabFolder, tabItem, processingResponseTxt, processingResponseISOImg);
				resValidationFlag = false;
			} else {
				processingResponseISOImg.setVisible(false);
			}
			listenerModel.setRes_ProcessingCodeTxt(processingResponseTxt.getText());
		}

	}

	/*
	 * Write the inputs given from XML Request
	 */

	private void writeXMLReqControlInfo(EsbModel listenerModel) {

		// The flag is reset the same way as in the ISO writers.
		reqValidationFlag = true;

		if (true_req_XMLServiceId.getSelection()) {
			// XML values are tag names, so they are checked with textStringValidation (letters,
			// digits and '_') instead of the integer check.
			if (!textStringValidation("req_ServiceId", req_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_numberTxt, req_ServiceIdXMLImg);
				// One bad tag is enough to leave reqValidationFlag false for the whole request
				// side.
				reqValidationFlag = false;
			} else {
				req_ServiceIdXMLImg.setVisible(false);
			}
			// The value is stored even when invalid, as in the ISO writers.
			listenerModel.setReq_XMLServiceId(req_Message_numberTxt.getText());
		}
		if (true_req_XMLMultiPart.getSelection()) {
			// Example: "part_flag" passes, while "part-flag" fails on the '-' and shows
			// req_MultiPartXMLImg.
			if (!textStringValidation("req_MultiPart", req_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_FlagTxt, req_MultiPartXMLImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLMultiPart(req_multipart_FlagTxt.getText());
		}
		if (true_req_XMLExtractMsgId.getSelection()) {
			// Example: "msg_id" passes, while "msg.id" fails on the '.', because '.' has no
			// numeric value and is not '_'.
			if (!textStringValidation("req_ExtractMsg", req_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_IdTxt, req_msg_XMLImg);
				reqValidationFlag = false;
			} else {
				req_msg_XMLImg.setVisible(false);
			}
			// setReqXMLMessageID pairs with getReqXMLMessageID in setInitialContent.
			listenerModel.setReqXMLMessageID(req_Message_IdTxt.getText());
		}
		if (true_req_XMLErrorCode.getSelection()) {
			if (!textStringValidation("req_Errorcode", req_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_TagTxt, req_ErrorcodeXMLImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLErrorcode(req_errorcode_TagTxt.getText());
		}
		if (true_req_XMLRouting.getSelection()) {
			// Routing tag, the fifth and last XML request row.
			if (!textStringValidation("req_Routing", req_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_TagTxt, req_RoutingXMLImg);
				reqValidationFlag = false;
			} else {
				req_RoutingXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLRouting(req_Routing_TagTxt.getText());
		}

	}

	/*
	 * Write the inputs given from XML response
	 */

	private void writeXMLResControlInfo(EsbModel listenerModel) {

		// Response counterpart of writeXMLReqControlInfo. It sets only resValidationFlag.
		resValidationFlag = true;

		// textStringValidation does not read its name argument, so the name passed here has no
		// effect on the result.
		if (true_res_XMLServiceId.getSelection()) {
			if (!textStringValidation("res_ServiceId", res_Message_numberTxt.getText())) {
				// A failing response tag raises the tab and focuses the box, like any other
				// failure.
				errorDetails(tabFolder, tabItem, res_Message_numberTxt, res_ServiceIdXMLImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdXMLImg.setVisible(false);
			}
			// setRes_XMLServiceId pairs with getRes_XMLServiceId in setInitialContent.
			listenerModel.setRes_XMLServiceId(res_Message_numberTxt.getText());
		}
		if (true_res_XMLMultiPart.getSelection()) {
			if (!textStringValidation("res_MultiPart", res_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_FlagTxt, res_MultiPartXMLImg);
				resValidationFlag = false;
			} else {
				res_MultiPartXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLMultiPart(res_multipart_FlagTxt.getText());
		}
		if (true_res_XMLExtractMsgId.getSelection()) {
			if (!textStringValidation("res_ExtractMsg", res_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_IdTxt, res_msg_XMLImg);
				resValidationFlag = false;
			} else {
				res_msg_XMLImg.setVisible(false);
			}
			// setResXMLMessageID pairs with getResXMLMessageID in setInitialContent.
			listenerModel.setResXMLMessageID(res_Message_IdTxt.getText());
		}
		if (true_res_XMLErrorCode.getSelection()) {
			if (!textStringValidation("res_Errorcode", res_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_TagTxt, res_ErrorcodeXMLImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLErrorcode(res_errorcode_TagTxt.getText());
		}
		if (true_res_XMLRouting.getSelection()) {
			if (!textStringValidation("res_Routing", res_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_TagTxt, res_RoutingXMLImg);
				resValidationFlag = false;
			} else {
				res_RoutingXMLImg.setVisible(false);
			}
			// Last XML response write. The flag now reflects all five rows.
			listenerModel.setRes_XMLRouting(res_Routing_TagTxt.getText());
		}

	}

	/*
	 * Write the inputs given from RAW Request
	 */

	private void writeRAWReqControlInfo(EsbModel listenerModel) {

		// RAW rows hold a start and an end position, and both must parse as int.
		reqValidationFlag = true;

		if (true_req_RAWServiceId.getSelection()) {
			// Start and end are each checked on their own, so the two values are never compared
			// with each other.
			if (!textBoxValidation("req_RAWServiceId", req_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosTxt, req_ServiceIdRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWStartImg.setVisible(false);
			}
			// The start value is stored before the end value is checked, so a row with one bad
			// position still writes both values.
			listenerModel.setReq_ServiceIdStartPosFlag(req_Message_StartPosTxt.getText());
			
			// The end check runs even when the start check failed, so both markers of one row can
			// show at once.
			if (!textBoxValidation("req_RAWServiceId", req_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosTxt, req_ServiceIdRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ServiceIdRAWEndImg.setVisible(false);
			}
			// setReq_ServiceIdEndPosFlag pairs with getReq_ServiceIdEndPosFlag in
			// setInitialContent.
			listenerModel.setReq_ServiceIdEndPosFlag(req_Message_EndPosTxt.getText());
				
		}
		if (true_req_RAWMultiPart.getSelection()) {
			// Example: start "5" and end "x" hide the start marker, show the end marker, set the
			// flag to false, and still write both "5" and "x".
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_StartPosFlagTxt, req_MultiPartRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWStartImg.setVisible(false);
			}
			// The start position is written before the end check runs, as in the service id row.
			listenerModel.setReq_MultiPartStartPosFlag(req_multipart_StartPosFlagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_EndPosFlagTxt, req_MultiPartRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_MultiPartRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_MultiPartEndPosFlag(req_multipart_EndPosFlagTxt.getText());
		}
		
		if (true_req_RAWExtractMsgId.getSelection()) {
			// Message positions use the name "req_MessagePart". Any name other than "ipAddress"
			// gives the integer check, so the name has no effect on the result.
			if (!textBoxValidation("req_MessagePart", req_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosIdTxt, req_msg_RAWStartImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWStartImg.setVisible(false);
			}
			listenerModel.setReqMessageStartPos(req_Message_StartPosIdTxt.getText());
			
			if (!textBoxValidation("req_MessagePart", req_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosIdTxt, req_msg_RAWEndImg);
				reqValidationFlag = false;
			} else {
				req_msg_RAWEndImg.setVisible(false);
			}
			listenerModel.setReqMessageEndPos(req_Message_EndPosIdTxt.getText());
		}
		
		if (true_req_RAWErrorCode.getSelection()) {
			// Error code positions pass the MultiPart row's name, which gives the same integer
			// check.
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_StartPosTagTxt, req_ErrorcodeRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_ErrorcodeStartPosTag(req_errorcode_StartPosTagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_EndPosTagTxt, req_ErrorcodeRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_ErrorcodeRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_ErrorcodeEndPosTag(req_errorcode_EndPosTagTxt.getText());
		}
		
		if (true_req_RAWRouting.getSelection()) {
			// Routing positions, the fifth and last RAW request row.
			if (!textBoxValidation("req_RAWMultiPart", req_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_StartPosTagTxt, req_RoutingRAWStartImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_RoutingStartPosTag(req_Routing_StartPosTagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_EndPosTagTxt, req_RoutingRAWEndImg);
				reqValidationFlag = false;
			} else {
				req_RoutingRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_RoutingEndPosTag(req_Routing_EndPosTagTxt.getText());
		}

	}

	/*
	 * Write the inputs given from RAW Response
	 */

	private void writeRAWResControlInfo(EsbModel listenerModel) {

		// Response counterpart of writeRAWReqControlInfo. It sets only resValidationFlag.
		resValidationFlag = true;

		if (true_res_RAWServiceId.getSelection()) {
			// Response service id positions use the same integer check as the request side.
			if (!textBoxValidation("res_RAWServiceId", res_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosTxt, res_ServiceIdRAWStartImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_ServiceIdStartPosFlag(res_Message_StartPosTxt.getText());
			
			// As on the request side, the end check runs whatever the start result.
			if (!textBoxValidation("res_RAWServiceId", res_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosTxt, res_ServiceIdRAWEndImg);
				resValidationFlag = false;
			} else {
				res_ServiceIdRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_ServiceIdEndPosFlag(res_Message_EndPosTxt.getText());
				
		}
		// Example: start "-3" and end "10" both parse as int, so both pass and both markers are
		// hidden.
		if (true_res_RAWMultiPart.getSelection()) {
			if (!textBoxValidation("res_RAWMultiPart", res_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_StartPosFlagTxt, res_MultiPartRAWStartImg);
				resValidationFlag = false;
			} else {
				res_MultiPartRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_MultiPartStartPosFlag(res_multipart_StartPosFlagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_EndPosFlagTxt, res_MultiPartRAWEndImg);
				resValidationFlag = false;
			} else {
				res_MultiPartRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_MultiPartEndPosFlag(res_multipart_EndPosFlagTxt.getText());
		}
		
		if (true_res_RAWExtractMsgId.getSelection()) {
			// Response message positions, stored through setResMessageStartPos and
			// setResMessageEndPos.
			if (!textBoxValidation("res_MessagePart", res_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosIdTxt, res_msg_RAWStartImg);
				resValidationFlag = false;
			} else {
				res_msg_RAWStartImg.setVisible(false);
			}
			listenerModel.setResMessageStartPos(res_Message_StartPosIdTxt.getText());
			
			if (!textBoxValidation("res_MessagePart", res_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosIdTxt, res_msg_RAWEndImg);
				resValidationFlag = false;
			} else {
				res_msg_RAWEndImg.setVisible(false);
			}
			listenerModel.setResMessageEndPos(res_Message_EndPosIdTxt.getText());
		}
		
		if (true_res_RAWErrorCode.getSelection()) {
			// Response error code positions, with the same reuse of the MultiPart name as on the
			// request side.
			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_StartPosTagTxt, res_ErrorcodeRAWStartImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_ErrorcodeStartPosTag(res_errorcode_StartPosTagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_EndPosTagTxt, res_ErrorcodeRAWEndImg);
				resValidationFlag = false;
			} else {
				res_ErrorcodeRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_ErrorcodeEndPosTag(res_errorcode_EndPosTagTxt.getText());
		}
		
		// Routing positions, the last RAW response row.
		if (true_res_RAWRouting.getSelection()) {
			if (!textBoxValidation("res_RAWMultiPart", res_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_StartPosTagTxt, res_RoutingRAWStartImg);
				resValidationFlag = false;
			} else {
				res_RoutingRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_RoutingStartPosTag(res_Routing_StartPosTagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_EndPosTagTxt, res_RoutingRAWEndImg);
				resValidationFlag = false;
			} else {
				res_RoutingRAWEndImg.setVisible(false);
			}
			// Last RAW response write. resValidationFlag now reflects every position box of the
			// True rows.
			listenerModel.setRes_RoutingEndPosTag(res_Routing_EndPosTagTxt.getText());
		}

	}

	/*
	 * Mapping for network message
	 */

	public void networkMessageMapping(String reqMessage, String resMessage) {

		// Shows exactly one request group and one response group for the chosen pair of formats,
		// matched case-insensitively. Any other pair leaves every group as it was. reqMessage must
		// be non-null; resMessage is read only after reqMessage matches a format.
		if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("XML")) {

			// Both XML groups are shown and the four others hidden.
			setVisibilityForGroups(true, true, false, false, false, false);

		} else if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {

			// Argument order is request XML, response XML, request ISO, response ISO, request RAW,
			// response RAW. An XML request with an ISO response is therefore (true, false, false,
			// true, false, false).
			setVisibilityForGroups(true, false, false, true, false, false);

		} else if (reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("RAWSTRING")) {

			// Example: reqMessage "xml" with resMessage "RawString" lands here, showing the XML
			// request group and the RAW response group.
			setVisibilityForGroups(true, false, false, false, false, true);

		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {

			// Both ISO groups are shown.
			setVisibilityForGroups(false, false, true, true, false, false);

		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("XML")) {

			// ISO request with an XML response. Response XML is the second argument, so the call
			// is (false, true, true, false, false, false).
			setVisibilityForGroups(false, true, true, false, false, false);

		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("RAWSTRING")) {

			// ISO request group with the RAW response group.
			setVisibilityForGroups(false, false, true, false, false, true);

		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("RAWSTRING")) {

			// Both RAW groups are shown.
			setVisibilityForGroups(false, false, false, false, true, true);

		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("XML")) {

			// RAW request with an XML response.
			setVisibilityForGroups(false, true, false, false, true, false);

		} else if (reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {

			// Last of the nine pairs. Every request format meets every response format once.
			setVisibilityForGroups(false, false, false, true, true, false);

		}

	}

	/**
	 * Every call sets all six groups, so the previously shown pair is hidden without any separate
	 * tracking.
	 */
	private void setVisibilityForGroups(boolean reqXML, boolean resXML, boolean reqISO, boolean resISO, boolean reqRAW,
			boolean resRAW) {
		// Arguments come in XML, ISO, RAW order with request before response, unlike the ISO, XML,
		// RAW order in which addMessageComposite creates the groups.
		reqXMLGroup.setVisible(reqXML);
		resXMLGroup.setVisible(resXML);
		reqISOGroup.setVisible(reqISO);
		resISOGroup.setVisible(resISO);
		reqRAWGroup.setVisible(reqRAW);
		resRAWGroup.setVisible(resRAW);
	}
	
	/**
	 * Checks a text box value. For the name "ipAddress" (any case), it accepts "localhost" or a
	 * dotted address of four numbers. For every other name, the text must be a Java int.
	 */
	public boolean textBoxValidation(String txtBoxName, String text) {
		if (text == "") {
			return false;
		}
		// The name only chooses the branch. Nothing else in the method reads it.
		if (txtBoxName.equalsIgnoreCase("ipAddress")) {
			// "localhost" in any case, such as "LocalHost", is accepted without further checks.
			if (text.equalsIgnoreCase("localhost")) {
				// Example: "LocalHost" returns true here before any split.
				return true;
			} else
				try {
					String[] parts = text.split("\\.");
					// "1.2.3" and "1.2.3.4.5" fail here.
					if (parts.length != 4) {
						return false;
					}
					for (String s : parts) {
						// A part that is empty or not a number, as in "1..2.3" or "a.b.c.d",
						// throws, and the catch below returns false.
						int i = Integer.parseInt(s);
						if ((i < 0) || (i > 255)) {
							return false;
						}
					}
					// Reached only when all four parts parsed and lay between 0 and 255.
					return true;

				} catch (Exception e) {
					// Any exception from the parse, such as NumberFormatException, becomes false.
					return false;
				}

		} else {
			// Integer.parseInt accepts only an optional sign followed by decimal digits. "42" and
			// "-7" pass. "", " 42", "4.2", "0x10" and "2147483648" (beyond int range) all throw
			// and give false.
			try {
				// The parsed value is discarded. Only whether the parse succeeded matters.
				Integer.parseInt(text);
				// No range applies beyond int's own, so "0" and "2147483647" both pass.
				return true;
			} catch (Exception e) {
				// A failed parse returns false without showing any marker. Marking is left to the
				// write methods.
				return false;
			}

		}
	}
	
	/*
	 * Method to validate the String text box. Input must not be empty and must
	 * not contain spaces or special characters except '_'
	 */

	public boolean textStringValidation(String txtBoxName, String text) {
		// Empty text is rejected before any character is examined.
		if ("".equals(text)) {
			// The text is compared by content here, so any empty string fails.
			return false;
		} else {
			// Scratch value that each pass of the loop overwrites.
			int unicodeVal = 0;
			for (int i = 0; i < text.length(); i++) {
				// A space is rejected here at once. It also has numeric value -1, so the later
				// test would reject it too.
				if (text.charAt(i) == ' ') {
					return false;
				}
				// Character.getNumericValue gives 0–9 for digits and 10–35 for Latin letters in
				// either case, so letters and digits pass. A character with no numeric value gives
				// -1.
				unicodeVal = Character.getNumericValue(text.charAt(i));
				// A -1 value is accepted only for '_'. "msg_id2" passes, while "msg-id" and "msg
				// id" fail on the '-' and the space.
				if (unicodeVal == -1)
					if (text.charAt(i) == '_') {
						// '_' moves on to the next character without any other test.
						continue;
					} else {
						// Example: "tag#1" returns false at '#'. Only -1 is tested, so characters
						// such as fullwidth letters or digits of other scripts, which have numeric
						// values, also pass.
						return false;
					}
			}
			// This is reached only when every character has passed.
			return true;
		}
	}
	
	/*
	 * Method to call request validation flag
	 */
	
	public boolean isReqValid() {
		// Result of the latest request-side write method, and true before any store. If the last
		// store matched no combo pair, it still holds the earlier result.
		return reqValidationFlag;
	}
	
	/*
	 * Method to call response validation flag
	 */

	public boolean isResValid() {
		// Result of the latest response-side write method, with the same rules as isReqValid.
		return resValidationFlag;
	}
	
	/*
	 * This method handles to focus the err box if it goes to invalid and focus the
	 * tab when it goes to invalid
	 */

	public void errorDetails(TabFolder tabFolder, TabItem tabItem, Text text, Label label) {
		// Brings the tab holding this composite to the front so the failed field is visible.
		tabFolder.setSelection(tabItem);
		// Selecting the whole value lets the user type a replacement immediately.
		text.setSelection(0, text.getText().length());
		// The marker stays visible until a later store accepts the value or the row is switched to
		// False.
		label.setVisible(true);
		// forceFocus moves focus to the field even when it currently sits elsewhere. When several
		// fields fail in one store, the last field passed here keeps the focus.
		text.forceFocus();
	}

}
