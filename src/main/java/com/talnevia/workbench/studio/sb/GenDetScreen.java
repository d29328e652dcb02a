/*
 * Modal Swing dialog that collects the general details of an enterprise bean: bean name, package,
 * project, bean type, interface type, session or entity settings, icons and description. The
 * constructor builds absolutely positioned panels, and a card layout swaps the type-specific panel
 * when the bean type changes. Focus and item listeners cache the package, bean type and interface
 * in fields, then rebuild the derived class, home and interface names from them. OK validates the
 * editable fields in a fixed order, recomputes the derived names and checks the required names. It
 * then copies every field into a GenDetScreenVal for a J2eeFrame parent; setAllValues fills the
 * dialog from such an object in the other direction.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.sb.descriptor.GenDetScreenVal;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class GenDetScreen extends FriendlyDialog {
    Font f1 = new java.awt.Font("Arial", Font.PLAIN, 12);

    Font f2 = new java.awt.Font("Arial", Font.BOLD, 11);

    Font f3 = new java.awt.Font("Arial", Font.BOLD, 12);

    private JPanel iconPanel = new JPanel();

    private JPanel genPanel = new JPanel();

    private JPanel mainPanel = new JPanel();

    private JLabel beanNameLabel = new JLabel();

    private JLabel mandi_lbl = new JLabel();

    private JTextField beanNameText = new JTextField();

    private JLabel beanClassLabel = new JLabel();

    private JTextField beanClassText = new JTextField();

    private JLabel homeInfLabel = new JLabel();

    private JTextField homeInfText = new JTextField();

    private JLabel remoteInfLabel = new JLabel();

    private JTextField remoteInfText = new JTextField();

    private JLabel localHomeInfLabel = new JLabel();

    private JTextField localHomeInfText = new JTextField();

    private JLabel localInfLabel = new JLabel();

    private JTextField localInfText = new JTextField();

    private JLabel homeJNDILabel = new JLabel();

    private EBPACTextField homeJNDIText = new EBPACTextField();

    private JLabel localHomeJNDILabel = new JLabel();

    private EBPACTextField localHomeJNDIText = new EBPACTextField();

    private JLabel genDescLabel = new JLabel();

    private JScrollPane genDescScrlPane = new JScrollPane();

    private JTextArea genDescTxtAr = new JTextArea();

    private JTextField projnm_txt;

    private EBPACTextField pkgnm_txt;

    private JLabel pkgnm_lbl = new JLabel();

    private JLabel appSer_lbl = new JLabel();

    private JLabel projnm_lbl = new JLabel();

    private JPanel cardPanel = new JPanel();

    /**
     * Switches cardPanel between the cards "Session", "Entity" and "Empty". The names passed to
     * show must match the names used when the cards are added in constructGeneralScreen.
     */
    private CardLayout card = new CardLayout();

    private JPanel sessionPanel = new JPanel();

    private JPanel entityPanel = new JPanel();

    private JCheckBox reEntCheckBox = new JCheckBox();

    private JComboBox prsisTypCombo;

    private JLabel dataSrcLabel = new JLabel();

    private JTextField dataSrcText = new JTextField();

    private JLabel sesTypLabel = new JLabel();

    private JLabel tranTypLabel = new JLabel();

    private JLabel sesTimeOutLabel = new JLabel();

    private JLabel dataSource_lbl = new JLabel();

    private JComboBox sesTypCombo;

    private JComboBox tranTypCombo;

    private JComboBox dataSource_cmbx;

    private JLabel prsisTypLabel = new JLabel();

    /**
     * Enabled only while the session type is Stateful. OK validates it only while it is both
     * editable and enabled.
     */
    private EBPACTextField sesTimeOutText = new EBPACTextField();

    private JLabel lrgIconLabel = new JLabel();

    private JLabel smIconLabel = new JLabel();

    private JTextField smIconText = new JTextField();

    private JTextField lrgIconText = new JTextField();

    private JPanel bnDetPanel = new JPanel();

    private JComboBox infTyp_cbx;

    private JLabel infTyp_lbl = new JLabel();

    private JComboBox bnTyp_cbx;

    private JLabel bnTyp_lbl = new JLabel();

    /**
     * Backing list of the interface type combo. It is kept as a field because
     * bnTyp_cbx_itemStateChanged adds and removes the blank entry through it.
     */
    private Vector infVal;

    private Border border1;

    private TitledBorder border2;

    private TitledBorder border3;

    private TitledBorder border4, titledBorder1, titledBorder2;

    private JPanel ctrlPanel = new JPanel();

    private BorderLayout borderLayout2 = new BorderLayout();

    private JPanel errPanel = new JPanel();

    private JLabel errLabel = new JLabel();

    private FlowLayout flowLayout1 = new FlowLayout();

    private JPanel btnPanel = new JPanel();

    private JButton cancel_btn = new JButton();

    private JButton ok_btn = new JButton();

    /**
     * Cached copies of the inputs, refreshed by setMainValues (and partly by
     * beanNameText_focusLost). The updateValues methods and the OK handler read these fields, not
     * the widgets, so they must be refreshed before a name is derived.
     */
    private String projectName = "", packageName = "", beanName = "", beanType = "";

    String beanSubType = "";

    private String infDetail = "";

    /**
     * Held only as an Object. The OK handler passes its result on only when this is a J2eeFrame.
     */
    private Object parent;

    /**
     * Rebuilt from the widgets by setGenDetailValues on each successful OK.
     */
    private GenDetScreenVal genDetScreenVal;

    private JPanel panel = new JPanel();

    private BorderLayout borderLayout1 = new BorderLayout();

    private String currDir = "";

    /**
     * Shows the active application server read from the resource properties. It is disabled, so
     * the user can only read it.
     */
    private JTextField activeAppSer_txt = new JTextField();

    /**
     * Passes a null frame and a fixed title to the private constructor, which builds the whole
     * screen. The parent is stored afterwards; this is possible because jbInit never reads it.
     */
    GenDetScreen(Object parent) {
        this(null, "General Bean Details");
        this.parent = parent;
    }

    private GenDetScreen(Frame parent, String title) {
        super(parent, title, true);

        currDir = SystemProperty.userDir;
        jbInit();
    }

    /**
     * Only passes through to the superclass and does not run jbInit. With this constructor the
     * combos and the project and package fields stay null.
     */
    GenDetScreen(Dialog parent, String title, boolean bool) {
        super(parent, title, bool);
    }

    /**
     * Sets the dialog size, then builds the screen in three steps whose order matters. drawBorders
     * must run first because constructGeneralScreen hands the border fields to panels, and they
     * would still be null otherwise. addGeneralPanelComp runs last because it adds panels that the
     * previous step has filled.
     */
    private void jbInit() {
        dataSource_lbl.setText("Datasource Name");
        dataSource_lbl.setBounds(new Rectangle(5, 148, 156, 14));

        setSize(new Dimension(640, 660));
        panel.setLayout(borderLayout1);

        drawBorders();
        constructGeneralScreen();
        addGeneralPanelComp();
    }

    /**
     * Creates the etched, titled borders for the Session, Entity, Others, General and Icon groups.
     * The title colour is forced to black on each titled border.
     */
    private void drawBorders() {
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Session");
        border2.setTitleColor(Color.black);
        border3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Entity");
        border3.setTitleColor(Color.black);
        border4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Others");
        border4.setTitleColor(Color.black);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
                "General");
        titledBorder1.setTitleColor(Color.black);
        titledBorder2 = new TitledBorder(border1, "Icon");
        titledBorder2.setTitleColor(Color.black);
    }

    /**
     * Builds every widget, panel and listener of the dialog. The derived-name text fields are
     * read-only, and the persistence and data source choices depend on the active application
     * server property. The listeners are attached at the end, after all the combos exist.
     */
    private void constructGeneralScreen() {
        // May be null when the property is absent. Its later uses (the null check below and
        // equalsIgnoreCase) accept null.
        String appSerTyp = ResourcePropertyManager.get("Active-AppServer");

        beanNameLabel.setText("Bean Name");
        beanNameLabel.setBounds(new Rectangle(6, 22, 83, 17));
        mandi_lbl.setForeground(Color.red);
        mandi_lbl.setMaximumSize(new Dimension(6, 10));
        mandi_lbl.setMinimumSize(new Dimension(6, 10));
        mandi_lbl.setPreferredSize(new Dimension(6, 10));

        mandi_lbl.setText("*");
        mandi_lbl.setBounds(new Rectangle(90, 22, 16, 17));

        // The bean name cannot be typed here; it arrives through setBeanName or setAllValues. Its
        // focus-lost listener still rebuilds the derived names.
        beanNameText.setEditable(false);
        beanNameText.setBounds(new Rectangle(6, 41, 445, 21));
        beanClassLabel.setText("Bean Class");
        beanClassLabel.setBounds(new Rectangle(6, 69, 445, 21));
        beanClassText.setEditable(false);
        beanClassText.setDisabledTextColor(Color.black);
        beanClassText.setBounds(new Rectangle(6, 93, 445, 21));
        homeInfLabel.setText("Home Interface");
        homeInfLabel.setBounds(new Rectangle(7, 121, 445, 21));
        homeInfText.setEditable(false);
        homeInfText.setDisabledTextColor(Color.black);
        homeInfText.setBounds(new Rectangle(6, 146, 445, 21));
        remoteInfLabel.setBounds(new Rectangle(6, 174, 445, 21));
        remoteInfLabel.setText("Remote Interface");
        remoteInfText.setBounds(new Rectangle(6, 198, 445, 21));
        remoteInfText.setEditable(false);
        remoteInfText.setDisabledTextColor(Color.black);
        localHomeInfLabel.setBounds(new Rectangle(7, 226, 445, 21));
        localHomeInfLabel.setText("Local Home Interface");
        localHomeInfText.setEditable(false);
        localHomeInfText.setDisabledTextColor(Color.black);
        localHomeInfText.setBounds(new Rectangle(6, 250, 445, 21));
        localInfLabel.setText("Local Interface");
        localInfLabel.setBounds(new Rectangle(7, 278, 445, 21));
        localInfText.setEditable(false);
        localInfText.setDisabledTextColor(Color.black);
        localInfText.setBounds(new Rectangle(7, 302, 445, 21));
        homeJNDILabel.setBounds(new Rectangle(7, 330, 445, 21));
        homeJNDILabel.setText("Home JNDI Name");
        homeJNDIText.setDisabledTextColor(Color.black);
        homeJNDIText.setBounds(new Rectangle(6, 355, 445, 21));
        localHomeJNDILabel.setText("Local Home JNDI");
        localHomeJNDILabel.setBounds(new Rectangle(6, 383, 445, 21));
        localHomeJNDIText.setDisabledTextColor(Color.black);
        localHomeJNDIText.setBounds(new Rectangle(6, 407, 445, 21));
        genDescLabel.setBounds(new Rectangle(6, 435, 445, 21));
        genDescLabel.setText("Description");
        genDescScrlPane.setBounds(new Rectangle(7, 463, 445, 82));

        ok_btn.setMnemonic('O');
        cancel_btn.setMnemonic('C');
        projnm_lbl.setText("Project Name");
        projnm_lbl.setBounds(new Rectangle(5, 30, 155, 17));
        projnm_txt = new JTextField();
        projnm_txt.setEditable(true);
        projnm_txt.setBounds(new Rectangle(6, 48, 155, 21));

        if (appSerTyp != null)
            activeAppSer_txt.setText(appSerTyp);

        activeAppSer_txt.setEnabled(false);

        activeAppSer_txt.setBounds(new Rectangle(7, 215, 155, 21));

        appSer_lbl.setText("Application Server");
        appSer_lbl.setBounds(new Rectangle(7, 195, 155, 18));
        bnDetPanel.setBorder(border4);
        bnDetPanel.setBounds(new Rectangle(465, 10, 167, 245));
        bnDetPanel.setLayout(null);
        // Interface choices start as Remote and Local. A blank third entry is appended only while
        // Message Driven Bean is selected.
        infVal = new Vector();
        infVal.addElement("Remote");
        infVal.addElement("Local");
        infTyp_cbx = new JComboBox(infVal);
        infTyp_cbx.setBounds(new Rectangle(7, 172, 155, 21));
        infTyp_lbl.setText("Interface Type");
        infTyp_lbl.setBounds(new Rectangle(5, 153, 155, 18));

        // The first entry, Session Bean, is selected initially, which is why the Session card is
        // shown first below.
        Vector values = new Vector();
        values.addElement("Session Bean");
        values.addElement("Entity Bean");
        values.addElement("Message Driven Bean");
        bnTyp_cbx = new JComboBox(values);
        bnTyp_cbx.setBounds(new Rectangle(6, 128, 155, 21));
        bnTyp_lbl.setText("Bean Type");
        bnTyp_lbl.setBounds(new Rectangle(4, 112, 155, 17));
        pkgnm_txt = new EBPACTextField();
        pkgnm_txt.requestFocus();
        pkgnm_txt.setBounds(new Rectangle(5, 92, 155, 21));
        pkgnm_lbl.setText("Package Name");
        pkgnm_lbl.setBounds(new Rectangle(5, 71, 155, 17));
        errLabel.setText(" ");
        sesTypLabel.setMaximumSize(new Dimension(76, 12));
        sesTypLabel.setMinimumSize(new Dimension(76, 12));
        sesTypLabel.setPreferredSize(new Dimension(76, 12));
        bnDetPanel.add(appSer_lbl, null);
        bnDetPanel.add(infTyp_lbl, null);
        bnDetPanel.add(bnTyp_lbl, null);
        bnDetPanel.add(pkgnm_txt, null);
        bnDetPanel.add(pkgnm_lbl, null);
        bnDetPanel.add(projnm_txt, null);
        bnDetPanel.add(projnm_lbl, null);
        bnDetPanel.add(infTyp_cbx, null);
        bnDetPanel.add(bnTyp_cbx, null);
        bnDetPanel.add(activeAppSer_txt, null);
        cardPanel.setLayout(card);
        cardPanel.setBounds(new Rectangle(465, 255, 167, 195));
        sessionPanel.setBorder(border2);
        sessionPanel.setLayout(null);
        entityPanel.setBorder(border3);
        entityPanel.setLayout(null);
        sesTypLabel.setBounds(new Rectangle(5, 17, 156, 14));
        sesTypLabel.setText("Session Type");
        tranTypLabel.setBounds(new Rectangle(5, 61, 156, 14));
        tranTypLabel.setText("Transaction Type");
        sesTimeOutLabel.setText("Session TimeOut");
        sesTimeOutLabel.setBounds(new Rectangle(6, 104, 156, 14));
        sesTimeOutText.setBounds(new Rectangle(5, 122, 156, 21));

        Vector sessionTypeValues = new Vector();
        sessionTypeValues.addElement("Stateless");
        sessionTypeValues.addElement("Stateful");
        sesTypCombo = new JComboBox(sessionTypeValues);
        // Stateless is the initial session type, so the timeout starts at "0" and disabled,
        // matching what sesTypCombo_itemStateChanged does for Stateless.
        sesTimeOutText.setText("0");
        sesTimeOutText.setEnabled(false);
        sesTypCombo.setBounds(new Rectangle(5, 35, 156, 21));

        Vector transactionValues = new Vector();
        transactionValues.addElement("Container");
        transactionValues.addElement("Bean");
        tranTypCombo = new JComboBox(transactionValues);
        tranTypCombo.setBounds(new Rectangle(5, 79, 156, 21));

        // The property key is built from the upper-cased server name plus a fixed suffix. For
        // example, server "Weblogic" gives the key "WEBLOGIC_DefaultDataSourceName". With no
        // active server the list is empty.
        String activeSer = ResourcePropertyManager.get("Active-AppServer");
        String dataSourceJndiName = (activeSer == null) ? "" : ResourcePropertyManager.get(activeSer.toUpperCase()
                + "_DefaultDataSourceName");
        // Must run before the next line, because it is what creates dataSource_cmbx.
        populateBeanPoolCombo(dataSourceJndiName);
        dataSource_cmbx.setBounds(new Rectangle(5, 166, 156, 21));
        prsisTypLabel.setText("Persistence Type :");
        prsisTypLabel.setBounds(new Rectangle(8, 28, 151, 19));

        // persistence types offered depend on the active application server
        Vector prsisValues = new Vector();

        // JBoss 2.4.3 offers only Bean, and 3.2.3 offers Bean then Container; any other JBoss
        // version offers nothing. Weblogic and Oracle9is offer Container then Bean. Any other or
        // missing server leaves the list empty, so the combo then has no selection and
        // getPersisType returns null.
        if ("JBoss".equalsIgnoreCase(appSerTyp)) {
            String version = ResourcePropertyManager.get("JBOSS_VERSION");

            if ("2.4.3".equals(version)) {
                prsisValues.addElement("Bean");
            } else if ("3.2.3".equals(version)) {
                prsisValues.addElement("Bean");
                prsisValues.addElement("Container");
            }
        } else if ("Weblogic".equalsIgnoreCase(appSerTyp)) {
            prsisValues.addElement("Container");
            prsisValues.addElement("Bean");
        } else if ("Oracle9is".equalsIgnoreCase(appSerTyp)) {
            prsisValues.addElement("Container");
            prsisValues.addElement("Bean");
        }

        prsisTypCombo = new JComboBox(prsisValues);

        if ("Container".equals(prsisTypCombo.getSelectedItem())) {
        }

        // This second combo is the one that is positioned, added to entityPanel, given a listener
        // and read by getPersisType.
        prsisTypCombo = new JComboBox(prsisValues);
        dataSrcText.setBounds(new Rectangle(8, 123, 151, 19));
        dataSrcLabel.setBounds(new Rectangle(8, 92, 151, 19));
        dataSrcLabel.setText("Datasource Name :");
        prsisTypCombo.setBounds(new Rectangle(8, 60, 151, 19));
        reEntCheckBox.setBounds(new Rectangle(8, 155, 151, 19));
        reEntCheckBox.setText("Re-entrant");
        sessionPanel.add(sesTypLabel, null);
        sessionPanel.add(sesTypCombo, null);
        sessionPanel.add(tranTypLabel, null);
        sessionPanel.add(tranTypCombo, null);
        sessionPanel.add(sesTimeOutLabel, null);
        sessionPanel.add(sesTimeOutText, null);
        sessionPanel.add(dataSource_lbl, null);
        sessionPanel.add(dataSource_cmbx, null);

        Vector items = new Vector();
        items.addElement("Container");
        items.addElement("Bean");

        entityPanel.add(prsisTypLabel, null);
        entityPanel.add(reEntCheckBox, null);
        entityPanel.add(dataSrcText, null);
        entityPanel.add(dataSrcLabel, null);
        entityPanel.add(prsisTypCombo, null);

        // message driven beans have no type specific settings
        JPanel empty = new JPanel();

        // A Message Driven Bean shows the empty card, because that bean type has no session or
        // entity fields.
        cardPanel.add("Session", sessionPanel);
        cardPanel.add("Entity", entityPanel);
        cardPanel.add("Empty", empty);
        card.show(cardPanel, "Session");
        iconPanel.setLayout(null);
        iconPanel.setBorder(titledBorder2);
        iconPanel.setBounds(new Rectangle(465, 450, 168, 120));
        mainPanel.setBorder(titledBorder1);
        mainPanel.setDoubleBuffered(false);
        mainPanel.setBounds(new Rectangle(4, 10, 458, 557));
        mainPanel.setLayout(null);
        lrgIconLabel.setBounds(new Rectangle(10, 68, 146, 17));
        lrgIconLabel.setText("Large Icon");
        smIconLabel.setText("Small Icon");
        smIconLabel.setBounds(new Rectangle(10, 21, 146, 17));
        smIconText.setBounds(new Rectangle(10, 44, 146, 17));
        lrgIconText.setBounds(new Rectangle(10, 91, 146, 17));
        iconPanel.add(smIconLabel, null);
        iconPanel.add(smIconText, null);
        iconPanel.add(lrgIconLabel, null);
        iconPanel.add(lrgIconText, null);
        mainPanel.add(beanNameLabel, null);
        mainPanel.add(beanNameText, null);
        mainPanel.add(beanClassLabel, null);
        mainPanel.add(beanClassText, null);
        mainPanel.add(genDescScrlPane, null);
        mainPanel.add(genDescLabel, null);
        mainPanel.add(localHomeJNDIText, null);
        mainPanel.add(localHomeJNDILabel, null);
        mainPanel.add(homeJNDIText, null);
        mainPanel.add(homeJNDILabel, null);
        mainPanel.add(localInfText, null);
        mainPanel.add(localInfLabel, null);
        mainPanel.add(localHomeInfText, null);
        mainPanel.add(localHomeInfLabel, null);
        mainPanel.add(remoteInfText, null);
        mainPanel.add(remoteInfLabel, null);
        mainPanel.add(homeInfText, null);
        mainPanel.add(homeInfLabel, null);
        // The description area sits inside the scroll pane's viewport, so long text scrolls within
        // the fixed 82-pixel-high box.
        genDescScrlPane.getViewport().add(genDescTxtAr, null);
        ctrlPanel.setLayout(borderLayout2);
        errLabel.setForeground(Color.red);
        errPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        cancel_btn.setText("Cancel");
        ok_btn.setText("Ok");
        // Layout: the absolutely positioned genPanel fills the centre. Below it, the buttons sit
        // above a left-aligned red error line.
        panel.add(genPanel, BorderLayout.CENTER);
        panel.add(ctrlPanel, BorderLayout.SOUTH);
        this.getContentPane().add(panel);
        ctrlPanel.add(errPanel, BorderLayout.SOUTH);
        errPanel.add(errLabel, null);
        ctrlPanel.add(btnPanel, BorderLayout.CENTER);
        btnPanel.add(ok_btn, null);
        btnPanel.add(cancel_btn, null);

        // Leaving the bean name field rebuilds the derived names from the current bean name,
        // package and types.
        beanNameText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                beanNameText_focusLost();
            }
        });

        // Item events arrive for both the deselected and the selected entry. Each handler reads
        // the current selection rather than the event, so both calls have the same effect.
        sesTypCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                sesTypCombo_itemStateChanged();
            }
        });
        pkgnm_txt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                pkgnm_txt_focusLost();
            }
        });
        bnTyp_cbx.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                bnTyp_cbx_itemStateChanged();
            }
        });
        infTyp_cbx.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                infTyp_cbx_itemStateChanged();
            }
        });
        prsisTypCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                prsisTypCombo_itemStateChanged();
            }
        });
        ok_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_btn_actionPerformed();
            }
        });
        cancel_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_btn_actionPerformed();
            }
        });
        // On the dialog itself, Escape closes it without passing on any result, and Enter runs the
        // same path as the OK button.
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                window_KeyPressed(ke);
            }
        });
    }

    /**
     * Fills the editable data source combo from a comma separated list.
     */
    private void populateBeanPoolCombo(String values) {
        // StringTokenizer skips empty tokens. "PoolA,PoolB" gives two items, while "" or ",,"
        // gives none. The combo is editable, so a name can still be typed when the list is empty.
        StringTokenizer st = new StringTokenizer(values, ",");
        Vector actualValues = new Vector();

        while (st.hasMoreTokens()) {
            actualValues.addElement(st.nextToken());
        }

        dataSource_cmbx = new JComboBox(actualValues);
        dataSource_cmbx.setEditable(true);
    }

    private void window_KeyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        } else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            ok_btn_actionPerformed();
        }
    }

    private void addGeneralPanelComp() {
        genPanel.setLayout(null);
        genPanel.setToolTipText("General Details");
        genPanel.add(cardPanel, null);
        genPanel.add(iconPanel, null);
        genPanel.add(mainPanel, null);
        genPanel.add(bnDetPanel, null);
    }

    /**
     * Refreshes only the package, bean type and interface caches (not the project name), then
     * picks the naming rule from the bean type.
     */
    private void beanNameText_focusLost() {
        packageName = pkgnm_txt.getText().trim();
        beanType = (String) bnTyp_cbx.getSelectedItem();
        infDetail = (String) infTyp_cbx.getSelectedItem();

        if ("Message Driven Bean".equals(beanType)) {
            updateValues_MDB();
        } else {
            updateValues_gen();
        }
    }

    /**
     * A message driven bean gets only a bean class, built from the untrimmed bean name. For
     * example, package "app.orders" and name "Order" give "app.orders.OrderBean", and an empty
     * name with an empty package gives "Bean". All interface and JNDI fields are cleared, and both
     * JNDI fields are locked, so OK skips their validation.
     */
    private void updateValues_MDB() {
        String pacgDot = "";

        // An empty package adds no prefix at all, so the class name does not start with a stray
        // dot.
        if (!"".equals(packageName)) {
            pacgDot = packageName + '.';
        }

        beanClassText.setText(pacgDot + beanNameText.getText() + "Bean");
        localHomeInfText.setText("");
        localInfText.setText("");
        localHomeJNDIText.setText("");
        localHomeJNDIText.setEditable(false);
        localHomeJNDIText.setText("");
        homeInfText.setText("");
        remoteInfText.setText("");
        homeJNDIText.setText("");
        homeJNDIText.setEditable(false);
        homeJNDIText.setText("");
    }

    /**
     * Does nothing when the trimmed bean name is empty, or when the interface is neither Remote
     * nor Local (such as the blank MDB entry). For example, package "app.orders" and name "Order"
     * give class "app.orders.OrderBean". Remote then fills home "app.orders.OrderHome" and remote
     * "app.orders.Order". Local instead fills "app.orders.OrderLocalHome" and
     * "app.orders.OrderLocal".
     */
    private void updateValues_gen() {
        String bnnm = beanNameText.getText().trim();

        if (!"".equals(bnnm)) {
            String pacgDot = "";

            if (!"".equals(packageName)) {
                pacgDot = packageName + '.';
            }

            if ("Remote".equals(infDetail)) {
                beanClassText.setText(pacgDot + bnnm + "Bean");
                localHomeInfText.setText("");
                localInfText.setText("");
                localHomeJNDIText.setText("");
                homeInfText.setText(pacgDot + bnnm + "Home");
                remoteInfText.setText(pacgDot + bnnm);
                // Only the JNDI field that belongs to the chosen interface is left editable. Since
                // OK validates only editable JNDI fields, this also decides which JNDI name gets
                // checked.
                localHomeJNDIText.setEditable(false);
                localHomeJNDIText.setText("");
                homeJNDIText.setEditable(true);
            } else if ("Local".equals(infDetail)) {
                beanClassText.setText(pacgDot + bnnm + "Bean");
                homeInfText.setText("");
                remoteInfText.setText("");
                homeJNDIText.setText("");
                localHomeInfText.setText(pacgDot + bnnm + "LocalHome");
                localInfText.setText(pacgDot + bnnm + "Local");
                localHomeJNDIText.setEditable(true);
                homeJNDIText.setEditable(false);
                homeJNDIText.setText("");
            }
        }
    }

    /**
     * Stateful enables the timeout and resets it to "0". Stateless disables it but keeps its text,
     * so getSesTimeOut still returns the last value typed.
     */
    private void sesTypCombo_itemStateChanged() {
        String sessionTypeVal = ((String) sesTypCombo.getSelectedItem()).trim();

        if ("Stateless".equals(sessionTypeVal)) {
            sesTimeOutText.setEnabled(false);
        } else if ("Stateful".equals(sessionTypeVal)) {
            sesTimeOutText.setEnabled(true);
            sesTimeOutText.setText("0");
        }
    }

    private void prsisTypCombo_itemStateChanged() {
        if ("Container".equals(prsisTypCombo.getSelectedItem())) {
        }
    }

    private void projnm_txt_itemStateChanged() {
        setMainValues();
        setOtherValues();
    }

    /**
     * Leaving the package field refreshes all cached inputs and rebuilds the derived names for the
     * current bean type.
     */
    private void pkgnm_txt_focusLost() {
        setMainValues();
        setOtherValues();
    }

    /**
     * Choosing Message Driven Bean adds and selects a blank interface, disables the interface
     * combo, locks both JNDI fields, shows the empty card and clears the interface and JNDI texts.
     * Any other type drops the blank entry and re-enables the combo. Selecting index 0 (Remote)
     * then fires the interface listener, which rebuilds the names.
     */
    private void bnTyp_cbx_itemStateChanged() {
        String bnType = (String) bnTyp_cbx.getSelectedItem();

        if ("Message Driven Bean".equals(bnType)) {
            infVal.addElement("");
            // Selecting the blank entry fires infTyp_cbx_itemStateChanged with interface "". This
            // matches neither branch of updateValues_gen, so the fields are cleared only by
            // refreshValues below.
            infTyp_cbx.setSelectedItem("");
            infTyp_cbx.setEnabled(false);
            homeJNDIText.setEditable(false);
            localHomeJNDIText.setEditable(false);
            card.show(cardPanel, "Empty");
            refreshValues();
        } else {
            infTyp_cbx.setEnabled(true);
            // When no blank entry is present, for example on a switch from Session to Entity, this
            // removes nothing. The interface is still reset to Remote.
            infVal.removeElement("");
            infTyp_cbx.setSelectedIndex(0);

            if ("Session Bean".equals(bnType)) {
                card.show(cardPanel, "Session");
            } else if ("Entity Bean".equals(bnType)) {
                card.show(cardPanel, "Entity");
            }
        }
    }

    private void refreshValues() {
        homeInfText.setText("");
        remoteInfText.setText("");
        localHomeInfText.setText("");
        localInfText.setText("");
        homeJNDIText.setText("");
        localHomeJNDIText.setText("");
    }

    /**
     * Calls updateValues_gen directly rather than setOtherValues. While Message Driven Bean is
     * selected the interface is blank, so nothing is rebuilt.
     */
    private void infTyp_cbx_itemStateChanged() {
        setMainValues();
        updateValues_gen();
    }

    /**
     * Copies the trimmed project and package text and the two combo selections into the cached
     * fields. The derived-name methods and the OK check depend on these fields.
     */
    private void setMainValues() {
        Object projObj = projnm_txt.getText();

        if (projObj != null) {
            projectName = ((String) projObj).trim();
        }

        Object packObj = pkgnm_txt.getText();

        if (packObj != null) {
            packageName = ((String) packObj).trim();
        }

        beanType = (String) bnTyp_cbx.getSelectedItem();
        infDetail = (String) infTyp_cbx.getSelectedItem();
    }

    private void setOtherValues() {
        if ("Message Driven Bean".equals(beanType)) {
            updateValues_MDB();
        } else {
            updateValues_gen();
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and returns, leaving the dialog
     * open. A successful validateText returns "". Each check that passes clears the error line, so
     * a stale message does not remain.
     */
    private void ok_btn_actionPerformed() {
        // The timeout and JNDI fields are validated only while editable (and, for the timeout,
        // enabled), so a field locked for the current bean, session or interface type never blocks OK.
        if (sesTimeOutText.isEditable() && sesTimeOutText.isEnabled()) {
            String result = sesTimeOutText.validateText(false, true, false, true, true);

            if (!"".equals(result)) {
                errLabel.setText(" * Invalid input for Session Timeout !");

                return;
            } else {
                errLabel.setText("");
            }
        }

        if (homeJNDIText.isEditable()) {
            String result = homeJNDIText.validateText(false, false, false, false, true);

            if (!"".equals(result)) {
                errLabel.setText(" * Invalid input for Home JNDI  !");

                return;
            } else {
                errLabel.setText("");
            }
        }

        if (localHomeJNDIText.isEditable()) {
            String result = localHomeJNDIText.validateText(false, false, false, false, true);

            if (!"".equals(result)) {
                errLabel.setText(" * Invalid input for Local Home JNDI !");

                return;
            } else {
                errLabel.setText("");
            }
        }

        // The package is validated on every OK, independent of the bean type.
        if (!pkgnm_txt.validatePackage()) {
            errLabel.setText(" * Invalid package name !");

            return;
        }

        // Recomputes the caches and derived names here, so the result reflects the current package
        // and types even if no focus-lost event ran after the last edit.
        setMainValues();
        setOtherValues();

        // The bean name is compared untrimmed, so text made only of spaces passes this check. The
        // project and package names were trimmed by setMainValues.
        beanName = beanNameText.getText();

        if (("".equals(beanName) || "".equals(packageName)) || "".equals(projectName)) {
            errLabel.setText(" * Bean/ Project/ Package name missing !");
        } else {
            errLabel.setText("");

            // With any other parent, the error line is cleared but the dialog stays open and
            // nothing is passed on.
            if (parent instanceof J2eeFrame) {
                J2eeFrame frame = (J2eeFrame) parent;
                setGenDetailValues();
                frame.setGenDetail(genDetScreenVal);
                dispose();
            }
        }
    }

    private void cancel_btn_actionPerformed() {
        dispose();
    }

    private String getBeanName() {
        return beanNameText.getText().trim();
    }

    public void setBeanName(String txt) {
        beanNameText.setText(txt);
    }

    private String getBeanClass() {
        return beanClassText.getText().trim();
    }

    private void setBeanClass(String arg) {
        beanClassText.setText(arg);
    }

    private String getHomeInf() {
        return homeInfText.getText().trim();
    }

    private void setHomeInf(String arg) {
        homeInfText.setText(arg);
    }

    private String getRemoteInf() {
        return remoteInfText.getText().trim();
    }

    private void setRemoteInf(String arg) {
        remoteInfText.setText(arg);
    }

    private String getLclHmInf() {
        return localHomeInfText.getText().trim();
    }

    private void setLclHmInf(String arg) {
        localHomeInfText.setText(arg);
    }

    private String getLclInf() {
        return localInfText.getText().trim();
    }

    private void setLclInf(String arg) {
        localInfText.setText(arg);
    }

    private String getHmJNDI() {
        return homeJNDIText.getText().trim();
    }

    private void setHmJNDI(String arg) {
        homeJNDIText.setText(arg);
    }

    private String getLclHmJNDI() {
        return localHomeJNDIText.getText().trim();
    }

    private void setLclHmJNDI(String arg) {
        localHomeJNDIText.setText(arg);
    }

    private String getDescription() {
        return genDescTxtAr.getText().trim();
    }

    /**
     * Appends to the text area rather than replacing its text. Loading values twice therefore
     * joins the two descriptions together.
     */
    private void setDescription(String arg) {
        genDescTxtAr.append(arg);
    }

    private String getProjName() {
        return projnm_txt.getText().trim();
    }

    private void setProjName(String arg) {
        projnm_txt.setText(arg);
    }

    private String getPkgName() {
        return pkgnm_txt.getText().trim();
    }

    private void setPkgName(String arg) {
        pkgnm_txt.setText(arg);
    }

    private String getBeanType() {
        return (String) bnTyp_cbx.getSelectedItem();
    }

    /**
     * Changing the selection fires bnTyp_cbx_itemStateChanged. That can switch the card, reset the
     * interface and clear or rebuild the derived fields.
     */
    private void setBeanType(String arg) {
        bnTyp_cbx.setSelectedItem(arg);
    }

    private String getInfType() {
        return (String) infTyp_cbx.getSelectedItem();
    }

    private void setInfType(String arg) {
        infTyp_cbx.setSelectedItem(arg);
    }

    private String getSesType() {
        return (String) sesTypCombo.getSelectedItem();
    }

    private void setSesType(String arg) {
        sesTypCombo.setSelectedItem(arg);
    }

    private String getTransType() {
        return (String) tranTypCombo.getSelectedItem();
    }

    private void setTransType(String arg) {
        tranTypCombo.setSelectedItem(arg);
    }

    private String getSesTimeOut() {
        return sesTimeOutText.getText().trim();
    }

    private void setSesTimeOut(String arg) {
        sesTimeOutText.setText(arg);
    }

    private String getPersisType() {
        return (String) prsisTypCombo.getSelectedItem();
    }

    private void setPersisType(String arg) {
        prsisTypCombo.setSelectedItem(arg);
    }

    private String getDSN() {
        return dataSrcText.getText().trim();
    }

    private void setDSN(String arg) {
        dataSrcText.setText(arg);
    }

    /**
     * The combo is editable, so the selected value may be a typed name that is not in the list.
     */
    private String getDataSource_session() {
        return (String) dataSource_cmbx.getSelectedItem();
    }

    private void setDataSource_session(String dsn) {
        dataSource_cmbx.setSelectedItem(dsn);
    }

    /**
     * Encodes the checkbox as the strings "True" or "False", which is the form setReEnt reads
     * back.
     */
    private String getReEnt() {
        String reentrantStatus;

        if (reEntCheckBox.isSelected()) {
            reentrantStatus = "True";
        } else {
            reentrantStatus = "False";
        }

        return reentrantStatus;
    }

    private void setReEnt(String arg) {
        // Only the exact string "True" ticks the box. "true", any other text or null clears it.
        if ("True".equals(arg)) {
            reEntCheckBox.setSelected(true);
        } else {
            reEntCheckBox.setSelected(false);
        }
    }

    /**
     * The icon paths are returned untrimmed, unlike the other text fields.
     */
    private String getLargeIcon() {
        return lrgIconText.getText();
    }

    private void setLargeIcon(String arg) {
        lrgIconText.setText(arg);
    }

    private String getSmallIcon() {
        return smIconText.getText();
    }

    private void setSmallIcon(String arg) {
        smIconText.setText(arg);
    }

    /**
     * Fills only the project text field. The cached projectName is updated the next time
     * setMainValues runs, which OK always does.
     */
    public void populateValues(String activeProject) {
        projnm_txt.setText(activeProject);
    }

    public void populateValues() {
    }

    /**
     * Builds a fresh object from the widgets' current contents. The session, entity and data
     * source values are copied whatever bean type is selected.
     */
    private void setGenDetailValues() {
        genDetScreenVal = new GenDetScreenVal();
        genDetScreenVal.setBeanName(getBeanName());
        genDetScreenVal.setBeanClass(getBeanClass());
        genDetScreenVal.setHomeInf(getHomeInf());
        genDetScreenVal.setRemoteInf(getRemoteInf());
        genDetScreenVal.setLclHmInf(getLclHmInf());
        genDetScreenVal.setLclInf(getLclInf());
        genDetScreenVal.setHmJNDI(getHmJNDI());
        genDetScreenVal.setLclHmJNDI(getLclHmJNDI());
        genDetScreenVal.setDescription(getDescription());
        genDetScreenVal.setProjName(getProjName());
        genDetScreenVal.setPkgName(getPkgName());
        genDetScreenVal.setBeanType(getBeanType());
        genDetScreenVal.setInfType(getInfType());
        genDetScreenVal.setSesType(getSesType());
        genDetScreenVal.setTransType(getTransType());
        genDetScreenVal.setSesTimeOut(getSesTimeOut());
        genDetScreenVal.setPersisType(getPersisType());
        genDetScreenVal.setDSN(getDSN());
        genDetScreenVal.setDataSource_session(getDataSource_session());
        genDetScreenVal.setReEnt(getReEnt());
        genDetScreenVal.setLargeIcon(getLargeIcon());
        genDetScreenVal.setSmallIcon(getSmallIcon());
    }

    /**
     * Order matters here. setBeanType and setInfType run after the interface and JNDI setters, so
     * the listeners they trigger can overwrite those fields. Moving to Message Driven Bean clears
     * them, and an interface change rebuilds them from the bean name and package loaded just
     * before. setInfType runs after setBeanType, so the interface reset done by the bean type
     * listener is replaced by the loaded interface type.
     */
    public void setAllValues(GenDetScreenVal genDetScreenVal) {
        this.setBeanName(genDetScreenVal.getBeanName());
        this.setBeanClass(genDetScreenVal.getBeanClass());
        this.setHomeInf(genDetScreenVal.getHomeInf());
        this.setRemoteInf(genDetScreenVal.getRemoteInf());
        this.setLclHmInf(genDetScreenVal.getLclHmInf());
        this.setLclInf(genDetScreenVal.getLclInf());
        this.setHmJNDI(genDetScreenVal.getHmJNDI());
        this.setLclHmJNDI(genDetScreenVal.getLclHmJNDI());
        this.setDescription(genDetScreenVal.getDescription());
        this.setProjName(genDetScreenVal.getProjName());
        this.setPkgName(genDetScreenVal.getPkgName());
        this.setBeanType(genDetScreenVal.getBeanType());
        this.setInfType(genDetScreenVal.getInfType());
        this.setSesType(genDetScreenVal.getSesType());
        this.setTransType(genDetScreenVal.getTransType());
        this.setSesTimeOut(genDetScreenVal.getSesTimeOut());
        this.setPersisType(genDetScreenVal.getPersisType());
        this.setDSN(genDetScreenVal.getDSN());
        this.setDataSource_session(genDetScreenVal.getDataSource_session());
        this.setReEnt(genDetScreenVal.getReEnt());
        this.setLargeIcon(genDetScreenVal.getLargeIcon());
        this.setSmallIcon(genDetScreenVal.getSmallIcon());
    }
}
