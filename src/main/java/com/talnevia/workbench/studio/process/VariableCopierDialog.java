/*
 * Shows a checkbox for each entry of a name-to-type map, labelled "key / value", and on OK hands
 * the checked entries to one of three targets, chosen by the constructor used. The targets are
 * variables added to a template definition's variable tree, a "~"-joined string set on a splitter
 * node, or labels appended to a caller's vector. Each constructor sets its fields, calls init to
 * build the panels and listeners, and shows the dialog at once. The listeners read those fields
 * later, so they must be set before init runs.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.VariableDialog;
import com.talnevia.workbench.studio.tree.VariableTree;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class VariableCopierDialog extends FriendlyDialog
{
	/**
	 * Holds the last map entry seen while init builds the checkboxes.
	 */
	Map.Entry entry;
	HashMap entryMap=new HashMap();
	JPanel variablePanel;
	JPanel buttonPanel;
	JButton okButton,cancelButton,resetButton,checkAllButton ;
	/**
	 * count is the number of checkboxes init built and bounds the CHECK ALL and RESET loops; index
	 * is the loop cursor those two loops share.
	 */
	int count=0,index;
	String text;
	public final HashMap variables;
	public VariableDialog va=new VariableDialog();
	public VariableTree variableTree;
	TemplateDefinitionTreeNode tempdeftree;
	TemplateDefinitionTreeNode treeNode;
	
	Vector copyVariables;
	/**
	 * Set by checkDuplication: true means the name was not found among copyVariables, false means
	 * it was.
	 */
	boolean flag=false;
	boolean forkVariableFlag;
	SplitterNode splitterNode;
	boolean webserviceFlag;
	Vector selectedVariables=null;
	
	/**
	 * Copy mode: forkVariableFlag stays false, so OK checks each checked variable against
	 * variablesPresent and then adds it to the variable tree of tdtn.
	 */
	public VariableCopierDialog(HashMap var,TemplateDefinitionTreeNode tdtn,Vector variablesPresent)
	{
		variables=var;
		copyVariables=variablesPresent;
		treeNode=tdtn;
		init();		
		setTitle("Variable Copier");
		setBounds(350, 90, 370, 300);
        setVisible(true);
		
	}
	
	/**
	 * Modal fork mode: OK writes the checked labels to the splitter node as one "~"-joined string.
	 */
	public VariableCopierDialog(Frame parent,HashMap vars,SplitterNode srt)
	{
		super(parent, "Fork Variables", true);
		variables=vars;
		copyVariables=null;
		treeNode=null;
		splitterNode=srt;
		forkVariableFlag=true;
		init();
		setBounds(350, 90, 370, 300);
        setVisible(true);		
	}
	
	/**
	 * Web service mode: both flags are set, so OK appends each checked label to sVar, which the
	 * caller holds.
	 */
	public VariableCopierDialog(HashMap vars,Vector sVar)
	{
		
		forkVariableFlag=true;
		variables=vars;
		webserviceFlag=true;
		selectedVariables=sVar;
		init();
		setBounds(350, 90, 370, 300);
        setVisible(true);
	}
	
	public void init()
	{		
		try
		{	
			variablePanel=new JPanel();
			buttonPanel=new JPanel();
			
			okButton=new JButton("OK");
			cancelButton=new JButton("CANCEL");
			resetButton=new JButton("RESET");
			checkAllButton=new JButton("CHECK ALL");
					
			
			int size = variables.size();
			
			final JCheckBox[] checkBoxes=new JCheckBox[size] ;
			int rows=0;
			// Two checkbox columns; rows rounds up, so 5 variables give 3 rows.
			if (size%2==0)
				rows=size/2;
			else
				rows=(size/2)+1;
			Set entries = variables.entrySet();
										
			 for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		     {
				  entry = (Map.Entry)(iterator.next());	
				  // The label is key, " / ", value; the OK handler relies on this format to split
				  // the name from the type.
				  checkBoxes[count]=new JCheckBox(entry.getKey().toString()+" / "+entry.getValue());
				  variablePanel.add(checkBoxes[count]);               				 
				  count++;				  
			  }
			
			variablePanel.setLayout(new GridLayout(rows,2));
			getContentPane().add(variablePanel,BorderLayout.NORTH);		
						
			buttonPanel.setLayout(new FlowLayout());
			getContentPane().add(buttonPanel,BorderLayout.SOUTH);
			
			buttonPanel.add(okButton);		    					    
			buttonPanel.add(cancelButton);
			buttonPanel.add(resetButton);
			buttonPanel.add(checkAllButton);
			
			// Wrapping variablePanel here moves it out of the NORTH slot, because Swing keeps a
			// component only in its newest parent.
			JScrollPane treeView=new JScrollPane(variablePanel);
			JSplitPane splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setTopComponent(treeView);
			Dimension minimumSize = new Dimension(100, 50);
			treeView.setMinimumSize(minimumSize);
			splitPane.setDividerLocation(100);
			splitPane.setPreferredSize(new Dimension(500, 300));		
			getContentPane().add(splitPane);
							
			checkAllButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)  
				{
					index=0;
					while (index<count)
					{
					  checkBoxes[index].setSelected(true);
					  index++;
					}
				}
			});
			
			resetButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)  
				{
					index=0;
					while (index<count)
					{
					  checkBoxes[index].setSelected(false);
					  index++;
					}
				}
			});
							
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)  
				{
						dispose();
				}
	        });			
			
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)  
				{
					 // Copy the selected variables into the template definition
					 if (forkVariableFlag==false)
					 {
						// The node is opened before variables are added through its tree.
						VariableTree varTree=treeNode.getVariableTree();
						treeNode.open();						
						for (int m=0;m<checkBoxes.length;m++)
						{
							
							if (checkBoxes[m].isSelected()==true)
							{
								String label=checkBoxes[m].getText();
								// Splits at the first "/", so "amount / Integer" gives name
								// "amount " and type " Integer", both trimmed below.
								int index=label.indexOf("/");								
								String varName=label.substring(0,index);								
								// The result lands in flag. At the first checked name that is
								// already present, an error is shown and the loop stops, so
								// earlier checked variables stay added and later ones are skipped.
								checkDuplication(varName,copyVariables);
								if(flag==false)
								{
									String message = "The Variable is already present";
									JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
									break;
								}
								else if(flag==true)
								{
									String varType=label.substring(index+1,label.length());							
									Variable var=new Variable();
									var.setName(varName.trim());
									var.setType(varType.trim());								
									varTree.addVariable(var,true);
								}							
							}
						} 			 
						
				     dispose();
					 }
					 // Fork method call
					 else if (forkVariableFlag==true)
					 {						
						
						// Web Service
						if (webserviceFlag==true)
						{
							for (int m=0;m<checkBoxes.length;m++)
							{
							
								if (checkBoxes[m].isSelected()==true)
								{
									String label=checkBoxes[m].getText();																	
									// The whole "name / type" label is stored, not just the name.
									selectedVariables.add(label);
								}
								
							}
							dispose();
						}
						else
						{
							StringBuffer strbf=new StringBuffer();
							for (int m=0;m<checkBoxes.length;m++)
							{
							
								if (checkBoxes[m].isSelected()==true)
								{
									String label=checkBoxes[m].getText();
									// The first label goes in bare and each later one is preceded
									// by "~", so "a / X" and "b / Y" give "a / X~b / Y"; with
									// nothing checked the string is empty.
									if("".equalsIgnoreCase(strbf.toString())){
										strbf.append(label);
									}else{
										strbf.append("~");
										strbf.append(label);
									}								
								}
							}
							splitterNode.setVariables(strbf.toString());
							dispose();
						}
					 }
					 
				}
			});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	
	
	/**
	 * Compares trimmed names, ignoring case. Returns true, also stored in flag, when varName is
	 * absent or copyVariables is null, and false at the first match.
	 */
	public boolean checkDuplication(String varName,Vector copyVariables)	
	{		
		if(copyVariables!=null)
		{
			flag=true;
			for (int i=0;i<copyVariables.size() ;i++ )
			{
				String variablesPresent=copyVariables.elementAt(i).toString();
				if(varName.trim().equalsIgnoreCase(variablesPresent.trim()))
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
