package com.peldetia.bpmn.workbench.artifacts.editpart;

import static org.junit.Assert.assertEquals;

import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.factory.PartFactory;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * A lane of a resized pool is resized too, when both are flagged as size changed as the lane
 * refreshes.
 */
public class LanePartTest {

	@Test
	public void laneRefreshWithLaneAndPoolResizedEnds() {
		Chart chart = new Chart("chart1");
		Pool pool = new Pool();
		pool.setObjectId("pool1");
		pool.setBound(new Rectangle(20, 20, 400, 150));
		pool.setParent(chart);
		chart.addChild(pool);
		Lane lane = new Lane();
		lane.setObjectId("lane1");
		lane.setBound(new Rectangle(0, 0, 100, 20));
		lane.setParent(pool);
		pool.addChild(lane);

		// The edit parts are built by the editor's factory, as the editor's viewer builds them
		// (its update manager needs the display).
		Display.getDefault();
		GraphicalViewerImpl viewer = new GraphicalViewerImpl();
		viewer.setEditPartFactory(new PartFactory());
		viewer.setContents(chart);
		PoolPart poolPart = (PoolPart) viewer.getEditPartRegistry().get(pool);
		LanePart lanePart = (LanePart) viewer.getEditPartRegistry().get(lane);

		pool.getBound().width = 600;
		poolPart.setSizeChanged(true);
		lanePart.setSizeChanged(true);
		lanePart.refreshVisuals();

		assertEquals(600 - 26, lane.getBound().width);
	}
}
