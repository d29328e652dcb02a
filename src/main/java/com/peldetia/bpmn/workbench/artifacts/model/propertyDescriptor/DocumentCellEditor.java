/*
 * A property cell editor that, when its button is pressed, opens a documentation dialog built with
 * DialogHead. The text box is prefilled from the activity, and the edited text is returned as the
 * new value. openDialogBox blocks in DialogHead's event loop until OK or Cancel disposes the
 * shell. OK copies the text into commentStr before disposing, and Cancel leaves commentStr as it
 * was.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DocumentCellEditor extends DialogCellEditor{

	/**
	 * commentStr is not cleared when the dialog opens. Cancel, or closing the window, therefore
	 * returns the text from an earlier OK, or null if OK was never pressed.
	 */
	private Text commentText = null;
	private String commentStr = null;
	private Activity activity = null;
	private DialogHead dialog = null;

	
	
	public DocumentCellEditor(Composite parent,Activity activity) {
		super(parent);
		this.activity = activity;
		
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		dialog = new DialogHead();
		// The shell must exist and have its size before it is centred, because setShellOnCenter
		// reads its current bounds.
		dialog.setShell(390, 195);
		dialog.setShellOnCenter();
		dialog.setShellText("Documentation");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+ "icons/module.gif");
		// This composite must be created before getGroup(String, Rectangle), which uses it as the
		// parent.
		Composite comp = dialog.getComposite(0,0,390,195);
		Group commentGroup = dialog.getGroup("Documentation", new Rectangle(5,5,370,125));
		commentText = new Text(commentGroup, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		commentText.setBounds(10,15,350,100);
		if(activity.getDocumentation()!=null){
			commentText.setText(activity.getDocumentation());
		}
		final Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(130,135,60,24);
		ok.setText("OK");
		
		final Button cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(200,135,60,24);
		cancel.setText("Cancel");
		Listener listener = new Listener(){

			@Override
			public void handleEvent(Event event) {
				if(event.widget==ok){
					// The text is read before disposeShell, because the widget can no longer be
					// read once its shell is disposed.
					commentStr = commentText.getText();
					dialog.disposeShell();
				}else if(event.widget==cancel){
					dialog.disposeShell();
				}
			}};

			ok.addListener(SWT.Selection, listener);
			cancel.addListener(SWT.Selection, listener);

			dialog.openShell();
			// Returns only after the shell is disposed, so commentStr then holds the result.
			dialog.monitorForShell(cellEditorWindow);
		return commentStr;
	}

}
