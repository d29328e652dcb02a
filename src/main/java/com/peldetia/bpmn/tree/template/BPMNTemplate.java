/*
 * Builds new Chart models from fixed layouts, using modelDocument, insertActivity and
 * createConnection inherited from Template. prepareBPMNTemplate makes a plain chart: one pool
 * named after the file, holding a start event, a task and an end event joined by sequence flows.
 * prepareESBTemplate makes an ESB chart with three stacked pools, linked in both directions by
 * message flows tagged as listener or dispatcher. It keeps those pools in fields for the getters.
 */
package com.peldetia.bpmn.tree.template;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.talnevia.core.properties.SystemProperty;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Dimension;

public class BPMNTemplate extends Template{
	/**
	 * The three pool fields are set only by prepareESBTemplate; the getters return null before it
	 * runs.
	 */
	private Pool mainWF;
	private Pool fo;
	private Pool bo;
	
	/**
	 * Stays null with the no-argument constructor, so prepareBPMNTemplate would then name the pool
	 * "null_1".
	 */
	String poolName;
	
	public BPMNTemplate()
	{
		super();
	}
	public BPMNTemplate(String name)
	{
		super();
		// Takes the text between the last separator and the last dot, e.g. "flows/order.bpd" with
		// separator "/" gives "order"; a name without a dot makes substring throw.
		poolName = name.substring((name.lastIndexOf(SystemProperty.fileSeparator)+1), name.lastIndexOf("."));
	}

	public Chart prepareBPMNTemplate(){
		
		Chart chart = new Chart();
		chart.setObjectId(BPMNUtils.uniqueId());
		// 0 here and 1 in prepareESBTemplate set the two template kinds apart.
		chart.setEsbType(0);
		
		ITemplateActivity pool = modelDocument.newPool();
		insertActivity(chart, pool, poolName + "_1", "Pool", 20, 70);
		pool.getBound().setSize(new Dimension(500,140));
		
		// Casts the pool to Parent so the three nodes are inserted into the pool rather than the
		// chart, at x 40, 200 and 380.
		Parent perentPool = (Parent) pool;
		
		ITemplateActivity start = modelDocument.newStartEvent();
		insertActivity(perentPool, start, "Start", "NONE_START_TEMPLATE", 40, 20);
		
		ITemplateActivity task = modelDocument.newTask();
		insertActivity(perentPool, task, "Task", "NONE_TASK_TEMPLATE", 200, 50);
		
		ITemplateActivity end = modelDocument.newEndEvent();
		insertActivity(perentPool, end, "End", "NONE_END_TEMPLATE", 380, 80);
		
		// Connections are made only after all three nodes exist: start to task, then task to end.
		createConnection(start, task, "out_proc4", "in_proc12", Path.SEQ_CONNECTION);
		createConnection(task, end, "out_proc5", "in_proc12", Path.SEQ_CONNECTION);
		
		return chart;
	}
	
   /**
    * Prepare ESB template of BPMN Chart. It contains FO, MBLL and BO pools,
    * connected by listener message flows between FO and MBLL and
    * dispatcher message flows between MBLL and BO.
    *  
    * @return Chart
    * 		returns the prepared chart
    */
	public Chart prepareESBTemplate(){
		Chart chart = new Chart();
		chart.setObjectId(BPMNUtils.uniqueId());
		chart.setEsbType(1);
		
		// Pools stack at y 70, 170 and 370, with MBLL 140 high and FO and BO 40; setEsbPool tags
		// them 1 for FO, 3 for MBLL and 2 for BO.
		fo = modelDocument.newPool();
		insertActivity(chart, fo, "FO", "Pool", 20, 70);
		fo.setEsbPool(1);
		fo.getBound().setSize(500,40);
		
		mainWF = modelDocument.newPool();
		insertActivity(chart, mainWF, "MBLL", "Pool", 20, 170);
		mainWF.setEsbPool(3);
		mainWF.getBound().setSize(500,140);
		
		bo = modelDocument.newPool();
		insertActivity(chart, bo, "BO", "Pool", 20, 370);
		bo.setEsbPool(2);
		bo.getBound().setSize(500,40);
		
		//Path connection between FO and mbll pool 
		ArrayList<String> msgServiceList = null;
		// Each pool pair gets one connection each way; the FO and BO pairs reuse the same anchor
		// names.
		Path inListener1 = createConnection(fo, mainWF, "out_proc627", "in_proc22", Path.MESG_CONNECTION);
		// The service list is [interface, direction, name] with an empty name, e.g. ["Listener",
		// "In", ""].
		msgServiceList = setMsgFlowService("Listener", "In", "");
		inListener1.setServiceMsg(msgServiceList);
		
		Path inListener2 = createConnection(mainWF, fo, "out_proc179", "in_proc778", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Listener", "Out", "");
		inListener2.setServiceMsg(msgServiceList);
		
		//Path connection between mbll and BO pool 
		Path outListener1 = createConnection(mainWF, bo, "out_proc627", "in_proc22", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Dispatcher", "Out", "");
		outListener1.setServiceMsg(msgServiceList);
		
		Path outListener2 = createConnection(bo, mainWF, "out_proc179", "in_proc778", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Dispatcher", "In", "");
		outListener2.setServiceMsg(msgServiceList);
		
		return chart;
	}
	
	/**
	 * Builds a new list on each call, so no two paths share a service list.
	 */
	private ArrayList<String> setMsgFlowService(String interfac, String direction, String name){
		ArrayList<String> msgService = new ArrayList<String>();
		msgService.add(interfac);
		msgService.add(direction);
		msgService.add(name);
		
		return msgService;
	}
	
	public Pool getFo() {
		return fo;
	}

	public Pool getBo() {
		return bo;
	}

	public Pool getMainWF() {
		return mainWF;
	}
}
