/*
 * A JFace action that opens a modal dialog for picking a listener name from the Activator's list,
 * or for typing a new one. Open opens EsbListenerDialog in edit mode when the name matches an
 * existing entry. Add opens it in new-listener mode, and Clear empties the field. run blocks in
 * its own event loop until the shell is disposed.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.utils.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class EsbListener extends Action{
	Shell shell;
	public Combo listenerText;
	
	public EsbListener(String text){
		super(text);
		setId("ESBLISTENER ");
		
	}
	
	public void run(){
		openDialog();	
	}
	
	private void openDialog() {
		
		// APPLICATION_MODAL keeps input away from other windows while the picker is open.
		shell = new Shell(Display.getDefault(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);		
		shell.setText("ESB Listener");
		shell.setLocation(200, 50);
		shell.setSize(350, 150);
		shellDecoration(shell);
		
		shell.open();
		
		// run does not return until the shell is disposed, which happens after a successful Open
		// or Add, or when the user closes the window.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}	
		
	}
		
	private void shellDecoration(Shell shell){
		Label listenerName = new Label(shell, SWT.NONE);
		listenerName.setText("Listener Name");
		listenerName.setBounds(40, 30, 90, 20);
		listenerName.setFont(BPMNUtils.getLblFont(shell));
		
		listenerText = new Combo(shell, SWT.BORDER | SWT.DROP_DOWN);
		listenerText.setBounds(135, 30, 180, 20);
		
		// Copies each known listener name into the drop-down. The drop-down is editable, so a name
		// that is not in the list can also be typed for Add.
		String[] lisname = new String[Activator.getDefault().listOfListenerName().size()];
		if (Activator.getDefault().listOfListenerName().size() > 0){
			for(int i=0; i<Activator.getDefault().listOfListenerName().size(); i++){
				lisname[i] = Activator.getDefault().listOfListenerName().get(i);
				listenerText.add(lisname[i]);
			}
		}
		
		final Button searchButton = new Button(shell, SWT.PUSH);
		searchButton.setText("Open");
		searchButton.setBounds(130, 80, 60, 26);
		
		final Button addButton = new Button(shell, SWT.PUSH);
		addButton.setText("Add");
		addButton.setBounds(195, 80, 60, 26);
		
		
		final Button clearButton = new Button(shell, SWT.PUSH);
		clearButton.setText("Clear");
		clearButton.setBounds(260, 80, 60, 26);
		
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if(e.widget == searchButton){
					// An empty name shows an error box and leaves the dialog open.
					if(!"".equals(listenerText.getText())){
						searchListener (listenerText.getText());
						shell.dispose();
					}
					else{
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Error");
						m.setMessage("Enter The ListenerName");
						m.open();
					}
				}				
				else if(e.widget ==  addButton){
					if(!"".equals(listenerText.getText())){
						// true opens the dialog for a new listener with an editable name. Add does
						// not compare the name against existing ones.
						new EsbListenerDialog(listenerText.getText(),true);
						shell.dispose();
					}
					else{
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Error");
						m.setMessage("Enter The ListenerName");
						m.open();
					}
				}
				else if(e.widget ==  clearButton){
					listenerText.setText("");
				}
			}
		};
		
		searchButton.addListener(SWT.Selection, listener);
		addButton.addListener(SWT.Selection,listener);
		clearButton.addListener(SWT.Selection,listener);
		
	}


	/**
	 * Compares the key with each stored name using exact, case-sensitive equals, and each matching
	 * entry opens an edit dialog. With no match nothing opens, but the caller still disposes the
	 * picker.
	 */
	private void searchListener(String key) {		
		
		String[] lisname = new String[Activator.getDefault().listOfListenerName().size()];
		if (Activator.getDefault().listOfListenerName().size() > 0){
			for(int i=0; i<Activator.getDefault().listOfListenerName().size(); i++){
				lisname[i] = Activator.getDefault().listOfListenerName().get(i);				
				if(lisname[i].equals(key)){
					new EsbListenerDialog(key,false);
					shell.dispose();
				}				
			}
		}
	}
	
}
