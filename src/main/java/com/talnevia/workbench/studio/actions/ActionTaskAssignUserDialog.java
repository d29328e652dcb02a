/*
 * Modal editor for one ActionTaskAssignUser object: who a task is assigned to, a return variable,
 * a GUI file, variables passed to that file, a forwarding rule with a time period, and notes. A
 * constructor loads the process variable names and the user list, builds the combos and lists on
 * those shared Vectors, lays them out in init, then copies the object's saved values into the
 * widgets with updateDialog. Ok runs updateData, which writes the widget state back to the object,
 * and then closes the dialog. The users and variables radio pairs set commandStr and commandStr1,
 * which decide the data each assignee combo shows and how its selection is stored.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomComboBoxDataListener;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import sun.jdbc.rowset.CachedRowSet;

public class ActionTaskAssignUserDialog extends FriendlyDialog
{
  /**
   * Stored as the object's type and compared with commandStr and commandStr1 to pick user mode,
   * where a display name is saved as its numeric user id.
   */
  public final static String USER = "User";
  /**
   * Variable mode: the selected entry is stored as it stands, with no id lookup.
   */
  public final static String VARIABLE = "Variable";
  /**
   * Units offered for the time period; slot 0 is empty, and updateData leaves the time period
   * unchanged while either time combo shows "".
   */
  private final static String[] columns = new String[] { "", "Minutes", "Hours", "Days", "Months", "Years" };
  private final static String[] mode = new String[] { "Approve", "Assign" };
  /**
   * Shared by the three loaders below, so it holds whatever the last query returned.
   */
  private CachedRowSet cachedRowSet;
  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actions.ActionTaskAssignUsereDialog");
  private JPanel userPanel                 = new JPanel();
  private JPanel buttonPanel               = new JPanel();
  private JPanel selectionPanel            = new JPanel();
  private JPanel buttonGroupPanel          = new JPanel();
  private JPanel forwardButtonGroupPanel   = new JPanel();
  private JPanel forwardingPanel           = new JPanel();
  private JLabel applicationLabel          = new JLabel();
  private JLabel returnLabel               = new JLabel();
  private JLabel userLabel                 = new JLabel();
  private JLabel jspFileLabel              = new JLabel();
  private JLabel timeLabel                 = new JLabel();
  private JLabel forwardUserLabel          = new JLabel();
  private JLabel descriptionLabel          = new JLabel();
  private JLabel notesLabel                = new JLabel();
  private JLabel modeLabel                 = new JLabel();
  private JLabel assignByLabel             = new JLabel();
  private JList selectedList;
  private JList chooseList;
  private JScrollPane chooseScrollPane;
  private JScrollPane selectedScrollPane;
  private JButton addButton;
  private JButton removeButton;
  private JComboBox applicationCombo;
  private JComboBox userCombo              = new JComboBox();
  private JComboBox variableListCombo;
  private JComboBox timeCombo              = new JComboBox(columns);
  private JComboBox forwardUserCombo;
  private JComboBox timeTextCombo          = new JComboBox();
  private JComboBox modeCombo              = new JComboBox(mode);
  private JComboBox assignByCombo;
  private JTextField jspFileText           = new JTextField();
  private JTextField descriptionText       = new JTextField();
  private JTextField notesText             = new JTextField();
  private JButton okButton                 = new JButton();
  private JButton cancelButton             = new JButton();
  private JButton varButton                = new JButton();
  private JRadioButton rolesButton;
  private JRadioButton variablesButton;
  private ButtonGroup buttonGroup          = new ButtonGroup();
  private JRadioButton forwardRolesButton;
  private JRadioButton forwardVariablesButton;
  private ButtonGroup forwardButtonGroup   = new ButtonGroup();
  private TitledBorder border              = new TitledBorder("Forward Task");
  private ActionTaskAssignUser taskAssignUser;
  private GridBagLayout userPanelLayout    = new GridBagLayout();
  private GridBagLayout buttonPanelLayout  = new GridBagLayout();
  private GridBagLayout forwardingPanelLayout=new GridBagLayout();
  private GridBagLayout selectionPanelLayout;
  private FlowLayout flowLayout            = new FlowLayout();
  private BorderLayout borderLayout;
  private CustomListModel chooseListModel;
  private CustomListModel selectedListModel;
  private CustomListDataListener chooseListListener;
  private CustomListDataListener selectedListListener;
  private CustomComboBoxModel customComboBoxModel;
  private CustomComboBoxDataListener comboBoxListener;
  private CustomComboBoxModel forwardComboBoxModel;
  private CustomComboBoxDataListener forwardComboBoxListener;
  private String chooseString              = "";
  private String selectedString            = "";
  /**
   * Maps an Integer USER_ID to its SHORT_DESC name; updateData searches it by value to turn a
   * chosen name back into an id, and updateDialog looks up by key.
   */
  private Hashtable userList = new Hashtable();
  /**
   * Display names taken from userList in Hashtable enumeration order; the loaders clear and refill
   * this same Vector rather than replacing it.
   */
  private Vector userName                  = new Vector();
  /**
   * Built once in the constructor as "" followed by every user name, giving the forward combo an
   * empty first choice until setForwardUser swaps in userName.
   */
  private Vector assignUser                = new Vector();
  /**
   * One Vector of variable names shared by the return, time, assign-by and choose widgets and by
   * setCombo in Variable mode.
   */
  private Vector variableList;
  private ProcessDrawing studio;
  private String tempDefID;
  /**
   * Backs the selected-variables list; populateArray appends to it.
   */
  private Vector variableArray;
  private String variableArrayStr;
  /**
   * Main assignee mode, USER or VARIABLE; commandStr1 holds the same choice for the forward-to
   * combo.
   */
  private String commandStr;
  private String commandStr1;
  private TitledBorder jspBorder;
  /**
   * Application code currently selected; the item listener compares against it to spot a real
   * change.
   */
  private String appCode;

  /**
   * Order matters: variable names and users must be loaded before the combos and assignUser are
   * built from them, and init must create the radio buttons before updateDialog selects them.
   * Because the dialog is modal, setVisible(true) blocks until Ok or Cancel disposes it.
   */
  public ActionTaskAssignUserDialog(Dialog dialog,String title, ActionTaskAssignUser argTaskAssignUser,ProcessDrawing std,String defID)
  {
    super(dialog, title, true);
    taskAssignUser=argTaskAssignUser;
    studio=std;
    tempDefID=defID;
    variableArray=new Vector();
    variableList=getVariableList();
    getUserList();
    // Index 0 gets the empty entry, so addAll at index 1 puts every name after it, for example "",
    // then each loaded user name in turn.
    assignUser.addElement("");
    assignUser.addAll(1, userName);
    commandStr="User";
    commandStr1="User";
    variableListCombo=new JComboBox(variableList);
    // Editable, so a plain value can be typed for the time amount as well as a variable picked
    // from the list.
    timeTextCombo=new JComboBox(variableList);
    timeTextCombo.setEditable(true);
    userCombo = new JComboBox();
    customComboBoxModel = new CustomComboBoxModel();
    userCombo.setModel(customComboBoxModel);
    forwardUserCombo= new JComboBox();
    comboBoxListener = new CustomComboBoxDataListener(userCombo);
    customComboBoxModel.addListDataListener(comboBoxListener);
    applicationCombo=new JComboBox(getApplicationList());
    assignByCombo = new JComboBox(variableList);
    assignByCombo.setEditable(true);
    forwardComboBoxModel = new CustomComboBoxModel(assignUser);
    forwardUserCombo.setModel(forwardComboBoxModel);
    forwardComboBoxListener = new CustomComboBoxDataListener(forwardUserCombo);
    forwardComboBoxModel.addListDataListener(forwardComboBoxListener);
    init();
    setResizable(false);
    // updateDialog reads taskAssignUser without a null check, so this constructor needs a non-null
    // object.
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(true);

  }
  /**
   * Same setup as the other constructor, but after loading values it hands getDialogFields to
   * setFieldhash and leaves the dialog hidden, so the label-to-value map is built without showing
   * anything.
   */
  public ActionTaskAssignUserDialog(Dialog dialog,String title, ActionTaskAssignUser argTaskAssignUser,ProcessDrawing std,String defID,String title1)
  {
    super(dialog, title, true);
    taskAssignUser=argTaskAssignUser;
    studio=std;
    tempDefID=defID;
    variableArray=new Vector();
    variableList=getVariableList();
    getUserList();
    assignUser.addElement("");
    assignUser.addAll(1, userName);
    commandStr="User";
    commandStr1="User";
    variableListCombo=new JComboBox(variableList);
    timeTextCombo=new JComboBox(variableList);
    timeTextCombo.setEditable(true);
    userCombo = new JComboBox();
    customComboBoxModel = new CustomComboBoxModel();
    userCombo.setModel(customComboBoxModel);
    forwardUserCombo= new JComboBox();
    comboBoxListener = new CustomComboBoxDataListener(userCombo);
    customComboBoxModel.addListDataListener(comboBoxListener);
    applicationCombo=new JComboBox(getApplicationList());
    assignByCombo = new JComboBox(variableList);
    assignByCombo.setEditable(true);
    forwardComboBoxModel = new CustomComboBoxModel(assignUser);
    forwardUserCombo.setModel(forwardComboBoxModel);
    forwardComboBoxListener = new CustomComboBoxDataListener(forwardUserCombo);
    forwardComboBoxModel.addListDataListener(forwardComboBoxListener);
    init();
    setResizable(false);
    updateDialog();
    setFieldhash(getDialogFields());
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(false);

  }
 /**
  * Builds every widget's layout and wires the listeners; the constructor must already have created
  * the combos it places.
  */
 void init()
 {
   jspBorder=new TitledBorder("Fields for JSP");
   Action usersAction=new AbstractAction("Users") {
     public void actionPerformed(ActionEvent evt)
     {
      // Reloads the combo only when the mode really changes, so clicking the selected radio again
      // does not reset the chosen entry.
      if(!commandStr.equals(
          USER)){
       commandStr =  USER;
       setCombo();
     }
     }
   };
   Action variablesAction=new AbstractAction("Variables") {
     public void actionPerformed(ActionEvent evt)
     {
       if(!commandStr.equals(VARIABLE)){
       commandStr =  VARIABLE;
       setCombo();
     }
     }
   };
   Action forwardUsersAction=new AbstractAction("Users") {
     public void actionPerformed(ActionEvent evt)
     {
       // Forward-side counterpart of the users action, driven by commandStr1 and setForwardCombo.
       if(!commandStr1.equals(USER)){
       commandStr1 =  USER;
       setForwardCombo();
       }
     }
   };
   Action forwardVariablesAction=new AbstractAction("Variables") {
     public void actionPerformed(ActionEvent evt)
     {
       if(!commandStr1.equals(VARIABLE)){
        commandStr1 =  VARIABLE;
        setForwardCombo();
      }
     }
   };

   userPanel.setLayout(userPanelLayout);
   userLabel.setText("User");
   returnLabel.setText("Return Variable");
   jspFileLabel.setText("GUI File Name");
   applicationLabel.setText("Application");
   modeLabel.setText("Action Type");
   assignByLabel.setText("Assigned By");
   rolesButton = new JRadioButton(usersAction);
   variablesButton = new JRadioButton(variablesAction);
   buttonGroup.add(rolesButton);
   buttonGroup.add(variablesButton);
   buttonGroupPanel.setLayout(flowLayout);
   buttonGroupPanel.add(rolesButton);
   buttonGroupPanel.add(variablesButton);
   forwardRolesButton = new JRadioButton(forwardUsersAction);
   forwardVariablesButton = new JRadioButton(forwardVariablesAction);
   forwardButtonGroup.add(forwardRolesButton);
   forwardButtonGroup.add(forwardVariablesButton);
   forwardButtonGroupPanel.setLayout(new FlowLayout());
   forwardButtonGroupPanel.add(forwardRolesButton);
   forwardButtonGroupPanel.add(forwardVariablesButton);
   selectionPanelLayout = new GridBagLayout();
   borderLayout = new BorderLayout();
   selectionPanel = new JPanel();
   selectionPanel.setLayout(selectionPanelLayout);
   selectionPanel.setBorder(jspBorder);
   selectedListModel=new CustomListModel(variableArray);
   chooseListModel = new CustomListModel(variableList);
   selectedList=new JList(selectedListModel);
   chooseList=new JList(chooseListModel);
   selectedScrollPane=new JScrollPane(selectedList);
   chooseScrollPane=new JScrollPane(chooseList);
   selectedListListener = new CustomListDataListener(selectedList);
   chooseListListener = new CustomListDataListener(chooseList);
   selectedListModel.addListDataListener(selectedListListener);
   chooseListModel.addListDataListener(chooseListListener);
   addButton = new JButton(">>");
   removeButton = new JButton("<<");
   // The two list columns get at least 150 pixels; column 1 between them holds the >> and <<
   // buttons.
   setColumnMinWidth(selectionPanelLayout, 0, 150);
   setColumnMinWidth(selectionPanelLayout, 2, 150);
   selectionPanel.add(chooseScrollPane, new GridBagConstraints(0, 0, 1, 4, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   selectionPanel.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0, 0,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   selectionPanel.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0,0,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   selectionPanel.add(selectedScrollPane, new GridBagConstraints(2,0, 1, 4, 0,0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   getContentPane().add(userPanel, BorderLayout.CENTER);
   jspFileText.setColumns(20);
   userPanel.add(applicationLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(applicationCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(userLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(userCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(buttonGroupPanel, new GridBagConstraints(2, 1, 1, 1, 0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(assignByLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(assignByCombo, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(returnLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(variableListCombo, new GridBagConstraints(1, 3, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(jspFileLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(jspFileText, new GridBagConstraints(1, 4, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(varButton, new GridBagConstraints(2, 4, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(modeLabel, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(modeCombo, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(descriptionLabel, new GridBagConstraints(0, 6, 1, 1, 0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(descriptionText, new GridBagConstraints(1, 6, 1, 1, 0,0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(notesLabel, new GridBagConstraints(0, 7, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(notesText, new GridBagConstraints(1, 7, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   userPanel.add(selectionPanel, new GridBagConstraints(0, 8, 2, 1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   // Sits at grid row 10, below the selection panel at row 8; row 9 holds nothing.
   userPanel.add(forwardingPanel, new GridBagConstraints(0, 10, 2, 1,0,0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   varButton.setText("Browse");
   varButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e)
     { showOpenDialog();}});
   okButton.setText("   Ok   ");
   okButton.addActionListener(new ActionListener()
   {public void actionPerformed(ActionEvent e)
     {okButton_actionPerformed();}});
   cancelButton.setText("Cancel");
   cancelButton.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e)
     {cancelButton_actionPerformed();}});
   addButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent evt)
     {onAdd();}});
   removeButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent evt)
     {onRemove();}});
   // A selection change fires a deselect and a select event; both read the new item, so the
   // equality check lets only the first one reload users and refresh both assignee combos.
   applicationCombo.addItemListener(new ItemListener() {
     public void itemStateChanged(ItemEvent evt)
     {
      String old=appCode;
      appCode=(String)applicationCombo.getSelectedItem();
      if(!appCode.equals(old))
      {
          // One fixed code loads the full user list; any other application loads users for a fixed
          // literal code, not for the selected appCode.
          if("EBPAC".equals(appCode))
          getUserList();
        else
          getAppUserList("SIECHEM");
      setCombo();
      // The forward combo gets the reloaded names whatever commandStr1 is set to.
      setForwardUser();
      }
    }});
   buttonPanel.setLayout(buttonPanelLayout);
   getContentPane().add(buttonPanel, BorderLayout.SOUTH);
   // Cancel sits at grid column 2 and Ok at column 0, so Ok comes first.
   buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.setBorder(border);
   forwardingPanel.setLayout(forwardingPanelLayout);
   timeLabel.setText("Time Period");
   forwardUserLabel.setText("Forward To User");
   notesLabel.setText("Notes");
   descriptionLabel.setText("Description");
   forwardingPanel.add(timeLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,  GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.add(timeTextCombo, new GridBagConstraints(1, 0, 1, 1, 0,0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.add(timeCombo, new GridBagConstraints(2, 0, 1, 1, 0,0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.add(forwardUserLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.add(forwardUserCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
   forwardingPanel.add(forwardButtonGroupPanel, new GridBagConstraints(2, 1, 1, 1, 0, 0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
 }
  /**
* This method is used to set minimum width of the column.
*/
 public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
   // GridBagLayout reads columnWidths as per-column minimums; the array is widened to c+1 slots
   // while keeping existing values. Example: null then c=0 gives [150]; a later c=2 copies that
   // into [150, 0, 150].
   int [] ws = gbl.columnWidths;
   if (ws == null) {
     ws = new int[c+1];
   } else if (ws.length < c+1) {
     ws = new int[c+1];
     System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
   }
   ws[c] = w;
   gbl.columnWidths = ws;
 }
/**
 * This private method sets the assign to combobox values.
 */
  private void setCombo()
  {
    // When commandStr matches neither constant the combo data is left as it was.
    if(commandStr.equals(USER))
      customComboBoxModel.setData(userName);
    else
    if(commandStr.equals(VARIABLE))
      customComboBoxModel.setData(variableList);
  }
/**
 * This method sets the forward combobox values.
 */
 private void setForwardCombo()
  {
    // Same rule as setCombo, for the forward combo and commandStr1.
    if(commandStr1.equals(USER))
      forwardComboBoxModel.setData(userName);
    else
    if(commandStr1.equals(VARIABLE))
      forwardComboBoxModel.setData(variableList);
  }
/**
 * This method saves the updated data to the object.
 */
  void updateData()
  {
    // Nothing is saved without a target object; otherwise every field is copied from its widget.
    if(taskAssignUser == null)
      return;
    String jspFileName,forwardUserName,assignBy;
    taskAssignUser.setApplication(appCode);
    taskAssignUser.setType(commandStr);
    taskAssignUser.setType1(commandStr1);
    // Starts with the displayed entry; in User mode the search below replaces it with the matching
    // user's id.
    taskAssignUser.setTypeName((String)customComboBoxModel.getSelectedItem());
    String selectedRole=(String)userCombo.getSelectedItem();
    if(commandStr.equals(USER))
    {
      Enumeration keys=userList.keys();
      while(keys.hasMoreElements())
      {
       Object key=keys.nextElement();
       String value=(String)userList.get(key);
       // If several ids share a name, the one met last in Hashtable enumeration order wins; a name
       // with no match keeps the display text set above.
       if(value.equals(selectedRole))
         taskAssignUser.setTypeName(key.toString());
      }

     }
     else
     if(commandStr.equals(VARIABLE))
       taskAssignUser.setTypeName(selectedRole);
     String selectedUser=(String)userCombo.getSelectedItem();
      Enumeration keys=userList.keys();
      // Repeats the name-to-id search on the same selection; the loop condition ends it at once in
      // Variable mode.
      while(commandStr.equals(USER) && keys.hasMoreElements())
      {
       Object key=keys.nextElement();
       String value=(String)userList.get(key);
       if(value.equals(selectedUser))
         taskAssignUser.setTypeName(key.toString());
      }

    taskAssignUser.setReturnVar((String)variableListCombo.getSelectedItem());
    jspFileName = jspFileText.getText();
    taskAssignUser.setJspFileName(jspFileName);
    Vector temp=selectedListModel.getData();
    // Joined with "#" as separator, the character populateArray splits on when the dialog is
    // opened again.
    variableArrayStr = EBPACUtility.getStrings(temp, "#");
    taskAssignUser.setVariableList(variableArrayStr);
    forwardUserName = (String)forwardUserCombo.getSelectedItem();
    // Forward assignee follows the same rule: user names become ids, variable names are stored as
    // they are.
    if(commandStr1.equals(USER))
    {
      Enumeration keys1=userList.keys();
      while(keys1.hasMoreElements())
      {
       Object key=keys1.nextElement();
       String value=(String)userList.get(key);
       if(value.equals(forwardUserName))
         taskAssignUser.setTypeName1(key.toString());
      }

     }
     else
     if(commandStr1.equals(VARIABLE))
       taskAssignUser.setTypeName1(forwardUserName);
    if(!"".equals(timeTextCombo.getSelectedItem()) && !"".equals(timeCombo.getSelectedItem()))
    taskAssignUser.setTimePeriod(EBPACUtility.checkIfVariable((String)timeTextCombo.getSelectedItem(), variableList) +'#'+timeCombo.getSelectedItem());
    assignBy=(String)assignByCombo.getSelectedItem();
    // A null assign-by leaves the stored value untouched.
    if(null!=assignBy)
      taskAssignUser.setAssignBy(EBPACUtility.checkIfVariable(assignBy,variableList));
    taskAssignUser.setNotes(notesText.getText());
    taskAssignUser.setDescription(descriptionText.getText());
    taskAssignUser.setMode((String)modeCombo.getSelectedItem());
    taskAssignUser.setToString();
    }
/**
 * This method is to show the taskAssignUser values in the dialog window.
 */
  private void updateDialog(){
  // With no saved assignee the dialog only defaults to User mode and returns, so no other saved
  // field is loaded into the widgets.
  if(taskAssignUser.getTypeName() == null)
  {
    commandStr="User";
    rolesButton.setSelected(true);
    setCombo();
    return;
  }
  if(taskAssignUser.getTypeName1() == null){
  commandStr1 = "User";
  forwardRolesButton.setSelected(true);
  setForwardCombo();
  }
  appCode=taskAssignUser.getApplication();

  // appCode is set before the combo selection, so the listener sees no change and skips its
  // reload; the user list is therefore loaded here.
  if(appCode!=null)
  {
    applicationCombo.setSelectedItem(appCode);
      if("EBPAC".equals(appCode))
    getUserList();
    else
    getAppUserList("SIECHEM");
    setForwardUser();
  }
  commandStr=taskAssignUser.getType();
  if(commandStr == null)
  {
    commandStr="User";
    rolesButton.setSelected(true);
  }
  if(commandStr.equals(USER))
  {
    rolesButton.setSelected(true);
    setCombo();
    // In User mode the saved type name must be the numeric id written by updateData, or the
    // Integer parse throws; an id missing from userList selects null.
    Integer userID=new Integer(taskAssignUser.getTypeName());
    Object value=userList.get(userID);
    customComboBoxModel.setSelectedItem(value);
  }
  else
  if(commandStr.equals(VARIABLE))
  {
    variablesButton.setSelected(true);
    setCombo();
    customComboBoxModel.setSelectedItem(taskAssignUser.getTypeName());
  }
  // The saved assign-by goes through removeVar before selection, while updateData applied
  // checkIfVariable on the way out.
  assignByCombo.setSelectedItem(EBPACUtility.removeVar(taskAssignUser.getAssignBy()));
  variableListCombo.setSelectedItem(taskAssignUser.getReturnVar());
  jspFileText.setText(taskAssignUser.getJspFileName());
  variableArrayStr = taskAssignUser.getVariableList();
  // Splits the saved "#" string into variableArray before the selected list is refilled from it.
  populateArray(variableArrayStr);
  selectedListModel.addValue(variableArray);
  if(taskAssignUser.getTimePeriod()!=null)
  {
    // Needs both an amount and a unit token, since nextToken is called twice. A leading "$" is
    // dropped from the amount, so "$wait#Days" shows "wait" with unit "Days".
    StringTokenizer token=new StringTokenizer(taskAssignUser.getTimePeriod(),"#");
    if(token.countTokens()>0)
    {
      String str = token.nextToken();
      if ("$".equals(str.substring(0, 1))) {
        str = str.substring(1);
      }
      timeTextCombo.setSelectedItem(str);
      timeCombo.setSelectedItem(token.nextToken());
    }
  }
 // Reads the saved forward type, overriding the default set earlier when no forward name was
 // stored.
 commandStr1 = taskAssignUser.getType1();
 if(commandStr1 == null)
  {
    commandStr1="User";
    forwardRolesButton.setSelected(true);
  }

  if(commandStr1.equals(USER))
   {
    forwardRolesButton.setSelected(true);
     setForwardCombo();
     // Same id lookup as the main assignee, skipped when no forward name was saved.
     if(taskAssignUser.getTypeName1()!=null)
     {
     Integer userID=new Integer(taskAssignUser.getTypeName1());
     Object value=userList.get(userID);
     forwardComboBoxModel.setSelectedItem(value);
     }
   }
   else
     if(commandStr1.equals(VARIABLE))
     {
       forwardVariablesButton.setSelected(true);
       setForwardCombo();
      if(taskAssignUser.getTypeName1()!=null)
     forwardComboBoxModel.setSelectedItem(taskAssignUser.getTypeName1());
     }
  notesText.setText(taskAssignUser.getNotes());
  descriptionText.setText(taskAssignUser.getDescription());
  modeCombo.setSelectedItem(taskAssignUser.getMode());
  }

/**
 * This method sets the forward user list.
 */
  protected void setForwardUser()
  {
    // Replaces the forward data with the bare user names, without the leading "" entry that
    // assignUser had.
    forwardComboBoxModel.setData(userName);
  }
/**
 * This method is to add the value from the unselect list.
 */
  protected void onAdd() {
    // With nothing chosen in the left list the value is null and nothing is added.
    chooseString = (String)chooseList.getSelectedValue();
    if(null!=chooseString)
    selectedListModel.addValue(chooseString);
   }
/**
 * This method is to remove the value from the selected list.
 */
   protected void onRemove()
   {
    // Removes only the highlighted entry of the right list; with no selection nothing changes.
    selectedString = (String)selectedList.getSelectedValue();
    if(null!=selectedString)
      selectedListModel.remove(selectedString);
  }
/**
 * This method splits the '#'-separated value string and adds each value
 * to the variableArray(Vector).
 */
  protected void populateArray(String arr)
  {
      // Appends to variableArray without clearing it. StringTokenizer skips empty pieces, so
      // "a##b" adds "a" and "b", and a null string adds nothing.
      String temp = arr;
    if(null!=temp)
      {
        StringTokenizer token = new StringTokenizer(temp,"#");
        while(token.hasMoreTokens())
          variableArray.add(token.nextToken());
      }
  }
/**
 * This method is to do when ok button pressed.
 */
  void okButton_actionPerformed()
  {
    // Widget state is read into the object before dispose tears down the window.
    updateData();
    dispose();
  }
/**
 * This method is to do when cancel button pressed.
 */
  void cancelButton_actionPerformed()
  {
    // Leaves taskAssignUser exactly as it was.
    dispose();
  }
/**
 * This method returns the variable list.
 */
  private Vector getVariableList()
  {
    Variable variable;
    // Takes the variable names of definition tempDefID in the order studio returns them; a null
    // result gives an empty Vector.
    Vector variables = studio.getVariableList(tempDefID);
    Vector temp=new Vector();
    if(variables != null)
    {
      for (int i = 0; i < variables.size(); i++)
      {
        variable = (Variable) variables.elementAt(i);
        temp.addElement(variable.getName());
      }
    }
    return temp;
  }
  /**
   * Queries users for the code passed in, which hides the appCode field. userName is cleared
   * before the query, so if it fails userName stays empty while userList keeps the previous map.
   */
  private void getAppUserList(String appCode){
  try
  {
    userName.removeAllElements();
    int userID;
    cachedRowSet=studio.getAdmin().getUsersList(appCode);
    userList=new Hashtable();
    while(cachedRowSet.next())
    {
      userID=cachedRowSet.getInt("USER_ID");
      String name=cachedRowSet.getString("SHORT_DESC");
      // A repeated USER_ID overwrites the earlier row's name.
      userList.put(new Integer(userID),name);
    }
    Enumeration values=userList.elements();
    while(values.hasMoreElements())
    {
      userName.addElement(values.nextElement());
    }
  }
  catch(SQLException e)
  {
    JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
    bpmsLogger.logSevere(e.getMessage());
  }
  catch(RemoteException e)
  {
    JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
    bpmsLogger.logSevere(e.getMessage());
  }
}
/**
 * This method is to get the users' names from the database and
 * updates the userName(vector).
 */
  private void getUserList(){
     try
    {
     userName.removeAllElements();
     int userID;
     // Same as getAppUserList but over every user; the constructor calls it before assignUser is
     // built from userName.
     cachedRowSet=studio.getAdmin().getUsersList();
     userList=new Hashtable();
     while(cachedRowSet.next())
     {
       userID=cachedRowSet.getInt("USER_ID");
       String name=cachedRowSet.getString("SHORT_DESC");
       userList.put(new Integer(userID),name);
     }
     Enumeration values=userList.elements();
     while(values.hasMoreElements())
     {
       userName.addElement(values.nextElement());
     }
   }
  catch(SQLException e)
  {
   JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
   bpmsLogger.logSevere(e.getMessage());
  }
  catch(RemoteException e)
  {
   JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
   bpmsLogger.logSevere(e.getMessage());
  }
 }
/**
 * This method returns the application list.
 */
   protected String[] getApplicationList()
   {
    // Returned unchanged if the service call throws before the array is replaced.
    String[] applicationList=new String[] { "" };
    try
    {
      cachedRowSet = studio.getAdmin().getApplicationList();
      // Slot 0 holds "" so the combo can start with no application, which makes the array one
      // longer than the row count. With 3 rows it holds 4 entries. On failure only "" is returned.
      applicationList=new String[cachedRowSet.size() + 1];
        // Rows fill slots 1 to size, leaving slot 0 as the empty choice.
        int i = 1;
        applicationList[0] = "";
      while(cachedRowSet.next())
      {
        String name=cachedRowSet.getString("APPLICATION_CODE");
        applicationList[i++] = name;
      }
    }
    catch(SQLException e)
    {
     JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
     bpmsLogger.logSevere(e.getMessage());
    }
    catch(RemoteException e)
    {
     JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
     bpmsLogger.logSevere(e.getMessage());
    }

    return applicationList;
  }
  /**
   * This method displays the Open dialog, which filters only the jsp files.
   */
  private void showOpenDialog()
  {
    String path=null;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new EBPACFileFilter("jsp"));
    // Only an approved choice writes the absolute path into the text field; cancelling leaves it
    // as it was.
    int returnVal = fileChooser.showOpenDialog(SwingUtilities.getRootPane(this));
    if(returnVal == JFileChooser.APPROVE_OPTION) {
    path = fileChooser.getSelectedFile().getAbsolutePath();
    jspFileText.setText(path);
    }
  }
  /**
   * Keys are the current label texts, plus two fixed keys for the types, and values come from the
   * saved object, not the widgets. It must run after init has set the label texts.
   */
  public HashMap getDialogFields(){
     HashMap hm=new HashMap();
     hm.put(getApplicationLabel().getText(),taskAssignUser.getApplication());
     hm.put(getReturnLabel().getText(),taskAssignUser.getReturnVar());
     hm.put("Type User/Variables",taskAssignUser.getType());
     hm.put("Forward Task Type",taskAssignUser.getType1());
     hm.put(getJspFileLabel().getText(),taskAssignUser.getJspFileName());
     hm.put(getTimeLabel().getText(),taskAssignUser.getTimePeriod());
     hm.put(getForwardUserLabel().getText(),taskAssignUser.getTypeName1());
     hm.put(getUserLabel().getText(),taskAssignUser.getTypeName());
     hm.put(getModeLabel().getText(),taskAssignUser.getMode());
     hm.put(getAssignByLabel().getText(),taskAssignUser.getAssignBy());
     hm.put(getDescriptionLabel().getText(),taskAssignUser.getDescription());
     hm.put(getNotesLabel().getText(),taskAssignUser.getNotes());
     return hm;
 }

  /**
   * These setters swap only the field; the label already added to a panel stays there, but
   * getDialogFields reads its key from the new label.
   */
  public void setApplicationLabel(JLabel applicationLabel) {
      this.applicationLabel = applicationLabel;
  }

  public JLabel getApplicationLabel() {
      return applicationLabel;
  }

  public void setReturnLabel(JLabel returnLabel) {
      this.returnLabel = returnLabel;
  }

  public JLabel getReturnLabel() {
      return returnLabel;
  }

  public void setUserLabel(JLabel userLabel) {
      this.userLabel = userLabel;
  }

  public JLabel getUserLabel() {
      return userLabel;
  }

  public void setJspFileLabel(JLabel jspFileLabel) {
      this.jspFileLabel = jspFileLabel;
  }

  public JLabel getJspFileLabel() {
      return jspFileLabel;
  }

  public void setTimeLabel(JLabel timeLabel) {
      this.timeLabel = timeLabel;
  }

  public JLabel getTimeLabel() {
      return timeLabel;
  }

  public void setForwardUserLabel(JLabel forwardUserLabel) {
      this.forwardUserLabel = forwardUserLabel;
  }

  public JLabel getForwardUserLabel() {
      return forwardUserLabel;
  }

  public void setDescriptionLabel(JLabel descriptionLabel) {
      this.descriptionLabel = descriptionLabel;
  }

  public JLabel getDescriptionLabel() {
      return descriptionLabel;
  }

  public void setNotesLabel(JLabel notesLabel) {
      this.notesLabel = notesLabel;
  }

  public JLabel getNotesLabel() {
      return notesLabel;
  }

  public void setModeLabel(JLabel modeLabel) {
      this.modeLabel = modeLabel;
  }

  public JLabel getModeLabel() {
      return modeLabel;
  }

  public void setAssignByLabel(JLabel assignByLabel) {
      this.assignByLabel = assignByLabel;
  }

  public JLabel getAssignByLabel() {
      return assignByLabel;
  }
}
