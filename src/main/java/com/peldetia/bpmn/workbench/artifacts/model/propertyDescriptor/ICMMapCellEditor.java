/*
 * Lets the user edit a list of Formal/Actual pairs in a modal "Data Mapper" dialog and hands the
 * resulting rows back to the property sheet. openDialogBox builds the dialog and seeds the table
 * from the task property's input or output map, chosen by isInputMap. It wires Add, Delete, OK and
 * Cancel, then waits in dialog.monitorForShell and returns the shared row list. The table is
 * edited in place: a text field for Formal, and a read-only combo for Actual filled with property
 * names from the task and its enclosing elements. The field hashMap is the single row store; the
 * initial load fills it and OK rebuilds it from the table.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ICMMapCellEditor extends DialogCellEditor {
	/**
	 * Created anew on each openDialogBox call and reached by the button listener and the helpers
	 * through this field.
	 */
	private DialogHead dialog = null;
	private boolean isInputMap;
	/**
	 * Counts Add clicks so that each new row goes into the next slot of tableItem.
	 */
	private int clickCount = 0;
	/**
	 * Cursor row shared by populateMap and the OK handler; after populateMap it holds the table's
	 * last row.
	 */
	private TableItem items = null;
	private TaskProperty taskProperty = null;
	/**
	 * Ring of 30 slots: the 31st Add writes slot 0 again, while the table itself keeps every row
	 * it was given.
	 */
	private TableItem tableItem[] = new TableItem[30];
	/**
	 * Rows returned to the property sheet, each a list of strings whose first entry is the Formal
	 * name.
	 */
	private ArrayList<ArrayList<String>> hashMap = new ArrayList<ArrayList<String>>();
	
	public ICMMapCellEditor(Composite parent,TaskProperty taskProperty, boolean isInputMap){
		super(parent);
		this.taskProperty = taskProperty;
		this.isInputMap = isInputMap;
	}

	/**
	 * Returns the same list object whatever button closed the dialog; on Cancel it still holds the
	 * rows loaded when the dialog opened.
	 */
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		dialog = new DialogHead();
		dialog.setShell(350,260);
		dialog.setShellOnCenter();
		dialog.setShellText("Data Mapper");	
		dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");
		Composite comp = dialog.getComposite(0,0,350,260);
		Group icmMapGroup = dialog.getGroup("Data Mapper", new Rectangle(5,5,330,180));
		final Table table = dialog.getTable(icmMapGroup, new Rectangle(10,20,310,38));
		dialog.getTableColumn(table, 0, "Formal", 144);
		dialog.getTableColumn(table, 1, "Actual", 144);
		
		initialTableItems(table);
		dialog.measureItem(table);
		
		final Button add = new Button(comp, SWT.PUSH);
		add.setBounds(50,195,60,24);
		add.setText("Add");
		
		final Button delete = new Button(comp, SWT.PUSH);
		delete.setBounds(110,195,60,24);
		delete.setText("Delete");
		
		final Button ok = new Button(comp, SWT.PUSH);
		ok.setBounds(170,195,60,24);
		ok.setText("OK");
		
		final Button cancel = new Button(comp, SWT.PUSH);
		cancel.setBounds(230,195,60,24);
		cancel.setText("Cancel");
		
		Listener listener = new Listener(){
			public void handleEvent(Event e){				
				if(e.widget == add){
					addTableItems(table);
				}else if(e.widget == ok){
					// Any row with an empty Formal or Actual cell shows an error and closes the
					// dialog before populateMap runs, so the row list keeps its earlier contents.
					for(int count = 0; count<table.getItemCount();count++){
						items = table.getItem(count);
						if("".equals(items.getText(0)) || "".equals(items.getText(1))){
							dialog.setMessage("Error", "Fill The Blank Fields");
							dialog.disposeShell();
							return;
						}
					}
					populateMap(table);
					// items is the last row read by populateMap; an empty table short-circuits, so
					// items is not read.
					if(table.getItemCount() == 0 || (!"".equals(items.getText(0)) && !"".equals(items.getText(1)))){
						dialog.disposeShell();
					}					
				}else if(e.widget == delete){
					deleteTableItem(table);
				}else if(e.widget == cancel){
					dialog.disposeShell();
				}					
			}
		};
		add.addListener(SWT.Selection,listener);
		ok.addListener(SWT.Selection,listener);
		delete.addListener(SWT.Selection,listener);
		cancel.addListener(SWT.Selection,listener);
		
		TableEditor editor = new TableEditor(table);
		editorImplementation(editor,table,items);
		
		dialog.openShell();
		dialog.monitorForShell(cellEditorWindow);
		
		return getMap();
	}
	private int returnCount(){
		// Post-increment, so the first call returns 0, then 1, 2 and so on.
		return clickCount++;
	}
	/**
	 * Clears the rows and rebuilds them in table order, skipping any row whose Formal cell is
	 * empty; each kept row stores the text of columns 0, 1 and 2.
	 */
	private void populateMap(Table table){
		if(getMap().size()>0){
			getMap().clear();
		}
		for(int count = 0; count < table.getItemCount();count++){
			items = table.getItem(count);
			ArrayList<String> list = new ArrayList<String>();
			if(!"".equals(items.getText(0))){
				list.add(items.getText(0));
				list.add(items.getText(1));
				list.add(items.getText(2));
				getMap().add(list);
			}
		}	
	}
	private void deleteTableItem(Table table){
		// Shrinks by one 20 px row while a 25 px header plus one spare row still fits: at height
		// 105 with 3 rows left, 80 >= 80, so the height becomes 85.
		table.remove(table.getSelectionIndices());
		if				
			((table.getSize().y-25) >= ((table.getItemCount()+1)*20)) {
				table.setSize(310, table.getSize().y-20);
			}
	}
	
	private void addTableItems(Table table){
		// Grows 20 px per Add while under 135, so from 25 it stops at 145 and later rows scroll.
		if(table.getSize().y < 135) {
			table.setSize(310, table.getSize().y+20);
		}
		tableItem[returnCount() % tableItem.length] = new TableItem(table, SWT.NONE);
	}
	
	/**
	 * Adds the first string of each entry in list order, without removing duplicates.
	 */
	private void addPropertyToCombo(ArrayList<ArrayList<String>> listOfProperty,Combo combo){
		for(int index = 0; index<listOfProperty.size();index++){
			ArrayList<String> list = listOfProperty.get(index);
			combo.add(list.get(0));
		}
	}
	
	private void addComboItems(Combo combo,int position){
		// Only the Actual column gets choices; any other position leaves the combo empty.
		if(position == 1){
			if(taskProperty instanceof TaskProperty) {
				 if(taskProperty.getProperty()!= null) {
					 addPropertyToCombo(taskProperty.getProperty(),combo);
				 }	 
			}
			if(taskProperty.getParent() instanceof Pool) {
				if(taskProperty.getParent().getProperty()!= null) {
					addPropertyToCombo(taskProperty.getParent().getProperty(),combo);
				}
			}
			if(taskProperty.getParent() instanceof EmbeddedSubprocess) {
			    if(taskProperty.getParent().getProperty()!= null) {
			    	addPropertyToCombo(taskProperty.getParent().getProperty(),combo);
				}			    
			}
			// The cast requires the parent to be an Activity or null; for an embedded subprocess,
			// the grandparent's properties are offered too.
			if(((Activity)taskProperty.getParent()) instanceof EmbeddedSubprocess) {
	            if(((Activity)taskProperty.getParent()).getParent().getProperty()!= null) {
	            	addPropertyToCombo(((Activity)taskProperty.getParent()).getParent().getProperty(),combo);
				}           
			}			
		}
	}
	
	private ArrayList<ArrayList<String>> getMap(){
		return hashMap;
	}

	private void initialTableItems(Table table){
		getMap().clear();
		if(isInputMap){
			addInputMapToTable(table);
		}else{
			addOutputMapToTable(table);
		}
	}

	private void addInputMapToTable(Table table) {
		if(getMap().size()>0){
			getMap().clear();
		}
		if(taskProperty.getICMInMap()!= null) {
			// Creates that many empty rows first, so getItem(index) below is valid.
			table.setItemCount(taskProperty.getICMInMap().size());
			// Height is 25 plus 20 per row: 3 rows give 85, 7 give 165, and 8 or more give 155.
			if(25+(taskProperty.getICMInMap().size()*20)<180){
				table.setSize(310, (25+(taskProperty.getICMInMap().size()*20)));
			}else{
				table.setSize(310, 155);
			}
			for(int index = 0; index<taskProperty.getICMInMap().size();index++){
				ArrayList<String> list = (ArrayList<String>)taskProperty.getICMInMap().get(index);
				try {
					table.getItem(index).setText(0,list.get(0));
					table.getItem(index).setText(1,list.get(1));
					getMap().add(list);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}			
			}
		}else{
			// No map yet, so the table shows only its header.
			table.setSize(310,25);
		}
	}
	
	/**
	 * Same steps as addInputMapToTable, reading getICMOutMap instead.
	 */
	private void addOutputMapToTable(Table table) {
		if(getMap().size()>0){
			getMap().clear();
		}
		if(taskProperty.getICMOutMap() != null) {
			table.setItemCount(taskProperty.getICMOutMap().size());
			if(25+(taskProperty.getICMOutMap().size()*20)<180){
				table.setSize(310, (25+(taskProperty.getICMOutMap().size()*20)));
			}else{
				table.setSize(310, 155);
			}
			for(int index = 0; index<taskProperty.getICMOutMap().size();index++){
				ArrayList<String> list = (ArrayList<String>)taskProperty.getICMOutMap().get(index);
				try {
					table.getItem(index).setText(0,list.get(0));
					table.getItem(index).setText(1,list.get(1));
					getMap().add(list);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}	
			}
		}else{
			table.setSize(310,25);
		}		
	}
	// Opens an in-place editor on mouse down: a text field for the first column, a read-only combo for the second.
	private void editorImplementation(final TableEditor editor,final Table table,TableItem items){
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.horizontalAlignment = SWT.LEFT;
		table.addListener(SWT.MouseDown,new Listener(){
				public void handleEvent(Event event) {
					// Disposing the previous editor first leaves at most one in-place control
					// open.
					Control oldEditor = editor.getEditor();
					if (oldEditor != null) {
						oldEditor.dispose();
					}				
					Rectangle clientArea = table.getClientArea();
					Point pt = new Point(event.x, event.y);
					// Scans rows from the first visible one, testing each cell against the click
					// point.
					int index = table.getTopIndex();
					while (index < table.getItemCount()) {
						boolean visible = false;
						final TableItem item = table.getItem(index);
						for (int i = 0; i <= table.getColumnCount(); i++) {
						Rectangle rect = item.getBounds(i);
							if (rect.contains(pt)) {
								final int column = i;
								editor.grabHorizontal = true;
							if(column == 0){									
								final Text text = new Text(table, column);
								Listener textListener = new Listener(){
									public void handleEvent(Event e){
										item.setText(column,text.getText());
										text.dispose();
										}
									};
								// Losing focus writes the typed text back into the cell and
								// disposes the field.
								text.addListener(SWT.FocusOut,textListener);							
								editor.setEditor(text, item, i);
								text.setText(item.getText(column));							
								text.setText(text.getText());
								text.setFocus();
								return;									
							}else if(column == 1){
								editor.grabHorizontal = true;
								final Combo combo = new Combo(table, SWT.READ_ONLY);
								addComboItems(combo,column);							
								Listener textListener = new Listener(){
								public void handleEvent(Event e){
									item.setText(column,combo.getText());
									combo.dispose();
								}
							};
							combo.addListener(SWT.FocusOut,textListener);							
							editor.setEditor(combo, item, i);
							combo.setText(combo.getText());
							// indexOf gives -1 when the cell text is not among the choices, and
							// SWT ignores select(-1).
							combo.select(combo.indexOf(item.getText(column)));
							combo.setFocus();
						 return;	
						}
					}
					if (!visible && rect.intersects(clientArea)) {						
							visible = true;
						}	
					}
					// A row with no cell inside the client area ends the scan, because the rows
					// below it are off-screen too.
					if (!visible) {
						return;
					}
					index++;
					}
				}
			});		
}
}
