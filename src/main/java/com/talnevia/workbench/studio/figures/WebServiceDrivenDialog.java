/*
 * Modal dialog that edits the topic and input variable held in a node's trigger-property
 * Hashtable, writing the values straight into that table. Each constructor stores the drawing and
 * definition ID before calling init, because init fills the input combo with the drawing's
 * variable names for that ID. updateDialog copies the stored topic and input into the controls. OK
 * keeps the dialog open until updateData reports that both values are set.
 */
package com.talnevia.workbench.studio.figures;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WebServiceDrivenDialog extends FriendlyDialog{
    private JPanel panel = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JLabel topicNameLbl = new JLabel();
    private JLabel inputLbl = new JLabel();
    private JComboBox inputCombo;
    private JTextField topicNameTest;
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private GridBagLayout gridbaglayout1 = new GridBagLayout();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Table taken from the node; updateData puts the edited values into it, and the dialog keeps
     * no other copy.
     */
    private Hashtable triggerHash;
    private ProcessDrawing studio;
    private String tempDefID;
    private NodeInf myObject;
    /**
     * For an EventNode the table comes from getFileDrivenProperties; the StartNode constructor
     * below uses getTriggerProperty instead.
     */
    public WebServiceDrivenDialog(Dialog dialog,String title,EventNode eventNode,ProcessDrawing std,String defID) {
        super(dialog, title, true);
        studio=std;
        this.tempDefID=defID;
        myObject=eventNode;
        triggerHash = ((EventNode)myObject).getFileDrivenProperties();
        init();
        updateDialog();
        setBounds(new Rectangle(200, 200, 250, 160));
        pack();
        Point p = WindowAligner.alignWindow(this);   
        setLocation(p);
        setVisible(true);
    }
    
    public WebServiceDrivenDialog(Dialog dialog,String title,StartNode eventNode,ProcessDrawing std,String defID) {
        super(dialog, title, true);
        studio = std;
        tempDefID=defID;
        myObject = eventNode;
        triggerHash=myObject.getTriggerProperty();
        
        init();
        updateDialog();
        setBounds(new Rectangle(200, 200, 250, 160));
        pack();
        Point p = WindowAligner.alignWindow(this);   
        setLocation(p);
        setVisible(true);   
    }
    public void init() {
        topicNameLbl.setText("Topic Name");
        inputLbl.setText("Input");
        topicNameTest = new JTextField();
        // Needs studio and tempDefID to be set already. The combo holds variable names as Strings,
        // and when that list is non-empty it starts with the first name selected.
        inputCombo = new JComboBox(getVariableList());        
        
        topicNameTest.setEditable(true);   
        
        jPanel1.setLayout(gridBagLayout);    //Regular Panel
        
        //Label for Topic Name
        jPanel1.add(topicNameLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 2));
        //Text Boxt to Enter Data for Topic Name
        jPanel1.add(topicNameTest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 80, 2));
        
        //Label for Input
        jPanel1.add(inputLbl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 2));
        //Combo to select the input variable
        jPanel1.add(inputCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 80, 2));
                
        jPanel2.setLayout(flowLayout1);  //Regular Panel 
        jPanel2.add(okButton, null);  //Adding OK Button 
        jPanel2.add(cancelButton, null);  //Adding Cancel Button 
        
        panel.setLayout(gridbaglayout1);
        getContentPane().add(panel);        
        panel.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 2, 2));   
        panel.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 2, 2));
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           cancelButton_actionPerformed();
                     } 
          });        
        okButton.setText("  OK    ");

        okButton.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           OkButton_actionPerformed();
                       } 
                   });  
    }

    public void cancelButton_actionPerformed()
    {
        dispose();
    } 

    public void OkButton_actionPerformed()
    {                                   
        if (updateData()!=0)
        {
            dispose();
        }    
    }

    /**
     * A missing topic key passes null to setText, which clears the field. For this uneditable
     * combo, setSelectedItem with a value not in the list leaves the current selection unchanged.
     */
    public void updateDialog()
    {           
        if (triggerHash == null) 
        {
            return;
        }   
        topicNameTest.setText((String)triggerHash.get("topic"));
        inputCombo.setSelectedItem(triggerHash.get("input"));                                       
    }
    
    /**
     * Returns 1 when both values were stored and 0 after showing an error. The topic is put before
     * the input is checked, so with a valid topic and no input the topic is already in the table
     * while the dialog stays open, and Cancel does not remove it.
     */
    public int updateData()      
    {   
        if (topicNameTest.getText() == null || topicNameTest.getText().equals("")) 
        {
            JOptionPane.showMessageDialog(this, "Select/ Enter Topic Name", "WS  Error", javax.swing.JOptionPane.ERROR_MESSAGE); 
            return 0;
        }
        else
        {
            triggerHash.put("topic",topicNameTest.getText());
        }
        
        // Because a combo built from a non-empty list always has an item selected, this branch is
        // reached only when the drawing has no variables for the definition.
        if (inputCombo.getSelectedItem()==null || inputCombo.getSelectedIndex()==-1) 
        {
            JOptionPane.showMessageDialog(this, "Select the input Variable", "WS Error", javax.swing.JOptionPane.ERROR_MESSAGE); 
            return 0;        
        }
        else
        {
            triggerHash.put("input",inputCombo.getSelectedItem());
        }                                       
        return 1;
    }
    /**
     * A null list from the drawing yields an empty Vector, so the combo is simply empty.
     */
    private Vector getVariableList(){
        Vector var=null;
        var=studio.getVariableList(tempDefID);
        Vector temp=new Vector();
        if(var!=null){
            for(int i=0;i<var.size();i++){
                Variable variable=((Variable)var.elementAt(i));
                temp.addElement(variable.getName());
            }
        }
        return temp;
    }        
}
