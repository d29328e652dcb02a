/*
 * Shows a modal Swing dialog in which the user picks a class from application jars, one of its
 * declared methods, a return variable and argument rows, and writes the choices into an
 * ActionCallProgram. Class names come from scanning the entries of the jars in the folder named by
 * the "userJars" property. The browse button copies a chosen jar into that folder and into the
 * server library folder, then adds it to the system class loader. Selecting a class fills the
 * method combo by reflection, and selecting a method fills the argument table with one row per
 * parameter type. The field temp holds the scanned class names and methods holds the current
 * class's declared methods; the method combo's leading blank entry shifts its indices by one
 * against methods.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.util.classfinder.reflect.ClassReflect;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class ActionCallProgramDialog extends FriendlyDialog
{
	/**
	 * Column 1 (Type) and column 2 (Value) are referred to by index below, both for the cell
	 * editors and for the non-editable setting.
	 */
	private String[]                columnNames = { "Name" , "Type" , "Value" };
	
	JPanel                  textPanel = new JPanel();

	JLabel programLabel = new JLabel();

	JLabel methodLabel = new JLabel();

	JLabel returnLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	/**
	 * programText becomes a CustomizedCombo backed by classModel, and methodText is backed by
	 * methodModel. variableListCombo holds the return variable, and the two table combos serve as
	 * cell editors.
	 */
	JComboBox programText, methodText, variableListCombo, tableTypeCombo, tableVarCombo;

	JTextField notesText = new JTextField();

	JTextField descriptionText = new JTextField();

	JPanel                  tablePanel = new JPanel();

	JTable                  table;

	JPanel          tableButtonPanel = new JPanel();

	JScrollPane scrollPane;
	JPanel                  buttonPanel = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout           gridBagLayout3 = new GridBagLayout();
	GridBagLayout           gridBagLayout4 = new GridBagLayout();
	
	/**
	 * Each row is a Vector of three elements: name, type and value. updateData rejects any row
	 * whose name or value is the empty string.
	 */
	CustomTableModel         model;
	CustomTableCellEditor cellEditorType, cellEditorVar;
	
	ActionCallProgram       callProgram;
	ProcessDrawing         studio;
	String                  tempDefID;

	/**
	 * Process variable names, with a leading "" entry. It is built once per constructor and copied
	 * into variableListCombo by loadVariableCombo.
	 */
	Vector variableList;

	/**
	 * Holds the argument rows that updateDialog found in callProgram, so that
	 * cancelButton_actionPerformed can hand them back.
	 */
	Vector prevTableModel = new Vector();
	/**
	 * Shared result of getClassNames: "" followed by the scanned class names. It is cleared on
	 * every scan, so callers that keep the list wrap it in a new Vector.
	 */
	Vector temp = new Vector();
	
	/**
	 * Declared methods of the class currently selected. Method combo entry k (k > 0) corresponds
	 * to methods[k-1], because both method lists are built with a blank first entry.
	 */
	Method[]	                 methods;
    CustomComboBoxModel classModel, methodModel;
    CustomItemListener 	itemListener;
    DataListener 			dataListener;   

    /**
     * Combo whose popup list gets a horizontal scrollbar when needed, so that long fully qualified
     * class names can be scrolled into view.
     */
    class CustomizedCombo extends JComboBox {
        
        public CustomizedCombo() {
            setUI(new MyComboUI());
        }
        
        public class MyComboUI extends MetalComboBoxUI {
            
            @Override
            protected ComboPopup createPopup() {
               // Replaces the popup's scroller so that the list scrolls horizontally as well as
               // vertically when its content is wider or taller than the popup.
               BasicComboPopup popup = new BasicComboPopup( comboBox ) { 
                   protected JScrollPane createScroller() { 
                        return new JScrollPane( list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
                     }
                  };
                  return popup;
               }
            
        }
    }
	
	/**
	 * Builds, fills and shows the dialog. Because it is modal, setVisible(true) at the end blocks
	 * until the dialog is disposed by Ok, Cancel or the early error exit.
	 */
	public ActionCallProgramDialog(Dialog frame, String title,
			ActionCallProgram argCallProgram, ProcessDrawing std, String defID)
	{
		super(frame, title, true);
		
		// Scans the jars first so that temp can be checked against the stored program. The scan
		// also sets applicationJarPath, which the jar path field below displays.
		getClassNames(null);
		// A null program, as in a new action, skips the check. A stored class that is not found in
		// any scanned jar ends construction here with the dialog disposed.
		if(!temp.contains(argCallProgram.getProgram()) && argCallProgram.getProgram()!=null){
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"ApplicationJar is not in classpath. Place the jar in BPMSHome/lib/applicationJars folder",
			"Error", JOptionPane.ERROR_MESSAGE);
			dispose();
			return;
		}
		
		itemListener = new CustomItemListener();
		studio = std;
		model = new CustomTableModel(columnNames);
		tempDefID = defID;

		variableList = getVariableList();
		Vector dummy = new Vector();
		
		classModel = new CustomComboBoxModel();
		methodModel = new CustomComboBoxModel();
		jarPathLabel = new JLabel();
		jarPathText = new JTextField(applicationJarPath);
		jarPathText.setColumns(20);
		browseButton = new JButton();
		programText = new CustomizedCombo();
		variableListCombo = new JComboBox(); 
		methodText = new JComboBox();
		
        programText.setModel( classModel );
        methodText.setModel( methodModel );

		programText.addItemListener(itemListener);
		methodText.addItemListener(itemListener);
		
		
		// Marks the Type column non-editable in the model, since types are filled in from the
		// selected method's parameters.
		model.setNonEditable( new int[] {1} );

		// Both models notify one DataListener, so a change to either list revalidates both combos.
		dataListener = new DataListener( programText, methodText );
		classModel.addListDataListener ( dataListener );
		methodModel.addListDataListener ( dataListener );
		
		table = new JTable( model );
		table.createDefaultColumnsFromModel();
		// To increase the height of each row
		table.setRowHeight(25);
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		
		// The value editor lists process variables and is editable, so a cell can take either a
		// variable name or typed text.
		tableVarCombo=new JComboBox(getVariableList()); 
		// The type editor offers the comma-separated entries of the "variables" resource property,
		// passed through getUniqueStrings.
		tableTypeCombo=new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager.get("variables") , ",")));
		
		
		cellEditorType=new CustomTableCellEditor( table );		
		cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
		
		table.getColumn(columnNames[1]).setCellEditor(cellEditorType);
		
		cellEditorVar=new CustomTableCellEditor( table );		
		cellEditorVar.setEditorAt( 2, new DefaultCellEditor( tableVarCombo));
		table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);
		tableVarCombo.setEditable(true);
		
		callProgram = argCallProgram;
		
		// jbInit only places components and wires the buttons, so it must run after every
		// component above has been created.
		jbInit();
		
		setSize( 500, 500 );
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		// Scans again so that classModel gets its own copy. updateDialog then looks up the stored
		// program in temp and the stored method by name.
		classModel.setData(new Vector(getClassNames(null)));
		methodModel.setData(dummy);
		// Fills the widgets from callProgram. It must follow the setData calls, because it selects
		// items inside those models.
		updateDialog();
		pack();
		
		setVisible(true);
		
	}
	
	/**
	 * 
	 * Builds the dialog without showing it, so that its dialog fields can be collected.
	 *
	 */
	public ActionCallProgramDialog(Dialog frame, String title,ActionCallProgram argCallProgram, ProcessDrawing std, String defID,String isFunctionalTestCase)
	{
		
		
		// Same build steps as the first constructor, but with no class-path check and no display.
		// The dialog stays hidden and only records the field map for callers.
		super(frame, title, true);
		
		itemListener = new CustomItemListener();
		studio = std;
		model = new CustomTableModel(columnNames);
		tempDefID = defID;
		
		variableList = getVariableList();
		Vector dummy = new Vector();
		
		classModel = new CustomComboBoxModel();
		methodModel = new CustomComboBoxModel();
		jarPathLabel = new JLabel();
		jarPathText = new JTextField(applicationJarPath);
		jarPathText.setColumns(20);
		browseButton = new JButton();
		programText = new CustomizedCombo();
		variableListCombo = new JComboBox(); 
		methodText = new JComboBox();
		
		programText.setModel( classModel );
		methodText.setModel( methodModel );
		
		programText.addItemListener(itemListener);
		methodText.addItemListener(itemListener);
		
		
		model.setNonEditable( new int[] {1} );
		
		dataListener = new DataListener( programText, methodText );
		classModel.addListDataListener ( dataListener );
		methodModel.addListDataListener ( dataListener );
		
		table = new JTable( model );
		table.createDefaultColumnsFromModel();
		// To increase the height of each row
		table.setRowHeight(25);
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		
		tableVarCombo=new JComboBox(getVariableList()); 
		tableTypeCombo=new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager.get("variables") , ",")));
		
		
		cellEditorType=new CustomTableCellEditor( table );		
		cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
		
		table.getColumn(columnNames[1]).setCellEditor(cellEditorType);
		
		cellEditorVar=new CustomTableCellEditor( table );		
		cellEditorVar.setEditorAt( 2, new DefaultCellEditor( tableVarCombo));
		table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);
		tableVarCombo.setEditable(true);
		
		callProgram = argCallProgram;
		
		jbInit();
		
		setSize( 500, 500);
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		
		classModel.setData(new Vector(getClassNames(null)));
		methodModel.setData(dummy);
		updateDialog();
		// getDialogFields reads its values from callProgram, not from the widgets. It runs after
		// updateDialog so that the label texts set in jbInit serve as keys.
		setFieldhash(getDialogFields());
		
		pack();
		
		setVisible(false);

		
	}
	
	
	/**
	 * Scans the jar given by jarFile, or, when that is null or blank, every plain file in the
	 * userJars folder. It returns the shared temp vector itself, not a copy. IOExceptions are
	 * printed and the names found so far are kept.
	 */
	private Vector getClassNames(String jarFile)
	{		
		temp.removeAllElements();
		temp.add("");
		applicationJarPath= ResourcePropertyManager.get("userJars");
		File f = new File(applicationJarPath);
		
		// Load the classes of a jar chosen in the UI
		if(jarFile!=null && !jarFile.trim().equalsIgnoreCase("")){
			File file = new File(jarFile);
			try {
				updateClassNames(file);
			   }
			catch (IOException e) {
				e.printStackTrace();
			}
		}else{	
			try{
				File[] farr = f.listFiles();
				// listFiles returns null when the path is not a readable directory, and the guard
				// then leaves temp holding only "".
				for(int i=0; farr!=null && i<farr.length;i++){
					if(farr[i].isFile()){
						updateClassNames(farr[i]);
					}
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		bpmsLogger.logInfo("TEMP :"+temp);	
		return temp;
	}
	
	/**
	 * Only files whose names end in ".jar" are read. A jar that cannot be opened is printed and
	 * skipped. Each entry ending in ".class", including nested classes such as Outer$Inner, is
	 * added to temp.
	 */
	private void updateClassNames(File file) throws IOException
	{
		if(file.getName().endsWith(".jar")) {
			JarFile jar = null;
			try {
				jar = new JarFile(file);
			}
			catch (IOException e) {
				e.printStackTrace();
				return;
			}
			Enumeration entries = jar.entries();
	        while(entries.hasMoreElements()) {
	        	Object obj = entries.nextElement();
	        	if( obj.toString().endsWith(".class")){
	        		// Turns an entry path into a class name: "a/b/Foo.class" becomes
	        		// "a.b.Foo.class" and, after the six-character ".class" suffix is cut off,
	        		// "a.b.Foo".
	        		String className = obj.toString().replaceAll("/", ".");	        		
	        		className = className.substring(0, (className.length()-6));
	        		temp.add(className);
	        	}
	        }			
	        jar.close();
		}
	}
	
	/**
	 * Lays out the text panel as a grid of label/field rows 0 to 5 (jar path with browse button,
	 * program, method, return variable, notes, description). The table goes in the centre and the
	 * Ok/Cancel buttons in the south.
	 */
	void jbInit()
	{
		notesText.setColumns(20);
		descriptionText.setColumns(20);
		textPanel.setLayout( gridBagLayout1 );
		

		jarPathLabel.setText("Jar Path");
		browseButton.setText("...");
		browseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Repaints the dialog before the file chooser opens, since the chooser blocks the
				// event thread until it closes.
				ActionCallProgramDialog.this.repaint();
				browseButton_actionPerformed();
		    }
		});
		programLabel.setText( "Program" );
		methodLabel.setText( "Method" );
		returnLabel.setText( "Return Variable" );
		notesLabel.setText( "Notes" );
		descriptionLabel.setText( "Description" );
		getContentPane().setLayout(gridBagLayout4);
		// BorderLayout is the layout in effect, because it replaces the GridBagLayout set on the
		// line before.
		getContentPane().setLayout(new BorderLayout());
		tablePanel.setLayout( gridBagLayout3 );
		getContentPane().add(textPanel,  BorderLayout.NORTH);	
		textPanel.add(jarPathLabel,                                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));		
		textPanel.add(jarPathText,                                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(browseButton,                                         new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add( programLabel,                                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));		
		textPanel.add( programText,                                         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0) );		
		textPanel.add( methodLabel,                                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add( methodText,                                         new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0) );
		textPanel.add( returnLabel,                                         new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));		
		textPanel.add( variableListCombo,                                        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0));
		
		textPanel.add( notesLabel,                                         new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));		
		textPanel.add( notesText,                                        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0) );
		textPanel.add( descriptionLabel,                                         new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add( descriptionText,                                        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 5), 0, 0) );
		getContentPane().add( tablePanel, BorderLayout.CENTER );
		
		// The weights of 1.0 with BOTH fill let the table take all spare space. The negative
		// internal padding (-100, -150) shrinks the scroll pane's preferred size, and pack() uses
		// that size.
		tablePanel.add( scrollPane,         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -100, -150));	
	
		buttonPanel.setLayout( gridBagLayout2 );
		okButton.setText( "   Ok   " );
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setText( "Cancel" );
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );
		buttonPanel.add( okButton,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0) );
		buttonPanel.add( cancelButton,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
	}
	
	/**
	 * Returns 1 when the data was stored, 0 otherwise.
	 */
	public int updateData()
	{
		if( callProgram == null )
			return 0;
			
		if(null == classModel.getSelectedItem()){
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Please select the class Name.",
				"Error", JOptionPane.ERROR_MESSAGE);
				return 0;
		}
		
		if( null == methodModel.getSelectedItem())
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Please enter the Method to be invoked.",
			"Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		
		String className = (classModel.getSelectedItem()).toString();
		Class c = null;
		try
		{
	        // Loads by name through the caller's class loader. Jars added by setClassPath are
	        // visible here only if that loader delegates to the system class loader.
	        c = Class.forName(className);			
		}
		catch (ClassNotFoundException e)
		{			
			e.printStackTrace();
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Please select a valid class Name.",
				"Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		Method[] m = c.getDeclaredMethods();
		
		// Matches by name ignoring case. With overloads, the first match decides: a void one ends
		// the loop, and a non-void one demands a return variable.
		for (int k = 0; k < m.length; k++)
		{
			String methodNames = m[k].getName();
			String mtd = methodModel.getSelectedItem().toString();
			if (methodNames.equalsIgnoreCase(mtd))
			{
				String returnType = m[k].getReturnType().getName();
				if(returnType.equalsIgnoreCase("void"))
					break;
				else
				{
					if(null == variableListCombo.getSelectedItem() || "" == variableListCombo.getSelectedItem())
					{
						JOptionPane.showMessageDialog(SwingUtilities
								.getRootPane(this),
								"Please enter the return type for the method.",
								"Error", JOptionPane.ERROR_MESSAGE);
						return 0;
				   }
				}
			}
		}
		
		callProgram.setProgram(classModel.getSelectedItem().toString());
		callProgram.setMethod(methodModel.getSelectedItem().toString());
		if( null != variableListCombo.getSelectedItem())
			callProgram.setReturnVar((String)variableListCombo.getSelectedItem());
		
		// This local temp shadows the class-name field. It holds the table model's row vector,
		// which is handed to callProgram as it stands.
		Vector temp = model.getData();
		for( int i = 0 ; i < temp.size(); i++ )
		{
		     Vector inner = (Vector)temp.elementAt(i);
		     if( "".equals( inner.elementAt(0) ) || "".equals( inner.elementAt(2) ) )
		     {
			     JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Incomplete Data entered. ", "Error", JOptionPane.ERROR_MESSAGE);
		 		 return 0;
		     }
			
		}
		
		callProgram.setArgument( temp );
		callProgram.setDescription( descriptionText.getText() );
		callProgram.setNotes( notesText.getText() );
		
		callProgram.setToString();
		return 1;
	}
	
	/**
	 * Selects the stored class if the scan found it, rebuilds the method list with a leading
	 * blank, and restores method, argument rows, notes, description and return variable. If the
	 * class cannot be loaded, it returns before the arguments, texts and return variable are
	 * restored.
	 */
	void updateDialog()
	{
		if( callProgram == null )
			return;
		    if( null != callProgram.getProgram())
		    {
			for(int i=0;i<temp.size();i++){				
				String clsName = (String)temp.elementAt(i);
				if(callProgram.getProgram().equals(clsName))
					classModel.setSelectedItem(clsName);				
			}
			Vector methodVec = new Vector();
			methodVec.add("");
			// Reads the combo rather than the stored program, so when no scanned class matched,
			// the current selection is what gets loaded.
			String className = String.valueOf(programText.getSelectedItem());
			Class c = null;
			try
			{
				c = Class.forName(className);
				
			}
			catch (ClassNotFoundException e)
			{				
				return;
			}
			Method[] m = c.getDeclaredMethods();
			methods = m;
			for (int k = 0; k < m.length; k++)
			{
				String methodNames = m[k].getName();
				methodVec.add(methodNames); 
			}			
			methodModel.clear();
			methodModel.setData( new Vector( methodVec ) );
			methodModel.setSelectedItem( callProgram.getMethod());
		    }			
		    if(callProgram.getArgument()!=null) {
		        Vector outer = callProgram.getArgument();
		        // Snapshots the stored rows for Cancel before the same vector is handed to the
		        // table model.
		        prevTableModel.addAll(outer);
		        model.setData( outer );
		    }
		    
		    descriptionText.setText(callProgram.getDescription()) ;
		    notesText.setText(callProgram.getNotes()) ;
		    // Refills the return combo before selecting, so that the stored return variable is
		    // among its items.
		    loadVariableCombo();
		variableListCombo.setSelectedItem( callProgram.getReturnVar() );
	}

	/**
	 * The dialog closes only when updateData returns 1. Otherwise it stays open with the error
	 * already shown.
	 */
	void okButton_actionPerformed()
    {
        int status = updateData();
        if (status == 1)
        {
            dispose();
        }
    }

    /**
     * Puts the rows captured when the dialog was filled back into callProgram after the dialog is
     * closed.
     */
    void cancelButton_actionPerformed()
    {
        dispose();
        callProgram.setArgument(prevTableModel);
    }
    
    
    /**
     * Set by copy and read afterwards by browseButton_actionPerformed to scan the copied jar.
     */
    private File destFile,srcFile;
    
    /**
     * The chosen path only needs to contain ".jar" somewhere. After the copy, the jar in the
     * userJars folder is scanned. Only if the copy succeeded is it added to the class path and its
     * classes made the class list.
     */
    private void browseButton_actionPerformed(){
		final JFileChooser file = new JFileChooser();
		int openCheck = file.showOpenDialog(null);
		if (openCheck == JFileChooser.APPROVE_OPTION) {
			String selectedFile = file.getSelectedFile().toString();
			if (selectedFile.indexOf(".jar")<=-1){
				statusMessage("Warning", "This is not a JAR file.", JOptionPane.WARNING_MESSAGE);
				return;
			}else{
				jarPathText.setText(selectedFile);
				final String jarPath = jarPathText.getText();
				 
				 boolean copySuccess = copy(applicationJarPath,jarPath);
				 Vector vect = new Vector(getClassNames(destFile.getAbsolutePath()));
				 if(copySuccess){
					 setClassPath(destFile.getAbsolutePath());
	                 classModel.setData( new Vector( vect ) );
	            }
			}
		}
		
	}
	
	/**
	 * Copies sourceFile into destinationFolder and then into the folder named by
	 * SERVER_LIB_LOCATION, a byte at a time. It returns false as soon as either copy fails, and
	 * shows the restart notice only after both succeed.
	 */
	public boolean copy(String destinationFolder,String sourceFile){		
		boolean isSuccessCopy = true;
		srcFile = new File(sourceFile);
		String destFileStr = destinationFolder+SystemProperty.fileSeparator+srcFile.getName();
		destFile = new File(destFileStr);
		FileInputStream fileIn= null;
		FileOutputStream fileOut = null;
		File serverFile;
		// Forward slashes become the platform separator so that a jar already in the target folder
		// compares equal to its own path. The local copy is then skipped; the comparison ignores case.
		String temp = destFileStr.replace('/',SystemProperty.fileSeparator.charAt(0));
		// Example: folder "C:/jars", separator "\" and source "c:\jars\X.JAR" give
		// "C:\jars\X.JAR", which equals the source ignoring case, so the local copy is skipped and
		// only the server copy follows.
		if (!temp.equalsIgnoreCase(sourceFile)) {
		bpmsLogger.logInfo("FILE is selected from different location ");
		try {
		fileIn = new FileInputStream(srcFile);
		fileOut = new FileOutputStream(destFile);
		// read() returns one byte as 0 to 255, or -1 at end of file, which ends the loop.
		for (int i = 0; (i = fileIn.read()) != -1; ) {
			fileOut.write(i);
		}
		} catch (FileNotFoundException e) {
			isSuccessCopy = false;
		e.printStackTrace();
		return isSuccessCopy;
		}catch (IOException e) {
			isSuccessCopy = false;
		e.printStackTrace();
		return isSuccessCopy;
		}finally {
		try {
			 if(fileIn != null)
				fileIn.close();
			if(fileOut != null)
			fileOut.close();
			   } catch (IOException e) {
			e.printStackTrace();
		  }
		}
		}

		// Copy the jar to the server library location as well.
		String copyLocation = ResourcePropertyManager.get("SERVER_LIB_LOCATION");
	    // The server copy takes the source file's name inside the configured folder, whether or
	    // not the local copy ran.
	    serverFile = new File(copyLocation, srcFile.getName());
	  
	    // Creates an empty target first when none exists. A failure here is only printed, and the
	    // stream below then reports its own error.
	    if (! serverFile.exists()) {
	        try {
				serverFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }			
		FileOutputStream serverFileOut = null;
		try {
			fileIn = new FileInputStream(srcFile);
			serverFileOut = new FileOutputStream(serverFile);
			int i = 0;
			while (( i = fileIn.read()) != -1) {
				serverFileOut.write(i);
			}
		} catch (FileNotFoundException e) {
			isSuccessCopy = false;
			e.printStackTrace();
			return isSuccessCopy;
		} catch (IOException e) {
			e.printStackTrace();
			isSuccessCopy = false;
			return isSuccessCopy;
		}finally{
			try {
				if(fileIn!=null)
					fileIn.close();
				if(fileOut!=null)
					fileOut.close();
				if(serverFileOut!=null)
					serverFileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when both copies finished without an exception.
		JOptionPane.showMessageDialog(this,"Please Restart the Server to execute the WorkFlow", "Message", JOptionPane.INFORMATION_MESSAGE);
		return isSuccessCopy;
	}
	
	/**
	 * Adds the jar to the system class loader by calling its protected addURL method reflectively.
	 */
	public static void setClassPath(String jarPath){
		
		// A malformed URL is printed, and the null URL is then passed on to addURL.
		File f = new File(jarPath);
		URL jarPathURL = null;
		try {
			jarPathURL = f.toURL();
		} catch (MalformedURLException e1) {
			
			e1.printStackTrace();
		}
		 Class[] parameters = new Class[]{URL.class};

	        // The system class loader must be a URLClassLoader for this cast to succeed.
	        URLClassLoader sysloader = (URLClassLoader) ClassLoader.getSystemClassLoader();
	        Class sysclass = URLClassLoader.class;

	        try {
	            // addURL is protected, so it is made accessible before being invoked. Any failure
	            // of the reflective call is printed and swallowed.
	            Method method = sysclass.getDeclaredMethod("addURL", parameters);
	            method.setAccessible(true);
	            method.invoke(sysloader, new Object[]{ jarPathURL });
	            for (int i = 0; i < sysloader.getURLs().length; i++) {
	                URL url = sysloader.getURLs()[i];
	               
	            }           
	        } catch (Exception t) {
	        	t.printStackTrace();
	        } 
		
	}
	
	/**
	 * Asks the process drawing for the variables of definition tempDefID and returns their names
	 * behind a leading "" entry. A null list gives just [""].
	 */
	private Vector getVariableList()
    {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
    	temp.add("");
        if( var!=null ) {
            for( int i = 0; i < var.size(); i++ )
            {
                Variable variable = (Variable) var.elementAt( i );
                temp.addElement( variable.getName() );
            }
        }
        return temp;
    }
	
	/**
	 * This method will load the variable List from this array [variableList] to the combobox	
	 * [variableListCombo]	
	 *
	 */
	private void loadVariableCombo(){
		// removeAllItems also clears the selection, so callers that need a return variable set it
		// again after this call.
		variableListCombo.removeAllItems();
		for(int i=0;i<variableList.size();i++)
			variableListCombo.addItem(variableList.get(i));
	}

	/**
	 * Reacts to selections in the class and method combos. A class change reloads the method list;
	 * a method change rebuilds the argument rows and the return combo.
	 */
	class CustomItemListener implements ItemListener
	{
	/**
	 * Remembers the last class handled. A selection change fires a DESELECTED and a SELECTED event
	 * that both see the new selection, so only the first one reloads.
	 */
	private String clsName = "";
	public CustomItemListener()
		{
		}
	public void itemStateChanged(ItemEvent event)
		{
		Object obj = event.getSource();
		if(obj.equals(programText))
			{
			Vector v = new Vector();
			v.add("");
			
			boolean newClass = false;
			boolean exceptionOccured = false;
			if(clsName==null || 
				!(clsName.equals((String)programText.getSelectedItem())))
				{
				clsName = (String)programText.getSelectedItem();
				newClass = true;
				}
			// The blank entry, or a repeat of the same class, skips reflection.
			if(clsName!=null && newClass && clsName.length() > 0)
				{
				//it's a new class load the methods....
			Class c = null;
			try
				{
				c = Class.forName(clsName);
				methods = c.getDeclaredMethods();
				}
			catch(ClassNotFoundException e)
				{
				e.printStackTrace();
				exceptionOccured = true;
				}
			catch(UnsupportedClassVersionError e)
				{
				// The class file needs a newer runtime than the running one, whose version string
				// is put into the message.
				String version = (String)System.getProperties().
						get("java.runtime.version");
				ActionCallProgramDialog.this.statusMessage("Error",
					"Jar compiled version is newer than the runtime java version"+
					"("+version+")",
					JOptionPane.ERROR_MESSAGE );								
				exceptionOccured = true;
				}
			catch(NoClassDefFoundError e)
				{
				// The class was found but refers to a class that none of the reachable jars
				// supply.
				ActionCallProgramDialog.this.statusMessage("Error",
					"Required jars not available in the class path",
					JOptionPane.ERROR_MESSAGE );
				
				exceptionOccured = true;
				}			
			if(!exceptionOccured)
				{
				for(int k=0;k<methods.length;k++)
					{
					v.add(methods[k].getName());
					}
				methodModel.clear();
				methodModel.setData( new Vector( v ) );
				}
			}
		// A blank selection or a failed load clears the method list, the argument rows and the
		// return variable.
		if(clsName==null || clsName.length()<=0 ||  exceptionOccured )
			{
			methodModel.clear();
			model.clearData();
			variableListCombo.setSelectedItem("");
			}
		}
		else if(obj.equals(methodText))
		{
		//populate argument table according to the method...
		Vector outer = new Vector();
		// Entry 0 is the blank item, so a non-empty method name at index k maps to methods[k-1].
		int index = methodText.getSelectedIndex();
		String methodName = (String)methodText.getSelectedItem();
		if(methodName!=null)
			{
			//populate values from global method object; the first combo entry is blank
			if(methodName.length()>0
					)
				{
				Method method;
				if(index==0)
					method = methods[index];
				else 
					method = methods[index-1];						
               // Adds one row per entry from getParameterTypes, with name and value left blank.
               // For example, two entries give two rows of the form ["", type, ""].
               String [] parameters = ClassReflect.getParameterTypes(method);
                               
               for(int i=0;i<parameters.length;i++)
               {
            	   Vector inner = new Vector();
            	   inner.add("");
            	   inner.add(parameters[i]);
            	   inner.add("");
            	   outer.add(inner);
               }
               model.setData( outer );
               
               String retType = ClassReflect.getReturnType(method);                                   						 
               // A non-void method gets the full variable list. A void one gets an empty return
               // combo, so no return variable can be chosen.
               if(!retType.equalsIgnoreCase("void")){
	                loadVariableCombo();
               }else{
            	   variableListCombo.removeAllItems();
            	   variableListCombo.setSelectedItem("");
               }
			}
		//if method is empty..
		else
			{
			// The blank method entry clears the argument rows and the return variable.
			model.clearData();
			variableListCombo.setSelectedItem("");
			}	
			}			
		}
		}
	}
	
	/**
	 * On any add, remove or change in either combo model, revalidates both combos so that their
	 * layout is recomputed for the new content.
	 */
	class DataListener implements ListDataListener
	{
	private JComboBox programText, methodText;
	
	DataListener( JComboBox t1, JComboBox t2 )
		{
		programText = t1;
		methodText = t2;
		}

	public void intervalAdded( ListDataEvent e )
		{
		programText.revalidate();
		methodText.revalidate();
		}

	public void intervalRemoved( ListDataEvent e )
		{
		programText.revalidate();
		methodText.revalidate();
		}

	public void contentsChanged( ListDataEvent e )
		{
		programText.revalidate();
		methodText.revalidate();
		}
	}
	private JLabel jarPathLabel;
	private JTextField jarPathText;
	private JButton browseButton;
	
	/**
	 * Folder named by the "userJars" property. It is set on every scan and is the destination of
	 * the local copy in copy.
	 */
	private String applicationJarPath;
	/**
	 * Keys are the label texts set in jbInit, and values come from callProgram. getVariableList
	 * always returns at least the blank entry, so the return variable branch is the one taken.
	 */
	public HashMap getDialogFields(){
	       HashMap hm = new HashMap();
	       hm.put(getProgramLabel().getText(),callProgram.getProgram());
	       hm.put(getMethodLabel().getText(),callProgram.getMethod());
	       
	       		if(getVariableList().size()>0){
			           hm.put(getReturnLabel().getText(),callProgram.getReturnVar());
			       }else{
			           hm.put(getReturnLabel().getText(),"");
			       }
	       

	       hm.put(getDescriptionLabel().getText(),callProgram.getDescription());
	       hm.put(getNotesLabel().getText(),callProgram.getNotes());
	       return hm;
	   }
	
	public JLabel getProgramLabel(){
		return programLabel;
	}
	
	/**
	 * Replaces only the field. The label placed in the panel by jbInit stays on screen, while
	 * getDialogFields then reads the new label's text as its key.
	 */
	public void setProgramLabel(JLabel programLabel){
		this.programLabel = programLabel;
	}
	
	public JLabel getMethodLabel(){
		return methodLabel;
	}
	
	public void setMethodLabel(JLabel methodLabel){
		this.methodLabel = methodLabel;
	}
	
	public JLabel getReturnLabel(){
		return returnLabel;
	}
	
	public void setReturnLabel(JLabel returnLabel){
		this.returnLabel = returnLabel;
	}
	
	public JLabel getNotesLabel(){
		return notesLabel;
	}
	
	public void setNotesLabel(JLabel notesLabel){
		this.notesLabel = notesLabel;
	}
	
	public JLabel getDescriptionLabel(){
		return descriptionLabel;
	}
	
	public void setDescriptionLabel(JLabel descriptionLabel){
		this.descriptionLabel = descriptionLabel;
	}
	
}
