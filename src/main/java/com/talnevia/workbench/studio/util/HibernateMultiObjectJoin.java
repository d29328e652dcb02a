/*
 * Builds a multi-object Hibernate query from four editable grids: join rows, condition rows,
 * selected properties and order-by properties. Object names come from the .class files in a
 * configured folder, and picking an object in any object column refills that row's property list
 * by reflecting on the class. Show Query joins the grids into SELECT, FROM, WHERE and ORDER BY
 * text in the query area. Execute runs whatever that area holds through the Hibernate session and
 * shows the rows or asks for parameters. OK saves the text and hands the four JTables to the
 * connection details, which a later dialog reads back in updateDialog.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.sb.descriptor.MultiTableEntries;
import com.talnevia.workbench.studio.actions.ActionHibernateDialog;
import com.talnevia.workbench.studio.sb.DatabaseConnector;
import com.talnevia.workbench.studio.sb.GTable;
import com.talnevia.workbench.studio.sb.HibernateQueryParamDetails;
import com.talnevia.workbench.studio.sb.ResultDisplay;
import com.talnevia.workbench.studio.sb.SQLTemplateDetails;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.hibernate.Query;
import org.hibernate.Session;

//create object join panel and there handler
public class HibernateMultiObjectJoin extends JDialog implements SchemaInteractorUser {
    /**
     * Session used by Execute. It is taken from an ActionHibernateDialog parent or set through
     * setSessionBuilder; while it is null, Execute only shows an error.
     */
    private Session sessionBuil;

    /**
     * Rebuilt on every formDynamicRealtionClause call. Being a HashSet, it removes duplicate
     * object names, and its iteration order, not the grid's row order, sets the order of the FROM
     * list.
     */
    private HashSet relationTableName; // table name to be set in from clause

    private JComboBox fromTable;

    private JComboBox fromColumn;

    /**
     * Built on the same dbTableVal vector as fromTable, so both join-side object columns always
     * offer the same names.
     */
    private JComboBox toTable;

    private JComboBox toColumn;

    private JComboBox selectObject;

    private JComboBox selectCol;

    private JComboBox orderTable;

    private JComboBox orderCol;

    private JComboBox condTable;

    /**
     * Object names for the condition grid's "Object Name" editor. The combo model wraps this
     * vector itself, so populateObjectCombo changes the combo's entries by editing the vector in
     * place.
     */
    private Vector condTableVal;

    /**
     * Shared backing list of fromTable and toTable, refilled by populateObjectCombo.
     */
    private Vector dbTableVal;

    /**
     * Property names for the condition grid's "Prop Name" editor; replaced whenever the condition
     * object selection changes.
     */
    private Vector dbColVal;
    
    /**
     * Property names for the "From Prop" editor; replaced when the "From Object" selection
     * changes.
     */
    private Vector dbFromColVal;

    private Vector selectObjectVal;

    private Vector selectColVal;

    private Vector orderTableVal;

    private Vector orderColVal;

    private JComboBox dbColCombo;

    /**
     * Property names for the "To Prop" editor; replaced when the "To Object" selection changes.
     */
    private Vector toColVal;

    private GTable condGTable;

    private JTable condJTable;

    private JTable relationJTable;

    private SchemaInteractor schemaInteractor;

    private GTable relationGTable;

    private JButton ok_btn = new JButton();

    private JButton cancel_btn = new JButton();

    private JPanel qryPanel = new JPanel();

    private JPanel northPanel = new JPanel();

    private JScrollPane qryScrlPn = new JScrollPane();

    /**
     * Query text. Show Query writes it, OK saves it, Execute runs it, and the user can edit it
     * freely between those steps.
     */
    public JTextArea qryTxtAr = new JTextArea();

    private Container mostOuterPanel;

    private JPanel outerPanel = new JPanel();

    private JPanel condPanel = new JPanel();

    private JPanel relationPanel = new JPanel();

    private BorderLayout borderLayout3 = new BorderLayout();

    private GTable selectGTable;

    private JTable selectJTable;

    private GTable orderGTable;

    private JTable orderJTable;

    private Border border9;

    private Border border15;

    private Border border17;

    private Border border19;

    private Border border21;

    BorderLayout borderLayout1 = new BorderLayout();

    BorderLayout borderLayout2 = new BorderLayout();

    private BorderLayout borderLayout4 = new BorderLayout();

    private BorderLayout borderLayout5 = new BorderLayout();

    private JButton brct_btn = new JButton();

    private JButton help_btn = new JButton();

    private JPanel editPanel = new JPanel();

    private JPanel qryFuncPanel = new JPanel();

    /**
     * Owner dialog. It also supplies the session when it is an ActionHibernateDialog, and
     * setDatabaseHandle closes it when it is a DatabaseConnector.
     */
    private Dialog parent;

    private Object grandParent;

    private JLabel errLabel = new JLabel();

    private String mode = "";

    /**
     * Set to true by formDynamicWhereClause when a complete condition row has the value "?".
     */
    private boolean isConditionAvailable;

    private JButton execQry_btn = new JButton();

    private JButton showQry_btn = new JButton();

    /**
     * Receives the config file name and connection details on OK; stays null unless the owner is
     * an ActionHibernateDialog.
     */
    private ActionHibernateDialog actionBldrDialog;

    /**
     * Passed on to actionBldrDialog by updateData when OK is pressed.
     */
    private String configFileName;

    /**
     * Holds the query text accepted by OK, which callers read through getQueryBuffer.
     */
    private StringBuffer queryBuffer = new StringBuffer();

    /**
     * Extra choices offered in the condition Value column. A value picked from this list is
     * written into the WHERE clause as a '#value#' placeholder instead of a quoted literal.
     */
    private Vector inputValues;

    /**
     * Source of a saved query and saved grids when the dialog opens, and the target of the grids
     * again on OK.
     */
    private HibernateDBConDetails connDetails;

    private DBConnectionDetails connDetails1;

    /**
     * Lays out the dialog, then fills the object lists and restores any saved query. An exception
     * from either step is printed, and the dialog is still created.
     */
    public HibernateMultiObjectJoin(Dialog parent, String title, boolean model, Vector values,
            HibernateDBConDetails connDetails) {

        super(parent, title, model);
        this.parent = parent;
        this.inputValues = values;
        this.connDetails = connDetails;
        // The session and actionBldrDialog are taken only from an ActionHibernateDialog parent. OK
        // passes results back through actionBldrDialog in updateData when there is one; any other
        // caller reads them from getQueryBuffer and getConnDetails.
        if (this.parent instanceof ActionHibernateDialog) {
            actionBldrDialog = (ActionHibernateDialog) this.parent;
            sessionBuil = actionBldrDialog.getSessionBuilder();
        }
        // jbInit has to come first, because updateDialog fills the vectors and tables that the
        // construct methods create. Without them, populateObjectCombo fails with a
        // NullPointerException, which the catch below only prints.
        try {
            jbInit();
            updateDialog();
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses absolute positioning throughout: the content pane and outerPanel have null layouts, so
     * every child needs explicit bounds. The borders are created before the construct methods that
     * attach them.
     */
    private void jbInit() {
        setSize(new Dimension(725, 670));
        mostOuterPanel = (JPanel) this.getContentPane();
        mostOuterPanel.setLayout(null);

        outerPanel.setLayout(null);
        outerPanel.setBounds(new Rectangle(10, 10, 696, 618));

        outerPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3,
                new Color(200, 221, 242)));
        TitledBorder titledBorder15 = new TitledBorder(BorderFactory.createEtchedBorder(
                new Color(255, 255, 255), new Color(142, 142, 142)),
                "RelationShip");
        titledBorder15.setTitleColor(Color.black);
        border15 = BorderFactory.createCompoundBorder(titledBorder15,
                BorderFactory.createEmptyBorder(0, 5, 0, 5));
        TitledBorder titledBorder17 = new TitledBorder(BorderFactory.createEtchedBorder(
                new Color(255, 255, 255), new Color(142, 142, 142)),
                "Condition");
        titledBorder17.setTitleColor(Color.black);
        border17 = BorderFactory.createCompoundBorder(titledBorder17,
                BorderFactory.createEmptyBorder(0, 5, 0, 5));
        TitledBorder titledBorder19 = new TitledBorder(BorderFactory.createEtchedBorder(
                new Color(255, 255, 255), new Color(142, 142, 142)),
                "Selected Columns");
        titledBorder19.setTitleColor(Color.black);
        border19 = BorderFactory.createCompoundBorder(titledBorder19,
                BorderFactory.createEmptyBorder(0, 5, 0, 5));
        TitledBorder titledBorder21 = new TitledBorder(BorderFactory.createEtchedBorder(
                new Color(255, 255, 255), new Color(142, 142, 142)),
                "Order By");
        titledBorder21.setTitleColor(Color.black);
        border21 = BorderFactory.createCompoundBorder(titledBorder21,
                BorderFactory.createEmptyBorder(0, 5, 0, 5));
        TitledBorder titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(
                new Color(255, 255, 255), new Color(142, 142, 142)),
                "Query");
        titledBorder9.setTitleColor(Color.black);
        border9 = BorderFactory.createCompoundBorder(titledBorder9,
                BorderFactory.createEmptyBorder(2, 2, 2, 2));
        errLabel.setForeground(Color.red);
        ok_btn.setBounds(new Rectangle(259, 565, 81, 27));
        ok_btn.setText("OK");
        ok_btn.setMnemonic('O');
        ok_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_btn_actionPerformed();
            }
        });
        cancel_btn.setBounds(new Rectangle(354, 565, 81, 27));
        cancel_btn.setForeground(Color.black);
        cancel_btn.setText("Cancel");
        cancel_btn.setMnemonic('C');
        cancel_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_btn_actionPerformed();
            }
        });
        qryPanel.setBorder(border9);
        qryPanel.setBounds(new Rectangle(18, 371, 662, 184));
        qryPanel.setLayout(borderLayout4);
        northPanel.setLayout(borderLayout5);
        qryTxtAr.setForeground(Color.blue);
        qryTxtAr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                qryTxtAr_focusLost();
            }
        });
        condPanel.setBorder(border17);
        condPanel.setBounds(new Rectangle(316, 67, 308, 188));
        condPanel.setLayout(new BorderLayout());
        // Runs after border15 has been built above, because the relation panel takes that border.
        constructMultiTablePanel();
        brct_btn.setText("( )");
        brct_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                brct_btn_actionPerformed();
            }
        });
        brct_btn.setBounds(new Rectangle(0, 0, 45, 27));
        brct_btn.setToolTipText("Enclose with bracket");
        help_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                help_btn_actionPerformed();
            }
        });
        help_btn.setText("?");
        help_btn.setBounds(new Rectangle(48, 0, 44, 27));
        help_btn.setToolTipText("Functions help");
        errLabel.setBounds(new Rectangle(2, 596, 653, 20));
        execQry_btn.setText("Execute");
        execQry_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                execQry_btn_actionPerformed();
            }
        });
        showQry_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showQry_btn_actionPerformed();
            }
        });
        showQry_btn.setText("Show Query");
        qryFuncPanel.add(showQry_btn, null);
        qryFuncPanel.add(execQry_btn, null);
        outerPanel.add(ok_btn, null);
        outerPanel.add(cancel_btn, null);
        outerPanel.add(qryPanel, null);
        qryPanel.add(qryScrlPn, BorderLayout.CENTER);
        qryPanel.add(northPanel, BorderLayout.NORTH);
        northPanel.add(editPanel, BorderLayout.WEST);
        editPanel.add(brct_btn, null);
        editPanel.add(help_btn, null);
        northPanel.add(qryFuncPanel, BorderLayout.EAST);
        qryScrlPn.getViewport().add(qryTxtAr, null);
        constructConditionPanel();
        constructSelectPanel();
        constructOrderPanel();
        // Must follow the four construct calls, since the listeners attach to combos that those
        // methods create.
        addListeners_DBPanel();
        mostOuterPanel.add(outerPanel, null);
        // Escape closes the dialog without saving and Enter behaves like OK. AWT sends key events
        // to the focus owner, so this fires only while the dialog itself, not one of its child
        // components, holds focus.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                window_KeyPressed(ke);
            }
        });

    }

    /**
     * Object lists are filled before the saved grids are restored, so the object columns already
     * have their choices. Grids are restored only when a saved query exists.
     */
    private void updateDialog() {
        populateObjectCombo();
        if (connDetails.getQuery() != null) {
            qryTxtAr.setText(connDetails.getQuery());
            updateRelationTable();
            updateConditionTable();
            updateSelectionTable();
            updateOrderTable();
        }
    }

    private void window_KeyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
            this.dispose();
        else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
            ok_btn_actionPerformed();
    }

    // Construct the condition panel
    private void constructConditionPanel() {
        // Column positions 0 to 4 are what formDynamicWhereClause reads by index. The header
        // strings must match the getColumn lookups below.
        String[] names = { "Logical condition", "Object Name", "Prop Name", "Condition", "Value" };
        // The one blank starting row gives the user a row to edit. updateConditionTable also
        // depends on it, because it writes saved row 0 into this row without adding one.
        Object[][] data = { { "", "", "", "", "" } };
        condGTable = new GTable(data, names, true);
        condJTable = condGTable.handleTable();
        condJTable.getTableHeader().setReorderingAllowed(false);

        // create the logical combo box
        JComboBox logicalVal = new JComboBox();
        CATUIHelper.populateLogicalOperators(logicalVal);
        TableColumn logColumn = condJTable.getColumn("Logical condition");
        logColumn.setCellEditor(new DefaultCellEditor(logicalVal));

        // Set the relational operator
        JComboBox condVal = new JComboBox();
        CATUIHelper.populateRelationalOperators(condVal);
        condVal.setEditable(true);
        TableColumn condColumn = condJTable.getColumn("Condition");
        condColumn.setCellEditor(new DefaultCellEditor(condVal));

        // create the TableName combo
        condTableVal = new Vector();
        condTable = new JComboBox(condTableVal);
        TableColumn condTabColumn1 = condJTable.getColumn("Object Name");
        condTabColumn1.setCellEditor(new DefaultCellEditor(condTable));

        dbColVal = new Vector();
        dbColCombo = new JComboBox(dbColVal);
        TableColumn condTabColumn = condJTable.getColumn("Prop Name");
        condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));

        // The leading "" gives an empty choice, followed by any input values. Because the combo is
        // editable, a literal can also be typed in.
        Vector valuesVector = new Vector();
        valuesVector.addElement("");
        if (inputValues != null)
            valuesVector.addAll(inputValues);
        DefaultComboBoxModel model = new DefaultComboBoxModel(valuesVector);
        JComboBox valCmbx = new JComboBox(model);
        valCmbx.setEditable(true);
        TableColumn valTabColumn = condJTable.getColumn("Value");
        valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
        // Replaces the bounds set in jbInit, placing the condition grid at the top right beside
        // the relation grid.
        condPanel.setBounds(new Rectangle(358, 15, 322, 169));
        outerPanel.add(condPanel, null);
        condPanel.add(condGTable, BorderLayout.CENTER);
    }

    // Construct the table panel
    private void constructMultiTablePanel() {
        // formDynamicRealtionClause reads these columns by position: from object, from property,
        // operator, to object and to property.
        String[] names = { "From Object", "From Prop", "Relation", "To Object", "To Prop" };
        Object[][] data = { { "", "", "", "", "" } };
        relationGTable = new GTable(data, names, true);
        relationJTable = relationGTable.handleTable();
        relationJTable.getTableHeader().setReorderingAllowed(false);
        // create FROM Table combo
        dbTableVal = new Vector();
        fromTable = new JComboBox(dbTableVal);
        TableColumn logColumn = relationJTable.getColumn("From Object");
        logColumn.setCellEditor(new DefaultCellEditor(fromTable));

        // create FROM Column Vector
         dbFromColVal = new Vector();
        fromColumn = new JComboBox(dbFromColVal);
        TableColumn condColumn = relationJTable.getColumn("From Prop");
        condColumn.setCellEditor(new DefaultCellEditor(fromColumn));

        // create Relation column
        JComboBox condVal = new JComboBox();
        CATUIHelper.populateRelationalOperators(condVal);
        condVal.setEditable(true);
        condColumn = relationJTable.getColumn("Relation");
        condColumn.setCellEditor(new DefaultCellEditor(condVal));
        // create Table Name combo
        toTable = new JComboBox(dbTableVal);
        TableColumn condTabColumn = relationJTable.getColumn("To Object");
        condTabColumn.setCellEditor(new DefaultCellEditor(toTable));
        // create value column
        toColVal = new Vector();
        toColumn = new JComboBox(toColVal);
        TableColumn valTabColumn = relationJTable.getColumn("To Prop");
        valTabColumn.setCellEditor(new DefaultCellEditor(toColumn));
        relationPanel.setLayout(borderLayout3);
        relationPanel.setBorder(border15);
        relationPanel.setBounds(new Rectangle(17, 15, 322, 169));
        outerPanel.add(relationPanel);
        relationPanel.add(relationGTable, BorderLayout.CENTER);
    }

    // Construct the SelectColPanel
    private void constructSelectPanel() {
        // Columns 0 and 1 are read by formDynamicSelectClause. The GTable itself takes the titled
        // border and bounds instead of a wrapping panel.
        String[] names = { "Object Name", "Property Name" };
        Object[][] data = { { "", "" } };
        selectGTable = new GTable(data, names, true);
        selectJTable = selectGTable.handleTable();
        selectJTable.getTableHeader().setReorderingAllowed(false);
        // create the TableName combo
        selectObjectVal = new Vector();
        selectObject = new JComboBox(selectObjectVal);
        TableColumn logColumn = selectJTable.getColumn("Object Name");
        logColumn.setCellEditor(new DefaultCellEditor(selectObject));
        selectColVal = new Vector();
        selectCol = new JComboBox(selectColVal);
        TableColumn condColumn = selectJTable.getColumn("Property Name");
        condColumn.setCellEditor(new DefaultCellEditor(selectCol));
        selectGTable.setBorder(border19);
        selectGTable.setBounds(new Rectangle(17, 193, 322, 169));
        outerPanel.add(selectGTable, null);
    }

    public Character getQueryType() {
        return new Character('M');
    }

    /**
     * Built the same way as the select grid and placed at the lower right. It then adds the
     * remaining components to outerPanel.
     */
    private void constructOrderPanel() {
        String[] names = { "Object Name", "Property Name" };
        Object[][] data = { { "", "" } };
        orderGTable = new GTable(data, names, true);
        orderJTable = orderGTable.handleTable();
        orderJTable.getTableHeader().setReorderingAllowed(false);
        // create the TableName combo
        orderTableVal = new Vector();
        orderTable = new JComboBox(orderTableVal);
        TableColumn logColumn = orderJTable.getColumn("Object Name");
        logColumn.setCellEditor(new DefaultCellEditor(orderTable));
        orderColVal = new Vector();
        orderCol = new JComboBox(orderColVal);
        TableColumn condColumn = orderJTable.getColumn("Property Name");
        condColumn.setCellEditor(new DefaultCellEditor(orderCol));
        orderGTable.setBorder(border21);
        orderGTable.setBounds(new Rectangle(358, 193, 322, 169));
        // A component that is already in outerPanel is removed before it is added again, so these
        // repeated adds keep one copy of each and only change the stacking order under the null
        // layout.
        outerPanel.add(qryPanel, null);
        outerPanel.add(ok_btn, null);
        outerPanel.add(cancel_btn, null);
        outerPanel.add(relationPanel);
        outerPanel.add(condPanel, null);

        outerPanel.add(selectGTable, null);
        outerPanel.add(orderGTable, null);
        // The only place where the error label is added to the dialog.
        outerPanel.add(errLabel, null);
        outerPanel.add(cancel_btn, null);
        outerPanel.add(ok_btn, null);
        outerPanel.add(qryPanel, null);
        outerPanel.add(selectGTable, null);
    }

    /**
     * Connects each of the five object combos to the handler that refills its paired property
     * list. itemStateChanged fires once for the deselected item and once for the selected one, and
     * both calls read the current selection, so the second call repeats the first.
     */
    private void addListeners_DBPanel() {
        toTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbx_ToTableName_itemStateChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        fromTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbx_FromTableName_itemStateChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        selectObject.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbx_SelectTableName_itemStateChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        condTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbx_CondTableName_itemStateChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        orderTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbx_OrderTableName_itemStateChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * The joins are required and the selected properties are required; conditions and ordering are
     * optional. On success the text replaces the query area and Execute is enabled.
     */
    private void showQry_btn_actionPerformed() {
        // This first call is made only to rebuild relationTableName for the FROM list. The clause
        // text is computed again below.
        formDynamicRealtionClause();
        // Each object appears as "Name name", giving the lowercase alias that the other clauses
        // use. For example, {Order, Item} becomes "Order order,Item item", in the set's iteration
        // order.
        Object[] tablename = relationTableName.toArray();
        int count = tablename.length;
        String tabList = "";
        for (int i = 0; i < count; i++) {
            if (i == count - 1)
                tabList = tabList + tablename[i].toString() + " "
                        + tablename[i].toString().toLowerCase();
            else {
                tabList = tabList + tablename[i].toString() + " "
                        + tablename[i].toString().toLowerCase() + ',';
            }
        }
        String formDynamicRealtionClauseResult = formDynamicRealtionClause();
        // An empty result means no join row has all five cells filled. That includes a
        // single-object query with no join rows, which stops here with an error.
        if (formDynamicRealtionClauseResult == null || formDynamicRealtionClauseResult.length() == 0) {
            errLabel.setText(" * Incomplete input for Relational table");
            return;
        } else
            errLabel.setText(" ");
        String formDynamicSelectClauseResult = formDynamicSelectClause();
        if (formDynamicSelectClauseResult == null || formDynamicSelectClauseResult.length() == 0) {
            errLabel.setText(" * Incomplete input for Select Column table");
            return;
        } else
            errLabel.setText(" ");
        // For example: " SELECT order.id,item.qty  FROM Order order,Item item", then a line
        // separator, " WHERE 1=1 ", the conditions, and " And order.id = item.orderId".
        String query = " SELECT " + formDynamicSelectClauseResult + "  FROM " + tabList
                + SystemProperty.lineSeparator;
        if (formDynamicOrderClause().length() > 0) {
            String value = query + formDynamicWhereClause() + formDynamicRealtionClauseResult
                    + " ORDER BY " + formDynamicOrderClause();
            qryTxtAr.setText(value);
        } else {
            String value = query + formDynamicWhereClause() + formDynamicRealtionClauseResult;
            qryTxtAr.setText(value);
        }
        execQry_btn.setEnabled(true);
    }

    /**
     * Reloads the "To Prop" choices for the chosen object. The list always starts with "", and it
     * holds only "" when the class can't be loaded.
     */
    private void cbx_ToTableName_itemStateChanged() {
        String objectName = (String) toTable.getSelectedItem();
        Vector paramList = getAllFields(objectName);
        toColVal.clear();
        // Clears the shown selection so that a property of the previously chosen object does not
        // stay displayed after the list is replaced.
        toColumn.setSelectedItem(null);
        toColumn.repaint();
        toColVal.addElement("");
        toColVal.addAll(paramList);
    }

    /**
     * Reloads the "From Prop" choices in the same order: clear the list, reset the selection, add
     * the blank entry, then add the field names.
     */
    private void cbx_FromTableName_itemStateChanged() {
        String objectName = (String) fromTable.getSelectedItem();
        Vector paramList = getAllFields(objectName);
        dbFromColVal.clear();
        fromColumn.setSelectedItem(null);
        fromColumn.repaint();
        dbFromColVal.addElement("");
        dbFromColVal.addAll(paramList);
    }

    /**
     * Reloads the property choices of the select grid for the object just chosen.
     */
    private void cbx_SelectTableName_itemStateChanged() {
        String objectName = (String) selectObject.getSelectedItem();
        Vector paramList = getAllFields(objectName);
        selectColVal.clear();
        selectCol.setSelectedItem(null);
        selectCol.repaint();
        selectColVal.addElement("");
        selectColVal.addAll(paramList);
    }

    /**
     * Reloads the "Prop Name" choices of the condition grid.
     */
    private void cbx_CondTableName_itemStateChanged() {
        String objectName = (String) condTable.getSelectedItem();
        Vector paramList = getAllFields(objectName);
        dbColVal.clear();
        dbColCombo.setSelectedItem(null);
        dbColCombo.repaint();
        dbColVal.addElement("");
        dbColVal.addAll(paramList);

    }

    /**
     * Reloads the property choices of the order-by grid.
     */
    private void cbx_OrderTableName_itemStateChanged() {
        String objectName = (String) orderTable.getSelectedItem();
        Vector paramList = getAllFields(objectName);
        orderColVal.clear();
        orderCol.setSelectedItem(null);
        orderCol.repaint();
        orderColVal.addElement("");
        orderColVal.addAll(paramList);

    }

    /**
     * Adds only condition rows whose logical operator, object, property, operator and value are
     * all non-blank. Incomplete rows are skipped silently.
     */
    private String formDynamicWhereClause() {
        StringBuffer sb = new StringBuffer();
        // Because "1=1" is always true, every row, including the first, can begin with its own
        // logical operator. With no complete rows, the clause is just " WHERE 1=1 ".
        sb.append(" WHERE 1=1 ");

        int rows = condJTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            String logic = (String) condJTable.getValueAt(i, 0);
            String col = (String) condJTable.getValueAt(i, 2);
            String val = "";
            String cond = (String) condJTable.getValueAt(i, 3);
            String table = (String) condJTable.getValueAt(i, 1);
            boolean check = false;

            logic = null == logic ? "" : logic.trim();
            // Lowercased so that it matches the alias that Show Query gives each object in the
            // FROM list.
            table = null == table ? "" : table.trim().toLowerCase();
            col = null == col ? "" : col.trim();
            cond = null == cond ? "" : cond.trim();

            Object valObj = condJTable.getValueAt(i, 4);
            // The input-values check comes first, so a typed value equal to one of the input
            // values also becomes a placeholder. A cell value that is not a String, such as null,
            // leaves val blank, and the row is skipped.
            if (inputValues != null && inputValues.contains(valObj)) {
                String temp = (String) valObj;
                val = temp.trim();
            } else if (valObj instanceof String) {

                check = true;
                String temp = (String) valObj;
                val = temp.trim();
            }

            if (rows > 0)

                if (!("".equals(logic)) && !("".equals(table)) && !("".equals(col))

                && !("".equals(val)) && !("".equals(cond))) {
                    if ("?".equals(val))
                        isConditionAvailable = true;
                    // There is no space between the operator and the quote. A typed value gives "
                    // AND order.id ='5'", and an input value amt gives " AND order.id ='#amt#'".
                    // Each row ends with a line separator.
                    if (check) {
                        sb.append(' ' + logic + ' ' + table + '.' + col + ' ' + cond + "'" + val
                                + "'");
                        sb.append(SystemProperty.lineSeparator);

                    } else {
                        sb.append(' ' + logic + ' ' + table + '.' + col + ' ' + cond + "'#" + val
                                + "#'");
                        sb.append(SystemProperty.lineSeparator);
                    }

                }
        }
        return sb.toString();
    }

    /**
     * Turns each complete join row into " And from.prop operator to.prop" with both objects
     * lowercased. For example, Order, id, =, Item, orderId gives " And order.id = item.orderId".
     */
    private String formDynamicRealtionClause() {
        // A new set on each call, so objects removed from the grid drop out of the FROM list.
        relationTableName = new HashSet(); // created a hashSet for getting
        // table Name
        StringBuffer sb = new StringBuffer();
        int rows = relationJTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            String fromTableName = (String) relationJTable.getValueAt(i, 0);
            String fromColName = (String) relationJTable.getValueAt(i, 1);
            String cond = (String) relationJTable.getValueAt(i, 2);
            String toTableName = (String) relationJTable.getValueAt(i, 3);
            String toCol = (String) relationJTable.getValueAt(i, 4);

            fromTableName = null == fromTableName ? "" : fromTableName.trim();
            fromColName = null == fromColName ? "" : fromColName.trim();
            cond = null == cond ? "" : cond.trim();
            toTableName = null == toTableName ? "" : toTableName.trim();
            toCol = null == toCol ? "" : toCol.trim();
            // Non-blank names are collected even from incomplete rows, because the FROM list is
            // taken from this set and not from the joined rows only.
            if (!"".equals(fromTableName))
                relationTableName.add(fromTableName);// add the table in set
            if (!"".equals(toTableName))
                relationTableName.add(toTableName);
            if (rows > 0)
                if (!("".equals(fromTableName)) && !("".equals(fromColName))
                        && !("".equals(cond)) && !("".equals(toTableName)) && !("".equals(toCol))) {
                    sb.append(" And "+fromTableName.toLowerCase() + '.' + fromColName + ' ' + cond + ' '
                            + toTableName.toLowerCase() + '.' + toCol);
                    sb.append(SystemProperty.lineSeparator);
                }
        }
        return sb.toString();
    }

    /**
     * Joins the complete rows as lowercased-object.property. The separator depends on the row
     * index: a comma after every row except the last index, and a space after the last. A trailing
     * comma left by blank rows at the end is dropped.
     */
    private String formDynamicSelectClause() {

        StringBuffer sb = new StringBuffer();
        int rows = selectJTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            String fromTableName = (String) selectJTable.getValueAt(i, 0);
            String fromColName = (String) selectJTable.getValueAt(i, 1);

            fromTableName = null == fromTableName ? "" : fromTableName.trim();
            fromColName = null == fromColName ? "" : fromColName.trim();

            if (rows > 0)
                if (!("".equals(fromTableName)) && !("".equals(fromColName))) {
                    if (i == rows - 1)
                    {
                        sb.append(fromTableName.toLowerCase() + '.' + fromColName + ' ');
                    }
                    else
                    {
                        sb.append(fromTableName.toLowerCase() + '.' + fromColName + ',');
                    }

                }
        }
        // For rows [Order,id], [Item,qty] and a blank last row, the buffer holds
        // "order.id,item.qty,". Trimming exposes the final comma, which is then removed to give
        // "order.id,item.qty".
        String result = sb.toString().trim();
        if (result.endsWith(","))
            result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Joins the complete order-by rows the same way as the select list, with a line separator
     * after each entry. Returns an empty string when no row is complete, and Show Query then
     * leaves out ORDER BY.
     */
    private String formDynamicOrderClause() {

        StringBuffer sb = new StringBuffer();
        int rows = orderJTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            String fromTableName = (String) orderJTable.getValueAt(i, 0);
            String fromColName = (String) orderJTable.getValueAt(i, 1);
            fromTableName = null == fromTableName ? "" : fromTableName.trim();
            fromColName = null == fromColName ? "" : fromColName.trim();
            if (rows > 0)
                if (!("".equals(fromTableName)) && !("".equals(fromColName))) {
                    if (i == rows - 1)
                    {
                        sb.append(fromTableName.toLowerCase() + '.' + fromColName + ' ');
                        sb.append(SystemProperty.lineSeparator);
                    }
                    else
                    {
                        sb.append(fromTableName.toLowerCase() + '.' + fromColName + ',');
                        sb.append(SystemProperty.lineSeparator);
                    }
                }
        }
        // For [Order,id] followed by a blank row, the buffer ends "order.id," plus a separator.
        // Trimming first lets the comma check see the comma, which leaves "order.id".
        String result = sb.toString().trim();
        if (result.endsWith(","))
            result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Callback that stores the schema interactor and closes the owner dialog when the owner is a
     * DatabaseConnector.
     */
    public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
        this.schemaInteractor = schemaInteractor;
        if (parent instanceof DatabaseConnector)
            parent.dispose();
    }

    /**
     * Opens a non-modal function list dialog, passing it connDetails1, and places it using
     * WindowAligner.
     */
    private void help_btn_actionPerformed() {
            SQLTemplateDetails templateDetails = new SQLTemplateDetails(this, "Function Details ",
                    false,this.connDetails1);
            Point p = WindowAligner.alignWindow(templateDetails);
            templateDetails.setLocation(p);
            templateDetails.setResizable(false);
            templateDetails.setVisible(true);
        }
    
    public void setGrandParent(Object grandParent) {
        this.grandParent = grandParent;
    }

    /**
     * Wraps the selected query text in brackets. Selecting "a=1 or b=2" replaces it with " ( a=1
     * or b=2 ) ". With no selection, nothing changes.
     */
    private void brct_btn_actionPerformed() {
        String selTxt = qryTxtAr.getSelectedText();
        int start = qryTxtAr.getSelectionStart();
        int end = qryTxtAr.getSelectionEnd();
        if (selTxt == null || "".equals(selTxt))
            return;
        String eclStr = " ( " + selTxt + " ) ";
        qryTxtAr.replaceRange(eclStr, start, end);
    }

    /**
     * Accepts any non-blank text, including hand-edited text, without checking it. An empty area
     * shows an error and keeps the dialog open.
     */
    private void ok_btn_actionPerformed() {
        String anyQry = qryTxtAr.getText().trim();
        if ("".equals(anyQry)) {
            errLabel.setText(" * No query found in query area");
            return;
        } else {
            errLabel.setText(" ");
            setQueryBuffer(anyQry);
            // To transfer the multitable information to ActionHibernateDialog
            updateData();
            this.dispose();
        }
    }

    public void setQueryBuffer(String qry) {
        this.queryBuffer = new StringBuffer(qry);
    }

    public String getQueryBuffer() {
        return queryBuffer.toString();
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return this.mode;
    }

    private void cancel_btn_actionPerformed() {

        this.dispose();
    }

    /**
     * Replaces the contents of all four grids and the query area with saved entries. Each vector
     * element is expected to be a row Vector for DefaultTableModel.addRow.
     */
    public void setValues(MultiTableEntries entries) {
        Vector relValues = entries.getTableJoinParams();
        setValues_RelTable(relValues);
        Vector condValues = entries.getTableConds();
        setValues_CondTable(condValues);
        Vector selCols = entries.getSelectedCols();
        setValues_SelColTable(selCols);

        Vector orderBy = entries.getOrderByConds();
        setValues_OrderByTable(orderBy);

        String query = entries.getSqlQuery();
        setValues_queryTxtAr(query);

    }

    public Object[] getSelectedColumns() {
        return null;
    }

    public Vector getbactchQuery() {
        return null;
    }

    public boolean isBachQuery() {
        return false;
    }

    /**
     * Removes rows from the top until the grid is empty, including the default blank row, then
     * appends one row per element. An empty vector leaves the grid with no rows.
     */
    private void setValues_RelTable(Vector values) {
        DefaultTableModel tableModel = relationGTable.handleTableModel();
        while (tableModel.getRowCount() > 0)
            tableModel.removeRow(0);
        int count = values.size();
        for (int i = 0; i < count; i++)
            tableModel.addRow((Vector) values.elementAt(i));
    }

    private void setValues_CondTable(Vector values) {
        DefaultTableModel tableModel = condGTable.handleTableModel();
        while (tableModel.getRowCount() > 0)
            tableModel.removeRow(0);
        int count = values.size();
        for (int i = 0; i < count; i++)
            tableModel.addRow((Vector) values.elementAt(i));
    }

    private void setValues_SelColTable(Vector values) {
        DefaultTableModel tableModel = selectGTable.handleTableModel();
        while (tableModel.getRowCount() > 0)
            tableModel.removeRow(0);

        int count = values.size();
        for (int i = 0; i < count; i++)
            tableModel.addRow((Vector) values.elementAt(i));
    }

    private void setValues_OrderByTable(Vector values) {
        DefaultTableModel tableModel = orderGTable.handleTableModel();
        while (tableModel.getRowCount() > 0)
            tableModel.removeRow(0);

        int count = values.size();
        for (int i = 0; i < count; i++)
            tableModel.addRow((Vector) values.elementAt(i));
    }

    private void setValues_queryTxtAr(String query) {
        qryTxtAr.setText(query);

    }

    /**
     * Checks for a session first and for query text second, and shows the first failure in the
     * error label.
     */
    private void execQry_btn_actionPerformed() {
        errLabel.setText(" ");
        String queryStr = qryTxtAr.getText().trim();
        Session sess = this.getSessionBuilder();

        if (sess == null) {
            errLabel.setText(" * Session is Not Activated *");
            return;
        }
        if (queryStr == null || queryStr.length() == 0) {
            errLabel.setText(" * Query String Not found *");
            return;
        }
        // execute query
        Query query = sess.createQuery(queryStr);
        // The number of headers decides how getDataRow reads the results: one header gives plain
        // values, more than one gives Object[] rows.
        Vector names = getRowNames(queryStr);
        // Any "?" in the text, even inside a quoted literal, sends the user to the parameter
        // dialog instead of running the query directly.
        int index = queryStr.indexOf("?");
        if (index == -1) {
            Vector data = getDataRow(query, names);
            // An empty result is reported in a message box, and no result window is opened.
            if (data != null && data.size() == 0) {
                JOptionPane.showMessageDialog(this, "No Row Found", "Result", JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (data != null) {

                ResultDisplay display = new ResultDisplay(this, "Result", false);
                display.setDataVector(data, names);
                Point p = WindowAligner.alignWindow(display);
                display.setLocation(p);
                display.setVisible(true);
            }
        } else {
            HibernateQueryParamDetails queryParameterDetails = new HibernateQueryParamDetails(this, "Parameter Details", queryStr);
            queryParameterDetails.setHeaderNames(names);
            queryParameterDetails.setSize(500, 400);

            Point p = WindowAligner.alignWindow(queryParameterDetails);
            queryParameterDetails.setLocation(p);
            queryParameterDetails.setVisible(true);
        }
    }

    private void qryTxtAr_focusLost() {
    }

    public String getDatabaseName() {
        return this.connDetails.getDBName();
    }

    public String getUrl() {
        return this.connDetails.getUrl();
    }

    public String getUserName() {
        return this.connDetails.getUserName();
    }

    public String getPass() {
        return this.connDetails.getPass();
    }

    public String getProcedureType() {
        return null;
    }

    public void setDBConDetails(HibernateDBConDetails connDetails) {
        this.connDetails = connDetails;
    }

    public HibernateDBConDetails getConnDetails() {
        return connDetails;
    }

    /**
     * Called only from OK. It hands the four grids' JTables to connDetails, which updateDialog
     * reads when the dialog is opened again.
     */
    private void updateData() {
        if (actionBldrDialog != null)
            actionBldrDialog.setConfigFileName(configFileName);
        connDetails.setCondMultiJTable(condJTable);
        connDetails.setRelMultiJTable(relationJTable);
        connDetails.setSelMultiJTable(selectJTable);
        connDetails.setOrderMultiJTable(orderJTable);
        if (actionBldrDialog != null)
            actionBldrDialog.setDbConnection(this.connDetails);
    }

    /**
     * A non-null session also reloads the object lists from the class folder.
     */
    public void setSessionBuilder(Session sess) {
        this.sessionBuil = sess;
        if (sessionBuil != null)
            populateObjectCombo();
    }

    public Session getSessionBuilder() {
        return sessionBuil;
    }

    public void setConfigFileName(String cfgName) {
        this.configFileName = cfgName;
    }

    /**
     * Puts the same class names into all four object lists. When the folder has no classes, it
     * shows an error and leaves the existing lists as they are.
     */
    private void populateObjectCombo() {

        Vector tempVector = getAvailableClasses();
        if (tempVector.size() == 0) {
            errLabel.setText(" No Classes found in the folder !");
            return;
        }
        if (dbTableVal.size() > 0)
            dbTableVal.clear();
        if (selectObjectVal.size() > 0)
            selectObjectVal.clear();
        if (orderTableVal.size() > 0)
            orderTableVal.clear();
        if (condTableVal.size() > 0)
            condTableVal.clear();
        if (tempVector.size() > 0) {
            dbTableVal.addAll(tempVector);
            selectObjectVal.addAll(tempVector);
            orderTableVal.addAll(tempVector);
            condTableVal.addAll(tempVector);
        }

    }

    /**
     * Reads the folder name from the "hibernate_folder" resource property and strips the last
     * extension from each .class file, so "Order.class" becomes "Order". A missing or unreadable
     * folder makes listFiles return null, which gives an empty vector.
     */
    private Vector getAvailableClasses() {
        String hibDir = ResourcePropertyManager.get("hibernate_folder");
        Vector fileList = new Vector();
        File dir = new File(hibDir);
        FilenameFilter fileFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".class");
            }
        };
        File[] contents = dir.listFiles(fileFilter);
        if (contents != null && contents.length > 0)
            for (int i = 0; i < contents.length; i++) {
                String fileName = contents[i].getName();
                fileList.add(fileName.substring(0, fileName.lastIndexOf(".")));
            }
        return fileList;
    }

    /**
     * Loads the class by the given name and returns the names of its declared fields, so inherited
     * fields are not included, but private and static ones are. Any failure, including a null
     * name, is caught and gives an empty vector.
     */
    private Vector getAllFields(String className) {
        Field[] f = null;
        Vector paramList = new Vector();
        try {
            // The name passed in is the bare file name from getAvailableClasses, so the class
            // loads only when it can be found under that exact name.
            Class c = Class.forName(className);
            f = c.getDeclaredFields();
            for (int i = 0; i < f.length; i++)
                paramList.addElement(f[i].getName());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Class Not found");
        }
        return paramList;
    }

    /**
     * Derives column headers for the result display from the SELECT list of the given query. It
     * assumes the text starts with "SELECT " (7 characters) and contains "FROM" in any case. For "SELECT
     * o.id,i.qty AS amount FROM ...", the slice is "o.id,i.qty AS amount", and the names become
     * "id" and "amount". Without an alias, the part after the first dot is used.
     */
    public Vector getRowNames(String queryStr) {
        Vector colName = new Vector();
        Matcher from = Pattern.compile("\\bFROM\\b", Pattern.CASE_INSENSITIVE).matcher(queryStr);
        int fromIndex = from.find() ? from.start() : -1;
        // This branch covers a query with no FROM, or with fewer than 8 characters before it. For
        // example, "FROM Order" has fromIndex 0 and gives the single header "Order".
        if (fromIndex < 8) {
            colName.addElement(queryStr.substring(fromIndex + 4).trim());
            return colName;
        }
        // The offset 7 skips "SELECT ". It fits because Execute trims the text, and Show Query's
        // text starts with " SELECT". The slice also drops the character just before FROM.
        String subQuery = queryStr.substring(7, fromIndex - 1);
        StringTokenizer stoken = new StringTokenizer(subQuery, ",");
        int asIndex = 0;
        while (stoken.hasMoreTokens()) {
            String temp;
            String token = stoken.nextToken();
            // Tokens are not trimmed, so a header can keep spaces. In "item.qty  FROM", the slice
            // ends in "item.qty ", and the header becomes "qty ".
            asIndex = token.toLowerCase().indexOf(" as ");
            if (asIndex > 0)
                temp = token.substring(asIndex + 4);
            else {
                // When a token has no dot, indexOf returns -1, so the whole token becomes the
                // header.
                temp = token.substring(token.indexOf(".") + 1);
            }
            colName.addElement(temp);
        }
        return colName;
    }

    /**
     * With more than one header, each result is cast to Object[], for example [5, 2] for id and
     * qty, and copied into a row vector. With one header, each value becomes a one-cell row. Rows
     * with no cells are dropped.
     */
    public Vector getDataRow(Query query, Vector names) {
        Vector outer = new Vector();

        if (names.size() > 1) {
            Iterator it = query.iterate();
            while (it.hasNext()) {
                Vector inner = new Vector();
                Object[] row = (Object[]) it.next();
                for (int i = 0; i < row.length; i++) {
                    inner.addElement(row[i]);
                }
                if (inner.size() > 0)
                    outer.addElement(inner);
            }
        } else {
            List qList = query.list();
            Iterator it = qList.iterator();
            while (it.hasNext()) {
                Vector inner = new Vector();
                inner.addElement(it.next());
                outer.addElement(inner);
            }
        }
        return outer;
    }

    // for Updation of the records
    private void updateConditionTable() {
        if (connDetails.getCondMultiJTable() != null) {
            JTable condMulTable = connDetails.getCondMultiJTable();
            int rwoCount = condMulTable.getRowCount();
            Object[] emptyRow = new String[] { "", "", "", "", "" };
            DefaultTableModel tableModel = condGTable.handleTableModel();
            for (int i = 0; i < rwoCount; i++) {
                if (i != 0)
                    tableModel.addRow(emptyRow);
                condJTable.setValueAt((String) condMulTable.getValueAt(i, 0), i, 0);
                condJTable.setValueAt((String) condMulTable.getValueAt(i, 1), i, 1);
                condJTable.setValueAt((String) condMulTable.getValueAt(i, 2), i, 2);
                condJTable.setValueAt((String) condMulTable.getValueAt(i, 3), i, 3);
                condJTable.setValueAt((String) condMulTable.getValueAt(i, 4), i, 4);
            }

        }
    }

    /**
     * Restores the saved join rows the same way, relying on the one blank row that
     * constructMultiTablePanel creates.
     */
    private void updateRelationTable() {
        if (connDetails.getRelMultiJTable() != null) {
            JTable relMulTable = connDetails.getRelMultiJTable();
            int rwoCount = relMulTable.getRowCount();
            Object[] emptyRow = new String[] { "", "", "", "", "" };
            DefaultTableModel tableModel = relationGTable.handleTableModel();
            for (int i = 0; i < rwoCount; i++) {
                if (i != 0)
                    tableModel.addRow(emptyRow);
                relationJTable.setValueAt((String) relMulTable.getValueAt(i, 0), i, 0);
                relationJTable.setValueAt((String) relMulTable.getValueAt(i, 1), i, 1);
                relationJTable.setValueAt((String) relMulTable.getValueAt(i, 2), i, 2);
                relationJTable.setValueAt((String) relMulTable.getValueAt(i, 3), i, 3);
                relationJTable.setValueAt((String) relMulTable.getValueAt(i, 4), i, 4);
            }

        }
    }

    /**
     * Restores the saved selected properties into the two-column select grid, reusing its starting
     * blank row.
     */
    private void updateSelectionTable() {
        if (connDetails.getSelMultiJTable() != null) {
            JTable selMulTable = connDetails.getSelMultiJTable();
            int rwoCount = selMulTable.getRowCount();
            Object[] emptyRow = new String[] { "", "" };
            DefaultTableModel tableModel = selectGTable.handleTableModel();
            for (int i = 0; i < rwoCount; i++) {
                if (i != 0)
                    tableModel.addRow(emptyRow);
                selectJTable.setValueAt((String) selMulTable.getValueAt(i, 0), i, 0);
                selectJTable.setValueAt((String) selMulTable.getValueAt(i, 1), i, 1);
            }

        }
    }

    /**
     * Restores the saved order-by rows the same way. Any rows the grid held before are kept.
     */
    private void updateOrderTable() {
        if (connDetails.getOrderMultiJTable() != null) {
            JTable orderMulTable = connDetails.getOrderMultiJTable();
            int rwoCount = orderMulTable.getRowCount();
            Object[] emptyRow = new String[] { "", "" };
            DefaultTableModel tableModel = orderGTable.handleTableModel();
            for (int i = 0; i < rwoCount; i++) {
                if (i != 0)
                    tableModel.addRow(emptyRow);
                orderJTable.setValueAt((String) orderMulTable.getValueAt(i, 0), i, 0);
                orderJTable.setValueAt((String) orderMulTable.getValueAt(i, 1), i, 1);
            }

        }
    }
}
