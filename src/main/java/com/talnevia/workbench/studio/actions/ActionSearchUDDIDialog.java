/*
 * Lets the user query a UDDI location, pick one entry from the results and pass it on to a
 * web-service invocation dialog. Both constructors build the argument table and its column
 * editors. They then call init to lay out the widgets and updateDialog to copy the
 * ActionSearchUDDI model into them, and finally pack, position and show the dialog. Search fills
 * the result list through ActionUDDISearch, and ValueReporter mirrors each selection into wsdlURL.
 * Ok stores the selection in the static s and flag and opens ActionWebServiceInvocationDialog or
 * WebServiceInvocationDialog, depending on which target the constructor received; updateData
 * copies the widgets back into the model.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.eventfigures.WebServiceInvocationDialog;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionSearchUDDIDialog extends FriendlyDialog
{

   /**
    * Header names for the argument table. The model is built from this array and the editors are
    * attached by looking up entries 1 and 2, so Type must stay at index 1 and Value at index 2 to
    * agree with the setEditorAt indices.
    */
   private String[] columnNames = {"Name", "Type", "Value"};
   JPanel         textPanel = new JPanel();
   JLabel         urlLabel = new JLabel();
   JLabel         methodLabel = new JLabel();
   JLabel         returnLabel = new JLabel();
   JLabel         notesLabel = new JLabel();
   JLabel         descriptionLabel = new JLabel();
   JComboBox      urlCombo;
   JComboBox      methodCombo;
   JComboBox      variableListCombo;
   JComboBox      tableTypeCombo;
   JComboBox      tableVarCombo;
   JTextField     notesText = new JTextField(30);
   JTextField     descriptionText = new JTextField(30);
   JList list;
   JPanel         tablePanel = new JPanel();
   JLabel         argLabel = new JLabel();
   JTable table;
   JButton        addRow = new JButton();
   JButton        deleteRow = new JButton();
   JScrollPane    scrollPane;
   JPanel         buttonPanel = new JPanel();
   JButton        Search = new JButton();
   JButton        okButton = new JButton();
   JButton        cancelButton = new JButton();
   GridBagLayout  gridBagLayout1 = new GridBagLayout();
   GridBagLayout  gridBagLayout2 = new GridBagLayout();
   GridBagLayout  gridBagLayout3 = new GridBagLayout();
   GridBagLayout  gridBagLayout4 = new GridBagLayout();
   CustomTableModel model;
   CustomTableCellEditor cellEditorType;
   CustomTableCellEditor cellEditorVar;
   ActionSearchUDDI searchUDDI;
   ProcessDrawing  studio;
   String         tempDefID;

   Vector         variableList;
   /**
    * Result of the latest search. vect wraps it as its only element and temp is the copy handed to
    * the list; each search replaces or clears all three.
    */
   ArrayList<String> arrayList=new ArrayList<String>();
   Vector<ArrayList<String>> vect=new Vector<ArrayList<String>>();
   Vector<String> temp=new Vector<String>();
   /**
    * Follows the list selection through ValueReporter and becomes null once the selection is
    * cleared.
    */
   String wsdlURL="";
   
   /**
    * Static, so every instance shares it and it keeps its value after the dialog is disposed; Ok
    * sets it to true together with s.
    */
   public static boolean flag=false;
   
   /**
    * Owner passed to the constructor, reused as the owner of the invocation dialog that Ok opens.
    */
   public Dialog           dialogNew;

  /**
   * Set only by the first constructor; Ok checks it before eventNode, so it decides which
   * invocation dialog opens.
   */
  ActionWebServiceInvocation webserviceInvocation;
  
  /**
   * Set only by the second constructor and left null by the first.
   */
  EventNode                eventNode;
  
  /**
   * Same reference as studio; Ok passes this one on to the invocation dialog.
   */
  ProcessDrawing pd;
  
  String ss="";
  
  /**
   * Static text of the last entry accepted with Ok, shared by all instances and still readable
   * after the dialog closes.
   */
  public static String s="";

   
   
   /**
    * Builds the dialog for an ActionWebServiceInvocation target and leaves eventNode null.
    */
   public ActionSearchUDDIDialog(Dialog dialog, String title,
                                    ActionSearchUDDI argsearchUDDI, ProcessDrawing std, String defID,ActionWebServiceInvocation argWSInvocation)
   {
      super(dialog, title, true);
      list=new JList();
      dialogNew = dialog;
      model = new CustomTableModel(columnNames);
      studio = std;
      pd=std;
      tempDefID = defID;
      // getVariableList reads studio and tempDefID, so both must be assigned before this call.
      variableList = getVariableList();
      variableListCombo = new JComboBox();
      table = new JTable(model);
      table.createDefaultColumnsFromModel();
      table.setRowHeight(25);
      scrollPane=new JScrollPane();
      scrollPane.getViewport().add(table);
      tableVarCombo = new JComboBox();

         
      // The Type column's choices come from the comma-separated variables resource property, split
      // by the StringTokenizer before EBPACUtility.getUniqueStrings builds the combo items.
      tableTypeCombo = new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager.get("variables"),",")));
      cellEditorType = new CustomTableCellEditor(table);
      // The combo editor is registered for column index 1 and the wrapper is then installed on the
      // Type column; the Value column gets the same treatment with index 2 below.
      cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
      table.getColumn(columnNames[1]).setCellEditor(cellEditorType);

      cellEditorVar = new CustomTableCellEditor(table);
      cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
      table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);

      searchUDDI = argsearchUDDI;
      webserviceInvocation = argWSInvocation;
      urlCombo =  new JComboBox();
      methodCombo =  new JComboBox();
      // init makes urlCombo and methodCombo editable, and an uneditable JComboBox ignores
      // setSelectedItem for an item not in its list. init must therefore run before updateDialog,
      // or the saved URL and message name would not show.
      init();
      updateDialog();
      // pack runs before positioning so WindowAligner works from the dialog's final size.
      pack();
      Point p = WindowAligner.alignWindow(this);
      setLocation(p);
      setVisible(true);
      
      
   }
  
   /**
    * Same setup as the other constructor but for an EventNode target; webserviceInvocation stays
    * null, so Ok opens WebServiceInvocationDialog.
    */
   public ActionSearchUDDIDialog(Dialog dialog, String title,
                                    ActionSearchUDDI argsearchUDDI, ProcessDrawing std, String defID,EventNode eventnode)
   {
      super(dialog, title, true);
      list=new JList();
      dialogNew = dialog;
      model = new CustomTableModel(columnNames);
      studio = std;
      pd=std;
      tempDefID = defID;
      variableList = getVariableList();
      variableListCombo = new JComboBox();
      table = new JTable(model);
      table.createDefaultColumnsFromModel();
      table.setRowHeight(25);
      scrollPane=new JScrollPane();
      scrollPane.getViewport().add(table);
      tableVarCombo = new JComboBox();

         
      tableTypeCombo = new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager.get("variables"),",")));
      cellEditorType = new CustomTableCellEditor(table);
      cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
      table.getColumn(columnNames[1]).setCellEditor(cellEditorType);

      cellEditorVar = new CustomTableCellEditor(table);
      cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
      table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);

      searchUDDI = argsearchUDDI;
      eventNode = eventnode;
      urlCombo =  new JComboBox();
      methodCombo =  new JComboBox();
      init();
      updateDialog();
      pack();
      Point p = WindowAligner.alignWindow(this);
      setLocation(p);
      setVisible(true);
      
   }
   //Component initialization
   void init()
   {
      // textPanel uses a two-column grid, with labels in column 0 without fill and editors in
      // column 1 filling their cell. URL sits in row 0, Description in row 3 and the result list
      // in row 7.
      textPanel.setLayout(gridBagLayout1);
      urlLabel.setText("URL");
      methodLabel.setText("MessageName");
      argLabel.setText("Arguments");
 
      returnLabel.setText("Return Variable"); 
      notesLabel.setText("Notes");
      descriptionLabel.setText("Description");
      // Editable so the user can type a URL or message name, and so updateDialog can show values
      // the item lists do not contain.
      urlCombo.setEditable(true);
      methodCombo.setEditable(true);
      notesText.setColumns(20);
      // ValueReporter copies every selection change into wsdlURL.
      list.addListSelectionListener(new ValueReporter());
      JScrollPane listPane = new JScrollPane(list);
      textPanel.add(listPane);
   
      addRow.setText("Add Row");
      addRow.addActionListener(new java.awt.event.ActionListener()
                               {
                                  public void actionPerformed(java.awt.event.ActionEvent e)
                                  {
                                     addRow_actionPerformed();
                                  }
                               });
      deleteRow.setText("Delete Row");
      deleteRow.addActionListener(new java.awt.event.ActionListener()
                                  {
                                     public void actionPerformed(java.awt.event.ActionEvent e)
                                     {
                                        deleteRow_actionPerformed();
                                     }
                                  });

      this.getContentPane().setLayout(new BorderLayout());
      tablePanel.setLayout(gridBagLayout3);
      this.getContentPane().add(textPanel, BorderLayout.NORTH);
      
      
      
      textPanel.add(urlLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0,
                                           0));
      textPanel.add(urlCombo,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(5, 10, 5, 5),
                                           0, 0));
	 
                                           textPanel.add(descriptionLabel,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0,
                                           0));
      textPanel.add(descriptionText,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(5, 10, 5, 5),
                                           0, 0));
   
      textPanel.add(listPane,
                    new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
                                           0, 0));	
      buttonPanel.setLayout(gridBagLayout2);
      Search.setText("   Search   ");
      Search.addActionListener(new java.awt.event.ActionListener()
                                 {
                                    public void actionPerformed(java.awt.event.ActionEvent e)
                                    {
                                       search_actionPerformed();
                                    }
                                 });
      okButton.setText("   Ok   ");
      okButton.addActionListener(new java.awt.event.ActionListener()
                                 {
                                    public void actionPerformed(java.awt.event.ActionEvent e)
                                    {
                                       okButton_actionPerformed();
                                    }
                                 });
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new java.awt.event.ActionListener()
                                     {
                                        public void actionPerformed(java.awt.event.ActionEvent e)
                                        {
                                           cancelButton_actionPerformed();
                                        }
                                     });
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      // buttonPanel puts Search in grid column 0, Cancel in column 1 and Ok in column 3, so Cancel
      // appears between the other two.
      buttonPanel.add(Search,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0,
                                             0));
      buttonPanel.add(okButton,
                      new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                                             0));
      buttonPanel.add(cancelButton,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                                             0));
   }
   void updateData()
   {
      // Copies the widgets back into searchUDDI; without a model there is nothing to update.
      if (searchUDDI == null)
      {
         return;
      }

      
      // URL and message name pass through EBPACUtility.checkIfVariable with the known variable
      // names. The return variable, notes and description are stored as shown.
      searchUDDI.setURL(EBPACUtility.checkIfVariable((String) urlCombo.getSelectedItem(),variableList));
      searchUDDI.setMessageName(EBPACUtility.checkIfVariable((String) methodCombo.getSelectedItem(),variableList));
      searchUDDI.setReturnVar((String) variableListCombo.getSelectedItem());
      searchUDDI.setNotes(notesText.getText());
      searchUDDI.setDescription(descriptionText.getText());
      // The table becomes a Vector of row Vectors in column order Name, Type, Value; two rows give
      // an outer Vector of size 2, each inner one holding 3 values.
      Vector outer = new Vector();
      for (int row = 0; row < model.getRowCount(); row++)
      {
         Vector inner = new Vector();
         for (int col = 0; col <  model.getColumnCount(); col++)
         {
            inner.addElement(model.getValueAt(row, col));
         }
         outer.addElement(inner);

      }
      searchUDDI.setArgument(outer);
      // Runs last so it sees every field set above.
      searchUDDI.setToString();
   }
   void updateDialog()
   {
      // Fills the widgets from searchUDDI; does nothing when the dialog has no model.
      if (searchUDDI == null)
      {
         return;
      }
  
      if (null != searchUDDI.getURL())
      {

         // A leading $ is dropped for display, so $endpoint shows as endpoint; a null URL clears
         // the field.
         if (searchUDDI.getURL().startsWith("$"))
         {
            urlCombo.setSelectedItem(searchUDDI.getURL().substring(1));
         }
         else
         {
            urlCombo.setSelectedItem(searchUDDI.getURL());
         }
      }
      else
      {
         urlCombo.setSelectedItem("");
      }
      if (null != searchUDDI.getMessageName())
      {
         // Same $ handling as the URL.
         if (searchUDDI.getMessageName().startsWith("$"))
         {
            methodCombo.setSelectedItem(searchUDDI.getMessageName().substring(1));
         }
         else
         {
            methodCombo.setSelectedItem(searchUDDI.getMessageName());
         }
      }
      else
      {
         methodCombo.setSelectedItem("");
      }

      variableListCombo.setSelectedItem(searchUDDI.getReturnVar());
      notesText.setText(searchUDDI.getNotes());
      descriptionText.setText(searchUDDI.getDescription());
      // The table data is replaced only when the model holds an argument Vector.
      if (searchUDDI.getArgument() != null)
      {
         Vector outer = searchUDDI.getArgument();

           
         model.setData(outer);
      }
   }
   void addRow_actionPerformed()
   {
      model.addRow();
			}
   void deleteRow_actionPerformed()
   {
      // JTable.getSelectedRow returns -1 when no row is selected, and that value goes to removeRow
      // unchanged, so CustomTableModel decides what -1 does.
      model.removeRow(table.getSelectedRow());
   }
   
  
   
   // queries UDDI for the entered URL and lists the results
   void search_actionPerformed()
   {
                 
 	  ActionUDDISearch search=new ActionUDDISearch();
          // Nothing happens while the URL combo has no selected item; otherwise its text, typed or
          // chosen, is passed to executeQueryTest.
          if (urlCombo.getSelectedItem() == null)
          {
             return;
          }
          arrayList=search.executeQueryTest(urlCombo.getSelectedItem().toString());
	  // vect is cleared first so it holds only the latest result, and temp is rebuilt as a new
	  // Vector element by element; three results give three list rows.
	  vect.clear();
	  vect.add(arrayList);
	  temp=new Vector<String>();
	  for(int i=0;i<vect.firstElement().size();i++){
		  temp.addElement(vect.firstElement().get(i));
		}
      list.setListData(temp);	   
 
   }
   /**
    * Publishes the chosen entry through s and flag, opens the invocation dialog for whichever
    * target this dialog was built with, then closes itself. Does nothing while no entry is selected.
    */
   void okButton_actionPerformed()
   {
	   Object obURL = list.getSelectedValue();
	   if(obURL==null)
	   {
	   return;
	   }
	   // s and flag are static, so they keep the selection after dispose for code outside this
	   // dialog.
	   s=obURL.toString();
	   flag=true;
	   // webserviceInvocation is checked first; when neither target is set, the dialog just
	   // closes.
	   if(webserviceInvocation!=null)
	   {
	   new ActionWebServiceInvocationDialog(dialogNew,s,webserviceInvocation,pd,ss);
	   }
	   else if (eventNode!=null)
	   {
	   new WebServiceInvocationDialog(dialogNew,s,eventNode,pd,ss);
	   }
	   dispose();
   }
   void cancelButton_actionPerformed()
   {
	   dispose();
   }   


   /**
    * Inner, non-static listener, so it can read list and write wsdlURL of the dialog that created
    * it.
    */
   public class ValueReporter implements ListSelectionListener
   {
      public void valueChanged(ListSelectionEvent event)
      {
    	 // The cast holds because search_actionPerformed fills the list only with Strings.
    	 wsdlURL=((String)list.getSelectedValue());
      }
   }
   
   private Vector getVariableList()
   {
      // Returns the names of the variables studio reports for tempDefID, in the same order; a null
      // result from studio gives an empty Vector.
      Vector variables = studio.getVariableList(tempDefID);

      Vector temp = new Vector();
      if (variables != null)
      {
         for (int i = 0; i < variables.size(); i++)
         {
            Variable variable = (Variable) variables.elementAt(i);
            temp.addElement(variable.getName());
         }
      }
      return temp;
   }
  
}
