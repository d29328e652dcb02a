/*
 * Keeps a process diagram's pools and paths in two lists and offers lookups over the direct
 * children of a pool or embedded subprocess. Pools and paths are stored through addPool and
 * addPath, but most lookups take the Pool or EmbeddedSubprocess as an argument and read its
 * children list directly instead of the stored pools. Child scans return the first match in child
 * order, or null when nothing matches. The attached-event scans and getLane replace an instance
 * field with a new list on each call and return that list, so a list returned earlier is not
 * changed by later calls.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.util.ArrayList;
import java.util.Iterator;

public class BPMNDatastructure extends Activity {

	/**
	 * Filled only through addPool; no method here reads it back, since lookups work on the Pool
	 * passed in.
	 */
	public ArrayList listOfPools = new ArrayList();
	ArrayList listOfAttachedtargets = null;
	/**
	 * Replaced with a new list on each getAttachedStartNode call and returned to the caller.
	 */
	ArrayList listOfAttachedTasktargets = null;
	/**
	 * Replaced with a new list on each getAttachedIndependentStartNode call and returned to the
	 * caller.
	 */
	ArrayList listOfAttachedIndependenttargets = null;
    ArrayList listOfLaneEmbedAttachedtargets = null;
    ArrayList listOfLaneAttachedTasktargets = null;
    ArrayList listOfLaneAttachedIndependenttargets = null;
	/**
	 * 1000 is only the initial capacity; addPath can grow the list past it, and getIthPath indexes
	 * it in insertion order.
	 */
	public ArrayList listOfPaths = new ArrayList(1000);
	ArrayList lane = new ArrayList();
	
	public BPMNDatastructure(){
		
	}
	
	public BPMNDatastructure(Chart c) {
		super();
   	    
	}
	
	//method to retrive the Entire BPD
	public BPMNDatastructure getBPD(){
		
		// Returns this same instance, not a copy, so changes made through the result change this
		// object.
		return this;
		
	}

	public void addPool(Pool p){
		
		listOfPools.add(p);
		
	}
	
	/**
	 * Counts only direct children of any kind, lanes and subprocesses included; children nested
	 * inside them are not counted.
	 */
	public int getNumberofChildrenOfPool(Pool p){
		
		return p.getChildren().size();
		
	
	}
	
	//get ith
   	 public Activity getIthNodeOfPool(Pool p, int i) {
   	    	
   	    	// Only the upper bound is checked, so an index at or past the size gives null, while a
   	    	// negative index is passed on to get.
   	    	if ( i < p.getChildren().size() ) {
   	    		return p.getChildren().get(i);
   	    	} 
   	    	else {
   	    		return null;
   	    	}
   	    }
   	 
   	 //To return the number of childrens present in the embedded subprocess	
		public int getNumberofChildrenOfEmbedsubproc(EmbeddedSubprocess Embedsubproc) {
			
			return Embedsubproc.getChildren().size();
			}
		
		
		
		 //get ith object of the embedded subprocess
	   	 public Activity getIthNodeOfEmbedsubproc(EmbeddedSubprocess Embedsubproc, int i) {
	   	    	
	   	    	if ( i < Embedsubproc.getChildren().size() ) {
	   	    		return Embedsubproc.getChildren().get(i);
	   	    	} 
	   	    	else {
	   	    		return null;
	   	    	}
	   	    }

	   	 /**
	   	  * Only End and Gateway are mapped; a Start, a Task, any other kind, and null (instanceof
	   	  * is false for null) all give ERR.
	   	  */
	   	 public String getObjType(Activity a){
	   		 
	   		 if(a instanceof End)
	   			 return "TERM";
	   		 if(a instanceof Gateway)
	   			 return "DECISION";
	   		 
	   		 else 
	   			 return("ERR");
	   	 }
	   	 
	   	 public void addPath(Path p){
	   		 listOfPaths.add(p);
	   		
	   	 }
	   	 
	   	 public ArrayList getListOfPaths(){
	   		 // Prints the whole list to standard output on every call, then returns the live list,
	   		 // so changing the result changes this structure's paths.
	   		 System.out.println("listOfPaths.get(i)"+listOfPaths);
	   		 return listOfPaths;	   		 
	   	 }
	   	 
	   	 public Path getIthPath(int i){
	   		// The element is cast to Path; an index outside 0 to size minus one makes ArrayList
	   		// throw IndexOutOfBoundsException.
	   		return ((Path)listOfPaths.get(i));
	   	 }
	   	 
	   	 public Activity getSourceOfPath(Path p){

	   		return p.getSource();   		 
	   	 }
	   	
		public Activity getTargetOfPath(Path p){
	   		 return p.getTarget();
	   	 }
		
	public Activity getObjGivenID(Pool p, String id){
			Activity curAct = null;
			String actId = null;
			boolean found = false;
		// Scans in child order and returns the first child whose object id equals id, e.g. ids a,
		// null, b with id b returns the third child; null children and null ids are skipped, and a
		// null id never matches because equals(null) is false.
		for(int i=0; i < getNumberofChildrenOfPool(p); i++){
			curAct = getIthNodeOfPool(p, i);
			if(curAct==null) continue;
			actId = curAct.getObjectId();if(actId==null) continue;
			
				if((actId.equals(id))){
					found = true;
				 	 return(getIthNodeOfPool(p, i));
				}
			
		}
		return(null);
	}
	
	 //To get the node of the object given a object id
    public Activity getObjGivenEmbeddedID(EmbeddedSubprocess Embedsubproc, String id){
			int i=0;
			boolean found = false;
		
		// Unlike getObjGivenID, no null child or null object id is skipped, so one of those met
		// before a match makes the call throw NullPointerException.
		for(i=0; i < getNumberofChildrenOfEmbedsubproc(Embedsubproc); i++){
			
			if((getIthNodeOfEmbedsubproc(Embedsubproc, i).getObjectId().equals(id))){
				found = true;
			 return(getIthNodeOfEmbedsubproc(Embedsubproc, i));
			
			}
		}
		return(null);
	}
	
	
	
	 //To get the Start node present inside the embedded subprocess
    public Activity getEmbeddedStartNode(EmbeddedSubprocess Embedsubproc){
    	int i=0;
    	Activity startNode;
    	getNumberofChildrenOfEmbedsubproc(Embedsubproc);
    	
    	Iterator itr = Embedsubproc.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	// The iterator and the index i move together, so obj and
    	// getIthNodeOfEmbedsubproc(Embedsubproc, i) are the same child.
    	for(i=0;i<Embedsubproc.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		if(obj instanceof Start){
    			// A Start counts only if its start name is exactly Start, case included; other
    			// Start nodes are passed over.
    			if(getIthNodeOfEmbedsubproc(Embedsubproc,i).getStartName().equals("Start")){
    				startNode=getIthNodeOfEmbedsubproc(Embedsubproc,i);
    				return startNode;
    		}
    	}
    	
    	}
    	
    	
    	
    	return(null);
    }
    
    


public int getNumberofAttachedEmbedsubproc(EmbeddedSubprocess Embedsubproc) {
	
	// No null check is made on the attached event list here, unlike the Task and
	// IndependentSubprocess scans below.
	return Embedsubproc.getAttachedEventList().size();
	}	
    
	 //get ith child of the pool
    public Activity getIthNodeOfAttachedEmbedsubproc(Pool p, int i) {
   	    	
   	    	// Reads the pool's children exactly as getIthNodeOfPool does; no subprocess's attached
   	    	// events are consulted.
   	    	if ( i < p.getChildren().size() ) {
   	    		return p.getChildren().get(i);
   	    	} 
   	    	else {
   	    		return null;
   	    	}
   	    }

     //To get the node of the object given a object id
   public Activity getAttachedObjGivenID(Pool p, String id){
   	int i=0;
   	
   	boolean found = false;
   	
   	// Same first-match scan as getObjGivenID, but without skipping null children or null ids.
   	for(i=0; i < getNumberofChildrenOfPool(p); i++){
   		
   		if((getIthNodeOfPool(p, i).getObjectId().equals(id))){
   			found = true;
   		 return(getIthNodeOfPool(p, i));
   		
   		}
   	}

   	
   	return(null);
    }
  
   
   
   
   
   
   
   //To get the Start node present inside the boundary of the Main process
    public ArrayList getAttachedStartNode(Pool p){
    	int i=0,j=0,k=0;
    	getNumberofChildrenOfPool(p);
    	
    	Iterator objitr = p.getChildren().iterator();
    	Iterator childitr = p.getChildren().iterator();
    	listOfAttachedTasktargets = new ArrayList();
        Activity[] actObj = new Activity[p.getChildren().size()];
    	
    	Activity[] nodes = new Activity[p.getChildren().size()];
    	Intermediate intermediateEvent= new  Intermediate();
    	
   		// Copies the children into an array first, so the later loop indexes a snapshot taken at
   		// the start of the call.
   		for(i=0;i<p.getChildren().size();i++){
   			nodes[i]=(Activity) objitr.next(); 			
   		}
   		
    	
	        // Goes through children in order and stops at the first Task whose attached event list
	        // is non-null and non-empty; a Task with an empty list is passed over.
	        for(j=0;j < p.getChildren().size();j++){
	        	    
	        	if(nodes[j] instanceof Task)
	        	{ 
	        		if(((Task)nodes[j]).getAttachedEventList()!=null){
	        			   	        			

	        				// k is always 0 here, so only the first attached event of that Task is
	        				// read and any further events are ignored.
	        				k = 0;
	        				if(k<((Task)nodes[j]).getAttachedEventList().size()){
		        				intermediateEvent=((Task)nodes[j]).getAttachedEventList().get(k);
		        				actObj[k]=(Activity)((Task)nodes[j]).getAttachedEventList().get(k);
		        				childitr = actObj[k].sources.iterator();
	
		        				// Adds the target of every path in the event's sources list, e.g.
		        				// sources P1 to X and P2 to Y gives the list X, Y.
		        				for(i=0;i<actObj[k].sources.size();i++){
		        					
		        					Path obj = (Path) childitr.next();
		        					listOfAttachedTasktargets.add(obj.getTarget());   		
		        					 
			        			     
			        			}
		        				
		        				return(listOfAttachedTasktargets);
	        			        }
	            		}
	        	}
        	 }
    
    // Reached when no Task in the pool has a non-empty attached event list, so callers get null
    // rather than an empty list.
    return(null);
   }
   
   
   
   //To get the Start node present inside the boundary of the Independent Event Subprocess
    public ArrayList getAttachedIndependentStartNode(Pool p){
    	int i=0,j=0,k=0;
    	getNumberofChildrenOfPool(p);
    	
    	Iterator objitr = p.getChildren().iterator();
    	Iterator childitr = p.getChildren().iterator();
    	listOfAttachedIndependenttargets = new ArrayList();
        Activity[] actObj = new Activity[p.getChildren().size()];
    	
    	Activity[] nodes = new Activity[p.getChildren().size()];
    	Intermediate intermediateEvent= new  Intermediate();
    	
   		for(i=0;i<p.getChildren().size();i++){
   			nodes[i]=(Activity) objitr.next();
   			
   		}
   		

        // Same walk as getAttachedStartNode, applied to IndependentSubprocess children instead of
        // Task children, again reading only the first attached event.
        for(j=0;j < p.getChildren().size();j++){
        	    
        	if(nodes[j] instanceof IndependentSubprocess)
        	{ 
        		if(((IndependentSubprocess)nodes[j]).getAttachedEventList()!=null){
        			   	        			

        				k = 0;
        				if(k<((IndependentSubprocess)nodes[j]).getAttachedEventList().size()){
	        				intermediateEvent=((IndependentSubprocess)nodes[j]).getAttachedEventList().get(k);
	        				actObj[k]=(Activity)((IndependentSubprocess)nodes[j]).getAttachedEventList().get(k);
	        				childitr = actObj[k].sources.iterator();

	        				for(i=0;i<actObj[k].sources.size();i++){
	        					
	        					Path obj = (Path) childitr.next();
	        					listOfAttachedIndependenttargets.add(obj.getTarget());   		
	        					 
		        			     
		        			}
	        				
	        				return(listOfAttachedIndependenttargets);
        			        }
            		}
        	}
    	 }
    	
    	
    	
    	return(null);
    }

    //To get the Start node present inside the pool
    public Activity getStartNode(Pool p){
    	int i=0;
    	Activity startNode;
    	getNumberofChildrenOfPool(p);
    	
    	Iterator itr = p.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	for(i=0;i<p.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		if(obj instanceof Start){
    		// Matches the first Start child whose start name is exactly Start, the same rule
    		// getEmbeddedStartNode uses inside a subprocess.
    		if(getIthNodeOfPool(p, i).getStartName().equals("Start")){
    			startNode=getIthNodeOfPool(p, i);
    			return startNode;
    	     }
    		}
    	}
    	return(null);
    }
    
    public Activity getTaskNode(Pool p){
    	int i=0;
    	Activity taskNode;
    	getNumberofChildrenOfPool(p);
    	
    	Iterator itr = p.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	for(i=0;i<p.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		// Returns the first Task in child order with no further test, or null when the pool
    		// has no Task child.
    		if(obj instanceof Task){
    			taskNode=getIthNodeOfPool(p, i);
    			return taskNode;
    	    }
    	}
    	return(null);
    }
    
    public Activity getInterNode(Pool p){
    	int i=0;
    	Activity InterNode;
    	
    	Iterator itr = p.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	for(i=0;i<p.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		if(obj instanceof Intermediate){
    			// Matches the first Intermediate whose type equals LINK_CATCH_INTER_TEMP with case
    			// ignored; other Intermediate children are passed over.
    			if(getIthNodeOfPool(p, i).getType().equalsIgnoreCase("LINK_CATCH_INTER_TEMP")){
    			
    			InterNode=getIthNodeOfPool(p, i);
    			return InterNode;
 		}
    }
    	}
    	
	return(null);
 }
	
    public ArrayList getsubprocess(Pool p){
    	int i=0;
    	Iterator itr = p.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	for(i=0;i<p.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		if(obj instanceof EmbeddedSubprocess){
    			Activity sub=getIthNodeOfPool(p, i);
    			
    	    }
    		}	
	// Returns the pool's whole children list, not only embedded subprocesses; the cast needs that
	// list to be an ArrayList at run time.
	return (ArrayList) p.getChildren();
    }
/**
 * Replaces the lane field on every call, so it holds only the lanes of the given pool.
 */
public ArrayList getLane(Pool p){
    	int i=0;
    	lane = new ArrayList();
    	Iterator itr = p.getChildren().iterator();
    	
    	Activity obj = null;
    	
    	for(i=0;i<p.getChildren().size();i++)
    	{   obj = (Activity) itr.next();
    		// Adds each Lane child in child order; a pool without lanes gives an empty list rather
    		// than null.
    		if(obj instanceof Lane){
    			Activity Lanes=getIthNodeOfPool(p, i);
    			lane.add(Lanes);
    	    }
    		}	
	return lane;
    }
    
    
}
