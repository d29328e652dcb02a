/*
 * Swing dialog that edits the complex fork rule held by a ConditionalJoinDialog in one of two
 * modes: a count of forks, or a hand-picked list of compulsory fork ids. The constructor takes the
 * rule map from the parent and builds the widgets in init. updateDialog then finds the splitter
 * node whose next fork id equals the parent's join node id and shows that splitter's next ids as
 * the choices. Ids move from the right-hand choice list to the left-hand working list and back
 * through the two arrow buttons. OnOK validates the input before updateData writes it into the
 * map; Cancel closes without writing, and the radio buttons decide which controls are usable and
 * which keys are written.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.BFB.BusinessFlowBuilderStudio;
import com.talnevia.workbench.studio.ProcessBuilderStudio;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ComplexRuleDialog extends FriendlyDialog {
    private JPanel mainPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel labelPanel = new JPanel();
    public JPanel createdPane = new JPanel();
    private JPanel tabbedPanePanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private GridBagLayout grid2 = new GridBagLayout();
    private JLabel nameLabel = new JLabel();
    private JTextField nameText = new JTextField(15);
    FlowLayout flowLayout1 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    private CustomListModel fillListModel;
    private JList fillList;
    private JList chooseList = new JList();
    private Icon addIcon = new ImageIcon("./images/backward_nav.gif");
    private Icon removeIcon = new ImageIcon("./images/forward_nav.gif");
    private JButton toButton = new JButton(addIcon);
    private JButton fromButton = new JButton(removeIcon);
    private JScrollPane fillListScroll = new JScrollPane();
    private JScrollPane chooseListScroll = new JScrollPane();
    /**
     * Candidate ids shown on the right; replaced by the Vector from the matching splitter node,
     * and stays empty when no splitter matches.
     */
    private Vector chooseListVector = new Vector();
    /**
     * Working list of compulsory fork ids shown on the left; each entry appears at most once
     * because toButton skips values already present.
     */
    public Vector fillListVectorCreated = new Vector();
    /**
     * Last single value selected in the choose list, reset to the empty string after each
     * transfer; toButton does nothing unless it is one of chooseListVector's entries.
     */
    private Object selected1 = "";
    /**
     * Row of fillList recorded by the last mouse click, or -1 when no removal is pending.
     */
    private int index1 = -1;
    private int selectedIndex = -1;
    private JRadioButton numberRadio;
    private JRadioButton specificRadio;
    private ButtonGroup serviceBtgGroup;
    private final String NUMNER_F = "Number of Forks";
    private final String COMPULSORY_F = "Compulsory Forks";
    private ProcessDrawing studio;
    private ConditionalJoinDialog parent;
    private HashMap complexMap = null;
    /**
     * Number of outgoing paths of the matching splitter; stays 0 when the map is null or no
     * splitter matches, and is the upper bound OnOK accepts for the count.
     */
    private int forkSize = 0;
    /**
     * Set after the first addNotify so the inset adjustment is applied once.
     */
    private boolean fComponentsAdjusted;

    public ComplexRuleDialog() {
    }

    /**
     * The frame must be a ConditionalJoinDialog or the cast throws ClassCastException. The rule
     * map is fetched before updateDialog reads it, and init must build the widgets before
     * updateDialog fills them; pack then sizes the dialog from the filled lists before it is
     * placed and shown.
     */
    public ComplexRuleDialog(JDialog frame, ProcessDrawing std) {
        super(frame, "Complex Fork Dialog", false);
        this.studio = std;
        this.parent = (ConditionalJoinDialog) frame;
        complexMap = parent.getComplexRule();
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds the widgets and wires the listeners. numberRadio starts selected, but the enabled
     * state of the other controls is set only when radioButton_actionPerformed runs.
     */
    private void init() {
        fillListModel = new CustomListModel();
        fillList = new JList(fillListModel);
        new CustomListDataListener(fillList);
        mainPanel.setLayout(new BorderLayout());
        labelPanel.setLayout(grid2);
        numberRadio = new JRadioButton(NUMNER_F);
        numberRadio.setSelected(true);
        specificRadio = new JRadioButton(COMPULSORY_F);
        serviceBtgGroup = new ButtonGroup();
        serviceBtgGroup.add(numberRadio);
        serviceBtgGroup.add(specificRadio);
        buttonPanel.setLayout(new FlowLayout());
        tabbedPanePanel.setLayout(new BorderLayout());
        createdPane.setLayout(new GridBagLayout());
        okButton.setMaximumSize(new Dimension(73, 27));
        okButton.setMinimumSize(new Dimension(73, 27));
        okButton.setPreferredSize(new Dimension(73, 27));
        okButton.setText("Ok");
        okButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnOK();
                }
            });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnCancel();
                }
            });
        // The label beside the text field reuses the count-mode radio text.
        nameLabel.setText(NUMNER_F);
        fillListScroll.getViewport().add(fillList, null);
        chooseListScroll.getViewport().add(chooseList, null);
        // Mouse clicks, not selection events, record the row to remove, so a row picked by
        // keyboard alone is not recorded.
        MyListSelectionListener mListener = new MyListSelectionListener(this);
        fillList.addMouseListener(mListener);
        chooseList.addListSelectionListener(
            new javax.swing.event.ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    chooseListSelection();
                }
            });
        fromButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fromButton_actionPerformed();
                }
            });
        toButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    toButton_actionPerformed();
                }
            });
        // fillList allows one row, matching the single index1 used for removal; the choose list
        // allows several rows so several ids can move at once.
        fillList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        chooseList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getContentPane().add(mainPanel);
        mainPanel.add(labelPanel, BorderLayout.NORTH);
        // Row 0 holds the two radios in columns 1 and 2; row 1 holds the label in column 0 and the
        // text field in column 1.
        labelPanel.add(
            numberRadio,
            new GridBagConstraints(
                1,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10),
                0,
                0));
        labelPanel.add(
            specificRadio,
            new GridBagConstraints(
                2,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10),
                0,
                0));
        // Weight 1.0 makes the text field take any extra width of the row.
        labelPanel.add(
            nameText,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10),
                0,
                0));
        labelPanel.add(
            nameLabel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10),
                0,
                0));
        mainPanel.add(tabbedPanePanel, BorderLayout.CENTER);
        // Row 2 of createdPane is working list, arrow buttons, choice list from left to right;
        // both lists have weight 1.0 and share the extra space.
        createdPane.add(
            fillListScroll,
            new GridBagConstraints(
                0,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));
        JPanel buttonGridPanel = new JPanel();
        // GridLayout stacks the two buttons in one column in the order they are added; it does not
        // use the constraints objects passed to add.
        buttonGridPanel.setLayout(new GridLayout(0, 1, 0, 0));
        buttonGridPanel.add(
            toButton,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10),
                0,
                0));
        buttonGridPanel.add(
            fromButton,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10),
                0,
                0));
        createdPane.add(
            buttonGridPanel,
            new GridBagConstraints(
                1,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0));
        createdPane.add(
            chooseListScroll,
            new GridBagConstraints(
                2,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        tabbedPanePanel.add(createdPane);
        fillListScroll.setPreferredSize(new Dimension(175, 125));
        chooseListScroll.setPreferredSize(new Dimension(190, 125));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        // Both radios share one handler, which reads the group's current state.
        numberRadio.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton_actionPerformed();
                }
            });
        specificRadio.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton_actionPerformed();
                }
            });
    }

    /**
     * Count mode makes the text editable and disables both lists and arrow buttons; compulsory
     * mode does the reverse. If neither radio is selected, nothing changes.
     */
    public void radioButton_actionPerformed() {
        if (numberRadio.isSelected()) {
            nameText.setEditable(true);
            fromButton.setEnabled(false);
            toButton.setEnabled(false);
            chooseList.setEnabled(false);
            fillList.setEnabled(false);
        } else if (specificRadio.isSelected()) {
            nameText.setEditable(false);
            fromButton.setEnabled(true);
            toButton.setEnabled(true);
            chooseList.setEnabled(true);
            fillList.setEnabled(true);
        }
    }

    /**
     * Chooses the document walk by the concrete studio type; for any other type, or a null studio,
     * the list shows the vector as it already was.
     */
    private void setChooseList() {
        if (studio instanceof ProcessBuilderStudio) {
            setProcessNodeIds();
        } else if (studio instanceof BusinessFlowBuilderStudio) {
            setBusinessNodeIds();
        }
        chooseList.setListData(chooseListVector);
    }

    /**
     * Stops at the first SplitterNode whose next fork id equals the parent join node's id. For
     * example, with join node 12, a splitter with next fork id 12 and next ids [4, 6, 9] gives
     * three choices and forkSize 3.
     */
    private void setProcessNodeIds() {
        TemplateComponentFlow pos = ((ProcessBuilderStudio) studio).getDocument().getFirstObjPos();
        TemplateComponent obj;
        while (pos != null) {
            obj = ((ProcessBuilderStudio) studio).getDocument().getObjectAtPos(pos);
            // The position advances before the object is examined, so the loop moves on when the
            // object is not a splitter; a null position ends the walk.
            pos = ((ProcessBuilderStudio) studio).getDocument().getNextObjectPos(pos);
            if (obj instanceof SplitterNode) {
                int joinNodeID = parent.myObject.getID();
                int forkId = ((SplitterNode) obj).getNextForkId();
                if (forkId == joinNodeID) {
                    chooseListVector = ((SplitterNode) obj).getNextID();
                    forkSize = chooseListVector.size();
                    break;
                }
            }
        }
    }

    /**
     * Same walk as setProcessNodeIds, run against the business flow document.
     */
    private void setBusinessNodeIds() {
        TemplateComponentFlow pos = ((BusinessFlowBuilderStudio) studio).getDocument().getFirstObjPos();
        TemplateComponent obj;
        while (pos != null) {
            obj = ((BusinessFlowBuilderStudio) studio).getDocument().getObjectAtPos(pos);
            pos = ((BusinessFlowBuilderStudio) studio).getDocument().getNextObjectPos(pos);
            if (obj instanceof SplitterNode) {
                int joinNodeID = parent.myObject.getID();
                int forkId = ((SplitterNode) obj).getNextForkId();
                if (forkId == joinNodeID) {
                    chooseListVector = ((SplitterNode) obj).getNextID();
                    forkSize = chooseListVector.size();
                    break;
                }
            }
        }
    }

    /**
     * With a null map it returns before filling the choose list and before
     * radioButton_actionPerformed, so forkSize stays 0 and the controls keep the states init left.
     */
    private void updateDialog() {
        if (complexMap == null) {
            return;
        }
        setChooseList();
        // A missing or empty rule type, or one other than NUM or COMP (compared ignoring case),
        // leaves count mode selected with an empty text field.
        String s = (String) complexMap.get("ruletype");
        if (s != null && !s.equalsIgnoreCase("")) {
            if (s.equalsIgnoreCase("NUM")) {
                numberRadio.setSelected(true);
                nameText.setText((String) complexMap.get("count"));
            } else if (s.equalsIgnoreCase("COMP")) {
                specificRadio.setSelected(true);
                // The working list is a copy of the Vector held in the map. Adds and removes
                // reach the map only when OK is pressed.
                fillListVectorCreated = new Vector((Vector) complexMap.get("forkids"));
                fillList.setListData(fillListVectorCreated);
            }
        }
        // Run last so the enabled controls match whichever radio the stored rule selected.
        radioButton_actionPerformed();
    }

    /**
     * Writes only the keys of the chosen mode into the map taken from the parent; keys of the
     * other mode keep their earlier values.
     */
    private void updateData() {
        if (parent == null) {
            return;
        } else {
            if (numberRadio.isSelected()) {
                complexMap.put("ruletype", "NUM");
                complexMap.put("count", nameText.getText());
            } else if (specificRadio.isSelected()) {
                complexMap.put("ruletype", "COMP");
                // The map receives the working Vector itself, not a copy.
                complexMap.put("forkids", fillListVectorCreated);
            }
        }
    }

    /**
     * Copies every selected choice into the working list, skipping ones already there. For
     * example, choices [4, 6, 9] with 6 and 9 selected and working list [6] give [6, 9].
     */
    private void toButton_actionPerformed() {
        // selected1 comes from the selection listener; when it is the empty string or null,
        // indexOf gives -1 and nothing moves.
        int index = chooseListVector.indexOf(selected1);
        if (index == -1) {
            return;
        }
        Object selectedValues[] = chooseList.getSelectedValues();
        for (int i = 0; i < selectedValues.length; i++) {
            if (!fillListVectorCreated.contains(selectedValues[i])) {
                fillListVectorCreated.addElement(selectedValues[i]);
            }
        }
        fillList.setListData(fillListVectorCreated);
        // Clearing fires chooseListSelection, which sets selected1 to null; the next line then
        // resets it, so another press needs a fresh selection.
        chooseList.clearSelection();
        selected1 = "";
    }

    /**
     * Records the first selected value and scrolls the list to its row on each selection change.
     */
    private void chooseListSelection() {
        selected1 = chooseList.getSelectedValue();
        chooseList.ensureIndexIsVisible(chooseList.getSelectedIndex());
    }

    /**
     * Removes the row recorded by the last click; resetting index1 to -1 makes a second press
     * without a new click do nothing.
     */
    private void fromButton_actionPerformed() {
        if (index1 != -1) {
            fillListVectorCreated.removeElementAt(index1);
            fillList.setListData(fillListVectorCreated);
            index1 = -1;
        }
    }

    /**
     * Size is read before super.addNotify, then grown by the frame insets. For example, 300x200
     * with insets left 4, right 4, top 30 and bottom 4 becomes 308x234, and each direct child
     * shifts right by 4 and down by 30.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();

        // Keeps a later addNotify, such as after the dialog is disposed and shown again, from
        // adding the insets a second time.
        if (fComponentsAdjusted)
            return;

        Insets insets = getInsets();
        setSize(
            insets.left + insets.right + d.width,
            insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Each failed check shows an error and returns with the dialog still open; only a passing
     * input reaches updateData and dispose.
     */
    private void OnOK() {
        if(numberRadio.isSelected()){
            if(nameText.getText() == null || nameText.getText().trim().equalsIgnoreCase("")){
                JOptionPane.showMessageDialog(this, "Please Enter the Fork Count ",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }else{
                int i = 0;
                try{
                    // The text is parsed as typed, so "3" passes but "3 " or "three" gives the
                    // number error.
                    i = Integer.parseInt(nameText.getText());
                }catch(NumberFormatException e){
                    JOptionPane.showMessageDialog(this, "Please Enter Number in \"Number of Fork \" Field",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The count must not exceed the splitter's path count: with forkSize 3, 3 is
                // accepted and 4 rejected.
                if(i> forkSize){
                    JOptionPane.showMessageDialog(this, "\"Number of Fork \" count is greater than actual forks",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }else if (specificRadio.isSelected()) {
            // Compulsory mode needs at least one id in the working list.
            if(fillListVectorCreated.size() == 0){
                JOptionPane.showMessageDialog(this, "Please select atleast one fork  Path",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        updateData();
        dispose();
    }

    /**
     * Closes without calling updateData, so the map keeps its earlier contents and edits to the
     * working list are dropped.
     */
    private void OnCancel() {
        dispose();
    }

    /**
     * Mouse listener on fillList that stores the selected row in the outer dialog's index1 for the
     * remove button, reading and writing the outer fields directly.
     */
    class MyListSelectionListener extends MouseAdapter {
        private ComplexRuleDialog taskDialog;
        MyListSelectionListener(ComplexRuleDialog myDialog) {
            taskDialog = myDialog;
        }
        public void mouseClicked(MouseEvent e) {
            index1 = fillList.getSelectedIndex();
        }
    }

    public static void main(String args[]) {
        new ComplexRuleDialog(null, null);
    }

}
