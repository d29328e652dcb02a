/*
 * Edits one process variable in a dialog. The constructor loads the candidate class names, fills
 * the fields from an existing Variable when one is given, lays out the form, installs the
 * suggestion overlay and shows the dialog. Typing in the type field filters those names into a
 * list on the glass pane, and a click or Enter copies a name back. OK runs insertData when mode is
 * 0 or updateData when mode is 1. On success it writes correlationVarId back into the drawing's
 * template details and closes. VariableTree supplies the duplicate-name check and receives new
 * variables.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.classfinder.reflect.PackageFinder;
import com.talnevia.core.util.classfinder.reflect.PackageResource;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.xml.xpath.XPathWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class VariableDialog extends FriendlyDialog {

    /**
     * Choices for the Mode combo; the blank first entry stays selected unless updateDialog finds a
     * matching stored mode.
     */
    private static final String[] comboValues = {"","In","Out","Both"};
	private static final String[] uiType = {"","checkbox","field","date"};
	private static final String[] dataType = {"","String","Integer"};
    /**
     * Every class name offered as a type suggestion, built once by getPackages and shared with the
     * glass pane's list.
     */
    private Vector content;
    /**
     * 0 makes OK insert a new variable and 1 makes it update the given one; any other value saves
     * no variable and only writes back the correlation id and closes.
     */
    private int mode;
    private VariableTree variableTree;
    private Variable variable;
    private JPanel textPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JLabel nameLabel = new JLabel();
    private JLabel notesLabel = new JLabel();
    private JLabel typeLabel = new JLabel();
    private JLabel checkLabel = new JLabel();
    private JLabel dataTypeLabel = new JLabel();
    private JTextField nameText = new JTextField();
    private JTextField notesText = new JTextField();
    private JTextField typeText = new JTextField();
    private JComboBox checkCombo = new JComboBox(comboValues);
    private JComboBox dataTypeCombo = new JComboBox(dataType);
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    private JButton xPathButton = new JButton();
    private ProcessDrawing std;
    private String xpathLocation;
    private GlassPane glassPane;
    private MouseAdapter suggestionMouseListener;
    /**
     * Name the variable had when the dialog opened; updateData lets the name stay equal to it
     * without a duplicate error.
     */
    private String variableName;
    private JCheckBox correlChkBox;
    /**
     * Name of the template's correlation variable, read from the template details on open and
     * written back by OnOK; the checks treat null or an empty string as none set.
     */
    private String correlationVarId;
    /**
     * True when the edited variable was the correlation variable at open, so updateData lets it
     * keep or rename the id without a conflict error.
     */
    private boolean correlatedFlag;

   
	public VariableDialog()
    {
        
    }
    /**
     * The check box must exist before updateDialog, which may tick it. init must run before pack
     * so the layout is complete when the dialog is sized. glassPane is built after init; the type
     * field's key listener only reads it when a key is released.
     */
    VariableDialog(ProcessDrawing std, VariableTree varTree, Variable argVar, int argMode,String loc)
    {
        super(std, "Variable Property", true);
        content = getPackages();      
        this.std = std;
        mode = argMode;
        variable = argVar;
        variableTree = varTree;
        xpathLocation = loc;
        // The cast fails unless the stored value is a String or null.
        correlationVarId = (String)std.getTemplateDetails(std.getTemplateDefinitionId()).get("correlationVarId");
        correlChkBox = new JCheckBox("Set as Correlation Id");

        if (variable != null)
            updateDialog();

        init();        
        glassPane = new GlassPane(content);
        setGlassPane(glassPane);
        pack();
        setVisible(true);
    }

    private void init()
    {
        // Placeholder size; pack in the constructor resizes the dialog to the laid-out components.
        setBounds(250, 250, 100, 100);
        okButton.setText("    Ok    ");
        cancelButton.setText("Cancel");    
        xPathButton.setText("..");
            okButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        OnOK();
                    }
                }
            );
        cancelButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        OnCancel();
                    }
                }
            );
        xPathButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        openXPathWizard();
                    }
                }
            );
       
        checkLabel.setText("Mode");
        getContentPane().add(textPanel);
        // Each row puts a label in columns 0-1 and its editor in columns 2-3. The xPath button
        // sits at column 4 of the type row, and the mode row uses row 5 with the correlation box
        // beside the combo.
        textPanel.setLayout(gridBagLayout2);
        textPanel.add(nameLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(nameText, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(notesLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(notesText, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(dataTypeLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(dataTypeCombo, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(typeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(typeText, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(xPathButton, new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(checkLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(checkCombo, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(correlChkBox, new GridBagConstraints(3, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

 // The wizard button is laid out but hidden, so openXPathWizard runs only if the button is made
 // visible.
 xPathButton.setVisible(false);
        nameLabel.setText("Name");
        notesLabel.setText("Notes");
        typeLabel.setText("Data Type");
        dataTypeLabel.setText("Select Data Type");
        nameText.setColumns(20);
        notesText.setColumns(20);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.setLayout(gridBagLayout3);
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

// Suggestions refresh on key release so that getText already includes the typed character.
typeText.addKeyListener(
    new KeyAdapter()
    {
        public void keyReleased(KeyEvent evt)
        {
            keyListener(typeText,glassPane.getList(),glassPane.getScrollPane(),evt); 
       }
   }
);
 // Selecting a type overwrites the type field with a java.lang name, e.g. "Integer" gives
 // "java.lang.Integer". The blank first entry clears the field.
 dataTypeCombo.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent e){
            typeText.setText("");
            String selected = dataTypeCombo.getSelectedItem().toString();
            if (!"".equals(selected))
                typeText.setText("java.lang."+selected);
        }
    });
    }

// Shows the class-name suggestions matching the typed prefix; Enter hides them.
private void keyListener(JTextField textField, JList list, JScrollPane scroll, KeyEvent evt)
{
    int c = evt.getKeyCode();
    // Enter hides the overlay without changing the text.
    if(c == KeyEvent.VK_ENTER)
    {
        glassPane.setVisible(false);
        scroll.setVisible(false);
    }
    else
    {
        // Prefix match over all candidates: an empty field matches every entry, while typing
        // "java.lang.S" keeps only the names starting with that text.
        Vector listVector = new Vector();
        String str = textField.getText();
        for(int i=0; i<content.size() ; i++)
        {
            String name = (String)content.elementAt(i);
            if(name.startsWith(str))
                listVector.addElement(content.elementAt(i));
        }
        list.setListData(listVector);
        // No matches: hide the overlay and return focus so typing continues in the field.
        if(listVector.size()==0)
        {
            glassPane.setVisible(false);
            scroll.setVisible(false);
            textField.requestFocus();
        }
        else
        {
            glassPane.setVisible(true);
            // The glass pane has no layout manager, so the list only appears once it is given
            // explicit bounds; these fixed coordinates decide where it shows.
            scroll.setBounds(new Rectangle(125,183,220,80));
            list.revalidate();
            scroll.setVisible(true);
           
            // The previous click handler is removed before a new one is added, so repeated
            // keystrokes leave one handler instead of one per key.
            if (suggestionMouseListener != null)
                list.removeMouseListener(suggestionMouseListener);
            suggestionMouseListener =
                new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent me)
                    {
                        // The clicked row is selected first so that getSelectedValue returns it.
                        int index = list.locationToIndex(me.getPoint());
                        list.setSelectedIndex(index);
                        textField.setText((String)list.getSelectedValue());
                     }
                 };
            list.addMouseListener(suggestionMouseListener);
        }
    }
}
    /**
     * Returns the same vector the dialog uses for suggestions, not a copy.
     */
    public Vector returnContent(){
        return content;
    }
    /**
     * Copies the existing variable into the fields and records its original name. The data type
     * combo is left blank because the type field holds the full class name. If the stored mode is
     * not one of the combo values, the non-editable combo keeps its blank selection.
     */
    private void updateDialog()
    {
        variableName = variable.getName();
        nameText.setText(variableName);
        typeText.setText(variable.getType());
        notesText.setText(variable.getNotes());
        checkCombo.setSelectedItem(variable.getMode());
        // A variable whose name equals the stored correlation id is the correlation variable; the
        // flag lets updateData treat it as the holder of that id.
        if (correlationVarId != null && correlationVarId.equals(variableName))
        {
            correlatedFlag = true;
            correlChkBox.setSelected(true);
        }

    }
    /**
     * Checks run in order: blank name, duplicate name, correlation conflict, blank type. The first
     * failure shows an error and returns false so the dialog stays open. Only after every check
     * passes does it claim the correlation id and add the variable to the tree, so a rejected
     * insert changes nothing.
     */
    private boolean insertData()
    {
        Variable var = new Variable();
        String name = nameText.getText().trim();
        if ("".equals(name))
        {
            statusMessage("Error", "Variable Name cannot be blank.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (variableTree.variableExists(name))
        {
            statusMessage("Error", "Variable Name already exists.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (correlChkBox.isSelected())
        {
            // Only one correlation variable is allowed; a new one is refused whenever a non-empty
            // id is already recorded.
            if (correlationVarId != null && correlationVarId.length() != 0)
            {    
                 statusMessage("Error", "Correlation Variable already exists.", JOptionPane.ERROR_MESSAGE);
                 return false;
            }
        }
        var.setName(name);
        String type = typeText.getText();
        if ("".equals(type))
        {
            statusMessage("Error", "Variable Type cannot be blank.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        var.setType(type);
        if (correlChkBox.isSelected())
            correlationVarId = name;
        var.setNotes(notesText.getText());
        var.setMode((String)checkCombo.getSelectedItem());
        // The location comes from the constructor or the wizard and may be null.
        var.setXpathLocation(xpathLocation);
        variableTree.addVariable(var, true);
        return true;
    }

    /**
     * Edits the existing variable in place after the same name checks. It then reloads the tree
     * model under variableTree so the node shows the new values.
     */
    private boolean updateData()
    {
        String name = nameText.getText().trim();
        if ("".equals(name))
        {
            statusMessage("Error", "Variable Name cannot be blank.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Keeping the original name is always allowed; only a rename to another existing name is
        // refused.
        if (!name.equals(variableName) && variableTree.variableExists(name))
        {
            statusMessage("Error", "Variable Name already exists.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (correlChkBox.isSelected())
        {
            if (correlationVarId != null && correlationVarId.length() != 0)
            {
                // Refused only when another variable holds the id. Example: id "orderId" is held
                // by this variable (flag set) and it is renamed "orderNo"; the flag lets the id
                // move to "orderNo".
                if (!correlationVarId.equals(name) && !correlatedFlag)
                {
                    statusMessage("Error", "Correlation Variable already exists.", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else
                    correlationVarId = name;
            }
            else
                correlationVarId = name;
        }
        else
        {
            // Unticking the box on the correlation variable clears the id to an empty string,
            // which OnOK writes back and later checks treat as none.
            if (correlatedFlag)
                correlationVarId = "";
        }
        variable.setName(name);
        variable.setType(typeText.getText());
        variable.setNotes(notesText.getText());
        variable.setMode((String)checkCombo.getSelectedItem());
        std.getTreeModel().reload(variableTree);
        return true;
    }
    /**
     * Falls back to the defaultXpathXML resource property when no location is set, runs the
     * wizard, and keeps whatever location the wizard ends with.
     */
    private void openXPathWizard()
    {
        if (xpathLocation == null)
            xpathLocation = ResourcePropertyManager.get("defaultXpathXML");
        XPathWizard wiz = new XPathWizard(this, xpathLocation); 
        wiz.getXPath();
        xpathLocation = wiz.getXpathLocation();
    }
    public String getXpathLocation()
    {
        return xpathLocation;
    }
    public void setXpathLocation(String loc)
    {
        xpathLocation = loc;
    }
    private void OnOK()
    {
        boolean status = true;
        // A false status leaves the dialog open with the user's input so it can be corrected.
        if (mode == 0)
            status = insertData();
        else if (mode == 1)
            status = updateData();
        if (status)
        {
            // A null id leaves the template details untouched; an empty string is written so that
            // a cleared correlation is saved.
            if (correlationVarId != null)
                std.getTemplateDetails(std.getTemplateDefinitionId()).put("correlationVarId", correlationVarId);
            dispose();
        }
    }
    private void OnCancel()
    {
        dispose();
    }
/**
 * Builds "<resource>.<class>" strings from each package resource's class names, using the
 * resource's string form as the prefix. It then appends two fixed class names that are offered
 * whatever the finder returns.
 */
private Vector getPackages()
    {
        PackageResource[] resource = PackageFinder.getPackageResources();
        Vector temp = new Vector();
        for(int i=0; i<resource.length; i++)
        {
            String[] classes = resource[i].getClassNames();
            for(int j=0; j<classes.length; j++)
            {
                temp.addElement(resource[i] + "."+classes[j]);
            }
        }
        temp.add("com.peldetia.platform.coreservice.util.EbpacContainer");
        temp.add("com.peldetia.platform.util.ISOAttributesDAO");
        return temp;
    }

    // Transparent overlay holding the suggestion list for the type field.
    class GlassPane extends JPanel
    {
        JList intelliList;
        JScrollPane intelliScroll = new JScrollPane();
        GlassPane(Vector content)
        {
            // Non-opaque so the dialog shows through except where the scroll pane is drawn; the
            // null layout lets keyListener's bounds decide the list's position.
            setOpaque(false);
            setLayout(null);
            // The list starts with every candidate; keyListener replaces its data as the user
            // types.
            intelliList = new JList(content);
            intelliList.setBackground(new Color(255,255,202));
            intelliScroll.setViewportView(intelliList);
            intelliList.addFocusListener(
                new FocusAdapter()
                {
                    public void focusGained(FocusEvent evt)
                    {
                        // Selecting the first row on focus lets Enter pick a name at once.
                        intelliList.setSelectedIndex(0);   
                    }
                }
            );
            intelliList.addKeyListener(
                new KeyAdapter()
                {
                    public void keyPressed(KeyEvent evt)
                    {
                        listKeyListener(typeText,evt);
                    }
                }
            );
            intelliList.addMouseListener(
                new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent evt)
                    {
                        listMouseListener(typeText);        
                    }
                }
            );
            add(intelliScroll,null);
        }
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
        }
        public JList getList()
        {
            return intelliList;
        }
        public JScrollPane getScrollPane()
        {
            return intelliScroll;
        }
        /**
         * Enter copies the selected name into the field; Space returns focus without copying. Both
         * hide the list, but the glass pane itself stays visible.
         */
        public void listKeyListener(JTextField textField, KeyEvent evt)
        {
            if(evt.getKeyCode()== KeyEvent.VK_ENTER){
                textField.setText((String)intelliList.getSelectedValue());
                textField.requestFocus();
                intelliScroll.setVisible(false);
            }
            else if(evt.getKeyCode()== KeyEvent.VK_SPACE){
                textField.requestFocus();
                intelliScroll.setVisible(false);
            }
        }
        /**
         * Copies the currently selected row into the field and hides the list.
         */
        public void listMouseListener(JTextField textField)
        {
            textField.setText((String)intelliList.getSelectedValue());
            textField.requestFocus();
            intelliScroll.setVisible(false);
        }
    }
}
