/*
 * Offers one button per class in BEANS; a click creates a new instance through its no-argument
 * constructor and fires "add-command" with it, or "message-command" with the exception's message
 * if that fails.
 */
package com.talnevia.workbench.studio.actionbuilder;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The form designer's palette: one button per Swing bean; a click fires "add-command" with a new
 * instance of that bean.
 */
class Palette extends JPanel {

	private static final Class[] BEANS = { JLabel.class, JTextField.class, JPasswordField.class, JComboBox.class,
			JCheckBox.class, JButton.class };

	Palette() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < BEANS.length; i++) {
			final Class bean = BEANS[i];
			JButton button = new JButton(bean.getSimpleName());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The old value is null, so every click fires and listeners always receive
						// a fresh bean.
						firePropertyChange("add-command", null, bean.newInstance());
					} catch (Exception ex) {
						firePropertyChange("message-command", null, ex.getMessage());
					}
				}
			});
			add(button);
		}
	}
}
