/*
 * Holds the settings of one ESB channel as plain strings: the channel and its network protocol,
 * how request and response messages are framed and which parts are pulled out of them, socket and
 * port settings, queue names, and HTTP, MQ, JMS and RMI connection details. The code only stores
 * and returns values and does no parsing, checking or cross-field logic. Most fields come in
 * request/response pairs with matching accessors. All getters but one turn an unset (null) field
 * into "", so readers can concatenate or compare results without null checks.
 */
package com.peldetia.bpmn.workbench.esbaction;

/**
 * Mutable bean with an implicit no-argument constructor, so every field starts as null and reads
 * back as "" (or null for maximumNoOfBytes) until a setter runs. Nothing is synchronized, so an
 * instance shared between threads needs outside locking if it is written while read.
 */
public class EsbModel {

	/**
	 * Channel identity and protocol are kept as free text. Nothing here restricts the protocol to
	 * a known set, so any check of the value happens in the code that reads it.
	 */
	private String channelName;
	private String nwProtocol;
	/**
	 * The request message and its start and end positions are stored as text, so a position such
	 * as "0" or "12" must be parsed by whoever uses it. An unset position reads back as "", not
	 * "0", and a parser has to handle that case.
	 */
	private String reqMsg;
	private String reqMsgStartPosTxt;
	private String reqMsgEndPosTxt;
	private String resMsg;
	private String resMsgStartPosTxt;
	private String resMsgEndPosTxt;
	/**
	 * Queue names for sending and receiving, kept separate from the MQ and JMS queue fields
	 * further down. Each pair has its own getters and setters.
	 */
	private String sendQueue;
	private String receiveQueue;
	/**
	 * These five settings are strings too, not booleans. Whatever on/off encoding they use is
	 * decided outside this class, and an unset value reads as "".
	 */
	private String textLog;
	private String statistics;
	private String heartBeat;
	private String status;
	private String messaging;

	/**
	 * Port, port count, socket-per-message, byte limit, address and timeouts are all plain
	 * strings. A value such as "8080" or "30" stays text here, and no range or format check is
	 * made on set or get.
	 */
	private String portNo;
	private String portCount;
	private String socketPerMsg;
	/**
	 * This field is read back raw by its getter, without the null-to-"" rule the other fields
	 * have, so it can still come back null.
	 */
	private String maximumNoOfBytes;
	private String ipAddress;
	private String dlTimeout;
	private String boTimeout;
	private String server_dl_Timeout;

	/**
	 * The multi-port flag and the minimum and maximum port settings are stored independently.
	 * Nothing here checks that minimum is at most maximum, or that the flag agrees with them.
	 */
	private String multiPortFlag;
	private String minPortConfiguration;
	private String maxPortConfiguration;

	/**
	 * Per-direction settings for service id, multipart, message extraction, error code and
	 * routing. The req_ field of each pair is the request side and res_ the response side, and the
	 * two are set and read on their own.
	 */
	private String req_ServiceId;
	private String res_ServiceId;

	private String req_MultiPart;
	private String res_MultiPart;

	private String req_ExtractMsg;
	private String res_ExtractMsg;

	private String req_Errorcode;
	private String res_Errorcode;

	private String req_Routing;
	private String res_Routing;

	private String processingRequest;
	private String processingResponse;

	/**
	 * Text companions to the pair settings above. Some of them use upper-case Req_/Res_ prefixes,
	 * while their getters and setters keep a different case pattern, so use the accessor names
	 * when mapping them.
	 */
	private String req_ServiceIdTxt;
	private String res_ServiceIdTxt;
	private String Multi_ReqIdTxt;
	private String Multi_ResIdTxt;

	private String Req_ExtractMsgTxt;
	private String Res_ExtractMsgTxt;

	private String Req_ErrorCodeTxt;
	private String Res_ErrorCodeTxt;

	private String Res_RoutingTxt;
	private String Req_RoutingTxt;

	private String Res_ProcessingCodeTxt;
	private String Req_ProcessingCodeTxt;

	/**
	 * Start and end markers for locating the service id, multipart, error code and routing inside
	 * a message. They are held as text whether they are positions or tags, and any interpretation
	 * happens outside this class.
	 */
	private String Req_ServiceId_StartPosFlagTxt;
	private String Res_ServiceId_StartPosFlagTxt;

	private String req_multipart_StartPosFlagTxt;
	private String res_multipart_StartPosFlagTxt;

	private String req_errorcode_StartPosTagTxt;
	private String res_errorcode_StartPosTagTxt;

	private String req_Routing_StartPosTagTxt;
	private String res_Routing_StartPosTagTxt;

	private String Req_ServiceId_EndPosFlagTxt;
	private String Res_ServiceId_EndPosFlagTxt;

	private String req_multipart_EndPosFlagTxt;
	private String res_multipart_EndPosFlagTxt;

	private String req_errorcode_EndPosTagTxt;
	private String res_errorcode_EndPosTagTxt;

	private String req_Routing_EndPosTagTxt;
	private String res_Routing_EndPosTagTxt;

	/**
	 * Values exposed through the accessors with XML in their names, for example
	 * getReq_XMLServiceId. The field names do not contain XML, so find them through their
	 * accessors.
	 */
	private String Req_ServiceId_Txt;
	private String Res_ServiceId_Txt;

	/**
	 * Radio-named variants with their own fields, getters and setters. Writing one does not affect
	 * the matching XML-named or RAW-named field.
	 */
	private String Req_RadioServiceId_Txt;
	private String Res_RadioServiceId_Txt;
	
	/**
	 * Read and written through getReqXMLMessage/setReqXMLMessage and the Res equivalents, not
	 * through accessors named after the field.
	 */
	private String req_Message_numberTxt;
	private String res_Message_numberTxt;
	
	private String Req_RadioExtractMsgTxt;
	private String Res_RadioExtractMsgTxt;

	private String req_multipart_FlagTxt;
	private String res_multipart_FlagTxt;

	private String req_Radiomultipart_FlagTxt;
	private String res_Radiomultipart_FlagTxt;
	
    /**
     * Each of these fields backs two accessor pairs: getReqMessageID/getReqXMLMessageID for the
     * request side, and getResMessageID/getResXMLMessageID for the response side.
     */
    private String req_Message_IdTxt;
    private String res_Message_IdTxt;

	private String req_errorcode_TagTxt;
	private String res_errorcode_TagTxt;

	private String req_Radioerrorcode_TagTxt;
	private String res_Radioerrorcode_TagTxt;

	private String req_Routing_TagTxt;
	private String res_Routing_TagTxt;

	private String req_RadioRouting_TagTxt;
	private String res_RadioRouting_TagTxt;

	/**
	 * RAW-named variants per setting. Their setters take parameters named ..._RadioTxt, but each
	 * one writes only its own ..._RAWRadioTxt field.
	 */
	private String Req_ServiceId_RAWRadioTxt;
	private String Res_ServiceId_RAWRadioTxt;
	private String req_multipart_RAWRadioTxt;

	private String res_multipart_RAWRadioTxt;

	private String req_messageID_RAWRadioTxt;
	private String res_messageID_RAWRadioTxt;

	private String req_errorcode_RAWRadioTxt;
	private String res_errorcode_RAWRadioTxt;

	private String req_Routing_RAWRadioTxt;
	private String res_Routing_RAWRadioTxt;

	/**
	 * HTTP settings: servlet URL, timeout, and request and response argument text, all kept
	 * without parsing.
	 */
	private String servletURLTxt;
	private String timeoutHttpTxt;
	private String requestArgsTxt;
	private String responseArgsTxt;

	/**
	 * MQ queue, type and timeout settings. They are separate from the jms_ fields below, even
	 * though the JMS setters reuse mq_ parameter names.
	 */
	private String mq_dl_in_queueTxt;
	private String mq_dl_out_queueTxt;
	private String mq_typeTxt;
	private String mq_timeoutTxt;

	private String jms_dl_in_queueTxt;
	private String jms_dl_out_queueTxt;
	private String jms_typeTxt;
	private String jms_timeoutTxt;

	/**
	 * RMI connection details, including username and password, kept as ordinary strings and
	 * returned unchanged by their getters.
	 */
	private String rmiURLTxt;
	private String rmiJNDITxt;
	private String rmiMethodTxt;
	private String rmiUsernameTxt;
	private String rmiPasswordTxt;
	private String rmitimeoutTxt;
	private String rmiargumentsTxt;


	/**
	 * Null-to-empty getter shape repeated by the accessors below: if setChannelName(null) ran or
	 * the setter was never called, the result is "", otherwise the stored string comes back as
	 * given, so "" and null cannot be told apart by a reader.
	 */
	public String getChannelName() {
		if(null==channelName){
			return "";
		}
		return channelName;
	}

	/**
	 * Setter shape repeated below: the argument is stored as-is, null included, with no trimming
	 * or validation, and the paired getter turns a stored null into "".
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	

	public String getNwProtocol() {
		if(null==nwProtocol){
			return "";
		}
		return nwProtocol;
	}

	public void setNwProtocol(String nwProtocol) {
		this.nwProtocol = nwProtocol;
	}

	public String getReqMsg() {
		if(null==reqMsg){
			return "";
		}
		return reqMsg;
	}

	public void setReqMsg(String reqMsg) {
		this.reqMsg = reqMsg;
	}

	/**
	 * Reads reqMsgStartPosTxt. The accessor pair names the property reqMessageStartPos, which
	 * differs from the field name.
	 */
	public String getReqMessageStartPos() {
		if(null==reqMsgStartPosTxt){
			return "";
		}
		return reqMsgStartPosTxt;
	}

	public void setReqMessageStartPos(String reqMsgStartPosTxt) {
		this.reqMsgStartPosTxt = reqMsgStartPosTxt;
	}

	/**
	 * Reads reqMsgEndPosTxt. An unset end position reads as "" rather than a numeric default, so a
	 * parser must handle the empty case.
	 */
	public String getReqMessageEndPos() {
		if(null==reqMsgEndPosTxt){
			return "";
		}
		return reqMsgEndPosTxt;
	}

	public void setReqMessageEndPos(String reqMsgEndPosTxt) {
		this.reqMsgEndPosTxt = reqMsgEndPosTxt;
	}

	/**
	 * Reads req_Message_numberTxt, so for example setReqXMLMessage("5") followed by
	 * getReqXMLMessage() returns "5". The value is independent of reqMsg and getReqMsg.
	 */
	public String getReqXMLMessage() {
		if(null==req_Message_numberTxt){
			return "";
		}
		return req_Message_numberTxt;
	}

	public void setReqXMLMessage(String req_Message_numberTxt) {
		this.req_Message_numberTxt = req_Message_numberTxt;
	}
	
	public String getResMsg() {
		if(null==resMsg){
			return "";
		}
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public String getResMessageStartPos() {
		if(null==resMsgStartPosTxt){
			return "";
		}
		return resMsgStartPosTxt;
	}

	public void setResMessageStartPos(String resMsgStartPosTxt) {
		this.resMsgStartPosTxt = resMsgStartPosTxt;
	}

	public String getResMessageEndPos() {
		if(null==resMsgEndPosTxt){
			return "";
		}
		return resMsgEndPosTxt;
	}

	public void setResMessageEndPos(String resMsgEndPosTxt) {
		this.resMsgEndPosTxt = resMsgEndPosTxt;
	}
	

	/**
	 * Response counterpart reading res_Message_numberTxt, with the same null-to-"" rule.
	 */
	public String getResXMLMessage() {
		if(null==res_Message_numberTxt){
			return "";
		}
		return res_Message_numberTxt;
	}

	public void setResXMLMessage(String res_Message_numberTxt) {
		this.res_Message_numberTxt = res_Message_numberTxt;
	}

	
	public String getSendQueue() {
		if(null==sendQueue){
			return "";
		}
		return sendQueue;
	}

	public void setSendQueue(String sendQueue) {
		this.sendQueue = sendQueue;
	}

	public String getReceiveQueue() {
		if(null==receiveQueue){
			return "";
		}
		return receiveQueue;
	}

	public void setReceiveQueue(String receiveQueue) {
		this.receiveQueue = receiveQueue;
	}

	public String getTextLog() {
		if(null==textLog){
			return "";
		}
		return textLog;
	}

	public void setTextLog(String textLog) {
		this.textLog = textLog;
	}

	public String getStatistics() {
		if(null==statistics){
			return "";
		}
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	public String getHeartBeat() {
		if(null==heartBeat){
			return "";
		}
		return heartBeat;
	}

	public void setHeartBeat(String heartBeat) {
		this.heartBeat = heartBeat;
	}

	public String getStatus() {
		if(null==status){
			return "";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessaging() {
		if(null==messaging){
			return "";
		}
		return messaging;
	}

	public void setMessaging(String messaging) {
		this.messaging = messaging;
	}
	
	/**
	 * Shares req_Message_IdTxt with getReqXMLMessageID, so both getters always return the same
	 * value.
	 */
	public String getReqMessageID() {
		if(null==req_Message_IdTxt){
			return "";
		}
		return req_Message_IdTxt;
	}

	/**
	 * Writes the field that setReqXMLMessageID also writes. Whichever of the two setters runs last
	 * sets the value both getters see.
	 */
	public void setReqMessageID(String req_Message_IdTxt) {
		this.req_Message_IdTxt = req_Message_IdTxt;
	}
	
	public String getResMessageID() {
		if(null==res_Message_IdTxt){
			return "";
		}
		return res_Message_IdTxt;
	}

	public void setResMessageID(String res_Message_IdTxt) {
		this.res_Message_IdTxt = res_Message_IdTxt;
	}
	
	/**
	 * Alias of getReqMessageID reading the same field. After setReqMessageID("A") this returns
	 * "A".
	 */
	public String getReqXMLMessageID() {
		if(null==req_Message_IdTxt){
			return "";
		}
		return req_Message_IdTxt;
	}

	/**
	 * Alias setter. For example, setReqMessageID("A") then setReqXMLMessageID("B") leaves both
	 * getReqMessageID and getReqXMLMessageID returning "B".
	 */
	public void setReqXMLMessageID(String req_Message_IdTxt) {
		this.req_Message_IdTxt = req_Message_IdTxt;
	}
	
	/**
	 * Reads res_Message_IdTxt, the same field as getResMessageID.
	 */
	public String getResXMLMessageID() {
		if(null==res_Message_IdTxt){
			return "";
		}
		return res_Message_IdTxt;
	}

	/**
	 * Overwrites the value seen by getResMessageID as well, since both pairs share
	 * res_Message_IdTxt.
	 */
	public void setResXMLMessageID(String res_Message_IdTxt) {
		this.res_Message_IdTxt = res_Message_IdTxt;
	}
	


	/**
	 * Returns the port as text. A caller that needs a number must parse it and handle "" when the
	 * port is unset.
	 */
	public String getPortNo() {
		if(null==portNo){
			return "";
		}
		return portNo;
	}

	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}

	public String getPortCount() {
		if(null==portCount){
			return "";
		}
		return portCount;
	}

	public void setPortCount(String portCount) {
		this.portCount = portCount;
	}

	public String getSocketPerMsg() {
		if(null==socketPerMsg){
			return "";
		}
		return socketPerMsg;
	}

	public void setSocketPerMsg(String socketPerMsg) {
		this.socketPerMsg = socketPerMsg;
	}

	/**
	 * Unlike the other getters, this returns the field directly, so a caller gets null, not "",
	 * when the value was never set. Calling a String method on the result without a null check
	 * then throws NullPointerException.
	 */
	public String getMaximumNoOfBytes() {
		return maximumNoOfBytes;
	}

	/**
	 * Stores the value unchecked. A non-numeric or negative string is kept as given.
	 */
	public void setMaximumNoOfBytes(String maximumNoOfBytes) {
		this.maximumNoOfBytes = maximumNoOfBytes;
	}

	public String getIpAddress() {
		if(null==ipAddress){
			return "";
		}
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Returns the timeout text unchanged, with no unit attached. Any unit is decided by the code
	 * that parses it.
	 */
	public String getDlTimeout() {
		if(null==dlTimeout){
			return "";
		}
		return dlTimeout;
	}

	public void setDlTimeout(String dlTimeout) {
		this.dlTimeout = dlTimeout;
	}

	public String getBoTimeout() {
		if(null==boTimeout){
			return "";
		}
		return boTimeout;
	}

	public void setBoTimeout(String boTimeout) {
		this.boTimeout = boTimeout;
	}

	public String getServer_dl_Timeout() {
		if(null==server_dl_Timeout){
			return "";
		}
		return server_dl_Timeout;
	}

	public void setServer_dl_Timeout(String server_dl_Timeout) {
		this.server_dl_Timeout = server_dl_Timeout;
	}

	/**
	 * Returns the multi-port flag text. Its relation to minPortConfiguration and
	 * maxPortConfiguration is not enforced here.
	 */
	public String getMultiPortFlag() {
		if(null==multiPortFlag){
			return "";
		}
		return multiPortFlag;
	}

	public void setMultiPortFlag(String multiPortFlag) {
		this.multiPortFlag = multiPortFlag;
	}

	public String getMinPortConfiguration() {
		if(null==minPortConfiguration){
			return "";
		}
		return minPortConfiguration;
	}

	public void setMinPortConfiguration(String minPortConfiguration) {
		this.minPortConfiguration = minPortConfiguration;
	}

	public String getMaxPortConfiguration() {
		if(null==maxPortConfiguration){
			return "";
		}
		return maxPortConfiguration;
	}

	public void setMaxPortConfiguration(String maxPortConfiguration) {
		this.maxPortConfiguration = maxPortConfiguration;
	}

	public String getReq_ServiceId() {
		if(null==req_ServiceId){
			return "";
		}
		return req_ServiceId;
	}

	public void setReq_ServiceId(String req_ServiceId) {
		this.req_ServiceId = req_ServiceId;
	}
	
	/**
	 * Reads Req_ServiceId_StartPosFlagTxt, a field separate from req_ServiceId and from the XML,
	 * Radio and RAW service-id fields.
	 */
	public String getReq_ServiceIdStartPosFlag() {
		if(null==Req_ServiceId_StartPosFlagTxt){
			return "";
		}
		return Req_ServiceId_StartPosFlagTxt;
	}

	public void setReq_ServiceIdStartPosFlag(String Req_ServiceId_StartPosFlagTxt) {
		this.Req_ServiceId_StartPosFlagTxt = Req_ServiceId_StartPosFlagTxt;
	}
	
	public String getReq_ServiceIdEndPosFlag() {
		if(null==Req_ServiceId_EndPosFlagTxt){
			return "";
		}
		return Req_ServiceId_EndPosFlagTxt;
	}

	public void setReq_ServiceIdEndPosFlag(String Req_ServiceId_EndPosFlagTxt) {
		this.Req_ServiceId_EndPosFlagTxt = Req_ServiceId_EndPosFlagTxt;
	}
	
	/**
	 * Reads Req_ServiceId_Txt, which differs from req_ServiceIdTxt returned by
	 * getreq_ServiceIdTxt. The two fields differ only in case and underscore placement and are set
	 * independently.
	 */
	public String getReq_XMLServiceId() {
		if(null==Req_ServiceId_Txt){
			return "";
		}
		return Req_ServiceId_Txt;
	}

	public void setReq_XMLServiceId(String Req_ServiceId_Txt) {
		this.Req_ServiceId_Txt = Req_ServiceId_Txt;
	}

	public String getRes_ServiceId() {
		if(null==res_ServiceId){
			return "";
		}
		return res_ServiceId;
	}

	public void setRes_ServiceId(String res_ServiceId) {
		this.res_ServiceId = res_ServiceId;
	}
	
	public String getRes_ServiceIdStartPosFlag() {
		if(null==Res_ServiceId_StartPosFlagTxt){
			return "";
		}
		return Res_ServiceId_StartPosFlagTxt;
	}

	public void setRes_ServiceIdStartPosFlag(String Res_ServiceId_StartPosFlagTxt) {
		this.Res_ServiceId_StartPosFlagTxt = Res_ServiceId_StartPosFlagTxt;
	}
	
	public String getRes_ServiceIdEndPosFlag() {
		if(null==Res_ServiceId_EndPosFlagTxt){
			return "";
		}
		return Res_ServiceId_EndPosFlagTxt;
	}

	public void setRes_ServiceIdEndPosFlag(String Res_ServiceId_EndPosFlagTxt) {
		this.Res_ServiceId_EndPosFlagTxt = Res_ServiceId_EndPosFlagTxt;
	}
	
	public String getRes_XMLServiceId() {
		if(null==Res_ServiceId_Txt){
			return "";
		}
		return Res_ServiceId_Txt;
	}

	public void setRes_XMLServiceId(String Res_ServiceId_Txt) {
		this.Res_ServiceId_Txt = Res_ServiceId_Txt;
	}
	
	/**
	 * Reads Req_RadioServiceId_Txt. Setting the XML-named service id does not change this value.
	 */
	public String getReq_RadioXMLServiceId() {
		if(null==Req_RadioServiceId_Txt){
			return "";
		}
		return Req_RadioServiceId_Txt;
	}

	public void setReq_RadioXMLServiceId(String Req_RadioServiceId_Txt) {
		this.Req_RadioServiceId_Txt = Req_RadioServiceId_Txt;
	}
	
	public String getRes_RadioXMLServiceId() {
		if(null==Res_RadioServiceId_Txt){
			return "";
		}
		return Res_RadioServiceId_Txt;
	}

	public void setRes_RadioXMLServiceId(String Res_RadioServiceId_Txt) {
		this.Res_RadioServiceId_Txt = Res_RadioServiceId_Txt;
	}

	public String getReq_MultiPart() {
		if(null==req_MultiPart){
			return "";
		}
		return req_MultiPart;
	}

	public void setReq_MultiPart(String req_MultiPart) {
		this.req_MultiPart = req_MultiPart;
	}
	
	/**
	 * Reads req_multipart_StartPosFlagTxt, paired with getReq_MultiPartEndPosFlag for the end
	 * marker. The two are set and read separately.
	 */
	public String getReq_MultiPartStartPosFlag() {
		if(null==req_multipart_StartPosFlagTxt){
			return "";
		}
		return req_multipart_StartPosFlagTxt;
	}

	public void setReq_MultiPartStartPosFlag(String req_multipart_StartPosFlagTxt) {
		this.req_multipart_StartPosFlagTxt = req_multipart_StartPosFlagTxt;
	}
	
	public String getReq_MultiPartEndPosFlag() {
		if(null==req_multipart_EndPosFlagTxt){
			return "";
		}
		return req_multipart_EndPosFlagTxt;
	}

	public void setReq_MultiPartEndPosFlag(String req_multipart_EndPosFlagTxt) {
		this.req_multipart_EndPosFlagTxt = req_multipart_EndPosFlagTxt;
	}
	
	
	/**
	 * Reads req_multipart_FlagTxt, which is distinct from req_MultiPart returned by
	 * getReq_MultiPart.
	 */
	public String getReq_XMLMultiPart() {
		if(null==req_multipart_FlagTxt){
			return "";
		}
		return req_multipart_FlagTxt;
	}

	public void setReq_XMLMultiPart(String req_multipart_FlagTxt) {
		this.req_multipart_FlagTxt = req_multipart_FlagTxt;
	}

	public String getRes_MultiPart() {
		if(null==res_MultiPart){
			return "";
		}
		return res_MultiPart;
	}

	public void setRes_MultiPart(String res_MultiPart) {
		this.res_MultiPart = res_MultiPart;
	}
	
	public String getRes_MultiPartStartPosFlag() {
		if(null==res_multipart_StartPosFlagTxt){
			return "";
		}
		return res_multipart_StartPosFlagTxt;
	}

	public void setRes_MultiPartStartPosFlag(String res_multipart_StartPosFlagTxt) {
		this.res_multipart_StartPosFlagTxt = res_multipart_StartPosFlagTxt;
	}
	
	public String getRes_MultiPartEndPosFlag() {
		if(null==res_multipart_EndPosFlagTxt){
			return "";
		}
		return res_multipart_EndPosFlagTxt;
	}

	public void setRes_MultiPartEndPosFlag(String res_multipart_EndPosFlagTxt) {
		this.res_multipart_EndPosFlagTxt = res_multipart_EndPosFlagTxt;
	}
	
	public String getRes_XMLMultiPart() {
		if(null==res_multipart_FlagTxt){
			return "";
		}
		return res_multipart_FlagTxt;
	}

	public void setRes_XMLMultiPart(String res_multipart_FlagTxt) {
		this.res_multipart_FlagTxt = res_multipart_FlagTxt;
	}


	/**
	 * The get/set prefix comes before Radio here (getRadioReq_...), unlike
	 * getReq_RadioXMLServiceId. Use the exact accessor names when wiring these fields.
	 */
	public String getRadioReq_XMLMultiPart() {
		if(null==req_Radiomultipart_FlagTxt){
			return "";
		}
		return req_Radiomultipart_FlagTxt;
	}

	public void setRadioReq_XMLMultiPart(String req_Radiomultipart_FlagTxt) {
		this.req_Radiomultipart_FlagTxt = req_Radiomultipart_FlagTxt;
	}

	public String getRadioRes_XMLMultiPart() {
		if(null==res_Radiomultipart_FlagTxt){
			return "";
		}
		return res_Radiomultipart_FlagTxt;
	}

	public void setRadioRes_XMLMultiPart(String res_Radiomultipart_FlagTxt) {
		this.res_Radiomultipart_FlagTxt = res_Radiomultipart_FlagTxt;
	}

	public String getReq_ExtractMsg() {
		if(null==req_ExtractMsg){
			return "";
		}
		return req_ExtractMsg;
	}

	public void setReq_ExtractMsg(String req_ExtractMsg) {
		this.req_ExtractMsg = req_ExtractMsg;
	}

	public String getRes_ExtractMsg() {
		if(null==res_ExtractMsg){
			return "";
		}
		return res_ExtractMsg;
	}

	public void setRes_ExtractMsg(String res_ExtractMsg) {
		this.res_ExtractMsg = res_ExtractMsg;
	}

	public String getRadioReq_ExtractMsg() {
		if(null==Req_RadioExtractMsgTxt){
			return "";
		}
		return Req_RadioExtractMsgTxt;
	}

	public void setRadioReq_ExtractMsg(String Req_RadioExtractMsgTxt) {
		this.Req_RadioExtractMsgTxt = Req_RadioExtractMsgTxt;
	}

	public String getRadioRes_ExtractMsg() {
		if(null==Res_RadioExtractMsgTxt){
			return "";
		}
		return Res_RadioExtractMsgTxt;
	}

	public void setRadioRes_ExtractMsg(String Res_RadioExtractMsgTxt) {
		this.Res_RadioExtractMsgTxt = Res_RadioExtractMsgTxt;
	}
	
	public String getReq_Errorcode() {
		if(null==req_Errorcode){
			return "";
		}
		return req_Errorcode;
	}

	public void setReq_Errorcode(String req_Errorcode) {
		this.req_Errorcode = req_Errorcode;
	}
	
	/**
	 * Reads req_errorcode_StartPosTagTxt. Start and end tags for the error code are kept apart,
	 * and no check ties one to the other.
	 */
	public String getReq_ErrorcodeStartPosTag() {
		if(null==req_errorcode_StartPosTagTxt){
			return "";
		}
		return req_errorcode_StartPosTagTxt;
	}

	public void setReq_ErrorcodeStartPosTag(String req_errorcode_StartPosTagTxt) {
		this.req_errorcode_StartPosTagTxt = req_errorcode_StartPosTagTxt;
	}
	
	public String getReq_ErrorcodeEndPosTag() {
		if(null==req_errorcode_EndPosTagTxt){
			return "";
		}
		return req_errorcode_EndPosTagTxt;
	}

	public void setReq_ErrorcodeEndPosTag(String req_errorcode_EndPosTagTxt) {
		this.req_errorcode_EndPosTagTxt = req_errorcode_EndPosTagTxt;
	}
	
	/**
	 * Reads req_errorcode_TagTxt, a different field from Req_ErrorCodeTxt returned by
	 * getReq_ErrorCodeTxt.
	 */
	public String getReq_XMLErrorcode() {
		if(null==req_errorcode_TagTxt){
			return "";
		}
		return req_errorcode_TagTxt;
	}

	public void setReq_XMLErrorcode(String req_errorcode_TagTxt) {
		this.req_errorcode_TagTxt = req_errorcode_TagTxt;
	}

	public String getRes_Errorcode() {
		if(null==res_Errorcode){
			return "";
		}
		return res_Errorcode;
	}

	public void setRes_Errorcode(String res_Errorcode) {
		this.res_Errorcode = res_Errorcode;
	}
	
	public String getRes_ErrorcodeStartPosTag() {
		if(null==res_errorcode_StartPosTagTxt){
			return "";
		}
		return res_errorcode_StartPosTagTxt;
	}

	public void setRes_ErrorcodeStartPosTag(String res_errorcode_StartPosTagTxt) {
		this.res_errorcode_StartPosTagTxt = res_errorcode_StartPosTagTxt;
	}
	
	public String getRes_ErrorcodeEndPosTag() {
		if(null==res_errorcode_EndPosTagTxt){
			return "";
		}
		return res_errorcode_EndPosTagTxt;
	}

	public void setRes_ErrorcodeEndPosTag(String res_errorcode_EndPosTagTxt) {
		this.res_errorcode_EndPosTagTxt = res_errorcode_EndPosTagTxt;
	}
	
	public String getRes_XMLErrorcode() {
		if(null==res_errorcode_TagTxt){
			return "";
		}
		return res_errorcode_TagTxt;
	}

	public void setRes_XMLErrorcode(String res_errorcode_TagTxt) {
		this.res_errorcode_TagTxt = res_errorcode_TagTxt;
	}

	public String getRadioReq_XMLErrorcode() {
		if(null==req_Radioerrorcode_TagTxt){
			return "";
		}
		return req_Radioerrorcode_TagTxt;
	}

	public void setRadioReq_XMLErrorcode(String req_Radioerrorcode_TagTxt) {
		this.req_Radioerrorcode_TagTxt = req_Radioerrorcode_TagTxt;
	}

	public String getRadioRes_XMLErrorcode() {
		if(null==res_Radioerrorcode_TagTxt){
			return "";
		}
		return res_Radioerrorcode_TagTxt;
	}

	public void setRadioRes_XMLErrorcode(String res_Radioerrorcode_TagTxt) {
		this.res_Radioerrorcode_TagTxt = res_Radioerrorcode_TagTxt;
	}

	public String getReq_Routing() {
		if(null==req_Routing){
			return "";
		}
		return req_Routing;
	}

	public void setReq_Routing(String req_Routing) {
		this.req_Routing = req_Routing;
	}
	
	public String getReq_RoutingStartPosTag() {
		if(null==req_Routing_StartPosTagTxt){
			return "";
		}
		return req_Routing_StartPosTagTxt;
	}

	public void setReq_RoutingStartPosTag(String req_Routing_StartPosTagTxt) {
		this.req_Routing_StartPosTagTxt = req_Routing_StartPosTagTxt;
	}
	
	public String getReq_RoutingEndPosTag() {
		if(null==req_Routing_EndPosTagTxt){
			return "";
		}
		return req_Routing_EndPosTagTxt;
	}

	public void setReq_RoutingEndPosTag(String req_Routing_EndPosTagTxt) {
		this.req_Routing_EndPosTagTxt = req_Routing_EndPosTagTxt;
	}
	
	/**
	 * Reads req_Routing_TagTxt, which is separate from req_Routing, Req_RoutingTxt and the Radio
	 * and RAW routing fields.
	 */
	public String getReq_XMLRouting() {
		if(null==req_Routing_TagTxt){
			return "";
		}
		return req_Routing_TagTxt;
	}

	public void setReq_XMLRouting(String req_Routing_TagTxt) {
		this.req_Routing_TagTxt = req_Routing_TagTxt;
	}

	public String getRes_Routing() {
		if(null==res_Routing){
			return "";
		}
		return res_Routing;
	}

	public void setRes_Routing(String res_Routing) {
		this.res_Routing = res_Routing;
	}
	
	public String getRes_RoutingStartPosTag() {
		if(null==res_Routing_StartPosTagTxt){
			return "";
		}
		return res_Routing_StartPosTagTxt;
	}

	public void setRes_RoutingStartPosTag(String res_Routing_StartPosTagTxt) {
		this.res_Routing_StartPosTagTxt = res_Routing_StartPosTagTxt;
	}
	
	public String getRes_RoutingEndPosTag() {
		if(null==res_Routing_EndPosTagTxt){
			return "";
		}
		return res_Routing_EndPosTagTxt;
	}

	public void setRes_RoutingEndPosTag(String res_Routing_EndPosTagTxt) {
		this.res_Routing_EndPosTagTxt = res_Routing_EndPosTagTxt;
	}
	
	public String getRes_XMLRouting() {
		if(null==res_Routing_TagTxt){
			return "";
		}
		return res_Routing_TagTxt;
	}

	public void setRes_XMLRouting(String res_Routing_TagTxt) {
		this.res_Routing_TagTxt = res_Routing_TagTxt;
	}

	public String getRadioReq_XMLRouting() {
		if(null==req_RadioRouting_TagTxt){
			return "";
		}
		return req_RadioRouting_TagTxt;
	}

	public void setRadioReq_XMLRouting(String req_RadioRouting_TagTxt) {
		this.req_RadioRouting_TagTxt = req_RadioRouting_TagTxt;
	}

	public String getRadioRes_XMLRouting() {
		if(null==res_RadioRouting_TagTxt){
			return "";
		}
		return res_RadioRouting_TagTxt;
	}

	public void setRadioRes_XMLRouting(String res_RadioRouting_TagTxt) {
		this.res_RadioRouting_TagTxt = res_RadioRouting_TagTxt;
	}

	public String getProcessingRequest() {
		if(null==processingRequest){
			return "";
		}
		return processingRequest;
	}

	public void setProcessingRequest(String processingRequest) {
		this.processingRequest = processingRequest;
	}

	public String getProcessingResponse() {
		if(null==processingResponse){
			return "";
		}
		return processingResponse;
	}

	public void setProcessingResponse(String processingResponse) {
		this.processingResponse = processingResponse;
	}

	/**
	 * The accessor keeps the field's lower-case req_ after get, unlike the nearby getReq_...
	 * accessors. It reads req_ServiceIdTxt only.
	 */
	public String getreq_ServiceIdTxt() {
		if(null==req_ServiceIdTxt){
			return "";
		}
		return req_ServiceIdTxt;
	}

	public void setreq_ServiceIdTxt(String req_ServiceIdTxt) {
		this.req_ServiceIdTxt = req_ServiceIdTxt;
	}
	
	public String getres_ServiceIdTxt() {
		if(null==res_ServiceIdTxt){
			return "";
		}
		return res_ServiceIdTxt;
	}

	public void setres_ServiceIdTxt(String res_ServiceIdTxt) {
		this.res_ServiceIdTxt = res_ServiceIdTxt;
	}
	
	/**
	 * Reads Multi_ReqIdTxt, a multipart-related value stored apart from req_MultiPart and
	 * req_multipart_FlagTxt.
	 */
	public String getMulti_ReqIdTxt() {
		if(null==Multi_ReqIdTxt){
			return "";
		}
		return Multi_ReqIdTxt;
	}

	public void setMulti_ReqIdTxt(String Multi_ReqIdTxt) {
		this.Multi_ReqIdTxt = Multi_ReqIdTxt;
	}
	
	public String getMulti_ResIdTxt() {
		if(null==Multi_ResIdTxt){
			return "";
		}
		return Multi_ResIdTxt;
	}

	public void setMulti_ResIdTxt(String Multi_ResIdTxt) {
		this.Multi_ResIdTxt = Multi_ResIdTxt;
	}
	
	public String getReq_ExtractMsgTxt() {
		if(null==Req_ExtractMsgTxt){
			return "";
		}
		return Req_ExtractMsgTxt;
	}

	public void setReq_ExtractMsgTxt(String Req_ExtractMsgTxt) {
		this.Req_ExtractMsgTxt = Req_ExtractMsgTxt;
	}
	
	public String getRes_ExtractMsgTxt() {
		if(null==Res_ExtractMsgTxt){
			return "";
		}
		return Res_ExtractMsgTxt;
	}

	public void setRes_ExtractMsgTxt(String Res_ExtractMsgTxt) {
		this.Res_ExtractMsgTxt = Res_ExtractMsgTxt;
	}
	
	public String getReq_ErrorCodeTxt() {
		if(null==Req_ErrorCodeTxt){
			return "";
		}
		return Req_ErrorCodeTxt;
	}

	public void setReq_ErrorCodeTxt(String Req_ErrorCodeTxt) {
		this.Req_ErrorCodeTxt = Req_ErrorCodeTxt;
	}
	
	public String getRes_ErrorCodeTxt() {
		if(null==Res_ErrorCodeTxt){
			return "";
		}
		return Res_ErrorCodeTxt;
	}

	public void setRes_ErrorCodeTxt(String Res_ErrorCodeTxt) {
		this.Res_ErrorCodeTxt = Res_ErrorCodeTxt;
	}
	
	public String getReq_RoutingTxt() {
		if(null==Req_RoutingTxt){
			return "";
		}
		return Req_RoutingTxt;
	}

	public void setReq_RoutingTxt(String Req_RoutingTxt) {
		this.Req_RoutingTxt = Req_RoutingTxt;
	}
	
	public String getRes_RoutingTxt() {
		if(null==Res_RoutingTxt){
			return "";
		}
		return Res_RoutingTxt;
	}

	public void setRes_RoutingTxt(String Res_RoutingTxt) {
		this.Res_RoutingTxt = Res_RoutingTxt;
	}
	
	/**
	 * Reads Req_ProcessingCodeTxt, which is not linked to processingRequest returned by
	 * getProcessingRequest.
	 */
	public String getReq_ProcessingCodeTxt() {
		if(null==Req_ProcessingCodeTxt){
			return "";
		}
		return Req_ProcessingCodeTxt;
	}

	public void setReq_ProcessingCodeTxt(String Req_ProcessingCodeTxt) {
		this.Req_ProcessingCodeTxt = Req_ProcessingCodeTxt;
	}
	
	public String getRes_ProcessingCodeTxt() {
		if(null==Res_ProcessingCodeTxt){
			return "";
		}
		return Res_ProcessingCodeTxt;
	}

	public void setRes_ProcessingCodeTxt(String Res_ProcessingCodeTxt) {
		this.Res_ProcessingCodeTxt = Res_ProcessingCodeTxt;
	}
	
	public String getReq_ServiceId_RAWRadioTxt() {
		if(null==Req_ServiceId_RAWRadioTxt){
			return "";
		}
		return Req_ServiceId_RAWRadioTxt;
	}

	/**
	 * The parameter is named req_ServiceId_RadioTxt, but the value goes only into
	 * Req_ServiceId_RAWRadioTxt. The Radio-named service-id field is unchanged.
	 */
	public void setReq_ServiceId_RAWRadioTxt(String req_ServiceId_RadioTxt) {
		this.Req_ServiceId_RAWRadioTxt = req_ServiceId_RadioTxt;
	}
	
	public String getRes_ServiceId_RAWRadioTxt() {
		if(null==Res_ServiceId_RAWRadioTxt){
			return "";
		}
		return Res_ServiceId_RAWRadioTxt;
	}

	public void setRes_ServiceId_RAWRadioTxt(String res_ServiceId_RadioTxt) {
		this.Res_ServiceId_RAWRadioTxt = res_ServiceId_RadioTxt;
	}
	
	public String getReq_multipart_RAWRadioTxt() {
		if(null==req_multipart_RAWRadioTxt){
			return "";
		}
		return req_multipart_RAWRadioTxt;
	}

	public void setReq_multipart_RAWRadioTxt(String req_multipart_RadioTxt) {
		this.req_multipart_RAWRadioTxt = req_multipart_RadioTxt;
	}
	
	public String getRes_multipart_RAWRadioTxt() {
		if(null==res_multipart_RAWRadioTxt){
			return "";
		}
		return res_multipart_RAWRadioTxt;
	}

	public void setRes_multipart_RAWRadioTxt(String res_multipart_RadioTxt) {
		this.res_multipart_RAWRadioTxt = res_multipart_RadioTxt;
	}
	
	public String getReq_messageID_RAWRadioTxt() {
		if(null==req_messageID_RAWRadioTxt){
			return "";
		}
		return req_messageID_RAWRadioTxt;
	}

	/**
	 * Writes req_messageID_RAWRadioTxt only. This does not touch req_Message_IdTxt, which backs
	 * getReqMessageID.
	 */
	public void setReq_messageID_RAWRadioTxt(String req_messageID_RadioTxt) {
		this.req_messageID_RAWRadioTxt = req_messageID_RadioTxt;
	}
	
	public String getRes_messageID_RAWRadioTxt() {
		if(null==res_messageID_RAWRadioTxt){
			return "";
		}
		return res_messageID_RAWRadioTxt;
	}

	public void setRes_messageID_RAWRadioTxt(String res_messageID_RadioTxt) {
		this.res_messageID_RAWRadioTxt = res_messageID_RadioTxt;
	}
	
	public String getReq_errorcode_RAWRadioTxt() {
		if(null==req_errorcode_RAWRadioTxt){
			return "";
		}
		return req_errorcode_RAWRadioTxt;
	}

	public void setReq_errorcode_RAWRadioTxt(String req_errorcode_RadioTxt) {
		this.req_errorcode_RAWRadioTxt = req_errorcode_RadioTxt;
	}
	
	public String getRes_errorcode_RAWRadioTxt() {
		if(null==res_errorcode_RAWRadioTxt){
			return "";
		}
		return res_errorcode_RAWRadioTxt;
	}

	public void setRes_errorcode_RAWRadioTxt(String res_errorcode_RadioTxt) {
		this.res_errorcode_RAWRadioTxt = res_errorcode_RadioTxt;
	}
	
	public String getReq_Routing_RAWRadioTxt() {
		if(null==req_Routing_RAWRadioTxt){
			return "";
		}
		return req_Routing_RAWRadioTxt;
	}

	public void setReq_Routing_RAWRadioTxt(String req_Routing_RadioTxt) {
		this.req_Routing_RAWRadioTxt = req_Routing_RadioTxt;
	}
	
	public String getRes_Routing_RAWRadioTxt() {
		if(null==res_Routing_RAWRadioTxt){
			return "";
		}
		return res_Routing_RAWRadioTxt;
	}

	public void setRes_Routing_RAWRadioTxt(String res_Routing_RadioTxt) {
		this.res_Routing_RAWRadioTxt = res_Routing_RadioTxt;
	}
	
	public String getServletURLTxt() {
		if(null==servletURLTxt){
			return "";
		}
		return servletURLTxt;
	}

	public void setServletURLTxt(String servletURLTxt) {
		this.servletURLTxt = servletURLTxt;
	}
	
	/**
	 * Returns the HTTP timeout as unparsed text, with "" when unset.
	 */
	public String getTimeoutHttpTxt() {
		if(null==timeoutHttpTxt){
			return "";
		}
		return timeoutHttpTxt;
	}

	public void setTimeoutHttpTxt(String timeoutHttpTxt) {
		this.timeoutHttpTxt = timeoutHttpTxt;
	}
	
	/**
	 * Returns the request argument text as one string. Any splitting into separate arguments
	 * happens outside this class.
	 */
	public String getRequestArgsTxt() {
		if(null==requestArgsTxt){
			return "";
		}
		return requestArgsTxt;
	}

	public void setRequestArgsTxt(String requestArgsTxt) {
		this.requestArgsTxt = requestArgsTxt;
	}
	
	public String getResponseArgsTxt() {
		if(null==responseArgsTxt){
			return "";
		}
		return responseArgsTxt;
	}

	public void setResponseArgsTxt(String responseArgsTxt) {
		this.responseArgsTxt = responseArgsTxt;
	}
	
	public String getMq_dl_in_queueTxt() {
		if(null==mq_dl_in_queueTxt){
			return "";
		}
		return mq_dl_in_queueTxt;
	}

	public void setMq_dl_in_queueTxt(String mq_dl_in_queueTxt) {
		this.mq_dl_in_queueTxt = mq_dl_in_queueTxt;
	}
	
	public String getMq_dl_out_queueTxt() {
		if(null==mq_dl_out_queueTxt){
			return "";
		}
		return mq_dl_out_queueTxt;
	}

	public void setMq_dl_out_queueTxt(String mq_dl_out_queueTxt) {
		this.mq_dl_out_queueTxt = mq_dl_out_queueTxt;
	}
	
	public String getMq_typeTxt() {
		if(null==mq_typeTxt){
			return "";
		}
		return mq_typeTxt;
	}

	public void setMq_typeTxt(String mq_typeTxt) {
		this.mq_typeTxt = mq_typeTxt;
	}
	
	public String getMq_timeoutTxt() {
		if(null==mq_timeoutTxt){
			return "";
		}
		return mq_timeoutTxt;
	}

	public void setMq_timeoutTxt(String mq_timeoutTxt) {
		this.mq_timeoutTxt = mq_timeoutTxt;
	}
	
	public String getJms_dl_in_queueTxt() {
		if(null==jms_dl_in_queueTxt){
			return "";
		}
		return jms_dl_in_queueTxt;
	}

	/**
	 * The parameter is named mq_dl_in_queueTxt, but the assignment targets jms_dl_in_queueTxt, so
	 * calling this leaves getMq_dl_in_queueTxt unchanged. The same holds for the other JMS setters
	 * below.
	 */
	public void setJms_dl_in_queueTxt(String mq_dl_in_queueTxt) {
		this.jms_dl_in_queueTxt = mq_dl_in_queueTxt;
	}
	
	public String getJms_dl_out_queueTxt() {
		if(null==jms_dl_out_queueTxt){
			return "";
		}
		return jms_dl_out_queueTxt;
	}

	public void setJms_dl_out_queueTxt(String mq_dl_out_queueTxt) {
		this.jms_dl_out_queueTxt = mq_dl_out_queueTxt;
	}
	
	public String getJms_typeTxt() {
		if(null==jms_typeTxt){
			return "";
		}
		return jms_typeTxt;
	}

	public void setJms_typeTxt(String mq_typeTxt) {
		this.jms_typeTxt = mq_typeTxt;
	}
	
	public String getJms_timeoutTxt() {
		if(null==jms_timeoutTxt){
			return "";
		}
		return jms_timeoutTxt;
	}

	/**
	 * Writes jms_timeoutTxt. The MQ timeout keeps whatever setMq_timeoutTxt last stored.
	 */
	public void setJms_timeoutTxt(String mq_timeoutTxt) {
		this.jms_timeoutTxt = mq_timeoutTxt;
	}
	
	/**
	 * Returns the RMI URL text, with no format check, for use together with the JNDI name and
	 * method settings below.
	 */
	public String getRmiURLTxt() {
		if(null==rmiURLTxt){
			return "";
		}
		return rmiURLTxt;
	}

	public void setRmiURLTxt(String rmiURLTxt) {
		this.rmiURLTxt = rmiURLTxt;
	}
	
	public String getRmiJNDITxt() {
		if(null==rmiJNDITxt){
			return "";
		}
		return rmiJNDITxt;
	}

	public void setRmiJNDITxt(String rmiJNDITxt) {
		this.rmiJNDITxt = rmiJNDITxt;
	}
	
	public String getRmiMethodTxt() {
		if(null==rmiMethodTxt){
			return "";
		}
		return rmiMethodTxt;
	}

	public void setRmiMethodTxt(String rmiMethodTxt) {
		this.rmiMethodTxt = rmiMethodTxt;
	}
	
	public String getRmiUsernameTxt() {
		if(null==rmiUsernameTxt){
			return "";
		}
		return rmiUsernameTxt;
	}

	public void setRmiUsernameTxt(String rmiUsernameTxt) {
		this.rmiUsernameTxt = rmiUsernameTxt;
	}
	
	/**
	 * Returns the stored password string unchanged, or "" when none was set.
	 */
	public String getRmiPasswordTxt() {
		if(null==rmiPasswordTxt){
			return "";
		}
		return rmiPasswordTxt;
	}

	public void setRmiPasswordTxt(String rmiPasswordTxt) {
		this.rmiPasswordTxt = rmiPasswordTxt;
	}
	
	public String getRmitimeoutTxt() {
		if(null==rmitimeoutTxt){
			return "";
		}
		return rmitimeoutTxt;
	}

	public void setRmitimeoutTxt(String rmitimeoutTxt) {
		this.rmitimeoutTxt = rmitimeoutTxt;
	}
	
	/**
	 * Returns the RMI argument text as one unparsed string, with "" when unset.
	 */
	public String getRmiargumentsTxt() {
		if(null==rmiargumentsTxt){
			return "";
		}
		return rmiargumentsTxt;
	}

	public void setRmiargumentsTxt(String rmiargumentsTxt) {
		this.rmiargumentsTxt = rmiargumentsTxt;
	}

}
