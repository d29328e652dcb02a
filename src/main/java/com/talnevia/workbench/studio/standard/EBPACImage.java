/*
 * Draws a template component as an image stretched to fill its bounding rectangle, loading it from
 * a file name through the global toolkit. The file name is kept beside the transient image, so if
 * the image is missing when painting (for example after deserialization), paint reloads it from
 * the name before drawing. The component is also the image observer and calls update once the
 * toolkit reports that the whole image has loaded.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class EBPACImage extends TemplateComponent implements ImageObserver {

    /**
     * Transient, so it is not serialized; paint rebuilds it from myFilename when it is null.
     */
    private transient Image myImage;
    private String myFilename;

    public EBPACImage(Point argPoint, Dimension argDimension) {
        super(argPoint, argDimension);
        myImage = null;
        myFilename = null;
    }

    // copies the image and its file name into the new object
    public TemplateComponent copyObject(EBPACEdit destEditor) {
        EBPACImage newobj = (EBPACImage) super.copyObject(destEditor);
        if (newobj != null) {
            newobj.myImage = this.myImage;
            newobj.myFilename = this.myFilename;
        }
        return newobj;
    }

    public boolean loadNodeImage(String filename) {
        boolean success = true;

        // The toolkit's getImage returns at once and loads pixels later; imageUpdate below reacts
        // when they are complete.
        myImage = EBPACGlobal.getToolkit().getImage(filename);
        myFilename = filename;
        return success;
    }

    public void paint(Graphics2D graphics2D, TemplateViewArea templateViewArea) {
        if (myImage == null && myFilename != null)  {
            loadNodeImage(myFilename);
        }
        if (myImage != null) {
            Rectangle bounds = getBoundingRect();
            graphics2D.drawImage(myImage, bounds.x, bounds.y, bounds.width, bounds.height, this);
        }
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        boolean need_more = true;

        // Returning true keeps partial-load notifications coming; once ALLBITS is set, false tells
        // the toolkit to stop, so update() runs once when loading completes.
        if ((infoflags & ImageObserver.ALLBITS) != 0) {
            need_more = false;
            update();
        }
        return need_more;
    }
}
