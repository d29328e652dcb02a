package com.peldetia.bpmn.workbench.factory;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.ActivityLabel;
import com.peldetia.bpmn.workbench.artifacts.model.IModelDocument;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.ModelDocumentView;
import com.peldetia.bpmn.workbench.artifacts.model.OffPage;
import com.peldetia.bpmn.workbench.editor.BPMNPalette.ActivityType;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Factory to create basic BPMN models.
 * 
 */
public class ModelFactory implements CreationFactory{

	/** The style. */
	private String style;
	
	/** The activity type. */
	private ActivityType activityType;
	
	/** Document used here to create new models. */
	IModelDocument modelDocument = new ModelDocumentView();

	/**
	 * Empty constructor.
	 */
	public ModelFactory(){
		
	}
	
	/**
	 * Constructor that takes a string and an activity type instance.
	 * 
	 * @param style the style
	 * @param activityType the activity type
	 */
	public ModelFactory(String style, ActivityType activityType){
		setStyle(style);
		setActivityType(activityType);
	}
	
	/**
	 * Constructor that takes an object instance.
	 * 
	 * @param obj the obj
	 */
	public ModelFactory(Object obj){
		// The argument must be a String or null; any other object throws ClassCastException. The
		// activity type stays null, so getNewObject can only return a label or null.
		this.style = (String)obj;
	}
	
	/**
	 * Generates a unique id for a new model.
	 * 
	 * @return id
	 */
	private String getActivityId() {
		return BPMNUtils.uniqueId();
	}

	/**
	 * Creates models according to their style and type.
	 * 
	 * @return the object that is created based on their style and type
	 */
	public Object getNewObject() {
		// The activity type is tested before style. A factory with any listed type never yields a
		// label, even when style is "LABEL_TEMPLATE". A null type matches none of these branches.
		if(getActivityType() == ActivityType.START_EVENT){
			ITemplateActivity startEvent = modelDocument.newStartEvent();
			// The seven event, task, subprocess and gateway branches copy style into the model
			// type. With a null style, the type is null.
			startEvent.setType(style);
			return startEvent;
		}else if(getActivityType() == ActivityType.INTERMEDIATE_EVENT){
			ITemplateActivity interEvent = modelDocument.newIntermediateEvent();
			interEvent.setType(style);
			return interEvent;
		}else if(getActivityType() == ActivityType.END_EVENT){
			ITemplateActivity endEvent = modelDocument.newEndEvent();
			endEvent.setType(style);
			return endEvent;
		}else if(getActivityType() == ActivityType.TASK){
			ITemplateActivity task = modelDocument.newTask();
			task.setType(style);
			return task;
		}else if(getActivityType() == ActivityType.EMBEDDED_SUBPROCESS){
			ITemplateActivity embedSubprocess = modelDocument.newEmbeddedSubprocess();
			embedSubprocess.setType(style);
			return embedSubprocess;
		}else if(getActivityType() == ActivityType.INDEPENDENT_SUBPROCESS){
			ITemplateActivity indSubprocess = modelDocument.newIndependentSubProcess();
			indSubprocess.setType(style);
			return indSubprocess;
		}else if(getActivityType() == ActivityType.GATEWAY){
			ITemplateActivity gateway = modelDocument.newGateway();
			gateway.setType(style);
			return gateway;
		}else if(getActivityType() == ActivityType.POOL){
			ITemplateActivity pool = modelDocument.newPool();
			// From pool to annotation, the type string is fixed and style is ignored.
			pool.setType("Pool");
			return pool;
		}else if(getActivityType() == ActivityType.LANE){
			ITemplateActivity lane = modelDocument.newLane();
			lane.setType("lane");
			return lane;
		}else if(getActivityType() == ActivityType.DATAOBJECT){
			ITemplateActivity dataObject = modelDocument.newDataObject();
			dataObject.setType("dataObject");
			return dataObject;
		}else if(getActivityType() == ActivityType.GROUP){
			ITemplateActivity group = modelDocument.newGroup();
			group.setType("group");
			return group;
		}else if(getActivityType() == ActivityType.ANNOTATION){
			ITemplateActivity annotation = modelDocument.newAnnotation();
			annotation.setType("annotation");
			return annotation;
		}else if(getActivityType() == ActivityType.OFFPAGECONNECTOR){
			OffPage offPage = new OffPage();
			offPage.setObjectId(getActivityId());
			// Its fixed 96x48 size is also its minimum.
			offPage.setMinimumDimension(offPage.getSize());
			return offPage;
		}else if ("LABEL_TEMPLATE".equals(style)) {
			// This is reached only when no activity type matched. Each label gets a new id from
			// BPMNUtils. Any other style falls through to return null.
			return new ActivityLabel(getActivityId());
		}
		return null;
	}

	/**
	 * Returns the type
	 * 
	 * @return an object that is the style
	 */
	public Object getObjectType() {
		return style;
	}

	/**
	 * Returns the string of the style.
	 * 
	 * @return the style as string
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Sets the style.
	 * 
	 * @param style the new style
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * Returns the activity type.
	 * 
	 * @return the activity type
	 */
	public ActivityType getActivityType() {
		return activityType;
	}

	/**
	 * Sets the activity type.
	 * 
	 * @param activityType the new activity type
	 */
	public void setActivityType(ActivityType activityType) {
		this.activityType = activityType;
	}
}
