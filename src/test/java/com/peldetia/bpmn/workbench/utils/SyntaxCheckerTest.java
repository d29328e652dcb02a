package com.peldetia.bpmn.workbench.utils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.ModelDocumentView;

import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

/**
 * The syntax checker reports each problem in a message box on the active shell. With no window
 * open there is no active shell and the first box fails to open, so where the checker stops shows
 * what it reported: an unconnected node stops it in the connection check, a correct chart only at
 * the final "validated" box.
 */
public class SyntaxCheckerTest {

	private static Chart chart;

	private static String stopPoint(Chart checked) {
		chart = checked;
		try {
			new SyntaxChecker() {
				public void getChart() {
					this.chart = SyntaxCheckerTest.chart;
				}
			};
			fail("the checker opened no message box");
		} catch (IllegalArgumentException e) {
			for (StackTraceElement frame : e.getStackTrace())
				if (frame.getClassName().equals(SyntaxChecker.class.getName()))
					return frame.getMethodName();
		}
		return null;
	}

	private static Chart chart(boolean connectEnd) {
		ModelDocumentView models = new ModelDocumentView();
		Chart chart = new Chart("c");
		Pool pool = new Pool();
		pool.setName("Pool");
		pool.setParent(chart);
		chart.addChild(pool);
		Activity start = models.newStartEvent();
		start.setType("NONE_START_TEMPLATE");
		Activity end = models.newEndEvent();
		end.setType("NONE_END_TEMPLATE");
		for (Activity a : new Activity[] { start, end }) {
			a.setBound(new Rectangle(0, 0, 40, 40));
			a.setParent(pool);
			pool.addChild(a);
		}
		if (connectEnd) {
			Path path = new Path(Path.SEQ_CONNECTION.intValue());
			path.setSource(start);
			path.setTarget(end);
			path.attachSource();
			path.attachTarget();
		}
		return chart;
	}

	/** Start flows into link throws A and B; link catches A and B flow into the end. */
	private static Chart linkedChart(boolean catchesFirst) {
		ModelDocumentView models = new ModelDocumentView();
		Chart chart = new Chart("c");
		Pool pool = new Pool();
		pool.setName("Pool");
		pool.setParent(chart);
		chart.addChild(pool);
		Activity start = models.newStartEvent();
		start.setType("NONE_START_TEMPLATE");
		Activity end = models.newEndEvent();
		end.setType("NONE_END_TEMPLATE");
		Intermediate[] links = new Intermediate[4];
		for (int i = 0; i < 4; i++) {
			links[i] = models.newIntermediateEvent();
			links[i].setType(i < 2 ? "LINK_CATCH_INTER_TEMP" : "LINK_THROW_INTER_TEMP");
			links[i].setLinkName(i % 2 == 0 ? "A" : "B");
		}
		Activity[] order = catchesFirst ? new Activity[] { start, end, links[0], links[1], links[2], links[3] }
				: new Activity[] { start, end, links[2], links[3], links[0], links[1] };
		for (Activity a : order) {
			a.setBound(new Rectangle(0, 0, 40, 40));
			a.setParent(pool);
			pool.addChild(a);
		}
		Activity[][] flows = { { start, links[2] }, { start, links[3] }, { links[0], end }, { links[1], end } };
		for (Activity[] flow : flows) {
			Path path = new Path(Path.SEQ_CONNECTION.intValue());
			path.setSource(flow[0]);
			path.setTarget(flow[1]);
			path.attachSource();
			path.attachTarget();
		}
		return chart;
	}

	@Test
	public void passesMatchedLinkEventsInEitherOrder() {
		assertTrue(stopPoint(linkedChart(true)).equals("<init>"));
		assertTrue(stopPoint(linkedChart(false)).equals("<init>"));
	}

	@Test
	public void reportsAnUnconnectedNode() {
		assertTrue(stopPoint(chart(false)).equals("transitionTraverse"));
	}

	@Test
	public void passesAConnectedChart() {
		assertTrue(stopPoint(chart(true)).equals("<init>"));
	}
}
