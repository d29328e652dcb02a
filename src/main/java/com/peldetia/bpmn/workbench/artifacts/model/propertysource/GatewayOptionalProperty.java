/*
 * Gives the Properties view the optional rows of a Gateway: incoming condition, outgoing
 * condition, default gate and category, all as free-text cells. Values are read from the gateway
 * by id, and every edit is passed on to the gateway's own setPropertyValue.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Gateway;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class GatewayOptionalProperty implements IPropertySource{

	private Gateway gateway;
	public GatewayOptionalProperty(Gateway value) {
		gateway = value;
	}

	@Override
	public Object getEditableValue() {
		
		return null;
	}

	/**
	 * Every branch, and the fallback for other or null types, builds the same four text
	 * descriptors, so the gateway type does not change the result. A new array is returned on each
	 * call.
	 */
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		if("DECISION_TEMPLATE".equals(gateway.getType())){
			return new IPropertyDescriptor[]{
					new TextPropertyDescriptor("incomeedge","Incoming Condition"),
					new TextPropertyDescriptor("outgoedge","Outgoing Condition"),
					new TextPropertyDescriptor("defaultgate","DefaultGate"),
					new TextPropertyDescriptor("category","Category")};
		}
		else if ("COMPLEX_DECISION_TEMPLATE".equals(gateway.getType())){
			return new IPropertyDescriptor[]{
					new TextPropertyDescriptor("incomeedge","Incoming Condition"),
					new TextPropertyDescriptor("outgoedge","Outgoing Condition"),
					new TextPropertyDescriptor("defaultgate","DefaultGate"),
					new TextPropertyDescriptor("category","Category")};
		}
		else if ("PARALLEL_DECISION_TEMPLATE".equals(gateway.getType())){
			return new IPropertyDescriptor[]{
					new TextPropertyDescriptor("incomeedge","Incoming Condition"),
					new TextPropertyDescriptor("outgoedge","Outgoing Condition"),
					new TextPropertyDescriptor("defaultgate","DefaultGate"),
					new TextPropertyDescriptor("category","Category")};
		}
		else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gateway.getType())){
			return new IPropertyDescriptor[]{
					new TextPropertyDescriptor("incomeedge","Incoming Condition"),
					new TextPropertyDescriptor("outgoedge","Outgoing Condition"),
					new TextPropertyDescriptor("defaultgate","DefaultGate"),
					new TextPropertyDescriptor("category","Category")};			
		}
		return new IPropertyDescriptor[]{
				new TextPropertyDescriptor("incomeedge","Incoming Condition"),
				new TextPropertyDescriptor("outgoedge","Outgoing Condition"),
				new TextPropertyDescriptor("defaultgate","DefaultGate"),
				new TextPropertyDescriptor("category","Category")};
	}

	/**
	 * Ids are compared with id.equals, so a null id throws, and ids outside the four rows return
	 * null.
	 */
	@Override
	public Object getPropertyValue(Object id) {
		if(id.equals("category"))
			return gateway.getCategory();
		if(id.equals("incomeedge"))
			return gateway.getIncomingCond();
		if(id.equals("outgoedge"))
			return gateway.getOutgoingCond();
		if(id.equals("defaultgate"))
			return gateway.getDefaultgate();
		return null;
	}

	/**
	 * Each property reports as not set, and resetPropertyValue is a no-op.
	 */
	@Override
	public boolean isPropertySet(Object id) {
		
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
		

	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		
		// Edits reach the gateway unchanged, whatever their id.
		gateway.setPropertyValue(id, value);
		
	}

}
