/*
 * Builds a canvas area from an optional icon, an optional text label, optional true and false
 * labels and up to four connector ports, then keeps them arranged. One of the initialize methods
 * must run first. It creates the children the flags ask for, gives every port the same id and node
 * reference, lays them out and moves the area to loc. layoutChildren places each child against the
 * icon, or against the area when there is no icon. changePortAlignment reruns it, and so does
 * geometryChange after a resize, which also rescales the icon. setBoundingRect keeps the area no
 * smaller than its ports, its label and a 20 by 20 icon.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACLabel;
import com.talnevia.workbench.studio.standard.TemplateCanvasArea;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 *  Canvas node made of an icon, optional labels and connector ports.
 */

public class TemplateNode extends TemplateCanvasArea
		implements Serializable {
	private EBPACLabel myLabel;
	private TemplateComponent myIcon;
	private EBPACLabel trueLabel;
	private EBPACLabel falseLabel;
	/**
	 * Each port stays null unless the matching flag was true in initialize.
	 */
	private TemplateNodeConnector myInputPort;
	private TemplateNodeConnector myOutputPort;
	private TemplateNodeConnector mySecondInput;
	/**
	 * Only this port is flagged as the true port when it is created.
	 */
	private TemplateNodeConnector mySecondOutput;
	/**
	 * Set only by changePortAlignment and never cleared, so vertical alignment is permanent once
	 * chosen.
	 */
	private boolean isVerticalPorts;
	private boolean isLabelInside;
	/**
	 * The top-left given to initialize. changePortAlignment moves the node back to this point.
	 */
	private Point loc;
	/**
	 * Set only by the initialize that takes label text, from the result of addObjectAtHead. After
	 * the protected initialize it stays null.
	 */
	private TemplateComponentFlow templateComponentFlow;
        
        /**
         * Id of the node in the BPMN 2.0 xml file
         */
        private String bpmnId="";

	/**
	 * Same steps as the public initialize, except that it creates no label and does not keep the
	 * flow returned by addObjectAtHead.
	 */
	protected void initialize(Point loc, Dimension size,
	                          TemplateComponent iconS,
	                          boolean hasinport, boolean hasoutport,
	                          boolean hasSecondInput,
	                          boolean hasSecondoutput,
	                          int id, NodeInf nodeRef,
	                          boolean isDragAllowed) {
		this.loc = loc;
		setSelectable(false);
		setGrabChildSelection(true);
		setDraggable(isDragAllowed);

		myIcon = iconS;

		if (myIcon != null) {
			// The icon starts at loc with the given size. layoutChildren then moves it again.
			myIcon.setBoundingRect(loc.x, loc.y, size.width, size.height);
			myIcon.setSelectable(false);
			addObjectAtHead(myIcon);
		}


		if (hasinport) {
			myInputPort = new TemplateNodeConnector(true, this);
			myInputPort.setPortID(id);
			myInputPort.setNodeRef(nodeRef);
		}

		if (hasoutport) {
			myOutputPort = new TemplateNodeConnector(false, this);
			myOutputPort.setPortID(id);
			myOutputPort.setNodeRef(nodeRef);
		}

		if (hasSecondInput) {
			mySecondInput = new TemplateNodeConnector(true, this);
			mySecondInput.setPortID(id);
			mySecondInput.setNodeRef(nodeRef);
		}

		if (hasSecondoutput) {
			mySecondOutput = new TemplateNodeConnector(false, this);
			mySecondOutput.setPortID(id);
			mySecondOutput.setNodeRef(nodeRef);
			mySecondOutput.setIsTruePort();
		}

		// Children are positioned first, and only then is the whole area placed at loc.
		layoutChildren();
		setTopLeft(loc);
	} 

	public void initialize(Point loc, Dimension size,
	                       TemplateComponent iconS,
	                       String labeltext,
	                       boolean hasinport, boolean hasoutport,
	                       boolean hasSecondInput,
	                       boolean hasSecondoutput, int id,
	                       NodeInf nodeRef, boolean isDragAllowed) {
		this.loc = loc;
		setSelectable(false);
		setGrabChildSelection(true);
		setDraggable(isDragAllowed);

		myIcon = iconS;

		if (myIcon != null) {
			myIcon.setBoundingRect(loc.x, loc.y, size.width, size.height);
			myIcon.setSelectable(false);
			templateComponentFlow = addObjectAtHead(myIcon);
		}

		if (labeltext != null) {
			// The TemplateNodeLabel constructor adds the label to this area's children itself, so
			// no addObject call is needed here.
			myLabel = new TemplateNodeLabel(labeltext, this);
		}

		if (hasinport) {
			myInputPort = new TemplateNodeConnector(true, this);
			myInputPort.setPortID(id);
			myInputPort.setNodeRef(nodeRef);
		}

		if (hasoutport) {
			myOutputPort = new TemplateNodeConnector(false, this);
			myOutputPort.setPortID(id);
			myOutputPort.setNodeRef(nodeRef);
		}

		if (hasSecondInput) {
			mySecondInput = new TemplateNodeConnector(true, this);
			mySecondInput.setPortID(id);
			mySecondInput.setNodeRef(nodeRef);
		}

		if (hasSecondoutput) {
			mySecondOutput = new TemplateNodeConnector(false, this);
			mySecondOutput.setPortID(id);
			mySecondOutput.setNodeRef(nodeRef);
			mySecondOutput.setIsTruePort();
		}

		layoutChildren();
		setTopLeft(loc);

	} 

	/**
	 * After the switch, layoutChildren uses the vertical placements for the ports, and the node is
	 * put back at the original loc.
	 */
	public void changePortAlignment() {

		isVerticalPorts = true;

		layoutChildren();
		setTopLeft(loc);

	} 

	public void setText(String bString) {
		// Requires a node built with non-null label text, because myLabel is null otherwise.
		myLabel.setText(bString);
	} 

	protected void setTrueLabel(String bString) {
		// The label attaches itself to this area. layoutChildren places it against myIcon, so the
		// node needs an icon.
		trueLabel = new TemplateNodeLabel(bString, this);
	}

	protected void setFalseLabel(String bString) {
		falseLabel = new TemplateNodeLabel(bString, this);
	}

	// copies the icon, label and main ports into the new node
	@Override
	public void copyChildren(TemplateCanvasArea newarea, EBPACEdit env) {
		// newarea must be a TemplateNode, or the cast fails. The second ports and the true and
		// false labels are not copied and stay null in the new node. The icon goes at the head and
		// the rest at the tail, the same order initialize uses.
		TemplateNode newobj = (TemplateNode) newarea;

		if (myIcon != null) {
			newobj.myIcon = myIcon.copyObject(env);
			newobj.addObjectAtHead(newobj.myIcon);
		}

		if (myLabel != null) {
			newobj.myLabel = (EBPACLabel) myLabel.copyObject(env);
			newobj.addObjectAtTail(newobj.myLabel);
		}

		if (myInputPort != null) {
			newobj.myInputPort =
					(TemplateNodeConnector) myInputPort.copyObject(env);
			newobj.addObjectAtTail(newobj.myInputPort);
		}

		if (myOutputPort != null) {
			newobj.myOutputPort =
					(TemplateNodeConnector) myOutputPort.copyObject(env);
			newobj.addObjectAtTail(newobj.myOutputPort);
		}
	} 

	public void setLabelInside(boolean flag) {
		isLabelInside = flag;
	}

	// positions children using the canvas library's numeric spot codes
	public void layoutChildren() {

		int iconspace;

		if (myIcon != null) {
			myIcon.setSpotLocation(2, this, 2);

			// The height left for the icon is the area height minus the label height. For example,
			// height 60 with a 20 high label leaves 40, and a 30 high icon moves down by (40-30)/2
			// = 5 so it is centred.
			iconspace = getHeight();

			if (myLabel != null)
				iconspace -= myLabel.getHeight();

			if (iconspace > myIcon.getHeight()) {
				myIcon.setTop(myIcon.getTop() +
				              (iconspace - myIcon.getHeight()) / 2);
			}
		}

		if (myLabel != null) {
			if (myIcon != null) {
				if (isLabelInside)
					myLabel.setSpotLocation(8, myIcon, 9);
				else
					myLabel.setSpotLocation(2, myIcon, 6);
			} else {
				// With no icon, the label is placed against the area itself.
				myLabel.setSpotLocation(6, this, 6);
			}
		}

		if (trueLabel != null) {
			trueLabel.setSpotLocation(6, myIcon, 2);
		}

		if (falseLabel != null) {
			falseLabel.setSpotLocation(8, myIcon, 12);
		}

		// Positions myInputPort too, so whenever the second input exists the main input must exist
		// as well.
		if (mySecondInput != null) {
			if (myIcon != null) {
				if (isVerticalPorts) {
					myInputPort.setSpotLocation(6, myIcon, 2);
					mySecondInput.setSpotLocation(4, myIcon, 2);
				} else {
					mySecondInput.setSpotLocation(4, myIcon, 11);
					myInputPort.setSpotLocation(4, myIcon, 10);
				}
			} else {
				mySecondInput.setSpotLocation(4, this, 11);
				myInputPort.setSpotLocation(4, this, 10);
			}
		} else if (myInputPort != null) {
			if (myIcon != null) {
				if (isVerticalPorts) {
					myInputPort.setSpotLocation(6, myIcon, 2);
				} else {
					myInputPort.setSpotLocation(4, myIcon, 8);
				}

			} else {
				myInputPort.setSpotLocation(4, this, 8);
			}
		}

		// Same rule for outputs: myOutputPort must exist whenever mySecondOutput does.
		if (mySecondOutput != null) {
			if (myIcon != null) {
				if (isVerticalPorts) {
					mySecondOutput.setSpotLocation(2, myIcon, 6);
					myOutputPort.setSpotLocation(2, myIcon, 6);
				} else {
					mySecondOutput.setSpotLocation(2, myIcon, 2);
					myOutputPort.setSpotLocation(8, myIcon, 4);
				}
			} else {
				mySecondOutput.setSpotLocation(6, this, 2);
				myOutputPort.setSpotLocation(8, this, 4);
			}

		} else if (myOutputPort != null) {
			if (myIcon != null) {
				if (isVerticalPorts) {
					myOutputPort.setSpotLocation(2, myIcon, 6);
				} else {
					myOutputPort.setSpotLocation(8, myIcon, 4);
				}
			} else {
				myOutputPort.setSpotLocation(8, this, 4);
			}
		}

	} 

	@Override
	public void geometryChange(Rectangle prevRect) {

		// A resize rescales the icon and lays the children out again. A pure move goes to the
		// superclass unchanged.
		if ((getWidth() != prevRect.width) || (getHeight() != prevRect.height)) {
			if (myIcon != null) {
				int oldw = myIcon.getWidth(), oldh = myIcon.getHeight();

				// A zero or negative icon width is treated as 1 so the ratio below never divides
				// by zero.
				if (oldw <= 0)
					oldw = 1;

				double ratio = (double) oldh / oldw;

				int iconw = getWidth(), iconh = getHeight();

				if (myInputPort != null)
					iconw -= myInputPort.getWidth();

				if (myOutputPort != null)
					iconw -= myOutputPort.getWidth();

				if (myLabel != null)
					iconh -= myLabel.getHeight();

				double maxratio = (double) iconh / iconw;

				// Fits the icon into the free space and keeps its height-to-width ratio. For
				// example, a 40x20 icon has ratio 0.5. In a 100x80 area with two ports 10 wide and
				// a label 20 high, the space is 80x60 and maxratio is 0.75. Since 0.5 < 0.75,
				// iconh becomes rint(0.5*80) = 40, so the icon is 80x40.
				if (ratio < maxratio)
					iconh = (int) Math.rint(ratio * iconw);
				else
					iconw = (int) Math.rint(iconh / ratio);

				myIcon.setSize(iconw, iconh);
			}

			layoutChildren();
		} else {
			super.geometryChange(prevRect);
		}
	} 

	/*
	 * try to make the bounding rect contain the minimum size of itself
	 * and all the ports.
	 */
	private Dimension getMinimumIconSize() {
		// A fixed minimum, whatever the icon actually is.
		return new Dimension(20, 20);
	}

	private Dimension getMinimumSize() {
		// Width is the port widths plus the 20 minimum icon width. Height is the label height plus
		// 20. For example, two ports 10 wide and a label 15 high give 40x35.
		int
		w = 0,
		h = 0;

		if (myInputPort != null)
			w += myInputPort.getWidth();

		if (myOutputPort != null)
			w += myOutputPort.getWidth();

		if (myLabel != null)
			h += myLabel.getHeight();

		Dimension minIconSize = getMinimumIconSize();

		w += minIconSize.width;
		h += minIconSize.height;

		return new Dimension(w, h);
	}

	//note, this ensures the object cant be set smaller than its minimum size
	@Override
	public void setBoundingRect(int left, int top, int width, int height) {
		Dimension minSize = getMinimumSize();
		// With a minimum of 40x35, a request for 30x50 becomes 40x50, and left and top pass
		// through unchanged.
		super.setBoundingRect(left, top, Math.max(width, minSize.width),
		                      Math.max(height, minSize.height));
	}

	protected EBPACLabel getLabel() {
		return myLabel;
	}

	public TemplateComponent getIcon() {
		return myIcon;
	}

	public TemplateNodeConnector getInputPort() {
		return myInputPort;
	}

	public TemplateNodeConnector getOutputPort() {
		return myOutputPort;
	}

	public TemplateNodeConnector getSecondInputPort() {
		return mySecondInput;
	}

	public TemplateNodeConnector getSecondOutputPort() {
		return mySecondOutput;
	}

	public TemplateComponentFlow getTemplateComponentFlow() {

		return this.templateComponentFlow;
	}

	/**
	 * Both XML methods do nothing in this class.
	 */
	public void storeConfigXML(Document doc,Hashtable allDoc) {}

	public void createActionClass(Document doc,Hashtable allDoc) {}

        /**
         * This method is used to set the Id of the node in the BPMN 2.0 xml file.
         *  
         * @param id
         */
        
        public void setBpmnNodeId(String id){
            // bpmnId starts as an empty string, not null, until this is called.
            bpmnId=id;
        }
        
        /**
         * This method is used to get the Id of the node in the BPMN 2.0 xml file.
         *  
         * @return the node id
         */
        
        public String getBpmnNodeId(){
            return bpmnId;
        }
}
