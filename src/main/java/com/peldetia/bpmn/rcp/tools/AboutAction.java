/*
 * Action that shows a fixed-size about window whose only content is an image loaded from a folder
 * beside the code location. It blocks in its own event loop until the window is closed.
 */
package com.peldetia.bpmn.rcp.tools;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AboutAction extends Action {
	private IWorkbenchWindow window;

	public AboutAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("help action");
	}

	/**
	 * Opens the about dialog.
	 */
	public void run() {
		Image image = null;
		Display disp = PlatformUI.getWorkbench().getDisplay();
		Shell shell = new Shell(disp, 16844896);
		shell.setLayout(null);
		shell.setSize(522, 352);
		shell.setLocation(300, 200);
		shell.setText("About Cuecent BPMN");
		Label lblBox = new Label(shell, SWT.NONE);
		// The image path is the code source location with its last three characters removed,
		// followed by icons/about1.jpg; for example, /opt/app/bin becomes
		// /opt/app/icons/about1.jpg.
		image = new Image(disp, getAbsolutePath()+"icons/about1.jpg");
		lblBox.setImage(image);
		lblBox.setBounds(0,-140,600,600);
	
		shell.open();
		// Events are processed until the user closes the window, so run returns only after that.
		while (!shell.isDisposed()) {
			if (!disp.readAndDispatch()) {
				disp.sleep();

			}
		}
		
	}
	protected String getAbsolutePath() {
		ProtectionDomain pd = AboutAction.class.getProtectionDomain ();
		// Returns null when the protection domain, code source or location is unavailable.
		if (pd == null)
			return null;
		
		CodeSource cs = pd.getCodeSource ();
		if (cs == null)
			return null;
		
		URL url = cs.getLocation ();
		if (url == null)
			return null;
			
		File f = new File (url.getFile ());
		if (f == null)
			return null;
		
		int length = f.getAbsolutePath().length();
		return f.getAbsolutePath().substring(0,  length - 3);
		
	}
	}
