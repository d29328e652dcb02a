/*
 * Edits the settings of one Hibernate action in a process drawing through a modal dialog: a query
 * string, a configuration file from a configured folder, a return variable, a description, notes
 * and an optional repository entry. updateDialog copies the action's stored values into the
 * widgets and into a connection-details object. The builder button opens a single- or multi-object
 * query builder that works on those details and writes its result back into the text area and the
 * action. OK checks the query, its #name# variables and the return variable's type before
 * updateData copies everything into the action and the dialog closes.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.core.util.QueryConfig;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralHibernate;
import com.talnevia.workbench.studio.util.HibernateMultiObjectJoin;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class ActionHibernateDialog extends FriendlyDialog {
    /**
     * Button labels that double as the stored selection values: the radio buttons take their text
     * from these, and updateDialog compares the action's selection against the same strings.
     */
    private static String SINGLESELECTION = "Single Object Selection";
    private static String MULTISELECTION = "Multi Object Selection";
    /**
     * Process definition id used to fetch the workflow variables from the drawing; the return
     * combo, the #name# check and the return-type lookup all read that list.
     */
    private String tempDefID;
    private ProcessDrawing studio;
    private ActionHibernate hibernate;
    private BorderLayout borderLayout = new BorderLayout();
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private JPanel centerPanel = new JPanel();
    private JLabel queryLabel = new JLabel();
    private JLabel returnLabel = new JLabel();
    private JLabel notesLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private JTextArea queryText = new JTextArea();
    private JComboBox returnCombo;
    private JScrollPane scrollPane = new JScrollPane();
    private JTextField descriptionText = new JTextField();
    private JTextField notesText = new JTextField();
    private JRadioButton singleSelectionButton;
    private JRadioButton multiSelectionButton;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JButton queryButton = new JButton();
    private JButton okButton = new JButton();
    private JButton closeButton = new JButton();
    /**
     * Mode read by queryBuilder_show to pick the builder; set by the radio actions and by
     * updateDialog, and single selection by default.
     */
    private String tableSelection = SINGLESELECTION;
    private DBConnectionDetails dbConnection;
    /**
     * Connection details rebuilt from the action in updateDialog, handed to the query builders and
     * read back by updateData; setDbConnection can replace them.
     */
    private HibernateDBConDetails hibConnDetails;
    private String configFileName;
    private JButton btn_ViewConfig = new JButton();
    private JCheckBox repositoryCheck = new JCheckBox();
    private JLabel proJectLab = new JLabel();
    private JLabel queryNameLab = new JLabel();
    private JComboBox projectCombo = new JComboBox(); //defining combo for ProjectName
    private JComboBox queryNameCombo = new JComboBox(); //QueryName Combo
    /**
     * Maps a project name to a map of query name to a map of query fields, as read from
     * QueryConfig; loaded only once the repository option is on.
     */
    private HashMap dataSet;
    private CustomComboBoxModel projectComboModel = new CustomComboBoxModel();
    private CustomComboBoxModel queryNameModel = new CustomComboBoxModel();
    /**
     * Set true by okButton_actionPerformed only after the project and query name checks pass;
     * updateData reads it to decide whether to store those names, then resets it.
     */
    private boolean checked;
    private QueryConfig config; //takes the data from the QueryConfig File
    /**
     * List the configuration combo is built from; updateConfigFileBox fills it with an empty first
     * entry followed by the file names.
     */
    private Vector confFileBoxVal = new Vector();
    private JComboBox confFileBox = new JComboBox(confFileBoxVal);
    private JLabel confFileLabel = new JLabel();
    /**
     * Session opened for the last query builder run and returned by getSessionBuilder; each new
     * build closes the previous session and its factory.
     */
    private Session sessionBuil;
    private TitledBorder contentBorder;

    /**
     * Shows the dialog under the default title; because the dialog is modal, this call returns
     * only after the dialog is closed.
     */
    public ActionHibernateDialog(Dialog frame, ActionHibernate arghibernate, ProcessDrawing std, String defID) {
        this(frame, "Hibernate Action", arghibernate, std, defID);
    }

    /**
     * jbInit must run before updateDialog, which selects buttons and sets text on the components
     * jbInit creates. setVisible(true) blocks on the modal dialog until OK or Close disposes it.
     */
    public ActionHibernateDialog(Dialog frame, String title, ActionHibernate arghibernate, ProcessDrawing std,
            String defID) {
        super(frame, title, true);

        tempDefID = defID;
        this.studio = std;
        this.hibernate = arghibernate;

        jbInit();
        updateDialog();
        setResizable(false);
        setSize(620, 550);

        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds and fills the dialog but leaves it hidden, passing the map from getDialogFields to
     * setFieldhash and sizing the window with pack, so the stored values can be read without
     * showing anything.
     */
    public ActionHibernateDialog(Dialog frame, String title, ActionHibernate arghibernate, ProcessDrawing std,
            String defID, String title1) {
        super(frame, title, true);

        tempDefID = defID;
        this.studio = std;
        this.hibernate = arghibernate;

        jbInit();
        updateDialog();
        setFieldhash(getDialogFields());

        setResizable(false);
        pack();

        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * Creates the widgets, lays them out on a GridBag panel and wires every listener. The radio
     * buttons are made from Actions whose only job is to set tableSelection. Their action command
     * is either their text, which Swing returns when none is set, or the same string set by the
     * click listeners below, so updateData stores one of the two labels.
     */
    public void jbInit() {
        setTitle("Hibernate Action");

        Action singleSelectionAction = new AbstractAction(SINGLESELECTION) {
            public void actionPerformed(ActionEvent evt) {
                tableSelection = SINGLESELECTION;
            }
        };

        Action multiSelectionAction = new AbstractAction(MULTISELECTION) {
            public void actionPerformed(ActionEvent evt) {
                tableSelection = MULTISELECTION;
            }
        };

        contentBorder = new TitledBorder("TestTestTestTest");

        centerPanel.setLayout(gridBagLayout);
        centerPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, new Color(200, 221, 242)));

        // The return combo holds variable names only, so the OK handler looks the Variable up
        // again by name to check its type.
        returnCombo = new JComboBox(getVariableList());
        
        singleSelectionButton = new JRadioButton(singleSelectionAction);
        multiSelectionButton = new JRadioButton(multiSelectionAction);

        buttonGroup.add(singleSelectionButton);
        buttonGroup.add(multiSelectionButton);

        // Preselects single selection so a new action starts in that mode, matching the initial
        // value of tableSelection.
        ButtonModel model = singleSelectionButton.getModel();
        buttonGroup.setSelected(model, true);
        scrollPane.getViewport().add(queryText);
        queryLabel.setText("Query String");

        confFileLabel.setText("Configuration File");

        returnLabel.setText("Return Variable");

        notesLabel.setText("Notes");

        descriptionLabel.setText("Description");

        repositoryCheck.setText("Repository");
        repositoryCheck.setSelected(false);
        proJectLab.setText("Project Name");
        queryNameLab.setText("Query Name");

        // The repository widgets start hidden; the check box listener and updateDialog reveal them
        // only when the repository option is on.
        proJectLab.setVisible(false);
        queryNameLab.setVisible(false);
        projectCombo.setVisible(false);
        queryNameCombo.setVisible(false);

        queryNameCombo.setModel(queryNameModel);
        projectCombo.setModel(projectComboModel);

        queryText.setColumns(35);
        queryText.setRows(6);

        notesText.setColumns(25);

        descriptionText.setColumns(25);

        queryButton.setText("Hibernate Query Builder");

        okButton.setText("Ok");

        closeButton.setText("Close");

        btn_ViewConfig.setText("View Config File");

        // Clicking a mode button sets its action command to its own label, which updateData later
        // stores on the action.
        singleSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                singleSelectionButton.setActionCommand(SINGLESELECTION);
            }
        });

        multiSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                multiSelectionButton.setActionCommand(MULTISELECTION);
            }
        });

        // Ticking loads the project list and reveals the project and query name combos. Unticking
        // hides them, empties both models and clears the query text, so a query taken from the
        // repository does not stay behind after leaving that mode.
        repositoryCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (repositoryCheck.isSelected()) {
                    loadQueryData();
                    proJectLab.setVisible(true);
                    projectCombo.setVisible(true);
                    queryNameLab.setVisible(true);
                    queryNameCombo.setVisible(true);
                    queryText.setRows(6);
                } else {
                    proJectLab.setVisible(false);
                    projectCombo.setVisible(false);
                    queryNameLab.setVisible(false);
                    queryNameCombo.setVisible(false);
                    queryText.setText("");
                    queryText.setRows(6);
                    queryNameModel.setData(new Vector());
                    projectComboModel.setData(new Vector());
                }
            }
        });

        // Grid rows: 0 holds the mode buttons and builder button, 1 the configuration file, 2 the
        // repository box, 3 and 4 the project and query name, 5 the query text, 7 the return
        // variable, 9 the description, 10 the notes and 11 OK and Close. Rows 6 and 8 hold nothing
        // and take no height.
        centerPanel.add(singleSelectionButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 25, 5), 0, 0));
        centerPanel.add(multiSelectionButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 25, 5), 0, 0));
        centerPanel.add(queryButton,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 30, 30, 5), 0, 0));
        centerPanel.add(confFileLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(confFileBox,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(btn_ViewConfig,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(repositoryCheck,
            new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(proJectLab,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0, 0));
        centerPanel.add(projectCombo,
            new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 60), 0, 0));
        centerPanel.add(queryNameLab,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0, 0));
        centerPanel.add(queryNameCombo,
            new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 60), 0, 0));
        centerPanel.add(queryLabel,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 10, 10), 0, 0));
        centerPanel.add(scrollPane,
            new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 5), 0, 0));
        centerPanel.add(returnLabel,
            new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 10, 10), 0, 0));
        centerPanel.add(returnCombo,
            new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 60), 0, 0));
        centerPanel.add(descriptionLabel,
            new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 10, 10), 0, 0));
        centerPanel.add(descriptionText,
            new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 60), 0, 0));
        centerPanel.add(notesLabel,
            new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 10, 10), 0, 0));
        centerPanel.add(notesText,
            new GridBagConstraints(1, 10, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 10, 60), 0, 0));
        centerPanel.add(okButton,
            new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 50, 5, 20), 0, 0));
        centerPanel.add(closeButton,
            new GridBagConstraints(2, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 100), 0, 0));
        // The content pane has no layout manager, so the panel is placed at a fixed 590 by 500
        // rectangle inside the 620 by 550 window set by the first full constructor.
        centerPanel.setBounds(new Rectangle(10, 10, 590, 500));
        getContentPane().setLayout(null);
        getContentPane().add(centerPanel, null);

        queryButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    queryBuilder_show();
                }
            });

        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okButton_actionPerformed();
                }
            });

        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cancelButton_actionPerformed();
                }
            });

        btn_ViewConfig.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btn_ViewConfig_actionPerformed();
                }
            });

        // When a project is chosen, the keys of its inner map become the query name choices. A
        // null selection, data not yet loaded or an unknown project leaves the list as it was.
        projectCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String porjectName = (String) projectCombo.getSelectedItem();
                    if (porjectName != null) {
                        //getting the taking of data for the queryName
                        if (dataSet != null) {
                            //giong to put the data inside the query name for selecting the querName
                            HashMap hm = (HashMap) dataSet.get(porjectName);
                            if (hm != null) {
                                Set set = hm.keySet();
                                Iterator itr = set.iterator();
                                Vector list = new Vector();
                                while (itr.hasNext()) {
                                    list.add(itr.next());
                                }
                                queryNameModel.setData(list);
                            }
                        }
                    }
                }
            });

        // When a query name is chosen, its text is copied into the query area. A non-empty
        // BakQueryString entry wins; otherwise QueryString is used. For example, an entry with an
        // empty BakQueryString and a QueryString of 'select e from Emp e' fills the area with the
        // latter.
        queryNameCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String queryName = (String) queryNameCombo.getSelectedItem();
                    if (queryName != null) {
                        if (dataSet != null) {
                            String projectName = (String) projectCombo.getSelectedItem();
                            HashMap hm = (HashMap) dataSet.get(projectName);
                            HashMap list = (hm == null) ? null : (HashMap) hm.get(queryName);
                            if (list != null) {
                                if (list.get("BakQueryString") != null &&
                                        !"".equalsIgnoreCase((String) list.get("BakQueryString"))) {
                                    queryText.setText((String) list.get("BakQueryString"));
                                } else {

                                    queryText.setText((String) list.get("QueryString"));
                                }
                            }
                        }
                    }
                }
            });
    }

    /**
     * Fetches the QueryConfig instance once and reuses it, then reloads the project names from its
     * outer map on every call. The map is kept in dataSet so the combo listeners can look up the
     * queries.
     */
    private void loadQueryData() {
        if (config == null) {
            config = QueryConfig.getInstance();
        }
        dataSet = config.getOuterMap();
        Set set = dataSet.keySet();
        Iterator itr = set.iterator();
        Vector list = new Vector();
        while (itr.hasNext()) {
            list.add(itr.next());
        }
        projectComboModel.setData(list);
    }

    /**
     * Copies the dialog state into the action and is called only from okButton_actionPerformed
     * after every check has passed. The selection is the chosen button's action command, and the
     * configuration file name is the one captured when OK was pressed. Table settings from
     * hibConnDetails are copied only when non-null, so any the action already holds are kept.
     */
    protected void updateData() {
        if (singleSelectionButton.isSelected()) {
            hibernate.setSelection(singleSelectionButton.getActionCommand());
        } else if (multiSelectionButton.isSelected()) {
            hibernate.setSelection(multiSelectionButton.getActionCommand());
        }

        hibernate.setQuery(queryText.getText());
        hibernate.setConfigFileName(configFileName);

        // Without connection details the driver is stored as an empty string.
        if (hibConnDetails != null) {
            hibernate.setDriver(hibConnDetails.getDriver());
        } else {
            hibernate.setDriver("");
        }

        hibernate.setReturnType((String) returnCombo.getSelectedItem());
        hibernate.setNotes(notesText.getText());
        hibernate.setDescription(descriptionText.getText());
        
        if (hibConnDetails.getcondJTable() != null) {
            hibernate.setCondJTable(hibConnDetails.getcondJTable());
        }

        if (hibConnDetails.getCondMultiJTable() != null) {
            hibernate.setCondMultiJTable(hibConnDetails.getCondMultiJTable());
        }

        if (hibConnDetails.getRelMultiJTable() != null) {
            hibernate.setRelMultiJTable(hibConnDetails.getRelMultiJTable());
        }

        if (hibConnDetails.getSelMultiJTable() != null) {
            hibernate.setSelMultiJTable(hibConnDetails.getSelMultiJTable());
        }

        if (hibConnDetails.getOrderMultiJTable() != null) {
            hibernate.setOrderMultiJTable(hibConnDetails.getOrderMultiJTable());
        }

        // User name, URL and password are copied from hibConnDetails whatever their values, nulls
        // included.
        hibernate.setUserName(hibConnDetails.getUserName());
        hibernate.setUrl(hibConnDetails.getUrl());
        hibernate.setPassword(hibConnDetails.getPass());

        // Both combos hold non-empty selections here, because okButton_actionPerformed returns
        // earlier when either is null or empty. Without the repository option, the flag becomes
        // 'false' and both names are emptied.
        if (checked) {
            hibernate.setProjectName(projectCombo.getSelectedItem().toString());
            hibernate.setQueryName(queryNameCombo.getSelectedItem().toString());
            hibernate.setRepository("true");
        } else {
            hibernate.setRepository("false");
            hibernate.setProjectName("");
            hibernate.setQueryName("");
        }

        hibernate.setToString();

        // Clears the stored query type and resets checked for the next OK press.
        hibernate.setQueryType(null);
        checked = false;
    }

    /**
     * Fills the widgets from the action and rebuilds hibConnDetails from it; it does nothing when
     * no action was given. Single selection is selected first, so an unset or unrecognised
     * selection string falls back to it.
     */
    protected void updateDialog() {
        if (hibernate != null) {
            singleSelectionButton.setSelected(true);
            if (null != hibernate.getSelection()) {
                if (hibernate.getSelection().equals("Single Object Selection")) {
                    singleSelectionButton.setSelected(true);
                    tableSelection = SINGLESELECTION;
                } else if (hibernate.getSelection().equals("Multi Object Selection")) {
                    multiSelectionButton.setSelected(true);
                    tableSelection = MULTISELECTION;
                }
            }

            // The configuration list is filled before the stored file name is selected at the end
            // of this method, so that name can be found among the entries.
            updateConfigFileBox();

            // A stored query is shown as it is. Otherwise the batch query entries are joined, each
            // followed by a newline, so entries 'a' and 'b' show as 'a\nb\n'.
            if (hibernate.getQuery() != null) {
                queryText.setText(hibernate.getQuery());
            } else {
                String temp = new String();
                for (int i = 0; i < hibernate.getBatchQuery().size(); i++) {
                    temp = temp + hibernate.getBatchQuery().get(i) + "\n";
                }
                queryText.setText(temp);
            }

            returnCombo.setSelectedItem(hibernate.getReturnType());
            notesText.setText(hibernate.getNotes());
            descriptionText.setText(hibernate.getDescription());
            // A fresh details object is made on every call and filled only with the action's
            // non-null values, so fields the action lacks keep the object's own defaults.
            dbConnection = new DBConnectionDetails();
            hibConnDetails = new HibernateDBConDetails();

            if (null != hibernate.getUserName()) {
                hibConnDetails.setUserName(hibernate.getUserName());
            }

            if (null != hibernate.getPassword()) {
                hibConnDetails.setPass(hibernate.getPassword());
            }

            if (null != hibernate.getUrl()) {
                hibConnDetails.setUrl(hibernate.getUrl());
            }

            if (null != hibernate.getQuery()) {
                hibConnDetails.setQuery(hibernate.getQuery());
            }

            if (null != hibernate.getQueryType()) {
                hibConnDetails.setQueryType(hibernate.getQueryType());
            }

            if (null != hibernate.getDriver()) {
                hibConnDetails.setDriver(hibernate.getDriver());
            }

            if (hibernate.getCondJTable() != null) {
                hibConnDetails.setcondJTable(hibernate.getCondJTable());
            }

            if (hibernate.getCondMultiJTable() != null) {
                hibConnDetails.setCondMultiJTable(hibernate.getCondMultiJTable());
            }

            if (hibernate.getRelMultiJTable() != null) {
                hibConnDetails.setRelMultiJTable(hibernate.getRelMultiJTable());
            }

            if (hibernate.getSelMultiJTable() != null) {
                hibConnDetails.setSelMultiJTable(hibernate.getSelMultiJTable());
            }

            if (hibernate.getOrderMultiJTable() != null) {
                hibConnDetails.setOrderMultiJTable(hibernate.getOrderMultiJTable());
            }

            if (null != hibernate.getBatchQuery()) {
                hibConnDetails.setBatchQuery(hibernate.getBatchQuery());
            }

            getProperty("hibernate_folder");

            // setSelected on the check box does not run its action listener, so the repository
            // widgets are shown and the projects loaded here. The project is selected before the
            // query name, because selecting it fires the listener that fills the query name
            // choices.
            if (null != hibernate.getRepository() && hibernate.getRepository().equalsIgnoreCase("true")) {
                repositoryCheck.setSelected(true);
                proJectLab.setVisible(true);
                projectCombo.setVisible(true);
                queryNameLab.setVisible(true);
                queryNameCombo.setVisible(true);
                loadQueryData();
                projectCombo.setSelectedItem(hibernate.getProjectName());
                queryNameCombo.setSelectedItem(hibernate.getQueryName());
            }
            // The stored file name goes into configFileName and is selected in the combo;
            // getDialogFields and the OK handler read the field.
            if (hibernate.getConfigFileName() != null) {
                configFileName = hibernate.getConfigFileName();
                confFileBox.setSelectedItem(configFileName);
            }
        }
        
    }

    /*
     * Here we get the hibernateObject
     */
    public HibernateDBConDetails getDbConnection() {
        return hibConnDetails;
    }

    /*
     * Here we set the hibernateOBject
     */
    public void setDbConnection(HibernateDBConDetails dbConnection) {
        this.hibConnDetails = dbConnection;
    }

    /*
     * Opens the query builder for the chosen selection mode and copies its result back.
     */
    public void queryBuilder_show() {
        SchemaInteractorUser builder = null;
        Session sess = null;
        String configFile = "";
        Object confObject = confFileBox.getSelectedItem();
        if (confObject != null) {
            configFile = confObject.toString();
        }

        // Nothing is built while the empty first entry is selected; a message asks the user to
        // choose a file.
        if (configFile == null || configFile.length() == 0) {
            JOptionPane.showMessageDialog(this, "Please Select Configuration File Name and Proceed .....", "Message",
                JOptionPane.INFORMATION_MESSAGE);
        } else {
            try {
                // The file is looked up in the folder named by the hibernate_folder property, the
                // same folder getAvailableConfFiles lists.
                File file =
                    new File(getProperty("hibernate_folder") + SystemProperty.fileSeparator + configFile);
                if (!file.exists()) {
                    JOptionPane.showMessageDialog(this, "Configuration File does not Exists", "Message",
                        JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // A failure while reading the configuration, building the factory or opening the
                // session lands in the catch below, and sessionBuil then still holds the previous
                // session.
                SessionFactory sessionFactory =
                    new Configuration().configure(file).buildSessionFactory();
                // The session stays in a field and is exposed through getSessionBuilder. The one it
                // replaces is closed together with its factory.
                Session oldSession = sessionBuil;
                sessionBuil = sessionFactory.openSession();
                if (oldSession != null) {
                    SessionFactory oldFactory = oldSession.getSessionFactory();
                    oldSession.close();
                    oldFactory.close();
                }

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                    "Not able to Create a Session, there is a problem in Config file", "Message",
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (sessionBuil == null) {
                JOptionPane.showMessageDialog(this,
                    "Not able to Create a Session, there is a problem in Config file", "Message",
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // The builder class follows the mode; both receive the variable names and
            // hibConnDetails. If tableSelection holds neither label, builder stays null and
            // nothing is shown.
            if (tableSelection.equals(SINGLESELECTION)) {
                builder =
                        new GeneralHibernate(this, "Hibernate Query Builder", true, getVariableList(), hibConnDetails);
            } else if (tableSelection.equals(MULTISELECTION)) {
                builder =
                        new HibernateMultiObjectJoin(this, "Hibernate Multi Object Query Builder", true, getVariableList(),
                            hibConnDetails);

            }

            String query = queryText.getText();

            if (builder != null) {
                // The current query text seeds the builder. Both builder classes are dialogs, so
                // the builder is cast to JDialog to place and show it. The builder is modal, so
                // the lines after setVisible run only once it is closed.
                builder.setQueryBuffer((null == query ? "" : query));

                JDialog jdialog = (JDialog) builder;
                Point p = WindowAligner.alignWindow(jdialog);
                jdialog.setLocation(p);
                jdialog.setVisible(true);

                // Single mode copies the query, connection values, batch query and batch flag back
                // into the action; multi mode copies the same without the batch values. The query
                // text reaches the action only through updateData when OK is pressed.
                if (tableSelection.equals(SINGLESELECTION)) {
                    queryText.setText(builder.getQueryBuffer());
                    hibernate.setDataBaseName(builder.getDatabaseName());
                    hibernate.setUserName(builder.getUserName());
                    hibernate.setPassword(builder.getPass());
                    hibernate.setUrl(builder.getUrl());
                    hibernate.setBatchQuery(builder.getbactchQuery());
                    hibernate.setQueryType(builder.getQueryType());
                    hibernate.setBatchUpdate(builder.isBachQuery());
                    
                    builder.getSelectedColumns();
                } else if (tableSelection.equals(MULTISELECTION)) {
                    queryText.setText(builder.getQueryBuffer());
                    hibernate.setDataBaseName(builder.getDatabaseName());
                    hibernate.setUserName(builder.getUserName());
                    hibernate.setPassword(builder.getPass());
                    hibernate.setUrl(builder.getUrl());                    
                    hibernate.setQueryType(builder.getQueryType());
                    builder.getSelectedColumns();
                }
            }
        }
    }

    /**
     * Checks run in this order: a configuration file is chosen; with the repository option, a
     * project and query name are chosen, the variables are valid and the query is backed up; the
     * text contains no '?'; it is not blank; its first word is a known type; its variables are
     * valid; a return variable is chosen and its type fits. Each failed check shows an error and
     * keeps the dialog open.
     */
    public void okButton_actionPerformed() {
        checked = false;

        // checkVariables works on its own copy, so this one buffer can be checked twice below.
        StringBuffer query = new StringBuffer(queryText.getText());
        Object conFileObj = confFileBox.getSelectedItem();
        if (conFileObj != null) {
            // Trimmed, so a name made only of spaces counts as no file.
            configFileName = conFileObj.toString().trim();
        }

        if (configFileName == null || configFileName.length() == 0) {
            statusMessage("Error", "Please Select Configuration File Name", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //if user wants to save the query to the Repository 
        if (repositoryCheck.isSelected()) {
            // A null selection is treated as empty, so both a missing and a blank project stop the
            // save.
            if ("".equalsIgnoreCase(projectCombo.getSelectedItem() == null ? "" : projectCombo.getSelectedItem().toString())) {
                statusMessage("Error", "Select Project Name ", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if ("".equalsIgnoreCase(queryNameCombo.getSelectedItem() == null ? "" : queryNameCombo.getSelectedItem().toString())) {
                statusMessage("Error", "Please Select QueryName", JOptionPane.ERROR_MESSAGE);
                return;
            }

            //checking the input variable existance          
            checked = true;
            // checked is already true here, but every later failure returns before updateData, and
            // the next OK press resets the flag at the top.
            if (!checkVariables(query)) {
                statusMessage("Error", "Invalid workflow variables used in the query", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The backup is written before the '?' and type checks, so it is stored even when a
            // later check keeps the dialog open.
            if (config == null) {
                config = QueryConfig.getInstance();
            }

            //stores the query as a backup under the selected ProjectName and QueryName
            config.createBackup(projectCombo.getSelectedItem().toString(), queryNameCombo.getSelectedItem().toString(),
                queryText.getText());
        }

        // Any '?' left anywhere in the text blocks the save.
        if (query.indexOf("?") != -1) {
            statusMessage("Error", "Please replace '?' field(s) in query",
                JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (!"".equalsIgnoreCase(queryText.getText().trim())) {
            // The type is the text up to the first space, or the whole text if it has none.
            // 'select e from Emp e' gives 'select', which passes because case is ignored. A text
            // starting with a space gives an empty type, and a newline before the first space
            // makes the first word longer; both fail the type check.
            int typeEnd = queryText.getText().indexOf(" ");
            String type = (typeEnd == -1) ? queryText.getText() : queryText.getText().substring(0, typeEnd);

            if (type.equalsIgnoreCase("Select") || type.equalsIgnoreCase("Update") || type.equalsIgnoreCase("Insert") ||
                    type.equalsIgnoreCase("Delete") || type.equalsIgnoreCase("Multi")) {
                // Multi queries pass the type list but skip the return-type rule below; only
                // Select, Insert, Update and Delete have a required type.
                if (checkVariables(query)) {
                    if ((String) returnCombo.getSelectedItem() != null) {
                        //Checks for the Return Variable Type if the Query type ( Select , Update , Insert, Delete)
                        String tempVarName = (String) returnCombo.getSelectedItem();
                        // The Variable is found again by a case-insensitive name match among the
                        // definition's variables.
                        Variable variable = getVariableObject(tempVarName);
                        String varType = variable.getType();
                        //Here we check the Query type and Return Variable Type. For Select the Return Variable Type is EbpacContainer,
                        //for Insert, Update and Delete it is Integer
                        if (type.equalsIgnoreCase("Select")) {
                            // Compared with the fully qualified class name, ignoring case, so the
                            // variable's type must be stored in that form.
                            if (!varType.equalsIgnoreCase("com.peldetia.platform.coreservice.util.EbpacContainer")) {
                                statusMessage("Error",
                                    "Select Query : Return Type should be \"EbpacContainer\"",
                                    JOptionPane.ERROR_MESSAGE);

                                return;
                            }
                        } else if (type.equalsIgnoreCase("Insert") || type.equalsIgnoreCase("Update") ||
                                type.equalsIgnoreCase("Delete")) {
                            if (!varType.equalsIgnoreCase("java.lang.Integer")) {
                                statusMessage("Error",
                                    "Insert / Update / Delete Query : Return Type should be \"Integer\"",
                                    JOptionPane.ERROR_MESSAGE);

                                return;
                            }
                        }
                        // Only a query that passed every check reaches updateData. dispose then
                        // closes the modal dialog, and the constructor that showed it returns.
                        updateData();
                        dispose();
                    } else {
                        /*Return variable is not selected in the combo . Please select return variable*/
                        statusMessage("Error", "Select Return Value name", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    statusMessage("Error", "Invalid workflow variables used in the query",
                        JOptionPane.ERROR_MESSAGE);
                }
            } else {
                statusMessage("Error", "Check the Query", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            statusMessage("Error", "Give the Query", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows the selected configuration file read-only in a modal window. With the empty entry
     * selected nothing happens, and a file that cannot be read gives a message instead.
     */
    private void btn_ViewConfig_actionPerformed() {
        Object selObject = confFileBox.getSelectedItem();
        String selFile = "";
        if (selObject != null) {
            selFile = selObject.toString();
        }

        if (selFile != null && selFile.length() > 0) {
            StringBuffer stBuff = new StringBuffer();
            /* open the file */
            try {
                FileInputStream fstream =
                    new FileInputStream(getProperty("hibernate_folder") +
                        SystemProperty.fileSeparator + selFile);
                // Get the object of DataInputStream
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader buffReader = new BufferedReader(new InputStreamReader(in));
                String strLine;
                //Read File Line By Line
                while ((strLine = buffReader.readLine()) != null) {
                    // readLine drops each line's terminator, so a newline is appended to keep the
                    // file's line breaks in the view.
                    stBuff.append(strLine + "\n");
                }
                //Close the input stream
                in.close();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Not able to open File", "Message",
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Both scroll bars are always shown, so long lines and long files can be scrolled
            // inside the fixed 500 by 300 window.
            JScrollPane jScrollPane1 =
                new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            JPanel textPanel = new JPanel();
            textPanel.setPreferredSize(new Dimension(400, 300));
            FriendlyDialog frame =
                new FriendlyDialog(this, "Viewing Configuration File - " + selFile, true);
            frame.setSize(500, 300);
            JTextArea textArea = new JTextArea(15, 40);
            textArea.setText(stBuff.toString());
            textArea.setEditable(false);
            jScrollPane1.getViewport().add(textArea, null);
            textPanel.add(jScrollPane1, BorderLayout.CENTER);
            frame.getContentPane().add(textPanel);
            Point p = WindowAligner.alignWindow(frame);
            frame.setLocation(p);
            frame.setVisible(true);
        }
    }

    /*
     * Here we check the input Variable.
     */

    private boolean checkVariables(StringBuffer query) {
        // Text with no '#' passes at once, without consulting the variable list.
        StringBuffer queryBuffer = new StringBuffer(query);
        Vector queryVariableList = new Vector();
        int startIndex = 0;
        int endIndex = 0;
        
        if(queryBuffer.indexOf("#") <= -1)
            return true;
            
        // Each pass takes the text between the first two '#' marks as a name, then deletes
        // everything up to and including the closing mark. For 'where a=#x# and b=#y#', the first
        // pass collects 'x' and leaves ' and b=#y#', the second collects 'y', and the third finds
        // no '#' and stops.
        while (true) {
            startIndex = queryBuffer.indexOf("#");

            if (startIndex == -1) {
                break;
            }

            endIndex = queryBuffer.indexOf("#", startIndex + 1);

            // an unclosed variable marker cannot name a valid variable
            if (endIndex == -1) {
                return false;
            }

            queryVariableList.add(queryBuffer.substring(startIndex + 1, endIndex));
            queryBuffer.delete(0, endIndex + 1);
        }

        // Valid only if every collected name is one of the definition's variable names.
        // Vector.containsAll compares with equals, so case must match; a name used twice is fine.
        return (getVariableList().containsAll(queryVariableList));
    }

    /**
     * Closes without copying anything into the action.
     */
    public void cancelButton_actionPerformed() {
        dispose(); //this gets the Dialog Box Close
    }

    /*
     * For getting the List of Variables
     */
    protected Vector getVariableList() {
        // Returns the names of the definition's variables in the drawing's order, or an empty
        // Vector when the drawing returns no list.
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();

        if (var != null) {
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        }

        return temp;
    }

    /**
     * Linear search by name, ignoring case, that stops at the first match.
     */
    private Variable getVariableObject(String tempVarName) {
        Vector var = studio.getVariableList(tempDefID);
        Variable variable = null;
        for (int i = 0; i < var.size(); i++) {
            variable = (Variable) var.elementAt(i);

            if (tempVarName.equalsIgnoreCase(variable.getName())) {
                break;
            }
        }

        return variable;
    }

    /**
     * Lists the names of files ending in '.cfg.xml', matched case-sensitively, in the
     * hibernate_folder directory. listFiles returns null when the path is not a readable
     * directory, and that gives an empty list here.
     */
    private Vector getAvailableConfFiles() {
        Vector confFileList = new Vector();
        File dir = new File(getProperty("hibernate_folder"));
        FilenameFilter fileFilter =
            new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".cfg.xml");
                }
            };
        File[] contents = dir.listFiles(fileFilter);
        if (contents != null && contents.length > 0) {
            for (int i = 0; i < contents.length; i++) {
                String fileName = contents[i].getName();
                confFileList.add(fileName);
            }
        }
        return confFileList;
    }

    /**
     * Appends an empty entry and then the found files to the combo's list, so index 0 means no
     * file chosen. The empty entry is added even when no files are found.
     */
    private void updateConfigFileBox() {
        Vector tempVector = getAvailableConfFiles();
        confFileBoxVal.add("");
        if (tempVector.size() > 0) {
            confFileBoxVal.addAll(tempVector);
            confFileBox.setSelectedIndex(0);
        }
    }

    /**
     * Collects the action's stored values, keyed by the visible label texts plus 'Table Selection'
     * and 'configFileName'. Values come from the action, not from the widgets; only the file name
     * comes from the dialog's own field.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        hm.put(getQueryLabel().getText(), hibernate.getQuery());
        hm.put(getReturnLabel().getText(), hibernate.getReturnType());
        hm.put("Table Selection", hibernate.getSelection());
        hm.put(getDescriptionLabel().getText(), hibernate.getDescription());
        hm.put(getNotesLabel().getText(), hibernate.getNotes());
        hm.put("configFileName", configFileName);

        return hm;
    }

    public JLabel getQueryLabel() {
        return queryLabel;
    }

    public void setQueryLabel(JLabel queryLabel) {
        this.queryLabel = queryLabel;
    }

    public JLabel getReturnLabel() {
        return returnLabel;
    }

    public void setReturnLabel(JLabel returnLabel) {
        this.returnLabel = returnLabel;
    }

    public JLabel getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }

    /**
     * Sets only the field; the combo selection is not changed, and the OK handler overwrites the
     * field from the combo whenever an item is selected.
     */
    public void setConfigFileName(String cfgfName) {
        configFileName = cfgfName;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    /**
     * Null until queryBuilder_show has built a session; a returned session is closed by the next
     * successful build.
     */
    public Session getSessionBuilder() {
        return sessionBuil;
    }
}
