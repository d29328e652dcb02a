package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralQueryBuilder;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * BatchQueryViewer   : SwingUI element class to view the batch 
 * queries. It will provide options like deleting query from the list.
 */
	
public class BatchQueryViewer extends FriendlyDialog {

    private JPanel mainpanel = new JPanel();
    private JPanel ctrlPanel = new JPanel();
    private JButton del_btn = new JButton();
    private JButton ok_btn = new JButton();
	private JPanel centerPanel = new JPanel();
	private JScrollPane tableScrlPane = new JScrollPane();
	private BQTableModel tableModel = new BQTableModel();
	private JTable qryTable = new JTable(tableModel);
	/**
	 * Kept as Object. ok_btn_actionPerformed checks its type before handing results back.
	 */
	private Object parent;

	/**
	 * Constructor which initialises the dialog box with title and modal
	 * information and sets the parent frame for showing.
	 * 
	 * @param frame Frame from where the call is generated.
	 * @param modal True if modal dialog should be used.
	 */
	public BatchQueryViewer(Frame frame, boolean modal) {
		super(frame, "Query Viewer", modal);
		parent = frame;
		jbInit();
	}
	
	/**
	 * Constructor which initialises the dialog box with title and modal
	 * information and sets the parent dialog.
	 * @param frame (Dialog): The parent dialog.
     * @param modal (boolean): The status of the modal.
	 */
	public BatchQueryViewer(Dialog frame, boolean modal) {
		super(frame, "Query Viewer", modal);
		parent = frame;
		jbInit();
	}

	/**
	 * Creates a dialog without parent; the UI elements are not initialised.
	 */
	public BatchQueryViewer() {
	}

	
	/**
	 * Initialse the UI elements.
	 */
	private void jbInit() {
		setSize(425,350);
		mainpanel.setLayout(new BorderLayout());
		ctrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		del_btn.setText("Delete");
		del_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				del_btn_actionPerformed();
			}
		});
		ok_btn.setText("Ok");
		ok_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed();
			}
		});
		centerPanel.setLayout(new BorderLayout());
		getContentPane().add(mainpanel);
		mainpanel.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(ok_btn, null);
		ctrlPanel.add(del_btn, null);
		JTableHeader header = qryTable.getTableHeader();
		header.setReorderingAllowed(false);
		qryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The first two columns are sized to fit their headers and then locked. The Query column
		// keeps a minimum width of 275.
		qryTable.getColumnModel().getColumn(0).setHeaderRenderer(header.getDefaultRenderer());
		qryTable.getColumnModel().getColumn(0).sizeWidthToFit();
		qryTable.getColumnModel().getColumn(0).setResizable(false);
		qryTable.getColumnModel().getColumn(1).setHeaderRenderer(header.getDefaultRenderer());
		qryTable.getColumnModel().getColumn(1).sizeWidthToFit();
		qryTable.getColumnModel().getColumn(1).setResizable(false);
		qryTable.getColumnModel().getColumn(2).setMinWidth(275);
		
		tableScrlPane.setViewportView(qryTable);
		mainpanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(tableScrlPane, BorderLayout.CENTER);
	}
	
	/**
	 * This function is responsible for loading the data
	 * into the jtable.
	 * @param values Vector containing the values of the quiery.
	 */
	public void loadData(Vector values){
		if (values != null && values.size() > 0) {
		for(int i=0; i<values.size(); i++){
			Vector row = new Vector();
			// Each row holds the Delete flag (a Boolean), the Sl.No text and the query.
			// getColumnClass reads these types from row 0, which gives column 0 a checkbox.
			row.addElement(false);
			// The serial numbers are the positions at load time, starting at "0". Deleting rows
			// does not renumber them.
			row.addElement(String.valueOf(i));
			row.addElement(values.elementAt(i));
			// Inserts at index i. If the model already has rows, the new ones go in front of them.
			tableModel.addRow(i,row);
			row=null;
			}
		}
	}
	 
	/**
	 * This function will get called on clicking the ok button.
	 * It will close the dialog box after taking the data and 
	 * loading it onto the parent frame.
	 */
	private void ok_btn_actionPerformed() {
		Vector dataVector = new Vector();
		// Only a SessionBeanDBDetails or GeneralQueryBuilder parent receives the queries. They
		// arrive in column 2 in the current row order, after any deletions. For any other parent
		// the dialog just closes.
		if (parent instanceof SessionBeanDBDetails) {
			int rows = tableModel.getRowCount();
			for(int a =0; a <rows; a++){
				dataVector.addElement(tableModel.getValueAt(a, 2));
			}
			SessionBeanDBDetails sbDetails = (SessionBeanDBDetails)parent;
			sbDetails.loadBatchQuery(dataVector);
		}
		else if(parent instanceof GeneralQueryBuilder){
			int rows = tableModel.getRowCount();
			for(int a =0; a <rows; a++){
				dataVector.addElement(tableModel.getValueAt(a, 2));
			}
			GeneralQueryBuilder genQueryDetails = (GeneralQueryBuilder)parent;
			genQueryDetails.loadBatchQuery(dataVector);
		}
		 
		dispose();
	}
	
	/**
	 * This function will get called on clicking the delete button
	 */
	private void del_btn_actionPerformed() {
		for(int a=0; a<tableModel.getRowCount(); a++){
            // The Delete cell must hold a Boolean. loadData puts one there, and the checkbox
            // editor writes one back.
            boolean toDel = ((Boolean)tableModel.getValueAt(a,0)).booleanValue();
            if(toDel){
                tableModel.removeRow(a);
                // After a removal, the next row moves into index a. Stepping back checks that row
                // again. Without this, of two adjacent checked rows only the first would be
                // removed.
                a--;
            }
		}
	}

	/**
	 * The Main function executed for testing purpose.
	 * @param arg String[] containing the arguments of function.
	 */
	public static void main(String[] arg) {
		BatchQueryViewer bv = new BatchQueryViewer();
		bv.setVisible(true);
	}
	
	
	/**
	 * Table model to hold table data
	 */
	class BQTableModel extends AbstractTableModel {
		String[] names = { "Delete", "Sl.No", "Query"};
		Vector data = new Vector();

		public int getColumnCount() {
			return names.length;
		}

		public int getRowCount() {
			return data.size();
		}

		public Object getValueAt(int row, int col) {
			return ((Vector) data.elementAt(row)).elementAt(col);
		}

		public String getColumnName(int column) {
			return names[column];
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell. If your data type is boolean, place a checkbox in the cell
		 */
		public Class getColumnClass(int col) {
			// The class of each column is taken from the value in row 0.
			return getValueAt(0, col).getClass();
		}

		/**
		 * Only second column is non-editable
		 */
		public boolean isCellEditable(int row, int col) {
			// Sl.No is read-only; the Delete flag and the query text can be edited.
			return (col != 1);
		}

		/**
		 * Remove a row of data and fire the notification
		 */
		public void removeRow(int row) {
			data.removeElementAt(row);
			fireTableRowsDeleted(row, row);
		}

		/**
		 * Add a row of data and fire the notification
		 */
		public void addRow(int row, Vector newData) {
			// Inserting moves the row at this index, and every row after it, down by one.
			data.insertElementAt(newData, row);
			fireTableRowsInserted(row, row);
		}

		/**
		 * Updates an entry and fires the notification
		 */
		public void setValueAt(Object newData, int row, int col) {
			Vector vector = (Vector) data.elementAt(row);
			vector.setElementAt(newData, col);
			// The event names a single cell at (row, col).
			fireTableChanged(new TableModelEvent(this, row, row, col));
		}

	}

}
