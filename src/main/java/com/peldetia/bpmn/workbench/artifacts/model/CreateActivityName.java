/*
 * Produces a name not yet used among the children of one Pool or one EmbeddedSubprocess, whichever
 * the constructor received. Both paths gather sibling names into a list. setActivityName then
 * appends "_1", "_2" and so on until the candidate is not in that list.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import java.util.ArrayList;

/*
 * This class has been created for generating a unique Activity name within pool and within embedded subprocess
 */

public class CreateActivityName {
	Pool pool = null;
	EmbeddedSubprocess embeddedsubprocess = null;

	public CreateActivityName(Pool pool) {
		this.pool = pool;
	}

	public CreateActivityName(EmbeddedSubprocess embeddedsubprocess) {
		this.embeddedsubprocess = embeddedsubprocess;
	}

	public String getActivityName(String name) {
		String tempActivityName = null;
		Activity activity = null;
		int i = 1;
		ArrayList<String> EntireActivity = new ArrayList<String>();

		if (pool != null) {
			for (int poolChild = 0; poolChild < pool.getChildren().size(); poolChild++) {
				activity = pool.getChildren().get(poolChild);
				EntireActivity.add(activity.getName());
			}
		}
		// For an instance built with only a subprocess, the list is still empty here, so the name
		// passes through unchanged before embedName runs.
		name = setActivityName(EntireActivity, i, tempActivityName, name);

		if (embeddedsubprocess != null && embeddedsubprocess.getChildren() != null) {
			name = embedName(embeddedsubprocess, name, EntireActivity);
		}
		return name;
	}

	public String embedName(EmbeddedSubprocess embeddedsubprocess, String name, ArrayList<String> EntireActivity) {
		String tempActivityName = null;
		Activity activity = null;
		int i = 1;
		// Gathers the names of this level's children. Nested subprocesses are visited with their
		// own separate list, so only this level's names reach setActivityName below.
		for (int embedChild = 0; embedChild < embeddedsubprocess.getChildren().size(); embedChild++) {
			activity = embeddedsubprocess.getChildren().get(embedChild);
			EntireActivity.add(activity.getName());
			// To get the child name of embeddedsubprocess
			if (embeddedsubprocess.getChildren().get(embedChild) instanceof EmbeddedSubprocess) {
				EmbeddedSubprocess childEmbeddedsubprocess = (EmbeddedSubprocess) embeddedsubprocess.getChildren().get(embedChild);
				if (childEmbeddedsubprocess.getChildren() != null) {
					ArrayList<String> EntireChildActivity = new ArrayList<>();
					embedName(childEmbeddedsubprocess, name, EntireChildActivity);
				}
			}
		}
		name = setActivityName(EntireActivity, i, tempActivityName, name);
		return name;
	}

	public String setActivityName(ArrayList<String> EntireActivity, int i, String tempActivityName, String name) {
		// Example: list ["Task","Task_1"] with name "Task" gives "Task_1", which is taken, so i
		// becomes 2 and the result is "Task_2". The match against existing names ignores case, but
		// the contains check on each candidate does not.
		for (int k = 0; k < EntireActivity.size(); k++) {
			if (EntireActivity.get(k).toString().equalsIgnoreCase(name)) {
				// i is not reset between matches, so a later match keeps counting from where the
				// previous one stopped.
				while (true) {
					tempActivityName = name + "_" + i;
					if (EntireActivity.contains(tempActivityName)) {
						i++;
					} else {
						name = tempActivityName;
						break;
					}
				}

			}
		}
		return name;
	}

}
