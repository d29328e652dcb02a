package com.talnevia.workbench.studio.metadata.print;

import java.util.EventObject;

/** Represents an event fired after attributes of the PrintManager have changed.
 *
 *	@see PrintManager
 *  @see PrintManagerListener
 */
class PrintManagerEvent extends EventObject {

	/**
	 * A bit set: setPageFormat can combine several flags, so test each with flags & FLAG_x.
	 */
	private int     flags;

	// event flags; can be combined
	public static final int  FLAG_PAGE_SIZE =  1;
	public static final int  FLAG_IMG_SIZE  =  2;
	public static final int  FLAG_IMG_POSITION = 4;
	/**
	 * Fired when the print or the scale changes, which also discards the layout.
	 */
	public static final int  FLAG_PRINT     =  8;




	/**
	* Constructs a PrintManagerEvent.
	* @param   source   a reference to the PrintManager instance responsible for the notification
	* @param	flags	one or more of the event flags;FLAG_PAGE_SIZE, FLAG_IMG_SIZE, FLAG_IMG_POSITION, FLAG_PRINT
	*/
	PrintManagerEvent(Object source, int flags) {
		super(source);
		this.flags = flags;
	}




	/** Returns one or more of the event flags to indicate the change.<br>
	* @return one or more of the event flags: FLAG_PAGE_SIZE, FLAG_IMG_SIZE, FLAG_IMG_POSITION, FLAG_PRINT
	*/
	public int getFlags() {
		return flags;
	}




}
