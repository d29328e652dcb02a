// Stand-in for org.eclipse.ui.internal.DragCursors (gone from the modern workbench; GEF 3.2's flyout palette asks it for the cursor while the palette is dragged to a side).
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public class DragCursors {

	public static Cursor getCursor(int which) {
		return Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEALL);
	}
}
