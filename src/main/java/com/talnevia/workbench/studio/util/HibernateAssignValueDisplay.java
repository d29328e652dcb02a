/*
 * Shows a dialog whose table has one row per columnData item, holding [item, ""], with the second
 * column edited through a combo of comboData. Ok only disposes the dialog. The caller then reads
 * the rows back through getData, which returns the same model the table edited. When modal is
 * true, setVisible blocks, so that read can follow the constructor call directly.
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

/**
 * AssignValueDisplay for the Hibernate query builder: a two-column table, one row [property, ""]
 * per list item, the value column edited through a combo of the input values.
 */
public class HibernateAssignValueDisplay extends FriendlyDialog
{
  private com.talnevia.workbench.studio.standard.model.CustomTableModel tableModel;

	public HibernateAssignValueDisplay(Dialog dialog,String title,boolean modal,String[] columnName,ArrayList columnData,Vector comboData)
	{
		super(dialog,title,modal);
		tableModel = new com.talnevia.workbench.studio.standard.model.CustomTableModel(columnName);
		Vector data = new Vector();
		for (int i = 0; i < columnData.size(); i++)
		{
			Vector inner = new Vector();
			// Cell 0 is the list item as given and cell 1 starts empty, waiting for a value picked
			// or typed by the user.
			inner.add(columnData.get(i));
			inner.add("");
			data.add(inner);
		}
		tableModel.setData(data);
		JTable table = new JTable(tableModel);
		JComboBox comboBox = new JComboBox(comboData);
		// The combo is editable, so a value not in comboData can also be typed into the cell.
		comboBox.setEditable(true);
		CustomTableCellEditor cellEditor = new CustomTableCellEditor(table);
		cellEditor.setEditorAt(1,new DefaultCellEditor(comboBox));
		// The editor is attached to the column found under the header name of column 1.
		table.getColumn(table.getColumnName(1)).setCellEditor(cellEditor);
		JButton button = new JButton("Ok");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				dispose();
			}
		});
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(table),BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension( 300,300));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(button,null);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		// The fixed position is set before pack(), and pack() only resizes, so the dialog opens at
		// that point.
		setLocation(300,200);
		pack();
		setVisible(true);
	}

  /**
   * The rows are in the order of columnData, since the rows were built by index and not sorted.
   */
  public Vector getData()
  {
    return tableModel.getData();
  }
}
