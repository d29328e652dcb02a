package com.talnevia.workbench.studio.standard;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Keeps one Swing control per view area, created on first need and dropped while this object is
 * hidden.
 */
public abstract class ComponentControl extends TemplateComponent {

	protected ComponentControl() {
		super();
	}

	protected ComponentControl(Rectangle rect) {
		super(rect);
	}

	protected ComponentControl(Point pos, Dimension size) {
		super(pos, size);
	}

	/**
	 * Construct created controls and associate them with their ViewAreas
	 */
	private JComponent getComponent(TemplateViewArea aViewArea) {
		// An area mapped to null after hiding is treated like an unseen one, so a fresh control is
		// created and registered.
		JComponent c = (JComponent) getHashMap().get(aViewArea);
		if (c == null) {
			c = createComponent(aViewArea);
			if (c != null) {
				getHashMap().put(aViewArea, c);
				aViewArea.addViewObject(this, c);
				c.setVisible(true);
				c.repaint();
				aViewArea.getCanvas().validate();
			}
		}
		return c;
	}

	/**
	 * Subclasses create the control appropriate to their Object for the given ViewArea.
	 */
	abstract public JComponent createComponent(TemplateViewArea aViewArea);

	/**
	 * Creates or removes the associated controls (if any) when the visibility changes.
	 */
	@Override
	public void setVisible(boolean isVisible) {

		// Only a real change of visibility touches the controls; super.setVisible runs either way.
		if (isVisible != isVisible()) {
			Iterator i = getIterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				TemplateViewArea va = (TemplateViewArea) entry.getKey();
				JComponent c = (JComponent) entry.getValue();

				if (va != null) {
					if (isVisible == true) {
						if (c == null) {
							getComponent(va);
						}
					} else {
						if (c != null) {
							va.removeViewObject(this, c);
							// The key stays with a null value so that showing again recreates a
							// control for the same area.
							getHashMap().put(va, null);
						}
					}
				}
			}
		}
		super.setVisible(isVisible);
	}

	/**
	 * Make sure that the control is properly sized and visible whenever drawing begins.
	 */
	@Override
	public void paint(Graphics2D g, TemplateViewArea aViewArea) {
		JComponent c = getComponent(aViewArea);
		if (c != null) {
			Rectangle rect = aViewArea.getRectangle();
			// Reuses the view area's rectangle, filling it with document bounds and converting
			// them to view coordinates before sizing the control.
			rect.setBounds(getBoundingRect());
			aViewArea.convertDocToView(rect);
			c.setBounds(rect);
			c.setVisible(true);
			c.repaint();
			aViewArea.getCanvas().validate();
		}
	}

	private Iterator getIterator() {
		return getHashMap().entrySet().iterator();
	}

	/**
	 * Transient: controls belong to live view areas, so after deserialization the map starts empty
	 * and is rebuilt on demand.
	 */
	private transient HashMap myMap = null;

	private HashMap getHashMap() {
		if (myMap == null) {
			myMap = new HashMap();
		}
		return myMap;
	}
}
