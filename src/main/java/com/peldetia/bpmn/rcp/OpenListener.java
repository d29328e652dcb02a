/*
 * Same flow as the dispatcher picker, but for listeners. The user chooses or types a listener
 * name, it is matched against Activator's listener names, and a match closes this dialog and opens
 * EsbListenerDialog. run sets the dialog and listenerCombo fields that the Next handler and
 * searchListener later use, so searchListener only works after run.
 */
package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.esbaction.EsbListenerDialog;
import com.peldetia.bpmn.workbench.utils.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class OpenListener extends Action
{
	/**
	 * Set afresh on every run; holds the name being searched and takes focus back when an error
	 * message is shown.
	 */
	public Combo listenerCombo = null;
	private DialogHead dialog = null;
	
	public OpenListener(String name)
	{
		super(name);
		setId("Listener");
	}
	
	public void run()
	{
		dialog = new DialogHead();
		dialog.setShell(275,140);
		dialog.setShellOnCenter();
		dialog.setShellText("Open Listener");
		dialog.setShellImage(BPMNUtils.getAbsolutePath() + "icons"+SystemProperty.fileSeparator+"module.gif");
		
		// Freed by the Dispose listener on the label, because SWT fonts are not released by
		// garbage collection.
		final Font font = new Font(Display.getDefault(), "Ariel", 9, SWT.NORMAL);	
		
		Composite comp = dialog.getComposite(new Rectangle(0,0,275,145));	

		Group group = dialog.getGroup(comp, "Open Listener", new Rectangle(4,3,260,100));
	
		Label listenerName = dialog.getLabel(group, "Listener Name:", new Rectangle(10,30,100,20));	
		listenerName.setFont(font);		
		listenerName.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				font.dispose();
			}
		});
		
		listenerCombo = dialog.getComboBox(group, new Rectangle(120,25,130,20));	
		
		// Fills the combo in list order; no names means no items and no loop passes.
		String [] lisname = new String[Activator.getDefault().listOfListenerName().size()];
		if(Activator.getDefault().listOfListenerName().size()>0)
		{
			for(int i =0;i<Activator.getDefault().listOfListenerName().size();i++)
			{
				lisname[i] = Activator.getDefault().listOfListenerName().get(i);
				listenerCombo.add(lisname[i]);
			}	
		}
		
		final Button nextBtn = dialog.getPushButton(group, "Next >>", new Rectangle(145,60,60,24));	
		
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if(e.widget == nextBtn)
				{
					// Empty text leads to an error prompt rather than a search.
					if(!listenerCombo.getText().equals(""))
					{
						searchListener(listenerCombo.getText());
					}
					else
					{		
						dialog.setMessage("Error", "Enter Listener Name");
						listenerCombo.setFocus();
					}
				}
			}
		};
		
		nextBtn.addListener (SWT.Selection, listener);
				
		// Opened only after all widgets and the Next listener exist.
		dialog.openShell();
		dialog.monitorForShell();
	 }	
		
	/**
	 * Linear, case-sensitive search that stops at the first equal name. It disposes this shell
	 * before opening the listener dialog, so the two never show together. With no match, for
	 * example key "x" against names "a" and "b", the error is shown and the dialog stays open.
	 */
	private void searchListener(String key)
	{
		String [] lisname = new String[Activator.getDefault().listOfListenerName().size()];
		if(Activator.getDefault().listOfListenerName().size()>0)
		{
			for(int i =0;i<Activator.getDefault().listOfListenerName().size();i++)
			{
				lisname[i] = Activator.getDefault().listOfListenerName().get(i);
				if(lisname[i].equals(key))
				{
					dialog.disposeShell();
					new EsbListenerDialog(key,false);
					return;
				}
			}		
		}
		dialog.setMessage("Error", "Listener Name not found");
		listenerCombo.setFocus();
	}
}
