/*
 * Models a text annotation on the diagram and converts it to and from XPDL Artifact and
 * Association elements. Its name, size and location come from Activity, and the property sheet
 * sees a single "mandatory" entry. Association links are taken from the source connections:
 * AssociationConnections rebuilds assoList from them, and storeAssociationFlow calls it first so
 * each export reads the current connections. loadXPDL copies the Id, text, size and coordinates of
 * an Artifact element back into this instance.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.AnnotationMandatoryProperty;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class is responsible for parsing the xpdl and building the 
 * annotation and its properties
 * 
 * */
public class Annotation extends Activity {

	private static final long serialVersionUID = -149499344917830396L;

	private String text = "Label";
	private Rectangle bound;
	/**
	 * Each inner list holds the path id, its source id and its target id, in that order; it stays
	 * null until AssociationConnections runs.
	 */
	ArrayList<ArrayList> assoList = null;
	
	/**
	 * Both constructors start the annotation at its minimum size of 100 by 15.
	 */
	public Annotation() {
		super();
		setName("Annoatation");
		setMinimumDimension(new Dimension(100, 15));
		setSize(getMinimumDimension());
	}

	public Annotation(String id) {
		super();
		setName("Annoatation");
		setMinimumDimension(new Dimension(100, 15));
		setSize(getMinimumDimension());
		setObjectId(id);
	}
	
	public void setPropertyValue(Object propName, Object value) {
		if (value instanceof String) {
			String str = (String) value;
			// Only a String value for the "name" key is handled here; other keys, and non-String
			// values, are passed on to Activity.
			if (propName.equals("name"))
				setName(str);
			else 
				super.setPropertyValue(propName, value);
		}
		else
			super.setPropertyValue(propName, value);
	}
	
	/*
	 * Returns the bounds of the annotation
	 * */
	public Rectangle getBound() {
		return bound;
	}
	
	/*
	 * Sets the bounds of the annotation
	 * */
	public void setBound(Rectangle bound) {
		this.bound = bound;
	}

	/*
	 * This method is responsible for binding the property object with  the instance of Activity class(extension point of Activity)
	 * and providing the property values to it.
	 * 
	 * return instance of IPropertyDescriptor
	 * */
    public IPropertyDescriptor[] getPropertyDescriptors()
    {
        // The sheet shows just the one "mandatory" row, whose value comes from getPropertyValue.
        return new IPropertyDescriptor[]
        { new PropertyDescriptor("mandatory", "Mandatory") };
    }
    
    /*
	 * This method creates the instance of AnnotationMandatoryProperty class 
	 * returns instance of AnnotationMandatoryProperty class
	*/
    public Object getPropertyValue(Object propName)
    {
        // A new AnnotationMandatoryProperty wrapping this annotation is built on every call; any
        // other key gives null.
        if (propName.equals("mandatory"))
            return new AnnotationMandatoryProperty(this);

        return null;
    }
    
    /*
     * This is the method for getting the association of Annotation with other activities
	 * 
	 * */
    public void AssociationConnections(){
    	Iterator itr = sources.iterator();
		// The list is recreated on each call, so results from an earlier call are dropped.
		assoList = new ArrayList<ArrayList>();
		for(int i=0;i<sources.size();i++){
			Path obj = (Path )itr.next();
			ArrayList inner = new ArrayList();
			// Only association-style paths that start at this annotation count; the ids are
			// compared by reference (==), not by String content.
			if((this.getObjectId() == obj.getMsgSourceID())&&(obj.getLineStyle()== Path.ASSO_CONNECTION)){
				if(assoList.size()!=0){
					for(int j=0; j<assoList.size(); j++){
						Boolean flag = false;
						// The first entry whose first element is not the same object as this
						// target appends the path, and the loop then stops. If every existing
						// entry holds that object, nothing is added.
						if(obj.getMsgTargetID() != assoList.get(j).get(0)){
								inner.add(obj.getObjectId());
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								if(!inner.isEmpty()){
									this.assoList.add(inner);
								}
								flag = true;
						}
						if(flag) break;
					}
				}else{
					// With an empty list the first matching path is added without any check.
					inner.add(obj.getObjectId());
					inner.add(obj.getMsgSourceID());
					inner.add(obj.getMsgTargetID());
					if(!inner.isEmpty()){
						this.assoList.add(inner);
					}
					
				}
				
			}
		}
		
    }
    
    /*
	 * This is the method for storing the annotation information and its properties in xpdl
	 * 
	 * return Element type object
	 * */
    public Element storeXPDL(Document document){
    	
    	Element Artifact = document.createElement("Artifact");
    	// The name is written as TextAnnotation, the attribute loadXPDL reads first.
    	Artifact.setAttribute("Id", this.getObjectId().trim());
    	Artifact.setAttribute("ArtifactType", "Annotation");
    	Artifact.setAttribute("TextAnnotation", this.getName());
    	
    	Element nodeGraphicsinfos= document.createElement("NodeGraphicsInfos");
    	Artifact.appendChild(nodeGraphicsinfos);    	
    		
    	Element nodeGraphics= document.createElement("NodeGraphicsInfo");
    	// Width and height are taken from the handle bounds.
    	nodeGraphics.setAttribute("Height", this.getHandleBounds().height+"");
    	nodeGraphics.setAttribute("Width", this.getHandleBounds().width+"");
    	nodeGraphicsinfos.appendChild(nodeGraphics);
    	
    	// Under a Chart the location is written as it is. Otherwise the pool's location is added:
    	// a pool at (10,20) and an annotation at (5,5) give (15,25).
    	if(this.getParent() instanceof Chart ){
    		Element coordinates= document.createElement("Coordinates");
    		coordinates.setAttribute("XCoordinate", this.getLocation().x+"");
    		coordinates.setAttribute("YCoordinate", this.getLocation().y+"");
    		nodeGraphics.appendChild(coordinates);
    	}
    	else if(this.getParent() instanceof EmbeddedSubprocess){
    		Element coordinates= document.createElement("Coordinates");
    		// Inside an embedded subprocess the subprocess offset is added as well. Pool (10,20),
    		// subprocess (30,40) and annotation (5,5) give (45,65).
    		coordinates.setAttribute("XCoordinate",String.valueOf((this.getParentPool()).getLocation().x+(this.getParent()).getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x));
    	    coordinates.setAttribute("YCoordinate",String.valueOf((this.getParentPool()).getLocation().y+(this.getParent()).getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y));
    		
    		nodeGraphics.appendChild(coordinates);
    	}
    	else{
    		Element coordinates= document.createElement("Coordinates");
    		coordinates.setAttribute("XCoordinate", String.valueOf((this.getParentPool().getLocation().x+this.getHandleBounds().getLocation().x)));
    	    coordinates.setAttribute("YCoordinate", String.valueOf((this.getParentPool().getLocation().y+this.getHandleBounds().getLocation().y)));
    		
    		nodeGraphics.appendChild(coordinates);
    	}
    	return Artifact;
    }
    
    
    /*
	 * This is the method for storing the association of annotation information with other activities
	 * 
	 * return DocumentFragment object holding one Association element for each association
	 * */
    public DocumentFragment storeAssociationFlow(Document document) {
		
		// Rebuilds assoList so the export matches the current connections.
		this.AssociationConnections();
		
		DocumentFragment assocs=null;
		
		// Without associations the method returns null rather than an empty fragment, so callers
		// must check for null.
		if((assoList!=null)&&(assoList.size()>0)){
			assocs = document.createDocumentFragment();
			for(int i=0;i<this.assoList.size();i++){
				Element assoc = document.createElement("Association");
				assoc.setAttribute("Id", this.assoList.get(i).get(0).toString());
				assoc.setAttribute("Source",this.assoList.get(i).get(1).toString());
				assoc.setAttribute("Target",this.assoList.get(i).get(2).toString().trim());
				assocs.appendChild(assoc);
			}
			
		}
		return assocs;
    }
	
    /*
     * This is the method for loading the annotation information and its properties from the xpdl
     * 
     * */
	public Activity loadXPDL(Annotation AnnotationNode, 
			Node parentNode, Node node, Activity ae) {
		
		Dimension dim;
		boolean dragMode = true;
		
		// A non-numeric Id throws NumberFormatException.
		int id= Integer.parseInt(((Element)node).getAttribute("Id"));
		
		if(node != null){
			String name = ((Element)node).getAttribute("TextAnnotation");
			// Falls back to the Name attribute when TextAnnotation is empty.
			if(name.length() == 0) name = ((Element)node).getAttribute("Name");
			this.setId(id);
			this.setName(name);
	    }
		else{
			this.setName(" ");
		}
		
		// Only the first NodeGraphicsInfo is read for the size.
		NodeList coordList =((Element)node).getElementsByTagName("NodeGraphicsInfo");
		Node nodeGraph = coordList.item(0);
		
		Element dimensions= (Element)coordList.item(0);
		int height= Integer.parseInt(dimensions.getAttribute("Height"));
		int width= Integer.parseInt(dimensions.getAttribute("Width"));
		dim= new Dimension(width, height);
		if(dragMode){
			this.setSize(dim);
		}			
		
		// The coordinates are searched only inside that first NodeGraphicsInfo.
		NodeList coordinates =((Element)nodeGraph).getElementsByTagName("Coordinates");
		
		Element coodinate= (Element)coordinates.item(0);
		String xcord= coodinate.getAttribute("XCoordinate");
		String ycord= coodinate.getAttribute("YCoordinate");
		if(xcord!=null && ycord!=null){			
			// The stored values are applied as they are, so "15" and "25" give location (15,25).
			this.setLocation(new Point(Integer.parseInt(xcord), Integer.parseInt(ycord)));
		}
		
		// Returns the AnnotationNode argument, not this instance.
		return AnnotationNode;
	}  
	
}
