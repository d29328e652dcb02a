package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.Dialog;
import java.util.Hashtable;

/**
 * Modal editor of a subscribe message event: the publish message fields plus TimeOut.
 */
public class SubscribeMessageDialog extends PublishMessageDialog {

	public SubscribeMessageDialog(Dialog frame, String title, Hashtable properties, ProcessDrawing std, String defID) {
		super(frame, title, properties, std, defID, true);
	}
}
