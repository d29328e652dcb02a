package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.utils.MandatoryPropertyChecker;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.xpdl.XpdlProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

/**
 * This Class is for Deploy Xpdl.This Class Validates All Mandatory Proerties and Validate All Sub Process Xpdl Exists or Not After That Deploy Current Xpdl.
 *
 */
public class DeployXpdlAction extends Action {
	
	/** xpdl file Path */
	private String filePath = null;
	
	/** BFB Tree Path */
	private String treePath = null;
	
	/** Chart  Object */
	public Chart selectedChart = null;
	
	/** Xpdl File Name */
	public String filename = null;
	
	/** Selected Xpdl File Name */
	public String selectedFileName = null; 
	
	/** Checker used for validating mandatory properties */
	MandatoryPropertyChecker manadatoryPropertyChecker;
	
	
	/** Creates the deployment action with the given text. */ 
	public DeployXpdlAction(String title) {
		super(title);
		this.setId("Deployment");
	}

	/**
	 * This method is used to initialize all the required object.And Also write the log Message.
	 * @param selectedchart -chart
	 * @param treepath 		-treepath
	 * @param selectedfilename -selectedfilename
	 * @param filepath 			-filepath
	 */
	public void run(Chart selectedchart, String treepath, String selectedfilename, String filepath ) {
		
		// Fields are set before validation because every later step reads them instead of taking
		// parameters.
		this.treePath = treepath;
		this.filePath = filepath ;
		this.selectedChart = selectedchart;
		this.selectedFileName = selectedfilename;
		// A new checker per run, so each validation works on its own instance.
		this.manadatoryPropertyChecker = new MandatoryPropertyChecker();
		// Validation must come first: logMessage reads the checker's result and is the only path
		// into deployXpdl.
		mandatoryPropertyValidator();
		logMessage();
	}

	/**
	 * Asks for confirmation, checks that the referenced subprocess Xpdl files and the current Xpdl file exist,
	 * then processes the current Xpdl file into the local repository.
	 * If processing fails, an invalid msg box is shown.
	 */
	private void deployXpdl() {
		// Any answer other than SWT.YES ends the action with no message.
		int response = BPMNUtils.getYesNoButtonID("Deploying File ", "Do you want to continue deploying the ebpac" );
		if (response == SWT.YES) {
				if(isIndependentSubprocessXPDLExists(filePath,selectedFileName)){
					if(isCurrentXPDLFileExists(selectedFileName)){
						String project=null;
						String module=null;
						String builder=null;
						String packagename=null;
						try{
							HashMap<String,String> treeMap=BPMNUtils.getBPMNTreePathAsMap();
							project=treeMap.get("project");
							module=treeMap.get("module");
							// The builder segment is always "BFB", not taken from the tree map.
							builder="BFB";
							packagename=treeMap.get("package");
							// filePath is concatenated without a separator, so it must end with
							// one; e.g. "C:/ws/pkg/" and "Order" give "C:/ws/pkg/Order.xpdl".
							String xpdlFileName=filePath+selectedFileName+".xpdl";
							// Gives Repository_Local/project/module/BFB/ with a trailing
							// separator; a key absent from the map appears as the text null.
							String deployPath=BPMNUtils.getResourceProperty("Repository_Local")+SystemProperty.fileSeparator+project+SystemProperty.fileSeparator+module+SystemProperty.fileSeparator+builder+SystemProperty.fileSeparator;
							XpdlProcessor  xpdlProcessor= new XpdlProcessor(packagename,null,project,module,deployPath,filePath);
							xpdlProcessor.processXpdl(xpdlFileName);
							BPMNUtils.openDialogBox("Information", "XPDL Deployed Successfully.");
						}catch(Exception e){
							BPMNUtils.openDialogBox("Information", "XPDL is not valid.");
						}
					}else{
						BPMNUtils.openDialogBox("Information", "XPDL is not saved.");
					}
				}else{
					BPMNUtils.openDialogBox("Information", "Independent Process is not saved.");
				}
		}
	}

	/**
	 * This method is used to validate all mandatory fields for the elements of the chart.
	 */
	public void mandatoryPropertyValidator(){
		
		// Only direct children of each pool are checked, and every child must be an Activity or
		// the cast throws. The checks are separate ifs, so an element matching several types gets
		// each matching check.
		for(int i=0;i<selectedChart.getListOfPool().size();i++){
			Pool pool =selectedChart.getListOfPool().get(i);
			
			for(int j=0;j<pool.getChildren().size();j++){
				Activity activityObj =pool.getChildren().get(j);
				
				if(activityObj instanceof Start){
					manadatoryPropertyChecker.StartCheck((Start)activityObj);
				}
				if(activityObj instanceof Intermediate){
					manadatoryPropertyChecker.IntermediateCheck((Intermediate)activityObj);
				}
				if(activityObj instanceof Task){
					manadatoryPropertyChecker.TaskCheck((Task)activityObj);
				}
				if(activityObj instanceof EmbeddedSubprocess){
					manadatoryPropertyChecker.EmbeddedSubProcessCheck((EmbeddedSubprocess)activityObj);
				}
				if(activityObj instanceof IndependentSubprocess){
					manadatoryPropertyChecker.IndependentSubProcessCheck((IndependentSubprocess)activityObj);
				}
				if(activityObj instanceof End){
					manadatoryPropertyChecker.EndCheck((End)activityObj);
				}
				if(activityObj instanceof Gateway){
					manadatoryPropertyChecker.GatewayCheck((Gateway)activityObj);
				}
			}
		}
		
		// Called once, after all pools are visited, with the file name and path.
		manadatoryPropertyChecker.logMessage(selectedFileName,filePath);
		
	}
	
	/**
	 * This method is used to display the deployment failure message with location of the log file if any defects in elements mandatory fields
	 */
	public void logMessage(){
		// An invalid result stops here: only the log path is shown and no deployment confirmation
		// is asked.
		if(!manadatoryPropertyChecker.isValid()){
			BPMNUtils.openDialogBox("Information", "Deployment Failed : View Log File  "+manadatoryPropertyChecker.logMsgPath());
		}
		else{
			deployXpdl();
		}
	}

	
	/**
	 * This method is used to check that the Xpdl files of the independent subprocesses referenced in the current chart exist
	 * @param filePath -filepath
	 * @param selectedfileName -selectedfileName
	 * @return false if a referenced Xpdl file is missing, otherwise true
	 */
	private boolean isIndependentSubprocessXPDLExists(String filePath,String selectedfileName) {
		// Reads the chart from BPMNUtils.getCurrentChart, not from selectedChart.
		Chart currentChart = BPMNUtils.getCurrentChart();
		Iterator children;
		Activity obj = null;
		String xpdlFileName = null;
		String bpdFileName = null;
		IndependentSubprocess independentSubprocess;
		String[] listOfFiles;
		for (Pool pool : currentChart.getListOfPool()) {
			children = pool.getChildren().iterator();
			// The index only bounds the loop; each pass advances the iterator exactly once.
			for (int i = 0; i < pool.getChildren().size(); i++) {
				obj = (Activity) children.next();
				if (obj instanceof IndependentSubprocess) {
					independentSubprocess = (IndependentSubprocess) obj;
					listOfFiles = independentSubprocess.getDiagramRefComboItem();
					// A diagramRef of 0 is skipped; any other value indexes the combo items.
					if (independentSubprocess.getDiagramRef() != 0) {
						bpdFileName = listOfFiles[independentSubprocess.getDiagramRef()];
						// Drops the last extension: "Sub.bpd" gives "Sub". A name without a dot
						// makes substring throw.
						xpdlFileName = bpdFileName.substring(0, bpdFileName.lastIndexOf("."));
						// A reference to the chart itself, compared ignoring case, is left to
						// isCurrentXPDLFileExists.
						if(!selectedfileName.equalsIgnoreCase(xpdlFileName)){
							File file = new File(filePath + xpdlFileName + ".xpdl");
							if (!file.exists()) {
								// Stops at the first missing file.
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	
	/**
	 * This method is used to check the current xpdl file  exists at the current path.
	 * @param fileName current file name
	 * @return boolean value
	 */
	private boolean isCurrentXPDLFileExists(String fileName) {
		File file = new File(filePath + fileName + ".xpdl");
		if (!file.exists()) {
			return false;
		}
		return true;
	}
	
	
	
	
}
