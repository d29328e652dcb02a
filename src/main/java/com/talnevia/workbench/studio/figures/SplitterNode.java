/*
 * A process-diagram node that splits one flow into several outgoing branches and writes itself
 * into a DOM "splitter" element. It keeps its id, name, notes, position, shape state, an ordered
 * list of successor ids and a table of branch rows keyed by gateway type. initialize or
 * Builderinitialize registers it with the superclass, using an image chosen from the shape.
 * setNextID and removeNextID maintain the successor list, hasNext and next walk it with a cursor,
 * and storeXML serialises it. The standard point and size are static, so every instance shares
 * them.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SplitterNode extends TemplateNode implements ForkInf
{
/**
 * Fixed node kind returned by getNode; the shape constants that follow are matched by getImage and
 * BuildergetImage to pick the node's picture.
 */
public static final int NODE				= 15;
public static final int NORMAL			    = 0;
public static final int DONE			    = 5;
public static final int CURRENT             = 2;
public static final int NOTDONE             = 3;
private int shape;
/**
 * -1 means no id has been assigned yet; ownerChange assigns one only while the value is still -1.
 */
private int myID =-1;
private String name="Splitter";
private String notes="";
private Point location;
/**
 * Stays null until the first setNextID call; removeNextID, hasNext and storeXML all allow for the
 * null case.
 */
private  Vector nextID;
/**
 * Cursor for hasNext and next; only next advances it, and nothing in this class moves it back.
 */
private int nextIndex;

/**
 * Public, static and mutable, so one Point is shared as the initial position of every node.
 */
public static Point myStdPoint = new Point();
/**
 * Shared by all nodes; setStdSize changes this same object in place.
 */
private static Dimension myStdSize = new Dimension(50, 50);
private String toolTip="Splitter Node";
private String nodeString = "Splitter";
private String tempDefID="";
private boolean breakpoint;
private Vector idList;
private ExceptionHandlerData exception;
private String imageFolder;
private String type;
/**
 * Maps a type string such as "Parallel" to a Vector of row Vectors. In storeXML, index 0 of a row
 * is the next node id, index 1 is an expression or a variables string, and index 2 holds the
 * Inclusive variables.
 */
private HashMap multivartable = new HashMap();
private String temp_type;
/**
 * 0 means no default branch, and storeXML then writes an empty default element.
 */
private Integer defaultNodeId=0;
/**
 * Written by storeXML as the joinnodeid element.
 */
private int nextForkId;
private String variables;

public SplitterNode()
  {
  super();
  shape=NORMAL;
  this.exception=new ExceptionHandlerData();
  idList=new Vector();
  // Read once at construction, so a later change to the property does not reach existing nodes.
  imageFolder=ResourcePropertyManager.get("imagesFolder");
  }

public SplitterNode(int argShape)
  {
  // Runs the no-arg constructor first so every default is in place before the shape is overridden.
  this();
  shape=argShape;
  }

  public int getNode()
    {
    return NODE;
    }

  public void initialize(int id,boolean dragMode)
  {
    // Passes the image from getImage; Builderinitialize does the same steps but uses
    // BuildergetImage instead.
    super.initialize(myStdPoint,
      getStdSize(),
      getImage(),
      getName(),
      true,
      true,
      false,
      false,id,this,dragMode);
    myID=id;
    // The size is reset to the shared standard size after superclass setup, and then the children
    // are laid out for that size.
    setSize(getStdSize());
    layoutChildren();
  }

  public void addBreakPoint()
  {
      breakpoint=true;
  }

  public void removeBreakPoint()
  {
      breakpoint=false;
  }

  public boolean getBreakPoint()
  {
      return breakpoint;
  }

  /**
   * NORMAL, CURRENT and NOTDONE load the same picture and only DONE loads the one from the
   * instances folder. Any other shape value returns the image with nothing loaded.
   */
  public EBPACImage BuildergetImage()
  {
    EBPACImage image=new EBPACImage(myStdPoint,getStdSize());

    switch(shape)
    {
      case NORMAL:
        image.loadNodeImage("./images/splitter_32.jpg");
     break;
     case CURRENT:
        image.loadNodeImage("./images/splitter_32.jpg");

     break;

    case NOTDONE:
        image.loadNodeImage("./images/splitter_32.jpg");

     break;

     case DONE:
        image.loadNodeImage("./images/instances/splitter_32.jpg");

     break;


   }
   return image;
  }


    public void Builderinitialize(int id,boolean dragMode)
    {
      super.initialize(myStdPoint,
        getStdSize(),
        BuildergetImage(),
        getName(),
        true,
        true,
        false,
        false,id,this,dragMode);
      myID=id;
      setSize(getStdSize());
      layoutChildren();
    }

  public ProcessDocument getDoc()
  {
    return(ProcessDocument)getDocument();
  }

  protected void ownerChange(Object oldOwner, Object newOwner) {
    // Acts only when the node is first placed into a ProcessDocument and still has no id, so a
    // node that already has a number keeps it.
    if(oldOwner==null && newOwner!=null && newOwner instanceof ProcessDocument && getID()==-1)
    {

      ProcessDocument doc=(ProcessDocument)newOwner;
      myID=doc.getNextNodeID();
    }
}


public void setIDList(Vector arg)
{
  this.idList=arg;
}

public Vector getIDList()
{
     return this.idList;
}

public int getID()
  {
  return myID;
  }



  public void setID(int myID)
  {
    this.myID = myID;
  }

public void setException(ExceptionHandlerData data)
{
          this.exception=data;
}

public ExceptionHandlerData getException()
{
    return this.exception;
}

/**
 * Keeps name, nodeString and the label text in step; setText does nothing while there is no label.
 */
public void setName(String argDes)
  {
  name=argDes;
  nodeString=name;
  setText(name);
  }


  public String getName()
  {
  return name;
  }



public void setNotes(String argNotes)
  {
  notes=argNotes;
  }


  public String getNotes()
  {
  return notes;
  }


  public void setCoOrdinates(Point point)
  {
  location = point;
  }

  public void setTopLeft()
    {
    super.setTopLeft(location);
    }


  public Point getCoOrdinates()
  {
    return location;
  }


  public void removeNextID(int argID)
  {
    // Vector.remove(Object) drops only the first equal Integer and does nothing if the id is
    // absent.
    if(nextID!=null)
    {
      nextID.remove(new Integer(argID));
    }
  }

  public void setNextID(int argID)
  {
    // The list is created on demand.
    if(nextID==null)
    nextID=new Vector();
    // Removing before adding keeps ids unique and moves an existing id to the end: with [4, 7],
    // setNextID(4) gives [7, 4].
    nextID.remove(new Integer(argID));
    nextID.addElement(new Integer(argID));
  }

  public Vector getNextID()
  {
    return nextID;
  }


  public boolean hasNext()
  {
    boolean flag=false;
    if(nextID!=null && (nextIndex<nextID.size())) flag=true;
    return flag;
  }

  /**
   * Precondition is that hasNext returned true; otherwise elementAt throws, and on a null list
   * this throws NullPointerException.
   */
  public Object next()
  {
    Object obj=null;
    obj=nextID.elementAt(nextIndex);
    nextIndex++;
    return obj;
  }

public Point getLocation(Point point)
{
return super.getLocation(point);
}

  public String getLabelString()
  {
  return "Splitter";
  }


public String getToolTipText() {
return toolTip;
}

public void setToolTipText(String text) {
toolTip = text;
}


public String getText()
{
  // Returns an empty string rather than null when no label exists yet.
  if(getLabel()!=null)
  {
    return getLabel().getText();
  }
  return "";
}

public void setText(String s)
  {
  if(getLabel()!=null)
  getLabel().setText(s);
  }

public int getShape()
  {
  return shape;
  }


public void setShape(int argShape)
  {
  shape=argShape;
  }

  public void setTempDefID(String id)
  {
    tempDefID=id;
  }

  public String getTempDefID()
  {
    return tempDefID;
  }


/**
 * NORMAL and NOTDONE share the plain picture and CURRENT and DONE share the instance picture. An
 * unknown shape leaves the image empty.
 */
public EBPACImage getImage()
  {
  EBPACImage image=new EBPACImage(myStdPoint,getStdSize());

  switch(shape)
    {
    case NORMAL:
      image.loadNodeImage("./images/spilter.gif");
   break;
   case CURRENT:
      image.loadNodeImage("./images/instances/spilter_blue.gif");
   break;

  case NOTDONE:
      image.loadNodeImage("./images/spilter.gif");
   break;

   case DONE:
      image.loadNodeImage("./images/instances/spilter_blue.gif");
   break;
  }

  return image;
  }


  public static Dimension getStdSize()
    {
    return myStdSize;
    }

  /**
   * Changes the shared Dimension in place, so every Dimension already returned by getStdSize also
   * shows the new size.
   */
  public static void setStdSize(int w, int h)
    {
    myStdSize.width = w;
    myStdSize.height = h;
    }

   public TemplateComponent copyObject(EBPACEdit env) {

  // The cast relies on the superclass copy being a SplitterNode and would throw otherwise.
  return (SplitterNode)super.copyObject(env);
}


public Vector getAction(int flag)
{
  return null;
}

  public void setAction(ActionInf action,int flag)
  {
  }


public Hashtable getTriggerProperty()
{
  return null;
}

  public int getNextForkId() {
    return nextForkId;
  }

  public void setNextForkId(int nextForkId) {
    this.nextForkId = nextForkId;
  }

  /**
   * Children are appended in a fixed order: id, bpmnid, name, notes, an optional breakpoint
   * marker, x, y, type, nexts, joinnodeid, conditions, default and handler.
   */
  public Element storeXML(Document document) {
    Element splitterNode = document.createElement("splitter");
    Element id = document.createElement("id");
    Text idText = document.createTextNode("" + myID);
    id.appendChild(idText);
    splitterNode.appendChild(id);

    Element bpmId = document.createElement("bpmnid");
    Text bpmIDText = document.createTextNode("" + getBpmnNodeId());
    bpmId.appendChild(bpmIDText);
    splitterNode.appendChild(bpmId);

    Element nameElement = document.createElement("name");
    Text nameText = document.createTextNode(name);
    nameElement.appendChild(nameText);
    splitterNode.appendChild(nameElement);
    
    Element note = document.createElement("notes");
    Text notesText = document.createTextNode(notes);
    note.appendChild(notesText);
    splitterNode.appendChild(note);
    
    // The breakpoint is stored only by the presence of an empty element and is left out entirely
    // when it is off.
    if(breakpoint){
    	 Element breakPointElement = document.createElement("breakpoint");
    	 splitterNode.appendChild(breakPointElement);
    }

    Element xLocation = document.createElement("x");
    Text xText = document.createTextNode("" + this.getLocation().x);
    xLocation.appendChild(xText);
    splitterNode.appendChild(xLocation);

    Element yLocation = document.createElement("y");
    Text yText = document.createTextNode("" + this.getLocation().y);
    yLocation.appendChild(yText);
    splitterNode.appendChild(yLocation);
    
    Element type = document.createElement("type");
    Text typetext = document.createTextNode(getType());
    type.appendChild(typetext);
    splitterNode.appendChild(type);

    Element nextsElement = document.createElement("nexts");
    // The nexts element is always appended; it stays empty when no successor was ever set.
    if (nextID != null)
      for (int i = 0; i < nextID.size(); i++) {

        String next =  String.valueOf(nextID.elementAt(i));

        Element nextElement = document.createElement("next");
        Text nextText = document.createTextNode(next);
        nextElement.appendChild(nextText);
        
        nextsElement.appendChild(nextElement);
      }
    splitterNode.appendChild(nextsElement);

    
    Element joinElement=document.createElement("joinnodeid");
    Text joinElementText=document.createTextNode(String.valueOf(getNextForkId()));
    joinElement.appendChild(joinElementText);
    splitterNode.appendChild(joinElement);

    Element conditions = document.createElement("conditions");

    // Condition rows are written only for these three types, compared case-insensitively, and any
    // other type gives an empty conditions element. Rows are read from the variable table under
    // the node's own type, and null rows are skipped.
    if ("Inclusive".equalsIgnoreCase(getType())|| "Exclusivedata".equalsIgnoreCase(getType())|| "Parallel".equalsIgnoreCase(getType())) {
      Vector map = getVariableTable(getType());
      if (map != null) {
        for (int j = 0; j < map.size(); j++) {

          Vector inner = (Vector) map.get(j);
          if (inner != null) {
            
            Element conditionElement = document.createElement("condition");
            // For Inclusive and Exclusivedata each row must have at least two entries: the next id
            // at index 0 and the expression at index 1. A null value leaves its element empty.
            if("Inclusive".equalsIgnoreCase(getType())|| "Exclusivedata".equalsIgnoreCase(getType())){
            
            Element idElement = document.createElement("nextid");
            Object nextid = inner.elementAt(0);
            if (nextid != null) {
              Text idElementText = document.createTextNode(String.valueOf(nextid));
              idElement.appendChild(idElementText);
            }
            conditionElement.appendChild(idElement);

            Element expressionElement = document.createElement("expression");
            Object expression = inner.elementAt(1);
            if (expression != null) {
              Text conditiontext = document.createTextNode(String.valueOf(
                expression));
              expressionElement.appendChild(conditiontext);

            }
            conditionElement.appendChild(expressionElement);
            }
            else if("Parallel".equalsIgnoreCase(getType())){

            Element idElement = document.createElement("nextid");
            Object nextid = inner.elementAt(0);
            if (nextid != null) {
              Text idElementText = document.createTextNode(String.valueOf(nextid));
              idElement.appendChild(idElementText);
            }
            conditionElement.appendChild(idElement);
            
              // For Parallel, index 1 is an optional string of "name/type" entries joined by "~".
              // For example, "amount/Integer~flag/Boolean" yields two forkvariable elements, and
              // an entry without "/" yields only a name.
              Element forkVariblesElement=document.createElement("forkvariables");
              String variables=null;
              if(inner.size()>1){
               variables=(String)inner.elementAt(1);
              }
                if(variables!=null){
                String[] variable=variables.split("~");
                if(variable!=null){
                  for(int l=0;l<variable.length;l++){
                    String[] var=variable[l].split("/");
                    Element forkVariableElement=document.createElement("forkvariable");
                    Element varName=document.createElement("name");
                    if(var.length>=1 && var[0]!=null){
                       Text varNameText=document.createTextNode(var[0]);
                       varName.appendChild(varNameText);
                       forkVariableElement.appendChild(varName);
                      
                    }
                    Element varType=document.createElement("type");
                    if(var.length>=2 && var[1]!=null){
                      Text varTypeText=document.createTextNode(var[1]);
                      varType.appendChild(varTypeText);
                      forkVariableElement.appendChild(varType);
                    }
                    forkVariblesElement.appendChild(forkVariableElement);
                  }
                }
                  // forkvariables is added only when a variables string exists.
                  conditionElement.appendChild(forkVariblesElement);
              }
            }
            // This is a separate if, not part of the else-if chain, so Inclusive rows get nextid
            // and expression and also these variables from index 2.
            if("Inclusive".equalsIgnoreCase(getType())){
                Element forkVariblesElement=document.createElement("forkvariables");
                String variables=null;
                if(inner.size()>2){
                 variables=(String)inner.elementAt(2);
                }
                  if(variables!=null){
                  String[] variable=variables.split("~");
                  if(variable!=null){
                    for(int l=0;l<variable.length;l++){
                      String[] var=variable[l].split("/");
                      Element forkVariableElement=document.createElement("forkvariable");
                      if(var!=null){
                      Element varName=document.createElement("name");
                      // Unlike the Parallel branch, an entry is kept only if it splits into
                      // exactly two parts. Otherwise, as with "a/b/c", an empty forkvariable
                      // element is written.
                      if(var.length==2){
                        if(var[0]!=null){
                          Text varNameText=document.createTextNode(var[0]);
                          varName.appendChild(varNameText);
                          forkVariableElement.appendChild(varName);
                        }
                        Element varType=document.createElement("type");
                        if(var[1]!=null){
                        Text varTypeText=document.createTextNode(var[1]);
                        varType.appendChild(varTypeText);
                        forkVariableElement.appendChild(varType);
                        }
                      }
                      }
                      forkVariblesElement.appendChild(forkVariableElement);
                    }
                  }
                    conditionElement.appendChild(forkVariblesElement);
                }
            }
            
            conditions.appendChild(conditionElement);
          }

        }
      }

    }
    splitterNode.appendChild(conditions);
    
    Element defaultElement=document.createElement("default");
    // The default id is written only for Inclusive or Exclusivedata when it is nonzero; in every
    // other case the element is appended empty.
    if("Inclusive".equalsIgnoreCase(getType())|| "Exclusivedata".equalsIgnoreCase(getType())){
    Integer nodeid=this.getDefaultNodeId();
    if(nodeid!=0){
    Text nodeidText=document.createTextNode(String.valueOf(nodeid));
    defaultElement.appendChild(nodeidText);
    }
    }
   splitterNode.appendChild(defaultElement);
   
    // Reads the exception handler data, so exception must not be null when this runs. Commit and
    // rollback each get an actions list, with every ActionInf serialising itself, followed by an
    // actiontype.
    Element handlerElement = document.createElement("handler");
    splitterNode.appendChild(handlerElement);

    // This local name hides the name field; its text is the handler's name, not the node's.
    Element name = document.createElement("name");
    
    Text nameValue = document.createTextNode(this.exception.getHandlerName());
    name.appendChild(nameValue);
    handlerElement.appendChild(name);
    
    Element category = document.createElement("category");
    Text categoryValue = document.createTextNode(this.exception.
                                               getCategoryString());
    category.appendChild(categoryValue);
    handlerElement.appendChild(category);
    
    Element commitActions = document.createElement("commitactions");
    handlerElement.appendChild(commitActions);
    
    Element action = document.createElement("actions");
    commitActions.appendChild(action);
    
    Vector actions = this.exception.getCommitActions();
    if (actions != null) {
      for (int i = 0; i < actions.size(); i++) {
        action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
      }
    }
    
    Element actionType = document.createElement("actiontype");
    Text actionTypeValue = document.createTextNode(this.exception.
        getCommitActionType());
    actionType.appendChild(actionTypeValue);
    commitActions.appendChild(actionType);
    
    Element rollbackActions = document.createElement("rollbackactions");
    handlerElement.appendChild(rollbackActions);
    
    Element action1 = document.createElement("actions");
    rollbackActions.appendChild(action1);
    
    Vector actions1 = this.exception.getRollbackActions();
    if (actions1 != null) {
      for (int i = 0; i < actions1.size(); i++) {
        action1.appendChild( ( (ActionInf) actions1.elementAt(i)).storeXML(
            document));
      }
    }
    
    Element actionType1 = document.createElement("actiontype");
    Text actionTypeValue1 = document.createTextNode(this.exception.
        getRollbackActionType());
    actionType1.appendChild(actionTypeValue1);
    rollbackActions.appendChild(actionType1);
    return splitterNode;
  }
  public void setType(String type) {
    this.type=type;
    
  }

  public String getType() {
    return type;
  }

  public void setVariableTable(HashMap arg){
  this.multivartable=arg;
  }
  public void replaceVariableTable(String key,Vector value){
    // Replaces the rows for one type key only, and does nothing once the table has been set to
    // null.
    if(multivartable!=null)
        multivartable.put(key,value);
}
  public Vector getVariableTable(String key){
      // Returns null both for a missing key and for a null table; storeXML treats either case as
      // no rows.
      if(multivartable!=null && multivartable.get(key)!=null)
      return (Vector)multivartable.get(key);
      else
          return null;

}




    public void setTemp_type(String type) {
      this.temp_type=type;
    }

    public String getTemp_Type() {
        return temp_type;
    }

  public Integer getDefaultNodeId() {
    return defaultNodeId;
  }

  public void setDefaultNodeId(Integer defaultNodeId) {
    this.defaultNodeId = defaultNodeId;
  }

  public void setVariables(String variables) {
    this.variables = variables;
  }

  public String getVariables() {
    return variables;
  }
}
