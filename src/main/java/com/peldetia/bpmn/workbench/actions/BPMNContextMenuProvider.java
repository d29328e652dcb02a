/*
 * Builds the right-click menu of the BPMN diagram viewer from actions looked up by id in a GEF
 * action registry. buildContextMenu adds entries only while the active chart is not selectable. It
 * adds undo, redo and properties every time, and delete and save only when they are enabled. It
 * then checks the current workbench selection through showAttachedAction and showInstanceAction to
 * decide whether the attached-event and instances entries appear. Both helpers read the active
 * page's selection, skip chart parts and treat every other selected element as an ActivityPart.
 * The registry must be set before the menu is built.
 */
package com.peldetia.bpmn.workbench.actions;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.ChartPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.EmbeddedSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.IndependentSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.TaskPart;

import java.util.List;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class BPMNContextMenuProvider extends ContextMenuProvider {
	/**
	 * Source of every menu action; it is set by the constructor or the setter and read on each
	 * buildContextMenu call.
	 */
	private ActionRegistry actionRegistry;

	public BPMNContextMenuProvider(EditPartViewer viewer,
			ActionRegistry registry) {
		super(viewer);
		setActionRegistry(registry);
	}

	private ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	public void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}
	
	/**
	 * Returns true at the first selected non-chart part that is a task, embedded subprocess or
	 * independent subprocess, and false on an empty selection; for example {ChartPart, TaskPart}
	 * skips the chart and returns true on the task.
	 */
	private boolean showAttachedAction() {
		StructuredSelection selection = (StructuredSelection)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
		List listOfActivity = selection.toList();
		for(int i = 0; i < listOfActivity.size(); i++) {
			if(listOfActivity.get(i) instanceof ChartPart)
				continue;
			ActivityPart part = (ActivityPart)listOfActivity.get(i);			
			if(part instanceof TaskPart || part instanceof EmbeddedSubprocessPart || part instanceof IndependentSubprocessPart) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same scan as showAttachedAction, but it returns true only when some selected part is a
	 * pool.
	 */
	private boolean showInstanceAction() {
		StructuredSelection selection = (StructuredSelection)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
		List listOfActivity = selection.toList();
		for(int i = 0; i < listOfActivity.size(); i++) {
			if(listOfActivity.get(i) instanceof ChartPart)
				continue;
			ActivityPart part = (ActivityPart)listOfActivity.get(i);
			if(part instanceof PoolPart) {
				return true;
			}
		}
		return false;
	}

	public void buildContextMenu(IMenuManager menu) {
		// A selectable chart, such as the instance chart that CustomizeTemplateChart marks
		// selectable, gets no entries at all, so its menu stays empty.
		if(!BPMNUtils.getActiveChart().getSelectable()) {
		// The standard groups must exist before any appendToGroup call can place an action in
		// them.
		GEFActionConstants.addStandardActionGroups(menu);
		IAction action;

		action = getActionRegistry().getAction(ActionFactory.UNDO.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

		action = getActionRegistry().getAction(ActionFactory.REDO.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		action = getActionRegistry().getAction(BPMNActionFactory.OPEN_PROPERTY.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
		action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		// Delete and save are shown only when enabled, while undo, redo and properties are
		// appended whatever their state.
		if (action.isEnabled()) 
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

		action = getActionRegistry().getAction(ActionFactory.SAVE.getId());
		if (action.isEnabled())
			menu.appendToGroup(GEFActionConstants.GROUP_SAVE, action);
		
		if(showAttachedAction()) {
		action = getActionRegistry().getAction(BPMNActionFactory.ATTACHEDEVENT_PROPERTY.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
		// Each menu build attaches a fresh AttachEventMenuCreator to the same registry action.
		action.setMenuCreator(new AttachEventMenuCreator());
		}
		if(showInstanceAction()) {
		action = getActionRegistry().getAction(BPMNActionFactory.INSTANCE.getId());
		// The instances entry is disabled before it is added, so it appears greyed out in this
		// menu.
		action.setEnabled(false);
		menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
		}

		action = getActionRegistry().getAction(BPMNActionFactory.FONTCHOOSER_PROPERTY.getId());
		// The font entry is likewise shown disabled.
		action.setEnabled(false);
		menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
		}
	}
}
