/*
 * Drives a call-workflow option of a TaskProperty in the Properties view. With the flag at 0 only
 * the CallWorkFlow combo shows; at 1 the package and workflow combos are added, and their choices
 * are loaded through Activator.getDefault(). The workflow list is read for the package id already
 * stored on the task, so the package has to be set before the workflow choices match it. Combo
 * edits arrive as Integer indexes and are written to the task's flag, package id and workflow id.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.utils.Activator;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public class IndependentExtendedattribute  implements IPropertySource {

	private static final long serialVersionUID = 1L;
	private TaskProperty task;
	public IndependentExtendedattribute(TaskProperty value) {
		task = value;
	}

	@Override
	public Object getEditableValue() {
	
		return null;
	}
     /**
      * Labels for the flag combo: index 0 is False and 1 is True, the same 0 and 1 tested in
      * getPropertyDescriptors.
      */
     public String[] extenattr = {"False","True"};
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Only the values 1 and 0 are handled, and any other flag value makes the method return
		// null.
		if(task.getExtendedImplementation()==1){
			return new IPropertyDescriptor[]{
					new ComboBoxPropertyDescriptor("extendedimplementation","CallWorkFlow",extenattr),
					new ComboBoxPropertyDescriptor("extendendpackagename","PackageName",getPackages()),
					new ComboBoxPropertyDescriptor("extendendwfname", "WorkFlowName",getWorkflows())};
		}
		else if(task.getExtendedImplementation()==0)
			return new IPropertyDescriptor[]{
				new ComboBoxPropertyDescriptor("extendedimplementation","CallWorkFlow",extenattr)
			};
		return null;
			
	}
	
	/**
	 * The combo treats the value getPropertyValue returns for extendendpackagename as a position
	 * in this array.
	 */
	private String[] getPackages(){
		return Activator.getDefault().readPackages();
	}
	

	private String[] getWorkflows(){
		// The choices depend on the stored package id, so they are re-read whenever the
		// descriptors are rebuilt.
		return Activator.getDefault().readWorkflows(task.getExtendedPackageId());		
	}

	@Override
	public Object getPropertyValue(Object id) {
		
		if("extendendwfname".equals(id))
			return task.getExtendedWfId();	
		if("extendendpackagename".equals(id))
			return task.getExtendedPackageId();	
		if("extendedimplementation".equals(id))
			return task.getExtendedImplementation();
		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
	
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
	

	}

	@Override
	public void setPropertyValue(Object id, Object value) {
	if(value instanceof String){
		String s=(String) value;
	}
		// Only Integer values are applied, which is what a combo edit delivers as the selected
		// index. Each id writes to its own task field, and other ids or value types change
		// nothing.
		if(value instanceof Integer){
			Integer intg = (Integer) value;
	
		if("extendedimplementation".equals(id))
			task.setExtendedImplementation(intg);
		if("extendendpackagename".equals(id))
			task.setExtendedPackageId(intg);
		if("extendendwfname".equals(id))
			task.setExtendedWfId(intg);
}
	
	}

	@Override
	public String toString() {
		
		// Gives an empty string wherever this object is shown as text.
		return "";
	}

}
