/*
 * Prints a black horizontal rule one pixel high that spans whatever width the layout gives it. Its
 * iterator hands out a single painter and then reports no more content.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;
import com.talnevia.workbench.studio.metadata.print.util.FixedSizePainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class LinePrint implements Print {
    public Dimension getPreferredSize(Graphics g) {
        // The preferred size is only 1x1. The real width comes from the width passed to getNext.
        return new Dimension(1, 1);
    }

    public PrintIterator getPrintIterator() {
        return new LinePrintIterator();
    }

    private static class LinePrintIterator implements PrintIterator {
        private boolean _available = true;

        LinePrintIterator() {
        }

        public boolean hasNext() {
            return _available;
        }

        public Painter getNext(Graphics g, int width, int height) {
            // The iterator works once: after the first painter, hasNext returns false.
            _available = false;
            return new LinePainter(width);
        }
    }

    private static class LinePainter extends FixedSizePainter {
        LinePainter(int width) {
            super(width, 1);
        }

        public void paint(Graphics g, int x, int y) {
            g.setColor(Color.black);
            // Fills the painter's full width at its fixed height of 1.
            g.fillRect(x, y, super.getWidth(), super.getHeight());
        }
    }
}
