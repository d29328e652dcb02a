/*
 * Builds a Swing panel for choosing a table and mapping columns between two or three tables in a
 * relationship. Table names come from a SchemaInteractor passed to setDatabaseHandle and fill
 * tableVec, which backs the top table combo. Ticking the relationship check box copies those names
 * into three per-slot vectors that back the table pickers on both cards. Picking a table loads its
 * column names into a shared column vector, and that vector's combo is the cell editor for the
 * matching grid column on both cards. The add and remove cross table buttons flip a CardLayout
 * between a two-table card and a three-table card.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;


class EntyRelatPanel extends JPanel {

    //Variables declaration
    private JPanel entyRelatPanel          = new JPanel();
    /**
     * Per-slot copies of tableVec for the Table 1, 2 and 3 pickers; they are refilled when the
     * relationship box is ticked and emptied when it is cleared.
     */
    private Vector tableVec1               = new Vector();
    private Vector tableVec2               = new Vector();
    private Vector tableVec3               = new Vector();
    private Vector tableVec                = new Vector();
    /**
     * The combo's DefaultComboBoxModel wraps this Vector itself, so names appended to tableVec
     * appear in the list without a separate model update.
     */
    private JComboBox tableCombo           = new JComboBox(tableVec);
    private JCheckBox relateCheckBox       = new JCheckBox();
    private JPanel relMapPanel             = new JPanel();
    private JButton dbConnectButton        = new JButton();
    private JLabel  tableLabel             = new JLabel();
    private JPanel relCheckPanel           = new JPanel();
    private JPanel jPanel9                 = new JPanel();
    Font f1                 =   new Font("Arial", Font.PLAIN, 12);
    Font f2         =           new Font("Arial",Font.BOLD,11);
    Font f3         =           new Font("Arial",Font.BOLD,12);
    Properties property = new Properties();
    private int buttonClickedID;
    
    private JPanel cardPanel2         = new JPanel();
    private JPanel cardPanel1         = new JPanel();
    private JPanel table2_Panel       = new JPanel();
    private JPanel table1_Panel       = new JPanel();
    private CardLayout cardLayout1    = new CardLayout();
    private JPanel topPanel_Card1     = new JPanel();
    private JPanel topPanel_Card2     = new JPanel();
    private GTable gTable_card1;
    private JTable jTable_card1;
    private GTable gTable_card2;
    private JTable jTable_card2;
    private JButton addCrs_Btn        = new JButton();
    private JButton remCrs_Btn        = new JButton();
     
    /**
     * Column names of the table picked in slot 1, 2 or 3; each vector backs the combo used as the
     * cell editor for that slot's grid column on both cards.
     */
    private Vector table1_ColValues   = new Vector();
    private Vector table2_ColValues   = new Vector();
    private Vector table3_ColValues   = new Vector();
    private JComboBox table1_Col_Cmbx = new JComboBox(table1_ColValues);
    private JComboBox table2_Col_Cmbx = new JComboBox(table2_ColValues);
    private JComboBox table3_Col_Cmbx = new JComboBox(table3_ColValues);
    
    
    private JPanel tablePnl1_crd2     = new JPanel();
    private JLabel table1_Lbl1_crd2   = new JLabel();
    /**
     * This combo and table1_Cmbx_crd1 share tableVec1 but each has its own model, so the two cards
     * keep separate selections over the same names.
     */
    private JComboBox table1_Cmbx_crd2= new JComboBox(tableVec1);
    private JPanel tablePnl3_crd3     = new JPanel();
    private JComboBox table3_Cmbx_crd2= new JComboBox(tableVec3);
    private JLabel table3_Lbl_crd2    = new JLabel();
    private JPanel tablePnl2_crd2     = new JPanel();
    private JComboBox table2_Cmbx_crd2= new JComboBox(tableVec2);
    private JLabel table2_Lbl_crd2    = new JLabel();

    private JPanel tablePnl1_crd1     = new JPanel();
    private JPanel tablePnl2_crd1     = new JPanel();
    private JLabel table1_Lbl_crd1    = new JLabel();
    private JComboBox table1_Cmbx_crd1= new JComboBox(tableVec1);
    private JComboBox table2_Cmbx_crd1= new JComboBox(tableVec2);
    private JLabel table2_Lbl_crd1    = new JLabel();
    Color defaultColor                = new Color(204,204,204);

        //Database interactor
        private SchemaInteractor schemaInteractor;
        /**
         * Owner passed to the DatabaseConnector dialog opened by the connect button.
         */
        private EntityDetail parent ;
        
        
        
        
    //Constructor
        EntyRelatPanel(EntityDetail parent) {
            this.parent = parent;
            // Listeners are attached only after every component is built and placed, so building
            // the screen does not run the handlers that read schemaInteractor, which is still null
            // here.
            jbInit();
        }
        
        
        private void jbInit() {
            setLayout(new BorderLayout());
            
            constructEntityRelScreen();
            addEntyRelatPanelComp();
            addListeners_EntityRelScreen();
            
            add(entyRelatPanel,BorderLayout.CENTER);
        }
    

    //Component Initialization
        private void constructEntityRelScreen() {
           
            // jPanel9 and relCheckPanel use a null layout, so these rectangles alone set where
            // each child sits and how big it is.
            tableCombo.setBounds(new Rectangle(87, 11, 213, 23));

            relateCheckBox.setText("Relationship Beween Tables");
            relateCheckBox.setBounds(new Rectangle(13, 8, 187, 22));

            relMapPanel.setBorder(BorderFactory.createEtchedBorder());
            relMapPanel.setBounds(new Rectangle(3, 100, 673, 274));
            relMapPanel.setLayout(cardLayout1);

            dbConnectButton.setBounds(new Rectangle(439, 9, 221, 27));
            dbConnectButton.setText("Click to connect database");
            // The connect button starts disabled.
            dbConnectButton.setEnabled(false);

            tableLabel.setForeground(Color.black);
            tableLabel.setText("Table Name");
            tableLabel.setBounds(new Rectangle(9, 14, 72, 16));
            
            cardPanel2.setLayout(new BorderLayout(5,10));
            cardPanel1.setLayout(new BorderLayout(5,10));
            table2_Panel.setLayout(new BorderLayout());
            topPanel_Card1.setLayout(new GridLayout());
            topPanel_Card2.setLayout(new GridLayout());
            table1_Panel.setLayout(new BorderLayout());

            addCrs_Btn.setBounds(new Rectangle(372, 397, 131, 27));
            addCrs_Btn.setText("Add Cross table");

            remCrs_Btn.setBounds(new Rectangle(509, 396, 155, 27));
            remCrs_Btn.setText("Remove Cross table");
            // Remove starts disabled to match the two-table card shown first; the add and remove
            // handlers always enable one button and disable the other, so exactly one is usable.
            remCrs_Btn.setEnabled(false);
            
            table1_Lbl1_crd2.setForeground(Color.black);
            table1_Lbl1_crd2.setText("Table 1");

            tablePnl1_crd2.setLayout(new BorderLayout(5,5));


            tablePnl3_crd3.setLayout(new BorderLayout(5,5));

            table3_Lbl_crd2.setForeground(Color.black);
            table3_Lbl_crd2.setText("Table 3");
            
            
            tablePnl2_crd2.setLayout(new BorderLayout(5,5));
            
            table2_Lbl_crd2.setForeground(Color.black);
            table2_Lbl_crd2.setText("Table 2");

            tablePnl1_crd1.setLayout(new BorderLayout(5,10));
            tablePnl2_crd1.setLayout(new BorderLayout(5,5));
            table1_Lbl_crd1.setForeground(Color.black);
            table1_Lbl_crd1.setText("Table 1");
            table2_Lbl_crd1.setForeground(Color.black);
            table2_Lbl_crd1.setText("Table 2");


            // Each grid starts with one row of empty strings under headers that double as column
            // identifiers.
            Object[] names1 = new String[] {"Table1.Columns", "Table2.Columns"};
            Object[][] data1 = new Object[][] {
                    { "", ""}
            };

            gTable_card1 = new GTable(data1,names1,true);
            jTable_card1 = gTable_card1.handleTable();
            
            // getColumn looks up the header identifier, so these strings must match names1 exactly
            // or JTable throws IllegalArgumentException.
            TableColumn tblColumn  = jTable_card1.getColumn("Table1.Columns");
            tblColumn.setCellEditor(new DefaultCellEditor(table1_Col_Cmbx));
            tblColumn  = jTable_card1.getColumn("Table2.Columns");
            tblColumn.setCellEditor(new DefaultCellEditor(table2_Col_Cmbx));
            

            Object[] names2 = new String[] {"Table1.Columns", "Table2.Columns", "Table3.Columns"};
            Object[][] data2 = new Object[][] {
                    { "", "", ""}
            };
            gTable_card2 = new GTable(data2,names2,true);
            jTable_card2 = gTable_card2.handleTable();
            
            tblColumn  = jTable_card2.getColumn("Table1.Columns");
            // The same combo instances edit both grids, so a column list loaded from either card
            // also changes the choices in the other card's grid.
            tblColumn.setCellEditor(new DefaultCellEditor(table1_Col_Cmbx));
            tblColumn  = jTable_card2.getColumn("Table2.Columns");
            tblColumn.setCellEditor(new DefaultCellEditor(table2_Col_Cmbx));
            tblColumn  = jTable_card2.getColumn("Table3.Columns");
            tblColumn.setCellEditor(new DefaultCellEditor(table3_Col_Cmbx)); 

            topPanel_Card2.add(tablePnl1_crd2, null);
            tablePnl1_crd2.add(table1_Lbl1_crd2, BorderLayout.WEST);
            tablePnl1_crd2.add(table1_Cmbx_crd2, BorderLayout.CENTER);
            topPanel_Card2.add(tablePnl2_crd2, null);
            tablePnl2_crd2.add(table2_Cmbx_crd2, BorderLayout.CENTER);
            tablePnl2_crd2.add(table2_Lbl_crd2, BorderLayout.WEST);
            topPanel_Card2.add(tablePnl3_crd3, null);
            tablePnl3_crd3.add(table3_Cmbx_crd2, BorderLayout.CENTER);
            tablePnl3_crd3.add(table3_Lbl_crd2, BorderLayout.WEST);
            table1_Panel.add(gTable_card1,BorderLayout.CENTER);
            cardPanel1.add(topPanel_Card1, BorderLayout.NORTH);
            cardPanel1.add(table1_Panel, BorderLayout.CENTER);
            
            table2_Panel.add(gTable_card2, BorderLayout.CENTER);
            cardPanel2.add(topPanel_Card2, BorderLayout.NORTH);
            cardPanel2.add(table2_Panel, BorderLayout.CENTER);
            
            topPanel_Card1.add(tablePnl1_crd1, null);
            topPanel_Card1.add(tablePnl2_crd1, null);
            tablePnl1_crd1.add(table1_Lbl_crd1, BorderLayout.WEST);
            tablePnl1_crd1.add(table1_Cmbx_crd1, BorderLayout.CENTER);
            tablePnl2_crd1.add(table2_Cmbx_crd1, BorderLayout.CENTER);
            tablePnl2_crd1.add(table2_Lbl_crd1, BorderLayout.WEST);
            
            relCheckPanel.setBorder(BorderFactory.createEtchedBorder());
            relCheckPanel.setBounds(new Rectangle(4, 57, 674, 38));
            relCheckPanel.setLayout(null);

            jPanel9.setBorder(BorderFactory.createEtchedBorder());
            jPanel9.setBounds(new Rectangle(5, 6, 673, 47));
            jPanel9.setLayout(null);
            // These card names are the keys that the add and remove handlers pass to
            // cardLayout1.show, so they must stay identical.
            relMapPanel.add(cardPanel1, "TwoTableCard");
            relMapPanel.add(cardPanel2, "ThreeTableCard");
            cardLayout1.show(relMapPanel,"TwoTableCard");
            
            relCheckPanel.add(relateCheckBox, null);
            jPanel9.add(tableCombo, null);
            jPanel9.add(tableLabel, null);
            jPanel9.add(dbConnectButton,null);
            
          }

        private void addEntyRelatPanelComp(){
                        
            // With a null layout the bands stack by their bounds: jPanel9 at y=6, relCheckPanel at
            // y=57, the card area at y=100 ending at 374, and the two buttons near y=397 below it.
            entyRelatPanel.setLayout(null);
            entyRelatPanel.setToolTipText("");
            entyRelatPanel.add(relCheckPanel, null);
            entyRelatPanel.add(relMapPanel, null);
            entyRelatPanel.add(jPanel9, null);
            entyRelatPanel.add(remCrs_Btn, null);
            entyRelatPanel.add(addCrs_Btn, null);
            
         }
        /**************************************************************/
        /*                  Attaching Listeners
         **************************************************************/
        private void addListeners_EntityRelScreen(){
            
            relateCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    relateCheckBox_actionPerformed();

                }
            });
            
            
            dbConnectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dbConnectButton_actionPerformed();

                }
            });
            
            
            // Item listeners fire on both deselection and selection, so each handler runs twice
            // per change; because it clears and rebuilds from the current selection, the second
            // run leaves the same result.
            table1_Cmbx_crd1.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    table1_Cmbx_crd1_itemStateChanged();

                }
            });

            table2_Cmbx_crd1.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    table2_Cmbx_crd1_itemStateChanged();

                }
            });

            
            table1_Cmbx_crd2.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    table1_Cmbx_crd2_itemStateChanged();

                }
            });

            table2_Cmbx_crd2.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    table2_Cmbx_crd2_itemStateChanged();

                }
            });

            table3_Cmbx_crd2.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    table3_Cmbx_crd2_itemStateChanged();
                }
            });
            
            addCrs_Btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addCrs_Btn_actionPerformed();
                }
            });
            
            remCrs_Btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    remCrs_Btn_actionPerformed();
                }
            });
            
    }

/**************************************************************/
/*                  Listener starts from here
 **************************************************************/
       
        private void relateCheckBox_actionPerformed(){
            
            if(relateCheckBox.isSelected()){
                // An enabled add button means the remove button is disabled. The table lists are
                // then recopied and the three card-two pickers are set to the first table.
                if(addCrs_Btn.isEnabled()) {
                    tableVec1.clear();
                    tableVec2.clear();
                    tableVec3.clear();
                    
                    tableVec1.addAll(tableVec);
                    tableVec2.addAll(tableVec);
                    tableVec3.addAll(tableVec);
                    
                    // All three copies hold the same names, so this amounts to checking that
                    // tableVec is non-empty. setSelectedIndex(0) fires the item handlers only when
                    // the selection actually changes.
                    if((tableVec1.size()>0)&&(tableVec2.size()>0)&&(tableVec2.size()>0)){
                        table1_Cmbx_crd2.setSelectedIndex(0);
                        table2_Cmbx_crd2.setSelectedIndex(0);
                        table3_Cmbx_crd2.setSelectedIndex(0);
                    }
                }else if(remCrs_Btn.isEnabled()){
                    tableVec1.clear();
                    tableVec2.clear();
                    tableVec3.clear();
                    tableVec1.addAll(tableVec);
                    tableVec2.addAll(tableVec);
                    tableVec3.addAll(tableVec);
                    if((tableVec1.size()>0)&&(tableVec2.size()>0)){
                        table1_Cmbx_crd1.setSelectedIndex(0);
                        table2_Cmbx_crd1.setSelectedIndex(0);
                        table3_Cmbx_crd2.setSelectedIndex(0);
                    }
                }
            } 
            else if(!relateCheckBox.isSelected()){
                tableVec1.clear();
                tableVec2.clear();
                tableVec3.clear();
            }
        }
        
        private void table1_Cmbx_crd1_itemStateChanged(){
            
            // The old names are cleared first, so switching tables replaces the column list
            // instead of growing it; for example, picking a table with columns A and B leaves
            // exactly A and B.
            table1_ColValues.clear();
            String tableName = (String)table1_Cmbx_crd1.getSelectedItem();
            // schemaInteractor must have been set through setDatabaseHandle before any picker
            // selection changes, or this call throws NullPointerException.
            ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
            for(int i = 0; i < colNameList.size();i++){
                table1_ColValues.addElement(colNameList.get(i));
            }
        }
        
        private void table2_Cmbx_crd1_itemStateChanged(){
            
            table2_ColValues.clear();
            String tableName = (String)table2_Cmbx_crd1.getSelectedItem();
            ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
            for(int i = 0; i < colNameList.size();i++){
                table2_ColValues.addElement(colNameList.get(i));
            }
        }
        
        private void table1_Cmbx_crd2_itemStateChanged(){
            
            // The card-two Table 1 picker writes into the same table1_ColValues as the card-one
            // picker, so whichever was changed last sets the Table 1 column choices for both
            // grids.
            table1_ColValues.clear();
            String tableName = (String)table1_Cmbx_crd2.getSelectedItem();
            ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
            for(int i = 0; i < colNameList.size();i++){
                table1_ColValues.addElement(colNameList.get(i));
            }
        }

        private void table2_Cmbx_crd2_itemStateChanged(){

            table2_ColValues.clear();
            String tableName = (String)table2_Cmbx_crd2.getSelectedItem();
            ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
            for(int i = 0; i < colNameList.size();i++){
                table2_ColValues.addElement(colNameList.get(i));
            }
        }
        
        private void table3_Cmbx_crd2_itemStateChanged(){
            
            // Only the three-table card has a third slot, so table3_ColValues feeds only the
            // Table3.Columns editor of gTable_card2.
            table3_ColValues.clear();
            String tableName = (String)table3_Cmbx_crd2.getSelectedItem();
            ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
            for(int i = 0; i < colNameList.size();i++){
                table3_ColValues.addElement(colNameList.get(i));
            }
        }
        
        
        private void addCrs_Btn_actionPerformed(){
 
                // Disabling add and enabling remove keeps the buttons in step with the card being
                // shown, here the three-table card.
                addCrs_Btn.setEnabled(false);
                remCrs_Btn.setEnabled(true);
                cardLayout1.show(relMapPanel,"ThreeTableCard");
        }
        
        private void remCrs_Btn_actionPerformed(){
         
                // Reverses addCrs_Btn_actionPerformed: it goes back to the two-table card. The
                // grids keep their rows, because only the visible card changes.
                remCrs_Btn.setEnabled(false);
                addCrs_Btn.setEnabled(true);
                cardLayout1.show(relMapPanel,"TwoTableCard");
        }
        private void dbConnectButton_actionPerformed(){
                // The connector dialog is built with this panel's EntityDetail, centred with the
                // point that WindowAligner computes for it, and fixed in size before it is shown.
                DatabaseConnector dbCon = new DatabaseConnector(parent,true);
                /***** To Align the screen to center *****/
                Point p = WindowAligner.alignWindow(dbCon);
                dbCon.setLocation(p);
                dbCon.setResizable(false);
                // The id is recorded before setVisible, so it is already set while the dialog is
                // open.
                buttonClickedID = 2;
                dbCon.setVisible(true);
        }      
        
        /**
         * Sets the database interactor and populates the table names combo box.
         * @param schemaInteractor the database interactor
         */
        public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
            // The interactor is stored before the combo is filled, because populateEntyMapCombo
            // and the later picker handlers read it from the field.
            this.schemaInteractor = schemaInteractor;
            populateEntyMapCombo();
        }
        
        /**
         * Populates the table names combo box with the tables
         * returned by the schema interactor.
         */
        private void populateEntyMapCombo(){
            // Names are appended without clearing tableVec first, so a second setDatabaseHandle
            // call lists every table twice, once from each call.
            Vector tempVector = schemaInteractor.getTables();
            tableVec.addAll(tempVector);
            if(tableVec.size()>0){
                // tableCombo has no listener, so selecting the first name only sets the default
                // table and loads no columns.
                tableCombo.setSelectedIndex(0);
            }
        }
        
        /**
         * Returns the table name selected in the Entity Relationship Screen.
         * @return String tableName
         */
        public String getSelectedTable(){
            // Returns null when the combo has no selection, for example before setDatabaseHandle
            // has filled tableVec or when getTables returned no names.
            return  (String) tableCombo.getSelectedItem();
        }
        
        public void setSelectedTable(String tableName){
            // The combo is not editable, so a name that is not in tableVec leaves the current
            // selection unchanged.
            tableCombo.setSelectedItem(tableName);
        }
}
