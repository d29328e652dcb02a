package com.talnevia.core.icm.server;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.SendToDL;

/**
 * Hands a message taken from the ICM queue to the back office system over its socket
 * (BO_PORT, BO_MACHNAME), as EventHandlerWorkerThread does for the delivery channels.
 */
public class IcmInvoker {

	public String invokeBackOfficeSystem(String message) {
		return new SendToDL().executeXML(message, ResourcePropertyManager.get("BO_PORT"), ResourcePropertyManager.get("BO_MACHNAME"));
	}
}
