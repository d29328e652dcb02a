package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * FileDriven Dialog is used to specify the file driven event related data
 * (directory path and check interval) for an Event Node or a Start Node.
 * 
 */
public class FileDrivenDialog extends FriendlyDialog {
	// Instance variables
	private JPanel panel = new JPanel();

	private JPanel jPanel1 = new JPanel();

	private JPanel jPanel2 = new JPanel();

	private JTextField everytext = new JTextField();

	private JLabel everylabel = new JLabel();

	private JLabel filepathLabel = new JLabel();

	private JButton browse = new JButton();

	private JComboBox combo = new JComboBox();

	private JComboBox filepathtext;

	private GridBagLayout gridBagLayout = new GridBagLayout();

	private GridBagLayout gridbaglayout1 = new GridBagLayout();

	private JButton OkButton = new JButton();

	private JButton cancelButton = new JButton();

	private FlowLayout flowLayout1 = new FlowLayout();

	private Hashtable filehash;

	private ProcessDrawing studio;

	private String tempDefID;

	private NodeInf myObject;

	/**
	 * Constructor which initializes the class variables.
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
	public FileDrivenDialog(Dialog parent, String caption, EventNode eventNode,
			ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Initializing variables
		this.studio = std;
		this.tempDefID = defID;
		this.myObject = eventNode;
		// The cast is needed because getFileDrivenProperties is called through EventNode rather
		// than NodeInf. The StartNode constructor uses getTriggerProperty instead.
		filehash = ((EventNode) myObject).getFileDrivenProperties();
		init();
		updateDialog();
		this.setBounds(new Rectangle(200, 200, 250, 160));

		// Aligning this dialog
		pack();

		// Setting the correct location of the dialog box
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);

		setVisible(true);
	}

	/**
	 * Constructor which intializes the class variables.
	 * 
	 * @param parent
	 *            Dialog
	 * @param caption
	 *            String
	 * @param eventNode
	 *            StartNode
	 * @param std
	 *            ProcessDrawing
	 * @param defID
	 *            String
	 */
	public FileDrivenDialog(Dialog parent, String caption,
			StartNode eventNode, ProcessDrawing std, String defID) {
		super(parent, caption, true);

		// Intializing class variable to incoming parameters.
		this.studio = std;
		this.tempDefID = defID;
		this.myObject = eventNode;
		filehash = myObject.getTriggerProperty();
		init();
		updateDialog();
		this.setBounds(new Rectangle(200, 200, 250, 160));

		// Aligning this window
		pack();

		// Setting this dialog's correct location
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		setVisible(true);
	}

	/**
	 * This method initializes the class variables with required values.
	 */
	public void init() {
		browse.setVisible(false);
		everylabel.setText("Every");

		filepathLabel.setText("File Listener Directory Path");

		combo.addItem("Choose One");
		combo.addItem("Seconds");
		combo.addItem("Minutes");
		combo.addItem("Hours");
		combo.addItem("Days");
		combo.addItem("Months");
		combo.addItem("Years");

		// getVariableList reads studio and tempDefID, so both constructors assign them before
		// calling init(). The combo is editable so that a path not among the variable names can be
		// typed.
		filepathtext = new JComboBox(getVariableList());
		filepathtext.setEditable(true);

		jPanel1.setLayout(gridBagLayout);
		jPanel1.add(filepathLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 5, 2));
		jPanel1.add(filepathtext, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 120, 2));
		jPanel1.add(browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 5, 2));

		jPanel1.add(everylabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 5, 2));
		jPanel1.add(everytext, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 120, 2));
		jPanel1.add(combo, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 5, 2));

		jPanel2.setLayout(flowLayout1);

		jPanel2.add(OkButton, null);
		jPanel2.add(cancelButton, null);

		panel.setLayout(gridbaglayout1);

		this.getContentPane().add(panel);

		panel.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 2, 2));

		panel.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 2, 2));

		browse.setText("Browse");
		cancelButton.setText("Cancel");

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		OkButton.setText("  OK    ");
		OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OkButton_actionPerformed();
			}
		});

	}

	/**
	 * This method handles cancel button actions.
	 */
	public void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * This method handles OK button actions.
	 */
	public void OkButton_actionPerformed() {
		// updateData returns 0 after showing an error, so the dialog stays open for correction.
		if (updateData() != 0) {
			dispose();
		}
	}

	/**
	 * This method updates the GUI with file information
	 */
	public void updateDialog() {

		if (filehash == null) {
			return;
		}

		String filepath = (String) filehash.get("directory");
		String timecheck = (String) filehash.get("timecheck");

		StringTokenizer split = null;
		if (timecheck != null) {
			// timecheck is stored as "<count>~<unit>", e.g. "5~Minutes", which splits into "5" and
			// "Minutes". Both parts must be non-empty: "5" alone or "~Minutes" gives a single
			// token, and the second nextElement throws NoSuchElementException.
			split = new StringTokenizer(timecheck.trim(), "~");
		}
		if (filepath != null) {
			// A leading "$" is dropped for display, so "$inbox" shows as "inbox". updateData later
			// writes back the text as shown.
			if (filepath.startsWith("$")) {
				filepath = filepath.substring(1, filepath.length());
			}
			filepathtext.setSelectedItem(filepath);
		}
		if (split != null) {
			everytext.setText(split.nextElement().toString());
			// The unit combo is not editable, so a unit that is not among its items leaves the
			// current selection unchanged.
			combo.setSelectedItem(split.nextElement());
		} else {
			// With no stored interval the count is cleared and the unit stays on the first item,
			// "Choose One".
			everytext.setText("");
		}

	}

	/**
	 * This method updates the Hashtable with values from the GUI.
	 * 
	 * @return 1 if the values were stored, 0 if validation failed
	 */
	public int updateData() {

		// Only null or exactly empty text is rejected. A path made of spaces passes.
		if (filepathtext.getSelectedItem() == null
				|| filepathtext.getSelectedItem().equals("")) {
			JOptionPane.showMessageDialog(this,
					"Enter the Directory path", "FileDriven Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} else {
			filepathtext.getSelectedItem().toString();
		}

		// The count is not checked to be a number. Any non-empty text is accepted.
		if (everytext.getText() == null || everytext.getText().equals("")) {
			JOptionPane.showMessageDialog(this,
					"Enter the Interval Time for Checking Directory",
					"FileDriven Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		if (combo.getSelectedItem() == null || combo.getSelectedIndex() <= 0) {
			JOptionPane.showMessageDialog(this, "Select the Time units",
					"FileDriven Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		// filehash must be non-null here. updateDialog skips a null table, but this put does not.
		filehash.put("directory", filepathtext.getSelectedItem()
				.toString());
		// This is written in the format updateDialog splits, e.g. "10" and "Hours" give
		// "10~Hours". A "~" typed into the count would shift the tokens, so the unit is read
		// wrongly on the next open.
		filehash.put("timecheck", everytext.getText() + "~"
				+ combo.getSelectedItem().toString());
		return 1;

	}

	/**
	 * This method returns the vector of variable names of the definition
	 * identified by tempDefID.
	 * 
	 * @return temp Vector
	 */
	private Vector getVariableList() {
		// A null list yields an empty Vector. Every element must be a Variable, or the cast throws
		// ClassCastException.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

}
