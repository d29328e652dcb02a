/*
 * Evaluates an expression once, inside the constructor: it substitutes each variable's value into
 * the expression text, builds name and type tables keyed by position, hands both to
 * ExpressionParser, then shows the result in a dialog and stores it in the data model.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.util.expressionbuilder.ExpressionEngine;
import com.talnevia.core.util.expressionbuilder.ExpressionParser;

import java.awt.Container;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class Testing {

	private Object output = "";

	private String title1 = "Result Dialog";

	private Container container;

	private int messageType1 = JOptionPane.INFORMATION_MESSAGE;

	private int optionType = JOptionPane.DEFAULT_OPTION;

	private ExpressionEngine expressionEngine = new ExpressionEngine();

	private ExpressionDataModel datamodel;

	public Testing(String expression, Vector variable, Hashtable hashvalue, ExpressionDataModel datamodel) {
		boolean nullflag = false;
		boolean result = false;

		String sourceExpression = expression;
		this.datamodel = datamodel;
		char newexpression[] = sourceExpression.toCharArray();

		String variablesNames[] = null;
		String varType[] = null;
		String variablesValues[] = null;
		HashMap inputHash = null;
		int count = 0;
		Vector temp = null;
		String namesString = null;
		String valuesString = null;
		String typesString = null;

		StringBuffer namesBuilder = new StringBuffer();
		StringBuffer valuesBuilder = new StringBuffer();
		StringBuffer typesBuilder = new StringBuffer();

		// Each non-empty row of variable holds a name at index 0 and a value at index 1; names and
		// values are joined with commas and split back, so both arrays share indexes.
		for (int i = 0; i < variable.size(); i++) {
			temp = (Vector) variable.get(i);
			if (temp.size() > 0) {
				namesBuilder.append((String) temp.get(0));
				namesBuilder.append(",");
				valuesBuilder.append((String) temp.get(1));
				valuesBuilder.append(",");
			}

		}

		namesString = namesBuilder.toString();
		variablesNames = namesString.split(",");

		valuesString = valuesBuilder.toString();
		variablesValues = valuesString.split(",");

		for (int i = 0; i < variablesNames.length; i++) {
			// A name missing from hashvalue appends the text "null", which later counts as a
			// non-empty type.
			typesBuilder.append((String) hashvalue.get(variablesNames[i]));
			typesBuilder.append(",");
		}

		typesString = typesBuilder.toString();
		varType = typesString.split(",");
		Vector varVector = new Vector();
		Hashtable varTypeValue = new Hashtable();

		expression = expression.replace("#", "");

		String str1 = "";
		String str2 = "";

		for (int i = 0; i < variable.size(); i++) {
			Vector temp1 = (Vector) variable.get(i);
			if (temp1.size() > 0) {
				str1 = (String) temp1.get(0);
				str2 = (String) temp1.get(1);
				str2 = str2.trim();

				// Replacement is literal and hits every occurrence, including inside longer names,
				// so with rows a=1 then ab=2 the text "ab" becomes "1b" before ab is tried.
				if (expression.indexOf(str1) != -1) {
					expression = expression.replace(str1, str2);
				}
			}
		}

		for (int varLen = 0; varLen < variablesNames.length; varLen++) {
			if (variablesNames[varLen] != null && variablesNames[varLen].length() != 0) {
				// Keys take the form name~index, for example x~0 and y~1, and the type table below
				// uses the same keys so each name finds its type.
				String varValue = variablesNames[varLen] + "~" + varLen;
				varVector.add(varValue);
			}
		}

		for (int hashLen = 0; hashLen < varType.length; hashLen++) {
			if (varType[hashLen] != null && varType[hashLen].length() != 0) {
				if (variablesNames[hashLen] != null && variablesNames[hashLen].length() != 0) {
					varTypeValue.put(variablesNames[hashLen] + "~" + hashLen, varType[hashLen]);
				}
			}
		}

		ExpressionParser expressionParser = new ExpressionParser(expression, varVector, varTypeValue);

		Object retValue = expressionParser.displayOutput();

		String message = "The value of the expression is " + retValue;
		displayOutput(message);

	}

	private void displayOutput(Object output) {
		this.output = output;
		JOptionPane option = new JOptionPane(output, messageType1, optionType, null);
		JDialog dialog = option.createDialog(container, title1);
		// The dialog is modal, so show blocks until it is closed and the result reaches the data
		// model only afterwards.
		dialog.show();
		datamodel.setResultString(output);
	}
}
