/*
 * Shows a modal check-box dialog that lists the variables of the gateway's parent pool and writes
 * the chosen names back into column 1 of a table row. The constructor sizes the check-box array,
 * and openDialogBox then builds the shell and runs its own event loop, so construction blocks
 * until OK or Cancel disposes the shell. Check boxes start ticked from the row's existing
 * comma-separated text, and OK rewrites that text from the ticked boxes.
 */
package com.peldetia.bpmn.workbench.studio.variablemapper;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class VariableSelectionDialog {
	
	private Gateway gateway;
	/**
	 * One check box per pool property, in the order the pool returns them; its length is size.
	 */
	private Button[] checkBox;
	/**
	 * Stays 0 when the gateway's parent is a Chart, which leaves the dialog with no check boxes
	 * and makes every loop here do nothing.
	 */
	private int size;
	/**
	 * Row whose column 1 both seeds the initial ticks and receives the result on OK.
	 */
	private TableItem item;
	
	public VariableSelectionDialog(Control cellEditorWindow, Gateway gateway,TableItem item){
		Assert.isNotNull(cellEditorWindow);
		Assert.isNotNull(gateway);
		Assert.isNotNull(item);
		this.gateway = gateway;
		this.item = item;
		// A gateway outside a Chart is taken to have a parent pool, and the length of that pool's
		// property list fixes how many variables are offered.
		if(!(gateway.getParent() instanceof Chart)){
			size = (gateway.getParentPool().getProperty()).size();
			
		}
		// Allocated before openDialogBox because createListOfCheckBoxButton fills it while the
		// shell is being built.
		checkBox = new Button[size];
		openDialogBox(cellEditorWindow, gateway);
	}
	public void openDialogBox(Control cellEditorWindow, Gateway gateway){
		final Shell shell = new Shell(cellEditorWindow.getShell(),SWT.NONE|SWT.BORDER|SWT.APPLICATION_MODAL|SWT.CLOSE|SWT.TITLE);
		shell.setLayout(setGridLayout());
		shell.setText("Variable List");
		shell.setSize(400,400);
		decorateShell(shell);
		shell.open();
		// Local event loop: events on the owner's display keep being dispatched until OK or Cancel
		// disposes the shell, so this method and the constructor return only after the dialog
		// closes.
		while (!shell.isDisposed()) {  
			if (!cellEditorWindow.getShell().getDisplay().readAndDispatch())  
				cellEditorWindow.getShell().getDisplay().sleep();  
		} 
	}

	private void decorateShell(final Shell shell) {
		/*Create the scrollable composite holding the variable check boxes*/
		final ScrolledComposite scrollComposite = new ScrolledComposite(shell,SWT.H_SCROLL | SWT.V_SCROLL);
		// Position 1 gives the scroll area a 310-pixel minimum height and lets it grab spare space
		// in both directions.
		scrollComposite.setLayoutData(setShellData(1,true));
		
		final Composite composite = compositeTop(scrollComposite);
		/*------------ Scroll bar Configuration ---------- */
		scrollComposite.setContent(composite);
		scrollComposite.setExpandVertical(true);
		scrollComposite.setExpandHorizontal(true);
		// Recomputing the content's preferred size on each resize lets the scroll bars appear once
		// the check boxes no longer fit.
		scrollComposite.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {  
				scrollComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));  
			}  
		}); 
		
		/*Create the composite holding the buttons, with the shell as parent*/
		final Composite bottomComposite = compositeBottom(shell);
		bottomComposite.setLayoutData(setShellData(2,true)); // Composite data for the button shell  
	}

	private Composite compositeTop(ScrolledComposite scrollComposite) {
		Composite composite = new Composite(scrollComposite,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 8;
		layout.marginWidth = 0;
		layout.marginHeight = 3;
		layout.marginLeft = 3;
		layout.marginRight = 2;
		layout.numColumns = 2;
		// These later assignments override the spacing set above, so check boxes sit in two
		// columns 70 pixels apart with 50 pixels between rows.
		layout.verticalSpacing =50;
		layout.horizontalSpacing =70;
		composite.setLayout(layout);
		createListOfCheckBoxButton(composite);
		return composite;
	}

	private Composite compositeBottom(Shell shell) {
		// No layout is set on this composite, so the buttons rely on the fixed bounds below,
		// placed left to right with 3-pixel gaps.
		Composite composite = new Composite(shell,SWT.BORDER);
		Button ok = new Button(composite, SWT.PUSH);
		ok.setText("OK");
		ok.setBounds(60, 5, 60, 30);

		Button cancel = new Button(composite, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setBounds(123, 5, 60, 30);
		
		final Button selectAll = new Button(composite, SWT.PUSH);
		selectAll.setText("Select All");
		selectAll.setBounds(186, 5, 75, 30);

		final Button deselectAll = new Button(composite, SWT.PUSH);
		deselectAll.setText("Deselect All");
		deselectAll.setBounds(264, 5, 75, 30);
		
		Listener listener = new Listener()  {
			public void handleEvent(Event e) {  
				// OK copies the ticked names into the row before closing; Cancel closes without
				// touching the row.
				if (e.widget == ok) {
					ok_ActionPerformed();
					composite.getShell().dispose();
				} else if (e.widget == cancel) {
					composite.getShell().dispose();
				} else if (e.widget == selectAll) {
					selectAll_ActionPerformed();
				} else if (e.widget == deselectAll) {
					deselectAll_ActionPerformed();
				}
			}  
		};  
		ok.addListener(SWT.Selection, listener);  
		cancel.addListener(SWT.Selection, listener);
		selectAll.addListener(SWT.Selection, listener);
		deselectAll.addListener(SWT.Selection, listener);
		return composite;
	}
	
	private void ok_ActionPerformed(){
		String variableList ="";
		String variableName= new String("");
		// A label "a (int)" yields "a " (the text up to the parenthesis, space kept); ticking a
		// and b builds "a ,b ," and variableName drops the last comma to give "a ,b ". With
		// nothing ticked the row gets the empty string.
		for(int i=0; i<size; i++){
			if(checkBox[i].getSelection() == true){
				String lblText = checkBox[i].getText();
				String varName = lblText.substring(0, lblText.indexOf('('));
				variableList =variableList.concat(varName+",");
				variableName = variableList.substring(0, variableList.lastIndexOf(','));
			}
		}
		item.setText(1,variableName);
	}
	private void selectAll_ActionPerformed(){
		for(int i=0; i<size; i++){
			checkBox[i].setSelection(true);
		}
	}
	private void deselectAll_ActionPerformed(){
		for(int i=0; i<size; i++){
			checkBox[i].setSelection(false);
		}
	}
	
	private void createListOfCheckBoxButton(Composite composite) {
		if(!(gateway.getParent() instanceof Chart)){
			for (int index = 0; index < size; index++) {
				checkBox[index] = new Button(composite, SWT.CHECK);
				checkBox[index].setFont(BPMNUtils.getLblFont(composite.getShell()));
				// Each property entry is a list whose element 0 becomes the shown name and element
				// 1 the part in parentheses, forming labels like "name (type)".
				checkBox[index].setText((String)((ArrayList) gateway.getParentPool().getProperty().get(index)).get(0) + " (" + 
						(String)((ArrayList) gateway.getParentPool().getProperty().get(index)).get(1) + ")");
			}
		}
		// Runs after the boxes exist, since it reads their labels.
		setInitialContents();
	}
	
	private void setInitialContents(){
		for (int index = 0; index < size; index++) {
			String lblText = checkBox[index].getText();
			// The name is cut the same way as in ok_ActionPerformed, trailing space included, so
			// it compares equal to the pieces split from text that method wrote.
			String varName = lblText.substring(0, lblText.indexOf('('));
			if (getListOfVariable().contains(varName)) {
				checkBox[index].setSelection(true);
			}
		}
	}
	
	private ArrayList<String> getListOfVariable() {
		ArrayList<String> variableList = new ArrayList<String>();
		if (item.getText(1)!= null) {
			// Splitting "a ,b " on commas gives "a " and "b "; an empty cell gives a single empty
			// entry.
			String[] s = item.getText(1).split(",");
			for (int i = 0; i < s.length; i++) {
				variableList.add(s[i]);
			}
			return variableList;
		} else {
			return variableList;
		}
	}

	private Layout setGridLayout() {
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 8;
		layout.marginWidth = 0;
		layout.marginHeight = 3;
		layout.marginLeft = 3;
		layout.marginRight = 2;
		return layout;
	}
	
	/**
	 * isShell true makes a cell that fills and grabs both directions across two columns, and
	 * position 1 or 2 picks the 310- or 40-pixel minimum height for the scroll area or the button
	 * bar. isShell false gives a horizontal-fill cell with a 30-pixel minimum height.
	 */
	private GridData setShellData(int position, boolean isShell){
		GridData compositeData;
		if (isShell) {
			compositeData = new GridData(
					GridData.HORIZONTAL_ALIGN_FILL |
					GridData.VERTICAL_ALIGN_FILL |
					GridData.GRAB_HORIZONTAL |
					GridData.GRAB_VERTICAL);
			compositeData.horizontalSpan = 2;
			if (position == 1) {
				compositeData.minimumHeight = 310;
			} else if (position == 2) {
				compositeData.minimumHeight = 40;
			}
		} else {
			compositeData = new GridData(
					GridData.HORIZONTAL_ALIGN_FILL|
					GridData.FILL_HORIZONTAL);
			compositeData.minimumHeight=30;
		}
		return compositeData;
	}
}
