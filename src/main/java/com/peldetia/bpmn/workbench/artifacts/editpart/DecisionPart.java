/*
 * Edit part for gateway nodes whose image depends on both the gateway type string and the
 * EbpacStatus of the instance. createFigure and each refreshVisuals call choose the image through
 * getImage, so a status change followed by a refresh swaps the icon. refreshVisuals also pushes
 * the name, status and tooltip to the figure. It then recomputes the height from the name before
 * setting the layout constraint.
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
 * Edit part for gateway nodes; the image shows the gateway type and its instance status.
 * */
public class DecisionPart extends ActivityPart {
	private String style = null;

	public DecisionPart(String style) {
		this.style = style;
	}

	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createDecisionFigure(getImage());
		getActivity().setFigInstance(((ActivityFigure) fig));
		return fig;
	}

	/**
	 * Refreshes the Decision Figure.
	 * */
	protected void refreshVisuals() {
		getActivityFigure().setName(getActivity().getName());
		getActivityFigure().setEbpaccStatus(getActivity().getEbpacStatus());
		getActivityFigure().setToolTipText(getActivity().getToolTipText());
		// Chosen again on every refresh so that the icon follows the current status.
		getActivityFigure().setImage(getImage());

		Point loc = getActivity().getLocation();
		Dimension size = getActivity().getSize();

		// The height is 52 plus 15 for each started block of 150 units from
		// BPMNUtils.getStringLength. A length of 320 gives 52 + (2 + 1) * 15 = 97, and any length
		// under 150 gives 67.
		size.height = 52 + (((BPMNUtils.getStringLength(getActivity().getName()) / 150) + 1) * 15);
		Rectangle r = new Rectangle(loc, size);

		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), r);
	}

	/**
	 * Picks the gateway image for its type and status: orange when running, gray when completed.
	 * */
	private Image getImage() {
		// Six type strings are recognised, and any other type, including null, yields a null
		// image.
		String gatewayType = getActivity().getType();
		EbpacStatus status = getActivity().getEbpacStatus();

		// Checked before the switch because switching on a null enum throws a
		// NullPointerException. A null status uses the same plain .jpg icons as NOTSTARTED.
		if (status != null) {

			switch (status) {

			// Completed gateways use the gray .png variants.
			case COMPLETED:
				if ("DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_start_gray.png");
				} else if ("COMPLEX_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/cdmerge_start_gray.png");
				} else if ("DATABASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_catching_gray.png");
				} else if ("EVENTBASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/ebased_start_gray.png");
				} else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/idmerge_start_gray.png");
				} else if ("PARALLEL_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/join_start_gray.png");
				} else {
					return null;
				}

			// Running gateways use the orange .png variants.
			case RUNNING:
				if ("DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_start_orange.png");
				} else if ("COMPLEX_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/cdmerge_start_orange.png");
				} else if ("DATABASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_catching_orange.png");
				} else if ("EVENTBASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/ebased_start_orange.png");
				} else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/idmerge_start_orange.png");
				} else if ("PARALLEL_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/join_start_orange.png");
				} else {
					return null;
				}

			case NOTSTARTED:
				if ("DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_start.jpg");
				} else if ("COMPLEX_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/cdmerge_start.jpg");
				} else if ("DATABASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/dbased_catching.jpg");
				} else if ("EVENTBASED_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/ebased_start.jpg");
				} else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/idmerge_start.jpg");
				} else if ("PARALLEL_DECISION_TEMPLATE".equals(gatewayType)) {
					return BPMNUtils.addImage("icons/join_start.jpg");
				} else {
					return null;
				}
			}
		} else {
			if ("DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/dbased_start.jpg");
			} else if ("COMPLEX_DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/cdmerge_start.jpg");
			} else if ("DATABASED_DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/dbased_catching.jpg");
			} else if ("EVENTBASED_DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/ebased_start.jpg");
			} else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/idmerge_start.jpg");
			} else if ("PARALLEL_DECISION_TEMPLATE".equals(gatewayType)) {
				return BPMNUtils.addImage("icons/join_start.jpg");
			} else {
				return null;
			}
		}
		// Reached only when the status is an EbpacStatus constant other than the three cases
		// handled above.
		return null;
	}
}
