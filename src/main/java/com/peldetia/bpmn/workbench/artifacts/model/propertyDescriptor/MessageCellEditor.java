/*
 * Edits an activity's message properties, a list of formal and actual name pairs, in a modal
 * dialog opened from a property cell. openDialogBox builds the dialog, loads the activity's in or
 * out list into a two-column table through createContents, and runs its own event loop until OK or
 * Cancel disposes the shell. Add and Delete grow and shrink the table by one 20-pixel row. A mouse
 * listener places a Text or an expression button over the clicked cell. OK checks every row before
 * rebuilding listOfMsgProperty, which is returned as the cell's new value, while Cancel puts back
 * a copy of the list taken right after loading.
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class MessageCellEditor extends DialogCellEditor {
	
    private DialogHead dialog = null;
	
	/**
	 * Chooses, through getParticipantsMap, whether the activity's out-message or in-message list
	 * is edited.
	 */
	private boolean isOutMsg;
	
	private int clickCount = 0;
	
	/**
	 * Add stores its rows here through returnCount, and clickCount is never reset. The array
	 * grows whenever it is full.
	 */
	private TableItem tableItem[] = new TableItem[30];
	
	/**
	 * Each entry is one row as [formal, actual]; openDialogBox returns this list, so it is the
	 * value handed back to the property sheet.
	 */
	private ArrayList<ArrayList<String>> listOfMsgProperty = new ArrayList<ArrayList<String>>();
	
	/**
	 * Row currently being read by the OK handler's loop.
	 */
	private TableItem tableItems = null;

	private Activity activity = null;

	private Control cellEditorWindow = null;

	/**
	 * Holds the expression builder most recently opened from an Actual cell button.
	 */
	private ExpressionBuilderEditor expBuilder = null;

    public MessageCellEditor(Activity activity,Composite parent,boolean isOutMsg){
    	
    	super(parent);
    	this.activity =activity;
    	this.isOutMsg = isOutMsg;
    }
    
	protected Object openDialogBox(Control cellEditorWindow) {
	
		dialog = new DialogHead();
		dialog.setShell(382,280);
		dialog.setShellOnCenter();
		dialog.setShellText("Properties");
		dialog.setShellImage(BPMNUtils.getAbsolutePath() + "icons/module.gif");
		Composite comp=dialog.getComposite(0,0,390,435);
		
		Group propertyGroup=dialog.getGroup("Properties",new Rectangle(5,2,362,200));
		final Table table=dialog.getTable(propertyGroup,new Rectangle(10,20,342,38));
		dialog.getTableColumn(table, 0, "Formal",160);
		dialog.getTableColumn(table, 1, "Actual",160);
		
		Button add=new Button(comp,SWT.PUSH);
		add.setBounds(60,215,60,24);
		add.setText("Add");
		
		Button delete=new Button(comp,SWT.PUSH);
		delete.setBounds(120,215,60,24);
		delete.setText("Delete");

		Button ok=new Button(comp,SWT.PUSH);
		ok.setBounds(180,215,60,24);
		ok.setText("OK");
		
		Button cancel=new Button(comp,SWT.PUSH);
		cancel.setBounds(240,215,60,24);
		cancel.setText("Cancel");			
			
		// A new list per opening, so rows from an earlier opening are not carried into this one.
		listOfMsgProperty = new ArrayList<ArrayList<String>>();
		createContents(table);
		// Shallow copy taken before any edits; the row lists inside are the same objects as the
		// activity's, and Cancel swaps this copy back in.
		final ArrayList<ArrayList<String>> loadedProperties = new ArrayList<ArrayList<String>>(listOfMsgProperty);
		dialog.measureItem(table);

		
		final Listener listener=new Listener(){
		public void handleEvent(Event event) {
			
				if(event.widget==add){
					// Grows by 20 only while under 160 pixels: from the empty height of 25 it goes
					// 45, 65 and so on up to 165 after seven adds, then stays and the table
					// scrolls.
					if(table.getSize().y<160) table.setSize(342,table.getSize().y+20);
					// Doubles before writing: on the 31st Add clickCount is 30, so the array
					// becomes 60 long before slot 30 is filled.
					if(clickCount>=tableItem.length) tableItem = Arrays.copyOf(tableItem, tableItem.length*2);
					tableItem[returnCount()] = new TableItem(table, SWT.NULL);
				}
				else if(event.widget==cancel){					
                    // Restores the pre-edit snapshot, so the value returned is the list as loaded,
                    // replacing any partial list an earlier failed OK left behind.
                    listOfMsgProperty = loadedProperties;
                    dialog.disposeShell();
				}
				else if(event.widget==delete){
					// Removes every selected row; with none selected nothing is removed, but the
					// shrink check still runs.
					table.remove(table.getSelectionIndices());
					// Shrinks only while the height less 25 still fits one more row than remain:
					// at 105 pixels with 3 rows left, 80 >= 80 so it drops to 85; at 85 with 3
					// rows, 60 < 80 and it stays.
					if(((table.getSize()).y - 25) >= ((table.getItemCount() + 1) * 20))
						table.setSize(342, table.getSize().y - 20);
				}				
				else if(event.widget==ok){
                    // Any failed check clears flag, which keeps the dialog open; rows accepted
                    // before the failure stay in listOfMsgProperty until the next OK or Cancel.
                    boolean flag = true;
					// Rebuilt from the table on every OK, so deleted rows and edits since loading
					// are reflected.
					if(listOfMsgProperty.size()>0) listOfMsgProperty.clear();
					for (int i = 0; i < table.getItemCount(); i++) {
						tableItems = table.getItem(i);
						ArrayList<String> itemList=new ArrayList<String>();
                        int charval=0;
                        int firstCharVal=0;
                        String testString=tableItems.getText(0).toLowerCase();
						for(int charIndex=0;charIndex<testString.length();charIndex++){
                            // Character.getNumericValue gives 0 to 9 for digits, 10 to 35 for
                            // letters and -1 for most other characters, so a Formal must start
                            // with a letter or underscore and hold only letters, digits and
                            // underscores: "_id" passes, "1id" fails on its first character and "a
                            // b" fails on the space.
                            firstCharVal=Character.getNumericValue(tableItems.getText(0).charAt(0));
							charval=Character.getNumericValue(tableItems.getText(0).charAt(charIndex));
							if(firstCharVal<10 && tableItems.getText(0).charAt(0)!='_'){
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage("Enter A Valid  Name .");
								m.open();
								flag=false;
								// Ends the character scan at the first bad character, so each row
								// raises at most one name message.
								break;
							}	
							else if (charval== -1 && tableItems.getText(0).charAt(charIndex)!='_'){
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage("Enter A Valid  Name .");
								m.open();
								flag=false;
								break;
							}
						}
						
						// An empty Formal skips the character scan and fails here, and the break
						// stops the whole row loop, so later rows are not checked.
						if(tableItems.getText(0).length()>0){
							itemList.add(tableItems.getText(0));
						}
						else{
							flag=false;
							dialog.setMessage("Error", "Fill the formal field");
							break;
						}

						// An empty Actual shows a message but the loop goes on, so later rows are
						// still checked and can raise more messages.
						itemList.add(tableItems.getText(1));
						if("".equals(itemList.get(1))){
							MessageBox m=new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage("Actual Field is Empty .");
							m.open();
							flag=false;
						 }

						
						if(!(listOfMsgProperty.size()==0)){
							for(int propsize=0;propsize<listOfMsgProperty.size();propsize++){
								// Matched without regard to case against rows already accepted, so
								// "Amount" after "amount" is rejected.
								if(itemList.get(0).toString().equalsIgnoreCase(listOfMsgProperty.get(propsize).get(0).toString())){
									MessageBox m=new MessageBox(Display.getDefault().getActiveShell());
									m.setText("Information");
									m.setMessage("Duplicate Formal Parameters .");
									m.open();	
									flag=false;
								}
							}
							// Once flag is false no later row is added either, even a valid one.
							if(flag)
								listOfMsgProperty.add(itemList);
						}
						else {
							if(flag)
								listOfMsgProperty.add(itemList);
						}
                            
					}
					// Disposing only when every row passed ends the event loop below, which then
					// returns the rebuilt list.
					if(flag)
					  dialog.disposeShell();
				}				
			}
		};

		add.addListener(SWT.Selection,listener);
		delete.addListener(SWT.Selection,listener);
		ok.addListener(SWT.Selection,listener);
		cancel.addListener(SWT.Selection,listener);

		final TableEditor editor = new TableEditor(table);
		editorImplementation(editor, table,tableItems,cellEditorWindow);
		dialog.openShell();
		// Runs the event loop here so openDialogBox does not return until OK or Cancel disposes
		// the shell.
		while (!dialog.shell.isDisposed()) {
			if (!dialog.display.readAndDispatch())
				dialog.display.sleep();
		}
		return listOfMsgProperty;
	}	
	
	/**
	 * Returns the current slot index and then advances it, so each Add uses the next entry of
	 * tableItem.
	 */
	private int returnCount(){
		return clickCount++;
	}	
		
	/**
	 * Sizes the table to 25 pixels plus 20 per row, capped at 180: 3 rows give 85, while 8 rows
	 * would give 185 and are capped. Each loaded row list also goes into listOfMsgProperty, which
	 * is what the Cancel snapshot copies; i advances only when both cells were set.
	 */
	private void createContents(Table table){
		int i=0;
		if(getParticipantsMap()!=null){
			table.setItemCount(getParticipantsMap().size());
			
			if((25 + (getParticipantsMap().size() * 20))<180)
		      table.setSize(342,  25 + (getParticipantsMap().size() * 20));
			else
			  table.setSize(342, 180);
				
			for(int index=0;index<getParticipantsMap().size();index++){
				ArrayList<String> list=getParticipantsMap().get(index);
				try {
					table.getItem(i).setText(0,list.get(0));
					table.getItem(i).setText(1,list.get(1));
	       			listOfMsgProperty.add(list);
				   i++;
				} catch(IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		else{
			table.setSize(342, 25);
		}
	}

	/**
	 * Returns the out-message list when isOutMsg is set, otherwise the in-message list;
	 * createContents treats a null result as an empty table.
	 */
	private ArrayList<ArrayList<String>> getParticipantsMap() {
		if(isOutMsg) {
			return activity.getOutMessageProperty();
		}
		return activity.getMessageProperty();
	}

	/**
	 * On each mouse-down the previous cell editor is disposed and rows from the top visible one
	 * are scanned for the cell under the pointer; the scan stops at the first row with no cell in
	 * the client area.
	 */
	private void editorImplementation(final TableEditor editor, final Table table,	final TableItem items,final Control cellEditorWindow) {
		editor.horizontalAlignment = SWT.LEFT;
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				Control oldEditor = editor.getEditor();
				if (oldEditor != null)
					oldEditor.dispose();

				// Identify the selected row
				Rectangle clientArea = table.getClientArea();
				Point pt = new Point(event.x, event.y);
				int index = table.getTopIndex();
				while (index < table.getItemCount()) {
					boolean visible = false;
					final TableItem item = table.getItem(index);
					for (int i = 0; i <= table.getColumnCount(); i++) {
						Rectangle rect = item.getBounds(i);
						if (rect.contains(pt)) {
							final int column = i;
							// Formal cells get a Text stretched over the cell; its text is written
							// back to the row when it loses focus, and the Text is then disposed.
							if (column == 0) {
								final Text text = new Text(table, SWT.NONE);
								editor.grabHorizontal = true;
								Listener textListener = new Listener() {
									public void handleEvent(final Event e) {
										item.setText(column, text.getText());
										text.dispose();
									}
								};
								text.addListener(SWT.FocusOut, textListener);
								editor.setEditor(text, item, i);
								text.setText(item.getText(i));
								text.selectAll();
								text.setFocus();
								return;
							} // end if
							else {
								// Actual cells get a small button at the right of the cell;
								// pressing it opens an ExpressionBuilderEditor for this row and
								// column and removes the button.
								final Button btn = new Button(table,SWT.NONE);
								editor.grabHorizontal = false;
								btn.setSize(28, 18);
								// With grabHorizontal off, minimumWidth keeps the editor at the
								// button's 28-pixel width.
								editor.minimumWidth = btn.getSize().x;
								editor.horizontalAlignment = SWT.RIGHT;

								Listener btnListener = new Listener() {
									public void handleEvent(final Event e) {
										btn.setSize(10, 10);
										boolean isMessageProperty = true;
										expBuilder = new ExpressionBuilderEditor(item, column, activity,cellEditorWindow, isMessageProperty);
										btn.dispose();
									}
								};
								btn.addListener(SWT.Selection, btnListener);
								editor.setEditor(btn, item, i);
								btn.setFocus();
								return;
							} // end else
						} // end if
						// A row counts as visible once any of its cells overlaps the client area;
						// a row with none ends the scan after this loop.
						if (!visible && rect.intersects(clientArea)) {
							visible = true;
						}
					} // end for i
					if (!visible)
						return;
					index++;
				} // end while
			} // end event
		}); // end table listener

	} // end edit method()
	

}
