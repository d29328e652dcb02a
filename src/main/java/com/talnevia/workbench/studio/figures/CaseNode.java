package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;

import java.io.Serializable;
import java.util.Vector;

/**
 * CaseNode is a general class for storing and retriving data of a case.
 */
public class CaseNode implements Serializable {
	/** name (In Case) of CaseNode */
	private String name;

	/** value(In Case) of CaseNode */
	private String value;

	/** list of the actions of CaseNode */
	private Vector actions;

	/** (In Case) true if CaseNode is DefaultCase */
	private boolean defaultCase;

	/** (In Case) true if CaseNode is has break */
	private boolean breakCase;

	/** set name of Case */
	public void setName(String argDes) {
		name = argDes;
	}

	/** return name of Case */
	public String getName() {
		return name;
	}

	/** set value of Case */
	public void setValue(String argValue) {
		value = argValue;
	}

	/** return value of Case */
	public String getValue() {
		return value;
	}

	/** check Case is Default */
	public boolean isDefault() {
		return defaultCase;
	}

	/** Set Default value */
	public void setDefault(boolean argValue) {
		defaultCase = argValue;
	}

	/** return true if case has break */
	public boolean isBreak() {
		return breakCase;
	}

	/** Set break value of case */
	public void setBreak(boolean argValue) {
		breakCase = argValue;
	}

	/** Add actions */
	public void setAction(ActionInf argAction) {
		// The vector is created on the first add. removeAction needs one of the setters to have
		// been called first.
		if (actions == null) {
			actions = new Vector();
		}
		actions.addElement(argAction);
	}

	/** Set actions */
	public void setActions(Vector argVector) {
		// Stores the given vector itself, so later changes made through the caller's reference
		// show up here.
		actions = argVector;
	}

	/** Remove actions */
	public void removeAction(ActionInf argAction) {
		actions.remove(argAction);
	}

	/** Return actions */
	public Vector getAction() {
		return actions;
	}

	public String toString() {
		// Lists display this, and CaseDialog's duplicate check compares it; it is null until
		// setName is called.
		return name;
	}
}
