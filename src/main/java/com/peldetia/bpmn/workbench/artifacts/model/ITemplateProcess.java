/*
 * Declares the string keys under which a process element's predefined attributes are stored, and
 * the contract every implementer keeps. The keys cover the activity type, loop and multi-instance
 * settings, messages, performers, subprocess mappings, extended implementation and UI interaction.
 * Implementers must also report their activity type and let a UserTask be read and replaced.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.properties.usertask.UserTask;

/**
 * ITemplateProcess used to keep predefined attributes.
 */
public interface ITemplateProcess {
	
	/**
	 * Each string value, not the constant's name, is the key, so editing a value changes the key
	 * while renaming a constant does not.
	 */
	public static final String ACTIVITYTYPE = "activitytype";//$NON-NLS-1$
	public static final String INPUTSET = "inputset";//$NON-NLS-1$
	public static final String LOOPTYPE = "looptype";//$NON-NLS-1$
	public static final String IORULE = "iorule";//$NON-NLS-1$
	public static final String OUTPUTSET = "outputset";//$NON-NLS-1$
	
	/**
	 * Loop, multi-instance and task settings; each value matches its constant's name in lower
	 * case.
	 */
	public static final String LOOPCONDITION = "loopcondition";//$NON-NLS-1$
	public static final String LOOPCOUNTER = "loopcounter";//$NON-NLS-1$
	public static final String TESTTIME = "testtime";//$NON-NLS-1$
	public static final String MI_CONDITION = "mi_condition";//$NON-NLS-1$
	public static final String MI_ORDERING = "mi_ordering";//$NON-NLS-1$
	public static final String COMPLEXMI_FLOWCONDITION = "complexmi_flowcondition";//$NON-NLS-1$
	public static final String USERTASK = "usertask";//$NON-NLS-1$
	public static final String MESSAGE = "message"; //$NON-NLS-1$
	public static final String INMESSAGE = "inmessage";//$NON-NLS-1$
	public static final String OUTMESSAGE = "outmessage";//$NON-NLS-1$
	public static final String TASKTYPE = "tasktype";//$NON-NLS-1$
	public static final String ISFORCOMP = "isforcomp";//$NON-NLS-1$
	public static final String COMPLETIONQUANTITY = "completionquantity";//$NON-NLS-1$
	public static final String STARTQUANTITY = "startquantity";//$NON-NLS-1$
	public static final String PERFORMERS = "performers";//$NON-NLS-1$
	public static final String STATE = "state";//$NON-NLS-1$
	public static final String LOOPMAXIMUM = "loopmaximum";//$NON-NLS-1$
	public static final String MI_FLOWCONDITION = "mi_flowcondition";//$NON-NLS-1$
	
	/**
	 * The two Icm keys start with a capital letter, so they differ from inputmaps and outputmaps
	 * in more than a prefix.
	 */
	public static final String STATUS = "status";//$NON-NLS-1$
	public static final String RULENAME = "rulename";//$NON-NLS-1$
	public static final String DIAGRAMREF = "diagramref";//$NON-NLS-1$
	public static final String INPUTMAPS = "inputmaps";//$NON-NLS-1$
	public static final String OUTPUTMAPS = "outputmaps";//$NON-NLS-1$
	public static final String ICMINPUTMAPS = "Icminputmaps";//$NON-NLS-1$
	public static final String ICMOUTPUTMAPS = "Icmoutputmaps";//$NON-NLS-1$
	public static final String SUBPROTYPE = "subprocesstype";//$NON-NLS-1$
	public static final String ISFORTRANSACTION = "isfortransaction";//$NON-NLS-1$
	public static final String TRANSACTIONREF = "transactionref";//$NON-NLS-1$
	
	/**
	 * The value differs only in case from EXTENDENDTASKSERVICENAME's "ExtendedAttribute", so the
	 * two keys match only where case is ignored.
	 */
	public static final String EXTENDEDATTRIBUTE = "extendedattribute";//$NON-NLS-1$
	
	/**
	 * These values do not follow their constant names exactly, for example
	 * "extendedimplementation" against "extendendpackagename", so look up the value before using
	 * one.
	 */
	public static final String EXTENDENDIMPLEMENTATION = "extendedimplementation";//$NON-NLS-1$
	public static final String EXTENDENDPACKAGENAME = "extendendpackagename";//$NON-NLS-1$
	public static final String EXTENDENDWFNAME = "extendendwfname";//$NON-NLS-1$
	public static final String EXTENDENDTASKSERVICENAME = "ExtendedAttribute";//$NON-NLS-1$
	public static final String EXTENDENDSENDTASKSERVICENAME = "ExtendedSendAttribute";//$NON-NLS-1$

	public static final String CALLJSP = "calljsp";//$NON-NLS-1$
	public static final String UIINTERACTION = "UIINTERACTION";//$NON-NLS-1$
	public static final String JSPURL = "jspurl";//$NON-NLS-1$
	
	/**
	 * Gives the element's activity type as a string.
	 */
	public String getActivityType();

    /**
     * Read and write access to the UserTask held by the implementer.
     */
    public UserTask getUserTask();
    
    public void setUserTask(UserTask userTask);
	
	
}
