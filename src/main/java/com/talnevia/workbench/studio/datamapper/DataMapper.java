/*
 * Runs a modal mapping dialog with a source panel and a destination panel, chosen by object codes,
 * on either side of a MappingPanel that fills a two- or three-column table of mapping rows. The
 * constructor builds a DataMapperDataModel and a Mapper, loads any named mapping file, lays out
 * the components and then blocks in setVisible until the dialog is disposed. Generate, Done and
 * window closing all go through generateXSLT, which gathers locations, asks for a save file when
 * there are no template details, saves rows through the Mapper and, for the XSLT type, calls
 * XSLTGenerator. The type value 16 stops after validation, and the owner's simple class name turns
 * generation off for three dialog kinds.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DataMapper
{

	/**
	 * Codes compared with the source and destination object values to choose each side's panel.
	 */
	private static int PROP = 0;

	private static int XML = 1;

	private static int VARIABLE = 2;

	private static int CONTAINER = 3;
	
	/**
	 * MAPPINGFILE and XSLTFILE are compared with type, not with the object codes; type also takes
	 * the bare value 16.
	 */
	private static int MAPPINGFILE = 4;
        private static int BATCHCONTAINER = 5;
	
	private static int XSLTFILE = 8;

	/**
	 * Three columns for the XSLT type only; init swaps in Source and Destination for every other
	 * type.
	 */
	private String[] columnNames =
		{ "Source", "Destination", "Function" };

	private JPanel topPanel;

	private JPanel centerPanel;

	private JPanel buttonPanel;

	private JDialog dialog;

	private JTable mappingTable;

	private JButton saveButton;

	private JButton deleteButton;

	private JButton viewButton;

	private JButton doneButton;

	private JScrollPane tableScroll;

	private TitledBorder titledBorder1;

	private Border border1;

	private DisplayPanel sourcePanel;
	
	private DisplayPanel destinationPanel;
	
	private MappingPanel mappingPanel;
	private DataMapperDataModel dataModel;

	private CustomTableModel tableModel;

	private CustomTableDataListener tableListener;

	private Mapper mapper;

	/**
	 * File kind: XSLTFILE, MAPPINGFILE or 16; it stays 0 under the JFrame constructor.
	 */
	private int type;
	/**
	 * Result of the last generateXSLT run; false until a run reaches its end, and never set true
	 * for type 16.
	 */
	private boolean status;
	
	/**
	 * The dialog is modal, so setVisible blocks until it is disposed; once this returns, getStatus
	 * and getMappingData give the outcome.
	 */
	public DataMapper(JDialog dlg,Vector sourceVariableList, Vector destinationVariableList, Hashtable templateDetails,String fileName, int sourceObject, int destinationObject,int type)
	{
		String actionName=dlg.getClass().getName();
		// Keeps the simple class name, e.g. a.b.ActionAssignVariablesDialog becomes
		// ActionAssignVariablesDialog, which init, done and the window listener compare against.
		actionName=actionName.substring(actionName.lastIndexOf(".")+1);
		
		setAcnName(actionName);
		dialog=createDialog(dlg);
		// Set before init, which reads type throughout.
		this.type=type;
		init(sourceVariableList , destinationVariableList ,templateDetails,fileName,sourceObject, destinationObject );
		// Only this constructor adds the window-closing auto-generate; the JFrame constructor does
		// not.
		dialog.addWindowListener(new MyWindowListener());
		dialog.setBounds(50,50,900,650);
		dialog.setVisible(true);	
	}
	
	public String acnName;
	
	public String getAcnName()
	{
		return acnName;
	}

	public void setAcnName(String acnName)
	{
		this.acnName = acnName;
	}

	public DataMapper(JFrame dlg)
	{
		setAcnName(dlg.getClass().getName().substring(dlg.getClass().getName().lastIndexOf(".")+1));
		dialog=createDialogForFrame(dlg);
		// Both sides are XML panels with no template details or file name and type 0, so the table
		// has two columns and Generate opens a file chooser.
		init(null, null ,null,null, XML, XML );
		dialog.setBounds(50,50,900,650);
		dialog.setVisible(true);				
	}
	
	private void init(Vector sourceVariableList, Vector destinationVariableList,Hashtable templateDetails, String fileName , int sourceObject , int destinationObject )
	{
		
		border1 = BorderFactory.createLineBorder(Color.lightGray,1);
		titledBorder1 = new TitledBorder(border1,"Mapped List");

		dataModel=new DataMapperDataModel();
		dataModel.setSourceVariableList(sourceVariableList);
		dataModel.setDestinationVariableList(destinationVariableList);
		// For type 16 the template details are not stored in the model; they are read only further
		// down for preset rows.
		if(type!=16)
		{
		dataModel.setTemplateDetails(templateDetails);
		}
		if(type==XSLTFILE)
		{
			dataModel.setXsltFileName(fileName);
		}
		else if(type==MAPPINGFILE)
		{
			dataModel.setMappingFileName(fileName);
		}
		dataModel.setSourceObject(sourceObject);
		dataModel.setDestinationObject(destinationObject);
		

		mapper=new Mapper(dataModel);
		// A non-blank file name means an existing mapping: the model sets its location from type
		// and the Mapper loads that file; otherwise the no-argument setSaveLocation runs.
		if(fileName!=null && !"".equals(fileName.trim()))
		{
			dataModel.setUpdateLocation(type);
			mapper.load(dataModel.getSaveLocation());
			
		}
		else
		{
			dataModel.setSaveLocation();
		}
		//initialize the components
		topPanel=new JPanel(new GridBagLayout());	
		centerPanel=new JPanel(new GridLayout(1,1));
		buttonPanel=new JPanel(new GridBagLayout());		
		 
		saveButton=new JButton("Generate");
		deleteButton=new JButton("Delete");
		viewButton=new JButton("View");
		doneButton=new JButton("Done");

		dialog.getContentPane().setLayout(new BorderLayout());		
		dialog.getContentPane().add(topPanel,BorderLayout.NORTH);
		dialog.getContentPane().add(centerPanel,BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		// Panels are built from the model's object codes, lists and locations, so the model has to
		// be filled first.
		initializeSourceComponents();
		initializeDestinationComponents();
		
		
		if(type!=XSLTFILE)
		{
			columnNames = new String[] { "Source", "Destination" };
			
		}

		tableModel=new CustomTableModel(columnNames);
		mappingTable = new JTable(tableModel);
		tableScroll=new JScrollPane();
		tableScroll.getViewport().add(mappingTable);
		tableScroll.setBorder(titledBorder1);
		
		tableListener=new CustomTableDataListener(mappingTable);		
	    tableModel.addTableModelListener(tableListener);
		

		
		mappingPanel=new MappingPanel(tableModel);
		
		if(type==XSLTFILE)
		{
			  // Function controls appear only for the XSLT type, matching its third column.
			  mappingPanel.functionLabel.setVisible(true);
			  mappingPanel.functionText.setVisible(true);
			  mappingPanel.fnButton.setVisible(true);
		}
		
		  if(!dataModel.getMappingList().isEmpty())
		  {
			  tableModel.setData(dataModel.getMappingList());  
		  }
		  // For type 16 the template's data vector is applied after any stored mapping list.
		  if(type==16 && templateDetails.get("data")!=null)
			{
			  tableModel.setData((Vector)templateDetails.get("data"));
			}
		
		//add components to two panels
		topPanel.add(sourcePanel,new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// Grid columns 0, 2 and 1 put the mapping panel between source and destination; its zero
		// weights give all extra width to the two side panels.
		topPanel.add(destinationPanel,new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			
		topPanel.add(mappingPanel,new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		centerPanel.add(tableScroll);
		
		
	
		//the button panel component
		buttonPanel.add(saveButton,new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(viewButton,new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(deleteButton,new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(doneButton,new GridBagConstraints(3, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		
		//the listeners
		
		
		deleteButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				deleteMapping();				
			}
		});
		// These three dialog kinds cannot generate or view, and done and window closing skip
		// generation for them as well.
		if(getAcnName().trim().equalsIgnoreCase("ActionVariablesToContainerDialog") || getAcnName().trim().equalsIgnoreCase("ActionAssignVariablesDialog") || getAcnName().trim().equalsIgnoreCase("ActionContainerToVariablesDialog"))
		{
			saveButton.setEnabled(false);
			viewButton.setEnabled(false);
		}
		saveButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				generateXSLT();
				
				// The success message shows only when rows existed and the save completed, since
				// generateXSLT already reported an empty table.
				if(!tableModel.getData().isEmpty() && (type==16 || status))
				{
					JOptionPane.showMessageDialog(dialog,"Successfully Generated");
					viewButton.setEnabled(true);
				}
				
			}
		});
		
		viewButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				viewXSLT();				
			}

		});
		
		doneButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				done();				
			}
		});

	}
	
	private JDialog createDialog(JDialog dlg)
	{
		return new JDialog(dlg, "Data Mapper",true);
	}
	private JDialog createDialogForFrame(JFrame frame){
		return new JDialog(frame, "Data Mapper",true);
	}
	
	
	
	private void initializeSourceComponents()
	{
		
		// The PROP test stands apart from the else-if chain; codes 0 and 1 differ, so at most one
		// panel is made, and an unlisted code leaves sourcePanel null.
		if(dataModel.getSourceObject()==PROP)
			sourcePanel = new PropPanel("Source",dataModel.getSourceLocation());
		if(dataModel.getSourceObject()==XML)
			sourcePanel = new XmlPanel("Source",dataModel.getSourceLocation());
		else if(dataModel.getSourceObject()==VARIABLE)
			sourcePanel = new VariablePanel(dataModel.getSourceVariableList(),"Source");
		else if(dataModel.getSourceObject()==CONTAINER)
			sourcePanel = new ContainerPanel(dataModel.getSourceVariableList(),"Source");
		else if(dataModel.getSourceObject() == BATCHCONTAINER)
                    sourcePanel = new BatchContainerPanel(dataModel.getSourceVariableList(), "Source");
	}
	/**
	 * Same choice as the source side, using the destination code, list and location.
	 */
	private void initializeDestinationComponents()
	{
		
		
		if(dataModel.getDestinationObject()==PROP)
			destinationPanel = new PropPanel("Destination",dataModel.getDestinationLocation());
		if(dataModel.getDestinationObject()==XML)
			destinationPanel = new XmlPanel("Destination",dataModel.getDestinationLocation());
		else if(dataModel.getDestinationObject()==VARIABLE)
			destinationPanel = new VariablePanel(dataModel.getDestinationVariableList(),"Destination");
		else if(dataModel.getDestinationObject()==CONTAINER)
			destinationPanel = new ContainerPanel(dataModel.getDestinationVariableList(),"Destination");
		else if(dataModel.getDestinationObject() == BATCHCONTAINER)
		{
			destinationPanel = new BatchContainerPanel(dataModel.getDestinationVariableList(), "Destination");
		}
	}
	private void deleteMapping()
	{
		// getSelectedRow gives -1 when no row is selected, and that value is passed to removeData
		// as is.
		tableModel.removeData(mappingTable.getSelectedRow());		
	}

	private void generateXSLT()
	{
		//validation
		if (tableModel.getData().isEmpty())
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(dialog),
					"No mappings available", "Error",
					JOptionPane.ERROR_MESSAGE);
			
			status=false;
			viewButton.setEnabled(false);
			return;
		}
		// Type 16 only validates: nothing is saved, so status keeps its previous value.
		if(type==16)
		{
			return;
		}

		//get the source XML path
		if (dataModel.getSourceObject()==XML)	
		{
			// Only XML and PROP sides read their location from the panel; variable and container
			// sides keep the model's locations.
			dataModel.setSourceLocation(sourcePanel.getXMLLocation());
			
		}
		
		if (dataModel.getDestinationObject()==XML)
			dataModel.setDestinationLocation(destinationPanel.getXMLLocation());
		
                //get the Property path
		if (dataModel.getSourceObject()==PROP)	
		{
			dataModel.setSourceLocation(sourcePanel.getPropLocation());
			
		}
		
		if (dataModel.getDestinationObject()==PROP)
			dataModel.setDestinationLocation(destinationPanel.getPropLocation());
		
		
		// Without template details the user picks the save file. If the chooser is cancelled,
		// nothing is saved.
		if (null==dataModel.getTemplateDetails())
		{
			// Cancelling the chooser stores a null save location, which ends the run with status
			// false.
			saveLocation();
			if (null==dataModel.getSaveLocation())
			{
				status=false;
				return;
			}
		}
		
                // Rows are saved, then kept as the model's mapping list, so the model matches the
                // table after a run.
                mapper.save(tableModel.getData());
		dataModel.setMappingList(tableModel.getData());
                
                // Indexes 0 to 2 hold the destination, save and XSLT locations.
                String file[]=new String[3];
                file[0]=dataModel.getDestinationLocation();
                file[1]=dataModel.getSaveLocation();
                file[2]=dataModel.getXsltLocation();
		// Only the XSLT type passes the source panel's document, these paths and the source
		// variables to XSLTGenerator.
		if(type==XSLTFILE)
                    XSLTGenerator.ParseXMlFile(sourcePanel.getDocumentObject(), file,dataModel.getSourceVariableList());
                
		status=true; //set the status as true
	}
	public boolean getStatus() 
	{
				return status;
	}

	private void done()
	{
		// For other owners, a non-empty table is generated again before closing, which can open
		// the file chooser once more.
		if(!getAcnName().trim().equalsIgnoreCase("ActionVariablesToContainerDialog") && !getAcnName().trim().equalsIgnoreCase("ActionAssignVariablesDialog") && !getAcnName().trim().equalsIgnoreCase("ActionContainerToVariablesDialog"))
		{
			if(!tableModel.getData().isEmpty())
			{
				generateXSLT();
			}
		}
		
		if(tableModel.getData().isEmpty())
		{
			
		}
		// The model's count is stored as a string property for every type except 16.
		if(type!=16)
		{
			ResourcePropertyManager.set("count", (new Integer(dataModel.getCount()).toString()));
		}
		
		dialog.dispose();
	}
	
	private void viewXSLT()
	{
		// XSLTFILE views the XSLT location and MAPPINGFILE the save location; other types do
		// nothing.
		if(type==XSLTFILE)
		{
			if(null == dataModel.getXsltFileName() )
			{
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(dialog),
					      "No XSLT file present", "Error",
					      JOptionPane.ERROR_MESSAGE);
				
			}
			else
			{
				// The viewer is created later on the event thread, after this click handler
				// returns.
				SwingUtilities.invokeLater(new Runnable()
					{
					
						public void run()
						{
							new XSLTViewer(dialog,dataModel.getXsltLocation());
						}
					});
		        
			}
		}
		else if(type==MAPPINGFILE)
		{	
			if(null == dataModel.getSaveLocation())
			{
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(dialog),
					      "No Mapping file present", "Error",
					      JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						new XSLTViewer(dialog,dataModel.getSaveLocation());
					}
				});
			}
		}
	}
	
	private void saveLocation()
	{
		// path stays null unless the user approves, and null is still written to the model.
		String path=null;
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new EBPACFileFilter("xml"));			
		int returnVal = fileChooser.showSaveDialog(SwingUtilities.getRootPane(dialog));
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
		    path = fileChooser.getSelectedFile().getAbsolutePath();
		}
		dataModel.setSaveLocation(path);

	}
	
	public String getXSLTFile()
	{
		return dataModel.getXsltFileName();
	}
        
    public String getMappingFile()
    {
    	return dataModel.getMappingFileName();
    }
	/**
     * Returns the data present in the mapping table.
     * @return
     */
    public Vector getMappingData()
    {
    	return tableModel.getData();
    }
   
    public class MyWindowListener extends WindowAdapter
	{ 
		@Override
		public void windowClosing(WindowEvent e)
		{
			if(!getAcnName().trim().equalsIgnoreCase("ActionVariablesToContainerDialog") && !getAcnName().trim().equalsIgnoreCase("ActionAssignVariablesDialog") && !getAcnName().trim().equalsIgnoreCase("ActionContainerToVariablesDialog"))
			{
				if(!tableModel.getData().isEmpty())
				{
					generateXSLT();
				}
			}
		} 
	}
}
