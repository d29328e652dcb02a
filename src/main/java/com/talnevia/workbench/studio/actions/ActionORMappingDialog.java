/*
 * Modal Swing dialog that edits an ActionORMapping in place. The user picks a model, then a class
 * from one package of that model, then a method of that class found by reflection, and fills in
 * parameter values, a query type, a return-value variable, a key type and value, a description and
 * notes. The constructor builds the combo models and the table, lays out the form, loads the
 * existing mapping through updateDialog and shows the dialog. CustomItemListener refills the next
 * combo down the model→class→method chain and resets the parameter table on each selection change.
 * On Ok, updateData checks the form and writes it back, and the dialog closes only when that
 * returns 1.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.util.classfinder.reflect.ClassReflect;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.objectfrontier.integration.api.ModelInfo;
import com.objectfrontier.integration.api.ModelInfoFactory;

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
import java.util.List;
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

public class ActionORMappingDialog extends FriendlyDialog {
  Border border1, border2;
  TitledBorder titledBorder1, titledBorder2;
  /**
   * dummy2 and dummy3 are the empty starting contents of the class and method combo models.
   */
  Vector dummy1 = new Vector(), dummy2 = new Vector(), dummy3 = new Vector();

  Vector qtype = new Vector();
  Vector whereVector = new Vector();
  JPanel panel1 = new JPanel();
  JLabel Modellabel = new JLabel();
  JLabel Classlabel = new JLabel();
  JLabel Methodlabel = new JLabel();
  JLabel QueryTypeLabel = new JLabel();
  JLabel returnTypeLabel = new JLabel();
  JLabel descriptionLabel = new JLabel();
  JLabel notesLabel = new JLabel();
  JLabel whereLabel = new JLabel();

  JComboBox modelCombo, classCombo, methodCombo;
  JComboBox queryTypeCombo, returnTypeCombo, tableVarCombo, tableParCombo;
  JComboBox whereTypeCombo, whereValCombo;
  JTextField whereText = new JTextField();
  JTextField descriptionText = new JTextField();
  JTextField notesText = new JTextField();

  CustomComboBoxModel modelComboModel, classModel, methodModel;
  JButton Okbutton = new JButton();
  JButton Cancelbutton = new JButton();
  /**
   * Row vectors in the parameter table follow this column order: index 0 is the name, 1 the
   * reflected type, 2 the value.
   */
  String columns[] = { "Name", "Type", "Value" };
  JTable parTable = new JTable();
  JScrollPane parScrollPane = new JScrollPane();
  JScrollPane conScrollPane = new JScrollPane();
  Dimension d1 = new Dimension(200, 200);

  /**
   * The mapping edited by this dialog; updateData writes into it directly, and a null mapping
   * makes both updateDialog and updateData do nothing.
   */
  ActionORMapping actionORMapping;
  ProcessDrawing studio;
  /**
   * Definition id passed to studio.getVariableList, so every variable combo lists the variables of
   * this definition.
   */
  String tempDefID;
  CustomTableModel parameterModel;
  CustomTableDataListener parameterListener, classListener;
  CustomTableCellEditor cellEditorVar, cellEditorPar;
  CustomItemListener itemListener = new CustomItemListener();
  DataListener dataListener;

  /**
   * selectedPackage is shared by updateDialog and the item listener; a class is always resolved as
   * selectedPackage + "." + className.
   */
  String selectedItem, selectedPackage, selectedClass;
  /**
   * Parallel to the method combo entries, since the combo strings are built from this array by
   * ClassReflect.getStrings; the combo's selected index picks the Method here.
   */
  Method[] methods;
  String[] constructorsString;
  Constructor[] constructors;
  /**
   * Set by getPackages and read by getClassNames, so getPackages must run first for the same
   * model.
   */
  ModelInfo modelInfo;

  public ActionORMappingDialog(Dialog frame, String title, ActionORMapping actionORmapping, ProcessDrawing std, String defID) {
    // The dialog is modal, so setVisible(true) at the end of the constructor blocks until onOk or
    // OnCancel disposes it.
    super(frame, title, true);

    studio = std;
    actionORMapping = actionORmapping;
    tempDefID = defID;
    // Each list from getVariableList starts with "", which stands for "no return value" in the
    // checks in updateData.
    returnTypeCombo = new JComboBox(getVariableList());
    qtype.add("Select");
    qtype.add("Insert");
    qtype.add("Update");
    // The blank first entry lets the key type stay unset.
    whereVector.add("");
    whereVector.add("int");
    whereVector.add("String");
    queryTypeCombo = new JComboBox(qtype);
    whereTypeCombo = new JComboBox(whereVector);
    // Model names are copied into a Vector because the combo model is built from one.
    List modelNames = ModelInfoFactory.getModelNames();
    Vector modVector = new Vector();
    for (int i = 0; i < modelNames.size(); i++) {
      modVector.add(modelNames.get(i));
    }
    modelComboModel = new CustomComboBoxModel(modVector);

    classModel = new CustomComboBoxModel(dummy2);
    methodModel = new CustomComboBoxModel(dummy3);
    modelCombo = new JComboBox();
    classCombo = new JComboBox();
    methodCombo = new JComboBox();
    modelCombo.setModel(modelComboModel);
    classCombo.setModel(classModel);
    methodCombo.setModel(methodModel);
    modelCombo.addItemListener(itemListener);
    classCombo.addItemListener(itemListener);
    methodCombo.addItemListener(itemListener);
    parameterModel = new CustomTableModel(columns);
    // Column 1 holds parameter types taken from reflection, so the user may not edit it.
    parameterModel.setNonEditable(new int[] { 1 });
    parTable = new JTable(parameterModel);

    parTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    parTable.setRowHeight(25);
    // Any change in the three combo models revalidates the class and method combos.
    dataListener = new DataListener(classCombo, methodCombo);
    modelComboModel.addListDataListener(dataListener);
    classModel.addListDataListener(dataListener);
    methodModel.addListDataListener(dataListener);

    parameterListener = new CustomTableDataListener(parTable);
    parameterModel.addTableModelListener(parameterListener);
    tableVarCombo = new JComboBox(getVariableList());
    tableParCombo = new JComboBox(getVariableList());

    whereValCombo = new JComboBox(getVariableList());

    tableVarCombo.setEditable(true);
    tableParCombo.setEditable(true);
    whereTypeCombo.setEditable(true);
    whereValCombo.setEditable(true);

    cellEditorPar = new CustomTableCellEditor(parTable);

    // Only the Value column gets this editable combo, so a value can be a variable name picked
    // from the list or typed text.
    cellEditorPar.setEditorAt(2, new DefaultCellEditor(tableParCombo));

    parTable.getColumn(columns[2]).setCellEditor(cellEditorPar);
    // Layout must exist before updateDialog fills the widgets, and showing comes last because it
    // blocks.
    jbInit();
    updateDialog();
    setVisible(true);
  }

  public void jbInit() {
    border1 = BorderFactory.createLineBorder(Color.lightGray, 1);
    titledBorder1 = new TitledBorder(border1, "Parameters");

    setBounds(200, 80, 500, 650);
    // With a null layout every component is placed by the fixed pixel bounds set below.
    panel1.setLayout(null);

    Modellabel.setText("ModelName");
    Modellabel.setBounds(new Rectangle(37, 30, 99, 17));
    Classlabel.setText("Class Name");
    Classlabel.setBounds(new Rectangle(37, 65, 90, 17));
    Methodlabel.setText("MethodName");
    Methodlabel.setBounds(new Rectangle(37, 100, 93, 17));
    QueryTypeLabel.setText("QueryType");
    QueryTypeLabel.setBounds(new Rectangle(37, 135, 93, 17));

    returnTypeLabel.setText("Method Return Value");
    returnTypeLabel.setBounds(new Rectangle(37, 170, 105, 17));
    descriptionLabel.setText("Description");
    descriptionLabel.setBounds(new Rectangle(37, 200, 90, 17));
    notesLabel.setText("Notes");
    notesLabel.setBounds(new Rectangle(37, 235, 90, 17));
    whereLabel.setText("Key");
    whereLabel.setBounds(new Rectangle(37, 270, 90, 17));

    parTable.setBounds(new Rectangle(37, 400, 430, 120));
    modelCombo.setBounds(new Rectangle(193, 30, 245, 21));
    classCombo.setBounds(new Rectangle(193, 65, 245, 21));
    methodCombo.setBounds(new Rectangle(193, 100, 245, 21));
    queryTypeCombo.setBounds(new Rectangle(193, 135, 245, 21));
    returnTypeCombo.setBounds(new Rectangle(193, 170, 245, 21));
    descriptionText.setBounds(new Rectangle(193, 200, 245, 21));
    notesText.setBounds(new Rectangle(193, 235, 245, 21));
    whereTypeCombo.setBounds(new Rectangle(193, 270, 90, 21));
    whereValCombo.setBounds(new Rectangle(300, 270, 90, 21));
    getContentPane().add(panel1);

    parScrollPane.setBounds(new Rectangle(37, 350, 430, 120));
    parScrollPane.setBorder(titledBorder1);
    parScrollPane.setPreferredSize(d1);
    parScrollPane.setViewportView(parTable);
    parScrollPane.getViewport().add(parTable, null);

    Okbutton.setBounds(new Rectangle(120, 470, 79, 27));
    Okbutton.setText("Ok");
    Cancelbutton.setText("Cancel");
    Cancelbutton.setBounds(new Rectangle(270, 470, 79, 27));

    // titledBorder1 was already built from the line border, so reassigning border1 here leaves the
    // Parameters border unchanged.
    border1 = BorderFactory.createEmptyBorder();
    border2 = BorderFactory.createEmptyBorder();
    panel1.add(Modellabel, null);
    panel1.add(Classlabel, null);
    panel1.add(Methodlabel, null);
    panel1.add(QueryTypeLabel, null);
    panel1.add(returnTypeLabel, null);
    panel1.add(modelCombo, null);
    panel1.add(classCombo, null);
    panel1.add(methodCombo, null);
    panel1.add(queryTypeCombo, null);
    panel1.add(Okbutton, null);
    panel1.add(Cancelbutton, null);
    panel1.add(parScrollPane, null);
    panel1.add(returnTypeCombo, null);
    panel1.add(notesLabel, null);
    panel1.add(notesText, null);
    panel1.add(descriptionLabel, null);
    panel1.add(descriptionText, null);
    panel1.add(whereLabel, null);
    panel1.add(whereTypeCombo, null);
    panel1.add(whereValCombo, null);
    Cancelbutton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        OnCancel();
      }
    });
    Okbutton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        onOk();
      }
    });

  }

  /**
   * updateData returns 1 only when every check passes; on 0 an error has been shown and the dialog
   * stays open for correction.
   */
  public void onOk() {
    int status = updateData();

    if (status == 1) {

      dispose();
    }
  }

  /**
   * Closes without calling updateData; no code in this dialog writes to the mapping except
   * updateData.
   */
  protected void OnCancel() {

    dispose();
  }

  /**
   * Fills the widgets from the stored mapping in chain order: model, then class list, then method
   * list, then parameters.
   */
  public void updateDialog() {
    if (actionORMapping == null)
      return;
    String className = "";
    String modname = actionORMapping.getModelName();
    if (modname != null) {
      List model = ModelInfoFactory.getModelNames();
      // The model is selected only if its stored name is still offered by ModelInfoFactory;
      // otherwise the class section below is skipped.
      for (int i = 0; i < model.size(); i++) {
        String res = model.get(i).toString();
        if (modname.equals(res)) {
          modelComboModel.setSelectedItem(res);
        }
      }
    }
    if (modname != null && modname.equals(modelComboModel.getSelectedItem())) {

      selectedItem = modelComboModel.getSelectedItem().toString();

      String[] pack = getPackages(selectedItem);
      // A model with one package uses it; with more, the second is used. For packages
      // {"a","b","c"} this picks "b", the same rule the item listener uses.
      if (pack.length == 1) {
        selectedPackage = pack[0];
      } else {
        selectedPackage = pack[1];
      }
      String nam = actionORMapping.getClsName();
      String[] classNames = getClassNames(selectedItem, selectedPackage);
      classModel.setData(classNames);
      className = nam;
      // The stored class name is selected from the freshly loaded class list of that package.
      classModel.setSelectedItem(className);

    }
    returnTypeCombo.setSelectedItem(actionORMapping.getReturn());
    queryTypeCombo.setSelectedItem(actionORMapping.getQueryType());
    String s = actionORMapping.getWhereVal();
    if (s != null) {
      // The stored value passes through removeVar before display, mirroring updateData, which
      // passes it through checkIfVariable before storing.
      s = EBPACUtility.removeVar(s);
    }
    whereValCombo.setSelectedItem(s);
    whereTypeCombo.setSelectedItem(actionORMapping.getWhereType());
    // This local shadows the selectedClass field and is used only to reload the method list.
    String selectedClass = (String) classModel.getSelectedItem();

    if (selectedClass != null) {
      try {
        // If the class cannot be loaded the trace is printed and the method list keeps whatever it
        // held before.
        methods = ClassReflect.getMethods(Class.forName(selectedPackage + "." + selectedClass));
        String[] methodNames = ClassReflect.getStrings(methods);
        methodModel.setData(methodNames);
      } catch (ClassNotFoundException cnf) {
        cnf.printStackTrace();
      }
    }
    // Selection only matches if the stored string equals one produced by ClassReflect.getStrings
    // for the loaded methods.
    methodModel.setSelectedItem(actionORMapping.getMethodName());
    Vector stored = actionORMapping.getParameter();
    Vector temp1 = null;
    if (stored != null) {
      temp1 = new Vector();
      for (int i = 0; i < stored.size(); i++) {
        // Each row is copied so the value shown without its variable marking does not alter the
        // stored parameter vectors; with no stored parameters, temp1 stays null.
        Vector inner = new Vector((Vector) stored.elementAt(i));
        String paramValue = (String) inner.elementAt(2);
        inner.setElementAt(EBPACUtility.removeVar(paramValue), 2);
        temp1.add(inner);
      }
    }
    parameterModel.setData(temp1);
    notesText.setText(actionORMapping.getNotes());
    descriptionText.setText(actionORMapping.getDescription());
  }

  /**
   * Fields are written to the mapping as each check passes, so a later failure returns 0 after
   * earlier setters, such as setModelName, have already run.
   */
  public int updateData() {
    if (actionORMapping == null)
      return 0;

    // modelname

    if (null == modelComboModel.getSelectedItem()) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Package Name.", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    } else if (modelComboModel.getSelectedItem() != null) {
      actionORMapping.setModelName((String) modelComboModel.getSelectedItem());
    }

    // classname
    if (null == classModel.getSelectedItem()) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Package Name.", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    }
    // methodname
    if (null == methodModel.getSelectedItem()) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Package Name.", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    }

    // class name
    String className = classModel.getSelectedItem().toString();
    actionORMapping.setClsName(className);

    String methodName = (String) methodModel.getSelectedItem();
    if (null == methodName) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Method to be invoked.", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    }
    // the method string starts with the return type
    int l = methodName.indexOf(" ");
    // Method strings start with the return type, so "void save(java.lang.String)" gives "void".
    String returnType = methodName.substring(0, l).trim();

    actionORMapping.setMethodName(methodName);

    // A return-value variable is required exactly when the method is not void; "" or null counts
    // as none.
    if ("void".equals(returnType) && returnTypeCombo.getSelectedItem() != null && !"".equals(returnTypeCombo.getSelectedItem())) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Method return value selected. Method doesnot have return type.", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    }
    if (!"void".equals(returnType) && (returnTypeCombo.getSelectedItem() == null || "".equals(returnTypeCombo.getSelectedItem()))) {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Select Method return value. ", "Error", JOptionPane.ERROR_MESSAGE);
      return 0;
    }

    if (returnTypeCombo.getSelectedItem() != null) {
      actionORMapping.setReturn((String) returnTypeCombo.getSelectedItem());
    }

    if (queryTypeCombo.getSelectedItem() != null) {
      actionORMapping.setQueryType((String) queryTypeCombo.getSelectedItem());
    }

    if (whereValCombo.getSelectedItem() != null) {
      String whereVal = (String) whereValCombo.getSelectedItem();
      // The key value is checked against the current variable list before it is stored.
      whereVal = EBPACUtility.checkIfVariable(whereVal, getVariableList());
      actionORMapping.setWhereVal(whereVal);
    }

    if (whereTypeCombo.getSelectedItem() != null) {
      String whereType = (String) whereTypeCombo.getSelectedItem();
      actionORMapping.setWhereType(whereType);
    }

    // setting value for the model method parameters

    Vector temp = parameterModel.getData();
    // Every row needs a non-empty name and value; the type column is always filled by reflection.
    for (int i = 0; i < temp.size(); i++) {
      Vector inner = (Vector) temp.elementAt(i);
      if ("".equals(inner.elementAt(0)) || "".equals(inner.elementAt(2))) {
        JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Incomplete Data entered. ", "Error", JOptionPane.ERROR_MESSAGE);
        return 0;
      }

      String paramValue = (String) inner.elementAt(2);
      paramValue = EBPACUtility.checkIfVariable(paramValue, getVariableList());
      // Rows are updated in place within the table's data vector, which is then handed to the
      // mapping.
      inner.setElementAt(paramValue, 2);
      temp.setElementAt(inner, i);

    }
    actionORMapping.setParameter(temp);
    actionORMapping.setNotes(notesText.getText());
    actionORMapping.setDescription(descriptionText.getText());
    // Called after all other setters so the mapping's string form reflects the new values.
    actionORMapping.setToString();
    return 1;
  }

  /**
   * Returns "" followed by the variable names in the studio's order; a null variable list gives
   * just [""].
   */
  private Vector getVariableList() {
    Vector var = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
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
   * Returns null if ModelInfoFactory throws.
   */
  public List getModels() {
    List temp = null;
    try {
      temp = ModelInfoFactory.getModelNames();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return temp;
  }

  class CustomItemListener implements ItemListener {
    public CustomItemListener() {
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
      Object obj = event.getSource();
      // A model change reloads the class list from the chosen package and always clears the
      // parameter table, since clearData sits outside the try.
      if (obj.equals(modelCombo)) {
        try {
          selectedItem = modelComboModel.getSelectedItem().toString();

          ModelInfo modelInfo = ModelInfoFactory.getModelInfo(selectedItem);
          String[] packageNames = modelInfo.getpackageNames();
          if (packageNames.length == 1) {
            selectedPackage = packageNames[0];
          } else {
            selectedPackage = packageNames[1];
          }
          String[] classnames = modelInfo.getClassNames(selectedPackage);

          classModel.setData(classnames);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        parameterModel.clearData();
      } else if (obj.equals(classCombo)) {

        selectedClass = (String) classModel.getSelectedItem();

        if (selectedClass != null) {
          // Loading a class refreshes the method list and keeps its constructors; a null class
          // empties the method list instead.
          Class selectClass = ClassReflect.getClass(selectedPackage + "." + selectedClass);
          methods = ClassReflect.getMethods(selectClass);
          String[] methodNames = ClassReflect.getStrings(methods);
          methodModel.setData(methodNames);

          constructors = ClassReflect.getConstructor(selectClass);
          constructorsString = ClassReflect.getConstructors(selectClass);
          parameterModel.clearData();
        } else {
          methodModel.clear();
        }

      } else if (obj.equals(methodCombo)) {
        Vector outer = new Vector();
        // The index is valid in methods because the combo strings were built from that array in
        // the same order.
        int index = methodCombo.getSelectedIndex();

        if (index != -1) {
          Method method = methods[index];
          String[] parameters = ClassReflect.getParameterTypes(method);

          for (int i = 0; i < parameters.length; i++) {
            // Each reflected parameter becomes a row of blank name, its type, and blank value, for
            // the user to complete.
            Vector inner = new Vector();
            inner.add("");
            inner.add(parameters[i]);
            inner.add("");
            outer.add(inner);
          }
          parameterModel.setData(outer);

        } else {
          // With no method selected the table is emptied and the return-value combo is reset to
          // "".
          parameterModel.setData(outer);
          returnTypeCombo.setSelectedItem("");
        }
      }
    }
  }

  /**
   * Caches the model's info in modelInfo for a later getClassNames call; a lookup exception is
   * printed and the previously cached info is used.
   */
  public String[] getPackages(String modelName) {

    try {
      modelInfo = ModelInfoFactory.getModelInfo(modelName);
    } catch (Exception d) {
      d.printStackTrace();
    }
    return modelInfo.getpackageNames();
  }

  public String[] getClassNames(String modelName, String pkgName) {

    return modelInfo.getClassNames(pkgName);
  }

  /**
   * Revalidates both combos it was built with on every add, remove or change event from the models
   * it listens to.
   */
  class DataListener implements ListDataListener {
    private JComboBox methodCombo;
    private JComboBox constructorCombo;

    DataListener(JComboBox methodCombo, JComboBox constructorCombo) {
      this.methodCombo = methodCombo;
      this.constructorCombo = constructorCombo;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
      methodCombo.revalidate();
      constructorCombo.revalidate();
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
      methodCombo.revalidate();
      constructorCombo.revalidate();
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
      methodCombo.revalidate();
      constructorCombo.revalidate();
    }
  }

}
