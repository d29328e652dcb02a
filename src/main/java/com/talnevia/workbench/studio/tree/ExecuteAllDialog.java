/*
 * Runs each named workflow of a package in turn and shows a summary table with one row per
 * workflow, holding its output and elapsed milliseconds. For each name the constructor resolves
 * the deployed workflow path and, when the workflow declares variables, asks for their values
 * through ExecuteWorkflowInputDialog. It then calls ExecuteWorkflow.callWorkflow, timed by a
 * Stopwatch, and collects the row into a vector that becomes the table model's data. The dialog
 * becomes visible only after every workflow has been processed, and the Ok button just disposes
 * it.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;
import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.engine.workflowprocessor.log.Stopwatch;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.ExecuteWorkflow;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ExecuteAllDialog extends FriendlyDialog
{
   // Variable declaration
	JTable outputTable;
	JButton okButton = new JButton();
	Border border1;
	TitledBorder titledBorder1;
	CustomTableModel outputModel;
	CustomTableDataListener variableListener;
	CustomTableCellEditor cellEditorOut;
	/**
	 * outputTable is still null when this initializer runs, so the table is attached to the
	 * viewport later in the constructor.
	 */
	JScrollPane opScrollPane = new JScrollPane(outputTable);
	String[] columns = {"Workflow Name","Output","Time Taken [In MilliSeconds]"};
	private WfNameAndVariableList wfModeVar;	

   // Constructor
	public ExecuteAllDialog(Vector tempdef,String packName,String executeWfPath)
     {
		super("Output Summary for workflows in  "+packName);
        
		getContentPane().setLayout(null);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		setSize(700,400);

		Dimension size = this.getSize();
        // Centers the dialog: on a 1920x1080 screen the 700x400 dialog lands at (610, 340).
        setLocation((screenSize.width / 2) - (size.width / 2), (screenSize.height / 2) - (size.height / 2));

			border1 =  BorderFactory.createLineBorder(Color.lightGray,1);
			titledBorder1 = new TitledBorder(border1);
        	
			outputModel = new CustomTableModel(columns);
			outputModel.setNonEditable(new int[] { 0} );
			outputTable = new JTable(outputModel);
			outputTable.setRowHeight(25);
			cellEditorOut = new CustomTableCellEditor(outputTable);
        	outputTable.getColumn(columns[1]).setCellEditor(cellEditorOut);
        	outputTable.getColumn(columns[2]).setCellEditor(cellEditorOut);
			
			// Reassigning border1 does not affect titledBorder1, which keeps the light gray line
			// border built above.
			border1 = BorderFactory.createEmptyBorder();
			
        	opScrollPane.setBounds(new Rectangle(10, 10, 670, 300));
        	opScrollPane.setBorder(titledBorder1);
        	opScrollPane.setPreferredSize(size);
        	opScrollPane.setViewportView(outputTable);
			opScrollPane.getViewport().add(outputTable, null);
			
	        this.getContentPane().add(opScrollPane);
	        
	        okButton.setBounds(300, 320, 70, 30);
        	this.getContentPane().add(okButton);
        
        	okButton.setText("   Ok   ");
        	okButton.addActionListener(new ActionListener()
			{
            	public void actionPerformed(ActionEvent e)
				{
                    okButton_actionPerformed();
				}
        	});
        	
        	Vector op = new Vector();

        	for (int i = 0; i < tempdef.size(); i++) 
            {

 				boolean flag = false;
				boolean flag1 = false;
				
				String wfName = tempdef.get(i).toString();

				
				String xmllocation = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR");
				
				// The name is joined straight onto executeWfPath, so that path must already end
				// with a separator, e.g. "/wf/" + "Order" + ".xml" gives "/wf/Order.xml".
				String fullPath = executeWfPath+wfName+".xml";

				String wfPath = WorkflowLoaderFactory.getWorkflowLoader()
					.getWorkflowName(xmllocation,fullPath);
				
				StringBuffer hm = null;
				
				
				
			// A null path from the loader makes the workflow count as not deployed: it gets a
			// two-cell error row and is never executed.
			if (wfPath==null)
				{
					statusMessage("Information ", "You cannot execute the " + wfName + " Workflow." + "Deploy the workflow before executing ", JOptionPane.ERROR_MESSAGE);
					flag = true;
					Vector output = new Vector();
					output.add(wfName);
					output.add("Error.You cannot execute the " + wfName+ " Workflow. ");
					op.add(output);
					continue;
				}
			
			// this will return the variable list of the workflow
				this.wfModeVar = new WfNameAndVariableList(fullPath);
				Vector inputVector = wfModeVar.getWFVariables();

			// With no variable list the workflow still runs with a null input, but its row shows
			// the error text instead of the output.
			if(inputVector==null)
			{
				flag1 = true;
			}
			else
			{
				int var = inputVector.size();
				
				if ( var > 0 )
				{
			// if the variables exist open a input dialog for getting the user entry
					
						ExecuteWorkflowInputDialog input = new ExecuteWorkflowInputDialog( inputVector,wfName );
						// hm stays null when the workflow has no variables; otherwise it holds the
						// name=value pairs read back from the input dialog.
						hm = input.getVariables();
						java.lang.String tempinput = inputVector.toString();		
				}
			}
				ExecuteWorkflow execute = new ExecuteWorkflow();

				// Only the callWorkflow call is timed, so the reported milliseconds exclude path
				// lookup and input entry.
				Stopwatch stopwatch = new Stopwatch();
        		stopwatch.start();
				
				String hash = execute.callWorkflow(wfPath,hm);
					
				stopwatch.stop();

				String str = hash.toString();
			
				
				// Error rows carry two cells and successful rows three: the name, the output text
				// and the elapsed time as a string.
				Vector output = new Vector();
				output.add(wfName);
			
				if(flag1)
				{
					String s = "Error.You cannot execute the " + wfName+ " Workflow. ";
					output.add(s);
					op.add(output);
					
				}

				else if(flag)
				{
					
						String s = "Error.You cannot execute the " + wfName+ " Workflow. ";
					
						output.add(s);
						op.add(output);
				}
				else
				{
						
						output.add(str);
						output.add(String.valueOf(stopwatch.getElapsedTime()));
						op.add(output);
				}
					
				
				
				
            }
            
							
			// Each element of op is one row vector, in the same order as the names in tempdef.
			outputModel.setData(op);
			
			
			this.setVisible(true);
			
    }
	
	// Action Performed for OK Button
    private void okButton_actionPerformed()
    {
    	dispose();
    }

}
