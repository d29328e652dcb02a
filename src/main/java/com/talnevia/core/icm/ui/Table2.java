package com.talnevia.core.icm.ui;

import com.talnevia.workbench.studio.tree.ICMConfigurationUI;
import com.talnevia.core.icm.workflowgenerator.MainWorkFlowGenerator;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.standard.model.ICMConfigurationModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/*
 * Code for Table2
 * Sets up the model for the table
 * allows addition and removal of rows
 * Sets up JCombobox with main workflow names from the flow file
 */

class Table2 extends JPanel
{
	private JTable table2;
	private ICMConfigurationModel model2;
	private Vector headerLabels;
	private Vector columnNames;
	private Document document1 ;
	private DocumentBuilderFactory factory1;
	private Node root;
	private DocumentBuilder builder1;
	
	private JPanel pane2=new JPanel();
	private JScrollPane scrollpane = new JScrollPane();
	private JPanel checkboxpane=new JPanel();
	private JButton addButton = new JButton("Add Row");
	private JButton removeButton = new JButton("Remove Row");
	private JButton saveButton = new JButton("Save");
	private JButton branchtosubworkflow=new JButton("BranchToSubWorkflow");
	private JButton  genratemainworkflow=new JButton("GenerateMainWorkflow");
	private ICMConfigurationUI config1;
	private TableColumnModel columnmodel;
	/**
	 * -1 means no cell has been selected yet. Both indexes are updated only by mouse events.
	 */
	private int rowIndex=-1;
	private int colIndex=-1;	
	private File xmlfile;
	private boolean isFileExists=false;
	private String workflowname;
	HashSet workflowNames;
    boolean isUnique;
    char[] parameterChars;
    boolean isWorkflowAvailable;
	
	public Table2(ICMConfigurationUI pconfigUI)
	{
		config1= pconfigUI;
		// object for the class vector headerLabel
		headerLabels = new Vector();
		// object for the class vector columnName
		columnNames = new Vector();
		/* columnName Vector is filled up to display the column names in the table by hardcoding it */
		
		columnNames.addElement("MainWorkFlowName");
		columnNames.addElement("InputType");
		columnNames.addElement("InputParameters");
		columnNames.addElement("GeneratedWorkflow");
		
		//headerLabels vector is filled up to display in a bold format in the table with the help of Html tags
		
		headerLabels.addElement("<html><b>MainWorkFlowName</b></html>");
		headerLabels.addElement("<html><b>InputType</b></html>");
		headerLabels.addElement("<html><b>InputParameters</b></html>");
		headerLabels.addElement("<html><b>GeneratedWorkflow</b></html>");
		
		 //TableModel objectcreated
		String[] tableheading={"MainWorkFlowName","InputType","InputParameters","GeneratedWorkflow"};
		// These headings must stay in the same order as columnNames, because column indexes are
		// used as element positions when saving.
		model2 = new ICMConfigurationModel(tableheading);
		table2 = new JTable();
		table2.setModel(model2);
		//each row in the table having height 20
		table2.setRowHeight(20);
		//background color set to white
		table2.setBackground(Color.white);
		
		columnmodel=table2.getColumnModel();
		
	
		/* 
		 * setupcombo function is called filling in the main workflow names
		 * in the combo box in the table and setting its properties if changed
		 */
		setUpCombo5(table2,columnmodel.getColumn(0));
		inputTypeCombo(table2,columnmodel.getColumn(1));
		
		for(int i=0;i<table2.getRowCount();i++)
		{
			 model2.isCellEditable(i,3);
		}
		
      		
         scrollpane.getViewport().add(table2);
        			
		/*
		 * Table2 is filled up with the contents present in the message file.
		 * Function called here called extractDataFromXML(messagePath).
		 */
		String messagePath = config1.getmessagepath();
		// The combos are attached first, so the rows loaded from the file use those editors.
		extractDataFromXML(messagePath);
				 
		/*
		 * when the user clicks the mouse the selected row and column are remembered.
		 */	
		
		table2.addMouseListener(new MouseListener() 
		{
			   public void mouseClicked(MouseEvent arg0) 
			   {
				   table_mouseClicked();
			   }
		   
			   public void mouseEntered(MouseEvent arg0) {
			   
			   }


			   public void mouseExited(MouseEvent arg0) {
			   
			   }

			   public void mousePressed(MouseEvent arg0) 
			   {
			   
			   }

			   public void mouseReleased(MouseEvent arg0) 
			   {
				   table_mouseReleased();			   
			   }
	   });
	   /*
		* when the addButton is clicked, a new row added in the table.
		* addButton_actionPerformed() is called.
		*/
		
	   	addButton.addActionListener(new ActionListener() 
	   	{
			public void actionPerformed(ActionEvent e) 
			{
				addButton_actionPerformed();
			}

		});
		
	   /*
		* when the removeButton is clicked, corresponding rows get removed from the table.
		* removeButton_actionPerformed() is called.
		*/
	   
		removeButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				removeButton_actionPerformed();
			}

		});
		
       /*
		* when the saveButton is clicked, the changes in value of rows/columns are updated to the message file.
		* saveButton_actionPerformed() is called.
		*/
		
		saveButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				saveButton_actionPerformed();
			}

		});	
		
		
		
		
		/*
		 * when the GenerateMainworkflow is clicked, the main workflow is generated
		 * for the selected row.
		* genratemainworkflow_actionPerformed() is called.
		*/
		
		
		genratemainworkflow.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				
		    	genratemainworkflow_actionPerformed();
				
			}

		});
		
		
		
		/*
		 * when Branchtosubworkflow button is clicked it opens up new dialog for branch to subworkflow mappings
		 * function branchtosubworkflow_actionPerformed() is called.
		 */
		
		branchtosubworkflow.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) 
        {
        branchtosubworkflow_actionPerformed();
        
        }
        });
		
	   /*
		* adding the buttons to checkboxpane in the panel
		*/
		
		checkboxpane.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0,
       			0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
       			new Insets(10,10,10,10), 0, 0));
		checkboxpane.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
       			0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
       			new Insets(10,10,10,10), 0, 0));
		checkboxpane.add(saveButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
        	    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        	    new Insets(10,10,10,10), 0, 0));
		checkboxpane.add(branchtosubworkflow, new GridBagConstraints(3, 0, 1, 1, 0.0,
        	    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        	    new Insets(10,10,10,10), 0, 0));
		checkboxpane.add(genratemainworkflow, new GridBagConstraints(4, 0, 1, 1, 0.0,
        	    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
			    new Insets(10,10,10,10), 0, 0));
	
	   /*
		* checkboxpane and the scrollpane added to the panel pane2
		*/
		
		pane2.setLayout(new BorderLayout());		
		pane2.add(checkboxpane,BorderLayout.SOUTH);
		pane2.add(scrollpane,BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		add(pane2);
	}
	
	/**
	 * mouseClicked does not fire when the pointer moves between press and release, so the release
	 * handler also records drag selections.
	 */
	protected void table_mouseReleased() 
	{
		   rowIndex=table2.getSelectedRow();
		   colIndex=table2.getSelectedColumn();
	}

	protected void table_mouseClicked() 
	{
		rowIndex=table2.getSelectedRow();
		colIndex=table2.getSelectedColumn();
	}

   /*
	* Adds an empty row to the table.
	*/
	
	protected void addButton_actionPerformed() 
	{
		   
		   try 
		   {		   				   
			   model2.addRow();
		   }
		   catch (Exception ex) 
		   {
			   ex.printStackTrace();
		   }
	  }
	
	 /*
	  * When a row is selected and then the removeButton is clicked, the matching
	  * dataset is removed from the message file and the selected row is removed
	  */
	
	protected void removeButton_actionPerformed() 
	{
							 
		try 
		{
			factory1 = DocumentBuilderFactory.newInstance();
			builder1 = factory1.newDocumentBuilder();
        	document1 = builder1.parse(config1.getmessagepath());
			root = document1.getDocumentElement();
			Node n = null;
			Node child;
		    String expr="//datasets";
		    NodeIterator nl = XPathAPI.selectNodeIterator(document1,expr);
		    n= nl.nextNode();
		    Element eee=(Element) n;
		    NodeList nodelist=eee.getElementsByTagName("dataset");
			for(int i=0;i<nodelist.getLength();i++)
			{
				n=nodelist.item(i);
				   n.getAttributes();
				   child=n.getFirstChild();
				   NodeList nodelis=child.getChildNodes();
				   String node1=nodelis.item(0).getNodeValue();
				// Datasets written by storetoXML1 start with MainWorkFlowName, so the text of the
				// first child is the workflow name. Only the first match is removed.
				if(node1.equals(model2.getValueAt(table2.getSelectedRow(),0).toString()))
				{
					if(n.getFirstChild().getParentNode()!=null)
					{
						// This removes the dataset n itself from its parent datasets element.
						n.getFirstChild().getParentNode().getParentNode().removeChild(n.getFirstChild().getParentNode());
					}
					break;
				}
			}
		
		// save the updated document
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			DOMSource src = new DOMSource(document1);
			File newWsdd = new File(config1.getmessagepath());
			FileOutputStream  os = new FileOutputStream(newWsdd);
			StreamResult result = new StreamResult(os);
			transformer.transform(src, result);
			os.close();
			// The row leaves the table only after the file has been rewritten. If parsing or
			// writing throws, the row stays.
			model2.removeRow(table2.getSelectedRow());
		} 
		catch (Exception ex) 
		{
		   ex.printStackTrace();
		}
	}
	
	/*
	 * Checking for duplicate workflow name entries in the workflow name.
	 * If there are none, parameters of rows with input type String must start
	 * with a digit; if so the contents are saved to the message file,
	 * otherwise an error message is displayed.
	 * Duplicate workflow names are not saved and an error is displayed.
	 */
	
	public void saveButton_actionPerformed() 
	{
		try
		{
			workflowNames= new HashSet();

			for(int i=0;i<table2.getRowCount();i++)
			{
				// HashSet.add returns false for a name already seen, and the scan stops at the
				// first duplicate.
				isUnique=workflowNames.add(table2.getValueAt(i,0));

				if(!isUnique)
					break;

			}

			if(isUnique)
			{
				boolean isParameter=false;

				for(int i=0;i<table2.getRowCount();i++)

				{

					// Only rows whose input type is "String" have their parameters checked.
					if(table2.getValueAt(i,1).toString().equals("String"))
					{
						Object cellvalue=table2.getValueAt(i,2);
						parameterChars=cellvalue.toString().toCharArray();

						// Only the first character is checked, so "12ab" passes while "a12" is
						// rejected.
						if(parameterChars.length==0 || !Character.isDigit(parameterChars[0]))
						{
							JOptionPane.showMessageDialog(null,"Paramters accept only integer values","Message",JOptionPane.INFORMATION_MESSAGE);
							isParameter=true;
							break;
						}
					}
				}
				if(!isParameter)
				{
					// storetoXML1 must run before updateXML, because updateXML only rewrites
					// datasets that already exist and pairs the i-th dataset with table row i.
					storetoXML1();
					updateXML();
					JOptionPane.showMessageDialog(null,"The data has been saved","Message",JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null,"Duplicate WorkflowName not allowed","Error Message",JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}
	/*
	 * When Branchtosubworkflow button is selected then corresponding to the selected workflow,
	 * Subworkflow can be created
	 * generation of subworkflow happens using the  GenerateSubWorkflowDialog.java class
	 */
	
	public void branchtosubworkflow_actionPerformed( )
	{
		// With nothing selected, workflowname keeps its previous value, which is null until a row
		// has been chosen.
		if(rowIndex!=-1 && colIndex!=-1)
		{
			workflowname=model2.getValueAt(rowIndex,0).toString();
		}
		// isFileExists becomes true only after a main workflow has been generated from this panel.
		new GenerateSubWorkflowDialog(config1.getmessagepath(),isFileExists,workflowname);
	}
	
	/*
	 * When the  GenerateMainworkflow button is clicked, the main workflow of the
	 * selected row is generated from the MainWorkflow.xml template
	 * and the row is marked as generated.
	 */
	
	public void genratemainworkflow_actionPerformed()
	{
		 // The output file is the row's workflow name plus ".xml", for example "Order" gives
		 // "Order.xml". rowIndex must point at a row, and it stays -1 until the table is clicked.
		 if(rowIndex==-1) return;
		 StringBuffer xmlfilename=new StringBuffer(table2.getValueAt(rowIndex,0).toString());
		 xmlfilename=xmlfilename.append(".xml");

		 StringBuffer mainworkflowpath=new  StringBuffer(ResourcePropertyManager.get("mainworkflow"));

		 // The resource value is joined directly to the file name, so it must end with a
		 // separator, for example "templates/" gives "templates/MainWorkflow.xml".
		 String templatexml=mainworkflowpath+"MainWorkflow.xml";
			
		isWorkflowAvailable=CheckforMainWorkFlow();
        if(isWorkflowAvailable)
        {

			try 
			{
				new MainWorkFlowGenerator (config1.getProjectName(),config1.getModuleName(),config1.getBuilderName(),config1.getPackageName(),config1.getmessagepath(),table2.getValueAt(rowIndex,1).toString(),table2.getValueAt(rowIndex,2).toString(),xmlfilename.toString(),templatexml,"","","","","","","","",false);
			}
			catch (FileNotFoundException e1) 
			{
				e1.printStackTrace();
				return;
			}
			catch (TransformerFactoryConfigurationError e1) 
			{
				e1.printStackTrace();
				return;
			}
			catch (TransformerException e1) 
			{
				e1.printStackTrace();
				return;
			}

			// The row is marked generated and written to the file only when the generator did
			// not throw one of the exceptions caught above.
			table2.setValueAt("true", rowIndex, 3);
			isFileExists=true;
			updateXML();
       }
        else
        {
        	JOptionPane.showMessageDialog(null,"WorkflowName not found","Error Message",JOptionPane.ERROR_MESSAGE);	
        }
	}
	
	private boolean CheckforMainWorkFlow()
	{
		// each check starts from scratch for the selected row
		isWorkflowAvailable=false;
		DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder1 = null;
		
			try 
			{
				builder1 = factory1.newDocumentBuilder();
			} 
			catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
			}
		Document document1 = null;
			try 
			{
				document1 = builder1.parse(config1.getflowpath());
			}
			catch (SAXException e1) 
			{
				e1.printStackTrace();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		
		this.root = document1.getDocumentElement();
		
		String expr="//icmconfigurations";
		NodeIterator nl = null;
			
			try 
			{
				nl = XPathAPI.selectNodeIterator(document1,expr);
			} 
			catch (TransformerException e2) 
			{
				e2.printStackTrace();
			}
		// The flow file must contain an icmconfigurations element, and only the first one is
		// searched.
		Node n= nl.nextNode();
		Element eee=(Element) n;
		NodeList nodelist=eee.getElementsByTagName("icmconfiguration");
		
		for(int i=0;i<nodelist.getLength();i++)
		{
			 n=nodelist.item(i);
			 Element ele = (Element)n;
		
		     NodeList nodelist1 = ele.getElementsByTagName("MainWorkFlowName");
		     Node nMainWorkFlowName = nodelist1.item(0);
		
		
		     // equals compares the String with the cell object, so a match needs the cell to hold
		     // an equal String. The loop does not stop early, and any matching configuration makes
		     // the result true.
		     if(nMainWorkFlowName.getFirstChild().getNodeValue().equals(table2.getValueAt(rowIndex,0)))
			 {
		       isWorkflowAvailable=true;
			 }
				
		}
		return isWorkflowAvailable;
   }
		    /*
		     *Writes the table values back into the existing dataset
		     *elements of the message file, so the edited document is
		     *available the next time the config file is opened
		     */
	
       public void updateXML()
		
		{
	    	 try
				{
	    	 
	    	 factory1 = DocumentBuilderFactory.newInstance();
			 builder1 = factory1.newDocumentBuilder();
	         document1 = builder1.parse(config1.getmessagepath());
			 root = document1.getDocumentElement();
			 Node n = null;
			 String expr="//datasets";
			 // Only the first datasets element in the message file is read or changed.
			 NodeIterator nl = XPathAPI.selectNodeIterator(document1,expr);
		     n= nl.nextNode();
			 Element eee=(Element) n;
			 NodeList nodelist=eee.getElementsByTagName("dataset");
			    
				for(int i=0;i<nodelist.getLength();i++)
				{
				   n=nodelist.item(i);
				   Element ele = (Element)n;
				   
				   NodeList nodelist1=ele.getElementsByTagName("MainWorkFlowName");
				   Node nMainWorkFlowName=nodelist1.item(0);
				   // Each field element must already have a child node to remove. storetoXML1
				   // writes a space for empty cells so that this child always exists.
				   nMainWorkFlowName.removeChild(nMainWorkFlowName.getFirstChild());
				   // Dataset i is paired with table row i by position, so the row order in the
				   // table must match the dataset order in the message file.
				   Text maintext=document1.createTextNode(model2.getValueAt(i,0).toString());
				   nMainWorkFlowName.appendChild(maintext);
				   
				   NodeList nodelist2=ele.getElementsByTagName("InputType");
				   Node nInputType=nodelist2.item(0);
				   nInputType.removeChild(nInputType.getFirstChild());
				   Text inputtext=document1.createTextNode(model2.getValueAt(i,1).toString());
				   nInputType.appendChild(inputtext);
				   
				   NodeList nodelist3=ele.getElementsByTagName("InputParameters");
				   Node nInputParameters=nodelist3.item(0);
				   nInputParameters.removeChild(nInputParameters.getFirstChild());
				   Text  parametertext=document1.createTextNode(model2.getValueAt(i,2).toString());
				   nInputParameters.appendChild(parametertext);
				   
				   NodeList nodelist4=ele.getElementsByTagName("GeneratedWorkflow");
				   Node nGenerateMainWorkflow=nodelist4.item(0);
				   nGenerateMainWorkflow.removeChild(nGenerateMainWorkflow.getFirstChild());
				   Text  generatetext=document1.createTextNode(model2.getValueAt(i,3).toString());
				   nGenerateMainWorkflow.appendChild(generatetext); 
			    
			    }
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					DOMSource src = new DOMSource(document1);
					File newWsdd = new File(config1.getmessagepath());
					FileOutputStream  os = new FileOutputStream(newWsdd);
					StreamResult result = new StreamResult(os);
			        transformer.transform(src, result);
			        os.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
	    }
	    /*
	     *When the Save operation in the UI is selected, the table rows
	     *that have no dataset yet are appended as new datasets
	     *to the message file
	     */
	    
	public void storetoXML1()
	 {
	    	String messagePath = config1.getmessagepath();
	    	// With no rows at all, a message is shown and the file is left untouched.
	    	if(model2.getData().isEmpty())
			{
				JOptionPane.showMessageDialog(null,"No mapping has been made.","Error",JOptionPane.INFORMATION_MESSAGE);
			    return;
			}
			try
			{
				 factory1 = DocumentBuilderFactory.newInstance();
				 builder1 = factory1.newDocumentBuilder();
				 document1 = builder1.parse(config1.getmessagepath());		
				 root = document1.getDocumentElement();

				 String expr="//datasets";
				 NodeIterator nl = XPathAPI.selectNodeIterator(document1,expr);
				 Node n; 
				 n= nl.nextNode();
				 Element eee=(Element) n;
				 NodeList nodelist=eee.getElementsByTagName("dataset");
				 // Rows beyond the existing datasets are the new ones. For example, 5 table rows
				 // against 3 datasets gives count 2.
				 int count=model2.getRowCount()-nodelist.getLength();
				 if(count>0)
				 {
					// The NodeList from getElementsByTagName is live, so its length grows with
					// each appended dataset while count shrinks. With 5 rows and 3 datasets the
					// bound stays at 5, and rows 3 and 4 become new datasets.
					for(int i=nodelist.getLength(); i < nodelist.getLength()+count; count--,i++)
					{
						n=nodelist.item(nodelist.getLength()-1);
						Element dataset = document1.createElement("dataset");
						eee.appendChild(dataset);
						Element elem = null;
						// The size of headerLabels sets how many fields are written, so it must
						// stay the same length as columnNames.
						for(int t=0;t < headerLabels.size();t++)
						{
								// Column t is written under the element named by columnNames at
								// index t, so the column order here decides the element names in
								// the message file.
								String q= (columnNames.elementAt(t)).toString().trim();
								elem = document1.createElement(q);

								String h1="";
								Object h=model2.getValueAt(i,t);
								// An empty cell is stored as a single space so the field element
								// keeps a text child. extractDataFromXML trims it back to an empty
								// string.
								if(h==null || "".equals(h)){
								h1=" ";}
								else{h1=h.toString();}
								Text text = document1.createTextNode(h1);
								text.setNodeValue(h1);
								elem.appendChild(text);
								dataset.appendChild(elem);

						}

						// The whole document is written out again after each appended dataset.
						DOMSource src = new DOMSource(document1);
						TransformerFactory transFactory = TransformerFactory.newInstance();
					    Transformer transformer = transFactory.newTransformer();
						 File file=new File(messagePath);
						 FileOutputStream  os = new FileOutputStream(file);
						 StreamResult result = new StreamResult(os);
						 transformer.transform(src,result);
						 os.close();

						}
				    }
				  }	
				
				catch(Exception ex)
				{
					
					ex.printStackTrace();
				}
		 }

	   /*
		* extractDataFromXML() will fill up the table2 with the data present in xml file.
		* Depending upon the number of rows, new rows will be added.
		* XPath expressions will be used for searching the keys in xml file.
		*/
	    
public void extractDataFromXML(String messagePath)
	{
	try
	{
		 factory1 = DocumentBuilderFactory.newInstance();
		 builder1 = factory1.newDocumentBuilder();
		 document1 = builder1.newDocument();
		 document1=builder1.parse(messagePath);
		NodeList dss=document1.getElementsByTagName("datasets");
		for(int dss1=0;dss1<dss.getLength();dss1++)
		{
		if (dss.item(dss1).hasChildNodes()){

				NodeList nl2=document1.getElementsByTagName("dataset");
		         
				int h1=0;String[] h11=new String[100];
				int number=nl2.getLength();
				// One empty row is added per dataset element before any values are filled in, so
				// setValueAt below always has a row to write to.
				for(h1=0;h1<number;h1++)
				{
					Vector temp1 = new Vector();

					if(h1<3) {temp1.addElement("");}
					else {temp1.addElement(new Boolean("true"));}

					model2.addRow();
				}
				int ii=0;
				for(int i=0;i<columnNames.size();i++)
				{

				String name=columnNames.get(ii).toString();
				// h11 holds the column names in table order, one XPath lookup per column.
				h11[i]=name;
				ii++;
				}
				Node nd=nl2.item(0);
				for(int i=0;i<columnNames.size();i++)
				{
				       // The absolute path ignores nd and returns this field from every dataset in
				       // document order. Every dataset needs all four fields, or later values land
				       // in the wrong row.
				       String exprsion="//datasets/dataset/"+h11[i]+"";
								NodeIterator n55=XPathAPI.selectNodeIterator(nd,exprsion);

						for(int t=0;t<nl2.getLength();t++)
						{
							String dum=" ";
							Node pw2 = n55.nextNode();
							Node chk=pw2.getFirstChild();
							// An empty field element is shown as a single space.
							if(chk==null) {model2.setValueAt(dum,t,i);}
						   if(chk!=null){
								// Trimming turns the stored single-space placeholder back into an
								// empty cell.
								String qX=pw2.getFirstChild().getNodeValue().trim();
								Object nnm=(Object)qX;
								model2.setValueAt(nnm ,t,i);
						    }
						}
					}
		
			}
		}
		

		}
		
			catch(Exception et)
			{
				et.printStackTrace();
			}
	}
	/*
	 * Sets up the combo box with the supported input types
	 */
	public void inputTypeCombo(JTable table, TableColumn column)

	{
		 JComboBox inputtypecombo = new JComboBox();
		 inputtypecombo.addItem("String");
		 inputtypecombo.addItem("XML");
		 inputtypecombo.addItem("HTTP Request");
		 inputtypecombo.addItem("HashMap");
		
		 column.setCellEditor(new DefaultCellEditor(inputtypecombo));
		 DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		 renderer.setToolTipText("Click for combo box");
		 column.setCellRenderer(renderer);
		}
	  /*
	   * Opens up the comboBox displaying the main workflow names in the flow file
	  */
	   
	   public void setUpCombo5(JTable table, TableColumn column)
	
		{
		JComboBox comboBox = new JComboBox();
		// The editable combo accepts names that are not in the flow file. Generation later rejects
		// them through CheckforMainWorkFlow.
		comboBox.setEditable(true);
	  	String path =config1.getflowpath(); 
	  
	  	DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder1 = null;
		
			try 
			{
				builder1 = factory1.newDocumentBuilder();
			} 
			catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
			}
		Document document1 = null;
			try 
			{
				document1 = builder1.parse(path);
			}
			catch (SAXException e1) 
			{
				e1.printStackTrace();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		
		
		
		 String expr="//icmconfigurations";
		 NodeIterator nl = null;
			
			try 
			{
				nl = XPathAPI.selectNodeIterator(document1,expr);
			} 
			catch (TransformerException e2) 
			{
				e2.printStackTrace();
			}
			Node n= nl.nextNode();
			Element eee=(Element) n;
			NodeList nodelist=eee.getElementsByTagName("icmconfiguration");
			
			for(int i=0;i<nodelist.getLength();i++)
			{
				n=nodelist.item(i);
			    Element el=(Element) n;
				Node mainWorkFlowName=el.getElementsByTagName("MainWorkFlowName").item(0);
				comboBox.setEditable(true);
				// Each icmconfiguration must have a MainWorkFlowName element with a text child,
				// otherwise this line throws.
				comboBox.addItem(mainWorkFlowName.getFirstChild().getNodeValue());
			}        
		
			column.setCellEditor(new DefaultCellEditor(comboBox)); 
					
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setToolTipText("Click for combo box");
			column.setCellRenderer(renderer);
		}
	
}
