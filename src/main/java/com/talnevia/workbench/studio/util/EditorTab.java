/*
 * Editable key/value table for a single properties file. setLoadProperty must run after
 * construction, because jbInit creates the Properties object that setLoadProperty clears, refills
 * from the chosen file and turns into table rows. Save reopens the file through PropertyHandler,
 * writes every row's key and value and stores it. Only the value column is editable, so edits
 * change values under keys that are already present.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * Shows a properties file of the home folder's properties folder as an editable key/value table.
 * Save writes the values back to that file through PropertyHandler.
 */
public class EditorTab extends JPanel
{
	JScrollPane scrollPane = new JScrollPane();
	private JTable table;
	/**
	 * Holds the rows shown; each row is a two-element Vector of key and value.
	 */
	private GenPropTableModel tableModel = new GenPropTableModel();	//For creating the data model of the JTable
	private Vector tableColNames = new Vector();
	private Vector tableData = new Vector();
	private Properties generalProperties;
	JPanel ctrlPanel = new JPanel();
	JButton save_btn = new JButton();
	/**
	 * Full path of the loaded file; it is empty until setLoadProperty runs, and save does nothing
	 * while it is empty.
	 */
	String loadProperty = "";

    public EditorTab()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

	public String getLoadProperty()
	{
		return loadProperty;
	}

	public void setLoadProperty(String property)  throws Exception
	{
	   // Clearing first stops keys from the previous file lingering. If the new file is not
	   // found, the old rows stay in the table while loadProperty already names the new file.
	   if (generalProperties != null)
	   {
		   generalProperties.clear();
	   }
	   // The name is resolved under BPMS_HOME's properties folder, e.g. "x.properties" becomes
	   // BPMS_HOME/properties/x.properties with the platform separator; FileInputStream throws if
	   // that file does not exist.
	   loadProperty = ResourcePropertyManager.get("BPMS_HOME") + SystemProperty.fileSeparator + "properties" + SystemProperty.fileSeparator + property;
	   InputStream is = new FileInputStream(loadProperty);
	   if (is != null)
	   {
		try
		{
			generalProperties.load(is);
		}
		finally
		{
			is.close();
		}
		// The rows are rebuilt only after the finally block has closed the stream.
		prepareValuesForTable();
	   }
	}
	
	void jbInit() throws Exception
	{ 
		this.setLayout(new BorderLayout());
        // Must exist before setLoadProperty is called, since that method clears and loads into it.
        generalProperties = new Properties();
		table = new JTable(tableModel);
		JTableHeader header = table.getTableHeader();
		// Column order is fixed, so column 0 always holds the key that save reads.
		header.setReorderingAllowed(false);
		scrollPane.setViewportView(table);
		FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
		ctrlPanel.setLayout(fl);
		save_btn.setText("Save");
		
		save_btn.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
				    try
				    {
						save_btn_actionPerformed(e);
				    }
					catch (Exception exp)
					{
						exp.printStackTrace();
						JOptionPane.showMessageDialog(null,"Could not save the property: " + exp,"Error",JOptionPane.ERROR_MESSAGE);
					}

				}
		}
		
		);
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(ctrlPanel,BorderLayout.SOUTH);
		ctrlPanel.add(save_btn, null);
	}	
	
	private void prepareValuesForTable()
	{
		clearTable();
		// Row order follows the Properties enumeration, which is hash order rather than the file's
		// line order.
		Enumeration e = generalProperties.propertyNames();
		int count = 0;
		while(e.hasMoreElements())
		{
			String key = (String)e.nextElement();
			String value = generalProperties.getProperty(key);
			Vector row = new Vector();
			row.addElement(key);
			row.addElement(value);
			// Inserts at count, which equals the current row count after clearTable, so each row
			// lands at the end.
			tableModel.addRow(count, row);
			row = null;
			count++;
		}
	}
	
	private void clearTable()
	{
		// Removes rows from the front until none remain; each removal fires its own rows-deleted
		// event.
		while(tableModel.getRowCount() != 0)
		{
			tableModel.removeRow(0);
		}
	}
	
	void save_btn_actionPerformed(ActionEvent e) throws Exception
	{
		if (!loadProperty.equals(""))
		{
			int rowCount = tableModel.getRowCount();
			PropertyHandler handler = new PropertyHandler (loadProperty);
			handler.load();
			// Each row is written back, whether or not it was edited.
			for (int i=0; i<rowCount; i++)
			{
				String newKey=(String)tableModel.getValueAt(i,0);
				String newValue = (String)tableModel.getValueAt(i,1);
				handler.setProperty(newKey,newValue);
				// The studio keeps its settings in memory and writes them over the file (Exit, theme change).
				if (loadProperty.endsWith(SystemProperty.fileSeparator + "BPMSConfig.properties"))
					ResourcePropertyManager.set(newKey,newValue);
			}	
			handler.store();	//Store the Modified property file.
			handler = null;
			String message = "Successfully saved the property";
			JOptionPane.showMessageDialog(null,message,"Saved",JOptionPane.INFORMATION_MESSAGE);
		}
	}	
	
	class GenPropTableModel extends AbstractTableModel
	{
		String[] names = {
				"Key",
				"Value",
		};	
		Vector data = new Vector();
	
		public GenPropTableModel()
		{
		}
	
		public int getColumnCount()
		{
			return names.length;
		}
	
		public int getRowCount()
		{
			return data.size();
		}
	
		public Object getValueAt(int row, int col)
		{
			return ((Vector)data.elementAt(row)).elementAt(col);
		}
	
		public String getColumnName(int column)
		{
			return names[column];
		}
	
		public Class getColumnClass(int col)
		{
			return getValueAt(0, col).getClass();
		}
	
		public boolean isCellEditable(int row, int col)
		{
			// Keys are read-only and only value cells accept edits, so saving writes new values
			// under the keys that were loaded.
			return (col != 0);
		}
	
		public void removeRow( int row)
		{
			data.removeElementAt(row);
			fireTableRowsDeleted( row, row );
		}
	
		/**
		 * Inserts at the given row, shifting later rows down, and notifies the JTable so it
		 * repaints.
		 */
		public void addRow (int row, Vector newData)
		{
			data.insertElementAt(newData,row);
			fireTableRowsInserted( row, row);
		}
	
		public void setValueAt (Object newData, int row, int col)
		{
			Vector vector = (Vector)data.elementAt(row);
			vector.setElementAt(newData,col);
			// Notifies listeners that this one cell changed so the JTable redraws it; the new
			// value stays in the row Vector that save reads.
			fireTableChanged( new TableModelEvent
			( this, row, row, col ) );	
		} 			
	}
}
