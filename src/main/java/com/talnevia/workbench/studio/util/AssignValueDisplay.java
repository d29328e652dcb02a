/*
 * A dialog showing a table with one row per given item: column 0 holds the item and the next two
 * start empty. Columns 1 and 2 are edited with editable combo boxes, column 2 only when index data
 * is given. If the owner is a GeneralProcedureBuilder with a non-empty update vector, that vector
 * replaces the rows before the dialog is packed and shown. For a modal dialog, setVisible in the
 * constructor blocks until Ok disposes it, after which getData returns the edited rows.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class AssignValueDisplay extends FriendlyDialog
{
  private JPanel panel;
  private JPanel buttonPanel;
  private JTable table;
  private com.talnevia.workbench.studio.standard.model.CustomTableModel tableModel;
  private JButton button;
  private JComboBox comboBox;
  private JComboBox indexCombo;
  private GeneralProcedureBuilder parent = null;
  
	public AssignValueDisplay(Dialog dialog,String title,boolean modal,String[] columnName,ArrayList columnData,Vector comboData,Vector indexData)
	{
		super(dialog,title,modal);
		// Any other owner leaves parent null, and updateDialog then changes nothing.
		if(dialog instanceof GeneralProcedureBuilder)
		parent = (GeneralProcedureBuilder)dialog;
		tableModel = new com.talnevia.workbench.studio.standard.model.CustomTableModel(columnName);
		init(columnData,comboData,indexData);
		updateDialog();
		setLocation(300,200);
		pack();
		setVisible(true);
	}
	
	private void init(ArrayList columnData,Vector comboData,Vector indexData)
	{
	 panel = new JPanel();
	 buttonPanel = new JPanel();
	 // The rows go into the model before the JTable is built, so the table starts with them.
	 tableModel.setData(set(columnData,indexData));
	 table = new JTable(tableModel);
	 comboBox = new JComboBox(comboData);
	 comboBox.setEditable(true);
	 // One editor object serves both combo columns, each registered by index through setEditorAt;
	 // column 2 needs columnName to hold at least three names.
	 CustomTableCellEditor cellEditor = new CustomTableCellEditor(table); 
	 cellEditor.setEditorAt(1,new DefaultCellEditor(comboBox));
	 table.getColumn(table.getColumnName(1)).setCellEditor(cellEditor); 
	 if(indexData != null)
	 {
	  indexCombo = new JComboBox(indexData);
	  indexCombo.setEditable(true);
	  cellEditor.setEditorAt(2,new DefaultCellEditor(indexCombo));
	  table.getColumn(table.getColumnName(2)).setCellEditor(cellEditor); 
	 }
	 button = new JButton("Ok");
	 button.addActionListener(new ActionListener()
		{
				public void actionPerformed( ActionEvent e )
				{
					onOk();
				}  

		});
	
	panel.setLayout(new BorderLayout());
	panel.add(new JScrollPane(table),BorderLayout.CENTER);
	buttonPanel.add(button,null);
	panel.setPreferredSize(new Dimension( 300,300));
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(panel,BorderLayout.CENTER); 
	getContentPane().add(buttonPanel,BorderLayout.SOUTH);
	}

	private void updateDialog()
	{
	 if(parent != null && parent.getUpdateVector() != null && parent.getUpdateVector().size() > 0)
	 {
	  // The model then holds the parent's own vector, so cell edits write straight into the
	  // parent's rows.
	  tableModel.setData(parent.getUpdateVector());
	 }
	}

	
	private void onOk() 
	{
 	 // Only closes the window; the model, and so getData, still holds the edited rows.
 	 dispose();
	}
	
	private Vector set(ArrayList list,Vector index)
	{
	  // Each item becomes a row [item, "", ""]; for the list [a, b] this gives two rows of three
	  // cells.
	  Vector data=new Vector();
      Object[] o =list.toArray();
  
      for (int i=0;i<o.length;i++)
      {
        Vector inner=new Vector();
        inner.add(o[i]);
        inner.add("");
        inner.add("");
        data.add(inner);
      }
      return data;
	}

  public Vector getData()
  {
    return tableModel.getData();
  }
  
  
}
