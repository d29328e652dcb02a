package com.talnevia.workbench.studio.bpel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**This class defines the dialog which pops up and asks the user for alias name of file to be opened.*/
class PopupDialog extends JDialog {
	/**Text field to enter name.*/
    private JTextField textfieldName;
    /**Button on dialog.*/
    private JButton yesButton, cancelButton;
    /**Panel.*/
    private JPanel panel1, panel2;
    /**Label on panel.*/
    private JLabel labelName;
    /**String to hold name entered.*/
    private String enteredName, aliasName;
    /**BPELMain object.*/
    private BPELMain BPELMainClass;
	/**Constuctor.*/
	PopupDialog( BPELMain mainClass ) {

		BPELMainClass = mainClass;


        panel1 = new JPanel();
        panel2 = new JPanel();
        textfieldName = new JTextField(20);
        labelName = new JLabel("name");
        yesButton = new JButton();
        cancelButton = new JButton();

        yesButton.setText("OK");
        cancelButton.setText("CANCEL");

        panel1.add(labelName);
        panel1.add(textfieldName);
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        panel2.add(yesButton);
        panel2.add(cancelButton);
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        this.getContentPane().add(panel1, BorderLayout.CENTER);
        this.getContentPane().add(panel2, BorderLayout.SOUTH);

        this.setSize(400,300);
        // The dialog is not modal, so setVisible returns at once and the listeners below are
        // attached right away.
        this.setVisible(true);

        // attach event handlers to the command buttons
        yesButton.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            yesButton_actionPerformed(e);
                }
            }
        );

        cancelButton.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            cancelButton_actionPerformed(e);
                }
            }
        );

	}
    /**This is the event handler that is called when the yesButton is clicked.*/
    private void yesButton_actionPerformed(ActionEvent e) {
        // The action command defaults to the button text, so this check holds only while the label
        // stays "OK". Otherwise enteredName keeps its earlier value, null at first.
        if ("OK".equals(e.getActionCommand())) {
			// get the text the user has entered
            enteredName = textfieldName.getText();

        }

        aliasName = enteredName;

        // The alias is handed to BPELMain even when the field was left empty.
        BPELMainClass.setAliasName(aliasName);

        this.dispose();
    }
     /**This is the event handler that is called when the cancelButton is clicked.*/
    private void cancelButton_actionPerformed(ActionEvent e) {
        // As with OK, this depends on the button text staying "CANCEL". Cancel closes the dialog
        // without setting an alias.
        if ("CANCEL".equals(e.getActionCommand())) {
			// close the dialog without any other action
            this.dispose();
        }
    }

}
