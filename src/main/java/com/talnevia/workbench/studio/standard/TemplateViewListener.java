package com.talnevia.workbench.studio.standard;

public interface TemplateViewListener extends EBPACListener {
	/**
	 * Receives the view's updates: the hint says what changed (1 document replaced, 7 scrolled, 8
	 * scale, 9 selection colour, 10 click, 11 double click, ...).
	 */
	public void viewChanged(TemplateViewEvent evt);
}
