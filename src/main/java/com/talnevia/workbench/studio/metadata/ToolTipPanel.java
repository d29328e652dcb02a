package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The panel used to display the intelligent list. This encapsulates a <tt>JList</tt>,
 * which is added to a <code>JScrollPane</code>.
 */
class ToolTipPanel extends JPanel {

    /**
     * The list to display the intelligent data.
     */
    private JList intelliList;

    /**
     * The <tt>ListModel</tt> used by the list.
     */
    private CustomListModel listModel;

    /**
     * The <tt>ListDataListener</tt> for the list model.
     */
    private CustomListDataListener listListener;

    /**
     * The <tt>JScrollPane</tt> that will contain the list.
     */
    private JScrollPane intelliScroll;

    /**
     * Constructs a new <tt>ToolTipPanel</tt>. Sets the list's model, adds a key listener to the list
     * and adds the scroll pane containing the list to this panel.
     */
    ToolTipPanel(Vector content) {
        // Not opaque, so only the scroll pane paints and the rest of the panel shows what lies
        // behind it.
        setOpaque(false);
        // With no layout manager the scroll pane keeps a zero size until its bounds are set, so
        // whoever shows the panel must size it through getScrollPane.
        setLayout(null);
        intelliList = new JList();
        listModel = new CustomListModel(content);
        listListener = new CustomListDataListener(intelliList);
        intelliList.setModel(listModel);
        // The listener is given the list and attached to the model, so it receives the changes the
        // model reports from here on.
        listModel.addListDataListener(listListener);
        intelliList.setBackground(new Color(255, 255, 202));
        intelliScroll = new JScrollPane(intelliList);
        intelliList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                listKeyListener(evt);
            }
        });

        addMouseMotionListener(new MouseAdapter() {
            public void mouseMoved(MouseEvent evt) {
                setVisible(false);
            }
        });
        add(intelliScroll, null);
    }

    /**
     * Returns the <tt>JList</tt> used to display the intelli data.
     *
     * @return The <tt>JList</tt> used to display the intelli data.
     */
    public JList getList() {
        return intelliList;
    }

    /**
     * Returns the <tt>JScrollPane</tt> that contains the list.
     *
     * @return The <tt>JScrollPane</tt> that contains the list.
     */
    public JScrollPane getScrollPane() {
        return intelliScroll;
    }

    /**
     * Returns the <tt>ListModel</tt> used by the list.
     *
     * @return The <tt>ListModel</tt> used by the list.
     */
    public CustomListModel getModel() {
        return listModel;
    }

    public void setToolTip(String data) {
        Vector temp = new Vector();
        temp.addElement(data);
        // The list content is replaced by a single entry holding the given text.
        listModel.setData(temp);
    }

    /**
     * Hides this panel when Escape is pressed in the list.
     */
    private void listKeyListener(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            setVisible(false);
        }
    }

}
