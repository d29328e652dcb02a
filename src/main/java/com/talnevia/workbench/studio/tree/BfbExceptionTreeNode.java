/*
 * Holds one exception handler shown under the Exceptions tree: a name, a default flag, category
 * strings, and separate commit and rollback action lists, each with an action-type string.
 * BfbExceptionTree fills instances through the setters and add methods while parsing XML. The
 * single Modify popup item reopens the handler dialog for this node, reading its parent tree, so
 * the node must sit under a BfbExceptionTree when the menu is used.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BfbExceptionTreeNode extends EBPACTreeNode implements ActionListener   {

	private ProcessDrawing studio;
	private JMenuItem [] menuItem;
	private String name;
	private boolean defaultHandler;
	private java.util.Vector category;
	private java.util.Vector commitActions;
	private java.util.Vector rollbackActions;
	private String commitActionType;
	private String rollbackActionType;
	
	/**
	 * Gives every instance empty vectors, so addCommitAction and addRollbackAction work before any
	 * setter runs.
	 */
	private BfbExceptionTreeNode(){
		this.category=new java.util.Vector();
		this.commitActions=new java.util.Vector();
		this.rollbackActions=new java.util.Vector();
	}
	
	/**
	 * Copies the three given vectors, so later changes to the caller's vectors do not reach this
	 * node. The default flag stays false.
	 */
	public BfbExceptionTreeNode(ProcessDrawing std , String argName , java.util.Vector cat , java.util.Vector cActions , java.util.Vector rActions, 
			String argCommitActionType, String argRollbackActionType){
		this(std);
		this.name=argName;
		this.commitActionType=argCommitActionType;
		this.rollbackActionType=argRollbackActionType;
		this.category=new java.util.Vector(cat);
		this.commitActions=new java.util.Vector(cActions);
		this.rollbackActions=new java.util.Vector(rActions);
	}
	
	public BfbExceptionTreeNode(ProcessDrawing std){
		this();
		this.studio=std;
		
		menuItem=new JMenuItem[1];

		menuItem[0]=new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
	}
	
	public JPopupMenu popupMenu(){
		JPopupMenu menu=new JPopupMenu();
		menu.add(menuItem[0]);
		return menu;
	}
	
	public void actionPerformed(ActionEvent e){
		Object source=e.getSource();
		// The parent is cast to BfbExceptionTree. The dialog gets this node as the one being
		// modified, plus the parent's current default flag.
		if(source.equals(menuItem[0]))
			new BfbCreateHandlerDialog(studio,(BfbExceptionTree)this.getParent(),this,((BfbExceptionTree)this.getParent()).isDefaultChecked());
	}
	
	public String toString(){
		return this.name;
	}
	
	public java.util.Vector getCategory(){
		return this.category;
	}
	
	/**
	 * Appends "~" after every category, then strips the last one. For example, [A, B] gives "A~B",
	 * and an empty list gives an empty string. This is the inverse of the split in
	 * BfbExceptionTree's reader.
	 */
	public String getCategoryString(){
		StringBuffer buffer=new StringBuffer();
		for(int i=0; i< category.size(); i++){
			buffer.append(category.elementAt(i)).append('~');
		}
		String str=buffer.toString();
		if(str.lastIndexOf("~") != -1)
			str=str.substring(0,str.lastIndexOf("~") );
		return str;
	}
	
	public java.util.Vector getCommitActions(){
		return this.commitActions;
	}
	
	public String getName(){
		return this.name;
	}
	
	public java.util.Vector getRollbackActions(){
		return this.rollbackActions;
	}
	
	public void setCategory(java.util.Vector category){
		// Stores the caller's vector itself, unlike the copying constructor, so later changes by
		// the caller show through.
		this.category=category;
	}
	
	public void setCommitActions(java.util.Vector commitActions){
		this.commitActions=commitActions;
	}
	
	public void addCommitAction(Object action){
		this.commitActions.addElement(action);
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	public void setRollbackActions(java.util.Vector rollbackActions){
		this.rollbackActions=rollbackActions;
	}
	
	public void addRollbackAction(Object action){
		this.rollbackActions.addElement(action);
	}
	
	public String getCommitActionType(){
		return this.commitActionType;
	}
	
	public String getRollbackActionType(){
		return this.rollbackActionType;
	}
	
	public void setCommitActionType(String commitActionType){
		this.commitActionType=commitActionType;
	}
	
	public void setRollbackActionType(String rollbackActionType){
		this.rollbackActionType=rollbackActionType;
	}
	
	public boolean isDefaultHandler(){
		return this.defaultHandler;
	}
	
	public void setDefaultHandler(boolean defaultHandler){
		this.defaultHandler=defaultHandler;
	}
}
