package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.IndependentExtendedattribute;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.MessagePropertySource;
import com.peldetia.bpmn.workbench.properties.usertask.UserTask;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * The Class TaskProperty.
 */
public abstract class TaskProperty extends Activity  implements ITemplateProcess{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1282285500599855803L;

	/** The user task. */
	private UserTask userTskList;
	
	protected int taskType;
	
	/** The diagram ref. */
	public int diagramRef;
	
	/**
	 * Instantiates a new task.
	 */
	public TaskProperty() {
		super();
		// Sets the smallest size the figure can be resized to, 80 wide by 60 high.
		setMinimumDimension(new Dimension(new Dimension(80, 60)));
	}
	
	/**
	 * Gets the task type.
	 * 
	 * @return the task type
	 */
	public int getTaskType()
	{
		return taskType;
	}
	public void setTaskType(int taskType)
	{	
		// Returning on an equal value keeps repeated edits from firing events. The field starts at
		// 0.
		if(taskType == this.taskType)
			return;
		this.taskType = taskType;
		// The old value is always passed as null, so listeners cannot read the previous task type
		// from the event.
		firePropertyChange("tasktype", null, taskType);
	}

	/**
	 * Supplies the value returned for the "looptype" key.
	 */
	public abstract String getLoopType();
	
	/**
	 * Supplies the value returned for the "activitytype" key.
	 */
	public abstract String getActivityType();
	
	private  String loopCondition;
	private String loopCounter ;
	private String loopMaximum ;
	
	/**
	 * Gets the loop condition.
	 * 
	 * @return the loop condition
	 */
	public String getLoopCondition()
	{
		// An unset condition reads as an empty string, so callers never see null from this getter.
		if(loopCondition == null) {
			return "";
		}
		return loopCondition;
	}
	public void setLoopCondition(String condition)
	{
		// equals is called on the argument, so passing null throws NullPointerException instead of
		// clearing the field. The same holds for every setter in this class that compares with
		// equals.
		if(condition.equals(this.loopCondition))
			return;
		this.loopCondition =condition;
		firePropertyChange("loopcondition", null, condition);
	}
	
	/**
	 * Gets the loopcounter.
	 * 
	 * @return the loopcounter
	 */
	public String getLoopcounter()
	{
		if(loopCounter == null) {
			return "";
		}
		return loopCounter;
	}
	public void setLoopcounter(String counter)
	{
		if(counter.equals(this.loopCounter))
			return;
		this.loopCounter = counter;
		firePropertyChange("loopcounter", null, counter);
	}
	
	/**
	 * Gets the loopmaximum.
	 * 
	 * @return the loopmaximum
	 */
	public String getLoopmaximum()
	{
		if(loopMaximum == null) {
			return "";
		}
		return loopMaximum;
	}
	/**
	 * Accepts the value only when no character is a letter by Character.isLetter, so "10" is
	 * stored and "1a" is refused. Digits, signs and punctuation all pass, and an empty string
	 * passes because the loop never runs. A null argument throws at maximum.length().
	 */
	public void setLoopmaximum(String maximum)
	{	boolean noLetters =true;
		for(int i=0;i<maximum.length();i++)
		{
			char ch =maximum.charAt(i);
			if(Character.isLetter(ch))
			{
				noLetters=false;
				break;
			}
		}
		if(noLetters){
	
			// An unchanged value returns before the event, so a repeated edit fires nothing.
			if(maximum.equals(this.loopMaximum))
					return;
			this.loopMaximum = maximum;
			firePropertyChange("loopmaximum", null, maximum);
		}
		else
		{
			// With no active shell the refused value is dropped and the user gets no message. In
			// either case the old value stays unchanged.
			if(Display.getDefault().getActiveShell()!=null)
			{
				MessageBox m=new MessageBox(Display.getDefault().getActiveShell());
				m.setText("Information");
				m.setMessage("Enter A Integer");
				m.open();
				
			}
		}
	}
	
	
	public String[] implementationArray ={"WebService", "UnSpecified", "Other"};
	
	public String[] taskArrayType = {"None", "Send", "Receive", "User", "Manual", "Service"};

	/** The test time. */
	private int testTime;
	
	/** The test time array. */
	public String[] testTimeArray = {"Before", "After"};

	/** The mi ordering. */
	private int miOrdering;
	
	/** The multi instance cond. */
	private String multiInstanceCond;
	
	/** The Loop counter. */
	private  String LoopCounter;                                                                                                    
	
	/** The mi flow condition. */
	private int miFlowCondition;
	
	/** The miFlowConditionArray. */
	public String[] miFlowConditionArray = {"None", "One", "All", "Complex"};
	
	/** The miOrderingArray. */
	public String[] miOrderingArray = {"Sequential", "Parallel"};
	
	/** The complex mi flow condition. */
	private String complexMIFlowCondition;
	
	/** The jsp url. */
	private String jspUrl = "";
	
	/** The input maps. */
	private ArrayList<ArrayList<String>> inputMaps;
	
	/** The output maps. */
	private ArrayList<ArrayList<String>> outputMaps;
	
	/** The ext receive task list. */
	private ArrayList<String> ExtsetTaskList ;
	
	/** The call jsp. */
	public static final String[] callJsp = new String[]{"False","True"};
	
	/** The extsend task list. */
	private ArrayList<String> ExtsendTaskList ;
	
	/** The icm input maps. */
	private ArrayList<String>ICMinputMaps;
	
	/** The icm output maps. */
	private ArrayList<String>ICMoutputMaps;
	
	/**
	 * Starts at "1", and the getter also falls back to "1" when a null was stored.
	 */
	private String completionQuantity = "1";

	private String inputSet;

	private String ioRules;

	private String outputSet;

	private String performers;

	private String startQuantity = "1";

	private String status;

	private String state;

	private String transRef;
	
	private int uiInteraction;
	
	/** The icm input map. */
	private ArrayList<ArrayList<String>> icmInputMap;
	
	/** The icm output map. */
	private ArrayList<ArrayList<String>> icmOutputMap;
	
	

	/** The package name. */
	private String packageName;
	
	/** The extended wfname. */
	private String extendedWfname;
	
	/** The extended pkg id. */
	private int extendedPkgId;
	
	/** The extended wf id. */
	private int extendedWfId;
	
	/** The extende implementation. */
	private int extendeImplementation;
	

	/** The process ref. */
	private int processRef;
	
	/*Methods*/

	/**
	 * Gets the user task.
	 * 
	 * @return the user task
	 */
	public UserTask getUserTask(){
		
		return userTskList;
	}

	/**
	 * this method sets the user task.
	 * @param userTskList the user task
	 */
	public void setUserTask(UserTask userTskList){
		
		if(userTskList.equals(this.userTskList))
			return;
		this.userTskList = userTskList;
		firePropertyChange("usertask",null,userTskList);
	}
	
	/**
	 * this method returns test time.
	 * 
	 * @return the int
	 */
	public int getTesttime()
	{
		return testTime;
	}

	/**
	 * this method sets test time.
	 * 
	 * @param testTime the new testtime
	 */
	public void setTesttime(int testTime)
	{	
		if(testTime == this.testTime)
			return;
		
		this.testTime = testTime;
		firePropertyChange("testtime", null, testTime);
	}
	
	/**
	 * Gets the mi ordering.
	 * 
	 * @return the mi ordering
	 */
	public int getMiOrdering()
	{
		return miOrdering;
	}

	/**
	 * Sets the mi ordering.
	 * 
	 * @param ordering the new mi ordering
	 */
	public void setMiOrdering(int ordering)
	{	
		if(ordering == this.miOrdering)
			return;
		
		this.miOrdering = ordering;
		firePropertyChange("mi_ordering", null, ordering);
	}
	
	
	/**
	 * Gets the mi flow condition.
	 * 
	 * @return the mi flow condition
	 */
	public int getMiFlowCondition()
	{
		return miFlowCondition;
	}

	/**
	 * Sets the mi flow condition.
	 * 
	 * @param miFlowCondition the new mi flow condition
	 */
	public void setMiFlowCondition(int miFlowCondition)
	{
		if(miFlowCondition == this.miFlowCondition)
			return;
		
		this.miFlowCondition = miFlowCondition;
		firePropertyChange("mi_flowcondition", null, miFlowCondition);
	}

	/**
	 * this method returns mutiple instance condition.
	 * 
	 * @return the multi instance cond
	 */
	public String getMultiInstanceCond()
	{
		return multiInstanceCond;
	}

	/**
	 * this method sets mutiple instance condition.
	 * 
	 * @param multiInstCond the new multi instance cond
	 */
	public void setMultiInstanceCond(String multiInstCond)
	{	
		if(multiInstCond.equals(this.multiInstanceCond))
			return;
		
		this.multiInstanceCond = multiInstCond;
		firePropertyChange("mi_condition", null, multiInstCond);
	}

	/**
	 * this method returns Loop Counter.
	 * 
	 * @return the loop counter
	 */
	public String getLoopCounter()
	{
		return LoopCounter;
	}

	/**
	 * this method sets Loop Counter.
	 * 
	 * @param loopCounter the new loop counter
	 */
	public void setLoopCounter(String loopCounter)
	{	
		// Stores without an equality check and fires no property change, so listeners are not told
		// of this value.
		this.LoopCounter = loopCounter;
	}

	/**
	 * this method returns Mutiple Instance flow condition.
	 * 
	 * @return the complex mi flow condition
	 */
	public String getComplexMIFlowCondition()
	{
		return complexMIFlowCondition;
	}

	/**
	 * this method sets Mutiple Instance flow condition.
	 * 
	 * @param multiFlowCond the new complex mi flow condition
	 */
	public void setComplexMIFlowCondition(String multiFlowCond)
	{	
		// Stores without an equality check and fires no property change.
		this.complexMIFlowCondition = multiFlowCond;
	}
	
	/**
	 * this method returns the SubProcess type
	 * @return the sub process type
	 */
	public String getSubProcessType()
	  {
	    // Always "Reusable", whatever the state of the task.
	    return "Reusable";
	  }

	/**
	 * Returns the text "false", not a boolean. getPropertyValue passes it on as is under
	 * "isfortransaction".
	 */
	public String isForTransaction()
	  {
	    return "false";
	  }


	/**
	 * this getter method returns process reference.
	 * 
	 * @return the process ref
	 */
	public int getProcessRef()
	{
		return processRef;
	}

	/**
	 * this setter method sets process reference.
	 * 
	 * @param ref the new process ref
	 */
	public void setProcessRef(int ref)
	{	
		if(ref == processRef)
			return;
		processRef = ref;
		firePropertyChange("processref", null, ref);
	}

	/**
	 * this method returns diagram reference.
	 * 
	 * @return the diagram ref
	 */
	public int getDiagramRef()
	{
		return diagramRef;
	}
	
	/**
	 * this method sets diagram reference.
	 * 
	 * @param ref the new diagram ref
	 */
	public void setDiagramRef(int ref)
	{	
		if(ref == diagramRef)
			return;
		
		diagramRef = ref;
		firePropertyChange("diagramref", null, ref);
	}
	//Extended PropertySet
	
	/*taskreceiveattribute*/
	/**
	 * this setter method sets external maps.
	 * 
	 * @param d the new input map
	 */
	public void setInputMap(ArrayList<ArrayList<String>> d) {
		if(d.equals(inputMaps))
			return;
		inputMaps = d; 
		firePropertyChange("inputmaps", null, d);
	}

	/**
	 * this getter method returns external maps.
	 * 
	 * @return the input map
	 */
	public ArrayList<ArrayList<String>> getInputMap() {
		return inputMaps;
	}	
	
	/*Task Sendattribute*/
	/**
	 * this setter method sets data to to out message.
	 * 
	 * @param outputMaps the new output map
	 */
	public void setOutputMap(ArrayList<ArrayList<String>> outputMaps) {	
		if(outputMaps.equals(this.outputMaps))
			return;
		this.outputMaps = outputMaps; 
		firePropertyChange("outputmaps", null, outputMaps);
	}

	/**
	 * this getter method returns data of out message.
	 * 
	 * @return the output map
	 */
	public ArrayList<ArrayList<String>> getOutputMap() {
		return outputMaps;
	}
	
	/**
	 * this getter returns ext workflow details.
	 * 
	 * @return the extended wf id
	 */
	public int getExtendedWfId()
	{
		return extendedWfId;
	}
	
	/**
	 * this setter sets workflow id of ext workflow.
	 * 
	 * @param wfId the new extended wf id
	 */
	public void setExtendedWfId(int wfId)
	{	
		if(wfId == extendedWfId)
			return;
		extendedWfId  = wfId;
		// The event name is "extendendwfname", so listeners must match that exact string, not the
		// field name.
		firePropertyChange("extendendwfname", null, wfId);
	}
	
	
	/**
	 * this getter returns package id of Extended workflow.
	 * 
	 * @return the extended package id
	 */
	public int getExtendedPackageId()
	{
		return extendedPkgId;
	}

	/**
	 * this sets data of package id of Extended workflow.
	 * 
	 * @param pkgId the new extended package id
	 */
	public void setExtendedPackageId(int pkgId)
	{	
		if(pkgId == extendedPkgId)
			return;
		extendedPkgId = pkgId;
		// The event name is "extendendpackagename". Listeners must match this exact spelling.
		firePropertyChange("extendendpackagename", null, pkgId);
	}

	

	/*Sub Process*/	
	/**
	 * this method returns ICM Input Mapping.
	 * 
	 * @return the icm input mapping
	 */
	public ArrayList<ArrayList<String>> getICMInputMapping(){
		
		return icmInputMap;
	}

	/**
	 * this method sets ICM Input Mapping.
	 * 
	 * @param icmInput the new icm input mapping
	 */
	public void setICMInputMapping(ArrayList<ArrayList<String>> icmInput){
		
		if(icmInput.equals(this.icmInputMap))
			return;
		icmInputMap = icmInput;
		// Fires the same name as setICMInMap. Listeners get one key for both the nested mapping
		// and the flat list.
		firePropertyChange("Icminputmaps",null,icmInput);
	}
	
	
	/**
	 * this method returns ICM Output Mapping.
	 * 
	 * @return the icm output mapping
	 */
	public ArrayList<ArrayList<String>> getICMOutputMapping(){
		
		return icmOutputMap;
	}

	/**
	 * this method sets ICM Output Mapping.
	 * @param icmOut the new icm output mapping
	 */
	public void setICMOutputMapping(ArrayList<ArrayList<String>> icmOut){
		
		if(icmOut.equals(this.icmOutputMap))
			return;
		icmOutputMap = icmOut;
		// Shares the "Icmoutputmaps" event name with setICMOutMap.
		firePropertyChange("Icmoutputmaps",null,icmOut);
	}
	
	
	/**
	 * this getter method implementation of ext workflow.
	 * 
	 * @return the extended implementation
	 */
	public int getExtendedImplementation()
	{
		return extendeImplementation;
	}
	
	/**
	 * this setter method sets implementation of ext workflow.
	 * 
	 * @param ref the new extended implementation
	 */
	public void setExtendedImplementation(int ref)
	{	
		if(ref == extendeImplementation)
			return;
		extendeImplementation = ref;
		firePropertyChange("extendedimplementation", null, ref);
	}
	
	
	/**
	 * this method sets ext received task.
	 * 
	 * @param list the new ext rec task
	 */
	public void setExtRecTask(ArrayList list)
	{
		if(list.equals(this.ExtsetTaskList))
			return;
		
		this.ExtsetTaskList = list;
		// Fires "ExtendedAttribute" with a capital E. That is also the key getPropertyValue maps
		// to this list.
		firePropertyChange("ExtendedAttribute", null, list);
	}

	/**
	 * this method returns ext recived task.
	 * 
	 * @return the ext rec task
	 */
	public ArrayList getExtRecTask(){
		return this.ExtsetTaskList;
	}
	
	/**
	 * this method sets to ext send task.
	 * 
	 * @param list the new ext send task
	 */
	public void setExtSendTask(ArrayList list){
		
		if(list.equals(this.ExtsendTaskList))
			return;
		
		this.ExtsendTaskList = list;
		firePropertyChange("ExtendedSendAttribute", null, list);
	}

	/**
	 * this getter returns ext send task.
	 * 
	 * @return the ext send task
	 */
	public ArrayList getExtSendTask(){
		return this.ExtsendTaskList;
	}
	

	/*Sub Process-extended*/
	/**
	 * This Method is sets Input Mapping.
	 * 
	 * @param list the new iCM in map
	 */
	public void setICMInMap(ArrayList list)
	{
		if(list.equals(this.ICMinputMaps))
			return;
		
		this.ICMinputMaps = list;
		// Shares the "Icminputmaps" event name with setICMInputMapping, so a listener cannot tell
		// which field changed.
		firePropertyChange("Icminputmaps", null, list);
	}

	/**
	 * This Method is returns Input Mapping.
	 * 
	 * @return the iCM in map
	 */
	public ArrayList getICMInMap(){
		return this.ICMinputMaps;
	}
	
	
	/**
	 * This Method is sets Output Mapping.
	 * 
	 * @param list the new iCM out map
	 */
	public void setICMOutMap(ArrayList list){
		
		if(list.equals(this.ICMoutputMaps))
			return;
		
		this.ICMoutputMaps = list;
		firePropertyChange("Icmoutputmaps", null, list);
	}

	
	/**
	 * This Method is returns Output Mapping.
	 * 
	 * @return the iCM out map
	 */
	public ArrayList getICMOutMap(){
		return this.ICMoutputMaps;
	}
	

	@Override
	public Object getPropertyValue(Object propName) {
		if (propName.equals("name")) 
			return getName();
		else if (propName.equals("id")) 
			return getObjectId();
		else if(propName.equals("tasktype"))
			return getTaskType();
		// Every earlier branch returns, so starting a new if chain here does not change the
		// result.
		if ("activitytype".equals(propName))
		      return getActivityType();
		else if(propName.equals("assignment"))
			return getAssignment();
		else if(propName.equals("category"))
			return getCategory();
		else if(propName.equals("documentation"))
			return getDocumentation();
		else if(propName.equals("looptype"))
			return getLoopType();
		else if(propName.equals("property"))
			return getProperty();
		else if (propName.equals("loopcondition"))
			return getLoopCondition();
		else if(propName.equals("loopcounter"))
			return getLoopcounter();
		else if(propName.equals("testtime"))
			return getTesttime();
		else if(propName.equals("loopmaximum"))
			return getLoopmaximum();
		else if(propName.equals("implementation"))
		      return getImplementation();	
      else if ((propName.equals("inmessage")) || (propName.equals("message")))
        return new MessagePropertySource(null, this, false);
		else if (propName.equals("outmessage"))	
    	  return new MessagePropertySource(null, this, true);     
	    else if(propName.equals("tasktype"))
	    	return getTaskType();
	    else if(propName.equals("usertask"))
			return getUserTask();
		else if(propName.equals("mi_flowcondition"))
			return getMiFlowCondition();
		else if(propName.equals("mi_condition"))
			return getMultiInstanceCond();
		else if(propName.equals("mi_ordering"))
			return getMiOrdering();
		else if(propName.equals("webservice"))
		   return getWebService();
		else if(propName.equals("instantiate"))
               return getInstantiate();
		/*Sub process*/
	    else if(propName.equals("testtime"))
			return getTesttime();
	    else if(propName.equals("subprocesstype"))
			return getSubProcessType();
	    else if(propName.equals("isfortransaction"))
			return isForTransaction();
		else if(propName.equals("processref"))
			return getProcessRef();
	    else if(propName.equals("diagramref"))
	    	return getDiagramRef();
	    else if(propName.equals("inputmaps"))
	    	return getInputMap();
	    else if(propName.equals("outputmaps"))
	    	return getOutputMap();
	    else if(propName.equals("Icminputmaps"))
	    	return getICMInputMapping();
	    else if(propName.equals("Icmoutputmaps"))
	    	return getICMOutputMapping();
	    
	    else if(propName.equals("extendedattribute"))
			return new IndependentExtendedattribute(this);
		else if(propName.equals("extendedimplementation"))
			return getExtendedImplementation();
		/*Task*/
		else if(propName.equals("ExtendedAttribute"))
	    	 return getExtRecTask();
	    else if(propName.equals("ExtendedSendAttribute"))
	    	return getExtSendTask();
		else if(propName.equals("completionquantity"))
			return getCompletionQuantity();
		else if(propName.equals("inputset"))
			return getInputSet();
		else if(propName.equals("iorule"))
			return getIoRules();
		else if(propName.equals("outputset"))
			return getOutputSet();
		else if(propName.equals("performers"))
			return getPerformers();
		else if(propName.equals("startquantity"))
			return getStartQuantity();
		else if(propName.equals("status"))
			return getStatus();
		else if(propName.equals("state"))
			return getState();
		else if(propName.equals("transactionref"))
			return getTransRef();
		else
			return null;
	}
	
	@Override
	public void setPropertyValue(Object propName, Object value) {
		super.setPropertyValue(propName, value);
		// The cast runs for any value under "usertask", so a value of another type throws
		// ClassCastException. A null value passes the cast and then throws inside setUserTask.
		if(propName.equals("usertask")){
			setUserTask((UserTask)value);
		}
		// Only Integer values reach the int setters. A boxed int from a property sheet qualifies,
		// but a Long or a String holding digits does not.
		if(value instanceof Integer){
			Integer intValue = (Integer)value;
			if(propName.equals("testtime"))
				setTesttime(intValue.intValue());
			else if(propName.equals("mi_ordering"))
				setMiOrdering(intValue.intValue());
			else if(propName.equals("tasktype"))
				setTaskType(intValue.intValue());
			else if(propName.equals("mi_flowcondition"))
				setMiFlowCondition(intValue.intValue());
			else if(propName.equals("processref"))
				setProcessRef(intValue.intValue());
			else if(propName.equals("diagramref"))
				setDiagramRef(intValue.intValue());
			else if(propName.equals("extendedimplementation"))
				setExtendedImplementation(intValue.intValue());
		}
		if(value instanceof String){
			String stringValue = (String)value;
			if(propName.equals("mi_condition"))
				setMultiInstanceCond(stringValue);
			else if(propName.equals("loopmaximum"))
				setLoopmaximum(stringValue);
			else if(propName.equals("loopcondition"))
				setLoopCondition(stringValue);
			else if(propName.equals("loopcounter"))
				setLoopcounter(stringValue);
			else if(propName.equals("completionquantity"))
				setCompletionQuantity(stringValue);
			else if(propName.equals("inputset"))
				setInputSet(stringValue);
			else if(propName.equals("iorule"))
				setIoRules(stringValue);
			else if(propName.equals("outputset"))
				setOutputSet(stringValue);
			else if(propName.equals("performers"))
				setPerformers(stringValue);
			else if(propName.equals("startquantity"))
				setStartQuantity(stringValue);
			else if(propName.equals("status"))
				setStatus(stringValue);
			else if(propName.equals("state"))
				setState(stringValue);
			else if(propName.equals("transactionref"))
				setTransRef(stringValue);
		}
		// The raw ArrayList cast does not check element types, so the nesting the setters expect
		// is not verified here.
		if (value instanceof ArrayList) {
			ArrayList list = (ArrayList)value;
			if(propName.equals("webservice"))	{
		       setWebService(list);
			}else if(propName.equals("inputmaps"))
				setInputMap((ArrayList)value);
			else if(propName.equals("outputmaps"))
				setOutputMap((ArrayList)value);
			else if(propName.equals("Icmoutputmaps"))
				setICMOutputMapping((ArrayList)value);
			else if(propName.equals("ExtendedAttribute"))
				setExtRecTask((ArrayList)value);
			else if(propName.equals("ExtendedSendAttribute"))
				setExtSendTask((ArrayList)value);
			else if(propName.equals("Icminputmaps"))
				setICMInputMapping((ArrayList)value);
			
			
		}
	}

	/**
	 * A null stored through the setter reads back as "1", not as null or an empty string.
	 */
	public String getCompletionQuantity() {
		if(completionQuantity == null) {
			return "1";
		}
		return completionQuantity;
	}

	/**
	 * No equality check, so every call fires an event, even for the same value, and null is
	 * accepted.
	 */
	public void setCompletionQuantity(String completionQuantity) {
		this.completionQuantity = completionQuantity;
		firePropertyChange("completionquantity", null, completionQuantity);
	}

	public String getInputSet() {
		if(inputSet == null) {
			return "";
		}
		return inputSet;
	}

	public void setInputSet(String inputSet) {
		this.inputSet = inputSet;
		firePropertyChange("inputset", null, inputSet);
	}

	public String getIoRules() {
		if(ioRules == null) {
			return "";
		}
		return ioRules;
	}

	public void setIoRules(String ioRules) {
		this.ioRules = ioRules;
		firePropertyChange("iorule", null, ioRules);
	}

	public String getOutputSet() {
		if(outputSet == null) {
			return "";
		}
		return outputSet;
	}

	public void setOutputSet(String outputSet) {
		this.outputSet = outputSet;
		firePropertyChange("outputset", null, outputSet);
	}

	public String getPerformers() {
		if(performers == null) {
			return "";
		}
		return performers;
	}

	public void setPerformers(String performers) {
		this.performers = performers;
		firePropertyChange("performers", null, performers);
	}

	public String getStartQuantity() {
		if(startQuantity == null) {
			return "1";
		}
		return startQuantity;
	}

	/**
	 * Like setCompletionQuantity, this fires on every call. A stored null reads back as "1".
	 */
	public void setStartQuantity(String startQuantity) {
		this.startQuantity = startQuantity;
		firePropertyChange("startquantity", null, startQuantity);
	}

	public String getStatus() {
		if(status == null) {
			return "";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
		firePropertyChange("status", null, status);
	}

	public String getState() {
		if(state == null) {
			return "";
		}
		return state;
	}

	public void setState(String state) {
		this.state = state;
		firePropertyChange("state", null, state);
	}

	public String getTransRef() {
		if(transRef == null) {
			return "";
		}
		return transRef;
	}

	public void setTransRef(String transRef) {
		this.transRef = transRef;
		firePropertyChange("transactionref", null, transRef);
	}

	public int getUiInteraction() {
		return uiInteraction;
	}

	public void setUiInteraction(int uiInteraction) {
		this.uiInteraction = uiInteraction;
		// The event name is upper case, unlike the lower-case names used elsewhere in this class.
		firePropertyChange("UIINTERACTION", null, uiInteraction);
	}

	/**
	 * Starts as an empty string, but the setter may store null, and this getter has no fallback.
	 */
	public String getJspUrl() {
		return jspUrl;
	}

	public void setJspUrl(String jspUrl) {
		this.jspUrl = jspUrl;
		firePropertyChange("jspurl", null, jspUrl);
	}
	}
