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
 * This class is used to define the ConditionEventDialog box.
 * 
 */
public class ConditionEventDialog extends FriendlyDialog {
	private EventNode node = null;

	private Hashtable condHash;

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
	public ConditionEventDialog(Dialog parent, String caption,
			EventNode eventNode, ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Initializing node variable to incoming eventnode value. Getting
		// Condition Event
		// properties from that particular EventNode instance.
		this.node = eventNode;
		// node must be non-null here. OK writes into the table obtained here, and nothing else
		// copies the value back to the node.
		condHash = node.getConditionEventProperties();

		jbInit();
		updateData();
		setBounds(new Rectangle(200, 200, 250, 160));

		// Aligning the window
		pack();

		// Setting the dialog's location on the screen
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		// attachedflag stays false unless OK was pressed, so a caller can read it once the dialog
		// has closed to tell OK from Cancel.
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
	public ConditionEventDialog(Dialog parent, String caption,
			Hashtable hashtable, ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Initializing condHash variable to incoming hashtable reference.
		this.node = null;
		// The table may be null when the dialog opens, since updateData checks for that. OK puts
		// into it directly, so it must be non-null for OK to complete.
		this.condHash = hashtable;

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
		setTitle("Conditional Event");

		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "");
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBorder(titledBorder1);

		jPanel2.setLayout(flowLayout1);
		cancelButton.setText("  Cancel  ");
		okButton.setText(" OK   ");

		errorCodeLabel.setText("Condition Value :");

		jPanel1.add(errorCodeLabel, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0), 62, 17));

		// With fill NONE an empty text field would be very narrow. ipadx 115 widens it, and the
		// right inset of 47 keeps it off the border.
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
		// These labels replace the ones set at the top of this method and are the ones shown.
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
		// Whatever is typed, including an empty string, is stored without checks under
		// "conditionvalue", the same key updateData reads.
		condHash.put("conditionvalue", id);
		attachedflag = true;
		dispose();
	}

	// cancel button actions

	private void cancelButton_actionPerformed() {
		dispose();
	}

	private void updateData() {
		if (condHash != null) {
			// The stored value must be a String or absent. A missing key leaves the field empty.
			String id = (String) condHash.get("conditionvalue");
			errorCodeText.setText(id);
		}
	}

}
