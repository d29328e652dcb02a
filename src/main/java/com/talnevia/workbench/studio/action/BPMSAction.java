package com.talnevia.workbench.studio.action;

import com.peldetia.platform.logger.BPMSLogger;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base of the studio's menu and toolbar actions: an Action that can also listen to a window,
 * with empty window hooks for the subclasses to override.
 */
public abstract class BPMSAction extends AbstractAction implements WindowListener {

	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	public BPMSAction() {
	}

	public BPMSAction(String name) {
		super(name);
	}

	public BPMSAction(String name, Icon icon) {
		super(name, icon);
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}
}
