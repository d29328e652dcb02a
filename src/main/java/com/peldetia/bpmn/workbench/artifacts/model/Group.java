/*
 * Models a resizable group artifact and converts it to and from an XPDL Artifact element.
 * storeXPDL writes the id, size and location into a new element tree. loadXPDL reads the id, name,
 * size and location from such an element back into this object. The property sheet offers a single
 * Mandatory entry, backed by a GroupMandatoryProperty.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.GroupMandatoryProperty;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Group extends Activity {

	private static final long serialVersionUID = -149499344917830396L;

	/**
	 * Read and written only through getBound and setBound; setting it fires no change event.
	 */
	private Rectangle bound;
	

	/**
	 * Both constructors set the same defaults: name "Group", a 150 by 60 minimum and a 220 by 120
	 * starting size. This one leaves the object id unset.
	 */
	public Group() {
		super();
		setName("Group");
		setMinimumDimension(new Dimension(150,60));
		setSize(new Dimension(220, 120));
	}

	public Group(String id) {
		setName("Group");
		setMinimumDimension(new Dimension(150,60));
		setSize(new Dimension(220, 120));
		setObjectId(id);
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Only the MANDATORY row is offered. getPropertyValue returns a new wrapper for it on each
		// call and null for any other key.
		IPropertyDescriptor[] descriptors = {
			new PropertyDescriptor(MANDATORY,"Mandatory"),
		};
		return descriptors;
	}
	public Object getPropertyValue(Object propName) {
		if(propName.equals(MANDATORY)){
			return new GroupMandatoryProperty(this);
		}
		return null;
	}
	public Element storeXPDL(Document document)
	{
		// The element is created but not appended, so the caller must attach it to the document
		// tree.
		Element Artifact = document.createElement("Artifact");
		String id = this.getObjectId();
		String.valueOf(id);
		Artifact.setAttribute("Id", this.getObjectId());
		Artifact.setAttribute("ArtifactType", "Group");
		Element nodeGraphicsinfos=document.createElement("NodeGraphicsInfos");
		Artifact.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", this.getSize().height+"");
		nodeGraphics.setAttribute("Width", this.getSize().width+"");
		nodeGraphicsinfos.appendChild(nodeGraphics);
		Element coordinates=document.createElement("Coordinates");
		coordinates.setAttribute("XCoordinate",this.getLocation().x+"");
		coordinates.setAttribute("YCoordinate",this.getLocation().y+"");
		nodeGraphics.appendChild(coordinates);
		
		return Artifact;
	}
	
	public Activity loadXPDL(Group groupNode,Node packageNode,Node node,Activity ae)
	{ 
		Dimension dim;
		Point p;
		boolean dragMode = true;
		String id = ((Element) node).getAttribute("Id");
		// The Id attribute must be numeric, or parseInt throws NumberFormatException. DOM
		// getAttribute returns an empty string for a missing attribute, and that fails here as
		// well.
		int i= Integer.parseInt(id);
		if (node != null) {
		String name = ((Element) node).getAttribute("Name");
		setId(i);
	
		setName(name);
		
		} else {
			setName(" ");
		}
		
		
		 // The size is read from the first NodeGraphicsInfo and the location from the first
		 // Coordinates inside it, which is the nesting storeXPDL writes.
		 NodeList coordList=((Element) node).getElementsByTagName("NodeGraphicsInfo");
		 Node nodeGraph = coordList.item(0); 
		 Element dimensions = (Element) coordList.item(0);
		 int height=Integer.parseInt(dimensions.getAttribute("Height"));
		 int width=Integer.parseInt(dimensions.getAttribute("Width"));
		 
		  dim=new Dimension(width,height);
		 setSize(dim);
		 
		 NodeList coordinates=((Element) nodeGraph).getElementsByTagName("Coordinates");
		 Element coodinate=(Element)coordinates.item(0);
		 String xcord=coodinate.getAttribute("XCoordinate");
		 String ycord=coodinate.getAttribute("YCoordinate");
		 
		 if(xcord!=null && ycord!=null)
		 {
			 p=new Point(Integer.parseInt(xcord), Integer.parseInt(ycord));
			 setLocation(p);	
		 }
		 
		// The loaded values go into this object, but the method returns its groupNode argument.
		return groupNode;
	} 
}
