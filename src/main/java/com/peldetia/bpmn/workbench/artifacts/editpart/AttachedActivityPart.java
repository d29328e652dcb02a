package com.peldetia.bpmn.workbench.artifacts.editpart;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;

/**
 * The 1 by 1 point an attached connection ends on; ActivityPart gives it a chopbox anchor.
 */
public class AttachedActivityPart extends ActivityPart {

	protected IFigure createFigure() {
		return new Figure();
	}

	/** The plain figure has no name, font or tooltip to show; only its bounds are set. */
	protected void refreshVisuals() {
		getFigure().setBounds(getActivity().getBound());
	}
}
