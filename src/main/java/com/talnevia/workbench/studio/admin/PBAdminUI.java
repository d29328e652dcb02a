/*
 * Loads process builder admin settings through a Server, shows them in a Swing frame, lets the
 * user edit which process definitions belong to each group, and writes everything back on Ok. The
 * constructor reads group ids and names, the group-to-definition rows, the available definition
 * names and the bean pool properties into fields, then init builds the lists and layout and
 * updateDialog fills the text fields. Selection listeners record the current group and definitions
 * in fields, which the two arrow buttons use to edit both the shown list and the shared
 * groupsXmlList table. OnOK parses the text fields and sends the settings and that table through
 * the PBAdmin.
 */
package com.talnevia.workbench.studio.admin;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.AdminInfo;
import com.talnevia.component.workflow.processbuilder.PBAdmin;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.server.Server;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sun.jdbc.rowset.CachedRowSet;

public class PBAdminUI extends JFrame {
	private JPanel beanPanel = new JPanel();
	private JPanel logicalPanel = new JPanel();
	private JPanel okButtonPanel = new JPanel(); 
	private JPanel buttonPanel = new JPanel();
	private JLabel maxBeanLabel = new JLabel();
	private JLabel initialBeanLabel = new JLabel();
	private JLabel shrinkPeriodLabel = new JLabel();
	private JTextField maxBeanText = new JTextField();
	private JTextField initialBeanText = new JTextField();
	private JTextField shrinkPeriodText = new JTextField();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane groupScrollPane = new JScrollPane();
	private JScrollPane selectedXmlScrollPane = new JScrollPane();
	private JScrollPane xmlListScrollPane = new JScrollPane();
	private JList groupList;
	private JList selectedXmlList;
	private JList xmlList;
	private JButton fromButton = new JButton();
	private JButton toButton = new JButton();	
	private JButton closeButton = new JButton();
	private JButton okButton = new JButton();	
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder5;
	private CustomListModel groupListModel;
	private CustomListModel xmlListModel;
	private CustomListModel selectedXmlListModel;

	/**
	 * Group id, not list index, of the last group picked in groupList; set by GroupListListener
	 * and used as the key into groupsXmlList.
	 */
	private int groupSelected;
	/**
	 * Definition name picked in xmlList, waiting to be added to the current group; reset to null
	 * after each add.
	 */
	private String xmlSelected;	
	/**
	 * Value currently selected in selectedXmlList, the candidate for removal from the current
	 * group.
	 */
	private String xmlAvailableSelected;

	private String maxBean;
	private String initialBean;
	private String shrinkPeriod;
	/**
	 * Parallel to groupNames: row i of groupList belongs to the group with id groupID[i].
	 */
	private int[] groupID;	
	private String[] groupNames;	
	/**
	 * Built in the same order as xmlListModel, so a selected index in xmlList indexes this array
	 * directly.
	 */
	private String[] xmlAvailableList;	
	/**
	 * Maps an Integer group id to a Vector of definition names. Groups with no definition rows
	 * have no key until toButton creates one; the buttons edit these vectors in place and
	 * updateData sends the whole table.
	 */
	private Hashtable groupsXmlList;
	
	private Server server;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.processbuilder.PBAdminUI");	
	private PBAdmin admin;
	private WorkflowAdminBO workflowAdminBO;
	private CachedRowSet cachedRowSet;

	public PBAdminUI() {
        try {
			server = new Server();
			admin = server.getAdmin();
			workflowAdminBO = server.getWorkflowAdmin();
			cachedRowSet = admin.getGroupList();
			
			// Both arrays are sized from the row count before the loop, and rows fill them in the
			// same order so each id stays aligned with its name.
			groupID = new int[(cachedRowSet).size()];
			groupNames = new String[(cachedRowSet).size()];
			int i = 0;
			while((cachedRowSet).next()) {
				groupID[i] = (cachedRowSet).getInt("GROUP_ID");
				groupNames[i] = (cachedRowSet).getString("GROUP_NAME");
				i++;
			}
			
			// Rows sharing a GROUP_ID are gathered into one Vector; for example rows (3,A), (3,B),
			// (5,C) give {3=[A,B], 5=[C]}.
			cachedRowSet = admin.getXMLGroupList();
			groupsXmlList = new Hashtable();
			while((cachedRowSet).next()) {
				int iTemp = (cachedRowSet).getInt("GROUP_ID");
				String tempString = (cachedRowSet).getString("ENTITY_DEF_NAME");
				if(groupsXmlList.containsKey(new Integer(iTemp))) {
					Vector temp = (Vector)groupsXmlList.get(new Integer(iTemp));
					temp.addElement(tempString);
				} else {
					Vector temp = new Vector();
					temp.addElement(tempString);
					groupsXmlList.put(new Integer(iTemp),temp);
				}
			}
			
			// Each element is itself a Vector of columns, and only its first column is kept as the
			// definition name.
			Vector temp = (Vector)workflowAdminBO.getProcessTemplateDefnNames();
			xmlAvailableList = new String[temp.size()];
			for( i = 0; i < temp.size(); i++) {
				Vector inner = (Vector)temp.elementAt(i);
				xmlAvailableList[i] = (String)inner.elementAt(0);
			}

			cachedRowSet = admin.getProperties();
			// If several rows come back, the last row's values win; with no rows the three strings
			// stay null and the text fields show nothing.
			while((cachedRowSet).next()) {
				maxBean = Integer.toString((cachedRowSet).getInt("MAX_BEAN_POOL"));
				initialBean = Integer.toString((cachedRowSet).getInt("MIN_BEAN_POOL"));
				shrinkPeriod = Integer.toString((cachedRowSet).getInt("SHRINK_PERIOD"));
			}
				
			// init must follow the loading above because the list models are built from groupNames
			// and xmlAvailableList.
			init();
			updateDialog();

		} catch (SQLException e) {
			bpmsLogger.logException(e); 
		} catch (WorkflowAdminException e) {
			bpmsLogger.logException(e); 
		} catch (RemoteException e) {
			bpmsLogger.logException(e); 
		}
	}

	private void init() {
		groupListModel = new CustomListModel(groupNames);				
		xmlListModel = new CustomListModel(xmlAvailableList);
		selectedXmlListModel = new CustomListModel();

		groupList = new JList(groupListModel);
		groupList.addListSelectionListener(new GroupListListener());
		groupListModel.addListDataListener(new CustomListDataListener(groupList));
		
		xmlList = new JList(xmlListModel);
		xmlListModel.addListDataListener(new CustomListDataListener(xmlList));
		xmlList.addListSelectionListener(new XmlListListener());		

		selectedXmlList = new JList(selectedXmlListModel);
		selectedXmlListModel.addListDataListener(new CustomListDataListener(selectedXmlList));
		selectedXmlList.addListSelectionListener(new XmlSelectedListener());

		border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder1 = new TitledBorder(border1,"Bean Property");
		border2 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder2 = new TitledBorder(border2,"Logical Grouping");
		border3 = BorderFactory.createLineBorder(Color.white,1);
		titledBorder3 = new TitledBorder(border3,"Groups");
		border4 = BorderFactory.createLineBorder(Color.white,1);
		titledBorder4 = new TitledBorder(border4,"Selected definition");
		border5 = BorderFactory.createLineBorder(Color.white,1);
		titledBorder5 = new TitledBorder(border5,"Definitions");
		beanPanel.setBorder(titledBorder1);
		beanPanel.setLayout(gridLayout1);
		logicalPanel.setBorder(titledBorder2);
		logicalPanel.setLayout(gridBagLayout1);
		maxBeanLabel.setText("Maximum bean in pool");
		initialBeanLabel.setText("Initial bean in pool");
		shrinkPeriodLabel.setText("Shrink period");
		gridLayout1.setColumns(2);
		gridLayout1.setRows(3);
		buttonPanel.setLayout(gridLayout2);
		fromButton.setText(">>");
		gridLayout2.setRows(2);
		toButton.setText("<<");
		// The ">>" button removes the definition selected in the group's list; the "<<" button
		// adds the one selected among all definitions.
		fromButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fromButton_actionPerformed();
			}
		});
		toButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toButton_actionPerformed();
			}
		});
		groupScrollPane.setBorder(titledBorder3);
		selectedXmlScrollPane.setBorder(titledBorder4);
		xmlListScrollPane.setBorder(titledBorder5);

		getContentPane().add(logicalPanel, BorderLayout.CENTER);
		getContentPane().add(beanPanel, BorderLayout.NORTH);
		beanPanel.add(maxBeanLabel, null);
		beanPanel.add(maxBeanText, null);
		beanPanel.add(initialBeanLabel, null);
		beanPanel.add(initialBeanText, null);	
		beanPanel.add(shrinkPeriodLabel, null);
		beanPanel.add(shrinkPeriodText, null);
		// Columns 0 to 3 hold groups, the group's definitions, the arrow buttons and all
		// definitions; only column 3 has weight 1.0, so it alone takes extra space.
		logicalPanel.add(groupScrollPane, new GridBagConstraints(0, 0, 1, 5, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		logicalPanel.add(selectedXmlScrollPane, new GridBagConstraints(1, 0, 1, 5, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));	
		logicalPanel.add(buttonPanel, new GridBagConstraints(2, 0, 1, 5, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(fromButton, null);
		buttonPanel.add(toButton, null);
		logicalPanel.add(xmlListScrollPane, new GridBagConstraints(3, 0, 1, 5, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));	
		xmlListScrollPane.getViewport().add(xmlList, null);	
		selectedXmlScrollPane.getViewport().add(selectedXmlList, null);	
		groupScrollPane.getViewport().add(groupList, null);
		closeButton.setText("Close");
		okButton.setText("   Ok   ");
		getContentPane().add(okButtonPanel, BorderLayout.SOUTH);
		okButtonPanel.add(okButton, null);	
		okButtonPanel.add(closeButton, null);	
		// A RemoteException from OnOK is logged and the frame stays open, because dispose runs
		// only after updateData returns.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					OnOK();
				} catch (RemoteException e1) {
					bpmsLogger.logException(e1); 
				}
			}
		});
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
	}
	
	/**
	 * Replaces the shown definitions with the stored Vector for the given group id.
	 */
	private void setSelectedXmlListData(int argData) {
		selectedXmlListModel.removeAll();
		Vector temp = (Vector)groupsXmlList.get(new Integer(argData));
		selectedXmlListModel.addValue(temp);
	}
	
	private void setSelectedXmlData(String argData) {
		selectedXmlListModel.addValue(argData);
	}
	
	private void removeSelectedXmlData(String argData) {
		selectedXmlListModel.remove(argData);
	}

	private void updateDialog() {
		maxBeanText.setText(maxBean);
		initialBeanText.setText(initialBean);
		shrinkPeriodText.setText(shrinkPeriod);
	}

	/**
	 * Each text field must hold an integer for Integer.parseInt. The same AdminInfo, carrying the
	 * edited groupsXmlList, is sent first as the group list and then as the properties.
	 */
	private void updateData() throws RemoteException {
		AdminInfo adminInfo = new AdminInfo();
		adminInfo.setMaxBean(Integer.parseInt(maxBeanText.getText()));
		adminInfo.setMinBean(Integer.parseInt(initialBeanText.getText()));
		adminInfo.setShrinkPeriod(Integer.parseInt(shrinkPeriodText.getText()));
		adminInfo.setXmlGroupList(groupsXmlList);
		admin.setXmlGroupList(adminInfo);
		admin.setProperties(adminInfo);
	}

	/**
	 * Appends each comma-separated token of theStr to vector; StringTokenizer skips empty tokens,
	 * so "a,,b" adds only "a" and "b".
	 */
	protected void initialList(Vector vector, String theStr) {
		StringTokenizer tokens = new StringTokenizer(theStr,",");
		while(tokens.hasMoreTokens()) {
			vector.addElement(tokens.nextElement());
		}
	}

	/**
	 * Removes the definition from the shown list and from the current group's Vector so both stay
	 * in step. Clearing the selection also fires XmlSelectedListener, which reads back null.
	 */
	private void fromButton_actionPerformed() {
		if(xmlAvailableSelected != null) {
			removeSelectedXmlData(xmlAvailableSelected);
			Vector temp  = (Vector)groupsXmlList.get(new Integer(groupSelected));
			temp.removeElement(xmlAvailableSelected);
			xmlAvailableSelected=null;
			selectedXmlList.clearSelection();
		}
	}

	/**
	 * Needs both a picked definition and a selected group; the group's Vector is created on first
	 * use so a group with no definitions can receive one.
	 */
	private void toButton_actionPerformed() {
		if(xmlSelected == null || groupList.isSelectionEmpty()) {
			return;
		}
		Vector temp  = (Vector)groupsXmlList.get(new Integer(groupSelected));
		if(temp == null) {
			temp = new Vector();
			groupsXmlList.put(new Integer(groupSelected),temp);
		}
		// A definition the group already has is not added again.
		if(!temp.contains(xmlSelected)) {
			setSelectedXmlData(xmlSelected);
			temp.addElement(xmlSelected);
		}
		// Clearing both the field and the selection stops a second click from adding the same
		// definition to another group by accident.
		xmlSelected=null;
		xmlList.clearSelection();
	}

	private void OnOK() throws RemoteException {
		updateData();
		dispose();
	}

	private void OnCancel() {
		dispose();
	}

	/**
	 * Packs the frame to its components' preferred sizes before showing it; closing the window
	 * ends the whole JVM.
	 */
	public static void main(String[] args) {
		PBAdminUI frame = new PBAdminUI();
		frame.setTitle("Process Builder Admin Properties");
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				System.exit(0);
			}
		});
	}

	/**
	 * Translates the selected row into a group id through groupID and shows that group's
	 * definitions. An index of -1, sent when the selection is cleared, is ignored.
	 */
	class GroupListListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			int i = groupList.getSelectedIndex();
			if(i != -1) {
				groupSelected = groupID[i];
				setSelectedXmlListData(groupSelected);
			}
		}
	}

	/**
	 * An index of -1 leaves xmlSelected unchanged; toButton has already set it to null when it
	 * clears this selection.
	 */
	class XmlListListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			int i = xmlList.getSelectedIndex();
			if(i != -1) {
				xmlSelected = xmlAvailableList[i];
			}
		}
	}

	/**
	 * getSelectedValue gives null when nothing is selected, which disables the remove button's
	 * action.
	 */
	class XmlSelectedListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			xmlAvailableSelected = (String)selectedXmlList.getSelectedValue();
		}
	}

}
