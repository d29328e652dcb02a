/*
 * A dialog for naming and describing a privilege, used both to create one and to edit one. jbInit
 * fills the name combo from PrivAdminBO.getPrivileges(), where each row is a Vector with the name
 * at index 0 and the description at index 1. Picking a name copies that row's description into the
 * text area. Ok first validates the entry, then picks an action from the parent's type and the
 * mode: a PrivilegesNodeHandler in CREATE mode creates a privilege, and a
 * PrivilegesChildNodeHandler in EDIT mode updates one. Any other pairing does nothing and the
 * dialog stays open.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class P_NodeDialog extends FriendlyDialog
{
  JPanel centerPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel Desc_lbl = new JLabel();
  JComboBox ShortDesc_Combo = new JComboBox();
  JScrollPane Desc_scrolpane = new JScrollPane();
  JTextArea Desc_txtarea = new JTextArea();
  JLabel ShortDesc_lbl = new JLabel();
  JPanel ctrlPanel = new JPanel();
  JButton ok_Btn = new JButton();
  JButton cancel_Btn = new JButton();
private String mode = "";
Object parent;
Vector Priv_Names = null;
  String currDir;
  String imageDir;
  Hashtable roleHash=new Hashtable();
  Hashtable privHash=new Hashtable();
  RoleInfo roleInfo=new RoleInfo();
  PrivilegeInfo privInfo=new PrivilegeInfo();
  ErrScrollPane errScrollPane;




  /**
   * If jbInit throws, the exception is only printed and pack() is skipped, so the dialog can come
   * back partly built and unsized.
   */
  public P_NodeDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


  public P_NodeDialog()
  {
    this(null, "", true);
    
  }
  
  /**
   * parent is assigned only after this(...) returns, so it is still null while jbInit runs; jbInit
   * does not use it.
   */
  public P_NodeDialog(String title,Object parent)
{
    this(null,title,true);
 
 this.parent=parent;

}
  void jbInit() throws Exception
  {
    errScrollPane=ErrScrollPane.getInstance();
    centerPanel.setLayout(gridBagLayout1);
    Desc_lbl.setText("Description");
    Desc_txtarea.setRows(4);
    ShortDesc_lbl.setText("Name ");
    ok_Btn.setText("Ok");
    // The blank first entry is selected at start, which lets validateEntry reject a dialog where
    // the user picks no name.
    ShortDesc_Combo.addItem("");
     PrivAdminBO bo1 = new PrivAdminBO();
     Priv_Names = bo1.getPrivileges();
     Vector temp = null;
        for(int m=0;m<Priv_Names.size();m++)
        {
          temp = (Vector)Priv_Names.elementAt(m);
          
        
           ShortDesc_Combo.addItem(temp.elementAt(0));
        }
        // An ItemListener is called for both the deselect and the select event of one change; the
        // handler reads the current selection either way, so both calls give the same result.
        ShortDesc_Combo.addItemListener(new ItemListener() 
          {
                      public void itemStateChanged(ItemEvent e)
                      {
                      try
                       {
                        ShortDesc_Combo_itemStateChanged(e);
                        }
                        catch(Exception excp)
                        {
                        excp.printStackTrace();
                        }
                        
                        }
            
          });


    ok_Btn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          ok_Btn_actionPerformed(e);
        }
        catch(Exception excp)
        {
          excp.printStackTrace();
        }
      }
    });
    
    cancel_Btn.addActionListener(
      new ActionListener()
          {
                public void actionPerformed (ActionEvent ae)
                {
                      cancel_Btn_actionPerformed(ae);
                }
          }
    );
    cancel_Btn.setText("Cancel");
    Desc_scrolpane.setPreferredSize(new Dimension(200, 75));
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(Desc_scrolpane,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    Desc_scrolpane.getViewport().add(Desc_txtarea, null);
    centerPanel.add(ShortDesc_lbl,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    centerPanel.add(ShortDesc_Combo,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    centerPanel.add(Desc_lbl,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(ctrlPanel, BorderLayout.SOUTH);
    ctrlPanel.add(ok_Btn, null);
    
    ctrlPanel.add(cancel_Btn, null);
  }
  
  /**
   * A row matches if any of its cells equals the selected name, and only the first matching row is
   * used. For rows [["READ","Read access"],["WRITE","Write access"]], picking WRITE skips row 0
   * and sets the text to "Write access". If no row matches, the text area is left unchanged.
   * Because setSelectedItem fires this listener, setShortDesc or setModuleInfo can overwrite text
   * set earlier by setDesc.
   */
  private void ShortDesc_Combo_itemStateChanged(ItemEvent e)throws Exception
  {
  
  String shrt_desc = (String)ShortDesc_Combo.getSelectedItem();
  Vector inner_privDesc = null;
  boolean found = false;
  for(int i=0;i<Priv_Names.size();i++)
  {
  inner_privDesc = (Vector)Priv_Names.elementAt(i);
  if(found)
  break;
  
    for(int j=0;j<inner_privDesc.size();j++)
    {
      if(inner_privDesc.contains(shrt_desc))
        {
        Desc_txtarea.setText(inner_privDesc.elementAt(1).toString());
        found = true;
        break;
        }
      
    }
  }

  }
  
  /**
   * A duplicate name makes this return silently with the dialog still open. On a failed add, a
   * message is shown and the dialog stays open. Only on success is the tree updated, then the
   * dialog disposed, then the creation logged; an exception from setAddPrivInfo skips both dispose
   * and log.
   */
  public void createPrivilege()throws Exception
{
  String shortDesc=(String)ShortDesc_Combo.getSelectedItem();
  PrivilegesNodeHandler
  privNodeHandler=(PrivilegesNodeHandler)parent;
  boolean duplicate=privNodeHandler.checkDuplication(shortDesc);
    if(!duplicate)
    {
      PrivilegeInfo privInfo=new PrivilegeInfo();
      PrivAdminBO bo = new PrivAdminBO();
  
      String desc=Desc_txtarea.getText();
      boolean status = false;
                
      privInfo.setShortDesc(shortDesc);
      privInfo.setDescription(desc);
      privInfo.setCreatedBy("1");
      privInfo.setUpdatedBy("1");
       status = bo.addPriv(privInfo);
       if(status)
            {
                  String message = "Privilege  Created Successfully";
                    JOptionPane.showMessageDialog(null,message,"Creation",JOptionPane.INFORMATION_MESSAGE);
            }
                 else
            {
                  String message = "Privilege Creation Failed";
                  JOptionPane.showMessageDialog(null,message,"Creation",JOptionPane.INFORMATION_MESSAGE);
                  return;
            }
                  privNodeHandler.setAddPrivInfo(privInfo, shortDesc);
      dispose();
      errScrollPane.log("New Privilege "+shortDesc+" Created.");
    }
    
}
 public void showEditPrivilegeScreen()throws Exception
{
	String shortDesc = (String) ShortDesc_Combo.getSelectedItem();

        PrivilegeInfo privInfo = new PrivilegeInfo();
        	PrivAdminBO bo = new PrivAdminBO();
    	
        String desc = Desc_txtarea.getText();
                
        // the stored privilege's id and type, which the update needs and would otherwise clear
        privInfo.setPrivID(this.privInfo.getPrivID());
        privInfo.setType(this.privInfo.getType());
        privInfo.setShortDesc(shortDesc);
        privInfo.setDescription(desc);
        privInfo.setCreatedBy("1");
        
        privInfo.setUpdatedBy("1");
        // The tree is changed only when the update succeeds, but the dialog is disposed either
        // way, with no message on failure.
        boolean status = bo.setPrivInfo(privInfo);
        PrivilegesChildNodeHandler handler=(PrivilegesChildNodeHandler)parent;
        if(status)
        {
            handler.modifyPriv(shortDesc,privInfo);
        }
        roleInfo=null;
        bo=null;
        shortDesc=null;
        desc=null;
        dispose();
            
}

/**
 * Exceptions thrown from here are caught and printed by the Ok button's listener, so a failed
 * create or edit leaves the dialog as it was.
 */
void ok_Btn_actionPerformed(ActionEvent e)throws Exception
{
  boolean flag=validateEntry();
  if(!flag)
    return;
  
    	if(parent instanceof PrivilegesNodeHandler)
    	{   
                      if(mode.equals("CREATE"))
   	              createPrivilege();
  	      
  	       
  	}
  	else 
        {
               if(parent instanceof PrivilegesChildNodeHandler)
           	{
                   if(mode.equals("EDIT"))
                      showEditPrivilegeScreen();
                }
          }
}
   
  public void cancel_Btn_actionPerformed(ActionEvent ae)
  {
    dispose();
  }
  
  
  public void setMode(String mode)
  {
    this.mode = mode;
  }
  
  /**
   * For this non-editable combo, JComboBox.setSelectedItem ignores a name that is not in its list,
   * leaving the previous selection.
   */
  public void setModuleInfo(ModuleInfo moduleInfo)
    {
      ShortDesc_Combo.setSelectedItem(moduleInfo.getShortDesc());
      Desc_txtarea.setText(moduleInfo.getDescription());
	
    }   
    
   public void setRoleInfo(Hashtable roles)
    {
      roleHash=roles;
    }
    
  public void setPrivInfo(Hashtable privs)
    {
      privHash=privs;
    }
    
  /**
   * The combo is disabled, so the name used for an edit cannot be changed from the one it was
   * opened with.
   */
  public void setShortDesc(String shortDesc)
    {
      ShortDesc_Combo.setSelectedItem(shortDesc);
      ShortDesc_Combo.setEnabled(false);
    }
    
   public void setDesc(String desc)
    {
      Desc_txtarea.setText(desc);
    }

  public void setRoleInfo(RoleInfo roleInfo)
    {
      this.roleInfo=roleInfo;
    } 
    
   /**
    * Supplies the stored privilege whose ID and type showEditPrivilegeScreen copies into the
    * update.
    */
   public void setPrivInfo(PrivilegeInfo privInfo)
    {
      this.privInfo=privInfo;
    }
    /**
     * Only the name is checked; an empty description is accepted. Since the combo always holds at
     * least the blank item, getSelectedItem() has an item to return.
     */
    private boolean validateEntry()
{
  
  String shortDesc=ShortDesc_Combo.getSelectedItem().toString();
  
  String desc=Desc_txtarea.getText();

    if(shortDesc.equals(""))
      {
       String message ="Enter the Privilege Name";
        JOptionPane.showMessageDialog(null,message,"Creation",JOptionPane.INFORMATION_MESSAGE);
        return false;
      }

    return true;
}

  }
