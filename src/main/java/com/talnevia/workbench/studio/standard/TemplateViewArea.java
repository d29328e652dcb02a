/*
 * Interactive editing surface for a process diagram. It paints the layers of a TemplateDocument
 * and its own view-owned objects onto an inner canvas, scrolls and scales that picture, and turns
 * mouse, key and drag-and-drop input into selecting, moving, copying and linking the document's
 * components. The inner canvas receives the mouse and drag callbacks and forwards them to the
 * outer view's on* methods. Those methods convert canvas pixels to document units and drive a
 * press/move/release state machine kept in selectedObjects. Edits spanning several events open a
 * document transaction at the start and close it on release or cancel, so those calls must stay
 * paired. Repaints and scrollbar updates flow through fireUpdate and documentChanged, and a double
 * click opens a node-specific dialog chosen by the studio type behind getApp.
 */
package com.talnevia.workbench.studio.standard;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.BFB.BusinessFlowBuilderStudio;
import com.talnevia.workbench.studio.ProcessBuilderStudio;
import com.talnevia.workbench.studio.actions.ActionCreateStrutsDialog;
import com.talnevia.workbench.studio.figures.AndDialog;
import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.BeginDialog;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.BreakDialog;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinDialog;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ContinueDialog;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionDialog;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneAFBDialog;
import com.talnevia.workbench.studio.figures.DoneDialog;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EndDialog;
import com.talnevia.workbench.studio.figures.EndNode;
import com.talnevia.workbench.studio.figures.EventDialog;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.LoopBeginDialog;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndDialog;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.OrDialog;
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.ProcessDialog;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.ResolutionDialog;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPDialog;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterDialog;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartAFBDialog;
import com.talnevia.workbench.studio.figures.StartDialog;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.figures.SwitchDialog;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskDialog;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndDialog;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartDialog;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateDocument;
import com.talnevia.workbench.studio.process.ProcessView;

import java.applet.Applet;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Owns three kinds of drawables. Document objects are reached through the document's layers.
 * View-owned objects such as copy-drag ghosts and temporary links live in myObjects. Swing
 * controls live in viewObjects. The scroll position is myViewPoint, in document units, and it
 * changes only through setViewPosition, which clamps it at zero.
 */
public class TemplateViewArea extends EBPACView implements
		TemplateComponentCollection, TemplateDocumentListener, ClipboardOwner,
		DragGestureListener, DragSourceListener, DropTargetListener,
		Autoscroll, KeyListener {
	/**
	 * Hosting studio returned by getApp. showPropertyDialog and the canvas click handler choose
	 * their behaviour by its runtime type, and dialogs receive it, so it has to be set before the
	 * first double click.
	 */
	private ProcessDrawing processDrawing;
	private boolean isDragDropEnabled;
	private boolean isMouseEnabled;
	/**
	 * When true, selection handles are hidden while a selection is being moved and restored when
	 * the move, or a relink, ends.
	 */
	private boolean selectionHandles;
	private boolean isHidingDisabledScrollbar;
	private boolean isIgnoreNextMouseDown;
	/**
	 * True from the moment a drag that began on this canvas is recognized until it is dropped here
	 * or ends. While it is set, drop-target events over the canvas are fed into the mouse state
	 * machine instead of the external drop path.
	 */
	private transient boolean internalDrag;
	/**
	 * Armed by a canvas mouse drag while drag and drop is enabled, and consumed by
	 * onDragGestureRecognized. A platform drag therefore starts only after the canvas has seen a
	 * real drag. Plain moves and releases disarm it.
	 */
	private transient boolean dragStarted;
	/**
	 * True while an XOR selection box is on screen. drawXORBox uses it to know that the previous
	 * box must be drawn once more to erase it.
	 */
	private transient boolean mouseSelectionInProgress;
	/**
	 * Mouse mode. 0 is idle, 1 pressed on an object, 2 moving the selection, 3 dragging a link's
	 * to end, 4 dragging a link's from end, and 6 drawing a selection box. autoscroll and
	 * dragGestureRecognized also test 5. doMouseUp and doCancelMouse return it to 0.
	 */
	private transient int selectedObjects;
	private transient int resizeHandle;
	public static final int EventMouseDown = 1;
	public static final int EventMouseMove = 2;
	protected static final int EventMouseUp = 3;
	public static final int DebugEvents = 1;
	/**
	 * View listeners, created lazily by addViewListener. When it is null or empty, fireUpdate only
	 * repaints and builds no event.
	 */
	private transient Vector eventVector;
	/**
	 * ComponentControl entries whose Swing component has been added to the canvas.
	 * paintViewObjects paints them last.
	 */
	private transient Vector viewObjects;
	/**
	 * Autoscroll band. A pointer within 12 pixels of a canvas edge scrolls one unit increment per
	 * autoscroll call.
	 */
	private Insets myInsets;
	private transient Dimension newDimension;
	private transient FontRenderContext fontRenderContext;
	/**
	 * Reused holder for a drop-target location converted to document units, so that drag-over
	 * events do not allocate.
	 */
	private transient Point dragPoint;
	/**
	 * Reused holder for the latest mouse location in document units. The next event overwrites it,
	 * so callees must copy it if they keep it, as doMouseDown does.
	 */
	private transient Point mousePoint;
	/**
	 * Document point of the last mouse down. Together with mouseMovePoints it gives the pressed
	 * object's original position, which a cancelled move or a copy drag returns to.
	 */
	private transient Point mouseSelectedDocPoint;
	/**
	 * Anchor corner of the selection box in canvas pixels. It is also handed to a port as the
	 * reference point when a dragged link end snaps to that port.
	 */
	private transient Point mouseSelectedViewPoint;
	/**
	 * Grab offset: the mouse-down point minus the pressed object's top-left corner. It keeps the
	 * object at the same place under the pointer while it moves.
	 */
	public transient Point mouseMovePoints;
	private transient Point handleResizePoint;
	/**
	 * Document coordinate shown at the canvas's top-left corner. Every view/document conversion
	 * subtracts or adds it.
	 */
	private Point myViewPoint;
	/**
	 * Last selection box drawn, in canvas pixels. It is stored so the same box can be XOR-drawn
	 * again to erase it.
	 */
	private transient Rectangle mouseSelectedRectangle;
	private transient Rectangle resizedRectangle;
	private transient Rectangle myRectangle;
	private JScrollBar verticalScrollBar;
	private JScrollBar horizontalScrollBar;
	private JComponent myComponent;
	private transient MouseEvent myCurrentMouseEvent;
	private transient DragGestureRecognizer dragGestureRecognizer;
	private transient DragSource dragSource;
	private transient DropTarget dropTarget;
	/**
	 * Objects owned by the view rather than the document, such as copy-drag ghosts and temporary
	 * links. pickObject searches them, and paintViewObjects draws them over the document.
	 */
	private TemplateList myObjects;
	private TemplateViewCanvas templateViewCanvas;
	/**
	 * Current model. Only setDocument assigns it, and that method also moves the document listener
	 * registration to the new model.
	 */
	private TemplateDocument templateDocument;

	/**
	 * Object under the pointer at mouse down. During a copy drag it is swapped for its ghost
	 * outline, and removeSelectedObject swaps it back.
	 */
	public transient TemplateComponent objectChoosenOnMouseDown;
	/**
	 * Original pressed object, saved while ghosts stand in for it during a copy drag. It is null
	 * otherwise.
	 */
	public transient TemplateComponent selectedObjectOnMoveSelection;
	/**
	 * Link whose free end follows the mouse in modes 3 and 4. It is either a new view-owned link
	 * or an existing document link being relinked; the latter is recognized by having a layer.
	 */
	private transient TemplateLink temporaryLink;
	/**
	 * Fixed end of the link being dragged. It is a source in mode 3 and a destination in mode 4.
	 */
	private transient TemplateConnector startPort;
	/**
	 * Floating connector at the mouse position that the dragged link end is attached to. It is
	 * never added to a layer.
	 */
	private transient TemplateConnector temporaryPort;
	/**
	 * For a relink, the connector the dragged end had before the drag, which a cancel reattaches.
	 * It is null for new links.
	 */
	private transient TemplateConnector endPort;
	/**
	 * Group of ghost outlines, one per top-level selected object, built when a copy drag starts.
	 * It is null while no copy drag is active.
	 */
	public transient TemplateGroup templateSelectionOnMoveSelection;

	/**
	 * Current selection. It is also the Transferable handed to the drag system when a drag starts.
	 */
	public TemplateGroup mySelection;
	/**
	 * Event object reused across fireUpdate calls. It is detached during dispatch so that a
	 * listener which triggers another fireUpdate gets its own instance.
	 */
	private transient TemplateViewEvent templateViewEvent;
	String templateDefinitionId = "";
	/**
	 * True from an Alt key press until any key release. While it is set, a single canvas click
	 * shows the loop end linked to a selected loop begin.
	 */
	private boolean alKeyPressed;
	/**
	 * Canvas coordinates of the last press, recorded before the press is handled. getPressPoint
	 * returns it.
	 */
	public Point pressPoint;

	/**
	 * Builds its own empty document through createDefaultModel, so overriding that factory changes
	 * the initial model.
	 */
	public TemplateViewArea() {
		isMouseEnabled = false;

		selectionHandles = true;

		isDragDropEnabled = false;
		isIgnoreNextMouseDown = false;
		isHidingDisabledScrollbar = false;
		myViewPoint = new Point(0, 0);
		myObjects = new TemplateList(true);
		myInsets = new Insets(12, 12, 12, 12);
		docModel(createDefaultModel());
	}

	/**
	 * A null document leaves the view without a model, because setDocument ignores null; later
	 * calls such as getDoc then see null.
	 */
	public TemplateViewArea(TemplateDocument templateDocument) {
		isMouseEnabled = false;

		selectionHandles = true;

		isDragDropEnabled = false;
		isIgnoreNextMouseDown = false;
		isHidingDisabledScrollbar = false;
		myViewPoint = new Point();
		myObjects = new TemplateList(true);
		myInsets = new Insets(12, 12, 12, 12);
		docModel(templateDocument);
	}

	protected void setProcessDrawing(ProcessDrawing processDrawing) {
		this.processDrawing = processDrawing;
	}

	/**
	 * Returns null until setProcessDrawing has been called.
	 */
	protected ProcessDrawing getApp() {
		return this.processDrawing;
	}

	/**
	 * Shared constructor body. It resets every transient mouse, link and drag field, builds the
	 * canvas, both scrollbars and the corner panel, then installs the document and turns on key
	 * and mouse handling. The canvas must exist before setDocument, which repaints through
	 * getCanvas, and before initializeMouseHandling, which registers listeners on it.
	 */
	private final void docModel(TemplateDocument templateDocument) {
		resizeHandle = 0;
		selectedObjects = 0;
		dragStarted = false;
		internalDrag = false;
		mouseSelectionInProgress = false;
		endPort = null;
		startPort = null;
		dragSource = null;
		dropTarget = null;
		eventVector = null;
		temporaryLink = null;
		temporaryPort = null;
		templateViewEvent = null;
		fontRenderContext = null;
		myCurrentMouseEvent = null;
		mouseSelectedDocPoint = null;
		dragGestureRecognizer = null;

		objectChoosenOnMouseDown = null;
		selectedObjectOnMoveSelection = null;
		templateSelectionOnMoveSelection = null;

		myRectangle = new Rectangle();
		mouseSelectedRectangle = new Rectangle();
		resizedRectangle = new Rectangle();
		dragPoint = new Point();
		mousePoint = new Point();
		mouseMovePoints = new Point();
		handleResizePoint = new Point();
		mouseSelectedViewPoint = new Point();
		viewObjects = new Vector();

		newDimension = new Dimension();

		EBPACGlobal.setComponent(this);

		mySelection = createDefaultSelection();
		// With a null layout manager, doLayout places the canvas, scrollbars and corner by hand.
		setLayout(null);

		templateViewCanvas = new TemplateViewCanvas(this);
		add(templateViewCanvas);

		// A unit increment of 50 is what one arrow click and one autoscroll step move. It is also
		// the overlap used by the block-increment formula in doLayout.
		JScrollBar vscroll = new JScrollBar(Adjustable.VERTICAL);
		vscroll.setSize(vscroll.getPreferredSize());
		vscroll.setUnitIncrement(50);
		setVerticalScrollBar(vscroll);
		
		JScrollBar hscroll = new JScrollBar(Adjustable.HORIZONTAL);
		hscroll.setSize(hscroll.getPreferredSize());
		hscroll.setUnitIncrement(50);
		setHorizontalScrollBar(hscroll);

		// Fills the square between the two scrollbars. doLayout shows it only when both bars are
		// visible.
		JPanel corner = new JPanel();
		corner.setSize(vscroll.getWidth(), hscroll.getHeight());
		setCorner(corner);

		setPreferredSize(new Dimension(400, 400));
		validate();

		// This has to come after the scrollbars exist, because installing a document fires an
		// update that recomputes them.
		setDocument(templateDocument);
		setKeyEnabled(true);
		initializeMouseHandling();
	}

	/**
	 * Walks up the parent chain to the first Applet or Frame, which becomes the owner of the node
	 * dialogs. It returns that Frame, or null when the chain ends or stops at an Applet. Any
	 * container found is also passed to EBPACGlobal.setComponent.
	 */
	public Frame getFrame() {
		Container parent;
		for (parent = getParent(); parent != null
				&& !(parent instanceof Applet)
				&& !(parent instanceof Frame); parent = parent.getParent()) {
		}
		if (parent != null) {
			EBPACGlobal.setComponent(parent);
			if (parent instanceof Frame) {
				return (Frame) parent;
			}
		}
		return (Frame) null;
	}

	/**
	 * Drag and drop is wired only once the view sits under a Frame. initializeDragDropHandling
	 * does nothing after its first run, so repeated attachment is harmless.
	 */
	public void addNotify() {
		super.addNotify();
		Frame frame = getFrame();
		if (frame != null) {
			initializeDragDropHandling();
		}
	}

	protected TemplateDocument createDefaultModel() {
		return new TemplateDocument();
	}

	public TemplateDocument getDocument() {
		return templateDocument;
	}

	public void setTemplateDefinitionId(String templateDefinitionId) {

	}

	/**
	 * Swapping documents cancels any mouse operation, empties the selection, removes every
	 * view-owned object and scrolls back to the origin, then moves the listener to the new model.
	 * Null or an equal document is ignored. The removal loop re-reads the first position each time
	 * because removing an entry invalidates the old position; it stops when the view list is
	 * empty.
	 */
	private void setDocument(TemplateDocument newDocument) {
		if (newDocument == null) {
			return;
		}
		TemplateDocument oldDocument = getDocument();
		if (!newDocument.equals(oldDocument)) {
			if (oldDocument != null) {
				doCancelMouse();
				getSelection().clearSelection();
				for (TemplateComponentFlow templatePath = getFirstObjectPos(); templatePath != null; templatePath = getFirstObjectPos()) {
					getObjectAtPos(templatePath);
					removeObjectAtPos(templatePath);
				}
				setViewPosition(0, 0);
				oldDocument.removeDocumentListener(this);
			}
			templateDocument = newDocument;
			templateDocument.addDocumentListener(this);
			// The previous document travels as the event object. Hint 1 is not one of the cases
			// fireUpdate repaints selectively, so the whole canvas is repainted and the scrollbars
			// recomputed.
			fireUpdate(1, 0, oldDocument);
		}
	}

	private TemplateGroup createDefaultSelection() {
		return new TemplateGroup(this);
	}

	public TemplateGroup getSelection() {
		return mySelection;
	}

	protected final MouseEvent getCurrentMouseEvent() {
		return myCurrentMouseEvent;
	}

	private boolean isMouseEnabled() {
		return isMouseEnabled;
	}

	/**
	 * Enabling hands motion events to an outside listener: the canvas is detached as its own mouse
	 * and motion listener and the given listener is attached. Disabling removes only the given
	 * motion listener; it clears the flag, so the on* handlers and tooltips ignore input
	 * afterwards.
	 */
	public void setMouseEnabled(boolean flag, MouseMotionListener listener) {
		if (flag) {
			isMouseEnabled = true;
			getCanvas().removeMouseListener(getCanvas());
			getCanvas().removeMouseMotionListener(getCanvas());

			getCanvas().addMouseMotionListener(listener);
		} else if (flag == false && isMouseEnabled == true) {
			isMouseEnabled = false;
			getCanvas().removeMouseMotionListener(listener);
		}
	}

	/**
	 * Attaches or detaches the canvas as its own mouse and motion listener. The flag check keeps a
	 * second enable from registering the canvas twice, which would deliver each event twice.
	 */
	private void setMouseEnabled(boolean flag) {
		if (flag && !isMouseEnabled) {
			isMouseEnabled = true;
			getCanvas().addMouseListener(getCanvas());
			getCanvas().addMouseMotionListener(getCanvas());
		} else if (!flag && isMouseEnabled) {
			isMouseEnabled = false;
			getCanvas().removeMouseListener(getCanvas());
			getCanvas().removeMouseMotionListener(getCanvas());
		}
	}

	private JComponent getCorner() {
		return myComponent;
	}

	/**
	 * Swaps the corner component and relays out only when a different component is given.
	 */
	private void setCorner(JComponent jcomponent) {
		if (myComponent == null || !myComponent.equals(jcomponent)) {
			if (myComponent != null) {
				remove(myComponent);
			}
			myComponent = jcomponent;
			if (myComponent != null) {
				add(myComponent);
			}
			validate();
		}
	}

	/**
	 * Relays out immediately so the canvas and scrollbars follow the new size. setBounds does the
	 * same.
	 */
	public void setSize(int i, int j) {
		super.setSize(i, j);
		validate();
	}

	public final void setSize(Dimension dimension) {
		setSize(dimension.width, dimension.height);
	}

	public void setBounds(int i, int j, int k, int l) {
		super.setBounds(i, j, k, l);
		validate();
	}

	public final void setBounds(Rectangle rectangle) {
		setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}

	/**
	 * Document extent scaled to pixels, but never below the 50 by 50 minimum. For example, a 300
	 * by 20 document at scale 0.5 becomes 150 by 10 and is reported as 150 by 50.
	 */
	public Dimension getPreferredSize() {
		Dimension documentSize = getDocumentSize();
		Dimension dimension = new Dimension(documentSize);
		convertDocToView(dimension);

		Dimension minSize = getMinimumSize();
		dimension.width = Math.max(dimension.width, minSize.width);
		dimension.height = Math.max(dimension.height, minSize.height);
		return dimension;
	}

	public Dimension getMinimumSize() {
		return new Dimension(50, 50);
	}

	/**
	 * The old horizontal scale is sent with hint 8, and that hint repaints the whole canvas and
	 * recomputes the scrollbars.
	 */
	protected void setScale(double scale) {
		double oldXScale = getXScale();

		super.setScale(scale);

		fireUpdate(8, 0, new Double(oldXScale));
	}

	private void initializeMouseHandling() {
		// A non-null tooltip text, even an empty one, registers the canvas with Swing's tooltip
		// manager. The manager then asks getToolTipText(MouseEvent) for each pointer position.
		getCanvas().setToolTipText("");
		// This helper only requests focus on a press. The canvas listeners do the editing.
		addMouseListener(new StudioViewHelper());
		setMouseEnabled(true);
	}

	/**
	 * The cursor is not set here. A new thread posts a task with SwingUtilities.invokeLater, and
	 * that task calls setCursorImmediately on the event dispatch thread. The change is therefore
	 * asynchronous, and getCursor may still return the old cursor right after this call.
	 */
	public void setCursor(Cursor cursor) {
		Thread newThread = new Thread(new StudioViewHelper(new StudioViewHelper(
				this, cursor)));
		newThread.start();
	}

	/**
	 * Converts the pointer to document units and picks the object beneath it without requiring
	 * selectability. It then walks up through the parents and returns the first tooltip that is
	 * not null. For task, start and done nodes, getActions rebuilds the text from their current
	 * action lists on each query.
	 */
	public String getToolTipText(MouseEvent e) {
		if (!isMouseEnabled()) {
			return null;
		}

		Point point = e.getPoint();
		mousePoint.setLocation(point);
		convertViewToDoc(mousePoint);

		TemplateComponent templateComponent = pickDocObject(mousePoint, false);
		while (templateComponent != null) {

			getActions(templateComponent);

			String s = templateComponent.getToolTipText();
			if (s != null) {
				return s;
			}
			templateComponent = templateComponent.getParent();
		}
		return null;
	}

	/**
	 * Builds an HTML tooltip of the node name followed by one line per action. For example, a node
	 * named Review with actions A and B gets <html>Review :<br>A<br>B<br></html>. A null list
	 * leaves the existing tooltip as it is. The cast requires the node to implement NodeInf.
	 */
	private void createToolTipString(TemplateComponent node, Vector list) {
		StringBuffer strActionList = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				strActionList.append(list.get(i));
				strActionList.append("<br>");
			}
			node.setToolTipText("<html>" + ((NodeInf) node).getName() + " :"
					+ "<br>" + strActionList + "</html>");
		}
	}

	/**
	 * Only TaskNode, StartNode and DoneNode are given action-list tooltips here. Any other
	 * component keeps whatever tooltip it already has.
	 */
	private void getActions(TemplateComponent comp) {
		Vector actionsList = null;
		if (comp instanceof TaskNode) {
			createToolTipString(comp, ((TaskNode) comp).getActivatedActions());
		} else if (comp instanceof StartNode) {
			createToolTipString(comp, ((StartNode) comp).getAction());
		} else if (comp instanceof DoneNode) {
			createToolTipString(comp, ((DoneNode) comp).getAction());
		}
	}

	public void lostOwnership(Clipboard clipboard, Transferable transferable) {
	}

	private JScrollBar getVerticalScrollBar() {
		return verticalScrollBar;
	}

	/**
	 * Installs a new vertical bar with a helper that takes focus on a press and turns value
	 * changes into view scrolling through onScrollEvent. A null bar is ignored.
	 */
	private void setVerticalScrollBar(JScrollBar jscrollbar) {
		if (jscrollbar != null) {
			if (verticalScrollBar != null) {
				remove(verticalScrollBar);
			}
			if (!jscrollbar.equals(verticalScrollBar)) {
				verticalScrollBar = jscrollbar;
				add(verticalScrollBar);

				StudioViewHelper studioViewHelper = new StudioViewHelper();
				verticalScrollBar.addMouseListener(studioViewHelper);
				verticalScrollBar.addAdjustmentListener(studioViewHelper);
			}
			validate();
		}
	}

	private JScrollBar getHorizontalScrollBar() {
		return horizontalScrollBar;
	}

	/**
	 * Horizontal counterpart of setVerticalScrollBar, with the same listener wiring.
	 */
	private void setHorizontalScrollBar(JScrollBar jscrollbar) {
		if (jscrollbar != null) {
			if (horizontalScrollBar != null) {
				remove(horizontalScrollBar);
			}
			if (!jscrollbar.equals(horizontalScrollBar)) {
				horizontalScrollBar = jscrollbar;
				add(horizontalScrollBar);

				StudioViewHelper studioViewHelper = new StudioViewHelper();
				horizontalScrollBar.addMouseListener(studioViewHelper);
				horizontalScrollBar.addAdjustmentListener(studioViewHelper);
			}
			validate();
		}
	}

	/**
	 * Render context captured during the last paint of document or view objects. It is null until
	 * the first paint.
	 */
	public FontRenderContext getMyFontRenderContext() {
		return fontRenderContext;
	}

	/**
	 * Direct graphics for immediate XOR drawing outside a paint pass. It is null while the canvas
	 * is not displayable, and each caller must release it with disposeWorkflowGraphics.
	 */
	private Graphics2D getWorkflowGraphics() {
		return (Graphics2D) getCanvas().getGraphics();
	}

	private void disposeWorkflowGraphics(Graphics2D g2d) {
		if (g2d != null) {
			g2d.dispose();
		}
	}

	/**
	 * Bypasses the asynchronous setCursor override. The helper task calls it on the event dispatch
	 * thread.
	 */
	private void setCursorImmediately(Cursor cursor) {
		super.setCursor(cursor);
	}

	/**
	 * Repaints for the hint and notifies view listeners, carrying no points or modifiers.
	 */
	public final void fireUpdate(int i, int j, Object obj) {
		fireUpdate(i, j, obj, null, null, 0);
	}

	/**
	 * Hints 3 and 4 repaint only the object's area: its bounds widened by the pen width, converted
	 * to pixels and grown by one pixel to cover rounding. Hint 2 falls through to the same code.
	 * For every hint but 4, the previous rectangle is also repainted when getExists is true, so a
	 * moved object leaves no trail. Any other hint repaints the whole canvas and recomputes the
	 * scrollbars.
	 */
	private void fireUpdate(int i, int j, Object obj, Point point, Point point1,
			int k) {
		switch (i) {
		case 2:

		case 3:
		case 4:
			TemplateComponent theWorkflowObject = (TemplateComponent) obj;
			Rectangle rectangle = new Rectangle();
			rectangle.setBounds(theWorkflowObject.getBoundingRect());
			theWorkflowObject.expandRectByPenWidth(rectangle);
			convertDocToView(rectangle);
			rectangle.grow(1, 1);
			updateView(rectangle);
			if (theWorkflowObject.getExists() && i != 4) {
				rectangle.setBounds(theWorkflowObject.getMyPrevRect());
				theWorkflowObject.expandRectByPenWidth(rectangle);
				convertDocToView(rectangle);
				rectangle.grow(1, 1);
				updateView(rectangle);
			}
			break;

		default:
			updateView();
			break;
		}
		// The event object is reused. It is taken out of the field during dispatch, so a listener
		// whose reaction calls fireUpdate again builds a fresh event instead of overwriting the
		// one being delivered. Afterwards the object reference is cleared so the event does not
		// keep it alive.
		if (eventVector != null && eventVector.size() > 0) {
			if (templateViewEvent == null) {
				templateViewEvent = new TemplateViewEvent(this, i, j, obj, point,
						point1, k);
			} else {
				templateViewEvent.setHints(i);
				templateViewEvent.setFlags(j);
				templateViewEvent.setObject(obj);
				templateViewEvent.setPointView(point);
				templateViewEvent.setPointDoc(point1);
				templateViewEvent.setModifier(k);
			}
			TemplateViewEvent templateviewevent1 = templateViewEvent;
			templateViewEvent = null;
			for (int ii = 0; ii < eventVector.size(); ii++) {
				TemplateViewListener templateViewListener = (TemplateViewListener) eventVector
						.elementAt(ii);
				templateViewListener.viewChanged(templateviewevent1);
			}
			templateViewEvent = templateviewevent1;
			templateViewEvent.setObject(null);
		}
	}

	public TemplateViewCanvas getCanvas() {
		return templateViewCanvas;
	}

	/**
	 * Repaints only when the rectangle overlaps the canvas. On a 400 by 300 canvas, a rectangle at
	 * x 410, or one whose y plus height is -1, is dropped.
	 */
	private void updateView(Rectangle rectangle) {
		TemplateViewCanvas templateViewCanvas1 = getCanvas();
		if (rectangle.x >= templateViewCanvas1.getWidth()
				|| rectangle.y >= templateViewCanvas1.getHeight()) {
			return;
		}
		if (rectangle.x + rectangle.width < 0
				|| rectangle.y + rectangle.height < 0) {
			return;
		} else {
			templateViewCanvas1.repaint(rectangle);
			return;
		}
	}

	/**
	 * A full repaint also recomputes the scrollbars, since the hints that reach it can change the
	 * document extent or the view position.
	 */
	private void updateView() {
		Rectangle rectangle = new Rectangle(0, 0, getCanvas().getWidth(),
				getCanvas().getHeight());
		updateView(rectangle);
		updateScrollbars();
	}

	/**
	 * Works in document units: the visible extent is the canvas interior divided by the scale. A
	 * bar is needed when the document is larger than that extent or the view lies outside it.
	 * Showing one bar shrinks the room for the other, so both extents are recomputed after
	 * reserving space for any bar that is visible or needed, and the test runs again. For example,
	 * a 400 pixel tall interior at y scale 2 shows 200 units, so a 500 unit tall document needs
	 * the vertical bar.
	 */
	private void updateScrollbars() {
		JScrollBar jscrollbar = getHorizontalScrollBar();
		JScrollBar jscrollbar1 = getVerticalScrollBar();
		if (jscrollbar == null && jscrollbar1 == null) {
			return;
		}
		Dimension dimension = getDocumentSize();
		Point point = getDocumentTopLeft();
		Point point1 = getViewPosition();
		Insets insets = getInsets();
		int i = getHeight() - insets.top - insets.bottom;
		int j = (int) ((double) i / getYScale());
		int k = getWidth() - insets.left - insets.right;
		int l = (int) ((double) k / getXScale());
		boolean flag = j < dimension.height
				|| point1.y > point.y
				|| point1.y + j < point.y + dimension.height;
		boolean flag1 = l < dimension.width
				|| point1.x > point.x
				|| point1.x + l < point.x + dimension.width;
		if (jscrollbar != null && (jscrollbar.isVisible() || flag1)) {
			i -= jscrollbar.getHeight();
			j = (int) ((double) i / getYScale());
		}
		if (jscrollbar1 != null && (jscrollbar1.isVisible() || flag)) {
			k -= jscrollbar1.getWidth();
			l = (int) ((double) k / getXScale());
		}
		flag = j < dimension.height || point1.y > point.y
				|| point1.y + j < point.y + dimension.height;
		flag1 = l < dimension.width || point1.x > point.x
				|| point1.x + l < point.x + dimension.width;
		// Raised while the bars are set here. The adjustment events that setValues fires are then
		// ignored by onScrollEvent instead of moving the view again.
		canScroll = true;
		boolean flag2 = false;
		if (jscrollbar1 != null) {
			// The value is the view position, the extent is the visible size, and the range runs
			// from the document's top-left to the top-left plus the size, all in document units.
			jscrollbar1.setValues(point1.y, j, point.y, point.y
					+ dimension.height);
			jscrollbar1.setEnabled(flag);

			// Disabled bars are hidden only when isHidingDisabledScrollbar is on. Any visibility
			// change alters the layout, so validate runs once at the end.
			if (flag && !jscrollbar1.isVisible()) {
				jscrollbar1.setVisible(true);
				flag2 = true;
			} else if (!flag && isHidingDisabledScrollbars()
					&& jscrollbar1.isVisible()) {
				jscrollbar1.setVisible(false);
				flag2 = true;
			}
		}
		if (jscrollbar != null) {
			jscrollbar.setValues(point1.x, l, point.x, point.x
					+ dimension.width);
			jscrollbar.setEnabled(flag1);

			if (flag1 && !jscrollbar.isVisible()) {
				jscrollbar.setVisible(true);
				flag2 = true;
			} else if (!flag1 && isHidingDisabledScrollbars()
					&& jscrollbar.isVisible()) {
				jscrollbar.setVisible(false);
				flag2 = true;
			}
		}
		if (flag2) {
			validate();
		}
		canScroll = false;
	}

	/**
	 * Document size reduced by any negative top-left offset, then enlarged by a holder's size plus
	 * a fixed 50 by 20. For example, width 800 with a top-left x of -30 gives 770 plus the holder
	 * width plus 50. Without a document the result is 0 by 0.
	 */
	private Dimension getDocumentSize() {
		Dimension dimension = null;

		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null) {
			return new Dimension();
		}
		dimension = templateDocument.getDocumentSize();
		int i = dimension.width;
		int j = dimension.height;
		Point point = templateDocument.getDocumentTopLeft();
		if (point.x < 0) {
			i += point.x;
		}
		if (point.y < 0) {
			j += point.y;
		}
		dimension = new Dimension(i + TemplateComponentHolder.getHolderWidth()
				+ 50, j + TemplateComponentHolder.getHolderHeight() + 20);
		return dimension;
	}

	/**
	 * Divides by the scale, truncates, then adds the view position. For example, pixel (100, 50)
	 * at scale 2 with view position (10, 20) becomes (60, 45).
	 */
	protected void convertViewToDoc(Point point) {
		Point point1 = getViewPosition();
		point.x = (int) ((double) point.x / getXScale()) + point1.x;
		point.y = (int) ((double) point.y / getYScale()) + point1.y;
	}

	/**
	 * Sizes round up so a converted area never comes out smaller than the pixels it covers. For
	 * example, 5 pixels at scale 2 become 3 units.
	 */
	private void convertViewToDoc(Dimension dimension) {
		dimension.width = (int) Math.ceil((double) dimension.width
				/ getXScale());
		dimension.height = (int) Math.ceil((double) dimension.height
				/ getYScale());
	}

	/**
	 * The origin truncates like a point and the size rounds up like a dimension, so the result
	 * covers the whole pixel area.
	 */
	private void convertViewToDoc(Rectangle rectangle) {
		Point point = getViewPosition();
		rectangle.x = (int) ((double) rectangle.x / getXScale()) + point.x;
		rectangle.y = (int) ((double) rectangle.y / getYScale()) + point.y;
		rectangle.width = (int) Math.ceil((double) rectangle.width
				/ getXScale());
		rectangle.height = (int) Math.ceil((double) rectangle.height
				/ getYScale());
	}

	private Point viewToDocCoords(Point point) {
		Point point1 = new Point(point);
		convertViewToDoc(point1);
		return point1;
	}

	public final Dimension viewToDocCoords(Dimension dimension) {
		Dimension dimension1 = new Dimension(dimension);
		convertViewToDoc(dimension1);
		return dimension1;
	}

	private Rectangle viewToDocCoords(Rectangle rectangle) {
		Rectangle rectangle1 = new Rectangle(rectangle);
		convertViewToDoc(rectangle1);
		return rectangle1;
	}

	public final Rectangle viewToDocCoords(Point point, Dimension dimension) {
		Rectangle rectangle = new Rectangle(point, dimension);
		convertViewToDoc(rectangle);
		return rectangle;
	}

	public final Rectangle viewToDocCoords(int i, int j, int k, int l) {
		Rectangle rectangle = new Rectangle(i, j, k, l);
		convertViewToDoc(rectangle);
		return rectangle;
	}

	/**
	 * Inverse of convertViewToDoc. Document (60, 45) with view position (10, 20) at scale 2 maps
	 * back to pixel (100, 50).
	 */
	private void convertDocToView(Point point) {
		Point point1 = getViewPosition();
		point.x = (int) ((double) (point.x - point1.x) * getXScale());
		point.y = (int) ((double) (point.y - point1.y) * getYScale());
	}

	private void convertDocToView(Dimension dimension) {
		dimension.width = (int) Math.ceil((double) dimension.width
				* getXScale());
		dimension.height = (int) Math.ceil((double) dimension.height
				* getYScale());
	}

	/**
	 * Same origin and size rules as the point and dimension forms. Callers use it to turn an
	 * object's bounds into a repaint area.
	 */
	public void convertDocToView(Rectangle rectangle) {
		Point point = getViewPosition();
		rectangle.x = (int) ((double) (rectangle.x - point.x) * getXScale());
		rectangle.y = (int) ((double) (rectangle.y - point.y) * getYScale());
		rectangle.width = (int) Math.ceil((double) rectangle.width
				* getXScale());
		rectangle.height = (int) Math.ceil((double) rectangle.height
				* getYScale());
	}

	/**
	 * The docToViewCoords and viewToDocCoords forms copy their argument first, so the caller's
	 * object is left unchanged.
	 */
	public final Point docToViewCoords(Point point) {
		Point point1 = new Point(point);
		convertDocToView(point1);
		return point1;
	}

	public final Dimension docToViewCoords(Dimension dimension) {
		Dimension dimension1 = new Dimension(dimension);
		convertDocToView(dimension1);
		return dimension1;
	}

	public final Rectangle docToViewCoords(Rectangle rectangle) {
		Rectangle rectangle1 = new Rectangle(rectangle);
		convertDocToView(rectangle1);
		return rectangle1;
	}

	public final Rectangle docToViewCoords(Point point, Dimension dimension) {
		Rectangle rectangle = new Rectangle(point, dimension);
		convertDocToView(rectangle);
		return rectangle;
	}

	public final Rectangle docToViewCoords(int i, int j, int k, int l) {
		Rectangle rectangle = new Rectangle(i, j, k, l);
		convertDocToView(rectangle);
		return rectangle;
	}

	private Point getDocumentTopLeft() {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument != null) {
			return templateDocument.getDocumentTopLeft();
		} else {
			return new Point();
		}
	}

	/**
	 * A control already present is ignored. Otherwise the control is remembered for painting, and
	 * its component becomes a canvas child, which also turns off the canvas's optimized drawing.
	 */
	public void addViewObject(ComponentControl viewObject,
			JComponent viewComponent) {
		if (viewObjects.contains(viewObject)) {
			return;
		} else {
			viewObjects.addElement(viewObject);
			getCanvas().add(viewComponent);
			return;
		}
	}

	/**
	 * The component's bounds are read before removal so that the area it covered can be repainted.
	 */
	public void removeViewObject(ComponentControl viewObject,
			JComponent viewComponent) {
		viewObjects.removeElement(viewObject);
		Rectangle rectangle = viewComponent.getBounds();
		getCanvas().remove(viewComponent);
		getCanvas()
				.repaint(rectangle.x, rectangle.y, rectangle.width,
						rectangle.height);
	}

	public Point getViewPosition() {
		return myViewPoint;
	}

	public final void setViewPosition(Point point) {
		setViewPosition(point.x, point.y);
	}

	/**
	 * Negative coordinates clamp to 0, so the view never scrolls above or left of the document
	 * origin. An unchanged position fires nothing. Otherwise hint 7, carrying a copy of the old
	 * position, repaints everything and resynchronises the scrollbars.
	 */
	protected void setViewPosition(int i, int j) {
		Point point = getViewPosition();
		if (i < 0) {
			i = 0;
		}
		if (j < 0) {
			j = 0;
		}
		if (point.x != i || point.y != j) {
			// The copy has to be taken before the fields change, because getViewPosition returns
			// myViewPoint itself.
			Point point1 = new Point(point);
			myViewPoint.x = i;
			myViewPoint.y = j;
			fireUpdate(7, 0, point1);
		}
	}

	/**
	 * Has no effect before initializeDragDropHandling has created the recognizer. Toggling adds or
	 * removes the canvas as listener on the gesture recognizer and on the drop target, and the
	 * flag check prevents double registration.
	 */
	public void setDragDropEnabled(boolean flag) {
		if (dragGestureRecognizer == null) {
			return;
		}
		if (flag && !isDragDropEnabled) {
			isDragDropEnabled = true;
			try {
				dragGestureRecognizer.addDragGestureListener(getCanvas());
				dropTarget.addDropTargetListener(getCanvas());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else if (!flag && isDragDropEnabled) {
			isDragDropEnabled = false;
			dragGestureRecognizer.removeDragGestureListener(getCanvas());
			dropTarget.removeDropTargetListener(getCanvas());
		}
	}

	/**
	 * Creates the gesture recognizer and the drop target once, both for copy or move, with the
	 * canvas as listener. The on* handlers then check isDragDropEnabled on every event.
	 */
	public void initializeDragDropHandling() {
		if (dragGestureRecognizer == null) {
			dragSource = DragSource.getDefaultDragSource();
			dragGestureRecognizer = dragSource
					.createDefaultDragGestureRecognizer(getCanvas(),
							DnDConstants.ACTION_COPY_OR_MOVE, getCanvas());
			dropTarget = new DropTarget(getCanvas(),
					DnDConstants.ACTION_COPY_OR_MOVE, getCanvas());
			internalDrag = false;

			isDragDropEnabled = true;

			dragStarted = false;

		}
	}

	private boolean isDragDropEnabled() {
		return isDragDropEnabled;
	}

	public Insets getAutoscrollInsets() {
		return myInsets;
	}

	public void setAutoscrollInsets(Insets insets) {
		myInsets = insets;
	}

	/**
	 * Called repeatedly by the drag system while the pointer rests in the autoscroll band. Each
	 * axis moves one unit increment toward the nearer edge, limited to the bar's minimum and
	 * maximum. In modes 5 and 6 the XOR box is erased first, because scrolling moves the picture
	 * under it, and the stored box or anchor is shifted by the amount scrolled.
	 */
	public void autoscroll(Point point) {
		int i;
		JScrollBar jscrollbar = getHorizontalScrollBar();
		Dimension dimension = getCanvas().getSize();
		Insets insets = getAutoscrollInsets();
		Graphics2D g2d;
		if (jscrollbar != null) {
			i = jscrollbar.getValue();
			int j = i;
			if (point.x <= insets.left) {
				j = i - jscrollbar.getUnitIncrement();
				j = Math.max(j, jscrollbar.getMinimum());
			} else if (point.x >= dimension.width - insets.right) {
				j = i + jscrollbar.getUnitIncrement();
				j = Math.min(j, jscrollbar.getMaximum());
			}
			switch (selectedObjects) {
			case 5:
				g2d = getWorkflowGraphics();
				drawXORBox(g2d, 0, 0, 0, 0, 3);
				disposeWorkflowGraphics(g2d);
				jscrollbar.setValue(j);
				// For example, a value changing from 100 to 150 shifts the stored box 50 to the
				// left.
				if (i != jscrollbar.getValue() && mouseSelectedRectangle != null) {
					int k = i - jscrollbar.getValue();
					mouseSelectedRectangle.x += k;
					mouseSelectedRectangle.width += k;
				}
				break;

			case 6:
				g2d = getWorkflowGraphics();
				drawXORBox(g2d, 0, 0, 0, 0, 3);
				disposeWorkflowGraphics(g2d);
				jscrollbar.setValue(j);
				if (i != jscrollbar.getValue()) {
					// Keeps the box anchored to the same spot of the drawing: a scroll of 50 to
					// the right moves the anchor 50 pixels left.
					mouseSelectedViewPoint.x += i - jscrollbar.getValue();
				}
				break;
			default:
				jscrollbar.setValue(j);
				break;
			}
		}
		jscrollbar = getVerticalScrollBar();
		if (jscrollbar != null) {
			i = jscrollbar.getValue();
			int l = i;
			if (point.y <= insets.top) {
				l = i - jscrollbar.getUnitIncrement();
				l = Math.max(l, jscrollbar.getMinimum());
			} else if (point.y >= dimension.height - insets.bottom) {
				l = i + jscrollbar.getUnitIncrement();
				l = Math.min(l, jscrollbar.getMaximum());
			}

			switch (selectedObjects) {
			case 5:
				g2d = getWorkflowGraphics();
				drawXORBox(g2d, 0, 0, 0, 0, 3);
				disposeWorkflowGraphics(g2d);
				jscrollbar.setValue(l);
				if (i != jscrollbar.getValue() && mouseSelectedRectangle != null) {
					int k = i - jscrollbar.getValue();
					mouseSelectedRectangle.y += k;
					mouseSelectedRectangle.height += k;
				}
				break;

			case 6:
				g2d = getWorkflowGraphics();
				drawXORBox(g2d, 0, 0, 0, 0, 3);
				disposeWorkflowGraphics(g2d);
				jscrollbar.setValue(l);
				if (i != jscrollbar.getValue()) {
					mouseSelectedViewPoint.y += i - jscrollbar.getValue();
				}
				break;
			default:
				jscrollbar.setValue(l);
				break;
			}
		}
	}

	/**
	 * Creates the list lazily. A listener that is already present is not added twice, so it is
	 * notified once per update.
	 */
	protected void addViewListener(TemplateViewListener templateViewListener) {
		if (eventVector == null) {
			eventVector = new Vector();
		}
		if (eventVector.contains(templateViewListener)) {
			return;
		} else {
			eventVector.addElement(templateViewListener);
			return;
		}
	}

	/**
	 * Removing from a view that never had listeners does nothing.
	 */
	public void removeViewListener(TemplateViewListener templateViewListener) {
		if (eventVector == null) {
			return;
		} else {
			eventVector.removeElement(templateViewListener);
			return;
		}
	}

	public int getNumObjects() {
		return myObjects.getNumObjects();
	}

	public boolean isEmpty() {
		return myObjects.isEmpty();
	}

	/**
	 * Layer helpers return null when there is no document or no adjacent layer, which ends the
	 * layer loops.
	 */
	private TemplateLayer getFirstLayer() {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null) {
			return null;
		} else {
			return templateDocument.getFirstLayer();
		}
	}

	private TemplateLayer getLastLayer() {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null) {
			return null;
		} else {
			return templateDocument.getLastLayer();
		}
	}

	private TemplateLayer getPrevLayer(TemplateLayer templateLayer) {
		if (templateLayer == null) {
			return null;
		} else {
			return templateLayer.getPrevLayer();
		}
	}

	private TemplateLayer getNextLayer(TemplateLayer templateLayer) {
		if (templateLayer == null) {
			return null;
		} else {
			return templateLayer.getNextLayer();
		}
	}

	/**
	 * Searches the layers from last to first, the reverse of paint order, so the object drawn on
	 * top wins. Hidden layers are skipped, and the flag is passed on to each layer's pickObject.
	 */
	protected TemplateComponent pickDocObject(Point p1, boolean flag) {
		for (TemplateLayer templateLayer = getLastLayer(); templateLayer != null; templateLayer = getPrevLayer(templateLayer)) {
			if (templateLayer.isVisible()) {
				TemplateComponent templateComponent = templateLayer.pickObject(
						p1, flag);
				if (templateComponent != null) {
					return templateComponent;
				}
			}
		}
		return null;
	}

	/**
	 * Scans every connector that reports isValidLink on every visible layer and keeps the one
	 * whose link point is closest, within 10 document units. Distances are compared squared, so
	 * the limit is 100: a point 6 across and 8 down (36 + 64 = 100) still qualifies. Because the
	 * test is <=, the later connector wins a tie. Returns null when none is in range.
	 */
	private TemplateConnector pickNearestPort(Point p1) {
		TemplateConnector nearestTemplateConnector = null;
		double d = 10D;
		int i = 0;
		int i2 = 0;
		int i3 = 0;
		d *= d;
		for (TemplateLayer layer = getFirstLayer(); layer != null; layer = getNextLayer(layer)) {
			if (layer.isVisible()) {
				TemplateComponentFlow templatePath = layer.getFirstObjectPos();
				Point point = new Point();
				while (templatePath != null) {
					TemplateComponent templateComponent = layer
							.getObjectAtPos(templatePath);
					templatePath = layer.getNextObjectPos(templatePath);
					if (templateComponent instanceof TemplateConnector) {
						TemplateConnector templateConnector = (TemplateConnector) templateComponent;
						if (templateConnector.isValidLink()) {
							point = templateConnector.getLinkPoint(0, point);
							double dx = p1.x - point.x;
							double dy = p1.y - point.y;
							double d3 = dx * dx + dy * dy;
							if (d3 <= d) {
								nearestTemplateConnector = templateConnector;
								d = d3;
							}
						}
					}
				}
			}
		}
		return nearestTemplateConnector;
	}

	/**
	 * Only the top object under the point counts, so a connector covered by another object is not
	 * found.
	 */
	private TemplateConnector pickPort(Point p1) {
		TemplateComponent templateComponent = pickDocObject(p1, false);
		if (templateComponent == null) {
			return null;
		}
		if (templateComponent instanceof TemplateConnector) {
			return (TemplateConnector) templateComponent;
		} else {
			return null;
		}
	}

	/**
	 * Drives a move in phases given by the last argument: 1 opens a document transaction, 2
	 * applies an intermediate step, and 3 finishes and closes the transaction. The copy test
	 * compares the modifiers with the value convertActionToModifiers gives for ACTION_COPY, 16 | 2
	 * = 18, so only that exact combination copies. In copy mode ghost outlines move instead of the
	 * selection, and phase 3 copies the selection at the ghosts' offset.
	 */
	protected void doMoveSelection(int i, int j, int k, int l) {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null || !templateDocument.isModifiable()) {
			return;
		}
		if (l == 1) {
			templateDocument.startTransaction();
		}
		// With i1 fixed at 3, flag2 ends up equal to this copy test alone.
		boolean flag = i == convertActionToModifiers(DnDConstants.ACTION_COPY);
		int i1 = 3;
		boolean flag1 = (i1 & 1) != 0;
		boolean flag2 = i1 == 1;
		flag2 |= flag1 & flag;
		// selectedObject builds the ghosts once per drag. removeSelectedObject drops them when the
		// modifiers stop asking for a copy, so switching mode mid-drag flips between ghosts and
		// real objects.
		if (flag2) {
			selectedObject();
		} else {
			removeSelectedObject();
		}
		if (flag2 && l == 3) {
			TemplateGroup templateComponentGroup = getSelection();
			// Offset from the original to its ghost, taken before the ghosts are removed.
			// removeSelectedObject then gives objectChoosenOnMouseDown back to the original. For
			// example, an original at (100, 50) and its ghost at (160, 90) give a copy offset of
			// (60, 40).
			Point point = new Point(
					objectChoosenOnMouseDown.getLeft()
							- selectedObjectOnMoveSelection.getLeft(),
					objectChoosenOnMouseDown.getTop()
							- selectedObjectOnMoveSelection.getTop());
			removeSelectedObject();
			EBPACEdit ebpacEdit = templateDocument
					.createDefaultCopyEnvironment();
			// The edit environment collects the copies made. The top-level copies become the new
			// selection, replacing the originals.
			templateDocument.copyFromCollection(templateComponentGroup, point,
					ebpacEdit);
			templateComponentGroup.clearSelection();
			for (Iterator iterator = ebpacEdit.values().iterator(); iterator
					.hasNext();) {
				Object obj = iterator.next();
				if (obj instanceof TemplateComponent) {
					TemplateComponent templateComponent = (TemplateComponent) obj;
					if (templateComponent.isTopLevel()) {
						templateComponentGroup.extendSelection(templateComponent);
					}
				}
			}

		} else if (flag2) {
			// In copy mode only the ghosts move, and the originals stay where they are.
			moveSelection(getSelectionOnMove(), j, k);
		} else {
			moveSelection(getSelection(), j, k);
		}
		if (l == 3) {

			if (flag2) {
				templateDocument.endTransaction();
			} else {
				templateDocument.endTransaction();
			}
		}
	}

	private TemplateGroup getSelectionOnMove() {
		return templateSelectionOnMoveSelection;
	}

	/**
	 * Starts copy mode once per drag. The ghosts come from the current selection, and an empty
	 * result cancels copy mode. The moveSelection call returns the real selection to its
	 * mouse-down position: the offset is the pressed object's original left minus its current
	 * left. That is 0 at the start of a drag and nonzero only when the selection had already moved
	 * before copy mode began.
	 */
	private void selectedObject() {
		if (templateSelectionOnMoveSelection == null) {
			selectedObjectOnMoveSelection = objectChoosenOnMouseDown;
			templateSelectionOnMoveSelection = getSelectionOnMoveSelection();
			if (templateSelectionOnMoveSelection.isEmpty()) {
				selectedObjectOnMoveSelection = null;
				templateSelectionOnMoveSelection = null;
				return;
			}

			moveSelection(getSelection(), mouseSelectedDocPoint.x
					- mouseMovePoints.x - selectedObjectOnMoveSelection.getLeft(),
					mouseSelectedDocPoint.y - mouseMovePoints.y
							- selectedObjectOnMoveSelection.getTop());

			// If the pressed object did not become a ghost of this view, the first ghost serves as
			// the reference object for the drag offsets.
			if (!objectChoosenOnMouseDown.getView().equals(this)) {
				objectChoosenOnMouseDown = templateSelectionOnMoveSelection
						.getObjectAtPos(templateSelectionOnMoveSelection
								.getFirstObjectPos());
			}
		}
	}

	/**
	 * Builds one ghost per top-level selected object: a SquareObject tracing a link's points, or a
	 * RectangleObject with a node's bounding rectangle. Each ghost is added to this view, so it is
	 * painted in XOR over the document and can be removed without touching the document. The
	 * pressed object's ghost replaces objectChoosenOnMouseDown.
	 */
	private TemplateGroup getSelectionOnMoveSelection() {
		TemplateGroup templateSelection1 = new TemplateGroup(this);
		TemplateGroup templateSelection2 = getSelection();
		TemplateComponentFlow templatePath = templateSelection2
				.getFirstObjectPos();
		for (; templatePath != null; templatePath = templateSelection2
				.getNextObjectPosAtTop(templatePath)) {
			TemplateComponent templateComponent1 = templateSelection2
					.getObjectAtPos(templatePath);
			TemplateComponent templateComponent;

			if (templateComponent1 instanceof TemplateLink) {
				SquareObject squareObject = new SquareObject(this);
				// The cast requires every TemplateLink to also be an EBPACDraw so that its points
				// can be read.
				EBPACDraw ebpacDraw = (EBPACDraw) templateComponent1;
				for (int i = 0; i < ebpacDraw.getNumPoints(); i++) {
					Point point = ebpacDraw.getPoint(i);
					squareObject.addPoint(point);

				}
				templateComponent = squareObject;
			} else {
				templateComponent = new RectangleObject(this,
						templateComponent1.getBoundingRect());
			}
			addObjectAtTail(templateComponent);
			templateSelection1.extendSelection(templateComponent);

			if (objectChoosenOnMouseDown.equals(templateComponent1)) {
				objectChoosenOnMouseDown = templateComponent;
			}
		}
		return templateSelection1;
	}

	/**
	 * Removes every ghost from the view and hands the pressed-object role back to the original.
	 * Outside copy mode it does nothing.
	 */
	private void removeSelectedObject() {
		if (templateSelectionOnMoveSelection != null) {

			TemplateComponentFlow workflowPath = templateSelectionOnMoveSelection
					.getFirstObjectPos();
			for (; workflowPath != null; workflowPath = templateSelectionOnMoveSelection
					.getNextObjectPosAtTop(workflowPath)) {
				TemplateComponent templateComponent = templateSelectionOnMoveSelection
						.getObjectAtPos(workflowPath);
				removeObject(templateComponent);
			}

			templateSelectionOnMoveSelection = null;
			objectChoosenOnMouseDown = selectedObjectOnMoveSelection;
			selectedObjectOnMoveSelection = null;
		}
	}

	/**
	 * A platform gesture starts a drag only if a canvas drag was seen since the last move or
	 * release, and the flag is consumed either way. Setting internalDrag then routes later
	 * drop-target events over this canvas into the mouse state machine.
	 */
	private void onDragGestureRecognized(DragGestureEvent dragGestureEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		boolean notStarted = !dragStarted;
		dragStarted = false;
		if (notStarted) {
			return;
		}
		internalDrag = true;
		dragGestureRecognized(dragGestureEvent);
	}

	/**
	 * The selection itself is the Transferable. Mode 5 uses the view's cursor, and every other
	 * mode uses the platform's move-drop cursor. An exception from startDrag, such as a drag
	 * already in progress, is printed and no drag starts.
	 */
	public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
		try {
			if (selectedObjects == 5) {
				dragGestureEvent.startDrag(getCursor(), getSelection(),
						getCanvas());
			} else {
				dragGestureEvent.startDrag(DragSource.DefaultMoveDrop,
						getSelection(), getCanvas());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The drag-source handlers pass events on only while drag and drop is enabled. The public
	 * methods they forward to do nothing here.
	 */
	private void onDragEnter(DragSourceDragEvent dragSourceDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		dragEnter(dragSourceDragEvent);
	}

	private void onDragOver(DragSourceDragEvent dragSourceDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		dragOver(dragSourceDragEvent);
	}

	private void onDragExit(DragSourceEvent dragSourceEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		dragExit(dragSourceEvent);

	}

	/**
	 * For a drag started here, a successful local drop has already cleared internalDrag in onDrop.
	 * If it is still set, the drag ended elsewhere or was abandoned, so the pending mouse state is
	 * cancelled, which undoes an unfinished move.
	 */
	private void onDragDropEnd(DragSourceDropEvent dragSourceDropEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		if (internalDrag) {
			internalDrag = false;
			doCancelMouse();
			return;
		} else {
			dragDropEnd(dragSourceDropEvent);
			return;
		}
	}

	private void onDropActionChanged(DragSourceDragEvent dragSourceDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		dropActionChanged(dragSourceDragEvent);
	}

	public void dragEnter(DragSourceDragEvent dragSourceDragEvent) {
	}

	public void dragOver(DragSourceDragEvent dragSourceDragEvent) {
	}

	public void dragExit(DragSourceEvent dragSourceEvent) {
	}

	public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent) {
	}

	public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent) {
	}

	/**
	 * Maps a drop action onto the mouse modifier bits that doMouseMove and doMouseUp expect. 16,
	 * InputEvent.BUTTON1_MASK, is always set; 2 is added for copy, 1 for move and 3 for link. For
	 * example, ACTION_COPY gives 18, which doMoveSelection treats as a copy.
	 */
	private int convertActionToModifiers(int action) {
		int i = 16;
		switch (action) {
		case DnDConstants.ACTION_COPY:
			i |= 2;
			break;
		case DnDConstants.ACTION_MOVE:
			i |= 1;
			break;
		case DnDConstants.ACTION_LINK:
			i |= 3;
			break;
		default:
			break;
		}
		return i;
	}

	/**
	 * During an internal drag, entering the canvas counts as a mouse move at the drop location,
	 * with the current drop action as modifiers. External drags go through the flavor and action
	 * checks in dragEnter.
	 */
	private void onDragEnter(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		if (internalDrag) {
			Point point = dropTargetDragEvent.getLocation();
			dragPoint.setLocation(point);
			convertViewToDoc(dragPoint);

			doMouseMove(convertActionToModifiers(dropTargetDragEvent
					.getDropAction()), dragPoint, point);
		} else {
			dragEnter(dropTargetDragEvent);
		}
	}

	/**
	 * Same routing as onDragEnter, so an internal drag keeps moving the selection as the pointer
	 * moves.
	 */
	private void onDragOver(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		if (internalDrag) {
			Point point = dropTargetDragEvent.getLocation();
			dragPoint.setLocation(point);
			convertViewToDoc(dragPoint);

			doMouseMove(convertActionToModifiers(dropTargetDragEvent
					.getDropAction()), dragPoint, point);
		} else {
			dragOver(dropTargetDragEvent);
		}
	}

	/**
	 * Leaving the canvas does not cancel an internal drag; onDragDropEnd takes care of that when
	 * the drag ends.
	 */
	private void onDragExit(DropTargetEvent dropTargetEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		if (!internalDrag) {
			dragExit(dropTargetEvent);
		}
	}

	private void onDropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDragDropEnabled()) {
			return;
		}
		if (!internalDrag) {
			dropActionChanged(dropTargetDragEvent);
		}
	}

	/**
	 * An internal drop ends the mouse operation at the drop point. doMouseUp returns true on every
	 * path, so such a drop is accepted; the mode is reset and dropComplete is reported later on
	 * the event thread. A drop while drag and drop is disabled is rejected, and external drops
	 * take the copy path in drop.
	 */
	private void onDrop(DropTargetDropEvent dropTargetDropEvent) {
		if (!isDragDropEnabled()) {
			dropTargetDropEvent.rejectDrop();
			return;
		}
		if (internalDrag) {
			internalDrag = false;
			Point point = dropTargetDropEvent.getLocation();
			dragPoint.setLocation(point);
			convertViewToDoc(dragPoint);
			if (doMouseUp(convertActionToModifiers(dropTargetDropEvent
					.getDropAction()), dragPoint, point)) {
				dropTargetDropEvent.acceptDrop(dropTargetDropEvent
						.getDropAction());
				selectedObjects = 0;
				completeDrop(dropTargetDropEvent, true);
			} else {
				dropTargetDropEvent.rejectDrop();
			}
		} else {
			drop(dropTargetDropEvent);
		}
	}

	/**
	 * Rejects unless the data offers the document's standard flavor and computeAcceptableDrop
	 * allows the action. Otherwise it accepts with the user's action unchanged.
	 */
	public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDropFlavorAcceptable(dropTargetDragEvent)) {
			dropTargetDragEvent.rejectDrag();
			return;
		}
		int i = computeAcceptableDrop(dropTargetDragEvent);
		if (i == 0) {
			dropTargetDragEvent.rejectDrag();
		} else {
			dropTargetDragEvent.acceptDrag(i);
		}
	}

	/**
	 * Repeats the dragEnter checks on each move so that the feedback follows changes in the drop
	 * action.
	 */
	public void dragOver(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDropFlavorAcceptable(dropTargetDragEvent)) {
			dropTargetDragEvent.rejectDrag();
			return;
		}
		int i = computeAcceptableDrop(dropTargetDragEvent);
		if (i == 0) {
			dropTargetDragEvent.rejectDrag();
		} else {
			dropTargetDragEvent.acceptDrag(i);
		}
	}

	public void dragExit(DropTargetEvent dropTargetEvent) {
	}

	public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
		if (!isDropFlavorAcceptable(dropTargetDragEvent)) {
			dropTargetDragEvent.rejectDrag();
			return;
		}
		int i = computeAcceptableDrop(dropTargetDragEvent);
		if (i == 0) {
			dropTargetDragEvent.rejectDrag();
		} else {
			dropTargetDragEvent.acceptDrag(i);
		}
	}

	/**
	 * External drop into a document whose default layer is modifiable. The copy runs inside one
	 * transaction, which is closed whether or not doDrop succeeds, and a failure rejects the drop.
	 */
	public void drop(DropTargetDropEvent dropTargetDropEvent) {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null
				|| !templateDocument.getDefaultLayer().isModifiable()) {
			dropTargetDropEvent.rejectDrop();
			return;
		}
		templateDocument.startTransaction();
		if (doDrop(dropTargetDropEvent, null)) {
			templateDocument.endTransaction();
		} else {
			dropTargetDropEvent.rejectDrop();
			templateDocument.endTransaction();
		}
	}

	/**
	 * Copies the transferred collection so that its first object lands at the drop point and the
	 * others keep their relative positions. For example, a first object at (40, 40) dropped at
	 * document (100, 90) gives an offset of (60, 50) for every object. An empty collection still
	 * counts as a completed drop. Any exception, such as unsupported data from getTransferData, is
	 * printed and makes the method return false.
	 */
	private boolean doDrop(DropTargetDropEvent dropTargetDropEvent,
			EBPACEdit ebpacEdit) {
		try {
			DataFlavor dataFlavor = TemplateDocument.getStandardDataFlavor();
			if (!dropTargetDropEvent.isDataFlavorSupported(dataFlavor)) {
				return false;
			}
			// A link-only action has neither the copy nor the move bit and is refused.
			if ((dropTargetDropEvent.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0) {
				return false;
			}
			dropTargetDropEvent.acceptDrop(dropTargetDropEvent.getDropAction());
			Transferable transferable = dropTargetDropEvent.getTransferable();
			Object obj = transferable.getTransferData(dataFlavor);
			TemplateComponentCollection templateComponentCollection = (TemplateComponentCollection) obj;
			TemplateComponentFlow templatePath = templateComponentCollection
					.getFirstObjectPos();
			if (templatePath == null) {
				completeDrop(dropTargetDropEvent, true);
				return true;
			}
			TemplateComponent templateComponent = templateComponentCollection
					.getObjectAtPos(templatePath);
			Point point = templateComponent.getLocation();
			Point point1 = dropTargetDropEvent.getLocation();
			point1 = viewToDocCoords(point1);
			Point point2 = new Point(point1.x - point.x, point1.y - point.y);
			TemplateDocument templateDocument = getDocument();
			if (templateDocument != null) {
				templateDocument.copyFromCollection(
						templateComponentCollection, point2, ebpacEdit);
			}
			completeDrop(dropTargetDropEvent, true);
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * dropComplete is reported asynchronously. A new thread posts it through
	 * SwingUtilities.invokeLater, so it runs on the event dispatch thread after the current
	 * handler returns.
	 */
	private void completeDrop(DropTargetDropEvent dropTargetDropEvent,
			boolean flag) {
		Thread newThread = new Thread(new StudioViewHelper(new StudioViewHelper(
				dropTargetDropEvent, flag)));
		newThread.start();
	}

	private boolean isDropFlavorAcceptable(
			DropTargetDragEvent dropTargetDragEvent) {
		DataFlavor dataFlavor = TemplateDocument.getStandardDataFlavor();
		return dropTargetDragEvent.isDataFlavorSupported(dataFlavor);
	}

	/**
	 * Returns the user's drop action when the default layer is modifiable and the action includes
	 * copy or move. 0 means reject, which is the result for a link-only action.
	 */
	private int computeAcceptableDrop(DropTargetDragEvent dropTargetDragEvent) {
		if (getDocument() != null
				&& getDocument().getDefaultLayer().isModifiable()) {
			if ((dropTargetDragEvent.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0) {
				return 0;
			}
			return dropTargetDragEvent.getDropAction();
		} else {
			return 0;
		}
	}

	/**
	 * Draws the selection box in XOR, so drawing the same rectangle twice restores the pixels. A
	 * box already on screen is erased first, and mode 3 only erases. Other modes normalize the two
	 * corners and draw the new box. For example, corners (50, 40) and (20, 70) give x 20, y 40,
	 * width 30, height 30. A zero-size box is not drawn, but the in-progress flag is still set.
	 */
	private void drawXORBox(Graphics2D graphics2D, int i, int j, int k, int l,
			int i1) {
		if (mouseSelectionInProgress) {
			if (mouseSelectedRectangle.width != 0
					|| mouseSelectedRectangle.height != 0) {
				drawXORRect(graphics2D, mouseSelectedRectangle.x,
						mouseSelectedRectangle.y, mouseSelectedRectangle.width,
						mouseSelectedRectangle.height);
			}
			mouseSelectionInProgress = false;
		}
		if (i1 == 3) {
			return;
		}
		mouseSelectedRectangle.x = Math.min(i, k);
		mouseSelectedRectangle.y = Math.min(j, l);
		mouseSelectedRectangle.width = Math.abs(i - k);
		mouseSelectedRectangle.height = Math.abs(j - l);
		if (mouseSelectedRectangle.width != 0
				|| mouseSelectedRectangle.height != 0) {
			drawXORRect(graphics2D, mouseSelectedRectangle.x,
					mouseSelectedRectangle.y, mouseSelectedRectangle.width,
					mouseSelectedRectangle.height);
		}
		mouseSelectionInProgress = true;
	}

	/**
	 * Draws in dark gray XOR against white, then returns to paint mode so that later drawing is
	 * normal. A null graphics draws nothing.
	 */
	private void drawXORRect(Graphics2D graphics2D, int i, int j, int k, int l) {
		if (graphics2D == null) {
			return;
		}
		graphics2D.setXORMode(Color.white);
		EBPACPaint.drawRect(graphics2D, EBPACPen.darkGray, null, i, j, k, l);
		graphics2D.setPaintMode();
	}

	public Point getPressPoint() {
		return pressPoint;
	}

	/**
	 * Current process view of the hosting studio. doMouseClick uses it to find the partner of a
	 * connector or loop node.
	 */
	public ProcessView getView() {
		return getApp().getCurrentView();
	}

	/**
	 * Casts the document, so a view holding a plain TemplateDocument throws ClassCastException
	 * here.
	 */
	public ProcessDocument getDoc() {
		return (ProcessDocument) getDocument();
	}

	public ProcessTemplateDocument getProcessTemplateDocument() {
		return (ProcessTemplateDocument) getDoc();
	}

	/**
	 * Picks the selectable object under the last press point, converting it from canvas pixels
	 * first. For a ConnectorStart it returns the fifth character of the connector's text, and '\0'
	 * otherwise. A text shorter than five characters makes charAt throw. A press must have been
	 * recorded, since pressPoint is null before the first press.
	 */
	public char getTextConnectorStart() {
		NodeInf node = null;
		TemplateComponent templateComponent = pickDocObject(viewToDocCoords(getPressPoint()), true);
		if (templateComponent instanceof NodeInf) {
			node = (NodeInf) templateComponent;
			if (node instanceof ConnectorStart) {
				ConnectorStart connectorstart = (ConnectorStart) node;
				return connectorstart.getText().charAt(4);
			}

		}
		return '\0';

	}

	/**
	 * The point is expected in document units, unlike the press point used by the connector
	 * methods. Returns 0 when no LoopBeginNode is there.
	 */
	public int getLoopBeginId(Point selectedPoint) {
		NodeInf node = null;
		TemplateComponent templateComponent = pickDocObject(selectedPoint, true);
		if (templateComponent instanceof NodeInf) {
			node = (NodeInf) templateComponent;
			if (node instanceof LoopBeginNode) {
				LoopBeginNode loopBegin = (LoopBeginNode) node;
				return loopBegin.getID();
			}

		}
		return 0;

	}

	/**
	 * Same as getLoopBeginId, for a LoopEndNode.
	 */
	public int getLoopEndId(Point selectedPoint) {
		NodeInf node = null;
		TemplateComponent templateComponent = pickDocObject(selectedPoint, true);
		if (templateComponent instanceof NodeInf) {
			node = (NodeInf) templateComponent;
			if (node instanceof LoopEndNode) {
				LoopEndNode loopEnd = (LoopEndNode) node;
				return loopEnd.getID();
			}

		}
		return 0;

	}

	/**
	 * Same as getTextConnectorStart, for a ConnectorEnd.
	 */
	public char getTextConnectorEnd() {
		NodeInf node = null;
		TemplateComponent templateComponent = pickDocObject(viewToDocCoords(getPressPoint()), true);
		if (templateComponent instanceof NodeInf) {
			node = (NodeInf) templateComponent;
			if (node instanceof ConnectorEnd) {
				ConnectorEnd connectorend = (ConnectorEnd) node;
				return connectorend.getText().charAt(4);
			}

		}
		return '\0';

	}

	/**
	 * When the view lacks focus, the enclosing internal frame's selection is turned off and on to
	 * activate it, with any veto ignored, and focus is requested. Only the first press of a click
	 * sequence calls doMouseDown, so the second press of a double click starts nothing.
	 * getCurrentMouseEvent returns the event only while doMouseDown runs.
	 */
	private void onMousePressed(MouseEvent mouseEvent) {
		if (!isMouseEnabled()) {
			return;
		}
		if (!hasFocus()) {
			JInternalFrame jinternalframe = null;
			for (Container container = getParent(); container != null; container = container
					.getParent()) {
				if (container instanceof JInternalFrame) {
					jinternalframe = (JInternalFrame) container;
					break;
				}
			}

			if (jinternalframe != null) {
				try {
					jinternalframe.setSelected(false);
					jinternalframe.setSelected(true);
				} catch (Exception exception) {
				}
			}
			requestFocus();
		}
		myCurrentMouseEvent = mouseEvent;
		Point point = mouseEvent.getPoint();
		mousePoint.setLocation(point);
		convertViewToDoc(mousePoint);
		if (mouseEvent.getClickCount() == 1) {
			doMouseDown(mouseEvent.getModifiers(), mousePoint, point);
		}
		myCurrentMouseEvent = null;
	}

	/**
	 * Drags are ignored without focus. With drag and drop enabled, a canvas drag only arms
	 * dragStarted, and the platform drag then delivers moves through the drop-target handlers.
	 * Otherwise the drag goes straight to doMouseMove.
	 */
	private void onMouseDragged(MouseEvent mouseEvent) {
		if (!isMouseEnabled()) {
			return;
		}
		if (!hasFocus()) {
			return;
		}
		if (isDragDropEnabled()) {
			dragStarted = true;
		} else {
			myCurrentMouseEvent = mouseEvent;
			Point point = mouseEvent.getPoint();
			mousePoint.setLocation(point);
			convertViewToDoc(mousePoint);
			doMouseMove(mouseEvent.getModifiers(), mousePoint, point);
			myCurrentMouseEvent = null;
		}
	}

	/**
	 * A plain move also disarms dragStarted. If focus was lost while an operation was pending, the
	 * operation is cancelled rather than continued.
	 */
	private void onMouseMoved(MouseEvent mouseEvent) {
		if (!isMouseEnabled()) {
			return;
		}
		dragStarted = false;
		if (!hasFocus()) {
			if (selectedObjects != 0) {
				doCancelMouse();
			}
			return;
		}
		myCurrentMouseEvent = mouseEvent;
		Point point = mouseEvent.getPoint();
		mousePoint.setLocation(point);
		convertViewToDoc(mousePoint);

		doMouseMove(mouseEvent.getModifiers(), mousePoint, point);
		myCurrentMouseEvent = null;
	}

	/**
	 * A release without focus cancels any pending operation. A release after a multi-click goes to
	 * doMouseDblClick instead, since the matching press started nothing.
	 */
	private void onMouseReleased(MouseEvent mouseEvent) {
		if (!isMouseEnabled()) {
			return;
		}
		dragStarted = false;
		if (!hasFocus()) {
			doCancelMouse();
			return;
		}
		myCurrentMouseEvent = mouseEvent;
		Point point = mouseEvent.getPoint();
		mousePoint.setLocation(point);
		convertViewToDoc(mousePoint);

		if (mouseEvent.getClickCount() > 1) {
			doMouseDblClick(mouseEvent.getModifiers(), mousePoint, point);
		} else if (doMouseUp(mouseEvent.getModifiers(), mousePoint, point)) {
			selectedObjects = 0;
		}
		myCurrentMouseEvent = null;
	}

	/**
	 * Selects the clicked object. Connector starts and ends, and loop begins and ends, are
	 * selected together with the partner the process view reports. Hint 10 is fired with the
	 * object, then doMouseClick is offered to the object and to each parent until one returns
	 * true.
	 */
	private boolean doMouseClick(int i, Point point, Point point1) {
		TemplateComponent templateComponent = pickDocObject(point, true);
		if (templateComponent instanceof ConnectorStart) {
			TemplateComponent EndNode = getView().connectorEndCheck();
			getSelection().selectObject(templateComponent);
			getSelection().extendSelection(EndNode);
		} else if (templateComponent instanceof ConnectorEnd) {
			TemplateComponent startNode = getView().connectorStartCheck();
			getSelection().selectObject(templateComponent);
			getSelection().extendSelection(startNode);
		} else if (templateComponent instanceof LoopBeginNode) {
			TemplateComponent loopEnd = getView().loopEndCheck(point);
			getSelection().selectObject(templateComponent);
			getSelection().extendSelection(loopEnd);
		} else if (templateComponent instanceof LoopEndNode) {
			TemplateComponent loopBegin = getView().loopBeginCheck(point);
			getSelection().selectObject(templateComponent);
			getSelection().extendSelection(loopBegin);
		} else {
			templateComponent = getSelection().selectObject(templateComponent);
		}

		if (templateComponent != null) {
			fireUpdate(10, 0, templateComponent, point1, point, i);
		}
		while (templateComponent != null) {
			if (templateComponent.doMouseClick()) {
				return true;
			}
			templateComponent = templateComponent.getParent();
		}
		return false;
	}

	/**
	 * Picks without requiring selectability, fires hint 11, then offers the double click to the
	 * object and to its parents in turn.
	 */
	private boolean doMouseDblClick(int i, Point point, Point point1) {
		TemplateComponent templateComponent = pickDocObject(point, false);
		if (templateComponent != null) {
			fireUpdate(11, 0, templateComponent, point1, point, i);
		}
		while (templateComponent != null) {
			if (templateComponent.doMouseDblClick()) {
				return true;
			}
			templateComponent = templateComponent.getParent();
		}
		return false;
	}

	/**
	 * With modifier bit 16 (InputEvent.BUTTON1_MASK) and a modifiable document, a press on a
	 * selection handle is claimed without changing mode. A press on a connector that can start or
	 * end a link enters link mode. Otherwise a hit object enters mode 1, to be resolved on move or
	 * release. A miss clears the selection unless bit 1 (shift) is held, and starts mode 6 with a
	 * zero-size box at the pointer. Always returns true.
	 */
	protected boolean doMouseDown(int i, Point point, Point point1) {
		mouseSelectedDocPoint = new Point(point);
		if ((i & 0x10) != 0 && getDocument() != null
				&& getDocument().isModifiable()) {
			TemplateComponentHolder templateComponentHolder = pickHandle(point);
			if (templateComponentHolder != null) {
				return true;
			}
			TemplateConnector templateConnector = pickPort(point);
			if (templateConnector != null
					&& startNewLink(templateConnector, point)) {
				return true;
			}
		}

		// Picking here requires selectability, so a press on an object that cannot be selected
		// starts a selection box instead.
		objectChoosenOnMouseDown = pickDocObject(point, true);
		if (objectChoosenOnMouseDown != null) {
			selectedObjects = 1;
		} else {
			if (keyClearSelection(i)) {
				getSelection().clearSelection();
			}
			selectedObjects = 6;
			mouseSelectedViewPoint.x = point1.x;
			mouseSelectedViewPoint.y = point1.y;
			Graphics2D g2d = getWorkflowGraphics();
			drawXORBox(g2d, mouseSelectedViewPoint.x, mouseSelectedViewPoint.y,
					point1.x, point1.y, 1);
			disposeWorkflowGraphics(g2d);
		}
		return true;
	}

	/**
	 * Advances the current mode on each move. Mode 0 lets the object under the pointer give hover
	 * feedback. Mode 1, on the first move, selects the pressed object if needed and refuses
	 * objects that are not draggable or sit on a read-only layer. It then records the grab offset,
	 * opens the move transaction and switches to mode 2.
	 */
	private boolean doMouseMove(int modifier, Point point, Point point1) {
		switch (selectedObjects) {
		default:
			break;

		case 0:
			doUncapturedMouseMove(point);
			break;

		case 1:
			if (objectChoosenOnMouseDown == null) {
				break;
			}
			if (!getSelection().isInSelection(objectChoosenOnMouseDown)) {
				// selectObject may return a different object or null, so its result replaces the
				// pressed object.
				objectChoosenOnMouseDown = getSelection().selectObject(
						objectChoosenOnMouseDown);
			}
			if (objectChoosenOnMouseDown == null
					|| !objectChoosenOnMouseDown.isDraggable()
					|| objectChoosenOnMouseDown.getLayer() != null
					&& !objectChoosenOnMouseDown.getLayer().isModifiable()) {
				break;
			}
			if (selectionHandles) {
				getSelection().clearSelectionHandles(null);
			}
			// For example, a press at (110, 60) on an object whose top-left is (100, 50) gives a
			// grab offset of (10, 10).
			mouseMovePoints.x = mouseSelectedDocPoint.x
					- objectChoosenOnMouseDown.getLeft();
			mouseMovePoints.y = mouseSelectedDocPoint.y
					- objectChoosenOnMouseDown.getTop();
			// Phase 1 with a zero delta only opens the transaction and, in copy mode, builds the
			// ghosts.
			doMoveSelection(modifier, 0, 0, 1);
			selectedObjects = 2;
			break;

		case 2:
			// The step brings the pressed object to the pointer minus the grab offset, measured
			// from where the object is now, so steps do not build up error. For example, with
			// offset (10, 10), the object at (100, 50) and the pointer at (130, 75), the step is
			// (20, 15).
			int i = point.x
					- objectChoosenOnMouseDown.getLeft()
					- mouseMovePoints.x;
			int j = point.y - objectChoosenOnMouseDown.getTop()
					- mouseMovePoints.y;
			doMoveSelection(modifier, i, j, 2);
			break;

		case 3:
			// The free end snaps to a nearby port's link point when one lies within 10 units, and
			// otherwise follows the pointer.
			TemplateConnector templateConnector1 = pickNearestPort(point);
			if (templateConnector1 != null) {
				temporaryPort.setLocation(templateConnector1
						.getToLinkPoint(mouseSelectedViewPoint));
			} else {
				temporaryPort.setLocation(point);
			}
			break;

		case 4:
			TemplateConnector templateConnector2 = pickNearestPort(point);
			if (templateConnector2 != null) {
				temporaryPort.setLocation(templateConnector2
						.getFromLinkPoint(mouseSelectedViewPoint));
			} else {
				temporaryPort.setLocation(point);
			}
			break;

		case 6:
			// Redraws the box from the fixed anchor to the pointer; drawXORBox erases the old box
			// first.
			Graphics2D g2d1 = getWorkflowGraphics();
			drawXORBox(g2d1, mouseSelectedViewPoint.x, mouseSelectedViewPoint.y,
					point1.x, point1.y, 2);
			disposeWorkflowGraphics(g2d1);
			break;
		}
		return true;
	}

	/**
	 * Finishes whatever the press started and always ends in mode 0. Mode 1 is a click: bits 1 or
	 * 2 (shift or ctrl) toggle the object's selection, and otherwise doMouseClick runs.
	 */
	protected boolean doMouseUp(int i, Point point, Point point1) {
		switch (selectedObjects) {
		case 1:
			if (objectChoosenOnMouseDown != null) {
				if (keyMultipleSelect(i)) {
					objectChoosenOnMouseDown = getSelection().toggleSelection(
							objectChoosenOnMouseDown);
				} else {
					doMouseClick(i, point, point1);
				}
			}
			break;

		case 2:
			// Final step of the move with phase 3, which closes the transaction and, in copy mode,
			// creates the copies.
			int i1 = point.x
					- objectChoosenOnMouseDown.getLeft()
					- mouseMovePoints.x;
			int j1 = point.y - objectChoosenOnMouseDown.getTop()
					- mouseMovePoints.y;
			doMoveSelection(i, i1, j1, 3);
			if (selectionHandles) {
				getSelection().restoreSelectionHandles(null);
			}
			break;

		case 3:
			// With no port near, a relinked document link is deleted and a new link is discarded,
			// each branch closing the transaction opened at the start of the drag. With a port
			// near, an existing link is reconnected from the fixed end to that port, or a new
			// document link is created from the fixed port to it.
			TemplateConnector templateconnector = pickNearestPort(point);
			if (templateconnector == null) {
				templateconnector = pickPort(point);
				if (temporaryLink != null && temporaryLink.getLayer() != null) {
					noReLink(temporaryLink);
				} else {
					removeObject(temporaryLink);
					noNewLink();
				}
			} else if (temporaryLink != null && temporaryLink.getLayer() != null) {
				reLink(temporaryLink, startPort, templateconnector);
				if (selectionHandles) {
					getSelection().restoreSelectionHandles(temporaryLink);
				}
			} else {
				removeObject(temporaryLink);
				newLink(startPort, templateconnector);
			}
			temporaryLink = null;
			startPort = null;
			temporaryPort = null;
			endPort = null;
			break;

		case 4:
			// Mirror of mode 3 with the ends swapped: the fixed port is the destination, and the
			// port found becomes the source.
			TemplateConnector templateconnector1 = pickNearestPort(point);
			if (templateconnector1 == null) {
				templateconnector1 = pickPort(point);
				if (temporaryLink != null && temporaryLink.getLayer() != null) {
					noReLink(temporaryLink);
				} else {
					removeObject(temporaryLink);
					noNewLink();
				}
			} else if (temporaryLink != null && temporaryLink.getLayer() != null) {
				reLink(temporaryLink, templateconnector1, startPort);
				if (selectionHandles) {
					getSelection().restoreSelectionHandles(temporaryLink);
				}
			} else {
				removeObject(temporaryLink);
				newLink(templateconnector1, startPort);
			}
			temporaryLink = null;
			startPort = null;
			temporaryPort = null;
			endPort = null;
			break;

		case 6:
			// A box is drawn in mode 3, which only erases. Movement under 3 pixels on both axes
			// counts as a background click; a larger box selects every object lying wholly inside
			// it once converted to document units.
			Graphics2D g2d = getWorkflowGraphics();
			drawXORBox(g2d, mouseSelectedViewPoint.x, mouseSelectedViewPoint.y,
					point1.x, point1.y, 3);
			disposeWorkflowGraphics(g2d);
			if (Math.abs(point1.x - mouseSelectedViewPoint.x) < 3
					&& Math.abs(point1.y - mouseSelectedViewPoint.y) < 3) {
				doBackgroundClick(i, point, point1);
			} else {
				Rectangle rectangle = viewToDocCoords(mouseSelectedRectangle);
				selectInBox(rectangle);
			}
			break;
		default:
			break;
		}
		selectedObjects = 0;
		return true;
	}

	/**
	 * Hook for a click on empty canvas; it does nothing here.
	 */
	public void doBackgroundClick(int i, Point point, Point point1) {
	}

	/**
	 * Abandons the current operation and returns to mode 0. A move is undone and its transaction
	 * closed. A relink with a remembered original end reattaches that end, and one without is
	 * deleted. A new link is discarded, and a selection box is erased. Modes without pending work
	 * only reset.
	 */
	private void doCancelMouse() {
		switch (selectedObjects) {
		default:
			break;

		case 2:
			doCancelMoveSelection(mouseMovePoints);
			if (selectionHandles) {
				getSelection().restoreSelectionHandles(null);
			}
			break;

		case 3:
			if (temporaryLink != null && temporaryLink.getLayer() != null) {
				if (endPort == null) {
					noReLink(temporaryLink);
				} else {
					// Restores the connector the link's to end had before the drag.
					temporaryLink.setToConnector(endPort);
					if (selectionHandles) {
						getSelection().restoreSelectionHandles(temporaryLink);
					}
					if (getDocument() != null) {
						getDocument().endTransaction();
					}
				}
			} else {
				removeObject(temporaryLink);
				noNewLink();
			}
			temporaryLink = null;
			startPort = null;
			temporaryPort = null;
			endPort = null;
			break;

		case 4:
			if (temporaryLink != null && temporaryLink.getLayer() != null) {
				if (endPort == null) {
					noReLink(temporaryLink);
				} else {
					temporaryLink.setFromConnector(endPort);
					if (selectionHandles) {
						getSelection().restoreSelectionHandles(temporaryLink);
					}
					if (getDocument() != null) {
						getDocument().endTransaction();
					}
				}
			} else {
				removeObject(temporaryLink);
				noNewLink();
			}
			temporaryLink = null;
			startPort = null;
			temporaryPort = null;
			endPort = null;
			break;

		case 6:
			Graphics2D g2d = getWorkflowGraphics();
			drawXORBox(g2d, 0, 0, 0, 0, 3);
			disposeWorkflowGraphics(g2d);
			break;
		}
		selectedObjects = 0;
	}

	/**
	 * Shifts every draggable object of the group that is on a modifiable layer by dx and dy.
	 * Children move through their top-level owner, and each owner moves once. An owner that is
	 * itself in the group moves as a member and is not moved again for its children. Zero deltas
	 * return early.
	 */
	private void moveSelection(TemplateGroup templateSelection, int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return;
		}
		Vector vector = null;
		TemplateComponentFlow templatePath = templateSelection
				.getFirstObjectPos();
		// Smallest left and top across the group. 65535 is only a starting value above the
		// coordinates in use.
		int minX = 65535, minY = 65535;
		int left, top;
		TemplateComponent templateComponentLoop;
		while (templatePath != null) {
			templateComponentLoop = templateSelection
					.getObjectAtPos(templatePath);
			if (templateComponentLoop.getLeft() < minX)
				minX = templateComponentLoop.getLeft();
			if (templateComponentLoop.getTop() < minY)
				minY = templateComponentLoop.getTop();
			templatePath = templateSelection.getNextObjectPos(templatePath);
		}
		// Do not move the selection past the left or top edge
		if (dx < 0 && minX + dx < 0) {
			// For example, a leftmost object at 5 with dx -8 gets dx -5 and lands exactly on 0. A
			// group already at or left of 0 gets dx 0.
			dx = minX <= 0 ? 0 : -minX;
		}
		if (dy < 0 && minY + dy < 0) {
			dy = minY <= 0 ? 0 : -minY;
		}
		templatePath = templateSelection.getFirstObjectPos();
		while (templatePath != null) {
			TemplateComponent templateComponent = templateSelection
					.getObjectAtPos(templatePath);
			templatePath = templateSelection.getNextObjectPos(templatePath);
			if (!templateComponent.isDraggable()
					|| templateComponent.getLayer() != null
					&& !templateComponent.getLayer().isModifiable()) {
				continue;
			}

			TemplateComponent templateComponent1 = templateComponent
					.getTopLevelObject();
			if (!templateComponent1.equals(templateComponent)) {
				if (templateSelection.isSelected(templateComponent1)) {
					continue;
				}
				if (vector != null && vector.contains(templateComponent1)) {
					continue;
				}

				if (vector == null) {
					vector = new Vector();
				}
				vector.add(templateComponent1);
			}
			left = templateComponent1.getLeft();
			top = templateComponent1.getTop();
			templateComponent1.setBoundingRect(left + dx, top + dy,
					templateComponent1.getWidth(),
					templateComponent1.getHeight());
		}
	}

	/**
	 * Removes every selected object that is not on a read-only layer, inside one transaction.
	 * Children are removed through their top-level owner. After each removal the scan restarts
	 * from the first position, because clearing the selection entry invalidates the current one.
	 * Read-only objects are stepped over, so the loop ends when only they remain.
	 */
	protected void deleteSelection() {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument != null) {
			templateDocument.startTransaction();
		}
		TemplateGroup templateComponentGroup = getSelection();
		TemplateComponentFlow workflowPath = templateComponentGroup
				.getFirstObjectPos();
		while (workflowPath != null) {
			TemplateComponent workflowComponent = templateComponentGroup
					.getObjectAtPos(workflowPath);
			if (workflowComponent.getLayer() != null
					&& !workflowComponent.getLayer().isModifiable()) {
				workflowPath = templateComponentGroup
						.getNextObjectPos(workflowPath);
			} else {
				templateComponentGroup.clearSelection(workflowComponent);
				if (workflowComponent.getParent() != null) {
					workflowComponent = workflowComponent.getTopLevelObject();
				}
				if (workflowComponent.getLayer() != null) {
					workflowComponent.getLayer()
							.removeObject(workflowComponent);
				} else if (workflowComponent.getView() != null) {
					workflowComponent.getView().removeObject(workflowComponent);
				}
				workflowPath = templateComponentGroup.getFirstObjectPos();
			}
		}
		if (templateDocument != null) {
			templateDocument.endTransaction();
		}
	}

	/**
	 * Drops any ghosts, moves the selection back by the pressed object's original position minus
	 * its current one, and closes the transaction opened in phase 1.
	 */
	private void doCancelMoveSelection(Point point) {
		removeSelectedObject();

		if (objectChoosenOnMouseDown != null) {
			moveSelection(getSelection(), mouseSelectedDocPoint.x - point.x
					- objectChoosenOnMouseDown.getLeft(), mouseSelectedDocPoint.y
					- point.y - objectChoosenOnMouseDown.getTop());
		}
		TemplateDocument workflowDocument = getDocument();
		if (workflowDocument != null) {
			workflowDocument.endTransaction();
		}
	}

	/**
	 * Adds to the selection each visible top-level object of a visible layer that lies wholly
	 * inside the rectangle and is selectable, passes selection to its children, or redirects
	 * selection elsewhere. The existing selection is kept; the box only extends it.
	 */
	public void selectInBox(Rectangle rectangle) {
		for (TemplateLayer layer = getFirstLayer(); layer != null; layer = getNextLayer(layer)) {
			if (layer.isVisible()) {
				TemplateComponentFlow templatePath = layer.getFirstObjectPos();
				while (templatePath != null) {
					TemplateComponent templateComponent = layer
							.getObjectAtPos(templatePath);
					templatePath = layer.getNextObjectPosAtTop(templatePath);
					if (templateComponent.isVisible()
							&& checkRectangles(rectangle, templateComponent
									.getBoundingRect())
							&& (templateComponent.isSelectable()
									|| templateComponent.isGrabChildSelection()
									&& templateComponent instanceof TemplateComponentCollection
									|| templateComponent.redirectSelection() != templateComponent)) {
						getSelection().extendSelection(templateComponent);
					}
				}
			}
		}

	}

	/**
	 * Containment test, not intersection: true only when the second rectangle lies completely
	 * inside the first, edges included. An empty or negative box contains nothing, while a
	 * zero-width object can still be contained. For example, box (0, 0, 100, 100) contains (10,
	 * 10, 90, 90) but not (10, 10, 91, 90).
	 */
	private boolean checkRectangles(Rectangle rectangle,
			Rectangle rectangle1) {

		int i = rectangle.width;
		int j = rectangle.height;

		int k = rectangle1.width;
		int l = rectangle1.height;

		if (i <= 0 || j <= 0 || k < 0 || l < 0) {

			return false;
		}

		int i1 = rectangle.x;
		int j1 = rectangle.y;

		int k1 = rectangle1.x;
		int l1 = rectangle1.y;

		if (k1 >= i1 && l1 >= j1 && k1 + k <= i1 + i && l1 + l <= j1 + j) {

			return true;
		} else {

			return false;
		}

	}

	/**
	 * Handles are looked up among the view-owned objects, so the search uses pickObject on
	 * myObjects and not the document layers.
	 */
	private TemplateComponentHolder pickHandle(Point point) {
		TemplateComponent templateComponent = pickObject(point, true);
		if (templateComponent instanceof TemplateComponentHolder) {
			return (TemplateComponentHolder) templateComponent;
		} else {
			return null;
		}
	}

	/**
	 * Scans the view-owned objects from last to first, so the one added last, which is painted on
	 * top, wins. Collections are searched first for a deeper hit. With the flag false any visible
	 * object under the point is returned. With it true the object must also be selectable,
	 * otherwise the scan continues below it.
	 */
	public TemplateComponent pickObject(Point point, boolean flag) {
		for (TemplateComponentFlow templatePath = getLastObjectPos(); templatePath != null;) {
			TemplateComponent templateComponent = getObjectAtPos(templatePath);
			templatePath = getPrevObjectPos(templatePath);
			if (!templateComponent.isVisible()
					|| !templateComponent.isPointInObj(point)) {
				continue;
			}
			if (templateComponent instanceof TemplateComponentCollection) {
				TemplateComponent templateComponent1 = ((TemplateComponentCollection) templateComponent)
						.pickObject(point, flag);
				if (templateComponent1 != null) {
					return templateComponent1;
				}
			}
			if (!flag) {
				return templateComponent;
			}
			if (templateComponent.isSelectable()) {
				return templateComponent;
			}
		}
		return null;
	}

	/**
	 * Adds a link between the two connectors to the document's default layer and closes the
	 * transaction opened by startNewLink.
	 */
	protected void newLink(TemplateConnector TemplateConnectortemporaryPort,
			TemplateConnector TemplateConnectorEnd) {
		TemplateDocument templateDocument = getDocument();
		if (templateDocument == null) {
			return;
		}

		TemplateLink templatelink = new TemplateLink(TemplateConnectortemporaryPort,
				TemplateConnectorEnd);

		templateDocument.getDefaultLayer().addObjectAtTail(templatelink);

		templateDocument.endTransaction();
	}

	/**
	 * A connector valid as a source starts a link from itself (mode 3); otherwise, if it is valid
	 * as a destination, it starts a link to itself (mode 4). This opens a transaction that
	 * newLink, noNewLink, reLink or noReLink must close. The temporary link lives in the view, not
	 * the document, until the release.
	 */
	private boolean startNewLink(TemplateConnector templateConnector1, Point point) {

		boolean flag = validSourcePort(templateConnector1);
		boolean flag1 = validDestinationPort(templateConnector1);
		if (!flag && !flag1) {
			return false;
		}
		if (getDocument() != null) {
			getDocument().startTransaction();
		}
		startPort = templateConnector1;
		temporaryPort = createTemporaryPortForNewLink(point);
		if (flag) {
			selectedObjects = 3;
			temporaryLink = createTemporaryLinkForNewLink(startPort,
					temporaryPort);
			// Marks every connector with whether it could accept the new link, as feedback while
			// dragging.
			checkLinkDirection(true);
		} else {
			selectedObjects = 4;
			temporaryLink = createTemporaryLinkForNewLink(temporaryPort,
					startPort);
			checkLinkDirection(false);
		}
		addObjectAtTail(temporaryLink);
		return true;
	}

	/**
	 * Lets the detached end of an existing document link be dragged. A link with both ends
	 * attached returns false, and an end connector outside any layer or from another document is
	 * refused. The original end is kept in endPort for a cancel.
	 */
	public boolean startReLink(TemplateLink templateLink,
			TemplateConnector endTemplateConnector, Point point) {
		if (templateLink == null || templateLink.getLayer() == null) {
			return false;
		}
		if (endTemplateConnector != null
				&& (endTemplateConnector.getLayer() == null || !templateLink
						.getDocument().equals(
								endTemplateConnector.getDocument()))) {
			return false;
		}
		if (templateLink.getToConnector() == null) {
			startPort = templateLink.getFromConnector();
		} else if (templateLink.getFromConnector() == null) {
			startPort = templateLink.getToConnector();
		} else {
			return false;
		}
		if (getDocument() != null) {
			getDocument().startTransaction();
		}
		temporaryLink = templateLink;
		endPort = endTemplateConnector;
		temporaryPort = createTemporaryPortForNewLink(point);
		if (templateLink.getToConnector() == null) {
			selectedObjects = 3;
			templateLink.setToConnector(temporaryPort);
			checkLinkDirection(true);
		} else if (templateLink.getFromConnector() == null) {
			selectedObjects = 4;
			templateLink.setFromConnector(temporaryPort);
			checkLinkDirection(false);
		}
		return true;
	}

	/**
	 * Both connectors must be on modifiable layers, and the first must accept the second as a link
	 * target. The argument order is source, then destination.
	 */
	private boolean validLink(TemplateConnector templateConnector1,
			TemplateConnector EndtemplateConnector1) {
		boolean validlink = templateConnector1.getLayer() != null
				&& templateConnector1.getLayer().isModifiable()
				&& EndtemplateConnector1.getLayer() != null
				&& EndtemplateConnector1.getLayer().isModifiable()
				&& templateConnector1.validLink(EndtemplateConnector1);

		return validlink;
	}

	/**
	 * Deletes the link from its layer and closes the transaction.
	 */
	private void noReLink(TemplateLink templateLink) {
		if (templateLink.getLayer() != null) {
			templateLink.getLayer().removeObject(templateLink);
		}
		if (getDocument() != null) {
			getDocument().endTransaction();
		}
	}

	private void noNewLink() {
		if (getDocument() != null) {
			getDocument().endTransaction();
		}
	}

	/**
	 * Sets both ends of the link, then closes the transaction opened by startReLink or
	 * startNewLink.
	 */
	private void reLink(TemplateLink templateLink,
			TemplateConnector templateConnector, TemplateConnector templateConnector1) {
		templateLink.setFromConnector(templateConnector);
		templateLink.setToConnector(templateConnector1);
		if (getDocument() != null) {
			getDocument().endTransaction();
		}
	}

	/**
	 * A flag of true means the fixed port is the source, so each connector is tested as a
	 * destination for it; false tests each connector as a source.
	 */
	private void checkLinkDirection(boolean flag) {
		for (TemplateLayer workflowLayer = getFirstLayer(); workflowLayer != null; workflowLayer = getNextLayer(workflowLayer)) {
			if (workflowLayer.isVisible()) {
				TemplateComponentFlow workflowPath = workflowLayer
						.getFirstObjectPos();
				while (workflowPath != null) {
					TemplateComponent workflowComponent = workflowLayer
							.getObjectAtPos(workflowPath);
					workflowPath = workflowLayer.getNextObjectPos(workflowPath);
					if (workflowComponent instanceof TemplateConnector) {
						TemplateConnector templateConnector = (TemplateConnector) workflowComponent;
						if (flag) {
							templateConnector.connectorFlag(validLink(
									startPort, templateConnector));
						} else {
							templateConnector.connectorFlag(validLink(
									templateConnector, startPort));
						}
					}
				}
			}
		}
	}

	/**
	 * Floating connector at the given point, with both spots set to -1.
	 */
	private TemplateConnector createTemporaryPortForNewLink(Point point) {
		TemplateConnector templateConnector = new TemplateConnector();
		templateConnector.setLocation(point);
		templateConnector.setToSpot(-1);
		templateConnector.setFromSpot(-1);
		return templateConnector;
	}

	private TemplateLink createTemporaryLinkForNewLink(
			TemplateConnector templateConnector,
			TemplateConnector templateConnector1) {
		TemplateLink templatelink = new TemplateLink(templateConnector,
				templateConnector1);

		return templatelink;
	}

	/**
	 * A port can start a link only when it is on a modifiable layer and reports itself a valid
	 * source.
	 */
	private boolean validSourcePort(TemplateConnector templateConnector) {
		boolean validSource = templateConnector.getLayer() != null
				&& templateConnector.getLayer().isModifiable()
				&& templateConnector.isValidSource();
		return validSource;
	}

	private boolean validDestinationPort(TemplateConnector templateConnector) {
		boolean validlink = templateConnector.getLayer() != null
				&& templateConnector.getLayer().isModifiable()
				&& templateConnector.isValidDestination();
		return validlink;
	}

	public String getEditPresentationName() {
		return null;
	}

	public Rectangle getRectangle() {
		return myRectangle;
	}

	public Dimension getDimension() {
		return newDimension;
	}

	public boolean isIgnoreNextMouseDown() {
		return isIgnoreNextMouseDown;
	}

	public void setIgnoreNextMouseDown(boolean flag) {
		isIgnoreNextMouseDown = flag;
	}

	/**
	 * Bits 1 and 2 of the AWT modifiers, InputEvent.SHIFT_MASK and CTRL_MASK. Either one makes a
	 * click toggle selection.
	 */
	private boolean keyMultipleSelect(int modifier) {
		boolean flag = (modifier & 1) != 0;
		boolean flag1 = (modifier & 2) != 0;
		return flag || flag1;
	}

	/**
	 * Clearing is skipped only when shift (bit 1) is held, so a ctrl press on empty canvas still
	 * replaces the selection.
	 */
	private boolean keyClearSelection(int modifier) {
		return (modifier & 1) == 0;
	}

	private boolean isHidingDisabledScrollbars() {
		return isHidingDisabledScrollbar;
	}

	/**
	 * Relays out only when the setting changes. The following updateScrollbars then hides or shows
	 * disabled bars accordingly.
	 */
	public void setHidingDisabledScrollbars(boolean flag) {
		if (isHidingDisabledScrollbars() != flag) {
			isHidingDisabledScrollbar = flag;
			validate();
		}
	}

	/**
	 * Visible area in document units, used by the offscreen fallback paint.
	 */
	private Rectangle getViewRect() {
		return new Rectangle(getViewPosition(), getExtentSize());
	}

	/**
	 * Canvas size divided by the scale, truncated. For example, 400 by 300 pixels at scale 2 give
	 * 200 by 150 units.
	 */
	private Dimension getExtentSize() {
		int i = getCanvas().getWidth();
		int j = getCanvas().getHeight();
		return new Dimension((int) ((double) i / getXScale()),
				(int) ((double) j / getYScale()));
	}

	/**
	 * Hover feedback. View-owned objects under the pointer get the first chance, then the document
	 * object and its parents; one that returns true handles the move itself. If none does, the
	 * default cursor is restored, and only when it differs, which avoids needless asynchronous
	 * cursor changes.
	 */
	private void doUncapturedMouseMove(Point point) {
		TemplateComponent templateComponent = pickObject(point, false);
		if (templateComponent != null
				&& templateComponent.doUncapturedMouseMove(this)) {
			return;
		}
		for (templateComponent = pickDocObject(point, false); templateComponent != null; templateComponent = templateComponent
				.getParent()) {
			if (templateComponent.doUncapturedMouseMove(this)) {
				return;
			}
		}
		Cursor cursor = getDefaultCursor();
		if (!getCursor().equals(cursor)) {
			setCursor(cursor);
		}
	}

	/**
	 * Converts the clip to document units so that only objects touching it are painted, then
	 * scales and translates the graphics so that objects draw in document coordinates. The
	 * original transform is restored afterwards for Swing. If the graphics is not a Graphics2D,
	 * the whole visible area is rendered into an offscreen image the size of the canvas and copied
	 * in.
	 */
	private void onPaintComponent(Graphics g) {
		try {
			Graphics2D graphics2D = (Graphics2D) g;
			AffineTransform affinetransform = graphics2D.getTransform();
			Rectangle rectangle = new Rectangle();
			graphics2D.getClipBounds(rectangle);
			convertViewToDoc(rectangle);
			graphics2D.scale(getXScale(), getYScale());
			Point point = getViewPosition();
			graphics2D.translate(-point.x, -point.y);
			paintView(graphics2D, rectangle);
			graphics2D.setTransform(affinetransform);
		} catch (ClassCastException classCastException) {
			Dimension dimension = getCanvas().getSize();
			BufferedImage bufferedImage = new BufferedImage(dimension.width,
					dimension.height, 1);
			Graphics2D graphics2D1 = bufferedImage.createGraphics();
			graphics2D1.scale(getXScale(), getYScale());
			Point point1 = getViewPosition();
			graphics2D1.translate(-point1.x, -point1.y);
			paintView(graphics2D1, getViewRect());
			graphics2D1.dispose();
			g.drawImage(bufferedImage, 0, 0, getCanvas());
		}
	}

	/**
	 * Fills the paper color first so that objects draw over it. The XOR, paint and font changes
	 * are undone before any object is drawn, leaving paint mode with the caller's paint and font.
	 * Antialiasing is on for shapes and off for text.
	 */
	private void paintView(Graphics2D graphics2D, Rectangle rectangle) {
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_SPEED);
		paintPaperColor(graphics2D, rectangle);
		graphics2D.setXORMode(Color.white);
		Paint paint = graphics2D.getPaint();
		graphics2D.setPaint(new Color(10, 150, 20));
		Font font = graphics2D.getFont();
		graphics2D.setFont(new Font("Sans Serif", Font.PLAIN, 20));
		graphics2D.setPaint(paint);
		graphics2D.setFont(font);
		graphics2D.setPaintMode();
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		paintDocumentObjects(graphics2D, rectangle);
		paintViewObjects(graphics2D, rectangle);
	}

	/**
	 * Fills 5 units beyond the clip on the right and bottom. Nothing is filled without a document.
	 */
	private void paintPaperColor(Graphics2D graphics2D, Rectangle rectangle) {
		TemplateDocument workflowDocument = getDocument();
		if (workflowDocument != null) {
			Color color = workflowDocument.getPaperColor();
			graphics2D.setColor(color);
			graphics2D.fillRect(rectangle.x, rectangle.y, rectangle.width + 5,
					rectangle.height + 5);
		}
	}

	/**
	 * Paints layers from first to last, and within each layer the top-level objects in list order,
	 * so later ones cover earlier ones; pickDocObject searches in the reverse order. Objects whose
	 * pen-widened bounds miss the clip are skipped. The render context is saved for
	 * getMyFontRenderContext.
	 */
	private void paintDocumentObjects(Graphics2D graphics2D, Rectangle rectangle) {
		Rectangle rectangle1 = new Rectangle();
		int i = 3;
		float f = 1.0F;
		for (TemplateLayer workflowLayer = getFirstLayer(); workflowLayer != null; workflowLayer = getNextLayer(workflowLayer)) {
			if (workflowLayer.isVisible()) {
				fontRenderContext = graphics2D.getFontRenderContext();
				TemplateComponentFlow workflowPath = workflowLayer
						.getFirstObjectPos();
				while (workflowPath != null) {
					TemplateComponent workflowObject = workflowLayer
							.getObjectAtPos(workflowPath);
					// Steps over children, so only top-level objects receive a paint call from
					// this loop.
					workflowPath = workflowLayer
							.getNextObjectPosAtTop(workflowPath);
					if (workflowObject.isVisible()) {
						rectangle1.setBounds(workflowObject.getBoundingRect());
						workflowObject.expandRectByPenWidth(rectangle1);
						if (rectangle1.intersects(rectangle)) {
							workflowObject.paint(graphics2D, this);
						}
					}
				}
			}
		}
	}

	/**
	 * View-owned objects are drawn after the document, so ghosts and temporary links appear on
	 * top. The Swing controls in viewObjects are painted last and are not tested against the clip.
	 */
	private void paintViewObjects(Graphics2D graphics2D, Rectangle rectangle) {
		fontRenderContext = graphics2D.getFontRenderContext();
		Rectangle rectangle1 = new Rectangle();
		TemplateComponentFlow workflowPath = getFirstObjectPos();
		while (workflowPath != null) {
			TemplateComponent workflowObject = getObjectAtPos(workflowPath);
			workflowPath = getNextObjectPosAtTop(workflowPath);
			if (workflowObject.isVisible()) {
				rectangle1.setBounds(workflowObject.getBoundingRect());
				workflowObject.expandRectByPenWidth(rectangle1);
				if (rectangle1.intersects(rectangle)) {
					workflowObject.paint(graphics2D, this);
				}
			}
		}
		for (int i = 0; i < viewObjects.size(); i++) {
			ComponentControl viewControl = (ComponentControl) viewObjects
					.elementAt(i);
			viewControl.paint(graphics2D, this);
		}
	}

	/**
	 * Adds a free object at the front of the view list, where it is painted first and picked last.
	 * Objects with a parent, on a layer, or owned by another view are refused with null. An object
	 * already here is moved to the front and sent update hint 10; a new one is told it now belongs
	 * to this view.
	 */
	public TemplateComponentFlow addObjectAtHead(TemplateComponent templateComponent) {
		if (templateComponent == null) {
			return null;
		}
		if (templateComponent.getParent() != null) {
			return null;
		}
		if (templateComponent.getLayer() != null) {
			return null;
		}
		if (templateComponent.getView() != null) {
			if (!templateComponent.getView().equals(this)) {

				return null;
			}
			myObjects.removeObject(templateComponent);
			TemplateComponentFlow workflowComponentPath = myObjects
					.addObjectAtHead(templateComponent);
			templateComponent.update(10, 0, null);
			return workflowComponentPath;
		} else {
			TemplateComponentFlow workflowComponentPath = myObjects
					.addObjectAtHead(templateComponent);
			templateComponent.changeInView(this);
			return workflowComponentPath;
		}
	}

	/**
	 * Same rules as addObjectAtHead, but at the back of the list, where the object is painted last
	 * and picked first.
	 */
	public TemplateComponentFlow addObjectAtTail(TemplateComponent templateComponent) {
		if (templateComponent == null) {
			return null;
		}
		if (templateComponent.getParent() != null) {
			return null;
		}
		if (templateComponent.getLayer() != null) {
			return null;
		}
		if (templateComponent.getView() != null) {
			if (!templateComponent.getView().equals(this)) {
				return null;
			}
			myObjects.removeObject(templateComponent);
			TemplateComponentFlow workflowComponentPath = myObjects
					.addObjectAtTail(templateComponent);
			templateComponent.update(10, 0, null);
			return workflowComponentPath;
		} else {
			TemplateComponentFlow workflowComponentPath = myObjects
					.addObjectAtTail(templateComponent);
			templateComponent.changeInView(this);
			return workflowComponentPath;
		}
	}

	public TemplateComponentFlow getFirstObjectPos() {
		return myObjects.getFirstObjectPos();
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow templatePath) {
		return myObjects.getObjectAtPos(templatePath);
	}

	/**
	 * Skips children: it climbs from the object to its top-level owner's position in the owner's
	 * list and returns the entry after it. Iterating with this visits only top-level objects.
	 */
	public TemplateComponentFlow getNextObjectPosAtTop(
			TemplateComponentFlow WorkflowPath) {
		if (WorkflowPath == null) {
			return null;
		}
		TemplateComponent workflowObject = WorkflowPath.obj;
		for (; workflowObject.getParent() != null; workflowObject = workflowObject
				.getParent()) {
			WorkflowPath = workflowObject.getParent().getCurrentListPosition();
		}

		return WorkflowPath.next;
	}

	public TemplateComponentFlow getPrevObjectPos(TemplateComponentFlow templatePath) {
		return myObjects.getPrevObjectPos(templatePath);
	}

	public TemplateComponentFlow getLastObjectPos() {
		return myObjects.getLastObjectPos();
	}

	/**
	 * Depth-first successor. It enters a non-empty collection's first child, otherwise takes the
	 * next sibling, otherwise climbs parents until one has a following sibling. Returns null after
	 * the last object of the whole tree.
	 */
	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow WorkflowPath) {
		if (WorkflowPath == null) {
			return null;
		}
		Object obj = WorkflowPath.obj;
		if (obj instanceof TemplateComponentCollection) {
			TemplateComponentCollection templateComponentCollection = (TemplateComponentCollection) obj;
			if (!templateComponentCollection.isEmpty()) {
				return templateComponentCollection.getFirstObjectPos();
			}
		}
		TemplateComponentFlow parentPath;
		// Climb up through the parents until one has a following sibling
		for (WorkflowPath = WorkflowPath.next; WorkflowPath == null; WorkflowPath = parentPath.next) {
			TemplateCanvasArea parent = ((TemplateComponent) obj).getParent();
			if (parent == null) {
				return null;
			}
			parentPath = parent.getCurrentListPosition();
			obj = parent;
		}

		return WorkflowPath;
	}

	/**
	 * Same ownership rules as addObjectAtHead. An object already listed here is moved to the new
	 * place. One that is owned by this view but not found in the list is inserted and handled as
	 * new.
	 */
	public TemplateComponentFlow insertObjectBefore(TemplateComponentFlow templatePath,
			TemplateComponent templateComponent) {
		if (templatePath == null || templateComponent == null) {
			return null;
		}
		if (templateComponent.getParent() != null) {
			return null;
		}
		if (templateComponent.getLayer() != null) {
			return null;
		}
		if (templateComponent.getView() != null) {
			if (!templateComponent.getView().equals(this)) {

				return null;
			}
			TemplateComponentFlow workflowComponentPath = myObjects
					.findObject(templateComponent);
			if (workflowComponentPath != null) {
				myObjects.removeObjectAtPos(workflowComponentPath);
				workflowComponentPath = myObjects.insertObjectBefore(
						templatePath, templateComponent);
				templateComponent.update(10, 0, null);
				return workflowComponentPath;
			}
		}
		TemplateComponentFlow workflowComponentPath = myObjects
				.insertObjectBefore(templatePath, templateComponent);
		templateComponent.changeInView(this);
		return workflowComponentPath;
	}

	/**
	 * Mirror of insertObjectBefore that places the object after the given position.
	 */
	public TemplateComponentFlow insertObjectAfter(TemplateComponentFlow templatePath,
			TemplateComponent templateComponent) {
		if (templatePath == null || templateComponent == null) {
			return null;
		}
		if (templateComponent.getParent() != null) {
			return null;
		}
		if (templateComponent.getLayer() != null) {
			return null;
		}
		if (templateComponent.getView() != null) {
			if (!templateComponent.getView().equals(this)) {
				return null;
			}
			TemplateComponentFlow workflowComponentPath = myObjects
					.findObject(templateComponent);
			if (workflowComponentPath != null) {
				myObjects.removeObjectAtPos(workflowComponentPath);
				workflowComponentPath = myObjects.insertObjectAfter(templatePath,
						templateComponent);
				templateComponent.update(10, 0, null);
				return workflowComponentPath;
			}
		}
		TemplateComponentFlow workflowComponentPath = myObjects.insertObjectAfter(
				templatePath, templateComponent);
		templateComponent.changeInView(this);
		return workflowComponentPath;
	}

	/**
	 * Moving to the tail puts the object last in paint order and first for pickObject.
	 */
	public void bringObjectToFront(TemplateComponent templateComponent) {
		addObjectAtTail(templateComponent);
	}

	public void sendObjectToBack(TemplateComponent templateComponent) {
		addObjectAtHead(templateComponent);
	}

	/**
	 * Children are removed by their parent. Top-level objects are removed from the view list and
	 * told they no longer belong to a view. Objects of another view are left alone.
	 */
	public void removeObject(TemplateComponent templateComponent) {
		if (templateComponent == null) {
			return;
		}
		if (!templateComponent.getView().equals(this)) {
			return;
		}
		TemplateCanvasArea templateCanvasArea = templateComponent.getParent();
		if (templateCanvasArea != null) {
			templateCanvasArea.removeObject(templateComponent);
		} else {
			TemplateComponentFlow workflowPath = findObject(templateComponent);
			if (workflowPath != null) {
				removeObjectAtPos(workflowPath);
			}
		}
	}

	/**
	 * Returns the removed object, or null when the position held none. Only a real removal clears
	 * the object's view.
	 */
	public TemplateComponent removeObjectAtPos(TemplateComponentFlow templatePath) {
		TemplateComponent templateComponent1 = myObjects.removeObjectAtPos(templatePath);
		if (templateComponent1 != null) {
			templateComponent1.changeInView(null);
		}
		return templateComponent1;
	}

	public TemplateComponentFlow findObject(TemplateComponent templateComponent) {
		return myObjects.findObject(templateComponent);
	}

	/**
	 * Copies both scrollbar values into the view position, and a missing bar leaves that axis
	 * unchanged. It is ignored while updateScrollbars sets the bars, which would otherwise feed
	 * its own values back.
	 */
	private void onScrollEvent() {
		if (canScroll) {
			return;
		}
		Point point = getViewPosition();
		int i = point.x;
		int j = point.y;
		JScrollBar jscrollbar = getHorizontalScrollBar();
		if (jscrollbar != null) {
			i = jscrollbar.getValue();
		}
		jscrollbar = getVerticalScrollBar();
		if (jscrollbar != null) {
			j = jscrollbar.getValue();
		}
		setViewPosition(i, j);
	}

	/**
	 * Fires hint 9 with the old color and flag 0. The secondary setter uses flag 1, so listeners
	 * can tell which color changed.
	 */
	public void setPrimarySelectionColor(Color color) {
		Color color1 = getPrimarySelectionColor();
		super.setPrimarySelectionColor(color);
		fireUpdate(9, 0, color1);
	}

	public void setSecondarySelectionColor(Color color) {
		Color color1 = getSecondarySelectionColor();
		super.setSecondarySelectionColor(color);
		fireUpdate(9, 1, color1);
	}

	protected TemplateComponent selectObject(TemplateComponent templateComponent) {
		return getSelection().selectObject(templateComponent);
	}

	/**
	 * Ctrl+A selects objects lying wholly inside a rectangle built from this
	 * component's bounds.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		if (keyEvent.isControlDown() && keyEvent.getKeyCode() == KeyEvent.VK_A) {
			Rectangle bound = new Rectangle();
			bound.setRect(getX(), getY(), getWidth(), getHeight());
			this.setVisible(true);
			selectInBox(bound);
		} else {
			// Any other key goes to onKeyEvent, which acts only on page up and page down.
			onKeyEvent(keyEvent);
		}
		// Alt is tracked independently of the branch above. keyReleased clears it on the release
		// of any key.
		if ((keyEvent.getKeyCode() == KeyEvent.VK_ALT)) {
			alKeyPressed = true;
		}

	}

	public void keyReleased(KeyEvent keyevent) {
		alKeyPressed = false;
	}

	public void keyTyped(KeyEvent keyevent) {
	}

	/**
	 * Page up and page down scroll one block of the vertical bar, or of the horizontal bar with
	 * ctrl held. The new value is kept at or above the minimum for page down and at or below the
	 * maximum for page up; setValue then clamps it into the bar's range. For example, value 400
	 * with block 550 gives 950 on page down.
	 */
	public void onKeyEvent(KeyEvent keyEvent) {
		int i = keyEvent.getKeyCode();
		if (i == KeyEvent.VK_PAGE_UP || i == KeyEvent.VK_PAGE_DOWN) {
			JScrollBar jscrollbar;
			if (keyEvent.isControlDown()) {
				jscrollbar = getHorizontalScrollBar();
			} else {
				jscrollbar = getVerticalScrollBar();
			}
			if (jscrollbar == null) {
				return;
			} else {
				byte byte1;
				int l;
				if (i == KeyEvent.VK_PAGE_UP) {
					byte1 = -1;
					l = jscrollbar.getMaximum();
				} else {
					byte1 = 1;
					l = jscrollbar.getMinimum();
				}
				int j = jscrollbar.getValue();
				int k = jscrollbar.getBlockIncrement(byte1);
				j += byte1 * k;
				if (byte1 == 1) {
					j = Math.max(j, l);
				} else {
					j = Math.min(j, l);
				}
				jscrollbar.setValue(j);
				return;
			}
		} else {
			return;
		}

	}

	/**
	 * Places the canvas in the interior minus the room taken by each visible scrollbar, puts the
	 * bars along its right and bottom edges, and shows the corner only when both bars are visible.
	 * Each block increment is the visible extent in document units minus one unit, but at least
	 * one unit, so paging keeps one unit of overlap. For example, a 600 pixel wide canvas at scale
	 * 1 with unit 50 pages by 550. The scrollbars are recomputed last, which may validate again if
	 * their visibility changes.
	 */
	public void doLayout() {
		super.doLayout();
		JComponent corner = getCorner();
		JScrollBar horizontalScrollBar = getHorizontalScrollBar();
		JScrollBar verticalScrollBar = getVerticalScrollBar();

		int width = getWidth();
		int height = getHeight();
		Insets insets = getInsets();
		int leftPlace = insets.left;
		int topPlace = insets.top;
		int widthForVerticalSrcollBar = 0;
		int heighForHorizontalScrollBar = 0;
		if ((horizontalScrollBar != null) && horizontalScrollBar.isVisible()) {
			heighForHorizontalScrollBar = horizontalScrollBar.getHeight();
		}
		if ((verticalScrollBar != null) && verticalScrollBar.isVisible()) {
			widthForVerticalSrcollBar = verticalScrollBar.getWidth();
		}
		int left = width - widthForVerticalSrcollBar - insets.right;
		int top = height - heighForHorizontalScrollBar - insets.bottom;
		int widthofRectangle = left - leftPlace;
		int heightofRectangle = top - topPlace;
		getCanvas().setBounds(leftPlace, topPlace, widthofRectangle,
				heightofRectangle);
		if ((horizontalScrollBar != null) && horizontalScrollBar.isVisible()) {
			horizontalScrollBar.setBounds(leftPlace, top, widthofRectangle,
					heighForHorizontalScrollBar);
			int visibleHorizontalScrollBar = horizontalScrollBar
					.getUnitIncrement();
			int horizontalMovablePortion = (int) ((double) widthofRectangle / getXScale());
			int blockOfHorizontalScrollBar = Math.max(
					visibleHorizontalScrollBar, horizontalMovablePortion
							- visibleHorizontalScrollBar);
			horizontalScrollBar.setBlockIncrement(blockOfHorizontalScrollBar);
		}
		if ((verticalScrollBar != null) && verticalScrollBar.isVisible()) {
			verticalScrollBar.setBounds(left, topPlace,
					widthForVerticalSrcollBar, heightofRectangle);
			int visibleVerticalScrollBar = verticalScrollBar
					.getUnitIncrement();
			int verticalMovablePortion = (int) ((double) heightofRectangle / getYScale());
			int blockOfVerticalScrollBar = Math.max(visibleVerticalScrollBar,
					verticalMovablePortion - visibleVerticalScrollBar);
			verticalScrollBar.setBlockIncrement(blockOfVerticalScrollBar);
		}
		if (corner != null) {
			if ((widthForVerticalSrcollBar != 0)
					&& (heighForHorizontalScrollBar != 0)) {
				corner.setBounds(left, top, widthForVerticalSrcollBar,
						heighForHorizontalScrollBar);
				corner.setVisible(true);
			} else {
				corner.setVisible(false);
			}
		}
		updateScrollbars();
	}

	/**
	 * Reacts only after a change. Structural and layer-wide hints restore the selection handles
	 * and repaint everything. A removal drops the object from the selection and repaints its area.
	 * A change repaints the new area and, if the object existed, the previous one, then refreshes
	 * handles: after a geometry change for objects that have handles, after a visibility change
	 * for selected objects. An insert repaints the new area, and size or top-left changes only
	 * update the scrollbars.
	 */
	public void documentChanged(TemplateDocumentEvent workflowDocumentEvent) {
		if (workflowDocumentEvent.isBeforeChanging()) {
			return;
		}
		TemplateComponent templateComponent = workflowDocumentEvent.getWorkflowObject();
		switch (workflowDocumentEvent.getHint()) {
		default:
			break;

		case TemplateDocumentEvent.UPDATE_ALL:
		case TemplateDocumentEvent.PAPER_COLOR_CHANGED:
		case TemplateDocumentEvent.LAYER_INSERT:
		case TemplateDocumentEvent.LAYER_REMOVE:
		case TemplateDocumentEvent.LAYER_MOVE:
		case TemplateDocumentEvent.LAYER_CHANGE:
		case TemplateDocumentEvent.LAYER_TRANSPARENCY_CHANGE:
		case TemplateDocumentEvent.LAYER_VISIBLE_CHANGE:
		case TemplateDocumentEvent.ARRANGED:
			getSelection().restoreSelectionHandles(null);
			updateView();
			break;

		case TemplateDocumentEvent.REMOVED:
			getSelection().clearSelection(templateComponent);
			// The event's own rectangle is overwritten and used as scratch space for the repaint
			// area.
			Rectangle rectangle = workflowDocumentEvent.getRectangle();
			rectangle.setBounds(templateComponent.getBoundingRect());
			templateComponent.expandRectByPenWidth(rectangle);
			convertDocToView(rectangle);
			rectangle.grow(1, 1);
			updateView(rectangle);
			break;

		case TemplateDocumentEvent.CHANGED:
			Rectangle rectangle1 = workflowDocumentEvent.getRectangle();
			rectangle1.setBounds(templateComponent.getBoundingRect());
			templateComponent.expandRectByPenWidth(rectangle1);
			convertDocToView(rectangle1);
			rectangle1.grow(1, 1);
			updateView(rectangle1);
			if (templateComponent.getExists()) {
				rectangle1.setBounds(templateComponent.getMyPrevRect());
				templateComponent.expandRectByPenWidth(rectangle1);
				convertDocToView(rectangle1);
				rectangle1.grow(1, 1);
				updateView(rectangle1);
			}
			if (workflowDocumentEvent.getFlags() == TemplateComponent.ChangedGeometry) {
				TemplateGroup theworkflowselection1 = getSelection();
				if (theworkflowselection1.getNumHandles(templateComponent) > 0) {
					if (templateComponent.isVisible()) {
						templateComponent
								.showSelectionHandles(theworkflowselection1);
					} else {
						templateComponent
								.hideSelectionHandles(theworkflowselection1);
					}
				}
			} else if (workflowDocumentEvent.getFlags() == TemplateComponent.ChangedVisible) {
				TemplateGroup theworkflowselection2 = getSelection();
				if (theworkflowselection2.isSelected(templateComponent)) {
					if (templateComponent.isVisible()) {
						templateComponent
								.showSelectionHandles(theworkflowselection2);
					} else {
						templateComponent
								.hideSelectionHandles(theworkflowselection2);
					}
				}
			}
			break;

		case TemplateDocumentEvent.INSERTED:
			Rectangle rectangle2 = workflowDocumentEvent.getRectangle();
			rectangle2.setBounds(templateComponent.getBoundingRect());
			templateComponent.expandRectByPenWidth(rectangle2);
			convertDocToView(rectangle2);
			rectangle2.grow(1, 1);
			updateView(rectangle2);
			break;

		case TemplateDocumentEvent.SIZE_CHANGED:
			updateScrollbars();
			break;

		case TemplateDocumentEvent.TOPLEFT_CHANGED:
			updateScrollbars();
			break;
		}
	}

	/**
	 * Drawing surface and event sink. Mouse, drag-source and drop-target callbacks are forwarded
	 * to the outer view's on* methods, and painting goes to onPaintComponent. It also opens the
	 * property dialogs for double clicks. Borders are suppressed by the empty setBorder and
	 * paintBorder.
	 */
	public class TemplateViewCanvas extends JComponent implements Autoscroll,
			MouseListener, MouseMotionListener, DragGestureListener,
			DragSourceListener, DropTargetListener {

		public TemplateViewArea myWorkflowView;
		/**
		 * Number of child Swing components. While it is nonzero, optimized drawing is reported
		 * off, so Swing repaints overlapping children correctly.
		 */
		private int myComponents = 0;

		TemplateViewCanvas(TemplateViewArea viewArea) {
			// Not opaque, because the view paints the document's paper color itself.
			setOpaque(false);
			setBackground(Color.blue);
			myWorkflowView = viewArea;
		}

		public void setBorder(Border border) {
		}

		protected void paintBorder(Graphics graphics) {
		}

		protected void paintComponent(Graphics graphics) {
			myWorkflowView.onPaintComponent(graphics);

		}

		/**
		 * Selects the object under the canvas point, then opens a dialog for each top-level
		 * selected object, chosen by the studio type behind getApp and by the node's class. In the
		 * process studio, a loop begin or end opens its dialog and ends the method. In the
		 * application and business flow studios, several dialog calls catch and ignore exceptions.
		 */
		public void showPropertyDialog(Point point) {

			// The point is in canvas pixels and is converted to document units before picking.
			TemplateComponent templateComponent = TemplateViewArea.this
					.pickDocObject(TemplateViewArea.this.viewToDocCoords(point), true);
			templateComponent = TemplateViewArea.this.getSelection()
					.selectObject(templateComponent);
			TemplateGroup templatecomponentgroup = TemplateViewArea.this
					.getSelection();
			// When nothing ends up selected, no dialog opens.
			if (templatecomponentgroup.isEmpty()) {
				return;
			}
			TemplateComponentFlow templatePath = templatecomponentgroup
					.getFirstObjectPos();
			while (templatePath != null) {
				TemplateComponent theWorkflowObject = templatecomponentgroup
						.getObjectAtPos(templatePath);
				templatePath = templatecomponentgroup
						.getNextObjectPos(templatePath);
				if (!theWorkflowObject.isTopLevel()) {
					continue;
				}
				if (TemplateViewArea.this.getApp() instanceof ProcessBuilderStudio) {
					if (theWorkflowObject instanceof StartNode) {
						editStart((StartNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof TaskNode) {
						editTask((TaskNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof ResolutionNode) {
						editResolution((ResolutionNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof BeginNode) {
						editBegin((BeginNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof EndNode) {
						editEnd((EndNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof DoneNode) {
						editDone((DoneNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof AndNode) {
						editAnd((AndNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof OrNode) {
						editOr((OrNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof TransactionStartNode) {
						editTransactionStart((TransactionStartNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof TransactionEndNode) {
						editTransactionEnd((TransactionEndNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof DecisionNode) {
						editDecision((DecisionNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof EventNode) {
						editEvent((EventNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof ProcessNode) {
						editProcess((ProcessNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof LoopBeginNode) {
						editLoopBegin((LoopBeginNode) theWorkflowObject);
						return;
					} else if (theWorkflowObject instanceof LoopEndNode) {
						editLoopEnd((LoopEndNode) theWorkflowObject);
						return;
					}

					else if (theWorkflowObject instanceof ContinueNode) {
						editContinue((ContinueNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof BreakNode) {
						editBreak((BreakNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof SwitchNode) {
						editSwitch((SwitchNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof SplitterNode) {
						editSplitter((SplitterNode) theWorkflowObject);

					} else if (theWorkflowObject instanceof ConditionalJoinNode) {
						editConditionalJoin((ConditionalJoinNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof SendJSPNode) {
						editSendJSP((SendJSPNode) theWorkflowObject);
					}

				}

				if (TemplateViewArea.this.getApp() instanceof ApplicationBuilderStudio) {
					if (theWorkflowObject instanceof StartNode) {
						try {
							editappStart((StartNode) theWorkflowObject);
						} catch (Exception e) {
						}
					} else if (theWorkflowObject instanceof DoneNode) {
						try {
							editappDone((DoneNode) theWorkflowObject);
						} catch (Exception e) {
						}
					} else if (theWorkflowObject instanceof DecisionNode) {
						editDecision((DecisionNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof ProcessNode) {
						try {
							editappProcess((ProcessNode) theWorkflowObject);

						} catch (Exception e) {
						}
					} else if (theWorkflowObject instanceof TaskNode) {
						try {
							editappTask((TaskNode) theWorkflowObject);
						} catch (Exception e) {
						}
					} else if (theWorkflowObject instanceof StrutsConfigNode) {
						try {
							editappStrutsConfig((StrutsConfigNode) theWorkflowObject);
						} catch (Exception e) {
						}
					}
					else if (theWorkflowObject instanceof SwitchNode) {
						editSwitch((SwitchNode) theWorkflowObject);
					}
					else if (theWorkflowObject instanceof SendJSPNode) {
						editSendJSP((SendJSPNode) theWorkflowObject);
					}
				}

				if (TemplateViewArea.this.getApp() instanceof BusinessFlowBuilderStudio) {
					if (theWorkflowObject instanceof ProcessNode) {
						editbfbProcess((ProcessNode) theWorkflowObject);
					} else if (theWorkflowObject instanceof DecisionNode) {
						editDecision((DecisionNode) theWorkflowObject);
					}
					// In the business flow studio the start, task and end tests are separate ifs
					// after the process/decision chain, so each runs independently of the earlier
					// ones.
					if (theWorkflowObject instanceof StartNode) {
						try {
							editbfbStart((StartNode) theWorkflowObject);
						} catch (Exception e) {
						}
					}
					if (theWorkflowObject instanceof TaskNode) {
						try {
							editBfbTask((TaskNode) theWorkflowObject);
						} catch (Exception e) {
						}
					}
					if (theWorkflowObject instanceof EndNode) {
					}
					if (theWorkflowObject instanceof DoneNode) {
						try {
							editbfbDone((DoneNode) theWorkflowObject);
						} catch (Exception e) {
						}

					} else if (theWorkflowObject instanceof EventNode) {

						editbfbEvent((EventNode) theWorkflowObject);
					}else if (theWorkflowObject instanceof SplitterNode) {
						editbfbSplitter((SplitterNode) theWorkflowObject);

					} else if (theWorkflowObject instanceof ConditionalJoinNode) {
						editbfbConditionalJoin((ConditionalJoinNode) theWorkflowObject);
					}else if (theWorkflowObject instanceof LoopBeginNode) {
						editbfbLoopBeginNode((LoopBeginNode) theWorkflowObject);
					}else if (theWorkflowObject instanceof LoopEndNode) {
						editbfbLoopEndNode((LoopEndNode) theWorkflowObject);
					}
				}
			}
		}

		public void deleteObject() {
			TemplateViewArea.this.deleteSelection();
		}

		/**
		 * Each edit method creates its dialog with the view's frame as owner, which may be null,
		 * and does not keep the dialog.
		 */
		public void editBegin(BeginNode node) {

			BeginDialog beginDialog = new BeginDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		public void editEnd(EndNode node) {

			EndDialog endDialog = new EndDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		public void editStart(StartNode node) {

			StartDialog startDialog = new StartDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		/**
		 * The template id passed to the dialog is null here, and any exception while creating the
		 * dialog is caught and ignored.
		 */
		public void editappStart(StartNode node) {

			try {
				String currentTemplateDefId = null;
				StartAFBDialog startAFBDialog = new StartAFBDialog(getFrame(),
						node, TemplateViewArea.this.getApp(),
						currentTemplateDefId);
			} catch (Exception e) {

			}

		}

		public void editbfbStart(StartNode node) {

			try {
				String currentBFBDefId = null;
				String currentTemplateDefId = null;
				StartDialog startDialog = new StartDialog(getFrame(), node,
						TemplateViewArea.this.getApp(), currentTemplateDefId,
						currentBFBDefId);
			} catch (Exception e) {

			}

		}

		public void editappDone(DoneNode node) {

			try {
				String currentTemplateDefId = null;
				DoneAFBDialog doneAFBDialog = new DoneAFBDialog(getFrame(),
						node, TemplateViewArea.this.getApp(),
						currentTemplateDefId);
			} catch (Exception e) {

			}

		}

		public void editbfbDone(DoneNode node) {

			try {
				String currentTemplateDefId = null;
				String currentBusinessFlowDefId = null;
				DoneDialog doneDialog = new DoneDialog(getFrame(), node,
						TemplateViewArea.this.getApp(), currentTemplateDefId,
						currentBusinessFlowDefId);
			} catch (Exception e) {

			}

		}

		public void editappProcess(ProcessNode node) {

			try {
				String currentTemplateDefId = null;

			} catch (Exception e) {

			}

		}

		public void editappTask(TaskNode node) {

			try {
				String currentTemplateDefId = null;
				TaskDialog taskDialog = new TaskDialog(getFrame(), node,
						TemplateViewArea.this.getApp(), currentTemplateDefId);
			} catch (Exception e) {

			}

		}

		/**
		 * The dialog is built from the studio's template definition id and the node's label.
		 */
		public void editappStrutsConfig(StrutsConfigNode node) {

			try {
				String currentTemplateDefId = null;
				ActionCreateStrutsDialog actionCreateStrutsDialog = new ActionCreateStrutsDialog(
						TemplateViewArea.this.getApp().getTemplateDefinitionId(),
						TemplateViewArea.this.getApp(), node,
						node.getLabelString());
			} catch (Exception e) {

			}

		}

		public void editBfbTask(TaskNode node) {

			try {
				String bfb = null;
				String currentTemplateDefId = null;
				TaskDialog taskDialog = new TaskDialog(getFrame(), node,
						TemplateViewArea.this.getApp(), currentTemplateDefId,
						bfb);
			} catch (Exception e) {

			}

		}

		public void editbfbProcess(ProcessNode node) {

			try {
				String currentBusinessFlowDefId = null;

			} catch (Exception e) {

			}

		}

		public void editbfbSplitter(SplitterNode node) {

			SplitterDialog splitterDialog = new SplitterDialog(getFrame(),
					node, TemplateViewArea.this.getApp());

		}

		public void editbfbConditionalJoin(ConditionalJoinNode node) {

			ConditionalJoinDialog conditionalJoinDialog = new ConditionalJoinDialog(getFrame(),
					node, TemplateViewArea.this.getApp());

		}

		public void editbfbEvent(EventNode node) {
			EventDialog eventDialog = new EventDialog(getFrame(), node,
					TemplateViewArea.this.getApp().getTemplateDefinitionId(), TemplateViewArea.this
							.getApp());
		}

		public void editbfbLoopBeginNode(LoopBeginNode node) {
			LoopBeginDialog loopBeginDialog = new LoopBeginDialog(getFrame(), node,
					TemplateViewArea.this.getApp());	}

		public void editbfbLoopEndNode(LoopEndNode node) {
			LoopEndDialog loopEndDialog = new LoopEndDialog(getFrame(), node,
					TemplateViewArea.this.getApp());	
			}
		
		public void editTask(TaskNode node) {

			TaskDialog taskDialog = new TaskDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		public void editResolution(ResolutionNode node) {

			ResolutionDialog resolutionDialog = new ResolutionDialog(
					getFrame(), node, TemplateViewArea.this.getApp());

		}

		public void editBreak(BreakNode node) {

			BreakDialog breakDialog = new BreakDialog(getFrame(), node);

		}

		void editContinue(ContinueNode node) {

			ContinueDialog continueDialog = new ContinueDialog(getFrame(), node);

		}

		void editSwitch(SwitchNode node) {

			SwitchDialog switchDialog = new SwitchDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		void editProcess(ProcessNode node) {

			ProcessDialog processDialog = new ProcessDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		void editLoopBegin(LoopBeginNode node) {

			LoopBeginDialog loopBeginDialog = new LoopBeginDialog(getFrame(),
					node, TemplateViewArea.this.getApp());

		}

		void editLoopEnd(LoopEndNode node) {

			LoopEndDialog loopEndDialog = new LoopEndDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		public void editDone(DoneNode node) {

			DoneDialog doneDialog = new DoneDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		void editEvent(EventNode node) {

			EventDialog eventDialog = new EventDialog(getFrame(), node,
					TemplateViewArea.this.getApp().getTemplateDefinitionId(), TemplateViewArea.this
							.getApp());

		}

		void editSendJSP(SendJSPNode node) {

			SendJSPDialog sendJSPDialog = new SendJSPDialog(getFrame(), node,
					TemplateViewArea.this.getApp());

		}

		void editAnd(AndNode node) {

			AndDialog andNodeDialog = new AndDialog(getFrame(), node);

		}

		void editOr(OrNode node) {

			OrDialog orDialog = new OrDialog(getFrame(), node);

		}

		void editTransactionStart(TransactionStartNode node) {

			TransactionStartDialog transactionStartDialog = new TransactionStartDialog(
					getFrame(), node);

		}

		void editTransactionEnd(TransactionEndNode node) {
			TransactionEndDialog transactionEndDialog = new TransactionEndDialog(
					getFrame(), node, TemplateViewArea.this.getApp());
		}

		void editDecision(DecisionNode node) {

			DecisionDialog decisionDialog = new DecisionDialog(getFrame(),
					node, TemplateViewArea.this.getApp());

		}

		void editSplitter(SplitterNode node) {

			SplitterDialog splitterDialog = new SplitterDialog(getFrame(),
					node, TemplateViewArea.this.getApp());

		}

		void editConditionalJoin(ConditionalJoinNode node) {

			ConditionalJoinDialog conditionalJoinDialog = new ConditionalJoinDialog(
					getFrame(), node, TemplateViewArea.this.getApp());

		}

		/**
		 * For each selected loop begin whose end node id is set, finds the loop end with that
		 * numeric id on the default layer and simulates a button-1 press and release 20 units
		 * right of and below its coordinates. That click runs through doMouseClick, which selects
		 * the loop end together with its begin. A non-numeric end id makes parseInt throw
		 * NumberFormatException.
		 */
		public void showNodeName(Point point) {

			TemplateComponent templateComponent = TemplateViewArea.this
					.pickDocObject(TemplateViewArea.this.viewToDocCoords(point), true);
			templateComponent = TemplateViewArea.this.getSelection()
					.selectObject(templateComponent);
			TemplateGroup templatecomponentgroup = TemplateViewArea.this
					.getSelection();
			if (templatecomponentgroup.isEmpty()) {
				return;
			}
			TemplateComponentFlow templatePath = templatecomponentgroup
					.getFirstObjectPos();
			while (templatePath != null) {
				TemplateComponent theWorkflowObject = templatecomponentgroup
						.getObjectAtPos(templatePath);
				templatePath = templatecomponentgroup
						.getNextObjectPos(templatePath);
				if (!theWorkflowObject.isTopLevel()) {
					continue;
				}
				if (theWorkflowObject instanceof LoopBeginNode) {
					LoopEndNode loopEndNode;
					int linkId;
					ArrayList a1 = TemplateViewArea.this.getDocument()
							.getDefaultLayer().getWfObjects();
					for (int i = 0; i < a1.size(); i++) {
						if (a1.get(i) instanceof LoopEndNode) {
							loopEndNode = (LoopEndNode) a1.get(i);
							linkId = loopEndNode.getID();
							int b;
							if (((LoopBeginNode) theWorkflowObject)
									.getEndNodeID() != null) {
								b = Integer
										.parseInt(((LoopBeginNode) theWorkflowObject)
												.getEndNodeID());
								if (b == linkId) {
									int x = loopEndNode.getCoOrdinates().x;
									int y = loopEndNode.getCoOrdinates().y;
									// The same point serves as both the document and the canvas
									// point of the simulated press.
									point = new Point(x + 20, y + 20);
									TemplateViewArea.this.doMouseDown(16,
											point, point);
									TemplateViewArea.this.doMouseUp(16, point,
											point);
									
									break;
								}
							}

						}
					}

				}
			}

		}


		/**
		 * A double click opens the property dialogs, and a single click with Alt held shows the
		 * linked loop end. Then, for the studio type the app actually has, a single click also
		 * refreshes the property table when its menu item is on and a node is selected. Each block
		 * casts to one studio type; for any other type the cast throws and the empty catch skips
		 * the block.
		 */
		public void mouseClicked(MouseEvent mouseevent) {
			if (mouseevent.getClickCount() == 2) {
				try {
					Point point = new Point(mouseevent.getX(), mouseevent
							.getY());
					showPropertyDialog(point);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		
			if (mouseevent.getClickCount() == 1 && alKeyPressed) {
				Point point = new Point(mouseevent
						.getX(), mouseevent.getY());
				showNodeName(point);
				alKeyPressed = false;
			}

			try {
				if (((ProcessBuilderStudio) TemplateViewArea.this.getApp()).currentTreeNode.workbench.genMenuBar.propertyTable
						.isSelected()) {
					if (((ProcessBuilderStudio) TemplateViewArea.this.getApp()).showPropertyTableAction
							.getView().isNodeSelected()) {
						if (mouseevent.getClickCount() == 1) {
							Point point = new Point(mouseevent
									.getX(), mouseevent.getY());
							showNodeName(point);
							((ProcessBuilderStudio) TemplateViewArea.this.getApp()).showPropertyTableAction
									.getView().showPropertyTable();
						}
					}
				}
			} catch (Exception e) {
			}

			try {
				if (((ApplicationBuilderStudio) TemplateViewArea.this.getApp()).currentTreeNode.workbench.genMenuBar.propertyTable
						.isSelected()) {
					if (((ApplicationBuilderStudio) TemplateViewArea.this
							.getApp()).showPropertyTableAction.getView()
							.isNodeSelected()) {
						if (mouseevent.getClickCount() == 1) {
							Point point = new Point(mouseevent
									.getX(), mouseevent.getY());
							showNodeName(point);
							((ApplicationBuilderStudio) TemplateViewArea.this
									.getApp()).showPropertyTableAction.getView()
									.showPropertyTable();

						}
					}
				}
			} catch (Exception e) {
			}
			try {
				if (((BusinessFlowBuilderStudio) TemplateViewArea.this.getApp()).currentTreeNode.workbench.genMenuBar.propertyTable
						.isSelected()) {
					if (((BusinessFlowBuilderStudio) TemplateViewArea.this
							.getApp()).showPropertyTableAction.getView()
							.isNodeSelected()) {
						if (mouseevent.getClickCount() == 1) {
							Point point = new Point(mouseevent
									.getX(), mouseevent.getY());
							showNodeName(point);
							((BusinessFlowBuilderStudio) TemplateViewArea.this
									.getApp()).showPropertyTableAction.getView()
									.showPropertyTable();

						}
					}
				}
			} catch (Exception e) {
			}
		}
		/**
		 * Records the raw canvas point before the press is handled, for getTextConnectorStart and
		 * getTextConnectorEnd.
		 */
		public void mousePressed(MouseEvent mouseevent) {
			pressPoint = mouseevent.getPoint();
			myWorkflowView.onMousePressed(mouseevent);
		}

		public void mouseReleased(MouseEvent mouseevent) {
			myWorkflowView.onMouseReleased(mouseevent);
		}

		public void mouseEntered(MouseEvent mouseevent) {

		}

		public void mouseExited(MouseEvent mouseevent) {
		}

		public void mouseMoved(MouseEvent mouseevent) {
			myWorkflowView.onMouseMoved(mouseevent);
		}

		public void mouseDragged(MouseEvent mouseevent) {
			myWorkflowView.onMouseDragged(mouseevent);
		}

		public void dragGestureRecognized(DragGestureEvent draggestureevent) {
			myWorkflowView.onDragGestureRecognized(draggestureevent);
		}

		public void dragEnter(DragSourceDragEvent dragsourcedragevent) {
			myWorkflowView.onDragEnter(dragsourcedragevent);
		}

		public void dragOver(DragSourceDragEvent dragsourcedragevent) {
			myWorkflowView.onDragOver(dragsourcedragevent);
		}

		public void dropActionChanged(DragSourceDragEvent dragsourcedragevent) {
			myWorkflowView.onDropActionChanged(dragsourcedragevent);
		}

		public void dragExit(DragSourceEvent dragsourceevent) {
			myWorkflowView.onDragExit(dragsourceevent);
		}

		public void dragDropEnd(DragSourceDropEvent dragsourcedropevent) {
			myWorkflowView.onDragDropEnd(dragsourcedropevent);
		}

		public void dragEnter(DropTargetDragEvent droptargetdragevent) {
			myWorkflowView.onDragEnter(droptargetdragevent);
		}

		public void dragOver(DropTargetDragEvent droptargetdragevent) {
			myWorkflowView.onDragOver(droptargetdragevent);
		}

		public void dropActionChanged(DropTargetDragEvent droptargetdragevent) {
			myWorkflowView.onDropActionChanged(droptargetdragevent);
		}

		public void dragExit(DropTargetEvent droptargetevent) {
			myWorkflowView.onDragExit(droptargetevent);
		}

		public void drop(DropTargetDropEvent droptargetdropevent) {
			myWorkflowView.onDrop(droptargetdropevent);
		}

		/**
		 * Reports the view's cursor, so the mode 5 drag in dragGestureRecognized starts with the
		 * view's current cursor.
		 */
		public Cursor getCursor() {
			return myWorkflowView.getCursor();
		}

		public Insets getAutoscrollInsets() {
			return myWorkflowView.getAutoscrollInsets();
		}

		public void autoscroll(Point point) {
			myWorkflowView.autoscroll(point);
		}

		public String getToolTipText(MouseEvent mouseevent) {
			return myWorkflowView.getToolTipText(mouseevent);
		}

		/**
		 * Swing may use optimized drawing only while no child components overlap the canvas
		 * painting.
		 */
		public boolean isOptimizedDrawingEnabled() {
			return myComponents == 0;
		}

		/**
		 * Counts every addition. remove(int) decrements the count and remove(Component) recounts,
		 * which keeps it in step.
		 */
		protected void addImpl(Component component, Object obj, int i) {
			super.addImpl(component, obj, i);
			myComponents++;
		}

		public void remove(int i) {
			myComponents--;
			super.remove(i);
		}

		public void remove(Component component) {
			super.remove(component);
			myComponents = getComponentCount();
		}

		public void removeAll() {
			myComponents = 0;
			super.removeAll();
		}
	}

	/**
	 * XOR ghost of a link during a copy drag. It holds copies of the link's points and draws in
	 * XOR, so drawing it again erases it. It does nothing when it gains or loses selection.
	 */
	class SquareObject extends EBPACDraw {
		private final TemplateViewArea workflowView1;

		SquareObject(TemplateViewArea workflowView) {

			workflowView1 = workflowView;

		}

		public void paint(Graphics2D g, TemplateViewArea workflowPageView) {
			g.setXORMode(Color.white);
			super.paint(g, workflowPageView);
			g.setPaintMode();
		}

		protected void gainedSelection(TemplateGroup workflowComponentGroup) {
		}

		protected void lostSelection(TemplateGroup workflowComponentGroup) {
		}
	}

	/**
	 * XOR ghost of a node's bounding rectangle during a copy drag; only the outline is drawn.
	 */
	class RectangleObject extends EBPACPaint {

		private final TemplateViewArea workflowView1;

		RectangleObject(TemplateViewArea workflowView) {

			workflowView1 = workflowView;

		}

		RectangleObject(TemplateViewArea workflowView, Rectangle rectangle) {

			super(rectangle);

			workflowView1 = workflowView;

		}

		public void paint(Graphics2D g, TemplateViewArea workflowPageView) {
			g.setXORMode(Color.white);
			super.drawRect(g);
			g.setPaintMode();
		}

		protected void gainedSelection(TemplateGroup workflowComponentGroup) {
		}

		protected void lostSelection(TemplateGroup workflowComponentGroup) {
		}
	}

	/**
	 * One class for four roles, chosen by option. Role 0 is a listener that takes focus on a press
	 * and forwards scroll changes. Role 1 wraps a runnable and re-posts it with
	 * SwingUtilities.invokeLater when run. Role 2 sets a cursor directly, and role 3 reports
	 * dropComplete. Roles 2 and 3 are wrapped in role 1 so that their work runs on the event
	 * dispatch thread.
	 */
	class StudioViewHelper implements MouseListener, AdjustmentListener,
			Runnable {

		int option;
		Runnable runnable;
		TemplateViewArea workflowViewArea;
		Cursor myCursor;
		DropTargetDropEvent dropTargetEvent;
		boolean checkDrop;

		StudioViewHelper() {
			option = 0;
		}

		StudioViewHelper(Runnable runnable1) {
			option = 1;
			runnable = runnable1;
		}

		StudioViewHelper(TemplateViewArea workflowViewArea1, Cursor cursor1) {
			option = 2;
			workflowViewArea = workflowViewArea1;
			myCursor = cursor1;
		}

		StudioViewHelper(DropTargetDropEvent droptargetdropevent1,
				boolean flag1) {
			option = 3;
			dropTargetEvent = droptargetdropevent1;
			checkDrop = flag1;
		}

		public void mouseClicked(MouseEvent mouseevent) {

		}

		public void mouseReleased(MouseEvent mouseevent) {
		}

		public void mouseEntered(MouseEvent mouseevent) {

		}

		public void mouseExited(MouseEvent mouseevent) {

		}

		/**
		 * A press on a scrollbar or the view gives the view focus, so page keys work afterwards,
		 * unless mouse handling is disabled.
		 */
		public void mousePressed(MouseEvent mouseevent) {
			if (!isMouseEnabled()) {
				return;
			}
			if (!hasFocus()) {
				requestFocus();
			}
		}

		/**
		 * Every value change arrives here, whether from the user or from updateScrollbars;
		 * onScrollEvent ignores the latter.
		 */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			onScrollEvent();
		}

		public void run() {
			switch (option) {
			case 1:
				SwingUtilities.invokeLater(runnable);
				break;
			case 2:
				workflowViewArea.setCursorImmediately(myCursor);
				break;
			case 3:
				dropTargetEvent.dropComplete(checkDrop);
				break;
			}
		}

	}

}
