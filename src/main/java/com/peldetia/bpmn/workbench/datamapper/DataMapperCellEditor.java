/*
 * Cell editor that opens a dialog for building a list of source-to-destination name pairs for an
 * IndependentSubprocess activity. openDialogBox fills two trees: one with the activity's pool
 * properties, the other with either the variables of the linked deployed workflow (extended
 * implementation 1) or the first entries of the selected pool's properties (0). The isInputMap
 * flag decides which side each list goes on. The user drags names from the trees into two
 * read-only text boxes, doValidate checks them against the same lists, and valid pairs become
 * table rows. Save copies the table into tableList, which is the value openDialogBox returns.
 */
package com.peldetia.bpmn.workbench.datamapper;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** <b><u>Description:</u></b><br>
 ** This class provides the pool properties, the variables listed in the workflow and mapping
 ** properties for data mapper
 */
public class DataMapperCellEditor extends DialogCellEditor {
	
	/**
	 * Overwritten from the activity when the dialog opens; 1 draws the non-pool side from the
	 * workflow file, 0 from the selected pool, and any other value fills neither tree and makes
	 * every pair fail validation.
	 */
	private int isExtMap = 1;
	private DialogHead dialog = null;
	private MessageBox msgBox = null;
	private Activity activity = null;
	/**
	 * True for an input map: pool properties go in the Source tree and the other list in
	 * Destination; false swaps the two trees, and doValidate swaps its lists to match.
	 */
	private boolean isInOrOutMap = false;
	/**
	 * Rows of source and destination names; recreated on each openDialogBox call, loaded from the
	 * activity's stored mapping, and rebuilt from the table only on Save.
	 */
	private ArrayList<ArrayList<String>> tableList = null;
	
	/** desc <b>DataMapper Cell Editor</b> Constructor for the class 
	 * @param parent
	 * @param taskProperty
	 * @param isInputMap*/
	public DataMapperCellEditor(Composite parent, Activity taskProperty, boolean isInputMap) {
		
		super(parent);
		this.activity = taskProperty;
		this.isInOrOutMap = isInputMap;
	}
	
	/** desc <b>Open Dialog Box</b> provides the required controls for data mapping to the user
	 * @param cellEditorWindow
	 * @return Object */
	@Override
	public Object openDialogBox(Control cellEditorWindow) {
	
		this.dialog = new DialogHead();
		this.tableList = new ArrayList<ArrayList<String>>();
		// The shell matches the composite's 600 by 466 size; every control below uses fixed pixel
		// bounds inside it.
		this.dialog.setShell(600, 466);
		this.dialog.setShellOnCenter();
		this.dialog.setShellText("Data Mapper");
		this.msgBox = new MessageBox(this.dialog.getShell());
			
		Composite composite = this.dialog.getComposite(0, 0, 600, 466);
		
		Group sourceGroup = this.dialog.getGroup(composite, "Source", new Rectangle(5, 2, 140, 239));
		Tree sourceTree = new Tree(sourceGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		sourceTree.setBounds(5, 15, 130, 220);
		
		Group destGroup = this.dialog.getGroup(composite, "Destination", new Rectangle(445, 2, 140, 239));
		Tree destTree = new Tree(destGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		destTree.setBounds(5, 15, 130, 220);
		
		// The activity must be an IndependentSubprocess; this value picks both the tree contents
		// here and the lists doValidate checks.
		isExtMap = ((IndependentSubprocess)activity).getExtendedImplementation();
		
		if(isExtMap == 1){
			if(isInOrOutMap){
				addPoolPropertyToSourceTree(sourceTree, this.activity);
				addRepositoryPropertyToDestinationTree(destTree, this.activity);
			}else{
				addPoolPropertyToSourceTree(destTree, this.activity);
				addRepositoryPropertyToDestinationTree(sourceTree, this.activity);
			}
		}else if(isExtMap == 0){
			if (isInOrOutMap){
				addPoolPropertyToSourceTree(sourceTree, activity);
				addReferencePropertyToTree(destTree, activity);
			}else{
				addPoolPropertyToSourceTree(destTree, activity);
				addReferencePropertyToTree(sourceTree, activity);
			}
		}
				
		// getVariableList disposes the shell when the workflow variables cannot be read (no
		// workflow name, no repository entry or no file), and the dialog then returns null without
		// building the rest.
		if (this.dialog.getShell().isDisposed())
			return null;
		Group mapGroup = this.dialog.getGroup(composite, "Mappings", new Rectangle(155, 55, 280, 140));
		this.dialog.getLabelWithFont(mapGroup, "Source:", new Rectangle(40, 35, 50, 20));
		// Both text boxes are read-only, so a name can only get in by dropping text dragged from a
		// tree.
		final Text sourceTextBox = this.dialog.getText(mapGroup, new Rectangle(95, 30, 170, 23));
		sourceTextBox.setEditable(false);
		this.dialog.getLabelWithFont(mapGroup, "Destination:", new Rectangle(15, 65, 65, 20));
		final Text destTextBox = this.dialog.getText(mapGroup, new Rectangle(95, 60, 170, 23));
		destTextBox.setEditable(false);
		
		Transfer[] transfer = new Transfer[] { TextTransfer.getInstance() };
		// Each box accepts plain text only, as a default, move or copy drop.
		DropTarget sourceTarget = new DropTarget(sourceTextBox, DND.DROP_DEFAULT | DND.DROP_MOVE | DND.DROP_COPY);
		dropTargetOperation(sourceTarget, transfer);
		final DropTarget destinationTarget = new DropTarget(destTextBox, DND.DROP_DEFAULT | DND.DROP_MOVE | DND.DROP_COPY);
		dropTargetOperation(destinationTarget, transfer);
		
		final Button mapOK = this.dialog.getPushButton(mapGroup, "OK", new Rectangle(120, 90, 50, 20));
		final Button mapCancel = this.dialog.getPushButton(mapGroup, "Cancel", new Rectangle(180, 90, 50, 20));
		
		final Table table = this.dialog.getTable(composite, new Rectangle(5, 250, 580, 150));
		
	    this.dialog.getTableColumn(table, 0, "Source", 288);
	    this.dialog.getTableColumn(table, 1, "Destination", 288);
	       
	    // Loads the stored mapping for the current mode into both the table and tableList before
	    // any user edits.
	    addInitialValueToTable(table);
			
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		   
		DragSource forSourceTree = new DragSource(sourceTree, DND.DROP_MOVE | DND.DROP_COPY);
		DragSource forDestTree = new DragSource(destTree, DND.DROP_MOVE | DND.DROP_COPY);
		// Both trees can be dragged from, whichever list each one holds.
		dragVariable(forSourceTree, types);
		dragVariable(forDestTree, types);
		
		Button save = this.dialog.getPushButton(composite, "Save", new Rectangle(200, 405, 60, 24));		
		Button delete = this.dialog.getPushButton(composite, "Delete", new Rectangle(265, 405, 60, 24));
		Button cancel = this.dialog.getPushButton(composite, "Cancel", new Rectangle(330, 405, 60, 24));
				
		 /** button action of data mapper*/
		Listener listener = new Listener() {			
							
			public void handleEvent(Event e) {
				
				if (e.widget == mapOK) {
					// A pair is added only when both names pass doValidate; the boxes are cleared
					// either way, so a rejected pair must be dragged again.
					if(doValidate(sourceTextBox.getText(), destTextBox.getText(), activity))
						addVariablesToTable(table, sourceTextBox, destTextBox);
					sourceTextBox.setText("");
					destTextBox.setText("");
				}
				if (e.widget == mapCancel) {
					sourceTextBox.setText("");
					destTextBox.setText("");
				}
				if (e.widget == save) {
					serializeTabledata(table);
					dialog.disposeShell();
				} else if (e.widget == delete) {
					// Removes rows from the table only; tableList changes only when Save
					// serializes the table, so deletions and additions are lost on Cancel.
					table.remove(table.getSelectionIndices());
				} else if (e.widget == cancel) {
					dialog.disposeShell();
				}
			}
		};
		
		save.addListener(SWT.Selection, listener);
		delete.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
		mapOK.addListener(SWT.Selection, listener);
		mapCancel.addListener(SWT.Selection, listener);
			
		this.dialog.openShell();
		this.dialog.monitorForShell();
		// Returns tableList: the table's rows after Save, or the rows loaded at open when the
		// shell closed any other way.
		return getMappings();
	}
	
	/** desc <b>doValidate</b> validates the destination and Pools, if the method returns 
	 * 			false the validation fails and the mapping not done
	 * @param srcText
	 * @param destText
	 * @param activity
	 * @return boolean */
	protected boolean doValidate(String srcText, String destText, Activity activity) {

        // destFlag and srcFlag record a match in the allowed lists; tempDestFlag and tempSrcFlag
        // record an empty box, so an empty box shows only the Drop Any message and not also the
        // Invalid one.
        boolean destFlag = false;
        boolean tempDestFlag = false;
        boolean srcFlag = false;
        boolean tempSrcFlag = false;
        ArrayList<String> variableList = null;
        ArrayList<String> poolList = null;
        /* Get the source and destination arrayLists */
        if(this.isExtMap == 1){
    		// variableList holds the names allowed as destination and poolList those allowed as
    		// source, matching how openDialogBox placed the lists in the trees. They are rebuilt,
    		// rereading the workflow or pool, on every OK press.
    		if(this.isInOrOutMap){
    			variableList = getVariableList();
    			poolList = activity.propertiesForActivity(activity);
    		}else{
    			variableList = activity.propertiesForActivity(activity);
    			poolList = getVariableList();
    		}
		}else if(this.isExtMap == 0){
			if (this.isInOrOutMap){
				variableList = getReferencePropertyFromPool(activity);
				poolList = activity.propertiesForActivity(activity);
			}else{
				variableList = activity.propertiesForActivity(activity);
				poolList = getReferencePropertyFromPool(activity);
			}
		}
        /* Checks for destination input */
        if (variableList != null && variableList.size() > 0) {
            for (int i = 0; i < variableList.size(); i++) {
                // Matching is exact and case-sensitive through equals.
                if (variableList.get(i).equals(destText)) {
                    destFlag = true;
                    break;
                }
            }
        }
        if ("".equals(destText)) {
            setMessage("Data Mapper Error", "Drop Any Destination Name");
            tempDestFlag = true;
        }
        if (!destFlag && !tempDestFlag) {
        	setMessage("Data Mapper Error", "Invalid Destination Name");
        }
        /* Checks for source input */
        if (poolList != null && poolList.size() > 0) {
            for (int i = 0; i < poolList.size(); i++) {
                if (poolList.get(i).equals(srcText)) {
                    srcFlag = true;
                    break;
                }
            }
        }
        if ("".equals(srcText)) {
        	setMessage("Data Mapper Error", "Drop Any Source Name");
        	tempSrcFlag = true;
        }
        if (!srcFlag && !tempSrcFlag) {
        	setMessage("Data Mapper Error", "Invalid Source Name");
        }
        // Both sides are checked and each can show its own message first; for example a source
        // found in poolList with an empty destination shows Drop Any Destination Name and returns
        // false.
        if (srcFlag == true && destFlag == true)
            return true;
        return false;
    }
	
	 /** desc <b>getMappings</b> to get the mapped table values in the required format
	  * @return ArrayList
	  * */
	private ArrayList<ArrayList<String>> getMappings() {
		return this.tableList;
	}
	
	/** desc <b>serializeTabledata</b> To serialize the table data prior to processing.
	  * @param table
	  * */
	private void serializeTabledata(Table table) {
		// Clears the shared list first so the result is exactly the table's current rows, each
		// copied into a new two-element list.
		getMappings().clear();
		for (int i = 0; i < table.getItemCount(); i++) {
			ArrayList<String> arraList = new ArrayList<String>();
			TableItem items = table.getItem(i);
			arraList.add(items.getText(0));
			arraList.add(items.getText(1));
			this.tableList.add(arraList);
		}
	}
	
	/** desc <b>addInitialValueToTable</b> add value to the table
	  * @param table
	  * */
	private void addInitialValueToTable(Table table) {
		
		getMappings().clear();
		ArrayList<ArrayList<String>> dataMap = null;
		
		// The stored mapping follows the same mode choice as the trees: ICM input or output
		// mapping for mode 1, input or output map for mode 0; any other mode leaves table and list
		// empty.
		if(this.isExtMap == 1){
			if(this.isInOrOutMap){
				dataMap = ((IndependentSubprocess)this.activity).getICMInputMapping();
				addValue(table, dataMap);
			}else{
				dataMap = ((IndependentSubprocess)this.activity).getICMOutputMapping();
				addValue(table, dataMap);
			}
		}else if(this.isExtMap == 0){
			if (this.isInOrOutMap){
				dataMap = ((IndependentSubprocess)this.activity).getInputMap();
				addValue(table, dataMap);
			}else{
				dataMap = ((IndependentSubprocess)this.activity).getOutputMap();
				addValue(table, dataMap);
			}
		}
	}
	
	/**
	 * Adds each stored row to tableList as the same list object and shows its first two entries in
	 * the table. A null entry makes setText throw IllegalArgumentException, which is printed; the
	 * row stays in tableList and the item keeps any text already set.
	 */
	private void addValue(Table table, ArrayList<ArrayList<String>> dataMap){
		
		ArrayList<String> list = null;
		if (dataMap != null) {
			for (int index = 0; index < dataMap.size(); index++) {
				list = dataMap.get(index);
				getMappings().add(list);
				try {
					TableItem item = new TableItem(table, SWT.NONE);
					item.setText(0, list.get(0));
					item.setText(1, list.get(1));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	/** desc <b>addVariablesToTable</b> add value to the table from the controls
	  * @param table
	  * @param srcText
	  * @param destText
	  * */
	private void addVariablesToTable(Table table, Text srcText, Text destText) {
		
		// Appends the pair as a new last row; tableList is not touched until Save.
		TableItem item = new TableItem(table, SWT.NONE);
		item.setText(0, srcText.getText());
		item.setText(1, destText.getText());
	}
	
	/** desc <b>addPoolPropertyToSourceTree</b> add properties to the source tree
	  * @param srcTree
	  * @param activity
	  * */
	private void addPoolPropertyToSourceTree(Tree srcTree, Activity activity) {
	
		// Fills whichever tree is passed, source or destination, with one top-level item per pool
		// property in list order.
		ArrayList<String> poolProperties = activity.propertiesForActivity(activity);
		for (int index = 0; index < poolProperties.size(); index++) {
			TreeItem item = new TreeItem(srcTree, index);
			item.setText(poolProperties.get(index));
		}
	}
	
	/** desc <b>addRepositoryPropertyToDestinationTree</b> add repository properties
	 * 			to the destination tree
	  * @param destTree
	  * @param activity
	  * */
	private void addRepositoryPropertyToDestinationTree(Tree destTree, Activity activity) {
		
		// Each call rereads the repository and the workflow file; a null list has already disposed
		// the shell inside getVariableList.
		ArrayList<String> variableList = getVariableList();

		if (variableList != null) {
			for (int index = 0; index < variableList.size(); index++) {
				TreeItem item = new TreeItem(destTree, index);
				item.setText(variableList.get(index));
			}
		}
	}
	
	/** desc <b>getWorkFlowFileName</b> get the workflow name from the activity for workflow
	  * @return workFlowName */
	private String getWorkFlowFileName(){
	
		String workFlowName = ((IndependentSubprocess)this.activity).getWorkFlowName();
		return workFlowName;
	}
	
	/** desc <b>getWorkFlowFilePath</b> get the workflow file path from the repository
	  * @return xmlFilePath
	  */
	private String getWorkFlowFilePath() {
		
		String wfName = getWorkFlowFileName();
		// Null when the activity has no workflow name; otherwise the repository lookup, which is
		// itself null when the workflow is not in the repository.
		if(wfName != null){
			String xmlFilePath = BPMSRepositoryParser.getWorkFlowPath(wfName);
			return xmlFilePath;
		}
		return null;
	}
	
	/** desc <b>getVariableList</b> get variable array list from the workflow
	  * @return variableList
	  */
	private ArrayList<String> getVariableList(){
		
		ArrayList<String> variableList = null;
		String wfNameWithPath = getWorkFlowFilePath();
		// readVariables returns null when the path is null or the file does not exist; the shell
		// is then disposed here, so both openDialogBox and doValidate close the dialog on a
		// missing workflow.
		variableList = new BPMSVariableReader().readVariables(wfNameWithPath);
		if(variableList == null)
			this.dialog.disposeShell();
		return variableList;
	}
	
	/** desc <b>dragVariable</b> get variable by drag and drop to tree
	  * @param source
	  * @param types
	  */
	private void dragVariable(DragSource source, Transfer[] types) {
		
		source.setTransfer(types);
		source.addDragListener(new DragSourceAdapter() {
			
			public void dragSetData(DragSourceEvent event) {
				
				// The tree is taken from the event's drag source, so one listener serves both
				// trees.
				DragSource ds = (DragSource) event.widget;
				Tree tree = (Tree) ds.getControl();
				TreeItem[] selection = tree.getSelection();
				StringBuffer buff = new StringBuffer();
				// With more than one selected item the texts are joined with no separator, for
				// example a and b give ab.
				for (int i = 0, n = selection.length; i < n; i++) {
					buff.append(selection[i].getText());
				}
				event.data = buff.toString();
			}
		});
	}
	
	/** desc <b>dropTargetOperation</b> drop target operation
	  * @param target
	  * @param types
	  */
	private void dropTargetOperation(DropTarget target, Transfer[] types) {
		
		target.setTransfer(types);
		target.addDropListener(new DropTargetAdapter() {

			public void dragEnter(DropTargetEvent event) {
				
				if (event.detail == DND.DROP_DEFAULT) {
					// A plain drag becomes a copy when the source allows copying, otherwise the
					// drop is refused.
					event.detail = (event.operations & DND.DROP_COPY) != 0 ? DND.DROP_COPY : DND.DROP_NONE;
				}
				// The last offered type that TextTransfer supports becomes the current type, which
				// drop checks before reading the data.
				for (int i = 0, n = event.dataTypes.length; i < n; i++) {
					if (TextTransfer.getInstance().isSupportedType(event.dataTypes[i])) {
						event.currentDataType = event.dataTypes[i];
					}
				}
			}

			public void dragOver(DropTargetEvent event) {
				event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;
			}

			public void drop(DropTargetEvent event) {
				
				if (TextTransfer.getInstance().isSupportedType(event.currentDataType)) {
					DropTarget target = (DropTarget) event.widget;
					Text text = (Text) target.getControl();
					String data = (String)event.data;
					// The dropped text replaces whatever the box held.
					text.setText(data);
					text.redraw();
				}
			}
		});
	}
	
	/** desc <b>addReferencePropertyToTree</b> to add the reference property list from selected pool
	  * 		in the activity to mapTree
	  * @param mapTree
	  * @param activity
	  */
	private void  addReferencePropertyToTree(Tree mapTree, Activity activity){
		
		Pool pool = ((IndependentSubprocess)activity).getSelectedPool();
		if(pool !=null && pool.getProperty() != null){
			for(int index = 0; index < pool.getProperty().size(); index++){
				TreeItem item = new TreeItem(mapTree, index);
				// Each pool property is a list whose first element is used as the name; the cast
				// needs it to be a String.
				item.setText((String) ((ArrayList) pool.getProperty().get(index)).get(0));
			}
		}
	}
	
	/** desc <b>getReferencePropertyFromPool</b> to get the reference property from 
	  * 		selected pool
	  * @param activity
	  * @return ArrayList<String>
	  */
	private ArrayList<String> getReferencePropertyFromPool(Activity activity){
		
		// Always returns a list, empty when no pool is selected or it has no properties, so
		// doValidate then rejects that side.
		ArrayList<String> subPool = new ArrayList<String>();
		Pool pool = ((IndependentSubprocess)activity).getSelectedPool();
		if(pool != null && pool.getProperty() != null){
			for(int index = 0; index < pool.getProperty().size(); index++)
				subPool.add((String) ((ArrayList) pool.getProperty().get(index)).get(0));
			return subPool;
		}
		return subPool;
	}
	
	/** desc <b>setMessage</b> to display message to user
	  * @param msgHead
	  * @param msgValue
	  */
	private void setMessage(String msgHead, String msgValue) {
		// One MessageBox, created on the dialog shell, is reused and opened for every message.
		this.msgBox.setText(msgHead);
		this.msgBox.setMessage(msgValue);
		this.msgBox.open();
	}
}
