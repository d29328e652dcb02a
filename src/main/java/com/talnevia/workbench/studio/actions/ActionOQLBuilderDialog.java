/*
 * Edits an ActionOQLBuilder. The user picks a model from the names ModelInfoFactory lists, builds
 * a query in GeneralOQLQueryBuilder and picks a return variable from the process definition's
 * variables. Choosing a model stores its name in selectedItem, which OnQuery hands to the query
 * builder. Ok copies the form back through updateData and closes only when that returns 1.
 * getPackages keeps the ModelInfo it fetches in modelInfo, and getClassNames reads that field, so
 * getPackages must run first.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralOQLQueryBuilder;
import com.objectfrontier.integration.api.ModelInfo;
import com.objectfrontier.integration.api.ModelInfoFactory;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ActionOQLBuilderDialog extends FriendlyDialog
{
    private JPanel mainPanel = new JPanel();
    private JLabel modelLabel = new JLabel();
    private JLabel classLabel = new JLabel();
    private JLabel queryLabel = new JLabel();
    private JLabel returnLabel = new JLabel();
    JComboBox modelCombo;
    private JTextField classText = new JTextField();
    private JTextArea queryText = new JTextArea();
    private JScrollPane qryScrlPane = new JScrollPane();
    private JButton queryButton = new JButton();
    JComboBox returnCombo;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    ProcessDrawing studio;
    String tempDefID;
    String selectedItem;
    String selectedPackage;
    String selCols;
    Vector attrVector = new Vector();
    Vector dummy1 = new Vector();
    ActionOQLBuilder actionOQLBuilder;
    List modelNames;
    Vector objVector = new Vector();
    ModelInfo modelInfo;
    CustomComboBoxModel modelComboModel;
    CustomItemListener itemListener;
    DataListener dataListener;

    /**
     * Copies the model names into a Vector for the combo model and builds returnCombo before
     * jbInit positions it. updateDialog runs after jbInit, since it writes into components jbInit
     * places.
     */
    public ActionOQLBuilderDialog(Dialog frame, String title, ActionOQLBuilder argOQLBuilder, ProcessDrawing std, String defID)
    {
        super(frame, title, true);
        studio = std;
        itemListener = new CustomItemListener();
        this.actionOQLBuilder = argOQLBuilder;
        this.tempDefID = defID;
        modelNames = ModelInfoFactory.getModelNames();
        Vector modVector = new Vector();
        for (int i = 0; i < modelNames.size(); i++)
        {
            modVector.add(modelNames.get(i));
        }
        modelComboModel = new CustomComboBoxModel(modVector);
        modelCombo = new JComboBox();
        modelCombo.setModel(modelComboModel);
        modelCombo.addItemListener(itemListener);
        modelComboModel.addListDataListener(dataListener);  
        // getVariableList puts "" first, so the return combo offers a blank choice ahead of the
        // variable names.
        returnCombo = new JComboBox(getVariableList());
        jbInit();
        updateDialog();
        setVisible(true);
    }

    /**
     * mainPanel has no layout manager, so every component needs explicit bounds: labels at x 37,
     * inputs at x 193 and 245 wide, inside a 500 by 400 window placed at (200, 80).
     */
    public void jbInit(){
        this.setBounds(200, 80, 500, 400);
        mainPanel.setLayout(null);
        modelLabel.setText("ModelName");
        modelLabel.setBounds(new Rectangle(37, 30, 90, 17));
        queryButton.setText("Build Query");
        queryButton.setBounds(new Rectangle(37, 65, 120, 27));
        classLabel.setText("Class Name");
        classLabel.setBounds(new Rectangle(37, 100, 90, 17));
        queryLabel.setText("Query");
        queryLabel.setBounds(new Rectangle(37, 135, 90, 17));
        returnLabel.setText("Return");
        returnLabel.setBounds(new Rectangle(37, 240, 90, 17));
        modelCombo.setBounds(new Rectangle(193, 30, 245, 21));
        classText.setBounds(new Rectangle(193, 100, 245, 21));
        qryScrlPane.setBounds(new Rectangle(193, 135, 245, 75));
        returnCombo.setBounds(new Rectangle(193, 240, 245, 21));
        okButton.setBounds(new Rectangle(120, 300, 79, 27));
        okButton.setText("Ok");
        cancelButton.setText("Cancel");
        cancelButton.setBounds(new Rectangle(270, 300, 79, 27));
        getContentPane().add(mainPanel);
        mainPanel.add(modelLabel, null);
        mainPanel.add(queryButton, null);
        mainPanel.add(classLabel, null);
        mainPanel.add(queryLabel, null);
        mainPanel.add(returnLabel, null);
        mainPanel.add(modelCombo, null);
        mainPanel.add(classText, null);
        mainPanel.add(qryScrlPane, null);
        mainPanel.add(returnCombo, null);
        mainPanel.add(okButton, null);
        mainPanel.add(cancelButton, null);
        // The query area goes into the scroll pane's viewport, so long queries scroll inside the
        // 75-pixel-high pane.
        qryScrlPane.getViewport().add(queryText, null);
        queryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                OnQuery();
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                OnCancel();
            }
        });
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onOk();
            }
        });
    } //jbInit


    public void onOk()
    {
        int status = updateData();
        if (status == 1)
        {
            dispose();
        }
    }
    /**
     * Passes the current selectedItem (null until a model is chosen or restored) and the variable
     * names to the builder. After show returns, it overwrites the class and query fields with
     * whatever the builder reports.
     */
    public void OnQuery()
    {
        GeneralOQLQueryBuilder builder = new GeneralOQLQueryBuilder(this,"Query Builder",true,selectedItem,getVariableList());
        builder.show();
        classText.setText(builder.getClassName());
        queryText.setText(builder.getQueryBuffer());
    }

    /**
     * The leading "" lets the user pick no return variable; when the studio returns null, the list
     * holds only that entry.
     */
    private Vector getVariableList()
    {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        temp.addElement("");
        if (var != null)
            for (int i = 0; i < var.size(); i++)
            {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        return  temp;
    }

    protected void OnCancel()
    {
        dispose();
    }

    /**
     * Does nothing without an action. A saved model name is selected only if ModelInfoFactory
     * still lists it, and selectedItem is set only when the combo then holds that name; otherwise
     * both keep their earlier values.
     */
    public void updateDialog()
    {
        if (actionOQLBuilder == null)
        {
            return;
        }
        String modname = actionOQLBuilder.getModelName();
        if(modname != null)
        {
            List model = ModelInfoFactory.getModelNames();
            for(int i=0; i<model.size(); i++)
            {
                // Compares by toString, so list entries need not be Strings.
                String res = model.get(i).toString();
                if(modname.equals(res))
                {
                    modelComboModel.setSelectedItem(res);
                }
            }
            if (modname.equals(modelComboModel.getSelectedItem())) selectedItem = modname;
        }
        classText.setText(actionOQLBuilder.getClsName());
        queryText.setText(actionOQLBuilder.getQuery());
        // A return name missing from the list, such as a variable since removed, leaves the
        // non-editable combo's selection unchanged, per JComboBox.
        returnCombo.setSelectedItem(actionOQLBuilder.getReturn());
    }

    /**
     * Returns 0 with no change when there is no action or no model is selected. Otherwise it
     * copies model, class and query, plus the return choice when it is non-null, and returns 1;
     * the blank return entry stores "".
     */
    public int updateData(){
        if (actionOQLBuilder == null)
        {
            return 0;
        }
        if(null == modelComboModel.getSelectedItem())
        {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please enter the Package Name.", "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if(modelComboModel.getSelectedItem() != null)
        actionOQLBuilder.setModelName((String)modelComboModel.getSelectedItem());
        actionOQLBuilder.setClsName(classText.getText());
        actionOQLBuilder.setQuery(queryText.getText());
        if(returnCombo.getSelectedItem() != null)
        actionOQLBuilder.setReturn((String)returnCombo.getSelectedItem());
        return 1;
    }

    /**
     * Runs for both the deselect and select events of a change, each time copying the combo
     * model's current selection into selectedItem and calling getModelInfo without keeping its
     * result. Exceptions are printed, and selectedItem already holds the new name if getModelInfo
     * throws.
     */
    class CustomItemListener implements ItemListener
       {
           public CustomItemListener()
           {

           }

           public void itemStateChanged(ItemEvent event)
           {
               Object obj = event.getSource();
               if (obj.equals(modelCombo))
               {
                   try
                   {
                       selectedItem  = modelComboModel.getSelectedItem().toString();
                       ModelInfoFactory.getModelInfo(selectedItem);
                   }
                   catch (Exception ex)
                   {
                       ex.printStackTrace();
                   }
               }
           }
       }

   //To get selected columns from queryBuilder GUI frame
   public ArrayList getColumns(JList colList){
        ArrayList selcolName = new ArrayList();
        Object[] selectedCols = colList.getSelectedValues();
        int selLen = selectedCols.length;
        int i;
        for (i=0; i<selLen; i++){
             Object selObj = selectedCols[i];
             selcolName.add(selObj);
        }
        return selcolName;
   }

   // To get all the packages for modelName
   public String[] getPackages(String modelName)
   {
       try{
       modelInfo = ModelInfoFactory.getModelInfo(modelName);
       }
       catch(Exception d){
       d.printStackTrace();
       modelInfo = null;
       return new String[0];
       }
       return modelInfo.getpackageNames();
   }

   // To get all classnames for an specified pkgName
   public String[] getClassNames(String modelName, String pkgName)
   {
       return modelInfo.getClassNames(pkgName);
   }

   /**
    * Revalidates the combo it was given on every add, remove or change event, so its layout is
    * recomputed.
    */
   class DataListener implements ListDataListener {

       private JComboBox classCombo;

       DataListener(JComboBox methodCombo){
           classCombo = methodCombo;
       }

       public void intervalAdded(ListDataEvent e) {
           classCombo.revalidate();
       }

       public void intervalRemoved(ListDataEvent e) {
           classCombo.revalidate();
       }

       public void contentsChanged(ListDataEvent e) {
           classCombo.revalidate();
       }

   }

}
