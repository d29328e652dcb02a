/*
 * Modal Swing dialog that creates or edits an exception handler tree node. The node holds a name,
 * one or more categories, a default flag, and commit and rollback action lists, each with an
 * action type. The constructor loads categories from the tree, node ids from the current process
 * document and action-type lists from resource properties. It prefills the fields from an existing
 * node, builds the layout in init, then shows the dialog. Ok runs onOK and then updateData, which
 * checks the input and writes it into the node, creating one if needed. getTreeNode then hands
 * that node back to the caller.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.datamodel.ExceptionCategoryData;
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

class CreateHandlerDialog extends FriendlyDialog {
    /**
     * Static, so every dialog shares it; it is reloaded from the COMMITACTIONTYPE property each
     * time a dialog is constructed.
     */
    private static String[] commitActionTypes;
    private static String[] rollbackActionTypes;
    private JTabbedPane tabPanel;
    private ActionPanel commitActionPanel;
    private ActionPanel rollbackActionPanel;
    private JPanel commitPanel;
    private JPanel rollbackPanel;
    private JPanel actionTypePanel;
    private JPanel rollbackActionTypePanel;
    private JLabel actionTypeLabel1;
    private JLabel actionTypeLabel2;
    private JComboBox commitActionTypeCombo;
    private JComboBox rollbackActionTypeCombo;
    private JComboBox nodeIDCombo;
    private JLabel nodeIdLabel;
    private JComboBox rollbackNodeIDCombo;
    private JLabel rollbackNodeIdLabel;
    private JPanel topPanel;
    private JLabel nameLabel;
    private JLabel categoryLabel;
    private JLabel defaultLabel;
    private JTextField nameText;
    private JList categorys;
    private JScrollPane listScrollPane;
    private JCheckBox checkBox;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    private GridBagLayout gridBagLayout;
    private GridBagLayout gridBagLayout1;
    private GridBagLayout gridBagLayout2;

    private ProcessDrawing studio;
    private Vector categoryList;
    private String templateDefinitionID;

    /**
     * Parallel arrays filled by setCategoryData, where index i of both matches row i of the
     * category list. updateDialog maps stored ids to list rows, and updateData maps selected rows
     * back to ids.
     */
    private String [] id;
    private String [] name;
    /**
     * Replaced in the constructor by the current document's id list, which fills both node-id
     * combos after a blank first entry.
     */
    private Vector nodeIdList ;
    /**
     * Holds the combined "type~node" commit string once updateData has run; rollbacknodeid does
     * the same for rollback.
     */
    private String nodeid;
    private String rollbacknodeid;

    /**
     * Index of the selected tab, set by TabbedPaneListener; it stays -1 until the user switches
     * tabs.
     */
    private int selectedIndex;
    private ExceptionTreeNode exceptionTreeNode;
    private ExceptionTree tree;
    /**
     * When true, the default checkbox starts disabled and updateData can only clear the tree's
     * default state. When false, updateData can only set it.
     */
    private boolean flag;
    /**
     * The node's default flag as loaded; it stays false unless updateDialog ran, and updateData
     * compares against it to detect unchecking.
     */
    private boolean previousDefaultValue;


    public CreateHandlerDialog(ProcessDrawing std,ExceptionTree tree,
                        ExceptionTreeNode treeNode,boolean flag)
    {
        super(std, "Create Exception Handlers", true);
        tabPanel = new JTabbedPane();
        commitPanel = new JPanel();
        rollbackPanel = new JPanel();
        actionTypePanel = new JPanel();
        rollbackActionTypePanel = new JPanel();
        actionTypeLabel1 = new JLabel();
        actionTypeLabel2 = new JLabel();
        nodeIDCombo = new JComboBox();
        nodeIdLabel = new JLabel();
        rollbackNodeIDCombo = new JComboBox();
        rollbackNodeIdLabel = new JLabel();
        topPanel = new JPanel();
        nameLabel = new JLabel();
        categoryLabel = new JLabel();
        defaultLabel = new JLabel();
        nameText = new JTextField();
        categorys = new JList();
        listScrollPane = new JScrollPane(categorys);
        checkBox = new JCheckBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        gridBagLayout = new GridBagLayout();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();

        nodeIdList= new Vector();
        nodeid="";
        rollbacknodeid="";
        selectedIndex=-1;

        exceptionTreeNode = treeNode;
        this.flag = flag;
        this.tree = tree;
        // The template definition id is passed to both ActionPanels.
        templateDefinitionID = tree.getTempDefID();
        studio = std;
        categoryList = tree.getCategoryList();
        ProcessView myView = studio.getCurrentView();
        ProcessDocument pdoc = myView.getDoc();
        nodeIdList = pdoc.getIDList();

        // Must run before setListData and before updateDialog, because both read the id and name
        // arrays.
        setCategoryData();
        categorys.setListData(name);

        Vector temp1 = null;
        Vector temp2 = null;
        // If a property lookup throws, the trace is printed and the static arrays keep whatever an
        // earlier dialog loaded.
        try{
            String t = ResourcePropertyManager.get("COMMITACTIONTYPE");
            commitActionTypes = EBPACUtility.getStrings(new StringTokenizer(t,","));

            t = ResourcePropertyManager.get("ROLLBACKACTIONTYPE");
            rollbackActionTypes = EBPACUtility.getStrings(new StringTokenizer(t,","));
        } catch(Exception ex){
            ex.printStackTrace();
        }
        // Each combo gets its own ComboListener, but every listener re-reads both combos. A change
        // to either one refreshes the enabled state of both node-id combos.
        commitActionTypeCombo = new JComboBox(commitActionTypes);
        commitActionTypeCombo.addActionListener(new ComboListener());
        rollbackActionTypeCombo = new JComboBox(rollbackActionTypes);
        rollbackActionTypeCombo.addActionListener(new ComboListener());
        // The checkbox starts disabled, though updateDialog re-enables it when the node is already
        // the default handler.
        if(flag)
            checkBox.setEnabled(false);
        // The node is prefilled only when both stored action types are non-empty. Otherwise temp1
        // and temp2 stay null, so the ActionPanels start from null action lists.
        if(exceptionTreeNode != null) {
            if(exceptionTreeNode.getCommitActionType().length() > 0 &&
                            exceptionTreeNode.getRollbackActionType().length() > 0) {
                updateDialog();
                temp1 = exceptionTreeNode.getCommitActions();
                temp2 = exceptionTreeNode.getRollbackActions();
            }
        }
        // The panels are built after updateDialog, from the node's stored commit and rollback
        // actions or from null.
        commitActionPanel = new ActionPanel(temp1,this,studio,templateDefinitionID);
        rollbackActionPanel = new ActionPanel(temp2,this,studio,templateDefinitionID);

        nodeIDCombo.setEditable(false);
        rollbackNodeIDCombo.setEditable(false);

        // The type string is split at its first "~", and only when that "~" is not the first
        // character. For example, "Node~N1" selects type "Node" and node "N1", while a string
        // without "~" is selected whole as the type.
        if(exceptionTreeNode != null) {
            if(exceptionTreeNode.getCommitActionType() != null)
            {
                String CommitActionType = exceptionTreeNode.getCommitActionType();
                if(CommitActionType.indexOf("~")>0)
                {
                    commitActionTypeCombo.setSelectedItem(CommitActionType.substring(0,CommitActionType.indexOf("~")));
                    nodeIDCombo.setEnabled(true);
                    nodeIDCombo.setSelectedItem(CommitActionType.substring(CommitActionType.indexOf("~")+1,CommitActionType.length()));
                }
                else
                {
                    commitActionTypeCombo.setSelectedItem(exceptionTreeNode.getCommitActionType());
                }
            }
            if(exceptionTreeNode.getRollbackActionType() != null)
            {
                String RollbackActionType = exceptionTreeNode.getRollbackActionType();
                if(RollbackActionType.indexOf("~")>0)
                {
                    rollbackActionTypeCombo.setSelectedItem(RollbackActionType.substring(0,RollbackActionType.indexOf("~")));
                    rollbackNodeIDCombo.setEnabled(true);
                    rollbackNodeIDCombo.setSelectedItem(RollbackActionType.substring(RollbackActionType.indexOf("~")+1,RollbackActionType.length()));
                }
                else
                {
                    rollbackActionTypeCombo.setSelectedItem(exceptionTreeNode.getRollbackActionType());
                }
            }
        }
        // init must run before pack so the components exist when sizes are computed, and
        // setVisible comes last.
        setLocation(200,100);
        init();
        pack();
        setVisible(true);
    }

	private void init()
	{
		topPanel.setLayout(gridBagLayout);
		nameLabel.setText("Handler Name");
		nameText.setColumns(25);
		categoryLabel.setText("Category");
		nodeIdLabel.setText("Node Id");
		rollbackNodeIdLabel.setText("Node Id");
		// The blank first entry is the no-node choice; saving with it selected gives a stored type
		// such as "Node~".
		nodeIDCombo.addItem("");
		for(int i=0;i<nodeIdList.size();i++)
			nodeIDCombo.addItem(nodeIdList.elementAt(i));
		rollbackNodeIDCombo.addItem("");
	    for(int i=0;i<nodeIdList.size();i++)
			rollbackNodeIDCombo.addItem(nodeIdList.elementAt(i));
		// Grid rows are 0 for the name, 1 for the category list and 2 for the default checkbox,
		// with labels in column 0 and inputs in column 1.
		topPanel.add(nameLabel,new GridBagConstraints
				(0,0,1,1,0.0,0.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));

		topPanel.add(nameText,new GridBagConstraints
					(1,0,1,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));

		topPanel.add(categoryLabel,new GridBagConstraints
					(0,1,1,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));

		topPanel.add(listScrollPane, new GridBagConstraints
					(1,1,1,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));

		topPanel.add(defaultLabel,new GridBagConstraints
					(0,2,1,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
		topPanel.add(checkBox,new GridBagConstraints
					(1,2,1,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));

		actionTypeLabel1.setText("Action Type");
		actionTypeLabel2.setText("Action Type");

		defaultLabel.setText("Default Handler");
		// The commit and rollback panels are added as tabs here.
		tabPanel.add(commitPanel,"Commit Actions");
		tabPanel.add(rollbackPanel,"Rollback Actions");
		tabPanel.addChangeListener(new TabbedPaneListener());
		commitPanel.setLayout(gridBagLayout1);
		rollbackPanel.setLayout(gridBagLayout2);
		JPanel panel = new JPanel();
		// Spanning four columns, each tab stacks its ActionPanel in row 0 above a flow panel
		// holding the action-type and node-id combos in row 1.
		commitPanel.add(commitActionPanel,new GridBagConstraints
					(0,0,4,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
		commitPanel.add(actionTypePanel,new GridBagConstraints
					(0,1,4,1,0.0,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));

		actionTypePanel.add(actionTypeLabel1);

		actionTypePanel.add(commitActionTypeCombo);

		actionTypePanel.add(nodeIdLabel);

		actionTypePanel.add(nodeIDCombo);

		rollbackPanel.add(rollbackActionPanel,new GridBagConstraints
					(0,0,4,1,0.25,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
		rollbackPanel.add(rollbackActionTypePanel,new GridBagConstraints
					(0,1,4,1,0.25,0.0
					,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
		rollbackActionTypePanel.add(actionTypeLabel2);
		rollbackActionTypePanel.add(rollbackActionTypeCombo);
		rollbackActionTypePanel.add(rollbackNodeIdLabel);
		rollbackActionTypePanel.add(rollbackNodeIDCombo);
		okButton.setText("  Ok  ");
		cancelButton.setText("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		// The name and category fields go north, the two action tabs fill the center and the
		// buttons sit south.
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(topPanel,"North");
		getContentPane().add(tabPanel,"Center");
		getContentPane().add(buttonPanel,"South");

		//add listeners
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onOK();
			}
		});

		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onCancel();
			}
		});
	}

    /**
     * Copies each ExceptionCategoryData's id and name into the arrays in list order. An empty
     * category list gives empty arrays and an empty JList.
     */
    private void setCategoryData() {
        int size = categoryList.size();
        id = new String[size];
        name = new String[size];
        for(int i = 0;i < size;i++) {
            ExceptionCategoryData data = (ExceptionCategoryData)categoryList.elementAt(i);
            id[i] = data.getId();
            name[i] = data.getName();
        }
    }

    /**
     * Loads the node's name, categories, action types and default flag into the controls; it needs
     * setCategoryData to have run first.
     */
    private void updateDialog() {
        nameText.setText(exceptionTreeNode.getName());

        Vector category = exceptionTreeNode.getCategory();
        int[] indexs = new int[category.size()];
        // Each stored category id is looked up in id, and an id with no match keeps -1. The inner
        // loop does not stop at a match, so with duplicate ids the last one wins.
        for(int i = 0;i < category.size();i++) {
            String idStr = (String)category.elementAt(i);
            indexs[i] = -1;
            for(int j = 0;j < id.length;j++) {
                if(idStr.equals(id[j]))
                    indexs[i] = j;
            }
        }
        categorys.setSelectedIndices(indexs);

        String CommitActionType = exceptionTreeNode.getCommitActionType();
        String RollbackActionType = exceptionTreeNode.getRollbackActionType();
        // Same "~" split as in the constructor, here also making the node-id combo editable and
        // enabled before selecting the stored node id.
        if(CommitActionType.indexOf("~")>0)
        {
            commitActionTypeCombo.setSelectedItem(CommitActionType.substring(0,CommitActionType.indexOf("~")));
            nodeIDCombo.setEditable(true);
            nodeIDCombo.setEnabled(true);
            nodeIDCombo.setSelectedItem(CommitActionType.substring(CommitActionType.indexOf("~")+1,CommitActionType.length()));
        }
        else
        {
            commitActionTypeCombo.setSelectedItem(exceptionTreeNode.getCommitActionType());
        }

        if(RollbackActionType.indexOf("~")>0)
        {
            rollbackActionTypeCombo.setSelectedItem(RollbackActionType.substring(0,RollbackActionType.indexOf("~")));
            rollbackNodeIDCombo.setEditable(true);
            rollbackNodeIDCombo.setEnabled(true);
            rollbackNodeIDCombo.setSelectedItem(RollbackActionType.substring(RollbackActionType.indexOf("~")+1,RollbackActionType.length()));
        }
        else
        {
            rollbackActionTypeCombo.setSelectedItem(exceptionTreeNode.getRollbackActionType());
        }
        // The checkbox shows the stored flag and is re-enabled for a default handler even when
        // flag disabled it.
        checkBox.setSelected(exceptionTreeNode.isDefaultHandler());
        if(exceptionTreeNode.isDefaultHandler()) checkBox.setEnabled(true);
        previousDefaultValue = exceptionTreeNode.isDefaultHandler();
    }

    /**
     * Returns 0 when no category is selected or the handler's name is already taken, and the
     * dialog then stays open. Every other path returns 1, and onOK then disposes the dialog.
     */
    private int updateData() {
        String name = nameText.getText();

	// -1 means no row is selected in the category list.
	if(categorys.getSelectedIndex()==-1)
	{
		JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Atleast one category has to be selected for an handler .",
		"Error",JOptionPane.ERROR_MESSAGE);
		return 0;
	}
        // Duplicate names are rejected, except that an edited handler can keep its own name.
        if(tree.exceptionExists(name) && (exceptionTreeNode == null
                || !name.equals(exceptionTreeNode.getName()))) {
            statusMessage("Error","Handler Name already exists.",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        else {
            // Selected rows become category ids in ascending row order; for example, rows 0 and 2
            // give id[0] and id[2].
            Vector category = new Vector();
            int[] indexs = categorys.getSelectedIndices();
            for(int i = 0;i < indexs.length;i++)
                category.addElement(id[indexs[i]]);

            Vector commitActions = commitActionPanel.getSelectedActions();
            Vector rollbackActions = rollbackActionPanel.getSelectedActions();
            String commitActionType = (String)commitActionTypeCombo.getSelectedItem();
            String rollbackActionType = (String)rollbackActionTypeCombo.getSelectedItem();
            // action types are stored as "<type>~<node id>"
            nodeid = String.valueOf(nodeIDCombo.getSelectedItem());
	    	nodeid = commitActionType + '~' + nodeid;
            commitActionType = nodeid ;
            rollbacknodeid = String.valueOf(rollbackNodeIDCombo.getSelectedItem());
	    	rollbacknodeid = rollbackActionType + '~' + rollbacknodeid;
            rollbackActionType = rollbacknodeid;
            // A node is created only when the dialog was opened without one, and getTreeNode then
            // returns it.
            if(exceptionTreeNode == null)
                exceptionTreeNode = new ExceptionTreeNode(studio);
            exceptionTreeNode.setName(name);
            exceptionTreeNode.setCategory(category);
            exceptionTreeNode.setCommitActions(commitActions);
            exceptionTreeNode.setRollbackActions(rollbackActions);
            exceptionTreeNode.setCommitActionType(commitActionType);
            exceptionTreeNode.setRollbackActionType(rollbackActionType);
            exceptionTreeNode.setDefaultHandler(checkBox.isSelected());
            // With flag set, the tree's default state is cleared only when a handler that was
            // default gets unchecked. Without flag, it is set only when the box is checked. Every
            // other combination leaves the tree unchanged.
            if(flag) {
				if(previousDefaultValue) {
					if(!checkBox.isSelected())	tree.setIsDefaultChecked(false);
				}

            }
			else {
				if(checkBox.isSelected())	tree.setIsDefaultChecked(true);
			}
        }
	return 1;
    }

    /**
     * Returns the node filled by updateData, or the node passed in if the dialog was cancelled or
     * rejected. It returns null when a new-handler dialog never got past validation.
     */
    public ExceptionTreeNode getTreeNode() {
        if(exceptionTreeNode != null)
            return exceptionTreeNode;
        return null;
    }

    /**
     * Records the newly selected tab's index into selectedIndex on every tab change.
     */
    class TabbedPaneListener implements ChangeListener{
	JTabbedPane tp;
        public void stateChanged(javax.swing.event.ChangeEvent ce) {
		tp = (JTabbedPane) ce.getSource();
		selectedIndex = tp.getSelectedIndex();
        }
    }

    /**
     * A node-id combo is enabled only while its action type is exactly "Node"; any other value,
     * including null, disables it.
     */
    class ComboListener  implements ActionListener{
	public void actionPerformed(java.awt.event.ActionEvent evt){
		Object item = commitActionTypeCombo.getSelectedItem();
		Object items = rollbackActionTypeCombo.getSelectedItem();
		if("Node".equals(item))
	    		nodeIDCombo.setEnabled(true);
	    	else
				 nodeIDCombo.setEnabled(false);

		if("Node".equals(items))
	   		rollbackNodeIDCombo.setEnabled(true);
		else
	    		rollbackNodeIDCombo.setEnabled(false);
   	}
    }

    /**
     * A blank or all-whitespace name is rejected before updateData runs. An exception from
     * updateData is printed and leaves the dialog open. The method returns 1 for any non-blank
     * name, whatever updateData reported, and the Ok listener ignores the value.
     */
    private int onOK() {
		if(nameText.getText().trim().equalsIgnoreCase(""))
		{
	    	javax.swing.JOptionPane.showMessageDialog(this,"Handler Name not given!","Alert",
		    javax.swing.JOptionPane.INFORMATION_MESSAGE);
	    	return 0;
		}
		try
		{
			int status=updateData();
			if(status==1)
				dispose();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 1;
    }

    /**
     * Closes without touching the node, so getTreeNode gives back the node passed in, or null for
     * a new handler.
     */
    private void onCancel() {
         dispose();
    }
}
