/*
 * Edits one process variable in a modal dialog, either creating a new Variable for an
 * AppVariableTree or changing an existing one in place. The constructor fills the fields from the
 * given variable, lays out the form, installs a glass pane holding a suggestion list of class
 * names gathered from PackageFinder, then shows itself and blocks until disposed. Typing in the
 * type field filters that list. OK validates the form and hands the result to the tree. The XPath
 * button keeps a location that the caller reads back through getXpathLocation after the dialog
 * closes.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.classfinder.reflect.PackageFinder;
import com.talnevia.core.util.classfinder.reflect.PackageResource;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.xml.xpath.XPathWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class AppVariableDialog extends FriendlyDialog {
	/**
	 * Choices for the mode combo; the selected string is stored on the variable as is, and the
	 * empty first entry is allowed.
	 */
	private static final String[] comboValues = { "", "In", "Out", "Both" };
	
	private static final String[] uiType = { "", "checkbox", "field", "date" };
	
	private static final String[] dataType = { "", "String", "Integer" };
	
	/**
	 * Fully qualified class names offered as type suggestions, filled once per dialog by
	 * getPackages.
	 */
	private Vector content;
	
	/**
	 * 0 makes OK create a new variable and 1 makes it update the given one; with any other value
	 * OK simply closes the dialog.
	 */
	private int mode;
	
	private AppVariableTree variableTree;
	
	/**
	 * The variable being modified in mode 1, or null when creating; updateData edits this object
	 * in place.
	 */
	private Variable variable;
	
	private JPanel textPanel = new JPanel();
	
	private JPanel buttonPanel = new JPanel();
	
	private JLabel nameLabel = new JLabel();
	
	private JLabel notesLabel = new JLabel();
	
	private JLabel typeLabel = new JLabel();
	
	private JLabel checkLabel = new JLabel();
	
	private JLabel dataTypeLabel = new JLabel();
	
	private JTextField nameText = new JTextField();
	
	private JTextField notesText = new JTextField();
	
	private JTextField typeText = new JTextField();
	
	private JComboBox checkCombo = new JComboBox(comboValues);
	
	private JComboBox dataTypeCombo = new JComboBox(dataType);
	
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	
	private JButton cancelButton = new JButton();
	
	private JButton okButton = new JButton();
	
	private JButton xPathButton = new JButton();
	
	private ProcessDrawing std;
	
	/**
	 * Location handed to the XPath wizard; it starts as the caller's value and is replaced by
	 * whatever the wizard reports.
	 */
	private String xpathLocation;
	
	private GlassPane glassPane;
	/**
	 * Click listener that keyListener last attached to the suggestion list, kept so it can be
	 * removed before a new one is added and handlers do not pile up on every keystroke.
	 */
	private MouseAdapter suggestionMouseListener;
	
	/**
	 * Name the variable had when the dialog opened, so updateData can tell a rename from keeping
	 * the same name.
	 */
	private String variableName;
	
	public AppVariableDialog() {
	}
	
	AppVariableDialog(ProcessDrawing std, AppVariableTree varTree, Variable argVar, int argMode, String loc) {
		// The true flag makes the dialog modal, so setVisible at the end blocks the caller until
		// OK or Cancel disposes it.
		super(std, "Variable Property", true);
		content = getPackages();
		this.std = std;
		this.mode = argMode;
		this.variable = argVar;
		this.variableTree = varTree;
		this.xpathLocation = loc;
		// The fields are filled before init runs; this works because every component already
		// exists from the field initializers.
		if(this.variable != null) {
			updateDialog();
		}
		init();
		// The glass pane is built only after content is loaded, since its list starts out showing
		// every known class.
		glassPane = new GlassPane(content);
		this.setGlassPane(glassPane);
		pack();
		setVisible(true);
	}
	
	private void init() {
		// Placeholder bounds; pack later resizes the dialog to fit the laid-out form.
		setBounds(250, 250, 100, 100);
		okButton.setText("    Ok    ");
		cancelButton.setText("Cancel");
		xPathButton.setText("..");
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
		xPathButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openXPathWizard();
			}
		});
		checkLabel.setText("Mode");
		getContentPane().add(textPanel);
		textPanel.setLayout(gridBagLayout2);
		textPanel.add(nameLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(nameText, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(notesLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(notesText, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(dataTypeLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(dataTypeCombo, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(typeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(typeText, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(xPathButton, new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(checkLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(checkCombo, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		nameLabel.setText("Name");
		notesLabel.setText("Notes");
		typeLabel.setText("Data Type");
		dataTypeLabel.setText("Select Data Type");
		nameText.setColumns(20);
		notesText.setColumns(20);
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setLayout(gridBagLayout3);
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		// Suggestions are refreshed on key release, when the field already holds the new text.
		typeText.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				keyListener(typeText, glassPane.getList(), glassPane.getScrollPane(), evt);
			}
		});
		// Choosing a data type overwrites whatever class name was typed. For example, "Integer"
		// gives "java.lang.Integer", and the blank first entry clears the field.
		dataTypeCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				typeText.setText("");
				String selected = dataTypeCombo.getSelectedItem().toString();
				if(!"".equals(selected)) {
					typeText.setText("java.lang." + selected);
				}
			}
		});
	}
	
	// Shows the known class names starting with the typed text as suggestions
	private void keyListener(final JTextField textField, final JList list, final JScrollPane scroll, KeyEvent evt) {
		// keyReleased fires after the typed character reaches the field, so the filter uses the
		// text including this key. An empty field matches every class.
		int c = evt.getKeyCode();
		// Enter hides the suggestions and leaves the field unchanged.
		if(c == KeyEvent.VK_ENTER) {
			glassPane.setVisible(false);
			scroll.setVisible(false);
		} else {
			Vector listVector = new Vector();
			String str = textField.getText();
			for(int i = 0; i < content.size(); i++) {
				String display = (String)content.elementAt(i);
				if(display.startsWith(str)) {					
					listVector.addElement(content.elementAt(i));
				}
			}			
			list.setListData(listVector);
			// When nothing matches, the overlay is hidden and focus returns to the field so typing
			// can go on.
			if(listVector.size() == 0) {
				glassPane.setVisible(false);
				scroll.setVisible(false);
				textField.requestFocus();
			} else {
				glassPane.setVisible(true);
				// The glass pane has no layout manager, so the scroll pane shows only at these
				// explicit bounds, given in the glass pane's coordinates.
				scroll.setBounds(new Rectangle(125, 183, 220, 80));
				list.revalidate();
				scroll.setVisible(true);
				if (suggestionMouseListener != null) {
					list.removeMouseListener(suggestionMouseListener);
				}
				// A click copies the suggestion under the pointer into the field; GlassPane
				// registers its own click handler as well, which copies the selection and hides
				// the scroll pane.
				suggestionMouseListener = new MouseAdapter() {
					public void mouseClicked(MouseEvent me) {
						int index= list.locationToIndex(me.getPoint());
						list.setSelectedIndex(index);
						textField.setText((String)list.getSelectedValue());
					}
				};
				list.addMouseListener(suggestionMouseListener);
			}
		}
	}
	
	/**
	 * Returns the suggestion vector itself, so changes made by a caller show up in later
	 * filtering.
	 */
	public Vector returnContent() {
		return content;
	}
	
	/**
	 * Copies the variable's name, type, notes and mode into the form and remembers the name for
	 * the rename check.
	 */
	private void updateDialog() {
		variableName = variable.getName();
		nameText.setText(variableName);
		typeText.setText(variable.getType());
		notesText.setText(variable.getNotes());
		checkCombo.setSelectedItem(variable.getMode());
	}
	
	/**
	 * Insert path for mode 0: builds a new Variable from the form and adds it to the tree. It
	 * returns false after an error message when the trimmed name is empty or already used, or the
	 * type field is empty, so the dialog stays open. For example, a name typed as "  total " is
	 * saved as "total".
	 */
	private boolean insertData() {
		Variable var = new Variable();
		
		String name = nameText.getText().trim();
		if("".equals(name)) {
			statusMessage("Error", "Variable Name cannot be blank.", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			if(variableTree.variableExists(name)) {
				statusMessage("Error", "Variable Name already exists.", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		var.setName(name);
		
		String type = typeText.getText();
		if("".equals(type)) {
			statusMessage("Error", "Variable Type cannot be blank.", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			var.setType(type);
		}
		var.setNotes(notesText.getText());
		var.setMode((String)checkCombo.getSelectedItem());
		var.setXpathLocation(xpathLocation);
		variableTree.addVariable(var);
		return true;
	}
	
	/**
	 * Update path for mode 1: writes the form straight into the existing variable. The duplicate
	 * check runs only when the name changed, so saving without a rename never clashes with the
	 * variable itself, while renaming onto another variable's name is refused. An empty type is
	 * not rejected here.
	 */
	private boolean updateData() {
		String name = nameText.getText().trim();
		if("".equals(name)) {
			statusMessage("Error", "Variable Name cannot be blank.", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {			
			if(!name.equals(variableName)) {
				if(variableTree.variableExists(name)) {
					statusMessage("Error", "Variable Name already exists.", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		variable.setName(name);		
		variable.setType(typeText.getText());
		variable.setNotes(notesText.getText());
		variable.setMode((String)checkCombo.getSelectedItem());
		// Reloading the tree model from the variables node refreshes the node labels, which are
		// the variable names.
		std.getTreeModel().reload(variableTree);
		return true;
	}
	
	private void openXPathWizard() {
		// With no location yet, the wizard starts from the configured defaultXpathXML resource.
		if(xpathLocation == null) {
			xpathLocation = ResourcePropertyManager.get("defaultXpathXML");
		}
		XPathWizard wiz = new XPathWizard(this, xpathLocation);
		wiz.getXPath();
		// After the wizard returns, its location replaces the stored one.
		xpathLocation = wiz.getXpathLocation();
	}
	
	public String getXpathLocation() {
		return xpathLocation;
	}
	
	public void setXpathLocation(String loc) {
		xpathLocation = loc;
	}
	
	/**
	 * Only a successful insert or update closes the dialog; on failure the error message has been
	 * shown and the user's input stays in place.
	 */
	private void OnOK() {
		boolean status = true;
		if(mode == 0) {
			status = insertData();
		} else if(mode == 1) {
			status = updateData();
		}
		if(status == true) {
			dispose();
		}
	}
	
	private void OnCancel() {
		dispose();
	}
	
	/**
	 * Collects every class PackageFinder reports, each written as the resource's string form, a
	 * dot and the class name, then appends one fixed class name.
	 */
	private Vector getPackages() {
		PackageResource[] resource = PackageFinder.getPackageResources();
		Vector temp = new Vector();
		for(int i = 0; i < resource.length; i++) {
			String[] classes = resource[i].getClassNames();
			for(int j = 0; j < classes.length; j++) {
				temp.addElement(resource[i] + "." + classes[j]);
			}
		}
		temp.add("com.peldetia.platform.coreservice.util.EbpacContainer");
		return temp;
	}
	
	/**
	 * Transparent overlay holding the suggestion list above the dialog; it uses a null layout, so
	 * keyListener positions the scroll pane by hand.
	 */
	class GlassPane extends JPanel {
		JList intelliList;
		JScrollPane intelliScroll = new JScrollPane();
		
		GlassPane(Vector content) {
			this.setOpaque(false);
			setLayout(null);
			intelliList = new JList(content);
			intelliList.setBackground(new Color(255, 255, 202));
			intelliScroll.setViewportView(intelliList);
			// Focusing the list preselects its first entry, so pressing Enter straight away picks
			// it.
			intelliList.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
					intelliList.setSelectedIndex(0);
				}
			});
			intelliList.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
					listKeyListener(typeText, evt);
				}
			});
			intelliList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					listMouseListener(typeText);
				}
			});
			this.add(intelliScroll, null);
		}
		
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
		}
		
		public JList getList() {
			return intelliList;
		}
		
		public JScrollPane getScrollPane() {
			return intelliScroll;
		}
		
		/**
		 * Enter copies the selected suggestion into the field, while Space keeps the field as
		 * typed; both return focus to the field and hide the scroll pane.
		 */
		public void listKeyListener(JTextField textField, KeyEvent evt) {
			if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
				textField.setText((String)intelliList.getSelectedValue());
				textField.requestFocus();
				intelliScroll.setVisible(false);
			} else if(evt.getKeyCode() == KeyEvent.VK_SPACE) {
				textField.requestFocus();
				intelliScroll.setVisible(false);
			}
		}
		
		/**
		 * Copies the value selected by the click into the field and hides the list.
		 */
		public void listMouseListener(JTextField textField) {
			textField.setText((String)intelliList.getSelectedValue());
			textField.requestFocus();
			intelliScroll.setVisible(false);
		}
	}
}
