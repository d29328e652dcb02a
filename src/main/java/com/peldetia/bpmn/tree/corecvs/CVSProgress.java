/*
 * Opens a small title-only progress window and blocks in an SWT event loop until it is disposed,
 * while a CVSProgressAction thread advances the bar. The constructor does all the work. It puts
 * the display, shell and bar into static fields, which is how the worker thread reaches them. It
 * then opens the shell, starts the worker and loops. The window ends either through Cancel or when
 * the worker disposes it at step 110. Because the fields are static, a second CVSProgress replaces
 * what a running worker sees.
 */
package com.peldetia.bpmn.tree.corecvs;

import com.peldetia.bpmn.tree.utils.Treepath;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class CVSProgress {

    /**
     * Static so CVSProgressAction can reach these without a reference to this object.
     */
    public static Display display  = null;
    public static Shell shell      = null;
    public        Composite comp   = null;
    public static  ProgressBar pbar= null;
    private        long dirSize    = 0 ;

    private TreeViewer tree;

    public CVSProgress() {
    }

    public CVSProgress(final long size, final String title, final TreeViewer tree) {

        dirSize = size;
        this.tree = tree;
        display = PlatformUI.getWorkbench().getDisplay();
        shell = new Shell(display,SWT.TITLE);
        shell.setLayout(null);
        shell.setLocation(400, 350);
        shell.setSize(250, 75);
        shell.setText(title);
        Treepath.setShellOnCentre(display, shell);
        comp=new Composite(shell,SWT.NONE);
        comp.setBounds(0,0,250,150);
        pbar= new ProgressBar(comp,SWT.NONE);
        pbar.setSelection(0);
        pbar.setBounds(10, 10, 220, 20);

        final Label label= new Label(comp,SWT.NONE);
        label.setText("PROGRESS");

        final Button canBtn = new Button(comp,SWT.PUSH);
        canBtn.setText("Cancel");
        final Listener listener = new Listener() {
            public void handleEvent(final Event event) {
                if(event.widget == canBtn) {
                    shell.dispose();
                }
            }
        };
        canBtn.addListener(SWT.Selection, listener);
        shell.open();

        // The worker is started before the loop below, because its syncExec calls wait for this UI
        // thread's loop to run them.
        try {
            final CVSProgressAction PROGRESS = new CVSProgressAction(dirSize, tree);
            PROGRESS.start();
        } catch(RuntimeException E){
            System.out.println("Progress Bar Exception: " + E);
        }
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
    }
}
