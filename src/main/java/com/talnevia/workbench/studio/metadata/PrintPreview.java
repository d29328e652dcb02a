/*
 * Builds a frame around a PreviewPanel for a Print, with a row of buttons that call the panel's
 * page navigation and its print manager. The constructor only builds the frame, and open() must be
 * called to show it.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PreviewPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A window that previews a Print page by page, with Previous, Next, Page Setup and Print.
 */
class PrintPreview extends JFrame {

    private PreviewPanel previewPanel;

    PrintPreview(Print print) {
        super("Print Preview");
        previewPanel = new PreviewPanel(print);
        JPanel buttons = new JPanel();
        // Previous and Next leave paging, and any limits on it, to the panel.
        buttons.add(button("Previous", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previewPanel.previousPage();
            }
        }));
        buttons.add(button("Next", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previewPanel.nextPage();
            }
        }));
        buttons.add(button("Page Setup", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previewPanel.getPrintManager().pageDialog(true);
            }
        }));
        buttons.add(button("Print", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A PrinterException is written to the error stream and shown in an error box
                    // over this frame, which stays open.
                    previewPanel.getPrintManager().print(true);
                } catch (PrinterException pe) {
                    pe.printStackTrace();
                    JOptionPane.showMessageDialog(PrintPreview.this,
                            "Printing failed: " + pe.getMessage(),
                            "Print", JOptionPane.ERROR_MESSAGE);
                }
            }
        }));
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(previewPanel, BorderLayout.CENTER);
        // Sets a fixed size, with no call to pack().
        setSize(800, 600);
    }

    /**
     * Returns a labelled button with the given listener attached, which keeps the four button rows
     * above short.
     */
    private JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    public PreviewPanel getPreviewPanel() {
        return previewPanel;
    }

    public void open() {
        setVisible(true);
    }
}
