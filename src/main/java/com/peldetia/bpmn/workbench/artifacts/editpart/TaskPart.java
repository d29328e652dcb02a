/*
 * Edit part for tasks that also hold child activities. Its figure is built with a marker icon
 * taken from the task's status and type, children come from the Task model into the TaskFigure
 * content pane, and a LayoutPolicy places them. refreshVisuals pushes model data and bounds to the
 * figure and then centers the name label. refreshChildren re-places the task's attached events
 * along its bottom edge.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.TaskFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * 任务 EditPart
 */
public class TaskPart extends ActivityPart {

	/**
	 * 图形的类型
	 */
	private String style;
	
	/**
	 * 构造函数
	 */
	public TaskPart(String style){
		this.style = style;
	}
	
	/** 创建相应的Figure
	 */
	@Override
	protected IFigure createFigure() {		
		IFigure fig = FigureFactory.createTaskFigure(getImage());
		// Registers the figure on the model, as StartPart does.
		this.getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}
	
	/**
	 * @return the task figure
	 */
	protected TaskFigure getPoolFigureInstance() {
		// getContentPane relies on this cast, so the figure must be the TaskFigure that
		// createFigure makes.
		return (TaskFigure) getFigure();
	}

	/**
	 * get the task model children
	 */
	@Override
	protected List<Activity> getModelChildren() {
		
		return this.getTask().getChildren();
	}
	
	/**
	 * get the task model
	 */
	protected Task getTask(){
		return (Task)this.getModel();
	}
	
	/** get the figure of the content pane
	 */
	@Override
	public IFigure getContentPane() {
		// Child figures go into this pane rather than into the task figure itself.
		return getPoolFigureInstance().getContentsPane();
	}
	
	/**
	 * 创建编辑策略
	 */
	@Override
	protected void createEditPolicies(){
		// dynamic layout of children
		installEditPolicy("LayoutEditPolicy", new LayoutPolicy()); //$NON-NLS-1$
		
		// The layout policy is installed before the superclass policies, so a policy the
		// superclass installs under the same role would replace it.
		super.createEditPolicies();
	}
	
	/**
	 * 刷新视图
	 */
	@Override
	protected void refreshVisuals() {
		this.getActivityFigure().setName(this.getActivity().getName());
		this.getActivityFigure().setFont(this.getActivity().getFont());
		this.getActivityFigure().setEbpaccStatus(this.getActivity().getEbpacStatus());
		this.getActivityFigure().setToolTipText(this.getActivity().getToolTipText());
		// get the location of the box
		final Point loc = this.getActivity().getLocation();
		final Dimension size = this.getActivity().getSize();
		final Rectangle r = new Rectangle(loc, size);
		final GraphicalEditPart ep = (GraphicalEditPart) this.getParent();
		
		// set the rectangle
		ep.setLayoutConstraint(this, getFigure(), r);
		super.refreshVisuals();	
		// Runs last and works from the figure's bounds as they stand at that point.
		this.setLblPosition();
	}
	
	/**
	 * refresh the children model
	 */
	protected void refreshChildren(){		
		super.refreshChildren();
		// Runs after the child parts are synced, so attached events are re-placed every time the
		// children change.
		this.locateAttachedEvent();
	}
	
	// place attached events along the bottom edge of the task
	private void locateAttachedEvent(){
		int index = 0;
		Rectangle bound;
		for(Intermediate event : ((Task)this.getActivity()).getAttachedEventList()){
			// Only the task's height is used: x and y are offsets from 0, not from the task's
			// location.
			bound = ((Task)this.getActivity()).getBound();
			// Events are 16x16, 17 px up from the task's bottom edge and stepped 16 px to the
			// right. Example: task height 60 gives y = 43, and the third event sits at x = 32.
			event.setBound(new Rectangle(index * 16,bound.height - 17,16,16));
			index++;
		}	
	}
	
	// vertically center the name label inside the figure
	private void setLblPosition(){
		Rectangle r = this.getActivityFigure().getBounds().getCopy();
		// Assumes about 6 px per character; a 30-character name in a 102 px wide figure gives
		// 180/100 + 1 = 2 lines of 7 px each.
		int lblLinesNum = getActivityFigure().getName().length()*6/(r.width - 2) + 1;
		int blankHeight = (r.height - lblLinesNum * 7)/2;
		// With a figure height of 60 this leaves (60 - 14)/2 = 23 px, so the label box starts 13
		// px below the figure's top and is 98 px wide and 40 px high.
		Point point = this.getActivityFigure().getBounds().getLocation().translate(0, blankHeight-10);
		Rectangle rect = new Rectangle(point.x,point.y,r.width-4,r.height-20);
		this.getActivityFigure().getActivityName().setBounds(rect);
	}
	
	/**
	 * Status picks the icon set: RUNNING uses orange PNGs, COMPLETED gray PNGs, and NOTSTARTED or
	 * a null status the JPGs; any other status gives null. Only LOOP_TASK_TEMPLATE,
	 * COMP_TASK_TEMPLATE and PARALLEL_TASK_TEMPLATE get a marker, so any other or null type has no
	 * icon.
	 */
	private Image getImage(){
		String  taskType = this.getActivity().getType();
		EbpacStatus status = this.getActivity().getEbpacStatus();
		Image image = null;
		if (status != null){
			switch (status){
				case RUNNING:
					 if("LOOP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/loop_orange.png");
					} else if("COMP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/compensation_orange.png");
					} else if("PARALLEL_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/multi_orange.png");
					}else{
						image = null;
					}
					break;
				case COMPLETED:
					 if("LOOP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/loop_gray.png");
					} else if("COMP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/compensation_gray.png");
					} else if("PARALLEL_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/multi_gray.png");
					}else {
						image = null;
					}
					break;
				case NOTSTARTED:
					 if("LOOP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/2.jpg");
					} else if("COMP_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/1.jpg");
					} else if("PARALLEL_TASK_TEMPLATE".equals(taskType)){
						image = BPMNUtils.addImage("icons/3.jpg");
					} else {
						image = null;
					}
					break;
				default:
					image = null;
					break;
			}
		}else{
			 // Matches the NOTSTARTED branch.
			 if("LOOP_TASK_TEMPLATE".equals(taskType)){
				image = BPMNUtils.addImage("icons/2.jpg");
			} else if("COMP_TASK_TEMPLATE".equals(taskType)){
				image = BPMNUtils.addImage("icons/1.jpg");
			} else if("PARALLEL_TASK_TEMPLATE".equals(taskType)){
				image = BPMNUtils.addImage("icons/3.jpg");
			} else {
				image = null;
			}
		}
		return image;
	}
	
}
