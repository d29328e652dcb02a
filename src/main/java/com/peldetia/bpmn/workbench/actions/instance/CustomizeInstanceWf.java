/*
 * Marks the activities of a pool from server rows. Each row names an activity and gives its status
 * code. Matched activities become COMPLETED or RUNNING, and every other child of the pool becomes
 * NOTSTARTED.
 */
package com.peldetia.bpmn.workbench.actions.instance;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The <code>CustomizeInstanceWf</code> marks the activities of a pool with
 * their instance status.
 */
public class CustomizeInstanceWf {
	
	/**
	 * The mapping of this pool resolves row names to activities, and its children get NOTSTARTED
	 * when no row names them.
	 */
	private Pool pool;
	
	public CustomizeInstanceWf(Pool pool) {
		this.pool = pool;
	}
	
	/**
	 * Element 6 of each row is the key into getActivityIdMapping, and element 4 must be an
	 * Integer. For example, a row with status 5 gives COMPLETED and status 3 gives RUNNING. A
	 * repeated name takes the status of its later row.
	 */
	public void doCustomizeWf(List<Vector> idInfo ){
		List<Activity> activityList = new ArrayList<Activity>();
		for(int i = 0 ; i<idInfo.size();i++){
			Vector vector = idInfo.get(i);
			String name = (String)vector.get(6);
			int status = (Integer)vector.get(4);
			Activity activity = pool.getActivityIdMapping().get(name);
			// status 5 marks a completed activity
			if(status == 5) {
				activity.setEbpacStatus(EbpacStatus.COMPLETED);
			} else {
			activity.setEbpacStatus(EbpacStatus.RUNNING);
			}
			// Collects the activities that were marked so the second pass knows which children to
			// leave alone.
			activityList.add(activity);
			
		}
		// Must run after the first loop; any child not named in a row is reset to NOTSTARTED.
		for(Activity aActivity : pool.getChildren()) {
			if(!activityList.contains(aActivity))
				aActivity.setEbpacStatus(EbpacStatus.NOTSTARTED);
		}		
	}

	/**
	 * Writes each entry as key=value followed by four spaces, in HashMap iteration order; for
	 * example {a=1} gives "a=1    ".
	 */
	private void createToolTipString(Activity aActivity,
			HashMap<String, String> variableInfo) 
	{
		StringBuffer buffer = new StringBuffer();
		Set<String> keys = variableInfo.keySet();
		for(String aKey : keys) 
		{
			String aValue = variableInfo.get(aKey);
			buffer.append(aKey);
			buffer.append("=");
			buffer.append(aValue);
			buffer.append("    ");
		}
		aActivity.setToolTipText(buffer.toString());
	}

}
