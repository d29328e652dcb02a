package com.peldetia.bpmn.workbench.editor;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class Used to Create The PaletteViewer For BPMN Model Palette.
 */
public class PaletteView extends PaletteViewerProvider {

	/**
	 * Instantiates a new palette view.
	 * 
	 * @param graphicalViewerDomain the edit domain of the graphical viewer
	 */
	public PaletteView(EditDomain graphicalViewerDomain) {
		super(graphicalViewerDomain);
	}

	/**
	 * Creating the Palette Viewer
	 * 
	 * @param composite the composite
	 * @return the palette viewer
	 */
	@Override
	public PaletteViewer createPaletteViewer(Composite composite) {

		PaletteViewer pViewer = new PaletteViewer();

		pViewer.createControl(composite);
		// Connects the viewer to the edit domain given to the constructor; runs after
		// createControl so the viewer already has its control.
		hookPaletteViewer(pViewer);
		return pViewer;
	}

}
