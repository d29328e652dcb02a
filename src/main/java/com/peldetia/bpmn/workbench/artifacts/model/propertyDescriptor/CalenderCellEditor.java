package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Picks a date and time from a calendar. The result is a StringBuilder in the form
 * "yyyy/MM/dd HH:mm:ss" (the form a timer event's time date is stored in), empty when cancelled.
 * Without a parent it is only a dialog, as the user task editor uses it.
 */
public class CalenderCellEditor extends DialogCellEditor {

	private Activity activity;

	public CalenderCellEditor(Activity activity) {
		this.activity = activity;
	}

	public CalenderCellEditor(Activity activity, Composite parent) {
		super(parent);
		this.activity = activity;
	}

	public Object openDialogBox(Control cellEditorWindow) {
		final StringBuilder result = new StringBuilder();
		final Shell shell = new Shell(cellEditorWindow.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Date and Time");
		shell.setLayout(new GridLayout(2, false));
		final DateTime date = new DateTime(shell, SWT.CALENDAR);
		final DateTime time = new DateTime(shell, SWT.TIME);
		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Cancel");
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == ok)
					result.append(String.format("%04d/%02d/%02d %02d:%02d:%02d", date.getYear(), date.getMonth() + 1,
							date.getDay(), time.getHours(), time.getMinutes(), time.getSeconds()));
				shell.dispose();
			}
		};
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
		shell.pack();
		shell.open();
		Display display = shell.getDisplay();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		return result;
	}
}
