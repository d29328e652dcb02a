package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * This class wraps a print and provides a means of specifying the
 * scale factor to be used.
 *
 * Note: scaling only works on Graphics2D objects.
 *
 * MODE_AUTO_WIDTH shrinks the print to fit the available width.
 */
public class ScalePrint extends WrappedPrint {

  public static final int MODE_ABSOLUTE = 0;
  public static final int MODE_AUTO_WIDTH = 1;

  private int scaleMode = MODE_ABSOLUTE;
  private double scale = 1.0;

  /**
   * painter that paints a wrapped painter with a different scale factor.
   */
  private class ScaledPainter implements Painter {
    private Painter painter;
    private double factor;

    ScaledPainter(Painter painter, double factor) {
      this.painter = painter;
      this.factor = factor;
    }

    public Dimension getSize(Graphics g) {
      Dimension size = painter.getSize(g);
      // Each side is rounded separately. Example: 101 * 0.5 = 50.5 becomes 51.
      size.width = (int)Math.round((double)size.width * factor);
      size.height = (int)Math.round((double)size.height * factor);
      return size;
    }

    public void paint(Graphics g, int x, int y) {
      if (g instanceof Graphics2D) {
        // Works on a copy so that translate and scale do not leave the caller's Graphics changed.
        // x and y stay unscaled because the translate comes first.
        Graphics2D g2d = (Graphics2D)g.create();
        g2d.translate(x, y);
        g2d.scale(factor, factor);
        painter.paint(g2d, 0, 0);
        g2d.dispose();
      }
      else
        painter.paint(g, x, y);
    }
  }

  private class ScaledPrintIterator extends WrappedPrintIterator {
    private Dimension size;

    ScaledPrintIterator(PrintIterator iter) {
      super(iter);
    }

    public Painter getNext(Graphics g, int width, int height) {
      if (g instanceof Graphics2D) {
        if (scaleMode == MODE_ABSOLUTE)
          return createScaledPainter(g, width, height, scale);
        // The preferred size is fetched once per iterator and reused for every page.
        if (size == null)
          size = ScalePrint.this.getPrint().getPreferredSize(g);
        double actualScale = scale;
        // Shrinks only when the scaled print is too wide. Example: width 500 and preferred 800
        // give 500/801 ≈ 0.624. The +1 keeps 800 * 0.624 ≈ 499.4 under 500.
        if (width < size.width * scale)
          actualScale = (double) width / (double)(size.width + 1);
        return createScaledPainter(g, width, height, actualScale);
      }
      // Without Graphics2D, pages are laid out and painted unscaled.
      return super.getNext(g, width, height);
    }

    private Painter createScaledPainter(Graphics g, int width, int height, double factor) {
      // The wrapped print lays out in unscaled units. Example: width 500 at factor 0.5 gives 1000.
      // Fractions are truncated.
      int innerWidth = (int)(width / factor);
      int innerHeight = (int)(height / factor);
      Painter painter = super.getNext(g, innerWidth, innerHeight);
      return (painter != null)
             ? new ScaledPainter(painter, factor)
             : null;
    }
  }

  /**
   * creates a scale print with MODE_AUTO_WIDTH
   */
  public ScalePrint(Print print) {
    super(print);
    setScaleMode(MODE_AUTO_WIDTH);
  }

  /**
   * creates a scale print with MODE_ABSOLUTE
   */
  public ScalePrint(Print print, double scale) {
    // Only the scale is set here, so the mode stays MODE_ABSOLUTE.
    super(print);
    setScale(scale);
  }

  /**
   * create a scale print with the scale factor 1.0
   */
  public ScalePrint(Print print, int scaleMode) {
    super(print);
    setScaleMode(scaleMode);
  }

  /**
   * create a scale print with the specified scale factor and mode
   */
  public ScalePrint(Print print, double scale, int scaleMode) {
    super(print);
    setScale(scale);
    setScaleMode(scaleMode);
  }

  /**
   * specifies the scale factor (values between 0.99999 and 1.00001 are set to 1.0).
   */
  public void setScale(double scale) {
    if (scale <= 0.0) {
      throw new IllegalArgumentException("The scale must be > 0.0, current value = " + scale);
    }
    // Snapping values near 1.0 lets getPrintIterator() skip wrapping altogether.
    if (scale < 1.00001 && scale > 0.99999)
      scale = 1.0;
    this.scale = scale;
  }

  /**
   * returns the current scale factor
   */
  public double getScale() {
    return scale;
  }

  /**
   * returns the current scale mode
   */
  public int getScaleMode() {
    return scaleMode;
  }

  private void setScaleMode(int scaleMode) {
    if (scaleMode != MODE_ABSOLUTE && scaleMode != MODE_AUTO_WIDTH)
      throw new IllegalArgumentException("The scale mode must be either MODE_ABSOLUTE or MODE_AUTO_WIDTH");
    this.scaleMode = scaleMode;
  }

  public Dimension getPreferredSize(Graphics g) {
    Dimension size = super.getPreferredSize(g);
    // Uses the configured scale even in MODE_AUTO_WIDTH, and truncates where ScaledPainter rounds.
    size.width = (int)(size.width * scale);
    size.height = (int)(size.height * scale);
    return size;
  }

  public PrintIterator getPrintIterator() {
    // With no scaling to apply, the wrapped iterator is returned directly.
    if (scale == 1.0 && scaleMode == MODE_ABSOLUTE)
      return super.getPrintIterator();
    return new ScaledPrintIterator(super.getPrintIterator());
  }
}
