/*
 * Lets the user attach events (message, timer, error, web-service subscription, condition) to a
 * task node and point each one at a next node ID. The constructor loads the task's variable names,
 * builds the UI, seeds the serial counter from the task's last detail row, deep-copies the task's
 * details and event map, fills the table, then shows the dialog. Each event button opens an
 * event-specific dialog that fills a fresh Hashtable. An accepted event gets a table row and an
 * entry in the task's event map, keyed by its serial number. Ok validates the table and writes its
 * rows back to the task, while Cancel restores the deep copies.
 */
package com.talnevia.workbench.studio.process;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.actions.ActionSubscribeWSDialog;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.eventfigures.ConditionEventDialog;
import com.talnevia.workbench.studio.figures.eventfigures.ErrorEventDialog;
import com.talnevia.workbench.studio.figures.eventfigures.SubscribeMessageDialog;
import com.talnevia.workbench.studio.figures.eventfigures.TimedEventDialog;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class AttachedEventDialog extends FriendlyDialog{


	private JPanel mainpanel = new JPanel();
	private JPanel eventpanel = new JPanel();
	private JButton message = new JButton();
	private JButton timer = new JButton();
	private JButton error = new JButton();
	private JButton subWebservice = new JButton();
	private JButton condition = new JButton();
	private ButtonGroup bg= new ButtonGroup();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel buttonPanel = new JPanel();
	private FlowLayout buttonLayout = new FlowLayout();
	private JComboBox nextIdCombo = new JComboBox();
	/**
	 * Column names of the event table; index 2 is also used to look up the next-node column when
	 * installing its editor.
	 */
	private static final String[] tableDetails  = {"SL.NO", "Event Type","Next Node ID"};
	private CustomTableModel customtable = new CustomTableModel(tableDetails);
	private JTable table = new JTable(customtable);
	private JScrollPane scrollpane = new JScrollPane(table);
	private CustomTableCellEditor cellEditor = new CustomTableCellEditor(table);
	private JButton removerow = new JButton();
	//Border
	private Border border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
	private TitledBorder titledBorder1 = new TitledBorder(border1,"Attach Event");
	//Layout
	private FlowLayout typeLayout = new FlowLayout();
	/**
	 * Task being edited; its event map and detail rows are read and written throughout the dialog.
	 */
	TaskNode taskobj;
	ProcessDrawing studio;
	Dialog parentframe;
	/**
	 * Event map taken from the task: serial number (column 0 of a row) to the Hashtable the event
	 * dialog filled.
	 */
	HashMap attachedevent;	
	/**
	 * Last serial number handed out; getMaxId pre-increments it, and an event button decrements it
	 * again when its dialog attaches nothing.
	 */
	Integer id=0;
	private String tempid;
	/**
	 * Deep copies made by takeBackup; Cancel hands them back to the task.
	 */
	Vector backup = null;
	HashMap backupHash=null;

	public AttachedEventDialog(Frame frame, TaskNode obj,ProcessDrawing std,String tempDefID){
		super(frame,"Attached Event Properties",true);
		parentframe=this;
		taskobj = obj;
		studio = std;
		attachedevent = taskobj.getAttachedEvent();
		tempid = tempDefID;
		// Variable names are put on the task before anything else, ahead of any event dialog
		// opening.
		getVariableList();
		init();
		setMaxId();
		// Must run before the user can change anything, so Cancel can restore the task's state as
		// it was when the dialog opened.
		takeBackup(); //to take the backup of the original
		updateDialog();
		setSize(500, 500);
		Point p = WindowAligner.alignWindow( this );
		setLocation( p );
		setVisible(true);		
	}

	public void init(){		
		message.setText("Message");
		eventpanel.setLayout(typeLayout);
		eventpanel.setBorder(titledBorder1);
		eventpanel.add(message,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		timer.setText("Timer");
		eventpanel.add(timer,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		error.setText("Error");
		eventpanel.add(error,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		subWebservice.setText("WebService");
		eventpanel.add(subWebservice,new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		condition.setText("Conditional");
		eventpanel.add(condition,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Ok and Cancel Button Panel
		buttonPanel.setLayout(buttonLayout);
		okButton.setText(" Ok ");
		okButton.setMnemonic('o');
		buttonPanel.add(okButton);
		cancelButton.setText(" Cancel");
		cancelButton.setMnemonic('c');
		buttonPanel.add(cancelButton);
		//adding the event buttons to the group
		bg.add(message);
		bg.add(timer);
		bg.add(error);
		bg.add(subWebservice);
		bg.add(condition);
		table.setRowHeight(20);
		TableColumn tableColumn0 = table.getColumnModel().getColumn(0);
		TableColumn tableColumn1 = table.getColumnModel().getColumn(1);
		TableColumn tableColumn2 = table.getColumnModel().getColumn(2);		
		tableColumn0.setPreferredWidth(35);
		tableColumn1.setPreferredWidth(35);
		tableColumn2.setPreferredWidth(35);
		// Serial number and type stay read-only: the serial number is the key into attachedevent,
		// and the type string must match the names the double-click handler compares.
		int[] nonEditableColumns = {0, 1};
		customtable.setNonEditable(nonEditableColumns);
		// Two separate listener instances: one receives clicks, the other pointer motion for the
		// tooltip.
		table.addMouseListener(new TableSelectionListener());
		table.addMouseMotionListener(new TableSelectionListener());
		// The blank first entry lets a row exist without a target; updateData refuses to save
		// while any row is still blank.
		nextIdCombo.addItem("");
		Vector nodeIdVector = taskobj.getNextID();
		for (int k=0; k<nodeIdVector.size();k++){
			nextIdCombo.addItem(nodeIdVector.elementAt(k));
		}
		// Column 2 edits through a combo box, so the next node ID is picked from the task's next
		// IDs.
		cellEditor.setEditorAt(2, new DefaultCellEditor(nextIdCombo));
		table.getColumn(tableDetails[2]).setCellEditor(cellEditor);
		removerow.setText("Remove Event");
		//adding components to the parents
		getContentPane().add(eventpanel, BorderLayout.NORTH);
		getContentPane().add(scrollpane, BorderLayout.CENTER);
		getContentPane().add(mainpanel, BorderLayout.SOUTH);		
		mainpanel.add(removerow, BorderLayout.NORTH);
		mainpanel.add(buttonPanel, BorderLayout.SOUTH);
		// The dialog closes only when updateData accepts the rows; otherwise it stays open after
		// showing its error.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				boolean b = updateData();
				if(b==true){
					dispose();
				}
			}
		});				
		// Puts back both the detail rows and the event map, undoing every add, remove and edit
		// made in this dialog.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				taskobj.setAttachedEventDetails(backup);
				taskobj.setAttachedEvent(backupHash);
				dispose();
			}
		});
		// Reserves a serial number before opening the event dialog and checks attachedflag once
		// its constructor returns. When nothing is attached, id-- returns the number: id 3 becomes
		// 4, then drops back to 3, so the next event also gets 4.
		message.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Integer slno = getMaxId();
				Hashtable subscribemessage = new Hashtable();
				SubscribeMessageDialog subscribeevent = new SubscribeMessageDialog(parentframe,"Subscribe Message",subscribemessage,studio,taskobj.getTempDefID());
				if (subscribeevent.attachedflag){
					customtable.addRow();
					int row = customtable.getRowCount();
					customtable.setValueAt(slno, row-1, 0);  
					customtable.setValueAt("Subscribemessage", row-1, 1);						
					attachedevent.put(slno,subscribemessage);
				}else{
					id--;
					subscribemessage = null;
				}
			}
		});
		// Same pattern as the message button; the row type "timed" is the name the double-click
		// handler looks for.
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Integer slno = getMaxId();
				Hashtable timer = new Hashtable();
				TimedEventDialog timerevent = new TimedEventDialog(parentframe,"Timer",timer,studio,taskobj.getTempDefID());
				if (timerevent.attachedflag ){
					customtable.addRow();
					int row = customtable.getRowCount();
					customtable.setValueAt(slno, row-1, 0);  
					customtable.setValueAt("timed", row-1, 1);						
					attachedevent.put(slno,timer);
				}else{	
					id--;
					timer=null;
				}
			}
		});
		// Same reserve-then-attach pattern, recorded as "ErrorEvent".
		error.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Integer slno = getMaxId();
				Hashtable errorMessage = new Hashtable();
				ErrorEventDialog errorEvent = new ErrorEventDialog(parentframe,"Error Event",errorMessage,studio,taskobj.getTempDefID());
				if (errorEvent.attachedflag ){
					customtable.addRow();
					int row = customtable.getRowCount();
					customtable.setValueAt(slno, row-1, 0);  
					customtable.setValueAt("ErrorEvent", row-1, 1);						
					attachedevent.put(slno,errorMessage);
				}else{	
					id--;
					errorMessage=null;
				}
			}
		});
		// Same reserve-then-attach pattern, recorded as "SubscribeWebservice".
		subWebservice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Integer slno = getMaxId();
				Hashtable<String,String> subscribeWSHash = new Hashtable<String,String>();
				ActionSubscribeWSDialog subscribeWS = new ActionSubscribeWSDialog(parentframe,"Subscribe Webservice Event",subscribeWSHash,studio,taskobj.getTempDefID());
				if (subscribeWS.attachedflag ){
					customtable.addRow();
					int row = customtable.getRowCount();
					customtable.setValueAt(slno, row-1, 0);  
					customtable.setValueAt("SubscribeWebservice", row-1, 1);
					attachedevent.put(slno,subscribeWSHash);
				}else{	
					id--;
					subscribeWSHash=null;
				}
			}
		});
		// Same reserve-then-attach pattern, recorded as "ConditionEvent".
		condition.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Integer slno = getMaxId();
				Hashtable conditionMessage = new Hashtable();
				ConditionEventDialog condEvent = new ConditionEventDialog(parentframe,"Condition Event",conditionMessage,studio,taskobj.getTempDefID());
				if (condEvent.attachedflag ){
					customtable.addRow();
					int row = customtable.getRowCount();
					customtable.setValueAt(slno, row-1, 0);  
					customtable.setValueAt("ConditionEvent", row-1, 1);						
					attachedevent.put(slno,conditionMessage);
				}else{	
					id--;
					conditionMessage=null;
				}
			}
		});
		removerow.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				int[] selectedrows = table.getSelectedRows();
				if (selectedrows.length>0){

					// Removes from the highest selected index down, because removing a row shifts
					// the later rows up. With rows 1 and 3 selected, row 3 goes first, so index 1
					// still points at the intended row. The matching map entry is dropped by its
					// serial number.
					for (int i=selectedrows.length-1; i>=0; i--){
						Object obj=customtable.getValueAt(selectedrows[i],0);
						if(attachedevent!= null){
							attachedevent.remove(obj);
						}
						customtable.removeRow(selectedrows[i]);						
					}
				}else{
					JOptionPane.showMessageDialog(null,"Select the event in the table to Delete");	
				}
			}
		});		
	}
	/**
	 * Continues numbering from column 0 of the task's last detail row. If that row holds 5, the
	 * next event gets 6. With no rows, id stays 0 and the first event gets 1.
	 */
	private void setMaxId(){
		if (attachedevent==null){
			return;
		}
		if (taskobj.getAttachedEventDetails().size()>0){
			Vector inner = (Vector) taskobj.getAttachedEventDetails().elementAt((taskobj.getAttachedEventDetails().size( ))-1);
			id=Integer.parseInt(String.valueOf(inner.elementAt(0)));
		} 
	}
	/**
	 * Pre-increment, so the returned value is the new serial number and is also kept in id.
	 */
	private Integer getMaxId(){		
		return  id+=1;		
	}
	private void updateDialog(){
		if (taskobj==null){
			return;
		}		
		// Shows the task's existing detail rows.
		customtable.setData(taskobj.getAttachedEventDetails());	
	}	
	/**
	 * Validates the table and, only if every check passes, stores its rows as the task's attached
	 * event details. Returns false without saving when a row has a blank next node ID or when two
	 * rows share one.
	 */
	public boolean updateData(){
		if (taskobj==null){
			return false;
		}
		Vector outer = customtable.getData();
		for (int i = 0; i < outer.size(); i++) {
			Vector inner = (Vector) outer.elementAt(i);
			for (int j = 0; j < inner.size(); j++) {						
				if ("".equalsIgnoreCase(String.valueOf(inner.elementAt(2)))){
					JOptionPane.showMessageDialog(this, "Please Dont leave nodeid blank", "Error",JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		// Compares every pair of rows once (j starts after i). Next IDs 7, 9, 7 fail at rows 0 and
		// 2.
		for (int i = 0; i <outer.size(); i++){
			Vector inner = (Vector) outer.elementAt(i);
			int id=Integer.parseInt(String.valueOf(inner.elementAt(2)));
			for(int j=i+1; j<outer.size(); j++){
				Vector inner1 = (Vector) outer.elementAt(j);
				int nodeid=Integer.parseInt(String.valueOf(inner1.elementAt(2)));
				if(id==nodeid){
					JOptionPane.showMessageDialog(this, "Cannot repeat condition nextnodeID", "Error",JOptionPane.ERROR_MESSAGE);					
					return false;
				}
			}
		}
		taskobj.setAttachedEventDetails(outer);
		return true;
	}
	public void takeBackup(){
		// Deep copies, so later changes to the task's vector and map during editing do not reach
		// the backups.
		backup =(Vector) DeepClone.deepClone(taskobj.getAttachedEventDetails());
		backupHash=(HashMap) DeepClone.deepClone(taskobj.getAttachedEvent());
	}
	/**
	 * Turns the studio's Variable objects for this template into a vector of their names and sets
	 * it on the task. When the studio returns null, an empty vector is set.
	 */
	private Vector getVariableList(){
		Vector var = studio.getVariableList(tempid);
		Vector temp = new Vector();
		if (var!=null){
			for (int i=0; i<var.size(); i++){
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		taskobj.setVariableList(temp);
		return temp;
	}

	/*** Table Selection ******/
	class TableSelectionListener extends MouseAdapter implements MouseMotionListener{
		/**
		 * A double-click on the type column reopens that event's dialog on the Hashtable stored
		 * under the row's serial number, so any edits go straight into the task's event map. Types
		 * that match no known name do nothing.
		 */
		public void mouseClicked(MouseEvent e){
			if (e.getClickCount() == 2) {
				int rownum = table.getSelectedRow();
				int columnnum = table.getSelectedColumn();

				if (columnnum == 1){  
					Object value = customtable.getValueAt(rownum, columnnum);
					String type=(String)value;
					Object rowid=customtable.getValueAt(rownum, columnnum-1);
					Hashtable map=(Hashtable) attachedevent.get(rowid);
					if ("Subscribemessage".equalsIgnoreCase(type)){
						new SubscribeMessageDialog(parentframe,"Subscribe Message Properties",map,studio,taskobj.getTempDefID());
						
					}else if("timed".equalsIgnoreCase(type)){
						new TimedEventDialog(parentframe, "Timer Properties",map, studio,taskobj.getTempDefID());	
							
					}else if("ErrorEvent".equalsIgnoreCase(type)){
						new ErrorEventDialog(parentframe, "Error Properties", map, studio, taskobj.getTempDefID());
						
					}else if("SubscribeWebservice".equalsIgnoreCase(type)){
						new ActionSubscribeWSDialog(parentframe, "SubscribeWebservice Properties", map, studio, taskobj.getTempDefID());
						
					}else if("ConditionEvent".equalsIgnoreCase(type)){
						new ConditionEventDialog(parentframe, "Condition Properties", map, studio, taskobj.getTempDefID());
					}
				} 
			}
		}
		public void mouseDragged(MouseEvent e){}

		/**
		 * The tooltip depends on the selected column, not on the column under the pointer.
		 */
		public void mouseMoved(MouseEvent e){ 
			if(table.getSelectedColumn() == 1){
				table.setToolTipText("Click AttachedEventType to update the Details");
			}
		}
	}
}
