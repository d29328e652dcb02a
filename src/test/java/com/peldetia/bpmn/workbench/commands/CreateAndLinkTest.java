/*
 * Each test builds a new chart with one pool, wraps the pool in a bare edit part through partOf,
 * creates activities with create and joins them with link, so every step runs the commands the
 * editor's policies run. The tests then check only the model: the pool's children, a node's bound,
 * each node's source and target connection lists, and the incoming and outgoing path lists. Each
 * test uses its own chart id and keeps its state in locals, so the tests do not depend on their
 * order.
 */
package com.peldetia.bpmn.workbench.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;
import com.peldetia.bpmn.workbench.editor.BPMNPalette.ActivityType;
import com.peldetia.bpmn.workbench.factory.ModelFactory;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.junit.Test;

/**
 * A Start, a Task and an End are created in a pool of a chart through the palette's factories and
 * CreationConstraintCommand, then linked by sequence flows through PathCommand, as the editor's
 * policies do. (Dropping on the chart itself also records the pools of the open editor, which
 * needs the running workbench, so the nodes go into a pool.)
 */
public class CreateAndLinkTest {

	/**
	 * Commands that take a parent EditPart read the model through it. This wrapper therefore only
	 * has to hold the model: its figure is an empty Figure and it has no policies, because nothing
	 * is rendered or clicked.
	 */
	public static EditPart partOf(final Object model) {
		EditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return new Figure();
			}

			// Left empty because the tests call commands directly rather than through edit
			// policies.
			protected void createEditPolicies() {
			}
		};
		part.setModel(model);
		return part;
	}

	/** The pool is put on the chart directly: the palette names new pools after those of the open editor. */
	private static Pool pool(Chart chart) {
		// The fixed id "pool1" can't clash, because every test puts this pool on a chart of its
		// own.
		Pool pool = new Pool();
		pool.setObjectId("pool1");
		pool.setName("Pool");
		pool.setParent(chart);
		chart.addChild(pool);
		return pool;
	}

	/**
	 * The palette's ModelFactory builds the node for the given template and type, and
	 * CreationConstraintCommand places it under the parent's model at (x, 20) with a zero-size
	 * rectangle. For x = 120 the test expects the bound Rectangle(120, 20, width, height), where
	 * width and height are the task's own size. The cast assumes the factory returns an Activity
	 * for these templates.
	 */
	public static Activity create(String style, ActivityType type, EditPart parent, int x) {
		Activity activity = (Activity) new ModelFactory(style, type).getNewObject();
		new CreationConstraintCommand(activity, new Rectangle(x, 20, 0, 0), parent).execute();
		return activity;
	}

	/**
	 * Both ends and both anchor names are set before execute. The tests use "out_proc1" on the
	 * source and "in_proc" on the target. The path is returned even when the command refuses the
	 * link, and refusesAFlowIntoTheStart relies on that to check that neither end lists it.
	 */
	private static Path link(Activity source, String sourceAnchor, Activity target, String targetAnchor) {
		Path path = new Path(Path.SEQ_CONNECTION.intValue());
		path.setLineType(BPMNPalette.PathType.SEQUENCEFLOW);
		PathCommand command = new PathCommand();
		command.setPath(path);
		command.setSource(source);
		command.setSourceName(sourceAnchor);
		command.setTarget(target);
		command.setTargetName(targetAnchor);
		command.execute();
		return path;
	}

	@Test
	public void createsNodesAndLinksThem() {
		Chart chart = new Chart("chart1");
		EditPart poolPart = partOf(pool(chart));

		Activity start = create(BPMNPalette.NONE_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20);
		Activity task = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 120);
		Activity end = create(BPMNPalette.NONE_END_TEMPLATE, ActivityType.END_EVENT, poolPart, 240);

		// The pool is read back through the edit part to show that creation added the children to
		// the same object partOf wrapped.
		Pool pool = (Pool) poolPart.getModel();
		assertEquals(3, pool.getChildren().size());
		assertTrue(start instanceof Start && task instanceof Task && end instanceof End);
		assertEquals(pool, task.getParent());
		// The expected bound takes x from create (120), y 20, and the size the task already
		// reports, so the zero-size creation rectangle must not shrink the node.
		assertEquals(new Rectangle(120, 20, task.getSize().width, task.getSize().height), task.getBound());

		Path first = link(start, "out_proc1", task, "in_proc");
		Path second = link(task, "out_proc1", end, "in_proc");

		assertTrue(start.getSourceConnections().contains(first));
		assertTrue(task.getTargetConnections().contains(first));
		assertTrue(task.getSourceConnections().contains(second));
		assertTrue(end.getTargetConnections().contains(second));
		assertEquals(start, first.getSource());
		assertEquals(end, second.getTarget());
		// The command must give each flow an object id, and the two flows must get different ids.
		assertTrue(first.getObjectId() != null && !first.getObjectId().equals(second.getObjectId()));
	}

	@Test
	public void refusesAFlowIntoTheStart() {
		Chart chart = new Chart("chart2");
		EditPart poolPart = partOf(pool(chart));
		Activity start = create(BPMNPalette.NONE_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20);
		Activity task = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 120);

		// The flow runs from the task into the start event, and the assertions expect the command
		// to attach it to neither end.
		Path back = link(task, "out_proc1", start, "in_proc");

		assertFalse(start.getTargetConnections().contains(back));
		assertFalse(task.getSourceConnections().contains(back));
	}

	@Test
	public void deletesAFlowAgainAfterUndo() {
		Chart chart = new Chart("chart3");
		EditPart poolPart = partOf(pool(chart));
		Activity start = create(BPMNPalette.NONE_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20);
		Activity task = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 120);
		Path flow = link(start, "out_proc1", task, "in_proc");

		// Execute, undo and redo run on one command. After undo the flow is back on the start, and
		// redo must detach it again from both ends.
		ConnectionDeleteCommand delete = new ConnectionDeleteCommand(flow);
		delete.execute();
		assertFalse(start.getSourceConnections().contains(flow));
		assertFalse(task.getTargetConnections().contains(flow));
		delete.undo();
		assertTrue(start.getSourceConnections().contains(flow));
		delete.redo();
		assertFalse(start.getSourceConnections().contains(flow));
		assertFalse(task.getTargetConnections().contains(flow));
	}

	@Test
	public void undoingADeletionKeepsTheFlowsId() {
		Chart chart = new Chart("chart5");
		EditPart poolPart = partOf(pool(chart));
		Activity start = create(BPMNPalette.NONE_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20);
		Activity task = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 120);
		Path flow = link(start, "out_proc1", task, "in_proc");
		// The id is captured before the deletion so the test can check that undo leaves it
		// unchanged.
		String id = flow.getObjectId();

		ConnectionDeleteCommand delete = new ConnectionDeleteCommand(flow);
		delete.execute();
		delete.undo();
		assertEquals(id, flow.getObjectId());
	}

	@Test
	public void reconnectingAFlowMovesItInTheModelLists() {
		Chart chart = new Chart("chart4");
		EditPart poolPart = partOf(pool(chart));
		Activity start = create(BPMNPalette.NONE_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20);
		Activity task = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 120);
		Activity other = create(BPMNPalette.NONE_TASK_TEMPLATE, ActivityType.TASK, poolPart, 240);
		Path flow = link(start, "out_proc1", task, "in_proc");

		// This command is given only a new target, so it must move the existing flow out of the
		// task's incoming list into the other task's.
		PathCommand target = new PathCommand();
		target.setPath(flow);
		target.setTarget(other);
		target.setTargetName("in_proc");
		target.execute();
		assertFalse(task.getListOfIncomingPath().contains(flow));
		assertTrue(other.getListOfIncomingPath().contains(flow));

		// This command is given only a new source, so the flow leaves the start's outgoing list
		// for the task's, running from task to other.
		PathCommand source = new PathCommand();
		source.setPath(flow);
		source.setSource(task);
		source.setSourceName("out_proc1");
		source.execute();
		assertFalse(start.getListOfOutgoingPath().contains(flow));
		assertTrue(task.getListOfOutgoingPath().contains(flow));
	}
}
