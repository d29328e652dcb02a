/*
 * Holds one exception handler in the Exceptions branch: a name, a default flag, a Vector of
 * category names, and commit and rollback action Vectors, each with a type string.
 * AppExceptionTree fills these through the setters and add methods while reading XML. The Modify
 * popup item reopens AppCreateHandlerDialog on this node, which requires the parent node to be an
 * AppExceptionTree.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class AppExceptionTreeNode extends EBPACTreeNode
						implements ActionListener
{
	private ProcessDrawing studio;
	private JMenuItem[] menuItem;
	private String name;
	private boolean defaultHandler;									
	
	private Vector category =new Vector();
	private Vector commitActions = new Vector();
	private Vector rollbackActions = new Vector();
	private String commitActionType;
	private String rollbackActionType;
	
	/**
	 * Runs only the field initialisers and builds no menu; it is reached only through the public
	 * constructors.
	 */
	private AppExceptionTreeNode()
	{}
	
	
	
	/**
	 * The three Vectors are shallow-copied, so later changes to the caller's Vectors do not reach
	 * this node, though the elements are shared. A null Vector argument throws
	 * NullPointerException.
	 */
	public AppExceptionTreeNode(ProcessDrawing std,
						String argName,
						Vector cat,
						Vector cActions,
						Vector rActions,
						String argCommitActionType,
						String argRollbackActionType)
	{
		this(std);
		name = argName;
		commitActionType = argCommitActionType;
		rollbackActionType = argRollbackActionType;
		category = new Vector(cat);
		commitActions = new Vector(cActions);
		rollbackActions = new Vector(rActions);
	}
	
	public AppExceptionTreeNode(ProcessDrawing std)
	{
		this();
		studio = std;
		menuItem = new JMenuItem[1];
		menuItem[0] = new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
	}
	
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(menuItem[0]);
		
		return menu;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source.equals(menuItem[0]))
		{
			// The parent is cast to AppExceptionTree, so the node must sit under one before Modify
			// is used. The parent's isDefaultChecked flag is passed along to the dialog.
			new AppCreateHandlerDialog(studio,(AppExceptionTree)this.getParent(),this,
					((AppExceptionTree)this.getParent()).isDefaultChecked());
			
		}
	}
	
	public String toString()
	{
		return name;
	}

	public Vector getCategory(){
		return category;
	}
	
	/**
	 * The elements are joined with '~' and the trailing '~' is cut, so ["IO","DB"] builds "IO~DB~"
	 * and returns "IO~DB". An empty Vector gives an empty string.
	 */
	public String getCategoryString(){
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i < category.size(); i++)
		{
			buffer.append(category.elementAt(i));
			buffer.append('~');
		}
		String str = buffer.toString();
		if(str.lastIndexOf("~") != -1)
			str = str.substring(0, str.lastIndexOf("~"));
		return str;
	}
	public Vector getCommitActions()
	{
		return commitActions;
	}
	public String getName()
	{
		return name;
	}
	public Vector getRollbackActions()
	{
		return rollbackActions;
	}
	/**
	 * Stores the given Vector itself rather than a copy, unlike the full constructor.
	 */
	public void setCategory(Vector category)
	{
		this.category = category;
	}
	public void setCommitActions(Vector commitActions)
	{
		this.commitActions = commitActions;
	}
	/**
	 * Appends to whatever Vector is current, including one passed to setCommitActions.
	 */
	public void addCommitAction(Object action)
	{
		commitActions.addElement(action);
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setRollbackActions(Vector rollbackActions)
	{
		this.rollbackActions = rollbackActions;
	}
	public void addRollbackAction(Object action)
	{
		rollbackActions.addElement(action);
	}
	public String getCommitActionType() {
		return commitActionType;
	}
	public String getRollbackActionType() {
		return rollbackActionType;
	}
	public void setCommitActionType(String commitActionType) {
		this.commitActionType = commitActionType;
	}
	public void setRollbackActionType(String rollbackActionType) {
		this.rollbackActionType = rollbackActionType;
	}
	
	public boolean isDefaultHandler() {
		return defaultHandler;
	}
	
	
	public void setDefaultHandler(boolean defaultHandler) {
		this.defaultHandler = defaultHandler;
	}
}
