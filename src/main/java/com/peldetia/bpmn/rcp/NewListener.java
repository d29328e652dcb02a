/*
 * Asks for a listener name in a small dialog and, when the name is acceptable, disposes the dialog
 * and opens EsbListenerDialog for that name. run builds the widgets through DialogHead, and the
 * Next button's listener first rejects an empty field, then applies textStringValidation. On
 * either failure it shows an error message and puts focus back in the field, so the user can retry
 * in the same dialog.
 */
package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.esbaction.EsbListenerDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/*
 * 	For creating new Listener Model
 * 
 */

public class NewListener extends Action 
{
	/**
	 * Replaced on every run; the button listener reads these fields after run has set them.
	 */
	private Text listenerText=null;
	private DialogHead dialog=null;
	private String listenerValue=null;
	
	public NewListener(String text) 
	{
		super(text);	
		setId("Listener");
	}

	public void run ()
	{
		dialog = new DialogHead();
		dialog.setShell(275, 140);
		dialog.setShellOnCenter();
		dialog.setShellText("Create Listener");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons"+SystemProperty.fileSeparator+"module.gif");
	
		// The font's lifetime is tied to the label: the label's Dispose listener releases it when
		// the dialog's widgets are destroyed.
		final Font font=new Font(Display.getDefault(),"Ariel",9,SWT.NORMAL);
		
		Composite comp=dialog.getComposite(new Rectangle(0,0,275,145));
		Group group=dialog.getGroup(comp, "Create Listener", new Rectangle(4,3,260,100));
		final Label listenerName=dialog.getLabel(group, "Listener Name:", new Rectangle(15,30,85,20));
		listenerName.setFont(font);
		listenerName.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event e)
			{
				font.dispose();
			}
		});
		listenerText=dialog.getText(group,new Rectangle(105,25,140,20));
		final Button nextBtn=dialog.getPushButton(group, "Next >>", new Rectangle(145,60,60,24));
		final Listener listener=new Listener(){
			public void handleEvent(Event e)
			{
				if(e.widget==nextBtn)
				{
					// Empty text is reported separately, as "Enter Listener Name", before any
					// character check runs.
					if(!"".equals(listenerText.getText()))	
					{
						if(textStringValidation(listenerText.getText()))
						{
							// The value is captured before disposeShell, since reading the text
							// widget after disposal is no longer possible.
							listenerValue=listenerText.getText();
							dialog.disposeShell();
							new EsbListenerDialog(listenerValue, true);
						}
						else
						{
							dialog.setMessage("Error", "Enter A Valid Listener Name");
							listenerText.setFocus();
						}
					}
					else
					{
						dialog.setMessage("Error", "Enter Listener Name");
						listenerText.setFocus();
					}
					
				}
			}
		};
		// Only the Next button triggers the check; dismissing the shell otherwise ends run without
		// opening EsbListenerDialog.
		nextBtn.addListener(SWT.Selection, listener);
		dialog.openShell();
		dialog.monitorForShell();
	}
	
	// Accepts only characters with a numeric value (digits and letters) and '_'
	public boolean textStringValidation(String text)
	{	
		// run never passes empty text here, so this guard serves only other callers.
		if("".equals(text))
			return false;				
		int unicodeVal=0;
		for(int i=0;i<text.length();i++)
		{						
			if(text.indexOf(i)==' ')
			{				
				return false;					
			}				
			// A value of -1 means the character has no numeric value, so punctuation such as '-'
			// is rejected unless it is '_'. Letters and digits pass: "in_queue2" returns true,
			// while "in.queue" fails at the '.'.
			unicodeVal=Character.getNumericValue(text.charAt(i));
			if(unicodeVal==-1)
			{
				if(text.charAt(i)!='_')
				{
					return false;
				}
			}
		}														
		return true;
	}
}
