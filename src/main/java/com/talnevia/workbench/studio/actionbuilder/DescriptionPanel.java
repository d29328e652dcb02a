/*
 * Edits the name a custom action is stored under. Apply trims the field's text, writes it as the
 * holder's class name, then tells the listener with an event carrying this panel and the holder.
 * setDataHolder swaps the holder and shows its class name.
 */
package com.talnevia.workbench.studio.actionbuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The custom action's name (the generated classes are CustomAction&lt;name&gt;...) and its
 * description; Apply stores the name in the holder and tells the other tabs.
 */
class DescriptionPanel extends JPanel {

	private JTextField nameText = new JTextField(20);

	private JTextArea descriptionText = new JTextArea(5, 40);

	private CustomActionDataHolder dataHolder;

	DescriptionPanel(CustomActionDataHolder customActionDataHolder, final CustomActionDataChangeListener listener) {
		setDataHolder(customActionDataHolder);
		JPanel north = new JPanel();
		north.add(new JLabel("Action Name"));
		north.add(nameText);
		JButton apply = new JButton("Apply");
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads the holder field at click time, so after setDataHolder the new holder is
				// the one changed; a blank field stores an empty string.
				dataHolder.setClassName(nameText.getText().trim());
				listener.dataChanged(new CustomActionDataChangeEvent(DescriptionPanel.this, dataHolder));
			}
		});
		north.add(apply);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(descriptionText), BorderLayout.CENTER);
	}

	public void setDataHolder(CustomActionDataHolder customActionDataHolder) {
		dataHolder = customActionDataHolder;
		// With a null name the field keeps whatever text it already showed.
		if (dataHolder.getClassName() != null)
			nameText.setText(dataHolder.getClassName());
	}
}
