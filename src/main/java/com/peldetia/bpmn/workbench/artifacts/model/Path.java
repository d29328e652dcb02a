package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PathMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PathOptionalProperty;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * A representation of the connection between Activities the basic form of this
 * connection is "sequenceFlow". if a condition is given you can use
 * "ConditionalFlow" or as an alternate you can use "Default Connection".
 */
public class Path extends Activity {

	private static final long serialVersionUID = -552594681239638730L;

	public int lineStyle = 1;

	private boolean isConnected;

	/**
	 * Styles run from 1 to 5. DEF is 4 and COND is 5, even though COND is declared first.
	 */
	public static final Integer SEQ_CONNECTION = new Integer(1);
	public static final Integer MESG_CONNECTION = new Integer(2);
	public static final Integer ASSO_CONNECTION = new Integer(3);
	public static final Integer COND_CONNECTION = new Integer(5);
	public static final Integer DEF_CONNECTION = new Integer(4);

	public static final String SEQ_STR = "SequenceFlow";
	public static final String MESG_STR = "MessageFlow";
	public static final String ASSO_STR = "Association";
	public static final String COND_STR = "ConditionalFlow";
	public static final String DEF_STR = "DefaultFlow";

	/**
	 * This array is indexed by style minus 1, so its order must follow the numbers above: DEF_STR
	 * at index 3, COND_STR at index 4.
	 */
	private String[] pathStyle = { SEQ_STR, MESG_STR, ASSO_STR, DEF_STR, COND_STR };

	protected String[] condFlowArray = { "None", "Conditional", "Default" };

	private String msgID;
	private String SourceID;
	private String TargetID;
	public ArrayList ListofMsgFlows = new ArrayList();

	public Path(int lineStyle) {
		this.lineStyle = lineStyle;
		// lineStyle must be between 1 and 5, or the array lookup throws. Only "pathnames" fires
		// here, not "LineStyle".
		setPathName(pathStyle[lineStyle - 1]);
	}

	/**
	 * Leaves lineStyle at 1 and pathName null.
	 */
	public Path() {
	}

	public void attachSource() {
		
		// The contains check keeps a repeated attach from adding this path twice.
		if (getSource() == null || getSource().getSourceConnections().contains(this))
			return;

		getSource().addSourceConnection(this);
	}

	public void detachSource() {
		if (getSource() == null)
			return;
		getSource().removeSourceConnection(this);

	}

	public void attachTarget() {
		if (getTarget() == null || getTarget().getTargetConnections().contains(this))
			return;
		getTarget().addTargetConnection(this);

	}

	public void detachTarget() {
		if (getTarget() == null)
			return;
		getTarget().removeTargetConnection(this);
	}

	public void disconnect() {
		// Always detaches: paths are attached by attachSource and attachTarget, which leave
		// isConnected false, so the flag only says whether reconnect ran last.
		detachSource();
		detachTarget();
		isConnected = false;
	}

	public void reconnect() {
		// Once this sets isConnected to true, later reconnect calls do nothing until disconnect.
		if (!isConnected) {
			attachSource();
			attachTarget();
			isConnected = true;
		}
	}

	protected Activity source;

	protected Activity target;

	protected String sourceName;
	protected String targetName;

	/**
	 * @return Returns the path's source.
	 */
	public Activity getSource() {
		return source;
	}

	/**
	 * @param sourceEl
	 *            The source to set.
	 */
	public void setSource(Activity sourceEl) {
		source = sourceEl;
	}

	/**
	 * @return Returns the path's target.
	 */
	public Activity getTarget() {
		return target;
	}

	/**
	 * @param targetEl
	 *            The target to set.
	 */
	public void setTarget(Activity targetEl) {
		target = targetEl;
	}

	/**
	 * @return Returns the path's sourceName.
	 */
	public String getSourceName() {
		return sourceName;
	}

	/**
	 * @param sourceName
	 *            The sourceName to set.
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * @return Returns the path's targetName.
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * @param targetName
	 *            The targetName to set.
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	private String pathName;

	public void setLineStyle() {

	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String str) {
		pathName = str;
		firePropertyChange("pathnames", null, str);
	}

	/**
	 * getPathId() returns the id of the message flow.
	 * 
	 * @return String
	 */
	public String getPathId() {
		return msgID;
	}

	/**
	 * getListofMSGFlows() adds this path's id to the list of the Msgflows and
	 * returns the list.
	 */
	public ArrayList getListofMSGFlows() {

		// Every call appends the id again, so repeated calls grow the list. The id may be null.
		ListofMsgFlows.add(getPathId());

		return ListofMsgFlows;

	}

	/**
	 * getMsgSourceID(). used to get the Source Id for the Msg Flow.
	 */
	public String getMsgSourceID() {
		// The source must be set. This returns the source's current object id, not the value given
		// to setMsgSourceID.
		return (getSource()).getObjectId();
	}

	/**
	 * setMsgSourceID(). used to set the Source id for the Msg Flow.
	 */
	public void setMsgSourceID(String SourceID) {
		this.SourceID = SourceID;
	}

	/**
	 * getMsgTargetID(). used to get the Target Id for the Msg Flow.
	 */
	public String getMsgTargetID() {
		// The target must be set. This returns the target's object id, not the value given to
		// setMsgTargetID.
		return (getTarget()).getObjectId();
	}

	/**
	 * setMsgTargetID(). used to set the Target id for the Msg Flow.
	 */
	public void setMsgTargetID(String TargetID) {
		this.TargetID = TargetID;
	}

	/**
	 * Method getQuantity() always returns null.
	 */
	public String getQuantity() {

		return null;
	}

	/**
	 * Method setQuantity() does nothing.
	 */
	public void setQuantity() {

	}

	public String getDirection() {
		// A null or unlisted lineType gives "".
		if (lineType == BPMNPalette.PathType.NONE_ASSOCIATION) {
			return "None";
		} else if (lineType == BPMNPalette.PathType.DIR_ASSOCIATION) {
			return "One";
		} else if (lineType == BPMNPalette.PathType.TO_FROM_ASSOCIATION) {
			return "Both";
		} else
			return "";

	}

	/**
	 * getCondType() is used to get the type of flowcondition (None, Default or
	 * Expression)
	 */
	public String getCondType() {

		// MESG, ASSO and COND styles all fall through to "Expression".
		if (getLineStyle() == SEQ_CONNECTION.intValue()) {
			return "None";

		} else if (getLineStyle() == DEF_CONNECTION.intValue()) {
			return "Default";
		} else
			return "Expression";
	}

	private String condExp;

	/**
	 * getCondExp() is used to get the required flowcondition for edge
	 */
	public String getCondExp() {
		return condExp;
	}

	/**
	 * setCondExp() is used to set the required flowcondition for edge
	 */
	public void setCondExp(String condExp) {
		// condExp must not be null. An equal value returns without firing "condexp".
		if (condExp.equals(this.condExp)) {
			return;
		}

		this.condExp = condExp;
		firePropertyChange("condexp", null, condExp);
	}

	private String gateExpression;
	private String variableMap;

	/**
	 * Method Name : setGateExpression()
	 * 
	 * @param gateExpression
	 */
	public void setGateExpression(String gateExpression) {
		this.gateExpression = gateExpression;
	}

	/**
	 * Method Name : getGateExpression()
	 * 
	 * @return String gateExpression, or "" if not set
	 */
	public String getGateExpression() {
		// A null value is returned as "" so callers need no null check.
		if (null == gateExpression) {
			return "";
		} else {
			return gateExpression;
		}
	}

	/**
	 * Method Name : setVariableMap()
	 * 
	 * @param variableMap
	 */
	public void setVariableMap(String variableMap) {
		this.variableMap = variableMap;
	}

	/**
	 * Method Name : getVariableMap()
	 * 
	 * @return String variableMap, or "" if not set
	 */
	public String getVariableMap() {
		if (null == variableMap) {
			return "";
		} else {
			return variableMap;
		}
	}

	/**
	 * getGateFlowType() is used to get the type of Gateflow (Default or
	 * CONDITION)
	 */
	public String getGateFlowType() {

		// 4 is DEF_CONNECTION. Every other style, sequence included, gives "CONDITION".
		if (getLineStyle() == 4) {
			return "Default";

		} else
			return "CONDITION";
	}

	/**
	 * getLineStyle() return the line style of Edge
	 * 
	 * @return int
	 */
	public int getLineStyle() {
		return this.lineStyle;
	}

	/**
	 * setLineStyle() sets the line style; an unknown style throws
	 * IllegalArgumentException.
	 * 
	 * @param lineStyle
	 */
	public void setLineStyle(int lineStyle) {

		// Accepts only 1 to 5. On rejection nothing changes and no event fires, while an accepted
		// value fires even if it is unchanged.
		if (lineStyle == MESG_CONNECTION.intValue() || lineStyle == SEQ_CONNECTION.intValue()
				|| lineStyle == ASSO_CONNECTION.intValue() || lineStyle == COND_CONNECTION.intValue()
				|| lineStyle == DEF_CONNECTION.intValue())
			this.lineStyle = lineStyle;
		else
			throw new IllegalArgumentException();

		firePropertyChange("LineStyle", null, new Integer(this.lineStyle));
	}

	private BPMNPalette.PathType lineType;

	/**
	 * Method Name : getLineType()
	 * 
	 * @return PathType lineType
	 */
	public BPMNPalette.PathType getLineType() {
		return lineType;

	}

	/**
	 * Method Name : setLineType()
	 * 
	 * @param type
	 */
	public void setLineType(BPMNPalette.PathType type) {
		this.lineType = type;
	}

	/**
	 * Method Name : getPropertyValue()
	 * 
	 * @param propName
	 * @return Object
	 */
	
	public Object getPropertyValue(Object propName) {

		// Keys must match the descriptor ids in getPropertyDescriptors. propName must not be null.
		if (propName.equals("mandatory")) {

			return new PathMandatoryProperty(this);
		}

		if (propName.equals("optional")) {

			return new PathOptionalProperty(this);

		} 		else
			return null;
	}

	/**
	 * Method Name : getPropertyDescriptors()
	 * 
	 * @return IPropertyDescriptor
	 */
	
	public IPropertyDescriptor[] getPropertyDescriptors() {

		return new IPropertyDescriptor[] { new PropertyDescriptor("mandatory", "Mandatory"),
				new PropertyDescriptor("optional", "Optional") };

	}

	private PointList ConnectionPoints;

	public PointList getConnectionPoints() {
		return ConnectionPoints;
	}

	public void setConnectionPoints(PointList ConnectionPoints) {
		this.ConnectionPoints = ConnectionPoints;
	}
}
