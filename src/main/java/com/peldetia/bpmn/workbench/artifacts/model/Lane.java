/*
 * Models a lane placed inside a parent Pool. Its minimum size is worked out from the parent's
 * minimum size and the heights of its sibling lanes. It offers one "mandatory" property, backed by
 * LaneMandatoryProperty, and writes itself to and reads itself from an XPDL Lane element. That
 * element holds NodeGraphicsInfo for the size and Coordinates for the position. On loading, the
 * stored coordinates are made relative to the parent, so getParent must already return the pool.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.LaneMandatoryProperty;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A piece of data storage: the Lane
 * It sits in a parent Pool.
 */
public class Lane extends Activity {

	static final long serialVersionUID = -2776499220718067898L;

	public Lane() {
		setName("Lane");
	}

	/**
	 * Starts from 100 by 20, which matches the minimum newLane sets. With a pool minimum of 300 by
	 * 200 and one other lane of height 80, the result is 274 wide and 200 - 80 + 5 = 125 high.
	 */
	public Dimension getMinimumDimension() {

		Dimension d = new Dimension(100, 20);
		this.setMinimumDimension(d);
		Parent poolParent = getParent();
		d.width = poolParent.getMinimumDimension().width - 26;
		int nextLane = 0;

		// Only Lane children count, and this lane is skipped by comparing object ids; children of
		// any other kind add no height.
		for (Activity child : poolParent.getChildren()) {
			if (child instanceof Lane && !getObjectId().equals(child.getObjectId()))
				nextLane += child.getBound().height;
		}

		// The height grows only when the space left in the pool is more than 20; otherwise it
		// stays at 20.
		if ((poolParent.getMinimumDimension().height - nextLane) > d.height) {
			d.height = poolParent.getMinimumDimension().height - nextLane + 5;
		}

		return d;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {

		// Only the "mandatory" id is offered; getPropertyValue makes a new LaneMandatoryProperty
		// on each call and returns null for any other id.
		return new IPropertyDescriptor[] { new PropertyDescriptor("mandatory", "Mandatory") };

	}

	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory")) {
			return new LaneMandatoryProperty(this);
		} else
			return null;
	}

	/**
	 * Method Name : storeXPDL()
	 * 
	 * @param doc
	 *            the XPDL document
	 * @param id
	 *            id of the parent pool
	 * @return Element
	 */
	public Element storeXPDL(Document doc, String id) {
		// Both the lane id and the parent pool id are trimmed. The returned element is not
		// attached to doc, so the caller must append it.
		Element lane = doc.createElement("Lane"); //$NON-NLS-1$
		lane.setAttribute("Id", getObjectId().trim()); //$NON-NLS-1$
		lane.setAttribute("Name", this.getName()); //$NON-NLS-1$
		lane.setAttribute("ParentPool", id.trim()); //$NON-NLS-1$
		Element nodeGraphicsinfos = doc.createElement("NodeGraphicsInfos"); //$NON-NLS-1$
		lane.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = doc.createElement("NodeGraphicsInfo"); //$NON-NLS-1$
		nodeGraphics.setAttribute("Height", this.getBound().height + ""); //$NON-NLS-1$ //$NON-NLS-2$
		nodeGraphics.setAttribute("Width", (this.getBound().width) + ""); //$NON-NLS-1$ //$NON-NLS-2$
		nodeGraphicsinfos.appendChild(nodeGraphics);

		Element coordinates = doc.createElement("Coordinates"); //$NON-NLS-1$
		coordinates.setAttribute("XCoordinate", this.getLocation().x + ""); //$NON-NLS-1$ //$NON-NLS-2$
		coordinates.setAttribute("YCoordinate", this.getLocation().y + ""); //$NON-NLS-1$ //$NON-NLS-2$
		nodeGraphics.appendChild(coordinates);
		return lane;
	}

	/**
	 * Method Name : loadXPDL()
	 * 
	 * @param lane
	 *            the lane to fill
	 * @param currentNode
	 *            the XPDL lane node
	 * @return Activity
	 */
	public Activity loadXPDL(Lane lane, Node laneNode, Node currentNode, Activity childNode) {

		final boolean drag = true;
		

		// The Id attribute must be a decimal integer string or Integer.parseInt throws
		// NumberFormatException.
		int id = Integer.parseInt(((Element) currentNode).getAttribute("Id")); //$NON-NLS-1$

		if (currentNode != null) {
			String name = ((Element) currentNode).getAttribute("Name"); //$NON-NLS-1$
			String type = ((Element) currentNode).getAttribute("Type"); //$NON-NLS-1$

			
			lane.setId(id);
			
			lane.setName(name);
			lane.setType(type);

		} else {
			lane.setName(" "); //$NON-NLS-1$

		}

		// Only the first NodeGraphicsInfo is read, and its Height and Width must be integer
		// strings.
		NodeList coordList = ((Element) currentNode).getElementsByTagName("NodeGraphicsInfo");  //$NON-NLS-1$
		Node nodeGraph = coordList.item(0);
		Element dimensions = (Element) coordList.item(0);
		int height = Integer.parseInt(dimensions.getAttribute("Height")); //$NON-NLS-1$
		int width = Integer.parseInt(dimensions.getAttribute("Width")); //$NON-NLS-1$

		NodeList coordinates = ((Element) nodeGraph).getElementsByTagName("Coordinates"); //$NON-NLS-1$
		Element coodinate = (Element) coordinates.item(0);
		String xcord = coodinate.getAttribute("XCoordinate"); //$NON-NLS-1$
		String ycord = coodinate.getAttribute("YCoordinate"); //$NON-NLS-1$

		// Makes the position relative to the parent: a stored XCoordinate of 150 under a parent at
		// x 50 gives 100.
		int XPos = Integer.parseInt(xcord) - lane.getParent().getLocation().x;

		int YPos = Integer.parseInt(ycord) - lane.getParent().getLocation().y;

		if (xcord != null && ycord != null) {
			lane.setBound(new Rectangle(XPos, YPos, width, height));
		}

		// Returns the lane argument, which was filled in place, not this.
		return lane;
	}

}
