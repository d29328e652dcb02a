/*
 * Represents one exception handler in the studio tree. It holds a name, a default flag, a list of
 * categories, and lists of commit and rollback actions, each with an action-type string. Its
 * single "Modify" popup item reopens CreateHandlerDialog for this node, passing the parent
 * ExceptionTree's default flag. getCategoryString joins the categories with '~', the format
 * ExceptionTree splits when reading a handler's category.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ExceptionTreeNode extends EBPACTreeNode implements ActionListener {

  private ProcessDrawing	studio;
  private JMenuItem[]		menuItem;

  private String		name;
  private boolean               defaultHandler;
  private Vector		category;
  private Vector		commitActions;
  private Vector		rollbackActions;

  private String		commitActionType;
  private String		rollbackActionType;


  /**
   * Every public constructor runs this one first, so the three lists start non-null and empty.
   */
  private ExceptionTreeNode() {
      category		= new Vector();
      commitActions	= new Vector();
      rollbackActions	= new Vector();
  }

  public ExceptionTreeNode(ProcessDrawing std, String argName, Vector cat, Vector cActions, Vector rActions, String argCommitActionType, String argRollbackActionType) {
    this(std);
    name		= argName;
    commitActionType	= argCommitActionType;
    rollbackActionType	= argRollbackActionType;

    // Copies the given Vectors, so this node does not share them with the caller.
    category		= new Vector(cat);
    commitActions	= new Vector(cActions);
    rollbackActions	= new Vector(rActions);
  }

  public ExceptionTreeNode(ProcessDrawing std) {
    this();
    studio = std;
    menuItem = new JMenuItem[1];
    menuItem[0] = new JMenuItem("Modify");
    menuItem[0].addActionListener(this);
  }

  public JPopupMenu popupMenu() {
    JPopupMenu menu = new JPopupMenu();
    menu.add(menuItem[0]);
    return(menu);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if(source.equals(menuItem[0])) {
	// Casts the parent to ExceptionTree, so this node must be attached under one. The parent's
	// flag tells the dialog whether a handler is already marked default.
	new CreateHandlerDialog(studio, (ExceptionTree)getParent(), this, (((ExceptionTree)getParent()).isDefaultChecked()));
    }
  }

  public String toString() {
    return(name);
  }

  public Vector getCategory() {
	return(category);
  }

  public String getCategoryString() {
	StringBuffer buffer = new StringBuffer();
	for(int i=0; i<category.size(); i++) {
		buffer.append(category.elementAt(i));
		buffer.append('~');
	}
	// Drops the trailing separator. Example: categories Db and Io give "Db~Io"; no categories give
	// "".
	String str = buffer.toString();
	if(str.lastIndexOf("~") != -1)
		str = str.substring(0, str.lastIndexOf("~"));
	return(str);
  }

  public Vector getCommitActions() {
	return(commitActions);
  }

  public String getName() {
	return(name);
  }

  public Vector getRollbackActions() {
	return(rollbackActions);
  }

  /**
   * Stores the given Vector itself rather than a copy; ExceptionTree passes a freshly built one
   * for each handler it reads.
   */
  public void setCategory(Vector category) {
	this.category = category;
  }

  public void setCommitActions(Vector commitActions) {
	this. commitActions= commitActions;
  }

  public void addCommitAction(Object action) {
      commitActions.addElement(action);
  }

  public void setName(String name) {
	this.name = name;
  }

  public void setRollbackActions(Vector rollbackActions) {
	this. rollbackActions= rollbackActions;
  }

  public void addRollbackAction(Object action) {
      rollbackActions.addElement(action);
  }

  public String getCommitActionType() {
     return(commitActionType);
  }

  public String getRollbackActionType() {
     return(rollbackActionType);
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
