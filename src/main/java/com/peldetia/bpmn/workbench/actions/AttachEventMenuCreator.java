/*
 * Builds an SWT menu of catching intermediate event kinds. Choosing an item adds an attached event
 * of that kind to each selected task, embedded sub-process or independent sub-process in the
 * active editor. Each getMenu call builds a fresh menu and disposes the previous one, and only the
 * latest is kept in the field for dispose to release. Every attachment runs as its own command on
 * the editor's command stack, so one undo step covers one event.
 */
package com.peldetia.bpmn.workbench.actions;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.ModelDocumentView;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;

/**
 * Sub-menu of the "attached event" entry: one item per catching intermediate event. Choosing one
 * attaches a new event of that kind to each selected task or sub-process, through the editor's
 * command stack.
 */
public class AttachEventMenuCreator implements IMenuCreator {

	/**
	 * Pairs of menu label and palette style string; the style string becomes the new event's type,
	 * and the row order is the menu order.
	 */
	private static final String[][] EVENTS = {
			{ "Message", BPMNPalette.MESSAGE_CATCH_INTER_TEMP },
			{ "Timer", BPMNPalette.TIMER_CATCH_INTER_TEMP },
			{ "Error", BPMNPalette.ERROR_CATCH_INTER_TEMP },
			{ "Cancel", BPMNPalette.CANCEL_CATCH_INTER_TEMP },
			{ "Compensation", BPMNPalette.COMPENSATION_CATCH_INTER_TEMP },
			{ "Conditional", BPMNPalette.CONDITIONAL_CATCH_INTER_TEMP },
			{ "Signal", BPMNPalette.SIGNAL_CATCH_INTER_TEMP },
			{ "Multiple", BPMNPalette.MULTIPLE_CATCH_INTER_TEMP } };

	/**
	 * The most recently built menu, owned by this creator and disposed when it is replaced or in
	 * dispose.
	 */
	private Menu menu;

	public Menu getMenu(Control parent) {
		return fill(new Menu(parent));
	}

	public Menu getMenu(Menu parent) {
		return fill(new Menu(parent));
	}

	public void dispose() {
		if (menu != null)
			menu.dispose();
	}

	private Menu fill(Menu newMenu) {
		// An earlier menu that has not already been disposed is released before the new one takes
		// its place.
		if (menu != null && !menu.isDisposed())
			menu.dispose();
		menu = newMenu;
		for (final String[] event : EVENTS) {
			MenuItem item = new MenuItem(menu, SWT.PUSH);
			item.setText(event[0]);
			// Because the loop variable is final, each listener captures its own row, so the item
			// picks its own style string.
			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					attach(event[1]);
				}
			});
		}
		return menu;
	}

	private void attach(final String style) {
		// The editor and the selection are read when the item is clicked, not when the menu was
		// built.
		IEditorPart editor = BPMNUtils.getActivePage().getActiveEditor();
		List selected = ((StructuredSelection) BPMNUtils.getActivePage().getSelection()).toList();
		for (Object part : selected) {
			// Selected entries that are not activity parts, or whose activity is not a task or
			// sub-process, are skipped without notice.
			if (!(part instanceof ActivityPart))
				continue;
			final Activity host = ((ActivityPart) part).getActivity();
			if (!(host instanceof Task || host instanceof EmbeddedSubprocess || host instanceof IndependentSubprocess))
				continue;
			// The event is built outside the command, so a redo after undo reuses the same object
			// with its 16 by 16 bound at 0,0.
			final Intermediate event = new ModelDocumentView().newIntermediateEvent();
			event.setType(style);
			event.setAttachedEvent(true);
			event.setBound(new Rectangle(0, 0, 16, 16));
			editor.getAdapter(CommandStack.class).execute(new Command("Attach event") {
				public void execute() {
					// The parent is set and the event is registered in the host's attached-event
					// list before it is added as a child.
					event.setParent((Parent) host);
					if (host instanceof Task)
						((Task) host).addAttachedEvent(event);
					else if (host instanceof EmbeddedSubprocess)
						((EmbeddedSubprocess) host).addAttachedEvent(event);
					else
						((IndependentSubprocess) host).addAttachedEvent(event);
					((Parent) host).addChild(event);
				}

				public void undo() {
					((Parent) host).removeChild(event);
				}
			});
		}
	}
}
