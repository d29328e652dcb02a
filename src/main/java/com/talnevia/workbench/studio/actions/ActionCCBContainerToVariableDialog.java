/*
 * Modal Swing editor for an ActionCCBContainerToVariable. It lists the variables of one template
 * definition and fills a second combo with the data names held in any variable typed as a
 * CCBContainer. The constructor must run getVariableList before init, because init reads
 * variableList, ccbVariableList and toolTips. updateDialog must follow init so that the widgets
 * exist. OK copies the widget values and the found container name into the action through
 * updateData; Cancel closes the dialog without touching the action.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionCCBContainerToVariableDialog extends FriendlyDialog  {
    ActionCCBContainerToVariable ccbToVariables;
    JPanel panel1 = new JPanel();
    JLabel ccbVarLabel = new JLabel();
    JLabel varLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JComboBox ccbVarCombo;
    JComboBox varCombo;
    JTextField descriptionText = new JTextField();
    JTextArea notesText = new JTextArea(5, 30);
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    ProcessDrawing studio;
    /**
     * Template definition id passed to studio.getVariableList to pick which variables are offered.
     */
    String tempDefID;
    /**
     * Parallel to variableList: toolTips[i] is the type string of the i-th listed name, used by
     * the combo renderer.
     */
    private String[] toolTips;
    private ComboBoxRenderer comboRenderer;
    private Vector variableList;
    /**
     * Filled as a side effect of getVariableList, which recreates it on each call, and used as the
     * items of ccbVarCombo.
     */
    private Vector ccbVariableList;
    
    /**
     * Name of the last CCBContainer-typed variable found by getVariableList; stays null when there
     * is none, and updateData stores it in the action as is.
     */
    private String containerName;
    

    /**
     * Shows the dialog with setVisible(true). Because the dialog is modal, the constructor does
     * not return until OnOK or OnCancel disposes it.
     */
    public ActionCCBContainerToVariableDialog(Dialog dialog, String title, ActionCCBContainerToVariable argccbToVariables,
                                              ProcessDrawing std, String defID) {
        super(dialog, title, true);
        this.studio=std;
        this.tempDefID=defID;
        ccbToVariables = argccbToVariables;
        variableList = getVariableList();
        init();
        updateDialog();
        pack();
        Point p=WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }
    /**
     * Builds the same dialog but leaves it hidden, and passes the label-to-value map to the
     * inherited setFieldhash.
     */
    public ActionCCBContainerToVariableDialog(Dialog dialog, String title, ActionCCBContainerToVariable argccbToVariables,
                                              ProcessDrawing std, String defID, String title1) {
        super(dialog, title, true);
        this.studio=std;
        this.tempDefID=defID;
        ccbToVariables = argccbToVariables;
        variableList = getVariableList();
        init();
        updateDialog();
        // getDialogFields must run after init, because its keys are the label texts that init
        // sets.
        setFieldhash(getDialogFields());
        pack();
        Point p=WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }
    
    /**
     * When variableList is null, the variable combo is empty and its renderer gets no tooltips. An
     * empty but non-null list still uses the tooltip constructor, with toolTips still null.
     */
    void init() {
        if(variableList!=null){
            varCombo=new JComboBox(variableList);
        }else{
            varCombo=new JComboBox();
        }
        // ccbVariableList is never null here, because getVariableList always creates it.
        ccbVarCombo=new JComboBox(ccbVariableList);
        if(variableList!=null){
            comboRenderer=new ComboBoxRenderer(toolTips);
        }else{
            comboRenderer=new ComboBoxRenderer();
        }
        varCombo.setRenderer(comboRenderer);
        panel1.setLayout(gridBagLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);
        descriptionText.setColumns(30);
        notesText.setColumns(30);
        panel1.add(ccbVarLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(varLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));

        panel1.add(ccbVarCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(varCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 10, 25), 0, 0));
       panel1.add(descriptionText,
                   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(new JScrollPane(notesText),
                   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 10, 25), 0, 0));
        ccbVarLabel.setText("CCB Container Variable");
        varLabel.setText("Template Defintion Variable");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnOK();

            }
        });
        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnCancel();
            }
        });
        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));

		// Give column 1 a fixed minimum width
		setColumnMinWidth(gridBagLayout1,1,150);		
    }    

	// Sets the minimum width of a column in a GridBagLayout
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w)
	{
		// Grows the array only when it is too short and keeps the earlier entries. For example, a
		// null array with c=1 and w=150 becomes {0, 150}, and an existing {40} becomes {40, 150}.
		int[] ws = gbl.columnWidths;
		if (ws == null) {
			ws = new int[c+1];
		} else if (ws.length < c+1) {
			ws = new int[c+1];
			System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
		}
		ws[c] = w;
		// Assigning the array back covers the case where a new array was created rather than one
		// updated in place.
		gbl.columnWidths = ws;
	}

    /**
     * Reads the current combo selections, which are null when a combo is empty, and the text
     * fields, then writes them into the action. It ends by rebuilding the action's label.
     */
    void updateData() {      
        ccbToVariables.setCcbContainerVariable((String) ccbVarCombo.getSelectedItem());
        ccbToVariables.setVariable((String)varCombo.getSelectedItem());
        // containerName comes from getVariableList, not from a widget, so it is the last
        // CCBContainer variable seen when the dialog was built.
        ccbToVariables.setContainerName(containerName);
        ccbToVariables.setNotes(notesText.getText());
        ccbToVariables.setDescription(descriptionText.getText());
        ccbToVariables.setToString();
    }
    void updateDialog() {
        // Nothing is preselected when the studio returned no variable list, so the widgets keep
        // their initial empty state.
        if(variableList!=null){
            // On these non-editable combos, a stored name that is not in the item list leaves the
            // selection unchanged.
            ccbVarCombo.setSelectedItem(ccbToVariables.getCcbContainerVariable());
            varCombo.setSelectedItem(ccbToVariables.getVariable());
            notesText.setText(ccbToVariables.getNotes());
            descriptionText.setText(ccbToVariables.getDescription());
        }
    }

    /**
     * Writes the dialog values into the action before disposing, so the caller sees the edited
     * action once the modal call returns.
     */
    void OnOK() {           
        updateData();
        dispose();
    }

    /**
     * Disposes without calling updateData, so the action keeps its previous values.
     */
    void OnCancel() {
        dispose();
    }

    /**
     * Returns the variable names for the template definition and, in the same pass, fills
     * toolTips, ccbVariableList and containerName. A null or empty result from the studio is
     * returned unchanged and leaves toolTips unset.
     */
    private Vector getVariableList() {
    	ccbVariableList=new Vector();
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (studio.getVariableList(tempDefID) != null && var.size() != 0) {
            toolTips = new String[var.size()];
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
                // Keeping toolTips index-aligned with temp lets the renderer match each combo row
                // to its type.
                toolTips[i] = variable.getType();
                if("com.peldetia.platform.coreservice.util.CCBContainer".equals(variable.getType())){
                	containerName=variable.getName();
                	CCBContainer data = (CCBContainer) variable.getValues();
    				// Reads the container's entries by Integer keys 1 through size(). For a
    				// container of size 3, the keys 1, 2 and 3 are looked up and their data names
    				// are appended in that order. When several CCBContainer variables exist, their
    				// data names all accumulate in one list.
    				for (int k = 1, j = 0; k <= data.size(); k = k + 1, j = j + 1) {
    					CCBAttributesDAO varDAO = (CCBAttributesDAO) data.get(new Integer(k));
    					this.ccbVariableList.addElement(varDAO.getDataName());
    				}
                }
            }
        } else {
            temp = var;
        }
        return temp;
    }
    /**
     * Keys are the current label texts and values are read from the action, not from the widgets,
     * so the map reflects what the action holds at the time of the call.
     */
    public HashMap getDialogFields()
    {
        HashMap hm= new HashMap();
        hm.put(this.getCcbVarLabel().getText(),ccbToVariables.getCcbContainerVariable());
        hm.put(this.getVarLabel().getText(),ccbToVariables.getVariable());
        hm.put(this.getDescriptionLabel().getText(),ccbToVariables.getDescription());
        hm.put(this.getNotesLabel().getText(),ccbToVariables.getNotes());
        return hm;
    }
	public JLabel getCcbVarLabel() {
		return ccbVarLabel;
	}
	public void setCcbVarLabel(JLabel ccbVarLabel) {
		this.ccbVarLabel = ccbVarLabel;
	}
	public JLabel getVarLabel() {
		return varLabel;
	}
	public void setVarLabel(JLabel varLabel) {
		this.varLabel = varLabel;
	}
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	public JLabel getNotesLabel() {
		return notesLabel;
	}
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

}
