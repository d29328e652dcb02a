/*
 * Dialog that shows query results in a scrollable table backed by a ResultTableModel; it opens
 * empty, and callers fill it through setDataVector after construction, as QueryParameterDetails
 * does.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ResultDisplay extends FriendlyDialog {
  
  
  private JPanel panel1 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1;
  private ResultTableModel tableModel;  

  
  
  /**
   * Construct the dialog
   */
  public ResultDisplay(Dialog dialog,String title,boolean modal) {
    super(dialog,title,modal);
    
    jbInit();
    // pack runs after jbInit, so the dialog sizes itself around the 400 by 300 preferred size of
    // panel1.
    pack();
  }
  
  /**
   * Creates an ownerless, untitled, non-modal dialog.
   */
  public ResultDisplay() {
     this(null,"",false);
  }
  
  private void jbInit()
  {
    panel1.setLayout(new BorderLayout());
    jScrollPane1.getViewport().setBackground(Color.white);
    panel1.setBackground(Color.white);
    panel1.setPreferredSize(new Dimension(400,300));    
    tableModel = new ResultTableModel();
    jTable1 = new JTable(tableModel);
    // With auto-resize off, columns keep their own widths and a wide result scrolls horizontally
    // instead of being squeezed into the view.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPane1.getViewport().add(jTable1, null);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    getContentPane().add(panel1);
  }

  /**
   * Rows and column names go to the table model as given; QueryParameterDetails passes the Vectors
   * from SchemaInteractor directly.
   */
  public void setDataVector(Vector data,Vector names) {
    tableModel.setDataVector(data,names);
  }
}
