package com.peldetia.bpmn.workbench.factory;

import com.peldetia.bpmn.workbench.artifacts.editpart.IndependentSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityLabelFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.AnnotationFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.ChartFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.DataObjectFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.EndFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.GatewayFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.GroupFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.IndependentSubprocessFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.IntermediateFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.LaneFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.OffPageFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.PathFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.PoolFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.ProcessFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.StartFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.TaskFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.editor.BPMNPalette.PathType;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/**
 * Returns concrete figures used all over the application according to their type.
 * 
 */
public class FigureFactory {

	/**
	 * Creates the end figure.
	 * 
	 * @param image
	 *            the image
	 * @return the i figure
	 */
	public static IFigure createEndFigure(Image image) {
		// Each method here builds a new figure on every call and caches nothing. A draw2d figure
		// can have only one parent, so each edit part needs its own figure.
		return new EndFigure(image);
	}

	/**
	 * Creates the start figure.
	 * 
	 * @param image
	 *            the image
	 * @return the i figure
	 */
	public static IFigure createStartFigure(Image image) {
		return new StartFigure(image);
	}

	/**
	 * Creates the intermediate figure.
	 * 
	 * @param image
	 *            the image
	 * @param dim
	 *            the dim
	 * @return the i figure
	 */
	public static IFigure createIntermediateFigure(Image image, Dimension dim) {
		// This is the only figure here that takes a Dimension along with its image, so the caller
		// sets its size.
		return new IntermediateFigure(image, dim);
	}

	/**
	 * Creates the subpro figure.
	 * 
	 * @param part
	 *            the part
	 * @param image
	 *            the image
	 * @return the i figure
	 */
	public static IFigure createSubproFigure(
			IndependentSubprocessPart part, Image image) {
		// The edit part is handed to the figure at construction, so this figure has to be created
		// by, or together with, the part it belongs to.
		return new IndependentSubprocessFigure(part, image);
	}

	/**
	 * Creates the task figure.
	 * 
	 * @param image
	 *            the image
	 * @return the i figure
	 */
	public static IFigure createTaskFigure(Image image) {
		return new TaskFigure(image);
	}

	/**
	 * Creates the decision figure.
	 * 
	 * @param image
	 *            the image
	 * @return the i figure
	 */
	public static IFigure createDecisionFigure(Image image) {
		// Decisions are drawn with GatewayFigure. The method name and the figure class differ, but
		// both refer to the same shape.
		return new GatewayFigure(image);
	}

	/**
	 * Creates the process figure.
	 * 
	 * @return the i figure
	 */
	public static IFigure createProcessFigure() {
		return new ProcessFigure();
	}

	/**
	 * Creates the PathFigure.
	 * 
	 * @param creationTool
	 *            the creation tool
	 * @param directed
	 *            the directed
	 * @param path
	 *            the path
	 * @return the path figure
	 */
	public static PathFigure createPathFigure(int creationTool, PathType directed,
			Path path) {
		// The creation tool code and path type are passed on unchecked. The path is the model this
		// connection figure draws.
		return new PathFigure(creationTool, directed, path);
	}
	
	/**
	 * Creates the chart figure.
	 * 
	 * @return the chart figure
	 */
	public static ChartFigure createChartFigure() {
		// From here on the methods return the concrete figure type rather than IFigure, so callers
		// can use type-specific members without a cast.
		return new ChartFigure();
	}

	/**
	 * Creates the pool figure.
	 * 
	 * @return the pool figure
	 */
	public static PoolFigure createPoolFigure() {
		return new PoolFigure();
	}

	/**
	 * Creates the lane figure.
	 * 
	 * @return the lane figure
	 */
	public static LaneFigure createLaneFigure() {
		return new LaneFigure();
	}

	/**
	 * Creates the data object figure.
	 * 
	 * @param image
	 *            the image
	 * @return the data object figure
	 */
	public static DataObjectFigure createDataObjectFigure(Image image) {
		return new DataObjectFigure(image);
	}

	/**
	 * Creates the Off Page figure.
	 * 
	 * @return the Off Page figure
	 */
	public static OffPageFigure createOffpageFigure() {
		return new OffPageFigure();
	}

	/**
	 * Creates the Annotation figure.
	 * 
	 * @return the Annotation figure
	 */
	public static AnnotationFigure createAnnotationFigure() {
		return new AnnotationFigure();
	}

	/**
	 * Creates the Group figure.
	 * 
	 * @return the Group figure
	 */
	public static GroupFigure createGroupFigure() {
		return new GroupFigure();
	}

	/**
	 * Creates the ActivityLabel figure.
	 * 
	 * @return the ActivityLabel figure
	 */
	public static ActivityLabelFigure createLabelFigure() {
		return new ActivityLabelFigure();
	}

}
