/*
 * Shows a modal dialog for editing the exception handler attached to one process node: a handler
 * name, one or more categories, commit actions, and a commit action type with an optional node id.
 * The constructor loads categories from the template's helper and takes the node's existing
 * ExceptionHandlerData, or a new one. It then builds the widgets in init and fills them from that
 * data in updateDialog. On Ok, onOK checks the input, updateData copies the widgets back into the
 * handler data, and the data is stored on the node before the dialog is disposed. Cancel disposes
 * without touching the node.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.datamodel.ExceptionCategoryData;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class ExceptionDialog extends FriendlyDialog {
	private NodeInf     node;
	private ProcessDrawing studio;
	private ProcessDocument  ptdoc;
	/**
	 * Filled from the comma-separated COMMITACTIONTYPE resource on every construction; being
	 * static, it is shared by all dialogs, and a failed read leaves the earlier value in place.
	 */
	private static String[]  commitActionTypes;

	private JTabbedPane tabPanel      = new JTabbedPane();
	private ActionPanel commitActionPanel;
	private JPanel      commitPanel       = new JPanel();
	private JPanel      actionTypePanel   = new JPanel();
	private JLabel      actionTypeLabel1  = new JLabel();
	private JComboBox   commitActionTypeCombo;

	private JLabel      nodeIDLabel = new JLabel();
	private JComboBox   nodeIDCombo;

	private JPanel      topPanel = new JPanel();
	private JLabel      nameLabel = new JLabel();
	private JLabel		categoryLabel = new JLabel();

	private JTextField  nameText = new JTextField();
	private JList 		categorys = new JList<String>();
	private JScrollPane	listScrollPane = new JScrollPane(categorys);

	private JPanel      buttonPanel = new JPanel();
	private JButton     okButton = new JButton();
	private JButton     cancelButton = new JButton();

	private GridBagLayout  gridBagLayout = new GridBagLayout();
	private GridBagLayout  gridBagLayout1 = new GridBagLayout();
	private GridBagLayout  gridBagLayout2 = new GridBagLayout();
	/**
	 * Template definition id used to look up the StudioHelper that supplies the categories; it is
	 * also handed to the ActionPanel.
	 */
	private String tempDefnId;
	/**
	 * id and name are parallel arrays: list row i shows name[i] and stands for category id[i].
	 * They are filled by setCategoryData, which must run before updateDialog or updateData.
	 */
	private String[] id;
	private String[] name;
	/**
	 * Either the node's own handler object, edited in place, or a fresh one that reaches the node
	 * only in onOK.
	 */
	private ExceptionHandlerData exceptionData;

	/**
	 * Holds the combined "<actionType>~<nodeId>" string once updateData has run.
	 */
	private String nodeid="";
	private String SelectedNodeid="";
	/**
	 * Constructor
	 * @param std
	 * @param tempDefId
	 * @param n
	 * @param ptdoc
	 */
	public ExceptionDialog(ProcessDrawing std,String tempDefId, NodeInf n,ProcessDocument ptdoc){
		super(std, "Node Exceptions", true);

		this.ptdoc = ptdoc;
		this.studio = std;
		this.node = n;
		this.tempDefnId = tempDefId;

		// Categories load first because the list data, updateDialog and updateData all read the id
		// and name arrays.
		setCategoryData();
		categorys.setListData(name);

		try{
			String types = ResourcePropertyManager.get("COMMITACTIONTYPE");
			commitActionTypes = EBPACUtility.getStrings(new StringTokenizer(types,","));
		}catch(Exception e){
			e.printStackTrace();
		}
		// Stays null for a node without a handler, so the ActionPanel then starts with no commit
		// actions.
		Vector temp1 = null;
		if(node.getException()!=null){
			this.exceptionData = node.getException();
			temp1 = exceptionData.getCommitActions();
		}
		else{
			this.exceptionData = new ExceptionHandlerData();
		}

		this.commitActionTypeCombo = new JComboBox<String>(ExceptionDialog.commitActionTypes);
		commitActionTypeCombo.addActionListener(new ComboListener());
		commitActionPanel = new ActionPanel(temp1,this,studio,tempDefnId);

		nodeIDCombo = new JComboBox<Object>();
		nodeIDCombo.setEditable(false);

		this.setLocation(200,100);
		init();
		updateDialog();
		pack();
		// Made visible only after init and updateDialog, so the dialog opens already filled.
		this.setVisible(true);
	}
	private void init(){
		topPanel.setLayout(gridBagLayout);
		nameLabel.setText("Handler Name");
		nameText.setColumns(25);
		categoryLabel.setText("Category");
		nodeIDLabel.setText("Node ID");
		Vector nodeIdVector=ptdoc.getIDList();

		// The leading empty entry means no node chosen; onOK refuses to close while it is
		// selected and the commit action type is "Node".
		nodeIDCombo.addItem("");
		for(int i=0;i<nodeIdVector.size();i++)
		{
			nodeIDCombo.addItem(nodeIdVector.elementAt(i));
		}

		// the commit action type is stored as "<actionType>~<nodeId>"
		if(exceptionData.getCommitActionType().length()>0){
			String t1 = exceptionData.getCommitActionType();
			// For a stored "Node~5", t2 becomes "Node" and SelectedNodeid becomes "5"; a non-empty
			// value without "~" makes indexOf return -1 and substring throw.
			String t2 =t1.substring(0,t1.indexOf("~"));
			SelectedNodeid=t1.substring(t1.indexOf("~")+1,t1.length());
			// Editing is turned on briefly so setSelectedItem can show the stored id even when it
			// is not among the ids from getIDList, since a non-editable combo ignores items
			// missing from its list.
			nodeIDCombo.setEditable(true);
			nodeIDCombo.setSelectedItem(SelectedNodeid);
			commitActionTypeCombo.setSelectedItem(t2);
			nodeIDCombo.setEditable(false);
		}
		topPanel.add(nameLabel,new GridBagConstraints(0,0,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		topPanel.add(nameText,new GridBagConstraints(1,0,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		topPanel.add(categoryLabel,new GridBagConstraints(0,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		topPanel.add(listScrollPane,new GridBagConstraints(1,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		actionTypeLabel1.setText("Action Type");
		tabPanel.add(commitPanel,"Commit Actions");

		commitPanel.setLayout(gridBagLayout1);
		commitPanel.add(commitActionPanel,new GridBagConstraints(0,0,4,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		commitPanel.add(actionTypePanel,new GridBagConstraints(0,1,4,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
		actionTypePanel.add(actionTypeLabel1);
		actionTypePanel.add(commitActionTypeCombo);
		actionTypePanel.add(nodeIDLabel);
		actionTypePanel.add(nodeIDCombo);

		okButton.setText("  Ok  ");
		cancelButton.setText("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(topPanel, BorderLayout.NORTH);
		this.getContentPane().add(tabPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onOK();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCancel();
			}
		});
	}
	/**
	 * Copies each ExceptionCategoryData from the template's helper into id and name by position;
	 * an empty vector gives empty arrays and an empty list.
	 */
	private void setCategoryData(){
		StudioHelper helper = studio.getHelperObject(tempDefnId);
		Vector temp = helper.getCategoryData();
		int size = temp.size();
		id = new String[size];
		name = new String[size];

		for(int i=0;i<size;i++)
		{
			ExceptionCategoryData data = (ExceptionCategoryData)temp.elementAt(i);
			id[i] = data.getId();
			name[i] = data.getName();
		}
	}
	private void updateDialog(){
		nameText.setText(exceptionData.getHandlerName());
		Vector category = exceptionData.getCategory();
		// Maps stored category ids back to list rows: with id {"c1","c2"} and a stored category
		// {"c2"}, indexs becomes {1}.
		int[] indexs = new int[category.size()];
		for(int i=0;i<category.size();i++){
			String idStr = (String)category.elementAt(i);
			// A stored id with no match leaves -1, which selects nothing.
			indexs[i] = -1;
			// If an id occurs twice in id, the later index wins.
			for(int j=0;j<id.length;j++){
				if(idStr.equals(id[j])){
					indexs[i] = j;
				}
			}
		}
		categorys.setSelectedIndices(indexs);
		// The stored value has the "type~id" form, which is not a list item, so on this
		// non-editable combo the selection made in init is kept.
		commitActionTypeCombo.setSelectedItem(exceptionData.getCommitActionType());
	}
	private int updateData(){
		String name = nameText.getText();
		Vector category = new Vector();
		// Rejects only when the trimmed name is empty and no category row is selected, returning 0
		// without changing exceptionData.
		if(name!=null && name.trim().equalsIgnoreCase("") && categorys.getSelectedIndex()==-1){
	     	JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Atleast " +
	     		"one category has to be selected for an handler .", "Error",
	     		JOptionPane.ERROR_MESSAGE);
	    	return 0;
		}
		// Selected rows are turned back into category ids through the parallel id array.
		int[] indexs = categorys.getSelectedIndices();
		for(int i=0;i<indexs.length;i++)
			category.addElement(id[indexs[i]]);

		nodeid=String.valueOf(nodeIDCombo.getSelectedItem());
		Vector commitActions = commitActionPanel.getSelectedActions();
		String commitActionType=(String)commitActionTypeCombo.getSelectedItem();
		// Joins type and id with '~', the form init splits: type "Node" with id "5" gives
		// "Node~5", and with the empty entry selected it gives "Node~".
		nodeid=commitActionType+'~'+nodeid;
		commitActionType=nodeid;

		exceptionData.setHandlerName(name);
		exceptionData.setCategory(category);
		exceptionData.setCommitActions(commitActions);
		exceptionData.setCommitActionType(commitActionType);
		exceptionData.setRollbackActionType(nodeid);
		return 1;
	}
	/**
	 * Returns 0 and leaves the dialog open when the name, or the node id for type "Node", is
	 * missing; otherwise stores the handler on the node and closes.
	 */
	private int onOK()
	{
		if(this.nameText.getText().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(this,"Handler Name not given!","Alert",JOptionPane.INFORMATION_MESSAGE );
			return 0;
		}
		// The node id is required only for type "Node", matching ComboListener, which enables the
		// node id combo only for that type.
		if("Node".equals(commitActionTypeCombo.getSelectedItem()) && this.nodeIDCombo.getSelectedItem().toString().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog(this,"Select the Node Id","Alert",JOptionPane.INFORMATION_MESSAGE );
			return 0;
		}


		// The return value of updateData is not checked here; an exception from updateData or
		// setException is printed and skips dispose, so the dialog stays open.
		try{
			updateData();
			node.setException(exceptionData);
			this.dispose();
		}catch(Exception e){
			e.printStackTrace();
		}
		return 1;
	}
	private void  onCancel()
	{
		this.dispose();
	}
	/**
	 * Keeps the node id combo enabled only while the commit action type is "Node", reacting to
	 * each action event of that combo.
	 */
	class ComboListener implements ActionListener{
		boolean flag=false;
		public void actionPerformed(ActionEvent evt)
		{
			Object newItem=commitActionTypeCombo.getSelectedItem();

			if("Node".equals(newItem))
			{
				nodeIDCombo.setEnabled(true);
			}
			else
			{
				nodeIDCombo.setEnabled(false);
			}
		}
	}
}
