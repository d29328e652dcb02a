/*
 * Edit part for start events. The figure gets an icon chosen from the event's run status and type,
 * and is registered on the model when it is created. refreshVisuals copies the name, font, status,
 * icon and tooltip onto the figure, then sets its bounds in the parent, with a height grown to fit
 * the name.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * 开始事件 EditPart
 */
public class StartPart extends ActivityPart {
	/** 
	 * 图形的类型
	 */
	private String style;
	/**
	 * 构造函数
	 */
	public StartPart(String style){
		this.style = style;
	}
	
	/** 创建一个开始事件
	 */
	@Override
	protected IFigure createFigure() {		
		
		// getImage runs here, so the icon matches the model's status and type at creation;
		// setFigInstance lets the model reach its own figure.
		IFigure fig = FigureFactory.createStartFigure(getImage());
		getActivity().setFigInstance((ActivityFigure) fig);
		return fig;
	}

	/**
	 * 刷新视图
	 */
	@Override
	protected void refreshVisuals() {	
		this.getActivityFigure().setName(this.getActivity().getName());
		this.getActivityFigure().setFont(this.getActivity().getFont());
		this.getActivityFigure().setEbpaccStatus(this.getActivity().getEbpacStatus());
		// The icon is chosen again on every refresh, so a change of status swaps the icon set.
		this.getActivityFigure().setImage(this.getImage());
		this.getActivityFigure().setToolTipText(this.getActivity().getToolTipText());
		
		// get the location of the box
		final Point loc = this.getActivity().getLocation();
		final Dimension size = this.getActivity().getSize();
		// Height is 32 px plus 17 px per name line, where lines are the measured name length
		// divided by 180, plus one; length 0 gives 49 and length 200 gives 32 + 2*17 = 66. Width
		// comes from the model unchanged.
		size.height = 32 + (BPMNUtils.getStringLength(getActivity().getName())/180 + 1) * 17;
		final Rectangle r = new Rectangle(loc, size);
		// The parent's layout applies these bounds; the cast requires the parent to be a
		// GraphicalEditPart.
		final GraphicalEditPart ep = (GraphicalEditPart) this.getParent();
		// set the rectangle
		
			ep.setLayoutConstraint(this, getFigure(), r);
		
	}
	
	/**
	 * Status picks the icon set: RUNNING uses orange PNGs, COMPLETED gray PNGs, and NOTSTARTED or
	 * a null status the plain JPGs; any other status gives null. Within a set the type string
	 * picks the icon, and an unmatched or null type falls through to the mult icon, because equals
	 * is called on the literals.
	 */
	private Image getImage(){
		Image image;
		EbpacStatus status = this.getActivity().getEbpacStatus();
		String  eventType = this.getActivity().getType();
		if (status != null){
			switch(status){
				case RUNNING:
					if ("NONE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/plain_start_orange.png");
					}else if("MESSAGE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/message_start_orange.png");
					} else if("TIMER_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/timer_start_orange.png");
					} else if("CONDITIONAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/cond_start_orange.png");
					} else if("SIGNAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/signal_start_orange.png");
					}else {
						image = BPMNUtils.addImage("icons/mult_start_orange.png");
					}
					break;
				case COMPLETED:							
					if ("NONE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/plain_start_gray.png");
					}else if("MESSAGE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/message_start_gray.png");
					} else if("TIMER_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/timer_start_gray.png");
					} else if("CONDITIONAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/cond_start_gray.png");
					} else if("SIGNAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/signal_start_gray.png");
					}else {
						image = BPMNUtils.addImage("icons/mult_start_gray.png");
					}
					break;
				case NOTSTARTED:
					if ("NONE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/plain_start.jpg");
					}else if("MESSAGE_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/message_start.jpg");
					} else if("TIMER_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/timer_start.jpg");
					} else if("CONDITIONAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/cond_start.jpg");
					} else if("SIGNAL_START_TEMPLATE".equals(eventType)){
						image = BPMNUtils.addImage("icons/signal_start.jpg");
					}else {
						image = BPMNUtils.addImage("icons/mult_start.jpg");
					}
					break;
				default:
					image = null;
					break;
			}
		}else{
			// Makes the same choice as the NOTSTARTED branch when no status is set.
			if ("NONE_START_TEMPLATE".equals(eventType)){
				image = BPMNUtils.addImage("icons/plain_start.jpg");
			}else if("MESSAGE_START_TEMPLATE".equals(eventType)){
				image = BPMNUtils.addImage("icons/message_start.jpg");
			} else if("TIMER_START_TEMPLATE".equals(eventType)){
				image = BPMNUtils.addImage("icons/timer_start.jpg");
			} else if("CONDITIONAL_START_TEMPLATE".equals(eventType)){
				image = BPMNUtils.addImage("icons/cond_start.jpg");
			} else if("SIGNAL_START_TEMPLATE".equals(eventType)){
				image = BPMNUtils.addImage("icons/signal_start.jpg");
			}else {
				image = BPMNUtils.addImage("icons/mult_start.jpg");
			}
		}
		return image;
	}

}
