/*
 * Shows one of two Swing dialogs: a form for the CVS server settings, filled from the shared
 * CVSInfo instance and saved back through its updateInfo, or a small commit-message prompt. Each
 * constructor builds its layout, places the window at the point WindowAligner returns and shows
 * it; for a modal dialog, setVisible blocks until the dialog is disposed. The form path runs
 * jbInit to build and fill the fields, then on_ok checks the seven fields in order, and
 * storeDetils writes them. The commit path runs commitInit and reports its outcome through static
 * fields that callers read after the dialog closes.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for CVS Details.
 */


public class CVSDetailsDialog extends FriendlyDialog {
	/** The ExitButton. */
	JButton ExitButton = new JButton();

	/** The UpdateButton. */
	JButton UpdateButton = new JButton();
	
	/**
	 * Empties all seven form fields without saving anything; in this dialog the stored details are
	 * written only by storeDetils, which runs from Update.
	 */
	JButton clearBut = new JButton();

	/** The cvsTypeLabel. */
	JLabel cvsTypeLabel = new JLabel();

	/** The cvsTypeText. */
	JTextField cvsTypeText = new JTextField();

	/** The cvsRepText. */
	JTextField cvsRepText = new JTextField();

	/** The cvsRepLabel. */
	JLabel cvsRepLabel = new JLabel();

	/** The cvsServerLabel. */
	JLabel cvsServerLabel = new JLabel();

	/** The cvsServertext. */
	JTextField cvsServertext = new JTextField();

	/** The cvsPortLabel. */
	JLabel cvsPortLabel = new JLabel();

	/** The cvsPortText. */
	JTextField cvsPortText = new JTextField();

	/** The pathLabel. */
	JLabel pathLabel = new JLabel();

	/** The dirpathText. */
	JTextField dirpathText = new JTextField();

	/** The userText. */
	JTextField userText = new JTextField();

	/** The userLabel. */
	JLabel userLabel = new JLabel();

	/** The passLabel. */
	JLabel passLabel = new JLabel();

	/** The passText. */
	JPasswordField passText = new JPasswordField();

	/** The con. */
	Connection con;

	/** The con1. */
	Connection con1;

	/** The confetch. */
	Connection confetch;

	/** The titled border1. */
	TitledBorder titledBorder1;

	/** The obj. */
	private CVSInfo obj = null;

	/**
	 * Static, so one text area and its text are shared by every commit dialog; text typed in one
	 * dialog is still there when the next one opens.
	 */
	public static JTextArea commitText = new JTextArea(5, 5);

	/**
	 * Set by OnOK to the commit text. It stays null until OK is first pressed and keeps its last
	 * value afterwards, because Cancel leaves it untouched.
	 */
	public static String commitMessage = null;

	/**
	 * Starts as "OK"; OnOK sets "ok" and OnCancel sets "cancel", so the case differs from the
	 * initial value. Closing the window any other way leaves the previous value in place.
	 */
	public static String status = "OK";

	/**
	 * These buttons are static and reused by each commit dialog, which is why commitInit removes
	 * their old listeners before adding its own.
	 */
	public static JButton okButton = new JButton();

	public static JButton cancelButton = new JButton();

	/**
	 * Builds the server details form. Any exception from building or showing is printed and
	 * swallowed, so the caller can get back a partly built dialog.
	 */
	public CVSDetailsDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Instantiates a new cVS details dialog.
	 */
	public CVSDetailsDialog() {
		// Same steps as the frame constructor, but the superclass no-argument constructor supplies
		// the owner, title and modality.
		try {
			jbInit();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the commit prompt; the title passed in as commit is replaced by the one commitInit
	 * sets. When the dialog is modal, this constructor returns only after OK or Cancel has
	 * disposed it, so status and commitMessage are ready to read.
	 */
	public CVSDetailsDialog(Frame frame, String commit, boolean modal,
			String prj) {
		super(frame, commit, modal);
		String commitMsg = null;
		try {
			// The text is read while the dialog is still being built, before the user can type. It
			// therefore holds whatever the shared text area already contained.
			commitMsg = commitInit();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The jPanel1. */
	JPanel jPanel1 = new JPanel();

	/** The jPanel2. */
	JPanel jPanel2 = new JPanel();

	/** The flow layout1. */
	FlowLayout flowLayout1 = new FlowLayout();

	/** The grid bag layout1. */
	public static GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Lays out the commit prompt: a label and the scrollable shared text area in one grid row,
	 * with OK and Cancel below. Returns the area's text as it stands at build time, or null if
	 * building threw.
	 */
	public String commitInit() throws Exception {
		String getCommitText = null;
		try {
			this.setSize(400, 280);
			this.setTitle("CVS Commit Message Dialog");

			titledBorder1 = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(148, 145, 140)),
					"");

			JPanel buttonPanel = new JPanel();
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(gridBagLayout1);
			JLabel commitLabel = new JLabel("Commit Message");

			okButton.setText("   Ok   ");
			cancelButton.setText("Cancel");
			// Because the buttons are static, a click would otherwise also call OnOK or OnCancel
			// on dialogs built earlier. Clearing every old listener leaves only this dialog's
			// handlers.
			ActionListener[] oldOk = okButton.getActionListeners();
			for (int i = 0; i < oldOk.length; i++) {
				okButton.removeActionListener(oldOk[i]);
			}
			ActionListener[] oldCancel = cancelButton.getActionListeners();
			for (int i = 0; i < oldCancel.length; i++) {
				cancelButton.removeActionListener(oldCancel[i]);
			}
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OnOK();
				}
			});
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OnCancel();
				}
			});

			this.getContentPane().add(labelPanel, BorderLayout.CENTER);

			// Column 0 holds the label at its padded size. Column 1 gets all the horizontal weight
			// (1.0) and fill BOTH, so the text area takes up the spare width.
			labelPanel.add(commitLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(10, 10, 10, 10), 12, 0));
			labelPanel.add(new JScrollPane(commitText),
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,GridBagConstraints.BOTH,
							new Insets(5, 5, 5, 5), 0, 0));

			this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(okButton, null);
			buttonPanel.add(cancelButton, null);
			getCommitText = commitText.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getCommitText;
	}

	/**
	 * The text is copied before dispose, so callers that read commitMessage after the dialog
	 * closes get what was typed.
	 */
	public void OnOK() {
		status = "ok";
		commitMessage = commitText.getText();
		this.dispose();
	}

	public void OnCancel() {
		status = "cancel";
		this.dispose();
	}

	/***************************************************************************
	 * Builds the server details form and fills it from the stored CVS info.
	 */

	private void jbInit() throws Exception {

		this.setResizable(false);
		this.setSize(500, 250);
		this.setTitle("CVS Server Details");

		titledBorder1 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)), "");

		// borderLayout1 is declared at the end of the class. It is an instance field initializer,
		// so it has already run before any constructor body calls jbInit and is not null here.
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBorder(titledBorder1);
		jPanel2.setLayout(flowLayout1);
		ExitButton.setText("  Close  ");
		clearBut.setText("Clear");
		UpdateButton.setText(" Update   ");

		cvsTypeLabel.setText("CVS Type");

		cvsRepLabel.setText("CVS Repository");

		cvsServerLabel.setText("CVS Server IP");

		cvsPortLabel.setText("CVS Port");

		pathLabel.setText("CVS Path");

		userLabel.setText("CVS Username");

		passLabel.setText("CVS Password ");

		// Labels sit in column 0 and fields in column 1, in rows 1 to 7 in the same order that
		// on_ok checks them. Every cell has weight 1.0, so spare space is spread evenly, and fill
		// NONE keeps each size to its internal padding (62x17 for labels, 240x5 for most fields).
		jPanel1.add(cvsTypeLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						7, 0, 0), 62, 17));
		jPanel1.add(cvsRepLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						6, 0, 0), 62, 17));
		jPanel1.add(cvsServerLabel, new GridBagConstraints(0, 3, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 6, 0, 0), 62, 17));
		jPanel1.add(cvsPortLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						6, 0, 0), 62, 17));
		jPanel1.add(pathLabel, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 5), 62, 17));
		jPanel1.add(userLabel, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 62, 17));
		jPanel1.add(passLabel, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 62, 17));
		jPanel1.add(cvsTypeText, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 115, 1));
		jPanel1.add(cvsRepText, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 240, 5));
		jPanel1.add(cvsServertext, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));
		jPanel1.add(cvsPortText, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));
		jPanel1.add(dirpathText, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));
		jPanel1.add(userText, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));
		jPanel1.add(passText, new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));
		jPanel1.revalidate();
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.add(UpdateButton, null);
		jPanel2.add(clearBut, null);
		jPanel2.add(ExitButton, null);
		jPanel2.revalidate();

		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		this.validate();

		// Update validates before anything is saved, while Close only disposes the dialog, so
		// unsaved edits are dropped.
		UpdateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				on_ok();
			}
		});

		clearBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cvsTypeText.setText("");
				cvsRepText.setText("");
				cvsServertext.setText("");
				cvsPortText.setText("");
				dirpathText.setText("");
				userText.setText("");
				passText.setText("");
			}
		});
		ExitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// obj starts null and jbInit runs once per dialog, so this branch always runs and loads
		// the current stored values into the form.
		if (obj == null) {
			obj = CVSInfo.getInstance();
			cvsTypeText.setText(obj.getCvsType());
			cvsRepText.setText(obj.getCvsRepository());
			cvsServertext.setText(obj.getCvsServer());
			cvsPortText.setText(obj.getCvsPort());
			dirpathText.setText(obj.getCvsPath());
			userText.setText(obj.getCvsUsername());
			passText.setText(obj.getCvsPassword());

		}
	}

	/***************************************************************************
	 * Method for Update button operation.
	 */

	private void on_ok() {
		// Fields are checked top to bottom, and the first blank one stops the check with its own
		// message; trim makes whitespace-only input count as blank. For example, type "pserver"
		// with a repository of "   " shows "Please Enter CVS RepositoryName", and nothing is
		// saved.
		if ((cvsTypeText.getText() != null)
				&& (!cvsTypeText.getText().trim().equalsIgnoreCase(""))) {
			if ((cvsRepText.getText() != null)
					&& (!cvsRepText.getText().trim().equalsIgnoreCase(""))) {
				if ((cvsServertext.getText() != null)
						&& (!cvsServertext.getText().trim().equalsIgnoreCase(
								""))) {
					if ((cvsPortText.getText() != null)
							&& (!cvsPortText.getText().trim()
									.equalsIgnoreCase(""))) {
						if ((dirpathText.getText() != null)
								&& (!dirpathText.getText().trim()
										.equalsIgnoreCase(""))) {
							if ((userText.getText() != null)
									&& (!userText.getText().trim()
											.equalsIgnoreCase(""))) {
								if ((passText.getText() != null)
										&& (!passText.getText().trim()
												.equalsIgnoreCase(""))) {
									// Something is written only when all seven fields are filled.
									// In either outcome the form is disposed before the result
									// message appears, so after a failed save the form must be
									// reopened to try again.
									boolean status = storeDetils();
									if (status) {
										this.dispose();
										JOptionPane.showMessageDialog(this,
												"Updated Successfully",
												"Information",
												JOptionPane.INFORMATION_MESSAGE);
									} else {
										this.dispose();
										JOptionPane.showMessageDialog(this,
												"Problem While Insertion",
												"Error",
												JOptionPane.ERROR_MESSAGE);
									}
								} else {
									JOptionPane.showMessageDialog(this,
											"Please Enter CVS Password",
											"Error", JOptionPane.ERROR_MESSAGE);
								}
							} else {
								JOptionPane.showMessageDialog(this,
										"Please Enter CVS UserName", "Error",
										JOptionPane.ERROR_MESSAGE);
							}

						} else {
							JOptionPane.showMessageDialog(this,
									"Please Enter CVS Directory Path", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(this,
								"Please Enter CVS Port", "Error",
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(this,
							"Please Enter CVS ServerIP", "Error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this,
						"Please Enter CVS RepositoryName", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this, "Please Enter CVS Type",
					"Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	/***************************************************************************
	 * Provide method for updating the cvs info.
	 * 
	 * @return true, if successful
	 */

	public boolean storeDetils() {
		// Passes the raw, untrimmed text of each field in form order and returns updateInfo's
		// result. obj is set only in jbInit, so this needs a dialog built by one of the
		// constructors that call it.
		return obj.updateInfo(cvsTypeText.getText(),cvsRepText.getText(),cvsServertext.getText(),cvsPortText.getText(),dirpathText.getText(),userText.getText(),passText.getText());
	}

	public static void main(String[] args) {
		// Shows the server details form without an owner frame.
		CVSDetailsDialog cvsdialog = new CVSDetailsDialog();
	}

	BorderLayout borderLayout1 = new BorderLayout();

}// End of CVS Details Dialog.
