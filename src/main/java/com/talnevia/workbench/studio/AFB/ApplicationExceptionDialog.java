/*
 * Edits a process node's exception handler in a dialog: a handler name, categories chosen from the
 * template helper's list, commit actions, and a commit action type with an optional node id. The
 * constructor loads category ids and names into parallel arrays, reads the action types from the
 * COMMITACTIONTYPE resource property, and takes the node's existing ExceptionHandlerData or starts
 * a new one. It then builds the widgets, lays them out, fills them from that data and shows the
 * dialog. On OK, updateData writes the fields back into the same ExceptionHandlerData and onOK
 * sets it on the node; the type and node id are stored together as "type~nodeId".
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.datamodel.AppExceptionCategoryData;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;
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

/**
 * <code>ApplicationExceptionDialog</code> deal with ExceptionHandlerData structure.
 */
class ApplicationExceptionDialog extends FriendlyDialog
{

	private NodeInf node;
    private ProcessDrawing studio;
    private ProcessDocument ptdoc ;
	/**
	 * Static, so every dialog instance shares the list most recently read from the resource
	 * property.
	 */
	private static String[] commitActionTypes;

	private JTabbedPane tabPanel= new JTabbedPane();
	private ActionPanel commitActionPanel; 

	private JPanel commitPanel = new JPanel();
	private JPanel actionTypePanel = new JPanel();
	private JLabel actionTypeLabel1 = new JLabel();
	
	private JComboBox commitActionTypeCombo;
	private JLabel nodeIDLabel = new JLabel();
	private JComboBox nodeIDCombo;
	
	private JPanel topPanel = new JPanel();
	private JLabel nameLabel = new JLabel();
	private JLabel categoryLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JList categorys = new JList();
	private JScrollPane listScrollPane = new JScrollPane(categorys);
	private JPanel buttonPanel=new JPanel();
	private JButton okButton= new JButton();
	private JButton cancelButton= new JButton();
	private GridBagLayout gridBagLayout = new GridBagLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private String templateDefinitionID;

	/**
	 * Parallel to name: list row i shows name[i] and stands for category id[i].
	 */
	private String id[];
	private String name[];

	private ExceptionHandlerData exceptionData;

	 private String nodeid = "";
	 /**
	  * Node id parsed out of a stored "type~nodeId" value in init.
	  */
	 private String selectedNodeId = "";
	
	public ApplicationExceptionDialog(ProcessDrawing std, String templateDefID, NodeInf n, ProcessDocument ptdoc) 	{
		super(std, "Node Exceptions", true);
        this.ptdoc = ptdoc ;
		studio = std;
		node = n;
		templateDefinitionID = templateDefID;
		// Must run before setListData, because it fills the name array that the list shows.
		setCategoryData();
		categorys.setListData(name);
		
		// get Commit Action type for ecetption feild
		try
		{	
			// The comma-separated property value is tokenized and handed to
			// EBPACUtility.getStrings, which supplies the combo's items.
			String types =ResourcePropertyManager.get("COMMITACTIONTYPE");
			commitActionTypes = EBPACUtility.getStrings(new StringTokenizer(types,","));
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Stays null for a node with no handler yet, and that null is what ActionPanel receives.
		Vector temp1=null;
		if (node.getException()!=null)
		{
			exceptionData = node.getException();
			temp1 = exceptionData.getCommitActions();
		} 
		else
		{
			exceptionData = new ExceptionHandlerData();
		}
		commitActionTypeCombo = new JComboBox(commitActionTypes);
		commitActionTypeCombo.addActionListener(new ComboListener());
		commitActionPanel = new ActionPanel(temp1,this,studio,templateDefinitionID);
		
		nodeIDCombo =  new JComboBox();	
		nodeIDCombo.setEditable(false);
		
		// The combos and commitActionPanel must exist before init lays them out, and updateDialog
		// must run after init so its selections are not overwritten.
		setLocation(200,100);
		init();
		updateDialog();
		pack();
		setVisible(true);
	}

	
	private void init() {
		topPanel.setLayout(gridBagLayout);
		nameLabel.setText("Handler Name");
		nameText.setColumns(25);
		categoryLabel.setText("Category");
		
		nodeIDLabel.setText("Node ID");
		
		// Index 0 is the blank entry added next, so the document's ids start at index 1.
		Vector nodeIdVector = ptdoc.getIDList() ;
        
		nodeIDCombo.addItem("");
		
		for(int i=0;i<nodeIdVector.size();i++)
		{		
			nodeIDCombo.addItem(nodeIdVector.elementAt(i));
		}
		
		// A stored value is expected to contain '~'; for "Node~N12", selectedId is "Node" and
		// selectedNodeId is "N12". The combo is made editable for a moment so that setSelectedItem
		// accepts an id no longer in the document's list.
		if(exceptionData.getCommitActionType().length() > 0)
		{
				
			String selectedNode = exceptionData.getCommitActionType();
			String selectedId = selectedNode.substring(0,selectedNode.indexOf("~"));
			selectedNodeId = selectedNode.substring(selectedNode.indexOf("~")+1,selectedNode.length());
			nodeIDCombo.setEditable(true);
			nodeIDCombo.setSelectedItem(selectedNodeId);
			commitActionTypeCombo.setSelectedItem(selectedId);
			nodeIDCombo.setEditable(false);
		}	
		
		topPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		topPanel.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		topPanel.add(categoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		topPanel.add(listScrollPane, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		actionTypeLabel1.setText("Action Type");
		// Only one tab is added, so the tab pane holds only the commit panel.
		tabPanel.add(commitPanel,"Commit Actions");
		
		commitPanel.setLayout(gridBagLayout1);

		commitPanel.add(commitActionPanel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		commitPanel.add(actionTypePanel,  new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));		
		actionTypePanel.add(actionTypeLabel1);	
		actionTypePanel.add(commitActionTypeCombo);
		actionTypePanel.add(nodeIDLabel);
		actionTypePanel.add(nodeIDCombo);
			
		okButton.setText("  Ok  ");
		cancelButton.setText("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);   
		
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(tabPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		okButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onOK();
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onCancel();
			}
		});
	}

	/**
	 * Asks the helper for the template's category data and casts each element to
	 * AppExceptionCategoryData. An empty vector gives empty arrays and an empty list.
	 */
	private void setCategoryData() {
		StudioHelper helper = studio.getHelperObject(templateDefinitionID);
		Vector temp = helper.getCategoryData();
		int a = temp.size();
		id = new String[a];
		name = new String[a];
		AppExceptionCategoryData data;
		for(int i=0; i<a; i++) {
			data = (AppExceptionCategoryData)temp.elementAt(i);
			id[i] = data.getId();
			name[i] = data.getName();
		}
	}

	private void updateDialog() {

		nameText.setText(exceptionData.getHandlerName());
		Vector category = exceptionData.getCategory();
		// A stored category id with no match leaves its slot at -1, which selects nothing.
		int indexs[] = new int[category.size()];
		for(int i=0; i<category.size(); i++) {
			String idStr = (String)category.elementAt(i);
			indexs[i] = -1;
			// There is no break, so if an id appears twice in the array, the last matching row is
			// selected.
			for(int j=0; j<id.length; j++) {
				if (idStr.equals(id[j])) {
					indexs[i] = j;
				}
			}
		}
		categorys.setSelectedIndices(indexs);
		// The whole "type~nodeId" string is not one of the combo's items, and a non-editable
		// JComboBox ignores items outside its list, so the type chosen in init stays selected.
		commitActionTypeCombo.setSelectedItem(exceptionData.getCommitActionType());
	}

	/**
	 * updates all the data of the dialog
	 */
	private int updateData() {
		String name = nameText.getText();
		
		Vector category = new Vector();
			
		// Saving is refused only when the name is blank and no category is selected together;
		// either one alone lets the save go ahead. Returning 0 tells onOK to keep the dialog open.
		if( ( name != null && name.trim().equalsIgnoreCase("")) && categorys.getSelectedIndex() == -1 ) 
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
										  "Atleast one category has to be selected for an handler .",
										  "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		
		
		// Selected rows map back to ids: rows 0 and 2 store id[0] and id[2].
		int indexs[] = categorys.getSelectedIndices();
		for(int i=0; i<indexs.length; i++)
			category.addElement(id[indexs[i]]);
    	
		// With nothing selected, String.valueOf gives the text "null".
		nodeid = String.valueOf(nodeIDCombo.getSelectedItem());
		
		Vector commitActions = commitActionPanel.getSelectedActions();
		
		String commitActionType = (String)commitActionTypeCombo.getSelectedItem();
		
		// For type "Node" and node "N12" this builds "Node~N12", the same form that init splits.
		// The same string is stored as both the commit and the rollback action type.
		nodeid = commitActionType + '~' + nodeid;
		commitActionType =  nodeid ;
		
		exceptionData.setHandlerName(name);
		exceptionData.setCategory(category);
		exceptionData.setCommitActions(commitActions);
		exceptionData.setCommitActionType(commitActionType);
		exceptionData.setRollbackActionType(nodeid);
		
		return 1;
	}


	/**
	 * validates all the inputs and update the data of the dialog
	 */
	private int onOK() {
		// The blank-name notice does not stop the save; it goes on to updateData either way.
		if (nameText.getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, "Handler Name not given!",  "Alert", JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			// When updateData returns 0 the dialog stays open and the node is not updated.
			if (updateData() == 0)
				return 0;
			// This is the only place the edited data reaches the node, so cancelling leaves the
			// node as it was.
			node.setException(exceptionData);
			dispose();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	private void onCancel() {
		dispose();
	}
	
	class ComboListener implements ActionListener 
	{
		boolean flag;
		  public void actionPerformed(ActionEvent evt) 
		  {
			  Object newItem= commitActionTypeCombo.getSelectedItem();
			  // The node-id combo can be used only while the "Node" type is chosen.
			  if ("Node".equals(newItem))
			  	nodeIDCombo.setEnabled(true);
			  else
			  	nodeIDCombo.setEnabled(false);
			 }
	}
}
