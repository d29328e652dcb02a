/*
 * Reduces a chart to the top-level activity whose name equals the given name and makes the result
 * selectable for instance display. The kept activity is treated as a pool. It is moved to (10,10),
 * its message connections are removed, and it and its children are marked selectable.
 */
package com.peldetia.bpmn.workbench.actions.instance;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.util.List;

import org.eclipse.core.runtime.Assert;

/**
 * The <code>CustomizeTemplateChart</code> reduces a template chart to the
 * named pool for showing instances.
 */
public class CustomizeTemplateChart {
	
	private Chart chart;
	private String name;
	
	public CustomizeTemplateChart (Chart chart, String name) {
		Assert.isNotNull(chart);
		Assert.isNotNull(name);
		this.chart = chart;
		this.name = name;
	}
	
	/**
	 * Changes and returns the same chart object. Every top-level child whose name differs is
	 * removed. With no match, the chart is left without children but is still marked selectable.
	 */
	public Chart doCustomize(){

		List<Activity> children = chart.getChildren();
		for(Activity aActivity : children) {
			String activityName = aActivity.getName();
			if(name.equals(activityName)) {
				showInstancePool(aActivity);
			} else {
				chart.removeChild(aActivity);
			}
		}
		chart.setSelectable(true);
		return chart;
	}

	private void showInstancePool(Activity aActivity) {
		Pool pool = (Pool)aActivity;
		pool.getBound().x = 10;
		pool.getBound().y = 10;
		pool.removeAllMsgConnections();
		pool.setSelectable(true);
		// Starts at 1 and counts Task children, so a pool with two tasks ends at 3.
		int count =1;
		for(Activity child : pool.getChildren()) {
			child.setSelectable(true);
			if(child instanceof Task) {
				count++;
			}
		}
	}

}
