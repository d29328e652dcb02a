package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This class is used to define the ErrorEventDialog box.
 * 
 */
public class ErrorEventDialog extends FriendlyDialog {
	private EventNode node = null;

	private Hashtable errorHash;

	public boolean attachedflag;

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	JButton cancelButton = new JButton();

	JButton okButton = new JButton();

	BorderLayout borderLayout1 = new BorderLayout();

	JLabel errorCodeLabel = new JLabel();

	JTextField errorCodeText = new JTextField();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	TitledBorder titledBorder1;

	/**
	 * This constructor initializes class variables.
	 * 
	 * @param parent
	 *            Dialog
	 * @param caption
	 *            String
	 * @param eventNode
	 *            EventNode
	 * @param std
	 *            ProcessDrawing
	 * @param defID
	 *            String
	 */
	public ErrorEventDialog(Dialog parent, String caption, EventNode eventNode,
			ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Initializing node variable to incoming eventnode value. Getting Error
		// Event
		// properties from that particular EventNode instance.
		this.node = eventNode;
		// node must be non-null here. OK puts the typed code into the table obtained here, and no
		// other write-back to the node is made.
		errorHash = node.getErrorEventProperties();

		jbInit();
		updateData();
		setBounds(new Rectangle(200, 200, 250, 160));

		// Aligning the window
		pack();

		// Setting the dialog's location on the screen
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		// attachedflag is set only by OK, so after the dialog closes a caller can read it to tell
		// OK from Cancel.
		setVisible(true);
	}

	/**
	 * This constructor initializes class variables.
	 * 
	 * @param parent
	 *            Dialog
	 * @param caption
	 *            String
	 * @param hashtable
	 *            Hashtable
	 * @param std
	 *            ProcessDrawing
	 * @param defID
	 *            String
	 */
	public ErrorEventDialog(Dialog parent, String caption, Hashtable hashtable,
			ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Initializing errorHash variable to incoming hashtable reference.
		this.node = null;
		// updateData tolerates a null table, but OK puts into it without a check, so the table
		// must be non-null for OK to complete.
		this.errorHash = hashtable;

		jbInit();
		updateData();
		setBounds(new Rectangle(200, 200, 250, 160));

		// Aligning the window
		pack();

		// Setting the dialog's location on the screen
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	private void jbInit() {

		setResizable(false);
		setSize(200, 300);
		setTitle("Error Event");

		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "");
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBorder(titledBorder1);

		jPanel2.setLayout(flowLayout1);
		cancelButton.setText("  Cancel  ");
		okButton.setText(" OK   ");

		errorCodeLabel.setText("Error Code :");

		jPanel1.add(errorCodeLabel, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0), 62, 17));

		// An empty text field with fill NONE has almost no width. ipadx 115 gives it room, and the
		// right inset of 47 keeps it clear of the border.
		jPanel1.add(errorCodeText, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 115, 1));

		jPanel1.revalidate();

		this.getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.add(okButton, null);
		jPanel2.add(cancelButton, null);

		jPanel2.revalidate();

		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		validate();
		// These labels override the ones set earlier in this method and are the ones displayed.
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		okButton.setText("  OK    ");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OkButton_actionPerformed();
			}
		});
	}

	// ok button action
	private void OkButton_actionPerformed() {
		String id = errorCodeText.getText();
		// Any text, even empty, is stored as is under "errorcode", the key updateData reads back.
		errorHash.put("errorcode", id);
		attachedflag = true;
		dispose();
	}

	// cancel button actions

	private void cancelButton_actionPerformed() {
		dispose();
	}

	private void updateData() {
		if (errorHash != null) {
			// The value must be a String or absent. Absent leaves the field blank.
			String id = (String) errorHash.get("errorcode");
			errorCodeText.setText(id);
		}
	}

}
