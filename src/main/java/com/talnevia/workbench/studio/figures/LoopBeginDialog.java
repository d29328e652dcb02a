/*
 * Edits the properties of a LoopBeginNode in a modal dialog: the constructor builds the form,
 * copies the node's values into it, then either shows it or leaves it hidden. The iterator name
 * choices come from the variables that the ProcessDrawing lists for the node's template definition
 * ID. OK checks the fields required by the selected loop kind and, only if they all pass, writes
 * them back to the node and disposes the dialog; Cancel disposes without writing. The condition is
 * held in two forms, a display form and a '#'-marked form, so that the marked form survives when
 * the user leaves the field unchanged.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.BFB.BusinessFlowBuilderStudio;
import com.talnevia.workbench.studio.ProcessBuilderStudio;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.Expn;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LoopBeginDialog extends FriendlyDialog
{
    /**
     * These three strings are the radio buttons' action commands; updateData and OnOK compare the
     * selected command against them to pick the loop kind.
     */
    private static String forLoop = "For Loop";
    private static String doLoop = "Do Loop";
    private static String whileLoop = "While Loop";
	private JPanel labelPanel = new JPanel();
    private JPanel loopPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JLabel idLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel notesLabel = new JLabel();
    private JLabel idText = new JLabel();
    private JLabel iteratorNameLabel = new JLabel();
	private JLabel iteratorValueLabel = new JLabel();
	private JLabel conditionLabel = new JLabel();
	private JLabel incrementLabel = new JLabel();
    private JLabel nodeIDLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JTextField notesText = new JTextField();
    private JTextField iteratorValueText = new JTextField();
	private JTextField conditionText = new JTextField();
	private JTextField incrementText = new JTextField();
    private JComboBox iteratorNameCombo;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton forButton = new JRadioButton();
    private JRadioButton doButton = new JRadioButton();
    private JRadioButton whileButton = new JRadioButton();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JButton expressionBuilderButton = new JButton();
	private Border border1;
    private TitledBorder titledBorder1;
	/**
	 * The node being edited: read by updateDialog and getVariableList, written only by updateData.
	 */
	public LoopBeginNode myObject;
	private ProcessDrawing studio;
	/**
	 * The condition in the form stored on the node, which may contain '#' marks; it is saved back
	 * unchanged while the field still shows exp.
	 */
	private String expression = "";
	/**
	 * The display form of expression that was last put in conditionText; updateData compares the
	 * field against it to tell whether the user retyped the condition.
	 */
	private String exp = "";
    private JTextField endNodeIdText;


	/**
	 * Because the dialog is modal, setVisible(true) at the end does not return until the dialog is
	 * hidden or disposed, so the node has already been updated or left alone when the caller
	 * continues.
	 */
	public LoopBeginDialog(Frame frame, LoopBeginNode obj, ProcessDrawing std)
	{
		
		super(frame, "Loop Begin Properties", true);
		studio = std;
		myObject = obj;
		// The combo is built before init because init enables it and adds it to the grid;
		// getVariableList dereferences obj, so obj must be non-null here even though updateDialog
		// and updateData tolerate null.
		iteratorNameCombo = new JComboBox(getVariableList());
		init();
		// Fields are filled only after init has created them; pack runs last so the dialog is
		// sized to the filled content.
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
	   	setLocation(p);
		setVisible(true);
	 }
	 
	 /**
	  * Builds the same dialog but leaves it hidden, so it returns at once and the caller decides
	  * when to show it; the Boolean argument is not read.
	  */
	 public LoopBeginDialog(Frame frame, LoopBeginNode obj, ProcessDrawing std , Boolean bn)
		{
			
		super(frame, "Loop Begin Properties", true);
		studio = std;
		myObject = obj;
		iteratorNameCombo = new JComboBox(getVariableList());
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		   	setLocation(p);
		setVisible(false);
		 }
	
	/**
	 * Lays the form out as a grid with labels in column 0, editors in column 1 and the expression
	 * builder button beside the condition in column 2, with the loop kind radios in the center and
	 * OK and Cancel below.
	 */
	private void init()
	{
        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder1 = new TitledBorder(border1,"Loop");
        endNodeIdText = new JTextField();
		labelPanel.setLayout(gridBagLayout1);
		idLabel.setText("ID");
		nameLabel.setText("Name");
		notesLabel.setText("Notes");
	    iteratorNameLabel.setText("Iterator Name");
		iteratorValueLabel.setText("Iterator Value");
		conditionLabel.setText("Condition Expression");
		incrementLabel.setText("Increment Value");
        nodeIDLabel.setText("Loop End Node ID");
		nameText.setColumns(15);
		notesText.setColumns(15);
		iteratorValueText.setColumns(15);
		conditionText.setColumns(15);
		incrementText.setColumns(15);
        endNodeIdText.setColumns(10);
		cancelButton.setText("Cancel");
		okButton.setText("   Ok   ");
        forButton.setText("For");
        doButton.setText("Do");
        whileButton.setText("While");
        buttonGroup.add(forButton);
        buttonGroup.add(doButton);
        buttonGroup.add(whileButton);
        // For is the default selection and its fields start enabled; updateDialog overrides this
        // only when the node's loop code matches one of its cases.
        forButton.setSelected(true);
		iteratorValueText.setEnabled(true);
		incrementText.setEnabled(true);
		iteratorNameCombo.setEnabled(true);
        Vector nodeIdVector = null;
        if (studio instanceof ProcessBuilderStudio) {
            nodeIdVector = (((ProcessBuilderStudio)studio).getDocument().getIDList());
        } else if (studio instanceof BusinessFlowBuilderStudio) {
            nodeIdVector = (((BusinessFlowBuilderStudio)studio).getDocument().getIDList());
        }
        
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnCancel();
			}
		} );

		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnOK();
			}
		} );
		
		expressionBuilderButton.setText("..");
		expressionBuilderButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnExpressionBuilderClicked();
			}
		} );
		getContentPane().add(labelPanel, BorderLayout.NORTH);
		getContentPane().add(loopPanel, BorderLayout.CENTER);
        loopPanel.setBorder(titledBorder1);
        loopPanel.setLayout(flowLayout1);
        loopPanel.add(forButton,null);
        loopPanel.add(doButton,null);
        loopPanel.add(whileButton,null);
        
        MyRadioButtonSelectionListener listener =
                                new MyRadioButtonSelectionListener();
        // Each radio sends its command string, which buttonGroup.getSelection() later returns for
        // the selected button.
        forButton.setActionCommand(forLoop);
        forButton.addActionListener(listener);
        doButton.setActionCommand(doLoop);
        doButton.addActionListener(listener);
        whileButton.setActionCommand(whileLoop);
        whileButton.addActionListener(listener);       
        
        labelPanel.add(idLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(nameLabel,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(notesLabel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(iteratorNameLabel,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(iteratorValueLabel,     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(conditionLabel,     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(incrementLabel,     new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(nodeIDLabel,     new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(nameText,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(idText,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(notesText,     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(iteratorNameCombo,     new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(iteratorValueText,     new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(conditionText,     new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(expressionBuilderButton,new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(incrementText,     new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(endNodeIdText,     new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}
	
	/**
	 * Copies the node's values into the widgets and sets which fields are enabled for the node's
	 * loop kind.
	 */
	private void updateDialog()
	{
        if (myObject == null)
			return;
		
        idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		notesText.setText(myObject.getNotes());
        // If the node's iterator name is not among the combo's items, the combo keeps its current
        // selection.
        iteratorNameCombo.setSelectedItem(myObject.getIteratorName());
		iteratorValueText.setText(myObject.getIteratorValue());
        endNodeIdText.setText(myObject.getEndNodeID());
		// When the stored expression is null, exp keeps its starting empty value and the field
		// shows nothing.
		expression = myObject.getConditionExpression();
		if (expression != null)
		{
			// Each '#' is shown as a space, so for example "#i# < 5" is displayed as " i  < 5".
			exp = expression.replace('#',' ');
		}
		conditionText.setText(exp);
        incrementText.setText(myObject.getIncrementValue());
		int loopSelect = myObject.getLoop();
		// A loop code matching none of these cases leaves the For selection and enabled fields set
		// by init.
		switch (loopSelect)
        {
            case LoopBeginNode.forLoop:                                 //LoopType_For
                forButton.setSelected(true);
                iteratorValueText.setEnabled(true);
                incrementText.setEnabled(true);
                iteratorNameCombo.setEnabled(true);
                break;
            
			case LoopBeginNode.doLoop:                                 //LoopType_Do
                doButton.setSelected(true);
                iteratorValueText.setEnabled(false);
                incrementText.setEnabled(false);
                iteratorNameCombo.setEnabled(false);
                break;
            
			case LoopBeginNode.whileLoop:                                 //LoopType_While
                whileButton.setSelected(true);
                iteratorValueText.setEnabled(false);
                incrementText.setEnabled(false);
                iteratorNameCombo.setEnabled(false);
                break;
        
		}
	}

	/**
	 * Writes every field back to the node whatever the loop kind, so values left in fields
	 * disabled for Do or While are still saved.
	 */
	private void updateData()
	{
        if (myObject == null)
			return;
		
		myObject.setName(nameText.getText());
		myObject.setNotes(notesText.getText());
        myObject.setIteratorName((String) iteratorNameCombo.getSelectedItem());
		myObject.setIteratorValue(iteratorValueText.getText());
		// While conditionText still shows exp, the '#'-marked form read from the node or returned
		// by the expression builder is saved; a condition typed into the field is saved as typed.
		myObject.setConditionExpression(conditionText.getText().equals(exp) ? expression : conditionText.getText());
        myObject.setIncrementValue(incrementText.getText());
        myObject.setEndNodeID(endNodeIdText.getText());
		// The group always has a selection because init() selects For and a radio group cannot be
		// cleared by clicking. The LoopBeginNode codes set here are the cases read in updateDialog.
		String command = buttonGroup.getSelection().getActionCommand();
        if (command.equals(forLoop)) {
           myObject.setLoop(LoopBeginNode.forLoop);
        } else if (command.equals(doLoop)) {
           myObject.setLoop(LoopBeginNode.doLoop);
        } else if (command.equals(whileLoop)) {
           myObject.setLoop(LoopBeginNode.whileLoop);
        }
	}

	/**
	 * Checks run in order and stop at the first failure, which shows an error and keeps the dialog
	 * open so the user can correct it; updateData and dispose run only when every check for the
	 * selected kind passes.
	 */
	private void OnOK()
	{
        String command = buttonGroup.getSelection().getActionCommand();
        // A For loop needs an iterator name, iterator value, condition, increment and end node ID;
        // these lengths are not trimmed, so a value of only spaces passes, while the end node ID
        // below is trimmed.
        if (command.equalsIgnoreCase(forLoop)) {
			if (iteratorNameCombo.getSelectedItem() != null)
	        {
				if (iteratorValueText.getText().length() > 0)
				{
					if (conditionText.getText().length() > 0)
					{
						if (incrementText.getText().length() > 0)
						{
							if (endNodeIdText.getText() != null)
							{
								if(endNodeIdText.getText().trim().length()  > 0)
								{
									updateData();
									dispose();
								}
								else
		                            statusMessage("Error", "Select LoopEnd Node ID", JOptionPane.ERROR_MESSAGE);
							}
							else
	                            statusMessage("Error", "Select LoopEnd Node ID", JOptionPane.ERROR_MESSAGE);
						}
						else
                            statusMessage("Error", "Enter valid increment value", JOptionPane.ERROR_MESSAGE);
					}
					else
                        statusMessage("Error", "Enter valid Condition", JOptionPane.ERROR_MESSAGE);
				}
				else
                    statusMessage("Error", "Enter valid Iterator value", JOptionPane.ERROR_MESSAGE);
	        }
			else
                statusMessage("Error", "Select Iterator Name", JOptionPane.ERROR_MESSAGE);
        }

        // Do and While loops need only a condition and an end node ID; a For command never matches
        // here, so at most one branch runs.
        if(command.equalsIgnoreCase(whileLoop) || command.equalsIgnoreCase(doLoop)){
            if (conditionText.getText().length() > 0)
			{
				if (endNodeIdText.getText() != null)
				{
					if(endNodeIdText.getText().trim().length()  > 0)
					{
                            updateData();
						    dispose();
					}
					else
                            statusMessage("Error", "Select LoopEnd Node ID", JOptionPane.ERROR_MESSAGE);
				}
				else
                    statusMessage("Error", "Select LoopEnd Node ID", JOptionPane.ERROR_MESSAGE);
			}
			else
                statusMessage("Error", "Enter valid Condition", JOptionPane.ERROR_MESSAGE);
        }
   	   
	}

	private void OnCancel()
	{
		dispose();
	}
	
	/**
	 * Opens the expression builder on the current condition text and the name-to-type map of
	 * variables.
	 */
	private void OnExpressionBuilderClicked()
	{
		Expn builder = new Expn(this,getVariableHashMap(),conditionText.getText());
		// Only when the builder reports flag1 are the field and both stored forms replaced;
		// otherwise everything is left as it was.
		if(builder.flag1)
		{
			conditionText.setText(builder.getExpression());
			// Setting exp to the text just shown makes updateData save the builder's '#' form,
			// unless the user edits the field afterwards.
			exp = conditionText.getText();
			expression = builder.getExpressionHash();
		}	
	}
	
	/**
	 * Maps each variable name to its type; when two variables share a name, the later one's type
	 * is kept, and as a Hashtable it rejects a null name or type with a NullPointerException.
	 */
	private Hashtable getVariableHashMap()
	{
		String tempDefID = myObject.getTempDefID();
		Vector var = studio.getVariableList(tempDefID);
		Variable variable;
		Hashtable temp = new Hashtable();
		if (var != null)
		{
			for (int i = 0; i < var.size(); i++)
			{
				variable = (Variable)var.elementAt(i);
				temp.put(variable.getName(), variable.getType());
			}
		}
		return temp;
	}
	
	/**
	 * Returns the variable names in list order, duplicates included, for the iterator combo; it
	 * returns an empty vector when the drawing has no list for the node's template definition ID.
	 */
	private Vector getVariableList() 
	{
		String tempDefID = myObject.getTempDefID();
		Vector var = studio.getVariableList(tempDefID);
		Variable variable;
		Vector temp = new Vector();
		if (var != null)
		{
			for (int i = 0; i < var.size(); i++)
			{
				variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
	
    /**
     * Enables the iterator name, value and increment only for For and disables them for Do and
     * While; the text in disabled fields is kept, not cleared.
     */
    class MyRadioButtonSelectionListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
            JRadioButton button = (JRadioButton)e.getSource();
            if (button.equals(forButton)) {
                iteratorValueText.setEnabled(true);
                incrementText.setEnabled(true);
                iteratorNameCombo.setEnabled(true);
            } else if (button.equals(doButton)) {
                iteratorValueText.setEnabled(false);
                incrementText.setEnabled(false);
                iteratorNameCombo.setEnabled(false);
            } else if (button.equals(whileButton)) {
                iteratorValueText.setEnabled(false);
                incrementText.setEnabled(false);
                iteratorNameCombo.setEnabled(false);
            }
        }
    }
}
