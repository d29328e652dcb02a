package com.talnevia.workbench.studio.metadata.print.table;

public class DefaultColumnWidthDistributor implements ColumnWidthDistributor {




	public DefaultColumnWidthDistributor() {
	}




	/**
	* Returns an array of column widths adjusted towards the preferredWidth.
	*
	* The following algorithm is used:
	* <ul>
	*	<li> start with the preferred column widths and the column weights
	*	<li> repeat
	*		<li> raise each column narrower than its minimum width to that minimum and set its weight to zero
	*		<li> stop if the total width equals preferredWidth (fitWidth) or does not exceed it (no fitWidth),
	*		     or if the total weight is zero
	*		<li> distribute the difference preferredWidth - total width over the columns with non zero weight
	*		     in proportion to their weights (rounded to nearest int)
	*	<li> return widths
	* </ul>
	*/
	@Override
	public int[] distribute(TablePrint tableModel, PreferredGeometry geometry, int preferredWidth) {
		int     widths[]            = geometry.getColumnWidths();
		float   weights[]           = tableModel.getColumnWeights();
		int     minWidths[]         = geometry.getMinimumColumnWidths();
		boolean fitWidth            = tableModel.getFitWidth();
		// Ends when the target is met or no weighted column is left, so the result may still
		// differ from preferredWidth.
		while (true) {
			int totalWidth = 0;
			float totalWeight = 0;
			for (int col = 0; col < widths.length; col++) {
				if (widths[col] < minWidths[col]) { // adjust columns narrower than minimum
					widths[col] = minWidths[col];
					// A zero weight keeps later passes from shrinking the column below its minimum
					// again.
					weights[col] = 0; // apply no more weight to column increased to its minimum
				}
				totalWidth += widths[col];
				totalWeight += weights[col];
			}
			// Without fitWidth the table is only narrowed, never widened.
			if (fitWidth && totalWidth == preferredWidth || !fitWidth && totalWidth <= preferredWidth) {
				break; // exact match
			}
			if (totalWeight == 0.0) {
				break; // no weighted columns left to adjust
			}
			int remainingWidth = preferredWidth - totalWidth;
			for (int col = 0; col < widths.length; col++) {
				float weight = weights[col];
				if (weight > 0) {
					// Dividing by the weight still left hands out all of remainingWidth despite
					// rounding. Example: 10 over weights 1, 1, 1 gives 3, then round(3.5) = 4,
					// then 3.
					int increment = Math.round(remainingWidth * weight / totalWeight);
					widths[col] += increment;
					remainingWidth -= increment;
					totalWeight -= weight;
				}
			}
		} // end of while loop
		return widths;
	}




}
