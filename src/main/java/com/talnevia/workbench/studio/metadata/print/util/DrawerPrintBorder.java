package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Drawer;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A PrintBorder that paints a drawer at the top and bottom of the content. If a drawer is null, nothing is painted for
 * it.
 */
public class DrawerPrintBorder implements PrintBorder {
    /**
     * The drawer painted above the content.
     */
    private Drawer topDrawer;
    /**
     * The drawer painted below the content.
     */
    private Drawer bottomDrawer;

    /**
     * Creates a new DrawerPrintBorder with a "&gt;&gt;" LabelDrawer at top and bottom, the bottom one right aligned.
     */
    public DrawerPrintBorder() {
        // The cast on the next line holds because this constructor always installs a LabelDrawer
        // at the bottom; the top label keeps its default alignment.
        this(new LabelDrawer(">>"), new LabelDrawer(">>"));
        ((LabelDrawer) bottomDrawer).setHorizontalAlignment(JLabel.RIGHT);
    }

    /**
     * Creates a new DrawerPrintBorder with the specified drawers at the top and bottom.
     * 
     * @param topDrawer the drawer painted above the content
     * @param bottomDrawer the drawer painted below the content
     */
    private DrawerPrintBorder(Drawer topDrawer, Drawer bottomDrawer) {
        setTopDrawer(topDrawer);
        setBottomDrawer(bottomDrawer);
    }

    /**
     * Returns the drawer painted above the content.
     * 
     * @return the drawer painted above the content
     */
    public Drawer getTopDrawer() {
        return topDrawer;
    }

    /**
     * Sets the drawer painted above the content.
     * 
     * @param topDrawer the drawer painted above the content
     */
    private void setTopDrawer(Drawer topDrawer) {
        this.topDrawer = topDrawer;
    }

    /**
     * Returns the drawer painted below the content.
     * 
     * @return the drawer painted below the content
     */
    public Drawer getBottomDrawer() {
        return bottomDrawer;
    }

    /**
     * Sets the drawer painted below the content.
     * 
     * @param bottomDrawer the drawer painted below the content
     */
    private void setBottomDrawer(Drawer bottomDrawer) {
        this.bottomDrawer = bottomDrawer;
    }

    public PrintInsets getPrintInsets(Graphics g) {
        // A null drawer contributes zero height.
        int topHeight = 0;
        if (topDrawer != null) {
            Dimension dimension = topDrawer.getSize(g);
            topHeight = dimension.height;
        }
        int bottomHeight = 0;
        if (bottomDrawer != null) {
            Dimension dimension = bottomDrawer.getSize(g);
            bottomHeight = dimension.height;
        }
        // No horizontal space is reserved; the drawer heights go into the last two slots, which
        // paint reads back through getTop(true) and getBottom(true).
        return new PrintInsets(0, 0, 0, 0, topHeight, bottomHeight);
    }

    public void paint(Graphics g, PrintInsets insets, int x, int y, int width, int height, boolean continued,
            boolean more) {
        // The top drawer marks a page that continues earlier content, so the first page never gets
        // it.
        if (continued && topDrawer != null) {
            topDrawer.draw(g, x, y, width, insets.getTop(true));
        }
        // The bottom drawer marks content that carries on to a later page and is anchored to the
        // bottom edge of the bordered area.
        if (more && bottomDrawer != null) {
            bottomDrawer.draw(g, x, y + height - insets.getBottom(true), width, insets.getBottom(true));
        }
    }
}
