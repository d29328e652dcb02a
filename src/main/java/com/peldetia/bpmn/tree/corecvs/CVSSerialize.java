/*
 * Writes the shared CVSConfigAction instance to C:/BPMNCVS/bpmn.ser by Java serialization and
 * reports the result in a message box on the given shell. The constructor captures the shell and
 * the instance, and serialize() creates the directory, writes the file and shows the outcome. On
 * success it also closes the shell.
 */
package com.peldetia.bpmn.tree.corecvs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CVSSerialize {

    private File dir              = null;
    private String fileName       = null;
    private Shell shell           = null;
    private CVSConfigAction obj   = null;
    private MessageBox msgbox     = null;

    public CVSSerialize(final Shell shell) {
        this.shell = shell;
        msgbox     = new MessageBox(shell, SWT.NONE);
        // obj is always null in a new object here, so it is always set to the shared instance.
        if(obj == null) {
            obj = CVSConfigAction.getInstance();
        }
    }

    public void serialize() {

        boolean flag = true;

        try
        {
            dir = new File("C:/BPMNCVS");
            // The result of mkdir is not checked; an existing directory is fine, and a failed
            // write is caught below.
            dir.mkdir();
            fileName =  (dir + "/bpmn.ser");

            // try-with-resources closes the stream even when writeObject throws.
            try (final ObjectOutput out = new ObjectOutputStream(new FileOutputStream(fileName))) {
                out.writeObject(obj);
            }
            flag = true;
        } catch(final Exception e) {
            flag = false;
            openMsgBox("CVS Info", "CVS Configuration Filed to Save");
        }
        if(flag) {
            // The message is shown before close, so the user sees it while the dialog is still up.
            // Closing it ends the event loop in CVSConfigAction.run().
            openMsgBox("CVS Info", "CVS Configuration Successfully Saved");
            shell.close();
        }
    }

    private void openMsgBox(final String head, final String message) {

        msgbox.setText(head);
        msgbox.setMessage(message);
        msgbox.open();
    }

    /**
     * Runs attrib.exe with -H, which clears the hidden attribute on the file. Launch failures are
     * printed, and the process is not waited for.
     */
    private void makeHidden(final String fileName) {

        final String command = "C:/WINDOWS/System32/attrib.exe -H " + fileName;
        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception E)
        {
            E.printStackTrace();
        }
    }
}
