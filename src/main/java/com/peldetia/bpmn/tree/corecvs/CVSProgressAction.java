/*
 * A background thread that steps CVSProgress.pbar from 1 upward, one step per syncExec call. Each
 * call sleeps and updates the bar on the UI thread and disposes the window at step 110. Progress
 * is driven by this fixed step count and timing, so the bar reflects elapsed time only.
 */
package com.peldetia.bpmn.tree.corecvs;

import org.eclipse.jface.viewers.TreeViewer;

class CVSProgressAction extends Thread {

    private long dirSize = 0;
    /**
     * Kept as a field so the anonymous Runnable can read the current step. syncExec waits for it,
     * so the Runnable sees the value the loop just set.
     */
    private int i = 0;
    private TreeViewer tree;

    public CVSProgressAction(final long size, final TreeViewer tree) {

        dirSize = size;
        this.tree = tree;
    }

    @Override
    public void run() {

        // The sleeps run on the UI thread. Steps 1 to 110 take the sum of (i + 25) ms, which is
        // 6105 + 2750 = 8855 ms, about 8.9 seconds before the window is disposed.
        for(i = 1; i <= 111; i++) {
            // Checked first because syncExec on a disposed display throws.
            if(CVSProgress.display.isDisposed()) {
                break;
            }
            try {
                CVSProgress.display.syncExec(new Runnable() {
                    public void run() {

                        // After Cancel or step 110 the shell is gone, so remaining steps such as
                        // 111 return without touching widgets.
                        if(CVSProgress.pbar.isDisposed() || CVSProgress.shell.isDisposed() || CVSProgress.display.isDisposed()) {
                             return;
                        } else {
                            try {
                                Thread.sleep(i + 25);
                            } catch(Throwable E) {
                                throw new RuntimeException("Progress Exception: " + E, E);
                            }
                            CVSProgress.pbar.setSelection(i);

                            // Disposing the shell ends the event loop in the CVSProgress
                            // constructor.
                            if(i == 110) {
                                CVSProgress.shell.dispose();
                            }
                        }
                    }
                });
            } catch(Throwable T) {
                // Any failure from syncExec is rethrown unchecked, which ends this thread.
                throw new RuntimeException(T);
            }
        }
    }
}
