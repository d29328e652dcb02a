/*
 * Fills Swing combo box models with comma-separated choices read from a resource property, and
 * falls back to fixed lists when the lookup or parsing throws. Each entry method picks a leading
 * entry ("void" for method return types, an empty choice otherwise) and then hands off to the
 * three-argument populateCombo, which ends in the tokenizing overload. Every method casts the
 * model to DefaultComboBoxModel and appends, so items already in the combo stay.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class UIHelper {
	private UIHelper() {

	}

	static void populateJavaDataTypes(JComboBox combo, String propertyName,
			boolean isMethod) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) combo.getModel();
		// The size before any additions lets the fallback drop entries added before a failure;
		// e.g. with 2 existing items and 3 added, items at indexes 2 to 4 are removed.
		int initialSize = model.getSize();
		try {
			/**
			 * void type is added for return types of the method
			 */
			if (isMethod) {
				populateCombo(combo, propertyName, false, "void");
			} else {
				populateCombo(combo, propertyName, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String javaTypes = "double,float,int,long,java.lang.Double,java.lang.Float,java.lang.Integer,java.lang.Long,java.lang.String,java.math.BigDecimal,java.util.Date,java.sql.Date";
			// Removing at the same index repeatedly shifts later items down until only the
			// original items remain.
			while (model.getSize() > initialSize) {
				model.removeElementAt(initialSize);
			}
			if (isMethod) {
				model.addElement("void");
			} else {
				model.addElement("");
			}
			populateCombo(combo, javaTypes);
		}
	}

	static void populateLogicalOperators(JComboBox combo, String propertyName) {
		try {
			populateCombo(combo, propertyName, true);
		} catch (Exception e) {
			e.printStackTrace();
			String logicTypes = "AND,OR";
			populateCombo(combo, logicTypes);
		}
	}

	static void populateRelationalOperators(JComboBox combo, String propertyName) {
		try {
			populateCombo(combo, propertyName, true);
		} catch (Exception e) {
			e.printStackTrace();
			String relTypes = ">,<,=,>=,<=,!=,like,in,not in";
			populateCombo(combo, relTypes);
		}
	}

	private static void populateCombo(JComboBox combo, String propertyName,
			boolean isEmptyValueRequired) {
		String values = ResourcePropertyManager.get(propertyName);
		if (isEmptyValueRequired) {
			DefaultComboBoxModel model = (DefaultComboBoxModel) combo.getModel();
			model.addElement("");
		}
		populateCombo(combo, values);
	}

	/**
	 * The extra values go in before the property values, so for method return types "void" ends up
	 * first in the list.
	 */
	private static void populateCombo(JComboBox combo, String propertyName,
			boolean isEmptyValueRequired, String extraValues) {
		if (extraValues != null) {
			populateCombo(combo, extraValues);
		}
		populateCombo(combo, propertyName, isEmptyValueRequired);
	}

	private static void populateCombo(JComboBox combo, String values) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) combo.getModel();
		// StringTokenizer skips empty tokens and does not trim, so "a,,b" adds "a" and "b", and "
		// b" keeps its leading space.
		StringTokenizer st = new StringTokenizer(values, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			model.addElement(token);
		}
	}
	
	/**
	 * Adds the SB and other web service related objects and adaptors
	 * to the Java method data types.
	 * */
	
	public static void populateSBMethodDataTypes(JComboBox retTypCombo){
		
		String javaTypes = "double,float,int,long,java.lang.Double,java.lang.Float,java.lang.Integer,java.lang.Long,java.lang.String,java.math.BigDecimal,java.util.HashMap,java.util.Date,java.sql.Date,com.peldetia.platform.coreservice.util.EbpacContainer,org.apache.axiom.om.OMElement";
		DefaultComboBoxModel model = (DefaultComboBoxModel) retTypCombo.getModel();
		model.addElement("void");
		populateCombo(retTypCombo, javaTypes);
	}
}
