package com.peldetia.bpmn.workbench.esbaction;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
 * Editor panel for one listener's request and response settings, in three formats: ISO-8583-1993,
 * XML and RAWSTRING. All six groups exist at once and share two rectangles, so only group
 * visibility decides which request and response pair the user sees. Each setting row has a
 * True/False radio pair. True shows that row's inputs. The choice is stored in the model as "1" or
 * "2".
 */
public class EsbMessageListener extends Composite {

	/**
	 * Widget factory used for every label, text, group and radio button here. addMessageComposite
	 * creates it before any other control, so nothing may build widgets before that point.
	 */
	private DialogHead dialog = null;
	TabFolder tabFolder = null;
	TabItem tabItem = null;
	/**
	 * Both flags start true, so isReqValid and isResValid report valid before the first save. Each
	 * write method resets its own flag to true before it checks anything.
	 */
	boolean reqValidationFlag = true;
	boolean resValidationFlag = true;

	/**
	 * ISO row inputs that sit beside the "ISO Field" caption. They go through textBoxValidation,
	 * so they must hold an integer.
	 */
	private Text req_ServiceIdTxt, res_ServiceIdTxt;
	private Text req_MultiPartTxt, res_MultiPartTxt;
	private Text req_ExtractMsgTxt, res_ExtractMsgTxt;
	private Text req_ErrorcodeTxt, res_ErrorcodeTxt;
	private Text req_RoutingTxt, res_RoutingTxt;
	private Text processingRequestTxt, processingResponseTxt;
	
	/**
	 * True/False pairs for the ISO rows. Only the True button carries a listener, and it handles
	 * both directions.
	 */
	private Button true_req_ServiceId, false_req_ServiceId, true_res_ServiceId, false_res_ServiceId;
	private Button true_req_MultiPart, false_req_MultiPart, true_res_MultiPart, false_res_MultiPart;
	private Button true_req_ExtractMsgId, false_req_ExtractMsgId, true_res_ExtractMsgId, false_res_ExtractMsgId;
	private Button true_req_ErrorCode, false_req_ErrorCode, true_res_ErrorCode, false_res_ErrorCode;
	private Button true_req_Routing, false_req_Routing, true_res_Routing, false_res_Routing;
	private Button true_req_Processing, false_req_Processing, true_res_Processing, false_res_Processing;
	
	/**
	 * "ISO Field" captions. They start hidden and are shown together with their text box when the
	 * row is True.
	 */
	private Label req_service_ISOField, req_multipart_ISOField, req_msg_ISOField, req_errorcode_ISOField, req_routing_ISOField, req_process_ISOField;
	private Label res_service_ISOField, res_multipart_ISOField, res_msg_ISOField, res_errorcode_ISOField, res_routing_ISOField, res_process_ISOField;

	/**
	 * Row captions. Each reqCommonControls or resCommonControls call reassigns them, so after
	 * construction they point at the last group built, which is XML.
	 */
	Label res_ServiceId, res_MultiPart, res_extractMsgId, res_ErrorCode, res_Routing, processingResponse;
	Label req_ServiceId, req_MultiPart, req_extractMsgId, req_ErrorCode, req_Routing, processingRequest;
	// XML Control

	private Text req_Message_numberTxt, res_Message_numberTxt, req_multipart_FlagTxt, res_multipart_FlagTxt, req_Message_IdTxt, res_Message_IdTxt,
				req_errorcode_TagTxt, res_errorcode_TagTxt, req_Routing_TagTxt, res_Routing_TagTxt;
	
	private Label req_Message_numberField, res_Message_numberField, req_multipart_FlagField, res_multipart_FlagField, req_Message_IdField, res_Message_IdField,
				req_errorcode_TagField, res_errorcode_TagField, req_Routing_TagField, res_Routing_TagField;
	
	private Button true_req_XMLServiceId, false_req_XMLServiceId, true_res_XMLServiceId, false_res_XMLServiceId;
	private Button true_req_XMLMultiPart, false_req_XMLMultiPart, true_res_XMLMultiPart, false_res_XMLMultiPart;
	private Button true_req_XMLExtractMsgId, false_req_XMLExtractMsgId, true_res_XMLExtractMsgId, false_res_XMLExtractMsgId;
	private Button true_req_XMLErrorCode, false_req_XMLErrorCode, true_res_XMLErrorCode, false_res_XMLErrorCode;
	private Button true_req_XMLRouting, false_req_XMLRouting, true_res_XMLRouting, false_res_XMLRouting;

	// RAW String
	Label req_mes_StartPos, req_mes_EndPos;
	Label req_multipart_StartPos, req_multipart_EndPos;
	Label req_message_StartPos, req_message_EndPos;
	Label req_errorcode_StartPos, req_errorcode_EndPos;
	Label req_routing_StartPos, req_routing_EndPos;
	
	Label res_mes_StartPos, res_mes_EndPos;
	Label res_multipart_StartPos, res_multipart_EndPos;
	Label res_message_StartPos, res_message_EndPos;
	Label res_errorcode_StartPos, res_errorcode_EndPos;
	Label res_routing_StartPos, res_routing_EndPos;
	
	private Button true_req_RAWServiceId, false_req_RAWServiceId, true_res_RAWServiceId, false_res_RAWServiceId;
	private Button true_req_RAWMultiPart, false_req_RAWMultiPart, true_res_RAWMultiPart, false_res_RAWMultiPart;
	private Button true_req_RAWExtractMsgId, false_req_RAWExtractMsgId, true_res_RAWExtractMsgId, false_res_RAWExtractMsgId;
	private Button true_req_RAWErrorCode, false_req_RAWErrorCode, true_res_RAWErrorCode, false_res_RAWErrorCode;
	private Button true_req_RAWRouting, false_req_RAWRouting, true_res_RAWRouting, false_res_RAWRouting;

	/**
	 * RAW start and end position boxes. Both are checked as integers, each on its own.
	 */
	private Text req_Message_StartPosTxt, res_Message_StartPosTxt;
	private Text req_multipart_StartPosFlagTxt, res_multipart_StartPosFlagTxt;
	private Text req_Message_StartPosIdTxt, res_Message_StartPosIdTxt;
	private Text req_errorcode_StartPosTagTxt, res_errorcode_StartPosTagTxt;
	private Text req_Routing_StartPosTagTxt, res_Routing_StartPosTagTxt;
	private Text req_Message_EndPosTxt, res_Message_EndPosTxt;
	private Text req_multipart_EndPosFlagTxt, res_multipart_EndPosFlagTxt;
	private Text req_Message_EndPosIdTxt, res_Message_EndPosIdTxt;
	private Text req_errorcode_EndPosTagTxt, res_errorcode_EndPosTagTxt;
	private Text req_Routing_EndPosTagTxt, res_Routing_EndPosTagTxt;

	/**
	 * Error icons, one per validated box. They stay hidden until a save fails on their box, and
	 * they are hidden again when that box passes or its row is switched to False.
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
	 * Request groups share one rectangle and response groups another, across all three formats.
	 * Which one shows is set only through setVisibilityForGroups.
	 */
	Group reqISOGroup, resISOGroup, reqXMLGroup, resXMLGroup, reqRAWGroup, resRAWGroup; 
	
    private String listenerName;

	/**
	 * Builds every control of all three formats right away. networkMessageMapping must be called
	 * afterwards, or the overlapping groups are not sorted out.
	 */
	public EsbMessageListener(TabFolder tabFolder, TabItem tabItem,
			Composite container, int arg1, String listenerName) {
		super(container, arg1);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		this.listenerName = listenerName;
		addMessageComposite(container);

	}

	/**
	 * Order matters here. Groups come first, then the radio holder composites inside them, then
	 * captions, then each format's controls and listeners.
	 */
	private void addMessageComposite(Composite container) {
		dialog = new DialogHead();
	
		// ISO Group
		reqISOGroup = dialog.getGroup(EsbMessageListener.this, "Request", new Rectangle(10, 10, 450, 175));
		resISOGroup = dialog.getGroup(EsbMessageListener.this, "Response", new Rectangle(10, 185, 450, 175));
		// XML Group
		reqXMLGroup = dialog.getGroup(EsbMessageListener.this, "Request", new Rectangle(10, 10, 450, 175));
		resXMLGroup = dialog.getGroup(EsbMessageListener.this, "Response", new Rectangle(10, 185, 450, 175));
		// RAW Group
		reqRAWGroup = dialog.getGroup(EsbMessageListener.this, "Request", new Rectangle(10, 10, 450, 175));
		resRAWGroup = dialog.getGroup(EsbMessageListener.this, "Response", new Rectangle(10, 185, 450, 175));
		
		// Controls
		Composite req_XMLService_composite = new Composite(reqXMLGroup, SWT.NONE);
		Composite res_XMLService_composite = new Composite(resXMLGroup, SWT.NONE);
		Composite req_ISO_Service_composite = new Composite(reqISOGroup, SWT.NONE);
		Composite res_ISO_Service_composite = new Composite(resISOGroup, SWT.NONE);
		Composite req_RAW_Service_composite = new Composite(reqRAWGroup, SWT.NONE);
		Composite res_RAW_Service_composite = new Composite(resRAWGroup, SWT.NONE);
	
		// At x=90 the holder sits between the caption column (10 to 100) and the tag or position
		// controls (x 195 and up). Its height of 150 fits six 20-pixel rows at 25-pixel steps
		// (offsets 0 to 125).
		req_XMLService_composite.setBounds(90, 15, 100, 150);
		res_XMLService_composite.setBounds(90, 15, 100, 150);
		req_ISO_Service_composite.setBounds(90, 15, 100, 150);
		res_ISO_Service_composite.setBounds(90, 15, 100, 150);
		req_RAW_Service_composite.setBounds(90, 15, 100, 150);
		res_RAW_Service_composite.setBounds(90, 15, 100, 150);

		// The same five captions are drawn into each group. The shared fields are overwritten on
		// every call, so only the XML groups' labels stay reachable through them.
		reqCommonControls(reqISOGroup, container);
		resCommonControls(resISOGroup, container);
		reqCommonControls(reqRAWGroup, container);
		resCommonControls(resRAWGroup, container);
		reqCommonControls(reqXMLGroup, container);
		resCommonControls(resXMLGroup, container);

		// Every field read later by setInitialContent and StoreXMLESBListener is assigned in these
		// six calls. Those methods fail if this step is skipped.
		adjustreqISOControl(reqISOGroup, container, req_ISO_Service_composite);
		adjustresISOControl(resISOGroup, container, res_ISO_Service_composite);
		adjustreqXMLControl(reqXMLGroup, container, req_XMLService_composite);
		adjustresXMLControl(resXMLGroup, container, res_XMLService_composite);
		adjustreqRawControl(reqRAWGroup, container, req_RAW_Service_composite);
		adjustresRawControl(resRAWGroup, container, res_RAW_Service_composite);
	 }
	
	
	/**
	 * Caption rows sit at y = 20, 45, 70, 95 and 120, stepping by 25. Every other control in a
	 * group reuses these y values to line up with its caption.
	 */
	void resCommonControls(Group resgroup, Composite container) {
		res_ServiceId = dialog.getLabelWithFont(resgroup, "Service Id", new Rectangle(10,20, 90,20));
		res_MultiPart = dialog.getLabelWithFont(resgroup, "Multi Part", new Rectangle(10,45, 90, 20));
		res_extractMsgId = dialog.getLabelWithFont(resgroup, "Message Id", new Rectangle(10,70 , 90, 20));
		res_ErrorCode = dialog.getLabelWithFont(resgroup, "Error Code", new Rectangle(10,95, 90, 20));
		res_Routing = dialog.getLabelWithFont(resgroup, "Routing", new Rectangle(10, 120, 90, 20));
	}
	
	/**
	 * Request twin of resCommonControls, with the same row positions.
	 */
	void reqCommonControls(Group reqgroup, Composite container) {
		req_ServiceId = dialog.getLabelWithFont(reqgroup, "Service Id", new Rectangle(10,20, 90, 20));
		req_MultiPart = dialog.getLabelWithFont(reqgroup, "Multi Part", new Rectangle(10,45, 90, 20));
		req_extractMsgId = dialog.getLabelWithFont(reqgroup, "Message Id", new Rectangle(10, 70, 90, 20));
		req_ErrorCode = dialog.getLabelWithFont(reqgroup, "Error Code", new Rectangle(10, 95, 90, 20));
		req_Routing = dialog.getLabelWithFont(reqgroup, "Routing", new Rectangle(10, 120, 90, 20));
	}
	
	/**
	 * Builds the ISO request controls. This is the only format with a sixth "Processing" row.
	 */
	void adjustreqISOControl(Group reqgroup, Composite container, Composite req_service_composite6) {
		//Processing label
		
		processingRequest = dialog.getLabelWithFont(reqgroup, "Processing", new Rectangle(10, 145, 90, 20));
		
		//TAG control
		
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

		//TEXT control
		
		req_ServiceIdTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_MultiPartTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_ExtractMsgTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_ErrorcodeTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_RoutingTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));

		processingRequestTxt = dialog.getText(reqgroup, new Rectangle(300, 145, 100, 20));
		
		//Error Images
		req_ServiceId_ISOImg = dialog.getLabel(reqgroup, "req_ServiceId_ISO", new Rectangle(415,20,20,20));
		// The icon image is set once. Later code only toggles visibility.
		req_ServiceId_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceId_ISOImg.setVisible(false);
		req_MultiPartISOImg = dialog.getLabel(reqgroup, "req_MultiPartISO", new Rectangle(415,45,20,20));
		req_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartISOImg.setVisible(false);
		req_msg_ISOImg = dialog.getLabel(reqgroup, "req_msg_ISO", new Rectangle(415,70,20,20));
		req_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_ISOImg.setVisible(false);
		req_ErrorcodeISOImg = dialog.getLabel(reqgroup, "req_ErrorcodeISO", new Rectangle(415,95,20,20));
		req_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeISOImg.setVisible(false);
		req_RoutingISOImg = dialog.getLabel(reqgroup, "req_RoutingISO", new Rectangle(415,120,20,20));
		req_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingISOImg.setVisible(false);
		processingRequestImg = dialog.getLabel(reqgroup, "processingRequest", new Rectangle(415,145,20,20));
		processingRequestImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingRequestImg.setVisible(false);

		//req service Id radio button 
		Composite req_service_composite = new Composite(req_service_composite6, SWT.NONE);
		req_service_composite.setBounds(0,0, 150 ,20);	
		true_req_ServiceId = dialog.getRadioButton(req_service_composite, "True", new Rectangle(0,0,55,20));
		false_req_ServiceId = dialog.getRadioButton(req_service_composite, "False", new Rectangle(55,0,55,20));
		// The default is False, and the row's text box is hidden to match. The caption was hidden
		// when it was created.
		false_req_ServiceId.setSelection(true);
		req_ServiceIdTxt.setVisible(false);
		
		//req multipart radio button
		Composite req_MultiPart_composite = new Composite(req_service_composite6, SWT.NONE);
		req_MultiPart_composite.setBounds(0, 25, 150 ,20);
		true_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_req_MultiPart = dialog.getRadioButton(req_MultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_req_MultiPart.setSelection(true);
		req_MultiPartTxt.setVisible(false);
		
		//req extract message id radio button
		Composite req_ExtractMsgId_composite = new Composite(req_service_composite6, SWT.NONE);
		req_ExtractMsgId_composite.setBounds(0, 50, 150 ,20);
		true_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "True", new Rectangle(0,0,55,20));
		false_req_ExtractMsgId = dialog.getRadioButton(req_ExtractMsgId_composite, "False", new Rectangle(55,0,55,20));
		false_req_ExtractMsgId.setSelection(true);
		req_ExtractMsgTxt.setVisible(false);
		
		//req errorcode radio button
		Composite req_ErrorCode_composite = new Composite(req_service_composite6, SWT.NONE);
		req_ErrorCode_composite.setBounds(0, 75, 150 ,20);
		true_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "True", new Rectangle(0,0,55,20));
		false_req_ErrorCode = dialog.getRadioButton(req_ErrorCode_composite, "False", new Rectangle(55,0,55,20));
		false_req_ErrorCode.setSelection(true);
		req_ErrorcodeTxt.setVisible(false);
		
		//req routing radio button
		Composite req_Routing_composite = new Composite(req_service_composite6, SWT.NONE);
		req_Routing_composite.setBounds(0, 100, 150 ,20);
		true_req_Routing = dialog.getRadioButton(req_Routing_composite, "True", new Rectangle(0,0,55,20));
		false_req_Routing = dialog.getRadioButton(req_Routing_composite, "False", new Rectangle(55,0,55,20));
		false_req_Routing.setSelection(true);
		req_RoutingTxt.setVisible(false);
		
		// Processing pair at offset 125, the sixth 25-pixel step inside the 150-high holder.
		Composite req_Processing_composite = new Composite(req_service_composite6, SWT.NONE);
		req_Processing_composite.setBounds(0, 125, 150 ,20);
		true_req_Processing = dialog.getRadioButton(req_Processing_composite, "True", new Rectangle(0,0,55,20));
		false_req_Processing = dialog.getRadioButton(req_Processing_composite, "False", new Rectangle(55,0,55,20));
	    false_req_Processing.setSelection(true);
		processingRequestTxt.setVisible(false);
		
		//radio button event 
		radioselectionListenerForISOXML(true_req_ServiceId, false_req_ServiceId, req_service_ISOField, req_ServiceIdTxt, req_ServiceId_ISOImg);
		radioselectionListenerForISOXML(true_req_MultiPart, false_req_MultiPart, req_multipart_ISOField, req_MultiPartTxt, req_MultiPartISOImg);
		radioselectionListenerForISOXML(true_req_ExtractMsgId, false_req_ExtractMsgId, req_msg_ISOField, req_ExtractMsgTxt, req_msg_ISOImg);
		radioselectionListenerForISOXML(true_req_ErrorCode, false_req_ErrorCode, req_errorcode_ISOField, req_ErrorcodeTxt, req_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_req_Routing, false_req_Routing, req_routing_ISOField, req_RoutingTxt, req_RoutingISOImg);
		radioselectionListenerForISOXML(true_req_Processing, false_req_Processing, req_process_ISOField, processingRequestTxt, processingRequestImg);
		
	}
	
	
	/**
	 * Response twin of adjustreqISOControl, with the same layout, defaults and listeners on the
	 * response fields.
	 */
	void adjustresISOControl(Group resgroup, Composite container, Composite res_service_composite5) {
		//Processing label
		processingResponse = dialog.getLabelWithFont(resgroup, "Processing", new Rectangle(10, 145, 90, 20));
		
		//TAG control
		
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
		
		//TEXT control
		
		res_ServiceIdTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_MultiPartTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_ExtractMsgTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_ErrorcodeTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_RoutingTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));
		processingResponseTxt = dialog.getText(resgroup, new Rectangle(300, 145, 100, 20));
		
		//Error Images
		res_ServiceIdISOImg = dialog.getLabel(resgroup, "res_ServiceIdISO", new Rectangle(415,20,20,20));
		res_ServiceIdISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdISOImg.setVisible(false);
		res_MultiPartISOImg = dialog.getLabel(resgroup, "res_MultiPartISO", new Rectangle(415,45,20,20));
		res_MultiPartISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartISOImg.setVisible(false);
		res_msg_ISOImg = dialog.getLabel(resgroup, "res_msg_ISO", new Rectangle(415,70,20,20));
		res_msg_ISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_ISOImg.setVisible(false);
		res_ErrorcodeISOImg = dialog.getLabel(resgroup, "res_ErrorcodeISO", new Rectangle(415,95,20,20));
		res_ErrorcodeISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeISOImg.setVisible(false);
		res_RoutingISOImg = dialog.getLabel(resgroup, "res_RoutingISO", new Rectangle(415,120,20,20));
		res_RoutingISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingISOImg.setVisible(false);
		processingResponseISOImg = dialog.getLabel(resgroup, "processingResponseISO", new Rectangle(415,145,20,20));
		processingResponseISOImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		processingResponseISOImg.setVisible(false);

		//res service Id radio button 
		Composite res_service_composite = new Composite(res_service_composite5, SWT.NONE);
		res_service_composite.setBounds(0,0, 150 ,20);	
		true_res_ServiceId = dialog.getRadioButton(res_service_composite, "True", new Rectangle(0,0,55,20));
		false_res_ServiceId = dialog.getRadioButton(res_service_composite, "False", new Rectangle(55,0,55,20));
		false_res_ServiceId.setSelection(true);
		res_ServiceIdTxt.setVisible(false);
		
		//res multipart radio button
		Composite res_MultiPart_composite = new Composite(res_service_composite5, SWT.NONE);
		res_MultiPart_composite.setBounds(0, 25, 150 ,20);
		true_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_res_MultiPart = dialog.getRadioButton(res_MultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_res_MultiPart.setSelection(true);
		res_MultiPartTxt.setVisible(false);
		
		//res extract message id radio button
		Composite res_ExtractMsg_composite = new Composite(res_service_composite5, SWT.NONE);
		res_ExtractMsg_composite.setBounds(0, 50, 150 ,20);
		true_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "True", new Rectangle(0,0,55,20));
		false_res_ExtractMsgId = dialog.getRadioButton(res_ExtractMsg_composite, "False", new Rectangle(55,0,55,20));
		false_res_ExtractMsgId.setSelection(true);
		res_ExtractMsgTxt.setVisible(false);
		
		//res errorcode radio button
		Composite res_ErrorCode_composite = new Composite(res_service_composite5, SWT.NONE);
		res_ErrorCode_composite.setBounds(0, 75, 150 ,20);
		true_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "True", new Rectangle(0,0,55,20));
		false_res_ErrorCode = dialog.getRadioButton(res_ErrorCode_composite, "False", new Rectangle(55,0,55,20));
		false_res_ErrorCode.setSelection(true);
		res_ErrorcodeTxt.setVisible(false);
		
		//res Routing radio button
		Composite res_Routing_composite = new Composite(res_service_composite5, SWT.NONE);
		res_Routing_composite.setBounds(0, 100, 150 ,20);
		true_res_Routing = dialog.getRadioButton(res_Routing_composite, "True", new Rectangle(0,0,55,20));
		false_res_Routing = dialog.getRadioButton(res_Routing_composite, "False", new Rectangle(55,0,55,20));
		false_res_Routing.setSelection(true);
		res_RoutingTxt.setVisible(false);
		
		Composite res_Processing_composite = new Composite(res_service_composite5, SWT.NONE);
		res_Processing_composite.setBounds(0, 125, 150 ,20);
		true_res_Processing = dialog.getRadioButton(res_Processing_composite, "True", new Rectangle(0,0,55,20));
		false_res_Processing = dialog.getRadioButton(res_Processing_composite, "False", new Rectangle(55,0,55,20));
	    false_res_Processing.setSelection(true);
	    processingResponseTxt.setVisible(false);
	        
		//radio button event
		
		radioselectionListenerForISOXML(true_res_ServiceId, false_res_ServiceId, res_service_ISOField, res_ServiceIdTxt, res_ServiceIdISOImg);
		radioselectionListenerForISOXML(true_res_MultiPart, false_res_MultiPart, res_multipart_ISOField, res_MultiPartTxt, res_MultiPartISOImg);
		radioselectionListenerForISOXML(true_res_ExtractMsgId, false_res_ExtractMsgId, res_msg_ISOField, res_ExtractMsgTxt, res_msg_ISOImg);
		radioselectionListenerForISOXML(true_res_ErrorCode, false_res_ErrorCode, res_errorcode_ISOField, res_ErrorcodeTxt, res_ErrorcodeISOImg);
		radioselectionListenerForISOXML(true_res_Routing, false_res_Routing, res_routing_ISOField, res_RoutingTxt, res_RoutingISOImg);
		radioselectionListenerForISOXML(true_res_Processing, false_res_Processing, res_process_ISOField, processingResponseTxt, processingResponseISOImg);
		
	}
	
	/**
	 * Shared toggle for ISO and XML rows. SWT sends a selection event to both the radio that gains
	 * and the one that loses selection. So clicking False also reaches this listener on the True
	 * button, with getSelection() false. Hiding clears the error icon too, and choosing True again
	 * does not bring it back until the next save.
	 */
	private void radioselectionListenerForISOXML(Button trueButton, Button falseButton, Label lbl, Text txt, Label errorImg) {
		trueButton.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(trueButton.getSelection()){
					lbl.setVisible(true);
					txt.setVisible(true);
				} else {
					lbl.setVisible(false);
					txt.setVisible(false);
					errorImg.setVisible(false);
				}
			}
			
		});
	}
	
	/**
	 * RAW version of the toggle. It shows or hides both position captions and both boxes, and
	 * clears both icons on hide.
	 */
	private void radioselectionListenerForRAWString(Button trueButton, Button falseButton, Label startLabel, Text startText, Label endLabel, Text endText, Label startImg, Label endImg) {
		trueButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (trueButton.getSelection()) {
					startLabel.setVisible(true);
					endLabel.setVisible(true);
					startText.setVisible(true);
					endText.setVisible(true);
				} else {					
					startLabel.setVisible(false);
					endLabel.setVisible(false);
					startText.setVisible(false);
					endText.setVisible(false);
					startImg.setVisible(false);
					endImg.setVisible(false);
				}
			}
			
		});
	}
	
	/**
	 * Builds the RAW request controls in five rows, with no Processing row.
	 */
	void adjustreqRawControl(Group reqgroup, Composite container,
			Composite req_service_composite4) {
		
		//control TAG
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
		
		//control text
		req_Message_StartPosTxt = dialog.getText(reqgroup, new Rectangle(260, 20, 40, 20));
		req_multipart_StartPosFlagTxt = dialog.getText(reqgroup, new Rectangle(260, 45, 40, 20));
		req_Message_StartPosIdTxt = dialog.getText(reqgroup, new Rectangle(260, 70, 40, 20));
		req_errorcode_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 95, 40, 20));
		req_Routing_StartPosTagTxt = dialog.getText(reqgroup, new Rectangle(260, 120, 40, 20));
		req_Message_EndPosTxt = dialog.getText(reqgroup, new Rectangle(381, 20, 40, 20));
		req_multipart_EndPosFlagTxt = dialog.getText(reqgroup, new Rectangle(381, 45, 40, 20));
		req_Message_EndPosIdTxt = dialog.getText(reqgroup, new Rectangle(381, 70, 40, 20));
		req_errorcode_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 95, 40, 20));
		req_Routing_EndPosTagTxt = dialog.getText(reqgroup, new Rectangle(381, 120, 40, 20));
	
		//Error Image
		req_ServiceIdRAWStartImg = dialog.getLabel(reqgroup, "req_ServiceId_Start", new Rectangle(305,20,20,20));
		req_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWStartImg.setVisible(false);
		req_ServiceIdRAWEndImg = dialog.getLabel(reqgroup, "req_ServiceId_End", new Rectangle(423,20,20,20));
		req_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdRAWEndImg.setVisible(false);
		
		req_MultiPartRAWStartImg = dialog.getLabel(reqgroup, "req_MultiPartStart", new Rectangle(305,45,20,20));
		req_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWStartImg.setVisible(false);
		req_MultiPartRAWEndImg = dialog.getLabel(reqgroup, "req_MultiPartEnd", new Rectangle(423,45,20,20));
		req_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartRAWEndImg.setVisible(false);
		
		req_msg_RAWStartImg = dialog.getLabel(reqgroup, "req_msg_Start", new Rectangle(305,70,20,20));
		req_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWStartImg.setVisible(false);
		req_msg_RAWEndImg = dialog.getLabel(reqgroup, "req_MsgEnd", new Rectangle(423,70,20,20));
		req_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_RAWEndImg.setVisible(false);
		
		req_ErrorcodeRAWStartImg = dialog.getLabel(reqgroup, "req_ErrorcodeStart", new Rectangle(305,95,20,20));
		req_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWStartImg.setVisible(false);
		req_ErrorcodeRAWEndImg = dialog.getLabel(reqgroup, "req_ErrorcodeEnd", new Rectangle(423,95,20,20));
		req_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeRAWEndImg.setVisible(false);
		
		req_RoutingRAWStartImg = dialog.getLabel(reqgroup, "req_RoutingStart", new Rectangle(305,120,20,20));
		req_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWStartImg.setVisible(false);
		req_RoutingRAWEndImg = dialog.getLabel(reqgroup, "req_RoutingEnd", new Rectangle(423,120,20,20));
		req_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingRAWEndImg.setVisible(false);
		
		
		//Start and end pos Radio button
		//req service Id radio button
		Composite req_RAWservice_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWservice_composite.setBounds(0,0, 150 ,20);	
		true_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "True", new Rectangle(0,0,55,20));
		false_req_RAWServiceId = dialog.getRadioButton(req_RAWservice_composite, "False", new Rectangle(55,0,55,20));
		// Default False hides both position boxes. Both captions were hidden above.
		false_req_RAWServiceId.setSelection(true);
		req_Message_StartPosTxt.setVisible(false);
		req_Message_EndPosTxt.setVisible(false);
	
		
		//req multipart radio button
		Composite req_RAWMultiPart_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWMultiPart_composite.setBounds(0, 25, 150 ,20);
		true_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_req_RAWMultiPart = dialog.getRadioButton(req_RAWMultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_req_RAWMultiPart.setSelection(true);
		req_multipart_StartPosFlagTxt.setVisible(false);
		req_multipart_EndPosFlagTxt.setVisible(false);
		
		
		
		//req extract message id radio button
		Composite req_RAWExtractMsg_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWExtractMsg_composite.setBounds(0, 50, 150 ,20);
		true_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "True", new Rectangle(0,0,55,20));
		false_req_RAWExtractMsgId = dialog.getRadioButton(req_RAWExtractMsg_composite, "False", new Rectangle(55,0,55,20));
		false_req_RAWExtractMsgId.setSelection(true);
		req_Message_StartPosIdTxt.setVisible(false);
		req_Message_EndPosIdTxt.setVisible(false);
		
		//req errorcode radio button
		Composite req_RAWErrorCode_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWErrorCode_composite.setBounds(0, 75, 150 ,20);
		true_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "True", new Rectangle(0,0,55,20));
		false_req_RAWErrorCode = dialog.getRadioButton(req_RAWErrorCode_composite, "False", new Rectangle(55,0,55,20));
		false_req_RAWErrorCode.setSelection(true);
		req_errorcode_StartPosTagTxt.setVisible(false);
		req_errorcode_EndPosTagTxt.setVisible(false);
		
		//req Routing radio button
		Composite req_RAWRouting_composite = new Composite(req_service_composite4, SWT.NONE);
		req_RAWRouting_composite.setBounds(0, 100, 150 ,20);
		true_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "True", new Rectangle(0,0,55,20));
		false_req_RAWRouting = dialog.getRadioButton(req_RAWRouting_composite, "False", new Rectangle(55,0,55,20));
		false_req_RAWRouting.setSelection(true);
		req_Routing_StartPosTagTxt.setVisible(false);
		req_Routing_EndPosTagTxt.setVisible(false);
		
		//radio button event		
		radioselectionListenerForRAWString(true_req_RAWServiceId, false_req_RAWServiceId, req_mes_StartPos, req_Message_StartPosTxt, req_mes_EndPos, req_Message_EndPosTxt, req_ServiceIdRAWStartImg, req_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWMultiPart, false_req_RAWMultiPart, req_multipart_StartPos, req_multipart_StartPosFlagTxt, req_multipart_EndPos, req_multipart_EndPosFlagTxt, req_MultiPartRAWStartImg, req_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWExtractMsgId, false_req_RAWExtractMsgId, req_message_StartPos, req_Message_StartPosIdTxt, req_message_EndPos, req_Message_EndPosIdTxt, req_msg_RAWStartImg, req_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWErrorCode, false_req_RAWErrorCode, req_errorcode_StartPos, req_errorcode_StartPosTagTxt, req_errorcode_EndPos, req_errorcode_EndPosTagTxt, req_ErrorcodeRAWStartImg, req_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_req_RAWRouting, false_req_RAWRouting, req_routing_StartPos, req_Routing_StartPosTagTxt, req_routing_EndPos, req_Routing_EndPosTagTxt, req_RoutingRAWStartImg, req_RoutingRAWEndImg);
				
		
	}
	
	
	/**
	 * Response twin of adjustreqRawControl. Here the start boxes sit at x=257, and the other
	 * columns match the request side.
	 */
	void adjustresRawControl(Group resgroup, Composite container,
			Composite res_service_composite1) {
		
		//control TAG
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
		
		//control text 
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
		
		
		//Error Image
		res_ServiceIdRAWStartImg = dialog.getLabel(resgroup, "req_ServiceId_Start", new Rectangle(305,20,20,20));
		res_ServiceIdRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWStartImg.setVisible(false);
		res_ServiceIdRAWEndImg = dialog.getLabel(resgroup, "req_ServiceId_End", new Rectangle(423,20,20,20));
		res_ServiceIdRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdRAWEndImg.setVisible(false);
		res_MultiPartRAWStartImg = dialog.getLabel(resgroup, "req_MultiPartStart", new Rectangle(305,45,20,20));
		res_MultiPartRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWStartImg.setVisible(false);
		res_MultiPartRAWEndImg = dialog.getLabel(resgroup, "req_MultiPartEnd", new Rectangle(423,45,20,20));
		res_MultiPartRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartRAWEndImg.setVisible(false);
		res_msg_RAWStartImg = dialog.getLabel(resgroup, "req_msg_Start", new Rectangle(305,70,20,20));
		res_msg_RAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWStartImg.setVisible(false);
		res_msg_RAWEndImg = dialog.getLabel(resgroup, "req_MsgEnd", new Rectangle(423,70,20,20));
		res_msg_RAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_RAWEndImg.setVisible(false);
		res_ErrorcodeRAWStartImg = dialog.getLabel(resgroup, "req_ErrorcodeStart", new Rectangle(305,95,20,20));
		res_ErrorcodeRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWStartImg.setVisible(false);
		res_ErrorcodeRAWEndImg = dialog.getLabel(resgroup, "req_ErrorcodeEnd", new Rectangle(423,95,20,20));
		res_ErrorcodeRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeRAWEndImg.setVisible(false);
		res_RoutingRAWStartImg = dialog.getLabel(resgroup, "req_RoutingStart", new Rectangle(305,120,20,20));
		res_RoutingRAWStartImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWStartImg.setVisible(false);
		res_RoutingRAWEndImg = dialog.getLabel(resgroup, "req_RoutingEnd", new Rectangle(423,120,20,20));
		res_RoutingRAWEndImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingRAWEndImg.setVisible(false);
		
		//Radio button
		//res service Id radio button
		Composite res_RAWService_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWService_composite.setBounds(0,0, 150 ,20);	
		true_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "True", new Rectangle(0,0,55,20));
		false_res_RAWServiceId = dialog.getRadioButton(res_RAWService_composite, "False", new Rectangle(55,0,55,20));
		false_res_RAWServiceId.setSelection(true);
		res_Message_StartPosTxt.setVisible(false);
		res_Message_EndPosTxt.setVisible(false);
		
		//res multipart radio button
		Composite res_RAWMultiPart_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWMultiPart_composite.setBounds(0, 25, 150 ,20);
		true_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_res_RAWMultiPart = dialog.getRadioButton(res_RAWMultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_res_RAWMultiPart.setSelection(true);
		res_multipart_StartPosFlagTxt.setVisible(false);
		res_multipart_EndPosFlagTxt.setVisible(false);
		
		
	
		//res extract message id radio button
		Composite res_RAWExtractMsg_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWExtractMsg_composite.setBounds(0, 50, 150 ,20);
		true_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "True", new Rectangle(0,0,55,20));
		false_res_RAWExtractMsgId = dialog.getRadioButton(res_RAWExtractMsg_composite, "False", new Rectangle(55,0,55,20));
		false_res_RAWExtractMsgId.setSelection(true);
		res_Message_StartPosIdTxt.setVisible(false);
		res_Message_EndPosIdTxt.setVisible(false);
		
		//res errorcode radio button
		Composite res_RAWErrorCode_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWErrorCode_composite.setBounds(0, 75, 150 ,20);
		true_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "True", new Rectangle(0,0,55,20));
		false_res_RAWErrorCode = dialog.getRadioButton(res_RAWErrorCode_composite, "False", new Rectangle(55,0,55,20));
		false_res_RAWErrorCode.setSelection(true);
		res_errorcode_StartPosTagTxt.setVisible(false);
		res_errorcode_EndPosTagTxt.setVisible(false);
		
		//res Routing radio button
		Composite res_RAWRouting_composite = new Composite(res_service_composite1, SWT.NONE);
		res_RAWRouting_composite.setBounds(0, 100, 150 ,20);
		true_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "True", new Rectangle(0,0,55,20));
		false_res_RAWRouting = dialog.getRadioButton(res_RAWRouting_composite, "False", new Rectangle(55,0,55,20));
		false_res_RAWRouting.setSelection(true);
		res_Routing_StartPosTagTxt.setVisible(false);
		res_Routing_EndPosTagTxt.setVisible(false);
		
		//radio button event		
		radioselectionListenerForRAWString(true_res_RAWServiceId, false_res_RAWServiceId, res_mes_StartPos, res_Message_StartPosTxt, res_mes_EndPos, res_Message_EndPosTxt, res_ServiceIdRAWStartImg, res_ServiceIdRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWMultiPart, false_res_RAWMultiPart, res_multipart_StartPos, res_multipart_StartPosFlagTxt, res_multipart_EndPos, res_multipart_EndPosFlagTxt, res_MultiPartRAWStartImg, res_MultiPartRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWExtractMsgId, false_res_RAWExtractMsgId, res_message_StartPos, res_Message_StartPosIdTxt, res_message_EndPos, res_Message_EndPosIdTxt, res_msg_RAWStartImg ,res_msg_RAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWErrorCode, false_res_RAWErrorCode, res_errorcode_StartPos, res_errorcode_StartPosTagTxt, res_errorcode_EndPos, res_errorcode_EndPosTagTxt, res_ErrorcodeRAWStartImg, res_ErrorcodeRAWEndImg);
		radioselectionListenerForRAWString(true_res_RAWRouting, false_res_RAWRouting, res_routing_StartPos, res_Routing_StartPosTagTxt, res_routing_EndPos, res_Routing_EndPosTagTxt, res_RoutingRAWStartImg, res_RoutingRAWEndImg);
	}	

	
	/**
	 * Builds the XML request controls in five rows. The boxes take tag names, checked by
	 * textStringValidation rather than as integers.
	 */
	void adjustreqXMLControl(Group reqgroup, Composite container,
			Composite req_service_composite2) {
		
		//TEXT control
		
		req_Message_numberTxt = dialog.getText(reqgroup, new Rectangle(300, 20, 100, 20));
		req_multipart_FlagTxt = dialog.getText(reqgroup, new Rectangle(300, 45, 100, 20));
		req_Message_IdTxt = dialog.getText(reqgroup, new Rectangle(300, 70, 100, 20));
		req_errorcode_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 95, 100, 20));
		req_Routing_TagTxt = dialog.getText(reqgroup, new Rectangle(300, 120, 100, 20));
		
		//Error Images
		req_ServiceIdXMLImg = dialog.getLabel(reqgroup, "req_ServiceId_XML", new Rectangle(415,20,20,20));
		req_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ServiceIdXMLImg.setVisible(false);
		req_MultiPartXMLImg = dialog.getLabel(reqgroup, "req_MultiPartXML", new Rectangle(415,45,20,20));
		req_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_MultiPartXMLImg.setVisible(false);
		req_msg_XMLImg = dialog.getLabel(reqgroup, "req_msg_XML", new Rectangle(415,70,20,20));
		req_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_msg_XMLImg.setVisible(false);
		req_ErrorcodeXMLImg = dialog.getLabel(reqgroup, "req_ErrorcodeXML", new Rectangle(415,95,20,20));
		req_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_ErrorcodeXMLImg.setVisible(false);
		req_RoutingXMLImg = dialog.getLabel(reqgroup, "req_RoutingXML", new Rectangle(415,120,20,20));
		req_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		req_RoutingXMLImg.setVisible(false);
		
		//Control Tag
		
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
		
		//req service Id radio button
		Composite req_XMLservice_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLservice_composite.setBounds(0,0, 150 ,20);	
		true_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "True", new Rectangle(0,0,55,20));
		false_req_XMLServiceId = dialog.getRadioButton(req_XMLservice_composite, "False", new Rectangle(55,0,55,20));
		false_req_XMLServiceId.setSelection(true);
		req_Message_numberTxt.setVisible(false);
		
		//req multipart radio button
		
		Composite req_XMLMultiPart_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLMultiPart_composite.setBounds(0, 25, 150 ,20);
		true_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_req_XMLMultiPart = dialog.getRadioButton(req_XMLMultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_req_XMLMultiPart.setSelection(true);
		req_multipart_FlagTxt.setVisible(false);
		
		//req extract message id radio button
		Composite req_XMLExtractMsg_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLExtractMsg_composite.setBounds(0, 50, 150 ,20);
		true_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "True", new Rectangle(0,0,55,20));
		false_req_XMLExtractMsgId = dialog.getRadioButton(req_XMLExtractMsg_composite, "False", new Rectangle(55,0,55,20));
		false_req_XMLExtractMsgId.setSelection(true);
		req_Message_IdTxt.setVisible(false);
		
		
		//req errorcode radio button
		Composite req_XMLErrorCode_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLErrorCode_composite.setBounds(0, 75, 150 ,20);
		true_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "True", new Rectangle(0,0,55,20));
		false_req_XMLErrorCode = dialog.getRadioButton(req_XMLErrorCode_composite, "False", new Rectangle(55,0,55,20));
		false_req_XMLErrorCode.setSelection(true);
		req_errorcode_TagTxt.setVisible(false);
		
		//req Routing radio button
		Composite req_XMLRouting_composite = new Composite(req_service_composite2, SWT.NONE);
		req_XMLRouting_composite.setBounds(0, 100, 150 ,20);
		true_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "True", new Rectangle(0,0,55,20));
		false_req_XMLRouting = dialog.getRadioButton(req_XMLRouting_composite, "False", new Rectangle(55,0,55,20));
		false_req_XMLRouting.setSelection(true);
		req_Routing_TagTxt.setVisible(false);
		
		// Same toggle as ISO. A tag caption and box take the place of "ISO Field" and its box.
		radioselectionListenerForISOXML(true_req_XMLServiceId, false_req_XMLServiceId, req_Message_numberField, req_Message_numberTxt, req_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_req_XMLMultiPart, false_req_XMLMultiPart, req_multipart_FlagField, req_multipart_FlagTxt, req_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_req_XMLExtractMsgId, false_req_XMLExtractMsgId, req_Message_IdField, req_Message_IdTxt, req_msg_XMLImg);
		radioselectionListenerForISOXML(true_req_XMLErrorCode, false_req_XMLErrorCode, req_errorcode_TagField, req_errorcode_TagTxt, req_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_req_XMLRouting, false_req_XMLRouting, req_Routing_TagField, req_Routing_TagTxt, req_RoutingXMLImg);
				
		
	}

	/**
	 * Response twin of adjustreqXMLControl.
	 */
	void adjustresXMLControl(Group resgroup, Composite container,
			Composite res_service_composite3) {
		// TEXT control
		res_Message_numberTxt = dialog.getText(resgroup, new Rectangle(300, 20, 100, 20));
		res_multipart_FlagTxt = dialog.getText(resgroup, new Rectangle(300, 45, 100, 20));
		res_Message_IdTxt = dialog.getText(resgroup, new Rectangle(300, 70, 100, 20));
		res_errorcode_TagTxt = dialog.getText(resgroup, new Rectangle(300, 95, 100, 20));
		res_Routing_TagTxt = dialog.getText(resgroup, new Rectangle(300, 120, 100, 20));

		//Error Image
		res_ServiceIdXMLImg = dialog.getLabel(resgroup, "res_ServiceId_XML", new Rectangle(415,20,20,20));
		res_ServiceIdXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ServiceIdXMLImg.setVisible(false);
		res_MultiPartXMLImg = dialog.getLabel(resgroup, "res_MultiPartXML", new Rectangle(415,45,20,20));
		res_MultiPartXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_MultiPartXMLImg.setVisible(false);
		res_msg_XMLImg = dialog.getLabel(resgroup, "req_msg_XML", new Rectangle(415,70,20,20));
		res_msg_XMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_msg_XMLImg.setVisible(false);
		res_ErrorcodeXMLImg = dialog.getLabel(resgroup, "res_ErrorcodeXML", new Rectangle(415,95,20,20));
		res_ErrorcodeXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_ErrorcodeXMLImg.setVisible(false);
		res_RoutingXMLImg = dialog.getLabel(resgroup, "res_RoutingXML", new Rectangle(415,120,20,20));
		res_RoutingXMLImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		res_RoutingXMLImg.setVisible(false);
		
		//Control Tag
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
		
		//res service Id radio button
		Composite res_XMLservice_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLservice_composite.setBounds(0,0, 150 ,20);	
		true_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "True", new Rectangle(0,0,55,20));
		false_res_XMLServiceId = dialog.getRadioButton(res_XMLservice_composite, "False", new Rectangle(55,0,55,20));
		false_res_XMLServiceId.setSelection(true);
		res_Message_numberTxt.setVisible(false);
		
		//res multipart radio button
		Composite res_XMLMultiPart_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLMultiPart_composite.setBounds(0, 25, 150 ,20);
		true_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "True", new Rectangle(0,0,55,20));
		false_res_XMLMultiPart = dialog.getRadioButton(res_XMLMultiPart_composite, "False", new Rectangle(55,0,55,20));
		false_res_XMLMultiPart.setSelection(true);
		res_multipart_FlagTxt.setVisible(false);
		
		//res extract message id radio button
		Composite res_XMLExtractMsg_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLExtractMsg_composite.setBounds(0, 50, 150 ,20);
		true_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "True", new Rectangle(0,0,55,20));
		false_res_XMLExtractMsgId = dialog.getRadioButton(res_XMLExtractMsg_composite, "False", new Rectangle(55,0,55,20));
		false_res_XMLExtractMsgId.setSelection(true);
		res_Message_IdTxt.setVisible(false);
		
		
		//res errorcode radio button
		Composite res_XMLError_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLError_composite.setBounds(0, 75, 150 ,20);
		true_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "True", new Rectangle(0,0,55,20));
		false_res_XMLErrorCode = dialog.getRadioButton(res_XMLError_composite, "False", new Rectangle(55,0,55,20));
		false_res_XMLErrorCode.setSelection(true);
		res_errorcode_TagTxt.setVisible(false);
		
		//res Routing radio button
		Composite res_XMLRouting_composite = new Composite(res_service_composite3, SWT.NONE);
		res_XMLRouting_composite.setBounds(0, 100, 150 ,20);
		true_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "True", new Rectangle(0,0,55,20));
		false_res_XMLRouting = dialog.getRadioButton(res_XMLRouting_composite, "False", new Rectangle(55,0,55,20));
		false_res_XMLRouting.setSelection(true);
		res_Routing_TagTxt.setVisible(false);
		
		
		radioselectionListenerForISOXML(true_res_XMLServiceId, false_res_XMLServiceId, res_Message_numberField, res_Message_numberTxt, res_ServiceIdXMLImg);
		radioselectionListenerForISOXML(true_res_XMLMultiPart, false_res_XMLMultiPart, res_multipart_FlagField, res_multipart_FlagTxt, res_MultiPartXMLImg);
		radioselectionListenerForISOXML(true_res_XMLExtractMsgId, false_res_XMLExtractMsgId, res_Message_IdField, res_Message_IdTxt, res_msg_XMLImg);
		radioselectionListenerForISOXML(true_res_XMLErrorCode, false_res_XMLErrorCode, res_errorcode_TagField, res_errorcode_TagTxt, res_ErrorcodeXMLImg);
		radioselectionListenerForISOXML(true_res_XMLRouting, false_res_XMLRouting, res_Routing_TagField, res_Routing_TagTxt, res_RoutingXMLImg);
		

	}

	/**
	 * Copies a stored model into the controls. Every getter used must return non-null: SWT
	 * Text.setText rejects null, and the flag checks call equals on the value. Setting a radio's
	 * selection in code fires no selection event, so every visibility change is made here by hand.
	 * Error icons are left as they are.
	 */
	protected void setInitialContent(String key, EsbModel raw_esblistenerModel) {
		
		// Texts are loaded for every row, hidden or not. Switching a row to True later then shows
		// the stored value instead of an empty box.
		req_ServiceIdTxt.setText(raw_esblistenerModel.getreq_ServiceIdTxt());
		res_ServiceIdTxt.setText(raw_esblistenerModel.getres_ServiceIdTxt());
		req_MultiPartTxt.setText(raw_esblistenerModel.getMulti_ReqIdTxt());
		res_MultiPartTxt.setText(raw_esblistenerModel.getMulti_ResIdTxt());
		req_ExtractMsgTxt.setText(raw_esblistenerModel.getReq_ExtractMsgTxt());
		res_ExtractMsgTxt.setText(raw_esblistenerModel.getRes_ExtractMsgTxt());
		req_ErrorcodeTxt.setText(raw_esblistenerModel.getReq_ErrorCodeTxt());
		res_ErrorcodeTxt.setText(raw_esblistenerModel.getRes_ErrorCodeTxt());
		req_RoutingTxt.setText(raw_esblistenerModel.getReq_RoutingTxt());
		res_RoutingTxt.setText(raw_esblistenerModel.getRes_RoutingTxt());
		processingRequestTxt.setText(raw_esblistenerModel.getReq_ProcessingCodeTxt());
		processingResponseTxt.setText(raw_esblistenerModel.getRes_ProcessingCodeTxt());
		
		//XML Content
		
		req_Message_numberTxt.setText(raw_esblistenerModel.getReq_XMLServiceId());
		res_Message_numberTxt.setText(raw_esblistenerModel.getRes_XMLServiceId());
		req_multipart_FlagTxt.setText(raw_esblistenerModel.getReq_XMLMultiPart());
		res_multipart_FlagTxt.setText(raw_esblistenerModel.getRes_XMLMultiPart());
		req_Message_IdTxt.setText(raw_esblistenerModel.getReqXMLMessageID());
		res_Message_IdTxt.setText(raw_esblistenerModel.getResXMLMessageID());	
		req_errorcode_TagTxt.setText(raw_esblistenerModel.getReq_XMLErrorcode());
		res_errorcode_TagTxt.setText(raw_esblistenerModel.getRes_XMLErrorcode());
		req_Routing_TagTxt.setText(raw_esblistenerModel.getReq_XMLRouting());
		res_Routing_TagTxt.setText(raw_esblistenerModel.getRes_XMLRouting());
		
		
		//RAW String content
		
		req_Message_StartPosTxt.setText(raw_esblistenerModel.getReq_ServiceIdStartPosFlag());
		res_Message_StartPosTxt.setText(raw_esblistenerModel.getRes_ServiceIdStartPosFlag());
		req_multipart_StartPosFlagTxt.setText(raw_esblistenerModel.getReq_MultiPartStartPosFlag());
		res_multipart_StartPosFlagTxt.setText(raw_esblistenerModel.getRes_MultiPartStartPosFlag());
		req_Message_StartPosIdTxt.setText(raw_esblistenerModel.getReqMessageStartPos());
		res_Message_StartPosIdTxt.setText(raw_esblistenerModel.getResMessageStartPos());
		req_errorcode_StartPosTagTxt.setText(raw_esblistenerModel.getReq_ErrorcodeStartPosTag());
		res_errorcode_StartPosTagTxt.setText(raw_esblistenerModel.getRes_ErrorcodeStartPosTag());
		req_Routing_StartPosTagTxt.setText(raw_esblistenerModel.getReq_RoutingStartPosTag());
		res_Routing_StartPosTagTxt.setText(raw_esblistenerModel.getRes_RoutingStartPosTag());
		
		req_Message_EndPosTxt.setText(raw_esblistenerModel.getReq_ServiceIdEndPosFlag());
		res_Message_EndPosTxt.setText(raw_esblistenerModel.getRes_ServiceIdEndPosFlag());
		req_multipart_EndPosFlagTxt.setText(raw_esblistenerModel.getReq_MultiPartEndPosFlag());
		res_multipart_EndPosFlagTxt.setText(raw_esblistenerModel.getRes_MultiPartEndPosFlag());
		req_Message_EndPosIdTxt.setText(raw_esblistenerModel.getReqMessageEndPos());
		res_Message_EndPosIdTxt.setText(raw_esblistenerModel.getResMessageEndPos());
		req_errorcode_EndPosTagTxt.setText(raw_esblistenerModel.getReq_ErrorcodeEndPosTag());
		res_errorcode_EndPosTagTxt.setText(raw_esblistenerModel.getRes_ErrorcodeEndPosTag());
		req_Routing_EndPosTagTxt.setText(raw_esblistenerModel.getReq_RoutingEndPosTag());
		res_Routing_EndPosTagTxt.setText(raw_esblistenerModel.getRes_RoutingEndPosTag());
				
			/*******************ISO Content********************/
			
		if(raw_esblistenerModel.getReq_ServiceId().equals("1")){
			// Both buttons are set explicitly, because selecting one radio from code does not
			// deselect its sibling.
			true_req_ServiceId.setSelection(true);
			false_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(true);
			req_service_ISOField.setVisible(true);
		} else {
			false_req_ServiceId.setSelection(true);
			true_req_ServiceId.setSelection(false);
			req_ServiceIdTxt.setVisible(false);
			req_service_ISOField.setVisible(false);
		}
		if(raw_esblistenerModel.getRes_ServiceId().equals("1")){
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
		if(raw_esblistenerModel.getReq_MultiPart().equals("1")){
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
		if(raw_esblistenerModel.getRes_MultiPart().equals("1")){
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
		if(raw_esblistenerModel.getReq_ExtractMsg().equals("1")){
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
		if(raw_esblistenerModel.getRes_ExtractMsg().equals("1")){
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
		if(raw_esblistenerModel.getReq_Errorcode().equals("1")){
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
		if(raw_esblistenerModel.getRes_Errorcode().equals("1")){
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
		if(raw_esblistenerModel.getReq_Routing().equals("1")){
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
		if(raw_esblistenerModel.getRes_Routing().equals("1")){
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
		// The Processing rows exist only in ISO, so only these two flags also drive an "ISO Field"
		// caption on row six.
		if(raw_esblistenerModel.getProcessingRequest().equals("1")){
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

		if(raw_esblistenerModel.getProcessingResponse().equals("1")){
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
		
		/**********XML Content************/
		
		if (raw_esblistenerModel.getReq_RadioXMLServiceId().equals("1")) {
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
		if(raw_esblistenerModel.getRes_RadioXMLServiceId().equals("1")){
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
		if(raw_esblistenerModel.getRadioReq_XMLMultiPart().equals("1")){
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
		if(raw_esblistenerModel.getRadioRes_XMLMultiPart().equals("1")){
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
		if(raw_esblistenerModel.getRadioReq_ExtractMsg().equals("1")){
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
		if(raw_esblistenerModel.getRadioRes_ExtractMsg().equals("1")){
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
		if(raw_esblistenerModel.getRadioReq_XMLErrorcode().equals("1")){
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
		if(raw_esblistenerModel.getRadioRes_XMLErrorcode().equals("1")){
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
		if(raw_esblistenerModel.getRadioReq_XMLRouting().equals("1")){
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
		if(raw_esblistenerModel.getRadioRes_XMLRouting().equals("1")){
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
		
		/**********RAW String********************/
		
		if(raw_esblistenerModel.getReq_ServiceId_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getRes_ServiceId_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getReq_multipart_RAWRadioTxt().equals("1")){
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
	
		if(raw_esblistenerModel.getRes_multipart_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getReq_messageID_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getRes_messageID_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getReq_errorcode_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getRes_errorcode_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getReq_Routing_RAWRadioTxt().equals("1")){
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
		
		if(raw_esblistenerModel.getRes_Routing_RAWRadioTxt().equals("1")){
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
	 * Saves the panel into the model. The response combo and request combo together pick one of
	 * nine write pairs. A combination not listed writes no texts and leaves both validation flags
	 * as they were. The response side is written before the request side. Each failure moves focus
	 * through errorDetails, so a failing request box takes focus from a failing response box.
	 */
	public void StoreXMLESBListener(EsbModel raw_esblistenerModel, Combo reqMsgCombo, Combo resMsgCombo) {
		
		// Matching ignores case, so "xml" or "rawstring" picked up from the combo still match.
		if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			//Save ISO
			writeISOResControlInfo(raw_esblistenerModel);
			writeISOReqControlInfo(raw_esblistenerModel);
			
		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			//Save ISO and XML
			writeISOResControlInfo(raw_esblistenerModel);
			writeXMLReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			//Save ISO and RAW
			writeISOResControlInfo(raw_esblistenerModel);
			writeRAWReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			//Save XML
		    writeXMLResControlInfo(raw_esblistenerModel);
			writeXMLReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			//Save RAW and XML
			writeXMLResControlInfo(raw_esblistenerModel);
			writeRAWReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("XML") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			//Save XML and ISO
			writeXMLResControlInfo(raw_esblistenerModel);
			writeISOReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("RAWSTRING")) {
			//Save RAW
			writeRAWResControlInfo(raw_esblistenerModel);
			writeRAWReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("ISO-8583-1993")) {
			//Save RAW and ISO
			writeRAWResControlInfo(raw_esblistenerModel);
			writeISOReqControlInfo(raw_esblistenerModel);

		} else if (resMsgCombo.getText().equalsIgnoreCase("RAWSTRING") && reqMsgCombo.getText().equalsIgnoreCase("XML")) {
			//Save RAW and XML
			writeRAWResControlInfo(raw_esblistenerModel);
			writeXMLReqControlInfo(raw_esblistenerModel);

		}
		
		// Radio states for all three formats are stored on every save, whatever the combos say.
		// The choices made for a format that isn't shown are kept. "1" means True and "2" means
		// False, matching what setInitialContent reads.
		if (true_req_ServiceId.getSelection()) {
			raw_esblistenerModel.setReq_ServiceId("1");
		} else {
			raw_esblistenerModel.setReq_ServiceId("2");
		}

		if (true_res_ServiceId.getSelection()) {
			raw_esblistenerModel.setRes_ServiceId("1");
		} else {
			raw_esblistenerModel.setRes_ServiceId("2");
		}

		if (true_req_MultiPart.getSelection()) {
			raw_esblistenerModel.setReq_MultiPart("1");
		} else {
			raw_esblistenerModel.setReq_MultiPart("2");
		}

		if (true_res_MultiPart.getSelection()) {
			raw_esblistenerModel.setRes_MultiPart("1");
		} else {
			raw_esblistenerModel.setRes_MultiPart("2");
		}

		if (true_req_ExtractMsgId.getSelection()) {
			raw_esblistenerModel.setReq_ExtractMsg("1");
		} else {
			raw_esblistenerModel.setReq_ExtractMsg("2");
		}
		
		if (true_res_ExtractMsgId.getSelection()) {
			raw_esblistenerModel.setRes_ExtractMsg("1");
		} else {
			raw_esblistenerModel.setRes_ExtractMsg("2");
		}

		if (true_res_ErrorCode.getSelection()) {
			raw_esblistenerModel.setRes_Errorcode("1");
		} else {
			raw_esblistenerModel.setRes_Errorcode("2");
		}

		if (true_req_ErrorCode.getSelection()) {
			raw_esblistenerModel.setReq_Errorcode("1");
		} else {
			raw_esblistenerModel.setReq_Errorcode("2");
		}

		if (true_req_Routing.getSelection()) {
			raw_esblistenerModel.setReq_Routing("1");
		} else {
			raw_esblistenerModel.setReq_Routing("2");
		}

		if (true_res_Routing.getSelection()) {
			raw_esblistenerModel.setRes_Routing("1");
		} else {
			raw_esblistenerModel.setRes_Routing("2");
		}
		
		if(true_req_Processing.getSelection()){
			raw_esblistenerModel.setProcessingRequest("1");
		}else{
			raw_esblistenerModel.setProcessingRequest("2");
		}
		
		if(true_res_Processing.getSelection()){
			raw_esblistenerModel.setProcessingResponse("1");
		}else{
			raw_esblistenerModel.setProcessingResponse("2");
		}
		
		//XML Radio button

		if (true_req_XMLServiceId.getSelection()) {
			raw_esblistenerModel.setReq_RadioXMLServiceId("1");
		} else {
			raw_esblistenerModel.setReq_RadioXMLServiceId("2");
		}

		if (true_res_XMLServiceId.getSelection()) {
			raw_esblistenerModel.setRes_RadioXMLServiceId("1");
		} else {
			raw_esblistenerModel.setRes_RadioXMLServiceId("2");
		}

		if (true_req_XMLMultiPart.getSelection()) {
			raw_esblistenerModel.setRadioReq_XMLMultiPart("1");
		} else {
			raw_esblistenerModel.setRadioReq_XMLMultiPart("2");
		}
		
		if (true_res_XMLMultiPart.getSelection()) {
			raw_esblistenerModel.setRadioRes_XMLMultiPart("1");
		} else {
			raw_esblistenerModel.setRadioRes_XMLMultiPart("2");
		}

		if (true_req_XMLExtractMsgId.getSelection()) {
			raw_esblistenerModel.setRadioReq_ExtractMsg("1");
		} else {
			raw_esblistenerModel.setRadioReq_ExtractMsg("2");
		}
		
		if (true_res_XMLExtractMsgId.getSelection()) {
			raw_esblistenerModel.setRadioRes_ExtractMsg("1");
		} else {
			raw_esblistenerModel.setRadioRes_ExtractMsg("2");
		}

		if (true_req_XMLErrorCode.getSelection()) {
			raw_esblistenerModel.setRadioReq_XMLErrorcode("1");
		} else {
			raw_esblistenerModel.setRadioReq_XMLErrorcode("2");
		}

		if (true_res_XMLErrorCode.getSelection()) {
			raw_esblistenerModel.setRadioRes_XMLErrorcode("1");
		} else {
			raw_esblistenerModel.setRadioRes_XMLErrorcode("2");
		}

		if (true_req_XMLRouting.getSelection()) {
			raw_esblistenerModel.setRadioReq_XMLRouting("1");
		} else {
			raw_esblistenerModel.setRadioReq_XMLRouting("2");
		}

		if (true_res_XMLRouting.getSelection()) {
			raw_esblistenerModel.setRadioRes_XMLRouting("1");
		} else {
			raw_esblistenerModel.setRadioRes_XMLRouting("2");
		}
		
		//RAW radio Button
		
		if(true_req_RAWServiceId.getSelection()){
			raw_esblistenerModel.setReq_ServiceId_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setReq_ServiceId_RAWRadioTxt("2");
		}
		
		if(true_res_RAWServiceId.getSelection()){
			raw_esblistenerModel.setRes_ServiceId_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setRes_ServiceId_RAWRadioTxt("2");
		}
		
		if(true_req_RAWMultiPart.getSelection()){
			raw_esblistenerModel.setReq_multipart_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setReq_multipart_RAWRadioTxt("2");
		}
		
		if(true_res_RAWMultiPart.getSelection()){
			raw_esblistenerModel.setRes_multipart_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setRes_multipart_RAWRadioTxt("2");
		}
		
		if(true_req_RAWExtractMsgId.getSelection()){
			raw_esblistenerModel.setReq_messageID_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setReq_messageID_RAWRadioTxt("2");
		}
		
		if(true_res_RAWExtractMsgId.getSelection()){
			raw_esblistenerModel.setRes_messageID_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setRes_messageID_RAWRadioTxt("2");
		}
		
		if(true_req_RAWErrorCode.getSelection()){
			raw_esblistenerModel.setReq_errorcode_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setReq_errorcode_RAWRadioTxt("2");
		}
		
		if(true_res_RAWErrorCode.getSelection()){
			raw_esblistenerModel.setRes_errorcode_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setRes_errorcode_RAWRadioTxt("2");
		}
		
		if(true_req_RAWRouting.getSelection()){
			raw_esblistenerModel.setReq_Routing_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setReq_Routing_RAWRadioTxt("2");
		}
		
		if(true_res_RAWRouting.getSelection()){
			raw_esblistenerModel.setRes_Routing_RAWRadioTxt("1");
		} else {
			raw_esblistenerModel.setRes_Routing_RAWRadioTxt("2");
		}
	}
	
	/**
	 * Validates and stores the ISO request rows. Only True rows are checked and written. False
	 * rows keep whatever text the model already held.
	 */
	private void writeISOReqControlInfo(EsbModel raw_esblistenerModel){
		
		reqValidationFlag = true;
		
		if (true_req_ServiceId.getSelection()) {
			
			// The name matters to textBoxValidation only when it is "ipAddress", so every ISO box
			// takes the integer path. For example, "39" passes and "F39" fails.
			if (!textBoxValidation("req_ServiceId", req_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ServiceIdTxt, req_ServiceId_ISOImg);
				reqValidationFlag = false;
			} else
				req_ServiceId_ISOImg.setVisible(false);
			// Written whether validation passed or not. The unbraced else above controls only the
			// icon. Callers must check isReqValid before trusting the model.
			raw_esblistenerModel.setreq_ServiceIdTxt(req_ServiceIdTxt.getText());

		}

		if (true_req_MultiPart.getSelection()) {
		
			if (!textBoxValidation("req_MultiPart", req_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_MultiPartTxt, req_MultiPartISOImg);
				reqValidationFlag = false;
			} else
				req_MultiPartISOImg.setVisible(false);
			raw_esblistenerModel.setMulti_ReqIdTxt(req_MultiPartTxt.getText());

		}

		if (true_req_ExtractMsgId.getSelection()) {
			
			if (!textBoxValidation("req_ExtractMsg", req_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ExtractMsgTxt, req_msg_ISOImg);
				reqValidationFlag = false;
			} else
				req_msg_ISOImg.setVisible(false);
			raw_esblistenerModel.setReq_ExtractMsgTxt(req_ExtractMsgTxt.getText());

		}
		
		if (true_req_ErrorCode.getSelection()) {
			
			if (!textBoxValidation("req_Errorcode", req_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_ErrorcodeTxt, req_ErrorcodeISOImg);
				reqValidationFlag = false;
			} else
				req_ErrorcodeISOImg.setVisible(false);
			raw_esblistenerModel.setReq_ErrorCodeTxt(req_ErrorcodeTxt.getText());

		}

		if (true_req_Routing.getSelection()) {
			
			if (!textBoxValidation("req_Routing", req_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_RoutingTxt, req_RoutingISOImg);
				reqValidationFlag = false;
			} else
				req_RoutingISOImg.setVisible(false);
			raw_esblistenerModel.setReq_RoutingTxt(req_RoutingTxt.getText());

		}
		
		// The Processing row follows the same rule. Its failure also clears reqValidationFlag.
		if(true_req_Processing.getSelection()){
			if(!textBoxValidation("processingRequest", processingRequestTxt.getText())){
				errorDetails(tabFolder, tabItem, processingRequestTxt, processingRequestImg);
				reqValidationFlag = false;
			} else 
				processingRequestImg.setVisible(false);
			
			raw_esblistenerModel.setReq_ProcessingCodeTxt(processingRequestTxt.getText());
		}
	}
	
	/**
	 * Response twin of writeISOReqControlInfo. It resets and clears resValidationFlag instead.
	 */
	private void writeISOResControlInfo(EsbModel raw_esblistenerModel){
		
		resValidationFlag = true;
		
		if (true_res_ServiceId.getSelection()) {
			
			if (!textBoxValidation("req_ServiceId", res_ServiceIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ServiceIdTxt, res_ServiceIdISOImg);
				resValidationFlag = false;
			} else
				res_ServiceIdISOImg.setVisible(false);
			// Stored even when invalid. The else above hides the icon only.
			raw_esblistenerModel.setres_ServiceIdTxt(res_ServiceIdTxt.getText());

		}

		if (true_res_MultiPart.getSelection()) {
			
			if (!textBoxValidation("res_MultiPart", res_MultiPartTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_MultiPartTxt, res_MultiPartISOImg);
				resValidationFlag = false;
			} else
				res_MultiPartISOImg.setVisible(false);
			raw_esblistenerModel.setMulti_ResIdTxt(res_MultiPartTxt.getText());

		}

		if (true_res_ExtractMsgId.getSelection()) {
			
			if (!textBoxValidation("res_ExtractMsg", res_ExtractMsgTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ExtractMsgTxt, res_msg_ISOImg);
				resValidationFlag = false;
			} else
				res_msg_ISOImg.setVisible(false);
			raw_esblistenerModel.setRes_ExtractMsgTxt(res_ExtractMsgTxt.getText());

		}
		
		if (true_res_ErrorCode.getSelection()) {
			
			if (!textBoxValidation("res_Errorcode", res_ErrorcodeTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_ErrorcodeTxt, res_ErrorcodeISOImg);
				resValidationFlag = false;
			} else
				res_ErrorcodeISOImg.setVisible(false);
			raw_esblistenerModel.setRes_ErrorCodeTxt(res_ErrorcodeTxt.getText());

		}

		if (true_res_Routing.getSelection()) {
			
			if (!textBoxValidation("res_Routing", res_RoutingTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_RoutingTxt, res_RoutingISOImg);
				resValidationFlag = false;
			} else
				res_RoutingISOImg.setVisible(false);
			raw_esblistenerModel.setRes_RoutingTxt(res_RoutingTxt.getText());

		}
		
		if(true_res_Processing.getSelection()){
			if(!textBoxValidation("processingResponse", processingResponseTxt.getText())){
				errorDetails(tabFolder, tabItem, processingResponseTxt, processingResponseISOImg);
				resValidationFlag = false;
			} else 
				processingResponseISOImg.setVisible(false);
			
			raw_esblistenerModel.setRes_ProcessingCodeTxt(processingResponseTxt.getText());
		}

	}
	
	/**
	 * Validates and stores the XML request tags. Tags use textStringValidation: letters, digits
	 * and underscore, with no spaces or punctuation.
	 */
	private void writeXMLReqControlInfo(EsbModel raw_esblistenerModel){
		
		reqValidationFlag = true;
		
		if (true_req_XMLServiceId.getSelection()) {
			
			if (!textStringValidation("req_ServiceId", req_Message_numberTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_numberTxt, req_ServiceIdXMLImg);
				reqValidationFlag = false;
			} else
				req_ServiceIdXMLImg.setVisible(false);
			// Stored even when the tag failed. Only the icon depends on the result.
			raw_esblistenerModel.setReq_XMLServiceId(req_Message_numberTxt.getText());

		}

		if (true_req_XMLMultiPart.getSelection()) {
			
			if (!textStringValidation("req_MultiPart", req_multipart_FlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_FlagTxt, req_MultiPartXMLImg);
				reqValidationFlag = false;
			} else
				req_MultiPartXMLImg.setVisible(false);
			raw_esblistenerModel.setReq_XMLMultiPart(req_multipart_FlagTxt.getText());

		}

		if (true_req_XMLExtractMsgId.getSelection()) {
			
			if (!textStringValidation("req_ExtractMsg", req_Message_IdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_IdTxt, req_msg_XMLImg);
				reqValidationFlag = false;
			} else
				req_msg_XMLImg.setVisible(false);
			raw_esblistenerModel.setReqXMLMessageID(req_Message_IdTxt.getText());

		}
		
		if (true_req_XMLErrorCode.getSelection()) {
			
			if (!textStringValidation("req_Errorcode", req_errorcode_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_TagTxt, req_ErrorcodeXMLImg);
				reqValidationFlag = false;
			} else
				req_ErrorcodeXMLImg.setVisible(false);
			raw_esblistenerModel.setReq_XMLErrorcode(req_errorcode_TagTxt.getText());

		}

		if (true_req_XMLRouting.getSelection()) {
			
			if (!textStringValidation("req_Routing", req_Routing_TagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_TagTxt, req_RoutingXMLImg);
				reqValidationFlag = false;
			} else
				req_RoutingXMLImg.setVisible(false);
			raw_esblistenerModel.setReq_XMLRouting(req_Routing_TagTxt.getText());

		}

	}
		
	/**
	 * Response twin of writeXMLReqControlInfo, driving resValidationFlag.
	 */
	private void writeXMLResControlInfo(EsbModel raw_esblistenerModel){
		
			resValidationFlag = true;
		
			if (true_res_XMLServiceId.getSelection()) {
			
				if (!textStringValidation("res_ServiceId", res_Message_numberTxt.getText())) {
					errorDetails(tabFolder, tabItem, res_Message_numberTxt, res_ServiceIdXMLImg);
					resValidationFlag = false;
				} else
					res_ServiceIdXMLImg.setVisible(false);
				raw_esblistenerModel.setRes_XMLServiceId(res_Message_numberTxt.getText());

			}

			if (true_res_XMLMultiPart.getSelection()) {
			
				if (!textStringValidation("res_MultiPart", res_multipart_FlagTxt.getText())) {
					errorDetails(tabFolder, tabItem, res_multipart_FlagTxt, res_MultiPartXMLImg);
					resValidationFlag = false;
				} else
					res_MultiPartXMLImg.setVisible(false);
				raw_esblistenerModel.setRes_XMLMultiPart(res_multipart_FlagTxt.getText());

			}

			if (true_res_XMLExtractMsgId.getSelection()) {
			
				if (!textStringValidation("res_ExtractMsg", res_Message_IdTxt.getText())) {
					errorDetails(tabFolder, tabItem, res_Message_IdTxt, res_msg_XMLImg);
					resValidationFlag = false;
				} else
					res_msg_XMLImg.setVisible(false);
				raw_esblistenerModel.setResXMLMessageID(res_Message_IdTxt.getText());

			}
		
			if (true_res_XMLErrorCode.getSelection()) {
			
				if (!textStringValidation("res_Errorcode", res_errorcode_TagTxt.getText())) {
					errorDetails(tabFolder, tabItem, res_errorcode_TagTxt, res_ErrorcodeXMLImg);
					resValidationFlag = false;
				} else
					res_ErrorcodeXMLImg.setVisible(false);
				raw_esblistenerModel.setRes_XMLErrorcode(res_errorcode_TagTxt.getText());

			}

			if (true_res_XMLRouting.getSelection()) {
			
				if (!textStringValidation("res_Routing", res_Routing_TagTxt.getText())) {
					errorDetails(tabFolder, tabItem, res_Routing_TagTxt, res_RoutingXMLImg);
					resValidationFlag = false;
				} else
					res_RoutingXMLImg.setVisible(false);
				raw_esblistenerModel.setRes_XMLRouting(res_Routing_TagTxt.getText());

			}

		}
		
	/**
	 * Validates and stores the RAW request positions. Start and end are checked separately, each
	 * with its own icon, and both must be integers. Nothing here compares them, so a start of 10
	 * with an end of 4 passes.
	 */
	private void writeRAWReqControlInfo(EsbModel raw_esblistenerModel) {
		
		reqValidationFlag = true;
		
		if (true_req_RAWServiceId.getSelection()) {
			
			if (!textBoxValidation("req_RAWServiceId", req_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosTxt, req_ServiceIdRAWStartImg);
				reqValidationFlag = false;
			} else
				req_ServiceIdRAWStartImg.setVisible(false);
			// The start value is stored before the end is checked, and it is stored even if it
			// failed.
			raw_esblistenerModel.setReq_ServiceIdStartPosFlag(req_Message_StartPosTxt.getText());
			
			if (!textBoxValidation("req_RAWServiceId", req_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosTxt, req_ServiceIdRAWEndImg);
				reqValidationFlag = false;
			} else
				req_ServiceIdRAWEndImg.setVisible(false);
			raw_esblistenerModel.setReq_ServiceIdEndPosFlag(req_Message_EndPosTxt.getText());

		}

		if (true_req_RAWMultiPart.getSelection()) {
			
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_StartPosFlagTxt, req_MultiPartRAWStartImg);
				reqValidationFlag = false;
			} else
				req_MultiPartRAWStartImg.setVisible(false);
			raw_esblistenerModel.setReq_MultiPartStartPosFlag(req_multipart_StartPosFlagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_multipart_EndPosFlagTxt, req_MultiPartRAWEndImg);
				reqValidationFlag = false;
			} else
				req_MultiPartRAWEndImg.setVisible(false);
			raw_esblistenerModel.setReq_MultiPartEndPosFlag(req_multipart_EndPosFlagTxt.getText());
			

		}

		if (true_req_RAWExtractMsgId.getSelection()) {
			
			if (!textBoxValidation("req_MessagePart", req_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_StartPosIdTxt, req_msg_RAWStartImg);
				reqValidationFlag = false;
			} else
				req_msg_RAWStartImg.setVisible(false);
			raw_esblistenerModel.setReqMessageStartPos(req_Message_StartPosIdTxt.getText());

			if (!textBoxValidation("req_MessagePart", req_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Message_EndPosIdTxt, req_msg_RAWEndImg);
				reqValidationFlag = false;
			} else
				req_msg_RAWEndImg.setVisible(false);
			raw_esblistenerModel.setReqMessageEndPos(req_Message_EndPosIdTxt.getText());

		}

		if (true_req_RAWErrorCode.getSelection()) {
			
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_StartPosTagTxt, req_ErrorcodeRAWStartImg);
				reqValidationFlag = false;
			} else
				req_ErrorcodeRAWStartImg.setVisible(false);
			raw_esblistenerModel.setReq_ErrorcodeStartPosTag(req_errorcode_StartPosTagTxt.getText());
			
			if (!textBoxValidation("req_RAWMultiPart", req_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_errorcode_EndPosTagTxt, req_ErrorcodeRAWEndImg);
				reqValidationFlag = false;
			} else
				req_ErrorcodeRAWEndImg.setVisible(false);
			raw_esblistenerModel.setReq_ErrorcodeEndPosTag(req_errorcode_EndPosTagTxt.getText());
				

		}

		if (true_req_RAWRouting.getSelection()) {
			
			if (!textBoxValidation("req_RAWMultiPart", req_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_StartPosTagTxt, req_RoutingRAWStartImg);
				reqValidationFlag = false;
			} else
				req_RoutingRAWStartImg.setVisible(false);
			raw_esblistenerModel.setReq_RoutingStartPosTag(req_Routing_StartPosTagTxt.getText());

			if (!textBoxValidation("req_RAWMultiPart", req_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, req_Routing_EndPosTagTxt, req_RoutingRAWEndImg);
				reqValidationFlag = false;
			} else
				req_RoutingRAWEndImg.setVisible(false);
			raw_esblistenerModel.setReq_RoutingEndPosTag(req_Routing_EndPosTagTxt.getText());

		}
			
	}
	
	/**
	 * Response twin of writeRAWReqControlInfo, driving resValidationFlag.
	 */
	private void writeRAWResControlInfo(EsbModel raw_esblistenerModel) {

		resValidationFlag = true;
		
		if (true_res_RAWServiceId.getSelection()) {

			if (!textBoxValidation("res_RAWServiceId", res_Message_StartPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosTxt,res_ServiceIdRAWStartImg);
				resValidationFlag = false;
			} else
				res_ServiceIdRAWStartImg.setVisible(false);
			raw_esblistenerModel.setRes_ServiceIdStartPosFlag(res_Message_StartPosTxt.getText());

			if (!textBoxValidation("res_RAWServiceId", res_Message_EndPosTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosTxt,res_ServiceIdRAWEndImg);
				resValidationFlag = false;
			} else
				res_ServiceIdRAWEndImg.setVisible(false);
			raw_esblistenerModel.setRes_ServiceIdEndPosFlag(res_Message_EndPosTxt.getText());

		}

		if (true_res_RAWMultiPart.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_multipart_StartPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_StartPosFlagTxt,res_MultiPartRAWStartImg);
				resValidationFlag = false;
			} else
				res_MultiPartRAWStartImg.setVisible(false);
			raw_esblistenerModel.setRes_MultiPartStartPosFlag(res_multipart_StartPosFlagTxt.getText());

			if (!textBoxValidation("res_RAWMultiPart", res_multipart_EndPosFlagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_multipart_EndPosFlagTxt,res_MultiPartRAWEndImg);
				resValidationFlag = false;
			} else
				res_MultiPartRAWEndImg.setVisible(false);
			raw_esblistenerModel.setRes_MultiPartEndPosFlag(res_multipart_EndPosFlagTxt.getText());

		}

		if (true_res_RAWExtractMsgId.getSelection()) {

			if (!textBoxValidation("res_MessagePart", res_Message_StartPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_StartPosIdTxt,res_msg_RAWStartImg);
				resValidationFlag = false;
			} else
				res_msg_RAWStartImg.setVisible(false);
			raw_esblistenerModel.setResMessageStartPos(res_Message_StartPosIdTxt.getText());

			if (!textBoxValidation("res_MessagePart", res_Message_EndPosIdTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Message_EndPosIdTxt,res_msg_RAWEndImg);
				resValidationFlag = false;
			} else
				res_msg_RAWEndImg.setVisible(false);
			raw_esblistenerModel.setResMessageEndPos(res_Message_EndPosIdTxt.getText());

		}

		if (true_res_RAWErrorCode.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_StartPosTagTxt,res_ErrorcodeRAWStartImg);
				resValidationFlag = false;
			} else
				res_ErrorcodeRAWStartImg.setVisible(false);
			raw_esblistenerModel.setRes_ErrorcodeStartPosTag(res_errorcode_StartPosTagTxt.getText());

			if (!textBoxValidation("res_RAWMultiPart", res_errorcode_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_errorcode_EndPosTagTxt,res_ErrorcodeRAWEndImg);
				resValidationFlag = false;
			} else
				res_ErrorcodeRAWEndImg.setVisible(false);
			raw_esblistenerModel.setRes_ErrorcodeEndPosTag(res_errorcode_EndPosTagTxt.getText());

		}

		if (true_res_RAWRouting.getSelection()) {

			if (!textBoxValidation("res_RAWMultiPart", res_Routing_StartPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_StartPosTagTxt,res_RoutingRAWStartImg);
				resValidationFlag = false;
			} else
				res_RoutingRAWStartImg.setVisible(false);
			raw_esblistenerModel.setRes_RoutingStartPosTag(res_Routing_StartPosTagTxt.getText());

			if (!textBoxValidation("res_RAWMultiPart", res_Routing_EndPosTagTxt.getText())) {
				errorDetails(tabFolder, tabItem, res_Routing_EndPosTagTxt,res_RoutingRAWEndImg);
				resValidationFlag = false;
			} else
				res_RoutingRAWEndImg.setVisible(false);
			raw_esblistenerModel.setRes_RoutingEndPosTag(res_Routing_EndPosTagTxt.getText());

		}
	}

		/**
		 * Shows the request group of reqMessage's format and the response group of resMessage's
		 * format, and hides the other four. For example, "xml" with "ISO-8583-1993" shows request
		 * XML and response ISO. Any other pair, such as an unknown format, leaves visibility
		 * unchanged. Both arguments must be non-null.
		 */
		public void networkMessageMapping(String reqMessage, String resMessage) {
			if(reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("XML")) {
				setVisibilityForGroups(true, true, false, false, false, false);
			} else if(reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
				setVisibilityForGroups(true, false, false, true, false, false);
			} else if(reqMessage.equalsIgnoreCase("XML") && resMessage.equalsIgnoreCase("RAWSTRING")) {
				setVisibilityForGroups(true, false, false, false, false, true);
			} else if(reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
				setVisibilityForGroups(false, false, true, true, false, false);
			} else if(reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("XML")) {
				setVisibilityForGroups(false, true, true, false, false, false);
			} else if(reqMessage.equalsIgnoreCase("ISO-8583-1993") && resMessage.equalsIgnoreCase("RAWSTRING")) {
				setVisibilityForGroups(false, false, true, false, false, true);
			} else if(reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("RAWSTRING")) {
				setVisibilityForGroups(false, false, false, false, true, true);
			} else if(reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("XML")) {
				setVisibilityForGroups(false, true, false, false, true, false);
			} else if(reqMessage.equalsIgnoreCase("RAWSTRING") && resMessage.equalsIgnoreCase("ISO-8583-1993")) {
				setVisibilityForGroups(false, false, false, true, true, false);
			}

		}
		
		/**
		 * The argument order is reqXML, resXML, reqISO, resISO, reqRAW, resRAW. Each call in
		 * networkMessageMapping passes exactly one true request and one true response.
		 */
		private void setVisibilityForGroups(boolean reqXML, boolean resXML, boolean reqISO, boolean resISO, boolean reqRAW, boolean resRAW) {
			reqXMLGroup.setVisible(reqXML);
			resXMLGroup.setVisible(resXML);
			reqISOGroup.setVisible(reqISO);
			resISOGroup.setVisible(resISO);
			reqRAWGroup.setVisible(reqRAW);
			resRAWGroup.setVisible(resRAW);
		}

	/**
	 * Returns true when text is a whole number, or a dotted IPv4 address or "localhost" when
	 * txtBoxName is "ipAddress". Empty text fails on both paths: in the integer path, parseInt
	 * throws on it.
	 */
	public boolean textBoxValidation(String txtBoxName, String text) {
		if(text == "")
			return false;
		
		// The name is compared ignoring case. No caller in this class passes "ipAddress".
		if (txtBoxName.equalsIgnoreCase("ipAddress")) {
			if (text.equalsIgnoreCase("localhost"))
				return true;
			try {
				String[] parts = text.split("\\.");
				if (parts.length != 4) {
					return false;
				}
				for (String s : parts) {
					// Each part must parse and lie in 0 to 255. "256" parses but fails the range,
					// and "a" throws and is caught as false.
					int i = Integer.parseInt(s);
					if ((i < 0) || (i > 255)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		
		}else{
			 // Any value in int range passes, including negatives: "-5" passes. "2147483648"
			 // overflows and fails, as does " 12", since parseInt does not trim.
			 try {
		     	  Integer.parseInt(text);
		     	  		return true;
		       	} 
			 	catch (Exception e2)
			 	 {
					return false;
				}
		} 
	}	
	
	/**
	 * Accepts tag-like names. txtBoxName has no effect here. Empty text fails at once.
	 */
	public boolean textStringValidation(String txtBoxName, String text) {
		if(text.isEmpty())
			return false;
		int unicodeVal = 0;
		for (int i = 0; i < text.length(); i++) {
			
			if(text.charAt(i) == ' ')
				return false;
			
			// getNumericValue gives 0 to 9 for digits, 10 to 35 for letters a to z in either case,
			// and -1 for characters with no numeric value. So "msg_id1" passes, while "ns:tag" and
			// "a.b" fail. A character whose numeric value is not a whole number returns -2, not
			// -1, and passes.
			unicodeVal = Character.getNumericValue(text.charAt(i));
			if((unicodeVal == -1) && (text.charAt(i) != '_'))
				return false;
		}
		return true;
	}
	/**
	 * Reflects the last request write method that ran, or true if none has run yet.
	 */
	public boolean isReqValid() {
		return reqValidationFlag;
	}

	/**
	 * Reflects the last response write method that ran, or true if none has run yet.
	 */
	public boolean isResValid() {
		return resValidationFlag;
	}
	
	/**
	 * Brings this listener's tab to the front, then selects the whole text (for "abc", 0 to 3) so
	 * typing replaces it. It then shows the row's icon and forces focus. When several boxes fail
	 * in one save, the last one handled keeps focus.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem, Text text, Label label) {
		tabFolder.setSelection(tabItem);
		text.setSelection(0, text.getText().length());
		label.setVisible(true);
		text.forceFocus();
	}
}
