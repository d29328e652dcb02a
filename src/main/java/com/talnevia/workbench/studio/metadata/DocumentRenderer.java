/*
 * Implements Printable over a JEditorPane. print(JEditorPane) stores the pane and runs a
 * PrinterJob, which calls print(Graphics, PageFormat, int) once for each page index until it
 * returns NO_SUCH_PAGE.
 */
package com.talnevia.workbench.studio.metadata;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Prints the content of an editor pane page after page, optionally scaled down so its width fits
 * the page.
 */
class DocumentRenderer implements Printable {

    private JEditorPane pane;

    private boolean scaleWidthToFit;

    public void setScaleWidthToFit(boolean scaleWidthToFit) {
        this.scaleWidthToFit = scaleWidthToFit;
    }

    /** Shows the print dialog and, when it is accepted, prints the pane. */
    public void print(JEditorPane pane) {
        this.pane = pane;
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(pane, "Printing failed: " + e.getMessage(), "Print",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        Graphics2D g = (Graphics2D) graphics;
        double scale = 1;
        // Scales only when asked to and the pane is wider than the page. Example: a pane 1000 wide
        // on an imageable width of 500 gives scale 0.5, so an imageable height of 700 covers 1400
        // pane pixels.
        if (scaleWidthToFit && pane.getWidth() > pageFormat.getImageableWidth()) {
            scale = pageFormat.getImageableWidth() / pane.getWidth();
        }
        double pageHeight = pageFormat.getImageableHeight() / scale;
        // With a preferred height of 3000 and a pageHeight of 1400, pages 0 to 2 print, and page
        // 3, starting at 4200, ends the job.
        if (pageIndex * pageHeight >= pane.getPreferredSize().height) {
            return NO_SUCH_PAGE;
        }
        // Moves to the imageable origin, scales, shifts the pane up past the pages already
        // printed, then clips to this page's slice in pane units.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.scale(scale, scale);
        g.translate(0, -pageIndex * pageHeight);
        g.clipRect(0, (int) (pageIndex * pageHeight), pane.getWidth(), (int) pageHeight);
        pane.paint(g);
        return PAGE_EXISTS;
    }
}
