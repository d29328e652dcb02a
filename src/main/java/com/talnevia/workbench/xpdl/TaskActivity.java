/*
 * Turns one activity node into a NodeInf by first classifying it and then handing the chosen node
 * to either Task or SubFlow. processTask calls prepareTaskActivityInfo, which sets the shared
 * fields taskType and subTaskNode, and only then branches on taskType. Only the SubFlow branch
 * fills subFlowDao, which getSubFlowDao exposes afterwards. None of these fields is reset between
 * calls, so a second call on the same instance starts from what the first one left.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.process.NodeInf;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TaskActivity {
private BPMSLogger bpmsLogger= null;
private SubFlowDAO subFlowDao= null;
private String taskType= null;
private Node subTaskNode= null;
  
 public TaskActivity(){   	 
      bpmsLogger=BPMSLogger.getLogger(this.getClass().getName());
      bpmsLogger.logInfo("TaskActivity :: Constructor ");
      // Default branch: when the node is neither Implementation nor BlockActivity, or
      // Implementation has no Task or SubFlow child, processTask takes the Task path with
      // subTaskNode still null on a fresh instance.
      taskType="Task";
   } 
    
 public NodeInf processTask(Node tasktNode,String xpdlid,String activityName, HashMap transMap,Node extAttribs){
   NodeInf nodeInf = null;
      try	
      {
    	  prepareTaskActivityInfo(tasktNode);	 
    	  bpmsLogger.logInfo("TaskActivity :: ProcessTask :: "+taskType);
    	  if(taskType.equalsIgnoreCase("Task")){
   	    	  Task task=new Task();   	    	
   	    	  nodeInf=task.processTask(subTaskNode, xpdlid,activityName, transMap,extAttribs);   	    	 
   	      }else{
   	    	  SubFlow task=new SubFlow();
   	    	  nodeInf=task.processTask(subTaskNode, xpdlid,activityName, extAttribs);
   	    	  // Set only on this branch, so after a Task-path call getSubFlowDao returns null on a
   	    	  // fresh instance, or else the value from an earlier SubFlow call.
   	    	  subFlowDao=task.getSubFlowDao();
   	     }
    	  
      }catch(BPMSWorkbenchException bpmsWorkbenchExec){
	     // Already the workbench type, so it is rethrown unchanged rather than wrapped a second
	     // time; all other exceptions are logged and wrapped with their message.
	     throw bpmsWorkbenchExec;
	}catch(Exception e){
	     bpmsLogger.logSevere("TaskActivity :: processTask  ::"+e.getMessage());
	     throw new BPMSWorkbenchException("TaskActivity :: processTask ::"+e.getMessage(),e);
}
	 return nodeInf;
	}

 /**
  * Method intended to prepare task activity information.  
  * @param taskActivityNode :: Document Node object
  */
     private void prepareTaskActivityInfo(Node taskActivityNode){
	
    	 if (taskActivityNode==null) return;
	     
	     String name = null;	
	       try {
	    	    name = taskActivityNode.getNodeName();	    	      	
	    	    if ("Implementation".equalsIgnoreCase(name)){
	    	    	NodeList taskActChilds = taskActivityNode.getChildNodes();
	 			     if (taskActChilds != null)
	 			     {
	 			    	 Node taskActChild;
	 			    	 String taskActChildName;
	 			    	 // With several Task or SubFlow children, the last one in document order
	 			    	 // wins, because each match overwrites both fields.
	 			    	 for (int i=0; i<taskActChilds.getLength(); ++i)
	 			            {		    		
	 			    		taskActChild = taskActChilds.item(i);
	 			   	        taskActChildName = taskActChild.getNodeName();
	 			   	        if ("SubFlow".equalsIgnoreCase(taskActChildName)){
	 			   	        	taskType="SubFlow";
	 			   	        	subTaskNode=taskActChild; 
	 			   	        }else if ("Task".equalsIgnoreCase(taskActChildName)){
	 			   	        	taskType="Task";
	 			   	        	subTaskNode=taskActChild;
	 			   	        }
	 			            }
	 			         }
	    	    }else if ("BlockActivity".equalsIgnoreCase(name)){
	    	    	taskType="SubFlow";
	    	    	subTaskNode=taskActivityNode;	    	    	 
	    	     }
    	       }catch(BPMSWorkbenchException bpmsWorkbenchExec){
			     throw bpmsWorkbenchExec;
		      }catch(Exception e){
			     bpmsLogger.logSevere("TaskActivity :: prepareTaskActivityInfo  ::"+e.getMessage());
			     throw new BPMSWorkbenchException("TaskActivity :: prepareTaskActivityInfo ::"+e.getMessage(),e);
 }
	 }

	
	 public SubFlowDAO getSubFlowDao() {
			return subFlowDao;
	}
   
}
