/*
 * Draws an intermediate event node in the diagram, choosing its icon from the model's event type
 * string and execution status, and places it inside its parent. Attached events (isAttachedEvent)
 * get a small 16x16 figure with icons from images/, while the others get a 32x32 figure with icons
 * from icons/ whose colour variant follows the status. createFigure builds the figure and
 * registers it with the model. refreshVisuals later copies name, font, status, image and tooltip
 * onto that figure and recomputes its bounds. Both go through getIntermediateImage or
 * getAttachedImage, so creation and refresh pick the same icon for the same model state.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * The model behind this part must be an Intermediate, because createFigure, refreshVisuals and
 * getIntermediateImage all cast getActivity() to it.
 */
public class IntermediatePart extends ActivityPart {
	
	/**
	 * Fixed at construction; icons are chosen from the model's type, not from this.
	 */
	private String style;

	public IntermediatePart(String style) {
		this.style=style;
	}

	@Override
	protected IFigure createFigure() {
		IFigure fig=null;
		// Attached and free events differ only in the icon source and the icon size passed to the
		// factory.
		if(((Intermediate)getActivity()).isAttachedEvent()){
			 fig=FigureFactory.createIntermediateFigure(getAttachedImage(),setImageSize(true));
		}else{
			fig=FigureFactory.createIntermediateFigure(getIntermediateImage(),setImageSize(false));
		} 
		// Registers the figure on the model so model-side code can reach it. The cast requires
		// FigureFactory to return an ActivityFigure, or a ClassCastException is thrown.
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}

	/**
	 * setting image size
	 */
	private Dimension setImageSize(boolean isAttach) {
		// Returns 16x16 for attached events and 32x32 otherwise. A new Dimension is made on every
		// call, so the caller can change it freely.
		if(isAttach)
			return new Dimension(16, 16);
		else 
			return new Dimension(32,32);
	}

	/**
	 * this method refreshes the Intermediate figure and its position and size
	 */
	@Override
	protected void refreshVisuals() {
		Dimension size = null;
		// Every refresh copies these values from the model again. The image is chosen again too,
		// because a status change alters it, for example RUNNING gives the orange icon and
		// COMPLETED the gray one.
		getActivityFigure().setName(getActivity().getName());
		getActivityFigure().setFont(getActivity().getFont());
		getActivityFigure().setEbpaccStatus(getActivity().getEbpacStatus());
		getActivityFigure().setImage(getIntermediateImage());
		getActivityFigure().setToolTipText(getActivity().getToolTipText());	
		Point loc=getActivity().getLocation();
		// Attached events get fixed 16x16 bounds that match the icon size set in createFigure, and
		// the model's size is ignored.
		if(((Intermediate)getActivity()).isAttachedEvent()){
			size = new Dimension(16, 16);
		}else{
			 size=getActivity().getSize();
			 // The width comes from the model, but the height is replaced using integer division.
			 // A name length of 0 to 179 gives 50+(0+1)*20 = 70, 180 to 359 gives 50+2*20 = 90,
			 // and each further 180 adds 20.
			 size.height= 50+((BPMNUtils.getStringLength(getActivity().getName())/180+1)*20) ;
		}
		
		// The bounds are handed to the parent's layout, which is what actually moves and resizes
		// the figure on screen.
		Rectangle r=new Rectangle(loc,size);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), r);
	}
	
	/**
	 * Picks the icon for the current type and status, and returns null when the type is not one of
	 * the listed ones. Every comparison is written as constant.equals(eventType), so a null type
	 * matches nothing instead of throwing.
	 */
	private Image getIntermediateImage(){
		String eventType=getActivity().getType();
		EbpacStatus status=getActivity().getEbpacStatus();		
		// This check comes first, so status never affects the icon of an attached event.
		if(((Intermediate)getActivity()).isAttachedEvent()){
			return getAttachedImage();
		}		
		if(status!=null){
			// The switch runs only on a non-null status, because switching on a null enum throws
			// NullPointerException. A missing status is handled by the else branch.
			switch (status) {			
			// RUNNING maps each type to an orange .png, for example TIMER_CATCH_INTER_TEMP gives
			// icons/timer_catching_orange.png.
			case RUNNING: if("MESSAGE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_throwing_orange.png");
							}else if("COMPENSATION_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_throwing_orange.png");
							}else if("LINK_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_throwing_orange.png");
							}else if("SIGNAL_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_throwing_orange.png");
							}else if("MULTIPLE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_throwing_orange.png");
							}else if("NONE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/plain_catching_orange.png");
							}else if("MESSAGE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_catching_orange.png");
							}else if("TIMER_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/timer_catching_orange.png");
							}else if("ERROR_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/error_throwing_orange.png");
							}else if("CANCEL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cancel_throwing_orange.png");
							}else if("COMPENSATION_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_catching_orange.png");
							}else if("CONDITIONAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cond_catching_orange.png");
							}else if("LINK_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_catching_orange.png");
							}else if("SIGNAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_catching_orange.png");
							}else if("MULTIPLE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_catching_orange.png");
							}	
							// A type not listed above leaves a RUNNING event with no image.
							return null;
													
			// NOTSTARTED uses the same plain .jpg files as an event with no status at all.
			case NOTSTARTED:if("MESSAGE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_throwing.jpg");
							}else if("COMPENSATION_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_throwing.jpg");
							}else if("LINK_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_throwing.jpg");
							}else if("SIGNAL_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_throwing.jpg");
							}else if("MULTIPLE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_throwing.jpg");
							}else if("NONE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/plain_catching.jpg");
							}else if("MESSAGE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_catching.jpg");
							}else if("TIMER_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/timer_catching.jpg");
							}else if("ERROR_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/error_throwing.jpg");
							}else if("CANCEL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cancel_throwing.jpg");
							}else if("COMPENSATION_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_catching.jpg");
							}else if("CONDITIONAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cond_catching.jpg");
							}else if("LINK_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_catching.jpg");
							}else if("SIGNAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_catching.jpg");
							}else if("MULTIPLE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_catching.jpg");
							}
							return null;
															
			// COMPLETED maps each type to a gray .png variant.
			case COMPLETED: if("MESSAGE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_throwing_gray.png");
							}else if("COMPENSATION_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_throwing_gray.png");
							}else if("LINK_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_throwing_gray.png");
							}else if("SIGNAL_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_throwing_gray.png");
							}else if("MULTIPLE_THROW_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_throwing_gray.png");
							}else if("NONE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/plain_catching_gray.png");
							}else if("MESSAGE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/message_catching_gray.png");
							}else if("TIMER_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/timer_catching_gray.png");
							}else if("ERROR_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/error_throwing_gray.png");
							}else if("CANCEL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cancel_throwing_gray.png");
							}else if("COMPENSATION_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/comp_catching_gray.png");
							}else if("CONDITIONAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/cond_catching_gray.png");
							}else if("LINK_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/link_catching_gray.png");
							}else if("SIGNAL_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/signal_catching_gray.png");
							}else if("MULTIPLE_CATCH_INTER_TEMP".equals(eventType)){
								return BPMNUtils.addImage("icons/mult_catching_gray.png");
							}
							return null;
							
			// Any status other than the three handled above gives no image, whatever the type.
			default:
							return null;
		}
		}else{
			// With no status, the event is drawn as not started, using the same .jpg files as the
			// NOTSTARTED case.
			if("MESSAGE_THROW_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/message_throwing.jpg");
			}else if("COMPENSATION_THROW_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/comp_throwing.jpg");
			}else if("LINK_THROW_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/link_throwing.jpg");
			}else if("SIGNAL_THROW_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/signal_throwing.jpg");
			}else if("MULTIPLE_THROW_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/mult_throwing.jpg");
			}else if("NONE_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/plain_catching.jpg");
			}else if("MESSAGE_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/message_catching.jpg");
			}else if("TIMER_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/timer_catching.jpg");
			}else if("ERROR_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/error_throwing.jpg");
			}else if("CANCEL_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/cancel_throwing.jpg");
			}else if("COMPENSATION_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/comp_catching.jpg");
			}else if("CONDITIONAL_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/cond_catching.jpg");
			}else if("LINK_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/link_catching.jpg");
			}else if("SIGNAL_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/signal_catching.jpg");
			}else if("MULTIPLE_CATCH_INTER_TEMP".equals(eventType)){
				return BPMNUtils.addImage("icons/mult_catching.jpg");
			}
		}
		
		
		// This line is reached only when the status is null and the type matched none of the
		// branches.
		return null;
	}
	/**
	 * Serves attached events from images/ and lists catch types only. Unlike getIntermediateImage,
	 * it never returns null on its own account.
	 */
	private Image getAttachedImage(){
		String eventType=getActivity().getType();
		if("NONE_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/plain_catching.jpg");
		}else if("MESSAGE_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/message_catching.jpg");
		}else if("TIMER_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/timer_catching.jpg");
		}else if("ERROR_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/error_throwing.jpg");
		}else if("CANCEL_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/cancel_throwing.jpg");
		}else if("COMPENSATION_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/comp_catching.jpg");
		}else if("CONDITIONAL_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/cond_catching.jpg");
		}else if("LINK_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/link_catching.jpg");
		}else if("SIGNAL_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/signal_catching.jpg");
		}else if("MULTIPLE_CATCH_INTER_TEMP".equals(eventType)){
			return BPMNUtils.addImage("images/mult_catching.jpg");
		}
		// Any other type, including throw types and a null type, falls back to the multiple-catch
		// image, so an attached figure always gets an image path.
		return BPMNUtils.addImage("images/mult_catching.jpg");
	}	
}
