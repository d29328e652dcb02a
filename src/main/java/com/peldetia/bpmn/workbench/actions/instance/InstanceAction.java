/*
 * Shows the instances of the pool that BPMNUtils.findInstancePool returns. run builds a
 * RepositoryManager from the BPMN tree path and the pool name, and asks Server for instance info
 * by package and workflow id. It then calls performedOkListener, which hides every view and calls
 * createInitialDiagram. That method writes a reduced, serialized copy of the active editor's chart
 * to a file, opens it in a BPMNEditor handed the same server and repository manager, and deletes
 * the file again. server, repositoryManager and instances are filled by run and read by the later
 * steps, so run must come first.
 */
package com.peldetia.bpmn.workbench.actions.instance;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.BPMNActionFactory;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.server.Server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class InstanceAction extends Action {

	/**
	 * Found again in performedOkListener rather than reused from run.
	 */
	private PoolPart instancePool;
	private Server server;
	private RepositoryManager repositoryManager;
	/**
	 * Null until run gets a result; getInitialContents stores it on the instance chart.
	 */
	private Vector<InstanceInfo> instances;
	
	public InstanceAction() {
		init();
	}

	private void init() {
		setId(BPMNActionFactory.INSTANCE.getId());
		setText("Instances");
		setImageDescriptor(BPMNUtils.getImageDescriptor("images/sequence_flow.jpg"));
		setDisabledImageDescriptor(BPMNUtils.getImageDescriptor("images/sequence_flow.jpg"));
	}

	public void run() {
		instancePool = BPMNUtils.findInstancePool();
		String fileName = instancePool.getActivity().getName();
		HashMap<String, String> treeMap = BPMNUtils.getBPMNTreePathAsMap();
		// The arguments are the project, module and package from the tree map, a fixed literal,
		// and the pool name as the file name.
		repositoryManager = new RepositoryManager(treeMap.get("project"), treeMap.get("module"), "BFB", treeMap.get("package"), fileName);
		server = new Server();
		try {
			// The catch also covers performedOkListener, so any failure while building or opening
			// the instance diagram is reported as "Server is not started" too.
			instances = (Vector)server.getWorkflowStatus().getInstanceInfo(repositoryManager.getPackageIdFromRepository(),repositoryManager.getWorkflowIdFromRepository());
			performedOkListener();
		} catch(Exception e) {
			BPMNUtils.openDialogBox("Messages", "Server is not started");
		}
	}

	public void performedOkListener() {
		// The active editor must be a BPMNEditor; its file is the template the instance chart is
		// built from.
		BPMNEditor editor = (BPMNEditor) BPMNUtils.getActivePage().getActiveEditor();
		IFile file = editor.getActiveFile();
		instancePool = BPMNUtils.findInstancePool();
		String poolName = instancePool.getActivity().getName();
		// Views are hidden before the instance editor opens; InstanceComposite shows the property
		// sheet, tree and outline again when it closes.
		hideView();
		createInitialDiagram("instance.bpd",file,poolName);
	}
	
	private void hideView() {
		IWorkbenchPage page = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage();
		IViewReference[] views = page.getViewReferences();
		for(IViewReference aView : views) {
			page.hideView(aView);
		}
	}
	/**
	 * Creates the instance diagram file from the given template file, opens
	 * it in an editor and then removes the new file from the workspace again.
	 * @param name
	 * @param file
	 * @param instanceName
	 * @return
	 */
	public IFile createInitialDiagram(String name, IFile file, String instanceName) 
	{
		// The file is always created in the project named BPMN. If it already exists, create
		// throws a CoreException and the error dialog is shown instead.
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject("BPMN");
		IFile newFileHandle = project.getFile(name);
		try {
			newFileHandle.create(getInitialContents(file,instanceName),
			    			     true, null);
    	// The opened editor gets the same server and repository manager that were used to fetch
    	// the instances.
    	IEditorPart editorPart = IDE
    	.openEditor(PlatformUI.getWorkbench()
    	            .getActiveWorkbenchWindow().getActivePage(),
    	            newFileHandle, true);
    	    ((BPMNEditor)editorPart).setServer(server);
    	    ((BPMNEditor)editorPart).setRepositoryManager(repositoryManager);
		} catch (CoreException e)
		{
			BPMNUtils.openDialogBox("File name already exists. Please specify another name.","File Error !");
		} finally {
			// Runs after both success and failure. The guard tests the template file's existence,
			// and the new file is then deleted with force set. A failed delete shows a dialog.
			try {
				if(file.exists())
		    	{
					newFileHandle.delete(true, new NullProgressMonitor());
		    	}
			} catch(CoreException e) {
				BPMNUtils.openDialogBox("File does not exist", "File Error");
			}
		}
    	// The returned handle normally points to a file that the finally block has already
    	// deleted.
    	return newFileHandle;
	}
	
	/**
	 * Returns the serialized instance chart built from the given file.
	 * @return
	 */
	protected InputStream getInitialContents(IFile file, String name) {
		// BPMNUtils.serializeBpd runs before the template is read. The chart is then reduced to
		// the named pool, flagged as an instance chart, given the fetched instances and
		// Java-serialized into memory. On an IOException the method prints the trace and returns
		// null.
		ByteArrayInputStream bais = null;
		BPMNUtils.serializeBpd();
		Chart chart = BPMNUtils.getBpdFileContents(file);
		CustomizeTemplateChart instance = new CustomizeTemplateChart(chart, name);
		chart = instance.doCustomize();
		chart.setInstance(true);
		chart.setInstances(instances);
		try {
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// Everything reachable from the chart, including the instance vector, must be
			// Serializable for this write to succeed.
			oos.writeObject(chart);
			oos.flush();
			oos.close();
			bais = new ByteArrayInputStream(baos.toByteArray());
		} catch(IOException ioe){
			ioe.printStackTrace();
		}
		return bais;
	}

}
