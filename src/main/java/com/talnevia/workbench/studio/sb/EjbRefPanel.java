package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.sb.descriptor.EjbRef;
import com.talnevia.workbench.studio.util.UICommonUtility;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
* <pre>
* This class is the panel which contains EJB  Reference 
* Table for Containing a descriptor that specifies a dependency on an enterprise bean.
  
 *
 */

class EjbRefPanel extends JPanel {

  private Vector ejbRefVector = new Vector();
  private GTable ejbRefGTable;
  private JTable ejbRefJTable;
  DefaultTableModel tableModel_ejbRefTable;
  private DescTextArea ejbRefDescTxtAr = new DescTextArea();
  private JTextArea ejbRefTxtAr;

  Vector envEntryVector = new Vector();
  private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.EjbRefPanel");

  EjbRefPanel() {
    
    /**
       * <pre>
       * Create a panel holding a table with predefined rows to handle Ejb Reference attributes.
       * We use our GTable for it. It has a text area that will contain the description of
       *  the selected row. Its value is kept in the GTable.
       *
       */
    setLayout(null);
    // The header order sets the column indexes 0 to 4 used in setEjbRef. "Type" must stay as
    // written, because its editor is found by that header text.
    String[] ejbRefNames = { "Name", "Type", "Home", "Remote", "JNDI Name" };
    Object[][] ejbRefData = { { "", "", "", "", "" } };
    ejbRefGTable = new GTable(ejbRefData, ejbRefNames, true);
    // With a null layout, fixed bounds are the only placement. The description area sits above the
    // table.
    ejbRefGTable.setBounds(new Rectangle(20, 124, 631, 260));
    final JComboBox ejbTypecomboBox = new JComboBox();
    ejbTypecomboBox.addItem("Session");
    ejbTypecomboBox.addItem("Entity");
    ejbRefJTable = ejbRefGTable.handleTable();
    TableColumn ejbTypeColumn = ejbRefJTable.getColumn("Type");
    ejbTypeColumn.setCellEditor(new DefaultCellEditor(ejbTypecomboBox));
    setBorder(BorderFactory.createEtchedBorder());
    ejbRefDescTxtAr.setBounds(new Rectangle(20, 8, 632, 100));
    ejbRefTxtAr = ejbRefDescTxtAr.getTextArea();
    add(ejbRefGTable, null);
    add(ejbRefDescTxtAr, null);

    // Focus and click both reload the description of the selected row, whether it is reached by
    // keyboard or mouse.
    ejbRefJTable.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        ejbRefJTable_Event();
      }
    });
    ejbRefJTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent fe) {
        ejbRefJTable_Event();
      }
    });

    ejbRefTxtAr.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent fe) {
        ejbRefTxtAr_FocusLost();
      }
    });

  }

  /**
   * Rebuilds ejbRefVector from every table row. Cells must be non-null Strings, otherwise the cast
   * or trim throws; a null description is read as empty. Only rows whose five trimmed values are
   * all non-empty become EjbRef entries. The description may be blank.
   */
  private void setEjbRef() {
        int ejbRefRow = ejbRefJTable.getRowCount();
        int ejbRefCol = ejbRefJTable.getColumnCount();
        // Emptied first so each call reflects the table as it is now, without duplicates.
        ejbRefVector.clear();
        for (int i = 0; i < ejbRefRow; i++) {

            EjbRef ejbRefObj = new EjbRef();
            String desc = ejbRefGTable.descAt_Gtable(i) == null ? "" : ((String) ejbRefGTable.descAt_Gtable(i)).trim();
            String name = ((String) ejbRefJTable.getValueAt(i, 0)).trim();
            String type = ((String) ejbRefJTable.getValueAt(i, 1)).trim();
            String home = ((String) ejbRefJTable.getValueAt(i, 2)).trim();
            String remote = ((String) ejbRefJTable.getValueAt(i, 3)).trim();
            String jndiName = ((String) ejbRefJTable.getValueAt(i, 4)).trim();
            if ((ejbRefRow > 0) && (!("".equals(name))) &&
                (!("".equals(type))) && (!("".equals(home))) &&
                (!("".equals(remote))) && (!("".equals(jndiName)))) {

                ejbRefObj.setDescription(desc);
                ejbRefObj.setEjbRefName(name);
                ejbRefObj.setEjbRefType(type);
                ejbRefObj.setHome(home);
                ejbRefObj.setRemote(remote);
                ejbRefObj.setJndiName(jndiName);
                ejbRefVector.addElement(ejbRefObj);
            }
        }
    }

  /**
   * Hands out the internal Vector itself. Each call refills it, so earlier holders see the new
   * contents.
   */
  public Vector getEjbRef() {
      setEjbRef();
      return ejbRefVector;
  }

  public void setEjbRefGtableDescSize(int nbRow) {
    ejbRefGTable.setGtableDescSize(nbRow);
  }

  public void setEjbRefGtableDesc(String desc, int pos) {
    ejbRefGTable.addGtable_Desc(desc, pos);
  }

  public DefaultTableModel getHandleEjbRefTableModel() {
    return ejbRefGTable.handleTableModel();

  }

 /**
  * If a row is selected in the JTable this method updates the text area with
  * the row Description.
   */
  private void ejbRefJTable_Event() {
    // Empty default, so no selected row means a cleared area.
    Object oValue = "";
    int sRow = ejbRefJTable.getSelectedRow();
    if (sRow != -1)

    {
      oValue = ejbRefGTable.descAt_Gtable(sRow);
    }

    // A null description becomes an empty area instead of the text "null".
    if (oValue != null) {
      ejbRefTxtAr.setText(String.valueOf(oValue));
    } else {
      ejbRefTxtAr.setText("");
    }
  }

  /**
    * <pre>
   * When leaving the text area, store the description for the selected row of the GTable.
    */
  private void ejbRefTxtAr_FocusLost() {

    // Saved to the selected row before the area is cleared. If no row is selected, the text is
    // discarded.
    String oValue = ejbRefTxtAr.getText();
    int sRow = ejbRefJTable.getSelectedRow();
    if (sRow != -1)

    {
      ejbRefGTable.addGtable_Desc(oValue, sRow);
    }
    ejbRefTxtAr.setText("");
  }

  public void stopJtableEditing() {
      UICommonUtility.stopEditing(ejbRefJTable);
  }
}
