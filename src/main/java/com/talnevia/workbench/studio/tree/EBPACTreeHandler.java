/*
 * Base for the Swing nodes of the workbench tree: subclasses supply the popup menu, child removal,
 * alteration and builder reference, while this class holds the shared references and does the
 * common tree edits. setRefs must run before any method that uses workbench, treeModel, treeNode
 * or path, since until then workbench and treeModel are null and treeNode is an empty placeholder.
 * Adding a child first compares its text with the current children, ignoring case, then appends it
 * through the tree model and expands the parent. Deletion is confirmed only for leaf nodes and
 * then goes through the model too.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class EBPACTreeHandler extends DefaultMutableTreeNode {
	
	/*creation of tree node entity flags*/
	public static final String ebPAC = "ebPAC";
	/**
	 * Level flags 1 to 5, matching the root, project, module, builder and entity tiers that
	 * EntityNodeHandler walks up through.
	 */
	public static final int EBPACPATH =1;
	public static final int PROJECTPATH =2;
	public static final int MODULEPATH =3;
	public static final int BUILDERPATH =4;
	public static final int ENTITYPATH =5;
	
	/*basic elements of an ePAC tree structure*/
	public Workbench workbench;
	/**
	 * Set only in setRefs from the workbench; insert, remove and rename go through it so the JTree
	 * receives model events.
	 */
	private DefaultTreeModel treeModel;
	/**
	 * The node this handler acts on; setRefs replaces it, and until then it is an empty node with
	 * no children.
	 */
	public DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
	public TreePath path;
	
	/**
	 * Static, so one value is shared by every handler instance.
	 */
	protected static String builderNodeRef = "";
	
	/**
	 * Named after the runtime subclass, not this base class.
	 */
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	public String fileSeparator = SystemProperty.getFileSeparator();
	
	protected EBPACTreeHandler(){
		super();
	}
	
	@Override
	public Object clone(){
		return super.clone();
	}
	
	protected EBPACTreeHandler(Object obj){
		super(obj);
	}
	
	public abstract JPopupMenu popupMenu();
	public abstract void removeChilds();
	public abstract void alterChild() throws Exception;
	
	/**
	 * Must be called before addChildToTree, getConfirm, deleteChildFromTree or renameChildNode,
	 * which all use these fields.
	 */
	public void setRefs(Workbench parent, DefaultMutableTreeNode node, TreePath treePath){
		workbench = parent;
		treeModel = parent.getTreeModel();
		treeNode = node;
		path = treePath;
	}
	
	public abstract void setBuilderRef();
	
public static EBPACTreeHandler analyzeNode(){
	return null;
}
	
	/*perform the operation of addchild to Tree*/
	@SuppressWarnings("unchecked")
	public void addChildToTree(MutableTreeNode child){
		boolean duplicate = checkDuplication((DefaultMutableTreeNode)child);  
		if(duplicate){   
		    String message = "Duplication not allowed !";
		    JOptionPane.showMessageDialog(workbench,message,"Duplication",JOptionPane.ERROR_MESSAGE);
		    }
		    else{
		    	// Counting the children gives the index one past the last, so the new node is
		    	// appended; three existing children give index 3.
		    	Enumeration e = treeNode.children(); 
		    	int count = 0;
				while (e.hasMoreElements()){				
				 count ++;
				 e.nextElement();
		    }
		    // Inserting through the model rather than treeNode.add notifies the JTree so it
		    // repaints.
		    treeModel.insertNodeInto(child, treeNode, count);
		    // Expands the parent so the new child is visible at once.
		    workbench.expandTree(new TreePath(treeNode.getPath()));
		 } 
	}
	
	//code for duplication checking--onlyfirst level child
	private boolean checkDuplication(DefaultMutableTreeNode child){
		// Only direct children are compared; a grandchild with the same text is not checked.
		Enumeration e = treeNode.children();
		DefaultMutableTreeNode tempNode;
		String actualVal = child.toString();
		String tempVal;
		boolean duplicate = false;
		
		while(e.hasMoreElements()){
			tempNode = (DefaultMutableTreeNode)e.nextElement();
			tempVal = tempNode.toString();
			// Case-insensitive, so "Order" and "ORDER" count as the same name.
			if(tempVal.equalsIgnoreCase(actualVal)){ 
				duplicate = true;
				break;
			}
		}
		
		if(duplicate){
			String message = "Duplication not allowed !";
		    JOptionPane.showMessageDialog(workbench,message,"Duplication",JOptionPane.ERROR_MESSAGE);
		}   
		
		return duplicate;
	}
	
	/**
	 * Same check for a name that is not yet wrapped in a node; it shows the error dialog itself on
	 * a match.
	 */
	public boolean checkDuplication(String child){
		Enumeration e = treeNode.children();
		DefaultMutableTreeNode tempNode;
		String actualVal = child;
		String tempVal;
		boolean duplicate = false;
		
		while(e.hasMoreElements()){
			tempNode = (DefaultMutableTreeNode)e.nextElement();
			tempVal = tempNode.toString();
			if(tempVal.equalsIgnoreCase(actualVal)){ 
				duplicate = true;
				break;
			}
		}
		
		if(duplicate){
			String message = "Duplication not allowed !";
		    JOptionPane.showMessageDialog(workbench,message,"Duplication",JOptionPane.ERROR_MESSAGE);
		}   
		
		return duplicate;
	}
	
	public boolean checkDuplicationForProject(String prjShDesc) throws Exception{ 
	boolean prjStatus =false; 

	// Compared against every project short description from the workbench, ignoring case; the loop
	// runs to the end even after a match.
	Vector allPrjShDesc = workbench.getPrjShortDescs(); 
	
	for(int i =0;i< allPrjShDesc.size();i++){
		if(allPrjShDesc.elementAt(i).toString().equalsIgnoreCase(prjShDesc)) prjStatus = true; 
		
	} 
	return prjStatus;
	
	}
	
	public boolean checkDuplicationForMod(String modShDesc) throws Exception{ 
	
	boolean modStatus =false; 
	Vector allModShDesc = workbench.getModShortDescs(); 
	
	// Vector.contains uses equals, so this module match is case-sensitive, unlike the project
	// check.
	if(allModShDesc.contains(modShDesc)) modStatus = true;
	
	return modStatus;
	}
	
	public boolean checkDuplicationForMod(String modShDesc, String projectId) throws Exception{ 
		
		boolean modStatus = false; 
		// Only modules of the given project are fetched, so the same name in another project
		// passes; the match ignores case.
		Vector allModShDesc = workbench.getModShortDescsForProject(modShDesc, projectId);
		
		for(int i = 0;i< allModShDesc.size();i++){
			if(allModShDesc.elementAt(i).toString().equalsIgnoreCase(modShDesc)) modStatus = true; 
		}
		
		return modStatus;
	}
	
	//check duplication for entities
	public boolean checkDuplicationForEty(String etyShDesc) throws Exception{
	
	boolean etyStatus = false;
	Vector allEtyShDesc = workbench.getSBEtyShortDescs();
	
	// Case-sensitive match across all entities returned by getSBEtyShortDescs.
	if(allEtyShDesc.contains(etyShDesc)) etyStatus = true;
	
	
	return etyStatus;
	} 
	
	/*delete the element on request -- also depending upon the conditions of children*/
	public boolean getConfirm() {
		boolean confirm = false;
		// A node with children cannot be deleted; the user sees an error and false is returned.
		Enumeration enumeration = treeNode.children();
		
		if(enumeration.hasMoreElements()){    
			String message = "Cant delete a node having child. \n Pls delete child first !";
		    JOptionPane.showMessageDialog(workbench,message,"Alert",JOptionPane.ERROR_MESSAGE);
		}else {    
		    String msg = "Sure to delete " + treeNode.toString() + " ?";
			int option = JOptionPane.showConfirmDialog(
					workbench,msg,"Alert",
					JOptionPane.YES_NO_OPTION
					);     
			// Choosing No or closing the dialog leaves confirm false.
			if(option == JOptionPane.YES_OPTION) {   
		    confirm = true;
		    } 
		}
		return confirm; 
		}
	
	public void deleteChildFromTree(){ 
		// Removes the current node from its parent through the model; deleteEntityDetails calls
		// getConfirm before this.
		treeModel.removeNodeFromParent(treeNode); 
	}
	
	// Deletes a file, or a directory together with everything under it
	boolean deleteDirectory(File dir) {
		// Children are deleted depth-first because File.delete fails on a non-empty directory;
		// listFiles returns null for a plain file, which ends the recursion.
		File[] children = dir.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteDirectory(children[i]);
			}
		}
		// The result reflects only this top-level delete; failures further down are not reported.
		return dir.delete();
	}

	void renameChildNode(String newValue){
		// Through the model the node's user object becomes newValue and the tree updates; path
		// must have been set by setRefs.
		treeModel.valueForPathChanged(path, newValue);
	}
	
}
