// Stand-in for GEF's logic-example PrintModeDialog (no registry serves the GEF examples): asks for a print mode.
package org.eclipse.gef.examples.logicdesigner.actions;

import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PrintModeDialog extends Dialog {

	private static final String[] LABELS = { "Tile", "Fit Page", "Fit Width", "Fit Height" };
	private static final int[] MODES = { PrintGraphicalViewerOperation.TILE, PrintGraphicalViewerOperation.FIT_PAGE,
			PrintGraphicalViewerOperation.FIT_WIDTH, PrintGraphicalViewerOperation.FIT_HEIGHT };
	private Button[] buttons;
	private int mode = -1;

	public PrintModeDialog(Shell shell) {
		super(shell);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Print Mode");
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		buttons = new Button[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			buttons[i] = new Button(composite, SWT.RADIO);
			buttons[i].setText(LABELS[i]);
		}
		buttons[0].setSelection(true);
		return composite;
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID)
			for (int i = 0; i < buttons.length; i++)
				if (buttons[i].getSelection())
					mode = MODES[i];
		super.buttonPressed(buttonId);
	}

	/** Returns the chosen print mode, or -1 when cancelled. */
	public int open() {
		return super.open() == OK ? mode : -1;
	}
}
