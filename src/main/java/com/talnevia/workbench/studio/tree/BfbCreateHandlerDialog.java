/*
 * A modal dialog that creates a new exception handler node or edits an existing one in an
 * exception tree. The constructor gathers category data from the tree, node ids from the current
 * view's document, and the commit and rollback action type lists from resource properties. It then
 * prefills the fields from any existing node, lays out the form in init and shows itself, so it
 * returns only after the dialog closes. On OK, the name is checked, then updateData validates the
 * category and name and writes the form into the node, creating one if none was passed in, and the
 * caller reads it afterwards through getTreeNode. Action types are stored as "type~nodeId" strings
 * and split apart again when a node is loaded.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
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

/**
 * The dialog is modal and becomes visible from its own constructor, so all reading and writing of
 * the node happens before the constructor returns.
 */
class BfbCreateHandlerDialog extends FriendlyDialog {

	/**
	 * Static, so the lists are shared by every instance; each construction reloads them from the
	 * resource properties.
	 */
	private static String commitActionTypes[];
	private static String rollbackActionTypes[];
	private JTabbedPane tabPanel = new JTabbedPane();
	private ActionPanel commitActionPanel;
	private ActionPanel rollbackActionPanel;
	private JPanel commitPanel = new JPanel();
	private JPanel rollbackPanel = new JPanel();
	private JPanel actionTypePanel = new JPanel();
	private JPanel rollbackActionTypePanel = new JPanel();
	private JLabel actionTypeLabel1 = new JLabel();
	private JLabel actionTypeLabel2 = new JLabel();
	private JComboBox commitActionTypeCombo;
	private JComboBox rollbackActionTypeCombo;
	// node id selection for the commit and rollback action types
	private JComboBox nodeIDCombo = new JComboBox();
	private JLabel nodeIdLabel = new JLabel();
	private JComboBox rollbackNodeIDCombo = new JComboBox();
	private JLabel rollbackNodeIdLabel = new JLabel();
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
	 * Category objects from the tree; setCategoryData splits them into the parallel id and name
	 * arrays.
	 */
	private Vector categoryList;
	private String templateDefinitionID;
	String s;

	/**
	 * id[i] and name[i] belong to the same category; the list shows name, and a selected list
	 * index is mapped back to an id through this array.
	 */
	private String id[];
	private String name[];
	private Vector nodeIdList = new Vector();

	private String nodeid = "";
	private String rollbacknodeid = "";
	/**
	 * Index of the last tab chosen, kept by TabbedPaneListener; stays -1 until the tab is first
	 * changed.
	 */
	private int selectedIndex = -1;

	private BfbExceptionTreeNode exceptionTreeNode;
	private BfbExceptionTree tree;
	/**
	 * When true, the default handler box starts disabled and updateData applies the rule that may
	 * clear the tree's default flag instead of setting it.
	 */
	private boolean flag;
	/**
	 * The node's default handler state when loaded, compared in updateData to see whether the user
	 * unchecked it.
	 */
	private boolean previousDefaultValue;

	public BfbCreateHandlerDialog(ProcessDrawing workflowStudio,
			BfbExceptionTree tree, BfbExceptionTreeNode exceptionTreeNode,
			boolean flag) {
		super(workflowStudio, "Create Exception Handlers", true);
		this.exceptionTreeNode = exceptionTreeNode;
		this.flag = flag;
		this.tree = tree;
		templateDefinitionID = tree.getTempDefID();
		this.studio = workflowStudio;
		categoryList = tree.getCategoryList();
		ProcessView myView = this.studio.getCurrentView();
		ProcessDocument pdoc = myView.getDoc();
		// Node ids are read once from the current view's document and offered by both node id
		// combos.
		nodeIdList = pdoc.getIDList();
		setCategoryData();
		// Must follow setCategoryData, which builds the name array the list shows.
		categorys.setListData(name);
		Vector temp1 = null;
		Vector temp2 = null;
		try {
			// Both properties hold comma separated lists, and each token becomes one combo entry.
			// An exception here is only printed, leaving the arrays as they were.
			String types = ResourcePropertyManager.get("COMMITACTIONTYPE");
			commitActionTypes = EBPACUtility.getStrings(new StringTokenizer(
					types, ","));
			types = ResourcePropertyManager.get("ROLLBACKACTIONTYPE");
			rollbackActionTypes = EBPACUtility.getStrings(new StringTokenizer(
					types, ","));
		} catch (Exception e) {
			e.printStackTrace();
		}
		commitActionTypeCombo = new JComboBox(commitActionTypes);
		// One listener class serves both combos, so every selection change rechecks both node id
		// combos.
		commitActionTypeCombo.addActionListener(new ComboListener());
		rollbackActionTypeCombo = new JComboBox(rollbackActionTypes);
		rollbackActionTypeCombo.addActionListener(new ComboListener());
		if (flag) {
			checkBox.setEnabled(false);
		}
		if (this.exceptionTreeNode != null) {
			// Only a node with both action types non-empty is loaded into the form, and only then
			// are its actions passed to the action panels; otherwise the panels get null.
			if ((exceptionTreeNode.getCommitActionType().length() > 0)
					&& (exceptionTreeNode.getRollbackActionType().length() > 0)) {
				updateDialog();
				temp1 = this.exceptionTreeNode.getCommitActions();
				temp2 = this.exceptionTreeNode.getRollbackActions();
			}
		}
		commitActionPanel = new ActionPanel(temp1, this, studio,
				this.templateDefinitionID, s, s);
		rollbackActionPanel = new ActionPanel(temp2, this, studio,
				this.templateDefinitionID, s, s);
		// show the node ids based on the action type
		nodeIDCombo.setEditable(false);
		// Both node combos lose the editing that updateDialog switched on, so after loading users
		// can only pick listed ids.
		rollbackNodeIDCombo.setEditable(false);
		if (exceptionTreeNode != null) {
			if ((this.exceptionTreeNode.getCommitActionType()) != null) {
				String CommitActionType = this.exceptionTreeNode
						.getCommitActionType();
				// If the tilde is absent or sits at index 0, the whole string is kept as the type.
				// For "Node~N7" the type combo gets "Node" and the node combo gets "N7".
				if (CommitActionType.indexOf("~") > 0) {
					commitActionTypeCombo.setSelectedItem(CommitActionType
							.substring(0, CommitActionType.indexOf("~")));
					// Setting the type above already fired ComboListener; this enables the node
					// combo afterwards regardless of which type was selected.
					nodeIDCombo.setEnabled(true);
					nodeIDCombo
							.setSelectedItem(CommitActionType.substring(
									CommitActionType.indexOf("~") + 1,
									CommitActionType.length()));
				} else {
					commitActionTypeCombo.setSelectedItem(this.exceptionTreeNode
							.getCommitActionType());
				}

			}
			if ((this.exceptionTreeNode.getRollbackActionType()) != null) {
				String RollbackActionType = this.exceptionTreeNode
						.getRollbackActionType();
				if (RollbackActionType.indexOf("~") > 0) {
					rollbackActionTypeCombo
							.setSelectedItem(RollbackActionType.substring(0,
									RollbackActionType.indexOf("~")));
					rollbackNodeIDCombo.setEnabled(true);
					rollbackNodeIDCombo
							.setSelectedItem(RollbackActionType
									.substring(RollbackActionType
											.indexOf("~") + 1,
											RollbackActionType.length()));
				} else {
					rollbackActionTypeCombo.setSelectedItem(this.exceptionTreeNode
							.getRollbackActionType());
				}

			}
		}

		this.setLocation(200, 100);
		init();
		pack();

		// Blocks here until onOK or onCancel disposes the modal dialog.
		this.setVisible(true);
	}

	private void init() {
		topPanel.setLayout(gridBagLayout);
		nameLabel.setText("Handler Name");
		nameText.setColumns(25);
		categoryLabel.setText("Category");

		nodeIdLabel.setText("Node Id");
		rollbackNodeIdLabel.setText("Node Id");
		// The leading empty entry lets a type be saved with no node id, which is stored as
		// "type~".
		nodeIDCombo.addItem("");
		for (int i = 0; i < nodeIdList.size(); i++) {
			nodeIDCombo.addItem(nodeIdList.elementAt(i));
		}
		rollbackNodeIDCombo.addItem("");
		for (int i = 0; i < nodeIdList.size(); i++) {
			rollbackNodeIDCombo.addItem(nodeIdList.elementAt(i));
		}

		// Top grid: row 0 holds the name, row 1 the category list and row 2 the default handler
		// check box, with labels in column 0.
		topPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));
		topPanel.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));
		topPanel.add(categoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		topPanel.add(listScrollPane, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		topPanel.add(defaultLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));
		topPanel.add(checkBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));

		actionTypeLabel1.setText("Action Type");
		actionTypeLabel2.setText("Action Type");
		defaultLabel.setText("Default Handler");

		tabPanel.add(commitPanel, "Commit Actions");
		tabPanel.add(rollbackPanel, "Rollback Actions");

		tabPanel.addChangeListener(new TabbedPaneListener());
		commitPanel.setLayout(gridBagLayout1);
		rollbackPanel.setLayout(gridBagLayout2);
		new JPanel();
		// Each tab holds its action panel above a row with the action type and node id combos.
		commitPanel.add(commitActionPanel, new GridBagConstraints(0, 0, 4, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		commitPanel.add(actionTypePanel, new GridBagConstraints(0, 1, 4, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		actionTypePanel.add(actionTypeLabel1);
		actionTypePanel.add(commitActionTypeCombo);
		actionTypePanel.add(nodeIdLabel);
		actionTypePanel.add(nodeIDCombo);
		rollbackPanel.add(rollbackActionPanel, new GridBagConstraints(0, 0, 4,
				1, 0.25, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		rollbackPanel.add(rollbackActionTypePanel, new GridBagConstraints(0, 1,
				4, 1, 0.25, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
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
	 * Every element of categoryList must be a BfbExceptionCategoryData, or the cast throws. An
	 * empty list gives empty arrays and an empty category list.
	 */
	private void setCategoryData() {
		int size = categoryList.size();
		id = new String[size];
		name = new String[size];
		for (int i = 0; i < size; i++) {
			BfbExceptionCategoryData data = (BfbExceptionCategoryData) categoryList
					.elementAt(i);
			id[i] = data.getId();
			name[i] = data.getName();
		}
	}

	/**
	 * Fills the form from exceptionTreeNode. It runs before init fills the node id combos, which
	 * is why they are made editable here: setSelectedItem then accepts a stored id that is not in
	 * the combo's list.
	 */
	private void updateDialog() {
		nameText.setText(exceptionTreeNode.getName());
		Vector category = exceptionTreeNode.getCategory();
		// An id with no match leaves its entry at -1, which selects nothing.
		int[] indexs = new int[category.size()];
		for (int i = 0; i < category.size(); i++) {
			indexs[i] = -1;
			String idStr = (String) category.elementAt(i);
			// With duplicate ids the last match wins. Example: id is {"A","B","C"} and the node's
			// categories are {"C","X"}, giving {2,-1}, so only "C" is selected.
			for (int j = 0; j < id.length; j++) {
				if (idStr.equals(id[j])) {
					indexs[i] = j;
				}
			}
		}
		categorys.setSelectedIndices(indexs);
		// action types may carry a node id as "type~nodeId"
		String CommitActionType = exceptionTreeNode.getCommitActionType();
		String RollbackActionType = exceptionTreeNode.getRollbackActionType();

		if (CommitActionType.indexOf("~") > 0) {
			commitActionTypeCombo.setSelectedItem(CommitActionType.substring(0,
					CommitActionType.indexOf("~")));
			nodeIDCombo.setEditable(true);
			nodeIDCombo.setEnabled(true);
			nodeIDCombo
					.setSelectedItem(CommitActionType.substring(
							CommitActionType.indexOf("~") + 1,
							CommitActionType.length()));
		} else {
			commitActionTypeCombo.setSelectedItem(exceptionTreeNode
					.getCommitActionType());
		}
		if (RollbackActionType.indexOf("~") > 0) {
			rollbackActionTypeCombo.setSelectedItem(RollbackActionType
					.substring(0, RollbackActionType.indexOf("~")));
			rollbackNodeIDCombo.setEditable(true);
			rollbackNodeIDCombo.setEnabled(true);
			rollbackNodeIDCombo.setSelectedItem(RollbackActionType.substring(
					RollbackActionType.indexOf("~") + 1,
					RollbackActionType.length()));
		} else {
			rollbackActionTypeCombo.setSelectedItem(exceptionTreeNode
					.getRollbackActionType());
		}
		checkBox.setSelected(exceptionTreeNode.isDefaultHandler());

		// Enabling the box for a default node lets it be unchecked even when flag disabled it in
		// the constructor.
		if (exceptionTreeNode.isDefaultHandler()) {
			checkBox.setEnabled(true);
		}
		previousDefaultValue = exceptionTreeNode.isDefaultHandler();
	}

	/**
	 * Returns 0 when no category is selected or the name is taken, which keeps the dialog open.
	 * Otherwise it returns 1.
	 */
	private int updateData() {
		String name = nameText.getText();
		if (categorys.getSelectedIndex() == -1) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
					"Atleast one category has to be selected for an handler .",
					"Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		} else {
			// The duplicate name check skips the edited handler's own name, so it may keep it.
			if (tree.exceptionExists(name) && ((exceptionTreeNode == null)
					|| !name.equals(exceptionTreeNode.getName()))) {
				statusMessage("Error", "Handler Name already exists.",
						JOptionPane.ERROR_MESSAGE);
				return 0;
			} else {
				Vector category = new Vector();
				// Selected list indices map back to ids through id, so the node keeps ids, not
				// names.
				int[] indexs = categorys.getSelectedIndices();
				for (int i = 0; i < indexs.length; i++) {
					category.addElement(id[indexs[i]]);
				}
				Vector commitActions = commitActionPanel.getSelectedActions();
				Vector rollbackActions = rollbackActionPanel
						.getSelectedActions();
				String commitActionType = (String) commitActionTypeCombo
						.getSelectedItem();
				String rollbackActionType = (String) rollbackActionTypeCombo
						.getSelectedItem();

				// append the selected node id as "type~nodeId"
				nodeid = String.valueOf(nodeIDCombo.getSelectedItem());
				// The node id is always appended, even when its combo is disabled. For commit type
				// "Node" with node "N7" the stored value is "Node~N7"; with the empty entry it is
				// "Node~", which splits back to "Node" and "" when reloaded.
				nodeid = commitActionType + '~' + nodeid;
				commitActionType = nodeid;
				rollbacknodeid = String.valueOf(rollbackNodeIDCombo
						.getSelectedItem());
				rollbacknodeid = rollbackActionType + '~' + rollbacknodeid;
				rollbackActionType = rollbacknodeid;
				// No node was passed in, so a new one is created, and getTreeNode then returns it.
				if (exceptionTreeNode == null) {
					exceptionTreeNode = new BfbExceptionTreeNode(this.studio);
				}
				exceptionTreeNode.setName(name);
				exceptionTreeNode.setCategory(category);
				exceptionTreeNode.setCommitActions(commitActions);
				exceptionTreeNode.setRollbackActions(rollbackActions);
				exceptionTreeNode.setCommitActionType(commitActionType);
				exceptionTreeNode.setRollbackActionType(rollbackActionType);
				exceptionTreeNode.setDefaultHandler(checkBox.isSelected());
				// When flag is true, the tree's default flag is cleared only if a node that was
				// default gets unchecked. Otherwise it is set when the box is checked. Other cases
				// leave the tree flag unchanged.
				if (flag) {
					if (previousDefaultValue) {
						if (!(checkBox.isSelected())) {
							tree.setIsDefaultChecked(false);
						}
					}
				} else {
					if (checkBox.isSelected()) {
						tree.setIsDefaultChecked(true);
					}

				}
			}
		}
		return 1;
	}

	/**
	 * Called after the constructor returns. It gives null when a new handler's dialog was
	 * cancelled or closed without a successful OK.
	 */
	public BfbExceptionTreeNode getTreeNode() {
		if (exceptionTreeNode != null) {
			return exceptionTreeNode;
		} else {
			return null;
		}
	}

	private int onOK() {
		// A blank or whitespace-only name shows an alert and keeps the dialog open before
		// updateData runs any of its checks.
		if (nameText.getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, "Handler Name not given!",
					"Alert", JOptionPane.INFORMATION_MESSAGE);
			return 0;
		} else {
			try {
				int status = updateData();
				// Status 0 means updateData already showed its error, so the dialog stays open for
				// correction; an exception is printed and also leaves it open. The returned value
				// isn't read by the OK button listener.
				if (status == 1) {
					dispose();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}
	}

	private void onCancel() {
		dispose();
	}

	class TabbedPaneListener implements ChangeListener {

		JTabbedPane tp;

		public void stateChanged(ChangeEvent event) {

			tp = (JTabbedPane) event.getSource();
			// Copies the newly chosen tab index into the dialog's selectedIndex field.
			selectedIndex = tp.getSelectedIndex();
		}
	}

	// enables the node id combos only when the action type is "Node"
	class ComboListener implements ActionListener {

		/**
		 * Both combos are read whichever one fired, so a change in one never leaves the other's
		 * node combo in a stale state.
		 */
		public void actionPerformed(ActionEvent evt) {
			Object newItem = commitActionTypeCombo.getSelectedItem();
			Object rollbackItem = rollbackActionTypeCombo.getSelectedItem();
			if ("Node".equals(newItem)) {
				nodeIDCombo.setEnabled(true);
			} else {
				nodeIDCombo.setEnabled(false);
			}
			if ("Node".equals(rollbackItem)) {
				rollbackNodeIDCombo.setEnabled(true);
			} else {
				rollbackNodeIDCombo.setEnabled(false);
			}
		}
	}

}
