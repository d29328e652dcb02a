package com.peldetia.bpmn.workbench.editor;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action bar contributor of the BPMN editor: gives the window's Edit menu Undo, Redo and Delete
 * (and their keys) the active editor's actions, which act on its command stack.
 */
public class BPMNEditorContributor extends ActionBarContributor {

	protected void buildActions() {
	}

	protected void declareGlobalActionKeys() {
		addGlobalActionKey(ActionFactory.UNDO.getId());
		addGlobalActionKey(ActionFactory.REDO.getId());
		addGlobalActionKey(ActionFactory.DELETE.getId());
	}
}
