package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageUtilities;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * <strong>Purpose</strong> Pool figure <strong>Description</strong> <br>
 * Pool Figure represent a swimlane. We can add activity figures in to a pool
 * figure The pool is a container i.e. activity figures can be addeed in to pool
 * Pool name text can be seen by left side of the pool, this text is drawn in
 * to an image which is rotated <br>
 * 
 * 
 */

public class PoolFigure extends ActivityFigure {

	/**
	 * Number of anchors placed along each of the four sides, so the pool gets 4 × 100 = 400 anchor
	 * positions.
	 */
	public static final int ANCHOR_COUNT = 100;
	/**
	 * Pool content pane
	 */
	private IFigure pane;

	/**
	 * Constructor to initialize the Pool Figure
	 */
	public PoolFigure() {
		setBorder(new PoolBorder());

		ScrollPane scrollpane = new ScrollPane();
		scrollpane.setHorizontalScrollBarVisibility(ScrollPane.NEVER);
		scrollpane.setVerticalScrollBarVisibility(ScrollPane.NEVER);

		pane = new FreeformLayer();
		pane.setLayoutManager(new FreeformLayout());

		setLayoutManager(new StackLayout());

		scrollpane.add(activityName);
		scrollpane.setOpaque(false);
		add(scrollpane);

		scrollpane.setViewport(new FreeformViewport());
		scrollpane.setContents(pane);

		setBackgroundColor(ColorConstants.listBackground);

		setAnchor();

	}

	/**
	 * Setting the connection anchors for the figure
	 */
	private void setAnchor() {
		int totalAncCount = 0;
		// Side index: 0 and 3 vary x along the top (y 0) and bottom (y 100) edges, 1 and 2 vary y
		// along the left (x 0) and right (x 100) edges. j only reaches 99, while the far edges use
		// 100.
		for (int i = 0; i < 4; i++) {
			int anchorCount = PoolFigure.ANCHOR_COUNT;
			for (int j = 0; j < anchorCount; j++) {
				FixedAnchor anchor = new FixedAnchor(this);

				if (i == 0) {
					anchor.place = new Point(j, 0);
				} else if (i == 1) {
					anchor.place = new Point(0, j);
				} else if (i == 2) {
					anchor.place = new Point(100, j);
				} else {
					anchor.place = new Point(j, 100);
				}
				// The counter is bumped twice per anchor, so target keys are even and source keys
				// odd: in_proc0, out_proc1, in_proc2 and so on, up to out_proc799. The same anchor
				// object serves as both target and source.
				targetAnchors.put("in_proc" + (totalAncCount++), anchor);
				sourceAnchors.put("out_proc" + (totalAncCount++), anchor);
			}
		}

	}

	/**
	 * Returns the pool content pane
	 */
	public IFigure getContentsPane() {
		return pane;
	}

	/**
	 * @see org.eclipse.draw2d.AbstractBorder
	 */
	class PoolBorder extends AbstractBorder {

		/**
		 * @see org.eclipse.draw2d.Border#getInsets(org.eclipse.draw2d.IFigure)
		 */
		public Insets getInsets(IFigure figure) {
			return new Insets();
		}

		/**
		 * Paint
		 * 
		 * @see org.eclipse.draw2d.Border#paint(org.eclipse.draw2d.IFigure,
		 *      org.eclipse.draw2d.Graphics, org.eclipse.draw2d.geometry.Insets)
		 */
		public void paint(IFigure figure, Graphics g, Insets insets) {
			PoolFigure poolFigure = (PoolFigure) figure;
			Rectangle r = figure.getBounds().getCopy();
			g.setLineWidth(2);
			g
					.drawRoundRectangle(new Rectangle(r.x + 1, r.y + 1,
							r.width - 2, r.height - 2), 25, 25);
			// Divider 25 px from the left edge that separates the name strip from the content
			// area.
			g.drawLine(r.x + 25, r.y, r.x + 25, r.y + r.height);
			Point namePoint = figure.getBounds().getLocation().translate(7,
					r.height / 2);
			// Width is estimated at 7 px per character, so a 10-character name gets 70 × 15.
			Rectangle nameBounds = new Rectangle(namePoint.x, namePoint.y, PoolFigure.this.getName().length() * 7, 15);
			poolFigure.activityName.setBounds(nameBounds);
			poolFigure.activityName.setText(PoolFigure.this.getName());
			// The label is kept only for its bounds and text. It stays hidden because the name is
			// painted below as a rotated image.
			poolFigure.activityName.setVisible(false);

			String name = PoolFigure.this.getName();
			// CRLF pairs become spaces so the name measures and draws as one line before rotation.
			name = name.replaceAll("\r\n", " ");
			FontMetrics metrics = FigureUtilities.getFontMetrics(JFaceResources
					.getDefaultFont());
			Dimension strSize = FigureUtilities.getStringExtents(name,
					JFaceResources.getDefaultFont());
			Image textImage = new Image(PlatformUI.getWorkbench().getDisplay(),
					Math.max(1, strSize.width), metrics.getAscent() + 5); // size for rotate
			// text
			GC gc = new GC(textImage);
			// Paints the GC's default background first, because the text is then drawn
			// transparently over it.
			gc.fillRectangle(textImage.getBounds());
			gc.drawString(name, 1, 1, true);
			gc.dispose();

			Image rotatedImage = ImageUtilities.createRotatedImage(textImage);
			Point imagePoint = figure.getBounds().getLocation().translate(4,
					(r.height - name.length() * 6) / 2);
			g.drawImage(rotatedImage, imagePoint);

			// Both images are created again on every paint and hold native SWT resources, so they
			// must be disposed here or each repaint leaks them.
			textImage.dispose();
			rotatedImage.dispose();

		}

	}
}
