package com.talnevia.workbench.studio.action;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Admin > Remote Server keeps the servers entered and shows them again when it is reopened. */
public class FTPDetailsDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aPasswordAndDirectoryWithCommaAndTildeAreShownAgain() throws Exception {
		FTPDetailsDialog.filePath = new File(tmp.getRoot(), "FTPServerDetails.properties").getPath();
		show(d -> {
			d.machineCombo.setSelectedItem("127.0.0.1");
			d.PortText.setText("2121");
			d.userNametext.setText("bpms");
			d.passwordText.setText("pa,ss~1");
			d.productdirtext.setText("~/deploy,old");
			d.UpdateButton.doClick();
		});
		final String[] shown = new String[2];
		show(d -> {
			shown[0] = d.passwordText.getText();
			shown[1] = d.productdirtext.getText();
			d.ExitButton.doClick();
		});
		assertEquals("pa,ss~1", shown[0]);
		assertEquals("~/deploy,old", shown[1]);
	}

	/** Opens the modal dialog and lets the step act on it once it shows. */
	private static void show(Consumer<FTPDetailsDialog> step) {
		Timer act = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof FTPDetailsDialog)
					step.accept((FTPDetailsDialog) w);
		});
		act.start();
		new FTPDetailsDialog();
		act.stop();
	}
}
