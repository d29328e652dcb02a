package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import sun.jdbc.rowset.CachedRowSet;

/**
 * This dialog assigns a role or a variable to a task, together with a return
 * variable, the JSP file name of its interface, a description, notes and a
 * list of variables.
 * 
 * @see com.talnevia.workbench.studio.actions.ActionTaskAssignRole. 
 */

public class ActionTaskAssignRoleDialog extends FriendlyDialog {
	public static final String ROLE = "Role";

	public static final String VARIABLE = "Variable";

	private JPanel rolePanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private JPanel buttonGroupPanel = new JPanel();

	private JPanel selectionPanel = new JPanel();

	// Declaring the Labels.
	private JLabel returnLabel = new JLabel();

	private JLabel roleLabel = new JLabel();

	private JLabel jspFileNameLabel = new JLabel();

	private JLabel maxApprovalLabel = new JLabel();

	private JLabel descriptionLabel = new JLabel();

	private JLabel notesLabel = new JLabel();

	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.actions.ActionTaskAssignRoleDialog");

	private JTextField descriptionText = new JTextField();

	private JTextField notesText = new JTextField();

	// Variables declaration

	private JComboBox roleCombo;

	private JComboBox variableListCombo;

	private JList selectedList;

	private JList chooseList;

	private JScrollPane chooseScrollPane;

	private JScrollPane selectedScrollPane;

	private GridBagLayout gridBagLayout;

	private BorderLayout borderLayout;

	private CustomListModel chooseListModel;

	private CustomListModel selectedListModel;

	private CustomListDataListener chooseListListener;

	private CustomListDataListener selectedListListener;

	private String chooseString = "";

	private String selectedString = "";

	private JButton addButton;

	private JButton removeButton;

	private JTextField jspFileNameText = new JTextField();

	private JTextField maxApprovalText = new JTextField();

	// Declaring the RadioButtons
	private JRadioButton rolesButton;

	private JRadioButton variablesButton;

	private ButtonGroup buttonGroup = new ButtonGroup();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private JButton openDialogButton = new JButton();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private FlowLayout flowLayout = new FlowLayout();

	private CustomComboBoxModel customComboBoxModel;

	private String tempDefID;

	private ActionTaskAssignRole taskAssignRole;

	private ProcessDrawing studio;

	private CachedRowSet cachedRowSet;

	private Hashtable roleList = new Hashtable();

	private Vector roleName = new Vector();

	private String commandStr;

	private Vector variableArray;

	private String variableArrayStr;

	private Vector variableList;

	public ActionTaskAssignRoleDialog(Dialog dialog, String title,
			ActionTaskAssignRole argTaskAssignRole, ProcessDrawing std,
			String defID) {

		// Order matters here: getVariableList reads studio and tempDefID, so both are assigned
		// first. commandStr is set before init because the radio-button actions compare against
		// it. init builds rolesButton, which updateDialog uses.
		super(dialog, title, true);
		tempDefID = defID;
		studio = std;
		// Builds a new Vector of names. A null list from studio gives an empty Vector, not null.
		variableList = getVariableList();
		taskAssignRole = argTaskAssignRole;
		variableArray = new Vector();
		// Fills roleList and roleName before setCombo first hands roleName to the combo model.
		this.getRoleList();
		commandStr = ROLE;
		variableListCombo = new JComboBox(variableList);
		roleCombo = new JComboBox();
		customComboBoxModel = new CustomComboBoxModel();
		roleCombo.setModel(customComboBoxModel);
		// init must run before updateDialog, because updateDialog calls rolesButton.setSelected
		// and rolesButton is created in init.
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the dialog without showing it and records its field values.
	 * 
	 * @param dialog
	 * @param title
	 * @param argTaskAssignRole
	 * @param std
	 * @param defID
	 * @param title1
	 */
	public ActionTaskAssignRoleDialog(Dialog dialog, String title,
			ActionTaskAssignRole argTaskAssignRole, ProcessDrawing std,
			String defID, String title1) {

		// Same setup as the visible constructor. The difference is that the field values are
		// recorded and the dialog is left hidden.
		super(dialog, title, true);
		tempDefID = defID;
		studio = std;
		variableList = getVariableList();
		taskAssignRole = argTaskAssignRole;
		variableArray = new Vector();
		this.getRoleList();
		commandStr = ROLE;
		variableListCombo = new JComboBox(variableList);
		roleCombo = new JComboBox();
		customComboBoxModel = new CustomComboBoxModel();
		roleCombo.setModel(customComboBoxModel);
		init();
		updateDialog();
		// getDialogFields uses the label texts set in init as its keys and reads its values from
		// taskAssignRole. It must therefore run after init and updateDialog.
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	void init() {
		Action roleActionListener = new AbstractAction("Roles") {
			public void actionPerformed(ActionEvent evt) {
				// The combo data is reset only when the mode actually changes. Clicking the
				// selected radio button again keeps the current combo selection.
				if (!commandStr.equals(ROLE)) {
					commandStr = ROLE;
					setCombo();
				}
			}
		};
		Action variableActionListener = new AbstractAction("Variables") {
			public void actionPerformed(ActionEvent evt) {
				if (!commandStr.equals(VARIABLE)) {
					commandStr = VARIABLE;
					setCombo();
				}
			}
		};
		gridBagLayout = new GridBagLayout();
		borderLayout = new BorderLayout();
		selectionPanel = new JPanel();
		selectionPanel.setLayout(gridBagLayout);
		// Iniatializing the ListModels
		selectedListModel = new CustomListModel(variableArray);
		chooseListModel = new CustomListModel(variableList);
		selectedList = new JList(selectedListModel);
		chooseList = new JList(chooseListModel);
		// Initializing the ScrollBars
		selectedScrollPane = new JScrollPane(selectedList);
		chooseScrollPane = new JScrollPane(chooseList);
		// Initializing the Listeners
		selectedListListener = new CustomListDataListener(selectedList);
		chooseListListener = new CustomListDataListener(chooseList);
		// Adding the Listeners
		selectedListModel.addListDataListener(selectedListListener);
		chooseListModel.addListDataListener(chooseListListener);
		// Declaring and Initializing the Buttons
		addButton = new JButton(">>");
		removeButton = new JButton("<<");
		// Adding the Components to the Panel
		setColumnMinWidth(gridBagLayout, 0, 150);
		setColumnMinWidth(gridBagLayout, 2, 150);
		selectionPanel.add(chooseScrollPane, new GridBagConstraints(0, 0, 1, 4,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		selectionPanel.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		selectionPanel.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		selectionPanel
				.add(selectedScrollPane, new GridBagConstraints(2, 0, 1, 4,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		rolesButton = new JRadioButton(roleActionListener);
		variablesButton = new JRadioButton(variableActionListener);
		buttonGroup.add(rolesButton);
		buttonGroup.add(variablesButton);
		buttonGroupPanel.setLayout(flowLayout);
		buttonGroupPanel.add(rolesButton);
		buttonGroupPanel.add(variablesButton);
		rolePanel.setLayout(gridBagLayout1);
		roleLabel.setText("Role");
		returnLabel.setText("Return Variable");
		jspFileNameLabel.setText("GUI File Name");
		maxApprovalLabel.setText("Maximum Approvals");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		getContentPane().add(rolePanel, BorderLayout.CENTER);
		rolePanel.add(roleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		rolePanel.add(roleCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(buttonGroupPanel, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(returnLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		rolePanel.add(variableListCombo, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(jspFileNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(jspFileNameText, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(openDialogButton, new GridBagConstraints(2, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel
				.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
						0));
		rolePanel.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		rolePanel.add(notesText, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		rolePanel
				.add(selectionPanel, new GridBagConstraints(0, 5, 2, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,
						0));
		// Adding the Listeners
		okButton.setText("   Ok   ");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		openDialogButton.setText("Browse");
		openDialogButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog();
			}
		});
		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				onAdd();
			}
		});
		removeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				onRemove();
			}
		});
		buttonPanel.setLayout(gridBagLayout2);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
	}

	/**
	 * Sets the minimum column width for the grid bag layout.
	 * 
	 * @param gbl
	 *            one of the <code>GridBagLayout</code> object.
	 * @param c
	 *            column number represented using an integer.
	 * @param w
	 *            column width represented using an integer.
	 */
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
		// Sets the width of the column to w.
		int[] ws = gbl.columnWidths;

		// Widens the array to c + 1 entries and keeps the widths already set. Columns that were
		// never set stay 0.
		if (ws == null) {
			ws = new int[c + 1];
		} else if (ws.length < c + 1) {
			ws = new int[c + 1];
			System.arraycopy(gbl.columnWidths, 0, ws, 0,
					gbl.columnWidths.length);
		}

		// The array is assigned back because a new array may have replaced gbl.columnWidths.
		ws[c] = w;
		gbl.columnWidths = ws;

	}

	private void setCombo() {
		if (commandStr.equals(ROLE))
			customComboBoxModel.setData(roleName);
		else if (commandStr.equals(VARIABLE))
			customComboBoxModel.setData(variableList);
	}

	/**
	 * This method triggers on the selection of the button.
	 * 
	 */
	protected void onAdd() {
		// getSelectedValue returns null when nothing is selected, so the click does nothing.
		chooseString = (String) chooseList.getSelectedValue();
		// Adding to the list if the value is not null.
		if (null != chooseString) {
			selectedListModel.addValue(chooseString);
		}
	}

	/**
	 * Trigger event method for button removal. Removes the selected value from
	 * the list
	 */
	protected void onRemove() {
		// Nothing happens when no entry is selected.
		selectedString = (String) selectedList.getSelectedValue();
		// Removing the selected value
		if (null != selectedString) {
			selectedListModel.remove(selectedString);
		}
	}

	/**
	 * Opens the dialog for the user to choose the JSP file for User Interface.
	 * All files would be filtered and only jsp would be available for the user
	 * to choose.
	 * 
	 */
	private void openDialog() {
		// path stays null unless a file is approved. Cancelling the chooser therefore keeps any
		// previous file name in the text field.
		String path = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new EBPACFileFilter("jsp"));
		int returnVal = fileChooser.showOpenDialog(SwingUtilities
				.getRootPane(this));
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			path = fileChooser.getSelectedFile().getAbsolutePath();
			jspFileNameText.setText(path);
		}
	}

	/**
	 * This method triggers on ok button action and copies the dialog values
	 * into the task role assignment.
	 * 
	 */
	void updateData() {
		taskAssignRole.setType(commandStr);
		// This first sets the raw combo selection. In ROLE mode it is then replaced by the role
		// ID. roleCombo and customComboBoxModel share one model, so selectedRole is the same item.
		taskAssignRole
				.setTypeName((String) customComboBoxModel.getSelectedItem());
		String selectedRole = (String) roleCombo.getSelectedItem();
		if (commandStr.equals(ROLE)) {
			// Reverse lookup from the shown role name to its ID. If two roles share a name, the
			// one met last in Hashtable order wins. If nothing matches, for example when there is
			// no selection, the value set above stays.
			Enumeration keys = roleList.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				String value = (String) roleList.get(key);
				if (value.equals(selectedRole)) {
					taskAssignRole.setTypeName(key.toString());
				}
			}
		} else if (commandStr.equals(VARIABLE)) {
			// In VARIABLE mode the variable name itself is stored as the type name.
			taskAssignRole.setTypeName(selectedRole);
		}
		taskAssignRole.setMaxApproval(maxApprovalText.getText());
		taskAssignRole.setReturnVar((String) variableListCombo
				.getSelectedItem());
		taskAssignRole.setJspFileName(jspFileNameText.getText());
		Vector temp = selectedListModel.getData();
		// populateArray reads this value back when the dialog reopens, so the stored format must
		// match its "~" separator.
		variableArrayStr = EBPACUtility.getStrings(temp);
		taskAssignRole.setVariableList(variableArrayStr);
		taskAssignRole.setDescription(descriptionText.getText());
		taskAssignRole.setNotes(notesText.getText());
		taskAssignRole.setToString();
	}

	/**
	 * Fills the dialog with the values already stored in the task role
	 * assignment.
	 * 
	 */
	void updateDialog() {
		// No stored assignment yet: the dialog starts in role mode and every other field keeps its
		// default.
		if (taskAssignRole.getTypeName() == null) {
			this.commandStr = this.ROLE;
			rolesButton.setSelected(true);
			setCombo();
			return;
		}
		commandStr = taskAssignRole.getType();
		// A stored name without a stored type is treated as a role.
		if (commandStr == null) {
			commandStr = this.ROLE;
			rolesButton.setSelected(true);
		}
		if (commandStr.equals(this.ROLE)) {
			rolesButton.setSelected(true);
			setCombo();
			// In role mode the type name holds the role ID written by updateData. It must parse as
			// an integer, or the Integer constructor throws NumberFormatException. An Integer key
			// is used because getRoleList stores its keys as Integer. An ID missing from roleList
			// gives null, which leaves the combo without a selection.
			Integer roleID = new Integer(taskAssignRole.getTypeName());
			Object value = roleList.get(roleID);
			customComboBoxModel.setSelectedItem(value);

		} else if (commandStr.equals(this.VARIABLE)) {
			variablesButton.setSelected(true);
			setCombo();
			// In variable mode the stored name is selected directly.
			customComboBoxModel.setSelectedItem(taskAssignRole.getTypeName());
		}
		maxApprovalText.setText(taskAssignRole.getMaxApproval());
		variableListCombo.setSelectedItem(taskAssignRole.getReturnVar());
		jspFileNameText.setText(taskAssignRole.getJspFileName());
		variableArrayStr = taskAssignRole.getVariableList();
		this.populateArray(this.variableArrayStr);
		descriptionText.setText(taskAssignRole.getDescription());
		notesText.setText(taskAssignRole.getNotes());
	}

	/**
	 * Populates the variable list from a string.
	 * 
	 * @param arr
	 *            the variable names separated by "~"
	 */
	protected void populateArray(String arr) {
		String temp = arr;
		if (null != temp) {
			// StringTokenizer skips empty tokens. "a~~b" yields "a" and "b", and "" or "~" yields
			// nothing.
			StringTokenizer token = new StringTokenizer(temp, "~");
			while (token.hasMoreTokens()) {
				// Tokens are appended, not replacing earlier ones. Calling this twice would list
				// every variable twice.
				variableArray.add(token.nextToken());
			}
		}
	}

	void okButton_actionPerformed() {
		// The values are copied into taskAssignRole before the dialog closes. Cancel skips this,
		// so taskAssignRole keeps its earlier values.
		updateData();
		dispose();
	}

	// Closes the dialog without saving.
	void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Retrieves the names of the process variables for the definition.
	 * 
	 * @return the <code>Vector</code> value containing the list of variables.
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Retrieves the list of all Roles from the admin and stores their names
	 * for the selection box.
	 */
	private void getRoleList() {
		try {
			// Role rows map GROUP_ID to SHORT_DESC. updateDialog and updateData depend on the
			// Integer keys and String values stored here.
			cachedRowSet = studio.getAdmin().getRolesList();
			String name;
			roleList = new Hashtable();
			while (cachedRowSet.next()) {
				int roleID = cachedRowSet.getInt("GROUP_ID");
				name = cachedRowSet.getString("SHORT_DESC");
				roleList.put(new Integer(roleID), name);
			}
			// Get all the roles from the table
			for (Enumeration values = roleList.elements(); values
					.hasMoreElements();) {
				roleName.addElement(values.nextElement());
			}
		} catch (SQLException e) {
			// A RemoteException shows the same resource message as an SQLException. In both cases
			// the error is logged and the dialog still opens.
			JOptionPane.showMessageDialog(null, ResourcePropertyManager
					.get("SQLException"));
			bpmsLogger.logSevere(e.getMessage());
		} catch (RemoteException e) {
			JOptionPane.showMessageDialog(null, ResourcePropertyManager
					.get("SQLException"));
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * @return Returns the stored field values keyed by their labels.
	 */
	public HashMap getDialogFields() {
		// The keys are "Type", "Variable List" and the current texts of the labels. Changing a
		// label text in init therefore changes the map key.
		HashMap hm = new HashMap();
		hm.put("Type", taskAssignRole.getType());
		hm.put(this.getRoleLabel().getText(), taskAssignRole.getTypeName());
		hm.put(this.getReturnLabel().getText(), taskAssignRole.getReturnVar());
		hm.put(this.getJspFileNameLabel().getText(), taskAssignRole
				.getJspFileName());
		hm.put(this.getMaxApprovalLabel().getText(), taskAssignRole
				.getMaxApproval());
		hm.put(this.getDescriptionLabel().getText(), taskAssignRole
				.getDescription());
		hm.put(this.getNotesLabel().getText(), taskAssignRole.getNotes());
		hm.put("Variable List", taskAssignRole.getVariableList());
		return hm;
	}

	// Returned Labels.
	/**
	 * @return Returns the roleLabel.
	 * @uml.property name="roleLabel"
	 */
	public JLabel getRoleLabel() {
		return roleLabel;
	}

	/**
	 * @param roleLabel
	 *            The roleLabel to set.
	 * @uml.property name="roleLabel"
	 */
	public void setRoleLabel(JLabel roleLabel) {
		this.roleLabel = roleLabel;
	}

	/**
	 * @return Returns the returnLabel.
	 * @uml.property name="returnLabel"
	 */
	public JLabel getReturnLabel() {
		return returnLabel;
	}

	/**
	 * @param returnLabel
	 *            The returnLabel to set.
	 * @uml.property name="returnLabel"
	 */
	public void setReturnLabel(JLabel returnLabel) {
		this.returnLabel = returnLabel;
	}

	/**
	 * @return Returns the jspFileNameLabel.
	 * @uml.property name="jspFileNameLabel"
	 */
	public JLabel getJspFileNameLabel() {
		return jspFileNameLabel;
	}

	/**
	 * @param jspFileNameLabel
	 *            The jspFileNameLabel to set.
	 * @uml.property name="jspFileNameLabel"
	 */
	public void setJspFileNameLabel(JLabel jspFileNameLabel) {
		this.jspFileNameLabel = jspFileNameLabel;
	}

	/**
	 * @return Returns the maxApprovalLabel.
	 * @uml.property name="maxApprovalLabel"
	 */
	public JLabel getMaxApprovalLabel() {
		return maxApprovalLabel;
	}

	/**
	 * @param maxApprovalLabel
	 *            The maxApprovalLabel to set.
	 * @uml.property name="maxApprovalLabel"
	 */
	public void setMaxApprovalLabel(JLabel maxApprovalLabel) {
		this.maxApprovalLabel = maxApprovalLabel;
	}

	/**
	 * @return Returns the descriptionLabel.
	 * @uml.property name="descriptionLabel"
	 */
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	/**
	 * @param descriptionLabel
	 *            The descriptionLabel to set.
	 * @uml.property name="descriptionLabel"
	 */
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	/**
	 * @return Returns the notesLabel.
	 * @uml.property name="notesLabel"
	 */
	public JLabel getNotesLabel() {
		return notesLabel;
	}

	/**
	 * @param notesLabel
	 *            The notesLabel to set.
	 * @uml.property name="notesLabel"
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

}
