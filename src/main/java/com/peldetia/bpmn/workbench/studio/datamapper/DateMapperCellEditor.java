/*
 * Opens a Data Mapper window for an activity and returns the list of source-to-destination pairs
 * shown in its table. openDialogBox stacks three composites: source, mapping and destination
 * panels on top, the two-column mapping table in the middle, and OK, Cancel and Delete below.
 * initialTableItems first loads the activity's input map or output map, chosen by isInputMap, into
 * both the table and listOfMapping; OK rebuilds listOfMapping from the table rows, while Cancel
 * returns it as loaded. The load casts the activity to IndependentSubprocess, so the activity must
 * be one.
 */
package com.peldetia.bpmn.workbench.studio.datamapper;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

@SuppressWarnings("restriction")
public class DateMapperCellEditor extends DialogCellEditor{
	
	private Shell shell;
	private Composite topComposite;
	private Composite middleComposite;
	private Composite bottomComposite;
	
	private Composite sourceComposite;
	private Composite destinationComposite;
	private Composite mapperComposite;
	private boolean isInputMap;
	private Activity activity = null;
	
	/**
	 * Each entry is a two-element list, source then destination; this is the object openDialogBox
	 * returns, cleared and refilled both on load and on OK.
	 */
	private ArrayList<ArrayList<String>> listOfMapping = new ArrayList<ArrayList<String>>();

	public DateMapperCellEditor(Composite parent,Activity activity,boolean isInputMap) {
		super(parent);
		this.activity = activity;
		this.isInputMap = isInputMap;
	}

	/**
	 * Runs its own event loop below: readAndDispatch returns false when no event is pending and
	 * sleep then waits for the next one, so this method blocks until OK, Cancel or closing the
	 * window disposes the shell, while the UI stays responsive.
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		
		shell = new Shell(cellEditorWindow.getShell());
		shell.setText("Data Mapper");
		shell.setBounds(50, 50, 900, 650);
		shell.setMinimumSize(900, 650);
		shell.setLayout(setGridLayout());
		
		topComposite = new Composite(shell, SWT.BORDER|SWT.NO_FOCUS);
		topComposite.setLayoutData(setShellData(1));
		
		middleComposite = new Composite(shell, SWT.BORDER|SWT.NO_FOCUS);
		middleComposite.setLayoutData(setShellData(2));
		
		bottomComposite = new Composite(shell, SWT.NO_FOCUS);
		bottomComposite.setLayoutData(setShellData(3));
		
		// Table Data Mapping Table
		final Table dataMappingTable = dataMappingTable(middleComposite);
		
		initialTableItems(dataMappingTable);
		
		// Source Composite
		sourceComposite = new VariableComposite(topComposite, SWT.BORDER|SWT.NO_FOCUS,"Source",activity,isInputMap);
		// Panels sit side by side with absolute bounds inside the top composite: 2+245 = 247 where
		// the mapper starts, 247+406 = 653 where the destination starts, ending at 898 inside the
		// 900-wide shell.
		sourceComposite.setBounds(2, 2, 245, 358);
		
		// Mapper Composite
		mapperComposite =new MappingComposite(topComposite, SWT.BORDER|SWT.NO_FOCUS,dataMappingTable,activity,isInputMap);
		mapperComposite.setBounds(247, 2, 406, 358);
		
		// Destination Composite
		destinationComposite = new VariableComposite(topComposite, SWT.BORDER|SWT.NO_FOCUS,"Destination",activity,!isInputMap);
		destinationComposite.setBounds(653, 2, 245, 358);
		
		// Bottom Button Creation.
		final Button ok = new Button(bottomComposite, SWT.PUSH|SWT.BORDER);
		ok.setText ("OK");
		ok.setBounds(400, 20, 60, 30);
		
		final Button cancel = new Button(bottomComposite, SWT.PUSH|SWT.BORDER); 
		cancel.setText ("Cancel");  
		cancel.setBounds(470, 20, 60, 30);
		
		final Button delete = new Button(bottomComposite, SWT.PUSH|SWT.BORDER);
		delete.setText ("Delete");
		delete.setBounds(540, 20, 60, 30);		
		
		// Listener for buttons
		 Listener listener = new Listener() { 
			 public void handleEvent(Event e) { 
			        if (e.widget == ok) {
			        	// The table rows must be read before shell.dispose, which also disposes
			        	// the table.
			        	ok_ActionPerformed(dataMappingTable);				        	
			        	shell.dispose();					        		
			        }else if (e.widget == cancel) { 
			        	shell.dispose(); 
			        }else if (e.widget == delete) { 
			        	// Removes the selected rows from the table only; listOfMapping changes
			        	// only when OK is pressed, and an empty selection removes nothing.
			        	dataMappingTable.remove(dataMappingTable.getSelectionIndices());
			        }				        
			      } 			   
		};
		
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection,listener);
		delete.addListener(SWT.Selection,listener);
		
		shell.open();
		while (!shell.isDisposed()){
			if (!cellEditorWindow.getShell().getDisplay().readAndDispatch()){
				cellEditorWindow.getShell().getDisplay().sleep();
			}
		}
		return getMappings();
	}

	private ArrayList<ArrayList<String>> getMappings() {
		return listOfMapping;
	}

	private Layout setGridLayout() {
		
		GridLayout gl = new GridLayout();
		gl.horizontalSpacing = 0;  
		gl.verticalSpacing = 8; 
		gl.marginWidth = 0; 
		gl.marginBottom = 2;
		gl.marginHeight = 3;
		gl.marginLeft = 3;
		gl.marginRight = 2;
		return gl;
	}
	
	/**
	 * state picks a minimum height: 1 gives 360 for the top row holding the 358-high panels, 2
	 * gives 180 for the table row, and any other value gives none; every row fills and grabs spare
	 * space.
	 */
	private GridData setShellData(int state) {
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		if(state == 1)
			gd.minimumHeight = 360;
		else if(state == 2)
			gd.minimumHeight = 180;
		return gd;
	}
	
	
	private Table dataMappingTable(Composite shell){
		Table table = new Table(shell, SWT.BORDER|SWT.FULL_SELECTION|SWT.MULTI);
		table.setSize(880, 160);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		TableColumn col1 = new TableColumn(table, 13,0);
		col1.setText("Source");
		col1.setWidth(420);
		TableColumn col2 = new TableColumn(table, 13,1);
		col2.setText("Destination");
		col2.setWidth(420);
		return table;
	}
	 
	/**
	 * Clears first so the saved pairs replace the loaded ones rather than adding to them; e.g. a
	 * table with rows (a,b) and (c,d) yields [[a,b],[c,d]] in row order.
	 */
	private void ok_ActionPerformed(Table dataMappingTable) {
		getMappings().clear();
		for(int index=0; index< dataMappingTable.getItemCount();index++){	
			ArrayList<String> list = new ArrayList<String>();
			TableItem item =dataMappingTable.getItem(index);			
			list.add(item.getText(0));
			list.add(item.getText(1));		
			getMappings().add(list);
			}	
	}
	
	/**
	 * Clearing keeps pairs from an earlier opening of the same editor from being counted twice.
	 */
	private void initialTableItems(Table dataMappingTable) {
		getMappings().clear();
		if(isInputMap)
			addInputMapToTable(dataMappingTable);
		else
			addOutputMapToTable(dataMappingTable);
	}

	/**
	 * Each stored entry must have at least two elements. It goes into listOfMapping before its row
	 * is built, so if an element is null, making SWT's setText throw IllegalArgumentException, the
	 * entry stays listed with a row that is partly blank, and a later OK saves that blank as an
	 * empty string.
	 */
	private void addInputMapToTable(Table dataMappingTable) {
		if(((IndependentSubprocess)activity).getInputMap()!=null){
		for(int index=0; index < ((IndependentSubprocess)activity).getInputMap().size(); index++){	
			ArrayList<String> listOfItems = ((IndependentSubprocess)activity).getInputMap().get(index);
			getMappings().add(listOfItems);
			try {
				TableItem ti = new TableItem(dataMappingTable, SWT.NONE);
				ti.setText(0, listOfItems.get(0));
				ti.setText(1, listOfItems.get(1));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	/**
	 * Same steps as addInputMapToTable, but reads the output map.
	 */
	private void addOutputMapToTable(Table dataMappingTable) {
		if(((IndependentSubprocess)activity).getOutputMap()!= null){
		for(int index=0; index < ((IndependentSubprocess)activity).getOutputMap().size(); index++){	
			ArrayList<String> listOfItems = ((IndependentSubprocess)activity).getOutputMap().get(index);
			getMappings().add(listOfItems);
			try {
				TableItem ti = new TableItem(dataMappingTable, SWT.NONE);
				ti.setText(0, listOfItems.get(0));
				ti.setText(1, listOfItems.get(1));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		}
	}

}
