/*
 * Models a drawn line as an ordered list of points, painted as straight segments or, when the
 * check flag bit is set and there are at least four points, as cubic curves, with an optional
 * highlight pen painted before the main pen. Each point edit marks the object changed and reports
 * a change code through update. The bounding rectangle is rebuilt from the points lazily, and
 * moving or resizing the bounds moves or scales the points to match.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.CubicCurve2D;
import java.util.Vector;

public class EBPACDraw extends EBPACPaint {

	public EBPACDraw() {
		super();
		setBrush(EBPACBrush.black);
	}

	/*****************************************************************************************
	 *
	 * Method Name: copyObject
	 *
	 * Description: Returns a copy of this object including its points and highlight pen.
	 *
	 * Parameters: EBPACEdit copy
	 *****************************************************************************************
	 */
	public TemplateComponent copyObject(EBPACEdit copy) {
		EBPACDraw drawObject = (EBPACDraw) super.copyObject(copy);
		if (drawObject != null) {
			// Points are copied as new Point objects so the copy's points can be edited on their
			// own, while the highlight pen is shared by reference.
			for (int i = 0; i < myPoints.size(); i++) {
				Point point = (Point) myPoints.get(i);
				drawObject.myPoints.add(i, new Point(point));
			}
			drawObject.myHighlightPen = myHighlightPen;
		}
		return drawObject;
	}
	/**
	 * Ordered Point list; its indices are the positions reported to update, and its extremes give
	 * the bounds computed in reDraw.
	 */
	private Vector myPoints = new Vector();
	/**
	 * Optional second pen painted under the main pen and counted in expandRectByPenWidth; null
	 * means no highlight.
	 */
	private EBPACPen myHighlightPen = null;

	@Override
	public void paint(Graphics2D g, TemplateViewArea aViewArea) {

		EBPACPen pen = getPen();
		// Nothing is painted, highlight included, when there is no pen or its style is 0.
		if (pen == null || pen.getStyle() == 0) {
			return;
		}

		Point firstPoint;
		Point lastPoint;
		int nPoints = getNumPoints();

		EBPACPen highlight = getHighlight();
		// The highlight is painted first so the main pen's strokes end up on top of it.
		if (highlight != null && highlight.getStyle() != 0) {
			if (getCheckFlag() == true && nPoints >= 4) {
				Stroke stroke = highlight.getStroke();
				if (stroke != null) {
					g.setStroke(stroke);
					g.setColor(highlight.getColor());

					Point pt1 = null;
					Point pt2 = null;
					Point pt3 = null;
					Point pt4 = null;

					// Points are taken in groups of four as start, two control points and end;
					// once i + 4 reaches nPoints, the final two points become the last curve's
					// third and fourth. With 6 points i jumps from 3 to 5 and the one curve uses
					// points 0, 1, 4 and 5; with 8 points the curves use 0..3 and 4..7.
					for (int i = 3; i < nPoints; i += 4) {
						pt1 = getPoint(i - 3);
						pt2 = getPoint(i - 2);
						if (i + 4 >= nPoints)						// the last part
						{
							i = nPoints - 1;						// get the rest
						}
						pt3 = getPoint(i - 1);
						pt4 = getPoint(i);
						CubicCurve2D curve = new CubicCurve2D.Double(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y, pt4.x, pt4.y);
						g.draw(curve);
					}
				}
			} else {
				// Without curves, each neighbouring pair of points is joined by a straight segment
				// in the highlight pen.
				for (int i = 1; i < nPoints; i++) {
					firstPoint = getPoint(i - 1);
					lastPoint = getPoint(i);
					drawLine(g, highlight, firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y);
				}
			}
		}

		if (getCheckFlag() == true && nPoints >= 4) {
			Stroke stroke = pen.getStroke();
			if (stroke != null) {
				g.setStroke(stroke);
				g.setColor(pen.getColor());

				Point pt1 = null;
				Point pt2 = null;
				Point pt3 = null;
				Point pt4 = null;

				// Same grouping as the highlight curves above, drawn with the main pen's stroke
				// and colour.
				for (int i = 3; i < nPoints; i += 4) {
					pt1 = getPoint(i - 3);
					pt2 = getPoint(i - 2);
					if (i + 4 >= nPoints)						// the last part
					{
						i = nPoints - 1;						// get the rest
					}
					pt3 = getPoint(i - 1);
					pt4 = getPoint(i);
					CubicCurve2D curve = new CubicCurve2D.Double(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y, pt4.x, pt4.y);
					g.draw(curve);
				}
			}
		} else {
			for (int i = 1; i < nPoints; i++) {
				firstPoint = getPoint(i - 1);
				lastPoint = getPoint(i);
				drawLine(g, firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y);
			}
		}

	}

	/**
	 * Bit in the inherited flags word that selects curve drawing; ChangedCheckFlag is the change
	 * code reported when it flips.
	 */
	private static final int CheckFlag = 0x00001000;
	private static final int ChangedCheckFlag = 109;

	private boolean getCheckFlag() {
		return ((getFlags() & CheckFlag) != 0);
	}

	void setCheckFlag(boolean check) {
		boolean oCheck = getCheckFlag();
		if (oCheck != check) {
			if (check == true) {
				setFlags(getFlags() | CheckFlag);
			} else {
				setFlags(getFlags() & ~CheckFlag);
			}
			// Reported only when the value really changes, passing the previous state as 1 or 0.
			update(ChangedCheckFlag, oCheck ? 1 : 0, null);
		}
	}

	public static final int ChangedAddPoint = 101;

	public final int addPoint(Point pt) {
		return addPoint(pt.x, pt.y);
	}

	/**
	 * Appends a new Point, marks the object changed and reports ChangedAddPoint with the new
	 * index, which is also returned.
	 */
	int addPoint(int x, int y) {
		Point pt = new Point(x, y);
		myPoints.add(pt);
		changeInObj(true);
		int pos = myPoints.size() - 1;
		update(ChangedAddPoint, pos, pt);
		return pos;
	}

	public Point getPoint(int i) {
		// Out-of-range indices, including -1 from getEndPoint on an empty list, give null rather
		// than an exception.
		return (i >= 0 && i < getNumPoints()) ? ((Point) myPoints.elementAt(i)) : null;
	}

	public int getPointX(int i) {
		Point point = getPoint(i);
		return point != null ? point.x : -1;
	}

	public int getPointY(int i) {
		Point point = getPoint(i);
		return point != null ? point.y : -1;
	}
	public static final int ChangedRemovePoint = 102;
	public static final int ChangedModifiedPoint = 103;
	public static final int ChangedHighlight = 108;
	/**
	 * Scratch Point reused by every setPoint call to pass the previous position to update, so it
	 * only ever holds the latest old position.
	 */
	private transient Point myPoint = null;

	public final void setPoint(int i, Point pt) {
		setPoint(i, pt.x, pt.y);
	}

	private void setPoint(int i, int x, int y) {
		Point point = getPoint(i);
		// Nothing happens for an out-of-range index or an unchanged position; otherwise the stored
		// Point is changed in place.
		if (point != null && (point.x != x || point.y != y)) {
			if (myPoint == null) {
				myPoint = new Point(point);
			} else {
				myPoint.x = point.x;
				myPoint.y = point.y;
			}
			point.x = x;
			point.y = y;
			changeInObj(true);
			update(ChangedModifiedPoint, i, myPoint);
		}
	}

	public static final int ChangedAllPoints = 110;

	void removeAllPoints() {
		// foredate is called with the same code before the points change and update after,
		// bracketing the change.
		foredate(ChangedAllPoints);
		myPoints.removeAllElements();
		changeInObj(true);
		update(ChangedAllPoints, 0, null);
	}

	public void setPoints(Vector pointVector) {
		foredate(ChangedAllPoints);
		myPoints.removeAllElements();

		// Each point is copied, so later changes to the caller's Points do not reach this object.
		for (int i = 0; i < pointVector.size(); i++) {
			Point originalPoint = (Point) pointVector.get(i);
			Point newPoint = new Point(originalPoint.x, originalPoint.y);
			myPoints.add(newPoint);
		}
		changeInObj(true);
		update(ChangedAllPoints, 0, null);
	}

	/*****************************************************************************************
	 *
	 * Method Name: copyPoints
	 *
	 * Description: Returns a copy of points.
	 *
	 *****************************************************************************************
	 */
	public Vector copyPoints() {
		// Returns new Point objects, so callers cannot change this object's points through the
		// result.
		Vector vector = new Vector();
		int nPoints = getNumPoints();
		for (int i = 0; i < nPoints; i++) {
			Point item = getPoint(i);
			vector.add(i, new Point(item));
		}
		return vector;
	}

	public int getNumPoints() {
		return myPoints.size();
	}

	public Point getStartPoint() {
		return getPoint(0);
	}

	public Point getEndPoint() {
		return getPoint(getNumPoints() - 1);
	}

	protected void geometryChange(Rectangle oldRect) {
		/*
		 * Same size: move all points by the offset. Otherwise: scale all points into the new bounds.
		 */
		if ((oldRect.width == getWidth()) && (oldRect.height == getHeight())) {
			Rectangle rect = getBoundingRect();
			int dx = 0;
			int dy = 0;
			dx = rect.x - oldRect.x;
			dy = rect.y - oldRect.y;

			// A zero offset returns before any foredate or update is issued.
			if (dx == 0 && dy == 0) {
				// If there is no change in position, or width/height, then just return
				return;
			}

			foredate(ChangedAllPoints);
			// Point edits happen between setSuspendUpdates(true) and setSuspendUpdates(false),
			// followed by one ChangedAllPoints update at the end.
			setSuspendUpdates(true);

			for (int i = 0; i < getNumPoints(); i++) {
				Point point = getPoint(i);
				if (point != null) {

					int x = 0;
					int y = 0;
					x = point.x + dx;
					y = point.y + dy;

					setPoint(i, x, y);
				}
			}
			// Clears the changed mark the setPoint calls left, so getBoundingRect keeps the new
			// bounds instead of rebuilding them from the points.
			changeInObj(false);
		} else {
			Rectangle rect = getBoundingRect();
			double scaleX = 1;
			// A zero old width or height keeps scale 1 on that axis, avoiding division by zero.
			if (oldRect.width != 0) {
				scaleX = (double) rect.width / (double) oldRect.width;
			}
			double scaleY = 1;
			if (oldRect.height != 0) {
				scaleY = (double) rect.height / (double) oldRect.height;
			}

			foredate(ChangedAllPoints);
			setSuspendUpdates(true);

			for (int i = 0; i < getNumPoints(); i++) {
				Point point = getPoint(i);
				if (point != null) {
					// Each point keeps its relative place: with old x 10 and width 100, new x 20
					// and width 200, a point at 60 maps to 20 + rint(2 * 50) = 120.
					int x = rect.x + (int) Math.rint(scaleX * (double) (point.x - oldRect.x));
					int y = rect.y + (int) Math.rint(scaleY * (double) (point.y - oldRect.y));
					setPoint(i, x, y);
				}
			}
			changeInObj(false);
		}
		setSuspendUpdates(false);
		update(ChangedAllPoints, 0, null);

	}

	void gainedSelection(TemplateGroup manager) {
		manager.createBoundingHandle(this);
	}

	public Rectangle getBoundingRect() {
		// Bounds are rebuilt from the points only when an edit has marked the object changed.
		if (getChangeInObj()) {
			reDraw();
		}
		return super.getBoundingRect();
	}

	public void setBoundingRect(int x, int y, int cx, int cy) {
		// Clearing the mark first keeps a later getBoundingRect from replacing these explicit
		// bounds with ones computed from the points.
		changeInObj(false);
		super.setBoundingRect(x, y, cx, cy);
	}

	private void reDraw() {
		// Cleared before the work, so a getBoundingRect call reached while recomputing does not
		// start reDraw again.
		changeInObj(false);
		TemplateCanvasArea parent = getParent();
		// The previous rectangle is copied before the bounds change so the parent receives the old
		// geometry.
		Rectangle oldRect = parent != null ? new Rectangle(getMyPrevRect()) : null;
		if (getNumPoints() == 0) {
			// With no points the bounds collapse to zero size at the current top-left, and the
			// parent is always told.
			setBoundingRectForce(getLeft(), getTop(), 0, 0);
			if (parent != null) {
				parent.geometryChangeChild(this, oldRect);
			}
		} else {
			Point pt = getPoint(0);
			int left = pt.x;
			int top = pt.y;
			int right = pt.x;
			int bottom = pt.y;
			for (int i = 1; i < getNumPoints(); i++) {
				pt = getPoint(i);
				left = Math.min(left, pt.x);
				top = Math.min(top, pt.y);
				right = Math.max(right, pt.x);
				bottom = Math.max(bottom, pt.y);
			}
			// The bounds span the points' extremes: (5,10) and (20,3) give left 5, top 3, width
			// 15, height 7. The parent is told only when setBoundingRectForce returns true.
			if (setBoundingRectForce(left, top, right - left, bottom - top)) {
				if (parent != null) {
					parent.geometryChangeChild(this, oldRect);
				}
			}
		}
	}

	public void expandRectByPenWidth(Rectangle rect) {
		EBPACPen pen = getPen();
		if (pen != null) {
			// Rectangle.grow adds the amount on every side, so pen width 3 and highlight width 5
			// give extra 10 and a 100-wide rectangle becomes 120 wide; with no pen the rectangle
			// is unchanged.
			int extra = 2 * pen.getWidth();
			if (getHighlight() != null) {
				extra = Math.max(extra, 2 * getHighlight().getWidth());
			}
			rect.grow(extra, extra);
		}
	}

	private EBPACPen getHighlight() {
		return myHighlightPen;
	}
}
