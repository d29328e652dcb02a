/*
 * Represents a data-object artifact whose default name is fixed and whose 100×48 minimum size is
 * also its starting size. AssociationConnections scans the inherited sources list for
 * association-style paths that start at this object. It records each as a [path id, source id,
 * target id] triple in assoList. storeAssociationFlow calls it and turns those triples into
 * Association elements, while storeXPDL writes the object itself as an Artifact element with size,
 * position and documentation.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.DataObjectMandatoryProperty;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class DataObject extends Activity {

	private static final long serialVersionUID = -149499344917830396L;
	private Rectangle bound;
	/**
	 * Null until the first AssociationConnections call, which replaces it with a new list.
	 */
	ArrayList<ArrayList> assoList = null;

	public DataObject() {
		setName("DataObject");
		setMinimumDimension(new Dimension(100, 48));
		setSize(getMinimumDimension());
	}

	public DataObject(String id) {
		setName("DataObject");
		setMinimumDimension(new Dimension(100, 48));
		setSize(getMinimumDimension());
		setObjectId(id);
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;

	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] descriptors = { new PropertyDescriptor("mandatory", "Mandatory") };
		return descriptors;

	}

	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory")) {
			return new DataObjectMandatoryProperty(this);
		}
		return null;
	}

	public void AssociationConnections() {
		// The iterator and the index counter advance together, one path per pass.
		Iterator itr = sources.iterator();
		assoList = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			// Ids are compared with ==, then the path's line style must equal the association
			// style.
			if (getObjectId() == obj.getMsgSourceID()) {
				if (obj.getLineStyle() == Path.ASSO_CONNECTION.intValue()) {
					// When triples already exist, this path's triple is added at most once. That
					// happens at the first entry whose first element (a path id) differs by !=
					// from this path's target id; otherwise nothing is added.
					if (assoList.size() != 0) {
						for (int j = 0; j < assoList.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != assoList.get(j).get(0)) {

								inner.add(obj.getObjectId());
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());

								if (!inner.isEmpty())
									assoList.add(inner);
								flag = true;
							}
							if (flag)
								break;
						}

					} else {
						// The first qualifying path is added unconditionally.
						inner.add(obj.getObjectId());
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());

						if (!inner.isEmpty())
							assoList.add(inner);
					}
				}
			}

		}
	}

	public Element storeXPDL(Document document) {
		Element Artifact = document.createElement("Artifact");
		// trim is called on the id, so getObjectId must be non-null here.
		Artifact.setAttribute("Id", getObjectId().trim());
		Artifact.setAttribute("ArtifactType", "DataObject");

		Element dataobject = document.createElement("DataObject");
		Artifact.appendChild(dataobject);
		dataobject.setAttribute("Id", getObjectId().trim());
		dataobject.setAttribute("Name", getName());
		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		Artifact.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", "" + getSize().height);
		nodeGraphics.setAttribute("Width", "" + getSize().width);
		nodeGraphicsinfos.appendChild(nodeGraphics);
		// The coordinates depend on the container; directly on the chart, the object's own
		// handle-bound position is written unchanged.
		if (getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", "" + getHandleBounds().x);
			coordinates.setAttribute("YCoordinate", "" + getHandleBounds().y);
			nodeGraphics.appendChild(coordinates);
		} else if (getParent() instanceof EmbeddedSubprocess) {
			Element coordinates = document.createElement("Coordinates");
			// Inside a subprocess, the position is pool location plus subprocess position plus own
			// position; e.g. a pool at (10,20), a subprocess at (30,40) and an object at (5,5)
			// give (45,65).
			coordinates.setAttribute("XCoordinate", "" + (getParentPool().getLocation().x + getParent().getHandleBounds().getLocation().x + getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", "" + (getParentPool().getLocation().y + getParent().getHandleBounds().getLocation().y + getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		} else {
			Element coordinates = document.createElement("Coordinates");
			// Otherwise the object is in a pool: the pool's handle-bound position plus its own,
			// e.g. (10,20) and (5,5) give (15,25).
			coordinates.setAttribute("XCoordinate", "" + (getParentPool().getHandleBounds().getLocation().x + getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", "" + (getParentPool().getHandleBounds().getLocation().y + getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		}
		// The Documentation element is always written; it gets text only when documentation is
		// non-null, so an empty element means there is none.
		Element Documentation = document.createElement("Documentation");
		Artifact.appendChild(Documentation);
		if (getDocumentation() != null) {
			Text textCreated = document.createTextNode(getDocumentation());
			Documentation.appendChild(textCreated);
		}

		return Artifact;

	}

	/**
	 * Each loop pass adds the element for one triple to the fragment that is returned. The result
	 * is null when there are no association paths. None of the elements are attached to the
	 * document here.
	 */
	public DocumentFragment storeAssociationFlow(Document document) {
		// Rebuilds the triples first, so the fragment reflects the current sources list.
		AssociationConnections();
		DocumentFragment associations = null;
		if (assoList != null && assoList.size() > 0) {
			associations = document.createDocumentFragment();
			for (int i = 0; i < assoList.size(); i++) {
				Element association = document.createElement("Association");
				association.setAttribute("Id", assoList.get(i).get(0).toString());
				association.setAttribute("Source", assoList.get(i).get(1).toString());
				// Only the target id is trimmed; the path and source ids are written as they are.
				association.setAttribute("Target", assoList.get(i).get(2).toString().trim());
				associations.appendChild(association);
			}
			return associations;
		} else
			return associations;
	}

}
