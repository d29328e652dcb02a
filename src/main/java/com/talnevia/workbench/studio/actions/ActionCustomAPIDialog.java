/*
 * Lets the user edit an ActionCustomAPI in a Swing dialog. The user picks a package, then a class
 * in it, then one of that class's constructors and methods, which are found by reflection through
 * ClassReflect. Two tables hold the argument rows for the chosen constructor and method.
 * CustomItemListener chains the combos: a package change refills the class list, and a class
 * change refills the constructor and method lists along with the parallel arrays constructors and
 * methods, which the combo indices read from. updateDialog copies the action's stored values into
 * the controls, and updateData checks the controls and writes them back when Ok is pressed. The
 * six-argument constructor builds the dialog without showing it and records a label-to-value map
 * from getDialogFields.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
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

/** Dialog for CustomAPI Object.
 */
public class ActionCustomAPIDialog extends FriendlyDialog {
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    private Object emptyRow[]={"",""};
    /**
     * Empty vectors that seed the class, constructor and method combo models before any package or
     * class has been chosen.
     */
    Vector dummy1=new Vector();
    Vector dummy2=new Vector();
    Vector dummy3=new Vector();

     JPanel panel1 = new JPanel();
     JLabel Packagelabel = new JLabel();
     JLabel Classlabel = new JLabel();
     JLabel constructorLabel=new JLabel();
     JLabel Methodlabel = new JLabel();
     JLabel returnTypeLabel = new JLabel();
     JLabel classVariableLabel=new JLabel();
     JLabel descriptionLabel=new JLabel();
    JLabel notesLabel=new JLabel();
     JComboBox packageCombo;
     JComboBox classCombo;
    JComboBox constructorCombo;
     JComboBox methodCombo;
     JComboBox returnTypeCombo;
     JComboBox classVariableCombo;
     JComboBox tableVarCombo;
    JComboBox tableParCombo;
    JTextField descriptionText=new JTextField();
    JTextField notesText=new JTextField();
     CustomComboBoxModel packageModel;
     CustomComboBoxModel classModel;
    CustomComboBoxModel constructorComboModel;
    CustomComboBoxModel methodModel;
     JButton Okbutton = new JButton();
     JButton Cancelbutton = new JButton();
     /**
      * Headers shared by both tables. Each row vector follows this order: index 0 is the name,
      * index 1 the reflected type (made non-editable below) and index 2 the value (edited through
      * a variable combo).
      */
     String columns[]={"Name","Type","Value"};
    JTable conTable;
     JTable parTable;
     JScrollPane parScrollPane=new JScrollPane();
    JScrollPane conScrollPane=new JScrollPane();
    /**
     * Preferred size given to both table scroll panes.
     */
    Dimension d1 = new Dimension(200,200);
     ActionCustomAPI actionCustomAPI;
     ProcessDrawing studio;
     String tempDefID;
     CustomTableModel parameterModel;
     CustomTableDataListener parameterListener;
    CustomTableModel constructorModel;
    CustomTableDataListener constructorListener;
     CustomTableCellEditor cellEditorVar;
     CustomTableCellEditor cellEditorPar;

     /**
      * One listener instance is registered on all four selection combos, and it tells them apart
      * by event source.
      */
     CustomItemListener itemListener = new CustomItemListener();
     DataListener dataListener;

     /**
      * Package currently chosen. Its toString is joined to a class name with "." to form the fully
      * qualified name passed to ClassReflect.getClass.
      */
     PackageResource selectedItem;
     String selectedClass;
     /**
      * Filled in the same step as the method names in methodModel. The listener reads
      * methods[index] with methodCombo's selected index, so the two must stay in the same order.
      */
     Method methods[];
     String[] constructorsString;
     /**
      * Parallel to constructorsString, which fills constructorComboModel. The constructor combo's
      * selected index is used directly as an index into this array.
      */
     Constructor[] constructors;


     /** Description of the Constructor
     * @param frame Dialog which needs to be passed to Super class.
     * @param title String Title argument to be used for dialog.
     * @param argCustomAPI Instance of ActionCustomAPI. It will be used to fill the fields.
     * @param std Instance of ProcessDrawing. It will be used to retrieve variable list.
     * @param defID It will be used to retrieve variable list.
     */


    public ActionCustomAPIDialog(Dialog frame, String title, ActionCustomAPI argCustomAPI, ProcessDrawing std, String defID) {

        // The remaining steps build models, tables and editors, then lay them out and fill them;
        // setVisible(true) comes last so the dialog appears only once every control holds the
        // action's values.
        super(frame, title, true);
        studio = std;
        actionCustomAPI = argCustomAPI;
        tempDefID = defID;
        // Each combo gets its own vector from getVariableList. Its first entry is the blank
        // string, which lets "no variable" be chosen.
        returnTypeCombo = new JComboBox(getVariableList());
        classVariableCombo = new JComboBox(getVariableList());
        // Only the package list is known up front. Class, constructor and method lists are filled
        // later, from a package or class selection or from updateDialog.
        packageModel = new CustomComboBoxModel(getPackages());
        classModel = new CustomComboBoxModel(dummy1);
        constructorComboModel=new CustomComboBoxModel(dummy2);
        methodModel = new CustomComboBoxModel(dummy3);
        packageCombo = new JComboBox();
        classCombo = new JComboBox();
        constructorCombo=new JComboBox();
        methodCombo = new JComboBox();
            packageCombo.setModel(packageModel);
            classCombo.setModel(classModel);
        constructorCombo.setModel(constructorComboModel);
            methodCombo.setModel(methodModel);
            packageCombo.addItemListener(itemListener);
            classCombo.addItemListener(itemListener);
        constructorCombo.addItemListener(itemListener);
            methodCombo.addItemListener(itemListener);
            parameterModel = new CustomTableModel(columns);
            constructorModel = new CustomTableModel(columns);
            // Column 1 holds types that come from reflection, so the user cannot edit it.
            parameterModel.setNonEditable(new int[]{1});
            constructorModel.setNonEditable(new int[]{1});
            parTable = new JTable(parameterModel);
            parTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            parTable.setRowHeight(25);
            conTable = new JTable(constructorModel);
            conTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            conTable.setRowHeight(25);

            // Whenever any of the class, constructor or method models changes, all three combos
            // are revalidated.
            dataListener=new DataListener(classCombo,methodCombo,constructorCombo);
            classModel.addListDataListener(dataListener);
            constructorComboModel.addListDataListener(dataListener);
            methodModel.addListDataListener(dataListener);

            parameterListener = new CustomTableDataListener(parTable);
            parameterModel.addTableModelListener(parameterListener);
            constructorListener = new CustomTableDataListener(conTable);
            constructorModel.addTableModelListener(constructorListener);
            // Editable, so a cell's value can be typed as free text as well as picked from the
            // process variable names.
            tableVarCombo = new JComboBox(getVariableList());
            tableParCombo = new JComboBox(getVariableList());
            tableVarCombo.setEditable(true);
            tableParCombo.setEditable(true);

            // The Value column, index 2, of each table is edited through its own variable combo.
            cellEditorVar = new CustomTableCellEditor(conTable);
            cellEditorVar.setEditorAt(2,new DefaultCellEditor(tableVarCombo));
            conTable.getColumn(columns[2]).setCellEditor(cellEditorVar);
            cellEditorPar = new CustomTableCellEditor(parTable);
            cellEditorPar.setEditorAt(2,new DefaultCellEditor(tableParCombo));
            parTable.getColumn(columns[2]).setCellEditor(cellEditorPar);
            // Layout must come before updateDialog, and both run after every model and table
            // exists, since updateDialog writes into them.
            jbInit();
            updateDialog();
            setVisible(true);


    }


    // Builds the dialog hidden and fills the field hash from the current values
    public ActionCustomAPIDialog(Dialog frame, String title, ActionCustomAPI argCustomAPI, ProcessDrawing std, String defID,String title1) {

        // Same build sequence as the five-argument constructor; only the last two steps differ.
        super(frame, title, true);
        studio = std;
        actionCustomAPI = argCustomAPI;
        tempDefID = defID;
        returnTypeCombo = new JComboBox(getVariableList());
        classVariableCombo = new JComboBox(getVariableList());
        packageModel = new CustomComboBoxModel(getPackages());
        classModel = new CustomComboBoxModel(dummy1);
        constructorComboModel=new CustomComboBoxModel(dummy2);
        methodModel = new CustomComboBoxModel(dummy3);
        packageCombo = new JComboBox();
        classCombo = new JComboBox();
        constructorCombo=new JComboBox();
        methodCombo = new JComboBox();
            packageCombo.setModel(packageModel);
            classCombo.setModel(classModel);
        constructorCombo.setModel(constructorComboModel);
            methodCombo.setModel(methodModel);
            packageCombo.addItemListener(itemListener);
            classCombo.addItemListener(itemListener);
        constructorCombo.addItemListener(itemListener);
            methodCombo.addItemListener(itemListener);
            parameterModel = new CustomTableModel(columns);
            constructorModel = new CustomTableModel(columns);
            parameterModel.setNonEditable(new int[]{1});
            constructorModel.setNonEditable(new int[]{1});
            parTable = new JTable(parameterModel);
            parTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            parTable.setRowHeight(25);
            conTable = new JTable(constructorModel);
            conTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            conTable.setRowHeight(25);

            dataListener=new DataListener(classCombo,methodCombo,constructorCombo);
            classModel.addListDataListener(dataListener);
            constructorComboModel.addListDataListener(dataListener);
            methodModel.addListDataListener(dataListener);

            parameterListener = new CustomTableDataListener(parTable);
            parameterModel.addTableModelListener(parameterListener);
            constructorListener = new CustomTableDataListener(conTable);
            constructorModel.addTableModelListener(constructorListener);
            tableVarCombo = new JComboBox(getVariableList());
            tableParCombo = new JComboBox(getVariableList());
            tableVarCombo.setEditable(true);
            tableParCombo.setEditable(true);

            cellEditorVar = new CustomTableCellEditor(conTable);
            cellEditorVar.setEditorAt(2,new DefaultCellEditor(tableVarCombo));
            conTable.getColumn(columns[2]).setCellEditor(cellEditorVar);
            cellEditorPar = new CustomTableCellEditor(parTable);
            cellEditorPar.setEditorAt(2,new DefaultCellEditor(tableParCombo));
            parTable.getColumn(columns[2]).setCellEditor(cellEditorPar);
            jbInit();
            updateDialog();
            // getDialogFields selects the stored class again and rebuilds the lists from it. The
            // resulting map is handed to FriendlyDialog through setFieldhash.
            setFieldhash(getDialogFields());
            // The dialog is not shown from this constructor.
            setVisible(false);


    }





    /** jbInit
     * Method which does all the format settings for lablels and the formatting details for dialog box.
     */
    public void jbInit(){
        // The titled borders wrap the two table scroll panes, with "Constructors" above and
        // "Parameters" below.
        border1 = BorderFactory.createLineBorder(Color.lightGray,1);
        titledBorder1 = new TitledBorder(border1,"Parameters");
        border2 = BorderFactory.createLineBorder(Color.lightGray,1);
        titledBorder2 = new TitledBorder(border2,"Constructors");
        this.setBounds(200, 80, 500, 650);
    // With no layout manager, every component is placed by the absolute setBounds calls below, so
    // moving or adding a control means editing its coordinates by hand.
    panel1.setLayout(null);
    Packagelabel.setText("PackageName");
     Packagelabel.setBounds(new Rectangle(37, 30, 99, 17));
     Classlabel.setText("ClassName");
     Classlabel.setBounds(new Rectangle(37, 65, 90, 17));
     constructorLabel.setText("Constructor");
     constructorLabel.setBounds(new Rectangle(37, 100, 90, 17));
     Methodlabel.setText("MethodName");
     Methodlabel.setBounds(new Rectangle(37, 130, 93, 17));
     returnTypeLabel.setText("Method Return Value");
     returnTypeLabel.setBounds(new Rectangle(37, 165, 105, 17));
     classVariableLabel.setText("Class Variable");
     classVariableLabel.setBounds(new Rectangle(37, 200, 90, 17));
     descriptionLabel.setText("Description");
     descriptionLabel.setBounds(new Rectangle(37, 235, 90, 17));
     notesLabel.setText("Notes");
     notesLabel.setBounds(new Rectangle(37, 270, 90, 17));
        // Each table also sits inside a scroll pane placed at the same rectangle further down, and
        // that scroll pane is the component added to the panel.
        conTable.setBounds(new Rectangle(37, 300, 430, 120));
        parTable.setBounds(new Rectangle(37, 440, 430, 120));
    packageCombo.setBounds(new Rectangle(193, 30, 245, 21));
     classCombo.setBounds(new Rectangle(193, 65, 245, 21));
     constructorCombo.setBounds(new Rectangle(193, 100, 245, 21));
     methodCombo.setBounds(new Rectangle(193, 135, 245, 21));
    returnTypeCombo.setBounds(new Rectangle(193, 170, 245, 21));
    classVariableCombo.setBounds(new Rectangle(193, 200, 245, 21));
    descriptionText.setBounds(new Rectangle(193, 235, 245, 21));
    notesText.setBounds(new Rectangle(193, 270, 245, 21));
     Okbutton.setBounds(new Rectangle(120, 580, 79, 27));
     Okbutton.setText("Ok");
        Cancelbutton.setText("Cancel");
        Cancelbutton.setBounds(new Rectangle(270, 580, 79, 27));
            // The titled borders were already built around the gray line borders, so reassigning
            // these fields does not change what is drawn.
            border1 = BorderFactory.createEmptyBorder();
            border2 = BorderFactory.createEmptyBorder();
             getContentPane().add(panel1);
        conScrollPane.setBounds(new Rectangle(37, 300, 430, 120));
             conScrollPane.setBorder(titledBorder2);
        conScrollPane.setPreferredSize(d1);
        conScrollPane.setViewportView(conTable);
         conScrollPane.getViewport().add(conTable, null);
        parScrollPane.setBounds(new Rectangle(37, 440, 430, 120));
         parScrollPane.setBorder(titledBorder1);
        parScrollPane.setPreferredSize(d1);
        parScrollPane.setViewportView(parTable);
         parScrollPane.getViewport().add(parTable, null);
             panel1.add(Packagelabel, null);
             panel1.add(Classlabel, null);
             panel1.add(Methodlabel, null);
             panel1.add(returnTypeLabel, null);
             panel1.add(packageCombo, null);
             panel1.add(classCombo, null);
             panel1.add(methodCombo, null);
             panel1.add(Okbutton, null);
             panel1.add(Cancelbutton, null);
        panel1.add(parScrollPane,null);
        panel1.add(conScrollPane, null);
        panel1.add(returnTypeCombo, null);
        panel1.add(constructorLabel, null);
        panel1.add(constructorCombo,null);
        panel1.add(classVariableLabel, null);
        panel1.add(classVariableCombo, null);
        panel1.add(notesLabel, null);
        panel1.add(notesText, null);
        panel1.add(descriptionLabel, null);
        panel1.add(descriptionText, null);


			// Cancel closes the dialog without calling updateData, so nothing from the controls
			// reaches the action.
			Cancelbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                OnCancel();
            }
        }	);

         // Ok closes the dialog only if updateData accepts the input.
         Okbutton.addActionListener(new ActionListener()
         {
             public void actionPerformed(ActionEvent evt) {
                 onOk();
             }
         });
	}

	/** updateData is used to store the data in the fields to ActionCustomAPI.
     * If package or class fields are left blank Dialog will prompt the user to select
     * them.
     * @return 0 if ActionCustomAPI is null, the package or class are empty, or the entered data is invalid.
     *         1 if the ActionCustomAPI has values filled properly and all fields are
     *         retrieved properly.
     */


    public int updateData(){

        // With no action to write into, the method returns 0 without showing a message.
        if (actionCustomAPI == null){
          return 0;
        }

        // Package and class are required. Each one missing shows an error and returns 0 before any
        // field of the action is set.
        if(null==packageModel.getSelectedItem())
        {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Package Name.", "Error",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if(null==classModel.getSelectedItem())
        {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Class Name.", "Error",JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        // For package "a.b" and class "C" this gives "a.b.C". It is stored before the method
        // checks below, so a later return of 0 still leaves the new class name on the action.
        String className = packageModel.getSelectedItem().toString()+'.'+classModel.getSelectedItem();
        actionCustomAPI.setClsName(className);
        Vector temp;
        Vector inner;
        // For a method entry such as "int size()", the text before the first space, "int", is
        // taken as the return type.
        String methodName= (String)methodModel.getSelectedItem();
        // With no method selected, the return value, parameters and constructors are not written.
        // Only the class name and the fields after this block are set.
        if (methodName != null){
            String returnType=methodName.substring(0,methodName.indexOf(" ")).trim();
            actionCustomAPI.setMethodName(methodName);
            // A void method must not have a return variable, and the blank first entry counts as
            // none.
            if("void".equals(returnType)&&null!=returnTypeCombo.getSelectedItem()&& !"".equals(returnTypeCombo.getSelectedItem())){
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Method return value selected. Method doesnot have return type.", "Error",JOptionPane.ERROR_MESSAGE);
                    return 0;
            }
            // A non-void method needs a return variable, and a null or blank selection is refused.
            if(!"void".equals(returnType)&&(null==returnTypeCombo.getSelectedItem()|| "".equals(returnTypeCombo.getSelectedItem()))){
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Select Method return value. ", "Error",JOptionPane.ERROR_MESSAGE);
                    return 0;

            }
            // For a void method the selection is null or blank at this point, and only a non-null
            // selection is stored.
            if(returnTypeCombo.getSelectedItem()!=null)
        actionCustomAPI.setReturn(((String)returnTypeCombo.getSelectedItem()));
            // Every parameter row needs a name (column 0) and a value (column 2). The type column
            // is not checked because it comes from reflection.
            temp= parameterModel.getData();
        for(int i=0;i<temp.size();i++){
            inner=(Vector)temp.elementAt(i);
            if("".equals(inner.elementAt(0))||"".equals(inner.elementAt(2)))
            {
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Incomplete Data entered. ", "Error",JOptionPane.ERROR_MESSAGE);
                return 0;
            }
            String str= (String) inner.elementAt(2);
            // Counterpart of the removeVar call in updateDialog: the value is checked against the
            // current variable names before it is stored back into the row.
            str= EBPACUtility.checkIfVariable(str,getVariableList());
            inner.setElementAt(str,2);
            temp.setElementAt(inner,i);
            } 
        actionCustomAPI.setParameter(temp);
            // Constructor rows get the same checks. A null data vector skips the loop and is
            // passed to setConstructors as it is.
            temp=constructorModel.getData();
        if(temp!=null)
        for(int i=0;i<temp.size();i++){
            inner=(Vector)temp.elementAt(i);
            if("".equals(inner.elementAt(0))||"".equals(inner.elementAt(2)))
            {
                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Incomplete Data entered. ", "Error",JOptionPane.ERROR_MESSAGE);
                return 0;
            }
            String str= (String) inner.elementAt(2);
            str= EBPACUtility.checkIfVariable(str,getVariableList());
            inner.setElementAt(str,2);
            temp.setElementAt(inner,i);
            }
        actionCustomAPI.setConstructors(temp);

        }
        // These fields are written whether or not a method was selected. setToString runs last,
        // after every setter.
        actionCustomAPI.setClassVariable((String)classVariableCombo.getSelectedItem());
        actionCustomAPI.setNotes(notesText.getText());
        actionCustomAPI.setDescription(descriptionText.getText());
        actionCustomAPI.setToString();

        return 1;
	}

	/** updateDialog is used to fill the fields with the values of ActionCustomAPI.
     */


    public void updateDialog(){
        // Without an action there is nothing to show, and the controls keep their defaults.
        if (actionCustomAPI == null){
         return;
        }
        String className="";
        String name=actionCustomAPI.getClsName();
        if(name!=null){

            // The stored name is split at its last dot, so "a.b.C" gives package "a.b" here and
            // class "C" below.
            String packageName=name.substring(0,name.lastIndexOf("."));
            Vector pack=getPackages();
            // The package is matched by comparing toString values. If several match, the last one
            // is selected; if none match, the model's earlier selection stays.
            for(int i=0;i<pack.size();i++){
                PackageResource res= (PackageResource) pack.elementAt(i);
                if(packageName.equals(res.toString()))
                    packageModel.setSelectedItem(res);
            }
            // The class list is refilled from the chosen package before the stored class is
            // selected, so the selection refers to an item of the new list.
            selectedItem = (PackageResource)packageModel.getSelectedItem();
            String[] classNames = selectedItem.getClassNames();
            classModel.setData(classNames);
            className=name.substring(name.lastIndexOf(".")+1);
            classModel.setSelectedItem(className);
        }
        classVariableCombo.setSelectedItem(actionCustomAPI.getClassVariable());
        returnTypeCombo.setSelectedItem(actionCustomAPI.getReturn());
        Vector temp=actionCustomAPI.getConstructors();
        // This local shadows the field of the same name, so the field selectedClass is not changed
        // here.
        String selectedClass =((String) classModel.getSelectedItem());


        if ( selectedClass!= null )
        {
            // Repopulates the constructor and method lists and their parallel arrays, as a class
            // change does in CustomItemListener, but without clearing the tables.
            Class selectClass = ClassReflect.getClass(selectedItem + "." + selectedClass);
            ClassReflect classReflect = new ClassReflect(selectClass);
            methods = classReflect.getMethods(selectClass);
            String [] methodNames = classReflect.getStrings(methods);
            constructors=classReflect.getConstructor(selectClass);
            constructorsString=classReflect.getConstructors(selectClass);
            constructorComboModel.setData(constructorsString);
            methodModel.setData(methodNames);

        }

        // The constructor label is rebuilt from the stored constructor rows, with the package
        // stripped from each type. For class "C" with row types "java.lang.String" and "int" this
        // gives "C(String,int)".
        if( null != temp && !temp.isEmpty() ) {
            StringBuffer constructorName = new StringBuffer(64);
            constructorName.append(className);
            constructorName.append('(');
            for( int i = 0; i < temp.size(); i++) {
                Vector inner = (Vector)temp.elementAt(i);
                String tempStr = (String)inner.elementAt(1);
                if(tempStr.lastIndexOf(".")!=-1)
                    tempStr=tempStr.substring(tempStr.lastIndexOf(".")+1);
                constructorName.append(tempStr);
                constructorName.append(',');
            }
            // The list is non-empty here, so at least one comma was appended, and the trailing one
            // is removed.
            constructorName.deleteCharAt(constructorName.lastIndexOf( "," ));
            constructorName.append(')');
            constructorComboModel.setSelectedItem(constructorName.toString());
        }
        else if (!"".equals(className))
            constructorComboModel.setSelectedItem(className+"()");

         methodModel.setSelectedItem(actionCustomAPI.getMethodName());
        Vector temp1=actionCustomAPI.getParameter();
        // The rows shown in the tables come from DeepClone.deepClone of the stored vectors. Column
        // 2 of each row passes through removeVar for display, and updateData applies
        // checkIfVariable on the way back.
        Vector temp2= (Vector)DeepClone.deepClone(temp1);

        String str;
        if(temp2!=null){
            for(int i=0;i<temp2.size();i++){
            Vector inner=(Vector)temp2.elementAt(i);
            str= (String) inner.elementAt(2);
            inner.setElementAt(EBPACUtility.removeVar(str),2);

            }
        }
        parameterModel.setData(temp2);
        temp1=actionCustomAPI.getConstructors();
        temp2= (Vector)DeepClone.deepClone(temp1);
        if(temp2!=null){
            for(int i=0;i<temp2.size();i++){
            Vector inner=(Vector)temp2.elementAt(i);
            str= (String) inner.elementAt(2);
            inner.setElementAt(EBPACUtility.removeVar(str),2);

            }
        }
        constructorModel.setData(temp2);
        notesText.setText(actionCustomAPI.getNotes());
        descriptionText.setText(actionCustomAPI.getDescription());
                 }

    /** onOk is used to handle pressing of Ok button
      * This will call the updateData to implement changes in ActionCustomAPI.
      * After updating it will dispose the dialog.
     */


    public void onOk() {
        // When updateData returns 0 it has already shown the reason, and the dialog stays open so
        // the input can be corrected.
        int status;
        status = updateData();
        if (status == 1) {
            dispose();
        }

	}



    /** setDollarSymbolBack
     *
     * This method is used to set the $ symbol back if it is removed from variable names
     */


    private void setDollarSymbolBack(){
        // Applies the same per-row checkIfVariable conversion that updateData uses for parameter
        // rows, without the completeness checks, and stores the result on the action.
        Vector temp = parameterModel.getData();
        Vector inner;
        for(int i=0;i<temp.size();i++){
            inner=(Vector)temp.elementAt(i);
            String str= (String) inner.elementAt(2);
            str= EBPACUtility.checkIfVariable(str,getVariableList());
            inner.setElementAt(str,2);
            temp.setElementAt(inner,i);
            } 
         actionCustomAPI.setParameter(temp);
    }


    /** OnCancel.
     * This method is used to respond to pressing of cancel button.
     * This will dispose the ActionCustomAPIDialog. The ActionCustomAPI won't have the changes made to it.
     */
    protected void OnCancel() {
        dispose();
    }


          /**
           * Builds a new vector on each call: a blank entry first, then the names of the studio's
           * variables for tempDefID. If the studio returns null, only the blank entry is present.
           */
          private Vector getVariableList() {

		Vector var = studio.getVariableList(tempDefID);

		Vector temp = new Vector();
		temp.addElement("");
		if(var!=null)
			for(int i = 0; i < var.size(); i++){
				Variable v = (Variable)var.elementAt(i);
				temp.addElement((Object)v.getName());
			}

		return temp;
	}

    /**
     * Each of the four combos reacts to a new selection by refreshing the lists or table that
     * depend on it.
     */
    class CustomItemListener implements ItemListener{

        public CustomItemListener(){
        }

        public void itemStateChanged(ItemEvent event){

            // getStateChange is not checked, so this runs for both the deselect and the select
            // event a combo fires on a change. Each run reads the model's current selection.
            Object obj = event.getSource();

            if ( obj.equals( packageCombo ) )
            {
                // A new package replaces the class list. Both tables are cleared because their
                // rows belonged to a class of the old package.
                selectedItem = (PackageResource)packageModel.getSelectedItem();
                String[] classNames = selectedItem.getClassNames();
                classModel.setData(classNames);
                parameterModel.clearData();
                constructorModel.clearData();
            }
            else  if ( obj.equals( classCombo )){
                Vector vData = new Vector();
                // Unlike updateDialog, this stores the class name in the field selectedClass.
                selectedClass = ((String)classModel.getSelectedItem());
                if ( selectedClass != null )
                {
                    // The fully qualified name is formed as package text + "." + class name, for
                    // example "a.b" and "C" give "a.b.C".
                    Class selectClass = ClassReflect.getClass(selectedItem + "." + selectedClass);
                    ClassReflect classReflect = new ClassReflect(selectClass);
                    methods = classReflect.getMethods(selectClass);
                    String [] methodNames = classReflect.getStrings(methods);
                    methodModel.setData(methodNames);
                    constructors=classReflect.getConstructor(selectClass);
                    constructorsString=classReflect.getConstructors(selectClass);
                    constructorComboModel.setData(constructorsString);
                    parameterModel.clearData();
                    constructorModel.clearData();
                }
                else{
                    // With no class selected, the method and constructor lists are emptied.
                    methodModel.clear();
                    constructorComboModel.clear();
                }
            }
            else if(obj.equals(methodCombo)) {
                    Vector outer = new Vector();
                    // Builds one row of ["", type, ""] for each parameter type of methods[index],
                    // so a two-argument method gives two rows with blank name and value.
                    int index=methodCombo.getSelectedIndex();
                    if (index!= -1){
                    Method method=methods[index];
                    String[] parameters=ClassReflect.getParameterTypes(method);
                    for(int i=0;i<parameters.length;i++) {
                        Vector inner=new Vector();
                        inner.add("");
                        inner.add(parameters[i]);
                        inner.add("");
                        outer.add(inner);
                    }

                    parameterModel.setData(outer);
                }
                else{
                    // With no method selected, the parameter table is emptied and the return
                    // variable is reset to blank.
                    parameterModel.setData(outer);
                     returnTypeCombo.setSelectedItem("");
                }
            }
            else if(obj.equals(constructorCombo)) {
                    Vector out = new Vector();
                    // Same as for methods, using constructors[index]. No return value applies
                    // here.
                    int index=constructorCombo.getSelectedIndex();
                    if(index!=-1) {
                        Constructor selectedConstructor=constructors[index];
                        String[] types=ClassReflect.getConstructorParameters(selectedConstructor);
                        for(int i=0;i<types.length;i++) {
                            Vector inner=new Vector();
                            inner.add("");
                            inner.add(types[i]);
                            inner.add("");
                            out.add(inner);
                        }
                        constructorModel.setData(out);
                    }
                    else{
                        constructorModel.setData(out);
                    }
            }
        }
        }

        /*The below method is used to get the list of packages.
         *Packages retrieved through PackageFinder
         */

     public Vector getPackages(){

        // Copies the package resources in array order into a new vector. The vector serves both as
        // the package combo's data and for matching a stored package name.
        PackageResource[] resource= PackageFinder.getPackageResources();
        Vector temp=new Vector();

        for(int i=0;i<resource.length;i++){
            temp.addElement(resource[i]);
        }
        return temp;
    }




    /**
     * Whichever model fires, all three combos are revalidated.
     */
    class DataListener implements ListDataListener {

        private JComboBox classCombo,methodCombo,constructorCombo;

        DataListener(JComboBox classCombo,JComboBox methodCombo,JComboBox constructorCombo){
            this.classCombo=classCombo;
            this.methodCombo=methodCombo;
            this.constructorCombo=constructorCombo;
        }

        public void intervalAdded(ListDataEvent e){
            classCombo.revalidate();
            methodCombo.revalidate();
            constructorCombo.revalidate();
        }
        public void intervalRemoved(ListDataEvent e){
            classCombo.revalidate();
            methodCombo.revalidate();
            constructorCombo.revalidate();
        }
        public void contentsChanged(ListDataEvent e){
            classCombo.revalidate();
            methodCombo.revalidate();
            constructorCombo.revalidate();
        }
    }

       /*This method maps each field label text to the current value of that field,
    *including the constructor built from the class name and its parameter types.
    *Returns : A HashMap
    */
        public  HashMap getDialogFields( )
  {
    // Repeats updateDialog's steps for package, class, constructor and method, then records each
    // field's label text with its value.
    HashMap hm = new HashMap();
    String contName="";
    String className="";
        String name=actionCustomAPI.getClsName();

        String packageName,packname="";
        if(name!=null){
            // packname stays "" unless some package's toString equals the prefix before the last
            // dot. Unlike updateDialog, the package combo's selection is not changed, and the
            // class list comes from the package already selected.
            packageName=name.substring(0,name.lastIndexOf("."));
            Vector pack=getPackages();
            for(int i=0;i<pack.size();i++){
                PackageResource res= (PackageResource) pack.elementAt(i);
                if(packageName.equals(res.toString()))
                    packname=packageName;
            }
            selectedItem = (PackageResource)packageModel.getSelectedItem();
            String[] classNames = selectedItem.getClassNames();
            classModel.setData(classNames);
            className=name.substring(name.lastIndexOf(".")+1);
            classModel.setSelectedItem(className);
        }
        classVariableCombo.setSelectedItem(actionCustomAPI.getClassVariable());
        returnTypeCombo.setSelectedItem(actionCustomAPI.getReturn());
        Vector temp=actionCustomAPI.getConstructors();
        String selectedClass =((String) classModel.getSelectedItem());
        if ( selectedClass!= null )
        {
            Class selectClass = ClassReflect.getClass(selectedItem + "." + selectedClass);
            ClassReflect classReflect = new ClassReflect(selectClass);
            methods = classReflect.getMethods(selectClass);
            String [] methodNames = classReflect.getStrings(methods);
            constructors=classReflect.getConstructor(selectClass);
            constructorsString=classReflect.getConstructors(selectClass);
            constructorComboModel.setData(constructorsString);
            methodModel.setData(methodNames);

        }

        // Builds the constructor text as updateDialog does, for example "C(String,int)", and also
        // records it as contName.
        if( null != temp  && !temp.isEmpty() ) {
             StringBuffer constructorName = new StringBuffer(64);
            constructorName.append(className);
            constructorName.append('(');
            for( int i = 0; i < temp.size(); i++) {
                Vector inner = (Vector)temp.elementAt(i);
                String tempStr = (String)inner.elementAt(1);
                if(tempStr.lastIndexOf(".")!=-1)
                    tempStr=tempStr.substring(tempStr.lastIndexOf(".")+1);
                constructorName.append(tempStr);
                constructorName.append(',');
            }
            constructorName.deleteCharAt(constructorName.lastIndexOf( "," ));
            constructorName.append(')');
            constructorComboModel.setSelectedItem(constructorName.toString());
            contName=constructorName.toString();
        }
        else if ( !"".equals(className))  {
            constructorComboModel.setSelectedItem(className+"()");
            contName=className+"()";

        }

        // Keys are the label texts, such as "ClassName" mapped to "C". Every value except the
        // constructor text is read from the action, not from the controls.
        hm.put(getPackagelabel().getText(),packname );
        hm.put(getClasslabel().getText(),className);
        hm.put(getConstructorLabel().getText(),contName);
        hm.put(getMethodlabel().getText(),actionCustomAPI.getMethodName() );
        hm.put(getReturnTypeLabel().getText(),actionCustomAPI.getReturn() );
        hm.put(getClassVariableLabel().getText(),actionCustomAPI.getClassVariable());
        hm.put(getDescriptionLabel().getText(),actionCustomAPI.getDescription());
        hm.put(getNotesLabel().getText(),actionCustomAPI.getNotes() );
        return hm;
   }

    public JLabel getPackagelabel() {
        return Packagelabel;
    }
    /**
     * Only the field changes. jbInit already added the old label to the panel, while
     * getDialogFields reads the text of whichever label the field holds.
     */
    public void setPackagelabel(JLabel packagelabel) {
        Packagelabel = packagelabel;
    }

    public JLabel getClasslabel() {
        return Classlabel;
    }

    public void setClasslabel(JLabel classlabel) {
        Classlabel = classlabel;
    }

    public JLabel getConstructorLabel() {
        return constructorLabel;
    }

    public void setConstructorLabel(JLabel constructorLabel) {
        this.constructorLabel = constructorLabel;
    }

    public JLabel getMethodlabel() {
        return Methodlabel;
    }

    public void setMethodlabel(JLabel methodlabel) {
        Methodlabel = methodlabel;
    }

    public JLabel getReturnTypeLabel() {
        return returnTypeLabel;
    }

    public void setReturnTypeLabel(JLabel returnTypeLabel) {
        this.returnTypeLabel = returnTypeLabel;
    }

    public JLabel getClassVariableLabel() {
        return classVariableLabel;
    }

    public void setClassVariableLabel(JLabel classVariableLabel) {
        this.classVariableLabel = classVariableLabel;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }

    public JLabel getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }

}
