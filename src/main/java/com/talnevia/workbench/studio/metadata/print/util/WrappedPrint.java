package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;

/** A Print that hands everything to the Print it wraps; subclasses decorate it. */
public class WrappedPrint implements Print {

	private Print content;

	public WrappedPrint(Print content) {
		this.content = content;
	}

	public Print getPrint() {
		return content;
	}

	public PrintIterator getPrintIterator() {
		return content.getPrintIterator();
	}

	public Dimension getPreferredSize(Graphics graphics) {
		return content.getPreferredSize(graphics);
	}
}
