/*
 * Base helpers for building template diagrams. They place an activity in a parent, connect two
 * activities with a registered path, configure send and receive tasks, and point a subprocess at a
 * workflow in the repository that Activator reports. The static setCalledWorkflow is
 * package-visible so that other template builders in this package can resolve subprocess targets
 * the same way.
 */
package com.peldetia.bpmn.tree.template;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IModelDocument;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.ModelDocumentView;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class Template {

	/**
	 * Factory that subclasses use to create new model elements.
	 */
	protected IModelDocument modelDocument = new ModelDocumentView();

	/**
	 * Sizes the child to its minimum dimension at the given position and links parent and child in
	 * both directions.
	 */
	protected void insertActivity(Parent parent, ITemplateActivity child,
			String name, String type, int xPosition, int yPosition) {
		Dimension size = child.getMinimumDimension();

		child.setType(type);
		child.setName(name);
		child.setBound(new Rectangle(xPosition, yPosition, size.width,
				size.height));
		parent.addChild((Activity) child);
		((Activity) child).setParent(parent);
	}

	/**
	 * Casts both endpoints to Activity, gives the path a fresh unique id, and adds it to the
	 * source's outgoing list and the target's incoming list.
	 */
	protected Path createConnection(ITemplateActivity source,
			ITemplateActivity destination, String sourceName,
			String destinationName, Integer pathStyle) {
		Activity srcActivity = (Activity) source;
		Activity dstActivity = (Activity) destination;

		Path path = new Path(pathStyle);
		path.setSourceName(sourceName);
		path.setSource(srcActivity);
		path.setTargetName(destinationName);
		path.setTarget(dstActivity);
		path.attachSource();
		path.attachTarget();
		path.setObjectId(BPMNUtils.uniqueId());
		path.getSource().addOutgoingPathToList(path);
		path.getTarget().addIncomingPathToList(path);
		return path;
	}


	/**
	 * Task type 2 selects the receive branch (instantiate 0 plus receive attributes), and every
	 * other value stores extAttribute as send attributes. A null assignment leaves the existing
	 * one unchanged.
	 */
	protected void setTaskProperty(ITemplateActivity activity, int taskType, int implementation,
			ArrayList<ArrayList<String>> assignment, ArrayList<String> extAttribute) {
		Task taskActivity = (Task) activity;
		taskActivity.setTaskType(taskType);
		taskActivity.setImplementation(implementation);
		if (assignment != null) {
			taskActivity.setAssignment(assignment);
		}
		// task type 2 is a receive task
		if (taskType == 2) {
			taskActivity.setInstantiate(0);
			taskActivity.setExtRecTask(extAttribute);
		} else {
			taskActivity.setExtSendTask(extAttribute);
		}
	}

	/**
	 * The workflow is referenced by its package's position in readPackages and its own position in
	 * that package's readWorkflows (-1 when the package lacks it); a package not in the repository
	 * leaves both ids as they were.
	 */
	static void setCalledWorkflow(IndependentSubprocess subprocessActivity, String pckName, String wfName) {
		String[] packages = Activator.getDefault().readPackages();
		// A null package array skips the loop. The loop does not stop at a match, so when several
		// packages share pckName, the last one's ids win.
		for (int i = 0; packages != null && i < packages.length; i++) {
			if (packages[i].equals(pckName)) {
				subprocessActivity.setExtendedPackageId(i);
				subprocessActivity.setExtendedWfId(Arrays.asList(Activator.getDefault().readWorkflows(i)).indexOf(wfName));
			}
		}
	}

	/**
	 * Like the ESBTemplate variant, but it also sets the out-map when one is given. Each null map
	 * leaves that side unchanged.
	 */
	protected void setSubProcessProperty(ITemplateActivity subprocess, String pckName, String wfName,
			ArrayList<ArrayList<String>> inputMap,
			ArrayList<ArrayList<String>> outputMap) {
		IndependentSubprocess subprocessActivity = (IndependentSubprocess) subprocess;
		subprocessActivity.setExtendedImplementation(1);
		setCalledWorkflow(subprocessActivity, pckName, wfName);
		if (inputMap != null) {
			subprocessActivity.setICMInMap(inputMap);
		}
		if (outputMap != null) {
			subprocessActivity.setICMOutMap(outputMap);
		}
	}
}
