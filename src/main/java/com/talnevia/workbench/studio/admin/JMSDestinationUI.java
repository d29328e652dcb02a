/*
 * Shows the queue and topic destinations of a JMS configuration in a single-selection table and
 * saves changes back. The constructor loads queue rows, topic rows and column names from
 * WeblogicJMSServices or from a QueueXMLReader over the given file, depending on the
 * Active-AppServer property. It then builds and shows the dialog. Radio buttons swap the table
 * between a queue model and a topic model, and tableModel points at the model being shown. Save
 * pushes both models to the WebLogic services or, for JBoss, writes them through SaveJMSData.
 * Callers can switch off the default Add, Remove and Save handlers and attach their own through
 * the exposed buttons and table.
 */
package com.talnevia.workbench.studio.admin;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.QueueXMLReader;
import com.talnevia.workbench.studio.util.SaveJMSData;
import com.talnevia.workbench.studio.util.WeblogicJMSServices;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * This class is used to display the Queues and topics of the deployed jms Service as a table 
 * 
 */
public class JMSDestinationUI extends FriendlyDialog
{
    
    //Holds a description for each table row
    private Vector tableDesc = new Vector();
    
    /**
     * Column names shared by all three table models.
     */
    private Vector tableColNames = new Vector();
    /**
     * Rows loaded in the constructor: the initial tableModel and queueModel are both built from
     * getqueueData, and topicModel from gettopicData.
     */
    private Vector getqueueData = new Vector();
    private Vector gettopicData = new Vector();
    /**
     * Path handed to the reader or services; for JBoss it is also the file SaveJMSData writes.
     */
    private String fileName = "";
    private JFrame frame;
    private JPanel superPanel = new JPanel();
    private JPanel ctrPanel = new JPanel();
    private JPanel ctrButtonPanel = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable table;
    /**
     * Model currently shown in the table. Add and remove act on it, and radio_actionPerformed
     * reassigns it to queueModel or topicModel.
     */
    private DefaultTableModel tableModel;
    /**
     * Only queueModel and topicModel are read by saveButton_actionPerformed.
     */
    private DefaultTableModel queueModel;
    private DefaultTableModel topicModel;
    private BorderLayout mainPanelLyout = new BorderLayout();
    private BorderLayout ctrPanelLyout = new BorderLayout();
    private GridBagLayout gb = new GridBagLayout();
    private JButton removeButton = new JButton();
    private JButton addButton = new JButton();
    private JButton saveButton = new JButton();
    private JButton cancelButton = new JButton();
    private JRadioButton topicRadio ;
    private JRadioButton queueRadio ;
    private ButtonGroup bg ;
    private JLabel errLabel_Gtable = new JLabel();
    /**
     * When false, jbInit attaches no handlers to Add, Remove and Save.
     */
    private boolean defaultButtonEvent = true;
    private AddNewJMSService addnew; 
    /**
     * Only one of these is created, chosen by Active-AppServer; weblogicJMS is the one used by
     * save and remove on WebLogic.
     */
    private QueueXMLReader xmlReader;
    private WeblogicJMSServices weblogicJMS; 
    /**
     * Either QUEUE or TOPIC, following the radio buttons; remove uses it to pick removeQueue or
     * removeTopic.
     */
    private String destinationType;
    
    /**
     * This is used to construct a JMSDestinationUI
     * @param _frame JFrame parent
     * @param title Title string for the dialog box
     * @param modal enable or disable modality
     * @param fileName name of the JMS file used for fetching the details
     * @param defaultButtonEvent flag to enable or disable default button event
     */
    
    public JMSDestinationUI(Frame _frame,String title,boolean modal,String fileName,boolean defaultButtonEvent) 
    {
        super(_frame,title,modal);
        // Because of this cast, the parent passed in must be a JFrame.
        this.frame = (JFrame)_frame;
        setSize(350,400);
        this.fileName = fileName;
        this.defaultButtonEvent = defaultButtonEvent;
        // WebLogic destinations come from the server configuration services; any other server
        // value reads the XML file.
        if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic"))
        {
            weblogicJMS = new WeblogicJMSServices(fileName);
            getqueueData = weblogicJMS.getQueueVector();
            gettopicData = weblogicJMS.getTopicVector();
            tableColNames = weblogicJMS.getColumnNameVector();
        }
        else
        {
            xmlReader = new QueueXMLReader(fileName);
            getqueueData = xmlReader.getQueueData();
            gettopicData = xmlReader.getTopicData();
            tableColNames = xmlReader.getColumnData();
        }
        
        jbInit();
    }
    
    private void jbInit()
    {     
        // tableDesc starts with one empty description. Add, remove and radio switches resize it to
        // the row count.
        tableDesc.add(""); 
        destinationType ="QUEUE";
        // tableModel and queueModel are two separate models built over the same queue rows; the
        // table starts on tableModel with Queue selected.
        tableModel = new DefaultTableModel(getqueueData,tableColNames);
        queueModel = new DefaultTableModel(getqueueData,tableColNames);
        topicModel = new DefaultTableModel(gettopicData,tableColNames);
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        superPanel.setLayout(mainPanelLyout);
        ctrPanel.setLayout(ctrPanelLyout);
           removeButton.setText("Remove");
           addButton.setText("Add");
        saveButton.setText("Save");
        cancelButton.setText("Cancel");
        errLabel_Gtable.setForeground(Color.red);
        errLabel_Gtable.setText("   ");         
        ctrPanel.setToolTipText("");   
        jScrollPane1.getViewport().add(table,null);      
        queueRadio = new JRadioButton("Queue",true);        
        topicRadio  = new JRadioButton("Topic",false);         
        bg = new ButtonGroup();
        bg.add(queueRadio);
        bg.add(topicRadio);
        ctrButtonPanel.setLayout(gb);
        ctrButtonPanel.add(queueRadio,new GridBagConstraints(1, 0, 1, 1, 0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        ctrButtonPanel.add(topicRadio,new GridBagConstraints(2, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        ctrButtonPanel.add(saveButton,new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        ctrButtonPanel.add(addButton,new GridBagConstraints(1, 1, 1, 1, 0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        ctrButtonPanel.add(removeButton,new GridBagConstraints(2, 1, 1, 1, 0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        ctrButtonPanel.add(cancelButton,new GridBagConstraints(3, 1, 1, 1, 0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        
        superPanel.add(jScrollPane1,BorderLayout.CENTER);
        superPanel.add(ctrButtonPanel,BorderLayout.SOUTH);
        ctrPanel.add(errLabel_Gtable,BorderLayout.WEST);
        superPanel.add(ctrPanel,BorderLayout.NORTH);
        // Only Add, Remove and Save depend on defaultButtonEvent; Cancel and the radio buttons are
        // always wired below.
        if(defaultButtonEvent)
        {
            addButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    addButton_actionPerformed();
                }
            } );
            
            removeButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    removeButton_actionPerformed();
                }
            }); 
            saveButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                  saveButton_actionPerformed();   
                }
            }); 
        }
        
       cancelButton.addActionListener( new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
               cancelButton_actionPerformed();
           }
       }); 
        queueRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                radio_actionPerformed(e); 
            }});
        topicRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                radio_actionPerformed(e); 
            }});
        getContentPane().add(superPanel);
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
        
    }
    
    /**
     * This used to set column details to the JMSDestinationUI object
     * @param columnNames vector containing the column names
     */
    public void setColAndRowDetail(Vector columnNames)
    {         
        // Only replaces the stored column names; the three models were already built in jbInit
        // during construction, so they keep their columns.
        this.tableColNames = columnNames; 
    }
    
    private void cancelButton_actionPerformed() {
               dispose();
            }
    
   
    private void saveButton_actionPerformed() {
        // On WebLogic this creates the JMS server and the queue and topic connection factories on
        // the "myserver" target, then sends all queue and topic rows. On JBoss it writes the rows
        // to fileName. Any other server value saves nothing but still closes.
        if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic"))
        {
            weblogicJMS.createJMSServer(ResourcePropertyManager.get("BPMS_JMS_SERVER"),"myserver");
            weblogicJMS.createConnFactory(ResourcePropertyManager.get("queueconnectionfactory"),"myserver");
            weblogicJMS.createConnFactory(ResourcePropertyManager.get("topicconnectionfactory"),"myserver");
            weblogicJMS.updateJmsServices(queueModel.getDataVector(),topicModel.getDataVector());
        }
        else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Jboss"))
        {
            
            try {
                new SaveJMSData(queueModel.getDataVector(),topicModel.getDataVector(),fileName);
            } catch (IllegalStateException e) {
                // On a JBoss save error the message is shown and the dialog stays open with its
                // edits.
                JOptionPane.showMessageDialog(this, "JMS destinations could not be saved: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        dispose();
    }
    
    
    private void addButton_actionPerformed() {
        Vector qAndTopicVector = new Vector();
        
        // On WebLogic the new-destination dialog gets all existing queue and topic rows together,
        // e.g. 2 queues and 1 topic give a 3-row vector. Otherwise it gets the rows of the table
        // currently shown.
        if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic"))
        {
            if(getqueueData != null)
            {
                for (int i=0;i<getqueueData.size();i++)
                {
                    qAndTopicVector.addElement(getqueueData.elementAt(i)); 
                }
            }
            if(gettopicData != null)
            {
                for (int i=0;i<gettopicData.size();i++)
                {
                    qAndTopicVector.addElement(gettopicData.elementAt(i)); 
                }
                
            }
        }
        else
        {
            qAndTopicVector = tableModel.getDataVector();
        }
        
        // The radio selection sets both the dialog title and the type string passed to
        // AddNewJMSService.
        if(queueRadio.isSelected())
           addnew = new AddNewJMSService(frame,"Add new Queue",true,qAndTopicVector,"queue");
        else
          addnew = new AddNewJMSService(frame,"Add new Topic",true,qAndTopicVector,"topic");
        
        Vector addedData = addnew.getdataVector();
        // A null vector from the dialog adds nothing. Otherwise the row is appended to the shown
        // model and tableDesc is resized to match.
        if (addedData!=null)
        {
            tableModel.addRow(addedData);
            int count = tableModel.getRowCount();             
            tableDesc.setSize(count);       
           }                
    } 
    
    /** 
     * Removes the selected row from the table
     */
    private void removeButton_actionPerformed() 
    {
        int row = table.getSelectedRow(); 

        if (row != -1)
        {  
            TableCellEditor cellEditor = table.getCellEditor(table.getSelectedRow(), table.getSelectedColumn());
            DefaultCellEditor editor = (DefaultCellEditor) cellEditor;
            // Any edit in progress is stopped before the row is removed, so the editor is not left
            // attached to a row that no longer exists.
            if (table.isEditing())
            {
                editor.stopCellEditing();
            }

            // On WebLogic the destination named in column 0 is removed from the server
            // configuration at once, before Save. It is removed as a queue or a topic according to
            // destinationType.
            if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic"))
            {
                Vector vec = tableModel.getDataVector().elementAt(row);
                String destName = (String)vec.elementAt(0);
                if("QUEUE".equalsIgnoreCase(destinationType))
                    weblogicJMS.removeQueue(destName);
                else if("TOPIC".equalsIgnoreCase(destinationType))
                    weblogicJMS.removeTopic(destName);
            }
            tableModel.removeRow(row);
            // If tableDesc is shorter than the row count, the out-of-range remove is logged at
            // INFO and ignored.
            try {
                tableDesc.remove(row);}
            catch (ArrayIndexOutOfBoundsException ignore){
                bpmsLogger.logException(ignore,Level.INFO);}           
        }
        
        // Re-selects the last row only when at least two rows remain. For example, removing one of
        // 3 rows leaves lastRow 1, which is selected, but a single remaining row (lastRow 0) stays
        // unselected.
        int lastRow = table.getRowCount()-1;
        if (lastRow > 0)
            table.setRowSelectionInterval(lastRow, lastRow);
    } 
    /**
     * Event fucntion which snoops on the radio button events and sets the table model to the appropriated table(queue vs topic)
     * @param e
     */
    
    private void radio_actionPerformed(ActionEvent e) 
    {
        // Switching only changes which model the table shows; rows added or removed in the other
        // model stay there for Save.
        if (e.getSource().equals(queueRadio))
        {
            
            table.setModel(queueModel);
            tableModel=queueModel;
            destinationType = "QUEUE";
        }
        else
        {
            table.setModel(topicModel);
            tableModel = topicModel;
            destinationType = "TOPIC";
        }
        // Keeps one description slot per row of the newly shown model.
        int count = tableModel.getRowCount();
        tableDesc.setSize(count);
        
    }
    
    public boolean isDefaultButtonEventEnabled()
    {
        return defaultButtonEvent;
    }

    /**
     * Listeners are attached only in jbInit, so changing this flag after construction neither adds
     * nor removes them.
     */
    public void setDefaultButtonEventEnabled(boolean status)
    {
         defaultButtonEvent = status;
    }
    
    /**
     * Exposed together with handleRemoveButton, handleTable and handleTableModel so that a caller
     * with the default handlers off can attach its own.
     */
    public JButton handleAddButton()
    {
        return addButton;
    }
    
    public JButton handleRemoveButton()
    {
        return removeButton;
    }

    public JTable handleTable()
    {
        return table;
    }

    /**
     * Returns whichever model is shown at the time of the call; the radio buttons change it.
     */
    public DefaultTableModel handleTableModel()
    {
        return tableModel;
    }
    
    public void setErrorStatus(String status)
    {
        errLabel_Gtable.setText(status); 
    }
    
    
    /** 
     * Sets the description of a table row.
     *@param val String to be set.
     *@param index index of the row.
     */
    public void addGtable_Desc(String val,int index)
    {
        // Vector.setElementAt throws ArrayIndexOutOfBoundsException when index is not below the
        // current size, so setGtableDescSize must already have made room.
        tableDesc.setElementAt(val,index); 
    }
    /** 
     * A method to set the size of table.
     *@param size The size.
     */
    public void setGtableDescSize(int size)
    {   
        // Growing the Vector pads it with null entries, and shrinking it drops the tail.
        tableDesc.setSize(size); 
    }
    
    /** 
     * Returns the object at specified index at the table.
     *@param index index of the object to be returned.
     */
    public Object descAt_Gtable(int index)
    {
        // Throws ArrayIndexOutOfBoundsException when index is not below the current description
        // count.
        return tableDesc.elementAt(index);
    }
    
    
    public static void main(String[] args)
    {
        // Opens the dialog for a sample XML file under BPMS_HOME, with a new JFrame as parent
        // because the constructor casts its parent to JFrame.
        String fileName = ResourcePropertyManager.get("BPMS_HOME") + "/properties/sampleservice.xml";        
        Frame frame = new JFrame();
        
        String title = "JMS Sevices";
        boolean modal = true;
        new JMSDestinationUI(frame,title,modal,fileName,true);
       
    }
}
