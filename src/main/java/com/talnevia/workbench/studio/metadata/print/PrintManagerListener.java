package com.talnevia.workbench.studio.metadata.print;

import java.util.EventListener;

/**
 * The interface PrintManagerListener specifies the common form of a
 * listener to PrintManagerEvents, events notifying changes in the state
 * of a PrintManager, typically a change in the PageFormat,
 * represented by a PrintManagerEvent instance.
 *
 * @see PrintManagerEvent
 * @see PrintManager
 *
 */
public interface PrintManagerListener extends EventListener {

	/**
	 * Invoked if the state of the PrintManager has changed.
	 * @param	e details of the change
	 */
	void onPrintManagerChange(PrintManagerEvent e);

}
