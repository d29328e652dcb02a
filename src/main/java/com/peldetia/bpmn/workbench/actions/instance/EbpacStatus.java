/*
 * Status values set on activities; CustomizeInstanceWf uses COMPLETED, RUNNING and NOTSTARTED.
 */
package com.peldetia.bpmn.workbench.actions.instance;

public enum EbpacStatus {

	STARTED,
	RUNNING,
	OPEN, 
	CLOSED,
	COMPLETED,
	SUSPENDED,
	ABORTED,
	TERMINATED,
	REASSIGNED,
	WAITFORAPPROVAL,
	FORWARED,
	NOTSTARTED
	
}
