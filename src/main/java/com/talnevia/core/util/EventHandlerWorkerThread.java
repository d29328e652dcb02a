/*
 * A thread that sends one message to an endpoint chosen from the back-office name and the channel
 * name, then publishes the result with the message id to the JMS topic named by the "ChannelTopic"
 * property. The setters must be called before start(); Thread.start makes those earlier writes
 * visible inside run.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.jms.publisher.ChannelEventPublisher;
import com.talnevia.core.properties.ResourcePropertyManager;

import javax.jms.JMSException;

public class EventHandlerWorkerThread extends Thread {
	private String portNo = "";
	private String machineName = "";
	/**
	 * The channel name given to setChannelName; run compares it with the channel names used with
	 * destination "MIE".
	 */
	private String dlName;
	private String destination;
	private String message;
	private String msgId = "";
	private String msgString = "";
	private String topicName;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public EventHandlerWorkerThread() {
		// The topic name is read once here, when the thread object is built, not when it runs.
		topicName =ResourcePropertyManager.get("ChannelTopic");		
	}

	public void setChannelName(String name) {
		dlName = name;
	}

	public void setBackOfficeName(String destination) {
		this.destination = destination;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageId(String id) {
		msgId = id;
	}

	public void run() {

		// "BAS" matches whatever the channel is. The other branches need destination "MIE" plus a
		// listed channel; for example, channel "CC" reads CC_PORT and CC_MACHNAME.
		if ("BAS".equals(destination)) {
			portNo = ResourcePropertyManager.get("BAS_PORT");
			machineName = ResourcePropertyManager.get("BAS_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);
		} else if ("ATM".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("ATM_PORT");
			machineName = ResourcePropertyManager.get("ATM_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		} else if ("CC".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("CC_PORT");
			machineName = ResourcePropertyManager.get("CC_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		} else if ("ICM".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("ICM_PORT");
			machineName = ResourcePropertyManager.get("ICM_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		} else if ("KIOSK".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("KIOSK_PORT");
			machineName = ResourcePropertyManager
					.get("KIOSK_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		} else if ("ITMS".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("ITMS_PORT");
			machineName = ResourcePropertyManager.get("ITMS_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		} else if ("TI".equals(dlName) && "MIE".equals(destination)) {

			portNo = ResourcePropertyManager.get("TI_PORT");
			machineName = ResourcePropertyManager.get("TI_MACHNAME");
			SendToDL sendMessage = new SendToDL();
			msgString = sendMessage.executeXML(message, portNo, machineName);

		}
		// Publishing happens even when no branch matched; msgString then stays "", and msgId stays
		// "" unless it was set.
		try {
			
			ChannelEventPublisher publisher = ChannelEventPublisher.getInstance(topicName);
			publisher.publishMessage(msgId, msgString);
		} catch (JMSException e) {
			// A JMS failure is logged, and the thread then ends without trying again.
			bpmsLogger.logException(e);
		}

	}
}
