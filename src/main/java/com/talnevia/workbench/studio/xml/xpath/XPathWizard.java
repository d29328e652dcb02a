package com.talnevia.workbench.studio.xml.xpath;

import com.talnevia.workbench.studio.action.ExitAction;
import com.talnevia.workbench.studio.xml.common.XMLTreeTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * XPath Wizard, which shows the XML Tree representation from which the user
 * can select the Element Node and generate an string XPath entry for that node.
 */
public class XPathWizard {

    private XPathModel model;
    private XMLTreeTable treeTable;
    private JDialog frame;
    private JScrollPane scrollPane;
    private Container cPane;
    private JMenuBar mb;
    private JButton okButton;
    private StringBuffer xPath;
    private String xpathLocation;

    /**
     * The dialog is modal, so setVisible(true) at the end blocks until the dialog is disposed.
     * getXPath can be read once the constructor returns.
     */
    public XPathWizard(JDialog owner, String argPath) {
        // The dialog is created first because cPane and the menu actions use frame. The model must
        // exist before createTreeTable, which reads this.model.
        this.frame = createDialog(owner);
        this.cPane = frame.getContentPane();
        this.mb = createMenuBar();
        this.model = createModel(argPath);
        this.treeTable = createTreeTable();
        this.scrollPane = new JScrollPane(this.treeTable);
        this.okButton = new JButton("Generate XPath String");
        this.okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                generateXPath();
            }
        });
        this.cPane.add(this.scrollPane);
        this.cPane.add(this.okButton, BorderLayout.SOUTH);
        // pack() then resizes the dialog to its contents, so only the position from these bounds
        // is kept.
        this.frame.setBounds(200, 200, 200, 200);
        this.frame.setJMenuBar(mb);
        this.frame.pack();
        this.frame.setVisible(true);
    }

    /**
     * To load the different XMLs from the Menu File Sub Menu
     * @param argPath of the XML to load
     */
    private void loadXML(String argPath) {
        this.model = createModel(argPath);
        // The existing table is kept and only given the new model.
        this.treeTable.setModel(this.model);
    }

    /**
     * Create and return the TreeTable for the current model.
     * @return the Tree Table with the current model
     */
    private XMLTreeTable createTreeTable() {
        return new XMLTreeTable(this.model);
    }

    /**
     * To create the model.
     */
    private XPathModel createModel(String argPath) {
        return new XPathModel(argPath);
    }

    /**
     * To create the Dialog.
     */
    private JDialog createDialog(JDialog argDialog) {
        JDialog dialog = new JDialog(argDialog, "XPath Builder", true);
        return dialog;
    }

    /**
     * To create the application Frame.
     */
    protected JFrame createFrame() {
        JFrame frame = new JFrame("XPath Wizard");
        // Add a Window Adapter for the JFrame,
        // can be used for cleanup during the closing of the Frame.
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent we) {
                new ExitAction().windowClosing(we);
            }
        });
        return frame;
    }

    /**
     * To create the MenuBar, allowing the user to select a different XML
     * to process.
     *
     */
    private JMenuBar createMenuBar() {
        JMenu menu;

        JMenuItem newItem;

        JMenuBar menuBar;

        // Create the menu bar.
        menu = new JMenu("File");

        // a group of JMenuItems
        newItem = new JMenuItem("Open");
        newItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        JFileChooser fc = new JFileChooser();
                        int returnVal = fc.showOpenDialog(frame);
                        if (returnVal == JFileChooser.APPROVE_OPTION) {
                            // xpathLocation changes only when a file is chosen through Open. The
                            // constructor's path is not stored here, so getXpathLocation returns
                            // null until Open is used.
                            xpathLocation = fc.getSelectedFile().getAbsolutePath();
                            loadXML(xpathLocation);
                        }
                    }
                });
            }
        });
        menu.add(newItem);

        menu.addSeparator();
        newItem = new JMenuItem("Exit");
        newItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Closing this way leaves xPath as it was, null if nothing was generated, so
                // getXPath then returns null.
                frame.dispose();
            }
        });
        menu.add(newItem);
        menuBar = new JMenuBar();
        menuBar.add(menu);
        return menuBar;
    }

    /**
     * Builds "//" followed by every component of the selected path, separated by "/", using each
     * component's toString. For example, the path [a, b, c] gives "//a/b/c" and the path [a] gives
     * "//a".
     */
    private void generateXPath() {
        this.xPath = new StringBuffer();
        TreePath node = this.treeTable.getTreePathForRow();
        // When no path is returned, xPath stays empty and getXPath returns "" rather than null.
        if (node != null) {
            xPath.append("//");
            for (int i = 0; i < node.getPathCount() - 1; i++) {
                xPath.append((node.getPathComponent(i) + "/"));
            }
            xPath.append(node.getLastPathComponent());
        }
        // Disposing the modal dialog releases the blocked constructor.
        this.frame.dispose();
    }

    public String getXPath() {

        return (null == this.xPath) ? null : this.xPath.toString();

    }

    public String getXpathLocation() {

        return this.xpathLocation;

    }
}
