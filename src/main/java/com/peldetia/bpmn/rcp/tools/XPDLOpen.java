package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.workbench.utils.Open;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This class is used to open the given XPDL File.
 * 
 */
public class XPDLOpen extends Action {

	private final IWorkbenchWindow window;

	public XPDLOpen(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("XPDL Open");
	}

	String fileName = null;
	String filePath = null;
	
	/**
	 * Runs the XPDL open action.
	 */
	public void run() {
		new Open();
	}
}
