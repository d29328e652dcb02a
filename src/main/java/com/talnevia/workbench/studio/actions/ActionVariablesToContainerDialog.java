/*
 * Edits an ActionVariablesToContainer: the user picks a CCB container variable of the process,
 * opens a DataMapper to pair variables with that container's data names, and enters a description
 * and notes. getVariableList must run before init, because init fills the combo from the
 * ccbVariableList it builds. The pair list lives in the mappings field: updateDialog seeds it from
 * the action, each DataMapper run replaces it, and it is copied back only when Ok succeeds with a
 * container chosen. The second constructor builds the same state without showing the dialog and
 * records a label-to-value map from getDialogFields.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <p>
 * This class used for mapping workflow variables with CCB container variables
 * </p>
 */
public class ActionVariablesToContainerDialog extends FriendlyDialog {

	private ActionVariablesToContainer myObject;

	private JPanel panel1 = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JLabel containerNameLabel = new JLabel();

	private JLabel notesLabel = new JLabel();

	private JLabel descriptionLabel = new JLabel();

	private JComboBox containerNameCombo;

	private JTextField descriptionText = new JTextField(30);

	private JTextArea notesText = new JTextArea(5, 30);

	private JPanel jPanel1 = new JPanel();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private JButton openMapButton = new JButton();

	private ProcessDrawing studio;

	private String tempDefID;

	private String[] toolTips;

	/**
	 * Maps each CCB container variable name to the Vector of data names read from its attributes.
	 * getVariableList fills it.
	 */
	private Hashtable ccbVariableList;

	/**
	 * Holds the names of the process variables that are not CCB containers, as returned by
	 * getVariableList.
	 */
	private Vector variableList;

	/**
	 * This is the pair list given to and returned by the DataMapper. After updateDialog it can be
	 * the same Vector object the action holds, so edits made through it reach the action directly.
	 */
	private Vector mappings = new Vector();

	/**
	 * Create a dialog with the given dialog as owner.
	 * 
	 * @param dialog
	 *            the owner dialog
	 * @param title
	 *            the Dialog title
	 * @param obj
	 *            the object to map
	 */
	public ActionVariablesToContainerDialog(Dialog dialog, String title, ActionVariablesToContainer obj, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		myObject = obj;
		// This call must come before init, which reads ccbVariableList.
		variableList = getVariableList();
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Create a dialog with the given dialog as owner without showing it; only
	 * the field hash is filled.
	 * 
	 * @param dialog
	 *            the owner dialog
	 * @param title
	 *            the Dialog title
	 * @param obj
	 *            the object to map
	 * @param title1
	 *            not used
	 */
	public ActionVariablesToContainerDialog(Dialog dialog, String title, ActionVariablesToContainer obj, ProcessDrawing std, String defID,
			String title1) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		myObject = obj;
		variableList = getVariableList();
		init();
		updateDialog();
		// Records the stored container name, description and notes keyed by label text, without
		// the dialog ever being shown.
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	/**
	 * GUI initialization.
	 */
	protected void init() {
		// The blank first entry stands for no container. Hashtable key order is unspecified, so
		// the container names after it come in no fixed order.
		Vector temp = new Vector();
		temp.addElement("");
		Enumeration e = ccbVariableList.keys();
		while (e.hasMoreElements()) {
			temp.addElement(e.nextElement());
		}

		containerNameCombo = new JComboBox<>(temp);
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
		panel1.add(containerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				10, 10, 10, 5), 0, 0));
		panel1.add(openMapButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
				10, 5, 10, 10), 0, 0));
		panel1.add(containerNameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 5, 10, 5), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,
				10, 10, 5), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,
				10, 10, 5), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10,
				10, 5), 0, 0));
		panel1.add(notesText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10,
				10, 5), 0, 0));
		containerNameLabel.setText("CCB Container Name");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		openMapButton.setText("..");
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
		openMapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openMap();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
				0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
				0, 0, 0), 0, 0));
	}

	/**
	 * Passes the full variable list of the process and the chosen container's data names to the
	 * mapper.
	 */
	protected void openMap() {
		Vector varList = studio.getVariableList(tempDefID);
		String container = (String) containerNameCombo.getSelectedItem();
		// Without a chosen container there are no data names to map against, so an error message
		// is shown instead.
		if (container != null && !"".equals(container)) {
			Vector values = (Vector) ccbVariableList.get(container);
			Hashtable table = new Hashtable();
			// The current pairs go to the mapper under the key data, and whatever getMappingData
			// returns becomes the new pair list.
			table.put("data", mappings);
			DataMapper dataMapper = new DataMapper(this, varList, values, table, null, 2, 3, 16);
			mappings = dataMapper.getMappingData();
		} else {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please choose a CCB container.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void updateData() {
		// Ok commits and closes only when a container is chosen. Otherwise the dialog stays open
		// with an error, and the action is unchanged.
		if (containerNameCombo.getSelectedItem() != null && !"".equals(containerNameCombo.getSelectedItem())) {
			myObject.setContainerName((String) containerNameCombo.getSelectedItem());
			myObject.setMapping(mappings);
			myObject.setNotes(notesText.getText());
			myObject.setDescription(descriptionText.getText());
			myObject.setToString();
			dispose();
		} else {
			statusMessage("Error", "Please select a CCB container.", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void updateDialog() {
		// A name not in the list leaves the blank entry selected, and a null name clears the
		// selection. In both cases pressing Ok reports an error.
		containerNameCombo.setSelectedItem(myObject.getContainerName());
		// A null stored mapping keeps the empty Vector created with the field.
		if (myObject.getMapping() != null) {
			mappings = myObject.getMapping();
		}
		descriptionText.setText(myObject.getDescription());
		notesText.setText(myObject.getNotes());
	}

	protected void OnOK() {
		updateData();
	}

	protected void OnCancel() {
		dispose();
	}

	/**
	 * Collects the data names of every CCB container variable into
	 * ccbVariableList and returns the names of all other variables.
	 */
	private Vector getVariableList() {
		ccbVariableList = new Hashtable();
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		CCBContainer data;
		CCBAttributesDAO varDAO;
		Variable variable;
		if (var != null) {
			toolTips = new String[var.size()];
			for (int i = 0; i < var.size(); i++) {
				variable = (Variable) var.elementAt(i);
				toolTips[i] = variable.getType();
				// The type string must equal the CCBContainer class name exactly, case included.
				if (CCBContainer.class.getName().equals(variable.getType())) {
					Vector ccbVariableVector = new Vector();
					String containerName = variable.getName();
					data = (CCBContainer) variable.getValues();
					int j = 0;
					// Attributes are read by Integer keys 1 through size, so a container with 3
					// attributes yields the data names for keys 1, 2 and 3 in that order.
					for (int k = 1; k <= data.size(); k++, j++) {
						varDAO = (CCBAttributesDAO) data.get(new Integer(k));
						ccbVariableVector.addElement(varDAO.getDataName());
					}
					ccbVariableList.put(containerName, ccbVariableVector);
				} else {
					temp.addElement(variable.getName());
				}
			}
		}
		return temp;
	}

	/**
	 * The keys are the label texts set in init, such as CCB Container Name, so init must run
	 * first. The values come from the action, not from the widgets.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();		
		hm.put(getContainerNameLabel().getText(), myObject.getContainerName());		
		hm.put(getDescriptionLabel().getText(), myObject.getDescription());		
		hm.put(getNotesLabel().getText(), myObject.getNotes());		
		return hm;
	}
	
	public JLabel getContainerNameLabel() {
		return containerNameLabel;
	}

	public void setContainerNameLabel(JLabel containerNameLabel) {
		this.containerNameLabel = containerNameLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	
}
