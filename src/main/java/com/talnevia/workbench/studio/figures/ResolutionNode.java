/*
 * Models a resolution step on a process diagram as a template node that keeps its own settings,
 * rule rows, answer rows, successor IDs, exception handler data and breakpoint flag, and writes
 * them out as a resolution XML element in storeXML. The node's ID comes from initialize or, while
 * it is still -1, from the ProcessDocument it is first placed into. Shape picks the picture that
 * getImage loads, and initialize reads both the image and the label string, so shape and name must
 * be set before initialize to appear in the first rendering. Successor IDs are handed out one at a
 * time through hasNext and next, which share a cursor.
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

public class ResolutionNode extends	
TemplateNode implements NodeInf
{
  /**
   * Chooses the picture in getImage; only the values 0, 2, 3 and 5 lead to a loadNodeImage call.
   */
  private int shape;
  private String name;
  private String notes;
  private String levelOption;
  private String expression;
  /**
   * Rule rows: each element is a Vector of String expressions, and storeXML flattens them into one
   * rule element per string.
   */
  public Vector cases;
  /**
   * Answer rows in the same Vector-of-Vectors-of-String form; storeXML writes one answer element
   * per string.
   */
  public Vector answers;
  
  /**
   * -1 means no ID yet; ownerChange fills it from the document only while it is still -1.
   */
  private int myID = -1;

  /**
   * Successor node IDs held as Integer objects; setNextID leaves exactly one, and removeNextID
   * drops by value.
   */
  private Vector nextID;
  private Point location;
  /**
   * Cursor for next; nothing in this class lowers it, so each successor is handed out once.
   */
  private int nextIndex;
  
  /**
   * Shared by all instances as the default position given to initialize and to every image.
   */
  public static Point myStdPoint = new Point();
  /**
   * One Dimension object shared by all nodes; setStdSize changes it in place, so anyone holding
   * the object returned by getStdSize sees the new size.
   */
  private static Dimension myStdSize = new Dimension(50, 50);
  
  private String toolTip = "Resolution Node";
  /**
   * Label text passed to initialize; setName replaces it.
   */
  private String nodeString = "Resolution";
  private String tempDefID = "";
  private String imageFolder;
  private String question;
  
  /**
   * storeXML reads this without a null check, so it must hold handler data whenever the node is
   * serialized.
   */
  private ExceptionHandlerData exception;
  private boolean breakpoint;
  
  
  /**
   * Starts with shape 0 and an empty handler record so storeXML has handler data to write.
   */
  public ResolutionNode() 
  {
    super();
    shape = 0;
    exception = new ExceptionHandlerData();
    imageFolder = ResourcePropertyManager.get("imagesFolder");
  }
  
  /**
   * Runs the default constructor first, then overrides the shape so that getImage, called later
   * from initialize, picks the matching picture.
   */
  public ResolutionNode(int argShape)
  {
    this();
    shape = argShape;
  }

  /**
   * Builds the figure from the standard point and size, the image for the current shape and the
   * current label string, with the four flags passed through as fixed values. It then records id
   * as this node's ID and lays out the children.
   */
  public void initialize(int id, boolean dragMode)
  {
    super.initialize(myStdPoint,
                     getStdSize(),
                     getImage(),
                     getLabelString(), 
                     true,
                     true,
                     false,
                     false,
                     id,
                     this,
                     dragMode);

    myID = id;
    setSize(getStdSize());
    layoutChildren();
  }

  public ProcessDocument getDoc()
  {
    return (ProcessDocument) getDocument();
  }

  /**
   * Assigns an ID once, on the first move from no owner to a ProcessDocument, and only if none was
   * given. Later owner changes and other owner types leave myID alone.
   */
  protected void ownerChange(Object oldOwner, Object newOwner)
  {
    if(oldOwner == null && newOwner != null)
    {
      if(newOwner instanceof ProcessDocument && getID() == -1)
      {
        ProcessDocument doc = (ProcessDocument) newOwner;
        myID = doc.getNextNodeID();
      }
    }
  }

  public String getLevelOption()
  {
  	return levelOption;
  }
  
  public void setLevelOption(String levelOption)
  {
  	this.levelOption = levelOption;
  }
  
  public int getNode()
  {
  	return 22;
	}
  
  public int getID()
  {
    return myID;
  }
  public void setID(int myID)
{
    this.myID = myID;
   }


public Vector getAnswers() {
	return answers;
}

public void setAnswers(Vector answers) {
	this.answers = answers;
}

public void addBreakPoint()
{
	breakpoint = true;
}
public void removeBreakPoint()
{
	breakpoint = false;
}
public boolean getBreakPoint()
{
	return breakpoint;
}

public void Builderinitialize(int id, boolean dragMode)
{
}
  public void setException(ExceptionHandlerData data)
  {
  	exception= data;
  }
  
  public ExceptionHandlerData getException()
  {
  	return exception;
  }
  /**
   * Keeps name and the label string in step and pushes the text to the visible label; before a
   * label exists, setText does nothing.
   */
  public void setName(String argDes)
  {
    name = argDes;
    nodeString = name;
    setText(name);
  }

  public String getName()
  {
    return name;
  }
  public void setExpression(String exp){
  	this.expression= exp;
  }
  public String getExpression(){
  	return this.expression;
  }

  public void setNotes(String argNotes)
  {
    notes = argNotes;
  }

  public String getNotes()
  {
    return notes;
  }
  
  /**
   * Creates the list on first use and appends the case's value as a one-expression rule row, the
   * form the condition table and storeXML read; duplicates are kept.
   */
  public void setCase(CaseNode caseNode)
  {
  	if (cases == null) {
			cases = new Vector();		
		}
		
		Vector rule = new Vector();
		rule.addElement(caseNode.getValue());
		cases.addElement(rule);   
  }

  public void setCases(Vector argCases)
  {
    cases = argCases;
  }

  public Vector getCases()
  {
    return cases;
  }


  /**
   * Boxing the value makes Vector.remove(Object) drop the first equal ID instead of treating argID
   * as an index. Does nothing while the list has never been created.
   */
  public void removeNextID(int argID)
  {
    if(nextID != null)
      nextID.remove(new Integer(argID));
  }

  /**
   * Replaces any existing successors, so the list holds exactly one ID afterwards; the next cursor
   * is left where it was.
   */
  public void setNextID(int argID)
  {
    if(nextID == null)
    {
      nextID = new Vector();
    }
    nextID.removeAllElements();
    nextID.addElement(new Integer(argID));
  }

  public Vector getNextID()
  {
    return nextID;
  }
  
  /**
   * True while the cursor is below the successor count, and false when no list exists.
   */
  public boolean hasNext()
  {
    boolean flag = false;

    if(nextID != null && nextIndex < nextID.size())
      flag = true;

    return flag;
  }

  /**
    * Get the next id of the node
    */
  public Object next()
  {
    // Call only after hasNext returned true. It reads the ID under the cursor and then advances;
    // with successors [7, 9], the first call returns 7 and the second returns 9.
    Object obj = nextID.elementAt(nextIndex);

     nextIndex++;
     return obj;

  }

  public void setCoOrdinates(Point p)
  {
    location = p;
  }
  /**
   * Moves the node to its stored coordinates.
   */
   public void setTopLeft(){
   	  super.setTopLeft(location);
   }

  public Point getCoOrdinates()
  {
    return location;
  }
  public Point getLocation(Point p)  {
		return super.getLocation(p);
	}
  public String getLabelString()
  {
    return nodeString;
  }
  public String getToolTipText(){
	  return toolTip;
  }
  public void setToolTipText(String text){
	  toolTip = text; 
  }
  public void setTempDefID(String id)
  {
    tempDefID = id;
  }

  public String getTempDefID()
  {
    return tempDefID;
  }
  /**
   * Reads the live label text, which setText can change without touching name; it returns an empty
   * string while no label exists.
   */
  public String getText()
  {
    if(getLabel() != null)
    	return getLabel().getText();
    else
    	return "";
  }

  public void setText(String s)
  {
    if(getLabel() != null)
      getLabel().setText(s);
  }
 

  public int getShape()
  {
    return shape;
  }
  public void setShape(int argShape)
  {
    shape = argShape;
  }
  public String getQuestion() {
  	  return question;
  }
  public void setQuestion(String question) {
  	 this.question = question;
  }
  /**
   * Each call builds a new image at the shared standard point and size. Shapes 0, 2, 3 and 5 load
   * a file, and any other value returns the image without calling loadNodeImage.
   */
  public EBPACImage getImage(){
		EBPACImage image = new EBPACImage(myStdPoint,getStdSize());
		switch(shape) {
            case 0:
			image.loadNodeImage("./images/Task.gif");
			break;
            case 2:
            image.loadNodeImage("./images/Task_green.gif");
			break;	
            case 3:
            image.loadNodeImage("./images/Task_grey.gif");
			break;
            // Shape 5 reads from the instances subfolder, unlike the other shapes.
            case 5:
                image.loadNodeImage("./images/instances/Task_blue.gif");
                break;
		}
		return image;
	}
  
  public static Dimension getStdSize(){
	return myStdSize;
  }
  /**
   * Mutates the shared Dimension, which resizes the standard for every ResolutionNode initialized
   * afterwards and for any code still holding that object.
   */
  public static void setStdSize(int w ,int h){
	  myStdSize.width = w;
	  myStdSize.height = h;
  }
  public TemplateComponent copyObject(EBPACEdit env)
  {
    // Narrowing cast: the copy made by TemplateNode must be a ResolutionNode, or a
    // ClassCastException is thrown.
    return (ResolutionNode) super.copyObject(env);
  }
	public void setAction(ActionInf action, int flag) {
		
	}
	public Vector getAction(int flag) {
		return null;
	}
	
	public Hashtable getTriggerProperty(){
	    return null;
		}
	/**
	 * Writes children in a fixed order: id, bpmnid, name, notes, an empty breakpoint marker only
	 * when the flag is set, question, level, x, y, nexts, answers, rules and handler. Rows in
	 * answers and cases are flattened, so the cases [["a>1"], ["b"]] become two rule elements,
	 * each with one expression. Every row element must be a String and every commit or rollback
	 * action an ActionInf, or the casts fail.
	 */
	public Element storeXML(Document document) {
		Element switchNode = document.createElement("resolution");
		Element id = document.createElement("id");
		Text idText = document.createTextNode(myID  + "");
		id.appendChild(idText);
		switchNode.appendChild(id);

		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode(getBpmnNodeId()  + "");
		bpmId.appendChild(bpmIDText);
		switchNode.appendChild(bpmId);
		
		
		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(getName());
		nameElement.appendChild(nameText);
		switchNode.appendChild(nameElement);
		
		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		note.appendChild(notesText);
		switchNode.appendChild(note);
		// The breakpoint element carries no text; its presence alone marks the flag.
		if(breakpoint){
		Element breakPointElement = document.createElement("breakpoint");
		switchNode.appendChild(breakPointElement);
		}
		
		Element exp = document.createElement("question");
		Text expText = document.createTextNode(getQuestion());
		exp.appendChild(expText);                                  
		switchNode.appendChild(exp);   
		
		Element level = document.createElement("level");
		Text levelText = document.createTextNode(getLevelOption());
		level.appendChild(levelText);                                  
		switchNode.appendChild(level);   
		
		// The position comes from the figure's current location, not from the coordinates stored
		// by setCoOrdinates.
		Element xLocation = document.createElement("x");
		Text xText = document.createTextNode(getLocation().x + "");
		xLocation.appendChild(xText);
        switchNode.appendChild(xLocation);		
		
		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode(getLocation().y + "");
		yLocation.appendChild(yText);
		switchNode.appendChild(yLocation);	
		
		
		// The container is written in every case; with no successors it stays empty.
		Element nexts = document.createElement("nexts");
		switchNode.appendChild(nexts);
		if (nextID != null) {
			for (int i = 0; i < nextID.size(); i++) {
				Element next = document.createElement("next");
				Text nextText = document.createTextNode(nextID.elementAt(i)
						+ "");
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}
		
		Element answersElement = document.createElement("answers");
		switchNode.appendChild(answersElement);
		if (answers != null && !answers.isEmpty()) {
			String resolve1;
			Element answerElement;
			for (int i = 0; i < answers.size(); i++) {
				Vector temp = (Vector) answers.elementAt(i);
								// Null or empty rows are skipped, and each remaining string
								// becomes its own answer element.
								if(temp!=null && !temp.isEmpty()){
				for (int j = 0; j < temp.size(); j++) {
					resolve1 = (String) temp.elementAt(j);
					answerElement = document.createElement("answer");
					answersElement.appendChild(answerElement);
					Text answer =	document.createTextNode(resolve1);
					answerElement.appendChild(answer);
				}
				}
			 	
			}
		}		
		// appendChild on a node that is already a child moves it to the end; nothing was added
		// after it, so the order does not change.
		switchNode.appendChild(answersElement);		
		
		Element rulesElement = document.createElement("rules");
		switchNode.appendChild(rulesElement);
		if(cases!=null && !cases.isEmpty()){
		   String rule_exp;
		   Element ruleElement;
		   Element ans;
		   Text rule;
		for (int i = 0; i < cases.size(); i++) {
			Vector temp = (Vector) cases.elementAt(i);
			if(temp!=null && !temp.isEmpty()){
			for (int j = 0; j < temp.size(); j++) {
				rule_exp = (String) temp.elementAt(j);
				ruleElement = document.createElement("rule");
				rulesElement.appendChild(ruleElement);
				ans = document.createElement("expression");
				rule = document.createTextNode(rule_exp);
				ans.appendChild(rule);
				ruleElement.appendChild(ans);
			}
		}
		}		 	
		}
		// As with answers, re-appending leaves the rules element where it already was.
		switchNode.appendChild(rulesElement);			
		
		// Mirrors the exception data: name and category, then commit and rollback sections, each
		// holding its serialized actions followed by the action type.
		Element handlerElement = document.createElement("handler");
		switchNode.appendChild(handlerElement);
		
		Element name = document.createElement("name");
		Text nameValue = document.createTextNode(exception.getHandlerName());
		name.appendChild(nameValue) ;
		handlerElement.appendChild(name);
		
		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode(exception.getCategoryString());
		category.appendChild(categoryValue) ;
		handlerElement.appendChild(category);
		
		Element commitActions = document.createElement("commitactions");
		handlerElement.appendChild(commitActions);
		
		Element action = document.createElement("actions");
		commitActions.appendChild(action);		
		
		Vector actions=exception.getCommitActions();
		// A null action list leaves the actions element empty, but actiontype is still written.
		if(actions!=null){
		for (int i = 0; i < actions.size(); i++) {
			action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));			
		}
		}
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode(exception.getCommitActionType());
		actionType.appendChild(actionTypeValue) ;
		commitActions.appendChild(actionType);	
		
		Element rollbackActions = document.createElement("rollbackactions");
		handlerElement.appendChild(rollbackActions);
		
		Element action1 = document.createElement("actions");
		rollbackActions.appendChild(action1);		
		
		Vector actions1=exception.getRollbackActions();
		if(actions1!=null){
		for (int i = 0; i < actions1.size(); i++) {
			action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));			
		}
		}
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode(exception.getRollbackActionType());
		actionType1.appendChild(actionTypeValue1) ;
		rollbackActions.appendChild(actionType1);
		
		return switchNode;	
	}
}
