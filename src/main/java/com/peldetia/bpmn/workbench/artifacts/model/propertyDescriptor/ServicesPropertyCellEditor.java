/*
 * Edits an activity's services as rows of service name, service id and workflow name in a modal
 * dialog whose table is prefilled from the activity. Add and Delete change the rows and resize the
 * table in 20-pixel steps. A click on a cell lays a Text over it, and the typed value is written
 * back when focus leaves. OK checks the rows and rebuilds hashMap from them. Cancel leaves hashMap
 * as loaded. openDialogBox returns hashMap after monitorForShell returns.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import java.util.ArrayList;
import java.util.Arrays;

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
import org.eclipse.swt.widgets.Text;

public class ServicesPropertyCellEditor extends DialogCellEditor {

	/**
	 * Replaced on each openDialogBox call; the button listener and the helper methods reach the
	 * open dialog through this field.
	 */
	private DialogHead dialog = null;

	
	/**
	 * Counts Add clicks over the life of this editor and is never reset, so it keeps rising across
	 * dialog openings; it is the slot index into tableItem.
	 */
	private int clickCount = 0;
	private TableItem  tableItems = null;
	
	private Activity activity = null;
	private TableItem[] tableItem = new TableItem[30];
	/**
	 * Rows as [service name, service id, workflow name] lists, seeded from the activity when the
	 * dialog opens and rebuilt on OK; this is the value openDialogBox returns.
	 */
	private ArrayList<ArrayList<String>> hashMap = new ArrayList<ArrayList<String>>();
	
	public ServicesPropertyCellEditor(Activity activity, Composite parent) {
		super(parent);
		this.activity = activity;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		dialog = new DialogHead();
		
		dialog.setShell(360, 280);
		dialog.setShellOnCenter();
		dialog.setShellText("Services");
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");
		
		
		Composite comp = dialog.getComposite(0, 0, 360, 435);
        // Group
		Group serviceGroup = dialog.getGroup("Services",new Rectangle(5, 2, 340, 200));
		// Table		
		final Table table = dialog.getTable(serviceGroup, new Rectangle(10, 20, 321, 38));
		
		
		dialog.getTableColumn(table,0,"Service Name", 100);
	    dialog.getTableColumn(table,1,"Service Id", 		100);
       
		dialog.getTableColumn(table,2,"Workflow Name", 100);
	
		//Buttons
		Button add = new Button(comp, SWT.PUSH);
		add.setBounds(60, 215, 60, 24);
		
		add.setText("Add");
		Button delete = new Button(comp, SWT.PUSH);
		delete.setBounds(120, 215, 60, 24);
		
		delete.setText("Delete");
		Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(180, 215, 60, 24);
		
		ok.setText("OK");
		Button cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(240, 215, 60, 24);
		
		cancel.setText("Cancel");
	
		// Runs before the listeners and the cell editor are attached: it sizes the table and seeds
		// hashMap, so Cancel returns the services as they were loaded.
		addInitialContents(table);
		
	    dialog.measureItem(table);
	    
	    Listener listener = new Listener() {
			public void handleEvent(Event event) {
				
				boolean flag  = false;
				
				if(event.widget == add) {
				 addTableItems(table);
				} else if(event.widget == ok) {
					
					if(table.getItemCount() > 0) {
					
					
						// A row with a name sets flag; a row with no name but an id or workflow
						// shows an error and stops the scan with flag false. If every row is
						// blank, flag stays false and the dialog stays open.
						for(int i = 0; i < table.getItemCount();i++) {
							 tableItems = table.getItem(i);
							
							 if(tableItems.getText(0).length() > 0) {
									  flag = true;
							 } else if((tableItems.getText(0).length() == 0) && (tableItems.getText(1).length() > 0 || tableItems.getText(2).length() > 0)) {
								   dialog.setMessage("Error", "Fill The Blank Fields");
								   flag = false;
								   break;
							 }
						}
						
						if(flag) {
						populateMap(table);
						dialog.disposeShell();
						}
						
					} else {
						
							// With no rows at all, OK empties the result, so an empty list is
							// returned.
							getMap().clear();
							dialog.disposeShell();
				 }
				 }else if(event.widget == delete) {
				 deleteTableItem(table);
				}else if(event.widget == cancel) {
				 dialog.disposeShell();
				
				}
				
			}
		};

		add.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
		delete.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
	
	TableEditor editor = new TableEditor(table);
	editorImplementation(editor,table,tableItems, cellEditorWindow);
	
	
		dialog.openShell();
	
	 //monitor for shell to be disposed when true finish the editing.
   dialog.monitorForShell(cellEditorWindow);
	
	   
	// Runs after monitorForShell returns; the result is hashMap as loaded (Cancel) or as rebuilt
	// by populateMap (OK).
	return getMap();
}
	
	/**
	 * Rebuilds hashMap from the table, skipping rows whose service name is empty; id and workflow
	 * may be blank.
	 */
	private void populateMap(Table table) {
		
		if(getMap().size() > 0) {
		  
			getMap().clear();
		}
		
		for(int i = 0;i < table.getItemCount();i++) {
			  tableItems = table.getItem(i);
			 ArrayList<String> list = new ArrayList<String>();
			 
			 if(!tableItems.getText(0).equals("")) {
				list.add(tableItems.getText(0));
				list.add(tableItems.getText(1));
				list.add(tableItems.getText(2));
			    getMap().add(list);
			 }
			 
		    }
		
   }
	/**
	 * Removes the selected rows, then shrinks the table by one row when the spare height allows:
	 * at height 110 with 3 rows left, 110 - 30 = 80 >= (3 + 1) * 20, so it becomes 90.
	 */
	private void deleteTableItem(Table table) {
		
			table.remove(table.getSelectionIndices());
			if(((table.getSize().y - 30) >= ((table.getItemCount() + 1) * 20)))
			table.setSize(321, table.getSize().y - 20);
	}
	/**
	 * Grows the table by 20 pixels while it is under 170 high, then appends an empty row; when the
	 * index reaches the array length of 30, the array is doubled to 60 first.
	 */
	private void addTableItems(Table table) {
			if(table.getSize().y < 170)
			table.setSize(321, table.getSize().y + 20);
			 
		int index = returnCount();
		if(index >= tableItem.length)
			tableItem = Arrays.copyOf(tableItem, index * 2);
		tableItem[index] = new TableItem(table, SWT.NONE);
	}
	
	private int returnCount() {
		return clickCount++;
	}
	
	private ArrayList<ArrayList<String>> getMap() {
		return hashMap;
	}
  	
	/**
	 * Height is 30 plus 20 per service, capped at 175: 3 services give 90, while 8 would give 190
	 * and so get 175. With no services list the table is 30 high, room for the header only.
	 */
	private void addInitialContents(final Table table) {
		
		  if(getMap().size() > 0) {
		    getMap().clear();
		  }
		
			if(activity.getServices() != null) {
				
				table.setItemCount(activity.getServices().size());
				
				if(30 + (activity.getServices().size() * 20) < 180)
					table.setSize(321, 30 + (activity.getServices().size() * 20));
				else
					table.setSize(321, 175);
			
			for(int j = 0; j < activity.getServices().size(); j++) {
			
	        ArrayList<String> list = activity.getServices().get(j);
			
			// A null entry makes setText throw IllegalArgumentException; the trace is printed and
			// that row stays out of hashMap.
			try {
			
			table.getItem(j).setText(0,list.get(0));
			table.getItem(j).setText(1,list.get(1));
			table.getItem(j).setText(2,list.get(2));
			
			getMap().add(list);
			
					}catch(IllegalArgumentException E) {
					    E.printStackTrace();
					}
			}
		
			} else
			table.setSize(321, 30);
			 
	}
	/**
	 * Each mouse-down on the table disposes the previous Text editor, finds the cell under the
	 * pointer and overlays a new Text on it.
	 */
	private void editorImplementation(TableEditor editor,final Table table,TableItem tableItems, Control cellEditorWindow) {
		
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;
		
		table.addListener(SWT.MouseDown, new Listener() {
			
		public void handleEvent(final Event event) {
				Control oldEditor = editor.getEditor();
				if (oldEditor != null)
					oldEditor.dispose();
				
				// Determine where the mouse was clicked
				Rectangle clientArea = table.getClientArea();
				Point pt = new Point(event.x, event.y);
		
				// Determine which row was selected
				int i = table.getTopIndex();
				
				Rectangle rect;
				
				// Scans rows from the top visible one; a row with no cell touching the client area
				// lies below the view, so the scan stops there.
				while (i < table.getItemCount()) {
					boolean visible = false;
					final TableItem item = table.getItem(i);
					
					// Determine which column was selected
					for(int j = 0; j <= table.getColumnCount(); j++) {
						rect = item.getBounds(j);
		
						if (rect.contains(pt)) {
							final int col = j;
							final Text text = new Text(table, SWT.NONE);
							Listener textListener = new Listener() {
								public void handleEvent(Event e) {
								item.setText(col, text.getText());
								text.dispose(); 		
			} };
							// Losing focus writes the typed text into the cell and disposes the
							// Text, so the edit is in the table before OK reads it.
							text.addListener(SWT.FocusOut, textListener);
							editor.setEditor(text, item, j);
							text.setText(item.getText(j));
							text.selectAll();
							text.setFocus();
							return;
						}		
						if (!visible && rect.intersects(clientArea))
							visible = true;
					}
					
					if (!visible)
						return;
						i++;
					}
		} });
	}

}
