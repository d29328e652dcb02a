/*
 * Shows one line of read-only text in a panel; setText replaces whatever is shown.
 */
package com.talnevia.workbench.studio;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

class StatusBar extends JPanel {
  
  private JTextField statusBar;
  
  StatusBar() {
    super();
    statusBar = new JTextField();
    statusBar.setText(" ");
    statusBar.setEditable(false);
    
    setLayout(new BorderLayout());
    add(statusBar,BorderLayout.CENTER); 
  }
  
  public void setText(String msg) { statusBar.setText(msg); }
}
