/*
 * Makes a pool name unique by appending "_1", "_2" and so on. It first checks the name list stored
 * under the current chart's path in the Activator's PoolMap. It then repeats the same suffix
 * search against the current chart's list of pools.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*
 * This class has been created for generating a unique Pool name within chart
 */

public class CreatePoolName {
	public String getPoolName(String name) {
		Set set = Activator.getDefault().PoolMap.entrySet();
		set.iterator();
		Map.Entry<String, Object> me = null;
		Iterator poolobjitr = set.iterator();
		String tempWorkflowName = null;
		int i;
		// Steps the entry iterator once per map entry; only the entry whose key equals the current
		// chart path is used.
		for (int l = 0; l < Activator.getDefault().PoolMap.size(); l++) {
			me = (Map.Entry<String, Object>) poolobjitr.next();
			if (me.getKey().equals(BPMNUtils.getCurrentChartPath())) {
				ArrayList EntirePool = (ArrayList) me.getValue();
				i = 1;
				for (int k = 0; k < EntirePool.size(); k++) {
					// Example: list ["Pool","Pool_1"] with name "Pool" gives "Pool_1", which is
					// taken, so the result is "Pool_2". The match here ignores case, while
					// contains below is case-sensitive.
					if (EntirePool.get(k).toString().equalsIgnoreCase(name)) {
						while (true) {
							tempWorkflowName = name + "_" + i;
							if (EntirePool.contains(tempWorkflowName))
								i++;
							else {
								name = tempWorkflowName;
								break;
							}

						}
					}
				}
			}
		}

		// Runs after the map pass, so the name it starts from may already carry a suffix; i
		// restarts at 1.
		if (BPMNUtils.getCurrentChart() != null && BPMNUtils.getCurrentChart().getListOfPool() != null) {
			i = 1;
			for (int j = 0; j < BPMNUtils.getCurrentChart().getListOfPool().size(); j++) {
				if (BPMNUtils.getCurrentChart().getListOfPool().contains(name))
					while (true) {
						tempWorkflowName = name + "_" + i;
						if (BPMNUtils.getCurrentChart().getListOfPool().contains(tempWorkflowName))
							i++;
						else {
							name = tempWorkflowName;
							break;
						}

					}
			}
		}

		return name;
	}

}
