/*
 * Edits an Intermediate's group name through a small modal dialog prefilled with the current
 * value. openDialogBox runs its own event loop until the shell is disposed, then returns the group
 * field. OK copies the text into that field before closing; Cancel closes without touching it.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IntermediateGroupCellEditor extends DialogCellEditor{
	protected Text text;
	
	/**
	 * Kept across openings, so Cancel returns the value from an earlier OK, or null if none.
	 */
	String group=null;
	private Intermediate inter;
	
	public IntermediateGroupCellEditor(Intermediate inter,Composite parent) {
		super(parent);			
		this.inter=inter;
	}
		
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		// APPLICATION_MODAL blocks input to other windows until this shell closes.
		Shell shell = new Shell(cellEditorWindow.getShell(),  SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);								
		shell.setBounds(245,245,800,800);
		shell.setText("Intermediate Group");
		shell.open();		
		shell.setLayout(null);
		shell.setMinimumSize(400, 250);
		createContents(shell);
		shell.pack();
		shell.open();
		// Dispatches events until OK or Cancel closes the shell, which keeps the method from
		// returning early.
		while (!shell.isDisposed()) {
				if (!cellEditorWindow
						.getShell().getDisplay().readAndDispatch())
					cellEditorWindow.getShell().getDisplay().sleep();
		}
		return getGroup();
	}

	private void createContents(final Shell shell) {
		Label group=new Label(shell,1);
		group.setText("Group Name:");
		group.setBounds(65,52,100, 20);
		
	    final Text groupText = new Text(shell,  SWT.SINGLE|SWT.BORDER);
		groupText.setBounds(170, 50,120, 20);	
		groupText.setBackground(ColorConstants.white);
		
		final Button ok= new Button(shell,SWT.PUSH);
		ok.setText("OK");
		ok.setBounds(260,170,50,25);
		
		final Button cancel=new Button(shell,SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setBounds(320, 170, 50, 25);
		
		// A null group leaves the field empty.
		if(inter.getIntermediateGroup()!=null){
			groupText.setText(inter.getIntermediateGroup());
		}
		
		Listener listener=new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == cancel){
					shell.close();
				}
				else if(e.widget==ok) {
					// Read before close, because closing disposes groupText.
					setGroup(groupText.getText());
					shell.close();
				}
		   }
	    };

		cancel.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);	
	}
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
