/*
 * Shows one page of a print job as a zoomable preview and lets the user reshape its imageable area
 * with the mouse. A PrintManager built from the given Print holds paper and imageable geometry in
 * unscaled units and hands out one Painter per page. Its change events make the panel repaint, and
 * also revalidate on layout changes. setBounds records the panel size, and doLayout turns it into
 * offsetX/offsetY, which centre the zoom-scaled paper. Both paint and the inner resize handler
 * rely on those offsets plus zoom-scaled manager values. The handler's mode decides whether a drag
 * writes back to the PrintManager on every step or only on release.
 */
package com.talnevia.workbench.studio.metadata.print;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class PreviewPanel extends JComponent
{

        /***************************************
         *                INNER 
         ***************************************/

    private class ResizeHandler implements MouseListener, MouseMotionListener
    {
        /**
         * MODE_NONE means the handler is not registered as a listener; the other modes differ only
         * in when drags are written back.
         */
        private int mode = MODE_NONE;

        /**
         * Predefined cursor type now shown; DEFAULT_CURSOR means the pointer is on no handle, so
         * presses and drags are ignored.
         */
        private int cursor = Cursor.DEFAULT_CURSOR;
        /**
         * True while the pointer is near the imageable area, which makes paint draw the highlight
         * border.
         */
        private boolean active;

        private boolean dragging;
        /**
         * Pointer position at press time, in panel coordinates; drag measures its deltas from
         * here.
         */
        private int pressX, pressY;
        /**
         * Imageable rectangle captured at press, zoom-scaled but without the panel offset; each
         * drag step restarts from it, so deltas never accumulate.
         */
        private int origX, origY, origW, origH;
        /**
         * Working rectangle in the same scaled page coordinates; paint adds offsetX/offsetY when
         * drawing it.
         */
        private int x, y, w, h;


        /**
         * Adds the listeners when leaving MODE_NONE and removes them when entering it. Switching
         * between LIGHT and HEAVY leaves the registration alone, so the handler is never
         * registered twice.
         */
        public void setMode (int newMode)
        {
            if (newMode != mode)
            {
                if (mode == MODE_NONE)
                {
                    PreviewPanel.this.addMouseListener(this);
                    PreviewPanel.this.addMouseMotionListener(this);
                }
                else if (newMode == MODE_NONE)
                {
                    PreviewPanel.this.removeMouseListener(this);
                    PreviewPanel.this.removeMouseMotionListener(this);
                }

                mode = newMode;
            }
        }


        /**
         * While dragging it outlines the working rectangle, otherwise the imageable area as the
         * PrintManager now reports it.
         */
        public void paint (Graphics graphics)
        {
            if (active)
            {
                if (dragging)
                {
                    drawBorder(graphics, offsetX + x, offsetY + y, w, h);
                }
                else
                {
                    int left = offsetX + scaledImageableX();
                    int top = offsetY + scaledImageableY();
                    int areaWidth = scaledImageableWidth();
                    int areaHeight = scaledImageableHeight();

                    drawBorder(graphics, left, top, areaWidth, areaHeight);
                }
            }
        }


        public void mouseMoved (MouseEvent event)
        {
            updateCursor(event.getPoint());
        }


        public void mouseEntered (MouseEvent event)
        {
            // The cursor must stay fixed during a drag, because drag decides from it which sides
            // move.
            if (!dragging)
            {
                updateCursor(event.getPoint());
            }
        }


        public void mouseDragged (MouseEvent event)
        {
            // A drag that began off every handle leaves cursor at DEFAULT_CURSOR and changes
            // nothing.
            if (cursor != Cursor.DEFAULT_CURSOR)
            {
                drag(event.getPoint());
            }
        }


        public void mouseExited (MouseEvent event)
        {
            // Leaving the panel mid-drag keeps the border visible, since the drag goes on until
            // release.
            if (!dragging)
            {
                setActive(false);
            }
        }


        public void mouseClicked (MouseEvent event)
        {
        }


        public void mousePressed (MouseEvent event)
        {
            Point point = event.getPoint();

            // The rectangle is re-read from the PrintManager first, so the drag starts from the
            // current imageable area.
            if (cursor != Cursor.DEFAULT_CURSOR)
            {
                pressX = point.x;
                pressY = point.y;

                captureRect();
                origX = x;
                origY = y;
                origW = w;
                origH = h;

                dragging = true;
            }
        }


        public void mouseReleased (MouseEvent event)
        {
            // In light mode the PrintManager receives the rectangle here, on release; heavy mode
            // has already applied each step inside drag.
            if (mode == MODE_LIGHT)
            {
                applyRect();
            }

            dragging = false;

            // The cursor was frozen during the drag, so it is re-evaluated at the release point.
            updateCursor(event.getPoint());
        }


        /**
         * Copies the manager's imageable area, multiplied by zoom and truncated to int, into
         * x/y/w/h.
         */
        private void captureRect()
        {
            x = scaledImageableX();
            y = scaledImageableY();
            w = scaledImageableWidth();
            h = scaledImageableHeight();
        }


        /**
         * Rebuilds the rectangle from the press-time copy plus the pointer delta, moving only the
         * sides the cursor names. It clamps so the rectangle stays on the scaled paper and no size
         * goes negative.
         */
        private void drag (Point point)
        {
            int pointX = point.x;
            int pointY = point.y;
            int deltaX = pointX - pressX;
            int deltaY = pointY - pressY;

            x = origX;
            y = origY;
            w = origW;
            h = origH;

            if (cursor == Cursor.N_RESIZE_CURSOR ||
                    cursor == Cursor.NW_RESIZE_CURSOR ||
                    cursor == Cursor.NE_RESIZE_CURSOR)
            {
                // The top edge may not rise above the paper or pass the bottom edge; e.g. origY 20
                // and origH 100 limit deltaY to -20..100.
                deltaY = Math.max(deltaY, -origY);
                deltaY = Math.min(deltaY, origH);

                y += deltaY;
                h -= deltaY;
            }

            if (cursor == Cursor.W_RESIZE_CURSOR ||
                    cursor == Cursor.NW_RESIZE_CURSOR ||
                    cursor == Cursor.SW_RESIZE_CURSOR)
            {
                // Same clamp for the left edge: x stays at least 0 and w at least 0.
                deltaX = Math.max(deltaX, -origX);
                deltaX = Math.min(deltaX, origW);

                x += deltaX;
                w -= deltaX;
            }

            if (cursor == Cursor.S_RESIZE_CURSOR ||
                    cursor == Cursor.SW_RESIZE_CURSOR ||
                    cursor == Cursor.SE_RESIZE_CURSOR)
            {
                // The bottom edge stops at the paper height and may not cross the top; e.g. paper
                // 800, origY 20, origH 100 allow deltaY from -100 to 680.
                deltaY = Math.min(deltaY, scaledPaperHeight() - origY - origH);
                deltaY = Math.max(deltaY, -origH);

                h += deltaY;
            }

            if (cursor == Cursor.E_RESIZE_CURSOR ||
                    cursor == Cursor.NE_RESIZE_CURSOR ||
                    cursor == Cursor.SE_RESIZE_CURSOR)
            {
                // Same clamp for the right edge against the scaled paper width.
                deltaX = Math.min(deltaX, scaledPaperWidth() - origX - origW);
                deltaX = Math.max(deltaX, -origW);

                w += deltaX;
            }

            // Moving keeps the size and clamps the offset so the whole rectangle stays on the
            // paper.
            if (cursor == Cursor.MOVE_CURSOR)
            {
                deltaX = Math.max(deltaX, -origX);
                deltaX = Math.min(deltaX, scaledPaperWidth() - origX - origW);

                deltaY = Math.max(deltaY, -origY);
                deltaY = Math.min(deltaY, scaledPaperHeight() - origY - origH);

                x += deltaX;
                y += deltaY;
            }

            // Heavy mode pushes every step to the PrintManager; light mode only repaints so the
            // border follows the pointer.
            if (mode == MODE_HEAVY)
            {
                applyRect();
            }
            else
            {
                repaint();
            }
        }


        /**
         * Tests the pointer against the imageable rectangle in panel coordinates, first with a
         * loose 30-pixel band, then with a 5-pixel tolerance to pick the exact handle.
         */
        private void updateCursor (Point point)
        {
            Rectangle rectangle;

            rectangle = new Rectangle(offsetX + scaledImageableX(),
                    offsetY + scaledImageableY(),
                    scaledImageableWidth(),
                    scaledImageableHeight());

            // Away from every edge, only a 60-pixel square around the centre activates, and then
            // as a move handle.
            if (hitEdge(point, rectangle, 30) == 0)
            {
                if (hitCenter(point, rectangle, 30) == 0)
                {
                    setActive(false);
                    setCursorType(Cursor.DEFAULT_CURSOR);
                }
                else
                {
                    setActive(true);
                    setCursorType(Cursor.MOVE_CURSOR);
                }

                return;
            }

            setActive(true);
            // Within 30 but not 5 pixels of an edge, hitEdge returns 0, which equals
            // Cursor.DEFAULT_CURSOR. The border is shown, but a press there starts no drag.
            setCursorType(hitEdge(point, rectangle, 5));
        }


        /**
         * Divides by zoom and rounds to return to unscaled units, e.g. x 150 at zoom 1.5 becomes
         * 100. It then re-reads the manager's values so x/y/w/h match them.
         */
        private void applyRect()
        {
            printManager.setImageableArea((int)Math.round(x / zoom),
                    (int)Math.round(y / zoom),
                    (int)Math.round(w / zoom),
                    (int)Math.round(h / zoom));

            captureRect();
        }


        /**
         * Repaints only on a real change, so moves within the same zone do not trigger redraws.
         */
        private void setActive (boolean flag)
        {
            if (flag != active)
            {
                active = flag;
                PreviewPanel.this.repaint();
            }
        }


        /**
         * Skips setCursor when the type is unchanged.
         */
        private void setCursorType (int newCursor)
        {
            if (newCursor != cursor)
            {
                cursor = newCursor;
                PreviewPanel.this.setCursor(Cursor.getPredefinedCursor(cursor));
            }
        }


        /**
         * The outline sits one pixel outside the area on every side; a null resizeBorderColor
         * turns the border off.
         */
        private void drawBorder (Graphics graphics, int left,
            int top, int areaWidth, int areaHeight)
        {
            if (resizeBorderColor != null)
            {
                graphics.setColor(resizeBorderColor);
                graphics.drawRect(left - 1, top - 1, areaWidth + 1, areaHeight + 1);
            }
        }


        /**
         * Returns MOVE_CURSOR for a point inside a half-open square of side 2*tolerance centred on
         * the rectangle, otherwise 0.
         */
        private int hitCenter (Point point, Rectangle rectangle, int tolerance)
        {
            int centerX = rectangle.x + (rectangle.width / 2);
            int centerY = rectangle.y + (rectangle.height / 2);

            if (point.x >= centerX - tolerance && point.x < centerX + tolerance)
            {
                if (point.y >= centerY - tolerance && point.y < centerY + tolerance)
                {
                    return Cursor.MOVE_CURSOR;
                }
            }

            return 0;
        }


        /**
         * Splits a band of plus or minus tolerance around the border into top, middle and bottom
         * rows. Corners take the tolerance-sized squares at each end. Ranges are half-open, so
         * zones never overlap. E.g. rectangle (100,100,200,100) with tolerance 5 gives NW for
         * (102,98) and N for (200,98).
         */
        private int hitEdge (Point point, Rectangle rectangle, int tolerance)
        {
            int top = rectangle.y - tolerance;
            int bottom = rectangle.y + tolerance;

            if (point.y >= top && point.y < bottom)
            {
                int left = rectangle.x - tolerance;
                int right = rectangle.x + tolerance;

                // northwest
                if (point.x >= left && point.x < right)
                {
                    return Cursor.NW_RESIZE_CURSOR;
                }

                // north
                left = right;
                right = rectangle.x + rectangle.width - tolerance;

                if (point.x >= left && point.x < right)
                {
                    return Cursor.N_RESIZE_CURSOR;
                }

                // northeast
                left = right;
                right = rectangle.x + rectangle.width + tolerance;

                if (point.x >= left && point.x < right)
                {
                    return Cursor.NE_RESIZE_CURSOR;
                }
            }
            else
            {
                // center
                top = bottom;
                // The middle row lies between the corner squares, so west and east zones only span
                // that height.
                bottom = rectangle.y + rectangle.height - tolerance;

                if (point.y >= top && point.y < bottom)
                {
                    int left = rectangle.x - tolerance;
                    int right = rectangle.x + tolerance;

                    // west
                    if (point.x >= left && point.x < right)
                    {
                        return Cursor.W_RESIZE_CURSOR;
                    }

                    left = rectangle.x + rectangle.width - tolerance;
                    right = rectangle.x + rectangle.width + tolerance;

                    // east
                    if (point.x >= left && point.x < right)
                    {
                        return Cursor.E_RESIZE_CURSOR;
                    }
                }
                else
                {
                    // south
                    top = bottom;
                    // The bottom row mirrors the top: SW, S and SE from left to right.
                    bottom = rectangle.y + rectangle.height + tolerance;

                    if (point.y >= top && point.y < bottom)
                    {
                        int left = rectangle.x - tolerance;
                        int right = rectangle.x + tolerance;

                        // southwest
                        if (point.x >= left && point.x < right)
                        {
                            return Cursor.SW_RESIZE_CURSOR;
                        }

                        // south
                        left = right;
                        right = rectangle.x + rectangle.width - tolerance;

                        if (point.x >= left && point.x < right)
                        {
                            return Cursor.S_RESIZE_CURSOR;
                        }

                        // southeast
                        left = right;
                        right = rectangle.x + rectangle.width + tolerance;

                        if (point.x >= left && point.x < right)
                        {
                            return Cursor.SE_RESIZE_CURSOR;
                        }
                    }
                }
            }

            // 0 means no handle and equals Cursor.DEFAULT_CURSOR, which updateCursor relies on.
            return 0;
        }

    } // class ResizeHandler


    private class ManagerListener implements PrintManagerListener
    {

        public void onPrintManagerChange (PrintManagerEvent event)
        {
            // Bit 1 signals a change of the page layout.
            if ((event.getFlags() & 1) != 0)
            {
                // Revalidation lets the container re-query getPreferredSize and rerun doLayout, so
                // offsets follow the new paper size.
                PreviewPanel.this.revalidate();
            }

            PreviewPanel.this.repaint();
        }

    } // inner class ManagerListener


        /***************************************
         *              VARIABLES 
         ***************************************/

    private static int MODE_NONE = 0;
    /**
     * Light: the dragged rectangle is only drawn as a border until release.
     */
    private static int MODE_LIGHT = 1;
    /**
     * Heavy: every drag step is written to the PrintManager; the constructor starts in this mode.
     */
    private static int MODE_HEAVY = 2;

    /**
     * Size recorded by setBounds; doLayout and paint use these values.
     */
    private int width, height;
    /**
     * Panel position of the paper's top-left corner, set in doLayout; the resize handler adds it
     * to turn page coordinates into panel ones.
     */
    private int offsetX, offsetY;
    private PrintManager printManager;
    /**
     * Zero-based page shown; nextPage can push it past the last page, and paint pulls it back only
     * while autoPageIndex is true.
     */
    private int pageIndex;
    private ResizeHandler resizeHandler;
    private Color resizeBorderColor = new Color(255, 138, 138);
    /**
     * Scale from PrintManager units to panel pixels; setZoom keeps it above 0.
     */
    private double zoom = 1;
    private boolean autoPageIndex = true;


        /***************************************
         *            PUBLIC METHODS
         ***************************************/

    public PreviewPanel (Print print)
    {
        // Each panel builds and owns its own PrintManager for the given Print.
        this(new PrintManager(print));
    }


    private PreviewPanel (PrintManager printManager)
    {
        this.printManager = printManager;
        this.printManager.addPrintManagerListener(new ManagerListener());

        // The handler must exist before setResizeMode, which calls straight into it.
        resizeHandler = new ResizeHandler();
        setResizeMode(MODE_HEAVY);
    }


    public PrintManager getPrintManager()
    {
        return printManager;
    }


    public void nextPage()
    {
        // No upper bound here; paint clamps the index when autoPageIndex is set.
        pageIndex++;
        repaint();
    }


    public void previousPage()
    {
        // At the first page nothing changes and no repaint is requested.
        if (pageIndex > 0)
        {
            pageIndex--;
            repaint();
        }
    }


    public void setPageIndex (int index)
    {
        // Negative indexes become 0; unlike the paging methods, this requests no repaint.
        pageIndex = Math.max(0, index);
    }


    /**
     * When true (the default), the page index is limited to the last
     * available page each time the panel is painted.
     */
    public void setAutoPageIndex (boolean flag)
    {
        autoPageIndex = flag;
    }


    private void setResizeMode (int mode)
    {
        resizeHandler.setMode(mode);
    }


    public Color getResizeBorderColor()
    {
        return resizeBorderColor;
    }


    public void setResizeBorderColor (Color color)
    {
        // Null hides the resize border; the change shows on the next repaint.
        resizeBorderColor = color;
    }


    public double getZoom()
    {
        return zoom;
    }


    public void setZoom (double newZoom)
    {
        if (newZoom <= 0)
        {
            throw new IllegalArgumentException("Zoom must be > 0, current value = " + newZoom);
        }

        if (newZoom < 1.00001 && newZoom > 0.99999)
        {
            // Snap values close to 1 to exactly 1 to absorb rounding errors.
            newZoom = 1;
        }

        // A change revalidates because the preferred size and the centring offsets both scale with
        // zoom.
        if (newZoom != zoom)
        {
            zoom = newZoom;
            revalidate();
            repaint();
        }
    }


    /**
     * Fills the whole panel gray; paint uses this when the index has no Painter.
     */
    private void paintNoPage (Graphics graphics, int areaWidth, int areaHeight)
    {
        graphics.setColor(Color.gray);
        graphics.fillRect(0, 0, areaWidth, areaHeight);
    }


    private void paintEmptyPage (Graphics graphics, int areaWidth, int areaHeight,
            int x, int y, int pageWidth, int pageHeight)
    {
        // Gray background around the page.
        graphics.setColor(Color.gray);
        // Gray goes only outside the bordered page, so the sheet is not painted twice.
        fillFrame(graphics, 0, 0, areaWidth, areaHeight, x - 1, y - 1, pageWidth + 2, pageHeight + 2);

        // Border and drop shadow.
        graphics.setColor(Color.black);
        graphics.drawRect(x - 1, y - 1, pageWidth + 1, pageHeight + 1);
        // The shadow is two pixels wide, right of and below the border, offset one pixel from its
        // corner.
        graphics.fillRect(x + pageWidth + 1, y + 1, 2, pageHeight);
        graphics.fillRect(x + 1, y + pageHeight + 1, pageWidth + 2, 2);

        // White page area.
        graphics.setColor(Color.white);
        graphics.fillRect(x, y, pageWidth, pageHeight);
    }


        /***************************************
         *          OVERRIDDEN METHODS
         ***************************************/

    public Dimension getMinimumSize()
    {
        // Minimum equals preferred, so layouts do not shrink the panel below paper plus margins.
        return getPreferredSize();
    }


    public Dimension getPreferredSize()
    {
        // For example, paper 600x800 at zoom 0.5 gives (300+21) by (400+21), i.e. 321x421.
        return new Dimension(scaledPaperWidth() + leftMargin() + rightMargin(),
                scaledPaperHeight() + topMargin() + bottomMargin());
    }


    public void setBounds (int x, int y, int newWidth, int newHeight)
    {
        // The size is kept before the superclass applies it, for use by doLayout and paint.
        width = newWidth;
        height = newHeight;
        super.setBounds(x, y, newWidth, newHeight);
    }


    public void doLayout()
    {
        super.doLayout();

        // Centres the paper in the space left after margins, then shifts by the leading margin.
        // E.g. width 500 with scaled paper 300 gives (500-300-21)/2 + 10 = 89 + 10 = 99.
        offsetX = (width - scaledPaperWidth() - leftMargin() - rightMargin()) / 2 + leftMargin();
        offsetY = (height - scaledPaperHeight() - topMargin() - bottomMargin()) / 2 + topMargin();
    }


    public void paint (Graphics graphics)
    {
        // The manager is laid out against this Graphics before the page count and Painter are
        // read.
        printManager.ensureLayout(graphics);

        if (autoPageIndex)
        {
            // Clamps to the last page; with zero pages max(0, -1) keeps the index at 0.
            pageIndex = Math.min(Math.max(0, printManager.getPageCount() - 1), pageIndex);
        }

        // A null Painter is treated as no page at this index.
        Painter painter = printManager.getPainter(pageIndex);

        // A copy of the Graphics is translated and scaled so the Painter works in unscaled units.
        // Disposing the copy keeps that transform away from the resize border painted afterwards.
        if (graphics instanceof Graphics2D && zoom != 1)
        {
            Graphics2D graphics2d = (Graphics2D) graphics.create();

            if (painter != null)
            {
                // The sheet is drawn before the transform, at scaled pixel sizes.
                paintEmptyPage(graphics2d, width, height, offsetX, offsetY, scaledPaperWidth(), scaledPaperHeight());

                graphics2d.translate(offsetX, offsetY);
                graphics2d.scale(zoom, zoom);
                // After translate and scale, the imageable offsets are passed unscaled.
                painter.paint(graphics2d, printManager.getImageableX(), printManager.getImageableY());
            }
            else
            {
                paintNoPage(graphics2d, width, height);
            }

            graphics2d.dispose();
        }
        else if (painter != null)
        {
            // At zoom 1, or without Graphics2D, the page is drawn unscaled, with the panel offsets
            // added by hand.
            paintEmptyPage(graphics, width, height, offsetX, offsetY, printManager.getPaperWidth(), printManager.getPaperHeight());
            painter.paint(graphics, offsetX + printManager.getImageableX(), offsetY + printManager.getImageableY());
        }
        else
        {
            paintNoPage(graphics, width, height);
        }

        // The border is drawn last, on the untransformed Graphics, in panel pixels.
        resizeHandler.paint(graphics);
    }


        /***************************************
         *          PRIVATE METHODS
         ***************************************/

    private int topMargin()
    {
        return 10;
    }


    private int leftMargin()
    {
        return 10;
    }


    private int bottomMargin()
    {
        return 11; // +1 for the shadow we are using.
    }


    private int rightMargin()
    {
        return 11; // +1 for the shadow we are using.
    }


    private int gapSize()
    {
        return 20;
    }


    private int scaledPaperWidth()
    {
        // The cast truncates toward zero; e.g. 595 at zoom 1.5 yields 892, not 892.5.
        return (int) (printManager.getPaperWidth() * zoom);
    }


    private int scaledPaperHeight()
    {
        return (int) (printManager.getPaperHeight() * zoom);
    }


    private int scaledImageableX()
    {
        // The imageable values truncate the same way, while applyRect rounds when converting back.
        return (int) (printManager.getImageableX() * zoom);
    }


    private int scaledImageableY()
    {
        return (int) (printManager.getImageableY() * zoom);
    }


    private int scaledImageableWidth()
    {
        return (int) (printManager.getImageableWidth() * zoom);
    }


    private int scaledImageableHeight()
    {
        return (int) (printManager.getImageableHeight() * zoom);
    }


    /**
     * Fills the ring between the outer and inner rectangles as four strips. Top and bottom span
     * the full width; left and right cover only the inner height, so no pixel is filled twice.
     */
    private void fillFrame (Graphics graphics, int outerX, int outerY, int outerWidth, int outerHeight,
            int innerX, int innerY, int innerWidth, int innerHeight)
    {
        graphics.fillRect(outerX, outerY, outerWidth, innerY - outerY);
        graphics.fillRect(outerX, innerY + innerHeight, outerWidth, (outerY + outerHeight) - innerY - innerHeight);
        graphics.fillRect(outerX, innerY, innerX - outerX, innerHeight);
        graphics.fillRect(innerX + innerWidth, innerY, (outerX + outerWidth) - innerX - innerWidth, innerHeight);
    }

} // class PreviewPanel
