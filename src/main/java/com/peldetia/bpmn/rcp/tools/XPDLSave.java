package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.utils.Save;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

	/**
	 * This class is used to save the XPDL File.
	 */
public class XPDLSave extends Action {

	private IWorkbenchWindow window;

	public XPDLSave(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("XPDL Save");
	}

	/**
	 * Saves the current chart as XPDL
	 */
	public void run() {
		String absPath = BPMNUtils.getCurrentChartPath();
		new Save(absPath);
	}
}
