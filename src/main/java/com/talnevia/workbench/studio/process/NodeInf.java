/*
 * Declares what every node figure in a process drawing provides: integer codes for node kinds,
 * actions grouped by an int action type, the ids of following nodes, input and output ports, and
 * XML and configuration output. It also covers the template definition id, exception handler data,
 * breakpoints and a BPMN node id.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.standard.EBPACFigures;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface NodeInf extends EBPACFigures{

	/**
	 * Distinct node kind codes numbered 1 to 26 without gaps; a new kind needs an unused value.
	 */
	public static final int BEGINNODE 	 		= 1;
	public static final int ANDNODE     		= 2;
	public static final int BREAKNODE    	 	= 3;
	public static final int CASENODE 	 		= 4;
	public static final int CONDITIONALJOINNODE = 5;
	public static final int CONTINUENODE 		= 6;
	public static final int DECISIONNODE 		= 7;
	public static final int DONENODE  	 		= 8;
	public static final int ENDNODE     		= 9;
	public static final int EVENTNODE     		= 10;
	public static final int LOOPBEGINNODE 		= 11;
	public static final int LOOPENDNODE 		= 12;
	public static final int ORNODE     			= 13;
	public static final int PROCESSNODE  		= 14;
	public static final int SPLITTERNODE 	 	= 15;
	public static final int STARTNODE    		= 16;
	public static final int SWITCHNODE     		= 17;
	public static final int TASKNODE     		= 18;
	public static final int BOXNODE     		= 19;
	public static final int TRANSACTIONSTARTNODE    = 20;
	public static final int TRANSACTIONENDNODE 		= 21;
	public static final int RESOLUTIONNODE       		= 22;
	public static final int SENDJSPNODE = 23;
	public static final int CONNECTORSTART       		= 24;
	public static final int CONNECTOREND      = 25;
	public static final int STRUTSCONFIGNODE     = 26;

	public Vector getAction(int actionType);
	public void setAction(ActionInf action, int actionType);
	/**
	 * Following node ids are set and removed one int at a time and read back together as a Vector.
	 */
	public void setNextID(int id);
	public Vector getNextID();
	public void removeNextID(int id);
	public void initialize(int currentNodeNo, boolean tempBuildOpt);
	public boolean hasNext();
	public Object next();
	public void setLocation( int x, int y );

	public TemplateNodeConnector getInputPort();
	public TemplateNodeConnector getOutputPort();
	public TemplateNodeConnector getSecondInputPort();
	public TemplateNodeConnector getSecondOutputPort();
	public Element storeXML(Document xmlDoc);
	public void storeConfigXML(Document tempDefDoc,Hashtable ht_BatchProc);
	public void createActionClass(Document tempDefDoc,Hashtable properties);

	public void setShape(int shapeCode);
	public void setTempDefID(String tempDefIDStr);
	public String getTempDefID();

	public Hashtable getTriggerProperty();
	public String getLabelString();

	public int getNode();

	/**
	 * getException returns null while a node has no handler; ExceptionDialog then creates fresh
	 * data and passes it back through setException only when Ok succeeds.
	 */
	public void setException(ExceptionHandlerData data);
	public ExceptionHandlerData getException();
	public void addBreakPoint();
	public void removeBreakPoint();
	public boolean getBreakPoint();

	public void Builderinitialize(int currentNodeNo,boolean tempBuildOpt);

	public void setBpmnNodeId(String bpmnNodeId);

	public String getBpmnNodeId();

}
