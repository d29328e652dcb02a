package com.talnevia.component.workflow.debugger;

import javax.ejb.EJBObject;

/**
 * Remote view of the workflow stepper (debugger) bean.
 */
public interface Stepper extends EJBObject {
}
