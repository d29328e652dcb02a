/*
 * A Swing table model that keeps its rows as a Vector of row Vectors, each indexed by column, with
 * column names fixed at construction. Each method that changes rows edits the shared data vector
 * and then calls fireChange, which sends one whole-table event to every registered listener.
 * setData keeps the caller's vector and getData hands back that same vector, so edits made through
 * either one are edits to the other, and such outside edits send no event. Columns listed through
 * setNonEditable are locked, and every other cell can be edited.
 */
package com.talnevia.workbench.studio.standard.model;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class CustomTableModel implements TableModel
{
	private Vector columnNames;
	private Vector data;
	private Vector listeners;        
        private int[] nonEditableColumns; 

	public CustomTableModel(String[] columns)
		{
		columnNames=new Vector();
		for(int i=0;i<columns.length;i++)
			columnNames.addElement(columns[i]);

		data=new Vector();
		listeners=new Vector();
		}

	/**
	 * The class comes from the cell in row 0, so this needs at least one row and a non-null value
	 * in that cell; on an empty model elementAt(0) throws.
	 */
	public Class getColumnClass(int columnIndex)   
         {
        
                return getValueAt(0,columnIndex).getClass();
        
		}
	public int getColumnCount()
		{            
			return columnNames.size();
		}
    
       public void clearData()
        {       
            // data is null only after setData(null); clearing empties the vector in place, so a
            // caller holding it from getData sees it empty too.
            if (data != null)
            {                           
                data.clear();
        	fireChange();
            }    
        }


	public String getColumnName(int columnIndex) 
        {
                return (String)columnNames.elementAt(columnIndex);
        }

	public int getRowCount()
		{            
                
                  if(data!=null)
                  return data.size();
		  return 0;
		
		}

	public Object getValueAt(int rowIndex,int columnIndex)
		{
		Vector temp=(Vector)data.elementAt(rowIndex);
		return temp.elementAt(columnIndex);
		}

	/**
	 * Only the column is checked; rowIndex plays no part. With no array set, every cell is
	 * editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
		{
                if(nonEditableColumns!=null)
                {
                    for(int i=0;i<nonEditableColumns.length;i++)
                    {
                        if (columnIndex==nonEditableColumns[i])
                            return false;
                    }
                }
		return true;
		}


	/**
	 * Replaces the cell inside the existing row Vector; a columnIndex past that row's length
	 * throws.
	 */
	public void setValueAt(Object aValue,int rowIndex,int columnIndex)
		{
		Vector temp=(Vector)data.elementAt(rowIndex);
		temp.setElementAt(aValue,columnIndex);
		fireChange();
		}

	public void addTableModelListener(TableModelListener l)
		{
		listeners.addElement(l);
		}
        /**
         * The array itself is kept, so later changes to it take effect without another call.
         */
        public void setNonEditable(int[] column)
        {
            nonEditableColumns=column;
        }

	public void removeTableModelListener(TableModelListener l)
		{
		listeners.removeElement(l);
		}

	public void setData(Vector argData)
		{
		data=argData;
		fireChange();
		}

	public Vector getData()
		{
		return data;
		}

	 public void addData(Vector argData)
		{
		data.addElement(argData);
		fireChange();
		}

	 public void removeData(int rowIndex)
		{
		// -1, what JTable returns for no selection, is ignored and sends no event.
		if(rowIndex!=-1){
		data.removeElementAt(rowIndex);
		fireChange();
		}
		}

		public void addRow()
		{
		// One empty string per column, so getValueAt never meets a short row for rows added here.
		Vector temp=new Vector();
		for (int i=0;i<getColumnCount();i++)
		temp.addElement("");
		data.addElement(temp);
		fireChange();
		}

		// an empty row below the given one, or at the end for -1
		public void addRow(int rowIndex)
		{
		Vector temp=new Vector();
		for (int i=0;i<getColumnCount();i++)
		temp.addElement("");
		// The new row goes just below the given one: rowIndex 2 inserts at 3, and -1 inserts at
		// size(), which appends.
		data.add(rowIndex==-1 ? data.size() : rowIndex+1, temp);
		fireChange();
		}

		// a row holding the text in the first column
		public void addRow_rules(String text)
		{
		Vector temp=new Vector();
		temp.addElement(text);
		// Starts at 1 because column 0 already holds the text.
		for (int i=1;i<getColumnCount();i++)
		temp.addElement("");
		data.addElement(temp);
		fireChange();
		}

	public Vector getRow(int rowIndex)
		{
		if(rowIndex!=-1){
		return (Vector)data.elementAt(rowIndex);
		}
		return null;
		}

	public void removeRow(int rowIndex)
		{
		if(rowIndex!=-1){
		data.removeElementAt(rowIndex);
		}
		// Unlike removeData, listeners are notified even when rowIndex is -1.
		fireChange();

		}

    /**
     * Moves the row one place up: for index 3 it is removed and reinserted at 2. Index 0 is left
     * alone; a negative index throws.
     */
    public void up(int index)
      {
	    if(index==0)
		return;
		Object obj1 = data.elementAt(index);
        data.removeElementAt(index);
		data.add(index - 1, obj1);
		fireChange();
      }


    public void down(int index)
       {
	       // The last row cannot move down; getSize gives 0 for null data, so the check compares
	       // against -1 then.
	       if(index == getSize()-1)
		   return;
		   Object obj1 = data.elementAt(index);
           data.removeElementAt(index);
		   data.add(index + 1, obj1);
           fireChange();
       }

       private int getSize ()
         {
           if (data != null)
           {
           return data.size();
           }
         return 0;
       }



	public boolean contains(Vector argData)
		{
		return data.contains(argData);
		}
	private void fireChange()
		{
		// The event carries only the source, which tells listeners that all rows may have changed;
		// listeners are called in the order they were added.
		TableModelEvent tableModelEvent=new TableModelEvent(this);
		for(int i=0;i<listeners.size();i++)
			{
			TableModelListener tableModelListener=(TableModelListener)listeners.elementAt(i);
			tableModelListener.tableChanged(tableModelEvent);
			}
		}
}
