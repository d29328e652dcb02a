/*
 * Exposes the optional attributes of an embedded subprocess to an Eclipse property sheet, with the
 * row set picked by loop type. Every row is a free-text descriptor. Reads come from specific
 * getters, and all writes go to the subprocess's generic setPropertyValue, so no value is
 * converted or checked here.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class EmbeddedOptionalProperty implements IPropertySource{
	/**
	 * Set only by the constructor; the source keeps no other state.
	 */
	private EmbeddedSubprocess embedProcess;
	public EmbeddedOptionalProperty(EmbeddedSubprocess embedProcess) {
		this.embedProcess=embedProcess;
	}
	@Override
	public Object getEditableValue() {
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Putting the constant first means a null loop type gives the none set rather than an
		// exception.
		if("Multi Instance Loop".equals(embedProcess.getLoopType())) {
			return getMultiInstanceProperty();
		}
		else if("Standard Loop".equals(embedProcess.getLoopType())) {
			return getStandardInstanceProperty();
		}else {
			return getNoneInstanceProperty();
		}
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// First match wins. Ids with no case here return null.
		if(propName.equals("category")) return embedProcess.getCategory();
		if(propName.equals("status")) return embedProcess.getStatus();
		if(propName.equals("performers")) return embedProcess.getPerformers();
		if(propName.equals("inputset")) return embedProcess.getInputSet();		
		if(propName.equals("outputset")) return embedProcess.getOutputSet();
		if(propName.equals("iorule")) return embedProcess.getIoRules();
		if(propName.equals("startquantity")) return embedProcess.getStartQuantity();
		if(propName.equals("completionquantity")) return embedProcess.getCompletionQuantity();
		if(propName.equals("state")) return embedProcess.getState();	
		if(propName.equals("transactionref")) return embedProcess.getTransRef();		
		// loopcounter is answered for any loop type, though only the standard set shows a row for
		// it.
		if(propName.equals("loopcounter")) return embedProcess.getLoopcounter();
		return null;
	}

	/**
	 * Nothing is ever reported as set, and reset does nothing.
	 */
	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
	}

	@Override
	public void setPropertyValue(Object propName, Object value) {
		// Text cells hand back strings, which go unchanged to the model; no typed setter is called
		// here.
		embedProcess.setPropertyValue(propName, value);
	}
	/**
	 * Ten text rows with category last; the list is identical to the none set.
	 */
	public IPropertyDescriptor[] getMultiInstanceProperty() {
		return new IPropertyDescriptor[]{
				
				new TextPropertyDescriptor("status", "Status"),
				new TextPropertyDescriptor("performers", "Performers"),
				new TextPropertyDescriptor("inputset", "Input Set"),
				new TextPropertyDescriptor("outputset", "Output Set"),
				new TextPropertyDescriptor("iorule", "IO Rules"),
				new TextPropertyDescriptor("startquantity", "Start Quantity"),
				new TextPropertyDescriptor("completionquantity", "Completion Quantity"),
				new TextPropertyDescriptor("state", "State"),
				new TextPropertyDescriptor("transactionref", "Transaction Reference"),
				new TextPropertyDescriptor("category", "Category")
};	
	}

	/**
	 * The same ten rows plus loop counter, inserted before category, making eleven.
	 */
	public IPropertyDescriptor[] getStandardInstanceProperty() {
	return new IPropertyDescriptor[]{
				
			new TextPropertyDescriptor("status", "Status"),
			new TextPropertyDescriptor("performers", "Performers"),
			new TextPropertyDescriptor("inputset", "Input Set"),
			new TextPropertyDescriptor("outputset", "Output Set"),
			new TextPropertyDescriptor("iorule", "IO Rules"),
			new TextPropertyDescriptor("startquantity", "Start Quantity"),
			new TextPropertyDescriptor("completionquantity", "Completion Quantity"),
			new TextPropertyDescriptor("state", "State"),
			new TextPropertyDescriptor("transactionref", "Transaction Reference"),
			new TextPropertyDescriptor("loopcounter", "Loop Counter"),
			new TextPropertyDescriptor("category", "Category")
};

	}

	/**
	 * Also serves a null or unrecognised loop type.
	 */
	public IPropertyDescriptor[] getNoneInstanceProperty() {
	return new IPropertyDescriptor[]{
				
			new TextPropertyDescriptor("status", "Status"),
			new TextPropertyDescriptor("performers", "Performers"),
			new TextPropertyDescriptor("inputset", "Input Set"),
			new TextPropertyDescriptor("outputset", "Output Set"),
			new TextPropertyDescriptor("iorule", "IO Rules"),
			new TextPropertyDescriptor("startquantity", "Start Quantity"),
			new TextPropertyDescriptor("completionquantity", "Completion Quantity"),
			new TextPropertyDescriptor("state", "State"),
			new TextPropertyDescriptor("transactionref", "Transaction Reference"),
			new TextPropertyDescriptor("category", "Category")
};		
	}

}
