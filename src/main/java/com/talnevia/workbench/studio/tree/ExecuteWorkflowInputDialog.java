/*
 * Collects values for a workflow's variables in an editable Name/Type/Value table and turns them
 * into one comma-separated name=value string. The constructor fills the model from the given
 * vector and shows the dialog. Ok validates every row, builds the string and disposes the dialog,
 * while Cancel only sets isCancel and disposes. Callers read the result afterwards through
 * getVariables, isCancel and isCode.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ExecuteWorkflowInputDialog extends FriendlyDialog
{
	// Variable declaration
	JTable varTable;
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	Border border1;
	TitledBorder titledBorder1;
	CustomTableModel variableModel;
	WfNameAndVariableList getVariables;
	CustomTableDataListener variableListener;
	CustomTableCellEditor cellEditorVar;
	JCheckBox chkBox = new JCheckBox();
	JScrollPane varScrollPane = new JScrollPane();
	/**
	 * Column order matters: okButton_actionPerformed reads the name from index 0 and the value
	 * from index 2.
	 */
	String[] columns = {"Name","Type","Value"};
	/**
	 * Null until Ok is pressed; after a failed check it holds only the pairs appended before the
	 * empty row.
	 */
	StringBuffer input;
	boolean isCancel = false;
	private boolean code;

    // Constructor
    public ExecuteWorkflowInputDialog( Vector variables,String workflowName)
    {
		super("Input Window for "+workflowName);
        
		getContentPane().setLayout(null);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		setSize(700, 400);
		Dimension size = this.getSize();
        	setLocation((screenSize.width / 2) - (size.width / 2), (screenSize.height / 2) - (size.height / 2));
        	border1 =  BorderFactory.createLineBorder(Color.lightGray,1);
		titledBorder1 = new TitledBorder(border1,"Variables");
        	
		variableModel = new CustomTableModel(columns);
		// Name and Type are read-only, so only the Value column, which gets cellEditorVar, can be
		// edited.
		variableModel.setNonEditable(new int[] { 0,1 } );
		varTable = new JTable(variableModel);
		varTable.setRowHeight(25);
		cellEditorVar = new CustomTableCellEditor(varTable);
        	varTable.getColumn(columns[2]).setCellEditor(cellEditorVar);
        	variableListener = new CustomTableDataListener(varTable);
        	variableModel.addTableModelListener(variableListener);
        	// The listener is added before setData, so it is already attached when the rows are
        	// loaded.
        	variableModel.setData(variables);
			
			
		border1 = BorderFactory.createEmptyBorder();
			
        	varScrollPane.setBounds(new Rectangle(10, 10, 670, 300));
        	varScrollPane.setBorder(titledBorder1);
        	varScrollPane.setPreferredSize(size);
		varScrollPane.setViewportView(varTable);
		varScrollPane.getViewport().add(varTable, null);
		this.getContentPane().add(varScrollPane);
		
		chkBox.setText("Execute Java Code");
		chkBox.setBounds(0,320,150,30);
		this.getContentPane().add(chkBox);

        	okButton.setBounds(300, 320, 70, 30);
        	this.getContentPane().add(okButton);
        
		cancelButton.setBounds(400, 320, 80, 30);
        	this.getContentPane().add(cancelButton);
        
        	okButton.setText("   Ok   ");
        	okButton.addActionListener(new ActionListener()
		{
            	public void actionPerformed(ActionEvent e)
		{
                    okButton_actionPerformed();
		}
        	});
        	
        	cancelButton.setText("Cancel");
        	cancelButton.addActionListener(new ActionListener()
		{
            	public void actionPerformed(ActionEvent e)
		{
                    cancelButton_actionPerformed();
		}
        	});
        
        	this.setVisible(true);

	}
	
	// Action Performed for OK Button: every variable must have a value
    public void okButton_actionPerformed()
    {
		
		// The flag follows the check box on every press; setCode can still change it afterwards.
		code = chkBox.isSelected();
		
		int row = variableModel.getRowCount();
        
		input = new StringBuffer();
        	
		for(int i=0;i<row;i++)
		{
	    	String key =(String) variableModel.getValueAt(i,0);
            
		String value =(String) variableModel.getValueAt(i,2);
			
		// An empty or missing value aborts with a message naming the variable and leaves the
		// dialog open for correction.
		if(value == null || value.equals(""))
		{
			   JOptionPane.showMessageDialog(this, "Enter the Value for the variable "+ key,"Error" ,JOptionPane.ERROR_MESSAGE);
                    return;
			
		}
			
		input.append(key + "=" + value);
        	
		// Inside the loop i is always below row, so a comma follows every pair, including the
		// last: a=1,b=2,
		if(i<row)
			input.append(",");
		}
		dispose();
   }
    void cancelButton_actionPerformed()
   {
		// input is left as it was, so getVariables returns null unless Ok was pressed earlier.
		isCancel = true;
		dispose();
   }
	public StringBuffer getVariables()
	{
		return input;
	}
		
	public boolean isCancel()
	{
		return isCancel;
	}
	

	public boolean isCode() {
		return code;
	}

	public void setCode(boolean code) {
		this.code = code;
	}
	
   
   
}
