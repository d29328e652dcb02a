/*
 * Declares factory methods for the model's events, task, subprocesses, gateway, pool, lane, data
 * object, group and annotation.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

public interface IModelDocument
{
	public Start newStartEvent();

	public Intermediate newIntermediateEvent();

	public End newEndEvent();

	public Task newTask();

	public EmbeddedSubprocess newEmbeddedSubprocess();

	public IndependentSubprocess newIndependentSubProcess();

	public Gateway newGateway();

	public Pool newPool();

	public Lane newLane();

	public DataObject newDataObject();

	public Group newGroup();

	public Annotation newAnnotation();

}
