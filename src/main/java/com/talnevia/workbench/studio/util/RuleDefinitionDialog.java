/*
 * Dialog where the user picks a rule or a rule group for a decision node, sees the rule definition
 * names it covers, and edits key values per definition. On Ok it writes the choice and an encoded
 * condition string back to the parent DecisionDialog. The constructor builds the widgets (jbInit),
 * loads rule and group data from OrgAdminBO (getData), then restores the earlier choice and values
 * from the parent (updateDialog), and only then shows itself. The combo's item listener fills the
 * table from rulemap and groupmap, and a double-click opens RuleDefinitionPopup. expressionMap,
 * exposed live through getExpressionMap, is what createExpression turns into
 * "definition;value,value~definition;...".
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.exception.OrgAdminException;
import com.talnevia.core.util.RuleDataGenerator;
import com.talnevia.portal.rule.adminconsole.XmlData;
import com.talnevia.workbench.studio.figures.DecisionDialog;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleDefinitionDialog extends FriendlyDialog {

	/**
	 * Id of the currently chosen rule, read from rulemap under the rule name followed by "id";
	 * createExpression puts it in front of the rule name.
	 */
	String ruleid = null;
	Border border2;
	TitledBorder titledBorder2;
	Vector dummy1 = new Vector();
	Vector dummy2 = new Vector();
	Vector dummy3 = new Vector();
	JPanel panel1 = new JPanel();
	JLabel ruleGroupLabel;
	ButtonGroup radiogroup;
	JRadioButton ruleradio;
	JRadioButton groupradio;
	JComboBox commonCombo;
	JComboBox tableVarCombo;
	JList list;
	JButton Okbutton = new JButton();
	JButton Cancelbutton = new JButton();
	String[] columns = { "Rule Definition Name" };
	JTable table;
	JScrollPane conScrollPane = new JScrollPane();
	Dimension d1 = new Dimension(200, 200);
	String tempDefID;
	com.talnevia.workbench.studio.standard.model.CustomTableModel tableModel;
	CustomTableCellEditor cellEditorVar;
	CustomTableCellEditor chkcellEditorVar;
	CustomItemListener itemListener;
	DataListener dataListener;
	JCheckBox jcb = new JCheckBox();
	DecisionDialog parent;
	ProcessDrawing studio;
	DecisionNode myObject;
	RuleDataGenerator datasetgen = null;
	RuleDefinitionPopup popup;
	XmlData xml = null;
	ArrayList rule = null;
	ArrayList group = null;
	/**
	 * Rule name to alias name, plus each rule name followed by "id" to that rule's id; filled by
	 * getData.
	 */
	HashMap rulemap = null;
	/**
	 * Group name to a comma-separated list of rule names.
	 */
	HashMap groupmap = null;
	String[] expressions = null;
	String expression = null;
	String ruleGroupName = null;
	String type = null;
	/**
	 * Definition name to a Vector of two-element Vectors, each holding a key name and its value,
	 * in KeyName order.
	 */
	private HashMap expressionMap = new HashMap();

	public RuleDefinitionDialog(Dialog frame, String title, ProcessDrawing studio, DecisionNode myObject,String tempDefID) {
		super(frame, title, true);
		// The owner must be a DecisionDialog; any other Dialog fails this cast.
		parent = (DecisionDialog) frame;
		this.myObject = myObject;
		this.tempDefID=tempDefID;
		this.studio = studio;
		datasetgen = new RuleDataGenerator();
		xml = new XmlData();
		itemListener = new CustomItemListener();
		rule = new ArrayList();
		group = new ArrayList();
		list = new JList();
		ruleGroupLabel = new JLabel();
		radiogroup = new ButtonGroup();
		ruleradio = new JRadioButton();
		groupradio = new JRadioButton();
		commonCombo = new JComboBox();
		commonCombo.addItemListener(itemListener);

		tableModel = new com.talnevia.workbench.studio.standard.model.CustomTableModel(columns);
		// Columns 0 and 1 are marked not editable.
		tableModel.setNonEditable(new int[] { 0, 1, });
		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(25);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				clicked(event);
			}
		});
		
		// jbInit runs before getData, so its combo fill sees the empty lists made above;
		// updateDialog refills the combo once the real lists are loaded.
		jbInit();
		getData();
		updateDialog();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	public void jbInit() {

		border2 = BorderFactory.createLineBorder(Color.lightGray, 1);
		titledBorder2 = new TitledBorder(border2, "Rule Definitions");
		this.setSize(500, 500);
		panel1.setLayout(null);
		Okbutton.setText("Ok");
		Cancelbutton.setText("Cancel");
		ruleGroupLabel.setText("Rule / Group Name   :");
		ruleradio.setText("Rule");
		groupradio.setText("Group");
		ruleradio.setSelected(true);

		commonCombo.removeAllItems();
		commonCombo.addItem("");
		for (int i = 0; i < rule.size(); i++)
			commonCombo.addItem(rule.get(i));

		ruleradio.setBounds(new Rectangle(90, 30, 150, 17));
		groupradio.setBounds(new Rectangle(250, 30, 350, 17));
		ruleGroupLabel.setBounds(new Rectangle(75, 80, 200, 17));
		table.setBounds(new Rectangle(70, 145, 350, 120));
		conScrollPane.setBounds(new Rectangle(70, 110, 350, 300));
		commonCombo.setBounds(new Rectangle(193, 80, 220, 21));
		Okbutton.setBounds(new Rectangle(120, 420, 79, 27));
		Cancelbutton.setBounds(new Rectangle(270, 420, 79, 27));

		border2 = BorderFactory.createEmptyBorder();
		this.getContentPane().add(panel1);
		conScrollPane.setBorder(titledBorder2);
		conScrollPane.setPreferredSize(d1);
		conScrollPane.setViewportView(table);
		conScrollPane.getViewport().add(table, null);

		radiogroup.add(ruleradio);
		radiogroup.add(groupradio);
		panel1.add(ruleGroupLabel, null);
		panel1.add(ruleradio, null);
		panel1.add(groupradio, null);
		panel1.add(commonCombo, null);
		panel1.add(Okbutton, null);
		panel1.add(Cancelbutton, null);
		panel1.add(conScrollPane, null);

		ruleradio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onRadioClick(evt);
			}
		});

		groupradio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onRadioClick(evt);
			}
		});

		Cancelbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				OnCancel();
			}
		});

		Okbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onOk();
			}
		});
		
		// This listener is attached only after the initial fill above, while rulemap is still null
		// until getData runs. Had it been attached earlier, the "" item added there would have
		// reached rulemap.get. Swing calls it for the deselected item and then for the selected
		// one, so the table ends up showing the new selection.
		commonCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				
				if (ruleradio.isSelected()) {
					Vector out = new Vector();
					Vector v = null;
					String rulename = (String) evt.getItem();
					// In rule mode the table gets one row holding the rule's alias, or no rows
					// when the name is not in rulemap.
					String aliasname = (String) rulemap.get(rulename.trim());
					ruleid = (String) rulemap.get(rulename + "id");
					if (aliasname != null) {
						v = new Vector();
						v.add(aliasname);
						out.add(v);
					}
					tableModel.setData(out);
				}

				else if (groupradio.isSelected()) {
					String groupname = (String) evt.getItem();
					// For example, if groupmap maps "Retail" to "A, B", each name is trimmed and
					// looked up, giving one alias row per known rule; unknown names are skipped.
					// When the group itself is unknown, the table is left as it was.
					String rulelist = (String) groupmap.get(groupname.trim());
					if (rulelist != null) {
						String[] temp = rulelist.split(",");
						Vector out = new Vector();
						for (int i = 0; i < temp.length; i++) {
							String aliasname = (String) rulemap.get(temp[i].trim());
							if (aliasname != null) {
								Vector v = new Vector();
								v.add(aliasname);
								out.add(v);
							}
						}
						tableModel.setData(out);
					}
				}

			}
		});

	}

	/**
	 * Only double-clicks act. The cell text, with backticks turned into spaces, names a definition
	 * in the RuleDataGenerator map. Its comma-separated KeyName becomes one [key, ""] row per key:
	 * "age,region" gives [age,""] and [region,""], and the popup opens with these rows.
	 */
	private void clicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			int col = table.columnAtPoint(p);
			String value = (String) table.getValueAt(row, col);
			value = value.replaceAll("`", " ");
			HashMap map = (HashMap) datasetgen.getRuleDefinitionMap().get(value);
			String keys = (String) map.get("KeyName");
			String[] s1 = keys.split(",");
			Vector outer = new Vector();
			for (int i = 0; i < s1.length; i++) {
				Vector inner = new Vector();
				String s = s1[i];
				inner.add(s);
				inner.add("");
				outer.add(inner);
			}
			popup = new RuleDefinitionPopup(this, "Rule Definition Popup", studio, myObject.getTempDefID(), outer, value);
		}
	}

	/**
	 * Reads the four collections from the map OrgAdminBO builds. On OrgAdminException the lookup
	 * maps become empty, and rule and group keep the empty lists made in the constructor, so the
	 * combo offers only the blank item.
	 */
	private void getData() {
		OrgAdminBO adminBO = null;
		HashMap map;
		try {
			adminBO = new OrgAdminBO();
			map = adminBO.createRuleDataSet();
			groupmap = (HashMap) map.get("groupMap");
			rulemap = (HashMap) map.get("rulemap");
			rule = (ArrayList) map.get("rule");
			group = (ArrayList) map.get("group");
		} catch (OrgAdminException e) {
			rulemap = new HashMap();
			groupmap = new HashMap();
			e.printStackTrace();
		}

	}

	/**
	 * The action command defaults to the button text, so it is "Rule" or "Group". Either switch
	 * clears the table and refills the combo with a blank first item followed by the matching
	 * names.
	 */
	public void onRadioClick(ActionEvent e) {
		String choice = e.getActionCommand();
		if (choice.equalsIgnoreCase("Rule")) {
			tableModel.clearData();
			commonCombo.removeAllItems();
			commonCombo.addItem("");
			for (int i = 0; i < rule.size(); i++)
				commonCombo.addItem(rule.get(i));
		}
		if (choice.equalsIgnoreCase("Group")) {
			tableModel.clearData();
			commonCombo.removeAllItems();
			commonCombo.addItem("");
			for (int i = 0; i < group.size(); i++)
				commonCombo.addItem(group.get(i));
		}

	}

	public void onOk() {
		createExpression();
	}
	
	// Builds "definition;value1,value2~definition;..." from expressionMap and hands it to the parent dialog
	private void createExpression() {

        // For example, if expressionMap holds "Loan" with rows [age,"30"] and [region,"N"] and
        // "Card" with [limit,"500"], the result is "Loan;30,N~Card;500", or the same two parts in
        // the other order, since HashMap order is not fixed. Only index 1 of each row, the value,
        // is written.
        StringBuffer sb = new StringBuffer();
        Set set = expressionMap.keySet();
        Iterator itr = set.iterator();
        int j = 0;
        sb.delete(0, sb.length());
        expression = "";
        // Clears the parent's condition text before the new one is built.
        parent.conditionText.setText(expression);
        while (itr.hasNext()){
            if (j!=0)sb.append("~");
            Object key = itr.next();
            sb.append(key);
            sb.append(";");
            Vector outer = (Vector)expressionMap.get(key);
            
            for (int i=0;i<outer.size();i++){
                if (i!=0)sb.append(",");
                Vector inner = (Vector)outer.get(i);
                sb.append(inner.get(1));
                
            }
            j++;
        }
        expression=sb.toString();
        
        String aliasname=null;
    if(ruleradio.isSelected())
    {
    	this.type="rule";
       // Stores "id~name": ruleid "12" and "CreditCheck" give "12~CreditCheck". updateDialog later
       // splits on "~" and reselects the part after it.
       this.ruleGroupName=ruleid+"~"+ (String) commonCombo.getSelectedItem();
            Vector out = new Vector();
            Vector v = null;
            aliasname = (String) rulemap.get(ruleGroupName);
            if (aliasname != null) {
              v = new Vector();
              v.add(aliasname);
              out.add(v);
            }
           tableModel.setData(out);
    }
    else
    {
    	type="group";
        // In group mode only the group name is stored, with no id.
        ruleGroupName=(String) commonCombo.getSelectedItem();
        String groupname = (String) commonCombo.getSelectedItem();
        String rulelist = (String) groupmap.get(groupname);
        if (rulelist != null) {
            String[] temp = rulelist.split(",");
            Vector out = new Vector();
            for (int i = 0; i < temp.length; i++) {
               aliasname = (String) rulemap.get(temp[i].trim());
               if (aliasname != null) {
                  Vector v = new Vector();
                  v.add(aliasname);
                  out.add(v);
                 }                
              }
            tableModel.setData(out);
           }
    	}

    // The parent receives the choice, the type ("rule" or "group") and the encoded condition, and
    // then the dialog closes. onOk has no other path, so Ok always closes it.
    parent.setRuleGroupName(this.ruleGroupName);
    parent.setType(this.type);
    parent.conditionText.setText(expression);  
    dispose();             
     }

	
	
	
	/**
	 * Closes without touching the parent, so its earlier values stay as they were.
	 */
	protected void OnCancel() {
		dispose();
	}
	
	/**
	 * Returns the live map, so changes made through it show up in the next createExpression.
	 */
	public HashMap getExpressionMap() {
        return expressionMap;
    }


	/**
	 * Shows a checkbox, ticked when the cell text equals "Y" ignoring case; the value must be a
	 * String. The selection color is used on the table's selected row only when this cell is not
	 * itself selected.
	 */
	static class MyTableCellRenderer extends DefaultTableCellRenderer {
		JCheckBox jcb = new JCheckBox();
		Color selectionBackground = (Color) UIManager.get("Table.selectionBackground");
		Color normalBackground = (Color) UIManager.get("Table.background");

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			jcb.setSelected(((String) value).equalsIgnoreCase("Y"));
			jcb.setBackground((row == table.getSelectedRow() && !isSelected) ? selectionBackground : normalBackground);
			return jcb;
		}
	}

	private void updateDialog() {

			// setSelected does not fire the radios' action listeners, so the combo is refilled
			// here directly. Any type other than "rule", null included, restores group mode.
			if (parent.getType_2() != null && parent.getType_2().equalsIgnoreCase("rule")) {
				ruleradio.setSelected(true);
			commonCombo.removeAllItems();
			commonCombo.addItem("");
			for (int i = 0; i < rule.size(); i++)
				commonCombo.addItem(rule.get(i));
		}

		else {
			groupradio.setSelected(true);
			commonCombo.removeAllItems();
			commonCombo.addItem("");
			for (int i = 0; i < group.size(); i++)
				commonCombo.addItem(group.get(i));
		}

		if ((parent.getRuleGroupName() != null) && (!"".equalsIgnoreCase(parent.getRuleGroupName()))) {
			// "12~CreditCheck" selects "CreditCheck", and "Retail" selects itself. The selection
			// fires the combo listener, which fills the table; the condition parsing below
			// replaces those rows whenever the parent has condition text.
			String[] temp = parent.getRuleGroupName().split("~");
			if (temp.length > 1) {
			commonCombo.setSelectedItem(temp[1]);
			} else {
				commonCombo.setSelectedItem(temp[0]);
			}
		}
		
		String con = parent.conditionText.getText();
        if ((con!=null) && (!"".equalsIgnoreCase(con))){
            String[] definitions = con.split("~");
            Vector ruleDefs = new Vector();
            for (int i=0;i<definitions.length;i++){
                Vector ruleDef = new Vector();
                String definition = definitions[i];
                // Limit -1 keeps a trailing empty part, so "Loan;" still has a second element, "".
                String[] s2 = definition.split(";", -1);
                String def = s2[0];
                ruleDef.add(def);
                HashMap map = (HashMap)datasetgen.getRuleDefinitionMap().get(def);
                    // Definitions not found in the RuleDataGenerator map are left out of both the
                    // table and expressionMap.
                    if (map != null){
                String keyName = (String)map.get("KeyName");
                String[] actualKeys = keyName.split(",");
                // The values are split into at most as many parts as there are keys, so extra
                // commas stay in the last value. With KeyName "age,region", "30,N" pairs age with
                // 30 and region with N, while "30" alone gives only the age pair.
                String[] s3 = s2[1].split(",", actualKeys.length);
                
                Vector outer = new Vector();
                for (int j=0;j<s3.length;j++){
                    Vector inner = new Vector();
                    String s = s3[j];
                    
                    inner.add(actualKeys[j]);
                    inner.add(s);
                    outer.add(inner);
                }
                expressionMap.put(def,outer);
                
                ruleDefs.add(ruleDef);
                
                
                
                }
            
        }
        // Each table row holds only the definition name.
        tableModel.setData(ruleDefs);
 
       }

	
	}
	
	public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
    
    
    public String getRuleGroupName() {
        return this.ruleGroupName;
    }

    public void setRuleGroupName(String name) {
        this.ruleGroupName=name;
    }

	/**
	 * Only reads the event source; it changes no state.
	 */
	class CustomItemListener implements ItemListener {
		public CustomItemListener() {
		}

		public void itemStateChanged(ItemEvent event) {
			Object changedObject = event.getSource();			
		}
	}

	/**
	 * Revalidates the given combo on any change to its list data.
	 */
	class DataListener implements ListDataListener {
		private JComboBox classCombo;

		DataListener(JComboBox classCombo) {
			this.classCombo = classCombo;
		}

		public void intervalAdded(ListDataEvent e) {
			classCombo.revalidate();

		}

		public void intervalRemoved(ListDataEvent e) {
			classCombo.revalidate();

		}

		public void contentsChanged(ListDataEvent e) {
			classCombo.revalidate();

		}
	}
	
	public JLabel getgroupNameLbl() {
		return ruleGroupLabel;
	}

	public void setgroupNameLbl(JLabel groupNameLbl) {
		this.ruleGroupLabel = groupNameLbl;
	}
	
	/**
	 * Returns the type set by createExpression or setType, which createExpression sets to "rule"
	 * or "group".
	 */
	public String getType_2() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
