package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * This class will check for a valid pool name in our current chart. For this we are going to compare the pool names with the other existing pools elsewhere.
 * 
 * 
 */
public class DuplicatePoolChecker {

	public Chart chart;

	/**
	 * List to store Chart objects in the current Builder folder.
	 */
	ArrayList listOfCharts = new ArrayList();

	/**
	 * List of pool names for the current chart;
	 */
	ArrayList poolsInCurrentChart = new ArrayList();

	/**
	 * List of pool names for all the other existing charts.
	 */
	ArrayList poolsInCharts = new ArrayList();

	/**
	 * Object of Chart class representing the current active chart.
	 */
	public Chart currentChart;

	/**
	 * Default constructor will call all the methods to do the job.
	 */
	public DuplicatePoolChecker() {
		this.getChart();
		getReferenceChartObject();
		PoolsName();
		ValidPoolName();
	}

	/**
	 * This method will extract the Chart object for the current chart.
	 */
	public void getChart() {
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart activeEditor = activePage.getActiveEditor();
		BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;
		currentChart = bpmnEditor.getChart();
		CurrentChartPools();

	}

	/**
	 * @return This method will return the Parent Folder containing the current Chart instance.
	 */
	private File getParentFolder() {
		File file = new File(BPMNUtils.getCurrentChartPath());
		return file;
	}

	/**
	 * @return This method will return the List of Bpd File names in the parent folder.
	 */
	private ArrayList<String> listOfBPDFileInBuilder() {

		ArrayList<String> listOfFile = new ArrayList<String>();
		for (File file : getParentFolder().listFiles()) {
			if (file.getName().endsWith(".bpd")) {
				listOfFile.add(file.getName());
			}
		}
		return listOfFile;
	}

	/**
	 * @return This method will return the List of files name as a combo item.
	 */
	public String[] getDiagramRefComboItem() {
		String[] items = new String[listOfBPDFileInBuilder().size()];
		int index = 0;
		for (int i = 0; i < listOfBPDFileInBuilder().size(); i++) {
			items[index] = listOfBPDFileInBuilder().get(i);
			index++;
		}

		return items;
	}

	/**
	 * @return This method will read every bpd file and return the Chart objects other than the current one.
	 */
	public ArrayList getReferenceChartObject() {

		String[] listOfFiles = getDiagramRefComboItem();
		String nameOfSelectedFile = "";
		getDiagramRefComboItem().toString();

		if (getDiagramRefComboItem().toString() != "") {
			for (int i = 0; i < listOfFiles.length; i++) {
				nameOfSelectedFile = listOfFiles[i];
				IFile file = findIFileFromParentFolder(BPMNUtils.getBuilderFolder(), nameOfSelectedFile);
				InputStream inputStream = null;
				try {
					inputStream = file.getContents(false);
					if (inputStream.available() != 0) {
						ObjectInputStream ois = new ObjectInputStream(inputStream);
						ois.setObjectInputFilter(BPMNUtils.BPD_FILTER);
						chart = (Chart) ois.readObject();
						if (!currentChart.getObjectId().equalsIgnoreCase(chart.getObjectId())) {
							listOfCharts.add(chart);
						}

						ois.close();
					}

				} catch (Exception e) {

					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			return null;
		}
		return listOfCharts;
	}

	/**
	 * This method will find return the file name for which object needs to be created for.
	 * 
	 * @param parentFolder
	 *            : The folder containing the selected file.
	 * @param childName
	 *            : Name of the file for which the object needs to be created for.
	 * @return : IFile as a reference to get the its stream.
	 */
	public IFile findIFileFromParentFolder(IFolder parentFolder, String childName) {
		IFile bpdFile = parentFolder.getFile(childName);
		return bpdFile;
	}

	/**
	 * This method will analyse all the Pool objects present in the current chart and make a list of their names.
	 */
	public void CurrentChartPools() {
		for (int i = 0; i < currentChart.getChildren().size(); i++) {
			if (currentChart.getChildren().get(i) instanceof Pool) {
				poolsInCurrentChart.add(((Pool) currentChart.getChildren().get(i)).getName());
			}
		}
	}

	/**
	 * This method will analyse all the objects in the existing bpd files and will extract their pool names.
	 */
	public void PoolsName() {
		for (int i = 0; i < listOfCharts.size(); i++) {
			for (int j = 0; j < ((Chart) listOfCharts.get(i)).getChildren().size(); j++) {
				if (((Chart) listOfCharts.get(i)).getChildren().get(j) instanceof Pool) {
					poolsInCharts.add(((Pool) ((Chart) listOfCharts.get(i)).getChildren().get(j)).getName());
				}
			}
		}
	}

	/**
	 * This will match the current chart pools with the other pools in the list and with each other.
	 * 
	 * @return : false if there is a duplicate pool name else true.
	 */
	public boolean ValidPoolName() {

		for (int i = 0; i < poolsInCharts.size(); i++) {
			for (int j = 0; j < poolsInCurrentChart.size(); j++) {
				if (poolsInCharts.get(i).toString().equalsIgnoreCase((String) poolsInCurrentChart.get(j))) {
					return false;

				}
			}
		}
		for (int i = 0; i < poolsInCurrentChart.size(); i++) {
			for (int j = i + 1; j < poolsInCurrentChart.size(); j++) {
				if (((String) poolsInCurrentChart.get(i)).equalsIgnoreCase((String) poolsInCurrentChart.get(j))) {
					return false;

				}
			}
		}
		return true;
	}
}
