/*
 * Edits the outgoing-path table of a splitter node. Each row pairs a next node ID with an
 * expression, a variable list, or both, depending on the node's type ("ExclusiveEvent",
 * "ExclusiveData", "Parallel" or "Inclusive"). The constructors run init to build the table and
 * controls, then updateDialog to load the node's stored rows, stripping '#' from expressions and
 * remembering the originals in the expression map. Double-clicks open an expression builder or a
 * variable copier to fill the read-only cells. On OK, updateData validates the rows and the
 * optional default path, restores the original expressions and writes the table back onto the
 * node; Cancel closes without writing.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.process.VariableCopierDialog;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.Expn;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class InclusiveDialog extends FriendlyDialog {
	/************************************************************************************************
	 * DIFFERENT PARTS OF PROPERTY DIALOG
	 */
	private static String [] variableTabColumns 	= null;
	private JPanel mainPanel;
		/**
		 * 1. Variable Node Table Panel
		 */
	private JPanel variablePanel, truthTablePanel;
	/************************************************************************************************
	 * ALL THE DIFFERENT JOBS DONE BY BUTTONS IN THE PROPERTY DIALOG
	 */
	private JPanel buttonPanel;
	private JButton okButton, cancelButton;
	/************************************************************************************************
	 * TABLE FOR NODE AND THEIR CORRESPONDING CONDITIONS/VARIABLES
	 */
	private JTable   variableTable;
	private JScrollPane variableTableScroll;
	private CustomTableModel variableTableModel;
	private CustomTableDataListener variableTableListener; 
	private CustomTableCellEditor cellEditor ;
	private JPanel rowButtonPanel;
	private JButton addRow, removeRow;
	private JPanel rowButtonPanel1;
    
	/**
	 * Editor for the NextNodeID column, filled in init with a blank entry followed by the node's
	 * next IDs.
	 */
	private JComboBox variableCombo;
	private ProcessDrawing studio;
	public SplitterNode myObject;
	private CustomComboBoxModel nodeListComboModel;
	private Vector completeData = new Vector();

	/**
	 * Maps each displayed expression (trimmed, with '#' removed) to its stored form. It is filled
	 * by updateDialog and by builder double-clicks, and read by updateData to put the stored form
	 * back before saving.
	 */
	private Hashtable expression = new Hashtable();
	// Default way selection for the splitter
	private JCheckBox defaultcheckbox = new JCheckBox();
	private JComboBox defaultnodeidcombo = new JComboBox();
	private JPanel defaultpanel = new JPanel();
	private JLabel defaultnodeid = new JLabel();
	private Frame frame;
	
	/**
	 * init must run before updateDialog, because updateDialog fills the table model and combos
	 * that init creates.
	 */
	public InclusiveDialog(Frame frame, SplitterNode obj, ProcessDrawing std) {
		super(frame,"Fork Properties",true);
        studio = std;
		myObject = obj;
		this.frame=frame;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
        setLocation(p);
		setVisible(true);
	}
	
	/**
	 * Builds the same dialog but leaves it hidden; the Boolean argument only selects this overload
	 * and is not read.
	 */
	public InclusiveDialog(Frame frame, SplitterNode obj, ProcessDrawing std, Boolean hidden) {
		super(frame,"Fork Properties",true);
        studio = std;
		myObject = obj;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
        setLocation(p);
		setVisible(false);
	}

	private void init() {
		variableCombo = new JComboBox();
		// Table columns depend on the splitter type
		if ("ExclusiveEvent".equalsIgnoreCase(myObject.getTemp_Type()) || "ExclusiveData".equalsIgnoreCase(myObject.getTemp_Type())) {
			variableTabColumns 	= new String [] {"NextNodeID", "Expression"};
			
			// Create Vector for next Node ID Combo
			nodeListComboModel = new CustomComboBoxModel(myObject.getIDList());
			variableTableModel = new CustomTableModel(variableTabColumns);
			
			// For ExclusiveData, column 1 is edited only through the double-click builder, never typed in directly.
			int[] i = {1};
			if ("ExclusiveData".equalsIgnoreCase(myObject.getTemp_Type())) {
				variableTableModel.setNonEditable(i);
			}
			
			variableTable 	= new JTable(variableTableModel);
			
	//		 Set col width
			TableColumn tableColumn0 = variableTable.getColumnModel().getColumn(0);
	        TableColumn tableColumn1 = variableTable.getColumnModel().getColumn(1);

	        tableColumn0.setPreferredWidth(150);
	        tableColumn1.setPreferredWidth(300);
		} else if ("Parallel".equalsIgnoreCase(myObject.getTemp_Type())) {
			// The Variables column is read-only here and is filled only through the
			// VariableCopierDialog double-click.
			variableTabColumns 	= new String [] {"NextNodeID", "Variables"};
			
			// Create Vector for next Node ID Combo
			nodeListComboModel = new CustomComboBoxModel(myObject.getIDList());
			variableTableModel = new CustomTableModel(variableTabColumns);
			
			int[] i = {1};
			variableTableModel.setNonEditable(i);
			
			variableTable 	= new JTable(variableTableModel);
			
		   // Set col width
			TableColumn tableColumn0 = variableTable.getColumnModel().getColumn(0);
	        TableColumn tableColumn1 = variableTable.getColumnModel().getColumn(1);
	        
	        tableColumn0.setPreferredWidth(150);
	        tableColumn1.setPreferredWidth(300);
		} else if ("Inclusive".equalsIgnoreCase(myObject.getTemp_Type())) {
			variableTabColumns 	= new String [] {"NextNodeID", "Expression","Variables"};
			
			// Create Vector for next Node ID Combo
			nodeListComboModel = new CustomComboBoxModel(myObject.getIDList());
			variableTableModel = new CustomTableModel(variableTabColumns);
			
			// Both Expression (1) and Variables (2) are read-only and are filled through
			// double-clicks.
			int[] i = {1,2};
			variableTableModel.setNonEditable(i);
			
			variableTable 	= new JTable(variableTableModel);
			
		    // Set col width
			TableColumn tableColumn0 = variableTable.getColumnModel().getColumn(0);
	        TableColumn tableColumn1 = variableTable.getColumnModel().getColumn(1);
	        TableColumn tableColumn2 = variableTable.getColumnModel().getColumn(2);
	        
	        tableColumn0.setPreferredWidth(100);
	        tableColumn1.setPreferredWidth(250);
	        tableColumn2.setPreferredWidth(100);
		}
		 
		variableTable.setRowHeight(20);
		variableTable.addMouseListener(new TableSelectionListener());

		// With auto-resize off, the preferred widths set above are kept, and the scroll pane
		// scrolls sideways when the table is wider than the view.
		variableTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		variableTableListener = new CustomTableDataListener(variableTable);		
		variableTableScroll  = new JScrollPane(variableTable);
	

		// The combo of next IDs is registered as an editor inside cellEditor, which is attached to
		// the NextNodeID column, so IDs are picked from the node's actual successors.
		cellEditor = new CustomTableCellEditor(variableTable);
		cellEditor.setEditorAt(0, new DefaultCellEditor(variableCombo));
		variableTable.getColumn(variableTabColumns[0]).setCellEditor(cellEditor);	
		
		
	    defaultpanel.add(defaultcheckbox);
		defaultpanel.add(defaultnodeid);
		defaultpanel.add(defaultnodeidcombo);
		defaultnodeidcombo.setEditable(false);
		defaultnodeidcombo.setEnabled(false);
		Vector nodeIdVector=myObject.getNextID();
		// The leading blank entry lets a cell or the default be left unset; updateData rejects a
		// blank NextNodeID and rejects a checked default whose selection is blank.
		variableCombo.addItem("");
		defaultnodeidcombo.addItem("");
	    if (nodeIdVector != null) {
	    	for(int j = 0; j < nodeIdVector.size(); j ++){
	    		variableCombo.addItem(nodeIdVector.elementAt(j));
	    		defaultnodeidcombo.addItem(nodeIdVector.elementAt(j));    	
	    	}
	    }
	    defaultcheckbox.setText("DefaultWay");
	    defaultnodeid.setText("NextNodeID");
	    // Unchecking resets the selection to the blank entry, so later validation sees no default.
	    defaultcheckbox.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		if(defaultcheckbox.isSelected()){
	    			defaultnodeidcombo.setEnabled(true);
	    		}else{
	    			defaultnodeidcombo.setEnabled(false);
	    			defaultnodeidcombo.setSelectedItem("");
	    		}
	        }});
		
//		 BUILD PANELS AND ADD COMPONENTS ON THEM
		addRow = new JButton("Add Row");
		removeRow = new JButton("Remove Row");
		
		rowButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		rowButtonPanel.add( addRow);
		rowButtonPanel.add( removeRow);
		
		variablePanel = new JPanel();
		
		variablePanel.setLayout(new BorderLayout());
		variablePanel.add( rowButtonPanel, BorderLayout.NORTH);
		variablePanel.add( variableTableScroll, BorderLayout.CENTER);
		variablePanel.add(defaultpanel,BorderLayout.SOUTH);
		
		okButton = new JButton("  Ok  ");
		cancelButton = new JButton("Cancel");

		buttonPanel = new JPanel();
		buttonPanel.add( okButton);
		buttonPanel.add( cancelButton);
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add( variablePanel, BorderLayout.CENTER);		
		mainPanel.add( buttonPanel, BorderLayout.SOUTH);
		
		getContentPane().add(mainPanel);
		// Add Listeners here
		// Add, Remove Rows
		addRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addRow(variableTableModel);
				
			}
		});
		
		removeRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Removes the row that is selected at the moment the button is clicked.
				removeRow(variableTableModel, variableTable);
			}
		});
		
		// On Ok button
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The dialog closes only when updateData succeeds, so after a failed check it
				// stays open with the edits kept.
				OnOK();
				}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OnCancel();
			}
		});
	}
	
	private void addRow(CustomTableModel model) {
		model.addRow();
	}
	
	private void removeRow(CustomTableModel model, JTable table) {
		model.removeRow( table.getSelectedRow());
	}

	private void updateDialog() {
		if (myObject == null) return;
		// A default node ID of 0 means no default; any other value checks the box and selects that
		// ID in the combo.
		if(myObject.getDefaultNodeId().intValue()!=0){
			defaultcheckbox.setSelected(true);
			defaultnodeidcombo.setEnabled(true);
			defaultnodeidcombo.setSelectedItem(myObject.getDefaultNodeId());
		}
		
		if (null != myObject.getVariableTable(myObject.getTemp_Type())) {
			Vector v = (Vector)DeepClone.deepClone(myObject.getVariableTable(myObject.getTemp_Type()));
			// Strip '#' from the expressions for display, remembering the original
			if("ExclusiveData".equalsIgnoreCase(myObject.getTemp_Type())|| "Inclusive".equalsIgnoreCase(myObject.getTemp_Type())){
				for(int i = 0; i<v.size(); i++){
					Vector in = (Vector)v.elementAt(i);
					if(in.size()>1){
						String t = (String)in.elementAt(1);
						String t1 = t;
						if(t1.indexOf("#")!= -1){
							t1 = t1.replace("#", "");
						}
						in.setElementAt(t1,1);
						// The key is trimmed because updateData trims the cell text before looking
						// it up.
						expression.put(t1.trim(), t);
						}
					}
			}
			variableTableModel.setData(v);
		} 
	}
	
	/**
	 * Validate the table and store it on the splitter node
	 */
	private boolean updateData() {
		// The checks run in this order, and the first failure shows a message and returns false
		// before anything is written to the node.
		if ( myObject == null ) return false;
		// columnIndex is the one column that may be blank and that holds the variable lists: 0 for
		// the exclusive types (no column may be blank, and there is no variable check), 1 for
		// Parallel, 2 for Inclusive.
		int columnIndex=0;
		if("Parallel".equalsIgnoreCase(myObject.getTemp_Type())){
		   columnIndex=1;
		 }else if("Inclusive".equalsIgnoreCase(myObject.getTemp_Type())){
			columnIndex=2;
		}
		
		Vector v = variableTableModel.getData();
		// Check that next node IDs and expressions are not blank
		boolean path;
		if(v!=null){
		for (int i=0; i<v.size(); i ++) {
			Vector inner = (Vector)v.elementAt(i);
			for(int j = 0; j<inner.size(); j++){
				if(columnIndex==0){
					if ("".equalsIgnoreCase(String.valueOf(inner.elementAt(j)))){
						JOptionPane.showMessageDialog(this,"Please Dont leave nodeid or expression blank","Error",JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}else{
					if(columnIndex!=j){
						if ("".equalsIgnoreCase(String.valueOf(inner.elementAt(j)))){
							JOptionPane.showMessageDialog(this,"Please Dont leave nodeid or expression blank","Error",JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}
			}
		}
		}
		
		// Every successor of the node must appear in some row. For example, with next IDs {3,5}
		// and only a row for 3, the check fails unless the default box is checked with 5 selected.
		// If the box is checked but the selection is blank, this loop passes and the blank default
		// is rejected further down.
		Vector child=myObject.getNextID();
		if(child!=null && v!=null){
		for(int i=0;i<child.size();i++)
		{
			 // IDs are compared as ints parsed from their text form, so an Integer 5 and the
			 // string "5" match.
			 Integer t= Integer.parseInt(String.valueOf(child.elementAt(i)));
			 int id=t.intValue();
			 path=false;
			 for(int j=0;j<v.size();j++)
			 {
				 Vector inner = (Vector)v.elementAt(j);
				 Integer s= Integer.parseInt(String.valueOf(inner.elementAt(0)));
				 int nodeid=s.intValue();
				 if(id==nodeid){
					 path=true;
				 }
			 }	
			 if(!defaultcheckbox.isSelected() && !path){
				 JOptionPane.showMessageDialog(this,"You have missed a path","Error",JOptionPane.ERROR_MESSAGE);
			   return false;
			 }else if(defaultcheckbox.isSelected() && !path && !"".equalsIgnoreCase(defaultnodeidcombo.getSelectedItem().toString().trim()) && id!=Integer.parseInt(String.valueOf(defaultnodeidcombo.getSelectedItem()))){
				 JOptionPane.showMessageDialog(this,"You have missed a path","Error",JOptionPane.ERROR_MESSAGE);
			   return false;
			 }
		}
		}
		// Each row is compared with every later row, so NextNodeIDs 3, 5, 3 fail when row 0 is
		// compared with row 2.
		if(v!=null){
		 for(int i =0;i<v.size();i++)
		 {
			 Vector inner = (Vector)v.elementAt(i);
			 Integer s= Integer.parseInt(String.valueOf(inner.elementAt(0)));
			 int id=s.intValue();
			 for(int j=i+1;j<v.size();j++)
			 {
				 Vector inner1 = (Vector)v.elementAt(j);
				 Integer m= Integer.parseInt(String.valueOf(inner1.elementAt(0)));
				 int nodeid=m.intValue();
				 if(id==nodeid){
					 JOptionPane.showMessageDialog(this,"Cannot repeat condition nextnodeID","Error",JOptionPane.ERROR_MESSAGE);
					 return false;
				 
				 }
			 }
			 
		 }
		}
		// The default path must be selected and must not also appear as a condition row. It is
		// saved on the node; an unchecked box saves 0.
		if(defaultcheckbox.isSelected()){
			if(defaultnodeidcombo.getSelectedItem().toString().trim().equalsIgnoreCase("")){
				JOptionPane.showMessageDialog(this,"Select the Default nextNodeId","Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}else{
				Integer t= Integer.parseInt(String.valueOf(defaultnodeidcombo.getSelectedItem()));
				int id=t.intValue();
				for(int i =0;i<v.size();i++){
					Vector inner = (Vector)v.elementAt(i);
					Integer s= Integer.parseInt(String.valueOf(inner.elementAt(0)));
					int nodeid=s.intValue();
					if(id==nodeid){
						JOptionPane.showMessageDialog(this,"Default nextNodeId cannot be same as the condition nextnodeid","Error",JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				myObject.setDefaultNodeId((Integer)defaultnodeidcombo.getSelectedItem());
			}
		} else {
			myObject.setDefaultNodeId(Integer.valueOf(0));
		}
 
		if ( v != null) {
			Vector table = v;
			
			// A variable may only be used on one path
			if(columnIndex!=0){
				for(int i =0; i<table.size(); i++){
					Vector rowDetails=(Vector)table.elementAt(i);
					String var = (String)rowDetails.elementAt(columnIndex);
					String [] varname = var.split("~");
					   for(int j = 0; j < varname.length; j++){
						 for(int k = i+1; k<table.size();k++){
								 Vector rowDet=(Vector)table.elementAt(k);
								 String name=(String)rowDet.elementAt(columnIndex);
								 if(!"".equalsIgnoreCase(name.trim()) && !"".equalsIgnoreCase(varname[j].trim()) && ("~" + name + "~").indexOf("~" + varname[j] + "~")!=-1){
									 JOptionPane.showMessageDialog(null,"Same Variable cannot be used for two paths");
									 return false; 
								 }
						   
						 }
					   } 
				}
			}
		}
		
		// Each cell's trimmed display text is looked up in expression, and the stored form (with
		// '#') replaces it before saving.
		if ( "ExclusiveData".equalsIgnoreCase(myObject.getTemp_Type()) || "Inclusive".equalsIgnoreCase(myObject.getTemp_Type())) {
			// Restore the original expressions
			Vector in = null;
			for(int i = 0; i<v.size(); i++){
					 in = (Vector)v.elementAt(i);
					 String s=in.elementAt(1).toString().trim();
					 s =(String)expression.get(s);
					 in.setElementAt(s,1);
					 
			}
			
		}
		// After editing Data
		HashMap<String,Vector> forkDetails = new HashMap<String,Vector>();
		forkDetails.put(myObject.getTemp_Type(),v);
		myObject.setVariableTable(forkDetails);
		
		return true;
	}
	
	/**
	 * Deletes from the current view every splitter link whose source connector belongs to this
	 * node. It scans the document's top-level objects in order.
	 */
	private void updateView() {
		int id = myObject.getID();
		ProcessView view = studio.getCurrentView();
		ProcessDocument doc = view.getDoc();
		TemplateComponentFlow pos1 = doc.getFirstObjPos();
		
		for ( ; ; ) 
		{
			if ( pos1 == null ) break;
						
			TemplateComponent obj1 = doc.getObjAtPos( pos1);
			// The position is advanced before any deletion, so removing obj1 does not break the
			// walk.
			pos1 = doc.getNextObjPosAtTop( pos1);

			if ( obj1 instanceof NodeFlowLink ) {
				NodeFlowLink nodeObj1 =(NodeFlowLink)obj1;
				if (nodeObj1.isSplitter()) {
					
					TemplateNodeConnector fromConnector =(TemplateNodeConnector)nodeObj1.getFromConnector();
					NodeInf node = fromConnector.getNodeRef();
					if (  node.getID() != id ) { continue;
					} else {
						view.deleteSelection( obj1 );
					}					
				}
			}
		}
	}
	
	private void OnOK() {
		if (updateData()) 
	 	this.dispose();
	}
	
	private void OnCancel() {
		this.dispose();
	}

	/**
	 * Builds a map from variable name to type for the node's template; the Hashtable form goes to
	 * the expression builder.
	 */
	private Hashtable getVariableHashMap() {
		
		String tempDefID = myObject.getTempDefID();
		Vector var =  studio.getVariableList(tempDefID);
		Hashtable temp = new Hashtable();
		
		if ( var != null) {
			for (int i = 0; i < var.size(); i ++) {
				Variable v = (Variable)var.elementAt(i);
				temp.put(v.getName(), v.getType());
			}
		}
		return temp; 
	}
	
	/**
	 * Builds the same name-to-type map as a HashMap, which is the form VariableCopierDialog takes.
	 */
	private HashMap getVariableMap() {
		
		String tempDefID = myObject.getTempDefID();
		Vector var =  studio.getVariableList(tempDefID);
		HashMap temp = new HashMap();
		
		if ( var != null) {
			for (int i = 0; i < var.size(); i ++) {
				Variable v = (Variable)var.elementAt(i);
				temp.put(v.getName(), v.getType());
			}
		}
		return temp; 
	}
	
	/**
	 * Double-clicks fill the read-only cells. Which editor opens depends on the node type and on
	 * the clicked column.
	 */
	class TableSelectionListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount()== 2) {
				if("ExclusiveData".equalsIgnoreCase(myObject.getTemp_Type())){
					Object value = variableTableModel.getValueAt(variableTable.getSelectedRow(),variableTable.getSelectedColumn());
					// The builder starts from the cell's current text. Its result replaces the
					// cell, and its hashed form is recorded under that text so updateData can
					// restore it on save.
					Expn builder = new Expn(InclusiveDialog.this,getVariableHashMap(),(String)value);
					variableTableModel.setValueAt(builder.getExpression(),variableTable.getSelectedRow(),variableTable.getSelectedColumn());
					expression.put(builder.getExpression(), builder.getExpressionHash());
				}else if("Inclusive".equalsIgnoreCase(myObject.getTemp_Type())){
					int column = variableTable.getSelectedColumn();
					if(column == 1){
						Object value = variableTableModel.getValueAt(variableTable.getSelectedRow(),variableTable.getSelectedColumn());
						Expn builder = new Expn(InclusiveDialog.this,getVariableHashMap(),(String)value);
						variableTableModel.setValueAt(builder.getExpression(),variableTable.getSelectedRow(),variableTable.getSelectedColumn());
						expression.put(builder.getExpression(), builder.getExpressionHash());
					}else if(column == 2){
						// The copier is given the node itself; afterwards the node's getVariables
						// value, if not null, is written into the clicked cell.
						new VariableCopierDialog(frame,getVariableMap(),myObject);
						if(null!=myObject.getVariables()){
							variableTableModel.setValueAt(myObject.getVariables(),variableTable.getSelectedRow(),variableTable.getSelectedColumn());
						}
					}
				}else if("Parallel".equalsIgnoreCase(myObject.getTemp_Type())){
						int column = variableTable.getSelectedColumn();
						if(column == 1){
							new VariableCopierDialog(frame,getVariableMap(),myObject);
							if(null!=myObject.getVariables()){
								variableTableModel.setValueAt(myObject.getVariables(),variableTable.getSelectedRow(),variableTable.getSelectedColumn());
							}
						}
				}
			}
		}
	}

}
