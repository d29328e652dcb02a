/*
 * Swing dialog that edits one StrutsConfigNode. The action tab holds the node's ID, name, action
 * class and a table of forward name/path rows; the form bean tab holds the form name, form type,
 * chosen workflow and a table of form properties. The constructor gathers class names for type
 * suggestions, builds the widgets in init and then copies the node's values in with updateDialog,
 * so init must run first. Ok calls updatedata, which commits any open cell edit, runs validateData
 * over the property rows and then the forward rows, and writes the values back; the dialog closes
 * only when both checks pass. The workflow list comes from a repository XML file, and choosing a
 * workflow clears the property rows and reloads the variable names offered for them.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.classfinder.reflect.PackageFinder;
import com.talnevia.core.util.classfinder.reflect.PackageResource;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps its widgets, table models and edited node in fields, so init, updateDialog, updatedata and
 * the listeners all read and change the same state.
 */
public class ActionCreateStrutsDialog extends FriendlyDialog 
{

   private  JPanel buttonPanel;

   private  JButton okButton;

   private  JTabbedPane tabbedPane;

   private  JPanel actionPanel;

   private  JPanel formPanel;

   /**
    * Holds the variable names offered in the PropertyName column; it is refilled whenever the
    * workflow choice changes or updateDialog runs.
    */
   JComboBox varTypeCombo;

   private JPanel centerPanel = new JPanel();

   private JButton cancelButton;

   JTable forwardTable ;

   JTable formPropTable ;

   JButton addforwardrow = new JButton();

   JButton deleteforwardrow = new JButton();

   JButton addformProprow = new JButton();

   JButton deleteformProprow = new JButton();

   /**
    * One editor is shared by all four property columns and picks the delegate registered for the
    * column being edited.
    */
   CustomTableCellEditor cellEditorType;

   CustomTableCellEditor cellEditorVar;

   JScrollPane scrollPane ;

   JScrollPane formscrollPane;

   JScrollPane forwardscrollPane;

   JScrollPane formPropScrollpane;

   /**
    * Holds the suggestion list that keyListener filters and positions over the dialog.
    */
   private GlassPane glassPane;

   /**
    * Holds fully qualified class names from getPackages; it is both the glass pane's initial list
    * data and the source that keyListener filters.
    */
   private Vector content;

   private  String[] forwardpathNames = { "ForwardName", "ForwardPath" };

   /**
    * The column order here matches the editor indexes set in init and the cell indexes 0 to 3 that
    * validateData checks.
    */
   private  String[] formPropNames = { "PropertyName","PropertyType", "InputVariable", "ModeType"};
   
   /**
    * The empty first choice is the value validateData rejects as "no mode chosen" for a property
    * row.
    */
   private static final String[] comboValues = { "", "In","Out" };
   
   private JComboBox checkCombo = new JComboBox(comboValues);
   
   CustomTableModel forwardnamesmodel;
   CustomTableModel formPropnamesmodel;
   CustomComboBoxModel templateModel;

   /**
    * The node being edited: updateDialog reads from it and updatedata writes back to it.
    */
   StrutsConfigNode myObject ;

   /**
    * Passed to studio.getVariableList when no workflow is selected, so the variables then come
    * from this process definition.
    */
   String tempDefID;

   ProcessDrawing studio;

   ApplicationTemplateDefinitionTreeNode treeNode; 
   
   ApplicationTemplateTreeNode tempTreeNode;

   EntityDefnInfo entityDefnInfo;

   private  JLabel actionclassname = new JLabel("ClassName");

   private  JTextField actionclassnameText = new JTextField();
   
   private  JLabel actionformname = new JLabel("FormName");

   private  JTextField actionformnameText = new JTextField();
   
   private JLabel workflowName = new JLabel("WorkFlowName");
   
   JComboBox templateDefinitionNameText ;
   
   private JLabel formtype = new JLabel("FormType");
   
   private JComboBox formtypeCombo = new JComboBox();

   /**
    * Editor component for the InputVariable column.
    */
   private JTextField imputVariableText = new JTextField();
   
   /**
    * Editor for the PropertyType column and the field the class-name suggestions act on;
    * updatedata also stores its current text as the node's property type.
    */
   private JTextField typeText = new JTextField();

   private JLabel idLabel = new JLabel();
   
   private JLabel nameLabel = new JLabel();
   
   private JTextField idText = new JTextField();
   
   private JTextField nameText = new JTextField();

   /**
    * Workflow names (the third value of each record from checkAFBTemplateDefinitionName) that back
    * the workflow combo model.
    */
   Vector tempDefNames = new Vector();

   Vector formTypeNames = new Vector();

   /**
    * 1 means the last updatedata passed validation, 0 means a check failed and a message was
    * shown.
    */
   int status = 1;

   String log = "";
   
   /**
    * Kept in a field so updateDialog can detach it while it sets the selection, then attach it
    * again.
    */
   CustomItemListener itemListener;

   /**
    * The last click handler added by keyListener, kept so that it can be removed before a new one
    * is added.
    */
   private MouseAdapter suggestionMouseListener;
   
   /**
    * Builds, fills and shows the dialog; any exception thrown during setup is reported in a
    * message box and printed instead of propagating.
    */
   public ActionCreateStrutsDialog( String defId,ProcessDrawing argStudio,StrutsConfigNode obj ,String title)
   {
      super("Struts Configuration Details");
      // Must run before the GlassPane is created, because the suggestion list is built from this
      // vector.
      content = getPackages();
      tempDefID = defId;
      studio = argStudio;
      myObject = obj;
      forwardnamesmodel = new CustomTableModel(forwardpathNames);
      formPropnamesmodel = new CustomTableModel(formPropNames);
      templateModel = new CustomComboBoxModel();
      glassPane = new GlassPane(content);
      setGlassPane(glassPane);
      try {
            setSize(800, 775);
            init();
            // Sizes the window to the preferred size of the components that init has just added.
            pack();
            Point p = WindowAligner.alignWindow(this);
            setLocation(p);
            setResizable(false);
            // Runs after init because it uses the combos, editors and item listener that init
            // creates.
            updateDialog();
            setVisible(true);
        }
         catch (Exception ex)
         {
            statusMessage("Error", " Error initializing package dialog " + ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            ex.printStackTrace();
         }
   }

   /**
    * Copies the node's values into the widgets; with no node, the widgets keep their defaults.
    */
   public void updateDialog()
   {
      if( myObject == null )
         return;
      idText.setText( Integer.toString(myObject.getID()) );
      nameText.setText( myObject.getName() );
      typeText.setText( myObject.getPropertyType() );
      // Each table is replaced only when the node has data for it, so a null argument leaves the
      // table as it is.
      if( myObject.getforwardArgument() != null )
            {
               Vector outer = myObject.getforwardArgument() ;
               forwardnamesmodel.setData(outer);
            }
      
      if( myObject.getformPropArgument() != null )
               {
                  Vector outer = myObject.getformPropArgument() ;
                  formPropnamesmodel.setData(outer);
               }
      if( myObject.getActionName() != null )
      {
         actionclassnameText.setText( myObject.getActionName() );
      }
      if( myObject.getFormName() != null )
      {
         actionformnameText.setText( myObject.getFormName() );
      }
      // Detaching the listener keeps this programmatic selection from reaching itemStateChanged,
      // which would clear the property rows loaded just above.
      templateDefinitionNameText.removeItemListener(itemListener);
      templateModel.setSelectedItem(myObject.gettemplateName());
      templateDefinitionNameText.addItemListener(itemListener);
      
      // Refills the PropertyName choices for whatever workflow is now selected, or for the process
      // variables when none is.
      Vector variables = loadVariables();
      varTypeCombo.removeAllItems();
     	for(Iterator iterator = variables.iterator(); iterator.hasNext(); )
		{
			varTypeCombo.addItem((iterator.next().toString()));
		}
      // The form type is applied only when the combo already has a selection, which is the case
      // while its single entry is present.
      if(formtypeCombo.getSelectedItem() != null)
      {
      formtypeCombo.setSelectedItem(myObject.getFormType());
      }
   }

   /**
    * Creates every widget, table and listener and lays out the two tabs; updateDialog and
    * updatedata depend on the fields set here.
    */
   protected void init() throws WorkflowAdminException
   {
	   Vector temp2 = checkAFBTemplateDefinitionName();
	   for(int i = 0 ; i < temp2.size() ; i++ )
		{
		   Vector v = (Vector)temp2.elementAt(i);
		
		   // Each record holds TempId, Id and Name, so index 2 gives the workflow name shown in
		   // the combo.
		   tempDefNames.addElement( v.elementAt(2) );
	    }
   
	   itemListener = new CustomItemListener();
	   templateDefinitionNameText = new JComboBox();
       templateModel.setData(tempDefNames);
       templateDefinitionNameText.setModel(templateModel);
	   // The listener is attached only after the model has its data, so filling the list does not
	   // clear any rows.
	   templateDefinitionNameText.addItemListener(itemListener) ;
    
      // This must come after templateDefinitionNameText is created, because loadVariables reads
      // its selection.
      varTypeCombo = new JComboBox(loadVariables());
    
		
	
      actionPanel = new JPanel();
      actionPanel.setLayout(new GridBagLayout());
      idLabel.setText("ID");
      nameLabel.setText("Name");
      // The ID is only displayed; updatedata never writes it back.
      idText.setEditable(false);
      actionPanel.add(idLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
      actionPanel.add(idText,  new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
      actionPanel.add(nameLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
      actionPanel.add(nameText,  new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		
	    
		actionPanel.add(actionclassname, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		actionPanel.add(actionclassnameText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		
		formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		formPanel.add(actionformname,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		formPanel.add(actionformnameText,new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		
		
		formPanel.add(formtype,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );

		// This is the only form type offered.
		formTypeNames.add("org.apache.struts.action.DynaActionForm");
		formtypeCombo = new JComboBox(formTypeNames);

        formPanel.add(formtypeCombo,new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
	
	 
		
		formPanel.add(workflowName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ) );
		formPanel.add(templateDefinitionNameText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0 ));
		
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add( actionPanel );
		
        formscrollPane = new JScrollPane();
        formscrollPane.getViewport().add( formPanel );
 		
		// Builds the columns from the model's column names, which getColumn then looks up by those
		// same names.
		forwardTable= new JTable(forwardnamesmodel);
		forwardTable.createDefaultColumnsFromModel();
		forwardTable.setRowHeight(25);
		forwardscrollPane = new JScrollPane();
		forwardscrollPane.getViewport().add( forwardTable );

		formPropTable = new JTable(formPropnamesmodel);
		formPropTable.createDefaultColumnsFromModel();
		formPropTable.setRowHeight(25);
	
	    // Column 0 picks a variable, column 1 takes a typed class name with suggestions, column 2
	    // takes free text and column 3 chooses In or Out.
	    cellEditorType = new CustomTableCellEditor(formPropTable);
		cellEditorType.setEditorAt(0,new DefaultCellEditor(varTypeCombo));
	    cellEditorType.setEditorAt(1,new DefaultCellEditor(typeText));
	    cellEditorType.setEditorAt(2,new DefaultCellEditor(imputVariableText));
	    cellEditorType.setEditorAt(3,new DefaultCellEditor(checkCombo));
	    // The same shared editor is set on every column; it chooses the delegate by column index.
	    formPropTable.getColumn(formPropNames[0]).setCellEditor(cellEditorType);
	    formPropTable.getColumn(formPropNames[1]).setCellEditor(cellEditorType);
    	formPropTable.getColumn(formPropNames[2]).setCellEditor(cellEditorType);
    	formPropTable.getColumn(formPropNames[3]).setCellEditor(cellEditorType);
       
		formPropScrollpane = new JScrollPane();
		formPropScrollpane.getViewport().add( formPropTable );
	  
		// Both this listener and the keyPressed one added below call keyListener for each
		// keystroke in the type field.
		typeText.addKeyListener(new KeyAdapter() {
			// keyReleased arrives after the key's character reaches the field, so the filter in
			// keyListener sees the text including this keystroke.
			public void keyReleased(KeyEvent evt) {
				
				keyListener(typeText, glassPane.getList(),glassPane.getScrollPane(), evt);
			}
		});
	  
	  
      buttonPanel = new JPanel();
      okButton = new JButton("Ok");
      okButton.setMnemonic('O');
      cancelButton = new JButton("Cancel");
      cancelButton.setMnemonic('C');
      centerPanel.setLayout( new BorderLayout());
      tabbedPane = new JTabbedPane();
      

//    TABLE  1 - action mappings.

      //Button Panel..
	  addforwardrow.setText( "Add Forward" );
	  addforwardrow.setMnemonic('A');
      addforwardrow.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
        	 addforwardRow_actionPerformed();
         }
      });
      deleteforwardrow.setText( "Delete Forward" );
      deleteforwardrow.setMnemonic('D');
      deleteforwardrow.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
        	 deleteforwardRow_actionPerformed();
         }
      });
      //Button Panel..
      addformProprow.setText( "Add Property" );
	  addformProprow.setMnemonic('A');
	  addformProprow.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
        	 addformPropRow_actionPerformed();
         }
      });
      deleteformProprow.setText( "Delete Property" );
	  deleteformProprow.setMnemonic('D');
	  deleteformProprow.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
        	 deleteformPropRow_actionPerformed();
         }
      });
	 
      JPanel panel1 = new JPanel();
      panel1.setLayout(new BorderLayout());
     
      JPanel panel2 = new JPanel();
      panel2.add( addforwardrow);
      panel2.add( deleteforwardrow );

      JPanel panel3 = new JPanel();
      panel3.add( addformProprow);
      panel3.add( deleteformProprow );     
 
      JPanel panel4 = new JPanel();
      panel4.setLayout( new GridBagLayout() );
      scrollPane.setPreferredSize(new Dimension(400,150));
      // Each tab stacks its field panel in grid row 0, its table in row 2 and its add/delete
      // buttons in row 3.
      panel4.add( scrollPane,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
      actionclassnameText.setColumns(20);
      forwardscrollPane.setPreferredSize(new Dimension(400,150));
	  panel4.add( forwardscrollPane,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
	  panel4.add( panel2,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
	  panel1.add( panel4, BorderLayout.NORTH );
      tabbedPane.add( "Create Action Mappings", panel1 );
      
     

//    TABLE  2 - form bean definitions......

      JPanel panel5 = new JPanel();
      panel5.setLayout( new GridBagLayout() );
      formscrollPane.setPreferredSize(new Dimension(400,150));
      panel5.add( formscrollPane,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
      formPropScrollpane.setPreferredSize(new Dimension(400,150));
      panel5.add( formPropScrollpane,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
      panel5.add( panel3,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
      // keyPressed fires before the character reaches the field, so this call filters on the text
      // before the keystroke, and the keyReleased listener above then filters again.
      typeText.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent evt) {
			
			keyListener(typeText, glassPane.getList(),glassPane.getScrollPane(), evt);
		}
	});
      
      centerPanel.add( panel5, BorderLayout.NORTH );
      tabbedPane.add( "Create Form Beans", centerPanel );
      
      buttonPanel.add( okButton);
      buttonPanel.add( cancelButton );
      okButton.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            onOk();
         }
      });
      cancelButton.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            onCancel();
         }
      });
      getContentPane().add( tabbedPane );
      getContentPane().add( buttonPanel, BorderLayout.SOUTH );

   }

   /**
    * Closes without calling updatedata, so nothing is written to the node.
    */
   public void onCancel()
   {
      dispose();
   }

   /**
    * The dialog stays open when validation fails, leaving the message shown and the values still
    * editable.
    */
   public void onOk()
   {
	   // This local shadows the status field; both hold the value that updatedata returns.
	   int status = updatedata();
	   if(status == 1)
		  {
		  dispose();
		  }
	   
   }
   
   /**
    * Writes the dialog's values into the node and returns 1 when both validation passes succeed,
    * otherwise 0.
    */
   public int updatedata()
   {
	   // The name is set before any validation, so it is stored even when the method returns 0.
	   myObject.setName(nameText.getText());
	   // Stopping an active edit commits the value still being typed into the model before the
	   // rows are read.
	   if (forwardTable.isEditing()) forwardTable.getCellEditor().stopCellEditing();
	   if (formPropTable.isEditing()) formPropTable.getCellEditor().stopCellEditing();
	   // Copies the rows now, so the node gets vectors built here rather than the models' own row
	   // storage.
	   Vector outerforwardmap = getTableElementVector(forwardnamesmodel);
	   Vector outerformPropmap = getTableElementVector(formPropnamesmodel);
       Vector temp = formPropnamesmodel.getData();
       
       // Property rows are checked first with mode 1; forward rows are checked with mode 2 only if
       // that passes, so at most one error message appears.
       status = validateData(temp,1);
       temp = forwardnamesmodel.getData();
       if(status == 1)
       {
       status = validateData(temp,2);
       }
       // Every value below is written whether or not validation passed; the status only decides
       // whether onOk closes the dialog.
       myObject.setforwardArgument(outerforwardmap);
       myObject.setformPropArgument(outerformPropmap);
       // A missing value is stored as an empty string rather than null.
       if(actionclassnameText.getText() != null )
       {
          myObject.setActionName(actionclassnameText.getText());
       }
       else
       {
          myObject.setActionName("");
       }
       if(actionformnameText.getText() != null )
       {
          myObject.setFormName(actionformnameText.getText());
       }
       else
       {
          myObject.setFormName("");
       }
       // The workflow combo holds names, so the chosen workflow is saved by name.
       if(templateDefinitionNameText.getSelectedItem() != null )
       {
          myObject.settemplateName(templateDefinitionNameText.getSelectedItem().toString());
       }
       else
       {
          myObject.settemplateName("");
       }
       if(typeText.getText() != null )
       {
          myObject.setPropertyType(typeText.getText());
       }
       else
       {
          myObject.setPropertyType("");
       }
       if(formtypeCombo.getSelectedItem() != null )
       {
          myObject.setFormType(formtypeCombo.getSelectedItem().toString());
       }
       else
       {
          myObject.setFormType("");
       }
       return status;
   }

   /**
    * Appends a new row to the forward table model.
    */
   void addforwardRow_actionPerformed()
   {
       forwardnamesmodel.addRow();
     
   }

   void deleteforwardRow_actionPerformed()
   {
       // Removes the row currently selected in the forward table.
       forwardnamesmodel.removeRow(forwardTable.getSelectedRow());
   }
   void addformPropRow_actionPerformed()
   {
    formPropnamesmodel.addRow();
   }

   void deleteformPropRow_actionPerformed()
   {
    formPropnamesmodel.removeRow(formPropTable.getSelectedRow());
   }

	/**
	 * Copies a table model into a vector of rows, each row a vector of its cell values in column
	 * order.
	 */
	public Vector getTableElementVector(CustomTableModel customTablemodel)
	{
			Vector outer = new Vector();

			for (int row = 0; row < customTablemodel.getRowCount(); row++)
			{
				Vector inner = new Vector();
				for (int col = 0; col < customTablemodel.getColumnCount(); col++)
				{
					inner.addElement(customTablemodel.getValueAt(row, col));
				}
				outer.addElement(inner);
			}

			return outer;
	}
	/**
	 * Returns the names of the process variables for tempDefID, or an empty vector when the studio
	 * returns null.
	 */
	protected Vector getVariableList() 
	{
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if ( var != null )
		{
			for (int i = 0; i < var.size(); i++)
			{
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
	
	/**
	 * Returns 1 when the rows in temp and the dialog's fields pass the checks for the given mode
	 * (1 for property rows, 2 for forward rows); otherwise it shows the first failed check and
	 * returns 0.
	 */
	int validateData(Vector temp,int val)
	{
		// In mode 1 this is false only when every field is blank and there are no property rows;
		// mode 2 always enters the branch.
		if((actionclassnameText.getText() != null && !actionclassnameText.getText().equals("")) || temp.size() != 0 || (actionformnameText.getText() != null && !actionformnameText.getText().equals("")) || (formtypeCombo.getSelectedItem() != null && !formtypeCombo.getSelectedItem().equals("")) || (templateDefinitionNameText.getSelectedItem() != null && !templateDefinitionNameText.getSelectedItem().equals("")) || val != 1 )
		{
			// Form name, form type and workflow are required in both modes, and they are checked
			// in that order.
			if(actionformnameText.getText() == null || actionformnameText.getText().equals(""))
			{

				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Form Name. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}
			else if(formtypeCombo.getSelectedItem() == null || formtypeCombo.getSelectedItem().equals(""))
			{

				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Form Type. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}

			else if(templateDefinitionNameText.getSelectedItem() == null || templateDefinitionNameText.getSelectedItem().equals(""))
			{

				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the WorkFlow Name. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}
			else if(temp.size() > 0  && val == 1)
			{
				// A cell counts as missing when it holds the empty string; rows are checked top to
				// bottom and cells left to right, so the first blank found is the one reported.
				for (int i = 0; i < temp.size(); i++)
				{
					Vector inner = (Vector)temp.elementAt(i);
					  if("".equals(inner.elementAt(0)))
					   {
						   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Property Name. ", "Error", JOptionPane.ERROR_MESSAGE );
						   return 0;
					   }
					    if("".equals(inner.elementAt(1)))
						   {
							   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "please Enter the Property Type. ", "Error", JOptionPane.ERROR_MESSAGE );
							   return 0;
						   }
					    if("".equals(inner.elementAt(2)))
						   {
							   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "please Enter the InputVariable. ", "Error", JOptionPane.ERROR_MESSAGE );
							   return 0;
						   }
					    if("".equals(inner.elementAt(3)))
						   {
							   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "please Choose the ModeType. ", "Error", JOptionPane.ERROR_MESSAGE );
							   return 0;
						   }
					   
				}
			}
			else if(temp.size() == 0 && val == 1)
			{    
				// A form bean must have at least one property row.
				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Property Name and Type. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}
			else if(actionclassnameText.getText() == null || actionclassnameText.getText().equals(""))
			{
				// With mode 1 the branches above always return first, so the action class is
				// checked only in mode 2. For example, when all form checks and property rows pass
				// but the class is blank, mode 1 returns 1 and mode 2 shows this message.
				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Action Name. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}
			else if(temp.size() > 0 && val == 2)
			{    
				// Each forward row needs both a name in cell 0 and a path in cell 1.
				for (int i = 0; i < temp.size(); i++)
				{
					Vector inner = (Vector)temp.elementAt(i);
					  if("".equals(inner.elementAt(0)))
					   {
						   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the forward Name. ", "Error", JOptionPane.ERROR_MESSAGE );
						   return 0;
					   }
					    if("".equals(inner.elementAt(1)))
						   {
							   JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Forward Path. ", "Error", JOptionPane.ERROR_MESSAGE );
							   return 0;
						   }	
				}
			}
			else if(temp.size() == 0 && val == 2)
			{    
				// At least one forward row is required.
				JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Forward Name and Path. ", "Error", JOptionPane.ERROR_MESSAGE );
				return 0;
			}
			// Reached only when no check above has failed for this mode.
			return 1;
		}
		else
		{

			// Shown only in mode 1, when the action class, form name, form type and workflow are
			// all blank and there are no property rows.
			JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Please Enter the Action Name and Create Form Details. ", "Error", JOptionPane.ERROR_MESSAGE );
			return 0;
		}

	}
	
	/**
	 * Returns variable names from the selected workflow's XML file, or from this process's
	 * variables when no workflow name is selected.
	 */
	private Vector loadVariables() 
	{
		Vector destinationVar;
		if(templateDefinitionNameText.getSelectedItem() != null && templateDefinitionNameText.getSelectedItem().toString().length() > 0)
		{
			log = "[ActionCreateStrutsDialog] Template Definition ID is "+tempDefID;
			bpmsLogger.logInfo(log);
			bpmsLogger.logInfo(log);
			String tempDef =  (String)templateDefinitionNameText.getSelectedItem();
			// getFilePath returns null after showing its own error when the workflow has no tree
			// record, and that null is what the reader receives.
			Vector path = getFilePath(tempDef);
			destinationVar = CustomXMLReader.readVariables(path);

		}
		else
		{	

			// An empty selection falls back to the current process definition's variables.
			destinationVar = getVariableList();
			log = "[ActionCreateStrutsDialog] Variables are "+destinationVar;
		}

		return destinationVar;
	}

	/**
	 * Builds the repository path of a workflow's XML file from its tree structure and returns the
	 * first tree record followed by that path, or null when no record exists.
	 */
	private Vector getFilePath( String tempDef )
	{
		Vector temp = null;
		try
		{
			// A failed lookup is only printed and leaves temp null, which the check below turns
			// into the error message.
			temp = (Vector)studio.getWorkflowAdmin().getTreeStructure(tempDef);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (temp == null || temp.isEmpty()) 
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Invalid record exist for the workflow.", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// Only the first record is used, and its first four values are the directory segments
		// below the repository folder.
		Vector inner = (Vector) temp.elementAt(0);

		StringBuffer actualDir = new StringBuffer();
		actualDir.append(ResourcePropertyManager.get("Repository_Folder"));
		actualDir.append(SystemProperty.fileSeparator);
		// For example, segments a, b, c, d and workflow Flow give
		// <Repository_Folder>/a/b/c/d/Flow.xml.
		actualDir.append(inner.elementAt(0));
		actualDir.append(SystemProperty.fileSeparator);
		actualDir.append(inner.elementAt(1));
		actualDir.append(SystemProperty.fileSeparator);
		actualDir.append(inner.elementAt(2));
		actualDir.append(SystemProperty.fileSeparator);
		actualDir.append(inner.elementAt(3));
		actualDir.append(SystemProperty.fileSeparator);
		actualDir.append(tempDef);
		actualDir.append(".xml");
		// The returned vector holds the tree record at index 0 and the file path string at index
		// 1.
		Vector v = new Vector();
		v.addElement(inner);
		v.addElement(actualDir.toString());
		return v;
	}

	/**
	 * Keeps the PropertyName choices in line with the chosen workflow.
	 */
	class CustomItemListener implements ItemListener
	{
		
		 public CustomItemListener() {
		    }

		    /**
		     * Reloads the variable choices when another workflow is selected.
		     *
		     * @param event ItemEvent
		     */
		    public void itemStateChanged(ItemEvent event) {
		        Object obj = event.getSource();
		       
		        // Acts only on events from the workflow combo. JComboBox reports one change as a
		        // DESELECTED and a SELECTED event, so the body runs twice, and both runs load
		        // variables for the newly selected item.
		        if(obj.equals(templateDefinitionNameText))
		        {
	              
	                 // Existing property rows name variables of the old workflow, so they are
	                 // cleared before the new names are loaded.
	                 formPropnamesmodel.clearData();
	                 varTypeCombo.removeAllItems();
	                 Vector variables = loadVariables();
	                 for(Iterator iterator = variables.iterator(); iterator.hasNext(); )
	        		 {
	        			 
	                	 varTypeCombo.addItem((iterator.next().toString()));
	        		 }
	               
		         
             
		        }
		        
		        
		    }
	}
	
	/**
	 * Reads the repository information XML and returns a vector of [TempId, Id, Name] records for
	 * every WorkflowDefinition found under builders whose TypeID is not AFB.
	 */
	public Vector checkAFBTemplateDefinitionName() throws WorkflowAdminException
	{
		Vector result = new Vector();
 		// The file path comes from the Repository_Information resource property.
 		String fileName = ResourcePropertyManager.get("Repository_Information");
 		try
 		{
 			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
 			// External entities are turned off and entity references are not expanded, so parsing
 			// reads only this file.
 			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
 			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 			factory.setExpandEntityReferences(false);
 			DocumentBuilder builder = factory.newDocumentBuilder();
 			Document document = builder.parse(new File(fileName));
 			
 			//find the Builders, skipping the AFB ones
 			NodeList packageList = document.getElementsByTagName("Builder");
 			
 			for (int i = 0; i < packageList.getLength(); i++)
 			{
 				Node packNode = packageList.item(i);
 				 
 				// getAttribute returns an empty string for a missing attribute, so a builder
 				// without TypeID is still searched.
 				String packageID = ((Element) packNode).getAttribute("TypeID");
 				if(!packageID.equals("AFB"))
 				{
 					//getting the workflow nodes
 					NodeList wfList = packNode.getChildNodes();
 					// Only grandchildren of a builder are examined, that is Builder, then any
 					// child node, then WorkflowDefinition; deeper definitions are not found.
 					for (int j = 0; j < wfList.getLength(); j++) 
 					{
 						Node workFlowNode = wfList.item(j);
 						NodeList wfList1 = workFlowNode.getChildNodes();
 						for (int k = 0; k < wfList1.getLength(); k++) 
 						{
 							Node workFlowNode1 = wfList1.item(k);
 							// The name is matched case-insensitively; a node with that name is an
 							// element, so the casts below hold.
 							if (workFlowNode1.getNodeName().equalsIgnoreCase("WorkflowDefinition")) 
 							{
 								String s1 = ((Element) workFlowNode1).getAttribute("TempId");
 							String s2 = ((Element) workFlowNode1).getAttribute("Id");
 							String s3 = ((Element) workFlowNode1).getAttribute("Name"); 

 							Vector inner = new Vector();							
 							inner.add(s1);
 							inner.add(s2);
 							inner.add(s3);
 							result.add(inner);	
 						}
 					}
 			}
 				}
 			}
 			
 		}
 		catch (Exception e)
 		{
 			// Any parse or I/O error shows a message and returns the records gathered before the
 			// failure, which may be none.
 			System.out.println("Exception in ActionCreateStrutsCialog" + e);
 			JOptionPane.showMessageDialog( SwingUtilities.getRootPane( this ), "Unable to read the workflow list. ", "Error", JOptionPane.ERROR_MESSAGE );

 		}
 		// An empty result leaves the workflow combo with no entries.
 		return result;
 	} 
	
	// Shows the class names starting with the typed text as suggestions on the glass pane.
	private void keyListener(JTextField obj, JList list, JScrollPane scroll, KeyEvent evt) {
		int c = evt.getKeyCode();
		// Enter hides the suggestions without changing the field's text.
		if (c == KeyEvent.VK_ENTER) {
			glassPane.setVisible(false);
			scroll.setVisible(false);
		} else {
			Vector listVector = new Vector();
			// Keeps the class names that start with the field's text; for example, "java.u" keeps
			// java.util.Vector and java.util.Iterator but not java.io.File, and an empty field
			// keeps every name.
			String str = obj.getText();
			int Yaxis = obj.getY();
			for (int i = 0; i < content.size(); i++) {
				String display = (String) content.elementAt(i);

				if (display.startsWith(str)) {
					listVector.addElement(content.elementAt(i));
				}
			}
			list.setListData(listVector);
			// With no matches the list is hidden and focus goes back to the field so typing can
			// continue.
			if (listVector.size() == 0) {
				glassPane.setVisible(false);
				scroll.setVisible(false);
				obj.requestFocus();
			} else {
				glassPane.setVisible(true);
				// The list is placed lower as the field's y position within its parent grows.
				scroll.setBounds(new Rectangle(50, 240 + Yaxis, 220, 80));
				list.revalidate();
				scroll.setVisible(true);

				// Only one click handler from this method stays on the list; without the removal,
				// each keystroke would add another.
				if (suggestionMouseListener != null) {
					list.removeMouseListener(suggestionMouseListener);
				}
				suggestionMouseListener = new MouseAdapter() {
					public void mouseClicked(MouseEvent me) {
						int index = list.locationToIndex(me.getPoint());
						list.setSelectedIndex(index);
						obj.setText((String) list.getSelectedValue());
					}
				};
				list.addMouseListener(suggestionMouseListener);
			}
		}
	}

	/**
	 * Builds the suggestion list: every class of every package resource, named as the resource's
	 * string form, a dot and the class name.
	 */
	private Vector getPackages() {
			// Collect fully qualified class names for the suggestion list

		PackageResource[] resource = PackageFinder.getPackageResources();
		Vector temp = new Vector();
		for (int i = 0; i < resource.length; i++) {
			String[] classes = resource[i].getClassNames();
			for (int j = 0; j < classes.length; j++) {
				temp.addElement(resource[i] + "." + classes[j]);
			}
		}
		// Two fixed class names are appended after the scanned ones.
		temp.add("com.peldetia.platform.coreservice.util.EbpacContainer");
		temp.add("com.peldetia.platform.util.ISOAttributesDAO");
		return temp;
	}

	/**
	 * Transparent overlay that holds the suggestion list; keyListener places and shows it.
	 */
	class GlassPane extends JPanel {
		JList intelliList;

		JScrollPane intelliScroll = new JScrollPane();

		GlassPane(Vector content) {
		  

			setOpaque(false);

			// A null layout lets keyListener position the scroll pane with setBounds.
			setLayout(null);
			intelliList = new JList(content);
			intelliList.setBackground(new Color(255, 255, 202));
			intelliScroll.setViewportView(intelliList);
			
			intelliList.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent evt)
				{
					// Selecting the first entry on focus lets Enter pick the top suggestion
					// straight away.
					intelliList.setSelectedIndex(0);
				}
			});
			
			// Keys and clicks in the list always act on typeText, the property-type editor.
			intelliList.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
				    listKeyListener(typeText, evt);
				}
			});
			intelliList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
				    listMouseListener(typeText);
				
				}
			});
			
			add(intelliScroll,null);
		}

		/**
		 * Only delegates to the superclass painting.
		 */
		public void paintComponent(Graphics g) {
		    super.paintComponent(g);
		}

		public JList getList() {
			return intelliList;
		}
		public JScrollPane getScrollPane() {
			return intelliScroll;
		}
		/**
		 * Enter copies the selected name into the field; Space returns focus without copying. Both
		 * hide the list's scroll pane, and other keys do nothing.
		 */
		public void listKeyListener(JTextField obj, KeyEvent evt) {
			if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				obj.setText((String) intelliList.getSelectedValue());
				obj.requestFocus();
				intelliScroll.setVisible(false);
				
			}
			else if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
				obj.requestFocus();
				intelliScroll.setVisible(false);
				
			}

		}
		/**
		 * Runs along with the click handler that keyListener adds, so a click copies the selected
		 * name and hides the list.
		 */
		public void listMouseListener(JTextField obj) {
			obj.setText((String) intelliList.getSelectedValue());
			obj.requestFocus();
			intelliScroll.setVisible(false);
		}
	}

	
        
}
