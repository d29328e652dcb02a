package com.talnevia.core.queue;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A named, bounded message queue of a delivery channel (capacity and fairness as given).
 */
public class CustomQueue extends ArrayBlockingQueue {

	private String name;

	public CustomQueue(int capacity, boolean fair) {
		super(capacity, fair);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
