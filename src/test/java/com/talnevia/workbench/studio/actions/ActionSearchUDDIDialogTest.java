package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.studio.AFB.ApplicationBuilderStudio;

import java.awt.Window;

import javax.swing.Timer;

import org.junit.Test;

/** The UDDI search dialog opens the invocation dialog for the entry chosen on Ok. */
public class ActionSearchUDDIDialogTest {

	@Test
	public void okBeforeAnyEntryIsChosenLeavesTheDialogOpen() throws Exception {
		final Object[] afterOk = new Object[1];
		// the dialog is modal: Ok is pressed once it shows, then it is closed so that the constructor returns
		Timer ok = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof ActionSearchUDDIDialog) {
					ActionSearchUDDIDialog dialog = (ActionSearchUDDIDialog) w;
					try {
						dialog.okButton.doClick();
						afterOk[0] = dialog.isVisible();
					} catch (RuntimeException ex) {
						afterOk[0] = ex;
					}
					dialog.dispose();
				}
		});
		ok.start();
		new ActionSearchUDDIDialog(null, "Search UDDI", new ActionSearchUDDI(), new ApplicationBuilderStudio(), "2", (ActionWebServiceInvocation) null);
		ok.stop();
		assertEquals(Boolean.TRUE, afterOk[0]);
	}
}
