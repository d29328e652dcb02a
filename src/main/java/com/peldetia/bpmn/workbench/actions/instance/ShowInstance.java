/*
 * Fills an SWT table with one row per workflow instance. When a row is clicked, it fetches that
 * instance's status list from the server and hands it to CustomizeInstanceWf, which applies it to
 * the first pool of the active chart. getInstances adds the rows and then registers the MouseDown
 * listener. The listener reads the instance ID back from column 1. The status lookup gets the
 * server and repository manager from the active editor on every click.
 */
package com.peldetia.bpmn.workbench.actions.instance;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.editor.FlyoutPalette;
import com.peldetia.platform.exception.WorkflowStatusException;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.server.Server;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Class to show Instances of Workflow.
 * */
public class ShowInstance{

	private Table table;
	private Vector<InstanceInfo> vector;
	/**
	 * Holds the result of the latest getStatusList call and is reset to null before every server
	 * call.
	 */
	private List statusData;

	/**
	 * Construct Showinstance
	 * */
	public ShowInstance(Table table, Vector<InstanceInfo> vector) {
		this.table = table;
		this.vector = vector;
	}

	/**
	 * Show Instances of Workflow
	 * */
	public void getInstances() {

		// Rows are appended without clearing the table, so calling getInstances again adds the
		// rows a second time and registers a second MouseDown listener.
		for (InstanceInfo info : vector) {
			createInstance(info);
		}
		TableEditor editor = new TableEditor(table);

		editorImplementation(editor);
	}

	/**
	 * creates Instances in table
	 * */
	private void createInstance(InstanceInfo info) {

		// Each row is appended at the end of the table, and the six setText indices assume the
		// table already has at least six columns. Column 1 must hold the instance ID because the
		// click listener reads it back from there.
		TableItem item = new TableItem(table, SWT.NULL);
		item.setText(0, info.getCorrelationId());
		item.setText(1, info.getInstanceID());
		item.setText(2, info.getStartDate());
		item.setText(3, info.getCompletedDate());
		item.setText(4, info.getState());
		item.setText(5, info.getInitiator());
	}

	/**
	 * Gets Status List of Instance
	 * */
	private List<Vector> getStatusList(String instanceId) {

		// Both lookups require the active editor to be a FlyoutPalette, otherwise the cast fails.
		Server server = ((FlyoutPalette) BPMNUtils.getActivePage().getActiveEditor()).getServer();
		RepositoryManager repositoryManager = ((FlyoutPalette) BPMNUtils.getActivePage().getActiveEditor()).getRepositoryManager();
		// Cleared first so that a failed call returns null rather than the status of an instance
		// clicked earlier.
		statusData = null;
		try {
			// The instance ID text is parsed as an int, so a non-numeric ID ends in a
			// NumberFormatException and a null result.
			statusData = server.getWorkflowStatus().getWorkflowStatus(repositoryManager.getPackageIdFromRepository(),
					repositoryManager.getWorkflowIdFromRepository(), Integer.parseInt(instanceId));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (WorkflowStatusException e) {
			e.printStackTrace();
		}
		// If parsing or the remote call fails, this returns null.
		return statusData;
	}

	/**
	 * Implements Table Editor to get Instance Status.
	 * */
	private void editorImplementation(TableEditor editor) {
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;

		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;

		table.addListener(SWT.MouseDown, new Listener() {
					public void handleEvent(Event event) {
						Chart chart = BPMNUtils.getActiveChart();
						// Assumes the active chart's first child is its Pool, and the status list
						// is applied to that pool.
						Pool pool = (Pool) chart.getChildren().get(0);
						
						// Nothing is done unless a row is selected, because the selection index is used
						// directly as an item index.
						if (table.getSelectionIndex() < 0) {
							return;
						}
						TableItem selectedItem = table.getItem(table.getSelectionIndex());
						List<Vector> vect = getStatusList(selectedItem.getText(1));
						if (vect == null) {
							return;
						}

						CustomizeInstanceWf customizeInstance = new CustomizeInstanceWf(pool);
						customizeInstance.doCustomizeWf(vect);
						
					}
				});
	}
}
