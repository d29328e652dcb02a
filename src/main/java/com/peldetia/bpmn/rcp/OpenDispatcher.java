/*
 * Shows a small dialog where the user picks or types a dispatcher name. If the name exactly
 * matches one of the dispatcher names held by Activator, the dialog closes and EsbDispatcherDialog
 * opens for that name. run builds the widgets and wires the Next button, and searchDispatcher does
 * the lookup. Both use the dialog and dispatcherCombo fields that run sets, so searchDispatcher
 * depends on run having been called first.
 */
package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.esbaction.EsbDispatcherDialog;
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

public class OpenDispatcher extends Action
{
	/**
	 * Replaced on each run; the Next handler and searchDispatcher read the entered name from it
	 * and give focus back to it after an error.
	 */
	public Combo dispatcherCombo = null;
	private DialogHead dialog = null;
	
	public OpenDispatcher(String name)
	{
		super(name);
		setId("Dispatcher");
	}
	
	public void run()
	{
		dialog = new DialogHead();
		dialog.setShell(275,140);
		dialog.setShellOnCenter();
		dialog.setShellText("Open Dispatcher");
		dialog.setShellImage(BPMNUtils.getAbsolutePath() + "icons"+SystemProperty.fileSeparator+"module.gif");
		
		// SWT fonts hold native resources, so the label's Dispose listener below frees this one.
		final Font font = new Font(Display.getDefault(), "Ariel", 9, SWT.NORMAL);	
		
		Composite comp = dialog.getComposite(new Rectangle(0,0,275,145));	

		Group group = dialog.getGroup(comp, "Open Dispatcher", new Rectangle(4,3,260,100));
	
		Label dispatcherName = dialog.getLabel(group, "Dispatcher Name:", new Rectangle(10,30,100,20));	
		dispatcherName.setFont(font);		
		dispatcherName.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				font.dispose();
			}
		});
		
		dispatcherCombo = dialog.getComboBox(group, new Rectangle(120,25,130,20));	
		
		// Adds the names to the combo in list order; with an empty list the loop is skipped and
		// the combo starts with no items.
		String [] lisname = new String[Activator.getDefault().listOfDispatcherName().size()];
		if(Activator.getDefault().listOfDispatcherName().size()>0)
		{
			for(int i =0;i<Activator.getDefault().listOfDispatcherName().size();i++)
			{
				lisname[i] = Activator.getDefault().listOfDispatcherName().get(i);
				dispatcherCombo.add(lisname[i]);
			}	
		}
		
		final Button nextBtn = dialog.getPushButton(group, "Next >>", new Rectangle(145,60,60,24));	
		
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if(e.widget == nextBtn)
				{
					// An empty entry shows an error and keeps the dialog open instead of
					// searching.
					if(!dispatcherCombo.getText().equals(""))
					{
						searchDispatcher(dispatcherCombo.getText());
					}
					else
					{		
						dialog.setMessage("Error", "Enter Dispatcher Name");
						dispatcherCombo.setFocus();
					}
				}
			}
		};
		
		nextBtn.addListener (SWT.Selection, listener);
				
		dialog.openShell();
		dialog.monitorForShell();
	 }	
		
	/**
	 * Scans with case-sensitive equals, and the first exact match disposes this dialog before the
	 * dispatcher dialog opens. With names "A" and "B", key "b" matches nothing and shows the
	 * not-found error. The check is needed because the combo text does not have to be one of its
	 * listed items.
	 */
	private void searchDispatcher(String key)
	{
		String [] lisname = new String[Activator.getDefault().listOfDispatcherName().size()];
		if(Activator.getDefault().listOfDispatcherName().size()>0)
		{
			for(int i =0;i<Activator.getDefault().listOfDispatcherName().size();i++)
			{
				lisname[i] = Activator.getDefault().listOfDispatcherName().get(i);
				if(lisname[i].equals(key))
				{
					dialog.disposeShell();
					new EsbDispatcherDialog(key,false);
					return;
				}
			}		
		}
		dialog.setMessage("Error", "Dispatcher Not Found");
		dispatcherCombo.setFocus();
	}
}
