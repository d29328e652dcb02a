package com.peldetia.bpmn.workbench.studio.variablemapper;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** 
 * VariableMapperCellEditor.java
 * Class under com.peldetia.bpmn.workbench.studio.variablemapper
 */
public class VariableMapperCellEditor extends DialogCellEditor {

	/**
	 * Declaring variable of type DialogHead. 
	 */
	private DialogHead dialog = null;
	/**
	 * Declaring variable of type gateway.
	 */
	private Gateway gateway = null;
	/**
	 * Declaring variable of type Control.
	 */
	private Control cellEditorWindow = null;
	/**
	 * Declaring variable of type ArrayList with generic VariableMapper.
	 */
	private ArrayList<VariableMapper> variableMapList = new ArrayList<VariableMapper>();

	/**
	 * Constructor to invoke the super constructor to create cell editor control  within the given parent.
	 * @param gateway declares variable of type gateway.
	 * @param parent declares variable of type composite.
	 */
	public VariableMapperCellEditor(Gateway gateway, Composite parent){
		super(parent);
		this.gateway = gateway;
	}

	/**
	 * Overriding open Dialogbox. 
	 */
	protected Object openDialogBox(final Control cellEditorWindow) {
		// Kept so the cell button can open VariableSelectionDialog on this control.
		this.cellEditorWindow = cellEditorWindow; // Gives the parent control for which current CellEditor is open. 
		dialog = new DialogHead();
		// To set Shell attributes.
		dialog.setShell(300, 250);
		dialog.setShellOnCenter();
		dialog.setShellText("Variable Mapper");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");
		// To get Composite attribute.
		Composite comp = dialog.getComposite(0, 0, 300, 250);
		// To get group attribute.
		Group variableGroup = dialog.getGroup("Variable Mapper", new Rectangle(5, 2, 280, 180));
		// To get table attribute.
		final Table table = dialog.getTable(variableGroup, new Rectangle(10, 20, 260, 150));
		// To get table column attribute.
		dialog.getTableColumn(table, 0, "Name", 119);
		dialog.getTableColumn(table, 1, "Variable", 119);
		dialog.measureItem(table);
		// To set the tableEditor.
		final TableEditor editor = new TableEditor(table);
		// Each outgoing path gives one table row and, through addTableItem, one VariableMapper in
		// variableMapList.
		variableMapList.clear();
		if (gateway.getListOfOutgoingPath() != null) {
			// To display outgoing path in DisgramEditor to the PropertySheet when gateway is selected.
			for(int i = 0; i < gateway.getListOfOutgoingPath().size(); i++) {
				Path path = gateway.getListOfOutgoingPath().get(i);
				TableItem item = addTableItem(table, path);
				editorImplementation(editor, table, item);
			}
		}
		// Creates component.
		Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(90, 188, 60, 22);
		ok.setText("OK");

		Button cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(160, 188, 60, 22);
		cancel.setText("Cancel");
		// For handling the events.
		Listener listener=new Listener() {
			public void handleEvent(Event e) {
				if(e.widget==ok) {
					// On OK the list is rebuilt from the rows, so edits made in the table are
					// kept. On Cancel it keeps the entries built from the paths as loaded.
					if(variableMapList.size()>0)
						variableMapList.clear();
					TableItem[] rowData = table.getItems();
					// To store the name, variable and id of each row.
					for(int i = 0; i < rowData.length; i++) {
						TableItem items = rowData[i];
						VariableMapper variableMap = new VariableMapper();
						variableMap.setName(items.getText(0));
						variableMap.setMapVariable(items.getText(1));
						// The id is taken from the outgoing path at the same index. This relies on
						// the rows staying in getListOfOutgoingPath order.
						variableMap.setId(getId(i));
						variableMapList.add(variableMap);
					}
					dialog.disposeShell();
				}	
				else if(e.widget==cancel)
				{
					dialog.disposeShell();
				}
			}
		};	
		// To listen for events.
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
		// To open the created shell with specified text, image and position.
		dialog.openShell();
		// To halt the execution of particular shell.
		dialog.monitorForShell(cellEditorWindow);
		// TO get the list of variable mapper.
		return getListOfVariableMapper();
		
	}
	/**
	 * To get the list of variable mapper.
	 * @return
	 */
	private ArrayList<VariableMapper> getListOfVariableMapper() {
		return variableMapList;
	}
	/**
	 * To set the table items. 
	 * @param table defines the table.
	 * @param path defines the path.
	 * @return
	 */
	private TableItem addTableItem(Table table, Path path) {
		TableItem item = new TableItem(table, SWT.NONE);
		// Column 0 holds the target name and column 1 the path's variable map; the model entry
		// mirrors both plus the target id.
		item.setText(0, path.getTarget().getName());
		item.setText(1, path.getVariableMap());
		VariableMapper variableMap = new VariableMapper();
		variableMap.setName(path.getTarget().getName());
		variableMap.setMapVariable(path.getVariableMap());
		variableMap.setId(path.getTarget().getObjectId());
		variableMapList.add(variableMap);
		return item;
	}
	/**
	 * For getting Id by taking i. 
	 * @param i defines a number.
	 * @return
	 */
	private String getId(int i) {
		Path path = gateway.getListOfOutgoingPath().get(i);
		return path.getTarget().getObjectId();
	}
	/**
	 * To make the editor interactive.
	 * @param editor defines the editor.
	 * @param table defines a table.
	 * @param items
	 */
	private void editorImplementation(final TableEditor editor, final Table table, final TableItem items) {
		editor.horizontalAlignment = SWT.LEFT;
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				Control oldEditor = editor.getEditor();
				// Each click disposes the previous button, so at most one cell button exists at a
				// time.
				if (oldEditor != null) oldEditor.dispose();
				// Get the selected item.
				Rectangle clientArea = table.getClientArea();
				Point pt = new Point(event.x, event.y);
				// The scan starts at the top visible row and stops at the first row with no cell
				// intersecting the client area.
				int index = table.getTopIndex();
				while (index < table.getItemCount()) {
					boolean visible = false;
					final TableItem item = table.getItem(index);
					for (int i = 0; i <= table.getColumnCount(); i++) {
						Rectangle rect = item.getBounds(i);
						if (rect.contains(pt)) {
							// Set the selected item.
							final int column = i;
							// Only the Variable column gets a button; clicks on Name do nothing.
							if(column == 1) {
								// To set the button to the cell.
								final Button btn = new Button(table, SWT.NONE);
								editor.grabHorizontal = false;
								btn.setSize(28, 18);
								editor.minimumWidth = btn.getSize().x;
								editor.horizontalAlignment = SWT.RIGHT;
								// To listen the event of button.
								Listener btnListener = new Listener() {
									public void handleEvent(Event e) {
										btn.setSize(10, 10);
										// To open the variable selection dialog.
										new VariableSelectionDialog(cellEditorWindow, gateway, item);
										btn.dispose();
									}
								};
								// To listen for events.
								btn.addListener(SWT.Selection, btnListener);
								editor.setEditor(btn, item, i);
								btn.setFocus();
								// Stops after placing one button, so later rows are not checked.
								return;
							}
						}
						if (!visible && rect.intersects(clientArea)) visible = true;
					}
					if (!visible) return;	
					index++;
				}	
			}	
		});
	}

}
