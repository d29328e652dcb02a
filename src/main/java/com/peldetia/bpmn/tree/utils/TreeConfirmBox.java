/*
 * Shows a modal Yes/No dialog labeled with the given text and returns true only when Yes was
 * pressed. The listener records the choice in the static delFlag and disposes the shell, which
 * ends the local event loop in confirmBox. The font is released and the flag returned after the
 * loop.
 */
package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class TreeConfirmBox 
{
	/**
	 * Static so the anonymous listener can set it. It starts false for each dialog; only the Yes and No buttons change it.
	 */
	private static boolean delFlag;
	
	public static boolean confirmBox(String name)
	{
		final Display display = PlatformUI.getWorkbench().getDisplay();
		final Shell shell=new Shell(display,SWT.DIALOG_TRIM|SWT.MIN|SWT.ON_TOP|SWT.APPLICATION_MODAL);
		shell.setLayout(null);
		shell.setSize(250, 125);
		shell.setLocation(350,300);
		shell.setText("Confirm Delete");
		shell.setMaximized(false);
		shell.setImage(BPMNUtils.addImage("icons/module.gif"));
		Treepath.setShellOnCentre(display, shell);
		Font font = new Font(display,"Ariel",8,SWT.BOLD);
		Composite comp = new Composite(shell,SWT.BORDER);
		comp.setBounds(0,0,250,125);
		Group group = new Group(comp,SWT.NONE);
		group.setText("Confirm Delete");
		group.setBounds(4,3,232,83);
		Label confirmLbl = new Label(group,SWT.NONE);
		confirmLbl.setBounds(20,25,200,20);
		confirmLbl.setFont(font);
		confirmLbl.setText(name);
		final Button yes = new Button(group,SWT.PUSH);
		yes.setBounds(40,55,70,20);
		yes.setFont(font);
		yes.setText("Yes");
		final Button no = new Button(group,SWT.PUSH);
		no.setBounds(120,55,70,20);
		no.setFont(font);
		no.setText("No");
		
		Listener listener = new Listener() {
		
			// Both buttons share this handler; closing the window from its title bar disposes the
			// shell without reaching here, so confirmBox returns false in that case.
			public void handleEvent(Event event)
			{
				if(event.widget == yes)
				{
					delFlag = true;
					shell.dispose();
				}
				else if(event.widget == no)
				{
					delFlag = false;
					shell.dispose();
				}
			}
		};
		
		yes.addListener(SWT.Selection, listener);
		no.addListener(SWT.Selection, listener);
		
		delFlag = false;
		shell.open();
		// Blocks the caller until the shell is disposed, so the choice is available as the return
		// value.
		while (!shell.isDisposed()) 
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
		font.dispose();
		return delFlag;
	}
}
