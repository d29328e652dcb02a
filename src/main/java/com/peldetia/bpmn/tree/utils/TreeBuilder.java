/*
 * Shows a modal dialog of builder check boxes for the folder selected in a tree viewer, and
 * creates one subfolder for each checked box. The public createBuilder keeps the viewer in the
 * static tree field. It then pre-checks and disables each box whose same-named subfolder already
 * exists, and runs a local event loop until the shell is disposed, so it returns only after OK,
 * Cancel or a window close. On OK the listener calls the protected createBuilder overload once per
 * checked name. That overload reads the static tree, so the public method must run first to set
 * it.
 */
package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class TreeBuilder 
{
	/**
	 * Set by the public createBuilder and read by the overload to refresh and select new folders;
	 * the same viewer's selection supplies the target folder.
	 */
	private static TreeViewer tree ;
	public static void createBuilder(TreeViewer tre) 
	{
		tree = tre;
		final Display disp = PlatformUI.getWorkbench().getDisplay();
		final Shell shell=new Shell(disp,SWT.DIALOG_TRIM|SWT.MIN|SWT.ON_TOP|SWT.APPLICATION_MODAL);
		shell.setImage(BPMNUtils.addImage("icons/module.gif"));
		shell.setLayout(null);
		shell.setSize(320, 210);
		shell.setLocation(350,250);
		shell.setText("Create Builder");
		shell.setMaximized(false);
		Treepath.setShellOnCentre(disp, shell);
		// The first selected element must be a folder; any other element type fails this cast
		// before the dialog opens.
		final IFolder build = (IFolder) ((IStructuredSelection)tree.getSelection()).getFirstElement();
		final MessageBox msgbox = new MessageBox(shell);
		Font font=new Font(disp,"Ariel",8,SWT.BOLD);
		Composite comp=new Composite(shell,SWT.BORDER);
		comp.setBounds(0,0,320,210);
		Group group=new Group(comp,SWT.NONE);
		group.setText("Create Builder");
		group.setBounds(4,3,302,168);
		final Button BPMN=new Button(group,SWT.CHECK);
		BPMN.setBounds(30,20,50,20);
		BPMN.setFont(font);
		BPMN.setText("BPMN");
		final Button BPEL=new Button(group,SWT.CHECK);
		BPEL.setBounds(30,50,50,20);
		BPEL.setFont(font);
		BPEL.setText("BPEL");
		// Only the BPMN box starts enabled; the other five are created disabled, so the user can
		// toggle only BPMN.
		BPEL.setEnabled(false);
		final Button SB=new Button(group,SWT.CHECK);
		SB.setBounds(30,80,100,20);
		SB.setFont(font);
		SB.setText("Service Builder");
		SB.setEnabled(false);
		final Button PB=new Button(group,SWT.CHECK);
		PB.setBounds(150,20,120,20);
		PB.setFont(font);
		PB.setText("Process Builder");
		PB.setEnabled(false);
		final Button AFB=new Button(group,SWT.CHECK);
		AFB.setBounds(150,50,150,20);
		AFB.setFont(font);
		AFB.setText("Application Flow Builder");
		AFB.setEnabled(false);
		final Button BFB=new Button(group,SWT.CHECK);
		BFB.setBounds(150,80,150,20);
		BFB.setFont(font);
		BFB.setText("Business Flow Builder");
		BFB.setEnabled(false);
		final Button ok=new Button(group,SWT.PUSH);
		ok.setBounds(70,130,70,20);
		ok.setSelection(true);
		ok.setFont(font);
		ok.setText("OK");
		final Button can=new Button(group,SWT.PUSH);
		can.setBounds(150,130,70,20);
		can.setFont(font);
		can.setText("Cancel");
		// A box whose subfolder already exists is shown checked and locked, with a tooltip saying
		// so; the same check repeats for each of the six names.
		IFolder chkBpmn = build.getFolder("BPMN");
		if(chkBpmn.exists())
		{
			BPMN.setToolTipText("BPMN Builder Already Created");
			BPMN.setSelection(true);
			BPMN.setEnabled(false);
		}
		IFolder chkBpel = build.getFolder("BPEL");
		if(chkBpel.exists())
		{
			BPEL.setToolTipText("BPEL Builder Already Created");
			BPEL.setSelection(true);
			BPEL.setEnabled(false);
		}
		IFolder chkSB = build.getFolder("SB");
		if(chkSB.exists())
		{
			SB.setToolTipText("SB Builder Already Created");
			SB.setSelection(true);
			SB.setEnabled(false);
		}
		IFolder chkPB = build.getFolder("PB");
		if(chkPB.exists())
		{
			PB.setToolTipText("PB Builder Already Created");
			PB.setSelection(true);
			PB.setEnabled(false);
		}
		IFolder chkAFB = build.getFolder("AFB");
		if(chkAFB.exists())
		{
			AFB.setToolTipText("AFB Builder Already Created");
			AFB.setSelection(true);
			AFB.setEnabled(false);
		}
		IFolder chkBFB = build.getFolder("BFB");
		if(chkBFB.exists())
		{
			BFB.setToolTipText("BFB Builder Already Created");
			BFB.setSelection(true);
			BFB.setEnabled(false);
		}
		
		// One listener serves both buttons and tells them apart by event.widget.
		Listener listener = new Listener()
		{
			public void handleEvent(Event event) 
			{
				if(event.widget == ok)
				{
					validateShell();					
				}
				else if(event.widget == can)
				{
					closeShell();
				}
			}
			
			private void validateShell(){
				boolean flag = true;
				// Locked boxes for existing folders still report selected, so they satisfy this
				// check; the overload then skips their folders because they exist.
				if(!(BPMN.getSelection() || BPEL.getSelection() || SB.getSelection()
						|| PB.getSelection() || AFB.getSelection() || BFB.getSelection()))
				{
					msgbox.setMessage("Plz Select One Builder");
					msgbox.setText("Select Builder");
					msgbox.open();
					flag = false;
				}
				// Names are created in a fixed order, BPMN first, and the shell closes afterwards
				// even if a creation failed, since the overload catches its own exceptions.
				if(flag)
				{
					if(BPMN.getSelection())
						createBuilder(build, "BPMN");
					if(BPEL.getSelection())
						createBuilder(build, "BPEL");
					if(SB.getSelection())
						createBuilder(build, "SB");
					if(PB.getSelection())
						createBuilder(build, "PB");
					if(AFB.getSelection())
						createBuilder(build, "AFB");
					if(BFB.getSelection())
						createBuilder(build, "BFB");
					shell.dispose();
				}
			}
			
			private void closeShell(){
				shell.dispose();
			}
		};
				
		ok.addListener(SWT.Selection, listener);
		can.addListener(SWT.Selection, listener);
		
		shell.open();
		// Dispatches events until OK after a valid choice, Cancel, or a window close disposes the
		// shell; the font is released only after this loop ends.
		while (!shell.isDisposed()) 
		{
			if (!disp.readAndDispatch())
				disp.sleep();
		}
		shell.dispose();
		font.dispose();
	}
	
	/**
	 * Creates the named subfolder under build unless it already exists, so a repeated or locked
	 * name does nothing.
	 */
	protected static void createBuilder(IFolder build, String name) 
	{
		IFolder pack = build.getFolder(name);
		if(!pack.exists())
		{
			try
			{	
				// Any failure is printed and not rethrown, so later names in validateShell are
				// still tried.
				pack.create(IResource.FORCE, true, new NullProgressMonitor());
				// Refresh first so the viewer has an item for the new folder before it is selected
				// and revealed.
				tree.refresh();
				tree.setSelection(new StructuredSelection(pack),true);
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
		}
	}
}
