/*
 * Builds and runs a modal three-tab editor for one named ESB dispatcher. The constructor opens the
 * shell and runs its event loop, so it returns only after the dialog closes. The message and
 * communication composites are handed to the general composite, and when the name is already
 * listed, all three are filled from the stored model. The Add/Update button rebuilds the model,
 * puts it in the shared dispatcher list and writes the whole list to Dispatcher.xml in a project
 * folder. The dialog closes only when the save succeeded and the other tabs report valid input.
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
import org.eclipse.jface.dialogs.MessageDialog;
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

/**
 * The Class Used To Create The EsbDispatcher Dialog.
 */

public class EsbDispatcherDialog extends Action {

	/**
	 * Built last because it receives the message and communication composites; the OK handler
	 * reads the new model from this composite alone.
	 */
	EsbGeneralDispatcher generalComposite;
	/**
	 * The OK handler also checks this composite through isReqValid and isResValid before closing.
	 */
	EsbMessageDispatcher messageComposite;
	/**
	 * isValid on this composite also decides whether the dialog closes after a save.
	 */
	EsbCommDispatcher communicationComposite;
	private String dispatcherName;
	private boolean isNewDispatcher = false;
	/**
	 * Reset to false at the start of every save attempt and set true only after the file write
	 * returns, so a failed or skipped save keeps the dialog open.
	 */
	private boolean dispatcherSaved = false;

	 
	TabFolder tabFolder = null;
	TabItem generalTab = null, PorttabItem = null, MessagetabItem = null;

	/**
	 * Instantiates a new esb dispatcher dialog.
	 * 
	 * @param dispName the disp name
	 * @param isnewdisp the isnewdisp
	 */
	public EsbDispatcherDialog(String dispName, boolean isnewdisp) {
		dispatcherName = dispName;
		isNewDispatcher = isnewdisp;
		// Blocks here until the dialog is disposed, so callers continue only after the user closes
		// it.
		openDialog();
	}
	/**
	 * Opens the Dialog
	 */
	private void openDialog() {

		Shell shell = new Shell(Display.getDefault(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		shell.setLayout(setGridLayout());
		shell.setText("ESB Dispatcher");
		shell.setLocation(300, 150);
		shell.setSize(500, 500);
		shell.setImage(BPMNUtils.addImage("icons/module.gif"));

		createTab(shell);
		shell.open();

		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}
	/**
	 * Creates the Tab in Dialog includes General Composite,Communication Composite,Message Composite,.
	 * 
	 * @param shell the shell
	 */

	private void createTab(Shell shell) {

		tabFolder = new TabFolder(shell, SWT.BORDER);
		tabFolder.setBounds(10, 170, 50, 25);

		tabFolder.update();

		ScrolledComposite generalScrollComposite = new ScrolledComposite(
				tabFolder,SWT.H_SCROLL | SWT.V_SCROLL);
		ScrolledComposite communicationScrollComposite = new ScrolledComposite(
				tabFolder,SWT.H_SCROLL | SWT.V_SCROLL);
		ScrolledComposite messageScrollComposite = new ScrolledComposite(
				tabFolder,SWT.H_SCROLL | SWT.V_SCROLL);

		tabFolder.setSize(500, 200);

		generalTab = new TabItem(tabFolder, SWT.NONE);
		generalTab.setText("General");
		PorttabItem = new TabItem(tabFolder, SWT.NONE);
		PorttabItem.setText("Communication");
		MessagetabItem = new TabItem(tabFolder, SWT.NONE);
		MessagetabItem.setText("Message");

		// The message and communication composites must exist before the general composite is
		// built, because it takes both as arguments.
		messageComposite = new EsbMessageDispatcher(tabFolder, MessagetabItem,
				messageScrollComposite, SWT.NONE, dispatcherName);
		messageScrollComposite.setContent(messageComposite);
		messageScrollComposite.setExpandVertical(true);
		messageScrollComposite.setExpandHorizontal(true);

		communicationComposite = new EsbCommDispatcher(tabFolder, PorttabItem,
				communicationScrollComposite, SWT.NONE);
		communicationScrollComposite.setContent(communicationComposite);
		communicationScrollComposite.setExpandVertical(true);
		communicationScrollComposite.setExpandHorizontal(true);

		generalComposite = new EsbGeneralDispatcher(generalScrollComposite,
				SWT.NONE, dispatcherName, isNewDispatcher, messageComposite,
				communicationComposite);
		generalScrollComposite.setContent(generalComposite);
		generalScrollComposite.setExpandVertical(true);
		generalScrollComposite.setExpandHorizontal(true);

		// Each tab shows its scrolled wrapper rather than the composite itself; the setContent
		// calls above place each composite inside its wrapper.
		generalTab.setControl(generalScrollComposite);
		PorttabItem.setControl(communicationScrollComposite);
		MessagetabItem.setControl(messageScrollComposite);

		// Loading depends only on the name already being listed, not on isNewDispatcher, so Add
		// with a stored name also shows its saved values.
		if(Activator.getDefault().listOfDispatcherName().contains(dispatcherName))
			setInitialContent(dispatcherName);

		Composite composite = compositeBottom(shell);
		// setShellData(2) gives the bottom button bar FILL_BOTH, a span of 2 and a 40 pixel
		// minimum height.
		composite.setLayoutData(setShellData(2));
	}

	/**
	 * Creates Ok and Cancel Button.
	 * 
	 * @param shell the shell
	 * @return the composite
	 */

	private Composite compositeBottom(Shell shell) {

		final Composite composite = new Composite(shell, SWT.BORDER);

		final Button ok = new Button(composite, SWT.PUSH);
		// New dispatchers show Add and existing ones show Update; both run the same save handler.
		if (isNewDispatcher) {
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
					ok_ActionPerformed();
					// The model is stored and saved before validity is checked; the dialog stays
					// open while the save fails or communication input or either message part is invalid.
					if (dispatcherSaved && communicationComposite.isValid() && messageComposite.isReqValid() && messageComposite.isResValid()) {
						composite.getShell().dispose();
					}
				} else if (e.widget == cancel) {
					// Cancel closes without saving; anything stored by an earlier OK press stays
					// in the list and the file.
					composite.getShell().dispose();
				}
			}
		};
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);

		return composite;
	}
	/**
	 * Ok Button propertiesperformed.
	 */

	private void ok_ActionPerformed() {

		dispatcherSaved = false;
		// A fresh model is filled from the general composite each time and put into the shared
		// list under dispatcherName before any save check, so the in-memory list changes even when
		// the file is not written.
		EsbModel dispatcherModel = new EsbModel();
		generalComposite.storeXMLESBDispatcher(dispatcherModel);
		Activator.getDefault().addToDispatcherList(dispatcherName,
				dispatcherModel);

		
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		IProject[] ps = ws.getRoot().getProjects();
		IPath location1 = null;
		// location1 ends as the location of the last project in the returned array, because each
		// pass overwrites it. With no projects it stays null.
		for (int i = 0; i < ps.length; i++) {
			IProject p = ps[i];
			p.getFullPath();
			p.getFullPath().makeAbsolute();
			location1 = p.getLocation();
		}
		// This is also reached when the last project's location is null; the dialog stays open
		// because dispatcherSaved is still false.
		if (location1 == null) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), "ESB Dispatcher",
					"No project is available to save the dispatcher file.");
			return;
		}
		// The file separator is appended, so a project at /ws/demo gives /ws/demo/Dispatcher.xml.
		String filepath1 = location1.toFile().getAbsolutePath() + SystemProperty.fileSeparator;

		String filepath = filepath1 + "Dispatcher" + ".xml";

		try {

			// The whole dispatcher list is written, not only this dispatcher; a failure is printed
			// and reported, and the dialog stays open.
			Activator.getDefault().getDispatcherMap()
					.save(Activator.getDefault().getDispatcherList(), filepath);
			dispatcherSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(Display.getDefault().getActiveShell(), "ESB Dispatcher",
					"The dispatcher file could not be saved: " + e.getMessage());
		}
	}
	/**
	 * Sets the Initial Contents Which is Persisted in dispatcherFile.
	 * 
	 * @param key the key
	 */

	private void setInitialContent(String key) {

		// Called only after the name was found in the dispatcher name list.
		EsbModel dispatcherModel = Activator.getDefault().getDispatcherObject(
				key);

		String reqMessage = dispatcherModel.getReqMsg();
		String resMessage = dispatcherModel.getResMsg();
		String ntMessage = dispatcherModel.getNwProtocol();

		// The stored network protocol goes to the communication composite twice: first to
		// generalCommMapping, then, with the model, to its setInitialContent.
		messageComposite.networkMessageMapping(reqMessage, resMessage);
		communicationComposite.generalCommMapping(ntMessage);

		generalComposite.setInitialContent(key, dispatcherModel);
		communicationComposite.setInitialContent(key, dispatcherModel,
				ntMessage);
		messageComposite.setInitialContent(key, dispatcherModel);

	}


	/**
	 * Sets the grid layout.
	 * 
	 * @return the layout
	 */

	private Layout setGridLayout() {
		// A default GridLayout has one column, so the shell's children stack vertically with 8
		// pixels between them.
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 8;
		layout.marginWidth = 0;
		layout.marginHeight = 3;
		layout.marginLeft = 3;
		layout.marginRight = 2;
		return layout;
	}

	/**
	 * Sets the shell data.
	 * 
	 * @param position the position
	 * @return the grid data
	 */
	
	private GridData setShellData(int position) {
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		// position 1 gives a 500 pixel minimum height and 2 gives 40; any other value keeps the
		// GridData default, and only 2 is passed here.
		if (position == 1) {
			gridData.minimumHeight = 500;
		} else if (position == 2) {
			gridData.minimumHeight = 40;
		}
		return gridData;
	}
}
