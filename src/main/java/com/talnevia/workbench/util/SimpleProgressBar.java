/*
 * Shows a small, always-on-top window holding an indeterminate progress bar labelled with a wait
 * message, and makes it visible as soon as it is constructed. Because the close button is ignored,
 * whoever creates the window has to hide or dispose of it.
 */
package com.talnevia.workbench.util;

import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SimpleProgressBar extends JFrame {
    
    JProgressBar bar;
    GridBagLayout gridLayout;
    JPanel panel;
    public boolean flag;
    
    public SimpleProgressBar() {
        super("Progress");
        bar = new JProgressBar(0, 1);
        gridLayout = new GridBagLayout();
        panel = new JPanel();
        flag = false;
        setResizable(false);
        // Clicking the window's close button does nothing, so the frame stays up until its owner
        // hides or disposes of it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        bar.setIndeterminate(true);
        bar.setStringPainted(true);
        bar.setString("Please wait ...");
        getContentPane().add(panel);        
        panel.setLayout(gridLayout);
        // A gridwidth and gridheight of 0 (REMAINDER) make the bar last in its row and column;
        // BOTH fill with weights of 1.0 stretches it over the panel, inside 25-pixel top and
        // bottom and 10-pixel side insets.
        panel.add(bar, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(25, 10, 25, 10), 0, 0));
        pack();        
    	Point p = WindowAligner.alignWindow(this);
    	setLocation(p);
        // Runs after pack, so this fixed 180 by 100 size replaces the size pack computed.
        setSize(180, 100);        
        setVisible(true);
    }
}
