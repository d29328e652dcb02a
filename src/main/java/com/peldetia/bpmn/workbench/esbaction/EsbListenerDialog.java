/*
 * Opens a modal SWT window with General, Communication and Message tabs for editing one ESB
 * listener, and blocks the caller in its own event loop until the window is disposed. The
 * constructor runs the whole dialog: openDialog builds the window, createTab builds the three
 * panels, and the panels are filled from the Activator's stored model when the name is already
 * registered. The general panel is built last because it receives the message and communication
 * panels. Pressing OK stores the general panel's data in a new EsbModel, registers it and saves
 * the list, then closes the window only if the communication and message panels pass their checks.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.utils.Activator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class EsbListenerDialog extends Action {

    EsbGeneralListener generalComposite;
    EsbMessageListener messageComposite;
    EsbCommListener communicationComposite;
    private String listenerName;
    private boolean isNewListener = false;

    /**
     * Does not return until the window is closed, because openDialog runs the event loop itself.
     */
    public EsbListenerDialog(String listenerName, boolean isNewListener) {
        this.listenerName = listenerName;
        this.isNewListener = isNewListener;
        openDialog();
    }

    
    /**
     * Fixed size and position; the tab folder and the bottom panel are both added by createTab
     * before open, so the window shows complete.
     */
    private void openDialog() {
        Shell shell = new Shell(Display.getDefault(), SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE
                | SWT.BORDER);
        shell.setLayout(setGridLayout());
        shell.setText("ESB Listener");
        shell.setLocation(300, 150);
        shell.setSize(500, 500);
        shell.setImage(BPMNUtils.addImage("icons/module.gif"));
        createTab(shell);
        shell.open();

        // Standard SWT loop: sleep when no event is pending, and stop once OK or Cancel disposes
        // the shell.
        while (!shell.isDisposed()) {
            if (!shell.getDisplay().readAndDispatch()) {
                shell.getDisplay().sleep();
            }
        }
    }

    /**
     * Assigned in createTab and null before it runs; the tab items are used only there.
     */
    TabFolder tabFolder = null;
    TabItem generalTab = null;
    TabItem PorttabItem = null;
    TabItem MessagetabItem = null;

    private void createTab(Shell shell) {
        tabFolder = new TabFolder(shell, SWT.BORDER);
        tabFolder.setBounds(10, 170, 50, 25);
        tabFolder.update();
        ScrolledComposite generalScrollComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL
                | SWT.H_SCROLL);
        ScrolledComposite communicationScrollComposite = new ScrolledComposite(tabFolder,
                SWT.V_SCROLL | SWT.H_SCROLL);
        ScrolledComposite messageScrollComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL
                | SWT.H_SCROLL);
       
        tabFolder.setSize(500, 200);
        generalTab = new TabItem(tabFolder, 0);
        generalTab.setText("General");

        PorttabItem = new TabItem(tabFolder, 0);
        PorttabItem.setText("Communication");

        MessagetabItem = new TabItem(tabFolder, 0);
        MessagetabItem.setText("Message");
        
        
        // The message and communication panels must exist before the general panel, which takes
        // both as constructor arguments.
        messageComposite = new EsbMessageListener(tabFolder, MessagetabItem, messageScrollComposite, 0, listenerName);
        messageScrollComposite.setContent(messageComposite);
        messageScrollComposite.setExpandVertical(true);
        messageScrollComposite.setExpandHorizontal(true);

        communicationComposite = new EsbCommListener(tabFolder, PorttabItem,communicationScrollComposite, 0);
        communicationScrollComposite.setContent(communicationComposite);
        communicationScrollComposite.setExpandVertical(true);
        communicationScrollComposite.setExpandHorizontal(true);

        generalComposite = new EsbGeneralListener(generalScrollComposite, 0, listenerName,isNewListener, messageComposite, communicationComposite);
        generalScrollComposite.setContent(generalComposite);
        generalScrollComposite.setExpandVertical(true);
        generalScrollComposite.setExpandHorizontal(true);

        // Each tab shows the scrolling wrapper, not the panel inside it, so a panel larger than
        // the tab can scroll.
        generalTab.setControl(generalScrollComposite);
        PorttabItem.setControl(communicationScrollComposite);
        MessagetabItem.setControl(messageScrollComposite);
        
        // A name not yet in the registry opens with empty panels; for a registered name the stored
        // model is loaded.
        if (Activator.getDefault().listOfListenerName().contains(listenerName)) {
            setInitialContent(listenerName);
        } 
        // setShellData(2) makes the bottom panel fill the width with a minimum height of 40.
        Composite bottomComposite = compositeBottom(shell);
        bottomComposite.setLayoutData(setShellData(2));

    }

    /**
     * The composite has no layout, so both buttons use absolute bounds. The first button reads Add
     * for a new listener and Update otherwise.
     */
    private Composite compositeBottom(final Shell shell) {

        final Composite composite = new Composite(shell, SWT.BORDER);
        final Button ok = new Button(composite, SWT.PUSH);
        if (isNewListener) {
            ok.setText("Add");
        } else {
            ok.setText("Update");
        }
        ok.setBounds(160, 5, 60, 30);
        final Button cancel = new Button(composite, SWT.PUSH);
        cancel.setText("Cancel");
        cancel.setBounds(223, 5, 60, 30);

        Listener listener = new Listener() {

            public void handleEvent(Event e) {
                if (e.widget == ok) {
                    // Saving runs before the checks below. If any check fails, the window stays
                    // open, but the model is already registered and written.
                    ok_ActionPerformed();

                    // All three checks must pass for the window to close: the communication panel,
                    // then the request message, then the response message.
                    if (communicationComposite.isValid()) {
                        if (messageComposite.isReqValid()) {
                            if (messageComposite.isResValid()) {
                                composite.getShell().dispose();
                            }
                        }
                    }
                } else if (e.widget == cancel) {
                    // Cancel closes the window without storing anything.
                    composite.getShell().dispose();
                }
            }

        };
        ok.addListener(SWT.Selection, listener);
        cancel.addListener(SWT.Selection, listener);

        return composite;

    }
    
    /**
     * Builds a model from the general tab, registers it under listenerName, then, if the workspace
     * has a project, writes the whole listener list to Listener.xml. The loop leaves location as the last project returned by the
     * workspace root. For example, a location of C:\ws\proj gives C:\ws\proj\Listener.xml. Save
     * errors are printed, not rethrown.
     */
    private void ok_ActionPerformed() {
        EsbModel listenerModel = new EsbModel(); 
        generalComposite.StoreXMLESBListener(listenerModel);
        Activator.getDefault().addToListenerList(listenerName, listenerModel);       
        IWorkspace workspace= ResourcesPlugin.getWorkspace();
        IProject[] projects = workspace.getRoot().getProjects();
        IPath location = null;
        for (int i=0;i<projects.length;i++) {
           IProject project = projects[i];
           project.getFullPath();
           project.getFullPath().makeAbsolute();
           location = project.getLocation();
        }
        if (location == null) {
            return;
        }
        String basePath = location.toFile().getAbsolutePath()+ SystemProperty.fileSeparator;
        String filepath = basePath + "Listener" + ".xml";
    
        try {
            Activator.getDefault().getListenerMap().save(Activator.getDefault().getListenerList(), filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only for a key that the registry already lists. The message and communication panels
     * first get the mapping for the stored request, response and network values, then each panel
     * loads its own fields from the model.
     */
    private void setInitialContent(String key) {
        EsbModel listenerModel = Activator.getDefault().getListenerObject(key);
        String reqMessage = listenerModel.getReqMsg();
        String resMessage = listenerModel.getResMsg();
        String ntMessage = listenerModel.getNwProtocol();
        messageComposite.networkMessageMapping(reqMessage,resMessage);
        communicationComposite.generalCommMapping(ntMessage);
        generalComposite.setInitialContent(key,listenerModel);
        
      
        communicationComposite.setInitialContent(key, listenerModel, ntMessage);
        
        messageComposite.setInitialContent(key, listenerModel);
        
    }
   
    private Layout setGridLayout() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 0;
        gridLayout.verticalSpacing = 8;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 3;
        gridLayout.marginLeft = 3;
        gridLayout.marginRight = 2;
        return gridLayout;
    }

    /**
     * Position 1 gives a minimum height of 500 and position 2 gives 40. Any other value keeps the
     * GridData default. Here it is called only with 2.
     */
    private GridData setShellData(int position) {
        GridData shellgridData = new GridData(GridData.FILL_BOTH);
        shellgridData.horizontalSpan = 2;
        if (position == 1)
            shellgridData.minimumHeight = 500;
        else if (position == 2)
            shellgridData.minimumHeight = 40;

        return shellgridData;
    }

}
