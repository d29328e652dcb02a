/*
 * Stores gateway settings and copies per-target settings onto the gateway's outgoing paths. Gate
 * and variable-map data arrive keyed by the object id of a path's target. setGates copies a gate
 * expression, and setvariableMapperList copies a variable map, onto outgoing paths whose target id
 * matches, and each then fires a change event. getGatesByPath works the other way and reads flow
 * type and expression back from the paths. setPropertyValue passes every key to Activity before it
 * dispatches the keys defined here.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.studio.variablemapper.VariableMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GatewayProperty extends Activity {
	private static final long serialVersionUID = 1L;
	/**
	 * These key strings are matched with equals in getPropertyValue and setPropertyValue and are
	 * used as change event names.
	 */
	public static final String INCOND="incomeedge";
	public static final String OUTCOND="outgoedge";
	public static final String COMPLEXEXTEND="complexextend";	
	public static final String EXCTYPE="xortype";
	public static final String DEFAULTGATE="defaultgate";
	public static final String GATES="gates";
	public static final String GATETYPE="GATETYPE";
	public static final String VARIABLEMAP="variablemap";
	private ArrayList complexExtendList;
	private String xortype;
	private LinkedHashMap<String,ArrayList<String>> gates;
	private ArrayList<VariableMapper> variableMapList = new ArrayList<VariableMapper> ();
	/**
	 * The field is public and changes to it fire no event; GATETYPE reads it.
	 */
	public String gatewayType;
	private String defaultgate;
	private String incomingCond;
	private String outgoingCond;
	public ArrayList<String> getComplexExtendList()
	{
		return this.complexExtendList;
	}
	public void setComplexExtendList(ArrayList list)
	{
		// A null list throws NullPointerException because equals is called on the argument. Only a
		// list unequal to the stored one is stored and announced.
		if(list.equals(this.complexExtendList))
			return;
		this.complexExtendList=list;
		this.firePropertyChange(COMPLEXEXTEND,null,list);
	}
	public String getXortype() {
		return xortype;
	}
	

	public LinkedHashMap<String, ArrayList<String>> getGates() {
		return gates;
	}


	public void setGates(LinkedHashMap<String, ArrayList<String>> gates) {
		// Only an identical map object is skipped. An equal but distinct map is still applied to
		// the paths and still fires a change event.
		if(gates==this.gates)return;
		this.gates = gates;
		Set<Map.Entry<String, ArrayList<String>>> set=this.getGates().entrySet();
		Iterator<Map.Entry<String, ArrayList<String>>> it=set.iterator();
		while (it.hasNext())
		{
			 Map.Entry<String, ArrayList<String>> me = it.next();
			 // Each outgoing path whose target id equals the key is updated, so two paths to one
			 // target both get the expression. Each value list needs at least three elements
			 // because the expression is read from index 2. For example, {"T7": [a, b, "x>3"]}
			 // sets "x>3" on the path to T7.
			 for(int index=0;index<this.getListOfOutgoingPath().size();index++)
			 {
				 Path e=this.getListOfOutgoingPath().get(index);
				 if(me.getKey().equals(e.getTarget().getObjectId()))
				 { 
					 e.setGateExpression(me.getValue().get(2));
				 }
			 }
		}
		this.firePropertyChange(GATES,null,gates);
	}

	public ArrayList<VariableMapper> getVariableMapperList() {
		return variableMapList;
	}
	public void setvariableMapperList(ArrayList<VariableMapper> VariableMapperlist) {
		// As with setComplexExtendList, a null list throws NullPointerException, and an equal list
		// is ignored.
		if(VariableMapperlist.equals(this.variableMapList))
			return;
		this.variableMapList = VariableMapperlist;
		for(int index=0;index<VariableMapperlist.size();index++)
		{
			VariableMapper map=VariableMapperlist.get(index);
			// The loop stops at the first outgoing path whose target id matches the mapper's id,
			// so each mapper writes its variable map to at most one path.
			for(int index1=0;index1<this.getListOfOutgoingPath().size();index1++)
			{
			
				 Path e=this.getListOfOutgoingPath().get(index1);
				 if(map.getId().equals(e.getTarget().getObjectId()))
				 { 
					 e.setVariableMap(map.getMapVariable());
					 break;
				 }
			}
		}
		
		this.firePropertyChange(VARIABLEMAP,null,VariableMapperlist);
	}
	public LinkedHashMap<String, ArrayList<String>> getGatesByPath()
	{
		// Builds a new map on each call, keyed by target name rather than object id. Each value
		// has two elements: flow type, then expression. Entries follow the order of the outgoing
		// path list, and a later path whose target has the same name overwrites the earlier entry.
		LinkedHashMap<String, ArrayList<String>> gates =new LinkedHashMap<String, ArrayList<String>>();
		Path e;
		
		for (int index=0;index<this.getListOfOutgoingPath().size();index++) {
			 e=this.getListOfOutgoingPath().get(index);
			 ArrayList<String> list=new ArrayList<String>();
			 list.add(e.getGateFlowType());
			 list.add(e.getGateExpression());
			 
			 gates.put(e.getTarget().getName(), list);
		}
		return gates;
		
	}
	public String getGatewayType() {
		return gatewayType;
	}

	

	/**
	 * Keys not listed here return null, including GATES, VARIABLEMAP, INCOND and OUTCOND.
	 */
	public Object getPropertyValue(Object propName)
	{
		if(propName.equals(NAME))
		{
			return this.getName();
		}
		if(propName.equals(ID))
		{
			return this.getObjectId();
		}
		if(propName.equals(TYPE))
		{
			return this.getType();
		}
		if(propName.equals(CATEGORY))
		{
			return this.getCategory();
		}
		if(propName.equals(DOCUMENTATION))
		{
			return this.getDocumentation();
		}
		if(propName.equals(PROPERTY))
		{
			return this.getProperty();
		}
		if (propName.equals(IMPLEMENTATION)) {
			return this.getImplementation();
		}
		if(propName.equals(EXCTYPE))
		{
			return this.getXortype();
		}
		if(propName.equals(DEFAULTGATE))
		{
			return this.getDefaultgate();
		}
		if(propName.equals(COMPLEXEXTEND))
		{
			return this.getComplexExtendList();
		}
		if(propName.equals(GATETYPE))
		{
			return this.getGatewayType();
		}
		return null;
	}
	public void setPropertyValue(Object propName,Object value){
		// The casts below throw ClassCastException when the value has the wrong type. GATES is the
		// exception: it is applied only when the value is a LinkedHashMap.
		super.setPropertyValue(propName, value);
		if(propName.equals(COMPLEXEXTEND))
		{
			setComplexExtendList((ArrayList)value);
		}
		if(propName.equals(INCOND))
		{
			this.setIncomingCond((String)value);
		}
		if(propName.equals(OUTCOND))
		{
			this.setOutgoingCond((String)value);
		}
		if(propName.equals(DEFAULTGATE))
		{
			this.setDefaultgate((String)value);
		}
		if(propName.equals(VARIABLEMAP))
		{
			this.setvariableMapperList((ArrayList)value);
		}
		if(value instanceof LinkedHashMap && propName.equals(GATES))
		{
			LinkedHashMap hm=(LinkedHashMap)value;
			setGates(hm);
		}
		
	}
	public String getIncomingCond() {
		if(incomingCond==null){
			return "";
		}
		return incomingCond;
	}
	public void setIncomingCond(String incomingCond) {
		// Unlike the list setters, these three setters accept null and fire a change event even
		// when the value is unchanged.
		this.incomingCond = incomingCond;
		firePropertyChange(INCOND,null,incomingCond);
	}
	public String getOutgoingCond() {
		if(outgoingCond==null){
			return "";
		}
		return outgoingCond;
	}
	public void setOutgoingCond(String outgoingCond) {
		this.outgoingCond = outgoingCond;
		firePropertyChange(OUTCOND,null,outgoingCond);
	}
	public String getDefaultgate() {
		if(defaultgate==null){
			return "";
		}
		return defaultgate;
	}
	public void setDefaultgate(String defaultgate) {
		this.defaultgate = defaultgate;
		firePropertyChange(DEFAULTGATE,null,defaultgate);
	}		
	
}
