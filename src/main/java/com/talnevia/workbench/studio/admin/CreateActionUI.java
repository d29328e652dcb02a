/*
 * Collects an action name and its class name in a modal dialog. On OK it appends both to
 * comma-separated lists kept in ResourcePropertyManager. The constructor builds the form with init
 * and shows it. OK runs updateData and then closes the dialog, while Cancel closes it without
 * touching any property. Because the dialog is modal, the constructor returns only after one of
 * the buttons has disposed it.
 */
package com.talnevia.workbench.studio.admin;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateActionUI extends FriendlyDialog {

	private JPanel mainPanel, buttonPanel;

	private JLabel nameLabel, classNameLabel;

	private JTextField nameText, classNameText;

	private JButton okButton, cancelButton;

	public CreateActionUI(JFrame parent) {
		super(parent, "Create Action", true);
		this.setLocation(200, 200);
		init();
		updateDialog();
		pack();
		setVisible(true);
	}

	private void init() {
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		nameLabel = new JLabel("Action Name");
		classNameLabel = new JLabel("Class Name");

		nameText = new JTextField(20);
		classNameText = new JTextField(20);

		// Labels sit in column 0 and text fields in column 1, one row per input; the buttons go in
		// a separate panel on the south edge.
		mainPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		mainPanel.add(nameText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));

		mainPanel.add(classNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(classNameText, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});

	}

	private void updateDialog() {

	}

	/**
	 * Reads each list, appends a comma and the new entry, and writes it back, so "Start,Stop"
	 * becomes "Start,Stop,Mail" for an action named Mail. The name list and class list of each
	 * builder grow together, which keeps an action and its class at the same position in both
	 * lists; the plain actions list only takes the name.
	 */
	private void updateData() {

		StringBuffer pbActions = new StringBuffer(ResourcePropertyManager
				.get("processBuilderActions"));
		StringBuffer pbActionClassName = new StringBuffer(ResourcePropertyManager
				.get("processBuilderActionClassName"));
		StringBuffer lbActions = new StringBuffer(ResourcePropertyManager
				.get("logicBuilderActions"));
		StringBuffer lbActionClassName = new StringBuffer(ResourcePropertyManager
				.get("logicBuilderActionClassName"));
		StringBuffer actions = new StringBuffer(ResourcePropertyManager
				.get("actions"));

		//Adding to Process builder
		pbActions.append(',' + this.nameText.getText());
		pbActionClassName.append(',' + this.classNameText.getText());

		//Adding to Logic builder
		lbActions.append(',' + this.nameText.getText());
		lbActionClassName.append(',' + this.classNameText.getText());

		//Adding to Actions List
		actions.append(',' + this.nameText.getText());

		// The lists are written back only after all five have been built; blank fields are
		// appended as they are, which adds an empty entry.
		ResourcePropertyManager.set("processBuilderActions", pbActions
				.toString());
		ResourcePropertyManager.set("processBuilderActionClassName",
				pbActionClassName.toString());
		ResourcePropertyManager.set("logicBuilderActions", lbActions.toString());
		ResourcePropertyManager.set("logicBuilderActionClassName",
				lbActionClassName.toString());
		ResourcePropertyManager.set("actions", actions.toString());
	}

	/**
	 * The properties are updated before the dialog is disposed; Cancel skips this step entirely.
	 */
	private void onOK() {
		updateData();
		dispose();
	}

	private void onCancel() {
		dispose();
	}

}
