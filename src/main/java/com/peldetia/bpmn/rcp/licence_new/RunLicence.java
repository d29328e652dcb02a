/*
 * Entry point that starts the once-per-second licence timer task.
 */
package com.peldetia.bpmn.rcp.licence_new;

public class RunLicence {
	public static void main(String[] args) {
		LicenceTimer bpm = new LicenceTimer();
		bpm.execute();
	}
}
