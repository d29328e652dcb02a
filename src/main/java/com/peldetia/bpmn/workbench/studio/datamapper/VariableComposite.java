/*
 * Builds a titled tree of variable names that the user drags, as plain text, onto the text fields
 * of MappingComposite. For an input map the tree lists the activity's properties, otherwise the
 * first-element names of the selected pool's properties, which are the same lists MappingComposite
 * accepts as source names.
 */
package com.peldetia.bpmn.workbench.studio.datamapper;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** 
 * VariableComposite.java
 * Class under com.peldetia.bpmn.workbench.studio.datamapper
 */
public class VariableComposite extends Composite{

	/**
	 * store object for Composite Class 
	 */
	private Composite composite;

	/**
	 * VariableComposite Constructor
	 * @param parent
	 * @param style
	 * @param title
	 * @param activity
	 * @param isInputMap
	 */
	public VariableComposite(Composite parent, int style, String title, Activity activity, boolean isInputMap) {
		super(parent, style);
		composite=this;
		init(title, activity, isInputMap);
	}
	/**
	 * method to initialize the objects initial values
	 * 
	 */
	private void init(String title, Activity activity, boolean isInputMap){

		Label sourceLabel = new Label(composite, SWT.NONE);
		sourceLabel.setText(title);
		sourceLabel.setBounds(2, 2, 70, 20);
		// setLblFont hands ownership of the font to the caller, so the listener below disposes it
		// along with the label; without it the font would never be released.
		final Font lblFont = setLblFont();
		sourceLabel.setFont(lblFont);
		sourceLabel.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e){
				lblFont.dispose();
			}
		});

		Tree variableTree = new Tree(composite,  SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		variableTree.setBounds(2, 23, 235, 330);

		// The tree is filled before the drag source is attached, but items added later would still
		// be draggable because the data is read at drag time.
		populateTree(variableTree, activity, isInputMap);

		Transfer[] types = new Transfer[1];
		types[0]=TextTransfer.getInstance();  // Utilized TextTransfer instance

		// The tree is the drag source; MappingComposite's text fields are the drop targets for the
		// same TextTransfer type.
		DragSource source = new DragSource(variableTree, DND.DROP_MOVE | DND.DROP_COPY);
		dragVariable(source, types);
	}

	/**
	 * method to implement Drag operations for source 
	 * 
	 */
	private void dragVariable(DragSource source, Transfer[] types){
		source.setTransfer(types);
		source.addDragListener(new DragSourceAdapter(){
			public void dragSetData(DragSourceEvent event){
				// Dragging the current selection
				DragSource ds = (DragSource) event.widget;
				Tree tree = (Tree) ds.getControl();
				// The tree lacks the SWT.MULTI style, so the selection normally holds one item;
				// several items would be joined with no separator, so "a" and "b" give "ab".
				TreeItem [] selection = tree.getSelection();
				StringBuffer buff = new StringBuffer();

				//  Concatenate the current selection by appending. 
				for (int i = 0, n = selection.length; i < n; i++){
					buff.append(selection[i].getText());
				}
				// Set the buffer for the other widget
				event.data = buff.toString();
			}
		});
	}

	/**
	 * Method to set font for label
	 * @return returns Font
	 */
	private Font setLblFont(){              
		FontData fontData = new FontData();
		fontData.setHeight(9);    
		fontData.setStyle(SWT.BOLD);    
		fontData.setName("Arial");    
		// The caller must dispose this font; init does so when the label is disposed.
		Font Lblfont = new Font(null, fontData);
		return Lblfont;
	}
	/**
	 * Method to fill the variable tree. 
	 */
	private void populateTree(Tree variableTree, Activity activity, boolean isInputMap){
		// An input map shows the activity's properties; any other map shows the pool's property
		// names.
		if(isInputMap)
			addPropertyToTree(variableTree, activity);
		else
			addReferencePropertyToTree(variableTree, activity);
	}
	private void addPropertyToTree(Tree variableTree, Activity activity){
		ArrayList<String> listOfProperty = activity.propertiesForActivity(activity);
		for(int index=0 ; index<listOfProperty.size(); index++){
			// Items appear in the order of the list returned for the activity.
			TreeItem item = new TreeItem(variableTree, index);
			item.setText(listOfProperty.get(index));
		}
	}
	private void addReferencePropertyToTree(Tree variableTree, Activity activity){
		// As in MappingComposite, the cast requires an IndependentSubprocess; with no pool or no
		// properties the tree stays empty.
		Pool pool = ((IndependentSubprocess)activity).getSelectedPool();
		if((pool !=null) && (pool.getProperty() != null)){
			for(int index=0; index<pool.getProperty().size(); index++){
				TreeItem item = new TreeItem(variableTree, index);
				// The first element of each pool property entry is the name shown, and it must be
				// a String or the cast fails.
				item.setText((String)((ArrayList)pool.getProperty().get(index)).get(0));
			}
		}
	}
}
