/*
 * Turns each diagram model object into its GEF edit part. createEditPart tests the model against a
 * fixed chain of instanceof checks, builds the matching part, then attaches the model to it with
 * setModel. For gateways, events, tasks and independent subprocesses, the part constructor
 * receives a type or event style read from the model; the other parts are built with no arguments.
 * The cast model is also kept in an instance field that the next call of the same kind overwrites,
 * so one factory instance holds state from its latest calls.
 */
package com.peldetia.bpmn.workbench.factory;

import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityLabelPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.AnnotationPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.AttachedActivityPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.ChartPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.DataObjectPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.DecisionPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.EmbeddedSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.EndPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.GroupPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.IndependentSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.IntermediatePart;
import com.peldetia.bpmn.workbench.artifacts.editpart.LanePart;
import com.peldetia.bpmn.workbench.artifacts.editpart.OffPagePart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PathPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.ProcessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.StartPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.TaskPart;
import com.peldetia.bpmn.workbench.artifacts.model.ActivityLabel;
import com.peldetia.bpmn.workbench.artifacts.model.Annotation;
import com.peldetia.bpmn.workbench.artifacts.model.AttachedActivity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Group;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.OffPage;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Factory class to produce concrete EditParts for the BPMN Editor diagram.
 * 
 */
public class PartFactory implements EditPartFactory {
	
	/** BPMNEvent. */
	private EventProperty event = null;

	/** BPMNTask. */
	private Task task = null;

	/** Independent Subprocess. */
	private IndependentSubprocess subpro = null;
	
	/** Embedded subprocess. */
	private EmbeddedSubprocess embsubpro = null;
	
	/** Gateway. */
	private Gateway decision = null;

	/**
	 * Returns a concrete part depending on the model passed in.
	 * 
	 * @param context
	 *            the context
	 * @param model
	 *            the model
	 * @return the edit part
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		// Holds the new part until the shared setModel step below. The checks run in order and the
		// first match wins, so a model that is an instance of several listed types gets the part
		// of the earliest check.
		Object o = null;
		// get instance of the EditPart
		if (model instanceof Gateway) {
			// The gateway's type is passed to the part's constructor, and the model is also kept
			// in the decision field.
			decision = (Gateway) model;
			o = new DecisionPart(decision.getType());
		} else if (model instanceof Process) {
			o = new ProcessPart();
		} else if (model instanceof Path) {
			o = new PathPart();
		} else if (model instanceof Pool) {
			o = new PoolPart();
		} else if (model instanceof Lane) {
			o = new LanePart();
		} else if (model instanceof End) {
			// End, start and intermediate models share the event field, and each passes its event
			// style to its part's constructor.
			event = (End) model;
			o = new EndPart(event.getEventStyle());
		} else if (model instanceof Start) {
			event = (Start) model;
			o = new StartPart(event.getEventStyle());
		} else if (model instanceof Intermediate) {
			event = (Intermediate) model;
			o = new IntermediatePart(event.getEventStyle());
		} else if (model instanceof Task) {
			// The task's type goes to TaskPart, and the model stays in the task field until the
			// next task is handled.
			task = (Task) model;
			o = new TaskPart(task.getType());
		} else if (model instanceof IndependentSubprocess) {
			subpro = (IndependentSubprocess) model;
			o = new IndependentSubprocessPart(subpro.getType());
		} else if (model instanceof EmbeddedSubprocess) {
			embsubpro = (EmbeddedSubprocess) model;
			// Unlike the independent subprocess part, the embedded subprocess part takes no type
			// argument.
			o = new EmbeddedSubprocessPart();
		} else if (model instanceof DataObject) {
			o = new DataObjectPart();
		} else if (model instanceof Annotation) {
			o = new AnnotationPart();
		} else if (model instanceof Group) {
			o = new GroupPart();
		} else if (model instanceof OffPage) {
			o = new OffPagePart();
		} else if (model instanceof ActivityLabel) {
			o = new ActivityLabelPart();
		} else if (model instanceof AttachedActivity){
			o = new AttachedActivityPart();
		}else if(model instanceof Chart){
			o = new ChartPart();
		}
		// set model instance
		((EditPart) o).setModel(model);
		// The part is returned only after setModel, so callers receive it already bound to the
		// model it was created for.
		return ((EditPart) o);
	}
}
