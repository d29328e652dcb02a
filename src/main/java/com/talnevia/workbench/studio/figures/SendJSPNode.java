/*
 * A process-canvas node with the fixed type code 23 that holds its own id, name, notes, breakpoint
 * flag, following-node IDs, attached actions, and a page name plus query string, and writes all of
 * these out as a "SendJSP" XML element. The constructors set the shape, a fresh
 * ExceptionHandlerData and the image folder. initialize or Builderinitialize then hands the shared
 * standard point and size, an image and the name to the superclass and records the id. If the id
 * is still -1 when the node is first added to a ProcessDocument, ownerChange takes a new id from
 * that document. The nextID vector also feeds hasNext/next through a cursor that only moves
 * forward.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SendJSPNode
    extends  com.talnevia.workbench.studio.process.TemplateNode
    implements NodeInf {

    // Shape - Default, Rectangle, etc
   private int shape ;

    /**
     * NORMAL is the only shape for which getImage and BuildergetImage load a picture.
     */
    public final static int NORMAL = 0 ;
    public final static int DONE = 5 ,CURRENT = 2, NOTDONE = 3;
    
    // My canvas specific data
     private int myID = -1;
    private String description = "";
    private String notes = "";
    /**
     * Created on the first setAction call and null until then, so getAction can return null.
     */
    private Vector actions;
    /**
     * Created lazily by setNextID and null until then; removeNextID and hasNext check for null,
     * while storeXML then writes an empty nexts element.
     */
    private Vector nextID;
    private Vector variablelist;
       private Point location;
       // Iterator functions
    private int nextIndex ;
    
    //  My standard data used as defaults at creation

    public static Point myStdPoint = new Point();
    /**
     * One Dimension object shared by every node; setStdSize changes its fields in place, so any
     * caller holding the reference returned by getStdSize sees the new size.
     */
    private static Dimension myStdSize = new Dimension( 50, 50 );
       private String tempDefID = "";
    //Add Breakpoint..
    private boolean breakpoint;

    private String imageFolder;
    ActionInf load;
    private String toolTip = "SendtoWeb Node";

    /**
     * Replaced by setException; the constructor starts it as an empty ExceptionHandlerData, so it
     * is non-null unless null is passed in.
     */
    private ExceptionHandlerData exception; // for exception handling
    private String name = "SendtoWebpage";

    private Vector idList;

    //** Additional parameters for node type 23
    private String jspName = null;
    /**
     * Both stay null until their setters run, and storeXML passes them straight to createTextNode.
     */
    private String queryString = null;

    

    // Constructor and Initializers

    public SendJSPNode() {
        shape = NORMAL ;
        exception=new  ExceptionHandlerData();
        imageFolder=ResourcePropertyManager.get("imagesFolder");
        
    }


    public SendJSPNode(int argShape) {
        // Runs the no-argument constructor first so the exception data and image folder are set,
        // then replaces the NORMAL default shape.
        this();
        shape = argShape ;
    }


    public void initialize(int id, boolean dragMode) {
       // The label comes from getName, so it is "SendtoWebpage" unless setName ran earlier; the id
       // is stored locally as well as passed up.
       super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, true, false, false, id, this, dragMode);
       myID = id ;
       setSize(getStdSize());
       layoutChildren();

    }

    public void Builderinitialize(int id, boolean dragMode) {
      // Same sequence as initialize, but with the builder image instead of the canvas image.
      super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(), true, true, false, false, id, this, dragMode);
      myID = id ;
      setSize(getStdSize());
      layoutChildren();

   }

    public com.talnevia.workbench.studio.standard.EBPACImage BuildergetImage() {

        com.talnevia.workbench.studio.standard.EBPACImage image = new com.talnevia.workbench.studio.standard.EBPACImage(myStdPoint, getStdSize());
        // Any shape other than NORMAL falls through and returns the EBPACImage with no picture
        // loaded.
        switch (shape) {
           case NORMAL:
                image.loadNodeImage("./images/SWP_32.jpg");
                break;

            default:

           }

            return image;

     }


     public ProcessDocument getDoc() {
         return ( ProcessDocument)getDocument() ;
     }

    public int getNode() {
        return 23;
    }



    protected void ownerChange(Object oldOwner, Object newOwner) {

        // Acts only on the first attachment (no previous owner) to a ProcessDocument while the id
        // is still -1, so a node that already has an id keeps it.
        if (oldOwner == null && newOwner != null
         && newOwner instanceof  ProcessDocument
         && getID() == -1) {
            ProcessDocument doc = (com.talnevia.workbench.studio.process.ProcessDocument) newOwner ;
            myID = doc.getNextNodeID();
       }

    }





    public void addBreakPoint() {

          breakpoint = true;
      }

      public void removeBreakPoint() {

          breakpoint = false;
      }

      public boolean getBreakPoint()

      {

                 return breakpoint;
      }


     
   public void setVariableList(Vector variableList) {
          variablelist = variableList;

      }

   public Vector getVariableList() {
          return variablelist;
      }

    public void setException(ExceptionHandlerData data) {
          exception=data;
      }

      public ExceptionHandlerData getException() {
          return exception;
      }
      

    public int getID() {
        return myID ;
    }

    public void setName(String name){
       this.name = name;
       // Also pushes the name to the label; setText does nothing when there is no label.
       setText(name);
    }
    public String getName(){
        return name ;
    }
   
   public void setID(int myID) {
       this.myID = myID;
   }


    public void setDescription( String argNotes ) {
        description = argNotes ;
   }

    public String getDescription() {
        return  description ;
   }

   // Next ID
    public void removeNextID(int argID) {
      // Vector.remove(Object) matches by Integer value, not by index, and removes only the first
      // equal entry.
      if (nextID != null)
         nextID.remove(new Integer(argID) );
   }

    /**
     * Replaces the stored next IDs with the given one.
     */
    public void setNextID(int argID) {
        // create if null
        if (nextID == null)
           nextID = new Vector() ;
        // delete all
         nextID.removeAllElements();
       // store the passed ID
         nextID.addElement(new Integer(argID) );

   }

    /**
     * Returns the IDs of the following nodes; hasNext/next
     * iterate over them.
     */
    public Vector getNextID() {
          return nextID ;

   }

   public boolean hasNext() {
        boolean flag = false ;
        // The cursor starts at 0 and nothing in this class resets it, so once a pass is finished a
        // later pass sees no elements; with nextID [4, 7], next returns 4, then 7, and hasNext is
        // then false.
        if(nextID != null && nextIndex < nextID.size()){
           flag = true ;
       }
      return flag ;
   }

    public Object next() {
        // Reads at the cursor without a bounds or null check, so callers must check hasNext first.
        Object obj = nextID.elementAt(nextIndex);
        nextIndex ++ ;
        return obj;
    }

     // Iterator Functions Ends


    public void setAction(ActionInf argAction, int flag) {
        // The flag is ignored; every call appends, so the same action can be added more than once.
        this.setAction(argAction) ;
   }
   
    private void setAction(ActionInf argAction) {
        if (actions == null)
           actions = new Vector() ;
       actions.addElement(argAction) ;
   }
   
   /**
    *  Removes action from actions vector.
    *part of action removement from node functionality
     */
    public void removeAction(ActionInf argAction){
       // Removes only the first equal entry; actions exists only after at least one setAction
       // call.
       actions.remove(argAction);
    }

    /**
     * get all actions assigned to the node
     */
    public Vector getAction(int flag) {
        // Returns the live vector (or null), so a caller's changes affect this node; the flag is
        // ignored.
        return actions;
   }

   public String getNotes(){
       return notes;
   }

   /**
    * sets the notes/ comments for this object
    */
   public void setNotes(String argRoot) {
        notes = argRoot;
   }

   /**
    * sets the assigned co-ordinates
    */
    public void setCoOrdinates(Point p) {
           // Only stores the point; setTopLeft applies it, and getLocation reports the actual
           // position, which can differ.
           location = p;
       }

    public void setTopLeft() {
           // Moves the item to the point stored by setCoOrdinates, so setCoOrdinates must be
           // called first.
           super.setTopLeft(location);
      }
    /**
     * returns item's current location
     */
    public Point getLocation(Point p) {
       return super.getLocation(p);
   }

   /**
     * returns already assigned co-ordinates
     */
    public Point getCoOrdinates() {
          return location;
      }
   public String getLabelString(){
       return "SendJSP";
   }

      public String getToolTipText() {
       return this.toolTip;
   }
   
   public void setToolTipText(String text) {
       this.toolTip = text;
   }
   
   public String getText() {
        // With no label the text is "", not null.
        if (this.getLabel() != null) {
            return this.getLabel().getText();
        } else {
            return "";
        }
    }

    public void setText(String aValue) {
        if (this.getLabel() != null) {
            this.getLabel().setText(aValue);
        }
    }
    public int getShape() {
          return shape ;
      }
      
      public void setShape(int argShape) {
          shape = argShape ;
      }
      
    
     public void setTempDefID(String id) {
           tempDefID = id;
       }

       public String getTempDefID() {
           return tempDefID;
       }



    public com.talnevia.workbench.studio.standard.EBPACImage getImage() {

        com.talnevia.workbench.studio.standard.EBPACImage image = new com.talnevia.workbench.studio.standard.EBPACImage(myStdPoint, getStdSize());
        switch (shape) {
           case NORMAL:
                image.loadNodeImage("./images/Sendjsp.gif");
                break;

            default:

           }

            return image;

     }


     public static Dimension getStdSize() {
        return myStdSize ;
    }

    public static void setStdSize(int w, int h) {
         myStdSize.width  = w;
         myStdSize.height = h ;

    }

    public TemplateComponent copyObject(EBPACEdit env) {

        // The cast relies on the superclass copy being a SendJSPNode.
        return (SendJSPNode)super.copyObject(env);

    }

    public Hashtable getTriggerProperty() {
        // This node type has no trigger properties, so callers receive null rather than an empty
        // table.
        return null;
    }
  
    /**
     * Exact, case-sensitive comparison against each entry's toString; a null or empty list gives
     * false.
     */
    private boolean isVariable(String var) {

        boolean result = false;

        if (variablelist == null) {

            return false;
        }

        for (int i = 0; i <
                variablelist.size(); i++) {

            if (var.equals(variablelist.get(i).toString())) {
                result = true;
                break;
            }
        }

        return result;
    }
    
    public String getJspName() {
        return jspName;
    }

    /**
     * @param jspName The jspName to set.
     */
    public void setJspName(String jspName) {
        this.jspName = jspName;
    }

    /**
     * @return Returns the queryString.
     */
    public String getQueryString() {
        return queryString;
    }

    /**
     * @param queryString The queryString to set.
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }
    
    public void setIDList(Vector arg) {
        idList = arg;
    }

    public Vector getIDList() {
        return idList;
    }

    /**
     * Child order is id, bpmnid, name, notes, x, y, an optional breakpoint, nexts, jspName,
     * queryString; numbers are written as decimal text through string concatenation.
     */
    public Element storeXML(Document document) {
        Element sendJSPNode=document.createElement("SendJSP");

        Element id=document.createElement("id");
        Text idText=document.createTextNode(""+myID);
        id.appendChild(idText);
        sendJSPNode.appendChild(id);
        
        
         Element bpmId=document.createElement("bpmnid");
         Text bpmIDText=document.createTextNode(""+this.getBpmnNodeId());
         bpmId.appendChild(bpmIDText);
         sendJSPNode.appendChild(bpmId);
        
        Element nameElement=document.createElement("name");
        Text nameText=document.createTextNode(this.name);
        nameElement.appendChild(nameText);
        sendJSPNode.appendChild(nameElement);
        
        Element note=document.createElement("notes");
        Text notesText=document.createTextNode(notes);
        note.appendChild(notesText);
        sendJSPNode.appendChild(note);
        
        Element xLocation=document.createElement("x");
        // x and y come from the item's current position, not from the point stored by
        // setCoOrdinates.
        Text xText=document.createTextNode(""+this.getLocation().x);
        xLocation.appendChild(xText);
        sendJSPNode.appendChild(xLocation);
        
        Element yLocation=document.createElement("y");
        Text yText=document.createTextNode(""+this.getLocation().y);
        yLocation.appendChild(yText);
        sendJSPNode.appendChild(yLocation);
        
        // The breakpoint is an empty marker element written only when set, so its absence means no
        // breakpoint.
        if(breakpoint)	{
				Element breakPointElement=document.createElement("breakpoint");
				sendJSPNode.appendChild(breakPointElement);
			}
		
				// nexts is always written, empty when no next IDs exist; each entry is an Integer
				// written through its toString, e.g. "7".
				Element nexts=document.createElement("nexts");
				sendJSPNode.appendChild(nexts);
				if (nextID != null) {
					for (int i=0; i < this.nextID.size(); i++) {
						Element next=document.createElement("next");
						Text nextText=document.createTextNode(""+nextID.elementAt(i));
						next.appendChild(nextText);
						nexts.appendChild(next);
					}
				}
        
				Element jspNameNode=document.createElement("jspName");
		        // The page name and query string are written as they stand, including when a
		        // setter was never called.
		        Text dataSourceText=document.createTextNode(getJspName());
		        jspNameNode.appendChild(dataSourceText);
		        sendJSPNode.appendChild(jspNameNode);
		        
		        Element queryString=document.createElement("queryString");
		        Text queryStringText=document.createTextNode(getQueryString());		        
		        queryString.appendChild(queryStringText);		        
		        sendJSPNode.appendChild(queryString);
	        
		return sendJSPNode;
		
	}


}
