/*
 * Shows a modal editor for one case of a switch node, either creating a new CaseNode (ADD) or
 * editing a given one (MODIFY). Available actions come from two comma-separated resource
 * properties, read into parallel lists of display names and class names. The "<<" button
 * instantiates the chosen action class by reflection into the case's action list, ">>" removes
 * one, and a double click on a listed action opens its matching Dialog class by reflection. The
 * owning SwitchDialog's case model is checked to reject duplicate names, and a deep copy of the
 * actions taken at open is restored on Cancel.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * CaseDialog allows user to add or modify a case of a switch node.
 */

class CaseDialog extends FriendlyDialog {
	public static final int ADD = 0;

	public static final int MODIFY = 1;

	private JPanel jPanel1 = new JPanel();

	private JLabel jLabel1 = new JLabel();

	private JLabel jLabel2 = new JLabel();

	private JTextField jTextField1 = new JTextField();

	private JTextField jTextField2 = new JTextField();

	private TitledBorder titledBorder1;

	private Border border3;

	private Border border4;

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JList chooseList = new JList();
	private JScrollPane jScrollPane2 = new JScrollPane();

	private JList fillList = new JList();

	private JButton jButton1 = new JButton();

	private JButton jButton2 = new JButton();

	private JCheckBox jCheckBox1 = new JCheckBox();

	private JCheckBox jCheckBox2 = new JCheckBox();

	private JButton jButton3 = new JButton();

	private JButton jButton4 = new JButton();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private CustomListModel listModel;

	private CustomListModel actionListModel;

	private CustomListDataListener listListener;

	private CustomListDataListener actionListListener;

	/**
	 * Display name last picked in chooseList; toButton_actionPerformed looks it up in the action
	 * vector.
	 */
	private String selectedAction = "";

	private SwitchNode myObject;

	private CaseNode caseNode;

	private ProcessDrawing studio;

	/**
	 * Class names under com.talnevia.workbench.studio.actions, one per display name in action.
	 */
	private Vector actionClassNames = new Vector();

	/**
	 * Parallel to actionClassNames: entry i here is the display name for class name i there.
	 */
	private Vector action = new Vector();

	private String actions;

	private String actionClassName;

	/**
	 * Left at its default 0, which is ADD, unless a CaseNode is passed in.
	 */
	private int mode;

	/**
	 * Set on each click in fillList to the selected row.
	 */
	private int index;

	String expressionStr = "";

	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.figures.CaseDialog");

	/**
	 * Deep copy of the case's actions taken when the dialog opened, put back by OnCancel.
	 */
	private Vector tempData;

	public SwitchDialog switchDialog;

	/**
	 * Set true when addData or updateData stores the entered data, false when a duplicate name
	 * stops them.
	 */
	public boolean flag = false;

	/**
	 * Guards addNotify so the inset adjustment happens only once.
	 */
	private boolean fComponentsAdjusted;

	public CaseDialog(JDialog frame, SwitchNode obj, ProcessDrawing std,
			CaseNode argCaseNode) {
		super(frame, "Case Properties", true);
		// The owner must be a SwitchDialog; its caseModel is used for the duplicate-name check,
		// and any other JDialog fails this cast.
		switchDialog = (SwitchDialog) frame;
		studio = std;// ProcessDrawing
		myObject = obj;
		if (argCaseNode != null) {
			caseNode = argCaseNode;
			mode = MODIFY;
		}
		// Must run before the choose list model is built, because it fills the action vector that
		// model wraps.
		setChooseList();// Vector of Actions
		listModel = new CustomListModel(action);
		listListener = new CustomListDataListener(chooseList);
		actionListModel = new CustomListModel();
		actionListListener = new CustomListDataListener(fillList);
		listModel.addListDataListener(listListener);// Choose List
		actionListModel.addListDataListener(actionListListener);// fill List
		// Choose List
		chooseList.setModel(listModel);
		chooseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		chooseList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Only the display name is kept here; the matching class is resolved when << is
				// pressed.
				selectedAction = chooseList.getSelectedValue().toString();
			}
		});
		// Fill List
		fillList.setModel(actionListModel);
		fillList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		MyListSelectionListener listener = new MyListSelectionListener(this);
		// A mouse listener rather than a selection listener, so a double click can be told apart
		// from a single click.
		fillList.addMouseListener(listener);
		init();
		// Loads an existing case's fields and actions after init() has created the widgets.
		updateDialog();
		// copy of the actions, restored on cancel
		tempData = (Vector) DeepClone.deepClone(actionListModel.getData());
		pack();
		setVisible(true);
	}

	/** set choose List */
	private void setChooseList() {
		// Both properties are comma-separated and their entries must line up one to one, e.g.
		// names "A,B" with classes "XAction,YAction" makes B use YAction.
		actions = ResourcePropertyManager.get("processBuilderActions");
		actionClassName = ResourcePropertyManager
				.get("processBuilderActionClassName");
		action = new Vector();
		StringTokenizer tokens = new StringTokenizer(actions, ",");
		while (tokens.hasMoreTokens()) {
			action.addElement(tokens.nextToken());
		}
		tokens = new StringTokenizer(actionClassName, ",");
		while (tokens.hasMoreTokens()) {
			actionClassNames.addElement(tokens.nextToken());
		}
	}

	/**
	 * init() initialize the GUI
	 */
	private void init() {
		setBounds(300, 200, 500, 600);
		titledBorder1 = new TitledBorder("Case Properties");
		border3 = BorderFactory.createLineBorder(Color.gray, 1);
		border4 = BorderFactory.createLineBorder(Color.gray, 1);
		getContentPane().setLayout(new BorderLayout());
		jPanel1.setBorder(titledBorder1);
		jPanel1.setLayout(gridBagLayout1);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("Name");
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("Value");
		jScrollPane1.setBorder(null);
		jScrollPane1.setBorder(border3);// Choose Action List
		jScrollPane2.setBorder(border4);// Filled Action List
		jButton1.setText("<<");
		jButton2.setText(">>");
		jButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				toButton_actionPerformed();
			}
		});
		jButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fromButton_actionPerformed();
			}
		});
		jCheckBox1.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox1.setText("Default Case");
		jCheckBox1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Default Case locks the name to the checkbox text and clears and locks the value;
				// unticking clears both fields and unlocks them.
				if (jCheckBox1.isSelected()) {
					jTextField1.setEnabled(false);
					jTextField1.setText(jCheckBox1.getText());
					jTextField2.setText("");
					jTextField2.setEditable(false);
				} else {
					jTextField1.setEnabled(true);
					jTextField1.setText("");
					jTextField2.setText("");
					jTextField2.setEditable(true);
				}
			}
		});
		jCheckBox2.setHorizontalAlignment(SwingConstants.RIGHT);
		jCheckBox2.setText("Break");
		if (mode == ADD) {
			jButton3.setText("Add");
		} else if (mode == MODIFY) {
			jButton3.setText("Update");
		}
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		jButton4.setText("Cancel");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						17, 20, 0, 16), 80, 16));
		jPanel1.add(jTextField1, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(17, 24, 0, 41), 156, 12));
		jPanel1.add(jTextField2, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(19, 24, 0, 41), 156, 12));
		jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						19, 20, 0, 16), 75, 16));
		// The filled action list sits in column 0 and the choose list in column 2, with the << and
		// >> buttons between them in column 1.
		jPanel1.add(jScrollPane2, new GridBagConstraints(0, 2, 1, 2, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(28, 10, 0, 0), -121, 48));
		jScrollPane1.getViewport().add(chooseList, null);
		jPanel1.add(jScrollPane1, new GridBagConstraints(2, 2, 1, 2, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(28, 17, 0, 9), -131, 48));
		jPanel1.add(jButton3, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 48, 23, 0), 41, 0));
		jPanel1.add(jButton4, new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 29, 23, 96), 17, 0));
		jPanel1.add(jButton1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						57, 10, 0, 0), 11, 1));
		jPanel1.add(jButton2, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						53, 11, 42, 0), 11, 1));
		jPanel1.add(jCheckBox1, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7,
						28, 0, 0), 4, -7));
		jPanel1.add(jCheckBox2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						16, 28, 0, 53), 4, -5));
		jScrollPane2.getViewport().add(fillList, null);
	}

	/** add entry to fill Action list */
	private void toButton_actionPerformed() {
		// A name not found in action, including the initial empty string, gives -1 and nothing is
		// added.
		int index = action.indexOf(selectedAction);
		if (index < 0) {
			return;
		}
		String actionName = (String) actionClassNames.get(index);
		try {
			// Each press creates a fresh instance through the class's no-argument constructor, so
			// adding the same action twice gives two separate entries.
			ActionInf action = (ActionInf) Class.forName(
					"com.talnevia.workbench.studio.actions." + actionName)
					.newInstance();
			actionListModel.addValue(action);
		} catch (ClassNotFoundException ex) {
			bpmsLogger.logSevere(ex.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager
					.get("ClassNotFoundException"));
		} catch (InstantiationException ex) {
			bpmsLogger.logSevere(ex.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager
					.get("InstantiationException"));
		} catch (IllegalAccessException ex) {
			bpmsLogger.logSevere(ex.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager
					.get("IllegalAccessException"));
		}
	}

	/** return CaseNode */
	public CaseNode getCase() {
		return caseNode;
	}

	/** Remove entry from fill Actions list */
	private void fromButton_actionPerformed() {
		Object actionSelected = fillList.getSelectedValue();
		// With nothing selected nothing is removed.
		if (actionSelected != null) {
			actionListModel.remove(actionSelected);
		}
	}

	/** update the UI data for modfication */
	private void updateDialog() {
		if (caseNode == null)
			return;
		jTextField1.setText(caseNode.getName());
		jTextField2.setText(caseNode.getValue());
		// Only set when true, since the new widgets already start unchecked and enabled.
		if (caseNode.isDefault() == true) {
			jTextField1.setEnabled(false);
			jCheckBox1.setSelected(true);
		}
		if (caseNode.isBreak() == true) {
			jCheckBox2.setSelected(true);
		}
		// Without stored actions the filled list keeps its empty model.
		Vector temp = caseNode.getAction();
		if (temp != null) {
			actionListModel.setData(temp);
		}
	}

	/** Adds data entered by user to global variable */
	private int addData() {
		int result = 1;
		if (mode == ADD) {
			// In ADD mode a new CaseNode is built here; getCase() returns it afterwards.
			caseNode = new CaseNode();
		}
		Vector v = switchDialog.caseModel.getData();// Get CaseNode
		// Add Case
		if (mode == ADD) {
			// Names are compared trimmed and ignoring case against each non-null entry's toString,
			// so " Red" in the model blocks "red "; the first match returns 0 at once.
			if (v.size() > 0) {
				for (int i = 0; i < v.size(); i++) {
					// Skip empty entries
					if (v.elementAt(i) != null) {
						// Check CaseName Already Exists
						String caseName = (v.elementAt(i)).toString();
						if (caseName.trim().equalsIgnoreCase(
								jTextField1.getText().trim())) {
							JOptionPane.showMessageDialog(this,
									"Case Already Exists!", "ErrorMessage",
									JOptionPane.ERROR_MESSAGE);
							result = 0;
							flag = false;
							return result;
						} else {
							caseNode.setName(jTextField1.getText());
							caseNode.setValue(jTextField2.getText());
							if (jCheckBox1.isSelected() == true) {
								caseNode.setDefault(true);
							} else {
								caseNode.setDefault(false);
							}
							if (jCheckBox2.isSelected() == true) {
								caseNode.setBreak(true);
							} else {
								caseNode.setBreak(false);
							}
							caseNode.setActions(actionListModel.getData());
							flag = true;
							result = 1;
						}
					}
				}
			} else {
				// An empty case model cannot hold a duplicate, so the fields are copied without
				// checks.
				caseNode.setName(jTextField1.getText());
				caseNode.setValue(jTextField2.getText());
				if (jCheckBox1.isSelected() == true) {
					caseNode.setDefault(true);
				} else {
					caseNode.setDefault(false);
				}
				if (jCheckBox2.isSelected() == true) {
					caseNode.setBreak(true);
				} else {
					caseNode.setBreak(false);
				}
				caseNode.setActions(actionListModel.getData());
				flag = true;
				result = 1;
			}
		}// Add Case End
		return result;
	}

	/** Updates the changes made by user to global variable */
	private int updateData() {
		String temp = caseNode.getName();
		int result = 1;
		boolean flag1 = false;
		// name was changed, check it against the other cases
		if (!temp.trim().equalsIgnoreCase(jTextField1.getText().trim())) {
			Vector v = switchDialog.caseModel.getData();// Get CaseNode data
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					if (v.elementAt(i) != null) {
						String caseName = (v.elementAt(i)).toString();
						if (caseName.trim().equalsIgnoreCase(
								jTextField1.getText().trim())) {
							JOptionPane.showMessageDialog(this,
									"Case Already Exists!", "ErrorMessage",
									JOptionPane.ERROR_MESSAGE);
							result = 0;
							flag1 = true;
							flag = false;
							// One match is enough to reject the new name.
							break;
						}
					}
				}
			}
		}
		if (!flag1) {// done because new name is not a duplicate
			// The name is new and free or unchanged, so all fields and the current action list are
			// written onto the edited CaseNode.
			caseNode.setName(jTextField1.getText());
			caseNode.setValue(jTextField2.getText());
			if (jCheckBox1.isSelected() == true) {
				caseNode.setDefault(true);
			} else {
				caseNode.setDefault(false);
			}
			if (jCheckBox2.isSelected() == true) {
				caseNode.setBreak(true);
			} else {
				caseNode.setBreak(false);
			}
			caseNode.setActions(actionListModel.getData());
			result = 1;
			flag = true;
		}
		return result;
	}

	public void addNotify() {
		// The size is read before the native peer exists, then grown by the insets so the content
		// keeps that size inside the window frame.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);
		Component[] components = getComponents();
		// Each child is shifted by the top and left insets to keep clear of the frame.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/** Calls appropriate method depending on the mode(ADD/MODIFY) */
	private int add() {
		// Blank or whitespace-only names are rejected before either mode runs.
		if (jTextField1.getText().trim().equalsIgnoreCase("")) {// No Case Name
			JOptionPane.showMessageDialog(this, "Enter the Case Name",
					"Error Message", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// Add Case
		if (mode == ADD) {
			int result = addData();
			if (result == 0) {
				return 0;
			} else {
				// The dialog closes only on success; a duplicate name leaves it open for
				// correction.
				dispose();
				return 1;
			}
		} else
		// Update Case
		{
			int result = updateData();
			if (result == 0) {
				return 0;
			} else {
				dispose();
				return 1;
			}
		}
	}

	private void OnCancel() {
		// Puts back the actions copied at open, both in the list and on the CaseNode; in ADD mode
		// caseNode is null here unless an earlier add attempt created it.
		actionListModel.setData(tempData);
		if (caseNode != null) {
			caseNode.setActions(tempData);
		}
		dispose();
	}

	/** to call corresponding dialog of selected entry in actions list */
	class MyListSelectionListener extends MouseAdapter {

		/**
		 * Owner passed to the action dialogs opened by a double click.
		 */
		private CaseDialog caseDialog;

		MyListSelectionListener(CaseDialog myDialog) {
			caseDialog = myDialog;
		}

		/**
		 * A single click only records the index; a double click on an action opens its editor.
		 */
		public void mouseClicked(MouseEvent e) {
			index = fillList.getSelectedIndex();
			ActionInf selectedAction = (ActionInf) fillList.getSelectedValue();
			if (e.getClickCount() == 2 && selectedAction != null) {
				try {
					String actionName = selectedAction.toString();
					String actionClass = selectedAction.getClassName();
					// The editor class name is the action's class name plus "Dialog", e.g. class
					// name "Foo" loads com.talnevia.workbench.studio.actions.FooDialog, which
					// needs a public constructor taking (Dialog, String, Foo, ProcessDrawing,
					// String).
					Class dialogClass = Class
							.forName("com.talnevia.workbench.studio.actions."
									+ actionClass + "Dialog");
					Class[] argument = new Class[5];
					argument[0] = Class.forName("java.awt.Dialog");
					argument[1] = Class.forName("java.lang.String");
					argument[2] = Class
							.forName("com.talnevia.workbench.studio.actions."
									+ actionClass);
					argument[3] = Class
							.forName("com.talnevia.workbench.studio.process.ProcessDrawing");
					argument[4] = Class.forName("java.lang.String");
					Constructor constructor = dialogClass
							.getConstructor(argument);
					Object[] argValues = new Object[5];
					// Arguments are this dialog as owner, the action's display text, the action
					// itself, the drawing, and the switch node's temp definition ID.
					argValues[0] = caseDialog;
					argValues[1] = actionName;
					argValues[2] = selectedAction;
					argValues[3] = studio;// ProcessDrawing
					argValues[4] = myObject.getTempDefID();
					// The created instance is not kept; only its construction matters here.
					constructor.newInstance(argValues);
				} catch (ClassNotFoundException ex) {
					bpmsLogger.logSevere(ex.getMessage());
					JOptionPane.showMessageDialog(null, ResourcePropertyManager
							.get("ClassNotFoundException"));
				} catch (NoSuchMethodException ex) {
					bpmsLogger.logSevere(ex.getMessage());
					JOptionPane.showMessageDialog(null, ResourcePropertyManager
							.get("NoSuchMethodException"));
				} catch (InstantiationException ex) {
					bpmsLogger.logSevere(ex.getMessage());
					JOptionPane.showMessageDialog(null, ResourcePropertyManager
							.get("InstantiationException"));
				} catch (IllegalAccessException ex) {
					bpmsLogger.logSevere(ex.getMessage());
					JOptionPane.showMessageDialog(null, ResourcePropertyManager
							.get("IllegalAccessException"));
				} catch (InvocationTargetException ex) {
					bpmsLogger.logSevere(ex.getMessage());
					JOptionPane.showMessageDialog(null, ResourcePropertyManager
							.get("InvocationTargetException"));
				}
			}
		}
	}
}
