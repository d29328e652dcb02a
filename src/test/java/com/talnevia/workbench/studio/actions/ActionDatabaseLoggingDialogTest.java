/*
 * Builds a studio whose variable list "2" holds ds and msg. It gives a Database Logging action a
 * data source of $ds, plus an ISMP number and a time stamp that name no variable. It then calls
 * OnOK straight on a dialog that is never shown. The test checks that all three values come back
 * unchanged.
 */
package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.process.Variable;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The Database Logging dialog shows the action's stored values and Ok writes them back. */
public class ActionDatabaseLoggingDialogTest {

	@Test
	public void okKeepsAnIsmpNumberAndTimeStampThatAreNoVariables() throws Exception {
		ApplicationBuilderStudio studio = new ApplicationBuilderStudio();
		studio.addVariableList("2", new Vector(Arrays.asList(new Variable("ds"), new Variable("msg"))));
		ActionDatabaseLogging action = new ActionDatabaseLogging();
		action.setDataSource("$ds");
		action.setIsmpNo("1001");
		action.setTimeStamp("System.currentTimeMillis()");
		ActionDatabaseLoggingDialog dialog = new ActionDatabaseLoggingDialog(null, "Database Logging", action, studio, "2", "");
		// Called directly, so no modal wait is needed.
		dialog.OnOK();
		assertEquals("$ds", action.getDataSource());
		assertEquals("1001", action.getIsmpNo());
		assertEquals("System.currentTimeMillis()", action.getTimeStamp());
	}
}
