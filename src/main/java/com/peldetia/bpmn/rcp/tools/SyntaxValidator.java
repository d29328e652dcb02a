package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.workbench.utils.SyntaxChecker;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This class is used to validate the selected file (BPD/XPDL) to check whether 
 * the given file is correct or not. 
 */

public class SyntaxValidator extends Action {

	private final IWorkbenchWindow window;

	public SyntaxValidator(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("SyntaxValidator");
	}

	String fileName = null;
	String filePath = null;

	/**
	 * Runs the syntax check.
	 */
	public void run() {
		new SyntaxChecker();
	}
}
