/*
 * An 8x8 round decoration for a connection end; setLocation centers it on a point and stores the
 * corner, and setReferencePoint derives a rotation angle from that corner.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transform;

/** 装饰连线
 */
public class RoundedDecoration extends Ellipse implements RotatableDecoration {
	private Transform transform = new Transform();
	private Point location;
	
	/** 
	 * 构造函数
	 */
	public RoundedDecoration() {
		setSize(8, 8);
	}
	
	/** 
	 * 设置图形位置
	 */
	public void setLocation(Point p) {
		// The point is offset by half the 8 px size so the circle is centered on p; for example, p
		// = (100, 50) puts the bounds at (96, 46).
		location = new Point(p.x - 4, p.y - 4);
		Rectangle r = new Rectangle(getBounds());
		r.setLocation(p.x - 4, p.y - 4);
		setBounds(r);
	}
	
	/** 
	 * 设置图形旋转角度
	 */
	public void setRotation(double angle) {
		transform.setRotation(angle);
	}
	
	/** 
	 * 设置参考点
	 */
	public void setReferencePoint(Point ref) {
		// This needs setLocation to have run first; the angle is atan2 of location minus ref.
		Point pt = Point.SINGLETON;
		pt.setLocation(ref);
		pt.negate().translate(location);
		this.setRotation(Math.atan2(pt.y, pt.x));
	}
}
