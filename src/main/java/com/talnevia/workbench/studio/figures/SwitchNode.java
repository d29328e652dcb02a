/*
 * Models a switch node in a process diagram. It holds a name, notes, a guard expression, a list of
 * CaseNode entries, outgoing link IDs, exception-handler data and a breakpoint flag. initialize or
 * Builderinitialize registers the node with its TemplateNode base, using an image chosen by shape
 * and a size shared by every switch node. ownerChange gives the node a document-wide ID when it is
 * first added to a ProcessDocument. storeXML writes all of this state as one "switch" element.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SwitchNode extends TemplateNode implements NodeInf {
  private int shape;
  private String name, notes; //properties
  private String expression;
  /**
   * Holds CaseNode objects; a case flagged as default is written separately from the others by
   * storeXML.
   */
  public Vector cases; // properties
  /**
   * -1 means no ID has been assigned yet; ownerChange relies on that value.
   */
  private int myID = -1;
  /**
   * Outgoing link IDs stored as Integer objects.
   */
  private Vector nextID; // links
  private Point location;
  /**
   * Cursor for hasNext and next over nextID.
   */
  private int nextIndex;

  /**
   * Static, so every switch node shares this position and the size below.
   */
  public static Point myStdPoint = new Point();
  private static Dimension myStdSize = new Dimension(50, 50);
  private String toolTip = "Switch Node";

  private String nodeString = "Switch";
  /**
   * Key used by SwitchDialog to look up the variables available to the expression.
   */
  private String tempDefID = "";
 
  private String imageFolder;
  private ExceptionHandlerData exception; 
  private boolean breakpoint;
  

  public SwitchNode() {
    name = "Switch";
    shape = 0;
    this.exception = new ExceptionHandlerData();
    // The images folder is read from resource properties once per node.
    this.imageFolder = ResourcePropertyManager.get("imagesFolder");

  }

  public SwitchNode(int argShape) {
    this();
    shape = argShape;
  }

  public void initialize(int id, boolean dragMode) {
    super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true,
        true, false, false, id, this, dragMode);
    // The ID passed in overrides any ID assigned earlier by ownerChange.
    this.myID = id;
    setSize(getStdSize());
    layoutChildren();
  }

  public void Builderinitialize(int id, boolean dragMode) {
    super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(),
        true, true, false, false, id, this, dragMode);
    this.myID = id;
    setSize(getStdSize());
    layoutChildren();
  }

  /**
   * Same selection as getImage but with the 32-pixel icons; shapes 2, 3 and 5 share one file, and
   * any other shape returns an image with nothing loaded.
   */
  public EBPACImage BuildergetImage() {
    EBPACImage image = new EBPACImage(myStdPoint, getStdSize());

    switch (shape) {
    case 0:
      image.loadNodeImage("./images/switch_32.jpg");
      break;
    case 2:
      image.loadNodeImage("./images/instances/switch_32.jpg");
      break;
    case 3:
      image.loadNodeImage("./images/instances/switch_32.jpg");
      break;
    case 5:
      image.loadNodeImage("./images/instances/switch_32.jpg");
      break;
    }
    return image;
  }
  
  public ProcessDocument getDoc() {
    return (ProcessDocument) this.getDocument();
  }

  protected void ownerChange(Object oldOwner, Object newOwner) {
    // Assigns an ID only on the first move from no owner into a ProcessDocument and only while the
    // ID is unset, so reparenting or loading with a known ID keeps the ID.
    if (oldOwner == null && newOwner != null
        && newOwner instanceof ProcessDocument && this.getID() == -1) {
      ProcessDocument doc = (ProcessDocument) newOwner;
      this.myID = doc.getNextNodeID();
    }
  }

  public int getNode() {
    return 17;
  }

  public int getID() {
    return myID;
  }

  public void setID(int myID) {
    this.myID = myID;
  }
  
  public void addBreakPoint() {
    this.breakpoint = true;
  }
  
  public void removeBreakPoint() {
    this.breakpoint = false;
  }
  
  public boolean getBreakPoint() {
    return this.breakpoint;
  }


  public void setException(ExceptionHandlerData data) {
    this.exception = data;

  }

  public ExceptionHandlerData getException() {
    return this.exception;
  }


  public void setName(String argDes) {
    name = argDes;
    // Keeps the stored name, the label string and the visible label text in step.
    nodeString = name;
    setText(name);
  }

  public String getName() {
    return name;
  }

  public void setExpression(String exp) {
    expression = exp;
  }

  public String getExpression() {
    return expression;
  }

  public void setNotes(String argNotes) {
    notes = argNotes;
  }

  public String getNotes() {
    return notes;
  }

  public void setCase(CaseNode caseNode) {
    // Appends one case, creating the list on first use.
    if (this.cases == null)
      this.cases = new Vector();
    this.cases.addElement(caseNode);
  }

  public void setCases(Vector argCases) {
    // Stores the given Vector itself, so later changes made through the caller's reference show up
    // here.
    this.cases = argCases;
  }

  public Vector getCases() {
    return this.cases;
  }

  public void removeNextID(int argID) {
    if (nextID != null)
      nextID.remove(new Integer(argID));
  }

  public void setNextID(int argID) {
    if (nextID == null)
      nextID = new Vector();
    // Replaces all links, so after this call the node has exactly one outgoing ID.
    nextID.removeAllElements();
    nextID.addElement(new Integer(argID));
  }

  public Vector getNextID() {
    return nextID;
  }

  /**
   * Returns false when no links exist; next must only be called after this returns true, or
   * elementAt throws.
   */
  public boolean hasNext() {
    boolean flag = false;
    if (nextID != null && nextIndex < nextID.size()) {
      flag = true;
    }
    return flag;
  }

  public Object next() {
    Object obj = nextID.elementAt(nextIndex);
    nextIndex++;
    return obj;
  }

  public void setCoOrdinates(Point p) {
    location = p;
  }

  public void setTopLeft() {
    super.setTopLeft(location);
  }

  public Point getCoOrdinates() {
    return location;
  }

  public Point getLocation(Point p) {
    return super.getLocation(p);
  }

  public String getLabelString() {
    return nodeString;
  }

  public String getToolTipText() {
    return toolTip;
  }

  public void setToolTipText(String text) {
    toolTip = text;
  }

  public void setTempDefID(String id) {
    tempDefID = id;
  }

  public String getTempDefID() {
    return tempDefID;
  }

  public String getText() {
    if (getLabel() != null) {
      return getLabel().getText();
    }
    return "";
  }

  public void setText(String s) {
    if (getLabel() != null)
      getLabel().setText(s);
  }

  // style of ebpac Node
  public int getShape() {
    return shape;
  }

  // style of ebpac Node
  public void setShape(int argShape) {
    // Decides which image getImage and BuildergetImage load.
    shape = argShape;
  }

  public EBPACImage getImage() {
    EBPACImage image = new EBPACImage(myStdPoint, getStdSize());

    // Shapes 2 and 5 both use the blue image; any shape other than 0, 2, 3 or 5 loads nothing.
    switch (shape) {
    case 0:
      image.loadNodeImage("./images/switch_B.gif");
      break;
    case 2:
      image.loadNodeImage("./images/instances/switch_B_blue.gif");
      break;
    case 3:
      image.loadNodeImage("./images/instances/switch_B_grey.gif");
      break;
    case 5:
      image.loadNodeImage("./images/instances/switch_B_blue.gif");
      break;
    }
    return image;
  }

  public static Dimension getStdSize() {
    return myStdSize;
  }

  public static void setStdSize(int w, int h) {
    // Mutates the shared static Dimension, which getStdSize returns directly, so the change
    // applies to every switch node.
    myStdSize.width = w;
    myStdSize.height = h;
  }

  public TemplateComponent copyObject(EBPACEdit env) {
    return (SwitchNode) super.copyObject(env);

  }

  public void setAction(ActionInf action, int flag) {
  }

  public Vector getAction(int flag) {
    return null;
  }

  public Hashtable getTriggerProperty() {
    return null;
  }

  public Element storeXML(Document document) {

    // Children are written in a fixed order: id, bpmnid, name, notes, an optional breakpoint,
    // expression, x, y, nexts, cases, default and handler.
    Element switchNode = document.createElement("switch");

    Element id = document.createElement("id");
    Text idText = document.createTextNode("" + myID);
    id.appendChild(idText);
    switchNode.appendChild(id);
    
    Element bpmId = document.createElement("bpmnid");
    Text bpmIDText = document.createTextNode("" + getBpmnNodeId());
    bpmId.appendChild(bpmIDText);
    switchNode.appendChild(bpmId);

    Element nameElement = document.createElement("name");
    Text nameText = document.createTextNode(this.name);
    nameElement.appendChild(nameText);
    switchNode.appendChild(nameElement);
    
    Element note = document.createElement("notes");
    Text notesText = document.createTextNode(this.notes);
    note.appendChild(notesText);
    switchNode.appendChild(note);
    
    // A breakpoint is written as an empty element only when set, so its absence means false.
    if (this.breakpoint) {
      Element breakPointElement = document.createElement("breakpoint");
      switchNode.appendChild(breakPointElement);
    }
    
    Element exp = document.createElement("expression");
    Text expText = document.createTextNode(this.expression);
    exp.appendChild(expText);
    switchNode.appendChild(exp);
    
    Element xLocation = document.createElement("x");
    Text xText = document.createTextNode("" + this.getLocation().x);
    xLocation.appendChild(xText);
    switchNode.appendChild(xLocation);
    
    Element yLocation = document.createElement("y");
    Text yText = document.createTextNode("" + this.getLocation().y);
    yLocation.appendChild(yText);
    switchNode.appendChild(yLocation);
    
    Element nexts = document.createElement("nexts");
    switchNode.appendChild(nexts);

    if (this.nextID != null) {
      for (int i = 0; i < this.nextID.size(); i++) {
        Element next = document.createElement("next");
        Text nextText = document.createTextNode("" + this.nextID.elementAt(i));
        next.appendChild(nextText);
        nexts.appendChild(next);
      }
    }
    
    // Both containers are appended before the loop, so each appears even when there are no cases.
    Element casesElement = document.createElement("cases");
    switchNode.appendChild(casesElement);

    Element defaultCase = document.createElement("default");
    switchNode.appendChild(defaultCase);

    // Non-default cases become "case" children of cases, while default cases write into the single
    // default element. For example, the list [A value "1", D default, B value "2"] yields two case
    // entries, A and B, and D's name and actions go under default.
    if (this.cases != null && !this.cases.isEmpty()) {
      for (int i = 0; i < this.cases.size(); i++) {
        CaseNode case1 = (CaseNode) this.cases.elementAt(i);

        if (case1.isDefault()) {
          // A default case writes no value element, and with more than one default case all of
          // their children go into the same default element.
          Element name = document.createElement("name");
          Text caseNameText = document.createTextNode(case1.getName());
          name.appendChild(caseNameText);
          defaultCase.appendChild(name);
          
          if (case1.isBreak()) {
            Element breakElement = document.createElement("break");
            defaultCase.appendChild(breakElement);
          }
          // The actions container is written even when the case has no actions.
          Element action = document.createElement("actions");
          defaultCase.appendChild(action);

          Vector temp = case1.getAction();
          if (temp != null) {
            for (int j = 0; j < temp.size(); j++) {
              action.appendChild(((ActionInf) temp.elementAt(j))
                  .storeXML(document));
            }
          }
        } else {
          Element caseElement = document.createElement("case");
          casesElement.appendChild(caseElement);

          Element name = document.createElement("name");
          Text caseNameText = document.createTextNode(case1.getName());
          name.appendChild(caseNameText);
          caseElement.appendChild(name);
          
          Element value = document.createElement("value");
          Text caseValueText = document.createTextNode(case1.getValue());
          value.appendChild(caseValueText);
          caseElement.appendChild(value);

          if (case1.isBreak()) {
            Element breakElement = document.createElement("break");
            caseElement.appendChild(breakElement);
          }
          Element action = document.createElement("actions");
          caseElement.appendChild(action);

          Vector temp = case1.getAction();
          if (temp != null) {
            for (int j = 0; j < temp.size(); j++) {
              action.appendChild(((ActionInf) temp.elementAt(j))
                  .storeXML(document));
            }
          }
        }
      }
    }
    
    // Writes the exception handler's name, its category, and its commit and rollback action lists,
    // each followed by its action type.
    Element handlerElement = document.createElement("handler");
    switchNode.appendChild(handlerElement);
    
    Element name = document.createElement("name");
    Text nameValue = document.createTextNode(this.exception.getHandlerName());
    name.appendChild(nameValue);
    handlerElement.appendChild(name);
    
    Element category = document.createElement("category");
    Text categoryValue = document.createTextNode(this.exception.getCategoryString());
    category.appendChild(categoryValue);
    handlerElement.appendChild(category);

    Element commitActions = document.createElement("commitactions");
    handlerElement.appendChild(commitActions);

    Element action = document.createElement("actions");
    commitActions.appendChild(action);
    
    Vector actions = this.exception.getCommitActions();
    if (actions != null) {
      for (int i = 0; i < actions.size(); i++) {
        action.appendChild(((ActionInf) actions.elementAt(i))
            .storeXML(document));
      }
    }
    Element actionType = document.createElement("actiontype");
    Text actionTypeValue = document.createTextNode(this.exception.getCommitActionType());
    actionType.appendChild(actionTypeValue);
    commitActions.appendChild(actionType);
    
    Element rollbackActions = document.createElement("rollbackactions");
    handlerElement.appendChild(rollbackActions);

    Element action1 = document.createElement("actions");
    rollbackActions.appendChild(action1);
    
    Vector actions1 = this.exception.getRollbackActions();
    if (actions1 != null) {
      for (int i = 0; i < actions1.size(); i++) {
        action1.appendChild(((ActionInf) actions1.elementAt(i))
            .storeXML(document));
      }
    }
    Element actionType1 = document.createElement("actiontype");
    Text actionTypeValue1 = document.createTextNode(this.exception.getRollbackActionType());
    actionType1.appendChild(actionTypeValue1);
    rollbackActions.appendChild(actionType1);
    
    return switchNode;
  }
  
}
