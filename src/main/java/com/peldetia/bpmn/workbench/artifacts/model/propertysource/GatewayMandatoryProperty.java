/*
 * Supplies the Eclipse Properties view with the mandatory rows of a Gateway model.
 * getPropertyDescriptors picks a row set from the gateway's type string, getPropertyValue reads
 * each row's current value from the gateway by id, and setPropertyValue hands edits back to the
 * gateway. A row shows a value only when its id string matches one tested in getPropertyValue. The
 * wrapped gateway is the only state, and a new descriptor array is built on every call, so a
 * change of type is reflected the next time the view asks for descriptors.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.AssignmentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExtendedComplexDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.GatePropertyDescriptor;
import com.peldetia.bpmn.workbench.studio.variablemapper.VariableMapperPropertyDescriptor;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class GatewayMandatoryProperty  implements IPropertySource{

	private Gateway gateway;
	public GatewayMandatoryProperty(Gateway value) {
		this.gateway = value;
	}

	@Override
	public Object getEditableValue() {
	
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// The string literal is the receiver of equals, so a null type does not throw and falls
		// through to the fallback set. DECISION_TEMPLATE gets the editable GatePropertyDescriptor
		// for gates and a read-only exclusive type row.
		if("DECISION_TEMPLATE".equals(gateway.getType())){		
			return  new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new DocumentPropertyDescriptor("documentation","Documentation",gateway),
					new AssignmentPropertyDescriptor(gateway,"assignment","Assignment"),
					new GatePropertyDescriptor(gateway,"gates","Gates"),
					new PropertyDescriptor("GATETYPE","Gateway Type"),
					new PropertyDescriptor("xortype","Exclusive Type")};	
		} 
		else if ("COMPLEX_DECISION_TEMPLATE".equals(gateway.getType())){
			// Complex gateways show gates read-only and add the complex incoming condition editor,
			// whose value getPropertyValue reads from getComplexExtendList.
			return  new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new DocumentPropertyDescriptor("documentation","Documentation",gateway),
					new AssignmentPropertyDescriptor(gateway,"assignment","Assignment"),
					new PropertyDescriptor("gates","Gates"),
					new PropertyDescriptor("GATETYPE", "Gateway Type"),
					new ExtendedComplexDescriptor(gateway, "complexextend","Complex Incoming Condition")};	
		}
		else if ("PARALLEL_DECISION_TEMPLATE".equals(gateway.getType())){
			// Parallel gateways drop the exclusive type row and add the variable mapper row under
			// the id variablemap.
			return  new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new DocumentPropertyDescriptor("documentation","Documentation",gateway),
					new AssignmentPropertyDescriptor(gateway,"assignment","Assignment"),
					new PropertyDescriptor("gates","Gates"),
					new PropertyDescriptor("GATETYPE","Gateway Type"),
					new VariableMapperPropertyDescriptor(gateway, "variablemap", "Extended Attribute")};	
		}
		else if ("INCLUSIVE_DECISION_TEMPLATE".equals(gateway.getType())){
			// Only inclusive gateways get a read-only default gate row here, and like
			// DECISION_TEMPLATE they use the editable gate descriptor.
			return  new IPropertyDescriptor[]{	
					new TextPropertyDescriptor("name","Name"),
					new PropertyDescriptor("id","ID"),
					new DocumentPropertyDescriptor("documentation","Documentation",gateway),
					new AssignmentPropertyDescriptor(gateway, "assignment", "Assignment"),
					new PropertyDescriptor("defaultgate","DefaultGate"),
					new GatePropertyDescriptor(gateway,"gates","Gates"),
					new PropertyDescriptor("GATETYPE","Gateway Type"),
					new VariableMapperPropertyDescriptor(gateway, "variablemap", "Extended Attribute")};	
		}
		// Any other type, including null, gets this set, the only one with the Instantiate combo
		// box. The combo works with an Integer index into its labels, so 0 selects False and 1
		// selects True.
		return  new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("name","Name"),
				new PropertyDescriptor("id","ID"),
				new DocumentPropertyDescriptor("documentation","Documentation",gateway),
				new AssignmentPropertyDescriptor(gateway,"assignment","Assignment"),
				new PropertyDescriptor("gates","Gates"),
				new PropertyDescriptor("GATETYPE","Gateway Type"),
				new PropertyDescriptor("xortype","Exclusive Type"),
				new ComboBoxPropertyDescriptor("instantiate", "Instantiate", new String[]{"False","True"})};
	}

	/**
	 * Ids are compared with id.equals in turn, so a null id throws NullPointerException, and any
	 * id not listed returns null.
	 */
	@Override
	public Object getPropertyValue(Object id) {
		
		if(id.equals("name"))
			return gateway.getName();
		if(id.equals("id"))
			return gateway.getObjectId();
		if(id.equals("type"))
			return gateway.getType();
		if(id.equals("category"))
			return gateway.getCategory();
		if(id.equals("documentation"))
			return gateway.getDocumentation();
		if(id.equals("property"))
			return gateway.getProperty();
		if(id.equals("implementation"))
			return gateway.getImplementation();

		if(id.equals("xortype"))
			return gateway.getXortype();
		if(id.equals("defaultgate"))
			return gateway.getDefaultgate();
		if(id.equals("complexextend"))
			return gateway.getComplexExtendList();
		if (id.equals("GATETYPE"))
			return gateway.getGatewayType();
		if (id.equals("instantiate"))
			return gateway.getInstantiate();
		
		return null;
	}

	/**
	 * No row ever reports itself as set, and resetPropertyValue below does nothing.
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
		// Every edit is passed on unchanged with its id, and no id check is made here.
		gateway.setPropertyValue(id, value);

	}

}
