/*
 * Shows a modal form for editing the web service call settings held by an event node: mode, URL,
 * namespace URI, method, return variable, payload, notes, description and an argument table. The
 * constructor takes the node's property Hashtable and fills the combos with the process variable
 * names for the given definition ID. It then builds the layout through init, loads the stored
 * values through updateDialog and shows itself. Ok runs updateData, which checks the required
 * fields, writes them back into that Hashtable, and closes the form only when the check passes.
 * Cancel closes it without writing anything.
 */
package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionSearchUDDI;
import com.talnevia.workbench.studio.actions.ActionSearchUDDIDialog;
import com.talnevia.workbench.studio.actions.ActionWSDLInvocation;
import com.talnevia.workbench.studio.actions.ActionWebServiceInvocation;
import com.talnevia.workbench.studio.figures.EventNode;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class WebServiceInvocationDialog extends FriendlyDialog
{
	/**
	 * Column order of the argument table; index 1 (Type) and index 2 (Value) get the combo editors
	 * in the constructor, and updateData stores each row's cells in this same order.
	 */
	private String columnNames[] = { "Name", "Type", "Value" };
	JPanel textPanel = new JPanel();
	 JLabel modeLabel = new JLabel();
	JLabel urlLabel = new JLabel();
	JLabel namespaceURILabel = new JLabel();
	JLabel methodLabel = new JLabel();
	JLabel returnLabel = new JLabel();
	JLabel notesLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	JLabel inputlabel = new JLabel();
	JComboBox modeCombo;
	JComboBox urlCombo;
	JComboBox namespaceURICombo;
	JComboBox methodCombo; 
	JComboBox variableListCombo;
	JComboBox  tableTypeCombo;
	JComboBox tableVarCombo;
	JComboBox inPutComboBox;
	JTextField notesText = new JTextField(30);
	JTextField descriptionText = new JTextField(30);
	JTextField HomeInterfaceText = new JTextField(30);
	JTextField RemoteInterfaceText = new JTextField(30);
	JPanel tablePanel = new JPanel();
	JLabel argLabel = new JLabel();
	JTable table;
	String st;
	JButton addRow = new JButton();
	JButton deleteRow = new JButton();
	JScrollPane scrollPane;
	JPanel buttonPanel = new JPanel();
	JButton search = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	CustomTableModel model;
	CustomTableCellEditor cellEditorType; 
	CustomTableCellEditor cellEditorVar;
	ActionWebServiceInvocation wsInvocation;
	ActionSearchUDDI searchuddi;
	ActionWSDLInvocation wsdlInvocation;
	ArrayList arrayList = new ArrayList();
	public Dialog newDialog;
	ProcessDrawing studio;
	ProcessDrawing prossStd;
	String tempDefID;
	Vector variableList;
	String typeval;
	String wsdlURL;
	/**
	 * The constructor replaces this empty table with the one returned by the event node, and both
	 * updateDialog and updateData work on that replacement.
	 */
	Hashtable webservice = new Hashtable();
	/**
	 * Order matters here: the combos used by init must exist before init runs, and modeCombo is
	 * only created inside init, so updateDialog has to come after it.
	 */
	public WebServiceInvocationDialog(Dialog dialog,String title, EventNode eventNode, ProcessDrawing std,String defID)
	{
		// The third argument makes the dialog modal, so setVisible(true) at the end of the
		// constructor blocks until dispose is called from Ok or Cancel.
		super(dialog, title, true);
		webservice = eventNode.getWebServiceInvocationProperties();
		newDialog = dialog;
		model = new CustomTableModel(columnNames);	
		studio = std;
		prossStd = std;
		tempDefID = defID;
			variableList = getVariableList();
			variableListCombo = new JComboBox(variableList);
	    	table = new JTable(model);
	    	table.createDefaultColumnsFromModel();
			table.setRowHeight(25);
			scrollPane = new JScrollPane();
			scrollPane.getViewport().add(table);
			inPutComboBox = new JComboBox(variableList);
			tableVarCombo = new JComboBox(variableList);
			// Type choices come from the comma-separated "variables" resource property, passed
			// through getUniqueStrings on its tokens.
			tableTypeCombo = new JComboBox(EBPACUtility.getUniqueStrings(new StringTokenizer(ResourcePropertyManager.get("variables"), ",")));
			cellEditorType = new CustomTableCellEditor(table);
			// The Type column edits through the type combo, and the Value column below edits
			// through a combo of process variable names.
			cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
			table.getColumn(columnNames[1]).setCellEditor(cellEditorType);
			cellEditorVar=new CustomTableCellEditor(table);
			cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
			table.getColumn(columnNames[2]).setCellEditor(cellEditorVar);
			wsdlInvocation = new ActionWSDLInvocation();
			// These combos each wrap their own copy of variableList, so an item added to one of
			// them, such as the WSDL URL, namespaces or methods added in init, stays out of the
			// return, payload and argument value lists.
			urlCombo = new JComboBox(new Vector(variableList));
			namespaceURICombo = new JComboBox(new Vector(variableList));
			methodCombo = new JComboBox(new Vector(variableList));
			init();
			updateDialog();
			setSize(550, 450);
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
	 		setVisible(true);
	}
	/**
	 * Builds the three panels in a BorderLayout. Fields sit in a GridBag on top, the argument
	 * table with its row buttons in the centre, and Ok/Cancel at the bottom. It also wires every
	 * listener and may seed choices from a finished UDDI search.
	 */
	void init()
	{
		textPanel.setLayout(gridBagLayout1);
		urlLabel.setText("URL");
		namespaceURILabel.setText("NamespaceURI");
		methodLabel.setText("Method");
		argLabel.setText("Arguments");
		inputlabel.setText("PayLoad");
		returnLabel.setText("Return Variable");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
		urlCombo.setEditable(true);
		namespaceURICombo.setEditable(true);
		methodCombo.setEditable(true);
		notesText.setColumns(20);
		Vector  v  = new Vector();
		v.add("Synchronous");
		v.add("Asynchronous");
		// modeCombo is created here, not in the constructor, so it is null until init has run.
		modeCombo =new JComboBox(v); 
		modeLabel.setText("Mode");
		addRow.setText("Add Row");
		addRow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addRow_actionPerformed();
			}
		});
		deleteRow.setText("Delete Row");
		deleteRow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteRow_actionPerformed();
			}
		});
		modeCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Asynchronous shows the payload selector and hides the argument table; any other
				// mode does the reverse.
				if("Asynchronous".equalsIgnoreCase((String)modeCombo.getSelectedItem()))
				{
					validateComponent(true);
				}
				else
				{
					validateComponent(false);
				}
			}
		});
		 getContentPane().setLayout(new BorderLayout());
		tablePanel.setLayout(gridBagLayout3);
		getContentPane().add(textPanel, BorderLayout.NORTH);
		textPanel.add(modeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(modeCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(urlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(urlCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(search, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		textPanel.add(namespaceURILabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(namespaceURICombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(methodLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(methodCombo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(returnLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(variableListCombo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(inputlabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(inPutComboBox, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(notesLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(notesText, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		textPanel.add(descriptionLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(descriptionText, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		tablePanel.add(argLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		tablePanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		tablePanel.add(addRow, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		tablePanel.add(deleteRow, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		buttonPanel.setLayout(gridBagLayout2);
		search.setText("Search");
		search.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				search_actionPerformed();
			}
		});
		okButton.setText("   Ok   ");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed();
			}
		});
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		// The flag and URL are static fields of the search dialog class, so a result left by a
		// search is picked up by whichever instance of this dialog runs init next.
		if(ActionSearchUDDIDialog.flag)
		{
			wsdlURL = ActionSearchUDDIDialog.s;
			urlCombo.addItem(wsdlURL);
			ArrayList wsdlList = wsdlInvocation.wsdlInvocation(wsdlURL);
			typeval = wsdlInvocation.getTypeValue();
			Iterator iter = wsdlList.iterator();
			while(iter.hasNext())
			{
				// Each method entry is the WSDL type value, a space and the method text; for
				// example a type value "String" and method "getQuote" give "String getQuote".
				st =  typeval+" "+iter.next().toString();
				methodCombo.addItem(st);
				
			}
			
			ArrayList wsdl = wsdlInvocation.namespaceWSDL();
			Iterator item = wsdl.iterator();
				while(item.hasNext())
			{
					namespaceURICombo.addItem(item.next());
			}
				// Clearing the shared flag keeps a later dialog from loading the same search
				// result again.
				ActionSearchUDDIDialog.flag = false;
		}
		// Starts in the synchronous layout, matching "Synchronous" as the first and default item
		// of modeCombo.
		validateComponent(false);
	}
	/**
	 * Despite its name, only toggles visibility: true means payload mode, with the payload label
	 * and combo shown and the argument table panel hidden.
	 */
	private void validateComponent(boolean b) {
		tablePanel.setVisible(!b);
		inPutComboBox.setVisible(b);
		inputlabel.setVisible(b);
	}
	/**
	 * Returns 1 after writing every field into the webservice table, or 0 after showing an error
	 * for the first missing required value. In that case nothing is written. Blank means null or
	 * only whitespace.
	 */
	int updateData() 
	{
		if(modeCombo.getSelectedItem()== null || modeCombo.getSelectedItem().toString().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please Select the MODE .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if(urlCombo.getSelectedItem()== null || urlCombo.getSelectedItem().toString().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the URL .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if(namespaceURICombo.getSelectedItem()== null || namespaceURICombo.getSelectedItem().toString().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the NameSpaceURI .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if(methodCombo.getSelectedItem()== null || methodCombo.getSelectedItem().toString().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the method .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// Payload is required only in Asynchronous mode; in Synchronous mode an empty payload
		// passes.
		if("Asynchronous".equalsIgnoreCase((String)modeCombo.getSelectedItem()) && (inPutComboBox.getSelectedItem()==null || inPutComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("")))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the PayLoad .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// A missing return variable is stored as an empty string, not left out.
		if (variableListCombo.getSelectedItem() == null)
        {
         	webservice.put("returnvariable", "");
        }
		else
		{
			webservice.put("returnvariable",variableListCombo.getSelectedItem().toString());
		}
		
		// Arguments are saved as a Vector of row Vectors; for example two rows of three columns
		// give a Vector holding two three-element Vectors in Name, Type, Value order.
		Vector argument = new Vector();
		for(int i=0 ; i<model.getRowCount();i++)
    	{
    		Vector argumentrow = new Vector();
    		for( int j=0 ; j < model.getColumnCount() ; j++)
    		{			
    			 argumentrow.addElement(model.getValueAt(i,j));
					
    		}
    		argument.addElement(argumentrow);
     	}
    	
			webservice.put("Arguments",argument);
			webservice.put("URL",urlCombo.getSelectedItem().toString());
			webservice.put("NameSpaceURI",namespaceURICombo.getSelectedItem().toString());
			webservice.put("method",methodCombo.getSelectedItem().toString());
			webservice.put("Notes",notesText.getText());
			webservice.put("Description",descriptionText.getText());
			webservice.put("Mode",modeCombo.getSelectedItem().toString());
			// The payload is saved in both modes, as an empty string when nothing is selected.
			webservice.put("payload",inPutComboBox.getSelectedItem() == null ? "" : inPutComboBox.getSelectedItem().toString());
			return 1;
	}
	/**
	 * Copies stored values back into the form; a null property table or a null single value leaves
	 * the form as init built it. Keys must match the ones updateData writes.
	 */
	void updateDialog()
	{
		if (webservice == null) 
		{
		          return;
		} 
    	String url =  (String)webservice.get("URL");
    	String namespaceuri =  (String)webservice.get("NameSpaceURI");
    	String method = (String)webservice.get("method");
    	String returnvariable = (String)webservice.get("returnvariable");
    	String notes =  (String)webservice.get("Notes");
    	String Description =  (String)webservice.get("Description");
    	// Expects the same Vector of row Vectors that updateData stores; it is handed to the table
    	// model as it stands.
    	Vector Arguments =  (Vector)webservice.get("Arguments");
    	String mode = (String)webservice.get("Mode");
    	String payLoad = (String)webservice.get("payload");
    	// strip a leading '$' before selecting the stored values
    	if(url != null && url.startsWith("$"))
    	{
    		url= url.substring(1,url.length());
    	}
    	if(namespaceuri != null && namespaceuri.startsWith("$"))
    	{
    		namespaceuri= namespaceuri.substring(1,namespaceuri.length());
    	}
    	if(method != null && method.startsWith("$"))
    	{
    		method= method.substring(1,method.length());
    	}
    	if(returnvariable != null && returnvariable.startsWith("$"))
    	{
    		returnvariable= returnvariable.substring(1,returnvariable.length());
    	}
    	if(payLoad != null && payLoad.startsWith("$"))
    	{
    		payLoad= payLoad.substring(1,payLoad.length());
    	}
    	// The URL, namespace and method combos are editable, so a stored value is shown even when
    	// it is not one of the list items.
    	if(url != null)
    	urlCombo.setSelectedItem(url);
    	if(namespaceuri != null)
    	namespaceURICombo.setSelectedItem(namespaceuri);
    	if(method != null)
    	methodCombo.setSelectedItem(method);
    	if(returnvariable != null)
        	variableListCombo.setSelectedItem(returnvariable);
    	if(notes != null)
        	notesText.setText(notes);
    	if(Description != null)
        	descriptionText.setText(Description);
    	if(Arguments != null)
    	model.setData(Arguments);
    	// Selecting the stored mode notifies the mode listener added in init, so the table or
    	// payload part is shown to match the saved mode.
    	if(mode != null)
    	modeCombo.setSelectedItem(mode);
    	if(payLoad != null)
    	inPutComboBox.setSelectedItem(payLoad);
    	
	}
	void addRow_actionPerformed()
	{
		model.addRow();
	}
	void deleteRow_actionPerformed()
	{
		model.removeRow(table.getSelectedRow());
	}
	/**
	 * The dialog closes only when updateData reports success; on a failed check it stays open with
	 * the user's input intact.
	 */
	void okButton_actionPerformed()
	{
		int status = updateData();
		if(status == 1)
		{	
			dispose();
		}
	}
	void search_actionPerformed()
	{
		String titleVariable ="";
		String defIdVariable ="";
		// Opens the UDDI search dialog with the parent dialog as owner and an empty title and
		// definition ID.
		new ActionSearchUDDIDialog(newDialog ,titleVariable ,searchuddi,prossStd,defIdVariable,wsInvocation);
	}
	void cancelButton_actionPerformed()
	{
		dispose();
	}
	/**
	 * Maps the process variables of the current definition to their names, in the same order; a
	 * null list from the drawing gives an empty Vector.
	 */
	@SuppressWarnings("unchecked") 
	private Vector getVariableList()
	{
		
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(var !=null)
		for (int i = 0; i < var.size(); i++)
		{
			Variable variable = (Variable) var.elementAt(i);
			temp.addElement(variable.getName());			
		}
		return temp;
	}
	/**
	 * The label accessors read or swap only the field; the label placed in textPanel by init is
	 * not removed or replaced by the setters.
	 */
	public JLabel getUrlLabel() {
		return urlLabel;
	}
	public void setUrlLabel(JLabel urlLabel) {
		this.urlLabel = urlLabel;
	}
	public JLabel getNamespaceURILabel() {
		return namespaceURILabel;
	}
	public void setNamespaceURILabel(JLabel namespaceURILabel) {
		this.namespaceURILabel = namespaceURILabel;
	}
	public JLabel getMethodLabel() {
		return methodLabel;
	}
	public void setMethodLabel(JLabel methodLabel) {
		this.methodLabel = methodLabel;
	}
	public JLabel getReturnLabel() {
		return returnLabel;
	}
	public void setReturnLabel(JLabel returnLabel) {
		this.returnLabel = returnLabel;
	}
	public JLabel getNotesLabel() {
		return notesLabel;
	}
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
}
