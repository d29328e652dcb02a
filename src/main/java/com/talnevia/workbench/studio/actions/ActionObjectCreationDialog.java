package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.util.classfinder.reflect.ClassReflect;
import com.talnevia.core.util.classfinder.reflect.PackageFinder;
import com.talnevia.core.util.classfinder.reflect.PackageResource;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * This is the Dialog which allows the <b>ObjectCreation</b> nodes to be
 * added on the flow chart. It contains the Variable Name, Packagename,
 * Classname and Constructor information.<br>
 */

public class ActionObjectCreationDialog extends FriendlyDialog {

    /**
     * Empty Border for Variables and Constructors
     */

    Border border1;

    TitledBorder titledBorder1;

    /**
     * Border for Constructors
     */

    Border border2;

    /**
     * Titled Border for Constructors
     */

    TitledBorder titledBorder2;

    /**
     * A row of empty strings.
     */

    private Object[] emptyRow = new String[]{"", ""};

    /**
     * Creates a new Vector Object.
     */

    Vector dummy1 = new Vector();

    /**
     * Creates a new Vector Object.
     */

    Vector dummy2 = new Vector();

    /**
     * Creates a JPanel instance.
     */

    JPanel panel1 = new JPanel();

    /**
     * Creates a JLabel instance.
     */

    JLabel variableLabel = new JLabel();

    /**
     * Creates a JLabel instance.
     */

    JLabel Packagelabel = new JLabel();

    /**
     * Creates a JLabel instance.
     */

    JLabel Classlabel = new JLabel();

    /**
     * Creates a JLabel instance.
     */

    JLabel constructorLabel = new JLabel();

    /**
     * Creates a JLabel instance.
     */

    JLabel descriptionLabel = new JLabel();

    /**
     * Creates a JLabel instance.
     */

    JLabel notesLabel = new JLabel();

    /**
     * Creates a JComboBox instance.
     */

    JComboBox packageCombo;

    /**
     * Creates a JComboBox instance.
     */

    JComboBox classCombo;

    /**
     * Creates a JComboBox instance.
     */

    JComboBox constructorCombo;

    /**
     * Creates a JComboBox instance.
     */

    JComboBox variableCombo;

    /**
     * Creates a JComboBox instance.
     */

    JComboBox tableVarCombo;

    /**
     * Creates a JTextField instance.
     */

    JTextField descriptionText = new JTextField();

    /**
     * Creates a JTextField instance.
     */

    JTextField notesText = new JTextField();

    /**
     * Creates a CustomComboBoxModel instance.
     */

    CustomComboBoxModel packageModel;

    /**
     * Creates a CustomComboBoxModel instance.
     */

    CustomComboBoxModel classModel;

    /**
     * Creates a CustomComboBoxModel instance.
     */

    CustomComboBoxModel constructorComboModel;

    /**
     * Creates a JButton instance.
     */

    JButton Okbutton = new JButton();

    /**
     * Creates a JButton instance.
     */

    JButton Cancelbutton = new JButton();

    /**
     * Creates a String array which holds the Column properties.
     */

    String[] columns = {"Name", "Type", "Value"};

    /**
     * Creates a JTable instance.
     */

    JTable conTable;

    /**
     * Creates a JScrollPane instance.
     */

    JScrollPane conScrollPane = new JScrollPane();

    /**
     * Creates a Dimension Object and sets the dimensions.
     */

    Dimension d1 = new Dimension(200, 200);

    /**
     * Creates an ActionObjectCreation instance.
     */

    ActionObjectCreation actionObjectCreation;

    /**
     * The drawing pane which provides the process variables.
     */

    ProcessDrawing studio;

    /**
     * The definition Id of the process to which this action belongs.
     */

    String tempDefID;

    /**
     * The model object for the constructors table.
     */

    CustomTableModel constructorModel;

    /**
     * The listener for the constructors table.
     */

    CustomTableDataListener constructorListener;

    /**
     * The cell editor component for table.
     */

    CustomTableCellEditor cellEditorVar;

    /**
     * The item listener for the combo boxes
     */

    CustomItemListener itemListener = new CustomItemListener();

    /**
     * The data Listener for this node
     */

    DataListener dataListener;

    /**
     * The currently selected Package(JAR)
     */

    PackageResource selectedItem;

    /**
     * The class selected in the Class Combo box
     */

    String selectedClass;

    /**
     * List of all the methods in the class
     */

    Method[] methods;

    /**
     * List of all the constructors in the class in string
     */

    String[] constructorsString;

    /**
     * List of all the constructors in the class
     */

    Constructor[] constructors;

    /**
     * Creates and shows the dialog.
     * @param frame
     * @param title
     * @param actionObjCreation
     * @param std
     * @param defID
     */
    public ActionObjectCreationDialog(Dialog frame, String title, ActionObjectCreation actionObjCreation,
                                      ProcessDrawing std, String defID) {

        // The dialog is modal, so setVisible(true) at the end of this constructor blocks until the
        // dialog is disposed by Ok or Cancel.
        super(frame, title, true);
        studio = std;

        this.actionObjectCreation = actionObjCreation;
        this.tempDefID = defID;
        packageModel = new CustomComboBoxModel(getPackages());
        classModel = new CustomComboBoxModel(dummy1);
        constructorComboModel = new CustomComboBoxModel(dummy2);

        packageCombo = new JComboBox();
        classCombo = new JComboBox();
        constructorCombo = new JComboBox();
        variableCombo = new JComboBox(getVariableList());

        packageCombo.setModel(packageModel);
        classCombo.setModel(classModel);
        constructorCombo.setModel(constructorComboModel);

        packageCombo.addItemListener(itemListener);
        classCombo.addItemListener(itemListener);
        constructorCombo.addItemListener(itemListener);

        constructorModel = new CustomTableModel(columns);
        // Column 1 holds the parameter type taken from the constructor, so it cannot be edited.
        constructorModel.setNonEditable(new int[]{1});
        conTable = new JTable(constructorModel);
        conTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        conTable.setRowHeight(25);
        // Revalidates both combos whenever the class list or the constructor list changes.
        dataListener = new DataListener(classCombo, constructorCombo);
        classModel.addListDataListener(dataListener);
        constructorComboModel.addListDataListener(dataListener);
        constructorListener = new CustomTableDataListener(conTable);
        constructorModel.addTableModelListener(constructorListener);
        tableVarCombo = new JComboBox(getVariableList());
        cellEditorVar = new CustomTableCellEditor(conTable);
        // Column 2 (Value) is edited with a combo of process variables whose first entry is blank.
        cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
        conTable.getColumn(columns[2]).setCellEditor(cellEditorVar);

        jbInit();
        updateDialog();
        setVisible(true);

    }

/**
 * Constructor used to extract the Fields of the Dialog
 * without the display of the Dialog box.
 * @param frame
 * @param title
 * @param actionObjCreation
 * @param std
 * @param defID
 * @param title1
 */

public ActionObjectCreationDialog(Dialog frame, String title, ActionObjectCreation actionObjCreation,
                                  ProcessDrawing std, String defID, String title1) {
	
	super(frame, title, true);
	studio = std;

	this.actionObjectCreation = actionObjCreation;
	this.tempDefID = defID;
	packageModel = new CustomComboBoxModel(getPackages());
	classModel = new CustomComboBoxModel(dummy1);
	constructorComboModel = new CustomComboBoxModel(dummy2);
	
	packageCombo = new JComboBox();
	classCombo = new JComboBox();
	constructorCombo = new JComboBox();
	variableCombo = new JComboBox(getVariableList());
	
	packageCombo.setModel(packageModel);
	classCombo.setModel(classModel);
	constructorCombo.setModel(constructorComboModel);
	
	packageCombo.addItemListener(itemListener);
	classCombo.addItemListener(itemListener);
	constructorCombo.addItemListener(itemListener);
	
	constructorModel = new CustomTableModel(columns);
	constructorModel.setNonEditable(new int[]{1});
	conTable = new JTable(constructorModel);
	conTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	conTable.setRowHeight(25);
	dataListener = new DataListener(classCombo, constructorCombo);
	classModel.addListDataListener(dataListener);
	constructorComboModel.addListDataListener(dataListener);
	constructorListener = new CustomTableDataListener(conTable);
	constructorModel.addTableModelListener(constructorListener);
	tableVarCombo = new JComboBox(getVariableList());
	cellEditorVar = new CustomTableCellEditor(conTable);
	cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
	conTable.getColumn(columns[2]).setCellEditor(cellEditorVar);
	
	jbInit();
	updateDialog();
	// Relies on updateDialog having run first, because getDialogFields reads the package selection
	// that updateDialog made. The dialog is then kept hidden. title1 is not read; it only selects
	// this constructor.
	setFieldhash(getDialogFields());
	setVisible(false);

}
    /**
     * This is the method which initializes the GUI Components
     *
     */

    public void jbInit() {

        border2 = BorderFactory.createLineBorder(Color.lightGray, 1);

        titledBorder2 = new TitledBorder(border2, "Constructors");

        this.setBounds(200, 80, 500, 500);

        // With a null layout, every component is placed with absolute bounds; the label and field
        // rows are 35 pixels apart, starting at y=30.
        panel1.setLayout(null);
        variableLabel.setText("VariableName");
        variableLabel.setBounds(new Rectangle(37, 135, 99, 17));
        Packagelabel.setText("PackageName");
        Packagelabel.setBounds(new Rectangle(37, 30, 99, 17));
        Classlabel.setText("ClassName");
        Classlabel.setBounds(new Rectangle(37, 65, 90, 17));
        constructorLabel.setText("Constructor");
        constructorLabel.setBounds(new Rectangle(37, 100, 90, 17));
        descriptionLabel.setText("Description");
        descriptionLabel.setBounds(new Rectangle(37, 170, 90, 17));
        notesLabel.setText("Notes");
        notesLabel.setBounds(new Rectangle(37, 205, 90, 17));
        conTable.setBounds(new Rectangle(37, 240, 430, 120));
        packageCombo.setBounds(new Rectangle(193, 30, 245, 21));
        classCombo.setBounds(new Rectangle(193, 65, 245, 21));
        constructorCombo.setBounds(new Rectangle(193, 100, 245, 21));
        variableCombo.setBounds(new Rectangle(193, 135, 245, 21));
        descriptionText.setBounds(new Rectangle(193, 170, 245, 21));
        notesText.setBounds(new Rectangle(193, 205, 245, 21));
        Okbutton.setBounds(new Rectangle(120, 430, 79, 27));
        Okbutton.setText("Ok");
        Cancelbutton.setText("Cancel");
        Cancelbutton.setBounds(new Rectangle(270, 430, 79, 27));
        border1 = BorderFactory.createEmptyBorder();

        border2 = BorderFactory.createEmptyBorder();
        this.getContentPane().add(panel1);
        conScrollPane.setBounds(new Rectangle(37, 300, 430, 120));
        conScrollPane.setBorder(titledBorder2);
        conScrollPane.setPreferredSize(d1);
        conScrollPane.setViewportView(conTable);
        conScrollPane.getViewport().add(conTable, null);
        panel1.add(variableLabel, null);
        panel1.add(variableCombo, null);
        panel1.add(Packagelabel, null);
        panel1.add(Classlabel, null);
        panel1.add(packageCombo, null);
        panel1.add(classCombo, null);

        panel1.add(Okbutton, null);
        panel1.add(Cancelbutton, null);
        panel1.add(conScrollPane, null);
        panel1.add(constructorLabel, null);
        panel1.add(constructorCombo, null);
        panel1.add(notesLabel, null);
        panel1.add(notesText, null);
        panel1.add(descriptionLabel, null);
        panel1.add(descriptionText, null);

        Cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                ActionObjectCreationDialog.this.OnCancel();
            }
        });

        Okbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ActionObjectCreationDialog.this.onOk();
            }
        });
    }

    /**
     * Validates the entries and copies them into the action.
     * @return 1 on success, 0 otherwise
     */
    public int updateData() {
        // Without an action there is nothing to update, so 0 is returned and the dialog stays
        // open.
        if (actionObjectCreation == null) {
        	return 0;
        }
        if (null == packageModel.getSelectedItem()) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                                          "Please enter the Package Name.", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return 0;
        } // end of if ()
        if (null == classModel.getSelectedItem()) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                                          "Please enter the Class Name.", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return 0;
        } // end of if ()
        if (null == constructorCombo.getSelectedItem()) {
            statusMessage("Error", "Please enter the Constructor Name", JOptionPane.ERROR_MESSAGE);
            return 0;
        } // end of if ()
        // Joined with a dot so updateDialog can split it again at the last dot. Package "a.b" and
        // class "Foo" give "a.b.Foo".
        String className = packageModel.getSelectedItem().toString() +
            '.' + classModel.getSelectedItem();
        Vector temp = constructorModel.getData();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Vector inner = (Vector) temp.elementAt(i);
                // A row with an empty Name or Value rejects the whole save. Rows are rewritten in
                // place, so rows before the rejected one keep their rewritten Value.
                if ("".equals(inner.elementAt(0)) ||
                    "".equals(inner.elementAt(2))) {
                    JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                                                  "Incomplete Data entered. ",
                                                  "Error", JOptionPane.ERROR_MESSAGE);
                    return 0;
                } // end of if ()
                String str = (String) inner.elementAt(2);
                str = EBPACUtility.checkIfVariable(str, getVariableList());
                inner.setElementAt(str, 2);
            } // end of for ()

        } // end of if ()

        // The class name is written only once the rows have passed, with the rows below.
        actionObjectCreation.setClsName(className);
        // The chosen variable is checked against the current variable list before it is stored.
        actionObjectCreation.setVarName(EBPACUtility.checkIfVariable(
                                                                   (String) variableCombo.getSelectedItem(),
                                                                   getVariableList()));
        actionObjectCreation.setConstructors(constructorModel.getData());
        actionObjectCreation.setNotes(notesText.getText());
        actionObjectCreation.setDescription(descriptionText.getText());
        actionObjectCreation.setToString();
        return 1;
    }

    /**
     * Fills the dialog from the action.
     *
     */
    public void updateDialog() {

        // Without an action, the fields keep their initial contents.
        if (actionObjectCreation == null) {
        	return;
        }
        String className = "";
        String name = this.actionObjectCreation.getClsName();
        if (name != null) {
            // The stored name is split at the last dot, reversing how updateData joins it:
            // "a.b.Foo" gives package "a.b" and class "Foo".
            String packageName = name.substring(0, name.lastIndexOf("."));
            Vector pack = getPackages();

            for (int i = 0; i < pack.size(); i++) {
                PackageResource res = (PackageResource) pack.elementAt(i);
                // There is no break, so the last matching package wins. If none matches, the
                // previous selection stays.
                if (packageName.equals(res.toString())) {
                    this.packageModel.setSelectedItem(res);
                } // end of if ()
            }
            selectedItem = (PackageResource) this.packageModel.getSelectedItem();
            String[] classNames = selectedItem.getClassNames();
            this.classModel.setData(classNames);
            className = name.substring(name.lastIndexOf(".") + 1);
            this.classModel.setSelectedItem(className);
        } // end of if ()
        Vector temp = actionObjectCreation.getConstructors();
        String[] methodNames = null;
        // This local shadows the field selectedClass, so the field keeps whatever the item
        // listener last set.
        String selectedClass = (String) classModel.getSelectedItem();
        if (selectedClass != null) {
            // The package's string form is used as the package name, as in the comparison with the
            // stored package name above.
            Class selectClass = ClassReflect.getClass(selectedItem + "." +
                                                      selectedClass);
            new ClassReflect(selectClass);
            constructors = ClassReflect.getConstructor(selectClass);
            constructorsString = ClassReflect.getConstructors(selectClass);
            constructorComboModel.setData(constructorsString);
        } // end of if ()
        if (temp != null && !temp.isEmpty()) {
            StringBuffer constructorName = new StringBuffer(64);
            constructorName.append(className);
            constructorName.append('(');
            for (int i = 0; i < temp.size(); i++) {
                Vector inner = (Vector) temp.elementAt(i);
                String tempStr = (String) inner.elementAt(1);
                // Only the part after the last dot is kept, so "java.lang.String" becomes "String"
                // and "int" stays as it is.
                if (tempStr.lastIndexOf(".") != -1) {
                    tempStr = tempStr.substring(tempStr.lastIndexOf(".") + 1);
                } // end of if ()
                constructorName.append(tempStr);
                constructorName.append(',');
            } // end of for ()

            // Removes the trailing comma. The list is non-empty here, so there is always one to
            // remove. With class "Foo" and stored types "java.lang.String" and "int", the result
            // is "Foo(String,int)".
            constructorName.deleteCharAt(constructorName.lastIndexOf(","));
            constructorName.append(')');
            this.constructorComboModel.setSelectedItem(constructorName);
         } // end of if ()
        else if (!"".equals(className)) {
        	
        	// With no stored rows, the no-argument form is selected, e.g. "Foo()".
        	this.constructorComboModel.setSelectedItem(className+"()");
        }
        Vector temp1 = actionObjectCreation.getConstructors();
        if (temp1 != null) {
            for (int i = 0; i < temp1.size(); i++) {
                Vector inner = (Vector) temp1.elementAt(i);
                String str = (String) inner.elementAt(2);
                // A leading "$" on a stored value is dropped, so the table shows the text without
                // it.
                if ("$".equals(str.substring(0, 1))) {
                    inner.setElementAt(str.substring(1), 2);
                } // end of if ()

            } // end of for ()

        } // end of if ()
        // The stored rows are loaded last. If the class or constructor selection made above
        // reaches the item listener, the listener clears or rebuilds the table with blank rows,
        // and this step puts the saved names and values back.
        constructorModel.setData(temp1);
        this.variableCombo.setSelectedItem(EBPACUtility.removeVar(
                                                                actionObjectCreation.
                                                                getVarName()));
        this.notesText.setText(actionObjectCreation.getNotes());
        this.descriptionText.setText(actionObjectCreation.getDescription());
    }

    /**
     * This method is invoked when OK button is pressed
     *
     */
    public void onOk() {
        int status = updateData();
        // Only a successful update closes the dialog. On 0 it stays open so the entries can be
        // corrected.
        if (status == 1) {
            this.dispose();
        } // end of if ()
    }

    /**
     * This method is invoked when CANCEL button is pressed
     *
     */
    protected void OnCancel() {

        this.dispose();
    }

    /**
     * This method returns the list of available variables
     * @return The vector containing the variables in the process
     */
    private Vector getVariableList() {
        // A null list from the drawing yields only the blank entry.
        Vector var = this.studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        // The blank first entry lets "no variable" be chosen. It also means the list is never
        // empty, even when the drawing has no variables.
        temp.addElement("");
        if (var != null) {
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        }
        return temp;
    }

    /**
     * The item listener for the combo boxes of this class.
     */
    class CustomItemListener implements ItemListener {

        /**
         * Creates a new <code>CustomItemListener</code> instance.
         *
         */
        public CustomItemListener() { }

        /**
         * Method <code>itemStateChanged</code>
         * @param event
         *            The <code>ItemEvent</code> to respond to.
         */
        public void itemStateChanged(ItemEvent event) {
            Object obj = event.getSource();

            // A JComboBox fires one event for the deselected item and one for the selected item,
            // so each change runs its branch twice. Every pass rebuilds the dependent data from
            // the current selection.
            if (obj.equals(packageCombo)) {
                selectedItem = (PackageResource) packageModel.getSelectedItem();
                String[] classNames = selectedItem.getClassNames();
                classModel.setData(classNames);
                // The rows belong to the previous class's constructor, so they are cleared when
                // the package changes.
                constructorModel.clearData();
            } else if (obj.equals(classCombo)) {
                Vector out = new Vector();
                selectedClass = (String) classModel.getSelectedItem();
                if (selectedClass != null) {
                Class selectClass = ClassReflect.getClass(selectedItem + "." +
                                                          selectedClass);
                new ClassReflect(selectClass);
                constructors = ClassReflect.getConstructor(selectClass);
                constructorsString = ClassReflect.getConstructors(selectClass);
                constructorComboModel.setData(constructorsString);
                constructorModel.clearData();
                } // end of if ()
                else {
                	// With no class selected, there are no constructors to offer.
                	constructorComboModel.clear();
                }
            } else if (obj.equals(constructorCombo)) {
                Vector out = new Vector();
                int index = constructorCombo.getSelectedIndex();
                if (index != -1) {
                // The combo index is used directly as an index into constructors. The combo
                // entries and the constructors array must therefore come from the same class and
                // stay in the same order; both are set together wherever the class changes.
                Constructor selectedConstructor = constructors[index];
                String[] types = ClassReflect.getConstructorParameters(
                                                                     selectedConstructor);
                // One row per parameter, as Name, Type, Value. Name and Value start blank and must
                // be filled in, because updateData rejects rows where either is blank.
                for (int i = 0; i < types.length; i++) {
                    Vector inner = new Vector();
                    inner.add("");
                    inner.add(types[i]);
                    inner.add("");
                    out.add(inner);
                }
                constructorModel.setData(out);
                } // end of if ()
                else {
                // With no constructor selected, the table is set to an empty list rather than
                // keeping the old rows.
                constructorModel.setData(out);
                } // end of else
            }
        }
    }

    /**
     * This method returns all the Packages(JARS) found by the PackageFinder
     * @return A vector containing all the JARS
     */
    public Vector getPackages() {
        PackageResource[] resource = PackageFinder.getPackageResources();
        Vector temp = new Vector();
        for (int i = 0; i < resource.length; i++) {
            temp.addElement(resource[i]);
        }
        return temp;
    }

    /**
     * class <code>DataListener</code>
     * The inner class which listens to changes in models.
     */
    class DataListener implements ListDataListener {

        /**
         * The Class name combo
         */
        private JComboBox classCombo;

        /**
         * The constructor combo.
         */
        private JComboBox constructorCombo;

        /**
         * Creates a new <code>DataListener</code> instance.
         * @param classCombo
         * @param constructorCombo
         */
        DataListener(JComboBox classCombo, JComboBox constructorCombo) {
            this.classCombo = classCombo;
            this.constructorCombo = constructorCombo;
        }

        /**
         * Method <code>intervalAdded</code>
         * @param e
         *            The <code>ListDataEvent</code> to respond to.
         */
        public void intervalAdded(ListDataEvent e) {
            classCombo.revalidate();
            constructorCombo.revalidate();
        }

        /**
         * Method <code>intervalRemoved</code>
         * @param e
         *            The <code>ListDataEvent</code> to respond to.
         */
        public void intervalRemoved(ListDataEvent e) {
            classCombo.revalidate();
            constructorCombo.revalidate();
        }

        /**
         * Method <code>contentsChanged</code>
         * @param e
         *            The <code>ListDataEvent</code> to respond to.
         */
        public void contentsChanged(ListDataEvent e) {
            classCombo.revalidate();
            constructorCombo.revalidate();
        }
    }
  
    /**
     * Returns the dialog fields keyed by their label text.
     * @return HashMap
     */
	public HashMap getDialogFields() {
		
		HashMap hm = new HashMap();
		
		String conName ="";
		String className = "";
		// Unlike updateDialog, there is no null check here: actionObjectCreation must be set
		// before this is called.
		String name = this.actionObjectCreation.getClsName();
		String packname ="";
		if (name != null) {
			String packageName = name.substring(0, name.lastIndexOf("."));
			Vector pack = getPackages();
			
			for (int i = 0; i < pack.size(); i++) {
				PackageResource res = (PackageResource) pack.elementAt(i);
				if(packageName.equals(res.toString())){
					// packname stays "" unless the stored package is among the packages found now.
					packname = packageName;
				}
			}
			// The package is taken from the combo's selection, which updateDialog set, not from
			// the loop above.
			selectedItem = (PackageResource) this.packageModel.getSelectedItem();
			String[] classNames = selectedItem.getClassNames();
			this.classModel.setData(classNames);
			className = name.substring(name.lastIndexOf(".") + 1);
			this.classModel.setSelectedItem(className);
		} // end of if ()
		Vector temp = actionObjectCreation.getConstructors();
		String[] methodNames = null;
		String selectedClass = (String) classModel.getSelectedItem();
		if (name != null) {
			className = name.substring(name.lastIndexOf(".") + 1);
		}
		if (selectedClass != null) {
			Class selectClass = ClassReflect.getClass(selectedItem + "." +
					selectedClass);
			new ClassReflect(selectClass);
			constructors = ClassReflect.getConstructor(selectClass);
			constructorsString = ClassReflect.getConstructors(selectClass);
			constructorComboModel.setData(constructorsString);
		} // end of if ()
		if (temp != null && !temp.isEmpty()) {
			StringBuffer constructorName = new StringBuffer(64);
			constructorName.append(className);
			constructorName.append('(');
			for (int i = 0; i < temp.size(); i++) {
				Vector inner = (Vector) temp.elementAt(i);
				String tempStr = (String) inner.elementAt(1);
				if (tempStr.lastIndexOf(".") != -1) {
					tempStr = tempStr.substring(tempStr.lastIndexOf(".") + 1);
				} // end of if ()
				constructorName.append(tempStr);
				constructorName.append(',');
			} // end of for ()

			constructorName.deleteCharAt(constructorName.lastIndexOf(","));
			constructorName.append(')');
			this.constructorComboModel.setSelectedItem(constructorName);
			conName = constructorName.toString();
		} // end of if ()
		else if (!"".equals(className)) {

			this.constructorComboModel.setSelectedItem(className+"()");
			conName=className+"()";
		}
		// getVariableList always holds at least the blank entry, so the first branch is always
		// taken.
		if (getVariableList().size() > 0)
			hm.put(getVariableLabel().getText(), actionObjectCreation.getVarName());
		else
			hm.put(getVariableLabel().getText(), "");
		
		hm.put(getPackagelabel().getText(), packname);
		hm.put(getClasslabel().getText(), className);
		hm.put(getConstructorLabel().getText(), conName);
		hm.put(getDescriptionLabel().getText(), actionObjectCreation.getDescription());
		hm.put(getNotesLabel().getText(), actionObjectCreation.getNotes());
		return hm;
	}
	
	/**
	 * Method getVariableLabel.
	 * @return JLabel
	 */
	public JLabel getVariableLabel() {
		return variableLabel;
	}

	/**
	 * Method setVariableLabel.
	 * @param variableLabel
	 */
	public void setVariableLabel(JLabel variableLabel) {
		this.variableLabel = variableLabel;
	}

	/**
	 * Method getPackagelabel.
	 * @return JLabel
	 */
	public JLabel getPackagelabel() {
		return Packagelabel;
	}

	/**
	 * Method setPackagelabel.
	 * @param packagelabel
	 */
	public void setPackagelabel(JLabel packagelabel) {
		Packagelabel = packagelabel;
	}

	/**
	 * Method getClasslabel.
	 * @return JLabel
	 */
	public JLabel getClasslabel() {
		return Classlabel;
	}

	/**
	 * Method setClasslabel.
	 * @param classlabel
	 */
	public void setClasslabel(JLabel classlabel) {
		Classlabel = classlabel;
	}

	/**
	 * Method getConstructorLabel.
	 * @return JLabel
	 */
	public JLabel getConstructorLabel() {
		return constructorLabel;
	}

	/**
	 * Method setConstructorLabel.
	 * @param constructorLabel
	 */
	public void setConstructorLabel(JLabel constructorLabel) {
		this.constructorLabel = constructorLabel;
	}

	/**
	 * Method getDescriptionLabel.
	 * @return JLabel
	 */
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	/**
	 * Method setDescriptionLabel.
	 * @param descriptionLabel
	 */
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	/**
	 * Method setNotesLabel.
	 * @param notesLabel
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	/**
	 * Method getNotesLabel.
	 * @return JLabel
	 */
	public JLabel getNotesLabel() {
		return notesLabel;
	}
}
