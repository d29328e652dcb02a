/*
 * Edits an activity's participants, each a name and a type, in a modal dialog shell opened from a
 * property cell. openDialogBox builds the shell, shellDecoration lays out the table and buttons,
 * and createContents loads the activity's participants. A mouse listener then opens a Text for
 * Name cells or a combo of three type options for Type cells. The method runs the event loop until
 * the shell is disposed and returns listOfParticipants: OK rebuilds it from the table rows, while
 * closing the window leaves it as createContents left it. Table height changes in 18-pixel steps,
 * matching the row height set in measureItem.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.util.ArrayList;
import java.util.Arrays;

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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ParticipantsCellEditor extends DialogCellEditor {
	
	protected Text text;

	private int clickCount = 0;
	
	/**
	 * Add stores its rows here through returnCount, which is never reset. The array grows when
	 * more than 30 Add clicks are made on one editor instance.
	 */
	private TableItem tableItem[] = new TableItem[30];

	/**
	 * Value returned by openDialogBox; createContents refills it from the activity and OK rebuilds
	 * it from the table.
	 */
	private ArrayList<Participants> listOfParticipants = new ArrayList<Participants>();

	/**
	 * Snapshot of the table rows read by the OK handler.
	 */
	private TableItem rowData[];
	
	private TableItem items = null;
	
	private Activity activity ;
	
	/**
	 * Choices offered in the Type column's combo.
	 */
	private String[] options = {"Role", "User Entity", "Group Entity" }; 

	public ParticipantsCellEditor(Activity activity,Composite parent) {
		super(parent);
		this.activity = activity;
	}

	protected Object openDialogBox(Control cellEditorWindow) {

		
		 // Application-modal, so the window under it takes no input while it is open.
		 final Shell shell = new Shell(cellEditorWindow.getShell(), SWT.DIALOG_TRIM| SWT.APPLICATION_MODAL);
		 shell.setBounds(300, 300, 800, 800);
		 shell.setText("Participants");
		 shell.open();
		 shell.setLayout(null);
		 shell.setMinimumSize(378,260);
		 
		 shellDecoration(shell);
		 // With no layout, pack sizes the shell around its children's set bounds, and the minimum
		 // size keeps it at least 378 by 260.
		 shell.pack();
		 shell.open();
		 
		
		// Runs the loop on the cell window's display, so openDialogBox returns only after OK or
		// closing the window disposes the shell.
		while(!shell.isDisposed()) {
			if(!cellEditorWindow.getShell().getDisplay().readAndDispatch()){
				cellEditorWindow.getShell().getDisplay().sleep();
			}
		}
		return getListOfParticipants();
	}

	private int returnCount() {
		return clickCount++;
	}
	private ArrayList<Participants> getListOfParticipants() {
		return listOfParticipants;
	}
	
	private void shellDecoration(final Shell shell) {
		 final Button plus = new Button(shell, SWT.PUSH);
		 plus.setText("ADD");     
		 plus.setBounds(180,200,60,25);
		 
		 final Button delete = new Button(shell, SWT.PUSH);
		 delete.setText("Delete");     
		 delete.setBounds(245,200,60,25);
		 
		 final Button ok = new Button(shell, SWT.PUSH);
		 ok.setText("OK");     
		 ok.setBounds(310,200,60,25);
		 
		 final Table table = new Table (shell, SWT.MULTI |SWT.BORDER);
		 table.setLinesVisible(true);
		 table.setHeaderVisible (true);
		 
		 TableColumn col1 = new TableColumn (table, SWT.NULL, 0);
		 col1.setText("Name");
		 col1.setWidth(175);
		 
		 TableColumn col2 = new TableColumn (table, SWT.NULL,1);
		 col2.setText("Type");
		 col2.setWidth(175);
		 
		 createContents(shell,table);
		 measureItem(table);
		 
		 
		 final TableEditor editor = new TableEditor (table);
		 editorImplementation(editor, table,items);
		 
		 Listener lis1 = new Listener() {  
				 public void handleEvent(final Event e) {
					 
					 
					 if(e.widget == plus) {       		
		           			
		           			// Adds one 18-pixel row only while under 180 pixels: with 3 loaded
		           			// rows the table is 79 and becomes 97.
		           			if(table.getSize().y < 180)
			          			table.setSize(372, table.getSize().y + 18);
		           			int count = returnCount();
		           			// Doubles the slot array once the index reaches its length: index 30
		           			// makes it 60 long before slot 30 is written.
		           			if(count >= tableItem.length)
		           				tableItem = Arrays.copyOf(tableItem, count * 2);
		           			tableItem[count] = new TableItem(table, SWT.NULL);
		           }
	           	   else if(e.widget == ok) {
	           		
	           		
	           		// Rebuilt from scratch, so rows deleted in the table no longer appear.
	           		if(getListOfParticipants().size()>0) {
	           			getListOfParticipants().clear();
	           		}
	           		
	           		rowData=table.getItems();
	           		int index=0;
	           		
	           	 	// Rows with an empty Name are dropped. A kept row loaded from an existing
	           	 	// participant keeps that participant's id. Added rows get a new uniqueId.
	           	 	for (int i = 0; i <rowData.length; i++) {
            			items=rowData[i];
                     if(!"".equals(items.getText(0)))
               	      {
               		  Participants participants = new Participants();
               		  if(items.getData() instanceof Participants) {
               			 participants.setId(((Participants) items.getData()).getId());
               		  }else{
               		 participants.setId(BPMNUtils.uniqueId());
               	   }
               	   participants.setName(items.getText(0));
               	   // Type is stored as shown in the cell, which may be empty or any text typed
               	   // into the combo.
               	   participants.setType(items.getText(1));
               	   
               	   getListOfParticipants().add(participants);               	 
               	  }
            	}
	           		
	            	 // Closing the shell ends the event loop in openDialogBox, which returns the
	            	 // rebuilt list.
	            	 shell.close();  
	           		}
	           			else if(e.widget == delete) {
	           				// The table is SWT.MULTI, so several selected rows can be removed at
	           				// once.
	           				table.remove(table.getSelectionIndices());
	           				// Shrinks only while the height less 25 still fits one more row than
	           				// remain: at 97 pixels with 3 rows left, 72 >= 72 gives 79.
	           				if(((table.getSize()).y - 25) >= ((table.getItemCount() + 1) * 18))
	           					table.setSize(372, table.getSize().y - 18);
	           			}
	          	 
				 }
				};

				plus.addListener(SWT.Selection, lis1);
				ok.addListener(SWT.Selection, lis1);
				delete.addListener(SWT.Selection, lis1);
		
		
	}
		
	/**
	 * Sizes the table to 25 plus 18 per participant, or 187 once that reaches 180: 3 give 79 and 9
	 * give 187. Each row keeps its Participants as data so OK can reuse the id, and
	 * listOfParticipants is refilled with the same objects. With no participant list the table is
	 * only its 25-pixel header.
	 */
	private void createContents(final Shell shell,final Table table) {
		if(getParticipant() != null) {
			table.setItemCount(getParticipant().size());
	           if((25 + (getParticipant().size() * 18))<180)
	                  table.setSize(372,  25 + (getParticipant().size() * 18));
	           else
	           		  table.setSize(372, 187);
	                   
	           if(getListOfParticipants().size()>0){
            	   getListOfParticipants().clear();
               }
	                   
	            for(int index=0;index<getParticipant().size();index++) {
	               Participants participant = getParticipant().get(index);
	               try {
		           	   	  table.getItem(index).setText(0,participant.getName());  
		           	   	table.getItem(index).setText(1,participant.getType());
		           	   	table.getItem(index).setData(participant);
		           	    getListOfParticipants().add(participant);
		           	    } catch(IllegalArgumentException e) {
		           	    	e.printStackTrace();
		           	    }
		           }
		 }else {
			 table.setSize(372, 25);
		 }		
	}
	
	/**
	 * Adds 100 pixels to each measured item width and fixes the row height at 18, the step the
	 * table is resized by.
	 */
	private void measureItem(final Table table) {		 
		 Listener paintListener = new Listener () {
		 	public void handleEvent (final Event event) {
		 		switch (event.type) {		 			
		 		case SWT.MeasureItem: {		 			
		 			event.width += 100;
		 			event.height =18;
		 			break;
		 		}		 		 		
		 	}
	 	}
	 };
	 table.addListener (SWT.MeasureItem, paintListener);
	}
	
	private ArrayList<Participants> getParticipant(){		 
		return activity.getParticipant();			
	 }

	
	/**
	 * On each mouse-down the rows from the top visible one are scanned for the cell under the
	 * pointer; the scan stops at the first row with no cell in the client area.
	 */
	private void  editorImplementation(final TableEditor editor, final Table table, final TableItem items) {	    
	    editor.horizontalAlignment = SWT.LEFT;
	    editor.grabHorizontal = true;
	    editor.horizontalAlignment = SWT.LEFT;
	    editor.grabHorizontal = true;
	    table.addListener (SWT.MouseDown, new Listener() {
	      public void handleEvent(Event event) {
	    
	        // Identify the selected row
	        Rectangle clientArea = table.getClientArea();
	        Point pt = new Point(event.x, event.y);
	        int index = table.getTopIndex();
	        while(index < table.getItemCount()) {
	          boolean visible = false;
	          final TableItem item =  table.getItem(index);
	          for(int i=0; i <= table.getColumnCount(); i++) {	            
	            Rectangle rect =  item.getBounds(i);
	            if(rect.contains (pt)) {
	              final int column = i;
	              	
	              // Name cells get a Text over the cell, whose text is written back to the row and
	              // which is disposed when it loses focus.
	              if(column==0) {
	              
	            	  final Text text = new Text(table,SWT.NONE );            
	              		
	            	  Listener textListener =new Listener () {
	            		  
	            		  public void handleEvent(final Event e) {
	            			  item.setText(column,text.getText());
	            			  text.dispose();
	            			  
	            		  }
	            	  };
	          
	            	  text.addListener(SWT.FocusOut,textListener);
	            	  editor.setEditor(text, item,i);
	            	  text.setText(item.getText(i));
	            	  text.selectAll();
	            	  text.setFocus();		    
	            	  return;     			 
	                          }
	    		else {
	    		    // Type cells get a combo of the options; on focus-out its text, chosen or
	    		    // typed, goes to the row and the combo is disposed.
	    		    final Combo combo = new Combo(table, SWT.PUSH);
	    		    int n = options.length;
	    		        for(int k=0;k<n;k++)
	    		              combo.add(options[k]);
	    		        Listener textListener = new Listener() {
	    		              public void handleEvent(final Event e) {
	    		              item.setText(column, combo.getText());
	    		              combo.dispose();   	              
	    		              
	    		            }		            		  
	    		    };
	    		    combo.addListener(SWT.FocusOut, textListener);
	    		    editor.setEditor(combo, item, i);
	    		    combo.setText(combo.getText());
	    		    // indexOf gives -1 for a type not among the options, and Combo.select ignores
	    		    // out-of-range indices, so such a cell opens with no selection.
	    		    combo.select(combo.indexOf(item.getText(column)));
	    		    combo.setFocus();
	    		    return;
	    		}
	    	}
	    	
	    	// A row counts as visible once any of its cells overlaps the client area; a row with
	    	// none ends the scan below.
	    	if(!visible && rect.intersects(clientArea)) {
	    		visible = true;
	    		}	    	
	    		
	    		}
	    	 if(!visible) return;
	    		 index++;
	    	}
	    	}
	    	});

	    }
	
}
