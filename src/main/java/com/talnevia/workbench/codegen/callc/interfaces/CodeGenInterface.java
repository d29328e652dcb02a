/*
 * Contract for workflow classes that are created by class name, run through executeWorkflow and
 * then read back through getMap.
 */
package com.talnevia.workbench.codegen.callc.interfaces;

import java.util.Map;

public interface CodeGenInterface {
	Map executeWorkflow(Map map) throws Exception;
	Map getMap();
}
