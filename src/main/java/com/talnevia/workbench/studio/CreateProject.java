/*
 * Builds a dialog for entering a project name and description, laid out in a GridBagLayout with OK
 * and Cancel buttons below.
 */
package com.talnevia.workbench.studio;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class CreateProject extends FriendlyDialog {
	private JPanel panel1 = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JLabel sh_desc_lbl = new JLabel();

	private JLabel desc_lbl = new JLabel();

	private JTextField sh_desc_txt = new JTextField();

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTextArea desc_txt = new JTextArea();

	private JButton cancel_btn = new JButton();

	private JButton ok_btn = new JButton();

	/**
	 * Constructs a dialog with the specified title, parent and modality.
	 * 
	 * @param frame
	 *            Parent of the Dialog.
	 * @param title
	 *            The title of the dialog.
	 * @param modal
	 *            The dialog's modality. true for modal, false for modeless.
	 */
	private CreateProject(Frame frame, String title, boolean modal) {
		// The components are added in jbInit before pack, so pack can size the window to fit them.
		super(frame, title, modal);
		jbInit();
		pack();
	}

	/**
	 * Uses no owner frame, an empty title and non-modal behaviour.
	 */
	CreateProject() {
		this(null, "", false);
	}

	private void jbInit() {
		panel1.setLayout(gridBagLayout1);
		sh_desc_lbl.setText("Name ");
		desc_lbl.setText("Project Description");
		sh_desc_txt.setText("jTextField1");
		desc_txt.setText("jTextArea1");
		cancel_btn.setText("Cancel");
		ok_btn.setText("Ok");
		getContentPane().add(panel1);
		// Column 0 holds the labels and column 1 the inputs. Row 0 is the name, rows 1 and 2 are
		// the description, and row 3 holds the buttons.
		panel1.add(sh_desc_txt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		panel1.add(sh_desc_lbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 10), 0, 0));
		panel1.add(desc_lbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		// gridheight 2 lets the description span rows 1 and 2. ipadx 100 and ipady 30 make the
		// scroll pane at least 100 pixels wider and 30 pixels taller than its minimum size.
		panel1.add(jScrollPane1, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 100, 30));

		// OK is anchored east in column 0 and Cancel west in column 1, so the two buttons meet at
		// the column boundary.
		panel1.add(ok_btn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 5), 0, 0));
		panel1.add(cancel_btn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 0), 0, 0));
		// The text area sits in the scroll pane's viewport, so a long description scrolls instead
		// of growing the dialog.
		jScrollPane1.getViewport().add(desc_txt, null);
	}
}
