/*
 * Shows a modal one-line input dialog and returns the typed name with a trailing slash, or null on
 * Cancel or window close. Which names are accepted depends on the first element selected in
 * TreeView's viewer, read on every button press, so something must be selected when a button is
 * used. The dialog's state lives in static fields shared by the listener and openMsgBox, so
 * openMsgBox works only after inputBox has created msgBox.
 */
package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.workbench.BPMNUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class TreeInputBox 
{	
	/**
	 * Result of the dialog: set by an accepted OK to the name plus suffix, or to null by Cancel
	 * and window close, and returned after the event loop.
	 */
	private static String value;
	private static Button ok;
	private static Button can;
	private static Button esb;
	private static TreeViewer tree;
	private static MessageBox msgBox;
	
	public static String inputBox(String shellName, String txtName, String bpdName)
	{
		final Display disp = PlatformUI.getWorkbench().getDisplay();
		final Shell shell=new Shell(disp,SWT.DIALOG_TRIM|SWT.MIN|SWT.ON_TOP|SWT.APPLICATION_MODAL);
		shell.setImage(BPMNUtils.addImage("icons/module.gif"));
		shell.setLayout(null);
		shell.setSize(320, 140);
		shell.setLocation(350,325);
		shell.setText(shellName);
		shell.setMaximized(false);
		Treepath.setShellOnCentre(disp, shell);
		tree = TreeView.getTreeObject();
		msgBox = new MessageBox(shell);
		Font font = new Font(disp,"Ariel",8,SWT.BOLD);
		Composite comp = new Composite(shell,SWT.BORDER);
		comp.setBounds(0,0,320,140);
		Group group = new Group(comp,SWT.NONE);
		group.setText(shellName);
		group.setBounds(4,3,302,98);
		Label textBoxLbl = new Label(group,SWT.NONE);
		textBoxLbl.setBounds(20,27,115,20);
		textBoxLbl.setFont(font);
		textBoxLbl.setText(txtName);
		final Text txtBox = new Text(group, SWT.BORDER);
		txtBox.setBounds(145,25,135,20);
		txtBox.setFont(font);
		ok=new Button(group,SWT.PUSH);
		ok.setBounds(70,60,70,20);
		ok.setSelection(true);
		ok.setFont(font);
		ok.setText("OK");
		can=new Button(group,SWT.PUSH);
		can.setBounds(150,60,70,20);
		can.setFont(font);
		can.setText("Cancel");
		esb=new Button(group,SWT.CHECK);
		esb.setBounds(220,60,50,20);
		esb.setSelection(false);
		esb.setText("ESB");
		esb.setFont(font);
		esb.setVisible(false);
		// The ESB box appears only for this exact label, and the buttons shift left to make room;
		// for other labels it stays hidden and unchecked.
		if(txtName.equals("Enter BPD File Name:"))
		{
			esb.setVisible(true);
			ok.setBounds(50,60,70,20);
			can.setBounds(130,60,70,20);
		}
		else
		{
			esb.setVisible(false);
			ok.setBounds(70,60,70,20);
			can.setBounds(150,60,70,20);
		}
		// For a rename the old name is prefilled and fully selected, so typing replaces it;
		// bpdName is read only on this path.
		if(txtName.equals("Enter New Name:"))
		{
			txtBox.setText(bpdName);
			txtBox.setSelection(0,bpdName.length());
		}
		Listener listener = new Listener() 
		{
			public void handleEvent(Event event) 
			{
				Object selection = ((IStructuredSelection)tree.getSelection()).getFirstElement();
				String builder = selection.toString();
				// The last four characters of the selection's string form pick the BPMN case, e.g.
				// a string ending in "/BPMN" gives "BPMN"; a string shorter than four characters
				// makes substring throw.
				String subBuilder = builder.substring(builder.length()-4,builder.length());
				
				if(event.widget == ok)
				{
					if(txtBox.getText().equals(""))
					{
						openMsgBox("BPMN","Enter Something.      ");
						txtBox.forceFocus();
					}
					else if(!txtBox.getText().equals("") && subBuilder.equals("BPMN") && selection instanceof IFolder)
					{
						// Tested before the IProject and generic IFolder branches, so a folder
						// ending in BPMN gets the file-name rule, not the no-dot rule.
						value = txtBox.getText();
						boolean flag = false;
						// Together the two checks pass names ending in ".bpd" or with no dot:
						// "order.bpd" and "order" pass, while "order.txt" has a dot at index 5 and
						// no .bpd ending, so flag stays false.
						if(value.endsWith(".bpd"))
							flag = true;
						if(value.indexOf(".") == -1)
						{
							if(value.endsWith(".bpd"))
								flag = false;
							else
								flag = true;
						}
						if(flag)
						{
							try
							{
								// The box's text is "ESB", so "order" with it checked returns
								// "order/ESB/", otherwise "order/".
								if(esb.getSelection())
									value = value+"/"+esb.getText()+"/";
								else
									value = value+"/";
							}
							catch(Exception PE)
							{
								System.out.println("Input box exception while file creation: "+PE);
							}
							ok.forceFocus();
							shell.dispose();
						}
						else
						{
							openMsgBox("BPMN","Not Valid File Name.      ");
							txtBox.forceFocus();
						}
					}
					else if(!txtBox.getText().equals("") && selection instanceof IProject)
					{
						// Project names, and names under other folders below, are rejected if they
						// contain any dot.
						value = txtBox.getText();
						if(value.indexOf(".") != -1)
						{
							openMsgBox("BPMN","Not Valid Project Name.      ");
							txtBox.forceFocus();
						}
						else
						{
							try
							{
								if(esb.getSelection())
									value = value+"/"+esb.getText()+"/";
								else
									value = value+"/";
							}
							catch(Exception PE)
							{
								System.out.println("Input box exception while project creation: "+PE);
							}
							ok.forceFocus();
							shell.dispose();
						}
					}
					else if(!txtBox.getText().equals("") && selection instanceof IFolder)
					{
						value = txtBox.getText();
						if(value.indexOf(".") != -1)
						{
							openMsgBox("BPMN","Not Valid Name.      ");
							txtBox.forceFocus();
						}
						else
						{
							try
							{
								if(esb.getSelection())
									value = value+"/"+esb.getText()+"/";
								else
									value = value+"/";
							}
							catch(Exception PE)
							{
								System.out.println("Input box exception on package or module creation: "+PE);
							}
							ok.forceFocus();
							shell.dispose();
						}
					}
					else if(!txtBox.getText().equals("") && selection instanceof IFile){
						value = txtBox.getText();
						boolean flag = false;
						if(value.endsWith(".bpd"))
							flag = true;
						if(value.indexOf(".") == -1)
						{
							if(value.endsWith(".bpd"))
								flag = false;
							else
								flag = true;
						}
						if(flag)
						{
							value = value+"/";
							ok.forceFocus();
							shell.dispose();
						}
						else
						{
							openMsgBox("BPMN","Not Valid File Name.      ");
							txtBox.forceFocus();
						}
					}
				}
				else if(event.widget == can)
				{
					value = null;
					shell.dispose();
				}
			}
		};
		ok.addListener(SWT.Selection, listener);
		can.addListener(SWT.Selection, listener);
		// Runs when the user closes the window itself; the buttons dispose the shell directly, so
		// an accepted value from OK is not cleared here.
		shell.addListener(SWT.Close, new Listener()
		{
			public void handleEvent(Event event)
			{
				value = null;
			}
		});
		shell.open();
		while(!shell.isDisposed()) 
		{
			if(!disp.readAndDispatch())
				disp.sleep();
		}
		font.dispose();
		return value;
	}
	
	/**
	 * Uses the message box built by the latest inputBox call, parented to that dialog's shell;
	 * before any call msgBox is still null.
	 */
	public static void openMsgBox(String head, String message)
	{
		msgBox.setText(head);		
		msgBox.setMessage(message);
		msgBox.open();
	}
}
