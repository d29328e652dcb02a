/*
 * Builds the top-level window, with the tabbed builder panel in the centre and a Close button
 * below it. Closing the window and pressing Close both go through handleExit, which shows a
 * restart notice and then disposes the frame. main sizes the window to three quarters of the
 * screen at offset (100, 50) and shows it, while applyDefaultBounds applies the same sizing
 * without showing it.
 */
package com.talnevia.workbench.studio.actionbuilder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  ActionBuilder is the main window of the custom action builder tool.
 *  It shows the builder tabs and a close button.
 */
public class ActionBuilder extends JFrame {

    private final static String title = "Custom Action Builder";
    private JFrame frame;

    //Components
    private JButton closeButton;
    private ActionBuilderPanel panel;

    public ActionBuilder() {
        super(title);

        //Listener to handle when the windows is closed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                handleExit();
            }
        });

        Container pane = getContentPane();

        //Add action builder panel (tabs) to window
        panel = new ActionBuilderPanel();
        //Add a close button to the window
        JPanel buttonPanel = new JPanel();
        closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                handleExit();
            }
        });

        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(closeButton);
        pane.setLayout(new BorderLayout());
        pane.add(panel, BorderLayout.CENTER);
        pane.add(buttonPanel, BorderLayout.SOUTH);

        // handleExit disposes through this field; the listeners that call it can only fire after
        // construction, so it is set by then.
        frame = this;
    }

    public static void main(String[] args) {
        ActionBuilder actionBuilder = new ActionBuilder();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Multiplying before dividing keeps integer precision: on a 1920x1080 screen this gives
        // 5760/4 = 1440 by 3240/4 = 810.
        actionBuilder.setBounds(100, 50, 3 * screenSize.width / 4, 3 * screenSize.height / 4);
        actionBuilder.setVisible(true);
    }

    public static void applyDefaultBounds(ActionBuilder actionBuilder) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        actionBuilder.setBounds(100, 50, 3 * screenSize.width / 4, 3 * screenSize.height / 4);
    }

    //Closes the window
    private void handleExit() {
        // The message dialog is modal, so the frame is disposed only after the user dismisses it.
        JOptionPane.showMessageDialog(this,
                "Please Restart the tool to get the changes updated",
                "Message",
                JOptionPane.INFORMATION_MESSAGE);
        frame.dispose();
    }
} //ActionBuilder
