/*
 * Builds and drives an SWT settings panel with request and response sections for three message
 * formats: ISO-8583-1993, XML and RAWSTRING. There is one group per side and format, and
 * networkMessageMapping shows the request group and response group that match the chosen format
 * names. Each option row offers a True/False pair: choosing True reveals that row's inputs, and
 * choosing False hides them, clears them and hides their delete icon. setInitialContent copies an
 * EsbModel into the widgets and sets each pair's selection and visibility by hand.
 * StoreXMLESBListener validates the chosen formats' texts, writes them back, and records every
 * pair's state as "1" or "2". A validation failure selects this panel's tab, focuses the failing
 * text, shows its icon and leaves a flag false, which callers read through isReqValid and
 * isResValid after storing.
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
 * A Composite that owns six stacked groups, one per side (request or response) and format. The
 * widget fields below are filled once, during construction, and are read later when an EsbModel is
 * loaded into the panel or stored from it.
 */
public class EsbMessageListener extends Composite {
	/**
	 * Factory for every group, caption, text, icon and radio button built here. It is created at
	 * the start of addMessageComposite, so it stays null until the constructor has run the build.
	 */
	private DialogHead dialog = null;
	/**
	 * The tab folder and the tab that hold this panel. errorDetails selects this tab so that a
	 * failing field becomes visible before it is focused.
	 */
	TabFolder tabFolder = null;
	TabItem tabItem = null;
	/**
	 * Result of the last request-side write. Each write*Req method resets it to true and sets it
	 * false when any checked field fails, and isReqValid returns it. It starts true, so a check
	 * made before any store reports the request as valid.
	 */
	boolean reqValidationFlag = true;
	/**
	 * Same as the request flag but for the response side. It is reset by each write*Res method and
	 * read by isResValid.
	 */
	boolean resValidationFlag = true;

	/**
	 * Value inputs of the ISO rows, six per side, in the order service id, multi part, message id,
	 * error code, routing and processing. Each one is hidden until its row's True button is
	 * chosen.
	 */
	private Text req_ServiceIdTxt, res_ServiceIdTxt, req_MultiPartTxt,
			res_MultiPartTxt, req_ExtractMsgTxt, res_ExtractMsgTxt,
			req_ErrorcodeTxt, res_ErrorcodeTxt, req_RoutingTxt, res_RoutingTxt,
			processingRequestTxt, processingResponseTxt;
	/**
	 * True/False pairs of the ISO rows, in the same row order as the texts. The name prefix tells
	 * which button of the pair it is, and only the True button carries a listener.
	 */
	private Button true_req_ServiceId, false_req_ServiceId, true_res_ServiceId,
			false_res_ServiceId, true_req_MultiPart, false_req_MultiPart,
			true_res_MultiPart, false_res_MultiPart, true_req_ExtractMsgId,
			false_req_ExtractMsgId, true_res_ExtractMsgId,
			false_res_ExtractMsgId, true_req_ErrorCode, false_req_ErrorCode,
			true_res_ErrorCode, false_res_ErrorCode, true_req_Routing,
			false_req_Routing, true_res_Routing, false_res_Routing,
			true_req_Processing, false_req_Processing, true_res_Processing,
			false_res_Processing;
	/**
	 * The "ISO Field" captions placed left of each ISO text. They are shown and hidden together
	 * with their text.
	 */
	private Label req_service_ISOField, req_multipart_ISOField,
			req_msg_ISOField, req_errorcode_ISOField, req_routing_ISOField,
			req_process_ISOField, res_service_ISOField,
			res_multipart_ISOField,res_msg_ISOField,res_errorcode_ISOField,
			res_routing_ISOField, res_process_ISOField;

	/**
	 * Row captions shared by all three formats. reqCommonControls and resCommonControls reassign
	 * these fields for each group they fill, so after construction they refer to the captions in
	 * the XML groups, which are built last. processingRequest and processingResponse are set only
	 * in the ISO build.
	 */
	Label res_ServiceId, res_MultiPart, res_extractMsgId, res_ErrorCode, res_Routing, processingResponse,
			req_ServiceId, req_MultiPart, req_extractMsgId, req_ErrorCode, req_Routing, processingRequest;

	/**
	 * Tag-name inputs of the XML rows, five per side, with no Processing row. Their values are
	 * checked by textStringValidation instead of as numbers.
	 */
	private Text req_Message_numberTxt, res_Message_numberTxt,
			req_multipart_FlagTxt, res_multipart_FlagTxt, req_Message_IdTxt,
			res_Message_IdTxt, req_errorcode_TagTxt, res_errorcode_TagTxt,
			req_Routing_TagTxt, res_Routing_TagTxt;
	/**
	 * Captions shown left of each XML tag input and toggled together with it.
	 */
	private Label req_Message_numberField, res_Message_numberField,
			req_multipart_FlagField, res_multipart_FlagField,
			req_Message_IdField, res_Message_IdField, req_errorcode_TagField,
			res_errorcode_TagField, req_Routing_TagField, res_Routing_TagField;

	/**
	 * True/False pairs of the XML rows, in the row order service id, multi part, message id, error
	 * code, routing.
	 */
	private Button true_req_XMLServiceId, false_req_XMLServiceId,
			true_res_XMLServiceId, false_res_XMLServiceId,
			true_req_XMLMultiPart, false_req_XMLMultiPart,
			true_res_XMLMultiPart, false_res_XMLMultiPart,
			true_req_XMLExtractMsgId, false_req_XMLExtractMsgId,
			true_res_XMLExtractMsgId, false_res_XMLExtractMsgId,
			true_req_XMLErrorCode, false_req_XMLErrorCode,
			true_res_XMLErrorCode, false_res_XMLErrorCode,
			true_req_XMLRouting, false_req_XMLRouting, true_res_XMLRouting,
			false_res_XMLRouting;

	/**
	 * The "Start Pos" and "End Pos" captions of the RAW rows: two per row and five rows per side.
	 */
	Label req_mes_StartPos, req_mes_EndPos, req_multipart_StartPos,req_multipart_EndPos,
	 req_message_StartPos,req_message_EndPos,req_errorcode_StartPos,req_errorcode_EndPos,
	 req_routing_StartPos,req_routing_EndPos,res_mes_StartPos, res_mes_EndPos,
	 res_multipart_StartPos,res_multipart_EndPos, res_message_StartPos, res_message_EndPos,
	 res_errorcode_StartPos,res_errorcode_EndPos,res_routing_StartPos,res_routing_EndPos;

	/**
	 * True/False pairs of the RAW rows. Choosing True reveals both the start and the end position
	 * inputs of its row.
	 */
	private Button true_req_RAWServiceId, false_req_RAWServiceId,
			true_res_RAWServiceId, false_res_RAWServiceId,
			true_req_RAWMultiPart, false_req_RAWMultiPart,
			true_res_RAWMultiPart, false_res_RAWMultiPart,
			true_req_RAWExtractMsgId, false_req_RAWExtractMsgId,
			true_res_RAWExtractMsgId, false_res_RAWExtractMsgId,
			true_req_RAWErrorCode, false_req_RAWErrorCode,
			true_res_RAWErrorCode, false_res_RAWErrorCode,
			true_req_RAWRouting, false_req_RAWRouting, true_res_RAWRouting,
			false_res_RAWRouting;

	/**
	 * Start position inputs of the RAW rows. Although their name suffixes differ, they follow the
	 * row order service id, multi part, message id, error code, routing, and each is validated as
	 * an integer.
	 */
	private Text req_Message_StartPosTxt, res_Message_StartPosTxt,
			req_multipart_StartPosFlagTxt, res_multipart_StartPosFlagTxt, req_Message_StartPosIdTxt,
			res_Message_StartPosIdTxt, req_errorcode_StartPosTagTxt, res_errorcode_StartPosTagTxt,
			req_Routing_StartPosTagTxt, res_Routing_StartPosTagTxt;
	/**
	 * End position inputs of the RAW rows, in the same row order as the start inputs.
	 */
	private Text req_Message_EndPosTxt, res_Message_EndPosTxt,
	req_multipart_EndPosFlagTxt, res_multipart_EndPosFlagTxt, req_Message_EndPosIdTxt,
	res_Message_EndPosIdTxt, req_errorcode_EndPosTagTxt, res_errorcode_EndPosTagTxt,
	req_Routing_EndPosTagTxt, res_Routing_EndPosTagTxt;
	
	/**
	 * Delete icons beside each ISO text. Each one stays hidden until errorDetails shows it for a
	 * failing value, and a later passing check or a switch to False hides it again.
	 */
	Label req_ServiceId_ISOImg = null, res_ServiceIdISOImg = null,
	req_MultiPartISOImg = null, res_MultiPartISOImg = null, req_msg_ISOImg =
			null, res_msg_ISOImg = null, req_ErrorcodeISOImg = null,
			res_ErrorcodeISOImg = null, req_RoutingISOImg = null,
			res_RoutingISOImg = null, processingRequestImg = null,
			processingResponseISOImg = null;

	/**
	 * Delete icons beside each XML tag input, shown on a failed check and hidden on a passed one.
	 */
	Label req_ServiceIdXMLImg = null, res_ServiceIdXMLImg = null,
			req_MultiPartXMLImg = null, res_MultiPartXMLImg = null, req_msg_XMLImg =
					null, res_msg_XMLImg = null, req_ErrorcodeXMLImg = null,
					res_ErrorcodeXMLImg = null, req_RoutingXMLImg = null,
					res_RoutingXMLImg = null;
	
	/**
	 * Delete icons beside each RAW start position input.
	 */
	Label req_ServiceIdRAWStartImg = null, res_ServiceIdRAWStartImg = null,
			req_MultiPartRAWStartImg = null, res_MultiPartRAWStartImg = null, req_msg_RAWStartImg =
					null, res_msg_RAWStartImg = null, req_ErrorcodeRAWStartImg = null,
					res_ErrorcodeRAWStartImg = null, req_RoutingRAWStartImg = null,
					res_RoutingRAWStartImg = null;
	/**
	 * Delete icons beside each RAW end position input. A row can show its start icon and end icon
	 * independently, because the two inputs are checked one after the other.
	 */
	Label req_ServiceIdRAWEndImg = null, res_ServiceIdRAWEndImg = null,
	req_MultiPartRAWEndImg = null, res_MultiPartRAWEndImg = null, req_msg_RAWEndImg =
			null, res_msg_RAWEndImg = null, req_ErrorcodeRAWEndImg = null,
			res_ErrorcodeRAWEndImg = null, req_RoutingRAWEndImg = null,
			res_RoutingRAWEndImg = null;

	/**
	 * All request groups share one rectangle and all response groups share another. The groups
	 * therefore lie on top of each other, and setVisibilityForGroups decides which one of each
	 * stack can be seen.
	 */
	Group reqISOGroup, resISOGroup, reqXMLGroup, resXMLGroup,
			reqRAWGroup, resRAWGroup;

	private String listenerName;

	/**
	 * Stores the tab references before building, because the row listeners' paths into
	 * errorDetails need them later. parent goes both to super and to the builder, while this
	 * composite itself is the parent of every group.
	 */
	public EsbMessageListener(TabFolder tabFolder, TabItem tabItem,
			Composite parent, int style, String listenerName) {
		// The composite must exist before addMessageComposite runs, because every group is created
		// with this object as its parent.
		super(parent, style);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		this.listenerName = listenerName;
		// Builds all widgets immediately, so every other method can assume the fields are filled.
		addMessageComposite(parent);
	}

	/**
	 * Builds the widget tree in three stages. First come the six groups, each with an inner
	 * composite for its radio rows. Then come the captions common to all formats, and finally each
	 * format's columns, buttons and listeners. The adjust methods take the groups and inner
	 * composites made here as arguments, so they can only run after the first stage.
	 */
	private void addMessageComposite(Composite parent) {
		dialog = new DialogHead();

		// Request groups sit at y 10 and response groups just below at y 185. Each group is 175
		// pixels high, so the two stacks meet without overlapping (10 + 175 = 185).
		reqISOGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10,
				450, 175));
		resISOGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		// The XML and RAWSTRING groups reuse exactly the ISO rectangles, so which group a user
		// sees depends only on setVisibilityForGroups.
		reqXMLGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10,
				450, 175));
		resXMLGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		reqRAWGroup = dialog.getGroup(this, "Request", new Rectangle(10, 10,
				450, 175));
		resRAWGroup = dialog.getGroup(this, "Response", new Rectangle(10, 185,
				450, 175));

		// One inner composite per group holds the stacked True/False rows. The adjust methods add
		// a small composite per row inside it.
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

		// Placed at x 90, right after the 90-pixel-wide captions at x 10, and at y 15. Its rows,
		// every 25 pixels from y 0, land at group y 15, 40, 65, 90, 115 and 140, five pixels above
		// the captions at 20, 45, 70, 95, 120 and 145.
		req_XMLService_composite.setBounds(90, 15, 100, 150);
		res_XMLService_composite.setBounds(90, 15, 100, 150);

		req_ISO_Service_composite.setBounds(90, 15, 100, 150);
		res_ISO_Service_composite.setBounds(90, 15, 100, 150);

		req_RAW_Service_composite.setBounds(90, 15, 100, 150);
		res_RAW_Service_composite.setBounds(90, 15, 100, 150);

		// Captions are added first, once per group. Each call overwrites the shared caption
		// fields, which is why those fields end up pointing at the groups built last.
		reqCommonControls(reqISOGroup, parent);

		resCommonControls(resISOGroup, parent);

		reqCommonControls(reqRAWGroup, parent);

		resCommonControls(resRAWGroup, parent);

		reqCommonControls(reqXMLGroup, parent);

		resCommonControls(resXMLGroup, parent);

		// Each adjust method adds its format's columns to one group and its row buttons to that
		// group's inner composite, then wires the True/False listeners. Every widget a listener
		// touches therefore exists before the listener is registered.
		adjustreqISOControl(reqISOGroup, parent, req_ISO_Service_composite);

		adjustresISOControl(resISOGroup, parent, res_ISO_Service_composite);

		adjustreqXMLControl(reqXMLGroup, parent, req_XMLService_composite);

		adjustresXMLControl(resXMLGroup, parent, res_XMLService_composite);

		adjustreqRawControl(reqRAWGroup, parent, req_RAW_Service_composite);

		adjustresRawControl(resRAWGroup, parent, res_RAW_Service_composite);
	}

	/**
	 * Adds the five captions from Service Id to Routing to a response group, at x 10 and y 20, 45,
	 * 70, 95 and 120, spaced 25 pixels apart. The ISO build adds a sixth caption, Processing, at y
	 * 145.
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
	 * Request-side twin of resCommonControls, with the same captions and positions.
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
	 * Builds the ISO request columns for six rows: "ISO Field" captions at x 235, 100-pixel value
	 * texts at x 300 and error icons at x 415. It then makes a True/False pair per row in
	 * req_service_composite and finally binds each pair to its caption, text and icon.
	 */
	void adjustreqISOControl(Group reqgroup, Composite parent,
			Composite req_service_composite) {
		// A sixth caption, below the five common ones, for the Processing row that only the ISO
		// groups have.
		processingRequest = dialog.getLabelWithFont(reqgroup, "Processing",
				new Rectangle(10, 145, 90, 20));

		// The captions, texts and icons start hidden because every row starts with False selected.
		// setInitialContent or the row listener reveals them later.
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

		// Value texts at x 300, one per row at the caption y values. Each is hidden further down,
		// right after its row's buttons are made.
		req_ServiceIdTxt = dialog
				.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_MultiPartTxt = dialog
				.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_ExtractMsgTxt = dialog
				.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_ErrorcodeTxt = dialog
				.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_RoutingTxt = dialog
				.getText(reqgroup, new Rectangle(300, 120, 100, 20));
		processingRequestTxt = dialog.getText(reqgroup, new Rectangle(300, 145,
				100, 20));

		// The icon label gets the delete.gif image and stays hidden until errorDetails marks this
		// row's text as failing.
		req_ServiceId_ISOImg = dialog.getLabel(reqgroup, "req_ServiceId_ISO",
				new Rectangle(415, 20, 20, 20));
		req_ServiceId_ISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_ServiceId_ISOImg.setVisible(false);
		req_MultiPartISOImg = dialog.getLabel(reqgroup, "req_MultiPartISO",
				new Rectangle(415, 45, 20, 20));
		req_MultiPartISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_MultiPartISOImg.setVisible(false);
		req_msg_ISOImg = dialog.getLabel(reqgroup, "req_msg_ISO",
				new Rectangle(415, 70, 20, 20));
		req_msg_ISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_msg_ISOImg.setVisible(false);
		req_ErrorcodeISOImg = dialog.getLabel(reqgroup, "req_ErrorcodeISO",
				new Rectangle(415, 95, 20, 20));
		req_ErrorcodeISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_ErrorcodeISOImg.setVisible(false);
		req_RoutingISOImg = dialog.getLabel(reqgroup, "req_RoutingISO",
				new Rectangle(415, 120, 20, 20));
		req_RoutingISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_RoutingISOImg.setVisible(false);
		processingRequestImg = dialog.getLabel(reqgroup, "processingRequest",
				new Rectangle(415, 145, 20, 20));
		processingRequestImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		processingRequestImg.setVisible(false);

		// Each True/False pair gets its own small composite. For SWT radio buttons this keeps the
		// pairs independent, because SWT groups radio buttons by parent and would otherwise allow
		// only one selected button in the whole column.
		Composite req_service_composite_2 = new Composite(req_service_composite,
				SWT.NONE);

		// Rows inside the inner composite are 25 pixels apart (0, 25, 50, 75, 100 and 125),
		// matching the caption spacing.
		req_service_composite_2.setBounds(0, 0, 150, 20);

		// True sits at x 0 and False at x 55, both 55 pixels wide and 20 high.
		true_req_ServiceId = dialog.getRadioButton(req_service_composite_2,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_ServiceId = dialog.getRadioButton(req_service_composite_2,
				"False", new Rectangle(55, 0, 55, 20));

		// False is selected by default, which matches the row's hidden caption, text and icon.
		false_req_ServiceId.setSelection(true);
		
		// Hidden to agree with the False default. The row listener shows it again when True is
		// chosen.
		req_ServiceIdTxt.setVisible(false);

		Composite req_MultiPart_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_MultiPart_composite.setBounds(0, 25, 150, 20);

		true_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_MultiPart.setSelection(true);
	
		req_MultiPartTxt.setVisible(false);

		Composite req_ExtractMsgId_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_ExtractMsgId_composite.setBounds(0, 50, 150, 20);

		true_req_ExtractMsgId = dialog.getRadioButton(
				req_ExtractMsgId_composite, "True", new Rectangle(0, 0, 55, 20));

		false_req_ExtractMsgId = dialog.getRadioButton(
				req_ExtractMsgId_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_req_ExtractMsgId.setSelection(true);
		
		req_ExtractMsgTxt.setVisible(false);

		Composite req_ErrorCode_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_ErrorCode_composite.setBounds(0, 75, 150, 20);

		true_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_ErrorCode.setSelection(true);
		
		req_ErrorcodeTxt.setVisible(false);

		Composite req_Routing_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_Routing_composite.setBounds(0, 100, 150, 20);

		true_req_Routing = dialog.getRadioButton(req_Routing_composite, "True",
				new Rectangle(0, 0, 55, 20));

		false_req_Routing = dialog.getRadioButton(req_Routing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_Routing.setSelection(true);
		
		req_RoutingTxt.setVisible(false);

		Composite req_Processing_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_Processing_composite.setBounds(0, 125, 150, 20);

		true_req_Processing = dialog.getRadioButton(req_Processing_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_Processing = dialog.getRadioButton(req_Processing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_Processing.setSelection(true);
		processingRequestTxt.setVisible(false);
		
		// Binds each pair to the caption, text and icon of the same row. A mismatched argument
		// here would make one row's buttons toggle another row's inputs.
		radioselectionListenerForISOXML(true_req_ServiceId,
				false_req_ServiceId, req_service_ISOField, req_ServiceIdTxt,req_ServiceId_ISOImg);
		radioselectionListenerForISOXML(true_req_MultiPart,
				false_req_MultiPart, req_multipart_ISOField, req_MultiPartTxt,req_MultiPartISOImg);
		radioselectionListenerForISOXML(true_req_ExtractMsgId,
				false_req_ExtractMsgId, req_msg_ISOField, req_ExtractMsgTxt,req_msg_ISOImg);
		radioselectionListenerForISOXML(true_req_ErrorCode,
				false_req_ErrorCode, req_errorcode_ISOField, req_ErrorcodeTxt,req_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_req_Routing, false_req_Routing,
				req_routing_ISOField, req_RoutingTxt,req_RoutingISOImg);
		radioselectionListenerForISOXML(true_req_Processing,
				false_req_Processing, req_process_ISOField,
				processingRequestTxt,processingRequestImg);
	}

	/**
	 * Response-side twin of adjustreqISOControl, with identical positions. It fills the res_
	 * fields that writeISOResControlInfo and setInitialContent use.
	 */
	void adjustresISOControl(Group resgroup, Composite parent,
			Composite res_service_composite) {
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

		res_ServiceIdTxt = dialog
				.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_MultiPartTxt = dialog
				.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_ExtractMsgTxt = dialog
				.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_ErrorcodeTxt = dialog
				.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_RoutingTxt = dialog
				.getText(resgroup, new Rectangle(300, 120, 100, 20));
		processingResponseTxt = dialog.getText(resgroup, new Rectangle(300, 145, 100, 20));

		res_ServiceIdISOImg = dialog.getLabel(resgroup, "res_ServiceIdISO",
				new Rectangle(415, 20, 20, 20));
		res_ServiceIdISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_ServiceIdISOImg.setVisible(false);
		res_MultiPartISOImg = dialog.getLabel(resgroup, "res_MultiPartISO",
				new Rectangle(415, 45, 20, 20));
		res_MultiPartISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_MultiPartISOImg.setVisible(false);
		res_msg_ISOImg = dialog.getLabel(resgroup, "res_msg_ISO",
				new Rectangle(415, 70, 20, 20));
		res_msg_ISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_msg_ISOImg.setVisible(false);
		res_ErrorcodeISOImg = dialog.getLabel(resgroup, "res_ErrorcodeISO",
				new Rectangle(415, 95, 20, 20));
		res_ErrorcodeISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_ErrorcodeISOImg.setVisible(false);
		res_RoutingISOImg = dialog.getLabel(resgroup, "res_RoutingISO",
				new Rectangle(415, 120, 20, 20));
		res_RoutingISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_RoutingISOImg.setVisible(false);
		processingResponseISOImg = dialog.getLabel(resgroup, "processingResponseISO",
				new Rectangle(415, 145, 20, 20));
		processingResponseISOImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		processingResponseISOImg.setVisible(false);
		
		// Service id row of the response buttons at y 0. The rows that follow sit at 25 through
		// 125, as on the request side.
		Composite res_service_composite_2 = new Composite(res_service_composite,
				SWT.NONE);

		res_service_composite_2.setBounds(0, 0, 150, 20);

		true_res_ServiceId = dialog.getRadioButton(res_service_composite_2,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_ServiceId = dialog.getRadioButton(res_service_composite_2,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_ServiceId.setSelection(true);
	
		res_ServiceIdTxt.setVisible(false);

		Composite res_MultiPart_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_MultiPart_composite.setBounds(0, 25, 150, 20);

		true_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_MultiPart.setSelection(true);
		
		res_MultiPartTxt.setVisible(false);

		Composite res_ExtractMsg_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_ExtractMsg_composite.setBounds(0, 50, 150, 20);

		true_res_ExtractMsgId = dialog.getRadioButton(
				res_ExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));

		false_res_ExtractMsgId = dialog.getRadioButton(
				res_ExtractMsg_composite, "False",
				new Rectangle(55, 0, 55, 20));

		false_res_ExtractMsgId.setSelection(true);
		
		res_ExtractMsgTxt.setVisible(false);

		Composite res_ErrorCode_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_ErrorCode_composite.setBounds(0, 75, 150, 20);

		true_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_ErrorCode.setSelection(true);
		
		res_ErrorcodeTxt.setVisible(false);

		Composite res_Routing_composite = new Composite(res_service_composite,
				SWT.NONE);

		res_Routing_composite.setBounds(0, 100, 150, 20);

		true_res_Routing = dialog.getRadioButton(res_Routing_composite, "True",
				new Rectangle(0, 0, 55, 20));

		false_res_Routing = dialog.getRadioButton(res_Routing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_Routing.setSelection(true);
		
		res_RoutingTxt.setVisible(false);
		
		Composite res_Processing_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_Processing_composite.setBounds(0, 125, 150, 20);

		true_res_Processing = dialog.getRadioButton(res_Processing_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_Processing = dialog.getRadioButton(res_Processing_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_Processing.setSelection(true);
		processingResponseTxt.setVisible(false);
		
		// Binds each response pair to its own row's caption, text and icon.
		radioselectionListenerForISOXML( true_res_ServiceId,
				false_res_ServiceId, res_service_ISOField, res_ServiceIdTxt, res_ServiceIdISOImg);
		radioselectionListenerForISOXML( true_res_MultiPart,
				false_res_MultiPart, res_multipart_ISOField, res_MultiPartTxt, res_MultiPartISOImg);
		radioselectionListenerForISOXML( true_res_ExtractMsgId,
				false_res_ExtractMsgId, res_msg_ISOField, res_ExtractMsgTxt, res_msg_ISOImg);
		radioselectionListenerForISOXML( true_res_ErrorCode,
				false_res_ErrorCode, res_errorcode_ISOField, res_ErrorcodeTxt, res_ErrorcodeISOImg);
		radioselectionListenerForISOXML( true_res_Routing,
				false_res_Routing, res_routing_ISOField, res_RoutingTxt, res_RoutingISOImg);
		radioselectionListenerForISOXML( true_res_Processing,
				false_res_Processing, res_process_ISOField,
				processingResponseTxt, processingResponseISOImg);
	}

	/**
	 * Registers one listener, on the True button only, that keeps a row's caption and text in step
	 * with its pair. For SWT radio buttons, a selection event reaches a button both when it
	 * becomes selected and when it loses selection. Picking False therefore still triggers this
	 * listener through the True button, and the else branch handles that case.
	 */
	private void radioselectionListenerForISOXML(Button trueButton,
			Button falseButton, Label lbl, Text txt, Label errorImg) {
		trueButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// The branch is chosen from the buttons' current states, not from the event. A
				// selected True shows the caption and text, and the icon is left alone until a
				// validation fails.
				if (trueButton.getSelection()) {
					lbl.setVisible(true);
					txt.setVisible(true);
				} else if (falseButton.getSelection()) {
					// False branch: hides and clears the row so a value typed before switching off
					// does not linger. With the row off, the write methods skip it and the model
					// keeps its older value.
					lbl.setVisible(false);
					txt.setText("");
					// Any earlier validation icon for this row is hidden as well, since the row no
					// longer takes input.
					errorImg.setVisible(false);
					txt.setVisible(false);
				}
			}
		});
	}

	//RAW Method
	private void radioselectionListenerForRAWString(Button trueButton,
			Button falseButton, Label startLabel, Text startText, Label endLabel, 
			Text endText, Label startImg, Label endImg) {
		// Same True-button listener as the ISO/XML one, but for RAW rows, which have two inputs.
		// The start and end captions and texts are shown together; on False, both texts are
		// cleared and both icons are hidden.
		trueButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// True shows both position inputs with their captions. The icons are not touched
				// here.
				if (trueButton.getSelection()) {
					startLabel.setVisible(true);
					startText.setVisible(true);
					endLabel.setVisible(true);
					endText.setVisible(true);
				} else if (falseButton.getSelection()) {
					// False hides the start column first and then the end column, clearing each
					// text and hiding each icon.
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
	 * Builds the RAW request columns for five rows. Each row has a "Start Pos" caption at x 195, a
	 * 40-pixel start text at x 260 and its icon at x 305, then an "End Pos" caption at x 322, an
	 * end text at x 381 and its icon at x 423. RAW groups have no Processing row.
	 */
	void adjustreqRawControl(Group reqgroup, Composite parent,
			Composite req_service_composite) {
		// Both captions of a row share its y value. All of them start hidden to match the False
		// default.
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
		
		// Start texts in row order. setInitialContent and writeRAWReqControlInfo reach them
		// through these fields.
		req_Message_StartPosTxt = dialog
				.getText(reqgroup, new Rectangle(260, 20, 40, 20));
		req_multipart_StartPosFlagTxt = dialog
				.getText(reqgroup, new Rectangle(260, 45, 40, 20));
		req_Message_StartPosIdTxt = dialog
				.getText(reqgroup, new Rectangle(260, 70, 40, 20));
		req_errorcode_StartPosTagTxt = dialog
				.getText(reqgroup, new Rectangle(260, 95, 40, 20));
		req_Routing_StartPosTagTxt = dialog
				.getText(reqgroup, new Rectangle(260, 120, 40, 20));
		
		// End texts at x 381, spanning to x 421 inside the 450-pixel-wide group.
		req_Message_EndPosTxt = dialog
				.getText(reqgroup, new Rectangle(381, 20, 40, 20));
		req_multipart_EndPosFlagTxt = dialog
				.getText(reqgroup, new Rectangle(381, 45, 40, 20));
		req_Message_EndPosIdTxt = dialog
				.getText(reqgroup, new Rectangle(381, 70, 40, 20));
		req_errorcode_EndPosTagTxt = dialog
				.getText(reqgroup, new Rectangle(381, 95, 40, 20));
		req_Routing_EndPosTagTxt = dialog
				.getText(reqgroup, new Rectangle(381, 120, 40, 20));
		
		// Start icon at x 305, just right of the start text, which ends at x 300. The end icon at
		// x 423 sits just right of the end text.
		req_ServiceIdRAWStartImg = dialog.getLabel(reqgroup, "req_ServiceId_Start",
				new Rectangle(305, 20, 20, 20));
		req_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWStartImg.setVisible(false);
		req_ServiceIdRAWEndImg = dialog.getLabel(reqgroup, "req_ServiceId_End",
				new Rectangle(423, 20, 20, 20));
		req_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWEndImg.setVisible(false);
		
		
		req_MultiPartRAWStartImg = dialog.getLabel(reqgroup, "req_MultiPartStart",
				new Rectangle(305, 45, 20, 20));
		req_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWStartImg.setVisible(false);
		req_MultiPartRAWEndImg = dialog.getLabel(reqgroup, "req_MultiPartEnd",
				new Rectangle(423, 45, 20, 20));
		req_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWEndImg.setVisible(false);
		
		req_msg_RAWStartImg = dialog.getLabel(reqgroup, "req_msg_Start",
				new Rectangle(305, 70, 20, 20));
		req_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWStartImg.setVisible(false);
		req_msg_RAWEndImg = dialog.getLabel(reqgroup, "req_MsgEnd",
				new Rectangle(423, 70, 20, 20));
		req_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWEndImg.setVisible(false);
		
		req_ErrorcodeRAWStartImg = dialog.getLabel(reqgroup, "req_ErrorcodeStart",
				new Rectangle(305, 95, 20, 20));
		req_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWStartImg.setVisible(false);
		req_ErrorcodeRAWEndImg = dialog.getLabel(reqgroup, "req_ErrorcodeEnd",
				new Rectangle(423, 95, 20, 20));
		req_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWEndImg.setVisible(false);
		
		req_RoutingRAWStartImg = dialog.getLabel(reqgroup, "req_RoutingStart",
				new Rectangle(305, 120, 20, 20));
		req_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWStartImg.setVisible(false);
		req_RoutingRAWEndImg = dialog.getLabel(reqgroup, "req_RoutingEnd",
				new Rectangle(423, 120, 20, 20));
		req_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWEndImg.setVisible(false);
		
		
		
		// Service id pair of the RAW request rows, in its own composite like the ISO rows.
		Composite req_RAWservice_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_RAWservice_composite.setBounds(0, 0, 150, 20);

		true_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite,
				"False", new Rectangle(55, 0, 55, 20));

		// False default. Both position texts of the row are hidden right after this to agree with
		// it.
		false_req_RAWServiceId.setSelection(true);

		req_Message_StartPosTxt.setVisible(false);
		req_Message_EndPosTxt.setVisible(false);
		
		Composite req_RAWMultiPart_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_RAWMultiPart_composite.setBounds(0, 25, 150, 20);

		true_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_RAWMultiPart.setSelection(true);

		req_multipart_StartPosFlagTxt.setVisible(false);
		req_multipart_EndPosFlagTxt.setVisible(false);
		
		Composite req_RAWExtractMsg_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);

		true_req_RAWExtractMsgId = dialog.getRadioButton(
				req_RAWExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));

		false_req_RAWExtractMsgId = dialog.getRadioButton(
				req_RAWExtractMsg_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_req_RAWExtractMsgId.setSelection(true);
		
		req_Message_StartPosIdTxt.setVisible(false);
		req_Message_EndPosIdTxt.setVisible(false);
		

		Composite req_RAWErrorCode_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_RAWErrorCode_composite.setBounds(0, 75, 150, 20);

		true_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_RAWErrorCode.setSelection(true);

		req_errorcode_StartPosTagTxt.setVisible(false);
		req_errorcode_EndPosTagTxt.setVisible(false);
		
		Composite req_RAWRouting_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_RAWRouting_composite.setBounds(0, 100, 150, 20);

		true_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "True",
				new Rectangle(0, 0, 55, 20));

		false_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_RAWRouting.setSelection(true);

		req_Routing_StartPosTagTxt.setVisible(false);
		req_Routing_EndPosTagTxt.setVisible(false);
		
		
		// Each call binds a pair to its row's start caption, start text, end caption, end text,
		// start icon and end icon, in that argument order.
		radioselectionListenerForRAWString( true_req_RAWServiceId,
				false_req_RAWServiceId, req_mes_StartPos, req_Message_StartPosTxt,req_mes_EndPos,
				req_Message_EndPosTxt,req_ServiceIdRAWStartImg, req_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString( true_req_RAWMultiPart,
				false_req_RAWMultiPart, req_multipart_StartPos, req_multipart_StartPosFlagTxt,req_multipart_EndPos,
				req_multipart_EndPosFlagTxt,req_MultiPartRAWStartImg, req_MultiPartRAWEndImg);
		radioselectionListenerForRAWString( true_req_RAWExtractMsgId,
				false_req_RAWExtractMsgId, req_message_StartPos, req_Message_StartPosIdTxt,req_message_EndPos,
				req_Message_EndPosIdTxt,req_msg_RAWStartImg, req_msg_RAWEndImg);
		radioselectionListenerForRAWString( true_req_RAWErrorCode,
				false_req_RAWErrorCode, req_errorcode_StartPos, req_errorcode_StartPosTagTxt,req_errorcode_EndPos,
				req_errorcode_EndPosTagTxt,req_ErrorcodeRAWStartImg, req_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString( true_req_RAWRouting,
				false_req_RAWRouting, req_routing_StartPos, req_Routing_StartPosTagTxt,req_routing_EndPos,
				req_Routing_EndPosTagTxt,req_RoutingRAWStartImg, req_RoutingRAWEndImg);
	}
	
	/**
	 * Response-side twin of adjustreqRawControl. Its start texts sit at x 257 rather than 260; the
	 * other positions match.
	 */
	void adjustresRawControl(Group resgroup, Composite parent,
			Composite res_service_composite) {
		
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
		
		// Start texts of the response rows, in the row order the listeners and
		// writeRAWResControlInfo expect.
		res_Message_StartPosTxt = dialog
				.getText(resgroup, new Rectangle(257, 20, 40, 20));
		res_multipart_StartPosFlagTxt = dialog
				.getText(resgroup, new Rectangle(257, 45, 40, 20));
		res_Message_StartPosIdTxt = dialog
				.getText(resgroup, new Rectangle(257, 70, 40, 20));
		res_errorcode_StartPosTagTxt = dialog
				.getText(resgroup, new Rectangle(257, 95, 40, 20));
		res_Routing_StartPosTagTxt = dialog
				.getText(resgroup, new Rectangle(257, 120, 40, 20));
		
		res_Message_EndPosTxt = dialog
				.getText(resgroup, new Rectangle(381, 20, 40, 20));
		res_multipart_EndPosFlagTxt = dialog
				.getText(resgroup, new Rectangle(381, 45, 40, 20));
		res_Message_EndPosIdTxt = dialog
				.getText(resgroup, new Rectangle(381, 70, 40, 20));
		res_errorcode_EndPosTagTxt = dialog
				.getText(resgroup, new Rectangle(381, 95, 40, 20));
		res_Routing_EndPosTagTxt = dialog
				.getText(resgroup, new Rectangle(381, 120, 40, 20));
		
		res_ServiceIdRAWStartImg = dialog.getLabel(resgroup, "req_ServiceId_Start",
				new Rectangle(305, 20, 20, 20));
		res_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWStartImg.setVisible(false);
		
		res_ServiceIdRAWEndImg = dialog.getLabel(resgroup, "req_ServiceId_End",
				new Rectangle(423, 20, 20, 20));
		res_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWEndImg.setVisible(false);
		
		
		res_MultiPartRAWStartImg = dialog.getLabel(resgroup, "req_MultiPartStart",
				new Rectangle(305, 45, 20, 20));
		res_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWStartImg.setVisible(false);
		res_MultiPartRAWEndImg = dialog.getLabel(resgroup, "req_MultiPartEnd",
				new Rectangle(423, 45, 20, 20));
		res_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWEndImg.setVisible(false);
		
		res_msg_RAWStartImg = dialog.getLabel(resgroup, "req_msg_Start",
				new Rectangle(305, 70, 20, 20));
		res_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWStartImg.setVisible(false);
		res_msg_RAWEndImg = dialog.getLabel(resgroup, "req_MsgEnd",
				new Rectangle(423, 70, 20, 20));
		res_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWEndImg.setVisible(false);
		
		res_ErrorcodeRAWStartImg = dialog.getLabel(resgroup, "req_ErrorcodeStart",
				new Rectangle(305, 95, 20, 20));
		res_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWStartImg.setVisible(false);
		res_ErrorcodeRAWEndImg = dialog.getLabel(resgroup, "req_ErrorcodeEnd",
				new Rectangle(423, 95, 20, 20));
		res_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWEndImg.setVisible(false);
		
		res_RoutingRAWStartImg = dialog.getLabel(resgroup, "req_RoutingStart",
				new Rectangle(305, 120, 20, 20));
		res_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWStartImg.setVisible(false);
		
		res_RoutingRAWEndImg = dialog.getLabel(resgroup, "req_RoutingEnd",
				new Rectangle(423, 120, 20, 20));
		res_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWEndImg.setVisible(false);
		
		
		
		// Response pairs follow the same 25-pixel row layout inside res_service_composite.
		Composite res_RAWService_composite = new Composite(res_service_composite,
				SWT.NONE);

		res_RAWService_composite.setBounds(0, 0, 150, 20);

		true_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_RAWServiceId.setSelection(true);
		
		res_Message_StartPosTxt.setVisible(false);
		res_Message_EndPosTxt.setVisible(false);
		
		Composite res_RAWMultiPart_composite = new Composite(res_service_composite,
				SWT.NONE);

		res_RAWMultiPart_composite.setBounds(0, 25, 150, 20);

		true_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_RAWMultiPart.setSelection(true);
		
		res_multipart_StartPosFlagTxt.setVisible(false);
		res_multipart_EndPosFlagTxt.setVisible(false);
		
		Composite res_RAWExtractMsg_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_RAWExtractMsg_composite.setBounds(0, 50, 150, 20);

		true_res_RAWExtractMsgId = dialog.getRadioButton(
				res_RAWExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));

		false_res_RAWExtractMsgId = dialog.getRadioButton(
				res_RAWExtractMsg_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_res_RAWExtractMsgId.setSelection(true);
		
		res_Message_StartPosIdTxt.setVisible(false);
		res_Message_EndPosIdTxt.setVisible(false);
		

		Composite res_RAWErrorCode_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_RAWErrorCode_composite.setBounds(0, 75, 150, 20);

		true_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_RAWErrorCode.setSelection(true);

		res_errorcode_StartPosTagTxt.setVisible(false);
		res_errorcode_EndPosTagTxt.setVisible(false);
		
		Composite res_RAWRouting_composite = new Composite(res_service_composite,
				SWT.NONE);

		res_RAWRouting_composite.setBounds(0, 100, 150, 20);

		true_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "True",
				new Rectangle(0, 0, 55, 20));

		false_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_RAWRouting.setSelection(true);

		res_Routing_StartPosTagTxt.setVisible(false);
		res_Routing_EndPosTagTxt.setVisible(false);
		
		// Binds each response pair to its row's two captions, two texts and two icons.
		radioselectionListenerForRAWString( true_res_RAWServiceId,
				false_res_RAWServiceId, res_mes_StartPos, res_Message_StartPosTxt,res_mes_EndPos,
				res_Message_EndPosTxt,res_ServiceIdRAWStartImg,res_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString( true_res_RAWMultiPart,
				false_res_RAWMultiPart, res_multipart_StartPos, res_multipart_StartPosFlagTxt,res_multipart_EndPos,
				res_multipart_EndPosFlagTxt,res_MultiPartRAWStartImg, res_MultiPartRAWEndImg);
		radioselectionListenerForRAWString( true_res_RAWExtractMsgId,
				false_res_RAWExtractMsgId, res_message_StartPos, res_Message_StartPosIdTxt,res_message_EndPos,
				res_Message_EndPosIdTxt,res_msg_RAWStartImg, res_msg_RAWEndImg);
		radioselectionListenerForRAWString( true_res_RAWErrorCode,
				false_res_RAWErrorCode, res_errorcode_StartPos, res_errorcode_StartPosTagTxt,res_errorcode_EndPos,
				res_errorcode_EndPosTagTxt,res_ErrorcodeRAWStartImg, res_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString( true_res_RAWRouting,
				false_res_RAWRouting, res_routing_StartPos, res_Routing_StartPosTagTxt,res_routing_EndPos,
				res_Routing_EndPosTagTxt,res_RoutingRAWStartImg, res_RoutingRAWEndImg);
	}
	
	/**
	 * Builds the XML request columns for five rows: tag texts at x 300, icons at x 415 and tag
	 * captions at x 215. It then adds one True/False pair per row and binds them. XML groups have
	 * no Processing row.
	 */
	void adjustreqXMLControl(Group reqgroup, Composite parent,
			Composite req_service_composite) {
		// Tag inputs. Their values are checked by textStringValidation, so they accept letters,
		// digits and underscores rather than only integers.
		req_Message_numberTxt = dialog
				.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_multipart_FlagTxt = dialog
				.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_Message_IdTxt = dialog
				.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_errorcode_TagTxt = dialog
				.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_Routing_TagTxt = dialog
				.getText(reqgroup, new Rectangle(300, 120, 100, 20));
		

		// Delete icons at x 415, hidden until a store finds the matching tag input invalid.
		req_ServiceIdXMLImg = dialog.getLabel(reqgroup, "req_ServiceId_XML",
				new Rectangle(415, 20, 20, 20));
		req_ServiceIdXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_ServiceIdXMLImg.setVisible(false);
		req_MultiPartXMLImg = dialog.getLabel(reqgroup, "req_MultiPartXML",
				new Rectangle(415, 45, 20, 20));
		req_MultiPartXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_MultiPartXMLImg.setVisible(false);
		req_msg_XMLImg = dialog.getLabel(reqgroup, "req_msg_XML",
				new Rectangle(415, 70, 20, 20));
		req_msg_XMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_msg_XMLImg.setVisible(false);
		req_ErrorcodeXMLImg = dialog.getLabel(reqgroup, "req_ErrorcodeXML",
				new Rectangle(415, 95, 20, 20));
		req_ErrorcodeXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_ErrorcodeXMLImg.setVisible(false);
		req_RoutingXMLImg = dialog.getLabel(reqgroup, "req_RoutingXML",
				new Rectangle(415, 120, 20, 20));
		req_RoutingXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		req_RoutingXMLImg.setVisible(false);		
		
		// 80-pixel captions at x 215 reach to x 295, just before the tag text at x 300. The
		// message id row reuses the caption text Message Tag.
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

		
		
		// Service id pair of the XML request rows, in its own composite.
		Composite req_XMLservice_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_XMLservice_composite.setBounds(0, 0, 150, 20);

		true_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite,
				"False", new Rectangle(55, 0, 55, 20));

		// False default. The tag text below is hidden to match it, and the caption was already
		// hidden when it was made.
		false_req_XMLServiceId.setSelection(true);

		req_Message_numberTxt.setVisible(false);

		Composite req_XMLMultiPart_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_XMLMultiPart_composite.setBounds(0, 25, 150, 20);

		true_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_XMLMultiPart.setSelection(true);

		req_multipart_FlagTxt.setVisible(false);

		Composite req_XMLExtractMsg_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);

		true_req_XMLExtractMsgId = dialog.getRadioButton(
				req_XMLExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));

		false_req_XMLExtractMsgId = dialog.getRadioButton(
				req_XMLExtractMsg_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_req_XMLExtractMsgId.setSelection(true);

		req_Message_IdTxt.setVisible(false);

		Composite req_XMLErrorCode_composite = new Composite(
				req_service_composite, SWT.NONE);

		req_XMLErrorCode_composite.setBounds(0, 75, 150, 20);

		true_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_XMLErrorCode.setSelection(true);

		req_errorcode_TagTxt.setVisible(false);

		Composite req_XMLRouting_composite = new Composite(req_service_composite,
				SWT.NONE);

		req_XMLRouting_composite.setBounds(0, 100, 150, 20);

		true_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "True",
				new Rectangle(0, 0, 55, 20));

		false_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_req_XMLRouting.setSelection(true);

		req_Routing_TagTxt.setVisible(false);

		// Each pair is bound through the same listener as the ISO rows, with the tag caption in
		// the caption slot.
		radioselectionListenerForISOXML( true_req_XMLServiceId,
				false_req_XMLServiceId, req_Message_numberField,
				req_Message_numberTxt,req_ServiceIdXMLImg);
		radioselectionListenerForISOXML( true_req_XMLMultiPart,
				false_req_XMLMultiPart, req_multipart_FlagField,
				req_multipart_FlagTxt,req_MultiPartXMLImg);
		radioselectionListenerForISOXML( true_req_XMLExtractMsgId,
				false_req_XMLExtractMsgId, req_Message_IdField,
				req_Message_IdTxt,req_msg_XMLImg);
		radioselectionListenerForISOXML( true_req_XMLErrorCode,
				false_req_XMLErrorCode, req_errorcode_TagField,
				req_errorcode_TagTxt,req_ErrorcodeXMLImg);
		radioselectionListenerForISOXML( true_req_XMLRouting,
				false_req_XMLRouting, req_Routing_TagField,
				req_Routing_TagTxt,req_RoutingXMLImg);
		
		
		
	}

	/**
	 * Response-side twin of adjustreqXMLControl, with identical positions.
	 */
	void adjustresXMLControl(Group resgroup, Composite parent,
			Composite res_service_composite) {
		// Response tag inputs, read by writeXMLResControlInfo and filled by setInitialContent.
		res_Message_numberTxt = dialog
				.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_multipart_FlagTxt = dialog
				.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_Message_IdTxt = dialog
				.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_errorcode_TagTxt = dialog
				.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_Routing_TagTxt = dialog
				.getText(resgroup, new Rectangle(300, 120, 100, 20));
		
		res_ServiceIdXMLImg = dialog.getLabel(resgroup, "res_ServiceId_XML",
				new Rectangle(415, 20, 20, 20));
		res_ServiceIdXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_ServiceIdXMLImg.setVisible(false);
		res_MultiPartXMLImg = dialog.getLabel(resgroup, "res_MultiPartXML",
				new Rectangle(415, 45, 20, 20));
		res_MultiPartXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_MultiPartXMLImg.setVisible(false);
		
		res_msg_XMLImg = dialog.getLabel(resgroup, "req_msg_XML",
				new Rectangle(415, 70, 20, 20));
		res_msg_XMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_msg_XMLImg.setVisible(false);
		
		
		res_ErrorcodeXMLImg = dialog.getLabel(resgroup, "res_ErrorcodeXML",
				new Rectangle(415, 95, 20, 20));
		res_ErrorcodeXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_ErrorcodeXMLImg.setVisible(false);
		res_RoutingXMLImg = dialog.getLabel(resgroup, "res_RoutingXML",
				new Rectangle(415, 120, 20, 20));
		res_RoutingXMLImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		res_RoutingXMLImg.setVisible(false);	
		
		res_Message_numberField = dialog.getLabelWithFont(resgroup,
				"Message Tag", new Rectangle(215, 20, 80, 20));
		res_Message_numberField.setVisible(false);
		res_multipart_FlagField = dialog.getLabelWithFont(resgroup,
				"MultiPart Tag", new Rectangle(215, 45, 80, 20));
		res_multipart_FlagField.setVisible(false);
		res_Message_IdField = dialog.getLabelWithFont(resgroup, "Message Tag",
				new Rectangle(215, 70, 80, 20));
		res_Message_IdField.setVisible(false);
		res_errorcode_TagField = dialog.getLabelWithFont(resgroup,
				"ErrorCode Tag", new Rectangle(215, 95, 80, 20));
		res_errorcode_TagField.setVisible(false);
		res_Routing_TagField = dialog.getLabelWithFont(resgroup, "Routing Tag",
				new Rectangle(215, 120, 80, 20));
		res_Routing_TagField.setVisible(false);

		// Each response pair sits in its own composite at 25-pixel steps.
		Composite res_XMLservice_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_XMLservice_composite.setBounds(0, 0, 150, 20);

		true_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_XMLServiceId.setSelection(true);

		res_Message_numberTxt.setVisible(false);

		Composite res_XMLMultiPart_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_XMLMultiPart_composite.setBounds(0, 25, 150, 20);

		true_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_XMLMultiPart = dialog.getRadioButton(
				res_XMLMultiPart_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_res_XMLMultiPart.setSelection(true);

		res_multipart_FlagTxt.setVisible(false);

		Composite res_XMLExtractMsg_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_XMLExtractMsg_composite.setBounds(0, 50, 150, 20);

		true_res_XMLExtractMsgId = dialog.getRadioButton(
				res_XMLExtractMsg_composite, "True", new Rectangle(0, 0, 55, 20));

		false_res_XMLExtractMsgId = dialog.getRadioButton(
				res_XMLExtractMsg_composite, "False", new Rectangle(55, 0, 55,
						20));

		false_res_XMLExtractMsgId.setSelection(true);

		res_Message_IdTxt.setVisible(false);

		Composite res_XMLError_composite = new Composite(res_service_composite,
				SWT.NONE);

		res_XMLError_composite.setBounds(0, 75, 150, 20);
		true_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_XMLErrorCode.setSelection(true);

		res_errorcode_TagTxt.setVisible(false);

		Composite res_XMLRouting_composite = new Composite(
				res_service_composite, SWT.NONE);

		res_XMLRouting_composite.setBounds(0, 100, 150, 20);
		true_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite,
				"True", new Rectangle(0, 0, 55, 20));

		false_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite,
				"False", new Rectangle(55, 0, 55, 20));

		false_res_XMLRouting.setSelection(true);

		res_Routing_TagTxt.setVisible(false);

		// Binds the response pairs to their tag caption, text and icon.
		radioselectionListenerForISOXML( true_res_XMLServiceId,
				false_res_XMLServiceId, res_Message_numberField,
				res_Message_numberTxt,res_ServiceIdXMLImg);
		radioselectionListenerForISOXML( true_res_XMLMultiPart,
				false_res_XMLMultiPart, res_multipart_FlagField,
				res_multipart_FlagTxt,res_MultiPartXMLImg);
		radioselectionListenerForISOXML( true_res_XMLExtractMsgId,
				false_res_XMLExtractMsgId, res_Message_IdField,
				res_Message_IdTxt,res_msg_XMLImg);
		radioselectionListenerForISOXML( true_res_XMLErrorCode,
				false_res_XMLErrorCode, res_errorcode_TagField,
				res_errorcode_TagTxt,res_ErrorcodeXMLImg);
		radioselectionListenerForISOXML( true_res_XMLRouting,
				false_res_XMLRouting, res_Routing_TagField,
				res_Routing_TagTxt,res_RoutingXMLImg);
		
		
	}

	/**
	 * Copies an EsbModel into every text of all three formats, then sets each True/False pair from
	 * a flag, where "1" means True and any other value means False. setSelection in SWT fires no
	 * selection events, so the row listeners stay silent here. This method therefore sets caption
	 * and text visibility itself to keep each row consistent with its pair.
	 */
	protected void setInitialContent(String key, EsbModel listenerModel) {
		// Texts are filled whether or not their row is on. A value saved earlier therefore
		// reappears when the user switches its row to True.
		req_ServiceIdTxt.setText(listenerModel.getreq_ServiceIdTxt());
		res_ServiceIdTxt.setText(listenerModel.getres_ServiceIdTxt());
		req_MultiPartTxt.setText(listenerModel.getMulti_ReqIdTxt());
		res_MultiPartTxt.setText(listenerModel.getMulti_ResIdTxt());
		req_ExtractMsgTxt.setText(listenerModel.getReq_ExtractMsgTxt());
		res_ExtractMsgTxt.setText(listenerModel.getRes_ExtractMsgTxt());
		req_ErrorcodeTxt.setText(listenerModel.getReq_ErrorCodeTxt());
		res_ErrorcodeTxt.setText(listenerModel.getRes_ErrorCodeTxt());
		req_RoutingTxt.setText(listenerModel.getReq_RoutingTxt());
		res_RoutingTxt.setText(listenerModel.getRes_RoutingTxt());
		processingRequestTxt.setText(listenerModel.getReq_ProcessingCodeTxt());
		processingResponseTxt.setText(listenerModel.getRes_ProcessingCodeTxt());

		// XML tag values for both sides, in the same row order as the widgets.
		req_Message_numberTxt.setText(listenerModel.getReq_XMLServiceId());
		res_Message_numberTxt.setText(listenerModel.getRes_XMLServiceId());
		req_multipart_FlagTxt.setText(listenerModel.getReq_XMLMultiPart());
		res_multipart_FlagTxt.setText(listenerModel.getRes_XMLMultiPart());
		req_Message_IdTxt.setText(listenerModel.getReqXMLMessageID());
		res_Message_IdTxt.setText(listenerModel.getResXMLMessageID());
		req_errorcode_TagTxt.setText(listenerModel.getReq_XMLErrorcode());
		res_errorcode_TagTxt.setText(listenerModel.getRes_XMLErrorcode());
		req_Routing_TagTxt.setText(listenerModel.getReq_XMLRouting());
		res_Routing_TagTxt.setText(listenerModel.getRes_XMLRouting());
		
		// RAW start positions for both sides.
		req_Message_StartPosTxt.setText(listenerModel.getReq_ServiceIdStartPosFlag());
		res_Message_StartPosTxt.setText(listenerModel.getRes_ServiceIdStartPosFlag());
		req_multipart_StartPosFlagTxt.setText(listenerModel.getReq_MultiPartStartPosFlag());
		res_multipart_StartPosFlagTxt.setText(listenerModel.getRes_MultiPartStartPosFlag());
		req_Message_StartPosIdTxt.setText(listenerModel.getReqMessageStartPos());
		res_Message_StartPosIdTxt.setText(listenerModel.getResMessageStartPos());
		req_errorcode_StartPosTagTxt.setText(listenerModel.getReq_ErrorcodeStartPosTag());
		res_errorcode_StartPosTagTxt.setText(listenerModel.getRes_ErrorcodeStartPosTag());
		req_Routing_StartPosTagTxt.setText(listenerModel.getReq_RoutingStartPosTag());
		res_Routing_StartPosTagTxt.setText(listenerModel.getRes_RoutingStartPosTag());
		
		// RAW end positions for both sides.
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
		
		//RadioButton selection
		if (listenerModel.getReq_ServiceId().equals("1")) {
			// Flag "1" selects True and reveals the text and its ISO caption. Both buttons are set
			// explicitly, because a programmatic SWT setSelection does not clear the other radio
			// button of the pair.
			true_req_ServiceId.setSelection(true);
			false_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(true);
			req_service_ISOField.setVisible(true);
		} else {
			// Any other flag, such as the "2" that StoreXMLESBListener writes for False, selects
			// False and hides the row's inputs.
			false_req_ServiceId.setSelection(true);
			true_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(false);
			req_service_ISOField.setVisible(false);
		}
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
		if (listenerModel.getProcessingRequest().equals("1")) {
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

		// XML pairs follow the same pattern, toggling the tag caption and the tag text.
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
		
		
		// RAW pairs toggle four widgets each: both captions and both position texts.
		if (listenerModel.getReq_ServiceId_RAWRadioTxt().equals("1")) {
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
	 * Saves the panel into listenerModel in two steps. First, one response writer and one request
	 * writer store the texts of the formats chosen in the two combos. Then the True/False state of
	 * all 32 pairs is stored as "1" or "2", whatever the formats. Callers read isReqValid and
	 * isResValid afterwards to learn whether the chosen writers found invalid input.
	 */
	public void StoreXMLESBListener(EsbModel listenerModel, Combo reqMsgCombo,
			Combo resMsgCombo) {
		// Nine branches cover every pairing of ISO-8583-1993, XML and RAWSTRING, compared ignoring
		// case. If either combo holds other text, no writer runs and both validation flags keep
		// their previous values.
		if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			// In every branch the response writer runs before the request writer. When both sides
			// fail, focus and selection therefore end on the last failing request field.
			writeISOResControlInfo(listenerModel);
			writeISOReqControlInfo(listenerModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			// Example: a request combo of XML with a response combo of ISO-8583-1993 lands here.
			// The response texts are checked as integers and the request texts as tag names.
			writeISOResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeISOResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);
		} 
		else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			writeXMLResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeXMLResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);
		} 
		else if (resMsgCombo.getText().equalsIgnoreCase("XML")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			writeXMLResControlInfo(listenerModel);
			writeISOReqControlInfo(listenerModel);
		} 
		else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			writeRAWResControlInfo(listenerModel);
			writeRAWReqControlInfo(listenerModel);
		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			writeRAWResControlInfo(listenerModel);
			writeISOReqControlInfo(listenerModel);
		}
		else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING")
				&& reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			writeRAWResControlInfo(listenerModel);
			writeXMLReqControlInfo(listenerModel);
		}

		// Flags are stored for every format, including hidden groups, so each group's own choices
		// come back through setInitialContent after a format switch.
		if (true_req_ServiceId.getSelection()) {
			listenerModel.setReq_ServiceId("1");
		} else {
			listenerModel.setReq_ServiceId("2");
		}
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
		// XML pair flags, written under the Radio-prefixed names the model uses for them.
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
		// RAW pair flags for both sides, in row order.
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
		if (true_res_RAWRouting.getSelection()) {
			listenerModel.setRes_Routing_RAWRadioTxt("1");
		} else {
			listenerModel.setRes_Routing_RAWRadioTxt("2");
		}
	}

	/**
	 * Validates and stores the ISO request texts whose rows are on. Each row follows one pattern.
	 * The text is checked as an integer. On failure the text is marked and reqValidationFlag is
	 * set false; on success the icon is hidden. The text is stored either way.
	 */
	private void writeISOReqControlInfo(EsbModel listenerModel) {
		// Reset first, so that only this run's failures decide isReqValid.
		reqValidationFlag=true;
		if (true_req_ServiceId.getSelection()) {

			// The name argument is not "ipAddress", so textBoxValidation takes its integer path:
			// "42" passes, while "" or "4a" fails.
			if (!textBoxValidation("req_ServiceId", req_ServiceIdTxt.getText())) {
				// errorDetails switches to this tab, selects the text, shows the icon and focuses
				// the text. A later failing row takes the focus over, while earlier icons stay
				// visible.
				errorDetails(tabFolder, tabItem, req_ServiceIdTxt,req_ServiceId_ISOImg);
				reqValidationFlag=false; 
			}else{
				req_ServiceId_ISOImg.setVisible(false);
			}
			// The text is stored even when it is invalid; the caller learns of the failure only
			// through isReqValid.
			listenerModel.setreq_ServiceIdTxt(req_ServiceIdTxt.getText());
		}
		if (true_req_MultiPart.getSelection()) {

			if (!textBoxValidation("req_MultiPart", req_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_MultiPartTxt,req_MultiPartISOImg);
				reqValidationFlag=false;
			}else{
				req_MultiPartISOImg.setVisible(false);
			}
			listenerModel.setMulti_ReqIdTxt(req_MultiPartTxt.getText());
		}
		if (true_req_ExtractMsgId.getSelection()) {
			if (!textBoxValidation("req_ExtractMsg", req_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ExtractMsgTxt,req_msg_ISOImg);
				reqValidationFlag=false;
			}else{
				req_msg_ISOImg.setVisible(false);
			}
			listenerModel.setReq_ExtractMsgTxt(req_ExtractMsgTxt.getText());
		}
		if (true_req_ErrorCode.getSelection()) {

			if (!textBoxValidation("req_Errorcode", req_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ErrorcodeTxt,req_ErrorcodeISOImg);
				reqValidationFlag=false;
			}else{
				req_ErrorcodeISOImg.setVisible(false);
			}
			listenerModel.setReq_ErrorCodeTxt(req_ErrorcodeTxt.getText());
		}
		if (true_req_Routing.getSelection()) {

			if (!textBoxValidation("req_Routing", req_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_RoutingTxt,req_RoutingISOImg);
				reqValidationFlag=false;
			}else{
				req_RoutingISOImg.setVisible(false);
			}
			listenerModel.setReq_RoutingTxt(req_RoutingTxt.getText());
		}
		// Processing row, which only the ISO groups have, checked the same way as the others.
		if (true_req_Processing.getSelection()) {

			if (!textBoxValidation("processingRequest",
					processingRequestTxt.getText())) {
				errorDetails(tabFolder, tabItem,processingRequestTxt,processingRequestImg);
				reqValidationFlag=false;
			}else{
				processingRequestImg.setVisible(false);
			}
			listenerModel.setReq_ProcessingCodeTxt(processingRequestTxt.getText());
		}
	}

	/**
	 * Response-side twin of writeISOReqControlInfo, which sets resValidationFlag instead.
	 */
	private void writeISOResControlInfo(EsbModel listenerModel) {
		// Reset so that isResValid reflects only this run.
		resValidationFlag=true;
		if (true_res_ServiceId.getSelection()) {

			// Integer check. The first argument matters only when it equals "ipAddress".
			if (!textBoxValidation("req_ServiceId", res_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ServiceIdTxt,res_ServiceIdISOImg);
				resValidationFlag=false;
			}else{
				res_ServiceIdISOImg.setVisible(false);
			}
			listenerModel.setres_ServiceIdTxt(res_ServiceIdTxt.getText());
		}
		if (true_res_MultiPart.getSelection()) {

			if (!textBoxValidation("res_MultiPart", res_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_MultiPartTxt,res_MultiPartISOImg);
				resValidationFlag=false;
			}else{
				res_MultiPartISOImg.setVisible(false);
			}
			listenerModel.setMulti_ResIdTxt(res_MultiPartTxt.getText());
		}
		if (true_res_ExtractMsgId.getSelection()) {
			if (!textBoxValidation("res_ExtractMsg", res_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ExtractMsgTxt,res_msg_ISOImg);
				resValidationFlag=false;
			}else{
				res_msg_ISOImg.setVisible(false);
			}
			listenerModel.setRes_ExtractMsgTxt(res_ExtractMsgTxt.getText());
		}
		if (true_res_ErrorCode.getSelection()) {

			if (!textBoxValidation("res_Errorcode", res_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ErrorcodeTxt,res_ErrorcodeISOImg);
				resValidationFlag=false;
			}else{
				res_ErrorcodeISOImg.setVisible(false);
			}
			listenerModel.setRes_ErrorCodeTxt(res_ErrorcodeTxt.getText());
		}
		if (true_res_Routing.getSelection()) {

			if (!textBoxValidation("res_Routing", res_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_RoutingTxt,res_RoutingISOImg);
				resValidationFlag=false;
			}else{
				res_RoutingISOImg.setVisible(false);
			}
			listenerModel.setRes_RoutingTxt(res_RoutingTxt.getText());
		}
		if (true_res_Processing.getSelection()) {

			if (!textBoxValidation("processingResponse",
					processingResponseTxt.getText())) {
				errorDetails(tabFolder, tabItem,processingResponseTxt,processingResponseISOImg);
				resValidationFlag=false;
			}else{
				
				processingResponseISOImg.setVisible(false);
			}
			listenerModel.setRes_ProcessingCodeTxt(processingResponseTxt.getText());
		}
	}

	/**
	 * XML request writer. It follows the same pattern as the ISO writer, but values are tag names
	 * checked by textStringValidation, so "msg_id" passes and "msg-id" or "" fails.
	 */
	private void writeXMLReqControlInfo(EsbModel listenerModel) {
		reqValidationFlag=true;
		// Rows with False selected are skipped, which leaves their model values unchanged.
		if (true_req_XMLServiceId.getSelection()) {

			if (!textStringValidation("req_ServiceId", req_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_numberTxt,req_ServiceIdXMLImg);
				reqValidationFlag=false; 
			}else{
				req_ServiceIdXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLServiceId(req_Message_numberTxt.getText());
		}
		if (true_req_XMLMultiPart.getSelection()) {

			if (!textStringValidation("req_MultiPart", req_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_FlagTxt,req_MultiPartXMLImg);
				reqValidationFlag=false;
			}else{
				req_MultiPartXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLMultiPart(req_multipart_FlagTxt.getText());
		}
		if (true_req_XMLExtractMsgId.getSelection()) {
			if (!textStringValidation("req_ExtractMsg", req_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_IdTxt,req_msg_XMLImg);
				reqValidationFlag=false;
			}else{
				req_msg_XMLImg.setVisible(false);
			}
			listenerModel.setReqXMLMessageID(req_Message_IdTxt.getText());
		}
		if (true_req_XMLErrorCode.getSelection()) {

			if (!textStringValidation("req_Errorcode", req_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_TagTxt,req_ErrorcodeXMLImg);
				reqValidationFlag=false;
			}else{
				req_ErrorcodeXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLErrorcode(req_errorcode_TagTxt.getText());
		}
		if (true_req_XMLRouting.getSelection()) {

			if (!textStringValidation("req_Routing", req_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_TagTxt,req_RoutingXMLImg);
				reqValidationFlag=false;
			}else{
				req_RoutingXMLImg.setVisible(false);
			}
			listenerModel.setReq_XMLRouting(req_Routing_TagTxt.getText());
		}
	}

	/**
	 * Response-side twin of writeXMLReqControlInfo, which sets resValidationFlag instead.
	 */
	private void writeXMLResControlInfo(EsbModel listenerModel) {
		resValidationFlag=true;
		if (true_res_XMLServiceId.getSelection()) {

			if (!textStringValidation("res_ServiceId", res_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_numberTxt,res_ServiceIdXMLImg);
				resValidationFlag=false;
			}else{
				res_ServiceIdXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLServiceId(res_Message_numberTxt.getText());
		}
		if (true_res_XMLMultiPart.getSelection()) {

			if (!textStringValidation("res_MultiPart", res_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_FlagTxt,res_MultiPartXMLImg);
				resValidationFlag=false;
			}else{
				res_MultiPartXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLMultiPart(res_multipart_FlagTxt.getText());
		}
		if (true_res_XMLExtractMsgId.getSelection()) {
			if (!textStringValidation("res_ExtractMsg", res_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_IdTxt,res_msg_XMLImg);
				resValidationFlag=false;
			}else{
				res_msg_XMLImg.setVisible(false);
			}
			listenerModel.setResXMLMessageID(res_Message_IdTxt.getText());
		}
		if (true_res_XMLErrorCode.getSelection()) {

			if (!textStringValidation("res_Errorcode", res_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_TagTxt,res_ErrorcodeXMLImg);
				resValidationFlag=false;
			}else{
				res_ErrorcodeXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLErrorcode(res_errorcode_TagTxt.getText());
		}
		if (true_res_XMLRouting.getSelection()) {

			if (!textStringValidation("res_Routing", res_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_TagTxt,res_RoutingXMLImg);
				resValidationFlag=false;
			}else{
				res_RoutingXMLImg.setVisible(false);
			}
			listenerModel.setRes_XMLRouting(res_Routing_TagTxt.getText());
		}
	}
	/**
	 * RAW request writer. Each row that is on has two integer inputs, start and end, and each is
	 * checked, marked and stored on its own. One row can therefore fail on its end position while
	 * its start passes.
	 */
	private void writeRAWReqControlInfo(EsbModel listenerModel) {
		reqValidationFlag=true;
		if (true_req_RAWServiceId.getSelection()) {

			// Start position check: for example, "0" passes and "" fails. The icon it shows is the
			// row's start icon.
			if (!textBoxValidation("req_RAWServiceId", req_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosTxt,req_ServiceIdRAWStartImg);
				reqValidationFlag=false; 
			}else{
				req_ServiceIdRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_ServiceIdStartPosFlag(req_Message_StartPosTxt.getText());
			
			// The end position is checked next, with the end icon. Its failure takes the focus
			// here even if the start also failed.
			if (!textBoxValidation("req_RAWServiceId", req_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosTxt,req_ServiceIdRAWEndImg);
				reqValidationFlag=false; 
			}else{
				req_ServiceIdRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_ServiceIdEndPosFlag(req_Message_EndPosTxt.getText());
		}
		if (true_req_RAWMultiPart.getSelection()) {

			if (!textBoxValidation("req_RAWMultiPart", req_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_StartPosFlagTxt,req_MultiPartRAWStartImg);
				reqValidationFlag=false; 
			}else{
				req_MultiPartRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_MultiPartStartPosFlag(req_multipart_StartPosFlagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_EndPosFlagTxt,req_MultiPartRAWEndImg);
				reqValidationFlag=false; 
			}else{
				req_MultiPartRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_MultiPartEndPosFlag(req_multipart_EndPosFlagTxt.getText());
		}
		if (true_req_RAWExtractMsgId.getSelection()) {

			if (!textBoxValidation("req_MessagePart", req_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosIdTxt,req_msg_RAWStartImg);
				reqValidationFlag=false; 
			}else{
				req_msg_RAWStartImg.setVisible(false);
			}
			listenerModel.setReqMessageStartPos(req_Message_StartPosIdTxt.getText());
			
			if (!textBoxValidation("req_MessagePart", req_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosIdTxt,req_msg_RAWEndImg);
				reqValidationFlag=false; 
			}else{
				req_msg_RAWEndImg.setVisible(false);
			}
			listenerModel.setReqMessageEndPos(req_Message_EndPosIdTxt.getText());
		}
		if (true_req_RAWErrorCode.getSelection()) {

			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_StartPosTagTxt,req_ErrorcodeRAWStartImg);
				reqValidationFlag=false; 
			}else{
				req_ErrorcodeRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_ErrorcodeStartPosTag(req_errorcode_StartPosTagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_EndPosTagTxt,req_ErrorcodeRAWEndImg);
				reqValidationFlag=false; 
			}else{
				req_ErrorcodeRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_ErrorcodeEndPosTag(req_errorcode_EndPosTagTxt.getText());
		}
		if (true_req_RAWRouting.getSelection()) {

			if (!textBoxValidation("req_RAWMultiPart", req_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_StartPosTagTxt,req_RoutingRAWStartImg);
				reqValidationFlag=false; 
			}else{
				req_RoutingRAWStartImg.setVisible(false);
			}
			listenerModel.setReq_RoutingStartPosTag(req_Routing_StartPosTagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_EndPosTagTxt,req_RoutingRAWEndImg);
				reqValidationFlag=false; 
			}else{
				req_RoutingRAWEndImg.setVisible(false);
			}
			listenerModel.setReq_RoutingEndPosTag(req_Routing_EndPosTagTxt.getText());
		}
	}

	/**
	 * Response-side twin of writeRAWReqControlInfo, which sets resValidationFlag instead.
	 */
	private void writeRAWResControlInfo(EsbModel listenerModel) {
		resValidationFlag=true;
		if (true_res_RAWServiceId.getSelection()) {

			if (!textBoxValidation("res_RAWServiceId", res_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosTxt,res_ServiceIdRAWStartImg);
				resValidationFlag=false; 
			}else{
				res_ServiceIdRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_ServiceIdStartPosFlag(res_Message_StartPosTxt.getText());
			
			if (!textBoxValidation("res_RAWServiceId", res_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosTxt,res_ServiceIdRAWEndImg);
				resValidationFlag=false; 
			}else{
				res_ServiceIdRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_ServiceIdEndPosFlag(res_Message_EndPosTxt.getText());
		}
		if (true_res_RAWMultiPart.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_StartPosFlagTxt,res_MultiPartRAWStartImg);
				resValidationFlag=false; 
			}else{
				res_MultiPartRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_MultiPartStartPosFlag(res_multipart_StartPosFlagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_EndPosFlagTxt,res_MultiPartRAWEndImg);
				resValidationFlag=false; 
			}else{
				res_MultiPartRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_MultiPartEndPosFlag(res_multipart_EndPosFlagTxt.getText());
		}
		if (true_res_RAWExtractMsgId.getSelection()) {

			if (!textBoxValidation("res_MessagePart", res_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosIdTxt,res_msg_RAWStartImg);
				resValidationFlag=false; 
			}else{
				res_msg_RAWStartImg.setVisible(false);
			}
			listenerModel.setResMessageStartPos(res_Message_StartPosIdTxt.getText());
			
			if (!textBoxValidation("res_MessagePart", res_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosIdTxt,res_msg_RAWEndImg);
				resValidationFlag=false; 
			}else{
				res_msg_RAWEndImg.setVisible(false);
			}
			listenerModel.setResMessageEndPos(res_Message_EndPosIdTxt.getText());
		}
		if (true_res_RAWErrorCode.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_StartPosTagTxt,res_ErrorcodeRAWStartImg);
				resValidationFlag=false; 
			}else{
				res_ErrorcodeRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_ErrorcodeStartPosTag(res_errorcode_StartPosTagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_EndPosTagTxt,res_ErrorcodeRAWEndImg);
				resValidationFlag=false; 
			}else{
				res_ErrorcodeRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_ErrorcodeEndPosTag(res_errorcode_EndPosTagTxt.getText());
		}
		if (true_res_RAWRouting.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_StartPosTagTxt,res_RoutingRAWStartImg);
				resValidationFlag=false; 
			}else{
				res_RoutingRAWStartImg.setVisible(false);
			}
			listenerModel.setRes_RoutingStartPosTag(res_Routing_StartPosTagTxt.getText());
			
			if (!textBoxValidation("res_RAWMultiPart", res_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_EndPosTagTxt,res_RoutingRAWEndImg);
				resValidationFlag=false; 
			}else{
				res_RoutingRAWEndImg.setVisible(false);
			}
			listenerModel.setRes_RoutingEndPosTag(res_Routing_EndPosTagTxt.getText());
		}
	}
	/**
	 * Shows the request and response groups that match the two format names, compared ignoring
	 * case. Each of the nine branches makes exactly one request group and one response group
	 * visible. Names that match no branch leave visibility as it was.
	 */
	public void networkMessageMapping(String reqMessage, String resMessage) {
		// Arguments to setVisibilityForGroups go in the order reqXML, resXML, reqISO, resISO,
		// reqRAW, resRAW.
		if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(true, true, false, false, false, false);
		} else if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(true, false, false, true, false, false);
		} 
		else if (reqMessage.equalsIgnoreCase("XML")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(true, false, false, false, false, true);
		}
		
		else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			// Example: ISO-8583-1993 on both sides gives (false, false, true, true, false, false),
			// which shows only the two ISO groups.
			setVisibilityForGroups(false, false, true, true, false, false);
		} else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("XML")) {
			// A request of ISO-8583-1993 with a response of XML makes the second and third
			// arguments true: resXML and reqISO.
			setVisibilityForGroups(false, true, true, false, false, false);
		}
		else if (reqMessage.equalsIgnoreCase("ISO-8583-1993")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, true, false, false, true);
		} 
		else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("RAWSTRING")) {
			setVisibilityForGroups(false, false, false, false, true, true);
		} else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("XML")) {
			setVisibilityForGroups(false, true, false, false, true, false);
		}
		else if (reqMessage.equalsIgnoreCase("RAWSTRING")
				&& resMessage.equalsIgnoreCase("ISO-8583-1993")) {
			setVisibilityForGroups(false, false, false, true, true, false);
		}
	}

	/**
	 * Sets all six groups at once, so no group keeps a visibility left over from an earlier format
	 * choice.
	 */
	private void setVisibilityForGroups(boolean reqXML,  boolean resXML, boolean reqISO, boolean resISO, boolean reqRAW,
			boolean resRAW) {
		// Each request group and its response partner are set independently, which allows mixed
		// pairings such as an XML request with a RAWSTRING response.
		reqXMLGroup.setVisible(reqXML);
		resXMLGroup.setVisible(resXML);
		reqISOGroup.setVisible(reqISO);
		resISOGroup.setVisible(resISO);
		reqRAWGroup.setVisible(reqRAW);
		resRAWGroup.setVisible(resRAW);
	}

	/**
	 * Returns whether text is non-empty and well formed. For the name "ipAddress", that means
	 * "localhost" or four dot-separated numbers from 0 to 255. For any other name, it means a
	 * value that Integer.parseInt accepts.
	 */
	public boolean textBoxValidation(String txtBoxName, String text) {
		// Empty input fails before the name is looked at.
		if ("".equals(text)) {
			return false;
		}
		if (txtBoxName.equalsIgnoreCase("ipAddress")) {
			// "localhost" is accepted in any letter case because of equalsIgnoreCase.
			if (text.equalsIgnoreCase("localhost")) {
				return true;
			} else {
				try {
					String[] parts = text.split("\\.");
					// Any count other than four fails; for example, "10.0.1" gives three parts.
					if (parts.length != 4) {
						return false;
					}
					for (String s : parts) {
						// parseInt throws on an empty or non-numeric part, as in "10..0.1" or
						// "10.a.0.1", and the catch turns that into false. "256" parses but fails
						// the range check.
						int i = Integer.parseInt(s);
						if ((i < 0) || (i > 255)) {
							return false;
						}
					}
				} catch (Exception e) {
					// Any parsing exception in the address branch means the address is rejected.
					return false;
				}
				return true;
			}
		} else {
			try {
				// Only parseability matters here. "-5" and "007" pass, while " 12", "1.5" or a
				// value beyond the int range such as "3000000000" throw and fail.
				Integer.parseInt(text);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
	}

	public boolean textStringValidation(String txtBoxName, String text) {
			// Empty text fails immediately.
			if ("".equals(text)) {
				return false;
			}
			int unicodeVal=0;
			for(int i=0;i<text.length();i++){
				if(text.indexOf(i)==32){
					return false;
				}
				else
					unicodeVal=Character.getNumericValue(text.charAt(i));
					// getNumericValue gives 0 to 9 for digits, 10 to 35 for Latin letters, and -1
					// for characters such as '-', '.' or a space. A -1 fails unless the character
					// is '_'. Example: "Tag_1" passes (T=29, a=10, g=16, '_' allowed, 1=1), while
					// "Tag-1" fails at '-'.
					if(unicodeVal==-1 && !(text.charAt(i)=='_') ){
						return false;
					}
			}
			// Reached only when every character has passed.
			return true;
	}

	/**
	 * Result of the last request-side write; true before any store has run.
	 */
	public boolean isReqValid() {
		return reqValidationFlag;
	}
	/**
	 * Result of the last response-side write; true before any store has run.
	 */
	public boolean isResValid() {
		return resValidationFlag;
	}
	
	/**
	 * Marks a failing text: shows this panel's tab, selects the whole text so typing replaces it,
	 * shows the row's icon and moves focus there. The writers pass the fields tabFolder and
	 * tabItem, which these parameters shadow.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem,	Text text, Label label) {
		// The tab is selected first, so the text is on the visible page by the time forceFocus
		// runs.
		tabFolder.setSelection(tabItem);
		// Selects from 0 to the text length, for example 0 to 3 for "12x", covering every
		// character.
		text.setSelection(0, text.getText().length());
		// The icon is revealed before focus moves. A later passing check or a switch to False is
		// what hides it again.
		label.setVisible(true);
		// Focus is moved last, so a series of failures leaves the cursor in the field that failed
		// most recently.
		text.forceFocus();
	}
}
