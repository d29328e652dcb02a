/*
 * Asks, in a small modal dialog, whether generated beans should be packaged as jar files or
 * published as a web service, and returns the answer as a flat list of key and TRUE pairs.
 * showDialog blocks until OK, Cancel or Escape closes the window, then hands back the options
 * vector. OK adds JAR, TRUE for the jar choice. For the web choice it opens UserWebOption and maps
 * that dialog's AXIS1 answer to WEB, TRUE and its AXIS2 answer to AXIS2, TRUE. Cancel, Escape or a
 * cancelled web dialog add nothing, so the caller may get an empty vector.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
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

//UserOption.java  - is a class to display the options to the user regarding the services to generate

   class UserOption extends FriendlyDialog
{
    private JPanel panel1 = new JPanel();
    private JPanel ctrPanel = new JPanel();

    private JPanel centerPanel = new JPanel();
    private JPanel headingPanel = new JPanel();
    private JLabel lbl_heading = new JLabel("What services would you like to have ");
    /**
     * Filled only by OK; stays empty if the dialog is closed any other way.
     */
    private Vector options = new Vector();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private ButtonGroup group = new ButtonGroup();
    private JRadioButton chk_JarFile = new JRadioButton();
    private JRadioButton chk_WebService = new JRadioButton();
    private JLabel lbl_icon = new JLabel(new ImageIcon("./images/Question_swg.gif"));
    private Object parent;
    private JPanel btnPanel = new JPanel();
    private JButton ok_Button = new JButton();
    private JButton btn_cancel = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel errLabel = new JLabel();
    UserOption(Object owner)
    {
       // Passes a null frame and the modal flag; the caller object is kept only in parent, not as
       // the window owner.
       this(null,"Generate Bean",owner);
    }   
    
    private UserOption(Frame frame, String title, Object owner)
  {
    super(frame, title, true);
    parent = owner;
   
    jbInit();
   
  }

      private UserOption(Dialog dialog, String title, boolean modal)
   {
    super(dialog,title,modal);
    parent = dialog;
    jbInit();
  }
 
  UserOption()
  {
    // With a boolean third argument, the Dialog constructor is chosen without boxing, giving a
    // non-modal dialog with no owner; showDialog then returns at once, before OK can fill the
    // list.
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
    group.add(chk_JarFile);
    group.add(chk_WebService);
    chk_JarFile.setSelected(true);
	chk_JarFile.setText("Create Jar Files");
    chk_WebService.setText("Publish as a Webservice");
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
    jPanel1.add(chk_JarFile, null);
    jPanel1.add(chk_WebService, null);
    centerPanel.add(lbl_icon, null);
    centerPanel.add(jPanel1, null);
    panel1.add(headingPanel, BorderLayout.NORTH);
    headingPanel.add(lbl_heading, null);
    // Escape closes the window with nothing added to the options.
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
        // Blocks here while the modal dialog is shown; the vector is read only after a button or
        // Escape disposes it.
        setVisible(true);
       
        return options;
  }

	private void ok_Button_actionPerformed()
  {
	
	    // The group starts with the jar button on, so one of the two branches runs on each OK.
	    if (chk_JarFile.isSelected())
         {
         options.addElement("JAR");
         options.addElement("TRUE");
         }
	    
		if (chk_WebService.isSelected())
		{
       // The nested dialog is modal with no frame owner, so showDialog waits for its answer; for
       // example an Axis1 choice returns AXIS1, TRUE and adds WEB, TRUE here.
       UserWebOption option  = new UserWebOption(this);
       Point p =  WindowAligner.alignWindow(option);
       option.setLocation(p);
       Vector v = option.showDialog();
       // A cancelled web dialog returns an empty vector, so neither pair is added.
       if (v.contains("AXIS1")) 
       {
       options.addElement("WEB");
       options.addElement("TRUE");    
       } else if (v.contains("AXIS2"))
                {
                options.add("AXIS2");
                options.addElement("TRUE");
               }
        
		}
    dispose();
	}
}
