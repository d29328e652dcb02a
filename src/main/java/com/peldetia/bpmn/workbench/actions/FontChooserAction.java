/*
 * Lets the user pick a font in an SWT FontDialog and applies its height and name to the activity
 * of every selected part, refreshing each part afterwards. Both constructors share init, which
 * sets the id, label and images.
 */
package com.peldetia.bpmn.workbench.actions;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class FontChooserAction extends Action {

	public FontChooserAction() {
		init();
	}

	public FontChooserAction(IEditorPart editor) {
		init();
	}

	
	private void init() 
	{
		setId(BPMNActionFactory.FONTCHOOSER_PROPERTY.getId());
		setText("Font");
		setImageDescriptor(BPMNUtils.getImageDescriptor("images/sequence_flow.jpg"));
		setDisabledImageDescriptor(BPMNUtils.getImageDescriptor("images/sequence_flow.jpg"));
	}

	public void run() {
		FontDialog fontDialog = new FontDialog(Display.getDefault().getActiveShell());
		// Cancelled dialog: no font was chosen
		if (fontDialog.open() == null) {
			return;
		}
		// A Font is built from the chosen data and disposed at once, so no font resource is kept.
		new Font(null,fontDialog.getFontData()).dispose();
		try {
			StructuredSelection selection = (StructuredSelection)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
			List listOfActivity = selection.toList();
			// Each selected element is cast to ActivityPart. Any exception is caught after the
			// loop and printed, so parts handled before a failing element keep the new font.
			for(int i = 0; i < listOfActivity.size(); i++) {
				ActivityPart part = (ActivityPart)listOfActivity.get(i);
				// The chosen height becomes the font size and the face name becomes the font
				// style.
				part.getActivity().setFontSize(fontDialog.getFontData().getHeight());
				part.getActivity().setFontStyle(fontDialog.getFontData().getName());
				part.refresh();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
