package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

/*
 * A dialog for entering deployment descriptor specific data such as Env
 * Entries, Resource Ref, EJB Ref and EJB Local Ref.
 */

class DDDetails extends FriendlyDialog {

	private JPanel mainpanel = new JPanel();
	private EnvPanel envPanel;
	private EjbLocalRefPanel ejbLocalRefPanel;
	private EjbRefPanel ejbRefPanel;
	private ResourceRefPanel resourceRef;
	private MessageDrivenDDPanel msgDrivenPanel;

	private JTabbedPane ddTabPane = new JTabbedPane();
	private JPanel ctrlPanel = new JPanel();
	private JButton cancel_btn = new JButton();
	private JButton ok_btn = new JButton();
	private Object parent;
	
	/**
	 * Creates a DDDetails dialog.
	 * The method <code>setVisible</code> needs to be called to actually see
	 * the dialog box.
	 *
	 * @param owner
	 * The object on which this dialog box is invoked
	 */

	DDDetails(Object owner)
	{
		// Passes no owner frame and makes the dialog modal. The object argument is kept only to
		// pick the tabs and to receive the data on Ok.
		this(null, "Deployment Descriptor Details", true, owner);
	}

	/**
	 * Creates a DDDetails dialog.
	 * The method <code>setVisible</code> needs to be called to actually see
	 * the dialog box.
	 *
	 * @param owner
	 * The frame this dialog box (child) belongs to.
	 * @param title
	 * Title for the dialog box
	 * @param flag
	 * flag either to use this dialog as a modal dialog or not
	 * @param obj
	 * The object on which this dialog box is invoked
	 */
	 private DDDetails(Frame owner, String title, boolean flag, Object obj) {
		super(owner, title, flag);
		parent = obj;
		jbInit();
	 }

	 /**
	  * Layout panel, tabbed panel, ok-cancel button
	  *
	  */
	private void jbInit() {

		mainpanel.setLayout(new BorderLayout());
		setSize(new Dimension(687, 520));

		cancel_btn.setForeground(Color.black);
		cancel_btn.setText("Cancel");
		cancel_btn.setMnemonic('C');
		cancel_btn.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel_btn_actionPerformed();
			}
		});

		ok_btn.setText("Ok");
		ok_btn.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed();
			}
		});
		ok_btn.setMnemonic('O');

		ctrlPanel.add(ok_btn, null);
		ctrlPanel.add(cancel_btn, null);

		addTabsForDD();

		mainpanel.add(ddTabPane, BorderLayout.CENTER);
		mainpanel.add(ctrlPanel, BorderLayout.SOUTH);

		getContentPane().add(mainpanel);
	}

	/*
	 * Adds the tabs that fit the bean type of the parent frame; message
	 * driven beans get an extra tab.
	 */

	private void addTabsForDD() {

		// This is the only place the panels are created, and only when the owner is a J2eeFrame.
		// For any other owner every panel field stays null and the tabbed pane stays empty.
		if(parent instanceof J2eeFrame) {

		    String beanType = ((J2eeFrame)parent).getBeanType();

		    // Putting the literal first means a null bean type gives no exception and takes the
		    // non-message-driven branch. The match is exact and case-sensitive.
		    if(!("Message Driven Bean".equals(beanType))) {

			    envPanel = new EnvPanel();
			    ejbRefPanel = new EjbRefPanel();
			    resourceRef = new ResourceRefPanel();
			    ejbLocalRefPanel = new EjbLocalRefPanel();

			    ddTabPane.addTab("Environment", null, envPanel, "Environment");
			    ddTabPane.addTab("Resource Reference", null, resourceRef, "Resource Reference");
			    ddTabPane.addTab("EJB Reference", null, ejbRefPanel, "EJB Reference");
			    ddTabPane.addTab("EJB Local Reference", null, ejbLocalRefPanel,
			    "EJB Local Reference");

		    }//end of if
		    else {
			    // The message-driven tab comes first, so it is the one shown when the dialog
			    // opens. The other four tabs keep the same order as in the other branch.
			    msgDrivenPanel = new MessageDrivenDDPanel();
			    envPanel = new EnvPanel();
			    ejbRefPanel = new EjbRefPanel();
			    resourceRef = new ResourceRefPanel();
			    ejbLocalRefPanel = new EjbLocalRefPanel();

			    ddTabPane.addTab("Message Driven DD", null, msgDrivenPanel, "Message Driven DD");
			    ddTabPane.addTab("Environment", null, envPanel, "Environment");
			    ddTabPane.addTab("Resource Reference", null, resourceRef, "Resource Reference");
			    ddTabPane.addTab("EJB Reference", null, ejbRefPanel, "EJB Reference");
			    ddTabPane.addTab("EJB Local Reference", null, ejbLocalRefPanel,
			    "EJB Local Reference");
		    }//end of else
		}//end of if
	}

	private void cancel_btn_actionPerformed() {

		// Closes without passing anything back, so the frame keeps its previous details.
		dispose();
	}

	/**
	 * Hands this dialog to the owning frame, which reads the values back through the getters
	 * below, then closes. Editing is stopped first so that any table cell still open in an editor
	 * is part of what the frame reads. The message-driven panel has no such call.
	 */
	private void ok_btn_actionPerformed() {

		// Stop cell editing of Jtables.
		envPanel.stopJtableEditing();
		ejbLocalRefPanel.stopJtableEditing();
		ejbRefPanel.stopJtableEditing();
		resourceRef.stopJtableEditing();

		if(parent instanceof J2eeFrame) {
			((J2eeFrame)parent).setDeployementDetails(this);
		}

		dispose();
	}
	
	//=====================For Message Driven Panel=======================//
	
	/**
	 * Getting values from the message driven panel
	 *
	 */
	public String getAcklgMode() {

		// These message-driven getters and setMessageGeneralPanelValues rely on msgDrivenPanel.
		// That panel exists only when the bean type is "Message Driven Bean".
		return msgDrivenPanel.getAcklgMode();
	}

	public String getDestType() {

		return msgDrivenPanel.getDestType();
	}

	public String getDestName() {
	
		return msgDrivenPanel.getDestName();
	}

	public String getMsgSelector() {
	
		return msgDrivenPanel.getMsgSelector();
	}

	public String getConnFactoryName() {

		return msgDrivenPanel.getConnFactoryName();
	}

	public String getTransType() {
		
		return msgDrivenPanel.getTransType();
	}
	
	 public String getSubscriptionDurability() {
		return msgDrivenPanel.getSubscriptionDurability();
	 }

	public void setAllValues() {

	}
	
	//=======For Env-Entry=========//

	public void setEnvGtableDescSize(int size) {

		// The description setters pass the size and index to the panel unchanged. Any range check
		// on the index is left to the panel.
		envPanel.setEnvGtableDescSize(size);
	}

	public void addGtable_Desc(String desc, int index) {

		envPanel.setEnvGtableDesc(desc, index);
	}

	public Vector getEnv() {

		return envPanel.getEnvEntry();
	}
	
	//================For Resource Reference===========//

	public Vector getResourceRef() {
		
		return resourceRef.getResourceRef();
	}
	
	//==================For ejb reference===============//

	public Vector getEjbRef() {

		return ejbRefPanel.getEjbRef();
	}
	
	public Vector getEjbLocalResRef() {
		
		return ejbLocalRefPanel.getEjbLocalRef();
	}

	public DefaultTableModel getHandleEnvTableModel() {

		return envPanel.getHandleEnvTableModel();
	}
	
	//=======================Ejb Reference===================//
	
	public DefaultTableModel getHandleEjbRefTableModel() {

		return ejbRefPanel.getHandleEjbRefTableModel();
	}

	public void setEjbRefGtableDescSize(int size) {

		ejbRefPanel.setEjbRefGtableDescSize(size);
	}

	public void addEjbRefGtable_Desc(String desc, int index) {

		ejbRefPanel.setEjbRefGtableDesc(desc, index);
	}

	//==================Resource Reference===============//
	
	public DefaultTableModel getHandleResRefTableModel() {

		return resourceRef.getHandleResRefTableModel();
	}

	public void setResRefGtableDescSize(int size) {

		resourceRef.setResRefGtableDescSize(size);
	}

	public void addResRefGtable_Desc(String desc, int index) {

		resourceRef.setResRefGtableDesc(desc, index);
	}
	
	//=========================Ejb Local Reference==============//

	public DefaultTableModel getHandleEjbLocalRefTableModel() {

		return ejbLocalRefPanel.getHandleEjbLocalRefTableModel();
	}

	public void setEjbLocalRefGtableDescSize(int size) {

		ejbLocalRefPanel.setEjbLocalRefGtableDescSize(size);
	}

	public void addEjbLocalRefGtable_Desc(String desc, int index) {

		ejbLocalRefPanel.setEjbLocalRefGtableDesc(desc, index);
	}

	//===================Method to set the MessageGeneralPanelValues =============//
	public void setMessageGeneralPanelValues(Hashtable msgTableValues) {
	
	msgDrivenPanel.setMessageGeneralPanelValues(msgTableValues);
	}
}
