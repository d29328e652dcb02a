/*
 * A modal dialog that maps one process variable, picked in the top combo, to table rows of Record,
 * column and Assign. It runs in one of two modes: with no tree node, Ok builds a new
 * CacheRowSetMappingTreeNode and hands it to mappingTree; with a node, Ok writes the name and rows
 * back into that node. A copy of the table data is taken once the dialog is loaded, so Cancel can
 * put it back. Choosing a variable makes ComboListener look for a container cached row set that
 * holds it and fill the column editor with that query's "~"-separated column names.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

//used to setup the link between database and process variable
class CacheRowSetMappingDialog extends FriendlyDialog
{
	private JPanel varPanel = new JPanel();
	private TitledBorder titledBorder1;
	private JLabel varLabel = new JLabel();
	private JComboBox varComboBox;
	private JPanel tablePanel = new JPanel();
	private TitledBorder titledBorder2;
	Vector variables = new Vector();
	private JComboBox tableVarCombo;
	private FlowLayout layoutbutton = new FlowLayout();
	private JPanel buttonPanel = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable table;
	private JButton removeButton = new JButton("Remove");
	private JButton addButton = new JButton("Add Row");
	private JButton okButton = new JButton("Ok");
	private JButton cancelButton = new JButton("Cancel");
	private String tableColNames[] =
	{
		"Record","column","Assign"
	};
	private CustomTableModel tableModel;
	private CustomTableCellEditor cellEditorVar;
	private CustomTableCellEditor columnsCellEditorVar;
	private CustomComboBoxModel columnComboModel;
	private JComboBox tableColumnCombo;         
	private TemplateDefinitionTreeNode templateNode;
         private ProcessDrawing studio;
	private CacheRowSetMappingTree mappingTree;
	private CacheRowSetMappingTreeNode treeNode;
	/**
	 * 0 means Ok creates a new mapping node and 1 means it modifies treeNode; only the constructor
	 * sets it.
	 */
	private int flag;
	/**
	 * Snapshot of the table rows as first shown, used only by Cancel.
	 */
	private Vector tempData;
   
	public CacheRowSetMappingDialog(CacheRowSetMappingTree argMappingTree,
                                   CacheRowSetMappingTreeNode treeNode,TemplateDefinitionTreeNode templateNode,ProcessDrawing std)
	{
		super(std,"CachedRowSet Mapping",
                       true);
	
		this.templateNode=templateNode;
		mappingTree=argMappingTree;
		this.treeNode=treeNode;
                 studio=std;
		// init must run first because it creates the combos and tableModel that updateDialog
		// fills.
		init();
		if(treeNode!= null)
		{
			flag=1;
			this.treeNode = treeNode;
			updateDialog();
		}
	 
		// Taken after updateDialog, so in modify mode it holds the node's rows as loaded, not an
		// empty table.
		tempData=(Vector)DeepClone.deepClone(tableModel.getData());
	setLocation(200, 150);
	setSize(500, 500);
	// The dialog is modal, so this call blocks until dispose; any setup placed after it would only
	// run once the dialog has closed.
	setVisible(true); //must be at last
	}

   private void init()
   {
	 
 
   titledBorder1 = new TitledBorder("Variables");
  
   titledBorder2 = new TitledBorder("Table");
	
   getContentPane().setLayout( new BorderLayout());
   // Until a variable is chosen, the column editor offers only a single empty entry.
   Vector temp=new Vector();
   temp.addElement("");
   columnComboModel=new CustomComboBoxModel(temp);
   tableColumnCombo=new JComboBox(columnComboModel);
   // Editable, so a column name not in the list can still be typed.
   tableColumnCombo.setEditable(true);
   varComboBox = new JComboBox(getVariableList());
   // ComboListener reads studio and templateNode in its constructor; both are assigned before init
   // runs.
   varComboBox.addActionListener(new ComboListener());
  varPanel.setBorder(titledBorder1);
  varPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
  varLabel.setText("Variables");
  tableModel=new CustomTableModel(tableColNames);
  table=new JTable(tableModel);
  table.setRowHeight(25);
  // only allow one row to be selected
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  
   tableVarCombo=new JComboBox(getVariableList());
   // One CustomTableCellEditor is made per column. Column 2 (Assign) edits with a combo of
   // variable names, and column 1 edits with tableColumnCombo, whose model ComboListener refills.
   cellEditorVar= new CustomTableCellEditor(table);
   cellEditorVar.setEditorAt(2,new DefaultCellEditor(tableVarCombo));
   table.getColumn(tableColNames[2]).setCellEditor(cellEditorVar);
   columnsCellEditorVar=new CustomTableCellEditor(table);
   columnsCellEditorVar.setEditorAt(1,new DefaultCellEditor(tableColumnCombo));
   table.getColumn(tableColNames[1]).setCellEditor(columnsCellEditorVar);
  tablePanel.setLayout(new BorderLayout());
  buttonPanel.setLayout(layoutbutton);
  jScrollPane1.setViewportView(table);
	
  buttonPanel.add(addButton);
   buttonPanel.add(removeButton);
  buttonPanel.add(okButton);
  buttonPanel.add(cancelButton);
  
  	tablePanel.add(jScrollPane1, BorderLayout.CENTER);
  	tablePanel.add(buttonPanel,BorderLayout.SOUTH);
	
  addButton.addActionListener(new ActionListener()
  {
	public void actionPerformed(ActionEvent e)
	{
	  // Passes the selected row index, which is -1 when no row is selected, and the model decides
	  // where the new row goes.
	  tableModel.addRow(table.getSelectedRow());
	}
   });
  removeButton.addActionListener(new ActionListener()
   {
	public void actionPerformed(ActionEvent e)
	{
	 tableModel.removeRow(table.getSelectedRow());
	}
    });

   okButton.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// The mode set in the constructor decides whether Ok creates a new node or updates the
			// existing one.
			if(flag==0)
			updateData();
			else if(flag==1)
			update();
		}
	});

	cancelButton.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// Both the model and the node get the snapshot back, so edits made since opening are
			// dropped from each.
			tableModel.setData(tempData);
			if(treeNode!=null)
			treeNode.setData(tempData);
			dispose();
		}
	});
	tablePanel.setBorder(titledBorder2);
	getContentPane().add(varPanel, BorderLayout.NORTH);
	varPanel.add(varLabel, null);
	varPanel.add(varComboBox, null);
	getContentPane().add(tablePanel, BorderLayout.CENTER);
   }

  private void updateDialog()
  {
	// Selecting the saved name fires ComboListener, which loads the matching column list for the
	// rows set on the next line.
	varComboBox.setSelectedItem(treeNode.getName());
	tableModel.setData(treeNode.getData());
  }

	private void update()
	{
		// An empty table or a row with a missing cell, as judged by checkVectorForNull, shows a
		// message and leaves the dialog open.
		if(tableModel.getData().isEmpty())
		{
			statusMessage("Error","No mapping has been made.",JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if(!EBPACUtility.checkVectorForNull(tableModel.getData()))
		{
			statusMessage("Error","Incomplete Data entry.",JOptionPane.ERROR_MESSAGE);
			return;
		}			
		treeNode.setName((String)varComboBox.getSelectedItem());
		treeNode.setData(tableModel.getData());
         // Reloads the tree model so the node's new name shows in the tree.
         studio.getTreeModel().reload(mappingTree);
		dispose();
	 }
   /**
    * Runs the same checks as update. It then builds a new node and passes it to addMapping with
    * isUpdate true, so the parent re-sorts and rebuilds its children.
    */
   private void updateData()
   {
		if(tableModel.getData().isEmpty())
		{
			statusMessage("Error","No mapping has been made.",JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if(!EBPACUtility.checkVectorForNull(tableModel.getData()))
		{
			statusMessage("Error","Incomplete Data entry.",JOptionPane.ERROR_MESSAGE);
			return;
		}
		CacheRowSetMappingTreeNode mappingTreeNode;
		mappingTreeNode=new CacheRowSetMappingTreeNode(templateNode,studio);
		mappingTreeNode.setName((String)varComboBox.getSelectedItem());
		mappingTreeNode.setData(tableModel.getData());
		mappingTree.addMapping(mappingTreeNode,true);
		dispose();
   }
   /**
    * Returns the template's variable names after a leading "" entry, so combos start blank. If the
    * studio has no list, the result is just [""].
    */
   private Vector getVariableList()
	{
		String tempDefID=templateNode.getTemplateDefinitionID();
		Vector var=studio.getVariableList(tempDefID);
		//var is a vector of variable objects
          Vector temp=new Vector();
          temp.addElement("");
		if(var!=null)
		{
			for(int i=0;i<var.size();i++)
			{
				Variable variable=(Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
        class ComboListener implements ActionListener
        {
            /**
             * Last item handled; it starts null, so the first selection always runs, and repeated
             * events for the same item do nothing.
             */
            Object oldItem;
            StudioHelper helper;
            ComboListener()
            {
                helper=studio.getHelperObject(templateNode.getTemplateDefinitionID());
            }
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                boolean same;
                JComboBox cb = (JComboBox)evt.getSource();
                Object newItem = cb.getSelectedItem();
                same=newItem.equals(oldItem);
                if(!same)
                {
                oldItem = newItem;
                 // Only "comboBoxChanged" events search the containers; any other command falls
                 // through to the reset below.
                 if("comboBoxChanged".equals(evt.getActionCommand()))
                 {
                   // Walks the helper's table of containers to ContainerMappingTreeNode. The first
                   // node that returns non-null for the variable supplies its container's query
                   // columns, so a query column string "ID~NAME" becomes [ID, NAME]. The return
                   // then skips the reset.
                   Hashtable temp=helper.getContainerCachedRowSet();
                   Enumeration e=temp.keys();
                   while(e.hasMoreElements())
                   {
                       Object container=e.nextElement();
                       ContainerMappingTreeNode node=(ContainerMappingTreeNode)temp.get(container);
                       String exists=node.checkCachedRowSetExists((String)newItem);
                      if(exists!=null)
                      {
                        String columns=helper.getQueryColumns((String)container);
                        Vector temp1=EBPACUtility.getStringsVector(new StringTokenizer(columns,"~"));
                        columnComboModel.setData(temp1);
                          return;
                      }
                   }
                 }
                   // No container held the variable, so the column editor goes back to a single
                   // empty entry.
                   Vector temp=new Vector();
                   temp.addElement("");                       
                     columnComboModel.setData(temp);
                }
            }

        }
}
