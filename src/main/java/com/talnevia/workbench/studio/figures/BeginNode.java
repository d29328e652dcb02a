/*
 * Start node of a process drawing that holds its ID, label, notes, trigger kind (callSelect) with
 * its trigger properties, successor IDs, actions and exception handler. initialize builds the
 * figure with the shared standard size and a shape-dependent image. ownerChange takes an ID from
 * the ProcessDocument on first attachment when none was set. BeginDialog edits the name, notes,
 * trigger and actions. storeXML writes all of this state as a "Start" element.
 */
package com.talnevia.workbench.studio.figures;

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

/**
*
* <p>Title: BPM Studio</p>
*
* <p>Description: The initial process node</p>
*/
public class BeginNode extends TemplateNode implements NodeInf {
    /**
     * Trigger codes stored in callSelect; BeginDialog and storeXML both branch on them.
     */
    public static final int MANUAL = 0;
    public static final int CALLED = 1;
    public static final int TIMED = 2;
    public static final int EVENT = 3;
    public static final int AUTO = 4;
    public static final int MESSAGE = 5;
    /**
     * Shape codes that choose the node image. They overlap numerically with the trigger codes but
     * are kept in the separate shape field.
     */
    public static final int NORMAL = 0;
    public static final int DONE = 5;
    public static final int CURRENT = 2;
    public static final int NOTDONE = 3;

    private int shape;
    /**
     * -1 means no ID yet; ownerChange assigns one only while the value is -1.
     */
    private int myID = -1;
    private String description = "";
    private String notes = "";
    private int callSelect = AUTO;
    private Vector actions;
    private Vector nextID;
    private Point location;
    /**
     * Cursor for hasNext/next over nextID; only next advances it.
     */
    private int nextIndex;
    private Hashtable triggerProperty = new Hashtable();
    /**
     * Static, so every BeginNode shares the same origin and standard size.
     */
    private static Point myStdPoint = new Point();
    private static Dimension myStdSize = new Dimension(50, 50);
    private boolean breakpoint;
    private String tempDefID = "";
    String imageFolder;
    private String toolTip = "Begin Node";
    private String nodeString = "Begin";
   
    private ExceptionHandlerData exception;

    /**
     * Every node starts with the NORMAL shape and a fresh exception handler.
     */
    public BeginNode() {
        shape = NORMAL;
        exception = new ExceptionHandlerData();

    }

    /**
     * this() runs first, so the exception handler is created and then the shape is overwritten.
     */
    public BeginNode(int argShape) {
        this();
        shape = argShape;
    }


    /**
     * The figure is built with the shared standard size and the image for the current shape. The
     * given id then overrides any ID set earlier.
     */
    public void initialize(int id,boolean dragMode) {
        super.initialize(myStdPoint, getStdSize(), getImage(), getLabelString(), false, true, false, false, id, this,dragMode);
   		myID =id;
        setSize(getStdSize());
       
        layoutChildren(); 
    }

       
    public ProcessDocument getDoc() {
        return (ProcessDocument) getDocument();
    }

    /**
     * Returns the fixed value 1 for every begin node.
     */
    public int getNode(){
        return 1;
    }

    /**
     * An ID is assigned only when the node first gets an owner, that owner is a ProcessDocument,
     * and myID is still -1. For example, a new node is added with myID -1 and receives
     * doc.getNextNodeID(), while a node that already has ID 7 keeps 7.
     */
    protected void ownerChange(Object oldOwner, Object newOwner) {
        if (oldOwner == null && (newOwner != null) 
            && (newOwner instanceof ProcessDocument)
            && (getID() == -1)) {
                ProcessDocument doc = (ProcessDocument) newOwner;
                myID = doc.getNextNodeID();
			 }
    }

    public int getID() {
        return myID;
    }

    /**
     * Keeps the description, the node string and the visible label in step.
     */
    public void setName(String argDes) {
        description = argDes;
        nodeString = description;
        setText(description);
    }
    public void  addBreakPoint(){
        breakpoint = true;
    }
    public void  removeBreakPoint(){
        breakpoint = false;
    }
    public boolean getBreakPoint(){
        return breakpoint;
    }

	public void Builderinitialize(int id, boolean dragMode) {
	     }
    public void setException(ExceptionHandlerData data) {
        exception = data;
    }

    public ExceptionHandlerData getException() {
        return exception;
    }

    public String getName() {
        return description;
    }

    public void setNotes(String argNotes) {
        notes = argNotes;
    }

    public String getNotes() {
        return notes;
    }
    public void setCallSelect(int argSelect) {
        callSelect = argSelect;
    }

    public int getCallSelect() {
        return callSelect;
    }
     public Hashtable getTriggerProperty(){
       return triggerProperty;
    }
    public void setTriggerProperty(Hashtable argTriggerProperty){
       triggerProperty = argTriggerProperty;
    }
    /**
     * Wrapping argID in an Integer selects Vector.remove(Object), which removes by value rather
     * than by index. For example, removeNextID(3) on [3, 8] leaves [8].
     */
    public void removeNextID(int argID) {
        if (nextID != null) {
            nextID.remove(new Integer(argID));
        }
    }

    /**
     * Replaces rather than appends, so the node keeps at most one successor. For example,
     * setNextID(4) then setNextID(9) leaves [9].
     */
    public void setNextID(int argID) {
        if (nextID == null) {
            nextID = new Vector();
        }
        nextID.removeAllElements();
        nextID.addElement(new Integer(argID));
    }

    public Vector getNextID() {
        return nextID;
    }

    public boolean hasNext() {
        boolean flag = false;
        if (nextID != null && nextIndex < nextID.size()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Has no bounds check of its own; call hasNext first. Past the end, elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object next() {
        Object obj = nextID.elementAt(nextIndex);
        nextIndex++;
        return obj;
    }       
    /**
     * The flag is ignored, and the action is simply appended.
     */
    public void setAction(ActionInf argAction, int flag) {
            setAction(argAction);
    }	

    /**
     * Creates the vector lazily on the first action.
     */
    public void setAction(ActionInf argAction) {
        if (actions == null) {
            actions = new Vector();
        }
        actions.addElement(argAction);
    }

    public void setActions(Vector argVector) {
        actions = argVector;
    }

    /**
     * Requires an existing action vector, created by setAction or setActions.
     */
    public void removeAction(ActionInf argAction){
        actions.remove(argAction);
    }

    /**
     * The flag is ignored. The result is null until an action or vector has been set, which
     * BeginDialog checks for.
     */
    public Vector getAction(int flag) {
        return actions;
    }

    /**
     * Stores a position separately from the figure. setTopLeft applies it to the figure, and
     * getCoOrdinates returns the stored value, not the figure's current position.
     */
    public void setCoOrdinates(Point p) {
        location = p;
	}

    public void setTopLeft() {
        super.setTopLeft(location); 
    }

    public Point getLocation(Point p) {
        return super.getLocation(p);
	}

    public Point getCoOrdinates() {
        return location;
    }

    public String getLabelString(){
        return "Begin";
    }

    public String getToolTipText(){
        return toolTip;
    }
	public void setToolTipText(String text){
		toolTip = text;
	}

	/**
	 * Returns "" when the figure has no label.
	 */
	public String getText(){
		return getLabel() != null? getLabel().getText() : "";
	}
	public void setText(String s){
		if (getLabel() != null) 
		 	getLabel().setText(s);
	} 
	public void setTempDefID(String id) {
		tempDefID = id;
	}
	
	public String getTempDefID() {
		return tempDefID;
	}

    public int getShape() {
        return shape;
    }

    public void setShape(int argShape) {
        shape = argShape;
    }

    /**
     * CURRENT and DONE load the same image. NOTDONE and unknown shapes load no picture. A load
     * failure is printed, and the image object is still returned.
     */
    private EBPACImage getImage()  {
        EBPACImage i = new EBPACImage(myStdPoint, getStdSize() );
        try{
            switch (shape) {
                case NORMAL:
                    i.loadNodeImage("./images/start_logic.gif");
                    break;              
                case CURRENT:
                    i.loadNodeImage("./images/instances/start_logic_blue.gif");
					break;              
                case DONE:
                    i.loadNodeImage("./images/instances/start_logic_blue.gif");
					break;              
               default:
                    break;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return i;
    }

    private static Dimension getStdSize() {
        return myStdSize;
    }

    /**
     * Mutates the shared static Dimension, so the new size applies to every BeginNode initialized
     * afterwards.
     */
    public static void setStdSize(int w, int h) {
        myStdSize.width = w;
        myStdSize.height = h;
    }
	
   	public TemplateComponent copyObject(EBPACEdit env){
		return (BeginNode)super.copyObject(env);
	}

   /**
    * Writes the children in a fixed order: id, bpmnid, name, an empty breakpoint flag only when
    * set, notes, x, y, the trigger element, nexts, actions and handler.
    */
   public Element storeXML(Document doc){
      Element startNode = doc.createElement("Start");
      Element id = doc.createElement("id");
      Text ID = doc.createTextNode("" + myID);
      id.appendChild(ID);
      startNode.appendChild(id);
	  
      Element bpmId = doc.createElement("bpmnid");
      Text bpmID = doc.createTextNode("" + getBpmnNodeId());
	  bpmId.appendChild(bpmID);
      startNode.appendChild(bpmId);
	  
      Element name = doc.createElement("name");
      Text nameValue = doc.createTextNode(description);
      name.appendChild(nameValue);
      startNode.appendChild(name);
      
      if(breakpoint){
        Element breakPoint = doc.createElement("breakpoint");
	  	startNode.appendChild(breakPoint);
	  }
	  
      Element note = doc.createElement("notes");
      Text noteValue = doc.createTextNode(notes);
      note.appendChild(noteValue);
      startNode.appendChild(note);
      Element x = doc.createElement("x");
      Text nameX = doc.createTextNode("" +getLocation().x);
      x.appendChild(nameX);
      startNode.appendChild(x);
      Element y = doc.createElement("y");
      Text nameY = doc.createTextNode("" +getLocation().y);
      y.appendChild(nameY);
      startNode.appendChild(y);
      // Writes one trigger element chosen by callSelect, filled from triggerProperty. A missing
      // property still produces its child element, just without text.
      Element trigger = null;
      if (callSelect == MANUAL){
        trigger = doc.createElement("manual");
        Element user = doc.createElement("userid");
        String trig = (String)triggerProperty.get("userid");
        if(trig != null) {
            Text value = doc.createTextNode(trig);
            user.appendChild(value);
        }
        trigger.appendChild(user);
      }
      else if (callSelect == CALLED){
	 	 trigger = doc.createElement("called");
	 	 Element root = doc.createElement("root");
         // The called trigger reads key "called" but writes it under an element named "root".
         String trig = (String)triggerProperty.get("called");
         if(trig!=null) {
           	Text value = doc.createTextNode(trig);
		    root.appendChild(value);
		 }
	 	 trigger.appendChild(root);
      }
      else if (callSelect == TIMED ){
      		
            // All three timed children are always written, even when empty.
            trigger = doc.createElement("timed");
            Element time = doc.createElement("start-date"); //start date
            String trig =  (String)triggerProperty.get("start-date");				
		    if(trig !=null) {
			    Text value = doc.createTextNode(trig);
			    time.appendChild(value);
			}
            trigger.appendChild(time);
            Element time1 = doc.createElement("reschedule-every");
            
            trig =  (String)triggerProperty.get("reschedule-every");
		    if(trig !=null) {
			    Text value = doc.createTextNode(trig);
			    time1.appendChild(value);
			}
            trigger.appendChild(time1);
            Element time2 = doc.createElement("ad-hoc");
			trig =  (String)triggerProperty.get("ad-hoc");
            if(trig !=null) {					
			    Text value = doc.createTextNode(trig);
			    time2.appendChild(value);
			}
            trigger.appendChild(time2);
      } //end timed
      else if (callSelect == EVENT ){
	 	 trigger = doc.createElement("eventtrigger");
	  	 Element root = doc.createElement("root"); 
         // The event trigger reads key "event" and also writes it under "root".
         String trig =  (String)triggerProperty.get("event");
		 if(trig !=null) {						
		 	Text value = doc.createTextNode(trig);
		    root.appendChild(value);
		 }
	 	 trigger.appendChild(root);
       }
	   else if (callSelect == AUTO ){
	 	  trigger = doc.createElement("auto");
       }
       else if (callSelect == MESSAGE ){//Message trigger
                // The message trigger reads keys "queue", "variable" and "type"; the "variable"
                // value is written as element "variableName".
                trigger = doc.createElement("MessageDriven");
                Element queue = doc.createElement("queue");
                String trig = (String)triggerProperty.get("queue");
                if(trig != null) {
                    Text queueValue = doc.createTextNode(trig);
                    queue.appendChild(queueValue);
                }
                trigger.appendChild(queue);

                Element variable = doc.createElement("variableName");
                trig = (String)triggerProperty.get("variable");
                if(trig != null) {
                    Text varValue = doc.createTextNode(trig);
                    variable.appendChild(varValue);
                }
                trigger.appendChild(variable);

                Element type = doc.createElement("type");
                trig = (String)triggerProperty.get("type");
                if(trig != null) {
                    Text typeValue = doc.createTextNode(trig);
                    type.appendChild(typeValue);
                }
                trigger.appendChild(type);
       }
       startNode.appendChild(trigger);	//trigger
      
      //Nexts
	  Element nexts =  doc.createElement("nexts");
	  startNode.appendChild(nexts);
      if (nextID != null) {
            for (int i = 0; i < nextID.size(); i++) {
                 Element next =  doc.createElement("next");
                 Text value = doc.createTextNode("" + nextID.elementAt(i));
		    	 next.appendChild(value);
			     nexts.appendChild(next);
            }
      }
	  //actions
      Element action = doc.createElement("actions");
      startNode.appendChild(action);
      if (actions != null) {
          for (int i = 0; i < actions.size(); i++) {
          		action.appendChild(((ActionInf) actions.elementAt(i)).storeXML(doc));
            }
       }
       //exception
        Element handler = doc.createElement("handler");
        startNode.appendChild(handler);

        name = doc.createElement("name");
        nameValue = doc.createTextNode(exception.getHandlerName());
        name.appendChild(nameValue);
        handler.appendChild(name);

        Element category = doc.createElement("category");
        Text categoryText = doc.createTextNode(exception.getCategoryString());
        category.appendChild(categoryText);
        handler.appendChild(category);

  	 	Element commit = doc.createElement("commitactions");
        handler.appendChild(commit);

        Element commitaction = doc.createElement("actions");
        commit.appendChild(commitaction);
        // This local actions variable shadows the field, so from here on it refers to the
        // handler's commit, then rollback, lists.
        Vector actions = exception.getCommitActions();
        if (actions != null){
            for (int i=0; i<actions.size(); i++){
                ActionInf action1 = (ActionInf)actions.elementAt(i);
                commitaction.appendChild(action1.storeXML(doc));
            }
        }

        Element actiontype = doc.createElement("actiontype");
        Text type = doc.createTextNode(exception.getCommitActionType());
        actiontype.appendChild(type);
        commit.appendChild(actiontype);

        Element rollback = doc.createElement("rollbackactions");
        handler.appendChild(rollback);

        Element rollbackaction = doc.createElement("actions");
        rollback.appendChild(rollbackaction);
        actions = exception.getRollbackActions();
        if (actions != null){
            for (int i=0; i<actions.size(); i++){
                ActionInf action1 = (ActionInf)actions.elementAt(i);
                rollbackaction.appendChild(action1.storeXML(doc));
            }
        }

        actiontype = doc.createElement("actiontype");
        type = doc.createTextNode(exception.getRollbackActionType());
        actiontype.appendChild(type);
        rollback.appendChild(actiontype);
        		
     return startNode;
   }
}
