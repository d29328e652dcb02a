package com.talnevia.component.workflow.worklist;

import javax.ejb.EJBObject;

/**
 * Remote view of the work list bean.
 */
public interface WorkList extends EJBObject {
}
