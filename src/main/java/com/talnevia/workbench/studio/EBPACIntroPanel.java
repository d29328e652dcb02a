/*
 * Panel that shows the image bpms_arc.jpg, taken from an images folder under the user directory,
 * on a white background inside a scroll pane that fills the panel.
 */
package com.talnevia.workbench.studio;

import com.talnevia.core.properties.SystemProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class EBPACIntroPanel extends JPanel {
    private JScrollPane introScrlPn = new JScrollPane();

    private JPanel imgPanel = new JPanel();

    private JLabel imgLabel1 = new JLabel();

    /**
     * The constructor replaces this initial value and imageDir from SystemProperty before jbInit
     * reads them.
     */
    private String currDir = "D:/devuser/CAT/JBuilder/CAT/";

    private String imageDir = "D:/devuser/CAT/JBuilder/CAT/images/";

    private int sequence;

    private Frame parent;

    EBPACIntroPanel(Frame parent) {
        this.parent = parent;
        currDir = SystemProperty.userDir;
        imageDir = currDir + SystemProperty.fileSeparator + "images" + SystemProperty.fileSeparator;
        // jbInit must run after imageDir is set, because it builds the icon path from it.
        jbInit();
    }

    private void jbInit() {
        setLayout(new BorderLayout());
        imgLabel1.setIcon(new ImageIcon(imageDir + "bpms_arc.jpg"));
        imgPanel.add(imgLabel1, null);
        imgPanel.setBackground(Color.WHITE);
        introScrlPn.setBackground(Color.WHITE);
        introScrlPn.getViewport().add(imgPanel, null);
        add(introScrlPn, BorderLayout.CENTER);

    }

    private void imgLabel_mouseMoved(MouseEvent me) {
    }

    private void imgLabel_mouseClicked(MouseEvent me) {
        imgPanel.remove(me.getComponent());

        imgPanel.repaint();
        imgPanel.add(imgLabel1);
        imgPanel.validate();
    }
}
