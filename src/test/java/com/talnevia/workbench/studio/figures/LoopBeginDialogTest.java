/*
 * Sets up a while-loop node, opens a LoopBeginDialog on it and types a new condition into the
 * private conditionText field. It then invokes the private OnOK method through reflection and
 * checks that the node's condition expression is now the typed text.
 */
package com.talnevia.workbench.studio.figures;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JTextField;

import org.junit.Test;

/** The Loop Begin dialog writes the loop's settings back to its node on Ok. */
public class LoopBeginDialogTest {

	@Test
	public void okKeepsAConditionTypedIntoTheField() throws Exception {
		LoopBeginNode loop = new LoopBeginNode();
		loop.setLoop(LoopBeginNode.whileLoop);
		loop.setConditionExpression("#qty#>1");
		loop.setEndNodeID("5");
		LoopBeginDialog dialog = new LoopBeginDialog(null, loop, new ApplicationBuilderStudio(), Boolean.TRUE);
		// The field and method are reached by their names through reflection, so renaming either
		// in LoopBeginDialog breaks this test at run time rather than at compile time.
		Field condition = LoopBeginDialog.class.getDeclaredField("conditionText");
		condition.setAccessible(true);
		((JTextField) condition.get(dialog)).setText("qty > 5");
		Method ok = LoopBeginDialog.class.getDeclaredMethod("OnOK");
		ok.setAccessible(true);
		ok.invoke(dialog);
		assertEquals("qty > 5", loop.getConditionExpression());
	}
}
