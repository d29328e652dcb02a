package com.talnevia.workbench.studio.standard;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Base of everything drawn on a template canvas: a bounding rectangle, a flags word, and the
 * container it sits in (a parent area, a document layer or a view's own list). Changes are
 * reported to the document, or to the view for view-only objects, as CHANGED events whose flags
 * carry the change code.
 */
public abstract class TemplateComponent implements Serializable, Cloneable {

	// flag bits; EBPACDraw keeps its check flag in 0x1000
	static final int Visible = 0x01;
	static final int Selectable = 0x02;
	static final int Draggable = 0x04;
	static final int Resizable = 0x08;
	static final int NotifyParent = 0x10;

	// change codes sent with update
	public static final int ChangedGeometry = 1;
	public static final int ChangedVisible = 2;

	/**
	 * Spot codes in twelfths of the width and height: 0 centre, 1-8 clockwise from the top-left
	 * corner (2 top, 4 right, 6 bottom, 8 left), 9 inside left, 10 and 11 upper and lower left, 12
	 * lower right. Any other code is the centre.
	 */
	private static final int[] SPOT_X = { 6, 0, 6, 12, 12, 12, 6, 0, 0, 3, 0, 0, 12 };
	private static final int[] SPOT_Y = { 6, 0, 0, 0, 6, 12, 12, 12, 6, 6, 4, 8, 9 };

	private Rectangle myRect = new Rectangle();
	private Rectangle myPrevRect = new Rectangle();
	private int myFlags = Visible | Selectable | Draggable | Resizable | NotifyParent;
	private TemplateCanvasArea myParent;
	private transient TemplateLayer myLayer;
	private transient TemplateViewArea myView;
	private transient TemplateComponentFlow myListPosition;
	private transient boolean myChangeInObj;
	private transient boolean mySuspendUpdates;
	private String myToolTipText;

	protected TemplateComponent() {
	}

	protected TemplateComponent(Rectangle rect) {
		myRect.setBounds(rect);
	}

	protected TemplateComponent(Point pos, Dimension size) {
		myRect.setBounds(pos.x, pos.y, size.width, size.height);
	}

	public abstract void paint(Graphics2D g, TemplateViewArea view);

	/**
	 * A new object of the same class (or a clone when the class has no no-argument constructor)
	 * holding this one's bounds and flags, not yet in any container; recorded in the environment
	 * under this object.
	 */
	public TemplateComponent copyObject(EBPACEdit env) {
		TemplateComponent c;
		try {
			java.lang.reflect.Constructor k = getClass().getDeclaredConstructor();
			k.setAccessible(true);
			c = (TemplateComponent) k.newInstance();
		} catch (Exception e) {
			try {
				c = (TemplateComponent) clone();
			} catch (CloneNotSupportedException x) {
				return null;
			}
		}
		c.myRect = new Rectangle(getBoundingRect());
		c.myPrevRect = new Rectangle(myPrevRect);
		c.myFlags = myFlags;
		c.myParent = null;
		c.myLayer = null;
		c.myView = null;
		c.myListPosition = null;
		c.myToolTipText = myToolTipText;
		if (env != null) {
			env.put(this, c);
		}
		return c;
	}

	// flags
	public int getFlags() {
		return myFlags;
	}

	public void setFlags(int flags) {
		myFlags = flags;
	}

	private void setFlag(int bit, boolean on) {
		setFlags(on ? (myFlags | bit) : (myFlags & ~bit));
	}

	public boolean isVisible() {
		return (myFlags & Visible) != 0;
	}

	public void setVisible(boolean b) {
		if (b != isVisible()) {
			setFlag(Visible, b);
			update(ChangedVisible, b ? 0 : 1, null);
		}
	}

	public boolean isSelectable() {
		return (myFlags & Selectable) != 0;
	}

	public void setSelectable(boolean b) {
		setFlag(Selectable, b);
	}

	public boolean isDraggable() {
		return (myFlags & Draggable) != 0;
	}

	public void setDraggable(boolean b) {
		setFlag(Draggable, b);
	}

	public boolean isGrabChildSelection() {
		return false;
	}

	public void setSuspendUpdates(boolean b) {
		mySuspendUpdates = b;
	}

	void changeInObj(boolean b) {
		myChangeInObj = b;
	}

	boolean getChangeInObj() {
		return myChangeInObj;
	}

	// geometry
	public Rectangle getBoundingRect() {
		return myRect;
	}

	public Rectangle getMyPrevRect() {
		return myPrevRect;
	}

	public boolean getExists() {
		return true;
	}

	public final void setBoundingRect(Rectangle r) {
		setBoundingRect(r.x, r.y, r.width, r.height);
	}

	/**
	 * Moves or resizes, lets the subclass follow (geometryChange), reports the change and tells
	 * the parent area.
	 */
	public void setBoundingRect(int x, int y, int w, int h) {
		Rectangle old = new Rectangle(myRect);
		if (old.x == x && old.y == y && old.width == w && old.height == h) {
			return;
		}
		foredate(ChangedGeometry);
		myPrevRect.setBounds(old);
		myRect.setBounds(x, y, w, h);
		geometryChange(old);
		update(ChangedGeometry, 0, old);
		TemplateCanvasArea parent = getParent();
		if (parent != null && (myFlags & NotifyParent) != 0) {
			parent.geometryChangeChild(this, old);
		}
	}

	/**
	 * Sets the bounds without geometryChange or telling the parent; true when they changed.
	 */
	boolean setBoundingRectForce(int x, int y, int w, int h) {
		if (myRect.x == x && myRect.y == y && myRect.width == w && myRect.height == h) {
			return false;
		}
		Rectangle old = new Rectangle(myRect);
		myPrevRect.setBounds(old);
		myRect.setBounds(x, y, w, h);
		update(ChangedGeometry, 0, old);
		return true;
	}

	protected void geometryChange(Rectangle prevRect) {
	}

	public int getLeft() {
		return getBoundingRect().x;
	}

	public int getTop() {
		return getBoundingRect().y;
	}

	public int getWidth() {
		return getBoundingRect().width;
	}

	public int getHeight() {
		return getBoundingRect().height;
	}

	public Dimension getSize() {
		return getBoundingRect().getSize();
	}

	public void setTop(int y) {
		setBoundingRect(getLeft(), y, getWidth(), getHeight());
	}

	public void setTopLeft(int x, int y) {
		setBoundingRect(x, y, getWidth(), getHeight());
	}

	public void setTopLeft(Point p) {
		setTopLeft(p.x, p.y);
	}

	public void setSize(int w, int h) {
		setBoundingRect(getLeft(), getTop(), w, h);
	}

	public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	public Point getLocation() {
		return getLocation(null);
	}

	public Point getLocation(Point p) {
		if (p == null) {
			p = new Point();
		}
		p.setLocation(getLeft(), getTop());
		return p;
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public void setLocation(int x, int y) {
		setTopLeft(x, y);
	}

	public Point getSpotLocation(int spot, Point p) {
		if (p == null) {
			p = new Point();
		}
		if (spot < 0 || spot >= SPOT_X.length) {
			spot = 0;
		}
		Rectangle r = getBoundingRect();
		p.setLocation(r.x + r.width * SPOT_X[spot] / 12, r.y + r.height * SPOT_Y[spot] / 12);
		return p;
	}

	/**
	 * Direction in radians (y down) from the centre towards the spot; 0 for the centre.
	 */
	static double getSpotDir(int spot) {
		if (spot <= 0 || spot >= SPOT_X.length) {
			return 0;
		}
		return Math.atan2(SPOT_Y[spot] - 6, SPOT_X[spot] - 6);
	}

	/**
	 * Moves this object so that its spot lies on the given spot of the other object.
	 */
	public void setSpotLocation(int spot, TemplateComponent other, int otherSpot) {
		Point target = other.getSpotLocation(otherSpot, null);
		Point mine = getSpotLocation(spot, null);
		setTopLeft(getLeft() + target.x - mine.x, getTop() + target.y - mine.y);
	}

	public void expandRectByPenWidth(Rectangle rect) {
	}

	public boolean isPointInObj(Point p) {
		Rectangle r = new Rectangle(getBoundingRect());
		expandRectByPenWidth(r);
		return r.contains(p);
	}

	// containers
	public TemplateCanvasArea getParent() {
		return myParent;
	}

	void setParent(TemplateCanvasArea parent) {
		myParent = parent;
	}

	public TemplateLayer getLayer() {
		return myParent != null ? myParent.getLayer() : myLayer;
	}

	public TemplateViewArea getView() {
		return myParent != null ? myParent.getView() : myView;
	}

	public TemplateDocument getDocument() {
		TemplateLayer layer = getLayer();
		return layer != null ? layer.getDocument() : null;
	}

	public boolean isTopLevel() {
		return myParent == null;
	}

	public TemplateComponent getTopLevelObject() {
		TemplateComponent c = this;
		while (c.getParent() != null) {
			c = c.getParent();
		}
		return c;
	}

	public TemplateComponentFlow getCurrentListPosition() {
		// positions are not serialized; a copied child finds its place again in its parent
		if (myListPosition == null && myParent != null) {
			myListPosition = myParent.findObject(this);
		}
		return myListPosition;
	}

	void setCurrentListPosition(TemplateComponentFlow pos) {
		myListPosition = pos;
	}

	/**
	 * The owner told to ownerChange: the document for objects in a layer, else the view.
	 */
	Object getOwner() {
		TemplateLayer layer = getLayer();
		return layer != null ? (Object) layer.getDocument() : getView();
	}

	void changeInLayer(TemplateLayer layer) {
		Object old = getOwner();
		myLayer = layer;
		ownerChanged(old, getOwner());
	}

	void changeInView(TemplateViewArea view) {
		TemplateViewArea old = myView;
		Object oldOwner = getOwner();
		myView = view;
		ownerChanged(oldOwner, getOwner());
		if (view != null) {
			view.fireUpdate(TemplateDocumentEvent.INSERTED, 0, this);
		} else if (old != null) {
			old.fireUpdate(TemplateDocumentEvent.REMOVED, 0, this);
		}
	}

	// an area passes the change on to its children
	void ownerChanged(Object oldOwner, Object newOwner) {
		ownerChange(oldOwner, newOwner);
	}

	/**
	 * Called when the object enters (old null), leaves (new null) or changes its document or
	 * view.
	 */
	protected void ownerChange(Object oldOwner, Object newOwner) {
	}

	// notification
	public void update() {
		update(0, 0, null);
	}

	public void update(int hint, int prevInt, Object prevVal) {
		if (mySuspendUpdates) {
			return;
		}
		TemplateDocument doc = getDocument();
		if (doc != null) {
			doc.fireUpdate(TemplateDocumentEvent.CHANGED, hint, this, prevInt, prevVal);
		} else if (getView() != null) {
			getView().fireUpdate(TemplateDocumentEvent.CHANGED, hint, this);
		}
	}

	/**
	 * Announces a change about to be made.
	 */
	public void foredate(int hint) {
		TemplateDocument doc = getDocument();
		if (doc != null && !mySuspendUpdates) {
			doc.fireUpdate(TemplateDocumentEvent.CHANGED | TemplateDocumentEvent.BEFORE_CHANGING, hint, this, 0, null);
		}
	}

	// selection
	public TemplateComponent redirectSelection() {
		TemplateCanvasArea parent = getParent();
		if (parent != null && parent.isGrabChildSelection()) {
			return parent.redirectSelection();
		}
		return this;
	}

	void gainedSelection(TemplateGroup group) {
		group.createBoundingHandle(this);
	}

	void lostSelection(TemplateGroup group) {
		group.removeHandles(this);
	}

	public void showSelectionHandles(TemplateGroup group) {
		group.removeHandles(this);
		gainedSelection(group);
	}

	public void hideSelectionHandles(TemplateGroup group) {
		lostSelection(group);
	}

	// mouse hooks; true when handled
	public boolean doMouseClick() {
		return false;
	}

	public boolean doMouseDblClick() {
		return false;
	}

	public boolean doUncapturedMouseMove(TemplateViewArea view) {
		return false;
	}

	public String getToolTipText() {
		return myToolTipText;
	}

	public void setToolTipText(String text) {
		myToolTipText = text;
	}
}
