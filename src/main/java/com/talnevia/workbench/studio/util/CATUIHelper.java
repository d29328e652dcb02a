/*
 * Static helpers that fill a combo box by handing it to UIHelper, with a fixed list key for each
 * kind; the private constructor blocks instances.
 */
package com.talnevia.workbench.studio.util;

import javax.swing.JComboBox;

public class CATUIHelper {
	private CATUIHelper() {

	}
	
	public static void populateJavaDataTypes(JComboBox combo, boolean isMethod){
		UIHelper.populateJavaDataTypes(combo,"JavaDataTypes",isMethod);
	}
	
	public static void populateLogicalOperators(JComboBox combo){
		UIHelper.populateLogicalOperators(combo,"LogicalOperators");
	}
	
	public static void populateRelationalOperators(JComboBox combo){
		UIHelper.populateRelationalOperators(combo,"RelationalOperators");
	}
	
	public static void populateSBMethodDataTypes(JComboBox retTypCombo){
		// Unlike the other helpers, this one passes no list key.
		UIHelper.populateSBMethodDataTypes(retTypCombo);
	}
}
