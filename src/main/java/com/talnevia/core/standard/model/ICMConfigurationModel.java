/*
 * Keeps a table as a Vector of row Vectors, with one value per column, behind the Swing TableModel
 * interface. Column names are fixed when the model is built. The methods that change rows or cells
 * call fireChange, which sends every registered listener one event that covers the whole table.
 * Column 3 is read-only in every row, and so are the columns passed to setNonEditable.
 */
package com.talnevia.core.standard.model;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ICMConfigurationModel
   implements TableModel  {

  private Vector columnNames = new Vector();

  private Vector data;
  private Vector listeners;
  private int nonEditableColumns[];

  public ICMConfigurationModel(String colHeadings[])
  {

    for(int i=0; i< colHeadings.length; i++)
    columnNames.addElement(colHeadings[i]);
    data = new Vector();
    listeners =new Vector();
  }

  public Class getColumnClass(int columnIndex)
  {
      // Needs at least one row, because the type of a column is the class of whatever row 0 holds
      // in it. With an empty table, elementAt(0) throws. For a row built by addRow, this returns
      // String.
      return getValueAt(0, columnIndex).getClass();
  }

  public int getColumnCount()
  {
    return columnNames.size();
  }

  public void clearData()
  {
      if(data!=null)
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
    if(data !=null)
    {
      return data.size();
    }
    else
    {
    return 0;
    }
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {

      Vector temp = (Vector)data.elementAt(rowIndex);
      return  temp.elementAt(columnIndex);

  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
      // Column 3 and any column passed to setNonEditable are read-only in every row; all other
      // cells are editable.
      if(columnIndex == 3) {
        return false;
      }
      if(nonEditableColumns != null) {
        for(int i=0; i<nonEditableColumns.length; i++)
          if(nonEditableColumns[i] == columnIndex)
            return false;
      }
    return true;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex){
  Vector temp =(Vector) data.elementAt(rowIndex);
   temp.setElementAt(aValue, columnIndex);
  fireChange();
}

public void addTableModelListener(TableModelListener l)
{
  listeners.addElement(l);
}

public void setNonEditable(int[] column){
  nonEditableColumns = column;
}

  public void removeTableModelListener(TableModelListener l)
  {
    listeners.removeElement(l);
  }

   /**
    * Keeps the caller's Vector itself, not a copy. Later changes made through getData or the
    * caller's reference act on the same rows.
    */
   public void setData(Vector argData)
   {
     data = argData;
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
     if(rowIndex != -1)
     {
       data.removeElementAt(rowIndex);
       fireChange();
     }
  }
  
  //add a empty row for new element
  public void addRow()
  {
      // The first three columns start as empty strings, and any later columns start as the text
      // "false", not a Boolean. For example, with five columns the new row is ["", "", "",
      // "false", "false"].
      Vector temp = new Vector();
   
      for(int i=0;i<this.getColumnCount();i++){
          if(i<3)
            temp.addElement("");
          else
            temp.addElement("false");
      }
      data.addElement(temp);
      fireChange();
  }

   public Vector getRow(int rowIndex)
   {
     if(rowIndex != -1)
     {
       return (Vector)data.elementAt(rowIndex);
    }
    else
    {
      return null;
    }
  }

  /**
   * Unlike removeData, this still notifies listeners when rowIndex is -1.
   */
  public void removeRow(int rowIndex)
  {
    if(rowIndex != -1)
    {
      data.removeElementAt(rowIndex);
    }
    fireChange();
  }

   public boolean contains(Vector argData)
   {
     return data.contains(argData);
	}

  public void fireChange()
  {
    // An event built from the source alone tells listeners that all rows may have changed, so
    // views refresh the whole table.
    TableModelEvent tableModelEvent = new TableModelEvent(this);
    for(int i =0; i< listeners.size(); i++)
    {
      TableModelListener tableModelListener = (TableModelListener)listeners.elementAt(i);
      tableModelListener.tableChanged(tableModelEvent);
    }
  }
}
