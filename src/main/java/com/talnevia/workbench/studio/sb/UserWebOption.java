/*
 * Asks, in a small modal dialog, which web service implementation to generate, Axis1 or Axis2, and
 * returns the choice through showDialog. OK adds the name of the selected implementation followed
 * by TRUE, for example AXIS2, TRUE. Cancel or Escape close without adding anything, so the caller
 * gets an empty vector. UserOption reads this result to decide which web entry it records.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//UserWebOption.java  - is a class to display the options to the user regarding the webservice implementation

   class UserWebOption extends FriendlyDialog
{
    private JPanel panel1 = new JPanel();
    private JPanel ctrPanel = new JPanel();

    private JPanel centerPanel = new JPanel();
    private JPanel headingPanel = new JPanel();
    private JLabel lbl_heading = new JLabel("What Implementaion would you like to have ");
    /**
     * Filled only by OK, as the implementation name followed by TRUE.
     */
    private Vector options = new Vector();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private ButtonGroup group = new ButtonGroup();
    private JRadioButton axis1 = new JRadioButton();
    private JRadioButton axis2 = new JRadioButton();
    private JLabel lbl_icon = new JLabel(new ImageIcon("./images/Question_swg.gif"));
    private Object parent;
    private JPanel btnPanel = new JPanel();
    private JButton ok_Button = new JButton();
    private JButton btn_cancel = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel errLabel = new JLabel();
    UserWebOption(Object owner)
    {
       // Passes a null frame and the modal flag; the owner is kept only in parent, not as the
       // window owner.
       this(null,"Generate Webservice",owner);
    }   
    
    private UserWebOption(Frame frame, String title, Object owner)
  {
    super(frame, title, true);
    parent = owner;
   
    jbInit();
   
  }

      private UserWebOption(Dialog dialog, String title, boolean modal)
   {
    super(dialog,title,modal);
    parent = dialog;
    jbInit();
  }
 
  UserWebOption()
  {
    // The boolean argument picks the Dialog constructor, so this dialog is non-modal and
    // showDialog returns before any choice is made.
    this(null,"",false);
  }

  private void jbInit()
   {
    this.setSize(new Dimension(320, 175));
    this.setResizable(false);
    panel1.setLayout(new BorderLayout(0,2));
    lbl_heading.setHorizontalAlignment(JLabel.CENTER);
    lbl_heading.setHorizontalTextPosition(JLabel.CENTER);
    centerPanel.setLayout(null);
    jPanel1.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    group.add(axis1);
    group.add(axis2);
    // Axis1 starts selected, and the group then keeps one button on, so OK always has a choice.
    axis1.setSelected(true);
    axis1.setText("Axis1");
    axis2.setText("Axis2");
    jPanel1.setBounds(new Rectangle(93, 6, 165, 50));
    lbl_icon.setBounds(new Rectangle(40, 12, 44, 37));
    ok_Button.setText("OK");
    ok_Button.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {ok_Button_actionPerformed();}
      });
    btn_cancel.setText("Cancel");
    btn_cancel.addActionListener(new java.awt.event.ActionListener()
      {
    public void actionPerformed(ActionEvent e)
        { btn_cancel_actionPerformed();}
      });
    ctrPanel.setLayout(borderLayout2);
    errLabel.setText("  ");
    ctrPanel.add(btnPanel, BorderLayout.CENTER);
    btnPanel.add(ok_Button, null);
    btnPanel.add(btn_cancel, null);
    ctrPanel.add(errLabel, BorderLayout.SOUTH);
    this.getContentPane().add(panel1);
    panel1.add(ctrPanel, BorderLayout.SOUTH);
    panel1.add(centerPanel, BorderLayout.CENTER);
    jPanel1.add(axis1, null);
    jPanel1.add(axis2, null);
    centerPanel.add(lbl_icon, null);
    centerPanel.add(jPanel1, null);
    panel1.add(headingPanel, BorderLayout.NORTH);
    headingPanel.add(lbl_heading, null);
    this.addKeyListener(new KeyAdapter()
      {
    public void keyPressed(KeyEvent ke)
        {  window_KeyPressed(ke); }
      });
    if (parent instanceof J2eeFrame) 
    {
        J2eeFrame j2eeFrame = (J2eeFrame) parent;
        j2eeFrame.getBeanType();
        j2eeFrame.getBeanSubType();
    }
   }

  // Handling the events for close

   private void window_KeyPressed(KeyEvent ke)
   {
    if (KeyEvent.VK_ESCAPE == ke.getKeyCode())
        dispose();
   }

  // Handling the events for click on close
  
  private void btn_cancel_actionPerformed()
  {
        dispose();
  }

  // Show dialog  functions

    public Vector showDialog()
  {
        // Blocks while the modal dialog is up; the vector is read after it is disposed.
        setVisible(true);
       
        return options;
  }

    private void ok_Button_actionPerformed()
  {
        // Only one of the two checks can be true, so OK adds exactly one name before TRUE.
        if (axis1.isSelected())
         {
         options.addElement("AXIS1");
        
         }
        if (axis2.isSelected())
        {
         options.addElement("AXIS2");
         
        }
     // TRUE is appended on each OK, after whichever name was added.
     options.addElement("TRUE");
     dispose();
    }
}
