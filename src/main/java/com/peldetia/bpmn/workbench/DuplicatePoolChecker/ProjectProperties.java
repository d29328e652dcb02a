/*
 * Gathers the pool names of every .bpd chart in the current chart's folder into one list and
 * writes the workspace-wide pool map to Pools.xml. The constructor does all the work in a fixed
 * order. First, getChart sets currentChart from the active editor. Next, getReferenceChartObject
 * deserializes the other charts into ListOfChart. Then PoolsName flattens their pools, plus the
 * current chart's, into PoolsInChart. That list is stored in the Activator's PoolMap under the
 * current chart path, replacing any earlier entry for that path, and the whole map is passed to
 * XmlGenerator.
 */
package com.peldetia.bpmn.workbench.DuplicatePoolChecker;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

public class ProjectProperties  {
	ProjectInfo projectinfo =new ProjectInfo();
	public Chart chart;
	/**
	 * Filled only by getReferenceChartObject; holds the deserialized charts other than the one
	 * open in the editor.
	 */
	ArrayList ListOfChart	 =new ArrayList();
	ArrayList PoolsInChart=new ArrayList();
	public Chart currentChart;
	

	public ProjectProperties() 
	{
		getChart();
		getReferenceChartObject();
		PoolsName();
		projectinfo.setPath(BPMNUtils.getCurrentChartPath());
		projectinfo.setPool(PoolsInChart);
		// The map is shared through the plugin Activator, so entries from charts handled earlier
		// stay and are written out together with this one.
		Activator.getDefault().PoolMap.put(BPMNUtils.getCurrentChartPath(), PoolsInChart);
		XmlGenerator xmlgenerator=new XmlGenerator();
		// Write failures are only printed; the constructor still completes and the map entry above
		// remains.
		try {
			xmlgenerator.generateXML(BPMNUtils.getworkSpaceLocation()+"/Pools.xml", Activator.getDefault().PoolMap);
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
	}

	
	public void getChart()

	{
		
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	    IEditorPart			activeEditor = page.getActiveEditor();
		// Throws ClassCastException if the active editor is not a BPMNEditor, so this class
		// assumes a BPMN chart editor has focus.
		BPMNEditor			bpmnEditor = (BPMNEditor) activeEditor;
		currentChart 		= bpmnEditor.getChart();
		
			
	}

	
	
	
	//TO GET THE PARENT FOLDER
	private File getParentFolder() {
		File parentFile 	                 = new File(BPMNUtils.getCurrentChartPath());
		return parentFile;
	}

	//TO GET THE LIST OF .bpd FILES INSIDE PARENT FOLDER
		private ArrayList<String> listOfBPDFileInBuilder() {
			
			ArrayList<String> listOfFile     = new ArrayList<String>();
			// Only entries whose name ends in .bpd are kept, and only their names, not their
			// paths, are returned.
			for (File file : getParentFolder().listFiles()) {
				if (file.getName().endsWith(".bpd")){
					listOfFile.add(file.getName());
				}
			}
			return listOfFile;
		}

	// TO RETREIVE THE FILE NAME
		public String[] getDiagramRefComboItem(){
			String[] s                            = new String [listOfBPDFileInBuilder().size()];
			int index                             = 0;;
			for(int i=0;i<listOfBPDFileInBuilder().size();i++){
				s[index]                          = listOfBPDFileInBuilder().get(i);
				index++;
			}
			return s;
		}

		
		//Loads the charts of all other .bpd files in the builder folder
		public ArrayList getReferenceChartObject(){
			String[] listOfFiles= getDiagramRefComboItem();
			 getDiagramRefComboItem().toString();
			if (getDiagramRefComboItem().toString()!= ""){
				for (int i=0;i<listOfFiles.length;i++)
				{
					String nameOfSelectedFile = listOfFiles[i];
				
				// Names come from listing the current chart path but are resolved against the
				// builder folder.
				IFile xfile=findIFileFromParentFolder(BPMNUtils.getBuilderFolder(),nameOfSelectedFile);
				InputStream is=null;
				try {
					is=xfile.getContents(false);
					// Empty files are skipped without trying to deserialize them.
					if(is.available()!=0)
					{
					ObjectInputStream ois = new ObjectInputStream(is);
					// Limits which classes the stream may create to those BPD_FILTER allows; a
					// rejected class raises an exception that is caught below.
					ois.setObjectInputFilter(BPMNUtils.BPD_FILTER);
			    	chart = (Chart) ois.readObject();
			    	// Excluding the open chart keeps its pools from being added twice, since
			    	// PoolsName appends them separately from currentChart.
			    	if(!currentChart.getObjectId().equalsIgnoreCase(chart.getObjectId())){    // skip the chart open in the editor
			    		ListOfChart.add(chart);
			    	}
			    	ois.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try { is.close(); } catch (IOException e) { e.printStackTrace(); }
					}
				}
			} 
				
			
				return ListOfChart;
			
		
		}
			else{
				
				return null;
			
		}
		}
		
 public IFile findIFileFromParentFolder(IFolder parentFolder,String childName){
		IFile bpdFile = parentFolder.getFile(childName);
		return bpdFile;
	}
	
	public void PoolsName()
	
	{
	  
		// Other charts' pools come first, then the current chart's. For example, charts with pools
		// [A,B] and [C] and a current chart with [D] give [A,B,C,D], and repeated names are kept.
		for(int i=0;i<ListOfChart.size();i++)
	  {
		  {
		  for(int j=0;j<((Chart)ListOfChart.get(i)).getListOfPool().size();j++)
		  {
			  PoolsInChart.add(((Chart)ListOfChart.get(i)).getListOfPool().get(j).getName());
		  }
		  }
	  }
	  
	  for(int i=0;i<currentChart.getListOfPool().size();i++)
	  {
	  PoolsInChart.add(currentChart.getListOfPool().get(i).getName());
	  }
	}

}
