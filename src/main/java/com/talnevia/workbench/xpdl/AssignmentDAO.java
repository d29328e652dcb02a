package com.talnevia.workbench.xpdl;

/**
 * Data Access Object class for storing Assignment information.
 */
public class AssignmentDAO {	
	/**
	 * Values meant for assignTime; a new instance starts with Start, and setAssignTime does not
	 * check its argument.
	 */
	public static final String assignStart = "Start";
	public static final String assignEnd = "End";
	private String target = null;
	private String expression = null; 
	private String assignTime = assignStart;
	
	/* (non-Javadoc)
	 * Sets target.
	 */
	public void setTarget(String argTarget) {
		this.target = argTarget;
	}
	
	/* (non-Javadoc)
	 * Returns target.
	 */
	public String getTarget() {
		return target;
	}
	
	/* (non-Javadoc)
	 * Sets expression.
	 */
	public void setExpression(String argExpression) {
		this.expression = argExpression;
	}
	
	/* (non-Javadoc)
	 * Returns expression.
	 */
	public String getExpression() {
		return expression;
	}
	
	/* (non-Javadoc)
	 * Sets assignTime.
	 */
	public void setAssignTime(String argAssignTime) {
		this.assignTime = argAssignTime;
	}
	
	/* (non-Javadoc)
	 * Returns assignTime.
	 */
	public String getAssignTime() {
		return assignTime;
	}
}
