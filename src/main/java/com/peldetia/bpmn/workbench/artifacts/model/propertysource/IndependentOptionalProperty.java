/*
 * Supplies the optional rows of an IndependentSubprocess to the Properties view, choosing the row
 * set from the subprocess's loop type string. The three descriptor builders return the same text
 * rows, and only the Standard Loop set adds the loop counter. Values are read by id in
 * getPropertyValue, and every edit is forwarded to the subprocess's setPropertyValue. The wrapped
 * subprocess is the only state.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class IndependentOptionalProperty  implements IPropertySource{
	
	private IndependentSubprocess independentProcess;
	public IndependentOptionalProperty(IndependentSubprocess value) {
		independentProcess =value;		
	}

	@Override
	public Object getEditableValue() {
		
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// These are exact, case-sensitive matches on the loop type labels. A null or any other
		// label goes to the none set, because the string literal is the receiver of equals.
		if("Multi Instance Loop".equals(independentProcess.getLoopType()))
			return getMultiInstanceProperty();
		else if("Standard Loop".equals(independentProcess.getLoopType()))
			return getStandardInstanceProperty();
		else
			return getNoneInstanceProperty();
		
	}

	/**
	 * Ids are compared with equals, so a null id throws.
	 */
	@Override
	public Object getPropertyValue(Object id) {
		if(id.equals("category"))
			return independentProcess.getCategory();
		if (id.equals("status"))
			return independentProcess.getStatus();
		if (id.equals("performers"))
			return independentProcess.getPerformers();
		if (id.equals("inputset"))
			return independentProcess.getInputSet();
		if (id.equals("outputset"))
			return independentProcess.getOutputSet();
		if (id.equals("iorule"))
			return independentProcess.getIoRules();
		if (id.equals("startquantity"))
			return independentProcess.getStartQuantity();
		if (id.equals("completionquantity"))
			return independentProcess.getCompletionQuantity();
		if (id.equals("state"))
			return independentProcess.getState();
		if (id.equals("transactionref"))
			return independentProcess.getTransRef();
		// loopcounter is answered for any loop type, even when the current descriptor set has no
		// such row.
		if (id.equals("loopcounter"))
			return independentProcess.getLoopcounter();
		return null;
	}

	/**
	 * No property ever reports as set, and resetPropertyValue leaves the model unchanged.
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
		// Edits go through unchanged, with no check on which ids appear in the current descriptor
		// set.
		independentProcess.setPropertyValue(id, value);
		
	}
	
	
	/**
	 * Used for Multi Instance Loop. Its ten text rows are currently identical to
	 * getNoneInstanceProperty.
	 */
	public IPropertyDescriptor[] getMultiInstanceProperty()
	{
		return new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("status","Status"),
				new TextPropertyDescriptor("performers","Performers"),
				new TextPropertyDescriptor("inputset","Input Set"),
				new TextPropertyDescriptor("outputset","Output Set"),
				new TextPropertyDescriptor("iorule","IO Rules"),
				new TextPropertyDescriptor("startquantity","Start Quantity"),
				new TextPropertyDescriptor("completionquantity","Completion Quantity"),
				new TextPropertyDescriptor("state","State"),
				new TextPropertyDescriptor("transactionref","Transaction Reference"),
				new TextPropertyDescriptor("category","Category")};	
	}

	/**
	 * Used for Standard Loop: the shared ten rows plus loopcounter, which makes eleven. The value
	 * is read through getLoopcounter.
	 */
	public IPropertyDescriptor[] getStandardInstanceProperty()
	{
		return new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("status","Status"),
				new TextPropertyDescriptor("performers","Performers"),
				new TextPropertyDescriptor("inputset","Input Set"),
				new TextPropertyDescriptor("outputset","Output Set"),
				new TextPropertyDescriptor("iorule","IO Rules"),
				new TextPropertyDescriptor("startquantity","Start Quantity"),
				new TextPropertyDescriptor("completionquantity","Completion Quantity"),
				new TextPropertyDescriptor("state","State"),
				new TextPropertyDescriptor("transactionref","Transaction Reference"),
				new TextPropertyDescriptor("loopcounter", "Loop Counter"),
				new TextPropertyDescriptor("category","Category")};	
	}
	
	/**
	 * Used for every loop type other than the two named ones, including null.
	 */
	public IPropertyDescriptor[] getNoneInstanceProperty()
	{
		return new IPropertyDescriptor[]{	
				new TextPropertyDescriptor("status","Status"),
				new TextPropertyDescriptor("performers","Performers"),
				new TextPropertyDescriptor("inputset","Input Set"),
				new TextPropertyDescriptor("outputset","Output Set"),
				new TextPropertyDescriptor("iorule","IO Rules"),
				new TextPropertyDescriptor("startquantity","Start Quantity"),
				new TextPropertyDescriptor("completionquantity","Completion Quantity"),
				new TextPropertyDescriptor("state","State"),
				new TextPropertyDescriptor("transactionref","Transaction Reference"),
				new TextPropertyDescriptor("category","Category")};	
	}
	

}
