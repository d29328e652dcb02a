/*
 * Shows a dialog for editing an ActionInvoke. It has text fields for namespace, port type and
 * operation, and combo boxes listing the process variables for the input and output XML. Each
 * combo box is enabled by a check box. The constructor fills the widgets from the action
 * (updateDialog) before showing the dialog. OK copies the widgets back into the action
 * (updateData), and Cancel closes without copying. The variable names come from ProcessDrawing for
 * the given definition ID, and their types become combo tooltips.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionInvokeDialog extends FriendlyDialog {
    /**
     * The action being edited in place. OK writes all widget values back to it, but updateDialog
     * has already removed the "$" from its variable names.
     */
    private ActionInvoke myObject;
    private ProcessDrawing studio ;
    /**
     * Definition ID passed to studio.getVariableList to choose which variables the combo boxes
     * list.
     */
    private String tempDefID ;
    JLabel label1, label2 , label3 , label4 , label5 ;
    JTextField textField1 , textField2 , textField3 ;
    JButton okButton, button, cancelButton;
    JCheckBox checkbox1 , checkbox2 ;
    JComboBox comboBox1 , comboBox2 ;
    JPanel centerPanel ;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JPanel jPanel1 = new JPanel();
    private ComboBoxRenderer comboRenderer;
    /**
     * Variable types, in the same order as the combo items, given to the renderer as tooltips. It
     * stays null if no variable list is returned.
     */
    private String [] toolTips;

    /**
     * The order matters. studio and tempDefID must be set before init, because init calls
     * getVariableList. The widgets must exist before updateDialog. pack and positioning run before
     * setVisible, so the dialog first appears at its final size and place.
     */
    public ActionInvokeDialog(Dialog parent, String s, ActionInvoke action, ProcessDrawing studio1 , String defID ) {
        super(parent, s, true);
        studio = studio1 ;
        tempDefID = defID ;
        myObject = action;
        init();
        updateDialog();
        pack();
        Point ploc = WindowAligner.alignWindow(this) ;
        setLocation(ploc);
        setVisible(true) ;
    }

    public void init() {
    	centerPanel = new JPanel() ;

        label1 = new JLabel("NameSpace");
        textField1 = new JTextField(15);

        label2 = new JLabel("PortType");
        textField2 = new JTextField(15);

        label3 = new JLabel("Operation") ;
        textField3 = new JTextField(15);

        label4 = new JLabel("Input XML");
        label5 = new JLabel("Output XML");
        okButton = new JButton("Ok");
        okButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		okButton_actionPerformed();
        	}
    	});

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		cancelButton_actionPerformed();
        	}
    	});

        button = new JButton("...");
        button.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		button_actionPerformed();
        	}
    	});

        checkbox1 = new JCheckBox("Send XML");
        checkbox2 = new JCheckBox("Receive XML");
        checkbox1.addItemListener(new ItemListener(){
        	public void itemStateChanged(ItemEvent ie) {
        		checkbox1_actionPerformed();
        	}
        });

        checkbox2.addItemListener(new ItemListener(){
        	public void itemStateChanged(ItemEvent ie) {
        		checkbox2_actionPerformed();
        	}
        });

        // Each call rebuilds the Vector and reassigns toolTips. The array handed to the renderer
        // is therefore the one from the second call, which lines up with comboBox2's items.
        comboBox1 = new JComboBox(getVariableList()) ;
        comboBox2 = new JComboBox(getVariableList()) ;
        // Both combos share one renderer and one tooltip array. If the studio returned null, the
        // array is null and both combos are empty.
        comboRenderer = new ComboBoxRenderer(toolTips);
        comboBox1.setRenderer(comboRenderer);
        comboBox2.setRenderer(comboRenderer);

        centerPanel.setLayout(gridBagLayout1);

        getContentPane().add(centerPanel , BorderLayout.CENTER);
        // The grid has six rows: namespace, port type, operation, input, output, then the two
        // check boxes side by side. Labels sit in column 0 and fields in column 1.
        centerPanel.add(label1 ,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 5), 0, 0));
        centerPanel.add(textField1,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        centerPanel.add(label2,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 5), 0, 0));
        centerPanel.add(textField2,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        // The "..." button sits in column 2, on the same row as the port type field.
        centerPanel.add(button,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        centerPanel.add(label3,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 5), 0, 0));
		centerPanel.add(textField3,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 10, 10), 0, 0));
		centerPanel.add(label4,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 5), 0, 0));
        centerPanel.add(comboBox1,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        centerPanel.add(label5,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 5), 0, 0));
        centerPanel.add(comboBox2,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        centerPanel.add(checkbox1,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 5), 0, 0));
        centerPanel.add(checkbox2,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 10, 10), 0, 0));
        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        // In the south panel, Cancel is placed at column 2 spanning two cells and OK at column 0,
        // so OK appears on the left.
        jPanel1.add(cancelButton,
            new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Enables the input combo only while Send XML is ticked. The item listener runs this on user
     * clicks and also when updateDialog sets the box and changes its state.
     */
    public void checkbox1_actionPerformed() {
		if (checkbox1.isSelected()) {
			comboBox1.setEnabled(true);
		} else {
			comboBox1.setEnabled(false);
		}
	}

	public void checkbox2_actionPerformed() {
		if (checkbox2.isSelected()) {
			comboBox2.setEnabled(true);
		} else {
			comboBox2.setEnabled(false);
		}
	}

    /**
     * updateData runs before dispose so the action holds the edited values once the dialog closes.
     * Cancel skips it.
     */
    public void okButton_actionPerformed() {
        updateData();
        dispose();
    }

    public void cancelButton_actionPerformed() {
        dispose();
    }

    public void button_actionPerformed() {

    }

     /**
      * The combo selections are copied even when a combo is disabled, so an unticked box still
      * saves whatever item that combo shows.
      */
     protected void updateData() {
        myObject.setNameSpace(textField1.getText());
        myObject.setPortType(textField2.getText());
        myObject.setOperation(textField3.getText());
        // getSelectedItem returns null when the list is empty. storeXML then writes an empty
        // inputxml or outputxml element through withPrefix.
        myObject.setInputXML((String) comboBox1.getSelectedItem());
        myObject.setOutputXML((String) comboBox2.getSelectedItem());
        // The flags are stored as the strings "yes" and "no", which updateDialog compares against
        // when the dialog is reopened.
        if (checkbox1.isSelected()) {
			myObject.setSendXML("yes");
		} else {
			myObject.setSendXML("no");
		}
		if (checkbox2.isSelected()) {
			myObject.setReceiveXML("yes");
		} else {
			myObject.setReceiveXML("no");
		}
        // Refreshes the action's display string after its fields change.
        myObject.setToString();
    }

   protected void updateDialog() {
        textField1.setText(myObject.getNameSpace());
        textField2.setText(myObject.getPortType());
        textField3.setText(myObject.getOperation());

         // Stored names carry the "$" written by storeXML, but the combo items are bare variable
         // names. For example, "$order" becomes "order" so it can match. This changes the action
         // even if the user cancels, but storeXML adds the prefix back.
         if (myObject.getInputXML() != null) {
            if (myObject.getInputXML().startsWith("$")) {
                myObject.setInputXML(myObject.getInputXML().substring(1));
            }
        } else {
            myObject.setInputXML(myObject.getInputXML());
        }
        if (myObject.getOutputXML() != null) {
            if (myObject.getOutputXML().startsWith("$")) {
                myObject.setOutputXML(myObject.getOutputXML().substring(1));

            }
        } else {
            myObject.setOutputXML(myObject.getOutputXML());
        }
        
        // If several items are equal, the last match stays selected. If nothing matches, the combo
        // keeps its default selection, which is the first item of a non-empty list, and OK would
        // then save that item.
        for (int i = 0; i < comboBox1.getItemCount(); i++) {
            if (comboBox1.getItemAt(i).equals(myObject.getInputXML())) {
                comboBox1.setSelectedIndex(i);
            }

        }
        for (int i = 0; i < comboBox2.getItemCount(); i++) {
            if (comboBox2.getItemAt(i).equals(myObject.getOutputXML())) {
                comboBox2.setSelectedIndex(i);
            }

        }
        // Only "yes" ticks the box. Null, "no" or any other value leaves it unticked, because the
        // box starts unticked.
        if (myObject.getSendXML() != null) {
            if ("yes".equals(myObject.getSendXML())) {
                checkbox1.setSelected(true);
            } else
            if ("no".equals(myObject.getSendXML())) {
                checkbox1.setSelected(false);
            }
        } else {
            checkbox1.setSelected(false);
        }
        if (myObject.getReceiveXML()!= null) {
            if ("yes".equals(myObject.getReceiveXML())) {
                checkbox2.setSelected(true);
            } else
            if ("no".equals(myObject.getReceiveXML())) {
                checkbox2.setSelected(false);
            }
        } else {
            checkbox2.setSelected(false);
        }
        // Sets the combos' enabled state from the restored check boxes, matching what the item
        // listeners do on user clicks.
        if (checkbox1.isSelected()) {
            comboBox1.setEnabled(true);
        } else {
            comboBox1.setEnabled(false);
        }
        if (checkbox2.isSelected()) {
            comboBox2.setEnabled(true);
        } else {
            comboBox2.setEnabled(false);
        }
        if (checkbox1.isSelected() && checkbox2.isSelected()) {
           comboBox1.setEnabled(true) ;
	   comboBox2.setEnabled(true) ;

        }
    }

     /**
      * Builds the combo item list from the variables of definition tempDefID. It returns an empty
      * Vector when the studio returns null, so the combos are never built from null.
      */
     private Vector getVariableList() {
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();

		if (variables != null) {
			// toolTips[i] holds the type of the variable whose name is item i, keeping tooltips
			// aligned with items.
			toolTips = new String[variables.size()];
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				temp.addElement(variable.getName());
				toolTips[i] = variable.getType();
			}
		}
		return temp;

	}


 }
