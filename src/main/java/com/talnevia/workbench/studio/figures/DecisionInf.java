package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;

import java.util.Vector;

/**
 * 
 * <p>
 * Title: DecisionInf
 * </p>
 * <p>
 * Description: This has an Interface for Decision Node.
 * </p>
 */
public interface DecisionInf extends NodeInf {

	/**
	 * Sets next id for the true option.
	 * 
	 * @param argID
	 */
	public void setNextTrueID(int argID);

	/**
	 * Returns next node's id for true option.
	 * 
	 * @return vector of true id's
	 */
	public Vector getNextTrueID();

	/**
	 * Checks if next id exists for true option.
	 * 
	 * @return true if exists else false.
	 */
	public boolean hasNextTrue();

	/**
	 * Returns next id for true option.
	 * 
	 * @return true option next id.
	 */
	public Object nextTrue();

	/**
	 * Sets the condition for decision.
	 * 
	 * @param argCondition
	 */
	public void setCondition(String argCondition);

	/**
	 * Removes the id of the next node for the true option.
	 * 
	 * @param argID
	 */
	public void removeNextTrueID(int argID);
	
	/**
	 * Sets the Rule to DecisionNode.
	 * @param rule
	 */
	public void setRule(String rule);
	
	/**
	 * Sets Type of parent checkbox/radio buton selected
	 * @param type
	 */
	public void setType(String type);
	
	/**
	 * Sets the Rule Group Name to decision node
	 * @param rulename
	 */
	public void setRuleGroupName(String rulename);
	
}
