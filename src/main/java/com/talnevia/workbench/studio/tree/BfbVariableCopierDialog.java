/*
 * Builds a Swing window with one checkbox per entry of the variables map, labelled "key / value"
 * and laid out two per row. Check All and Reset set or clear every checkbox, and Cancel closes the
 * window. OK calls open on the node and then, for each checked box, parses a name and type back
 * out of its label and adds them to the node's variable tree as a Variable. It stops at the first
 * name already found in copyVariables. The duplicate test reports both through its return value
 * and through the shared flag field, which the OK handler reads.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Shows one checkbox per variable as "name / type" and adds the checked ones to the variable tree
 * of bfbtreeNode.
 */
public class BfbVariableCopierDialog extends JFrame
{
	Map.Entry e;

	HashMap hm = new HashMap();

	JPanel p1, p2;

	JButton ok, ca, re,chk;

	/**
	 * Ends equal to the map size; the Check All and Reset handlers both run the shared counter g
	 * from 0 up to it.
	 */
	int j1 = 0;
	int g;

	String str;

	final public HashMap variables;
	public BfbVariableDialog va= new BfbVariableDialog();

	public BfbVariableTree variableTree;

	BusinessFlowTemplateDefinitionTreeNode bfbtreeNode;

	Vector copyVariables;

	boolean flag=false;

	public BfbVariableCopierDialog(HashMap variables,BusinessFlowTemplateDefinitionTreeNode bfbtreeNode, Vector copyVariables)

	{

		this.variables = variables;
		this.copyVariables=copyVariables;

		this.bfbtreeNode=bfbtreeNode;

		p1 = new JPanel();
		p2 = new JPanel();
		ok = new JButton("OK");
		ca = new JButton("CANCEL");
		re = new JButton("RESET");
		chk=new JButton("CHECK ALL");

		int si = variables.size();
		final JCheckBox[] c1 = new JCheckBox[si];

		int di=0;
		

		// Row count for a two-column grid, rounded up: 5 variables give 5/2+1 = 3 rows and 4 give
		// 2. An empty map gives 0, which GridLayout treats as "as many rows as needed".
		if(si%2==0)
			di=si/2;

		else
			di=(si/2)+1;
		Set s = variables.entrySet();
		Iterator i = s.iterator();

		while (i.hasNext())

		{    
			e = (Map.Entry) i.next();			
			c1[j1] = new JCheckBox(e.getKey().toString() + " / "+e.getValue());
			p1.add(c1[j1]);
			j1++;
		}
		p1.setLayout(new GridLayout(di, 2));
		getContentPane().add(p1, BorderLayout.NORTH);
		p2.setLayout(new FlowLayout());
		getContentPane().add(p2, BorderLayout.SOUTH);
		p2.add(ok);
		p2.add(ca);
		p2.add(re);
		p2.add(chk);
		
		// Wrapping p1 in the scroll pane takes it out of the NORTH slot, since a Swing component
		// has only one parent; the split pane then fills the center.
		JScrollPane treeView = new JScrollPane(p1);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(treeView);
		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);
		splitPane.setDividerLocation(100);
		splitPane.setPreferredSize(new Dimension(500, 300));
		getContentPane().add(splitPane);
		
		
		/*** Listener for check all*/
		
		chk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				g=0;
				while (g < j1)
				{             
					c1[g].setSelected(true);
					g++;
				}            	
			}
		});
		

		/*** Listener for Reset* */
		
		re.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				g=0;
				while (g < j1)
				{             
					c1[g].setSelected(false);
					g++;
				}            	
			}
		});

		/*** Listener for cancel* */
		ca.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});

		ok.addActionListener(new	ActionListener()
		{

			public void actionPerformed(ActionEvent e)

			{
				
				BfbVariableTree varTree=bfbtreeNode.getVariableTree();
				
				bfbtreeNode.open();
				for(int m=0;m<c1.length;m++)
				{

					if(c1[m].isSelected())
					{
						// The label has the form "name / type". For "count / int" the first "/" is
						// at 6, so the name is "count " and the type is " int", and both are
						// trimmed before use.
						String label=c1[m].getText();
						int index=label.indexOf("/");
						String varName=label.substring(0,index);
						
						checkDuplication(varName,copyVariables);
						
						// At the first selected name already present, the message is shown and the
						// loop ends. Variables added before it stay added, later ones are skipped,
						// and the window still closes.
						if (!flag)
						{
							String message = "The Variable is already present";
							JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
							break;
						}
						String varType=label.substring(index+1,label.length());
						Variable var=new Variable();
						var.setName(varName.trim());
						var.setType(varType.trim());
						varTree.addVariable(var);
					}
				}
				dispose();

			}

		});

		setTitle("Variable Copier");

		setBounds(350,90,370,300);
		setVisible(true);

	}
	
	/**
	 * Compares the trimmed name, ignoring case, with each element's trimmed toString. Returns
	 * false on the first match and true when there is none, including for a null or empty vector;
	 * the result is also left in flag.
	 */
	public boolean checkDuplication(String varName, Vector copyVariables)
	{
		if (copyVariables!=null)
		{
		flag=true;
		for(int i=0;i<copyVariables.size();i++)
		{
			String variablesPresent=copyVariables.elementAt(i).toString();
			if (varName.trim().equalsIgnoreCase(variablesPresent.trim()))
			{
				flag=false;
				break; 
			}
			else 
			{
				flag=true;
			}
		}
		}
		else 
		{
			flag=true;
		}
		return flag;
	}

}
