/*
 * Remote EJB interface with one dispatch call that runs the workflow registered for an opcode.
 */
package com.talnevia.workbench.codegen.callc;

import java.util.Map;

import javax.ejb.EJBObject;

public interface nbean extends EJBObject {

	public Map  calls(int opcode, Map map);
}
