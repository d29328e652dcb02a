package com.talnevia.workbench.studio.standard;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeModel;

/**
 * Main frame: toolbar north, split pane in the centre with the subclass panel left and the desktop
 * right, component bar east.
 */
public abstract class EBPACDrawing extends JFrame {
    /*
     * Menu numbers: 0 = file, 1 = edit.
     */

    public static final int FILE_MENU = 0;
    /**
     * These indexes match the order in which createMenus adds the menus.
     */
    public static final int EDIT_MENU = 1;
    private String applicationName = "EBPAC";

    private JToolBar componentBar;

    /*
     * This method is called to create the component bar shown on the east side of the frame.
     */
    protected abstract JToolBar createComponentBar();

    /*
     * This method is called to create the left panel of the GUI.
     */
    protected abstract JPanel createLeftPanel() throws WorkflowAdminException;
    private JDesktopPane desktop;
    /**
     * Paths are relative to the working directory; a missing file gives an icon without an image
     * rather than an exception.
     */
    private Icon addIcon = new ImageIcon("./images/csbadd.gif");
    private Icon clearIcon = new ImageIcon("./images/fndbclr.gif");
    private Icon exitIcon = new ImageIcon("./images/fndexit.gif");

    /*
     * The treeModel to be used for this frame's data.
     */
    private DefaultTreeModel treeModel;

    /*
     * Create a new instance of the application.
     */
    protected EBPACDrawing() {
        super("EBPAC");
    }

    protected EBPACDrawing(String title) {
        super(title);
        setApplicationName();
    }

    /*
     * This method is called to set the Application name
     */
    private void setApplicationName() {
        applicationName = getTitle();
    }

    /*
     * This method returns the application name
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Open the window.
     */
    protected void open() throws WorkflowAdminException {
        // add menu items
        JMenuBar menuBar = new JMenuBar();
        // Calls the abstract factories, so open must run after subclass construction; if
        // createLeftPanel throws, the frame is never shown.
        createMenus(menuBar);
        this.setJMenuBar(menuBar);

        // Create horizontal toolbar
        JToolBar tBar = new JToolBar(JToolBar.HORIZONTAL);
        createToolBar(tBar);

        componentBar = createComponentBar();

        // create the desktop
        desktop = new JDesktopPane();
        // Client property read by the desktop manager to choose how internal frames are dragged.
        desktop.putClientProperty("JDesktopPane.dragMode", "faster");


        // create the split pane and insert the desktop
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        split.setOneTouchExpandable(true);
        split.setRightComponent(new JScrollPane(desktop));

        // add the left panel
        JPanel leftPanel = createLeftPanel();
        split.setLeftComponent(leftPanel);
        // Divider placed 200 pixels from the left edge.
        split.setDividerLocation(200);

        Dimension paneSize = Toolkit.getDefaultToolkit().getScreenSize();

        // The frame covers the whole screen from the origin.
        this.setBounds(0, 0, paneSize.width, paneSize.height);

        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());
        c.add(tBar, BorderLayout.NORTH); // add the tool bar
        // add the split panel to this desktop
        c.add(split, BorderLayout.CENTER); // add the splitter
        c.add(componentBar, BorderLayout.EAST); // add the component bar
        c.validate();
        // Listeners are attached before showing, so closing the window always reaches exit.
        addListeners();
        setVisible(true);
    }

    /**
     * Add any listeners here
     */
    private void addListeners() {
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowActivated(java.awt.event.WindowEvent evt) {
            }

            @Override
            public void windowClosing(WindowEvent evt) {
                // Closing the window ends the application through exit, which subclasses can
                // override.
                exit();
            }
        });
    }

    /**
     * Exit from the application
     */
    protected void exit() {
        // Terminates the whole JVM with status 0.
        System.exit(0);

    }

    private void createMenus(JMenuBar menuBar) {
        menuBar.add(createFileMenu());
        menuBar.add(createEditMenu());
    }

    private JMenu createFileMenu() {
        JMenu fileMenu = new JMenu("File");
        JMenuItem item = new JMenuItem("New");
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        fileMenu.add(item);
        item = new JMenuItem("Open");
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        fileMenu.add(item);
        return fileMenu;
    }

    private JMenu createEditMenu() {
        JMenu editMenu = new JMenu("Edit");

        // create menuitem
        JMenuItem mi = new JMenuItem("Cut");
        editMenu.add(mi);

        return editMenu;
    }

    private void createToolBar(JToolBar tBar) {

        tBar.setFloatable(false);
        JButton tButton = new JButton(addIcon);
        // Buttons are fixed at 25x25; the toolbar prefers 400x30 and uses a left-aligned flow with
        // 2-pixel gaps.
        tButton.setPreferredSize(new Dimension(25, 25));
        tBar.add(tButton);
        tButton = new JButton(clearIcon);
        tButton.setPreferredSize(new Dimension(25, 25));
        tBar.add(tButton);
        tButton = new JButton(exitIcon);
        tButton.setPreferredSize(new Dimension(25, 25));
        tBar.add(tButton);
        // Set preferred size
        tBar.setPreferredSize(new Dimension(400, 30));
        tBar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    protected JDesktopPane getDesktopPane() {
        return desktop;
    }

    /**
     * Replaces only this reference; the split pane keeps showing the desktop created in open.
     */
    public void setDesktop(JDesktopPane desktop) {
        this.desktop = desktop;
    }
}
