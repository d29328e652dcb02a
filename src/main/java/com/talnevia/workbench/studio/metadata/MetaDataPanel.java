/*
 * Shows a workflow one node at a time as HTML in a dialog, and lets the user move between nodes,
 * print one node, or preview the whole flow. MetaDataGenerator parses the workflow from an XML
 * file into a map of WFNodeModel objects keyed by Integer node id. The static setXMLFileName must
 * run before getInstance and display, because loadData reads the static file name and
 * updateFrameData reads the map that loadData fills. Navigation keeps a history of visited node id
 * strings in indicesOfNodes, with index as its cursor: Previous and Next move the cursor, while a
 * pick in the successor combo or a typed id in the jump field moves to a node and records it.
 * Preview walks the graph recursively from node 1, collects TextPrint pieces into an array and
 * lays them out in a grid inside a landscape print preview.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.util.GridPrint;
import com.talnevia.workbench.studio.metadata.print.util.PagePrint;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Handles its own button and combo events through actionPerformed, which branches on the action
 * command string.
 */
public class MetaDataPanel extends JPanel implements ActionListener {

    /**
     * The dialog that hosts the panel; display adds the panel to it, and closing the window
     * disposes it.
     */
    final private JDialog frame = new JDialog();

    /**
     * Set by the constructor to the panel just built, so it refers to the most recently created
     * panel; display adds this reference to the dialog rather than this.
     */
    private static MetaDataPanel instance;

    /**
     * Starts empty, so a first setXMLFileName("") call counts as the same file. loadData parses
     * this path and createPrint takes the preview title from it.
     */
    private static String xmlFileName = "";

    /**
     * Maps Integer node id to WFNodeModel and is replaced by every loadData call. Being static, it
     * is shared by all panels, and it is also handed to the link listener.
     */
    private static HashMap nodeInfo;

    private JEditorPane textPane;

    private JScrollPane scrollPane;

    private JPanel navPanel, jumpToNodePanel, nodeSelectionPanel,
            buttonPanel, contentPanel;

    /**
     * Lists the current node's successor ids after a blank first entry; picking one moves to that
     * node.
     */
    private JComboBox nextNodeCombo;

    private DefaultComboBoxModel comboBoxModel;

    /**
     * Set true after each navigation resets the combo to blank. A combo event clears it, and a
     * jump-field event that finds it clear reads the typed id and sets it again.
     */
    private boolean comboUpdated;

    private JButton previousButton, nextButton, printButton,
            printPreviewButton;

    private JTextField jumpToNodeTF;

    private BorderLayout borderLayout;

    /**
     * Replaced by each loadData call; its node map becomes nodeInfo.
     */
    private MetaDataGenerator metadataGen;

    /**
     * Cursor into indicesOfNodes for the node on screen, 0 for the first node; the Previous branch
     * resets it to 0 whenever a decrement would take it below 0.
     */
    private int index;

    /**
     * Id string of the history entry under the cursor, refreshed at the start of each navigation
     * step.
     */
    private String curNodeID;

    /**
     * Visited node id strings in display order. Entries after index are the forward history that
     * Next replays, and a pick that differs from the next entry truncates them.
     */
    private Vector indicesOfNodes = new Vector();

    /**
     * Rebuilt by updateFrameData. Every navigation tells it the new current node, and the Print
     * branch asks it which node is current.
     */
    private SimpleLinkListener linkListener;

    /**
     * Static, like the file name, so it reflects the most recent setXMLFileName call for every
     * panel.
     */
    private static boolean isNewXMLFile;

    /**
     * Visit counts by node id, shared by every call of one preview walk.
     */
    private int[] visitedNodes;

    // factory method
    public static MetaDataPanel getInstance() {
        // Each call builds a new panel, and the constructor also stores that panel in the static
        // instance field.
        return new MetaDataPanel();
    }

    /**
     * Example: with "a.xml" stored, passing "a.xml" clears the flag, while passing "b.xml" stores
     * the new name and sets the flag. A null argument throws NullPointerException on the equals
     * call.
     */
    public static void setXMLFileName(String fileName) {
        if (fileName.equals(xmlFileName)) {
            isNewXMLFile = false;
        } else {
            xmlFileName = fileName;
            isNewXMLFile = true;
        }
    }

    /**
     * Reads a static flag, so the answer depends on the last setXMLFileName call, not on this
     * panel.
     */
    public boolean isNewXMLFileName() {
        return isNewXMLFile;
    }

    /**
     * Only builds the widgets; no file is parsed until display runs loadData.
     */
    private MetaDataPanel() {
        instance = this;
        init();
    }

    /**
     * The dialog is made visible before loadData and updateFrameData run, so parsing happens after
     * the window is shown, on the same thread.
     */
    public void display() {
        frame.getContentPane().add(instance);
        // The setLocation call right after overrides the centring from setLocationRelativeTo,
        // leaving the top-left corner at 100, 100.
        frame.setLocationRelativeTo(null);
        frame.setLocation(100, 100);
        frame.setResizable(true);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });
        frame.setSize(500, 600);
        frame.setVisible(true);
        // Must precede updateFrameData, which reads node 1 from the map this call fills.
        loadData();
        updateFrameData();
    }

    /**
     * Lays out the toolbar row (navigation buttons, jump field, successor combo, print buttons) at
     * the top and the scrolled HTML pane in the centre.
     */
    private void init() {

        borderLayout = new BorderLayout();
        this.setLayout(borderLayout);

        navPanel = new JPanel();
        jumpToNodePanel = new JPanel();
        nodeSelectionPanel = new JPanel();
        contentPanel = new JPanel();

        navPanel.setLayout(new BorderLayout());
        jumpToNodePanel.setLayout(new BorderLayout());
        nodeSelectionPanel.setLayout(new BorderLayout());

        // Image file names are appended to this value with no separator, so the configured folder
        // value has to end with one for the icons to resolve.
        String imagepath = ResourcePropertyManager.get("imagesFolder");

        // creates previous and next node selection buttons
        previousButton = new JButton(new ImageIcon(imagepath
                + "PreviousPage.gif"));
        // These commands select the "previous" and "next" branches of actionPerformed.
        previousButton.setActionCommand("previous");
        previousButton.setToolTipText("Previous");
        nextButton = new JButton(new ImageIcon(imagepath + "NextPage.gif"));
        nextButton.setActionCommand("next");
        nextButton.setToolTipText("Next");
        previousButton.addActionListener(this);
        nextButton.addActionListener(this);

        // creates next node selection combo box
        nextNodeCombo = new JComboBox();
        // A JComboBox fires its events with the command "comboBoxChanged", which is the branch
        // actionPerformed uses for picks.
        nextNodeCombo.addActionListener(this);
        // creates button panel
        buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);

        // creates jump to node index panel
        JLabel jumpNodeLabel = new JLabel("Jump to :");
        jumpToNodeTF = new JTextField();
        jumpToNodeTF.setColumns(3);
        jumpToNodeTF.setActionCommand("comboBoxChanged");
        // Only Enter is handled. Text that is not an integer prints the stack trace and clears the
        // field, so entering "abc" changes no node.
        jumpToNodeTF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    String jumpNode = jumpToNodeTF.getText();
                    try {
                        int jumpNodeId = Integer.parseInt(jumpNode);
                        nextNodeCombo
                                .setSelectedItem(new Integer(jumpNodeId));
                        comboUpdated = false;
                        // The event carries the field as its source and the "comboBoxChanged"
                        // command; since comboUpdated was just cleared, that branch reads the id
                        // from the field text instead of the combo.
                        ActionEvent actionEvent = new ActionEvent(jumpToNodeTF,
                                100001, "comboBoxChanged");
                        ActionListener[] listeners = nextNodeCombo
                                .getActionListeners();
                        for (int i = 0; i < listeners.length; i++) {
                            listeners[0].actionPerformed(actionEvent);
                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        jumpToNodeTF.setText("");
                        return;
                    }

                }
            }
        });
        buttonPanel.add(jumpNodeLabel);
        buttonPanel.add(jumpToNodeTF);
        JLabel nextNodeLabel = new JLabel("   Nexts :");
        buttonPanel.add(nextNodeLabel);

        buttonPanel.add(nextNodeCombo);

        // creates print and print-preview buttons
        printButton = new JButton(new ImageIcon(imagepath + "printer.gif"));
        printPreviewButton = new JButton(new ImageIcon(imagepath
                + "print_preview.gif"));
        printButton.setToolTipText("Print");
        printPreviewButton.setToolTipText("Preview");
        printButton.setActionCommand("Print");
        printButton.addActionListener(this);
        printPreviewButton.setEnabled(true);
        printPreviewButton.addActionListener(this);
        printPreviewButton.setActionCommand("Preview");

        buttonPanel.add(printButton);
        buttonPanel.add(printPreviewButton);

        // Both start disabled because the history holds only the first node until the user moves.
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        buttonPanel.setVisible(true);
        this.add(buttonPanel, BorderLayout.NORTH);

        Font f = new Font("Arial", Font.PLAIN, 12);
        // updateFrameData puts read-only HTML into this pane. It sits inside contentPanel, and
        // that panel is what the scroll pane's viewport holds.
        this.textPane = new JEditorPane();
        textPane.setFont(f);
        contentPanel.setLayout(new BorderLayout());

        contentPanel.add(textPane, BorderLayout.CENTER);

        scrollPane = new JScrollPane();

        scrollPane.setPreferredSize(new Dimension(420, 550));
        scrollPane.getViewport().add(contentPanel, null);
        this.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Each call creates a new generator that parses the file named by the static field, and its
     * node map replaces nodeInfo for every panel.
     */
    public void loadData() {
        metadataGen = new MetaDataGenerator(xmlFileName);
        metadataGen.parseWorkflowXml();
        nodeInfo = metadataGen.getWFNodes();
    }

    /**
     * Resets the view to the node under key 1, treating it as the flow's first node. If the map
     * has no key 1, firstNode is null and the next line throws NullPointerException.
     */
    public void updateFrameData() {
        // showing details of first node
        WFNodeModel firstNode = (WFNodeModel) nodeInfo
                .get(new Integer(1));
        curNodeID = firstNode.getWFNodeId();
        String nodeType = firstNode.getWFNodeType();
        frame.setTitle(nodeType + " Node: [Node Id - " + curNodeID + ']');
        String nextNodeID = "";
        // Only a Start node fills in the successor; for any other type the combo holds two blank
        // entries. Example: a Start node whose next id is "2" gives the choices "" and "2".
        if ("Start".equals(nodeType)) {
            nextNodeID = firstNode.getNextNodeId();
        }

        // setCurrentNodeType is called after setCurrentNodeId, here and in every navigation
        // branch.
        linkListener = new SimpleLinkListener(textPane, nodeInfo);
        linkListener.setCurrentNodeId(curNodeID);
        linkListener.setCurrentNodeType();
        comboBoxModel = new DefaultComboBoxModel();
        comboBoxModel.addElement("");
        comboBoxModel.addElement(nextNodeID);
        nextNodeCombo.setModel(comboBoxModel);

        // On a new panel index is 0, so node 1's id becomes history entry 0.
        indicesOfNodes.add(index, curNodeID);

        textPane.setEditable(false);
        // The content type must be HTML before setText, so that the markup from the node model is
        // rendered rather than shown as plain text.
        textPane.setContentType("text/html");

        // The page is built from the header, one block per action (with false as the second
        // argument, unlike the Print branch), and the end details.
        String details = firstNode.getNodeHeader();
        Vector actionSet = firstNode.getActionSet();
        if (actionSet != null) {

            for (int i = 0; i < actionSet.size(); i++) {
                details += firstNode.getActionInformation(i, false);
            }
        }

        details += firstNode.getNodeEndDetails();
        textPane.setText(details);

        // A new file also disables both navigation buttons again.
        if (isNewXMLFileName()) {

            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            frame.setVisible(true);
        }
    }

    /**
     * Branches on the action command. "previous" and "next" replay the history, "comboBoxChanged"
     * moves to a picked or typed node, "Print" prints one node, and "Preview" builds the
     * whole-flow preview.
     */
    public void actionPerformed(ActionEvent e) {
        if ("previous".equals(e.getActionCommand())) {

            // showing details of previous visited node

            index--;
            if (index < 0) {
                index = 0;
                return;
            } else if (index == 0) { // disable 'previous' button if only
                // first node left
                previousButton.setEnabled(false);
                if (indicesOfNodes.size() > 0) { // enable 'next' button as
                    // atleast one node present
                    // in index vector
                    if (!nextButton.isEnabled()) {
                        nextButton.setEnabled(true);
                    }
                }

            } else if (index > 0) {
                if (!nextButton.isEnabled()) {
                    nextButton.setEnabled(true);
                }
            }

            // History entries are strings, so the map lookup converts them to Integer keys.
            curNodeID = (String) indicesOfNodes.elementAt(index);
            WFNodeModel nextNode = (WFNodeModel) nodeInfo
                    .get(new Integer(curNodeID));
            String nodeType = nextNode.getWFNodeType();

            String nextNodeID = (String) indicesOfNodes.elementAt(index);
            frame.setTitle(nodeType + " Node: [Node Id - " + nextNodeID + ']');
            linkListener.resetOpenLinksList();
            linkListener.setCurrentNodeId(nextNodeID);
            linkListener.setCurrentNodeType();

            // These types start their page with the header; any other type, such as a Decision,
            // End or Done node, starts with getNodeDetails instead.
            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")
                    || nodeType.startsWith("Ta") || nodeType.startsWith("Jo")
                    || nodeType.startsWith("Lo") || nodeType.startsWith("Con")
                    || nodeType.startsWith("Br") || nodeType.startsWith("Sw")) {

                String details = nextNode.getNodeHeader();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            } else {

                String details = nextNode.getNodeDetails();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            }

            textPane.updateUI();

            // Refills the combo with the node's successors. The listed single-exit types get their
            // one id, a Decision gets its key 1 and key 0 targets, and End or Done disable the
            // combo and leave its old model in place.
            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")
                    || nodeType.startsWith("Ta") || nodeType.startsWith("Sw")
                    || nodeType.startsWith("Lo") || nodeType.startsWith("Con")
                    || nodeType.startsWith("Br")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("De")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                HashMap nexts = nextNode.getNextNodeIds();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                // Key 1's target is listed before key 0's, the reverse of the order the preview
                // walk follows.
                tempModel.addElement(nexts.get(new Integer(1)));
                tempModel.addElement(nexts.get(new Integer(0)));
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Jo")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if ("End".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            } else if ("Done".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            }

            // Leaves the combo blank and flags that it was reset by code rather than by a user
            // pick.
            nextNodeCombo.setSelectedItem("");
            comboUpdated = true;
        } else if ("next".equals(e.getActionCommand())) {
            // Only the Previous branch enables Next, and it always leaves at least one history
            // entry after the cursor, so this increment stays inside the history. Example: history
            // ["1","2","5"] at index 1 moves to 2, which is the last entry, so Next is disabled.
            curNodeID = (String) indicesOfNodes.elementAt(index);
            index++;
            if (index == indicesOfNodes.size() - 1) {
                nextButton.setEnabled(false);
            }
            String nextNodeID = (String) indicesOfNodes.elementAt(index);
            WFNodeModel nextNode = (WFNodeModel) nodeInfo
                    .get(new Integer(nextNodeID));
            String nodeType = nextNode.getWFNodeType();
            linkListener.resetOpenLinksList();
            linkListener.setCurrentNodeId(nextNodeID);
            linkListener.setCurrentNodeType();
            frame.setTitle(nodeType + " Node: [Node Id - " + nextNodeID + ']');
            // Single-exit types get their one successor in the combo, the De branch lists both
            // Decision targets, and End or Done disable the combo.
            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Ta")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Sw")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Lo")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Con")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Br")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("De")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                HashMap nexts = nextNode.getNextNodeIds();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nexts.get(new Integer(1)));
                tempModel.addElement(nexts.get(new Integer(0)));
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Jo")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if ("End".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            } else if ("Done".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            }

            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")
                    || nodeType.startsWith("Ta") || nodeType.startsWith("Jo")
                    || nodeType.startsWith("Lo") || nodeType.startsWith("Con")
                    || nodeType.startsWith("Br") || nodeType.startsWith("Sw")) {

                String details = nextNode.getNodeHeader();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            } else {

                String details = nextNode.getNodeDetails();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            }

            textPane.updateUI();

            // The cursor is now at least 1, so there is always an entry to go back to.
            previousButton.setEnabled(true);

            previousButton.updateUI();
            nextNodeCombo.setSelectedItem("");
            comboUpdated = true;
        } else if ("comboBoxChanged".equals(e.getActionCommand())) {
            // showing details of visited node

            if (e.getSource().equals(nextNodeCombo)) {
                if (comboUpdated) {
                    comboUpdated = false;
                }
            }

            String selectedIndex;
            // A jump-field event arrives with the flag already cleared by the key listener; it
            // takes the typed id, empties the field and sets the flag.
            if (e.getSource().equals(jumpToNodeTF) && !comboUpdated) {
                selectedIndex = jumpToNodeTF.getText();
                jumpToNodeTF.setText("");
                comboUpdated = true;
            } else {

                // After a model reset the selected item is the blank first entry, so this text is
                // "" until the user picks a successor.
                selectedIndex = nextNodeCombo.getSelectedItem().toString();

            }

            // A blank pick only clears the flag and then reaches the return below, leaving the
            // view unchanged.
            if ("".equals(selectedIndex)) { // no node selected i.e. user has
                // not wanted to change the
                // screen view

                if (comboUpdated) {
                    comboUpdated = false;
                }
            } else if (indicesOfNodes.contains(new Integer(selectedIndex))) {
                if (comboUpdated) {
                    comboUpdated = false;
                    return;
                }
            }
            curNodeID = (String) indicesOfNodes.elementAt(index);

            String nextNodeID = selectedIndex;

            if ("".equals(nextNodeID)) {
                return;
            }

            // Ids with no node in the map are dropped here, before index is incremented, so the
            // history and the cursor stay as they were.
            if (nodeInfo.get(new Integer(nextNodeID)) == null) {
                return;
            }

            // index entered by the user is other than the node-ids presently
            // present in indexOfNodes vector

            index++;

            WFNodeModel nextNode = (WFNodeModel) nodeInfo
                    .get(new Integer(nextNodeID));
            String nodeType = nextNode.getWFNodeType();
            linkListener.resetOpenLinksList();
            linkListener.setCurrentNodeId(nextNodeID);
            linkListener.setCurrentNodeType();
            frame.setTitle(nodeType + " Node: [Node Id - " + nextNodeID + ']');
            // Example: history ["1","2","5","7"] with the cursor moving from 1 to 2. Picking "5"
            // matches entry 2 and keeps the forward history, while picking "6" cuts the history to
            // ["1","2"] and appends "6". At the end of the history the id is simply appended.
            if (index < indicesOfNodes.size()) {
                String nextNodeInIndexList = indicesOfNodes.elementAt(index)
                        .toString();
                if (!nextNodeID.equals(nextNodeInIndexList)) { // removing all
                    // next
                    // nodes of the
                    // current
                    // node
                    Vector newIndices = new Vector();
                    for (int i = 0; i < index; i++) {
                        newIndices.add(i, indicesOfNodes.elementAt(i));
                    }
                    indicesOfNodes = newIndices;
                    indicesOfNodes.add(index, nextNodeID);

                }
            } else {
                indicesOfNodes.add(index, nextNodeID);
            }

            // The new node is last in the history unless a matching forward entry was kept, in
            // which case Next keeps its current state.
            if (index == indicesOfNodes.size() - 1) {
                nextButton.setEnabled(false);
            }

            nodeType = nextNode.getWFNodeType();
            textPane.setEditable(false);
            textPane.setContentType("text/html");

            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")
                    || nodeType.startsWith("Ta") || nodeType.startsWith("Jo")
                    || nodeType.startsWith("Lo") || nodeType.startsWith("Con")
                    || nodeType.startsWith("Br") || nodeType.startsWith("Sw")) {

                String details = nextNode.getNodeHeader();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            } else {

                String details = nextNode.getNodeDetails();
                Vector actionSet = nextNode.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += nextNode.getActionInformation(i, false);
                    }
                }

                details += nextNode.getNodeEndDetails();
                textPane.setText(details);
            }

            textPane.updateUI();

            previousButton.setEnabled(true);

            previousButton.updateUI();

            if (nodeType.startsWith("Pr") || nodeType.startsWith("St")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Ta")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Sw")) {

                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);

            } else if (nodeType.startsWith("Lo")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Con")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Br")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("De")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }

                HashMap nexts = nextNode.getNextNodeIds();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");

                tempModel.addElement(nexts.get(new Integer(1)));
                tempModel.addElement(nexts.get(new Integer(0)));
                nextNodeCombo.setModel(tempModel);
            } else if (nodeType.startsWith("Jo")) {
                if (!nextNodeCombo.isEnabled()) {
                    nextNodeCombo.setEnabled(true);
                }
                nextNodeID = nextNode.getNextNodeId();
                DefaultComboBoxModel tempModel;
                tempModel = new DefaultComboBoxModel();
                tempModel.addElement("");
                tempModel.addElement(nextNodeID);
                nextNodeCombo.setModel(tempModel);
            } else if ("End".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            } else if ("Done".equals(nodeType)) {
                nextNodeCombo.setEnabled(false);
            }

            nextNodeCombo.setSelectedItem("");
            comboUpdated = true;

        } else if ("Print".equals(e.getActionCommand())) {
            // With an empty jump field, the current node is rebuilt with true as the action flag
            // and printed from a separate pane scaled to the page width. Otherwise the visible
            // pane is printed as it is.
            if ("".equals(jumpToNodeTF.getText())) {
                // prints the details of the node currently being viewed

                WFNodeModel wfNodeModel = (WFNodeModel) nodeInfo
                        .get(new Integer(linkListener.getCurrentNodeId()));
                String details = wfNodeModel.getNodeHeader();
                Vector actionSet = wfNodeModel.getActionSet();
                if (actionSet != null) {

                    for (int i = 0; i < actionSet.size(); i++) {
                        details += wfNodeModel.getActionInformation(i, true);
                    }
                }

                details += wfNodeModel.getNodeEndDetails();
                final JEditorPane tempPane = new JEditorPane("text/html",
                        details);
                // invokeLater runs the print after the current event has been handled on the event
                // dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        DocumentRenderer renderer = new DocumentRenderer();
                        renderer.setScaleWidthToFit(true);
                        renderer.print(tempPane);
                    }
                });

            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        DocumentRenderer renderer = new DocumentRenderer();
                        renderer.print(textPane);
                    }
                });

            }
        } else if ("Preview".equals(e.getActionCommand())) {
            // The preview holds at most 10000 pieces, and node ids must stay below 1000; a larger
            // id makes visitedNodes[id] throw ArrayIndexOutOfBoundsException.
            TextPrint[] details = new TextPrint[10000];
            int i = 0;
            int startNode = 1;

            // A fresh count array is made for each preview, so nodes shown in an earlier preview
            // are printed again.
            visitedNodes = new int[1000];
            // The returned count is not needed here, because createPrint skips the unused null
            // slots.
            populateTextPrintArray(details, startNode, i);

            // PagePrint wraps the grid with MyPageDecorator, and the preview's print manager is
            // set to landscape before the preview opens.
            PrintPreview preview = new PrintPreview(new PagePrint(
                    createPrint(details), new MyPageDecorator()));
            preview.getPreviewPanel().getPrintManager()
                    .setOrientation(PageFormat.LANDSCAPE);
            preview.open();
        }

    }

    /**
     * Walks depth-first from node id, writing pieces into details from slot i and returning the
     * next free slot, which callers pass on as the new i. A missing id returns i unchanged, so the
     * walk stops at any node the map lacks.
     */
    private int populateTextPrintArray(TextPrint[] details, int id, int i) {
        int[] visitedNodes = this.visitedNodes;
        Vector nextnodes = new Vector();
        String nextNodeID = "";
        WFNodeModel wfNodeModel;

        wfNodeModel = (WFNodeModel) nodeInfo.get(new Integer(id));

        if (wfNodeModel == null) {
            return i;
        }

        String type = wfNodeModel.getWFNodeType();

        // Single-exit types are printed once: header pieces, one piece per action, then the end
        // piece, after which the walk follows the successor.
        if ("Process".equals(type) || "Start".equals(type)
                || "Task".equals(type) || "Join".equals(type)
                || "Switch".equals(type)) {
            if (visitedNodes[id] > 0) {
                return i;
            }
            TextPrint[] header = wfNodeModel.getTPNodeHeader();
            for (int j = 0; j < header.length; j++) {
                details[i++] = header[j];
            }

            Vector actionSet = wfNodeModel.getActionSet();
            if (actionSet != null) {
                for (int j = 0; j < actionSet.size(); j++) {
                    TextPrint body = wfNodeModel.getTPActionInformation(j, true);
                    details[i++] = body;
                }

            }
            details[i++] = wfNodeModel.getTPNodeEndDetails();
            nextNodeID = wfNodeModel.getNextNodeId();
            visitedNodes[id]++;

            if (nextnodes != null) {
                if (nextnodes.contains(nextNodeID)) {
                    wfNodeModel = (WFNodeModel) nodeInfo
                            .get(new Integer(nextNodeID));
                    type = wfNodeModel.getWFNodeType();
                    if ("End".equals(type) || "Done".equals(type)) {
                        return i;
                    }
                    nextNodeID = wfNodeModel.getNextNodeId();
                }
                nextnodes.addElement(nextNodeID);
            }

            i = populateTextPrintArray(details, Integer.parseInt(nextNodeID), i);

        } else if ("LoopBegin".equals(type) || "LoopEnd".equals(type)
                || "Continue".equals(type) || "Break".equals(type)) {
            if (visitedNodes[id] > 0) {
                return i;
            }
            TextPrint[] header = wfNodeModel.getTPNodeHeader();
            for (int j = 0; j < header.length; j++) {
                details[i++] = header[j];
            }
            details[i++] = wfNodeModel.getTPNodeEndDetails();

            nextNodeID = wfNodeModel.getNextNodeId();
            visitedNodes[id]++;
            if (nextnodes != null) {
                if (nextnodes.contains(nextNodeID)) {
                    wfNodeModel = (WFNodeModel) nodeInfo
                            .get(new Integer(nextNodeID));
                    type = wfNodeModel.getWFNodeType();
                    if ("End".equals(type) || "Done".equals(type)) {
                        return i;
                    }
                    nextNodeID = wfNodeModel.getNextNodeId();
                }
                nextnodes.addElement(nextNodeID);
            }

            i = populateTextPrintArray(details, Integer.parseInt(nextNodeID), i);

        } else if ("End".equals(type) || "Done".equals(type)) {
            if (visitedNodes[id] > 0) {
                return i;
            }

            TextPrint[] endNodeDetails = wfNodeModel.getTPDetails();
            for (int j = 0; j < endNodeDetails.length; j++) {
                details[i++] = endNodeDetails[j];
            }

            Vector actionSet = wfNodeModel.getActionSet();
            if (actionSet != null) {
                for (int j = 0; j < actionSet.size(); j++) {
                    TextPrint body = wfNodeModel.getTPActionInformation(j, true);
                    details[i++] = body;
                }

            }
            details[i++] = wfNodeModel.getTPNodeEndDetails();
            return i;
        } else if ("Decision".equals(type)) {

            // A Decision is skipped only once its count passes 1. Each expansion adds 1 before the
            // key 0 walk and 1 before the key 1 walk, so a revisit reached during its key 0 walk,
            // while the count is still 1, prints it again.
            if (visitedNodes[id] > 1) {
                return i;
            }

            TextPrint[] tpArray = wfNodeModel.getTPDetails();
            for (int j = 0; j < tpArray.length; j++) {
                details[i++] = tpArray[j];
            }

            // Targets are read as key 0 and then key 1, so the pieces of the key 0 path come first
            // in the preview.
            HashMap hash = wfNodeModel.getNextNodeIds();
            nextNodeID = hash.get(new Integer(0)).toString();
            visitedNodes[id]++;
            if (nextnodes != null) {
                if (nextnodes.contains(nextNodeID)) {
                    wfNodeModel = (WFNodeModel) nodeInfo
                            .get(new Integer(nextNodeID));
                    type = wfNodeModel.getWFNodeType();
                    if ("End".equals(type) || "Done".equals(type)) {
                        return i;
                    }
                    nextNodeID = wfNodeModel.getNextNodeId();

                }
                nextnodes.addElement(nextNodeID);
            }

            i = populateTextPrintArray(details, Integer.parseInt(nextNodeID), i);
            nextNodeID = hash.get(new Integer(1)).toString();
            visitedNodes[id]++;

            // nextnodes is created fresh in every call, so only here can it already hold an id. If
            // the key 1 target equals the key 0 target, the walk returns when that node is End or
            // Done, and otherwise skips on to that node's successor.
            if (nextnodes != null) {
                if (nextnodes.contains(nextNodeID)) {
                    wfNodeModel = (WFNodeModel) nodeInfo
                            .get(new Integer(nextNodeID));
                    type = wfNodeModel.getWFNodeType();
                    if ("End".equals(type) || "Done".equals(type)) {
                        return i;
                    }
                    nextNodeID = wfNodeModel.getNextNodeId();
                }
                nextnodes.addElement(nextNodeID);
            }

            i = populateTextPrintArray(details, Integer.parseInt(nextNodeID), i);
        }
        return i;
    }

    /**
     * Builds a grid with a bold title followed by every non-null piece in array order, which is
     * the walk order.
     */
    private Print createPrint(TextPrint[] details) {
        GridPrint gp = new GridPrint(10, 10);

        Font f = new Font("Arial", Font.BOLD, 18);
        // The title keeps the text between the last "/" and the last ".", so "/flows/order.xml"
        // gives "order". A name with no "." makes the end index -1, and substring throws
        // StringIndexOutOfBoundsException.
        TextPrint title = new TextPrint("Workflow Details: "
                + xmlFileName.substring(xmlFileName.lastIndexOf("/") + 1,
                xmlFileName.lastIndexOf('.')));
        title.setFont(f);
        gp.add(title);
        for (int i = 0; i < details.length; i++) {
            TextPrint t = details[i];
            if (t != null) {
                gp.add(t);
            }
        }

        return gp;
    }

    /**
     * Runs the viewer standalone on the file named by the first argument, or on a built-in path
     * when none is given. It calls setXMLFileName before getInstance and display, as the panel
     * requires.
     */
    public static void main(String[] args) {

        String xmlFileName = args.length > 0 ? args[0] : "/ebpac/Repository_Local/BMProject/ATM/LB/ATM_300_531.xml";
        MetaDataPanel.setXMLFileName(xmlFileName);
        MetaDataPanel metaDataPanel = MetaDataPanel.getInstance();
        metaDataPanel.display();

    }
}
