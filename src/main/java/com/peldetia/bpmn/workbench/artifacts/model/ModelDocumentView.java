/*
 * Builds new diagram elements for the editor. Each factory method makes a fresh element and gives
 * it an object id from its own call to BPMNUtils.uniqueId. It then sets a minimum dimension and a
 * display name and returns the element as its concrete type. Pools also take a name from the
 * shared CreatePoolName instance and get a separate workflow object id.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;

import org.eclipse.draw2d.geometry.Dimension;

public class ModelDocumentView implements IModelDocument {

	
	/*	Method Name : newAnnotation()
	 * @return 	Annotation annotation
	*/
	public Annotation newAnnotation() {
		// Created through the ITemplateActivity interface, so the setters run through that
		// contract; the cast back is to the class just built.
		ITemplateActivity annotation = new Annotation();
		annotation.setObjectId(getModelId());
		annotation.setMinimumDimension(new Dimension(100, 15));
		annotation.setName("Annotation");
		return (Annotation)annotation;
	}

	/*	Method Name : newDataObject()
	 * @return 	DataObject dataobj 
	*/
	public DataObject newDataObject() {
		ITemplateActivity dataobj = new DataObject();
		dataobj.setObjectId(getModelId());
		dataobj.setMinimumDimension(new Dimension(100, 15));
		dataobj.setName("Data Object");
		return (DataObject)dataobj;
	}

	
	/*	Method Name : newEmbeddedSubprocess()
	 * @return 	EmbeddedSubprocess embeddedSubProc  
	*/
	public EmbeddedSubprocess newEmbeddedSubprocess() {
		ITemplateActivity embeddedSubProc = new EmbeddedSubprocess();
		embeddedSubProc.setObjectId(getModelId());
		// Copies an 80 by 60 Dimension, so the minimum is 80 by 60, the same as newTask and
		// newIndependentSubProcess.
		embeddedSubProc.setMinimumDimension(new Dimension(new Dimension(80,60)));
		embeddedSubProc.setName("EmbeddedSubprocess");
		return (EmbeddedSubprocess)embeddedSubProc;
	}

	
	/*	Method Name : newEndEvent()
	 * @return 	End end  
	*/
	public End newEndEvent() {
		ITemplateActivity end = new End();
		end.setObjectId(getModelId());
		end.setMinimumDimension(new Dimension(100, 15));
		end.setName("EndEvent");
		return (End)end;
	}

	/*	Method Name : newGateway()
	 * @return 	Gateway gateway  
	*/
	public Gateway newGateway() {
		ITemplateActivity gateway = new Gateway();
		gateway.setObjectId(getModelId());
		// Gateways get a minimum 60 high, where events and annotations get 15.
		gateway.setMinimumDimension(new Dimension(100, 60));
		gateway.setName("Gateway");
		return (Gateway)gateway;
	}

	/*	Method Name : newGroup()
	 * @return 	Group group   
	*/
	public Group newGroup() {
		ITemplateActivity group = new Group();
		group.setObjectId(getModelId());
		// Groups alone use a 70-wide minimum; the other 100-wide elements are 15, 20 or 60 high.
		group.setMinimumDimension(new Dimension(70, 15));
		group.setName("Group");
		return (Group)group;
	}

	/*	Method Name : newIndependentSubProcess()
	 * @return 	IndependentSubprocess independentSubProc 
	*/
	public IndependentSubprocess newIndependentSubProcess() {
		ITemplateActivity independentSubProc = new IndependentSubprocess();
		independentSubProc.setObjectId(getModelId());
		independentSubProc.setMinimumDimension(new Dimension(new Dimension(80,60)));
		independentSubProc.setName("IndependentSubProcess");
		return (IndependentSubprocess)independentSubProc;
	}

	/*	Method Name : newIntermediateEvent()
	 * @return 	Intermediate intermediate  
	*/
	public Intermediate newIntermediateEvent() {
		ITemplateActivity intermediate = new Intermediate();
		intermediate.setObjectId(getModelId());
		intermediate.setMinimumDimension(new Dimension(100, 15));
		intermediate.setName("IntermediateEvent");
		return (Intermediate)intermediate;
	}

	/*	Method Name : newLane()
	 * @return 	 Lane lane
	*/
	public Lane newLane() {
		ITemplateActivity lane = new Lane();
		lane.setObjectId(getModelId());
		// 100 by 20 matches the base size Lane.getMinimumDimension starts from.
		lane.setMinimumDimension(new Dimension(100, 20));
		lane.setName("Lane");
		return (Lane)lane;
	}
/**
 * One instance is reused by every newPool call on this factory, so pool names come from the same
 * creator.
 */
CreatePoolName poolNameCreator = new CreatePoolName();

	/*	Method Name : newPool()
	 * @return 	Pool pool
	*/
	public Pool newPool() {
		ITemplateActivity pool = new Pool();
		pool.setObjectId(getModelId());
		// 126 wide, which is 26 more than a lane's 100, the same margin Lane.getMinimumDimension
		// subtracts from the pool width.
		pool.setMinimumDimension(new Dimension(126, 20));
		String poolname=poolNameCreator.getPoolName("Pool");
		pool.setName(poolname);
		((Pool)pool).setWorkFlowObjectId(BPMNUtils.uniqueId());
		return (Pool)pool;
	}

	/*	Method Name : newStartEvent()
	 * @return 	Start start 
	*/
	public Start newStartEvent() {
		ITemplateActivity start = new Start();
		start.setObjectId(getModelId());
		start.setMinimumDimension(new Dimension(100, 15));
		start.setName("Start");
		return (Start)start;
	}

	/*	Method Name : newTask()
	 * @return 	Task task  
	*/
	public Task newTask() {
		ITemplateActivity task = new Task();
		task.setObjectId(getModelId());
		task.setMinimumDimension(new Dimension(new Dimension(80,60)));
		task.setName("Task");
		return (Task)task;
	}

	/*	Method Name : getModelId()
	 * @return 	String  
	*/
	private String getModelId() {
		// Each factory method calls this once, so each element takes the id from its own call.
		return BPMNUtils.uniqueId();
	}
}
