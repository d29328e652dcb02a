/*
 * Shows a dialog where the user picks a stored procedure from a list, views its signature and
 * marks it as a Normal or Select call. setDatabaseHandle takes a SchemaInteractor and fills the
 * procedure list from it, and the Show button reads the signature through the same handle. The
 * Connect button opens a DatabaseConnector over this dialog. Before OK is pressed, the caller must
 * set the mode and, outside Modify mode, the grandparent. OK then writes the procedure, signature
 * and type into that SBMethodDetail, with one argument and a Vector return type, and closes.
 * setValues preloads an earlier choice when an entry is being edited.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.core.exception.DataServiceException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

//////////////////////////////////////////////////////////////////////////////
// StoredProcedureFrame.java - This format class is used to display a GUI    //
//			       for getting the user input on stored procedures    //
//////////////////////////////////////////////////////////////////////////////
class StoredProcedureFrame extends FriendlyDialog
{
        private JPanel mainpanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel northPanel = new JPanel();
        /**
         * Backing data of the procedure combo box, which is built on this vector;
         * populateProcCombo refills it through the combo.
         */
        private Vector procList = new Vector();
	private JPanel centerPanel = new JPanel();
	private JScrollPane proc_ScrlPn = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JTextArea proc_txtAr = new JTextArea();
	private JPanel southPanel = new JPanel();
	/**
	 * Owner dialog; it is the OK target in Modify mode and is closed by setDatabaseHandle when it
	 * is a DatabaseConnector.
	 */
	private Dialog parent;
        /**
         * OK target whenever the mode is anything other than Modify; set through setGrandParent.
         */
        private Object grandParent;
        private SchemaInteractor schemaInteractor;
        /**
         * Only the exact value Modify changes behaviour; the empty default sends OK to the
         * grandparent.
         */
        private String mode = "";
	private JComboBox procList_cmbx = new JComboBox(procList);
	private JButton show_btn = new JButton();
	private JRadioButton normal_rb = new JRadioButton();
	private JRadioButton select_rb = new JRadioButton();
	private JButton cancel_btn = new JButton();
	private JButton ok_btn = new JButton();
        private JButton dbcon_btn = new JButton();
        private JPanel dbPanel = new JPanel();
        private BorderLayout borderLayout3 = new BorderLayout();
        private JLabel status_lbl = new JLabel();
        private Border border1;
	
	StoredProcedureFrame(Dialog frame, String title, boolean modal)
	{
		super(frame, title, modal);
                parent = frame;
		jbInit();
	}
	
	StoredProcedureFrame()
	{
		this(null, "", false);
	}
	
	private void jbInit()
	{
		this.setSize(500,300);
                border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),BorderFactory.createEmptyBorder(5,5,5,5));
                procList_cmbx.setPreferredSize(new Dimension(140, 26));
		TitledBorder tb1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Procedure");
		tb1.setTitleColor(Color.black);
		Border border2 = BorderFactory.createCompoundBorder(tb1,BorderFactory.createEmptyBorder(0,5,10,5));
				
		TitledBorder tb2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Stored Procedure List");
		tb2.setTitleColor(Color.black);
                Border border5 = BorderFactory.createCompoundBorder(tb2,BorderFactory.createEmptyBorder(0,5,5,5));
		
		mainpanel.setLayout(borderLayout1);
		northPanel.setLayout(new BorderLayout());
		
		normal_rb.setText("Normal");
                // Normal is the default type until the user or setValues picks Select.
                normal_rb.setSelected(true);
		
		select_rb.setText("Select");
		ButtonGroup procTypeGroup = new ButtonGroup();
		procTypeGroup.add(normal_rb);
		procTypeGroup.add(select_rb);
		
                JPanel compPanel = new JPanel();
		cancel_btn.setForeground(Color.black);
		cancel_btn.setToolTipText("");
		cancel_btn.setText("Cancel");
                cancel_btn.addActionListener(new ActionListener(){ 
                         public void actionPerformed(ActionEvent e) { cancel_btn_actionPerformed();}});
		
		ok_btn.setText("Select Procedure");
                ok_btn.addActionListener(new ActionListener(){ 
                         public void actionPerformed(ActionEvent e) { ok_btn_actionPerformed(); }});
		
		dbcon_btn.setForeground(Color.black);
		dbcon_btn.setText("Connect to Database");
		dbcon_btn.addActionListener(new ActionListener(){ 
                              public void actionPerformed(ActionEvent e) { dbcon_btn_actionPerformed(); }});
		
                dbPanel.setLayout(borderLayout3);
                compPanel.setBorder(border5);
                status_lbl.setForeground(Color.red);
                status_lbl.setBorder(BorderFactory.createEtchedBorder());
                status_lbl.setText("Connection status..");
                dbPanel.setBorder(border1);
		
		
		southPanel.add(cancel_btn, null);
                southPanel.add(ok_btn, null);
		
		compPanel.add(normal_rb,null);
                compPanel.add(select_rb, null);
		compPanel.add(procList_cmbx, null);
		compPanel.add(show_btn, null);
	        
                dbPanel.add(dbcon_btn, BorderLayout.EAST);
		dbPanel.add(status_lbl, BorderLayout.CENTER);
                
		northPanel.add(compPanel, BorderLayout.CENTER);
		
		centerPanel.setLayout(borderLayout2);
		centerPanel.setBorder(border2);
		
		show_btn.setText("Show Procedure");
		show_btn.addActionListener(new ActionListener(){ 
		public void actionPerformed(ActionEvent e) { 
                // Any exception from fetching the signature, including a missing database handle,
                // is printed and shown in the status label, and the dialog stays open.
                try { show_btn_actionPerformed(); } catch(Exception excp){ excp.printStackTrace(); status_lbl.setText("Could not show procedure: " + excp); }}});
		
		proc_txtAr.setForeground(Color.blue);
		// Read-only, so the signature that OK stores can only come from Show or setValues.
		proc_txtAr.setEditable(false);
		proc_ScrlPn.getViewport().add(proc_txtAr, null);
		centerPanel.add(proc_ScrlPn,  BorderLayout.CENTER);
		
		mainpanel.add(northPanel, BorderLayout.NORTH);
		mainpanel.add(centerPanel,BorderLayout.CENTER);
		mainpanel.add(southPanel, BorderLayout.SOUTH);
		
		this.getContentPane().add(mainpanel);
	}
        
         //Called from the DbConnection frame to get the handle of the object opened external to this frame
        
        public void setDatabaseHandle(SchemaInteractor schemaInteractor)
        {
              // This must be called before show or OK use the handle. Each call replaces the
              // names in the list.
              this.schemaInteractor = schemaInteractor;

             //Populating procedure names to the combo box
               
                try { populateProcCombo(); } catch(DataServiceException excp){ excp.printStackTrace(); status_lbl.setText("Could not load procedure names: " + excp.getMessage()); }
                // When this dialog's own owner is a DatabaseConnector, that owner is closed once
                // the list is loaded; other owners stay open.
                if(parent instanceof DatabaseConnector )
                    parent.dispose();
        }
        private void populateProcCombo() throws DataServiceException
        {
             ArrayList tempList = schemaInteractor.getProcedureNames();
             // The combo's model wraps procList, so removeAllItems empties that vector and the new
             // names are appended straight into it; for example names A and B give a list of
             // exactly A and B, with A selected.
             procList_cmbx.removeAllItems();
             procList.addAll(tempList);
             // An empty result leaves nothing selected, so OK would then store a null procedure
             // name.
             if(procList.size() > 0) 
                 procList_cmbx.setSelectedIndex(0);
        }
	private void show_btn_actionPerformed() throws DataServiceException
	{
                // Cleared first so that, if the lookup throws, no older signature is left behind
                // for OK to store.
                proc_txtAr.setText("");
                // The combo selection is not passed here; the text shown is whatever the
                // interactor returns.
                String spSign = schemaInteractor.getProcedureSignature();   
		proc_txtAr.setText(spSign);
	}
        
        public void setGrandParent(Object grandParent)
        {
                this.grandParent = grandParent;
        }
        public void setMode(String mode)
        {
            this.mode = mode;
        }
	
	private void ok_btn_actionPerformed()
	{
	        SBMethodDetail sbDet = null;
                // The chosen object is cast to SBMethodDetail, so in Modify mode the owner must be
                // one, and in any other mode setGrandParent must have been given one.
                if("Modify".equals(mode))
                    sbDet = (SBMethodDetail) parent;
                else
                    sbDet = (SBMethodDetail) grandParent;
                // Old arguments are removed only when there are some, then exactly one argument
                // named argValues is added, typed by the METH_ARG_TYPE resource property.
                if(sbDet.getArgsCount()>0){
                    sbDet.removeAllMethArg();
                    sbDet.clearMethArgs();
                }
                String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
                sbDet.addMethArgs("argValues",argType);

                // The two radio buttons are grouped, so only one can be on. Neither gives an
                // empty type.
                String procType = "";
		if(select_rb.isSelected()) 
                    procType = "Select";
                 else if(normal_rb.isSelected())
                     procType = "Normal";
                // Records the source kind, the selected name, the text area contents and the type,
                // in that order.
                sbDet.setDBDetails_StoredProc("Stored-Procedure", (String) procList_cmbx.getSelectedItem(), proc_txtAr.getText(), procType); 
                // The return type is fixed to Vector and its combo is disabled, so the user cannot
                // change it for a stored procedure.
                sbDet.setRetType("java.util.Vector");
                sbDet.retTypCombo.setEnabled(false);
        	dispose();
	}

	//If editing the stored-procedure show the details set for the same
        public void setValues(String procName, String procSign, String procType)
        {
		// The combo is not editable, so a name is only selected if setDatabaseHandle has already
		// loaded it; a missing name leaves the selection unchanged.
		procList_cmbx.setSelectedItem(procName);
                proc_txtAr.setText(procSign);
                // Any other type string leaves the radio buttons as they are.
                if("Normal".equals(procType))
                    normal_rb.setSelected(true);
                else if("Select".equals(procType))
                    select_rb.setSelected(true);
        }
           
        
        private void dbcon_btn_actionPerformed()
        {
            // Opened modal with this dialog as owner, so setVisible blocks until the connector
            // closes.
            DatabaseConnector dbCon = new DatabaseConnector(this, true);
            Point p =  WindowAligner.alignWindow(dbCon);
            dbCon.setLocation(p);
            dbCon.setResizable(false);
            dbCon.setVisible(true);
       }
	private void cancel_btn_actionPerformed()
	{
       	        // Closes without touching the SBMethodDetail.
       	        dispose();
	}
}
