/*
 * Edits a web service invocation action: the user loads a WSDL, picks a port and operation and
 * binds each message field to a process variable or a literal. call() fills wsdlDetails from a
 * cached serialized file or a fresh parse on a background thread, the port and operation combos
 * read shared Vectors, and a chosen operation rebuilds the input and output rows that loadUI lays
 * out. On Ok, updateData folds the rows' dotted names into nested maps and writes them to the
 * action as namespaced XML. If the load handler throws, exceptionFlag switches to editable tables;
 * updateDialog restores rows from the action's saved XML.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.util.wsdlparser.ComplexType;
import com.talnevia.core.util.wsdlparser.MessageObject;
import com.talnevia.core.util.wsdlparser.OperationDetails;
import com.talnevia.core.util.wsdlparser.PartDetails;
import com.talnevia.core.util.wsdlparser.SimpleType;
import com.talnevia.core.util.wsdlparser.WsdlElement;
import com.talnevia.core.util.wsdlparser.WsdlParser;
import com.talnevia.core.util.wsdlparser.WsdlSeriliazeObject;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.SimpleProgressBar;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Modal dialog tied to one ActionWebServiceInvocation; the action is changed only inside
 * updateData, which runs when Ok is pressed.
 */
public class ActionWebServiceInvocationDialog  extends  FriendlyDialog
{

   JPanel mainPanel=new JPanel();
   GridBagLayout mainLayout=new GridBagLayout();
   
   JPanel parentPanel=new JPanel();
   GridBagLayout parentLayout=new GridBagLayout();
   
   JLabel wsdlLabel=new JLabel();
   JTextField wsdlPath=new JTextField();
   JButton browseButton=new JButton();
   
   JLabel uriLabel=new JLabel();
   JTextField uriField=new JTextField();
   
   JLabel portLabel=new JLabel();
   /**
    * Built in init over portList; a JComboBox made from a Vector uses a DefaultComboBoxModel that
    * keeps that same Vector, so loadPortName and updateDialog change the items by editing
    * portList.
    */
   JComboBox  portCombo=null;
   
   JLabel operationLabel=new JLabel();
   /**
    * Backed by operationList in the same way, and refilled by loadOperationName whenever a port is
    * chosen.
    */
   JComboBox  operationCombo=null;
   
   JPanel inputPanel=new JPanel();
   GridBagLayout inputLayout=new GridBagLayout();
   
   JPanel outputPanel=new JPanel();
   GridBagLayout outputLayout=new GridBagLayout();
   
   JPanel buttonPanel=new JPanel();

   JButton okButton=new JButton();
   JButton cancelButton=new JButton();
   
   JScrollPane inputView=new JScrollPane(inputPanel)  ;
   JScrollPane outputView= new JScrollPane(outputPanel) ;
   
   JLabel inputMessage=new  JLabel();
   JLabel outputMessage=new  JLabel();
   
   
   /**
    * Maps each port name to an ArrayList of MessageObject whose operation names fill the operation
    * combo; it stays null until a WSDL is loaded, and getUI and loadOperationName do nothing while
    * it is null.
    */
   HashMap wsdlDetails;
   
   Vector portList=new Vector();
   Vector operationList=new Vector();
   
   /**
    * OperationDetails rows for the chosen operation; each carries its own label, value combo and
    * type field, so loadUI only arranges them and updateData reads the user's choices back from
    * the same objects.
    */
   ArrayList inputRowDetails=new ArrayList();
   ArrayList outputRowDetails=new ArrayList();

   /**
    * Source of the process variables for tempDefID and of the shared map from WSDL URL text to
    * cached file path.
    */
   ProcessDrawing studio;
   String tempDefID;
        	
   /**
    * Names of the process variables, offered in value combos and used by getDetails to tell a
    * variable reference from a literal.
    */
   Vector variableList;
   
   /**
    * Nested maps rebuilt by each updateData: a dotted row name such as getQuote.symbol becomes key
    * getQuote holding a map with key symbol.
    */
   HashMap input=new HashMap();
   HashMap output=new HashMap();
    
   ActionWebServiceInvocation  actionObj;
   
   JTabbedPane tabPane=new JTabbedPane();
   JSplitPane splitPane=null;
   JSplitPane outputPane=null;
      
   JButton addButton=new JButton("Add");
   JButton removeButton=new JButton("Remove");

   
   JTable inputTable=null;
   JTable outputTable=null;
   
   String[] inputTabColumns=null;
   
   JComboBox inputVarCombo=null;
   CustomTableModel inputVarTableModel=null;
   JScrollPane inputVarTableScroll =null;
   CustomTableCellEditor inputcellEditor=null;
   
   String[] outputTabColumns=null;
   JComboBox outputVarCombo=null;
   CustomTableModel outputVarTableModel=null;
   JScrollPane outputVarTableScroll =null;
   CustomTableCellEditor outputcellEditor=null;

   
   JSplitPane exceptionInputPane=null;
   JSplitPane exceptionOutputPane=null;
   
   /**
    * exceptionFlag selects the manual table mode, loadFlag records that a load was started and
    * lets updateData write the form rows, and missingValue is raised by getDetails to make
    * updateData return false.
    */
   boolean  exceptionFlag;
   boolean  loadFlag;
   boolean  missingValue;
   
   Dialog parent = null;
   /**
    * Stores the action and context before init, restores saved values with updateDialog, then
    * packs and shows the dialog; because the dialog is modal, setVisible blocks, so the
    * constructor returns only after Ok or Cancel disposes it.
    */
   public ActionWebServiceInvocationDialog(Dialog dialog,String title,ActionWebServiceInvocation argWSInvocation,ProcessDrawing std,String defID)
   {
	  super (dialog, title, true);
	  this.parent = dialog;
	  actionObj=argWSInvocation;
	  studio=std;
	  tempDefID=defID;
	  // Must be set before any rows or variable combos are built, since they read it.
	  variableList=getVariableList();
	  setResizable (false);
      init();
      // Called before pack so the dialog is sized to the restored rows.
      updateDialog();
      pack();
      Point p = WindowAligner.alignWindow(this);
      setLocation(p);
      setVisible(true);
   }
   
   /**
    * Builds the form with the WSDL row, namespace, port and operation combos above two tabs and a
    * button row, and wires all listeners. The Add and Remove buttons are created but laid out only
    * when the load handler switches to manual mode.
    */
   public void init()
   {
	   wsdlLabel.setText("Wsdl URL");
	   wsdlPath.setColumns(20);
	   browseButton.setText("Load WSDL");
	   
	   
	   
	   portLabel.setText("Port Name");
	   operationLabel.setText("Operation Name");
	   
	   inputMessage.setText("INPUT");
       outputMessage.setText("OUTPUT");
	   
	   uriLabel.setText("Namespace URI");
	   uriField.setColumns(20);
	   uriField.setEditable(false);
	   
	   // The combos keep portList and operationList as their item lists, so those Vectors are
	   // cleared and refilled; assigning new Vectors to the fields would disconnect them from the
	   // combos.
	   portCombo=new JComboBox(portList);
	   operationCombo=new JComboBox(operationList);
	   
	   
	   inputPanel.setLayout(inputLayout);
	   // Each tab is a split pane holding only the scrolling row panel on its left; the divider at
	   // 100 pixels and the preferred 100 by 150 size set the starting layout.
	   splitPane =new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	   splitPane.setTopComponent(inputView);
	   Dimension minimumSize = new Dimension(100, 50);
	   inputView.setMinimumSize(minimumSize);
	   splitPane.setDividerLocation(100);
	   splitPane.setPreferredSize(new Dimension(100, 150));
	
	   outputPanel.setLayout(outputLayout);
	   
	   outputPane =new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	   outputPane.setTopComponent(outputView);
	   Dimension outputMinimumSize = new Dimension(100, 50);
	   outputView.setMinimumSize(outputMinimumSize);
	   outputPane.setDividerLocation(100);
	   outputPane.setPreferredSize(new Dimension(100, 150));
	   
	   
	   // Tab order matters: the Add and Remove handlers treat index 0 as input and 1 as output,
	   // and each rebuild of the tabs in call() and in the load handler keeps that order.
	   tabPane.add("Input", splitPane);
	   tabPane.add("Ouput",outputPane);
	   
	   

	   this.getContentPane().add(mainPanel);
	   mainPanel.setLayout(mainLayout);
	   
	   mainPanel.add(parentPanel,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
	   mainPanel.add(tabPane,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   mainPanel.add(buttonPanel,new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   
	   
	   parentPanel.setLayout(parentLayout);
	   parentPanel.add(wsdlLabel,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(wsdlPath,new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(browseButton,new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(uriLabel,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(uriField,new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(portLabel,new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(portCombo,new GridBagConstraints(1,2,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(operationLabel,new GridBagConstraints(0,3,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   parentPanel.add(operationCombo,new GridBagConstraints(1,3,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,10,10,10),0,0));
	   
	   
	   // Resets all WSDL-derived state, then loads the WSDL on a new thread so the progress bar in
	   // call() can show; an empty path only shows an error.
	   browseButton.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			
			try{
				
				inputRowDetails.clear();
				outputRowDetails.clear();
				
				portList.clear();
				operationList.clear();
				
				uriField.setText("");
				
				inputPanel.removeAll();
				outputPanel.removeAll();
				
				// Clearing the selection may fire the combo listeners, and both skip a null item,
				// so this loads nothing.
				portCombo.setSelectedIndex(-1);
				operationCombo.setSelectedIndex(-1);

				if(wsdlDetails!=null){
					wsdlDetails.clear();
				}
				
				ActionWebServiceInvocationDialog.this.getRootPane().updateUI();

				
				if(!"".equalsIgnoreCase(wsdlPath.getText()))
				{
					
					// Load the WSDL in the background while the progress bar is shown
					Runnable run= new Runnable(){
						
						
						public void run(){
							try{
								call();
							}
							catch(Exception e){
								e.printStackTrace();
							}
						}
						
					};
					Thread t=new Thread(run);
					t.start();
					
					ActionWebServiceInvocationDialog.this.getRootPane().updateUI();
					
					// Set as soon as the thread starts, not when loading ends; updateData uses it
					// to decide whether the form rows are written to the action.
					loadFlag=true;
					
				}
				else
				{
					JOptionPane.showMessageDialog(null,"Enter the Wsdl path","ERROR",JOptionPane.ERROR_MESSAGE);
				}
				
	
			}
			catch(Exception exp){
				exp.printStackTrace();
				
				
				exceptionFlag=true;
				tabPane.removeAll();
				addButton.setVisible(true);
				removeButton.setVisible(true);
				portCombo.setEditable(true);
				operationCombo.setEditable(true);
				uriField.setEditable(true);
				parentPanel.add(addButton,new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
				parentPanel.add(removeButton,new GridBagConstraints(2, 4, 1, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
				
				
				// Column 0 holds the dotted field name and column 1 the value or variable;
				// updateData reads them at those indexes.
				inputTabColumns=new String[]{"variablename","variableValue","type"};
						
				inputVarCombo=new JComboBox(variableList);
			    inputVarTableModel = new CustomTableModel(inputTabColumns);
				
				inputTable =new JTable(inputVarTableModel);
			
			
			    TableColumn tableColumn0 = inputTable.getColumnModel().getColumn(0);
			    TableColumn tableColumn1 = inputTable.getColumnModel().getColumn(1);
			    TableColumn tableColumn2 = inputTable.getColumnModel().getColumn(2);
					
			    tableColumn0.setPreferredWidth(155);
			    tableColumn1.setPreferredWidth(155);
			    tableColumn2.setPreferredWidth(155);
			    					
			    inputTable.setRowHeight(20);
			    inputTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			   
			    inputVarTableScroll = new JScrollPane(inputTable);
			    
			        inputcellEditor=new CustomTableCellEditor(inputTable);
					// Variable combo box as the editor of the value column
					inputcellEditor.setEditorAt(1, new DefaultCellEditor(inputVarCombo));
					inputTable.getColumn(inputTabColumns[1]).setCellEditor(inputcellEditor);
					
					
					exceptionInputPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
					   exceptionInputPane.setTopComponent(inputVarTableScroll);
					   Dimension minimumSize = new Dimension(100, 50);
					   exceptionInputPane.setMinimumSize(minimumSize);
					   exceptionInputPane.setDividerLocation(100);
					   exceptionInputPane.setPreferredSize(new Dimension(100, 150));
					   
					   tabPane.add("Input", exceptionInputPane);
			
			    
			    
			    
			    outputTabColumns=new String[]{"variablename","variableValue","type"};
			    outputVarCombo=new JComboBox(variableList);
			    
			    outputVarTableModel = new CustomTableModel(outputTabColumns);
			    outputTable =new JTable(outputVarTableModel);
			   			   
			    TableColumn outputTableColumn0 = outputTable.getColumnModel().getColumn(0);
			    TableColumn outputTableColumn1 = outputTable.getColumnModel().getColumn(1);
			    TableColumn outputTableColumn2 = outputTable.getColumnModel().getColumn(2);
			    
			    outputTableColumn0.setPreferredWidth(155);
			    outputTableColumn1.setPreferredWidth(155);
			    outputTableColumn2.setPreferredWidth(155);
			    					
			    outputTable.setRowHeight(20);
			    outputTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			   
			    outputVarTableScroll = new JScrollPane(outputTable);
			    
			    outputcellEditor=new CustomTableCellEditor(outputTable);
					// Variable combo box as the editor of the value column
					outputcellEditor.setEditorAt(1, new DefaultCellEditor(outputVarCombo));
					outputTable.getColumn(outputTabColumns[1]).setCellEditor(outputcellEditor);
					
					exceptionOutputPane =new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
					   exceptionOutputPane.setTopComponent(outputVarTableScroll);
					   // Reuses the input pane's minimum size, applied here to the scroll pane
					   // rather than the split pane.
					   outputVarTableScroll.setMinimumSize(minimumSize);
					   exceptionOutputPane.setDividerLocation(100);
					   exceptionOutputPane.setPreferredSize(new Dimension(100, 150));
					   
					   tabPane.add("Output", exceptionOutputPane);
			    
			    ActionWebServiceInvocationDialog.this.getRootPane().updateUI();
			    
			}
		}
		
	});
	   
	   // A port choice refills the operation combo; with a WSDL loaded in form mode it also
	   // empties both tabs and clears the operation, so rows appear only after an operation is
	   // chosen.
	   portCombo.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
		{
			if(portCombo.getSelectedItem()!=null)
			{
				String str=(String)portCombo.getSelectedItem();
				loadOperationName(str);
				if(wsdlDetails!=null && !exceptionFlag)
				{
					inputRowDetails.clear();
					outputRowDetails.clear();
					loadUI();
					operationCombo.setSelectedIndex(-1);
				}
			}
		}
		   
	   });
	   
	   // Builds the rows for the chosen port and operation; if either is null, as during a reset,
	   // only the repaint happens.
	   operationCombo.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
		{
			String portName=(String)portCombo.getSelectedItem();
			String operationName=(String)operationCombo.getSelectedItem();
			
			if(portName!=null && operationName!=null)
			{
				getUI(portName,operationName);
			}
		    ActionWebServiceInvocationDialog.this.getRootPane().updateUI();
		}
		   
	   });
	   
	  
	   
	   
	   buttonPanel.add(okButton, null);
	   buttonPanel.add(cancelButton, null);
	   
	   okButton.setText("Ok");
	   okButton.setMnemonic('o');
	  
	   cancelButton.setText("Cancel");
	   cancelButton.setMnemonic('c');
	   
	   // The dialog closes only when updateData succeeds; on a missing value, port or operation it
	   // stays open after showing its error.
	   okButton.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
		{
			if(updateData())
				dispose();
		}
	   });
	   
	   cancelButton.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		 });
	   
	   // Appends an empty row to the table of the selected tab; the button is visible only in
	   // manual mode, where those tables exist.
	   addButton.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
		{
			int index=tabPane.getSelectedIndex();
			if(index==0)
			{
				inputVarTableModel.addRow();
			}
			else if(index==1)
			{
				outputVarTableModel.addRow();	
			}
		}
		   
	   });
	   
	   // Passes the selected row index of the table in the selected tab straight to its model.
	   removeButton.addActionListener(new ActionListener(){

		public void actionPerformed(ActionEvent e)
		{
			int index=tabPane.getSelectedIndex();
			if(index==0)
			{
				int rowIndex = inputTable.getSelectedRow();
				inputVarTableModel.removeRow(rowIndex);
			}
			else if(index==1)
			{
				int rowIndex = outputTable.getSelectedRow();
				outputVarTableModel.removeRow(rowIndex);
			}
		}
		   
	   });

   }
   
   /**
    * Loads the WSDL behind a progress bar: a URL already in the studio's cache map is read from
    * its serialized file, any other is parsed and its file path added to the map. Success restores
    * the form tabs, leaves manual mode and fills the port list; the finally block closes the bar
    * even when loading throws.
    */
   public void call() throws Exception
	{
	   //Porgress Bar
	   SimpleProgressBar bar=new SimpleProgressBar();
	   	try{
				if(studio.getWsdlDetails().containsKey(wsdlPath.getText())){
				String path=(String)studio.getWsdlDetails().get(wsdlPath.getText());
				// Reset so that a read that fails quietly inside retrieveSerializeObject is caught
				// by the null check below.
				wsdlDetails=null;
				retrieveSerializeObject(path);
				if(wsdlDetails==null)
					throw new Exception("Unable to load WSDL "+wsdlPath.getText());
				}		
				else{
				WsdlParser wsdlParser=new WsdlParser();
				wsdlDetails= wsdlParser.parseWSDL(wsdlPath.getText());
				// Maps the URL text to the parser's file path, which the cached branch later reads
				// as a serialized WSDL object, so the next load of this exact text skips parsing.
				studio.getWsdlDetails().put(wsdlPath.getText(),wsdlParser.getFilePath());
				uriField.setText(wsdlParser.getTargetNamespace());
				
				}
				
				// Puts the form tabs back and hides Add and Remove, undoing manual mode left from
				// an earlier load handler failure.
				tabPane.removeAll();						
				addButton.setVisible(false);
				removeButton.setVisible(false);
				tabPane.add("Input", splitPane);
				tabPane.add("Output",outputPane);
						
				exceptionFlag=false;
				// Runs after wsdlDetails is set, since it reads the map's keys.
				loadPortName();
				
				
			}finally{
				bar.dispose();
			}
	}
   
   /**
    * Rebuilds both row lists for one operation: every MessageObject of the port whose operation
    * name matches, ignoring case, adds its input and output rows, then loadUI redraws. An unknown
    * port gives empty tabs; blank names or no loaded WSDL leave everything as it was.
    */
   public void getUI(String portName,String operationName)
   {
	   if(portName!=null && operationName!=null && !"".equalsIgnoreCase(portName) && !"".equalsIgnoreCase(operationName))
	   {
	      if(wsdlDetails!=null)
	      {
	    		   
	    	   inputRowDetails.clear();
	    	   outputRowDetails.clear();
	    	   
	    	   ArrayList list=(ArrayList)wsdlDetails.get(portName);
	    	   if(list==null)
	    		   list=new ArrayList();
	    	   Iterator iter=list.iterator();
	    	   while(iter.hasNext())
	    	   {
	    		   MessageObject msgObj=(MessageObject)iter.next();
	    		   if(msgObj!=null && operationName.equalsIgnoreCase(msgObj.getOperationName()))
	    		   {
	    			   objectConstructor(msgObj);
	    		   }
	    	   }
	    	   loadUI();
	      }
	   }
   }
   
   /**
    * Lays each row out as grid row i with three cells: name label, value control and type field.
    * The value cell is the restriction combo for rows with isCombo set, otherwise the variable
    * combo. Panels are emptied first so repeated calls do not stack rows.
    */
   public void loadUI()
   {
	   inputPanel.removeAll();
	   for(int i=0;i<inputRowDetails.size();i++)
	   {
		   OperationDetails operationDet=(OperationDetails)inputRowDetails.get(i);
		   
		   inputPanel.add(operationDet.getVariableNamelabel(),new GridBagConstraints(0,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,10,10,10),0,0));
		   if(operationDet.isCombo())
		   {
			   inputPanel.add(operationDet.getSimpleType(),new GridBagConstraints(1,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,0,10,10),0,0));
		   }
		   else
		   {
			   inputPanel.add(operationDet.getVarValueText(),new GridBagConstraints(1,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,0,10,10),0,0));
		   }
		   
		   inputPanel.add(operationDet.getVarTypeField(),new GridBagConstraints(2,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,10,10,10),0,0));
	   }
	   
	   outputPanel.removeAll();
	   for(int i=0;i<outputRowDetails.size();i++)
	   {
		   OperationDetails  operationDet=(OperationDetails)outputRowDetails.get(i);
		   
		   outputPanel.add(operationDet.getVariableNamelabel(),new GridBagConstraints(0,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,10,10,10),0,0));
		   if(operationDet.isCombo())
		   {
			   outputPanel.add(operationDet.getSimpleType(),new GridBagConstraints(1,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,0,10,10),0,0));
		   }
		   else
		   {
			   outputPanel.add(operationDet.getVarValueText(),new GridBagConstraints(1,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,0,10,10),0,0));
		   }
		   
		   outputPanel.add(operationDet.getVarTypeField(),new GridBagConstraints(2,i,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NORTH,new Insets(10,10,10,10),0,0));
	   }
   }
   
   
   public void loadPortName()
   { 
	   // Copies the map's keys into the shared Vector, so the port combo lists them in HashMap
	   // iteration order rather than sorted.
	   portList.removeAllElements();
	   Set  set=wsdlDetails.keySet();
	   Iterator iter=set.iterator();
	   while(iter.hasNext())
	   {
		   portList.add(iter.next());
	   }
   }
   
   /**
    * Refills the operation combo from the port's messages; an unknown port empties it, while a
    * null wsdlDetails, as when restoring a saved action, leaves the saved operation in place.
    */
   public void loadOperationName(String portName)
   {
	  if(wsdlDetails!=null)
	  {
		  ArrayList list=(ArrayList)wsdlDetails.get(portName);
		  operationList.removeAllElements();
		  if(list!=null)
		  {
			  Iterator iter=list.iterator();
			  while(iter.hasNext())
			  {
				  MessageObject msgObj=(MessageObject)iter.next();
				  operationList.add(msgObj.getOperationName());
			  }
		  }
	  }
   }
   
   /**
    * Feeds one message's input and output definitions into the two row lists; getUI clears them
    * before the first call.
    */
   public void objectConstructor(MessageObject msgObj)
   {
	   inputMessageConstructor(msgObj,inputRowDetails);
	   outputMessageConstructor(msgObj,outputRowDetails);
   }
   
   /**
    * Each input item is either a WsdlElement, flattened by getDataFromElement from an empty
    * prefix, or a PartDetails, which gives one row named operation.part; for operation getQuote
    * and part symbol the row is getQuote.symbol. Items of other classes add nothing.
    */
   public void inputMessageConstructor(MessageObject msgObj,ArrayList finalList)
   {

	   ArrayList inputList=msgObj.getInputMessage();
	   Iterator inputIter= inputList.iterator();
	   while(inputIter.hasNext())
	   {
		   Object obj=inputIter.next();
		   if(obj instanceof WsdlElement)
		   {
			   WsdlElement childelement= (WsdlElement)obj;
			   String varName="";
			   getDataFromElement(childelement,varName,finalList);
		   }
		   else if(obj instanceof PartDetails)
		   {
			   OperationDetails operDet=new OperationDetails();
			   PartDetails partDetails=(PartDetails)obj;
			   operDet.setVariableName(msgObj.getOperationName()+"."+partDetails.getPartName());
			   operDet.setVariableType(partDetails.getPartType());
			   operDet.setVariableList(variableList);
			   finalList.add(operDet);
		   }


	   }
   }
   
   /**
    * Applies the same rules as inputMessageConstructor to the output message, so output rows use
    * the same dotted naming.
    */
   public void outputMessageConstructor(MessageObject msgObj,ArrayList finalList)
   {
	   ArrayList inputList=msgObj.getOutputMessage();
	   Iterator inputIter= inputList.iterator();
	   while(inputIter.hasNext())
	   {
		   Object obj=inputIter.next();
		   if(obj instanceof WsdlElement)
		   {
			   WsdlElement childelement= (WsdlElement)obj;
			   String varName="";
			   getDataFromElement(childelement,varName,finalList);
		    }
		   else if(obj instanceof PartDetails)
		   {
			   OperationDetails operDet=new OperationDetails();
			   PartDetails partDetails=(PartDetails)obj;
			   operDet.setVariableName(msgObj.getOperationName()+"."+partDetails.getPartName());
			   operDet.setVariableType(partDetails.getPartType());
			   operDet.setVariableList(variableList);
			   finalList.add(operDet);
		   }

	   }		
   }
   
   /**
    * Flattens an element tree into rows with dotted names. A complex sequence adds its own name to
    * the prefix and recurses; a simple restriction becomes a combo row of its allowed values; an
    * others element becomes a row bound to the variables. For order containing item containing
    * qty, the row is named order.item.qty. Complex non-sequence and simple non-restriction
    * elements add no row.
    */
   public void getDataFromElement(WsdlElement childelement,String varName,ArrayList finalList)
   {
	   if(childelement!=null)
	   {
		   
		   com.talnevia.core.util.wsdlparser.Type type=childelement.getElementType();
		   if(type== com.talnevia.core.util.wsdlparser.Type.complex)
		   {
			   ComplexType complexType=childelement.getComplexType();
			   if(complexType==ComplexType.sequeunce)
			   {
				   ArrayList complexList=childelement.getElementList();
				   Iterator iter=complexList.iterator();

				   // The dot is added only after a non-empty prefix, so a top-level element starts
				   // the path without a leading dot.
				   if(varName.length()!=0)
				   {
					   varName=varName+".";  
				   }
				   
				   varName=varName+childelement.getName();
				   
				   while(iter.hasNext())
				   {
					   WsdlElement element= (WsdlElement)iter.next();
					   getDataFromElement(element,varName,finalList);
				   }
			   }
			   
		   }
		   if(type== com.talnevia.core.util.wsdlparser.Type.simple)
		   {
			   SimpleType simpleType=childelement.getSimpleType();
			   if(simpleType==SimpleType.restriction)
			   {
				   OperationDetails operDet=new OperationDetails();
				   if(!"".equalsIgnoreCase(varName))
				   {
					   operDet.setVariableName(varName+"."+childelement.getName());
				   }
				   else
				   {
					   operDet.setVariableName(childelement.getName());
				   }

				   operDet.setVariableType(childelement.getType());
				   
				   ArrayList  list=childelement.getElementList();
				   Vector vect=new Vector();
				   Iterator iter=list.iterator();
				   
				   while(iter.hasNext())
				   {
					   vect.add(iter.next());
				   }
				   
				   // The restriction's values fill the combo, and no variable list is set on these
				   // rows here.
				   operDet.setCombo(true,vect);
				   finalList.add(operDet);
			   }
		   }
		   
		   if(type== com.talnevia.core.util.wsdlparser.Type.others)
		   {
			   OperationDetails operDet=new OperationDetails();

			   // An unnamed element takes the prefix alone as its row name, so its value is stored
			   // under the enclosing element.
			   if(!"".equalsIgnoreCase(varName))
			   {
			       if(!"".equalsIgnoreCase(childelement.getName()))
			       {
			    	   operDet.setVariableName(varName+"."+childelement.getName());
			       }
			       else
			       {
			    	   operDet.setVariableName(varName);
			       }
			   }
			   else
			   {
				   operDet.setVariableName(childelement.getName());
			   }
			   
			   operDet.setVariableType(childelement.getType());
			   operDet.setVariableList(variableList);
			   finalList.add(operDet);
		   }
	   }
   }

   /**
    * Turns the definition's Variable objects into their names; a null list from the studio yields
    * an empty Vector.
    */
   private Vector	 getVariableList(){
		Vector var=studio.getVariableList(tempDefID);
		Vector temp=new Vector();
		if(var!=null){
			for(int i=0;i<var.size();i++){
				Variable variable=(Variable) var.elementAt(i);
					temp.addElement(variable.getName()); 
			}
		}
		return temp;
	}
   
   /**
    * Collects the rows into the input and output maps, then, if manual mode is on or a load was
    * started, checks port and operation and writes namespace, port, method, URL, payload XML,
    * return-variable XML and mode to the action. When neither flag is set it returns true without
    * changing the action, so Ok keeps the saved settings.
    */
   public boolean updateData()
   {
		   output.clear();
		   input.clear();
		   // Reset first so an error from a previous Ok does not block this one.
		   missingValue=false;
		   
		   if(exceptionFlag==true)
		   {
			   Vector inputData=inputVarTableModel.getData();
			   Iterator iter=inputData.iterator();
			   Vector inner;
			   while(iter.hasNext())
			   {
				   // Each table row is a Vector; its column 0 gives the dotted name that
				   // getDetails splits into map levels.
				   inner=(Vector)iter.next();
				   if(inner!=null)
				   {
					   String varName=(String)inner.get(0);
					   getDetails(input,inner,varName,true);
				   }
			   }
			   Vector outputData=outputVarTableModel.getData();
			   iter=outputData.iterator();
			   while(iter.hasNext())
			   {
				   inner=(Vector)iter.next();
				   if(inner!=null)
				   {
					   String varName=(String)inner.get(0);
					   getDetails(output,inner,varName,false);
				   }
			   }
		   }
		   if(exceptionFlag==false)
		   {
			   // Form rows are read only after a load was started, so rows shown only from
			   // updateDialog are not written back.
			   if(loadFlag==true)
			   {
			   
				   if(inputRowDetails !=null)
				   {
					   Iterator iter=inputRowDetails.iterator();
					   while(iter.hasNext())
					   {
						   OperationDetails operDet=(OperationDetails)iter.next();
						   // The label's text serves as the dotted name for the map path.
						   String operationName=operDet.getVariableNamelabel().getText();
						   if(operationName !=null)
						   {
							   getDetails(input,operationName,operDet,true);
						   }
					   }
			   }
			   if(outputRowDetails!=null)
			   {
				   Iterator iter=outputRowDetails.iterator();
				   while(iter.hasNext())
				   {
					   OperationDetails operDet=(OperationDetails)iter.next();
					   String operName=operDet.getVariableNamelabel().getText();
					   if(operName!=null)
					   {
						   getDetails(output,operName,operDet,false);
					   }
				   }
			   }
			   }
		   }
		   
		   // getDetails has already shown a message for the empty value.
		   if(missingValue)
			   return false;
		   
		   if(exceptionFlag==true||loadFlag==true)
		   {		   
			   StringBuffer buffer=new StringBuffer();
			   String targetNamespace=uriField.getText();
			   String portName=(String)portCombo.getSelectedItem();
			   if(portName==null)
			   {
				   JOptionPane.showMessageDialog(null, "Select Port name", "Error",JOptionPane.ERROR_MESSAGE);
				   return false;
			   }
			   
			   String operationName=(String)operationCombo.getSelectedItem();
			   if(operationName==null)
			   {
				   JOptionPane.showMessageDialog(null, "Select Operation name", "Error", JOptionPane.ERROR_MESSAGE);
				   return false;
			   }
	   
			   
			   
		   
			   // Each top-level entry becomes a tns element with the namespace declared on it.
			   // With namespace urn:q and input {getQuote={symbol=#ticker#}} the payload is
			   // <tns:getQuote xmlns:tns="urn:q"><tns:symbol>#ticker#</tns:symbol></tns:getQuote>;
			   // several top-level entries are simply concatenated.
			   if(input!=null)
			   {   
				   Set set= input.entrySet();
				   Iterator iter=set.iterator();
				   while(iter.hasNext())
				   {
					   Map.Entry entry=(Map.Entry)iter.next();
					   buffer.append("<tns:"+entry.getKey()+" xmlns:tns="+"\""+targetNamespace+"\">");
					   if(entry.getValue() instanceof HashMap)
						   constructPayLoad((HashMap)entry.getValue(),buffer,"tns:");
					   else
						   buffer.append(escapeText(String.valueOf(entry.getValue())));
					   buffer.append("</tns:"+entry.getKey()+">");
				   }
			   }
			   
			   actionObj.setnamespaceURI(targetNamespace);
			   actionObj.setPortName(portName);
			   actionObj.setMethod(operationName);
			   actionObj.setURL(wsdlPath.getText());
			   actionObj.setPayLoad(buffer.toString());
			   // The mode is fixed to Asynchronous for every action saved here.
			   actionObj.setMode("Asynchronous");
			   
			   // Output is serialized in the same shape into the return variable, but its
			   // variables carry no # markers because getDetails ran with typeFlag false.
			   StringBuffer outputbuffer=new StringBuffer();
			   if(output!=null)
			   {
				   Set set= output.entrySet();
				   Iterator iter=set.iterator();
				   while(iter.hasNext())
				   {
					   Map.Entry entry=(Map.Entry)iter.next();
					   outputbuffer.append("<tns:"+entry.getKey()+" xmlns:tns="+"\""+targetNamespace+"\">");
					   if(entry.getValue() instanceof HashMap)
						   constructPayLoad((HashMap)entry.getValue(),outputbuffer,"tns:");
					   else
						   outputbuffer.append(escapeText(String.valueOf(entry.getValue())));
					   outputbuffer.append("</tns:"+entry.getKey()+">");
				   }
			   }
			   actionObj.setReturnVar(outputbuffer.toString());
		   }

        return true;
   }
   
   /**
    * Walks one table row into the nested map by splitting the name at its first dot: a.b.c creates
    * or reuses map a, then map b, and stores the value under c. At the leaf, column 1 is the
    * value; a known variable is wrapped as #name# for input and kept bare for output, a literal is
    * stored as typed, and an empty value shows an error and sets missingValue. A repeated leaf
    * name overwrites the earlier value.
    */
   public void getDetails(HashMap map,Vector inner,String varName,boolean typeFlag)
   {
						
				if(varName!=null && varName.indexOf(".")!=-1)
				{
					String name=varName.substring(0,varName.indexOf("."));
					varName=varName.substring(varName.indexOf(".")+1);
					
					if(!map.containsKey(name))
					{
						HashMap childMap=new HashMap();
						map.put(name,childMap);
						getDetails(childMap,inner,varName,typeFlag);
					}
					else
					{
						HashMap childmap=(HashMap)map.get(name);
						getDetails(childmap,inner,varName,typeFlag);
					}
				}
				else
				{
					String var=(String)inner.get(1);
					if(var!=null && !"".equalsIgnoreCase(var))
					{
						if(EBPACUtility.isVariable(var, variableList))
						{
							if(typeFlag==true)
							{
								map.put(varName, "#"+var+"#");
							}
							else
							{
								map.put(varName, var);
							}

						}
						else{
							map.put(varName,var);
						}
					}
					else
					{
						// Shown once per empty row, so several empty rows give several messages.
						JOptionPane.showMessageDialog(null, "Enter the variable or enter the value", "Error", JOptionPane.ERROR_MESSAGE);
						missingValue=true;
					}
				}
				
   }

   
   
   
   
   /**
    * Same walk as the table variant, but values come from a row's controls. Restriction rows need
    * a non-empty selection and store it unchanged, without # markers; other rows take the variable
    * combo's selection and wrap known variables as #name# for input only.
    */
   public void getDetails(HashMap map,String name, OperationDetails operDet,boolean typeFlag)
   {
	   if(name.indexOf(".")!=-1)
	   {
		   String operName=name.substring(0,name.indexOf("."));
		   name=name.substring(name.indexOf(".")+1);

		   if(!map.containsKey(operName))
		   {
			   HashMap childMap=new HashMap();
			   map.put(operName,childMap);
			   getDetails(childMap, name, operDet,typeFlag);
		   }
		   else
		   {
			   HashMap childMap=(HashMap)map.get(operName);
			   getDetails(childMap, name, operDet,typeFlag);
		   }
	   }
	   else
	   {
		   if(operDet.isCombo())
		   {
			   operDet.getVariableType();
			   JComboBox combo=operDet.getSimpleType();
			   String var;
		       if(combo.getSelectedItem()!=null && !"".equalsIgnoreCase(combo.getSelectedItem().toString()))
		       {
		    	   var=(String)combo.getSelectedItem();
			   }
		       else
		       {
		           JOptionPane.showMessageDialog(null, "Enter value for "+operDet.getVariableName(), "Error", JOptionPane.ERROR_MESSAGE);
		           missingValue=true;
		           return ;
		       }
		       map.put(name, var);
		   }
		   else
		   {
			   JComboBox combo=operDet.getVarValueText();
			   String var=(String)combo.getSelectedItem();
			   if(EBPACUtility.isVariable(var, variableList))
				{
					if(typeFlag==true)
					{
						map.put(name, "#"+var+"#");
					}
					else
					{
						map.put(name, var);
					}

				}
			   else{
				   map.put(name, var);
			   }
			   
			   
		   }
	   }
   }


   /**
    * Writes nested maps as tns-prefixed elements, recursing into map values and escaping text
    * leaves. Entries come out in HashMap iteration order, not in row or schema order.
    */
   public void constructPayLoad(HashMap map,StringBuffer buffer,String tns)
   {
	   if(map!=null)
	   {
		   Set set= map.entrySet();
		   Iterator iter=set.iterator();
		   while(iter.hasNext())
		   {
			   Map.Entry  entry= (Map.Entry)iter.next();
			   
			   String key=(String)entry.getKey();
			   // "AnyAttribute" entries are skipped, "Any" entries are written without a wrapping tag
			   if(!"AnyAttribute".equalsIgnoreCase(key)){
			   
				   if(!"Any".equalsIgnoreCase(key)){
			   
					   buffer.append("<"+tns+key+">");
				   }
				   
				   Object obj=entry.getValue();
				   if(obj instanceof HashMap)
				   {
					   constructPayLoad((HashMap)obj,buffer,tns);   
				   }
				   else
				   {
					   // A leaf under Any is appended without escaping, so its text enters the
					   // payload as markup; all other leaves are escaped.
					   buffer.append("Any".equalsIgnoreCase(key) ? obj : escapeText(String.valueOf(obj)));
				   }
				   if(!"Any".equalsIgnoreCase(key)){
					   buffer.append("</"+tns+key+">");   
				   }
			   }
		   }
	   }
   }

   /**
    * Escapes & first so the &lt; and &gt; added afterwards are not escaped again; a<b&c becomes
    * a&lt;b&amp;c. Quotes are left as they are, which element text allows.
    */
   private static String escapeText(String text)
   {
	   return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
   }

   /**
    * Reads the cached WsdlSeriliazeObject from filePath into wsdlDetails and the namespace field.
    * A missing file falls back to parsing the URL and re-registering the cache path; any other
    * failure, including a failed fallback parse, is swallowed and leaves wsdlDetails unset, which
    * call() turns into an error.
    */
   public void retrieveSerializeObject(String filePath){
		
		try{
			File file=new File(filePath);
			   FileInputStream fis=new FileInputStream(file);
			   try{
			   
			   ObjectInputStream ois=new ObjectInputStream(fis){
				   // Deserialization is limited to classes that isWsdlCacheClass accepts; any
				   // other class in the stream stops the read with InvalidClassException before
				   // that class is loaded.
				   protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				   {
					   if(!isWsdlCacheClass(desc.getName()))
					   {
						   throw new InvalidClassException(desc.getName(), "Unexpected class in WSDL cache");
					   }
					   return super.resolveClass(desc);
				   }
			   };
			   WsdlSeriliazeObject obj=(WsdlSeriliazeObject)ois.readObject();
			   this.wsdlDetails=obj.getWsdlDetails();
			   uriField.setText(obj.getTargetNameSpace());
			   }finally{
				   // Closing the file stream releases the file whether or not the read succeeded.
				   fis.close();
			   }
		}
		catch (FileNotFoundException e) {
			// Cached file is gone, parse the WSDL again
			try{
			WsdlParser wsdlParser=new WsdlParser();
			wsdlDetails= wsdlParser.parseWSDL(wsdlPath.getText());
			studio.getWsdlDetails().put(wsdlPath.getText(),wsdlParser.getFilePath());
			uriField.setText(wsdlParser.getTargetNamespace());
			
			}catch(Exception exp){
				
			}
		
		} catch(Exception e){
		}

	}

   private static boolean isWsdlCacheClass(String name)
   {
	   String className=name;
	   boolean array=false;
	   while(className.startsWith("["))
	   {
		   className=className.substring(1);
		   array=true;
	   }
	   if(array)
	   {
		   if(className.length()==1)
			   return true;
		   if(className.startsWith("L") && className.endsWith(";"))
			   className=className.substring(1,className.length()-1);
	   }
	   int dot=className.lastIndexOf('.');
	   String pkg= dot==-1 ? "" : className.substring(0,dot);
	   return "java.lang".equals(pkg) || "java.util".equals(pkg) || "com.talnevia.core.util.wsdlparser".equals(pkg);
   }
   
   /**
    * Restores a saved action into the form without loading the WSDL: URL and namespace go into
    * their fields, the saved port and method are added to the combo lists, and the saved payload
    * and return variable are parsed back into input and output rows.
    */
   public void updateDialog()
   {
       
	   try{
           if(actionObj==null)
              return ;
            
           String url=actionObj.getURL();
           String nameSpace=actionObj.getnamespaceURI();
           String portName=actionObj.getPortName();
           String method=actionObj.getMethod();
           String payload=actionObj.getPayLoad();
           String returnVar=actionObj.getReturnVar();
           
           if(url!=null)
           {
               wsdlPath.setText(url);
           }
           if(nameSpace!=null)
           {
        	   uriField.setText(nameSpace);
           }
           if(portName!=null)
           {
        	   portList.add(portName);
           }
           if(method!=null)
           {
        	   operationList.add(method);
           }
           if(payload!=null && !"".equalsIgnoreCase(payload.trim()))
           {
        	   parsePayLoad(payload,inputRowDetails);
           }
           if(returnVar!=null && !"".equalsIgnoreCase(returnVar.trim()))
           {
        	   parsePayLoad(returnVar,outputRowDetails);
           }

           loadUI();
           // Selecting the saved items fires the combo listeners, but with wsdlDetails still null
           // they neither clear the operation list nor rebuild rows, so the restored view
           // survives.
           portCombo.setSelectedItem(portName);
           operationCombo.setSelectedItem(method);
           
           this.getRootPane().updateUI();
           
       
	}catch(Exception e)
	{
		e.printStackTrace();
	}
   }
   
   /**
    * Turns a saved XML payload back into rows: the root's local name starts every path and each
    * child of the root adds its own before parseChildNodes descends. For
    * <tns:getQuote><tns:symbol>#ticker#</tns:symbol></tns:getQuote> one row named getQuote.symbol
    * holding ticker is produced. Parse errors are printed and leave rowDetails as filled so far.
    */
   public void parsePayLoad(String payLoad,ArrayList rowDetails)
   {
	   try
	   {
		   Document document=null;
		   DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
		   // DOCTYPE declarations are rejected and entity references are left unexpanded, so the
		   // saved text is parsed without any DTD processing.
		   dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		   dbf.setExpandEntityReferences(false);
		   DocumentBuilder db=dbf.newDocumentBuilder();
		   document=db.parse(new InputSource(new StringReader(payLoad)));
		   // Merges adjacent text nodes, so each leaf element yields a single value node.
		   document.normalize();
		   if(document!=null)
		   {
			   Element rootElement= document.getDocumentElement();
			   
			   String methodName= rootElement.getNodeName();
			   NodeList nodeList=rootElement.getChildNodes(); 
			   for(int i=0;i<nodeList.getLength();i++)
			   {
				   String varName="";
				   if(methodName!=null && methodName.indexOf(":")!=-1)
				   {
					   // Keeps the part after the namespace prefix; the same split is applied to
					   // each child name.
					   String[] methodArr=methodName.split(":");
					   methodName=methodArr[1];
				   }
				   varName=varName+methodName;
				   Node childNode=nodeList.item(i);
				   String childNodeName=childNode.getNodeName();
				   if(childNodeName!=null && childNodeName.indexOf(":")!=-1)
				   {
					   String[] nameArr=childNodeName.split(":");
					   childNodeName=nameArr[1];
				   }
				   varName=varName+"."+childNodeName;
				   parseChildNodes(childNode,varName,rowDetails);
			   }
		   }
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }
   }
   
   /**
    * Recurses into element children, extending varName with each local name. Nodes without
    * children, except empty elements, become rows.
    */
   public void parseChildNodes(Node childNode,String varName,ArrayList rowDetails)
   {
	   NodeList list=childNode.getChildNodes();
	   if(list!=null)
	   {
		   for(int i=0;i<list.getLength();i++)
		   {
			   Node node=list.item(i);
			   if(node.hasChildNodes())
			   {
				   String nodeName=node.getNodeName(); 
				   if(nodeName!=null && nodeName.indexOf(":")!=-1)
				   {
					   String[] nameArr=nodeName.split(":");
					   nodeName=nameArr[1];
				   }
				   
				   String temp_varName=varName;
				   temp_varName=temp_varName+"."+nodeName;
				   parseChildNodes(node, temp_varName,rowDetails);
			   }
			   else
			   {
				   // A node without children, other than an empty element, is taken as the leaf
				   // value. The row is named by the path of its enclosing elements, not by the
				   // text node itself.
				   String nodeValue=node.getNodeValue();
				   // DOM gives element nodes a null value, which is why an empty element is
				   // skipped here.
				   if(nodeValue==null)
					   continue;
				   		OperationDetails operDet=new OperationDetails();
				   		  
				   		Vector operVect=new Vector();
				   		// Every # is removed, so a stored reference #ticker# shows as ticker, and
				   		// a literal containing # loses it as well.
				   		if(nodeValue.indexOf("#")!=-1)
				   			nodeValue=nodeValue.replace("#", "");
				   		operVect.add(nodeValue);
				   		// A one-item combo displays the restored value; the type is left blank
				   		// because the payload does not record it.
				   		operDet.setCombo(true,operVect);
				   		
				   		operDet.setVariableName(varName);
				   		operDet.setVariableType("");
				   		rowDetails.add(operDet);
				  
			   }
		   }
	   }
   }
   
 }
