/*
 * Schedules a fresh task on a new Timer that calls launchWorkbench on its own LicenseModule once
 * per second, starting at once.
 */
package com.peldetia.bpmn.rcp.licence_new;

import java.util.Timer;
import java.util.TimerTask;

public class LicenceTimer extends TimerTask {
	private LicenseModule lice = new LicenseModule();

	public void run() {
		lice.launchWorkbench();
	}

	public void execute() {
		TimerTask task = new LicenceTimer();
		// Create Timer
		Timer timer = new Timer();
		
		// Schedule Timer, period in milliseconds
		timer.scheduleAtFixedRate(task, 0, 1000);
	}
}
