/*
 * Edit part for a process node; its only behavior of its own is building the figure through
 * FigureFactory.createProcessFigure.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;

/**
 * 流程 EditPart
 */
public class ProcessPart extends ActivityPart {

	/**
	 * 创建流程Figure
	 * @return processFigure
	 */
	@Override
	protected IFigure createFigure() {		
		return FigureFactory.createProcessFigure();
	}
	
}
