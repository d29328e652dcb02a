/*
 * Builds a form for a message-driven bean's deployment settings and hands back what the user picks
 * through string getters. jbInit fills four combo boxes with fixed choices and places every
 * control by absolute bounds on mdbPanel. It also nests destPanel inside mdbPanel; destPanel holds
 * the connection factory, destination and durability controls. setMessageGeneralPanelValues loads
 * saved values from a Hashtable into the same controls the getters read, so after a load the
 * getters return those values wherever they match the listed choices.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.sb.descriptor.MessageDrivenDestination;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class MessageDrivenDDPanel extends JPanel{


	
 private BorderLayout borderLayout1 = new BorderLayout();
 /**
  * Every control is placed here by absolute coordinates, because jbInit sets this panel's layout
  * to null and the setBounds values are the only placement.
  */
 private JPanel mdbPanel = new JPanel();
 private JComboBox cb_transType;
 private JTextField tf_msgSelector = new JTextField();
 private JLabel lbl_ackMode = new JLabel();
 private JLabel lbl_msgSelector = new JLabel();
 private JLabel lbl_transType = new JLabel();
 private JComboBox cb_ackMode;
 private JLabel jLabel3 = new JLabel();
 private JTextField tf_destName = new JTextField();
 private JComboBox cb_subscriptionDurability;
 private JComboBox cb_destType;
 private JLabel lbl_destType = new JLabel();
 private JTextField tf_connFactoryName = new JTextField();
 private JLabel lbl_subscriptionDurability = new JLabel();
 /**
  * Nested inside mdbPanel at (55, 234). Its children's bounds are relative to this panel's corner,
  * so tf_connFactoryName at x 11 appears at x 66 on mdbPanel.
  */
 private JPanel destPanel = new JPanel();
 private JLabel lbl_connFactoryName = new JLabel();
 private JLabel lbl_destName = new JLabel();
 
 
 /**
  * The four combo boxes are created inside jbInit, so they stay null until this call returns and
  * no getter may run before it.
  */
 MessageDrivenDDPanel()
 {
   jbInit();
   
 }

 private void cb_transType_itemStateChanged() {
   
 }
 private void jbInit() {
   
    // Each Vector lists one combo's choices in display order. A new JComboBox selects its first
    // item, so the defaults are Bean, Auto-acknowledge, Durable and javax.jms.Topic.
    Vector tranType=new Vector();
    tranType.addElement("Bean");
    tranType.addElement("Container");
    
    cb_transType=new JComboBox(tranType);
    
    Vector ackModeValue=new Vector();
    ackModeValue.addElement("Auto-acknowledge");
    ackModeValue.addElement("Dups-ok-acknowledge");
    
    cb_ackMode=new JComboBox(ackModeValue);

     Vector subsDuraVal=new Vector();
    subsDuraVal.addElement("Durable");
    subsDuraVal.addElement("NonDurable");
    
    cb_subscriptionDurability=new JComboBox(subsDuraVal);
   
    Vector destinationType=new Vector();
    destinationType.addElement("javax.jms.Topic");
    destinationType.addElement("javax.jms.Queue");

    cb_destType=new JComboBox(destinationType);
    
   // The combos must exist before this point, because the bounds and listener calls below use
   // them.
   setLayout(borderLayout1);
   // With a null layout, resizing the window neither moves nor stretches these controls.
   mdbPanel.setLayout(null);
   cb_transType.setBounds(new Rectangle(53, 77, 181, 23));
   cb_transType.addItemListener(new ItemListener() {
     public void itemStateChanged(ItemEvent e) {
       cb_transType_itemStateChanged();
     }
   });
   tf_msgSelector.setBounds(new Rectangle(56, 184, 181, 23));
   lbl_ackMode.setForeground(Color.black);
   lbl_ackMode.setText("Acknowledge mode:");
   lbl_ackMode.setBounds(new Rectangle(55, 105, 181, 23));
   lbl_msgSelector.setForeground(Color.black);
   lbl_msgSelector.setText("Message selector:");
   lbl_msgSelector.setBounds(new Rectangle(56, 157, 181, 23));
   lbl_transType.setForeground(Color.black);
   lbl_transType.setText("Transaction type:");
   lbl_transType.setBounds(new Rectangle(54, 47, 181, 23));
   cb_ackMode.setBounds(new Rectangle(55, 130, 181, 23));
   jLabel3.setForeground(Color.black);
   jLabel3.setText("Message Driven Bean");
   jLabel3.setBounds(new Rectangle(54, 20, 181, 23));
   tf_destName.setBounds(new Rectangle(260, 52, 201, 21));
   cb_subscriptionDurability.setBounds(new Rectangle(11, 114, 201, 21));
   cb_destType.setBounds(new Rectangle(261, 115, 201, 21));
   lbl_destType.setForeground(Color.black);
   lbl_destType.setToolTipText("");
   lbl_destType.setText("Destination type");
   lbl_destType.setBounds(new Rectangle(260, 85, 177, 17));
   tf_connFactoryName.setBounds(new Rectangle(11, 53, 201, 21));
   lbl_subscriptionDurability.setForeground(Color.black);
   lbl_subscriptionDurability.setText("Subscription durability:");
   lbl_subscriptionDurability.setBounds(new Rectangle(14, 86, 148, 17));
   destPanel.setLayout(null);
   destPanel.setBorder(BorderFactory.createEtchedBorder());
   destPanel.setBounds(new Rectangle(55, 234, 488, 156));
   lbl_connFactoryName.setBounds(new Rectangle(11, 25, 155, 17));
   lbl_connFactoryName.setForeground(Color.darkGray);
   lbl_connFactoryName.setText("Connection factory name:");
   lbl_destName.setForeground(Color.black);
   lbl_destName.setText("Destination name:");
   lbl_destName.setBounds(new Rectangle(260, 23, 142, 17));
   // mdbPanel fills the center of this panel's BorderLayout; destPanel becomes part of it only
   // through the last add below.
   add(mdbPanel, BorderLayout.CENTER);
   destPanel.add(tf_connFactoryName, null);
   destPanel.add(lbl_connFactoryName, null);
   destPanel.add(lbl_subscriptionDurability, null);
   destPanel.add(cb_subscriptionDurability, null);
   destPanel.add(tf_destName, null);
   destPanel.add(lbl_destName, null);
   destPanel.add(lbl_destType, null);
   destPanel.add(cb_destType, null);
   mdbPanel.add(lbl_ackMode, null);
   mdbPanel.add(jLabel3, null);
   mdbPanel.add(lbl_transType, null);
   mdbPanel.add(cb_transType, null);
   mdbPanel.add(cb_ackMode, null);
   mdbPanel.add(lbl_msgSelector, null);
   mdbPanel.add(tf_msgSelector, null);
   mdbPanel.add(destPanel, null);
 }

 /**
  * Returns the selected choice's text as listed, for example Dups-ok-acknowledge; the cast holds
  * as long as the combo's items stay Strings.
  */
 public String getAcklgMode()
 {
   return (String)cb_ackMode.getSelectedItem();
 }
public String getDestType()
{
  return (String)cb_destType.getSelectedItem();
}
/**
 * Text-field getters return the raw text without trimming, so leading or trailing spaces reach the
 * caller.
 */
public String getDestName()
{
  return tf_destName.getText();
}
public String getMsgSelector()
{
  return tf_msgSelector.getText();
}
public String getConnFactoryName()
{
  return tf_connFactoryName.getText();
}
public String getTransType()
{
  return (String)cb_transType.getSelectedItem();
}
public String getSubscriptionDurability()
{
  return (String)cb_subscriptionDurability.getSelectedItem();
 
}
/**
 * Keys are named after descriptor elements. The message-driven-destination entry must be present
 * and must be a MessageDrivenDestination, because its durability is read first. For each combo, a
 * value that is not one of the listed choices leaves the previous selection in place, so a saved
 * transaction type of bean in lower case keeps whatever was selected before.
 */
public void setMessageGeneralPanelValues(Hashtable ht)
{
   MessageDrivenDestination messageDrivenDestination=(MessageDrivenDestination)ht.get("message-driven-destination");
   cb_subscriptionDurability.setSelectedItem(messageDrivenDestination.getSubscriptionDurability());
   cb_transType.setSelectedItem(ht.get("transaction-type"));
   cb_ackMode.setSelectedItem(ht.get("acknowledge-mode"));
   // The three text entries must be Strings or the cast fails.
   tf_msgSelector.setText((String)ht.get("message-selector"));
   tf_destName.setText((String)ht.get("destination-jndi-name"));
   tf_connFactoryName.setText((String)ht.get("destination-factory-name"));
   cb_destType.setSelectedItem(ht.get("destination-type"));
}

}
