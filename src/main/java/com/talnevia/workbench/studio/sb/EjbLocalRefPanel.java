package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.sb.descriptor.EjbLocalRef;
import com.talnevia.workbench.studio.util.UICommonUtility;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <pre>
 * This class is the panel which contains EJB Local Reference 
 * Table for Useful for CMP representations of entity beans 
 * that appear in other J2EE tiers.
 *
 */

class EjbLocalRefPanel extends JPanel {

  private GTable ejbLclRefGTable;
  private JTable ejbLclRefJTable;
  DefaultTableModel tableModel_ejbLocalRefTable;
  private DescTextArea ejbLocRefDescTxtAr = new DescTextArea();
  private JTextArea ejbLocRefTxtAr;
  private Vector ejbLocalRefVector = new Vector();
  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.EjbLocalRefPanel");

  EjbLocalRefPanel() {
    jbInit();
  }

  private void jbInit() {
    setLayout(null);
    String[] ejbLocalRefNames = { "Name", "Type", "Local Home", "Local",
        "JNDI Name" };
    /**
     * <pre>
     * Create a panel holding a table with predefined rows to handle Ejb Local Reference attributes.
     * We use our GTable for it. It has a text area that will contain the description of
     *  the selected row. Its value is kept in the GTable.
     *
     */
    Object[][] ejbLocalRefData = { { "", "", "", "", "" } };
    // The table starts with one blank row. The header order here fixes the column indexes 0 to 4
    // that setEjbLocalRef reads, so both must change together.
    ejbLclRefGTable = new GTable(ejbLocalRefData, ejbLocalRefNames, true);
    ejbLocRefTxtAr = ejbLocRefDescTxtAr.getTextArea();
    final JComboBox ejbLocalTypecomboBox = new JComboBox();
    ejbLocalTypecomboBox.addItem("Session");
    ejbLocalTypecomboBox.addItem("Entity");
    ejbLclRefJTable = ejbLclRefGTable.handleTable();
    // The Type column is looked up by its header text. Renaming "Type" in ejbLocalRefNames makes
    // JTable.getColumn throw IllegalArgumentException.
    TableColumn ejbLocalTypeColumn = ejbLclRefJTable.getColumn("Type");
    ejbLocalTypeColumn.setCellEditor(new DefaultCellEditor(ejbLocalTypecomboBox));
 ejbLclRefGTable.setBounds(new Rectangle(20, 124, 631, 260));
    ejbLocRefDescTxtAr.setBounds(new Rectangle(20, 8, 632, 100));
    add(ejbLclRefGTable);
    add(ejbLocRefDescTxtAr);

    // Both focus and mouse clicks refresh the description area, so a row reached by keyboard also
    // shows its text.
    ejbLclRefJTable.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        ejbLclRefJTable_Event();
      }
    });
    ejbLclRefJTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent fe) {
        ejbLclRefJTable_Event();
      }
    });

    ejbLocRefTxtAr.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent fe) {
        ejbLocRefTxtAr_FocusLost();
      }
    });
  }

  /**
   * Rebuilds the list from the whole table. Every cell must be a non-null String, or the cast or
   * trim fails; a null row description is read as empty. A row is kept only when all five trimmed
   * cells are non-empty, so partly filled rows are dropped without notice. The description may be
   * empty.
   */
  private void setEjbLocalRef() {
      int ejbLocalRefRow = ejbLclRefJTable.getRowCount();
      int ejbLocalRefCol = ejbLclRefJTable.getColumnCount();
      // Cleared first so repeated calls do not add the same rows again.
      ejbLocalRefVector.clear();
      for (int i = 0; i < ejbLocalRefRow; i++) {
          EjbLocalRef ejbLocalRefObj = new EjbLocalRef();
          String desc = ejbLclRefGTable.descAt_Gtable(i) == null ? "" : ((String) ejbLclRefGTable.descAt_Gtable(i)).trim();
          String name = ((String) ejbLclRefJTable.getValueAt(i, 0)).trim();
          String type = ((String) ejbLclRefJTable.getValueAt(i, 1)).trim();
          String localHome = ((String) ejbLclRefJTable.getValueAt(i, 2)).trim();
          String local = ((String) ejbLclRefJTable.getValueAt(i, 3)).trim();
          String jndiName = ((String) ejbLclRefJTable.getValueAt(i, 4)).trim();
          if ((ejbLocalRefRow > 0) &&
              (!("".equals(name))) && (!("".equals(type))) &&
              (!("".equals(localHome))) && (!("".equals(local))) && (!("".equals(jndiName)))) {
        
              ejbLocalRefObj.setDescription(desc);
              ejbLocalRefObj.setEjbRefName(name);
              ejbLocalRefObj.setEjbRefType(type);
              ejbLocalRefObj.setLocalHome(localHome);
              ejbLocalRefObj.setLocal(local);
              ejbLocalRefObj.setJndiName(jndiName);
              ejbLocalRefVector.addElement(ejbLocalRefObj);
          }
         
      }
  }
  
  /**
   * Returns the same Vector instance every time, refilled on each call. A reference taken earlier
   * therefore changes too.
   */
  public Vector getEjbLocalRef() {
      setEjbLocalRef();
    return ejbLocalRefVector;
  }

  public void setEjbLocalRefGtableDescSize(int nbRow) {
    ejbLclRefGTable.setGtableDescSize(nbRow);
  }

  public void setEjbLocalRefGtableDesc(String desc, int pos) {
    ejbLclRefGTable.addGtable_Desc(desc, pos);
  }

  public DefaultTableModel getHandleEjbLocalRefTableModel() {
    return ejbLclRefGTable.handleTableModel();

  }

  /**
  * If a row is selected in the JTable this method updates the text area with
  * the row Description.
   */

  private void ejbLclRefJTable_Event() {

    // Starts empty so that with no selected row the area is cleared.
    Object value = "";
    int selRow = ejbLclRefJTable.getSelectedRow();
    if (selRow != -1)

    {
      value = ejbLclRefGTable.descAt_Gtable(selRow);
    }

    // A null description is shown as an empty area; String.valueOf would otherwise print "null".
    if (value != null) {
      ejbLocRefTxtAr.setText(String.valueOf(value));
    } else {
      ejbLocRefTxtAr.setText("");
    }
  }

  /**
   * <pre>
  * When leaving the text area, store the description for the selected row of the GTable.
   */

  private void ejbLocRefTxtAr_FocusLost() {

    // The text is stored on the selected row before the area is cleared. With no selection, the
    // typed text is lost.
    String value = ejbLocRefTxtAr.getText();
    int selRow = ejbLclRefJTable.getSelectedRow();
    if (selRow != -1)

    {
      ejbLclRefGTable.addGtable_Desc(value, selRow);
    }
    // Always cleared, so the area shows a description only after a row is selected again.
    ejbLocRefTxtAr.setText("");
  }

  public void stopJtableEditing() {
      UICommonUtility.stopEditing(ejbLclRefJTable);
  }

}
