package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Lane casts its parent to this type and reads getMinimumDimension and getChildren to size itself.
 */
public interface Parent {
	/**
	 * Tolerances shared by implementors: 10 for position, 8 for dimension.
	 */
	public static final int POSITION_TOLERANCE = 10;
	public static final int DIMENSION_TOLERANCE = 8;
	/**
	 * @return Dimension The size of the parent
	 */
	Dimension getSize();

	/**
	 * @return Point The location of the parent
	 */
	Point getLocation();

	/**
	 * add a child to the parent
	 * 
	 * @param child
	 */
	void addChild(Activity child);

	/**
	 * removes a child from the parent
	 * 
	 * @param child
	 */
	void removeChild(Activity child);

	public ArrayList<ArrayList<String>> getProperty();
	
	public ArrayList<Participants> getParticipant();
	/**
	 * Returns the list of the children
	 * 
	 * @return List
	 */
	List<Activity> getChildren();

	/**
	 * Returns the minimum dimension of the parent
	 * 
	 * @return Dimension
	 */
	Dimension getMinimumDimension();

	/**
	 * @return Rectangle the handle bounds of the parent
	 */
	Rectangle getHandleBounds();
	
	
}
