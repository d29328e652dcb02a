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
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * 
 * <p>Title: DecisionNode.java</p>
 * <p>Description: This Class create a decision node.</p>
 */
public class DecisionNode extends TemplateNode implements DecisionInf {
    
	/**
	 * @uml.property  name="nORMAL"
	 */
	public static final int NORMAL = 0;

    
	/**
	 * @uml.property  name="dONE"
	 */
	public static final int DONE = 5;

    
	/**
	 * @uml.property  name="cURRENT"
	 */
	public static final int CURRENT = 2;

   
	/**
	 * @uml.property  name="nOTDONE"
	 */
	public static final int NOTDONE = 3;
	
	  
	
/**
 * @uml.property  name="shape"
 */
private  int shape;
    
    
/**
 * @uml.property  name="myID"
 */
private int myID = -1;	      
	
    
/**
 * @uml.property  name="description"
 */
private String description = "Decision";
    
	
/**
 * @uml.property  name="notes"
 */
private String notes = "";
    
	
/**
 * @uml.property  name="condition"
 */
private String condition = "";

    
/**
 * @uml.property  name="actions"
 */
private Vector actions;
    
    
/**
 * @uml.property  name="nextID"
 */
private Vector nextID;  
    
    
/**
 * @uml.property  name="nextTrueID"
 */
private Vector nextTrueID;  
    
    
/**
 * @uml.property  name="location"
 @label locationPoint
 */
private Point location;
    
    
/**
 * @uml.property  name="nextIndex"
 */
private int nextIndex;
    
    
/**
 * @uml.property  name="nextTrueIndex"
 */
private int nextTrueIndex;

 
/**
 * @uml.property  name="myStdPoint"
 */
public static Point myStdPoint = new Point();    
    
/**
 * @uml.property  name="myStdSize"
 */
private static Dimension myStdSize = new Dimension(50, 50);
        
   
/**
 * @uml.property  name="toolTip"
 */
private String toolTip = "Decision Node";
    
    
/**
 * @uml.property  name="nodeString"
 */
private String nodeString = "Decision";
    
    
/**
 * @uml.property  name="tempDefID"
 */
private String tempDefID = "";
        
    
/**
 * @uml.property  name="exception"
 * @uml.associationEnd  
 */
private ExceptionHandlerData exception;
   
	/**
	 * @uml.property  name="breakpoint"
	 */
	private boolean breakpoint;
	
	
	/**
	 * @uml.property  name="imageFolder"
	 */
	private String imageFolder;
	
	/**
	 * @uml.property  name="isRule"
	 */
	private String isRule;
	
	/**
	 * @uml.property  name="ruleGroupName"
	 */
	private String ruleGroupName;
	
	/**
	 * @uml.property  name="type"
	 */
	private String type;
	
   /**
    * Decision Node.
    * @param none
    */
    public DecisionNode() {
        // Every node starts NORMAL with a fresh ExceptionHandlerData; storeXML reads exception
        // without a null check, so it must stay non-null.
        shape = NORMAL;
        exception= new ExceptionHandlerData();
		imageFolder = ResourcePropertyManager.get("imagesFolder");
    }

    /**
     * Decision Node.
     * @param argShape
     */
    public DecisionNode(int argShape) {
        // this() runs first, so the default NORMAL shape is then replaced by argShape.
        this();
        shape = argShape;              
    }
    /**
     * This method is used to initialize the Template Node Component.
     * @param id
     * @param dragMode
     */
    public void initialize(int id, boolean dragMode) {
       // The id passed to the base class is also kept in myID, which getID() returns and storeXML
       // writes. Outgoing labels read "T" for the true branch and "F" for the other. The size is
       // set before layoutChildren() so children are laid out for the standard size.
       super.initialize(myStdPoint, getStdSize(), getImage(), getName(),true, true, false, true, id, this, dragMode);
       myID = id;
       setTrueLabel("T");
       setFalseLabel("F");
       setSize(getStdSize());
       layoutChildren();
    }   
    /**
	 * This method is used to initialise the template component with the
	 * builder image.
	 * 
	 * @param id
	 * @param dragMode
	 * @return void
	 */
	public void  Builderinitialize(int id,boolean dragMode){
	        // Same steps as initialize(), but with the image from BuildergetImage().
	        super.initialize(
	            myStdPoint, getStdSize(), BuildergetImage(), getName(),
	            true,true,false,true,id,this,dragMode);
	        myID = id;
		 	setTrueLabel("T");
		 	setFalseLabel("F");
	        setSize(getStdSize());
	        layoutChildren(); 
	}
	/**
	 * This method is Used to get the BuildergetImage for DecisionNode.
	 * @param none
	 * @return
	 */
	public EBPACImage BuildergetImage(){
      EBPACImage image =new EBPACImage(myStdPoint,getStdSize());
      // NORMAL and NOTDONE load the same image, as do CURRENT and DONE; any other shape value
      // returns an image with nothing loaded.
      switch(shape) {
        case NORMAL:      
            image.loadNodeImage("./images/decision_32.jpg");
            break;
        case CURRENT:
            image.loadNodeImage("./images/instances/decision_32.jpg");
            break;
        case NOTDONE:
            image.loadNodeImage("./images/decision_32.jpg");
            break;
        case DONE:
            image.loadNodeImage("./images/instances/decision_32.jpg");
            break;
      }
     return image;      
    }
	/**
	 * This method is used to get the document of DecisionNode
	 * @param none.
	 * @return ProcessDocument
	 */
    public ProcessDocument getDoc() {
        return (ProcessDocument)getDocument();
    }
    /**
	 * This method is to add  breakpoint to DecisionNode.
	 * @param none.
	 * @return void
	 */   
    public void addBreakPoint(){
		breakpoint=true;
	}
	/**
	 * This method is to remove breakpoint for DecisionNode.
	 * @param none.
	 * @return void
	 */
	public void removeBreakPoint(){
		breakpoint=false;
	}
	/**
	 * This method is to get the breakpoint flag.
	 * @param none.
	 * @return boolean
	 */
	public boolean getBreakPoint(){
		return breakpoint;
	}
	
    /**
     * Takes the next node id from the document when an unnumbered node is
     * first added to a process document.
     */
    protected void ownerChange(Object oldOwner, Object newOwner) {
        // An id is drawn only on the first attachment to a ProcessDocument and only while the id
        // is still -1, so a node moved between documents, or given an id by setID or initialize,
        // keeps its id.
        if (oldOwner == null && newOwner != null && 
            newOwner instanceof ProcessDocument && getID() == -1) {  
            ProcessDocument doc = (ProcessDocument) newOwner; 
            myID = doc.getNextNodeID(); 
        }        
    }
    /**
	 * This method is used to get the node type.
	 * @param none
	 * @return int
	 */
    public int getNode() {
        return 7;
    }
    /**
	 * This method is used to get the ID
	 * @param none.
	 * @return int.
	 */
    public int getID() {
        return myID;
    }
    
    /**
     * Sets the id of this node.
     * @param myID
     */
    public void setID(int myID) {
        this.myID = myID;
    }
    /**
	 * This method is used to set the name of Decision Node.
	 * @param String argDes
	 */
    public void setName(String argDes) {
        // Keeps description, nodeString and the visible label text in step; before a label exists
        // only the two fields change.
        description = argDes;
        nodeString = description;
        setText(description);
    }
    /**
	 * This method is used to get the name of Decision Node.
	 * @param none
	 * @return String.
	 */
    public String getName() {
        return description;
    }
    /**
	 * This method is used to set the notes of Decision Node.
	 * @param argNotes
	 */
    public void setNotes(String argNotes) {
        notes = argNotes;
    }
    /**
	 * This method is used to get the notes of Decision Node.
	 * @param none
	 * @return String.
	 */
    public String getNotes() {
        return notes;
    }
    /**
	 * This method is used to set the Exception Handler Data Object
	 * @param ExceptionHandlerData
	 */
    public void setException(ExceptionHandlerData data){
    	exception =data;
    }
    /**
	 * This method is used to get the Exception Handler Data Object
	 * @return ExceptionHandlerData
	 */
    public ExceptionHandlerData getException(){
    	return exception;
    }
    /**
     * This method is used to set the condition of Decision Node.
     * @param String
     * @return void
     */
    public void setCondition(String argCondition) {
        condition = argCondition;
    }
    /**
	 * This method is used to get the condition of Decision Node.
	 * @param none
	 * @return String.
	 */
	public String getCondition() {
	    return condition;
	}
	/**
	 * This method is used to remove the Id by name not index.
	 * @param ID
	 * @return void
	 */
	public void removeNextID(int argID) {
	    if (nextID != null) {
	        // Removes by value, not by position: the int is boxed so Vector.remove(Object) matches
	        // the first equal Integer. nextIndex is not adjusted.
	        nextID.remove(new Integer(argID));
	    }
	}
	/**
	 * Removes the given id from the true option's next ids.
	 * @param argID
	 * @return void.
	 */
	public void removeNextTrueID(int argID) {
	    if (nextTrueID != null) {
	        nextTrueID.remove(new Integer(argID));
	    }
	}
	/**
	 * This method is used to set next id of Decision Node.
	 * @param argID
	 * @return void
	 */
	public void setNextID(int argID) {
	    // Replaces every false-branch id with the single given id; nextIndex is not reset.
	    if (nextID == null) {
	        nextID = new Vector();
	    }
	    nextID.removeAllElements();
	    nextID.addElement(new Integer(argID));
	}
	/**
	 * This method is used to set next true option id of Decision Node.
	 * @param argID
	 * @return void
	 */
	public void setNextTrueID(int argID) {
	    // Replaces every true-branch id with the single given id; nextTrueIndex is not reset.
	    if (nextTrueID == null) {
	        nextTrueID = new Vector();
	    }
	    nextTrueID.removeAllElements();
	    nextTrueID.addElement(new Integer(argID));
	}
	/**
	 * This method is to get the next id's	 
	 * @param none
	 * @return Vector
	 */
	public Vector getNextID() {
	    return nextID;
	}
	/**
	 * This method is to get the next true option id's
	 * @param none.
	 * @return Vector.
	 */
	public Vector getNextTrueID() {
	    return nextTrueID;
	}
	/**
	 * This method checks whether another next Id is left.
	 * @param none
	 * @return boolean
	 */
	public boolean hasNext() {
	    // hasNext and next form a one-pass cursor over nextID; no method here resets nextIndex, so
	    // once it reaches the end hasNext stays false until more ids are added.
	    boolean flag = false;
	    if (nextID != null) {
	        if (nextIndex < nextID.size()) {
	            flag = true;
	        }
	    }
	    return flag;
	}
	/**
	 * This method is used to get the next element at nextIndex
	 * @param none
	 * @return Object
	 */
	public Object next() {
	    // Call only after hasNext() returns true: with nextID null this throws
	    // NullPointerException, and past the end Vector.elementAt throws
	    // ArrayIndexOutOfBoundsException.
	    Object obj = nextID.elementAt(nextIndex);
	    nextIndex++;
	    return obj;
	}
	/**
	 * This method is just for true options next ids.
	 * @return boolean
	 */
	public boolean hasNextTrue() {
	    boolean flag = false;
	    if (nextTrueID != null) {
	        if (nextTrueIndex < nextTrueID.size()) {
	            flag = true;
	        }
	    }
	    return flag;
	}
	/**
	 * This method is just for getting the true option's next Id.
	 * @param none
	 * @return Object
	 */
	public Object nextTrue() {
	    // Same precondition as next(), applied to nextTrueID and nextTrueIndex.
	    Object obj = nextTrueID.elementAt(nextTrueIndex);
	    nextTrueIndex++;
	    return obj;
	}
    /**
     * Associates action with this decision.
     * @param argAction
     * @param flag
     * @return void.
     */
    public void setAction(ActionInf argAction, int flag) {
        // flag is not read; the action is always appended, and the same action can be added more
        // than once.
        setAction(argAction);
    }  

    /**
     * This method is used to set argAction to the actions
     * @param ActionInf
     * @return void
     */
    private void setAction(ActionInf argAction) {
        if (actions == null) {
            actions = new Vector();
        }
        actions.addElement(argAction);
    }    
   /**
    * This method is used to remove action from decision
    * @param argAction
    * @return void
    */
    public void removeAction(ActionInf argAction) {
        // Needs a prior setAction, which creates actions; Vector.remove drops only the first equal
        // entry.
        actions.remove(argAction);
    }    
    
    /**
     * Returns the actions of this decision.
     * @param flag --used to distinguish from other actions
     * @return Vector
     */    
    public Vector getAction(int flag) {
        // flag is not read; returns null until the first action is added.
        return actions;
    }
    
    
    /**
     * Associates location with this decision.
     * @param p
     * @return void.
     */
    public void setCoOrdinates(Point p) {
        location = p;
    }
    
    /**
     * Moves the node's top left corner to the stored coordinates.
     * @param none
     * @return void.
     */    
    public void setTopLeft() {
        // Applies the point stored by setCoOrdinates; storeXML reads getLocation(), not this
        // field.
        super.setTopLeft(location);
    }
    
    /**
     * This method is used to get the Location of Decision Node
     * @param p
     * @return location
     */
    public Point getLocation(Point p) {
        return super.getLocation(p);
    }    
    
    /**
     * This method is used to get the Coordinates of Decision Node
     * @param none.
     * @return Point
     */
    public Point getCoOrdinates() {
        return location;
    }
    
    /**
	 * This method is used to get the Label of Decision Node.
	 * @param none
	 * @return String
	 */
    public String getLabelString() {
        return "Decision";
    }    
    
    /**
	 * This method is used to get the ToolTip Text
	 * @param none
	 * @return String.
	 */
    public String getToolTipText() {
        return toolTip;
    }
    /**
	 * This method is used to set the ToolTip Text
	 * @param text
	 */
    public void setToolTipText(String text) {
        toolTip = text;
    }
    
    /**
	 * This method is used to get the Text of the Label
	 * @param none.
	 * @return String
	 */    
    public String getText() {
        // Without a label this returns an empty string rather than the stored name.
        if (getLabel() != null) {
            return getLabel().getText();
        }
     else {
      return "";
     }
    }
    
    /**
	 * This method is used to set the Text to the label
	 * @param s
	 * @return void
	 */    
    public void setText(String s) {
        if (getLabel() != null) {
            getLabel().setText(s);
        }
    }
        
    /**
	 * This method is used to set the template definition id
	 * @param String.
	 * @return none
	 */    
    public void setTempDefID(String id){
    	tempDefID = id;
    }
    /**
	 * This method is used to get the template definition id
	 * @param none.
	 * @return ID
	 */
    public String getTempDefID(){
    	return tempDefID;
    }
    /**
	 * This method is used to get the Shape of DecisionNode
	 * @param none.
	 * @return int
	 */
    public int getShape(){
        return shape;
    }
    
    /**
	 * This method is used to set the Shape.
	 * @param int.
	 * @return none
	 */
    public void setShape(int argShape) {
        shape = argShape;
    }
	/**
	 * gets rule group name of decision node
	 * 
	 * @return
	 */
	public String getRuleGroupName() {
		return ruleGroupName;
	}
	/**
	 * sets decision node rule group name
	 * 
	 * @param rulename
	 */
	public void setRuleGroupName(String rulename) {
		ruleGroupName = rulename;
	}

	/**
	 * gets whether a decision node is rule or not
	 */
	public String getRule() {
		return isRule;
	}
	/**
	 * sets a decision node as rule
	 * 
	 * @param isRule
	 */
	public void setRule(String isRule) {
		this.isRule = isRule;
	}

	/**
	 * Returns the image matching the current shape state.
	 */
	public EBPACImage getImage() {
        EBPACImage image =new EBPACImage(myStdPoint,getStdSize());
        // NOTDONE gets the grey image, CURRENT and DONE share the blue one; any other shape value
        // returns an image with nothing loaded.
        switch(shape) {
          case NORMAL:      
            image.loadNodeImage("./images/decision_new.gif");
              break;
          case CURRENT:
              image.loadNodeImage("./images/instances/decision_new_blue.gif");
              break;
          case NOTDONE:
              image.loadNodeImage("./images/decision_new_grey.gif");
              break;
          case DONE:
              image.loadNodeImage("./images/instances/decision_new_blue.gif");
              break;
        }
       return image;      
    }
    /**
	 * This method is used to get the standard Size of Decision Node
	 * @param none.
	 * @return Dimension
     */
    public static Dimension getStdSize() {
        // Returns the shared static Dimension, not a copy, so changing it changes the standard
        // size for every decision node.
        return myStdSize;
    }
    /**
	 * This method is used to set the standard Size of Decision Node
	 * @param w
	 * @param h
	 */
    public static void setStdSize(int w, int h) {
        // Changes the one size shared by all decision nodes, including Dimension objects already
        // returned by getStdSize.
        myStdSize.width = w;
        myStdSize.height = h;
    }
   /**
    * This method is used to get the TriggerProperty for this type of Node
    * @param none
    * @return HashTable 
    */
    public Hashtable getTriggerProperty(){
		// Decision nodes have no trigger properties; callers receive null, never an empty table.
		return null;
    }
	/**
	 * This method is used to Copy the Object in Decision Node
	 * @param env
	 * @return TemplateComponent.
	 */
	public TemplateComponent copyObject(EBPACEdit env){
		// The cast expects super.copyObject to return an object of this runtime class.
		return (DecisionNode)super.copyObject(env);
	}
	/**
	 * this method is used get radio/checkbox selected type
	 * @return
	 */
	public String getType(){
		return type;
	}

	/**
	 * this method is used to set radio/checkbox button type in decision node
	 * @param type
	 */
	public void setType(String type){
		this.type = type;
	}
	/**
	 * Stores this decision node as a "Decision" XML element.
	 */	
	public Element storeXML(Document doc){
		// Child order is id, bpmnid, name, optional breakpoint, notes, x, y, condition, isrule,
		// type, rulegroupname, truenexts, falsenexts, handler.
		Element node = doc.createElement("Decision");
		
		Element id = doc.createElement("id");
		// An unnumbered node is written with id "-1".
		Text text = doc.createTextNode(""+myID);
		id.appendChild(text);
		node.appendChild(id);
		
		Element bpmId = doc.createElement("bpmnid");
		Text bpmIDText = doc.createTextNode(""+getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		node.appendChild(bpmId);

		Element tele = doc.createElement("name");
		text = doc.createTextNode(description);
		tele.appendChild(text);		
		node.appendChild(tele);
		
		// breakpoint is an empty marker element, written only when set; its presence alone carries
		// the flag.
		if(breakpoint){ 
			Element breakPoint = doc.createElement("breakpoint");
			node.appendChild(breakPoint);
		}			
		tele = doc.createElement("notes");
		text = doc.createTextNode(notes);
		tele.appendChild(text);		
		node.appendChild(tele);		
		
		// Location
		Element elem = doc.createElement("x");
		// Position comes from the inherited getLocation(), not from the location field set by
		// setCoOrdinates.
		Text t = doc.createTextNode(""+getLocation().x);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		elem = doc.createElement("y");
		t = doc.createTextNode(""+getLocation().y);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		elem = doc.createElement("condition");
		t = doc.createTextNode(condition);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		elem = doc.createElement("isrule");
		t = doc.createTextNode(isRule);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		elem = doc.createElement("type");
		t = doc.createTextNode(type);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		elem = doc.createElement("rulegroupname");
		t = doc.createTextNode(ruleGroupName);
		elem.appendChild(t);	    
		node.appendChild(elem);
		
		// truenexts and falsenexts are always written, empty when there are no ids; truenexts
		// holds nextTrueID and falsenexts holds nextID, so nextID is the false branch.
		elem = doc.createElement("truenexts");
		node.appendChild(elem);
		if (nextTrueID != null) {
			for(int i=0; i<nextTrueID.size(); i++){
				tele = doc.createElement("next");		
				text = doc.createTextNode(""+nextTrueID.elementAt(i));
				tele.appendChild(text);
				elem.appendChild(tele);
			}
		}
			
		tele = doc.createElement("falsenexts");
		node.appendChild(tele);
		if (nextID != null) {
			for(int i=0; i<nextID.size(); i++){
				elem = doc.createElement("next");		
				text = doc.createTextNode(""+nextID.elementAt(i));
				elem.appendChild(text);
				tele.appendChild(elem);
			}
		}
		
		
		// handler
		elem = doc.createElement("handler");
		node.appendChild (elem);			
		Element ele = doc.createElement("name");
		// exception must be non-null here; handler name and category are written before the commit
		// and rollback groups.
		Text txt = doc.createTextNode(exception.getHandlerName());
		ele.appendChild(txt);
		elem.appendChild(ele);
		ele = doc.createElement("category");
		txt = doc.createTextNode(exception.getCategoryString());
		ele.appendChild(txt);
		elem.appendChild(ele);
		
		ele = doc.createElement("commitactions");
		elem.appendChild(ele);
		Element actionsElement = doc.createElement("actions");
		ele.appendChild(actionsElement);
		Vector actions = exception.getCommitActions();
		if(actions != null){
			for(int i=0; i<actions.size(); i++){				
				// Each commit action must be an ActionInf; an entry of another type fails the
				// cast.
				actionsElement.appendChild((((ActionInf)actions.elementAt(i)).storeXML(doc)));
			}
		}
		// actiontype follows the actions container inside both commitactions and rollbackactions.
		tele = doc.createElement("actiontype");
		txt = doc.createTextNode(exception.getCommitActionType());
		tele.appendChild(txt);
		ele.appendChild(tele);				
		
		ele = doc.createElement("rollbackactions");
		elem.appendChild(ele);
		actionsElement = doc.createElement("actions");
		ele.appendChild(actionsElement);
		actions = exception.getRollbackActions();
		if(actions != null){
			for(int i=0; i<actions.size(); i++){				
				actionsElement.appendChild((((ActionInf)actions.elementAt(i)).storeXML(doc)));
			}
		}
		tele = doc.createElement("actiontype");
		txt = doc.createTextNode(exception.getRollbackActionType());
		tele.appendChild(txt);
		ele.appendChild(tele);
		
		
		return node;
	}	
}
