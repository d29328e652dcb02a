package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Print which displays an image.
 */
public class ImagePrint implements Print {
    /**
     * The size the image is painted at, -1 to use the image's own size.
     */
    private int width, height;

    /**
     * An iterator which returns a single painter for the image.
     */
    private class ImagePrintIterator implements PrintIterator {
        /**
         * Are there more painters from this iterator (there is only 1 painter).
         */
        private boolean more = true;

        public boolean hasNext() {
            return more;
        }

        public Painter getNext(Graphics g, int width, int height) {
            int imgWidth = getImageWidth();
            int imgHeight = getImageHeight();
            // If the area is too small the iterator returns null and stays unfinished, so the
            // caller can offer a larger area later.
            if (width >= imgWidth && height >= imgHeight) {
                // The image is produced in one piece, so after this painter the iterator is
                // finished.
                more = false;
                return new SizedImagePainter(imgWidth, imgHeight);
            } else {
                //the height/width supplied can't hold the image - refuse
                //instead of throwing an exception
                return null;
            }
        }
    }

    /**
     * The image that is painted.
     */
    private Image image;

    /**
     * A simple image Painter with a fixed size.
     */
    private class SizedImagePainter extends FixedSizePainter {

        public void paint(Graphics g, int x, int y) {
            // A null image still yields a painter of its set size but draws nothing.
            if (image != null) {
                // The image is scaled to the painter size; with a null observer no repaint
                // callback is requested.
                g.drawImage(image, x, y, getWidth(), getHeight(), null);
            }
        }

        /**
         * Creates a new painter with a known size.
         * 
         * @param width in points
         * @param height in points
         */
        SizedImagePainter(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Creates a new Print with the image to display and dynamic image width/height.
     */
    public ImagePrint(Image image) {
        this(image, -1, -1);
    }

    /**
     * Creates a new Print with the image to display and fixed image width/height.
     */
    public ImagePrint(Image image, int width, int height) {
        setImage(image, width, height);
    }

    /**
     * Returns the image painted by this print
     * 
     * @return Image
     */
    public Image getImage() {
        return image;
    }

    /**
     * Sets the image to be painted by this print. Dynamic sizing will result.
     * 
     * @param image
     */
    public void setImage(Image image) {
        // Replacing the image this way also drops any fixed size in favour of the image's own
        // dimensions.
        setImage(image, -1, -1);
    }

    private void setImage(Image image, int width, int height) {
        setImageSize(width, height);
        this.image = image;
    }

    /**
     * Gets the image width. A width of -1 indicates use the images own width.
     * 
     * @return the width
     */
    private int getImageWidth() {
        if (width == -1) {
            // With no image and dynamic sizing the width is 0, so the print fits any area.
            return image == null ? 0 : image.getWidth(null);
        }
        return width;
    }

    /**
     * Gets the image height. A height of -1 indicates use the images own height.
     * 
     * @return the height
     */
    private int getImageHeight() {
        if (height == -1) {
            return image == null ? 0 : image.getHeight(null);
        }
        return height;
    }

    /**
     * Sets the image size. A value of -1 indicates use the images own size.
     */
    private void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Dimension getPreferredSize(Graphics g) {
        return new Dimension(getImageWidth(), getImageHeight());
    }

    public PrintIterator getPrintIterator() {
        // Each call returns a new iterator, so every print run gets the single painter again.
        return new ImagePrintIterator();
    }

}
