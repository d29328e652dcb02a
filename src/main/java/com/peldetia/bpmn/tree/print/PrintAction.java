/*
 * Prints the chart of the active BPMN editor. run builds a ScrollingGraphicalViewer on a temporary
 * shell and fills it with the Chart that getSelection deserializes from the editor's file. It then
 * asks for a print mode and a printer, and prints through GEF's PrintGraphicalViewerOperation.
 * getSelection also stores the file in selectedFile, which run uses for the job name, so it must
 * run before the print step.
 */
package com.peldetia.bpmn.tree.print;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.factory.PartFactory;

import java.io.InputStream;
import java.io.ObjectInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.examples.logicdesigner.actions.PrintModeDialog;
import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * An action to handle printing
 */
public class PrintAction extends Action {

    /**
     * Set by getSelection and read for the print job name.
     */
    private IFile selectedFile;
	private IWorkbenchWindow window;

    public PrintAction() {
	}
    
	public PrintAction(String name, IWorkbenchWindow window) {
		super(name);
		this.window = window;
		setId("Print");
	}

	/**
     * Create a separate graphical viewer showing the chart of the active editor, then print using that
     * viewer with the chosen print mode.
     * 
     */
    public void run() {
    	
    	try {
			// Copies the workbench window's mirroring, so the temporary shell lays out
			// right-to-left when the window does.
			int style = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getStyle();
			Shell shell = new Shell(((style&SWT.MIRRORED) !=0)?SWT.RIGHT_TO_LEFT:SWT.NONE);
			try {
	        GraphicalViewer viewer = new ScrollingGraphicalViewer();
			viewer.createControl(shell);
			
			// A fresh edit domain and root edit part keep this viewer apart from the open editor;
			// PartFactory builds the edit parts for the chart.
			viewer.setEditDomain(new DefaultEditDomain(null));
			viewer.setRootEditPart(new ScalableFreeformRootEditPart());
			viewer.setEditPartFactory(new PartFactory());
			viewer.setContents(getSelection());
			viewer.flush();
	        
			int printMode = new PrintModeDialog(shell).open();
	    	
	    	// A result of -1 ends the action without printing; the finally block still disposes
	    	// the shell.
	    	if (printMode == -1)
	    		return;
			
			PrintDialog dialog = new PrintDialog(shell, SWT.NULL);
	        PrinterData data = dialog.open();
	        
	        // PrintDialog.open returns null when the user cancels, so nothing is printed.
	        if (data != null) {
	            Printer printer = new Printer(data);
	            try {
	            PrintGraphicalViewerOperation op = new PrintGraphicalViewerOperation(
	                printer, viewer);
			    
	            op.setPrintMode(printMode);
			    // Job name example: file "order.bpd" gives "BPMN/order.bpd".
			    op.run("BPMN/" + selectedFile.getName());
	            } finally {
	            	printer.dispose();
	            }
	        }
			
			} finally {
				shell.dispose();
			}
		}catch(Exception E) {
			// Failures are only written to the console; the user sees no message.
			E.printStackTrace();
		}
	}
    
	/**
	 * Assumes the active editor is a BPMNEditor; any other editor throws ClassCastException out of
	 * this method. It reads the saved file, not the editor's in-memory state. On a read failure it
	 * returns null, but selectedFile is still set.
	 */
	public Chart getSelection(){
		Chart chart = null;
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		
		BPMNEditor editor = (BPMNEditor) window.getActivePage().getActiveEditor();
		selectedFile = editor.getActiveFile();
		try  {
			InputStream stream = selectedFile.getContents(false);
			try {
			ObjectInputStream ois = new ObjectInputStream(stream);
			// The filter is installed before readObject, so it limits which classes the stream may
			// create.
			ois.setObjectInputFilter(BPMNUtils.BPD_FILTER);
			chart = (Chart) ois.readObject();
			ois.close();
			} finally {
				stream.close();
			}
		}catch (Exception E) {
			E.printStackTrace();
		}
		return chart;
	}
}
