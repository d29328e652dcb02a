/*
 * Panel for editing finder methods: a GTable lists method names and arguments, and a query text
 * area shows the query stored as the selected row's GTable description. Clicking or focusing the
 * table loads that row's query into the area, and leaving the area writes it back to the selected
 * row and clears it. The "create query" button opens a BMPFinderDetail dialog for the table
 * selected in the EntityDetail parent. setDynamicQuery puts a query in the area and focuses it, so
 * the next focus loss stores it. The other public methods expose the table, its model, its
 * descriptions and the button state to the owner.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Title:        Finder logic Panel
 * Description:  Handles Logic Panel while adding finder Method for BMP beans
 */
class FinderMethPanel extends JPanel {

    /**
     * Absolute positioning; the children are placed by setBounds in constructFinderMethComp.
     */
    private JPanel finderMethPanel = new JPanel();

    private GTable finderMethGTable;
    private JTable finderMethJTable;
	DefaultTableModel tableModel_finderMethJTable;
	private DescTextArea finderQryDescTxtAr = new DescTextArea();
	private JTextArea finderQryTxtAr;
	private JButton btn_finderQuery = new JButton();

    private EntityDetail parent;

    FinderMethPanel(EntityDetail parent)    {
        this.parent=parent;
        jbInit();
    }


    private void jbInit()   {
        this.setLayout(new BorderLayout());
        constructFinderMethComp();
        addFinderMethPanelComp();
        addListeners_FinderPanel();
        this.add(finderMethPanel,BorderLayout.CENTER);
    }


    private void constructFinderMethComp()  {

        String[] finderMethNames = new String[] {"Method Name ","Method Args"};
        // One empty starting row, matching GTable's single initial empty description.
        Object[][] finderMethData = new Object[][] { {"","" }};
        finderMethGTable = new GTable(finderMethData, finderMethNames,true);
        finderMethJTable = finderMethGTable.handleTable();
		// Replaces the instance created at field initialization; only this one is added to the
		// panel.
		finderQryDescTxtAr = new DescTextArea();
		finderQryTxtAr = finderQryDescTxtAr.getTextArea();
        finderQryDescTxtAr.descLabel.setText("Query");

        finderMethPanel.setLayout(null);
        finderMethGTable.setBounds(new Rectangle(26, 216, 633, 250));
        finderQryDescTxtAr.setBounds(new Rectangle(24, 70, 636, 74));
		finderMethPanel.setToolTipText("");
        btn_finderQuery.setBounds(new Rectangle(544, 38, 109, 27));
		btn_finderQuery.setText("create query");

    }

    private void addFinderMethPanelComp()   {

        finderMethPanel.add(finderMethGTable, null);
        finderMethPanel.add(finderQryDescTxtAr, null);
        finderMethPanel.add(btn_finderQuery,null);

    }
	private void addListeners_FinderPanel(){

 		finderMethJTable.addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent fe)
		{
		finderMethJTable_Event();
		}
		});

		finderMethJTable.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent fe) {
			finderMethJTable_Event();
			}
		});

		finderQryTxtAr.addFocusListener(new FocusAdapter(){
		public void focusLost(FocusEvent fe)
		{
	    finderQryTxtAr_FocusLost();
		}
		});

        btn_finderQuery.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                btn_finderQuery_actionPerformed();
			}
		});

 	 }
	// called on mouse click finder method table
	private void finderMethJTable_Event(){
     // The area is cleared when no row is selected, or when the row's description is null, as on
     // rows added after construction.
     String value = "";
		int selRow = finderMethJTable.getSelectedRow();
		if( selRow != -1 )
		value = (String) finderMethGTable.descAt_Gtable( selRow );

		if( value != null )
		finderQryTxtAr.setText(value);
		else
		finderQryTxtAr.setText("");
	}

    // called when losing focus of finder query text area ...
    private void finderQryTxtAr_FocusLost(){
		String value = finderQryTxtAr.getText();
		int selRow = finderMethJTable.getSelectedRow();
		if( selRow != -1 )		// -1 says no rows are selected..
		finderMethGTable.addGtable_Desc( value, selRow );
		// The area is cleared even with no row selected, so text typed without a selection is
		// discarded.
		finderQryTxtAr.setText("");
	}

    private void btn_finderQuery_actionPerformed(){
        // A null or empty name means no table has been chosen in the parent; the dialog opens only
        // when a name exists.
        String tableName=parent.getSelectedTable();
         if(tableName==null || "".equals(tableName)){
            new JOptionPane();
            String message="Database Connection is not establised!.\n"+
            "Please select Entity Relationship tab"+
            "\nfor selecting the table.";
            String title="Generation failed .";
            JOptionPane.showMessageDialog(this,message,title,JOptionPane.WARNING_MESSAGE,null);
        }else{
            // The modal dialog gets the parent's database handle and table name, and is positioned
            // by WindowAligner before it is shown.
            BMPFinderDetail methodDetail=new BMPFinderDetail(parent,"BMP Finder Query detail",true);
            methodDetail.setDatabaseHandle(parent.getDatabaseHandle());
            methodDetail.setTableField(tableName);
            methodDetail.setTableColumns();
            Point p = WindowAligner.alignWindow(methodDetail);
			methodDetail.setLocation( p );

			methodDetail.setResizable(false);
			methodDetail.setVisible(true);
        }
	}

	/**
	 * Focusing after setting the text means a later focus loss saves the query to the selected row
	 * through finderQryTxtAr_FocusLost.
	 */
	public void setDynamicQuery(String qry){
		finderQryTxtAr.setText(qry);
		finderQryTxtAr.requestFocus();
	}

    //public methods to return GTable instances.
	public int fdrMethJTable_RowCount(){
		return finderMethJTable.getRowCount();
	}

	public DefaultTableModel handleFinderMethTableModel(){
		return finderMethGTable.handleTableModel();
	}

	public void setFinderMethGtableDescSize(int count){
		finderMethGTable.setGtableDescSize(count);
    }

	public void addFinderMethGtable_Desc(String val, int index){
		finderMethGTable.addGtable_Desc(val, index);
	}

	public String finderMethGTable_descAt(int i)
	{
		// A null description, as on a row added through GTable before a query is stored, is read
		// as empty.
		return finderMethGTable.descAt_Gtable(i) == null ? "" : ((String) finderMethGTable.descAt_Gtable(i)).trim();
	}

	public String finderMethJTable_valAt(int i, int j)
	{
		// Returns the cell text without surrounding spaces; a cell holding a non-String value
		// fails the cast.
		return ((String) finderMethJTable.getValueAt(i, j)).trim();
	}

	/**
	 * The button's enabled state doubles as the status flag read back by getFinderQryStatus.
	 */
	public void setFinderQryStatus(boolean status){
		btn_finderQuery.setEnabled( status );
	}

	public boolean getFinderQryStatus(){
		return btn_finderQuery.isEnabled();
	}


}
