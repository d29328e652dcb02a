/*
 * Runs a modal dialog that edits a ServiceDispatcherMapping for a pool. Dispatcher names from the
 * pool's parent chart fill a list, and the arrow buttons move them into a two-column table. In
 * that table each row gets a workflow, picked from a combo placed in the cell. The dialog also
 * edits a name, a backward workflow, a condition type and an expression. The constructor stores
 * its arguments and opens the dialog at once: openDialogBox builds the shell, shellDecoration lays
 * out the widgets, and setInitialContent loads the saved mapping. The mapping is written only when
 * OK passes validation. The dialog grows from 320 to 400 pixels high while the table holds more
 * than one row. Workflow choices come from getBpmsWorkflowName.
 */
package com.peldetia.bpmn.workbench.properties.services;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The widgets are built on a separate DialogHead held in dialog, not on this instance.
 */
public class ESBMappingEditor extends DialogHead{

	private TableItem tableItems = null;
	private Pool activity;
	/**
	 * Edited mapping, read by addToDispatcher and setInitialContent and written only by
	 * setDispMapping; it must be non-null, since both readers call its getters without a check.
	 */
	private ServiceDispatcherMapping dispMappingInfo;
	private Text nameText;
	private DialogHead dialog;
	private Composite comp;
	private Group group;
	private Combo condCombo;
	private Combo fwdWorkFlowCombo;
	private Text expText;
	private Button ok;
	private Button cancel;
	public static final int TOLERANCE = 80;
    /**
     * OK and Cancel sit this many pixels above the composite's bottom edge, so y is 320-70=250 in
     * the compact layout and 400-70=330 in the tall one.
     */
    public static final int BTN_POSITION = 70;
    Control cellEditorWindow;

	/**
	 * The constructor.
	 */
	public ESBMappingEditor(Pool activity, Control cellEditorWindow, ServiceDispatcherMapping dispMappingInfo) {
		// Only these two arguments are asserted; a failed assertion throws before any widget
		// exists.
		Assert.isNotNull(cellEditorWindow);
		Assert.isNotNull(activity);
		
		this.activity = activity;
		this.dispMappingInfo = dispMappingInfo;
		this.cellEditorWindow = cellEditorWindow;
			
		// All three fields are assigned first because shellDecoration and setInitialContent read
		// activity and dispMappingInfo.
		openDialogBox(cellEditorWindow);
	}

	protected Object openDialogBox(Control cellEditorWindow){
		
		dialog = new DialogHead();
		dialog.setShell(455, 320);
		dialog.setShellOnCenter();
		dialog.setShellText("Service Dispatcher Mapping");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");
		comp = dialog.getComposite(0, 0, 455, 320);
		group = dialog.getGroup("Mapping", new Rectangle(8, 2, 430, 240));
		
		// Needs comp and group from the two calls above, and must run before the shell opens.
		shellDecoration();
		
		dialog.openShell();
		dialog.monitorForShell(cellEditorWindow);
		
		return null;
		
	}
	
	private void shellDecoration(){
		
		Label name = new Label(group, 1);
		name.setText("Name");
		name.setBounds(155, 22, 30, 15);
		
		nameText = new Text(group, SWT.BORDER);
		nameText.setBounds(190, 20, 140, 20);
		
		Label fwdWorkFlow = new Label(group, 1);
		fwdWorkFlow.setText("Backward Workflow");
		fwdWorkFlow.setBounds(90, 55, 100, 15);
		fwdWorkFlowCombo = new Combo(group, SWT.BORDER|SWT.READ_ONLY);
		fwdWorkFlowCombo.setBounds(190, 55, 140, 20);
		// Index 0 is a placeholder; setDispMapping compares against this exact text to skip saving
		// the backward workflow.
		fwdWorkFlowCombo.add("-----------select-----------");
		fwdWorkFlowCombo.select(0);
		// getBpmsWorkflowName rebuilds its list on every call, so each pass here builds it twice.
		for(int item_cnt = 0; item_cnt < getBpmsWorkflowName().size(); item_cnt++)
		{
			fwdWorkFlowCombo.add(getBpmsWorkflowName().get(item_cnt).toString());
		}		
		Label categoryLbl = new Label(group, 1);
		categoryLbl.setText("Dispatcher");
		categoryLbl.setBounds(60, 83, 80, 15);
		
		Label actionLbl = new Label(group, 1);
		actionLbl.setText("Mapper");
		actionLbl.setBounds(275, 83, 80, 15);
		
		final List dispatcherList = new List(group, SWT.SINGLE|SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
		dispatcherList.setBounds(30, 105, 100, 120);
		
		// Only dispatchers not already in the saved mapping are offered.
		addToDispatcher(dispatcherList);
					
		final Table table = dialog.getTable(group, new Rectangle(200, 105, 205, 120));
		dialog.getTableColumn(table, 0, "Dispatcher", 100);
		dialog.getTableColumn(table, 1, "Workflow Name", 100);
		
		Button rightArrow = new Button(group, SWT.PUSH);
		rightArrow.setText("->");
		rightArrow.setBounds(140, 130, 50, 25);
		
		Button leftArrow = new Button(group, SWT.PUSH);
		leftArrow.setText("<-");
		leftArrow.setBounds(140, 165, 50, 25);
		
		Label conditionType = new Label(group, 1);
		conditionType.setText("Condition Type");
		conditionType.setBounds(52, 250, 73, 15);
		
		condCombo = new Combo(group, SWT.BORDER|SWT.READ_ONLY);
		condCombo.setBounds(130, 250, 140, 15);
		// One entry per enum constant in declaration order; the listener below disables the
		// expression for index 1.
		for (ServiceDispatcherMapping.MappingCondition condition : ServiceDispatcherMapping.MappingCondition.values())
		{
			condCombo.add(condition.toString());
		}

		Label condExpression = new Label(group, 1);
		condExpression.setText("Condition Expression");
		condExpression.setBounds(25, 285, 100, 15);
		
		expText = new Text(group, SWT.BORDER);
		expText.setBounds(130, 285, 140, 20);
		
		ok = new Button(comp, SWT.PUSH);
		ok.setBounds(160, comp.getBounds().height-BTN_POSITION, 55, 28);
		ok.setText("OK");
		
		cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(220, comp.getBounds().height-BTN_POSITION, 60, 28);
		cancel.setText("Cancel");
		
		
		final TableEditor editor = new TableEditor(table);
		editorImplementation(editor,table,tableItems,cellEditorWindow);
		// Runs after OK and Cancel exist, because a mapping with more than one dispatcher moves
		// them to the tall layout.
		setInitialContent(table);
		
		//Listener for the buttons and the condition combo
		Listener listener = new Listener() {
		
			public void handleEvent(Event event) {
				
				// An "or" condition (ignoring case) needs a non-empty expression before saving;
				// any other condition saves and closes directly.
				if(event.widget == ok){
					
					if (condCombo.getText().equalsIgnoreCase("or"))
					{

						if (expText.getText().isEmpty())
						{
							MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(" Expression field should not be empty.");
								
							m.open();
							dialog.openShell();
						}
						else
						{
							setDispMapping(table); 
							dialog.disposeShell();
						}
					}
					else
					{
						setDispMapping(table); 
						dialog.disposeShell();
					}
					
				}
				else if(event.widget == cancel){
							
					dialog.disposeShell();
				}
				else if (event.widget == condCombo)
				{
					// Only the second condition entry locks the expression field;
					// setInitialContent instead locks it when the saved condition equals "and".
					if (condCombo.getSelectionIndex() == 1)
					{
						expText.setEditable(false);
						expText.setEnabled(false);
					}
					else
					{
						expText.setEditable(true);
						expText.setEnabled(true);
					}
				}
				else if (event.widget == rightArrow)
				{
					addTableItems(dispatcherList, table);
					// A second row switches to the tall layout: shell 455x400, group 430x320,
					// buttons at y=330.
					if(table.getItemCount()>1){
						dialog.getShell().setSize(455, 400);
						comp.setSize(dialog.getShell().getSize());
						group.setSize(430, 320);
						ok.setBounds(160, comp.getBounds().height-BTN_POSITION, 55, 28);
						cancel.setBounds(220, comp.getBounds().height-BTN_POSITION, 60, 28);
					}
				}
				else if (event.widget == leftArrow)
				{
					deleteTableItem(dispatcherList, table);
					// Below two rows, the compact 455x320 layout from openDialogBox is restored.
					if(table.getItemCount()<2){
						dialog.getShell().setSize(455, 320);
						comp.setSize(dialog.getShell().getSize());
						group.setSize(430, 240);
						ok.setBounds(160, comp.getBounds().height-BTN_POSITION, 55, 28);
						cancel.setBounds(220, comp.getBounds().height-BTN_POSITION, 60, 28);
					}
				}					
			}	
		};
		// One listener serves all five widgets and branches on event.widget.
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
		rightArrow.addListener(SWT.Selection, listener);
		leftArrow.addListener(SWT.Selection, listener);
		condCombo.addListener(SWT.Selection, listener);
	}
	
	/**
	 * Add the table items to list Of dispatchers
	 * @param dispatcherList
	 * 		DispatcherList 
	 * @param table
	 * 		Update to a Table
	 */
	private void addTableItems(List dispatcherList, Table table) {

		// Nothing happens without a list selection, so no empty row is added.
		if (dispatcherList.getSelection().length >0)
		{
			TableItem item= new TableItem(table, 0);
			addToMapperList(dispatcherList, item);
		}
	}

	/**
	 * Delete a table item
	 * @param dispatcherList
	 * 		Update to dispatcherList
	 * @param table
	 * 		Update to Table
	 */
	private void deleteTableItem(List dispatcherList, Table table) {

		// Dispatcher names of selected rows go back to the end of the list; their workflow column
		// is discarded.
		for (int index : table.getSelectionIndices()) 
		{
			dispatcherList.add(table.getItem(index).getText(0));
		}
		// Removed only after copying, since the indices refer to rows that must still exist.
		table.remove(table.getSelectionIndices());
		
	}

	/**
	 * Add the list of dispatchers to a dispatcher list
	 * @param dispatcherList
	 * 		Update to Dispatcher List
	 */
	private void addToDispatcher(List dispatcherList) {
		// For each chart dispatcher, the inner loop stops at the first saved name equal ignoring
		// case. Example: chart [A, B, C] with saved [b] adds A and C. With an empty saved list the
		// inner loop never runs and match stays true, so everything is added.
		boolean match = true;
		for (int i = 0; i < getDispatcher().size(); i++)
		{
			for (int j = 0; j < dispMappingInfo.getListDispatcher().size(); j++)
			{
				if(getDispatcher().get(i).equalsIgnoreCase(dispMappingInfo.getListDispatcher().get(j)))
				{
					match = false;
					break;
				}
				else
					match = true;
			}
			if (match == true)
			{
				dispatcherList.add(getDispatcher().get(i));
			}
		}
	} 
	
	/**
	 * Method used to get the current pool object and from that return all the listeners
	 * name.
	*/
	public java.util.List<String> getDispatcher(){
		
		// The returned names are chart.getBOName(); callers compare them ignoring case.
		Chart chart = activity.getParentChart(); 
		chart.getListener();
		java.util.List<String> listeners = chart.getBOName();
		 					
		return listeners;
	}
	
	/**
	 * Add the selected list objects to Dispatcher table  
	 * @param dispatcherList
	 * 		List of dispatchers
	 * @param table
	 * 		update to table
	 */
	private void addToMapperList(List dispatcherList, TableItem table) {
		
		// The list is SWT.SINGLE, so at most one index is selected. That name goes into column 0
		// of the new row and leaves the list.
		int[] selection = dispatcherList.getSelectionIndices();
		
		for (int i = 0; i < selection.length; i++) 
		{
			final String[] selectedOperator = dispatcherList.getSelection();
			if (selectedOperator[0] != null)
				table.setText(0, selectedOperator[0]);
			dispatcherList.remove(selectedOperator[0]);
		}
	}
	
	/**
	 * Sets the Mapping info
	 */
	private void setDispMapping(Table table)
	{
		// Every row adds its dispatcher and one workflow, so both lists stay aligned. A row left on
		// the placeholder adds "", as does an untouched new row.
		ArrayList<String> dispatcher = new ArrayList<String>();
		ArrayList<String> workFlow = new ArrayList<String>();
		for (int disp = 0; disp < table.getItemCount(); disp++){
			dispatcher.add(table.getItem(disp).getText(0));
			// This placeholder matches the cell combo text set in editorImplementation, not the
			// longer one in fwdWorkFlowCombo.
			if(!table.getItem(disp).getText(1).equalsIgnoreCase("--------select--------"))
				workFlow.add(table.getItem(disp).getText(1));
			else
				workFlow.add("");
		}
		// Name, condition and expression are stored whatever the condition, even when the
		// expression field is disabled.
		dispMappingInfo.setName(nameText.getText());
		dispMappingInfo.setMappingCond(condCombo.getText());
		dispMappingInfo.setExpression(expText.getText());
		dispMappingInfo.setListDispatcher(dispatcher);
		dispMappingInfo.setWorkFlowName(workFlow);
		// Leaving the placeholder keeps the previously saved backward workflow instead of clearing
		// it.
		if (!fwdWorkFlowCombo.getText().equalsIgnoreCase("-----------select-----------"))
			dispMappingInfo.setFwdWorkFlowName(fwdWorkFlowCombo.getText());
	}
	
	/**
	 * Set the initial content to Maping
	 * @param table
	 * 		Update to table
	 */
	private void setInitialContent(Table table) {
				
		boolean match = true;
		// Uses the saved count before stale dispatchers are dropped below, so the tall layout can
		// appear with one visible row.
		if (dispMappingInfo.getListDispatcher().size() > 1){
			dialog.getShell().setSize(455, 400);
			comp.setSize(dialog.getShell().getSize());
			group.setSize(430, 320);
			ok.setBounds(160, comp.getBounds().height-BTN_POSITION, 55, 28);
			cancel.setBounds(220, comp.getBounds().height-BTN_POSITION, 60, 28);
		}
		nameText.setText(dispMappingInfo.getName()); 
		condCombo.setText(dispMappingInfo.getMappingCond());
		// "and" leaves the expression empty and locked; any other condition shows the saved
		// expression.
		if (dispMappingInfo.getMappingCond().equalsIgnoreCase("and"))
		{
			expText.setEditable(false);
			expText.setEnabled(false);
		}
		else
		{
			expText.setText(dispMappingInfo.getExpression());
		}
		if (dispMappingInfo.getFwdWorkFlowName() != null)
			fwdWorkFlowCombo.setText(dispMappingInfo.getFwdWorkFlowName());
		int size = dispMappingInfo.getListDispatcher().size();
		// Copies are edited here, so the model changes only when OK is accepted.
		java.util.List dispList = new ArrayList(dispMappingInfo.getListDispatcher());
		java.util.List wfList = new ArrayList();
		if (dispMappingInfo.getWorkFlowName() != null)
			wfList.addAll(dispMappingInfo.getWorkFlowName());
		// Drop mapped dispatchers that no longer exist; walk backwards so removals keep indices valid
		for (int disp = size - 1; disp >= 0; disp--){
			// A null entry matches no dispatcher, so it is dropped.
			match = false;
			// Example: saved [A, X, B] with chart dispatchers [a, b]. Index 2 (B) matches, index 1
			// (X) is removed along with wfList[1], and index 0 (A) matches, leaving [A, B].
			for (int j = 0; j < getDispatcher().size(); j++)
			{
				if (dispList.get(disp) != null)
				{
					if(getDispatcher().get(j).equalsIgnoreCase((String) dispList.get(disp)))
					{
						match = true;
						break;
					}
					else
						match = false;
				}
			}
			if (match == false)
			{
				dispList.remove(disp);
				// The workflow list may be shorter than the dispatcher list, so it is trimmed only
				// where an entry exists.
				if (disp < wfList.size())
					wfList.remove(disp);
			}
		}
		for (int disp = 0; disp < dispList.size(); disp++){
			if (dispList != null)
			{
				// The row count is set to the number of remaining mapped dispatchers. Column 1
				// reads the copied workflow names by the same index.
				table.setItemCount(dispList.size());
				table.setSize(205, 120);
				for (int index = 0; index < dispList.size(); index++)
				{
					try{
						// SWT throws IllegalArgumentException for a null text, so a null workflow
						// leaves that cell blank; the stack trace is printed and filling goes on.
						table.getItem(index).setText(0, (String) dispList.get(index));
						if(index < wfList.size())
							table.getItem(index).setText(1, (String) wfList.get(index));
						}catch(IllegalArgumentException E){
						E.printStackTrace();
					}
				}	
			}
			else 
				table.setSize(180, 30);
		}		
	}
	
	/**
	 * Initiate the editor implementations
	 * @param editor
	 * 		use of editor
	 * @param table
	 * 		update to a given table
	 * @param items
	 * 		table item (not used)
	 * @param editorWindow
	 * 		window of the editor
	 */
	private void editorImplementation(final TableEditor editor, final Table table,TableItem items,Control editorWindow){
		
		
		// With grabHorizontal the combo is stretched to the full width of the edited cell.
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;
			          
//      On selecting the table item, this listener activates
		table.addListener(SWT.MouseDown, new Listener() { 
			
			public void handleEvent(Event event) {
				// Only one cell combo exists at a time; any leftover one is disposed on each
				// click.
				final Control oldEditor = editor.getEditor();
				if (oldEditor != null)
					oldEditor.dispose();
					
				// Identify the selected row
				Rectangle clientArea = table.getClientArea();
				Point pt = new Point(event.x, event.y);
				// Scanning starts at the first visible row and ends at the first row with no cell
				// inside the client area.
				int index = table.getTopIndex();
				
				while (index < table.getItemCount())
				{
					boolean visible = false;
					final TableItem item = table.getItem(index);
					for (int i = 0; i <= table.getColumnCount(); i++) 
					{
						Rectangle rect = item.getBounds(i);
						if (rect.contains(pt)) 
						{
							final int column = i;
							// Column 0 holds the dispatcher name and is not editable.
							if (column == 0)
								return;
							final Combo text = new Combo(table, SWT.BORDER|SWT.READ_ONLY);

							editor.grabHorizontal = true;
							// If the placeholder is left chosen, setDispMapping stores "" for this
							// row.
							text.add("--------select--------");
							text.select(0);
							for(int item_cnt = 0; item_cnt < getBpmsWorkflowName().size(); item_cnt++)
							{
								text.add(getBpmsWorkflowName().get(item_cnt).toString());
							}

							// Write the chosen workflow into the cell when the combo loses focus
							Listener textListener = new Listener() {
								
								public void handleEvent(final Event e) {
									// The choice reaches the cell only on focus loss, and the
									// combo is then disposed.
									item.setText(column, text.getText());
									text.dispose();
								}
							};

							text.addListener(SWT.FocusOut, textListener);
							editor.setEditor(text, item, i);
							// Preselects the workflow already in the cell.
							text.setText(item.getText(i));
							text.setFocus();
							return;
						}
						if (!visible && rect.intersects(clientArea)) 
						{
							visible = true;
						}
					}
					// A row with no visible cell means the rest lie below the view, so the search
					// stops.
					if (!visible)
						return;
					index++;
				}
			}
		});
	}
	
	/**
	 * Flattens every value list of the Activator's workflow-name map into one list in iteration
	 * order and drops the keys. Example: {p1:[w1, w2], p2:[w3]} gives [w1, w2, w3]. Each value
	 * must be an ArrayList, or the cast throws ClassCastException.
	 */
	public ArrayList getBpmsWorkflowName()
	{
		
		ArrayList workflowList = new ArrayList();
		Map.Entry me;
		Set set = Activator.getDefault().getworkflowNames().entrySet();
		me =null;
		Iterator poolobjitr = set.iterator();
		
		// Bounded by the map size, so the iterator moves exactly once per entry.
		for(int workflow =0;workflow<Activator.getDefault().getworkflowNames().size();workflow++)
		{
			me =(Map.Entry)poolobjitr.next();
			for(int i =0;i<((ArrayList)me.getValue()).size();i++)
			{
				workflowList.add(((ArrayList)me.getValue()).get(i));
			}
		}
		
		return workflowList;
	}
}
