/*
 * Shuts the application down, either as a triggered action or when a window closes. In both cases
 * it saves all properties through ResourcePropertyManager and then stops the JVM with
 * System.exit(0).
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.Icon;

public class ExitAction extends BPMSAction implements Cloneable {
	
	public ExitAction() {
		super();
	}
	
	public ExitAction(String name) {
		super(name);
	}
	
	public ExitAction(String name, Icon icon) {
		super(name, icon);
	}
	
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void actionPerformed(ActionEvent e) {
		exit();
	}
	
	/**
	 * The closing window is disposed first, then the same exit path runs.
	 */
	public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
		exit();
	}

	/**
	 * Properties are saved before System.exit because no code runs after it; if save throws, the
	 * exception propagates and the JVM is not stopped.
	 */
	private void exit() {
		bpmsLogger.logInfo("Exiting BPMS...");

		bpmsLogger.logInfo("Storing All BPMS Properties...");
		ResourcePropertyManager.save();
		bpmsLogger.logInfo("Storing All BPMS Properties.. DONE!");
		
		bpmsLogger.logInfo("Exiting BPMS.. DONE!");

		System.exit(0);
	}
}
