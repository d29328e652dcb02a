/*
 * Before each test, a ProcessTemplateDocument is set up holding a start node and a task node. They
 * are joined by a NodeFlowLink made by pressing on the start's output port and releasing on the
 * task's input port. The tests then drive the view through key events, a mouse press, selection,
 * copy and delete. They read the links back by walking the document's top-level objects. The
 * document, view, both nodes and the link are rebuilt for every test.
 */
package com.talnevia.workbench.studio.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateLink;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The process builder's canvas: nodes inserted through the view, linked by pressing on an output
 * port and releasing on an input port, moved, copied and deleted.
 */
public class ProcessTemplateViewTest {

	private ProcessTemplateDocument doc;
	private ProcessTemplateView view;
	private StartNode start;
	private TaskNode task;
	/**
	 * The link made in setup, read from the start's output port; tests compare its end points with
	 * the ports' link points.
	 */
	private NodeFlowLink link;

	@Before
	public void linkStartToTask() {
		doc = new ProcessTemplateDocument("PB");
		view = new ProcessTemplateView(doc, true);
		view.insertStart("T1");
		view.insertTask("T1");
		// insertStart and insertTask leave the new nodes in the view's startNode and taskNode
		// fields, which is how the test gets hold of them.
		start = view.startNode;
		task = view.taskNode;
		// Puts the task at (250, 120); the key tests count their expected positions from these
		// coordinates.
		task.setTopLeft(new Point(250, 120));

		Point from = start.getOutputPort().getSpotLocation(0, null);
		Point to = task.getInputPort().getSpotLocation(0, null);
		// The press on the start's output spot followed by the release on the task's input spot is
		// the gesture that creates the link.
		view.doMouseDown(16, from, from);
		view.doMouseUp(16, to, to);
		link = (NodeFlowLink) start.getOutputPort().getFirstLink();
	}

	private List links() {
		List list = new ArrayList();
		// Walks the document's objects from the first position onward and keeps only TemplateLink
		// instances, in document order.
		for (TemplateComponentFlow pos = doc.getFirstObjectPos(); pos != null; pos = doc.getNextObjectPosAtTop(pos)) {
			if (doc.getObjectAtPos(pos) instanceof TemplateLink) {
				list.add(doc.getObjectAtPos(pos));
			}
		}
		return list;
	}

	@Test
	public void dragFromOutputToInputPortLinksTheNodes() {
		assertEquals(1, links().size());
		assertSame(task.getInputPort(), link.getToConnector());
		// getNextID holds Integer ids, so the task's int id is boxed before the contains check.
		assertTrue(start.getNextID().contains(new Integer(task.getID())));
		assertTrue(!task.getInputPort().isFree());
		// The link's end point must sit exactly on the input port's link point.
		assertEquals(task.getInputPort().getToLinkPoint(null), link.getEndPoint());
	}

	@Test
	public void movingANodeMovesItsLinkEnd() {
		view.getSelection().selectObject(task);
		// One down-arrow press moves the task's top from 120 to 130, a 10-pixel step, and both
		// ends of the link must follow.
		view.onKeyEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		assertEquals(130, task.getTop());
		assertEquals(task.getInputPort().getToLinkPoint(null), link.getEndPoint());
		assertEquals(start.getOutputPort().getFromLinkPoint(null), link.getStartPoint());
	}

	@Test
	public void leftKeyMovesTheSelectionOneStep() {
		view.getSelection().selectObject(start);
		view.getSelection().extendSelection(task);
		view.onKeyEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		// With both nodes selected, the left arrow moves the task from 250 to 240, the same
		// 10-pixel step.
		assertEquals(240, task.getLeft());
	}

	@Test
	public void leftKeyStopsTheSelectionAtTheLeftEdge() {
		task.setTopLeft(new Point(5, 120));
		view.getSelection().selectObject(task);
		view.onKeyEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		// From a left of 5, a 10-pixel step would reach -5; the expected left is 0, so the move is
		// clamped at the edge.
		assertEquals(0, task.getLeft());
	}

	@Test
	public void pressOnAConnectorStartInAScrolledViewFindsItsEnd() {
		// The view is scrolled 200 pixels to the right, so the press point must be converted from
		// document to view coordinates.
		view.setViewPosition(new Point(200, 0));
		view.insertConnectStart("T1");
		view.insertConnectorEnd("T1");
		Point press = view.docToViewCoords(view.connNode.getLocation());
		// Moves the press point 15 pixels right and 10 down from the connector start's location.
		press.translate(15, 10);
		view.getCanvas().dispatchEvent(new MouseEvent(view.getCanvas(), MouseEvent.MOUSE_PRESSED, 0, 0, press.x, press.y, 1, false, MouseEvent.BUTTON1));
		// connectorEndCheck must return the connector end inserted with this start, even though
		// view and document coordinates differ by the scroll.
		assertSame(view.connEnd, view.connectorEndCheck());
	}

	@Test
	public void copyOfSelectionBringsLinkedCopies() {
		view.getSelection().selectObject(start);
		view.getSelection().extendSelection(task);
		view.getSelection().extendSelection(link);
		// The copies are placed 200 pixels below the originals.
		doc.copyFromCollection(view.getSelection(), new Point(0, 200), doc.createDefaultCopyEnvironment());

		List links = links();
		// The original link plus its copy; the copy comes second in document order.
		assertEquals(2, links.size());
		TemplateLink copy = (TemplateLink) links.get(1);
		// The copied link attaches to a new StartNode rather than to the original one.
		assertTrue(copy.getFromConnector().getParent() instanceof StartNode);
		assertNotSame(start, copy.getFromConnector().getParent());
		assertEquals(task.getTop() + 200, copy.getToConnector().getParent().getTop());
	}

	@Test
	public void deletingANodeRemovesItsLinks() {
		view.getSelection().selectObject(task);
		// Deleting the task must also remove the link, free the start's output port and clear the
		// task's id from the start's next list.
		view.deleteSelection();
		assertTrue(links().isEmpty());
		assertNull(start.getOutputPort().getFirstLink());
		assertTrue(start.getNextID().isEmpty());
	}
}
