/*
 * Edits an event's extended start message as three values: queue name, message and message type.
 * The dialog offers queue names from the activator's listener map and messages from the event
 * parent's properties. It prefills all three from the stored message. OK replaces the contents of
 * list with the current texts, and Cancel leaves them as they were. openDialogBox returns list
 * after monitorForShell returns.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;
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

public class StartMessageCellEditor extends DialogCellEditor {
	
	private DialogHead dialog = null;
	protected Text text ;
	/**
	 * Holds [queue name, message, message type] and persists across openings of this editor, so
	 * Cancel returns whatever was loaded or last confirmed.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private EventProperty eventProperty;
	private   Activator actInst = Activator.getDefault();
	/**
	 * The listener and dispatcher maps are fetched once, when the editor is built; only their keys
	 * are used here.
	 */
	private   HashMap listeners = actInst.getListenerList();
	private   HashMap dispatchers = actInst.getDispatcherList();
	private Activity activity;
	
	public StartMessageCellEditor(EventProperty eventProperty,Composite parent) {
		super(parent);
		this.eventProperty = eventProperty;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		
		dialog = new DialogHead();
		
		dialog.setShell(300, 180);
	    dialog.setShellOnCenter();
		dialog.setShellText("Extended Message Trigger");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");
		Font font = dialog.getShellFont();
		
		Composite comp = dialog.getComposite(0, 0, 300, 240);
		Group messageGroup = dialog.getGroup("Extended Message Trigger", new Rectangle(5, 2, 280, 100));
		
		Label serviceName = new Label(messageGroup, SWT.NONE);
		serviceName.setText("QueueName:");
		serviceName.setBounds(27, 13, 100, 25);
	    serviceName.setFont(font);
	    
		Label Variable = new Label(messageGroup, SWT.NONE);
		Variable.setText("Message :");
		Variable.setBounds(44, 42, 70, 20);
		Variable.setFont(font);
		
		Label msgType = new Label(messageGroup, SWT.NONE);
		msgType.setText("Message type :");
		msgType.setBounds(20, 75, 100, 20);
		msgType.setFont(font);
		
		final Combo serviceNameText = new Combo(messageGroup, SWT.BORDER | SWT.DROP_DOWN);
		serviceNameText.setBounds(135, 13, 140, 20);
		
		final Combo variableText = new Combo(messageGroup, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		
		// The message choices are the first entry of each of the parent's properties; with none, a
		// single empty item is added.
		if(eventProperty.getParent().getProperty() != null && eventProperty.getParent().getProperty().size() > 0) {
	        
	        for(int i = 0; i < eventProperty.getParent().getProperty().size(); i++) {
		   
			    variableText.add(((String) ((ArrayList) eventProperty.getParent().getProperty().get(i)).get(0)).toString());
		   
	        }	
		} else {
		
		variableText.add("");
		
		}
		
		variableText.setBounds(135, 42, 140, 20);
		
		final Combo msgTypeText = new Combo(messageGroup, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		
		msgTypeText.add("Asynchronous");
		msgTypeText.add("Synchronous");

		msgTypeText.setBounds(135, 73, 140, 20);
		
		// On the read-only combos, SWT only accepts text that matches an existing item, so a
		// stored value missing from the choices leaves that combo blank.
		if(eventProperty.getExtendedStartMsg()!= null && eventProperty.getExtendedStartMsg().size() > 0) {
		serviceNameText.setText(eventProperty.getExtendedStartMsg().get(0));
		variableText.setText(eventProperty.getExtendedStartMsg().get(1));
		msgTypeText.setText(eventProperty.getExtendedStartMsg().get(2));
		
		if(list.size() > 0) {
			list.removeAll(list);
		}
		list.add(eventProperty.getExtendedStartMsg().get(0));
		list.add(eventProperty.getExtendedStartMsg().get(1));
		list.add(eventProperty.getExtendedStartMsg().get(2));
		
		}
		
		Button ok = new Button(comp, SWT.PUSH);
		ok.setText("OK");
	    ok.setBounds(120, 115, 60, 20);
	   
	    Button cancel = new Button(comp, SWT.PUSH);
	    cancel.setText("Cancel");
	    cancel.setBounds(185, 115, 60, 20);
	    
	    // Queue name suggestions are the listener map's keys; this combo is not read-only, so
	    // another name can be typed.
	    for(int listen=0;listen < listeners().size(); listen++)
	    {
	    	serviceNameText.add(listeners().get(listen).toString());
	    }
	    	
	    Listener listener = new Listener() {
			public void handleEvent(Event e) {
				
				if(e.widget == cancel ) {
					dialog.disposeShell();
					
				}else if (e.widget == ok) {
					
                    // Replaces the contents of list with the three current texts, including empty
                    // ones.
                    if(list.size() > 0)
                    	list.removeAll(list);
					
                    list.add(serviceNameText.getText());
                	list.add(variableText.getText());
                	list.add(msgTypeText.getText());
                	
                 	dialog.disposeShell();
                	
				}
			}
		};
		
		cancel.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
		
		dialog.openShell();
		
		//monitor for shell to be disposed when true finish the editing.
	    dialog.monitorForShell(cellEditorWindow);
		
		// If no message was stored and OK was never pressed, this list is empty.
		return getList();
	}
	
	public ArrayList<String> getList() {	
		return list;
	}	
	
	/**
	 * Builds a fresh list of the listener map's keys by walking its entry set size() times; the
	 * order follows HashMap iteration, which is unspecified.
	 */
	public ArrayList listeners(){        		    	
  	    
		ArrayList listenerkeys = new ArrayList();
		
	    Set set =listeners.entrySet();
	    Iterator poolobjitr=set.iterator();
	    Map.Entry m=null;
	    
	    for(int i=0; i < listeners.size(); i++)
	    {
	    	try {
	           m=(Map.Entry)poolobjitr.next();
	   	       listenerkeys.add(m.getKey());
	    	 }catch(Exception e)
	    	 {
	    		e.printStackTrace();
	    	 }
	     }
	    return listenerkeys;
 	}
	
	/**
	 * Same as listeners(), but over the dispatcher map.
	 */
	public ArrayList dispatchers() {        		    	
      	    
		ArrayList dispatcherkeys = new ArrayList();
		
	    Set set = dispatchers.entrySet();
	    Iterator poolobjitr = set.iterator();
	    Map.Entry m = null;
	    
	    for(int i=0; i < dispatchers.size(); i++) {
	       try {
	           m =(Map.Entry)poolobjitr.next();
	   	       dispatcherkeys.add(m.getKey());
	    	 }catch(Exception e) {
	    		e.printStackTrace();
	    	 }
	     }
	  	    return dispatcherkeys;
 	}
}
