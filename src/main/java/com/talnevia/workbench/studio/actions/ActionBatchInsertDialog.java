/*
 * Lets a user edit a batch insert action in a modal Swing form. The form has a batch name chosen
 * from the keys of a BatchQueryContainer map, input and return variables taken from the process
 * drawing's variable list, a data source, a description and notes. The constructors run init, then
 * updateDialog, to build the widgets and load the action's current values. OK runs OnOK, which
 * validates the choices and the variable types, writes them back through updateData and then
 * disposes the dialog. Cancel disposes without writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.xmlhandler.BatchQueryContainer;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionBatchInsertDialog extends FriendlyDialog 
{

	/**
	 * Action being edited: updateDialog reads from it, and updateData writes the chosen values
	 * back only once OK passes every check.
	 */
	ActionBatchInsert batchInsert;
	JPanel panel1 = new JPanel();
	JLabel inputLabel = new JLabel();
	JLabel outputLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	JLabel notesLabel = new JLabel();
	JLabel dataSourceLabel = new JLabel();    
	JLabel queryNameLbl = new JLabel();
	
	JComboBox inputComboBox;
	JComboBox outputCombo;
	JComboBox queryNameCombo; 
	/**
	 * Data source name: while chkBox is checked it is filled from the ApplicationDS resource
	 * property and read-only, otherwise it is free text.
	 */
	JTextField dataSouerce = new JTextField(30);	
	JCheckBox chkBox = new JCheckBox();
	
	JTextField descriptionText = new JTextField(30);    
	JTextArea notesText= new JTextArea(5,30);   

	/**
	 * Supplies the map whose keys become the Batch Name choices in init.
	 */
	private BatchQueryContainer batchContainer = new BatchQueryContainer();
	
	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Together with tempDefID, selects the variable list used both for the combo contents and for
	 * the type checks in OnOK.
	 */
	ProcessDrawing studio;
	String tempDefID;
	/**
	 * Filled by getVariableList alongside the variable names, holding each variable's type at the
	 * same index as its name.
	 */
	private String []toolTips;
	/**
     * Constructs the dialog with the passed parameters.
     * 
     * @param dialog Parent Component.
     * @param title Title for dialog.
     * @param batchInsert Batch insert action edited by the dialog.
     * @param process Process drawing supplying the variables.
     * @param defID Process definition id.
     */
	public ActionBatchInsertDialog(Dialog dialog, String title, 
			ActionBatchInsert batchInsert,ProcessDrawing process,String defID ) 
	{	
		// Modal, so the setVisible(true) call below blocks until OnOK or OnCancel disposes the
		// dialog.
		super( dialog, title, true );
		try 
		{			
			studio=process;
			tempDefID=defID;
			this.batchInsert=batchInsert;     	
			// init must run before updateDialog because init creates the three combo boxes that
			// updateDialog selects into.
			init();
			updateDialog();
			pack();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);			
		} catch (Exception e) 
		{			
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same form but leaves it hidden, and passes the label-to-value map from
	 * getDialogFields to setFieldhash once the fields are loaded.
	 */
	public ActionBatchInsertDialog(Dialog dialog, String title, 
			ActionBatchInsert batchInsert,ProcessDrawing process,String defID,
			String title1) 
	{	
		super( dialog, title, true );
		try 
		{			
			studio=process;
			tempDefID=defID;
			this.batchInsert=batchInsert;     	
			init();
			updateDialog();
			pack();
			// Runs after updateDialog, although getDialogFields reads the action itself rather
			// than the widgets.
			setFieldhash(getDialogFields());
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(false);
		} catch (Exception e) 
		{			
			e.printStackTrace();
		}
	}

    /**
     * Lays out labels in column 0, inputs in column 1 and the checkbox in column 2 of the Data
     * Source row, with Cancel and OK in a bottom panel.
     */
    void init() throws Exception
   {    	
    	HashMap map =batchContainer.getBatchQueryContainer();  
    	Vector temp=new Vector();
    	// A leading empty entry lets Batch Name start unselected, which OnOK then rejects; the
    	// real names follow in HashMap key order, which is not sorted.
    	temp.addElement("");
    	Set set=map.keySet();
    	Iterator itr=set.iterator();
    	while(itr.hasNext())
    	{
    		temp.add(itr.next());
    	}
    	// Both combos get the same names, and each getVariableList call refills toolTips.
    	inputComboBox= new javax.swing.JComboBox(getVariableList());
    	outputCombo= new javax.swing.JComboBox(getVariableList());
    	queryNameCombo= new javax.swing.JComboBox(temp);
    
        dataSourceLabel.setText( "Data Source" );        
        panel1.setLayout( gridBagLayout1 );
        getContentPane().add( panel1, BorderLayout.CENTER );   
        chkBox.setText("Data Source");
        panel1.add( queryNameLbl,	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,  0 ) );
        panel1.add( inputLabel,     new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        panel1.add( outputLabel,    new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 10, 0 ), 0,0 ) );
        panel1.add( dataSourceLabel, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 10, 0 ), 0,    0 ) );
        panel1.add( descriptionLabel,  new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 10, 0 ), 0, 0 ) );
        panel1.add( notesLabel,     new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 10, 0 ), 0, 0 ) );
       
        panel1.add( queryNameCombo, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 10, 25 ), 0, 0 ) );
        panel1.add( inputComboBox,  new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25 ), 0,   0 ) );
        panel1.add( outputCombo,     new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25 ), 0,0 ) );
        panel1.add( dataSouerce,  new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25 ), 0, 0 ) );
        panel1.add( chkBox,  new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25 ), 0,   0 ) );        
        panel1.add( descriptionText,new GridBagConstraints( 1, 4, 1, 1,0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 10, 25 ), 0,0 ) );
        panel1.add( new JScrollPane(notesText),new GridBagConstraints( 1, 5, 1, 1,0.0,0.0,GridBagConstraints.CENTER,
        		GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25 ), 0,0) );
        
        inputLabel.setText( " Input Container " );
        outputLabel.setText( "Return Variable ");
        notesLabel.setText( "Notes" );
        descriptionLabel.setText( "Description" );
        queryNameLbl.setText("Batch Name");
        okButton.setText( "   Ok   " );
        cancelButton.setText( "Cancel" );
        okButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) 
            {            	
            	OnOK();
            }
        });

        cancelButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) 
            {
            	OnCancel();
            }
        });
        
        // Unchecking throws away whatever text the field held and makes it editable again.
        chkBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

			 //If a DataSource is selected		
			if (chkBox.isSelected()) {
		//Checks from the resource file the default datasource
				String value = ResourcePropertyManager.get("ApplicationDS");
				dataSouerce.setText(value);
				dataSouerce.setEditable(false);
			} else {
				//If user selects some another ds manually
				dataSouerce.setText("");
				dataSouerce.setEditable(true);
			}

		}});

        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        0, 0, 10, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        0, 0, 10, 10), 0, 0));
        // Keeps the input column at least 150 pixels wide after pack.
        setColumnMinWidth(gridBagLayout1,1,150);     		
    }

   	/**
   	 * To enlarge a combo box horizontally, specify the minimums for each
   	 * column.
   	 *  
   	 */
   	public void setColumnMinWidth(GridBagLayout layout, int column, int width)
   	 {
       	(layout).columnWidths = setMinWidth((layout).columnWidths, column,
               width);
   	 }

   	/**
   	 * Setup minimum horizontal sizes.
   	 *  
   	 */
   	private static int[] setMinWidth(int[] source, int pos, int width) 
   	{
    // Reuses source when it is long enough and otherwise grows it, keeping the old entries. For
    // example, null with pos 1 and width 150 gives {0, 150}, and {40, 90, 60} with pos 1 becomes
    // {40, 150, 60} in place.
    int[] target = source;
    if (source == null) 
    {
        target = new int[pos + 1];
    } else if (source.length < pos + 1) 
    {
        target = new int[pos + 1];
        System.arraycopy(source, 0, target, 0, source.length);
    }
    target[pos] = width;
    return target;
   }

   /**
    * Copies the widget values into batchInsert. Each blank check shows an error and returns before
    * anything is written. The String casts assume non-null items, which OnOK checks first.
    */
   void updateData()
   {
   	if("".equalsIgnoreCase(((String)inputComboBox.getSelectedItem()).trim()))
   	{		  					 
		   JOptionPane.showMessageDialog(this,"Please Select Input Variable","Error",
				   JOptionPane.ERROR_MESSAGE );
		   return;
   	}
   	if("".equalsIgnoreCase(((String)outputCombo.getSelectedItem()).trim()))
   	{		  					 
		   JOptionPane.showMessageDialog(this,"Please Select Out Variable","Error",
				   JOptionPane.ERROR_MESSAGE );
		   return;
   	}
   	if("".equalsIgnoreCase(dataSouerce.getText().trim()))
   	{		  					 
		   JOptionPane.showMessageDialog(this,"Please Enter DataSource","Error",
				   JOptionPane.ERROR_MESSAGE );
		   return;
   	}
	   	  
   	batchInsert.setInputVariable( (String)inputComboBox.getSelectedItem());  
	batchInsert.setOutPutVariable( (String)outputCombo.getSelectedItem());
	batchInsert.setNotes(notesText.getText());
	batchInsert.setDescription(descriptionText.getText());
	batchInsert.setDataSource(dataSouerce.getText());
	batchInsert.setContainerName((String)queryNameCombo.getSelectedItem());

	// The flag is kept as the string "true" or "false", which updateDialog compares against
	// ignoring case.
	if(chkBox.isSelected()){
		batchInsert.setFromProperty("true");
	}
	else{
		batchInsert.setFromProperty("false");
	}
	// Runs last so the action's display text is rebuilt from the values just set.
	batchInsert.setToString();
   }

   /**
    * Loads the action's stored values into the widgets. On these non-editable combos, a value that
    * is not in the list leaves the current selection unchanged, for example a variable no longer
    * in the process.
    */
   void updateDialog()
   {   
	   inputComboBox.setSelectedItem( batchInsert.getInputVariable());	   
	   queryNameCombo.setSelectedItem(batchInsert.getContainerName());
	   outputCombo.setSelectedItem( batchInsert.getOutPutVariable());
	   notesText.setText( batchInsert.getNotes() );
	   descriptionText.setText( batchInsert.getDescription() );
	   dataSouerce.setText( batchInsert.getDataSource() );
       // Only a stored "true", in any case, checks the box and locks the field; otherwise the box
       // stays unchecked and the stored data source stays editable.
       if (batchInsert.getFromProperty() != null && batchInsert.getFromProperty().equalsIgnoreCase("true")) 
       {		
			chkBox.setSelected(true);
			dataSouerce.setEditable(false);
       }
   }

   /**
    * Checks in order: batch name, input, output, data source, then variable types. The first
    * failure shows a message and returns, leaving the dialog open and the action unchanged. Any
    * exception is printed and also leaves the dialog open.
    */
   void OnOK()
   {
   	try
   {   	   					
   		if(queryNameCombo.getSelectedItem()==null || (
   				(String)queryNameCombo.getSelectedItem() ).trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
					"Please select Query Name .", "Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(inputComboBox.getSelectedItem()==null || (
				(String)inputComboBox.getSelectedItem() ).trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
						"Please select input variable.", "Error",JOptionPane.ERROR_MESSAGE);    		
			return;
		}
		if( outputCombo.getSelectedItem()==null || (
				(String)outputCombo.getSelectedItem() ).trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
						"Please select output variable.", "Error",JOptionPane.ERROR_MESSAGE);    		
			return;
		}
		if(dataSouerce.getText()==null || ( 
				dataSouerce.getText() ).trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
					"Please enter Datasource.", "Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// A type check applies only to a variable whose name equals the selection; if none
		// matches, or the list is null, the check passes.
		Vector var=studio.getVariableList(tempDefID);
		    
		if( var !=null)
		{    
			for( int i=0;i<var.size();i++)
		   { 
			   Variable variable=(Variable)var.elementAt(i);
			     
			   // Example: input variable orders with type java.util.HashMap passes, while type
			   // java.lang.String shows the error. The type comparison ignores case.
			   if( inputComboBox.getSelectedItem().equals(variable.getName())  && !(
					   variable.getType().equalsIgnoreCase("java.util.HashMap")))
			   {
				   JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
					"Input Type should be of type java.util.HashMap.", "Error",JOptionPane.ERROR_MESSAGE);
				   return;
			   }
		   }
		   for( int i=0;i<var.size();i++)
		   { 
			   Variable variable=(Variable)var.elementAt(i);
			     
			   // The selected return variable must have the fixed container class type spelled out
			   // in the string below.
			   if( outputCombo.getSelectedItem().equals(variable.getName())  && !(
					   variable.getType().equalsIgnoreCase("com.peldetia.platform.coreservice.util." +
					   		"EbpacContainer")))
			   {
				   JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), 
					"Return Type should be of type " +
					"com.peldetia.platform.coreservice.util.EbpacContainer.", "Error",JOptionPane.ERROR_MESSAGE);
				   return;
			   }
		   }
		}
   		// The write-back comes before dispose, so the caller sees the updated action once the
   		// modal dialog returns.
   		updateData();
   		dispose();   
    }catch(Exception ex){ex.printStackTrace();}    
   }

    /**
     * Closes without calling updateData, so the action keeps its earlier values.
     */
    void OnCancel()
    {    
    	try{  
	        dispose();
	       }catch(Exception ex){}
    }
	
	/**
	 * Returns the variable names in the order the process drawing lists them, or an empty Vector
	 * when that list is null. It also replaces toolTips with the matching types, so names {a, b}
	 * give toolTips {type of a, type of b}.
	 */
	private Vector getVariableList()
   	{
   		Vector var=studio.getVariableList(tempDefID);
   		Vector temp=new Vector();
		if( var !=null)
		{    
		   toolTips =new String[var.size()];
		   for( int i=0;i<var.size();i++)
		   { 
			   Variable variable=(Variable)var.elementAt(i);				     
			   temp.addElement(variable.getName());			  
			   toolTips[i]=variable.getType();
		   }
		}		
   		return temp;
   	}
	
	/**
	 * Keys are the label texts as set in init, spaces included (for example " Input Container "),
	 * and values come from batchInsert rather than the widgets. The batch name and checkbox flag
	 * are not included.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm = new HashMap();
		hm.put(inputLabel.getText(),batchInsert.getInputVariable());
		hm.put(outputLabel.getText(),batchInsert.getOutPutVariable());
		hm.put(dataSourceLabel.getText(),batchInsert.getDataSource());
		hm.put(notesLabel.getText(),batchInsert.getNotes());
		hm.put(descriptionLabel.getText(),batchInsert.getDescription());
		return hm;
	}

}
