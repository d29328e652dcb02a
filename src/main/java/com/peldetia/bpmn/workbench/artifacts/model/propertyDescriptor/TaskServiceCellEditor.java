/*
 * Builds and runs the dialog behind a property-sheet cell editor for a message-receiving task. It
 * offers four fields: a source kind (Listener or Dispatcher), a service name drawn from the keys
 * of the plug-in's listener or dispatcher map, and a message and message ID drawn from the parent
 * task's property rows. A stored four-value task setting, when present, prefills both the fields
 * and the list. OK copies the four field texts into the shared list, and that list is returned as
 * the editor's value after the dialog's shell monitoring ends.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class TaskServiceCellEditor extends DialogCellEditor {

	/**
	 * Replaced by a new DialogHead on every openDialogBox call.
	 */
	private DialogHead dialog = null;

	protected Text text;
	/**
	 * The editor's value, kept in the order kind, service name, message, message ID. The same
	 * instance lives across openings, so Cancel leaves whatever it last held.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private TaskProperty taskProperty;
	
	// Access to PlugIn instance
	Activator actInst = Activator.getDefault();
	/**
	 * Both maps are fetched from the plug-in instance when the editor is constructed, and only
	 * their keys are used.
	 */
	HashMap listeners = actInst.getListenerList();
	HashMap dispatchers = actInst.getDispatcherList();

	private Activity activity;

	Combo sendToText = null;
	Combo ServiceNameText = null;
	Combo MessageText = null;
	Combo MessageIdText = null;
	
	Label ServiceName = null;
	Label Message = null;
	Label MessageId = null;

	public TaskServiceCellEditor(TaskProperty taskProperty, Composite parent) {
		super(parent);
		this.taskProperty = taskProperty;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		final int WIDTH = 300;
		final int HEIGHT = 210;

		dialog = new DialogHead();
		dialog.setShell(WIDTH, HEIGHT);
		dialog.setShellOnCenter();
		dialog.setShellImage(BPMNUtils.getAbsolutePath()
				+ "icons/module.gif");
		dialog.setShellText("Action Subscribe Message");

		final Font font = dialog.getShellFont();
		final Composite comp = dialog.getComposite(0, 0, WIDTH, HEIGHT - 30);

		final Group actionGroup = dialog.getGroup("Action Subscribe Message",
				new Rectangle(5, 2, WIDTH - 20, HEIGHT - 75));

		final Label recFrm = new Label(actionGroup, SWT.NONE);
		recFrm.setText("Receive From :");
		recFrm.setBounds(39, 15, 90, 20);
		recFrm.setFont(font);

		sendToText = new Combo(actionGroup, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		sendToText.add("Listener");
		sendToText.add("Dispatcher");
		// Index 1 makes Dispatcher the default, so dispatcher keys are listed unless a stored
		// value selects Listener.
		sendToText.select(1);
		sendToText.setFocus();
		sendToText.setBounds(130, 13, 140, 20);
		
		ServiceName = new Label(actionGroup, SWT.NONE);
		ServiceName.setBounds(20, 45, 100, 20);
		ServiceName.setFont(font);

		ServiceNameText = new Combo(actionGroup, SWT.BORDER | SWT.MULTI);
		ServiceNameText.setBounds(130, 42, 140, 20);
		
		Message = new Label(actionGroup, SWT.NONE);
		Message.setText("Message :");
		Message.setBounds(62, 75, 60, 20);
		Message.setFont(font);
		
		MessageText = new Combo(actionGroup, SWT.BORDER | SWT.MULTI);
		
		// Each parent property row must be an ArrayList whose element 0 is a String, or the casts
		// throw. With no rows, a single empty item is added instead.
		if(taskProperty.getParent().getProperty() != null && taskProperty.getParent().getProperty().size() > 0){
			for(int i=0; i<taskProperty.getParent().getProperty().size(); i++){
				MessageText.add(((String)((ArrayList)taskProperty.getParent().getProperty().get(i)).get(0)).toString());
			}
		}else{
			MessageText.add("");
		}
		
		MessageText.setBounds(130, 73, 140, 20);
		
		MessageId = new Label(actionGroup, SWT.NONE);
		MessageId.setText("Message ID:");
		MessageId.setBounds(50, 105, 70, 20);
		MessageId.setFont(font);
		
		MessageIdText = new Combo(actionGroup, SWT.BORDER | SWT.MULTI);
		
		// The ID choices come from the same element-0 values as the message choices.
		if(taskProperty.getParent().getProperty() != null && taskProperty.getParent().getProperty().size() > 0){
			for(int i=0; i<taskProperty.getParent().getProperty().size(); i++){
				MessageIdText.add(((String)((ArrayList)taskProperty.getParent().getProperty().get(i)).get(0)).toString());
			}
		}else{
			MessageIdText.add("");
		}
		
		MessageIdText.setBounds(130, 103, 140, 20);
		
		// A non-empty stored setting must hold at least four elements, because indexes 0 to 3 are
		// read unconditionally.
		if(taskProperty.getExtRecTask() != null && taskProperty.getExtRecTask().size() > 0){
			// On a read-only SWT Combo, setText only takes effect when the text matches an item,
			// here "Listener" or "Dispatcher".
			sendToText.setText(taskProperty.getExtRecTask().get(0).toString());
			ServiceNameText.setText(taskProperty.getExtRecTask().get(1).toString());
			MessageText.setText(taskProperty.getExtRecTask().get(2).toString());
			MessageIdText.setText(taskProperty.getExtRecTask().get(3).toString());
			// Cleared first so the list holds exactly the four prefilled strings.
			if(list.size() > 0){
				list.removeAll(list);
			}
			list.add(taskProperty.getExtRecTask().get(0).toString());
			list.add(taskProperty.getExtRecTask().get(1).toString());
			list.add(taskProperty.getExtRecTask().get(2).toString());
			list.add(taskProperty.getExtRecTask().get(3).toString());
		}
		
		// Runs after the prefill so a stored kind of "Listener" lists listener keys, not the
		// default dispatcher keys.
		if(sendToText.getText().equals("Listener")) {
			
			ServiceName.setText("Listener Name:");
			
			for(int listen=0; listen < listeners().size(); listen++) {
				
				ServiceNameText.add(listeners().get(listen).toString());
			}
		} else if(sendToText.getText().equals("Dispatcher")){
			
			ServiceName.setText("Dispatcher Name:");
			
			for(int dispatch=0; dispatch < dispatchers().size(); dispatch++) {
				
				ServiceNameText.add(dispatchers().get(dispatch).toString());
			}			
		}
		
		final Button ok = new Button(comp, SWT.PUSH);
		ok.setText("OK");
		ok.setBounds(110, HEIGHT - 60, 60, 20);

		final Button cancel = new Button(comp, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setBounds(180, HEIGHT - 60, 60, 20);

		// One handler serves the kind combo and both buttons, telling them apart by e.widget.
		final Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if(e.widget == sendToText) {
					if(sendToText.getText().equals("Listener")) {
						
						ServiceName.setText("Listener Name:");
						// Old keys are dropped before the other map's keys are added, so switching
						// kinds never mixes the two lists.
						ServiceNameText.removeAll();
						
						for(int listen=0; listen < listeners().size(); listen++) {
							
							ServiceNameText.add(listeners().get(listen).toString());
						}
					} else if(sendToText.getText().equals("Dispatcher")){
						
						ServiceName.setText("Dispatcher Name:");
						ServiceNameText.removeAll();
						
						for(int dispatch=0; dispatch < dispatchers().size(); dispatch++) {
							
							ServiceNameText.add(dispatchers().get(dispatch).toString());
						}
					}
				}
				if (e.widget == cancel) {
					dialog.disposeShell();
				} else if (e.widget == ok) {
					// Only OK rewrites the list. For example, choosing Listener, service "L1",
					// message "M", ID "M" leaves the list as [Listener, L1, M, M].
					if (list.size() > 0) {
						list.removeAll(list);
					}
					list.add(sendToText.getText());
					list.add(ServiceNameText.getText());
					list.add(MessageText.getText());
					list.add(MessageIdText.getText());
					dialog.disposeShell();
				}
			}
		};
		
		cancel.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
		sendToText.addListener(SWT.Selection, listener);
		dialog.openShell();

		// The list is read only after monitorForShell returns, so it reflects the OK handler if it
		// ran.
		dialog.monitorForShell(cellEditorWindow);

		// Returns the field itself rather than a copy, so the caller and this editor share one
		// list.
		return getList();
	}

	public ArrayList<String> getList() {
		return list;
	}
	
	/**
	 * Collects the listener map's keys into a new list, in HashMap iteration order, which is not
	 * sorted. The loop advances one iterator size() times, and an exception only prints its stack
	 * trace and skips that entry.
	 */
	public ArrayList listeners() 
	{
		ArrayList listenerkeys = new ArrayList();
		
		Map.Entry listenersersKey = null;
		
		Set set = listeners.entrySet();
		
		Iterator poolitr = set.iterator();
		
		Iterator poolobjitr = set.iterator();
		
		for(int i =0; i < listeners.size(); i++)
		{
			try
			{
				listenersersKey = (Map.Entry)poolobjitr.next();
				listenerkeys.add(listenersersKey.getKey());
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return listenerkeys;
	}
	
	/**
	 * Same key collection as listeners(), applied to the dispatcher map.
	 */
	public ArrayList dispatchers()
	{
		ArrayList dispatcherkeys = new ArrayList();
		
		Map.Entry dispatchersKey = null;
		
		Set set = dispatchers.entrySet();
		
		Iterator poolitr = set.iterator();
		
		Iterator poolobjitr = set.iterator();
		
		for(int i =0; i < dispatchers.size(); i++)
		{
			try
			{
				dispatchersKey = (Map.Entry)poolobjitr.next();
				dispatcherkeys.add(dispatchersKey.getKey());
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return dispatcherkeys;
	}
}
