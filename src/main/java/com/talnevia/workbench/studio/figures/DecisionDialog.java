/*
 * Shows a modal dialog for editing a decision node's name, notes, rule flag and condition, filling
 * the fields from the node when built and writing them back only when Ok is pressed with a
 * non-blank condition. init lays out the components and wires the buttons, updateDialog copies
 * node values into them, and updateData copies them back. The condition is held in two forms:
 * conditionText shows a display copy with '#' turned into spaces, while expression keeps the form
 * that is stored on the node. The ".." button opens either an expression builder fed with the
 * node's template variables or, when Rule is ticked, a rule definition dialog whose expression
 * becomes the condition on Ok.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.Expn;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.RuleDefinitionDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 
 * <p>
 * Title: DecisionDialog
 * </p>
 * <p>
 * Description: This class is used to create the decision dialog.
 * </p>
 */
public class DecisionDialog extends FriendlyDialog {
	private JPanel textPanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private JPanel titlePanel = new JPanel();

	private JLabel idLabel = new JLabel();

	private JLabel nameLabel = new JLabel();

	private JLabel notesLabel = new JLabel();

	private JLabel conditionLabel = new JLabel();

	private JLabel titleLabel = new JLabel();

	private JTextField idText = new JTextField();

	private JTextField nameText = new JTextField();

	private JTextField notesText = new JTextField();

	/**
	 * Set read-only in init, so its text changes only through updateDialog and the ".." button,
	 * never by typing.
	 */
	public JTextArea conditionText = new JTextArea();

	private JScrollPane conditionScroll = new JScrollPane();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private BorderLayout borderLayout1 = new BorderLayout();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private JButton expressionBuilderButton = new JButton();

	/**
	 * Node being edited; when null, updateDialog and updateData return without touching any field.
	 */
	public DecisionNode myObject;

	private ProcessDrawing studio;

	/**
	 * Display copy of the loaded condition with every '#' replaced by a space; only updateDialog
	 * assigns it.
	 */
	private String exp = "";

	private JCheckBox ruleCheck = new JCheckBox();

	/**
	 * Stays null until the Rule branch of the ".." button runs; updateData then stores its
	 * expression as the condition instead of expression.
	 */
	private RuleDefinitionDialog ruleDlg;

	/**
	 * Condition as stored on the node: loaded in updateDialog, replaced by the builder's hashed
	 * result, and cleared when the rule dialog is opened.
	 */
	private String expression = "";

	/**
	 * Copied from the node and written back unchanged, together with type, only when Rule is
	 * ticked at Ok.
	 */
	private String ruleGroupName;

	private String type;
		
	/**
	 * 
	 * @uml.property name="fComponentsAdjusted"
	 */
	private boolean fComponentsAdjusted;

/**
 * Decision Dialog.
 * @param frame
 * @param obj
 * @param std
 */
	public DecisionDialog(Frame frame, DecisionNode obj, ProcessDrawing std) {
		super(frame, "Decision Properties", true);
		myObject = obj;
		studio = std;
		init();
		updateDialog();
		// pack sizes the dialog from the components init added and updateDialog filled, so
		// WindowAligner can place it at its final size.
		pack();
		Point p = WindowAligner
				.alignWindow(this);
		setLocation(p);
		// The dialog is modal, so this call blocks until Ok or Cancel disposes it; by the time the
		// constructor returns, any edits are already on the node.
		setVisible(true);
	}
	
	/**
	 * Decision Dialog that is built without being shown.
	 * @param frame
	 * @param obj
	 * @param std
	 * @param hidden
	 */
	public DecisionDialog(Frame frame, DecisionNode obj, ProcessDrawing std,Boolean hidden) {
		super(frame, "Decision Properties", true);
		myObject = obj;
		studio = std;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner
				.alignWindow(this);
		setLocation(p);		
		// Same setup as the shown constructor, but the dialog stays hidden, so the constructor
		// returns at once with the fields already filled.
		setVisible(false);
	}

/**
 * DecisionDialog.
 * @param none
 * 
 */
	public DecisionDialog() {
		// Skips init and updateDialog, so no components are laid out and myObject stays null.
		super((Frame) null, "Decision Properties", true);
	}

	/**
	 * This method is used to initialize all components required for the dialog.
	 */
	private void init() {
		textPanel.setLayout(gridBagLayout1);
		idLabel.setText("Id");
		nameLabel.setText("Name");
		notesLabel.setText("Notes");
		conditionLabel.setText("Condition Expression");
		ruleCheck.setText("Rule");
		getContentPane().setLayout(borderLayout1);
		idText.setColumns(25);
		nameText.setColumns(25);
		notesText.setColumns(25);
		conditionText.setColumns(25);
		conditionText.setEditable(false);
		conditionText.setRows(5);
		conditionScroll.getViewport().add(conditionText);
		idText.setEditable(false);
		buttonPanel.setLayout(gridBagLayout2);
		expressionBuilderButton.setText("..");
		expressionBuilderButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnExpressionBuilderClicked();
			}
		});
		okButton.setText("    Ok    ");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		titlePanel.setLayout(gridBagLayout3);
		titleLabel.setText("Decision Properties");
		getContentPane().add(textPanel, BorderLayout.CENTER);
		// Column 0 holds labels and column 1 holds fields; column 2 holds the Rule box on the
		// notes row and the ".." button on the condition row.
		textPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), 0, 0));
		textPanel.add(idText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), 0, 0));
		textPanel.add(nameText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), 0, 0));
		textPanel.add(notesText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(ruleCheck, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		textPanel.add(conditionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(conditionScroll, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(expressionBuilderButton, new GridBagConstraints(2, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
				0, 0, 0), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		titlePanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
				0, 0, 0), 0, 0));
	}

	/**
	 * This method is used to Update Dialog with object data.	
	 */
	private void updateDialog() {
		if (myObject == null)
			return;
		idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		notesText.setText(myObject.getNotes());
		expression = myObject.getCondition();
		// For example "#a# > 1" is shown as " a  > 1", while expression keeps the '#' form.
		exp = expression.replace('#', ' ');
		conditionText.setText(exp);
		// Only a rule value equal to "true", ignoring case, ticks the box; null or anything else
		// leaves it unticked.
		if (myObject.getRule() != null) {
			if (myObject.getRule().equalsIgnoreCase("true"))
				ruleCheck.setSelected(true);
		}
		ruleGroupName = myObject.getRuleGroupName();
		type = myObject.getType();
	}

	/**
	 * This method is used to update Decision Node object with dialog data.
	 */
	private void updateData() {
		if (myObject == null)
			return;
		myObject.setName(nameText.getText());
		myObject.setNotes(notesText.getText());
		// Ticked: mark the node as a rule and carry the loaded group name and type back unchanged.
		if (ruleCheck.isSelected()) {
			myObject.setRule("true");
			myObject.setRuleGroupName(ruleGroupName);
			myObject.setType(type);
			// keep the loaded condition when no rule was defined in this session
			myObject.setCondition(ruleDlg != null ? ruleDlg.getExpression() : expression);
		} else {
			// Unticked: store "false", the hashed expression, and empty group name and type, which
			// clears any earlier rule settings on the node.
			myObject.setRule("false");
			myObject.setCondition(expression);
			myObject.setRuleGroupName("");
			myObject.setType("");
		}
	}

	/**
	 * Shifts the components by the frame insets the first time the dialog
	 * is made displayable.
	 */
	public void addNotify() {
		// The size is read before super.addNotify, and the flag makes the inset adjustment run
		// once; with insets 4,23,4,4 a 300x200 size becomes 308x227 and each child moves by
		// (4,23).
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top
				+ insets.bottom + d.height);
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * This method is called when Ok button is clicked.
	 */
	private void OnOK() {
		// Whitespace-only text counts as empty; the error is shown and the dialog stays open
		// without writing anything.
		if (conditionText.getText().trim().length()!=0) {
			updateData();
			dispose();
		} else {
			statusMessage("Error", "Expresion is needed",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method is invoked when cancel button is clicked.
	 */
	private void OnCancel() {
		dispose();
	}

	/**
	 * This method is to display the status message.
	 * 
	 * @param theTitle
	 * @param ex
	 * @param messageType
	 */
	protected void statusMessage(String theTitle, String ex, int messageType) {
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		// The message dialog is owned by this dialog's owner and is modal, so setVisible returns
		// only after the user closes it.
		JDialog dialog = pane.createDialog(getOwner(), theTitle);
		dialog.setVisible(true);
	}

	/**
	 * Opens the expression builder, or the rule definition dialog when the
	 * rule option is selected.
	 */
	private void OnExpressionBuilderClicked() {
		// Without Rule, the builder gets the variable map and the current display text; results
		// are copied only when its flag1 is set, the display form into conditionText and the
		// hashed form into expression.
		if (!ruleCheck.isSelected()) {		
			Expn builder = new Expn(this,getVariableHashMap(), conditionText.getText());
			if (builder.flag1) {
				conditionText.setText(builder.getExpression());
				expression = builder.getExpressionHash();
			}	
		} else {
			// With Rule, both condition forms are cleared first, and the new rule dialog is kept
			// in ruleDlg so updateData can read its expression.
			expression = "";
			conditionText.setText(expression);
			ruleDlg = new RuleDefinitionDialog(this, "Rule Definitions", studio,
					myObject, myObject.getTempDefID());
		}
	}
	/**
	 * This method returns the variable names mapped to their types.
	 * @return
	 */
	private Hashtable getVariableHashMap(){
		// Looks up the variables of the node's template definition; a null list yields an empty
		// table, a repeated name keeps the last type put, and Hashtable needs each name and type
		// to be non-null.
		String tempDefID = myObject.getTempDefID();
		Vector variables = studio.getVariableList(tempDefID);
		Hashtable temp = new Hashtable();
		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				temp.put(variable.getName(), variable.getType());
			}
		}	
		return temp;
	}
	
	/**
	 * This method returns the variableList.
	 * 
	 * @return the list of variables.
	 */
	private Vector getVariableList() {
		// Returns the variable names in list order, keeping duplicates, or an empty Vector when
		// the lookup returns null.
		String tempDefID = myObject.getTempDefID();
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	
	public String getRuleGroupName() {
		return ruleGroupName;
	}

	/**
	 * Replaces the group name that updateData writes to the node when Rule is ticked.
	 */
	public void setRuleGroupName(String ruleGroupName) {
		this.ruleGroupName = ruleGroupName;
	}

	/**
	 * Returns the type loaded from the node or set by setType; it reaches the node only when Rule
	 * is ticked at Ok.
	 */
	public String getType_2() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
