/*
 * Builds a modal dialog for finding and deleting component privilege mappings, switching between a
 * query card and a result-table card. Choosing the Component radio button fills cascading project,
 * module and builder boxes from the parent's project vector. Choosing Level fills organization,
 * group and user boxes from the parent's hashes. Query turns the most specific selection into a
 * Vector of ComponentPrivInfo, passes it to CompAdminBO.queryCompPriv, and loads the returned
 * privileges into the table, whose rows stay index-aligned with compPrevInfoQueryVec. Delete
 * removes each checked row's privilege through CompAdminBO, and closing the window drops the
 * lookup tables before disposing.
 */
package com.talnevia.core.Admin;

import com.talnevia.core.bo.CompAdminBO;
import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.workbench.studio.admin.MappingTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class ViewMappingDetails extends FriendlyDialog
{
    private JPanel mainpanel = new JPanel();
    private JPanel qrypanel = new JPanel();
    /**
     * Supplies the JTable and MappingTableModel used by both populateResultTable and the delete
     * handler; it is the second card of mainpanel.
     */
    private TableEntryPanel tablepanel = new TableEntryPanel();
    /**
     * Holds exactly two cards, so each card.next call in qry_btn_actionPerformed toggles between
     * the query view and the table view.
     */
    private CardLayout card = new CardLayout();
    /**
     * Makes Component and Level mutually exclusive; selecting one deselects the other, so both
     * item listeners fire and the deselected side disables its boxes.
     */
    private ButtonGroup group = new ButtonGroup();
    private JRadioButton level_chk = new JRadioButton();
    private JRadioButton comp_chk = new JRadioButton();
    private JLabel qry_lbl = new JLabel();
    private JLabel org_lbl = new JLabel();
    private JLabel proj_lbl = new JLabel();
    private JLabel bldr_lbl = new JLabel();
    private JLabel usr_lbl = new JLabel();
    private JLabel mod_lbl = new JLabel();
    private JLabel grp_lbl = new JLabel();
    private DefaultComboBoxModel bldr_model = new DefaultComboBoxModel();
    private DefaultComboBoxModel mod_model = new DefaultComboBoxModel();
    private DefaultComboBoxModel proj_model = new DefaultComboBoxModel();
    private DefaultComboBoxModel org_model = new DefaultComboBoxModel();
    private DefaultComboBoxModel grp_model = new DefaultComboBoxModel();
    private DefaultComboBoxModel usr_model = new DefaultComboBoxModel();
    private JComboBox bldr_cmbx = new JComboBox(bldr_model);
    private JComboBox mod_cmbx = new JComboBox(mod_model);
    private JComboBox proj_cmbx = new JComboBox(proj_model);
    private JComboBox org_cmbx = new JComboBox(org_model);
    private JComboBox grp_cmbx = new JComboBox(grp_model);
    private JComboBox usr_cmbx = new JComboBox(usr_model);
	
	private JPanel ctrlPanel = new JPanel();
    private JButton del_btn = new JButton();
    private JButton qry_btn = new JButton();
	
	
	/**
	 * Vector of ProjectInfo taken from a MasterMapping parent in jbInit; null for any other parent
	 * and after the window closes.
	 */
	private Vector result;
	
	/**
	 * Latest query result. After populateResultTable runs, compPrevInfoQueryVec refers to this
	 * same Vector, so clearing one clears the other.
	 */
	private Vector compPrevInfoVec;
	/**
	 * Backs the visible table row for row; the delete handler reads element i for table row i and
	 * removes both together.
	 */
	private Vector compPrevInfoQueryVec;
	
	
    
    /**
     * These map the strings shown in the combo boxes back to their info objects: projects and
     * modules by short description, builders by builder type ID. The three level hashes are
     * replaced by the parent's tables in jbInit when the parent is a MasterMapping.
     */
    private Hashtable proj_hash = new Hashtable();
    private Hashtable mod_hash = new Hashtable();
    private Hashtable builder_hash = new Hashtable();
    private Hashtable org_hash = new Hashtable();
    private Hashtable grp_hash = new Hashtable();
    private Hashtable usr_hash = new Hashtable();
	
	/**
	 * Set in each constructor before jbInit runs, because jbInit reads it to decide whether a
	 * MasterMapping supplies the data.
	 */
	public Object parent;
    
    /**
     * The owner is cast to Dialog, so it must be one at runtime. It is stored in parent before
     * jbInit so the data lookup there can see it; a setup failure is only printed and leaves a
     * partly built dialog.
     */
    public ViewMappingDetails(Object frame, String title, boolean modal)
    {
		super((Dialog) frame, title, modal);
		
		parent = frame;
		
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
	/**
	 * Frame-owned variant with the same setup order: parent first, then jbInit.
	 */
	public ViewMappingDetails(java.awt.Frame frame, String title, boolean modal)
    {
		super(frame, title, modal);
		parent = frame;
		
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * A fresh Frame as owner selects the Frame constructor; with no MasterMapping parent, no
     * project or level data is loaded.
     */
    public ViewMappingDetails()
    {
       this(new Frame(), "Existing Entries", true);
    }
    
    /**
     * The parameter's static type is Object, so this always goes through the Dialog-casting
     * constructor, and the argument must be a Dialog.
     */
    public ViewMappingDetails(Object parent)
    {
       this(parent, "Existing Entries", true);
    }
    
    
    /**
     * Pulls data from a MasterMapping parent, lays out the query grid, adds both cards and
     * attaches every listener. All six combo boxes start disabled and neither radio button starts
     * selected, so nothing can be chosen until the user picks Component or Level.
     */
    void jbInit() throws Exception
    {
        this.setSize(450,275);
        
        
        mainpanel.setLayout(card);
        
		//get the required data for the Table
		if(parent instanceof MasterMapping)
		{
			// The fields are assigned from the parent's getters. For any other parent, result
			// stays null and the level hashes stay empty.
			MasterMapping mapping = (MasterMapping)parent;
			result = mapping.getProjectVector();
			org_hash = mapping.getOrgHash();
			grp_hash = mapping.getGrpHash();
			usr_hash = mapping.getUsrHash();
		}
		
		qrypanel.setLayout(new GridBagLayout());
		
		// The project and module listeners form a cascade: a project choice refills the module
		// box, and a module choice refills the builder box.
		proj_cmbx.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				proj_cmbx_itemStateChanged(e);
			}
		});
		
		mod_cmbx.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				mod_cmbx_itemStateChanged(e);
			}
		});
		
		group.add(level_chk);
		group.add(comp_chk);
		
		level_chk.setText("Level");
		comp_chk.setText("Component");
		
		proj_lbl.setText("Project");
		qry_lbl.setText("Query on Component Mapping");
		org_lbl.setText("Organization");
		bldr_lbl.setText("Builder");
		usr_lbl.setText("User");
		mod_lbl.setText("Module");
		grp_lbl.setText("Group");
		
		bldr_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		proj_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		qry_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		org_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		usr_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		mod_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		grp_lbl.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Disabled until a radio button is chosen; each radio listener enables its own set of
		// boxes and disables the other set.
		proj_cmbx.setEnabled(false);
		mod_cmbx.setEnabled(false);
		bldr_cmbx.setEnabled(false);
		
		org_cmbx.setEnabled(false);
		grp_cmbx.setEnabled(false);
		usr_cmbx.setEnabled(false);
		
    	del_btn.setText("Delete");
        del_btn.setEnabled(true);        
        // The buttons sit at the right edge. Query is added before
        // Delete and appears to its left.
        ctrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        qry_btn.setToolTipText("");
        qry_btn.setText("Query");
        ctrlPanel.add(qry_btn, null);
		
		// Row 0 holds the title across four columns. Rows 1 and 2 hold the Component button in
		// column 0, with the project, module and builder labels above their boxes. The separator
		// spans row 3, and rows 3 and 4 repeat the pattern for Level with organization, group and
		// user.
		qrypanel.add(qry_lbl,new GridBagConstraints(0,0,4,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,20,0),0,0));
		qrypanel.add(comp_chk,new GridBagConstraints(0,1,1,2,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,20),0,0));
		qrypanel.add(proj_lbl,new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		qrypanel.add(mod_lbl,new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		qrypanel.add(bldr_lbl,new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		qrypanel.add(proj_cmbx,new GridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,15,0),8,0));
		qrypanel.add(mod_cmbx,new GridBagConstraints(2,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,15,0),8,0));
		qrypanel.add(bldr_cmbx,new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,15,0),8,0));
		qrypanel.add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(0,3,4,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		qrypanel.add(level_chk,new GridBagConstraints(0,3,1,2,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(15,0,0,20),0,0));
		qrypanel.add(org_lbl,new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(15,0,0,0),0,0));
		qrypanel.add(grp_lbl,new GridBagConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(15,0,0,0),0,0));
		qrypanel.add(usr_lbl,new GridBagConstraints(3,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(15,0,0,0),0,0));
		qrypanel.add(org_cmbx,new GridBagConstraints(1,4,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,10,0),8,0));
		qrypanel.add(grp_cmbx,new GridBagConstraints(2,4,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,10,0),8,0));
		qrypanel.add(usr_cmbx,new GridBagConstraints(3,4,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,10,0),8,0));
		
		mainpanel.add(qrypanel,"Query Panel");
		mainpanel.add(tablepanel,"Table Panel");
		
		ctrlPanel.add(del_btn, null);
		
		// Start on the query card; card.next later flips to the table.
		card.show(mainpanel,"Query Panel");
		
        
        this.getContentPane().add(mainpanel, BorderLayout.CENTER);
        this.getContentPane().add(ctrlPanel,BorderLayout.SOUTH);
        
        
        // Exceptions from the handlers, including failed back-end calls, are only printed, and the
        // dialog stays in whatever state the handler reached.
        del_btn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    del_btn_actionPerformed(e);
                }
                catch(Exception exc)
                {
                    exc.printStackTrace();
                }            }
        });
		
    	qry_btn.addActionListener(new ActionListener()
		{
    		public void actionPerformed(ActionEvent e)
			{
				try
				{
					qry_btn_actionPerformed(e);
				}
				catch(Exception exc)
				{
					exc.printStackTrace();
				}
			}
		});
		
		comp_chk.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				comp_chk_itemStateChanged(e);
			}        
		});
		
		level_chk.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				level_chk_itemStateChanged(e);
			}        
		});
		
		
		// Closing the window runs the cleanup before dispose.
		addWindowListener(new WindowAdapter()
        {
			public void windowClosing(WindowEvent we)
            {
				dialog_windowClosing(we);
			}            
        });
    }
	
	
	/**
	 * Indexes every ProjectInfo in result by short description into proj_hash and returns the
	 * keys. Null or empty descriptions are skipped, and a later project with the same description
	 * replaces an earlier one, so two projects named alike leave one entry. proj_hash is never
	 * cleared here, and result must be non-null. Key order follows Hashtable enumeration, not the
	 * order of result.
	 */
	private Enumeration getProjNames()
	{
		int size = result.size();
		
		for(int i=0;i<size;i++)
		{
			ProjectInfo projInfo = (ProjectInfo)result.elementAt(i);
			
			String projDesc = projInfo.getShortDesc();
			
			if(projDesc != null && !projDesc.equals(""))
				proj_hash.put(projDesc,projInfo);
		}
		
		return proj_hash.keys();
	}
	
	/**
	 * Resets mod_hash and the module box, then indexes the project's modules by short description.
	 * A leading blank entry is added only when the project has modules. Blank-described modules
	 * are skipped, duplicates keep the last one, and callers add the returned keys to mod_model.
	 */
	private Enumeration getModNames(ProjectInfo projInfo)
	{
		mod_hash.clear();
		mod_model.removeAllElements();
		
		Vector mod = projInfo.getModulesInfo();
		int size = mod.size();
		
		if(size > 0)
			mod_model.addElement("");
		
		for(int j=0;j<size;j++)
		{
			ModuleInfo modInfo = (ModuleInfo)mod.elementAt(j);
			
			String modDesc = modInfo.getShortDesc();
			if(modDesc != null && !modDesc.equals(""))
				mod_hash.put(modDesc,modInfo);
		}
		return mod_hash.keys();
	}
	
	/**
	 * Same reset-and-index pattern as getModNames, but keyed by builder type ID instead of short
	 * description, so two builders of one module that share a type ID show once and map to the
	 * later one.
	 */
	private Enumeration getBuilderNames(ModuleInfo modInfo)
	{
		builder_hash.clear();
		bldr_model.removeAllElements();
		
		Vector builders = modInfo.getBuilderInfo();
		int size_bldr = builders.size();
		
		if(size_bldr > 0)
			bldr_model.addElement("");
		
		for(int k=0;k<size_bldr;k++)
		{
			BuilderInfo buildInfo = (BuilderInfo)builders.elementAt(k);
			String builderDesc = buildInfo.getBuilderTypeID();
			if(builderDesc != null && !builderDesc.equals(""))
				builder_hash.put(builderDesc,buildInfo);
		}
		return builder_hash.keys();
	}
	
	/**
	 * Deletes the back-end privilege for each row whose checkbox is set, then drops that row from
	 * the table.
	 */
	private void del_btn_actionPerformed(ActionEvent e) throws Exception
	{
		int count=0;
		
		MappingTableModel mappingTableModel = tablepanel.getTableModel();
		JTable mapTable = tablepanel.getJTable();
		
		// Table rows and compPrevInfoQueryVec stay index-aligned, because populateResultTable
		// fills row i from element i. Each checked row's privilege is deleted through CompAdminBO,
		// and only then is the row removed from both at the same index; a delete that throws
		// leaves the row and ends the loop.
		for(int i=0;i<mappingTableModel.getRowCount();i++)
		{
			// Column 0 holds the Boolean checkbox value, which populateResultTable seeds with
			// false.
			Boolean b = (Boolean)mapTable.getValueAt(i,0);
			boolean value = b.booleanValue();
			
			if(value)
			{
				ComponentPrivInfo info = (ComponentPrivInfo)(compPrevInfoQueryVec.get(i));
				
				CompAdminBO adminBO = new CompAdminBO();
				adminBO.deleteSecurity(info);
				
				adminBO = null;
				
				mappingTableModel.removeRow(i);
		
				compPrevInfoQueryVec.remove(i);
				
				// Step back so the row that slid into index i is checked too; getRowCount is
				// re-read on each pass. Example: rows A, B and C with A and B checked. At i=0, A
				// is deleted and i becomes -1, then 0. B is now row 0 and is deleted. C at row 0
				// is unchecked, and the loop ends at i=1.
				i=i-1;
			}   
		}
	}
	
	/**
	 * Drops the lookup data, then disposes the dialog.
	 */
	private void dialog_windowClosing(WindowEvent we)
	{
		distroyObjects();
		dispose();
	}
	
	/**
	 * Nulls the six lookup Hashtables and the project vector; the combo models and the result
	 * vectors are left as they are.
	 */
	private void distroyObjects()
	{
		proj_hash = null;
		mod_hash = null;
		builder_hash = null;
		org_hash = null;
		grp_hash = null;
		usr_hash = null;
		
		result = null;
	}
	
    /**
     * The button's own text is the mode flag. In "Query" mode, sendData runs, and only on success
     * does the button switch to "Query Again", enable Delete, grow the dialog to 500x350 and
     * reposition it. In "Query Again" mode, the label is restored, Delete is disabled and the size
     * returns to 450x275. status starts true, so the card always flips in the second mode but
     * flips in the first only when sendData succeeds; a query with no rows keeps the query card
     * showing.
     */
    private void qry_btn_actionPerformed(ActionEvent e) throws Exception
	{
		String btn_val = qry_btn.getText();
		boolean status = true;
		
		if(btn_val.equalsIgnoreCase("Query"))
		{
			status = sendData();
			
			if(status)
			{
				qry_btn.setText("Query Again");
				del_btn.setEnabled(true);
				this.setSize(500,350);
				
				// Move the resized dialog to the point WindowAligner computes, then validate so
				// the new size is laid out.
				Point p = WindowAligner.alignWindow(this);
				this.setLocation(p);
				this.validate();
			}
		}
		else if(btn_val.equalsIgnoreCase("Query Again"))
		{
			qry_btn.setText("Query");
			del_btn.setEnabled(false);
			this.setSize(450,275);
			
			Point p = WindowAligner.alignWindow(this);
			this.setLocation(p);
			this.validate();
		}
		
		if(status)
		{
			card.next(mainpanel);
		}
	}
	
	/**
	 * Builds the query input from whichever radio button is selected and returns the outcome of
	 * populateResultTable. Selections become info objects through the hashes, and an entry that is
	 * not a key, such as the leading blank, gives null. With neither button selected, nothing is
	 * queried and true is returned, so the caller still flips to the table card with whatever rows
	 * it already held.
	 */
	private boolean sendData() throws Exception
	{
		if(comp_chk.isSelected())
		{
			ProjectInfo projInfo = null;
			ModuleInfo modInfo = null;
			BuilderInfo bldrInfo = null;
			
			Object obj = proj_cmbx.getSelectedItem();
			if(obj != null)
				projInfo = (ProjectInfo)proj_hash.get(obj);
			obj = mod_cmbx.getSelectedItem();
			if(obj != null)
				modInfo = (ModuleInfo)mod_hash.get(obj);
			obj = bldr_cmbx.getSelectedItem();
			if(obj != null)
				bldrInfo = (BuilderInfo)builder_hash.get(obj);
			
			CompAdminBO adminBO = new CompAdminBO();
			
			// After an earlier query, compPrevInfoQueryVec shares this Vector, so clearing it also
			// empties the delete handler's list before the new result replaces it.
			if(compPrevInfoVec != null)
				compPrevInfoVec.clear();
			
			//Component -->
			if(bldrInfo != null)
			{
				// The most specific selection wins: a chosen builder queries only its own subtree,
				// even when a project and module are also set. Example: project, module and
				// builder all chosen comes here; project and module without a builder goes to
				// getModTree; project alone goes to getProjTree; nothing chosen sends an empty
				// Vector.
				compPrevInfoVec = adminBO.queryCompPriv(getBldrTree(bldrInfo));
			}
			else if(projInfo != null && modInfo != null)
			{
				compPrevInfoVec = adminBO.queryCompPriv(getModTree(modInfo));
			}
			else if(projInfo != null && modInfo == null && bldrInfo == null)
			{
				compPrevInfoVec = adminBO.queryCompPriv(getProjTree(projInfo));
			}
			else if(projInfo == null && modInfo == null && bldrInfo == null)
			{
				// With nothing selected, an empty Vector is passed, and CompAdminBO decides what
				// that returns.
				Vector emptyVector = new Vector();
				compPrevInfoVec = adminBO.queryCompPriv(emptyVector);
			}
			else if(projInfo != null && modInfo != null && bldrInfo != null)
			{
				compPrevInfoVec = adminBO.queryCompPriv(getBldrTree(bldrInfo));
			}
			
			adminBO = null;
			
			
			return populateResultTable(compPrevInfoVec);
			
		}
		else if(level_chk.isSelected())
		{
			OrganizationInfo orgInfo = null;
			GroupInfo grpInfo = null;
			UserInfo usrInfo = null;
			
			Object obj = org_cmbx.getSelectedItem();
			if(obj != null)
				orgInfo = (OrganizationInfo)org_hash.get(obj);
			obj = grp_cmbx.getSelectedItem();
			if(obj != null)
				grpInfo = (GroupInfo)grp_hash.get(obj);
			obj = usr_cmbx.getSelectedItem();
			if(obj != null)
				usrInfo = (UserInfo)usr_hash.get(obj);
			
			CompAdminBO adminBO = new CompAdminBO();
			
			if(compPrevInfoVec != null)
				compPrevInfoVec.clear();
			
			//Level-->
			if(usrInfo != null)
			{
				// User beats group, and group beats organization: a chosen user is queried on its
				// own even if a group or organization is also chosen. The group and organization
				// cases ask OrgAdminBO for their mapping entries.
				compPrevInfoVec = adminBO.queryCompPriv(getUsrTree(usrInfo));
			}
			else if(grpInfo != null)
			{
				compPrevInfoVec = adminBO.queryCompPriv(getGrpTree(grpInfo));
			}
			else if(orgInfo != null)
			{
				compPrevInfoVec = adminBO.queryCompPriv(getOrgTree(orgInfo));
			}
			else if(usrInfo == null && grpInfo == null && orgInfo == null)
			{
				Vector emptyVector = new Vector();
				compPrevInfoVec = adminBO.queryCompPriv(emptyVector);
			}
			
			adminBO = null;
			
			return populateResultTable(compPrevInfoVec);
		}
		
		return true;
	}
	
	/**
	 * Makes the given Vector the table's backing list and empties the table. It then adds one row
	 * per ComponentPrivInfo: an unchecked Boolean, followed by the component, access and role
	 * short descriptions. A null or empty result shows an information dialog, leaves the table
	 * empty and returns false, which keeps qry_btn_actionPerformed on the query card.
	 */
	private boolean populateResultTable(Vector compPrevInfoVec)
	{
		compPrevInfoQueryVec = compPrevInfoVec;
		
		MappingTableModel tableModel = tablepanel.getTableModel();
		
		int rowCount = tableModel.getRowCount();
		
		// Always removes index 0, because each removal shifts the remaining rows up.
		for(int i=0;i<rowCount;i++)
		{
			tableModel.removeRow(0);
		}
		
		//fills the table with one row per queried component privilege
		if(compPrevInfoVec != null && compPrevInfoVec.size() > 0)
		{
			int rows = compPrevInfoVec.size();
			
			for(int i = 0;i < rows;i++)
			{
				Vector temp = new Vector();
				
				ComponentPrivInfo cmpinfo = (ComponentPrivInfo)compPrevInfoVec.elementAt(i);

				temp.addElement(new Boolean(false));
				
				String compId = cmpinfo.getCompShDesc();
				String accessId = cmpinfo.getAccessShDesc();
				String roleId = cmpinfo.getRoleShDesc();

				temp.addElement(compId);
				temp.addElement(cmpinfo.getAccessShDesc());
				temp.addElement(cmpinfo.getRoleShDesc());
				
				tableModel.addRow(i,temp);
				
				temp = null;
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this,"No Rows Returned !","No record",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Flattens a project depth-first into ComponentPrivInfo entries, each holding one ID and a
	 * type code. The project ID is always added as "P", then each module ID as "M" and each
	 * builder ID as "B". Under a builder whose short description is "PB", each entity ID is added
	 * as "E" and its template definition IDs as "D"; under any other builder, entity IDs are added
	 * as "S". Null or empty child IDs are skipped, but their children are still visited. Example:
	 * one module with a "PB" builder holding one entity with two templates yields P, M, B, E, D,
	 * D.
	 */
	private Vector getProjTree(ProjectInfo projInfo)
	{
		Vector compInfoVec = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		
		//get project id's
		info.setCompID(projInfo.getProjID());
		
		String compType = "P";
		info.setCompTypeID(compType);
		
		compInfoVec.addElement(info);
		
		//get modules
		Vector mod = projInfo.getModulesInfo();
		
		for(int j=0;j<mod.size();j++)
		{
			ModuleInfo modInfo = (ModuleInfo)mod.elementAt(j);
			
			String modID = modInfo.getModuleID();
			if(modID != null && !modID.equals(""))
			{
				info = new ComponentPrivInfo();
				info.setCompID(modID);
				compType = "M";
				info.setCompTypeID(compType);
				
				compInfoVec.addElement(info);
			}
			
			//get builders
			Vector builders = modInfo.getBuilderInfo();
			
			for(int k=0;k<builders.size();k++)
			{
				BuilderInfo builInfo = (BuilderInfo)builders.elementAt(k);
				
				String builderID = builInfo.getBuilderID();
				if(builderID != null && !builderID.equals(""))
				{
					info = new ComponentPrivInfo();
					info.setCompID(builderID);
					compType = "B";
					info.setCompTypeID(compType);
					
					compInfoVec.addElement(info);
				}
				
				String builder = builInfo.getShortDesc();
				
				// Only "PB" builders contribute template definitions; every other builder
				// contributes its entities under "S" instead of "E".
				if(builder.equals("PB"))
				{
					//get builder entities
					Vector builderEtyInfo = builInfo.getBuilderEntyInfo();
					
					for(int m=0;m<builderEtyInfo.size();m++)
					{
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
						
						String builderEtyID = builEtyInfo.getEntityID();
						if(builderEtyID != null && !builderEtyID.equals(""))
						{
							info = new ComponentPrivInfo();
							info.setCompID(builderEtyID);
							compType = "E";
							info.setCompTypeID(compType);
							
							compInfoVec.addElement(info);
						}
						
						Vector tempDefnInfo = builEtyInfo.getBuilderTemplateDefInfo();
						
						for(int h=0;h<tempDefnInfo.size();h++)
						{
							EntityDefnInfo etyDefInfo = (EntityDefnInfo)tempDefnInfo.elementAt(h);
							
							String tempDefID = etyDefInfo.getTempID();
							
							if(tempDefID != null && !tempDefID.equals(""))
							{
								info = new ComponentPrivInfo();
								info.setCompID(tempDefID);
								compType = "D";
								info.setCompTypeID(compType);
								
								compInfoVec.addElement(info);
							}
						}
					}
				}
				else
				{
					//get builder entities
					Vector builderEtyInfo  = builInfo.getBuilderEntyInfo();
					
					for(int m=0;m<builderEtyInfo.size();m++)
					{
						BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
						
						String builderEtyID = builEtyInfo.getEntityID();
						if(builderEtyID != null && !builderEtyID.equals(""))
						{
							info = new ComponentPrivInfo();
							info.setCompID(builderEtyID);
							compType = "S";
							info.setCompTypeID(compType);
							
							compInfoVec.addElement(info);
						}
					}
				}
			}
		}
		return compInfoVec;
	}
	
	/**
	 * Same walk as getProjTree, starting one level down. The module ID is always added first as
	 * "M", followed by its builders, entities and template definitions with the same codes and
	 * skip rules.
	 */
	private Vector getModTree(ModuleInfo modInfo)
	{
		Vector compInfoVec = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		
		//add module info
		info.setCompID(modInfo.getModuleID());
		String compType = "M";
		info.setCompTypeID(compType);
		compInfoVec.addElement(info);
		
		//get builders
		Vector builders = modInfo.getBuilderInfo();
		
		for(int k=0;k<builders.size();k++)
		{
			BuilderInfo builInfo = (BuilderInfo)builders.elementAt(k);
			
			String builderID = builInfo.getBuilderID();
			if(builderID != null && !builderID.equals(""))
			{
				info = new ComponentPrivInfo();
				info.setCompID(builderID);
				compType = "B";
				info.setCompTypeID(compType);
				
				compInfoVec.addElement(info);
			}
			
			String builder = builInfo.getShortDesc();
			
			if(builder.equals("PB"))
			{
				//get builder entities
				Vector builderEtyInfo = builInfo.getBuilderEntyInfo();
				
				for(int m=0;m<builderEtyInfo.size();m++)
				{
					BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
					
					String builderEtyID = builEtyInfo.getEntityID();
					if(builderEtyID != null && !builderEtyID.equals(""))
					{
						info = new ComponentPrivInfo();
						info.setCompID(builderEtyID);
						compType = "E";
						info.setCompTypeID(compType);
						
						compInfoVec.addElement(info);
					}
					
					Vector tempDefnInfo = builEtyInfo.getBuilderTemplateDefInfo();
					
					for(int h=0;h<tempDefnInfo.size();h++)
					{
						EntityDefnInfo etyDefInfo = (EntityDefnInfo)tempDefnInfo.elementAt(h);
						
						String tempDefID = etyDefInfo.getTempID();
						
						if(tempDefID != null && !tempDefID.equals(""))
						{
							info = new ComponentPrivInfo();
							info.setCompID(tempDefID);
							compType = "D";
							info.setCompTypeID(compType);
							
							compInfoVec.addElement(info);
						}
					}
				}
			}
			else
			{
				//get builder entities
				Vector builderEtyInfo  = builInfo.getBuilderEntyInfo();
				
				for(int m=0;m<builderEtyInfo.size();m++)
				{
					BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
					
					String builderEtyID = builEtyInfo.getEntityID();
					if(builderEtyID != null && !builderEtyID.equals(""))
					{
						info = new ComponentPrivInfo();
						info.setCompID(builderEtyID);
						compType = "S";
						info.setCompTypeID(compType);
						
						compInfoVec.addElement(info);
					}
				}
			}
		}
		
		return compInfoVec;
	}
	
	/**
	 * Same walk, starting at a single builder. Its ID always comes first as "B", then its entities
	 * as "E" with template definitions as "D" for a "PB" builder, or its entities as "S"
	 * otherwise. Example: a builder of any other kind with two entities yields B, S, S.
	 */
	private Vector getBldrTree(BuilderInfo bldrInfo)
	{
		Vector compInfoVec = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		
		//add builder info
		info.setCompID(bldrInfo.getBuilderID());
		String compType = "B";
		info.setCompTypeID(compType);
		
		compInfoVec.addElement(info);
		
		String builder = bldrInfo.getShortDesc();
		
		if(builder.equals("PB"))
		{
			//get builder entities
			Vector builderEtyInfo = bldrInfo.getBuilderEntyInfo();
			
			for(int m=0;m<builderEtyInfo.size();m++)
			{
				BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
				
				String builderEtyID = builEtyInfo.getEntityID();
				if(builderEtyID != null && !builderEtyID.equals(""))
				{
					info = new ComponentPrivInfo();
					info.setCompID(builderEtyID);
					compType = "E";
					info.setCompTypeID(compType);
					
					compInfoVec.addElement(info);
				}
				
				Vector tempDefnInfo = builEtyInfo.getBuilderTemplateDefInfo();
				
				for(int h=0;h<tempDefnInfo.size();h++)
				{
					EntityDefnInfo etyDefInfo = (EntityDefnInfo)tempDefnInfo.elementAt(h);
					
					String tempDefID = etyDefInfo.getTempID();
					
					if(tempDefID != null && !tempDefID.equals(""))
					{
						info = new ComponentPrivInfo();
						info.setCompID(tempDefID);
						compType = "D";
						info.setCompTypeID(compType);
						
						compInfoVec.addElement(info);
					}
				}
			}
		}
		else
		{
			//get builder entities
			Vector builderEtyInfo  = bldrInfo.getBuilderEntyInfo();
			
			for(int m=0;m<builderEtyInfo.size();m++)
			{
				BuilderEntityInfo builEtyInfo = (BuilderEntityInfo)builderEtyInfo.elementAt(m); 
				
				String builderEtyID = builEtyInfo.getEntityID();
				if(builderEtyID != null && !builderEtyID.equals(""))
				{
					info = new ComponentPrivInfo();
					info.setCompID(builderEtyID);
					compType = "S";
					info.setCompTypeID(compType);
					
					compInfoVec.addElement(info);
				}
			}
		}		
		return compInfoVec;
	}
	
	/**
	 * Copies OrgAdminBO.getOrgGrpUserMapping for the organization into a new Vector, which becomes
	 * the queryCompPriv input.
	 */
	private Vector getOrgTree(OrganizationInfo orgInfo) throws Exception
	{
		Vector compInfoVec = new Vector();
		
		
		OrgAdminBO orgAdminBO = new OrgAdminBO();
		
		//get all usrs,grps belonging to the organisation
		compInfoVec.addAll(orgAdminBO.getOrgGrpUserMapping(orgInfo));
		
		orgAdminBO = null;
		
		return compInfoVec;
	}
	
	/**
	 * Same as getOrgTree for a group, through getGrpUserMapping.
	 */
	private Vector getGrpTree(GroupInfo grpInfo) throws Exception
	{
		Vector compInfoVec = new Vector();
		
		OrgAdminBO orgAdminBO = new OrgAdminBO();
		
		//get all user belonging to the group
		compInfoVec.addAll(orgAdminBO.getGrpUserMapping(grpInfo));
		
		orgAdminBO = null;
		
		return compInfoVec;
	}
	
	/**
	 * Returns at most one entry: a ComponentPrivInfo with the user ID as access ID and "USR" as
	 * org type ID. A null or empty user ID gives an empty Vector, which sendData passes on as it
	 * is.
	 */
	private Vector getUsrTree(UserInfo usrInfo)
	{
		Vector compInfoVec = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		
		//get usr
		String userId = usrInfo.getUserID();
		String accType="";
		
		if(userId != null && !userId.equals(""))
		{
			info = new ComponentPrivInfo();
			info.setAccessID(userId);
			accType = "USR";
			info.setOrgTypeID(accType);
			
			compInfoVec.addElement(info);
		}
		
		return compInfoVec;
	}
	
	/**
	 * Puts a blank entry first in the project box, followed by every indexed project description.
	 * level_chk_itemStateChanged empties this model whenever Level is chosen, so switching back
	 * refills it instead of appending a second copy.
	 */
	private void fetchCompData()
	{
		Enumeration e = getProjNames();
		proj_model.addElement("");
		
		while(e.hasMoreElements())
		{
			String projDesc = (String)e.nextElement();
			proj_model.addElement(projDesc);
		}
	}
	
	/**
	 * Fills the three level boxes with a blank entry followed by the hash keys.
	 * comp_chk_itemStateChanged empties these models when Component is chosen, so alternating
	 * between the modes does not duplicate entries.
	 */
	private void fetchLevelData()
	{
		org_model.addElement("");
		grp_model.addElement("");
		usr_model.addElement("");
		
		Enumeration e = org_hash.keys();
				
		while(e.hasMoreElements())
			org_model.addElement(e.nextElement());
		
		e = grp_hash.keys();
	
		while(e.hasMoreElements())
			grp_model.addElement(e.nextElement());
		
		e = usr_hash.keys();
		
		while(e.hasMoreElements())
			usr_model.addElement(e.nextElement());
	}
	
	/**
	 * Runs on both selection and deselection. Selecting Component enables its three boxes,
	 * disables and empties the level boxes, and loads the projects. Deselection, which happens
	 * when Level is picked, only disables the boxes and leaves their contents for
	 * level_chk_itemStateChanged to clear.
	 */
	private void comp_chk_itemStateChanged(ItemEvent e)
	{
		boolean status = comp_chk.isSelected();
		
		if(status)
		{
			proj_cmbx.setEnabled(true);
			mod_cmbx.setEnabled(true);
			bldr_cmbx.setEnabled(true);
			
			org_cmbx.setEnabled(false);
			grp_cmbx.setEnabled(false);
			usr_cmbx.setEnabled(false);
			
			org_model.removeAllElements();
			grp_model.removeAllElements();
			usr_model.removeAllElements();
			
			fetchCompData();
		}
		else
		{
			proj_cmbx.setEnabled(false);
			mod_cmbx.setEnabled(false);
			bldr_cmbx.setEnabled(false);
		}
	}
	
	/**
	 * Mirror of comp_chk_itemStateChanged for the level boxes; selecting Level also empties the
	 * project, module and builder models.
	 */
	private void level_chk_itemStateChanged(ItemEvent e)
	{
		boolean status = level_chk.isSelected();
		
		if(status)
		{
			org_cmbx.setEnabled(true);
			grp_cmbx.setEnabled(true);
			usr_cmbx.setEnabled(true);
			
			proj_cmbx.setEnabled(false);
			mod_cmbx.setEnabled(false);
			bldr_cmbx.setEnabled(false);
			
			proj_model.removeAllElements();
			mod_model.removeAllElements();
			bldr_model.removeAllElements();
			
			fetchLevelData();
		}
		else
		{
			org_cmbx.setEnabled(false);
			grp_cmbx.setEnabled(false);
			usr_cmbx.setEnabled(false);
		}
	}
	
	/**
	 * Reads the current selection rather than the event item, so the deselect and select events of
	 * one change both act on the new choice. getModNames clears first, so the second pass does not
	 * duplicate modules. A selection with no ProjectInfo, such as the blank entry, empties both
	 * the module box and the builder box.
	 */
	private void proj_cmbx_itemStateChanged(ItemEvent ie)
	{
		Object val = proj_cmbx.getSelectedItem();
		
		if(val != null)
		{
			ProjectInfo projInfo = (ProjectInfo)proj_hash.get(val);
			
			if(projInfo != null)
			{
				Enumeration e = getModNames(projInfo);
				
				while(e.hasMoreElements())
				{
					Object obj = e.nextElement();
					mod_model.addElement(obj);
				}
			}
			else
			{
				mod_model.removeAllElements();
				bldr_model.removeAllElements();
			}
		}
		else
		{
			mod_model.removeAllElements();
			bldr_model.removeAllElements();
		}
	}
	
	/**
	 * Same pattern one level down: a module found in mod_hash refills the builder box through
	 * getBuilderNames, and anything else empties it.
	 */
	private void mod_cmbx_itemStateChanged(ItemEvent ie)
	{
		Object val = mod_cmbx.getSelectedItem();
		
		if(val != null)
		{
			ModuleInfo modInfo = (ModuleInfo)mod_hash.get(val);
			
			if(modInfo != null)
			{
				Enumeration e = getBuilderNames(modInfo);
				
				while(e.hasMoreElements())
				{
					Object obj = e.nextElement();
					bldr_model.addElement(obj);
				}
			}
			else
			{
				bldr_model.removeAllElements();
			}
		}
		else
		{
			bldr_model.removeAllElements();
		}
	}
}
