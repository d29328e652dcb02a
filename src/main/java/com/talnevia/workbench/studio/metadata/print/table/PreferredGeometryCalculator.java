/*
 * Computes a table print's preferred geometry, measured against the given graphics.
 */
package com.talnevia.workbench.studio.metadata.print.table;

import java.awt.Graphics;

public interface PreferredGeometryCalculator {
    PreferredGeometry calculateGeometry(TablePrint print, Graphics g);
}
