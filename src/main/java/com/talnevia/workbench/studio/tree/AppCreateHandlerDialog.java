/*
 * A Swing dialog that creates or edits one exception handler node of an exception tree. The
 * handler has a name, one or more categories, commit and rollback action lists, an action type for
 * each side with an optional node id, and a default-handler flag. The constructor gathers data
 * from the tree and the current process document, preselects values from an existing node, builds
 * the layout in init and then shows itself. Pressing Ok runs onOK, which validates, calls
 * updateData to copy the widgets onto the node (creating one if none was given) and closes only on
 * success; getTreeNode then hands that node back. Each action type is kept as one string: the
 * type, then '~', then a node id.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.datamodel.AppExceptionCategoryData;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppCreateHandlerDialog extends FriendlyDialog {
	
	/**
	 * These are static, so every dialog instance shares them. Each constructor reloads them from
	 * the COMMITACTIONTYPE and ROLLBACKACTIONTYPE properties; if that load throws, they keep
	 * whatever an earlier dialog set.
	 */
	private static String[] commitActionTypes;
	private static String[] rollbackActionTypes;
    
    
    private JTabbedPane tabPanel = new JTabbedPane();
    private ActionPanel commitActionPanel;
    private ActionPanel rollbackActionPanel;
    private JPanel commitPanel=new JPanel();
    private JPanel rollbackPanel=new JPanel();
    private JPanel actionTypePanel=new JPanel();
    private JPanel rollbackActionTypePanel=new JPanel();
    private JLabel actionTypeLabel1=new JLabel();
    private JLabel actionTypeLabel2=new JLabel();
    private JComboBox commitActionTypeCombo;
    private JComboBox rollbackActionTypeCombo;
    private JComboBox nodeIDCombo=new JComboBox();
    private JLabel nodeIdLabel=new JLabel();
	private JComboBox rollbackNodeIDCombo=new JComboBox();
	private JLabel rollbackNodeIdLabel=new JLabel();
	  
    private JPanel topPanel = new JPanel();
    private JLabel nameLabel = new JLabel();
    private JLabel categoryLabel = new JLabel();
    private JLabel defaultLabel = new JLabel();
    private JTextField nameText = new JTextField();
    private JList categorys = new JList();
    private JScrollPane listScrollPane = new JScrollPane(categorys);
    private JCheckBox checkBox = new JCheckBox();
    
    private JPanel buttonPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    private ProcessDrawing studio;
    /**
     * Category data objects from the tree. setCategoryData flattens them into id and name, whose
     * positions match the rows of the categorys list.
     */
    private Vector categoryList;
	private String templateDefinitionID;
	String s;
    /**
     * id[i] is the id of the category shown at list row i. updateDialog maps stored ids to rows,
     * and updateData maps selected rows back to ids.
     */
    private String[] id;
    private String[] name;
    
    
    /**
     * Holds the last composed "<type>~<nodeId>" string written by updateData; rollbacknodeid does
     * the same for the rollback side.
     */
    private String nodeid;
    private Vector nodeIdList=new Vector();
	private String rollbacknodeid = "";
	/**
	 * Index of the tab last chosen, as kept by TabbedPaneListener; it stays -1 until a tab change
	 * event arrives.
	 */
	private int selectedIndex=-1;
    
    private AppExceptionTreeNode exceptionTreeNode;
    private AppExceptionTree tree;
    /**
     * When true, the default checkbox starts disabled and updateData can only clear the tree's
     * default mark; when false, updateData can only set it.
     */
    private boolean flag;
    /**
     * The node's default flag as loaded by updateDialog, so updateData can tell whether a default
     * handler was unchecked.
     */
    private boolean previousDefaultValue;
    
    
    /**
     * Pass a null treeNode to create a handler. A non-null node is loaded into the fields only
     * when both of its action types are non-empty. All setup runs before setVisible at the end, so
     * anything added to construction must go above that call.
     */
    public AppCreateHandlerDialog(ProcessDrawing std,
            AppExceptionTree tree, 
			AppExceptionTreeNode treeNode,boolean flag) {
        super(std, "Create Exception Handlers", true);
		this.nodeid="";
		this.rollbacknodeid="";
		this.selectedIndex=-1;
        exceptionTreeNode = treeNode;
        this.flag = flag;
        this.tree = tree;
        templateDefinitionID = tree.getTempDefID();
        this.studio = std;
        
		ProcessView myView=studio.getCurrentView();
		ProcessDocument pdoc=myView.getDoc();
		// These node ids are offered in both node-id combos; init copies them in after a blank
		// first entry.
		this.nodeIdList = pdoc.getIDList();
        
        categoryList = tree.getCategoryList();
        // Must run before setListData, because the list shows the name array that this fills.
        setCategoryData();
        categorys.setListData(name);
        Vector temp1=null;
        Vector temp2=null;
        
        //Getting the Reference Properties
       try {
    		String types=ResourcePropertyManager.get("COMMITACTIONTYPE");
			// The property value is tokenized on commas before getStrings turns the tokens into
			// the combo entries.
			commitActionTypes=EBPACUtility.getStrings(new StringTokenizer(types,","));
			types=ResourcePropertyManager.get("ROLLBACKACTIONTYPE");
			rollbackActionTypes=EBPACUtility.getStrings(new StringTokenizer(types,","));
	    }	catch(Exception e) {
	    	e.printStackTrace();
		}
       
        //According to the properties set combo box components
        
        commitActionTypeCombo = new JComboBox(commitActionTypes);
        // Both combos get a listener of the same class, and each event re-evaluates both combos.
        commitActionTypeCombo.addActionListener(new ComboListener());
        
        rollbackActionTypeCombo = new JComboBox(rollbackActionTypes);
        rollbackActionTypeCombo.addActionListener(new ComboListener());
        
        if (flag)
            checkBox.setEnabled(false);
        
        // Because of the length checks, a node with an empty action type is not loaded: its name,
        // categories and actions stay blank, and the panels start with null action vectors.
        if (exceptionTreeNode != null && exceptionTreeNode.getCommitActionType().length() >0 && exceptionTreeNode.getRollbackActionType().length() >0) {
            updateDialog();
            temp1=exceptionTreeNode.getCommitActions();
    		temp2=exceptionTreeNode.getRollbackActions();
        }
        
		// temp1 and temp2 stay null for a new handler.
		commitActionPanel = new ActionPanel(temp1, this,studio,templateDefinitionID,this.s);
		rollbackActionPanel = new ActionPanel(temp2, this,studio,templateDefinitionID,this.s);
		
		// updateDialog may have made the node combos editable to show a stored id; this turns that
		// off again before the selection below is repeated.
		nodeIDCombo.setEditable(false);
        rollbackNodeIDCombo.setEditable(false);
        
        if(exceptionTreeNode!=null) {
        	if(exceptionTreeNode.getCommitActionType() != null) {
        		String CommitActionType=exceptionTreeNode.getCommitActionType();
        		
        		// Stored as "<type>~<nodeId>" when a node is attached
        		if( CommitActionType.indexOf("~") > 0 ){
        			// Example: "Node~A1" selects type Node and node id A1. The test is > 0, so a
        			// '~' at position 0 counts as no node, and the whole string is selected as the
        			// type.
        			commitActionTypeCombo.setSelectedItem(CommitActionType.substring(0,CommitActionType.indexOf("~")));
        			nodeIDCombo.setEnabled(true);
        			nodeIDCombo.setSelectedItem(CommitActionType.substring(CommitActionType.indexOf("~")+1,CommitActionType.length()));
        		} else {
        			commitActionTypeCombo.setSelectedItem(exceptionTreeNode.getCommitActionType());
        		}
        	}
        	
        	if(exceptionTreeNode.getRollbackActionType() != null) {
        		String RollbackActionType=exceptionTreeNode.getRollbackActionType();
        		
        		if( RollbackActionType.indexOf("~") > 0 ){
        			rollbackActionTypeCombo.setSelectedItem(RollbackActionType.substring(0,RollbackActionType.indexOf("~")));
        			rollbackNodeIDCombo.setEnabled(true);
        			rollbackNodeIDCombo.setSelectedItem(RollbackActionType.substring(RollbackActionType.indexOf("~")+1,RollbackActionType.length()));
        		} else {
        			rollbackActionTypeCombo.setSelectedItem(exceptionTreeNode.getRollbackActionType());
        		}
        	}
        }
        
        setLocation(200, 100);
        // init must follow the creation of both ActionPanels and combos, since it adds them to
        // panels. pack comes after init so the size fits the finished content.
        init();
        pack();
        setVisible(true);
    }

    /**
     * Builds the layout in three parts. A top grid holds the name, the category list and the
     * default checkbox. A tabbed pane has commit and rollback tabs, each with its ActionPanel
     * above a row of type and node-id combos. Ok and Cancel buttons sit at the bottom.
     */
    private void init() {
        topPanel.setLayout(gridBagLayout);
        nameLabel.setText("Handler Name");
        nameText.setColumns(25);
        categoryLabel.setText("Category");
        nodeIdLabel.setText("Node Id");
        rollbackNodeIdLabel.setText("Node Id");
        // The blank first item lets no node be chosen. updateData then stores "<type>~" with
        // nothing after the tilde, which reads back as an empty node id.
        nodeIDCombo.addItem("");
		for(int i=0;i<nodeIdList.size();i++)
			nodeIDCombo.addItem(nodeIdList.elementAt(i));
		
		rollbackNodeIDCombo.addItem("");
		for(int i=0;i<nodeIdList.size();i++)
			rollbackNodeIDCombo.addItem(nodeIdList.elementAt(i));
		 
        topPanel.add(nameLabel, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        topPanel.add(nameText, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        topPanel.add(categoryLabel, new GridBagConstraints(
            0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        topPanel.add(listScrollPane, new GridBagConstraints(
            1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        topPanel.add(defaultLabel, new GridBagConstraints(
            0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        topPanel.add(checkBox, new GridBagConstraints(
            1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
            0, 0));
        
        actionTypeLabel1.setText("Action Type");
        actionTypeLabel2.setText("Action Type");
        defaultLabel.setText("Default Handler");
        
        tabPanel.add(commitPanel,"Commit Actions");
        tabPanel.add(rollbackPanel,"Rollback Actions");
        tabPanel.addChangeListener ( new TabbedPaneListener() );
        
        commitPanel.setLayout(gridBagLayout1);
        rollbackPanel.setLayout(gridBagLayout2);
        new JPanel();
        
        // Each tab's grid puts the action panel in row 0 and the type row in row 1, both spanning
        // four columns.
        commitPanel.add(commitActionPanel, new GridBagConstraints(
	            0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
	            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
	            0, 0));
        
        commitPanel.add(actionTypePanel, new GridBagConstraints(
	            0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
	            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
	            0, 0));
        
        actionTypePanel.add(actionTypeLabel1);
        actionTypePanel.add(commitActionTypeCombo);
        actionTypePanel.add(nodeIdLabel);
        actionTypePanel.add(nodeIDCombo);
       
        rollbackPanel.add(rollbackActionPanel, new GridBagConstraints(
	            0, 0, 4, 1, 0.25, 0.0, GridBagConstraints.CENTER, 
	            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
	            0, 0));
        
        rollbackPanel.add(rollbackActionTypePanel, new GridBagConstraints(
	            0, 1, 4, 1, 0.25, 0.0, GridBagConstraints.CENTER, 
	            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 
	            0, 0));
        
        rollbackActionTypePanel.add(actionTypeLabel2);
        rollbackActionTypePanel.add(rollbackActionTypeCombo);
        rollbackActionTypePanel.add(rollbackNodeIdLabel);
        rollbackActionTypePanel.add(rollbackNodeIDCombo);

        
        okButton.setText("  Ok  ");
        cancelButton.setText("Cancel");
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(topPanel, BorderLayout.NORTH);
        getContentPane().add(tabPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
         //Call back methods
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOK();
            }
        }
        );
        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel();
            }
        }
        );
    }

    /**
     * An empty category list gives zero-length arrays and an empty list, so updateData then always
     * rejects with the category error.
     */
    private void setCategoryData() {
            int count = categoryList.size();
            id = new String[count];
            name = new String[count];
            for (int i = 0; i < count; i++) {
                AppExceptionCategoryData data =                                      
                    (AppExceptionCategoryData) categoryList.elementAt(i);
                id[i] = data.getId();
                name[i] = data.getName();
            }
    }

    /**
     * Copies the node into the widgets; the node and both of its action types must be non-null. It
     * runs before init adds items to the node combos, and making those combos editable lets
     * setSelectedItem keep a value that is not yet in their list.
     */
    private void updateDialog() {
        nameText.setText(exceptionTreeNode.getName());
        Vector category = exceptionTreeNode.getCategory();
        // Parallel to the stored category ids. A stored id with no match in id[] leaves its slot
        // at -1, which selects nothing.
        int[] indexs = new int[category.size()];
        for (int i = 0; i < category.size(); i++) {
            indexs[i] = -1;
            String idStr = (String) category.elementAt(i);
            // If id holds duplicates, the last matching row wins.
            for (int j = 0; j < id.length; j++) {
                if (idStr.equals(id[j])) {
                    indexs[i] = j;
                }
            }
        }
           
        categorys.setSelectedIndices(indexs);
        
        String CommitActionType=exceptionTreeNode.getCommitActionType();
        String RollbackActionType=exceptionTreeNode.getRollbackActionType();
        
		if( CommitActionType.indexOf("~") > 0 ){
			commitActionTypeCombo.setSelectedItem(CommitActionType.substring(0,CommitActionType.indexOf("~")));
			nodeIDCombo.setEditable(true);
			nodeIDCombo.setEnabled(true);
			nodeIDCombo.setSelectedItem(CommitActionType.substring(CommitActionType.indexOf("~")+1,CommitActionType.length()));
		} else {
			commitActionTypeCombo.setSelectedItem(exceptionTreeNode.getCommitActionType());
		}
        
		if( RollbackActionType.indexOf("~") > 0 ){
			rollbackActionTypeCombo.setSelectedItem(RollbackActionType.substring(0,RollbackActionType.indexOf("~")));
			rollbackNodeIDCombo.setEditable(true);
			rollbackNodeIDCombo.setEnabled(true);
			rollbackNodeIDCombo.setSelectedItem(RollbackActionType.substring(RollbackActionType.indexOf("~")+1,RollbackActionType.length()));
		} else {
			rollbackActionTypeCombo.setSelectedItem(exceptionTreeNode.getRollbackActionType());
		}
		
        checkBox.setSelected(exceptionTreeNode.isDefaultHandler());
        
        // A default handler re-enables the checkbox even when flag disabled it in the constructor.
        if (exceptionTreeNode.isDefaultHandler())
            checkBox.setEnabled(true);
        
        previousDefaultValue = exceptionTreeNode.isDefaultHandler();
    }
    
    /**
     * Returns 1 after writing every field onto the node. Returns 0 when validation fails and the
     * dialog must stay open; in that case nothing is written.
     */
    private int updateData() {
  
        String name = nameText.getText();
        
        // getSelectedIndex is -1 only when no row is selected.
        if (categorys.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(
                SwingUtilities.getRootPane(this), 
                "Atleast one category has to be selected for an handler .", 
                "Error",
                JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        
        // Duplicate names are rejected, except that an edited node may keep its own name.
        if(tree.exceptionExists(name)  && (exceptionTreeNode == null
                || !name.equals(exceptionTreeNode.getName())) ) {
        	statusMessage("Error", "Handler Name already exists.", JOptionPane.ERROR_MESSAGE);
        	// 0 keeps the dialog open so the user can enter another name.
        	return 0;
        }
        
        Vector category = new Vector();
        int[] indexs = categorys.getSelectedIndices();
        for (int i = 0; i < indexs.length; i++) {
            // Rows map to ids through the parallel id array; for example, selected rows {0,2}
            // store id[0] and id[2].
            category.addElement(id[indexs[i]]);
        }
        Vector commitActions = commitActionPanel.getSelectedActions();
        Vector rollbackActions = rollbackActionPanel.getSelectedActions();
        String commitActionType = (String) commitActionTypeCombo.getSelectedItem();
        String rollbackActionType = (String) rollbackActionTypeCombo.getSelectedItem();
        
        // Action types are stored as "<type>~<nodeId>"
        this.nodeid = String.valueOf(this.nodeIDCombo.getSelectedItem());
		// Example: type "Node" with node "A1" gives "Node~A1". The tilde is added for every type,
		// even with a blank node.
		this.nodeid = commitActionType+'~'+this.nodeid;
		commitActionType = this.nodeid;
		
		this.rollbacknodeid = String.valueOf(this.rollbackNodeIDCombo.getSelectedItem());
		this.rollbacknodeid = rollbackActionType+'~'+this.rollbacknodeid;
		rollbackActionType = this.rollbacknodeid;
		
        // A new node is made only here, so getTreeNode stays null until a successful Ok when no
        // node was passed in.
        if (exceptionTreeNode == null)
            exceptionTreeNode = new AppExceptionTreeNode(this.studio);
        exceptionTreeNode.setName(name);
        exceptionTreeNode.setCategory(category);
        exceptionTreeNode.setCommitActions(commitActions);
        exceptionTreeNode.setRollbackActions(rollbackActions);
        exceptionTreeNode.setCommitActionType(commitActionType);
        exceptionTreeNode.setRollbackActionType(rollbackActionType);
        exceptionTreeNode.setDefaultHandler(checkBox.isSelected());
        
        // With flag set, the tree's default mark is cleared only when a handler that was default
        // has been unchecked. Without flag, it is set whenever the box is checked. Otherwise the
        // mark is left alone.
        if (flag) {
            if (previousDefaultValue && !checkBox.isSelected())
                tree.setIsDefaultChecked(false);
        } else {
            if (checkBox.isSelected())
                tree.setIsDefaultChecked(true);
        }
        return 1;
    }
    
    /**
     * Returns the edited node, the one created by a successful Ok, or null if there is none.
     */
    public AppExceptionTreeNode getTreeNode() {
        if (exceptionTreeNode != null)
            return exceptionTreeNode;
        else
            return null;
    }

    /**
     * The blank-name check trims the text, but the duplicate check in updateData uses it
     * untrimmed. This returns 0 only for a blank name; every other path returns 1, even when
     * updateData failed or threw, and the Ok listener discards the value.
     */
    private int onOK() {

        if(nameText.getText().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,"Handler Name not given!","Alert",JOptionPane.INFORMATION_MESSAGE);
            return 0;
        }
        
        try
        {
            // A status of 0 leaves the dialog open. An exception is printed and also leaves it
            // open.
            int status = updateData();
            
            if(status == 1) 
            	dispose();
            
        }
        catch (Exception e)
        {	
        	e.printStackTrace();
        }
        return 1;
    }

    private void onCancel() {
        // Cancel disposes without touching the node, so an edited node keeps its old values and,
        // with no node passed in, getTreeNode returns null.
        dispose();
    }
    
    
    /**
     * Copies the tabbed pane's current index into the outer selectedIndex on each tab change.
     */
    class TabbedPaneListener implements ChangeListener {
		JTabbedPane tp;

		public void stateChanged ( ChangeEvent ce ) {
			tp = (JTabbedPane)ce.getSource();
			selectedIndex = tp.getSelectedIndex();
			}
		}
    
    /**
     * Enables a node-id combo only while its type combo shows exactly the literal "Node". A
     * property entry spelled any other way never enables it.
     */
    class ComboListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            Object newItem = commitActionTypeCombo.getSelectedItem();
            Object rollbackItem = rollbackActionTypeCombo.getSelectedItem();
            
            if("Node".equals(newItem)) {
                nodeIDCombo.setEnabled(true);
            } else {
                nodeIDCombo.setEnabled(false);
            }
            
            if("Node".equals(rollbackItem)) {
                rollbackNodeIDCombo.setEnabled(true);
            } else {
                rollbackNodeIDCombo.setEnabled(false);
            }
        }
    };
}
