// Stand-in for the workflow engine's Stopwatch (engine not here): times a workflow run in milliseconds.
package com.talnevia.engine.workflowprocessor.log;

public class Stopwatch {

	private long startTime;

	private long stopTime;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	public long getElapsedTime() {
		return stopTime - startTime;
	}
}
