package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * CellEditor will be used for Editing Web Service Properties
 * 
 */

public class WebServiceCellEditor extends DialogCellEditor {

	private DialogHead dialog = null;
	private Text wsdlUrlText = null;
	private Text nameUriText = null;
	private Text operationText = null;
	private Activity activity = null;
	/**
	 * Result of the dialog, reused across openings. On Cancel it still holds the values loaded
	 * from the activity or the last accepted ones.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Constructor of WebServiceCellEditor. It takes two arguments i.e. activity
	 * and parent composite.
	 * 
	 * @param activity
	 */

	public WebServiceCellEditor(Activity activity, Composite parent) {
		super(parent);
		this.activity = activity;
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {

		openWebserviceCell(cellEditorWindow);
		// The same list instance is returned on every call.
		return getList();
	}
	/**
	 * This method is used to draw the webservice dialog with SWT
	 */
	public void openWebserviceCell(Control cellEditorWindow){
		
		dialog = new DialogHead();
		dialog.setShell(300, 190);
		dialog.setShellOnCenter();
		dialog.setShellText("Webservice");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()
				+ "icons/module.gif");
		final Font font = dialog.getShellFont();
		Composite comp = dialog.getComposite(0, 0, 300, 190);
		Group webGroup = dialog.getGroup("Webservice", new Rectangle(5, 2,
				280, 115));
		Label wsdlUrlLbl = new Label(webGroup, SWT.NONE);
		wsdlUrlLbl.setFont(font);
		wsdlUrlLbl.setText("WSDL URL:");
		wsdlUrlLbl.setBounds(45, 20, 70, 15);
		wsdlUrlText = new Text(webGroup, SWT.BORDER);
		wsdlUrlText.setBounds(120, 20, 150, 20);
		Label nameLbl = new Label(webGroup, SWT.NONE);
		nameLbl.setFont(font);
		nameLbl.setText("Namespace URI:");
		nameLbl.setBounds(15, 50, 95, 15);
		nameUriText = new Text(webGroup, SWT.BORDER);
		nameUriText.setBounds(120, 50, 150, 20);
		Label operationLbl = new Label(webGroup, SWT.NONE);
		operationLbl.setFont(font);
		operationLbl.setText("Operation Name:");
		operationLbl.setBounds(15, 80, 95, 15);
		operationText = new Text(webGroup, SWT.BORDER);
		operationText.setBounds(120, 80, 150, 20);
		// A web service list is read as WSDL URL, namespace URI and operation name at
		// indices 0, 1 and 2 when it holds at least three entries.
		if (activity.getWebService() != null
				&& activity.getWebService().size() >= 3) {
			wsdlUrlText.setText(activity.getWebService().get(0).toString());
			nameUriText.setText(activity.getWebService().get(1).toString());
			operationText.setText(activity.getWebService().get(2).toString());
			if (list.size() > 0) {
				// Cleared so the list holds exactly the three loaded values.
				list.removeAll(list);
			}
			list.add(activity.getWebService().get(0).toString());
			list.add(activity.getWebService().get(1).toString());
			list.add(activity.getWebService().get(2).toString());
	}

	
		final Button ok = new Button(comp, SWT.PUSH);
		ok.setText("OK");
		ok.setBounds(75, 125, 60, 25);
		final Button cancel = new Button(comp, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setBounds(140, 125, 60, 25);

		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == cancel) {
					dialog.disposeShell();
				} else if (e.widget == ok) {
					// The entries are collected afresh on every OK press.
					ArrayList<String> entries = new ArrayList<String>();
					if (!wsdlUrlText.getText().isEmpty()) {
						entries.add(wsdlUrlText.getText());
					}
					if (!nameUriText.getText().isEmpty()) {
						entries.add(nameUriText.getText());
					}
					if (!operationText.getText().isEmpty()) {
						entries.add(operationText.getText());
					}
					// Fewer than three entries means a field was empty. The dialog stays open for
					// the user to fill it, and until then the list keeps its previous values.
					if (entries.size() < 3) {
						dialog.setMessage("WebService","Some fields are empty.");
					} else {
						if (list.size() > 0) {
							list.removeAll(list);
						}
						list.addAll(entries);
						dialog.disposeShell();
					}
				}
			}
		};

		cancel.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
		dialog.openShell();
		dialog.monitorForShell(cellEditorWindow);
	
	}
	/**
	 * return ArrayList<String>
	 */
	public ArrayList<String> getList(){
		return this.list;
	}
}
