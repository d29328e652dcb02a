/*
 * A modal Swing dialog that edits an ActionCallVB. The constructors load the definition's variable
 * names and the file names from a configured directory, build a fixed layout of components, then
 * copy the action's current values into them. When a DLL is chosen, its name is sent over a TCP
 * socket to a configured host and port, and the "~"-separated reply fills the method combo. When a
 * method is chosen, the types between its parentheses become one table row each. OK writes the
 * combos and table rows back into the action; the second constructor builds the dialog without
 * showing it and records a label-to-value map.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomComboBoxDataListener;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ActionCallVBDialog extends FriendlyDialog {
	/**
	 * Column order matches the name, type, value layout of each parameter Vector in ActionCallVB.
	 */
	private String[] columns = { "Name", "Type", "Value" };
	private JPanel panel1 = new JPanel();
	private JLabel packageLabel = new JLabel();
	private JLabel methodLabel = new JLabel();
	private JLabel methodReturnLabel = new JLabel();
	private JComboBox packageCombo;
	private JComboBox methodCombo;
	private JComboBox methodReturnCombo;
	private JComboBox tableParCombo;
	private CustomComboBoxModel methodComboModel;
	private CustomComboBoxDataListener methodComboListener;
	private CustomItemListener itemListener;
	private JTable parameterTable;
	private JScrollPane parScrollPane = new JScrollPane();
	private CustomTableModel parameterModel;
	private CustomTableDataListener parameterListener;
	private CustomTableCellEditor cellEditorPar;
	private JButton Okbutton = new JButton();
	private JButton Cancelbutton = new JButton();
	private ActionCallVB actionCallVB;
	private ProcessDrawing studio;
	private String tempDefID;
    private Vector dlls = new Vector();
    /**
     * dllSelected is the DLL whose name getConnection sends; oldDllSelected keeps the last DLL
     * queried, so a repeated selection event does not open a second connection.
     */
    private String dllSelected="";
    private String oldDllSelected="";
    private Vector variables = new Vector();
	private Border border1;
	private TitledBorder titledBorder1;
    private Dimension d1 = new Dimension(200, 200);
	
	public ActionCallVBDialog(Dialog frame, String title,ActionCallVB argCallVB,ProcessDrawing std, String defID) {
		super(frame, title, true);
		studio = std;
		actionCallVB = argCallVB;
		tempDefID = defID;
		// Must run before jbInit, because methodReturnCombo is built on this Vector.
		variables = getVariableList();
		// Fills dlls before jbInit builds packageCombo from it.
		getDll();
		jbInit();
		// Runs after the listeners are attached, so selecting the stored DLL here triggers the
		// server query that fills the method list.
		updateDialog();
		this.setVisible(true);
	}
	
	public ActionCallVBDialog(Dialog frame, String title,ActionCallVB argCallVB,ProcessDrawing std, String defID, String title1) {
		super(frame, title, true);
		studio = std;
		actionCallVB = argCallVB;
		tempDefID = defID;
		variables = getVariableList();
		getDll();
		jbInit();
		updateDialog();
		// The map keys are label texts, filled from the action's stored values.
		setFieldhash(getDialogFields());
		this.setVisible(false);
	}

	public void jbInit() {
		this.getContentPane().add(panel1);
		border1 = BorderFactory.createLineBorder(Color.lightGray, 1);
		titledBorder1 = new TitledBorder(border1, "Parameters");
		this.setBounds(200,100,480,380);
		// With no layout manager, every component is placed by the absolute bounds given below.
		this.panel1.setLayout(null);
		itemListener = new CustomItemListener();
		packageLabel.setText("DLL Name");
		packageLabel.setBounds(new Rectangle(37, 30, 99, 17));
		packageCombo = new JComboBox(dlls);
		packageCombo.setBounds(new Rectangle(193, 30, 245, 21));
		packageCombo.addItemListener(itemListener);
		methodLabel.setText("VB Method Name");
		methodComboModel = new CustomComboBoxModel();
		methodCombo = new JComboBox(methodComboModel);
		methodCombo.addItemListener(itemListener);
		methodComboListener = new CustomComboBoxDataListener(methodCombo);
		methodComboModel.addListDataListener(methodComboListener);
		methodLabel.setBounds(new Rectangle(37, 65, 90, 17));
		methodCombo.setBounds(new Rectangle(193, 65, 245, 21));
		methodReturnLabel.setText("Return value");
		methodReturnLabel.setBounds(new Rectangle(37, 100, 90, 17));
		methodReturnCombo = new JComboBox(variables);
		methodReturnCombo.setBounds(new Rectangle(193, 100, 245, 21));
		
		parameterModel = new CustomTableModel(columns);
	    parameterTable = new JTable(parameterModel);
	    parameterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    parameterTable.setRowHeight(25);
	    parameterListener = new CustomTableDataListener(parameterTable);
	    parameterModel.addTableModelListener(parameterListener);
	    // A fresh list is fetched, so the cell editor's combo has its own Vector and does not
	    // share methodReturnCombo's.
	    tableParCombo = new JComboBox(getVariableList());
	    cellEditorPar = new CustomTableCellEditor(parameterTable);
	    // Only column 2, Value, gets a combo editor that offers variable names; Name and Type use
	    // the default editors.
	    cellEditorPar.setEditorAt(2, new DefaultCellEditor(tableParCombo));
	    parameterTable.getColumn(columns[2]).setCellEditor(cellEditorPar);
	    parScrollPane.setBounds(new Rectangle(35, 130, 430, 120));
	    parScrollPane.setBorder(titledBorder1);
	    parScrollPane.setPreferredSize(d1);
	    parScrollPane.setViewportView(parameterTable);
	    parScrollPane.getViewport().add(parameterTable, null);
	    
		Okbutton.setBounds(new Rectangle(115, 305, 79, 27));
		Cancelbutton.setBounds(new Rectangle(210,305, 79, 27));
		Okbutton.setText("Ok");
		Cancelbutton.setText("Cancel");
		panel1.add(packageLabel,null);
		panel1.add(packageCombo,null);
		panel1.add(methodLabel,null);
		panel1.add(methodCombo,null);
		panel1.add(methodReturnLabel,null);
		panel1.add(methodReturnCombo,null);
		panel1.add(parScrollPane,null);
		panel1.add(Okbutton, null);
		panel1.add(Cancelbutton, null);
		Cancelbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				OnCancel();
			}
		});
		Okbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onOk();
			}
		});
	}

	public int updateData() {
		// Returning 0 tells onOk to keep the dialog open.
		if(actionCallVB == null)
			return 0;
		actionCallVB.setDllName((String)packageCombo.getSelectedItem());
		actionCallVB.setMethodName((String)methodCombo.getSelectedItem());
		actionCallVB.setReturnVariable((String)methodReturnCombo.getSelectedItem());
		// The table rows are passed on as they are, so each row must stay a name, type, value
		// Vector for storeXML.
		actionCallVB.setParameters(parameterModel.getData());
		actionCallVB.setToString();
		return 1;
	}

	public void updateDialog() {
		if(actionCallVB == null)
			return;
		packageCombo.setSelectedItem(actionCallVB.getDllName());
		methodCombo.setSelectedItem(actionCallVB.getMethodName());
		methodReturnCombo.setSelectedItem(actionCallVB.getReturnVariable());
		// Parameters are set last because selecting a method above can make the item listener
		// replace the rows with blank ones.
		parameterModel.setData(actionCallVB.getParameters());
	}

	public void onOk() {
		int status = updateData();
		if (status == 1) {
			this.dispose();
		}
	}

	protected void OnCancel() {
		this.dispose();
	}
	
	private Vector getVariableList() {
	   	Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
	   	// A leading empty entry lets the combos show no selection; a null list from ProcessDrawing
	   	// gives just this entry.
	   	temp.addElement("");
	   	if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
	   	}
    return temp;
    }
	
    public void getDll()
    {
    	// Every entry in the configured directory is listed by file name, including
    	// subdirectories, in the order listFiles returns them. listFiles gives null when the path
    	// is not a directory, which the loop guard handles. For example, a folder holding a.dll
    	// and b.dll gives "", a.dll, b.dll.
    	String filePath=ResourcePropertyManager.get("ddlfiles");
        if(filePath!= null)
        {
        	File file = new File(filePath);
	        File[] files = file.listFiles();
	        for (int i = 0; files != null && i < files.length; i++) {
	        	String fileName =  files[i].getName();
	            dlls.addElement(fileName);
	        }
        }
        dlls.add(0,"");
    }
    
    public String getConnection()  
    {
    	Socket tcpclnt = null;
    	try
    	{
		    String ip = ResourcePropertyManager.get("ip").trim();
		    String port = ResourcePropertyManager.get("port").trim();
		    tcpclnt=new Socket(ip,Integer.parseInt(port));
		    String str = dllSelected;
		    // The name is sent with the platform's default charset and no line terminator. The
		    // reply is read until the server closes the stream, and its lines are joined with no
		    // separator.
		    byte[] ba=str.getBytes();
		    DataOutputStream dos=new DataOutputStream(tcpclnt.getOutputStream());
		    dos.write(ba, 0, ba.length);	
		    String s1;
		    BufferedReader br= new BufferedReader(new InputStreamReader(tcpclnt.getInputStream()));
		    StringBuffer sb = new StringBuffer();
		    while((s1=br.readLine()) != null)
			sb.append(s1);
		    br.close();
		    dos.close();
		    return sb.toString();
    	}catch(IOException e)
    	{
    		// On an I/O failure the user sees the configured message, the error is logged, and
    		// null is returned.
    		JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("IOException"));
			bpmsLogger.logSevere(e.getMessage());
			return null;
    	}finally
    	{
    		// The socket is closed in every case, including after a failed read or write.
    		if (tcpclnt != null) {
    			try { tcpclnt.close(); } catch (IOException ignored) { }
    		}
    	}
    }
    
	class CustomItemListener implements ItemListener
	{
		public CustomItemListener()
		{
		}
		public void itemStateChanged(ItemEvent event)
		{
			Object obj = event.getSource();
			if (obj.equals(packageCombo)) {
				// itemStateChanged fires for both deselection and selection; comparing with
				// oldDllSelected skips the repeated query for the same DLL.
				dllSelected = (String)packageCombo.getSelectedItem();
				if(null != dllSelected && !dllSelected.equals(oldDllSelected)) {
					oldDllSelected = dllSelected;
					String sb =getConnection();
					// A null reply is treated as empty. A reply such as
					// "Add(Integer,Integer)~Name()" is split on "~" into the tokens
					// Add(Integer,Integer) and Name().
					String[] method = EBPACUtility.getStrings(new StringTokenizer(sb == null ? "" : sb,"~"));
					methodComboModel.setData(method);
				}
			} else if (obj.equals(methodCombo)) {
				String arg;
				Vector inner;
				String[] par;
				Vector outer = new Vector();
				String methodSelected =(String) methodCombo.getSelectedItem();
				if(null != methodSelected) {
					// Takes the text between the first "(" and the first ")". For
					// Add(Integer,String) this gives "Integer,String" and two rows, each with a
					// blank name and value; Name() gives no rows.
					arg = methodSelected.substring(methodSelected.indexOf("(")+1,methodSelected.indexOf(")"));
		            par = EBPACUtility.getStrings(new StringTokenizer(arg,","));
					for(int i = 0; i < par.length; i++){
					    inner = new Vector();
					    inner.addElement("");
						inner.addElement(par[i]);
						inner.addElement("");
						outer.addElement(inner);
		            }
					parameterModel.setData(outer);
				} else {
				    // A null method selection clears the table.
				    parameterModel.setData(outer);
				}
			}
		}
	}
	
	/**
	 * Keys are the label texts, such as "DLL Name". Values come from the action's stored fields,
	 * not from the current combo selections.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm=new HashMap();
		hm.put(getPackageLabel().getText(),actionCallVB.getDllName());
		hm.put(getMethodLabel().getText(),actionCallVB.getMethodName());
		hm.put(getMethodReturnLabel().getText(),actionCallVB.getReturnVariable());
		return hm;
	}
	public JLabel getPackageLabel() {
		return packageLabel;
	}
	public void setPackageLabel(JLabel packageLabel) {
		this.packageLabel = packageLabel;
	}
	public JLabel getMethodLabel() {
		return methodLabel;
	}
	public void setMethodLabel(JLabel methodLabel) {
		this.methodLabel = methodLabel;
	}
	public JLabel getMethodReturnLabel() {
		return methodReturnLabel;
	}
	public void setMethodReturnLabel(JLabel methodReturnLabel) {
		this.methodReturnLabel = methodReturnLabel;
	}
	}
