/*
 * Checks whether a variable name is already defined by a task or subprocess that is a direct child
 * of a pool. The check runs inside the constructor, so IsDuplicate can be read right after
 * construction. The first element of each property entry is compared with the name, ignoring case.
 * Each match shows a message box naming the activity and sets the flag.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class DuplicateVariableChecker  {

	public Pool pool;
	String Variable = null; 
	Boolean flag = false;
	private DialogHead dialog = null;


	public DuplicateVariableChecker(Pool pool, String Variable,
			DialogHead dialog) {

		this.pool = pool;
		this.Variable = Variable;
		this.dialog = dialog;
		VaribleChecker();
	}

	/**
	 * Activities of other types, and those with a null or empty property list, are skipped. Each
	 * property entry must be a list whose first element is a String. For example, "Amount" matches
	 * an entry starting with "amount". A name found in two activities shows two boxes. The flag is
	 * never reset once set.
	 */
	public void VaribleChecker() {
		Activity activity = null;
		for (int i = 0; i < pool.getChildren().size(); i++) {
			activity = pool.getChildren().get(i);
			if ((((activity instanceof Task)
					|| (activity instanceof IndependentSubprocess) || (activity instanceof EmbeddedSubprocess))
					&& (activity.getProperty() != null && !activity
							.getProperty().isEmpty()))) {
				for (int propsize = 0; propsize < activity.getProperty()
						.size(); propsize++) {
					if (Variable
							.toString().equalsIgnoreCase(
									((String) ((ArrayList) activity.getProperty().get(propsize)).get(0))
											.toString())) {
						// The box is parented to the active shell of the default display, and open
						// blocks until the user closes it.
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText(activity.getName());
						m.setMessage(" Variable " + Variable
								+ " is Already defined in "
								+ activity.getName() + ".");
						m.open();
						flag = true;
					}

				}
			}

		}
	} 

	public boolean IsDuplicate() {

		return flag;
	}
	
	
	
}
