/*
 * Deletes an activity from its parent and reverses that on undo. setParent and setChild must be
 * called before execute. Execute records the activity's incoming and outgoing paths, detaches them
 * and removes the child. Undo re-adds the child, reattaches each recorded path at both ends and
 * puts it back into its endpoints' path lists.
 */
package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Path;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * Removes an activity from its parent together with its connections; undo puts both back.
 */
public class DeleteCommand extends Command {

	private EditPart parentPart;
	private EditPart childPart;
	private Parent parent;
	private Activity child;
	/** The connections cut on execute, restored on undo. */
	private List<Path> paths = new ArrayList<Path>();

	public void setParentPart(EditPart parentPart) {
		this.parentPart = parentPart;
	}

	public void setChildPart(EditPart childPart) {
		this.childPart = childPart;
	}

	public void setParent(Parent parent) {
		this.parent = parent;
	}

	public void setChild(Activity child) {
		this.child = child;
	}

	public void execute() {
		// Cleared so that a redo after an undo records only the current connections instead of
		// appending duplicates to the earlier ones.
		paths.clear();
		paths.addAll(child.getTargetConnections());
		paths.addAll(child.getSourceConnections());
		child.removeAllConnections();
		parent.removeChild(child);
	}

	public void undo() {
		parent.addChild(child);
		child.setParent(parent);
		for (Path path : paths) {
			path.attachSource();
			path.attachTarget();
			path.getSource().addOutgoingPathToList(path);
			path.getTarget().addIncomingPathToList(path);
		}
	}
}
