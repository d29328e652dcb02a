/*
 * Turns preferred geometry and a target table width into column widths.
 */
package com.talnevia.workbench.studio.metadata.print.table;

public interface ColumnWidthDistributor {

	int[] distribute(TablePrint tableModel, PreferredGeometry geometry, int preferredTableWidth);

}
