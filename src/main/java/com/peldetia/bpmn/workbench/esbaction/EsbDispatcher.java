/*
 * Shows a small modal dialog where the user picks or types a dispatcher name, then opens the full
 * dispatcher editor for a stored name or for a new one. run builds the shell and spins its own
 * event loop, so it returns only after the shell is disposed. The combo is filled from the
 * plugin's dispatcher name list, and the same list is searched again when Open is pressed. The
 * EsbDispatcherDialog constructor blocks until the editor closes, so this shell is disposed only
 * after that.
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

/**
 * The Class Used to Show ESB Dispatcher Dialog
 */

public class EsbDispatcher extends Action {

	/**
	 * Set anew on each run; searchListener also disposes it, so it must hold the current dialog
	 * before a search starts.
	 */
	Shell shell;
	/**
	 * Holds the typed or picked name and is replaced each time the dialog is built.
	 */
	public Combo listenerText;

	/**
	 * Instantiates a new esb dispatcher.
	 * 
	 * @param text the text
	 */
	
	public EsbDispatcher(String text) {
		super(text);
		setId("ESBDISPATCHER ");
	}

	/**
	 * Opens the Dialog
	 */
	@Override
	public void run() {
		openDialog();
	}
	/**
	 * Opens the Dialog Opening
	 */
	private void openDialog() {

		// APPLICATION_MODAL blocks input to other shells while this one is open.
		shell = new Shell(Display.getDefault(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		shell.setText("ESB Dispatcher");
		shell.setLocation(200, 50);
		shell.setSize(350, 150);

		shellDecoration(shell);
		shell.open();

		// This nested event loop keeps dispatching events until a button handler or the window's
		// close box disposes the shell.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}

	/**
	 * Creating the Dialog Decorations
	 * 
	 * @param shell the shell
	 */
	private void shellDecoration(final Shell shell) {

		Label listenerName = new Label(shell, SWT.NONE);
		listenerName.setText("DispatcherName");
		listenerName.setBounds(30, 30, 100, 30);
		listenerName.setFont(BPMNUtils.getLblFont(shell));

		listenerText = new Combo(shell, SWT.DROP_DOWN | SWT.BORDER);
		listenerText.setBounds(135, 30, 180, 20);
		// The array is sized to the current list. For an empty list the loop is skipped and the
		// combo starts empty, so only a typed name can be used.
		String[] lisname = new String[Activator.getDefault()
				.listOfDispatcherName().size()];
		if (Activator.getDefault().listOfDispatcherName().size() > 0) {
			for (int i = 0; i < Activator.getDefault().listOfDispatcherName()
					.size(); i++) {
				lisname[i] = Activator.getDefault().listOfDispatcherName()
						.get(i);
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
				// Open and Add both reject an empty name with an error box and keep the dialog
				// open.
				if (e.widget == searchButton) {
					if (!"".equals(listenerText.getText())) {
						searchListener(listenerText.getText());
						// searchListener returns only after any editor it opened has closed; the
						// shell is then closed whether or not the name matched.
						shell.dispose();
					}
					else {
						MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Error");
						m.setMessage("Enter The DispatcherName");
						m.open();
					}
				}
				else if (e.widget == addButton) {
					if (!"".equals(listenerText.getText())) {
					// true marks a new dispatcher, so the editor's button reads Add; this call
					// blocks until the editor closes.
					new EsbDispatcherDialog(listenerText.getText(), true);
					shell.dispose();
					}
					else {
						MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Error");
						m.setMessage("Enter The DispatcherName");
						m.open();
					}
				}
				else if (e.widget == clearButton) {
					// Only the combo text is emptied; its drop-down entries remain.
					listenerText.setText("");
				}
			}
		};
		searchButton.addListener(SWT.Selection, listener);
		addButton.addListener(SWT.Selection, listener);
		clearButton.addListener(SWT.Selection, listener);
	}
	
	/**
	 * Search listener.
	 * 
	 * @param key the key
	 */
	
	private void searchListener(String key) {

		String[] lisname = new String[Activator.getDefault()
				.listOfDispatcherName().size()];
		if (Activator.getDefault().listOfDispatcherName().size() > 0) {
			for (int i = 0; i < Activator.getDefault().listOfDispatcherName()
					.size(); i++) {
				lisname[i] = Activator.getDefault().listOfDispatcherName()
						.get(i);
				// The comparison is exact and case-sensitive. On a match the editor opens in
				// update mode, and the call blocks until it closes.
				if (lisname[i].equals(key)) {
					new EsbDispatcherDialog(key, false);
					shell.dispose();
				}
			}
		} else
			return;

	}
}
