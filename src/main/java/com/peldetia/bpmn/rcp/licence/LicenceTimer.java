/*
 * Calls launchWorkbench on a LicenseModule right away and then every 10 seconds on a Timer thread.
 */
package com.peldetia.bpmn.rcp.licence;

import java.util.Timer;
import java.util.TimerTask;

public class LicenceTimer extends TimerTask
{
	private LicenseModule lice = new LicenseModule();
	
	public void run() 
	{
		lice.launchWorkbench();
		
	}
	public void execute()
	{
		// Schedules a fresh instance, whose own LicenseModule receives the calls.
		TimerTask task = new LicenceTimer(); 
		
		Timer t1 = new Timer();
		t1.scheduleAtFixedRate(task, 0, 10000);
	
	}	
}
