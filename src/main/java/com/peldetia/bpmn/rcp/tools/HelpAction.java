/*
 * Action that shows a small title-only window with an empty label, a multi-line text box and an OK
 * button. It blocks in its own event loop until OK disposes the window.
 */
package com.peldetia.bpmn.rcp.tools;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The help action opens a simple help dialog.
 */
public class HelpAction extends Action {
	private IWorkbenchWindow window;
	
	public HelpAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("help action");
		
	}
    
	/**
	 * Opens the help dialog.
	 */
	public void run() {
		Display disp = PlatformUI.getWorkbench().getDisplay();
		final Shell shell = new Shell(disp, SWT.TITLE);
		shell.setLayout(null);
		shell.setSize(500, 400);
		shell.setLocation(270, 175);
		shell.setText("Help Contents");		
		shell.setMaximized(false);
		
		Composite comp = new Composite(shell, SWT.BORDER);
		comp.setBounds(4,4,486,360);
		
		// The font is created here and disposed only after the window loop ends, because the
		// label, text box and button all use it.
		Font font = new Font(disp, "Ariel", 8, SWT.BOLD);
		
		Label textBox = new Label(comp, SWT.NONE);
		textBox.setBounds(20, 20, 115, 20);
		textBox.setFont(font);
		
		Text txtBox = new Text(comp, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		txtBox.setBounds(145,20,135,50);
		txtBox.setFont(font);
		
		
		final Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(70,60,70,20);
		ok.setSelection(true);
		ok.setFont(font);
		ok.setText("OK");		
		
		Listener listener = new Listener() {
			
			public void handleEvent(Event event) {
				// The listener is registered on OK only, so any selection of OK closes the window,
				// which ends the loop below.
				if(event.widget == ok) {
					shell.dispose();
				}
			}
		};
		ok.addListener(SWT.Selection, listener);
		
		shell.open();
		while (!shell.isDisposed()) {
			if (!disp.readAndDispatch())
				disp.sleep();
		}
		// This line is reached only once the window is disposed, so no widget still uses the font.
		font.dispose();
	}
}
