/*
 * One BPMNDatastructure is asked for the lanes of two pools in turn. The counts 2 and 1, and the
 * identity of the second pool's only lane, show that getLane answers for the pool it is given and
 * does not add lanes from earlier calls.
 */
package com.peldetia.bpmn.workbench.utils;

import static org.junit.Assert.assertEquals;

import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

/**
 * The XPDL save asks one BPMNDatastructure for the lanes of each pool in turn.
 */
public class BPMNDatastructureTest {

	/**
	 * Lanes are stacked 100 high from y 0, so two lanes fill the 400 by 200 pool exactly. Each
	 * lane gets the pool as its parent and is also added as its child.
	 */
	private static Pool poolWithLanes(String name, int lanes) {
		Pool pool = new Pool();
		pool.setName(name);
		pool.setBound(new Rectangle(0, 0, 400, 200));
		for (int i = 0; i < lanes; i++) {
			Lane lane = new Lane();
			lane.setBound(new Rectangle(0, 100 * i, 400, 100));
			lane.setParent(pool);
			pool.addChild(lane);
		}
		return pool;
	}

	@Test
	public void givesOnlyTheLanesOfEachPool() {
		BPMNDatastructure structure = new BPMNDatastructure();
		Pool first = poolWithLanes("First", 2);
		Pool second = poolWithLanes("Second", 1);
		assertEquals(2, structure.getLane(first).size());
		assertEquals(1, structure.getLane(second).size());
		assertEquals(second.getChildren().get(0), structure.getLane(second).get(0));
	}
}
