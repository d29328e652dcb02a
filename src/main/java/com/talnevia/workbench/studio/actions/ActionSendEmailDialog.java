/*
 * Modal Swing dialog that edits the sender, recipients, subject, message and attachments of an
 * ActionSendEmail object, and lets the user splice process variable names into those fields. On
 * construction the variable names for one definition are fetched from the ProcessDrawing, init
 * lays out the widgets, and updateDialog copies the stored values in with their leading '$' marks
 * stripped. Picking a name in the side list stores it in selectedString; the '<<' buttons or a
 * double click append it to a field and then clear the selection, so each insert needs a fresh
 * pick. Ok runs updateData, which checks the To and message fields, puts '$' back before tokens
 * that match a variable name, writes everything to the ActionSendEmail and closes the dialog.
 * Cancel closes it without writing anything back.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionSendEmailDialog extends FriendlyDialog
{
	/**
	 * Value stored in commandStr when the Variables radio button fills the choose list, and also
	 * the map key for the variables flag in getDialogFields.
	 */
	public static final String VARIABLE = "Variable";

	JPanel headerPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	JPanel messagePanel = new JPanel();

	JPanel buttonGroupPanel = new JPanel();

	JPanel topPanel = new JPanel();

	JPanel radioButtonPanel = new JPanel();

	JPanel chooseButtonPanel = new JPanel();

	JLabel fromLabel = new JLabel();

	JLabel toLabel = new JLabel();

	JLabel ccLabel = new JLabel();

	JLabel bccLabel = new JLabel();

	JLabel subjectLabel = new JLabel();

	JComboBox fromCombo = new JComboBox();

	JTextField toText = new JTextField();

	JTextField ccText = new JTextField();

	JTextField bccText = new JTextField();

	JTextField subjectText = new JTextField();

	private JRadioButton rolesButton;

	private JRadioButton userButton;

	private JRadioButton variablesButton;

	private ButtonGroup buttonGroup = new ButtonGroup();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	JButton fromButton = new JButton();

	JButton toButton = new JButton();

	JButton ccButton = new JButton();

	JButton bccButton = new JButton();

	JButton attach = new JButton();

	JList attachList = new JList();

	JButton dettach = new JButton("Remove");

	JButton subButton = new JButton();

	JButton msgButton = new JButton();

	JButton attachButton = new JButton();

	JLabel emptyLabel1 = new JLabel();

	JLabel emptyLabel2 = new JLabel();

	JPanel subjectPanel = new JPanel();

	JTextArea messageText = new JTextArea();

	private JList chooseList;

	private JScrollPane messageScroll = new JScrollPane();

	private JScrollPane chooseListScroll;

	Border border1;

	TitledBorder titledBorder1;

	/**
	 * Model being edited: updateDialog reads from it and updateData writes to it, and both return
	 * at once when it is null.
	 */
	ActionSendEmail sendEmail;

	/**
	 * Definition id passed to studio.getVariableList; it must be set before getVariableList runs.
	 */
	String tempDefID;

	ProcessDrawing studio;

	private CustomListModel customListModel;

	/**
	 * Names the source that setCombo loads into the choose list; VARIABLE is the only value it
	 * acts on.
	 */
	private String commandStr;

	/**
	 * Variable names loaded once at construction; addSubstring and addContents test tokens for an
	 * exact match against these entries.
	 */
	private Vector variableList;

	/**
	 * Current pick in chooseList, kept up to date by ListListener; it becomes null whenever the
	 * selection is cleared, and every insert action returns without changes while it is null.
	 */
	private String selectedString;

	GridBagLayout gridBagLayout4 = new GridBagLayout();

	FlowLayout flowLayout1 = new FlowLayout();

	FlowLayout flowLayout4 = new FlowLayout();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	BorderLayout borderLayout1 = new BorderLayout();

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Null until the attach button is pressed; each press replaces it with a new attach window.
	 */
	ActionSendEmailAttachUI attachUI;

	/**
	 * Vector created in init and handed to attachUI.copy when Ok is pressed.
	 */
	Vector fileNames;

	/**
	 * Builds the dialog and shows it at 700 by 700; because the dialog is modal, setVisible(true)
	 * blocks, so this constructor returns only after the dialog is closed.
	 */
	public ActionSendEmailDialog(Dialog dialog, String title, ActionSendEmail argSendEmail, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		try {
			sendEmail = argSendEmail;
			tempDefID = defID;
			studio = std;
			// Must run before init, which fills the From combo from variableList, and after studio
			// and tempDefID are set, since getVariableList reads both.
			variableList = getVariableList();

			chooseList = new JList();
			chooseListScroll = new JScrollPane();

			customListModel = new CustomListModel();
			chooseList.setModel(customListModel);
			customListModel.addListDataListener(new CustomListDataListener(chooseList));
			chooseList.addListSelectionListener(new ListListener());
			attach.setIcon(ImageHelper.getAttachIcon());
			setSize(700, 700);
			init();
			updateDialog();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the same dialog at 800 by 600 but keeps it hidden, and hands the field map from
	 * getDialogFields to setFieldhash; the extra title argument is not read.
	 */
	public ActionSendEmailDialog(Dialog dialog, String title, ActionSendEmail argSendEmail, ProcessDrawing std, String defID, String title1) {
		super(dialog, title, true);
		try {
			sendEmail = argSendEmail;
			tempDefID = defID;
			studio = std;
			variableList = getVariableList();

			chooseList = new JList();
			chooseListScroll = new JScrollPane();

			customListModel = new CustomListModel();
			chooseList.setModel(customListModel);
			customListModel.addListDataListener(new CustomListDataListener(chooseList));
			chooseList.addListSelectionListener(new ListListener());
			attach.setIcon(ImageHelper.getAttachIcon());
			setSize(800, 600);
			init();
			updateDialog();
			// Runs after init and updateDialog because getDialogFields uses label texts that init
			// sets and values held by sendEmail.
			setFieldhash(getDialogFields());
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Wires every button to its handler and places the components: headerPanel has labels in
	 * column 0, fields in column 1 and '<<' insert buttons in column 2, while buttonGroupPanel on
	 * the right holds the radio button above the choose list.
	 */
	void init() {
		// Selecting Variables loads the variable names into the choose list and drops any earlier
		// pick.
		Action variableActionListener = new AbstractAction("Variables") {
			public void actionPerformed(ActionEvent evt) {
				commandStr = VARIABLE;
				setCombo();
				selectedString = null;
			}
		};

		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();

			}
		});

		cancelButton.setText("Cancel");

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		toButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toButton_actionPerformed();
			}
		});
		ccButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ccButton_actionPerformed();
			}
		});

		bccButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bccButton_actionPerformed();
			}
		});

		subButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				subButton_actionPerformed();
			}
		});

		msgButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				msgButton_actionPerformed();
			}
		});

		attach.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				attach_actionPerformed();
			}
		});

		dettach.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dettach_actionPerformed();
			}
		});

		attachButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				attach_variables();
			}
		});

		attachList.setVisibleRowCount(3);
		JScrollPane scroll = new JScrollPane(attachList);
		fileNames = new Vector();

		chooseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		variablesButton = new JRadioButton(variableActionListener);

		messagePanel.setMaximumSize(new Dimension(22767, 20000));
		subjectText.setColumns(7);
		toText.setColumns(7);
		ccText.setColumns(7);
		bccText.setColumns(7);
		subjectLabel.setText("Subject");
		// Placeholder text; updateDialog overwrites it whenever sendEmail is set.
		toText.setText("Example");

		// Only variablesButton is created in this class, so it is the single button this group can
		// switch.
		buttonGroup.add(rolesButton);
		buttonGroup.add(userButton);
		buttonGroup.add(variablesButton);
		buttonGroupPanel.setLayout(borderLayout3);
		buttonGroupPanel.add(chooseListScroll, BorderLayout.CENTER);
		buttonGroupPanel.add(radioButtonPanel, BorderLayout.NORTH);
		chooseListScroll.getViewport().add(chooseList, null);
		messageScroll.getViewport().add(messageText, null);
		radioButtonPanel.add(variablesButton);
		fromCombo.setEditable(true);
		// The empty first entry lets the sender be left blank; the combo is editable, so an
		// address not in the list can also be typed.
		fromCombo.addItem("");
		for (int i = 0; i < variableList.size(); i++)
			fromCombo.addItem(variableList.get(i));
		fromLabel.setText("From");
		toLabel.setText("To");
		ccLabel.setText("Cc");
		bccLabel.setText("Bcc");
		emptyLabel2.setText("   ");
		fromButton.setText("<< From");
		toButton.setText("<< To");
		ccButton.setText("<< Cc");
		bccButton.setText("<< Bcc");
		subButton.setText("<< Sub");
		msgButton.setText("<< Msg");
		attachButton.setText("<< Attach");
		okButton.setText("  Ok  ");
		topPanel.setLayout(gridBagLayout3);
		headerPanel.setLayout(gridBagLayout2);
		border1 = BorderFactory.createLineBorder(Color.lightGray, 1);
		titledBorder1 = new TitledBorder(border1, "Message");
		buttonPanel.setLayout(flowLayout1);
		messagePanel.setLayout(borderLayout1);
		messageText.setBorder(titledBorder1);
		messageText.setColumns(35);
		messageText.setRows(20);
		chooseButtonPanel.setLayout(gridBagLayout4);

		attachList.setSize(60, 20);
		topPanel.add(subjectPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 1));
		// The choose-list panel spans rows 0 to 2 of column 2, and its negative padding shrinks it
		// below its preferred size.
		topPanel.add(buttonGroupPanel, new GridBagConstraints(2, 0, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 9, 7, 16), -43, -42));
		topPanel.add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(35, 3, 0, 0), 236, 3));
		topPanel.add(chooseButtonPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(35, 0, 0, 0), -1, 0));

		headerPanel.add(toButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 0, 5), 6, 2));
		headerPanel.add(ccButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 4, 5), 4, 1));
		headerPanel.add(bccButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 5, 5), 0, 3));
		headerPanel.add(subButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 3, 5, 5), 4, 1));

		headerPanel.add(fromCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 2));
		headerPanel.add(toText, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 2));
		headerPanel.add(ccText, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 4));
		headerPanel.add(bccText, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 2));

		headerPanel.add(fromLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(toLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(ccLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(bccLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(subjectLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(subjectText, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(attach, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
		headerPanel.add(scroll, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(attachButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		headerPanel.add(dettach, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
		headerPanel.add(msgButton, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(messagePanel, null);
		messagePanel.add(messageScroll, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// A double click on a list entry inserts it into the message, the same way the Msg button
		// does.
		chooseList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				chooseList_mouseClicked(me);
			}
		});
	}

	/**
	 * Adds the picked name as a new attachment entry by joining the current entries with ';',
	 * appending the name and splitting again; for example ["a.txt"] with pick "file" gives
	 * "a.txt;file;", which becomes ["a.txt", "file"].
	 */
	private void attach_variables() {
		int size = attachList.getModel().getSize();
		Vector v = new Vector();

		for (int i = 0; i < size; i++)
			v.add(attachList.getModel().getElementAt(i));

		String s = "";
		if (v.size() == 1) {

			s = (String) v.get(0) + ";";
		}
		else {
			for (int i = 0; i < v.size(); i++) {

				s = s + v.elementAt(i) + ";";
			}
		}
		StringBuffer str = new StringBuffer(s);

		// The joined string is built first, but nothing changes when no name is picked.
		if (selectedString == null)
			return;

		str.append(selectedString);
		str.append(';');

		Vector newList = new Vector();
		s = str.toString();
		if (s != null) {

			// split drops the trailing empty piece left by the final ';'; an existing entry that
			// itself contains ';' would come back as several entries.
			String[] parts = (s).split(";");
			for (int i = 0; i < parts.length; i++)
				newList.add(parts[i]);
		}

		attachList.setListData(newList);

		chooseList.clearSelection();

	}

	/**
	 * Appends the picked name and a ';' to the subject text, for example "Re " with pick "order"
	 * gives "Re order;".
	 */
	private void subButton_actionPerformed() {
		StringBuffer str = new StringBuffer(subjectText.getText());
		if (selectedString == null)
			return;

		str.append(selectedString);
		str.append(";");
		subjectText.setText(str.toString());

		chooseList.clearSelection();

	}

	/**
	 * Opens the attachment chooser, passing this dialog as its owner; the window is kept so Ok can
	 * call its copy method later.
	 */
	void attach_actionPerformed() {

		attachUI = new ActionSendEmailAttachUI(this, "Add Attachments");

	}

	/**
	 * Removes the selected attachment by rebuilding the list without it; Vector.remove(Object)
	 * matches with equals, so with duplicate entries only the first equal one goes.
	 */
	void dettach_actionPerformed() {
		if (attachList.getSelectedValue() != null) {
			String index = attachList.getSelectedValue().toString();
			int size = attachList.getModel().getSize();
			Vector v = new Vector();

			for (int i = 0; i < size; i++)
				v.add(attachList.getModel().getElementAt(i));

			v.remove(index);
			attachList.setListData(v);
		}
		else {
			statusMessage("Alert", "No attachments to remove!", JOptionPane.INFORMATION_MESSAGE);
		}

	}

	/**
	 * Inserts the picked name wrapped in '#' marks and followed by ';': "" gives "#amount#;",
	 * "Hello" gives "Hello;#amount#;" because a ';' is put first when the text has none, and "a;b"
	 * gives "a;b#amount#;".
	 */
	private void msgButton_actionPerformed() {
		StringBuffer str = new StringBuffer(messageText.getText());
		if (selectedString == null) {
			return;
		}

		if (messageText.getText().equalsIgnoreCase("") || messageText.getText() == null) {
			str.append("#" + selectedString + "#;");
			messageText.setText(str.toString());
			chooseList.clearSelection();
		}
		else {
			if ((messageText.getText().indexOf(";")) == -1) {
				str.append(";#" + selectedString + "#;");
				messageText.setText(str.toString());
				chooseList.clearSelection();
			}
			else {
				str.append("#" + selectedString + "#;");
				messageText.setText(str.toString());
				chooseList.clearSelection();
			}
		}

	}

	/**
	 * Double-click handler applying the same message insertion as msgButton_actionPerformed;
	 * single clicks only change the selection, which ListListener records.
	 */
	public void chooseList_mouseClicked(MouseEvent me) {
		if (me.getClickCount() == 2) {
			StringBuffer str = new StringBuffer(messageText.getText());
			if (selectedString == null) {
				return;
			}

			if (messageText.getText().equalsIgnoreCase("") || messageText.getText() == null) {
				str.append("#" + selectedString + "#;");
				messageText.setText(str.toString());
				chooseList.clearSelection();
			}
			else {
				if ((messageText.getText().indexOf(";")) == -1) {
					str.append(";#" + selectedString + "#;");
					messageText.setText(str.toString());
					chooseList.clearSelection();
				}
				else {
					str.append("#" + selectedString + "#;");
					messageText.setText(str.toString());
					chooseList.clearSelection();
				}
			}

		}
	}

	//Called when you click the okButton of the ActionSendEmailDialog Screen, This event updates the Data(sendEmail Object)
	void updateData() {
		if (sendEmail == null)
			return;

		// Blank or all-space To text blocks the save and keeps the dialog open.
		if (toText.getText().trim().equalsIgnoreCase("")) {
			statusMessage("Error", "Enter a valid To-Mail Address Id", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An empty message needs confirmation; only Yes goes on, while No, Cancel or closing the
		// prompt leaves the dialog open with nothing written.
		if (messageText.getText().trim().equalsIgnoreCase("")) {
			int confirm = JOptionPane.showConfirmDialog(SwingUtilities.getRootPane(this), "Are you sure that you want to send an empty message", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
			if (confirm == JOptionPane.NO_OPTION || confirm == JOptionPane.CANCEL_OPTION) {
				return;
			}
		}

		// Each header field goes through addSubstring, so its value is saved as ';'-terminated
		// tokens with '$' before each exact variable name; the message instead goes through
		// addContents, which marks it only when the whole text is a name.
		sendEmail.setFrom(addSubstring(fromCombo.getSelectedItem() == null ? "" : fromCombo.getSelectedItem().toString()));
		sendEmail.setTo(addSubstring(toText.getText()));
		sendEmail.setCC(addSubstring(ccText.getText()));
		sendEmail.setBCC(addSubstring(bccText.getText()));
		sendEmail.setSubject(addSubstring(subjectText.getText()));
		sendEmail.setMessage(addContents(messageText.getText()));

		int size = attachList.getModel().getSize();
		Vector v = new Vector();

		for (int i = 0; i < size; i++) {
			String var = (String) attachList.getModel().getElementAt(i);
			// Each attachment entry is passed to EBPACUtility.checkIfVariable together with a
			// freshly fetched list of variable names before it is saved.
			var = EBPACUtility.checkIfVariable(var, getVariableList());
			v.add(var);
		}

		Vector items = v;

		String s = "";
		// One attachment is saved without a trailing ';' ("a"), several are each followed by ';'
		// ("a;b;"), and none gives "".
		if (v.size() == 1)
			s = (String) v.get(0);
		else {
			for (int i = 0; i < items.size(); i++) {

				s = s + items.elementAt(i) + ";";

			}

		}

		sendEmail.setAttachment(s);

		// The variables flag is stored as the string "Yes" or "No", which updateDialog and
		// getDialogFields read back.
		sendEmail.setToString();
		if (variablesButton.isSelected())
			sendEmail.setVariablesButton("Yes");
		else
			sendEmail.setVariablesButton("No");
		dispose();

	}

	// prefixes the text with '$' when it is exactly a variable name
	private String addContents(String text) {
		// Each name in the list is checked in turn; once '$' is added the text no longer equals a
		// plain name. With an empty variable list the text comes back unchanged, even when it is
		// null.
		for (int i = 0; i < variableList.size(); i++) {
			if (text != null) {
				if (text.equals(variableList.elementAt(i))) {
					text = '$' + text;
				}
			}
			else {
				text = "";
			}
		}
		return text;
	}

	/**
	 * Fills the choose list from variableList when commandStr is VARIABLE; any other value leaves
	 * the list as it is.
	 */
	private void setCombo() {
		if (commandStr.equals(VARIABLE)) {
			customListModel.setData(variableList);

		}

	}

	/**
	 * Copies the model into the widgets; removeSubstring makes each header value end in ';', so
	 * "x@y" shows as "x@y;", while a null value gives null text.
	 */
	void updateDialog() {
		if (sendEmail == null)
			return;
		fromCombo.setSelectedItem(removeSubstring(sendEmail.getFrom()));
		toText.setText(removeSubstring(sendEmail.getTo()));
		ccText.setText(removeSubstring(sendEmail.getCC()));
		bccText.setText(removeSubstring(sendEmail.getBCC()));
		subjectText.setText(removeSubstring(sendEmail.getSubject()));
		messageText.setText(sendEmail.getMessage());
		// The attachment value is given to the list as its data only when present; otherwise the
		// list keeps its current contents.
		if (sendEmail.getAttachment() != null)
			attachList.setListData(sendEmail.getAttachment());
		// setSelected does not fire the radio button's action, so the choose list stays empty
		// until the user clicks Variables.
		if (null != sendEmail.getVariablesButton()) {
			if (sendEmail.getVariablesButton().equalsIgnoreCase("Yes")) {
				variablesButton.setSelected(true);
			}
			else {
				variablesButton.setSelected(false);
			}
		}

	}

	/**
	 * Converts the Variable objects held by the studio for tempDefID into their names; a null
	 * result from the studio gives an empty vector.
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Variable variable;
		Vector temp = new Vector();

		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}

		}
		return temp;
	}

	/**
	 * Appends the picked name and a ';' to the To text, for example "a@b;" with pick "mgr" gives
	 * "a@b;mgr;".
	 */
	void toButton_actionPerformed() {
		StringBuffer str = new StringBuffer(toText.getText());
		if (selectedString == null)
			return;
		str.append(selectedString);
		str.append(';');
		toText.setText(str.toString());
		chooseList.clearSelection();
	}

	/**
	 * Same effect as selecting the Variables radio button: loads variable names and clears the
	 * current pick.
	 */
	void rolesButton_actionPerformed() {
		commandStr = VARIABLE;
		setCombo();
		selectedString = null;
	}

	/**
	 * Appends the picked name and a ';' to the Cc text, the same way as the To button.
	 */
	void ccButton_actionPerformed() {
		StringBuffer str = new StringBuffer(ccText.getText());
		if (selectedString == null)
			return;
		str.append(selectedString);
		str.append(';');
		ccText.setText(str.toString());
		chooseList.clearSelection();
	}

	/**
	 * Appends the picked name and a ';' to the Bcc text, the same way as the To button.
	 */
	void bccButton_actionPerformed() {
		StringBuffer str = new StringBuffer(bccText.getText());
		if (selectedString == null)
			return;
		str.append(selectedString);
		str.append(';');
		bccText.setText(str.toString());
		chooseList.clearSelection();
	}

	/**
	 * Saves through updateData and, when the attach window has been opened, calls its copy with
	 * fileNames; that call runs even when updateData returned early after a failed check.
	 */
	void okButton_actionPerformed() {
		try {
			updateData();
			if (attachUI != null)
				attachUI.copy(fileNames);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the dialog without writing anything back, so the ActionSendEmail keeps its earlier
	 * values.
	 */
	void cancelButton_actionPerformed() {
		try {
			dispose();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// prefixes every ';'-separated token that is a variable name with '$'
	private String addSubstring(String str) {
		// StringTokenizer skips empty tokens and every token gets a ';', so "mgr;;x@y" with
		// variable "mgr" becomes "$mgr;x@y;" and an empty string stays "".
		StringBuffer buffer = new StringBuffer();
		StringTokenizer token = new StringTokenizer(str, ";");
		while (token.hasMoreTokens()) {
			String temp = token.nextToken();
			for (int i = 0; i < variableList.size(); i++) {

				if (temp.equals(variableList.elementAt(i))) {
					temp = '$' + temp;
				}
			}
			buffer.append(temp);
			buffer.append(';');
		}
		return buffer.toString();
	}

	// strips a leading '$' from every ';'-separated token
	private String removeSubstring(String str) {
		// Null passes through unchanged; otherwise "$mgr;x@y" becomes "mgr;x@y;", the inverse of
		// addSubstring apart from the ';' added after the last token.
		if (str == null)
			return null;

		StringBuffer buffer = new StringBuffer();
		String temp, firstChar;
		StringTokenizer token = new StringTokenizer(str, ";");
		while (token.hasMoreTokens()) {
			temp = token.nextToken();
			// Tokens are never empty here because StringTokenizer skips empty ones, so taking the
			// first character cannot fail; only one leading '$' is removed.
			firstChar = temp.substring(0, 1);
			if ("$".equals(firstChar)) {
				temp = temp.substring(1);
			}
			buffer.append(temp);
			buffer.append(';');
		}
		return buffer.toString();
	}

	//  **************************  inner class ListListener  ***********************************************
	class ListListener implements ListSelectionListener {
		public ListListener() {
		}

		/**
		 * Fires on every selection change, including clearSelection after an insert, which sets
		 * selectedString back to null.
		 */
		public void valueChanged(ListSelectionEvent e) {
			selectedString = (String) chooseList.getSelectedValue();
		}
	}

	/**
	 * Disables the To, Cc, Bcc and Subject labels and returns a map of the model's values, keyed
	 * by those labels' current texts ("To", "Cc", "Bcc", "Subject" as set in init) plus
	 * "Attachment", "Message", VARIABLE and "Variable List".
	 */
	public HashMap getDialogFields() {

		toLabel.setEnabled(false);
		ccLabel.setEnabled(false);
		bccLabel.setEnabled(false);
		subjectLabel.setEnabled(false);

		HashMap hm = new HashMap();

		hm.put(getToLabel().getText(), sendEmail.getTo());
		hm.put(getCcLabel().getText(), sendEmail.getCC());
		hm.put(getBccLabel().getText(), sendEmail.getBCC());
		hm.put(getSubjectLabel().getText(), sendEmail.getSubject());

		hm.put("Attachment", sendEmail.getAttachment());
		hm.put("Message", sendEmail.getMessage());
		hm.put(VARIABLE, sendEmail.getVariablesButton());

		// The flag is compared case-sensitively to "Yes" here; "Variable List" holds the names
		// vector only when the flag matches and names exist, and "" in every other case.
		if ("Yes".equals(sendEmail.getVariablesButton())) {
			if (getVariableList().size() > 0) {
				hm.put("Variable List", getVariableList());
			}
			else {
				hm.put("Variable List", "");
			}
		}
		else {
			hm.put("Variable List", "");
		}

		return hm;
	}

	public JLabel getToLabel() {
		return this.toLabel;
	}

	/**
	 * Replaces only the field; the label already placed in headerPanel stays on screen, but
	 * getDialogFields takes its key from whatever label this field holds.
	 */
	public void setToLabel(JLabel label) {
		this.toLabel = label;
	}

	public JLabel getCcLabel() {
		return this.ccLabel;
	}

	public void setCcLabel(JLabel label) {
		this.ccLabel = label;
	}

	public JLabel getBccLabel() {
		return this.bccLabel;
	}

	public void setBccLabel(JLabel label) {
		this.bccLabel = label;
	}

	public JLabel getSubjectLabel() {
		return this.subjectLabel;
	}

	public void setSubjectLabel(JLabel label) {
		this.subjectLabel = label;
	}

	public JTextArea getMessageText() {
		return this.messageText;
	}

	/**
	 * Replaces only the field; updateData and the insert actions then read and write the new area,
	 * while the area already in the message scroll pane stays on screen.
	 */
	public void setMessageText(JTextArea area) {
		this.messageText = area;
	}

}
