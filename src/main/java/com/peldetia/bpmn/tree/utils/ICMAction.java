package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.tree.template.ESBGenerator;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

/**
 * Purpose : EsbGenerator Act as menu item for popup menu of tree based on selected chart elements performs action
 */ 

public class ICMAction extends Action {

	Chart chart;
			
	/**
	 * Instantiates a new ESBGenerator action.
	 */
	public ICMAction(){
		// The action id and the command definition id are the same string.
		setId("com.peldetia.bpmn.generateesb");
		setActionDefinitionId("com.peldetia.bpmn.generateesb");
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run(){

		TreeViewer tree = TreeView.getTreeObject();		
		// The first selected tree element must be an IFile, otherwise the cast throws.
		IFile bpdFile=(IFile)((IStructuredSelection)tree.getSelection()).getFirstElement();		
		IWorkbenchPage activePage = BPMNUtils.getActivePage();
		// The active editor is saved before the file is read, so the chart includes unsaved edits;
		// only a BPMNEditor is saved.
		IEditorPart editor = activePage.getActiveEditor();
		if(editor instanceof BPMNEditor)
			((BPMNEditor)editor).doSave(new NullProgressMonitor());
		chart = BPMNUtils.getBpdFileContents(bpdFile);
		// With no pool services there is nothing to configure: the user is alerted and the file is
		// opened for editing.
		if(chart.getPoolServices().size()>0){

			boolean flag = this.configurationPropertyCheck();
			if(flag){
				this.resetFileContent(chart, bpdFile , activePage);
			}
		}else{
			BPMNUtils.openDialogBox("Alert", "Add Services to Listener Pool");
			try {
				IDE.openEditor(activePage, bpdFile);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * purpose : It checks the ESB pool configuration: every pool needs an ESB pool type, listeners need dispatcher mappings,
	 * and the chart needs at least one listener, at least one dispatcher and exactly one MBLL
	 *
	 * @return the boolean : if true  will be configure  the icm  
	 * if false  will be open dialogbox for alert  
	 */
	public boolean configurationPropertyCheck(){
		// ESB pool values as the alerts read them: 0 None (rejected), 1 listener, 2 dispatcher, 3
		// MBLL. Other values are neither counted nor rejected.
		int listenerCount = 0, MBLLCount=0, dispatcherCount=0;
		for(Pool pool: chart.getListOfPool()){
			if(pool.getESBPool()==0){
				BPMNUtils.openDialogBox("Alert", "ESB Pool property should not be None." );
				return false;
			}else if(pool.getESBPool()==1){
				for(int i=0;i<pool.getPoolService().size();i++){
					// Every service of a listener pool needs at least one dispatcher mapping; the
					// first pool failing a rule ends the check with one alert.
					if(pool.getPoolService().get(i).getDispatcherMapping().getListDispatcher().size()==0){
						BPMNUtils.openDialogBox("Alert", "Mapping Required for Listener.");
						return false;
					}
				}
				listenerCount++;
			}
			if(pool.getESBPool()==2){
					dispatcherCount++;
			}
			if(pool.getESBPool()==3){
					MBLLCount++;
			}
		}

		// Only the first unmet count rule is reported, in the order listener, dispatcher, MBLL;
		// e.g. two MBLL pools give "Only one MBLL is Allowed.".
		if(listenerCount == 0){
			BPMNUtils.openDialogBox("Alert", "Atleast one Listener is Required.");
			return false;
		}else if(dispatcherCount == 0){
			BPMNUtils.openDialogBox("Alert", "Atleast one Dispatcher is Required.");
			return false;
		}else if(MBLLCount > 1 || MBLLCount==0){
			if(MBLLCount > 1)
				BPMNUtils.openDialogBox("Alert", "Only one MBLL is Allowed.");
			if(MBLLCount==0)
				BPMNUtils.openDialogBox("Alert", "Atleast one MBLL is Required.");
			return false;
		}else
			return true;
	}	
	

	private void resetFileContent(Chart chart, IFile bpdFile, IWorkbenchPage activePage) {
		
		// The current MBLL pool and its connections are removed before ESBGenerator prepares the
		// template from the chart.
		chart.getMbllPool().removeAllConnections();
		chart.removeChild(chart.getMbllPool());
		ESBGenerator esb = new ESBGenerator(chart, bpdFile.getFullPath());
		esb.prepareESBTemplate();
		// The name is used to find the editor already open on this file.
		String fileName = bpdFile.getName();
		IFile aFile = getESBContentFile(chart, bpdFile);
		reOpenEditor(aFile, fileName, activePage);


	}

	private IFile getESBContentFile(Chart chart, IFile bpdFile){

		ByteArrayInputStream bais = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {		
			// The file content becomes the Java serialization of the whole chart.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(chart);		
			bais = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bpdFile.setContents(bais,true, true,null);
		} catch (CoreException e) {			
			e.printStackTrace();
		}
		return bpdFile;
	}

	private void reOpenEditor(IFile file , String fileName, IWorkbenchPage activePage){

		try {
			IEditorPart[] editorArray = activePage.getEditors();
			for (IEditorPart editor : editorArray) {
				String editorName = editor.getEditorInput().getName();
				if(editorName.equals(fileName)){
					// Closed without saving, so the reopened editor shows the content just written
					// rather than writing its own back.
					activePage.closeEditor(editor, false);
					break;
				}
			}
			IDE.openEditor(activePage, file);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

}
