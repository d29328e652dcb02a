/*
 * Shows a modal property dialog for a LoopEndNode. It builds the form, copies the node's ID, name,
 * notes and loop type into it, sizes and positions itself with WindowAligner, and then becomes
 * visible. OK requires one of the For, Do or While buttons to be selected; it then writes the
 * name, notes and loop type (0, 1 or 2) back to the node and closes, and otherwise shows an error
 * and stays open. Cancel closes without changing the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ProcessDrawing;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LoopEndDialog extends FriendlyDialog {

	/**
	 * These three strings serve as the radio buttons' action commands, and updateData compares
	 * against them to pick the loop type.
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
	private JTextField nameText = new JTextField();
	private JTextField notesText = new JTextField();

	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton forButton = new JRadioButton();
	private JRadioButton doButton = new JRadioButton();
	private JRadioButton whileButton = new JRadioButton();

	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();

	private Border border1;
	private TitledBorder titledBorder1;

	public LoopEndNode myObject;
	private ProcessDrawing studio;

	/**
	 * Because the dialog is modal, setVisible(true) blocks this constructor until the dialog is
	 * closed.
	 */
	public LoopEndDialog(Frame frame, LoopEndNode obj, ProcessDrawing std) {

		super(frame, "Loop End Properties", true);
		studio = std;

		myObject = obj;
		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);

		this.setLocation(p);
		this.setVisible(true);
	}

	/**
	 * Builds, fills and positions the dialog like the other constructor but leaves it hidden, so
	 * the caller decides when to show it.
	 */
	public LoopEndDialog(Frame frame, LoopEndNode obj, ProcessDrawing std, Boolean bn) {

		super(frame, "Loop End Properties", true);
		studio = std;

		myObject = obj;
		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);

		this.setLocation(p);
		this.setVisible(false);
	}

	private void init() {

		border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		titledBorder1 = new TitledBorder(border1, "Loop");
		labelPanel.setLayout(gridBagLayout1);
		idLabel.setText("ID");
		nameLabel.setText("Name");
		notesLabel.setText("Notes");
		nameText.setColumns(15);
		notesText.setColumns(15);
		cancelButton.setText("Cancel");
		okButton.setText("   Ok   ");
		forButton.setText("For");
		doButton.setText("Do");
		whileButton.setText("While");

		//add the radio buttons to the radio group
		buttonGroup.add(forButton);
		buttonGroup.add(doButton);
		buttonGroup.add(whileButton);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});

		getContentPane().add(labelPanel, BorderLayout.NORTH);

		getContentPane().add(loopPanel, BorderLayout.CENTER);
		loopPanel.setBorder(titledBorder1);
		loopPanel.setLayout(flowLayout1);
		loopPanel.add(forButton, null);
		loopPanel.add(doButton, null);
		loopPanel.add(whileButton, null);
		//register the radio buttons to the listener

		MyRadioButtonSelectionListener listener = new MyRadioButtonSelectionListener();

		forButton.setActionCommand(forLoop);
		forButton.addActionListener(listener);
		doButton.setActionCommand(doLoop);
		doButton.addActionListener(listener);
		whileButton.setActionCommand(whileLoop);
		whileButton.addActionListener(listener);
		// Column 0 holds the labels and column 1 the values, with rows 0, 1 and 2 for the ID, name
		// and notes.
		labelPanel.add(
			idLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(
			nameLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		labelPanel.add(
			notesLabel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(
			nameText,
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(
			idText,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(
			notesText,
			new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	/**
	 * A null node leaves the form blank.
	 */
	private void updateDialog() {
		if (myObject == null)
			return;
		idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		notesText.setText(myObject.getNotes());

		//Now update the radio buttons

		int loopSelect = myObject.getLoop();

		// Any value other than 0, 1 or 2, such as -1, leaves every button unselected, so OK
		// reports an error until the user picks one.
		switch (loopSelect) {
			case 0 :
				forButton.setSelected(true);
				break;
			case 1 :
				doButton.setSelected(true);
				break;
			case 2 :
				whileButton.setSelected(true);
				break;
			default :
				break;
		}

	}

	private void updateData() {
		if (myObject == null)
			return;

		// Name and notes are written before the selection check.
		myObject.setName(nameText.getText());
		myObject.setNotes(notesText.getText());
		//Get the radio button selected
		if (buttonGroup.getSelection() == null)
			return;

		// Maps the command back to a type; for example, "Do Loop" sets 1.
		String command = buttonGroup.getSelection().getActionCommand();
		if (command.equals(forLoop)) {
			myObject.setLoop(0);
		} else if (command.equals(doLoop)) {
			myObject.setLoop(1);
		} else if (command.equals(whileLoop)) {
			myObject.setLoop(2);
		}
	}

	private void OnOK() {

		// Without a selection nothing is written to the node and the dialog stays open.
		if (buttonGroup.getSelection() != null) {
			updateData();
			dispose();
		} else
			//Status Message

			statusMessage("Error", "Select the loop type", JOptionPane.ERROR_MESSAGE);

	}

	private void OnCancel() {
		// Closes without calling updateData, so the node keeps its earlier values.
		dispose();
	}

	@Override
	protected void statusMessage(String theTitle, String ex, int messageType) {
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane optionPane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = optionPane.createDialog(getOwner(), theTitle);
		dialog.setVisible(true);
	}

	/**
	 * Takes no action on a click; the choice is read from buttonGroup when OK is pressed.
	 */
	class MyRadioButtonSelectionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JRadioButton selection = (JRadioButton) e.getSource();
			if (selection.equals(forButton)
				|| 

				selection.equals(doButton)
				||

				selection.equals(whileButton)) {
				
			}
		}
	}
}
