/*
 * Workflow contract whose executeWorkflow returns nothing and declares no checked exception, so
 * results are available only through getMap.
 */
package com.talnevia.workbench.codegen.interfaces;

import java.util.Map;

public interface CodeGenInterface {
	void executeWorkflow(Map map) ;
	Map getMap();
}
