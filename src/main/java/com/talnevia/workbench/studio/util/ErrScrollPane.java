/*
 * Shows a read-only message console in a scroll pane, kept as one lazily created instance reached
 * through getInstance. Messages arrive either directly through log or as status bar events through
 * messageChange, and each is appended as its own line with the caret moved to the end. A right
 * click opens a popup that clears the text or copies the selection to the system clipboard. The
 * console font can be set from the Console_Font_Properties resource when the pane is built.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.standard.event.StatusBarEvent;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrScrollPane extends JScrollPane implements StatusBarListener {

    private JTextArea errTextArea = new JTextArea();
    private JPopupMenu menu = new JPopupMenu();
    private static ErrScrollPane errScrollPane = null;

    /**
     * Creates the pane on the first call and returns that same object on every later call, so all
     * callers write into one console.
     */
    public static ErrScrollPane getInstance() {

        if (errScrollPane == null) {
            errScrollPane = new ErrScrollPane();
        }
        return errScrollPane;
    }

    private ErrScrollPane() {
        errTextArea.setToolTipText("");
        errTextArea.setEditable(false);
        // The text area is the viewport's view, so the pane scrolls as log appends to it.
        getViewport().add(errTextArea, null);

        JMenuItem clearMenu = new JMenuItem("Clear All");
        JMenuItem copyMenu = new JMenuItem("Copy Selected Content");
        menu.add(clearMenu);
        menu.add(copyMenu);

        // A missing or malformed font property leaves the text area's default font in place.
        setConsoleView();

        clearMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                clearMenu_actionPerformed();
            }
        });

        copyMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                copyMenu_actionPerformed();
            }
        });

        errTextArea.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                messageArea_mouseClicked(me);
            }
        });
    }

    private void clearMenu_actionPerformed() {
        errTextArea.setText("");
    }

    private void copyMenu_actionPerformed() {

        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        String s = errTextArea.getSelectedText();
        StringSelection contents = new StringSelection(s);
        cb.setContents(contents, null);

    }

    private void messageArea_mouseClicked(MouseEvent me) {

        // Equality with BUTTON3_MASK means the popup opens only for a right click with no other
        // modifier held; for example, Shift plus right click does not match.
        if (me.getModifiers() == me.BUTTON3_MASK) {
            menu.show(errTextArea, me.getX(), me.getY());
        }

    }

    /**
     * StatusBarListener callback: every status bar message is also written to this console.
     */
    public void messageChange(StatusBarEvent statusBarEvent) {
        log(statusBarEvent.getMessage());
    }

    /**
     * Appends s and the platform line separator, then moves the caret to the document end so the
     * scroll pane follows the newest line.
     */
    public void log(String s) {
        errTextArea.append(s);
        errTextArea.append(SystemProperty.lineSeparator);
        errTextArea.setCaretPosition(errTextArea.getDocument().getLength());
    }

    /**
     * Reads Console_Font_Properties as name,style,size; for example, "Monospaced,BOLD,12" gives
     * Font("Monospaced", Font.BOLD, 12).
     */
    private void setConsoleView() {
        try {
            String fontProp = ResourcePropertyManager.get("Console_Font_Properties");
            if (fontProp != null) {
                StringTokenizer st = new StringTokenizer(fontProp, ",");
                String fontName = "";
                int fontStyle = 0;
                int fontSize = 0;

                if (st.hasMoreTokens()) {
                    fontName = st.nextToken();

                    String style = st.nextToken();

                    // Style text that matches none of these leaves fontStyle at 0, which is
                    // Font.PLAIN.
                    if ("PLAIN".equals(style)) {
                        fontStyle = Font.PLAIN;
                    } else if ("BOLD".equals(style)) {
                        fontStyle = Font.BOLD;
                    } else if ("ITALICS".equals(style)) {
                        fontStyle = Font.ITALIC;
                    } else if ("BOLD+ITALICS".equals(style)) {
                        // BOLD is 1 and ITALIC is 2, so the sum 3 equals BOLD|ITALIC.
                        fontStyle = Font.BOLD + Font.ITALIC;
                    }

                    // A missing style or size token throws NoSuchElementException, and a
                    // non-numeric size throws NumberFormatException; both reach the catch below
                    // and the font stays unchanged.
                    String size = st.nextToken();

                    fontSize = Integer.parseInt(size);
                }

                errTextArea.setFont(new Font(fontName, fontStyle, fontSize));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
