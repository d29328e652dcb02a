package com.talnevia.workbench.studio.process;

import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Each constructed action stays in a static registry until free() is called. updataAllActions sets
 * each registered action's enabled state from canAct().
 */
public abstract class EBPACAction extends AbstractAction {

	private Container app;

	private static Vector allActions = new Vector();

	protected EBPACAction(String s, Container drawing) {

		super(s);
		init(drawing);

	}

	protected EBPACAction(String s, Icon icon, Container drawing) {

		super(s, icon);
		init(drawing);

	}

	private void init(Container ds) {

		app = ds;
		allActions.add(this);

	}

	public static Vector getAllActions() {

		return allActions;

	}

	private Container getApps() {

		return app;

	}

	private void updateEnabled() {

		setEnabled(canAct());

	}

	public void free() {

		allActions.removeElement(this);

		app = null;

	}

	/**
	 Updates the enabled state of all registered actions.
	 */
	public static void updataAllActions() {

		int size = allActions.size();

		for (int i = 0; i < size; i++) {

			EBPACAction a = (EBPACAction) allActions.elementAt(i);

			a.updateEnabled();

		}

	}

	/**
	 The {@link com.talnevia.workbench.studio.process.ProcessDrawing} (if any) associated with this action.
	 */

	private ProcessDrawing getApp() {

		// The container must be a ProcessDrawing or this cast throws. After free() app is null, so
		// getView and canAct throw.
		return (ProcessDrawing) getApps();

	}

	/**
	 The {@link com.talnevia.workbench.studio.process.ProcessView} (if any) associated with this action.
	 */

	public ProcessView getView() {

		return getApp().getCurrentView();

	}

	/**
	 By default, an action is only usable if there is a current {@link com.talnevia.workbench.studio.process.ProcessView}.
	 */

	public boolean canAct() {

		return getView() != null;

	}

}
