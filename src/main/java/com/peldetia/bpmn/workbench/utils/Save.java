/*
 * Turns a BPMN chart into an XPDL document with the DOM API and writes it to
 * treePath+fname+".xpdl", checking the diagram as it goes. Every constructor ends by calling
 * save(), which lays out the package skeleton and gathers the chart's loose elements into a
 * synthetic default pool. For that pool and then each named pool it calls doXPDLPoolSave, followed
 * by the activity, transition and attached-event passes. These passes share fields: document, the
 * current activities and transitions elements, MessageFlows, Artifacts and the link-name lists. A
 * failed check shows a message box and clears flag, and the file is written only while flag stays
 * true.
 */
package com.peldetia.bpmn.workbench.utils;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.ActivityLabel;
import com.peldetia.bpmn.workbench.artifacts.model.Annotation;
import com.peldetia.bpmn.workbench.artifacts.model.AttachedActivity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Group;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolMandatoryProperty;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;
import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Keeps the state of one save run in fields that the methods fill and read in the order save()
 * calls them. Some of it builds up across calls (numPools, defaultpool's children, the link-name
 * lists), so each instance serves the single save() its constructor runs.
 */
public class Save extends Activity {
	/**
	 * The DOM tree being built. It is created in save() before anything else, and every store
	 * method writes into it, so none of them can run before save() has set it.
	 */
	private Document document;
	
	/**
	 * Counts the Pool children found by save()'s chart scan; the per-pool loop then reads exactly
	 * this many entries from chart.getListOfPool().
	 */
	public int numPools=0;
	public Activity activity=null;
	public int numNodes=0;
	/**
	 * Holds the last Pool child after save()'s chart scan, then each named pool in turn during the
	 * pool loop. doXPDLPoolSave reads this field as well as its argument, for the WorkflowProcess
	 * Id of named pools, for data fields and for ESB settings.
	 */
	public Pool pool=null;
	/**
	 * Holds the chart's children that are not pools, and is written as the process
	 * named "DefaultPool".
	 */
	public Pool defaultpool=new Pool();
	/**
	 * Parent of every WorkflowProcess. When Activitytraverse creates Associations and Artifacts
	 * late, it inserts them before this element, so it must already be in the package by then.
	 */
	Element workflowProcesses;
	Element workflowProcess;
	Element ProcessHeader;
	Element Created;
	Element Description;
	/**
	 * These point at the Activities and Transitions of whichever process or activity set is being
	 * filled. doXPDLPoolSave and embeddedSubProcess reassign them, and every store and traverse
	 * method appends to whatever they currently hold.
	 */
	Element activities;
	Element transitions;
	/**
	 * Created by doXPDLPoolSave only for a pool that has subprocess nodes. embeddedSubProcess,
	 * including its recursive calls, appends each ActivitySet here.
	 */
	Element ActivitySets;
	/**
	 * Package-level element that receives both the pools' own message lists (doXPDLPoolSave) and
	 * the message paths of single nodes (MessageConnections).
	 */
	Element MessageFlows ;
	/**
	 * Associations and Artifacts stay null until save() or Activitytraverse finds an annotation,
	 * data object or group; doXPDLGroupSave appends into both.
	 */
	Element Associations;
	Element Artifacts;
	/**
	 * Package-level Participants element, filled by doXPDLPoolSave for each pool that has
	 * participants; the method of the same name fills roleName and roleType instead.
	 */
	Element Participants;
	public EmbeddedSubprocess embedsub=null;
	/**
	 * Supplies start nodes, subprocess lists and lanes for a pool or an embedded subprocess;
	 * save() and embeddedSubProcess query it before each traversal.
	 */
	public BPMNDatastructure bpmndatastruct=new BPMNDatastructure();
	
	public Lane lane=null;
	public Lane testlane=null;
	public Chart chart=null;
	public ArrayList Lanechildren=null;
	public ArrayList<Activity> groups ;
	/**
	 * Lanes of the pool being written, passed to Pool.storeXPDL. It is still the empty list from
	 * this initializer when the default pool is written, and is replaced per named pool
	 * afterwards.
	 */
	public ArrayList Lanes=new ArrayList();
	/**
	 * Subprocess nodes of the pool being written, as returned by bpmndatastruct.getsubprocess, and
	 * passed to doXPDLPoolSave.
	 */
	public ArrayList subprocessNode=new ArrayList();
	public Path pathobj=new Path();
	Path nodeInf=null;
	Object[] objpath=null;
	/**
	 * Overwritten by doXPDLPoolSave, embeddedSubProcess and doXPDLGroupSave with the length of the
	 * list each one copies into an array.
	 */
	int size;
	
	IEditorInput input;
	/**
	 * fname is the output base name, set either by getChart() from the editor input or by the
	 * constructor that takes a chart; filename and pathname are set only by getChart().
	 */
	public String fname=null;
	public String filename=null;
	public String pathname=null;
	ArrayList<String> Poolnodes = new ArrayList<String>();
	ArrayList<String> Transitionnodes = new ArrayList<String>();
	public Chart IndependentSubprocessChart=null;

	/**
	 * Parallel arrays filled by Participants(Pool): index i holds the name and the type of the
	 * pool's i-th participant, and doXPDLPoolSave reads them by that same index.
	 */
	String[] roleName = null;
	String[] roleType= null;
	
	static String Id=null;
	static int count = 0;
	
	/**
	 * Output folder prefix; save() places fname and ".xpdl" directly after it, with no separator
	 * added.
	 */
	private String treePath=null;
	/**
	 * Cleared by every failed check in the traversals and in save(); save() writes the file only
	 * while it is still true, and no code sets it back.
	 */
	private boolean flag=true;
	/**
	 * Set true only by the constructor that takes a chart, where it suppresses the success dialog
	 * after writing.
	 */
	private boolean Deploy;
	
	/**
	 * Starts true and is cleared once an annotation, data object or group is found. save() creates
	 * Associations and Artifacts up front only when it is already false at that point.
	 */
	private boolean defaultAssociation=true;
	
	/**
	 * Link names of link-catch events recorded so far, across all pools of the run. A name is
	 * added at most once; a second catch with the same name is reported instead.
	 */
	ArrayList catchIntermediateCheck=new ArrayList();
	/**
	 * Distinct link names of link-throw events recorded so far, across all pools. After each named
	 * pool, save() compares this list with the catch list by size and by content.
	 */
	ArrayList catchIntermediateThrowCheck=new ArrayList();
	ArrayList MBLLPropertiesExpressionList=new ArrayList();
	
	/**
	 * Converts the chart of the active editor: getChart() must run first, because save() needs
	 * chart and fname to build the document and the path.
	 */
	public Save(){
		getChart();		
		save();
		
	}
	
	/**
	 * Converts a given chart without touching the editor. fileName becomes fname, and Deploy is
	 * set so that a successful write shows no dialog; filename and pathname stay null.
	 */
	public Save(String treePath,String fileName,Chart chart){
			this.treePath=treePath;
			this.chart=chart;
			fname=fileName;
			Deploy=true;
			save();
			
	}
	
	/**
	 * Like the no-argument form, but with an output folder prefix for the written file; the chart
	 * still comes from the active editor.
	 */
	public Save(String treePath){
		this.treePath=treePath;
		getChart();
		save();
	}
	
	/**
	 * Writes the transitions leaving currNode: each sequence, conditional or default path becomes
	 * a Transition under the given transitions element, and message paths go to
	 * MessageConnections. A Transition is accepted when source and target share a parent, or when
	 * both sit in lanes of the same pool; any other sequence path is reported and clears flag.
	 * Each node kind has its own branch, and the branches are separate ifs, not else-ifs. A
	 * Transition carries Name, From, Id and To, plus a Condition for Expression or Default paths.
	 */
	public void doXPDLTransitionSave( Activity currNode, Element transitions ) {
	
		if (currNode instanceof Start)
		{
			
				Element e_transition = null;
				// sources holds the paths leaving a node: transitionTraverse exempts End from
				// needing sources and Start from needing targets. The loop walks the iterator and
				// the index together, so the set must not change while it runs.
				Iterator itr=currNode.sources.iterator();
				for (int i=0; i<currNode.sources.size(); i++)
				{
					Path obj=(Path)itr.next();
				// A start node handles only paths whose message source Id is its own and whose
				// style is sequence, conditional or default; unlike the other branches it has no
				// message-path case.
				if(currNode.getObjectId() == obj.getMsgSourceID()&& (obj.getLineStyle()==Path.SEQ_CONNECTION || obj.getLineStyle()==Path.COND_CONNECTION || obj.getLineStyle()==Path.DEF_CONNECTION)){	
					if(obj.getSource().getParent().equals(obj.getTarget().getParent())){
					// Only a start whose start name is "Start", in any case, writes its
					// transition; other starts are skipped here without a message.
					if(currNode.getStartName().equalsIgnoreCase("Start")){
						e_transition=document.createElement("Transition");
						e_transition.setAttribute("Name",currNode.getName());
						// From is trimmed, while Id and To are written as the path and target
						// return them; every branch of this method does the same.
						e_transition.setAttribute("From",currNode.getObjectId().trim());
						e_transition.setAttribute("Id",""+obj.getObjectId());
						e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
						Element Condition = null;
						// A path of type Expression gets Condition type CONDITION and a path of
						// type Default gets OTHERWISE; any other type writes no Condition element
						// at all.
						if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","CONDITION");
							e_transition.appendChild(Condition);
							
						}
						else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","OTHERWISE");
							e_transition.appendChild(Condition);
							
						}
						Element Expression = null;
						// The Expression is appended inside Condition, so a path that has a
						// condition expression needs type Expression or Default for Condition to
						// exist. Its text comes from the node's getExpressionHash for that
						// expression, not from the raw expression string.
						if(obj.getCondExp()!=null){
							Expression=document.createElement("Expression");
							Text CreatedExpression = document.createTextNode( (( Task ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}
						// ConnectorGraphicsInfos wraps one ConnectorGraphicsInfo, which gets one
						// Coordinates element per bend point, in path order.
						Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
						e_transition.appendChild(nodeGraphicsinfos);
						Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
						nodeGraphicsinfos.appendChild(nodeGraphics);
					
						// Code for every connection point in a path.
						
						for(int i1=0; i1< obj.getConnectionPoints().size();i1++)
							
						{
							Point point = obj.getConnectionPoints().getPoint(i1);
							// For a node placed directly on the chart, each bend point is offset
							// by the node's own location: location (100,40) and point (20,15) give
							// (120,55). Inside a pool or lane the points are written as stored.
							if(currNode.getParent() instanceof Chart)
							{
								Element coordinates=document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",String.valueOf((currNode.getLocation().x + point.x)));
								coordinates.setAttribute("YCoordinate",String.valueOf((currNode.getLocation().y + point.y)));
								nodeGraphics.appendChild(coordinates);
							}
							else{
								Element coordinates=document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
								coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
								nodeGraphics.appendChild(coordinates);
	
							}
						}
						transitions.appendChild(e_transition);
						
					
					} //end of start
					}
					else if((obj.getSource().getParent() instanceof Lane)&&(obj.getTarget().getParent() instanceof Lane)){
						if(((Activity)obj.getSource().getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
							if(currNode.getStartName().equalsIgnoreCase("Start")){
								e_transition=document.createElement("Transition");
								e_transition.setAttribute("Name",currNode.getName());
								e_transition.setAttribute("From",currNode.getObjectId().trim());
								e_transition.setAttribute("Id",""+obj.getObjectId());
								e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
								Element Condition = null;
								if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","CONDITION");
									e_transition.appendChild(Condition);
								}
								else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","OTHERWISE");
									e_transition.appendChild(Condition);
								}
								Element Expression = null;
								if(obj.getCondExp()!=null){
									Expression=document.createElement("Expression");
									Text CreatedExpression = document.createTextNode( (( Task ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
									Expression.appendChild(CreatedExpression);
									Condition.appendChild(Expression);
								}	
								transitions.appendChild(e_transition);
							}//end of if start
						}//end of if getParent equals
						else{
							// Lanes of different pools, or any other mix of parents, cannot carry
							// a sequence path: the user is told, and flag is cleared so that the
							// file is not written.
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
						}
					}//end parent lane
					else{
						MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
						m.open();
						flag=false;
					}
				}//end of outer start
			}
		}
		// Gateways build their own Transition elements by index. storeTransition is called once to
		// test for null and again to get the element that is appended.
		if ( currNode instanceof Gateway ) {
			Iterator itr=currNode.sources.iterator();
			for (int iNextNodeType=0; iNextNodeType<currNode.sources.size(); iNextNodeType++){
				Path path=(Path)itr.next();
				if ( ( (Gateway) currNode ).storeTransition(document, iNextNodeType)!= null)
					transitions.appendChild(((Gateway) currNode).storeTransition(document, iNextNodeType));
			}
		}
		// Intermediate events follow the same same-parent or same-pool-lane rule as tasks, and add
		// graphics info in both accepted cases.
		if (currNode instanceof Intermediate)
		{
			Iterator itr=currNode.sources.iterator();
			Element e_transition = null;
			for (int i=0; i<currNode.sources.size(); i++)
			{
			
				Path obj=(Path)itr.next();
				// Attached intermediate events get no transitions here; ChildActivitySave and
				// ChildEmbeddedSave write them through their host. Their message paths are still
				// handled below, outside this test.
				if(!((Intermediate) currNode).isAttachedEvent()){
					if((obj.getLineStyle()==Path.SEQ_CONNECTION || obj.getLineStyle()==Path.COND_CONNECTION || obj.getLineStyle()==Path.DEF_CONNECTION)){
						if(obj.getSource().getParent().equals(obj.getTarget().getParent())){
							e_transition=document.createElement("Transition");
							e_transition.setAttribute("Name",currNode.getName());
							e_transition.setAttribute("From",currNode.getObjectId().trim());
							e_transition.setAttribute("Id",""+obj.getObjectId());
							e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
							Element Condition = null;
							 if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
								Condition=document.createElement("Condition");
								Condition.setAttribute("Type","CONDITION");
								e_transition.appendChild(Condition);
								
							}						
							else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
								Condition=document.createElement("Condition");
								Condition.setAttribute("Type","OTHERWISE");
								e_transition.appendChild(Condition);
								
							}
							Element Expression = null;
							if(obj.getCondExp()!=null){
								Expression=document.createElement("Expression");
								Text CreatedExpression = document.createTextNode( (( Intermediate ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							
							}
						
							transitions.appendChild(e_transition);
						}
						else if((obj.getSource().getParent() instanceof Lane)&&(obj.getTarget().getParent() instanceof Lane)){
							if(((Activity)obj.getSource().getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
								e_transition=document.createElement("Transition");
								e_transition.setAttribute("Name",currNode.getName());
								e_transition.setAttribute("From",currNode.getObjectId().trim());
								e_transition.setAttribute("Id",""+obj.getObjectId());
								e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
								Element Condition = null;
								 if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","CONDITION");
									e_transition.appendChild(Condition);
								}
								else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","OTHERWISE");
									e_transition.appendChild(Condition);
								}
								Element Expression = null;
								if(obj.getCondExp()!=null){
									Expression=document.createElement("Expression");
									Text CreatedExpression = document.createTextNode( (( Intermediate ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
									Expression.appendChild(CreatedExpression);
									Condition.appendChild(Expression);
								}	
								transitions.appendChild(e_transition);
							}
							else{
								MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
								m.open();
								flag=false;
								// continue skips the graphics block below. Without it, that block
								// would attach to e_transition from an earlier path, or to null on
								// the first one.
								continue;
							}
						}
						else{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
							continue;
						}
						// The graphics info is filled after the Transition is already under
						// transitions; DOM nodes stay live after appending, so this order does not
						// change the output.
						Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
						e_transition.appendChild(nodeGraphicsinfos);
						Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
						nodeGraphicsinfos.appendChild(nodeGraphics);
						//Code for every connection point in a path.
							for(int i1=0; i1< obj.getConnectionPoints().size();i1++)
								{
								
								Point point = obj.getConnectionPoints().getPoint(i1);
								if(currNode.getParent() instanceof Chart)
								{
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((currNode.getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((currNode.getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								else{
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
									nodeGraphics.appendChild(coordinates);
						}
					}
				}
			}
				// Message paths become package-level MessageFlow elements whatever the event's
				// attached state, because this test sits outside the attached check.
				if(obj.getLineStyle()==Path.MESG_CONNECTION)
				{
					MessageConnections(obj,currNode);
				}
		}
	}
			
		
		// Tasks use the same rules as intermediate events: same-parent or same-pool-lane paths
		// become Transitions with graphics, others are reported and skipped.
		if (currNode instanceof Task)
		{
			Iterator itr=currNode.sources.iterator();
			Element e_transition = null;
			for (int i=0; i<currNode.sources.size(); i++)
			{
			
				Path obj=(Path)itr.next();
				
				if( (obj.getLineStyle()==Path.SEQ_CONNECTION || obj.getLineStyle()==Path.COND_CONNECTION || obj.getLineStyle()==Path.DEF_CONNECTION) ){
					if(obj.getSource().getParent().equals(obj.getTarget().getParent())){
						
						e_transition=document.createElement("Transition");
						e_transition.setAttribute("Name",currNode.getName());
						e_transition.setAttribute("From",currNode.getObjectId().trim());
						e_transition.setAttribute("Id",""+obj.getObjectId());
						e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
						Element Condition=null;
						if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","CONDITION");
							e_transition.appendChild(Condition);
						}
						else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","OTHERWISE");
							e_transition.appendChild(Condition);
						}
					
						Element Expression = null;
						if(obj.getCondExp()!=null){
							Expression=document.createElement("Expression");
							Text CreatedExpression = document.createTextNode( (( Task ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
							
							
						}
						transitions.appendChild(e_transition);
					}
						else if((obj.getSource().getParent() instanceof Lane)&&(obj.getTarget().getParent() instanceof Lane)){
							if(((Activity)obj.getSource().getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
								e_transition=document.createElement("Transition");
								e_transition.setAttribute("Name",currNode.getName());
								e_transition.setAttribute("From",currNode.getObjectId().trim());
								e_transition.setAttribute("Id",""+obj.getObjectId());
								e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
								Element Condition=null;
								if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","CONDITION");
									e_transition.appendChild(Condition);
								}
								else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
									Condition=document.createElement("Condition");
									Condition.setAttribute("Type","OTHERWISE");
									e_transition.appendChild(Condition);
								}
								Element Expression = null;
								if(obj.getCondExp()!=null){
									Expression=document.createElement("Expression");
									Text CreatedExpression = document.createTextNode( (( Task ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
									Expression.appendChild(CreatedExpression);
									Condition.appendChild(Expression);
								}	
								transitions.appendChild(e_transition);
							}
							else{
								MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
								m.open();
								flag=false;
								continue;
							}
						}
						else{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
							continue;
						}
						
					
					// Reached only when this iteration wrote a Transition, since both rejecting
					// arms end with continue.
					Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
					e_transition.appendChild(nodeGraphicsinfos);
					Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
					nodeGraphicsinfos.appendChild(nodeGraphics);
					
				// Code for every connection point in a path.
					for(int i1=0; i1< obj.getConnectionPoints().size();i1++)
					{
					
						Point point = obj.getConnectionPoints().getPoint(i1);
						if(currNode.getParent() instanceof Chart)
						{
							Element coordinates=document.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate",String.valueOf((currNode.getLocation().x + point.x)));
							coordinates.setAttribute("YCoordinate",String.valueOf((currNode.getLocation().y + point.y)));
							nodeGraphics.appendChild(coordinates);
						}
						else{
							Element coordinates=document.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
							coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
							nodeGraphics.appendChild(coordinates);
						}
					}
				}
			
				if(obj.getLineStyle()==Path.MESG_CONNECTION)
				{
					MessageConnections(obj,currNode);
				}
		}
	}
	
	// Handles paths leaving an embedded subprocess as a whole; the nodes inside it are written by
	// embeddedSubProcess into their own ActivitySet.
	if (currNode instanceof EmbeddedSubprocess)
	{
		Iterator itr=currNode.sources.iterator();
		Element e_transition = null;
		for (int i=0; i<currNode.sources.size(); i++)
		{
		
			Path obj=(Path)itr.next();
			if((obj.getLineStyle()==Path.SEQ_CONNECTION || obj.getLineStyle()==Path.COND_CONNECTION || obj.getLineStyle()==Path.DEF_CONNECTION)){
				if(obj.getSource().getParent().equals(obj.getTarget().getParent())){
					
					e_transition=document.createElement("Transition");
					e_transition.setAttribute("Name",currNode.getName());
					e_transition.setAttribute("From",currNode.getObjectId().trim());
					e_transition.setAttribute("Id",""+obj.getObjectId());
					e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
					
					Element Condition=null;
					if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
						Condition=document.createElement("Condition");
						Condition.setAttribute("Type","CONDITION");
						e_transition.appendChild(Condition);
					}
					else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
						Condition=document.createElement("Condition");
						Condition.setAttribute("Type","OTHERWISE");
						e_transition.appendChild(Condition);
					}
				
					Element Expression = null;
					if(obj.getCondExp()!=null){
						Expression=document.createElement("Expression");
						Text CreatedExpression = document.createTextNode((( EmbeddedSubprocess ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
						Expression.appendChild(CreatedExpression);
						Condition.appendChild(Expression);
						
						
					}
					transitions.appendChild(e_transition);
				}
				else if((obj.getSource().getParent() instanceof Lane)&&(obj.getTarget().getParent() instanceof Lane)){
					if(((Activity)obj.getSource().getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
						e_transition=document.createElement("Transition");
						e_transition.setAttribute("Name",currNode.getName());
						e_transition.setAttribute("From",currNode.getObjectId().trim());
						e_transition.setAttribute("Id",""+obj.getObjectId());
						e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
						Element Condition=null;
						if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","CONDITION");
							e_transition.appendChild(Condition);
						}
						else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","OTHERWISE");
							e_transition.appendChild(Condition);
						}
						Element Expression = null;
						if(obj.getCondExp()!=null){
							Expression=document.createElement("Expression");
							Text CreatedExpression = document.createTextNode( (( EmbeddedSubprocess ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}	
						transitions.appendChild(e_transition);
					}else{
						MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
						m.open();
						flag=false;
						continue;
					}
				}
				else{
					MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
					m.setText("Information");
					m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
					m.open();
					flag=false;
					continue;
				}
				
			
			Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
			e_transition.appendChild(nodeGraphicsinfos);
			Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
			nodeGraphicsinfos.appendChild(nodeGraphics);
			
		// Code for every connection point in a path.
			for(int i1=0; i1< obj.getConnectionPoints().size();i1++)
			{
			
				Point point = obj.getConnectionPoints().getPoint(i1);
				if(currNode.getParent() instanceof Chart)
				{
					Element coordinates=document.createElement("Coordinates");
					coordinates.setAttribute("XCoordinate",String.valueOf((currNode.getLocation().x + point.x)));
					coordinates.setAttribute("YCoordinate",String.valueOf((currNode.getLocation().y + point.y)));
					nodeGraphics.appendChild(coordinates);
				}
				else{
					Element coordinates=document.createElement("Coordinates");
					coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
					coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
					nodeGraphics.appendChild(coordinates);
				}
			}
		}
	
		if(obj.getLineStyle()==Path.MESG_CONNECTION)
		{
			MessageConnections(obj,currNode);
		}
}
}
		
		// Independent subprocesses use the same acceptance rules as tasks; they differ only in how
		// bend points are written.
		if (currNode instanceof IndependentSubprocess)
		{
			Iterator itr=currNode.sources.iterator();
			Element e_transition = null;
			for (int i=0; i<currNode.sources.size(); i++)
			{
			
				Path obj=(Path)itr.next();
				
				if( (obj.getLineStyle()==Path.SEQ_CONNECTION || obj.getLineStyle()==Path.COND_CONNECTION || obj.getLineStyle()==Path.DEF_CONNECTION) ) {
					if(obj.getSource().getParent().equals(obj.getTarget().getParent())){
						
						e_transition=document.createElement("Transition");
						e_transition.setAttribute("Name",currNode.getName());
						e_transition.setAttribute("From",currNode.getObjectId().trim());
						e_transition.setAttribute("Id",""+obj.getObjectId());
						e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
						
						Element Condition=null;
						if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","CONDITION");
							e_transition.appendChild(Condition);
						}
						else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
							Condition=document.createElement("Condition");
							Condition.setAttribute("Type","OTHERWISE");
							e_transition.appendChild(Condition);
						}
					
						Element Expression = null;
						if(obj.getCondExp()!=null){
							Expression=document.createElement("Expression");
							Text CreatedExpression = document.createTextNode( (( IndependentSubprocess ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}
						
						transitions.appendChild(e_transition);
					}
					else if((obj.getSource().getParent() instanceof Lane)&&(obj.getTarget().getParent() instanceof Lane)){
						if(((Activity)obj.getSource().getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
							e_transition=document.createElement("Transition");
							e_transition.setAttribute("Name",currNode.getName());
							e_transition.setAttribute("From",currNode.getObjectId().trim());
							e_transition.setAttribute("Id",""+obj.getObjectId());
							e_transition.setAttribute("To",""+obj.getTarget().getObjectId());
							Element Condition=null;
							if(obj.getCondType().toString().equalsIgnoreCase("Expression")){
								Condition=document.createElement("Condition");
								Condition.setAttribute("Type","CONDITION");
								e_transition.appendChild(Condition);
							}
							else if(obj.getCondType().toString().equalsIgnoreCase("Default")){
								Condition=document.createElement("Condition");
								Condition.setAttribute("Type","OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							if(obj.getCondExp()!=null){
								Expression=document.createElement("Expression");
								Text CreatedExpression = document.createTextNode( (( IndependentSubprocess ) currNode ).getExpressionHash(obj.getCondExp().toString()) );
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}	
							transitions.appendChild(e_transition);
						}
						else{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
							continue;
						}
					}
					else{
						MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
						m.open();
						flag=false;
						continue;
					}
					
				
					Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
					e_transition.appendChild(nodeGraphicsinfos);
					Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
					nodeGraphicsinfos.appendChild(nodeGraphics);
					
				// Code for every connection point in a path.
					for(int i1=0; i1< obj.getConnectionPoints().size();i1++)
					{
					
						Point point = obj.getConnectionPoints().getPoint(i1);
						// Both arms here write the stored bend points with no node offset, even
						// for a node placed directly on the chart.
						if(currNode.getParent() instanceof Chart)
						{
							Element coordinates=document.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
							coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
							nodeGraphics.appendChild(coordinates);
						}
						else{
							Element coordinates=document.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
							coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
							nodeGraphics.appendChild(coordinates);
						}
					}
				}

				if(obj.getLineStyle()==Path.MESG_CONNECTION)
				{
					MessageConnections(obj,currNode);
				}
				
		}
	}

		// End nodes produce no Transition; only their outgoing message paths are written, as
		// MessageFlow elements.
		if (currNode instanceof End)
	  {
		Iterator itr=currNode.sources.iterator();
		
		for (int i=0; i<currNode.sources.size(); i++)
		{
			Path obj=(Path)itr.next();
			if(obj.getLineStyle()==Path.MESG_CONNECTION){
				MessageConnections(obj,currNode);
				
			}
		}
		
 }
	}
		
/**
 * Appends currNode's Activity element when its type has a branch here and storeXPDL returns an
 * element; lanes, labels and artifacts add nothing. Each storeXPDL is called twice, once to test
 * for null and once for the element that is appended. The checks are independent ifs, so a node
 * matching several of these types is stored once per match.
 */
public void doXPDLActivitySave( Activity currNode, Element activities )
	{
		if (currNode instanceof Start && ((Start) currNode).storeXPDL(document) != null )
			activities.appendChild(((Start) currNode).storeXPDL(document));
		if(currNode instanceof Intermediate && ((Intermediate) currNode).storeXPDL(document) != null )
			activities.appendChild(((Intermediate) currNode).storeXPDL(document));
		if (currNode instanceof End && ((End) currNode).storeXPDL(document) != null )
			activities.appendChild(((End) currNode).storeXPDL(document));
		if (currNode instanceof Task  && ((Task)currNode).storeXPDL(document) != null  )
			activities.appendChild(((Task) currNode).storeXPDL(document));
		if (currNode instanceof EmbeddedSubprocess  && ((EmbeddedSubprocess)currNode).storeXPDL(document) != null ){
			activities.appendChild(((EmbeddedSubprocess) currNode).storeXPDL(document));
		}
		if(currNode instanceof IndependentSubprocess )
		{
			// An independent subprocess with neither an extended implementation nor a diagram
			// reference raises an alert but is still written; flag is left unchanged, so this
			// alone does not stop the save.
			if(( ( TaskProperty) currNode).getExtendedImplementation() == 0 && ((IndependentSubprocess)currNode).getDiagramRef() == 0)
			{
				MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
				m.setText("Alert ");
				m.setMessage("Activity :" +currNode.getName() + " (ObjectId: " + currNode.getObjectId() + " )" + "\n" + "Diagram Reference" + " Property" + " is Empty ." );
				m.open();
			}
			if(((IndependentSubprocess)currNode).storeXPDL(document) != null )
				activities.appendChild(((IndependentSubprocess) currNode).storeXPDL(document));
		}
		if((currNode instanceof Gateway) && ((Gateway) currNode).storeXPDL(document) != null )
			activities.appendChild(((Gateway) currNode).storeXPDL(document));
}

		
		/**
		 * Copies the pool's participants into roleName and roleType by index, ready for
		 * doXPDLPoolSave. A null participant list leaves both arrays as they were; an
		 * IllegalArgumentException on one entry is printed and leaves null at that index.
		 */
		public void Participants(Pool pool){
			if(pool.getParticipant() != null)
			{
			roleName = new String[pool.getParticipant().size()];
			roleType= new String[pool.getParticipant().size()];
			for (int index = 0;index < pool.getParticipant().size();index++)
			{
				Participants listOfItems = pool.getParticipant().get(index);
				
				try {
					roleName[index] = listOfItems.getName().toString();
					roleType[index] = listOfItems.getType().toString();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				
			}
			}
		}
		
		/**
		 * Writes one pool: its message flows and participants, its Pool element, and a new
		 * WorkflowProcess under workflowProcesses. It then points ActivitySets, activities and
		 * transitions at that process's elements. The traversals that follow append to those
		 * fields, so this must run first for every pool. Data fields and ESB settings come from
		 * the pool field, and only when its name matches apool's.
		 */
		public void doXPDLPoolSave( Activity apool, Element pools ,Element MessageFlows, ArrayList subprocess, ArrayList Lanes)
		{
			
			Element e_MessageFlow = null;
			Object[] obj=null;
			String pid = null;
			Pool Independentpool=null;
			
			((Pool) apool).MsgConnections();
			// MsgConnections() fills msgList. Each entry is a list with the flow Id at index 0,
			// the source at 1, the target at 2 and a PointList of bend points at 4.
			if(((Pool) apool).msgList != null && ((Pool) apool).msgList.size() >0){
			for(int i=0; i< ((Pool) apool).msgList.size();i++){
				// One MessageFlow per msgList entry; the target is trimmed, while Id and source
				// are written as returned.
				e_MessageFlow=document.createElement("MessageFlow");
				e_MessageFlow.setAttribute("Id", ((Pool) apool).msgList.get(i).get(0).toString());
				e_MessageFlow.setAttribute("Source", ((Pool) apool).msgList.get(i).get(1).toString());
				e_MessageFlow.setAttribute("Target", ((Pool) apool).msgList.get(i).get(2).toString().trim());
				MessageFlows.appendChild(e_MessageFlow);
				
				Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
				e_MessageFlow.appendChild(nodeGraphicsinfos);
				Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
				nodeGraphicsinfos.appendChild(nodeGraphics);
				
				for(int i1=0; i1< ((PointList) ((Pool) apool).msgList.get(i).get(4)).size();i1++)
				{
					Point point=((PointList) ((Pool) apool).msgList.get(i).get(4)).getPoint(i1);
					
					// Coordinates are written only for a pool placed directly on the chart; for
					// any other pool the ConnectorGraphicsInfo stays empty.
					if(apool.getParent() instanceof Chart)
					{
						Element coordinates=document.createElement("Coordinates");
						coordinates.setAttribute("XCoordinate",String.valueOf((point.x)));
						coordinates.setAttribute("YCoordinate",String.valueOf((point.y)));
						nodeGraphics.appendChild(coordinates);
					}
				}
				
				
				}
			}
			if(subprocess.size()!=0){
				size=subprocess.size();
				obj=new Object[size];
				Iterator itr=subprocess.iterator();
				for(int i=0;i<subprocess.size();i++){
					obj[i]=itr.next();
					
				}
			}
		 
		 if(apool.getName()!=null && apool instanceof Pool){
				if(apool.getParticipant() != null)
				{
				Pool poolpart = (Pool)apool;
				Participants(poolpart);
				
				// roleName and roleType were just filled from the same participant list, so index
				// i lines up across the loop and both arrays.
				for (int i = 0; i < apool.getParticipant().size() ; i++)
				{
				Element Participant=document.createElement("Participant".trim());
				Participant.setAttribute("Id",this.pool.getParticipant().get(i).getId());
				Participant.setAttribute("Name",roleName[i]);
				Participants.appendChild(Participant);
				
				Element ParticipantType=document.createElement("ParticipantType".trim());
				// Type "role" in any case gives ROLE and every other type gives RESOURCE. "Group
				// Entity" and "User Entity" also keep their exact text in a ResourceType extended
				// attribute.
				if(roleType[i].equalsIgnoreCase("role"))
				ParticipantType.setAttribute("Type","ROLE");
				else
					ParticipantType.setAttribute("Type","RESOURCE");
				Participant.appendChild(ParticipantType);
								
				Element description=document.createElement("Description".trim());
				Participant.appendChild(description);
				
				if((roleType[i].equalsIgnoreCase("Group Entity")||(roleType[i].equalsIgnoreCase("User Entity")))){
					Element extendetAttributes=document.createElement("ExtendedAttributes".trim());
					Element extendetAttribute=document.createElement("ExtendedAttribute".trim());
					extendetAttribute.setAttribute("Name","ResourceType");
					extendetAttribute.setAttribute("Value",roleType[i]);
					extendetAttributes.appendChild(extendetAttribute);
					Participant.appendChild(extendetAttributes);
				}
									
				}
			}
				// pid and Independentpool are passed as null. The process elements below are built
				// only when the pool yields a Pool element.
				if ( ((Pool) apool).storeXPDL(document,Lanes,pid,Independentpool) != null )
				{
				pools.appendChild(((Pool) apool).storeXPDL(document,Lanes,pid,Independentpool));
				// A new WorkflowProcess is built for each pool and kept in the field, so the data
				// fields, ESB info, ActivitySets, Activities and Transitions below are added to it
				// in that order.
				workflowProcess=document.createElement("WorkflowProcess".trim());
				ProcessHeader=document.createElement("ProcessHeader".trim());
				workflowProcess.appendChild(ProcessHeader);
				Created = document.createElement("Created".trim());
				// The process's Created text is the chart's creation date, the same value the
				// package header gets in save().
				Text textCreated = document.createTextNode(chart.getCreationDate());
				Created.appendChild(textCreated);
				Description = document.createElement("Description".trim());
				ProcessHeader.appendChild(Created);
				ProcessHeader.appendChild(Description);
				
				// The default pool uses its own workflow object Id, while named pools read it from
				// the pool field. Without one, "1000" is put in front of the object Id: object Id
				// "57" gives "100057".
				if(apool.getName().equalsIgnoreCase("DefaultPool")){
				if(((Pool)apool).getWorkFlowObjectId()!=null){
				workflowProcess.setAttribute("Id", ((Pool)apool).getWorkFlowObjectId());
				}else{
					workflowProcess.setAttribute("Id", "1000"+ ((Pool)apool).getObjectId());
				}
				}else if(pool.getWorkFlowObjectId()!=null){
					workflowProcess.setAttribute("Id",pool.getWorkFlowObjectId() );
				}else{	
					workflowProcess.setAttribute("Id","1000"+ pool.getObjectId());
				}
				workflowProcesses.appendChild(workflowProcess);
				
				// Data fields and ESB info are written only when the pool field carries the same
				// name as apool, compared exactly.
				if(pool!=null && pool.getName().equals(apool.getName())){
					
					if(pool.getPropertyName()!=null){
					Element DataFields =document.createElement("DataFields".trim());
					workflowProcess.appendChild(DataFields);
					Object[] os=new Object[pool.getPropertyName().size()];
					for (int index = 0; index < pool.getPropertyName().size(); index++)
					{
					try{
						
					// Each property entry is a list: 0 name, 1 basic type, 2 initial value, 3
					// correlation. DataField Ids follow list order: DataField0, DataField1 and so
					// on; IsArray is always written as False.
					ArrayList listOfItem=(ArrayList)pool.getPropertyName().get(index);
					
					Element DataField=document.createElement("DataField".trim());
					DataField.setAttribute("Id","DataField" + index);
					DataField.setAttribute("IsArray","False" );
					DataField.setAttribute("Correlation",listOfItem.get(3).toString());
					
					DataField.setAttribute("Name",listOfItem.get(0).toString());
					
					Element DataType=document.createElement("DataType".trim());
					
					Element BasicType=document.createElement("BasicType".trim());
					BasicType.setAttribute("Type",listOfItem.get(1).toString());
					
					Element InitialValue=document.createElement("InitialValue".trim());
					Text Value = document.createTextNode(listOfItem.get(2).toString());
					InitialValue.appendChild(Value);
					
					
					DataType.appendChild(BasicType);
					DataType.appendChild(InitialValue);
					
					DataField.appendChild(DataType);
					
					DataFields.appendChild(DataField);
					
					
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				
			}
					}
				
					// ESB pool type: 0 = none, 1 = listener, 2 = dispatcher, 3 = MBLL
					if(pool.getESBPool()!=0){
						// With an empty listener or dispatcher configuration the user is told, no
						// ESBInfo is written, and flag stays as it was.
						if(PoolMandatoryProperty.getListenerArray().length==0||PoolMandatoryProperty.getDispatcherarray().length==0){
							MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
							m.setText("Information");
							m.setMessage("Configuration Field Should not be empty .");
							m.open();
						}
					if(PoolMandatoryProperty.getListenerArray().length!=0&&PoolMandatoryProperty.getDispatcherarray().length!=0){
						
						String []Listeners=PoolMandatoryProperty.getListenerArray();
						String []Dispatchers=PoolMandatoryProperty.getDispatcherarray();
						Activator actInst=Activator.getDefault();
						
					
					// The ESB data is a cbpmn:ESBInfo element inside an ExtendedAttribute named
					// ESBInfo, under the process's ExtendedAttributes.
					Element ExtendedAttributes=document.createElement("ExtendedAttributes");
					workflowProcess.appendChild(ExtendedAttributes);
					Element outerExtendedAttribute=document.createElement("ExtendedAttribute");
					outerExtendedAttribute.setAttribute("Name","ESBInfo");
					ExtendedAttributes.appendChild(outerExtendedAttribute);
						
						Element cbmnService=document.createElement("cbpmn:ESBInfo");
					
					if(pool.getESBPool()==1){
						
						HashMap listeners = actInst.getListenerList();
						EsbModel esbmodel=null;
						Map.Entry me=null;
						Set set = listeners.entrySet();
					    Iterator poolobjitr =set.iterator();
					 cbmnService.setAttribute("Type","Listener");
					 // getListenerConfiguration is used as an index into the listener name array;
					 // the selected name becomes the Name attribute.
					 cbmnService.setAttribute("Name",Listeners[pool.getListenerConfiguration()]);	
					    for(int i=0;i<listeners.size();i++){
					    	 me = (Map.Entry)poolobjitr.next();
							 esbmodel = (EsbModel)me.getValue();
					    // The channel whose name matches the selected listener, ignoring case,
					    // sets Protocol and Mode. "TCP-SOCKET" is written as "socket", any other
					    // protocol as it stands; messaging "1" gives sync and anything else async.
					    // If several channels match, the last one the iteration reaches wins.
					    if(Listeners[pool.getListenerConfiguration()].equalsIgnoreCase(esbmodel.getChannelName())){
					     if(esbmodel.getNwProtocol().equalsIgnoreCase("TCP-SOCKET")){
					    	 cbmnService.setAttribute("Protocol","socket");
					     }else{
						 cbmnService.setAttribute("Protocol",esbmodel.getNwProtocol());
					     }
					     if(esbmodel.getMessaging().equals("1")){
					     cbmnService.setAttribute("Mode","sync");
					     }else{
					    	 cbmnService.setAttribute("Mode","async");
					    }
					    }
					    }
			    outerExtendedAttribute.appendChild(cbmnService);
					}else if(pool.getESBPool()==2){
						
						HashMap dispatchers = actInst.getDispatcherList();
						EsbModel esbmodel=null;
						Map.Entry me=null;
						Set set =dispatchers.entrySet();
						Iterator poolobjitr =set.iterator();
						cbmnService.setAttribute("Type","Dispatcher");
						cbmnService.setAttribute("Name",Dispatchers[pool.getDispatcherConfiguration()]);
						  for(int i=0;i<dispatchers.size();i++){
						    	 me = (Map.Entry)poolobjitr.next();
								 esbmodel = (EsbModel)me.getValue();
						    // Same matching as for listeners, but against the dispatcher list and
						    // the pool's dispatcher index, with Type Dispatcher.
						    if(Dispatchers[pool.getDispatcherConfiguration()].equalsIgnoreCase(esbmodel.getChannelName())){
						    	if(esbmodel.getNwProtocol().equalsIgnoreCase("TCP-SOCKET")){
						    		cbmnService.setAttribute("Protocol","socket");
						    	}else{
							    cbmnService.setAttribute("Protocol",esbmodel.getNwProtocol());
						    	}
						     if(esbmodel.getMessaging().equals("1")){
						     cbmnService.setAttribute("Mode","sync");
						     }else{
						    	 cbmnService.setAttribute("Mode","async");
						     }
						}
						}
			outerExtendedAttribute.appendChild(cbmnService);
					}else if(pool.getESBPool()==3){
						// MBLL pools get the fixed Name "None" and no Protocol or Mode.
						cbmnService.setAttribute("Type","MBLL");
						cbmnService.setAttribute("Name","None");	
			outerExtendedAttribute.appendChild(cbmnService);		
					}
					
					// For listener pools, each pool service becomes an MbllBeanProperties entry in
					// Activator's shared MBLLPropertiesMap, keyed by service Id, so a later
					// service with the same Id replaces an earlier one.
					if(pool.getESBPool()==1){
					for(int i=0;i<pool.getPoolService().size();i++){
					MbllBeanProperties mbllbean=new MbllBeanProperties();
					mbllbean.setServiceId(pool.getPoolService().get(i).getServiceId());
					mbllbean.setServiceName(pool.getPoolService().get(i).getServiceName());
					mbllbean.setCondition(pool.getPoolService().get(i).getDispatcherMapping().getExpression());
					ArrayList MBLLPropertiesQueueList =new ArrayList();
				    ArrayList MBLLPropertieswrkflwnameQueueList =new ArrayList();
					// Workflow names from the dispatcher mapping are copied into the bean's
					// workflow list in order; a null list leaves it empty.
					if(pool.getPoolService().get(i).getDispatcherMapping().getWorkFlowName()!=null){
					for(int j=0;j<pool.getPoolService().get(i).getDispatcherMapping().getWorkFlowName().size();j++){
					MBLLPropertieswrkflwnameQueueList.add(pool.getPoolService().get(i).getDispatcherMapping().getWorkFlowName().get(j));
					}
					}
					 // Services listed as deleted are removed from the shared map and from the
					 // deleted list itself. deletedItem steps back after each removal, so the
					 // element that moves into the freed slot is not skipped. Names that are not
					 // keys of the map stay in the list.
					 if(pool.getPoolService().get(i).getDeletedServiceList()!=null){
					for(int deletedItem=0;deletedItem<pool.getPoolService().get(i).getDeletedServiceList().size();deletedItem++){
					 if(Activator.getDefault().MBLLPropertiesMap.containsKey(pool.getPoolService().get(i).getDeletedServiceList().get(deletedItem))){
					 Activator.getDefault().MBLLPropertiesMap.remove(pool.getPoolService().get(i).getDeletedServiceList().get(deletedItem));
					 pool.getPoolService().get(i).getDeletedServiceList().remove(deletedItem);
					 deletedItem--;
					 }
					}
					 }
					    // Queues: for each dispatcher name in the mapping, the chart pool with
					    // that name (ignoring case) is found, and the receive queue of every
					    // dispatcher channel matching that pool's dispatcher configuration is
					    // added. A name with no matching pool adds nothing.
					    for(int j=0;j<pool.getPoolService().get(i).getDispatcherMapping().getListDispatcher().size();j++){
					    String s=pool.getPoolService().get(i).getDispatcherMapping().getListDispatcher().get(j);
					 	for(int k=0;k<chart.getListOfPool().size();k++){
					 	if(chart.getListOfPool().get(k).getName().equalsIgnoreCase(s)){
					 	
					 	HashMap dispatchers = actInst.getDispatcherList();
						EsbModel esbmodel=null;
						Map.Entry me=null;
						Set set =dispatchers.entrySet();
						Iterator poolobjitr =set.iterator();
						for(int l=0;l<dispatchers.size();l++){
						me = (Map.Entry)poolobjitr.next();
						esbmodel = (EsbModel)me.getValue();
						 if(Dispatchers[chart.getListOfPool().get(k).getDispatcherConfiguration()].equalsIgnoreCase(esbmodel.getChannelName())){						
						MBLLPropertiesQueueList.add(esbmodel.getReceiveQueue());
						     }
						    }
							}
					 	}
					    }
					   mbllbean.setQueue(MBLLPropertiesQueueList);
					   mbllbean.setWorkflow(MBLLPropertieswrkflwnameQueueList);
					   mbllbean.setBackwardWorkflow(pool.getPoolService().get(i).getDispatcherMapping().getFwdWorkFlowName());
					   Activator.getDefault().MBLLPropertiesMap.put(pool.getPoolService().get(i).getServiceId(),mbllbean);
						}
					}
							
				}
					}
				}
				
	
				// ActivitySets is created and filled before Activities and Transitions, because
				// embeddedSubProcess reassigns activities and transitions; the two assignments
				// below then point them back at this process.
				if(subprocess.size()!=0){
					ActivitySets=document.createElement("ActivitySets");
					workflowProcess.appendChild(ActivitySets);
					embeddedSubProcess(subprocess);
				}
			
				activities=document.createElement("Activities".trim());
				workflowProcess.appendChild(activities);
			
				
				transitions=document.createElement("Transitions".trim());
				workflowProcess.appendChild(transitions); 
			 }
		}
}
		
		/**
		 * Writes one ActivitySet per embedded subprocess in the list into ActivitySets, each with
		 * its own Activities and Transitions. Nested embedded subprocesses are handled by a
		 * recursive call on the child list, so their sets are appended before their parent's. On
		 * return, activities and transitions point at the last set written, and doXPDLPoolSave
		 * resets them.
		 */
		public void embeddedSubProcess(ArrayList subprocess){
			Activity nodeInf=null;
			Object[] obj=null;
			if(subprocess.size()!=0){
				size=subprocess.size();
				obj=new Object[size];
				Iterator itr=subprocess.iterator();
				for(int i=0;i<subprocess.size();i++){
					obj[i]=itr.next();
					
				}	
				}	
			// Entries that are not EmbeddedSubprocess are passed over; they are written with the
			// pool's own activities.
			for(int i=0; i < subprocess.size(); i++)
			{
				if(obj[i] instanceof EmbeddedSubprocess )
				{
					
					nodeInf = (Activity) obj[i];
				
					Element ActivitySet=document.createElement("ActivitySet");
					ActivitySet.setAttribute("Id",nodeInf.getObjectId());
					ActivitySet.setAttribute("Name",nodeInf.getName());
					if ( ((EmbeddedSubprocess)nodeInf).getChildren() != null )
					{
						for(int embchildList = 0; embchildList < ((EmbeddedSubprocess)nodeInf).getChildren().size();embchildList++){
							// Attached events are removed from the subprocess's child list, which
							// changes the model; ChildEmbeddedSave writes them through their host
							// instead. embchildList steps back after a removal so the child that
							// moves into that slot is still checked.
							for(int embAttachList = 0; embAttachList < ((EmbeddedSubprocess)nodeInf).getAttachedEventList().size();embAttachList++){
								if(((EmbeddedSubprocess)nodeInf).getChildren().get(embchildList).equals(((EmbeddedSubprocess)nodeInf).getAttachedEventList().get(embAttachList))){		
										((EmbeddedSubprocess)nodeInf).getChildren().remove(embchildList);
										embchildList--;
										break;
								}
							}
						}
						for(int j=0; j < ((EmbeddedSubprocess)nodeInf).getChildren().size(); j++)
						{
							// One nested embedded subprocess is enough to recurse over the whole
							// child list, and that call handles every nested one; break keeps it
							// from running twice.
							if ( ((EmbeddedSubprocess)nodeInf).getChildren().get(j) instanceof EmbeddedSubprocess ){
								embeddedSubProcess( (ArrayList) ((EmbeddedSubprocess)nodeInf).getChildren() );
								break;
							}
						}
						Activity startNode = bpmndatastruct.getEmbeddedStartNode((EmbeddedSubprocess)nodeInf);
						Activity currNode = startNode;
						
						// Fresh Activities and Transitions for this set replace the fields. The
						// three calls below append to them: attached events first, then the
						// children's activities, then their transitions.
						activities=document.createElement("Activities".trim());
						transitions=document.createElement("Transitions".trim());
						ActivitySet.appendChild(activities);
						ActivitySet.appendChild(transitions);
						ChildEmbeddedSave((EmbeddedSubprocess) nodeInf);	
						EmbeddedActivitytraverse((EmbeddedSubprocess) nodeInf,currNode, activities );
						EmbeddedtransitionTraverse((EmbeddedSubprocess) nodeInf,currNode, transitions );
					
					}
					// The set is appended even when getChildren() is null, giving an ActivitySet
					// with only Id and Name.
					ActivitySets.appendChild(ActivitySet);
				}
			}
		}
		
	/**
	 * Annotations and data objects give an Artifact and, when they have any, their Associations;
	 * groups give only an Artifact. Artifacts and Associations must already exist, which save()
	 * or Activitytraverse ensures.
	 */
	public void doXPDLGroupSave( ArrayList groups, Element Artifacts )
	{
		Activity nodeInf=null;
		Object[] obj=null;
		// An empty list writes nothing. storeXPDL and storeAssociationFlow are each called once to
		// test for null and again for the element appended.
		if(groups.size()!=0){
			size=groups.size();
			obj=new Object[size];
			Iterator<Activity> itr=groups.iterator();
			for(int i=0;i<groups.size();i++){
				obj[i]=itr.next();
				
				if(obj[i] instanceof Annotation)
				{
					nodeInf = (Activity) obj[i];
					if(((Annotation)nodeInf).storeXPDL(document) != null)
					Artifacts.appendChild(((Annotation) nodeInf).storeXPDL(document));
					if(((Annotation) nodeInf).storeAssociationFlow(document) != null )
					Associations.appendChild(((Annotation) nodeInf).storeAssociationFlow(document));
				}
				
				if(obj[i] instanceof DataObject)
				{
					nodeInf = (Activity) obj[i];
					if(((DataObject)nodeInf).storeXPDL(document) != null)
					Artifacts.appendChild(((DataObject) nodeInf).storeXPDL(document));
					if(((DataObject) nodeInf).storeAssociationFlow(document) != null )
					Associations.appendChild(((DataObject) nodeInf).storeAssociationFlow(document));
				}
				if(obj[i] instanceof Group)
				{
					nodeInf = (Activity) obj[i];
					if(((Group)nodeInf).storeXPDL(document) != null)
					Artifacts.appendChild(((Group) nodeInf).storeXPDL(document));
				}
			}
		}
}


	/**
	 * Writes the activities of pool p and checks the pool. It counts start nodes, records
	 * link-catch and link-throw names for save()'s cross-check, and rejects a timer catch after an
	 * instantiating event-based gateway. A second pass collects annotations, groups and data
	 * objects into groups and reports a missing or repeated start. The collected artifacts are
	 * then written into Artifacts, which is created here when save() did not create it.
	 */
	public void Activitytraverse( Pool p, Activity a, Element e )
	{
		// groups is shared with save(); clearing it keeps the artifacts of an earlier pool from
		// being written again for this one.
		groups.clear();
		boolean isStartNode = false;
		int noOfStartNode=0;
		Activity activity=null;
		for (int i=0; i<p.getChildren().size(); i++)
		{
			boolean linkflag=true;
			boolean linkThrowflag=true;
			activity=p.getChildren().get(i);
			
			if (activity instanceof Start)
			{
				isStartNode = true;
				noOfStartNode++;
			}
			
			// An instantiating receive task also counts as a start node
			if(activity instanceof Task){
				if(((Task)activity).getTaskType()==2){
					if(((Task)activity).getInstantiate()==1){
						isStartNode = true;
						noOfStartNode++;
					}
				}
			}
			
			// A link catch needs a non-empty link name, and each name may be caught only once over
			// the whole run, because catchIntermediateCheck is never cleared. A name that fails
			// either test is not recorded.
			if(activity.getType() != null && activity.getType().equals("LINK_CATCH_INTER_TEMP")){
				
				if(((Intermediate)activity).getLinkName().length()==0){	
					MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
					m.setText("Information");
					m.setMessage(activity.getName()+"is not Having Link Name "+p.getName()+" .");
					m.open();
					flag=false;
					linkflag=false;
				}
					for(int linksize=0;linksize<catchIntermediateCheck.size();linksize++){
						if(catchIntermediateCheck.get(linksize).equals(((Intermediate)activity).getLinkName())){
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
								m.setText("Information");
								m.setMessage("Link Throw is having more than one Link Catch "+p.getName()+" .");
								m.open();
								flag=false;
								linkflag=false;
							}
						
						}
					if(linkflag){
					catchIntermediateCheck.add(((Intermediate)activity).getLinkName());	
					}
				
			}
			
			// Link throws may share a name, which is recorded once. An empty name is reported, yet
			// it is still recorded, because only a duplicate stops the add.
			if(activity.getType() != null && activity.getType().equals("LINK_THROW_INTER_TEMP")){
				if(((Intermediate)activity).getLinkName().length()==0){	
					MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
					m.setText("Information");
					m.setMessage(activity.getName()+" is not Having Link Name "+p.getName()+" .");
					m.open();
					flag=false;
					linkflag=false;
				}
				for(int linksize=0;linksize<catchIntermediateThrowCheck.size();linksize++){
					if(catchIntermediateThrowCheck.get(linksize).equals(((Intermediate)activity).getLinkName())){
							linkThrowflag=false;
						}
					}
				if(linkThrowflag){
				catchIntermediateThrowCheck.add(((Intermediate)activity).getLinkName());	
				}
			}
			
			// An event-based gateway whose instantiate value is 1 must not lead to a timer catch
			// event; every such outgoing path is reported.
			if(activity instanceof Gateway){
				if(((Gateway)activity).getType().equalsIgnoreCase("EVENTBASED_DECISION_TEMPLATE")){
					if (((Gateway)activity).getInstantiate() == 1){
						Iterator itr=activity.sources.iterator();
						for(int gateSources=0;gateSources < activity.sources.size(); gateSources++){
							Path obj=(Path)itr.next();
							// getType() of each target is called with no null check, so the
							// targets of such a gateway need a type.
							if(obj.getTarget().getType().equals("TIMER_CATCH_INTER_TEMP")){
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
								m.setText("Information");
								m.setMessage(obj.getSource().getName()+" Target must not be TIMER Catch When instantiate Property is set as true ."); 
								m.open();
								flag=false;
								
							}
						}
					}
				}
			}
			
			// Every child is passed on, including lanes and artifacts, for which
			// doXPDLActivitySave writes nothing.
			doXPDLActivitySave( activity, e );
		}
		if ( p.getChildren() != null && ! p.getChildren().isEmpty() )
		{
				for (int i=0; i<p.getChildren().size(); i++)
				{
					activity=p.getChildren().get(i);
					if ( (activity instanceof Annotation) || (activity instanceof Group) || (activity instanceof DataObject) )
						groups.add(activity);
					
					// The start checks run at each flow-node child, and break makes them report at
					// most once; when a check fails, break also stops artifact collection for the
					// rest of the list. A pool holding only artifacts, lanes, attached activities
					// or labels gets no start check. Example: two Start events give noOfStartNode
					// 2 and the one-start message.
					if(!( (activity instanceof Annotation) || (activity instanceof Lane) || (activity instanceof AttachedActivity) 
								|| (activity instanceof ActivityLabel) || (activity instanceof Group) || (activity instanceof DataObject) )
								)
					{
						if(!isStartNode)
						{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
							m.setText("Information");
							m.setMessage("Start Event is Missing in " +p.getName()+" ." );
							m.open();
							flag=false;
							break;
						}
						if(noOfStartNode > 1)
						{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
							m.setText("Information");
							m.setMessage("One Start Event Should be in " +p.getName()+" ." );
							m.open();
							flag=false;
							break;
						}
					}
				}
				if ( groups != null && groups.size() > 0 )
				{
					// Artifacts and Associations are created here, before WorkflowProcesses, when
					// save() did not create them.
					defaultAssociation=false;
					if(Artifacts==null){
						Associations = document.createElement("Associations".trim());
						document.getDocumentElement().insertBefore(Associations, workflowProcesses);
						Artifacts = document.createElement("Artifacts".trim());
						document.getDocumentElement().insertBefore(Artifacts, workflowProcesses);
					}
					doXPDLGroupSave( groups, Artifacts );
				}
	}
}


	/**
	 * Checks that each flow node in pool p is connected, and writes the transitions of connected
	 * ones. A node other than an End or a link throw with no outgoing paths is reported. A node
	 * other than a start or a link catch with no incoming paths is reported, unless it is a Task;
	 * such a Task raises no message and has no transitions written. Everything else goes to
	 * doXPDLTransitionSave.
	 */
	public void transitionTraverse( Pool p, Activity a, Element e )
	{
		Activity activity=null;
		for (int i=0; i<p.getChildren().size(); i++)
		{
		
			activity=p.getChildren().get(i);
			// Lanes, annotations, data objects, attached activities, labels and groups are not
			// flow nodes and are skipped.
			if(activity != null && !(activity instanceof Lane || (activity instanceof Annotation) || (activity instanceof DataObject) || (activity instanceof AttachedActivity) || (activity instanceof ActivityLabel) || (activity instanceof Group))){
				// getType() is called here without a null check, so every flow node in the pool
				// needs a type.
				if(!(activity instanceof End)&&!(activity.getType().equals("LINK_THROW_INTER_TEMP"))&&activity.sources.size()==0){
					MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
					m.setText("Information");
					m.setMessage(activity.getName()+" is not connected .");
					m.open();
					flag=false;
				}else if (!(activity instanceof Start || activity instanceof Annotation || activity instanceof DataObject) && !activity.getType().equals("LINK_CATCH_INTER_TEMP")){
					if(activity.targets.size()==0)
					{
						if(activity instanceof Task)
						{
							
							if(((Task)activity).getTaskType()==2){
								((Task)activity).getInstantiate();
							}
						}else{
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
								m.setText("Information");
								m.setMessage(activity.getName()+" is not connected .");
								m.open();
								flag=false;
						
						}
					}else{
						doXPDLTransitionSave( activity, e );
					}
				}else{
					doXPDLTransitionSave( activity, e );
				}
			}
		}
	}

	/**
	 * Writes the Activity of every child of the subprocess, in list order, into e, which is the
	 * current set's Activities element.
	 */
	public void EmbeddedActivitytraverse( EmbeddedSubprocess embedsubproc, Activity a, Element e)
	{
		Activity activity=null;
		for (int i=0; i<embedsubproc.getChildren().size(); i++)
		{
			activity=embedsubproc.getChildren().get(i);
			doXPDLActivitySave( activity, e );
		}
	}

/**
 * Writes transitions for the subprocess's children. A child other than an End, label or group with
 * no outgoing paths is reported. Unlike transitionTraverse, it checks no incoming paths and does
 * not exempt annotations, data objects or link throws.
 */
public void EmbeddedtransitionTraverse( EmbeddedSubprocess embedsubproc, Activity a, Element e )
	{	
		Activity activity=null;
		
		for (int i=0; i<embedsubproc.getChildren().size(); i++)
		{
			activity=embedsubproc.getChildren().get(i);
			if(!(activity instanceof End)&&!(activity instanceof ActivityLabel)&&!(activity instanceof Group)){
			if(activity.sources.size()==0){
				MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
				m.setText("Information");
				m.setMessage(activity.getName()+" is not connected .");
				m.open();
				flag=false;
			}else{
				doXPDLTransitionSave( activity, e );
			}
		}
		}	
	}
	
	/**
	 * Reads the chart and the file name from the active editor, so it needs an active workbench
	 * window whose active editor is a BPMNEditor; any other editor makes the cast fail.
	 */
	public void getChart(){
		
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor=page.getActiveEditor();

		BPMNEditor editorPart=(BPMNEditor)editor;
		chart=editorPart.getChart();
		filename=editorPart.getEditorInput().getName();
		// fname is the editor input name up to its first dot: "order.v2.bpmn" gives "order". A
		// name with no dot makes substring throw.
		fname=filename.substring(0,filename.indexOf("."));
		boolean isDirty=editorPart.isDirty();
		if(isDirty){
			// A dirty editor is serialized first through BPMNUtils.serializeBpd, before the chart
			// is read further.
			BPMNUtils.serializeBpd();
		}
		// This is built with file separators and a trailing one. Example: project "P",
		// package "pk", module "m" and builder "b" give "P/pk/m/b/".
		String sep=SystemProperty.fileSeparator;
		pathname=chart.getTreeProject()+sep+chart.getTreePackage()+sep+chart.getTreeModule()+sep+chart.getTreeBuilder()+sep;
	}

	/**
	 * Builds the whole XPDL document, and writes it only if no check failed. Package children are
	 * added in this order: PackageHeader, ConformanceClass, Participants, Pools, MessageFlows,
	 * then Associations and Artifacts when needed, WorkflowProcesses and ExtendedAttributes. The
	 * default pool is written before the named pools. Any exception shows a generic error box and
	 * prints the stack trace, and the streams are closed in finally.
	 */
	public void save() 
	{
			FileOutputStream fstream=null;
			BufferedInputStream bis=null;
			byte []b=null;
			
			try 
			{
				IWorkspace ws = ResourcesPlugin.getWorkspace();
				IProject ps[]	= ws.getRoot().getProjects();
				IPath location1=null;
				// location1 ends up as the location of the last workspace project; with no
				// projects it stays null, and the call below throws into the catch block.
				for(int i=0;i<ps.length;i++){
					IProject p = ps[i];
					IPath path2 = p.getFullPath();
					p.getFullPath().makeAbsolute();
					location1= p.getLocation();
				}
				Date d = new Date();
	String filedate = d.toString();
			
				String Path = location1.toFile().getAbsolutePath();
				// treePath is a plain prefix, so it must end with a separator: treePath "/out/"
				// and fname "order" give "/out/order.xpdl".
				String filepath=treePath+fname+".xpdl";
				System.out.println(" saved filepath:"+filepath);
				File file= new File(filepath);
				// An existing file is read into b, then opened for append and closed without
				// writing, so its contents stay unchanged until the final write replaces them.
				if(file.exists())
				{
					bis = new BufferedInputStream(new FileInputStream(filepath));
					b = new byte[bis.available()];
					bis.read(b, 0, b.length);
				BufferedOutputStream bos =new BufferedOutputStream(new FileOutputStream(filepath, true));
				bos.close();

					
				}
				
				// The output stream is opened only once every check has passed, just before the transform.
				
			
				DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// Create the root element node
				
				Element packageXpdl=document.createElement("Package");
				packageXpdl.setAttribute("xmlns", "http://www.wfmc.org/2004/XPDL2.0alpha");
				packageXpdl.setAttribute("xmlns:xpdl", "http://www.wfmc.org/2002/XPDL1.0");
				packageXpdl.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				packageXpdl.setAttribute("xmlns:cbpmn", "http://www.bpmn-vendor.example/bpmn");
				packageXpdl.setAttribute("xsi:schemaLocation", "http://www.wfmc.org/2004/XPDL2.0alpha http://www.wfmc.org/standards/docs/bpmnxpdl_18.xsd");
				// The package Name is the file name without its extension, and the Id is the
				// chart's object Id.
				packageXpdl.setAttribute("Name", fname);
				packageXpdl.setAttribute("Id", chart.getObjectId());
				document.appendChild( packageXpdl );
				
				Element packageHeader=document.createElement("PackageHeader");
				packageXpdl.appendChild(packageHeader);
				
				Element xpdlVersion=document.createElement("XPDLVersion");
				packageHeader.appendChild(xpdlVersion);			
				Text textVersion = document.createTextNode("2.1");				
				xpdlVersion.appendChild(textVersion);
				// Appending a node that is already a child moves it instead of copying it, so the
				// header keeps one XPDLVersion, one Vendor and one Created.
				packageHeader.appendChild(xpdlVersion);				
				
				
				Element xpdlVendor=document.createElement("Vendor");
				packageHeader.appendChild(xpdlVendor);
				Text textVendor = document.createTextNode("ExampleVendor");
				xpdlVendor.appendChild(textVendor);			
				packageHeader.appendChild(xpdlVendor);
				
				
				Element xpdlCreated=document.createElement("Created");
				packageHeader.appendChild(xpdlCreated);
				// The package Created text is the chart's creation date; doXPDLPoolSave writes the
				// same value into each process header.
				Text textCreated = document.createTextNode(chart.getCreationDate());
				xpdlCreated.appendChild(textCreated);
				packageHeader.appendChild(xpdlCreated);
				
				
				
				Element conformance=document.createElement("ConformanceClass");
				conformance.setAttribute("GraphConformance", "NON_BLOCKED");
					packageXpdl.appendChild(conformance);
					
				// To insert Participants in Package
					
				Participants = document.createElement("Participants".trim());
				// Participants starts empty and is filled by doXPDLPoolSave for each pool that has
				// participants.
				packageXpdl.appendChild(Participants);
				
				// to save Pool in package
				
				Element pools = document.createElement("Pools".trim());
				packageXpdl.appendChild(pools);
				
				//To insert MessageFlows in Package
				
				MessageFlows = document.createElement("MessageFlows".trim());
				packageXpdl.appendChild(MessageFlows);
				
				
				// groups is created here, listed by the chart scan below, then cleared and
				// refilled per pool by Activitytraverse.
				groups = new ArrayList<Activity>();
				
				// Everything on the chart except pools goes into the default pool, and groups,
				// annotations and data objects are also listed in groups. After this loop pool
				// holds the last Pool child, and numPools counts the pools for the loop below.
				Object[] nonpoolobj=new Object[chart.getChildren().size()];
				Iterator itr1=chart.getChildren().iterator();				
				for(int ss=0;ss<chart.getChildren().size();ss++){
					nonpoolobj[ss]=itr1.next();
					if(!(nonpoolobj[ss] instanceof Pool)){
						defaultpool.addChild((Activity) nonpoolobj[ss]);
					}
					if(nonpoolobj[ss] instanceof Pool){
						pool = (Pool)nonpoolobj[ss];
						numPools++;
					}
					if ( (nonpoolobj[ss] instanceof Group) || (nonpoolobj[ss] instanceof Annotation) || (nonpoolobj[ss] instanceof DataObject) )
						groups.add((Activity) nonpoolobj[ss]);
				}
				
				// The synthetic default pool gets a unique object Id when it has none, the name
				// DefaultPool, and zero size at the origin.
				if(defaultpool.getObjectId()==null)
				{
					defaultpool.setObjectId(BPMNUtils.uniqueId());
				}
				defaultpool.setName("DefaultPool");
				Point place=new Point(0,0);
				Dimension dim=new Dimension(0,0);
				defaultpool.setSize(dim);
				defaultpool.setLocation(place);
				
				if(defaultpool.getChildren().size()>0){
					for(int i=0;i<defaultpool.getChildren().size();i++){
						if(defaultpool.getChildren().get(i) instanceof Annotation || defaultpool.getChildren().get(i) instanceof DataObject || defaultpool.getChildren().get(i) instanceof Group){
							defaultAssociation=false;
						}
					}
				}
				
				if(pool!=null){
					if((pool.getChildren().size()>0)&&(!pool.getChildren().isEmpty())){
						for(int i=0;i<pool.getChildren().size();i++){
							if(pool.getChildren().get(i) instanceof Annotation || pool.getChildren().get(i) instanceof DataObject || pool.getChildren().get(i) instanceof Group){
								defaultAssociation=false;
							}
						}
					}
				}
				
				// Associations and Artifacts are created here only if an annotation, data object or
				// group was found in the default pool or in the last pool seen above; Activitytraverse
				// creates them for other pools. doXPDLGroupSave appends into them.
				if(!defaultAssociation){
					//	To insert Associations in Package
					Associations = document.createElement("Associations".trim());
					packageXpdl.appendChild(Associations);
					
					//To insert Artifacts in Package
					Artifacts = document.createElement("Artifacts".trim());
				
					packageXpdl.appendChild(Artifacts);
				}
				
				//To insert WorkflowProcesses into Package
				
				workflowProcesses=document.createElement("WorkflowProcesses".trim());
				// WorkflowProcesses goes in after any Associations and Artifacts, and
				// Activitytraverse inserts those two before it when they are created later, so
				// they stay ahead of the processes either way.
				packageXpdl.appendChild(workflowProcesses);
				
				// Order for the default pool is process elements, activities, transitions, then
				// attached events. The named pools below run ChildActivitySave before
				// Activitytraverse, so their attached events come first in Activities.
				if(defaultpool.getName().equals("DefaultPool")){
					subprocessNode = bpmndatastruct.getsubprocess(defaultpool);
					doXPDLPoolSave( defaultpool,pools, MessageFlows, subprocessNode, Lanes);
						
					Activity startNode = bpmndatastruct.getStartNode(defaultpool);
					Activity currNode = startNode;
					
					
				Activitytraverse( defaultpool, currNode, activities );
				transitionTraverse( defaultpool, currNode, transitions );
				ChildActivitySave(defaultpool);
				}
				
				for (int i=0; i<numPools; i++)
				{
					// Pools are read from chart.getListOfPool() by position, so that list must
					// hold at least numPools entries.
					pool = chart.getListOfPool().get(i);
					subprocessNode = bpmndatastruct.getsubprocess(pool);
					Lanes=	bpmndatastruct.getLane(pool);
					doXPDLPoolSave( pool,pools, MessageFlows, subprocessNode, Lanes);
					
	
					Activity startNode = bpmndatastruct.getStartNode(pool);
					Activity currNode = startNode;

					int size       = Lanes.size();
					Object[] os = new Object[size];
					
					ChildActivitySave(pool);
					Activitytraverse( pool, currNode, activities );
					transitionTraverse( pool, currNode, transitions );
					
					// The link lists grow over all pools and are never cleared, so these checks
					// compare every link seen so far, the default pool's included, and a mismatch
					// is reported again after each later pool. With no named pools they never run.
					if(catchIntermediateThrowCheck.size()<catchIntermediateCheck.size()){
						MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
						m.setText("Information");
						m.setMessage(" Link Catch is not having link throw.");
						m.open();
						flag=false;
					}
					if(catchIntermediateThrowCheck.size()>catchIntermediateCheck.size()){
						MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
						m.setText("Information");
						m.setMessage(" Link throw is not having link Catch in."+pool.getName()+".");
						m.open();
						flag=false;
					}
					
					// Equal counts still need every throw name among the catch names: throws {A,B}
					// with catches {A,C} report B.
					if(catchIntermediateThrowCheck.size()==catchIntermediateCheck.size()){
						for(int linksize=0;linksize<catchIntermediateThrowCheck.size();linksize++){
							boolean LinkCheck=false;
							for(int linkCatchsize=0;linkCatchsize<catchIntermediateCheck.size();linkCatchsize++){
								if(catchIntermediateThrowCheck.get(linksize).equals(catchIntermediateCheck.get(linkCatchsize))){
										LinkCheck=true;
									}
								
							}
							if(!LinkCheck){
								MessageBox m=new MessageBox(Display.getDefault().getActiveShell(),SWT.NONE);
								m.setText("Information");
								m.setMessage("Link Throw Must have one Link Catch in  "+pool.getName()+".");
								m.open();
								flag=false;
								
							}
							}		
					}
					
			}
			
			Element ExtendedAttributes=document.createElement("ExtendedAttributes");
			packageXpdl.appendChild(ExtendedAttributes);
			Element ExtendedAttribute=document.createElement("ExtendedAttribute");
			// ESB type 0 writes Value False and 1 writes True; any other value leaves an
			// ExtendedAttribute with no attributes.
			if(chart.getEsbType()==0){
			ExtendedAttribute.setAttribute("Name","ESB");
			ExtendedAttribute.setAttribute("Value","False");
			}else if(chart.getEsbType()==1){
			ExtendedAttribute.setAttribute("Name","ESB");
			ExtendedAttribute.setAttribute("Value","True");
				
			}
			ExtendedAttributes.appendChild(ExtendedAttribute);
			
			// The output file is opened only here, which truncates any existing file. With flag
			// cleared nothing is written, and the earlier messages are the only feedback.
			if(flag){
			fstream = new FileOutputStream(new File(filepath));
			TransformerFactory tf = TransformerFactory.newInstance();
			// A transformer from newTransformer() with no stylesheet copies the DOM as it is, with
			// no output properties set.
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource( document );
			StreamResult result = new StreamResult( fstream );
			transformer.transform( source, result );
			if(!Deploy){
				MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
				m.setText("Saved Path :");
				m.setMessage("XPDL Generated Sucessfully\nFilePath : "+filepath+"\n");
				m.open();
			}
			System.out.println(" XPDL Generated.");
			}
			
			// The ESB property writers run whenever the chart's ESB type is 1, even when flag
			// stopped the XPDL write. They read Activator's listener, dispatcher and MBLL maps,
			// and doXPDLPoolSave has just updated the MBLL map.
			if(chart.getEsbType()==1){
				Activator actInst=Activator.getDefault();
				
				
				HashMap listeners = actInst.getListenerList();
				HashMap dispatchers = actInst.getDispatcherList();
				
			//---------- ICM_LISTENER ----	
				new ICMListenerProperties(listeners);
			//---------- ICM_DISPATCHER ----
				new ICMDispatcherProperties(dispatchers);
				new ESBUtilities(Activator.getDefault().MBLLPropertiesMap);
				
			}
			
		}catch(Exception e){
			MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
			m.setText("Error:");
			
			m.setMessage("Error in XPDL Generation");
			
			m.open();
			e.printStackTrace();
		}finally{
			// bis is closed here because it stays open after the read above; the append stream was
			// already closed right after it was opened.
			try{
				if(bis!=null)
					bis.close();
				if(fstream!=null)
					fstream.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
/**
 * Writes the attached intermediate events of each task, embedded subprocess and independent
 * subprocess in the pool. Each event's Activity goes into activities and each path it starts into
 * transitions. A path is kept only when its target's parent equals the event's grandparent
 * (getParent twice); otherwise it is reported and flag is cleared. These Transitions carry no
 * Condition.
 */
public void ChildActivitySave(Pool pool){
		Iterator objitr=pool.getChildren().iterator();
		// The children are copied into an array first; both loops bound on the live list size, so
		// the list must not change while this runs.
		Object[] oob=new Object[pool.getChildren().size()];
		for(int ia=0;ia<pool.getChildren().size();ia++){
			oob[ia]=(Activity)objitr.next();	
		}
		for(int i1=0;i1<pool.getChildren().size();i1++){
				if(oob[i1] instanceof Task)
				{
					if(((Task)oob[i1]).getAttachedEventList() != null){
						Element e_transition = null;
						Object[] oobchild=new Object[((Task)oob[i1]).getAttachedEventList().size()];
						Iterator objchilditr=((Task)oob[i1]).getAttachedEventList().iterator();
						for(int child=0;child<((Task)oob[i1]).getAttachedEventList().size();child++){
							oobchild[child]=(Activity)objchilditr.next();
							if(oobchild[child] instanceof Intermediate){
								if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
								{
									activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
								}
								Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
								for (int i=0; i < ((Intermediate)oobchild[child]).sources.size(); i++)
								{
									Path obj=(Path)itr.next();
									ArrayList<String> transition=new ArrayList<String>();
									// Only paths whose source Id is the event's own are written;
									// other paths in sources are passed over without a message.
									if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
										if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										
										Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
										e_transition.appendChild(nodeGraphicsinfos);
										Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos.appendChild(nodeGraphics);
									
								
								for(int j=0; j< obj.getConnectionPoints().size();j++)
								{
									Point point = obj.getConnectionPoints().getPoint(j);
									Element coordinates=document.createElement("Coordinates");
									// Bend points are offset by the event's pool location plus its
									// own location: pool (10,20), event (100,50) and point (5,5)
									// give (115,75).
									coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								transitions.appendChild(e_transition);
							}else{
								MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
								m.open();
								flag=false;
							}
							
								}
							}
						}
					}
			
				}
				}
				// Events attached to an embedded subprocess are handled the same way.
				if(oob[i1] instanceof EmbeddedSubprocess)
				{
					if(((EmbeddedSubprocess)oob[i1]).getAttachedEventList() != null){
						Element e_transition = null;
						Object[] oobchild=new Object[((EmbeddedSubprocess)oob[i1]).getAttachedEventList().size()];
						Iterator objchilditr=((EmbeddedSubprocess)oob[i1]).getAttachedEventList().iterator();
						
						for(int child=0;child<((EmbeddedSubprocess)oob[i1]).getAttachedEventList().size();child++){
							oobchild[child]=(Activity)objchilditr.next();
							if(oobchild[child] instanceof Intermediate){
								if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
								{
									activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
								}
								Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
								for (int i=0; i < ((Intermediate)oobchild[child]).sources.size(); i++)
								{
									Path obj=(Path)itr.next();
									ArrayList<String> transition = new ArrayList<String>();
									if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
										if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										
										Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
										e_transition.appendChild(nodeGraphicsinfos);
										Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos.appendChild(nodeGraphics);
									
								
								for(int j=0; j< obj.getConnectionPoints().size();j++)
								{
									Point point = obj.getConnectionPoints().getPoint(j);
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								transitions.appendChild(e_transition);
										}else{
											MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
											m.open();
											flag=false;
										}
								}
							}
						}
					}
			
				}
				}
				// Events attached to an independent subprocess are handled the same way.
				if(oob[i1] instanceof IndependentSubprocess)
				{
					if(((IndependentSubprocess)oob[i1]).getAttachedEventList() != null){
						Element e_transition = null;
						Object[] oobchild=new Object[((IndependentSubprocess)oob[i1]).getAttachedEventList().size()];
						Iterator objchilditr=((IndependentSubprocess)oob[i1]).getAttachedEventList().iterator();
						
						for(int child=0;child<((IndependentSubprocess)oob[i1]).getAttachedEventList().size();child++){
							oobchild[child]=(Activity)objchilditr.next();
							if(oobchild[child] instanceof Intermediate){
								if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
								{
									activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
								}
								Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
								for (int i=0; i < ((Intermediate)oobchild[child]).sources.size(); i++)
								{
									Path obj=(Path)itr.next();
									ArrayList<String> transition = new ArrayList<String>();
									if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
										if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										
										Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
										e_transition.appendChild(nodeGraphicsinfos);
										Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos.appendChild(nodeGraphics);
									
								
								for(int j=0; j< obj.getConnectionPoints().size();j++)
								{
									Point point = obj.getConnectionPoints().getPoint(j);
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								transitions.appendChild(e_transition);
										}else{
											MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
											m.open();
											flag=false;
										}
								}
							}
						}
					}
			
				}
				}
		}
}
/**
 * Does for the children of an embedded subprocess what ChildActivitySave does for a pool, and also
 * accepts paths that leave the subprocess. The target's parent is compared with an ancestor of the
 * event, two, three or four getParent steps up depending on where the target sits. Graphics are
 * written only when the target is inside the same container or in a pool.
 */
public void ChildEmbeddedSave(EmbeddedSubprocess embeddesubprocess)
	{
		Iterator objitr=embeddesubprocess.getChildren().iterator();
		Object[] oob=new Object[embeddesubprocess.getChildren().size()];
		for(int ia=0;ia<embeddesubprocess.getChildren().size();ia++){
			oob[ia]=(Activity)objitr.next();	
		}
		for(int i1=0;i1<embeddesubprocess.getChildren().size();i1++)
		{
			if(oob[i1] instanceof Task)
			{
				if(((Task)oob[i1]).getAttachedEventList() != null){
					Element e_transition = null;
					Object[] oobchild=new Object[((Task)oob[i1]).getAttachedEventList().size()];
					Iterator objchilditr=((Task)oob[i1]).getAttachedEventList().iterator();
					for(int child=0;child<((Task)oob[i1]).getAttachedEventList().size();child++){
					
						oobchild[child]=(Activity)objchilditr.next();
						if(oobchild[child] instanceof Intermediate){
							if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
							{
								activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
							}
								
							Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
						for (int i=0; i<((Intermediate)oobchild[child]).sources.size(); i++)
						{
							Path obj=(Path)itr.next();
							ArrayList<String> transition = new ArrayList<String>();
					if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
								
								// First case: the target's parent is the event's grandparent, the
								// same test ChildActivitySave uses.
								if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
								
								e_transition=document.createElement("Transition");
								e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
								e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
								e_transition.setAttribute("Id",obj.getObjectId());
								e_transition.setAttribute("To",obj.getTarget().getObjectId());
								
								Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
								e_transition.appendChild(nodeGraphicsinfos);
								Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
								nodeGraphicsinfos.appendChild(nodeGraphics);
							
						
							for(int j=0; j< obj.getConnectionPoints().size();j++)
							{
								Point point = obj.getConnectionPoints().getPoint(j);
								Element coordinates=document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
								coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
								nodeGraphics.appendChild(coordinates);
								
								}
							
							transitions.appendChild(e_transition);
							
								}
								else if(obj.getTarget().getParent() instanceof Chart)
								{
									
									// Target on the chart: accepted when the event's
									// great-grandparent (three getParent steps) is that chart; no
									// graphics info is written.
									if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
								
										transitions.appendChild(e_transition);
									}else{
										MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
										m.open();
										flag=false;
									}
								}
								else if(obj.getTarget().getParent() instanceof Pool)
								{
								
									// Target in a pool: accepted when the event's
									// great-grandparent is that pool, and written with graphics
									// offset by the event's pool and own location.
									if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										
										Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
										e_transition.appendChild(nodeGraphicsinfos);
										Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos.appendChild(nodeGraphics);
									
								
								for(int j=0; j< obj.getConnectionPoints().size();j++)
								{
									Point point = obj.getConnectionPoints().getPoint(j);
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								transitions.appendChild(e_transition);
									}
								else{
									MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
									m.setText("Information");
									m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
									m.open();
									flag=false;
								}
									}
								else if(obj.getTarget().getParent() instanceof Lane){
									// Target in a lane: four getParent steps from the event must
									// reach the same element as the target lane's parent; no
									// graphics info is written.
									if(((Activity)((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										transitions.appendChild(e_transition);
									}else{
									MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
									m.setText("Information");
									m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
									m.open();
									flag=false;
									}
							} 
						else{
							// A target whose parent is none of the above is reported and clears
							// flag.
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
						}
								
								
					  }
					
					}
					}
					}
				}
		
			}
			// Events attached to a nested embedded subprocess follow the same four cases.
			if(oob[i1] instanceof EmbeddedSubprocess)
			{
				if(((EmbeddedSubprocess)oob[i1]).getAttachedEventList() != null){
					Element e_transition = null;
					Object[] oobchild=new Object[((EmbeddedSubprocess)oob[i1]).getAttachedEventList().size()];
					Iterator objchilditr=((EmbeddedSubprocess)oob[i1]).getAttachedEventList().iterator();
					
					for(int child=0;child<((EmbeddedSubprocess)oob[i1]).getAttachedEventList().size();child++){
						oobchild[child]=(Activity)objchilditr.next();
						if(oobchild[child] instanceof Intermediate){
							if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
							{
								activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
							}
							Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
							for (int i=0; i<((Intermediate)oobchild[child]).sources.size(); i++)
							{
								Path obj=(Path)itr.next();
								ArrayList<String> transition = new ArrayList<String>();
								if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
									if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
									e_transition=document.createElement("Transition");
									e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
									e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
									e_transition.setAttribute("Id",obj.getObjectId());
									e_transition.setAttribute("To",obj.getTarget().getObjectId());
									
									Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
									e_transition.appendChild(nodeGraphicsinfos);
									Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
									nodeGraphicsinfos.appendChild(nodeGraphics);
									
									
									for(int j=0; j< obj.getConnectionPoints().size();j++)
									{
										Point point = obj.getConnectionPoints().getPoint(j);
										Element coordinates=document.createElement("Coordinates");
										coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
										coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
										nodeGraphics.appendChild(coordinates);
									
								}
								transitions.appendChild(e_transition);
								
						
									}else if(obj.getTarget().getParent() instanceof Chart)
									{
										
										if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
											e_transition=document.createElement("Transition");
											e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
											e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
											e_transition.setAttribute("Id",obj.getObjectId());
											e_transition.setAttribute("To",obj.getTarget().getObjectId());
									
											transitions.appendChild(e_transition);
										}else{
											MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
											m.open();
											flag=false;
										}
									}
									else if(obj.getTarget().getParent() instanceof Pool)
									{
									
										if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
											e_transition=document.createElement("Transition");
											e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
											e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
											e_transition.setAttribute("Id",obj.getObjectId());
											e_transition.setAttribute("To",obj.getTarget().getObjectId());
											
											Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
											e_transition.appendChild(nodeGraphicsinfos);
											Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
											nodeGraphicsinfos.appendChild(nodeGraphics);
										
									
									for(int j=0; j< obj.getConnectionPoints().size();j++)
									{
										Point point = obj.getConnectionPoints().getPoint(j);
										Element coordinates=document.createElement("Coordinates");
										coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
										coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
										nodeGraphics.appendChild(coordinates);
									}
									transitions.appendChild(e_transition);
										}
									else{
										MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
										m.open();
										flag=false;
									}
										}
									else if(obj.getTarget().getParent() instanceof Lane){
										if(((Activity)((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
											e_transition=document.createElement("Transition");
											e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
											e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
											e_transition.setAttribute("Id",obj.getObjectId());
											e_transition.setAttribute("To",obj.getTarget().getObjectId());
											transitions.appendChild(e_transition);
										}else{
										MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
										m.open();
										flag=false;
										}
							}				
							else{
								MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
								m.open();
								flag=false;
							}
									
									
						  }
						
						}
						}
						}
					}
			
				}
			// Events attached to an independent subprocess inside the embedded subprocess follow
			// the same four cases.
			if(oob[i1] instanceof IndependentSubprocess)
			{
				if(((IndependentSubprocess)oob[i1]).getAttachedEventList() != null){
					Element e_transition = null;
					Object[] oobchild=new Object[((IndependentSubprocess)oob[i1]).getAttachedEventList().size()];
					Iterator objchilditr=((IndependentSubprocess)oob[i1]).getAttachedEventList().iterator();
					for(int child=0;child<((IndependentSubprocess)oob[i1]).getAttachedEventList().size();child++){
					
						oobchild[child]=(Activity)objchilditr.next();
						if(oobchild[child] instanceof Intermediate){
							if(((Intermediate)oobchild[child]).storeXPDL(document)!=null)
							{
								activities.appendChild(((Intermediate) oobchild[child]).storeXPDL(document));
							}
								
							Iterator itr=((Intermediate)oobchild[child]).sources.iterator();
						for (int i=0; i<((Intermediate)oobchild[child]).sources.size(); i++)
						{
							Path obj=(Path)itr.next();
							ArrayList<String> transition = new ArrayList<String>();
					if(((Intermediate)oobchild[child]).getObjectId()==obj.getSource().getObjectId()){
								
								if(((Activity)((Intermediate)oobchild[child]).getParent()).getParent().equals(obj.getTarget().getParent())){
								
								e_transition=document.createElement("Transition");
								e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
								e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
								e_transition.setAttribute("Id",obj.getObjectId());
								e_transition.setAttribute("To",obj.getTarget().getObjectId());
								
								Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
								e_transition.appendChild(nodeGraphicsinfos);
								Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
								nodeGraphicsinfos.appendChild(nodeGraphics);
							
						
							for(int j=0; j< obj.getConnectionPoints().size();j++)
							{
								Point point = obj.getConnectionPoints().getPoint(j);
								Element coordinates=document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
								coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
								nodeGraphics.appendChild(coordinates);
								
								}
							
							transitions.appendChild(e_transition);
							
								}
								else if(obj.getTarget().getParent() instanceof Chart)
								{
									
									if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
								
										transitions.appendChild(e_transition);
									}else{
										MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
										m.open();
										flag=false;
									}
								}
								else if(obj.getTarget().getParent() instanceof Pool)
								{
								
									if(((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent().equals(obj.getTarget().getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										
										Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
										e_transition.appendChild(nodeGraphicsinfos);
										Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos.appendChild(nodeGraphics);
									
								
								for(int j=0; j< obj.getConnectionPoints().size();j++)
								{
									Point point = obj.getConnectionPoints().getPoint(j);
									Element coordinates=document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().x + ((Intermediate)oobchild[child]).getLocation().x + point.x)));
									coordinates.setAttribute("YCoordinate",String.valueOf((((Intermediate)oobchild[child]).getParentPool().getLocation().y + ((Intermediate)oobchild[child]).getLocation().y + point.y)));
									nodeGraphics.appendChild(coordinates);
								}
								transitions.appendChild(e_transition);
									}
								else{
									MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
									m.setText("Information");
									m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
									m.open();
									flag=false;
								}
									}
								else if(obj.getTarget().getParent() instanceof Lane){
									if(((Activity)((Activity)((Activity)((Intermediate)oobchild[child]).getParent()).getParent()).getParent()).getParent().equals(((Activity)obj.getTarget().getParent()).getParent())){
										e_transition=document.createElement("Transition");
										e_transition.setAttribute("Name",((Intermediate)oobchild[child]).getName());
										e_transition.setAttribute("From",((Intermediate)oobchild[child]).getObjectId().trim());
										e_transition.setAttribute("Id",obj.getObjectId());
										e_transition.setAttribute("To",obj.getTarget().getObjectId());
										transitions.appendChild(e_transition);
									}else{
									MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
									m.setText("Information");
									m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
									m.open();
									flag=false;
									}
							} 
						else{
							MessageBox m= new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()+"Is Having InValid Connection.");
							m.open();
							flag=false;
						}
								
								
					  }
					
					}
					}
					}
				}
		
			}
		}
	}	
/**
 * Appends one MessageFlow for path obj leaving currNode to the package-level MessageFlows, with
 * absolute bend points.
 */
public void MessageConnections(Path obj,Activity currNode){
	
	// Source is currNode's trimmed Id, not the path's own source, and Target is the path target's
	// Id.
	Element e_MessageFlow=document.createElement("MessageFlow");
	e_MessageFlow.setAttribute("Id",obj.getObjectId());
	e_MessageFlow.setAttribute("Source",currNode.getObjectId().trim());
	e_MessageFlow.setAttribute("Target",obj.getTarget().getObjectId());
	MessageFlows.appendChild(e_MessageFlow);
	
	Element nodeGraphicsinfos=document.createElement("ConnectorGraphicsInfos");
	e_MessageFlow.appendChild(nodeGraphicsinfos);
	Element nodeGraphics=document.createElement("ConnectorGraphicsInfo");
	nodeGraphicsinfos.appendChild(nodeGraphics);
	
	
	 
	for(int i=0; i< obj.getConnectionPoints().size();i++)
	{
		Point point = obj.getConnectionPoints().getPoint(i);
		// A node on the chart adds only its own location: location (30,30) and point (5,0) give
		// (35,30). Anywhere else the parent pool's location is added as well: pool (10,20), node
		// (30,30), point (5,0) give (45,50).
		if(currNode.getParent() instanceof Chart)
		{
			Element coordinates=document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate",String.valueOf(( currNode.getLocation().x + point.x)));
			coordinates.setAttribute("YCoordinate",String.valueOf(( currNode.getLocation().y + point.y)));
			nodeGraphics.appendChild(coordinates);
		}
		else{
			Element coordinates=document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate",String.valueOf((currNode.getParentPool().getLocation().x +  currNode.getLocation().x + point.x)));
			coordinates.setAttribute("YCoordinate",String.valueOf((currNode.getParentPool().getLocation().y +  currNode.getLocation().y + point.y)));
			nodeGraphics.appendChild(coordinates);
		}
	}
	}

}
