/*
 * Models a process step in a process drawing and writes it out as a Process element. A step
 * carries a name, notes, a list of actions, a breakpoint flag and an exception handler. Unlike
 * OrNode, its standard size and origin belong to each instance, and its ID is set only by
 * initialize. Successor node IDs live in nextID and are walked with hasNext and next. Actions are
 * appended through setAction, replaced wholesale by setActions (which ProcessDialog calls on OK)
 * and returned live by getAction; the image from getImage depends on shape, which defaults to 0.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACImage;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class is a model for the ProcessNode Object.
 */
public class ProcessNode extends TemplateNode implements NodeInf 
{
  /**
   * -1 until initialize runs; Builderinitialize leaves it there.
   */
  private int      myID = -1;
  private int      nextIndex;
  private int      shape;
  /**
   * name and notes stay null until setName and setNotes are called; storeXML passes them straight
   * to createTextNode.
   */
  private String   name;
  private String   notes;
  private String   toolTip = "Process Node";
  private String   nodeString = "Process";
  private Vector   nextID;
  private Vector   actions;
  private Point    location;
  /**
   * Per instance here, so setStdSize on one ProcessNode leaves the others at 50 by 50.
   */
  private Point    myStdPoint = new Point();
  private Dimension  myStdSize  = new Dimension(50,50);
  private String tempDefID = "";
  private ExceptionHandlerData exception;
  private boolean breakpoint;

  public ProcessNode()
  {
    exception=new ExceptionHandlerData();

  }
  public void initialize(int id, boolean dragMode)
  {
    // The label starts as Process from getLabelString, not from name, and setName later replaces
    // its text. getImage must already see the final shape, so setShape belongs before this call.
    super.initialize(myStdPoint, getStdSize(), getImage(), getLabelString(), true, true, false, false, id, this, dragMode);
    myID = id;
    setSize(getStdSize());
    layoutChildren();
  }
 
  public int getID() 
  {
    return myID;
  }    
  
  public int getNode()
  {
    return 14; 
  }

  public void setName(String argName)
  {
    name = argName;
    // Keeps name, nodeString and the visible label in step.
    nodeString = name;
    setText(name);
  }

  public String getName()
  {
    return name;
  }
  public void addBreakPoint(){
	  breakpoint = true;
  }
  public void removeBreakPoint(){
	  breakpoint = false;
  }
  public boolean getBreakPoint(){
	  return breakpoint;
  }

  public void Builderinitialize(int id, boolean dragMode)
  {
    // We are not going to use super.initialize(), because that will draw
  }  
  public void setNotes(String argNotes)
  {
    notes = argNotes;
  }
  
  public String getNotes() 
  {
    return notes;
  }

  public void setException(ExceptionHandlerData data){
          exception = data;
  }

  public ExceptionHandlerData getException(){
          return exception;
  }
  private Dimension getStdSize()
  {
    return myStdSize;
  }
  
  public void setStdSize(int w, int h)
  {
    myStdSize.width = w;
    myStdSize.height = h;
  }
 
  public void removeNextID(int argID)
  {
    if(nextID != null)
    {
      // Wrapping in Integer selects Vector.remove(Object), removing the first equal ID rather than
      // an entry at index argID.
      nextID.remove(new Integer(argID));
    }
  }
  
  public void setNextID(int argID) 
  {
    if(nextID == null)
    {
      nextID = new Vector();
    }
    nextID.removeAllElements(); //only 1 next link is kept
    nextID.addElement(new Integer(argID)); 
  }
  
  public Vector getNextID() 
  {
    return nextID;
  }
  
  public boolean hasNext()
  {
    boolean flag = false;
    // False both before any next ID exists and once the cursor has passed the last entry.
    if((nextID!= null) && (nextIndex < nextID.size()))
    {
      flag = true;
    }
    return flag;
  }
  
  public Object next()
  {
    // Call only after hasNext returns true; otherwise this throws NullPointerException or
    // ArrayIndexOutOfBoundsException.
    Object obj = nextID.elementAt(nextIndex);
    nextIndex++;
    return obj;
  }    
  
  public void setCoOrdinates(Point p)
  {
    location = p;
  }
  
  public Point getCoOrdinates()
  {
    return location;
  }
  
  public Point getLocation(Point p)
  {
    return super.getLocation(p);
  }
  
  public void setTopLeft()
  {
    // Uses the point stored by setCoOrdinates, so that call must come first.
    super.setTopLeft(location);
  }
  
  /**
   * The flag is ignored; every call appends to the same list.
   */
  public void setAction(ActionInf argAction, int flag)
  {
    setAction(argAction);
  }

  private void setAction(ActionInf argAction)
  {
    // Creates the list on the first append.
    if(actions == null)
    {
      actions = new Vector();
    }
    actions.addElement(argAction);
  }
  
  public void setActions(Vector argVector)
  {
    // Keeps the caller's Vector itself as the action list, so later changes to that Vector show up
    // here.
    actions = argVector;
  }
  
  public void removeAction(ActionInf argAction)
  {
    // Expects actions to be non-null, since before any action is set this throws
    // NullPointerException; Vector.remove drops only the first equal element.
    actions.remove(argAction);
  }

  public Vector getAction(int flag)
  {
    // Returns the live list, or null when none has been set; ProcessDialog substitutes an empty
    // Vector in that case.
    return actions;
  }
  
  public String getToolTipText()
  {
    return toolTip;
  }
  
  public void setToolTipText(String text)
  {
   toolTip = text;
  }
  
  public String getText()       
  {
    if (getLabel() != null)
      return getLabel().getText();
    else
      return "";
  }
  
  public void setText(String s)
  {
    if (getLabel() != null)
      getLabel().setText(s);
  }
  
  /**
   * A shape outside 0, 2, 3 and 5 matches no case, so the image is returned with nothing loaded; 2
   * and 5 share the blue instance image.
   */
  private EBPACImage getImage()
  {
    EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
    // shapes: 0 normal, 2 current, 3 not done, 5 done
    switch(shape)
    {
      case 0: 
              image.loadNodeImage("./images/process.gif");
              break;
      case 2:
              image.loadNodeImage("./images/instances/process_blue.gif");
              break; 
      case 3:
              image.loadNodeImage("./images/Task_grey.gif");
              break;
      case 5:
              image.loadNodeImage("./images/instances/process_blue.gif");
              break;
    }      
    return image;
  }

  public String getLabelString()
  {
    return "Process";   
  }
  
  public void setShape(int i)
  {
    shape=i;
  }
  public void setTempDefID(String id)
  {
    tempDefID=id;
  }
  public String getTempDefID()
  {
    return tempDefID;
  }
  public Hashtable getTriggerProperty()
  {
    return null;
  }
  
  /**
   * Writes a Process element with id, bpmnid, name, notes, an optional empty breakpoint marker, x,
   * y, nexts, actions and handler, in that order; unlike OrNode's Join, the breakpoint comes
   * before the coordinates.
   */
  public org.w3c.dom.Element storeXML(Document doc)
  {
    org.w3c.dom.Element procelement = doc.createElement("Process");
    org.w3c.dom.Element elementid = doc.createElement("id");
    Text textid = doc.createTextNode(""+myID);
    elementid.appendChild(textid);
      
    procelement.appendChild(elementid);
    
    //bpmnid
    org.w3c.dom.Element elementbpmid = doc.createElement("bpmnid");
    Text textbpmid = doc.createTextNode(""+getBpmnNodeId());
    elementbpmid.appendChild(textbpmid);
      
    procelement.appendChild(elementbpmid);

    org.w3c.dom.Element elementname = doc.createElement("name");
    Text textname = doc.createTextNode(this.name);
    elementname.appendChild(textname);

    procelement.appendChild(elementname);

    org.w3c.dom.Element elementNotes = doc.createElement("notes");
    Text textNotes = doc.createTextNode(this.notes);
    elementNotes.appendChild(textNotes);

    procelement.appendChild(elementNotes);
    
    if(breakpoint){
	org.w3c.dom.Element elementBP= doc.createElement("breakpoint");
	procelement.appendChild(elementBP);
    }

    org.w3c.dom.Element elementX   = doc.createElement("x");
     // Uses the figure's current canvas position, not the point stored by setCoOrdinates.
     Text textX = doc.createTextNode("" + this.getLocation().x);
    elementX.appendChild(textX);

    procelement.appendChild(elementX);

    org.w3c.dom.Element elementY   = doc.createElement("y");
    Text textY = doc.createTextNode("" + this.getLocation().y);
    elementY.appendChild(textY);

    procelement.appendChild(elementY);

      org.w3c.dom.Element elementNexts = doc.createElement("nexts");
      procelement.appendChild(elementNexts);

      // An empty nexts element is still written when no next ID was ever set.
      if (nextID != null)
     {
         for(int i=0; i<nextID.size(); i++)
         {
           //Next
           org.w3c.dom.Element elementNext = doc.createElement("next");
           elementNexts.appendChild(elementNext);
           Text textNext = doc.createTextNode(""+nextID.elementAt(i));
           elementNext.appendChild(textNext);
         }
      }


    // The actions element is written even when the list is null or empty; each action writes
    // itself into the same document.
    org.w3c.dom.Element elementAction   = doc.createElement("actions");
    procelement.appendChild(elementAction);
    if(actions != null)
    {
      for(int i=0; i<actions.size(); i++)
      {
        ActionInf actprop = (ActionInf)actions.elementAt(i);
        org.w3c.dom.Element actionprops = actprop.storeXML(doc);
       elementAction.appendChild(actionprops);
      }
    }
  
      //Store ExceptionHandler
	org.w3c.dom.Element handlerelement=doc.createElement("handler");
	procelement.appendChild(handlerelement);

	org.w3c.dom.Element elementHandlerName=doc.createElement("name");
	Text textHandlerName = doc.createTextNode(exception.getHandlerName());
	elementHandlerName.appendChild(textHandlerName);
	handlerelement.appendChild(elementHandlerName);
    
	org.w3c.dom.Element elementCategory=doc.createElement("category");
	Text textcategory = doc.createTextNode(exception.getCategoryString());
	elementCategory.appendChild(textcategory);
	handlerelement.appendChild(elementCategory);

	org.w3c.dom.Element elementCommitactions=doc.createElement("commitactions");
	handlerelement.appendChild(elementCommitactions);
	org.w3c.dom.Element elementActions=doc.createElement("actions");
	elementCommitactions.appendChild(elementActions);

	Vector ca=exception.getCommitActions();
	if(ca!=null){
		for(int i=0;i<ca.size();i++){
			ActionInf action=(ActionInf)ca.elementAt(i);
			org.w3c.dom.Element actionelement = action.storeXML(doc);
			elementActions.appendChild(actionelement);
		}
	}

	org.w3c.dom.Element elementActionType=doc.createElement("actiontype");
	Text textActionType = doc.createTextNode(exception.getCommitActionType());
	elementActionType.appendChild(textActionType);
	elementCommitactions.appendChild(elementActionType);       
    
	org.w3c.dom.Element elementRollbackactions=doc.createElement("rollbackactions");
	handlerelement.appendChild(elementRollbackactions);
	org.w3c.dom.Element elementRollbackActions=doc.createElement("actions");
	elementRollbackactions.appendChild(elementRollbackActions);
	Vector rba=exception.getRollbackActions();
	if(rba!=null){
		for(int i=0;i<rba.size();i++){
			ActionInf action=(ActionInf)rba.elementAt(i);
			org.w3c.dom.Element actionelement = action.storeXML(doc);
			elementRollbackActions.appendChild(actionelement);
		}
	}
	org.w3c.dom.Element elementRollbackActionType=doc.createElement("actiontype");
	Text textRollbackActionType = doc.createTextNode(exception.getRollbackActionType());
	elementRollbackActionType.appendChild(textRollbackActionType);
	elementRollbackactions.appendChild(elementRollbackActionType);

    return procelement;
  }
}
