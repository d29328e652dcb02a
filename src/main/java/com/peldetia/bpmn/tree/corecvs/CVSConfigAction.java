/*
 * Shows a modal dialog for entering CVS connection settings (type, repository, server address,
 * port, path, user name, password), checks them in a fixed order, and saves them by Java
 * serialization to C:/BPMNCVS/bpmn.ser. run() builds the widgets and fills them from that file
 * when it exists. It then runs the SWT event loop until the dialog is closed. On a valid submit,
 * setCvsValues copies the widget text into the shared object from getInstance, not into the
 * running action, and CVSSerialize writes that object. The widget fields are assigned only inside
 * run(), so assignValues, setCvsValues and openMsgBox depend on run() having built them first.
 */
package com.peldetia.bpmn.tree.corecvs;

import com.peldetia.bpmn.tree.utils.Treepath;
import com.peldetia.bpmn.workbench.BPMNUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.Inet6Address;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CVSConfigAction extends Action implements Serializable {

    private static final long serialVersionUID = 8498142663166832502L;

    private IWorkbenchWindow window  = null;
    private Display  display = null;
    private Shell    shell   = null;
    private Composite composite = null;

    /**
     * Widget references created in run() and read by the validation listener, assignValues,
     * setCvsValues and cvsClear.
     */
    private Combo cvsTypeCombo    = null;
    private Text  cvsRepoText     = null;
    private Text  cvsServerIPText = null;
    private Text  cvsPortText     = null;
    private Text  cvsPathText     = null;
    private Text  cvsUnameText    = null;
    private Text  cvsPasswordText = null;

    /**
     * The seven string values that get serialized; they are set only through the setters, which
     * setCvsValues calls on the shared instance.
     */
    private String  cvsType     = null;
    private String  cvsRepo     = null;
    private String  cvsServerIP = null;
    private String  cvsPort     = null;
    private String  cvsPath     = null;
    private String  cvsUname    = null;
    private String  cvsPass     = null;

    private Button cvsUpdate    = null;
    private Button cvsClear     = null;
    private Button cvsClose     = null;

    private MessageBox msgBox   = null;
    /**
     * Shared object that setCvsValues fills and that CVSSerialize writes to disk.
     */
    private static CVSConfigAction cvsInstance = null;

    /**
     * Used by getInstance, so the shared object has no window, text or id.
     */
    public CVSConfigAction() {
    }

    public CVSConfigAction(final String text, final IWorkbenchWindow window) {

        super(text);

        this.window = window;
        this.setId("cvs action");
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static CVSConfigAction getInstance() {

        if(cvsInstance == null) {

            cvsInstance = new CVSConfigAction();
            return cvsInstance;
        } else {

            return cvsInstance;
        }
    }

    @Override
    public void run() {

        display = PlatformUI.getWorkbench().getDisplay();
        // APPLICATION_MODAL blocks input to other windows of the application while the dialog is
        // open.
        shell = new Shell(display,SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        shell.setImage(BPMNUtils.addImage("icons/module.gif"));
        shell.setText("CVS Configuration");
        shell.setSize(305, 300);
        Treepath.setShellOnCentre(display, shell);
        shell.open();
        // One message box, parented on this shell, is reused through openMsgBox for every error.
        msgBox = new MessageBox(shell);

        composite = new Composite(shell, SWT.NONE);
        composite.setBounds(0,0,305,300);
        final Group cvsGroup = new Group(composite,SWT.NONE);
        cvsGroup.setText("Configure cvs");
        cvsGroup.setBounds(4, 4, 290, 230);
        // Shared by every label and button; it is disposed only after the event loop ends and the
        // widgets using it are gone.
        final Font font = new Font(display, "Ariel", 9, SWT.NONE);

        final Label cvsTypeLbl = new Label(cvsGroup,1);
        cvsTypeLbl.setBounds(50, 25, 60, 20);
        cvsTypeLbl.setFont(font);
        cvsTypeLbl.setText("CVS Type:");
        // The combo is READ_ONLY, so its text is either one of these four choices or empty.
        final String[] ITEMS = {"ext","extssh","pserver","pserverssh2"};
        cvsTypeCombo = new Combo(cvsGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        cvsTypeCombo.setBounds(125, 20, 150, 20);
        cvsTypeCombo.setItems(ITEMS);
        cvsTypeCombo.forceFocus();

        final Label cvsRepoLbl = new Label(cvsGroup,1);
        cvsRepoLbl.setBounds(16, 55, 100, 20);
        cvsRepoLbl.setFont(font);
        cvsRepoLbl.setText("CVS Repository:");
        cvsRepoText = new Text(cvsGroup, SWT.BORDER | SWT.SINGLE);
        cvsRepoText.setBounds(125, 50, 150, 20);

        final Label cvsServerLbl = new Label(cvsGroup,1);
        cvsServerLbl.setBounds(25, 85, 90, 20);
        cvsServerLbl.setFont(font);
        cvsServerLbl.setText("CVS Server IP:");
        cvsServerIPText = new Text(cvsGroup, SWT.BORDER | SWT.SINGLE);
        cvsServerIPText.setBounds(125, 80, 150, 20);

        final Label cvsPortLbl = new Label(cvsGroup,1);
        cvsPortLbl.setBounds(13, 115, 100, 20);
        cvsPortLbl.setFont(font);
        cvsPortLbl.setText("CVS Server Port:");
        cvsPortText = new Text(cvsGroup, SWT.BORDER | SWT.SINGLE);
        cvsPortText.setBounds(125, 110, 150, 20);

        final Label cvsPathLbl = new Label(cvsGroup,1);
        cvsPathLbl.setBounds(12, 145, 100, 20);
        cvsPathLbl.setFont(font);
        cvsPathLbl.setText("CVS Server Path:");
        cvsPathText = new Text(cvsGroup, SWT.BORDER | SWT.SINGLE);
        cvsPathText.setBounds(125, 140, 150, 20);

        final Label cvsUnameLbl = new Label(cvsGroup,1);
        cvsUnameLbl.setBounds(12, 175, 100, 20);
        cvsUnameLbl.setFont(font);
        cvsUnameLbl.setText("CVS User Name:");
        cvsUnameText = new Text(cvsGroup, SWT.BORDER | SWT.SINGLE);
        cvsUnameText.setBounds(125, 170, 150, 20);

        final Label cvsPasswordLbl = new Label(cvsGroup,1);
        cvsPasswordLbl.setBounds(20, 205, 90, 20);
        cvsPasswordLbl.setFont(font);
        cvsPasswordLbl.setText("CVS Password:");
        // SWT.PASSWORD masks the typed characters.
        cvsPasswordText = new Text(cvsGroup, SWT.BORDER | SWT.PASSWORD);
        cvsPasswordText.setBounds(125, 200, 150, 20);

        // The label is set below to "Update" or "Create", depending on whether a saved file
        // exists.
        cvsUpdate = new Button(composite, SWT.PUSH);
        cvsUpdate.setFont(font);
        cvsUpdate.setBounds(50, 240, 65, 23);

        cvsClear = new Button(composite, SWT.PUSH);
        cvsClear.setText("Clear");
        cvsClear.setFont(font);
        cvsClear.setBounds(115, 240, 65, 23);

        cvsClose = new Button(composite, SWT.PUSH);
        cvsClose.setText("Cancel");
        cvsClose.setFont(font);
        cvsClose.setBounds(180, 240, 65, 23);

        // Check whether has saved cvs configurations or not. If any configurations already exists, show cvs datas from the saved configurations
        // Otherwise created new cvs configurations

        if(checkForSerializedFile()) {
        	cvsUpdate.setText("Update");
        	assignValues();
        } else {
        	cvsUpdate.setText("Create");
        }

        // A single listener serves all three buttons and dispatches by comparing event.widget with
        // the button fields.
        final Listener listener = new Listener() {
            public void handleEvent(final Event event) {

                if(event.widget == cvsUpdate) {
                    cvsUpdate();
                } else if(event.widget == cvsClear) {
                    cvsClear();
                } else if(event.widget == cvsClose) {
                    cvsClose();
                }
            }
            private void cvsUpdate() {

                validateShell();
            }
            // The checks stop at the first failing one, which shows a message and focuses that
            // field. Values are copied and saved only when all checks pass.
            private void validateShell() {

                if(cvsTypeCombo.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Type");
                    cvsTypeCombo.forceFocus();
                } else if(cvsRepoText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Repository Path");
                    cvsRepoText.forceFocus();
                } else if(cvsRepoText.getText() != "" && !(cvsRepoText.getText().startsWith("/"))) {
                    openMsgBox("CVS Error", "Not A Valid CVS Repository Path");
                    cvsRepoText.forceFocus();
                } else if(cvsServerIPText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Server IP Address");
                    cvsServerIPText.forceFocus();
                } else if(validateIP(cvsServerIPText.getText()) && cvsServerIPText.getText() != "" && cvsServerIPText.getText().indexOf(".") == -1 ||
                        containsLetter(cvsServerIPText.getText()) || cvsServerIPText.getText().length() < 7 ) {
                    openMsgBox("CVS Error", "Not A Valid CVS Server IP Address");
                    cvsServerIPText.forceFocus();
                } else if(cvsPortText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Server Port");
                    cvsPortText.forceFocus();
                } else if(!cvsPortText.getText().isEmpty() && containsLetter(cvsPortText.getText())) {
                    openMsgBox("CVS Error", "Not A Valid CVS Server Port");
                    cvsPortText.forceFocus();
                } else if(cvsPathText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Server Path");
                    cvsPathText.forceFocus();
                } else if(cvsPathText.getText() != "" && !(cvsPathText.getText().contains("/"))) {
                    openMsgBox("CVS Error", "Not A Valid CVS Server Path");
                    cvsPathText.forceFocus();
                } else if(cvsUnameText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS User Name");
                    cvsUnameText.forceFocus();
                } else if(cvsPasswordText.getText().isEmpty()) {
                    openMsgBox("CVS Error", "Enter CVS Password");
                    cvsPasswordText.forceFocus();
                } else {
                    // The values must be stored on the shared instance before CVSSerialize is
                    // built, because that is the object it writes. On success it also closes this
                    // shell.
                    setCvsValues();
                    CVSSerialize cvsSerialize = new CVSSerialize(shell);
                    cvsSerialize.serialize();
                }
            }
            // Resets only the widgets; the saved file on disk is left untouched.
            private void cvsClear() {

                cvsTypeCombo.deselectAll();
                cvsRepoText.setText("");
                cvsServerIPText.setText("");
                cvsPortText.setText("");
                cvsPathText.setText("");
                cvsUnameText.setText("");
                cvsPasswordText.setText("");
            }
            private void cvsClose() {

                // Closing disposes the shell, which ends the event loop in run().
                shell.close();
            }
        };
        cvsUpdate.addListener (SWT.Selection, listener);
        cvsClear.addListener (SWT.Selection, listener);
        cvsClose.addListener (SWT.Selection, listener);
        // Keeps run() from returning until the dialog is gone, so the caller blocks for the whole
        // session.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        shell.dispose();
        font.dispose();
    }

	/**
	 * Reads the whole serialized object from the fixed path and copies its seven strings into the
	 * widgets. Any failure is caught and printed, leaving the widgets as far as they got. This
	 * includes a missing file, a different class, or a null field (SWT setText rejects null). On
	 * the read-only combo, setText only takes effect when the stored type matches one of the
	 * items.
	 */
	private void assignValues() {

    	String fileName = "C:/BPMNCVS" + "/bpmn.ser";
    	CVSConfigAction cvsObj = null;
        try {
            final ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(fileName)));
            cvsObj = (CVSConfigAction)in.readObject();
            in.close();

            cvsTypeCombo.setText(cvsObj.getCvsType());
            cvsRepoText.setText(cvsObj.getCvsRepo());
            cvsServerIPText.setText(cvsObj.getCvsServerIP());
            cvsPortText.setText(cvsObj.getCvsPort());
            cvsPathText.setText(cvsObj.getCvsPath());
            cvsUnameText.setText(cvsObj.getCvsUname());
            cvsPasswordText.setText(cvsObj.getCvsPass());

        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Checks existence only. The path must match the one used by assignValues and CVSSerialize.
     */
    private boolean checkForSerializedFile() {

    	boolean fileExist = false;
    	File serializedFile = new File("C:/BPMNCVS" + "/bpmn.ser");
        if(serializedFile.exists()) {
        	fileExist = true;
        }
		return fileExist;
	}

	/**
	 * Copies the current widget text into the getInstance object, not into this action, so
	 * CVSSerialize can write it.
	 */
	protected void setCvsValues() {

        getInstance().setCvsType(cvsTypeCombo.getText());
        getInstance().setCvsRepo(cvsRepoText.getText());
        getInstance().setCvsServerIP(cvsServerIPText.getText());
        getInstance().setCvsPort(cvsPortText.getText());
        getInstance().setCvsPath(cvsPathText.getText());
        getInstance().setCvsUname(cvsUnameText.getText());
        getInstance().setCvsPass(cvsPasswordText.getText());
        System.out.println("Value 1: " + getInstance().getCvsUname());
        System.out.println("Value 2: " + getInstance().getCvsUname());
    }

    /**
     * Uses the box created in run(); open() blocks until the user dismisses it.
     */
    protected void openMsgBox(final String head, final String message) {

        msgBox.setText(head);
        msgBox.setMessage(message);
        msgBox.open();
    }

    public static boolean validateIP(final String address) {
        try {
            Inet6Address.getByName(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Codes 65–90 are 'A'–'Z' and 97–122 are 'a'–'z', so accented or other non-ASCII letters do
     * not count. The loop stops at the first letter, and an empty string gives false.
     */
    protected boolean containsLetter(final String str) {

        boolean flag = false;
        for(int i = 0; i < str.length(); i++ ) {
            final char c = str.charAt(i);
            final int ascii = c;
            if((ascii >= 65 && ascii <= 90)||(ascii >= 97 && ascii <= 122)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Plain accessors; the getters feed assignValues from the deserialized object.
     */
    public void setCvsType(final String type) {
        cvsType = type;
    }
    public String getCvsType() {
        return cvsType;
    }

    public void setCvsRepo(final String repo) {
        cvsRepo = repo;
    }
    public String getCvsRepo() {
        return cvsRepo;
    }

    public void setCvsServerIP(final String server) {
        cvsServerIP = server;
    }
    public String getCvsServerIP() {
        return cvsServerIP;
    }

    public void setCvsPort(final String port) {
        cvsPort = port;
    }
    public String getCvsPort() {
        return cvsPort;
    }

    public void setCvsPath(final String path) {
        cvsPath = path;
    }
    public String getCvsPath() {
        return cvsPath;
    }

    public void setCvsUname(final String name) {
        cvsUname = name;
    }
    public String getCvsUname() {
        return cvsUname;
    }

    public void setCvsPass(final String pass) {
        cvsPass = pass;
    }
    public String getCvsPass() {
        return cvsPass;
    }
}
