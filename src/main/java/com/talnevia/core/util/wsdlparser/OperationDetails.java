/*
 * Holds one operation variable's name, type and value choices together with the Swing widgets that
 * show them. Setting the name or the type also builds a fresh read-only text field for it, and
 * setCombo builds a combo only when asked to. The value combo is made from variableList on first
 * request and reused afterwards.
 */
package com.talnevia.core.util.wsdlparser;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class OperationDetails implements Serializable {

	String variableName;

	boolean isCombo;

	Vector comboDetails;

	String variabletype;

	JTextField variableNamelabel;

	JTextField varTypeField;

	JComboBox varValueCombo;

	JComboBox simpleTypeCombo;

	Vector variableList = new Vector();

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String labelName) {
		variableName = labelName;
		variableNamelabel = new JTextField(15);
		variableNamelabel.setText(labelName);
		variableNamelabel.setEditable(false);
	}

	public boolean isCombo() {
		return isCombo;
	}

	public void setCombo(boolean combo, Vector comboDetails) {
		isCombo = combo;
		this.comboDetails = comboDetails;
		// When combo is false, any combo built by an earlier call stays in place.
		if (isCombo)
			simpleTypeCombo = new JComboBox(comboDetails);
	}

	public JComboBox getSimpleType() {
		return simpleTypeCombo;
	}

	public String getVariableType() {
		return variabletype;
	}

	public void setVariableType(String type) {
		variabletype = type;
		varTypeField = new JTextField(7);
		varTypeField.setText(type);
		varTypeField.setEditable(false);

	}

	public JTextField getVariableNamelabel() {

		return variableNamelabel;
	}

	public JTextField getVarTypeField() {

		return varTypeField;
	}

	public JComboBox getVarValueText() {
		if (varValueCombo == null) {
			varValueCombo = new JComboBox(variableList);
			varValueCombo.setEditable(true);
		}
		return varValueCombo;
	}

	public void setVariableList(Vector vect) {
		if (vect != null) {
			// A blank entry goes first so the value combo can start empty; each call appends
			// again, adding another blank instead of clearing the list.
			variableList.add("");
			Iterator iter = vect.iterator();
			while (iter.hasNext()) {
				variableList.add(iter.next());
			}
		}
	}

}
