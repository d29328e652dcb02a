package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Timer;

import org.junit.Test;

/** The Set Value dialog shows the action's stored values and Ok writes them back. */
public class ActionSetValueDialogTest {

	@Test
	public void okKeepsStoredNamesThatAreNoLongerVariables() throws Exception {
		ApplicationBuilderStudio studio = new ApplicationBuilderStudio();
		studio.addVariableList("2", new Vector(Arrays.asList(new Variable("order"), new Variable("amount"))));
		ActionSetValue action = new ActionSetValue();
		action.setSourceObject("customer");
		action.setMethodName("setName");
		action.setValueVariable("name");
		// the dialog is modal: Ok is pressed once it shows, which closes it and lets the constructor return
		Timer ok = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof ActionSetValueDialog)
					((ActionSetValueDialog) w).okButton.doClick();
		});
		ok.start();
		new ActionSetValueDialog(null, "Set Value", action, studio, "2");
		ok.stop();
		assertEquals("customer", action.getSourceObject());
		assertEquals("name", action.getValueVariable());
	}
}
