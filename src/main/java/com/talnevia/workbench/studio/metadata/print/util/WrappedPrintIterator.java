package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Graphics;

/** A PrintIterator that hands everything to the iterator it wraps; subclasses decorate it. */
public class WrappedPrintIterator implements PrintIterator {

	private PrintIterator iterator;

	public WrappedPrintIterator(PrintIterator iterator) {
		this.iterator = iterator;
	}

	public Painter getNext(Graphics graphics, int maxWidth, int maxHeight) {
		return iterator.getNext(graphics, maxWidth, maxHeight);
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}
}
