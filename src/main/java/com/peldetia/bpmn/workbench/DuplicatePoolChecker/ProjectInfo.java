package com.peldetia.bpmn.workbench.DuplicatePoolChecker;

import java.util.ArrayList;

/*
 * Holds a chart path together with the names of its pools.
 */

public class ProjectInfo {
	
	
	public String path;
	
	
	/*
	 * Arraylist of Pool name.
	 */
	public ArrayList Pool;

	/*
	 * Getters and setters.
	 */
	public ArrayList getPool() {
		return Pool;
	}

	public void setPool(ArrayList pool) {
		Pool = pool;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	
}
