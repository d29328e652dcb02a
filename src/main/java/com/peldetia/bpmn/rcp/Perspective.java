package com.peldetia.bpmn.rcp;

import org.eclipse.gef.ui.views.palette.PaletteView;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The modeler's layout: project tree on the left, the editor area, the palette on the right, the
 * property sheet and the outline below.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.peldetia.bpmn.rcp.perspective";

	public static final String TREE_VIEW_ID = "BPMNTree.view1";

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);
		layout.addView(TREE_VIEW_ID, IPageLayout.LEFT, 0.2f, editorArea);
		layout.addView(PaletteView.ID, IPageLayout.RIGHT, 0.82f, editorArea);
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.72f, editorArea);
		bottom.addView(IPageLayout.ID_PROP_SHEET);
		layout.addView(IPageLayout.ID_OUTLINE, IPageLayout.BOTTOM, 0.6f, TREE_VIEW_ID);
	}
}
